package de.blinkt.openvpn.core;

// Stand-in for the OpenVPN engine's log line.
public class LogItem {
    public final String message;

    public LogItem(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
