/*
 * Holds the metrics of one device as a mutable bean with a getter and setter per field.
 * RFIDMetricsHelper.getTop5ActiveDevices creates one per metric row, fills it through the setters,
 * and callers read it back through the getters.
 */
package oracle.sysman.emai.model.sca.soainfra.core.bridge;

/**
 * Bean / POJO to hold metrics associated with an RFID Device.
 */
public class RFIDDevice {
  private String serverName = null;
  private String deviceName = null;
  private String status = null;
  private float eventsReceived = 0;
  private float eventsPublished = 0;
  private float averageProcessingTime = 0;

  /**
   * Leaves every field at its default: null for the three strings and zero for the three counts.
   */
  public RFIDDevice() {
    serverName = null;
    deviceName = null;
    status = null;
    eventsReceived = 0;
    eventsPublished = 0;
    averageProcessingTime = 0;    
  }

  public void setServerName(String serverName) {
      this.serverName = serverName;
  }

  public String getServerName() {
      return serverName;
  }

  public void setDeviceName(String deviceName) {
      this.deviceName = deviceName;
  }

  public String getDeviceName() {
      return deviceName;
  }

  public void setStatus(String status) {
      this.status = status;
  }

  public String getStatus() {
      return status;
  }

  /**
   * The setters for the counts take a primitive float, so passing a null Float unboxes and throws
   * NullPointerException at the call site.
   */
  public void setEventsReceived(float eventsReceived) {
      this.eventsReceived = eventsReceived;
  }

  public float getEventsReceived() {
      return eventsReceived;
  }

  public void setEventsPublished(float eventsPublished) {
      this.eventsPublished = eventsPublished;
  }

  public float getEventsPublished() {
      return eventsPublished;
  }

  public void setAverageProcessingTime(float averageProcessingTime) {
      this.averageProcessingTime = averageProcessingTime;
  }

  public float getAverageProcessingTime() {
      return averageProcessingTime;
  }
}
