// Stand-in for the OpenVPN engine's log status holder: the log buffer and the log writer thread.
package e.a.a.i;

import android.os.HandlerThread;

import de.blinkt.openvpn.core.LogItem;

import java.util.LinkedList;

public class t {
    public static LinkedList<LogItem> a_4 = new LinkedList<>();
    public static HandlerThread i;
    public static j s;
}
