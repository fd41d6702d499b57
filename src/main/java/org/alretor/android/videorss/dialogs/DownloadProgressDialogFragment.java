/*
 * Shows a dialog with an overall and a per-item progress bar and keeps both updated from events.
 * onCreate registers with a FeedController, onStart starts and binds DownloadService, and
 * onServiceConnected also registers this fragment with the service. onStop unbinds, and onDestroy
 * removes both registrations. onEvent moves the bars and closes the dialog once overall progress
 * reaches 100, while the Cancel button reaches the service through DownloadCancelClickListener.
 */
package org.alretor.android.videorss.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.alretor.android.videorss.R;
import org.alretor.android.videorss.data.EventListener;
import org.alretor.android.videorss.data.FeedController;
import org.alretor.android.videorss.services.DownloadService;
import org.alretor.android.videorss.services.DownloadServiceBinder;
import org.alretor.android.videorss.util.WebUtils;

/**
 * Shows download progress. It listens to a FeedController message bus and, once bound, to
 * DownloadService. It closes itself when overall progress reaches 100.
 */
public final class DownloadProgressDialogFragment extends BaseDialogFragment implements ServiceConnection, EventListener {

    /**
     * dialogId picks the layout variant in onCreateDialog. 5 and 6 hide the overall bar and set a
     * title, and any other value shows both bars and sets no title in code.
     */
    public static DownloadProgressDialogFragment newInstance(int dialogId) {
        DownloadProgressDialogFragment fragment = new DownloadProgressDialogFragment();
        Bundle args = new Bundle();
        args.putInt("dialogId", dialogId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both bars stay null until onCreateDialog inflates the layout, which is why onEvent checks
     * them before use.
     */
    protected ProgressBar allProgressBar; // not final!
    protected ProgressBar currentProgressBar; // not final!
    /**
     * This is non-null only after onServiceConnected receives a DownloadServiceBinder, and it
     * returns to null on disconnection or in onDestroy.
     */
    protected DownloadService downloadService = null; // not final!

    private FeedController messageBus;

    public DownloadProgressDialogFragment() {
        super();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The null check reuses an existing bus instead of replacing it.
        if (messageBus == null) {
            messageBus = new FeedController();
        }
        messageBus.addListener(this);
        // tracker is already set here because onAttach injects it before onCreate runs.
        tracker.trackScreen("DownloadProgressDialogFragment");
    }

    @Override
    public final void onStart() {
        super.onStart();

        Activity activity = getActivity();
        if (activity != null) {
            // Because the service is started before it is bound, it keeps running independently of
            // this binding, so unbinding in onStop does not by itself stop it.
            activity.startService(new Intent(activity.getApplicationContext(), DownloadService.class));
            activity.bindService(new Intent(activity.getApplicationContext(), DownloadService.class), this, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        Activity activity = getActivity();
        // onStart bound whenever it had an activity, so unbind even before the connection arrives.
        if (activity != null) {
            activity.unbindService(this);
        }
    }

    @Override
    public final void onDestroy() {
        // messageBus is always non-null here, because onCreate assigned it.
        messageBus.removeListener(this);
        if (downloadService != null) {
            try {
                // A failure while unregistering is logged so that the rest of the teardown still
                // runs.
                downloadService.removeListener(this);
            } catch (Exception e) {
                WebUtils.logError(e);
            }
        }
        downloadService = null;
        super.onDestroy();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // getInt returns 0 when the key is missing, and 0 takes the branch that shows both bars.
        final int dialogId = getArguments().getInt("dialogId");

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.download_dialog, null);

        allProgressBar = view.findViewById(R.id.all_download);
        allProgressBar.setProgress(0);

        View root = view.findViewById(R.id.layout_root);

        TextView title = view.findViewById(R.id.dialog_title);
        TextView currentText = view.findViewById(R.id.current_download_text);
        TextView allText = view.findViewById(R.id.all_download_text);

        if (getThemeMode() == 1) {
            root.setBackgroundColor(getResources().getColor(R.color.light_black));
            title.setTextColor(Color.WHITE);
            currentText.setTextColor(Color.WHITE);
            allText.setTextColor(Color.WHITE);
        } else {
            root.setBackgroundColor(Color.WHITE);
            title.setTextColor(Color.BLACK);
            currentText.setTextColor(Color.BLACK);
            allText.setTextColor(Color.BLACK);
        }

        // Dialogs 5 (filtering) and 6 (single download) show only the current progress bar
        if (dialogId == 5 || dialogId == 6) {
            allProgressBar.setVisibility(View.GONE);
            currentText.setVisibility(View.GONE);
            allText.setVisibility(View.GONE);

            if (dialogId == 5) {
                title.setText(getString(R.string.filtering_title));
            } else {
                title.setText(getString(R.string.download_one_title));
            }
        } else {
            allProgressBar.setVisibility(View.VISIBLE);
            currentText.setVisibility(View.VISIBLE);
            allText.setVisibility(View.VISIBLE);
        }

        currentProgressBar = view.findViewById(R.id.current_download);
        currentProgressBar.setProgress(0);

        AlertDialog.Builder builder = createThemedBuilder();
        builder.setView(view);
        // An AlertDialog button also dismisses the dialog after its listener runs, so Cancel both
        // stops the service and closes this dialog.
        builder.setPositiveButton(getString(R.string.cancel), new DownloadCancelClickListener(this));

        return builder.create();
    }

    @Override
    public final void onEvent(Object eventType, Object eventData) {
        // eventType must be non-null because equals is called on it. With an Integer of 42 the
        // overall bar moves to 42, and with 100 or more the dialog closes without drawing a full
        // bar.
        if (eventType.equals(EventListener.changedAllDownloadProgress)) {
            onEvent("updateView", null);
            if (eventData instanceof Integer) {
                int progress = ((Integer) eventData);
                if (progress >= 100) {
                    try {
                        // State loss is allowed, so the dialog also closes after the activity
                        // saved its state.
                        dismissAllowingStateLoss();
                    } catch (Exception e) {/*ignore*/}
                } else if (allProgressBar != null) {
                    allProgressBar.setProgress(progress);
                }
            }
        } else if (eventType.equals(EventListener.changedItemDownloadProgress)) {
            // There is no upper check here: the value goes straight to setProgress, which clamps
            // it to the bar's range.
            if (eventData instanceof Integer) {
                int progress = ((Integer) eventData);
                if (currentProgressBar != null) {
                    currentProgressBar.setProgress(progress);
                }
            }
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Only a DownloadServiceBinder provides the service. Any other binder leaves
        // downloadService null.
        if (service instanceof DownloadServiceBinder) {
            // Registering with the service gives onEvent a second source of calls alongside
            // messageBus.
            downloadService = ((DownloadServiceBinder) service).getService();
            downloadService.addListener(this);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // From here on Cancel taps reach no service until a new connection arrives.
        downloadService = null;
    }

}
