package org.alretor.android.videorss.data;

import android.content.Context;

import org.alretor.android.videorss.ads.AdConfig;

import java.util.List;
import java.util.Vector;

/**
 * Relays every event it receives to its registered listeners. It also keeps one AdConfig, which it
 * creates lazily and drops on clear().
 */
public final class FeedController implements EventListener {
	
	private Vector<EventListener> listeners = new Vector<EventListener>(1);
	private List<MessageItem> items = null;
	private String filter = "";
	private AdConfig adConfig = null;
	
	public final void addListener(EventListener el) {
		// Duplicate registrations are ignored, so each listener receives an event once.
		if (!listeners.contains(el)) {
			listeners.addElement(el);
		}
	}
	
	public final void removeListener(EventListener el) {
		if (listeners.contains(el)) {
			listeners.removeElement(el);
		}
	}
	
	@Override
	public final void onEvent(Object eventType, Object eventData) {
		// Listeners run in registration order, on the thread that raised the event.
		for (int i = 0; i < listeners.size(); i++) {
			listeners.elementAt(i).onEvent(eventType, eventData);
		}
	}
	
	public final void setItems(List<MessageItem> items) {
		this.items = items;
	}
	
	public final String getFilter() {
		return filter;
	}
	
	public final void setFilter(String filter) {
		this.filter = filter;
	}
	
	public final AdConfig getAdConfig(Context context) {
		if (adConfig == null) {
			adConfig = new AdConfig(context);
		}
		return adConfig;
	}
	
	/**
	 * Empties the held list in place, which also empties the caller's list passed to setItems. The
	 * next getAdConfig call builds a new AdConfig.
	 */
	public final void clear() {
		listeners.clear();
		if (items != null) {
			items.clear();
			items = null;
		}
		adConfig = null;
	}
}
