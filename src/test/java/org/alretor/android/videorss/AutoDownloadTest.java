/*
 * Runs the automatic download pass end to end under Robolectric, against pages written to a
 * temporary folder and served by ChannelSites. One test starts DrawerActivity from the launcher
 * with a time window and RIA chosen. The other edits a Locale plug-in bundle in
 * DownloadSettingsActivity and then fires it as a broadcast. Both go through runPass, which hands
 * the activity the binders of both services and polls until the expected video file has arrived.
 */
package org.alretor.android.videorss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.stream.Collectors;

import org.alretor.android.videorss.data.EventListener;
import org.alretor.android.videorss.data.Settings;
import org.alretor.android.videorss.locale_plugin.DownloadSettingsActivity;
import org.alretor.android.videorss.services.AutoUpdateRSSService;
import org.alretor.android.videorss.services.DownloadService;
import org.alretor.android.videorss.util.WebUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import stubs.sites.ChannelSites;

@RunWith(RobolectricTestRunner.class)
public class AutoDownloadTest {

    /**
     * Extra key under which the plug-in bundle travels in the edit intent, the result intent and
     * the fire broadcast.
     */
    private static final String BUNDLE = "com.soldevo.locale.intent.extra.BUNDLE";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private ChannelSites sites;
    /**
     * Kept from the last runPass so the first test can take that activity through pause, stop and
     * destroy.
     */
    private ActivityController<DrawerActivity> pass;
    private ServiceController<DownloadService> download;

    @Before
    public void serveSites() throws Exception {
        File root = folder.getRoot();
        // The RIA item carries an enclosure of type video/mp4, so Feed.readItem gives it type 1
        // and its video address comes straight from the feed.
        Screens.site(root, "ria.ru/export/rss2/index.xml", Screens.rss(Screens.item("Markets close higher",
                "http://ria.ru/economy/501.html", "Wed, 16 Dec 2026 13:00:00 +0300", "Economy",
                "<enclosure url=\"http://video.ria.ru/501.mp4\" type=\"video/mp4\"/>")));
        Screens.site(root, "video.ria.ru/501.mp4", "video 501");
        // This item has no enclosure, so readItem sets no type. Because ChannelFactory.createTask
        // returns a resolver for channel 0, the item becomes type 3 and its video is found from
        // the page stored below.
        Screens.site(root, "www.1tv.ru/rss/news.xml", Screens.rss(Screens.item("Snow closes the ring road",
                "http://www.1tv.ru/news/101", "Wed, 16 Dec 2026 09:00:00 +0300", "Society", "")));
        Screens.site(root, "www.1tv.ru/news/101/index", "<video src=\"http://img2.1tv.ru/video/101.mp4\"></video>");
        Screens.site(root, "img2.1tv.ru/video/101.mp4", "video 101");
        sites = ChannelSites.start(root);
    }

    @After
    public void stopSites() {
        sites.stop();
    }

    @Test
    public void startInsideTheWindowUpdatesTheChosenFeedsAndDownloadsTheirVideos() throws Exception {
        Calendar now = new GregorianCalendar();
        // The current hour and minute, on the same zero date fields as the window bounds. At 14:30
        // the window set next runs from 15:30 to 16:30, which leaves this launch outside it.
        long minute = new GregorianCalendar(0, 0, 0, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), 0).getTimeInMillis();
        Settings settings = new Settings(app);
        settings.setAutoDownload(true);
        settings.setAutoDownloadRia(true);
        settings.setAutoDownloadStartTime(minute + 3600000);
        settings.setAutoDownloadEndTime(minute + 7200000);
        settings.saveSettings();
        Intent launch = Screens.launcher();

        // Outside the window nothing starts.
        DrawerActivity outside = Robolectric.buildActivity(DrawerActivity.class, launch).setup().get();
        assertNull(shadowApp.getNextStartedService());

        // The whole day, so that a run across midnight stays inside.
        outside.settings.setAutoDownloadStartTime(new GregorianCalendar(0, 0, 0, 0, 0, 0).getTimeInMillis());
        outside.settings.setAutoDownloadEndTime(new GregorianCalendar(0, 0, 0, 23, 59, 0).getTimeInMillis());
        // Only RIA is chosen, so the file waited for is the one named by RIA's enclosure.
        DrawerActivity activity = runPass(launch, "501.mp4");
        assertEquals("video 501", read(activity, "501.mp4"));
        // Not set to exit: the activity stays after the downloads.
        Screens.run(activity, 500);
        assertFalse(activity.isFinishing());
        // Once the screen is gone, a report from the download service doesn't reach it.
        pass.pause().stop().destroy();
        // No assertion follows; the test fails only if this call throws.
        download.get().onEvent(EventListener.finishedSuccess, null);
    }

    @Test
    public void pluginEditReturnsTheBundleAndFiringRunsThePassOnIt() throws Exception {
        Bundle old = new Bundle();
        // The old bundle chooses Vesti and turns the limit on at 20, which the editor must show.
        old.putBoolean("auto_download_vesti", true);
        old.putBoolean("enable_download_limit", true);
        old.putInt("download_limit", 20);
        Intent edit = new Intent("com.soldevo.locale.intent.action.EDIT_SETTING").putExtra(BUNDLE, old);
        // The EDIT_SETTING action is resolved through the package manager, so the manifest must
        // register an activity for it.
        edit.setComponent(app.getPackageManager().resolveActivity(edit, 0).getComponentInfo().getComponentName());
        DownloadSettingsActivity editor = Robolectric.buildActivity(DownloadSettingsActivity.class, edit).setup().get();
        // Each of these controls is hidden in the plug-in editor; skip_viewed below is the one
        // checked to stay visible.
        for (int id : new int[] {R.id.checkbox, R.id.theme_spinner, R.id.news_history, R.id.enable_auto_download,
                R.id.downloading_start_time_picker, R.id.downloading_end_time_picker, R.id.auto_download_exit}) {
            assertEquals(View.GONE, editor.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, editor.findViewById(R.id.skip_viewed).getVisibility());
        assertEquals("20", ((EditText) editor.findViewById(R.id.download_limit)).getText().toString());
        assertTrue(editor.findViewById(R.id.download_limit).isEnabled());
        // Vesti starts checked from the bundle, so one click clears it, and the click on Channel
        // One checks it.
        editor.findViewById(R.id.auto_download_vesti).performClick();
        editor.findViewById(R.id.auto_download_ort).performClick();
        assertFalse(((CheckBox) editor.findViewById(R.id.auto_download_vesti)).isChecked());
        editor.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        // The blurb names just the channels left checked, here Channel One.
        assertEquals("Auto download for channels: Channel One", result.getStringExtra("com.soldevo.locale.intent.extra.BLURB"));
        Bundle bundle = result.getBundleExtra(BUNDLE);
        // Checked as one string: Channel One on, Vesti and NTV off, the limit kept at 20, and
        // auto_download_exit true even though the old bundle never set it.
        assertEquals("true false false 20 true", bundle.getBoolean("auto_download_ort") + " " + bundle.getBoolean("auto_download_vesti")
                + " " + bundle.getBoolean("auto_download_ntv") + " " + bundle.getInt("download_limit") + " " + bundle.getBoolean("auto_download_exit"));

        // Sent to this package only; idling the main looper lets the receiver run and start
        // DrawerActivity.
        app.sendBroadcast(new Intent("com.soldevo.locale.intent.action.FIRE_SETTING").setPackage(app.getPackageName()).putExtra(BUNDLE, bundle));
        ShadowLooper.idleMainLooper();
        Intent fired = shadowApp.getNextStartedActivity();
        assertEquals(DrawerActivity.class.getName(), fired.getComponent().getClassName());
        DrawerActivity activity = runPass(fired, "101.mp4");
        assertEquals("video 101", read(activity, "101.mp4"));
        // auto_download_exit is true in the fired bundle, so the activity must finish itself once
        // the pass is done.
        Screens.until(activity, activity::isFinishing);
        assertTrue(activity.isFinishing());
        Settings saved = new Settings(app);
        // Firing also stores the bundle's choices in the app's settings, read back here through a
        // new Settings object.
        assertTrue(saved.getAutoDownloadOrt() && !saved.getAutoDownloadVesti() && saved.getEnableDownloadLimit());
    }

    /**
     * Starts DrawerActivity, creating and binding the services it starts as the system would, and
     * waits (a minute at most) until the pass has downloaded the given video.
     */
    private DrawerActivity runPass(Intent launch, String video) throws Exception {
        // Robolectric does not create a started service by itself, so both services are built here
        // and their binders registered for the intents DrawerActivity binds with.
        ServiceController<AutoUpdateRSSService> update = Robolectric.buildService(AutoUpdateRSSService.class);
        download = Robolectric.buildService(DownloadService.class);
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(new Intent(app, AutoUpdateRSSService.class),
                new ComponentName(app, AutoUpdateRSSService.class), update.get().onBind(null));
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownloadService.class),
                new ComponentName(app, DownloadService.class), download.get().onBind(null));
        pass = Robolectric.buildActivity(DrawerActivity.class, launch).setup();
        DrawerActivity activity = pass.get();
        // DrawerActivity must have asked to start both services. distinct folds repeated start
        // requests, and the order is that of the first requests.
        assertEquals(".services.AutoUpdateRSSService .services.DownloadService", shadowApp.getAllStartedServices().stream()
                .map(i -> i.getComponent().getShortClassName()).distinct().collect(Collectors.joining(" ")));
        update.create();
        download.create();
        // Screens.until is called again while it returns false, for one minute in all. On time-out
        // the activity is still returned, and the caller's content check then fails.
        long end = System.currentTimeMillis() + 60000;
        while (!Screens.until(activity, () -> !read(activity, video).isEmpty()) && System.currentTimeMillis() < end) {
        }
        return activity;
    }

    /** The downloaded video's text, or "" while it is not there. */
    private static String read(DrawerActivity activity, String name) {
        try {
            return new String(Files.readAllBytes(new File(WebUtils.getStoragePath(activity, activity.settings.getUseExternalSd()), name).toPath()), "UTF-8");
        } catch (java.io.IOException e) {
            // Any IOException, including a missing file, reads as "", which keeps runPass waiting.
            return "";
        }
    }
}
