/*
 * Collects app and device facts when constructed: publisher id from manifest meta-data, version
 * code, package name, orientation, display width in pixels and density, each stored as a string.
 * Fields start at portrait, 320 and 1.0 and keep these defaults whenever a lookup is not reached.
 */
package org.alretor.android.videorss.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class AdConfig {
	private static String AD_SOURCE_URL = "http://r.admob.com/ad_source.php";
	private String publisherId = "";
	private String packageName = "";
	private String versionCode = "";
	private String orientation = "p";
	private static boolean initialized;
	private String screenWidth = "320";
	private String density = "1.0";
	
	public AdConfig(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null) {
                if (ai.metaData != null) {
                    // Bundle.getString returns null for an absent key, so publisherId can end up
                    // null rather than empty.
                    this.publisherId = ai.metaData.getString("ADMOB_PUBLISHER_ID");
                }
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                if (pi != null) {
                    this.versionCode = "" + pi.versionCode;
                }
                this.packageName = ai.packageName;
            }
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int rotation = manager.getDefaultDisplay().getOrientation();
            // display rotated by 90 degrees
            if (rotation == 1) {
            	this.orientation = "l";
            }
            this.screenWidth = "" + manager.getDefaultDisplay().getWidth();
            DisplayMetrics metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(metrics);
            this.density = "" + metrics.density;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
