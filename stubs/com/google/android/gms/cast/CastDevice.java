// Stand-in for Play services' com.google.android.gms.cast.CastDevice (not the real library): a Chromecast on the network, carried in a media route's extras.
package com.google.android.gms.cast;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class CastDevice implements Parcelable {
    private static final String EXTRA_CAST_DEVICE = "com.google.android.gms.cast.EXTRA_CAST_DEVICE";

    private final String deviceId;
    private final String friendlyName;

    /** Stand-in hook: the network side makes the devices. */
    public CastDevice(String deviceId, String friendlyName) {
        this.deviceId = deviceId;
        this.friendlyName = friendlyName;
    }

    @SuppressWarnings("deprecation")
    public static CastDevice getFromBundle(Bundle extras) {
        if (extras == null) {
            return null;
        }
        extras.setClassLoader(CastDevice.class.getClassLoader());
        return extras.getParcelable(EXTRA_CAST_DEVICE);
    }

    /** Stand-in hook: stores this device in a route's extras, where getFromBundle finds it. */
    public void putInBundle(Bundle extras) { extras.putParcelable(EXTRA_CAST_DEVICE, this); }

    public String getDeviceId() { return deviceId; }

    public String getFriendlyName() { return friendlyName; }

    @Override
    public int describeContents() { return 0; }

    /**
     * Without a CREATOR, the device is readable only from an unparceled Bundle.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(friendlyName);
    }
}
