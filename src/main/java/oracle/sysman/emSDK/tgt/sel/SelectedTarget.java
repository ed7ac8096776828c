/*
 * Holds one target picked in a target selector as a mutable bean; every field is filled only
 * through its setter, with no checks or derived values.
 */
package oracle.sysman.emSDK.tgt.sel;

/**
 * A target that the user picked in a target selector, with what the selector shows of it.
 */
public class SelectedTarget
{
  /**
   * Strings stay null until set; nothing here ties the GUID to the name and type pair.
   */
  private String m_targetGUID;
  private String m_targetName;
  private String m_targetType;
  private String m_displayName;
  private String m_typeDisplayName;
  private String m_hostName;
  private String m_timeZone;
  private String m_emdUrl;
  /**
   * An int defaults to 0, so a status never set reads the same as a status of 0.
   */
  private int m_currentStatus;
  private boolean m_isComposite;

  public String getTargetGUID() { return m_targetGUID; }
  public void setTargetGUID(String v) { m_targetGUID = v; }
  public String getTargetName() { return m_targetName; }
  public void setTargetName(String v) { m_targetName = v; }
  public String getTargetType() { return m_targetType; }
  public void setTargetType(String v) { m_targetType = v; }
  public String getDisplayName() { return m_displayName; }
  public void setDisplayName(String v) { m_displayName = v; }
  public String getTypeDisplayName() { return m_typeDisplayName; }
  public void setTypeDisplayName(String v) { m_typeDisplayName = v; }
  public String getHostName() { return m_hostName; }
  public void setHostName(String v) { m_hostName = v; }
  public String getTimeZone() { return m_timeZone; }
  public void setTimeZone(String v) { m_timeZone = v; }
  public String getEmdUrl() { return m_emdUrl; }
  public void setEmdUrl(String v) { m_emdUrl = v; }
  public int getCurrentStatus() { return m_currentStatus; }
  public void setCurrentStatus(int v) { m_currentStatus = v; }
  /**
   * With setIsComposite this forms a JavaBeans property named isComposite, which reads false until
   * set.
   */
  public boolean getIsComposite() { return m_isComposite; }
  public void setIsComposite(boolean v) { m_isComposite = v; }
}
