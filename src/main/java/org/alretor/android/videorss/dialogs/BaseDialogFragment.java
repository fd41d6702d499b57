package org.alretor.android.videorss.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import org.alretor.android.videorss.R;
import org.alretor.android.videorss.analytics.Tracker;
import org.alretor.android.videorss.dagger.DaggerApplication;
import org.alretor.android.videorss.dagger.DaggerDialogFragment;
import org.alretor.android.videorss.data.Settings;

public abstract class BaseDialogFragment extends DaggerDialogFragment {

    protected Tracker tracker;
    protected Settings settings;

    private int dialogTheme = -1;
    private boolean needsInjection = true;

    public BaseDialogFragment() {
        super();
        // Every subclass starts as non-cancelable. ProgressDialogFragment also sets cancelability
        // on its own Dialog.
        setCancelable(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs once per instance. A later attach keeps the tracker and settings that
        // were already injected.
        if (needsInjection) {
            ((DaggerApplication) context.getApplicationContext()).getComponent().injectDialogFragment(this);
            needsInjection = false;
        }
    }

    /**
     * Theme mode 1 means dark, and subclasses compare against it to pick icons and colors.
     * settings is set only after onAttach, so call this from onAttach onward.
     */
    protected final int getThemeMode() {
        return settings.getApplicationTheme();
    }

    // Theme mode 1 selects the dark dialog style
    protected final AlertDialog.Builder createThemedBuilder() {
        return new AlertDialog.Builder(getContext(), settings.getApplicationTheme() == 1 ? R.style.AppTheme_Black_Dialog : R.style.AppTheme_White_Dialog);
    }

}
