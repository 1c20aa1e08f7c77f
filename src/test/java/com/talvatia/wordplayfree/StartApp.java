/*
 * Nothing is asserted: the splash activity's started intent is replayed into a menu activity,
 * whose visible texts are printed depth first and whose decor view is drawn into a bitmap written
 * as PNG.
 */
package com.talvatia.wordplayfree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvatia.wordplayfree.activity.MenuActivity;
import com.talvatia.wordplayfree.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, not a test: starts the app from SplashActivity in Robolectric, follows its
 * intent to the menu, prints the texts the menu shows and saves a screenshot to target/menu.png.
 * Run it with `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("SplashActivity started " + next.getComponent().getClassName());
		// Building the menu from the splash's intent gives it whatever extras the splash set.
		ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class, next).setup();
		// Idling runs work the menu posted during setup before the screen is read.
		shadowOf(Looper.getMainLooper()).idle();

		View root = controller.get().getWindow().getDecorView();
		printTexts(root);
		// The bitmap matches the decor view's laid-out size, and NATIVE graphics mode makes the
		// drawing produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// try-with-resources closes the stream even when compress throws.
		try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/menu.png");
		controller.destroy();
	}

	private static void printTexts(View view) {
		// A view that is not VISIBLE is skipped with its whole subtree, so text inside hidden or
		// gone containers is not printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView)view).getText().length() > 0) {
			System.out.println("  " + ((TextView)view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
				printTexts(((ViewGroup)view).getChildAt(i));
			}
		}
	}
}
