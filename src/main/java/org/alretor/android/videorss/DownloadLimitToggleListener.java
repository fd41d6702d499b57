/*
 * Click listener that keeps the download limit field enabled exactly while the clicked check box
 * is checked; other views change nothing.
 */
package org.alretor.android.videorss;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

final class DownloadLimitToggleListener implements View.OnClickListener {

	final SettingsActivity activity;

	DownloadLimitToggleListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View clickedView) {
		if (clickedView instanceof CheckBox) {
			CheckBox cb = (CheckBox) clickedView;
			// The field is looked up on every click, so the activity's layout must contain
			// R.id.download_limit.
			EditText downloadLimitEdit = this.activity.findViewById(R.id.download_limit);
			downloadLimitEdit.setEnabled(cb.isChecked());
		}
	}

}
