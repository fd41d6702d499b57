// Stand-in for the cast companion library's utilities: media info turned into a Bundle, the form
// the cast manager is handed media in.
package com.google.android.libraries.cast.companionlibrary.a;

import android.os.Bundle;

import com.google.android.gms.cast.ab;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.Map;

public final class d {
    private d() {
    }

    /**
     * Puts the content id, content type and stream type under "content_id", "content_type" and
     * "stream_type"; with metadata, its type under "metadata_type", each text value under its own
     * key and the image addresses under "images".
     */
    public static Bundle a(ab mediaInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("content_id", mediaInfo.contentId);
        bundle.putString("content_type", mediaInfo.contentType);
        bundle.putInt("stream_type", mediaInfo.streamType);
        if (mediaInfo.metadata != null) {
            bundle.putInt("metadata_type", mediaInfo.metadata.type);
            for (Map.Entry<String, String> entry : mediaInfo.metadata.strings.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            ArrayList<String> images = new ArrayList<>();
            for (WebImage image : mediaInfo.metadata.images) {
                images.add(String.valueOf(image.uri));
            }
            bundle.putStringArrayList("images", images);
        }
        return bundle;
    }
}
