/*
 * Stand-in for the system patching model's model.exalogic.ExalogicSystem, an Exalogic system: its racks, vServers and control services. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

import java.util.ArrayList;
import java.util.List;

public class ExalogicSystem extends ExalogicBase {

    private RackList rackList;

    public RackList getRackList() {
        return rackList;
    }

    public void setRackList(RackList rackList) {
        this.rackList = rackList;
    }

    private VirtualServerList virtualServerList;

    public VirtualServerList getVirtualServerList() {
        return virtualServerList;
    }

    public void setVirtualServerList(VirtualServerList virtualServerList) {
        this.virtualServerList = virtualServerList;
    }

    private final List<ExalogicControlPlaneService> controlPlaneServices = new ArrayList<ExalogicControlPlaneService>();

    public List<ExalogicControlPlaneService> getControlPlaneServices() {
        return controlPlaneServices;
    }

    private final List<ExalogicControlVserverService> controlVserverServices = new ArrayList<ExalogicControlVserverService>();

    public List<ExalogicControlVserverService> getControlVserverServices() {
        return controlVserverServices;
    }
}
