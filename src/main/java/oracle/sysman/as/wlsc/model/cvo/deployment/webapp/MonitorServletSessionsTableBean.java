/*
 * Holds one row of servlet session monitoring data: application, context root, machine, session
 * and monitoring ids, access and creation times, the inactivity limit and a new-session flag. Each
 * accessor reads or writes only its own field.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.webapp;

import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;

public class MonitorServletSessionsTableBean extends BaseMonitorTableBean{

 private String application;
 private String contextRoot;
 private String machineName;
 private String sessionId;
 private String monitoringId;
 /**
  * Both times are kept as Strings, so any formatting happens before they are set and no date
  * parsing is done here.
  */
 private String timeLastAccessed;
 private String creationTime;
 private long maxInactiveInterval;
 /**
  * Starts false. Its getter uses the is prefix, unlike the get accessors of the other fields.
  */
 private boolean newSession;

 public MonitorServletSessionsTableBean(){
  }
  
  public String getCreationTime() {
      return creationTime;
  }

  public void setCreationTime(String creationTime) {
    this.creationTime = creationTime ;
  }

  public boolean isNewSession() {
      return newSession;
  }

  public void setNewSession(boolean newSession) {
    this.newSession = newSession;
  }
  
  public String getApplication() {
      return application;
  }

  public void setApplication(String app) {
    application = app;
  }

  public String getContextRoot() {
      return contextRoot;
  }

  public void setContextRoot(String contextRoot) {
    this.contextRoot = contextRoot;
  }

  /**
   * Overrides the inherited accessors so the machine name is held in this class's own field.
   */
  @Override
  public String getMachineName() {
      return machineName;
  }

  @Override
  public void setMachineName(String machineName) {
    this.machineName= machineName;
  }
 
  public long getMaxInactiveInterval() {
      return maxInactiveInterval;
  }

  public void setMaxInactiveInterval(long maxInactiveInterval) {
    this.maxInactiveInterval = maxInactiveInterval;
  }
  
  public String getMonitoringId() {
      return monitoringId;
  }

  public void setMonitoringId(String id) {
    this.monitoringId = id;
  }
  
  public String getSessionId() {
      return sessionId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }
  
  public String getTimeLastAccessed() {
      return timeLastAccessed;
  }

  public void setTimeLastAccessed(String timeLastAccessed) {
    this.timeLastAccessed = timeLastAccessed;
  }


}
