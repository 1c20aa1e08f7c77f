package com.talvatia.wordplayfree.dictionary;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A set of *.lex files which will be loaded into memory.
 * <p>The set represents several .lex files, each containing words of a single length.  The
 * lengths are specified consecutively, where <code>minLength</code> is the shortest length and
 * <code>maxLength</code> is the longest.  All words will be contained within a single array.</p>
 */
public abstract class LexFileSet {
    private final String dictName;
    private final int minLength;
    private final int maxLength;

    private String[] words;


    /**
     * The range must satisfy minLength <= maxLength + 1, because load() sizes its arrays as
     * maxLength - minLength + 1 (3 to 9 gives 7). A larger minLength makes that size negative and
     * load() throws NegativeArraySizeException.
     */
    public LexFileSet(String dictName, int minLength, int maxLength) {
        this.dictName = dictName;
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    /**
     * Derived classes implement this to open a *.lex stream.
     */
    protected abstract InputStream openLexStream(Context context, String dictName, int length)
            throws IOException;

    /**
     * Loads the dictionaries into a single array of <code>String</code>.
     * <p>
     * If <code>minLength</code> and <code>maxLength</code> span a large range, then this method
     * may consume a large amount of memory.
     * </p><p>
     * This method will log a message to <code>System.err</code> if an I/O exception is thrown.
     * </p><p>
     * In some cases, this method may result in <code>words</code> being <code>null</code>.
     * </p>
     *
     * @param context Context used for dictionary file I/O.
     */
    public final void load(Context context) {
        // Set up the streams
        InputStream[] streams =
                new InputStream[maxLength - minLength + 1];
        InputStreamReader[] readers =
                new InputStreamReader[maxLength - minLength + 1];
        BufferedReader[] bufReaders =
                new BufferedReader[maxLength - minLength + 1];

        // Prepare for loading words
        int[] wordCounts = new int[maxLength - minLength + 1];
        // Every file's count line is read before any word, so the total is known and the array is
        // allocated once. A missing count line gives parseInt a null, and the resulting
        // NumberFormatException is not caught below.
        try {
            // Open streams and begin reading
            for (int i = 0; i < wordCounts.length; i++) {
                streams[i] = openLexStream(context, dictName, minLength + i);
                readers[i] = new InputStreamReader(streams[i]);
                bufReaders[i] = new BufferedReader(readers[i]);

                // Read the first line to get the number of words.
                wordCounts[i] = Integer.parseInt(
                        bufReaders[i].readLine()
                        );
            }

            // Create the array of words
            int totalWordCount = 0;
            for (int i = 0; i < wordCounts.length; i++)
                totalWordCount += wordCounts[i];
            words = new String[totalWordCount];

            // Read the words into the array
            int wordNum = 0;
            // Words are packed file by file in ascending length. With 3..5, all 3-letter words
            // come first, then 4-letter, then 5-letter.
            for (int i = 0; i < wordCounts.length; i++)
                for (int j = 0; j < wordCounts[i]; j++) {
                    words[wordNum] = bufReaders[i].readLine();
                    wordNum++;
                }

            // Close the streams
            for (int i = 0; i < wordCounts.length; i++) {
                bufReaders[i].close();
                readers[i].close();
                streams[i].close();
            }
        } catch (IOException ioex) {
            ioex.printStackTrace();
        }
    }

    /**
     * Returns the words as a single array of <code>String</code>.
     */
    public final String[] getWords() {
        // This is the array load() filled. It is null until load() reaches the allocation.
        return words;
    }
}
