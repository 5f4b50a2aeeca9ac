// Stand-in for Cling's org.fourthline.cling.model.action.ActionException (not the real library): a UPnP error code and message reported by a device.
package org.fourthline.cling.model.action;

public class ActionException extends Exception {

    private static final long serialVersionUID = 1L;
    private final int errorCode;

    public ActionException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
