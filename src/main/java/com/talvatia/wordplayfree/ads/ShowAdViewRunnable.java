/*
 * Posted to the UI thread when AdMob delivers an ad. It switches the flipper to child 1, the
 * AdView, and skips the switch when that child is already showing.
 */
package com.talvatia.wordplayfree.ads;

final class ShowAdViewRunnable implements Runnable
{
  private AdBannerController controller;

  ShowAdViewRunnable(AdBannerController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void run()
  {
    if (controller.flipper != null)
      if (controller.flipper.getCurrentView() != controller.adView)
        controller.flipper.setDisplayedChild(1);
  }
}
