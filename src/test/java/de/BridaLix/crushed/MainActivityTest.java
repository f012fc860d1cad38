/*
 * Drives the game activity under Robolectric in two ways: spielen runs the lifecycle so the
 * Leinwand shadow reports a surface and the game thread draws into its screen bitmap, while
 * spielansicht only creates the view and the test calls zeichnen on its own bitmap. Tests find
 * targets by scanning pixels for fixed colors, tap them with touch events and read private
 * spielview fields through reflection. Before each test the photo is a solid FOTO-colored 100×80
 * bitmap.
 */
package de.BridaLix.crushed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Colors searched for in the screen pixels; FOTO is also the fill of the test photo, so its
	 * pixels mark where the photo is drawn.
	 */
	private static final int FOTO = 0xFF00FF00;
	private static final int NIETE = 0xFF7B1FA2;
	private static final int HERZ = 0xFFE53935;
	private static final int GASSE = 0xFF455A64;

	private ActivityController<MainActivity> controller;
	private MainActivity spiel;
	private spielview view;
	private Bitmap bildschirm;
	private SharedPreferences game;

	@Before
	public void fotoAuswählen() {
		Bitmap foto = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
		foto.eraseColor(FOTO);
		bildauswahl.setLos(foto);
		game = RuntimeEnvironment.getApplication().getSharedPreferences("GAME", Activity.MODE_PRIVATE);
	}

	@After
	public void spielBeenden() {
		if (controller != null) {
			// Wie auf dem Gerät laufen wartende Nachrichten (etwa das Schließen des Dialogs) vor
			// dem Pausieren.
			shadowOf(Looper.getMainLooper()).idle();
			controller.pause().stop().destroy();
			controller = null;
		}
	}

	private void spielen() throws InterruptedException {
		spielen(0);
	}

	/** Startet das Spiel wie Android: die Fläche meldet sich, der Spielthread zeichnet. */
	private void spielen(int zurückVorDerFläche) throws InterruptedException {
		// The lifecycle stops at resume, before visible, so the view is not attached and Leinwand
		// reports no surface; back presses in the loop happen before the surface exists.
		controller = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume();
		spiel = controller.get();
		for (int i = 0; i < zurückVorDerFläche; i++) {
			spiel.onBackPressed();
			Thread.sleep(50);
		}
		// visible attaches the view, which makes Leinwand post surfaceCreated; idling the main
		// looper runs that posted callback before the screen bitmap is read.
		controller.visible();
		view = (spielview) ((ViewGroup) spiel.findViewById(android.R.id.content)).getChildAt(0);
		shadowOf(Looper.getMainLooper()).idle();
		bildschirm = ((Leinwand) Shadow.extract(view)).bildschirm;
		// Gives the game thread time for a few frames, since each unlockCanvasAndPost in Leinwand
		// waits about 16 ms.
		Thread.sleep(100);
	}

	/** Nur die Spielansicht, ohne Fläche und Thread: der Test zeichnet selbst. */
	private void spielansicht() {
		controller = Robolectric.buildActivity(MainActivity.class).create();
		spiel = controller.get();
		view = (spielview) ((ViewGroup) spiel.findViewById(android.R.id.content)).getChildAt(0);
		// Only create has run, so no layout has happened; the view gets the same 700×430 size as
		// the bitmap it draws into.
		view.layout(0, 0, 700, 430);
		bildschirm = Bitmap.createBitmap(700, 430, Bitmap.Config.ARGB_8888);
	}

	private void zeichnen() {
		view.zeichnen(new Canvas(bildschirm));
	}

	private int[] pixel() {
		int[] pixel = new int[bildschirm.getWidth() * bildschirm.getHeight()];
		bildschirm.getPixels(pixel, 0, bildschirm.getWidth(), 0, 0, bildschirm.getWidth(), bildschirm.getHeight());
		return pixel;
	}

	/** Das erste Pixel der Farbe, das nicht in den drei Lebensherzen oben links liegt. */
	private Point finde(int farbe) {
		int[] pixel = pixel();
		for (int i = 0; i < pixel.length; i++) {
			Point p = new Point(i % bildschirm.getWidth(), i / bildschirm.getWidth());
			// Skips pixels with y below 32 and x below 102 unless x % 35 is at least 32, which
			// leaves out three 32-pixel squares at x 0–31, 35–66 and 70–101; for example (33, 10)
			// is still found, since 33 % 35 = 33.
			if (pixel[i] == farbe && (p.y >= 32 || p.x >= 102 || p.x % 35 >= 32)) {
				return p;
			}
		}
		return null;
	}

	private void tippen(Point p) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x + 0.5f, p.y + 0.5f, 0));
	}

	private Object feld(String name) throws Exception {
		Field feld = spielview.class.getDeclaredField(name);
		feld.setAccessible(true);
		return feld.get(view);
	}

	private int leben() throws Exception {
		return (Integer) feld("wievieleleben");
	}

	private Dialog pause() {
		spiel.onBackPressed();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void spielenTreffenPunktetUndNietenEndenImGameOver() throws Exception {
		spielen();
		int[] vorher;
		// Reads and taps are done holding the holder's monitor, so they cannot interleave with
		// code that synchronizes on the same holder.
		synchronized (view.getHolder()) {
			vorher = pixel();
			tippen(finde(FOTO));
			assertEquals(1, view.getPunkte());
		}
		Thread.sleep(100);
		synchronized (view.getHolder()) {
			assertFalse(Arrays.equals(vorher, pixel()));
		}

		// Taps a NIETE pixel about every 50 ms, at most 20 times, until the activity finishes; a
		// round with none on screen only waits.
		for (int i = 0; i < 20 && !spiel.isFinishing(); i++) {
			synchronized (view.getHolder()) {
				Point niete = finde(NIETE);
				if (niete != null) {
					tippen(niete);
				}
			}
			Thread.sleep(50);
		}
		synchronized (view.getHolder()) {
			assertTrue(spiel.isFinishing());
			Intent tot = shadowOf(spiel).getNextStartedActivity();
			assertEquals(Gameoveractivity.class.getName(), tot.getComponent().getClassName());
			assertEquals(view.getPunkte(), tot.getIntExtra("Score", -1));
			assertEquals(view.getPunkte(), game.getInt("HIGHSCORE", 0));
		}
	}

	@Test
	public void highscoreNurWennEchtGrößer() throws Exception {
		// With 5 stored, the single hit scores 1, so leaving through the pause dialog must keep 5.
		game.edit().putInt("HIGHSCORE", 5).commit();
		spielen();
		synchronized (view.getHolder()) {
			tippen(finde(FOTO));
		}
		pause().findViewById(R.id.hauptmeu).performClick();
		assertEquals(5, game.getInt("HIGHSCORE", 0));
	}

	@Test
	public void pauseZeigtDenDialogUndHältDasSpielAn() throws Exception {
		// Pause und weiter, bevor die Fläche da ist: der neue Thread zeichnet, sobald sie kommt.
		spielen(2);
		int[] stand;
		synchronized (view.getHolder()) {
			stand = pixel();
		}
		Thread.sleep(100);
		synchronized (view.getHolder()) {
			assertFalse(Arrays.equals(stand, pixel()));
		}

		Dialog dialog = pause();
		assertTrue(dialog.isShowing());
		// The waits around taking stand check that with the dialog up the GASSE and FOTO pixels
		// are gone and the screen no longer changes.
		Thread.sleep(100);
		synchronized (view.getHolder()) {
			stand = pixel();
			assertNull(finde(GASSE));
			assertNull(finde(FOTO));
		}
		Thread.sleep(100);
		assertTrue(Arrays.equals(stand, pixel()));

		// Continuing hides the dialog, brings GASSE pixels back and frames change again; a later
		// stop and restart must leave the dialog showing.
		dialog.findViewById(R.id.weiter).performClick();
		assertFalse(dialog.isShowing());
		Thread.sleep(100);
		synchronized (view.getHolder()) {
			assertNotNull(finde(GASSE));
			assertFalse(Arrays.equals(stand, pixel()));
		}

		controller.pause().stop().restart().start().resume();
		assertTrue(dialog.isShowing());
	}

	private void pauseKnopfFührtZu(int knopf, Class<?> ziel) throws Exception {
		// Resets the stored score to 0 so the single hit must raise it to 1, whichever button is
		// pressed.
		game.edit().putInt("HIGHSCORE", 0).commit();
		spielen();
		synchronized (view.getHolder()) {
			tippen(finde(FOTO));
		}
		pause().findViewById(knopf).performClick();
		assertEquals(1, game.getInt("HIGHSCORE", 0));
		assertEquals(ziel.getName(), shadowOf(spiel).getNextStartedActivity().getComponent().getClassName());
		assertTrue(spiel.isFinishing());
		// Tears this game down here because the helper runs twice in one test and the second
		// spielen replaces controller.
		spielBeenden();
	}

	@Test
	public void pauseNeustartUndHauptmenuSpeichernDenPunktestand() throws Exception {
		pauseKnopfFührtZu(R.id.neustart, MainActivity.class);
		pauseKnopfFührtZu(R.id.hauptmeu, hauptmenuactivity.class);
	}

	@Test
	public void zehnSekundenMitWenigerAlsZehnTrefferKostenEinLeben() throws Exception {
		spielansicht();
		zeichnen();
		// Moving the start 10 s back makes the next frame see ten seconds without hits, which
		// takes one life: 3 become 2.
		view.setStartzeit(System.currentTimeMillis() - 10000);
		zeichnen();
		assertEquals(2, leben());

		for (int i = 0; i < 10; i++) {
			tippen(finde(FOTO));
			zeichnen();
		}
		// After ten hits, another 10 s must cost no life; at 9900 ms below, the window has not yet
		// passed.
		view.setStartzeit(System.currentTimeMillis() - 10000);
		zeichnen();
		assertEquals(2, leben());

		view.setStartzeit(System.currentTimeMillis() - 9900);
		zeichnen();
		assertEquals(2, leben());
	}

	@Test
	public void extraLebenNachGewinnEinLebenMehrHöchstensSechs() throws Exception {
		spielansicht();
		// Every nextInt returns 1, so the random choices are the same on every frame.
		view.zufall = new Random() {
			@Override
			public int nextInt(int bound) {
				return 1;
			}
		};
		zeichnen();
		// Ohne Nieten: eine Niete unter dem Herz nähme das Leben gleich wieder.
		((List<?>) feld("nietenliste")).clear();
		Point herz = null;
		// Each round a hit must bring getZeichenzahl to 3 and tapping a HERZ pixel adds a life: 4,
		// 5, 6, then staying at 6; round 7 taps the position found in round 6 again.
		for (int leben = 4; leben <= 7; leben++) {
			tippen(finde(FOTO));
			zeichnen();
			assertEquals(3, view.getZeichenzahl());
			if (leben <= 6) {
				herz = finde(HERZ);
			}
			tippen(herz);
			assertEquals(Math.min(leben, 6), leben());
		}
	}

	@Test
	public void quetschfleckGehtNachZwanzigBildern() {
		spielansicht();
		List<NachemQuetsche> kaputt = new ArrayList<NachemQuetsche>();
		NachemQuetsche fleck = new NachemQuetsche(kaputt, view, 50, 50, Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
		kaputt.add(fleck);
		// Nineteen frames leave the fleck in its list; the twentieth removes it.
		for (int bild = 1; bild < 20; bild++) {
			fleck.zeichnen(new Canvas(bildschirm));
		}
		assertTrue(kaputt.contains(fleck));
		fleck.zeichnen(new Canvas(bildschirm));
		assertFalse(kaputt.contains(fleck));
	}
}
