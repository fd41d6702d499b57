package org.alretor.android.videorss.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one list row so they are looked up once; selected starts false for every new
 * holder.
 */
final class ItemViewHolder {
    TextView titleView;
    TextView dateView;
    TextView durationView;
    ImageView thumbnailView;
    ImageView playView;
    ImageView downloadView;
    ImageView deleteView;
    TextView sizeView;
    TextView statusView;
    View itemView;
    boolean selected = false;
}
