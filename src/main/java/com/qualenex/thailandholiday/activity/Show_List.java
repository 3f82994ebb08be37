/*
 * Builds one list screen, chosen by the menu item id in the "list" extra; when the extra is
 * missing it builds the holidays. The Choghadiya item gets its own layout with a day grid and a
 * night grid, and every other item uses a RecyclerView in a shared layout. Rashi rows come from
 * three string arrays. Holiday plans come from DataAdapter titles, each followed by its plans. Any
 * other id lists DataAdapter's festivals for each month of 2022, with each month led by a header
 * entry.
 */
package com.qualenex.thailandholiday.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualenex.thailandholiday.R;
import com.qualenex.thailandholiday.adapter.DataAdapter;
import com.qualenex.thailandholiday.adapter.DayChoghdaiyaGridViewCustomAdapter;
import com.qualenex.thailandholiday.adapter.Festival_Adapter;
import com.qualenex.thailandholiday.adapter.HolidayPlaningAdapter;
import com.qualenex.thailandholiday.adapter.NightChoghdiyaGridViewCustomAdapter;
import com.qualenex.thailandholiday.adapter.Rashi_CustomList;
import com.qualenex.thailandholiday.classes.FestivalObject;
import com.qualenex.thailandholiday.classes.holiday;

import java.util.ArrayList;
import java.util.List;

/**
 * The list screens of MainActivity's menu: the "list" extra, the menu item's id, picks the
 * holidays of 2022, the holiday plans, the Choghadiya grids or the Rashi list.
 */
public class Show_List extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int list = getIntent().getIntExtra("list", R.id.holidays);
        // The Choghadiya branch below looks up day_grid and night_grid, while the other branches
        // look up list, so each branch depends on the layout chosen here.
        setContentView(list == R.id.choghadiya ? R.layout.choghadiya : R.layout.all__note);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden and the menu item's title goes into the currentMonth text
        // instead. The up arrow ends the screen through onSupportNavigateUp.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.currentMonth)).setText(getIntent().getStringExtra("title"));

        if (list == R.id.choghadiya) {
            ((GridView) findViewById(R.id.day_grid)).setAdapter(new DayChoghdaiyaGridViewCustomAdapter(this));
            ((GridView) findViewById(R.id.night_grid)).setAdapter(new NightChoghdiyaGridViewCustomAdapter(this));
            // Returning early keeps the RecyclerView setup below from running against the grid
            // layout.
            return;
        }
        RecyclerView recycler = findViewById(R.id.list);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        DataAdapter dba = new DataAdapter(this);
        if (list == R.id.rashi) {
            recycler.setAdapter(new Rashi_CustomList(this, getResources().getStringArray(R.array.rashi_id),
                    getResources().getStringArray(R.array.rashi_name), getResources().getStringArray(R.array.rashi_letter)));
        } else if (list == R.id.holiday_plan) {
            // This is one flat list that mixes header entries and row entries.
            // HolidayPlaningAdapter receives them in this order: each Title header followed by the
            // plans of that title's Grouping.
            List<holiday> plans = new ArrayList<>();
            Cursor title = dba.getTitle();
            // Both loops read a row before moving, so each cursor must already sit on its first
            // row. An empty cursor reports after-last and adds nothing, so a title with no plans
            // still gets its header.
            while (!title.isAfterLast()) {
                plans.add(holiday.createHeader(title.getString(title.getColumnIndex("Title"))));
                Cursor row = dba.getFestivalPlans(title.getInt(title.getColumnIndex("Grouping")));
                while (!row.isAfterLast()) {
                    plans.add(holiday.createRow(row.getString(row.getColumnIndex("Date")), row.getString(row.getColumnIndex("Month")),
                            row.getString(row.getColumnIndex("Year")), row.getString(row.getColumnIndex("Day")), row.getString(row.getColumnIndex("Event"))));
                    row.moveToNext();
                }
                title.moveToNext();
            }
            recycler.setAdapter(new HolidayPlaningAdapter(plans, this));
        } else {
            List<FestivalObject> festivals = new ArrayList<>();
            // Months 1 to 12 of the fixed year 2022 give twelve header entries, each followed by
            // that month's festivals. A month with no festivals still shows its header.
            for (int month = 1; month <= 12; month++) {
                festivals.add(FestivalObject.createHeader(month, 2022));
                Cursor row = dba.getFestival(month, 2022);
                while (!row.isAfterLast()) {
                    // The fifth argument is always an empty string here. The Day column is passed
                    // last, whereas holiday.createRow takes the day before the event.
                    festivals.add(FestivalObject.createRow(row.getString(row.getColumnIndex("Date")), row.getString(row.getColumnIndex("Month")),
                            row.getString(row.getColumnIndex("Year")), row.getString(row.getColumnIndex("Event")), "", row.getString(row.getColumnIndex("Day"))));
                    row.moveToNext();
                }
            }
            recycler.setAdapter(new Festival_Adapter(festivals, this));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
