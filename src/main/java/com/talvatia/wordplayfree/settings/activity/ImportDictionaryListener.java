/*
 * Starts ImportUserDictionaryActivity for a result under request code 206.
 * SettingsActivity.onActivityResult matches that code, then sets its own result and finishes once
 * the activity returns.
 */
package com.talvatia.wordplayfree.settings.activity;

import android.content.Intent;
import android.preference.Preference;

import com.talvatia.wordplayfree.dictionary.activity.ImportUserDictionaryActivity;

final class ImportDictionaryListener
implements Preference.OnPreferenceClickListener {
 private SettingsActivity activity;

  ImportDictionaryListener(SettingsActivity activity) {
    this.activity = activity;
  }
  @Override
  public final boolean onPreferenceClick(Preference pref) {
    Intent newUserDictionaryIntent = new Intent(
        activity,
        ImportUserDictionaryActivity.class);
    activity.startActivityForResult(
      newUserDictionaryIntent, 206);
    return true;
  }
}
