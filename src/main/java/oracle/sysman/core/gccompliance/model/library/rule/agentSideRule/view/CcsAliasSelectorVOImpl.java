package oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Exposes the CcsAliasSelector query parameters by name. targetType is a where-clause bind
 * parameter, while aliasName, snapshotType and ccsName live in the variable manager, so they are
 * read and written by different calls.
 */
public class CcsAliasSelectorVOImpl extends EMViewObjectImpl
{

  /**
   * API returns the bind variable value.
   */
  public String gettargetType()
  {
    // The cast assumes the bind parameter holds a String; any other type set under this name fails
    // here with a ClassCastException.
    return (String) getNamedWhereClauseParam("targetType");
  }

  /**
   * API sets the bind variable value.
   */
  public void settargetType(String value)
  {
    setNamedWhereClauseParam("targetType", value);
  }

  /**
   * API returns the variable value.
   */
  public String getaliasName()
  {
    // ensureVariableManager is called on every access, so reading a variable never depends on
    // whether it was set before.
    return (String) ensureVariableManager().getVariableValue("aliasName");
  }

  /**
   * API sets the variable value.
   */
  public void setaliasName(String value)
  {
    ensureVariableManager().setVariableValue("aliasName", value);
  }

  /**
   * API returns the variable value.
   */
  public String getsnapshotType()
  {
    return (String) ensureVariableManager().getVariableValue("snapshotType");
  }

  /**
   * API sets the variable value.
   */
  public void setsnapshotType(String value)
  {
    ensureVariableManager().setVariableValue("snapshotType", value);
  }

  /**
   * API returns the variable value.
   */
  public String getccsName()
  {
    return (String) ensureVariableManager().getVariableValue("ccsName");
  }

  /**
   * API sets the variable value.
   */
  public void setccsName(String value)
  {
    ensureVariableManager().setVariableValue("ccsName", value);
  }

  public CcsAliasSelectorVOImpl()
  {
    super();
  }
  
}
