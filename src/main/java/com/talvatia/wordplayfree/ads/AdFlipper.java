/*
 * ViewFlipper for the ad banner that catches an IllegalArgumentException thrown while detaching
 * from its window and stops flipping instead, so the exception does not reach the caller.
 */
package com.talvatia.wordplayfree.ads;

import android.content.Context;
import android.widget.ViewFlipper;

final class AdFlipper extends ViewFlipper
{
  private AdBannerController controller;

  AdFlipper(AdBannerController controller, Context context)
  {
    super(context);
    this.controller = controller;
  }

  @Override
  protected final void onDetachedFromWindow()
  {
    try
    {
      super.onDetachedFromWindow();
    }
    catch (IllegalArgumentException e)
    {
      stopFlipping();
    }
  }
}
