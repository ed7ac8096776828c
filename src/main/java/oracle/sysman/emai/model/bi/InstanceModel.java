/*
 * Contract for a per-instance BI model. It exposes one assistant per functional area, lifecycle
 * actions that return an EventLog, status, MBean names, target identity and BI version checks.
 * flush() is the external hook for refreshing the cached assistants.
 */
package oracle.sysman.emai.model.bi;

import javax.management.ObjectName;

import oracle.sysman.emai.model.bi.impl.EventLog;
import oracle.sysman.emai.model.bi.mbean.AvailabilityAssistant;
import oracle.sysman.emai.model.bi.mbean.EssbaseAssistant;
import oracle.sysman.emai.model.bi.mbean.LockSaveRevertAssistant;
import oracle.sysman.emai.model.bi.mbean.LogAssistant;
import oracle.sysman.emai.model.bi.mbean.MailAssistant;
import oracle.sysman.emai.model.bi.mbean.MarketingAssistant;
import oracle.sysman.emai.model.bi.mbean.MetricsAssistant;
import oracle.sysman.emai.model.bi.mbean.OracleInstanceAssistant;
import oracle.sysman.emai.model.bi.mbean.PerformanceAssistant;
import oracle.sysman.emai.model.bi.mbean.PresServerAssistant;
import oracle.sysman.emai.model.bi.mbean.PresentationAssistant;
import oracle.sysman.emai.model.bi.mbean.RepositoryAssistant;
import oracle.sysman.emai.model.bi.mbean.SchedulerAssistant;
import oracle.sysman.emai.model.bi.mbean.SecurityAssistant;
import oracle.sysman.emai.model.bi.mbean.WebLogicAssistant;

/**
 * <p><b>Summary: Interface implemented by all instance models.</b></p>
 */
public interface InstanceModel {


  /**
   * Used to flush the cache held in the model
   * this can be used externally to refresh the assistants
   */
  void flush();

//*****************************************
// Model assistants
//*****************************************

  RepositoryAssistant getRepositoryAssistant();
  /**
   * Each getter returns the assistant for one area, and flush() is declared as the way to refresh
   * them.
   */
  MailAssistant getMailAssistant();
  MarketingAssistant getMarketingAssistant();
  PerformanceAssistant getPerformanceAssistant();
  LogAssistant getLogAssistant();
  SchedulerAssistant getSchedulerAssistant();
  LockSaveRevertAssistant getLockSaveRevertAssistant();
  OracleInstanceAssistant getOracleInstanceAssistant();
  WebLogicAssistant getWebLogicAssistant();
  SecurityAssistant getSecurityAssistant();
  AvailabilityAssistant getAvailabilityAssistant();
  MetricsAssistant getMetricsAssistant();
  PresentationAssistant getPresentationAssistant();
  PresServerAssistant getPresServerAssistant();
  EssbaseAssistant getEssbaseAssistant();

//*****************************************
// Start / Stop / Restart Actions
//*****************************************

  EventLog start() throws ModelException;
  /**
   * Unlike the void methods of ManagedProcess, stop and restart report their result through an
   * EventLog and signal failure with ModelException.
   */
  EventLog stop() throws ModelException;
  EventLog restart() throws ModelException;

//*****************************************
// Status Actions
//*****************************************

  public Status getStatus() throws ModelException;

//*****************************************
// Model Instance Evaluations
//*****************************************

  Instance getInstance();

//*****************************************
// MBean access
//*****************************************

  ObjectName getDomainMBean();

  /**
   * getInstanceChildMBean resolves MBeans relative to the instance MBean.
   */
  ObjectName getInstanceMBean();

  /**
   * childType selects which child MBean to return, and a failed lookup surfaces as a
   * ModelException rather than a null.
   */
  ObjectName getInstanceChildMBean(String childType) throws ModelException;

//*****************************************
// Target info access
//*****************************************
  String getTargetName();
  /**
   * Paired with getTargetName, this gives the name/type pair that identifies the instance target.
   */
  String getTargetType();
  /**
   * These two form the same kind of name/type pair for the WebLogic domain target.
   */
  String getWebLogicDomainTargetName();
  String getWebLogicDomainTargetType();


  /**
   * Notifies the model of the BI product version, so that model elements needing it
   * can work off the version string directly.
   *
   * @param newBIVersionString
   */
  void setBIProductVersionString(String newBIVersionString);

  /**
   * These version methods work on version strings rather than parsed numbers, with the current
   * version supplied through setBIProductVersionString.
   */
  String getBIProductVersionString();
  boolean isBIProductStringAtLeastThisVersion(String versionString);
  int compareBIProductStrings(String version1, String version2);

  /**
   * Both Essbase checks can throw ModelException, so callers must handle failure separately from a
   * false result.
   */
  boolean isEssbaseEnabled() throws ModelException;
  boolean isEssbaseApplicationsEnabled() throws ModelException;
}
