// Stand-in for the OpenVPN engine's log file writer.
package e.a.a.i;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import de.blinkt.openvpn.core.LogItem;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class j extends Handler {
    public j(Looper looper) {
        super(looper);
    }

    // 102 carries the cache directory: the buffered lines are appended to vpnlog.txt there
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 102) {
            try (FileWriter writer = new FileWriter(new File((File) msg.obj, "vpnlog.txt"), true)) {
                for (LogItem item : t.a_4) {
                    writer.write(item + "\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
