package oracle.sysman.emInternalSDK.sdkas.general.pojo.app;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The middleware pages' access to targets.
 */
public final class TargetUtil
{
  private static final Logger s_log = Logger.getLogger(TargetUtil.class);

  /** A row when the target's current availability status is down (0). */
  private static final String TARGET_DOWN_QUERY =
    "select 1 from MGMT$AVAILABILITY_CURRENT where target_name = ? and target_type = ? and availability_status_code = 0";

  /** The targets whose AgentMonitored property is TRUE: those that an agent must monitor. */
  private static final String AGENT_REQUIRED_QUERY =
    "select target_name, target_type from MGMT$TARGET_PROPERTIES where property_name = ? and upper(property_value) = ?";

  /** The agents' targets. */
  private static final String AGENTS_QUERY =
    "select target_name, target_type from MGMT$TARGET where target_type = ? order by target_name";

  private TargetUtil()
  {
  }

  /**
   * The target of this name and type, or null when it can't be found.
   */
  public static TargetInstance getTargetInstance(String targetName, String targetType)
  {
    try
    {
      return TargetManager.getInstance().getTargetInstance(targetName, targetType);
    }
    catch (TargetException e)
    {
      s_log.warning("No target " + targetName + " of type " + targetType, e);
      return null;
    }
  }

  /**
   * The value of the named property of the target of this name and type, or null when the target
   * can't be found or has no such property.
   */
  public static String getTargetProperty(String propertyName, String targetName, String targetType)
  {
    TargetInstance target = getTargetInstance(targetName, targetType);
    return target == null ? null : target.getProperty(propertyName);
  }

  /**
   * The target of the current page, or null when the page has no target or it can't be found.
   */
  public static TargetInstance currentTargetInstance()
  {
    EMContext context = EMContext.getCurrentEMContext();
    ContextObject target = (context == null) ? null : context.getPageContext();
    return (target == null) ? null : getTargetInstance(target.getName(), target.getType());
  }

  /**
   * Whether the target of the current page is down; false when the page has no target or its
   * status can't be read.
   */
  public static boolean currentTargetIsDown()
  {
    EMContext context = EMContext.getCurrentEMContext();
    ContextObject target = (context == null) ? null : context.getPageContext();
    if (target == null)
      return false;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      Connection conn = EMSecurityContext.getConnection();
      if (conn == null)
        return false;
      stmt = conn.prepareStatement(TARGET_DOWN_QUERY);
      stmt.setString(1, target.getName());
      stmt.setString(2, target.getType());
      rs = stmt.executeQuery();
      return rs.next();
    }
    catch (SQLException e)
    {
      s_log.warning("No status of target " + target.getName() + " of type " + target.getType(), e);
      return false;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The targets that an agent must monitor (their AgentMonitored property is TRUE), as the target
   * manager has them; empty when there are none or they can't be read.
   */
  public static List<TargetInstance> getAgentRequiredTargets()
  {
    List<TargetInstance> targets = new ArrayList<TargetInstance>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      Connection conn = EMSecurityContext.getConnection();
      if (conn == null)
        return targets;
      stmt = conn.prepareStatement(AGENT_REQUIRED_QUERY);
      stmt.setString(1, "AgentMonitored");
      stmt.setString(2, "TRUE");
      rs = stmt.executeQuery();
      while (rs.next())
      {
        TargetInstance target = getTargetInstance(rs.getString(1), rs.getString(2));
        if (target != null)
          targets.add(target);
      }
    }
    catch (SQLException e)
    {
      s_log.warning("No agent monitored targets", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return targets;
  }

  /**
   * The agents (targets of type oracle_emd), as the target manager has them; empty when there are
   * none or they can't be read.
   */
  public static List<TargetInstance> getAgentTargets()
  {
    List<TargetInstance> targets = new ArrayList<TargetInstance>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      Connection conn = EMSecurityContext.getConnection();
      if (conn == null)
        return targets;
      stmt = conn.prepareStatement(AGENTS_QUERY);
      stmt.setString(1, "oracle_emd");
      rs = stmt.executeQuery();
      while (rs.next())
      {
        TargetInstance target = getTargetInstance(rs.getString(1), rs.getString(2));
        if (target != null)
          targets.add(target);
      }
    }
    catch (SQLException e)
    {
      s_log.warning("No agent targets", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return targets;
  }
}
