/*
 * Loads one note for editing and writes the edited note back to the same store. When a Firebase
 * user is signed in, the note comes from the Realtime Database under users/<uid>/<id>; otherwise
 * it comes from the local helper by an integer id. The form shows the title, detail, date range,
 * time, reminder switch and colour, and pickers change the date, time and colour fields. On save,
 * the field text is parsed back into numbers and the note is stored. One alarm per day in the
 * range is then scheduled or cancelled, a device calendar event is optionally inserted, and the
 * static Note.cls picks the screen to return to.
 */
package com.qualenex.thailandholiday.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.qualenex.thailandholiday.R;
import com.qualenex.thailandholiday.adapter.ColorPicker_Adapter;
import com.qualenex.thailandholiday.adapter.DataHelper_Note;
import com.qualenex.thailandholiday.classes.Note_Firebase_Model;
import com.qualenex.thailandholiday.classes.Reminder_recv;
import com.qualenex.thailandholiday.classes.utility;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import me.everything.providers.android.calendar.Calendar;
import me.everything.providers.android.calendar.CalendarProvider;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * The activity is the click listener for the two date fields; onClick compares the clicked view
 * with date and todate to decide which picker to show.
 */
public class Edit_Note extends AppCompatActivity implements View.OnClickListener {
    EditText title, detail, date,todate, time;
    Button edit, color;
    Switch reminder, sync;
    View v_color;
    /**
     * Row id of the note in the local database, read only when no Firebase user is signed in;
     * fire_id holds the Firebase key instead.
     */
    int off_id;
    /**
     * Static, so one value is shared by every instance of this screen. The load step seeds it from
     * the stored note, the colour grid overwrites it, and save reads it.
     */
    public static int selectedTextColor;
    int min, hr;
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    private SimpleDateFormat dateFormatter;
    /**
     * Read from MainActivity once, when this class is loaded, so a later reassignment of
     * MainActivity.util is not seen here.
     */
    public static utility util = MainActivity.util;

    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    int year, day, month;
    /**
     * Taken from MainActivity each time the activity object is constructed; every local read and
     * write on this screen goes through it.
     */
    final DataHelper_Note dba = MainActivity.dbn;
    TimePickerDialog mTimePicker;
    Spinner cal;
    /**
     * Holds the time parsed from the time field during save; its hour and minute go into the note
     * and the alarms.
     */
    Date date_get = null;

    private FirebaseAuth mFirebaseAuth;
    private FirebaseUser mFirebaseUser;
    public String mUserId;
    public DatabaseReference mDatabase;
    /**
     * Key of the note under the signed-in user's node, read from the "ID" extra in Firebase mode.
     */
    String fire_id;
    /**
     * Both pickers are built in onCreate and shown from onClick; they open on today's date, not on
     * the note's stored dates.
     */
    DatePickerDialog fromDatePickerDialog;
    DatePickerDialog toDatePickerDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit__note);
        Toolbar toolbar = findViewById(R.id.action);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false); //hides app title
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView heading = findViewById(R.id.currentMonth);
        heading.setText("Edit Note");
        heading.setTextSize(22f);

        alarmManager
                = (AlarmManager) getSystemService(ALARM_SERVICE);
        title = findViewById(R.id.title);
        detail = findViewById(R.id.detail);
        date = findViewById(R.id.date);
        todate = findViewById(R.id.todate);
        time = findViewById(R.id.time);
        reminder = findViewById(R.id.simpleSwitch);
        sync = findViewById(R.id.syncSwitch);
        // Both date pickers write this day-month-year pattern, and the save step splits the same
        // text on dashes, so the pattern and the split must agree.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        edit = findViewById(R.id.edit);
        color = findViewById(R.id.color);
        v_color = findViewById(R.id.view_color);
        cal = findViewById(R.id.spinCal);

        // A signed-in user selects Firebase mode for both loading and saving; with no user, the
        // local database is used throughout and no interstitial is prepared.
        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseUser = mFirebaseAuth.getCurrentUser();
        if (mFirebaseUser != null) {
            util.InterstitialAds();
            mUserId = mFirebaseUser.getUid();
            mDatabase = FirebaseDatabase.getInstance().getReference();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.ColorPrimaryDark));
        }


        // With no input type the soft keyboard stays closed, so these fields change only through
        // the pickers opened by their click listeners.
        date.setInputType(InputType.TYPE_NULL);
        todate.setInputType(InputType.TYPE_NULL);
        time.setInputType(InputType.TYPE_NULL);
        try {
            if (mFirebaseUser != null) {
                // Firebase mode reads the "ID" extra as a string, while local mode reads the same
                // key as an int.
                final Bundle extras = getIntent().getExtras();
                fire_id = extras.getString("ID");
                mUserId = mFirebaseUser.getUid();
                mDatabase = FirebaseDatabase.getInstance().getReference();

                // One read fills the form, and no listener stays attached to the node afterwards.
                DatabaseReference noteRef = mDatabase.child("users").child(mUserId).child(fire_id);
                noteRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Note_Firebase_Model post = dataSnapshot.getValue(Note_Firebase_Model.class);
                        // A deleted note has no node left to edit.
                        if (post == null) {
                            finish();
                            return;
                        }
                        title.setText(post.title);
                        detail.setText(post.detail);
                        // The parts are joined with dashes so that save can split them back apart.
                        // The start day and month were zero-padded when saved, so day 7 of month 3
                        // shows as 07-03 followed by the year.
                        date.setText(post.date + "-" + post.month + "-" + post.year);
                        todate.setText(post.todate + "-" + post.tomonth + "-" + post.toyear);
                        // java.sql.Time takes an hour from 0 to 23, and "hh:mm a" renders it on a
                        // 12-hour clock, so hour 14 and minute 5 become 02:05 PM, which save
                        // parses back to 14.
                        Time timeValue = new Time(post.hour, post.min, 0);
                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                        String formattedTime = sdf.format(timeValue);
                        time.setText(formattedTime);

                        // parseBoolean returns true only for the text "true" in any case; null or
                        // any other text leaves the switch unchecked.
                        Boolean alarm_enable = Boolean.parseBoolean(post.reminder);
                        if (alarm_enable == true) {
                            reminder.setChecked(true);
                        } else {
                            reminder.setChecked(false);
                        }
                        // The stored colour is an ARGB int, used for both the swatch and the saved
                        // note.
                        selectedTextColor = post.color;
                        v_color.setBackgroundColor(selectedTextColor);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Without the note there is nothing to edit or save.
                        finish();
                    }
                });

            } else {
                // In local mode, a missing extras bundle or an empty cursor throws here and is
                // handled by the catch below.
                final Bundle extras = getIntent().getExtras();
                off_id = extras.getInt("ID");
                // The id is passed as text, and the cursor's first row is taken as the note.
                Cursor data = dba.getdata_note("" + off_id);
                data.moveToPosition(0);
                if (extras != null) {
                    title.setText(data.getString(data.getColumnIndex("note_title")));
                    detail.setText(data.getString(data.getColumnIndex("note_detail")));
                }
                String date1 = data.getString(data.getColumnIndex("n_date")) + "-"
                        + data.getString(data.getColumnIndex("n_month")) + "-" + data.getInt(data.getColumnIndex("n_year"));
                date.setText(date1);
                String date2 = data.getString(data.getColumnIndex("to_date")) + "-"
                        + data.getString(data.getColumnIndex("to_month")) + "-" + data.getInt(data.getColumnIndex("to_year"));
                todate.setText(date2);
                int hour = data.getInt(data.getColumnIndex("note_hour"));
                int min = data.getInt(data.getColumnIndex("note_min"));
                Time timeValue = new Time(hour, min, 0);
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                String formattedTime = sdf.format(timeValue);
                time.setText(formattedTime);
                Boolean alarm_enable = Boolean.parseBoolean(data.getString(data.getColumnIndex("reminder")));
                if (alarm_enable == true) {
                    reminder.setChecked(true);
                } else {
                    reminder.setChecked(false);
                }
                selectedTextColor = data.getInt(data.getColumnIndex("color"));
                // The cursor is closed after the last column has been read.
                data.close();
                v_color.setBackgroundColor(selectedTextColor);
            }
        } catch (Exception e) {
            // Any failure while loading sends the user to the note list. CLEAR_TOP closes the
            // activities above an existing list instance in the task.
            Intent m = new Intent(Edit_Note.this, All_Note.class);
            m.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(m);
        }

        final java.util.Calendar myCalendar = java.util.Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(java.util.Calendar.YEAR, year);
                myCalendar.set(java.util.Calendar.MONTH, monthOfYear);
                myCalendar.set(java.util.Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.FRENCH);
                date.setText(sdf.format(myCalendar.getTime()));
                day = dayOfMonth;
                month = monthOfYear;
                Edit_Note.this.year = year;
            }

        };

        // Opens a 12-hour time picker that starts at the current clock time, not the note's time.
        // The chosen time goes back into the field as hh:mm a text, which save parses.
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final java.util.Calendar c = java.util.Calendar.getInstance();
                int hour = c.get(java.util.Calendar.HOUR_OF_DAY);
                int minute = c.get(java.util.Calendar.MINUTE);

                mTimePicker = new TimePickerDialog(Edit_Note.this, R.style.TimePicker, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        Time timeValue = new Time(selectedHour, selectedMinute, 0);
                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                        String formattedTime = sdf.format(timeValue);
                        time.setText(formattedTime);
                        hr = selectedHour;
                        min = selectedMinute;

                    }
                }, hour, minute, false);//12 hour clock
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });
        // Both date fields route their clicks to this activity's onClick.
        date.setOnClickListener(this);
        todate.setOnClickListener(this);

         //CALENDER SELECTED DATE LISTENER
        java.util.Calendar newCalendar = java.util.Calendar.getInstance();
        // Writes the chosen start date as dd-MM-yyyy. The picker's zero-based month goes into
        // Calendar.set unchanged, so the formatted text shows months counted from 1.
        fromDatePickerDialog = new DatePickerDialog(this,R.style.TimePicker, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                java.util.Calendar newDate = java.util.Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                date.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(java.util.Calendar.YEAR), newCalendar.get(java.util.Calendar.MONTH), newCalendar.get(java.util.Calendar.DAY_OF_MONTH));

        // Works like the start picker but fills the end date field.
        toDatePickerDialog = new DatePickerDialog(this,R.style.TimePicker, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                java.util.Calendar newDate = java.util.Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                todate.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(java.util.Calendar.YEAR), newCalendar.get(java.util.Calendar.MONTH), newCalendar.get(java.util.Calendar.DAY_OF_MONTH));

        //SELECT COLOR
        color.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The chosen colour is also stored in the default shared preferences under
                    // PREF_TEXTCOLOR.
                    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Edit_Note.this);
                    final Dialog dialog = new Dialog(Edit_Note.this);
                    dialog.setTitle("Pick a color");
                    dialog.setContentView(R.layout.color_picker);
                    dialog.show();
                    GridView gridView = dialog.findViewById(R.id.gridViewColors);
                    gridView.setAdapter(new ColorPicker_Adapter(getApplicationContext()));
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // Positions 0 to 8 map row by row onto the 3 by 3 colors table, at row
                            // position/3 and column position%3; position 5, for example, reads
                            // colors[1][2]. A "#" is added in front of each entry before parsing.
                            if (position == 0) {
                                selectedTextColor = Color.parseColor("#" + ColorPicker_Adapter.colors[0][0]);
                            } else if (position == 1) {
                                selectedTextColor = Color.parseColor("#" + ColorPicker_Adapter.colors[0][1]);
                            } else if (position == 2) {
                                selectedTextColor = Color.parseColor("#" + ColorPicker_Adapter.colors[0][2]);
                            } else if (position == 3) {
                                selectedTextColor = Color.parseColor("#" + ColorPicker_Adapter.colors[1][0]);
                            } else if (position == 4) {
                                selectedTextColor = Color.parseColor("#" + ColorPicker_Adapter.colors[1][1]);
                            } else if (position == 5) {
                                selectedTextColor = Color.parseColor("#" + ColorPicker_Adapter.colors[1][2]);
                            } else if (position == 6) {
                                selectedTextColor = Color.parseColor("#" + ColorPicker_Adapter.colors[2][0]);
                            } else if (position == 7) {
                                selectedTextColor = Color.parseColor("#" + ColorPicker_Adapter.colors[2][1]);
                            } else if (position == 8) {
                                selectedTextColor = Color.parseColor("#" + ColorPicker_Adapter.colors[2][2]);
                            } else {
                                // Any other position closes the dialog but still falls through,
                                // saving and showing the colour that was already selected.
                                dialog.dismiss();
                            }
                            editor = sharedPreferences.edit();
                            editor.putInt("PREF_TEXTCOLOR", selectedTextColor);
                            v_color.setBackgroundColor(selectedTextColor);
                            // commit writes synchronously and returns whether the write succeeded.
                            editor.commit();/**To save content**/
                            dialog.dismiss();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //SYNC TO CALENDER
        sync.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each time the switch is checked, the device calendars are reloaded through the
                // calendar provider library. Their display names are listed in the spinner, so a
                // spinner position matches an index in calendars.
                if (isChecked) {
                    cal.setVisibility(View.VISIBLE);
                    CalendarProvider calendarProvider = new CalendarProvider(Edit_Note.this);
                    calendars = calendarProvider.getCalendars().getList();
                    String str[] = new String[calendars.size()];
                    long id[] = new long[calendars.size()];
                    for (int i = 0; i < calendars.size(); i++) {
                        str[i] = calendars.get(i).displayName;
                        id[i] = calendars.get(i).id;
                    }

                    ArrayAdapter aa = new ArrayAdapter(Edit_Note.this, R.layout.spinner_item, str);
                    cal.setAdapter(aa);

                } else {
                    // Unchecking only hides the spinner; itemid keeps its last value.
                    cal.setVisibility(View.INVISIBLE);
                }
            }
        });
        cal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list loaded by the sync switch, and the event insert
                // uses this calendar id.
                itemid = calendars.get(position).id;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // An empty title stops the save with a toast, and nothing is written.
                if (TextUtils.isEmpty(title.getText().toString())) {
                    Toast.makeText(Edit_Note.this, "Enter title !", Toast.LENGTH_LONG).show();

                } else {

                    // The field holds day, month and year joined by dashes, from either the load
                    // step or the picker, so the split yields them in that order.
                    String from = date.getText().toString();
                    final String[] split = from.split("-");
                    String day_selected = "" + split[0];
                    String month_selected = "" + split[1];
                    String year_selected = "" + split[2];

                    int day1 = Integer.parseInt(day_selected);
                    // The start day and month are zero-padded to two digits, so 7 becomes "07".
                    // The end values go through String.valueOf unpadded, so "07" becomes "7".
                    String fromday = String.format("%02d", day1);
                    int month1 = Integer.parseInt(month_selected);
                    String frommonth = String.format("%02d", month1);
                    int fromyear = Integer.parseInt(year_selected);

                    String to = todate.getText().toString();
                    final String[] split1 = to.split("-");
                    String day_selected1 = "" + split1[0];
                    String month_selected1 = "" + split1[1];
                    String year_selected1 = "" + split1[2];

                    int day2 = Integer.parseInt(day_selected1);
                    String today = String.valueOf(day2);
                    int month2 = Integer.parseInt(month_selected1);
                    String tomonth = String.valueOf(month2);
                    int toyear = Integer.parseInt(year_selected1);

////////////////////TIME////////////

                    String time1 = time.getText().toString();
                    // Parses the field's 12-hour text; getHours returns 0 to 23, so "02:05 PM"
                    // gives hours 14 and minutes 5.
                    SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
                    try {
                        date_get = format.parse(time1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    int hours = date_get.getHours();
                    int minutes = date_get.getMinutes();
////////////////////////////////////////////////////////////////////////////////////////
                    String alarm_enable = null;

                    // The reminder flag is kept as the text "true" or "false", matching what the
                    // load step parses.
                    if (reminder.isChecked()) {

                        alarm_enable = "true";
                    } else {

                        alarm_enable = "false";
                    }
                    // The note is written to the same store it was loaded from, keyed by fire_id
                    // or off_id.
                    if (mFirebaseUser != null) {
                        String title_save = title.getText().toString();
                        String detail_save = detail.getText().toString();
                        int color_save = selectedTextColor;

                        // The Firebase model receives the padded start strings and the unpadded
                        // end strings built above.
                        Note_Firebase_Model post=new Note_Firebase_Model(title_save,detail_save,fromday,frommonth,fromyear,today,tomonth,toyear,alarm_enable,hours,minutes,color_save);
                        EditFromFirebase(fire_id,post);
                    } else {
                        // The local helper takes the end day and month as ints rather than
                        // strings.
                        dba.editNote(off_id, fromday, frommonth, fromyear, day2, month2, toyear, hours, minutes,
                                alarm_enable, title.getText().toString(), detail.getText().toString(), selectedTextColor);
                    }

                    // Both dates are rebuilt as dd/MM/yyyy so that Joda-Time can walk the range
                    // one day at a time.
                    String startdate = fromday + "/" + frommonth + "/" + fromyear;
                    String enddate = today + "/" + tomonth + "/" + toyear;
                    DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
                    LocalDate start = formatter.parseLocalDate(startdate);
                    LocalDate end = formatter.parseLocalDate(enddate);
                    // Runs once per day from start to end inclusive. A range from day 7 to day 9
                    // handles three alarms, and an end before the start handles none.
                    while (start.isBefore(end) || start.isEqual(end)) {
                        String currentdate = start.toString("dd/MM/yyyy");

                        String[] split2 = currentdate.split("/");
                        String c_day = "" + split2[0];
                        String c_month = "" + split2[1];
                        String c_year = "" + split2[2];

                        int c_day1 = Integer.parseInt(c_day);
                        int c_month1 = Integer.parseInt(c_month);
                        // Calendar.MONTH is zero-based, so March (3) is stored as 2. The
                        // "date" extra adds the one back.
                        c_month1 = c_month1 - 1;
                        int c_year1 = Integer.parseInt(c_year);

                        // Starts from the current instant and overwrites only the date, hour and
                        // minute.
                        java.util.Calendar calendar = java.util.Calendar.getInstance();
                        calendar.set(java.util.Calendar.DAY_OF_MONTH, c_day1);
                        calendar.set(java.util.Calendar.MONTH, c_month1);
                        calendar.set(java.util.Calendar.YEAR, c_year1);
                        calendar.set(java.util.Calendar.HOUR_OF_DAY, hours);
                        calendar.set(java.util.Calendar.MINUTE, minutes);

                        // Reminder_recv receives the broadcast. For day 5 of month 3 at 9:30, the
                        // request code joins 5, 2, 9 and 30 into 52930; the largest case, 31, 11,
                        // 23, 59, gives 31112359, which still fits in an int.
                        final Intent intent = new Intent(Edit_Note.this, Reminder_recv.class);
                        intent.putExtra("date", "" + c_day1 + "-" + (c_month1 + 1) + "-" + c_year1);
                        intent.putExtra("class", "note");
                        intent.putExtra("title", title.getText().toString());
                        // Firebase mode passes the note key, and local mode passes the row id as
                        // text.
                        intent.putExtra("n_id", mFirebaseUser != null ? fire_id : "" + off_id);
                        // The note and day in the data keep this alarm apart from other notes', as
                        // in Note.
                        intent.setData(Note.reminderData(intent.getStringExtra("n_id"), intent.getStringExtra("date")));
                        // The request code joins day, zero-based month, hour and minute as Note
                        // does, so each day keeps its own alarm, and the deletes and the reminder
                        // switched off cancel it.
                        pendingIntent
                                = PendingIntent.getBroadcast(
                                Edit_Note.this, Integer.parseInt("" + c_day1 + c_month1 + hours + minutes),
                                intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // RTC fires at wall-clock time without waking the device. With the switch
                        // off, the matching pending intent for each day is cancelled instead.
                        if (reminder.isChecked()) {
                            alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent);
                        } else {
                            alarmManager.cancel(pendingIntent);
                        }
                        start = start.plusDays(1);
                    }
                    // Calendar sync runs after the note is saved and uses the start and end dates
                    // at the note's hour and minute.
                    if (sync.isChecked()) {
                        // Asks for calendar read and write access on API 23 and above. The request
                        // is asynchronous, so the check below still sees the permission state from
                        // before any answer.
                        runTimePermissions();

                        java.util.Calendar beginTime = java.util.Calendar.getInstance();
                        // Calendar months are zero-based, so a note starting in month 3 is set
                        // with MONTH 2; the end date below follows the same rule.
                        beginTime.set(fromyear, month1 - 1, day1, hours, minutes);
                        long startMillis = beginTime.getTimeInMillis();
                        java.util.Calendar endTime = java.util.Calendar.getInstance();

                        endTime.set(toyear, month2 - 1, day2, hours, minutes);
                        long endMillis = endTime.getTimeInMillis();

                        TimeZone timeZone = TimeZone.getDefault();
                        ContentResolver cr = getContentResolver();
                        ContentValues values = new ContentValues();
                        values.put(CalendarContract.Events.DTSTART, startMillis);
                        values.put(CalendarContract.Events.DTEND, endMillis);
                        values.put(CalendarContract.Events.TITLE, title.getText().toString());
                        values.put(CalendarContract.Events.DESCRIPTION, detail.getText().toString());
                        // This is the calendar id chosen in the spinner.
                        values.put(CalendarContract.Events.CALENDAR_ID, itemid);
                        values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());

                        // Without write access, this click inserts no event and only requests the
                        // permission.
                        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_CALENDAR)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(Edit_Note.this,
                                    new String[]{Manifest.permission.WRITE_CALENDAR},
                                    MY_PERMISSIONS_REQUEST_CHECK_PERMISSION);
                        } else {
                            // Inserts the event through the calendar content provider, tagged with
                            // the default time zone's id.
                            cr.insert(CalendarContract.Events.CONTENT_URI, values);
                        }
                    }


                    System.out.println("current**" + Note.cls);
                    // Note.cls names the screen to return to after saving: the full list, a month
                    // view or the main screen.
                    if (Note.cls.equalsIgnoreCase("allnote")) {
                        finish();
                        Intent m = new Intent(Edit_Note.this, All_Note.class);
                        m.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(m);

                    } else if (Note.cls.equalsIgnoreCase("viewnote")) {
                        finish();
                        // The month view is reopened for the note's start month and year, passed
                        // as text.
                        Intent m = new Intent(Edit_Note.this, Month_Note.class);
                        m.putExtra("month", "" + frommonth);
                        m.putExtra("year", "" + fromyear);
                        m.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(m);

                    } else if (Note.cls.equalsIgnoreCase("main")) {
                        // Returning to main goes through onBackPressed, which also shows an
                        // interstitial.
                        onBackPressed();
                    }
                    // Notifies the main screen's adapter so that its list reflects the edit.
                    MainActivity.adp.notifyDataSetChanged();

                    Toast.makeText(Edit_Note.this, "Note Updated successfully", Toast.LENGTH_LONG).show();


                }
            }
        });
    }

    //CHECK PERMISSION FOR CALENDER
    public void runTimePermissions() {
        // Runtime permissions exist only from API 23; earlier versions grant them at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {

                // Both permissions are requested together, under the same request code the save
                // step uses.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR}, MY_PERMISSIONS_REQUEST_CHECK_PERMISSION);
            }
        }
    }

    /**
     * Filled when the sync switch is checked; spinner positions index into this list.
     */
    List<Calendar> calendars;
    /**
     * Calendar id for the synced event, set when a spinner item is selected.
     */
    long itemid;
    static final int MY_PERMISSIONS_REQUEST_CHECK_PERMISSION = 1;


    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow only finishes the activity, without the interstitial that the
        // back button shows.
        finish();
        return true;
    }   //BACK BUTTON HANDLER

    @Override
    public void onClick(View view) {
        if (view == date) {
            fromDatePickerDialog.show();
        } else if (view == todate) {
            toDatePickerDialog.show();
        }
    }

    @Override
    public void onBackPressed() {

        // Back finishes the activity first, then shows an interstitial through utility.
        super.onBackPressed();
        utility.displayInterstitial();
    }

    /**
     * Reads the note's node once and, in the callback, replaces the node's whole value with post,
     * so any child not in the model is dropped. With no signed-in user, it does nothing.
     */
    public void EditFromFirebase(final String fire_id, final Note_Firebase_Model post) {
        if (mFirebaseUser != null) {
            mUserId = mFirebaseUser.getUid();
            mDatabase = FirebaseDatabase.getInstance().getReference();

            DatabaseReference noteRef = mDatabase.child("users").child(mUserId).child(fire_id);
            noteRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // setValue runs on the snapshot's own reference, which is the same
                    // users/<uid>/<id> path that was read.
                    dataSnapshot.getRef().setValue(post);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

        }
    }
}
