/*
 * Holds one host row for the host list region. The map constructor copies a row map of the kind
 * built by MWMHostListRegionData.processData, reading each field from its own key, and wraps the
 * same map in an MWMIncidentInfo. The name/flag constructor fills only the host name and
 * existing-target flag; other fields come through the setters.
 */
package oracle.sysman.emas.model.mwm;

import java.util.HashMap;

import oracle.sysman.emSDK.view.graph.StackedCigar;

public class MWMHostListRegionInfo
{
  private String m_hostName; // targetName
  /**
   * Set only through the two-argument constructor or its setter; the map constructor leaves it
   * null.
   */
  private String m_isExistingEMTarget;
  private boolean m_selected;
  
  private String m_type; // targetTypeData
  private String m_displayType;
  private String m_status;
  
  private String m_ovsTargetDisplayName; // ovsDisplayName
  
  private String m_virtTargetDisplayName; // ovsDisplayNameData
  private String m_virtTargetType; // ovsTargetTypeData
  
  private MWMIncidentInfo m_incidents;
  
  private double m_cpuUsage;
  private double m_memoryUsage;
  private StackedCigar m_cigarCPU;
  private StackedCigar m_cigarMem;
  private String m_infraStructure;
  private String m_incidentsHidden;
  
  /**
   * Every other field keeps its Java default: null, 0.0 or false.
   */
  public MWMHostListRegionInfo(String hostName, String isExistingEMTarget)
  {
    m_hostName = hostName;
    m_isExistingEMTarget = isExistingEMTarget;
  }

  /**
   * Missing string keys leave their fields null, and missing usage keys become 0.0 through the
   * usage setters. A value of the wrong type under a cast key throws ClassCastException.
   */
  public MWMHostListRegionInfo(HashMap map) {
  	m_hostName = (String) map.get("targetName");
  	m_displayType = (String) map.get("typeName");
  	m_type = (String) map.get("targetTypeData");
  	m_status = (String) map.get("currentStatusCode");
  	setCpuUsage(map.get("CPU Util %currentValue"));
  	setMemoryUsage(map.get("Mem Util %currentValue"));
  	setIncidents(new MWMIncidentInfo(map));
  	setIncidentsHidden((String) map.get("hiddenAlertCol"));
  	setCigarCPU((StackedCigar) map.get("CPU Util %cigarChart"));
  	setCigarMem((StackedCigar) map.get("Mem Util %cigarChart"));
  	setInfraStructure((String) map.get("INFRA_STRUCTURE"));
  	setVirtTargetDisplayName((String) map.get("ovsDisplayNameData"));
  	setOvsTargetDisplayName((String) map.get("ovsDisplayName"));
  	setVirtTargetType((String) map.get("ovsTargetTypeData"));
  	m_selected = false;
  }

  public void setHostName(String hostName)
  {
    m_hostName = hostName;
  }

  public String getHostName()
  {
    return m_hostName;
  }

  public void setIsExistingEMTarget(String isExistingEMTarget)
  {
    m_isExistingEMTarget = isExistingEMTarget;
  }

  public String getIsExistingEMTarget()
  {
    return m_isExistingEMTarget;
  }

  public void setSelected(boolean selected)
  {
    m_selected = selected;
  }

  public boolean isSelected()
  {
    return m_selected;
  }

  public void setType(String type)
  {
    this.m_type = type;
  }

  public String getType()
  {
    return m_type;
  }

  public void setDisplayType(String displayType)
  {
    this.m_displayType = displayType;
  }

  public String getDisplayType()
  {
    return m_displayType;
  }

  public void setStatus(String status)
  {
    this.m_status = status;
  }

  public String getStatus()
  {
    return m_status;
  }

  /**
   * A null argument is stored as 0.0, and any non-null argument must be a Double. For example, a
   * row whose status was not 1 has no CPU key, so the usage becomes 0.0.
   */
  public void setCpuUsage(Object cpuUsage)
  {
    this.m_cpuUsage = (Double) ((cpuUsage == null)? 0.0:cpuUsage);
  }

  public double getCpuUsage()
  {
    return m_cpuUsage;
  }

  /**
   * Applies the same null-to-0.0 rule as setCpuUsage.
   */
  public void setMemoryUsage(Object memoryUsage)
  {
    this.m_memoryUsage = (Double) ((memoryUsage == null)? 0.0:memoryUsage);
  }

  public double getMemoryUsage()
  {
    return m_memoryUsage;
  }

  public void setCigarCPU(StackedCigar cigarCPU)
  {
    this.m_cigarCPU = cigarCPU;
  }

  public StackedCigar getCigarCPU()
  {
    return m_cigarCPU;
  }

  public void setCigarMem(StackedCigar cigarMem)
  {
    this.m_cigarMem = cigarMem;
  }

  public StackedCigar getCigarMem()
  {
    return m_cigarMem;
  }

  public void setIncidents(MWMIncidentInfo incidents)
  {
    this.m_incidents = incidents;
  }

  public MWMIncidentInfo getIncidents()
  {
    return m_incidents;
  }
  
  public void setInfraStructure(String infraStructure)
  {
    this.m_infraStructure = infraStructure;
  }

  public String getInfraStructure()
  {
    return m_infraStructure;
  }

  public void setIncidentsHidden(String incidentsHidden)
  {
    this.m_incidentsHidden = incidentsHidden;
  }

  public String getIncidentsHidden()
  {
    return m_incidentsHidden;
  }

  /**
   * The map constructor passes the "ovsDisplayNameData" value here, despite the parameter name.
   */
  public void setVirtTargetDisplayName(String ovsDisplayName)
  {
    m_virtTargetDisplayName = ovsDisplayName;
  }

  public String getVirtTargetDisplayName()
  {
    return m_virtTargetDisplayName;
  }

  public void setVirtTargetType(String ovsTargetType)
  {
    m_virtTargetType = ovsTargetType;
  }

  public String getVirtTargetType()
  {
    return m_virtTargetType;
  }

  /**
   * Receives the map's "ovsDisplayName" value, which comes from the OVS cursor's ovsDisplayName
   * column.
   */
  public void setOvsTargetDisplayName(String m_ovsTargetDisplayName)
  {
    this.m_ovsTargetDisplayName = m_ovsTargetDisplayName;
  }

  public String getOvsTargetDisplayName()
  {
    return m_ovsTargetDisplayName;
  }

}
