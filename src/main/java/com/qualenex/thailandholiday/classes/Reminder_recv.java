/*
 * Receives reminder alarms and hands the work to Rem_service while holding a wake lock, which
 * Rem_service releases through completeWakefulIntent once it has posted the notification. It reads
 * class, date, title and, for notes, n_id from the alarm's extras.
 */
package com.qualenex.thailandholiday.classes;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class Reminder_recv extends WakefulBroadcastReceiver {

    String id, date, title;


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // Nothing is started when the broadcast carries no extras.
        if (bundle != null) {
            System.out.println("date getting reminder recv");

            // The "class" extra must be present, since equalsIgnoreCase is called on cls directly.
            String cls = bundle.getString("class");

            if (cls.equalsIgnoreCase("note")) {
                date = bundle.getString("date");
                title = bundle.getString("title");
                id = bundle.getString("n_id");


                Intent start = new Intent(context, Rem_service.class);
                start.putExtra("n_id", id);
                start.putExtra("date", date);
                start.putExtra("title", title);
                start.putExtra("class", "note");


            } else if (cls.equalsIgnoreCase("main")) {

                date = bundle.getString("date");
                title = bundle.getString("title");
                Intent start = new Intent(context, Rem_service.class);
                start.putExtra("date", date);
                start.putExtra("title", title);
                start.putExtra("class", "main");
            }

            // Builds a component for Rem_service from this app's own package name.
            ComponentName comp = new ComponentName(context.getPackageName(), Rem_service.class.getName());
            // The incoming broadcast intent is itself retargeted to Rem_service, so the service
            // receives the same extras the alarm carried.
            startWakefulService(context, (intent.setComponent(comp)));
            setResultCode(Activity.RESULT_OK);
        }

    }


}
