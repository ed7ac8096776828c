package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object with three named where-clause bind parameters. The names must match the parameter
 * names in the query exactly, including case.
 */
public class RuleTargetScorecardVOImpl extends EMViewObjectImpl{
    /**
   * This is the default constructor (do not remove).
   */
  public RuleTargetScorecardVOImpl() {
  }

    /**
     * Gets the user passed named where clause parameter value rootcsguid.
     * @return the named where clause parameter value
     */
    public Raw getrootCSGuid() {
        // Returns whatever is currently bound to the parameter; the cast fails if that value is
        // not a Raw.
        return (Raw)getNamedWhereClauseParam("rootCSGuid");
    }

    /**
     * Sets <code>value</code> as the user passed named where clause parameter value rootcsguid.
     */
    public void setrootCSGuid(Raw value) {
        // Sets the bind value only; the query is not run again by this call.
        setNamedWhereClauseParam("rootCSGuid", value);
    }

    /**
     * Gets the user passed named where clause parameter value ruleguid.
     * @return the named where clause parameter value
     */
    public Raw getruleGuid() {
        return (Raw)getNamedWhereClauseParam("ruleGuid");
    }

    /**
     * Sets <code>value</code> as the user passed named where clause parameter value ruleguid.
     */
    public void setruleGuid(Raw value) {
        setNamedWhereClauseParam("ruleGuid", value);
    }

    /**
     * Gets the user passed named where clause parameter value rulerqsguid.
     * @return the named where clause parameter value
     */
    public Raw getruleRqsGuid() {
        return (Raw)getNamedWhereClauseParam("ruleRqsGuid");
    }

    /**
     * Sets <code>value</code> as the user passed named where clause parameter value rulerqsguid.
     */
    public void setruleRqsGuid(Raw value) {
        setNamedWhereClauseParam("ruleRqsGuid", value);
    } 
}
