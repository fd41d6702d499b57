package org.alretor.android.videorss.dagger;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.alretor.android.videorss.analytics.AnalyticsTracker;
import org.alretor.android.videorss.analytics.Tracker;

public final class ProvidesRepositoryFactory implements Factory<Tracker> {
    private final AppModule module;
    private final Provider<AnalyticsTracker> sourceProvider;

    public ProvidesRepositoryFactory(AppModule module, Provider<AnalyticsTracker> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public final Tracker get() {
        // Each call asks sourceProvider, which AppComponentImpl wraps in DoubleCheck, so every
        // Tracker is that one tracker. A null result throws NullPointerException with this
        // message.
        return (Tracker) Preconditions.checkNotNull(AppModule.provideRepository(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
