// Stand-in for Cling's org.fourthline.cling.support.model.SeekMode (not the real library): the unit of a Seek target.
package org.fourthline.cling.support.model;

public enum SeekMode {
    /**
     * Cling's SeekMode has more units than this.
     */
    REL_TIME
}
