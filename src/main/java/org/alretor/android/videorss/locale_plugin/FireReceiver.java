/*
 * Receives the host's fire broadcast and relays its settings bundle to DrawerActivity, started in
 * a new task with the same action.
 */
package org.alretor.android.videorss.locale_plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.alretor.android.videorss.DrawerActivity;

public class FireReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Broadcasts with any other action return early; putting the constant first means a null
        // action also just returns.
        if(!"com.soldevo.locale.intent.action.FIRE_SETTING".equals(intent.getAction())) {
            return;
        }

        final Bundle bundle = intent.getBundleExtra("com.soldevo.locale.intent.extra.BUNDLE");

        Intent i = new Intent(context, DrawerActivity.class);
        i.setAction("com.soldevo.locale.intent.action.FIRE_SETTING");
        i.putExtra("com.soldevo.locale.intent.extra.BUNDLE", bundle);
        // A receiver's Context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
