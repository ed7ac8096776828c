/*
 * Checked exception recording a target's name, type and the URL of whatever monitors it, with the
 * message rebuilt from those fields on each getMessage call.
 */
package oracle.sysman.emSDK.repoless;

/**
 * 
 * If a target is already monitored by a agent, 
 * then it is a duplicated target
 */
public class DuplicateTargetException extends Exception
{
  private String  m_targetName;
  private String  m_targetType;
  /**
   * A null URL means the target is monitored by the OMS rather than an agent.
   */
  private String  m_emdUrl;
  
  private static final long serialVersionUID = 1L;

  public DuplicateTargetException(String name, String type, String emdUrl)
  {
    m_targetName = name;
    m_targetType = type;
    m_emdUrl     = emdUrl;
  }
  
  @Override
  public String getMessage()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("Target ").append(m_targetName)
      .append("/").append(m_targetType);
    buf.append(" is exsiting, and is monitored by ");
    // For name db1, type host and a null URL the message reads Target db1/host is exsiting, and is
    // monitored by OMS.
    if (m_emdUrl == null)
    {
      buf.append("OMS");
    }
    else
    {
      buf.append(m_emdUrl);
    }
    
    return buf.toString();
  }
  
  public String getName()
  {
    return m_targetName;
  }
  
  public String getType()
  {
    return m_targetType;
  }
  
  public String getEmdUrl()
  {
    return m_emdUrl;
  }
}
