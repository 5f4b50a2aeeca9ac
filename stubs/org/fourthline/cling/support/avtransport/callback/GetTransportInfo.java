// Stand-in for Cling's org.fourthline.cling.support.avtransport.callback.GetTransportInfo (not the real library): asks an AVTransport service for its transport state.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.model.TransportState;

public abstract class GetTransportInfo extends ActionCallback {

    public GetTransportInfo(Service service) {
        super(new ActionInvocation(service, "GetTransportInfo"));
        getActionInvocation().setInput("InstanceID", 0L);
    }

    @Override
    public void success(ActionInvocation invocation) {
        TransportState state;
        try {
            // Cling maps an unknown state to CUSTOM rather than failing and also reads status and
            // speed, while here only the state is read.
            state = TransportState.valueOf(String.valueOf(invocation.getOutput("CurrentTransportState")));
        } catch (IllegalArgumentException ex) {
            String message = "Can't parse CurrentTransportState: " + ex.getMessage();
            invocation.setFailure(new ActionException(501, message));
            failure(invocation, null, message);
            return;
        }
        received(invocation, new TransportInfo(state));
    }

    public abstract void received(ActionInvocation invocation, TransportInfo transportInfo);
}
