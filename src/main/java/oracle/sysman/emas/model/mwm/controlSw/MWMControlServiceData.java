/*
 * Holds display data for one monitored target and its parent. For the target it keeps identity,
 * status, host and VM label; for the parent it keeps identity, status and host; and it keeps
 * incident info for each. The constructor sets only the target's own fields with its host and
 * label, so the parent fields and both incident objects stay null until their setters are called.
 * Every field has a plain getter and setter with no checks.
 */
package oracle.sysman.emas.model.mwm.controlSw;

import oracle.sysman.emas.model.mwm.MWMIncidentInfo;

public class MWMControlServiceData
{

  /**
   * The fields up to the status describe the target itself; the m_par fields below describe its
   * parent.
   */
  private String m_targetGuid;

  private String m_targetName;

  private String m_targetDisplayName;

  private String m_targetType;

  private String m_targetDisplayType;

  private String m_targetStatus;


  /**
   * Parent fields have no constructor arguments and are filled only through setters.
   */
  private String m_parTargetGuid;

  private String m_parTargetName;

  private String m_parTargetType;

  private String m_parTargetDisplayName;

  private String m_parTargetTypeDisplayName;

  private String m_parTargetStatus;

  private String m_appHostName; // host name of application target

  private String m_parHostName; // host name of parent Target

  private String m_appHostGuid; // host GUID of application target

  private String m_vmLabel; // VM label

  private MWMIncidentInfo m_incidents; // incidents of child target

  private MWMIncidentInfo m_parIncidents; // incidents of parent target



  /**
   * Argument names differ from field names: displayName goes to m_targetDisplayName,
   * targetTypeDisplayName to m_targetDisplayType, and hostname and hostguid to the application
   * host fields. m_parHostName is not set here.
   */
  public MWMControlServiceData(String targetGuid, String targetName, String targetType, String displayName,
      String targetTypeDisplayName, String targetStatus, String hostname, String hostguid, String label)
  {
    m_targetGuid = targetGuid;
    m_targetName = targetName;
    m_targetType = targetType;
    m_targetDisplayName = displayName;
    m_targetDisplayType = targetTypeDisplayName;
    m_targetStatus = targetStatus;

    m_appHostName = hostname;
    m_appHostGuid = hostguid;
    m_vmLabel = label;

  }

  public void setTargetGuid(String m_targetGuid)
  {
    // The parameter shadows the field, so the this qualifier is required; without it the
    // assignment would change only the parameter.
    this.m_targetGuid = m_targetGuid;
  }

  public String getTargetGuid()
  {
    return m_targetGuid;
  }

  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetDisplayName(String m_targetDisplayName)
  {
    this.m_targetDisplayName = m_targetDisplayName;
  }

  public String getTargetDisplayName()
  {
    return m_targetDisplayName;
  }

  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetDisplayType(String m_targetDisplayType)
  {
    this.m_targetDisplayType = m_targetDisplayType;
  }

  public String getTargetDisplayType()
  {
    return m_targetDisplayType;
  }

  /**
   * Incidents have no constructor argument and stay null until this setter is called.
   */
  public void setIncidents(MWMIncidentInfo m_incidents)
  {
    this.m_incidents = m_incidents;
  }

  public MWMIncidentInfo getIncidents()
  {
    return m_incidents;
  }

  public void setTargetStatus(String m_targetStatus)
  {
    this.m_targetStatus = m_targetStatus;
  }

  public String getTargetStatus()
  {
    return m_targetStatus;
  }

  public void setParTargetStatus(String m_parTargetStatus)
  {
    this.m_parTargetStatus = m_parTargetStatus;
  }

  public String getParTargetStatus()
  {
    return m_parTargetStatus;
  }

  public void setParIncidents(MWMIncidentInfo m_parIncidents)
  {
    this.m_parIncidents = m_parIncidents;
  }

  public MWMIncidentInfo getParIncidents()
  {
    return m_parIncidents;
  }

  public void setParTargetGuid(String m_parTargetGuid)
  {
    this.m_parTargetGuid = m_parTargetGuid;
  }

  public String getParTargetGuid()
  {
    return m_parTargetGuid;
  }

  /**
   * From here on the parameter names do not shadow the fields, so the this qualifier is not needed
   * to reach them.
   */
  public void setParTargetName(String parTargetName)
  {
    this.m_parTargetName = parTargetName;
  }

  public String getParTargetName()
  {
    return m_parTargetName;
  }

  public void setParTargetType(String parTargetType)
  {
    this.m_parTargetType = parTargetType;
  }

  public String getParTargetType()
  {
    return m_parTargetType;
  }

  public void setParTargetDisplayName(String parTargetDisplayName)
  {
    this.m_parTargetDisplayName = parTargetDisplayName;
  }

  public String getParTargetDisplayName()
  {
    return m_parTargetDisplayName;
  }

  public void setParTargetTypeDisplayName(String parTargetTypeDisplayName)
  {
    this.m_parTargetTypeDisplayName = parTargetTypeDisplayName;
  }

  public String getParTargetTypeDisplayName()
  {
    return m_parTargetTypeDisplayName;
  }

  public void setParHostName(String m_parHostName)
  {
    this.m_parHostName = m_parHostName;
  }

  public String getParHostName()
  {
    return m_parHostName;
  }

  /**
   * The constructor's label argument also sets this field, and this setter overwrites it.
   */
  public void setVmLabel(String m_vmLabel)
  {
    this.m_vmLabel = m_vmLabel;
  }

  public String getVmLabel()
  {
    return m_vmLabel;
  }

  public void setAppHostName(String m_appHostName)
  {
    this.m_appHostName = m_appHostName;
  }

  public String getAppHostName()
  {
    return m_appHostName;
  }

  /**
   * Set together with m_appHostName by the constructor, but each of the two can be replaced on its
   * own.
   */
  public void setAppHostGuid(String m_appHostGuid)
  {
    this.m_appHostGuid = m_appHostGuid;
  }

  public String getAppHostGuid()
  {
    return m_appHostGuid;
  }

}
