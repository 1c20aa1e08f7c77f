/*
 * Supplies LexFileSet with the numbered .lex files that DictionaryImportTask writes under external
 * storage; ExternalDictionarySource creates it for names that DictionarySourceFactory finds
 * starting with a space.
 */
package com.talvatia.wordplayfree.dictionary;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * A <code>LexFileSet</code> where the <code>.lex</code> files reside in an external storage
 * directory.
 */
public final class ExternalLexFileSet extends LexFileSet {
    public ExternalLexFileSet(String dictName, int minLength, int maxLength) {
        super(dictName, minLength, maxLength);
    }

    @Override
    protected final InputStream openLexStream(Context context, String dictName, int length)
            throws FileNotFoundException {
        // Length 3 of "Mine" opens Wordplay/dicts/Mine/3.lex under the storage root; the import
        // writes only lengths 3 to 9, so lengths outside that range have no file from it.
        return new FileInputStream(
                new File(
                        Environment.getExternalStorageDirectory(),
                        String.format("Wordplay/dicts/%s/%d.lex", dictName, length)
                        )
                );
    }
}
