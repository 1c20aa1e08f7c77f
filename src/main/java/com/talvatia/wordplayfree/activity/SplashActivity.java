/*
 * Launches MenuActivity and finishes at once, so this activity leaves no screen of its own behind.
 */
package com.talvatia.wordplayfree.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the main menu and finishes immediately
 */

public class SplashActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent i = new Intent(this, MenuActivity.class);
		startActivity(i);
		finish();
	}
}
