/*
 * Stand-in for the system patching model's model.exalogic.VirtualServerList, the vServers of an Exalogic system. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

import java.util.ArrayList;
import java.util.List;
import model.BaseClass;

public class VirtualServerList extends BaseClass {

    private final List<VServer> virtualServer = new ArrayList<VServer>();

    public List<VServer> getVirtualServer() {
        return virtualServer;
    }
}
