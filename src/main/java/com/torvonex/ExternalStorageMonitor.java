/*
 * Each broadcast it receives makes it read the current external storage state into a public field.
 * It then tests that state against the mounted states, and counts a read-only mount only when
 * readOnly is set.
 */
package com.torvonex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

public final class ExternalStorageMonitor extends BroadcastReceiver {

    public String storageState;
    private boolean readOnly;

    @Override
    public final void onReceive (
    	final Context context, final Intent intent )
    {
        storageState = Environment.getExternalStorageState();
        if ("mounted".equals(storageState) || readOnly && "mounted_ro".equals(storageState)) {
        	// mounted
        }
        else {
        	// unmounted
        }
    }

}
