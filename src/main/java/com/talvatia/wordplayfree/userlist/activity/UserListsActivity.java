/*
 * Tabbed screen with two tabs, blocked words and additional words, each hosting a
 * UserListEditActivity for the same dictionary. The dictionary name comes from this activity's own
 * intent extras. configureTabIntent puts that name, a table name, a tab-specific dialog title and
 * the shared multiple-word input message into each tab's intent. UserListEditActivity reads these
 * in onCreate.
 */
package com.talvatia.wordplayfree.userlist.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.talvatia.wordplayfree.R;

public class UserListsActivity extends TabActivity {
	/** Configures tab intents. **/
	private void configureTabIntent(Intent intent, String dictionaryName, String tableName, int dialogTitleId)
	{
		//set dictionary name
		intent.putExtra("dictionaryName", dictionaryName);
		
		//set table name
		intent.putExtra("tableName",      tableName);
		
		//set dialog title and message
		intent.putExtra("dialogTitle",   getString(dialogTitleId));
		// Both tabs use the same input message; only the title differs.
		intent.putExtra("dialogMessage", getString(R.string.userListEditActivity_multipleWordInputMessage));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.user_lists);
		
		final Bundle extras = getIntent().getExtras();
		// Callers must pass dictionaryName in the extras; it is forwarded unchanged to both tabs.
		String dictionaryName = extras.getString("dictionaryName");
		
		TabHost tabHost = getTabHost();
		
		//add blocked words tab
		Intent blockedWordIntent = new Intent(this, UserListEditActivity.class);
		
		// The table name chooses which table of the dictionary's database this tab edits.
		configureTabIntent(
			blockedWordIntent,
			dictionaryName,
			"blocked_words",
			R.string.userListEditActivity_blockedWordsTitle);
		
		// The tag identifies the tab within the host; the indicator gives its label and icon.
		TabHost.TabSpec blockedWordTabSpec = tabHost.newTabSpec("blockedWordList")
			.setIndicator(
				getString(R.string.userListsActivity_blockedWordsIndicator),
				getResources().getDrawable(R.drawable.ic_tab_blocked_words))
			.setContent(blockedWordIntent);
		
		tabHost.addTab(blockedWordTabSpec);
		
		//add additional words tab
		Intent additionalWordIntent = new Intent(this, UserListEditActivity.class);
		
		// Same dictionary as the first tab but a separate table, so the two lists never share
		// words in storage.
		configureTabIntent(
			additionalWordIntent,
			dictionaryName,
			"additional_words",
			R.string.userListEditActivity_additionalWordsTitle);
		
		TabHost.TabSpec additionalWordTabSpec = tabHost.newTabSpec("additionalWordList")
			.setIndicator(
				getString(R.string.userListsActivity_additionalWordsIndicator),
				getResources().getDrawable(R.drawable.ic_tab_additional_words))
			.setContent(additionalWordIntent);
		
		tabHost.addTab(additionalWordTabSpec);		
	}
}
