/*
 * Starts UserDictionaryListEditActivity for a result with request code 207.
 * SettingsActivity.onActivityResult handles that code like 206, setting result 102 and finishing
 * whatever result code the child returns.
 */
package com.talvatia.wordplayfree.settings.activity;

import android.content.Intent;
import android.preference.Preference;

import com.talvatia.wordplayfree.dictionary.activity.UserDictionaryListEditActivity;

final class ManageUserDictionariesListener 
implements Preference.OnPreferenceClickListener {
 private SettingsActivity activity;

 ManageUserDictionariesListener(SettingsActivity activity) {
    this.activity = activity;
  }
  @Override
  public final boolean onPreferenceClick(Preference pref) {
    Intent intent = new Intent(activity, UserDictionaryListEditActivity.class);
    activity.startActivityForResult(intent, 207);
    return true;
  }
}
