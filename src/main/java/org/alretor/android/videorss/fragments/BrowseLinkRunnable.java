/*
 * Opens a message's link with whatever activity handles viewing it when run, taking the PDA link
 * first and the regular link as fallback; anything that isn't a MessageItem is ignored.
 */
package org.alretor.android.videorss.fragments;

import android.content.Intent;
import android.net.Uri;

import org.alretor.android.videorss.data.MessageItem;

final class BrowseLinkRunnable implements Runnable {
    private final NewsMessagesFragment fragment;
    private final Object item;

    BrowseLinkRunnable(NewsMessagesFragment fragment, Object item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void run() {
        if (item instanceof MessageItem) {
            MessageItem messageItem = (MessageItem) item;

            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);

            // An empty PDA link falls back to the regular link; if that is empty too, no activity
            // is started.
            String link = messageItem.getLinkPda();
            if (link.equals("")) {
                link = messageItem.getLink();
            }

            if (link.equals("")) {
                return;
            }

            intent.setDataAndType(Uri.parse(link), "text/html");
            // NO_HISTORY keeps the opened activity out of the back stack once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            fragment.startActivity(intent);
        }
    }
}
