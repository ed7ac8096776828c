package oracle.sysman.emSDK.core.omsproperties;

/**
 * Listener interface for changes of OMS properties.
 */
public interface OMSPropertyChangeListener
{
  /**
   * Values returned by OMSPropertyChangeInstance.getAction(); compare with these constants, not
   * literals.
   */
  public static final String ACTION_SET_PROPERTY = "set";
  public static final String ACTION_DELETE_PROPERTY = "delete";
  
  
   /**
   * Global OMS identifier for OMS properties.
   */
  public static final String GLOBAL_OMS_ID = "-9999";
  
  /**
   * Called on a change of an OMS property for which this listener is registered.
   * Implementations perform the logic needed when the property is acted upon.
   *
   *  @param propertyChangeInstance - the OMSPropertyChangeInstance containing info abt the changed property. 
   *                                  The users/plugins can extract the needed info abt the property using the methods exposed by the class. 
   */
  public void handlePropertyChange(OMSPropertyChangeInstance propertyChangeInstance);
  
  /**
   * Gets the current run time value of the property which is actually being used in the product.
   * E.g. Product can read property value at start up and cache the value in some static or some other variable
   * This call expects that this value is returned from same place which is actually being used
   * So implementation should return the same value as which is actually in use
   *   
   * @param propertyId
   * @return string representing runtime value of the property
   */
  public String getCurrentValueInUse(String propertyId);

}
