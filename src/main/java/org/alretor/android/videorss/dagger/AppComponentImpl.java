/*
 * Creates the app-wide providers and hands their values to each injection target through static
 * setter helpers. Each provider is wrapped in DoubleCheck, so every object is built on the first
 * get() and then shared by all targets. Settings is built from the Context provider, and the
 * Tracker comes from the AnalyticsTracker provider through ProvideTrackerFactory. The order of the
 * constructor's steps matters, because later providers capture earlier ones.
 */
package org.alretor.android.videorss.dagger;

import android.content.Context;
import android.net.wifi.WifiManager;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import org.alretor.android.videorss.ActivityInjector;
import org.alretor.android.videorss.BaseActivity;
import org.alretor.android.videorss.analytics.AnalyticsTracker;
import org.alretor.android.videorss.analytics.AnalyticsTrackerFactory;
import org.alretor.android.videorss.analytics.Tracker;
import org.alretor.android.videorss.data.Settings;
import org.alretor.android.videorss.data.SettingsFactory;
import org.alretor.android.videorss.fragments.BaseFragment;
import org.alretor.android.videorss.fragments.BaseFragmentSetter;
import org.alretor.android.videorss.fragments.VideoPlayerFragmentSetter;
import org.alretor.android.videorss.fragments.NewsMessagesFragment;
import org.alretor.android.videorss.fragments.VideoPlayerFragment;
import org.alretor.android.videorss.fragments.WifiBinder;
import org.alretor.android.videorss.dialogs.BaseDialogFragment;
import org.alretor.android.videorss.dialogs.DialogFragmentInjector;
import org.alretor.android.videorss.services.AutoUpdateRSSService;
import org.alretor.android.videorss.services.AutoUpdateRSSServiceInjector;
import org.alretor.android.videorss.services.DownloadService;
import org.alretor.android.videorss.services.DownloadServiceInjector;

public final class AppComponentImpl implements AppComponent {
    private Provider<Context> contextProvider;
    /**
     * Field initializers run before the constructor body, so this is ready when trackerProvider
     * wraps it below.
     */
    private Provider<AnalyticsTracker> analyticsTrackerProvider = DoubleCheck.provider(AnalyticsTrackerFactory.getInstance());
    private Provider<Tracker> trackerProvider;
    private Provider<Settings> settingsProvider;
    private Provider<WifiManager> wifiManagerProvider;

    AppComponentImpl(final AppComponentBuilder builder) {
        // Takes analyticsTrackerProvider, which is already set by its field initializer, so one
        // cached tracker instance backs every Tracker request.
        this.trackerProvider = DoubleCheck.provider(new ProvideTrackerFactory(builder.appModule, analyticsTrackerProvider));
        this.contextProvider = DoubleCheck.provider(new ProvideContextFactory(builder.appModule));
        // Must run after contextProvider is assigned, because SettingsFactory keeps the provider
        // reference it receives and a null one would fail on the first Settings request. The
        // database load in the Settings constructor therefore happens lazily, on the first get().
        this.settingsProvider = DoubleCheck.provider(new SettingsFactory(contextProvider));
        // The system WifiManager is looked up once, on first use, and the same instance is reused
        // afterwards.
        this.wifiManagerProvider = DoubleCheck.provider(new ProvideWifiManagerFactory(builder.appModule));
    }

    /**
     * Each inject method calls get() at injection time, so the first target injected triggers
     * creation of the shared Tracker and Settings.
     */
    @Override
    public final void injectBaseActivity(BaseActivity baseActivity) {
        ActivityInjector.injectTracker(baseActivity, trackerProvider.get());
        ActivityInjector.injectSettings(baseActivity, settingsProvider.get());
    }

    @Override
    public final void injectBaseFragment(BaseFragment baseFragment) {
        BaseFragmentSetter.setTracker(baseFragment, trackerProvider.get());
        BaseFragmentSetter.setSettings(baseFragment, settingsProvider.get());
    }

    @Override
    public final void injectDialogFragment(BaseDialogFragment baseDialogFragment) {
        DialogFragmentInjector.setTracker(baseDialogFragment, trackerProvider.get());
        DialogFragmentInjector.setSettings(baseDialogFragment, settingsProvider.get());
    }

    /**
     * Sets the same fields as injectBaseFragment and adds the WifiManager, which is the only place
     * this component hands it out.
     */
    @Override
    public final void injectNewsMessagesFragment(NewsMessagesFragment newsMessagesFragment) {
        BaseFragmentSetter.setTracker(newsMessagesFragment, trackerProvider.get());
        BaseFragmentSetter.setSettings(newsMessagesFragment, settingsProvider.get());
        WifiBinder.setWifiManager(newsMessagesFragment, wifiManagerProvider.get());
    }

    /**
     * Uses the video player's own setter class rather than BaseFragmentSetter, and injects no
     * WifiManager.
     */
    @Override
    public final void injectVideoPlayerFragment(VideoPlayerFragment videoPlayerFragment) {
        VideoPlayerFragmentSetter.setTracker(videoPlayerFragment, trackerProvider.get());
        VideoPlayerFragmentSetter.setSettings(videoPlayerFragment, settingsProvider.get());
    }

    @Override
    public final void injectDownloadService(DownloadService downloadService) {
        DownloadServiceInjector.setTracker(downloadService, trackerProvider.get());
        DownloadServiceInjector.setSettings(downloadService, settingsProvider.get());
    }

    @Override
    public final void injectAutoUpdateRssService(AutoUpdateRSSService autoUpdateRSSService) {
        AutoUpdateRSSServiceInjector.setTracker(autoUpdateRSSService, trackerProvider.get());
        AutoUpdateRSSServiceInjector.setSettings(autoUpdateRSSService, settingsProvider.get());
    }
}
