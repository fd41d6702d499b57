/*
 * Opens SettingsActivity dialog 100, which TimePickerListener treats as the auto-download start
 * time.
 */
package org.alretor.android.videorss;

import android.view.View;

final class StartTimeClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	StartTimeClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.showDialog(100);
	}

}
