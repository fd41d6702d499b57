package org.alretor.android.videorss;

import android.support.v4.app.Fragment;

// Implemented by activities that can show a fragment
public interface FragmentNavigator {
	
	/**
	 * OpenChannelTask passes false when it opens a channel's message list.
	 */
	public void showFragment(Fragment fragment, boolean hideDrawer);
	
}
