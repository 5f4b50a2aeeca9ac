// Stand-in for Cling's org.fourthline.cling.support.model.item.MusicTrack (not the real library): a DIDL-Lite music track item with album and artist.
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.PersonWithRole;
import org.fourthline.cling.support.model.Res;

public class MusicTrack extends Item {

    private final String album;
    private final PersonWithRole artist;

    public MusicTrack(String id, String parentID, String title, String creator, String album,
            PersonWithRole artist, Res... resource) {
        super(id, parentID, title, creator, "object.item.audioItem.musicTrack");
        this.album = album;
        this.artist = artist;
        for (Res res : resource) {
            addResource(res);
        }
    }

    public String getAlbum() {
        return album;
    }

    public PersonWithRole getFirstArtist() {
        return artist;
    }
}
