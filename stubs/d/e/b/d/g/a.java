// Stand-in for the OpenVPN engine's start call: no real tunnel, only its state and the state
// broadcasts the app listens to.
package d.e.b.d.g;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class a {
    public static boolean running;
    public static String remoteHost;
    public static Context context;

    // starts the tunnel when the config names a "remote <host> [port]", else reports NOPROCESS
    public static void B0(Context context, String configText, String s1, String s2, String s3) throws RemoteException {
        String state = "NOPROCESS";
        for (String line : configText.split("\n")) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length > 1 && parts[0].equals("remote")) {
                a.context = context.getApplicationContext();
                remoteHost = parts[1];
                running = true;
                state = "CONNECTED";
                break;
            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("connectionState").putExtra("state", state));
    }
}
