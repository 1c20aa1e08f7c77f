/*
 * Opens each link from the menu and from the settings screen and checks the intent started: help
 * loads the help page in the web view, share sends the share text, the market button and upgrade
 * row view store pages, feedback goes out as a send intent wrapped in EXTRA_INTENT, and the
 * settings note must start the same intent as the upgrade row.
 */
package com.talvatia.wordplayfree.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talvatia.wordplayfree.PrefClick;
import com.talvatia.wordplayfree.R;
import com.talvatia.wordplayfree.settings.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {
	private ActivityController<MenuActivity> menu;

	/**
	 * Returns the next activity the menu started and removes it from the shadow's queue, so each
	 * call sees only its own click's intent.
	 */
	private Intent click(int id) {
		menu.get().findViewById(id).performClick();
		return shadowOf(menu.get()).getNextStartedActivity();
	}

	/**
	 * Each call opens a fresh popup from the more-options button and takes the latest popup
	 * window; five rows are expected, and the index picks among them.
	 */
	private Intent popupRow(int row) {
		menu.get().findViewById(R.id.menuActivity_moreOptionsButton).performClick();
		ViewGroup rows = (ViewGroup)shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(5, rows.getChildCount());
		rows.getChildAt(row).performClick();
		return shadowOf(menu.get()).getNextStartedActivity();
	}

	@Test
	public void menuAndSettingsOpenTheirPagesAndIntents() {
		menu = Robolectric.buildActivity(MenuActivity.class).setup();
		// The help intent is fed into a real WebViewActivity, whose web view must have loaded the
		// page.
		WebViewActivity help = Robolectric.buildActivity(WebViewActivity.class, click(R.id.menuActivity_viewHelpFileButton)).setup().get();
		assertEquals("file:///android_asset/help.html", shadowOf((WebView)help.findViewById(R.id.webViewActivity_webView)).getLastLoadedUrl());
		Intent share = click(R.id.menuActivity_shareButton);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(menu.get().getString(R.string.menuActivity_shareText), share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("market://details?id=com.talvatia.wordplayfree", click(R.id.menuActivity_marketButton).getDataString());
		Intent feedback = popupRow(2).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, feedback.getAction());
		assertArrayEquals(new String[] { "feedback@wordgame.example" }, feedback.getStringArrayExtra(Intent.EXTRA_EMAIL));
		Intent twitter = popupRow(3);
		assertEquals(Intent.ACTION_VIEW + " http://mobile.twitter.com/wordgamedev", twitter.getAction() + " " + twitter.getDataString());
		Intent upgrade = popupRow(4);
		assertEquals("market://details?id=com.talvatia.wordplay", upgrade.getDataString());
		menu.destroy();

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		PrefClick.click(settings, "freeVersionNotePref");
		// Intent has no value equality, so both intents are compared through their URI form.
		assertEquals(upgrade.toUri(0), shadowOf(settings).getNextStartedActivity().toUri(0));
	}
}
