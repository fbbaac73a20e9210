/*
 * Shows a message and title, passed as Intent extras, in an AlertDialog owned by this activity,
 * and finishes the activity when the dialog is dismissed. showMessage starts it; the dialog's OK
 * button has no listener and only dismisses it.
 */
package com.torvonex.videoplayer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.torvonex.app.MXAppCompatActivity;

/**
 * Shows a message in a dialog of its own, so that it stays when the activity that sent it
 * finishes; it finishes when the dialog goes.
 */
public final class ActivityMessenger extends MXAppCompatActivity implements DialogInterface.OnDismissListener {

    static final String EXTRA_MESSAGE = "message";
    static final String EXTRA_TITLE = "title";

    public static void showMessage(Context context, String message, String title) {
        context.startActivity(new Intent(context, ActivityMessenger.class)
                .putExtra(EXTRA_MESSAGE, message)
                .putExtra(EXTRA_TITLE, title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDialog(new AlertDialog.Builder(this)
                .setTitle(getIntent().getStringExtra(EXTRA_TITLE))
                .setMessage(getIntent().getStringExtra(EXTRA_MESSAGE))
                .setPositiveButton(android.R.string.ok, null)
                .create(), this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The tracker is told of the dismissal first, then finish closes the activity, which has
        // nothing else to show.
        dialogTracker.onDismiss(dialog);
        finish();
    }

    /**
     * Left empty, so this activity applies no orientation setting.
     */
    @Override
    public void applyOrientation(int value) {
    }
}
