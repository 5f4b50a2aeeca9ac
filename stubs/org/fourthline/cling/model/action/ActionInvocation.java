// Stand-in for Cling's org.fourthline.cling.model.action.ActionInvocation (not the real library): one call of a named action on a Service, with its input and output values.
package org.fourthline.cling.model.action;

import java.util.LinkedHashMap;
import java.util.Map;

import org.fourthline.cling.model.meta.Service;

public class ActionInvocation {

    private final Service service;
    private final String action;
    private final Map<String, Object> input = new LinkedHashMap<String, Object>();
    private final Map<String, Object> output = new LinkedHashMap<String, Object>();
    private ActionException failure;

    public ActionInvocation(Service service, String action) {
        this.service = service;
        this.action = action;
    }

    /** The action's name (Cling returns an Action object here). */
    public String getAction() {
        return action;
    }

    public Service getService() {
        return service;
    }

    public synchronized void setInput(String name, Object value) {
        input.put(name, value);
    }

    /**
     * Raw values here; Cling's getInput and getOutput return ActionArgumentValue wrappers.
     */
    public synchronized Object getInput(String name) {
        return input.get(name);
    }

    public synchronized void setOutput(String name, Object value) {
        output.put(name, value);
    }

    public synchronized Object getOutput(String name) {
        return output.get(name);
    }

    public synchronized void setFailure(ActionException failure) {
        this.failure = failure;
    }

    public synchronized ActionException getFailure() {
        return failure;
    }
}
