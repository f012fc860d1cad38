/*
 * Stand-in for the device's drawing surface, not part of the game: Robolectric's SurfaceView never
 * reports a surface and hands out no canvas. This shadow gives every SurfaceView a holder whose
 * canvases draw on one screen bitmap of the view's size, posts surfaceCreated once the view is
 * attached (it has its size after the first layout) and calls surfaceDestroyed when it is
 * detached. As on a device, lockCanvas gives null while there is no surface, and one canvas is
 * out at a time: the next lockCanvas waits for unlockCanvasAndPost, which waits about one vsync.
 * Tests read the screen through bildschirm.
 */
package de.BridaLix.crushed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.locks.ReentrantLock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class Leinwand extends ShadowSurfaceView {

	@RealObject
	private SurfaceView view;

	private final Halter halter = new Halter();

	Bitmap bildschirm;

	private volatile boolean fläche;

	private final ReentrantLock sperre = new ReentrantLock();

	@Implementation
	protected SurfaceHolder getHolder() {
		return halter;
	}

	@Implementation
	protected void onAttachedToWindow() {
		view.post(() -> {
			fläche = true;
			for (SurfaceHolder.Callback callback : halter.getCallbacks()) {
				callback.surfaceCreated(halter);
			}
		});
	}

	@Implementation
	protected void onDetachedFromWindow() {
		for (SurfaceHolder.Callback callback : halter.getCallbacks()) {
			callback.surfaceDestroyed(halter);
		}
		fläche = false;
	}

	class Halter extends FakeSurfaceHolder {

		@Override
		public Canvas lockCanvas() {
			return lockCanvas(null);
		}

		@Override
		public Canvas lockCanvas(Rect bereich) {
			if (!fläche) {
				return null;
			}
			sperre.lock();
			if (bildschirm == null) {
				bildschirm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			}
			return new Canvas(bildschirm);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
			}
			sperre.unlock();
		}
	}
}
