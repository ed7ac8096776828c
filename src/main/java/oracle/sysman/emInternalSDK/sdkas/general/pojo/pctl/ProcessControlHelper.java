package oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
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

  private static EMSystemException error(String text, Throwable cause)
  {
    return new EMSystemException(MessageType.ERROR, new LocalizedMessage(text), null, cause);
  }
}
