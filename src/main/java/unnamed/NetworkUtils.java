/*
 * A connectivity broadcast receiver whose register and unregister calls are guarded by a flag.
 * Each broadcast sends the listener a pair holding the active network type and whether a
 * connection is available. The static helpers all rest on HttpClientUtils.isNetworkAvailable.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Pair;

/**
 * Tells a listener when the connection changes: the network type (-1 for none) and whether it is
 * connected.
 */
public final class NetworkUtils extends BroadcastReceiver {
    public interface ConnectivityListener {
        void onNetworkChanged(Pair<Integer, Boolean> pair);
    }

    private final Context context;
    private final ConnectivityListener listener;
    private boolean registered;

    public NetworkUtils(Context context, ConnectivityListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void register() {
        // The flag makes a repeat call do nothing, so the receiver is registered at most once at a
        // time.
        if (!registered) {
            registered = true;
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void unregister() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and the flag prevents that call.
        if (registered) {
            registered = false;
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no active network, the type in the pair is -1.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // The second value in the pair comes from a separate availability check, not from info.
        listener.onNetworkChanged(new Pair<>(info == null ? -1 : info.getType(), isConnected(context)));
    }

    public static boolean isConnected(Context context) {
        return HttpClientUtils.isNetworkAvailable(context);
    }

    public static boolean isDisconnected(Context context) {
        return !isConnected(context);
    }

    /**
     * Without a connection the player can't fetch a seek target, so seeking is turned off.
     */
    public static boolean isSeekRestricted(Context context) {
        return isDisconnected(context);
    }
}
