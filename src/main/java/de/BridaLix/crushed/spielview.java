/*
 * Runs the playing field of a tapping game on a SurfaceView. The constructor loads the bitmaps and
 * ties a spielthread to the surface's lifecycle, and each call to zeichnen renders one frame. Each
 * frame first runs the ten-second life check and the extra-life roll, and on the first pass
 * creates 15 figures and 8 penalty hearts. It then draws the background, crush effects, figures,
 * penalty hearts, the optional extra life, the score and the lives. onTouchEvent changes the same
 * lists and counters while holding the holder lock, and pauseThread and Threadweiter stop the loop
 * or start it again on a fresh thread.
 */
package de.BridaLix.crushed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class spielview extends SurfaceView {
	
	
	//der Spass muss ja irgendwohin
	private List<DieSpielfigur> figurenliste = new ArrayList<DieSpielfigur>();
	
	//jede Menge Zeug in String, Int und Boolean Variablen
	private String zeichnepunkte;
	/**
	 * Total score, drawn at the top right of every frame and raised by one per figure hit.
	 */
	private int punkte = 0;
	private String lebensString;
	Random zufall = new Random();
	private int zahl;
	/**
	 * Hits in the current ten-second window; update takes a life if this is under 10 when the
	 * window ends, then sets it back to 0.
	 */
	private int gebrauchtepunkte;
	
	/**
	 * True while a rolled extra-life heart can be tapped; gibtseinsodernicht sets it and
	 * collecting the heart clears it.
	 */
	private boolean lebe = false;
	
	/**
	 * Visibility code for the extra-life heart: the roll sets 3, which zeichnen draws, and
	 * collecting sets 15, which fails that check.
	 */
	private int zeichenzahl;
	
	//unsere Bitmaps und Surfaceview Klassenobjekte
	private Bitmap bild;
	private MainActivity hauptactivity;
	private Bitmap hintergrund;
	private SurfaceHolder halter;
	private Bitmap leben;
	private Bitmap extraleben;
	private float skallierung;
	private spielthread derspielthread;
	private ExtraLeben mehrleben;
	

	
	private List<NachemQuetsche> kaputt = new ArrayList<NachemQuetsche>();
	/**
	 * Start of the current ten-second window; update, pauseThread and Threadweiter reset it.
	 */
	private long startzeit = System.currentTimeMillis();
	private Bitmap zerquetscht;
	/**
	 * When true, every frame ends with the white overlay, which also pauses the thread.
	 */
	private boolean transparenz = false;
	
	//hier haben wier die Zahl welche die Wahrsch. von Leben angibt
	private final int auswürfeln = 50;


/*
 * Konstruktor:
 * 	lädt die Bilder
 *	registriert den Callback, der beim Erstellen der Surface den Thread zeichnen lässt
 */
	public spielview(Context context) {
		super(context);
		hintergrund = BitmapFactory.decodeResource(getResources(), R.drawable.gasse);
		leben = BitmapFactory.decodeResource(getResources(), R.drawable.lebensherz);
		extraleben = BitmapFactory.decodeResource(getResources(), R.drawable.lebensherz);
		zerquetscht = BitmapFactory.decodeResource(getResources(), R.drawable.quetsch);
		mehrleben = new ExtraLeben(this, extraleben);
		
		// Screen density, used to scale the score text size and the spacing between hearts.
		skallierung = getResources().getDisplayMetrics().density;
		
		derspielthread = new spielthread(this);
		// The context must be a MainActivity, or this cast throws ClassCastException; it is needed
		// to call GameOver.
		hauptactivity = (MainActivity) context;
		halter = getHolder();
		halter.addCallback(new SurfaceHolder.Callback() {
			
			//nachdem der surface zerstört ist
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// join can throw InterruptedException, so the loop repeats until the thread has
				// really finished before the surface goes away.
				boolean retry = true;
				derspielthread.läuft(false);
				while(retry) {
					try {
						derspielthread.interrupt();
						derspielthread.join();
						retry = false;
					} catch (InterruptedException e) {
						
					}
				}
			}
			
			//sobald der surface erstellt ist
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// One frame is drawn here directly so the field is visible before the thread
				// draws.
				Canvas c = halter.lockCanvas(null);
				zeichnen(c);
				halter.unlockCanvasAndPost(c);
				derspielthread.läuft(true);
				Thread.State status = derspielthread.getState();
				// A Thread can be started only once, and a second start throws
				// IllegalThreadStateException, so only a NEW thread is started.
				if(status == Thread.State.NEW) {
					derspielthread.start();
				}
				
			}

			//wenn sich der surface verändert
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				
			}
			
		});
	}

	
/*
 * gibtseinsodernicht:
 * 	ob ein Leben gebraucht wird oder nicht
 */
	private void gibtseinsodernicht() {
		// Every figure hit sets this flag, but the roll runs at most once per frame, however many
		// hits came in.
		if(würfelextraleben){
			// nextInt(auswürfeln) returns 0 to 49 and only 1 wins, so each roll has a 1 in 50
			// chance.
			zahl = zufall.nextInt(auswürfeln);
			if(zahl == 1) {
				zeichenzahl = 3;
				lebe = true;
			}
		würfelextraleben = false;
		}
	}

/*
 * zeichnen:
 * 	Methode die die Bilder auf die View lässt
 * bsp:
 *	- Timer ist aktiv
 *	- Spielfiguren sind aktiv (aktuell)
 */
	public void zeichnen(Canvas c) {
		// The life check runs before drawing, so a lost life shows in this same frame.
		update();
		
		gibtseinsodernicht();
		
		
		c.drawBitmap(hintergrund, 0, 0, null);
		
		
		// Walked backwards by index; each effect also receives the list itself, and a backward
		// walk stays valid if an entry removes itself.
		for(int i = kaputt.size() - 1; i >= 0; i--) {
			kaputt.get(i).zeichnen(c);
		}
		
		if(figurerschaffen) {
			wievielefiguren();
		}
		for(DieSpielfigur figur: figurenliste) {
			figur.zeichen(c);
		}
		
		if(nietenerschaffen) {
			wievielenieten();
		}
		for(DieNiete nieten : nietenliste) {
			nieten.zeichen(c);
		}
		
		// The heart is only drawn while the player has fewer than 6 lives, which matches the cap
		// applied on pickup.
		if(zeichenzahl == 3 && wievieleleben < 6) {
			mehrleben.zeichen(c);			
		}

		//alles für den Punktestand
		int größe = (int) (25 * skallierung);
		int yTextPos = (int) (20 * skallierung);
		Typeface ursprschriftart = Typeface.create("Arial", Typeface.NORMAL);
		Paint malen = new Paint();
		malen.setColor(Color.WHITE);
		malen.setTypeface(ursprschriftart);
		malen.setTextSize(größe);
		malen.setAntiAlias(true);
		zeichnepunkte = String.valueOf(punkte);
		// For example, a 1080-pixel-wide canvas puts the score at x = 6480 / 7 = 925.
		int xTextPos = c.getWidth() * 6 / 7;
		c.drawText(zeichnepunkte, xTextPos, yTextPos, malen);
		
		zeichneleben(c, malen); 
		
		if(transparenz == true) {
			transparenzzeichnen(c);
		}
	}

	//alle 10 Sekunden: weniger als 10 Punkte kostet ein Leben, danach wird neu gezählt
	private void update() {
		// For example, with 7 hits after 10 seconds, lives drop from 3 to 2. The window is then
		// restarted below.
		if(System.currentTimeMillis() - startzeit >= 10000) { 	
			if(gebrauchtepunkte < 10) {
				wievieleleben = wievieleleben - 1;
			}
		}
		if(System.currentTimeMillis() - startzeit >= 10000 ) {
			startzeit = System.currentTimeMillis();
			gebrauchtepunkte = 0;
		}
		// Only exactly 0 triggers GameOver.
		if(wievieleleben == 0) {
			hauptactivity.GameOver();
		}
	}


	private void zeichneleben(Canvas c, Paint malen) {
		if(wievieleleben == 3) {
			c.drawBitmap(leben, 0, 0, null);
			// Hearts are spaced by their width plus 3 dp. For example, a 60-pixel heart at density
			// 2 puts the second at x = 66 and the third at x = 132.
			c.drawBitmap(leben, 0 + leben.getWidth() + 3 * skallierung, 0, null);
			c.drawBitmap(leben, 0 + leben.getWidth() * 2 + 6 * skallierung, 0, null);
		}
		if(wievieleleben == 2) {
			c.drawBitmap(leben, 0, 0, null);
			c.drawBitmap(leben, 0 + leben.getWidth() + 3 * skallierung, 0, null);
		}
		if(wievieleleben == 1) {
			c.drawBitmap(leben, 0, 0, null);
		}
		//mehr als 3 Leben: ein Herz mit der Anzahl daneben
		if(wievieleleben > 3) {
			lebensString = String.valueOf(wievieleleben);
			String mitx = lebensString + "x";
			c.drawText(mitx, leben.getWidth(), leben.getHeight(), malen);
			c.drawBitmap(leben, 0, 0, null);
		}
	}
	

	
	
	private void wievielefiguren() {
		for(int i = 0; i < 15; i++) {
			figurerschaffen(i);
		}
		figurerschaffen = false;
	}
	
	//erzeugt eine neue Spielfigur mit dem Los-Bild
	private void figurerschaffen(int i) {
		// Only index 0 picks a new bitmap; every other index reuses whatever bitmap is already in
		// bild.
		switch(i) {
		case 0:
			bild = bildauswahl.getLos();
			break;
		}
		
		DieSpielfigur figur = new DieSpielfigur(this, bild);
		
		// New figures are appended, so they are drawn last and sit on top.
		figurenliste.add(figur);
	}


	private void figurlöschen(int i) {
		figurenliste.remove(i);
	}

	/**
	 * Lives start at 3; extra-life pickups raise them to at most 6.
	 */
	private int wievieleleben = 3;
	private boolean nietenerschaffen = true;
	private Bitmap niete;
	private List<DieNiete> nietenliste = new ArrayList<DieNiete>();
	private boolean figurerschaffen = true;
	private boolean würfelextraleben = false;

	
	//malt den weißen Schleier über das Spiel und hält den Thread an
	public void transparenzzeichnen(Canvas c) {
		Paint halbdurchsichtig = new Paint();
		// An alpha of 188 out of 255 makes the white about 74 percent opaque.
		halbdurchsichtig.setARGB(188, 255, 255, 255);
		c.drawRect(0, 0, getWidth(), getHeight(), halbdurchsichtig);
		pauseThread();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		synchronized (getHolder()) {
			//falls eins der Lose berührt wurde
			for(int i = figurenliste.size() - 1; i >= 0 ; i--){
				DieSpielfigur figur = figurenliste.get(i);
				// The bounds are strict, so a touch exactly on an edge misses.
				if(event.getX() > figur.getX() && event.getX() < figur.getX() + figur.getBreite() && event.getY() > figur.getY() && event.getY() < figur.getY() + figur.getHöhe()) {		
					figurlöschen(i);
					würfelextraleben = true;
					punkte++;		
					gebrauchtepunkte++;	//muss auf 0 gesetzt werden jede 10 sekunde
					zerquetschtodernit(event.getX(), event.getY());
					// The replacement gets the same index, so it picks a new bitmap only when i is
					// 0.
					figurerschaffen(i);
					//nach einem Treffer nicht weitersuchen
					break;
			}		
		}
				// The extra-life check runs whether or not a figure was hit by the same touch.
				if(lebe == true &&  event.getX() > mehrleben.getX() && event.getX() < mehrleben.getX() + mehrleben.getBreite() && event.getY() > mehrleben.getY() && event.getY() < mehrleben.getY() + mehrleben.getHöhe()) {
					if(wievieleleben < 6) {
						wievieleleben = wievieleleben + 1;
						lebe = false;
						zeichenzahl = 15;
						
						
						mehrleben.setZeitisum(true);
					}
				}
			
				
				for(int i = nietenliste.size() - 1; i >= 0; i--) {
					DieNiete niete = nietenliste.get(i);
					if(event.getX() > niete.getX() && event.getX() <  niete.getX() + niete.getBreite()	 && event.getY() > niete.getY() && event.getY() <  niete.getY() + niete.getHöhe()) {
						nietelöschen(i);
						// A penalty heart costs a life here; the GameOver check only happens in
						// the next update.
						wievieleleben = wievieleleben - 1;
						nietenerschaffen(i);
						break;
				}
						
					}
				}
			return figurerschaffen;
		}

	private void wievielenieten() {
		for(int i = 0; i < 8; i++) {
			nietenerschaffen(i);
		}
		nietenerschaffen = false;
		
	}

	private void nietenerschaffen(int i) {
		switch(i) {
		case 0: 
			// The bitmap is decoded again from the resource each time index 0 is used.
			niete = BitmapFactory.decodeResource(getResources(), R.drawable.lebensentzugsherz);
			break;
		}
		
		DieNiete nieten = new DieNiete(this, niete);
		
		nietenliste.add(nieten);
		
	}





	private void nietelöschen(int i) {
		nietenliste.remove(i);
		
	}

	//Quetsch-Effekt an der berührten Stelle
	public void zerquetschtodernit(float touchX, float touchY) {
		// The effect receives the kaputt list itself along with the touch point.
		kaputt.add(new NachemQuetsche(kaputt, this, touchX, touchY, zerquetscht));
		
	}

/*
 * Getter und Setter:
 * 
 * 	getSkallierung
 * 	setSkallierung
 * 
 *	getZeichenzahl
 *	setZeichenzahl
 *
 *getPunkte
 *	
 */

	public float getSkallierung() {
		return skallierung;
	}


	public void setSkallierung(float skallierung) {
		this.skallierung = skallierung;
	}


	public int getZeichenzahl() {
		return zeichenzahl;
	}


	public void setZeichenzahl(int zeichenzahl) {
		this.zeichenzahl = zeichenzahl;
	}
	
	public int getPunkte() {
		return punkte;
	}

	public void pauseThread()
	{
		setStartzeit(System.currentTimeMillis());
		
		//set the loop (in other words läuft) to false so the thread stops
		derspielthread.läuft(false);
	}
	
	public void Threadweiter()
	{
		// A fresh window starts on resume, so paused time does not count as ten seconds without
		// hits.
		setStartzeit(System.currentTimeMillis());
		// A new thread object is needed because a finished Thread cannot be started again.
		derspielthread = new spielthread(this);
		derspielthread.läuft(true);
		derspielthread.start();		
	}


	public void settransparenz(boolean theTransparency)
	{
		transparenz = theTransparency;
	}

	
	public long getStartzeit() {
		return startzeit;
	}


	public void setStartzeit(long theStartzeit) {
		this.startzeit = theStartzeit;
	}


}
