/*
 * Fetches the app component by casting the application context, which throws ClassCastException
 * unless the application is a DaggerApplication.
 */
package org.alretor.android.videorss.dagger;

import android.content.Context;
import android.support.v4.app.ListFragment;

public abstract class DaggerListFragment extends ListFragment {
    protected static AppComponent getAppComponent(Context context) {
        return ((DaggerApplication) context.getApplicationContext()).getComponent();
    }
}
