package oracle.sysman.db.dg.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * The management agents of the hosts of a database's instances (a cluster database's in
 * particular), read from the repository: which of them are up, and which instance an operation
 * can go through.
 */
public class RACServices
{
  /** The agent of a target: its host, its URL and whether the agent target is up (status 1). */
  private static final String EMD_OF_TARGET_SQL =
      "SELECT t.host_name, t.emd_url, a.current_status " +
      "  FROM mgmt_targets t, mgmt_targets ag, mgmt_current_availability a " +
      " WHERE t.target_name = ? AND t.target_type = ? " +
      "   AND ag.emd_url = t.emd_url AND ag.target_type = 'oracle_emd' " +
      "   AND a.target_guid = ag.target_guid";

  /** The agent of a host, by the host's name. */
  private static final String EMD_OF_HOST_SQL =
      "SELECT t.host_name, t.emd_url, a.current_status " +
      "  FROM mgmt_targets t, mgmt_targets ag, mgmt_current_availability a " +
      " WHERE t.target_type = 'host' AND UPPER(t.host_name) = UPPER(?) " +
      "   AND ag.emd_url = t.emd_url AND ag.target_type = 'oracle_emd' " +
      "   AND a.target_guid = ag.target_guid";

  /** The agent of the target, or null when the repository has none for it. */
  public static RACEmdInfo getEMDFromRep(OracleConnection repsess, String targetName, String targetType)
    throws SQLException
  {
    return queryEMD(repsess, EMD_OF_TARGET_SQL, targetName, targetType);
  }

  /** The agents of the hosts of the database's instances, in instance order (null where none). */
  public static Vector getRacEMDs(OracleConnection repsess, DBInfo dbinfo) throws SQLException
  {
    Vector emds = new Vector();
    Vector instances = dbinfo.getInstanceList();
    for (int i = 0; i < instances.size(); i++)
    {
      InstanceInfo inst = (InstanceInfo) instances.elementAt(i);
      emds.addElement(getEMDOfHost(repsess, inst.getHostName()));
    }
    return emds;
  }

  /** Whether the agent of the host of the database's apply instance is up. */
  public static boolean isAgentUpOnApplyInstance(Vector emds, DBInfo dbinfo, OracleConnection repsess)
    throws SQLException
  {
    InstanceInfo apply = dbinfo.getActualApplyInstanceInfo();
    if (apply == null || apply.getHostName() == null)
      return false;
    for (int i = 0; emds != null && i < emds.size(); i++)
    {
      RACEmdInfo emd = (RACEmdInfo) emds.elementAt(i);
      if (emd != null && apply.getHostName().equalsIgnoreCase(emd.hostName))
        return emd.pingStatus;
    }
    RACEmdInfo emd = getEMDOfHost(repsess, apply.getHostName());
    return emd != null && emd.pingStatus;
  }

  /** Whether the agent of the host of the instance is up. */
  public static boolean isAgentAvailable(OracleConnection repsess, DBInfo dbinfo, ConfigBean configBean,
                                         InstanceInfo instanceinfo) throws SQLException
  {
    if (instanceinfo == null || instanceinfo.getHostName() == null)
      return false;
    RACEmdInfo emd = getEMDOfHost(repsess, instanceinfo.getHostName());
    return emd != null && emd.pingStatus;
  }

  /** The instance of the database that the page's connection to it is on, or null. */
  public static InstanceInfo getCurrentConnectedInstance(DBInfo dbinfo, ConfigBean configBean)
    throws SQLException
  {
    EMConnection conn = configBean.getTargetConnection(dbinfo);
    if (conn == null)
      return null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement("SELECT instance_name FROM v$instance");
      rs = stmt.executeQuery();
      if (!rs.next())
        return null;
      String name = rs.getString(1);
      Vector instances = dbinfo.getInstanceList();
      for (int i = 0; i < instances.size(); i++)
      {
        InstanceInfo inst = (InstanceInfo) instances.elementAt(i);
        if (name.equalsIgnoreCase(inst.getInstanceName()) || name.equalsIgnoreCase(inst.getSid()))
          return inst;
      }
      return null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** The first instance of the database whose host's agent is up, or null. */
  public static InstanceInfo getMasterEMDInstanceInfo(EMConnection repsess, DBInfo dbinfo) throws SQLException
  {
    Vector instances = dbinfo.getInstanceList();
    for (int i = 0; i < instances.size(); i++)
    {
      InstanceInfo inst = (InstanceInfo) instances.elementAt(i);
      RACEmdInfo emd = getEMDOfHost(repsess, inst.getHostName());
      if (emd != null && emd.pingStatus)
        return inst;
    }
    return null;
  }

  private static RACEmdInfo getEMDOfHost(OracleConnection repsess, String hostName) throws SQLException
  {
    if (hostName == null)
      return null;
    return queryEMD(repsess, EMD_OF_HOST_SQL, hostName, null);
  }

  private static RACEmdInfo queryEMD(OracleConnection repsess, String sql, String first, String second)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repsess.prepareStatement(sql);
      stmt.setString(1, first);
      if (second != null)
        stmt.setString(2, second);
      rs = stmt.executeQuery();
      if (!rs.next())
        return null;
      RACEmdInfo emd = new RACEmdInfo();
      emd.hostName = rs.getString(1);
      emd.emdUrl = rs.getString(2);
      emd.pingStatus = rs.getInt(3) == 1;
      return emd;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
