package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object taking the bind variables tName and tType and a separate variable CSName held in the
 * variable manager.
 */
public class CSSelectorVOImpl extends EMViewObjectImpl
{
  /**This is the default constructor.
   */
  public CSSelectorVOImpl()
  {
  }

  /**Returns the bind variable value for tName.
   * @return bind variable value for tName
   */
  public String gettName()
  {
    // The name must match the bind variable declared for the query; a wrong name fails only at
    // runtime.
    return (String)getNamedWhereClauseParam("tName");
  }

  /**Sets <code>value</code> for bind variable tName.
   * @param value value to bind as tName
   */
  public void settName(String value)
  {
    setNamedWhereClauseParam("tName", value);
  }

  /**Returns the bind variable value for tType.
   * @return bind variable value for tType
   */
  public String gettType()
  {
    return (String)getNamedWhereClauseParam("tType");
  }

  /**Sets <code>value</code> for bind variable tType.
   * @param value value to bind as tType
   */
  public void settType(String value)
  {
    setNamedWhereClauseParam("tType", value);
  }

  /**Returns the variable value for CSName.
   * @return variable value for CSName
   */
  public String getCSName()
  {
    // CSName is read through the variable manager, not as a named where clause parameter like
    // tName and tType; ensureVariableManager is called so the read does not depend on one already
    // existing.
    return (String)ensureVariableManager().getVariableValue("CSName");
  }

  /**Sets <code>value</code> for variable CSName.
   * @param value value to bind as CSName
   */
  public void setCSName(String value)
  {
    ensureVariableManager().setVariableValue("CSName", value);
  }
}
