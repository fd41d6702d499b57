/*
 * Defines the app's SQLite schema: the database name and version, the table and column names, and
 * column arrays whose order fixes cursor indexes. onCreate builds the messages table, keyed by a
 * caller-supplied integer, and the settings table, keyed by autoincrement. onUpgrade brings older
 * files up to version 3 by adding settings columns step by step. MessageDatabase creates a new
 * helper for each operation.
 */
package org.alretor.android.videorss.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class MessagesDatabaseHelper extends SQLiteOpenHelper {
	
	// Версия базы данных. При первом создании присвоить 1, при потом увеличивать на 1.
	public static final int VERSION = 3;
	// Имя базы данных.
	public static final String DATABASE_NAME = "MessagesDBase";
	// Имя таблиц
	
	public static final String TABLE_MESSAGES = "AllMessagesTable";
	
	// Имена колонок таблицы всех сообщений
	public static final String MESSAGES_KEY = "hash_id";
	/**
	 * Rows saved with channelId -1 hold NULL here and never match the per-channel selections.
	 */
	public static final String MESSAGES_CHANNEL_ID = "channel_id";
	public static final String MESSAGES_TITLE = "title";
	public static final String MESSAGES_LINK = "link";
	public static final String MESSAGES_LINK_PDA = "link_pda";
	public static final String MESSAGES_LINK_THUMBNAIL = "link_thumbnail";
	public static final String MESSAGES_LINK_VIDEO = "link_video";
	public static final String MESSAGES_LINK_LOCAL_VIDEO = "link_local_video";
	public static final String MESSAGES_DESCRIPTION = "description";
	/**
	 * Stored as epoch milliseconds, which loadMessages compares with its cutoff.
	 */
	public static final String MESSAGES_DATE = "date";
	public static final String MESSAGES_CATEGORY = "category";
	/**
	 * Holds 1 for viewed and 0 otherwise; the unviewed counts select 0.
	 */
	public static final String MESSAGES_VIEWED = "viewed";
	public static final String MESSAGES_VIDEO_TYPE = "video_type";
	public static final String MESSAGES_VIDEO_MIME_TYPE = "video_mime_type";
	public static final String MESSAGES_VIDEO_LENGTH = "video_length";
	/**
	 * Byte count, which clearLocalVideos resets to 0.
	 */
	public static final String MESSAGES_VIDEO_SIZE = "video_size";
	
	/**
	 * loadMessages reads cursor columns by these positions, so reordering the array changes what
	 * each setter receives.
	 */
	public static final String[] messageColumns = {
		// Индекс 0
		MESSAGES_CHANNEL_ID,
		// Индекс 1
		MESSAGES_TITLE,
		// Индекс 2
		MESSAGES_LINK,
		// Индекс 3
		MESSAGES_LINK_PDA,
		// Индекс 4
		MESSAGES_LINK_THUMBNAIL,
		// Индекс 5
		MESSAGES_LINK_VIDEO,
		// Индекс 6
		MESSAGES_LINK_LOCAL_VIDEO,
		// Индекс 7
		MESSAGES_DESCRIPTION,
		// Индекс 8
		MESSAGES_DATE,
		// Индекс 9
		MESSAGES_CATEGORY,
		// Индекс 10
		MESSAGES_VIEWED,
		// Индекс 11
		MESSAGES_VIDEO_TYPE,
		// Индекс 12
		MESSAGES_VIDEO_MIME_TYPE,
		// Индекс 13
		MESSAGES_VIDEO_LENGTH,
		// Индекс 14
		MESSAGES_VIDEO_SIZE
	};
	
	// Настройки
	
	public static final String TABLE_SETTINGS = "SettingsTable";
	
	// Список полей с настроечными параметрами
	public static final String SETTINGS_KEY = "key";
    public static final String SETTINGS_USE_AUTO_UPDATE = "use_auto_update";
    public static final String SETTINGS_PREVENT_LOCK = "prevent_lock";
    public static final String SETTINGS_USE_EMBEDDED_PLAYER = "use_embedded_player";
    public static final String SETTINGS_USE_EXTERNAL_SD = "settings_use_external_sd";
    public static final String SETTINGS_APPLICATION_THEME = "application_theme";
    public static final String SETTINGS_HISTORY_LENGTH = "history_length";
    public static final String SETTINGS_SKIP_DOWNLOAD_VIEWED = "skip_download_viewed";
    public static final String SETTINGS_ENABLE_DOWNLOAD_LIMIT = "enable_download_limit";
    public static final String SETTINGS_DOWNLOAD_LIMIT = "download_limit";
    // поля настроек автозагрузки
    public static final String SETTINGS_AUTO_DOWNLOAD = "auto_download";
    public static final String SETTINGS_AUTO_DOWNLOAD_ORT = "auto_download_ort";
    public static final String SETTINGS_AUTO_DOWNLOAD_VESTI = "auto_download_vesti";
    public static final String SETTINGS_AUTO_DOWNLOAD_NTV = "auto_download_ntv";
    public static final String SETTINGS_AUTO_DOWNLOAD_5TV = "auto_download_5tv";
    public static final String SETTINGS_AUTO_DOWNLOAD_RIA = "auto_download_ria";
    public static final String SETTINGS_AUTO_DOWNLOAD_START_TIME = "auto_download_start_time";
    public static final String SETTINGS_AUTO_DOWNLOAD_END_TIME = "auto_download_end_time";
    public static final String SETTINGS_AUTO_DOWNLOAD_EXIT = "auto_download_exit";
	
	/**
	 * Same positional rule for settings queries. The autoincrement key is not included, so index 0
	 * is the first value column.
	 */
	public static final String[] settingsColumns = {
		// Индекс 0
		SETTINGS_USE_AUTO_UPDATE,
		// Индекс 1
		SETTINGS_PREVENT_LOCK,
		// Индекс 2
		SETTINGS_USE_EMBEDDED_PLAYER,
		// Индекс 3
		SETTINGS_USE_EXTERNAL_SD,
		// Индекс 4
		SETTINGS_APPLICATION_THEME,
		// Индекс 5
		SETTINGS_HISTORY_LENGTH,
		// Индекс 6
		SETTINGS_SKIP_DOWNLOAD_VIEWED,
		// Индекс 7
		SETTINGS_ENABLE_DOWNLOAD_LIMIT,
		// Индекс 8
		SETTINGS_DOWNLOAD_LIMIT,
		//Индекс 9
		SETTINGS_AUTO_DOWNLOAD,
		//Индекс 10
		SETTINGS_AUTO_DOWNLOAD_ORT,
		//Индекс 11
		SETTINGS_AUTO_DOWNLOAD_VESTI,
		//Индекс 12
		SETTINGS_AUTO_DOWNLOAD_NTV,
		//Индекс 13
		SETTINGS_AUTO_DOWNLOAD_5TV,
		//Индекс 14
		SETTINGS_AUTO_DOWNLOAD_RIA,
		//Индекс 15
		SETTINGS_AUTO_DOWNLOAD_START_TIME,
		//Индекс 16
		SETTINGS_AUTO_DOWNLOAD_END_TIME,
		//Индекс 17
		SETTINGS_AUTO_DOWNLOAD_EXIT
	};
	
	
	// Конструктор.
	public MessagesDatabaseHelper(Context context) {
		// SQLite compares VERSION with the file's stored version to decide whether to call
		// onCreate or onUpgrade.
		super(context, DATABASE_NAME, null, VERSION);
	}

	/**
	 * Runs only for a new database file and builds both tables in their latest shape, so onUpgrade
	 * never runs for such a file until VERSION is raised.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
        // Создание базы
	    db.execSQL("create table " + TABLE_MESSAGES
            + " ("
            + MESSAGES_KEY + " integer primary key, "
            + MESSAGES_CHANNEL_ID + " integer, "
            + MESSAGES_TITLE + " text not null, "
            + MESSAGES_LINK + " text, "
            + MESSAGES_LINK_PDA + " text, "
            + MESSAGES_LINK_THUMBNAIL + " text, "
            + MESSAGES_LINK_VIDEO + " text, "
            + MESSAGES_LINK_LOCAL_VIDEO + " text, "
            + MESSAGES_DESCRIPTION + " text, "
            + MESSAGES_DATE + " integer, "
            + MESSAGES_CATEGORY + " text, "
            + MESSAGES_VIEWED + " integer, "
            + MESSAGES_VIDEO_TYPE + " integer, "
            + MESSAGES_VIDEO_MIME_TYPE + " text, "
	    	+ MESSAGES_VIDEO_LENGTH + " integer, "
	    	+ MESSAGES_VIDEO_SIZE + " integer"
            + ");"
       );
	    
	    // Settings rows get an autoincrement key, unlike messages, whose key the caller supplies.
	    db.execSQL("create table " + TABLE_SETTINGS
            + " ("
            + SETTINGS_KEY + " integer primary key autoincrement, "
            + SETTINGS_USE_AUTO_UPDATE + " integer, "
            + SETTINGS_PREVENT_LOCK + " integer, "
            + SETTINGS_USE_EMBEDDED_PLAYER + " integer, "
            + SETTINGS_USE_EXTERNAL_SD + " integer, "
            + SETTINGS_APPLICATION_THEME + " integer, "
            + SETTINGS_HISTORY_LENGTH + " integer, "
            + SETTINGS_SKIP_DOWNLOAD_VIEWED + " integer, "
            + SETTINGS_ENABLE_DOWNLOAD_LIMIT + " integer, "
            + SETTINGS_DOWNLOAD_LIMIT + " integer, "
            //Настройки автозагрузки
            + SETTINGS_AUTO_DOWNLOAD + " integer, "
            + SETTINGS_AUTO_DOWNLOAD_ORT + " integer, "
            + SETTINGS_AUTO_DOWNLOAD_VESTI + " integer, "
            + SETTINGS_AUTO_DOWNLOAD_NTV + " integer, "
            + SETTINGS_AUTO_DOWNLOAD_5TV + " integer, "
            + SETTINGS_AUTO_DOWNLOAD_RIA + " integer, "
            + SETTINGS_AUTO_DOWNLOAD_START_TIME + " integer, "
            + SETTINGS_AUTO_DOWNLOAD_END_TIME + " integer, "
            + SETTINGS_AUTO_DOWNLOAD_EXIT + " integer"
            + ");"
       );
	}
	
	/**
	 * Steps are cumulative: a version 1 file runs both blocks and a version 2 file only the
	 * second. newVersion is not read.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Adds the auto-download columns of version 2; existing rows hold NULL in them.
		if (oldVersion < 2) {
			// Добавляем колонки настроек автозагрузки
            db.execSQL("ALTER TABLE " + TABLE_SETTINGS + " ADD COLUMN " + SETTINGS_AUTO_DOWNLOAD + " integer");
            db.execSQL("ALTER TABLE " + TABLE_SETTINGS + " ADD COLUMN " + SETTINGS_AUTO_DOWNLOAD_ORT + " integer");
            db.execSQL("ALTER TABLE " + TABLE_SETTINGS + " ADD COLUMN " + SETTINGS_AUTO_DOWNLOAD_VESTI + " integer");
            db.execSQL("ALTER TABLE " + TABLE_SETTINGS + " ADD COLUMN " + SETTINGS_AUTO_DOWNLOAD_NTV + " integer");
            db.execSQL("ALTER TABLE " + TABLE_SETTINGS + " ADD COLUMN " + SETTINGS_AUTO_DOWNLOAD_START_TIME + " integer");
            db.execSQL("ALTER TABLE " + TABLE_SETTINGS + " ADD COLUMN " + SETTINGS_AUTO_DOWNLOAD_END_TIME + " integer");
            db.execSQL("ALTER TABLE " + TABLE_SETTINGS + " ADD COLUMN " + SETTINGS_AUTO_DOWNLOAD_EXIT + " integer");
		}
	    // Adds the last two channel switches, then removes the old separate auto-download table.
	    // Its data is discarded, not copied.
	    if (oldVersion < 3) {
	        // Добавляем колонки AUTO_DOWNLOAD_5TV и AUTO_DOWNLOAD_RIA
	        db.execSQL("ALTER TABLE " + TABLE_SETTINGS + " ADD COLUMN " + SETTINGS_AUTO_DOWNLOAD_5TV + " integer");
	        db.execSQL("ALTER TABLE " + TABLE_SETTINGS + " ADD COLUMN " + SETTINGS_AUTO_DOWNLOAD_RIA + " integer");
	        // Удаляем старую таблицу настроек автозагрузки
	        db.execSQL("DROP TABLE AutoDownloadSettingsTable");
	    }
	}
}
