/*
 * Shows the game-over screen: the score handed in by the finished game and the stored high score,
 * with a restart and a menu button. Either button starts its target activity and closes this one.
 */
package de.BridaLix.crushed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class Gameoveractivity extends Activity implements View.OnClickListener{
	private ImageButton neustart; 
	private ImageButton hauptmenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tot);

		neustart = (ImageButton) findViewById(R.id.neustart);
		hauptmenu = (ImageButton) findViewById(R.id.hauptmenue);

		neustart.setOnClickListener(this);
		hauptmenu.setOnClickListener(this);
		initialize();

	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.neustart:
			Intent newGameScreen = new Intent
			(this, MainActivity.class);
			startActivity(newGameScreen);
			finish();
			break;
		case R.id.hauptmenue:
			Intent menuIntent = new Intent
			(this, hauptmenuactivity.class);
			startActivity(menuIntent);
			finish();
			break;
		}
	} 

	public void initialize() {
		// Needs the starting Intent to carry the "Score" int extra that MainActivity.GameOver puts
		// in; getExtras() is null for an Intent without extras.
		int punkte = getIntent().getExtras().getInt("Score");
		TextView erreichtepunkte = (TextView) findViewById(R.id.score);
		erreichtepunkte.setText("Score " + Integer.toString(punkte));

		TextView Höchstepunkte = (TextView) findViewById(R.id.highscore);
		Höchstepunkte.setText("HighScore " + Integer.toString(
				Highscoregugge()));

	}
	/**
	 * Reads the "HIGHSCORE" key in the "GAME" preferences that MainActivity writes; it gives 0
	 * before any score was saved.
	 */
	public int Highscoregugge() {
		SharedPreferences preference = getSharedPreferences("GAME", Activity.MODE_PRIVATE);
		return preference.getInt("HIGHSCORE", 0);

	}



}
