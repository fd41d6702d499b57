/*
 * Abstract base that adds no members to the support DialogFragment.
 */
package org.alretor.android.videorss.dagger;

import android.support.v4.app.DialogFragment;

public abstract class DaggerDialogFragment extends DialogFragment {
}
