/*
 * Plays one video in a VideoView, with link, title, description, date, local flag and thumbnail
 * read from the arguments in onCreate and shown by onCreateView. Completion, playback errors and
 * the home and next-video menu items all end in finishWithAction, which puts an action string,
 * duration and link into the activity result and finishes the activity. Orientation decides
 * whether header, info view and fullscreen controls show. Cast support runs through castManager,
 * with CastCallback registered in onResume and removed in onPause. The instance is retained, so
 * savedPosition from onDestroyView seeks the rebuilt view.
 */
package org.alretor.android.videorss.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.cast.ac;
import com.google.android.gms.cast.ad;
import com.google.android.gms.common.images.WebImage;

import javax.inject.Inject;

import org.alretor.android.videorss.R;
import org.alretor.android.videorss.analytics.Tracker;
import org.alretor.android.videorss.dagger.DaggerApplication;
import org.alretor.android.videorss.dagger.DaggerFragment;
import org.alretor.android.videorss.data.Settings;
import org.alretor.android.videorss.util.WebUtils;
import org.alretor.android.videorss.fullscreen.FullscreenController;

public final class VideoPlayerFragment extends DaggerFragment
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, View.OnTouchListener {
    /**
     * Fixed once per instance from the creation time in milliseconds; as the instance is retained,
     * it survives rotation unchanged.
     */
    protected final String fragmentTag = "VPF" + System.currentTimeMillis();
    /**
     * Bound to the looper of the thread that constructs the fragment; used for the delayed layout
     * refresh after configuration changes.
     */
    protected final Handler handler = new Handler();

    @Inject protected Tracker tracker;
    @Inject protected Settings settings;

    protected String channelShortId = "";
    protected String linkVideo = "";
    protected String videoTitle = "";
    protected String videoDescription = "";
    protected String videoDate = "";
    protected boolean isLocalVideo = false;
    /**
     * -1 means no saved position; onCreateView seeks only for other values, which come from
     * onDestroyView.
     */
    protected int savedPosition = -1;

    private String thumbnailUrl = "";

    protected MediaController mediaController;
    protected View topView;
    protected VideoView videoView;
    protected View infoView;

    /**
     * Stays null when there is no cast manager; onPrepared treats null as having no cast button.
     */
    MenuItem mediaRouteItem;
    private com.google.android.libraries.cast.companionlibrary.cast.k castManager;
    private com.google.android.libraries.cast.companionlibrary.cast.a.c castCallback;
    /**
     * Set by CastCallback when a device connects; read there before castVideo and in
     * onDestroyView.
     */
    boolean castConnected = false;

    protected FullscreenController fullscreenController;
    com.google.android.libraries.cast.companionlibrary.widgets.b introductoryOverlay;

    /**
     * onAttach runs again for each new activity of the retained instance, so this limits injection
     * to the first attach.
     */
    private boolean needsInjection = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the fields, savedPosition and the cast state across
        // activity recreation, so onCreate and argument reading happen once.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        // Missing keys give null from getString and false from getBoolean.
        if (getArguments() != null) {
            channelShortId = getArguments().getString("channel_short_id");
            linkVideo = getArguments().getString("link_video");
            videoTitle = getArguments().getString("video_title");
            videoDescription = getArguments().getString("video_description");
            videoDate = getArguments().getString("video_date");
            isLocalVideo = getArguments().getBoolean("video_is_local");
            thumbnailUrl = getArguments().getString("video_thumbnail");
        }

        // Initialize Cast manager
        castManager = com.google.android.libraries.cast.companionlibrary.cast.k.C();
        // The callback is only created here; it is registered in onResume and removed in onPause.
        castCallback = new CastCallback(this);
        castManager.t();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (needsInjection) {
            ((DaggerApplication) context.getApplicationContext()).getComponent().injectVideoPlayerFragment(this);
            needsInjection = false;
        }
        // The context must be an AppCompatActivity; a new controller wraps each activity the
        // fragment attaches to.
        fullscreenController = new FullscreenController((AppCompatActivity) context);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropped so the detached activity isn't referenced; every user of the field checks it for
        // null.
        fullscreenController = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (castManager != null) {
            // When i() is true and both U() and W() return 1, k() is called before f() and the
            // callback registration.
            if (castManager.i()) {
                if (castManager.U() == 1 &&
                        castManager.W() == 1) {
                    castManager.k();
                }
            }
            castManager.f();
            castManager.a(castCallback);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (castManager != null) {
            castManager.g();
            // Mirrors onResume: g() is called and the callback unregistered, pairing with the
            // registration made there.
            castManager.b(castCallback);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Nothing to show without a container
        if (container == null) {
            // Returning null gives the fragment no view, so videoView and the other view fields
            // stay as they were (null on a first call).
            return null;
        }

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.video_player, null);

        // Main layout handles touches
        LinearLayout mainView = rootView.findViewById(R.id.main_layout);
        mainView.setOnTouchListener(this);

        // Assign video view
        videoView = rootView.findViewById(R.id.player_view);

        // Set video header height
        topView = rootView.findViewById(R.id.top_view);
        // The header is sized to the theme's actionBarSize in pixels, e.g. 56dp at density 2.0
        // gives 112 px, or 0 when the attribute doesn't resolve.
        TypedValue typedValue = new TypedValue();
        int actionBarHeight = 0;
        if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize,
                typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data,
                    getResources().getDisplayMetrics());
        }
        topView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, actionBarHeight));

        infoView = rootView.findViewById(R.id.info_view);
        if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            infoView.setVisibility(View.GONE);
        }

        TextView title = rootView.findViewById(R.id.title);
        title.setText(videoTitle);

        TextView description = rootView.findViewById(R.id.description);
        description.setText(videoDescription);

        TextView date = rootView.findViewById(R.id.date);
        date.setText(videoDate);

        // Local video marker
        ImageView local = rootView.findViewById(R.id.local);
        if (isLocalVideo) {
            local.setVisibility(View.VISIBLE);
        } else {
            local.setVisibility(View.GONE);
        }

        if (settings.getApplicationTheme() == 1) {
            local.setImageResource(R.drawable.ic_file_download_dark);
        }

        // Setup video view
        videoView.setKeepScreenOn(true);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnPreparedListener(this);
        registerForContextMenu(videoView);

        // Set background and text colors for the dark theme
        if (settings.getApplicationTheme() == 1) {
            mainView.setBackgroundColor(
                    getResources().getColor(R.color.light_black));
            title.setTextColor(Color.WHITE);
            description.setTextColor(Color.WHITE);
            date.setTextColor(Color.WHITE);
        }

        // Set video view source URI
        if (!TextUtils.isEmpty(linkVideo)) {
            // No URI is set for an empty or null link, and the start below is skipped by the same
            // test, leaving the player idle.
            videoView.setVideoURI(Uri.parse(linkVideo));
        }

        final Activity activity = getActivity();
        mediaController = new MediaController(activity);

        // An OutOfMemoryError while anchoring is ignored; onPrepared repeats the anchoring once
        // the video is ready.
        try {
            mediaController.setAnchorView(videoView);
        } catch (OutOfMemoryError e) {
            // Do nothing
        }

        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        // Seeks before starting so a rebuilt view resumes where onDestroyView left off.
        if (savedPosition != -1) {
            videoView.seekTo(savedPosition);
        }

        // Start playing
        if (!TextUtils.isEmpty(linkVideo)) {
            try {
                videoView.start();
            } catch (RuntimeException e) {
                // Do nothing
            }
        }

        return rootView;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = getOrientation();
        // Landscape hides the header, info view and controls; any other orientation shows the
        // header and info views and the fullscreen controller.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Hide the header and info views
            if (topView != null) {
                topView.setVisibility(View.GONE);
            }
            if (infoView != null) {
                infoView.setVisibility(View.GONE);
            }
            hideControls();
        } else {
            // Show the header and info views
            if (topView != null) {
                topView.setVisibility(View.VISIBLE);
            }
            if (infoView != null) {
                infoView.setVisibility(View.VISIBLE);
            }
            if (fullscreenController != null) {
                fullscreenController.show();
            }
        }
        // The video view is re-laid out 500 ms later through VideoLayoutRunnable, which skips it
        // if the view is gone.
        handler.postDelayed(new VideoLayoutRunnable(this), 500L);

        // Re-create the introductory overlay
        if (introductoryOverlay != null) {
            // The introductory overlay lives on the window's decor view, so it is removed from there
            // and shown again for the new orientation.
            if (introductoryOverlay != null && getActivity() != null) {
                ((ViewGroup) getActivity().getWindow().getDecorView())
                        .removeView(introductoryOverlay);
                // Cleared before showIntroductoryOverlay posts ShowCaseRunnable one second later.
                introductoryOverlay = null;
            }
            showIntroductoryOverlay();
        }

        tracker.trackEvent("video", "orientation:" + orientation);
    }

    private int getOrientation() {
        // Detached fragments report portrait, since getResources would throw without an activity.
        if (getActivity() == null) {
            return Configuration.ORIENTATION_PORTRAIT;
        }
        return getResources().getConfiguration().orientation;
    }

    @Override
    public final void onDestroyView() {
        if (videoView != null) {
            // Saved for the retained instance, so the next onCreateView seeks here.
            savedPosition = videoView.getCurrentPosition();
        }

        // k() is called as the view goes only after a cast connection, and only while i() is true.
        if (castConnected && castManager.i()) {
            castManager.k();
        }

        super.onDestroyView();
    }

    public final String getFragmentTag() {
        return fragmentTag;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Value 0 gets the light menu; any other value gets the dark one.
        if (settings.getApplicationTheme() == 0) {
            inflater.inflate(R.menu.video_player_menu_light, menu);
        } else {
            inflater.inflate(R.menu.video_player_menu_dark, menu);
        }

        // Add Cast button
        if (castManager != null) {
            // The returned item is kept for onPrepared, which chooses between the overlay and
            // hidden controls by it.
            mediaRouteItem = castManager.a(menu, R.id.media_route_menu_item);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                tracker.trackEvent("menu", "VideoPlayerFragment:home");
                // Each menu choice maps to an action string for the caller: home cancels, next
                // asks for the next video; other items return false.
                finishWithAction("action_canceled");
                return true;
            case R.id.menu_next_video:
                tracker.trackEvent("menu", "VideoPlayerFragment:menu_next_video");
                finishWithAction("action_next");
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mPlayer) {
        finishWithAction("action_done");
    }

    private void finishWithAction(String action) {
        final Activity activity = getActivity();
        // A detached or already finishing activity makes this a no-op, so repeated calls set the
        // result at most once per activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        try {
            Intent intent = new Intent();
            intent.setAction(action);

            if (videoView != null) {
                // getDuration is in milliseconds, so 125400 becomes 125 seconds; duration and link
                // are only added when the video view exists.
                int duration = videoView.getDuration() / 1000;
                intent.putExtra("video_duration", duration);
                intent.putExtra("link_video", linkVideo);
                tracker.trackEvent("video", "duration:" + duration);
            }

            // The result code is always RESULT_OK; the intent action carries the outcome.
            activity.setResult(Activity.RESULT_OK, intent);
            if (videoView != null) {
                videoView.stopPlayback();
            }
        } catch (Exception e) {
            // Failures are only logged; the activity still finishes below.
            WebUtils.logError(e);
        }

        activity.finish();
    }

    @Override
    public final boolean onError(MediaPlayer mPlayer, int what, int extra) {
        Activity activity = getActivity();
        if (activity != null) {
            String message = getString(R.string.error_cantplay_local_video) + "\"" + videoTitle + "\"";
            if (linkVideo.indexOf("http://") != -1 || linkVideo.indexOf("https://") != -1) {
                message = getString(R.string.error_cantplay_internet_video) + "\"" + videoTitle + "\"";
            }
            Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            tracker.trackEvent("video", channelShortId + ", error"
                    + ", w: " + what + ", e: " + extra);
        }

        // Return error action
        finishWithAction("action_error");
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    @Override
    public final void onPrepared(MediaPlayer mPlayer) {
        // Without a cast button, only landscape hides the controls. With a visible button and the
        // showcase not yet seen, the introductory overlay is shown instead.
        if (mediaRouteItem == null) {
            if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                hideControls();
            }
        } else {
            // Check if showcase still missing
            if (mediaRouteItem.isVisible() && !isShowCaseShown()) {
                showIntroductoryOverlay();
            } else if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                hideControls();
            }
        }

        try {
            // The controller is anchored again now that the video is prepared; out-of-memory
            // errors are ignored as in onCreateView.
            mediaController.setAnchorView(videoView);
        } catch (OutOfMemoryError e) {
            // Do nothing
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Only ACTION_DOWN is consumed, and always, so the rest of that gesture comes here;
            // the toggle itself happens in landscape only.
            case MotionEvent.ACTION_DOWN:
                if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                    if (fullscreenController != null) fullscreenController.toggle();
                }
                return true;
        }
        return false;
    }

    private void hideControls() {
        if (fullscreenController != null && fullscreenController.isVisible()) {
            fullscreenController.hide();
        }
    }

    final boolean isShowCaseShown() {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        // The key is absent, and the result false, until something stores true in the default
        // preferences.
        return prefs.getBoolean("is_show_case_showed", false);
    }

    protected final void castVideo() {
        com.google.android.gms.cast.ab mediaInfo;
        // Metadata of type 1 gets the title and the thumbnail image, added twice; the media info
        // uses the video link, the "video/mp4" content type and a(1).
        ad movieMetadata = new ad(1);

        movieMetadata.a("com.google.android.gms.cast.metadata.TITLE", videoTitle);
        WebImage webImage = new WebImage(Uri.parse(thumbnailUrl));
        movieMetadata.a(webImage);
        movieMetadata.a(webImage);

        mediaInfo = new ac(linkVideo)
                .a("video/mp4")
                .a(1)
                .a(movieMetadata)
                .a();

        if (mediaInfo != null) {
            // mediaInfo is passed through a.d.a and handed to castManager.a with the current
            // context; the cast is then tracked.
            castManager.a(getContext(),
                    com.google.android.libraries.cast.companionlibrary.a.d.a(mediaInfo));
            // Track cast events
            tracker.trackEvent("video", "castVideo");
        }
    }

    final void showIntroductoryOverlay() {
        if (getActivity() != null) {
            // A fresh Handler posts ShowCaseRunnable one second later; nothing is posted while
            // detached.
            new Handler().postDelayed(new ShowCaseRunnable(this), 1000L);
        }
    }

    public final boolean dispatchCastKey(KeyEvent event) {
        // castManager.a(event, 0.05d) is called only when the manager exists, i() is true and U()
        // is not 0; otherwise the key is reported as unhandled.
        boolean casting = (castManager != null && castManager.i() &&
                (castManager.U() != 0));
        return casting && castManager.a(event, 0.05d);
    }
}
