package org.alretor.android.videorss;

/**
 * Opens the privacy document.
 */
final class PrivacySpanListener extends DocumentSpanListener {

	PrivacySpanListener(SettingsActivity activity) {
		super(activity, R.string.privacy_url);
	}

}
