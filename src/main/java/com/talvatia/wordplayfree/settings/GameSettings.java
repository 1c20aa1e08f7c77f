/*
 * Gathers the six per-area settings objects read from shared preferences into one holder, building
 * each through its own fromPreferences. The getters hand back the same instances the holder keeps,
 * so the changes updateSettings makes to the scoring and hot-block objects are seen by any code
 * that already fetched them. The color, sound, vibration and alternate-input objects expose no
 * setters and keep the values read at construction.
 */
package com.talvatia.wordplayfree.settings;

import android.content.SharedPreferences;
import android.content.res.Resources;

/**
 * Bundle of settings read from the preferences.
 * Wraps ScoringSettings, HotBlockSettings, AlternateInputSettings, ColorSettings, SoundSettings and VibrationSettings, to make it easier to pass these objects around. 
 *
 */
public final class GameSettings {
  public static GameSettings fromPreferences(
      SharedPreferences preferences, Resources res) {
    // ColorSettings is the only part that needs Resources, which it uses to turn color names into
    // color values.
    ScoringSettings scoringSettings = 
      ScoringSettings.fromPreferences(preferences);
    HotBlockSettings hotBlockSettings = 
      HotBlockSettings.fromPreferences(preferences);
    AlternateInputSettings alternateInputSettings =
      AlternateInputSettings.fromPreferences(preferences);
    ColorSettings colorSettings = 
      ColorSettings.fromPreferences(preferences, res);
    SoundSettings soundSettings = SoundSettings.fromPreferences(preferences);
    VibrationSettings vibrationSettings = 
      VibrationSettings.fromPreferences(preferences);

    return new GameSettings(scoringSettings, hotBlockSettings, 
        alternateInputSettings, colorSettings, soundSettings,
        vibrationSettings);
  }
  
  private final AlternateInputSettings alternateInput;
  private final ColorSettings colors;
  private final HotBlockSettings hotBlock;
  private final ScoringSettings scoring;
  private final SoundSettings sound;
  private final VibrationSettings vibration;
  
  private GameSettings(ScoringSettings scoring, HotBlockSettings hotBlock,
      AlternateInputSettings alternateInput, ColorSettings colors,
      SoundSettings sound, VibrationSettings vibration) {
    this.scoring = scoring;
    this.hotBlock = hotBlock;
    this.alternateInput = alternateInput;
    this.colors = colors;
    this.sound = sound;
    this.vibration = vibration;
  }
  public final HotBlockSettings getHotBlock() {
    return hotBlock;
  }
  /**
   * Writes the values straight into the held objects without re-reading preferences and without
   * the enableScoring check that fromPreferences applies, so useHotBlocks or keepHighScores can be
   * set true here even when scoring is disabled.
   */
  public final void updateSettings(int timeLimit, boolean keepHighScores, 
      boolean useHotBlocks, int hotBlockChangeInterval, 
      int hotBlockScoreMultiplier) {
    scoring.setTimeLimit(timeLimit);
    scoring.setKeepHighScores(keepHighScores);
    hotBlock.setUseHotBlocks(useHotBlocks);
    hotBlock.setInterval(hotBlockChangeInterval);
    hotBlock.setMultiplier(hotBlockScoreMultiplier);
  }
  public final AlternateInputSettings getAlternateInput() {
    return alternateInput;
  }
  public final ScoringSettings getScoring() {
   return scoring;
  }
  public final SoundSettings getSound() {
    return sound;
  }
  public final ColorSettings getColors() {
    return colors;
  }
  public final VibrationSettings getVibration() {
    return vibration;
  }
}
