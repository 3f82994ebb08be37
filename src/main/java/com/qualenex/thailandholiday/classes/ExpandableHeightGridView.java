package com.qualenex.thailandholiday.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView {

    public ExpandableHeightGridView(Context context) {
        super(context);

    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);


    }

    /**
     * Measures every row so the grid shows at full height, for example inside a scroll view,
     * rather than scrolling on its own.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {



        // Calculate entire height by providing a very large height hint.
        // But do not use the highest 2 bits of this integer; those are
        // reserved for the MeasureSpec mode
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // With AT_MOST and a near-limitless bound, the grid reports its full content height.
        super.onMeasure(widthMeasureSpec, expandSpec);

        ViewGroup.LayoutParams params = getLayoutParams();
        // Assumes layout params are already set, which holds once the view is attached to a
        // parent.
        params.height = getMeasuredHeight();
    }
}
