/*
 * Resolves facts about an agent, keyed by its agent id (an EMD_URL), by querying the repository
 * through a replaceable connection provider. Most lookups read one named target property through a
 * shared helper that borrows a connection and hands it back. They treat a SQL failure as a missing
 * value that is only logged. Hostname, time zone and target name use their own repository queries
 * instead. Missing values are handled per method: the hostname falls back to the URL host, the
 * version to a fixed default, the time zone raises an error, and the rest return null. Alternate
 * route URLs are cached per agent for the object's lifetime.
 */
package oracle.sysman.eml.agent.client;

import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.logging.Logger;

/**
 * This class provides a default implementation that resolves a 
 * limited amount of agent metadata from the repository. Supply an 
 * instance as the {@link AgentMetadata} for the component to the 
 * {@link TMClientManager}.
 */
public class AgentMetadata extends TMClientManager.AgentMetadataBase
{
  /**
   * {@inheritDoc}
   */
  public String getAgentHostname(String agentId)
  {
    if (agentId == null)
    {
      throw new IllegalArgumentException("agentId == null");
    }
    String agentHostname = null;
    // With no provider the repository step is skipped entirely, and the URL fallback below alone
    // decides the result.
    if (m_connectionProvider != null)
    {
      Connection conn = null;
      try
      {
        conn = m_connectionProvider.getConnection();
        agentHostname = RepositoryUtils.getAgentHost(conn, agentId);
      }
      catch (SQLException sqlx)
      {
        // The failure is downgraded to a warning so the URL fallback still gets its chance.
        s_log.warn("unable to get hostname of the agent from the repository: " + sqlx.toString());
      }
      finally
      {
        // Runs even when getConnection threw, in which case null is handed back to the provider.
        m_connectionProvider.returnConnection(conn);
      }
    }

    // Reached both on a null repository answer and after a failure. The id must then parse as a
    // URL and its host part becomes the result, so an id that is not a URL turns a repository miss
    // into an IllegalArgumentException.
    if (agentHostname == null)
    {
      try
      {
        URL emdUrl = new URL(agentId);
        agentHostname = emdUrl.getHost();
      }
      catch (MalformedURLException murlx)
      {
        throw new IllegalArgumentException("the agentId (EMD_URL) is malformed", murlx);
      }
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("agent hostname for agentId (EMD_URL=" + agentId + ") is " + propertyValueForLogging(agentHostname));
    }
    return  agentHostname;
  }
  
  /**
   * {@inheritDoc}
   */
  public String getAgentVersion(String agentId)
  {
    if (agentId == null)
    {
      throw new IllegalArgumentException("agentId == null");
    }
    String agentVersion = null;
    try
    {
      agentVersion = getAgentTargetProperty(agentId, AGENT_VERSION_PROPERTY);
    }
    catch (SQLException sqlx)
    {
      s_log.warn("unable to get agent version from the repository: " + sqlx.toString());
    }
    
    // The default covers an absent property, a failed lookup and a missing provider alike, so this
    // method never returns null.
    if (agentVersion == null)
    {
      agentVersion = "13.5.0.0.0";
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("agent version for agentId (EMD_URL=" + agentId + ") is " + propertyValueForLogging(agentVersion));
    }

    return  agentVersion;
  }

  /**
   * {@inheritDoc}
   */
  public String getAgentOracleHome(String agentId)
  {
    if (agentId == null)
    {
      throw new IllegalArgumentException("agentId == null");
    }
    String agentOracleHome = null;
    try
    {
      agentOracleHome = getAgentTargetProperty(agentId, AGENT_ORACLE_HOME_PROPERTY);
    }
    catch (SQLException sqlx)
    {
      s_log.warn("unable to get agent ORACLE_HOME from the repository: " + sqlx.toString());
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("agent ORACLE_HOME for agentId (EMD_URL=" + agentId + ") is " + propertyValueForLogging(agentOracleHome));
    }

    return  agentOracleHome;
  }

  /**
   * {@inheritDoc}
   */
  public String getAgentState(String agentId)
  {
    if (agentId == null)
    {
      throw new IllegalArgumentException("agentId == null");
    }
    String agentStateDir = null;
    try
    {
      agentStateDir = getAgentTargetProperty(agentId, AGENT_STATE_DIR_PROPERTY);
    }
    catch (SQLException sqlx)
    {
      s_log.warn("unable to get agent EMSTATE from the repository: " + sqlx.toString());
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("agent EMSTATE for agentId (EMD_URL=" + agentId + ") is " + propertyValueForLogging(agentStateDir));
    }

    return  agentStateDir;
  }

  /**
   * {@inheritDoc}
   */
  public TimeZone getAgentTimeZone(String agentId)
  {
    if (agentId == null)
    {
      throw new IllegalArgumentException("agentId == null");
    }
    TimeZone agentTimeZone = null;
    if (m_connectionProvider != null)
    {
      Connection conn = null;
      try
      {
        conn = m_connectionProvider.getConnection();
        agentTimeZone = RepositoryUtils.getTimeZoneOfAgent(conn, agentId);
      }
      catch (SQLException sqlx)
      {
        s_log.warn("unable to get timezone of the agent from the repository: " + sqlx.toString());
      }
      finally
      {
        m_connectionProvider.returnConnection(conn);
      }
    }

    // The time zone has no fallback: a null answer, a SQL failure or a missing provider all end in
    // this IllegalStateException.
    if (agentTimeZone == null)
    {
      throw new IllegalStateException("agent time zone cannot be resolved");
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug(String.format("agent timezone for agentId (EMD_URL=%s) is %s", agentId, agentTimeZone.getDisplayName()));
    }

    return  agentTimeZone;
  }

  /**
  * {@inheritDoc}
  */
  public String getAgentTargetName(String agentId)
  {
    if (agentId == null)
    {
      throw new IllegalArgumentException("agentId == null");
    }
    String agentTargetName = null;
    // Unlike the other lookups, a missing provider is an error here, while a SQL failure below
    // still yields null.
    if (m_connectionProvider == null)
    {
      throw new IllegalStateException("no connection provider configured");
    }
    Connection conn = null;
    try
    {
      conn = m_connectionProvider.getConnection();
      agentTargetName = RepositoryUtils.getAgentTargetName(conn, agentId);
    }
    catch (SQLException sqlx)
    {
      s_log.warn("unable to get the agent's target name from the repository: " + sqlx.toString());
    }
    finally
    {
      m_connectionProvider.returnConnection(conn);
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug(String.format("agent target name for agentId (EMD_URL=%s) is %s", agentId, agentTargetName));
    }
    return  agentTargetName;
  }

  public String getAgentOSName(String agentId)
  {
    if (agentId == null)
    {
      throw new IllegalArgumentException("agentId == null");
    }
    String agentOSName = null;
    try
    {
      agentOSName = getAgentTargetProperty(agentId, AGENT_OS_PROPERTY);
    }
    catch (SQLException sqlx)
    {
      s_log.warn("unable to get agent OS from the repository: " + sqlx.toString());
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("agent OS for agentId (EMD_URL=" + agentId + ") is " + propertyValueForLogging(agentOSName));
    }

    return  agentOSName;
  }

  public String getAgentLocalListeningHost(String agentId) {
      if (agentId == null)
      {
        throw new IllegalArgumentException("agentId == null");
      }
      String localListeningHost = null;
      try
      {
        localListeningHost = getAgentTargetProperty(agentId, LOCAL_LISTENING_HOST);
      }
      catch (SQLException sqlx)
      {
        s_log.warn("unable to get localListeningHost from the repository: " + sqlx.toString());
      }
      if (s_log.isDebugEnabled())
      {
        s_log.debug("agent localListeningHost agentId (EMD_URL=" + agentId + ") is " + propertyValueForLogging(localListeningHost));
      }

      return localListeningHost;
    }

  public String getAgentLocalListeningPort(String agentId)
   {
    if (agentId == null)
    {
      throw new IllegalArgumentException("agentId == null");
    }
    String localListeningPort = null;
    try
    {
      localListeningPort = getAgentTargetProperty(agentId, LOCAL_LISTENING_PORT);
    }
    catch (SQLException sqlx)
    {
      s_log.warn("unable to get localListeningPort from the repository: " + sqlx.toString());
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("agent localListeningPort agentId (EMD_URL=" + agentId + ") is " + propertyValueForLogging(localListeningPort));
    }

    return localListeningPort;
  }

  /**
   * Setting null turns off repository access. Property lookups then return null, the hostname
   * comes only from the URL, and the time zone and target name lookups throw.
   */
  public void setConnectionProvider(ConnectionProvider connectionProvider)
  {
    m_connectionProvider = connectionProvider;
  }
  
  public String getAltAgentRouteUrl(String agentId)
  {
    String altUrl = null;

    // The lock covers the check, the repository read and the insert. Concurrent callers for one
    // agent therefore query the repository at most once, but lookups for all agents are
    // serialized.
    synchronized (this)
    {
      if (m_altRouteUrls.containsKey(agentId))
      {
        altUrl = m_altRouteUrls.get(agentId);
      }
      else
      {
        try
        {
          altUrl = getAgentTargetProperty(agentId, ALT_ROUTE_URL_PROP);
        }
        catch (SQLException sqlx)
        {
          s_log.warn("unable to get altAgentRouteUrl from the repository: " + sqlx.toString());
        }
        // Null results are cached too, including those left by a SQL failure, so a failed lookup
        // is never retried for that agent.
        m_altRouteUrls.put(agentId, altUrl);
      }
    }
    return altUrl;
  }

  /**
   * Returns null when no provider is set. Unlike its public callers it lets SQLException
   * propagate, so each caller picks its own log message and fallback.
   */
  private String getAgentTargetProperty(String agentId, String propertyName) throws SQLException
  {
    String propertyValue = null;
    if (m_connectionProvider != null)
    {
      Connection conn = null;
      try
      {
        conn = m_connectionProvider.getConnection();
        propertyValue = RepositoryUtils.getAgentProperty(conn, agentId, propertyName);
      }
      finally
      {
        m_connectionProvider.returnConnection(conn);
      }
    }
    return  propertyValue;
  }
  
  private String propertyValueForLogging(String propertyValue)
  {
    if (propertyValue == null)
    {
      return  "<null>";
    }
    // Quoting lets the log tell an empty string or the text "null" apart from a real null. 34 is
    // only the starting buffer capacity, which grows for longer values.
    return new StringBuffer(34).append('"').append(propertyValue).append('"').toString();
  }

  private ConnectionProvider m_connectionProvider = new RepositoryUtils.EMServiceConnectionProvider();

  private static final String AGENT_VERSION_PROPERTY = "Version";
  private static final String AGENT_ORACLE_HOME_PROPERTY = "OracleHome";
  private static final String AGENT_STATE_DIR_PROPERTY = "AgentState";
  private static final String AGENT_OS_PROPERTY = "OS";
  private static final String LOCAL_LISTENING_HOST = "localListeningHost";
  private static final String LOCAL_LISTENING_PORT = "localListeningPort";
  public static final String ALT_ROUTE_URL_PROP = "AltAgentRouteUrl";
  /**
   * Guarded by this object's monitor in getAltAgentRouteUrl; entries are never removed or expired.
   */
  private Map<String,String> m_altRouteUrls = new HashMap<String,String>();

  private static final Logger s_log = oracle.sysman.emSDK.agent.logging.LoggerFactory.getLogger(AgentMetadata.class);
}
