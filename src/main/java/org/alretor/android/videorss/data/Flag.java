/*
 * Mutable on/off switch that stays false until setEnabled(true) is called.
 */
package org.alretor.android.videorss.data;

public final class Flag {
	
	private boolean enabled = false;
	
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public final boolean isEnabled() {
		return enabled;
	}
}
