/*
 * Lists festivals for a month in a RecyclerView. The constructor copies each map in data_list,
 * using the keys date, utshav and day, into a MonthFestival_Model. onBindViewHolder writes those
 * three fields into a month_singal row in the THSarabun.ttf asset font. The font needs _context,
 * which only becomes set once the first MyViewHolder has been created, so binding depends on
 * RecyclerView creating a holder before it binds one.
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
import com.qualenex.thailandholiday.classes.MonthFestival_Model;
import com.qualenex.thailandholiday.classes.utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MonthFestival_Adapter extends RecyclerView.Adapter<MonthFestival_Adapter.MyViewHolder> {

    private List<MonthFestival_Model> list;
    private ArrayList<HashMap<String, String>> data_list;
    private Context _context;
    private utility util;
    public MonthFestival_Adapter(Context context,ArrayList<HashMap<String, String>> data_list ) {
        this.data_list = data_list;
        // Rows are copied once into models here, so later changes to data_list do not appear until
        // a new adapter is built.
        list = new ArrayList<>();
        int size = this.data_list.size();
        util = new utility(context);
        for (int i = 0; i < size; i++) {
            try {
                String date = this.data_list.get(i).get("date");
                String utsav = this.data_list.get(i).get("utshav");
                String day = this.data_list.get(i).get("day");
                list.add(new MonthFestival_Model(date, utsav, day));
            }catch (Exception e)
            {
            }
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.month_singal, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final MonthFestival_Model model=list.get(position);
        try {
            // The "" + prefix turns each value into a String; a null field is displayed as the
            // word null.
            holder.date.setText("" + model.getDate());
            holder.day.setText("" + model.getDay());
            holder.utshav.setText("" + model.getUtsav());
            // By this point _context holds a value, because RecyclerView creates a holder before
            // it binds it.
            Typeface type = Typeface.createFromAsset(_context.getAssets(), "THSarabun.ttf");
            holder.date.setTypeface(type);
            holder.day.setTypeface(type);
            holder.utshav.setTypeface(type);
        }catch (Exception e)
        {

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows a row's place in the list rather than its
        // content.
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder  {

        public TextView  date,day,utshav;
        public View view;

        public MyViewHolder(View view) {
            super(view);
            this.view=view;
            // the adapter takes its context from the inflated rows
            _context=view.getContext();
            date=this.view.findViewById(R.id.date);
            day=this.view.findViewById(R.id.day);
            utshav=this.view.findViewById(R.id.event);

        }

    }

}
