/*
 * Moves one bitmap across the game view and draws it, bouncing off the view edges. Each zeichen
 * call is one frame: abprallen first steps the position, then the bitmap is drawn at the new spot.
 * The size comes from the bitmap, while the start spot and the speed are random.
 */
package de.BridaLix.crushed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class DieNiete {
private int x;

private int y;

private int breite;

private int höhe;

private Bitmap niete;

private spielview spiel;


private int xspeed;

private int yspeed;

public DieNiete (spielview spiel, Bitmap nie){
	this.spiel = spiel;
	this.niete = nie;
	breite = nie.getWidth();
	höhe = nie.getHeight();
	Random zufall = new Random();
	// With getSkallierung() at 1, nextInt(12) gives 0 to 11, so the speed is -7 to 4 per frame; a
	// 0 leaves that axis still.
	this.xspeed = (int) (zufall.nextInt(12) - (7*spiel.getSkallierung()));
	this.yspeed = (int) (zufall.nextInt(12) - (7*spiel.getSkallierung()));
	
	this.x = zufall.nextInt(600);
	this.y = zufall.nextInt(350);
}
private void abprallen () {
	
	// Flips the speed when the next step would pass an edge: with view width 800, breite 100 and
	// xspeed 5, x = 696 exceeds 695, so x becomes 691.
	if (x > spiel.getWidth()- breite - xspeed || x +  xspeed  < 0) {
		xspeed = -xspeed; 
	}
	
	x = x + xspeed;
	
	if (y > spiel.getHeight()- höhe - yspeed || y + yspeed < 0) {
		yspeed= -yspeed;
	}
	y = y + yspeed;
}
public void zeichen(Canvas c) {
	abprallen();
     Paint malen = new Paint (Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
  
     c.drawBitmap(niete, x, y, malen);
	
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


}
