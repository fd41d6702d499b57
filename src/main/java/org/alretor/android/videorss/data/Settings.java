/*
 * Keeps user preferences in memory and persists them as a single row of SettingsTable in the
 * messages database. The constructor loads that row at once, overwriting the field defaults.
 * Getters and setters touch only memory, so changes are lost unless saveSettings is called. Load
 * and save each open their own database and lock on MessageDatabase.class. Database failures are
 * logged through WebUtils.logError and otherwise swallowed.
 */
package org.alretor.android.videorss.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.Date;
import java.util.GregorianCalendar;

import org.alretor.android.videorss.util.WebUtils;

public final class Settings {
    /**
     * Used only to open the database in loadSettings and saveSettings.
     */
    private final Context context;
    /**
     * These defaults remain when no stored row exists or when loading fails before a row is read.
     */
    private boolean autoUpdate = true;
    private boolean preventLock = true;
    private boolean useEmbeddedPlayer = true;
    private boolean useExternalSd = true;
    private int applicationTheme = 0;
    private int historyLength = 9;
    private boolean skipDownloadViewed = true;
    private boolean enableDownloadLimit = false;
    private int downloadLimit = 1024;
    private boolean autoDownload = false;
    private boolean autoDownloadOrt = false;
    private boolean autoDownloadVesti = false;
    private boolean autoDownloadNtv = false;
    private boolean autoDownload5tv = false;
    private boolean autoDownloadRia = false;
    /**
     * Defaults to 07:00 in the default time zone, on whatever date GregorianCalendar derives from
     * year, month and day fields of 0. The end time below uses the same date, 30 minutes later.
     */
    private Date autoDownloadStartTime = new GregorianCalendar(0, 0, 0, 7, 0, 0).getTime();
    private Date autoDownloadEndTime = new GregorianCalendar(0, 0, 0, 7, 30, 0).getTime();
    private boolean autoDownloadExit = false;

    /**
     * Loading runs synchronously on the calling thread, so constructing a Settings opens and
     * queries the database.
     */
    public Settings(final Context context) {
        this.context = context;

        loadSettings();
    }

    public final boolean getAutoUpdate() {
        return autoUpdate;
    }

    public final void setAutoUpdate(boolean value) {
        autoUpdate = value;
    }

    public final boolean getPreventLock() {
        return preventLock;
    }

    public final void setPreventLock(boolean value) {
        preventLock = value;
    }

    public final boolean getUseEmbeddedPlayer() {
        return useEmbeddedPlayer;
    }

    public final void setUseEmbeddedPlayer(boolean value) {
        useEmbeddedPlayer = value;
    }

    public final boolean getUseExternalSd() {
        return useExternalSd;
    }

    public final void setUseExternalSd(boolean value) {
        useExternalSd = value;
    }

    public final int getApplicationTheme() {
        return applicationTheme;
    }

    /**
     * No range check is applied here; any int is stored and later saved as given.
     */
    public final void setApplicationTheme(int value) {
        applicationTheme = value;
    }

    public final void setHistoryLength(int value) {
        historyLength = value;
    }

    public final int getHistoryLength() {
        return historyLength;
    }

    public final boolean getEnableDownloadLimit() {
        return enableDownloadLimit;
    }

    public final void setEnableDownloadLimit(boolean value) {
        enableDownloadLimit = value;
    }

    public final int getDownloadLimit() {
        return downloadLimit;
    }

    public final void setDownloadLimit(int value) {
        downloadLimit = value;
    }

    public final void setSkipDownloadViewed(boolean value) {
        skipDownloadViewed = value;
    }

    public final boolean getSkipDownloadViewed() {
        return skipDownloadViewed;
    }

    public final void setAutoDownload(boolean value) {
        autoDownload = value;
    }

    public final boolean getAutoDownload() {
        return autoDownload;
    }

    /**
     * Returns true if at least one of the five per-source flags is set. The general autoDownload
     * flag is not consulted, so autoDownload true with all five false gives false.
     */
    public final boolean hasAnyAutoDownload() {
        return autoDownloadOrt || autoDownloadVesti || autoDownloadNtv || autoDownload5tv || autoDownloadRia;
    }

    public final void setAutoDownloadOrt(boolean value) {
        autoDownloadOrt = value;
    }

    public final void setAutoDownloadExit(boolean value) {
        autoDownloadExit = value;
    }

    public final boolean getAutoDownloadOrt() {
        return autoDownloadOrt;
    }

    public final void setAutoDownloadVesti(boolean value) {
        autoDownloadVesti = value;
    }

    public final boolean getAutoDownloadVesti() {
        return autoDownloadVesti;
    }

    public final void setAutoDownloadNtv(boolean value) {
        autoDownloadNtv = value;
    }

    public final boolean getAutoDownloadNtv() {
        return autoDownloadNtv;
    }

    public final void setAutoDownload5tv(boolean value) {
        autoDownload5tv = value;
    }

    public final boolean getAutoDownload5tv() {
        return autoDownload5tv;
    }

    public final void setAutoDownloadRia(boolean value) {
        autoDownloadRia = value;
    }

    public final boolean getAutoDownloadRia() {
        return autoDownloadRia;
    }

    /**
     * Takes epoch milliseconds, which is the form saveSettings writes through getTime, so a saved
     * value reads back unchanged.
     */
    public final void setAutoDownloadStartTime(long value) {
        autoDownloadStartTime = new Date(value);
    }

    /**
     * Returns the held Date itself, so mutating it changes this object's stored start time.
     */
    public final Date getAutoDownloadStartTime() {
        return autoDownloadStartTime;
    }

    public final void setAutoDownloadEndTime(long value) {
        autoDownloadEndTime = new Date(value);
    }

    public final Date getAutoDownloadEndTime() {
        return autoDownloadEndTime;
    }

    public final boolean getAutoDownloadExit() {
        return autoDownloadExit;
    }

    private void loadSettings() {
        // Load and save lock the same class object, so within this process they never interleave
        // with each other.
        synchronized (MessageDatabase.class) {
            try {
                MessagesDatabaseHelper dbHelper = new MessagesDatabaseHelper(context);
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                try {
                    // Selects only the row whose key is 1. The positional reads below assume
                    // settingsColumns lists the columns in exactly this order.
                    Cursor cursor = db.query("SettingsTable", MessagesDatabaseHelper.settingsColumns,
                            "key=\"1\"",
                            null, null, null, null);
                    if (cursor != null) {
                        // If several rows match, each one overwrites the fields in turn and the
                        // last one wins; with no rows, the defaults stay.
                        while (cursor.moveToNext()) {
                            // A stored flag counts as true only when it equals 1, so 0 and 2 both
                            // read as false.
                            autoUpdate = cursor.getInt(0) == 1;
                            preventLock = cursor.getInt(1) == 1;
                            useEmbeddedPlayer = cursor.getInt(2) == 1;
                            useExternalSd = cursor.getInt(3) == 1;
                            applicationTheme = cursor.getInt(4);
                            historyLength = cursor.getInt(5);
                            skipDownloadViewed = cursor.getInt(6) == 1;
                            enableDownloadLimit = cursor.getInt(7) == 1;
                            downloadLimit = cursor.getInt(8);
                            autoDownload = cursor.getInt(9) == 1;
                            autoDownloadOrt = cursor.getInt(10) == 1;
                            autoDownloadVesti = cursor.getInt(11) == 1;
                            autoDownloadNtv = cursor.getInt(12) == 1;
                            autoDownload5tv = cursor.getInt(13) == 1;
                            autoDownloadRia = cursor.getInt(14) == 1;
                            // Goes through the setter, so the stored millisecond count becomes a
                            // new Date.
                            setAutoDownloadStartTime(cursor.getLong(15));
                            setAutoDownloadEndTime(cursor.getLong(16));
                            autoDownloadExit = cursor.getInt(17) == 1;
                        }
                    }

                    cursor.close();
                } catch (SQLiteException e) {
                    WebUtils.logError(e);
                }

                db.close();
            } catch (Exception e) {
                WebUtils.logError(e);
            }
        }
    }

    public final void saveSettings() {
        synchronized (MessageDatabase.class) {
            try {
                MessagesDatabaseHelper dbHelper = new MessagesDatabaseHelper(context);
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                // loadSettings reads by position through settingsColumns, so any column added here
                // must also appear there, in matching order, to be read back.
                ContentValues values = new ContentValues();
                // Flags are written as 1 or 0 so that the == 1 test in loadSettings reads them
                // back.
                values.put("use_auto_update", autoUpdate ? 1 : 0);
                values.put("prevent_lock", preventLock ? 1 : 0);
                values.put("use_embedded_player", useEmbeddedPlayer ? 1 : 0);
                values.put("settings_use_external_sd", useExternalSd ? 1 : 0);
                values.put("application_theme", applicationTheme);
                values.put("history_length", historyLength);
                values.put("skip_download_viewed", skipDownloadViewed ? 1 : 0);
                values.put("enable_download_limit", enableDownloadLimit ? 1 : 0);
                values.put("download_limit", downloadLimit);
                values.put("auto_download", autoDownload);
                values.put("auto_download_ort", autoDownloadOrt);
                values.put("auto_download_vesti", autoDownloadVesti);
                values.put("auto_download_ntv", autoDownloadNtv);
                values.put("auto_download_5tv", autoDownload5tv);
                values.put("auto_download_ria", autoDownloadRia);
                // Times are saved as epoch milliseconds, which loadSettings turns back into Dates
                // through the setters.
                values.put("auto_download_start_time", autoDownloadStartTime.getTime());
                values.put("auto_download_end_time", autoDownloadEndTime.getTime());
                values.put("auto_download_exit", autoDownloadExit);

                try {
                    // This query only checks whether the key-1 row exists; its data are not read.
                    Cursor cursor = db.query("SettingsTable", MessagesDatabaseHelper.settingsColumns,
                            "key=\"1\"",
                            null, null, null, null);
                    // A count above zero means the row exists, so it is updated in place;
                    // otherwise a new row is inserted with the same values.
                    if (cursor.getCount() > 0) {
                        db.update("SettingsTable",
                                values,
                                "key=\"1\"",
                                null);

                    } else {
                        db.insert("SettingsTable",
                                null,
                                values);
                    }

                    cursor.close();
                } catch (SQLiteException e) {
                    WebUtils.logError(e);
                }

                db.close();
            } catch (Exception e) {
                WebUtils.logError(e);
            }
        }
    }
}
