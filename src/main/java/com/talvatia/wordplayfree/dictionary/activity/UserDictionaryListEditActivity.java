package com.talvatia.wordplayfree.dictionary.activity;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talvatia.wordplayfree.R;
import com.talvatia.wordplayfree.adapter.LetterTileAdapter;
import com.talvatia.wordplayfree.adapter.classifier.ZeroClassifier;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists every entry under <external storage>/Wordplay/dicts as a user dictionary and deletes
 * selected ones.
 */
public class UserDictionaryListEditActivity
extends ListActivity
implements View.OnClickListener {
    private int selectedPosition;
    private List dictNames;

    private void bindClickListener(int viewId) {
        findViewById(viewId).setOnClickListener(this);
    }

    /**
     * Removes a user dictionary.
     * <p>
     * If the currently selected dictionary is about to be removed, then this method has the side
     * effect of setting the selected dictionary to <code>"US English"</code>.
     * </p>
     */
    private void removeDictionary(int position) {
        String dictName = (String) dictNames.get(position);

        File extDir = Environment.getExternalStorageDirectory();

        File dictDir = new File(extDir, String.format("Wordplay/dicts/%s/", dictName));
        dictDir.mkdirs();

        File dictFile;
        // 3 through 9 match the .lex files DictionaryImportTask writes. The folder delete below
        // succeeds only if nothing else is left in it.
        for (int i = 3; i <= 9; i++) {
            dictFile = new File(dictDir, String.format("%d.lex", i));
            dictFile.delete();
        }

        dictFile = new File(dictDir, "dist");
        dictFile.delete();

        dictDir.delete();

        // And change the shared preferences, if necessary, back to US English.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        String oldLexName = sharedPreferences.getString(
                "lexName", "US English");

        // User-supplied names are stored with a leading space, as DictionarySourceFactory expects.
        // A stored " Mine" matches dictName "Mine". An empty stored name makes charAt(0) throw.
        boolean needToResetLexName = false;
        {
            // Determine whether the lex was user-supplied.
            boolean lexIsUserSupplied = (oldLexName.charAt(0) == ' ');

            // Get the actual name.
            String checkName = oldLexName.substring(1);

            // The name being removed matches the user-supplied lex's name.
            needToResetLexName = lexIsUserSupplied && checkName.equals(dictName);
        }

        if (needToResetLexName) {
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putString("lexName", "US English");

            editor.commit();
        }

        // Finish up with this dictionary.
        dictNames.remove(position);

        // The row is removed from dictNames, the list given to the adapter, then the views are
        // redrawn.
        getListView().invalidateViews();
    }

    @Override
    public void onClick(View sender) {
        switch (sender.getId()) {
        case R.id.userDictionaryListEditActivity_removeAllButton:
            // Always removes index 0, because each call shrinks the list.
            while (! dictNames.isEmpty())
                removeDictionary(0);

            selectedPosition = ListView.INVALID_POSITION;

            break;

        case R.id.userDictionaryListEditActivity_removeDictionaryButton:
            // Make sure that the user selected something
            if (selectedPosition != ListView.INVALID_POSITION) {
                removeDictionary(selectedPosition);

                // After removing p, p equals size only if the last item went. Otherwise p now
                // holds the next dictionary, which stays selected.
                if (selectedPosition == dictNames.size())
                    // Deleted the last item
                    selectedPosition = ListView.INVALID_POSITION;
            }

            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            // Nothing selected to start
            selectedPosition = ListView.INVALID_POSITION;
        } else {
            selectedPosition = savedInstanceState.getInt("selectedItemPosition");
        }

        // Get the dictionary names.
        dictNames = new ArrayList();

        File extDir = Environment.getExternalStorageDirectory();

        File dictDir = new File(extDir, "Wordplay/dicts/");
        dictDir.mkdirs();

        // list() returns files as well as folders, and returns null if the path is not a readable
        // directory, which lists no dictionaries.
        String[] dicts = dictDir.list();
        if (dicts != null)
            for (String dict : dicts)
                dictNames.add(dict);

        // Set the content view.
        setContentView(R.layout.user_dictionary_list_edit);

        // Wire up the buttons.
        bindClickListener(R.id.userDictionaryListEditActivity_removeDictionaryButton);
        bindClickListener(R.id.userDictionaryListEditActivity_removeAllButton);

        // Set up the list adapter.
        ListAdapter listAdapter =
                new LetterTileAdapter(this, dictNames, new ZeroClassifier());
        setListAdapter(listAdapter);

        // Allow a single selection in the list.
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        selectedPosition = position;
    }

    @Override
    public void onSaveInstanceState(Bundle saveState) {
        // Save the selected item.
        saveState.putInt("selectedItemPosition", selectedPosition);

        super.onSaveInstanceState(saveState);
    }
}
