/*
 * Lists the phases of plug-in configuration and deconfiguration, each carrying a display label and
 * mutable timing data: start and end times, named time splits and an optional detailed performance
 * report. Because each constant is a single shared instance, whatever a step runner sets on it is
 * seen by every later reader until it is overwritten.
 */
package oracle.sysman.core.common.extensibility.pluginca;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public enum PluginCAStep
{
  EXTRACTION,
  INITIALIZATION,
  DEPENDENCY_RESOLUTION,
  PRE_CONFIG_MODULE,
  CHECK_REQUIRED_PATCH,
  EXTRACT_REQUIRED_PATCH,
  PRE_METADATA_REGISTRATION,
  PRE_SQL_REGISTRATION("Pre SQL registration"),
  PRE_DLF_REGISTRATION("Pre DLF registration"),
  PRE_DEPLOY_CALLBACK,
  PRE_DEPLOY_ABORT_CALLBACK,
  OMS_SHUTDOWN("OMS shutdown"),
  MIDTIER_CONFIG,
  MIDTIER_CONFIG_DEPLOY,
  MIDTIER_CONFIG_ADD_ENTRY,
  MIDTIER_CONFIG_MERGE,
  OPSS_CONFIG,
  OPSS_DECONFIG,
  SQL_REGISTRATION("SQL registration"),
  DLF_REGISTRATION("DLF registration"),
  POST_METADATA_REGISTRATION,
  PRE_NG_METADATA_REGISTRATION("Pre NG metadata registration"),
  POST_CONFIG_MODULE,
  OMS_STARTUP("OMS startup"),
  POST_DEPLOY_CALLBACK,
  BEFORE_METADATA_PRE_DECONFIG_CALLBACK,
  MRS_DELETE_METADATA_CALLBACK,
  AFTER_METADATA_PRE_DECONFIG_CALLBACK,
  POST_DECONFIG_CALLBACK,
  PREREQ_CHECK,
  DEPLOYMENT,
  INVENTORY_UPDATE,
  DECONFIG,
  MIDTIER_DECONFIG,
  REPO_DECONFIG,
  REMOVE_ORACLE_HOME,
  MIDTIER_UPDATE_OH_PROP,
  PLUGIN_SCHEMA_DROP,
  REGISTER_METADATA_FROM_OTHER_PLUGINS,
  POST_OMS_START_CONFIG_MODULE,
  MIDTIER_SERVICE_CONFIG,
  MIDTIER_SERVICE_DECONFIG,
  ADMIN_SERVER_STOP("Stop Admin Server"),
  ADMIN_SERVER_START("Start Admin Server"),
  OBSOLETE_SQL_FILTER("Obsolete SQL filter");

  /**
   * Display label returned by toString.
   */
  private final String m_value;

  private Date m_startTime;

  private Date m_endTime;

  /**
   * This is used to customize the values of the timesplit.
   */
  private Map<Object, Long> m_timeSplit;

  private void initDefaults()
  {
    // Insertion order is kept, so the split map iterates in the order keys were first set.
    m_timeSplit = new LinkedHashMap<Object, Long>();

    // Start and end share one date, so getTimeTaken returns 0 until the times are set.
    Date l_currentDate = new Date();
    m_startTime = l_currentDate;
    m_endTime = l_currentDate;
  }

  private String m_detailedPerfReport = null;

  PluginCAStep()
  {
    initDefaults();

    // Derives the label from the name: DEPENDENCY_RESOLUTION becomes DEPENDENCY RESOLUTION, then
    // the first character is kept and the rest lower-cased, giving Dependency resolution.
    String tempVal = name().replace('_', ' ');
    m_value = tempVal.charAt(0) + tempVal.substring(1).toLowerCase();
  }

  /**
   * Takes the label verbatim; for PRE_SQL_REGISTRATION the derived form would be Pre sql
   * registration, whereas this gives Pre SQL registration.
   */
  PluginCAStep(final String value)
  {
    initDefaults();
    m_value = value;
  }

  @Override
  public String toString()
  {
    return m_value;
  }

  public void setStartTime(Date m_startTime)
  {
    this.m_startTime = m_startTime;
  }

  public Date getStartTime()
  {
    return m_startTime;
  }

  public void setEndTime(Date m_endTime)
  {
    this.m_endTime = m_endTime;
  }

  public Date getEndTime()
  {
    return m_endTime;
  }


  /**
   * Milliseconds between the two stored dates; negative if the end was set earlier than the start.
   */
  public long getTimeTaken()
  {
    return m_endTime.getTime() - m_startTime.getTime();
  }


  public Map<Object, Long> getTimeSplitMap()
  {
    // Callers get a read-only view that still reflects later setTimeSplit calls.
    return Collections.unmodifiableMap(m_timeSplit);
  }

  public void setTimeSplit(Object key, Long timeTaken)
  {
    // A repeated key replaces its earlier value and keeps its original position.
    m_timeSplit.put(key, timeTaken);
  }

  public void setDetailedPerformanceReport(String s)
  {
    m_detailedPerfReport = s;
  }

  public String getDetailedPerformanceReport()
  {
    return m_detailedPerfReport;
  }
}
