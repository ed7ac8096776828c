package oracle.sysman.core.security.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the preferred-credential rows. Exposes typed accessors for its query variables.
 */
public class EmTargetPrefCredsROVOImpl extends EMViewObjectImpl {
    

    /**
     * This is the default constructor.
     */
    public EmTargetPrefCredsROVOImpl() {
    }

    /**
     * Returns the variable value for TargetType.
     */
    public String getTargetType() {
        return (String)getNamedWhereClauseParam("TargetType");
    }

    /**
     * Sets <code>value</code> for variable TargetType.
     */
    public void setTargetType(String value) {
        setNamedWhereClauseParam("TargetType", value);
    }

    /**
     * Returns the variable value for QueryTargetName.
     */
    public String getQueryTargetName() {
        return (String)ensureVariableManager().getVariableValue("QueryTargetName");
    }

    /**
     * Sets <code>value</code> for variable QueryTargetName.
     */
    public void setQueryTargetName(String value) {
        ensureVariableManager().setVariableValue("QueryTargetName", value);
    }

    /**
     * Returns the variable value for QuerySetName.
     */
    public String getQuerySetName() {
        return (String)ensureVariableManager().getVariableValue("QuerySetName");
    }

    /**
     * Sets <code>value</code> for variable QuerySetName.
     */
    public void setQuerySetName(String value) {
        ensureVariableManager().setVariableValue("QuerySetName", value);
    }

}
