package com.talvatia.wordplayfree.dictionary;

/**
 * A dictionary source, providing a set of dictionary files and a frequency table.
 */
public interface DictionarySource {
    /**
     * Creates a <code>LexFileSet</code> which handles lexical files.
     */
    public LexFileSet createLexFileSet(int minLength, int maxLength);

    /**
     * Creates a <code>FrequencyTable</code>, which handles letter usage frequencies.
     */
    public FrequencyTable createFrequencyTable();
}
