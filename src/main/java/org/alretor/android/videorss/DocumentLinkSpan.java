package org.alretor.android.videorss;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in the auto-download text: a tap opens the document whose address the string resource
 * holds in the browser.
 */
abstract class DocumentLinkSpan extends ClickableSpan {

	final SettingsActivity activity;
	private final int addressResId;

	DocumentLinkSpan(SettingsActivity activity, int addressResId) {
		this.activity = activity;
		this.addressResId = addressResId;
	}

	@Override
	public final void onClick(View widget) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(addressResId))));
	}

}
