package org.alretor.android.videorss.dagger;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.alretor.android.videorss.analytics.AnalyticsTracker;
import org.alretor.android.videorss.analytics.Tracker;

public final class ProvideTrackerFactory implements Factory<Tracker> {
    private final AppModule module;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    public ProvideTrackerFactory(AppModule module, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.module = module;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    @Override
    public final Tracker get() {
        // Each call asks analyticsTrackerProvider, which AppComponentImpl wraps in DoubleCheck, so every
        // Tracker is that one tracker. A null result throws NullPointerException with this
        // message.
        return Preconditions.checkNotNull(AppModule.provideTracker(analyticsTrackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
