/*
 * Moves the player figure with the same bounce-and-draw loop: each zeichen call steps the
 * position, flipping a speed first when the next step would leave the view, then draws the bitmap.
 * The hit box is 100 by 80 scaled by getSkallierung() and is not taken from the bitmap.
 */
package de.BridaLix.crushed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class DieSpielfigur {
private int x;

private int y;

private int breite;

private int höhe;

private Bitmap figur;

private spielview spiel;


private int xspeed;

private int yspeed;

public DieSpielfigur (spielview spiel, Bitmap bild){
	this.spiel = spiel;
	this.figur = bild;
	this.breite = (int) (100*spiel.getSkallierung());
	this.höhe = (int) (80*spiel.getSkallierung());
	Random zufall = new Random();
	
	
	// At scale 1 the speed is -5 to 4 per frame.
	this.xspeed = (int) (zufall.nextInt(10) - (5*spiel.getSkallierung()));
	this.yspeed = (int) (zufall.nextInt(10) - (5*spiel.getSkallierung()));
	
	// The start spot ignores the view size: x is 0 to 599 and y is 0 to 349.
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
public void zeichen(Canvas c) {
	abprallen();
     Paint malen = new Paint (Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
  
     c.drawBitmap(figur, x, y, malen);
	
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
