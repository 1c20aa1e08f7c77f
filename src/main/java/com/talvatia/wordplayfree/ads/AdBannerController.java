/*
 * Fills a banner slot that alternates between two ad sources. A MobFox view and an AdMob AdView
 * sit in one AdFlipper, and the listener callbacks from both decide which child is shown. A MobFox
 * failure or empty result falls back to loading an AdMob ad. An AdMob success or failure schedules
 * message 101 a minute later on a background Looper thread, whose AdHandler then asks MobFox for
 * its next ad. Switches of the displayed child are posted with runOnUiThread. Callers pair pause
 * and resume with the host's lifecycle and call release at the end, which stops the looper.
 */
package com.talvatia.wordplayfree.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.mobfox.sdk.BannerListener;
import com.mobfox.sdk.Mode;
import com.mobfox.sdk.MobFoxView;

public final class AdBannerController implements AdListener, BannerListener
{
  private final ViewGroup container;

  final MobFoxView mobFoxView;
  final AdView adView;
  private final AdRequest adRequest;
  final ViewFlipper flipper;

  /**
   * Cleared by release, after which ad callbacks no longer post switches to the host.
   */
  private Activity activity;
  /**
   * handler and looper are set by LooperThread once it runs, so they are null before that and
   * again after release; every use checks for null first.
   */
  Handler handler;
  Looper looper;

  public AdBannerController(Activity activity, ViewGroup container, String mobFoxID, String adMobID)
  {
    this.activity = activity;
    mobFoxView = new MobFoxView(this.activity, mobFoxID, Mode.LIVE);
    mobFoxView.setBannerListener(this);
    adView = new AdView(this.activity, AdSize.BANNER, adMobID);
    adView.setAdListener(this);
    adRequest = new AdRequest();
    flipper = new AdFlipper(this, this.activity);
    // The order of addView fixes the child indexes: 0 is the MobFox view and 1 is the AdView,
    // matching the show runnables.
    flipper.addView(mobFoxView);
    flipper.addView(adView);

    // The incoming child slides from one parent height below into place, while the outgoing one
    // slides up by one parent height; both take 1000 ms.
    Animation inFromBelow = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                                               Animation.RELATIVE_TO_PARENT, 0f,
                                               Animation.RELATIVE_TO_PARENT, 1f,
                                               Animation.RELATIVE_TO_PARENT, 0f);
    inFromBelow.setDuration(1000);
    Animation outUpward = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                                               Animation.RELATIVE_TO_PARENT, 0f,
                                               Animation.RELATIVE_TO_PARENT, 0f,
                                               Animation.RELATIVE_TO_PARENT, -1f);
    outUpward.setDuration(1000);
    flipper.setInAnimation(inFromBelow);
    flipper.setOutAnimation(outUpward);
    // With this set, even the first child slides in rather than appearing at once.
    flipper.setAnimateFirstView(true);
    flipper.setDisplayedChild(0);

    this.container = container;
    this.container.addView(flipper);

    // Started last, so the flipper is fully built before the handler can trigger MobFox loads.
    LooperThread thread = new LooperThread(this);
    thread.start();
  }

  @Override
  public final void bannerLoadFailed()
  {
    try
    {
      if (adView != null)
        adView.loadAd(adRequest);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // If the AdMob load itself throws, MobFox is retried after 60000 ms, which is one minute.
      if (handler != null)
        handler.sendEmptyMessageDelayed(101, 60000);
    }
  }

  /**
   * Same behaviour as bannerLoadFailed().
   */
  @Override
  public final void noAdFound()
  {
    try
    {
      if (adView != null)
        adView.loadAd(adRequest);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      if (handler != null)
        handler.sendEmptyMessageDelayed(101, 60000);
    }
  }

  @Override
  public final void bannerLoadSucceeded()
  {
    if (activity != null)
      activity.runOnUiThread(new ShowMobFoxRunnable(this));
  }

  @Override
  public final void onReceiveAd()
  {
    if (activity != null)
      activity.runOnUiThread(new ShowAdViewRunnable(this));
    // Each received AdMob ad keeps the one-minute cycle going by scheduling the next MobFox
    // attempt.
    if (handler != null)
      handler.sendEmptyMessageDelayed(101, 60000);
  }

  @Override
  public final void onFailedToReceiveAd()
  {
    if (handler != null)
      handler.sendEmptyMessageDelayed(101, 60000);
  }

  public final void release()
  {
    if (looper != null)
    {
      // Quitting ends Looper.loop in the background thread, and nulling handler makes every later
      // callback skip its scheduling.
      looper.quit();
      looper = null;
      handler = null;
    }
    activity = null;
  }

  public final void pause()
  {
    // Cancels any pending rotation so no MobFox load fires while paused.
    if (handler != null)
      handler.removeMessages(101);
    if (adView != null)
      adView.stopLoading();
    if (mobFoxView != null)
      mobFoxView.pause();
  }

  public final void resume()
  {
    if (handler != null)
    {
      // Removing first leaves only one pending message, and the new one starts a MobFox load right
      // away.
      handler.removeMessages(101);
      handler.sendEmptyMessage(101);
    }
  }
}
