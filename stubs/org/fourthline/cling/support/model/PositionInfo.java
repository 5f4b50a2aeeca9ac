// Stand-in for Cling's org.fourthline.cling.support.model.PositionInfo (not the real library): the answer to GetPositionInfo (the elapsed time of the track).
package org.fourthline.cling.support.model;

import org.fourthline.cling.model.ModelUtil;

public class PositionInfo {

    private final String relTime;

    /** relTime is the elapsed time as "H:MM:SS", or null / "NOT_IMPLEMENTED" when unknown. */
    public PositionInfo(String relTime) {
        this.relTime = relTime;
    }

    public long getTrackElapsedSeconds() {
        return relTime == null || relTime.equals("NOT_IMPLEMENTED") ? 0 : ModelUtil.fromTimeString(relTime);
    }
}
