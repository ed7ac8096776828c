package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * EM ViewObject
 *
 */
public class PopupNonCompliantTargetsVOImpl extends EMViewObjectImpl {
    
    /**
     * Returns the bind variable value for tgtName.
     * @return bind variable value for tgtName
     */
    public String gettgtName() {
        // Returns null until the tgtName bind variable has been set; the cast assumes a String was
        // bound.
        return (String)getNamedWhereClauseParam("tgtName");
    }
    
    /**
     * Sets <code>value</code> for tgtName.
     * @param value value to bind as tgtName
     */
    public void settgtName(String value) {
        // The name must match the bind variable declared in the query, and the new value applies
        // only on the next execution.
        setNamedWhereClauseParam("tgtName", value);
    }
    
    /**
     * Returns the bind variable value for tgtType.
     * @return bind variable value for tgtType
     */
    public String gettgtType() {
        return (String)getNamedWhereClauseParam("tgtType");
    }
    
    /**
     * Sets <code>value</code> for tgtType.
     * @param value value to bind as tgtType
     */
    public void settgtType(String value) {
        setNamedWhereClauseParam("tgtType", value);
    }
}
