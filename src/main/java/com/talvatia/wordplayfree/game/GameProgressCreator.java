package com.talvatia.wordplayfree.game;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * This reads in the same order GameProgress.writeToParcel writes: counts, words, flags, cells,
 * stamps.
 */
final class GameProgressCreator implements Parcelable.Creator {
    public GameProgress createFromParcel(Parcel source) {
        // Recreate lengths stored when serialized
        int[] counts = new int[4];
        source.readIntArray(counts);
        // Number of moves
        int moveCount = counts[0];
        // Number of words/hot flags
        int wordCount = counts[1];
        // Number of cells
        int cellCount = counts[2];
        // Number of words stamps
        int wordStampCount = counts[3];

        List words = new ArrayList();
        // The word list carries its own length, so wordCount only sizes the flag array.
        source.readStringList(words);
        boolean[] flagArr = new boolean[wordCount];
        source.readBooleanArray(flagArr);
        List flags = new ArrayList();
        for (boolean hot : flagArr) {
            flags.add(hot);
        }

        int[] cellArr = new int[cellCount];
        // Each array is allocated at its stored count before reading, matching what was written.
        source.readIntArray(cellArr);
        List cells = new ArrayList();
        for (int cell : cellArr) {
            cells.add(cell);
        }

        int[] wordStampArr = new int[wordStampCount];
        source.readIntArray(wordStampArr);
        List wordStamps = new ArrayList();
        for (int s : wordStampArr) {
            wordStamps.add(s);
        }
        return new GameProgress(moveCount, words, flags, cells, wordStamps);
    }

    public GameProgress[] newArray(int size) {
        return new GameProgress[size];
    }
}
