/*
 * Fragments built on this class share its injected Settings and Tracker and receive service events
 * through onEvent. An override, as in AutoDownloadFragment, calls super first and then handles its
 * own events. Every dialog goes through one id switch that first removes any progress dialog on
 * screen. Work posted from events goes through runOnUi, which drops it while the fragment is
 * detached.
 */
package org.alretor.android.videorss.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import org.alretor.android.videorss.dagger.DaggerListFragment;
import org.alretor.android.videorss.data.EventListener;
import org.alretor.android.videorss.data.Settings;
import org.alretor.android.videorss.dialogs.DownloadProgressDialogFragment;
import org.alretor.android.videorss.dialogs.ErrorDialogFragment;
import org.alretor.android.videorss.dialogs.ProgressDialogFragment;
import org.alretor.android.videorss.fragments.listeners.DoneListener;
import org.alretor.android.videorss.analytics.Tracker;

/**
 * Common base for the fragments. It injects settings and tracker on attach and maps dialog modes to
 * dialog fragments. It also routes service events to runnables that run on the UI thread.
 */
public abstract class BaseFragment extends DaggerListFragment implements ServiceConnection, EventListener, DoneListener {

    private int activeDialogMode = -1;
    /**
     * Null until the inject call in onAttach fills it.
     */
    protected Settings settings;
    protected Tracker tracker;
    protected boolean injected = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so fields such as service references
        // survive activity recreation.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (injected) {
            // settings and tracker are available only after this inject call. Subclasses use them
            // from onCreate on, which runs after onAttach.
            getAppComponent(context).injectBaseFragment(this);
            injected = true;
        }
    }

    /**
     * Reads settings, so call it only after onAttach; ChannelsAdapter treats 1 as the white-text
     * theme.
     */
    public final int getThemeMode() {
        return settings.getApplicationTheme();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Posts to the activity's UI thread. When the fragment is detached, the runnable is dropped
     * without running.
     */
    protected final void runOnUi(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Same as showDialogWithMessage with no message, and returns its flag.
     */
    protected boolean showDialog(int dialogId) {
        return showDialogWithMessage(dialogId, null);
    }

    /**
     * Returns false when detached or for an unknown id, and true for ids 1, 3, 5, 6 and 7. It
     * returns true even when showing fails with a swallowed IllegalStateException. Id 1 is the
     * error dialog, targeted at this fragment. Ids 3, 5 and 6 are the download progress dialog,
     * which receives the id. Id 7 is the progress dialog with a message. The progress dialog is
     * dismissed first even for an unknown id.
     */
    protected final boolean showDialogWithMessage(int dialogId, String message) {
        if (getActivity() == null) {
            return false;
        }
        dismissProgressDialog();
        switch (dialogId) {
            case 1:
                try {
                    ErrorDialogFragment fragment = ErrorDialogFragment.newInstance(message);
                    fragment.setTargetFragment(this, 0);
                    fragment.show(getFragmentManager(), "DIALOG_ERROR_MESSAGE");
                } catch (IllegalStateException ignored) {
                }
                return true;
            case 3:
            case 5:
            case 6:
                try {
                    DownloadProgressDialogFragment fragment = DownloadProgressDialogFragment.newInstance(dialogId);
                    fragment.show(getFragmentManager(), "DOWNLOAD_PROGRESS_DIALOG");
                } catch (IllegalStateException ignored) {
                }
                return true;
            case 7:
                try {
                    getTag();
                    ProgressDialogFragment fragment = ProgressDialogFragment.newInstance(message);
                    fragment.show(getFragmentManager(), "PROGRESS_DIALOG");
                } catch (IllegalStateException ignored) {
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Finds the progress dialog by its tag and dismisses it. Nothing happens when detached or when
     * no such dialog exists. Any exception, such as a host that is not an AppCompatActivity, is
     * swallowed.
     */
    protected final void dismissProgressDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        try {
            Fragment fragment = ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("PROGRESS_DIALOG");
            if (fragment != null) {
                ((ProgressDialogFragment) fragment).dismiss();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Null events are ignored. Error events post the error runnable, feed updates post
     * FeedUpdateRunnable, and notifications post NotificationRunnable only while attached. Every
     * other event does nothing here and is left to subclasses.
     */
    @Override
    public void onEvent(Object event, Object data) {
        if (event == null) {
            return;
        }
        // This is a separate if, so error events are still compared against the branches below.
        if ((event.equals("errorMessage")) || (event.equals(EventListener.finishedError))) {
            runOnUi(new ErrorMessageRunnable(this, data));
        }
        if (event.equals("updateMessage")) {
            runOnUi(new FeedUpdateRunnable(this, data));
        } else if (event.equals("notificationMessage")) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                runOnUi(new NotificationRunnable(this, data, activity));
            }
        }
    }

}
