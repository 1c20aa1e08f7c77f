/*
 * Holds three immutable movement flags taken from a boolean array. The array order (adjacency,
 * then bending, then diagonal movement) matches the order writeToParcel writes, so a parcel's
 * array can rebuild an equal object.
 */
package com.talvatia.wordplayfree.settings;

import android.os.Parcel;

/**
 * Encapsulates movement rules, which govern words. 
 *
 */
public final class MovementRules {
  private final boolean blocksMustBeAdjacent;
  private final boolean mayBend;
  private final boolean mayMoveDiagonally;

  public MovementRules(boolean[] booleanSettings) {
    this.blocksMustBeAdjacent = booleanSettings[0];
    this.mayBend = booleanSettings[1];
    this.mayMoveDiagonally = booleanSettings[2];
  }
  public final void writeToParcel(Parcel out) {
    out.writeBooleanArray(new boolean[] { 
        blocksMustBeAdjacent, mayBend, mayMoveDiagonally
    });
  }
  public final boolean getMayBend() {
    return mayBend;
  }
  /**
   * Two rule sets are the same only when all three flags match field by field.
   */
  public final boolean isSameAs(MovementRules other) {
    return blocksMustBeAdjacent == other.blocksMustBeAdjacent
      && mayBend == other.mayBend
      && mayMoveDiagonally == other.mayMoveDiagonally
      ;
  }
  public final boolean getMayMoveDiagonally() {
    return mayMoveDiagonally;
  }
  public final boolean getBlocksMustBeAdjacent() {
    return blocksMustBeAdjacent;
  }
}
