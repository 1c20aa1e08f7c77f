/*
 * Turns the vibration preferences into three immutable per-event flags, with enableVibration
 * acting as a master switch over all of them.
 */
package com.talvatia.wordplayfree.settings;

import android.content.SharedPreferences;

public final class VibrationSettings {
  public static VibrationSettings fromPreferences(SharedPreferences preferences) {
    boolean enableVibration = preferences.getBoolean("enableVibration", true);
    
    // Each event defaults to true when its key is unset, but all three become false when
    // enableVibration is false, whatever their stored values.
    boolean vibrateOnFoundWord = enableVibration 
      ? preferences.getBoolean("vibrateOnWordFound", true)
      : false;
      
    boolean vibrateOnGameEnded = enableVibration 
      ? preferences.getBoolean("vibrateOnGameEnded", true)
      : false;
      
    boolean vibrateOnHotBlockChanged = enableVibration
      ? preferences.getBoolean("vibrateOnHotBlockChanged", true)
      : false;
    
    // The array order is word found, game ended, hot block changed, matching the indices 0, 1 and
    // 2 that the constructor reads.
    return new VibrationSettings(new boolean[] {
      vibrateOnFoundWord, vibrateOnGameEnded, vibrateOnHotBlockChanged
    });
  }
  
  private final boolean vibrateOnWordFound;
  private final boolean vibrateOnGameEnded;
  private final boolean vibrateOnHotBlockChanged;
  private VibrationSettings(boolean[] vibrationSettings) {
    this.vibrateOnWordFound = vibrationSettings[0];
    this.vibrateOnGameEnded = vibrationSettings[1];
    this.vibrateOnHotBlockChanged = vibrationSettings[2];
  }
  public final boolean getVibrateOnGameEnded() {
    return vibrateOnGameEnded;
  }
  public final boolean getVibrateOnHotBlockChanged() {
    return vibrateOnHotBlockChanged;
  }
  public final boolean getVibrateOnWordFound() {
    return vibrateOnWordFound;
  }
}
