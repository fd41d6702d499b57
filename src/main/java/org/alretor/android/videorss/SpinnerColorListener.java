/*
 * Spinner selection listener that colors the shown text to suit the settings theme: white when
 * theme mode is 1, black for any other mode.
 */
package org.alretor.android.videorss;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class SpinnerColorListener implements AdapterView.OnItemSelectedListener {

	final SettingsActivity activity;

	SpinnerColorListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View v, int i, long l) {
		// Only the adapter view's first child is recolored, and only if it is a TextView; with no
		// children nothing changes.
		View child = adapterView.getChildAt(0);
		if (child instanceof TextView) {
			if (this.activity.getThemeMode() == 1) {
				((TextView)child).setTextColor(Color.WHITE);
			} else {
				((TextView)child).setTextColor(Color.BLACK);
			}
		}

	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterView) {
	}

}
