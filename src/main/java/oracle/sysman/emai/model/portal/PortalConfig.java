/*
 * Holds portal connection settings as a mutable bean: a list of JSF SelectItem choices, the chosen
 * name, host, port and user fields for the web cache, OID and site endpoints, and two boolean
 * protocol flags. Each setter stores its argument unchanged and each getter returns the stored
 * field. There is no validation, conversion or cross-field check, so callers may fill the fields
 * in any order and read them back exactly as set.
 */
package oracle.sysman.emai.model.portal;

import java.util.List;

import javax.faces.model.SelectItem;

public class PortalConfig
{

  /**
   * Choices for a JSF selection component. The setter keeps the caller's List reference rather
   * than a copy, so later changes to that list show through getDadList.
   */
  private List<SelectItem> dadList;
  
  private String dadName;
  private String webcacheHost;
  /**
   * Ports are kept as strings, so no numeric parsing or range check happens here and a non-numeric
   * value is accepted as is.
   */
  private String webcacheInvalidationPort;
  private String webcacheInvalidationUser;
  private String webcacheInvalidationPassword;
  private String oidHost;
  private String oidPort;
  private String oidUser;
  private String oidPassword;
  /**
   * A primitive that defaults to false until setOidProtocol is called, while the object fields
   * default to null.
   */
  private boolean oidProtocol;
  private String siteHost;
  private String sitePort;
  private boolean siteProtocol;
    
  public PortalConfig()
  {
  }
 
  public void setDadList(final List<SelectItem> m_dadList)
  {
     dadList = m_dadList;
  }

  public List<SelectItem> getDadList()
  {
    return dadList;
  }
  
  public void setDadName(final String m_dadName)
  {
     dadName = m_dadName;
  }

  public String getDadName()
  {
    return dadName;
  }
  
  public void setWebcacheHost(final String m_webcacheHost)
  {
     webcacheHost = m_webcacheHost;
  }

  public String getWebcacheHost()
  {
    return webcacheHost;
  }

  public void setWebcacheInvalidationPort(final String m_webcacheInvalidationPort)
  {
    webcacheInvalidationPort = m_webcacheInvalidationPort;
  }

  public String getWebcacheInvalidationPort()
  {
    return webcacheInvalidationPort;
  }

  public void setWebcacheInvalidationUser(final String m_webcacheInvalidationUser)
  {
    webcacheInvalidationUser = m_webcacheInvalidationUser;
  }

  public String getWebcacheInvalidationUser()
  {
    return webcacheInvalidationUser;
  }
  
  public void setWebcacheInvalidationPassword(final String m_webcacheInvalidationPassword)
  {
    webcacheInvalidationPassword = m_webcacheInvalidationPassword;
  }

  public String getWebcacheInvalidationPassword()
  {
    return webcacheInvalidationPassword;
  }
  
  public void setOidHost(final String m_oidHost)
  {
    oidHost = m_oidHost;
  }

  public String getOidHost()
  {
    return oidHost;
  }
  
  public void setOidPort(final String m_oidPort)
  {
    oidPort = m_oidPort;
  }

  public String getOidPort()
  {
    return oidPort;
  }
  
  public void setOidUser(final String m_oidUser)
  {
    oidUser = m_oidUser;
  }

  public String getOidUser()
  {
    return oidUser;
  }
  
  public void setOidPassword(final String m_oidPassword)
  {
    oidPassword = m_oidPassword;
  }

  public String getOidPassword()
  {
    return oidPassword;
  }
  
  public void setOidProtocol(final boolean m_oidProtocol)
  {
    oidProtocol = m_oidProtocol;
  }

  /**
   * The boolean flags are read with a get prefix, not is, so callers must use getOidProtocol and
   * getSiteProtocol.
   */
  public boolean getOidProtocol()
  {
    return oidProtocol;
  }
  
  public void setSiteHost(final String m_siteHost)
  {
    siteHost = m_siteHost;
  }

  public String getSiteHost()
  {
    return siteHost;
  }
  
  public void setSitePort(final String m_sitePort)
  {
    sitePort = m_sitePort;
  }

  public String getSitePort()
  {
    return sitePort;
  }
  
  public void setSiteProtocol(final boolean m_siteProtocol)
  {
    siteProtocol = m_siteProtocol;
  }

  public boolean getSiteProtocol()
  {
    return siteProtocol;
  }
 
}
