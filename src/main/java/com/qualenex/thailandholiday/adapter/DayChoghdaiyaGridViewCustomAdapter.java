/*
 * Fills a grid of short text cells from a fixed array: a header row of weekday abbreviations, then
 * eight rows of names, each cell coloured according to its text. getView picks the text by
 * position alone and sets the colours on every call, so a recycled cell never keeps its previous
 * colours.
 */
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

public class DayChoghdaiyaGridViewCustomAdapter extends BaseAdapter {

    private Context context;

    public  DayChoghdaiyaGridViewCustomAdapter(Context context) {
        this.context = context;
    }

    /**
     * The array is row-major in rows of seven, with 63 entries. Each name row holds the same seven
     * names in the same cyclic order, shifted; position 9 is row 1, column 2, "Rog".
     */
    private  String[] texts = {
            "sun", "mon", "tue", "wed", "thu", "fri", "sat",

            "Udveg","Amrut","Rog","Labh","Shubh","Chal","Kal",

            "Chal","Kal","Udveg","Amrut","Rog","Labh","Shubh",

            "Labh","Shubh","Chal","Kal","Udveg","Amrut","Rog",

            "Amrut","Rog","Labh","Shubh","Chal","Kal","Udveg",

            "Kal","Udveg","Amrut","Rog","Labh","Shubh","Chal",

            "Shubh","Chal","Kal","Udveg","Amrut","Rog","Labh",

            "Rog","Labh","Shubh","Chal","Kal","Udveg","Amrut",

            "Udveg","Amrut","Rog","Labh","Shubh","Chal","Kal"

    };

    @Override
    public  int getCount() {
        return texts.length;
    }

    @Override
    public  Object getItem(int position) {
        return null;
    }

    @Override
    public  long getItemId(int position) {
        return 0;
    }

    @Override
    public  View getView(int position,  View convertView,  ViewGroup parent) {
       TextView textView;
        // The inflated layout's inner TextView, not the layout root, becomes the item view, so a
        // recycled convertView is that TextView.
        if (convertView == null) {

            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            textView = layoutInflater.inflate(R.layout.grid_textview, parent, false)
                    .findViewById(R.id.text);
            // The typeface is loaded from assets only for each new cell; a recycled cell keeps the
            // one it already has.
            textView.setTypeface(Typeface.createFromAsset(context.getAssets(),"THSarabun.ttf"));

        }  else {
            textView = (TextView) convertView;
        }

        textView.setText(texts[position]);

        // Amrut, Shubh and Labh get the primary colour, Chal red, weekday headers the light
        // primary; other names get no background and black text, also on a recycled view.
        if(  textView.getText().equals("Amrut") ||textView.getText().equals("Shubh") ||
                textView.getText().equals("Labh") ){
            textView.setBackgroundColor(context. getResources().getColor(R.color.ColorPrimary));
            textView.setTextColor(Color.WHITE);
        }

        else if(textView.getText().equals("Chal")) {
            textView.setBackgroundColor(Color.RED);
            textView.setTextColor(Color.WHITE);
        }


        else if(textView.getText().equals("sun") || textView.getText().equals("mon") || textView.getText().equals("tue")||
                textView.getText().equals("wed") || textView. getText().equals("thu") || textView. getText().equals("fri") || textView. getText().equals("sat")){
            textView. setBackgroundColor(context. getResources().getColor(R.color.Primary_light));
            textView. setTextColor(context. getResources().getColor(R.color.white));
        }

        else {
            textView.setBackgroundColor(Color.TRANSPARENT);
            textView.setTextColor(Color.BLACK);
        }

        return textView;
    }

}
