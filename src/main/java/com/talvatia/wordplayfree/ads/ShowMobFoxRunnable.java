/*
 * Posted to the UI thread when a MobFox banner loads. It switches the flipper to child 0, the
 * MobFox view, and skips the switch when that view is already displayed.
 */
package com.talvatia.wordplayfree.ads;

final class ShowMobFoxRunnable implements Runnable
{
  private AdBannerController controller;

  ShowMobFoxRunnable(AdBannerController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void run()
  {
    if (controller.flipper != null)
      if (controller.flipper.getCurrentView() != controller.mobFoxView)
        controller.flipper.setDisplayedChild(0);
  }
}
