/*
 * Shows a splash screen: a background thread waits two seconds, then opens the main menu and
 * closes this activity. An interrupt during the wait skips both.
 */
package de.BridaLix.crushed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ladeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ladebildschirm);
		
		Thread laden = new Thread()
		{
		    public void run() {
		        try {
		            // The sleep runs on the extra thread, so the main thread is not blocked while
		            // waiting.
		            sleep(2000);
					Intent menuIntent = new Intent
					(ladeActivity.this, hauptmenuactivity.class);
					startActivity(menuIntent); 
					finish();
		        } catch (InterruptedException e) {
		            e.printStackTrace();
		        }
		    }
		};

		laden.start();
	}

	
}
