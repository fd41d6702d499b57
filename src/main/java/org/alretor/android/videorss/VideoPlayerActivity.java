/*
 * Hosts a VideoPlayerFragment in a themed activity. On first creation it copies the video extras
 * from the launching intent into the fragment's arguments and adds it; after recreation it picks
 * up the fragment the manager restored. Key events go to the fragment's dispatchCastKey before
 * default handling.
 */
package org.alretor.android.videorss;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import org.alretor.android.videorss.fragments.VideoPlayerFragment;

public class VideoPlayerActivity extends BaseActivity {
	
	/**
	 * Stays null when the layout lacks fragment_container or the container holds another fragment
	 * type, which dispatchKeyEvent checks.
	 */
	private VideoPlayerFragment videoFragment;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int themeMode = getThemeMode();
        // The theme is set before setContentView so the layout is inflated with it; mode 1 selects
        // black and every other mode white.
        if (themeMode == 1) {
        	setTheme(R.style.AppTheme_Black);
        } else {
        	setTheme(R.style.AppTheme_White);
        }
        setContentView(R.layout.activity);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (findViewById(R.id.fragment_container) != null) {
        	// Only the first creation adds the fragment; on recreation the manager restores it,
        	// and adding again would stack a second copy.
        	if (savedInstanceState == null) {
        		Bundle args = new Bundle();
            	args.putString("channel_short_id", getIntent().getStringExtra("channel_short_id"));
            	args.putString("link_video", getIntent().getStringExtra("link_video"));
            	args.putString("video_title", getIntent().getStringExtra("video_title"));
            	args.putString("video_description", getIntent().getStringExtra("video_description"));
            	args.putString("video_date", getIntent().getStringExtra("video_date"));
            	// A missing video_is_local extra counts as false.
            	args.putBoolean("video_is_local", getIntent().getBooleanExtra("video_is_local", false));
            	args.putString("video_thumbnail", getIntent().getStringExtra("video_thumbnail"));
        		videoFragment = new VideoPlayerFragment();
        		videoFragment.setArguments(args);
        		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, videoFragment, videoFragment.getFragmentTag()).commit();
        	} else {
        		Fragment content = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        		if (content instanceof VideoPlayerFragment) {
        			videoFragment = (VideoPlayerFragment) content;
        		}
        	}
        }
	    // tracker is the BaseActivity field that ActivityInjector assigns; it must be set by now
	    // or this call fails.
	    tracker.trackScreen("VideoPlayerActivity");
    }
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A key the fragment handles is consumed here; otherwise the default dispatch runs.
		if (videoFragment != null && videoFragment.dispatchCastKey(event)) {
			return true;
		}
        return super.dispatchKeyEvent(event);
    }

}
