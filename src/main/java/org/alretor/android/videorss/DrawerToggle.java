/*
 * Drawer toggle that ties drawer events to DrawerActivity state: a fragment switch flagged while
 * the drawer was open runs once it closes, and the channel list reloads each time it opens.
 */
package org.alretor.android.videorss;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

final class DrawerToggle extends ActionBarDrawerToggle {

	final DrawerActivity drawerActivity;

	DrawerToggle(DrawerActivity drawerActivity, Activity activity, DrawerLayout drawerLayout) {
		super(activity, drawerLayout, R.string.drawer_open, R.string.drawer_close);
		this.drawerActivity = drawerActivity;
	}

	@Override
	public final void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		// The flag is cleared after showFragment, so each request shows the fragment once.
		if (this.drawerActivity.pendingFragmentSwitch) {
			this.drawerActivity.showFragment(this.drawerActivity.currentFragment);
			this.drawerActivity.pendingFragmentSwitch = false;
		}
	}
	
	@Override
	public final void onDrawerOpened(View drawerView) {
		if (this.drawerActivity.navigationFragment != null) {
			this.drawerActivity.navigationFragment.reloadChannels();
		}
		super.onDrawerOpened(drawerView);
	}

}
