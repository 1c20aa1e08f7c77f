/*
 * Supplies FrequencyTable with a dist file from external storage, which is the folder
 * DictionaryImportTask writes to, so imported dictionaries load through the same load method as
 * asset ones.
 */
package com.talvatia.wordplayfree.dictionary;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * A <code>FrequencyTable</code> where the <code>dist</code> file resides in an external storage
 * directory.
 */
public final class ExternalFrequencyTable extends FrequencyTable {
    public ExternalFrequencyTable(String dictName) {
        super(dictName);
    }

    @Override
    protected final InputStream openStream(Context context, String dictName)
            throws FileNotFoundException {
        // The path is resolved under the external storage root, so "Mine" opens
        // Wordplay/dicts/Mine/dist there; FileInputStream throws FileNotFoundException if the file
        // is absent or can't be read.
        return new FileInputStream(
                new File(
                        Environment.getExternalStorageDirectory(),
                        String.format("Wordplay/dicts/%s/dist", dictName)
                        )
                );
    }
}
