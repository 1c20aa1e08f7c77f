package com.talvatia.wordplayfree.dictionary.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

import com.talvatia.wordplayfree.R;

/**
 * Wait for an import to complete.
 * <p>
 * Successes and failures are returned as different activity results.
 * </p><p>
 * This activity cannot be cancelled.
 * </p>
 */
public class WaitForImportActivity
extends Activity {
    private ImportCompleteReceiver completeReceiver;
    private ImportFailedReceiver failedReceiver;

    /**
     * Back is ignored, so only a receiver can end this activity, and it always sets 103 or 104
     * first.
     */
    @Override
    public void onBackPressed() {
        // Do nothing.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wait_for_import);

        // Set up a completion receiver and register it.
        completeReceiver = new ImportCompleteReceiver(this);

        // These actions must match the strings DictionaryImportTask broadcasts.
        IntentFilter completeFilter = new IntentFilter("com.talvatia.wordplayfree.IMPORT_COMPLETE");
        registerReceiver(completeReceiver, completeFilter);

        // Set up a failure receiver and register it.
        failedReceiver = new ImportFailedReceiver(this);

        IntentFilter failedFilter = new IntentFilter("com.talvatia.wordplayfree.IMPORT_FAILED");
        registerReceiver(failedReceiver, failedFilter);

        // Start the import task now that both receivers listen, and only once: a recreated
        // screen waits for the task already running.
        if (savedInstanceState == null)
            new DictionaryImportTask(
                    this,
                    getIntent().getStringExtra("dictName"),
                    getIntent().getStringExtra("filePath")
                    ).execute((Void[]) null);
    }

    @Override
    public void onDestroy() {
        // Unregister both receivers.
        unregisterReceiver(completeReceiver);
        // Pairs with the two registrations in onCreate.
        unregisterReceiver(failedReceiver);

        // Terminate unless it's already too late.
        if (! isFinishing())
            finish();

        super.onDestroy();
    }
}
