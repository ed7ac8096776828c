/*
 * Holds the four identifiers of one ticketing selection: the notification device ID, the connector
 * GUID, the template's internal name and the template GUID. It is a plain mutable holder whose
 * values are set and read one by one without checks, so any of them may be null.
 */
package oracle.sysman.core.connector;

public class TicketDeviceInfo {
  private String deviceID;
  private String connectorGUID;
  private String internalName;
  private String templateGUID;
    
  public void setDeviceID(String deviceID) {
    this.deviceID = deviceID;
  }

  public String getDeviceID() {
    return deviceID;
  }
    
  public void setConnectorGUID(String connectorGUID) {
    this.connectorGUID = connectorGUID;
  }

  public String getConnectorGUID() {
    return connectorGUID;
  }

  public void setInternalName(String internalName) {
    this.internalName = internalName;
  }

  public String getInternalName() {
    return internalName;
  }
  
  public void setTemplateGUID(String templateGUID){
    this.templateGUID = templateGUID;
  }
  
  public String getTemplateGUID() {
    return templateGUID;
  }
}
