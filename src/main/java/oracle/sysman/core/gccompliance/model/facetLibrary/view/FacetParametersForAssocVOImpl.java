package oracle.sysman.core.gccompliance.model.facetLibrary.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query takes the rule GUID through the named bind variable ruleGuidBind.
 */
public class FacetParametersForAssocVOImpl extends EMViewObjectImpl {

  /**
   * This is the default constructor.
   */
  public FacetParametersForAssocVOImpl() {
  }

	/**
   * Returns the named where clause bind variable value for ruleGuidBind.
   * @return variable value for ruleGuidBind
   */
  public Raw getruleGuidBind() {
    // Returns whatever is bound, or null if nothing was set. The bound value takes effect on the
    // next query execution.
    return (Raw) getNamedWhereClauseParam("ruleGuidBind");
  }

  /**
   * Sets <code>value</code> for the named where clause bind variable ruleGuidBind.
   * @param value value to bind as ruleGuidBind
   */
  public void setruleGuidBind(Raw value) {
    setNamedWhereClauseParam("ruleGuidBind", value);
  }

}
