package oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Target lookups of the middleware process control (start, stop and restart of targets), on the
 * repository connection of the caller.
 */
public class ProcessControlHelper
{
  private ProcessControlHelper()
  {
  }

  /**
   * The value of the named property of the target; null when the target lacks it, unless it is
   * required, when that is an error.
   */
  public static String getTargetProperty(Connection conn, String target, String type,
                                         String propertyName, boolean required)
  {
    String value = null;
    try
    {
      TargetInstance instance = TargetManager.getInstance().getTargetInstance(target, type, conn);
      if (instance != null)
        value = instance.getProperty(propertyName);
    }
    catch (TargetException e)
    {
      throw error("Can't read target " + target + " (" + type + ")", e);
    }
    if (value == null && required)
      throw error("Target " + target + " (" + type + ") has no property " + propertyName, null);
    return value;
  }

  /**
   * The target that the association of the given name joins to the target (the last one when
   * there are several), or null when there is none.
   */
  public static TargetInstance getAssocTargetInstance(Connection conn, String target, String type,
                                                      String assocName)
  {
    TargetInstance assoc = null;
    try
    {
      Collection<TargetInstance> assocs =
        TargetManager.getInstance().getAssociatedTargets(target, type, assocName, conn);
      if (assocs != null)
        for (TargetInstance instance : assocs)
          assoc = instance;
    }
    catch (TargetException e)
    {
      throw error("Can't read the " + assocName + " association of target " + target + " (" + type + ")", e);
    }
    return assoc;
  }

  /** True for the start action ("start"). */
  public static boolean isStartOperation(String action)
  {
    return "start".equalsIgnoreCase(action);
  }

  /** True for the shutdown action ("shutdown", or "stop"). */
  public static boolean isShutdownOperation(String action)
  {
    return "shutdown".equalsIgnoreCase(action) || "stop".equalsIgnoreCase(action);
  }

  /** True for the restart action ("restart"). */
  public static boolean isRestartOperation(String action)
  {
    return "restart".equalsIgnoreCase(action);
  }

  /**
   * True when the server target is its domain's administration server: its property
   * isAdminServer is YES (in any case).
   */
  public static boolean isAdminServer(String targetName, String targetType, Connection conn)
  {
    return "YES".equalsIgnoreCase(getTargetProperty(conn, targetName, targetType, "isAdminServer", false));
  }

  /** The administration server that manages the target (its managedBy association), or null. */
  public static String getAdminServerTargetName(String targetName, String targetType, Connection conn)
  {
    TargetInstance admin = getAssocTargetInstance(conn, targetName, targetType, "managedBy");
    return admin == null ? null : admin.getName();
  }

  private static final String SQL_CURRENT_STATUS =
    "SELECT V.CURRENT_STATUS FROM MGMT_TARGETS T, MGMT_CURRENT_AVAILABILITY V "
    + "WHERE T.TARGET_NAME = ? AND T.TARGET_TYPE = ? AND T.TARGET_GUID = V.TARGET_GUID (+)";

  /**
   * The current availability status of the target (1 up, 0 down, ...); 0 when it has none and -1
   * when there is no such target.
   */
  public static int getTargetCurrentStatus(String targetName, String targetType, Connection conn)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    int status = -1;
    try
    {
      stmt = conn.prepareStatement(SQL_CURRENT_STATUS);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      while (rs.next())
        status = rs.getInt(1);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return status;
  }

  /** The outcome that opens the process control input page. */
  public static String getPctlInputPageControl()
  {
    return "goto_as/pctl/pctlInput";
  }

  /** The WebLogic domain of the target (its farm association), or null. */
  public static String getWebLogicDomain(String targetName, String targetType, Connection conn)
  {
    TargetInstance domain = getAssocTargetInstance(conn, targetName, targetType, "farm");
    return domain == null ? null : domain.getName();
  }

  /**
   * True for a standalone HTTP server: an oracle_apache target whose VersionCategory is one of
   * the standalone ones (StdApache...).
   */
  public static boolean isStdApache(Connection conn, String target, String type)
  {
    if (!"oracle_apache".equals(type))
      return false;
    String category = getTargetProperty(conn, target, type, "VersionCategory", false);
    return category != null && category.startsWith("StdApache");
  }

  private static final String SQL_EM_SYSTEM_MEMBER =
    "SELECT COUNT(*) FROM GC_SYSTEM_MEMBERS SM, MGMT_TARGETS S, MGMT_TARGETS M "
    + "WHERE S.TARGET_GUID = SM.SYSTEM_GUID AND M.TARGET_GUID = SM.MEMBER_GUID "
    + "AND (S.TARGET_TYPE = 'oracle_emrep' OR S.TARGET_TYPE = 'oracle_oms') "
    + "AND M.TARGET_NAME = ? AND M.TARGET_TYPE = ?";

  /**
   * True when the target is a member of the EM system itself (the repository's or an OMS's
   * system), whose processes are not controlled from the console. With a null connection it
   * uses the request's.
   */
  public static boolean isEMSytemMember(Connection conn, String target, String type)
  {
    return queryCount(conn, SQL_EM_SYSTEM_MEMBER, target, type) > 0;
  }

  private static final String SQL_LOCAL_AGENT =
    "SELECT COUNT(*) FROM MGMT_TARGETS T, MGMT_TARGETS A "
    + "WHERE T.TARGET_NAME = ? AND T.TARGET_TYPE = ? AND A.TARGET_TYPE = 'oracle_emd' "
    + "AND A.EMD_URL = T.EMD_URL AND UPPER(A.HOST_NAME) = UPPER(T.HOST_NAME)";

  /** True when the agent that monitors the target runs on the target's host. */
  public static boolean isMonitoringAgentLocalToTarget(String target, String type, Connection conn)
  {
    return queryCount(conn, SQL_LOCAL_AGENT, target, type) > 0;
  }

  private static final String SQL_SERVERS =
    "SELECT MT.TARGET_NAME FROM MGMT_FLAT_TARGET_MEMBERSHIPS MEM, MGMT_TARGETS MT "
    + "WHERE MEM.MEMBER_TARGET_TYPE = 'weblogic_j2eeserver' AND MEM.COMPOSITE_TARGET_NAME = ? "
    + "AND MEM.COMPOSITE_TARGET_TYPE = ? AND MEM.MEMBER_TARGET_GUID = MT.TARGET_GUID";

  /** The WebLogic servers of the cluster or domain, on the repository connection of the request. */
  public static List<String> getServersForWlsClusterOrDomain(String targetName, String targetType)
    throws SQLException
  {
    List<String> servers = new ArrayList<String>();
    Connection conn = EMExecutionContext.getExecutionContext().getConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(SQL_SERVERS);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      while (rs.next())
        servers.add(rs.getString(1));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return servers;
  }

  private static final String SQL_PLUGIN_VERSION =
    "SELECT P.VERSION FROM GC_CURRENT_DEPLOYED_PLUGIN P, MGMT_TARGETS T, MGMT_TARGETS A "
    + "WHERE T.TARGET_NAME = ? AND T.TARGET_TYPE = ? AND A.TARGET_TYPE = 'oracle_emd' "
    + "AND A.EMD_URL = T.EMD_URL AND P.DESTINATION_TYPE = 'Agent' "
    + "AND P.DESTINATION_NAME = A.TARGET_NAME AND P.PLUGIN_ID = 'oracle.sysman.emas'";

  /**
   * True when the middleware plug-in on the agent that monitors the target is of a later version
   * than the given one; false when it has none.
   */
  public static boolean isFmwPluginVersionGreaterThanExpected(String target, String type, String version)
  {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String deployed = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(SQL_PLUGIN_VERSION);
      stmt.setString(1, target);
      stmt.setString(2, type);
      rs = stmt.executeQuery();
      while (rs.next())
        deployed = rs.getString(1);
    }
    catch (SQLException e)
    {
      throw error("Can't read the plug-in version of the agent of target " + target + " (" + type + ")", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return deployed != null && VersionUtil.compareVersions(deployed, version) > 0;
  }

  /** The count that the query gives for the target, on the caller's connection or the request's. */
  private static int queryCount(Connection conn, String sql, String target, String type)
  {
    Connection c = conn;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    int count = 0;
    try
    {
      if (c == null)
        c = EMExecutionContext.getExecutionContext().getConnection();
      stmt = c.prepareStatement(sql);
      stmt.setString(1, target);
      stmt.setString(2, type);
      rs = stmt.executeQuery();
      while (rs.next())
        count = rs.getInt(1);
    }
    catch (SQLException e)
    {
      throw error("Can't read target " + target + " (" + type + ")", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return count;
  }

  private static EMSystemException error(String text, Throwable cause)
  {
    return new EMSystemException(MessageType.ERROR, new LocalizedMessage(text), null, cause);
  }
}
