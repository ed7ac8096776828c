/*
 * Checked exception that keeps the name and type of a missing target and builds its message from
 * them on each call, since no message is passed to the superclass.
 */
package oracle.sysman.emSDK.repoless;

/**
 * Thrown when a target could not be found.
 */
public class TargetNotFoundException extends Exception
{
  private String  m_targetName;
  private String  m_targetType;
  
  private static final long serialVersionUID = 1L;

  
  public TargetNotFoundException(String name, String type)
  {
    m_targetName = name;
    m_targetType = type;
  }
  
  public String getTargetName()
  {
    return m_targetName;
  }
  
  public String getTargetType()
  {
    return m_targetType;
  }
  
  @Override
  public String getMessage()
  {
    // For name db1 and type host this gives Target db1/host not found.
    StringBuffer buf = new StringBuffer();
    buf.append("Target ").append(m_targetName);
    buf.append("/").append(m_targetType);
    buf.append(" not found.");
    
    return buf.toString();
  }
}
