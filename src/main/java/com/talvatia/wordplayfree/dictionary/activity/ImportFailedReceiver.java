/*
 * Listens, once WaitForImportActivity registers it, for the import-failed broadcast that
 * DictionaryImportTask sends on read, name or write errors, and closes the wait screen with result
 * 104.
 */
package com.talvatia.wordplayfree.dictionary.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Completes a <code>WaitForImportActivity</code> unsuccessfully.
 *
 */
final class ImportFailedReceiver extends BroadcastReceiver {
    private WaitForImportActivity waitActivity;

    ImportFailedReceiver(WaitForImportActivity waitActivity) {
        super();

        this.waitActivity = waitActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // For 104, ImportUserDictionaryActivity shows the import-failed toast and then finishes
        // itself as well.
        waitActivity.setResult(104);
        waitActivity.finish();
    }
}
