/*
 * Holds one video's media details and carries them between Android components as a Parcelable.
 * writeToParcel flattens the fields, and the CREATOR rebuilds a bean from that data.
 */
package com.zalvezo.castx.data;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoBean implements Parcelable {

	private int duration;

	private String path;
	private String thumbnailPath;
	private long dateAdded;
	private long mediaId;

	private String folderName;

	/**
	 * Android looks up this static CREATOR field by name to rebuild beans from a Parcel.
	 */
	public static final Parcelable.Creator<VideoBean> CREATOR = new VideoBeanCreator();

	public VideoBean(int duration, String path, String thumbnailPath, String folderName, long dateAdded
			,long mediaId) {
		this.duration = duration;
		this.path = path;
		this.thumbnailPath = thumbnailPath;
		this.folderName = folderName;
		this.dateAdded = dateAdded;
		this.mediaId = mediaId;
	}

	public int getDuration() {
		return duration;
	}
	
	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}
	
	public String getPath() {
		return path;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public String getFolderName() {
		return folderName;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so there are no special contents to flag.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// A Parcel stores no field names, so the creator must read the values back in this same
		// order: an int, three strings, then two longs.
		dest.writeInt(this.duration);
		dest.writeString(this.path);
		dest.writeString(this.thumbnailPath);
		dest.writeString(this.folderName);
		dest.writeLong(this.dateAdded);
		dest.writeLong(this.mediaId);
	}

	public long getDateAdded() {
		return dateAdded;
	}

	public long getMediaId() {
		return mediaId;
	}


}
