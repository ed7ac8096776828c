/*
 * Lists the log-management targets tied to the target set by init. In repository mode a query
 * returns each distinct weblogic_j2eeserver target, together with each member it shares with the
 * given target. In repoless mode the target is only looked up, and an empty list is returned.
 */
package oracle.sysman.emas.model.logmgmt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.logmgmt.TargetSupport;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class PartitionTargetSupport extends TargetSupport {
  private static Logger m_log = Logger.getLogger("oracle.sysman.emas.model.logmgmt", "oracle.sysman.emas.rsc.logmgmt.MASLogViewerMsg");
  /**
   * Set only by init, which must run before getAssociatedLogMgmtTargets, since both lookups read
   * these fields.
   */
  private String        m_targetName;
  private String        m_targetType;
  
  /** 
   * Method init.
   * @param aTargetName
   * @param aTargetType
   */
  public void init (String aTargetName, String aTargetType) {
    this.m_targetName = aTargetName;
    this.m_targetType = aTargetType;
  }

  /** 
   * Method getAssociatedLogMgmtTargets.
   * @param conn
   * @return List<TargetInstance>
   * @throws Exception 
   */
  public List<TargetInstance> getAssociatedLogMgmtTargets (Connection conn) throws Exception {
    // MASUtil.isRepolessMode picks the path. The connection is used only in repository mode, and
    // the repoless path ignores it.
    if(!MASUtil.isRepolessMode())
      return getAssociatedLogMgmtTargetsRepo (conn);
    else 
      return getAssociatedLogMgmtTargetsRepoless ();
  }
  
  
  private List <TargetInstance> getAssociatedLogMgmtTargetsRepo (Connection conn) throws Exception {
    Map <String, TargetInstance> logTargetsMap = new HashMap <String, TargetInstance> ();

    // Self-join on the flat membership view. Row set a holds the members of the given target, and
    // b keeps only those members that also belong to an aggregate of the type bound third. Each
    // row gives one server and one member.
    String query = "select b.aggregate_target_name, b.aggregate_target_type, b.member_target_name, "
        + "a.member_target_type from mgmt$target_flat_members a, mgmt$target_flat_members b "
        + "where a.aggregate_target_name=? and a.aggregate_target_type=?" + " and a.member_target_name = b.member_target_name "
        + "and a.member_target_type = b.member_target_type " + "and b.aggregate_target_type = ?";

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      stmt = conn.prepareStatement(query);
      stmt.clearParameters();
      stmt.setString(1, this.m_targetName);
      stmt.setString(2, this.m_targetType);
      // The third bind restricts the aggregates in b to weblogic_j2eeserver targets.
      stmt.setString(3, "weblogic_j2eeserver");
      rs = stmt.executeQuery();

      while (rs.next()) {
        // Get the server target info
        String serverTargetName = rs.getString("aggregate_target_name");
        String serverTargetType = rs.getString("aggregate_target_type");

        // Get the app target info
        String appTargetName = rs.getString("member_target_name");
        String appTargetType = rs.getString("member_target_type");

        // The map is keyed by type and name, so a server and an application with the same name
        // are kept as separate entries.
        if (!logTargetsMap.containsKey(serverTargetType + ":" + serverTargetName)) {
          TargetInstance target = new TargetInstance(serverTargetType, serverTargetName);
          logTargetsMap.put(serverTargetType + ":" + serverTargetName, target);
        }

        if (!logTargetsMap.containsKey(appTargetType + ":" + appTargetName)) {
          TargetInstance target = new TargetInstance(appTargetType, appTargetName);
          logTargetsMap.put(appTargetType + ":" + appTargetName, target);
        }
      }
    }
    catch (Exception ex) {
      // A query failure is logged and rethrown to the caller.
      m_log.severe("SQL Exception while getting the partition targets", ex);
      // The original exception is rethrown unchanged, and the finally block still closes the
      // statement and result set.
      throw ex;
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
    // The values come from a HashMap, so the order of the returned list is unspecified.
    return new ArrayList <TargetInstance> (logTargetsMap.values ());
  }
  
  private List <TargetInstance> getAssociatedLogMgmtTargetsRepoless () throws Exception {
    TargetManager tm = TargetManager.getInstance ();
    // The looked-up instance is discarded, and a null connection is passed in this mode.
    tm.getTargetInstance (this.m_targetName, this.m_targetType, null);
    
    //Partition Target Support is not applicable
    Set<TargetInstance> logTargets = new HashSet <TargetInstance> ();
    // The set is never filled, so this path always returns an empty list.
    return new ArrayList <TargetInstance> (logTargets);
  }
}
