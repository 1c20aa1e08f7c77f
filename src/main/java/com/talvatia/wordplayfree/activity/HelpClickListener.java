package com.talvatia.wordplayfree.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button handler that opens the bundled help page in WebViewActivity, passing the asset URL
 * with an anchor as the "url" extra.
 */
final class HelpClickListener implements DialogInterface.OnClickListener
{
  private MenuActivity activity;

  HelpClickListener(MenuActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent(activity, WebViewActivity.class);
    intent.putExtra("url", "file:///android_asset/help.html#cl");
    activity.startActivity(intent);
  }
}
