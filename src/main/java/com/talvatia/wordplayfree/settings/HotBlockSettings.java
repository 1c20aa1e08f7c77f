/*
 * Reads the hot-block options from preferences, where the interval and multiplier are stored as
 * strings and parsed to ints. The result is a mutable object whose setters let
 * GameSettings.updateSettings override these values later.
 */
package com.talvatia.wordplayfree.settings;

import android.content.SharedPreferences;

/**
 * Bundle of settings that apply to the "hot block" functionality.
 * 
 * "Hot block" is the block which is worth more points, and changes location periodically.
 *
 */
public final class HotBlockSettings {
  public static HotBlockSettings fromPreferences(
      SharedPreferences preferences) {
    boolean enableScoring = preferences.getBoolean("enableScoring", true);
    // Hot blocks are forced off whenever enableScoring is false, regardless of the stored
    // useHotBlocks value.
    boolean useHotBlocks = enableScoring 
      ? preferences.getBoolean("useHotBlocks", false)
      : false;
    
    // Integer.parseInt throws NumberFormatException if the stored string is not a decimal integer;
    // with no stored value, the defaults give an interval of 10 and a multiplier of 3.
    int hotBlockChangeInterval = Integer.parseInt(
        preferences.getString("hotBlockInterval", "10"));

    int hotBlockScoreMultiplier = Integer.parseInt(
        preferences.getString("hotBlockMultiplier", "3"));

    boolean[] booleanSettings = { useHotBlocks };
    int[] logicalSettings = { hotBlockChangeInterval, hotBlockScoreMultiplier };
    
    return new HotBlockSettings(booleanSettings, logicalSettings);
  }
  private int interval;
  private int multiplier;

  private boolean useHotBlocks;
  private HotBlockSettings(
      boolean[] booleanSettings,
      int[] logicalSettings) {

    this.useHotBlocks = booleanSettings[0];
    
    this.interval = logicalSettings[0];
    this.multiplier = logicalSettings[1];
  }
  public final int getInterval() {
    return interval;
  }
  public final void setInterval(int newInterval) {
    this.interval = newInterval;
  }
  public final void setUseHotBlocks(boolean doUseHotBlocks) {
    this.useHotBlocks = doUseHotBlocks;
  }
  public final int getMultiplier() {
    return multiplier;
  }

  public final void setMultiplier(int newMultiplier) {
    this.multiplier = newMultiplier;
  }

  public final boolean getUseHotBlocks() {
    return useHotBlocks;
  }
}
