/*
 * Immutable pairing of any value with a display label, both fixed at construction.
 */
package org.alretor.android.videorss.data;

public final class Pair {

	private Object value;
	private String label;
	
	public Pair(Object value, String label) {
		this.value = value;
		this.label = label;
	}
	
	public final Object getValue() {
		return value;
	}
	
	public final String getLabel() {
		return label;
	}
}
