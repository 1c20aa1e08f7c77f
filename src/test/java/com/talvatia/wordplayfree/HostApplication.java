/*
 * Sets the default AsyncTask executor to the thread pool as the app process starts, so tasks
 * started later run alongside one another.
 */
package com.talvatia.wordplayfree;

import android.app.Application;
import android.os.AsyncTask;

/**
 * The host's part of starting the app: Android runs the AsyncTasks of an app that targets SDK 12
 * or lower, as this one does, on the thread pool (ActivityThread.handleBindApplication), so the
 * menu's endless GameGenerator does not hold up other tasks. Robolectric skips that step.
 */
public class HostApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		AsyncTask.setDefaultExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
