/*
 * Holds one resource group's details for display. It inherits name, description and
 * referencing-group bookkeeping from ResourceGroupTemplateBean, and adds the template and
 * partition it belongs to, its scope flags, its state and its targets. Raw values (the ObjectName
 * references, the state, the target list) sit beside ready-made display strings. No method here
 * derives one from the other, so a caller filling the bean sets each pair itself. Its partition
 * value is what ResourceGroupTemplateBean.setReferencingResGroups reads when it counts partitions.
 */
package oracle.sysman.as.wlsc.model.cvo.env.rg;

import java.util.List;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.cvo.env.rt.ResourceGroupTemplateBean;

public class ResourceGroupBean extends ResourceGroupTemplateBean {
    private String _template;
    private String _partition;
    private ObjectName _templateMBeanName;
    private ObjectName _partitionMBeanName;
    /**
     * This flag starts true and the partition-level flag starts false. The two setters are
     * independent, so changing one never clears the other, and a caller must set both to keep them
     * consistent.
     */
    private boolean _domainLevelResourceGroup = true;
    private boolean _partitionLevelResourceGroup = false;
    private String _scopeDisplayType;
    private String _state;
    private String _stateDisplayString;
    /**
     * Holds the caller's list itself, not a copy, and is null until setTargets is called;
     * _targetsDisplayString is never rebuilt from it.
     */
    private List<ObjectName> _targets;
    private String _targetsDisplayString;
    private String _rgtHoppingLink;

    public void setDomainLevelResourceGroup(boolean domainLevelResourceGroup) {
        _domainLevelResourceGroup = domainLevelResourceGroup;
    }

    public boolean isDomainLevelResourceGroup() {
        return _domainLevelResourceGroup;
    }

    public void setPartitionLevelResourceGroup(boolean partitionLevelResourceGroup) {
        _partitionLevelResourceGroup = partitionLevelResourceGroup;
    }

    public boolean isPartitionLevelResourceGroup() {
        return _partitionLevelResourceGroup;
    }

    public void setScopeDisplayType(String scopeDisplayType) {
        _scopeDisplayType = scopeDisplayType;
    }

    public String getScopeDisplayType() {
        return _scopeDisplayType;
    }

    public void setTemplateMBean(ObjectName templateMBeanName) {
        _templateMBeanName = templateMBeanName;
    }

    public ObjectName getTemplateMBean() {
        return _templateMBeanName;
    }

    public void setTemplate(String template) {
        _template = template;
    }

    public String getTemplate() {
        return _template;
    }
 
    public void setPartitionMBean(ObjectName partitionMBeanName) {
        _partitionMBeanName = partitionMBeanName;
    }

    public ObjectName getPartitionMBean() {
        return _partitionMBeanName;
    }

    /**
     * A non-null value here makes this group count toward its template's referencing partitions;
     * groups with a null partition are skipped in that count.
     */
    public void setPartition(String _partition) {
        this._partition = _partition;
    }

    public String getPartition() {
        return _partition;
    }

    public void setTargets(List<ObjectName> targets) {
        _targets = targets;
    }

    public List<ObjectName> getTargets() {
        return _targets;
    }

    public void setTargetsDisplayString(String _targetsDisplayString) {
        this._targetsDisplayString = _targetsDisplayString;
    }

    public String getTargetsDisplayString() {
        return _targetsDisplayString;
    }

    public void setState(String state) {
        _state = state;
    }

    public String getState() {
        return _state;
    }

    public void setStateDisplayString(String stateDisplayString) {
        _stateDisplayString = stateDisplayString;
    }

    public String getStateDisplayString() {
        return _stateDisplayString;
    }

    public void setRgtHoppingLink(String _rgtHoppingLink) {
        this._rgtHoppingLink = _rgtHoppingLink;
    }

    public String getRgtHoppingLink() {
        return _rgtHoppingLink;
    }
}
