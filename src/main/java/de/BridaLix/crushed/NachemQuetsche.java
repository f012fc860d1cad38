/*
 * Shows a splat picture centred on a hit point for 20 frames, then removes itself from the shared
 * list it was given.
 */
package de.BridaLix.crushed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.List;

public class NachemQuetsche {

	private float x;
	private float y;
	private int dauer = 20;
	private List<NachemQuetsche> kaputt;
	private Bitmap zerquetscht;

	public NachemQuetsche (List<NachemQuetsche> kaputt, spielview spiel, float x, float y, Bitmap weg)
	{
		// Centres the bitmap on the point and keeps it inside the view: a 64-pixel-wide bitmap at
		// x 10 gives -22, which is raised to 0.
		this.x = Math.min(Math.max(x - weg.getWidth() / 2, 0), spiel.getWidth() - weg.getWidth());
		this.y = Math.min(Math.max(y - weg.getHeight() / 2, 0), spiel.getHeight() - weg.getHeight());
		this.zerquetscht = weg;

		this.kaputt = kaputt;
	}

	public void zeichnen(Canvas canvas) 
	{
		update();
		canvas.drawBitmap(zerquetscht, x, y, null);
	}

	private void update() {
		if (--dauer < 1)
			kaputt.remove(this);
	}

}
