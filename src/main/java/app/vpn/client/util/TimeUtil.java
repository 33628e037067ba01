/*
 * Current Unix time in whole seconds, truncated, so 12,345 ms gives 12.
 */
package app.vpn.client.util;

/**
 * 时间计算
 */


public class TimeUtil {
    public static int currentTimeSeconds() {
        return (int) (System.currentTimeMillis() * 0.001);
    }
}
