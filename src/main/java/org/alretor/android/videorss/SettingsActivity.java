/*
 * Lets the user edit stored settings and writes them back on leaving. onCreate copies each value
 * from settings into its control, wires listeners and builds the linked auto-download notice;
 * saveSettings reads the same controls by id and persists them. Both the back key and the up
 * button run saveSettings, then finish, then restartIfThemeChanged, which depends on the
 * themeChanged flag saveSettings just set. Time dialogs come from onCreateDialog under ids 100 and
 * 101, and the static formatTime overload and setAutoDownloadEnabled let other code in the package
 * format times and toggle the auto-download controls.
 */
package org.alretor.android.videorss;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class SettingsActivity extends BaseActivity {
    /**
     * Set by saveSettings from a comparison of the stored theme with the spinner, made before the
     * new theme is stored; restartIfThemeChanged reads it.
     */
    private boolean themeChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings);

        final CheckBox autoUpdateCheckBox = findViewById(R.id.checkbox);
        autoUpdateCheckBox.setChecked(settings.getAutoUpdate());

        final CheckBox preventLockCheckBox = findViewById(R.id.prevent_lock);
        preventLockCheckBox.setChecked(settings.getPreventLock());

        final CheckBox embeddedPlayerCheckBox = findViewById(R.id.embedded_player);
        embeddedPlayerCheckBox.setChecked(settings.getUseEmbeddedPlayer());

        final CheckBox useExternalSdCheckBox = findViewById(R.id.settings_use_external_sd);

        // True only when the brand contains samsung and the device contains gt-i9000, since
        // negating an OR of two not-found tests gives an AND of two found tests.
        if (!((Build.BRAND.toLowerCase().indexOf("samsung") == -1)
                    || (Build.DEVICE.toLowerCase().indexOf("gt-i9000") == -1))) {
            useExternalSdCheckBox.setVisibility(View.VISIBLE);
            useExternalSdCheckBox.setChecked(settings.getUseExternalSd());
        } else {
            // Hidden elsewhere but still loaded from settings, so saveSettings writes the stored
            // value back unchanged.
            useExternalSdCheckBox.setVisibility(View.GONE);
            useExternalSdCheckBox.setChecked(settings.getUseExternalSd());
        }

        final Spinner themeSpinner = findViewById(R.id.theme_spinner);
        themeSpinner.setOnItemSelectedListener(new SpinnerColorListener(this));
        ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(this, R.array.theme_names, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        themeSpinner.setAdapter(adapter);
        // The spinner position is the theme mode itself, and saveSettings stores the position
        // back, so the order of theme_names must match the mode numbers, with 1 for black.
        themeSpinner.setSelection(getThemeMode());

        EditText newsHistoryEdit = findViewById(R.id.news_history);
        // The watcher is attached before setText, so the loaded value passes through it too.
        newsHistoryEdit.addTextChangedListener(new MinValueWatcher(this, newsHistoryEdit));
        newsHistoryEdit.setText("" + settings.getHistoryLength());

        final CheckBox skipDownloadViewedCheckBox = findViewById(R.id.skip_viewed);
        skipDownloadViewedCheckBox.setChecked(settings.getSkipDownloadViewed());

        EditText downloadLimitEdit = findViewById(R.id.download_limit);
        downloadLimitEdit.setText("" + settings.getDownloadLimit());

        final CheckBox enableDownloadLimitCheckBox = findViewById(R.id.enable_download_limit);
        enableDownloadLimitCheckBox.setChecked(settings.getEnableDownloadLimit());
        // The limit field is editable only while its checkbox is checked.
        downloadLimitEdit.setEnabled(enableDownloadLimitCheckBox.isChecked());
        enableDownloadLimitCheckBox.setOnClickListener(new DownloadLimitToggleListener(this));

        final CheckBox autoDownloadOrtCheckBox = findViewById(R.id.auto_download_ort);
        autoDownloadOrtCheckBox.setChecked(settings.getAutoDownloadOrt());

        final CheckBox autoDownloadVestiCheckBox = findViewById(R.id.auto_download_vesti);
        autoDownloadVestiCheckBox.setChecked(settings.getAutoDownloadVesti());

        final CheckBox autoDownloadNtvCheckBox = findViewById(R.id.auto_download_ntv);
        autoDownloadNtvCheckBox.setChecked(settings.getAutoDownloadNtv());

        final CheckBox autoDownload5tvCheckBox = findViewById(R.id.auto_download_5tv);
        autoDownload5tvCheckBox.setChecked(settings.getAutoDownload5tv());

        final CheckBox autoDownloadRiaCheckBox = findViewById(R.id.auto_download_ria);
        autoDownloadRiaCheckBox.setChecked(settings.getAutoDownloadRia());

        Button downloadStartTimeButton = findViewById(R.id.downloading_start_time_picker);
        downloadStartTimeButton.setText(formatTime(settings.getAutoDownloadStartTime()));
        downloadStartTimeButton.setOnClickListener(new StartTimeClickListener(this));

        Button downloadEndTimeButton = findViewById(R.id.downloading_end_time_picker);
        downloadEndTimeButton.setText(formatTime(settings.getAutoDownloadEndTime()));
        downloadEndTimeButton.setOnClickListener(new EndTimeClickListener(this));

        final CheckBox autoDownloadExitCheckBox = findViewById(R.id.auto_download_exit);
        autoDownloadExitCheckBox.setChecked(settings.getAutoDownloadExit());

        final CheckBox enableAutoDownloadCheckBox = findViewById(R.id.enable_auto_download);
        // setChecked does not fire the click listener, so the dependent controls are enabled
        // explicitly below.
        enableAutoDownloadCheckBox.setOnClickListener(new AutoDownloadToggleListener(this));
        enableAutoDownloadCheckBox.setChecked(settings.getAutoDownload());

        setAutoDownloadEnabled(settings.getAutoDownload());

        final TextView autoDownloadTextView = findViewById(R.id.enable_auto_download_text);
        MovementMethod movementMethod = autoDownloadTextView.getMovementMethod();
        // A LinkMovementMethod is required for the clickable link spans to react to taps; it is
        // installed only if not already set.
        if (movementMethod == null || !(movementMethod instanceof LinkMovementMethod)) {
            autoDownloadTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The string marks three link texts with ##, @@ and %% pairs; the markers are stripped and
        // each link gets its own span instance.
        CharSequence text = getString(R.string.enable_auto_download_text);
        text = applyClickableSpans(text, "##",
                new ForegroundColorSpan(0xff4444ff), new UnderlineSpan(),
                new TermsLinkSpan(this));
        text = applyClickableSpans(text, "@@",
                new ForegroundColorSpan(0xff4444ff), new UnderlineSpan(),
                new PrivacyLinkSpan(this));
        text = applyClickableSpans(text, "%%",
                new ForegroundColorSpan(0xff4444ff), new UnderlineSpan(),
                new DisclaimerLinkSpan(this));
        autoDownloadTextView.setText(text);


        getSupportActionBar().setTitle(R.string.menu_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The spinner was just set to getThemeMode, so this tests for the black theme.
        if (themeSpinner.getSelectedItemPosition() == 1) {
            final LinearLayout layout = findViewById(R.id.main_layout);
            layout.setBackgroundColor(getResources().getColor(R.color.light_black));

            autoUpdateCheckBox.setTextColor(Color.WHITE);
            preventLockCheckBox.setTextColor(Color.WHITE);
            embeddedPlayerCheckBox.setTextColor(Color.WHITE);
            useExternalSdCheckBox.setTextColor(Color.WHITE);
            ((TextView) findViewById(R.id.theme_desc)).setTextColor(Color.WHITE);
            ((TextView) findViewById(R.id.news_history_text)).setTextColor(Color.WHITE);
            skipDownloadViewedCheckBox.setTextColor(Color.WHITE);
            enableDownloadLimitCheckBox.setTextColor(Color.WHITE);
            ((TextView) findViewById(R.id.download_limit_text)).setTextColor(Color.WHITE);
            enableAutoDownloadCheckBox.setTextColor(Color.WHITE);
            autoDownloadTextView.setTextColor(Color.WHITE);
            ((TextView) findViewById(R.id.auto_download_for_channels)).setTextColor(Color.WHITE);
            autoDownloadOrtCheckBox.setTextColor(Color.WHITE);
            autoDownloadVestiCheckBox.setTextColor(Color.WHITE);
            autoDownloadNtvCheckBox.setTextColor(Color.WHITE);
            autoDownload5tvCheckBox.setTextColor(Color.WHITE);
            autoDownloadRiaCheckBox.setTextColor(Color.WHITE);
            ((TextView) findViewById(R.id.downloading_start_time)).setTextColor(Color.WHITE);
            ((TextView) findViewById(R.id.downloading_end_time)).setTextColor(Color.WHITE);
            autoDownloadExitCheckBox.setTextColor(Color.WHITE);
        }

        tracker.trackScreen("SettingsActivity");
    }

    private void saveSettings() {
        // Each control is fetched again by the same id onCreate used to load it.
        final CheckBox autoUpdateCheckBox = findViewById(R.id.checkbox);
        final CheckBox preventLockCheckBox = findViewById(R.id.prevent_lock);
        final CheckBox embeddedPlayerCheckBox = findViewById(R.id.embedded_player);
        final CheckBox useExternalSdCheckBox = findViewById(R.id.settings_use_external_sd);

        final Spinner themeSpinner = findViewById(R.id.theme_spinner);

        EditText newsHistoryEdit = findViewById(R.id.news_history);
        final CheckBox skipDownloadViewedCheckBox = findViewById(R.id.skip_viewed);
        final CheckBox enableDownloadLimitCheckBox = findViewById(R.id.enable_download_limit);
        EditText downloadLimitEdit = findViewById(R.id.download_limit);

        final CheckBox enableAutoDownloadCheckBox = findViewById(R.id.enable_auto_download);
        final CheckBox autoDownloadOrtCheckBox = findViewById(R.id.auto_download_ort);
        final CheckBox autoDownloadVestiCheckBox = findViewById(R.id.auto_download_vesti);
        final CheckBox autoDownloadNtvCheckBox = findViewById(R.id.auto_download_ntv);
        final CheckBox autoDownload5tvCheckBox = findViewById(R.id.auto_download_5tv);
        final CheckBox autoDownloadRiaCheckBox = findViewById(R.id.auto_download_ria);
        final CheckBox autoDownloadExitCheckBox = findViewById(R.id.auto_download_exit);

        settings.setAutoUpdate(autoUpdateCheckBox.isChecked());
        settings.setPreventLock(preventLockCheckBox.isChecked());
        settings.setUseEmbeddedPlayer(embeddedPlayerCheckBox.isChecked());
        settings.setUseExternalSd(useExternalSdCheckBox.isChecked());

        // Must be compared before the setter below replaces the stored theme.
        themeChanged = settings.getApplicationTheme() != themeSpinner.getSelectedItemPosition();
        settings.setApplicationTheme(themeSpinner.getSelectedItemPosition());

        // Empty or non-numeric text makes parseInt throw; the trace is printed and the stored
        // history length stays as it was, so "" keeps the old value.
        try {
            settings.setHistoryLength(Integer.parseInt(newsHistoryEdit.getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        settings.setSkipDownloadViewed(skipDownloadViewedCheckBox.isChecked());
        settings.setEnableDownloadLimit(enableDownloadLimitCheckBox.isChecked());

        try {
            // Same rule for the download limit: text such as "abc" leaves the old limit in place.
            settings.setDownloadLimit(Integer.parseInt(downloadLimitEdit.getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        settings.setAutoDownload(enableAutoDownloadCheckBox.isChecked());
        settings.setAutoDownloadOrt(autoDownloadOrtCheckBox.isChecked());
        settings.setAutoDownloadVesti(autoDownloadVestiCheckBox.isChecked());
        settings.setAutoDownloadNtv(autoDownloadNtvCheckBox.isChecked());
        settings.setAutoDownload5tv(autoDownload5tvCheckBox.isChecked());
        settings.setAutoDownloadRia(autoDownloadRiaCheckBox.isChecked());
        settings.setAutoDownloadExit(autoDownloadExitCheckBox.isChecked());

        // All setters run before this one persist call, and events are tracked after it, so the
        // logged history and theme are the stored values even when parsing failed.
        settings.saveSettings();
        tracker.trackEvent("settings", "history:" + settings.getHistoryLength());
        tracker.trackEvent("settings", "app_theme:" + settings.getApplicationTheme());
        tracker.trackEvent("settings", "auto_download:" + enableAutoDownloadCheckBox.isChecked()
                + ", ort:" + autoDownloadOrtCheckBox.isChecked()
                + ", vesti:" + autoDownloadVestiCheckBox.isChecked()
                + ", ntv:" + autoDownloadNtvCheckBox.isChecked()
                + ", 5tv:" + autoDownload5tvCheckBox.isChecked()
                + ", ria:" + autoDownloadRiaCheckBox.isChecked()
        );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back saves, finishes and then restarts if needed; saveSettings must come first because
        // it sets themeChanged.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            saveSettings();
            finish();
            restartIfThemeChanged();
            return true;
        }

        // Other keys are reported as unhandled.
        return false;
    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        // Only ids 100 (start time) and 101 (end time) get a dialog; any other id gets null.
        if (id != 100 && id != 101) {
            return null;
        }

        TimePickerDialog.OnTimeSetListener listener = null;

        int hour = 0;
        int minute = 0;
        switch (id) {
            case 100: // Время начала скачивания
                listener = new TimePickerListener(this, id);
                Date startTimeToShow = settings.getAutoDownloadStartTime();
                hour = startTimeToShow.getHours();
                minute = startTimeToShow.getMinutes();
                break;
            case 101: // Время окончания скачивания
                listener = new TimePickerListener(this, id);
                Date endTimeToShow = settings.getAutoDownloadEndTime();
                hour = endTimeToShow.getHours();
                minute = endTimeToShow.getMinutes();
                break;

        }

        // The dialog follows the same 12- or 24-hour system setting that formatTime uses, so
        // picker and button labels agree.
        return new TimePickerDialog(this, listener, hour, minute, DateFormat.is24HourFormat(getApplicationContext()));
    }


    private String formatTime(final Date date) {
        // For 14:05, 24-hour mode gives "14:05" and 12-hour mode "02:05 PM"; hh counts 1 to 12, so
        // 12:30 shows as "12:30 PM".
        String pattern = DateFormat.is24HourFormat(getApplicationContext())
                ? "HH:mm"
                : "hh:mm a";
        // A new formatter per call uses the default locale, so the AM/PM text follows the device
        // language.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }


    /**
     * Enables or disables each control that only matters with auto-download on: the five channel
     * checkboxes, both time buttons and the exit checkbox; the master checkbox itself is not in
     * the list.
     */
    protected final void setAutoDownloadEnabled(final boolean enabled) {
        final int[] ids = {
                R.id.auto_download_ort,
                R.id.auto_download_vesti,
                R.id.auto_download_ntv,
                R.id.auto_download_5tv,
                R.id.auto_download_ria,
                R.id.downloading_start_time_picker,
                R.id.downloading_end_time_picker,
                R.id.auto_download_exit,
        };
        for (final int id : ids) {
            // Each id must exist in the settings layout, since a null view would throw here.
            findViewById(id).setEnabled(enabled);
        }
    }

    /**
     * Attaches every span to the text between the first two occurrences of marker and removes both
     * markers. For "Read ##terms## now" with "##": the first marker is at 5, so start is 7; end is
     * the next marker at 12; spans cover "terms" from 7 to 12, and after both deletions the text
     * is "Read terms now" with the spans moved to 5 to 10.
     */
    private static CharSequence applyClickableSpans(final CharSequence text, final String marker, final CharacterStyle... spans) {
        final int markerLength = marker.length();
        final int start = text.toString().indexOf(marker) + markerLength;
        final int end = text.toString().indexOf(marker, start);
        // When the marker is absent or appears only once, end is -1, so the text comes back
        // unchanged.
        if (start >= 0 && end >= 0) {
            final SpannableStringBuilder builder = new SpannableStringBuilder(text);

            for (final CharacterStyle span : spans) {
                builder.setSpan(span, start, end, 0);
            }
            // The closing marker goes first, so the start index used for the opening marker is
            // still correct.
            builder.delete(end, end + markerLength);
            builder.delete(start - markerLength, start);

            return builder;
        }
        return text;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            saveSettings();
            finish();
            restartIfThemeChanged();
            return true;
        }

        return false;
    }

    private void restartIfThemeChanged() {
        if (themeChanged) {
            // Starts the app again from its launcher activity with CLEAR_TOP, so newly created
            // activities apply the new theme in BaseActivity's onCreate.
            PackageManager pm = getBaseContext().getPackageManager();
            Intent intent = pm
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    // Formats an hour and minute of the day with the activity's time pattern
    static String formatTime(SettingsActivity activity, int hour, int minute) {
        // Only hour and minute are formatted, so the zero date fields do not matter; hour 9,
        // minute 5 gives "09:05" in 24-hour mode and "09:05 AM" otherwise in an English locale.
        return activity.formatTime(new GregorianCalendar(0, 0, 0, hour, minute, 0).getTime());
    }
}
