/*
 * Launches the app and checks the pager count and the calendar grid of a page the pager has built.
 */
package com.qualenex.thailandholiday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.qualenex.thailandholiday.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashWithNoAdOpensTheCalendarPager() {
        MainActivity main = App.launch();
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(14, pager.getAdapter().getCount());
        GridView grid = pager.findViewById(R.id.calendar_grid);
        // findViewById returns the first calendar_grid among the pages already built; its cell
        // count depends on the month shown, so only a lower bound is asserted.
        assertTrue(grid.getAdapter().getCount() >= 30);
    }
}
