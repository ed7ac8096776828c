package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * The tgtName and tgtType accessors read and write the view object's named where-clause bind
 * parameters.
 */
public class PopupEventsByRuleVOImpl extends EMViewObjectImpl
{
  /**
   * This is the default constructor.
   */
  public PopupEventsByRuleVOImpl()
  {
  }

  /**
   * Returns the variable value for tgtName.
   * @return variable value for tgtName
   */
  public String gettgtName()
  {
    // The result is null until a value is bound, unless the bind variable has a default.
    return (String) getNamedWhereClauseParam("tgtName");
  }

  /**
   * Sets <code>value</code> for bind variable tgtName.
   * @param value value to bind as tgtName
   */
  public void settgtName(String value)
  {
    // The new value takes effect on the next query execution, not on rows already fetched.
    setNamedWhereClauseParam("tgtName", value);
  }

  /**
   * Returns the variable value for tgtType.
   * @return variable value for tgtType
   */
  public String gettgtType()
  {
    return (String) getNamedWhereClauseParam("tgtType");
  }

  /**
   * Sets <code>value</code> for bind variable tgtType.
   * @param value value to bind as tgtType
   */
  public void settgtType(String value)
  {
    setNamedWhereClauseParam("tgtType", value);
  }
}
