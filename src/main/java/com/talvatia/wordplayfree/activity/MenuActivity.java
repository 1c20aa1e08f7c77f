/*
 * Main menu that keeps a background pool of pre-generated games and launches them. onCreate shows
 * a changelog prompt once per version name, imports scores, creates the shared Random, starts a
 * GameGenerator from a settings snapshot, picks the full or free layout, builds the tiled logo and
 * binds the buttons. A settings broadcast restarts generation. New Game takes a queued game
 * through the two semaphores or opens the wait screen, and onActivityResult chains the next game,
 * a resumed game or a reopened settings screen by request and result code.
 */
package com.talvatia.wordplayfree.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.talvatia.wordplayfree.PackageSignatures;
import com.talvatia.wordplayfree.R;
import com.talvatia.wordplayfree.game.GameProgress;
import com.talvatia.wordplayfree.game.GridState;
import com.talvatia.wordplayfree.game.activity.GameActivity;
import com.talvatia.wordplayfree.game.grid.BoardView;
import com.talvatia.wordplayfree.generation.Game;
import com.talvatia.wordplayfree.generation.LetterGrid;
import com.talvatia.wordplayfree.generation.activity.WaitForGameActivity;
import com.talvatia.wordplayfree.scoring.ScoreImporter;
import com.talvatia.wordplayfree.settings.BoardDisplaySettings;
import com.talvatia.wordplayfree.settings.DictionarySettings;
import com.talvatia.wordplayfree.settings.GridSize;
import com.talvatia.wordplayfree.settings.MovementRules;
import com.talvatia.wordplayfree.settings.SettingsSnapshot;
import com.talvatia.wordplayfree.settings.activity.SettingsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Semaphore;

import ui.widget.quickaction.ActionItem;
import ui.widget.quickaction.QuickActionBar;

/**
 * Main menu activity that allows users to generate a new game
 */

public class MenuActivity extends Activity implements View.OnClickListener {
	private SettingsChangeReceiver settingsReceiver;
	/**
	 * freeSlots counts empty places in gameQueue and readyGames counts queued games; they start at
	 * 3 and 0 to match an empty queue of capacity 3. GameGenerator takes a free slot before adding
	 * a game and releases a ready permit after, and launchNextGame does the reverse.
	 */
	final Semaphore freeSlots = new Semaphore(3);
	final Semaphore readyGames = new Semaphore(0);
	final ArrayBlockingQueue gameQueue = new ArrayBlockingQueue(3);
	private GameGenerator generationTask;
	/**
	 * Shared by the logo shuffle, the choice of free-layout prompt and GameGenerator's grid
	 * generation; it is assigned in onCreate.
	 */
	Random random;

	private void populateLogo() {
		Resources res = getResources();
		int textColor = res.getColor(R.color.textColor_White);
		int[] colors = new int[] {
			R.color.blockColor_Blue,
			R.color.blockColor_Green,
			R.color.blockColor_Orange,
			R.color.blockColor_Pink,
			R.color.blockColor_Purple,
			R.color.blockColor_Red,
			R.color.blockColor_Yellow,
			R.color.blockColor_Gray
		};

		List<Integer> list = new ArrayList<Integer>();
		for (int i : colors) {
			list.add(i);
		}

		// Shuffling the eight colors gives each of the eight logo tiles a distinct color in random
		// order.
		Collections.shuffle(list, random);

		ViewGroup logo = (ViewGroup)findViewById(R.id.menuActivity_logoContainer);
		// The logo container must hold two row groups, each with four cell groups.
		for(int r = 0; r < 2; ++r) {
			ViewGroup row = (ViewGroup)logo.getChildAt(r);
			for(int c = 0; c < 4; ++c) {
				ViewGroup cell = (ViewGroup)row.getChildAt(c);

				// Cell (r, c) gets letter r*4+c of WORDPLAY and color list[r*4+c]; for example,
				// row 1, column 2 gives index 6, the letter A. Each cell shows a one-tile board.
				String[] word = new String[] { String.valueOf("WORDPLAY".charAt(r * 4 + c)) };
				GridState gs = GridState.create(new LetterGrid(word, 1, 1));
				cell.addView(new BoardView(this, gs, res.getColor(list.get(r * 4 + c)), textColor));
			}
		}
	}

	private void bindClickListener(int id) {
		findViewById(id).setOnClickListener(this);
	}

	private void launchNextGame() {
		try {
			// This waits until a game is ready; the permit means poll returns a game, and
			// releasing a free slot afterwards lets the generator build a replacement.
			readyGames.acquire();
		} catch (InterruptedException e) {
			return;
		}

		Game g = (Game)gameQueue.poll();
		freeSlots.release();

		Intent i = new Intent(this, GameActivity.class);
		i.putExtra("game", g);
		// Request code 200 sends the game screen's result back to onActivityResult.
		startActivityForResult(i, 200);
	}

	private void startGameOrWait() {
		// With a ready permit the game starts at once; otherwise the wait screen opens under
		// request code 203.
		if (readyGames.availablePermits() != 0) {
			launchNextGame();
		} else {
			startActivityForResult(new Intent(this, WaitForGameActivity.class), 203);
		}
	}

	/**
	 * Launch new generation task with current settings to populate gameQueue
	 */
	final void restartGeneration() {
		// Cancel old thread
		if (generationTask != null) {
			// cancel(true) interrupts the old task; the games it queued stay, but the new task's
			// first step drops those that don't match the new settings.
			generationTask.cancel(true);
		}

		// Create snapshot from current settings
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String lexName = prefs.getString("lexName", "US English");
		boolean[] dictionaryBooleans = new boolean[] {
				prefs.getBoolean("useBlockList", true),
				prefs.getBoolean("useAdditionalWordList", true)
		};
		int[] dictionaryIntegers = new int[] {
				prefs.getInt("minWordLen", 3),
				prefs.getInt("maxWordLen", 9)
		};
		DictionarySettings dictionaryDef = new DictionarySettings(lexName, dictionaryBooleans, dictionaryIntegers);

		boolean[] tileBooleans = new boolean[] {
				prefs.getBoolean("useQuInsteadOfQ", true)
		};
		int width = prefs.getInt("gridWidth", 4);
		// Height follows width unless non-square grids are allowed, so gridWidth 5 with that
		// switch off gives a 5x5 board whatever gridHeight holds.
		int height = width;
		if (prefs.getBoolean("allowNonSquareGrid", false)) {
			height = prefs.getInt("gridHeight", 4);
		}
		int[] tileIntegers = new int[] {
				width,
				height
		};
		BoardDisplaySettings boardDef = new BoardDisplaySettings(tileBooleans, tileIntegers);

		boolean[] ruleBooleans = new boolean[] {
				prefs.getBoolean("blocksMustBeAdjacent", true),
				prefs.getBoolean("mayBend", true),
				prefs.getBoolean("mayMoveDiagonally", true),
		};
		MovementRules rulesDef = new MovementRules(ruleBooleans);

		int minimumWordCount = prefs.getInt("minWordCount", 1);
		// Without the limit switch the maximum is 10000, so the default bounds are 1 to 10000
		// words; with the switch on and no stored value they are 1 to 200.
		int maximumWordCount = 10000;
		if (prefs.getBoolean("limitWordCount", false)) {
			maximumWordCount = prefs.getInt("maxWordCount", 200);
		}
		GridSize wordCountDef = new GridSize(new int[] { minimumWordCount, maximumWordCount } );

		SettingsSnapshot settings = new SettingsSnapshot(dictionaryDef, boardDef, rulesDef, wordCountDef);

		// Launch new thread
		generationTask = new GameGenerator(this, settings);
		generationTask.execute((Object[])null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Intent i;
		// Request code 200 is a game, 202 the settings screen and 203 the wait screen; any result
		// code not handled here leaves the menu showing.
		switch (requestCode) {
			case 200:
				if (resultCode == 101) { // Game completed
					startGameOrWait();
				} else if (resultCode == 105) { // Game not completed
					// An unfinished game is relaunched with its saved game and progress, so data
					// must carry both extras when the result is 105.
					Game g = (Game)data.getParcelableExtra("oldGame");
					GameProgress p = (GameProgress)data.getParcelableExtra("oldProgress");
					i = new Intent(this, GameActivity.class);
					i.putExtra("game", g);
					i.putExtra("oldProgress", p);
					startActivityForResult(i, 200);
				}
				break;
			case 202:
				// Result 102 reopens the settings screen under the same request code.
				if (resultCode == 102) {
					i = new Intent(this, SettingsActivity.class);
					startActivityForResult(i, 202);
				}
				break;
			case 203:
				// The wait screen returns 100 once a game is ready, so launchNextGame can take it.
				if (resultCode == 100) {
					launchNextGame();
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
			case R.id.menuActivity_newGameButton:
				startGameOrWait();
				break;
			case R.id.menuActivity_viewHelpFileButton:
				i = new Intent(this, WebViewActivity.class);
				i.putExtra("url", "file:///android_asset/help.html");
				startActivity(i);
				break;
			case R.id.menuActivity_changeSettingsButton:
				i = new Intent(this, SettingsActivity.class);
				startActivityForResult(i, 202);
				break;
			case R.id.menuActivity_shareButton:
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.menuActivity_shareSubject));
				sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.menuActivity_shareText));
				startActivity(sendIntent);
				break;
			case R.id.menuActivity_marketButton:
				i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("market://details?id=com.talvatia.wordplayfree"));
				startActivity(i);
				break;
			case R.id.menuActivity_moreOptionsButton:
				ActionItem actionItem;
				// The popup is rebuilt on each tap and anchored to the more-options button. Each
				// item listener receives the bar, and the high-score and challenge listeners
				// dismiss it first.
				QuickActionBar menu = new QuickActionBar(findViewById(R.id.menuActivity_moreOptionsButton));
				menu.prepare();

				// High scores
				actionItem = new ActionItem();
				actionItem.setIcon(getResources().getDrawable(R.drawable.filler));
				actionItem.setTitle(getString(R.string.menuActivity_viewHighScoresActionItemLabel));
				actionItem.setOnClickListener(new HighScoresClickListener(this, menu));
				menu.addItem(actionItem);

				// Challenge code
				actionItem = new ActionItem();
				actionItem.setIcon(getResources().getDrawable(R.drawable.filler));
				actionItem.setTitle(getString(R.string.menuActivity_newGameFromChallengeCodeActionItemLabel));
				actionItem.setOnClickListener(new ChallengeCodeClickListener(this, menu));
				menu.addItem(actionItem);

				// Feedback
				actionItem = new ActionItem();
				actionItem.setIcon(getResources().getDrawable(R.drawable.filler));
				actionItem.setTitle(getString(R.string.menuActivity_sendFeedbackActionItemLabel));
				actionItem.setOnClickListener(new FeedbackClickListener(this, menu));
				menu.addItem(actionItem);

				// Twitter
				actionItem = new ActionItem();
				actionItem.setIcon(getResources().getDrawable(R.drawable.filler));
				actionItem.setTitle(getString(R.string.menuActivity_followOnTwitterActionItemLabel));
				actionItem.setOnClickListener(new TwitterClickListener(this, menu));
				menu.addItem(actionItem);

				// Upgrade to full version - only if the full version isn't installed
				if (!PackageSignatures.hasMatchingSignature(this)) {
					actionItem = new ActionItem();
					actionItem.setIcon(getResources().getDrawable(R.drawable.filler));
					actionItem.setTitle(getString(R.string.menuActivity_upgradeActionItemLabel));
					actionItem.setOnClickListener(new RateClickListener(this, menu));
					menu.addItem(actionItem);
				}

				menu.show();
				break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PackageManager manager = this.getPackageManager();
		PackageInfo info;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			// The key is seenChangelog_ plus the version name, and it is stored before the dialog
			// opens, so the prompt appears once per version name.
			String key = String.format("seenChangelog_%s", version);
			if (!sharedPreferences.contains(key)) {
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean(key,true);
				editor.commit();

				new AlertDialog.Builder(this)
								.setTitle(getString(R.string.menuActivity_viewChangelogTitle))
								.setMessage(String.format(getString(R.string.menuActivity_viewChangelogMessageFormat), version))
								.setPositiveButton(getString(android.R.string.yes), new HelpClickListener(this))
								.setNegativeButton(getString(android.R.string.no), null).show();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		ScoreImporter.importAll(this);
		// random is assigned before restartGeneration and populateLogo because the generator and
		// the logo shuffle both read it.
		random = new Random();

		// Begin generation thread
		restartGeneration();
		// Use the free layout unless the full version is installed
		if (PackageSignatures.hasMatchingSignature(this)) {
			// Both layouts must provide the logo container and every button bound below, since
			// findViewById is used on whichever layout was set.
			setContentView(R.layout.menu);
		} else {
			setContentView(R.layout.menu_free);
			// Show one or the other of "please support development" / "please review / rate" text view
			if(random.nextInt(5) <= 1) {
				findViewById(R.id.menuActivity_pleaseSupportDevelopmentTextView).setVisibility(View.GONE);
			} else {
				findViewById(R.id.menuActivity_pleaseReviewOrRateTextView).setVisibility(View.GONE);
			}
		}
		populateLogo();

		// Set up click handlers
		bindClickListener(R.id.menuActivity_newGameButton);
		bindClickListener(R.id.menuActivity_viewHelpFileButton);
		bindClickListener(R.id.menuActivity_changeSettingsButton);
		bindClickListener(R.id.menuActivity_shareButton);
		bindClickListener(R.id.menuActivity_marketButton);
		bindClickListener(R.id.menuActivity_moreOptionsButton);

		// Set up settings change receiver
		settingsReceiver = new SettingsChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.talvatia.wordplayfree.SETTINGS_UPDATED");
		// The receiver calls restartGeneration on each SETTINGS_UPDATED broadcast; onDestroy
		// unregisters it.
		registerReceiver(settingsReceiver, filter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Android stops the menu only after the wait screen's onCreate has registered its
		// receiver, so a game queued before it listened is announced to it again here.
		if (readyGames.availablePermits() != 0) {
			sendBroadcast(new Intent("com.talvatia.wordplayfree.GAME_AVAILABLE"));
		}
	}

	@Override
	public void onDestroy() {
		// Cancelling interrupts the generator so it stops filling the queue for an activity that
		// is going away.
		if (generationTask != null) {
			generationTask.cancel(true);
		}

		unregisterReceiver(settingsReceiver);

		super.onDestroy();
	}
}
