// Stand-in for the OpenVPN engine's running thread: a handle on the engine state kept in d.e.b.d.g.a.
package de.blinkt.openvpn.core;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import d.e.b.d.g.a;

public class OpenVPNThread {
    public final Logger logger = new Logger();
    public final TunnelProcess process = new TunnelProcess();

    static void check() {
        if (!a.running) {
            throw new IllegalStateException("no tunnel running");
        }
    }

    public static class Logger {
        public void stop() {
            check();
        }
    }

    public static class TunnelProcess {
        // ends the tunnel and reports DISCONNECTED
        public void destroy() {
            check();
            a.running = false;
            LocalBroadcastManager.getInstance(a.context).sendBroadcast(new Intent("connectionState").putExtra("state", "DISCONNECTED"));
        }
    }
}
