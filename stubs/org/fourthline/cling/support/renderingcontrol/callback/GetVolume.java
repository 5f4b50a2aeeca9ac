// Stand-in for Cling's org.fourthline.cling.support.renderingcontrol.callback.GetVolume (not the real library): asks a RenderingControl service for its Master volume.
package org.fourthline.cling.support.renderingcontrol.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class GetVolume extends ActionCallback {

    public GetVolume(Service service) {
        super(new ActionInvocation(service, "GetVolume"));
        getActionInvocation().setInput("InstanceID", 0L);
        getActionInvocation().setInput("Channel", "Master");
    }

    @Override
    public void success(ActionInvocation invocation) {
        int currentVolume;
        try {
            currentVolume = Integer.parseInt(String.valueOf(invocation.getOutput("CurrentVolume")));
        } catch (NumberFormatException ex) {
            String message = "Can't parse CurrentVolume: " + ex.getMessage();
            invocation.setFailure(new ActionException(501, message));
            failure(invocation, null, message);
            return;
        }
        received(invocation, currentVolume);
    }

    public abstract void received(ActionInvocation invocation, int currentVolume);
}
