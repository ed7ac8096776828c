package oracle.sysman.as.wlsc.model.cvo.jms.bridge.dest;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * Specify an object to store JMSBridgeDestination info.
 */
public class JMSBridgeDestTableBean extends ConsoleValueObject {

  /**
   * Stays null until setAdapterJNDIName is called. The setter stores whatever it gets, null
   * included.
   */
  private String adapterJNDIName;

 /**
  * Get the AdapterJNDIName of this JMSBridgeDestination.
  * @return the AdapterJNDIName
  */
  public String getAdapterJNDIName() {
      return adapterJNDIName;
  }

 /**
  * Set the AdapterJNDIName for this JMSBridgeDestination.
  * @param value the AdapterJNDIName
  */
  public void setAdapterJNDIName(final String value) {
      adapterJNDIName = value;
  }
}
