// Stand-in for the cast library's media metadata: its type, the text values under their keys
// (title, subtitle, ...) and the images, kept in the order they were given.
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ad {
    public final int type;
    public final Map<String, String> strings = new LinkedHashMap<>();
    public final List<WebImage> images = new ArrayList<>();

    public ad(int type) {
        this.type = type;
    }

    /** Keeps a text value under its key, replacing an earlier one. */
    public void a(String key, String value) {
        strings.put(key, value);
    }

    /** Adds an image. */
    public void a(WebImage image) {
        images.add(image);
    }
}
