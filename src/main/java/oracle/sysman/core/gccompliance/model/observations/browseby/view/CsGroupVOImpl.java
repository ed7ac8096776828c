package oracle.sysman.core.gccompliance.model.observations.browseby.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query is filtered through the csGroupName bind variable.
 */
public class CsGroupVOImpl extends EMViewObjectImpl {

    /**
     * Gets the value of the csGroupName bind variable.
     */
    public String getcsGroupName() {
        // Returns null when the variable has not been set.
        return (String) ensureVariableManager().getVariableValue("csGroupName");
    }

    /**
     * Sets the value of the csGroupName bind variable.
     */
    public void setcsGroupName(String value) {
        ensureVariableManager().setVariableValue("csGroupName", value);
    }
}
