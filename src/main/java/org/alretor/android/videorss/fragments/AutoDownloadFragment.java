/*
 * Runs one automatic download pass with no user input. On creation it either takes a settings
 * bundle already carried by the launching intent or, inside the configured time window, builds
 * that bundle from the stored settings. In both cases it writes the bundle into settings, then
 * starts and binds the feed-update and download services. The bound services report back through
 * onEvent. Update events drive a progress dialog. The end of the full feed update stops the update
 * service, queues stored messages for each chosen channel and starts downloads. Download progress
 * of 100 or more may finish the host activity. The intent's bundle extra is the state that every
 * getLocale call reads.
 */
package org.alretor.android.videorss.fragments;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.alretor.android.videorss.R;
import org.alretor.android.videorss.feeds.ChannelFactory;
import org.alretor.android.videorss.data.EventListener;
import org.alretor.android.videorss.data.MessageDatabase;
import org.alretor.android.videorss.data.MessageItem;
import org.alretor.android.videorss.services.AutoUpdateRSSService;
import org.alretor.android.videorss.services.AutoUpdateRSSServiceBinder;
import org.alretor.android.videorss.services.DownloadService;
import org.alretor.android.videorss.services.DownloadServiceBinder;

public final class AutoDownloadFragment extends BaseFragment {
    /**
     * Set once the update service binds; stopServices treats a non-null value as the sign that
     * there is a binding to undo.
     */
    private AutoUpdateRSSService autoUpdateService = null;
    /**
     * Set once the download service binds; the queueing in onEvent and the listener removal in
     * onDestroy both go through this reference.
     */
    protected DownloadService downloadService = null;
    private final String tag = "ADF_" + System.currentTimeMillis();
    /**
     * Keeps activity.finish to at most one call, because progress events at or above 100 can
     * arrive repeatedly.
     */
    private boolean finished = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent with the fire-setting action is expected to carry its own bundle, so the
        // enable and time-window checks of the other branch are skipped.
        if ("com.soldevo.locale.intent.action.FIRE_SETTING".equals(getActivity().getIntent().getAction())) {
            applyLocaleSettings();
            startServices();
        } else {
            // Nothing runs when auto download is off or no channel is chosen for it; no services
            // are started in that case.
            if (!settings.getAutoDownload() || !settings.hasAnyAutoDownload()) {
                return;
            }
            Calendar calendar = new GregorianCalendar();
            int h = calendar.get(Calendar.HOUR_OF_DAY);
            int m = calendar.get(Calendar.MINUTE);
            // Both calendars share the same fixed date part with the current hour and minute, so
            // only the time of day changes between calls. A value equal to either stored bound
            // passes, because only strictly earlier or strictly later values return.
            if (new GregorianCalendar(0, 0, 0, h, m, 0).getTimeInMillis() < settings.getAutoDownloadStartTime().getTime()
                    || new GregorianCalendar(0, 0, 0, h, m, 0).getTimeInMillis() > settings.getAutoDownloadEndTime().getTime()
                    ) {
                return;
            }
            // The stored settings are copied into the same bundle shape the external action
            // supplies. Both paths then end in the same applyLocaleSettings and startServices
            // calls, and later getLocale reads find the same keys.
            Bundle localeSettings = new Bundle();
            localeSettings.putBoolean("skip_download_viewed", settings.getSkipDownloadViewed());
            localeSettings.putBoolean("enable_download_limit", settings.getEnableDownloadLimit());
            localeSettings.putInt("download_limit", settings.getDownloadLimit());
            localeSettings.putBoolean("auto_download_ort", settings.getAutoDownloadOrt());
            localeSettings.putBoolean("auto_download_vesti", settings.getAutoDownloadVesti());
            localeSettings.putBoolean("auto_download_ntv", settings.getAutoDownloadNtv());
            localeSettings.putBoolean("auto_download_5tv", settings.getAutoDownload5tv());
            localeSettings.putBoolean("auto_download_ria", settings.getAutoDownloadRia());
            // applyLocaleSettings never writes this key back; it is read from the bundle on each
            // progress event instead.
            localeSettings.putBoolean("auto_download_exit", settings.getAutoDownloadExit());
            getActivity().getIntent().putExtra("com.soldevo.locale.intent.extra.BUNDLE", localeSettings);
            applyLocaleSettings();
            startServices();
        }

    }

    /**
     * Copies bundle values into the settings and saves them. A key missing from the bundle becomes
     * false, or 0 for the download limit, so a partial bundle overwrites the settings it leaves
     * out.
     */
    private void applyLocaleSettings() {
        settings.setSkipDownloadViewed(getLocaleBoolean("skip_download_viewed"));
        settings.setEnableDownloadLimit(getLocaleBoolean("enable_download_limit"));
        settings.setDownloadLimit(getLocaleInt("download_limit"));
        settings.setAutoDownloadOrt(getLocaleBoolean("auto_download_ort"));
        settings.setAutoDownloadVesti(getLocaleBoolean("auto_download_vesti"));
        settings.setAutoDownloadNtv(getLocaleBoolean("auto_download_ntv"));
        settings.setAutoDownload5tv(getLocaleBoolean("auto_download_5tv"));
        settings.setAutoDownloadRia(getLocaleBoolean("auto_download_ria"));
        settings.saveSettings();
    }

    /**
     * Each service is both started and bound, with this fragment as the connection for both;
     * onServiceConnected tells them apart by binder type. Nothing happens while the fragment is
     * detached.
     */
    private void startServices() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startService(new Intent(activity, AutoUpdateRSSService.class));
            activity.bindService(new Intent(activity, AutoUpdateRSSService.class), this, Context.BIND_AUTO_CREATE);
            activity.startService(new Intent(activity, DownloadService.class));
            activity.bindService(new Intent(activity, DownloadService.class), this, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Undoes the update service only: it removes the listener, unbinds this connection and stops
     * the service. When the update service never bound, nothing is done. Any exception is
     * swallowed so that teardown goes on.
     */
    private void stopServices() {
        try {
            if (autoUpdateService != null) {
                autoUpdateService.removeListener(this);
                Activity activity = getActivity();
                if (activity != null) {
                    activity.unbindService(this);
                    activity.stopService(new Intent(activity, AutoUpdateRSSService.class));
                }

            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public final void onDestroy() {
        // The download service is not stopped here; only this fragment's listener is removed from
        // it after the update service is released.
        stopServices();
        if (downloadService != null) {
            downloadService.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        // The binder type decides which field is filled and which service gets this fragment as
        // its listener.
        if (service instanceof AutoUpdateRSSServiceBinder) {
            autoUpdateService = ((AutoUpdateRSSServiceBinder) service).getService();
            autoUpdateService.addListener(this);
        } else if (service instanceof DownloadServiceBinder) {
            downloadService = ((DownloadServiceBinder) service).getService();
            downloadService.addListener(this);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Only the update service reference is cleared here; downloadService keeps its value.
        autoUpdateService = null;
    }

    @Override
    public final void onEvent(Object event, Object data) {
        // The base handling of errors, feed updates and notifications runs first, for every
        // event.
        super.onEvent(event, data);
        if (event == null) {
            return;
        }
        if (event.equals("startUpdatingAllFeed")) {
            // Mode 7 is the progress dialog with a message. showDialogWithMessage dismisses the
            // previous one first, so each feed's text replaces the last one. For example, data
            // "news" shows the updating text, a newline, then news.
            showDialogWithMessage(7, getString(R.string.start_auto_download_mode));
        } else if (event.equals("startUpdatingFeed")) {
            showDialogWithMessage(7, getString(R.string.updating_rss) + "\n" + data);
        } else if (event.equals("endUpdatingFeed")) {
            dismissProgressDialog();
        } else if (event.equals(EventListener.changedAllDownloadProgress)) {
            // Progress data that is not an Integer is ignored.
            if (data instanceof Integer) {
                Integer downloadProgress = (Integer) data;
                // The activity finishes only at 100% or more, and only when the bundle asks for
                // exit, once, and not while the fragment is detached.
                Activity activity = getActivity();
                if (downloadProgress >= 100 && !finished && activity != null && getLocaleBoolean("auto_download_exit")) {
                    finished = true;
                    activity.finish();
                }
            }
        } else if (event.equals("endUpdatingAllFeed")) {
            // The update pass is over, so the update service is released before downloads begin.
            // The download progress dialog is posted to the UI thread.
            stopServices();
            runOnUi(new DownloadDialogRunnable(this));

            // Each chosen channel queues at most settings.getHistoryLength() stored messages.
            // Channels are queued in this fixed order, and startDownloads runs only after all of them are
            // enqueued.
            if (getLocaleBoolean("auto_download_ort")) {
                // The long passed to ChannelFactory picks the channel, and messages are loaded by
                // the factory's channel id.
                ChannelFactory factory = new ChannelFactory(0L);
                ArrayList<MessageItem> messageList = MessageDatabase.loadMessages(getActivity(), factory.getChannelId(), settings.getHistoryLength());
                downloadService.enqueueItems(factory, messageList);
            }
            if (getLocaleBoolean("auto_download_vesti")) {
                ChannelFactory factory = new ChannelFactory(2L);
                ArrayList<MessageItem> messageList = MessageDatabase.loadMessages(getActivity(), factory.getChannelId(), settings.getHistoryLength());
                downloadService.enqueueItems(factory, messageList);
            }

            if (getLocaleBoolean("auto_download_ntv")) {
                ChannelFactory factory = new ChannelFactory(1L);
                ArrayList<MessageItem> messageList = MessageDatabase.loadMessages(getActivity(), factory.getChannelId(), settings.getHistoryLength());
                downloadService.enqueueItems(factory, messageList);
            }

            if (getLocaleBoolean("auto_download_5tv")) {
                ChannelFactory factory = new ChannelFactory(4L);
                ArrayList<MessageItem> messageList = MessageDatabase.loadMessages(getActivity(), factory.getChannelId(), settings.getHistoryLength());
                downloadService.enqueueItems(factory, messageList);
            }

            if (getLocaleBoolean("auto_download_ria")) {
                ChannelFactory factory = new ChannelFactory(5L);
                ArrayList<MessageItem> messageList = MessageDatabase.loadMessages(getActivity(), factory.getChannelId(), settings.getHistoryLength());
                downloadService.enqueueItems(factory, messageList);
            }
            // Called once, after every chosen channel is queued, and still called when no channel
            // flag was set.
            downloadService.startDownloads();
        }
    }

    /**
     * Returns true only when the bundle exists, holds the key and that value is true; a missing
     * bundle or key reads as false.
     */
    private boolean getLocaleBoolean(String key) {
        Bundle bundle = getActivity().getIntent().getBundleExtra("com.soldevo.locale.intent.extra.BUNDLE");
        return bundle != null && bundle.containsKey(key) && bundle.getBoolean(key);
    }

    /**
     * A missing bundle or key reads as 0.
     */
    private int getLocaleInt(String key) {
        Bundle bundle = getActivity().getIntent().getBundleExtra("com.soldevo.locale.intent.extra.BUNDLE");
        return bundle != null && bundle.containsKey(key) ? bundle.getInt(key) : 0;
    }

    @Override
    public final void onDone() {
    }
}
