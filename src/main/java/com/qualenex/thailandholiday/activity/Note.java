/*
 * Builds a form for creating a note with a title, detail, date range, time of day, color and two
 * switches, and saves it when the save button is tapped. Saving writes the note to Firebase under
 * the signed-in user's id, or to the local DataHelper_Note store when nobody is signed in, and the
 * id it gets back is attached to every reminder. With the reminder switch on, one alarm is set for
 * each day of the range; with the sync switch on, one event is inserted into the device calendar
 * picked in the spinner. The sync choice is kept under "sync_google" in the MyPrefsLoc
 * preferences, and the picked color lives in the static selectedTextColor, so it carries over to
 * the next note. After saving, the static cls decides where the screen goes, and the widget grid
 * and MainActivity's adapter are told to reload.
 */
package com.qualenex.thailandholiday.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CalendarContract.Events;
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
import android.widget.ImageView;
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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.qualenex.thailandholiday.R;
import com.qualenex.thailandholiday.adapter.ColorPicker_Adapter;
import com.qualenex.thailandholiday.adapter.DataHelper_Note;
import com.qualenex.thailandholiday.adapter.GridCell_Adapter;
import com.qualenex.thailandholiday.classes.Note_Firebase_Model;
import com.qualenex.thailandholiday.classes.Reminder_recv;
import com.qualenex.thailandholiday.classes.utility;
import com.qualenex.thailandholiday.widget.NewAppWidget;

import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import me.everything.providers.android.calendar.CalendarProvider;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Listens itself for clicks on the two date fields and for changes of the sync switch; the time
 * field, color button, spinner and save button get their own anonymous listeners in onCreate.
 */
public class Note extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Both calendar permissions, asked for together whenever a check here finds neither granted.
	 */
	public static final String[] CALENDAR_PERMS = new String[] {
			Manifest.permission.READ_CALENDAR,
			Manifest.permission.WRITE_CALENDAR
	};
	/**
	 * Filled only by pickers; save splits the date fields on "-" and parses the time field as
	 * "hh:mm a", so they must keep those forms.
	 */
	public EditText date,todate,time;
	Switch reminder,sync;
	Button save;
	EditText title,detail;
	private SimpleDateFormat dateFormatter;
	DatePickerDialog fromDatePickerDialog,toDatePickerDialog; 
	private DataHelper_Note dba;
	private PendingIntent pendingIntent;
	/**
	 * Request code passed with every calendar permission request made from this screen.
	 */
	static final int REQUEST_CODE = 12121;
	/**
	 * Static, so the AlarmManager fetched in the latest onCreate is the one every reminder is set
	 * on.
	 */
	public static AlarmManager alarmManager;
	ImageView color;
	public static SharedPreferences sharedPreferences; // color picker
	public static SharedPreferences.Editor editor; // color picker
	int hr,min;
	public static final String MY_PREFS_NAME = "MyPrefsLoc";
	String getdate;
	Spinner cal;
	/**
	 * Device calendars in the same order as the spinner's items, so a spinner position indexes
	 * straight into this list.
	 */
	List<me.everything.providers.android.calendar.Calendar> calendars;
	/**
	 * Id of the calendar last reported by the spinner, written as the event's CALENDAR_ID when
	 * syncing; it stays 0 until the spinner reports a selection.
	 */
	long itemid;
	/**
	 * Read after a save to pick the next screen; only "allnote", "viewnote" and "main", in any
	 * letter case, lead anywhere, and any other value leaves this screen open.
	 */
	public static String cls = "";
	TextView txtcal;
	TimePickerDialog mTimePicker;
	/**
	 * Static, so a color picked for one note stays the default for the next note created in the
	 * same process; it starts at the first color of the picker grid.
	 */
	public static int selectedTextColor=(Color.parseColor("#"+ColorPicker_Adapter.colors[0][0]));
	/**
	 * After a save, d and m hold the from-day and month as two-digit text and r holds "true" or
	 * "false" for the reminder switch.
	 */
	String r,d,m;
	long startMillis = 0;
	long endMillis = 0;
	/**
	 * Minute, from-year and hour of day (0 to 23) read during a save and reused by the reminder
	 * loop and the calendar event.
	 */
	int mint,y,h;
	public static utility util = MainActivity.util;
	View v_color;
	/**
	 * Uses the default locale, as does the formatter that writes the time field, so the AM/PM text
	 * it reads back matches what was written.
	 */
	SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a");
	Date date_get=null;

//firebase
	public DatabaseReference mDatabase;
	public FirebaseAuth mFirebaseAuth;
	public FirebaseUser mFirebaseUser;
	public String mUserId;

	@Override
	public void onStart() {
		super.onStart();


	}

	/**
	 * The data of a note's reminder intent for one day ("d-m-yyyy"). PendingIntents match on it,
	 * so each note and day keeps its own alarm, and a cancel built the same way finds it.
	 */
	static Uri reminderData(String noteId, String day) {
		return Uri.parse("note:" + noteId + "/" + day);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note);


		// Local note store, used only when no Firebase user is signed in.
		dba=new DataHelper_Note(getApplicationContext());
		util= MainActivity.util;

		Toolbar toolbar = findViewById(R.id.action);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		TextView heading = findViewById(R.id.currentMonth);
		heading.setText("Create Note");
		heading.setTextSize(22);
		txtcal=findViewById(R.id.txtcal);



		alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
		title=findViewById(R.id.title);
		detail=findViewById(R.id.detail);
		date=findViewById(R.id.date);
		todate=findViewById(R.id.todate);
		time=findViewById(R.id.time);
		reminder=findViewById(R.id.simpleSwitch);
		sync=findViewById(R.id.syncSwitch);
		save=findViewById(R.id.save);
		v_color = findViewById(R.id.view_color);
		color = findViewById(R.id.color);
		cal=findViewById(R.id.spinCal);

		// Format the date pickers write; its dashes match the split done at save.
		dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
		v_color.setBackgroundColor(selectedTextColor);
		// Attached before the saved sync value is restored below, so restoring a value that
		// differs from the switch's current state runs onCheckedChanged.
		sync.setOnCheckedChangeListener(this);

		//firebase
		mFirebaseAuth = FirebaseAuth.getInstance();
		mFirebaseUser = mFirebaseAuth.getCurrentUser();
		mDatabase = FirebaseDatabase.getInstance().getReference();

		Calendar now=Calendar.getInstance();

		util.InterstitialAds();

		//Status Bar color
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(this.getResources().getColor(R.color.ColorPrimaryDark));
		}
		// No keyboard input; the three fields change only through the date and time pickers.
		date.setInputType(InputType.TYPE_NULL);
		todate.setInputType(InputType.TYPE_NULL);
		time.setInputType(InputType.TYPE_NULL);
		


		Bundle bundle = getIntent().getExtras();
		bundle.getString("day");
		bundle.getString("month");
		bundle.getString("year");
		// A "date" extra, when given, must be "dd-MM-yyyy" and becomes both ends of the range.
		getdate= bundle.getString("date");
		Date fd=null;
		if(getdate!=null)
		{

			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
			try {
				 fd = sdf.parse(getdate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			 // The French formatter writes the same digits and dashes, so the text stays in the
			 // form save splits.
			 sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.FRENCH);

			date.setText(sdf.format(fd));
			todate.setText(sdf.format(fd));
		}
		else
		{
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
			try {
				// The string built below has no zero padding, e.g. day 5 of month 3 gives "5-3-"
				// plus the year, which the parser still accepts; fd becomes midnight today and
				// seeds the pickers.
				now.clear(Calendar.HOUR_OF_DAY);
				now.clear(Calendar.MINUTE);
				now.clear(Calendar.SECOND);
				now.clear(Calendar.MILLISECOND);
				String current = now.get(Calendar.DAY_OF_MONTH)+"-"+(now.get(Calendar.MONTH)+1)+"-"+now.get(Calendar.YEAR);
				fd = sdf.parse(current);

			} catch (ParseException e) {
				e.printStackTrace();
			}
			sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.FRENCH);
			date.setText(sdf.format(now.getTime()));
			todate.setText(sdf.format(now.getTime()));
		}
		try
		{
			// Restores the last sync choice; any error while reading is swallowed and the switch
			// keeps its layout state.
			SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
			Boolean google = prefs.getBoolean("sync_google", false);
			if(google)
			{
				sync.setChecked(true);
			}
			else{sync.setChecked(false);}
		}catch (Exception e){}

		date.setOnClickListener(this);
		todate.setOnClickListener(this);

		// Both date pickers open on the day shown in the fields when the screen was built.
		Calendar newCalendar = Calendar.getInstance();
		newCalendar.setTime(fd);
		final Calendar newDate = Calendar.getInstance();
		fromDatePickerDialog = new DatePickerDialog(this, R.style.TimePicker,new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// Picking a from date also resets the to date to it, so the range becomes that
				// single day until a to date is chosen again.
				newDate.set(year, monthOfYear, dayOfMonth);
				date.setText(dateFormatter.format(newDate.getTime()));
				todate.setText(dateFormatter.format(newDate.getTime()));
			}
		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

		toDatePickerDialog = new DatePickerDialog(this,R.style.TimePicker, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				todate.setText(dateFormatter.format(newDate.getTime()));
			}
		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));




		//time
		Calendar clock = Calendar.getInstance();
		// Starts the time field at the current hour and minute as 12-hour text, e.g. 14:30 shows
		// as "02:30 PM".
		int hour = clock.get(Calendar.HOUR_OF_DAY);
		int minute = clock.get(Calendar.MINUTE);
		DateFormat.getTimeInstance().format(Calendar.getInstance().getTime());
		Time time_cur = new Time(hour, minute, 0);
		SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
		String strTime = formatter.format(time_cur);
		time.setText(strTime);
		time.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				Calendar mcurrentTime = Calendar.getInstance();
				int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
				int minute = mcurrentTime.get(Calendar.MINUTE);
				// Opens on the current clock time rather than the time shown, in 12-hour mode; the
				// choice is written back in the same "hh:mm a" form that save parses.
				mTimePicker = new TimePickerDialog(Note.this,R.style.TimePicker , new TimePickerDialog.OnTimeSetListener() {
					@Override


					public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
						Time time_cur = new Time(selectedHour, selectedMinute, 0);
						SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
						String strTime = formatter.format(time_cur);
						time.setText(strTime);
						hr=selectedHour;
						min=selectedMinute;
					}
				}, hour, minute, false);
				mTimePicker.setTitle("Select Time");
				mTimePicker.show();
			}
		});


		// When neither calendar permission is held, both are requested and the spinner keeps its
		// layout state; otherwise the switch state decides whether the calendar list is loaded.
		if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {

			// Permission is not granted
			ActivityCompat.requestPermissions(this,
					CALENDAR_PERMS,
					REQUEST_CODE);
		}
		else {
			if (sync.isChecked()) {
				SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
				editor.putBoolean("sync_google", true);
				editor.apply();
				cal.setVisibility(View.VISIBLE);
				txtcal.setVisibility(View.VISIBLE);

				// Reads the device's calendars and lists their display names in the spinner, in
				// list order.
				CalendarProvider calendarProvider = new CalendarProvider(this);
				calendars = calendarProvider.getCalendars().getList();
				String[] items = new String[calendars.size()];
				long[] id = new long[calendars.size()];
				for (int i = 0; i < calendars.size(); i++) {
					items[i] = calendars.get(i).displayName;
					id[i] = calendars.get(i).id;

				}
				ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, items);
				cal.setAdapter(arrayAdapter);

			} else {
				SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
				editor.putBoolean("sync_google", false);
				editor.apply();
				cal.setVisibility(View.GONE);
				txtcal.setVisibility(View.GONE);

			}
		}


		//color change
		color.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The static preferences are pointed at the default preferences each time the
					// picker opens.
					sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Note.this);
					final Dialog dialog= new Dialog(Note.this);
					dialog.setTitle("Pick a color");
					dialog.setContentView(R.layout.color_picker);
					dialog.show();
					GridView gridViewColors = dialog.findViewById(R.id.gridViewColors);
					gridViewColors.setAdapter(new ColorPicker_Adapter(getApplicationContext()));
					gridViewColors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Positions run row by row over the 3-by-3 table, so position p picks
							// colors[p / 3][p % 3], e.g. 5 gives colors[1][2]. Any other position
							// leaves the color unchanged, and it is still saved below.
							if(position==0){selectedTextColor=(Color.parseColor("#"+ColorPicker_Adapter.colors[0][0]));}
							else if (position == 1) {selectedTextColor=(Color.parseColor("#"+ColorPicker_Adapter.colors[0][1]));}
							else if (position == 2) {selectedTextColor=(Color.parseColor("#"+ColorPicker_Adapter.colors[0][2]));}
							else if (position == 3) {selectedTextColor=(Color.parseColor("#"+ColorPicker_Adapter.colors[1][0]));}
							else if (position == 4) {selectedTextColor=(Color.parseColor("#"+ColorPicker_Adapter.colors[1][1]));}
							else if (position == 5) {selectedTextColor=(Color.parseColor("#"+ColorPicker_Adapter.colors[1][2]));}
							else if (position == 6) {selectedTextColor=(Color.parseColor("#"+ColorPicker_Adapter.colors[2][0]));}
							else if (position == 7) {selectedTextColor=(Color.parseColor("#"+ColorPicker_Adapter.colors[2][1]));}
							else if (position == 8) {selectedTextColor=(Color.parseColor("#"+ColorPicker_Adapter.colors[2][2]));}
							else {dialog.dismiss();}

							// Stores the color under "PREF_TEXTCOLOR" synchronously with commit,
							// repaints the swatch and closes the dialog.
							editor = sharedPreferences.edit();
							editor.putInt("PREF_TEXTCOLOR", selectedTextColor);
							v_color.setBackgroundColor(selectedTextColor);
							editor.commit();
							dialog.dismiss();
						}


					});
				}catch (Exception e){e.printStackTrace();}
			}
		});
		// Copies the selected calendar's id into itemid for the event insert at save.
		cal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,int position, long id) {
				itemid=calendars.get(position).id;

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		cal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,int position, long id) {
				itemid=calendars.get(position).id;

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		save.setOnClickListener(new View.OnClickListener() {

// Holds the Firebase reference of the last note pushed from this button.
DatabaseReference db_ref=null;
			@Override
			public void onClick(View v) {
				// Without a title nothing is stored, but the widget and adapter reload at the end
				// of onClick still runs.
				if(TextUtils.isEmpty(title.getText().toString()))
				{
					Toast.makeText(Note.this, "Enter title", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// Splits the "dd-MM-yyyy" text; d and m are re-padded, e.g. "5" becomes "05",
					// and y becomes an int. A field without two dashes throws here.
					String date_from= date.getText().toString();
					String[] tempList = date_from.split("-");
					d = String.format("%02d",Integer.parseInt(""+tempList[0]));
					m =  String.format("%02d",Integer.parseInt(""+tempList[1]));
					y =  Integer.parseInt(""+tempList[2]);
					String date_to= todate.getText().toString();
					String[] tempListT = date_to.split("-");
					String dt =  ""+tempListT[0];
					String mt =  ""+tempListT[1];
					int yt =  Integer.parseInt(""+tempListT[2]);

					String ftime=time.getText().toString();
					try {

						// Parses the 12-hour text back to a Date; getHours gives the 24-hour
						// value, e.g. "02:30 PM" gives h = 14 and mint = 30.
						date_get = parseFormat.parse(ftime);

					} catch (ParseException e) {
						e.printStackTrace();
					}
					h = date_get.getHours();
					mint = date_get.getMinutes();

					if(reminder.isChecked())
					{r="true";}
					else
					{r="false";}



					// the saved note's Firebase key or local id, which each reminder carries as "n_id"
					String n_id;
					//add data to firebase
if(mFirebaseUser != null)
{
	// push creates a new child with a generated key under users/<uid>, and that key becomes n_id.
	mUserId = mFirebaseUser.getUid();
	Note_Firebase_Model note_firebase = new Note_Firebase_Model(title.getText().toString(), detail.getText().toString(), d, m, y, dt,mt, yt, r, h, mint,selectedTextColor);
	 db_ref =mDatabase.child("users").child(mUserId).push();
	db_ref.setValue(note_firebase);
	n_id = db_ref.getKey();

}
else {
					// Without a signed-in user the note goes to the local store, and its id is
					// looked up again by the same field values.
					dba.setNote(d, m, y, dt, mt, yt, h, mint, r, title.getText().toString(), detail.getText().toString(), selectedTextColor);
					n_id = "" + dba.getid(d, m, y, dt, mt, yt, h, mint, r, title.getText().toString(), detail.getText().toString());

}
					if(reminder.isChecked())
					{
						String start=d+"/"+m+"/"+y;
						String end = dt+"/"+mt+"/"+yt;
						DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
						LocalDate startDate = formatter.parseLocalDate(start);
						LocalDate endDate = formatter.parseLocalDate(end);
						// Inclusive of both ends: equal from and to dates give one alarm, and a to
						// date before the from date gives none.
						while(startDate.isBefore(endDate) || startDate.isEqual(endDate))
						{
							String date = startDate.toString("dd/MM/yyyy");
							String[] tempList_dt = date.split("/");
							int day_dt = Integer.parseInt(""+tempList_dt[0]);
							// Calendar months are zero-based, so the parsed 1-based month is
							// reduced by one here. set_date below adds the one back.
							int month_dt =  Integer.parseInt(""+tempList_dt[1])-1;
							int year_dt =  Integer.parseInt(""+tempList_dt[2]);

							// Starts from the current time, so seconds and milliseconds keep the
							// clock's values and the alarm falls somewhere inside the chosen
							// minute.
							Calendar calendar = Calendar.getInstance();
							calendar.set(Calendar.DAY_OF_MONTH, day_dt);
							calendar.set(Calendar.MONTH, month_dt);
							calendar.set(Calendar.YEAR, year_dt);
							calendar.set(Calendar.HOUR_OF_DAY, h);
							calendar.set(Calendar.MINUTE, mint);


							String set_date="";
							set_date=day_dt+"-"+(month_dt+1)+"-"+year_dt;


							// Joins the digits of day, zero-based month, hour and minute, e.g. day
							// 5, month index 2, 9:07 gives "5297". The largest case, day 31, month
							// index 11, 23:59, gives 31112359, which fits in an int. Day 1 of
							// month index 11 and day 11 of month index 1 both begin "111", so with
							// equal times they share an id.
							String concat = ""+day_dt+month_dt+h+mint;
							int alarmId =  Integer.parseInt(concat);
							Intent myIntent = new Intent(Note.this, Reminder_recv.class);
							myIntent.putExtra("id",alarmId);
							myIntent.putExtra("date",set_date);
							myIntent.putExtra("title",""+title.getText().toString());
							myIntent.putExtra("class","note");
							myIntent.putExtra("n_id",n_id);
							// The data names the note and day, so another note's alarm, or another
							// day whose digits join the same, gets an intent of its own.
							myIntent.setData(reminderData(n_id, set_date));

							// The id is the request code, and FLAG_UPDATE_CURRENT replaces the
							// extras of an existing matching intent rather than making a second
							// one. A time already past is delivered by AlarmManager right away.
							pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), alarmId, myIntent,PendingIntent.FLAG_UPDATE_CURRENT);
							alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
							// Advances one day; Joda carries over month and year ends.
							startDate = startDate.plusDays(1);
						}}
					else{
						Intent myIntent = new Intent(getApplicationContext(), Note.class);

						PendingIntent sender = PendingIntent.getBroadcast(getApplicationContext(), 0, myIntent, 0);
						alarmManager.cancel(sender);

					}


					if(sync.isChecked())
					{
						// The request is answered asynchronously, so the check right after sees
						// the permissions as they stood before any dialog shown here, and an event
						// is inserted only when at least one was already held.
						runTimePermissions();
						if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED &&
								ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {

							// Permission is not granted
							ActivityCompat.requestPermissions(Note.this,
									CALENDAR_PERMS,
									REQUEST_CODE);
						}
						else {

							Calendar sc = Calendar.getInstance();
							// Calendar months are zero-based, so m "03" becomes 2. Start and end
							// share the same clock time, so a one-day note gives an event of zero
							// length.
							sc.set(y, Integer.parseInt(m) - 1, Integer.parseInt(d), h, mint);
							startMillis = sc.getTimeInMillis();

							Calendar ec = Calendar.getInstance();
							ec.set(yt, Integer.parseInt(mt) - 1, Integer.parseInt(dt), h, mint);
							endMillis = ec.getTimeInMillis();
							// Event rows need a timezone id, and the device default is used.
							String timezone = TimeZone.getDefault().getID();

							ContentResolver cr = getContentResolver();
							ContentValues values = new ContentValues();
							values.put(Events.DTSTART, startMillis);
							values.put(Events.DTEND, endMillis);
							values.put(Events.TITLE, title.getText().toString());
							values.put(Events.DESCRIPTION, detail.getText().toString());
							values.put(Events.CALENDAR_ID, itemid);
							values.put(Events.EVENT_TIMEZONE, timezone);
							cr.insert(Events.CONTENT_URI, values);
						}
					}
					Toast.makeText(Note.this, "Note saved successfully", Toast.LENGTH_SHORT).show();

				
					 if (cls.equalsIgnoreCase("allnote")) {
						Intent in = new Intent(Note.this, All_Note.class);
						in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(in);
				}
					else if(cls.equalsIgnoreCase("viewnote"))
					{
						Intent in=new Intent(Note.this,Month_Note.class);

						// Passes the two-digit month text, e.g. "03", and the year as text.
						in.putExtra("month",m+"");

						in.putExtra("year",y+"");
						in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(in);
					}
					else if(cls.equalsIgnoreCase("main"))
					{
						try {
							// Refresh errors are ignored; going back then also shows the
							// interstitial from onBackPressed.
							GridCell_Adapter.refresh(d+"", m+"", y+"");

						}catch(Exception e){}
						onBackPressed();

					}
				}

				// Runs on every tap, saved or not, so the widget's grid and MainActivity's static
				// adapter reload their data.
				AppWidgetManager widgetManager = AppWidgetManager.getInstance(getApplicationContext());
				ComponentName widgetComponent = new ComponentName(getApplicationContext(), NewAppWidget.class);
				int[] widgetIds = widgetManager.getAppWidgetIds(widgetComponent);
				widgetManager.notifyAppWidgetViewDataChanged(widgetIds, R.id.calendar_grid);
				MainActivity.adp.notifyDataSetChanged();
			}
		});

				}

	/**
	 * Only on API 23 and up; requests both permissions when either one is missing.
	 */
	public void runTimePermissions()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			if (checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED ||
					checkSelfPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED)
			{
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR,
						Manifest.permission.WRITE_CALENDAR}, REQUEST_CODE );
			}
		}
	}



	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		if(v==date)
		{
			fromDatePickerDialog.show();
		}
		else if(v==todate) {
			toDatePickerDialog.show();

		}

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		// Shows the interstitial after the back navigation has been handled.
		utility.displayInterstitial();
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {

			// Permission is not granted
			ActivityCompat.requestPermissions(this,
					CALENDAR_PERMS,
					REQUEST_CODE);
		}
		else
			{if (isChecked) {
				SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
				editor.putBoolean("sync_google", true);
				editor.apply();
				cal.setVisibility(View.VISIBLE);
				txtcal.setVisibility(View.VISIBLE);

				CalendarProvider calendarProvider = new CalendarProvider(this);
				calendars = calendarProvider.getCalendars().getList();
				String[] items = new String[calendars.size()];
				long[] id = new long[calendars.size()];
				for (int i = 0; i < calendars.size(); i++) {
					items[i] = calendars.get(i).displayName;
					id[i] = calendars.get(i).id;

				}
				ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, items);
				cal.setAdapter(arrayAdapter);

			} else {
				SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
				editor.putBoolean("sync_google", false);
				editor.apply();
				cal.setVisibility(View.GONE);
				txtcal.setVisibility(View.GONE);

			}
		}

	}
}
