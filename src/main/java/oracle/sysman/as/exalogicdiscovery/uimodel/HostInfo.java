/*
 * Holds one host's name, a status string, an existing-target flag and a host-type TargetInstance
 * built from the name. The target instance is created once in the constructor, so setHostName
 * leaves it on the original name unless setTgtInstance replaces it.
 */
package oracle.sysman.as.exalogicdiscovery.uimodel;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

public class HostInfo
{
  public HostInfo(String hostName, String currentStatus)
  {
    m_hostName = hostName;
    m_status = currentStatus;
    m_tgtInstance = new TargetInstance("host", m_hostName);
  }
  
  private String m_hostName;
  
  public void setHostName(String m_hostName)
  {
    this.m_hostName = m_hostName;
  }

  public String getHostName()
  {
    return m_hostName;
  }
  
  /**
   * Not set by the constructor, so null until setIsExistingEMTarget is called.
   */
  private String m_isExistingEMTarget;

  public void setIsExistingEMTarget(String m_isExistingEMTarget)
  {
    this.m_isExistingEMTarget = m_isExistingEMTarget;
  }

  public String getIsExistingEMTarget()
  {
    return m_isExistingEMTarget;
  }
  
  private String m_status;

  public void setStatus(String m_status)
  {
    this.m_status = m_status;
  }

  public String getStatus()
  {
    return m_status;
  }
  
  private TargetInstance m_tgtInstance;

  public void setTgtInstance(TargetInstance m_tgtInstance)
  {
    this.m_tgtInstance = m_tgtInstance;
  }

  public TargetInstance getTgtInstance()
  {
    return m_tgtInstance;
  }
}
