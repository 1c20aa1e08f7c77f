package com.talvatia.wordplayfree.dictionary;

/**
 * A <code>DictionarySource</code> consisting of a <code>LexFileSet</code> where the <code>.lex</code>
 * files and a <code>FrequencyTable</code> where the <code>dist</code> file reside in an external
 * storage directory.
 */
public final class ExternalDictionarySource implements DictionarySource {
    private final String dictName;

    public ExternalDictionarySource(String dictName) {
        this.dictName = dictName;
    }

    /**
     * dictName arrives without the leading space, so both products resolve under
     * Wordplay/dicts/<dictName>.
     */
    @Override
    public final LexFileSet createLexFileSet(int minLength, int maxLength) {
        return new ExternalLexFileSet(dictName, minLength, maxLength);
    }

    @Override
    public final FrequencyTable createFrequencyTable() {
        return new ExternalFrequencyTable(dictName);
    }
}
