/*
 * Typed access to the view object's bind values: snapshot_type, target_type and target_name go
 * through named where-clause parameters, while datasource_name is kept in the variable manager.
 */
package oracle.sysman.core.ecm.uimodel.browser.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CcsMetadataInfoVOImpl extends EMViewObjectImpl
{

  public String getsnapshot_type()
  {
    return (String) getNamedWhereClauseParam("snapshot_type");
  }

  public void setsnapshot_type(String value)
  {
    setNamedWhereClauseParam("snapshot_type", value);
  }

  public String gettarget_type()
  {
    return (String) getNamedWhereClauseParam("target_type");
  }

  public void settarget_type(String value)
  {
    setNamedWhereClauseParam("target_type", value);
  }

  public String gettarget_name()
  {
    return (String) getNamedWhereClauseParam("target_name");
  }

  public void settarget_name(String value)
  {
    setNamedWhereClauseParam("target_name", value);
  }

  /**
   * Unlike the other accessors, this reads through ensureVariableManager, so it works on a view
   * variable, not a where-clause parameter.
   */
  public String getdatasource_name()
  {
    return (String) ensureVariableManager().getVariableValue("datasource_name");
  }

  public void setdatasource_name(String value)
  {
    ensureVariableManager().setVariableValue("datasource_name", value);
  }
}
