/*
 * Logs the install referrer when the shared ReferrerHolder's client reports that setup finished,
 * then ends that connection. The holder's referrerClient must be set before the callback arrives,
 * since both the read and endConnection go through it.
 */
package app.vpn.core;

import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

/**
 * Reads the install referrer once the holder's client is connected, then ends the connection.
 */
public class ReferrerCallback implements InstallReferrerStateListener {
    public final String TAG = ReferrerCallback.class.getSimpleName();
    public final ReferrerHolder holder;

    public ReferrerCallback(ReferrerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Any code other than OK is only logged, and the method returns without reading the
        // referrer or ending the connection.
        if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
            Log.i(TAG, "install referrer setup finished: " + responseCode);
            return;
        }
        try {
            Log.i(TAG, "referrer: " + holder.referrerClient.getInstallReferrer().getInstallReferrer());
        } catch (RemoteException e) {
            Log.w(TAG, "install referrer unreadable", e);
        }
        // Reached after a successful read and after a RemoteException alike.
        holder.referrerClient.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        Log.i(TAG, "install referrer service disconnected");
    }
}
