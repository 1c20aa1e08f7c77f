package com.talvatia.wordplayfree.scoring.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;

import com.talvatia.wordplayfree.R;
import com.talvatia.wordplayfree.scoring.HighScoreTable;

/**
 * This class represents the activity that displays various high scores based
 * on the user's score and dictionary.
 */
public class ScoresActivity extends TabActivity
	implements View.OnClickListener
{
	/**
	 * The index of the score for the ScorePercentage score.
	 */
	private int scorePercentageIndex;
	
	/**
	 * The index of the score for the PointsPerMinute score.
	 */
	private int pointsPerMinuteIndex;
	
	/**
	 * Put the extras used by each tab.
	 * 
	 * @param intent
	 *            The intent to add the extras to.
	 * @param dictionaryName
	 *            The name of the dictionary.
	 * @param criterion
	 *            The criterion name.
	 * @param brief
	 *            The criterion description brief resource ID.
	 * @param format
	 *            The criterion format resource ID.
	 * @param index
	 *            The score index.
	 */
	private void putCriterionExtras(Intent intent, String dictionaryName,
			String criterion, int brief, int format, int index)
	{
		intent.putExtra("dictionaryName", dictionaryName);
		intent.putExtra("criterion", criterion);
		intent.putExtra("criterionDescriptionBrief", getString(brief));
		intent.putExtra("criterionFormatString", getString(format));
		intent.putExtra("index", index);
	}

	/**
	 * Exit the score table view.
	 */
	@Override
	public void onClick(View v)
	{
		// The exit button is the only view this listener is set on.
		this.finish();
	}
	
	/**
	 *  Create the view.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.scores);
		((Button)this.findViewById(R.id.scoresActivity_exitToGameSummaryButton)).setOnClickListener(this);
		Bundle extras = this.getIntent().getExtras();
		String dictionaryName = extras.getString("dictionaryName");
		// A score is added only on first creation. On re-creation the saved indices are restored
		// instead, so a configuration change does not record the game twice.
		if (savedInstanceState == null)
		{
			// Coming from the settings menu only views the tables: nothing is added, and -1
			// highlights no row.
			if (!extras.getBoolean("fromSettingsMenu"))
			{
				String name = extras.getString("name");
				int scorePercentage = extras.getInt("scorePercentage");		
				int pointsPerMinute = extras.getInt("pointsPerMinute");
				int pointScore = extras.getInt("pointScore");
				// Each table ranks by its own criterion, with the same point score breaking ties.
				HighScoreTable scorePercentageScores = new HighScoreTable(this, dictionaryName, "pct");
				// The index is -1 when the score did not make the top six.
				this.scorePercentageIndex = scorePercentageScores.addScore(name, scorePercentage, pointScore);
				scorePercentageScores.save();
				scorePercentageScores.close();
				HighScoreTable pointsPerMinuteScores = new HighScoreTable(this, dictionaryName, "ppm");
				this.pointsPerMinuteIndex = pointsPerMinuteScores.addScore(name, pointsPerMinute, pointScore);
				pointsPerMinuteScores.save();
				pointsPerMinuteScores.close();
			}
			else
			{
				this.scorePercentageIndex = -1;
				this.pointsPerMinuteIndex = -1;
			}
		}
		else
		{
			this.scorePercentageIndex = savedInstanceState.getInt("scorePercentageIndex");
			this.pointsPerMinuteIndex = savedInstanceState.getInt("pointsPerMinuteIndex");
		}

		TabHost tabHost = this.getTabHost();
	    
	    // Each tab runs its own CriterionScoresActivity, which reads the tables only after save,
	    // so the new score appears there.
	    Intent pctIntent = new Intent(this, CriterionScoresActivity.class);		
		
		this.putCriterionExtras(pctIntent, dictionaryName, "pct", R.string.criterionScoresActivity_ScorePercentageDescriptionBrief, 
				R.string.criterionScoresActivity_ScorePercentageFormatString, this.scorePercentageIndex);		
		
	    tabHost.addTab(tabHost.newTabSpec("scorePercentageCriterion")
	    	.setIndicator(getString(R.string.criterionScoresActivity_ScorePercentageDescription), getResources().getDrawable(R.drawable.ic_tab_score_percentage))
	    	.setContent(pctIntent));
	    
	    Intent ppmIntent = new Intent(this, CriterionScoresActivity.class);
	    
	    this.putCriterionExtras(ppmIntent, dictionaryName, "ppm", R.string.criterionScoresActivity_PointsPerMinuteDescriptionBrief,
	    		R.string.criterionScoresActivity_PointsPerMinuteFormatString, this.pointsPerMinuteIndex);
	    
	    tabHost.addTab(tabHost.newTabSpec("pointsPerMinuteCriterion")
	    	.setIndicator(getString(R.string.criterionScoresActivity_PointsPerMinuteDescription), getResources().getDrawable(R.drawable.ic_tab_points_per_minute))
	    	.setContent(ppmIntent));
	}
	
	/**
	 * Keeps the highlighted indices across re-creation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saved so re-creation can highlight the same rows without adding the score again.
		outState.putInt("scorePercentageIndex", this.scorePercentageIndex);
		outState.putInt("pointsPerMinuteIndex", this.pointsPerMinuteIndex);
	}
}
