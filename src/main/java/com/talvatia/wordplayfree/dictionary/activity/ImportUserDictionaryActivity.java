package com.talvatia.wordplayfree.dictionary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talvatia.wordplayfree.R;

/**
 * Wires clicks for the Import User Dictionary screen.
 *
 */
public class ImportUserDictionaryActivity
extends Activity
implements View.OnClickListener {
    /**
     * Null until a file is picked. It survives recreation through the "filePath" key in
     * onSaveInstanceState and onCreate.
     */
    private String filePath = null;
    private EditText nameEditText;

    private void bindClickListener(int resId) {
        View senderView = findViewById(resId);
        senderView.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent returnIntent) {
        switch (requestCode) {
        // 204 waits on WaitForImportActivity, whose receivers set 103 for success and 104 for
        // failure.
        case 204:   // Waited for an import.
            switch (resultCode) {
            // The fall-through is deliberate. 103 toasts, the 104 toast is guarded by resultCode,
            // and default finishes, so every outcome of the wait closes this screen.
            case 103:    // Import successfully completed.
                Toast.makeText(
                        this,
                        this.getString(R.string.toastMessage_importDone),
                        Toast.LENGTH_SHORT
                        ).show();

                // Fall through and return to the previous activity.
            case 104:      // Import failed.
                if (resultCode == 104) {
                    Toast.makeText(
                            this,
                            this.getString(R.string.toastMessage_importFailed),
                            Toast.LENGTH_SHORT
                            ).show();
                }

                // Fall through and return to the previous activity.
            default:    // Some other result.
                finish();
                break;
            }

            break;

        case 205:   // Selected an import file.
            // A cancelled pick may return no data, so returnIntent is not touched.
            if (resultCode == RESULT_CANCELED)
                // User cancelled.
                break;

            // Use the returned file URI to start a dictionary import
            String newPath = returnIntent.getData().getPath();
            // An empty path keeps any earlier selection.
            if (newPath.length() > 0)
                filePath = newPath;

            break;
        }
    }

    @Override
    public void onClick(View sender) {
        switch (sender.getId()) {
        // Selects a dictionary file.
        case R.id.importUserDictionaryActivity_selectFileButton:
            {
                // Prepare to get content.
                Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getContentIntent.setType("file/*");

                // Start the relevant activity.
                Intent intentChooser = Intent.createChooser(
                        getContentIntent,
                        this.getString(R.string.importUserDictionaryActivity_selectFileTitle)
                        );
                startActivityForResult(
                        intentChooser, 205);

                // Finished first step.
                break;
            }

        case R.id.importUserDictionaryActivity_importButton:
            String dictName = nameEditText.getText().toString().trim();
            // Runs only with a picked file and a non-blank trimmed name; otherwise the click does
            // nothing and shows no message.
            if (filePath != null && dictName.length() > 0) {
                // Start waiting for an import, which the wait screen starts once it listens.
                Intent activityIntent = new Intent(this, WaitForImportActivity.class);
                activityIntent.putExtra("dictName", dictName);
                activityIntent.putExtra("filePath", filePath);
                // The task reports by broadcast, and only WaitForImportActivity's receivers turn
                // that into result 103 or 104 here.
                startActivityForResult(activityIntent, 204);

                // This end result is not final; exit before calling finish().
                break;
            } else
                // Finished this invalid start
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.import_user_dictionary);

        nameEditText = (EditText) findViewById(
                R.id.importUserDictionaryActivity_dictionaryNameEditText
                );

        if (savedInstanceState != null)
            if (savedInstanceState.containsKey("filePath"))
                filePath =
                        savedInstanceState.getString("filePath");

        bindClickListener(R.id.importUserDictionaryActivity_selectFileButton);
        bindClickListener(R.id.importUserDictionaryActivity_importButton);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (filePath != null)
            outState.putString("filePath", filePath);
    }
}
