package org.alretor.android.videorss;

/**
 * Opens the terms document.
 */
final class TermsSpanListener extends DocumentSpanListener {

	TermsSpanListener(SettingsActivity activity) {
		super(activity, R.string.terms_url);
	}

}
