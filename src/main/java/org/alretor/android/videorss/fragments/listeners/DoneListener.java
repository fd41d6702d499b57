package org.alretor.android.videorss.fragments.listeners;

/**
 * Told when the user closes the error dialog.
 */
public interface DoneListener {

	public void onDone();

}
