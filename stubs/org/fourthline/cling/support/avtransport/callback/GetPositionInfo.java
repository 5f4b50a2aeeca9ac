// Stand-in for Cling's org.fourthline.cling.support.avtransport.callback.GetPositionInfo (not the real library): asks an AVTransport service for the playing position.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.PositionInfo;

public abstract class GetPositionInfo extends ActionCallback {

    public GetPositionInfo(Service service) {
        super(new ActionInvocation(service, "GetPositionInfo"));
        getActionInvocation().setInput("InstanceID", 0L);
    }

    @Override
    public void success(ActionInvocation invocation) {
        // Only RelTime is read here, while Cling also fills in the track, duration, URI and
        // absolute time.
        Object relTime = invocation.getOutput("RelTime");
        received(invocation, new PositionInfo(relTime == null ? null : relTime.toString()));
    }

    public abstract void received(ActionInvocation invocation, PositionInfo positionInfo);
}
