/*
 * Shows one note's title, detail and date range, looked up by the "ID" extra. When a Firebase user
 * is signed in, the note is read once from users/<uid>/<ID> in the Realtime Database. Otherwise it
 * is read from the local note database through DataHelper_Note. Both paths end in show, which
 * fills the three text views.
 */
package com.qualenex.thailandholiday.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.qualenex.thailandholiday.R;
import com.qualenex.thailandholiday.adapter.DataHelper_Note;
import com.qualenex.thailandholiday.classes.Note_Firebase_Model;

/**
 * Opened from a reminder's notification: shows the note whose id or Firebase key is the "ID"
 * extra.
 */
public class Show_Reminder extends AppCompatActivity {

    /**
     * Only show fills these views, so they stay empty when no note is found.
     */
    TextView title, detail, date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_reminder);
        title = findViewById(R.id.title);
        detail = findViewById(R.id.detail);
        date = findViewById(R.id.date);
        String id = getIntent().getStringExtra("ID");

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            // A single-value listener fires once and does not follow later changes. Firebase
            // delivers onDataChange on the main thread, so show can update the views directly.
            FirebaseDatabase.getInstance().getReference().child("users").child(user.getUid()).child(id)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            Note_Firebase_Model note = dataSnapshot.getValue(Note_Firebase_Model.class);
                            // A missing node gives a null note, and the screen keeps its empty
                            // views.
                            if (note != null) {
                                // Day, month and year are joined with dashes and no zero padding;
                                // for example 13, 4, 2023 becomes "13-4-2023".
                                show(note.title, note.detail, note.date + "-" + note.month + "-" + note.year,
                                        note.todate + "-" + note.tomonth + "-" + note.toyear);
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });
        } else {
            Cursor c = new DataHelper_Note(this).getdata_note(id);
            // The cursor is read without moving, so the cursor from getdata_note must already sit
            // on the note's row.
            if (c != null && c.getCount() > 0) {
                show(c.getString(c.getColumnIndex("note_title")), c.getString(c.getColumnIndex("note_detail")),
                        c.getString(c.getColumnIndex("n_date")) + "-" + c.getString(c.getColumnIndex("n_month")) + "-" + c.getString(c.getColumnIndex("n_year")),
                        c.getString(c.getColumnIndex("to_date")) + "-" + c.getString(c.getColumnIndex("to_month")) + "-" + c.getString(c.getColumnIndex("to_year")));
            }
        }
    }

    private void show(String noteTitle, String noteDetail, String from, String to) {
        title.setText(noteTitle);
        detail.setText(noteDetail);
        // The start and end dates are joined by a spaced dash, for example "13-4-2023 -
        // 15-4-2023".
        date.setText(from + " - " + to);
    }
}
