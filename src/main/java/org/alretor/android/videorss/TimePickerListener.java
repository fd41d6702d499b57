/*
 * Time-set callback for the auto-download time dialogs: writes the picked time on the matching
 * button through SettingsActivity.formatTime and stores it in the activity's settings.
 */
package org.alretor.android.videorss;

import android.app.TimePickerDialog;
import android.widget.Button;
import android.widget.TimePicker;

import java.util.GregorianCalendar;

final class TimePickerListener implements TimePickerDialog.OnTimeSetListener {

	final SettingsActivity activity;
	final int dialogId;

	TimePickerListener(SettingsActivity activity, int dialogId) {
		this.activity = activity;
		this.dialogId = dialogId;
	}

	@Override
	public final void onTimeSet(TimePicker timePicker, int hour, int minutes) {
		// Only hour and minute come from the picker and the date fields are fixed at 0, so stored
		// values differ only by time of day, e.g. 07:30 and 07:45 are 900000 ms apart.
		GregorianCalendar calendar = new GregorianCalendar(0, 0, 0, hour, minutes, 0);
		// Dialog id 100 is the start time and 101 the end time, the ids the two click listeners open;
		// any other id is ignored.
		if (this.dialogId == 100) {
			((Button)this.activity.findViewById(R.id.downloading_start_time_picker)).setText(SettingsActivity.formatTime(this.activity, hour, minutes));
			this.activity.settings.setAutoDownloadStartTime(calendar.getTimeInMillis());
		} else if (this.dialogId == 101) {
			((Button)this.activity.findViewById(R.id.downloading_end_time_picker)).setText(SettingsActivity.formatTime(this.activity, hour, minutes));
			this.activity.settings.setAutoDownloadEndTime(calendar.getTimeInMillis());
		}
	}

}
