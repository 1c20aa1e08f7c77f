/*
 * Checks the first start: the splash starts the menu and finishes, the menu's logo shows eight
 * single-tile boards each tinted differently, its buttons have click listeners, exactly one of two
 * notes is shown, and a changelog dialog appears whose positive button opens the help page with
 * the expected fragment. A second menu start in the same test shows no dialog, so the changelog is
 * shown only once.
 */
package com.talvatia.wordplayfree.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.talvatia.wordplayfree.R;
import com.talvatia.wordplayfree.game.grid.BoardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void splashOpensTheMenuWithLogoButtonsAndTheChangelogOnce() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent menuIntent = shadowOf(splash).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), menuIntent.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class, menuIntent).setup();
		MenuActivity menu = controller.get();
		ViewGroup logo = menu.findViewById(R.id.menuActivity_logoContainer);
		Set<Object> tints = new HashSet<Object>();
		// The logo is two rows of four cells; each cell's first child is a board holding exactly
		// one tile.
		for (int r = 0; r < 2; r++) {
			for (int c = 0; c < 4; c++) {
				ViewGroup cell = (ViewGroup)((ViewGroup)logo.getChildAt(r)).getChildAt(c);
				BoardView board = (BoardView)cell.getChildAt(0);
				assertEquals(1, board.getChildCount());
				tints.add(board.getChildAt(0).getBackground().getColorFilter());
			}
		}
		// Eight distinct colour filters in the set mean no two tiles share a tint.
		assertEquals(8, tints.size());
		for (int id : new int[] { R.id.menuActivity_newGameButton, R.id.menuActivity_viewHelpFileButton,
				R.id.menuActivity_changeSettingsButton, R.id.menuActivity_shareButton,
				R.id.menuActivity_marketButton, R.id.menuActivity_moreOptionsButton }) {
			assertTrue(menu.findViewById(id).hasOnClickListeners());
		}
		boolean support = menu.findViewById(R.id.menuActivity_pleaseSupportDevelopmentTextView).getVisibility() == View.VISIBLE;
		boolean review = menu.findViewById(R.id.menuActivity_pleaseReviewOrRateTextView).getVisibility() == View.VISIBLE;
		// Inequality of the two flags means exactly one note is visible, never both or neither.
		assertTrue(support != review);

		AlertDialog changelog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(changelog).getMessage().toString().contains("1.0"));
		// Idling after the click lets the menu start the help screen before it is read.
		changelog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent help = shadowOf(menu).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
		assertEquals("file:///android_asset/help.html#cl", help.getStringExtra("url"));
		controller.destroy();

		// Resetting the shadow dialogs clears the record of the first one, so the null below can
		// come only from the second start showing none; what the first start stored in the
		// preferences is still there within this test.
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(MenuActivity.class).setup().destroy();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
