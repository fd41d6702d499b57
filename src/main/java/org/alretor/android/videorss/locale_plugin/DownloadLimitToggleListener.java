/*
 * Click listener for the download-limit checkbox that enables the limit text field only while the
 * box is checked.
 */
package org.alretor.android.videorss.locale_plugin;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.alretor.android.videorss.R;

final class DownloadLimitToggleListener implements View.OnClickListener {

	final DownloadSettingsActivity activity;
	
	DownloadLimitToggleListener(final DownloadSettingsActivity activity) {
		this.activity = activity;
	}
	
    /**
     * {@inheritDoc}
     */
	@Override
	public final void onClick(final View view) {
		// Clicks from views other than checkboxes are ignored, and the field is looked up by id on
		// each click.
		if(view instanceof CheckBox) {
			final CheckBox settingsCheckBox = (CheckBox) view;

	        EditText downloadLimit = activity.findViewById(R.id.download_limit);
	        downloadLimit.setEnabled(settingsCheckBox.isChecked());
		}
	}
}
