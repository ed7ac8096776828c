/*
 * Describes one synchronization, with its entities arranged as an ordered list of nodes. Each node
 * pairs a set of template entities with the user who associated them. The object also holds the
 * removed entities, the target GUIDs, an id and a reason code. SyncFlatList carries the same data
 * without the per-user grouping.
 */
package oracle.sysman.core.tc.uimodel.sync;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class SyncBranch {
    /**
     * This is null until set, while the node list and removed-entity set start empty.
     */
    private Set<String> targetGuids = null;
    private int syncId;
    private int reason;
    /**
     * A LinkedList keeps nodes in insertion order. setNodes stores the caller's list itself rather
     * than a copy.
     */
    private List<SyncBranchNode> nodes = new LinkedList<SyncBranchNode>();
    private Set<TemplateEntity> removedEntities = new HashSet<TemplateEntity>();

    public SyncBranch() {
        super();
    }
    
    public void setTargetGuids(Set<String> targetGuids)
    {
        this.targetGuids = targetGuids;
    }

    public Set<String> getTargetGuids()
    {
        return targetGuids;
    }

    public void setSyncId(int syncId)
    {
        this.syncId = syncId;
    }

    public int getSyncId()
    {
        return syncId;
    }

    public void setReason(int reason)
    {
        this.reason = reason;
    }

    public int getReason()
    {
        return reason;
    }

    public void setNodes(List<SyncBranchNode> nodes)
    {
        this.nodes = nodes;
    }

    public List<SyncBranchNode> getNodes()
    {
        return nodes;
    }

    public void setRemovedEntities(Set<TemplateEntity> removedEntities)
    {
        this.removedEntities = removedEntities;
    }

    public Set<TemplateEntity> getRemovedEntities()
    {
        return removedEntities;
    }
}
