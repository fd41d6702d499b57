/*
 * A DocumentLinkSpan whose tap opens the address in R.string.privacy_url.
 */
package org.alretor.android.videorss;

/**
 * Opens the privacy document.
 */
final class PrivacyLinkSpan extends DocumentLinkSpan {

	PrivacyLinkSpan(SettingsActivity activity) {
		super(activity, R.string.privacy_url);
	}

}
