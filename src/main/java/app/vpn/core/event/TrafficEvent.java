/*
 * Immutable traffic event: type picks which direction it reports, and download and upload are kept
 * as preformatted strings.
 */
package app.vpn.core.event;

// 0为下载流量，1为上传流量
public class TrafficEvent {
    public final int type;
    public final String download;
    public final String upload;

    public TrafficEvent(int type, String download, String upload) {
        this.type = type;
        this.download = download;
        this.upload = upload;
    }
}
