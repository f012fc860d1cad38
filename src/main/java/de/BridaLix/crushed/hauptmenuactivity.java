/*
 * Shows the main menu with the stored high score. Start opens the picture choice and end just
 * closes the menu.
 */
package de.BridaLix.crushed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class hauptmenuactivity extends Activity implements View.OnClickListener{
    private ImageButton start;
    private ImageButton ende;
    private TextView Punkte;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hauptmenu);
		
		Punkte = (TextView) findViewById(R.id.Punkte);
		// Uses the same "GAME" preferences key that MainActivity writes, so it shows 0 until a
		// score is saved.
		Punkte.setText("HighScore" + Integer.toString(Highscoregugge()));
		
		start = (ImageButton) findViewById(R.id.start);
	    ende = (ImageButton) findViewById(R.id.ende); 
		
	    start.setOnClickListener(this);
	    ende.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.start:
			Intent newGameScreen = new Intent
			(this, bildauswahl.class);
			startActivity(newGameScreen);
			// The menu finishes itself, so going back from the picture choice does not return to
			// it.
			finish();
			break;
			 
		case R.id.ende:

			finish();
			break;

		}
	} 
	public int Highscoregugge() {
		SharedPreferences preference = getSharedPreferences("GAME", Activity.MODE_PRIVATE);
		return preference.getInt("HIGHSCORE", 0);

	}

}
