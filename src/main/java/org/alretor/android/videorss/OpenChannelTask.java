/*
 * Opens a channel's message list by building a NewsMessagesFragment with the channel id, title, a
 * true skip_auto_update flag and its own tag, then showing it without hiding the drawer.
 */
package org.alretor.android.videorss;

import android.os.Bundle;

import org.alretor.android.videorss.fragments.NewsMessagesFragment;

final class OpenChannelTask implements Runnable {

	final DrawerActivity activity;
	final int channelId;
	final String title;

	OpenChannelTask(DrawerActivity activity, int channelId, String title) {
		this.activity = activity;
		this.channelId = channelId;
		this.title = title;
	}

	@Override
	public final void run() {
		Bundle args = new Bundle();
		// The int id is stored as a long, so readers must use getLong with this exact key.
		args.putLong("current_chanel", (long) this.channelId);
		args.putString("title", this.title);
		args.putBoolean("skip_auto_update", true);
		NewsMessagesFragment newsFragment = new NewsMessagesFragment();
		args.putString("fragment_tag", newsFragment.getFragmentTag());
		newsFragment.setArguments(args);
		this.activity.showFragment(newsFragment, false);
	}

}
