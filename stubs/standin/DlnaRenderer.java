// Stand-in for a DLNA media renderer on the network (a TV; not part of Cling): a RemoteDevice with AVTransport and RenderingControl that keeps what it was told and fetches the media on Play.
package standin;

import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceId;
import org.fourthline.cling.support.model.SeekMode;
import org.fourthline.cling.support.model.TransportState;

public class DlnaRenderer extends RemoteDevice {

    private String transportURI;
    private String transportURIMetaData;
    private TransportState transportState = TransportState.NO_MEDIA_PRESENT;
    private long positionSeconds;
    private int volume = 50;
    private Fetch fetched = Fetch.NONE;

    public DlnaRenderer(String udn, String friendlyName) {
        super(udn, friendlyName,
                new Service(new UDAServiceId("AVTransport")),
                new Service(new UDAServiceId("RenderingControl")));
    }

    @Override
    public synchronized void invoke(ActionInvocation invocation) throws ActionException {
        String service = invocation.getService().getServiceId().getId();
        String action = service + "/" + invocation.getAction();
        if (action.equals("AVTransport/SetAVTransportURI")) {
            Object uri = invocation.getInput("CurrentURI");
            Object metaData = invocation.getInput("CurrentURIMetaData");
            if (uri == null || uri.toString().isEmpty()) {
                throw new ActionException(402, "Invalid Args: CurrentURI is missing");
            }
            transportURI = uri.toString();
            transportURIMetaData = metaData == null ? null : metaData.toString();
            positionSeconds = 0;
            if (transportState == TransportState.NO_MEDIA_PRESENT) {
                transportState = TransportState.STOPPED;
            }
        } else if (action.equals("AVTransport/Play")) {
            if (transportURI == null) {
                throw new ActionException(701, "Transition not available: no transport URI set");
            }
            fetched = Fetch.get(transportURI);
            transportState = TransportState.PLAYING;
        } else if (action.equals("AVTransport/Pause")) {
            transportState = TransportState.PAUSED_PLAYBACK;
        } else if (action.equals("AVTransport/Stop")) {
            transportState = TransportState.STOPPED;
            positionSeconds = 0;
        } else if (action.equals("AVTransport/Seek")) {
            if (!SeekMode.REL_TIME.name().equals(String.valueOf(invocation.getInput("Unit")))) {
                throw new ActionException(710, "Seek mode not supported: " + invocation.getInput("Unit"));
            }
            try {
                positionSeconds = ModelUtil.fromTimeString(String.valueOf(invocation.getInput("Target")));
            } catch (IllegalArgumentException ex) {
                throw new ActionException(711, "Illegal seek target: " + invocation.getInput("Target"));
            }
        } else if (action.equals("AVTransport/GetTransportInfo")) {
            invocation.setOutput("CurrentTransportState", transportState.name());
            invocation.setOutput("CurrentTransportStatus", "OK");
            invocation.setOutput("CurrentSpeed", "1");
        } else if (action.equals("AVTransport/GetPositionInfo")) {
            invocation.setOutput("TrackURI", transportURI);
            invocation.setOutput("RelTime", ModelUtil.toTimeString(positionSeconds));
        } else if (action.equals("RenderingControl/GetVolume")) {
            invocation.setOutput("CurrentVolume", volume);
        } else if (action.equals("RenderingControl/SetVolume")) {
            long desired;
            try {
                desired = Long.parseLong(String.valueOf(invocation.getInput("DesiredVolume")));
            } catch (NumberFormatException ex) {
                throw new ActionException(402, "Invalid Args: DesiredVolume " + invocation.getInput("DesiredVolume"));
            }
            if (desired < 0 || desired > 100) {
                throw new ActionException(402, "Invalid Args: DesiredVolume " + desired + " is outside 0..100");
            }
            volume = (int) desired;
        } else {
            throw new ActionException(401, "Invalid Action: " + action);
        }
    }

    public synchronized String getTransportURI() {
        return transportURI;
    }

    public synchronized String getTransportURIMetaData() {
        return transportURIMetaData;
    }

    public synchronized TransportState getTransportState() {
        return transportState;
    }

    /** Lets a test change the state, e.g. to STOPPED when the track ends. */
    public synchronized void setTransportState(TransportState transportState) {
        this.transportState = transportState;
    }

    public synchronized long getPositionSeconds() {
        return positionSeconds;
    }

    public synchronized void setPositionSeconds(long positionSeconds) {
        this.positionSeconds = positionSeconds;
    }

    public synchronized int getVolume() {
        return volume;
    }

    /** HTTP status of the last fetch on Play: 0 before any Play, -1 when the fetch failed. */
    public synchronized int getFetchStatusCode() {
        return fetched.status;
    }

    public synchronized String getFetchContentType() {
        return fetched.contentType;
    }

    public synchronized long getFetchByteCount() {
        return fetched.body.length;
    }

    public synchronized byte[] getFetchBody() {
        return fetched.body.clone();
    }
}
