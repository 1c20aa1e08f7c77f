package com.talvatia.wordplayfree.scoring.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.wordplayfree.R;
import com.talvatia.wordplayfree.scoring.HighScoreTable;
import com.talvatia.wordplayfree.scoring.ScoreEntry;
import com.talvatia.wordplayfree.scoring.adapter.ScoreListAdapter;

import java.util.List;

/**
 * Lists one criterion's scores for a dictionary, with the row at the "index" extra highlighted. An
 * index of -1 highlights none.
 */
public class CriterionScoresActivity extends ListActivity
{
	/**
	 * The name of the database of scores.
	 */
	private String dictionaryName;
	
	/**
	 * The criterion for the game
	 */
	private String criterion;
	
	/**
	 * A brief description of the criterion score.
	 */
	private String criterionDescriptionBrief;
	
	/**
	 * A format string for the criterion score.
	 */
	private String criterionFormat;
		
	/**
	 * The index of the score to highlight.
	 */
	private int index;
	
	/**
	 * The scores for this page.
	 */
	private List<ScoreEntry> scores;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The extras are filled in by ScoresActivity.putCriterionExtras. The intent must carry
		// extras or this dereference fails.
		Bundle extras = this.getIntent().getExtras();
		this.dictionaryName = extras.getString("dictionaryName");
		this.criterion = extras.getString("criterion");
		this.criterionDescriptionBrief = extras.getString("criterionDescriptionBrief");
		this.criterionFormat = extras.getString("criterionFormatString");
		this.index = this.getIntent().getExtras().getInt("index");
		HighScoreTable scores = new HighScoreTable(this, this.dictionaryName, this.criterion);
		this.scores = scores.getEntries();
		// The entries were read into memory by the constructor, so the database can be closed
		// right away.
		scores.close();
		this.setContentView(R.layout.criterion_scores);
		this.setListAdapter(new ScoreListAdapter(this, this.scores, this.criterionFormat, this.index));
		this.getListView().setChoiceMode(ListView.CHOICE_MODE_NONE);
		((TextView)this.findViewById(R.id.criterionScoresActivity_criterionDescriptionBriefTextView)).setText(this.criterionDescriptionBrief);
	}
}
