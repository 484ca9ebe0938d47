/*
 * Opens download_record.db at schema version 3 with two tables: download_record maps each url, its
 * primary key, to a file_path, and download_date keys rows by latest_date. When an older database
 * is opened, onUpgrade drops both tables, passes the owning downloader to
 * ImageDownloader.Companion.clearFilesOf and recreates the tables empty, so stored rows are
 * discarded rather than migrated.
 */
package com.alritix.android.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SqliteHelper.
 */
final class DownloadRecordDbHelper extends SQLiteOpenHelper {
	private static final String TABLE_NAME;
	private static final String DOWNLOAD_LATEST_DATE_TABLE;
	private static final String COLUMN_URL;
	private static final String COLUMN_PATH;
	private static final String COLUMN_LATEST_DATE;
	private static final String DATABASE_NAME;
	private static final int DATABASE_VERSION;

	/**
	 * Held only so onUpgrade can hand it to clearFilesOf.
	 */
	final ImageDownloader downloader;


	public DownloadRecordDbHelper(ImageDownloader imageDownloader, Context aContext) 
	{
		super(aContext, DATABASE_NAME, null, DATABASE_VERSION);
		
		downloader = imageDownloader;
	}


	@Override
	public void onCreate(SQLiteDatabase db)
	{
		String createTableSql = "CREATE TABLE " + TABLE_NAME +  '(' +
								COLUMN_URL + " TEXT NOT NULL," + 
								COLUMN_PATH + " TEXT NOT NULL," +
								"primary key("+COLUMN_URL+") )";
		
		// Neither CREATE statement has IF NOT EXISTS, so this must run only on a database lacking
		// both tables; onUpgrade drops them first for that reason.
		if (db != null)
		{
			db.execSQL(createTableSql);
		}
		
		// create table for download latest date
		createTableSql = "CREATE TABLE " + DOWNLOAD_LATEST_DATE_TABLE +  " (" +
						 COLUMN_LATEST_DATE + " TEXT NOT NULL," +
						 "primary key("+COLUMN_LATEST_DATE+") )";
		
		if (db != null)
		{
			db.execSQL(createTableSql);
		}
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		if (db != null)
		{
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		}
		
		if (db != null)
		{
			db.execSQL("DROP TABLE IF EXISTS " + DOWNLOAD_LATEST_DATE_TABLE);
		}
		
		ImageDownloader.Companion.clearFilesOf(downloader);

		// Create tables again
		onCreate(db);
	}
    
    
    static {
    	TABLE_NAME = "download_record";
    	DOWNLOAD_LATEST_DATE_TABLE = "download_date";
    	COLUMN_URL = "url";
    	COLUMN_PATH = "file_path";
    	COLUMN_LATEST_DATE = "latest_date";
    	DATABASE_NAME = "download_record.db";
    	// Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, which empties
    	// both tables.
    	DATABASE_VERSION = 3;
    }
}
