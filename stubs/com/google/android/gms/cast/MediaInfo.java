// Stand-in for Play services' com.google.android.gms.cast.MediaInfo (not the real library): what to play: content id (a URL), content type, stream type and metadata.
package com.google.android.gms.cast;

public final class MediaInfo {
    private final String contentId;
    private String contentType;
    private int streamType = -1;
    private MediaMetadata metadata;

    private MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() { return contentId; }

    public String getContentType() { return contentType; }

    public int getStreamType() { return streamType; }

    public MediaMetadata getMetadata() { return metadata; }

    public static final class Builder {
        private final MediaInfo info;

        public Builder(String contentId) {
            info = new MediaInfo(contentId);
        }

        public Builder setContentType(String contentType) {
            info.contentType = contentType;
            return this;
        }

        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        /**
         * Builds without checks, unlike Play services, which throws IllegalArgumentException for a
         * missing content type or an invalid stream type.
         */
        public MediaInfo build() { return info; }
    }
}
