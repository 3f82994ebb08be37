package com.qualenex.thailandholiday.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualenex.thailandholiday.R;

/**
 * Holds a section header row (layout header_layout) of the holiday lists.
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView headerTitle;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        // headerTitle is null if the inflated row has no view with the id headerTitle.
        headerTitle = itemView.findViewById(R.id.headerTitle);
    }
}
