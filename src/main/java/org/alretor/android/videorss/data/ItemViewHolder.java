/*
 * Holds one list row's text and image views, the row view itself, and a selection flag that starts
 * false.
 */
package org.alretor.android.videorss.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
    TextView titleView;
    TextView descriptionView;
    TextView sizeView;
    ImageView thumbnailView;
    ImageView frameView;
    ImageView videoTypeView;
    ImageView localVideoView;
    TextView dateView;
    TextView lengthView;
    View itemView;
    boolean selected = false;
}
