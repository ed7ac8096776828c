package oracle.sysman.emSDK.omsproperties;

/**
 * 
 * Implementations of this interface are called 
 * whenever a property is set or deleted.
 * Implementations must take care of synchronization and other details.
 * 
 *
 */
public interface OMSPropertyChangeListener
{  
  /**
   * Values passed as the action argument of handlePropertyChange.
   */
  String ACTION_SET_PROPERTY = "set";
  String ACTION_DELETE_PROPERTY = "delete";
  /**
   * @param action
   * @param propName
   * @param propValue
   * @param moduleName
   * @param omsName
   */
  public void handlePropertyChange(
    String action, 
    String propName,
    String propValue,
    String moduleName,
    String omsName);
  
  
}
