/*
 * Describes one synchronization by its id and reason code, the target GUIDs it covers, and flat
 * sets of included and removed template entities. It drops the per-user grouping that SyncBranch
 * keeps.
 */
package oracle.sysman.core.tc.uimodel.sync;

import java.util.HashSet;
import java.util.Set;

public class SyncFlatList {
    /**
     * This is null until set. The two entity sets start empty, so callers can add to them without
     * calling a setter first.
     */
    private Set<String> targetGuids = null;
    private int syncId;
    private int reason;
    /**
     * Duplicates in both sets are decided by TemplateEntity's equals and hashCode.
     */
    private Set<TemplateEntity> entities = new HashSet<TemplateEntity>();
    private Set<TemplateEntity> removedEntities = new HashSet<TemplateEntity>();

    public SyncFlatList() {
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

    public void setEntities(Set<TemplateEntity> entities)
    {
        this.entities = entities;
    }

    public Set<TemplateEntity> getEntities()
    {
        return entities;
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
