/*
 * Tests the user word-list screens. Words added or removed in the blocked and additional tabs,
 * opened from settings, are stored as upper-case WordList tables for the dictionary. Game.generate
 * then applies those stored lists to the words it offers. A second test checks that only
 * 3-to-9-letter words of the dictionary's letters are accepted, with one toast for any skipped
 * input.
 */
package com.talvatia.wordplayfree.userlist.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.talvatia.wordplayfree.PrefClick;
import com.talvatia.wordplayfree.R;
import com.talvatia.wordplayfree.dictionary.DictionarySource;
import com.talvatia.wordplayfree.dictionary.DictionarySourceFactory;
import com.talvatia.wordplayfree.dictionary.FrequencyTable;
import com.talvatia.wordplayfree.dictionary.LexFileSet;
import com.talvatia.wordplayfree.generation.Game;
import com.talvatia.wordplayfree.generation.LetterGrid;
import com.talvatia.wordplayfree.settings.*;
import com.talvatia.wordplayfree.settings.activity.SettingsActivity;
import com.talvatia.wordplayfree.userlist.WordList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordListsTest {
	/**
	 * The tab's content intent is launched directly as its own activity.
	 */
	private static UserListEditActivity tab(UserListsActivity lists, String tag) {
		Intent i = shadowOf(shadowOf(lists.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		return Robolectric.buildActivity(UserListEditActivity.class, i).setup().get();
	}

	/**
	 * One dialog entry may hold several space-separated words.
	 */
	private static void add(UserListEditActivity a, String text) {
		a.findViewById(R.id.userListEditActivity_addWordsButton).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText)shadowOf(d).getView()).setText(text);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsEditedFromSettingsChangeGeneratedGames() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		PrefClick.click(settings, "manageWordListsPref");
		UserListsActivity lists = Robolectric.buildActivity(UserListsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		UserListEditActivity blocked = tab(lists, "blockedWordList");
		UserListEditActivity additional = tab(lists, "additionalWordList");
		add(additional, "tac");
		add(blocked, "cat sat");
		// The blocked list holds [CAT, SAT], so row 1 selects SAT, which the remove button then
		// deletes.
		blocked.getListView().performItemClick(null, 1, 1);
		blocked.findViewById(R.id.userListEditActivity_removeWordButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[TAC]", additional.words.toString());
		assertEquals("[CAT]", blocked.words.toString());

		// The lists as GameGenerator reads them, on a board that holds all these words.
		SettingsSnapshot s = new SettingsSnapshot(new DictionarySettings("US English", new boolean[2], new int[] { 3, 9 }),
			new BoardDisplaySettings(new boolean[1], new int[] { 2, 2 }), new MovementRules(new boolean[] { true, true, true }),
			new GridSize(new int[] { 1, 100 }));
		DictionarySource source = DictionarySourceFactory.create("US English");
		LexFileSet lex = source.createLexFileSet(3, 9);
		// The word files and frequency table load with the settings activity as context.
		lex.load(settings);
		FrequencyTable frequencies = source.createFrequencyTable();
		frequencies.load(settings);
		// The additional and blocked lists are read back from storage, just as they were saved by
		// the screens above.
		Game g = Game.generate(s, new LetterGrid(new String[] { "C", "A", "T", "S" }, 2, 2), lex, frequencies,
			new WordList(settings, "US English", "additional_words").getWords(), new WordList(settings, "US English", "blocked_words").getWords());
		// CAT is blocked and absent, TAC comes from the additional list, and SAT appears again
		// since it was removed from the blocked list.
		assertEquals("[ACT, ACTS, CAST, CATS, SAC, SAT, TAC]", g.getWords().toString());
	}

	/** Under a Turkish locale too, where a lower-case i would upper-case to a dotted capital. */
	@Test
	@Config(qualifiers = "tr")
	public void addedWordsMustBeThreeToNineDictionaryLetters() {
		Intent i = new Intent().putExtra("dictionaryName", "US English").putExtra("tableName", "blocked_words");
		UserListEditActivity a = Robolectric.buildActivity(UserListEditActivity.class, i).setup().get();
		// An extra space, a repeated word and a 9-letter word cause no toast; words are
		// upper-cased, and ABC is kept once.
		add(a, "Abc  abcdefghi abc");
		assertNull(ShadowToast.getLatestToast());
		// A 2-letter word, a word with a digit, a 10-letter word and an accented word are all
		// skipped under one toast; only XYZ is added.
		add(a, "ab x1z abcdefghij \u00e9t\u00e9 xyz");
		assertEquals("Skipped words that are not 3 to 9 letters of this dictionary.", ShadowToast.getTextOfLatestToast());
		assertEquals("[ABC, ABCDEFGHI, XYZ]", a.words.toString());
	}
}
