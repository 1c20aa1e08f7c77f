/*
 * Opens UserListsActivity for the currently selected lexicon, which is passed as the
 * "dictionaryName" extra and defaults to "US English".
 */
package com.talvatia.wordplayfree.settings.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.talvatia.wordplayfree.userlist.activity.UserListsActivity;

final class ManageWordListsListener
implements Preference.OnPreferenceClickListener {
 private SettingsActivity activity;

  ManageWordListsListener(SettingsActivity activity) {
    this.activity = activity;
  }
  @Override
  public final boolean onPreferenceClick(Preference pref) {
    Intent intent = new Intent(activity, UserListsActivity.class);
    SharedPreferences settings = PreferenceManager
      .getDefaultSharedPreferences(activity);
    String dictionaryName = settings.getString("lexName", "US English");
    intent.putExtra("dictionaryName", dictionaryName);
    // It is started with startActivity rather than for a result, so returning from the word lists
    // neither reaches SettingsActivity.onActivityResult nor closes the settings screen.
    activity.startActivity(intent);
    return true;
  }
}
