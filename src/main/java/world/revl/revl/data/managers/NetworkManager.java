/*
 * Watches connectivity changes for the whole app by registering itself as a broadcast receiver on
 * the application context, and reports each change to one weakly held observer. startMonitoring
 * and stopMonitoring switch the registration on and off. Every received broadcast triggers a fresh
 * read of the active network instead of using the intent's extras. isConnected works at any time,
 * whether or not monitoring is on.
 */
package world.revl.revl.data.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.lang.ref.WeakReference;

import world.revl.revl.REVLApplication;

public class NetworkManager extends BroadcastReceiver {

    private static final String tag = NetworkManager.class.getSimpleName();
    private static NetworkManager instance;

    private WeakReference<NetworkManagerConnectivityObserver> observerRef;
    private ConnectivityManager connectivityManager;
    /**
     * Guards against registering twice and against unregistering a receiver that was never
     * registered, which Android rejects with an exception.
     */
    private boolean registered = false;

    private NetworkManager(){
        connectivityManager = (ConnectivityManager)REVLApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }

        return instance;
    }

    public interface NetworkManagerConnectivityObserver {

        public void onConnectivityChanged(boolean connected, int type);
    }

    public void setObserver(NetworkManagerConnectivityObserver observer) {
        // Only one observer is kept: setting a new one replaces the previous one, and null clears
        // it.
        observerRef = (observer != null) ? new WeakReference<NetworkManagerConnectivityObserver>(observer) : null;
    }

    protected NetworkManagerConnectivityObserver getObserver() {
        return (observerRef != null) ? observerRef.get() :  null;
    }

    public boolean isConnected() {
        boolean connected = false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            connected = networkInfo.isConnected();
        }

        return connected;
    }

    public void startMonitoring() {
        if (!registered) {
            REVLApplication.getInstance().getApplicationContext().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
            Log.d(tag, "Started connectivity monitoring");
        }
    }

    public void stopMonitoring() {
        if (registered) {
            REVLApplication.getInstance().getApplicationContext().unregisterReceiver(this);
            registered = false;
            Log.d(tag, "Stopped connectivity monitoring");
        }
    }

    protected void notifyConnectivityChanged() {
        NetworkManagerConnectivityObserver observer = getObserver();
        boolean connected = false;
        // A type of -1 is reported when no network is connected. Otherwise the type is a
        // ConnectivityManager network type constant such as TYPE_WIFI.
        int type = -1;

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            connected = true;
            type = networkInfo.getType();
            Log.d(tag, String.format("Connectivity state changed to CONNECTED (%s)", networkInfo.getTypeName()));
        } else {
            Log.d(tag, "Connectivity state changed to DISCONNECTED");
        }

        // The state is logged even when no observer is set or its weak reference has been cleared.
        if (observer != null) {
            observer.onConnectivityChanged(connected, type);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        notifyConnectivityChanged();
    }
}
