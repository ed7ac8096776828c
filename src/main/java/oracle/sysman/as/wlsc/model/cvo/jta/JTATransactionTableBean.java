/*
 * Holds one row describing a transaction: its identifier name, status, seconds active, user
 * properties, resources and servers with their status, and coordinator URL. Every accessor assigns
 * or returns a field directly, and nothing is parsed or checked.
 */
package oracle.sysman.as.wlsc.model.cvo.jta;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JTATransactionTableBean extends ConsoleValueObject
{
  private String _xidName;
  private String _status;
  /**
   * The only numeric field. It is an int that reads 0 until set, and its setter does not reject
   * negative values.
   */
  private int _secondsActiveCurrentCount;
  private String _userProperties;
  /**
   * Resources and servers with their status are each held as one string rather than a collection,
   * so any splitting is left to whoever builds or reads the value.
   */
  private String _resourceNamesAndStatus;
  private String _serversAndStatus;
  private String _coordinatorURL;
  

  public void setXidName(String xidName) {
    _xidName = xidName;
  }

  public String getXidName() {
    return _xidName;
  }
  
  public void setStatus(String status) {
    _status = status;
  }
  
  public String getStatus() {
    return _status;
  }
  
  public void setSecondsActiveCurrentCount(int secondsActiveCurrentCount) {
    _secondsActiveCurrentCount = secondsActiveCurrentCount;
  }
  
  public int getSecondsActiveCurrentCount() {
    return _secondsActiveCurrentCount;
  }
  
  public void setUserProperties(String userProperties) {
    _userProperties = userProperties;
  }
  
  public String getUserProperties() {
    return _userProperties;
  }
  
  public void setResourceNamesAndStatus(String resourceNamesAndStatus) {
    _resourceNamesAndStatus = resourceNamesAndStatus;
  }
  
  public String getResourceNamesAndStatus() {
    return _resourceNamesAndStatus;
  }
  
  public void setServersAndStatus(String serversAndStatus) {
    _serversAndStatus = serversAndStatus;
  }
  
  public String getServersAndStatus() {
      return _serversAndStatus;
  }
  
  public void setCoordinatorURL(String coordinatorURL) {
      _coordinatorURL = coordinatorURL;
  }
  
  public String getCoordinatorURL() {
      return _coordinatorURL;
  }
}
