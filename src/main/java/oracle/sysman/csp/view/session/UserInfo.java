package oracle.sysman.csp.view.session;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The support portal's user of a session: the user name and locale, the support account
 * (support id, e-mail address, support identifiers and whether extended support is held) and
 * the database cluster that holds the account's data.
 */
public class UserInfo
{
  private String m_username;
  private Locale m_locale = Locale.getDefault();
  private String m_metalinkID;
  private String m_metalinkEmail;
  private ArrayList m_metalinkCSIs = new ArrayList();
  private boolean m_extendedSupport = false;
  private String m_cluster;

  public void setUsername(String username)
  {
    m_username = username;
  }

  public String getUsername()
  {
    return m_username;
  }

  public void setLocale(Locale locale)
  {
    m_locale = locale;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  public void setMetalinkID(String metalinkID)
  {
    m_metalinkID = metalinkID;
  }

  public String getMetalinkID()
  {
    return m_metalinkID;
  }

  public void setMetalinkEmail(String metalinkEmail)
  {
    m_metalinkEmail = metalinkEmail;
  }

  public String getMetalinkEmail()
  {
    return m_metalinkEmail;
  }

  /** The support identifiers (MetalinkCSI) of the account. */
  public ArrayList getMetalinkCSIs()
  {
    return m_metalinkCSIs;
  }

  public void setExtendedSupport(boolean extendedSupport)
  {
    m_extendedSupport = extendedSupport;
  }

  public boolean hasExtendedSupport()
  {
    return m_extendedSupport;
  }

  /** The cluster of the account's data, such as CLUSTER1. */
  public void setCluster(String cluster)
  {
    m_cluster = cluster;
  }

  public String getCluster()
  {
    return m_cluster;
  }
}
