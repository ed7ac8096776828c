package oracle.sysman.emInternalSDK.cfw.core.action.handler;

import java.util.Map;

/**
 * A credential given to a script action: its usage, the user name, and its attributes by name.
 */
public class CredentialInput implements java.io.Serializable
{
  private String m_usageName;
  private String m_userName;
  private Map<String,String> m_attributes;

  public String getUsageName()
  {
    return m_usageName;
  }

  public void setUsageName(String usageName)
  {
    m_usageName = usageName;
  }

  public String getUserName()
  {
    return m_userName;
  }

  public void setUserName(String userName)
  {
    m_userName = userName;
  }

  public Map<String,String> getAttributes()
  {
    return m_attributes;
  }

  public void setAttributes(Map<String,String> attributes)
  {
    m_attributes = attributes;
  }
}
