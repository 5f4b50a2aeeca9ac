/*
 * Wraps one gallery item, either an image or a video. The type says which bean is set:
 * EntryComparator reads getImage for photos and getVideo for any other type.
 */
package com.zalvezo.castx.data;

public class MediaEntry {
    private int type;
    private VideoBean video;
    private ImageBean image;
    private long date;

    public ImageBean getImage() {
        return image;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public VideoBean getVideo() {
        return video;
    }

    public int getType() {
        return type;
    }
}
