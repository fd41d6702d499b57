// Stand-in for the builder of the cast library's media info (ab): the content id (the video's
// address), then its content type, stream type and metadata.
package com.google.android.gms.cast;

public final class ac {
    private final String contentId;
    private String contentType;
    private int streamType;
    private ad metadata;

    public ac(String contentId) {
        this.contentId = contentId;
    }

    /** Sets the content (MIME) type. */
    public ac a(String contentType) {
        this.contentType = contentType;
        return this;
    }

    /** Sets the stream type. */
    public ac a(int streamType) {
        this.streamType = streamType;
        return this;
    }

    /** Sets the metadata. */
    public ac a(ad metadata) {
        this.metadata = metadata;
        return this;
    }

    /** Builds the media info. */
    public ab a() {
        return new ab(contentId, contentType, streamType, metadata);
    }
}
