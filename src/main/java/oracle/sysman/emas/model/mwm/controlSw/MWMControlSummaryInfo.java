/*
 * Holds the summary of one software component: name, display name, description, type, version, an
 * integer status and a target flag. The three argument constructors fill fewer fields in turn, and
 * addDescAndVersion fills in the two that the shorter ones leave out. No setter checks its input.
 */
package oracle.sysman.emas.model.mwm.controlSw;

public class MWMControlSummaryInfo
{
  private String m_swName;
  private String m_swDispName; 
  private String m_swDesc;
  private String m_swType;
  private String m_swVersion;
  /**
   * Plain int, so it is 0 after the no-argument constructor.
   */
  private int m_swStatus;
  /**
   * No constructor sets this; it is false until setTarget is called.
   */
  private boolean m_target;
  
  
  public MWMControlSummaryInfo() 
  {

  }
  
  
  public MWMControlSummaryInfo(String swName, String swDispName, String swType, String swDesc, String swVersion, int status)
  {
    m_swName = swName;
    m_swDesc = swDesc;
    m_swVersion = swVersion;
    m_swStatus = status;
    m_swType = swType;
    m_swDispName = swDispName;
  }

  public MWMControlSummaryInfo(String swName, String swDispName, String swType, int status)
  {
    m_swName = swName;
    m_swStatus = status;
    m_swType = swType;
    m_swDispName = swDispName;
  }
  
  /**
   * Display name, type, description and version remain null here.
   */
  public MWMControlSummaryInfo(String swName, int status)
  {
    m_swName = swName;
    m_swStatus = status;
  }
  
  public void addDescAndVersion(String swDesc, String swVersion)
  {
    m_swDesc = swDesc;
    m_swVersion = swVersion;    
  }
  
  public void setSwName(String swName)
  {
    this.m_swName = swName;
    
  }

  public String getSwName()
  {
    return m_swName;
  }

  public void setSwDesc(String swDesc)
  {
    this.m_swDesc = swDesc;
  }

  public String getSwDesc()
  {
    return m_swDesc;
  }

  public void setSwType(String swType)
  {
    this.m_swType = swType;
  }

  public String getSwType()
  {
    return m_swType;
  }

  public void setSwVersion(String swVersion)
  {
    this.m_swVersion = swVersion;
  }

  public String getSwVersion()
  {
    return m_swVersion;
  }

  public void setSwStatus(int swStatus)
  {
    this.m_swStatus = swStatus;
  }

  public int getSwStatus()
  {
    return m_swStatus;
  }


  public void setSwDispName(String swDispName)
  {
    this.m_swDispName = swDispName;
  }

  public String getSwDispName()
  {
    return m_swDispName;
  }


  public void setTarget(boolean target)
  {
    this.m_target = target;
  }

  public boolean isTarget()
  {
    return m_target;
  }
}
