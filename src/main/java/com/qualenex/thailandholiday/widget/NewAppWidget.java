/*
 * Builds and refreshes a home-screen calendar widget for the current month. onUpdate calls
 * updateAppWidget for each widget id; that method prepares the local database, works out a
 * zero-padded day and month plus the year, and passes them as extras to MonthWidgetService, which
 * fills the grid. It also stores the widget id in the default shared preferences and points both
 * arrow buttons at MainActivity. onReceive recomputes the same date fields on every broadcast and,
 * for the "update" action, rebuilds the views of every instance of this provider. All state lives
 * in static fields shared across calls.
 */
package com.qualenex.thailandholiday.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.qualenex.thailandholiday.R;
import com.qualenex.thailandholiday.activity.MainActivity;
import com.qualenex.thailandholiday.adapter.DataAdapter;
import com.qualenex.thailandholiday.classes.mDetails;
import com.qualenex.thailandholiday.classes.utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Implementation of App Widget functionality.
 */
public class NewAppWidget extends AppWidgetProvider {
    public static ArrayList<mDetails> dataBeansList;
    public static String date;
    public static String month;
    public static int year;

    public static String mUserId;
    public static FirebaseAuth mFirebaseAuth;
    public static FirebaseUser mFirebaseUser;
    public static DatabaseReference mDatabase;

    public static DataAdapter dba;
    public static utility util;
    /**
     * Holds the id most recently handled by updateAppWidget, so after onUpdate loops over several
     * widgets it is the last one.
     */
    public static int widgetId;
    public static String monthHeader;
    public static int currentDayOfMonth;
    public static int currentWeekDay;
    public static Calendar _calendar;
    public static int curMonth;

    /**
     * Of these action strings, onReceive only checks for ACTION_UPDATE.
     */
    public static String ACTION_PREV = "action_prev";
    public static String ACTION_NEXT = "action_next";
    public static String ACTION_UPDATE = "update";
    public static AppWidgetManager appWidgetManager;

    public static void updateAppWidget(final Context context, final AppWidgetManager appWidgetManager, int appWidgetId) {

        // A new adapter and utility are made on every call; if createDB throws IOException, the
        // trace is printed and the update still goes ahead.
        dba = new DataAdapter(context);
        util = new utility(context);

        try {
            dba.createDB();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // date needs to be 2 digits!
        _calendar = Calendar.getInstance(Locale.getDefault());
        // %02d pads single digits, so day 5 becomes "05". Calendar.MONTH counts from zero, hence
        // the +1: March gives 2 and becomes "03".
        date = String.format("%02d", _calendar.get(Calendar.DATE));
        month = String.format("%02d", _calendar.get(Calendar.MONTH) + 1);
        year = _calendar.get(Calendar.YEAR);

        dataBeansList = new ArrayList<>();

        // Parsing "03" gives 3, and getMonthAsString is given the zero-based index 2, so the
        // header reads "<month name>-<year>".
        curMonth = Integer.parseInt(month);
        monthHeader = GridViewRemoteViewsFactory.getMonthAsString(curMonth - 1) + "-" + year;

        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseUser = mFirebaseAuth.getCurrentUser();
        mDatabase = FirebaseDatabase.getInstance().getReference();

        try {

            widgetId = appWidgetId;

            // Construct the RemoteViews object
            Intent mIntent = new Intent(context, MonthWidgetService.class);

            mIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

            mIntent.putExtra("date", date);
            mIntent.putExtra("month", month);
            mIntent.putExtra("year", year+"");
            // Intent equality ignores extras, so a data URI built from the widget id makes each
            // widget's intent distinct and lets each instance get its own adapter.
            mIntent.setData(Uri.fromParts("content", String.valueOf(appWidgetId), null));

            // remember the widgetId so it can be updated later
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor edit = settings.edit();
            edit.putInt("widgetId", widgetId);
            // commit writes synchronously; when several widgets update in one pass, the stored
            // value ends up as the last id.
            edit.commit();

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.new_app_widget);
            remoteViews.setTextViewText(R.id.month, monthHeader);
            remoteViews.setRemoteAdapter(R.id.calendar_grid, mIntent);

            //STARTING THE PREVIOUS BUTTON ACTIVITY
            Intent mainIntent_ = new Intent(context, MainActivity.class);
            // Both arrows use request code 0 with the same target, so they resolve to the same
            // PendingIntent and only open MainActivity; neither one changes the month shown.
            PendingIntent actionPendingIntent_ = PendingIntent.getActivity(context,
                    0, mainIntent_, 0);
            remoteViews.setOnClickPendingIntent(R.id.previous, actionPendingIntent_);

            //STARTING THE NEXT BUTTON ACTIVITY
            Intent mainIntent_next = new Intent(context, MainActivity.class);
            PendingIntent actionPendingIntent_next = PendingIntent.getActivity(context,
                    0, mainIntent_next, 0);
            remoteViews.setOnClickPendingIntent(R.id.next, actionPendingIntent_next);

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // date needs to be 2 digits!
        _calendar = Calendar.getInstance(Locale.getDefault());
        date = String.format("%02d", _calendar.get(Calendar.DATE));
        month = String.format("%02d", _calendar.get(Calendar.MONTH) + 1);
        year = _calendar.get(Calendar.YEAR);

        // Only ACTION_UPDATE rebuilds the views here; every broadcast still reaches
        // super.onReceive below.
        if (intent.getAction().equals(ACTION_UPDATE)) {

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.new_app_widget);

            ComponentName thisWidget = new ComponentName(context, NewAppWidget.class);
            int[] appWidgetIds_ = AppWidgetManager.getInstance(context).getAppWidgetIds(thisWidget);

            // Unlike updateAppWidget, this intent carries no data URI and no widget id extra, so
            // all instances share one adapter intent.
            Intent mIntent = new Intent(context, MonthWidgetService.class);

            mIntent
                    .putExtra("date", "" + date);
            mIntent.putExtra("month", "" + month);
            mIntent.putExtra("year", "" + year);

            updateViews.setRemoteAdapter(R.id.calendar_grid, mIntent);
            // The fresh views also need the month header and the arrows' targets that updateAppWidget sets.
            updateViews.setTextViewText(R.id.month, GridViewRemoteViewsFactory.getMonthAsString(Integer.parseInt(month) - 1) + "-" + year);
            PendingIntent mainPendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);
            updateViews.setOnClickPendingIntent(R.id.previous, mainPendingIntent);
            updateViews.setOnClickPendingIntent(R.id.next, mainPendingIntent);
            // Passing the id array replaces the whole layout for every instance, and the
            // data-changed notice makes the grid's factory reload its cells.
            appWidgetManager.updateAppWidget(appWidgetIds_, updateViews);
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds_, R.id.calendar_grid);

        }
        // super.onReceive dispatches the standard widget broadcasts to onUpdate, onEnabled and
        // onDisabled. It runs after the static date fields have already been refreshed above.
        super.onReceive(context, intent);
    }

}
