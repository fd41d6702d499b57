/*
 * Caches a row's child views so that getView looks them up only once per row view.
 */
package org.alretor.android.videorss.fragments;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
  ImageView icon;
  TextView title;
  TextView description;
  TextView counter;
}
