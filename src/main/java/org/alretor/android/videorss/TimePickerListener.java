package org.alretor.android.videorss;

import android.app.TimePickerDialog;
import android.widget.Button;
import android.widget.TimePicker;

import java.util.GregorianCalendar;

final class TimePickerListener implements TimePickerDialog.OnTimeSetListener {

	final SettingsActivity activity;
	final int requestCode;

	TimePickerListener(SettingsActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public final void onTimeSet(TimePicker timePicker, int hour, int minutes) {
		// The date part is fixed at year 0, month 0, day 0, so two stored values differ only by
		// their time of day.
		GregorianCalendar calendar = new GregorianCalendar(0, 0, 0, hour, minutes, 0);
		// Code 100 is the start time and 101 the end time, the codes the two click listeners open;
		// any other code is ignored.
		if (this.requestCode == 100) {
			((Button)this.activity.findViewById(R.id.downloading_start_time_picker)).setText(SettingsActivity.formatTime(this.activity, hour, minutes));
			this.activity.preferences.setAutoDownloadStartTime(calendar.getTimeInMillis());
		} else if (this.requestCode == 101) {
			((Button)this.activity.findViewById(R.id.downloading_end_time_picker)).setText(SettingsActivity.formatTime(this.activity, hour, minutes));
			this.activity.preferences.setAutoDownloadEndTime(calendar.getTimeInMillis());
		}
	}

}
