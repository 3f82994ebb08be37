/*
 * Stores user notes in a separate database copied from assets. createDB copies it only when
 * checkDB cannot open an existing file, and the other methods read, insert, update and delete rows
 * of the note table. From Android P on, db_path holds the full file path; on older versions it
 * holds the folder, so checkDB and copyDB add the file name only there. Write-ahead logging is
 * turned off on each open.
 */
package com.qualenex.thailandholiday.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataHelper_Note extends SQLiteOpenHelper {

	public static String db_name = "calendar_note";
	private static String db_table = "note";
	private static int db_version = 2;
	private String db_path = "";
	private final Context con;

	public DataHelper_Note(Context context) {
		super(context, db_name, null, db_version);
		this.con = context;
	
		// Before P the name is cut out of the path, so ".../databases/calendar_note" becomes
		// ".../databases/".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			 db_path = con.getDatabasePath(db_name).getAbsolutePath();
       } else {
		 db_path = context.getDatabasePath(db_name).toString().replace(db_name,"");
       }
        
         
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		db.disableWriteAheadLogging();
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	public void createDB() throws IOException {
		// An existing file that opens is kept, so notes survive later calls; only a missing or
		// unopenable file is replaced by the asset copy.
		if (checkDB()) {
			Log.d("Database", "not copy databse");
		} else {
			if (!checkDB()) { // new database create
				// getReadableDatabase creates the folder and an empty file, and close releases it
				// before copyDB overwrites it.
				this.getReadableDatabase();
				close();
				copyDB();
				Log.d("Database", "copy databse");
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Returns true only if the file opens read-write. A missing or unopenable file throws, the
	 * error is logged and the result stays false.
	 */
	private boolean checkDB() {
		boolean check = false;
		SQLiteDatabase db = null;
		try {
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				 db = SQLiteDatabase.openDatabase(db_path, null,
							SQLiteDatabase.OPEN_READWRITE);
	        } else {
	        	db = SQLiteDatabase.openDatabase(db_path + db_name, null,
						SQLiteDatabase.OPEN_READWRITE);
	        }
			
			
			System.out.println("OPEN DATABASE===");
		} catch (Exception e) {
			Log.e("Database", "copy databse");
		}
		if (db != null) {
			db.close();
			check = true;
		}
		return check;
	}

	private void copyDB() throws IOException {
		System.out.println("COPY DATABASE::::::");
		InputStream myInput = con.getAssets().open(db_name);

		OutputStream myOutput = null;
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			 myOutput = new FileOutputStream(db_path);
        } else {
        	myOutput = new FileOutputStream(db_path + db_name);
        }
		

		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	public Cursor getNote() {
		SQLiteDatabase db;
		Cursor cursor = null;
		db = this.getReadableDatabase();
		try {
			// Returns notes newest first by descending n_id, and leaves the database open for the
			// returned cursor.
			cursor=db.rawQuery("SELECT * FROM note WHERE 1 ORDER BY n_id DESC ",
					null);
			if (cursor != null) {
				cursor.moveToFirst();
			}
		} catch (Exception e) {
		}
		return cursor;
	}
	
	public Cursor getSortedNote() {
		SQLiteDatabase db;
		Cursor cursor = null;
		db = this.getReadableDatabase();
		try {
			// The first sort key rebuilds the stored date as text: year Y, month "03" and date
			// "07" give "Y-03-07", which is compared with today's "YYYY-MM-DD". Notes dated today
			// or later give 0 and sort before past ones, then each group sorts by that text. Month
			// and date must be stored as two-digit text for this to follow calendar order.
			cursor=db.rawQuery("SELECT * FROM note ORDER BY SUBSTR(DATE('NOW'), 1)>(SUBSTR(n_year||\"-\", 1, 5)  || SUBSTR(n_month||\"-\", 1, 3) || SUBSTR (n_date, 1, 2)), (SUBSTR(n_year||\"-\", 1, 5)  || SUBSTR(n_month||\"-\", 1, 3) || SUBSTR (n_date, 1, 2))", null);
			
			if (cursor != null) {
				cursor.moveToFirst();
			}
		} catch (Exception e) {
		}
		return cursor;
	}
	public Cursor getNote(String search_month, String search_year) {
		SQLiteDatabase db;
		Cursor cursor = null;
		db = this.getReadableDatabase();
		try {
			// Uses the same ordering as getSortedNote, limited to one month and year. It compares
			// only "MM-DD" from position 6 of today's date, so notes from today onward in that
			// month come first.
			cursor=db.rawQuery("SELECT * FROM note where n_month=\""+search_month+"\" and n_year=\""+search_year+"\"ORDER BY SUBSTR(DATE('NOW'), 6)>(SUBSTR(n_month||\"-\", 1, 3) || SUBSTR (n_date, 1, 2)), (SUBSTR(n_month||\"-\", 1, 3) || SUBSTR (n_date, 1, 2))", null);
			if (cursor != null) {
				cursor.moveToFirst();
			}
		} catch (Exception e) {
		}
		return cursor;
	}
	
	/**
	 * Inserts only when no row already has all twelve values equal, so saving the same note twice
	 * adds one row. The values are bound twice, once for the insert and once for the check, and
	 * any SQL error is printed and swallowed.
	 */
	public void setNote(String date, String month, int year, String todate,
			String to_month, int to_year, int hour, int minute, String reminde, String title, String detail,int color) {
		try {
		SQLiteDatabase db;
		db = this.getWritableDatabase();
		// values are bound as text, the same as the quoted literals they replace
		db.execSQL("INSERT INTO " + db_table + "(note_title, note_detail,"
				+ "n_date, n_month, n_year,"
				+ "to_date,to_month,to_year,"
				+ "note_hour, note_min, reminder,color)"
				+ "SELECT ?,?,?,?,?,?,?,?,?,?,?,? WHERE NOT EXISTS "
				+ "(SELECT 1 FROM "+db_table+" WHERE note_title=? AND note_detail=? AND n_date=? AND n_month=? AND n_year=? AND to_date=? AND to_month=? AND to_year=? AND note_hour=? AND note_min=? AND reminder=? AND color=?)",
				new Object[]{title, detail, date, month, String.valueOf(year),
						todate, to_month, String.valueOf(to_year),
						String.valueOf(hour), String.valueOf(minute), reminde, String.valueOf(color),
						title, detail, date, month, String.valueOf(year),
						todate, to_month, String.valueOf(to_year),
						String.valueOf(hour), String.valueOf(minute), reminde, String.valueOf(color)});
		db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Looks up the id by every field except color. With no match, moveToFirst fails, getInt throws
	 * and 0 is returned; among notes that differ only in color, the first row read is used.
	 */
	public int getid(String date, String month, int year, String todate, String to_month, int to_year,
			int hour, int minute, String reminde, String title, String detail) {
		int data = 0;
		
		SQLiteDatabase db =getReadableDatabase();
		try {
			Cursor cursor=db.rawQuery("SELECT n_id FROM note WHERE note_title=? AND note_detail=? AND n_date=? AND n_month=? AND n_year=? AND to_date=? AND to_month=? AND to_year=? AND note_hour=? AND note_min=? AND reminder=?",
					new String[]{title, detail, date, month, String.valueOf(year), todate, to_month,
							String.valueOf(to_year), String.valueOf(hour), String.valueOf(minute), reminde});
			if (cursor != null) {
				cursor.moveToFirst();
				data=cursor.getInt(cursor.getColumnIndex("n_id"));
				cursor.close();
			}
		} catch (Exception e) {
		}
		return data;
	}
	
	public Cursor get_note(String date, String month, String year) {
		SQLiteDatabase db;
		Cursor cursor = null;
		db = this.getReadableDatabase();
		try {
			cursor=db.rawQuery("SELECT * FROM note where n_date=\""+date+"\"  AND n_month=\""+month+"\"  and n_year="+year,null);
			if (cursor != null) {
				cursor.moveToFirst();
			}
		} catch (Exception e) {
		}
		return cursor;
	}
	
	public void delNote(String id) {
		SQLiteDatabase db;
		db = this.getWritableDatabase();
		db.execSQL("delete from note" + " WHERE n_id=" + id);
		db.close();
	}
	public void delNote() {
		SQLiteDatabase db;
		db = this.getWritableDatabase();
		db.execSQL("delete from note");
		db.close();
	}
	public Cursor getdata_note(String id) {
		SQLiteDatabase db;
		Cursor cursor = null;
		db = this.getReadableDatabase();
		try {
			cursor=db.rawQuery("SELECT * FROM note where n_id="+id,null);
			if (cursor != null) {
				cursor.moveToFirst();
			}
		} catch (Exception e) {
		}
		return cursor;
	}
	/**
	 * Overwrites every stored field of the note with this id, with no duplicate check as in
	 * setNote. The int end-date values are bound as text like the rest.
	 */
	public void editNote(int id, String date, String month, int year,
			int todate, int to_month, int to_year, int hour, int minute,
			String reminde, String title, String detail,int color) {
		SQLiteDatabase db;
		db = this.getWritableDatabase();
		try {
			db.execSQL("update note SET note_title=?," +
					" note_detail=?,  n_date=?," +
					" n_month=?, n_year=?," +
					" to_date=?, to_month=?, to_year=?,note_hour=?, note_min=?, reminder=?,color=? Where n_id=" + id,
					new Object[]{title, detail, date, month, String.valueOf(year),
							String.valueOf(todate), String.valueOf(to_month), String.valueOf(to_year),
							String.valueOf(hour), String.valueOf(minute), reminde, String.valueOf(color)});
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

}
