package oracle.sysman.emdrep.config;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.logging.Logger;

import oracle.sysman.emSDK.conf.ConfigManager;

import org.w3c.dom.Element;

/**
 * What the steps of the repository's schema configuration share: the Oracle home, the
 * repository user and its connection (opened at init through the connect descriptor), the DBA
 * user's connection (opened when first asked for), the repository's mode, the action (create 1,
 * upgrade 2, downgrade 3, drop 4, pre-upgrade 5, from the action's name) with, for an upgrade,
 * downgrade or pre-upgrade, the relevant versions of each component (its version in the
 * repository's MGMT_VERSIONS and the release of the Oracle home, by the component's name in
 * lower case), the DLF sources and the log.
 */
public class IConfigurationContext
{
  private String oracleHome;
  private String emReposUser;
  private String emReposPassword;
  private String connectionDescriptor;
  private String dlfRscLocations;
  private Connection emReposUserConnection;
  private String dbaName;
  private String dbaPassword;
  private Connection dbaUserConnection;
  private String emReposMode;
  private int actionCode;
  private HashMap<String, String[]> releventVersions;

  private static final String[] ACTIONS = { "create", "upgrade", "downgrade", "drop", "preupgrade" };

  private static final String VERSIONS_SQL = "SELECT component_name, version FROM mgmt_versions";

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
    this.dbaName = dba_name;
    this.dbaPassword = dba_password;
    this.emReposMode = m_mode;
    this.actionCode = 0;
    for (int i = 0; i < ACTIONS.length; i++)
      if (action_string != null && ACTIONS[i].equalsIgnoreCase(action_string.trim()))
        this.actionCode = i + 1;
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
    if (actionCode == 2 || actionCode == 3 || actionCode == 5)
      releventVersions = readVersions();
  }

  private HashMap<String, String[]> readVersions() throws ConfigurationException
  {
    String release = null;
    try
    {
      Element product = ConfigManager.getEMVersionProductElement(new File(oracleHome));
      if (product != null && product.getAttribute("releaseVersion").length() > 0)
        release = product.getAttribute("releaseVersion");
    }
    catch (Exception e)
    {
      // the Oracle home names no release: the versions carry none
    }
    HashMap<String, String[]> versions = new HashMap<String, String[]>();
    try
    {
      PreparedStatement ps = emReposUserConnection.prepareStatement(VERSIONS_SQL);
      try
      {
        ResultSet rs = ps.executeQuery();
        while (rs.next())
          versions.put(rs.getString(1).toLowerCase(Locale.ENGLISH), new String[] { rs.getString(2), release });
        rs.close();
      }
      finally
      {
        ps.close();
      }
    }
    catch (SQLException e)
    {
      throw new ConfigurationException(0, "Cannot read the component versions of the repository", e);
    }
    return versions;
  }

  /** The action: create 1, upgrade 2, downgrade 3, drop 4, pre-upgrade 5; 0 for another name. */
  public int getActionCode()
  {
    return actionCode;
  }

  /** The relevant versions of the components, by name; null unless upgrading, downgrading or pre-upgrading. */
  public HashMap getReleventVersions()
  {
    return releventVersions;
  }

  /** The mode of the repository (such as CENTRAL or SYSAUX). */
  public String getEMReposMode()
  {
    return emReposMode;
  }

  /**
   * The DBA user's connection to the repository database, opened when first asked for; null (and
   * logged) when it can't be opened.
   */
  public Connection getDBAUserConnection()
  {
    if (dbaUserConnection == null)
    {
      try
      {
        dbaUserConnection = DriverManager.getConnection("jdbc:oracle:thin:@" + connectionDescriptor, dbaName, dbaPassword);
      }
      catch (SQLException e)
      {
        getDefaultLogger().severe("Cannot connect to the repository database as " + dbaName + ": " + e.getMessage());
      }
    }
    return dbaUserConnection;
  }

  /** Closes the connections. */
  public void cleanup()
  {
    for (Connection c : new Connection[] { emReposUserConnection, dbaUserConnection })
    {
      try
      {
        if (c != null)
          c.close();
      }
      catch (SQLException e)
      {
        // already closed or broken: nothing more to release
      }
    }
    emReposUserConnection = null;
    dbaUserConnection = null;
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
}
