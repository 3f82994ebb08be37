/*
 * Supplies a grid of round colour swatches. The constructor parses the static hex table row by row
 * into a flat list of colour ints, and getView draws the entry at each position as an oval; when
 * the grid hands back a recycled view, it recolours the existing oval instead of building a new
 * one.
 */
package com.qualenex.thailandholiday.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qualenex.thailandholiday.R;

import java.util.ArrayList;
import java.util.List;

public class ColorPicker_Adapter extends BaseAdapter{
	
	private Context context;
    private  List<Integer> colorList = new ArrayList<Integer>();
    int colorGridColumnWidth;
    /**
     * Each entry is six hex digits with no leading #, which the constructor adds before parsing.
     * The flattening is row-major, so colors[1][0] becomes position 3 and the nine entries fill
     * positions 0 to 8.
     */
    public static String[][] colors=
        { { "FFC107", "6A1B9A", "2196F3" },
          { "00796B", "0000FF", "FF5722" }, 
          { "607D8B", "4CAF50", "795548" } 
        };  
    
 public  ColorPicker_Adapter(Context c) {
    	
        context = c;
        Resources resources = context.getResources();
		 colorGridColumnWidth = resources.getInteger(R.integer.colorGridColumnWidth);
		 colorList = new ArrayList<>();
		 for(int i=0;i<colors.length;i++)
		 {
			 for(int j=0;j<colors[i].length;j++)
			 {
				 colorList.add(Color.parseColor("#"+colors[i][j])); 
			 }
		 }
	
    }
    public int getCount() {
        return colorList.size();
    }
    public Object getItem(int position) {
        return null;
    }
    public long getItemId(int position) {
        return 0;
    }
  
    // create a new ImageView for each item referenced by the Adapter
    public  View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = null;
        // The oval is built for a new view; a recycled convertView gets this position's colour.
        if (convertView == null) {
            imageView = new ImageView(context);
            ShapeDrawable oval = new ShapeDrawable(new OvalShape());
            oval.setIntrinsicWidth(130);
            oval.setIntrinsicHeight(130);
            oval.getPaint().setColor(colorList.get(position));
            imageView.setImageDrawable(oval);
        }else {
			imageView = (ImageView) convertView;
			((ShapeDrawable) imageView.getDrawable()).getPaint().setColor(colorList.get(position));
			imageView.invalidate();
		}
		// The view id equals the position, which is also the swatch's index in colorList.
		imageView.setId(position);
		return imageView;
    }

}
