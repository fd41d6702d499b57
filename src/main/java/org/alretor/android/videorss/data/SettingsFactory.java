/*
 * Each get() builds a new Settings, which reads the database again; AppComponentImpl wraps this
 * factory in DoubleCheck, so the app shares one instance.
 */
package org.alretor.android.videorss.data;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SettingsFactory implements Factory<Settings> {
    private final Provider<Context> contextProvider;

    public SettingsFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Settings get() {
        return new Settings(contextProvider.get());
    }
}
