/*
 * Moves and draws a bonus picture that bounces like the other sprites but has a lifetime counted
 * in frames. When the count runs out, it calls spiel.setZeichenzahl(15) and sets zeitisum. On the
 * next frame neuzeichnen gives it a new random spot and a wider speed range.
 */
package de.BridaLix.crushed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class ExtraLeben {
private int x;

private int y;

private int breite;

private int höhe;

private Bitmap extraleben;

private int lebensdauer = 200;

Random zufall = new Random(); 

private spielview spiel;

private boolean zeitisum = false;

private int xspeed;

private int yspeed;

public ExtraLeben (spielview spiel, Bitmap bild){
	this.spiel = spiel;
	this.extraleben = bild;
	breite = bild.getWidth();
	höhe = bild.getHeight();
	
	this.xspeed = (int) (zufall.nextInt(10) - (5*spiel.getSkallierung()));
	this.yspeed = (int) (zufall.nextInt(10) - (5*spiel.getSkallierung()));
	
	this.x = zufall.nextInt(600);
	this.y = zufall.nextInt(350);
}
private void abprallen () {
	
	if (x > spiel.getWidth()- breite - xspeed || x +  xspeed  < 0) {
		xspeed = -xspeed; 
	}
	
	x = x + xspeed;
	
	if (y > spiel.getHeight()- höhe - yspeed || y + yspeed < 0) {
		yspeed= -yspeed;
	}
	y = y + yspeed;
}

/**
 * Counting starts at 200, so this fires on every 200th call, then refills to 200.
 */
private void update() {
	this.lebensdauer--;
	if (lebensdauer < 1){
		spiel.setZeichenzahl(15);
		this.lebensdauer = 200;
		this.zeitisum = true; 
	}
}

public void neuzeichnen () {
	
	if (this.zeitisum == true){
		
		this.x = zufall.nextInt(600);
		this.y = zufall.nextInt(350);
		
		// At scale 1 this gives -10 to 4 per frame, wider than the constructor's -5 to 4.
		this.xspeed = (int) (zufall.nextInt(15) - (10*spiel.getSkallierung()));
		this.yspeed = (int) (zufall.nextInt(15) - (10*spiel.getSkallierung()));
		this.zeitisum = false;
	}
}

public void zeichen(Canvas c) {
	// Relocating before update means a reset made in this frame takes effect only on the next
	// frame, so the picture is drawn once more near its old place.
	this.neuzeichnen();
	this.update();
	this.abprallen();
     Paint malen = new Paint (Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
  
     c.drawBitmap(extraleben, x, y, malen);
	
}
public int getX() {
	return x;
}
public int getY() {
	return y;
}
public void setY(int y) {
	this.y = y;
}
public void setX(int x) {
	this.x = x;
}
public int getBreite() {
	return breite;
}
public int getHöhe() {
	return höhe;
}

public void setBreite(int breite) {
	this.breite = breite;
}

public void setHöhe(int höhe) {
	this.höhe = höhe;
}
public boolean isZeitisum() {
	return zeitisum;
}
/**
 * Setting this to true from outside makes the next zeichen call relocate the picture without
 * touching the lifetime.
 */
public void setZeitisum(boolean zeitisum) {
	this.zeitisum = zeitisum;
}

}
