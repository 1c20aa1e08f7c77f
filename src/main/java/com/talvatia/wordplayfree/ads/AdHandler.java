/*
 * Runs on the ad looper thread and acts on message 101 only, which the controller schedules, by
 * asking the MobFox view for its next ad; other message codes are ignored.
 */
package com.talvatia.wordplayfree.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class AdHandler extends Handler
{
  private LooperThread thread;

  AdHandler(LooperThread thread, Looper looper)
  {
    super(looper);
    this.thread = thread;
  }

  @Override
  public void handleMessage(Message m)
  {
    switch (m.what)
    {
      case 101:
        if (thread.controller.mobFoxView != null)
          thread.controller.mobFoxView.loadNextAd();
        break;
    }
  }
}
