/*
 * Process-wide settings and session state, held in one lazily created instance from getInstance.
 * The constructor fills a fixed list of four servers and picks one at random as the current
 * server. Other classes read and write the public fields directly. Only the fields written in
 * saveSettings go to SharedPreferences; the rest last for the process only.
 */
package app.vpn.client.util;

import android.content.SharedPreferences;

import com.ralritor.turboplusvpn.R;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;

import app.common.ui.res.util.ResourceUtil;
import app.vpn.client.model.AssetConfig;
import app.vpn.client.model.ServerList;

import lib.vpn.core.log.VpnLogger;

import java.util.ArrayList;
import java.util.Random;

/**
 * 保存设置
 */


public class VpnSettings {
    public static VpnSettings instance;
    public final String TAG = VpnSettings.class.getSimpleName();
    public boolean initialized = false;
    public SharedPreferences prefs;
    /**
     * editor is not assigned in this class, so it must be set before saveSettings runs.
     */
    public SharedPreferences.Editor editor;
    public boolean isFirstRun = true;
    public int curVpnIndex = 1;
    public AssetConfig currentServer;
    public int updateTime;
    public int retryCount = 0;
    public ArrayList<AssetConfig> servers;
    public int lastErrorCode = 0;
    public boolean adShown = false; // 设置是否弹出了广告
    /**
     * -1 is also the value the disconnect handler resets it to.
     */
    public int connectState = -1;
    /**
     * While true, the loading screen routes to the terms screen instead of the main panel.
     */
    public boolean isFirstOpen = true;
    public int amInterstitialClickTime = 0;
    public int amUnifiedNativeClickTime = 0;
    public int fbNativeClickTime = 0;
    public int fbInterstitialClickTime = 0;
    public int fbNativeBannerClickTime = 0;
    public VpnLogger logger = new VpnLogger();
    public OpenVPNService vpnService = new OpenVPNService();
    public  ServerList serverList = new ServerList();
    public OpenVPNThread vpnThread = new OpenVPNThread();
    // Set on CONNECTED and cleared on DISCONNECTED or when stopVpn succeeds.
    public boolean vpnConnected = false;
    public boolean permissionGranted = false;
    public int serverId = 0;
    public int connectTime = 0;
    public int disconnectTime = 0;
    public int lastConnectTime = 0;
    public int connectSuccessTime = 0;


    public VpnSettings() {
        servers = new ArrayList<>();
        // Each entry pairs a display name and flag with an .ovpn asset name and credentials.
        servers.add(new AssetConfig("United States", ResourceUtil.getDrawable(R.drawable.usa_flag), "us.ovpn", "root", "YOUR_PASSWORD"));
        servers.add(new AssetConfig("Japan", ResourceUtil.getDrawable(R.drawable.japan), "japan.ovpn", "root1", "YOUR_PASSWORD"));
        servers.add(new AssetConfig("Sweden", ResourceUtil.getDrawable(R.drawable.sweden), "sweden.ovpn", "root2", "YOUR_PASSWORD"));
        servers.add(new AssetConfig("Korea", ResourceUtil.getDrawable(R.drawable.korea), "korea.ovpn", "root3", "YOUR_PASSWORD"));
        // The bound matches the four servers added above and must change with the list.
        int r = new Random().nextInt(4);//0-3
        currentServer = servers.get(r);
    }

    public AssetConfig getAssetConfig() {
        return currentServer;
    }

    public boolean getPermissionGranted() {
        return permissionGranted;
    }

    public void setPermissionGranted(boolean permissionGranted) {
        this.permissionGranted = permissionGranted;
    }

    public void setConnectTime(int connectTime) {
        this.connectTime = connectTime;
    }

    public void setLastConnectTime(int lastConnectTime) {
        this.lastConnectTime = lastConnectTime;
    }

    public void setConnectSuccessTime(int connectSuccessTime) {
        this.connectSuccessTime = connectSuccessTime;
    }

    public void setFirstRun(boolean firstRun) {
        this.isFirstRun = firstRun;
    }

    public static VpnSettings getInstance() {
        // The first call builds the server list, so every later caller shares its random server
        // choice.
        if(instance == null) {
            instance = new VpnSettings();
        }
        return instance;
    }

    //保存属性
    public void saveSettings() {
        // Any loader must use these exact key strings, including "amIerstitialClickTime" and
        // "fbIerstitialClickTime", which differ from the field names.
        editor.putInt("curVpnIndex",this.curVpnIndex);
        editor.putBoolean("isFirstOpen",this.isFirstOpen);
        editor.putInt("connectState",this.connectState);
        editor.putInt("amIerstitialClickTime",this.amInterstitialClickTime);
        editor.putInt("amUnifiedNativeClickTime",this.amUnifiedNativeClickTime);
        editor.putInt("fbIerstitialClickTime", this.fbInterstitialClickTime);
        editor.putInt("fbNativeBannerClickTime", this.fbNativeBannerClickTime);
        editor.putInt("fbNativeClickTime",this.fbNativeClickTime);
        editor.putInt("updateTime",this.updateTime);
        // commit writes synchronously on the calling thread and returns whether it succeeded.
        editor.commit();
    }
}
