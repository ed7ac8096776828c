package oracle.sysman.core.gccompliance.model.sharedMetaData.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query takes the two named bind variables ttypeBind and etypeBind.
 */
public class EntityTypeOptionVOImpl extends EMViewObjectImpl 
{
  /**
   * This is the default constructor.
   */
  public EntityTypeOptionVOImpl() {
  }

  /**
   * Returns the variable value for ttypeBind.
   * @return variable value for ttypeBind
   */
  public String getttypeBind() {
    // Returns the current binding, which is null if none has been set; the name must match the
    // variable declared in the query.
    return (String) getNamedWhereClauseParam("ttypeBind");
  }

  /**
   * Sets <code>value</code> for variable ttypeBind.
   * @param value value to bind as ttypeBind
   */
  public void setttypeBind(String value) {
    // The new value applies to the next execution of the query, not to rows already fetched.
    setNamedWhereClauseParam("ttypeBind", value);
  }

  /**
   * Returns the variable value for etypeBind.
   * @return variable value for etypeBind
   */
  public String getetypeBind() {
    return (String) getNamedWhereClauseParam("etypeBind");
  }

  /**
   * Sets <code>value</code> for variable etypeBind.
   * @param value value to bind as etypeBind
   */
  public void setetypeBind(String value) {
    setNamedWhereClauseParam("etypeBind", value);
  }
}
