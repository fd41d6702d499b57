// Stand-in for the cast library's media info: what a cast device is asked to play. Built by ac.
package com.google.android.gms.cast;

public final class ab {
    public final String contentId;
    public final String contentType;
    public final int streamType;
    public final ad metadata;

    ab(String contentId, String contentType, int streamType, ad metadata) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.streamType = streamType;
        this.metadata = metadata;
    }
}
