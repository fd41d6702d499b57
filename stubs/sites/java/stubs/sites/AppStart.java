/*
 * Starts the app in Robolectric the way the launcher does (VideoRSSApplication, then DrawerActivity),
 * with ChannelSites serving stubs/sites/content, opens the first channel, lets its feed load and
 * prints what the screens show. Not a test: run it with
 *   mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package stubs.sites;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.alretor.android.videorss.DrawerActivity;
import org.alretor.android.videorss.R;
import org.alretor.android.videorss.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ChannelSites sites = ChannelSites.start(new File("stubs/sites/content"));
        try {
            DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class, Screens.launcher()).setup().get();
            ListView channels = activity.findViewById(android.R.id.list);
            print("Drawer", channels, R.id.counter);

            Screens.tapChannel(activity, 0);
            View content = activity.findViewById(R.id.content_frame);
            Screens.until(activity, () -> content.findViewById(android.R.id.list) != null
                    && ((ListView) content.findViewById(android.R.id.list)).getAdapter().getCount() > 1);
            ListView messages = content.findViewById(android.R.id.list);
            System.out.println("== " + activity.getSupportActionBar().getTitle());
            print("Messages", messages, R.id.date);
            // The home button reopens the drawer, which recounts the unread messages.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            Screens.run(activity, 500);
            print("Drawer", channels, R.id.counter);
        } finally {
            sites.stop();
        }
    }

    private static void print(String screen, ListView list, int secondId) {
        System.out.println("== " + screen);
        ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView title = row.findViewById(R.id.title);
            TextView second = row.findViewById(secondId);
            System.out.println(title == null ? "  [ad]" : "  " + title.getText() + " | " + (second == null ? "" : second.getText()));
        }
    }
}
