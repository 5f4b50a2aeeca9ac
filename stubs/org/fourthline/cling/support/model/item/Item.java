// Stand-in for Cling's org.fourthline.cling.support.model.item.Item (not the real library): a DIDL-Lite item (id, parent, title, creator, upnp:class and resources).
package org.fourthline.cling.support.model.item;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.support.model.Res;

public class Item {

    private final String id;
    private final String parentID;
    private final String title;
    private final String creator;
    private final String clazz;
    private final List<Res> resources = new ArrayList<Res>();

    /** clazz is the upnp:class value, e.g. "object.item.audioItem.musicTrack". */
    public Item(String id, String parentID, String title, String creator, String clazz) {
        this.id = id;
        this.parentID = parentID;
        this.title = title;
        this.creator = creator;
        this.clazz = clazz;
    }

    public String getId() {
        return id;
    }

    public String getParentID() {
        return parentID;
    }

    public String getTitle() {
        return title;
    }

    public String getCreator() {
        return creator;
    }

    /** The upnp:class value (Cling returns a DIDLObject.Class here). */
    public String getClazz() {
        return clazz;
    }

    public List<Res> getResources() {
        return resources;
    }

    public Item addResource(Res resource) {
        resources.add(resource);
        return this;
    }
}
