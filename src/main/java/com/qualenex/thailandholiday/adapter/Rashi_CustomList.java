/*
 * Lists entries in a RecyclerView from three parallel string arrays, one row per index. Id fills
 * the serial text, Name fills the name text and latter fills the later text, each drawn in the
 * THSarabun.ttf asset font.
 */
package com.qualenex.thailandholiday.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualenex.thailandholiday.R;

public class Rashi_CustomList extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private final Activity context;
    private final String[] Name;
    private final String[] Id;
    private final String[] latter;

    /**
     * The arrays are stored by reference and read with the same index, so Name and latter must be
     * at least as long as Id.
     */
    public Rashi_CustomList(Activity context,String[] Id, String[] Name,String[] latter) {
        this.context=context;
        this.latter=latter;
        this.Id=Id;
        this.Name=Name;
        }

    @Override
    public int getItemViewType(int position) {
        // Returns the base class's value, so every row shares a single view type and layout.
        return super.getItemViewType(position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.rashi_single, parent, false);
            return new RashiHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "THSarabun.ttf");
        // This cast always succeeds because onCreateViewHolder only ever builds RashiHolder.
        Rashi_CustomList.RashiHolder rvh = (Rashi_CustomList.RashiHolder) holder;
            rvh.serial.setText(Id[position]);
            rvh.rashiname.setText(Name[position]);
            rvh.rashilater.setText(latter[position]);
            rvh.serial.setTypeface(font);
            rvh.rashiname.setTypeface(font);
            rvh.rashilater.setTypeface(font);
    }

    @Override
    public int getItemCount() {
        // Id alone sets the row count; an empty Id array gives an empty list.
        return Id.length;
    }

    public class RashiHolder extends RecyclerView.ViewHolder {
        TextView serial,rashiname,rashilater;
        public RashiHolder(View view) {
            super(view);
            serial = view.findViewById(R.id.serial);
            rashiname = view.findViewById(R.id.Name);
            rashilater = view.findViewById(R.id.later);
        }
    }
}
