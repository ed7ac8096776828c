/*
 * Carries one host target's PDP details for display: agent name and version, target identity,
 * operating system, a status code, the PdpSetting and two flags. Most members are plain getters
 * and setters. getTargetStatusImg turns the integer status from PdpUIConstants into an image path,
 * and setIsPdpApplicable turns an int flag into a boolean.
 */
package oracle.sysman.eml.creds.pdp.create;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.PdpSetting;

import org.apache.log4j.Category;

/**
 * This class holds the properties of the PdpSetting.
 */
public class HostPdpSetting implements PdpUIConstants
{
  /**
   * The logger category is keyed to AllHostPdpViewPageHandler, not to this class, so these debug
   * lines show up under that handler's category.
   */
  private static final Category	m_log 	=	LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, AllHostPdpViewPageHandler.class);
  private PdpSetting	m_pdpSetting = null;
  private String	m_pdpType;
  private String	m_agentName;
  private String	m_agentVersion;
  private String	m_targetName;
  private String	m_targetType;
  private String	m_targetGuid;
  private String	m_operatingSystem;
  /**
   * The default is 0, which equals STATUS_DOWN, so a bean whose status was never set renders the
   * down image.
   */
  private int	m_targetStatus;
  private boolean	m_isPdpApplicable;
  /**
   * Editing stays off unless a caller enables it.
   */
  private boolean	m_canUserEditPdp=false;

  public HostPdpSetting()
  {
    super();
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetName(String name)
  {
    m_targetName = name;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetType(String type)
  {
    m_targetType = type;
  }

  public String getTargetGuid()
  {
    return m_targetGuid;
  }

  public void setTargetGuid(String guid)
  {
    m_targetGuid = guid;
  }

  public String getAgentName()
  {
    return m_agentName;
  }

  public void setAgentName(String name)
  {
    m_agentName = name;
  }

  public String getAgentVersion()
  {
    return m_agentVersion;
  }

  public void setAgentVersion(String agentVersion)
  {
    m_agentVersion = agentVersion;
  }

  /**
   * Logs the incoming code before storing it, which helps trace values that getTargetStatusImg
   * later maps to null.
   */
  public void setTargetStatus(int targetStatus)
  {
    if (m_log.isDebugEnabled())
      m_log.debug("HostPdpSetting setTargetStatus Target status is" +
                  targetStatus);
    m_targetStatus = targetStatus;
  }

  public int getTargetStatus()
  {
    return m_targetStatus;
  }

  /**
   * Maps codes 0 to 6 to their image paths; for example 4 gives STATUS_UNREACHABLE_IMG. Any other
   * value, such as 7 or -1, returns null, so callers must handle a missing image. Only the down
   * and up branches log the chosen image.
   */
  public String getTargetStatusImg()
  {
    if (m_log.isDebugEnabled())
      m_log.debug("HostPdpSetting getTargetStatusImg Target status is" + m_targetStatus);

    switch (m_targetStatus)
    {
    case STATUS_DOWN:
      if (m_log.isDebugEnabled())
        m_log.debug("HostPdpSetting getTargetStatusImg Target status image is " + STATUS_DOWN_IMG);
      return STATUS_DOWN_IMG;
    case STATUS_UP:
      if (m_log.isDebugEnabled())
        m_log.debug("HostPdpSetting getTargetStatusImg Target status image is " + STATUS_UP_IMG);
      return STATUS_UP_IMG;
    case STATUS_ERROR:
      return STATUS_ERROR_IMG;
    case STATUS_AGENT_DOWN:
      return STATUS_AGENT_DOWN_IMG;
    case STATUS_UNREACHABLE:
      return STATUS_UNREACHABLE_IMG;
    case STATUS_BLACKOUT:
      return STATUS_BLACKOUT_IMG;
    case STATUS_UNKNOWN:
      return STATUS_UNKNOWN_IMG;
    default:
      return null;
    }

  }

  public String getOperatingSystem()
  {
    return m_operatingSystem;
  }

  public void setOperatingSystem(String operatingSystem)
  {
    m_operatingSystem = operatingSystem;
  }

  public void setPdpType(String pdpType)
  {
    m_pdpType = pdpType;
  }

  public String getPdpType()
  {
    return m_pdpType;
  }

  public void setPdpSetting(PdpSetting pdpSetting)
  {
    m_pdpSetting = pdpSetting;
  }

  public PdpSetting getPdpSetting()
  {
    return m_pdpSetting;
  }

  public boolean isPdpApplicable()
  {
    return m_isPdpApplicable;
  }

  /**
   * Any positive count means applicable; for example 2 gives true, while 0 and negative values
   * give false.
   */
  public void setIsPdpApplicable(int isPdpApplicable)
  {
    if (isPdpApplicable > 0)
      m_isPdpApplicable = true;
    else
      m_isPdpApplicable = false;
  }

  /**
   * The parameter has the same name as the field, so the field must be assigned through this.
   */
  public void setCanUserEditPdp(boolean m_canUserEditPdp)
  {
    this.m_canUserEditPdp = m_canUserEditPdp;
  }

  public boolean canUserEditPdp()
  {
    return m_canUserEditPdp;
  }

}
