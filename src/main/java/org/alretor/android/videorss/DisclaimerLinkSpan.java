/*
 * A DocumentLinkSpan whose tap opens the address in R.string.disclaimer_url.
 */
package org.alretor.android.videorss;

/**
 * Opens the disclaimer document.
 */
final class DisclaimerLinkSpan extends DocumentLinkSpan {

	DisclaimerLinkSpan(SettingsActivity activity) {
		super(activity, R.string.disclaimer_url);
	}

}
