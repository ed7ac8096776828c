package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * How the agent at a URL is installed: on its own, or as a shared (NFS) agent whose Oracle home
 * is read-only to it and belongs to a master agent, the agent that has the same home read-write.
 */
public class EMAgentDef
{
  private static final String MASTER_AGENT_SQL =
    "SELECT m.emd_url FROM mgmt$oh_home_info a, mgmt$oh_home_info m " +
    " WHERE a.emd_url = ? AND NVL(a.home_rw_status, 'RW') <> 'RW' " +
    " AND a.home_location = (SELECT p.property_value FROM mgmt_target_properties p, mgmt_targets t " +
    "   WHERE p.target_guid = t.target_guid AND t.target_type = 'oracle_emd' AND t.emd_url = a.emd_url " +
    "   AND p.property_name = 'OracleHome') " +
    " AND m.oui_home_guid = a.oui_home_guid AND m.home_rw_status = 'RW' AND m.emd_url <> a.emd_url " +
    " ORDER BY m.emd_url";

  private final String m_emdUrl;

  private final String m_masterEmdUrl;

  public EMAgentDef(String emdUrl, Connection conn) throws SQLException
  {
    m_emdUrl = emdUrl;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(MASTER_AGENT_SQL);
      stmt.setString(1, emdUrl);
      rs = stmt.executeQuery();
      m_masterEmdUrl = rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  public String getEmdUrl()
  {
    return m_emdUrl;
  }

  public EMAgentCategory getAgtCat()
  {
    return (m_masterEmdUrl == null) ? EMAgentCategory.STAND_ALONE : EMAgentCategory.NFS_SHARED;
  }

  /** The URL of the master agent of a shared agent; null for one that stands alone. */
  public String getMasterEmdUrl()
  {
    return m_masterEmdUrl;
  }
}
