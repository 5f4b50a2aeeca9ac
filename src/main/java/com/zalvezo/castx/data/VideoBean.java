package com.zalvezo.castx.data;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoBean implements Parcelable {

	private int id;

	private String path;
	private String url;
	private long duration;
	private long size;

	private String title;

	public static final Parcelable.Creator<VideoBean> CREATOR = new VideoBeanCreator();

	// VideoScanTask builds it as (duration, path, thumbnail, folder, date added, media id)
	public VideoBean(int id, String path, String url, String title, long duration
			,long size) {
		super();
		this.id = id;
		this.path = path;
		this.url = url;
		this.title = title;
		this.duration = duration;
		this.size = size;
	}

	public int getId() {
		return id;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getPath() {
		return path;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeInt(this.id);
		dest.writeString(this.path);
		dest.writeString(this.url);
		dest.writeString(this.title);
		dest.writeLong(this.duration);
		dest.writeLong(this.size);
	}

	public long getDuration() {
		return duration;
	}

	public long getSize() {
		return size;
	}


}
