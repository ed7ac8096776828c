package oracle.sysman.emdrep.config;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.logging.Logger;

/**
 * What the steps of the repository's schema configuration share: the Oracle home, the
 * repository user and its connection (opened at init through the connect descriptor), the DLF
 * sources and the log.
 */
public class IConfigurationContext
{
  private String oracleHome;
  private String emReposUser;
  private String emReposPassword;
  private String connectionDescriptor;
  private String dlfRscLocations;
  private Connection emReposUserConnection;
  private int actionCode;
  private HashMap releventVersions;

  /** Action codes: the repository is created, or an existing one upgraded. */
  public static final int ACTION_CREATE = 1;
  public static final int ACTION_UPGRADE = 2;

  public IConfigurationContext()
  {
  }

  public void init(String oracle_home, String dba_name, String dba_password, String em_repos_name, String em_repos_password,
                   String connection_descriptor, String ssl_keyStore, String ssl_trustStore, String ssl_keyStoreType,
                   String ssl_trustStoreType, String ssl_keyStorePassword, String ssl_trustStorePassword, String m_mode,
                   String action_string, boolean performance, String dlfRscLocations)
    throws ConfigurationException
  {
    this.oracleHome = oracle_home;
    this.emReposUser = em_repos_name;
    this.emReposPassword = em_repos_password;
    this.connectionDescriptor = connection_descriptor;
    this.dlfRscLocations = dlfRscLocations;
    this.actionCode = "CREATE".equalsIgnoreCase(action_string) ? ACTION_CREATE
                      : "UPGRADE".equalsIgnoreCase(action_string) ? ACTION_UPGRADE : 0;
    try
    {
      Class.forName("oracle.jdbc.OracleDriver");
      emReposUserConnection = DriverManager.getConnection("jdbc:oracle:thin:@" + connection_descriptor, em_repos_name,
                                                          em_repos_password);
    }
    catch (ClassNotFoundException | SQLException e)
    {
      throw new ConfigurationException(0, "Cannot connect to the repository as " + em_repos_name, e);
    }
  }

  public String getOracleHome()
  {
    return oracleHome;
  }

  public String getDlfRscLocations()
  {
    return dlfRscLocations;
  }

  public Connection getEMReposUserConnection()
  {
    return emReposUserConnection;
  }

  public String getEMReposUser()
  {
    return emReposUser;
  }

  public String getEMReposPassword()
  {
    return emReposPassword;
  }

  public String getConnectionDescriptor()
  {
    return connectionDescriptor;
  }

  public Logger getDefaultLogger()
  {
    return ConfigLogManager.getConfigLogManager(oracleHome).getLogger();
  }

  /** ACTION_CREATE or ACTION_UPGRADE, from the action that init was given; 0 for another. */
  public int getActionCode()
  {
    return actionCode;
  }

  /** The versions to process, keyed by component; none are known until an upgrade names them. */
  public HashMap getReleventVersions()
  {
    return releventVersions;
  }
}
