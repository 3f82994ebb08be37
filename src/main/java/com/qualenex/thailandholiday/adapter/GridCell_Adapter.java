/*
 * Builds the cells of one month's calendar grid and handles taps on them. The constructor fills a
 * list of mDetails in three parts: blank cells for the weekdays before the 1st, one cell per day
 * carrying its event text and flags read through dba.getdata, and trailing blank cells. getView
 * binds each entry to a screen_gridcell row and calls getNote, which marks the cell with a
 * coloured triangle when a note covers that date; notes come from the signed-in user's Firebase
 * node or, with no user, from the local DataHelper_Note. A tap opens show_popup, a dialog with the
 * day's text, event, note and sunrise and sunset times, and a long tap offers an "Add Note" dialog
 * that starts the Note activity. The context, helpers, Firebase user and popup views live in
 * static fields, so each new adapter's constructor resets them for all instances, and refresh
 * needs show_popup to have created the popup views first.
 */
package com.qualenex.thailandholiday.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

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
import com.qualenex.thailandholiday.activity.Note;
import com.qualenex.thailandholiday.activity.Search_City;
import com.qualenex.thailandholiday.classes.DataBeans;
import com.qualenex.thailandholiday.classes.Note_Firebase_Model;
import com.qualenex.thailandholiday.classes.mDetails;
import com.qualenex.thailandholiday.classes.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class GridCell_Adapter extends BaseAdapter {

    /**
     * Indexed from 0, so getMonthAsString(0) is "January"; an index of 12 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    private final List<mDetails> list;
    /**
     * Index 0 is Sunday, the same 0-based order printMonth gets by subtracting one from
     * Calendar.DAY_OF_WEEK.
     */
    private final String[] weekdays = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    /**
     * February holds 28 here; printMonth adds the leap day itself, so getNumberOfDaysOfMonth(1)
     * returns 28 in every year.
     */
    private final int[] daysOfMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    private final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy");
    /**
     * databeans is overwritten by every getdata call in printMonth, printdate, show_popup and
     * refresh, so it holds whichever date was read last; dba, dbn and util are replaced by each
     * constructor and shared by all adapters.
     */
    public static DataBeans databeans;
    public static DataAdapter dba;
    /**
     * Set by the long-click handler to the pressed cell's "day-month-year" string.
     */
    String date_month_year;
    /**
     * curdayeng, curday and detail are views of the current page, assigned by the click handlers
     * right before printdate writes to them; printdate needs detail and curday to be non-null.
     */
    public static TextView curdayeng;
    public static TextView curday;
    public static TextView detail;
    private static int year;
    /**
     * Static, so the newest adapter's context is the one show_popup, refresh and getNote use for
     * resources, preferences and starting activities, even when show_popup is handed a different
     * context.
     */
    private static Context _context;
    public static DataHelper_Note dbn;
    public static utility util;

    /**
     * Holds the date and time at construction; printMonth compares each day with its day, month
     * and year to flag today's cell.
     */
    Calendar calendar;
    /**
     * The page that holds the detail, day and txteng views the click handlers look up.
     */
    View pageView;

    /**
     * The popup dialog and its views are created by show_popup and reused by refresh, which writes
     * to them without looking them up again.
     */
    static Dialog dialog;
    static TextView daystr, datestr, dayeng, event, note, n_detail, rutu, sunset, sunrise;
    static String dateStr, tag_date;

    /**
     * Last sunrise and sunset computed, as 24-hour "H:mm" strings from the sunrise library, before
     * they are reformatted for display.
     */
    static String officialSunrise;
    static String officialSunset;
    /**
     * mFirebaseUser decides the note source everywhere in this class: non-null means the Firebase
     * node users/<uid>, null means the local note database.
     */
    public static DatabaseReference mDatabase;
    public static FirebaseUser mFirebaseUser;
    public static FirebaseAuth mFirebaseAuth;
    public static String mUserId;

    /**
     * Filled by printMonth, including the extra leap day for February.
     */
    private int daysInMonth;
    private int currentDayOfMonth;
    /**
     * Holds Calendar.DAY_OF_WEEK of today, from 1 (Sunday) to 7; printMonth declares a local of
     * the same name that counts from 0.
     */
    private int currentWeekDay;
    private String curMonth;
    GridView grid;

    /**
     * month is 1-based (printMonth subtracts one). The grid cells are built here, once; the
     * adapter never rebuilds list afterwards.
     */
    public GridCell_Adapter(Context context, int month, int year, View view, GridView grid) {
        GridCell_Adapter._context = context;
        this.pageView = view;
        this.list = new ArrayList<mDetails>();
        calendar = Calendar.getInstance();
        setCurrentDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
        setCurrentWeekDay(calendar.get(Calendar.DAY_OF_WEEK));
        this.grid = grid;
        GridCell_Adapter.year = year;

        // The helpers have to exist before printMonth runs, because printMonth reads every day
        // through dba.getdata.
        util = new utility(_context);
        dbn = new DataHelper_Note(_context);
        dba = new DataAdapter(_context);
        printMonth(month, year);

        // Find Number of Events
        findNumberOfEventsPerMonth(year, month);
        // The signed-in user is read once here; getNote, show_popup and refresh keep using this
        // value until another adapter is constructed.
        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseUser = mFirebaseAuth.getCurrentUser();


    }


    /**
     * Fills list with the month's cells: leading blanks, one cell per day, then trailing blanks up
     * to whole rows of seven. mm arrives 1-based and yy is the full year.
     */
    private void printMonth(int mm, int yy) {


        // From here mm is 0-based, as GregorianCalendar expects, so January is 0 and December is
        // 11.
        mm = mm - 1;

        getMonthAsString(mm);
        daysInMonth = getNumberOfDaysOfMonth(mm);
        GregorianCalendar cal = new GregorianCalendar(yy, mm, 1);

        // Previous Month days
        getNumberOfDaysOfMonth(mm == 11 ? mm - 1 : mm == 0 ? 11 : mm - 1);

        // Blank cells before the 1st belong to the previous month and those after the last day to
        // the next one; January looks back to the prior year and December forward to the next,
        // e.g. mm 11 in 2024 gives nextMonth 0 and nextYear 2025.
        int prevYear = mm == 0 ? (yy - 1) : yy;
        int nextYear = mm == 11 ? (yy + 1) : (mm == 0 ? yy : yy);

        // Gregorian Calendar : Minus 1, Because Jan = 0, not 1
        int nextMonth = mm == 11 ? 0 : (mm == 0 ? 1 : mm + 1);
        int prevMonth = mm == 11 ? mm - 1 : (mm == 0 ? 11 : mm - 1);

        // Number of leading blank cells, Sunday first: a month whose 1st is a Wednesday has
        // DAY_OF_WEEK 4, so three blanks fill Sun to Tue.
        int currentWeekDay = cal.get(GregorianCalendar.DAY_OF_WEEK) - 1;
        boolean leapYear = cal.isLeapYear(cal.get(GregorianCalendar.YEAR));
        // mm + 1 == 2 selects February, which gets 29 days in a leap year instead of the table's
        // 28.
        if (leapYear && mm + 1 == 2) {
            ++daysInMonth;
        }

        // Counts leading cells, every day in the loop (x++ runs before the lookup, so failed days
        // still count) and the cells of the first trailing loop.
        int x = 0;

        // Blank cells use day 0 and fest 100, with the sat, current and sun flags false.
        for (int i = 0; i < currentWeekDay; i++) {
            mDetails details = new mDetails(0, "", false, 100, false, false, prevMonth, prevYear);
            list.add(details);
            x++;
        }

        for (int i = 1; i <= daysInMonth; i++) {
            x++;
            try {
                // Day and month are passed without zero padding, e.g. the 5th of March 2024 reads
                // ("5", "3", "2024").
                databeans = dba.getdata("" + i, "" + (mm + 1), "" + yy);

                // currentWeekDay starts at the 1st's weekday and grows by one per day, so modulo 7
                // gives 0 on Sundays and 6 on Saturdays; with the 1st on a Wednesday (3), the 5th
                // reaches 7, and 7 % 7 == 0 marks it Sunday.
                boolean isSun = (currentWeekDay % 7 == 0) ? true : false;
                boolean isSat = (currentWeekDay % 7 == 6) ? true : false;
                // True for a single cell at most: today's day number in today's month and year.
                boolean isCurrent = (i == getCurrentDayOfMonth() && mm == calendar.get(Calendar.MONTH) && yy == calendar.get(Calendar.YEAR)) ? true : false;

                String n_event = databeans.getN_event();
                int n_fest = databeans.getN_fest();

                mDetails details = new mDetails(i, n_event, isSat, n_fest, isCurrent, isSun, (mm + 1), yy);
                list.add(details);
                // When getdata or the getters throw, the empty catch skips this day: no cell is
                // added and the weekday counter does not advance.
                currentWeekDay++;
            } catch (Exception e) {
            }

        }

        // One mDetails instance is shared by every trailing cell.
        mDetails details = new mDetails(0, "", false, 100, false, false, nextMonth, nextYear);
        // list.size() is re-read on each pass, so the loop runs until the size is a multiple of 7:
        // a list of 30 cells gets 5 more and ends at 35, while 28 cells get none.
        for (int k = 0; k < list.size() % 7; k++) {
            list.add(details);
            x++;
        }
        // When every lookup succeeded x equals the list size, so 28 or 35 cells take this branch;
        // y runs from 36 to 42, adding 7 cells, so 35 cells become 42, six full rows.
        if (x <= 36) {
            for (int y = 36; y <= 42; y++) {
                list.add(details);
            }
        }
    }

    private HashMap<String, Integer> findNumberOfEventsPerMonth(int year,
                                                                int month) {

        return new HashMap<String, Integer>();
    }

    public static String getMonthAsString(int i) {
        return months[i];
    }

    private String getWeekDayAsString(int i) {
        return weekdays[i];
    }

    /**
     * i is 0-based; index 1 always yields 28, without the leap-year adjustment printMonth makes.
     */
    public int getNumberOfDaysOfMonth(int i) {
        return daysOfMonth[i];
    }

    /**
     * Positions run from 0 to getCount() - 1 over the cells printMonth built.
     */
    @Override
    public mDetails getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Binds one cell: day number and tags, event text, styling through util.setFest, and the note
     * marker from getNote. It also registers the grid's click and long-click listeners again on
     * each call.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        View row = convertView;
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; the ViewHolder travels with the
        // row in its tag.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.screen_gridcell, parent, false);
            holder = new ViewHolder();
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // The three views are looked up on each bind, whether the row is new or recycled.
        holder.gridcell = row.findViewById(R.id.day_event);
        holder.myday = row.findViewById(R.id.num_events_per_day);
        holder.imgnote = row.findViewById(R.id.Imgnote);

        grid.setFocusable(false);
        mDetails details = list.get(position);

        try {

            // Blank cells, whose day reads "00", show no number.
            if (details.getDay().equals("00")) {
                holder.myday.setText("");
            } else {
                holder.myday.setText("" + details.getDay());
            }
            // Tag "day-month-year" built from the cell's own fields, e.g. "05-03-2024".
            holder.myday.setTag(details.getDay() + "-" + details.getMonth() + "-" + details.getYear());
            holder.gridcell.setText(details.getDetails());
        } catch (Exception e) {
        }
        // The cell's fest value and the current, Saturday and Sunday flags go to util.setFest
        // along with both text views and the row.
        util.setFest(holder.gridcell, holder.myday, details.getFest(), details.isCurrent(), details.isSat(), details.isSun(), row);

        // Built from the displayed text, so a blank cell's tag starts with "-" followed by month
        // and year.
        holder.gridcell.setTag(holder.myday.getText() + "-" + details.getMonth() + "-" + details.getYear());

        // Sets the note marker on this cell. When a user is signed in, this reads the notes once
        // from Firebase every time the cell is bound, so the update arrives later, not during
        // this call.
        try {
            getNote(details.getDay(), details.getMonth(), "" + details.getYear(), holder.imgnote);
        } catch (Exception e) {
            Toast.makeText(_context, "" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // setOnItemLongClickListener replaces the previous listener, so the one set by the last
        // bound cell handles long taps on any cell; its position argument is the pressed cell, not
        // the one being bound.
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                mDetails details = list.get(position);
                // The date is built from the two-digit day and month, e.g. "05-03-2024". It is stored in
                // utility.clickdate, which the "Add Note" button reads when it is pressed.
                date_month_year = details.getDay() + "-" + details.getMonth()
                        + "-" + details.getYear();
                tag_date = date_month_year;
                utility.clickdate = tag_date;

                // Split on "-" into day, month and year for printdate.
                String[] calc = date_month_year.split("-");

                try {
                    dateFormatter.parse(date_month_year);
                } catch (ParseException e) {
                }
                try {
                    // printdate writes to the detail and curday fields, looked up here on this
                    // page, as the click handler below does.
                    detail = pageView.findViewById(R.id.detail);
                    curday = pageView.findViewById(R.id.day);
                    printdate("" + calc[0], "" + calc[1], "" + calc[2]);
                } catch (Exception e) {
                }


                // The dialog has a positive "Add Note" button, with no negative button; the
                // message shows the chosen date.
                AlertDialog.Builder builder = new AlertDialog.Builder(_context);

                builder.setPositiveButton("Add Note", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Note.cls is set to "main" before the activity starts, and the date extra
                        // carries the string stored in utility.clickdate above.
                        Note.cls = "main";
                        Intent i = new Intent(_context, Note.class);
                        i.putExtra("date", utility.clickdate);
                        _context.startActivity(i);
                    }
                });

                // The dialog's buttons exist only once it is shown, so the positive button's
                // colour is set after show(); getButton returns null before that.
                final AlertDialog dialog = builder.create();

                LayoutInflater mInflater = (LayoutInflater) _context.getSystemService(_context.LAYOUT_INFLATER_SERVICE);
                View customTitleView = mInflater.inflate(R.layout.custom_titlebar, null);

                dialog.setCustomTitle(customTitleView);
                dialog.setMessage("" + utility.clickdate);
                dialog.show();
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor
                        (ContextCompat.getColor(_context, R.color.ColorPrimary));


                // Returning true consumes the long tap, so the item click listener does not also
                // fire for it.
                return true;

            }
        });


        // Like the long-click listener, this is replaced on every bind and reads the pressed cell
        // from list by position.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The day is padded to two digits ("5" becomes "05") to match the dd part of the
                // popup's "dd-MM-yyyy" parsing; the month is already two-digit.
                mDetails details = list.get(position);

                // Worked example: day "5" parses to 5 and formats back to "05", giving
                // "05-03-2024"; a blank cell's "00" stays "00", and show_popup then ends in its
                // own catch because Joda rejects day 0.
                String day_str = "" + details.getDay();
                int day = Integer.parseInt(day_str);

                String date = String.format("%02d", day) + "-" + details.getMonth() + "-" + details.getYear();
                String[] calc = date.split("-");

                try {
                    dateFormatter.parse(date);
                } catch (ParseException e) {
                }
                try {
                    detail = pageView.findViewById(R.id.detail);
                    curday = pageView.findViewById(R.id.day);
                    curdayeng = pageView.findViewById(R.id.txteng);
                    // show_popup catches its own exceptions, so printdate still updates the page
                    // even when the popup could not be shown.
                    show_popup("" + calc[0], "" + calc[1], "" + calc[2], _context);
                    printdate("" + calc[0], "" + calc[1], "" + calc[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return row;
    }

    /**
     * Writes the chosen date as "date-mth-year" into detail and that day's n_day text from the
     * database into curday, in the bold Sarabun font from util. The click handlers assign detail
     * and curday first.
     */
    public void printdate(String date, String mth, String year) {

        detail.setText(date + "-" + mth + "-" + year);
        databeans = dba.getdata("" + date, "" + mth, "" + year);

        curday.setText(databeans.getN_day());
        curday.setTypeface(util.font_sarabun_B);
    }

    /**
     * Fills and shows the day dialog for the given date: database text for the day, rutu and
     * event, sunrise and sunset for the stored location, and the note covering that date. Any
     * exception inside is caught, printed and answered with a "Sorry! Data Not Available" toast,
     * and when it happens before dialog.show() no dialog appears.
     */
    public static void show_popup(String day, String month, String year,
                                  Context context) {
        try {

            // day and month must be the two-digit form, e.g. "05", "03", because they are also
            // parsed below with the dd-MM-yyyy patterns.
            databeans = dba.getdata("" + day, "" + month, "" + year);

            System.out.println("databeans**.." + databeans.getN_day() + " "
                    + databeans.getN_rutu());

            // A new dialog is created on each call and replaces the static one, so refresh always
            // updates the most recently opened popup.
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_popup);
            dateStr = day + "-" + month + "-" + year;
            rutu = dialog.findViewById(R.id.daksin);
            event = dialog.findViewById(R.id.event);
            note = dialog.findViewById(R.id.Note);
            n_detail = dialog.findViewById(R.id.detail);
            daystr = dialog.findViewById(R.id.txtday);
            dayeng = dialog.findViewById(R.id.txteng);
            datestr = dialog.findViewById(R.id.txtdate);
            sunset = dialog.findViewById(R.id.sunset);
            sunrise = dialog.findViewById(R.id.sunrise);
            ImageView img = dialog.findViewById(R.id.add_but);
            LinearLayout Linear_event = dialog.findViewById(R.id.Linear_event);

            // The typeface is loaded from the app assets on each call, through the static _context
            // rather than the context argument.
            Typeface tf = Typeface.createFromAsset(_context.getAssets(),
                    "THSarabun.ttf");
            sunset.setTypeface(tf);
            sunrise.setTypeface(tf);
            datestr.setText(day + "-" + month + "-" + year);
            DateTimeFormatter pattern = DateTimeFormat.forPattern("dd-MM-yyyy");

            LocalDate d = pattern.parseLocalDate(datestr.getText().toString());
            String day_cur = d.dayOfWeek().getAsText(Locale.ENGLISH).substring(
                    0, 3);

            daystr.setText(""
                    + databeans.getN_day());

            rutu.setText(databeans.getN_rutu());
            event.setText(databeans.getN_event());

            // An empty event string hides the whole event row.
            if (databeans.getN_event().length() == 0)
                Linear_event.setVisibility(View.GONE);

            // If the date cannot be parsed, the stack trace is printed and cal keeps today's date,
            // so the sun times below are for today.
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            try {
                cal.setTime(df.parse(day + "-" + month + "-" + year));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Latitude and longitude are read as the raw long bits of a double; the defaults are
            // encoded the same way, so missing keys decode exactly to the given numbers. The key
            // spelled "longtitude" has to match the one used where the value is saved.
            SharedPreferences prefs = _context.getSharedPreferences("MyPrefsLoc", Context.MODE_PRIVATE);

            double latitude = Double.longBitsToDouble(prefs.getLong("latitude", Double.doubleToRawLongBits(13.7248936)));
            double longtitude = Double.longBitsToDouble(prefs.getLong("longtitude", Double.doubleToRawLongBits(100.4930261)));

            // Search_City holds the shared location; refresh reads it from there on later calls.
            Search_City.latitude = latitude;
            Search_City.longitude = longtitude;
            Location location = new Location(Search_City.latitude, Search_City.longitude);
            // Sun times are computed in Search_City.timezone, whatever the device's own time zone.
            SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(location, Search_City.timezone);

            officialSunrise = calculator.getOfficialSunriseForDate(cal);
            officialSunset = calculator.getOfficialSunsetForDate(cal);

            // The library returns 24-hour text such as "18:05"; parsing with "H:mm" and formatting
            // with "hh:mm aa" turns it into "06:05 PM" in an English locale. If parsing fails, the
            // Date stays null and format throws, which ends in the outer catch.
            Date _24HourDt_set = null, _24HourDt_rise = null;
            try {
                SimpleDateFormat _24HourSDF = new SimpleDateFormat("H:mm");
                _24HourDt_set = _24HourSDF.parse(officialSunset);
                _24HourDt_rise = _24HourSDF.parse(officialSunrise);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            sunrise.setText("" + new SimpleDateFormat("hh:mm aa").format(_24HourDt_rise));
            sunset.setText("" + new SimpleDateFormat("hh:mm aa").format(_24HourDt_set));
            // Signed-in users get their notes from Firebase, otherwise from the local note
            // database; the Firebase branch fills the note text later, after the dialog is shown.
            if (mFirebaseUser != null) {
                mUserId = mFirebaseUser.getUid();

                mDatabase = FirebaseDatabase.getInstance().getReference();

                // Reads the whole user node once, for this popup's date.
                mDatabase.child("users").child(mUserId).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // Each child of users/<uid> is one note with a start date (date, month,
                        // year) and an end date (todate, tomonth, toyear).
                        Iterable<DataSnapshot> snapshotIterator = dataSnapshot.getChildren();

                        // Default text, replaced below when a note covers the selected date
                        note.setText("No notes");
                        n_detail.setText("");

                        // All notes are checked and each match overwrites the text, so when
                        // several notes cover the date the last one read is shown.
                        for (DataSnapshot noteSnapshot : snapshotIterator) {

                            Note_Firebase_Model model = noteSnapshot.getValue(Note_Firebase_Model.class);

                            String datestr = model.date + "/" + model.month + "/" + model.year;
                            String todatestr = model.todate + "/" + model.tomonth + "/" + model.toyear;


                            // A note's fields are joined as "dd/MM/yyyy" and parsed; a note whose
                            // fields do not parse throws inside the callback.
                            DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
                            LocalDate startDate = formatter.parseLocalDate(datestr);
                            LocalDate endDate = formatter.parseLocalDate(todatestr);
                            // Walks every day from start to end inclusive: a note from 30/01/2024
                            // to 02/02/2024 visits 30/01, 31/01, 01/02 and 02/02, so a popup for
                            // 01-02-2024 matches on the third step.
                            for (LocalDate date = startDate; date.isBefore(endDate)
                                    || date.isEqual(endDate); date = date.plusDays(1)) {

                                // Both sides are compared as strings, so a match needs day and
                                // month written the same way: both are zero-padded ("05", "03").
                                String input = date.toString("dd/MM/yyyy");

                                String[] calc = input.split("/");

                                String dd = "" + calc[0];
                                String mm = "" + calc[1];
                                String yy = "" + calc[2];


                                // The popup's "day-month-year" string is compared with the walked
                                // date, e.g. "01-02-2024" equals "01" + "-" + "02" + "-" + "2024".
                                if ((day + "-" + month + "-" + year).equals(dd + "-" + mm + "-" + yy)) {

                                    note.setText(model.title);
                                    n_detail.setText(model.detail);

                                }

                            }

                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });


            } else {
                int i = 0;
                Cursor cu = dbn.get_note(day, month, year);
                if (cu.getCount() != 0) {

                    String title = cu.getString(cu.getColumnIndex("note_title"));
                    String task = cu.getString(cu.getColumnIndex("note_detail"));
                    String mdate = cu.getString(cu.getColumnIndex("n_date"));
                    String mmonth = cu.getString(cu.getColumnIndex("n_month"));
                    int myear = cu.getInt(cu.getColumnIndex("n_year"));
                    String todate = cu.getString(cu.getColumnIndex("to_date"));
                    String tomonth = cu.getString(cu.getColumnIndex("to_month"));
                    int toyear = cu.getInt(cu.getColumnIndex("to_year"));
                    int hour = cu.getInt(cu.getColumnIndex("note_hour"));
                    int min = cu.getInt(cu.getColumnIndex("note_min"));
                    String reminder = cu.getString(cu.getColumnIndex("reminder"));

                    i = dbn.getid(mdate, mmonth, myear, todate, tomonth, toyear, hour, min, reminder, title, task);

                    Cursor c = dbn.getdata_note("" + i);
                    c.moveToPosition(0);
                    c.close();

                } else {

                    // "No notes" is the default when no note row is found for this exact date; the
                    // scan below can still replace it with a note whose range covers the date.
                    note.setText("No notes");
                    n_detail.setText("");

                }
                cu.close();

                // Scans every stored note and checks whether its start-to-end range covers the
                // popup's date, in the same inclusive way as the Firebase branch.
                Cursor cur = dbn.getNote();
                cur.moveToFirst();

                // On an empty cursor moveToFirst finds no row and isAfterLast is true, so the loop
                // does not run.
                while (!cur.isAfterLast()) {

                    String mdate = cur.getString(cur.getColumnIndex("n_date"));
                    String mmonth = cur.getString(cur.getColumnIndex("n_month"));
                    int myear = cur.getInt(cur.getColumnIndex("n_year"));
                    String todate = cur.getString(cur.getColumnIndex("to_date"));
                    String tomonth = cur.getString(cur.getColumnIndex("to_month"));
                    int toyear = cur.getInt(cur.getColumnIndex("to_year"));

                    String datestr = mdate + "/" + mmonth + "/" + myear;
                    String todatestr = todate + "/" + tomonth + "/" + toyear;

                    DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
                    LocalDate startDate = formatter.parseLocalDate(datestr);
                    LocalDate endDate = formatter.parseLocalDate(todatestr);
                    for (LocalDate date = startDate; date.isBefore(endDate)
                            || date.isEqual(endDate); date = date.plusDays(1)) {

                        String input = date.toString("dd/MM/yyyy");

                        String[] calc = input.split("/");

                        String dd = "" + calc[0];
                        String mm = "" + calc[1];
                        String yy = "" + calc[2];


                        if ((day + "-" + month + "-" + year).equals(dd + "-" + mm + "-" + yy)) {

                            // Each matching row overwrites the text, so the last covering row in
                            // the cursor wins.
                            note.setText(cur.getString(cur.getColumnIndex("note_title")));
                            n_detail.setText(cur.getString(cur.getColumnIndex("note_detail")));

                        }

                    }
                    cur.moveToNext();
                }
                cur.close();

            }
            // The add button opens the Note activity with the popup's date text, after setting
            // Note.cls to "main" as the long-click dialog does.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Note.cls = "main";
                    Intent intent = new Intent(_context, Note.class);
                    // datestr here is the static date TextView of the popup, not the local strings
                    // of the same name in the loops above.
                    intent.putExtra("date", datestr.getText());
                    _context.startActivity(intent);
                }
            });

            // Shown only after every view is filled and the listener is set; in the Firebase
            // branch the note text can still change afterwards, when the data arrives.
            dialog.show();

        } catch (Exception e) {

            e.printStackTrace();
            Toast.makeText(context, "Sorry! Data Not Available", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Refills the popup opened by show_popup for another date without creating a new dialog. It
     * writes to the static popup views, so it needs show_popup to have run, and unlike show_popup
     * it has no outer catch, so a failure propagates to the caller.
     */
    public static void refresh(String day, String month, String year) {

        dateStr = day + "-" + month + "-" + year;
        datestr.setText(day + "-" + month + "-" + year);
        databeans = dba.getdata("" + day, "" + month, "" + year);
        daystr.setText(databeans.getN_day());
        DateTimeFormatter pattern = DateTimeFormat.forPattern("dd-MM-yyyy");
        LocalDate d = pattern.parseLocalDate(datestr.getText().toString());
        String day_cur = d.dayOfWeek().getAsText(Locale.ENGLISH).substring(0, 3);
        // English weekday abbreviation followed by a separator, e.g. "Wed | " for 01-02-2024.
        dayeng.setText(day_cur + " | ");
        rutu.setText(databeans.getN_rutu());
        event.setText(databeans.getN_event());

        // Two single reads are started. The first one selects notes whose date field equals day
        // exactly, and the second one scans all notes for one whose range covers the date.
        if (mFirebaseUser != null) {
            mUserId = mFirebaseUser.getUid();
            mDatabase = FirebaseDatabase.getInstance().getReference();
            // Sets "No notes" when no note has this start day, or when one with this start day has
            // a different month; a note with the same day, month and year leaves the text as it
            // is.
            mDatabase.child("users").child(mUserId).orderByChild("date").equalTo(day)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (dataSnapshot.getValue() != null) {
                                Iterable<DataSnapshot> snapshotIterator = dataSnapshot.getChildren();
                                for (DataSnapshot noteSnapshot : snapshotIterator) {

                                    Note_Firebase_Model model = noteSnapshot.getValue(Note_Firebase_Model.class);
                                    // Month and year are compared as strings, so "3" and "03" do
                                    // not match.
                                    if (("" + model.month).equals(month)) {
                                        if (("" + model.year).equals(year)) {

                                        }

                                    } else {
                                        note.setText("No notes");
                                        n_detail.setText("");
                                    }
                                }
                            } else {

                                note.setText("No notes");
                                n_detail.setText("");
                            }

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
            // Same inclusive range walk as show_popup's; here a matching note sets the title and
            // detail, and a child for which exists() is false resets them.
            mDatabase.child("users").child(mUserId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Iterable<DataSnapshot> snapshotIterator = dataSnapshot.getChildren();

                    for (DataSnapshot noteSnapshot : snapshotIterator) {
                        if (noteSnapshot.exists()) {

                            Note_Firebase_Model model = noteSnapshot.getValue(Note_Firebase_Model.class);

                            String datestr = model.date + "/" + model.month + "/" + model.year;
                            String todatestr = model.todate + "/" + model.tomonth + "/" + model.toyear;


                            DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
                            LocalDate startDate = formatter.parseLocalDate(datestr);
                            LocalDate endDate = formatter.parseLocalDate(todatestr);
                            for (LocalDate date = startDate; date.isBefore(endDate)
                                    || date.isEqual(endDate); date = date.plusDays(1)) {

                                String input = date.toString("dd/MM/yyyy");

                                String[] calc = input.split("/");

                                String dd = "" + calc[0];
                                String mm = "" + calc[1];
                                String yy = "" + calc[2];


                                if ((day + "-" + month + "-" + year).equals(dd + "-" + mm + "-" + yy)) {

                                    note.setText(model.title);
                                    n_detail.setText(model.detail);

                                }

                            }


                        } else {
                            note.setText("No notes");
                            n_detail.setText("");
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        } else {
            // Same local-database path as in show_popup: "No notes" when no row has this exact
            // date, then a scan of all notes for one whose range covers it.
            int i = 0;
            Cursor cu = dbn.get_note(day, month, year);
            if (cu.getCount() != 0) {

                String title = cu.getString(cu.getColumnIndex("note_title"));
                String task = cu.getString(cu.getColumnIndex("note_detail"));
                String mdate = cu.getString(cu.getColumnIndex("n_date"));
                String mmonth = cu.getString(cu.getColumnIndex("n_month"));
                int myear = cu.getInt(cu.getColumnIndex("n_year"));
                String todate = cu.getString(cu.getColumnIndex("to_date"));
                String tomonth = cu.getString(cu.getColumnIndex("to_month"));
                int toyear = cu.getInt(cu.getColumnIndex("to_year"));
                int hour = cu.getInt(cu.getColumnIndex("note_hour"));
                int min = cu.getInt(cu.getColumnIndex("note_min"));
                String reminder = cu.getString(cu.getColumnIndex("reminder"));

                i = dbn.getid(mdate, mmonth, myear, todate, tomonth, toyear, hour, min, reminder, title, task);

                Cursor c = dbn.getdata_note("" + i);
                c.moveToPosition(0);
                c.close();

            } else {

                note.setText("No notes");
                n_detail.setText("");

            }
            cu.close();

            Cursor cur = dbn.getNote();
            cur.moveToFirst();

            while (!cur.isAfterLast()) {

                String mdate = cur.getString(cur.getColumnIndex("n_date"));
                String mmonth = cur.getString(cur.getColumnIndex("n_month"));
                int myear = cur.getInt(cur.getColumnIndex("n_year"));
                String todate = cur.getString(cur.getColumnIndex("to_date"));
                String tomonth = cur.getString(cur.getColumnIndex("to_month"));
                int toyear = cur.getInt(cur.getColumnIndex("to_year"));

                String datestr = mdate + "/" + mmonth + "/" + myear;
                String todatestr = todate + "/" + tomonth + "/" + toyear;

                DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
                LocalDate startDate = formatter.parseLocalDate(datestr);
                LocalDate endDate = formatter.parseLocalDate(todatestr);
                for (LocalDate date = startDate; date.isBefore(endDate)
                        || date.isEqual(endDate); date = date.plusDays(1)) {

                    String input = date.toString("dd/MM/yyyy");

                    String[] calc = input.split("/");

                    String dd = "" + calc[0];
                    String mm = "" + calc[1];
                    String yy = "" + calc[2];


                    if ((day + "-" + month + "-" + year).equals(dd + "-" + mm + "-" + yy)) {

                        note.setText(cur.getString(cur.getColumnIndex("note_title")));
                        n_detail.setText(cur.getString(cur.getColumnIndex("note_detail")));

                    }

                }
                cur.moveToNext();
            }
            cur.close();

        }

        // If the date cannot be parsed, cal stays at today and the sun times below are for today.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        try {
            cal.setTime(df.parse(day + "-" + month + "-" + year));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Uses the location that show_popup last stored in Search_City. The catch reloads the
        // location from preferences, with show_popup's defaults, and then tries again.
        try {

            Location location = new Location(Search_City.latitude, Search_City.longitude);
            SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(location, Search_City.timezone);
            officialSunrise = calculator.getOfficialSunriseForDate(cal);
            officialSunset = calculator.getOfficialSunsetForDate(cal);
        } catch (Exception e) {


            SharedPreferences prefs = _context.getSharedPreferences("MyPrefsLoc", Context.MODE_PRIVATE);
            Search_City.latitude = Double.longBitsToDouble(prefs.getLong("latitude", Double.doubleToRawLongBits(13.7248936)));

            Search_City.longitude = Double.longBitsToDouble(prefs.getLong("longtitude", Double.doubleToRawLongBits(100.4930261)));

            Location location = new Location(Search_City.latitude, Search_City.longitude);
            SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(location, Search_City.timezone);

            officialSunrise = calculator.getOfficialSunriseForDate(cal);
            officialSunset = calculator.getOfficialSunsetForDate(cal);

        }
        // Same conversion as in show_popup, e.g. "6:12" becomes "06:12 AM" in an English locale; a
        // parse failure leaves null, and the format calls below then throw out of refresh.
        Date _24HourDt_set = null, _24HourDt_rise = null;
        try {
            SimpleDateFormat _24HourSDF = new SimpleDateFormat("H:mm");
            _24HourDt_set = _24HourSDF.parse(officialSunset);
            _24HourDt_rise = _24HourSDF.parse(officialSunrise);
        } catch (ParseException e) {

            e.printStackTrace();
        }

        sunrise.setText("" + new SimpleDateFormat("hh:mm aa").format(_24HourDt_rise));
        sunset.setText("" + new SimpleDateFormat("hh:mm aa").format(_24HourDt_set));
    }


    public int getCurrentDayOfMonth() {
        return currentDayOfMonth;
    }

    public void setCurrentDayOfMonth(int currentDayOfMonth) {
        this.currentDayOfMonth = currentDayOfMonth;
    }

    /**
     * Set by the constructor to Calendar.DAY_OF_WEEK of today, from 1 for Sunday to 7.
     */
    public void setCurrentWeekDay(int currentWeekDay) {
        this.currentWeekDay = currentWeekDay;
    }

    public int getCurrentWeekDay() {
        return currentWeekDay;
    }

    /**
     * Holds the cell's event text view, day number view and note marker image, stored in the row's
     * tag.
     */
    private class ViewHolder {
        TextView myday;
        TextView gridcell;
        ImageView imgnote;
    }

    public String getcurMonth() {
        return curMonth;
    }

    public void setcurMonth(String curMonth) {
        this.curMonth = curMonth;
    }

    /**
     * Sets a coloured triangle on img when some note covers the given date. The note's stored
     * colour int is compared with each colour resource, and an unknown colour leaves the
     * background unchanged. When a user is signed in, this happens asynchronously in a listener
     * that reads the notes once.
     */
    public void getNote(final String day, final String month, String year, final ImageView img) {
        // The user's whole note node is read once per call, and getView makes one call for each
        // cell it binds.
        if (mFirebaseUser != null) {
            mUserId = mFirebaseUser.getUid();

            mDatabase = FirebaseDatabase.getInstance().getReference();

            mDatabase.child("users").child(mUserId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Iterable<DataSnapshot> snapshotIterator = dataSnapshot.getChildren();

                    for (DataSnapshot noteSnapshot : snapshotIterator) {

                        Note_Firebase_Model model = noteSnapshot.getValue(Note_Firebase_Model.class);

                        // The colour is stored as an int and compared exactly with each colour
                        // resource, e.g. a note saved with R.color.pink's int gets
                        // note_tringle_pink.
                        int color = model.color;

                        String datestr = model.date + "/" + model.month + "/" + model.year;
                        String todatestr = model.todate + "/" + model.tomonth + "/" + model.toyear;


                        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
                        LocalDate startDate = formatter.parseLocalDate(datestr);
                        LocalDate endDate = formatter.parseLocalDate(todatestr);
                        // Inclusive walk from the note's start to its end date, one day per step,
                        // as in show_popup.
                        for (LocalDate date = startDate; date.isBefore(endDate)
                                || date.isEqual(endDate); date = date.plusDays(1)) {

                            String input = date.toString("dd/MM/yyyy");

                            String[] calc = input.split("/");

                            String dd = "" + calc[0];
                            String mm = "" + calc[1];
                            String yy = "" + calc[2];


                            // When several notes cover the date, each match sets the background
                            // again, so the last one read decides the colour.
                            if ((day + "-" + month + "-" + year).equals(dd + "-" + mm + "-" + yy)) {
                                // Below JELLY_BEAN (API 16) View.setBackground does not exist, so
                                // setBackgroundDrawable is used there; from API 16 on,
                                // setBackground is used.
                                int sdk_note = Build.VERSION.SDK_INT;
                                // The first colour in this chain that equals the note's colour
                                // picks the drawable; no match leaves the background as it was.
                                if (color == _context.getResources().getColor(R.color.pink)) {
                                    if (sdk_note < Build.VERSION_CODES.JELLY_BEAN) {
                                        img.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.note_tringle_pink));
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        img.setBackground(_context.getResources().getDrawable(R.drawable.note_tringle_pink));
                                    }


                                } else if (color == _context.getResources().getColor(R.color.purple)) {

                                    if (sdk_note < Build.VERSION_CODES.JELLY_BEAN) {
                                        img.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.note_tringle_purple));
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        img.setBackground(_context.getResources().getDrawable(R.drawable.note_tringle_purple));
                                    }

                                } else if (color == _context.getResources().getColor(R.color.l_green)) {


                                    if (sdk_note < Build.VERSION_CODES.JELLY_BEAN) {
                                        img.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.note_tringle_l_green));
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        img.setBackground(_context.getResources().getDrawable(R.drawable.note_tringle_l_green));
                                    }

                                } else if (color == _context.getResources().getColor(R.color.sky_note)) {


                                    if (sdk_note < Build.VERSION_CODES.JELLY_BEAN) {
                                        img.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.note_tringle_sky));
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        img.setBackground(_context.getResources().getDrawable(R.drawable.note_tringle_sky));
                                    }


                                } else if (color == _context.getResources().getColor(R.color.yellow)) {


                                    if (sdk_note < Build.VERSION_CODES.JELLY_BEAN) {
                                        img.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.note_tringle_yellow));
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        img.setBackground(_context.getResources().getDrawable(R.drawable.note_tringle_yellow));
                                    }


                                } else if (color == _context.getResources().getColor(R.color.saffron)) {

                                    if (sdk_note < Build.VERSION_CODES.JELLY_BEAN) {
                                        img.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.note_tringle_saff));
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        img.setBackground(_context.getResources().getDrawable(R.drawable.note_tringle_saff));
                                    }


                                } else if (color == _context.getResources().getColor(R.color.grey)) {


                                    if (sdk_note < Build.VERSION_CODES.JELLY_BEAN) {
                                        img.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.note_tringle_grey));
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        img.setBackground(_context.getResources().getDrawable(R.drawable.note_tringle_grey));
                                    }

                                } else if (color == _context.getResources().getColor(R.color.green)) {

                                    if (sdk_note < Build.VERSION_CODES.JELLY_BEAN) {
                                        img.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.note_tringle_green));
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        img.setBackground(_context.getResources().getDrawable(R.drawable.note_tringle_green));
                                    }


                                } else if (color == _context.getResources().getColor(R.color.violet)) {

                                    if (sdk_note < Build.VERSION_CODES.JELLY_BEAN) {
                                        img.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.note_tringle_vio));
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        img.setBackground(_context.getResources().getDrawable(R.drawable.note_tringle_vio));
                                    }


                                }


                            }
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });


        } else {
            // Without a signed-in user the same check runs over every row of the local note table.
            Cursor cur = dbn.getNote();
            cur.moveToFirst();

            // An empty cursor is after its last row at once, so no row is checked and the image
            // keeps its background.
            while (!cur.isAfterLast()) {

                String mdate = cur.getString(cur.getColumnIndex("n_date"));
                String mmonth = cur.getString(cur.getColumnIndex("n_month"));
                int myear = cur.getInt(cur.getColumnIndex("n_year"));
                String todate = cur.getString(cur.getColumnIndex("to_date"));
                String tomonth = cur.getString(cur.getColumnIndex("to_month"));
                int toyear = cur.getInt(cur.getColumnIndex("to_year"));

                // The colour column holds the same kind of int as the Firebase model's color,
                // compared with the resources below.
                int color = cur.getInt(cur.getColumnIndex("color"));

                String datestr = mdate + "/" + mmonth + "/" + myear;
                String todatestr = todate + "/" + tomonth + "/" + toyear;

                DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
                LocalDate startDate = formatter.parseLocalDate(datestr);
                LocalDate endDate = formatter.parseLocalDate(todatestr);
                for (LocalDate date = startDate; date.isBefore(endDate)
                        || date.isEqual(endDate); date = date.plusDays(1)) {

                    String input = date.toString("dd/MM/yyyy");

                    String[] calc = input.split("/");

                    String dd = "" + calc[0];
                    String mm = "" + calc[1];
                    String yy = "" + calc[2];

                    if ((day + "-" + month + "-" + year).equals(dd + "-" + mm + "-" + yy)) {


                        // Same colour-to-drawable mapping and API-level split as the Firebase
                        // branch above.
                        if (color == _context.getResources().getColor(R.color.pink)) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                img.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.note_tringle_pink));
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                img.setBackground(_context.getResources().getDrawable(R.drawable.note_tringle_pink));
                            }


                        } else if (color == _context.getResources().getColor(R.color.purple)) {

                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                img.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.note_tringle_purple));
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                img.setBackground(_context.getResources().getDrawable(R.drawable.note_tringle_purple));
                            }

                        } else if (color == _context.getResources().getColor(R.color.l_green)) {


                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                img.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.note_tringle_l_green));
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                img.setBackground(_context.getResources().getDrawable(R.drawable.note_tringle_l_green));
                            }

                        } else if (color == _context.getResources().getColor(R.color.sky_note)) {


                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                img.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.note_tringle_sky));
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                img.setBackground(_context.getResources().getDrawable(R.drawable.note_tringle_sky));
                            }


                        } else if (color == _context.getResources().getColor(R.color.yellow)) {


                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                img.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.note_tringle_yellow));
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                img.setBackground(_context.getResources().getDrawable(R.drawable.note_tringle_yellow));
                            }


                        } else if (color == _context.getResources().getColor(R.color.saffron)) {

                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                img.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.note_tringle_saff));
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                img.setBackground(_context.getResources().getDrawable(R.drawable.note_tringle_saff));
                            }


                        } else if (color == _context.getResources().getColor(R.color.grey)) {


                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                img.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.note_tringle_grey));
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                img.setBackground(_context.getResources().getDrawable(R.drawable.note_tringle_grey));
                            }

                        } else if (color == _context.getResources().getColor(R.color.green)) {

                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                img.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.note_tringle_green));
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                img.setBackground(_context.getResources().getDrawable(R.drawable.note_tringle_green));
                            }


                        } else if (color == _context.getResources().getColor(R.color.violet)) {

                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                img.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.note_tringle_vio));
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                img.setBackground(_context.getResources().getDrawable(R.drawable.note_tringle_vio));
                            }


                        }


                    }
                }
                // The cursor is closed after the loop ends.
                cur.moveToNext();
            }
            cur.close();

        }

    }

    /**
     * Items have no ids of their own, so the position serves as the id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
