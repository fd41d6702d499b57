package org.alretor.android.videorss.feeds;

import android.content.Context;

import org.alretor.android.videorss.R;
import org.alretor.android.videorss.data.EventListener;
import org.alretor.android.videorss.data.MessageItem;
import org.alretor.android.videorss.tasks.JsonVideoTask;
import org.alretor.android.videorss.tasks.RssParseTask;
import org.alretor.android.videorss.tasks.UrlResolveTask;

/**
 * One channel by its id: 0 ORT, 1 NTV, 2 Vesti, 4 5TV and 5 RIA. It knows the channel's RSS
 * address and builds the feed and the resolver that finds a message's video.
 */
public final class ChannelFactory {

	private final long channelId;

	public ChannelFactory(long channelId) {
		this.channelId = channelId;
	}

	public final long getChannelId() {
		return channelId;
	}

	/**
	 * The short id that is tracked and handed to the player; "" for an unknown id.
	 */
	public final String getChannelName() {
		switch ((int) channelId) {
			case 0: return "ort";
			case 1: return "ntv";
			case 2: return "vesti";
			case 4: return "5tv";
			case 5: return "ria";
			default: return "";
		}
	}

	public final Feed createFeed(Context context) {
		switch ((int) channelId) {
			case 1: return new Feed(context, this, "http://www.ntv.ru/exp/newsrss_top.jsp", R.string.chanel1_title);
			case 2: return new Feed(context, this, "http://www.vesti.ru/vesti.rss", R.string.chanel2_title);
			case 4: return new Feed(context, this, "http://www.5-tv.ru/news/rss/", R.string.chanel4_title);
			case 5: return new Feed(context, this, "http://ria.ru/export/rss2/index.xml", R.string.chanel5_title);
			default: return new Feed(context, this, "http://www.1tv.ru/rss/news.xml", R.string.chanel0_title);
		}
	}

	/**
	 * ORT's page holds an .mp4 or the address of its player's RSS, NTV's page names the video in
	 * its og:video tag, 5TV's page holds the .mp4 address itself and Vesti's messages carry a JSON
	 * playlist. RIA's messages carry their videos, so it has no resolver.
	 */
	public final UrlResolveTask createTask(MessageItem item, EventListener listener) {
		switch ((int) channelId) {
			case 0: return new RssParseTask(item, "playlist: ", ",", listener);
			case 1: return new UrlResolveTask(item, "<meta property=\"og:video\" content=\"", "\"/>", listener, false);
			case 2: return new JsonVideoTask(item, listener);
			case 4: return new UrlResolveTask(item, "http://", ".mp4", listener, true);
			default: return null;
		}
	}

}
