/*
 * Handles the clear-high-scores preference click by emptying the two high score tables kept for
 * the currently selected lexicon, then confirming with a short toast.
 */
package com.talvatia.wordplayfree.settings.activity;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.talvatia.wordplayfree.R;
import com.talvatia.wordplayfree.scoring.HighScoreTable;

final class ClearHighScoresListener 
implements Preference.OnPreferenceClickListener {
 private SettingsActivity activity;

  ClearHighScoresListener(SettingsActivity activity) {
    this.activity = activity;
  }
  @Override
  public final boolean onPreferenceClick(Preference pref) {
    SharedPreferences settings = 
      PreferenceManager.getDefaultSharedPreferences(
        activity);
    // Tables are keyed by lexicon, so only the scores for the current lexName, defaulting to "US
    // English", are cleared.
    String lexName = settings.getString("lexName", 
        "US English");
    // Each table is closed right after it is cleared, before the next one is opened.
    HighScoreTable pointsTable = new HighScoreTable(
        this.activity, lexName, "ppm");
    pointsTable.clear();
    pointsTable.close();
    HighScoreTable percentTable = new HighScoreTable(
      this.activity, lexName, "pct");
    percentTable.clear();
    percentTable.close();
    Toast toast = Toast.makeText(
        this.activity, 
        this.activity.getString(R.string.toastMessage_clearedHighScores), 
        Toast.LENGTH_SHORT);
    toast.show();
    return true;
  }
}
