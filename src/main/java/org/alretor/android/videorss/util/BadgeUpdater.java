/*
 * Publishes a count for the app's launcher entry by two independent routes: it stores the count in
 * a content provider row keyed by package and launcher activity, and it sends a broadcast carrying
 * the same count. Each route has its own try block that swallows every exception, so a missing
 * provider or a rejected write never stops the broadcast, and the method never throws.
 */
package org.alretor.android.videorss.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

public final class BadgeUpdater 
{
	
	public static void updateBadge(Context context, int value)
	{
		ContentResolver contentResolver = context.getContentResolver();
		try
		{
			String launcherClass = "org.alretor.android.videorss" + "." + "ChannelsActivity";
			ContentValues values = new ContentValues();
			values.put("package", "org.alretor.android.videorss");
			values.put("class", launcherClass);
			values.put("badgecount", value);
			Uri uri = Uri.parse("content://com.sec.badge/apps");
			Cursor cursor = contentResolver.query(uri, 
					null, 
					"package='" + "org.alretor.android.videorss" + "' AND class='" + launcherClass + "'", 
					null, 
					null);
			if (cursor != null) 
			{
				// An empty result means no row exists yet for this package and activity, so one is
				// inserted; otherwise the matching rows are updated using the same selection.
				if (cursor.getCount() == 0)
					contentResolver.insert(uri, values);
				else
					contentResolver.update(uri, values, 
							"package='" + "org.alretor.android.videorss" + "' AND class='" + launcherClass + "'", 
							null);
				cursor.close();
			} 
		}
		catch (Exception ignored) {}
		
		try 
		{
			Intent intent = new Intent();
			intent.setAction("org.adw.launcher.counter.SEND");
			intent.putExtra("PNAME", "org.alretor.android.videorss");
			intent.putExtra("COUNT", value);
			intent.putExtra("COLOR", 65280);
			context.sendBroadcast(intent);
		}
		catch (Exception ignored) {}
	}
	
	
}
