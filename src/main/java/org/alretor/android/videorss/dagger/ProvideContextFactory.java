/*
 * Adapts AppModule.provideContext to the Factory interface. get() calls the module on every call
 * and throws NullPointerException with the shown message if the result is null.
 */
package org.alretor.android.videorss.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContextFactory implements Factory<Context> {
    private final AppModule module;

    public ProvideContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public final Context get() {
        return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
