package oracle.sysman.core.discovery.uimodel.view;

/**
 * View object whose query takes bind_EmdGuid as a where-clause parameter and bind_ModuleName and
 * bind_PluginId from the variable manager.
 */
public class ModuleParameterConfigVOImpl extends oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl
{


  /**
   * This is the default constructor.
   */
  public ModuleParameterConfigVOImpl()
  {
  }

  /**
   * Returns the bind variable value for bind_EmdGuid.
   * @return bind variable value for bind_EmdGuid
   */
  public oracle.jbo.domain.Raw getbind_EmdGuid()
  {
    // bind_EmdGuid is read as a named where-clause parameter, unlike the other two binds, which
    // come from the variable manager.
    return (oracle.jbo.domain.Raw) getNamedWhereClauseParam("bind_EmdGuid");
  }

  /**
   * Sets <code>value</code> for the bind variable bind_EmdGuid.
   * @param value value to bind as bind_EmdGuid
   */

  public void setbind_EmdGuid(oracle.jbo.domain.Raw value)
  {
    setNamedWhereClauseParam("bind_EmdGuid", value);
  }


  /**
   * Returns the variable value for bind_ModuleName.
   * @return variable value for bind_ModuleName
   */
  public String getbind_ModuleName()
  {
    // Only a getter exists here; the value must be set through the variable manager by name.
    return (String) ensureVariableManager().getVariableValue("bind_ModuleName");
  }

  /**
   * Returns the variable value for bind_PluginId.
   * @return variable value for bind_PluginId
   */
  public String getbind_PluginId()
  {
    return (String) ensureVariableManager().getVariableValue("bind_PluginId");
  }

}
