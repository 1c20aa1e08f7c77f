/*
 * Listens, once WaitForImportActivity registers it, for the import-complete broadcast from
 * DictionaryImportTask, and closes that wait screen with result code 103.
 */
package com.talvatia.wordplayfree.dictionary.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Completes a <code>WaitForImportActivity</code> successfully.
 *
 */
final class ImportCompleteReceiver extends BroadcastReceiver {
    private WaitForImportActivity waitActivity;

    ImportCompleteReceiver(WaitForImportActivity waitActivity) {
        super();

        this.waitActivity = waitActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // ImportUserDictionaryActivity treats 103 as success; setResult must come before finish so
        // that the code reaches its onActivityResult.
        waitActivity.setResult(103);
        waitActivity.finish();
    }
}
