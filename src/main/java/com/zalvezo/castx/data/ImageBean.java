package com.zalvezo.castx.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageBean implements Parcelable {

	private String path;
	private String url;
	// the folder the image is in, as VideoBean's title
	private String title;
	private long date;
	private long id;

	public static final Parcelable.Creator<ImageBean> CREATOR = new ImageBeanCreator();

	public ImageBean(String path, String url, String title, long date, long id) {
		super();
		this.path = path;
		this.url = url;
		this.title = title;
		this.date = date;
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public String getTitle() {
		return title;
	}

	public String getFolderName() {
		return title;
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
		dest.writeString(this.path);
		dest.writeString(this.url);
		dest.writeString(this.title);
		dest.writeLong(this.date);
		dest.writeLong(this.id);
	}
}
