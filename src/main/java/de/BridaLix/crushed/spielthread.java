package de.BridaLix.crushed;

import android.graphics.Canvas;

public class spielthread extends Thread
{

    private volatile boolean läuft = false;

    private spielview spiel;

    public spielthread(spielview spielview)
    {
        this.spiel = spielview;
    }

    public void läuft(boolean lauf)
    {
        this.läuft = lauf;
    }

    @Override
    public void run()
    {

        // läuft(false) stops the loop after the current frame. A finished Thread cannot be started
        // again.
        while (läuft)
        {
            Canvas theCanvas = null;
            try
            {

                // synchronized on the holder keeps other blocks that lock the same holder out
                // while a frame is drawn.
                theCanvas = spiel.getHolder().lockCanvas();
                synchronized (spiel.getHolder())
                {
                    if (theCanvas != null)
                        spiel.zeichnen(theCanvas);

                }
            } finally
            {

                // finally posts the canvas even if zeichnen throws. lockCanvas can return null
                // while the surface is not ready; then nothing is drawn or posted.
                if (theCanvas != null)
                    spiel.getHolder().unlockCanvasAndPost(theCanvas);
            }
        }
    }

}
