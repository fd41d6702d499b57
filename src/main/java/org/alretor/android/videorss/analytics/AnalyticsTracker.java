/*
 * Tracker that sends each screen view or event as an s record, carrying the name or the category
 * and action as attributes, through a_2.c().
 */
package org.alretor.android.videorss.analytics;

import com.b.a.a.s;

public final class AnalyticsTracker implements Tracker {

	@Override
	public final void trackScreen(String screenName) {
		com.b.a.a.a_2.c().a(new s("Screen").a("Name", screenName));
	}

	@Override
	public final void trackEvent(String category, String action) {
		com.b.a.a.a_2.c().a(new s("Event").a("Category", category).a("Action", action));
	}

}
