package com.talvatia.wordplayfree.settings.activity;

import android.content.SharedPreferences;

final class ColorPickerListener implements yuku.ambilwarna.b_2 {
 private CustomColorClickListener settingsListener;
 private final SharedPreferences preferences;

 ColorPickerListener(
  CustomColorClickListener settingsListener, SharedPreferences settings) {
  this.settingsListener = settingsListener;
  this.preferences = settings;
 }

  @Override
  public final void a(int color) {
    SharedPreferences.Editor prefEditor = preferences.edit();
    prefEditor.putInt("customColor", color);
    prefEditor.commit();
  }
}
