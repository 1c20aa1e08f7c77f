package com.talvatia.wordplayfree.dictionary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import org.apache.commons.lang.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Constructs a dictionary by importing text data.
 *
 * The dictionary consists of the files
 * <code>3.lex</code>, <code>4.lex</code>, <code>5.lex</code>, <code>6.lex</code>,
 * <code>7.lex</code>, <code>8.lex</code>, and <code>9.lex</code> and a file called <code>dist</code>.
 * To avoid blocking the UI thread, we run an asynchronous task to do the building.
 *
 */
final class DictionaryImportTask extends AsyncTask {
    // Activity
    private Activity activity;

    // Configuration data
    private final String dictName;
    private final String filePath;

    public DictionaryImportTask(
            Activity activity, String dictName, String filePath) {
        super();

        this.activity = activity;
        this.dictName = dictName;
        this.filePath = filePath;
    }

    /**
     * Canonical paths resolve "." and "..". The added separator requires dir to be strictly below
     * baseDir, so baseDir itself and a sibling such as "dictsX" are refused. Any IOException
     * counts as outside.
     */
    private static boolean isWithin(File baseDir, File dir) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String dirPath = dir.getCanonicalPath();
            return dirPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private Void buildDictionary() {
        // Create an array of sets of strings, one per word length from 3 to 9.
        TreeSet[] words = new TreeSet[7];
        for (int i = 0; i < words.length; i++)
            words[i] = new TreeSet();

        // And a TreeSet for recording the letters.
        TreeSet letters = new TreeSet();

        // Read the words, then the letters.
        try {
            File file = new File(filePath);

            FileInputStream inputStream = new FileInputStream(file);

            InputStreamReader reader = new InputStreamReader(inputStream);
            BufferedReader bufReader = new BufferedReader(reader);

            String nextLine;

            // Read words while there are still words to read.
            while ((nextLine = bufReader.readLine()) != null) {
                // Skip any word that is not alphanumeric.
                if (StringUtils.isAlphanumeric(nextLine)) {
                    // Similarly, skip any word with a length not in the given range.
                    if (nextLine.length() < 3 ||
                            nextLine.length() > 9)
                        continue;

                    // Get the uppercase version of the word and add it to the set.
                    nextLine = nextLine.toUpperCase(Locale.ENGLISH);
                    words[nextLine.length() - 3].add(nextLine);

                    // Record the letters.
                    char[] nextLetters = nextLine.toCharArray();
                    for (char letter : nextLetters)
                        letters.add(Character.valueOf(letter));
                }
            }

            bufReader.close();
            reader.close();
            inputStream.close();
        } catch (Exception e) {
            // Any exception while reading, including a missing file, clears letters. The empty
            // check below then reports failure, as it does for input with no accepted words.
            e.printStackTrace();

            letters.clear();
        }

        if (letters.isEmpty()) {
            // Something went horribly wrong.  Broadcast a failure and exit.
            Intent intent = new Intent();
            intent.setAction("com.talvatia.wordplayfree.IMPORT_FAILED");
            activity.sendBroadcast(intent);

            return null;
        }

        File extDir = Environment.getExternalStorageDirectory();

        File dictsDir = new File(extDir, "Wordplay/dicts/");
        File dictDir = new File(extDir, String.format("Wordplay/dicts/%s/", dictName));
        // dictName is user text; a name like "../x" canonicalizes outside dicts and is refused
        // before anything is written.
        if (!isWithin(dictsDir, dictDir)) {
            // The name does not denote a folder inside the dictionaries folder.
            Intent intent = new Intent();
            intent.setAction("com.talvatia.wordplayfree.IMPORT_FAILED");
            activity.sendBroadcast(intent);

            return null;
        }
        dictDir.mkdirs();

        // The set of letters is converted into a list for indexed access.
        List letterList = new ArrayList(letters);

        // Write to files named 3 through 9 and count all letters.
        int[] letterCounts = new int[letterList.size()];
        // letterList keeps the TreeSet's ascending order, which the dist file and FrequencyTable
        // rely on. totalLetters is above 0 here because letters is non-empty.
        long totalLetters = 0;
        try {
            // Create each file, then write the number of words and the words.
            for (int i = 0; i < 7; i++) {
                {
                    File outFile = new File(
                            dictDir,
                            String.format(
                                    "%d.lex",
                                    (i + 3)
                                    )
                            );

                    FileOutputStream outStream = new FileOutputStream(outFile);

                    OutputStreamWriter writer = new OutputStreamWriter(outStream);
                    BufferedWriter bufWriter = new BufferedWriter(writer);

                    // Write the number of words for this number of letters.
                    bufWriter.write(String.valueOf(words[i].size()));
                    bufWriter.newLine();

                    Iterator itr = words[i].iterator();
                    while (itr.hasNext()) {
                        String currentWord = (String) itr.next();

                        bufWriter.write(currentWord);
                        bufWriter.newLine();

                        // Count letters.
                        {
                            char[] wordLetters = currentWord.toCharArray();
                            // Every letter is present, since letterList was built from these same
                            // words. indexOf boxes the char and searches linearly.
                            for (char letter : wordLetters)
                                letterCounts[letterList.indexOf(letter)]++;
                        }

                        // Capture the total number of letters.
                        totalLetters += currentWord.length();
                    }

                    bufWriter.close();
                    writer.close();
                    outStream.close();
                }
            }

            float[] probabilities = new float[letterList.size()];

            // Compute the probabilities.
            {
                float prevProb = 0.0f;

                // The last entry is forced to 1.0f rather than summed, so float rounding cannot
                // leave it below any nextFloat(). Counts {2,3,5} of 10 give 0.2, 0.5, 1.0.
                for (int i = 0; i < probabilities.length - 1; i++) {
                    probabilities[i] = prevProb + (float) letterCounts[i] / totalLetters;

                    prevProb = probabilities[i];
                }

                probabilities[probabilities.length - 1] = 1.0f;
            }

            // Write each letter and cumulative probability.
            {
                File distFile = new File(dictDir, "dist");

                FileOutputStream distOutStream = new FileOutputStream(distFile);

                OutputStreamWriter distWriter = new OutputStreamWriter(distOutStream);
                BufferedWriter distBufWriter = new BufferedWriter(distWriter);

                // First the number of letters.
                distBufWriter.write(String.valueOf(letterList.size()));
                distBufWriter.newLine();

                // Then the letter/probability pair.
                for (int i = 0; i < probabilities.length; i++) {
                    // A letter line then its probability line, the order FrequencyTable.load
                    // reads.
                    distBufWriter.write(String.valueOf(letterList.get(i)));
                    distBufWriter.newLine();

                    distBufWriter.write(String.valueOf(probabilities[i]));
                    distBufWriter.newLine();
                }

                distBufWriter.close();
                distWriter.close();
                distOutStream.close();
            }
        } catch (Exception e) {
            // A file that cannot be written leaves the dictionary incomplete: broadcast a failure.
            e.printStackTrace();

            Intent intent = new Intent();
            intent.setAction("com.talvatia.wordplayfree.IMPORT_FAILED");
            activity.sendBroadcast(intent);

            return null;
        }

        Intent intent = new Intent();
        intent.setAction("com.talvatia.wordplayfree.IMPORT_COMPLETE");
        activity.sendBroadcast(intent);

        return null;
    }

    @Override
    protected final Object doInBackground(Object... sender) {
        // Runs off the UI thread; the result reaches the UI only through the broadcasts.
        return buildDictionary();
    }
}
