/*
 * Holds the single required AppModule: appModule rejects null through checkNotNull, and build
 * throws IllegalStateException if no module was set.
 */
package org.alretor.android.videorss.dagger;

import dagger.internal.Preconditions;

public final class AppComponentBuilder {
    AppModule appModule;

    AppComponentBuilder() {
    }

    public final AppComponent build() {
        if (appModule == null) {
            throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
        } else {
            return new AppComponentImpl(this);
        }
    }

    public final AppComponentBuilder appModule(AppModule appModule) {
        this.appModule = Preconditions.checkNotNull(appModule);
        return this;
    }
}
