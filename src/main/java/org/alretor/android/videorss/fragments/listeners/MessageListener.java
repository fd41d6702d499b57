package org.alretor.android.videorss.fragments.listeners;

/**
 * Receives the category chosen in the category selector.
 */
public interface MessageListener {

	public void onMessage(String message);

}
