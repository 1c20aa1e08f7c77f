/*
 * Supplies LexFileSet with word files packed into the app's assets; load calls openLexStream once
 * for each length from minLength to maxLength and joins all the words into one array.
 */
package com.talvatia.wordplayfree.dictionary;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * A <code>LexFileSet</code> where the <code>.lex</code> files reside in the <code>assets</code>
 * directory.
 */
public final class AssetLexFileSet extends LexFileSet {
    public AssetLexFileSet(String dictName, int minLength, int maxLength) {
        super(dictName, minLength, maxLength);
    }

    @Override
    protected final InputStream openLexStream(Context context, String dictName, int length)
            throws IOException {
        // Length 5 of "US English" opens dicts/US English/5.lex; if any length fails to open, load
        // prints the IOException and its word array stays unset.
        return context.getAssets().open(
                String.format("dicts/%s/%d.lex", dictName, length)
        );
    }
}
