/*
 * Reads the bundled calendar database. createDB overwrites the database file with the copy from
 * assets. Each query method opens the database, runs one SELECT and returns a cursor already on
 * its first row, except getdata, which returns one row as a DataBeans. The schema comes from the
 * asset file, so onCreate creates nothing.
 */
package com.qualenex.thailandholiday.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qualenex.thailandholiday.classes.DataBeans;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataAdapter  extends SQLiteOpenHelper {

	private static String db_name="calendar";
	private static String db_table="calendar_data";
	private static int db_version=1;
	private String db_path;
	private final Context con;

	public DataAdapter(Context context) {
		super(context, db_name, null, db_version);
		this.con = context;
		// The folder SQLiteOpenHelper opens the database from.
		db_path = context.getDatabasePath(db_name).getParent() + "/";
	}

	/**
	 * Opening once makes SQLiteOpenHelper create the databases folder and file, and closing
	 * releases it before copyDB overwrites that file. Nothing checks whether the file exists, so
	 * each call replaces the whole file.
	 */
	public void createDB()throws IOException {
		this.getReadableDatabase();
		close();
		copyDB();
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1 at the end of the asset.
	 */
	private void copyDB()throws IOException { 
		InputStream myInput = con.getAssets().open(db_name);
		String outFileName = db_path + db_name;
		OutputStream myOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer))>0)      
		{		
			myOutput.write(buffer, 0, length);		
		}			
		myOutput.flush();  
		myOutput.close();   
		myInput.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// onCreate creates nothing, so after a version bump the dropped tables come back only when
		// createDB copies the asset again.
		db.execSQL("DROP TABLE IF EXISTS "+db_table);
		db.execSQL("DROP TABLE IF EXISTS deshmandirphone");
		onCreate(db);
	}
	
	/**
	 * Returns null if the query fails; if no row matches, the getters throw, the exception is
	 * swallowed, the cursor is closed, and a bean with only some fields set is returned.
	 */
	public DataBeans getdata(String date, String month, String year) {
		DataBeans beans=null;
		SQLiteDatabase db;
		db = this.getReadableDatabase();
		Cursor cursor=null;
		try {
			// Date, month and year go into the SQL as bare literals, so they must be numeric text;
			// "05" then compares as the number 5.
			cursor=db.rawQuery("SELECT * FROM "+db_table+" WHERE n_date="+date+" AND n_month="+month+" AND n_year="+year, null);
			if (cursor != null) {
				cursor.moveToFirst();
				beans=new DataBeans();
				beans.setN_fest(cursor.getInt(cursor.getColumnIndex("n_fest")));
				beans.setN_id(cursor.getInt(cursor.getColumnIndex("n_id")));
				beans.setN_date(cursor.getInt(cursor.getColumnIndex("n_date")));
				beans.setN_day(cursor.getString(cursor.getColumnIndex("n_day")));
				beans.setN_month(cursor.getString(cursor.getColumnIndex("n_month")));
				beans.setN_year(cursor.getInt(cursor.getColumnIndex("n_year")));
				beans.setN_event(cursor.getString(cursor.getColumnIndex("n_event")));
				beans.setN_rutu(cursor.getString(cursor.getColumnIndex("n_rutu")));
				beans.setN_desi_year(cursor.getInt(cursor.getColumnIndex("n_desi_year")));
				cursor.close();
				db.close();
			}
		} catch (Exception e) {
			if (cursor != null) cursor.close();
		}
		return beans;
	}
	
	/**
	 * Only s equal to 0 runs a query; any other value returns null, as does a failing query. The
	 * database is closed after moveToFirst, and the caller reads n_date, n_event and n_day from
	 * the returned cursor.
	 */
	public Cursor getDetails(int search_month,int search_year,int s) {
		SQLiteDatabase db;
		Cursor cursor = null;
		db = this.getReadableDatabase();
		try {
			if(s==0){
			cursor=db.rawQuery("SELECT n_date,n_event,n_day FROM calendar_data WHERE n_month=" +search_month+" and n_year="+search_year,null);
			}
				if (cursor != null) {
				cursor.moveToFirst();
				db.close();
			}
		} catch (Exception e) {
		}
		return cursor;
	}
	public Cursor getTitle() {
		SQLiteDatabase db;
		Cursor cursor = null;
		db = this.getReadableDatabase();
		try {
			
				// WHERE 1 is always true, so every row of Title is returned.
				cursor=db.rawQuery("SELECT * FROM Title WHERE 1" ,null);
				
			if (cursor != null) {
				cursor.moveToFirst();
				db.close();
			}
		} catch (Exception e) {
		}
		return cursor;
	}
	public Cursor getNote() {
		SQLiteDatabase db;
		Cursor cursor = null;
		db = this.getReadableDatabase();
		try {
			
			// Returns the rows of calendar_data that carry a note title.
			cursor=db.rawQuery("SELECT * FROM calendar_data where note_title is not null" ,null);
				
			if (cursor != null) {
				cursor.moveToFirst();
				db.close();
			}
		} catch (Exception e) {
		}
		return cursor;
	}

	public Cursor getFestival(int search_month,int search_year) {
		SQLiteDatabase db;
		Cursor cursor = null;
		db = this.getReadableDatabase();
		try {
			// Returns one month's holidays sorted by Date ascending; a query error is swallowed
			// and null is returned.
			cursor = db.rawQuery("SELECT * FROM holiday WHERE Month=" +search_month+" AND Year="+search_year+" ORDER BY Date Asc" ,null);
			if (cursor != null) {
				cursor.moveToFirst();
				db.close();
			}
		} catch (Exception e) {
		}
		return cursor;
	}
	public Cursor getFestivalPlans(int search_grouping) {
		SQLiteDatabase db;
		Cursor cursor = null;
		db = this.getReadableDatabase();
		try {
			// Returns the plans whose Grouping equals the given number, or null if the query
			// fails.
			cursor = db.rawQuery("SELECT * FROM holiday_plan WHERE Grouping=" +search_grouping ,null);
			if (cursor != null) {
				cursor.moveToFirst();
				db.close();
			}
		} catch (Exception e) {
		}
		return cursor;
	}
}
