/*
 * Checks DrawerActivity as the launcher starts it: the drawer's rows with their unread counters,
 * and the counter broadcast sent to launchers. It also checks that the channel stored in the
 * default preferences reopens, and how the home button and back move the drawer. launch builds and
 * sets up the activity from Screens.launcher and passes it through Screens.run with 400 before it
 * is inspected.
 */
package org.alretor.android.videorss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.alretor.android.videorss.data.MessageDatabase;
import org.alretor.android.videorss.data.MessageItem;
import org.alretor.android.videorss.fragments.NewsMessagesFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher starts the app into the drawer of channels. */
@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {

    static DrawerActivity launch() throws InterruptedException {
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class, Screens.launcher()).setup().get();
        Screens.run(activity, 400);
        return activity;
    }

    @Test
    public void launcherOpensTheDrawerWithTheChannelsAndTheirUnreadCounts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two messages are saved for channel 1, which the drawer shows as NTV with counter 2; the
        // other rows carry no count.
        for (String title : new String[] {"One", "Two"}) {
            MessageItem item = new MessageItem();
            item.setTitle(title);
            MessageDatabase.saveMessage(app, item, 1, false);
        }
        DrawerActivity activity = launch();
        ListView list = activity.findViewById(android.R.id.list);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            rows.append(((TextView) row.findViewById(R.id.title)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.counter)).getText()).append('|');
        }
        // The rows run Channel One, Vesti, NTV, 5TV, so the drawer order is not channel-id order
        // and RIA has no row.
        assertEquals("Channel One |Vesti |NTV 2|5TV |", rows.toString());
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        // The first broadcast is the launcher badge, and COUNT is 2 from the two messages saved
        // above.
        Intent badge = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("org.adw.launcher.counter.SEND", badge.getAction());
        assertEquals(2, badge.getIntExtra("COUNT", -1));
    }

    @Test
    public void theLastChosenChannelReopensAndHomeAndBackMoveTheDrawer() throws Exception {
        // selected_id 4 with its title makes the launch open 5TV's message list directly.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("selected_id", 4).putString("selected_title", "5TV").commit();
        DrawerActivity activity = launch();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(shown instanceof NewsMessagesFragment);
        assertEquals(4L, shown.getArguments().getLong("current_chanel"));
        assertEquals("5TV", activity.getSupportActionBar().getTitle());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Home closes the drawer. The first back then opens it instead of finishing, and only a
        // second back, with the drawer open, finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Screens.run(activity, 600);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        Screens.run(activity, 600);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
