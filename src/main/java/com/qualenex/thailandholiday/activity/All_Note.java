/*
 * Shows all of the user's notes in a RecyclerView. When someone is signed in they come from that
 * user's node in Firebase Realtime Database, and otherwise from the local DataHelper_Note store.
 * onCreate picks the source once, from FirebaseAuth's current user, then fills note_list and hands
 * it to the inner AllNoteAdapter. The adapter draws each row in the date format saved in the
 * MyPrefsLoc preferences and greys out notes dated before today. A long press starts a contextual
 * action mode in which taps toggle notes in selectedIds, and its delete action is confirmed
 * through AlertDialogHelper and onPositiveClick. Deleting, from a row or in bulk, runs
 * deleteAlert, which removes the note from its store, cancels its per-day reminder alarms and asks
 * the home-screen widget and MainActivity's adapter to refresh.
 */
package com.qualenex.thailandholiday.activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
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
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Implements ActionMode.Callback to drive the multi-select delete bar, and
 * AlertDialogHelper.AlertDialogListener to receive the confirm dialog's buttons, which come back
 * with the request code as the from argument.
 */
public class All_Note extends AppCompatActivity implements ActionMode.Callback, AlertDialogHelper.AlertDialogListener {
    /**
     * Starts as the activity itself, but onCreate replaces it with the application context. The
     * adapter's colour lookups and the widget intent built at the end of deleteAlert use whatever
     * it holds then.
     */
    public Context context = this;
    /**
     * Static copy taken when this class is first initialised, so it keeps whatever
     * MainActivity.util held at that moment and does not follow later changes to that field.
     */
    public static utility util = MainActivity.util;
    public RecyclerView list;
    /**
     * Static copy of MainActivity.dbn taken at class initialisation; deleteAlert uses it to read
     * and delete local notes when nobody is signed in.
     */
    public static DataHelper_Note dba = MainActivity.dbn;
    /**
     * Rows in display order. The adapter's results field points to this same list, so an add or
     * remove here changes what the adapter draws once it is notified.
     */
    public List<Note_Model> note_list;
    private FirebaseAuth mFirebaseAuth;
    ImageButton but_edit;
    ImageButton date_format;
    /**
     * Static, and replaced with a new instance whenever the data or the date format changes; every
     * place that builds one passes the current selectedIds so highlighting carries over.
     */
    static AllNoteAdapter adapter;
    /**
     * Non-null only while the contextual delete bar is showing; onDestroyActionMode sets it back
     * to null.
     */
    private ActionMode actionMode;
    /**
     * When true, a plain tap toggles a note's selection instead of doing nothing.
     */
    private boolean isMultiSelect = false;
    Toolbar toolbar;
    /**
     * Notes picked during multi-select. The list object is replaced rather than cleared, both when
     * a long press starts selection and when the action mode ends, so refreshAdapter must hand the
     * new list to the adapter.
     */
    private List<Note_Model> selectedIds = new ArrayList<>();
    public FirebaseUser mFirebaseUser;
    RecyclerView.LayoutManager layout_manager;
    public String mUserId;
    public DatabaseReference mDatabase;
    /**
     * Held together with notesListener so onDestroy can detach the listener from the same query it
     * was added to.
     */
    Query notesQuery;
    ValueEventListener notesListener;
    AlertDialogHelper alertDialogHelper;
    TextView emptyMsg;

    /**
     * Preferences file that holds the chosen date format index under the key "date_formate",
     * written by the format dialog and read in onBindViewHolder.
     */
    public static final String MY_PREFS_NAME = "MyPrefsLoc";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From here on, context is the application context and no longer the activity.
        context = getApplicationContext();
        Note.cls = "allnote";


        setContentView(R.layout.all__note);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        alertDialogHelper = new AlertDialogHelper(this);

        TextView ntitle = findViewById(R.id.currentMonth);
        ntitle.setText(getString(R.string.note));
        ntitle.setTextSize(22);
        // The title uses a font loaded from the app's assets, in bold.
        Typeface tf = Typeface.createFromAsset(getAssets(), "THSarabun.ttf");
        ntitle.setTypeface(tf, Typeface.BOLD);

        note_list = new ArrayList<>();
        emptyMsg = findViewById(R.id.emptyMsg);
        but_edit = findViewById(R.id.edit_but);
        date_format = findViewById(R.id.date_format);

        // The shared toolbar's edit button is shown with an add icon here and opens a new note.
        but_edit.setImageResource(R.drawable.ic_add_black_24dp);
        but_edit.setVisibility(View.VISIBLE);
        date_format.setImageResource(R.drawable.ic_view_day);
        date_format.setVisibility(View.VISIBLE);
        list = findViewById(R.id.list);

        layout_manager = new LinearLayoutManager(All_Note.this);
        list.setLayoutManager(layout_manager);
        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseUser = mFirebaseAuth.getCurrentUser();

        // Any failure while showing the interstitial ad is swallowed, so it cannot stop the screen
        // from loading.
        try {
            if (util != null) {
                util.InterstitialAds();
            } else {
                System.out.println("utils is null");
            }
        } catch (Exception e) {

        }


        // Status bar colouring needs API 21 (Lollipop) or later, so older devices keep the
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.ColorPrimaryDark));

        }


        but_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the note editor on today's date. Calendar.MONTH is zero-based, so in March
                // the "month" extra is 2.
                Intent intn = new Intent(All_Note.this, Note.class);
                Calendar cal = Calendar.getInstance();
                intn.putExtra("day", cal.get(Calendar.DAY_OF_MONTH));
                intn.putExtra("month", cal.get(Calendar.MONTH));
                intn.putExtra("year", cal.get(Calendar.YEAR));
                startActivity(intn);
            }
        });

        date_format.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // A TextView built in code serves as the dialog's custom coloured title.
                TextView title = new TextView(All_Note.this);
                title.setText("Select Date format");
                title.setBackgroundColor(context.getResources().getColor(R.color.ColorPrimary));
                title.setPadding(20, 20, 20, 20);
                title.setTextColor(Color.WHITE);
                title.setTextSize(15);
                final AlertDialog.Builder builder = new AlertDialog.Builder(All_Note.this);

                builder.setCustomTitle(title);

                // Sample labels for the five formats. The tapped index is what FilterChange
                // switches on, so their order must match its branches 0 to 4, e.g. index 1 gives
                // dd-MMM-yyyy.
                String dt[] = {"30-01-2020", "30-Jan-2020", "30-January-2020", "01-30-2020", "2020-01-30"};
                LayoutInflater inflater = getLayoutInflater();
                View convertView = inflater.inflate(R.layout.date_format, null);
                builder.setView(convertView);
                ListView lv = convertView.findViewById(R.id.listview1);
                // The dialog is shown before the list gets its adapter; the rows appear once
                // setAdapter runs just after.
                final Dialog dia = builder.create();
                dia.show();

                ArrayAdapter adp = new ArrayAdapter(getApplicationContext(), R.layout.textview, dt);

                lv.setAdapter(adp);

                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // apply writes to disk in the background but updates the in-memory
                        // preferences at once, so the new adapter's getInt already sees the new
                        // index.
                        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                        editor.putInt("date_formate", position);
                        editor.apply();
                        // A fresh adapter makes every visible row bind again and reread the saved
                        // format.
                        adapter = new AllNoteAdapter(All_Note.this, note_list, R.layout.note_single, selectedIds);
                        list.setAdapter(adapter);

                        dia.dismiss();
                    }
                });

            }
        });


        //Firebase Data Implementation Start here

        mFirebaseAuth = FirebaseAuth.getInstance();
        // The current user decides the data source: Firebase when signed in, the local database
        // otherwise.
        mFirebaseUser = mFirebaseAuth.getCurrentUser();

        try {
            if (mFirebaseUser != null) {

                mUserId = mFirebaseUser.getUid();
                mDatabase = FirebaseDatabase.getInstance().getReference();
                // This listener stays attached until onDestroy and fires again on every change under
                // the user's node, so the list is cleared first and the adapter rebuilt each time.
                notesQuery = mDatabase.child("users").child(mUserId);
                // A live listener, so it fires once with the current data and again on every
                // change under users/<uid>, including deletes made through DeleteFromFireBase.
                notesListener = notesQuery.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        note_list.clear();
                        for (DataSnapshot childsnapshot : snapshot.getChildren()) {
                            // Each child of the user's node is one note, keyed by its Firebase
                            // key, with its fields mapped onto Note_Firebase_Model.
                            Note_Firebase_Model firebaseNote = childsnapshot.getValue(Note_Firebase_Model.class);
                            String id = childsnapshot.getKey();
                            String title = firebaseNote.title;
                            String detail = firebaseNote.detail;
                            String date = firebaseNote.date;
                            String month = firebaseNote.month;
                            // Year is turned into text with + "" so that all six Note_Model fields
                            // are strings.
                            String year = firebaseNote.year + "";


                            Note_Model value = new Note_Model(id, title, detail, date, month, year);
                            note_list.add(value);
                            // Sorts by calendar date, not by text. For example 5/3/2021 and
                            // 12/3/2021 parse to real dates, so 5 March comes first even though
                            // "12" sorts before "5" as a string.
                            Collections.sort(note_list, new Comparator<Note_Model>() {
                                @Override
                                public int compare(Note_Model fdate, Note_Model ldate) {
                                    String f = fdate.getDate() + "/" + fdate.getMonth() + "/" + fdate.getYear();
                                    String l = ldate.getDate() + "/" + ldate.getMonth() + "/" + ldate.getYear();
                                    // The day and month may lack leading zeros, and dd/MM/yyyy
                                    // still parses them, e.g. "5/3/2021".
                                    DateFormat f1 = new SimpleDateFormat("dd/MM/yyyy");
                                    Date fd = null;
                                    Date ld = null;
                                    try {
                                        fd = f1.parse(f);
                                        ld = f1.parse(l);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    return fd.compareTo(ld);
                                }
                            });
                        }
                        // The adapter is rebuilt after every change, sharing note_list and the
                        // current selectedIds.
                        adapter = new AllNoteAdapter(All_Note.this, note_list, R.layout.note_single, selectedIds);
                        list.setAdapter(adapter);
                        // Set here as well because this callback runs after onCreate has already
                        // set the empty text.
                        emptyMsg.setVisibility(note_list.size() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });

            } else {
                // Not signed in: notes are read from the local table in the order getSortedNote
                // returns.
                DataHelper_Note db = new DataHelper_Note(context);
                Cursor cur_note = db.getSortedNote();
                // On an empty cursor, moveToFirst leaves isAfterLast true, so the loop adds
                // nothing and the empty text shows.
                cur_note.moveToFirst();

                while (!cur_note.isAfterLast()) {
                    String year = "", month = "", date = "", n_title = "", n_detail = "", grp_id = "";
                    // The local row id n_id becomes the note id. The edit button later parses it
                    // back to an int, so it must be numeric.
                    grp_id = cur_note.getString(cur_note.getColumnIndex("n_id"));
                    n_title = cur_note.getString(cur_note.getColumnIndex("note_title"));
                    n_detail = cur_note.getString(cur_note.getColumnIndex("note_detail"));
                    date = cur_note.getString(cur_note.getColumnIndex("n_date"));
                    month = cur_note.getString(cur_note.getColumnIndex("n_month"));
                    year = cur_note.getString(cur_note.getColumnIndex("n_year"));
                    Note_Model value = new Note_Model(grp_id, n_title, n_detail, date, month, year);
                    note_list.add(value);
                    cur_note.moveToNext();
                }
                // The cursor is closed once all rows are copied into note_list.
                cur_note.close();

                adapter = new AllNoteAdapter(this, note_list, R.layout.note_single, selectedIds);
                list.setAdapter(adapter);
            }
        } catch (Exception e) {

        }


        // Taps only matter while multi-select is on, and a long press is what turns it on.
        list.addOnItemTouchListener(new RecyclerItemClickListener(this, list, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isMultiSelect)
                    multiSelect(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // The first long press starts with an empty selection list and opens the
                // contextual bar. Later long presses just toggle like taps.
                if (!isMultiSelect) {
                    selectedIds = new ArrayList<>();
                    isMultiSelect = true;

                    if (actionMode == null) {
                        actionMode = startActionMode(All_Note.this);
                    }
                }

                // The long-pressed note itself is toggled, so it becomes the first selection.
                multiSelect(position);

            }
        }));
        // The Firebase listener runs asynchronously after onCreate returns and sets the empty
        // text again for the notes it loads.
        if (note_list.size() == 0)
            emptyMsg.setVisibility(View.VISIBLE);
        else
            emptyMsg.setVisibility(View.GONE);


    }


    /**
     * Toggles the note at the given position. Membership uses List.contains and remove(Object), so
     * it relies on Note_Model's equals.
     */
    private void multiSelect(int position) {
        if (selectedIds.contains(note_list.get(position))) {
            selectedIds.remove(note_list.get(position));
        } else {
            selectedIds.add(note_list.get(position));
        }

        // The bar's title shows the selected count. Reaching zero finishes the action mode, and
        // onDestroyActionMode then resets selection state.
        if (selectedIds.size() > 0)
            actionMode.setTitle("" + selectedIds.size());
        else
            actionMode.finish();

        // Needed because selectedIds may be a new list object the adapter does not hold yet.
        refreshAdapter();
    }

    public void refreshAdapter() {
        // The adapter keeps references, not copies, so it is pointed at the activity's current
        // lists before redrawing.
        adapter.selectedIds = selectedIds;
        adapter.results = note_list;
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {

        // The toolbar is hidden while the contextual bar takes its place, and shown again in
        // onDestroyActionMode.
        toolbar.setVisibility(View.GONE);
        mode.getMenuInflater().inflate(R.menu.multiple_delet, menu);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                // Request code 1 comes back as from in onPositiveClick, which performs the bulk
                // delete.
                alertDialogHelper.showAlertDialog("", "Are you sure you want to Delete Note?", "DELETE", "CANCEL", 1, false);
                return true;

            default:
                return false;
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        toolbar.setVisibility(View.VISIBLE);
        // Clearing these lets the next long press start a fresh selection and a new action mode.
        actionMode = null;
        isMultiSelect = false;
        selectedIds = new ArrayList<>();
        refreshAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen, e.g. from Edit_Note, ends any selection left open.
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The signed-in list's listener goes with the screen, so it no longer rebuilds it.
        if (notesListener != null) {
            // The listener is only set on the signed-in path, so the null check covers the local
            // case.
            notesQuery.removeEventListener(notesListener);
        }
    }


    /**
     * Inner, non-static class, so it reads the activity's mFirebaseUser, mDatabase, emptyMsg and
     * FilterChange directly.
     */
    public class AllNoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<Note_Model> results = new ArrayList<Note_Model>();
        LayoutInflater inflater;
        Context con;
        public List<Note_Model> selectedIds;

        /**
         * The layout argument is not stored; onCreateViewHolder always inflates note_single.
         */
        public AllNoteAdapter(Context con, List<Note_Model> results, int layout, List<Note_Model> selectedIds) {
            this.con = con;
            this.results = results;
            this.selectedIds = selectedIds;
            this.inflater = LayoutInflater.from(con);
        }

        private class NoteViewHolder extends RecyclerView.ViewHolder {

            TextView title, date, detail, month, year;
            ImageView edit, del;
            CardView rootView;


            public NoteViewHolder(View itemView) {
                super(itemView);

                title = itemView.findViewById(R.id.title);
                detail = itemView.findViewById(R.id.detail);


                date = itemView.findViewById(R.id.date);
                edit = itemView.findViewById(R.id.edit);
                del = itemView.findViewById(R.id.del);

                rootView = itemView.findViewById(R.id.rootView);

            }
        }

        /**
         * Both methods defer to RecyclerView.Adapter's defaults, so there is one view type and no
         * stable ids.
         */
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        public long getItemId(int position) {
            return super.getItemId(position);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(con).inflate(R.layout.note_single, parent, false);

            return new All_Note.AllNoteAdapter.NoteViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            NoteViewHolder viewHolder = (NoteViewHolder) holder;

            // Selected rows get a tinted foreground. The else branch resets it, so a recycled row
            // never keeps a stale highlight.
            if (selectedIds.contains(results.get(position)))
                //if item is selected then,set foreground color of FrameLayout.
                viewHolder.rootView.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.list_item_selected_state)));
            else
                //else remove selected item color.
                viewHolder.rootView.setForeground(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));

            // The format index is read on every bind, defaulting to 0 (dd-MM-yyyy) when none has
            // been saved.
            SharedPreferences prefs = con.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
            int date_index = prefs.getInt("date_formate", 0);
            String newdate = FilterChange(date_index, results.get(position).getDate(), results.get(position).getMonth(), results.get(position).getYear());

            viewHolder.date.setText(newdate);

            // Both buttons carry the note id as a tag, though the click handlers below read the id
            // from results.
            viewHolder.edit.setTag(results.get(position).getId());
            viewHolder.del.setTag(results.get(position).getId());

            viewHolder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The confirm dialog and its delete use the position captured when this row
                    // was bound.
                    new AlertDialog.Builder(All_Note.this)

                            .setTitle("Delete Note")

                            .setMessage("Do you really want to Delete Note?")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {
                                    deleteAlert(results.get(position).getId(), position);
                                    // Tells the home-screen widget's calendar_grid collection to
                                    // reload, then refreshes MainActivity's shared adapter.
                                    AppWidgetManager mgr = AppWidgetManager.getInstance(getApplicationContext());
                                    mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(new ComponentName(getApplicationContext(), NewAppWidget.class)), R.id.calendar_grid);
                                    MainActivity.adp.notifyDataSetChanged();
                                    Toast.makeText(All_Note.this, "Note deleted successfully", Toast.LENGTH_SHORT).show();
                                }
                            })

                            .show();
                }
            });

            viewHolder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Firebase keys are text and go as a String extra, while local ids are parsed
                    // to int. Edit_Note therefore gets "ID" as a String or an int depending on
                    // sign-in.
                    if (mFirebaseUser != null) {
                        String gid = results.get(position).getId();
                        Intent intn = new Intent(con, Edit_Note.class);
                        intn.putExtra("ID", gid);
                        con.startActivity(intn);
                    } else {
                        int gid = Integer.parseInt(results.get(position).getId());
                        Intent intn = new Intent(con, Edit_Note.class);
                        intn.putExtra("ID", gid);
                        con.startActivity(intn);
                    }


                }
            });

            viewHolder.title.setText(results.get(position).getTitle());
            viewHolder.detail.setText(results.get(position).getDetail());

            // Compares the note's date with today's date at midnight: formatting now as dd/MM/yyyy
            // and parsing it back drops the time of day.
            SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy");
            Date noteDate = null;
            Date today = null;
            try {
                noteDate = f.parse(results.get(position).getDate() + "-" + results.get(position).getMonth() + "-" + results.get(position).getYear());
                DateFormat f1 = new SimpleDateFormat("dd/MM/yyyy");
                // A note dated today parses to the same midnight, so compareTo gives 0 and it
                // stays in normal colours. Only earlier dates turn grey.
                today = f1.parse(f1.format(new Date()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (noteDate.compareTo(today) < 0) {
                viewHolder.detail.setTextColor(getResources().getColor(R.color.Grey_Light));
                viewHolder.date.setTextColor(getResources().getColor(R.color.Grey_Light));
                viewHolder.title.setTextColor(getResources().getColor(R.color.Grey_Light));
                viewHolder.edit.setImageResource(R.drawable.ic_edit_grey_24dp);
                viewHolder.del.setImageResource(R.drawable.ic_delete_forever_grey_24dp);


            } else {
                // A recycled row may still be grey from a past note.
                viewHolder.detail.setTextColor(getResources().getColor(R.color.black));
                // Restores the black, non-past styling for this row.
                viewHolder.date.setTextColor(getResources().getColor(R.color.black));
                viewHolder.title.setTextColor(getResources().getColor(R.color.ColorPrimary));
                viewHolder.edit.setImageResource(R.drawable.ic_edit_black_24dp);
                viewHolder.del.setImageResource(R.drawable.ic_delete_forever_black_24dp);
            }


        }

        /**
         * Removes one note, given by its id key and its row position, from the store that matches
         * the sign-in state, then cancels its reminder alarm for each day of the note's date
         * range.
         */
        public void deleteAlert(final String key, final int pos) {

            try {
                // Start as 0 and get the stored hour and minute on the local path; they form part
                // of each alarm's request code.
                int e_hour = 0, e_min = 0;

                if (mFirebaseUser == null) {

                    // Only the first row returned for the key is used.
                    Cursor cur_note = dba.getdata_note(key);
                    cur_note.moveToPosition(0);
                    String startdate, endate, startmonth, endmonth;
                    int startyear, endyear;

                    startdate = cur_note.getString(cur_note.getColumnIndex("n_date"));
                    startmonth = cur_note.getString(cur_note.getColumnIndex("n_month"));
                    startyear = cur_note.getInt(cur_note.getColumnIndex("n_year"));

                    endate = cur_note.getString(cur_note.getColumnIndex("to_date"));
                    endmonth = cur_note.getString(cur_note.getColumnIndex("to_month"));
                    endyear = cur_note.getInt(cur_note.getColumnIndex("to_year"));

                    e_hour = cur_note.getInt(cur_note.getColumnIndex("note_hour"));
                    e_min = cur_note.getInt(cur_note.getColumnIndex("note_min"));
                    cur_note.close();

                    // Builds d/m/y text for the note's start and end dates so Joda can parse them
                    // as dd/MM/yyyy.
                    String start_date = startdate + "/" + startmonth + "/" + startyear;
                    String end_date = endate + "/" + endmonth + "/" + endyear;

                    DateTimeFormatter fmt = DateTimeFormat.forPattern("dd/MM/yyyy");
                    LocalDate startLocalDate = fmt.parseLocalDate(start_date);
                    LocalDate endLocalDate = fmt.parseLocalDate(end_date);

                    // The row is deleted and removed from the list before the alarm loop, so the
                    // screen updates even if an alarm step throws. Any exception is caught and
                    // printed below.
                    dba.delNote(key);
                    results.remove(pos);
                    adapter.notifyDataSetChanged();
                    emptyMsg.setVisibility(results.size() == 0 ? View.VISIBLE : View.GONE);

                    // Visits every day from start to end inclusive. For example 30/01/2021 to
                    // 01/02/2021 cancels alarms for three days.
                    while (startLocalDate.isBefore(endLocalDate) || startLocalDate.isEqual(endLocalDate)) {
                        // Joda's toString pads the parts, giving e.g. "05/03/2021", which is split
                        // back into day, month and year numbers.
                        String[] currentDate = startLocalDate.toString("dd/MM/yyyy").split("/");

                        int cur_day = Integer.parseInt("" + currentDate[0]);
                        int cur_month = Integer.parseInt("" + currentDate[1]);
                        // Month is made zero-based here, and +1 restores it for the intent data
                        // below.
                        cur_month = cur_month - 1;

                        int cur_year = Integer.parseInt("" + currentDate[2]);

                        // The request code is the decimal concatenation of day, zero-based month,
                        // hour and minute. For 5 March at 9:30 that is "5"+"2"+"9"+"30" = 52930.
                        int alarmid = Integer.parseInt("" + cur_day + cur_month + e_hour + e_min);
                        Intent notification_intent = new Intent(con, Reminder_recv.class);
                        // AlarmManager.cancel matches on request code and intent, so this only
                        // cancels an alarm that was registered with the same code and a
                        // Reminder_recv intent for this note and day.
                        notification_intent.setData(Note.reminderData(key, cur_day + "-" + (cur_month + 1) + "-" + cur_year));
                        // cancel() matches a pending intent with this same request code and
                        // intent. Flags 0 look it up without changing it.
                        PendingIntent notify_pendingIntent = PendingIntent.getBroadcast(con, alarmid, notification_intent, 0);
                        AlarmManager alarmManager = (AlarmManager) con.getSystemService(ALARM_SERVICE);
                        alarmManager.cancel(notify_pendingIntent);

                        startLocalDate = startLocalDate.plusDays(1);
                    }
                } else {

                    // Signed-in path: the note is read once to learn its date range and reminder
                    // time before it is removed.
                    mDatabase.child("users").child(mUserId).child(key).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            Note_Firebase_Model note_firebase_model = dataSnapshot.getValue(Note_Firebase_Model.class);
                            String startDate = note_firebase_model.date + "/" + note_firebase_model.month + "/" + note_firebase_model.year;
                            String endDate = note_firebase_model.todate + "/" + note_firebase_model.tomonth + "/" + note_firebase_model.toyear;
                            // Alarms are cancelled only when the stored reminder flag is the text
                            // "true" in any letter case. The node is deleted either way.
                            if (note_firebase_model.reminder.equalsIgnoreCase("true")) {
                                DateTimeFormatter fmt = DateTimeFormat.forPattern("dd/MM/yyyy");
                                LocalDate startLocalDate = fmt.parseLocalDate(startDate);
                                LocalDate endLocalDate = fmt.parseLocalDate(endDate);
                                while (startLocalDate.isBefore(endLocalDate) || startLocalDate.isEqual(endLocalDate)) {
                                    String[] currentDate = startLocalDate.toString("dd/MM/yyyy").split("/");

                                    int cur_day = Integer.parseInt("" + currentDate[0]);
                                    int cur_month = Integer.parseInt("" + currentDate[1]);
                                    cur_month = cur_month - 1;

                                    int cur_year = Integer.parseInt("" + currentDate[2]);
                                    // Same request code formula as the local branch, using the
                                    // note's stored hour and min.
                                    int alarmid = Integer.parseInt("" + cur_day + cur_month + note_firebase_model.hour + note_firebase_model.min);
                                    Intent notification_intent = new Intent(con, Reminder_recv.class);
                                    notification_intent.setData(Note.reminderData(key, cur_day + "-" + (cur_month + 1) + "-" + cur_year));
                                    PendingIntent notify_pendingIntent = PendingIntent.getBroadcast(con, alarmid, notification_intent, 0);
                                    AlarmManager alarmManager = (AlarmManager) con.getSystemService(ALARM_SERVICE);
                                    alarmManager.cancel(notify_pendingIntent);
                                    startLocalDate = startLocalDate.plusDays(1);

                                }
                            }

                            // Deleting the node triggers the live listener from onCreate, which
                            // rebuilds note_list and the adapter.
                            DeleteFromFireBase(key);
                            Intent intent_wedget = new Intent(getApplicationContext(), NewAppWidget.class);
                            intent_wedget.setAction(NewAppWidget.ACTION_UPDATE);
                            sendBroadcast(intent_wedget);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                }

                // Runs right after the local delete, or right after the Firebase read is started
                // and before its callback arrives, so the widget may refresh again from inside
                // that callback.
                Intent intent = new Intent(context, NewAppWidget.class);
                intent.setAction(NewAppWidget.ACTION_UPDATE);
                All_Note.this.sendBroadcast(intent);
                MainActivity.adp.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return results.size();
        }
    }

    @Override
    public void onPositiveClick(int from) {
        // Code 1 is the bulk delete confirmed from the contextual bar.
        if (from == 1) {
            if (selectedIds.size() > 0) {
                for (int i = 0; i < selectedIds.size(); i++) {

                    if (mFirebaseUser != null) {
                        // Each selected note is passed to deleteAlert with its current index in
                        // results, then removed from results by equality.
                        adapter.deleteAlert(selectedIds.get(i).getId(), adapter.results.indexOf(selectedIds.get(i)));

                        adapter.results.remove(selectedIds.get(i));
                    } else {

                        adapter.deleteAlert(selectedIds.get(i).getId(), adapter.results.indexOf(selectedIds.get(i)));
                        adapter.results.remove(selectedIds.get(i));
                    }
                    adapter.notifyDataSetChanged();
                    // The widget's calendar grid is told to reload after each note.
                    AppWidgetManager mgr = AppWidgetManager.getInstance(getApplicationContext());
                    mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(new ComponentName(getApplicationContext(), NewAppWidget.class)), R.id.calendar_grid);
                }
            }
            // Ending the action mode resets selection through onDestroyActionMode.
            if (actionMode != null) {
                actionMode.finish();
            }
        } else if (from == 2) {
            if (actionMode != null) {
                actionMode.finish();
            }
            // Code 2 appends a Note_Model built from labels numbered by the current size, e.g.
            // "Name3" and "Designation3" when three notes are listed.
            Note_Model note = new Note_Model("Name" + note_list.size(), "Designation" + note_list.size());
            note_list.add(note);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNegativeClick(int from) {

    }

    @Override
    public void onNeutralClick(int from) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial is requested after the default back handling has started finishing this
        // screen.
        utility.displayInterstitial();
    }

    /**
     * Removes users/<uid>/<key> from Firebase. It does nothing when nobody is signed in.
     */
    public void DeleteFromFireBase(final String key) {
        if (mFirebaseUser != null) {
            mUserId = mFirebaseUser.getUid();
            mDatabase = FirebaseDatabase.getInstance().getReference();
            mDatabase.child("users").child(mUserId).child(key).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    // Writing null to the node's reference deletes it, which makes the onCreate
                    // listener fire and refresh the list.
                    snapshot.getRef().setValue(null);
                }

                @Override
                public void onCancelled(DatabaseError error) {

                }
            });
        }
    }

    /**
     * Turns stored day, month and year text into the display text for format index position, by
     * parsing as MM-dd-yyyy and reformatting. For example date "5", month "3", year "2021" with
     * index 1 gives "05-Mar-2021".
     */
    public String FilterChange(int position, String date, String month, String year) {
        String result = "";
        if (position == 0) {
            DateFormat originalFormat = new SimpleDateFormat("MM-dd-yyyy");
            DateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date date_nw = null;
            try {
                // Month comes first in the text, to match the MM-dd-yyyy parse pattern.
                // SimpleDateFormat is lenient by default, so e.g. 30 February rolls over into
                // March.
                date_nw = originalFormat.parse(month + "-" + date + "-" + year);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            result = targetFormat.format(date_nw);
        } else if (position == 1) {
            DateFormat originalFormat = new SimpleDateFormat("MM-dd-yyyy");
            DateFormat targetFormat = new SimpleDateFormat("dd-MMM-yyyy");
            Date date_nw = null;
            try {
                date_nw = originalFormat.parse(month + "-" + date + "-" + year);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            result = targetFormat.format(date_nw);
        } else if (position == 2) {
            DateFormat originalFormat = new SimpleDateFormat("MM-dd-yyyy");
            DateFormat targetFormat = new SimpleDateFormat("dd-MMMM-yyyy");
            Date date_nw = null;
            try {
                date_nw = originalFormat.parse(month + "-" + date + "-" + year);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            result = targetFormat.format(date_nw);
        } else if (position == 3) {
            // Index 3 parses and formats with the same pattern, which only adds padding, e.g.
            // "3-5-2021" becomes "03-05-2021".
            DateFormat originalFormat = new SimpleDateFormat("MM-dd-yyyy");
            DateFormat targetFormat = new SimpleDateFormat("MM-dd-yyyy");
            Date date_nw = null;
            try {
                date_nw = originalFormat.parse(month + "-" + date + "-" + year);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            result = targetFormat.format(date_nw);
        } else if (position == 4) {
            DateFormat originalFormat = new SimpleDateFormat("MM-dd-yyyy");
            DateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date_nw = null;
            try {
                date_nw = originalFormat.parse(month + "-" + date + "-" + year);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            result = targetFormat.format(date_nw);
        }

        // An index outside 0 to 4 matches no branch and returns an empty string.
        return result;
    }


}
