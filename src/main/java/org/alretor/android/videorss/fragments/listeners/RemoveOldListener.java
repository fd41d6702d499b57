package org.alretor.android.videorss.fragments.listeners;

/**
 * Answers of the remove-old-videos prompt.
 */
public interface RemoveOldListener {

	public void onRemoveOldAccepted();

	public void onRemoveOldDeclined();

}
