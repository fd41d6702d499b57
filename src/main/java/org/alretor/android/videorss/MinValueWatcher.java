/*
 * Text watcher that keeps a numeric field from holding zero by rewriting the text "0" as "1".
 */
package org.alretor.android.videorss;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class MinValueWatcher implements TextWatcher {

	final SettingsActivity activity;
	final EditText editText;

	MinValueWatcher(SettingsActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public final void afterTextChanged(Editable text) {
		if (text.toString().equals("0")) {
			// If this watcher is attached to the same field, setText calls it again with "1",
			// which does not match, so there is no loop; "00" is not matched.
			this.editText.setText("1");
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
	}

}
