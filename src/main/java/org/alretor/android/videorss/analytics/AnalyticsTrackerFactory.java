package org.alretor.android.videorss.analytics;

public final class AnalyticsTrackerFactory implements dagger.a.b<AnalyticsTracker> {
	
	private static final AnalyticsTrackerFactory INSTANCE = new AnalyticsTrackerFactory();

	public static AnalyticsTrackerFactory getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Each call builds a new AnalyticsTracker; only the factory instance is shared.
	 */
	@Override
    public final Object a() {
		return new AnalyticsTracker();
	}

}
