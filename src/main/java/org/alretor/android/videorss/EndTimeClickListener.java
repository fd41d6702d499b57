/*
 * Opens SettingsActivity dialog 101, which TimePickerListener treats as the auto-download end
 * time.
 */
package org.alretor.android.videorss;

import android.view.View;

final class EndTimeClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	EndTimeClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.showDialog(101);
	}

}
