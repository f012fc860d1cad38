/*
 * Resolves the package's launch intent, builds whatever activity it names and checks that this
 * first screen finishes by itself, opens hauptmenuactivity, and that the menu then shows 0 when no
 * score is stored.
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

/** Der Start, wie ihn der Launcher macht: auch der Startbefehl des README. */
@RunWith(RobolectricTestRunner.class)
public class ladeActivityTest {

	@Test
	public void startZeigtNachZweiSekundenDasHauptmenu() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("de.BridaLix.crushed");
		// The class comes from the launch intent rather than being named here, so the test also
		// proves that the launcher entry resolves to ladeActivity.
		Activity laden = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
				.setup().get();
		assertTrue(laden instanceof ladeActivity);

		// Polls every 100 ms for at most 50 rounds, about five seconds, well above the two seconds
		// the test expects.
		for (int i = 0; i < 50 && !laden.isFinishing(); i++) {
			Thread.sleep(100);
		}
		assertTrue(laden.isFinishing());
		Intent menu = shadowOf(laden).getNextStartedActivity();
		assertEquals(hauptmenuactivity.class.getName(), menu.getComponent().getClassName());

		Activity hauptmenu = Robolectric.buildActivity(hauptmenuactivity.class, menu).setup().get();
		String gezeigt = ((TextView) hauptmenu.findViewById(R.id.Punkte)).getText().toString();
		System.out.println("Hauptmenü zeigt: " + gezeigt);
		assertEquals("HighScore0", gezeigt);
	}
}
