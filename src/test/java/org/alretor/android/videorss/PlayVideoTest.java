/*
 * Checks how the app finds and plays a message's video under Robolectric: a tap on a row, the
 * play-all menu, and each channel's resolver called directly. Every test gets a fresh temporary
 * folder that a local site server, started before and stopped after the test, serves as host/path
 * files. ago dates each item relative to the current clock, so a smaller hour count puts an item
 * higher in the list. openChannelOne and started wait on the looper through Screens.until, and
 * started takes the intent off the shadow's queue, so every started activity has to be read
 * exactly once and in order. resolve runs a resolver task synchronously and turns the events it
 * sends and the fields it sets into one comparable string.
 */
package org.alretor.android.videorss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.io.File;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.alretor.android.videorss.data.MessageDatabase;
import org.alretor.android.videorss.data.MessageItem;
import org.alretor.android.videorss.data.Pair;
import org.alretor.android.videorss.feeds.ChannelFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.sites.ChannelSites;

/** A tapped message plays its video; play-all plays the playable ones in turn. */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File root;
    private ChannelSites sites;

    @Before
    public void startSites() throws Exception {
        // The same folder is used by the server and by Screens.site, so files written after the
        // start are still served.
        root = folder.getRoot();
        sites = ChannelSites.start(root);
    }

    @After
    public void stopSites() {
        // Stops the server in every case, because startSites always sets sites.
        sites.stop();
    }

    @Test
    public void tappingAMessagePlaysItsVideo() throws Exception {
        // Neither item has an enclosure, so the video must come from the item's page. Only Snow's
        // page is served, which makes Budget the not-found case.
        Screens.site(root, "www.1tv.ru/rss/news.xml", Screens.rss(
                Screens.item("Snow", "http://www.1tv.ru/news/1", ago(1), "Society", ""),
                Screens.item("Budget", "http://www.1tv.ru/news/2", ago(2), "Politics", "")));
        Screens.site(root, "www.1tv.ru/news/1", "<video src=\"http://img2.1tv.ru/video/1.mp4\"></video>");
        DrawerActivity activity = openChannelOne();
        ListView list = activity.findViewById(R.id.content_frame).findViewById(android.R.id.list);

        // Snow is an hour old and Budget two hours old, so Snow is position 0.
        list.performItemClick(null, 0, 0);
        Intent player = started(activity);
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://img2.1tv.ru/video/1.mp4|Snow", player.getStringExtra("link_video") + "|" + player.getStringExtra("video_title"));
        List<MessageItem> stored = MessageDatabase.loadMessages(activity, 0, 9);
        // Playing sets the viewed flag only on the tapped message.
        assertEquals("Snow true, Budget false", stored.get(0).getTitle() + " " + stored.get(0).isViewed()
                + ", " + stored.get(1).getTitle() + " " + stored.get(1).isViewed());

        // With the embedded player off, the same tap hands the link to any app that accepts a VIEW
        // with the video/mp4 type.
        activity.settings.setUseEmbeddedPlayer(false);
        list.performItemClick(null, 0, 0);
        Intent external = started(activity);
        assertEquals(Intent.ACTION_VIEW + " video/mp4 http://img2.1tv.ru/video/1.mp4",
                external.getAction() + " " + external.getType() + " " + external.getDataString());

        // Budget's page is not served, so no link is found: the app shows the error toast and
        // starts nothing.
        list.performItemClick(null, 1, 0);
        assertTrue(Screens.until(activity, () -> ShadowToast.getLatestToast() != null));
        assertEquals(activity.getString(R.string.error_cantfind_video), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void playAllPlaysThePlayableMessagesOneAfterAnother() throws Exception {
        // M1-M9 are flash videos, an ad row follows M9, M10's page has no video: only M0 and M11 play.
        StringBuilder items = new StringBuilder();
        // M0 is an hour old and M11 twelve, so they are the first and last rows. M1 to M9 carry
        // Flash enclosures, M10 has no enclosure, and only M0 and M11 carry mp4 ones.
        for (int i = 0; i < 12; i++) {
            items.append(Screens.item("M" + i, "http://www.1tv.ru/news/" + i, ago(i + 1), "Society",
                    i == 0 || i == 11 ? "<enclosure url=\"http://img2.1tv.ru/" + i + ".mp4\" type=\"video/mp4\"/>"
                            : i < 10 ? "<enclosure url=\"http://img2.1tv.ru/" + i + ".swf\" type=\"application/x-shockwave-flash\"/>" : ""));
        }
        Screens.site(root, "www.1tv.ru/rss/news.xml", Screens.rss(items.toString()));
        DrawerActivity activity = openChannelOne();

        shadowOf(activity).clickMenuItem(R.id.menu_play_all);
        Intent first = started(activity);
        assertEquals("http://img2.1tv.ru/0.mp4", first.getStringExtra("link_video"));
        // The player's result reports "action_next" with a duration of 95, which asks for the next
        // playable message and saves 95 as M0's length.
        shadowOf(activity).receiveResult(first, Activity.RESULT_OK, new Intent("action_next")
                .putExtra("video_duration", 95).putExtra("link_video", "http://img2.1tv.ru/0.mp4"));
        Intent next = started(activity);
        assertEquals("http://img2.1tv.ru/11.mp4", next.getStringExtra("link_video"));
        // The toast comes from M10, whose page has no video, and the list moves past it to M11.
        assertEquals(activity.getString(R.string.error_cantfind_video), ShadowToast.getTextOfLatestToast());
        MessageItem played = MessageDatabase.loadMessages(activity, 0, 9).get(0);
        assertEquals("M0 95", played.getTitle() + " " + played.getLength());

        // The last playable message finished: nothing is left to play.
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, new Intent("action_done")
                .putExtra("video_duration", 30).putExtra("link_video", "http://img2.1tv.ru/11.mp4"));
        // "action_done" ends play-all, and half a second of looper time gives any wrongly queued
        // start time to appear.
        Screens.run(activity, 500);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resolversFindTheVideoOrSayWhyNot() throws Exception {
        // Each page holds only the pattern its channel's resolver searches for; pages for n/2, n/4
        // and player.vgtrk.com/2 are left unserved so their lookups find nothing.
        Screens.site(root, "www.ntv.ru/n/1", "<meta property=\"og:video\" content=\"http://video.ntv.ru/1.mp4\"/>");
        Screens.site(root, "www.5-tv.ru/n/1", "<a href=\"http://www.5-tv.ru/\">5</a> <a href=\"http://www.5-tv.ru/v/1.mp4\">");
        Screens.site(root, "www.1tv.ru/n/1", "<video src=\"http://img2.1tv.ru/1.mp4\">");
        Screens.site(root, "www.1tv.ru/n/2", "player({playlist: 'http://www.1tv.ru/v/2.rss', autoplay: true});");
        Screens.site(root, "www.1tv.ru/v/2.rss", Screens.rss(Screens.item("B", "http://www.1tv.ru/n/2", ago(1), "",
                "<media:content url=\"http://img2.1tv.ru/2.mp4\"/><media:thumbnail url=\"http://img2.1tv.ru/2.jpg\"/>")));
        Screens.site(root, "www.1tv.ru/n/3", "player({playlist: 'http://www.1tv.ru/v/3.rss'});");
        Screens.site(root, "www.1tv.ru/v/3.rss", Screens.rss(Screens.item("C", "http://www.1tv.ru/n/3", ago(1), "", "")));
        // The first playlist entry has only an empty link for 720 and is skipped. The second
        // offers 360 and 540, and the resolver picks 540.
        Screens.site(root, "player.vgtrk.com/1", "{\"data\": {\"playlist\": {\"medialist\": [{\"sources\": {\"http\": {\"720\": \"\"}}},"
                + " {\"sources\": {\"http\": {\"360\": \"http://cdn.vgtrk.com/1_360.mp4\", \"540\": \"http://cdn.vgtrk.com/1_540.mp4\"}}}]}}}");
        String found = "updateVideoLink ";
        // A failure sends updateMessage and then finishedError with the cantFindVideo value, and
        // leaves the link empty and the type 0.
        String notFound = "updateMessage finishedError/cantFindVideo  0 ";

        // NTV: the og:video pattern, on the full link when the PDA link gives nothing.
        assertEquals(found + "http://video.ntv.ru/1.mp4 0 ", resolve(1, "http://www.ntv.ru/n/1", "http://www.ntv.ru/pda/1"));
        // Channel 1 tries the PDA link first and uses the full link's page when that gives
        // nothing. Here the page at n/2 is not served, so both tries fail.
        assertEquals(notFound, resolve(1, "http://www.ntv.ru/n/2", ""));
        // 5TV: the whole address from the last http:// before the first .mp4.
        assertEquals(found + "http://www.5-tv.ru/v/1.mp4 0 ", resolve(4, "http://www.5-tv.ru/n/1", ""));
        // ORT: an .mp4 in the page, else the player's RSS and its media:content and thumbnail.
        assertEquals(found + "http://img2.1tv.ru/1.mp4 1 ", resolve(0, "http://www.1tv.ru/n/1", ""));
        // The page holds no .mp4, so the playlist link in the player call is fetched, and its
        // media:content and media:thumbnail set the link and the thumbnail.
        assertEquals(found + "http://img2.1tv.ru/2.mp4 1 http://img2.1tv.ru/2.jpg", resolve(0, "http://www.1tv.ru/n/2", ""));
        assertEquals(notFound, resolve(0, "http://www.1tv.ru/n/3", ""));
        assertEquals(notFound, resolve(0, "http://www.1tv.ru/n/4", ""));
        // Vesti: the best quality of the first playlist entry that has one.
        assertEquals(found + "http://cdn.vgtrk.com/1_540.mp4 1 ", resolve(2, "", "http://player.vgtrk.com/1"));
        // Unlike the other failures, channel 2 sends only finishedError here, with no
        // updateMessage before it.
        assertEquals("finishedError/cantFindVideo  0 ", resolve(2, "", "http://player.vgtrk.com/2"));
    }

    /** Runs the channel's resolver on a message; gives the events it sent, then the link, type and thumbnail. */
    private static String resolve(long channel, String link, String linkPda) {
        // Only the two links are set; every other field starts at MessageItem's default, which
        // shows up in the result as the type 0 and an empty thumbnail.
        MessageItem item = new MessageItem();
        item.setLink(link);
        item.setLinkPda(linkPda);
        StringBuilder events = new StringBuilder();
        // Each event is recorded as its key, then "/" and the Pair's value when the value is a
        // Pair, then a space. run is called on the calling thread, so the string is complete when
        // it returns.
        new ChannelFactory(channel).createTask(item, (key, value) -> events.append(key)
                .append(value instanceof Pair ? "/" + ((Pair) value).getValue() : "").append(' ')).run();
        return events + item.getVideoLink() + " " + item.getType() + " " + item.getThumbnail();
    }

    private static String ago(int hours) {
        // RFC 1123 is the pubDate format RSS uses, and the date is counted back from now, so more
        // hours give an older item.
        return DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now().minusHours(hours));
    }

    /** Starts the app from the launcher and taps Channel One; returns once its messages are listed. */
    private static DrawerActivity openChannelOne() throws InterruptedException {
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class, Screens.launcher()).setup().get();
        Screens.tapChannel(activity, 0);
        assertTrue(Screens.until(activity, () -> {
            ListView list = activity.findViewById(R.id.content_frame).findViewById(android.R.id.list);
            // More than one row must be in the adapter before the list counts as loaded.
            return list != null && list.getAdapter().getCount() > 1;
        }));
        return activity;
    }

    private static Intent started(Activity activity) throws InterruptedException {
        // Peeking first lets the wait run without taking the intent; getNextStartedActivity then
        // takes it off the queue, so the next call sees the following start.
        assertTrue(Screens.until(activity, () -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }
}
