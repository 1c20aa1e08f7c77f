package com.talvatia.wordplayfree.settings;

import android.os.Parcel;

/**
 * Encapsulates the display-related settings for the board.
 * 
 *
 */
public final class BoardDisplaySettings {
  
  private final boolean useQuInsteadOfQ;
  private final int height;
  private final int width;
  
  /**
   * The use-QU-instead-of-Q flag must be at booleanSettings[0], with width and height at
   * displaySettings[0] and [1].
   * This is the order writeToParcel writes them.
   */
  public BoardDisplaySettings(boolean[] booleanSettings, int[] displaySettings) {
    this.useQuInsteadOfQ = booleanSettings[0];
    this.width = displaySettings[0];
    this.height = displaySettings[1];
  }
  public final int getHeight() {
    return height;
  }
  public final void writeToParcel(Parcel out) {
    out.writeBooleanArray(new boolean[] { useQuInsteadOfQ });
    out.writeIntArray(new int[] { width, height });
  }
  /**
   * Compares all three fields; other must not be null.
   */
  public final boolean isSameAs(BoardDisplaySettings other) {
    return useQuInsteadOfQ == other.useQuInsteadOfQ
      && width == other.width
      && height == other.height
      ;
  }
  public final int getWidth() {
    return width;
  }
  public final boolean getUseQuInsteadOfQ() {
    return useQuInsteadOfQ;
  }
}
