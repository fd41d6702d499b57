/*
 * Gives services the app component; getApplication must return a DaggerApplication, otherwise the
 * cast throws.
 */
package org.alretor.android.videorss.dagger;

import android.app.Service;

public abstract class DaggerService extends Service {
    public final AppComponent getComponent() {
        return ((DaggerApplication) getApplication()).getComponent();
    }
}
