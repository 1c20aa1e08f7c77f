package com.talvatia.wordplayfree.game;

public interface ProgressListener {
    /**
     * isNewWord receives the valid argument given to GameProgress.addWord.
     */
    void onWordAdded(String word, boolean isNewWord);
    void onProgressAdvanced();
}
