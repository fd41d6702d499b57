/*
 * Resolves an item's video link from JSON fetched from its PDA link. It walks
 * data.playlist.medialist and, for each entry, takes the first quality key present under
 * sources.http, checking from 720 down to 234. A non-empty URL becomes the item's link with type 1
 * and is reported as "updateVideoLink"; an exception or no usable URL ends with finishedError
 * carrying cantFindVideo.
 */
package org.alretor.android.videorss.tasks;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.alretor.android.videorss.data.EventListener;
import org.alretor.android.videorss.data.MessageItem;
import org.alretor.android.videorss.data.Pair;
import org.alretor.android.videorss.util.WebUtils;

public final class JsonVideoTask extends UrlResolveTask {
    
    public JsonVideoTask(MessageItem item, EventListener listener) {
        // The pattern and end marker are empty because run never uses the base class's extraction.
        super(item, "", "", listener, false);
    }

    @Override
    public final void run() {
        try {
            String body =  WebUtils.fetchText(item.getLinkPda(), null);
            JSONObject json = new JSONObject(body);
            JSONObject data = json.getJSONObject("data");
            JSONArray medialist = data.getJSONObject("playlist").getJSONArray("medialist");
            Log.d("VESTI_RU_VideoIdSniffer", "data: " + data);
            String[] qualities = { "720", "540", "360", "234" };
            int count = medialist.length();
            String url = null;
            for (int c = 0; c < count; c++) {
                JSONObject sources = medialist.getJSONObject(c).getJSONObject("sources").getJSONObject("http");
                // take the best available quality only
                for (final String quality : qualities) {
                    if (sources.has(quality)) {
                        url = getStringOrEmpty(sources, quality);
                        if (!TextUtils.isEmpty(url)) {
                            Log.d("VESTI_RU_VideoIdSniffer", "url: " + url + ", quality: " + quality);
                            item.setVideoLink(url);
                            item.setType(1);
                            // Without a listener the link is still stored but the loop continues,
                            // so a later entry's URL can replace it.
                            if (listener != null) { 
                                listener.onEvent("updateVideoLink", item);
                                return;
                            }
                        }
                        break;
                    }
                }
            }
        } catch (Throwable t) {
            // Network, parse and missing-key errors all end here and fall through to the error
            // report below.
            WebUtils.logError(t);
        }
        if (listener != null) {
            listener.onEvent(EventListener.finishedError,
                    new Pair(EventListener.cantFindVideo, null));
        }
    }
    
    /**
     * Returns "" instead of throwing for a null object, an empty or absent name, or a failed
     * getString.
     */
    private static String getStringOrEmpty(JSONObject obj, String name) {
        if (obj == null || TextUtils.isEmpty(name) || !obj.has(name)) {
            return "";
        }
        try {
            return obj.getString(name);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
    
}
