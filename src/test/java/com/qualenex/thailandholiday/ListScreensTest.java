/*
 * Opens each Show_List screen from MainActivity's toolbar menu and checks its title, then reads
 * back every text it shows in layout order. texts lays a list or grid out at 1080 by 100000 px so
 * all its rows are bound, and collect walks the view tree depth first, adding each TextView's
 * text. Assertions then check the total count and chosen slices of that flat list. The
 * recycled-cell test calls the grid's adapter directly, as a scrolling grid would.
 */
package com.qualenex.thailandholiday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.qualenex.thailandholiday.activity.MainActivity;
import com.qualenex.thailandholiday.activity.Show_List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /** Holidays: a month header for each month of 2022, each followed by its holidays. */
    @Test
    public void holidaysListTheMonthsOf2022WithTheirHolidays() {
        Show_List screen = open(R.id.holidays, "Holidays 2022");
        List<String> shown = texts(screen.findViewById(R.id.list));
        // Twelve month headers plus 19 holidays of three texts each (date, weekday, name) give 69
        // entries; a month with no holidays, such as March, shows only its header.
        assertEquals(12 + 19 * 3, shown.size());
        assertEquals(Arrays.asList("January-2022", "01-01-2022", "Saturday", "New Year's Day",
                "February-2022", "16-02-2022", "Wednesday", "Makha Bucha Day", "March-2022",
                "April-2022", "06-04-2022", "Wednesday", "Chakri Memorial Day"), shown.subList(0, 13));
        // Indices 59 and 60 are the December header and the first December date.
        assertEquals(Arrays.asList("December-2022", "05-12-2022"), shown.subList(59, 61));
        assertEquals(Arrays.asList("31-12-2022", "Saturday", "New Year's Eve"), shown.subList(66, 69));
    }

    /** Holiday planning: each plan's title, then the holidays of its group. */
    @Test
    public void holidayPlanningListsEachPlanUnderItsTitle() {
        Show_List screen = open(R.id.holiday_plan, "Holiday Planning");
        List<String> shown = texts(screen.findViewById(R.id.list));
        // Three plan titles plus seven holidays of three texts each give 24 entries.
        assertEquals(3 + 7 * 3, shown.size());
        assertEquals(Arrays.asList("New Year 2023", "31-12-2022", "Saturday", "New Year's Eve",
                "01-01-2023", "Sunday", "New Year's Day", "Songkran 2023", "13-04-2023"), shown.subList(0, 9));
        assertEquals(Arrays.asList("Buddhist Lent 2023", "01-08-2023", "Tuesday", "Asahna Bucha Day",
                "02-08-2023", "Wednesday", "Buddhist Lent Day"), shown.subList(17, 24));
    }

    /** Choghadiya: the day and the night grid, seven columns under weekday headers. */
    @Test
    public void choghadiyaShowsTheDayAndNightGrids() {
        Show_List screen = open(R.id.choghadiya, "Choghadiya");
        GridView day = screen.findViewById(R.id.day_grid);
        GridView night = screen.findViewById(R.id.night_grid);
        List<String> week = Arrays.asList("sun", "mon", "tue", "wed", "thu", "fri", "sat");
        List<String> dayCells = texts(day);
        List<String> nightCells = texts(night);
        assertEquals(7, day.getNumColumns());
        assertEquals(7, night.getNumColumns());
        // Seven weekday headers plus eight rows of seven cells give 63 texts per grid.
        assertEquals(63, dayCells.size());
        assertEquals(63, nightCells.size());
        assertEquals(week, dayCells.subList(0, 7));
        assertEquals(week, nightCells.subList(0, 7));
        // Index 7 is the first cell after the header row, in the Sunday column.
        assertEquals(Arrays.asList("Udveg", "Amrut", "Rog"), dayCells.subList(7, 10));
        assertEquals(Arrays.asList("Shubh", "Chal", "Kal"), nightCells.subList(7, 10));
    }

    /**
     * Choghadiya: a cell that showed Amrut, handed back to the grid's adapter for Rog as a
     * scrolling grid does, takes the colours of a new Rog cell.
     */
    @Test
    public void recycledChoghadiyaCellTakesItsOwnColours() {
        GridView day = open(R.id.choghadiya, "Choghadiya").findViewById(R.id.day_grid);
        // Laying the grid out creates its children, so child 8 exists and shows Amrut.
        texts(day);
        TextView fresh = (TextView) day.getAdapter().getView(9, null, day);
        // Child 8 is passed as the convertView for position 9, which holds Rog; its colours must
        // match a cell built fresh for the same position.
        TextView recycled = (TextView) day.getAdapter().getView(9, day.getChildAt(8), day);
        assertEquals("Rog", recycled.getText().toString());
        assertEquals(fresh.getCurrentTextColor(), recycled.getCurrentTextColor());
        assertEquals(colour(fresh), colour(recycled));
    }

    private static int colour(View view) {
        // A view whose background is not a ColorDrawable counts as colour 0.
        return view.getBackground() instanceof ColorDrawable ? ((ColorDrawable) view.getBackground()).getColor() : 0;
    }

    /** Rashi: serial number, name and name letters of the twelve rashis. */
    @Test
    public void rashiListsTheTwelveRashis() {
        Show_List screen = open(R.id.rashi, "Rashi");
        List<String> shown = texts(screen.findViewById(R.id.list));
        // Twelve rashis of three texts each give 36 entries.
        assertEquals(36, shown.size());
        assertEquals(Arrays.asList("1", "Mesh", "A, L, E", "2", "Vrushabh"), shown.subList(0, 5));
        assertEquals(Arrays.asList("12", "Meen", "D, Ch, Z, Th"), shown.subList(33, 36));
    }

    private static Show_List open(int item, String title) {
        MainActivity main = App.launch();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when the item was handled, so a missing or
        // unhandled menu item fails here.
        assertTrue(toolbar.getMenu().performIdentifierAction(item, 0));
        Show_List screen = App.next(main, Show_List.class);
        assertEquals(title, ((TextView) screen.findViewById(R.id.currentMonth)).getText().toString());
        return screen;
    }

    /** The texts the view shows, in order, once laid out tall enough to show all its content. */
    private static List<String> texts(View view) {
        // An exact height of 100000 px leaves room for every item, so adapter views create a child
        // for each one rather than only those in a screen's height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 100000);
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Buttons and other TextView subclasses count as texts. Recursion goes depth first, so
        // entries follow the child order of the view tree.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
