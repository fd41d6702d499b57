/*
 * Declares the methods that activities, fragments, dialogs and services call to get their
 * dependencies. In AppComponentImpl, each target receives the shared tracker and settings objects,
 * and NewsMessagesFragment also receives a WifiManager.
 */
package org.alretor.android.videorss.dagger;

import org.alretor.android.videorss.BaseActivity;
import org.alretor.android.videorss.fragments.BaseFragment;
import org.alretor.android.videorss.fragments.NewsMessagesFragment;
import org.alretor.android.videorss.fragments.VideoPlayerFragment;
import org.alretor.android.videorss.dialogs.BaseDialogFragment;
import org.alretor.android.videorss.services.AutoUpdateRSSService;
import org.alretor.android.videorss.services.DownloadService;

public interface AppComponent {
    void injectBaseActivity(BaseActivity baseActivity);
    void injectBaseFragment(BaseFragment baseFragment);
    void injectDialogFragment(BaseDialogFragment baseDialogFragment);

    /**
     * These subclass methods set the base tracker and settings fields themselves, so a subclass
     * needs no separate base-class call.
     */
    void injectNewsMessagesFragment(NewsMessagesFragment newsMessagesFragment);
    void injectVideoPlayerFragment(VideoPlayerFragment videoPlayerFragment);
    void injectDownloadService(DownloadService downloadService);
    void injectAutoUpdateRssService(AutoUpdateRSSService autoUpdateRSSService);
}
