package com.talvatia.wordplayfree.game;

public interface ProgressListener {
    /**
     * hot receives the argument of that name given to GameProgress.addWord.
     */
    void onWordAdded(String word, boolean hot);
    void onProgressAdvanced();
}
