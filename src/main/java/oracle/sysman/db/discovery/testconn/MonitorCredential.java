/*
 * Carries the monitoring login for one database together with the details needed to reach it, as a
 * single value handed to connection tests. The constructors fill in the user, password, role,
 * connect strings, agent URL and connect string builder. The target type and the trust store and
 * key store fields start null, and are filled in only through their setters after construction.
 * Apart from the agent URL, the fields the constructors set have no setters.
 */
package oracle.sysman.db.discovery.testconn;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

/**
 * The monitoring credential of a database being discovered, with how to reach it: the user, its
 * password and role, the connect strings (the discovered one, the preferred one and the one the
 * agent prefers), the agent, the connect string builder and, for a cloud database reached over
 * TCPS, its trust store and key store.
 */
public class MonitorCredential
{
  private String mMonitorUsername;
  private String mMonitorPassword;
  private String mMonitorRole;
  private String mConnectString;
  private String mPreferredConnectString;
  private String mAgentUrl;
  /**
   * Set only by the eight-argument constructor, so it stays null when the seven-argument one is
   * used.
   */
  private String mAgentPreferredConnectString;
  private String mTargetType;
  /**
   * The trust store location, type and password, with the key store fields below, are filled in
   * only by setters and stay null until then.
   */
  private String mTsLocation;
  private String mTsType;
  private String mTsPassword;
  private String mKsLocation;
  private String mKsType;
  private String mKsPassword;
  private DBConnectionStringBuilder mConnStrBuilder;

  /**
   * Leaves the agent-preferred connect string, the target type and all six store fields null.
   */
  public MonitorCredential(String monitorUsername, String monitorPassword, String monitorRole, String connectString,
                           String preferredConnectString, String agentUrl, DBConnectionStringBuilder connStrBuilder)
  {
    mMonitorUsername = monitorUsername;
    mMonitorPassword = monitorPassword;
    mMonitorRole = monitorRole;
    mConnectString = connectString;
    mPreferredConnectString = preferredConnectString;
    mAgentUrl = agentUrl;
    mConnStrBuilder = connStrBuilder;
  }

  /**
   * Delegates to the seven-argument constructor, then adds the agent-preferred connect string,
   * which nothing else can set.
   */
  public MonitorCredential(String monitorUsername, String monitorPassword, String monitorRole, String connectString,
                           String preferredConnectString, String agentUrl, DBConnectionStringBuilder connStrBuilder,
                           String agentPreferredConnectString)
  {
    this(monitorUsername, monitorPassword, monitorRole, connectString, preferredConnectString, agentUrl, connStrBuilder);
    mAgentPreferredConnectString = agentPreferredConnectString;
  }

  public String getMonitorUsername()
  {
    return mMonitorUsername;
  }

  public String getMonitorPassword()
  {
    return mMonitorPassword;
  }

  public String getMonitorRole()
  {
    return mMonitorRole;
  }

  public String getConnectString()
  {
    return mConnectString;
  }

  public String getPreferredConnectString()
  {
    return mPreferredConnectString;
  }

  public String getAgentUrl()
  {
    return mAgentUrl;
  }

  /**
   * Unlike the connect strings, the agent URL can be replaced after construction.
   */
  public void setAgentUrl(String value)
  {
    mAgentUrl = value;
  }

  public String getAgentPreferredConnectString()
  {
    return mAgentPreferredConnectString;
  }

  public String getTargetType()
  {
    return mTargetType;
  }

  public void setTargetType(String value)
  {
    mTargetType = value;
  }

  public String getTsLocation()
  {
    return mTsLocation;
  }

  public void setTsLocation(String value)
  {
    mTsLocation = value;
  }

  public String getTsType()
  {
    return mTsType;
  }

  public void setTsType(String value)
  {
    mTsType = value;
  }

  public String getTsPassword()
  {
    return mTsPassword;
  }

  public void setTsPassword(String value)
  {
    mTsPassword = value;
  }

  public String getKsLocation()
  {
    return mKsLocation;
  }

  public void setKsLocation(String value)
  {
    mKsLocation = value;
  }

  public String getKsType()
  {
    return mKsType;
  }

  public void setKsType(String value)
  {
    mKsType = value;
  }

  public String getKsPassword()
  {
    return mKsPassword;
  }

  public void setKsPassword(String value)
  {
    mKsPassword = value;
  }

  public DBConnectionStringBuilder getConnStrBuilder()
  {
    return mConnStrBuilder;
  }
}
