/*
 * Shows holiday rows under section headers in one RecyclerView, built from a single list of
 * holiday objects. Each object's isRow flag decides its view type: header_layout for headers and
 * festival_single for rows. onBindViewHolder then checks which holder class it was given and fills
 * in either the header title or the date, day and event, drawn in the THSarabun.ttf asset font.
 * The holder class is this adapter's own nested FestivalViewHolder, not the one in
 * Festival_Adapter.
 */
package com.qualenex.thailandholiday.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualenex.thailandholiday.R;
import com.qualenex.thailandholiday.activity.HeaderViewHolder;
import com.qualenex.thailandholiday.classes.holiday;

import java.util.List;

public class HolidayPlaningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    private static final int TYPE_ITEM = 1;    // IF the view under inflation and population is header or Item
    /**
     * Headers and rows are mixed in this list, and each adapter position maps straight to one
     * element.
     */
    private List<holiday> itemObjects;
    Context context;

    public HolidayPlaningAdapter(List<holiday> itemObjects, Context context)
    {
        this.itemObjects = itemObjects;
        this.context= context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_layout, parent, false);
            return new HeaderViewHolder(v);
        }
        else if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.festival_single, parent, false);
            // The qualified name picks this class's nested holder, so the instanceof check in
            // onBindViewHolder matches it.
            return new HolidayPlaningAdapter.FestivalViewHolder(v);
        }
        // Only a type outside 0 and 1 gets here, and getItemViewType never produces one.
        throw new RuntimeException("No match for " + viewType + ".");

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A new Typeface is built from the asset on each bind, whichever holder type is being
        // filled.
        Typeface font=Typeface.createFromAsset(context.getAssets(),"THSarabun.ttf");
        holiday holiday=itemObjects.get(position);
        if(holder instanceof HeaderViewHolder)
        {
            HeaderViewHolder hvh=(HeaderViewHolder) holder;
            hvh.headerTitle.setText(holiday.getHeader());
            hvh.headerTitle.setTypeface(font, Typeface.BOLD);
        }
        else if (holder instanceof HolidayPlaningAdapter.FestivalViewHolder)
        {
            HolidayPlaningAdapter.FestivalViewHolder fvh=(HolidayPlaningAdapter.FestivalViewHolder)holder;
            // The three parts are joined with hyphens, so date 12, month 3 and year 7 display as
            // 12-3-7.
            fvh.date.setText(holiday.getDate()+"-"+holiday.getMonth()+"-"+holiday.getYear());
            fvh.day.setText(holiday.getDay());
            fvh.event.setText(holiday.getEvent());

            fvh.date.setTypeface(font);
            fvh.day.setTypeface(font);
            fvh.event.setTypeface(font);

        }
    }
    @Override
    public int getItemCount() {
        return itemObjects.size();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // isRow true gives a holiday line; false gives a header that shows only getHeader.
        if (itemObjects.get(position).isRow()) {
            return TYPE_ITEM;
        }
        else
            return TYPE_HEADER;
    }

    public class FestivalViewHolder extends RecyclerView.ViewHolder {
        public TextView date,day,event,comment;

        /**
         * The views are found once per holder, so recycled holders skip the lookups.
         */
        public FestivalViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.date);
            day = view.findViewById(R.id.day);
            event = view.findViewById(R.id.event);


        }
    }
}
