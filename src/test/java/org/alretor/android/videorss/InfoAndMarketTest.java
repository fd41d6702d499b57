/*
 * Opens InfoActivity and the Locale MarketActivity under Robolectric and checks the text each one
 * shows. The info text must match to the character, including the leading space and the version
 * name, and the action bar title must be About.
 */
package org.alretor.android.videorss;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldevo.locale.platform.com.soldevo.MarketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoAndMarketTest {

    @Test
    public void infoShowsTheTextWithTheVersionName() {
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class)).setup().get();
        assertEquals(" Video RSS, version 1.0.\nNews videos from Russian TV channels: Channel One, Vesti, NTV, 5TV and RIA Novosti.",
                ((TextView) activity.findViewById(R.id.info_text)).getText().toString());
        assertEquals("About", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void marketScreenOpens() {
        MarketActivity activity = Robolectric.buildActivity(MarketActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MarketActivity.class)).setup().get();
        // The market message is found as the content frame's first child rather than by an id.
        assertEquals("Install the Locale app to use this plug-in.",
                ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }
}
