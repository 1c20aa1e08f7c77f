/*
 * Shows a waiting screen and closes it with result 100 when a broadcast with the game-available
 * action arrives.
 */
package com.talvatia.wordplayfree.generation.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

import com.talvatia.wordplayfree.R;

public class WaitForGameActivity extends Activity
{
	private GameAvailableReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wait_for_game);		
		this.receiver = new GameAvailableReceiver(this);		
		IntentFilter intentFilter = new IntentFilter("com.talvatia.wordplayfree.GAME_AVAILABLE");
		this.registerReceiver(receiver, intentFilter);
	}
	
	@Override
	public void onDestroy()
	{		
		// Pairs with the registration in onCreate; skipping it would leak the receiver past the
		// activity.
		this.unregisterReceiver(receiver);
		if (!this.isFinishing())
		{
			this.finish();
		}
		super.onDestroy();
	}
}
