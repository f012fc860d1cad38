/*
 * Hosts the game view and a full-screen pause dialog, and stores the high score. dialogläuft
 * records whether the dialog is up, and dialogStatus toggles between paused and running. The back
 * key, the weiter button and the dialog's dismiss listener all reach that toggle. Leaving the
 * activity pauses the thread, and coming back shows the dialog, so play resumes only once the
 * player closes it.
 */
package de.BridaLix.crushed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

public class MainActivity extends Activity implements View.OnClickListener, DialogInterface.OnDismissListener
{
	private spielview derspielView;
	private ImageButton neustart;
	private ImageButton menu;
	private ImageButton weiter;
	private Dialog dialog;
	/**
	 * Stays true until the first onPause, so the first onResume does not open the pause dialog.
	 */
	private boolean ersterstart = true;
	private boolean dialogläuft = false; 

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// hide() keeps the dialog alive for later show() calls and does not fire the dismiss
		// listener.
		dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.pausebildschirm);
		dialog.setOnDismissListener(this);
		dialog.hide();
		initialize();



		derspielView = new spielview(this);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(derspielView);
	}


	public void GameOver () {
		punktespeichern();
		Intent theNextIntent = new Intent(getApplicationContext(), Gameoveractivity.class);
		// Gameoveractivity reads the score from the "Score" extra.
		theNextIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		theNextIntent.putExtra("Score", derspielView.getPunkte());
		startActivity(theNextIntent);
		finish();
	}

	public int Highscoregugge() {
		SharedPreferences preference = getSharedPreferences("GAME", Activity.MODE_PRIVATE);
		return preference.getInt("HIGHSCORE", 0);

	}
	public void Highscoreschreibe(int highscore) {

		SharedPreferences pref = getSharedPreferences("GAME", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("HIGHSCORE", highscore);
		// commit writes synchronously, so the value is stored before the next screen reads it.
		editor.commit(); 
	}

	public void punktespeichern(){
		// Writes only on a strictly higher score; an equal score leaves the stored value as it is.
		if (derspielView.getPunkte() > Highscoregugge()){
			Highscoreschreibe(derspielView.getPunkte());
		}}

	private void initialize() {

		neustart = (ImageButton) dialog.findViewById(R.id.neustart);
		menu = (ImageButton) dialog.findViewById(R.id.hauptmeu);
		weiter = (ImageButton) dialog.findViewById(R.id.weiter);


		neustart.setOnClickListener(this);
		menu.setOnClickListener(this);
		weiter.setOnClickListener(this);
	}  
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.neustart:
			punktespeichern();
			Intent newGameScreen = new Intent
			(this, MainActivity.class);
			startActivity(newGameScreen);
			// Unlike hide, dismiss triggers onDismiss, which runs dialogStatus once more.
			dialog.dismiss();

			finish();
			break;
		case R.id.hauptmeu:
			punktespeichern();
			dialog.dismiss();
			Intent menuIntent = new Intent
			(getApplicationContext(), hauptmenuactivity.class);
			startActivity(menuIntent);
			finish();
			break;
		case R.id.weiter: 



			// hide() triggers no onDismiss, so the single toggle comes from onBackPressed:
			// dialogläuft is true, so it clears the transparency and resumes the thread.
			dialog.hide();
			this.onBackPressed();
			break;
		}
	}


	/**
	 * Back never leaves the activity here; it only toggles the pause.
	 */
	public void onBackPressed() {

		dialogStatus();
	}

	public void dialogStatus(){
		if (dialogläuft == true) {
			dialog.hide();
			dialogläuft = false;
			derspielView.settransparenz(false);
			derspielView.Threadweiter();
		} else if (dialogläuft == false){
			derspielView.settransparenz(true);
			dialog.show();
			dialogläuft = true; 
		}
	}

	@Override
	protected void onDestroy() {
		// A hidden dialog is still open. Without its listener, closing it does not toggle the pause.
		dialog.setOnDismissListener(null);
		dialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

		derspielView.pauseThread();
		ersterstart = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After any onPause the game returns paused behind the dialog; closing the dialog runs
		// dialogStatus, which restarts the thread through Threadweiter.
		if (ersterstart == false) {
			dialog.show();
			dialogläuft = true;
		}
	}


	public void onDismiss(DialogInterface dialog) {

		dialogStatus(); 
	}
}
