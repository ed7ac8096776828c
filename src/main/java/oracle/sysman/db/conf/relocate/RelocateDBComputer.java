package oracle.sysman.db.conf.relocate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.client.TMTargetInstanceProperty;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.AssocTargetComputer;
import oracle.sysman.emSDK.core.target.AssocTargetComputerException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

public class RelocateDBComputer implements AssocTargetComputer {
  private final Log4jLogger s_log = Log4jLogger.getLogger(RelocateDBComputer.class);

  public static final String RELOCATE_PDB_PROPERTY = "RelocatePDB";

  /**
   * Counts the cluster members of the named rac_database whose agent URL belongs to the given
   * oracle_emd target, meaning members still monitored by that agent.
   */
  public static final String relatedTargetsCountSql =
    "select count(dest.target_name) as count " +
    "from   gc_assoc_instances assoc, mgmt_targets src, mgmt_targets dest, mgmt_targets agnt " +
    "where  assoc.source_me_guid = src.target_guid " +
    "and    src.target_name = ? " +
    "and    src.target_type = 'rac_database' " +
    "and    assoc.assoc_type = 'cluster_contains' " +
    "and    assoc.dest_me_guid = dest.target_guid " +
    "and    dest.emd_url = agnt.emd_url " +
    "and    agnt.target_name = ? " +
    "and    agnt.target_type = 'oracle_emd'";

  private static final String GET_TARGET_GUID_BY_NAME = "SELECT rawtohex(target_guid) " + " FROM mgmt_targets "
    + " WHERE target_name = ? " + "   AND target_type = ? " + " AND MANAGE_STATUS IN (?, 6) ";

  /**
   * This is the implementation of the computeAssociatedTargets API. It takes the target to be moved and returns
   * the list of targets that have to be relocated together with it. For an oracle_database target this includes
   * its child targets and, if it belongs to a RAC database, the rac_database target and its child targets.
   * A PDB is only returned by itself, and only when it carries the PDB relocation property.
   *
   * @param targetToBeMoved The target to be moved
   * @param srcAgent source agent url
   * @param destAgent destination agent url
   * @return an ArrayList of associated targets
   * @exception AssocTargetComputerException if the targets cannot be computed or the relocation is not permitted
   */
  public ArrayList<TMTargetInstance> computeAssociatedTargets(TMTargetInstance targetToBeMoved, String srcAgent,
    String destAgent) throws AssocTargetComputerException {

    if (s_log.isInfoEnabled()) s_log.info("Inside computeAssociatedTargets");

    ArrayList<TMTargetInstance> associatedTargetList = new ArrayList<TMTargetInstance>();

    Connection conn = null;
    String targetGuid = null;

    /* PDB relocation case */
    /* For PDB relocation, we just need to return the PDB target itself. */
    if ("oracle_pdb".equals(targetToBeMoved.getType())) {
      boolean skipPDBCheck = isPDBRelocate(targetToBeMoved);
      // A PDB may only move on its own when the relocation property is present and parses as true;
      // otherwise the request is refused before any connection is opened.
      if (!skipPDBCheck) { throw new AssocTargetComputerException(
        "Not permitted to relocate individual target of Type: " + targetToBeMoved.getType() +
          " Name: " + targetToBeMoved.getName());
      }
      // Remove the relocation marker property before returning the target
      targetToBeMoved.removeProperty(RELOCATE_PDB_PROPERTY);
      associatedTargetList.add(targetToBeMoved);
      return associatedTargetList;
    }

    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      targetGuid = getTargetGuid(conn, targetToBeMoved.getName(), targetToBeMoved.getType());

      if (s_log.isDebugEnabled()) s_log.debug("RelocateDBComputer: In RelocateDB Computer computeAssociatedTargets()");

      // The moved target is always the first element, for both oracle_database and every other
      // non-PDB type.
      associatedTargetList.add(targetToBeMoved);

      // For a type other than oracle_database the guid lookup above still runs, so an unknown or
      // unmanaged target of that type fails here rather than being returned.
      if (!"oracle_database".equals(targetToBeMoved.getType())) {
        if (s_log.isDebugEnabled()) s_log.debug("No more processing for non oracle database target type - " +
          targetToBeMoved.getType());
        return associatedTargetList;
      }

      // Child targets are only collected for oracle_database; each row holds the name at index 0
      // and the type at index 1, which is the reverse of the TargetInstance constructor order.
      String[][] childTargets = EntityManager.getChildTargets(conn, targetGuid);

      for (String[] targetDetails : childTargets) {
        s_log.info("Got Child Target: Target Name: " + targetDetails[0] + " Target Type: " + targetDetails[1] +
          " for oracle_database: " + targetToBeMoved.getName());
        TargetInstance childTgt = new TargetInstance(targetDetails[1], targetDetails[0]);
        associatedTargetList.add(childTgt.toTMTargetInstance());
      }

      // get rac database target name
      String racDbTargetName = ClusterUtil.isRacInstanceOrHost(conn, targetToBeMoved.getName(),
        targetToBeMoved.getType());

      // no rac database found, target is SI database.
      if (!Utils.isValidStringValue(racDbTargetName)) {
        if (s_log.isDebugEnabled()) {
          s_log.debug("rac database target name is invalid, target is SI database.");
        }
        return associatedTargetList;
      }

      // Added rac_database child targets and corresponding rac_database to relocate list
      TargetInstance racDbTgt = new TargetInstance("rac_database", racDbTargetName);
      // The rac_database target is added before its own children, after the instance's children.
      associatedTargetList.add(racDbTgt.toTMTargetInstance());

      // A rac_database name without a matching guid makes getTargetGuid throw, so the whole
      // computation fails instead of returning a partial list.
      String racTargetGuid = getTargetGuid(conn, racDbTargetName, "rac_database");

      String[][] childTargets1 = EntityManager.getChildTargets(conn, racTargetGuid);

      for (String[] targetDetails : childTargets1) {

        s_log.info("Got Child Target: Target Name: " + targetDetails[0] + " Target Type: " + targetDetails[1] +
          " for rac_database: " + racDbTargetName);
        TargetInstance childTgt = new TargetInstance(targetDetails[1], targetDetails[0]);
        associatedTargetList.add(childTgt.toTMTargetInstance());
      }
    } catch (SQLException se) {
      s_log.error("RelocateDBComputer: SQLException in computeAssociatedTargets:" + se.getMessage());
      throw new AssocTargetComputerException(se);
    } catch (Exception e) {
      s_log.error("RelocateDBComputer: Exception in computeAssociatedTargets:" + e.getMessage());
      throw new AssocTargetComputerException(e);
    } finally {
      // Closing happens for every return path inside the try, including the early return for
      // non-database types.
      JDBCUtil.close(conn);
    }

    return associatedTargetList;
  }

  /**
   * This is the implementation of deleteMultiAgentTargetFromSrcAgent() API.
   *
   * @param targetToBeMoved  The target being relocated
   * @param listOfTargets   List of associated targets
   * @param srcAgent         source agent url
   * @return true if the {@code targetToBeMoved} should be deleted from source agent
   * @exception AssocTargetComputerException
   */
  public boolean deleteMultiAgentTargetFromSrcAgent(TMTargetInstance targetToBeMoved,
    ArrayList<TMTargetInstance> listOfTargets, String srcAgent) throws AssocTargetComputerException {

    if (s_log.isInfoEnabled()) s_log.info("Inside deleteMultiAgentTargetFromSrcAgent");

    // A PDB is always deleted from the source agent, because computeAssociatedTargets relocates it
    // alone.
    if ("oracle_pdb".equals(targetToBeMoved.getType())) { return true; }

    // The target name is bound against src.target_name with src.target_type 'rac_database', so
    // only a rac_database name can give a count above zero.
    final String racDbTargetName = targetToBeMoved.getName();
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet result = null;

    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();

      if (s_log.isDebugEnabled()) s_log.debug("RelocateDBComputer: In RelocateDB Computer deleteMultiAgentTargetFromSrcAgent()");

      stmt = conn.prepareStatement(relatedTargetsCountSql);
      stmt.setString(1, racDbTargetName);
      stmt.setString(2, srcAgent);
      result = stmt.executeQuery();

      // The count query is an aggregate and returns one row even when nothing matches; a count of
      // 0 or 1 falls through to returning true.
      while (result != null && result.next()) {
        final int instanceCount = result.getInt("count");

        // A count > 1 means more than one cluster member of the RAC database is still monitored by the
        // source agent, so the rac_database target is not deleted from the source agent.
        if (instanceCount > 1) {

          if (s_log.isDebugEnabled()) s_log.debug("All Related targets are not included for relocation" +
              ", hence RAC Database target: " + racDbTargetName + " should not be deleted");
          return false;
        }
      }
    } catch (SQLException e) {
      s_log.error("RelocateDBComputer: SQLException in deleteMultiAgentTargetFromSrcAgent:" + e.getMessage());
      // A query failure keeps the target on the source agent instead of deleting it.
      return false;
    } finally {
      JDBCUtil.close(conn, stmt, result);
    }

    // target needs to be deleted from source agent
    return true;
  }

  /**
   * Get target guid from database by target name and target type
   *
   * @param conn Database connection object
   * @param targetName target name
   * @param targetType target type
   * @return target guid if the target name and type are matched
   * @exception Exception if the query fails or no guid is found
   */
  private String getTargetGuid(Connection conn, String targetName, String targetType) throws Exception {
    OraclePreparedStatement stmt = null;
    ResultSet result = null;
    String targetGuid = null;

    try {
      stmt = (OraclePreparedStatement) conn.prepareStatement(GET_TARGET_GUID_BY_NAME);

      if (stmt != null) {
        int col = 0;
        stmt.setString(++col, targetName);
        stmt.setString(++col, targetType);
        // Binds the first placeholder of MANAGE_STATUS IN (?, 6), so a row matches when its manage
        // status is 2 or 6; targets in any other manage status produce no guid.
        stmt.setInt(++col, 2);

        result = stmt.executeQuery();
        if (result != null && result.next()) {
          targetGuid = result.getString(1);
        }
      }

      // An empty or missing guid is turned into an SQLException carrying code 20206, so callers
      // never get null back; computeAssociatedTargets wraps it in an AssocTargetComputerException.
      if (targetGuid == null || targetGuid.equals("")) {
        throw new SQLException("getTargetGuid: Unable to get GUID for the target (targetName=" + targetName +
          " targetType=" + targetType + ")", "20206", 20206);
      }
    } catch (Exception e) {
      s_log.debug("getTargetGuid: Failed to get GUID for the target " + "(targetName=" + targetName +
        " targetType=" + targetType + "): " + e, e);
      // The failure is rethrown rather than swallowed; the debug log line is the only trace left
      // here, and closing the statement and result set is left to the finally block.
      throw e;
    } finally {
      JDBCUtil.close(stmt, result);
    }

    return targetGuid;
  }

  private boolean isPDBRelocate(TMTargetInstance targetToBeMoved) {
    boolean isPDBRelocateCase = false;
    List<TMTargetInstanceProperty> tgtProperties = targetToBeMoved.getProperties();
    for (TMTargetInstanceProperty tgtProp : tgtProperties) {
      // Name matching ignores case, and any value other than "true" (ignoring case) leaves the
      // flag unset; if the property appears more than once, a single true value is enough.
      if (RELOCATE_PDB_PROPERTY.equalsIgnoreCase(tgtProp.getName()) && Boolean.parseBoolean(tgtProp.getValue())) {
        isPDBRelocateCase = true;
      }
    }
    return isPDBRelocateCase;
  }
}
