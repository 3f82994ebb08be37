/*
 * Shows festival rows and section headers together in one RecyclerView, built from a single list
 * of FestivalObject. getItemViewType reads each object's isRow flag to choose header or item.
 * onCreateViewHolder inflates the matching layout and holder for that type, and onBindViewHolder
 * fills it from the object at the same position using the THSarabun.ttf asset font. The list is
 * kept by reference, so its contents at bind time decide what appears.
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
import com.qualenex.thailandholiday.classes.FestivalObject;

import java.util.List;

public class Festival_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    private static final int TYPE_ITEM = 1;    // IF the view under inflation and population is header or Item
    /**
     * Headers and festival rows share this one list, so the adapter position indexes it directly
     * with no offset for headers.
     */
    private List<FestivalObject> itemObjects;
    Context context;

    public Festival_Adapter(List<FestivalObject> itemObjects, Context context)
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
            return new FestivalViewHolder(v);
        }
        // Reached only for a type that getItemViewType never returns, since it gives just 0 or 1.
        throw new RuntimeException("No match for " + viewType + ".");

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The font is read from assets on every bind, for headers and rows alike.
        Typeface font=Typeface.createFromAsset(context.getAssets(),"THSarabun.ttf");
        FestivalObject holiday=itemObjects.get(position);
        if(holder instanceof HeaderViewHolder)
        {
            HeaderViewHolder hvh=(HeaderViewHolder) holder;
            hvh.headerTitle.setText(holiday.getHeader());
            hvh.headerTitle.setTypeface(font, Typeface.BOLD);
        }
        else if (holder instanceof FestivalViewHolder)
        {
            FestivalViewHolder fvh=(FestivalViewHolder)holder;
            // Date, month and year are joined with hyphens in that order, so values 5, 4 and 1
            // show as 5-4-1.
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
        // An object with isRow true is drawn as a festival line; any other object is drawn as a
        // header showing getHeader.
        if (itemObjects.get(position).isRow()) {
            return TYPE_ITEM;
        }
        else
            return TYPE_HEADER;
    }

    public class FestivalViewHolder extends RecyclerView.ViewHolder {
        public TextView date,day,event,comment;

        /**
         * The three text views are looked up once here, so each later bind only sets text and
         * font.
         */
        public FestivalViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.date);
            day = view.findViewById(R.id.day);
            event = view.findViewById(R.id.event);


        }
    }
}
