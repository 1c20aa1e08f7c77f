/*
 * Keeps the running record of one game: a move counter, the words with a parallel list of hot
 * flags, the move at which each word was added, and a list of cell indices. addWord and advance
 * change the record and then call the ProgressListener, so setListener must be called before
 * either of them. The state can be written to an Android Parcel and read back in the same order by
 * GameProgressCreator, or flattened into one string by serialize.
 */
package com.talvatia.wordplayfree.game;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Record of one game: words with parallel hot-block flags, the move at which each word was added,
 * and the cells the hot block has taken.
 */
public class GameProgress implements Parcelable {

    private int moveCount;
    private final List words;
    private final List flags;
    private final List cells;
    private final List wordStamps;
    private ProgressListener listener;

    public GameProgress(int moveCount, List words, List flags, List cells, List wordStamps) {
        this.moveCount = moveCount;
        this.words = words;
        this.flags = flags;
        this.cells = cells;
        this.wordStamps = wordStamps;
    }

    public final int getCellCount() {
        return cells.size();
    }

    public final void advance() {
        moveCount += 1;
        listener.onProgressAdvanced();
    }

    public final int getMoveCount() {
        return moveCount;
    }

    public final void addCell(int cell) {
        cells.add(cell);
    }

    public final void addWord(String word, boolean hot, boolean sort) {
        // With sort, Collections.binarySearch on an absent word returns minus the insertion point
        // minus one, so this recovers the insertion point: adding "bee" to [ant, cat] gives -2 and
        // then pos 1. The sorted branch expects the list to be sorted already and the word not yet
        // in it.
        int pos = sort ? (-Collections.binarySearch(words, word) - 1) : words.size();
        words.add(pos, word);
        flags.add(pos, hot);
        // The stamp always goes at the end, even when the word is inserted in the middle, so
        // stamps follow the order in which words were added, not the order of the word list.
        wordStamps.add(moveCount);
        listener.onWordAdded(word, hot);
    }

    /**
     * Counts the leading stamps not greater than moveId and stops at the first larger one. This
     * relies on the stamps being nondecreasing, which holds for those added by addWord because
     * moveCount only grows.
     */
    public final int countWordsUpTo(int moveId) {
        int count = 0;
        for (Object obj : wordStamps) {
            int wordMove = (Integer) obj;
            if (wordMove <= moveId) {
                count += 1;
            } else {
                break;
            }
        }
        return count;
    }

    public final int getCell(int index) {
        return (Integer) cells.get(index);
    }

    public final List getWords() {
        return words;
    }

    public final List getFlags() {
        return flags;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        int wordCount = words.size();
        int cellCount = cells.size();
        int wordStampCount = wordStamps.size();

        // Store lengths so we can recreate arrays
        int[] counts = new int[4];
        counts[0] = moveCount;
        counts[1] = wordCount;
        counts[2] = cellCount;
        counts[3] = wordStampCount;

        boolean[] flagArr = new boolean[wordCount];
        for (int i = 0; i < wordCount; ++i) flagArr[i] = (Boolean) this.flags.get(i);

        int[] cellArr = new int[cellCount];
        for (int i=0; i<cellCount; ++i) cellArr[i] = (Integer) cells.get(i);

        int[] wordStampArr = new int[wordStampCount];
        for (int i=0; i<wordStampCount; ++i) wordStampArr[i] = (Integer) wordStamps.get(i);

        // The write order must match the read order in GameProgressCreator: counts, words, flags,
        // cells, stamps.
        dest.writeIntArray(counts);
        dest.writeStringList(words);
        dest.writeBooleanArray(flagArr);
        dest.writeIntArray(cellArr);
        dest.writeIntArray(wordStampArr);
    }

    public static final Parcelable.Creator CREATOR = new GameProgressCreator();

    public final void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public static GameProgress create() {
        List words = new ArrayList();
        List flags = new ArrayList();
        List cells = new ArrayList();
        List wordStamps = new ArrayList();
        return new GameProgress(0, words, flags, cells, wordStamps);
    }

    public final String serialize() {
        StringBuilder sb = new StringBuilder();
        // Every field, the last one included, is followed by a no-break space. The four counts
        // come first and mark where each list that follows ends.
        sb.append(moveCount).append('\u00a0');
        sb.append(words.size()).append('\u00a0');
        sb.append(cells.size()).append('\u00a0');
        sb.append(wordStamps.size()).append('\u00a0');
        for (String w : (List<String>)words) {
            sb.append(w).append('\u00a0');
        }
        for (boolean flag : (List<Boolean>)flags) {
            sb.append(flag).append('\u00a0');
        }
        for (int i : (List<Integer>)cells) {
            sb.append(i).append('\u00a0');
        }
        for (int i : (List<Integer>)wordStamps) {
            sb.append(i).append('\u00a0');
        }
        return sb.toString();
    }
}
