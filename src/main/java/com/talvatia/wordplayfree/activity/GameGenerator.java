/*
 * Runs in the background to keep MenuActivity's queue of up to three pre-built games filled for
 * one fixed SettingsSnapshot. It first drops queued games that no longer match, then loads the
 * dictionary, the frequency table and the optional user word lists. It then loops, generating
 * grids until one yields a word count within bounds. Each accepted game takes a free slot, joins
 * gameQueue, releases a ready permit and is announced by a GAME_AVAILABLE broadcast. The loop ends
 * only on cancellation or interruption, and the activity's semaphores and queue are the state it
 * shares with launchNextGame, which uses them in the reverse order.
 */
package com.talvatia.wordplayfree.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.talvatia.wordplayfree.dictionary.DictionarySource;
import com.talvatia.wordplayfree.dictionary.DictionarySourceFactory;
import com.talvatia.wordplayfree.dictionary.FrequencyTable;
import com.talvatia.wordplayfree.dictionary.LexFileSet;
import com.talvatia.wordplayfree.generation.Game;
import com.talvatia.wordplayfree.generation.LetterGrid;
import com.talvatia.wordplayfree.settings.SettingsSnapshot;
import com.talvatia.wordplayfree.userlist.WordList;

import java.util.ArrayList;
import java.util.List;

/**
 * Handler to asynchronously generate new games according to the specified
 * settings
 */

final class GameGenerator extends AsyncTask<Object, Object, Void> {
    private MenuActivity activity;
    private final SettingsSnapshot settings;

    public GameGenerator(MenuActivity activity, SettingsSnapshot settings) {
        this.activity = activity;
        this.settings = settings;
    }

    private Void generate() {
        // Drop queued games that don't match the new settings
        for (Object object : activity.gameQueue) {
            Game replace = (Game) object;
            if (!replace.matchesSettings(settings)) {
                try {
                    // Taking a ready permit before removing the game keeps readyGames equal to the
                    // number of games in the queue; this waits while no permit is free. Freeing a
                    // slot afterwards lets a replacement be queued.
                    activity.readyGames.acquire();
                    activity.gameQueue.remove(replace);
                    activity.freeSlots.release();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // Load dictionary
        DictionarySource source = DictionarySourceFactory
                .create(settings.getDictionary().getLexName());
        // The word-length bounds from the settings are passed in, so the dictionary is built for
        // that range only.
        LexFileSet dictionary = source.createLexFileSet(settings
                .getDictionary().getMinWordLength(), settings
                .getDictionary().getMaxWordLength());
        dictionary.load(activity);

        FrequencyTable frequencyTable = source.createFrequencyTable();
        frequencyTable.load(activity);

        // Words from usr list
        List<String> dynamicWords;
        // Both list preferences default to true when never set, so the user lists are used unless
        // switched off.
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("useAdditionalWordList", true)) {
            WordList usrList = new WordList(activity, settings
                    .getDictionary().getLexName(), "additional_words");
            dynamicWords = usrList.getWords();
            usrList.close();
        } else {
            dynamicWords = new ArrayList<String>();
        }

        // Words from stop list
        List<String> stopWords;
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("useBlockList", true)) {
            WordList stopList = new WordList(activity, settings
                    .getDictionary().getLexName(), "blocked_words");
            stopWords = stopList.getWords();
            stopList.close();
        } else {
            stopWords = new ArrayList<String>();
        }

        // Keep only additional words within the allowed length range
        List<String> validDynamicWords = new ArrayList<String>();
        // For example, with a 3 to 9 range, a 2-letter additional word is dropped and an 8-letter
        // one is kept.
        for (String word : dynamicWords) {
            if (word.length() >= settings
                    .getDictionary().getMinWordLength()
                    && word.length() <= settings.getDictionary()
                    .getMaxWordLength()) {
                validDynamicWords.add(word);
            }
        }

        Game g;
        while (!isCancelled()) {
            // Retries until the word count fits the bounds from settings.getWordCounts(), or the
            // task is cancelled; g may then be out of range.
            do {
                char[] grid = frequencyTable.generateGrid(settings
                        .getBoard(), activity.random);
                LetterGrid letterGrid = LetterGrid.fromLetters(settings
                        .getBoard(), grid);
                g = Game.generate(settings, letterGrid, dictionary,
                        frequencyTable, validDynamicWords, stopWords);
            } while (!isCancelled() && (g.wordCount() < settings.getWordCounts()
                    .getMinWordCount() || g.wordCount() > settings.getWordCounts()
                    .getMaxWordCount()));

            if (isCancelled()) {
                return null;
            }
            // Wait for a free slot
            try {
                // This blocks while three games are already queued; cancel(true) interrupts the
                // wait, which ends the task.
                activity.freeSlots.acquire();
            } catch (InterruptedException e) {
                return null;
            }

            // Make this game available
            activity.gameQueue.add(g);
            // The ready permit is released only after the add, so a consumer that acquires it
            // always finds a game to poll.
            activity.readyGames.release();

            // Notify listeners
            Intent i = new Intent();
            // This is the action that MenuActivity.onStop resends while a game is still waiting.
            i.setAction("com.talvatia.wordplayfree.GAME_AVAILABLE");
            activity.sendBroadcast(i);
        }
        return null;
    }

    /**
     * Runs generate on the AsyncTask worker thread; the parameters are ignored because
     * restartGeneration passes null.
     */
    @Override
    protected final Void doInBackground(Object... params) {
        return generate();
    }
}
