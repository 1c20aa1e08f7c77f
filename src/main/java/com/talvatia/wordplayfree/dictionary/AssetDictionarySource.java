package com.talvatia.wordplayfree.dictionary;

/**
 * A <code>DictionarySource</code> consisting of a <code>LexFileSet</code> where the <code>.lex</code>
 * files and a <code>FrequencyTable</code> where the <code>dist</code> file reside in the
 * <code>assets</code> directory.
 */
public final class AssetDictionarySource implements DictionarySource {
    private final String dictName;

    public AssetDictionarySource(String dictName) {
        this.dictName = dictName;
    }

    /**
     * Both products get the same dictName, so lex files and dist come from one asset folder.
     */
    @Override
    public final LexFileSet createLexFileSet(int minLength, int maxLength) {
        return new AssetLexFileSet(dictName, minLength, maxLength);
    }

    @Override
    public final FrequencyTable createFrequencyTable() {
        return new AssetFrequencyTable(dictName);
    }
}
