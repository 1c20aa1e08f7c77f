package com.talvatia.wordplayfree.settings;

import android.os.Parcel;

/**
 * Bundle of the dictionary, board, movement and word count settings,
 * written to a parcel together.
 * 
 *
 */
public final class SettingsSnapshot {
  private final BoardDisplaySettings board;
  private final DictionarySettings dictionary;
  private final GridSize wordCounts;
  private final MovementRules rules;
  public SettingsSnapshot(DictionarySettings dictionarySettings, 
      BoardDisplaySettings boardDisplaySettings, 
      MovementRules movementRules,
      GridSize wordCountBounds) {
    this.dictionary = dictionarySettings;
    this.board = boardDisplaySettings;
    this.rules = movementRules;
    this.wordCounts = wordCountBounds;
  }
  
  public final BoardDisplaySettings getBoard() {
    return board;
  }
  /**
   * Parcel data is read sequentially, so restoring a snapshot must read dictionary, board, rules
   * and word counts in exactly this order.
   */
  public final void writeToParcel(Parcel out) {
    dictionary.writeToParcel(out);
    board.writeToParcel(out);
    rules.writeToParcel(out);
    wordCounts.writeToParcel(out);
  }
  public final MovementRules getRules() {
    return rules;
  }
  public final GridSize getWordCounts() {
    return wordCounts;
  }
  public final DictionarySettings getDictionary() {
    return dictionary;
  }
}
