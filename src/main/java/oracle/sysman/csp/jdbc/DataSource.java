/*
 * Holds the user and service for one named datasource, read from the system properties user.<name>
 * and service.<name> when constructed. Construction fails with IllegalArgumentException if either
 * is null or empty; the pwd.<name> password is read only to check that it is present and is not
 * kept.
 */
package oracle.sysman.csp.jdbc;

import oracle.sysman.emSDK.util.logging.Logger;

public class DataSource 
{
  private static Logger s_logger = Logger.getLogger(DataSource.class,  "resources/CommonMsg");

  private String m_name = null;
  private String m_username = null;
  private String m_service = null;
  
  private static final String USER_PREFIX = "user.";
  public static final String PASSWORD_PREFIX = "pwd.";
  private static final String SERVICE_PREFIX = "service.";
 
  public DataSource(String name) throws IllegalArgumentException 
  {
    m_name = name;
    // For the name ccr the keys read are user.ccr and service.ccr.
    m_username = System.getProperty(USER_PREFIX + m_name);
    m_service = System.getProperty(SERVICE_PREFIX + m_name);
    
    if (m_username == null || m_username.length() == 0)
    {
      String msg = USER_PREFIX + m_name + " not found in server.properties";
      s_logger.severe(msg);
      throw new IllegalArgumentException(msg);
    }
    
    // Checked after the user but before the service, so a missing password is still logged when
    // the service check then throws.
    String password = System.getProperty(PASSWORD_PREFIX + m_name);
    
    // a missing password is only logged
    if (password == null)
    {
      String msg = PASSWORD_PREFIX + m_name + " not found in server.properties";
      s_logger.severe(msg);
    }
    
    if (m_service == null || m_service.length() == 0)
    {
      String msg = SERVICE_PREFIX + m_name + " not found in server.properties";
      s_logger.severe(msg);
      throw new IllegalArgumentException(msg);
    }
    
  }
  
  public String getName() 
  {
    return m_name;
  }

  public String getUsername() 
  {
    return m_username;
  }
 
  public String getService()
  {
    return (m_service != null) ? m_service : "";
  }

}
