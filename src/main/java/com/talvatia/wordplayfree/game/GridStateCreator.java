/*
 * Rebuilds a GridState from a Parcel by reading the grid and then a one-element int array holding
 * the cursor. This is the order GridState.writeToParcel uses, and the rebuilt state starts with an
 * empty path.
 */
package com.talvatia.wordplayfree.game;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvatia.wordplayfree.generation.LetterGrid;

import java.util.ArrayList;

final class GridStateCreator implements Parcelable.Creator {
    public GridState createFromParcel(Parcel source) {
        LetterGrid grid = LetterGrid.fromParcel(source);
        int[] arr = new int[1];
        source.readIntArray(arr);
        int cursor = arr[0];
        return new GridState(grid, cursor, new ArrayList());
    }

    public GridState[] newArray(int size) {
        return new GridState[size];
    }
}
