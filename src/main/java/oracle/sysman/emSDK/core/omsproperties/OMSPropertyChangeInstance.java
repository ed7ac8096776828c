package oracle.sysman.emSDK.core.omsproperties;

/**
 * This represents one OMS Property whose value has been changed. 
 * This contains info abt the property like- name, value, module, etc.
 */
public interface OMSPropertyChangeInstance {
  /**
   * Gets the old value of the property 
   * @return value of the property before the taking the action
   */
  public String getOldValue();

  /**
   * Gets the new value of the property
   * @return value of the property after taking the action.
   */
  public String getNewValue();

  /**
   * Gets the name of the property
   * @return name of the property 
   */
  public String getPropertyName();

  /**
   * Gets the plugin id of the property
   * @return plugin id of the plugin that defined/owns this property
   */
  public String getPluginId();

  /**
   * Gets the OMS id
   * @return OMS id of the OMS on which this property is set
   */
  public String getOMSId();

  /**
   * Gets the module of the property
   * @return value of the module to which the property belongs
   */
  public String getPropertyModule();
  
  /**
   * This represents the action taken on the property.
   * @return the action which was performed on the property:<br>
   * - ACTION_SET_PROPERTY to set a property<br>
   * - ACTION_DELETE_PROPERTY to delete a property
   */
  public String getAction();
}
