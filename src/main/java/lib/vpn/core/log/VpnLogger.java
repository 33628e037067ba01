/*
 * Declares an empty public class with no fields or methods.
 */
package lib.vpn.core.log;

public class VpnLogger {
}
