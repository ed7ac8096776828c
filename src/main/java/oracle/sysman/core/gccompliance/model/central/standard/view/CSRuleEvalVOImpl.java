package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object filtered by the root CS GUID, CS GUID and request GUID bind variables, all bound as
 * Raw.
 */
public class CSRuleEvalVOImpl extends EMViewObjectImpl {

    /**
     * This is the default constructor (do not remove).
     */
    public CSRuleEvalVOImpl() {
    }

    /**
     * Returns the variable value for rootCSGuid.
     * @return variable value for rootCSGuid
     */
    public Raw getrootCSGuid() {
        // The string key must match the bind variable name in the view definition exactly,
        // including case; rootCSGuid and csGuid are distinct variables.
        return (Raw) getNamedWhereClauseParam("rootCSGuid");
    }

    /**
     * Sets <code>value</code> for variable rootCSGuid.
     * @param value value to bind as rootCSGuid
     */
    public void setrootCSGuid(Raw value) {
        setNamedWhereClauseParam("rootCSGuid", value);
    }

  /**
   * Gets the WhereClause  csGuid.
   */
    public Raw getcsGuid() {
        return (Raw) getNamedWhereClauseParam("csGuid");
    }

  /**
   * Sets attribute value for WhereClause  csGuid.
   * @param value value to bind to the WhereClause
   */
    public void setcsGuid(Raw value) {
        setNamedWhereClauseParam("csGuid", value);
    }

  /**
   * Gets the WhereClause  rqsGuid.
   */
    public Raw getrqsGuid() {
        return (Raw) getNamedWhereClauseParam("rqsGuid");
    }

  /**
   * Sets attribute value for WhereClause  rqsGuid.
   * @param value value to bind to the WhereClause
   */
    public void setrqsGuid(Raw value) {
        setNamedWhereClauseParam("rqsGuid", value);
    }
    
}
