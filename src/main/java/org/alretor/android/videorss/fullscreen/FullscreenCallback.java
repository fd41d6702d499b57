/*
 * Empty marker type; each strategy constructor call here passes null for it.
 */
package org.alretor.android.videorss.fullscreen;

public interface FullscreenCallback {
}
