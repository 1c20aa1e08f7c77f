/*
 * Answers a click on a settings preference by starting a view intent from the held settings
 * activity; returning true tells the preference framework the click was handled, so nothing else
 * acts on it.
 */
package com.talvatia.wordplayfree.settings.activity;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

final class FreeVersionNoteListener
implements Preference.OnPreferenceClickListener {
 private SettingsActivity activity;

  FreeVersionNoteListener(SettingsActivity activity) {
    this.activity = activity;
  }
  @Override
  public final boolean onPreferenceClick(Preference pref) {
    // Opens the full edition's store page, as the menu's upgrade item does.
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("market://details?id=com.talvatia.wordplay"));
    activity.startActivity(intent);
    return true;
  }
}
