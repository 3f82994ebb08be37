/*
 * Fills the cells of a home-screen month-grid widget. printMonth turns the month and year from the
 * launching intent into a list of cell details, padded with blank cells to whole weeks of seven.
 * getViewAt then renders each cell with its day number, event text, festival styling and a
 * coloured note marker. For a signed-in user, note markers come from Firebase, cached as a
 * serialized list in shared preferences; otherwise they come from a local note table read through
 * a cursor opened in onCreate and reopened in onDataSetChanged. The cell list, the cursor and the
 * note list are fields shared by these methods, so onCreate must run before the first getViewAt
 * for a signed-out user, and onDestroy releases the cursor.
 */
package com.qualenex.thailandholiday.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.qualenex.thailandholiday.R;
import com.qualenex.thailandholiday.adapter.DataAdapter;
import com.qualenex.thailandholiday.adapter.DataHelper_Note;
import com.qualenex.thailandholiday.classes.DataBeans;
import com.qualenex.thailandholiday.classes.Note_Firebase_Model;
import com.qualenex.thailandholiday.classes.mDetails;
import com.qualenex.thailandholiday.classes.utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class GridViewRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    public FirebaseAuth mFirebaseAuth;
    public FirebaseUser mFirebaseUser;
    public DatabaseReference mDatabase;
    /**
     * Day, month and year arrive as strings in the intent extras; mUserId is filled on each
     * getViewAt when a user is signed in.
     */
    public String mUserId,date,year,month,currentDayOfMonth;
    /**
     * Month number from the intent, 1 for January through 12 for December; printMonth shifts it to
     * a zero-based index.
     */
    public int curMonth;
    /**
     * Widget id from the intent's EXTRA_APPWIDGET_ID, or INVALID_APPWIDGET_ID when the extra is
     * absent.
     */
    int ids;
    /**
     * One entry per grid cell in row-major order, leading padding first; it is cleared before
     * every call to printMonth.
     */
    public ArrayList<mDetails> datalist;
    public Context context;
    public Intent intent;
    RemoteViews rv,remoteView;
    DataBeans item;
    DataBeans databeans;
    public DataAdapter dba;
    public DataHelper_Note dbn;
    private int mAppWidgetId;
    // Declare Variables
    Cursor cursor;
    public Calendar _calendar;
    /**
     * Zero-based tables: index 0 is Sunday in weekdays and January in months, matching the shifted
     * month index used by printMonth.
     */
    public static final String[] weekdays = new String[]{"Sun", "Mon", "Tue", "Wed",
            "Thu", "Fri", "Sat"};
    public static final String[] months = {"January", "February", "March",
            "April", "May", "June", "July", "August", "September", "October",
            "November", "December"};
    /**
     * February is listed as 28; printMonth adds the leap day itself.
     */
    public final int[] daysOfMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31,
            30, 31};
    public int daysInMonth, currentWeekDay;
    /**
     * Static, so every factory shares it, and each constructor replaces it with an empty list.
     */
    public static List<String> colorNoteList;
    public utility util;
    /**
     * Reassigned both by the Firebase callback in getViewAt and by getNote when it reads the
     * cached copy.
     */
    public ArrayList<Note_Firebase_Model> noteList = new ArrayList<>();


    /**
     * Reads the widget id and the day, month and year extras. Month is parsed as an integer here
     * and year in printMonth, and a value that does not parse throws NumberFormatException and
     * ends construction. The grid is built once here and again in onCreate.
     */
    public GridViewRemoteViewsFactory(Context applicationContext, Intent intent) {
        this.context = applicationContext;
        util=new utility(this.context);
        colorNoteList=new ArrayList<>();
        rv = new RemoteViews(this.context.getPackageName(), R.layout.month_grid_widget);
        ids = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        currentDayOfMonth=intent.getStringExtra("date");
        month = intent.getStringExtra("month");
        year = intent.getStringExtra("year");
        curMonth=Integer.parseInt(month);
        datalist=new ArrayList<>();
        dba = new DataAdapter(context);
        dbn=new DataHelper_Note(context);
        // Errors from createDB are only printed, and construction goes on.
        try {
            dbn.createDB();
            dba.createDB();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Setup Firebase instances
        mFirebaseAuth = FirebaseAuth.getInstance();
        // Null when nobody is signed in, and that decides whether getNote reads the preference
        // cache or the local cursor. It is read only here, so a sign-in after construction is not
        // seen by this factory.
        mFirebaseUser = mFirebaseAuth.getCurrentUser();
        mDatabase = FirebaseDatabase.getInstance().getReference();
        datalist.clear();
        printMonth(curMonth,Integer.parseInt(year));

    }

    @Override
    public void onCreate() {
        // Rebuilds the cells and opens the note cursor that getNote walks for a signed-out user.
        datalist.clear();
        printMonth(curMonth,Integer.parseInt(year));
        cursor=dbn.getNote();
    }

    @Override
    public void onDataSetChanged() {
        // On a refresh the cell list is rebuilt, and the cursor is closed and reopened so that
        // edited local notes appear.
        datalist.clear();
        printMonth(curMonth,Integer.parseInt(year));
        // Closing before reassigning releases the old cursor; this relies on onCreate having
        // opened one.
        cursor.close();
        cursor=dbn.getNote();
    }

    @Override
    public void onDestroy() {
        // Releases the cursor opened in onCreate or onDataSetChanged.
        cursor.close();
    }

    @Override
    public int getCount() {
        // Padding cells are counted too. With every day found the total is a multiple of seven: 42
        // cells in most months, or 35 when the padded grid holds only 28 cells.
        return datalist.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // Each position gets its own RemoteViews from the month_grid_widget layout, filled in
        // below.
        remoteView = new RemoteViews(context.getPackageName(), R.layout.month_grid_widget);
        mDetails item=datalist.get(position);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "THSarabun.ttf");
        // Padding cells are built with day 0; a day reading "00" leaves the date text blank.
        if(item.getDay().equals("00")){
            remoteView.setTextViewText(R.id.date,"");
        }else {
            remoteView.setTextViewText(R.id.date,item.getDay());
        }
        remoteView.setTextViewText(R.id.tithi,item.getDetails());

        // When signed in, each cell reads the user's notes once. The callback rewrites the
        // cached list in SharedPreferences. getNote below reads that cache synchronously, so
        // this cell may show notes from an earlier fetch.
        if (mFirebaseUser!=null){
            mUserId = mFirebaseUser.getUid();
            mDatabase.child("users").child(mUserId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // The shared list is cleared before refilling, so the cache written below
                    // holds only this snapshot's children.
                    noteList.clear();
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        Note_Firebase_Model note=snapshot.getValue(Note_Firebase_Model.class);
                        // Only the start and end date parts, the colour and the title are copied
                        // into a fresh model before caching.
                        Note_Firebase_Model copy = new Note_Firebase_Model();
                        copy.setDate(note.date);
                        copy.setTodate(note.todate);
                        copy.setMonth(note.month);
                        copy.setTomonth(note.tomonth);
                        copy.setYear(note.year);
                        copy.setToyear(note.toyear);
                        copy.setColor(note.color);
                        copy.setTitle(note.title);
                        noteList.add(copy);
                    }
                    // Overwrites the preference cache that getNote reads for this and later cells.
                    setNoteList(noteList,context);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
        // The year is turned into a string so it can be compared with the dd/MM/yyyy parts inside
        // getNote.
        getNote(item.getDay(),item.getMonth(),""+item.getYear(),R.id.note,context,remoteView);
        // Applies the festival, current-day, Saturday and Sunday styling to the cell's layout,
        // date and event views.
        util.setFestWidget(R.id.grid_widget_layout, R.id.date, R.id.tithi, item.getFest(), item.isCurrent(), item.isSat(), item.isSun(), remoteView);
        return remoteView;
    }

    /**
     * Index is zero-based (0 = January); there is no leap-year adjustment here.
     */
    public int getNumberOfDaysOfMonth(int i) {
        return daysOfMonth[i];
    }

    /**
     * Zero-based month name, 0 for January; an index outside 0..11 throws.
     */
    public static String getMonthAsString(int i) {
        return months[i];
    }

    private String getWeekDayAsString(int i) {
        return weekdays[i];
    }

    /**
     * Print Current Month
     */
    private void printMonth(int mm, int yy) {
        // The number of days in the month.
        mm = mm - 1;
        getMonthAsString(mm);
        // Base length for the zero-based month; February becomes 29 below in leap years.
        daysInMonth = getNumberOfDaysOfMonth(mm);
        // Gregorian Calendar : MINUS 1, because in Gregorian Calendar
        // January is 0, February is 1, ... December is 11 whereas mm is
        // intented to be 1 - 12.
        int prevMonth, prevYear, nextMonth, nextYear;
        // First day of the target month, used for its weekday and for its year's leap status.
        GregorianCalendar gcalendar = new GregorianCalendar(yy, mm, 1);
        // Neighbouring zero-based month and year that are stored in the padding cells. December
        // rolls forward to January of the next year, and January rolls back to December of the
        // previous year.
        if (mm == 11) {
            prevMonth = mm - 1;
            getNumberOfDaysOfMonth(prevMonth);
            nextMonth = 0;
            prevYear = yy;
            nextYear = yy + 1;
        } else if (mm == 0) {
            prevMonth = 11;
            getNumberOfDaysOfMonth(11);
            nextMonth = 1;
            prevYear = yy - 1;
            nextYear = yy;
        } else {
            prevMonth = mm - 1;
            getNumberOfDaysOfMonth(prevMonth);
            nextMonth = mm + 1;
            prevYear = yy;
            nextYear = yy;
        }

        // Weekday of the first day of the month (0 = Sunday)
        int days = gcalendar.get(Calendar.DAY_OF_WEEK) - 1;

        // Uses the GregorianCalendar leap rules; only February (index 1) gains the extra day.
        if (gcalendar.isLeapYear(gcalendar.get(Calendar.YEAR))
                && mm == 1) {
            ++daysInMonth;
        }
        // Counts every cell added; below it decides whether an extra row of seven is appended.
        int count = 0;
        // Empty cells before the first day of the month
        for (int i = 0; i < days; i++) {
            // Leading padding cell: day 0, empty event, festival code 100, and the previous
            // month's index and year.
            mDetails item = new mDetails(0, "", false, 100, false, false, prevMonth, prevYear);
            datalist.add(item);
            count++;
        }
        // Print Days
        for (int i = 1; i <= daysInMonth; i++) {
            ++count;
            try {
                // Looks up the day's event and festival code using 1-based month numbers. Any
                // exception in this block drops that day from the grid, after count has already
                // grown.
                databeans = dba.getdata("" + i, "" + (mm + 1), "" + yy);
                boolean isSun = false;
                // days carries the weekday of day i and counts up without reset, so modulo 7 gives
                // 0 for Sunday and 6 for Saturday. If day 1 is a Wednesday (3), day 4 reaches 6
                // and is flagged Saturday.
                if (days % 7 == 0) {
                    isSun = true;
                }
                boolean isSat = false;
                if (days % 7 == 6) {
                    isSat = true;
                }
                boolean ismonth = false;
                // Marks the cell whose day number equals the intent's date extra; the flag is
                // passed as the cell's current flag.
                if (i == Integer.parseInt(currentDayOfMonth)) {
                    ismonth = true;
                }

                String event = databeans.getN_event();
                int fest = databeans.getN_fest();
                mDetails item = new mDetails(i, event, isSat, fest, ismonth, isSun, mm + 1, yy);
                datalist.add(item);
                days += 1;
            } catch (Exception e) {
            }
        }

        // Empty cells after the last day of the month
        mDetails item = new mDetails(0, "", false, 100, false, false, nextMonth, nextYear);
        // The bound is re-read after each add, so the loop runs until the size is a multiple of
        // seven. From 33 cells it adds two and stops at 35.
        for (int i = 0; i < (datalist.size() % 7); i++) {
            datalist.add(item);
            count += 1;
        }
        // A padded grid of at most 36 counted cells gets seven more cells (i runs from 36 to 42),
        // giving six rows. A 30-day month starting on Sunday grows from 35 to 42 cells.
        if (count <= 36) {
            for (int i = 36; i <= 42; i++) {
                datalist.add(item);
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        return 7;
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, and hasStableIds reports false, since the cells are rebuilt on
        // each refresh.
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the widget host use its default loading view.
        return null;
    }
    /**
     * Sets the note marker on the given image view when a note's inclusive start-to-end range
     * covers the cell's day, month and year strings. Matching is textual against dd/MM/yyyy parts,
     * so the arguments need a two-digit day and month and a four-digit year. If several notes
     * cover the day, the last match in list or cursor order sets the image. A colour matching none
     * of the nine listed colours leaves the image unset.
     */
    public void getNote(String day,String month,String year,int note,Context context,RemoteViews remoteView){
        if (mFirebaseUser!=null) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            try {
                // Reads the cached Firebase list. When the key is absent, the default is a
                // serialized empty list, so nothing is marked; the listener in getViewAt may write
                // newer data after this read.
                noteList = (ArrayList<Note_Firebase_Model>) ObjectSerializer.deserialize(settings.getString("noteList", ObjectSerializer.serialize(new ArrayList<Note_Firebase_Model>())));
                for (int i = 0; i < noteList.size(); i++) {
                    Note_Firebase_Model obj = noteList.get(i);
                    int color = obj.color;
                    String stDate = obj.getDate() + "/" + obj.getMonth() + "/" + obj.getYear();
                    String endDate = obj.todate + "/" + obj.tomonth + "/" + obj.toyear;
                    // Each note is expanded day by day from start to end inclusive, so a three-day
                    // note yields three dd/MM/yyyy strings to compare. An end date before the
                    // start yields none.
                    DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
                    LocalDate datestDate = formatter.parseLocalDate(stDate);
                    LocalDate dateendDate = formatter.parseLocalDate(endDate);
                    while (datestDate.isBefore(dateendDate) || datestDate.isEqual(dateendDate)) {
                        String currentDay = "" + datestDate.toString("dd/MM/yyyy");
                        String[] part = currentDay.split("/");
                        String t_day = "" + part[0];
                        String t_month = "" + part[1];
                        String t_year = "" + part[2];
                        if ((t_day + "-" + t_month + "-" + t_year).equals(day + "-" + month + "-" + year)) {
                            // Stored colours are ARGB ints compared with the app's colour
                            // resources; the matching resource picks the triangle drawable of the
                            // same colour.
                            if (color == context.getResources().getColor(R.color.pink)) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    remoteView.setImageViewResource(R.id.note, R.drawable.note_tringle_pink);
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    remoteView.setImageViewResource(R.id.note, R.drawable.note_tringle_pink);
                                }
                            } else if (color == context.getResources().getColor(R.color.purple)) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    remoteView.setImageViewResource(note, R.drawable.note_tringle_purple);
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    remoteView.setImageViewResource(note, R.drawable.note_tringle_purple);
                                }
                            } else if (color == context.getResources().getColor(R.color.l_green)) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    remoteView.setImageViewResource(note, R.drawable.note_tringle_l_green);
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    remoteView.setImageViewResource(note, R.drawable.note_tringle_l_green);
                                }
                            } else if (color == context.getResources().getColor(R.color.sky_note)) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    remoteView.setImageViewResource(note, R.drawable.note_tringle_sky);
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    remoteView.setImageViewResource(note, R.drawable.note_tringle_sky);
                                }
                            } else if (color == context.getResources().getColor(R.color.yellow)) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    remoteView.setImageViewResource(note, R.drawable.note_tringle_yellow);
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    remoteView.setImageViewResource(note, R.drawable.note_tringle_yellow);
                                }
                            } else if (color == context.getResources().getColor(R.color.saffron)) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    remoteView.setImageViewResource(note, R.drawable.note_tringle_saff);
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    remoteView.setImageViewResource(note, R.drawable.note_tringle_saff);
                                }

                            } else if (color == context.getResources().getColor(R.color.grey)) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    remoteView.setImageViewResource(note, R.drawable.note_tringle_grey);
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    remoteView.setImageViewResource(note, R.drawable.note_tringle_grey);
                                }

                            } else if (color == context.getResources().getColor(R.color.green)) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    remoteView.setImageViewResource(note, R.drawable.note_tringle_green);
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    remoteView.setImageViewResource(note, R.drawable.note_tringle_green);
                                }

                            } else if (color == context.getResources().getColor(R.color.violet)) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    remoteView.setImageViewResource(note, R.drawable.note_tringle_vio);
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    remoteView.setImageViewResource(note, R.drawable.note_tringle_vio);
                                }

                            }
                        }
                        datestDate = datestDate.plusDays(1);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }else {
            // Signed-out path: the shared cursor is rewound for every cell, so each cell scans all
            // local notes.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Local rows hold the start and end day, month and year plus a colour int; the
                // years are read as ints and rebuilt into the same dd/MM/yyyy form.
                String N_day = cursor.getString(cursor.getColumnIndex("n_date"));
                String N_month = cursor.getString(cursor.getColumnIndex("n_month"));
                int N_year = cursor.getInt(cursor.getColumnIndex("n_year"));
                String N_today = cursor.getString(cursor
                        .getColumnIndex("to_date"));
                String N_tomonth = cursor.getString(cursor
                        .getColumnIndex("to_month"));
                int N_toyear = cursor.getInt(cursor
                        .getColumnIndex("to_year"));
                int color = cursor.getInt(cursor
                        .getColumnIndex("color"));
                String notestring = N_day + "/" + N_month + "/" + N_year;
                String todatestring = N_today + "/" + N_tomonth + "/" + N_toyear;
                DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
                LocalDate datestDate = formatter.parseLocalDate(notestring);
                LocalDate dateendDate = formatter.parseLocalDate(todatestring);
                // Uses the same inclusive day walk and text comparison as the signed-in path.
                while (datestDate.isBefore(dateendDate)|| datestDate.isEqual(dateendDate)) {
                    String currentDay = "" + datestDate.toString("dd/MM/yyyy");
                    String[] part = currentDay.split("/");
                    String t_day = "" + part[0];
                    String t_month = "" + part[1];
                    String t_year = "" + part[2];
                    if ((day + "-" + month + "-" + year).equals(t_day + "-" + t_month + "-" + t_year)) {
                        // Uses the same colour-to-drawable mapping as above, applied to the local
                        // row's colour.
                        if (color == context.getResources().getColor(R.color.pink)) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                remoteView.setImageViewResource(note, R.drawable.note_tringle_pink);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                remoteView.setImageViewResource(note, R.drawable.note_tringle_pink);
                            }
                        } else if (color == context.getResources().getColor(R.color.purple)) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                remoteView.setImageViewResource(note, R.drawable.note_tringle_purple);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                remoteView.setImageViewResource(note, R.drawable.note_tringle_purple);
                            }
                        } else if (color == context.getResources().getColor(R.color.l_green)) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                remoteView.setImageViewResource(note, R.drawable.note_tringle_l_green);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                remoteView.setImageViewResource(note,  R.drawable.note_tringle_l_green);
                            }
                        } else if (color == context.getResources().getColor(R.color.sky_note)) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                remoteView.setImageViewResource(note, R.drawable.note_tringle_sky);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                remoteView.setImageViewResource(note, R.drawable.note_tringle_sky);
                            }
                        } else if (color == context.getResources().getColor(R.color.yellow)) {
                            if (Build.VERSION.SDK_INT < 28) {
                                remoteView.setImageViewResource(note, R.drawable.note_tringle_yellow);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                remoteView.setImageViewResource(note, R.drawable.note_tringle_yellow);
                            }
                        } else if (color == context.getResources().getColor(R.color.saffron)) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                remoteView.setImageViewResource(note, R.drawable.note_tringle_saff);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                remoteView.setImageViewResource(note, R.drawable.note_tringle_saff);
                            }
                        } else if (color == context.getResources().getColor(R.color.grey)) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                remoteView.setImageViewResource(note, R.drawable.note_tringle_grey);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                remoteView.setImageViewResource(note, R.drawable.note_tringle_grey);
                            }
                        } else if (color == context.getResources().getColor(R.color.green)) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                remoteView.setImageViewResource(note, R.drawable.note_tringle_green);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                remoteView.setImageViewResource(note, R.drawable.note_tringle_green);
                            }
                        } else if (color == context.getResources().getColor(R.color.violet)) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                remoteView.setImageViewResource(note, R.drawable.note_tringle_vio);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                remoteView.setImageViewResource(note, R.drawable.note_tringle_vio);
                            }
                        }
                    }
                    datestDate = datestDate.plusDays(1);
                }
                // Advances to the next note; the outer loop ends once the cursor passes the last
                // row.
                cursor.moveToNext();
            }

        }
    }
    /**
     * Serializes the whole list with ObjectSerializer under the key noteList and writes it
     * synchronously with commit, replacing the previous cache. If serialization fails, nothing is
     * put, and the commit leaves the old value in place.
     */
    public static void setNoteList(ArrayList<Note_Firebase_Model> note_list,Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor;
        editor = settings.edit();
        try {
            editor.putString("noteList", ObjectSerializer.serialize(note_list));
        } catch (IOException e) {
            e.printStackTrace();
        }
        editor.commit();
    }
    /**
     * Returns the int stored under key in the default preferences, or 0 when it is absent.
     */
    public static int getNoteList(String key,Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList<Note_Firebase_Model> noteList = null;
        try {
            noteList = (ArrayList<Note_Firebase_Model>) ObjectSerializer.deserialize(settings.getString("noteList", ObjectSerializer.serialize(new ArrayList<Note_Firebase_Model>())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return settings.getInt(key, 0);
    }

}
