/*
 * Drives the message list of channel row 0 through Robolectric against a local site server whose
 * files live in a temporary folder, checking bulk and single downloads, the category filter and
 * the row actions. Each test first writes its feed and video files with item and video, then calls
 * open, which starts the server, routes every bind to DownloadService to a created service and
 * waits for the list. open also sets the fields activity, messages and folder, which rows, action,
 * dialog, click and answer all read, so open must run before any of those. Downloads land in the
 * "Video RSS" folder under external storage, and a row shows a size only while its video is on
 * disk.
 */
package org.alretor.android.videorss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.ActionMenuView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;

import org.alretor.android.videorss.data.MessageDatabase;
import org.alretor.android.videorss.services.DownloadService;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.sites.ChannelSites;

/** Download, category filter and message actions on Channel One's list. */
@RunWith(RobolectricTestRunner.class)
public class NewsMessagesTest {
    /**
     * The one permission the download path is expected to request; answer compares the activity's
     * last request against this exact array.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Holds the served site files; JUnit creates it before each test and deletes it after.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private ChannelSites sites;
    private DrawerActivity activity;
    private ListView messages;
    private File folder;

    @After
    public void stop() {
        // sites stays null when a test fails before open starts the server, so the guard keeps
        // teardown from hiding that failure.
        if (sites != null) sites.stop();
    }

    /** An item whose enclosure is img2.1tv.ru/video/TITLE.mp4; hour orders the list. */
    private static String item(String title, String hour, String category) {
        // Every item shares one date and differs only in the hour, so "09" sorts above "08" and
        // "07" and row positions follow that order.
        return Screens.item(title, "http://www.1tv.ru/news/" + title, "Wed, 16 Dec 2026 " + hour + ":00:00 +0300", category,
                "<enclosure url=\"http://img2.1tv.ru/video/" + title + ".mp4\" type=\"video/mp4\"/>");
    }

    private void video(String title, int bytes) throws Exception {
        // Writes a video of the given byte count where item's enclosure points. For example,
        // 524288 bytes is 0.5 of 1048576, which the rows show as "0.5 MB".
        Screens.site(tmp.getRoot(), "img2.1tv.ru/video/" + title + ".mp4", "v".repeat(bytes));
    }

    /**
     * Serves Channel One's feed, opens the channel from the drawer and waits for its messages.
     * Robolectric runs no service by itself: DownloadService is created here and its binder is
     * what every bindService of the app receives, as the system would hand it over.
     */
    private void open(String... items) throws Exception {
        // The feed must be on disk before the server starts and before the channel is tapped,
        // because the tap triggers the fetch.
        Screens.site(tmp.getRoot(), "www.1tv.ru/rss/news.xml", Screens.rss(items));
        sites = ChannelSites.start(tmp.getRoot());
        // Without this binding, the app's bindService calls would reach no service under
        // Robolectric and downloads would never start.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(null));
        activity = Robolectric.buildActivity(DrawerActivity.class, Screens.launcher()).setup().get();
        Screens.tapChannel(activity, 0);
        View content = activity.findViewById(R.id.content_frame);
        // The wait asks for more rows than feed items, so it ends only once every message is
        // listed, not while the list holds only a non-message row.
        assertTrue(Screens.until(activity, () -> content.findViewById(android.R.id.list) != null
                && ((ListView) content.findViewById(android.R.id.list)).getCount() > items.length));
        messages = content.findViewById(android.R.id.list);
        // Where downloads are expected to land; tests create it themselves to seed an old file
        // before downloading.
        folder = new File(Environment.getExternalStorageDirectory(), "Video RSS");
    }

    /** The message rows as shown: title and, when shown, the video's size. */
    private String rows() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < messages.getChildCount(); i++) {
            TextView title = messages.getChildAt(i).findViewById(R.id.title);
            TextView size = messages.getChildAt(i).findViewById(R.id.video_size);
            // Children without a title view are skipped, so non-message rows add nothing. A hidden
            // size is left out, which gives strings like "Alpha 0.5 MB|Beta|".
            if (title != null) s.append(title.getText()).append(size.getVisibility() == View.VISIBLE ? " " + size.getText() : "").append('|');
        }
        return s.toString();
    }

    /** Long-presses the row and picks the item of the action mode's menu, which must be shown. */
    private void action(int position, int id) throws Exception {
        // The long press opens the action mode, and running the looper for 100 ms lets its bar lay
        // out before it is searched.
        messages.getChildAt(position).performLongClick();
        Screens.run(activity, 100);
        ViewGroup bar = activity.findViewById(R.id.action_context_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ActionMenuView) {
                // Asserting visibility first makes a test fail when the action mode hides the item
                // for that row, rather than silently running a hidden action.
                assertTrue(((ActionMenuView) bar.getChildAt(i)).getMenu().findItem(id).isVisible());
                ((ActionMenuView) bar.getChildAt(i)).getMenu().performIdentifierAction(id, 0);
            }
        }
        // Gives the chosen action and any work it posts time to finish before the caller checks
        // the results.
        Screens.run(activity, 100);
    }

    private AlertDialog dialog(String tag) {
        // The cast fails if no dialog fragment has this tag or its dialog is not an AlertDialog.
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private void click(String tag, int button) throws Exception {
        dialog(tag).getButton(button).performClick();
        Screens.run(activity, 100);
    }

    /** Answers the storage permission request as the system does. */
    private void answer(int result) throws Exception {
        // The check runs before anything is granted, so it fails if the app asked for a different
        // permission or never asked.
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting before the callback matters when the activity checks permissions again
            // inside it; a denial leaves them ungranted.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        // The request code and result are fed back as if the system had answered the dialog.
        activity.onRequestPermissionsResult(101, STORAGE, new int[]{result});
    }

    @Test
    public void downloadMenuFetchesTheListsVideosAndTheActionModeFetchesAndDeletesOne() throws Exception {
        // 524288 bytes shows as 0.5 MB and stays under the limit of 1 set below, while Beta's
        // 1100000 bytes exceed it. Gamma also fits the limit but is marked viewed before the
        // download.
        video("Alpha", 524288);
        video("Beta", 1100000);
        video("Gamma", 524288);
        open(item("Alpha", "09", "Society"), item("Beta", "08", "Society"), item("Gamma", "07", "Society"));
        folder.mkdirs();
        // A leftover file lets the test check that the positive button of DIALOG_REMOVE_OLD clears
        // the folder.
        Files.write(new File(folder, "old.mp4").toPath(), new byte[1]);
        messages.performItemClick(messages.getChildAt(2), 2, 2); // Gamma is played, so viewed
        activity.settings.setEnableDownloadLimit(true);
        activity.settings.setDownloadLimit(1);

        // The bulk download asks about old files, then asks for storage permission, and only then
        // fetches.
        shadowOf(activity).clickMenuItem(R.id.menu_download);
        Screens.run(activity, 100);
        click("DIALOG_REMOVE_OLD", DialogInterface.BUTTON_POSITIVE);
        answer(PackageManager.PERMISSION_GRANTED);
        assertTrue(Screens.until(activity, () -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Skipped a video larger than the download limit:\n\"Beta\"", ShadowToast.getTextOfLatestToast());
        Screens.run(activity, 200);
        // Only Alpha is fetched: Beta is too large and Gamma was viewed, so the bulk download
        // leaves both out. old.mp4 is gone too.
        assertEquals("Alpha 0.5 MB|Beta|Gamma|", rows());
        assertArrayEquals(new String[]{"Alpha.mp4"}, folder.list());

        // Deleting from the action mode removes the file, the size on the row and the stored
        // local-video flag of message 0.
        action(0, R.id.menu_delete_downloaded);
        assertEquals("Alpha|Beta|Gamma|", rows());
        assertEquals(0, folder.list().length);
        assertFalse(MessageDatabase.loadMessages(activity, 0, 9).get(0).hasLocalVideo());

        // A single download from the action mode fetches Gamma even though it is viewed, unlike
        // the bulk download.
        action(2, R.id.menu_download);
        assertTrue(Screens.until(activity, () -> rows().equals("Alpha|Beta|Gamma 0.5 MB|")));
        assertArrayEquals(new String[]{"Gamma.mp4"}, folder.list());
    }

    @Test
    public void declinedPromptKeepsOldFilesDeniedPermissionAndCancelFetchNothing() throws Exception {
        // Both videos are small and unviewed, so the only things that can stop them are the
        // declined prompt, the denied permission and the cancel.
        video("Alpha", 10);
        video("Beta", 10);
        open(item("Alpha", "09", "Society"), item("Beta", "08", "Politics"));
        folder.mkdirs();
        Files.write(new File(folder, "old.mp4").toPath(), new byte[1]);
        shadowOf(activity).clickMenuItem(R.id.menu_download);
        Screens.run(activity, 100);
        // The negative button keeps old files, and the denied answer then stops the download, so
        // only old.mp4 remains.
        click("DIALOG_REMOVE_OLD", DialogInterface.BUTTON_NEGATIVE);
        answer(PackageManager.PERMISSION_DENIED);
        Screens.run(activity, 1000);
        assertArrayEquals(new String[]{"old.mp4"}, folder.list());

        // Granted now, so the second attempt is stopped only by the cancel, not by the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The sites answer on one thread: a request left half-sent holds every later one, so the
        // downloads wait while the progress dialog connects to the service and is cancelled.
        try (Socket hold = new Socket("www.1tv.ru", 80)) {
            hold.getOutputStream().write("GET / HTTP/1.1\r\n".getBytes());
            Screens.run(activity, 200);
            shadowOf(activity).clickMenuItem(R.id.menu_download);
            Screens.run(activity, 100);
            click("DIALOG_REMOVE_OLD", DialogInterface.BUTTON_NEGATIVE);
            Screens.run(activity, 200);
            // The all_download view is visible here, which shows the progress dialog has connected
            // to the service.
            assertEquals(View.VISIBLE, dialog("DOWNLOAD_PROGRESS_DIALOG").findViewById(R.id.all_download).getVisibility());
            // The positive button of the progress dialog cancels the queued downloads; leaving the
            // try block then closes the socket so the server can answer again.
            click("DOWNLOAD_PROGRESS_DIALOG", DialogInterface.BUTTON_POSITIVE);
        }
        Screens.run(activity, 1000);
        // After the server is freed and the looper runs, nothing has been written and no row shows
        // a size, so the cancelled downloads never resumed.
        assertArrayEquals(new String[]{"old.mp4"}, folder.list());
        assertEquals("Alpha|Beta|", rows());
    }

    @Test
    public void categoriesMenuShowsOnlyTheChosenCategory() throws Exception {
        // "Society" and "society" differ only in case and are listed as two separate categories.
        // Choosing "Society" still also shows Gamma, so the filter itself ignores case.
        open(item("Alpha", "09", "Society"), item("Beta", "08", "Politics"), item("Gamma", "07", "society"));
        shadowOf(activity).clickMenuItem(R.id.menu_categories);
        Screens.run(activity, 100);
        ListView options = dialog("DIALOG_SELECT_CATEGORY").getListView();
        // One "All" entry plus three distinct categories.
        assertEquals(4, options.getCount());
        assertEquals("All", options.getItemAtPosition(0));
        // The test does not rely on where "Society" falls among the three, so it looks at
        // positions 1 and 2 and falls back to 3.
        int society = options.getItemAtPosition(1).equals("Society") ? 1 : options.getItemAtPosition(2).equals("Society") ? 2 : 3;
        options.performItemClick(options.getChildAt(society), society, society);
        Screens.run(activity, 100);
        // Alpha is "Society" and Gamma is "society"; Beta ("Politics") is hidden.
        assertEquals("Alpha|Gamma|", rows());

        shadowOf(activity).clickMenuItem(R.id.menu_categories);
        Screens.run(activity, 100);
        options = dialog("DIALOG_SELECT_CATEGORY").getListView();
        // Reopening the dialog shows the active filter checked, and position 0 ("All") removes the
        // filter.
        assertEquals(society, options.getCheckedItemPosition());
        options.performItemClick(options.getChildAt(0), 0, 0);
        Screens.run(activity, 100);
        assertEquals("Alpha|Beta|Gamma|", rows());
    }

    @Test
    public void actionModeOpensTheWebPageMarksUnviewedAndShares() throws Exception {
        open(item("Alpha", "09", "Society"), item("Beta", "08", "Politics"));
        // Opening the web page starts a VIEW intent on the item's link, not on its enclosure.
        action(0, R.id.menu_open_web);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.1tv.ru/news/Alpha", web.getDataString());

        // Playing a row marks it viewed, which gives mark_unviewed something to clear; index 1 of
        // the stored list is Beta, matching row 1.
        messages.performItemClick(messages.getChildAt(1), 1, 1); // Beta is played, so viewed
        assertTrue(MessageDatabase.loadMessages(activity, 0, 9).get(1).isViewed());
        action(1, R.id.menu_mark_unviewed);
        assertFalse(MessageDatabase.loadMessages(activity, 0, 9).get(1).isViewed());

        action(0, R.id.menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text joins title, description with "...", category and enclosure link, each
        // separated by a blank line.
        assertEquals("Alpha\n\nAbout Alpha...\n\nCategory: Society\n\nVideo: http://img2.1tv.ru/video/Alpha.mp4",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
