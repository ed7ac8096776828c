package oracle.sysman.core.common.extensibility.plugin.deploymentservice;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * A management server as the repository knows it (gc_oms_info), with the agent that runs on its
 * host, through which plug-ins are deployed to it.
 */
public class OMSInfo
{
  /** Whether the management server runs, as its row says. */
  public enum Status
  {
    UP,
    DOWN
  }

  /**
   * The agent on the host of a management server.
   */
  public static class CentralAgent
  {
    private final String m_targetName;

    private final String m_emdUrl;

    CentralAgent(String targetName, String emdUrl)
    {
      m_targetName = targetName;
      m_emdUrl = emdUrl;
    }

    public String getTargetName()
    {
      return m_targetName;
    }

    public String getEmdUrl()
    {
      return m_emdUrl;
    }

    public String toString()
    {
      return m_targetName + " (" + m_emdUrl + ")";
    }
  }

  private static final String OMS_SQL =
    "SELECT oms_id, host_name, host_url, status, unique_oms_name, oracle_home, is_first_oms FROM gc_oms_info";

  private static final String STATUS_SQL = "SELECT status FROM gc_oms_info WHERE oms_id = ?";

  private static final String CENTRAL_AGENT_SQL =
    "SELECT target_name, emd_url FROM mgmt_targets WHERE target_type = 'oracle_emd' AND host_name = ?";

  private final int m_omsId;

  private final String m_hostName;

  private final String m_hostUrl;

  private final String m_uniqueName;

  private final File m_oracleHome;

  private final boolean m_firstOMS;

  private Status m_status;

  private CentralAgent m_centralAgent;

  private OMSInfo(ResultSet rs) throws SQLException
  {
    m_omsId = rs.getInt("oms_id");
    m_hostName = rs.getString("host_name");
    m_hostUrl = rs.getString("host_url");
    m_status = toStatus(rs.getString("status"));
    m_uniqueName = rs.getString("unique_oms_name");
    m_oracleHome = new File(rs.getString("oracle_home"));
    m_firstOMS = "true".equalsIgnoreCase(rs.getString("is_first_oms"));
  }

  /** All management servers, each with its central agent. */
  public static List<OMSInfo> getAllOMSes(Connection conn) throws SQLException
  {
    List<OMSInfo> all = new ArrayList<OMSInfo>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(OMS_SQL);
      rs = stmt.executeQuery();
      while (rs.next())
        all.add(new OMSInfo(rs));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    for (OMSInfo info : all)
      info.m_centralAgent = findCentralAgent(info.m_hostName, conn);
    return all;
  }

  private static CentralAgent findCentralAgent(String hostName, Connection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(CENTRAL_AGENT_SQL);
      stmt.setString(1, hostName);
      rs = stmt.executeQuery();
      return rs.next() ? new CentralAgent(rs.getString(1), rs.getString(2)) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  private static Status toStatus(String status)
  {
    return "UP".equalsIgnoreCase(status) ? Status.UP : Status.DOWN;
  }

  /** The first management server, or null if the repository has none. */
  public static OMSInfo getFirstOMSInfo(Connection conn) throws SQLException
  {
    for (OMSInfo info : getAllOMSes(conn))
      if (info.isFirstOMS())
        return info;
    return null;
  }

  /** The management server of the GUID, or null if there is none. */
  public static OMSInfo getInfo(String omsGuid, Connection conn) throws SQLException
  {
    for (OMSInfo info : getAllOMSes(conn))
      if (info.getOMSGuid().equalsIgnoreCase(omsGuid))
        return info;
    return null;
  }

  /** The management servers other than the first. */
  public static List<OMSInfo> getNonFirstOMSesInfo(Connection conn) throws SQLException
  {
    List<OMSInfo> others = new ArrayList<OMSInfo>();
    for (OMSInfo info : getAllOMSes(conn))
      if (!info.isFirstOMS())
        others.add(info);
    return others;
  }

  /** Reads the status of the management server again. */
  public Status refreshStatus(Connection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(STATUS_SQL);
      stmt.setInt(1, m_omsId);
      rs = stmt.executeQuery();
      m_status = toStatus(rs.next() ? rs.getString(1) : null);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return m_status;
  }

  public int getOMSId()
  {
    return m_omsId;
  }

  /** The GUID of the management server, from its unique name. */
  public String getOMSGuid()
  {
    return EMPluginDeploymentUtil.getGuidFromOMSName(m_uniqueName);
  }

  /**
   * The name of the management server: the server's part of its unique name
   * (domain#server#release), else the whole of it.
   */
  public String getOmsName()
  {
    String[] parts = m_uniqueName.split("#");
    return parts.length > 1 ? parts[1] : m_uniqueName;
  }

  public String getHostName()
  {
    return m_hostName;
  }

  public String getHostUrl()
  {
    return m_hostUrl;
  }

  public File getOracleHome()
  {
    return m_oracleHome;
  }

  public boolean isFirstOMS()
  {
    return m_firstOMS;
  }

  /** Whether the host runs Windows, as the form of the home's path (a drive letter) tells. */
  public boolean isHostOSWindows()
  {
    return m_oracleHome.getPath().matches("^[A-Za-z]:[\\\\/].*");
  }

  /** The agent on the host, or null if the repository knows none. */
  public CentralAgent getCentralAgent()
  {
    return m_centralAgent;
  }

  public String toString()
  {
    return "OMS " + m_omsId + " " + m_hostUrl + " (" + m_uniqueName + ", " + m_status +
           (m_firstOMS ? ", first" : "") + "), home " + m_oracleHome + ", central agent " + m_centralAgent;
  }
}
