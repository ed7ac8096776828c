package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose variables targetName, targetType and blankVO are read and written through the
 * variable manager.
 */
public class LatestSnapshotsVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor (do not remove).
     */
    public LatestSnapshotsVOImpl() {
    }

    /**
     * Gets the value of the targetName variable.
     */
    public String gettargetName() {
        // ensureVariableManager creates the variable manager if it is missing, so these accessors
        // can be called before the query runs.
        return (String) ensureVariableManager().getVariableValue("targetName");
    }

    /**
     * Sets <code>value</code> as the value of the targetName variable.
     */
    public void settargetName(String value) {
        ensureVariableManager().setVariableValue("targetName", value);
    }


    /**
     * Gets the value of the targetType variable.
     */
    public String gettargetType() {
        return (String) ensureVariableManager().getVariableValue("targetType");
    }

    /**
     * Sets <code>value</code> as the value of the targetType variable.
     */
    public void settargetType(String value) {
        ensureVariableManager().setVariableValue("targetType", value);
    }


    /**
     * Gets the value of the blankVO variable.
     */
    public Boolean getblankVO() {
        // The value is cast to Boolean, so the variable must be defined with a Boolean type; it
        // may be null when no value is set.
        return (Boolean) ensureVariableManager().getVariableValue("blankVO");
    }

    /**
     * Sets <code>value</code> as the value of the blankVO variable.
     */
    public void setblankVO(Boolean value) {
        ensureVariableManager().setVariableValue("blankVO", value);
    }


}
