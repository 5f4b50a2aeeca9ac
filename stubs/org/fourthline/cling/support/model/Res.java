// Stand-in for Cling's org.fourthline.cling.support.model.Res (not the real library): a DIDL-Lite resource (the media URL with its protocol info, size, duration and bitrate).
package org.fourthline.cling.support.model;

public class Res {

    private final String protocolInfo;
    private final Long size;
    private final String duration;
    private final Long bitrate;
    private final String value;

    public Res(String mimeType, Long size, String duration, Long bitrate, String value) {
        this.protocolInfo = "http-get:*:" + mimeType + ":*";
        this.size = size;
        this.duration = duration;
        this.bitrate = bitrate;
        this.value = value;
    }

    /** The protocol info string (Cling returns a ProtocolInfo object here). */
    public String getProtocolInfo() {
        return protocolInfo;
    }

    public Long getSize() {
        return size;
    }

    public String getDuration() {
        return duration;
    }

    public Long getBitrate() {
        return bitrate;
    }

    public String getValue() {
        return value;
    }
}
