package com.talvatia.wordplayfree.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.google.ads.AdView;
import com.mobfox.sdk.MobFoxView;
import com.mobfox.sdk.n;

/**
 * Shows a MobFox and an AdMob view in one flipper and switches between them from SDK callbacks.
 * Message 101 is queued on a background looper, usually 60000 ms ahead.
 */
public final class AdBannerController implements com.google.ads.d, com.mobfox.sdk.d
{
  private final ViewGroup container;

  final MobFoxView mobFoxView;
  final AdView adView;
  private final com.google.ads.c adRequest;
  final ViewFlipper flipper;

  private Activity activity;
  Handler handler;
  Looper looper;

  public AdBannerController(Activity activity, ViewGroup container, String mobFoxID, String adMobID)
  {
    this.activity = activity;
    mobFoxView = new MobFoxView(this.activity, mobFoxID, n.LIVE);
    mobFoxView.a(this);
    adView = new AdView(this.activity, com.google.ads.f.a, adMobID);
    adView.a(this);
    adRequest = new com.google.ads.c();
    flipper = new AdFlipper(this, this.activity);
    // Add order fixes the child indexes: 0 is MobFox and 1 is AdMob. Both show runnables rely on
    // this.
    flipper.addView(mobFoxView);
    flipper.addView(adView);

    // The incoming view rises from one parent height below. The outgoing view moves up by one
    // parent height. Each takes 1000 ms.
    Animation inRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                                               Animation.RELATIVE_TO_PARENT, 0f,
                                               Animation.RELATIVE_TO_PARENT, 1f,
                                               Animation.RELATIVE_TO_PARENT, 0f);
    inRight.setDuration(1000);
    Animation outLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                                               Animation.RELATIVE_TO_PARENT, 0f,
                                               Animation.RELATIVE_TO_PARENT, 0f,
                                               Animation.RELATIVE_TO_PARENT, -1f);
    outLeft.setDuration(1000);
    flipper.setInAnimation(inRight);
    flipper.setOutAnimation(outLeft);
    flipper.setAnimateFirstView(true);
    flipper.setDisplayedChild(0);

    this.container = container;
    this.container.addView(flipper);

    // The handler is created on the new thread, so sends made before it exists are skipped by the
    // null checks.
    LooperThread thread = new LooperThread(this);
    thread.start();
  }

  @Override
  public final void a()
  {
    // Requests an AdMob ad. If that throws, message 101 is queued for 60000 ms later.
    try
    {
      if (adView != null)
        adView.a(adRequest);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      if (handler != null)
        handler.sendEmptyMessageDelayed(101, 60000);
    }
  }

  /**
   * Same behaviour as a().
   */
  @Override
  public final void b()
  {
    try
    {
      if (adView != null)
        adView.a(adRequest);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      if (handler != null)
        handler.sendEmptyMessageDelayed(101, 60000);
    }
  }

  @Override
  public final void c()
  {
    // View changes must run on the UI thread; nothing is posted after release() clears the
    // activity.
    if (activity != null)
      activity.runOnUiThread(new ShowMobFoxRunnable(this));
  }

  /**
   * Shows AdMob, then queues message 101 for 60000 ms later.
   */
  @Override
  public final void d()
  {
    if (activity != null)
      activity.runOnUiThread(new ShowAdViewRunnable(this));
    if (handler != null)
      handler.sendEmptyMessageDelayed(101, 60000);
  }

  @Override
  public final void e()
  {
    if (handler != null)
      handler.sendEmptyMessageDelayed(101, 60000);
  }

  /**
   * Quits the looper, so queued 101 messages never run, and clears the references so later
   * callbacks post nothing. A second call only clears the activity again.
   */
  public final void release()
  {
    if (looper != null)
    {
      looper.quit();
      looper = null;
      handler = null;
    }
    activity = null;
  }

  public final void pause()
  {
    // Drops queued refreshes so none run while paused.
    if (handler != null)
      handler.removeMessages(101);
    if (adView != null)
      adView.a();
    if (mobFoxView != null)
      mobFoxView.c();
  }

  public final void resume()
  {
    if (handler != null)
    {
      // Removing before sending leaves exactly one 101 queued, delivered at once.
      handler.removeMessages(101);
      handler.sendEmptyMessage(101);
    }
  }
}
