/*
 * Saves the color accepted in the color picker dialog as the customColor preference, which
 * ColorSettings reads when the color scheme is "Custom".
 */
package com.talvatia.wordplayfree.settings.activity;

import android.content.SharedPreferences;

import yuku.ambilwarna.AmbilWarnaDialog;

final class ColorPickerListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
 private CustomColorClickListener settingsListener;
 private final SharedPreferences preferences;

 ColorPickerListener(
  CustomColorClickListener settingsListener, SharedPreferences settings) {
  this.settingsListener = settingsListener;
  this.preferences = settings;
 }

  @Override
  public final void onOk(AmbilWarnaDialog dialog, int color) {
    SharedPreferences.Editor prefEditor = preferences.edit();
    prefEditor.putInt("customColor", color);
    // commit writes synchronously, so the new value is stored before onOk returns.
    prefEditor.commit();
  }
}
