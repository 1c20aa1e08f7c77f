package com.talvatia.wordplayfree.dictionary;

/**
 * Creates a <code>DictionarySource</code> from a name.
 * <p>A name not starting with a space represents an asset <code>DictionarySource</code>.</p>
 * <p>A name consisting of a space followed by the dictionary name represents an external
 * <code>DictionarySource</code>.</p>
 */
public final class DictionarySourceFactory {
    public static DictionarySource create(String name) {
        // An empty name throws from charAt(0). " Mine" becomes external "Mine"; "Mine" stays an
        // asset name.
        return 
            name.charAt(0) == ' ' ?
                    new ExternalDictionarySource(name.substring(1)) :
                    new AssetDictionarySource(name);
    }
}
