/*
 * Holds the dictionary choice and the word-length bounds, with writeToParcel emitting fields in
 * the same order the constructor's arrays expect, so a reader can rebuild an equal object from the
 * parcel.
 */
package com.talvatia.wordplayfree.settings;

import android.os.Parcel;

public final class DictionarySettings {
  private final boolean useBlockList;
  private final int maxWordLength;
  private final int minWordLength;
  private final String lexName;
  private final boolean useAdditionalWordList;
  
  /**
   * booleanSettings holds useBlockList then useAdditionalWordList. logicalSettings holds the
   * minimum then the maximum word length, matching writeToParcel.
   */
  public DictionarySettings(String lexName, boolean[] booleanSettings, 
      int[] logicalSettings) {
    this.lexName = lexName;
    this.useBlockList = booleanSettings[0];
    this.useAdditionalWordList = booleanSettings[1];
    this.minWordLength = logicalSettings[0];
    this.maxWordLength = logicalSettings[1];
  }
  public final String getLexName() {
    return lexName;
  }
  /**
   * Writes the name first, then the boolean array, then the int array; reading back must follow
   * this order because parcel data is read sequentially.
   */
  public final void writeToParcel(Parcel out) {
    out.writeString(lexName);
    out.writeBooleanArray(new boolean[] { 
        useBlockList, useAdditionalWordList
    });
    out.writeIntArray(new int[] { minWordLength, maxWordLength });
  }
  public final boolean isSameAs(DictionarySettings other) {
    return lexName.equals(other.lexName)
      && minWordLength == other.minWordLength
      && maxWordLength == other.maxWordLength
      ;
  }
  public final int getMaxWordLength() {
    return maxWordLength;
  }
  public final int getMinWordLength() {
    return minWordLength;
  }
  /**
   * Strips a single leading space from the stored name, so " Custom" displays as "Custom"; a name
   * without a leading space is returned unchanged.
   */
  public final String getDisplayName() {
    return lexName.charAt(0) == ' ' 
      ? lexName.substring(1) 
      : lexName;
  }
}
