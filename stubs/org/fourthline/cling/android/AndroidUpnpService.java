// Stand-in for Cling's org.fourthline.cling.android.AndroidUpnpService (not the real library): what the bound service's binder offers.
package org.fourthline.cling.android;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public interface AndroidUpnpService {

    Registry getRegistry();

    ControlPoint getControlPoint();
}
