/*
 * Abstract base that adds no members to the support Fragment.
 */
package org.alretor.android.videorss.dagger;

import android.support.v4.app.Fragment;

public abstract class DaggerFragment extends Fragment {
}
