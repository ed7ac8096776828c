/*
 * Tracks one rack's server counts, remaining capacity and computing nodes, and orders racks by
 * load so that sorting puts the least used rack first.
 */
package oracle.sysman.emas.mwc.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * class provides a holder of rack name and the server count from current service instance it has
 */
public class RackInfo implements Comparable<RackInfo> {
    private String rackName;
    private int serverCountForCurrentInstance = 0;
    private int assignedServers = 0;
    private int remainingCapacity = 0;
    /**
     * Created per rack and handed out as-is by getComputingNodes, so callers add nodes through the
     * returned list; there is no setter.
     */
    private List<SelectedHostInfo> computingNodes = new ArrayList<SelectedHostInfo>();

    public void setRackName(String rackName) {
        this.rackName = rackName;
    }

    public String getRackName() {
        return rackName;
    }

    public void setServerCountForCurrentInstance(int serverCountForCurrentInstance) {
        this.serverCountForCurrentInstance = serverCountForCurrentInstance;
    }

    public int getServerCountForCurrentInstance() {
        return serverCountForCurrentInstance;
    }
    public void setAssignedServers(int assignedServers)
    {
        this.assignedServers = assignedServers;
    }
    public int getAssignedServers()
    {
        return assignedServers;
    }
    /**
     * Orders ascending by the servers already there for the current instance plus the servers
     * assigned. A rack with 2+1=3 compared against one with 1+0=1 gives 2, so the second rack
     * sorts first.
     */
    @Override
    public int compareTo(RackInfo inf) {
        return (this.serverCountForCurrentInstance + this.assignedServers)
                 - (inf.serverCountForCurrentInstance + inf.assignedServers);
    }

    public List<SelectedHostInfo> getComputingNodes() {
        return computingNodes;
    }

    public void setRemainingCapacity(int capacity) {
        this.remainingCapacity = capacity;
    }

    public int getRemainingCapacity() {
        return remainingCapacity;
    }
}
