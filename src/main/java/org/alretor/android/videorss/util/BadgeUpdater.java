package org.alretor.android.videorss.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

public final class BadgeUpdater 
{
	
	/**
	 * Sets the launcher badge in two independent ways. Each has its own try block, so a failure
	 * writing the badge row never stops the broadcast.
	 */
	public static void updateBadge(Context c, int value)
	{
		ContentResolver contentResolver = c.getContentResolver();
		try
		{
			String CLASS_LAUNCHER = "org.alretor.android.videorss" + "." + "ChannelsActivity";
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("package", "org.alretor.android.videorss");
			localContentValues.put("class", CLASS_LAUNCHER);
			localContentValues.put("badgecount", Integer.valueOf(value));
			Uri localUri = Uri.parse("content://com.sec.badge/apps");
			Cursor localCursor = contentResolver.query(localUri, 
					null, 
					"package='" + "org.alretor.android.videorss" + "' AND class='" + CLASS_LAUNCHER + "'", 
					null, 
					null);
			if (localCursor != null) 
			{
				// One row per package and launcher class: insert when none matches, otherwise
				// update the one that does.
				if (localCursor.getCount() == 0)
					contentResolver.insert(localUri, localContentValues);
				else
					contentResolver.update(localUri, localContentValues, 
							"package='" + "org.alretor.android.videorss" + "' AND class='" + CLASS_LAUNCHER + "'", 
							null);
				localCursor.close();
			} 
		}
		catch (Exception localException1) {}
		
		try 
		{
			Intent localIntent = new Intent();
			localIntent.setAction("org.adw.launcher.counter.SEND");
			localIntent.putExtra("PNAME", "org.alretor.android.videorss");
			localIntent.putExtra("COUNT", value);
			// The sender picks the fixed colour value; only the count varies with the argument.
			localIntent.putExtra("COLOR", 65280);
			c.sendBroadcast(localIntent);
		}
		catch (Exception localException2) {}
	}
	
	
}
