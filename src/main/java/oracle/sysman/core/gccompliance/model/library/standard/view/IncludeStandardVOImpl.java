/*
 * Exposes typed getters and setters for this view object's query inputs: targetType, csType and
 * csGuid are named where-clause parameters, while lifecycleState is held in the variable manager
 * instead.
 */
package oracle.sysman.core.gccompliance.model.library.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class IncludeStandardVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor.
   */
  public IncludeStandardVOImpl() {
  }

    public String gettargetType() {
        return (String)getNamedWhereClauseParam("targetType");
    }

    public void settargetType(String value) {
        setNamedWhereClauseParam("targetType", value);
    }

    /**
     * Casting a stored non-Integer value throws ClassCastException; null is returned as is.
     */
    public Integer getcsType() {
        return (Integer)getNamedWhereClauseParam("csType");
    }

    public void setcsType(Integer value) {
        setNamedWhereClauseParam("csType", value);
    }

    public Integer getlifecycleState() {
        return (Integer)ensureVariableManager().getVariableValue("lifecycleState");
    }

    /**
     * Stores lifecycleState via ensureVariableManager, not setNamedWhereClauseParam like its
     * siblings.
     */
    public void setlifecycleState(Integer value) {
        ensureVariableManager().setVariableValue("lifecycleState", value);
    }

    public String getcsGuid() {
        return (String)getNamedWhereClauseParam("csGuid");
    }

    public void setcsGuid(String value) {
        setNamedWhereClauseParam("csGuid", value);
    }
}
