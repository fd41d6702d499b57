package org.alretor.android.videorss;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {

    @Test
    public void launcherOpensTheDrawerWithTheFourChannels() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("org.alretor.android.videorss", DrawerActivity.class.getName());
        ActivityController<DrawerActivity> controller = Robolectric.buildActivity(DrawerActivity.class, launch).setup();
        ShadowLooper.idleMainLooper();
        ListView list = controller.get().findViewById(android.R.id.list);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.title);
            titles.append(title.getText()).append('|');
        }
        assertEquals("Channel One|Vesti|NTV|5TV|", titles.toString());
    }
}
