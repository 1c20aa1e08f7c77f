package com.talvatia.wordplayfree.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Listener for changes to the settings menu, allowing new games to be
 * generated with the updated settings
 */

final class SettingsChangeReceiver extends BroadcastReceiver {
    private MenuActivity menuActivity;

    SettingsChangeReceiver(MenuActivity activity) {
        this.menuActivity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Receivers registered this way run on the main thread; the restart drops queued games
        // that don't match the new settings.
        menuActivity.restartGeneration();
    }
}
