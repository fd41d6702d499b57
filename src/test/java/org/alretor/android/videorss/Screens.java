package org.alretor.android.videorss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: run the main looper as a device would, and write the channel sites' files.
 */
public final class Screens {

    /** The launcher's intent for the app. */
    public static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("org.alretor.android.videorss", DrawerActivity.class.getName());
    }

    /** Taps a channel row in the drawer. */
    public static void tapChannel(DrawerActivity activity, int row) {
        ListView channels = activity.findViewById(android.R.id.list);
        channels.performItemClick(channels.getChildAt(row), row, row);
    }

    /**
     * Runs the main looper for the given time, drawing the window every 20 ms (Robolectric draws
     * none, and the drawer moves only while it is drawn), and gives the app's threads time.
     */
    public static void run(Activity activity, long millis) throws InterruptedException {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(canvas);
            Thread.sleep(5);
        }
    }

    /** Runs the looper until done holds, for ten seconds at most; returns done's last answer. */
    public static boolean until(Activity activity, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            run(activity, 100);
        }
        return done.getAsBoolean();
    }

    /** Writes a site's file under root, as root/host/path. */
    public static void site(File root, String hostAndPath, String text) throws Exception {
        File file = new File(root, hostAndPath);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    /** An RSS document holding the given items. */
    public static String rss(String... items) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel>"
                + String.join("", items) + "</channel></rss>";
    }

    /** One RSS item; extra holds any enclosure or media elements. */
    public static String item(String title, String link, String pubDate, String category, String extra) {
        return "<item><title>" + title + "</title><link>" + link + "</link><description>About " + title
                + "</description><pubDate>" + pubDate + "</pubDate><category>" + category + "</category>" + extra + "</item>";
    }
}
