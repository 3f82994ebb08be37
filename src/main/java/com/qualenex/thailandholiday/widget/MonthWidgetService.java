/*
 * Gives the month-grid widget's collection a new GridViewRemoteViewsFactory built from the
 * application context and the request intent.
 */
package com.qualenex.thailandholiday.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class MonthWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new GridViewRemoteViewsFactory(getApplicationContext(), intent);
    }
}
