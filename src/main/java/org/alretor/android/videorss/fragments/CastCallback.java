/*
 * Receives callbacks from the cast companion library on behalf of VideoPlayerFragment, reaching
 * straight into its castConnected flag and tracker. A device passed to a(CastDevice) marks the
 * fragment connected, and only after that does d() start casting the current video. Failures and
 * suspensions are logged as tracker events, and a ConnectionResult failure is also turned into a
 * constant name and shown in an error dialog on the UI thread. The fragment registers this
 * callback in onResume and removes it in onPause.
 */
package org.alretor.android.videorss.fragments;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.ConnectionResult;

import org.alretor.android.videorss.R;

final class CastCallback extends com.google.android.libraries.cast.companionlibrary.cast.a.d {
    private final VideoPlayerFragment fragment;

    CastCallback(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(CastDevice castDevice) {
        // A null device leaves castConnected as it was; nothing in this class ever sets it back to
        // false.
        if (castDevice != null) {
            fragment.castConnected = true;
        }
    }

    @Override
    public final void d() {
        // Without a prior non-null device from a(CastDevice), this call does nothing.
        if (fragment.castConnected) {
            fragment.castVideo();
        }
    }

    @Override
    public final void a(int resourceId, int statusCode) {
        // Logged as, for example, "castFailed: resourceId:7, statusCode:15".
        fragment.tracker.trackEvent("video", "castFailed: resourceId:"
                + resourceId + ", statusCode:" + statusCode);
    }

    @Override
    public final void a(int reason) {
        fragment.tracker.trackEvent("video", "castSuspended:" + reason);
    }

    @Override
    public final void c() {
        Toast.makeText(fragment.getContext(), fragment.getString(
                R.string.connection_recovered), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void b() {
        // The introductory overlay is brought up only while the showcase preference is still false.
        if (!fragment.isShowCaseShown()) fragment.showIntroductoryOverlay();
    }

    @Override
    public final void a(ConnectionResult result) {
        // Tracked before the activity check, so the event is logged even when the fragment is
        // detached; a null result prints as "null".
        fragment.tracker.trackEvent("video", "castFailed: " + result);

        Activity activity = fragment.getActivity();
        if (activity != null) {
            // A null result yields -1, which matches none of the listed cases, so the default
            // gives "UNKNOWN_ERROR_CODE(-1)"; a code such as ConnectionResult.NETWORK_ERROR maps
            // to its own constant name.
            int errorCode = result != null ? result.c() : -1;
            String errorString;
            switch (errorCode) {
                case ConnectionResult.SUCCESS:
                    errorString = "SUCCESS";
                    break;
                case ConnectionResult.SERVICE_MISSING:
                    errorString = "SERVICE_MISSING";
                    break;
                case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                    errorString = "SERVICE_VERSION_UPDATE_REQUIRED";
                    break;
                case ConnectionResult.SERVICE_DISABLED:
                    errorString = "SERVICE_DISABLED";
                    break;
                case ConnectionResult.SIGN_IN_REQUIRED:
                    errorString = "SIGN_IN_REQUIRED";
                    break;
                case ConnectionResult.INVALID_ACCOUNT:
                    errorString = "INVALID_ACCOUNT";
                    break;
                case ConnectionResult.RESOLUTION_REQUIRED:
                    errorString = "RESOLUTION_REQUIRED";
                    break;
                case ConnectionResult.NETWORK_ERROR:
                    errorString = "NETWORK_ERROR";
                    break;
                case ConnectionResult.INTERNAL_ERROR:
                    errorString = "INTERNAL_ERROR";
                    break;
                case ConnectionResult.SERVICE_INVALID:
                    errorString = "SERVICE_INVALID";
                    break;
                case ConnectionResult.DEVELOPER_ERROR:
                    errorString = "DEVELOPER_ERROR";
                    break;
                case ConnectionResult.LICENSE_CHECK_FAILED:
                    errorString = "LICENSE_CHECK_FAILED";
                    break;
                case ConnectionResult.CANCELED:
                    errorString = "CANCELED";
                    break;
                case ConnectionResult.TIMEOUT:
                    errorString = "TIMEOUT";
                    break;
                case ConnectionResult.INTERRUPTED:
                    errorString = "INTERRUPTED";
                    break;
                case ConnectionResult.API_UNAVAILABLE:
                    errorString = "API_UNAVAILABLE";
                    break;
                case ConnectionResult.SIGN_IN_FAILED:
                    errorString = "SIGN_IN_FAILED";
                    break;
                case ConnectionResult.SERVICE_UPDATING:
                    errorString = "SERVICE_UPDATING";
                    break;
                case ConnectionResult.SERVICE_MISSING_PERMISSION:
                    errorString = "SERVICE_MISSING_PERMISSION";
                    break;
                case ConnectionResult.RESTRICTED_PROFILE:
                    errorString = "RESTRICTED_PROFILE";
                    break;
                default:
                    errorString = "UNKNOWN_ERROR_CODE("+errorCode+")";
            }

            // The constant name is substituted into the cast_connection_failed format string.
            final String dialogMsg = fragment.getString(R.string.cast_connection_failed, errorString);
            // runOnUiThread posts the dialog to the main thread, or runs it at once if this
            // already is the main thread.
            activity.runOnUiThread(new ErrorDialogRunnable(fragment, dialogMsg));
        }
    }

    @Override
    public final void a() {
    }
}
