package org.alretor.android.videorss;

/**
 * Opens the terms document.
 */
final class TermsLinkSpan extends DocumentLinkSpan {

	TermsLinkSpan(SettingsActivity activity) {
		super(activity, R.string.terms_url);
	}

}
