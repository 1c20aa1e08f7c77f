package com.talvatia.wordplayfree.game.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ui.widget.quickaction.ActionItem;
import ui.widget.quickaction.QuickActionBar;

import com.talvatia.wordplayfree.PackageSignatures;
import com.talvatia.wordplayfree.R;
import com.talvatia.wordplayfree.adapter.GridTileAdapter;
import com.talvatia.wordplayfree.adapter.LetterTileAdapter;
import com.talvatia.wordplayfree.adapter.classifier.ListClassifier;
import com.talvatia.wordplayfree.ads.AdBannerController;
import com.talvatia.wordplayfree.activity.WebViewActivity;
import com.talvatia.wordplayfree.game.GameProgress;
import com.talvatia.wordplayfree.game.GridState;
import com.talvatia.wordplayfree.game.grid.BoardView;
import com.talvatia.wordplayfree.generation.Game;
import com.talvatia.wordplayfree.generation.WordFinder;
import com.talvatia.wordplayfree.scoring.HighScoreTable;
import com.talvatia.wordplayfree.settings.GameSettings;
import com.talvatia.wordplayfree.userlist.WordList;

import java.util.Locale;

/**
 * Displays the final state of the game when a game ends. Allows the user to
 * examine the words formed in more detail.
 * 
 */
public class SummaryActivity extends ListActivity implements View.OnClickListener {

	/**
	 * Result code for the new-game button. It must stay distinct from the 105 that
	 * LocalChallengeMenuListener sets on this same activity.
	 */
	private static final int RESULT_NEW_GAME = 101;

	/// Calculates the score for the given user-specific game progress.
	private int calculateScore(final GameProgress gameProgress)
	{
		// Flagged words score their base value times the hot-block multiplier. With multiplier 3,
		// a 6-point flagged word adds 18 and an unflagged one adds 6.
		final int bonusLetterScoreMultiplier = this.settings.getHotBlock().getMultiplier();

		int currentScore = 0;
		// getFlags() is read at the same index as getWords(), so it must be at least as long. An
		// empty word list scores 0.
		for (int i = 0; i < gameProgress.getWords().size(); ++i)
		{
			final int wordScore = this.game.wordScore((String)gameProgress.getWords().get(i));

			currentScore += ((Boolean)gameProgress.getFlags().get(i) ?
				wordScore * bonusLetterScoreMultiplier :
				wordScore);
		}

		return currentScore;
	}

	/**
	 * Registers the activity as the click listener for the object with the
	 * given ID.
	 * 
	 * @param viewId the ID of the view to register this activity for as a
	 * click listener.
	 */
	private void registerClickListener(int viewId)
	{
		findViewById(viewId).setOnClickListener(this);
	}

	/**
	 * Highlights the path corresponding to the nth item in the list of words.
	 * 
	 * @param position the position of the item in the list.
	 */
	private void highlightWord(final int position)
	{
		final String word = (String)getListView().getItemAtPosition(position);

		// The path comes back as a long, with bit i standing for grid cell i.
		final long path = WordFinder.findPath(
				this.game.getSettings(),
				this.game.getBoard(),
				word);

		// Earlier highlights are cleared first, so only one word's path is lit at a time.
		gridView.deselectAll();

		// Each bit of the path marks one cell of the grid
		for (int i = 0;
		i < this.game.getSettings().getBoard().getWidth() *
			this.game.getSettings().getBoard().getHeight();
		++i)
		{
			// Java masks a long's shift distance to six bits, so this only maps cells one-to-one
			// while the grid has at most 64 cells.
			final long mask = 1L << i;
			// True only when bit i is set. For example, path 0b101 lights cells 0 and 2.
			if ((mask | path) == path)
			{
				gridView.selectTile(i);
			}
		}
	}

	/**
	 * Listener for button presses.
	 * 
	 * @param view the view that was clicked.
	 */
	@Override
	public void onClick(final View view)
	{
		switch (view.getId())
		{
			// Start a new game
			case R.id.summaryActivity_newGameButton:
				// The caller reads the result after finish() returns control.
				setResult(RESULT_NEW_GAME);
				finish();
				break;

				// Add the selected word to block list
			case R.id.summaryActivity_blockWordButton:
				// With no row tapped yet, nothing is blocked.
				if (this.selectedPosition != ListView.INVALID_POSITION)
				{
					final ListView listView = getListView();
					this.wordBlocklist.addWord(this, (String)listView.getItemAtPosition(this.selectedPosition),
							true);
				}
				break;

				// Show quick action menu with options
			case R.id.summaryActivity_moreOptionsButton:
				// A new bar, anchored to the button, is built on every press.
				final QuickActionBar actionBar = new QuickActionBar(findViewById(R.id.summaryActivity_moreOptionsButton));
				actionBar.prepare();

				// Each item's listener dismisses this bar before acting.
				ActionItem actionItem = new ActionItem();
				actionItem.setIcon(getResources().getDrawable(R.drawable.filler));
				actionItem.setTitle(this.getString(R.string.summaryActivity_localChallengeActionItemLabel));
				actionItem.setOnClickListener(new LocalChallengeMenuListener(this, actionBar));
				actionBar.addItem(actionItem);

				actionItem = new ActionItem();
				actionItem.setIcon(getResources().getDrawable(R.drawable.filler));
				actionItem.setTitle(this.getString(R.string.summaryActivity_onlineChallengeActionItemLabel));
				actionItem.setOnClickListener(new OnlineChallengeMenuListener(this, actionBar));
				actionBar.addItem(actionItem);

				actionItem = new ActionItem();
				actionItem.setIcon(getResources().getDrawable(R.drawable.filler));
				actionItem.setTitle(this.getString(R.string.summaryActivity_showHelpActionItemLabel));
				actionItem.setOnClickListener(new SummaryHelpMenuListener(this, actionBar));
				actionBar.addItem(actionItem);

				actionBar.show();
				break;

				// Default case is ignored
			default:
				break;
		}
	}

	/**
	 * Starts a summary activity. The summary activity must be passed the game
	 * and the user's progress, and may be passed a previous progress to
	 * compare against.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Get settings
		this.settings = GameSettings.fromPreferences(PreferenceManager.getDefaultSharedPreferences(this), this.getResources());

		// Get game data
		final Bundle intentExtras = getIntent().getExtras();
		// The game and gameProgress extras are required. Neither they nor getExtras() are checked
		// for null.
		this.game = intentExtras.getParcelable("game");
		this.progress = intentExtras.getParcelable("gameProgress");

		// Optional extra: compare to previous progress
		if (intentExtras.containsKey("oldProgress"))
		{
			this.previousProgress = intentExtras.getParcelable("oldProgress");
		}
		else
		{
			this.previousProgress = null;
		}

		// Initialize the grid state
		this.gridState = GridState.create(this.game.getBoard());

		// Load the blocking list, if it exists
		this.wordBlocklist = new WordList(this, this.game.getSettings().getDictionary().getLexName(), "blocked_words");

		// Score checks and dialogs run only on first creation, so rotation and other recreation do
		// not prompt again.
		if (savedInstanceState == null)
		{
			// Initialize the selected position to nothing
			this.selectedPosition = ListView.INVALID_POSITION;

			final boolean scoringEnabled = this.settings.getScoring().getKeepHighScores();

			// If scoring is enabled, check top scores
			if (scoringEnabled)
			{
				// Percentage of the game's total. For example, 45 points in a 180-point game gives
				// 25.
				final int score = calculateScore(progress);

				// Was this a "qualifying" score?
				final int percentage =
					(int)((float)(score * 100) / this.game.totalScore());

				// moveCount counts one-second ticks. For example, 30 points over 90 ticks gives
				// 30*60/90 = 20 per minute.
				final int scoresPerMin =
					(int)((float)(score * 60) / progress.getMoveCount());

				final HighScoreTable pctScoreTable = new HighScoreTable(
						this,
						this.game.getSettings().getDictionary().getLexName(),
						"pct");

				final HighScoreTable scorePerMinuteTable = new HighScoreTable(
						this,
						this.game.getSettings().getDictionary().getLexName(),
						"ppm");

				// Either table qualifying is enough. If the percentage table qualifies, the
				// per-minute table is not consulted.
				final boolean qualified =
					(
							pctScoreTable.isTopScore(percentage, score) ||
							scorePerMinuteTable.isTopScore(scoresPerMin, score));

				// Both tables are closed here. The score itself is handed on to ScoresActivity by
				// the name dialog's listener.
				pctScoreTable.close();

				scorePerMinuteTable.close();

				if (qualified)
				{
					// The listener keeps this field and reads the typed name when OK is pressed.
					final EditText edittext = new EditText(SummaryActivity.this);
					new AlertDialog.Builder(SummaryActivity.this)
					.setTitle(
							SummaryActivity.this.getString(
									R.string.summaryActivity_newHighScoreTitle))
									.setMessage(
											String.format(
													SummaryActivity.this.getString(
															R.string.summaryActivity_newHighScoreMessage),
															SummaryActivity.this.getString(
																	R.string.summaryActivity_meName)))
																	.setView(edittext)
																	.setPositiveButton(SummaryActivity.this.getString(android.R.string.ok),
			new HighScoreNameDialogListener(SummaryActivity.this, edittext, percentage, scoresPerMin, score)).show();
				}
			}

			// If it was a full clear, display a standard dialog
			final boolean gameClear = game.wordCount() == progress.getWords().size();
			// A full clear is when every word in the game was found. This dialog can appear
			// together with the high-score dialog.
			if (gameClear)
			{
				new AlertDialog.Builder(SummaryActivity.this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle(R.string.summaryActivity_congratulationsDialogTitle)
				.setMessage(R.string.summaryActivity_congratulationsDialogMessage)
				.setPositiveButton(android.R.string.ok, null).show();
			}

		}
		else
		// Restore game state if necessary
		{
			// challengeId is restored so a later online-challenge press reuses it instead of
			// uploading again.
			selectedPosition = savedInstanceState.getInt("selectedItemPosition");
			if (savedInstanceState.containsKey("challengeId"))
			{
				challengeId = savedInstanceState.getString("challengeId"); // Load ID
			}
		}

		// Set content based on package signature
		if (PackageSignatures.hasMatchingSignature(this))
		{
			// With a matching signature no ad banner is made, and adBanner stays null. onPause,
			// onResume and onDestroy check for that.
			setContentView(R.layout.summary);
		} else
		{
			setContentView(R.layout.summary_free);

			// Only the summary_free layout is expected to hold this container.
			final ViewGroup viewContainer = (ViewGroup)findViewById(R.id.summaryActivity_adViewFlipperContainer);
			adBanner = new AdBannerController(this, viewContainer,
					"YOUR_AD_PUBLISHER_ID", "YOUR_AD_UNIT_ID");
		}

		// Set visibility of "this game vs previous game" header
		if (previousProgress != null)
		{
			findViewById(R.id.summaryActivity_comparisonHeaderContainer)
			.setVisibility(View.VISIBLE);
		}

		// Register for click events
		registerClickListener(R.id.summaryActivity_blockWordButton);
		registerClickListener(R.id.summaryActivity_moreOptionsButton);
		registerClickListener(R.id.summaryActivity_newGameButton);

		// Populate list view and board
		final int textColor = getResources().getColor(R.color.textColor_White);
		final int colorScheme = settings.getColors().getSchemeColor();
		final ListAdapter adapter =
			(previousProgress == null ?
			new LetterTileAdapter(this, game.getWords(), new ListClassifier(progress.getWords(), progress.getFlags())) :
			new GridTileAdapter(this, game.getWords(), new ListClassifier(progress.getWords(), progress.getFlags()),
					new ListClassifier(previousProgress.getWords(), previousProgress.getFlags())));
		setListAdapter(adapter);
		// Single choice keeps one row checked, matching the single highlighted path.
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// Dynamically set grid view and game summary
		final ViewGroup viewContainer = (ViewGroup)findViewById(R.id.summaryActivity_gridContainer);
		// The board view needs the container, so it is added only after setContentView.
		gridView = new BoardView(this, gridState, colorScheme, textColor);
		viewContainer.addView(gridView);

		// Dynamically set game summary view
		final StringBuilder sb = new StringBuilder();
		final TextView gameSummary = (TextView)findViewById(R.id.summaryActivity_gameSummaryTextView);

		// moveCount advances once per second, so 125 shows as 2:05.
		final int minutes = progress.getMoveCount() / 60;
		final int seconds = progress.getMoveCount() % 60;

		final int wordChange;
		if (previousProgress == null)
		{
			wordChange = 0;
		}
		else
		{
			wordChange = progress.getWords().size() -
					previousProgress.getWords().size();
		}

		final String wordChangeString;
		if (wordChange == 0)
		{
			wordChangeString = "";
		}
		else if (wordChange > 0)
		{
			// Negative values print their own minus sign, so only the positive case adds "+".
			wordChangeString = String.format(" (+%d)", wordChange);
		}
		else
		{
			wordChangeString = String.format(" (%d)", wordChange);
		}

		final int timeDiff;
		if (previousProgress == null)
		{
			timeDiff = 0;
		}
		else
		{
			timeDiff = progress.getMoveCount() -
						previousProgress.getMoveCount();
		}

		// The absolute value keeps minutes and seconds non-negative, and the sign is written by
		// hand. For example, -75 gives " (-1:15)".
		final int timeDiffAbs;
		if (timeDiff > 0)
		{
			timeDiffAbs = timeDiff;
		}
		else
		{
			timeDiffAbs = -timeDiff;
		}
		final int timeDiffSeconds = timeDiffAbs % 60;
		final int timeDiffMinutes = timeDiffAbs / 60;

		final String timeDiffString;
		if (timeDiff == 0)
		{
			timeDiffString = "";
		}
		else if (timeDiff > 0)
		{
			timeDiffString = String.format(" (+%d:%02d)",
					timeDiffMinutes, timeDiffSeconds);
		}
		else
		{
			timeDiffString = String.format(" (-%d:%02d)",
					timeDiffMinutes, timeDiffSeconds);
		}

		sb.append(String.format(
				getString(R.string.summaryActivity_gameSummaryFormat),
				progress.getWords().size(),
				wordChangeString,
				game.wordCount(),
				minutes,
				seconds,
				timeDiffString));

		// Both scores use the multiplier from the current settings, including the one for the
		// previous progress.
		if (this.settings.getScoring().getEnableScoring())
		{
			final int score = calculateScore(progress);

			final int scoreChange;
			if (previousProgress == null)
			{
				scoreChange = 0;
			}
			else
			{
				// Positive when this run scored more than the previous one.
				scoreChange = score - calculateScore(previousProgress);
			}

			final String scoreChangeString;
			if (scoreChange == 0)
			{
				scoreChangeString = "";
			}
			else if (scoreChange > 0)
			{
				scoreChangeString = String.format(" (+%d)", scoreChange);
			}
			else
			{
				scoreChangeString = String.format(" (%d)", scoreChange);
			}

			sb.append(String.format(
					this.getString(R.string.summaryActivity_gameSummaryScoringAppendFormat),
					score,
					scoreChangeString,
					this.game.totalScore()));
		}

		gameSummary.setText(sb.toString());

		// Take care of the selected position, if there is any
		if (this.selectedPosition != ListView.INVALID_POSITION)
		{
			highlightWord(this.selectedPosition);
		}
	}

	/**
	 * Closes the word blocklist view, releasing all resources.
	 */
	@Override
	protected void onDestroy()
	{
		// Closes the list opened in onCreate.
		this.wordBlocklist.close();

		if (this.adBanner != null)
		{
			this.adBanner.release();
		}

		super.onDestroy();
	}

	/**
	 * Listener for clicking on a word in the list view.
	 * 
	 * @param l the list view holding the word.
	 * @param v unused.
	 * @param position the position of the item that was clicked.
	 * @param id unused.
	 */
	@Override
	protected void onListItemClick(final ListView l, final View v, final int position, final long id)
	{
		// If the position has changed, highlight the new position
		if (this.selectedPosition != position)
		{
			// A first tap selects and highlights a word. A second tap on the same row opens the
			// lowercased word in WebViewActivity.
			this.selectedPosition = position;
			highlightWord(this.selectedPosition);
		}
		// Otherwise, look the word up in the online dictionary
		else
		{
			final Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", String.format(
					"http://wapedia.mobi/enwiktionary/%s",
					((String)l.getItemAtPosition(position)).toLowerCase(Locale.ENGLISH)));
			this.startActivity(intent);
		}
	}

	@Override
	protected void onPause()
	{
		if (this.adBanner != null)
		{
			this.adBanner.pause();
		}

		super.onPause();
	}

	@Override
	protected void onResume()
	{
		// The ad resumes after super.onResume(), mirroring onPause, which pauses it before
		// super.onPause().
		super.onResume();

		if (this.adBanner != null)
		{
			this.adBanner.resume();
		}
	}

	/**
	 * Saves the state of the activity when it is no longer the active activity
	 * but may be recreated later.
	 * 
	 * @param savedInstanceState the bundle to save the state in.
	 */
	@Override
	public void onSaveInstanceState(final Bundle savedInstanceState)
	{
		// Store the selected position
		savedInstanceState.putInt("selectedItemPosition", this.selectedPosition);
		// The key is written only when an id exists, which is why onCreate checks containsKey.
		if (this.challengeId != null)
		{
			savedInstanceState.putString("challengeId", challengeId);
		}
		super.onSaveInstanceState(savedInstanceState);
	}

	///< The user-defined settings in effect at the time of activity creation.
	GameSettings settings;

	///< The game for this summary.
	Game game;

	///< The player's progress for this game.
	GameProgress progress;

	///< An optional comparison instance of game progress.
	private GameProgress previousProgress;

	///< The ID of the challenge for this game, or null if none is established.
	String challengeId = null;

	///< The view of the game's grid.
	private BoardView gridView;

	///< The representation of the game's grid.
	private GridState gridState;

	///< The user's current selected word position.
	private int selectedPosition;

	///< A handler for the word blocklist.
	private WordList wordBlocklist;

	///< A banner displaying ads, for the free version of this app.
	private AdBannerController adBanner;
}
