/*
 * Builds the app-wide component once, in onCreate, and exposes it through getComponent, which
 * returns null until onCreate has run.
 */
package org.alretor.android.videorss.dagger;

import android.app.Application;

public abstract class DaggerApplication extends Application {
    private AppComponent component;

    @Override
    public void onCreate() {
        super.onCreate();

        // Services and list fragments reach this component by casting their application to this
        // class.
        component = new AppComponentBuilder()
                .appModule(new AppModule(this))
                .build();

        com.google.android.gms.ads.internal.client.f.a().a(this);
    }

    public final AppComponent getComponent() {
        return component;
    }
}
