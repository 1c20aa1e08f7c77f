/*
 * Opens the scores screen for the currently selected lexicon, or shows a short toast when there is
 * nothing to show. Emptiness is judged from the "ppm" table alone, which is opened, queried and
 * closed before either branch runs.
 */
package com.talvatia.wordplayfree.settings.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.talvatia.wordplayfree.R;
import com.talvatia.wordplayfree.scoring.HighScoreTable;
import com.talvatia.wordplayfree.scoring.activity.ScoresActivity;

final class ViewHighScoresListener 
implements Preference.OnPreferenceClickListener {
 private SettingsActivity activity;

  ViewHighScoresListener(SettingsActivity activity) {
    this.activity = activity;
  }
  @Override
  public final boolean onPreferenceClick(Preference pref) {
    SharedPreferences settings = 
      PreferenceManager.getDefaultSharedPreferences(activity);
    String lexName = settings.getString("lexName", "US English");
    HighScoreTable pointsTable = new HighScoreTable(activity, lexName, "ppm");
    boolean empty = pointsTable.getEntries().isEmpty();
    pointsTable.close();

    if (empty) {
      Toast toast = Toast.makeText(activity, 
	  activity.getString(R.string.toastMessage_noHighScoresYet), 
	  Toast.LENGTH_SHORT);
      toast.show();
    } else {
      Intent intent = new Intent(activity, ScoresActivity.class);
      // Marks the launch with fromSettingsMenu set to true and passes the checked lexName as
      // dictionaryName, so the scores shown belong to the same lexicon whose table was checked.
      intent.putExtra("fromSettingsMenu", true);
      intent.putExtra("dictionaryName", lexName);
      activity.startActivity(intent);
    }
    return true;
  }
}
