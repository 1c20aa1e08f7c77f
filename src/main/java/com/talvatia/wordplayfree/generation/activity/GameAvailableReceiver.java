/*
 * Ends a waiting activity with result code 100 whenever a broadcast arrives; which broadcasts
 * arrive depends on the filter the activity registers.
 */
package com.talvatia.wordplayfree.generation.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GameAvailableReceiver extends BroadcastReceiver
{
	private WaitForGameActivity activity;
	
	GameAvailableReceiver(WaitForGameActivity activity)
	{
		this.activity = activity;		
	}
	
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		activity.setResult(100);
		activity.finish();
	}
}
