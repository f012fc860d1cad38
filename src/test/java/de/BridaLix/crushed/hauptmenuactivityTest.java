/*
 * Checks the main menu: it shows the stored HIGHSCORE as "HighScore" followed directly by the
 * number, its start button opens bildauswahl and finishes the menu, and its end button finishes
 * without starting anything.
 */
package de.BridaLix.crushed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class hauptmenuactivityTest {

	@Test
	public void menuZeigtDenHighscoreStartetDieBildauswahlUndEndet() {
		// commit is synchronous, so 7 is stored before the menu reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("GAME", Activity.MODE_PRIVATE)
				.edit().putInt("HIGHSCORE", 7).commit();
		hauptmenuactivity menu = Robolectric.buildActivity(hauptmenuactivity.class).setup().get();
		assertEquals("HighScore7", ((TextView) menu.findViewById(R.id.Punkte)).getText().toString());

		menu.findViewById(R.id.start).performClick();
		assertEquals(bildauswahl.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(menu.isFinishing());

		// A second menu is built because the first one has already finished.
		hauptmenuactivity nochmal = Robolectric.buildActivity(hauptmenuactivity.class).setup().get();
		nochmal.findViewById(R.id.ende).performClick();
		assertTrue(nochmal.isFinishing());
		assertNull(shadowOf(nochmal).getNextStartedActivity());
	}
}
