/*
 * Starts the player screen with the extras the message list gives it, then checks what the screen
 * shows, the result it returns for each way of leaving, and casting. Every test builds its own
 * activity through start, which also runs the looper briefly so posted setup work is done. Every
 * way of leaving finishes the activity with a result intent whose action names how playback ended
 * and which carries the played seconds and the link. The cast test works through the manager's
 * public fields, setting its device and calling its consumers directly, then reads back the media
 * bundle and volume it recorded.
 */
package org.alretor.android.videorss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.libraries.cast.companionlibrary.cast.a.c;
import com.google.android.libraries.cast.companionlibrary.cast.k;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

/** The player screen and casting from it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    private static final String LINK = "http://img2.1tv.ru/video/1.mp4";

    @Test
    public void playerShowsTheVideoAndReportsHowItEnded() throws Exception {
        // The order of this array matches the branches below: way 0 picks next, 1 presses home, 2
        // completes and 3 fails.
        String[] actions = {"action_next", "action_canceled", "action_done", "action_error"};
        for (int way = 0; way < actions.length; way++) {
            VideoPlayerActivity activity = start().get();
            VideoView video = activity.findViewById(R.id.player_view);
            assertEquals("Snow|Wed, 16 Dec 2026 06:00:00|Heavy snow", text(activity, R.id.title) + "|"
                    + text(activity, R.id.date) + "|" + text(activity, R.id.description));
            assertEquals(LINK, shadowOf(video).getVideoURIString());
            // The video view is started with the link from the extras.
            assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

            // The duration is in milliseconds: 95400 becomes the whole 95 seconds checked in the
            // result.
            shadowOf(video).setDuration(95400);
            if (way == 0) {
                shadowOf(activity).clickMenuItem(R.id.menu_next_video);
            } else if (way == 1) {
                shadowOf(activity).clickMenuItem(android.R.id.home);
            } else if (way == 2) {
                shadowOf(video).getOnCompletionListener().onCompletion(null);
            } else {
                shadowOf(video).getOnErrorListener().onError(null, 1, 0);
                // An error also logs an analytics event naming the channel's short id.
                assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.contains("ort, error")));
            }
            Intent result = shadowOf(activity).getResultIntent();
            assertTrue(activity.isFinishing());
            assertEquals(actions[way] + " 95 " + LINK, result.getAction() + " "
                    + result.getIntExtra("video_duration", 0) + " " + result.getStringExtra("link_video"));
        }
    }

    @Test
    public void castSendsTheVideoToTheConnectedDevice() throws Exception {
        // Turned first: the new screen hands its keys to the restored player.
        VideoPlayerActivity activity = start().recreate().get();
        // A device is set, then each consumer is called with it, after which the manager's media
        // bundle is expected to hold the extras' link, type, title and thumbnail.
        k manager = k.C();
        manager.device = new CastDevice("Living room");
        for (c consumer : manager.consumers) {
            consumer.a(manager.device);
            consumer.d();
        }
        Bundle media = manager.media;
        assertEquals(LINK + " video/mp4 Snow http://img2.1tv.ru/video/1.jpg", media.getString("content_id") + " "
                + media.getString("content_type") + " " + media.getString("com.google.android.gms.cast.metadata.TITLE")
                + " " + media.getStringArrayList("images").get(0));
        // While casting, volume-up is consumed and changes the manager's volume, which is then
        // 0.55.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(0.55d, manager.volume, 0.001d);

        for (c consumer : manager.consumers) {
            consumer.a(new ConnectionResult(ConnectionResult.NETWORK_ERROR));
        }
        Screens.run(activity, 100);
        // A failed connection is reported as an alert naming the error code, which appears only
        // after the looper runs.
        assertEquals(activity.getString(R.string.cast_connection_failed, "NETWORK_ERROR"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Starts the player with the extras NewsMessagesFragment gives it. */
    private static ActivityController<VideoPlayerActivity> start() throws InterruptedException {
        // The date is passed as ready text and shown as given, and video_is_local false means the
        // link is played over the network.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("title", "Channel One").putExtra("channel_short_id", "ort").putExtra("link_video", LINK)
                .putExtra("video_title", "Snow").putExtra("video_description", "Heavy snow")
                .putExtra("video_date", "Wed, 16 Dec 2026 06:00:00").putExtra("video_is_local", false)
                .putExtra("video_thumbnail", "http://img2.1tv.ru/video/1.jpg");
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        Screens.run(controller.get(), 100);
        return controller;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
