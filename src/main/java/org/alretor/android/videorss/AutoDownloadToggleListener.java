/*
 * Click listener that passes a check box's new checked state to
 * SettingsActivity.setAutoDownloadEnabled; clicks on views that are not check boxes change
 * nothing.
 */
package org.alretor.android.videorss;

import android.view.View;
import android.widget.CheckBox;

final class AutoDownloadToggleListener implements View.OnClickListener {

	final SettingsActivity activity;

	AutoDownloadToggleListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View clickedView) {
		if (clickedView instanceof CheckBox) {
			CheckBox cb = (CheckBox) clickedView;
			this.activity.setAutoDownloadEnabled(cb.isChecked());
		}
	}

}
