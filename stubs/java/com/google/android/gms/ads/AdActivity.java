/*
 * Stand-in for Google Mobile Ads' AdActivity, where full-screen ads are shown: a plain screen naming
 * the ad with a close button. Closing it runs the closing action its show() was given.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdActivity extends Activity {
    private static String pendingLabel;
    private static Runnable pendingOnClosed;

    private Runnable onClosed;

    public static void show(Context context, String label, Runnable onClosed) {
        pendingLabel = label;
        pendingOnClosed = onClosed;
        context.startActivity(new Intent(context, AdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onClosed = pendingOnClosed;
        pendingOnClosed = null;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(this);
        // Shows only a text naming the ad unit and a close button, where the SDK's activity
        // renders the ad itself.
        label.setText("Ad " + pendingLabel);
        root.addView(label);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (onClosed != null) {
            onClosed.run();
        }
    }
}
