/*
 * Stores and reads feed messages in the SQLite messages table defined by MessagesDatabaseHelper.
 * Each method opens its own helper, does one job and closes the database when done. Any exception
 * is logged through WebUtils, and the method then returns its default of false, an empty list or
 * zero. Rows are keyed by MessageItem.hashCode, so saveMessage looks that key up first to choose
 * between insert and update. loadMessages purges a channel's old rows and downloaded files before
 * reading the rest back, and uses countInChannel to avoid emptying a channel.
 */
package org.alretor.android.videorss.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import org.alretor.android.videorss.util.WebUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MessageDatabase {
	
	/**
	 * Returns true only when a new row was inserted. An existing key is updated when doUpdate is
	 * true, but that still returns false. The class lock serializes saves with each other only,
	 * not with the other methods.
	 */
	public static boolean saveMessage(Context context, MessageItem message, long channelId, boolean doUpdate) {
		synchronized (MessageDatabase.class) {
			boolean added = false;
			try {
		        // Используем SQLiteOpenHelper, в котором сидит создание таблицы.
		        MessagesDatabaseHelper dbHelper = new MessagesDatabaseHelper(context);
		        
		        // Данные для добавления/обновления по ключу в базу
		        SQLiteDatabase db = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
			        // Same value as the key lookup below, so two items with equal title and link
			        // map to one row.
			        values.put(MessagesDatabaseHelper.MESSAGES_KEY, message.hashCode());
			        // -1 leaves channel_id out, so an insert stores NULL and an update keeps the
			        // row's old channel.
			        if (channelId != -1) {
			        	values.put(MessagesDatabaseHelper.MESSAGES_CHANNEL_ID, channelId);
			        }
			        values.put(MessagesDatabaseHelper.MESSAGES_TITLE, message.getTitle());
			        values.put(MessagesDatabaseHelper.MESSAGES_LINK, message.getLink());
			        values.put(MessagesDatabaseHelper.MESSAGES_LINK_PDA, message.getLinkPda());
			        values.put(MessagesDatabaseHelper.MESSAGES_LINK_THUMBNAIL, message.getThumbnail());
			        values.put(MessagesDatabaseHelper.MESSAGES_LINK_VIDEO, message.getVideoLink());
			        values.put(MessagesDatabaseHelper.MESSAGES_LINK_LOCAL_VIDEO, message.getLocalVideo());
			        values.put(MessagesDatabaseHelper.MESSAGES_DESCRIPTION, message.getDescription());
			        values.put(MessagesDatabaseHelper.MESSAGES_DATE, message.getDateMillis());
			        values.put(MessagesDatabaseHelper.MESSAGES_CATEGORY, message.getCategory());
			        values.put(MessagesDatabaseHelper.MESSAGES_VIEWED, message.isViewed() ? 1 : 0);
			        values.put(MessagesDatabaseHelper.MESSAGES_VIDEO_TYPE, message.getType());
			        values.put(MessagesDatabaseHelper.MESSAGES_VIDEO_MIME_TYPE, message.getMimeType());
			        values.put(MessagesDatabaseHelper.MESSAGES_VIDEO_LENGTH, message.getLength());
			        values.put(MessagesDatabaseHelper.MESSAGES_VIDEO_SIZE, message.getSize());
		        // Выборка по ключу
				try {
					// The key is the table's primary key, so it is checked before writing;
					// inserting a duplicate key would fail.
					String selection = MessagesDatabaseHelper.MESSAGES_KEY + "=\"" + message.hashCode() + "\"";
					Cursor cursor = db.query(MessagesDatabaseHelper.TABLE_MESSAGES, new String[] { MessagesDatabaseHelper.MESSAGES_KEY }, selection, null, null, null, null);
					// Если запись по ключу есть, она обновляется (если разрешено), иначе создается
					if (cursor.getCount() > 0) {
						if (doUpdate) {
							db.update(MessagesDatabaseHelper.TABLE_MESSAGES, values, selection, null);
						}
					} else {
				        // insert returns -1 on failure, which leaves added false.
				        added = db.insert(MessagesDatabaseHelper.TABLE_MESSAGES, null, values) != -1;
				    }
					cursor.close();	
				} catch (SQLiteException e) {
					WebUtils.logError(e);
				}
		        // Reached even when the lookup fails, because its SQLiteException is caught above.
		        db.close();
	        } catch (Exception e) {
	        	WebUtils.logError(e);
	        }
			return added;
		}
    }
	
	/**
	 * First purges this channel's messages older than historyLength days, together with their downloaded
	 * files. It then returns every remaining message of the channel, newest first.
	 */
	public static ArrayList<MessageItem> loadMessages(Context context, long channelId, int historyLength) {
        // Удаление устаревших сообщений и их локальных файлов
		long removeTime = System.currentTimeMillis() - (1000L * 60 * 60 * 24 * historyLength);
		// Counted before the purge: if every row in the channel is older than the cutoff, nothing
		// is deleted, so an idle feed keeps its last messages. With historyLength 7 the cutoff is
		// 604,800,000 ms before now. For example, 30 rows with 12 older deletes 12, while 30 rows
		// all older deletes none.
		int entries = countInChannel(context, channelId);
        try {
            MessagesDatabaseHelper dbHelper = new MessagesDatabaseHelper(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            
            // Избавляемся от лишней части
            String selection = MessagesDatabaseHelper.MESSAGES_CHANNEL_ID + "=\"" + channelId + "\"" + " AND " + MessagesDatabaseHelper.MESSAGES_DATE + "<=\"" + removeTime + "\"";
            Cursor cursor = db.query(MessagesDatabaseHelper.TABLE_MESSAGES, new String [] { MessagesDatabaseHelper.MESSAGES_LINK_LOCAL_VIDEO }, selection, null, null, null, null);
            // Files are deleted before the rows, because the rows hold the only record of their
            // paths.
            if (cursor != null && cursor.getCount() != entries) {
	            while (cursor.moveToNext()) {
	                String local = cursor.getString(0);
	                if (local != null && !local.equals("")) {
	            		File file = new File(local);
	            		file.delete();
	                }
	            }
	            // Uses the same selection as the query, so only the rows whose files were just
	            // handled are removed.
	            db.delete(MessagesDatabaseHelper.TABLE_MESSAGES, selection, null);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
        	WebUtils.logError(e);
        }
        
		ArrayList<MessageItem> list = new ArrayList<MessageItem>();
        try {
            MessagesDatabaseHelper dbHelper = new MessagesDatabaseHelper(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Из базы все загребается
            String selection = MessagesDatabaseHelper.MESSAGES_CHANNEL_ID + "=\"" + channelId + "\"";
	        // Cursor indexes follow messageColumns; index 0, the channel id, is not copied into
	        // the item.
	        Cursor cursor = db.query(MessagesDatabaseHelper.TABLE_MESSAGES, MessagesDatabaseHelper.messageColumns, selection, null, null, null, null);
	        if (cursor != null) {
		        while (cursor.moveToNext()) {
		    		MessageItem message = new MessageItem();
		    		message.setTitle(cursor.getString(1));
		    		message.setLink(cursor.getString(2));
		    		message.setLinkPda(cursor.getString(3));
		    		message.setThumbnail(cursor.getString(4));
		    		message.setVideoLink(cursor.getString(5));
		    		message.setLocalVideo(cursor.getString(6));
		    		message.setDescription(cursor.getString(7));
		    		message.setDateMillis(cursor.getLong(8));
		    		message.setCategory(cursor.getString(9));
		    		// Only 1 counts as viewed, which matches what saveMessage writes.
		    		message.setViewed(cursor.getInt(10) == 1);
		    		message.setType(cursor.getInt(11));
		    		message.setMimeType(cursor.getString(12));
		    		message.setLength(cursor.getInt(13));
		    		message.setSize(cursor.getInt(14));
		    		// Добавляем сообщение в список
		    		list.add(message);
		        }
		        cursor.close();
		        // сортируем по дате
		        Collections.sort(list);
	        }
            db.close();
       } catch (Exception e) {
    	   WebUtils.logError(e);
       }
       return list;
	}
	
	/**
	 * Counts unviewed rows across every channel; 0 also comes back on any error.
	 */
	public static int countUnviewed(Context context) {
		int count = 0;
        try {
            MessagesDatabaseHelper dbHelper = new MessagesDatabaseHelper(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String selection = MessagesDatabaseHelper.MESSAGES_VIEWED + "=\"0\"";
	        Cursor cursor = db.query(MessagesDatabaseHelper.TABLE_MESSAGES, MessagesDatabaseHelper.messageColumns, selection, null, null, null, null);
	        if (cursor != null) {
	        	count = cursor.getCount();
	        	cursor.close();
	        }
            db.close();
       } catch (Exception e) {
    	   WebUtils.logError(e);
       }
       return count;
	}
	
	/**
	 * Same count restricted to one channel, selecting only the key column.
	 */
	public static int countUnviewedInChannel(Context context, long channelId) {
		int count = 0;
        try {
            MessagesDatabaseHelper dbHelper = new MessagesDatabaseHelper(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String selection = MessagesDatabaseHelper.MESSAGES_CHANNEL_ID + "=\"" + channelId + "\"" + " AND " + MessagesDatabaseHelper.MESSAGES_VIEWED + "=\"0\"";
	        Cursor cursor = db.query(MessagesDatabaseHelper.TABLE_MESSAGES, new String[] { MessagesDatabaseHelper.MESSAGES_KEY }, selection, null, null, null, null);
	        if (cursor != null) {
	        	count = cursor.getCount();
	        	cursor.close();
	        }
            db.close();
        } catch (Exception e) {
        	WebUtils.logError(e);
        }
        return count;
	}
	
	/**
	 * Total rows in one channel, used by loadMessages to avoid purging a channel completely.
	 */
	private static int countInChannel(Context context, long channelId) {
		int count = 0;
        try {
            MessagesDatabaseHelper dbHelper = new MessagesDatabaseHelper(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String selection = MessagesDatabaseHelper.MESSAGES_CHANNEL_ID + "=\"" + channelId + "\"";
	        Cursor cursor = db.query(MessagesDatabaseHelper.TABLE_MESSAGES, new String[] { MessagesDatabaseHelper.MESSAGES_KEY }, selection, null, null, null, null);
	        if (cursor != null) {
	        	count = cursor.getCount();
	        	cursor.close();
	        }
            db.close();
        } catch (Exception e) {
        	WebUtils.logError(e);
        }
        return count;
	}
	
	/**
	 * Clears the stored path and zeroes the size on every row that has a path, across all
	 * channels. The files themselves are not deleted here.
	 */
	public static void clearLocalVideos(Context context) {
        try {
            MessagesDatabaseHelper dbHelper = new MessagesDatabaseHelper(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(MessagesDatabaseHelper.MESSAGES_LINK_LOCAL_VIDEO, "");
            values.put(MessagesDatabaseHelper.MESSAGES_VIDEO_SIZE, 0); // Явно обнуляем размер локального файла
            String selection = MessagesDatabaseHelper.MESSAGES_LINK_LOCAL_VIDEO + "!=\"\"";
            db.update(MessagesDatabaseHelper.TABLE_MESSAGES, values, selection, null);
            db.close();
        } catch (Exception e) {
        	WebUtils.logError(e);
        }
	}
}
