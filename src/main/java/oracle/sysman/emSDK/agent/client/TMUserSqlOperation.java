package oracle.sysman.emSDK.agent.client;

import java.util.Map;

import oracle.sysman.emSDK.agent.TargetID;

/**
 * A SQL statement that the agent runs against a target database for a client, with its bind values
 * by name and the plug-in that connects to the database.
 */
public class TMUserSqlOperation extends TMSQLOperation
{
  private final String m_pluginId;
  private final String m_sql;
  private final Map<String, String> m_args;
  private TargetID m_targetId;

  public TMUserSqlOperation(String pluginId, String sql, Map<String, String> args)
  {
    m_pluginId = pluginId;
    m_sql = sql;
    m_args = args;
  }

  /** A statement run through the agent's own connection to the database, with no plug-in named. */
  public TMUserSqlOperation(String sql, Map<String, String> args)
  {
    this(null, sql, args);
  }

  public String getPluginId()
  {
    return m_pluginId;
  }

  public String getSql()
  {
    return m_sql;
  }

  public Map<String, String> getArgs()
  {
    return m_args;
  }

  public void setTargetId(TargetID targetId)
  {
    m_targetId = targetId;
  }

  public TargetID getTargetId()
  {
    return m_targetId;
  }
}
