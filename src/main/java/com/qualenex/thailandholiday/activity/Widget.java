/*
 * Drives a home-screen widget that shows today's date, its English weekday, an event text from
 * DataAdapter, sunrise and sunset for a saved location, and a note whose date range covers today.
 * onUpdate builds one RemoteViews per widget id, filling it from the local databases and the
 * sunrise calculator, and then pushes it. When a user is signed in, a one-time Firebase read also
 * starts; it finishes later and writes through setNote or setNotFound. Those two methods depend on
 * the static views and con that onUpdate leaves behind. The nested UpdateTimeService is started by
 * onEnabled and by every update; it listens for time broadcasts and reruns onUpdate on a fresh
 * Widget for all placed widgets.
 */
package com.qualenex.thailandholiday.activity;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;
import com.qualenex.thailandholiday.R;
import com.qualenex.thailandholiday.adapter.DataAdapter;
import com.qualenex.thailandholiday.adapter.DataHelper_Note;
import com.qualenex.thailandholiday.classes.DataBeans;
import com.qualenex.thailandholiday.classes.Note_Firebase_Model;
import com.qualenex.thailandholiday.classes.utility;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Widget extends AppWidgetProvider {
    /**
     * Holds the RemoteViews built most recently in the onUpdate loop; setNote and setNotFound push
     * this one object to every widget id, so with several widgets the Firebase result is applied
     * to the views built last.
     */
    public static RemoteViews views;
    /**
     * Recreated on every onUpdate along with dbn.
     */
    public static DataAdapter dba;
    public static DataHelper_Note dbn;
    public static utility util;
    /**
     * Today's row from dba, whose event text fills the event view.
     */
    public static DataBeans databeans;
    /**
     * Hold the calculator's time strings, which are parsed below with the "H:mm" pattern.
     */
    static String officialSunrise;
    static String officialSunset;
    AppWidgetManager appWidgetUpdate;
    /**
     * Context from the latest onUpdate, kept because setNote and setNotFound run later from the
     * Firebase callback and have no context of their own.
     */
    public static Context con;
    private static Calendar calendar;
    /**
     * Set at the start of each onUpdate: date and month are zero-padded to two digits, so day 5 of
     * March gives "05" and "03", and they join with year into the dd-MM-yyyy key that every note
     * comparison uses.
     */
    private static String date, month, dateInStr;
    private static int year;

    //---------------------------------------FireBase----------------------------------------------
    private FirebaseAuth mFirebaseAuth;
    private FirebaseUser mFirebaseUser;
    /**
     * Set only on the signed-in path, just before the Firebase read.
     */
    public String mUserId;
    public DatabaseReference mDatabase;
    //---------------------------------------------------------------------------------------------

    public Widget() {
        super();
    }

    // Called when the first widget instance is added: start the time service
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        final Intent timerServiceIntent = new Intent(context,
                UpdateTimeService.class);
        context.startService(timerServiceIntent);
    }

    // Called when the last widget instance is removed: stop the time service
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        final Intent timerServiceIntent = new Intent(context,
                UpdateTimeService.class);
        context.stopService(timerServiceIntent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // When the array is empty, the loop below does not run and no widget is touched.
        final int N = appWidgetIds.length;
        dba = new DataAdapter(context);
        dbn = new DataHelper_Note(context);
        // Copies both databases, in case the app has never been opened. The calendar's is copied
        // only while missing, so the time service's update each minute does not write it again.
        try {
            dbn.createDB();
            // Checks for the database file named "calendar" in the app's database directory before
            // copying.
            if (!context.getDatabasePath("calendar").exists()) {
                dba.createDB();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        util = new utility(context);
        con = context;
        appWidgetUpdate = appWidgetManager;
        calendar = Calendar.getInstance(Locale.getDefault());
        date = String.format("%02d", calendar.get(Calendar.DATE)); //date
        // Calendar.MONTH counts from zero, so March arrives as 2 and becomes "03" after adding 1
        // and padding.
        int monthNumber = 1 + calendar.get(Calendar.MONTH); //month
        month = String.format("%02d", monthNumber);
        year = calendar.get(Calendar.YEAR); //year

        //---------------------------------Firebase: check whether a user is signed in---------------------
        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseUser = mFirebaseAuth.getCurrentUser();
        //----------------------------------------------------------------------------------------------


        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            // A fresh RemoteViews for each widget id, stored in the static field that setNote and
            // setNotFound reuse.
            views = new RemoteViews(context.getPackageName(), R.layout.widget);

            final Intent startActivityIntent = new Intent(context,
                    MainActivity.class);
            // Every widget uses request code 0 and the same intent, so all of them resolve to one
            // shared PendingIntent that opens MainActivity.
            final PendingIntent startActivityPendingIntent = PendingIntent
                    .getActivity(context, 0, startActivityIntent, 0);
            views.setOnClickPendingIntent(R.id.l1, startActivityPendingIntent);

            // Day, month and year are passed as strings, with the year converted by concatenation.
            databeans = dba.getdata("" + date, "" + month, "" + year);

            dateInStr = "" + date + "-" + month + "-" + year;

            DateTimeFormatter dayFormatter = DateTimeFormat.forPattern("dd-MM-yyyy");
            LocalDate start = dayFormatter.parseLocalDate("" + date + "-" + month + "-" + year);
            // The weekday name is always in English, whatever the device locale is.
            String strDate = start.dayOfWeek().getAsText(Locale.ENGLISH);

            //Set date and weekday name in English
            views.setTextViewText(R.id.txtdate, "" + date + "-" + month + "-" + year);
            views.setTextViewText(R.id.txteng, strDate);
            views.setTextViewText(R.id.event, databeans.getN_event());

            // Calculate and set sunset and sunrise time
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            try {
                calendar.setTime(dateFormat.parse(date + "-" + month + "-" + year));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Saved location, with a default when none is stored
            SharedPreferences prefs = context.getSharedPreferences("MyPrefsLoc", Context.MODE_PRIVATE);
            // Coordinates are stored as the raw long bits of a double and are turned back with
            // longBitsToDouble; the fallback values apply only when a key is absent.
            double latitude = Double.longBitsToDouble(prefs.getLong("latitude", (Double.doubleToRawLongBits(23.242))));
            double longitude = Double.longBitsToDouble(prefs.getLong("longtitude", (Double.doubleToRawLongBits(69.6669))));


            // These values are written into Search_City's static fields, so they replace whatever
            // location that class held; the calculator below also reads its timezone.
            Search_City.latitude = latitude;
            Search_City.longitude = longitude;


            Location location = new Location(Search_City.latitude, Search_City.longitude);
            SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(location, Search_City.timezone);
            officialSunrise = calculator.getOfficialSunriseForDate(calendar);
            officialSunset = calculator.getOfficialSunsetForDate(calendar);


            Date dateSunset = null, dateSunrise = null;
            try {
                // Parsing the "H:mm" output gives a Date that carries only a time of day, which is
                // then printed in 12-hour form; for example, "18:05" becomes "06:05" with the
                // locale's PM marker.
                SimpleDateFormat displayFormat = new SimpleDateFormat("H:mm");
                dateSunset = displayFormat.parse(officialSunset);
                dateSunrise = displayFormat.parse(officialSunrise);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            views.setTextViewText(R.id.sunrise, "" + new SimpleDateFormat("hh:mm aa").format(dateSunrise));
            views.setTextViewText(R.id.sunset, "" + new SimpleDateFormat("hh:mm aa").format(dateSunset));


            mFirebaseAuth = FirebaseAuth.getInstance();
            mFirebaseUser = mFirebaseAuth.getCurrentUser();

            // Firebase access
            if (mFirebaseUser != null) {
                mUserId = mFirebaseUser.getUid();
                mDatabase = FirebaseDatabase.getInstance().getReference();
                // Reads the user's notes once per update and writes the widget through setNote or
                // setNotFound.
                mDatabase.child("users").child(mUserId).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // Each child of the user's node is read as one note.
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            Note_Firebase_Model model = snapshot.getValue(Note_Firebase_Model.class);
                            // Formats date
                            String startDate = model.date + "/" + model.month + "/" + model.year;
                            String endDate = model.todate + "/" + model.tomonth + "/" + model.toyear;
                            DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
                            LocalDate startDateLocal = formatter.parseLocalDate(startDate);
                            LocalDate endDateLocal = formatter.parseLocalDate(endDate);

                            // Walks the range one day at a time with both ends included; for
                            // example, a range from day 28 to day 30 checks three days.
                            while (startDateLocal.isBefore(endDateLocal) || startDateLocal.isEqual(endDateLocal)) {
                                String raw = startDateLocal.toString("dd/MM/yyyy");
                                String[] array = raw.split("/");
                                String rangeDay = "" + array[0];
                                String rangeMonth = "" + array[1];
                                String rangeYear = "" + array[2];

                                // Show the note when the day in its range is today
                                if ((date + "-" + month + "-" + year).equals(rangeDay + "-" + rangeMonth + "-" + rangeYear)) {
                                    // The return leaves onDataChange, so the first note whose
                                    // range covers today wins and later notes are not examined.
                                    setNote(model.title, model.detail);
                                    return;
                                } else {
                                    // Runs for every day that is not today, and each call pushes
                                    // an update to all widgets; a later match overwrites it.
                                    setNotFound();
                                }
                                startDateLocal = startDateLocal.plusDays(1);
                            }
                        }


                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            } else {
                //-----------------------------Find Note/Based on sqlite---------------------------------------------
                Cursor cursor = dbn.get_note("" + date, "" + month, "" + year);
                if (cursor.getCount() == 0) {
                    views.setTextViewText(R.id.Note, "Note not found");
                    views.setTextViewText(R.id.detail, "");
                } else {
                    String note_title = cursor.getString(cursor
                            .getColumnIndex("note_title"));
                    String note_detail = cursor.getString(cursor.getColumnIndex("note_detail"));

                    String n_date = cursor.getString(cursor.getColumnIndex("n_date"));
                    String n_month = cursor.getString(cursor
                            .getColumnIndex("n_month"));
                    int n_year = cursor.getInt(cursor
                            .getColumnIndex("n_year"));

                    String to_date = cursor.getString(cursor.getColumnIndex("to_date"));
                    String to_month = cursor.getString(cursor.getColumnIndex("to_month"));
                    int to_year = cursor.getInt(cursor.getColumnIndex("to_year"));

                    int note_hour = cursor.getInt(cursor.getColumnIndex("note_hour"));
                    int note_min = cursor.getInt(cursor.getColumnIndex("note_min"));

                    String reminder = cursor.getString(cursor.getColumnIndex("reminder"));

                    int nn_id = dbn.getid(n_date, n_month, n_year, to_date, to_month, to_year, note_hour, note_min, reminder, note_title, note_detail);
                    Cursor notecur = dbn.getdata_note("" + nn_id);

                    notecur.moveToPosition(0);
                    notecur.close();
                }
                cursor.close();

            }

            //-----------------------------Find Note/Based on sqlite---------------------------------------------
            Cursor notecur_note = dbn.getNote();
            notecur_note.moveToFirst();
            // Visits every stored note, starting from the first row.
            while (notecur_note.isAfterLast() == false) {

                String n_date_note = notecur_note.getString(notecur_note.getColumnIndex("n_date"));
                String n_month_note = notecur_note.getString(notecur_note
                        .getColumnIndex("n_month"));
                int n_year_note = notecur_note.getInt(notecur_note
                        .getColumnIndex("n_year"));

                String to_date_note = notecur_note.getString(notecur_note.getColumnIndex("to_date"));
                String to_month_note = notecur_note.getString(notecur_note.getColumnIndex("to_month"));
                int to_year_note = notecur_note.getInt(notecur_note.getColumnIndex("to_year"));

                String startDate = n_date_note + "/" + n_month_note + "/" + n_year_note;
                String endDate = to_date_note + "/" + to_month_note + "/" + to_year_note;
                DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
                LocalDate startDateLocal = formatter.parseLocalDate(startDate);
                LocalDate endDateLocal = formatter.parseLocalDate(endDate);

                while (startDateLocal.isBefore(endDateLocal) || startDateLocal.isEqual(endDateLocal)) {
                    String raw = startDateLocal.toString("dd/MM/yyyy");
                    String[] array = raw.split("/");
                    String rangeDay = "" + array[0];
                    String rangeMonth = "" + array[1];
                    String rangeYear = "" + array[2];

                    // The scan does not stop at a match, so when several notes cover today the
                    // last matching row is shown.
                    if ((date + "-" + month + "-" + year).equals(rangeDay + "-" + rangeMonth + "-" + rangeYear)) {
                        views.setTextViewText(R.id.Note, notecur_note.getString(notecur_note.getColumnIndex("note_title")));
                        views.setTextViewText(R.id.detail, notecur_note.getString(notecur_note.getColumnIndex("note_detail")));
                    }
                    startDateLocal = startDateLocal.plusDays(1);
                }
                notecur_note.moveToNext();
            }
            notecur_note.close();
            // The service intent has no action, so a service that is already running only runs
            // onStartCommand, which does not call updateTime; this keeps updateTime, which calls
            // onUpdate, from looping back into itself.
            context.startService(new Intent(context, UpdateTimeService.class));
            // Pushes the views for this one id, after both the local scan and the signed-out
            // lookup have written them.
            appWidgetManager.updateAppWidget(appWidgetId, views);

        }

    }

    /**
     * Does nothing when no onUpdate has built views yet; otherwise it writes the note and pushes
     * the same views to every instance of this provider.
     */
    public void setNote(String title, String detail) {
        if (views != null) {
            views.setTextViewText(R.id.Note, title);
            views.setTextViewText(R.id.detail, detail);

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(con);
            ComponentName componentName = new ComponentName(con.getPackageName(), getClass().getName());

            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            appWidgetManager.updateAppWidget(appWidgetIds, views);
        }
    }

    /**
     * Mirrors setNote with fixed text, and is likewise a no-op until views exists.
     */
    private void setNotFound() {
        if (views != null) {
            views.setTextViewText(R.id.Note, "Note not found");
            views.setTextViewText(R.id.detail, "");

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(con);
            ComponentName componentName = new ComponentName(con.getPackageName(), getClass().getName());

            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            appWidgetManager.updateAppWidget(appWidgetIds, views);
        }
    }

    // Turns an implicit service intent into an explicit one when exactly one service matches
    public static Intent createExplicitFromImplicitIntent(Context context,
                                                          Intent implicitIntent) {
        // Returns null unless exactly one service matches; the copy keeps the implicit intent's
        // contents and adds the resolved component.
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent,
                0);
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    /**
     * A started service with no binding: while it runs, each time broadcast calls updateTime,
     * which rebuilds every widget.
     */
    public static final class UpdateTimeService extends Service {
        // Action that triggers a time update when sent to this service
        static final String UPDATE_TIME = "com.hindi.calender.activity.Widget.UPDATE_TIME";
        static final String mTimeFormat = "hh:mm a";
        /**
         * Static, so the filter is filled once when the class loads and is shared by every service
         * instance.
         */
        private static final IntentFilter mIntentFilter = new IntentFilter();

        static {
            // Time broadcasts, received by the receiver registered at runtime
            mIntentFilter.addAction(Intent.ACTION_TIME_TICK);
            mIntentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            mIntentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        }

        /**
         * ACTION_TIME_TICK is sent each minute and reaches only receivers registered at runtime,
         * which is why this receiver is registered in onCreate rather than declared in the
         * manifest.
         */
        private final BroadcastReceiver mTimeChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateTime();
            }
        };
        private Calendar mCalendar;

        @Override
        public void onCreate() {
            super.onCreate();
            // mCalendar is created before the receiver is registered, so updateTime never finds it
            // null.
            mCalendar = Calendar.getInstance();
            // Paired with the unregister call in onDestroy; both happen once per service instance.
            registerReceiver(mTimeChangedReceiver, mIntentFilter);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            unregisterReceiver(mTimeChangedReceiver);
        }


        @Override
        public int onStartCommand(Intent intent, int flag, int startId) {
            super.onStartCommand(intent, flag, startId);
            if (intent != null) {
                if (UPDATE_TIME.equals(intent.getAction())) {
                    updateTime();
                }
            }
            // If the system kills the service, it is restarted and the last intent is delivered
            // again.
            return Service.START_REDELIVER_INTENT;
        }

        @Override
        public IBinder onBind(Intent intent) {
            // Returns null, so other components cannot bind to this service and can only start it.
            return null;
        }

        private void updateTime() {
            mCalendar.setTimeInMillis(System.currentTimeMillis());

            DateFormat dateFormat = new DateFormat();
            dateFormat.format(mTimeFormat, mCalendar);
            // Names the Widget provider, so getAppWidgetIds returns every placed widget of this
            // app.
            final ComponentName serviceName = new ComponentName(this,
                    Widget.class);
            AppWidgetManager appWidgetManager = AppWidgetManager
                    .getInstance(this);
            // Rebuilds every widget with today's content, as the periodic update does.
            new Widget().onUpdate(this, appWidgetManager, appWidgetManager.getAppWidgetIds(serviceName));
        }


    }
}
