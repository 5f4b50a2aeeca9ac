/*
 * Rebuilds SongBean objects from a Parcel by reading four strings and then one int, an order that
 * must match the order in which the bean writes them.
 */
package com.zalvezo.castx.data;

import android.os.Parcel;
import android.os.Parcelable;

class SongBeanCreator implements Parcelable.Creator {
    public SongBean createSongBean(Parcel source) {
        return new SongBean(source.readString(), source.readString(),
                source.readString(), source.readString(), source.readInt());
    }

    public SongBean[] newSongBeanArray(int size) {
        return new SongBean[size];
    }

    public Object createFromParcel(Parcel source) {
        return createSongBean(source);
    }

    public Object[] newArray(int size) {
        return newSongBeanArray(size);
    }
}
