package org.alretor.android.videorss;

import android.view.View;
import android.widget.CheckBox;

final class AutoUpdateClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	AutoUpdateClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View clickedView) {
		// The checkbox state goes straight to the activity; clicks from non-checkbox views are
		// ignored.
		if (clickedView instanceof CheckBox) {
			CheckBox cb = (CheckBox) clickedView;
			this.activity.setAutoDownloadEnabled(cb.isChecked());
		}
	}

}
