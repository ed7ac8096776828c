package oracle.sysman.core.discovery.uimodel.view;

/**
 * View object whose query uses the moduleId and pluginId variables held in the variable manager.
 */
public class ModuleVOImpl extends oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl
{


  /**
   * This is the default constructor.
   */
  public ModuleVOImpl()
  {
  }

  /**
   * Returns the variable value for moduleId.
   * @return variable value for moduleId
   */
  public oracle.jbo.domain.Number getmoduleId()
  {
    // Returns null when moduleId has not been set.
    return (oracle.jbo.domain.Number) ensureVariableManager().getVariableValue("moduleId");
  }

  /**
   * Sets <code>value</code> for variable moduleId.
   * @param value value to bind as moduleId
   */
  public void setmoduleId(oracle.jbo.domain.Number value)
  {
    // Setting the variable does not re-execute the query; it takes effect on the next execution.
    ensureVariableManager().setVariableValue("moduleId", value);
  }

  /**
   * Returns the variable value for pluginId.
   * @return variable value for pluginId
   */
  public String getpluginId()
  {
    return (String) ensureVariableManager().getVariableValue("pluginId");
  }

  /**
   * Sets <code>value</code> for variable pluginId.
   * @param value value to bind as pluginId
   */
  public void setpluginId(String value)
  {
    ensureVariableManager().setVariableValue("pluginId", value);
  }
}
