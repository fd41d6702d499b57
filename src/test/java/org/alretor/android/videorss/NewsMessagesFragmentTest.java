/*
 * Drives channel lists in DrawerActivity against feeds written to a temporary folder and served by
 * ChannelSites. hoursAgo builds pubDate text, and messages finds the ListView inside
 * content_frame. The tests cover the first fetch with its placeholder rows and a refetch that adds
 * no copies, and pull-to-refresh as the only fetch when auto-update is off. They also cover the
 * error dialog when no site is served, and that stopping unbinds both the list fragment and the
 * download dialog from the download service.
 */
package org.alretor.android.videorss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ServiceConnection;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.alretor.android.videorss.data.MessageAdapter;
import org.alretor.android.videorss.data.MessageDatabase;
import org.alretor.android.videorss.data.MessageItem;
import org.alretor.android.videorss.data.Settings;
import org.alretor.android.videorss.dialogs.DownloadProgressDialogFragment;
import org.alretor.android.videorss.fragments.NewsMessagesFragment;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.sites.ChannelSites;

/** A channel's feed is fetched, saved and listed. */
@RunWith(RobolectricTestRunner.class)
public class NewsMessagesFragmentTest {

    @Rule
    public TemporaryFolder sites = new TemporaryFolder();

    /**
     * RSS pubDate text for now minus the given hours, in English so day and month names come out
     * the same under any default locale. At 12:00, hoursAgo(2) gives 10:00 that day with the local
     * zone offset.
     */
    static String hoursAgo(int hours) {
        return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() - hours * 3600_000L));
    }

    static ListView messages(DrawerActivity activity) {
        return activity.findViewById(R.id.content_frame).findViewById(android.R.id.list);
    }

    @Test
    public void aChannelListsItsFeedWithAnAdRowEveryTenAndAFetchAgainAddsNoDuplicates() throws Exception {
        List<String> items = new ArrayList<>();
        // News 0 is the newest and News 14 is fourteen hours old, so the list shows them in index
        // order.
        for (int i = 0; i < 15; i++) {
            items.add(Screens.item("News " + i, "http://www.1tv.ru/news/" + i, hoursAgo(i), "Politics", ""));
        }
        Screens.site(sites.getRoot(), "www.1tv.ru/rss/news.xml", Screens.rss(items.toArray(new String[0])));
        MessageItem old = new MessageItem();
        old.setTitle("Old news");
        // Thirty days old and saved straight into channel 0, so it is not part of the feed.
        old.setDateText(hoursAgo(24 * 30));
        MessageDatabase.saveMessage(RuntimeEnvironment.getApplication(), old, 0, false);
        ChannelSites server = ChannelSites.start(sites.getRoot());
        // The try ends by stopping the server, even when an assertion fails.
        try {
            DrawerActivity activity = DrawerActivityTest.launch();
            Screens.tapChannel(activity, 0);
            // Seventeen rows are the 15 fetched messages plus two placeholder rows; the old
            // message is not among them.
            Screens.until(activity, () -> messages(activity) != null && messages(activity).getCount() == 17);
            ListView list = messages(activity);
            MessageAdapter adapter = (MessageAdapter) list.getAdapter();
            assertEquals(17, adapter.getCount());
            TextView title = adapter.getView(0, null, list).findViewById(R.id.title);
            assertEquals("News 0", title.getText().toString());
            // Positions 0 to 9 hold News 0 to 9, 10 is a placeholder, 11 to 15 hold News 10 to 14,
            // and 16 is the closing placeholder.
            assertTrue(adapter.getItemAt(10).isPlaceholder() && adapter.getItemAt(16).isPlaceholder());
            assertEquals("News 10", adapter.getItemAt(11).getTitle());

            // The menu refetches the same feed; the count staying at 17 shows the refetched items
            // were not listed twice.
            shadowOf(activity).clickMenuItem(R.id.menu_update_rss);
            Screens.run(activity, 2000);
            assertEquals(17, messages(activity).getCount());
            // the old message is purged past the history length, and the refetch saved no copies
            assertEquals(15, MessageDatabase.loadMessages(activity, 0, 9).size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withAutoUpdateOffOnlyPullToRefreshFetches() throws Exception {
        Screens.site(sites.getRoot(), "www.1tv.ru/rss/news.xml",
                Screens.rss(Screens.item("Fresh", "http://www.1tv.ru/news/1", hoursAgo(1), "Society", "")));
        Settings settings = new Settings(RuntimeEnvironment.getApplication());
        // With auto-update off, tapping the channel must not fetch the feed; only onRefresh does.
        settings.setAutoUpdate(false);
        settings.saveSettings();
        ChannelSites server = ChannelSites.start(sites.getRoot());
        try {
            DrawerActivity activity = DrawerActivityTest.launch();
            Screens.tapChannel(activity, 0);
            Screens.run(activity, 2000);
            // Before any fetch the list has one row; after onRefresh the served item is the first
            // of two.
            assertEquals(1, messages(activity).getCount());
            NewsMessagesFragment fragment = (NewsMessagesFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.content_frame);
            fragment.onRefresh();
            Screens.until(activity, () -> messages(activity).getCount() == 2);
            assertEquals("Fresh", ((MessageAdapter) messages(activity).getAdapter()).getItemAt(0).getTitle());
        } finally {
            server.stop();
        }
    }

    @Test
    public void anUnreachableSiteShowsTheErrorDialog() throws Exception {
        // No ChannelSites runs in this test, so the fetch fails and Feed reports errorMessage with
        // cantConnect, which shows as the error_connect text.
        DrawerActivity activity = DrawerActivityTest.launch();
        Screens.tapChannel(activity, 1);
        Screens.until(activity, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.error_connect), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void stoppingUnbindsTheListAndTheDownloadDialogEvenUnconnectedAndAListWithoutAViewCloses() throws Exception {
        ActivityController<DrawerActivity> controller = Robolectric.buildActivity(DrawerActivity.class, Screens.launcher()).setup();
        DrawerActivity activity = controller.get();
        Screens.run(activity, 400);
        Screens.tapChannel(activity, 1);
        FragmentManager manager = activity.getSupportFragmentManager();
        // Added by tag only, with no container, and removed at once; the removal must not throw.
        NewsMessagesFragment headless = new NewsMessagesFragment();
        manager.beginTransaction().add(headless, "headless").commitNow();
        manager.beginTransaction().remove(headless).commitNow();
        // Mode 3 is the download progress dialog, the same mode DownloadDialogRunnable opens.
        DownloadProgressDialogFragment dialog = DownloadProgressDialogFragment.newInstance(3);
        dialog.show(manager, "DOWNLOAD_PROGRESS_DIALOG");
        Screens.run(activity, 500);
        // No download service is served here, so neither connection gets one.
        ServiceConnection list = (ServiceConnection) manager.findFragmentById(R.id.content_frame);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().containsAll(Arrays.asList(list, dialog)));
        // After pause and stop, neither connection may stay bound, even though no service ever
        // connected.
        controller.pause().stop();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().contains(list));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().contains(dialog));
    }
}
