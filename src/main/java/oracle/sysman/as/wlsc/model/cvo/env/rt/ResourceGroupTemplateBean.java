/*
 * Holds a resource group template's name and description plus a summary of which resource groups
 * use it. Setting the referencing groups computes, in one pass, how many groups there are and
 * which distinct partitions they belong to. The getters that follow only return those stored
 * results.
 */
package oracle.sysman.as.wlsc.model.cvo.env.rt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.rg.ResourceGroupBean;

public class ResourceGroupTemplateBean extends ConsoleValueObject {
    private String _name;
    private String _desc;

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public void setName(String name) {
        _name = name;
    }

    @Override
    public String getDescription() {
        return _desc;
    }

    @Override
    public void setDescription(String description) {
        _desc = description;
    }
    private int _referencingResGroupCount = 0;
    private List<ResourceGroupBean>     _referencingResGroups;
    private List<String> _referencingPartitionNames;
    private int _referencingPartitionCount = 0;

    public void setReferencingResGroups(List<ResourceGroupBean> _referencingResGroups) {
        this._referencingResGroups = _referencingResGroups;
        // Both counts are snapshots taken here: the list is kept by reference, so groups added to
        // it later change neither count.
        _referencingResGroupCount = (this._referencingResGroups == null) ? 0 :
                                    _referencingResGroups.size();
        if (_referencingResGroups != null) {
            // The set drops duplicates, so groups in partitions p1, p1 and none give a group count
            // of 3 but one partition name, p1. The names come out in the set's own order, not the
            // list's.
            Set<String> partitions = new HashSet<String>();
            for (ResourceGroupBean entry : _referencingResGroups) {
                if (entry.getPartition() != null) {
                    partitions.add(entry.getPartition());
                }
            }

            _referencingPartitionNames = new ArrayList<String>();
            _referencingPartitionNames.addAll(partitions);
        } else {
            // A null list leaves the names null and both counts 0, whereas an empty list gives an
            // empty name list and counts of 0.
            _referencingPartitionNames = null;
        }
        _referencingPartitionCount = (_referencingPartitionNames == null) ? 0 :
                                      _referencingPartitionNames.size();
    }

    public List<ResourceGroupBean> getReferencingResGroups() {
        return _referencingResGroups;
    }

    public int getReferencingResGroupCount() {
        return _referencingResGroupCount;
    }

    public List<String> getReferencingPartitionNames() {
        return _referencingPartitionNames;
    }

    public int getReferencingPartitionCount() {
        return _referencingPartitionCount;
    }
}
