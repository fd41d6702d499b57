/*
 * Shows one feed channel's messages in a list and handles what the user does with them: refreshing
 * the feed, playing videos, downloading them and running per-item actions. Arguments read in
 * onCreate choose the channel. Feed tasks, URL resolvers and the bound DownloadService report back
 * through onEvent, which passes UI work to small runnables via runOnUi. Playback goes from
 * openVideo through the "updateVideoLink" event to an external viewer, the YouTube app or
 * VideoPlayerActivity, and the player's result in onActivityResult can move on to the next
 * playable item. Clicks, action mode and play-next all share selectedPosition and selectedItem.
 */
package org.alretor.android.videorss.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.alretor.android.videorss.DrawerActivity;
import org.alretor.android.videorss.InfoActivity;
import org.alretor.android.videorss.R;
import org.alretor.android.videorss.SettingsActivity;
import org.alretor.android.videorss.VideoPlayerActivity;
import org.alretor.android.videorss.tasks.UrlResolveTask;
import org.alretor.android.videorss.data.EventListener;
import org.alretor.android.videorss.data.FeedController;
import org.alretor.android.videorss.data.MessageAdapter;
import org.alretor.android.videorss.data.MessageDatabase;
import org.alretor.android.videorss.data.MessageItem;
import org.alretor.android.videorss.data.Pair;
import org.alretor.android.videorss.dialogs.CategorySelectorDialogFragment;
import org.alretor.android.videorss.dialogs.RemoveOldDialogFragment;
import org.alretor.android.videorss.feeds.ChannelFactory;
import org.alretor.android.videorss.feeds.Feed;
import org.alretor.android.videorss.fragments.listeners.MessageListener;
import org.alretor.android.videorss.fragments.listeners.RemoveOldListener;
import org.alretor.android.videorss.util.WebUtils;
import org.alretor.android.videorss.services.DownloadService;
import org.alretor.android.videorss.services.DownloadServiceBinder;

/**
 * The fragment is its own service connection, pull-to-refresh listener, action mode callback,
 * long-click listener and event sink, so each callback below reaches the same fields.
 */
public final class NewsMessagesFragment extends BaseFragment implements ServiceConnection,
        SwipeRefreshLayout.OnRefreshListener, ActionMode.Callback, AdapterView.OnItemLongClickListener, EventListener,
        MessageListener, RemoveOldListener {

    /**
     * Stays 0 when the arguments carry no "current_chanel" entry, and ChannelFactory is built from
     * whatever value results.
     */
    private long channelId = 0L;

    /**
     * Kept across view re-creation: onCreateView builds an adapter only when this is still null.
     */
    MessageAdapter adapter; 
    protected DownloadService downloadService = null;
    private ActionMode actionMode;
    /**
     * The item the latest click, action mode or play step refers to; onActivityResult compares the
     * player's returned link against it.
     */
    private Object selectedItem = null;
    /**
     * Index into the adapter. playNext continues searching from here, and action mode re-reads the
     * item at this index.
     */
    private int selectedPosition = 0;
    /**
     * True only while playback was started by playNext. It lets an "action_done" result advance to
     * the next item, and it bypasses the external-viewer branch in onEvent.
     */
    boolean autoPlayNext = false;
    FeedController messageBus;
    /**
     * Chooses in onDestroy between full teardown and keeping the visible messages in messageBus.
     */
    private boolean finishing = true;
    protected SwipeRefreshLayout refreshLayout;
    ChannelFactory channel;
    /**
     * Start of the current refresh; the "endParsing" branch uses it to stretch a refresh to at
     * least one second.
     */
    private long loadStartTime = 0;
    private long updateStartTime = 0;
    /**
     * Set by startUpdate and cleared by playAll and startDownload; it gates the minimum refresh
     * time and onDone's fallback.
     */
    private boolean updating = false;
    /**
     * The timestamp suffix gives each fragment instance its own fragment tag.
     */
    private final String fragmentTag = "NMF_" + System.currentTimeMillis();
    private String title = "";
    protected WifiManager wifiManager;
    /**
     * At most one lock is held: it is acquired for playback over Wi-Fi and released only in the
     * finishing branch of onDestroy.
     */
    WifiManager.WifiLock wifiLock;
    /**
     * Read from the arguments; when true, an empty list does not start an automatic update.
     */
    private boolean skipAutoUpdate = false;
    /**
     * Used only to delay resuming stored downloads after the storage permission is granted.
     */
    private final Handler handler = new Handler();
    /**
     * Holds the items of a download that waits for the write-storage permission; it is cleared
     * again when the permission is denied.
     */
    ArrayList<MessageItem> pendingDownloads = new ArrayList<>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The key is spelled "current_chanel", so whoever builds the arguments must use the
            // same spelling.
            channelId = args.getLong("current_chanel", channelId);
            title = args.getString("title");
            skipAutoUpdate = args.getBoolean("skip_auto_update", skipAutoUpdate);
        }
        channel = new ChannelFactory(channelId);
        // A controller that is already set is reused, so state it kept survives into this
        // instance.
        if (messageBus == null)
            messageBus = new FeedController();
        // Registered here and removed in onDestroy, so the fragment receives bus events for its
        // whole lifetime.
        messageBus.addListener(this);
        tracker.trackScreen("NewsMessagesFragment:" + channel.getChannelName());
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        if (injected) {
            getAppComponent(context).injectNewsMessagesFragment(this);
            injected = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Activity a = getActivity();
        if (a != null) {
            // The service is started as well as bound, so it keeps running after onStop unbinds;
            // only the finishing branch of onDestroy stops it.
            a.startService(new Intent(a.getApplicationContext(), DownloadService.class));
            a.bindService(new Intent(a.getApplicationContext(), DownloadService.class), this, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        final Activity a = getActivity();
        // onStart bound whenever it had an activity, so unbind even before the connection arrives.
        if (a != null) {
            a.unbindService(this);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is built and the rest of the
        // setup is skipped.
        if (container == null) {
            return null;
        }
        // Inflated without a parent, so the layout parameters of the root element are not resolved
        // against the container.
        final View root = inflater.inflate(R.layout.news_list, null);

        refreshLayout = root.findViewById(R.id.pull_to_refresh_layout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(this);

        if (adapter == null)
            adapter = new MessageAdapter(getActivity(), this, getThemeMode());
        adapter.setActivity(getActivity());
        setListAdapter(adapter);

        final ListView list = root.findViewById(android.R.id.list);
        list.setOnItemLongClickListener(this);
        // The divider is a horizontal gradient from transparent to an opaque green and back to
        // transparent, drawn one pixel high.
        list.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{0, 0xFF8BD249, 0}));
        list.setDividerHeight(1);
        // Theme mode 1 paints the list dark; other modes keep the layout's background.
        if (getThemeMode() == 1)
            list.setBackgroundColor(getResources().getColor(R.color.light_black));

        // An empty list first runs the same "endParsing" path a finished parse would, with data 0,
        // and then may start an update if auto-update is on and the arguments did not skip it.
        if (adapter.isEmpty()) {
            postEndParsing();
            if (settings.getAutoUpdate() && !skipAutoUpdate) {
                startUpdate();
                tracker.trackEvent("fragments", "NewsMessagesFragment:autoUpdate");
            }
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        // Without a container onCreateView made no view, so there is no list to unregister.
        final ListView list = getView() == null ? null : (ListView) getView().findViewById(android.R.id.list);
        if (list != null) {
            unregisterForContextMenu(list);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Listeners are removed first, so no feed or download events reach the fragment while it
        // is being torn down.
        messageBus.removeListener(this);
        final DownloadService dlService = downloadService;
        if (dlService != null) {
            try {
                // An exception from the service is logged rather than thrown, so teardown always
                // continues.
                dlService.removeListener(this);
            } catch (Exception e) {
                WebUtils.logError(e);
            }
        }

        // Full teardown: the filter is reset to "all" and the adapter cleared, the list is
        // detached, the service is stopped, the Wi-Fi lock is released and the bus is emptied.
        if (finishing) {
            if (adapter != null) {
                adapter.setFilter(getString(R.string.filter_all));
                adapter.clear(true);
            }
            setListAdapter(null);

            if (downloadService != null) {
                try {
                    // The reference is dropped before stopService, so no later call reaches a
                    // stopping service through this field.
                    downloadService = null;
                    final Activity a = getActivity();
                    if (a != null) {
                        a.stopService(new Intent(a.getApplicationContext(), DownloadService.class));
                    }
                } catch (Exception e) {
                    WebUtils.logError(e);
                }
            }
            if (wifiLock != null) {
                wifiLock.release();
                wifiLock = null;
            }
            messageBus.clear();
        } else if (adapter != null) {
            messageBus.setFilter(adapter.getFilter());
            adapter.setFilter(getString(R.string.filter_all));
            messageBus.setItems(adapter.getVisibleMessages());
            adapter.clear(false);
        }
        // Dropped in both branches, so nothing keeps a message item alive past destruction.
        selectedItem = null;

        super.onDestroy();
    }

    public String getFragmentTag() {
        return fragmentTag;
    }

    @Override
    protected boolean showDialog(final int dialogId) {
        // The base class gets the first chance. Here dialog 2 asks about removing old videos and
        // dialog 0 opens the category picker, and any other id returns false.
        if (super.showDialog(dialogId))
            return true;
        switch (dialogId) {
            case 2: {
                try {
                    getTag();
                    final RemoveOldDialogFragment dialog = RemoveOldDialogFragment.newInstance();
                    dialog.setTargetFragment(this, 0);
                    // show throws IllegalStateException once the fragment manager has saved its
                    // state. The dialog is then skipped, but the id still counts as handled.
                    dialog.show(getFragmentManager(), "DIALOG_REMOVE_OLD");
                } catch (IllegalStateException ignored) {
                }
                return true;
            }
            case 0: {
                try {
                    // Finds the index of the current filter among the options to preselect it; for
                    // options {"All","News","Sport"} and filter "Sport", sel is 2. With no match,
                    // the first entry is preselected.
                    String[] categories = adapter.getFilterOptions();
                    final String selectedCategory = adapter.getFilter();
                    int sel = 0;
                    for (int i = 0; i < categories.length; i++) {
                        if (categories[i].equals(selectedCategory)) {
                            sel = i;
                            break;
                        }
                    }
                    final CategorySelectorDialogFragment dialog = CategorySelectorDialogFragment.newInstance(categories, sel);
                    dialog.setTargetFragment(this, 0);
                    dialog.show(getFragmentManager(), "DIALOG_SELECT_CATEGORY");
                } catch (IllegalStateException ignored) {
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Theme mode 0 uses the light menu, and every other mode uses the dark one.
        if (getThemeMode() == 0)
            inflater.inflate(R.menu.news_messages_menu_light, menu);
        else
            inflater.inflate(R.menu.news_messages_menu_dark, menu);
        // videos of channel 3 are played through the YouTube app
        if (channel != null && channel.getChannelId() == 3L) {
            menu.removeItem(R.id.menu_play_all);
            menu.removeItem(R.id.menu_download);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_update_rss: {
                tracker.trackEvent("menu", "NewsMessagesFragment:menu_update_rss");
                startUpdate();
                return true;
            }
            case R.id.menu_play_all: {
                tracker.trackEvent("menu", "NewsMessagesFragment:menu_play_all");
                playAll();
                return true;
            }
            case R.id.menu_download: {
                tracker.trackEvent("menu", "NewsMessagesFragment:menu_download");

                // If any .mp4 is already stored, the user is first asked whether to remove old
                // videos (dialog 2), and downloadVisible runs from that dialog's answer; otherwise
                // the download starts at once.
                final boolean hasStoredVideos = WebUtils.findFiles(getStoragePath(), ".mp4").size() > 0;
                if (hasStoredVideos)
                    showDialog(2);
                else
                    downloadVisible();
                return true;
            }
            case R.id.menu_categories: {
                tracker.trackEvent("menu", "NewsMessagesFragment:menu_categories");
                showDialog(0);
                return true;
            }
            case R.id.menu_settings: {
                tracker.trackEvent("menu", "NewsMessagesFragment:menu_settings");
                final Activity a = getActivity();
                if (a != null) {
                    startActivity(new Intent(a, SettingsActivity.class));
                }
                return true;
            }
            case R.id.menu_info: {
                tracker.trackEvent("menu", "NewsMessagesFragment:menu_info");
                final Activity a = getActivity();
                if (a != null) {
                    startActivity(new Intent(a, InfoActivity.class));
                }
                return true;
            }
            // Without an activity this case falls through to default and reports the item as
            // unhandled.
            case android.R.id.home: {
                tracker.trackEvent("menu", "NewsMessagesFragment:menu_home");
                final Activity a = getActivity();
                if (a != null) {
                    a.finish();
                    Intent intent = new Intent(a, DrawerActivity.class);
                    // NEW_TASK together with SINGLE_TOP starts the drawer in a fresh task or
                    // reuses its top instance, and NO_HISTORY keeps it off the back stack once
                    // left.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                }
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void onListItemClick(final ListView l, final View v, final int position, final long id) {
        final FragmentActivity a = getActivity();
        if (a == null) {
            return;
        }
        messageBus.getAdConfig(a);
        // While action mode is open, a tap moves the selection instead of playing: the mode is
        // closed and reopened at the tapped position.
        if (actionMode != null) {
            finishActionMode();
            selectedPosition = position;
            startActionMode();
            return;
        }
        final Object selection = l.getItemAtPosition(position);
        if (selection instanceof MessageItem) {
            final MessageItem item = (MessageItem) selection;
            // Placeholder rows go to the base class, like any row that is not a MessageItem.
            if (item.isPlaceholder()) {
                super.onListItemClick(l, v, position, id);
                return;
            }

            selectedItem = item;
            selectedPosition = position;

            openVideo(item, false);
        } else {
            super.onListItemClick(l, v, position, id);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returned result closes action mode, whatever the request code.
        finishActionMode();

        if (data != null) {
            String link = "";
            if (data.hasExtra("link_video")) {
                link = data.getStringExtra("link_video");
            }
            int duration = 0;
            if (data.hasExtra("video_duration")) {
                duration = data.getIntExtra("video_duration", 0);
            }

            // The duration reported by the player is stored only when the link matches the
            // selected item and its length is still 0. This class's onEvent has no branch for
            // "updateMessage", so only super.onEvent receives it.
            if (duration > 0 && link != null && !link.equals("")) {
                if (selectedItem instanceof MessageItem) {
                    MessageItem selectedMessage = (MessageItem) selectedItem;
                    if (selectedMessage.getVideoLink() != null && selectedMessage.getVideoLink().equals(link) && selectedMessage.getLength() == 0) {
                        selectedMessage.setLength(duration);
                        onEvent("updateMessage", selectedMessage);
                    }
                }
            }

            // A missing action counts as cancel. "action_next" always advances, and "action_done"
            // advances only during auto-play.
            String action = "action_canceled";
            if (data.getAction() != null) {
                action = data.getAction();
            }
            // playNext searches from the selected position onward.
            if (action.equals("action_next") || (action.equals("action_done") && autoPlayNext)) {
                playNext();
            }
        }
    }

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder binder) {
        // Only a DownloadServiceBinder is accepted; the fragment then listens for download events
        // such as progress refreshes.
        if (binder instanceof DownloadServiceBinder) {
            downloadService = ((DownloadServiceBinder) binder).getService();
            downloadService.addListener(this);
        }
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
        // After an unexpected disconnect the field is null, so startDownload shows its dialog but
        // enqueues nothing until the service is connected again.
        downloadService = null;
    }

    private void postEndParsing() {
        onEvent("endParsing", 0);
    }

    /**
     * Starts a refresh: it records the start time, shows the spinner and runs the channel's feed
     * with this fragment as listener, so results come back through onEvent and onDone.
     */
    private void startUpdate() {
        final Activity a = getActivity();
        if (a == null) {
            return;
        }
        updating = true;
        loadStartTime = System.currentTimeMillis();
        updateStartTime = loadStartTime;
        setRefreshing(true);
        Feed feed = channel.createFeed(a);
        feed.setListener(this);
        feed.start();
    }

    void setRefreshing(boolean refreshing) {
        // The state change is posted to the layout's queue. Turning on is always posted, and
        // turning off only when refreshLayout.isRefreshing() returns true.
        if (refreshing || refreshLayout.isRefreshing())
            refreshLayout.post(new SwitchStateRunnable(this, refreshing));
    }

    /**
     * Decides whether a URL must be resolved before playback. isAutoPlay is true only when called
     * from playNext, and it becomes the autoPlayNext that later playback branches read.
     */
    void openVideo(MessageItem item, boolean isAutoPlay) {
        autoPlayNext = isAutoPlay;

        // the video link still has to be resolved when it is missing or the video is embedded (types 2 and 3)
        if (!item.hasLocalVideo() && (!(item.getVideoLink() != null && !item.getVideoLink().equals("") && item.getType() != 2 && item.getType() != 3))) {

            // Dialog 7 shows progress while the resolver runs; it is dismissed in the
            // "updateVideoLink" branch of onEvent.
            showDialogWithMessage(7, getString(R.string.getting_video_url));
            UrlResolveTask task = channel.createTask(item, this);
            // When the channel has no resolver, the item's type is reset to 0 and a cantFindVideo
            // error goes through onEvent to MissingVideoRunnable.
            if (task != null)
                task.start();
            else {
                item.setType(0);
                onEvent(EventListener.finishedError, new Pair(EventListener.cantFindVideo, null));
            }
        } else
            onEvent("updateVideoLink", item);
    }

    /**
     * Finds the first row after the current one that is not a placeholder, has a type and is not
     * type 2. For example, with selection 3, row 4 a placeholder, row 5 type 2 and row 6 type 1,
     * row 6 is opened. If no row qualifies, selectedPosition ends equal to the count and auto-play
     * stops.
     */
    public void playNext() {
        MessageAdapter la = (MessageAdapter) getListAdapter();

        MessageItem m = null;
        for (selectedPosition++; selectedPosition < la.getCount(); selectedPosition++) {
            MessageItem messageItem = la.getItemAt(selectedPosition);
            if (!messageItem.isPlaceholder() && messageItem.hasType() &&
                    messageItem.getType() != 2) {
                m = messageItem;
                break;
            }
        }

        if (m == null) {
            autoPlayNext = false;
            return;
        }

        selectedItem = m;
        openVideo(m, true);
    }

    @Override
    public void onEvent(final Object event, final Object data) {
        super.onEvent(event, data);
        // A null event is still passed to the base class before it is ignored here.
        if (event == null) {
            return;
        }
        if (event.equals("errorMessage") || event.equals(EventListener.finishedError)) {
            runOnUi(new MissingVideoRunnable(this, data));
        } else if (event.equals("endParsing")) {
            // A refresh lasts at least one second: a parse that ends 300 ms after startUpdate
            // sleeps 700 ms on the calling thread before the list updates.
            if (updating) {
                if (System.currentTimeMillis() - loadStartTime < 1000) {
                    try {
                        Thread.sleep(1000 - (System.currentTimeMillis() - loadStartTime));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            runOnUi(new ResultListUpdater(this, data));
        } else if (event.equals("updateVideoLink")) {
            // From here on, the item's link is ready. The item is marked viewed and saved, and the
            // list is refreshed before any player starts.
            dismissProgressDialog();
            MessageItem item = (MessageItem) data;
            item.setViewed(true);
            final Activity a = getActivity();
            if (a == null) {
                return;
            }
            MessageDatabase.saveMessage(a, item, channel.getChannelId(), true);
            onEvent("updateView", null);

            ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                // The lock is taken only on a connected Wi-Fi network and only when none is held
                // yet, so repeated playback does not stack locks.
                if (ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI && ni.getState() == NetworkInfo.State.CONNECTED
                        && wifiLock == null) {
                    wifiLock = wifiManager.createWifiLock("lock_wifi_on_video_playback");
                    wifiLock.acquire();
                }
            }

            String link = item.getVideoLink();
            // A stored file takes precedence over the network link, and a recorded path whose file
            // no longer exists is cleared so the network link is used.
            if (item.hasLocalVideo()) {
                if ((new File(item.getLocalVideo()).exists())) {
                    link = item.getLocalVideo();
                } else {
                    item.setLocalVideo("");
                }
            }

            // Tries three YouTube routes in turn: the app's player activity with a result, then
            // its watch activity, then any handler of the link. These routes always use the
            // network link, never a local file.
            if (channel.getChannelId() == 3L) {
                try {
                    Intent yt = new Intent(Intent.ACTION_VIEW);
                    yt.setData(Uri.parse(item.getVideoLink()));
                    yt.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    yt.setClassName("com.google.android.youtube", "com.google.android.youtube.PlayerActivity");
                    startActivityForResult(yt, 0);
                    return;
                } catch (Exception e) {
                    WebUtils.logError(e);
                }
                try {
                    Intent yt = new Intent(Intent.ACTION_VIEW);
                    yt.setData(Uri.parse(item.getVideoLink()));
                    yt.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    yt.setClassName("com.google.android.youtube", "com.google.android.youtube.WatchActivity");
                    startActivity(yt);
                } catch (Exception e) {
                    WebUtils.logError(e);
                    Intent yt = new Intent(Intent.ACTION_VIEW);
                    yt.setData(Uri.parse(item.getVideoLink()));
                    yt.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(yt);
                }
                return;
            }

            // Without auto-play and with the embedded player off, any app that handles video/mp4
            // plays the link, which may be a local path.
            if (!autoPlayNext && !settings.getUseEmbeddedPlayer()) {
                Intent video = new Intent();
                video.setAction(Intent.ACTION_VIEW);
                video.setDataAndType(Uri.parse(link), "video/mp4");
                video.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(video);
                return;
            }
            // Type 2 items are opened as a plain link by whatever app handles it.
            if (item.getType() == 2) {
                Intent embedded = new Intent(Intent.ACTION_VIEW);
                embedded.setData(Uri.parse(link));
                embedded.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(embedded);
                return;
            }
            // All remaining cases use the built-in player, whose result comes back to
            // onActivityResult.
            launchPlayer(item, link);
        } else if (event.equals("updateView") || event.equals(EventListener.changedAllDownloadProgress)) {
            runOnUi(new AdapterRefresher(this));
        } else if (event.equals("onImageClick")) {
            runOnUi(new BrowseLinkRunnable(this, data));
        }
    }

    /**
     * Passes the item's details to the player. onActivityResult reads "link_video" and
     * "video_duration" back from the result, which is how a missing length gets filled in.
     */
    private void launchPlayer(MessageItem item, String link) {
        final Activity a = getActivity();
        if (a == null) {
            return;
        }
        Intent i = new Intent(a, VideoPlayerActivity.class);
        i.putExtra("title", title);
        i.putExtra("channel_short_id", channel.getChannelName());
        i.putExtra("link_video", link);
        i.putExtra("video_title", item.getTitle());
        i.putExtra("video_description", item.getDescription());
        i.putExtra("video_date", item.getDateText());
        i.putExtra("video_is_local", item.hasLocalVideo());
        i.putExtra("video_thumbnail", item.getThumbnail());
        startActivityForResult(i, 0);
    }

    /**
     * Returns null when detached; the menu's file check and onRemoveOldAccepted both take this
     * value.
     */
    private String getStoragePath() {
        final Activity a = getActivity();
        if (a != null) {
            return WebUtils.getStoragePath(a, settings.getUseExternalSd());
        }
        return null;
    }

    /**
     * When the feed finishes during a refresh with an empty list, an "endParsing" event is sent so
     * the end-of-refresh path still runs.
     */
    @Override
    public void onDone() {
        if (updating && adapter.getCount() == 0) {
            postEndParsing();
        }
    }

    /**
     * Uses the same row rule as playNext but searches from row 0. If no row qualifies,
     * selectedItem becomes null, selectedPosition equals the count and nothing plays.
     */
    private void playAll() {
        updating = false;
        MessageAdapter la = (MessageAdapter) getListAdapter();

        MessageItem m = null;
        for (selectedPosition = 0; selectedPosition < la.getCount(); selectedPosition++) {
            MessageItem item = la.getItemAt(selectedPosition);
            if (!item.isPlaceholder() && item.hasType() &&
                    item.getType() != 2) {
                m = item;
                break;
            }
        }

        selectedItem = m;
        if (m != null) {
            runOnUi(new FeedItemRunnable(this, m));
        }
    }

    private void downloadVisible() {
        startDownload(((MessageAdapter) getListAdapter()).getVisibleMessages());
    }

    /**
     * Without the write-storage permission, the items are stored and request code 101 is sent;
     * onRequestPermissionsResult resumes them. Otherwise dialog 6 is shown for one item and dialog
     * 3 for several, and the items are queued only if the service is bound.
     */
    void startDownload(List<MessageItem> newItems) {
        updating = false;
        final Activity a = getActivity();
        if (a != null) {
            if (ContextCompat.checkSelfPermission(a, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                pendingDownloads.clear();
                pendingDownloads.addAll(newItems);
                ActivityCompat.requestPermissions(a, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                return;
            }
            if (newItems.size() == 1)
                showDialog(6);
            else
                showDialog(3);
            if (downloadService != null) {
                downloadService.enqueueItems(channel, newItems);
                downloadService.startDownloads();
            }
        }
    }

    /**
     * The received string becomes the adapter's category filter.
     */
    @Override
    public void onMessage(final String message) {
        adapter.setFilter(message);
    }

    @Override
    public void onRemoveOldAccepted() {
        // Deletes every .mp4 under the storage path and clears the stored local-video records. It
        // then redraws the list through "endParsing" and downloads what is visible.
        final FragmentActivity a = getActivity();
        if (a == null) {
            return;
        }
        final String storagePath = getStoragePath();
        if (storagePath != null) {
            Vector<File> mediaFiles = WebUtils.findFiles(storagePath, ".mp4");
            for (int i = 0; i < mediaFiles.size(); i++) {
                mediaFiles.elementAt(i).delete();
            }
        }
        MessageDatabase.clearLocalVideos(a);
        onEvent("endParsing", 0);
        downloadVisible();
    }

    @Override
    public void onRemoveOldDeclined() {
        downloadVisible();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 101:
                // On a grant, the stored items are resumed after 500 ms by PendingItemsRunnable;
                // any other result discards them.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    handler.postDelayed(new PendingItemsRunnable(this), 500);
                } else {
                    pendingDownloads.clear();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh closes any open action mode before the update starts.
        tracker.trackEvent("fragments", "NewsMessagesFragment:pull_to_refresh");
        finishActionMode();
        startUpdate();
    }

    /**
     * Returning true consumes the long press, so no normal click follows it.
     */
    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        finishActionMode();
        selectedPosition = position;
        startActionMode();
        return true;
    }

    private void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    /**
     * Opens action mode only if it is not already open; otherwise only the highlighted row moves.
     * Placeholder rows never start it.
     */
    private void startActionMode() {
        selectedItem = adapter.getItemAt(selectedPosition);
        if (selectedItem instanceof MessageItem) {
            final MessageItem item = (MessageItem) selectedItem;
            if (!item.isPlaceholder()) {
                if (actionMode == null) {
                    // The hosting activity must be an AppCompatActivity, because the support
                    // action mode is requested from it.
                    actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(this);
                    actionMode.setTitle(item.getTitle());
                }
                adapter.setSelectedPosition(selectedPosition);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
        final MenuInflater inflater = getActivity().getMenuInflater();
        if (getThemeMode() == 0)
            inflater.inflate(R.menu.news_messages_action_mode_light, menu);
        else
            inflater.inflate(R.menu.news_messages_action_mode_dark, menu);
        // Menu items depend on the selected item: "mark unviewed" shows only for viewed items, and
        // download and delete-downloaded are mutually exclusive depending on whether a local video
        // exists.
        selectedItem = adapter.getItemAt(selectedPosition);
        if (selectedItem != null) {
            final MessageItem item = (MessageItem) selectedItem;
            final MenuItem unviewedItem = menu.findItem(R.id.menu_mark_unviewed);
            if (unviewedItem != null)
                unviewedItem.setVisible(item.isViewed());
            final MenuItem downloadItem = menu.findItem(R.id.menu_download);
            if (downloadItem != null)
                downloadItem.setVisible(!item.hasLocalVideo());
            final MenuItem deleteItem = menu.findItem(R.id.menu_delete_downloaded);
            if (deleteItem != null)
                deleteItem.setVisible(item.hasLocalVideo());
        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
        // The mode is closed first. The item is then re-read from selectedPosition, which closing
        // the mode does not change.
        finishActionMode();
        selectedItem = adapter.getItemAt(selectedPosition);
        final MessageItem messageItem = selectedItem instanceof MessageItem ? (MessageItem) selectedItem : null;
        final FragmentActivity a = getActivity();
        if (a != null && messageItem != null) {
            messageBus.getAdConfig(a);
            switch (item.getItemId()) {
                case R.id.menu_play: {
                    tracker.trackEvent("action_menu", "NewsMessagesFragment:menu_play");
                    openVideo(messageItem, false);
                    return true;
                }
                case R.id.menu_open_web: {
                    tracker.trackEvent("action_menu", "NewsMessagesFragment:menu_open_web");
                    onEvent("onImageClick", messageItem);
                    return true;
                }
                case R.id.menu_mark_unviewed: {
                    tracker.trackEvent("action_menu", "NewsMessagesFragment:menu_mark_unviewed");
                    messageItem.setViewed(false);
                    MessageDatabase.saveMessage(a, messageItem, channel.getChannelId(), true);
                    onEvent("updateView", null);
                    return true;
                }
                case R.id.menu_download: {
                    tracker.trackEvent("action_menu", "NewsMessagesFragment:menu_download");
                    ArrayList<MessageItem> newItems = new ArrayList<>();
                    // A single download marks the item unviewed before it is queued.
                    messageItem.setViewed(false);
                    newItems.add(messageItem);
                    startDownload(newItems);
                    return true;
                }
                case R.id.menu_delete_downloaded: {
                    tracker.trackEvent("action_menu", "NewsMessagesFragment:menu_delete_downloaded");
                    // Removes the file, then clears the stored path and size so the row no longer
                    // counts as downloaded.
                    new File(messageItem.getLocalVideo()).delete();
                    messageItem.setLocalVideo("");
                    messageItem.setSize(0L);
                    MessageDatabase.saveMessage(a, messageItem, channel.getChannelId(), true);
                    onEvent("updateView", null);
                    return true;
                }
                case R.id.menu_share: {
                    tracker.trackEvent("action_menu", "NewsMessagesFragment:menu_share");
                    String sendText = MessageFormat.format(getString(R.string.send_text),
                            messageItem.getTitle(),
                            messageItem.getDescription(),
                            messageItem.getCategory());
                    if (messageItem.getVideoLink() != null && !messageItem.getVideoLink().equals("")
                            && messageItem.getVideoLink().indexOf("http://") != -1)
                        sendText += "\n\n" + MessageFormat.format(getString(R.string.send_text_video), messageItem.getVideoLink());
                    final Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType("text/*");
                    send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.send_news_subject));
                    send.putExtra(Intent.EXTRA_TEXT, sendText);
                    startActivity(Intent.createChooser(send, getString(R.string.send_news_title)));
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        // Returning true tells the action mode its menu is ready to show.
        return true;
    }

    @Override
    public void onDestroyActionMode(final ActionMode mode) {
        // The field is cleared only if the closed mode is the current one; the row highlight is
        // removed (-1) in every case.
        if (mode == actionMode) {
            actionMode = null;
        }
        adapter.setSelectedPosition(-1);
        adapter.notifyDataSetChanged();
    }

}
