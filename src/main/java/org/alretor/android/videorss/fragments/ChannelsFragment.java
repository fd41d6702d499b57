/*
 * Shows the channel list and opens a NewsMessagesFragment through the host's FragmentNavigator
 * when a channel is clicked. The selected channel is stored in the default shared preferences when
 * the view or the fragment is destroyed. Call setSelectedId before onCreateView, because the
 * adapter built there reads selectedId to restore the highlighted row. reloadChannels posts
 * ChannelsRefreshRunnable, which has every row requery its unviewed count.
 */
package org.alretor.android.videorss.fragments;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.alretor.android.videorss.FragmentNavigator;
import org.alretor.android.videorss.R;

public final class ChannelsFragment extends BaseFragment {
    protected SharedPreferences prefs;
    protected ChannelsAdapter adapter = null;
    /**
     * Set from the activity in onCreate; the adapter inflates its rows with it, so rows can only
     * be drawn after onCreate.
     */
    LayoutInflater inflater;
    /**
     * Channel id of the row to mark selected; it is read once, when the adapter is built.
     */
    int selectedId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(getActivity());
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // tracker is already set here, because BaseFragment injects it in onAttach.
        tracker.trackScreen("ChannelsFragment");
    }

    @SuppressWarnings("deprecation")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container no view is made and no adapter is built, so saveSelection later does
        // nothing.
        if (container == null) {
            return null;
        }
        View rootView = inflater.inflate(R.layout.chanels, null);
        adapter = new ChannelsAdapter(this);
        setListAdapter(adapter);
        ListView list = rootView.findViewById(android.R.id.list);
        registerForContextMenu(list);
        // The divider is a one-pixel horizontal gradient, transparent at both ends.
        list.setDivider(
                new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{0x00000000, 0xff8bd249, 0x00000000}));
        list.setDividerHeight(1);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        saveSelection();

        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        saveSelection();
        super.onDestroy();
    }

    /**
     * Stores the selected channel's id and title, or -1 and a null title when nothing is selected.
     * Nothing is stored when no adapter was ever built. It runs from both onDestroyView and
     * onDestroy, so it can write twice.
     */
    private void saveSelection() {
        if (adapter != null) {
            int index = adapter.getSelectedPosition();
            // no selection is stored as -1
            ChannelItem item = index >= 0 ? (ChannelItem) adapter.getItem(index) : null;
            SharedPreferences.Editor editor = prefs.edit();
            if (item != null) {
                editor.putInt("selected_id", item.channelId);
                editor.putString("selected_title", item.title);
            } else {
                editor.putInt("selected_id", -1);
                editor.putString("selected_title", null);
            }
            editor.apply();
        }
    }

    /**
     * Does nothing while detached; the refresh itself runs on the UI thread.
     */
    public final void reloadChannels() {
        if (getActivity() == null) {
            return;
        }
        runOnUi(new ChannelsRefreshRunnable(this));
    }

    public final void setSelectedId(int id) {
        selectedId = id;
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        Object item = l.getItemAtPosition(position);
        if (item instanceof ChannelItem) {
            ChannelItem channel = (ChannelItem) item;
            FragmentActivity activity = getActivity();
            if (activity instanceof FragmentNavigator) {
                Bundle args = new Bundle();
                args.putLong("current_chanel", channel.channelId);
                args.putString("title", channel.title);
                NewsMessagesFragment fragment = new NewsMessagesFragment();
                fragment.setArguments(args);
                ((FragmentNavigator) activity).showFragment(fragment, true);
                if ((l.getAdapter() instanceof ChannelsAdapter)) {
                    ((ChannelsAdapter) l.getAdapter()).setSelectedPosition(position);
                }
            }
        } else if (item instanceof ListItem) {
            ListItem menu = (ListItem) item;
            if (menu.intent != null) {
                getActivity().startActivity(menu.intent);
            }
        }
    }

    public static String getFragmentTag() {
        return "CF";
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public final void onDone() {
    }
}
