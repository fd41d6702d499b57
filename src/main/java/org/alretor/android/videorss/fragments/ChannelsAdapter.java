/*
 * Backs the channel list with a fixed set of channel rows built in the constructor and tracks
 * which row is selected. Each row is drawn with its title, description, icon and unviewed counter.
 * refreshItems has each row requery its count and then redraws; rows whose count changed play the
 * scale animation on the counter. Text colour follows the theme mode, read when a row's holder is
 * first created.
 */
package org.alretor.android.videorss.fragments;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import org.alretor.android.videorss.R;

final class ChannelsAdapter
        extends BaseAdapter {
    /**
     * Position in this list is the row id, the selection index and the position seen by the click
     * handler.
     */
    private final ArrayList<ListItem> items = new ArrayList<>();
    final ChannelsFragment fragment;
    /**
     * -1 means no row is selected, and getView then draws every row with the transparent
     * background.
     */
    private int selectedPosition = -1;
    private Animation animation;

    public ChannelsAdapter(ChannelsFragment fragment) {
        this.fragment = fragment;
        // The last two arguments are channelId and feedId, equal for every row here. The rows are
        // in the order 0, 2, 1, 4, not numeric order.
        items.add(new ChannelItem(fragment, R.string.chanel0_title, R.string.chanel0_description, R.drawable.ic_ort_ru_icon, 0, 0));
        items.add(new ChannelItem(fragment, R.string.chanel2_title, R.string.chanel2_description, R.drawable.ic_vesti_ru_icon, 2, 2));
        items.add(new ChannelItem(fragment, R.string.chanel1_title, R.string.chanel1_description, R.drawable.ic_ntv_ru_icon, 1, 1));
        items.add(new ChannelItem(fragment, R.string.chanel4_title, R.string.chanel4_description, R.drawable.ic_channel_5_ru_icon, 4, 4));

        // Restores the selection from fragment.selectedId, which must be set before the adapter is
        // built. If it was never set it is 0, so the first row is selected. If no channelId
        // matches, selectedPosition stays -1.
        for (int i = 0; i < items.size(); i++) {
            if (((ChannelItem) items.get(i)).channelId == fragment.selectedId) {
                selectedPosition = i;
                break;
            }
        }
        // A single Animation instance is shared by every highlighted counter.
        animation = AnimationUtils.loadAnimation(
                fragment.getContext(),
                R.anim.scale);
    }

    public final void refreshItems() {
        for (ListItem item : items) {
            item.refresh();
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws so the selected background moves to the new row.
     */
    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The position doubles as the id because the row set never changes.
     */
    public final long getItemId(int position) {
        return position;
    }

    /**
     * convertView is reused only when it carries a holder from createHolder. Otherwise a
     * ChannelItem inflates the channel row layout and any other ListItem inflates the menu row
     * layout.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = items.get(position);
        ViewHolder holder;
        if (item instanceof ChannelItem) {
            if ((convertView == null) || (convertView.getTag() == null)) {
                convertView = fragment.inflater.inflate(R.layout.channels_list_item, null);
                holder = createHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        } else if ((convertView == null) || (convertView.getTag() == null)) {
            convertView = fragment.inflater.inflate(R.layout.menu_list_item, null);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (selectedPosition == position) {
            convertView.setBackgroundResource(R.drawable.list_pressed);
        } else {
            convertView.setBackgroundResource(R.color.transparent);
        }
        if (holder.title != null) {
            holder.title.setText(item.title);
        }
        if (holder.description != null) {
            holder.description.setText(item.description);
        }
        // A count of 0 or less shows an empty counter. A highlighted positive count restarts the
        // animation each time the row is drawn, until a refresh clears the flag.
        if (holder.counter != null) {
            if (item.count > 0) {
                holder.counter.setText(Integer.toString(item.count));
                if (item.highlighted) {
                    holder.counter.clearAnimation();
                    holder.counter.startAnimation(animation);
                }
            } else {
                holder.counter.setText("");
            }
        }
        if (holder.icon != null) {
            holder.icon.setImageResource(item.iconRes);
        }
        return convertView;
    }

    /**
     * Description and counter may be missing from a layout and are null-checked. The title is
     * coloured without a check, so every row layout needs a title view.
     */
    private ViewHolder createHolder(View layout) {
        ViewHolder holder = new ViewHolder();
        holder.icon = layout.findViewById(R.id.icon);
        holder.title = layout.findViewById(R.id.title);
        holder.description = layout.findViewById(R.id.description);
        holder.counter = layout.findViewById(R.id.counter);

        // Theme mode 1 gives white text; any other mode gives black.
        if (fragment.getThemeMode() == 1) {
            holder.title.setTextColor(Color.WHITE);
            if (holder.description != null) {
                holder.description.setTextColor(Color.WHITE);
            }
            if (holder.counter != null) {
                holder.counter.setTextColor(Color.WHITE);
            }
        } else {
            holder.title.setTextColor(Color.BLACK);
            if (holder.description != null) {
                holder.description.setTextColor(Color.BLACK);
            }
            if (holder.counter != null) {
                holder.counter.setTextColor(Color.BLACK);
            }
        }
        return holder;
    }
}
