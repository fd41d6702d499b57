/*
 * Opens the settings screen on values stored beforehand, checks that the screen shows them, edits
 * each control and checks what is saved when the screen is left. The Settings object is written
 * before the activity is built and read back by a fresh Settings after back or home, so the test
 * only passes through the stored values. Leaving by back with a changed theme also relaunches
 * DrawerActivity, while leaving by home with the theme kept relaunches nothing. The 24-hour system
 * flag fixes how the time buttons are formatted.
 */
package org.alretor.android.videorss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Date;
import java.util.GregorianCalendar;

import org.alretor.android.videorss.data.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void settingsShowTheStoredValuesAndSaveThemOnBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Forces 24-hour time, so the picker buttons read "06:15" rather than a 12-hour form.
        android.provider.Settings.System.putString(app.getContentResolver(), android.provider.Settings.System.TIME_12_24, "24");
        Settings stored = new Settings(app);
        stored.setAutoUpdate(false);
        stored.setHistoryLength(5);
        stored.setEnableDownloadLimit(true);
        stored.setDownloadLimit(50);
        stored.setAutoDownload(true);
        stored.setAutoDownloadVesti(true);
        // Year, month and day are zeros; only the hour and minute, 6:15, are read back.
        stored.setAutoDownloadStartTime(new GregorianCalendar(0, 0, 0, 6, 15, 0).getTimeInMillis());
        stored.saveSettings();

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup().get();
        CheckBox autoUpdate = activity.findViewById(R.id.checkbox);
        EditText history = activity.findViewById(R.id.news_history);
        CheckBox vesti = activity.findViewById(R.id.auto_download_vesti);
        Button start = activity.findViewById(R.id.downloading_start_time_picker);
        Button end = activity.findViewById(R.id.downloading_end_time_picker);
        assertFalse(autoUpdate.isChecked());
        assertEquals("5", history.getText().toString());
        assertEquals("50", ((EditText) activity.findViewById(R.id.download_limit)).getText().toString());
        assertTrue(activity.findViewById(R.id.download_limit).isEnabled());
        assertTrue(vesti.isChecked() && vesti.isEnabled());
        assertFalse(((CheckBox) activity.findViewById(R.id.auto_download_ort)).isChecked());
        // The end time was never stored, yet it shows 07:30.
        assertEquals("06:15-07:30", start.getText() + "-" + end.getText());
        assertEquals(0, ((Spinner) activity.findViewById(R.id.theme_spinner)).getSelectedItemPosition());

        // The three links of the auto-download text open their documents.
        TextView links = activity.findViewById(R.id.enable_auto_download_text);
        Spanned text = (Spanned) links.getText();
        StringBuilder opened = new StringBuilder();
        // Each span click pushes one started intent, which getNextStartedActivity takes off the
        // queue, so each row of opened pairs a link's text with its own intent.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            span.onClick(links);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            opened.append(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span))).append('=')
                    .append(intent.getAction()).append(' ').append(intent.getData()).append('|');
        }
        assertEquals("terms of use=android.intent.action.VIEW https://example.com/videorss/terms|"
                + "privacy policy=android.intent.action.VIEW https://example.com/videorss/privacy|"
                + "disclaimer=android.intent.action.VIEW https://example.com/videorss/disclaimer|", opened.toString());

        // Turns auto update from the stored false to true, as saved.getAutoUpdate later confirms.
        autoUpdate.performClick();
        history.setText("0");
        // A history length of 0 is replaced at once by 1, the smallest value accepted.
        assertEquals("1", history.getText().toString());
        // The field is left empty, and the saved length is still the stored 5, so an empty entry
        // keeps the previous value.
        history.setText("");
        ((CheckBox) activity.findViewById(R.id.auto_download_ort)).performClick();
        // Unchecking the limit disables its field, yet the saved limit stays 50.
        activity.findViewById(R.id.enable_download_limit).performClick();
        assertFalse(activity.findViewById(R.id.download_limit).isEnabled());
        for (Button button : new Button[] {start, end}) {
            button.performClick();
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            // Sets 21:40 for the start and 22:40 for the end, then confirms; the looper run lets
            // each picker close before the next button is pressed.
            picker.updateTime(button == start ? 21 : 22, 40);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.run(activity, 100);
        }
        assertEquals("21:40-22:40", start.getText() + "-" + end.getText());
        activity.findViewById(R.id.enable_auto_download).performClick();
        // Turning auto download off disables the controls that depend on it, and their stored
        // values are saved unchanged.
        assertFalse(vesti.isEnabled() || start.isEnabled());
        ((Spinner) activity.findViewById(R.id.theme_spinner)).setSelection(1);

        // Back finishes the screen and saves every edit made above.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        Settings saved = new Settings(app);
        assertTrue(saved.getAutoUpdate());
        assertEquals(5, saved.getHistoryLength());
        assertEquals(50, saved.getDownloadLimit());
        assertTrue(saved.getAutoDownloadOrt() && saved.getAutoDownloadVesti());
        assertFalse(saved.getAutoDownload() || saved.getEnableDownloadLimit());
        assertEquals(1, saved.getApplicationTheme());
        Date from = saved.getAutoDownloadStartTime();
        Date to = saved.getAutoDownloadEndTime();
        // Minutes are joined without padding, which works here because 40 has two digits; a minute
        // such as 5 would read "21:5".
        assertEquals("21:40-22:40", from.getHours() + ":" + from.getMinutes() + "-" + to.getHours() + ":" + to.getMinutes());
        // The theme changed, so the app is relaunched.
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrawerActivity.class.getName(), relaunch.getComponent().getClassName());
        // The relaunch clears the activities above DrawerActivity, so the new theme applies to the
        // app's whole stack.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Home saves too; with the theme kept, nothing is relaunched.
        activity = Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup().get();
        // One click leaves the saved prevent-lock value false, which shows home saves as back
        // does.
        activity.findViewById(R.id.prevent_lock).performClick();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertFalse(new Settings(app).getPreventLock());
        // With the theme kept, nothing is started when the screen finishes.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
