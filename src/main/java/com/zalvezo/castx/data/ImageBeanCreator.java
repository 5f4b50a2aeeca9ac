/*
 * Rebuilds ImageBean objects from a Parcel by reading three strings and then two longs; the
 * writing side must use the same order, or values land in the wrong fields.
 */
package com.zalvezo.castx.data;

import android.os.Parcel;
import android.os.Parcelable;

class ImageBeanCreator implements Parcelable.Creator {
    public ImageBean createImageBean(Parcel source) {
        return new ImageBean(source.readString(), source.readString(),
                source.readString(), source.readLong(), source.readLong());
    }

    public ImageBean[] newImageBeanArray(int size) {
        return new ImageBean[size];
    }

    public Object createFromParcel(Parcel source) {
        return createImageBean(source);
    }

    public Object[] newArray(int size) {
        return newImageBeanArray(size);
    }
}
