// Stand-in for Cling's org.fourthline.cling.controlpoint.ControlPoint (not the real library): searches the in-memory Registry and runs actions on its devices synchronously.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.message.header.UpnpHeader;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;

public class ControlPoint {

    private final Registry registry;

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    /** Announces every device the registry holds to every listener, whatever the header. */
    public void search(UpnpHeader searchType) {
        // Cling instead sends a network search and reports newly found devices later, while here a
        // device already announced is announced again.
        for (Device device : registry.getDevices()) {
            for (RegistryListener listener : registry.getListeners()) {
                if (device instanceof RemoteDevice) {
                    listener.remoteDeviceAdded(registry, (RemoteDevice) device);
                } else if (device instanceof LocalDevice) {
                    listener.localDeviceAdded(registry, (LocalDevice) device);
                }
            }
        }
    }

    /** Runs the action on the calling thread, then calls success or failure on the callback. */
    public void execute(ActionCallback callback) {
        // Cling instead queues the action on its executor and returns a Future, so its callbacks
        // arrive after execute returns.
        ActionInvocation invocation = callback.getActionInvocation();
        Service service = invocation.getService();
        if (service == null || service.getDevice() == null) {
            String message = "No service to run " + invocation.getAction() + " on";
            invocation.setFailure(new ActionException(501, message));
            callback.failure(invocation, null, message);
            return;
        }
        try {
            service.getDevice().invoke(invocation);
        } catch (ActionException ex) {
            invocation.setFailure(ex);
        } catch (RuntimeException ex) {
            invocation.setFailure(new ActionException(501, "Action failed: " + ex));
        }
        ActionException failure = invocation.getFailure();
        if (failure == null) {
            callback.success(invocation);
        } else {
            callback.failure(invocation, new UpnpResponse(failure.getErrorCode(), failure.getMessage()),
                    failure.getMessage());
        }
    }
}
