package org.alretor.android.videorss.data;

/**
 * Mutable on/off holder; it starts disabled.
 */
public final class Flag {
	
	private boolean flag = false;
	
	public final void setEnabled(boolean enabled) {
		flag = enabled;
	}
	
	public final boolean isEnabled() {
		return flag;
	}
}
