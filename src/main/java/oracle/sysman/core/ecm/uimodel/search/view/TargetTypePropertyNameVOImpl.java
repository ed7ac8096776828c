package oracle.sysman.core.ecm.uimodel.search.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query takes a target_type bind variable, set and read by name.
 */
public class TargetTypePropertyNameVOImpl extends EMViewObjectImpl {
    /**This is the default constructor.
     */
    public TargetTypePropertyNameVOImpl() {
    }

    /**
     * Returns the variable value for target_type.
     * @return variable value for target_type
     */
    public String gettarget_type() {
        return (String) getNamedWhereClauseParam("target_type");
    }

    /**
     * Sets <code>value</code> for variable target_type.
     * @param value value to bind as target_type
     */
    public void settarget_type(String value) {
        // The name must match the bind variable declared in the query or the framework rejects it.
        setNamedWhereClauseParam("target_type", value);
    }
}
