/*
 * Holds one song's title, album, artist, file path and duration. It is a Parcelable, so lists of
 * songs can travel inside an Intent, as the tests' list_song extra does; writeToParcel flattens
 * it, and CREATOR names SongBeanCreator as the factory that rebuilds it.
 */
package com.zalvezo.castx.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SongBean implements Parcelable {

	private String title;
	private String album;
	private String artist;
	private String path;
	private int duration;

	public static final Parcelable.Creator<SongBean> CREATOR = new SongBeanCreator();

	public SongBean(String title, String album, String artist, String path, int duration) {
		this.title = title;
		this.album = album;
		this.artist = artist;
		this.path = path;
		this.duration = duration;
	}

	public String getTitle() {
		return title;
	}

	public String getAlbum() {
		return album;
	}

	public String getArtist() {
		return artist;
	}

	public String getPath() {
		return path;
	}

	public int getDuration() {
		return duration;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel keeps only values in sequence, so the reader must take four strings and then
		// one int in this same order, or the fields shift into each other.
		dest.writeString(this.title);
		dest.writeString(this.album);
		dest.writeString(this.artist);
		dest.writeString(this.path);
		dest.writeInt(this.duration);
	}
}
