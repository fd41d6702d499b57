/*
 * Static setters that copy a Tracker or a Settings object into the matching field of a
 * BaseActivity, one dependency per call.
 */
package org.alretor.android.videorss;

import org.alretor.android.videorss.analytics.Tracker;
import org.alretor.android.videorss.data.Settings;

public final class ActivityInjector {
  
  public static void injectTracker(BaseActivity baseActivity, Tracker tracker) {
    baseActivity.tracker = tracker;
  }
  
  public static void injectSettings(BaseActivity baseActivity, Settings settings) {
    baseActivity.settings = settings;
  }
  
}
