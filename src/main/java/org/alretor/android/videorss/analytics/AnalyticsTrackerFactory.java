/*
 * Dagger factory for AnalyticsTracker: one shared factory instance whose get builds a new,
 * field-less tracker on every call.
 */
package org.alretor.android.videorss.analytics;

public final class AnalyticsTrackerFactory implements dagger.internal.Factory<AnalyticsTracker> {
	
	private static final AnalyticsTrackerFactory INSTANCE = new AnalyticsTrackerFactory();

	public static AnalyticsTrackerFactory getInstance() {
		return INSTANCE;
	}
	
	@Override
    public final AnalyticsTracker get() {
		return new AnalyticsTracker();
	}

}
