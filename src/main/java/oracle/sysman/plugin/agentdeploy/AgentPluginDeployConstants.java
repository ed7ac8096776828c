/*
 * Shared string and integer constants for agent plugin deployment, plus static helpers. One helper
 * builds an agent-side plugin directory path. Two others query repository tables through a JDBC
 * connection the caller supplies, to tell whether an agent is ready and whether it is up. The
 * helpers keep no state, and the caller owns the connection.
 */
package oracle.sysman.plugin.agentdeploy;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.util.jdbc.JDBCUtil;

public class AgentPluginDeployConstants
{

  public static final String DISCOVERY_TYPE = "discovery";
  public static final String MONITORING_TYPE = "agent";

  public static final String DEPLOY_ACTION = "deploy";
  public static final String DECONFIG_ACTION = "deconfig";
  public static final String UNDEPLOY_ACTION = "undeploy";

  public static final String PREREQ_ACTION = "PREREQ";
  public static final String UPGRADE_ACTION = "upgrade";
  public static final String NO_ACTION = "noaction";
  public static final String CONFIG_ACTION = "configure";

  public static final String PLUGINS_DIR = "plugins";

  public static final String FINISHED = "FINISHED";
  
  
  public static final String AGENTPLUGIN = "agentPlugin";
  public static final String DISCOVERYPLUGIN = "discoveryPlugin";

  /**
   * Result codes: 0 is success and 1 is failure. PluginDeployOutput compares status and error
   * codes only against SUCCESS, so it treats any nonzero value as a failure.
   */
  public static final int FAILED = 1;
  public static final int SUCCESS = 0;
  
  public static final String PROP_ARUID = "ARUID";
  public static final String PROP_AGENT_BASE = "AgentBaseDir";
  public static final String PROP_AGENT_STATE = "AgentState";
  public static final String PROP_AGENT_OH = "OracleHome";
  
  public static String getAgentPluginDirectory(String pluginId,
      String pluginVersion, String contentType)
  {
    char DOT = '.';
    char UNDERSCORE = '_'; 
    char DFS = '/';
    
    // Joins the parts with '/', '.' and '_'. For example, id x, version 1.0 and content type agent
    // give plugins/x.agent.plugin_1.0.
    return PLUGINS_DIR + DFS + pluginId + DOT + contentType + DOT
        + "plugin" + UNDERSCORE + pluginVersion;
  }
  /**
   * Reads the AgentState and OracleHome properties of the oracle_emd target with this EMD URL.
   * Returns true only when both were found with non-empty values, and false when no rows match.
   */
  public static boolean checkAgentIsReady(Connection con, String emdUrl) throws SQLException
  {
    String emStateDir = "";
    String oraHome = "";
    String propName = "";
    String m_sqlQuery = "SELECT PROPERTY_NAME,PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES WHERE TARGET_GUID = (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE='oracle_emd' AND  EMD_URL = ?) and ( upper(PROPERTY_NAME) = 'AGENTSTATE' or upper(PROPERTY_NAME) = 'ORACLEHOME')";
    ResultSet rs = null;
    PreparedStatement stmt = null;
    try
    {
      stmt = con.prepareStatement(m_sqlQuery);

      stmt.setString(1,emdUrl);
      rs=stmt.executeQuery();
      while(rs.next())
      {
        propName = rs.getString(1);
        // Names are matched ignoring case, like the upper() filter in the query. If a property
        // comes back more than once, the last row wins.
        if(propName.equalsIgnoreCase("AgentState"))
        {
          emStateDir= rs.getString(2);
        }
        else
        {
          if(propName.equalsIgnoreCase("OracleHome"))
          {
            oraHome = rs.getString(2);
          }
        }
      }
    }
    catch(SQLException e)
    {
      throw new SQLException(e);
    }
    finally
    {
      // The statement and result set are handed to JDBCUtil.close in finally, so this runs whether
      // the query succeeds or throws.
      JDBCUtil.close(stmt,rs);
    }
    if (!(emStateDir.equals("") || oraHome.equals("")))
    {
      return true;
    }
    else
      return false;
    
  }

  /**
   * Returns true only when CURRENT_STATUS for the target is 1. The guid is passed as a hex string
   * and converted by hextoraw, and only the first row is read. If no row matches, status stays 0
   * and the result is false.
   */
  public static boolean IsAgentRunning(Connection con, String guid) throws SQLException
  {
    int status = 0;
    String m_sqlQuery = "SELECT CURRENT_STATUS FROM MGMT_CURRENT_AVAILABILITY "
        + "WHERE TARGET_GUID = hextoraw(?)";
    ResultSet rs = null;
    PreparedStatement stmt = null;

    try
    {
      stmt = con.prepareStatement(m_sqlQuery);

      stmt.setString(1, guid);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        status = rs.getInt(1);
      }
    }
    catch (SQLException e)
    {
      throw new SQLException(e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    if (status != 1)
    {
      return false;
    }
    else
      return true;
  }
  

}
