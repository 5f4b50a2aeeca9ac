/*
 * Rebuilds VideoBean objects from a Parcel by reading an int, three strings and two longs in that
 * order; any other write order would shift values into the wrong fields.
 */
package com.zalvezo.castx.data;

import android.os.Parcel;
import android.os.Parcelable;

class VideoBeanCreator implements Parcelable.Creator {
    public VideoBean createVideoBean(Parcel source) {
        return new VideoBean(source.readInt(), source.readString(),
                source.readString(), source.readString(), source.readLong(),
                source.readLong());
    }

    public VideoBean[] newVideoBeanArray(int size) {
        return new VideoBean[size];
    }

    public Object createFromParcel(Parcel source) {
        return createVideoBean(source);
    }

    public Object[] newArray(int size) {
        return newVideoBeanArray(size);
    }
}
