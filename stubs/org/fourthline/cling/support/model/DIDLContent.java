// Stand-in for Cling's org.fourthline.cling.support.model.DIDLContent (not the real library): the items of a DIDL-Lite document.
package org.fourthline.cling.support.model;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.support.model.item.Item;

public class DIDLContent {

    private final List<Item> items = new ArrayList<Item>();

    public DIDLContent addItem(Item item) {
        items.add(item);
        return this;
    }

    public List<Item> getItems() {
        return items;
    }
}
