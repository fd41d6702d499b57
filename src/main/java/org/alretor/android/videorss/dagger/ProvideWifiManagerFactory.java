/*
 * Adapts AppModule.provideWifiManager to the Factory interface. A null from getSystemService
 * therefore fails here with NullPointerException, rather than later in a fragment.
 */
package org.alretor.android.videorss.dagger;

import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideWifiManagerFactory implements Factory<WifiManager> {
    private final AppModule module;

    public ProvideWifiManagerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public final WifiManager get() {
        return Preconditions.checkNotNull(module.provideWifiManager(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
