/*
 * Row value object for monitoring tables, holding the application, the domain application target,
 * the server with its EM target name and type, and the machine by name, link and handle. Every
 * field is a plain getter and setter pair with no validation or defaulting, so each getter returns
 * null until its setter has been called.
 */
package oracle.sysman.as.wlsc.model.cvo;

import oracle.sysman.as.wlsc.model.handles.Handle;

/**
 * <p> The Console Value Object for the base monitoring tables.
 *
 */
public class BaseMonitorTableBean extends ConsoleValueObject {

  private String _applicationName;
  private String _domainAppTargetName;
  private String _domainAppTargetType;
  private String _serverName;
  /**
   * The EM target name and type are stored independently and are not checked against each other or
   * against the server name.
   */
  private String _serverEMTargetName;
  private String _serverEMTargetType;
  private String _machineName;
  private String _machineLink;
  /**
   * Only the machine is also kept as a Handle; the server and application are held as strings
   * alone.
   */
  private Handle _machineHandle;

  public BaseMonitorTableBean() {
    super();
  }

  public String getMachineName() {
    return _machineName;
  }

  public void setMachineName(String machineName) {
    this._machineName = machineName;
  }

  public String getMachineLink() {
    return _machineLink;
  }

  public void setMachineLink(String machineLink) {
    this._machineLink = machineLink;
  }

  public Handle getMachineHandle() {
    return _machineHandle;
  }

  public void setMachineHandle(Handle machineHandle) {
    this._machineHandle = machineHandle;
  }

  public String getServerName() {
    return _serverName;
  }

  public void setServerName(String serverName) {
    _serverName = serverName;
  }

  public String getServerEMTargetName() {
    return _serverEMTargetName;
  }

  public void setServerEMTargetName(String serverEMTargetName) {
    this._serverEMTargetName = serverEMTargetName;
  }

  public String getServerEMTargetType() {
    return _serverEMTargetType;
  }

  public void setServerEMTargetType(String serverEMTargetType) {
    this._serverEMTargetType = serverEMTargetType;
  }

  public String getApplicationName() {
    return _applicationName;
  }

  public void setApplicationName(String applicationName) {
    this._applicationName = applicationName;
  }

  public String getDomainAppTargetName() {
    return _domainAppTargetName;
  }

  public void setDomainAppTargetName(String domainAppTargetName) {
    this._domainAppTargetName = domainAppTargetName;
  }

  public String getDomainAppTargetType() {
    return _domainAppTargetType;
  }

  public void setDomainAppTargetType(String domainAppTargetType) {
    this._domainAppTargetType = domainAppTargetType;
  }
}
