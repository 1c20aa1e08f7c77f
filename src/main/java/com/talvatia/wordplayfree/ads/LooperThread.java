/*
 * Background thread that prepares a Looper, stores it and an AdHandler bound to it in the
 * controller's fields, then loops until release quits the looper.
 */
package com.talvatia.wordplayfree.ads;

import android.os.Looper;

final class LooperThread extends Thread
{
  final AdBannerController controller;

  LooperThread(AdBannerController controller)
  {
    this.controller = controller;
  }

  @Override
  public void run()
  {
    Looper.prepare();
    controller.looper = Looper.myLooper();
    controller.handler = new AdHandler(this, controller.looper);
    Looper.loop();
  }
}
