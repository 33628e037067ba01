/*
 * Immutable event carrying one flag: whether the connection succeeded.
 */
package app.vpn.core.event;

public class ConnectEvent {
    public final boolean success;

    public ConnectEvent(boolean success) {
        this.success = success;
    }
}
