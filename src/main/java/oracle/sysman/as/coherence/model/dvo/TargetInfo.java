/*
 * Carries one target's type and name, display labels, status code, start time, CPU and memory
 * readings, GUID and hostname as a plain mutable bean. Each field has one getter and one setter,
 * and no method computes, converts or validates anything.
 */
package oracle.sysman.as.coherence.model.dvo;

import java.util.Date;

/**
 * Holds the details of a single target.
 * 
 */
public class TargetInfo {
  
  private String m_targetType;
  private String m_targetName;
  private String m_displayType;
  private String m_displayName;
  /**
   * The class gives particular codes no meaning, and a status that was never set reads as 0.
   */
  private int m_statusInt;
  /**
   * The Date is stored and returned by reference. A caller that mutates the Date it passed in, or
   * the one it got back, changes this object's value too.
   */
  private Date m_upSince;
  /**
   * Usage values are raw floats. The setters accept any float, including negatives, so no scale is
   * enforced here.
   */
  private float m_cpuUsage;
  private float m_memoryUsage;
  private String m_targetGuid;
  private String m_hostname;
  
  
  public void setTargetType(String targetType) {
    this.m_targetType = targetType;
  }
  public String getTargetType() {
    return m_targetType;
  }
  public void setTargetName(String targetName) {
    this.m_targetName = targetName;
  }
  public String getTargetName() {
    return m_targetName;
  }
  public void setDisplayType(String displayType) {
    this.m_displayType = displayType;
  }
  public String getDisplayType() {
    return m_displayType;
  }
  public void setDisplayName(String displayName) {
    this.m_displayName = displayName;
  }
  public String getDisplayName() {
    return m_displayName;
  }
  public void setStatusInt(int statusInt) {
    this.m_statusInt = statusInt;
  }
  public int getStatusInt() {
    return m_statusInt;
  }
  public void setUpSince(Date upSince) {
    this.m_upSince = upSince;
  }
  public Date getUpSince() {
    return m_upSince;
  }
  public void setCpuUsage(float cpuUsage) {
    this.m_cpuUsage = cpuUsage;
  }
  public float getCpuUsage() {
    return m_cpuUsage;
  }
  public void setMemoryUsage(float memoryUsage) {
    this.m_memoryUsage = memoryUsage;
  }
  public float getMemoryUsage() {
    return m_memoryUsage;
  }
  public void setTargetGuid(String targetGuid) {
    this.m_targetGuid = targetGuid;
  }
  public String getTargetGuid() {
    return m_targetGuid;
  }
  public void setHostname(String hostname) {
    this.m_hostname = hostname;
  }
  public String getHostname() {
    return m_hostname;
  }

}
