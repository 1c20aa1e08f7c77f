package com.talvatia.wordplayfree.dictionary;

import android.content.Context;

import com.talvatia.wordplayfree.settings.BoardDisplaySettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * A table of letter frequencies in some dictionary.
 * <p>The table consists of a pair of arrays, one containing a set of all letters found within the
 * dictionary corresponding to this table and the other containing the cumulative probabilities
 * of the letters.  It is implied that the letter array is arranged in ascending order.</p>
 */
public abstract class FrequencyTable {
    private final String dictName;

    private char[] letters;
    private float[] cumulativeProbs;


    public FrequencyTable(String dictName) {
        this.dictName = dictName;
    }

    /**
     * Derived classes implement this to open a stream for a <code>dist</code> file.
     */
    protected abstract InputStream openStream(Context context, String dictName)
            throws IOException;

    /**
     * Loads the table from a <code>dist</code> file.
     * <p>
     * When <code>dist</code> files are generated, the letters are arranged in ascending order.
     * A <code>FrequencyTable</code> therefore provides for a set of special letters arranged in
     * ascending order.
     * </p><p>
     * This method will log a message to <code>System.err</code> if an I/O exception is thrown.
     * </p>
     * @param context Application context used for file I/O.
     */
    public final void load(Context context) {
        // Expected layout: a count line, then for each letter a letter line (only its first
        // character is used) followed by a cumulative probability line. Letters must be ascending
        // and probabilities non-decreasing.
        try {
            // Open dist I/O streams and read the first line to get the letter count.
            InputStream dist = openStream(context, dictName);
            InputStreamReader distReader = new InputStreamReader(dist);
            BufferedReader distBufReader = new BufferedReader(distReader);
            // A missing or non-numeric count throws NumberFormatException, and a short file makes
            // charAt or parseFloat fail on null. Neither is an IOException, so neither is caught
            // here.
            int numLetters = Integer.parseInt(
                    distBufReader.readLine()
                    );

            // Load all letters and their probabilities
            letters = new char[numLetters];
            cumulativeProbs = new float[numLetters];
            for (int i = 0; i < numLetters; i++) {
                // Read the next line; we need the first character.
                String nextLine = distBufReader.readLine();

                // Set the next letter
                letters[i] = nextLine.charAt(0);

                // Read the next line; we need the probability
                nextLine = distBufReader.readLine();

                // Set the next probability
                cumulativeProbs[i] = Float.parseFloat(nextLine);
            }

            distBufReader.close();
            distReader.close();
            dist.close();
        } catch (IOException ioex) {
            // If reading fails after allocation, the remaining slots stay '\0' and 0.0f.
            ioex.printStackTrace();
        }
    }

    /**
     * Returns a set of special letters arranged in ascending order.
     */
    public final char[] getLetters() {
        // Returns the internal array itself; null until load() allocates it.
        return letters;
    }

    /**
     * Generates a grid of letters based upon the statistics in this frequency table.
     * <p>
     * The width and height of the grid is equal to those provided by the <code>settings</code>
     * parameter.
     * </p>
     * @param settings Provides the grid's width and height.
     * @param rng Random number generator for picking letters at random.
     * @return A grid of letters stored as an array arranged in row-major order.
     */
    public final char[] generateGrid(BoardDisplaySettings settings, Random rng) {
        // Requires a completed load(). The grid is boardWidth * boardHeight cells, so a 4x4 board
        // gives 16 letters.
        int boardWidth = settings.getWidth();
        int boardHeight = settings.getHeight();
        int boardSize = boardWidth * boardHeight;

        // Generate the new letter grid
        char[] letters = new char[boardSize];

        // Fill up each square
        for (int y = 0; y < boardHeight; y++)
            for (int x = 0; x < boardWidth; x++) {
                // Pick a random floating point number between 0.0f and 1.0f.
                float prob = rng.nextFloat();

                // Choose a letter such that its cumulative probability is greater than the random
                // floating point number.
                int i;

                // Picks the first cumulative value strictly above prob. With {0.1, 0.3, 1.0} and
                // prob 0.25 it picks letters[1]. nextFloat() is below 1.0, so a last entry of 1.0
                // always matches. With zero letters the fallback reads index -1 and throws.
                for (i = 0; i < cumulativeProbs.length; i++)
                    if (cumulativeProbs[i] > prob) {
                        // Row-major index: width 4, x=1, y=2 gives 9.
                        letters[y * boardWidth + x] = this.letters[i];
                        break;
                    }

                // Fall back to the last letter if no cumulative probability exceeds the random
                // number.
                if (i == cumulativeProbs.length)
                    letters[y * boardWidth + x] = this.letters[this.letters.length - 1];
            }

        // Return the generated letter grid
        return letters;
    }

    /**
     * Returns a <code>Map</code> associating letters with scores.  The letters are the special
     * letters specified by this lookup table, and the scores are <code>Integer</code> objects.
     * Letters have been binned so that only four values are allowed: 5, 10, 25, and 50.
     * <p><ul>
     * <li>5 corresponds to natural frequencies of 5% or more.</li>
     * <li>10 corresponds to natural frequencies between 2.5% and 5%.</li>
     * <li>25 corresponds to natural frequencies between 1.0% and 2.5%.</li>
     * <li>50 corresponds to natural frequencies less than 1.0%.</li>
     * </ul></p>
     * @return A <code>Map</code> that can be used to look up a letter's score.
     */
    public final Map getLetterScores() {
        // Keys are autoboxed Characters, so the TreeMap iterates them in ascending order. Each
        // letter's own probability is its cumulative value minus the previous one; cumulative 0.20
        // then 0.23 gives 0.03, scored 10. Lower bounds are inclusive: exactly 0.05 scores 5 and
        // exactly 0.01 scores 25.
        Map letterScores = new TreeMap();

        // We keep track of both the previous probability and the current cumulative probability.
        float lastProb = 0.0f;

        // Go through each letter.
        for (int i = 0; i < letters.length; i++) {
            // Get the normal probability.
            float normalProb = cumulativeProbs[i] - lastProb;

            // Bin the letter by its normal probability.
            if (normalProb < 0.01)
                letterScores.put(letters[i], Integer.valueOf(50));
            else if (normalProb < 0.025)
                letterScores.put(letters[i], Integer.valueOf(25));
            else if (normalProb < 0.05)
                letterScores.put(letters[i], Integer.valueOf(10));
            else
                letterScores.put(letters[i], Integer.valueOf(5));

            // Update the previous probability.
            lastProb = cumulativeProbs[i];
        }

        // Return the resulting map.
        return letterScores;
    }
}
