/*
 * Checks the game-over screen: with a stored HIGHSCORE of 9 and a Score extra of 4 it must show
 * both values, and each of its two buttons must start its target activity and finish the screen.
 */
package de.BridaLix.crushed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameoveractivityTest {

	/**
	 * Builds a fresh screen on each call because the click finishes it, so both calls also check
	 * the two labels again.
	 */
	private void knopfFührtZu(int knopf, Class<?> ziel) {
		Gameoveractivity tot = Robolectric.buildActivity(Gameoveractivity.class,
				new Intent().putExtra("Score", 4)).setup().get();
		assertEquals("Score 4", ((TextView) tot.findViewById(R.id.score)).getText().toString());
		assertEquals("HighScore 9", ((TextView) tot.findViewById(R.id.highscore)).getText().toString());

		tot.findViewById(knopf).performClick();
		assertEquals(ziel.getName(), shadowOf(tot).getNextStartedActivity().getComponent().getClassName());
		assertTrue(tot.isFinishing());
	}

	@Test
	public void zeigtPunkteUndHighscoreUndFührtWeiter() {
		// commit writes synchronously, so 9 is stored before the screen is created and reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("GAME", Activity.MODE_PRIVATE)
				.edit().putInt("HIGHSCORE", 9).commit();
		knopfFührtZu(R.id.neustart, MainActivity.class);
		knopfFührtZu(R.id.hauptmenue, hauptmenuactivity.class);
	}
}
