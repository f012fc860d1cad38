/*
 * Lets the player pick a picture for the figure. The auswahl button opens a content picker with
 * request code 5. onActivityResult decodes the chosen image, rotates it when its EXIF orientation
 * is 90, shows it as a preview, scales it to the figure size and stores it in the static los.
 * fertig then starts the game, where other code can read the picture through getLos. Without a
 * successful pick, los keeps whatever it held before.
 */
package de.BridaLix.crushed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class bildauswahl extends Activity {
	Uri bilduri; 

	/**
	 * Screen density, so the 100 by 80 size is in dp: at density 2 the figure is 200 by 160
	 * pixels.
	 */
	private float skallierung;

	private ImageView vorschau;

	final int rückgabewert = 5;

	private ImageButton auswahl;

	private Bitmap figur;

	InputStream liefer;

	private ImageButton fertig;

	private int höhe;

	private int breite;

	Intent spiel;

	Intent weckseln; 

	private String uristring; 

	private int orientation; 

	/**
	 * Static, so the picture outlives this activity and stays readable after finish().
	 */
	private static Bitmap los;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bild);
		skallierung = getResources().getDisplayMetrics().density;

		höhe = (int) (80 * skallierung);
		breite = (int) (100 * skallierung);

		spiel = new Intent(this, MainActivity.class);

		vorschau = (ImageView) findViewById(R.id.bild);
		auswahl = (ImageButton) findViewById(R.id.auswahl);
		fertig = (ImageButton) findViewById(R.id.fertig);

		fertig.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				startActivity(spiel);
				activityschließen(); 
			}
		});

		auswahl.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				weckseln = new Intent();
				weckseln.setType("image/*");
				weckseln.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(weckseln, rückgabewert);


			}
		});
	}

	public void activityschließen (){
		finish();
	} 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or another request code leaves everything unchanged.
		if (resultCode == RESULT_OK){
			if (requestCode == rückgabewert ){
				bilduri = data.getData();

				try{
					liefer = getContentResolver().openInputStream(bilduri);
					figur = BitmapFactory.decodeStream(liefer);
					liefer.close();
					// Content that is no image leaves los unchanged.
					if (figur == null){return;}



					// ExifInterface here needs a file path, which WelchesBildEsIs looks up in the
					// media store.
					uristring = WelchesBildEsIs (bilduri);
					orientation = bilddrehen(uristring);

					Matrix matrix = new Matrix();
					matrix.postRotate(90);

					// Only a reading of 90 rotates the bitmap; 180 and 270 are used as decoded.
					if (orientation == 90){
						figur = Bitmap.createBitmap(figur, 0, 0, figur.getWidth(), figur.getHeight(), matrix, true);}

					// The preview gets the rotated bitmap before it is scaled.
					vorschau.setImageBitmap(figur);
					// Width and height swap for a rotated picture: at density 2 it becomes 160
					// wide and 200 high instead of 200 by 160.
					if (orientation == 90){figur = Bitmap.createScaledBitmap(figur, höhe, breite, true);}
					else {figur = Bitmap.createScaledBitmap(figur, breite, höhe, true);}
					los = Bitmap.createBitmap(figur);

				} catch (IOException e) {
					// A stream that cannot be opened is only logged, and los keeps its old value.
					e.printStackTrace();
				} 
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	public static Bitmap getLos() {
		return los;
	} 
	public static void setLos(Bitmap los) {
		bildauswahl.los = los;
	}

	/**
	 * Maps the EXIF orientation tag to degrees; a missing tag, an unlisted value or any failure to
	 * read the file gives 0.
	 */
	public static int bilddrehen(String imgPath) {
		int rotation = 0;
		try {
			ExifInterface exif = new ExifInterface(imgPath);
			String rotationAmount = exif.getAttribute(ExifInterface.TAG_ORIENTATION);

			if (!TextUtils.isEmpty(rotationAmount)) {
				int rotationParam = Integer.parseInt(rotationAmount);
				switch (rotationParam) {
				case ExifInterface.ORIENTATION_NORMAL:
					rotation = 0;
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotation = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotation = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotation = 270;
					break;
				}
			}
		} catch (Exception ex) {
			rotation = 0;
		}

		return rotation;
	}

	public String WelchesBildEsIs (Uri uri) { 
		String imgPath = "";
		String[] projection = {MediaStore.Images.Media.DATA};

		Cursor cursor = managedQuery(uri,  projection, null, null, null);
		// Outside the media store there may be no cursor, no DATA column or no row; the path then
		// stays empty and bilddrehen gives 0.
		if (cursor == null){return imgPath;}
		int column_index = cursor
				.getColumnIndex(MediaStore.Images.Media.DATA);

		if (column_index >= 0 && cursor.moveToFirst()){
			imgPath = cursor.getString(column_index);
		}
		return imgPath;
	} 
}
