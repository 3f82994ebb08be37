/*
 * Runs in the background to turn a reminder intent from Reminder_recv into a notification and a
 * sound, then releases the receiver's wake lock. onHandleIntent copies class, date, title and, for
 * "note", n_id from the extras into fields, which sendNotification then reads. A "note"
 * notification opens Show_Reminder with that id and plays the alarm tone, while a "main" one opens
 * nothing and plays the notification tone. Both post under one fixed id, so a newer reminder
 * replaces the one shown.
 */
package com.qualenex.thailandholiday.classes;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.qualenex.thailandholiday.R;
import com.qualenex.thailandholiday.activity.Show_Reminder;

public class Rem_service extends IntentService {

    /**
     * Reusing this id makes each notify replace the current notification rather than add another.
     */
    public static final int ID_SMALL_NOTIFICATION = 235;
    private NotificationManager alarmNotificationManager;
    NotificationCompat.Builder alamNotificationBuilder;
    String id, date, title;
    String cls;
    Notification notification;

    public Rem_service() {
        super("Rem_service");

    }

    @Override
    public void onHandleIntent(Intent intent) {

        Bundle bundle = intent.getExtras();
        // A null bundle skips the notification but still reaches completeWakefulIntent below, so
        // the wake lock is released either way.
        if (bundle != null) {

            // The sender must supply a "class" extra: equalsIgnoreCase is called on cls here and
            // in sendNotification, so a missing one throws NullPointerException.
            cls = bundle.getString("class");


            if (cls.equalsIgnoreCase("note")) {

                id = bundle.getString("n_id");
            }

            date = bundle.getString("date");
            title = bundle.getString("title");
            // The text is the title, then " event on ", then the date; a missing extra shows up as
            // "null" in the text.
            sendNotification(title + " event on " + date);


        }
        // Releases the wake lock Reminder_recv took for this intent.
        Reminder_recv.completeWakefulIntent(intent);
    }


    private void sendNotification(String msg) {
        Log.d("AlarmService", "Preparing to send notification...: " + msg);

        alarmNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        if (cls.equalsIgnoreCase("note")) {

            // Tapping a note reminder opens Show_Reminder with the note id under the extra key
            // "ID".
            Intent notificationIntent = new Intent(getApplicationContext(), Show_Reminder.class);
            notificationIntent.putExtra("ID", id);

            // NEW_TASK is needed because the activity is started from a service context rather
            // than from an activity.
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 1 with FLAG_UPDATE_CURRENT makes every note notification share one
            // PendingIntent, whose extras are replaced by the latest id.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The channel id "notification" must match the channel that createChannel registers on
            // Android O and later.
            alamNotificationBuilder = new NotificationCompat.Builder(this, "notification")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(title).setWhen(0)
                    .setAutoCancel(true).setContentIntent(pendingIntent)
                    .setContentTitle("Reminder").setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentText(msg);
            notification = alamNotificationBuilder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // This posts the notification once; the notify after channel creation below uses the
            // same id and replaces it.
            notificationManager.notify(ID_SMALL_NOTIFICATION, notification);




            // Plays the alarm tone apart from the notification sound. Any failure, such as
            // getRingtone returning null, is only printed, so the notification stays posted.
            try {
                Uri tone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), tone);
                r.play();
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (cls.equalsIgnoreCase("main")) {


            // Same as the note branch but with no content intent, so tapping only dismisses the
            // notification.
            alamNotificationBuilder = new NotificationCompat.Builder(this, "notification")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(title).setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle("Reminder").setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentText(msg);
            notification = alamNotificationBuilder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(ID_SMALL_NOTIFICATION, notification);


            try {
                Uri tone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), tone);
                r.play();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        // From Android O a notification needs a registered channel, and this registers it on every
        // call; the platform treats an existing channel id as an update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(alarmNotificationManager);
        }


        // Re-posts the notification built in the branch above under the same id, now that the
        // channel exists.
        alarmNotificationManager.notify(ID_SMALL_NOTIFICATION, notification);

        // Automatically dismiss the notification when it is touched.
        alamNotificationBuilder.setAutoCancel(true);
    }


    /**
     * Registers channel "notification" with high importance, which lets reminders appear as
     * heads-up alerts, with blue lights enabled.
     */
    private void createChannel(NotificationManager notificationManager) {
        String name = "Reminder";
        String description = "Notifications for reminder";
        int importance = NotificationManager.IMPORTANCE_HIGH;

        NotificationChannel mChannel =
                new NotificationChannel("notification", name, importance);

        mChannel.setDescription(description);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);
        notificationManager.createNotificationChannel(mChannel);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);
        // START_REDELIVER_INTENT asks the system to restart the service with the same intent if
        // its process is killed before onHandleIntent finishes.
        return START_REDELIVER_INTENT;
    }

}
