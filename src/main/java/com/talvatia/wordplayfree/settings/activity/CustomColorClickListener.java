/*
 * Opens a color picker dialog when the custom color preference is clicked. The dialog starts from
 * the saved customColor, or the blue block color when none is saved, and hands the chosen color to
 * ColorPickerListener.
 */
package com.talvatia.wordplayfree.settings.activity;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.talvatia.wordplayfree.R;

import yuku.ambilwarna.AmbilWarnaDialog;

final class CustomColorClickListener 
implements Preference.OnPreferenceClickListener {
 private SettingsActivity activity;

  CustomColorClickListener(SettingsActivity activity) {
    this.activity = activity;
  }
  @Override
  public final boolean onPreferenceClick(Preference pref) {
    SharedPreferences settings = 
      PreferenceManager.getDefaultSharedPreferences(activity);
    int currentColor = settings.getInt("customColor", 
      activity.getResources().getColor(R.color.blockColor_Blue));
    new AmbilWarnaDialog(
	activity, currentColor,
	new ColorPickerListener(this, settings)).show();
    // Returning true marks the click as handled.
    return true;
  }
}
