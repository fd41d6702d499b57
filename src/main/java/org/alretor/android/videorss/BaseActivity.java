/*
 * Gives each subclass two fields, tracker and settings, filled by the application's component, and
 * applies the stored theme when the activity is created. Subclasses must call super.onCreate
 * before touching either field, since both stay null until injection runs.
 */
package org.alretor.android.videorss;

import android.os.Bundle;

import org.alretor.android.videorss.analytics.Tracker;
import org.alretor.android.videorss.dagger.DaggerAppCompatActivity;
import org.alretor.android.videorss.dagger.DaggerApplication;
import org.alretor.android.videorss.data.Settings;

public abstract class BaseActivity extends DaggerAppCompatActivity {
    protected Tracker tracker;

    protected Settings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills in the fields from the application's component
        ((DaggerApplication) getApplication()).getComponent().injectBaseActivity(this);
        final int themeMode = settings.getApplicationTheme();
        // Mode 1 selects the black theme; every other value gets the white one.
        if (themeMode == 1)
            setTheme(R.style.AppTheme_Black);
        else
            setTheme(R.style.AppTheme_White);
    }

    public final int getThemeMode() {
        return settings.getApplicationTheme();
    }
}
