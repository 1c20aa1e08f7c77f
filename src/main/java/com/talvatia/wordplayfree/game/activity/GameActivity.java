/*
 * Runs one timed game on a board. The grid state reports traced letters, cursor moves and
 * rotation, and the game progress reports found words and clock moves; this activity answers both
 * with tile highlights, sound, vibration and title updates. A ticker posted on the handler a
 * second after onResume keeps the clock going until onPause, the game's end or the summary stops
 * it. The game ends when the move count reaches the time limit or every word is found, and a
 * dialog then leads to the summary or the next game. Whatever result the run finishes with, the
 * game and this run's progress go back to the menu so it can be replayed.
 */
package com.talvatia.wordplayfree.game.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ui.widget.quickaction.ActionItem;
import ui.widget.quickaction.QuickActionBar;

import com.talvatia.wordplayfree.R;
import com.talvatia.wordplayfree.adapter.LetterTileAdapter;
import com.talvatia.wordplayfree.adapter.classifier.ListClassifier;
import com.talvatia.wordplayfree.game.GameProgress;
import com.talvatia.wordplayfree.game.GridListener;
import com.talvatia.wordplayfree.game.GridState;
import com.talvatia.wordplayfree.game.ProgressListener;
import com.talvatia.wordplayfree.game.feedback.SoundPlayer;
import com.talvatia.wordplayfree.game.feedback.VibrationPlayer;
import com.talvatia.wordplayfree.game.grid.BoardView;
import com.talvatia.wordplayfree.game.solver.AlternateMoveFactory;
import com.talvatia.wordplayfree.game.solver.MoveFactory;
import com.talvatia.wordplayfree.game.solver.StandardMoveFactory;
import com.talvatia.wordplayfree.generation.Game;
import com.talvatia.wordplayfree.settings.BoardDisplaySettings;
import com.talvatia.wordplayfree.settings.GameSettings;
import com.talvatia.wordplayfree.settings.SettingsSnapshot;

import java.util.List;
import java.util.Random;

/**
 * The game screen: the player traces words on the board against the clock. It must be passed
 * the game, and may be passed an earlier run of the same game to compare against and the
 * scoring and hot-block settings of a challenge.
 */
public class GameActivity extends Activity
	implements View.OnClickListener, GridListener, ProgressListener
{
	/// Request code for the summary screen.
	private static final int REQUEST_CODE_SUMMARY = 201;

	/// Result code asking the menu for the next game.
	private static final int RESULT_NEXT_GAME = 101;

	/// Result code asking the menu to play this game again.
	private static final int RESULT_REPLAY_GAME = 105;

	/// Sound effect numbers, in SoundPlayer's order.
	private static final int SOUND_LETTER_ADDED = 1;
	private static final int SOUND_WORD_FOUND = 2;
	private static final int SOUND_TIME_ALMOST_UP = 3;
	private static final int SOUND_GAME_ENDED = 4;
	private static final int SOUND_HOT_BLOCK_CHANGED = 5;

	/**
	 * Registers the activity as the click listener for the view with the given ID.
	 */
	private void registerClickListener(int viewId)
	{
		findViewById(viewId).setOnClickListener(this);
	}

	/**
	 * Sets a move handler on the board for the input mode in the settings. The movement rules
	 * read the board's width, so the snapshot carries the grid's current, possibly rotated,
	 * size.
	 */
	private void attachMoveHandler()
	{
		final SettingsSnapshot gameSettings = this.game.getSettings();
		final SettingsSnapshot boardSettings = new SettingsSnapshot(
				gameSettings.getDictionary(),
				new BoardDisplaySettings(
						new boolean[] { gameSettings.getBoard().getUseQuInsteadOfQ() },
						new int[] { this.gridState.getGrid().getWidth(), this.gridState.getGrid().getHeight() }),
				gameSettings.getRules(),
				gameSettings.getWordCounts());

		// The input-mode setting picks the factory; both build a controller over the same grid
		// state and wrap it in the handler set as the board's selection listener.
		final MoveFactory factory = (this.settings.getAlternateInput().getUseAlternateInput() ?
			new AlternateMoveFactory() :
			new StandardMoveFactory());
		this.gridView.setSelectionListener(
				factory.createHandler(factory.createController(boardSettings, this.gridState)));
	}

	/**
	 * Picks the cell of the next hot block and records it. A replay takes the cells of the
	 * earlier run while it has them, so both runs meet the same hot blocks.
	 */
	private int nextHotBlock()
	{
		// The number of cells recorded so far is the index of this pick, so a replay reads the
		// earlier run's cells in the same order: with three recorded earlier, picks 0 to 2 repeat
		// them and pick 3 is drawn at random.
		final int move = this.gameProgress.getCellCount();
		final int cell;
		if (this.previousProgress != null && move < this.previousProgress.getCellCount())
		{
			cell = this.previousProgress.getCell(move);
		}
		else
		{
			// nextInt spans every cell index from 0 to width times height minus one, for example 0
			// to 15 on a 4 by 4 board.
			cell = this.random.nextInt(this.game.getBoard().getWidth() * this.game.getBoard().getHeight());
		}
		// Every pick is recorded, replayed or random, which is what lets a later replay of this
		// run follow it.
		this.gameProgress.addCell(cell);
		return cell;
	}

	/**
	 * Scores the words found so far; a word traced through the hot block counts the multiplier.
	 */
	private int calculateScore()
	{
		// The score is rebuilt from the whole word list on every call. Flags run parallel to words
		// by index, so flag i tells whether word i was traced through the hot block; a 4-point
		// word with a multiplier of 3 adds 12.
		int score = 0;
		final List words = this.gameProgress.getWords();
		for (int i = 0; i < words.size(); ++i)
		{
			final int wordScore = this.game.wordScore((String)words.get(i));
			score += ((Boolean)this.gameProgress.getFlags().get(i) ?
				wordScore * this.settings.getHotBlock().getMultiplier() :
				wordScore);
		}
		return score;
	}

	/**
	 * Shows the word being traced, in the found-word colour when it was found already and in the
	 * easy colour when it is a word of the game still to find.
	 */
	private void showTracedWord()
	{
		final String word = this.gridState.getWord();
		// White stays when the traced letters are neither a game word nor pass through the hot
		// block; a game word's colour wins over the hot-block colour.
		int color = getResources().getColor(R.color.textColor_White);
		if (this.game.containsWord(word))
		{
			color = (this.gameProgress.getWords().contains(word) ?
				this.settings.getColors().getFoundWordColor() :
				this.settings.getColors().getEasyColor());
		}
		else if (this.settings.getHotBlock().getUseHotBlocks() && this.gridState.isCursorInPath())
		{
			color = this.settings.getColors().getHotBlockColor();
		}
		this.wordTextView.setTextColor(color);
		this.wordTextView.setText(word);
	}

	/**
	 * Called at the game's end, before the summary opens and on every pause, so the clock does not
	 * run while this screen is covered.
	 */
	private void stopClock()
	{
		this.handler.removeCallbacks(this.timerTickRunnable);
		// A tick that is running now reposts this field, so it must no longer hold the ticker.
		this.timerTickRunnable = null;
	}

	private boolean allWordsFound()
	{
		return this.gameProgress.getWords().size() == this.game.wordCount();
	}

	/**
	 * Over once the move count reaches the time limit or every word is found; with a limit of 180,
	 * move 180 ends it.
	 */
	private boolean isOver()
	{
		return this.gameProgress.getMoveCount() >= this.settings.getScoring().getTimeLimit() || allWordsFound();
	}

	/**
	 * Stops the clock, plays the game's end and asks what comes next.
	 */
	private void endGame()
	{
		// Stopping first keeps the clock from ticking on while the dialog waits for an answer.
		stopClock();
		if (this.settings.getSound().getOnGameEnded())
		{
			this.soundPlayer.playSound(SOUND_GAME_ENDED);
		}
		if (this.settings.getVibration().getVibrateOnGameEnded())
		{
			this.vibrationPlayer.vibrate(500);
		}
		showGameOverDialog();
	}

	/**
	 * Asks whether to see the summary or go on to the next game.
	 */
	private void showGameOverDialog()
	{
		// Not cancelable, so the back key cannot dismiss it; the player must pick the summary or
		// the next game.
		new AlertDialog.Builder(this)
			.setTitle(allWordsFound() ?
				R.string.gameActivity_allWordsFoundTitle :
				R.string.gameActivity_timeUpTitle)
			.setMessage(R.string.gameActivity_gameOverMessage)
			.setCancelable(false)
			.setPositiveButton(R.string.gameActivity_summaryButtonLabel, new GameDialogConfirmListener(this))
			.setNegativeButton(R.string.gameActivity_nextGameButtonLabel, new GameDialogCancelListener(this))
			.show();
	}

	/**
	 * Shows the time left, the words found of the game's total, how many the earlier run had found
	 * by this time, and the score while it is shown in the title.
	 */
	void updateTitle()
	{
		final int moveCount = this.gameProgress.getMoveCount();
		// Clamped at zero so the title never shows a negative time; with a limit of 180 and 45
		// moves, 135 is left and the format gets 2 and 15.
		final int timeLeft = Math.max(0, this.settings.getScoring().getTimeLimit() - moveCount);
		final StringBuilder sb = new StringBuilder(String.format(
				getString(R.string.gameActivity_titleFormat),
				timeLeft / 60,
				timeLeft % 60,
				this.gameProgress.getWords().size(),
				this.game.wordCount()));
		if (this.previousProgress != null)
		{
			// The earlier run's word count is taken at this run's move count, so both runs are
			// compared at the same point of the clock.
			sb.append(String.format(getString(R.string.gameActivity_titleComparisonFormat),
					this.previousProgress.countWordsUpTo(moveCount)));
		}
		if (this.scoreInTitle)
		{
			sb.append(String.format(getString(R.string.gameActivity_titleScoreFormat), calculateScore()));
		}
		setTitle(sb.toString());
	}

	/**
	 * Fades the points just scored on the board to the current alpha.
	 */
	void fadeScoreText()
	{
		this.gridView.fadePoints(this.scoreAlpha);
	}

	/**
	 * Stops the clock and shows the summary, which returns the result this game finishes with.
	 */
	void openSummary()
	{
		// The clock stops before the summary covers this screen; the summary's answer comes back
		// through onActivityResult.
		stopClock();
		final Intent intent = new Intent(this, SummaryActivity.class);
		intent.putExtra("game", this.game);
		intent.putExtra("gameProgress", this.gameProgress);
		if (this.previousProgress != null)
		{
			// Only a replay carries an earlier run, so the summary gets it just when there is one.
			intent.putExtra("oldProgress", this.previousProgress);
		}
		startActivityForResult(intent, REQUEST_CODE_SUMMARY);
	}

	/**
	 * Finishes with the pending result, handing back this game and its progress so that the
	 * menu can replay it.
	 */
	void finishWithResult()
	{
		final Intent data = new Intent();
		data.putExtra("oldGame", this.game);
		data.putExtra("oldProgress", this.gameProgress);
		// resultCode stays RESULT_NEXT_GAME unless restartLastGame or the summary's answer changed
		// it.
		setResult(this.resultCode, data);
		finish();
	}

	/**
	 * Asks the menu to play this game again, compared against this run.
	 */
	void restartLastGame()
	{
		this.resultCode = RESULT_REPLAY_GAME;
		finishWithResult();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == REQUEST_CODE_SUMMARY)
		{
			// The summary's own result code is passed on to the menu unchanged, together with this
			// game and run.
			this.resultCode = resultCode;
			finishWithResult();
		}
	}

	@Override
	public void onBackPressed()
	{
		// The neutral button's null listener only dismisses the dialog, and a dialog does not
		// pause the activity, so the clock keeps running while this is shown.
		new AlertDialog.Builder(this)
			.setTitle(R.string.gameActivity_endGameTitle)
			.setMessage(R.string.gameActivity_endGameMessage)
			.setPositiveButton(R.string.gameActivity_summaryButtonLabel, new GameDialogConfirmListener(this))
			.setNegativeButton(R.string.gameActivity_quitButtonLabel, new FinishGameDialogListener(this))
			.setNeutralButton(R.string.gameActivity_keepPlayingButtonLabel, null)
			.show();
	}

	@Override
	public void onClick(final View view)
	{
		switch (view.getId())
		{
			case R.id.gameActivity_rotateButton:
				// The move handler depends on the grid's width and height, which onRotated
				// rebuilds along with the tiles after a turn.
				this.gridState.rotate();
				break;

			case R.id.gameActivity_moreOptionsButton:
				// The bar is built anew on every tap, and each item's listener is handed both this
				// activity and the bar.
				final QuickActionBar actionBar = new QuickActionBar(view);
				actionBar.prepare();

				ActionItem actionItem = new ActionItem();
				actionItem.setIcon(getResources().getDrawable(R.drawable.filler));
				actionItem.setTitle(getString(R.string.gameActivity_showHelpActionItemLabel));
				actionItem.setOnClickListener(new GameHelpMenuListener(this, actionBar));
				actionBar.addItem(actionItem);

				actionItem = new ActionItem();
				actionItem.setIcon(getResources().getDrawable(R.drawable.filler));
				actionItem.setTitle(getString(R.string.gameActivity_restartActionItemLabel));
				actionItem.setOnClickListener(new RestartGameMenuListener(this, actionBar));
				actionBar.addItem(actionItem);

				actionItem = new ActionItem();
				actionItem.setIcon(getResources().getDrawable(R.drawable.filler));
				actionItem.setTitle(getString(R.string.gameActivity_scoreInTitleActionItemLabel));
				actionItem.setOnClickListener(new ToggleOptionMenuListener(this, actionBar));
				actionBar.addItem(actionItem);

				actionBar.show();
				break;

			default:
				break;
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Settings are read fresh from the shared preferences on each creation, then overridden by
		// a challenge's values below.
		this.settings = GameSettings.fromPreferences(PreferenceManager.getDefaultSharedPreferences(this), getResources());

		final Bundle extras = getIntent().getExtras();
		// The game extra is required, and extras is read without a null check, so the intent must
		// carry extras.
		this.game = extras.getParcelable("game");
		this.previousProgress = (extras.containsKey("oldProgress") ?
			extras.getParcelable("oldProgress") :
			null);
		// A challenge brings the challenger's scoring and hot-block settings.
		if (extras.containsKey("timeLimit"))
		{
			this.settings.updateSettings(
					extras.getInt("timeLimit"),
					extras.getBoolean("useScoring"),
					extras.getBoolean("useHotBlocks"),
					extras.getInt("hotBlockInterval"),
					extras.getInt("hotBlockMultiplier"));
		}

		// A fresh start begins an empty run on the game's board and shows the score in the title
		// when scoring is on; a recreated screen restores all three as onSaveInstanceState stored
		// them.
		if (savedInstanceState == null)
		{
			this.gameProgress = GameProgress.create();
			this.gridState = GridState.create(this.game.getBoard());
			this.scoreInTitle = this.settings.getScoring().getEnableScoring();
		}
		else
		{
			this.gameProgress = savedInstanceState.getParcelable("gameProgress");
			this.gridState = savedInstanceState.getParcelable("gridState");
			this.scoreInTitle = savedInstanceState.getBoolean("scoreInTitle");
		}
		// Set on both paths, so restored objects as well as new ones report to this activity.
		this.gameProgress.setListener(this);
		this.gridState.setListener(this);

		this.handler = new Handler();
		this.scoreTicker = new CountdownTicker(this);
		this.soundPlayer = new SoundPlayer(this);
		this.vibrationPlayer = new VibrationPlayer(this);
		this.random = new Random();

		setContentView(R.layout.game);
		this.wordTextView = (TextView)findViewById(R.id.gameActivity_wordTextView);

		// The board view must exist before attachMoveHandler, which sets its selection listener.
		this.gridView = new BoardView(this, this.gridState, this.settings.getColors().getSchemeColor(),
				getResources().getColor(R.color.textColor_White));
		((ViewGroup)findViewById(R.id.gameActivity_gridContainer)).addView(this.gridView);
		attachMoveHandler();

		// Found words are blue, and those traced through the hot block red.
		this.wordAdapter = new LetterTileAdapter(this, this.gameProgress.getWords(),
				new ListClassifier(this.gameProgress.getWords(), this.gameProgress.getFlags()));
		((ListView)findViewById(R.id.gameActivity_foundWordsListView)).setAdapter(this.wordAdapter);

		registerClickListener(R.id.gameActivity_rotateButton);
		registerClickListener(R.id.gameActivity_moreOptionsButton);

		// Only a fresh hot-block game places the first hot block here; a recreated screen keeps
		// the grid state it restored.
		if (savedInstanceState == null && this.settings.getHotBlock().getUseHotBlocks())
		{
			this.gridState.setCursor(nextHotBlock());
		}
		updateTitle();
		// A recreated screen whose game is over asks again what comes next.
		if (savedInstanceState != null && isOver())
		{
			showGameOverDialog();
		}
	}

	@Override
	protected void onPause()
	{
		stopClock();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// A finished game gets no clock, so a resumed finished game only waits on its dialog; the
		// first tick comes a second after resuming.
		if (!isOver())
		{
			this.timerTickRunnable = new ClockTickRunnable(this);
			this.handler.postDelayed(this.timerTickRunnable, 1000L);
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The same three values that onCreate's restore branch reads back.
		outState.putParcelable("gameProgress", this.gameProgress);
		outState.putParcelable("gridState", this.gridState);
		outState.putBoolean("scoreInTitle", this.scoreInTitle);
	}

	@Override
	public void onLetterAdded(int cellIndex)
	{
		this.gridView.selectTile(cellIndex);
		if (this.settings.getSound().getOnLetterAdded())
		{
			this.soundPlayer.playSound(SOUND_LETTER_ADDED);
		}
		showTracedWord();

		final String word = this.gridState.getWord();
		// No word counts once the game is over.
		if (!isOver() && this.game.containsWord(word) && !this.gameProgress.getWords().contains(word))
		{
			// The word counts as hot when the hot-block setting is on and the traced path passes
			// through the cursor cell.
			final boolean hot = this.settings.getHotBlock().getUseHotBlocks() && this.gridState.isCursorInPath();
			this.gameProgress.addWord(word, hot, this.settings.getColors().getSortFoundWords());
		}
	}

	@Override
	public void onLetterRemoved(int cellIndex)
	{
		this.gridView.deselectTile(cellIndex);
		showTracedWord();
	}

	@Override
	public void onCursorMoved(int oldCellIndex, int newCellIndex)
	{
		// -1 means no cell, so only a real old cell is restored and only a real new cell dimmed.
		if (oldCellIndex != -1)
		{
			this.gridView.restoreTile(oldCellIndex);
		}
		if (newCellIndex != -1)
		{
			this.gridView.dimTile(newCellIndex);
		}
	}

	@Override
	public void onRotated()
	{
		this.gridView.createTiles(this);
		attachMoveHandler();
	}

	@Override
	public void onReset()
	{
		// Only the traced path is cleared; found words, the clock and the hot block stay.
		this.gridState.clearPath();
	}

	@Override
	public void onWordAdded(String word, boolean hot)
	{
		this.wordAdapter.notifyDataSetChanged();
		if (this.settings.getSound().getOnWordFound())
		{
			this.soundPlayer.playSound(SOUND_WORD_FOUND);
		}
		if (this.settings.getVibration().getVibrateOnWordFound())
		{
			this.vibrationPlayer.vibrate(50);
		}

		// Points include the multiplier only for a hot word: 5 points at a multiplier of 2 give
		// 10.
		final int points = this.game.wordScore(word) *
			(hot ? this.settings.getHotBlock().getMultiplier() : 1);
		// A used hot block moves on.
		final int hotBlock = (hot ? nextHotBlock() : -1);
		// Posted rather than run at once, so the board update happens after this callback returns;
		// it gets the new hot-block cell, or -1 for none, and the points.
		this.handler.post(new DeferredGameUpdate(this, hotBlock, points));

		// Full alpha restarts the fade of the points; a pending tick is removed first so two fades
		// never run at once.
		this.scoreAlpha = 0xFF;
		this.handler.removeCallbacks(this.scoreTicker);
		this.handler.postDelayed(this.scoreTicker, 20);

		updateTitle();
		// Finding the last word ends the game at once, without waiting for the clock.
		if (allWordsFound())
		{
			endGame();
		}
	}

	@Override
	public void onProgressAdvanced()
	{
		updateTitle();
		final int moveCount = this.gameProgress.getMoveCount();
		final int timeLimit = this.settings.getScoring().getTimeLimit();

		// The hot block moves every interval moves and never at or past the limit: with an
		// interval of 15 it moves at 15, 30 and so on.
		if (this.settings.getHotBlock().getUseHotBlocks() && moveCount < timeLimit
			&& moveCount % this.settings.getHotBlock().getInterval() == 0)
		{
			this.gridState.setCursor(nextHotBlock());
			if (this.settings.getSound().getOnHotBlockChanged())
			{
				this.soundPlayer.playSound(SOUND_HOT_BLOCK_CHANGED);
			}
			if (this.settings.getVibration().getVibrateOnHotBlockChanged())
			{
				this.vibrationPlayer.vibrate(100);
			}
		}

		// Played exactly ten moves before the limit, for example at move 170 of 180.
		if (moveCount == timeLimit - 10 && this.settings.getSound().getOnTimeAlmostUp())
		{
			this.soundPlayer.playSound(SOUND_TIME_ALMOST_UP);
		}

		// Greater-or-equal, so a move count that passes the limit still ends the game.
		if (moveCount >= timeLimit)
		{
			endGame();
		}
	}

	///< The player's progress in this game.
	GameProgress gameProgress;

	///< Runs the clock and the deferred updates on the UI thread.
	Handler handler;

	///< The clock's ticker while the clock runs.
	Runnable timerTickRunnable;

	///< The alpha of the points just scored, faded by the score ticker.
	int scoreAlpha;

	///< The view of the game's board.
	BoardView gridView;

	///< Whether the title shows the score.
	boolean scoreInTitle;

	///< The game being played.
	private Game game;

	///< An earlier run of this game to compare against, or null.
	private GameProgress previousProgress;

	///< The board, the traced path and the hot block.
	private GridState gridState;

	///< The user-defined settings, with a challenge's settings applied.
	private GameSettings settings;

	///< The result this game finishes with.
	private int resultCode = RESULT_NEXT_GAME;

	/**
	 * Posted from onWordAdded 20 after each found word to fade the points shown on the board.
	 */
	private CountdownTicker scoreTicker;
	private SoundPlayer soundPlayer;
	private VibrationPlayer vibrationPlayer;
	/**
	 * Draws hot-block cells only once the earlier run's recorded cells run out.
	 */
	private Random random;
	private TextView wordTextView;
	/**
	 * Shows the live list of found words; onWordAdded notifies it of each addition.
	 */
	private ArrayAdapter wordAdapter;
}
