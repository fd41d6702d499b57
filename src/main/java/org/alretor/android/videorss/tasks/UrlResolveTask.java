/*
 * Base resolver that runs on its own thread and cuts a video link out of the item's page, found
 * between matchPattern and endMarker. The PDA page is tried first and the main page second, and
 * the outcome is reported to the listener like the subclasses that override run.
 */
package org.alretor.android.videorss.tasks;

import org.alretor.android.videorss.data.EventListener;
import org.alretor.android.videorss.data.MessageItem;
import org.alretor.android.videorss.data.Pair;
import org.alretor.android.videorss.util.WebUtils;

public class UrlResolveTask implements Runnable {

	protected String matchPattern;
	protected String endMarker;
	protected EventListener listener;
	protected MessageItem item;
	/**
	 * The initializer is always overwritten by the constructor; the value is passed unchanged to
	 * WebUtils.
	 */
	protected boolean includingStrings = true;

	public UrlResolveTask(MessageItem item, String pattern, String endMarker,
			EventListener listener, boolean includingStrings) {
		this.item = item;
		this.matchPattern = pattern;
		this.endMarker = endMarker;
		this.listener = listener;
		this.includingStrings = includingStrings;
	}

	public final void start() {
		// Each call starts a new thread that runs this task again.
		new Thread(this).start();
	}

	@Override
	public void run() {
		String res = null;
		String link = item.getLinkPda();
		if (link.equals("")) {
			link = item.getLink();
		}
		res = WebUtils.fetchAndExtract(link, matchPattern, endMarker, includingStrings);
		if (res == null || res.equals("")) {
			// The second fetch happens only when the PDA link was used, so the same page is never
			// fetched twice.
			if (!link.equals(item.getLink())) {
				res = WebUtils.fetchAndExtract(item.getLink(),
				        matchPattern, endMarker, includingStrings);
			}
		}
		if (res != null && !res.equals("")) {
		    item.setVideoLink(res);
		}
		if (listener != null) {
			// A link the item already held is reported even when extraction found nothing.
			if (!item.getVideoLink().equals("")) {
				listener.onEvent("updateVideoLink", item);
			} else {
				// null means nothing came back and is reported as cantConnect; an empty result
				// resets the type to 0 and ends with cantFindVideo.
				if (res == null) {
					listener.onEvent("errorMessage", EventListener.cantConnect);
				} else {
					item.setType(0);
					listener.onEvent("updateMessage", item);
					listener.onEvent(EventListener.finishedError,
					        new Pair(EventListener.cantFindVideo, null));
				}
			}
		}
	}

}
