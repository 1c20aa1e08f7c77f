package com.talvatia.wordplayfree.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ui.widget.quickaction.QuickActionBar;

/**
 * Quick-action handler that closes the bar and opens the store listing through a market: URI.
 */
final class RateClickListener implements View.OnClickListener
{
  private final QuickActionBar adManager;
  private MenuActivity activity;

  RateClickListener(MenuActivity activity, QuickActionBar adManager)
  {
    this.activity = activity;
    this.adManager = adManager;
  }

  @Override
  public final void onClick(View v)
  {
    adManager.dismiss();
    MenuActivity activity = this.activity;
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("market://details?id=com.talvatia.wordplay"));
    // Throws ActivityNotFoundException if no installed app handles market: URIs.
    activity.startActivity(intent);
  }
}
