/*
 * Analytics interface for recording a screen view by name or an event by category and action.
 */
package org.alretor.android.videorss.analytics;

public interface Tracker {
	
	public void trackScreen(String screenName);
	
	public void trackEvent(String category, String action);
	
}
