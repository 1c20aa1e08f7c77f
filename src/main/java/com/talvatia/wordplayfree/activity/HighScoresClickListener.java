/*
 * Menu popup action that shows the stored high scores for the current dictionary. It dismisses the
 * popup, reads lexName (default US English) and opens the HighScoreTable for that dictionary and
 * ppm. It checks whether the table has entries and closes it, then either starts ScoresActivity
 * with the dictionary name or shows a short no-scores toast.
 */
package com.talvatia.wordplayfree.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.talvatia.wordplayfree.R;
import com.talvatia.wordplayfree.scoring.HighScoreTable;
import com.talvatia.wordplayfree.scoring.activity.ScoresActivity;

import ui.widget.quickaction.QuickActionBar;

/**
 * Listener to open high scores in main menu
 */

final class HighScoresClickListener implements View.OnClickListener {
    private MenuActivity activity;
    private final QuickActionBar popupMenu;

    HighScoresClickListener(MenuActivity activity, QuickActionBar popupMenu) {
        this.activity = activity;
        this.popupMenu = popupMenu;
    }

    @Override
    public final void onClick(View v) {
        popupMenu.dismiss();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String dictionary = preferences.getString("lexName", "US English");

        HighScoreTable table = new HighScoreTable(activity, dictionary, "ppm");
        boolean empty = table.getEntries().isEmpty();
        // The table is closed on both paths, before either the score screen starts or the toast
        // shows.
        table.close();

        if (!empty) {
            Intent i = new Intent(activity, ScoresActivity.class);
            i.putExtra("fromSettingsMenu",true);
            i.putExtra("dictionaryName", dictionary);
            activity.startActivity(i);
        } else {
            Toast.makeText(activity, activity.getString(R.string.toastMessage_noHighScoresYet), Toast.LENGTH_SHORT).show();
        }
    }
}
