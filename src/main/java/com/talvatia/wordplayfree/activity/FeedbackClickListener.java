/*
 * Handles the feedback item of the popup menu. It closes the popup, then offers a plain-text
 * ACTION_SEND preset with the feedback address and subject through a chooser titled from
 * resources, so the user picks the app that sends it.
 */
package com.talvatia.wordplayfree.activity;

import android.content.Intent;
import android.view.View;

import com.talvatia.wordplayfree.R;

import ui.widget.quickaction.QuickActionBar;

final class FeedbackClickListener implements View.OnClickListener
{
  private final QuickActionBar popupMenu;
  private MenuActivity activity;

  FeedbackClickListener(MenuActivity activity, QuickActionBar popupMenu)
  {
    this.activity = activity;
    this.popupMenu = popupMenu;
  }

  @Override
  public final void onClick(View v)
  {
    popupMenu.dismiss();

    Intent i = new Intent(Intent.ACTION_SEND);
    i.setType("plain/text");
    i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@wordgame.example"});
    i.putExtra(Intent.EXTRA_SUBJECT, "Wordplay feedback");
    activity.startActivity(Intent.createChooser(i, activity.getString(R.string.menuActivity_feedbackIntentTitle)));
  }
}
