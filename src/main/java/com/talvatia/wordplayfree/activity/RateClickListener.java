/*
 * Closes the popup menu and opens the app's store details page with an ACTION_VIEW intent on a
 * market: URI, which the system routes to whichever app handles that scheme.
 */
package com.talvatia.wordplayfree.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ui.widget.quickaction.QuickActionBar;

final class RateClickListener implements View.OnClickListener
{
  private final QuickActionBar popupMenu;
  private MenuActivity activity;

  RateClickListener(MenuActivity activity, QuickActionBar popupMenu)
  {
    this.activity = activity;
    this.popupMenu = popupMenu;
  }

  @Override
  public final void onClick(View v)
  {
    popupMenu.dismiss();
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("market://details?id=com.talvatia.wordplay"));
    activity.startActivity(intent);
  }
}
