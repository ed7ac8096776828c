package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * CCCRuleAssocWarnings view object.
 *
 */
public class CCCRuleAssocWarningsVOImpl
    extends EMViewObjectImpl
{
  /**
   * This is the default constructor (do not remove).
   */
  public CCCRuleAssocWarningsVOImpl()
  {
  }

  /**
   * Gets the bind variable csGuidBind.
   * @return csGuidBind
   */
  public Raw getcsGuidBind(){
    // The value is read by bind variable name. It is null until set, and a name that does not
    // match the view query fails at run time.
    return (Raw)getNamedWhereClauseParam("csGuidBind");
  }

  /**
   * Sets <code>value</code> for the bind variable csGuidBind.
   * @param value value to bind as csGuidBind
   */
  public void setcsGuidBind(Raw value){
    // The value takes effect on the next execution of the query.
    setNamedWhereClauseParam("csGuidBind", value);
  }
}
