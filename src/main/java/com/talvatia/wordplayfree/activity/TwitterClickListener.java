/*
 * Closes the popup menu and opens a fixed profile web page with an ACTION_VIEW intent, letting the
 * system choose the app that handles that http address.
 */
package com.talvatia.wordplayfree.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ui.widget.quickaction.QuickActionBar;

final class TwitterClickListener implements View.OnClickListener
{
  private final QuickActionBar popupMenu;
  private MenuActivity activity;

  TwitterClickListener(MenuActivity activity, QuickActionBar popupMenu)
  {
    this.activity = activity;
    this.popupMenu = popupMenu;
  }

  @Override
  public final void onClick(View v)
  {
    popupMenu.dismiss();
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("http://mobile.twitter.com/wordgamedev"));
    activity.startActivity(intent);
  }
}
