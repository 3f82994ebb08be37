/*
 * Shows the notes for one month and year, taken from the "month" and "year" intent extras, in a
 * RecyclerView whose rows are built by the inner MySimpleAdapter. With a signed-in Firebase user
 * the list comes from a live query on the user's node, filtered by month on the server and by year
 * in the callback; otherwise it is read once from the local note database through dba. A long
 * press starts an ActionMode for multi-select, and the delete action goes through
 * AlertDialogHelper to onPositiveClick, which calls the adapter's deleteAlert for each selected
 * note. deleteAlert cancels the note's reminder alarms for every day of its date range, removes
 * the note from local storage or Firebase, and sends a widget update broadcast. The chosen date
 * display format is saved as an index in shared preferences and read back by every row bind
 * through FilterChange.
 */
package com.qualenex.thailandholiday.activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.qualenex.thailandholiday.R;
import com.qualenex.thailandholiday.adapter.DataHelper_Note;
import com.qualenex.thailandholiday.classes.AlertDialogHelper;
import com.qualenex.thailandholiday.classes.Note_Firebase_Model;
import com.qualenex.thailandholiday.classes.Note_Model;
import com.qualenex.thailandholiday.classes.RecyclerItemClickListener;
import com.qualenex.thailandholiday.classes.Reminder_recv;
import com.qualenex.thailandholiday.classes.utility;
import com.qualenex.thailandholiday.widget.NewAppWidget;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * The activity is its own ActionMode.Callback for the selection bar, and its own AlertDialogHelper
 * listener so the delete confirmation comes back to onPositiveClick.
 */
public class Month_Note extends AppCompatActivity implements ActionMode.Callback, AlertDialogHelper.AlertDialogListener{

    Toolbar toolbar;
    ImageButton but_add,date_format,all_note;
    public static RecyclerView list ;
    RecyclerView.LayoutManager layout_manager;
    public static DataHelper_Note dba;
    public static Context context;
    public static utility util=MainActivity.util;
    TextView emptyMsg;
    String mUserId;
    private ActionMode actionMode;
    AlertDialogHelper alertDialogHelper;
    /**
     * Static so the Firebase callback can compare against Month_Note.yr; inside that callback a
     * local variable named yr hides this field.
     */
    public static String mnth,yr;
    ArrayList<HashMap<String, String>> values;
    /**
     * Replaced with a new instance whenever the list is loaded or the date format changes;
     * refreshAdapter and onPositiveClick act on whichever instance is current.
     */
    static MySimpleAdapter adapter;
    /**
     * Name of the shared preferences file that stores the "date_formate" index read by every row
     * bind.
     */
    public static final String MY_PREFS_NAME = "MyPrefsLoc";
    List<Note_Model> note_list;
    private FirebaseAuth mFirebaseAuth;
    private FirebaseUser mFirebaseUser;
    DatabaseReference mDatabase;
    Query notesQuery;
    ValueEventListener notesListener;
    /**
     * True only while the selection ActionMode is open; a plain click selects a row only in this
     * state.
     */
    private boolean isMultiSelect = false;
    /**
     * Holds the selected note objects, matched by equals against note_list; the adapter gets the
     * same list through refreshAdapter.
     */
    private List<Note_Model> selectedIds =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here and again in onResume, since screens opened from this one change it.
        Note.cls="viewnote";
        context=this.getApplicationContext();
        dba=MainActivity.dbn;
        util=MainActivity.util;
        setContentView(R.layout.activity_view__note);
        util.InterstitialAds();
        alertDialogHelper = new AlertDialogHelper(this);
        note_list=new ArrayList<>();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView title = findViewById(R.id.currentMonth);
        all_note=findViewById(R.id.all_note);
        date_format=findViewById(R.id.date_format);
        date_format.setImageResource(R.drawable.ic_view_day);
        date_format.setVisibility(View.VISIBLE);
        but_add=findViewById(R.id.edit_but);
        emptyMsg=findViewById(R.id.emptyMsg);
        but_add.setImageResource(R.drawable.ic_add_black_24dp);
        all_note.setImageResource(R.drawable.ic_library_books_black_24dp);

        title.setText("Month Note");
        title.setTextSize(22);
        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseUser = mFirebaseAuth.getCurrentUser();
        mDatabase = FirebaseDatabase.getInstance().getReference();

        // The intent must carry "month" and "year" as string extras; they key both the Firebase
        // query and the local getNote call.
        Bundle bd= getIntent().getExtras();
        mnth=bd.getString("month");
        yr=bd.getString("year");

        //add list view...................

        list = findViewById(R.id.list);
        layout_manager=new LinearLayoutManager(this);
        list.setLayoutManager(layout_manager);
        values = new ArrayList<HashMap<String, String>>();
        all_note.setVisibility(View.VISIBLE);
        but_add.setVisibility(View.VISIBLE);
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // Colouring the status bar needs API 21 or higher, so older devices keep the default
        // colour.
        if (currentapiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            // let the window draw the status bar background:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.ColorPrimaryDark));
        }
        //  date format change...........
        date_format.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Custom title view so the format dialog's header uses the primary colour and
                // white text.
                TextView title = new TextView(Month_Note.this);
                title.setText("Select Date format");
                title.setBackgroundColor(Month_Note.context.getResources().getColor(R.color.ColorPrimary));
                title.setPadding(20, 20, 20, 20);
                title.setTextColor(Color.WHITE);
                title.setTextSize(15);

                AlertDialog.Builder builder = new AlertDialog.Builder(Month_Note.this);
                builder.setCustomTitle(title);
                // Each entry shows 30 January 2017 in one format, and its position is the index
                // saved below and matched by the cases in FilterChange.
                String[] items = {"30-01-2017","30-Jan-2017","30-January-2017","01-30-2017","2017-01-30"};
                LayoutInflater li = getLayoutInflater();
                View view = li.inflate(R.layout.date_format, null);
                builder.setView(view);

                final ListView listView = view.findViewById(R.id.listview1);
                final Dialog d = builder.create();
                d.show();

                listView.setAdapter(new ArrayAdapter(getApplicationContext(),
                        R.layout.textview,items));


                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,
                                            final int position, long id) {
                        // Only the index is saved; rows read it again each time they bind.
                        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                        editor.putInt("date_formate", position);
                        editor.apply();

                        // A new adapter makes every row bind again, so all visible dates switch to
                        // the new format at once.
                        adapter = new MySimpleAdapter(Month_Note.this,note_list , R.layout.note_single,selectedIds);
                        list.setAdapter(adapter);
                        d.dismiss();
                    }
                });

            }

        });
        //  on click listen for add button.
        but_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Month_Note.this, Note.class);
                Calendar cal=Calendar.getInstance();
                // Today's day, zero-based month and year are passed as the note's date.
                int day=cal.get(Calendar.DAY_OF_MONTH),month=cal.get(Calendar.MONTH),year=cal.get(Calendar.YEAR);
                i.putExtra("day", day);
                i.putExtra("month", month);
                i.putExtra("year", year);
                startActivity(i);
            }
        });
        // all_note button click..
        all_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Month_Note.this, All_Note.class);
                startActivity(i);
            }
        });

        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseUser = mFirebaseAuth.getCurrentUser();
        // Signed-in branch: results arrive asynchronously, so note_list is still empty when
        // onCreate continues past this block.
        if (mFirebaseUser != null) {
            mUserId=mFirebaseUser.getUid();
            mDatabase = FirebaseDatabase.getInstance().getReference();
            // Only the month is filtered by the server query; the year is checked in the callback
            // because the query can order by a single child.
            notesQuery = mDatabase.child("users").child(mUserId).orderByChild("month").equalTo(mnth);
            notesListener = notesQuery.
                    addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // The listener stays attached until onDestroy and fires on every
                            // change, so the list is cleared first to avoid duplicating entries.
                            note_list.clear();
                            for (DataSnapshot noteSnapshot : dataSnapshot.getChildren()) {
                                Note_Firebase_Model fr_model = noteSnapshot.getValue(Note_Firebase_Model.class);
                                // The stored year is turned into a string so it can match the year
                                // extra, e.g. 2017 becomes "2017".
                                String yr=fr_model.year+"";
                                if(yr.equals(Month_Note.yr)) {
                                    String id = noteSnapshot.getKey();
                                    String title = fr_model.title;
                                    String detail = fr_model.detail;
                                    String date = fr_model.date;
                                    String month = fr_model.month;
                                    String year = fr_model.year + "";
                                    Note_Model model = new Note_Model(id, title, detail, date, month, year);
                                    note_list.add(model);
                                }
                                // Sorts ascending by day, month and year parsed as dd/MM/yyyy, so
                                // a note on 5/1/2017 comes before one on 20/1/2017; the stored
                                // month is read here as a 1-based number.
                                Collections.sort(note_list, new Comparator<Note_Model>()
                                {
                                    public int compare(Note_Model o1, Note_Model o2)
                                    {
                                        String date1=o1.getDate()+"/"+o1.getMonth()+"/"+o1.getYear();
                                        String date2=o2.getDate()+"/"+o2.getMonth()+"/"+o2.getYear();

                                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                        Date strDate = null;
                                        Date strDate1=null;
                                        try {
                                            strDate1 = dateFormat.parse(date1);
                                            strDate = dateFormat.parse(date2);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        return strDate1.compareTo(strDate);

                                    }
                                });

                            }
                            // A new adapter is set on every change, which also points it at the
                            // current selectedIds list; the empty message follows the rebuilt list
                            // size.
                            adapter = new MySimpleAdapter(Month_Note.this, note_list, R.layout.note_single,selectedIds);
                            list.setAdapter(adapter);
                            emptyMsg.setVisibility(note_list.size() == 0 ? View.VISIBLE : View.GONE);
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
        }else{
            // Offline branch: one synchronous read of the local notes for this month and year, so
            // the list is complete before the empty-message check below.
            Cursor c = dba.getNote(mnth, yr);
            c.moveToFirst();
            while (c.isAfterLast() == false) {
                Note_Model model=new Note_Model(c.getString(c.getColumnIndex("n_id")),c.getString(c.getColumnIndex("note_title")),
                        c.getString(c.getColumnIndex("note_detail")),c.getString(c.getColumnIndex("n_date")),
                        c.getString(c.getColumnIndex("n_month")),c.getString(c.getColumnIndex("n_year"))
                );
                note_list.add(model);
                c.moveToNext();
            }
            c.close();
            adapter = new MySimpleAdapter(this, note_list, R.layout.note_single,selectedIds);
            list.setAdapter(adapter);
        }
        //load all data which add by perticular month....
        if(note_list.size()==0){
            // For the signed-in branch this shows the message at first, because the query has not
            // answered yet; onDataChange then hides it if notes arrive.
            emptyMsg.setVisibility(View.VISIBLE);
        }else{emptyMsg.setVisibility(View.GONE);}
        // A plain click only toggles selection once multi-select is on; a long click turns it on,
        // opens the ActionMode if needed, and also toggles the pressed row.
        list.addOnItemTouchListener(
                new RecyclerItemClickListener(Month_Note.this, list ,new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        if (isMultiSelect)
                            //if multiple selection is enabled then select item on single click else perform normal click on item.
                            multiSelect(position);
                    }
                    @Override public void onItemLongClick(View view, int position) {
                        if (!isMultiSelect) {
                            // Each new selection session starts from a fresh list, leaving any
                            // list an older adapter still holds untouched.
                            selectedIds = new ArrayList<>();
                            isMultiSelect = true;

                            if (actionMode == null) {
                                actionMode = startActionMode(Month_Note.this); //show ActionMode.
                            }
                        }

                        multiSelect(position);

                    }
                })
        );
    }


    //Decide if the current item will be selected or deselected and modify selectedIds list.
    private void multiSelect(int position) {
        // Does nothing without an open ActionMode. The row at position is added if it is absent
        // and removed if present, and the bar title shows the count, e.g. "2" after two long
        // presses or clicks on different rows.
        if (actionMode != null) {
            if (selectedIds.contains(note_list.get(position)))
                selectedIds.remove(note_list.get(position));
            else
                selectedIds.add(note_list.get(position));

            if (selectedIds.size() > 0)
                actionMode.setTitle("" + selectedIds.size()); //show selected item count on action mode.
            else {
                actionMode.setTitle(""); //remove item count from action mode.
            }
            refreshAdapter();
        }
    }

    //Reset adapter with new selectedIds item.
    public void refreshAdapter()
    {
        // selectedIds is replaced with new lists in several places, so the adapter must be pointed
        // at the current one before it redraws the highlights.
        adapter.selectedIds=selectedIds;
        adapter.results=note_list;
        adapter.notifyDataSetChanged();
    }
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The toolbar is hidden while the selection bar is shown and made visible again in
        // onDestroyActionMode.
        toolbar.setVisibility(View.GONE);

        mode.getMenuInflater().inflate(R.menu.multiple_delet, menu);
        return true;
    }
    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                // The request code 1 passed here is what onPositiveClick checks to run the
                // multi-delete.
                alertDialogHelper.showAlertDialog("", "Delete Contact","DELETE",
                        "CANCEL",1, false);
                return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Runs on finish() or when the user closes the bar; it clears the selection and redraws so
        // no row stays highlighted.
        toolbar.setVisibility(View.VISIBLE);
        this.actionMode = null;
        isMultiSelect = false;
        selectedIds = new ArrayList<>();
        refreshAdapter();
    }

    @Override
    public void onPositiveClick(int from) {
        // Request 1 deletes every selected note.
        if(from==1){
            // Each selected note goes to the adapter's delete with its index in the list, looked up
            // again for every note since each delete removes a row.
            if(selectedIds.size() > 0) {
                for (int i = 0; i < selectedIds.size(); i++) {

                    if (mFirebaseUser != null) {
                        adapter.deleteAlert(adapter.selectedIds.get(i).getId(),adapter.results.indexOf(adapter.selectedIds.get(i)));
                    } else {
                        adapter.deleteAlert(adapter.selectedIds.get(i).getId(), adapter.results.indexOf(adapter.selectedIds.get(i)));
                    }
                    adapter.notifyDataSetChanged();
                }
                // Finishing only after the loop matters: onDestroyActionMode replaces selectedIds
                // with an empty list.
                if(actionMode!=null) {
                    actionMode.finish();
                }
                Toast.makeText(getApplicationContext(), "Delete Click", Toast.LENGTH_SHORT).show();

            }
        }else if(from==2){
            if(actionMode!=null) {
                actionMode.finish();
            }
            // Request 2 closes the selection and appends a model named after the list size, e.g.
            // with 3 notes it adds "Name3" and "Designation3".
            Note_Model model=new Note_Model("Name"+note_list.size(),"Designation"+note_list.size());
            note_list.add(model);
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onNegativeClick(int from) {

    }
    @Override
    public void onNeutralClick(int from) {

    }

    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial is shown after the screen starts to close.
        utility.displayInterstitial();
    }
    /**
     * The toolbar's up arrow closes this screen instead of going to a parent activity.
     */
    public boolean onSupportNavigateUp(){
        finish();
        return true;
    }

    protected void onResume() {
        super.onResume();
        // Notes may have been added or changed in screens opened from here, so the main screen's
        // adapter is told to redraw.
        MainActivity.adp.notifyDataSetChanged();
        // All_Note, opened from here, sets Note.cls to its own name.
        Note.cls="viewnote";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The signed-in list's listener goes with the screen, so it no longer sets the shared
        // adapter to this screen's notes.
        if (notesListener != null) {
            notesQuery.removeEventListener(notesListener);
        }
    }

    public class MySimpleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds the same list object as note_list, so clearing or sorting note_list in the
         * Firebase callback also changes what this adapter shows.
         */
        public List<Note_Model> results=new ArrayList<>();
        public List<Note_Model> selectedIds;
        public Context con;
        LayoutInflater inflater;
        public MySimpleAdapter(Context con, List<Note_Model> results, int tvResourceId, List<Note_Model> selectedIds) {

            this.con=con;
            this.results=results;
            // Kept by reference; the activity updates it through refreshAdapter.
            this.selectedIds=selectedIds;
            inflater=LayoutInflater.from(con);
        }
        @Override
        public int getItemCount() {
            return results.size();
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v=LayoutInflater.from(con).inflate(R.layout.note_single,parent,false);
            return new NoteViewHolder(v);
        }
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            NoteViewHolder vh = (NoteViewHolder) holder;
            // Selection is shown as a coloured foreground over the card, cleared to transparent
            // for rows that are not selected.
            if (selectedIds.contains(results.get(position))) {
                //if item is selected then,set foreground color of FrameLayout.
                vh.rootView.setForeground(new ColorDrawable(ContextCompat.getColor(Month_Note.context, R.color.list_item_selected_state)));

            } else {
                //else remove selected item color.
                vh.rootView.setForeground(new ColorDrawable(ContextCompat.getColor(Month_Note.context, android.R.color.transparent)));

            }
            // show date according to date format change
            SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
            // With no saved choice the index is 0, which FilterChange shows as dd-MM-yyyy.
            int date_index=prefs.getInt("date_formate", 0);
           String date=FilterChange(date_index,results.get(position).getDate(),results.get(position).getMonth(),results.get(position).getYear());
            vh.date.setText(date);
            // Both icons are tagged with the note id, and the click handlers below also read the
            // id from results.
            vh.edit.setTag(results.get(position).getId());
            vh.del.setTag(results.get(position).getId());
            vh.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(Month_Note.this)
                            .setTitle("Delete Note")
                            .setMessage("Do you really want to Delete Note?")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                                // The position used here is the one the row was
                                                // bound with. Signed-in users go through the
                                                // Firebase path; otherwise the id must be numeric,
                                                // since Integer.parseInt throws
                                                // NumberFormatException on anything else.
                                                if(mFirebaseUser!=null){

                                                    adapter.deleteAlert(adapter.results.get(position).getId(),position);
                                                }else {

                                                    deleteAlert("" + Integer.parseInt(results.get(position).getId()), position);
                                                }
                                            }})
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // do nothing
                                }
                            }).show();
                }
            });

            vh.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //edit this note...
                    if(mFirebaseUser!=null){

                        // Firebase keys are strings, so the id is passed as a String extra.
                        String id=results.get(position).getId();
                        Intent i = new Intent(con, Edit_Note.class);
                        i.putExtra("ID", id);
                        con.startActivity(i);
                    }else {

                        // Local ids are passed to Edit_Note as an int extra, unlike the String
                        // extra on the Firebase path.
                        int id=Integer.parseInt(results.get(position).getId());
                        Intent i = new Intent(con, Edit_Note.class);
                        i.putExtra("ID", id);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        con.startActivity(i);
                    }

                }
            });


            vh.title.setText(results.get(position).getTitle());
            vh.detail.setText(results.get(position).getDetail());
            // The note's date is parsed with a 1-based month, e.g. date "5", month "1", year
            // "2017" gives 5 January 2017.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date strDate = null;

            Date strDate1=null;
            try {
                strDate = dateFormat.parse(results.get(position).getDate()+"-"+results.get(position).getMonth()+"-"+results.get(position).getYear());
                Date date1 = new Date();
                // Formatting and parsing today's date as dd/MM/yyyy drops the time of day, so a
                // note dated today is not before today and keeps its normal colours.
                DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                String outputDate = df.format(date1);
                strDate1=df.parse(outputDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

// checking here that the note date is before today
            if (strDate.compareTo(strDate1) < 0) {
                vh.detail.setTextColor(Month_Note.this.getResources().getColor(R.color.Grey_Light));
                vh.date.setTextColor(Month_Note.this.getResources().getColor(R.color.Grey_Light));
                vh.title.setTextColor(Month_Note.this.getResources().getColor(R.color.Grey_Light));
                vh.edit.setImageResource(R.drawable.ic_edit_grey_24dp);
                vh.del.setImageResource(R.drawable.ic_delete_forever_grey_24dp);
                //strDate is before strDate1
            } else {
                vh.detail.setTextColor(Month_Note.this.getResources().getColor(R.color.black));
                vh.date.setTextColor(Month_Note.this.getResources().getColor(R.color.black));
                vh.title.setTextColor(Month_Note.this.getResources().getColor(R.color.ColorPrimary));
                vh.edit.setImageResource(R.drawable.ic_edit_black_24dp);
                vh.del.setImageResource(R.drawable.ic_delete_forever_black_24dp);

                //strDate is not before strDate1
            }
        }

        //delete note and cancel its reminders

        public void deleteAlert(String id, final int position) {
            //No signed-in user: local database
            if(mFirebaseUser==null){
                // Local path: the note row gives its start date, end date and reminder time, and
                // the loop below needs all of them to rebuild each alarm's request code.
                String date,month,to_date,to_month;
                int year,to_year,n_hour,n_min;
                Cursor c=dba.getdata_note(id);
                c.moveToPosition(0);
                date=c.getString(c.getColumnIndex("n_date"));
                month=c.getString(c.getColumnIndex("n_month"));
                year=c.getInt(c.getColumnIndex("n_year"));
                to_date=c.getString(c.getColumnIndex("to_date"));
                to_month=c.getString(c.getColumnIndex("to_month"));
                to_year=c.getInt(c.getColumnIndex("to_year"));
                n_hour=c.getInt(c.getColumnIndex("note_hour"));
                n_min=c.getInt(c.getColumnIndex("note_min"));
                c.close();

                // Both dates are joined as day/month/year, e.g. "30/1/2017" and "1/2/2017", and
                // parsed by the dd/MM/yyyy formatter below.
                String start_date=date+"/"+month+"/"+year;
                String end_date=to_date+"/"+to_month+"/"+to_year;
                final DateTimeFormatter sFormatter = DateTimeFormat.forPattern("dd/MM/yyyy");
                LocalDate sdt = sFormatter.parseLocalDate(start_date);
                LocalDate edt = sFormatter.parseLocalDate(end_date);

                // The row and list entry are removed at once; position must still point to this
                // note in results when this runs.
                dba.delNote(id);
                results.remove(position);
                adapter.notifyDataSetChanged();
                emptyMsg.setVisibility(results.size() == 0 ? View.VISIBLE : View.GONE);
                // Walks every day from start to end inclusive, e.g. 30/01/2017 to 01/02/2017
                // covers three days, cancelling one alarm per day.
                while(sdt.isBefore(edt) || sdt.isEqual(edt)) {
                    String[] currentDate_s = sdt.toString("dd/MM/yyyy").split("/");
                    final int date_s = Integer.parseInt(""+currentDate_s[0]);
                    final int month_s = (Integer.parseInt(""+currentDate_s[1]))-1;
                    final int year_s = Integer.parseInt(""+currentDate_s[2]);

                    // The request code joins the digits of day, zero-based month, hour and minute,
                    // e.g. 5 January at 9:30 gives "5"+"0"+"9"+"30" = 50930.
                    int requestCode=Integer.parseInt(""+date_s+month_s+n_hour+n_min);
                    Intent myIntent = new Intent(con, Reminder_recv.class);
                    // The intent's data names the note and day, as Note and Edit_Note set it, so
                    // only this note's alarms match; PendingIntent matching ignores extras.
                    myIntent.setData(Note.reminderData(id, date_s + "-" + (month_s + 1) + "-" + year_s));
                    // AlarmManager.cancel removes alarms whose PendingIntent matches this one's
                    // request code and intent, so both must be rebuilt exactly as when the alarm
                    // was set.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(con, requestCode, myIntent, 0);
                    AlarmManager alarmManager = (AlarmManager) con.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(pendingIntent);
                    sdt = sdt.plusDays(1);
                }
            }
            else {
                //Signed-in user: Firebase
                // the row is removed by its note once the node is read, since earlier deletes may
                // have moved it from this position by then
                final Note_Model note = results.get(position);
                // Firebase path: the node is read once to get the date range and reminder time
                // before anything is deleted.
                mDatabase.child("users").child(mUserId).child(id).addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                Note_Firebase_Model fb = dataSnapshot.getValue(Note_Firebase_Model.class);

                                // The end date comes from the todate, tomonth and toyear fields;
                                // the loop then cancels one alarm per day as in the local path.
                                String start_date = fb.date + "/" + fb.month + "/" + fb.year;
                                String end_date = fb.todate + "/" + fb.tomonth + "/" + fb.toyear;
                                final DateTimeFormatter sFormatter = DateTimeFormat.forPattern("dd/MM/yyyy");
                                LocalDate sdt = sFormatter.parseLocalDate(start_date);
                                LocalDate edt = sFormatter.parseLocalDate(end_date);
                                while (sdt.isBefore(edt) || sdt.isEqual(edt)) {
                                    String[] currentDate_s = sdt.toString("dd/MM/yyyy").split("/");
                                    final int date_s = Integer.parseInt("" + currentDate_s[0]);
                                    final int month_s = (Integer.parseInt("" + currentDate_s[1])) - 1;
                                    final int year_s = Integer.parseInt("" + currentDate_s[2]);

                                    int requestCode = Integer.parseInt("" + date_s + month_s + fb.hour + fb.min);
                                    Intent myIntent = new Intent(con, Reminder_recv.class);
                                    myIntent.setData(Note.reminderData(id, date_s + "-" + (month_s + 1) + "-" + year_s));
                                    PendingIntent pendingIntent = PendingIntent.getBroadcast(con, requestCode, myIntent, 0);
                                    AlarmManager alarmManager = (AlarmManager) con.getSystemService(Context.ALARM_SERVICE);
                                    alarmManager.cancel(pendingIntent);
                                    sdt = sdt.plusDays(1);
                                }
                                // The node is removed only after all its alarms are cancelled;
                                // removing it also fires the live query in onCreate, which
                                // rebuilds the list.
                                DeletFromFirebase(id);
                                results.remove(note);
                                adapter.notifyDataSetChanged();
                                MainActivity.adp.notifyDataSetChanged();
                                Toast.makeText(Month_Note.this, "Note deleted successfully", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
            }
            //call function for app widget update
            Intent intent_widget=new Intent(context,NewAppWidget.class);
            // The widget update is sent right away, which on the Firebase path is before the
            // asynchronous read and delete finish.
            intent_widget.setAction(NewAppWidget.ACTION_UPDATE);
            Month_Note.this.sendBroadcast(intent_widget);
            MainActivity.adp.notifyDataSetChanged();

        }

        /**
         * Looks up the card's views once per inflated row; rootView is the card whose foreground
         * shows selection.
         */
        private class NoteViewHolder extends RecyclerView.ViewHolder {
            TextView month,year,title,detail,date;
            ImageView edit,del;
            CardView rootView;
            public NoteViewHolder(View view)
            {
                super(view);
                title=view.findViewById(R.id.title);
                detail=view.findViewById(R.id.detail);
                date=view.findViewById(R.id.date);
                edit=view.findViewById(R.id.edit);
                del=view.findViewById(R.id.del);
                rootView=view.findViewById(R.id.rootView);
            }
        }
    }

    /**
     * Reads the note's node once and removes it through the snapshot's own reference; with no
     * signed-in user nothing happens.
     */
    public void DeletFromFirebase(String id) {
        if (mFirebaseUser != null) {
            mUserId=mFirebaseUser.getUid();
            mDatabase = FirebaseDatabase.getInstance().getReference();
            mDatabase.child("users").child(mUserId).child(id).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        dataSnapshot.getRef().removeValue();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        }
    }

    //format change function..

    public String FilterChange(int position,String date,String month,String year)
    {
        // Parses the parts as month-day-year and formats them by index; any index outside 0 to 4
        // returns the empty string.
        String s="";
        Date date_new = null;
        // Index 0: day "5", month "1", year "2017" gives "05-01-2017".
        if(position==0){
            DateFormat inputFormat = new SimpleDateFormat("MM-dd-yyyy");
            DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
            try {
                date_new = inputFormat.parse(month+"-"+date+"-"+year);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            s = outputFormat.format(date_new);
        }

        else if (position==1){
            // Index 1 uses the short month name of the default locale, e.g. "05-Jan-2017" in
            // English.
            DateFormat inputFormat = new SimpleDateFormat("MM-dd-yyyy");
            DateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
            try {
                date_new = inputFormat.parse(month+"-"+date+"-"+year);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            s = outputFormat.format(date_new);
        }
        else if (position==2){
            // Index 2 uses the full month name, e.g. "05-January-2017".
            DateFormat inputFormat = new SimpleDateFormat("MM-dd-yyyy");
            DateFormat outputFormat = new SimpleDateFormat("dd-MMMM-yyyy");
            try {
                date_new = inputFormat.parse(month+"-"+date+"-"+year);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            s = outputFormat.format(date_new);
        }else if (position==3){
            // Index 3 puts the month first, e.g. "01-05-2017".
            DateFormat inputFormat = new SimpleDateFormat("MM-dd-yyyy");
            DateFormat outputFormat = new SimpleDateFormat("MM-dd-yyyy");
            try {
                date_new = inputFormat.parse(month+"-"+date+"-"+year);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            s = outputFormat.format(date_new);
        }else if (position==4){
            // Index 4 puts the year first, e.g. "2017-01-05".
            DateFormat inputFormat = new SimpleDateFormat("MM-dd-yyyy");
            DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date_new = inputFormat.parse(month+"-"+date+"-"+year);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            s = outputFormat.format(date_new);
        }

        return s;
    }
}
