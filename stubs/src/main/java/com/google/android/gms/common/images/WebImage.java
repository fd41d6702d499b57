// Stand-in for the play-services web image: the address of one image, put in cast media metadata.
package com.google.android.gms.common.images;

import android.net.Uri;

public final class WebImage {
    public final Uri uri;

    public WebImage(Uri uri) {
        this.uri = uri;
    }
}
