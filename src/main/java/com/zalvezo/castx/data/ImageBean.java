/*
 * Holds an image's path, url, folder name, date and id. It is a Parcelable, so it can travel
 * inside an Intent or Bundle: writeToParcel flattens it, and CREATOR names ImageBeanCreator as the
 * factory Android uses to rebuild it.
 */
package com.zalvezo.castx.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageBean implements Parcelable {

	private String path;
	private String url;
	private String folderName;
	private long date;
	private long id;

	public static final Parcelable.Creator<ImageBean> CREATOR = new ImageBeanCreator();

	public ImageBean(String path, String url, String folderName, long date, long id) {
		this.path = path;
		this.url = url;
		this.folderName = folderName;
		this.date = date;
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public String getFolderName() {
		return folderName;
	}

	public long getDate() {
		return date;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel stores no field names, so whatever reads it back must read the three strings
		// and then the two longs in exactly this order.
		dest.writeString(this.path);
		dest.writeString(this.url);
		dest.writeString(this.folderName);
		dest.writeLong(this.date);
		dest.writeLong(this.id);
	}
}
