/*
 * Builds and shows an AlertDialog whose two buttons report back to the activity that was passed
 * in. Each report carries the caller's from value, so one activity can tell several dialogs apart.
 */
package com.qualenex.thailandholiday.classes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows a two-button dialog and calls the activity, which must implement AlertDialogListener,
 * back with the dialog's "from" number.
 */
public class AlertDialogHelper {

    private final Activity context;
    private final AlertDialogListener callBack;

    public AlertDialogHelper(Activity context) {
        this.context = context;
        // The cast throws ClassCastException here, at construction, when the activity does not
        // implement AlertDialogListener.
        this.callBack = (AlertDialogListener) context;
    }

    public void showAlertDialog(String title, String message, String positive, String negative, final int from, boolean isCancelable) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(isCancelable)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // from is final so the anonymous listeners can capture it, and each dialog
                        // reports its own value.
                        callBack.onPositiveClick(from);
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button gets the same from value as the positive button, so
                        // the listener tells the two apart by which method is called.
                        callBack.onNegativeClick(from);
                    }
                })
                .show();
    }

    public interface AlertDialogListener {
        void onPositiveClick(int from);

        void onNegativeClick(int from);

        void onNeutralClick(int from);
    }
}
