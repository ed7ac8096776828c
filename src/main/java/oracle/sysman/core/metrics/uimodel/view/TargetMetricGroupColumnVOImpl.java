/*
 * Exposes the ENTITY_NAME and ENTITY_TYPE named where-clause bind parameters of this view object
 * as typed getter and setter pairs, reading and writing them by parameter name.
 */
package oracle.sysman.core.metrics.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class TargetMetricGroupColumnVOImpl extends EMViewObjectImpl {

    /**
     * This is the default constructor.
     */
    public TargetMetricGroupColumnVOImpl() {
    }

    public String getENTITY_NAME() {
        // The cast throws ClassCastException if a non-String value was bound under this name.
        return (String) getNamedWhereClauseParam("ENTITY_NAME");
    }
    
    public void setENTITY_NAME(String value) {
        setNamedWhereClauseParam("ENTITY_NAME", value);
    }
    
    public String getENTITY_TYPE() {
        return (String) getNamedWhereClauseParam("ENTITY_TYPE");
    }
    
    public void setENTITY_TYPE(String value) {
        setNamedWhereClauseParam("ENTITY_TYPE", value);
    }
}
