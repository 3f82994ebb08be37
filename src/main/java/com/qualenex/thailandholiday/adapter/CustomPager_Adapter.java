/*
 * Pages a month calendar. Each page inflates the calendar layout, maps its position to a month and
 * year, and wires up a day grid, a list of that month's event days, a date header and an edit
 * button that opens the month's notes. The header views, the grid adapter and the day's row sit in
 * static fields shared with printdate and upParty, so those calls act on the page built last.
 * POSITION_NONE makes notifyDataSetChanged rebuild every page.
 */
package com.qualenex.thailandholiday.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qualenex.thailandholiday.R;
import com.qualenex.thailandholiday.activity.Month_Note;
import com.qualenex.thailandholiday.classes.DataBeans;
import com.qualenex.thailandholiday.classes.ExpandableHeightGridView;
import com.qualenex.thailandholiday.classes.utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class CustomPager_Adapter extends PagerAdapter{

	public static DataAdapter dba;
	public static DataHelper_Note dbn;
	private static Context mContext;
	private static GridCell_Adapter gridCellAdapter;
	/**
	 * These fields are static and reassigned by every instantiateItem, so printdate writes into
	 * the most recently built page. That need not be the page on screen when the pager builds
	 * neighbouring pages ahead.
	 */
	public static TextView curdayeng,curday, detail;
	public static utility util;
	private Calendar calendar;
	private int year, dayOfMonth;
	String month;
	ExpandableHeightGridView exGridView;
	public static DataBeans databeans;
	LayoutInflater inflater;
	private ImageView Edit;
	
	public CustomPager_Adapter(Context context, GridCell_Adapter gridAdapter){
		util=new utility(context);
		mContext = context;
		gridCellAdapter=gridAdapter;
		dba=new DataAdapter(mContext);
		dbn=new DataHelper_Note(mContext);
	}
	
	/**
	 * Shows the date as day-month-year in the header, copies that text to utility.clickdate and
	 * looks up the day's row to fill in the day name. Any exception, such as a null row or view,
	 * is swallowed, so the header can be left partly updated.
	 */
	public static void printdate(String pDay, String pMonth, String pYear){
		try {
			detail.setText(pDay+"-"+pMonth+"-"+pYear);
			utility.clickdate=detail.getText()+"";
			databeans = dba.getdata(pDay+"",pMonth+"",pYear+"");
			curday.setText(databeans.getN_day());
			curday.setTypeface(util.font_sarabun_B);
		} catch (Exception e) {
			 
		}
	}
	
	/**
	 * Refreshes only the grid adapter of the last page built; an error is printed, not thrown.
	 */
	public static void upParty() {
		try {
			gridCellAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			System.out.println("eroor***"+e.getMessage());
		}
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}
	
	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.calendar, container, false);
		detail = itemView.findViewById(R.id.detail);
		curday = itemView.findViewById(R.id.day);
		Edit=itemView.findViewById(R.id.edit);

		itemView.setTag(position);
		calendar = Calendar.getInstance(Locale.getDefault());
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		month = (calendar.get(Calendar.MONTH)+1)+"";
		
		year = calendar.get(Calendar.YEAR);
		// Today's row is fetched here, but getpos on the next line overwrites month and year from
		// the position. The page therefore shows its own month while dayOfMonth stays today's day.
		databeans=dba.getdata(dayOfMonth+"",month+"",year+"");
		getpos(position);
		
		// Gridview
		exGridView = itemView.findViewById(R.id.calendar_grid);
		// A fresh grid adapter per page replaces the static one, and that newest adapter is the
		// one upParty refreshes.
		gridCellAdapter = new GridCell_Adapter(mContext,Integer.parseInt(month), year,itemView,exGridView);
		gridCellAdapter.notifyDataSetChanged();
		exGridView.setAdapter(gridCellAdapter);
		// That month's holidays, listed under the grid.
		RecyclerView festivals = itemView.findViewById(R.id.month_festival);
		festivals.setLayoutManager(new LinearLayoutManager(mContext));
		festivals.setAdapter(new MonthFestival_Adapter(mContext, getFestivals(Integer.parseInt(month), year)));
		// The day is zero-padded, so 7 becomes "07", and month is already two-digit text from
		// getpos.
		printdate(""+String.format("%02d", dayOfMonth), ""+month,""+year);
		Edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Recomputes month and year from this page's own position, because another page's
				// instantiateItem may since have changed the shared fields.
				getpos(position);
				Intent i=new Intent(mContext,Month_Note.class);
				i.putExtra("month",""+month);
				i.putExtra("year",""+year);
				mContext.startActivity(i);
			}
		});

		((ViewPager) container).addView(itemView);
		return itemView;
	}

	/**
	 * The days of the month that have an event, as maps with the keys MonthFestival_Adapter reads.
	 */
	private ArrayList<HashMap<String, String>> getFestivals(int month, int year) {
		// The cursor from getDetails already sits on its first row, and an empty result is already
		// past the last row, which gives an empty list. For example, n_date 5 in month 3 gives the
		// date text "05-03-" followed by the year.
		ArrayList<HashMap<String, String>> festivals = new ArrayList<>();
		Cursor cursor = dba.getDetails(month, year, 0);
		while (!cursor.isAfterLast()) {
			String event = cursor.getString(cursor.getColumnIndex("n_event"));
			if (event.length() > 0) {
				HashMap<String, String> festival = new HashMap<>();
				festival.put("date", String.format("%02d-%02d-%d", cursor.getInt(cursor.getColumnIndex("n_date")), month, year));
				festival.put("utshav", event);
				festival.put("day", cursor.getString(cursor.getColumnIndex("n_day")));
				festivals.add(festival);
			}
			cursor.moveToNext();
		}
		return festivals;
	}

	/**
	 * Positions 0 to 14 each give a two-digit month string and a year. They start at month 11 and
	 * advance one month per position, with month 12 followed by 01 of the next year. Any other
	 * position leaves both fields as they were.
	 */
	void getpos(int position) {
		if(position == 0){
			month="11";
			year=2022;
		}
		else if (position == 1) {
			month="12";
			year=2022;
		} else if (position == 2) {
			month="01";
			year=2023;
		} else if (position == 3) {
			month="02";
			year=2023;
		} else if (position == 4) {
			month="03";
			year=2023;
		} else if (position == 5) {
			month="04";
			year=2023;
		} else if (position == 6) {
			month="05";
			year=2023;
		} else if (position == 7) {
			month="06";
			year=2023;
		} else if (position == 8) {
			month="07";
			year=2023;
		} else if (position == 9) {
			month="08";
			year=2023;
		} else if (position == 10) {
			month="09";
			year=2023;
		} else if (position == 11) {
			month="10";
			year=2023;
		} else if (position == 12) {
			month="11";
			year=2023;
		} else if (position == 13) {
			month="12";
			year=2023;
		}  else if (position == 14) {
			month="01";
			year=2024;
		}
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

    @Override
    public int getCount() {
		return 14;
    }

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
