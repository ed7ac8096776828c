/*
 * Loads a JVM configuration snapshot into the repository in three steps: a pre-load PL/SQL
 * callback that opens a snapshot, direct inserts of name/value rows keyed by that snapshot's id,
 * and a post-load callback that finishes it. updateTargetConfig drives the sequence: it resolves
 * the target GUID from name and type, calls executePreLoad, inserts the supplemental data into one
 * of two ECM tables, then calls executePostLoad. Both callbacks exchange arrays of name/value
 * pairs of the database type SMP_EMD_NVPAIR_ARRAY, and the pre-load output array is passed back
 * unchanged to the post-load call. Each step reads the connection's auto-commit setting, turns it
 * off around its own work, commits, and sets it back in a finally block.
 */
package oracle.sysman.e2e.model.ad4j.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.common.JamConException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class JvmdTargetConfigLoader {
    private static Ad4jLogger s_logger = Ad4jLogger.getInstance(JvmdTargetConfigLoader.class);

    // EM ECM post-load callback
    private static final String EXECUTE_POSTLOAD_PROC = "BEGIN ECM_REPOSCOLL.POSTLOAD_CALLBACK(?, ?); END;";
   
    // EM ECM ATTRIBUTE NAMES
    private static final String VERSION_ATTR = "VERSION";
    private static final String EMDURL_ATTR = "EMD_URL";
    private static final String TARGET_GUID_ATTR = "TARGET_GUID";
    private static final String COLL_TS_ATTR = "COLLECTION_TIMESTAMP";
    private static final String COLL_NAME_ATTR  = "COLLECTION_NAME";
    private static final String ECM_SNAPSHOT_ID_ATTR = "ECM_SNAPSHOT_ID";
    private static final String CONF_METADT_VER_ATTR = "CONFIG_METADATA_VERSION";
    private static final String SMP_EMD_NVPAIR_ARRAY = "SMP_EMD_NVPAIR_ARRAY";
    private static final String ECM_TABLE_NAME = "ECM_TABLE_NAME";
    private static final String DATA_COLLECTION_TYPE = "DATA_COLLECTION_TYPE";
    private static final String CURRENT_SNAPSHOT_ID = "CURRENT_SNAPSHOT_ID";
    private static final String REGISTERED_METADATA_VER = "REGISTERED_METADATA_VER";
    private static final String IS_CCS = "IS_CCS";
    /**
     * Compared with the collection name rather than with a pair name, so its lower case matters;
     * only for this collection does post-load read target name, type and CCR mode from the
     * pre-load output.
     */
    private static final String HOST_CONFIG_SNAP_TYPE = "ll_host_config";
    private static final String IS_CCR_MODE = "IS_CCR_MODE";
    
    /**
     * Finds a row only when the hex snapshot id names a gc$ecm_gen_snapshot row flagged current
     * with 'T'; post-load does nothing otherwise.
     */
    private static final String transientSnapshotExists =
            "SELECT 1 FROM gc$ecm_gen_snapshot WHERE snapshot_guid = HEXTORAW(?) AND is_current = 'T'";

    /**
     * Opens a snapshot through PRELOAD_CALLBACK and returns the callback's output pairs, with
     * names trimmed and upper-cased. Returns null if auto-commit cannot be switched off. SQL
     * errors are rethrown after the finally block closes the statement and resets auto-commit.
     */
    public static String[][] executePreLoad(Connection conn, String targetGuid, String collectionName,
            String timestamp, String emdURLString, String version, String configMetadataVer,
            boolean isEmpty, HashMap<String, String> supData) throws SQLException {
        String transientSnapId = null;
        String currentSnapId = null;
        String registeredMetadataVer = null;
        // Starts as the caller's version and is replaced, for logging only, when pre-load reports
        // a CCS collection.
        String uploadedConfigVer = configMetadataVer;
        String isCcs = null;
        OracleCallableStatement cStmt = null;
        String[][] nvPairArrayPreLoadOut = null;

        s_logger.debug("executePreLoad for " + (isEmpty?"empty ":"")
                + "collectionName: " + collectionName
                + "\nsupData: " + supData.toString());

        // Defaults to true, so if getAutoCommit itself fails, the finally block switches
        // auto-commit on.
        boolean autoCommitFlag = true;
        try {
            ArrayDescriptor nvArrayDesc = ArrayDescriptor.createDescriptor(SMP_EMD_NVPAIR_ARRAY, conn);

            // Six fixed pairs, one more for an empty collection, then one per supplemental entry.
            // For example, three entries with isEmpty false give 9 rows, and an empty map with
            // isEmpty true gives 7. The size must match the pairs written below.
            String[][] nvPairArray = new String[6 + (isEmpty?1:0) + supData.size()][2];
            int j = 0;
            nvPairArray[j][0] = TARGET_GUID_ATTR; nvPairArray[j++][1] = targetGuid;
            nvPairArray[j][0] = COLL_NAME_ATTR ; nvPairArray[j++][1] = collectionName;
            nvPairArray[j][0] = COLL_TS_ATTR ; nvPairArray[j++][1] = timestamp;
            nvPairArray[j][0] = EMDURL_ATTR ; nvPairArray[j++][1] = emdURLString;
            nvPairArray[j][0] = VERSION_ATTR ; nvPairArray[j++][1] = version;
            nvPairArray[j][0] = CONF_METADT_VER_ATTR; nvPairArray[j++][1] = uploadedConfigVer;

            if (isEmpty) {
                // Mark as a no-change collection since this is an empty collection
                nvPairArray[j][0] = DATA_COLLECTION_TYPE ; nvPairArray[j++][1] = "NO_CHANGE_COLLECTION";
            }

            // append the remaining supplemental data to the nvPairArray as nvpairs
            for (Map.Entry<String, String> e : supData.entrySet()) {
                nvPairArray[j][0] = e.getKey();
                nvPairArray[j++][1] = e.getValue();
            }

            // Wraps the two-column string array as the database collection type, one element per
            // row.
            ARRAY nvArrayObj = new ARRAY(nvArrayDesc, conn, nvPairArray);
            
            try {
                // Auto-commit is read and disabled only after the array is built, and the saved
                // value is what the finally block sets back.
                autoCommitFlag = conn.getAutoCommit();
                conn.setAutoCommit(false);
            } catch (SQLException s) {
                s_logger.warn("caught SQLException in conn.setAutoCommit(false) before calling EM API", s);
                // Returning null here still runs the finally block, which sets the saved flag
                // back.
                return null;
            }

            cStmt = (OracleCallableStatement) conn.prepareCall("BEGIN ECM_REPOSCOLL.PRELOAD_CALLBACK(?, ?); END;");
            cStmt.setARRAY(1, nvArrayObj);
            // The second parameter returns the callback's own name/value array, which is read back
            // after the commit.
            cStmt.registerOutParameter(2, Types.ARRAY, SMP_EMD_NVPAIR_ARRAY);
            cStmt.execute();
            // Commits the callback's work before the out array is read; the rows inserted later by
            // updateTargetConfig use an id taken from this output.
            conn.commit();
            ARRAY nvArrayObjOut = (ARRAY) cStmt.getARRAY(2);

            Datum[] structArray = nvArrayObjOut.getOracleArray();

            nvPairArrayPreLoadOut = new String[structArray.length][];

            for (j = 0; j < nvPairArrayPreLoadOut.length; j++) {
                nvPairArrayPreLoadOut[j] = new String[2];
                Object[] objArray = ((STRUCT) structArray[j]).getAttributes();
                // Names are trimmed and upper-cased so they match the upper-case constants here
                // and in executePostLoad; values are kept as returned.
                nvPairArrayPreLoadOut[j][0] = ((String)objArray[0]).trim().toUpperCase(Locale.getDefault());
                nvPairArrayPreLoadOut[j][1] = (String)objArray[1];
                // These matches and the snapshot ids below feed only the log lines after the loop;
                // the returned array is not altered by them.
                if (REGISTERED_METADATA_VER.equals(nvPairArrayPreLoadOut[j][0])){
                    registeredMetadataVer = nvPairArrayPreLoadOut[j][1];
                } else if (IS_CCS.equals(nvPairArrayPreLoadOut[j][0])){
                    isCcs = nvPairArrayPreLoadOut[j][1];
                }
                if (ECM_SNAPSHOT_ID_ATTR.equals(nvPairArrayPreLoadOut[j][0])) {
                    transientSnapId = nvPairArrayPreLoadOut[j][1];
                } else if (CURRENT_SNAPSHOT_ID.equals(nvPairArrayPreLoadOut[j][0])) {
                    currentSnapId = nvPairArrayPreLoadOut[j][1];
                }
            }
            
            // For CCS collections the uploaded config metadata version comes from the supplemental data

            if ("1".equals(isCcs)){
                // Only the logged "uploaded" version changes; the pre-load call has already been
                // made with the caller's version.
                uploadedConfigVer = supData.get(CONF_METADT_VER_ATTR);
            }

            s_logger.info("executePreLoad results:"
                        + "\ntransientSnapId       : " + transientSnapId
                        + "\ncurrentSnapId         : " + currentSnapId
                        + "\nregisteredMetadataVer : " + registeredMetadataVer
                        + "\nisCcs                 : " + isCcs);
            
            s_logger.info("Config metadata version info: " 
                        + "\nregistered       : " + registeredMetadataVer
                        + "\nuploaded         : " + uploadedConfigVer
                        + "\ncollectionName   : " + collectionName 
                        + "\ntargetGuid       : " + targetGuid);

        } catch (SQLException e) {
            
            int errorCode = e.getErrorCode();
            // This code is logged as config metadata not found; every SQL error, this one
            // included, is rethrown to the caller.
            if ((1403 == errorCode)) {
                s_logger.warn("executePreLoad: Config metadata not found: " 
                            + "\ncollectionName   : " + collectionName 
                            + "\ntargetGuid       : " + targetGuid);
            }
            throw e;

        } finally {
            JDBCUtil.close(cStmt);
            try {
                conn.setAutoCommit(autoCommitFlag);
            } catch (SQLException e) {
                s_logger.warn("SQLException trying to revert AutoCommit", e);
            }
        }
        return nvPairArrayPreLoadOut;
    }
        
    /**
     * Finishes the snapshot through POSTLOAD_CALLBACK, sending new pairs along with the pre-load
     * output unchanged. Does nothing if the snapshot is not current, and only warns if no table
     * names remain after de-duplication. Errors inside the main block are logged and rethrown.
     */
    public static void executePostLoad(Connection conn, String targetGuid, String collectionName,
            String timestamp, String emdURLString, String version, String configMetadataVer,
            String snapshotId, ArrayList<String> listMetricGuids, ArrayList<String> listTableNames,
            boolean[] arrayNoPrevious, HashMap<String, String> supData, String[][] nvPairArrayPreLoadOut)
                throws Exception {

        // Checked before anything else, so a missing or no-longer-current snapshot returns without
        // touching auto-commit.
        if (! foundTransientSnapshot(conn, snapshotId)) {
            s_logger.warn("Transient snapshot " + snapshotId
                        + " not found, nothing to postLoad for target/collection = "
                        + targetGuid + "/" + collectionName);
            return;
        }

        ArrayDescriptor nvArrayDesc = ArrayDescriptor.createDescriptor(SMP_EMD_NVPAIR_ARRAY, conn);
        OracleCallableStatement cStmt = null;
        String transientSnapId = null;
        String currentSnapId = null;
        String registeredMetadataVer = null;
        String isCcs = null;
        String targetName = null;
        String targetType = null;
        String isCcrMode = null;

        s_logger.info("executePostLoad for collectionName " + collectionName);
        
        // Relies on names already upper-cased by executePreLoad. Target name, type and CCR mode
        // are picked up only for the host config collection, and the first four values serve the
        // log line below.
        for (String[] nvpair: nvPairArrayPreLoadOut) {
            if (ECM_SNAPSHOT_ID_ATTR.equals(nvpair[0])) {
                transientSnapId = nvpair[1];
            } else if (CURRENT_SNAPSHOT_ID.equals(nvpair[0])) {
                currentSnapId = nvpair[1];
            } else if (REGISTERED_METADATA_VER.equals(nvpair[0])) {
                registeredMetadataVer = nvpair[1];
            } else if (IS_CCS.equals(nvpair[0])) {
                isCcs = nvpair[1];
            } else if (HOST_CONFIG_SNAP_TYPE.equals(collectionName)) {
                if ("TARGET_NAME".equals(nvpair[0])) {
                    targetName = nvpair[1];
                } else if ("TARGET_TYPE".equals(nvpair[0])) {
                    targetType = nvpair[1];
                } else if (IS_CCR_MODE.equals(nvpair[0])) {
                    isCcrMode = nvpair[1];
                }
            }
        }

        s_logger.info("executePostLoad input:"
                + "\ntransientSnapId       : " + transientSnapId
                + "\ncurrentSnapId         : " + currentSnapId
                + "\nregisteredMetadataVer : " + registeredMetadataVer
                + "\nisCcs                 : " + isCcs);


        // Runs outside the try block, so a failure here reaches the caller without the warning
        // below and before auto-commit is touched.
        ArrayList<String> dedupedListTableNames = dedupedTableNameList(conn, listTableNames,
                listMetricGuids);

        // Stays true on the branch that finds no table names, so the finally block then sets
        // auto-commit on.
        boolean autoCommitFlag = true;
        try {

            if (null != dedupedListTableNames && 0 < dedupedListTableNames.size()) {
                List<String> ccsTableNames = new ArrayList<String>();
                
                // Seven fixed pairs plus one per supplemental entry, table name and CCS table.
                // ccsTableNames is always empty here, so, for example, two tables and three
                // entries give 12 rows.
                String[][] nvPairArray = new String[7 + supData.size() + dedupedListTableNames.size() + ccsTableNames.size()][2];

                int j = 0;
                nvPairArray[j][0] = TARGET_GUID_ATTR; nvPairArray[j++][1] = targetGuid;
                nvPairArray[j][0] = COLL_NAME_ATTR ; nvPairArray[j++][1] = collectionName;
                nvPairArray[j][0] = COLL_TS_ATTR ; nvPairArray[j++][1] = timestamp;
                nvPairArray[j][0] = EMDURL_ATTR ; nvPairArray[j++][1] = emdURLString;
                nvPairArray[j][0] = VERSION_ATTR ; nvPairArray[j++][1] = version;
                nvPairArray[j][0] = CONF_METADT_VER_ATTR; nvPairArray[j++][1] = configMetadataVer;
                nvPairArray[j][0] = DATA_COLLECTION_TYPE ; nvPairArray[j++][1] = "PARTIAL_COLLECTION";

                // if any arrayNoPrevious element is true, full collection for all metrics
                for (boolean fullMetricCollection: arrayNoPrevious) {
                    if (fullMetricCollection) {
                        // After the seven fixed pairs j is 7, so j - 1 is the DATA_COLLECTION_TYPE
                        // slot; a single true flag switches it from PARTIAL to FULL.
                        nvPairArray[j - 1][1] = "FULL_COLLECTION";
                        break;
                    }
                }

                // append the ECM table names storage information
                int k;
                for (k = 0; k < dedupedListTableNames.size(); k++) {
                    // Keys are numbered from zero in list order: ECM_TABLE_NAME0, ECM_TABLE_NAME1,
                    // and so on.
                    nvPairArray[j][0] = ECM_TABLE_NAME + k;
                    nvPairArray[j++][1] = dedupedListTableNames.get(k);
                }

                // append the ECM table to store the CCS properties
                for (int m = 0; m < ccsTableNames.size(); m++) {
                    // Continues the numbering from k so CCS table keys never clash with storage
                    // table keys.
                    nvPairArray[j][0] = ECM_TABLE_NAME + k++;
                    nvPairArray[j++][1] = ccsTableNames.get(m);
                }

                // append the remaining supplemental data to the nvPairArray as nvpairs
                for (Map.Entry<String, String> e : supData.entrySet()) {
                    nvPairArray[j][0] = e.getKey();
                    nvPairArray[j++][1] = e.getValue();
                }

                ARRAY nvArrayObj = new ARRAY(nvArrayDesc, conn, nvPairArray);

                // Output argument nvPairArrayPreLoadOut was already a nvPair array of strings.
                ARRAY nvArrayObjPreLoadOut = new ARRAY(nvArrayDesc, conn, nvPairArrayPreLoadOut);
                
                // Auto-commit is switched off only once both arrays are built; returning on
                // failure still runs the finally block.
                try {
                    autoCommitFlag = conn.getAutoCommit();
                    conn.setAutoCommit(false);
                } catch (SQLException s) {
                    s_logger.warn("caught SQLException in conn.setAutoCommit(false) before calling EM API", s);
                    return;
                }

                cStmt = (OracleCallableStatement) conn.prepareCall(EXECUTE_POSTLOAD_PROC);
                cStmt.setARRAY(1, nvArrayObj);
                cStmt.setARRAY(2, nvArrayObjPreLoadOut);

                cStmt.execute();
                // Makes the callback's work durable before the finally block sets auto-commit
                // back.
                conn.commit();
                return;
            } else {
                s_logger.warn("Warning: executePostLoad called when no config changed:"
                    + "\nTarget Id       : " + targetGuid
                    + "\nCollection Name : " + collectionName
                    + "\nAgent Url       : " + emdURLString
                    + "\nversion         : " + version
                    + "\nmetadata version: " + configMetadataVer
                    + "\nlistTableNames  : " + (null==listTableNames ? "null" : "empty"));
                return;
            }
        } catch (Exception e) {
            // Covers failures in building the arrays and in running the callback; the exception is
            // rethrown once the finally block has run.
            s_logger.warn("Error in executePostLoad, will request that next collection be full", e);
            throw (e);

        } finally {
            JDBCUtil.close(cStmt);
            
            try {
                conn.setAutoCommit(autoCommitFlag);
            } catch (SQLException e) {
                s_logger.warn("SQLException trying to revert AutoCommit", e);
            }    
        }
    }

    /**
     * Sets auto-commit to the given value, logging rather than throwing on failure, so each early
     * return in updateTargetConfig can reset it in one call.
     */
    private static void restoreAutoCommit(Connection conn, boolean autoCommit) {
        try {
            conn.setAutoCommit(autoCommit);
        } catch (SQLException s) {
            s_logger.warn("SQLException trying to revert AutoCommit", s);
        }
    }

    /**
     * Returns true when the query yields at least one row; the statement and result set are closed
     * whether it succeeds or fails.
     */
    private static boolean foundTransientSnapshot(Connection conn, String snapshotId) throws SQLException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt = conn.prepareStatement(transientSnapshotExists);
            // Bound as a hex string, which the query converts with HEXTORAW before comparing with
            // snapshot_guid.
            pstmt.setString(1, snapshotId);
            rs = pstmt.executeQuery();
            return rs.next();

        } catch (SQLException e) {
            throw e;

        } finally {
            JDBCUtil.close(pstmt, rs);
        }
    }

    // Removes duplicate storage table names from the list, but only when none of the
    // snapshot's metric groups are marked incremental; otherwise the list is returned as is.
    private static ArrayList<String> dedupedTableNameList(Connection conn, ArrayList<String> listTableNames,
                                                            ArrayList<String> listMetricGuids) throws SQLException {
        // Yields a row only if at least one listed metric group has a non-null is_incremental; the
        // GUIDs are bound as one collection and unnested with TABLE().
        final String queryIncremental = "SELECT 1 /* some metrics incremental */ FROM dual WHERE EXISTS "
                + " (SELECT 1 "
                + "  FROM gc_metric_groups m, "
                + "  TABLE(:mgs) mg "
                + "  WHERE m.metric_group_guid = mg.column_value "
                + "  AND m.is_incremental IS NOT NULL)";
        
        // Only the query result can set this to false, and only false leads to removing
        // duplicates.
        boolean someMetricsIncremental = true;
        ArrayList<String> dedupedTableNameList = null;
        
        // listTableNames must be non-null, because the HashSet constructor throws on null. A set
        // the same size as the list means no duplicates; for example, [A, B, A] gives a set of 2
        // against a list of 3, so the incremental check runs.
        HashSet<String> hs = new HashSet<String>(listTableNames);

        if (hs.size() == listTableNames.size()) {
            // The caller's list object itself is returned, not a copy.
            dedupedTableNameList = listTableNames;

        } else {
            // check whether any of the snapshot's metric groups are incremental, binding the GUIDs as an array
            String mgArray[] = new String[listMetricGuids.size()];
            PreparedStatement pstmt = null;
            ResultSet rs = null;

            try {
                int j = 0;
                for (String g: listMetricGuids) {
                    mgArray[j++] = g;
                }

                // GUID_ARRAY is the database collection type bound to the statement's single :mgs
                // placeholder as parameter 1.
                ArrayDescriptor mgArrayDesc = ArrayDescriptor.createDescriptor("GUID_ARRAY", conn);
                ARRAY mgArrayObj = new ARRAY(mgArrayDesc, conn, mgArray);
                pstmt = conn.prepareStatement(queryIncremental);
                pstmt.setArray(1, mgArrayObj);
                rs = pstmt.executeQuery();
                someMetricsIncremental = rs.next();
            } catch (SQLException e) {
                throw e;

            } finally {
                JDBCUtil.close(pstmt, rs);
            }

            if (! someMetricsIncremental) {
                // Built from the set, so the order of names can differ from the input; for
                // example, [A, B, A] becomes A and B in set iteration order.
                dedupedTableNameList = new ArrayList<String>(hs.size());
                dedupedTableNameList.addAll(hs);
                s_logger.info("All of this snapshot's metrics should be \"incremental\" but are not, " 
                            + "\nremoved duplicates from table name list: "
                            + "\nlistTableNames = " + listTableNames
                            + "\ndedupedTableNameList = " + dedupedTableNameList.toString());

            } else {
                // When any metric group is incremental, duplicates are kept and only logged.
                dedupedTableNameList = listTableNames;
                s_logger.info("Multiple metrics destined for the same table, for the same snapshot type, "
                            + "is not supported - the list of storage tables for this snapshot's metrics"
                            + " follows: \nlistTableNames = " + listTableNames.toString());
            }
        }
        return dedupedTableNameList;
    }
    
    /**
     * Loads supplemental data as one snapshot for the target named by targetName and targetType,
     * writing to the env table when isEnvData is set. Every failure is logged and ends the method
     * without throwing. Null or empty supData runs only the pre-load, flagged as no change.
     */
    void updateTargetConfig(Connection conn, String targetType, String targetName, HashMap<String, String> supData, String timeStamp, boolean isEnvData) {
        String tableName = isEnvData ? "MGMT_JVM_ENV_CONFIG_ECM" : "MGMT_JVM_CONFIG_ECM";
        String targetGUID = null;
        boolean isEmpty = false;
        String configMetaVer = "1.0";
        String version = "1.0";
        String id = null;
        String sql = null;
        String[][] nvPairArrayPreLoadOut = null;
        String collectionName = "jvmdconfig";
        // A true flag makes executePostLoad send FULL_COLLECTION, so this load is always sent as
        // full.
        boolean [] arrayNoPrevious = {true, true};

        // disable autoCommit and restore it after the pre-load call
        boolean orgnAutoCommitVal = true;
        // This saved value is what each early return and the pre-load finally block set back.
        try {
            orgnAutoCommitVal = conn.getAutoCommit();
            conn.setAutoCommit(false);
        } catch (SQLException s) {
            s_logger.warn("caught SQLException in conn.setAutoCommit(false) before callingEM API", s);
        }

        // A null map is swapped for an empty one because executePreLoad calls size and toString on
        // it.
        if ( (null == supData) || (0 == supData.size()) ) {
            isEmpty = true;
            if (null == supData) {
                supData = new HashMap<String, String>();
            }
        }
        try {
            // Only checks that the string starts with a date in this pattern. The parsed value is
            // discarded, DateFormat.parse ignores trailing text, and SimpleDateFormat is lenient
            // by default.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            dateFormat.parse(timeStamp);
        } catch (ParseException pe) {
            s_logger.warn("Wrong timestamp format", pe);
            restoreAutoCommit(conn, orgnAutoCommitVal);
            return;
        }

        try{
            Vector dbdata = new Vector();
            String[] bindvars = new String[2];
            bindvars[0] = targetName;
            bindvars[1] = targetType;
            // Binds the name, then the type, to the two placeholders; the first element of dbdata,
            // if any, is taken as the GUID.
            DbDAL.getDBData ("adminDB","select target_guid from mgmt_targets where target_name = ? and target_type = ? ",dbdata,bindvars);

            if ( (dbdata.size() > 0) && (dbdata.elementAt(0) != null) ) {
                targetGUID = (String) dbdata.elementAt(0);
            }
        } catch (SQLException e){
            s_logger.warn("SQLException obtaining GUID for target " + targetName + " of type " + targetType);
            restoreAutoCommit(conn, orgnAutoCommitVal);
            return;
        } catch (JamConException e){
            s_logger.warn("JamConException obtaining GUID for target " + targetName + " of type " + targetType);
            restoreAutoCommit(conn, orgnAutoCommitVal);
            return;
        }

        // No matching target, or a null first value, ends the load before any callback runs.
        if (targetGUID == null) {
            s_logger.warn("Target Guid is null");
            restoreAutoCommit(conn, orgnAutoCommitVal);
            return;
        }

        // Both lists hold just the table name; with one entry, the de-duplication in
        // executePostLoad finds no duplicates and never runs its incremental query.
        ArrayList<String> metricGuidList = new ArrayList<String>(Arrays.asList(tableName));
        ArrayList<String> tableNameList = new ArrayList<String>(Arrays.asList (tableName));

        try {
            // A failure here is logged and ends the load. A null result still leads to the insert
            // block, where id stays null and hexString2Bytes(null) fails into the rollback branch.
            nvPairArrayPreLoadOut = executePreLoad(conn, targetGUID, collectionName, timeStamp, null, version, configMetaVer, isEmpty, supData);
        } catch (Exception e) {
            s_logger.warn("Exception in executePreLoad", e);
            // The finally block below still sets auto-commit back on this return.
            return;
        } finally{
            try {
                conn.setAutoCommit(orgnAutoCommitVal);
            } catch (SQLException s) {
                s_logger.warn("caught SQLException in conn.setAutoCommit(true) after callingEM API", s);
            }
        }
        
        // Empty collections stop after the pre-load: no rows are inserted and no post-load runs.
        if(!isEmpty)
        {
            // Takes the value of the first returned pair, whatever its name, as the snapshot id
            // for the inserts and for post-load.
            if(nvPairArrayPreLoadOut != null && nvPairArrayPreLoadOut.length > 0)
                id = nvPairArrayPreLoadOut[0][1];
            
            sql = "INSERT INTO " + tableName + " (ECM_SNAPSHOT_ID, CONFIGNAME, CONFIGVALUE) VALUES (?, ?, ?)";
            
            PreparedStatement stmt = null;
            boolean autoCommitFlag = true;
            try {
                // Converts the hex id into the raw bytes bound to ECM_SNAPSHOT_ID in every
                // inserted row.
                byte[] rawdata = RAW.hexString2Bytes(id);
                autoCommitFlag = conn.getAutoCommit();
                conn.setAutoCommit(false);
                stmt = conn.prepareStatement(sql);
                // One batched row per supplemental entry: the same snapshot id, the key as
                // CONFIGNAME and its value as CONFIGVALUE.
                for ( Object k : supData.keySet() ){
                    stmt.setBytes(1, rawdata);
                    stmt.setString(2, (String)k);
                    stmt.setString(3, supData.get(k));
                    stmt.addBatch();
                }
                // supData is non-empty on this path because isEmpty is false, so the batch runs
                // and commits.
                if(supData.size() > 0)
                {
                    stmt.executeBatch();
                    conn.commit();
                }
            } catch (Exception e) {
                s_logger.warn("updateTargetConfig: Failed to insert configuration to JVM Configuration table", e); 
                try {
                    // Rolls back any partly applied batch; post-load is then skipped by the return
                    // below.
                    conn.rollback();
                } catch (Exception e1) {
                    s_logger.warn(e1.getMessage(), e1);
                }
                return;
            } finally {
                JDBCUtil.close(stmt);
                try {
                    // Sets back the value read just before the inserts.
                    conn.setAutoCommit(autoCommitFlag);
                } catch (SQLException e) {
                    s_logger.warn("SQLException trying to revert AutoCommit", e);
                }
            }        
            
            try {
                // Passes the pre-load output back unchanged and passes id as the snapshot id that
                // post-load checks with its current-snapshot query.
                executePostLoad(conn, targetGUID, collectionName, timeStamp, null, version, configMetaVer, id, metricGuidList, tableNameList, arrayNoPrevious, supData, nvPairArrayPreLoadOut);
            } catch (Exception e) {
                // Post-load errors end the method here; the inserted rows are already committed.
                s_logger.warn("Exception in executePostLoad", e);
                return;

            }    
        }
    }
}
