package com.talvatia.wordplayfree.settings;

import android.os.Parcel;

/**
 * Encapsulates the bounds on the number of words in a generated game
 *
 */
public final class GridSize {
  private final int maxWordCount;
  private final int minWordCount;
  /**
   * Index 0 is the minimum and index 1 the maximum word count, the same order writeToParcel
   * writes.
   */
  public GridSize(int[] wordCounts) {
    this.minWordCount = wordCounts[0];
    this.maxWordCount = wordCounts[1];
  }
  public final int getMaxWordCount() {
    return maxWordCount;
  }
  public final void writeToParcel(Parcel out) {
    out.writeIntArray(new int[] { minWordCount, maxWordCount });
  }
  public final int getMinWordCount() {
    return minWordCount;
  }
}
