/*
 * Lazily creates one shared holder; ReferrerCallback reads its referrerClient field when the
 * referrer service reports back.
 */
package app.vpn.core;

import com.android.installreferrer.api.InstallReferrerClient;

public class ReferrerHolder {
    public static ReferrerHolder instance;
    public InstallReferrerClient referrerClient;

    public static ReferrerHolder getInstance() {
        if (instance == null) {
            instance = new ReferrerHolder();
        }
        return instance;
    }
}
