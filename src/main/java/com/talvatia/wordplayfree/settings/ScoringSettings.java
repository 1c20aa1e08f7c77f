/*
 * Reads the time limit and the scoring flags from preferences. The time limit and keepHighScores
 * stay mutable for GameSettings.updateSettings, while enableScoring is fixed at construction.
 */
package com.talvatia.wordplayfree.settings;

import android.content.SharedPreferences;

/**
 * Bundle of settings that apply to scoring
 * 
 *
 */
public final class ScoringSettings {
  public static ScoringSettings fromPreferences(
      SharedPreferences preferences) {
    // The time limit is stored as a string and parsed, defaulting to "300"; a non-numeric stored
    // value makes parseInt throw NumberFormatException.
    int timeLimit = Integer.parseInt(
        preferences.getString("timeLimit", "300"));
    boolean enableScoring = preferences.getBoolean("enableScoring", true);
    boolean keepHighScores = false;
    // keepHighScores is read only when scoring is enabled, so disabling scoring reports false
    // regardless of the stored keepHighScores value.
    if (enableScoring) {
      keepHighScores = preferences.getBoolean("keepHighScores", false);
    }
    
    int[] logicalSettings = { timeLimit };
    boolean[] booleanSettings = { enableScoring, keepHighScores };
   
    return new ScoringSettings(logicalSettings, booleanSettings);
  }

  
  private boolean keepHighScores;
  private final boolean enableScoring;
  private int timeLimit;
  
  private ScoringSettings(
      int[] logicalSettings,
      boolean[] booleanSettings) {
    this.timeLimit = logicalSettings[0];
    this.enableScoring = booleanSettings[0];
    this.keepHighScores = booleanSettings[1];
  }


  public final void setTimeLimit(int newTimeLimit) {
    this.timeLimit = newTimeLimit;
  }

  public final void setKeepHighScores(boolean doKeepHighScores) {
    this.keepHighScores = doKeepHighScores;
  }

  public final boolean getEnableScoring() {
    return enableScoring;
  }

  public final int getTimeLimit() {
    return timeLimit;
  }

  public final boolean getKeepHighScores() {
    return keepHighScores;
  }
}
