/*
 * Carries the inputs of one resource group migration: the virtual target being moved, its current
 * and new targets, and a timeout. Each target is kept twice, once as an ObjectName and once as a
 * plain name. The two are set separately, so nothing keeps them in step.
 */
package oracle.sysman.as.wlsc.model.cvo.env.rg;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ResourceGroupMigrationBean extends ConsoleValueObject {
    private ObjectName _virtualTargetMBean;
    private ObjectName _currentTargetMBean;
    private ObjectName _newTargetMBean;
    /**
     * Stays 0 until setTimeout is called; the value is stored as given, with no range check, and
     * this class fixes no unit for it.
     */
    private long _timeout;
    private String _virtualTargetName;
    private String _currentTargetName;
    private String _newTargetName;

    public void setVirtualTargetName(String _virtualTargetName) {
        this._virtualTargetName = _virtualTargetName;
    }

    public String getVirtualTargetName() {
        return _virtualTargetName;
    }

    public void setVirtualTargetMBean(ObjectName _virtualTargetMBean) {
        this._virtualTargetMBean = _virtualTargetMBean;
    }

    public ObjectName getVirtualTargetMBean() {
        return _virtualTargetMBean;
    }

    public void setCurrentTargetMBean(ObjectName _currentTargetMBean) {
        this._currentTargetMBean = _currentTargetMBean;
    }

    public ObjectName getCurrentTargetMBean() {
        return _currentTargetMBean;
    }

    public void setCurrentTargetName(String _currentTargetName) {
        this._currentTargetName = _currentTargetName;
    }

    public String getCurrentTargetName() {
        return _currentTargetName;
    }

    /**
     * The new target is stored independently of the current one; nothing here rejects setting both
     * to the same ObjectName.
     */
    public void setNewTargetMBean(ObjectName _newTargetMBean) {
        this._newTargetMBean = _newTargetMBean;
    }

    public ObjectName getNewTargetMBean() {
        return _newTargetMBean;
    }

    public void setNewTargetName(String _newTargetName) {
        this._newTargetName = _newTargetName;
    }

    public String getNewTargetName() {
        return _newTargetName;
    }

    public void setTimeout(long _timeout) {
        this._timeout = _timeout;
    }

    public long getTimeout() {
        return _timeout;
    }
}
