package org.alretor.android.videorss;

/**
 * Opens the disclaimer document.
 */
final class DisclaimerSpanListener extends DocumentSpanListener {

	DisclaimerSpanListener(SettingsActivity activity) {
		super(activity, R.string.disclaimer_url);
	}

}
