/*
 * Reads configuration comparison results and file metadata from the repository so that
 * configuration files can be synchronized between two targets. Diff rows are turned into DiffTO
 * objects and returned as three lists (update, addition, deletion), either from the delta tables
 * of a comparison job, where the caller picks the side to update, or from comparison-definition
 * results, where the second side is always the one updated. Other methods look up snapshots,
 * container snapshot ids, parser details, raw file contents, checksums, encodings, base paths and
 * per-file location or diff status. Many queries go through TrackUtilities with parallel arrays of
 * bind values and type codes, and the rest use prepared statements that are closed through
 * JDBCUtil in finally blocks. Nothing is shared between calls except the class logger, and each
 * method works on the connection the caller passes in.
 */
package oracle.sysman.eml.ecm.ccs.sync;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.ccs.deployment.CCSUtils;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Holds only static methods and nested types, and the private constructor below stops it from
 * being instantiated.
 */
public final class SyncDiffDAO {
  /**
   * One logger for the whole class; several methods log their full SQL text at INFO and their row
   * counts at FINE.
   */
  private static Logger s_logger    = Logger.getLogger(SyncDiffDAO.class);

  /**
   * prepareDiff matches status strings from the delta tables against these constant names with
   * toString(), so renaming a constant changes which rows it accepts. EQUAL and IGNORE are
   * produced only by the letter-code path in prepareDiffsForRHSUpdate.
   */
  public static enum DIFF {
    DIFFERENT,
    LEFT_ONLY,
    RIGHT_ONLY,
    EQUAL,
    IGNORE
  };

  public static enum DIFF_TYPE {
    D,
    F,
    S,
    O,
    E,
    I
  };

  /**
   * Stops instantiation, since every member is static.
   */
  private SyncDiffDAO() {}

  /**
   * Makes the left side the one to change. LEFT_ONLY rows become deletions, RIGHT_ONLY rows become
   * additions, and DIFFERENT rows become updates that carry the right side's values.
   */
  public static Object[] getLHSUpdateDiffs(OracleConnection connection, String dataSourceName, String snapshotType, RAW jobExecId, String compResId)
    throws SyncException {

    return prepareDiff(connection, dataSourceName, snapshotType, jobExecId, compResId, true);
  }

  /**
   * Makes the right side the one to change. LEFT_ONLY rows become additions, RIGHT_ONLY rows
   * become deletions, and DIFFERENT rows become updates that carry the left side's values.
   */
  public static Object[] getRHSUpdateDiffs(OracleConnection connection, String dataSourceName, String snapshotType, RAW jobExecId, String compResId)
    throws SyncException {

    return prepareDiff(connection, dataSourceName, snapshotType, jobExecId, compResId, false);
  }


  /**
   * Given file, snapshot type and comparison result id, fetch the differences between left and
   * right files from the compare tables and sort them into update, addition and deletion lists
   * based on which side is being updated.
   */
  private static Object[] prepareDiff(OracleConnection connection,
                                      String           dataSourceName,
                                      String           snapshotType,
                                      RAW              jobExecId,
                                      String           compResId,
                                      boolean          updateLHS) throws SyncException {

    // The three result lists start empty and are returned even when getDiffs yields nothing, so
    // callers never get null lists from this method.
    List<DiffTO> additionList = new ArrayList<DiffTO>(8);
    List<DiffTO> updateList = new ArrayList<DiffTO>(8);
    List<DiffTO> deletionList = new ArrayList<DiffTO>(8);

    // Fetch differences from compare tables
    List<Object[]> allDiffs = SyncDiffDAO.getDiffs(connection, dataSourceName, snapshotType, jobExecId, compResId);

    /*
     * allDiffs is a list of Object[]. The elements of array can be referred like below
     * arr[index] 0(rs)-lhsCFGN,
     *            1(rs)-rhsCFGN,
     *            2(rs)-lhsCNTPath,
     *            3(rs)-rhsCNTPath,
     *            4(rs)-lhsPTYName,
     *            5(rs)-rhsPTYName,
     *            6(rs)-lhsPTYValue,
     *            7(rs)-rhsPTYValue,
     *            8(rs)-lhsPTYOrdr,
     *            9(rs)-rhsPTYOrdr,
     *            10(rs)-difftype
     */
    if (allDiffs != null) {

      // Each row either becomes one DiffTO in exactly one list or ends the whole call with
      // SyncException. In that case none of the partly filled lists reach the caller.
      for (Object[] currentDiff : allDiffs) {

        DIFF cmpDiffStr = null;

        // Defaults
        String configName = null;
        String containerPath = null;
        String propertyName = null;
        String propertyValue = null;
        int propertyOrder = 0;

        // Index 10 holds the status column of the query in getDiffs, compared here as a string
        // against the DIFF constant names.
        String diffTypeStr = (String)currentDiff[10];
        DiffTO.TYPE diffType;

        // A property present on both sides with different values is an update whichever side is
        // being changed, so updateLHS does not matter here.
        if (diffTypeStr.equals(DIFF.DIFFERENT.toString())) {
          diffType = DiffTO.TYPE.UPDATE;
          cmpDiffStr = DIFF.DIFFERENT;
        } else if (diffTypeStr.equals(DIFF.LEFT_ONLY.toString())) {
          // For a property found only on the left: if the left is being updated it must go away,
          // so it is a DELETE; if the right is being updated it must be created there, so it is an
          // ADD.
          cmpDiffStr = DIFF.LEFT_ONLY;

          // Different behavior based on update target specified
          if (updateLHS) {
            diffType = DiffTO.TYPE.DELETE;
          } else {
            diffType = DiffTO.TYPE.ADD;
          }
        } else if (diffTypeStr.equals(DIFF.RIGHT_ONLY.toString())) {
          // For a property found only on the right, the direction is the mirror of LEFT_ONLY: ADD
          // when the left is updated and DELETE when the right is updated.
          cmpDiffStr = DIFF.RIGHT_ONLY;

          // Different behavior based on update target specified
          if (updateLHS) {
            diffType = DiffTO.TYPE.ADD;
          } else {
            diffType = DiffTO.TYPE.DELETE;
          }
        } else {
          // Any status other than the three accepted names stops processing with a general sync
          // error whose single message argument is the same text.
          String msg = "Diff type invalid. Expected (" + DIFF.DIFFERENT + "," + DIFF.LEFT_ONLY  + "," + DIFF.RIGHT_ONLY + ") found " + diffTypeStr;
          throw new SyncException(msg, "CCS_SYNC_ERROR_General", new String[] {msg});
        }

        // This handles processing of value based on update target is left or right
        // Some values needs to be focussed on primarily based on addition or deletion is being processed
        if (cmpDiffStr == DIFF.LEFT_ONLY || (cmpDiffStr == DIFF.DIFFERENT && !updateLHS)) {
          // Left columns (even indexes 0 to 8) supply the values when the left side is the source.
          // That covers LEFT_ONLY, where only the left has data, and DIFFERENT while updating the
          // right. For example, DIFFERENT with updateLHS false takes the left value so the right
          // can be set to it.
          configName = (String)currentDiff[0];
          containerPath = (String)currentDiff[2];
          propertyName = (String)currentDiff[4];
          propertyValue = (String)currentDiff[6];
          // The order column arrives as an Integer, matching its return code in getDiffs; the
          // unboxing here fills the int propertyOrder.
          propertyOrder = (Integer)currentDiff[8];
        } else if (cmpDiffStr == DIFF.RIGHT_ONLY || (cmpDiffStr == DIFF.DIFFERENT && updateLHS)) {
          // Right columns (odd indexes 1 to 9) supply the values when the right side is the
          // source: RIGHT_ONLY, or DIFFERENT while updating the left.
          configName = (String)currentDiff[1];
          containerPath = (String)currentDiff[3];
          propertyName = (String)currentDiff[5];
          propertyValue = (String)currentDiff[7];
          propertyOrder = (Integer)currentDiff[9];

        } else {
          String msg = "For " + diffTypeStr + " diff. Failed to process data.";
          throw new SyncException(msg, "CCS_SYNC_ERROR_General", new String[]{msg});
        }

        // The DiffTO carries both the action (ADD, UPDATE or DELETE) and the raw comparison
        // status, so consumers can tell an ADD that came from LEFT_ONLY from one that came from
        // RIGHT_ONLY.
        DiffTO currenDiffObj = new DiffTO(configName, containerPath, diffType, propertyName, propertyValue, propertyOrder, cmpDiffStr);

        // Store them in specific list based on type of difference
        if (diffType == DiffTO.TYPE.ADD) {
          additionList.add(currenDiffObj);
        } else if (diffType == DiffTO.TYPE.UPDATE) {
          updateList.add(currenDiffObj);
        } else if (diffType == DiffTO.TYPE.DELETE) {
          deletionList.add(currenDiffObj);
        }
      }
    } else {
      // A null from getDiffs is only logged; the caller still receives three empty lists.
      s_logger.info("No differences for file " + dataSourceName + " for current" + "snapshot for snapshot type " + snapshotType, new Object[] {});
    }

    // The position order update, addition, deletion is the contract callers index by;
    // prepareDiffsForRHSUpdate returns the same order.
    return new Object[] {updateList, additionList, deletionList};
  }

  /**
   * Get property value differences between left and right files from compare tables.
   */
  static List<Object[]> getDiffs(OracleConnection connection,
                                   String           dataSourceName,
                                   String           snapshotType,
                                   RAW              jobExecId,
                                   String           compResId) throws SyncException {

    // Stays null unless the helper returns rows; a null result is passed back unchanged and
    // prepareDiff treats it as no differences.
    List<Object[]> rows = null;
    // Type codes line up one to one with inputData. dataSourceName is bound twice because the
    // query matches the file name on either the left or the right key value.
    int[] paramTypes = {5, 1, 1, 1, 1};
    // The helper takes a list of parameter rows; a single row is added, so the query runs once.
    Object[] inputData = {jobExecId, compResId, snapshotType, dataSourceName, dataSourceName};
    ArrayList inputDataList = new ArrayList();
    inputDataList.add(inputData);

    // One return code for each of the eleven selected columns, in SELECT order. The two order
    // columns use a different code because prepareDiff casts them to Integer, while every other
    // column is cast to String.
    int[] returnTypes = new int[] {1,
                                   1,
                                   1,
                                   1,
                                   1,
                                   1,
                                   1,
                                   1,
                                   2,
                                   2,
                                   1
                                    };

    // Joins the delta key table three times (DATA_SOURCE_NAME, CONTAINER, ATTR) and the delta
    // attribute table twice (VALUE, ATTR_ORDER) so that each delta entry becomes one flat row.
    // When ci.ref_comp_delta_ci_id is set, entries are taken from the referenced summary instead
    // of the summary's own id. Rows are limited to entries whose overall status is DIFFERENT,
    // LEFT_ONLY or RIGHT_ONLY and are sorted by container and order on each side.
    String sql =
      "  SELECT del_key_dsn.left_key_value lhsConfigName, del_key_dsn.right_key_value rhsConfigName," +
      "          del_key_cnt.left_key_value lhsContainerPath, del_key_cnt.right_key_value rhsContainerPath," +
      "          del_key_attr.left_key_value lhsPropertyName, del_key_attr.right_key_value rhsPropertyName," +
      "          del_attr_val.left_attr_value lhsPropertyValue, del_attr_val.right_attr_value rhsPropertyValue," +
      "          del_attr_ord.left_attr_value lhsPropertyOrder, del_attr_ord.right_attr_value rhsPropertyOrder," +
      "          del_attr_val.status     FROM EM_ECM_COMP_CONFIG_RESULT cfg_result," +
      "          EM_ECM_COMP_RESULT result," +
      "          EM_ECM_COMP_DELTA_SNAP del_snap," +
      "          EM_ECM_COMP_DELTA_SUMMARY ci," +
      "          EM_ECM_COMP_DELTA_ENTRY del_entry," +
      "          EM_ECM_COMP_DELTA_KEY del_key_dsn," +
      "          EM_ECM_COMP_DELTA_KEY del_key_attr," +
      "          EM_ECM_COMP_DELTA_KEY del_key_cnt," +
      "          EM_ECM_COMP_DELTA_ATTR del_attr_val," +
      "          EM_ECM_COMP_DELTA_ATTR del_attr_ord" +
      "    WHERE result.job_execution_id = ?" +
      "      AND result.comp_result_id = to_number(?)" +
      "      AND result.comp_result_id = cfg_result.comp_result_id" +
      "      AND del_snap.snapshot_type = ?" +
      "      AND del_snap.comp_config_result_id = cfg_result.comp_config_result_id" +
      "      AND ci.comp_delta_snap_id = del_snap.comp_delta_snap_id" +
      "      AND del_entry.comp_delta_ci_id = (case when ci.ref_comp_delta_ci_id is not null then ci.ref_comp_delta_ci_id " +
      "                                            else ci.comp_delta_ci_id end)" +
      "      AND del_entry.comp_delta_entry_id = del_key_dsn.comp_delta_entry_id" +
      "      AND del_key_dsn.key_column_name='DATA_SOURCE_NAME'" +
      "      AND (del_key_dsn.left_key_value = ? OR del_key_dsn.right_key_value = ?)" +
      "      AND del_entry.comp_delta_entry_id = del_key_attr.comp_delta_entry_id" +
      "      AND del_key_attr.key_column_name='ATTR'" +
      "      AND del_entry.comp_delta_entry_id = del_key_cnt.comp_delta_entry_id" +
      "      AND del_key_cnt.key_column_name='CONTAINER'" +
      "      AND del_entry.comp_delta_entry_id = del_attr_val.comp_delta_entry_id" +
      "      AND del_attr_val.attr_column_name='VALUE'" +
      "      AND del_entry.comp_delta_entry_id = del_attr_ord.comp_delta_entry_id" +
      "      AND del_attr_ord.attr_column_name='ATTR_ORDER'" +
      "      AND del_entry.OVERALL_status in ('DIFFERENT', 'LEFT_ONLY', 'RIGHT_ONLY')" +
      " ORDER BY lhsContainerPath, lhsPropertyOrder, rhsContainerPath, rhsPropertyOrder";

    try {

      // The whole SQL text is logged at INFO on every call; the bind values are not logged.
      s_logger.log(Level.INFO, sql, new Object[]{});

      // The final arguments null and false are passed as they stand; the rows come back as Object
      // arrays in the order of returnTypes.
      rows = TrackUtilities.executePreparedStatement(connection, sql, paramTypes, inputDataList, returnTypes, null, false);
      if (rows != null) {
        s_logger.log(Level.INFO, "Data row counts-" + rows.size(), new Object[]{});
      }
      // The list may be null; prepareDiff checks for that before iterating.
      return rows;
    } catch (RepositoryOperationException ex) {
      // Repository failures are logged at SEVERE before wrapping, while the SQLException branch
      // below wraps without logging. Both carry the same message key and the cause's text.
      String errorMsg = "Failed to get comparison differences for file configuration ";
      s_logger.severe(errorMsg, ex);
      throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToGetCompareDiffs", new String[]{CCSUtils.getExMsg(ex)}, ex);
    } catch (SQLException ex) {
      String errorMsg = "Failed to get comparison differences for file configuration ";
      throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToGetCompareDiffs", new String[]{CCSUtils.getExMsg(ex)}, ex);
    }
  }

  public static Object[] prepareDiffsForRHSUpdate(OracleConnection connection,
    NUMBER compDefId, RAW comparedTargetGuid, String configExtensionType,
    String dataSourceName) throws SyncException, java.sql.SQLException {

    // Empty lists are returned when nothing matches, in the same positions as in prepareDiff.
    List<DiffTO> additionList = new ArrayList<>();
    List<DiffTO> updateList = new ArrayList<>();
    List<DiffTO> deletionList = new ArrayList<>();

    // Fetch differences from compare tables
    List<Object[]> allDiffs = SyncDiffDAO.getDiffsFromCompResult(connection,
      compDefId, comparedTargetGuid, configExtensionType,
      dataSourceName);

    /* allDiffs is a list of Object[]. The elements of array can be referred like below
     * arr[index]
     * 0(rs)-snapshot_type,
     * 1(rs)-data_source_name,
     * 2(rs)-container,
     * 3(rs)-attr,
     * 4(rs)-first_value,
     * 5(rs)-second_value,
     * 6(rs)-attr_order,
     * 7(rs)-diff_type
     */

    DIFF cmpDiffStr = null;

    // A null row list skips the loop and only logs, so three empty lists are returned.
    if (allDiffs != null) {

      for (Object[] currentDiff : allDiffs) {

        // Index 7 is diff_type. valueOf throws IllegalArgumentException, not SyncException, for a
        // letter that is not a DIFF_TYPE constant, and it throws NullPointerException for a null
        // value.
        String diffTypeStr = (String)currentDiff[7];
        DIFF_TYPE diffTypeCode = DIFF_TYPE.valueOf(diffTypeStr);
        DiffTO.TYPE diffActionType;

        // cmpDiffStr is declared outside the loop, but each handled case assigns it before use, so
        // no value carries over from the previous row.
        switch (diffTypeCode) {
          case D:
            diffActionType = DiffTO.TYPE.UPDATE;
            cmpDiffStr = DIFF.DIFFERENT;
            break;
          case F:
            diffActionType = DiffTO.TYPE.ADD;
            cmpDiffStr = DIFF.LEFT_ONLY;
            break;
          case S:
            diffActionType = DiffTO.TYPE.DELETE;
            cmpDiffStr = DIFF.RIGHT_ONLY;
            break;
          case I:
            diffActionType = DiffTO.TYPE.NOOP;
            cmpDiffStr = DIFF.IGNORE;
            break;
          case E:
            diffActionType = DiffTO.TYPE.NOOP;
            cmpDiffStr = DIFF.EQUAL;
            break;
          // Reached by O and by any constant added to DIFF_TYPE without a case of its own; the
          // whole call then fails with a general sync error.
          default:
            String msg = "Diff type invalid. Expected (" + DIFF_TYPE.D +
              ", " + DIFF_TYPE.F + ", or " + DIFF_TYPE.S + ",) " +
              "but found " + diffTypeStr;
            throw new SyncException(msg, "CCS_SYNC_ERROR_General",
              new String[]{msg});
        }

        // Only focus on values that change the state of the repository
        if (cmpDiffStr == DIFF.LEFT_ONLY ||
            cmpDiffStr == DIFF.DIFFERENT ||
            cmpDiffStr == DIFF.RIGHT_ONLY) {

          // Value arguments for the DiffTO object are explained above
          DiffTO currenDiffObj = new DiffTO(
            (String)currentDiff[1],
            (String)currentDiff[2],
            diffActionType,
            (String)currentDiff[3],
            (String)currentDiff[4],
            ((NUMBER)currentDiff[6]).intValue(),
            cmpDiffStr);

          // Store them in specific list based on type of difference
          switch(diffActionType) {
            // Each kept DiffTO takes the file name, container, attribute and first_value (index 4)
            // for all three action types, with attr_order read as a NUMBER and converted with
            // intValue; second_value (index 5) is not used here. NOOP actions never reach this
            // switch, which is why it has no default.
            case ADD:
              additionList.add(currenDiffObj);
              break;
            case UPDATE:
              updateList.add(currenDiffObj);
              break;
            case DELETE:
              deletionList.add(currenDiffObj);
              break;
          }
        }
      }
    } else {
      // Logged at INFO; no exception is raised for an empty comparison.
      s_logger.info("No differences in file " + dataSourceName +
        " in current config extension snapshot, type " + configExtensionType,
        new Object[] {});
    }

    // Same position order as prepareDiff: update, addition, deletion.
    return new Object[] {updateList, additionList, deletionList};
  }

  /**
   * Fetches the parsed attribute rows of one file from the valid comparison result of a definition
   * and second target, in the column order that prepareDiffsForRHSUpdate indexes by.
   */
  static List<Object[]> getDiffsFromCompResult(OracleConnection connection,
    NUMBER compDefId, RAW comparedTargetGuid,
    String configExtensionType, String dataSourceName)
      throws SyncException {

    List<Object[]> rows = null;
    // Four codes in the same order as inputData: definition id, compared target guid, config
    // extension type, file name.
    int[] paramTypes = {9, 5, 1, 1};
    Object[] inputData = {compDefId, comparedTargetGuid, configExtensionType,
      dataSourceName};
    ArrayList inputDataList = new ArrayList();
    inputDataList.add(inputData);

    // Eight return codes in SELECT order. The attr_order position uses the same code as the
    // compDefId parameter, and prepareDiffsForRHSUpdate casts that value to oracle.sql.NUMBER.
    int[] returnTypes = new int[] {1,
                                   1,
                                   1,
                                   1,
                                   1,
                                   1,
                                   9,
                                   1
    };

    // Keeps only definition results and CI results with status 'V' for the given second target,
    // CCS rows with parent_table_name set (attribute-level rows), and the one snapshot type and
    // data source asked for, ordered by container then attribute. The named placeholders are
    // filled by position in inputData order.
    String query =
      "SELECT rc.snapshot_type,        rcp.data_source_name,        rcp.container,        rcp.attr,        rcp.first_value,        rcp.second_value,        rcp.attr_order,        rcp.diff_type   FROM EM_ECM_CMP_DEF_RSLT dr,        EM_ECM_CMP_RSLT_CI rc,        EM_ECM_CMP_RSLT_CCS_PARSED rcp  WHERE dr.cmp_def_id = :pol1    AND dr.status = 'V'    AND dr.second_target_guid = :t1    AND rc.cmp_rslt_id = dr.cmp_rslt_id    AND rc.status = 'V'    AND rc.is_ccs = 1    AND rc.parent_table_name IS NOT NULL    AND rc.snapshot_type     = :st    AND rcp.cmp_rslt_id      = rc.cmp_rslt_id    AND rcp.snapshot_type    = rc.snapshot_type    AND rcp.data_source_name = :dsn    AND rc.cmp_rslt_ci_id = rcp.cmp_rslt_ci_id   ORDER BY rcp.container,  rcp.attr";

    try {

      // Logs the full query text at INFO before running it.
      s_logger.log(Level.INFO, query, new Object[]{});

      // As in getDiffs, a null result is passed back and the caller treats it as no differences.
      rows = TrackUtilities.executePreparedStatement(connection, query,
        paramTypes, inputDataList, returnTypes, null, false);
      if (rows != null) {
        s_logger.log(Level.INFO, "Data row counts-" + rows.size(), new Object[]{});
      }
      return rows;
    } catch (RepositoryOperationException ex) {
      // Same wrapping pattern as getDiffs: repository errors are logged and wrapped, SQL errors
      // are wrapped only, both under the compare-diffs message key.
      String errorMsg = "Failed to get comparison differences for file " +
        "configuration ";
      s_logger.severe(errorMsg, ex);
      throw new SyncException(errorMsg,
        "CCS_SYNC_ERROR_FailedToGetCompareDiffs",
        new String[]{CCSUtils.getExMsg(ex)}, ex);
    } catch (SQLException ex) {
      String errorMsg = "Failed to get comparison differences for file " +
        "configuration ";
      throw new SyncException(errorMsg,
        "CCS_SYNC_ERROR_FailedToGetCompareDiffs",
        new String[]{CCSUtils.getExMsg(ex)}, ex);
    }
  }

  /**
   * Maps file names to their stored hash within one snapshot. fileList must not be null; only
   * element 0 of each entry is read, as the file path. Names with no row in the snapshot are
   * absent from the map rather than mapped to null.
   */
  public static Map<String, String> getFileChksum(OracleConnection connection, RAW snapshotId, List<Object[]> fileList) throws SyncException {
    // The map and the name list are sized to the input, since at most one entry per requested name
    // is expected.
    Map<String, String> fileChksum = new HashMap<String, String>(fileList.size());
    List<String> fileNames = new ArrayList<String>(fileList.size());

    for(Object[] currentFile: fileList) {
      String filePath = (String)currentFile[0];
      fileNames.add(filePath);
    }

    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    // The names are passed as one collection bind of MGMT_MEDIUM_STRING_ARRAY, and
    // TABLE(CAST(...)) turns it into rows for the IN test, so any number of names needs only one
    // statement.
    String sql = "SELECT data_source_name, hash FROM EM_CCS_DATA_SOURCE " +
                 "WHERE ecm_snapshot_id = ? AND  data_source_name in " +
                 "(SELECT column_value FROM TABLE( CAST (? as mgmt_medium_string_array ) )) ";

    try {
      s_logger.log(Level.INFO, "SQL:" + sql, new Object[]{});

      stmt = (OraclePreparedStatement)connection.prepareStatement(sql);
      // The descriptor ties the Java array to the database collection type of that name; it must
      // exist in the schema the connection sees, or an SQLException is raised and wrapped.
      ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_ARRAY", connection);
      oracle.sql.ARRAY array = new oracle.sql.ARRAY(arrayDescriptor, connection, fileNames.toArray(new String[0]));

      // Placeholder 1 is the snapshot id and placeholder 2 the name collection, in the order they
      // appear in the SQL.
      stmt.setRAW(1, snapshotId);
      stmt.setObject(2, array);

      rs = (OracleResultSet)stmt.executeQuery();
      while (rs.next()) {
        String fileName = rs.getString(1);
        String hash = rs.getString(2);
        // If the same name came back twice, the later row's hash would replace the earlier one.
        fileChksum.put(fileName, hash);
      }
    } catch (SQLException ex) {
      String errorMsg = "Failed to get file hash for snapshotId " + snapshotId;
      throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToGetFileHash", new String[]{CCSUtils.getExMsg(ex)}, ex);
    } finally {
      // Runs on success and on failure, so the statement and result set are released before the
      // map is returned or the SyncException propagates.
      JDBCUtil.close(stmt, rs);
    }

    return fileChksum;
  }

  /**
   * For each requested file in a comparison result and snapshot type, returns a location value
   * built from bit flags: 1 when the query reports it SECOND_ONLY, 2 when FIRST_ONLY and 3 for
   * anything else. Files with no row are missing from the map.
   */
  public static Map<String, Integer> getFileStatus(OracleConnection connection, String compResId, String snapshotType, String[] fileList)
    throws SyncException {

    Map<String, Integer> fileStatus = new HashMap<String,Integer>(fileList.length);
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    // The CASE turns each row's diff type into the flag value, so the Java loop only needs to
    // combine integers.
    String sql =
      "SELECT case when ccs_ds_attr_diff_type = 'SECOND_ONLY' then 1             when ccs_ds_attr_diff_type = 'FIRST_ONLY' then 2             else 3 end as file_location,             ccs_ds   FROM mgmt$ecm_cmp_rpt_ccs_ds  WHERE comp_result_id = ?    AND snapshot_type = ?    AND ccs_ds in (SELECT column_value FROM TABLE( CAST (? as mgmt_medium_string_array ) )) ";

    try {
      stmt = (OraclePreparedStatement)connection.prepareStatement(sql);
      ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_ARRAY", connection);
      ARRAY fileNameArray = new ARRAY(arrayDescriptor, connection, fileList);

      // compResId is bound as a string here, while the delta-table queries convert it with
      // to_number inside the SQL.
      stmt.setString(1, compResId);
      stmt.setString(2, snapshotType);
      stmt.setObject(3, fileNameArray);

      rs = (OracleResultSet)stmt.executeQuery();
      // fileNameArray.length() logs how many names were sent, not how many rows came back.
      s_logger.log(Level.FINE, "snapshotType:" + snapshotType + " files:" + fileNameArray.length(), new Object[] {});
      while (rs.next()) {
        Integer mapVal = null;
        int val = rs.getInt(1);
        String configName = rs.getString(2);

        // Get any existing value for key
        mapVal = fileStatus.get(configName);
        // Rows for a name already seen are merged with bitwise OR. For example, rows giving 1 and
        // then 2 for one file leave 3, while two rows of 1 leave 1, so repeated rows never push
        // the value past 3.
        if (mapVal != null) {
          // Found. Doing bit or value
          mapVal |= val;
        } else {
          mapVal = val;
        }

        s_logger.log(Level.FINE, "config name:" +configName + " location status:" + mapVal, new Object[] {});
        // put always stores the merged value, whether this is the first row for the file or a
        // later one.
        fileStatus.put(configName,mapVal);
      }
    } catch (SQLException ex) {
      String errorMsg = "Failed to evaluate file location status.";
      s_logger.severe(errorMsg, ex);
      throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToEvalFileExistance", new String[]{CCSUtils.getExMsg(ex)}, ex);
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return fileStatus;
  }

  /**
   * Get snapshot guid, version and saved time of the current snapshot of a target, or of the
   * snapshot within the given container snapshot.
   */
  public static Object[] getSnapshotInfo(OracleConnection connection, String targetType, String snapshotType, RAW targetGuid,
                                         RAW containerSnapGuid) throws SyncException {
    // Returns {snapshot guid, version, saved timestamp} from the first row, or null when the
    // helper returns no row list.
    List<Object[]> rows = null;
    int[] paramTypes = null;
    Object[] inputData = null;
    String sql = null;
    // Without a container snapshot guid, the target's current snapshot is read; with one, the
    // saved snapshot inside that container is read instead.
    if (containerSnapGuid == null) {
      // Three codes matching targetType, snapshotType and targetGuid in that order.
      paramTypes = new int[] {1, 1, 5};
      inputData = new Object[] {targetType, snapshotType, targetGuid};

      // is_current = 'Y' selects the current snapshot of that target type, snapshot type and
      // target.
      sql =
        "SELECT snapshot_guid, version, saved_timestamp FROM MGMT_ECM_GEN_SNAPSHOT WHERE is_current = 'Y' "
        + " AND target_type = ? "
        + " AND snapshot_type = ? AND target_guid = ? ";
    } else {
      // A fourth code is added for the container snapshot guid, which is bound last to match the
      // extra placeholder.
      paramTypes = new int[] {1, 1, 5, 5};
      inputData = new Object[] {targetType, snapshotType, targetGuid, containerSnapGuid};
      // Reads from the saved configuration snapshots view and keeps only rows of kind 'P' inside
      // the given container snapshot.
      sql =
        "SELECT snapshot_guid, version, saved_timestamp FROM GC$ECM_SAVED_CONFIG_SNAPSHOTS WHERE target_type = ? " +
          "AND snapshot_type = ? AND target_guid = ? AND container_snapshot_guid = ?  AND kind = 'P' ";
    }

    ArrayList inputDataList = new ArrayList();
    inputDataList.add(inputData);
    // One code per selected column: guid, version and saved time.
    int[] returnTypes = new int[] {5, 2, 4};

    try {
      // Only the first row is returned to the caller; any further matching rows are ignored.
      rows = TrackUtilities.executePreparedStatement(connection, sql, paramTypes, inputDataList, returnTypes, null, false);
      if (rows != null) {
        s_logger.log(Level.FINE, "Data row counts-" + rows.size(), new Object[] {});
      }

    } catch (RepositoryOperationException ex) {
      String errorMsg = "Failed to get snapshot information.";
      s_logger.severe(errorMsg, ex);
      throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToGetSnapshotInfo", new String[]{CCSUtils.getExMsg(ex)}, ex);
    } catch (SQLException ex) {
      String errorMsg = "Failed to get snapshot information.";
      throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToGetSnapshotInfo", new String[]{CCSUtils.getExMsg(ex)}, ex);
    }

    // Array of 3: snapshot guid, version and save time
    return (rows != null ? rows.get(0) : null);
  }

  /**
   * Given a job execution id, return its start time.
   */
  public static Timestamp getJobExecStartTime(OracleConnection connection, RAW jobExecId) throws SyncException {
    // Stays null when the helper returns no rows; otherwise the first row's start_time is
    // returned.
    Timestamp startTime = null;
    List<Object[]> rows = null;
    int[] paramTypes = {5};
    Object[] inputData = {jobExecId};
    ArrayList inputDataList = new ArrayList();
    inputDataList.add(inputData);

    // The single return code matches start_time, which is cast to java.sql.Timestamp below.
    int[] returnTypes = new int[] {4};

    String sql =
      "SELECT start_time FROM MGMT$JOB_EXECUTION_HISTORY"
       + "   WHERE execution_id = ? ";

    try {
      rows = TrackUtilities.executePreparedStatement(connection, sql, paramTypes, inputDataList, returnTypes, null, false);
      if (rows != null) {
        s_logger.log(Level.FINE, "Data row counts-" + rows.size(), new Object[] {});
        // Only the first row is read, since one execution id is expected to have a single history
        // row.
        startTime = (Timestamp)rows.get(0)[0];
      }
    } catch (RepositoryOperationException ex) {
      // Both failure types are logged at SEVERE and wrapped under the same job-info message key.
      String errorMsg = "Failed to get comparison result job information.";
      s_logger.severe(errorMsg, ex);
      throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToGetJobInfo", new String[]{CCSUtils.getExMsg(ex)}, ex);
    } catch (SQLException ex) {
      String errorMsg = "Failed to get comparison result job information.";
      s_logger.severe(errorMsg, ex);
      throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToGetJobInfo", new String[]{CCSUtils.getExMsg(ex)}, ex);
    }
    return startTime;
  }

  /**
   * Get current container snapshot ids for targets involved in compare. Return in the following order-
   * LHS container snapshot id, RHS container snapshot id, LHS target guid, RHS target guid.
   * LHS and RHS thus returned based on their positions in comparison.
   */
  public static RAW[] getContainerSnapIds(OracleConnection connection, RAW jobExecId, String compResId, RAW targetGuid1, RAW targetGuid2)
    throws SyncException {
    // Each of the four results stays null until a matching row assigns it.
    List<Object[]> rows = null;
    RAW lhsContainerSnapId = null;
    RAW rhsContainerSnapId = null;
    RAW lhsTargetGuid = null;
    RAW rhsTargetGuid = null;
    // Codes for job execution id, comparison result id, and the two candidate target guids, in
    // placeholder order.
    int[] paramTypes = {5, 1, 5, 5};
    Object[] inputData = {jobExecId, compResId, targetGuid1, targetGuid2};
    ArrayList inputDataList = new ArrayList();
    inputDataList.add(inputData);

    // Five codes in SELECT order: target guid, left and right entity ids, this entity's id, and
    // config_guid. The three id columns are cast to Integer below.
    int[] returnTypes = new int[] {5, 2, 2, 2, 5};

    // Returns the config entity rows on either side of the comparison result whose target is one
    // of the two guids given; config_guid is what this method returns as the container snapshot
    // id.
    String sql =
      "SELECT cfgentity.target_guid, cfgresult.left_config_entity_id, cfgresult.right_config_entity_id, cfgentity.config_entity_id, cfgentity.config_guid"
        + " FROM EM_ECM_COMP_RESULT result, EM_ECM_COMP_CONFIG_RESULT cfgresult, EM_ECM_COMP_CONFIG_ENTITY cfgentity "
        + "WHERE result.job_execution_id = ? AND result.comp_result_id = to_number(?) AND result.comp_result_id = cfgresult.comp_result_id AND cfgentity.config_entity_id in (cfgresult.left_config_entity_id, cfgresult.right_config_entity_id) AND cfgentity.target_guid in (?, ?)";

    try {
      rows = TrackUtilities.executePreparedStatement(connection, sql, paramTypes, inputDataList, returnTypes, null, false);
      if (rows != null) {
        s_logger.log(Level.FINE, "Data row counts-" + rows.size(), new Object[] {});
        // For each row
        for (Object[] currentRow : rows) {
          RAW targetGuid = (RAW)currentRow[0];
          // Null ids become -1, so the comparison below still works on rows with missing ids.
          int lefConfigId = -1;
          if (currentRow[1] != null) {
            lefConfigId = ((Integer)currentRow[1]).intValue();
          }
          int rightConfigId = -1;
          if (currentRow[2] != null) {
            rightConfigId = ((Integer)currentRow[2]).intValue();
          }
          int configId = -1;
          if (currentRow[3] != null) {
            configId = ((Integer)currentRow[3]).intValue();
          }
          RAW containerSnapId = (RAW)currentRow[4];

          // A row whose own entity id equals the left entity id fills the LHS slots, and any other
          // row fills RHS. For example, left 10 and right 11: entity 10 goes to LHS and entity 11
          // to RHS. When both ids are null, both are -1 and the row counts as LHS. Several rows on
          // one side overwrite each other, so the last one wins.
          if (configId == lefConfigId) {
            lhsContainerSnapId = containerSnapId;
            lhsTargetGuid = targetGuid;
          } else {
            rhsContainerSnapId = containerSnapId;
            rhsTargetGuid = targetGuid;
          }
        }
      }

    } catch (RepositoryOperationException ex) {
      String errorMsg = "Failed to get current snapshot information.";
      s_logger.severe(errorMsg, ex);
      throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToGetSnapshotInfo", new String[]{CCSUtils.getExMsg(ex)}, ex);
    } catch (SQLException ex) {
      String errorMsg = "Failed to get current snapshot information.";
      throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToGetSnapshotInfo", new String[]{CCSUtils.getExMsg(ex)}, ex);
    }
    // Order is fixed: LHS container snapshot, RHS container snapshot, LHS target guid, RHS target
    // guid, by the position in the comparison rather than by the order of targetGuid1 and
    // targetGuid2.
    return new RAW[] {lhsContainerSnapId, rhsContainerSnapId, lhsTargetGuid,rhsTargetGuid};
  }


  /**
   * Given target type, snapshot type and the target guid, fetch from the current snapshot a list of CCS
   * files (data sources) of file type along with their parser names and other relevant data.
   */
  public static Map<String, DataSourceParserInfo> getParsedFileInfo(OracleConnection connection, String targetType,
                                                                    String snapshotType, RAW targetGuid) throws SyncException {

   // Builds a map from file name to parser details for the current snapshot of a target; the map
   // is empty rather than null when no rows are found.
   List<Object[]> rows = null;
   Map<String, DataSourceParserInfo> fileParser = new HashMap<String, DataSourceParserInfo>(8);
   Object[] inputData = {targetType, snapshotType, targetGuid};
   ArrayList inputDataList = new ArrayList();
   inputDataList.add(inputData);
   int[] paramTypes = {1, 1, 5};
   // Five codes: three strings, then two numeric columns that are read back as java.lang.Number.
   int[] returnTypes = {1, 1, 1, 2, 2};
   // Only data sources of expression type 'F' are included. is_reverse_transformable comes from
   // the parser table, or -1 when the expression has no parser. is_parsed is 1 when any parsed
   // data exists for that snapshot and file, else 0.
   String sql =
     "SELECT datasrc.data_source_name, " +
     "       expr.parser_name, " +
     "       datasrc.parsing_error_msg, " +
     "       CASE " +
     "          WHEN expr.parser_name is not null " +
     "          THEN (SELECT parsers.is_reverse_transformable " +
     "                FROM EM_CCS_PARSERS parsers " +
     "                WHERE expr.parser_name = parsers.parser_name) " +
     "          ELSE -1 " +
     "          END AS is_reverse_transformable, " +
     "       CASE " +
     "          WHEN EXISTS (SELECT 1 FROM EM_CCS_PARSED_DATA pdata " +
     "                       WHERE pdata.ecm_snapshot_id = snap.snapshot_guid " +
     "                       AND pdata.data_source_name = datasrc.data_source_name) " +
     "          THEN 1 " +
     "          ELSE 0 " +
     "       END AS is_parsed " +
     "FROM   MGMT_ECM_GEN_SNAPSHOT snap, " +
     "       EM_CCS_DATA_SOURCE datasrc, " +
     "       EM_CCS_EXPRESSIONS expr " +
     "WHERE  snap.is_current = 'Y' " +
     "  AND  snap.target_type = ? " +
     "  AND  snap.snapshot_type = ? " +
     "  AND  target_guid = ? " +
     "  AND  snap.snapshot_guid = datasrc.ecm_snapshot_id " +
     "  AND  datasrc.expr_type = 'F' " +
     "  AND  expr.target_type = snap.target_type " +
     "  AND  expr.snapshot_type = snap.snapshot_type " +
     "  AND  expr.expr_name = datasrc.expr_name ";

   try {
     // The current snapshot is picked by the is_current flag, not by a snapshot id.
     rows = TrackUtilities.executePreparedStatement(connection, sql, paramTypes, inputDataList, returnTypes, null, false);
     if (rows != null) {
       s_logger.log(Level.FINE, "CCS File Sync: getParsedFileInfo row count: " + rows.size(), new Object[]{});
       // These variables are reassigned on each row; every DataSourceParserInfo gets its own
       // values, taken from its own row.
       String dataSourceName = null;
       String parserName = null;
       Number isReverseTransformable = null;
       String parsingErrorMsg = null;
       Number isParsed = null;
       for (Object[] currentRow : rows) {
         dataSourceName = (String)currentRow[0];
         parserName = (String)currentRow[1];
         parsingErrorMsg = (String)currentRow[2];
         isReverseTransformable = (Number)currentRow[3];
         isParsed = (Number)currentRow[4];

         // The constructor takes isParsed before parsingErrorMsg, which is not the column order of
         // the query, so the arguments are reordered from the row indexes.
         DataSourceParserInfo info = new DataSourceParserInfo(dataSourceName, parserName, isParsed, parsingErrorMsg, isReverseTransformable);
         // Keyed by data source name; a repeated name keeps the last row's details.
         fileParser.put(dataSourceName,info);
       }

     }
   } catch (RepositoryOperationException ex) {
     String errorMsg = "CCS File Sync: Failed to get parsing data for files in ccs.";
     s_logger.severe(errorMsg, ex);
     throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToGetParser", new String[]{CCSUtils.getExMsg(ex)}, ex);
   } catch (SQLException ex) {
     String errorMsg = "CCS File Sync: Failed to get parsing data for files in ccs.";
     s_logger.severe(errorMsg, ex);
     throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToGetParser", new String[]{CCSUtils.getExMsg(ex)}, ex);
   }

   return fileParser;
 }

  /**
   * Given the snapshot guid, fetch a list of CCS files (data sources) of file type along with their parser names and other relevant data.
   */
  public static Map<String, DataSourceParserInfo> getParsedFileInfoFromSavedSnap(OracleConnection connection, RAW snapshotGuid) throws SyncException {

    // Same result shape as getParsedFileInfo, but for an explicitly given snapshot, so it also
    // works on snapshots that are not current.
    List<Object[]> rows = null;
    Map<String, DataSourceParserInfo> fileParser = new HashMap<String, DataSourceParserInfo>(8);
    Object[] inputData = {snapshotGuid};
    ArrayList inputDataList = new ArrayList();
    inputDataList.add(inputData);
    int[] paramTypes = {5};
    int[] returnTypes = {1, 1, 1, 2, 2};
    // Differs from getParsedFileInfo only in the WHERE clause, which matches the snapshot guid
    // directly instead of the current flag, target type and snapshot type.
    String sql =
      "SELECT datasrc.data_source_name, " +
      "       expr.parser_name, " +
      "       datasrc.parsing_error_msg, " +
      "       CASE " +
      "          WHEN expr.parser_name is not null " +
      "          THEN (SELECT parsers.is_reverse_transformable " +
      "                FROM EM_CCS_PARSERS parsers " +
      "                WHERE expr.parser_name = parsers.parser_name) " +
      "          ELSE -1 " +
      "          END AS is_reverse_transformable, " +
      "       CASE " +
      "          WHEN EXISTS (SELECT 1 FROM em_ccs_parsed_data pdata " +
      "                       WHERE pdata.ecm_snapshot_id = snap.snapshot_guid " +
      "                       AND pdata.data_source_name = datasrc.data_source_name) " +
      "          THEN 1 " +
      "          ELSE 0 " +
      "       END AS is_parsed " +
      "FROM   mgmt_ecm_gen_snapshot snap, " +
      "       em_ccs_data_source datasrc, " +
      "       em_ccs_expressions expr " +
      "WHERE  snap.snapshot_guid = ? " +
      "  AND  snap.snapshot_guid = datasrc.ecm_snapshot_id " +
      "  AND  datasrc.expr_type = 'F' " +
      "  AND  expr.target_type = snap.target_type " +
      "  AND  expr.snapshot_type = snap.snapshot_type " +
      "  AND  expr.expr_name = datasrc.expr_name ";

    try {
      rows = TrackUtilities.executePreparedStatement(connection, sql, paramTypes, inputDataList, returnTypes, null, false);
      if (rows != null) {
        s_logger.log(Level.FINE, "CCS File Sync: getParsedFileInfoFromSavedSnap row count: " + rows.size(), new Object[]{});
        String dataSourceName = null;
        String parserName = null;
        String parsingErrorMsg = null;
        Number isReverseTransformable = null;
        Number isParsed = null;
        for (Object[] currentRow : rows) {
          dataSourceName = (String)currentRow[0];
          parserName = (String)currentRow[1];
          parsingErrorMsg = (String)currentRow[2];
          isReverseTransformable = (Number)currentRow[3];
          isParsed = (Number)currentRow[4];

          // Constructor arguments are reordered here in the same way as in getParsedFileInfo.
          DataSourceParserInfo info = new DataSourceParserInfo(dataSourceName, parserName, isParsed, parsingErrorMsg, isReverseTransformable);
          fileParser.put(dataSourceName, info);
          }

      }
    } catch (RepositoryOperationException ex) {
      String errorMsg = "CCS File Sync: Failed to get parsing data for files in ccs.";
        s_logger.severe(errorMsg, ex);
        throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToGetParser", new String[]{CCSUtils.getExMsg(ex)}, ex);
    } catch (SQLException ex) {
      String errorMsg = "CCS File Sync: Failed to get parsing data for files in ccs.";
      s_logger.severe(errorMsg, ex);
      throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToGetParser", new String[]{CCSUtils.getExMsg(ex)}, ex);
    }

    return fileParser;
  }


  /**
   * Given name of config file, fetch its raw contents (also synconymous to CLOB) from both left and right hand side.
   */
  public static String[] getClobs(OracleConnection connection, String compResId, String snapshotType, String configFileName)
    throws SyncException {

    // Stays null unless a row comes back; otherwise it is {left contents, right contents}, either
    // of which may itself be null.
    String[] clobs = null;
    List<Object[]> rows = null;
    // Four string codes; the file name is bound twice so that it matches either the left or the
    // right key value.
    int[] paramTypes = {1, 1, 1, 1};
    Object[] inputData = {compResId, snapshotType, configFileName, configFileName};
    ArrayList inputDataList = new ArrayList();
    inputDataList.add(inputData);

    // Both content columns are read as strings, so each whole file body is loaded into memory.
    int[] returnTypes = new int[] {1, 1};

    // Follows the same summary-to-entry path as getDiffs, including the ref_comp_delta_ci_id
    // redirect, then joins the content delta table and the DATA_SOURCE_NAME key to find the file's
    // contents.
    String sql =
      "SELECT  left_clob_value, right_clob_value   FROM  EM_ECM_COMP_RESULT result,         EM_ECM_COMP_CONFIG_RESULT cfg_result,         EM_ECM_COMP_DELTA_SNAP del_snap,         EM_ECM_COMP_DELTA_SUMMARY ci,         EM_ECM_COMP_DELTA_ENTRY del_entry,         EM_ECM_COMP_CLOB_DELTA clob_del,         EM_ECM_COMP_DELTA_KEY del_key_dsn  WHERE  result.comp_result_id = to_number(?)    AND  result.comp_result_id = cfg_result.comp_result_id    AND  del_snap.snapshot_type = ?    AND  del_snap.comp_config_result_id = cfg_result.comp_config_result_id    AND  ci.comp_delta_snap_id = del_snap.comp_delta_snap_id    AND  del_entry.comp_delta_ci_id = (case when ci.ref_comp_delta_ci_id is not null then ci.ref_comp_delta_ci_id                                            else ci.comp_delta_ci_id end)    AND  del_entry.comp_delta_entry_id = clob_del.comp_delta_entry_id    AND  del_entry.comp_delta_entry_id = del_key_dsn.comp_delta_entry_id    AND  del_key_dsn.key_column_name='DATA_SOURCE_NAME'    AND (del_key_dsn.left_key_value = ?  OR del_key_dsn.right_key_value = ? )";

    try {
      rows = TrackUtilities.executePreparedStatement(connection, sql, paramTypes, inputDataList, returnTypes, null, false);
      if (rows != null) {
        s_logger.log(Level.FINE, "Data row counts-" + rows.size(), new Object[] {});
        // Only the first row is read.
        Object[] currentRow = rows.get(0);
        String lhsClob = (String)currentRow[0];
        String rhsClob = (String)currentRow[1];
        clobs = new String[] {lhsClob, rhsClob};
      }
    } catch (RepositoryOperationException ex) {
      // The file name and the cause text are both passed as message arguments, so the error can
      // name the file.
      String errorMsg = "Failed to get raw file contents for file " + configFileName + " snapshot type " + snapshotType;
      s_logger.severe(errorMsg, ex);
      throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToGetClob", new String[]{configFileName, CCSUtils.getExMsg(ex)}, ex);
    } catch (SQLException ex) {
      String errorMsg = "Failed to get raw file contents for file " + configFileName + " snapshot type " + snapshotType;
      s_logger.severe(errorMsg, ex);
      throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToGetClob", new String[]{configFileName, CCSUtils.getExMsg(ex)}, ex);
    }
    return clobs;
  }

  /**
   * Creates the saved snapshot without a name by passing null for snapshotName.
   */
  public static RAW createSavedSnapshot(OracleConnection connection, RAW targetGuid,
                                         String snapshotDesc)
    throws SyncException {
    return createSavedSnapshot(connection, targetGuid, null, snapshotDesc);
  }

  /**
   * Copies the target's configuration into a new saved snapshot and returns the container snapshot
   * id the database function gives back.
   */
  public static RAW createSavedSnapshot(OracleConnection connection, RAW targetGuid,
                                         String snapshotName,
                                         String snapshotDesc)
    throws SyncException {
    Object[] rows = null;

    try {
      // The PL/SQL block has four placeholders: the function result first, then the target guid,
      // description and name. The three input values bind to placeholders 2 to 4, and the single
      // output is read from placeholder 1.
      rows =
          TrackUtilities.executeCallableStatement(connection,
                                                  "BEGIN ? := ECM_CT.COPY_CONFIG(?, ?, null, null, ?); END;",
                                                  new int[] { 5, 1,
                                                              1 }, new Object[] { targetGuid,
                                                                                  snapshotDesc,
                                                                                  snapshotName },
                                                  new int[] { 2,
                                                              3,
                                                              4 }, new int[]
                                                  { 5 }, new int[] { 1 });
    } catch (SQLException ex) {
      String msg = "Failed to create a saved snapshot for target " +
        targetGuid.stringValue();
      s_logger.log(Level.SEVERE, msg, ex);
      throw new SyncException(msg, "CCS_SYNC_ERROR_FailedToCreateSaveSnapshot",
                              new String[] { targetGuid.stringValue(),
                                             CCSUtils.getExMsg(ex) }, ex);
    } catch (RepositoryOperationException ex) {
      String msg = "Failed to create a saved snapshot for target " +
        targetGuid.stringValue();
      s_logger.log(Level.SEVERE, msg, ex);
      throw new SyncException(msg, "CCS_SYNC_ERROR_FailedToCreateSaveSnapshot",
                              new String[] { targetGuid.stringValue(),
                                             CCSUtils.getExMsg(ex) }, ex);
    }
    // A missing or empty output array is treated as a failure too; there is no cause exception, so
    // an empty string fills the second message argument.
    if ((rows == null) || (rows.length == 0)) {
      String msg = "Failed to create a saved snapshot for target " +
        targetGuid.stringValue();
      s_logger.log(Level.SEVERE, msg, new Object[] {});
      throw new SyncException(msg,
                              "CCS_SYNC_ERROR_FailedToCreateSaveSnapshot",
                              new String[] { targetGuid.stringValue(), "" });
    }
    // The output value is cast to RAW and kept only for the log line; the same element is returned
    // below.
    RAW containerSnapshotId = (RAW)rows[0];

    s_logger.fine("Container snapshot id for the newly created save snapshot is " +
                  containerSnapshotId.stringValue());

    return (RAW)rows[0];
  }

  /**
   * Reads base_path from the metadata row for the target type and snapshot type; the first row is
   * used, and null is returned when the helper returns no rows.
   */
  public static String getCCSBasePath (OracleConnection connection, String targetType, String snapshotType)
                                       throws SyncException{
    List<Object[]> rows = null;
    String basePath = null;
    Object[] inputData = {targetType, snapshotType};
    int[] returnTypes = {1};
    ArrayList inputDataList = new ArrayList();
    int[] paramTypes = {1, 1};
    inputDataList.add(inputData);
    // Two placeholders, bound in inputData order: target type, then snapshot type.
    String sql = "SELECT base_path from em_ccs_metadata WHERE target_type = ? AND snapshot_type = ?";

    try {
     rows = TrackUtilities.executePreparedStatement(connection, sql, paramTypes, inputDataList, returnTypes, null, false);
     if (rows != null) {
       s_logger.log(Level.FINE, "CCS base path query data row count: " + rows.size(), new Object[]{});
       Object[] currentRow = rows.get(0);
       basePath = (String)currentRow[0];
     }
    } catch (RepositoryOperationException ex) {
      String errorMsg = "Failed to get base path for " + targetType + ", " + snapshotType;
      s_logger.severe(errorMsg, ex);
      throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToGetConfigFullPath", new String[]{CCSUtils.getExMsg(ex)}, ex);
    } catch (SQLException ex) {
      String errorMsg = "Failed to get base path for " + targetType + ", " + snapshotType;
      s_logger.severe(errorMsg, ex);
      throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToGetConfigFullPath", new String[]{targetType, CCSUtils.getExMsg(ex)}, ex);
    }

    return basePath;
  }

  /**
   * Given a config full name, get its (data source) full path from its table.
   */
  public static String getConfigFullPath(OracleConnection connection, RAW snapshotId, String configName)
                                         throws SyncException {
    // Looks up full_path for a data source name within one snapshot; the first row is used, and
    // null is returned when the helper returns no rows.
    List<Object[]> rows = null;
    String configFullPath = null;
    // Codes in placeholder order: the name as a string first, then the snapshot id.
    int[] paramTypes = {1, 5};
    Object[] inputData = {configName, snapshotId};
    ArrayList inputDataList = new ArrayList();
    inputDataList.add(inputData);
    int[] returnTypes = {1};
    String sql = "SELECT full_path FROM em_ccs_data_source WHERE data_source_name = ? AND ecm_snapshot_id = ? ";

    try {
        rows = TrackUtilities.executePreparedStatement(connection,sql, paramTypes, inputDataList, returnTypes, null, false);
        if (rows != null) {
          s_logger.log(Level.FINE, "Data row counts-" + rows.size(), new Object[] {});
          Object[] currentRow = rows.get(0);
          configFullPath = (String)currentRow[0];
        }
    } catch (RepositoryOperationException ex) {
      String errorMsg = "Failed to get configuration absolute path for " + configName;
      s_logger.severe(errorMsg, ex);
      throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToGetConfigFullPath", new String[]{CCSUtils.getExMsg(ex)}, ex);
    } catch (SQLException ex) {
      String errorMsg = "Failed to get configuration absolute path for " + configName;
      s_logger.severe(errorMsg, ex);
      throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToGetConfigFullPath", new String[]{configName, CCSUtils.getExMsg(ex)}, ex);
    }

    return configFullPath;
  }

  /**
   * Reads the encoding column from the same metadata row that getCCSBasePath uses; the first row
   * is used, and null is returned when the helper returns no rows.
   */
  public static String getCCSEncoding(OracleConnection connection, String targetType, String snapshotType) throws SyncException {
    List<Object[]> rows = null;
    String encoding = null;
    int[] paramTypes = {1, 1};
    Object[] inputData = {targetType, snapshotType};
    ArrayList inputDataList = new ArrayList();
    inputDataList.add(inputData);
    int[] returnTypes = {1};
    String sql =
        "SELECT encoding FROM em_ccs_metadata WHERE target_type = ? AND " +
        "snapshot_type = ?";

    // Both failure branches log at SEVERE and pass target type, snapshot type and the cause text
    // as message arguments.
    try {
      rows =
          TrackUtilities.executePreparedStatement(connection, sql, paramTypes,
                                                  inputDataList, returnTypes,
                                                  null, false);
      if (rows != null) {
        s_logger.log(Level.FINE, "Data row counts-" + rows.size(), new Object[] {});
        Object[] currentRow = rows.get(0);
        encoding = (String)currentRow[0];
      }
    } catch (RepositoryOperationException ex) {
      String errorMsg =
        "Failed to get encoding for targetType:" + targetType +
        " and snapshotType:" + snapshotType;
      s_logger.severe(errorMsg, ex);
      throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToGetCCSEncoding",
                              new String[] { targetType, snapshotType,
                                             CCSUtils.getExMsg(ex) }, ex);
    } catch (SQLException ex) {
      String errorMsg =
        "Failed to get encoding for targetType:" + targetType +
        " and snapshotType:" + snapshotType;
      s_logger.severe(errorMsg, ex);
      throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToGetCCSEncoding",
                              new String[] { targetType, snapshotType,
                                             CCSUtils.getExMsg(ex) }, ex);
    }

    return encoding;
  }

  /**
   * Given target and snapshot type, provide the last updated time of
   * config extension metadata table row.
   * @throws SyncException
   */
  public static Timestamp getCCSLastUpdateTime(OracleConnection connection,
                                               String targetType,
                                               String snapshotType) throws SyncException {
    // Reads last_updated_time from the same metadata row, returned as a Timestamp; null when the
    // helper returns no rows.
    List<Object[]> rows = null;
    Timestamp lastUpdateTime = null;
    int[] paramTypes = {1, 1};
    Object[] inputData = {targetType, snapshotType};
    ArrayList inputDataList = new ArrayList();
    inputDataList.add(inputData);
    int[] returnTypes = {4};
    String sql =
        "SELECT last_updated_time from em_ccs_metadata WHERE target_type = ? " +
        "AND " + "snapshot_type = ?";

    try {
      rows =
          TrackUtilities.executePreparedStatement(connection, sql, paramTypes,
                                                  inputDataList, returnTypes,
                                                  null, false);
      // Only the first row's value is taken.
      if (rows != null) {
        s_logger.log(Level.FINE, "Data row counts-" + rows.size(), new Object[] {});
        Object[] currentRow = rows.get(0);
        lastUpdateTime = (Timestamp)currentRow[0];
      }
    } catch (RepositoryOperationException ex) {
      String errorMsg =
        "Failed to get CE (CCS) metadata last updated time for targetType:" + targetType +
        " and snapshotType:" + snapshotType;
      s_logger.severe(errorMsg, ex);
      throw new SyncException(errorMsg,
                              "CCS_SYNC_ERROR_FailedToGetCCSLastUpdateTime",
                              new String[] { targetType, snapshotType,
                                             CCSUtils.getExMsg(ex) }, ex);
    } catch (SQLException ex) {
      String errorMsg =
        "Failed to get encoding for targetType:" + targetType +
        " and snapshotType:" + snapshotType;
      s_logger.severe(errorMsg, ex);
      throw new SyncException(errorMsg,
                              "CCS_SYNC_ERROR_FailedToGetCCSLastUpdateTime",
                              new String[] { targetType, snapshotType,
                                             CCSUtils.getExMsg(ex) }, ex);
    }

    return lastUpdateTime;
  }

  /**
   * Logs every data source row of one expression at FINE for diagnosis. Query failures are logged
   * at SEVERE and not rethrown, so this method does not throw SyncException even though it
   * declares it.
   */
  public static void printDataSourceData(OracleConnection connection, String exprName) throws SyncException {
    boolean datafound = false;
    int[] paramTypes = {1};
    // Three return codes for snapshot id, name and contents; the first is cast to RAW when
    // logging.
    int[] returnTypes = {5, 1, 1};

    ArrayList input = new ArrayList();
    input.add(new Object[] {exprName});

    try {
      List<Object[]> rows =
        TrackUtilities.executePreparedStatement(connection, " SELECT ecm_snapshot_id, data_source_name, contents FROM em_ccs_data_source " + " WHERE expr_name = ? ", paramTypes, input, returnTypes, null, false);
      if (rows != null) {
        for (Object[] row : rows) {
          // The full contents are concatenated into the message, so large files make large log
          // entries when FINE is on.
          s_logger.fine(":snapshotId:" + ((RAW)row[0]).stringValue() + ", dataSourceName:" + row[1] + ", Contents" + row[2]);
        }

      } else {
        s_logger.fine("Data missing for expression " +  exprName);
      }

    } catch (SQLException ex) {
      s_logger.severe("failed to get data from data source table", ex);
    } catch (RepositoryOperationException ex) {
      s_logger.severe("failed to get data from data source table", ex);
    }

  }

  /**
   * Returns {left valid, right valid}: a side is valid when its target has no monitoring agent
   * whose version matches the query's LIKE pattern. The same prepared statement is run twice, once
   * for each guid.
   */
  public static boolean[] isValidMonitoringAgent(OracleConnection connection, RAW lhsTargetGuid, RAW rhsTargetGuid)
    throws SyncException {

    boolean isLhsAgentValid, isRhsAgentValid;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    /*
     * A target is valid for sync only when its monitoring agent is not a 12.1.0.1 agent,
     * i.e. when the query below returns no row for it.
     */
    String sql =
      "SELECT p.target_version FROM em_global_target_properties p, mgmt_assoc_instances a " +
      "WHERE a.source_me_guid = ? AND a.assoc_type='monitored_by' " +
      "AND p.target_guid = a.dest_me_guid AND p.target_version like '12.1.0.1%' " +
      "AND rownum < 2";
    try {
      s_logger.log(Level.INFO, "SQL:" + sql, new Object[]{});
      stmt = (OraclePreparedStatement)connection.prepareStatement(sql);
      stmt.setRAW(1, lhsTargetGuid);
      rs = (OracleResultSet)stmt.executeQuery();
      // next() returning false means no matching agent, so the side counts as valid.
      isLhsAgentValid = !rs.next();
      // The first result set is closed before the statement runs again, which lets the rs variable
      // then hold the second result set for the finally block.
      JDBCUtil.close(rs);

      // Only the bind value changes; the same statement is executed again for the right target.
      stmt.setRAW(1, rhsTargetGuid);
      rs = (OracleResultSet)stmt.executeQuery();
      isRhsAgentValid = !rs.next();
      s_logger.log(Level.FINE, "Left agent valid for sync: " + isLhsAgentValid + ". Right agent valid for sync: " + isRhsAgentValid, new Object[]{});
    } catch (SQLException ex) {
        String errorMsg = "Failed to retrieve agent versions.";
        s_logger.severe(errorMsg, ex);
        throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToGetAgentVersions", new String[]{CCSUtils.getExMsg(ex)},ex);
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return new boolean[]{isLhsAgentValid, isRhsAgentValid};
  }
  /**
   * Returns a list of rows which correspond to each file in the compared targets (diff type D,F,S, or E
   * with parsed attribute results) with: <br>
   * <ul><li>File name (data source name)</li>
   * <li>CE type</li>
   * <li>File location status: 1 for S, 2 for F, 3 otherwise</li>
   * </ul>
   * @param connection Database connection
   * @param compDefId The comparison definition id
   * @param comparedTargetGuid The compared target guid (second target)
   * @param configExtensionType Config ext type to compare
   * @return A list of FileDataRows containing filename, CE type, and the row's
   * existence in 1st, 2nd or both targets
   * @throws SyncException If the SQL query fails
   */
  public static List<FileDataRow> getDiffedFilesAndStatus(OracleConnection connection, NUMBER compDefId, RAW comparedTargetGuid,
                                                          String configExtensionType) throws SyncException {

    // Lists each file-level comparison row of one definition, second target and snapshot type with
    // a location value of 1, 2 or 3. Files that are equal at file level appear only when parsed
    // attribute results exist for them.
    List<FileDataRow> fileDataRows = new ArrayList<FileDataRow>();

    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;

    // parent_table_name IS NULL keeps file-level rows, the reverse of getDiffsFromCompResult,
    // which reads attribute-level rows. F, S and D rows always qualify; E rows qualify only when
    // matching parsed attribute rows exist.
    String sql =
      "SELECT rcc.data_source_name,        CASE diff_type           WHEN 'S' THEN 1           WHEN 'F' THEN 2           ELSE          3         END AS file_location   FROM EM_ECM_CMP_DEF_RSLT dr,        EM_ECM_CMP_RSLT_CI rc,        EM_ECM_CMP_RSLT_CCS rcc  WHERE dr.cmp_def_id = :pol1    AND dr.status = 'V'    AND dr.second_target_guid = :t1    AND rc.cmp_rslt_id = dr.cmp_rslt_id    AND rc.status = 'V'    AND rc.is_ccs = 1    AND rc.parent_table_name IS NULL    AND rcc.cmp_rslt_ci_id = rc.cmp_rslt_ci_id    AND rcc.snapshot_type = :s1    AND ( rcc.diff_type IN ('F', 'S', 'D')          OR          (             rcc.diff_type = 'E'             AND EXISTS (SELECT 1                           FROM EM_ECM_CMP_RSLT_CCS_PARSED rcp                          WHERE rcp.cmp_rslt_id      = rcc.cmp_rslt_id                            AND rcp.snapshot_type    = rcc.snapshot_type                            AND rcp.data_source_name = rcc.data_source_name)          )        )  ORDER BY rcc.snapshot_type, rcc.data_source_name";


    try {
      stmt = (OraclePreparedStatement)connection.prepareStatement(sql);

      // The named placeholders are set by position: definition id, target guid, then snapshot
      // type.
      stmt.setNUMBER(1, compDefId);
      stmt.setRAW(2, comparedTargetGuid);
      stmt.setString(3, configExtensionType);

      rs = (OracleResultSet)stmt.executeQuery();

      s_logger.log(Level.FINE, "comp def ID:" + compDefId + " CE type:" + configExtensionType, new Object[] {});

      /* The query translates diff type S to 1 and F to 2, which are used as location bit flags;
       * any other diff type becomes 3 (both flags set).
       */
      while (rs.next()) {
        String fileName = rs.getString(1);
        int fileLocationStatus = rs.getInt(2);
        s_logger.log(Level.FINE, "file name:" + fileName + " location status:" + fileLocationStatus, new Object[] {});
        // Uses the int constructor, so the row's fileDiffStatus stays null.
        FileDataRow row = new FileDataRow(fileName, configExtensionType, fileLocationStatus);
        fileDataRows.add(row);
      }
    } catch (SQLException ex) {
      String errorMsg = "Failed to retrieve file (data source) info from comparison results.";
      s_logger.severe(errorMsg, ex);
      throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToEvalFileExistance", new String[]{CCSUtils.getExMsg(ex)}, ex);
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return fileDataRows;
  }

  /*
   * Given a list of files and compare target info, returns a list of FileDataRows containing the file name, 
   * CE type and status (shortened),
   *
   * Returns a list of rows which correspond to each given file in the compared targets (diff type D,F,S,
   * or E with parsed attribute results) with:<br>
   * <ul>
   * <li>File name (data source name)</li>
   * <li>CE type</li>
   * <li>File location status: 1 for S, 2 for F, 3 otherwise</li>
   * </ul>
   * @param connection Database connection
   * @param fileNames List of file names to constrain our query
   * @param compDefId The comparison definition id
   * @param comparedTargetGuid The compared target guid (second target)
   * @param configExtensionType Config extension type  to compare
   * @return A list of FileDataRows containing filename, CE type, and the row's
   * existence in 1st, 2nd or both targets
   * @throws SyncException If the SQL query fails
   */
  public static List<FileDataRow> getDiffedFilesAndStatus(OracleConnection connection, String[] fileNames, NUMBER compDefId,
                                                          RAW comparedTargetGuid, String configExtensionType) throws SyncException {

    // Same as the overload above, but limited to the given file names, which are passed as one
    // collection bind.
    List<FileDataRow> fileDataRows = new ArrayList<FileDataRow>();

    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;

    String sql =
      "SELECT rcc.data_source_name,        CASE diff_type           WHEN 'S' THEN 1           WHEN 'F' THEN 2           ELSE          3         END AS file_location   FROM EM_ECM_CMP_DEF_RSLT dr,        EM_ECM_CMP_RSLT_CI rc,        EM_ECM_CMP_RSLT_CCS rcc  WHERE dr.cmp_def_id = :pol1    AND dr.status = 'V'    AND dr.second_target_guid = :t1    AND rc.cmp_rslt_id = dr.cmp_rslt_id    AND rc.status = 'V'    AND rc.is_ccs = 1    AND rc.parent_table_name IS NULL    AND rcc.cmp_rslt_ci_id = rc.cmp_rslt_ci_id    AND rcc.snapshot_type = :s1    AND rcc.data_source_name in (SELECT column_value FROM                                 TABLE(CAST (? as mgmt_medium_string_array)))    AND ( rcc.diff_type IN ('F', 'S', 'D')          OR          (             rcc.diff_type = 'E'             AND EXISTS (SELECT 1                           FROM EM_ECM_CMP_RSLT_CCS_PARSED rcp                          WHERE rcp.cmp_rslt_id      = rcc.cmp_rslt_id                            AND rcp.snapshot_type    = rcc.snapshot_type                            AND rcp.data_source_name = rcc.data_source_name)          )        )  ORDER BY rcc.snapshot_type, rcc.data_source_name";

    try {

      stmt = (OraclePreparedStatement)connection.prepareStatement(sql);

      ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_ARRAY", connection);
      // The names array is wrapped as MGMT_MEDIUM_STRING_ARRAY so that a single fourth placeholder
      // carries any number of names.
      ARRAY array = new ARRAY(arrayDescriptor, connection, fileNames);

      stmt.setNUMBER(1, compDefId);
      stmt.setRAW(2, comparedTargetGuid);
      stmt.setString(3, configExtensionType);
      // The collection binds to the fourth placeholder, which comes after the snapshot type in the
      // SQL.
      stmt.setObject(4, array);
      rs = (OracleResultSet)stmt.executeQuery();

      s_logger.log(Level.FINE, "comp def ID:" + compDefId + " CE type:" + configExtensionType, new Object[] {});

      /* The query translates diff type S to 1 and F to 2, which are used as location bit flags;
       * any other diff type becomes 3 (both flags set).
       */
      while (rs.next()) {
        String fileName = rs.getString(1);
        int fileLocationStatus = rs.getInt(2);
        s_logger.log(Level.FINE, "file name:" + fileName + " location status:" + fileLocationStatus, new Object[] {});
        FileDataRow row = new FileDataRow(fileName, configExtensionType, fileLocationStatus);
        fileDataRows.add(row);
      }
    } catch (SQLException ex) {
      String errorMsg = "Failed to retrieve file (data source) info from comparison results.";
      s_logger.severe(errorMsg, ex);
      throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToEvalFileExistance", new String[]{CCSUtils.getExMsg(ex)}, ex);
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return fileDataRows;
  }


  /**
   * Returns a list of rows which correspond to each given file in the compared targets
   * with its diff status; an equal (E) file that has attribute differences is reported as different (D).
   *
   * @param connection Database connection
   * @param fileNames List of file names to constrain our query
   * @param compDefId The comparison definition id
   * @param comparedTargetGuid The compared target guid (second target)
   * @param configExtensionType Config extension type  to compare
   * @return A list of FileDataRows containing filename, CE type, and the row's
   * existence in 1st, 2nd or both targets, and/or attribute diffs
   * @throws SyncException If the SQL query fails
   */
  public static List<FileDataRow> getComparedFilesDiffStatus(OracleConnection connection, String[] fileNames, NUMBER compDefId,
                                                             RAW comparedTargetGuid, String configExtensionType) throws SyncException {

    // Returns the stated diff status of each requested file with no diff-type filter, so E rows
    // are included whether or not attribute results exist. An E file whose attribute counts show
    // any difference is reported as D.
    List<FileDataRow> fileDataRows = new ArrayList<FileDataRow>();

    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;

    String sql =
      "SELECT rcc.data_source_name,        rcc.diff_type,        rcc.attr_diff_count,        rcc.attr_fo_count,        rcc.attr_so_count   FROM EM_ECM_CMP_DEF_RSLT dr,        EM_ECM_CMP_RSLT_CI rc,        EM_ECM_CMP_RSLT_CCS rcc  WHERE dr.cmp_def_id = :pol1    AND dr.status = 'V'    AND dr.second_target_guid = :t1    AND rc.cmp_rslt_id = dr.cmp_rslt_id    AND rc.status = 'V'    AND rc.is_ccs = 1    AND rc.parent_table_name IS NULL    AND rcc.cmp_rslt_ci_id = rc.cmp_rslt_ci_id    AND rcc.snapshot_type = :s1    AND rcc.data_source_name in (SELECT column_value FROM                                 TABLE(CAST (? as mgmt_medium_string_array)))  ORDER BY rcc.snapshot_type, rcc.data_source_name";


    try {

      stmt = (OraclePreparedStatement)connection.prepareStatement(sql);

      ArrayDescriptor arrayDescriptor =
        ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_ARRAY", connection);
      ARRAY array = new ARRAY(arrayDescriptor, connection, fileNames);

      stmt.setNUMBER(1, compDefId);
      stmt.setRAW(2, comparedTargetGuid);
      stmt.setString(3, configExtensionType);
      stmt.setObject(4, array);
      rs = (OracleResultSet)stmt.executeQuery();

      s_logger.log(Level.FINE,
                   "comp def ID:" + compDefId + " CE type:" + configExtensionType,
                   new Object[] {});

      while (rs.next()) {
        String fileName = rs.getString(1);
        String fileDiffStatus = rs.getString(2);
        // The three counts are read as NUMBER because the columns may be null.
        NUMBER attrDiffCountN = rs.getNUMBER(3);
        NUMBER attrFoCountN = rs.getNUMBER(4);
        NUMBER attrSoCountN = rs.getNUMBER(5);

        // Null counts are treated as zero, so a file with no attribute statistics keeps its E
        // status.
        int attrDiffCount = (attrDiffCountN == null) ? 0 : attrDiffCountN.intValue();
        int attrFoCount = (attrFoCountN == null) ? 0 : attrFoCountN.intValue();
        int attrSoCount = (attrSoCountN == null) ? 0 : attrSoCountN.intValue();

        s_logger.log(Level.FINE,
                     "file name: " + fileName + " diff status: " + fileDiffStatus +
                     " attr diffs: " + attrDiffCount + " attrs first only: " +
                     attrFoCount + " attrs second only: " + attrSoCount,
                     new Object[] {});

        // If status is equal but there are attr diffs, we should set status to Different
        boolean hasAttrDiffs = (attrDiffCount > 0 || attrFoCount > 0 || attrSoCount > 0);
        // Any non-zero count makes the attribute status D. For example, counts 0, 1 and 0 give D,
        // and counts 0, 0 and 0 give E.
        String attrDiffStatus = (hasAttrDiffs ? "D" : "E");

        // The attribute-based status replaces only E; F, S and D are kept as the query returns
        // them.
        String evaluatedDiffStatus = fileDiffStatus.equals("E") ? attrDiffStatus : fileDiffStatus;
        // The String constructor also sets the location value from the status: S gives 1, F gives
        // 2 and anything else gives 3.
        FileDataRow row = new FileDataRow(fileName, configExtensionType, evaluatedDiffStatus);
        fileDataRows.add(row);


      }
    } catch (SQLException ex) {
      String errorMsg =
        "Failed to retrieve file (data source) info from comparison results.";
      s_logger.severe(errorMsg, ex);
      throw new SyncException(errorMsg,
                              "CCS_SYNC_ERROR_FailedToEvalFileExistance",
                              new String[] { CCSUtils.getExMsg(ex) }, ex);
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return fileDataRows;
  }



  /**
   * Retrieve the snapshot ids (container snapshot id in our case) of the 
   * (1st `first target` <==> 2nd `second target`) configurations.
   *
   * @param connection Database Connection
   * @param compDefId The comparison definition id
   * @param comparedTargetGuid The compared target guid (second target)
   * @param configExtensionType Config extension type  to compare
   * @return An Object array of 3 items: {ref snap id, compared snap id, ref saved snap id},
   * or null if nothing is found
   * @throws SyncException If the SQL query fails
   */
  public static Object[] getComparedSnapshotIds(OracleConnection connection, NUMBER compDefId, RAW comparedTargetGuid,
                                                String configExtensionType) throws SyncException {

    // Stays null when no row is found, so callers must check for null before indexing.
    Object[] result = null;

    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;

    // Selects valid results of one definition, second target and snapshot type, ordered by first
    // target, first saved guid and second target. Columns 3, 5 and 6 are read below.
    String sql =
      "SELECT NVL2(dr.first_saved_guid, 0, 1) AS is_latest_config,        dr.first_target_guid,        dr.first_saved_guid,        dr.second_target_guid,        rc.first_snapshot_guid,        rc.second_snapshot_guid   FROM EM_ECM_CMP_DEF_RSLT dr,        EM_ECM_CMP_RSLT_CI rc,        EM_ECM_CMP_RSLT_CCS rcc  WHERE dr.cmp_def_id = :pol1    AND dr.status = 'V'    AND dr.second_target_guid = :t1    AND rc.snapshot_type = :s1    AND rc.cmp_rslt_id = dr.cmp_rslt_id    AND rc.status = 'V'    AND rc.is_ccs = 1    AND rc.parent_table_name IS NULL    AND ( rcc.diff_type IN ('F', 'S', 'D')          OR          (             rcc.diff_type = 'E'             AND EXISTS(SELECT 1                          FROM EM_ECM_CMP_RSLT_CCS_PARSED rcp                         WHERE rcp.cmp_rslt_id      = rcc.cmp_rslt_id                           AND rcp.snapshot_type    = rcc.snapshot_type                           AND rcp.data_source_name = rcc.data_source_name)          )        )  ORDER BY dr.first_target_guid,        dr.first_saved_guid,        dr.second_target_guid,        rc.snapshot_type";
    try {

      stmt = (OraclePreparedStatement)connection.prepareStatement(sql);

      // The three named placeholders are bound by position, in the order they appear in the SQL.
      stmt.setNUMBER(1, compDefId);
      stmt.setRAW(2, comparedTargetGuid);
      stmt.setString(3, configExtensionType);

      s_logger.log(Level.FINE, "comp def ID:" + compDefId + " CE type:" + configExtensionType, new Object[] {});
      rs = (OracleResultSet)stmt.executeQuery();

      // Only the first row of the ordered result is used.
      if (rs.next()) {
        RAW referenceTargetSnapId = rs.getRAW(5);
        RAW comparedTargetSnapId = rs.getRAW(6);
        RAW referenceTargetSavedSnapId = rs.getRAW(3);
        // The array order is reference snapshot, compared snapshot, then reference saved snapshot
        // id, which may be null.
        result = new Object[]{referenceTargetSnapId, comparedTargetSnapId, referenceTargetSavedSnapId};
      }

    } catch (SQLException ex) {
      String errorMsg = "Failed to retrieve container snapshot info from comparison results.";
      s_logger.severe(errorMsg, ex);
      throw new SyncException(errorMsg, "CCS_SYNC_ERROR_FailedToEvalFileExistance", new String[]{CCSUtils.getExMsg(ex)}, ex);
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return result;
  }
  

  /**
   * Returns the unparsed CCS content for a specific file
   * @param connection Database connection
   * @param snapshotId1/2 The 2 snapshot ids to compare
   * @param fileName The file name whose contents to get
   * @return The array of file contents as per the snapshot ids
   */
  public static String [] getUnparsedCCSContent(OracleConnection connection, RAW snapshotId1, RAW snapshotId2, String fileName)
  {
    // Returns {contents in snapshot 1, contents in snapshot 2} for one file. A missing row or null
    // contents leaves an empty string in that slot. An SQLException is logged only at FINER, and
    // the strings gathered so far are returned.
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    String clob1 = "";
    String clob2 = "";
    
    // The named placeholders are filled by position: two snapshot ids, then the file name.
    String sql = "SELECT ecm_snapshot_id, contents   FROM EM_CCS_DATA_SOURCE  WHERE ecm_snapshot_id in (:s1, :s2)    AND data_source_name = :d1";

    try{
      stmt = (OraclePreparedStatement)connection.prepareStatement(sql);

      stmt.setRAW(1, snapshotId1);
      stmt.setRAW(2, snapshotId2);
      stmt.setString(3, fileName);

      rs = (OracleResultSet)stmt.executeQuery();

      while(rs.next()){
        RAW snapID = rs.getRAW(1);
        String clob = rs.getString(2);
        // Null contents are skipped so that the slot keeps its empty string.
        if(clob != null){
          // A row whose snapshot id equals snapshotId1 fills the first slot, and any other row
          // fills the second.
          if(snapID.equals(snapshotId1))
            clob1 = clob;
          else
            clob2 = clob;
        }
      }
    }catch(SQLException e){
      if (s_logger.isFinerEnabled())
        s_logger.finer("Error in getUnparsedCCSContent : ", e);
    }finally{
      JDBCUtil.close(stmt, rs);
    }
    
    return new String []{clob1, clob2};
  }

  /**
   * Return (1st) Target guid and name of Comparison defition given id
   * @param connection
   * @param compDefId Id or comparison definition
   * @return {targetGuid, targetName}
   */
  public static Object[] getSourceTargetInfo(OracleConnection connection, NUMBER compDefId)
  {
    // Returns {source target guid, source target name} of one comparison definition, or null when
    // no row is found or the query fails. The loop keeps the last row read.
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    Object[] info = null;

    String sql = "SELECT source_target_guid, source_target_name " +
                 "  FROM em_ecm_cmp_def " +
                 " WHERE cmp_def_id = ?";

    try{
      stmt = (OraclePreparedStatement)connection.prepareStatement(sql);

      stmt.setNUMBER(1, compDefId);

      rs = (OracleResultSet)stmt.executeQuery();

      while(rs.next()){
        RAW targetId = rs.getRAW(1);
        String targetName = rs.getString(2);
        info = new Object[]{targetId, targetName};
      }
    }catch(SQLException e){
      if (s_logger.isFinerEnabled())
        s_logger.finer("Error in getSourceTargetInfo : ", e);
    }finally{
      JDBCUtil.close(stmt, rs);
    }
    
    return info;
  }

  /**
   * Check if a provided Saved Configuration name is unique in the system
   * @param connection Database connection
   * @param savedConfigName Saved config name to check
   * @return True if unique, false otherwise
   */
  public static boolean isUniqueSavedConfigName(OracleConnection connection, String savedConfigName)
  {
    // Reports true only when the query succeeds and finds no saved configuration with that exact
    // name; if the query throws, the initial false is returned.
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    boolean isUnique = false;

    String sql = " SELECT name " +
                 "   FROM EM_ECM_SAVED_META_CONFIG " +
                 "  WHERE name = ? ";

    try{
      stmt = (OraclePreparedStatement)connection.prepareStatement(sql);

      stmt.setString(1, savedConfigName);

      rs = (OracleResultSet)stmt.executeQuery();

      // Any existing row with this name makes the result false.
      isUnique = !rs.next(); // our unique name returns no rows from the query
      
    }catch(SQLException e){
      if (s_logger.isFinerEnabled())
        s_logger.finer("Error in isUniqueSavedConfigName : ", e);
    }finally{
      JDBCUtil.close(stmt, rs);
    }
    
    return isUnique;
  }

  /**
   * Return the first target guid, name and type from the valid results of the comparison definition,
   * optionally limited to the given result ids
   * @param connection
   * @param compDefId Id or comparison definition
   * @param resultIds Comparison result ids to limit the query to, may be null or empty
   * @return {targetGuid, targetName, targetType}
   */
  public static Object[] getComparedTargetInfo(OracleConnection connection, NUMBER compDefId, List<Long> resultIds)
  {
    // Returns {first target guid, name, type} from valid results of the definition, or null when
    // nothing matches or the query fails. The loop keeps the last row read.
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    Object[] info = null;
    
    try{
      String query = 
      "   SELECT cdr.first_target_guid, " +
      "          cdr.first_target_name, " +
      "          cr.target_type " +
      "     FROM EM_ECM_CMP_DEF_RSLT cdr, " +
      "          EM_ECM_CMP_RSLT cr " +
      "    WHERE cdr.cmp_def_id  = ? " +
      "      AND cdr.cmp_rslt_id = cr.cmp_rslt_id " + 
      "      AND cdr.status = 'V' AND cr.status = 'V' ";
        // The IN clause is added only when result ids are given, so a null or empty list means
        // every valid result of the definition is considered.
        if (resultIds != null && !resultIds.isEmpty())
        {
          // The ids are written into the SQL text rather than bound. Each is a Long, so only the
          // digits of its decimal form appear.
          StringBuilder ids = new StringBuilder();
          for(Long resultId : resultIds){
            ids.append(resultId.toString()).append(",");
          }
          
          // Removes the trailing comma: for ids 7 and 9 the builder holds "7,9," and this leaves
          // "7,9".
          String idsCSV = ids.deleteCharAt(ids.length()-1).toString();
          // The base query ends with a space, so the appended AND clause joins onto it cleanly.
          query += "AND cr.cmp_rslt_id IN ("+idsCSV+")";
        }
        
        stmt = (OraclePreparedStatement)connection.prepareStatement(query);
        stmt.setNUMBER(1, compDefId);
        rs = (OracleResultSet)stmt.executeQuery();
        
        // Each row overwrites info, so with several matching results the one read last is
        // returned.
        while(rs.next()){
          RAW targetGuid = rs.getRAW(1);
          String targetName = rs.getString(2);
          String targetType = rs.getString(3);
          info = new Object[]{targetGuid, targetName, targetType};
        }  
    
    }catch(SQLException e){
      if (s_logger.isFinerEnabled())
        s_logger.finer("Error in getComparedTargetInfo : ", e);
    }finally{
      JDBCUtil.close(stmt, rs);
    }

    return info;
  }

  /**
 * A class to represent a row of details our client code may
 * need to deal with for a specific file, like file name, CE type, file status and so on.
 */
  public static class FileDataRow {  
    private String fileName;
    private String configExtensionType;
    private int fileLocationStatus;
    private String fileDiffStatus;
    private boolean isFileSelectedForSync;
    private String syncabilityCause;


    /**
     * Used by getDiffedFilesAndStatus, where the query has already computed the location value;
     * fileDiffStatus stays null.
     */
    public FileDataRow(String fileName, String configExtensionType, int fileLocationStatus) {
      this.fileName = fileName;
      this.configExtensionType = configExtensionType;
      this.fileLocationStatus = fileLocationStatus;
    }

    /**
     * fileDiffStatus must not be null because equals is called on it; the location value is
     * derived from it once, here, and later changes through setFileDiffStatus do not update it.
     */
    public FileDataRow(String fileName, String configExtensionType, String fileDiffStatus) {
      this.fileName = fileName;
      this.configExtensionType = configExtensionType;
      this.fileDiffStatus = fileDiffStatus;
      
      if(fileDiffStatus.equals("S"))
        this.fileLocationStatus = 1; // in the "1st only" flag, 1 is bitwise "00000001" and means "1st only"
      else if (fileDiffStatus.equals("F"))
        this.fileLocationStatus = 2; // in the "2nd only" flag, 2 is bitwise "00000010" and means "2nd only"
      else
        this.fileLocationStatus = 3; // bitwise "00000011" means both flags set - diff or equal
    }
  
    public void setFileName(String fileName) {
      this.fileName = fileName;
    }

    public String getFileName() {
      return fileName;
    }

    public void setFileDiffStatus(String fileDiffStatus) {
      this.fileDiffStatus = fileDiffStatus;
    }

    public String getFileDiffStatus() {
      return fileDiffStatus;
    }

    /**
     * Sets the location value directly, with no check against the diff status.
     */
    public void setFileLocationStatus(int fileLocationStatus) {
      this.fileLocationStatus = fileLocationStatus;
    }

    public int getFileLocationStatus() {
      return fileLocationStatus;
    }

    public void setConfigExtensionType(String configExtensionType) {
      this.configExtensionType = configExtensionType;
    }

    public String getConfigExtensionType() {
      return configExtensionType;
    }

    /**
     * Marks whether this file is part of the sync; it is false until set.
     */
    public void setFileSelectedForSync(boolean isFileSelectedForSync) {
      this.isFileSelectedForSync = isFileSelectedForSync;
    }

    public boolean isFileSelectedForSync() {
      return isFileSelectedForSync;
    }

    /**
     * Stores a free-text cause alongside the row; nothing in this class reads it back except its
     * getter.
     */
    public void setSyncabilityCause(String cause) {
      this.syncabilityCause = cause;
    }

    public String getSyncabilityCause() {
      return syncabilityCause;
    }
  }
}
