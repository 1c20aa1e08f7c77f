/*
 * Turns the sound preferences into five immutable per-event flags. enableSoundEffects acts as a
 * master switch over all of them, and the object is built only through fromPreferences.
 */
package com.talvatia.wordplayfree.settings;

import android.content.SharedPreferences;

/***
 * SoundSettings
 * 
 * Encapsulates knowledge about which sounds should or should not be
 * played.
 * 
 *
 */
public final class SoundSettings {
  public static SoundSettings fromPreferences(SharedPreferences preferences) {
    boolean enableSoundEffects = preferences.getBoolean("enableSoundEffects", true);
    // With effects enabled, each event flag defaults to true when unset. With effects disabled,
    // every flag is false whatever its own stored value, so soundOnWordFound true plus
    // enableSoundEffects false still yields false.
    boolean soundOnLetterAdded = enableSoundEffects
      ? preferences.getBoolean("soundOnLetterAdded", true)
      : false;
      
    boolean soundOnWordFound = enableSoundEffects
      ? preferences.getBoolean("soundOnWordFound", true)
      : false;
      
    boolean soundOnTimeAlmostUp = enableSoundEffects
      ? preferences.getBoolean("soundOnTimeAlmostUp", true)
      : false;
      
    boolean soundOnGameEnded = enableSoundEffects
      ? preferences.getBoolean("soundOnGameEnded", true)
      : false;
      
    boolean soundOnHotBlockChanged = enableSoundEffects
      ? preferences.getBoolean("soundOnHotBlockChanged", true)
      : false;
    
    // The array order (letter added, word found, time almost up, game ended, hot block changed)
    // must match the indices the private constructor reads.
    return new SoundSettings(new boolean[] {
      soundOnLetterAdded, soundOnWordFound, soundOnTimeAlmostUp, soundOnGameEnded, soundOnHotBlockChanged
    });
  }
  private final boolean onGameEnded;
  private final boolean onHotBlockChanged;
  private final boolean onLetterAdded;

  private final boolean onTimeAlmostUp;

  private final boolean onWordFound;

  private SoundSettings(boolean[] soundSettings) {
    this.onLetterAdded = soundSettings[0];
    this.onWordFound = soundSettings[1];
    this.onTimeAlmostUp = soundSettings[2];
    this.onGameEnded = soundSettings[3];
    this.onHotBlockChanged = soundSettings[4];
  }
  public final boolean getOnGameEnded() {
    return onGameEnded;
  }
  public final boolean getOnTimeAlmostUp() {
    return onTimeAlmostUp;
  }
  public final boolean getOnHotBlockChanged() {
    return onHotBlockChanged;
  }
  public final boolean getOnLetterAdded() {
    return onLetterAdded;
  }
  public final boolean getOnWordFound() {
    return onWordFound;
  }
}
