/*
 * Tests picking the player's photo: the activity asks for an image with ACTION_GET_CONTENT, loads
 * the returned one, shows a preview and keeps the figure bitmap read through getLos, turned by the
 * EXIF rotation that bilddrehen reads from the file path. Mediathek, registered as the media
 * provider, answers a picked content Uri with the file's path.
 */
package de.BridaLix.crushed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class bildauswahlTest {

	private String pfad(String bild) {
		// Absolute path of a resource on the test classpath.
		return getClass().getResource("/" + bild).getPath();
	}

	private void bildPrüfen(bildauswahl auswahl, int breite, int höhe, int losBreite, int losHöhe) {
		Bitmap vorschau = ((BitmapDrawable) ((ImageView) auswahl.findViewById(R.id.bild)).getDrawable()).getBitmap();
		assertEquals(breite, vorschau.getWidth());
		assertEquals(höhe, vorschau.getHeight());
		assertEquals(losBreite, bildauswahl.getLos().getWidth());
		assertEquals(losHöhe, bildauswahl.getLos().getHeight());
	}

	@Test
	public void auswahlNimmtDasFotoDerGalerieAlsFigur() {
		Robolectric.setupContentProvider(Mediathek.class, MediaStore.AUTHORITY);
		bildauswahl auswahl = Robolectric.buildActivity(bildauswahl.class).setup().get();

		auswahl.findViewById(R.id.auswahl).performClick();
		IntentForResult anfrage = shadowOf(auswahl).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, anfrage.intent.getAction());
		assertEquals("image/*", anfrage.intent.getType());
		assertEquals(5, anfrage.requestCode);

		// bild.jpg gives a 40×20 preview and a 100×80 figure; bild90.jpg swaps both, since its 90°
		// EXIF rotation is applied.
		shadowOf(auswahl).receiveResult(anfrage.intent, Activity.RESULT_OK,
				new Intent().setData(Mediathek.uri(pfad("bild.jpg"))));
		bildPrüfen(auswahl, 40, 20, 100, 80);

		shadowOf(auswahl).receiveResult(anfrage.intent, Activity.RESULT_OK,
				new Intent().setData(Mediathek.uri(pfad("bild90.jpg"))));
		bildPrüfen(auswahl, 20, 40, 80, 100);

		// Ohne Mediathek kein Pfad: das Foto bleibt ungedreht.
		shadowOf(auswahl).receiveResult(anfrage.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File(pfad("bild90.jpg")))));
		bildPrüfen(auswahl, 40, 20, 100, 80);

		Bitmap los = bildauswahl.getLos();
		Intent anderes = new Intent().setData(Mediathek.uri(pfad("bild.jpg")));
		// A cancelled result and a result with request code 6 must both leave the very same figure
		// object in place.
		shadowOf(auswahl).callOnActivityResult(5, Activity.RESULT_CANCELED, anderes);
		shadowOf(auswahl).callOnActivityResult(6, Activity.RESULT_OK, anderes);
		assertSame(los, bildauswahl.getLos());

		// fertig must open MainActivity and finish the selection.
		auswahl.findViewById(R.id.fertig).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(auswahl).getNextStartedActivity().getComponent().getClassName());
		assertTrue(auswahl.isFinishing());
	}

	@Test
	public void bilddrehenLiestDieDrehungAusExif() {
		assertEquals(90, bildauswahl.bilddrehen(pfad("bild90.jpg")));
		assertEquals(180, bildauswahl.bilddrehen(pfad("bild180.jpg")));
		assertEquals(270, bildauswahl.bilddrehen(pfad("bild270.jpg")));
		assertEquals(0, bildauswahl.bilddrehen(pfad("bild.jpg")));
		// A missing file yields 0 rather than an exception.
		assertEquals(0, bildauswahl.bilddrehen(pfad("bild.jpg") + ".fehlt"));
	}
}
