/*
 * Sets up the calendar screen and routes the options menu to the other screens. On creation it
 * prepares the note database and the holiday database, then sets the layout and gives the pager a
 * CustomPager_Adapter. The utility, the note helper and the pager adapter go into static fields.
 * The All notes item opens All_Note; every other menu item opens Show_List, passing the item's id
 * and title.
 */
package com.qualenex.thailandholiday.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.qualenex.thailandholiday.R;
import com.qualenex.thailandholiday.adapter.CustomPager_Adapter;
import com.qualenex.thailandholiday.adapter.DataAdapter;
import com.qualenex.thailandholiday.adapter.DataHelper_Note;
import com.qualenex.thailandholiday.classes.utility;

import java.io.IOException;

/**
 * The month calendar: a pager of month pages under the toolbar, with the notes and the lists in
 * the options menu.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * These are replaced on each onCreate, so after the activity is re-created they hold the
     * newest instance's objects.
     */
    public static utility util;
    public static DataHelper_Note dbn;
    public static CustomPager_Adapter adp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        util = new utility(this);
        dbn = new DataHelper_Note(this);
        // Both databases are prepared before the layout is set. An IOException is only printed,
        // and setup goes on.
        try {
            dbn.createDB();
            new DataAdapter(this).createDB();
        } catch (IOException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ViewPager pager = findViewById(R.id.pager);
        adp = new CustomPager_Adapter(this, null);
        pager.setAdapter(adp);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.all_note) {
            startActivity(new Intent(this, All_Note.class));
        } else {
            Intent list = new Intent(this, Show_List.class);
            // Show_List compares this id with R.id values to choose which list to build, and shows
            // the title as its heading.
            list.putExtra("list", item.getItemId());
            list.putExtra("title", item.getTitle().toString());
            startActivity(list);
        }
        return true;
    }
}
