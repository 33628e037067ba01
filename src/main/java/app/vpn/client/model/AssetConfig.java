package app.vpn.client.model;

import android.graphics.drawable.Drawable;

/**
 * One server entry: its .ovpn file in the assets and the account for it.
 */
public class AssetConfig {
    public final String country;
    public final Drawable flag;
    public final String fileName;
    public final String username;
    public final String password;

    public AssetConfig(String country, Drawable flag, String fileName, String username, String password) {
        this.country = country;
        this.flag = flag;
        this.fileName = fileName;
        this.username = username;
        this.password = password;
    }
}
