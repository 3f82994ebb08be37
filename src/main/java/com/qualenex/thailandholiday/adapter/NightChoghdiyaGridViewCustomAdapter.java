package com.qualenex.thailandholiday.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualenex.thailandholiday.R;

/**
 * Grid of fixed labels: the first seven cells are weekday headers, then label cells read from
 * texts in order.
 */
public class NightChoghdiyaGridViewCustomAdapter extends BaseAdapter {

    private Context context;

    public NightChoghdiyaGridViewCustomAdapter(Context context) {

        this.context = context;
    }

    @Override
    public int getCount() {

        // The grid size is the texts length; the column count set on the grid decides how cells
        // line up under the weekday headers.
        return texts.length;
    }

    @Override
    public Object getItem(int i) {

        return null;
    }

    @Override
    public long getItemId(int i) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        // The font is set only when a cell is inflated; recycled cells keep it.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.grid_textview, parent, false);
            tv = convertView.findViewById(R.id.text);
            Typeface font = Typeface.createFromAsset(context.getAssets(), "THSarabun.ttf");
            tv.setTypeface(font);
        } else {
            // Assumes the inflated grid_textview root is the text view itself, since only that
            // case makes this cast and the lookup above agree.
            tv = (TextView) convertView;
        }
        tv.setText(texts[position]);
        // Other labels ("Kal", "Rog", "Udveg") get no background and black text, so a recycled
        // cell does not keep the previous cell's colours.
        if (tv.getText().equals("Amrut") || tv.getText().equals("Shubh") || tv.getText().equals("Labh")) {
            tv.setBackgroundColor(context.getResources().getColor(R.color.ColorPrimary));
            tv.setTextColor(Color.WHITE);
        } else if (tv.getText().equals("Chal")) {
            tv.setBackgroundColor(Color.RED);
            tv.setTextColor(Color.WHITE);
        } else if (tv.getText().equals("sun") || tv.getText().equals("mon") || tv.getText().equals("tue") || tv.getText().equals("wed") || tv.getText().equals("thu") || tv.getText().equals("fri") || tv.getText().equals("sat")) {
            tv.setBackgroundColor(context.getResources().getColor(R.color.Primary_light));
            tv.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv.setBackgroundColor(Color.TRANSPARENT);
            tv.setTextColor(Color.BLACK);
        }
        return tv;
    }

    private String[] texts = {
            "sun", "mon", "tue", "wed", "thu", "fri", "sat", "Shubh", "Chal", "Kal", "Udveg",
            "Amrut", "Rog", "Labh", "Amrut", "Rog", "Labh", "Shubh", "Chal", "Kal", "Udveg",
            "Chal", "Kal", "Udveg", "Amrut", "Rog", "Labh", "Shubh", "Rog", "Labh", "Shubh",
            "Chal", "Kal", "Udveg", "Amrut", "Kal", "Udveg", "Amrut", "Rog", "Labh", "Shubh",
            "Chal", "Labh", "Shubh", "Chal", "Kal", "Udveg", "Amrut", "Rog", "Udveg", "Amrut",
            "Rog", "Labh", "Shubh", "Chal", "Kal", "Shubh", "Chal", "Kal", "Udveg", "Amrut", "Rog", "Labh"

    };
}
