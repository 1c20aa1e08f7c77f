package com.talvatia.wordplayfree.settings;

import android.os.Parcel;

/**
 * Encapsulates settings related to the grid size for the board
 *
 */
public final class GridSize {
  private final int height;
  private final int width;
  /**
   * Index 0 is width and index 1 is height, the same order writeToParcel writes.
   */
  public GridSize(int[] colIntArray) {
    this.width = colIntArray[0];
    this.height = colIntArray[1];
  }
  public final int getHeight() {
    return height;
  }
  public final void writeToParcel(Parcel out) {
    out.writeIntArray(new int[] { width, height });
  }
  public final int getWidth() {
    return width;
  }
}
