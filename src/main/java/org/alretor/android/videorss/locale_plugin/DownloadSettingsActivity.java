/*
 * Plugin edit screen that reuses the app's settings layout to choose download options for an
 * automation host. onCreate fills the controls from the stored settings, lets values in the
 * incoming bundle extra override them, hides the parts of the layout that don't apply, and
 * recolours the view for one theme mode. finish reads the controls back into a bundle and a
 * readable blurb and returns them with RESULT_OK.
 */
package org.alretor.android.videorss.locale_plugin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.alretor.android.videorss.BaseActivity;
import org.alretor.android.videorss.R;

public final class DownloadSettingsActivity extends BaseActivity {

    @Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings);

        CheckBox skipViewed = findViewById(R.id.skip_viewed);
        // The stored settings are applied first, so any key missing from the incoming bundle keeps
        // its saved value.
        skipViewed.setChecked(settings.getSkipDownloadViewed());

        EditText downloadLimit = findViewById(R.id.download_limit);
        // The number is turned into a String because setText(int) would treat it as a string
        // resource id.
        downloadLimit.setText("" + settings.getDownloadLimit());

        CheckBox enableDownloadLimit = findViewById(R.id.enable_download_limit);
        enableDownloadLimit.setChecked(settings.getEnableDownloadLimit());
        // The field's enabled state has to be set here from the checkbox, because the click
        // listener only reacts to later clicks.
        downloadLimit.setEnabled(enableDownloadLimit.isChecked());
        enableDownloadLimit.setOnClickListener(new DownloadLimitToggleListener(this));

        CheckBox autoDownloadOrt = findViewById(R.id.auto_download_ort);
        autoDownloadOrt.setChecked(settings.getAutoDownloadOrt());
        CheckBox autoDownloadVesti = findViewById(R.id.auto_download_vesti);
        autoDownloadVesti.setChecked(settings.getAutoDownloadVesti());
        CheckBox autoDownloadNtv = findViewById(R.id.auto_download_ntv);
        autoDownloadNtv.setChecked(settings.getAutoDownloadNtv());

        try {
            // Each key is applied only when present, so a partial bundle overrides just those
            // controls and the rest keep their stored values.
            Bundle localeBundle = getIntent().getBundleExtra("com.soldevo.locale.intent.extra.BUNDLE");
            if(localeBundle != null) {
                if(localeBundle.containsKey("skip_download_viewed")) {
                    skipViewed.setChecked(localeBundle.getBoolean("skip_download_viewed"));
                }
                if(localeBundle.containsKey("enable_download_limit")) {
                    enableDownloadLimit.setChecked(localeBundle.getBoolean("enable_download_limit"));
                    // Synced again here because setChecked does not trigger the click listener.
                    downloadLimit.setEnabled(enableDownloadLimit.isChecked());
                }
                if(localeBundle.containsKey("download_limit")) {
                    downloadLimit.setText("" + localeBundle.getInt("download_limit"));
                }
                if(localeBundle.containsKey("auto_download_ort")) {
                    autoDownloadOrt.setChecked(localeBundle.getBoolean("auto_download_ort"));
                }
                if(localeBundle.containsKey("auto_download_vesti")) {
                    autoDownloadVesti.setChecked(localeBundle.getBoolean("auto_download_vesti"));
                }
                if(localeBundle.containsKey("auto_download_ntv")) {
                    autoDownloadNtv.setChecked(localeBundle.getBoolean("auto_download_ntv"));
                }
            }
        }  catch(Exception e) {
            // Any failure while reading the extra, such as unmarshalling a class the app cannot
            // load, is logged and the extra is cleared from the intent. Controls keep whatever
            // values were applied before the failure.
            Log.e("EditActivity", "Custom serializable attack detected; do not send custom Serializable subclasses to this Activity", e);
            getIntent().putExtra("com.soldevo.locale.intent.extra.BUNDLE", (Bundle) null);
        }

        // Views in the shared layout that this plugin does not use. Ids not found in the inflated
        // layout are skipped by the null check below.
        int[] hiddenElements = new int[] {R.id.settings_common, R.id.checkbox,
                R.id.prevent_lock, R.id.embedded_player, R.id.settings_use_external_sd, R.id.theme_desc, R.id.theme_spinner,
                R.id.news_history_text, R.id.news_history, R.id.downloading_start_time, R.id.downloading_start_time_picker,
                R.id.downloading_end_time, R.id.downloading_end_time_picker, R.id.enable_auto_download_text,
                R.id.enable_auto_download, R.id.auto_download_exit, R.id.empty_space};

        for (int id : hiddenElements) {
            View v = findViewById(id);
            if(v != null) {
                v.setVisibility(View.GONE);
            }
        }

        // When getThemeMode() returns 1, the main background becomes light_black and the text
        // labels white.
        if(getThemeMode() == 1) {
            LinearLayout mainLayout = findViewById(R.id.main_layout);
            mainLayout.setBackgroundColor(getResources().getColor(R.color.light_black));
            int textColor = Color.WHITE;
            ((TextView) findViewById(R.id.theme_desc)).setTextColor(textColor);
            ((TextView) findViewById(R.id.news_history_text)).setTextColor(textColor);
            skipViewed.setTextColor(textColor);
            enableDownloadLimit.setTextColor(textColor);
            ((TextView) findViewById(R.id.download_limit_text)).setTextColor(textColor);
            TextView textEnableAutoDownloadChannels = findViewById(R.id.enable_auto_download_text);
            textEnableAutoDownloadChannels.setTextColor(textColor);
            TextView textAutoDownloadForChannels = findViewById(R.id.auto_download_for_channels);
            textAutoDownloadForChannels.setTextColor(textColor);
            autoDownloadOrt.setTextColor(textColor);
            autoDownloadVesti.setTextColor(textColor);
            autoDownloadNtv.setTextColor(textColor);
        }
        // Reports this screen to the inherited tracker on each onCreate.
        tracker.trackScreen("DownloadSettingsActivity");
    }

    @Override
    public final void finish() {
        // The views are looked up again by id. setResult has to run before super.finish so that
        // the host receives the result.
        CheckBox skipDownloadViewed = findViewById(R.id.skip_viewed);
        CheckBox enableDownloadLimit = findViewById(R.id.enable_download_limit);
        EditText downloadLimit = findViewById(R.id.download_limit);
        CheckBox autoDownloadOrt = findViewById(R.id.auto_download_ort);
        CheckBox autoDownloadVesti = findViewById(R.id.auto_download_vesti);
        CheckBox autoDownloadNtv = findViewById(R.id.auto_download_ntv);

        final Intent result = new Intent();
        final Bundle bundle = new Bundle();
        bundle.putBoolean("skip_download_viewed", skipDownloadViewed.isChecked());
        bundle.putBoolean("enable_download_limit", enableDownloadLimit.isChecked());
        try {
            // A blank or non-numeric limit makes parseInt throw; the exception is printed and
            // download_limit is left out of the bundle.
            bundle.putInt("download_limit", Integer.parseInt(downloadLimit.getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle.putBoolean("auto_download_ort", autoDownloadOrt.isChecked());
        bundle.putBoolean("auto_download_vesti", autoDownloadVesti.isChecked());
        bundle.putBoolean("auto_download_ntv", autoDownloadNtv.isChecked());
        // Always true, even though its control is among the hidden elements in onCreate.
        bundle.putBoolean("auto_download_exit", true);

        result.putExtra("com.soldevo.locale.intent.extra.BUNDLE", bundle);
        // Example: with only Vesti and Ntv checked, the blurb is the label followed by ", " +
        // Vesti + ", " + Ntv, because only the Ort name is joined with a plain space.
        String blurb = getString(R.string.auto_download_for_channels);
        if(autoDownloadOrt.isChecked()) {
            blurb += " " + getString(R.string.auto_download_ort);
        }
        if(autoDownloadVesti.isChecked()) {
            blurb += ", " + getString(R.string.auto_download_vesti);
        }
        if(autoDownloadNtv.isChecked()) {
            blurb += ", " + getString(R.string.auto_download_ntv);
        }
        result.putExtra("com.soldevo.locale.intent.extra.BLURB", blurb);

        setResult(RESULT_OK, result);
        super.finish();
    }

}
