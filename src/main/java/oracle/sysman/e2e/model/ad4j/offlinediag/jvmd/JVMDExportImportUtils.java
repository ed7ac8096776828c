/*
 * Moves JVM diagnostics data between live monitoring tables, per-trace history tables (snapshots)
 * and offline trace files. Three snapshot methods each build an ordered bind list and run a fixed
 * chain of insert helpers: create from monitoring data, copy from another snapshot, and update
 * from another snapshot. Every helper concatenates one INSERT ... SELECT, optionally followed by a
 * MINUS that drops rows the target trace already holds, and runs it through DbDAL on the caller's
 * connection; the caller then commits once, or rolls back and rethrows. The import path unzips an
 * archive, splits each line on the character with code 30, writes rows in committed batches of
 * 250, and finishes with lock updates and the trace header row. Stack line hashes get revision
 * numbers from getHashRev, which reports an already stored stack through the static
 * skipThreadStack flag that the import loop reads right after each call.
 */
package oracle.sysman.e2e.model.ad4j.offlinediag.jvmd;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.e2e.model.ad4j.common.JamConException;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.util.JVMDConstants;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticCollectionUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Holds only static members. Its one piece of mutable shared state is the skipThreadStack flag, so
 * stack-hash handling in importTraceToDB relies on no other getHashRev call running between its
 * own call and the flag check that follows it.
 */
public class JVMDExportImportUtils {
    /**
     * Upper bound on the database name read from a summary row. importTraceToDB logs a longer name
     * and stores "Not Defined" instead. For example, a 41-character name is replaced, while a name
     * of exactly 40 characters is kept.
     */
    public static final int MAX_DB_NAME_LENGTH = 40;

    private final static int SAMPLE_BUCKET_WIDTH = 30;

    /**
     * Works as an out-parameter of getHashRev. importTraceToDB clears it before each call.
     * getHashRev sets it only when a stack with the same hash, length and depth is already stored
     * in jam_linehash_sum, which tells the caller to drop every remaining row of that stack.
     */
    private static boolean skipThreadStack = false;
    private static final Logger m_log = Logger.getLogger(JVMDExportImportUtils.class.getName());
    public static final int POLL_LOWER_RANGE = 100;
    /**
     * Appended to queries whose earlier binds are millisecond times. poll_id is compared with the
     * times divided by 1000, widened by 100 below the start and by 1 above the end, so each use
     * needs the start and end bound once more. Example: start 1000000 and end 1060000 give poll_id
     * between 900 and 1061.
     */
    public static final String POLL_PREDICATE = " and poll_id between (?/1000-100) and (?/1000 + 1) ";

    /**
     * Field separator for every offline trace file line parsed by importTraceToDB. rowchar wraps
     * it as a one-character string for StringTokenizer.
     */
    static char JAMEOROW = 30;
    /**
     * Delimiter passed to every StringTokenizer here, with returnDelims false. Adjacent separators
     * therefore count as one and never produce an empty token, so the equals("") checks in the
     * parsers only match fields that trim down to nothing.
     */
    static String rowchar = new String(new char[] { JAMEOROW });
    /**
     * Bound in two stages by importTraceToDB. Parameters 1 to 5 (hash, revision, length, state,
     * depth) are set on the first row of a new stack. Parameters 6 to 9 (udepth, method, file,
     * line) are set for each frame whose user depth is 0, and that row is executed at once.
     */
    static String insHashSum = "insert into jam_linehash_sum(hashvalue, revnum, length,\n"
            + "state, depth, udepth, method_name, file_name, line_no)\n" + "values(?, ?, ?, ?, ?, ?, ?, ?, ?)";
    /**
     * One row per stored stack frame, tying a line hash and revision to a frame depth, a user
     * depth and a method id. importTraceToDB batches these rows and flushes them every 250.
     */
    static String insHashNorm = "insert into jam_linehash_norm(hashvalue, revnum, depth, udepth,\n"
            + "method_id) values(?, ?, ?, ?, ?)";
    /**
     * method_hash is the plain concatenation of method name, file name and line number, the same
     * key that qryMethodId searches. For example, run, Main.java and 42 give runMain.java42.
     */
    static String insMethod = "insert into jam_method(method_id, method_name, file_name, line_no, method_hash) \n"
            + "values(?, ?, ?, ?, ?)";
    static String qryMethodId = "select method_id from jam_method where method_hash=?";
    /**
     * Supplies a fresh method_id when the concatenated key is not yet in jam_method.
     */
    static String qryNextId = "select jam_method_s.nextval from dual";
    /**
     * Always returns one aggregate row. getHashRev reads column 0 as the row count and column 1 as
     * the highest revision. Columns 2 and 3 are compared as length and depth only when exactly one
     * row exists, and column 7 is the last update time.
     */
    static String qryHashSum = "select count(*), max(revnum), max(length), max(depth), max(method_name),\n"
            + " max(file_name), max(line_no), max(last_update_ts) from jam_linehash_sum\n"
            + " where hashvalue = ?";
    /**
     * Finds the stored revision whose length and depth match exactly. getHashRev uses it when
     * several revisions of a hash exist, reading column 0 as revnum and column 4 as the last
     * update time.
     */
    static String qryHashRow = "select revnum, method_name, file_name, line_no, last_update_ts\n"
            + " from jam_linehash_sum where hashvalue = ? and length = ? and depth = ?";

    /**
     * Refreshes the timestamp of a matched stack summary. updateHashSumTime runs it only when the
     * stored time is missing or older than the configured interval, so a stack seen on every
     * import does not rewrite its row each time.
     */
    static String updateHashTimeSql = "update jam_linehash_sum set LAST_UPDATE_TS =\n"
            + " systimestamp where hashvalue = ? and length = ? and depth = ?";

    static String ClassNameFromLockHash = "SELECT jam_classnamehash \n" + "FROM jam_classnamehash WHERE hash = ?";

    private static final String JTS_SAMPLE_DATA = "select sample_no,thread_name,user_name,request_name,user_host,thread_id, \n"
            + "method_name,file_name,line_no,state,dbname,sql_id,sql_hash,db_wait_state, \n"
            + "  sample_time,ecid, \n"
            + "rid,parent_rid,request_start,type, root_request, \n"
            + "server_name,linehash, linehashrev, \n"
            + "user_id, session_id, \n"
            + " lock_held, lock_waiting, HOST_PORT_SID_SERVICE, \n"
            + " sql_exec_start,SCHEMANAME, DB_SESSION_ID, cpu_utilization, mem_allocation, b.depth \n"
            + "from jam_thread_samples \n"
            + "left outer join \n"
            + "(select depth,  hashvalue, revnum from jam_linehash_norm where udepth=0 ) \n"
            + "b on \n"
            + "(b.hashvalue = jam_thread_samples.linehash and b.revnum = jam_thread_samples.linehashrev) \n"
            + "where jvm_id = ? and sample_no between  ? and ? " + POLL_PREDICATE;

    /**
     * Used by insertJamTrace with five binds: JVM id, start, end, start, end. The sample_no range
     * uses the raw times and POLL_PREDICATE reuses them for poll_id. Each sample number is counted
     * once, however many thread rows share it.
     */
    private static final String QRY_GET_COUNT_SAMPLES = "select count(distinct(sample_no))  from jam_thread_samples where jvm_id = ? and sample_no between ? and ? " + POLL_PREDICATE;
    /**
     * Passed as the trace type by exportTraceToDB. An empty type makes insertJamTrace fall back to
     * the default entry of JVMDConstants.TRACE_TYPE.
     */
    private static final String BLANK = "";

    public static final String JVMD_SKIP_TRACE_CREATION = "JVMD_SKIP_TRACE_CREATION";
    public static final String JVMD_SNAP_TYPE = "jvmd_snap_type";
    /**
     * Key in the additional-criteria map for an SQL fragment that is appended with AND to the
     * thread-sample selection. Its placeholder values are read from the list stored under the
     * matching BINDVARS key, and that list is consulted only when the fragment is non-empty.
     */
    public static final String JVMD_SNAP_ADDITIONAL_CRITERIA = "jvmd_snap_summary_0_additionalcriteria";
    public static final String JVMD_SNAP_ADDITIONAL_CRITERIA_BINDVARS = "jvmd_snap__summary_0_additionalcriteria_bindvars";
    /**
     * The same pair of keys for the fragment and bind values applied to both poll increment
     * tables, jam_thread_poll_inc and jam_thread_poll_inc2, which share one fragment.
     */
    public static final String JVMD_SNAP_AGGRAGATOIN_ADDITIONAL_CRITERIA = "jvmd_snap_summary_1_2_additionalcriteria";
    public static final String JVMD_SNAP_AGGRAGATOIN_ADDITIONAL_CRITERIA_BINDVARS = "jvmd_snap__summary_1_2_additionalcriteria_bindvars";

    public static final String JAM_JVM_IDS = "jam_jvm_ids";

    public static final String JAM_TRACE_ID = "jam_trace_id";

    public static final String CREATE_EMPTY_SNAPSHOT = "CREATE_EMPTY_SNAPSHOT";

    /**
     * start_date and end_date receive the smallest and largest sample_no found in the trace's
     * history rows. samples receives their row count, as read by MIN_MAX_TRACE_SAMPLE_SQL.
     */
    private static final String UPDATE_JAM_TRACE_SQL = "update jam_trace set start_date = ?, end_date = ?, samples=?  where trace_id = ?";
    /**
     * Returns one aggregate row even for a trace with no history rows; in that case the minimum
     * and maximum are null and the count is 0.
     */
    private static final String MIN_MAX_TRACE_SAMPLE_SQL = "select min(sample_no), max(sample_no), count(*) from jam_thread_samples_history where trace_id = ?";
    /**
     * Has no WHERE clause, so running it removes every row of jam_tracesum, including the rows
     * importTraceToDB wrote for any trace.
     */
    private static final String DELETE_TRACESUM_DATA_OLD_TBL = " delete from jam_tracesum ";

    /**
     * Target name handed to the upgrade procedure when moveDataFromOldTblToNewTbl receives a null
     * or empty name.
     */
    private static final String OLD_JVM_NAME = "OldJVM";

    /**
     * For internal use only.Modified Offline Diag API.
     *
     * Exports the monitoring data for the given time range from Jam tables to JAM_TRACESUM* tables.
     * @param jvmIDList Ids of the JVMs for which the data needs to be exported.
     * @param startTime Start time of export for the traced requests
     * @param endTime End time of export for the traced requests
     * @param collectionName Name of the collection
     * @param collectionDescription Collection  description
     * @param targetGuid
     * @param collectionOwner Collection owner
     * @param conn
     * @return success -> trace gets exported and admin db is updated with the trace info.
     *          <br>failure -> Others.
     * @throws JamConException Exception happened in exporting the trace.
     */
    public static boolean exportTraceToDB(List jvmIDList, long startTime, long endTime, String collectionName,
            String collectionDescription, String targetGuid, String collectionOwner, Connection conn) throws Exception {

        // Passes an empty criteria map, a blank trace type and a null trace id. A new trace id is
        // therefore always drawn and a new jam_trace row inserted, and the thread-sample queries
        // get no extra filter.
        return createSnapshotFromMonitoringData(jvmIDList, startTime, endTime, collectionName, collectionDescription,
                targetGuid, collectionOwner, conn, new HashMap<String, Object>(), BLANK, null);
    }

    /**
     * Deletes a stored trace, first through the offline-diagnostics collection API and, if that
     * throws, directly through the AD4J_PKG procedure called by deleteLoadedTrace. The result is
     * false only when both attempts throw.
     */
    public static boolean deleteCollection(Connection conn, String traceId) {
        List<String> traceData = JVMDUtil.getTraceNameOwnerFromTraceId(traceId);
        boolean deleteSuc = true;
        // When the lookup returns null or fewer than two values, neither delete is tried and true
        // is returned. Otherwise the first two values are passed unchanged to
        // DiagnosticCollectionUtil.deleteCollection.
        if (traceData != null && traceData.size() > 1) {
            try {
                DiagnosticCollectionUtil.deleteCollection(traceData.get(0), traceData.get(1), conn);
                deleteSuc = true;
            } catch (Exception e) {
                deleteSuc = false;
                m_log.severe("Unable to delete trace through Offline diag ", e);
            }
            // Fallback path, reached only after the collection API threw. A success here turns the
            // overall result back to true, and a failure is logged without rethrowing.
            if (!deleteSuc) {
                try {
                    deleteLoadedTrace(traceId);
                    deleteSuc = true;
                } catch (Exception e) {
                    deleteSuc = false;
                    m_log.severe(" Unable to delete trace through directly from jvmd tables", e);
                }
            }
        }
        return deleteSuc;
    }

    /**
     * For internal use only.Modified Offline Diag API.
     *
     * Exports the monitoring data for the given time range from Jam tables to JAM_TRACESUM* tables.
     * @param jvmIDList Ids of the JVMs for which the data needs to be exported.
     * @param startTime Start time of export for the traced requests
     * @param endTime End time of export for the traced requests
     * @param collectionName Name of the collection
     * @param collectionDescription Collection  description
     * @param targetGuid
     * @param collectionOwner Collection owner
     * @param conn
     * @return success -> trace gets exported and admin db is updated with the trace info.
     *          <br>failure -> Others.
     * @throws JamConException Exception happened in exporting the trace.
     */
    public static boolean createSnapshotFromMonitoringData(List jvmIDList, long startTime, long endTime,
            String collectionName, String collectionDescription, String targetGuid, String collectionOwner,
            Connection conn, Map additionalCriteriaMap, String traceType, Long traceId) throws Exception {
        // A null list, a null first id or a time of -1 means no export is attempted, and false is
        // returned without touching the database.
        if (jvmIDList == null || jvmIDList.get(0) == null || startTime == -1L
                || endTime == -1L) {
            return false;
        }

        // A missing connection is logged and reported as false rather than thrown, so the caller
        // cannot tell it apart from the input checks above except by the log.
        if (conn == null) {
            m_log.severe("No Connection found", new Object[] {});
            return false;
        }
        // Only the first JVM id is kept as a long. insertJamTrace uses it alone for the numcpu,
        // maxheapsize and sample count stored on the jam_trace row, even when several JVMs are
        // exported.
        long jvmID = Long.parseLong(jvmIDList.get(0).toString());

        try {
            // A caller-supplied trace id appends to an existing snapshot. In that case the JVM
            // rows are not copied again, and the jam_trace row is refreshed by updateJamTrace
            // instead of being inserted.
            Boolean traceExist = traceId != null;
            if (!traceExist) {
                traceId = getTraceId(conn);
            }

            // Ids are trimmed and parsed as ints to fill the collection. A value that does not
            // parse throws NumberFormatException, which reaches the catch block below and rolls
            // the whole export back.
            int[] jvmIds = new int[jvmIDList.size()];

            for (int i = 0; i < jvmIDList.size(); i++) {
                jvmIds[i] = Integer.parseInt(jvmIDList.get(i).toString().trim());
            }

            // Builds a value of the database collection type JAM_NUMBER_LIST_TYPE, so that one
            // bind can feed every TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) subquery. The type must
            // exist in the connected schema, or this call throws.
            ArrayDescriptor ad = ArrayDescriptor.createDescriptor("JAM_NUMBER_LIST_TYPE", conn);

            ARRAY array = new ARRAY(ad, conn, jvmIds);

            // Bind order is fixed by the helper queries. Position 0 is the trace id written into
            // every copied row, and position 1 is the JVM id collection. At this point the list
            // holds exactly the two values insertJamJVM needs for its live-table query.
            List bindValues = new ArrayList();
            bindValues.add(traceId);
            bindValues.add(array);

            if (!traceExist) {
                insertJamJVM(conn, bindValues, false, false);
            }

            // bindValues now holds [traceId, jvmArray, start, end], the common prefix of every
            // sample query.
            bindValues.add(startTime);
            bindValues.add(endTime);

            // Adds the three values used by the MINUS clause of each helper called with
            // applyFilters true: the same window and the target trace id. Rows the trace already
            // holds for that window are then not inserted twice. Result: [traceId, jvmArray,
            // start, end, start, end, traceId]. The lookup-table helpers expand this list further
            // with modifyBindValues.
            List genericBindValues = new ArrayList();
            genericBindValues.addAll(bindValues);
            genericBindValues.add(startTime);
            genericBindValues.add(endTime);
            genericBindValues.add(traceId);

            // Lookup tables (SQL text, line hashes, methods, class names) run first, then the
            // sample tables. The only commit in this method comes after the last statement, so a
            // failure anywhere in the chain reaches the rollback in the catch block.
            insertJamSQLText(conn, genericBindValues, false, true);
            insertLinehashNormSamples(conn, genericBindValues, false, true);
            insertLinehashSumSamples(conn, genericBindValues, false, true);
            insertMethodSamples(conn, genericBindValues, false, true);
            insertClassNameHashSamples(conn, genericBindValues, false, true);

            insertSysSamples(conn, genericBindValues, false, true);
            insertPoolSamples(conn, genericBindValues, false, true);
            insertJamRequestData(conn, genericBindValues, false, true);
            insertJamBciData(conn, genericBindValues, false, true);
            insertGCSamples(conn, genericBindValues, false, true);
            insertGCSamplesInc(conn, genericBindValues, false, true);
            insertGCSamplesInc2(conn, genericBindValues, false, true);
            insertJamJDBCDetails(conn, genericBindValues, false, true);
            insertJamJDBCDetailsInc(conn, genericBindValues, false, true);
            insertJamJDBCDetailsInc2(conn, genericBindValues, false, true);
            insertJamJMSDetails(conn, genericBindValues, false, true);
            insertJamJMSDetailsInc(conn, genericBindValues, false, true);
            insertJamJMSDetailsInc2(conn, genericBindValues, false, true);

            // The poll summary query has no JVM filter, so it needs no collection. It takes the
            // trace id, the window compared with poll_id divided by 1000, and then the window and
            // trace id again for its MINUS clause.
            List pollSummaryBindVars = new ArrayList();
            pollSummaryBindVars.add(traceId);
            pollSummaryBindVars.add(startTime);
            pollSummaryBindVars.add(endTime);
            pollSummaryBindVars.add(startTime);
            pollSummaryBindVars.add(endTime);
            pollSummaryBindVars.add(traceId);
            //startTime and endTime used twice

            insertPollSummary(conn, pollSummaryBindVars, false, true);

            // Optional caller filter for thread samples. Its bind values must sit after the base
            // window and before the MINUS values, because the fragment is appended right after the
            // sample_no range. Example: fragment thread_name = ? with [X] gives [traceId,
            // jvmArray, start, end, X, start, end, traceId].
            String subClauseFor0 = (String) additionalCriteriaMap.get(JVMD_SNAP_ADDITIONAL_CRITERIA);
            List summary0BindVars = new ArrayList();
            summary0BindVars.addAll(bindValues);
            if (subClauseFor0 != null && !subClauseFor0.isEmpty()) {
                summary0BindVars.addAll((List) additionalCriteriaMap.get(JVMD_SNAP_ADDITIONAL_CRITERIA_BINDVARS));
            }
            summary0BindVars.add(startTime);
            summary0BindVars.add(endTime);
            summary0BindVars.add(traceId);

            insertThreadSamples(conn, subClauseFor0, summary0BindVars, false, true);

            // The same layout for the two poll increment tables, which share one fragment and one
            // list of extra binds.
            String subClauseFor12 = (String) additionalCriteriaMap.get(JVMD_SNAP_AGGRAGATOIN_ADDITIONAL_CRITERIA);
            List summary1_2BindVars = new ArrayList();
            summary1_2BindVars.addAll(bindValues);
            if (subClauseFor12 != null && !subClauseFor12.isEmpty()) {
                summary1_2BindVars.addAll((List) additionalCriteriaMap.get(JVMD_SNAP_AGGRAGATOIN_ADDITIONAL_CRITERIA_BINDVARS));
            }
            summary1_2BindVars.add(startTime);
            summary1_2BindVars.add(endTime);
            summary1_2BindVars.add(traceId);

            insertThreadPollInc(conn, subClauseFor12, summary1_2BindVars, false, true);
            insertThreadPollInc2(conn, subClauseFor12, summary1_2BindVars, false, true);
            // A new trace gets a full jam_trace row built from the first JVM and the requested
            // window. An existing trace has its dates and sample count recomputed from the history
            // rows just added.
            if (!traceExist) {
                insertJamTrace(conn, traceId, jvmID, targetGuid, collectionName, collectionDescription, collectionOwner,
                        traceType, startTime, endTime);
            } else {
                updateJamTrace(conn, traceId);
            }

            conn.commit();

            return true;

        } catch (Exception sql) {

            if (conn != null) {
                try {
                    m_log.severe("exportTraceToDB failed. Operation is being rolled back. ", sql);
                    conn.rollback();
                } catch (Exception excep) {
                    m_log.severe("Exception in rollback of 'exportTraceToDB' operation.", excep);
                }
            }
            throw sql;
        }

    }

    /**
     * Duplicates every history row of one trace under a new trace id, then copies its jam_trace
     * row with a new name, description and owner. All statements share one transaction, which is
     * committed at the end or rolled back on failure before the exception is rethrown.
     */
    public static boolean copySnapshotFromSnapshot(Connection conn, Long copyFromTraceId, String collectionName,
            String collectionDescription, String collectionOwner) throws Exception {

        if (conn == null) {
            m_log.severe("No Connection found", new Object[] {});
            return false;
        }

        Long toTraceId = null;

        try {
            toTraceId = getTraceId(conn);

            // With fromSnapToSnap true and applyFilters false, each helper's query reads SELECT
            // columns, ? FROM the history table WHERE trace_id = ?. Exactly two binds are needed:
            // the new id written into each row, and the id of the trace being copied.
            List bindValues = new ArrayList();
            bindValues.add(toTraceId);
            bindValues.add(copyFromTraceId);

            // Unlike the export path, the JVM rows are copied here, because the new trace has none
            // yet. With applyFilters false no MINUS clause is added, since the target trace starts
            // empty.
            insertJamJVM(conn, bindValues, true, false);
            insertJamSQLText(conn, bindValues, true, false);
            insertLinehashNormSamples(conn, bindValues, true, false);
            insertLinehashSumSamples(conn, bindValues, true, false);
            insertMethodSamples(conn, bindValues, true, false);
            insertClassNameHashSamples(conn, bindValues, true, false);
            insertSysSamples(conn, bindValues, true, false);
            insertJamRequestData(conn, bindValues, true, false);
            insertJamBciData(conn, bindValues, true, false);
            insertGCSamples(conn, bindValues, true, false);
            insertGCSamplesInc(conn, bindValues, true, false);
            insertGCSamplesInc2(conn, bindValues, true, false);
            insertPoolSamples(conn, bindValues, true, false);
            insertPollSummary(conn, bindValues, true, false);

            insertThreadSamples(conn, null, bindValues, true, false);
            insertThreadPollInc(conn, null, bindValues, true, false);
            insertThreadPollInc2(conn, null, bindValues, true, false);
            insertJamJDBCDetails(conn, bindValues, true, false);
            insertJamJDBCDetailsInc(conn, bindValues, true, false);
            insertJamJDBCDetailsInc2(conn, bindValues, true, false);
            insertJamJMSDetails(conn, bindValues, true, false);
            insertJamJMSDetailsInc(conn, bindValues, true, false);
            insertJamJMSDetailsInc2(conn, bindValues, true, false);

            // The order matches the placeholders in copyJamTrace: new id, then name, description
            // and owner, then the source trace id used in its WHERE clause.
            bindValues = new ArrayList();
            bindValues.add(toTraceId);
            bindValues.add(collectionName);
            bindValues.add(collectionDescription);
            bindValues.add(collectionOwner);
            bindValues.add(copyFromTraceId);

            copyJamTrace(conn, bindValues);

            conn.commit();

            return true;
        } catch (Exception sql) {
            if (conn != null) {
                try {
                    m_log.severe("exportTraceToDB failed. Operation is being rolled back. ", sql);
                    conn.rollback();
                } catch (Exception excep) {
                    m_log.severe("Exception in rollback of 'exportTraceToDB' operation.", excep);
                }
            }
            throw sql;
        }
    }

    /**
     * Merges rows from one snapshot (fromSnapId) into another (toSnapId) for a time window,
     * skipping rows the target already holds in that window. It then recomputes the target's
     * jam_trace dates and sample count, all in one transaction.
     */
    public static boolean updateSnapshotFromSnapshot(Connection conn, Long fromSnapId, Long toSnapId, long startTime, long endTime, Map additionalCriteriaMap)
            throws Exception {

        if (conn == null) {
            m_log.severe("No Connection found", new Object[] {});
            return false;
        }

        try {
            List bindValues = new ArrayList();
            bindValues.add(toSnapId);
            bindValues.add(fromSnapId);
            bindValues.add(startTime);
            bindValues.add(endTime);

            // Helpers run with both flags true read SELECT columns, ? FROM the history table WHERE
            // trace_id = ?, then MINUS the target's rows in the window. That gives five binds:
            // [toSnapId, fromSnapId, start, end, toSnapId]. For these tables the source rows are
            // not limited to the window; only the rows removed by MINUS are.
            List systemDataBindVars = new ArrayList();
            systemDataBindVars.addAll(bindValues);
            systemDataBindVars.add(toSnapId);

            // No JVM rows are copied in this path; the target snapshot keeps the JVM rows it
            // already has.
            insertJamSQLText(conn, systemDataBindVars, true, true);
            insertLinehashNormSamples(conn, systemDataBindVars, true, true);
            insertLinehashSumSamples(conn, systemDataBindVars, true, true);
            insertMethodSamples(conn, systemDataBindVars, true, true);
            insertClassNameHashSamples(conn, systemDataBindVars, true, true);

            insertSysSamples(conn, systemDataBindVars, true, true);
            insertPoolSamples(conn, systemDataBindVars, true, true);
            insertPollSummary(conn, systemDataBindVars, true, true);
            insertJamRequestData(conn, systemDataBindVars, true, true);
            insertJamBciData(conn, systemDataBindVars, true, true);
            insertGCSamples(conn, systemDataBindVars, true, true);
            insertGCSamplesInc(conn, systemDataBindVars, true, true);
            insertGCSamplesInc2(conn, systemDataBindVars, true, true);
            insertJamJDBCDetails(conn, systemDataBindVars, true, true);
            insertJamJDBCDetailsInc(conn, systemDataBindVars, true, true);
            insertJamJDBCDetailsInc2(conn, systemDataBindVars, true, true);
            insertJamJMSDetails(conn, systemDataBindVars, true, true);
            insertJamJMSDetailsInc(conn, systemDataBindVars, true, true);
            insertJamJMSDetailsInc2(conn, systemDataBindVars, true, true);

            // The thread-sample and poll-increment queries in this mode also restrict the source
            // rows by the window. The layout is therefore [toSnapId, fromSnapId, start, end,
            // optional fragment binds, start, end, toSnapId].
            String subClauseFor0 = (String) additionalCriteriaMap.get(JVMD_SNAP_ADDITIONAL_CRITERIA);
            List summary0BindVars = new ArrayList();
            summary0BindVars.addAll(bindValues);
            if (subClauseFor0 != null && !subClauseFor0.isEmpty()) {
                summary0BindVars.addAll((List) additionalCriteriaMap.get(JVMD_SNAP_ADDITIONAL_CRITERIA_BINDVARS));
            }
            summary0BindVars.add(startTime);
            summary0BindVars.add(endTime);
            summary0BindVars.add(toSnapId);

            insertThreadSamples(conn, subClauseFor0, summary0BindVars, true, true);

            String subClauseFor12 = (String) additionalCriteriaMap.get(JVMD_SNAP_AGGRAGATOIN_ADDITIONAL_CRITERIA);
            List summary1_2BindVars = new ArrayList();
            summary1_2BindVars.addAll(bindValues);
            if (subClauseFor12 != null && !subClauseFor12.isEmpty()) {
                summary1_2BindVars.addAll((List) additionalCriteriaMap.get(JVMD_SNAP_AGGRAGATOIN_ADDITIONAL_CRITERIA_BINDVARS));
            }
            summary1_2BindVars.add(startTime);
            summary1_2BindVars.add(endTime);
            summary1_2BindVars.add(toSnapId);

            insertThreadPollInc(conn, subClauseFor12, summary1_2BindVars, true, true);
            insertThreadPollInc2(conn, subClauseFor12, summary1_2BindVars, true, true);

            // Runs after all inserts, so the recomputed range and count include the rows just
            // merged.
            updateJamTrace(conn, toSnapId);

            conn.commit();

            return true;
        } catch (Exception sql) {
            if (conn != null) {
                try {
                    m_log.severe("updateSnapshotFromSnapshot failed. Operation is being rolled back. ", sql);
                    conn.rollback();
                } catch (Exception excep) {
                    m_log.severe("Exception in rollback of 'updateSnapshotFromSnapshot' operation.", excep);
                }
            }
            throw sql;
        }
    }

    /**
     * Builds the jam_trace row of a copy by selecting the source row and substituting four
     * placeholders. start_date, end_date, samples and the other listed columns are carried over
     * unchanged. Always returns true; failures surface as exceptions from DbDAL.
     */
    public static boolean copyJamTrace(Connection conn, List bindValues) throws Exception {

        final String COLUMNS = "trace_id, start_date, end_date, thread_name, trace_name, description, trace_owner, samples, numcpu, maxheapsize,"
                + "request,method, trace_type, jam_target_guid ";

        String copyJamTraceSQL = "insert into jam_trace ( \n" + COLUMNS + " ) \n" + " ( SELECT  ?, start_date, end_date, thread_name, ?, ?,"
                + " ?, samples, numcpu, maxheapsize,request,method,"
                + "trace_type, jam_target_guid  from jam_trace where trace_id = ? ) ";

        DbDAL.doDBOperation(conn, "adminDb", copyJamTraceSQL, bindValues);

        return true;

    }

    /**
     * Draws the next value of jam_trace_s for use as the id of a new trace. Returns null when the
     * sequence query yields no row. The statement and result set are closed on the success path
     * and again in the finally block.
     */
    public static Long getTraceId(Connection conn) throws Exception {
        ResultSet rs = null;
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement("select jam_trace_s.nextval from dual");
            rs = ps.executeQuery();
            if (!rs.next()) {
                m_log.severe("JVMDExportImportUtils:exportTraceDB(): get uniq val failed", new Object[] {});
                return null;
            }
            Long traceID = rs.getLong(1);
            rs.close();
            ps.close();

            return traceID;
        } finally {
            JDBCUtil.close(ps);
            JDBCUtil.close(rs);
        }

    }

    /**
     * Recomputes the summary fields of an existing trace from jam_thread_samples_history. Callers
     * run it after rows were appended to a snapshot.
     */
    public static void updateJamTrace(Connection conn, Long traceId) throws Exception {

        List<Object[]> resultSet = DbDAL.executeQuery(conn, MIN_MAX_TRACE_SAMPLE_SQL, new Object[] { traceId });

        // No row, or a row without exactly three columns, leaves jam_trace unchanged.
        if (resultSet == null || resultSet.size() <= 0 || resultSet.get(0).length != 3) {
            return;
        }

        PreparedStatement ps_trace = conn.prepareStatement(UPDATE_JAM_TRACE_SQL);

        try {
            // in case of from date is same as to date the query may not return anything.
            String minSample = (String) resultSet.get(0)[0];
            // Values arrive as strings, and a missing minimum or maximum is stored as 0 so
            // Long.valueOf does not fail. Example: 40 rows with sample_no from 1200 to 1500 store
            // start_date 1200, end_date 1500 and samples 40.
            if (minSample == null || minSample.isEmpty()) {
                minSample = "0";
            }
            String maxSample = (String) resultSet.get(0)[1];
            if (maxSample == null || maxSample.isEmpty()) {
                maxSample = "0";
            }
            ps_trace.setLong(1, Long.valueOf(minSample));
            ps_trace.setLong(2, Long.valueOf(maxSample));
            ps_trace.setLong(3, Long.valueOf((String) resultSet.get(0)[2]));
            ps_trace.setLong(4, traceId);

            ps_trace.executeUpdate();

        } finally {
            JDBCUtil.close(ps_trace);
        }

    }

    /**
     * create an entry in to jam_trace table
     * @param conn --current admin db connection
     * @param traceID  -- trace ID
     * @param jvmID -- jvm id for which trace is getting saved
     * @param startTime -- collection start time
     * @param endTime -- collection end time
     * @throws Exception-- exception while doing DB operation
     */
    private static void insertJamTrace(Connection conn, Long traceID, Long jvmID, String targetGuid,
            String collectionName, String collectionDescription, String collectionOwner, String traceType,
            Long startTime, Long endTime) throws Exception {
        // jvmdata receives the numcpu and maxheapsize of the given JVM as strings at positions 0
        // and 1. A query failure is only logged, and values that do not parse default to 0.
        Vector jvmdata = new Vector();
        long maxheapsize = 0;
        String ThreadName = "Unknown";
        String Description = "None";
        String Request = "All";
        String Method = "All";
        String collectionType = "";

        int numcpu = 0;
        int totSamples = 0;

        try {
            JVMDUtil.getDBData(conn, "select numcpu, maxheapsize from jam_jvm where jam_jvm_id = ?", jvmdata, new String[] { jvmID + "" },
                    new String[] { "L" });

        } catch (Exception e) {
            m_log.severe("Trace Exception getting jvm info from jam_jvm", e);
        }

        // Fixed descriptive values for a snapshot built from monitoring data: all active threads,
        // all requests and all methods, with the caller's description.
        ThreadName = "All Active";
        Description = collectionDescription;

        try {
            numcpu = Integer.valueOf(jvmdata.elementAt(0).toString().trim());
        } catch (NumberFormatException e) {
            numcpu = 0;
        }

        try {
            maxheapsize = Long.parseLong(jvmdata.elementAt(1).toString().trim());
        } catch (NumberFormatException e) {
            maxheapsize = 0;
        }

        // An empty traceType selects the default at index 1 of JVMDConstants.TRACE_TYPE; any other
        // value is stored as given.
        if (traceType.isEmpty()) {
            collectionType = JVMDConstants.TRACE_TYPE[1];// default type
        } else {
            collectionType = traceType;
        }

        Request = "All";
        Method = "All";

        Vector samplesCount = new Vector();

        JVMDUtil.getDBData(conn, QRY_GET_COUNT_SAMPLES, samplesCount, new String[] {
                jvmID + "", startTime + "", endTime + "", startTime + "", endTime + "" }, new String[] { "I", "L", "L", "L", "L" });

        if (samplesCount.size() > 0) {
            try {
                totSamples = Integer.parseInt(samplesCount.get(0).toString());
            } catch (NumberFormatException excp) {
                totSamples = 0;
                m_log.severe("NumberFormat excp", excp);
            }
        }

        // start_date and end_date hold the requested window in milliseconds, not the first and
        // last samples found. If the snapshot is later extended, updateJamTrace overwrites them
        // with the smallest and largest sample_no.
        PreparedStatement ps_trace = conn
                .prepareStatement("insert into jam_trace \n(trace_id, start_date, end_date, thread_name, description, samples, numcpu, maxheapsize,"
                        + "request,method,trace_name, trace_owner,trace_type, jam_target_guid)\n"
                        + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?)");

        try {
            ps_trace.setLong(1, traceID);
            ps_trace.setLong(2, startTime);
            ps_trace.setLong(3, endTime);
            ps_trace.setString(4, ThreadName);
            ps_trace.setString(5, Description);
            ps_trace.setInt(6, totSamples);
            ps_trace.setInt(7, numcpu);
            ps_trace.setLong(8, maxheapsize);
            ps_trace.setString(9, Request);
            ps_trace.setString(10, Method);
            ps_trace.setString(11, collectionName);
            ps_trace.setString(12, collectionOwner);
            ps_trace.setString(13, collectionType);
            ps_trace.setString(14, targetGuid);

            ps_trace.executeUpdate();

        } finally {
            JDBCUtil.close(ps_trace);
        }

    }

    private static void executeUpdate(PreparedStatement ps, Long startTime, Long endTime, Long jvmID) throws Exception {
        ps.setLong(1, jvmID); //first one is jvmId, the other two are time stamp
        ps.setLong(2, startTime);
        ps.setLong(3, endTime);

        ps.executeUpdate();
    }

    /**
     * Expands the common bind list for the lookup-table queries, whose source is a three-way UNION
     * in which each branch needs its own JVM collection and window. Positions 1 to 3 (collection,
     * start, end) are written three times and all other positions once. Example: [T, A, s, e, s,
     * e, T] becomes [T, A, s, e, A, s, e, A, s, e, s, e, T], which is 13 values. The input must
     * have at least four elements, or subList throws.
     */
    private static List modifyBindValues(List bindValues) {

        List bindValuesTmp = new ArrayList();
        // subList is a view of the caller's list. It is read three times below while that list is
        // not modified.
        List subList = bindValues.subList(1, 4);//start index is inclusive , end exclusive

        int i = 0;
        while (i < bindValues.size()) {
            if (i == 1) {
                // the jvm list and time range are repeated for each of the three unioned sub queries
                bindValuesTmp.addAll(subList);
                bindValuesTmp.addAll(subList);
                bindValuesTmp.addAll(subList);
                i += 3;
                continue;
            }
            bindValuesTmp.add(bindValues.get(i));
            i++;
        }

        return bindValuesTmp;
    }

    /**
     * Copies the SQL text of every sql_hash above 0 seen in the window. Thread samples are matched
     * on sample_no against the raw times, and the two poll increment tables on poll_id against the
     * times divided by 1000. In the snapshot branch, all SQL text of the source trace is copied.
     */
    private static void insertJamSQLText(Connection conn, List bindValues, boolean fromSnapToSnap, boolean applyFilters)
            throws Exception {

        String COLUMNS = "HASH_VALUE, PIECE, SQL_TEXT, SQL_ID";

        // Each helper builds INSERT INTO t (cols, TRACE_ID) ((SELECT cols, ? ...) followed by an
        // optional MINUS (...). The source part closes the inner parenthesis, the optional MINUS
        // part is a second parenthesised query, and the final append closes the outer one.
        // Changing one part without its partner leaves the parentheses unbalanced.
        String qry = "INSERT INTO JAM_SQLTEXT_HISTORY ( " + COLUMNS + ", TRACE_ID ) " + "\n (( SELECT " + COLUMNS + ",?  from ";

        List bindValuesTmp = bindValues;

        // Only the live-table branch uses the tripled bind list; the snapshot branch binds the
        // caller's list as it is.
        if (!fromSnapToSnap) {
            bindValuesTmp = modifyBindValues(bindValues);

            qry = qry + " JAM_SQLTEXT where  \n"
                    + "HASH_VALUE in (select distinct sql_hash from jam_thread_samples where sql_hash >0 and  jvm_id in "
                    + "(select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) "
                    + "and  sample_no between ? and ? union select distinct sql_hash from JAM_THREAD_POLL_INC where sql_hash >0 and "
                    + " jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) "
                    + " and poll_id between ?/1000 and ?/1000 union \n select distinct sql_hash from JAM_THREAD_POLL_INC2 "
                    + "where sql_hash >0 and  jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t)"
                    + " and poll_id between ?/1000 and ?/1000)) ";

        }else{
            qry = qry + " JAM_SQLTEXT_HISTORY where trace_id =? ) ";
        }
        // MINUS drops rows identical to ones the target trace already holds and, being a set
        // operator, also collapses duplicate source rows. Its SELECT * side must produce the same
        // columns, in the same order, as COLUMNS plus TRACE_ID. The history table's layout and
        // COLUMNS therefore have to change together.
        if (applyFilters) {
            qry = qry + " minus (select * from JAM_SQLTEXT_HISTORY n where HASH_VALUE "
                    + "in (select distinct sql_hash from jam_thread_samples where sql_hash >0 and  sample_no between ? and ? and trace_id=?)) ";
        }

        qry = qry + ")";

        DbDAL.doDBOperation(conn, "adminDb", qry, bindValuesTmp);
    }

    /**
     * Copies line-hash-to-method rows for every LINEHASH seen in the window across thread samples
     * and both poll increment tables. Unlike the SQL text query, there is no filter on values
     * above 0.
     */
    private static void insertLinehashNormSamples(Connection conn, List bindValues, boolean fromSnapToSnap, boolean applyFilters)
            throws Exception {
        List bindValuesTmp = bindValues;
        String COLUMNS = "HASHVALUE, REVNUM, DEPTH, UDEPTH, METHOD_ID ";

        String qry = "INSERT INTO JAM_LINEHASH_NORM_HISTORY ( " + COLUMNS + ", TRACE_ID ) " + "\n (( SELECT " + COLUMNS + ",?  from ";

        if (!fromSnapToSnap) {

            bindValuesTmp = modifyBindValues(bindValues);
            qry = qry + " JAM_LINEHASH_NORM where  \n" + "HASHVALUE in (select distinct LINEHASH from jam_thread_samples where"
                    + " jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) and"
                    + "  sample_no between ? and ? union select distinct LINEHASH from JAM_THREAD_POLL_INC where "
                    + "jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t)"
                    + " \n and poll_id between ?/1000 and ?/1000 union  select distinct LINEHASH from JAM_THREAD_POLL_INC2 "
                    + "where  jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t)"
                    + " and poll_id between ?/1000 and ?/1000)) ";

        } else {
            qry = qry + " JAM_LINEHASH_NORM_HISTORY where trace_id =? ) ";
        }
        // The same MINUS and column-order rule as for SQL text: SELECT * must match COLUMNS plus
        // TRACE_ID in order.
        if (applyFilters) {
            qry = qry + " minus (select * from JAM_LINEHASH_NORM_HISTORY n where HASHVALUE "
                    + "in (select distinct LINEHASH from jam_thread_samples where sample_no between ? and ? and trace_id=?)) ";
        }

        qry = qry + ")";

        DbDAL.doDBOperation(conn, "adminDb", qry, bindValuesTmp);

    }

    /**
     * Copies stack summary rows for every line hash referenced in the window: hash, revision,
     * length, depth, top frame and last update time. It uses the same tripled binds as the other
     * lookup copies.
     */
    private static void insertLinehashSumSamples(Connection conn, List bindValues, boolean fromSnapToSnap, boolean applyFilters)
            throws Exception {
        List bindValuesTmp = bindValues;

        String COLUMNS = "HASHVALUE,REVNUM,LENGTH,DEPTH,UDEPTH,METHOD_NAME,FILE_NAME,LINE_NO,STATE,LAST_UPDATE_TS ";

        String qry = "INSERT INTO JAM_LINEHASH_SUM_HISTORY ( " + COLUMNS + ", TRACE_ID ) " + "\n (( SELECT " + COLUMNS + ",?  from ";

        if (!fromSnapToSnap) {
            bindValuesTmp = modifyBindValues(bindValues);
            qry = qry + " JAM_LINEHASH_SUM n where \n"
                    + "HASHVALUE in (select distinct LINEHASH from jam_thread_samples where jvm_id in "
                    + "(select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) "
                    + "and  sample_no between ? and ?  union select distinct LINEHASH from JAM_THREAD_POLL_INC where jvm_id in "
                    + "(select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) "
                    + "\n and poll_id between ?/1000 and ?/1000 union  select distinct LINEHASH from JAM_THREAD_POLL_INC2 "
                    + "where  jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t)"
                    + " and poll_id between ?/1000 and ?/1000)) ";
        } else {
            qry = qry + " JAM_LINEHASH_SUM_HISTORY where trace_id =? ) ";
        }
        if (applyFilters) {
            qry = qry + " minus (select * from JAM_LINEHASH_SUM_HISTORY n where HASHVALUE "
                    + "in (select distinct LINEHASH from jam_thread_samples where sample_no between ? and ? and trace_id=?))";
        }

        qry = qry + ")";

        DbDAL.doDBOperation(conn, "adminDb", qry, bindValuesTmp);

    }

    /**
     * Reaches methods in two steps. Line hashes referenced in the window select rows of the live
     * JAM_LINEHASH_NORM, and their METHOD_IDs select the JAM_METHOD rows to copy.
     */
    private static void insertMethodSamples(Connection conn, List bindValues, boolean fromSnapToSnap, boolean applyFilters)
            throws Exception {
        List bindValuesTmp = bindValues;
        String COLUMNS = "METHOD_ID, METHOD_NAME, FILE_NAME, LINE_NO, METHOD_HASH ";

        String qry = "INSERT INTO JAM_METHOD_HISTORY ( " + COLUMNS + ", TRACE_ID ) " + "\n (( SELECT " + COLUMNS + ",?  from ";

        if (!fromSnapToSnap) {
            bindValuesTmp = modifyBindValues(bindValues);

            qry = qry
                    + " JAM_METHOD n where METHOD_ID in (\n select distinct METHOD_ID from JAM_LINEHASH_NORM where HASHVALUE "
                    + "in (select distinct LINEHASH from jam_thread_samples where jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) and "
                    + " sample_no between ? and ? union select distinct LINEHASH from JAM_THREAD_POLL_INC where jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) "
                    + "\n and poll_id between ?/1000 and ?/1000 union  select distinct LINEHASH from JAM_THREAD_POLL_INC2 where  jvm_id in "
                    + "(select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) and "
                    + "poll_id between ?/1000 and ?/1000 )))";
        } else {
            qry = qry + " JAM_METHOD_HISTORY where trace_id =? ) ";
        }

        // The MINUS side also resolves method ids through the live JAM_LINEHASH_NORM, so both
        // sides depend on the same table contents.
        if (applyFilters) {
            qry = qry
                    + " minus (select * from JAM_METHOD_HISTORY n where METHOD_ID in ( select distinct METHOD_ID from JAM_LINEHASH_NORM where HASHVALUE "
                    + "in (select distinct LINEHASH from jam_thread_samples where sample_no between ? and ? and trace_id=?)))";
        }

        qry = qry + ")";

        DbDAL.doDBOperation(conn, "adminDb", qry, bindValuesTmp);

    }

    /**
     * Copies class-name hash rows referenced by lock strings. JAM_CLASSNAMEHASH is joined to the
     * sample tables without a key, and a row matches when its hash text appears anywhere inside
     * LOCK_WAITING or LOCK_HELD. DISTINCT keeps one copy of each pair, because every matching
     * sample yields the same row.
     */
    private static void insertClassNameHashSamples(Connection conn, List bindValues, boolean fromSnapToSnap, boolean applyFilters)
            throws Exception {
        List bindValuesTmp = bindValues;

        String COLUMNS = "JAM_CLASSNAMEHASH, HASH ";

        String qry = "INSERT INTO JAM_CLASSNAMEHASH_HISTORY ( " + COLUMNS + ", TRACE_ID ) " + "\n (( SELECT distinct " + COLUMNS
                + ",?  from ";

        if (!fromSnapToSnap) {
            bindValuesTmp = modifyBindValues(bindValues);
            qry = qry
                    + "(select  JAM_CLASSNAMEHASH, hash FROM JAM_CLASSNAMEHASH, jam_thread_samples where  \n "
                    + "jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) "
                    + "and  sample_no between ? and ? and (LOCK_WAITING  like '%'||hash||'%' or LOCK_HELD like '%'||hash||'%' ) "
                    + "union select  JAM_CLASSNAMEHASH, hash FROM JAM_CLASSNAMEHASH, jam_thread_poll_inc where jvm_id in "
                    + "(select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) and  "
                    + " poll_id between ?/1000 and ?/1000 and (LOCK_WAITING  like '%'||hash||'%' or LOCK_HELD like '%'||hash||'%' ) "
                    + " union select  JAM_CLASSNAMEHASH, hash FROM JAM_CLASSNAMEHASH, jam_thread_poll_inc2 where jvm_id in "
                    + "(select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) and "
                    + " poll_id between ?/1000 and ?/1000 and (LOCK_WAITING  like '%'||hash||'%' or LOCK_HELD like '%'||hash||'%' )) )";

        } else {
            qry = qry + " JAM_CLASSNAMEHASH_HISTORY where trace_id =? ) ";
        }

        // The MINUS side lists its three columns explicitly in the insert's order and joins
        // against jam_thread_samples the same way.
        if (applyFilters) {
            qry = qry + " minus (select  distinct JAM_CLASSNAMEHASH, hash, TRACE_ID from JAM_CLASSNAMEHASH_HISTORY, jam_thread_samples  "
                    + "where sample_no between ? and ? and (LOCK_WAITING  like '%'||hash||'%' or LOCK_HELD like '%'||hash||'%') and trace_id=?) ";
        }

        qry = qry + ")";

        DbDAL.doDBOperation(conn, "adminDb", qry, bindValuesTmp);

    }

    /**
     * Copies per-sample JVM system metrics for the listed JVMs. No lookup UNION is involved, so
     * the four-value prefix [traceId, jvmArray, start, end] is used directly, followed by the
     * three MINUS values when filtering.
     */
    private static void insertSysSamples(Connection conn, List bindValues, boolean fromSnapToSnap, boolean applyFilters)
            throws Exception {

        String COLUMNS = "POLL_ID, SAMPLE_NO, KEEP_FLAG, LINK_COUNT, LOGLEVEL, POOL_NAME, JVM_ID, CPU_UTILIZATION, JCPU_UTILIZATION,\n"
                + " GC_MINOR,GC_MAJOR,MINOR_GCTIME, MAJOR_GCTIME, SAMPLE_CS, HEAP_USED, GCOVERHEAD, HEAPAFTERGC,OSR, POOL1_USED, POOL1_SIZE, POOL1_USEDBEFORE_MAJORGC, POOL1_USEDAFTER_MAJORGC, \n"
                + "POOL2_USED, POOL2_SIZE, POOL2_USEDBEFORE_MAJORGC, POOL2_USEDAFTER_MAJORGC,\n"
                + "POOL3_USED, POOL3_SIZE, POOL3_USEDBEFORE_MAJORGC, POOL3_USEDAFTER_MAJORGC,\n"
                + "POOL4_USED, POOL4_SIZE, POOL4_USEDBEFORE_MAJORGC, POOL4_USEDAFTER_MAJORGC,\n"
                + "POOL5_USED, POOL5_SIZE, POOL5_USEDBEFORE_MAJORGC, POOL5_USEDAFTER_MAJORGC,\n"
                + "POOL6_USED, POOL6_SIZE, POOL6_USEDBEFORE_MAJORGC, POOL6_USEDAFTER_MAJORGC,\n"
                + "CLASS_LOADED_COUNT, CLASS_UNLOADED_COUNT, TOTAL_CLASSLOADING_TIME, TOTAL_COMPILATION, TOTAL_COMPILATION_TIME,\n"
                + "PCONTEXTSWITCH,\n" + "PHYSICALMEMORY_USED_PERC, SWAPSPACE_USED_PERC, OPENED_FILE_PERC, TLAB_WASTE ";

        String qry = "INSERT INTO jam_jvm_sys_samples_history ( " + COLUMNS + ", TRACE_ID ) " + "\n (( SELECT " + COLUMNS + ",?  from ";

        if (!fromSnapToSnap) {
            qry = qry + " jam_jvm_sys_samples n where n.jvm_id in "
                    + "(select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) and \n"
                    + "n.sample_no between ? and ?) ";
        } else {
            qry = qry + " jam_jvm_sys_samples_history where trace_id =? ) ";
        }

        if (applyFilters) {
            qry = qry + " minus (select * from jam_jvm_sys_samples_history n where n.sample_no between ? and ? and trace_id=?) ";
        }

        qry = qry + ")";

        DbDAL.doDBOperation(conn, "adminDb", qry, bindValues);

    }

    /**
     * Copies per-request rows of the listed JVMs whose sample_no falls in the window. The MINUS
     * side names its columns explicitly, so it does not depend on the history table's column
     * order.
     */
    private static void insertJamRequestData(Connection conn, List bindValues, boolean fromSnapToSnap, boolean applyFilters)
            throws Exception {
        String COLUMNS = "POLL_ID, SAMPLE_NO, JVM_ID, ECID, RID, DURATION,CPU_TIME, ALLOCATED_MEMORY";

        String qry = "INSERT INTO jam_request_data_history ( " + COLUMNS + ", TRACE_ID ) " + "\n (( SELECT " + COLUMNS + ",?  from ";

        if (!fromSnapToSnap) {

            qry = qry
                    + " jam_request_data n where n.jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) and "
                    + "n.sample_no between ? and ? ) \n";
        } else {
            qry = qry + "jam_request_data_history where trace_id = ? ) ";
        }

        if (applyFilters) {
            qry = qry + " minus (select " + COLUMNS + ", TRACE_ID from jam_request_data_history n where n.sample_no "
                    + "between ? and ? and trace_id=?)";
        }

        qry = qry + ")";

        DbDAL.doDBOperation(conn, "adminDb", qry, bindValues);

    }

    /**
     * The same pattern as insertJamRequestData, applied to the request data held in
     * JAM_BCI_REQ_DATA.
     */
    private static void insertJamBciData(Connection conn, List bindValues, boolean fromSnapToSnap, boolean applyFilters)
            throws Exception {
        String COLUMNS = " POLL_ID, SAMPLE_NO, JVM_ID, REQUEST_NAME, COUNT, DURATION, USER_TIME, CPU_TIME, ALLOCATED_MEMORY, MIN_DURATION, MAX_DURATION ";

        String qry = "INSERT INTO JAM_BCI_REQ_DATA_HISTORY ( " + COLUMNS + ", TRACE_ID ) " + "\n (( SELECT " + COLUMNS + ",?  from ";

        if (!fromSnapToSnap) {

            qry = qry
                    + " JAM_BCI_REQ_DATA n where n.jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) and "
                    + "n.sample_no between ? and ? ) \n";
        } else {
            qry = qry + "JAM_BCI_REQ_DATA_HISTORY where trace_id = ? ) ";
        }

        if (applyFilters) {
            qry = qry + " minus (select " + COLUMNS + ", TRACE_ID from JAM_BCI_REQ_DATA_HISTORY n where n.sample_no "
                    + "between ? and ? and trace_id=?)";
        }

        qry = qry + ")";

        DbDAL.doDBOperation(conn, "adminDb", qry, bindValues);

    }

    /**
     * Copies individual GC events of the listed JVMs, selected by sample_no against the raw window
     * values.
     */
    private static void insertGCSamples(Connection conn, List bindValues, boolean fromSnapToSnap, boolean applyFilters)
            throws Exception {
        String COLUMNS = "POLL_ID, SAMPLE_NO, JVM_ID, GC_START_TIME, GC_END_TIME, GC_ID,GC_PAUSE_TIME, GC_DURATION, GC_NAME, GC_TYPE, GC_CAUSE";

        String qry = "INSERT INTO jam_gc_samples_history ( " + COLUMNS + ", TRACE_ID ) " + "\n (( SELECT " + COLUMNS + ",?  from ";

        if (!fromSnapToSnap) {
            qry = qry
                    + " jam_gc_samples n where n.jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) and "
                    + "n.sample_no between ? and ? ) \n";
        } else {
            qry = qry + "jam_gc_samples_history where trace_id = ? ) ";
        }

        if (applyFilters) {
            qry = qry + " minus (select " + COLUMNS + ", TRACE_ID from jam_gc_samples_history n where n.sample_no "
                    + "between ? and ? and trace_id=?)";
        }

        qry = qry + ")";

        DbDAL.doDBOperation(conn, "adminDb", qry, bindValues);

    }

    /**
     * Copies GC increment rows selected by poll_id, which is compared with the window divided by
     * 1000. For example, a window of 1000000 to 1060000 selects poll_id 1000 to 1060.
     */
    private static void insertGCSamplesInc(Connection conn, List bindValues, boolean fromSnapToSnap, boolean applyFilters)
            throws Exception {
        String COLUMNS = "POLL_ID, JVM_ID, GC_ID, GC_PAUSE_TIME, GC_DURATION, GC_NAME, GC_TYPE";

        String qry = "INSERT INTO jam_gc_samples_inc_history (" + COLUMNS + ", TRACE_ID ) \n" + "(( SELECT " + COLUMNS + ", ? FROM ";

        if (!fromSnapToSnap) {
            qry = qry
                    + " jam_gc_samples_inc n WHERE n.jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) AND n.poll_id "
                    + "BETWEEN ?/1000 AND ?/1000 )\n";
        } else {
            qry = qry + " jam_gc_samples_inc_history  where trace_id = ? )";
        }

        if (applyFilters) {
            qry = qry + " minus (select " + COLUMNS + ",TRACE_ID from jam_gc_samples_inc_history n where n.poll_id "
                    + "between ? and ? and trace_id=?)";
        }

        qry = qry + ")";

        DbDAL.doDBOperation(conn, "adminDb", qry, bindValues);

    }

    /**
     * Identical to insertGCSamplesInc, applied to the second increment table.
     */
    private static void insertGCSamplesInc2(Connection conn, List bindValues, boolean fromSnapToSnap, boolean applyFilters)
            throws Exception {
        String COLUMNS = "POLL_ID, JVM_ID, GC_ID, GC_PAUSE_TIME, GC_DURATION, GC_NAME, GC_TYPE";

        String qry = "INSERT INTO jam_gc_samples_inc2_history (" + COLUMNS + ",TRACE_ID ) \n" + "((SELECT " + COLUMNS + ",? FROM ";

        if (!fromSnapToSnap) {
            qry = qry
                    + " jam_gc_samples_inc2 n WHERE n.jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) AND n.poll_id "
                    + "BETWEEN ?/1000 AND ?/1000  ) \n";
        } else {
            qry = qry + "jam_gc_samples_inc2_history where trace_id = ? ) ";
        }

        if (applyFilters) {
            qry = qry + " minus (select " + COLUMNS + ",TRACE_ID from jam_gc_samples_inc2_history n where n.poll_id"
                    + " between ? and ? and trace_id=?)";
        }

        qry = qry + ")";

        DbDAL.doDBOperation(conn, "adminDb", qry, bindValues);

    }

    /**
     * Pool rows with a null jam_jvm_id are copied along with those of the listed JVMs, so every
     * export includes them.
     */
    private static void insertPoolSamples(Connection conn, List bindValues, boolean fromSnapToSnap, boolean applyFilters)
            throws Exception {
        String COLUMNS = "POLL_ID, POOL_NAME, SAMPLE_NO, SAMPLE_DATE, KEEP_FLAG, LINK_COUNT, SAMPLE_LEVEL, MANAGER_ID, REQUEST_PROCESS_TIME, \n"
                + "JVM_PAUSE_TIME, JAM_JVM_ID ";

        String qry = "INSERT INTO JAM_POOL_SAMPLES_HISTORY (" + COLUMNS + ",TRACE_ID ) \n" + "((SELECT " + COLUMNS + ",? FROM ";

        if (!fromSnapToSnap) {
            qry = qry
                    + " JAM_POOL_SAMPLES n WHERE (n.jam_jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) or n.jam_jvm_id is null) "
                    + " AND n.sample_no BETWEEN ? AND ? ) \n ";

        } else {
            qry = qry + " JAM_POOL_SAMPLES_HISTORY where trace_id = ? ) ";
        }

        if (applyFilters) {
            qry = qry + " minus (select * from JAM_POOL_SAMPLES_HISTORY n where n.sample_no"
                    + " BETWEEN ? AND ? and n.trace_id = ?)";
        }

        qry = qry + ")";

        DbDAL.doDBOperation(conn, "adminDb", qry, bindValues);

    }

    /**
     * Copies poll summary rows by poll_id only. It has no JVM filter, which is why the export path
     * gives it its own bind list without the JVM collection.
     */
    private static void insertPollSummary(Connection conn, List bindValues, boolean fromSnapToSnap, boolean applyFilters)
            throws Exception {

        String COLUMNS = "POLL_ID,KEEP_FLAG,LINK_COUNT, SUMMARY_LEVEL,SUMMARY_DATE ";

        String qry = "INSERT INTO JAM_POLL_SUMMARY_HISTORY (" + COLUMNS + ",TRACE_ID ) \n" + "((SELECT " + COLUMNS + ",? FROM ";

        if (!fromSnapToSnap) {
            qry = qry + "  JAM_POLL_SUMMARY jam WHERE jam.poll_id BETWEEN ?/1000 AND ?/1000 ) \n";
        } else {
            qry = qry + " JAM_POLL_SUMMARY_HISTORY where trace_id = ? )";
        }

        if (applyFilters) {
            qry = qry + " minus (select * from JAM_POLL_SUMMARY_HISTORY n WHERE n.poll_id BETWEEN ?/1000 AND ?/1000"
                    + " and  n.trace_id= ?)";
        }

        qry = qry + ")";

        DbDAL.doDBOperation(conn, "adminDb", qry, bindValues);

    }

    /**
     * Copies raw thread samples. In the live branch rows are chosen by JVM and sample_no; in the
     * snapshot branch they are chosen by source trace, plus the sample_no window when filtering.
     * The optional subClause is appended only when applyFilters is true.
     */
    private static void insertThreadSamples(Connection conn, String subClause, List bindValues, boolean fromSnapToSnap,
            boolean applyFilters) throws Exception {

        String COLUMNS = " POLL_ID, POOL_NAME, SAMPLE_NO, KEEP_FLAG, LINK_COUNT, THREAD_NAME, USER_NAME, REQUEST_NAME, USER_HOST, JVM_ID, \n"
                + "THREAD_ID, METHOD_NAME, FILE_NAME, LINE_NO, CALL_DEPTH, STATE, DBNAME, SQL_HASH, DB_WAIT_STATE, STACKHASH, STACKHASHREV, LINEHASH, LINEHASHREV, CHILD_STATE, \n"
                + "CHILD_REQ_NA, SAMPLE_TIME, ECID, RID, CHILD_RID, PARENT_RID, TYPE, REQUEST_ARGS, REQUEST_START, ACTUAL_START, ROOT_REQUEST, SERVER_NAME, DMS_ECID, DMS_RID, \n"
                + "SQL_ID, CHILD_REQ_NA_SQL_ID, LOCK_WAITING, LOCK_HELD, HOST_PORT_SID_SERVICE, USER_ID, SESSION_ID, REQUEST_PROCESS_TIME, SCHEMANAME, DB_SESSION_ID, SQL_EXEC_START, \n"
                + "CPU_UTILIZATION, MEM_ALLOCATION, \n"
                + "WAIT_COUNT, WAIT_TIME, R_CHAR, W_CHAR, IS_STUCK, IS_HOGER, OS_THREAD_ID, FRAMES_COUNT, IO_FILE_NAME, APP_NAME, MODULE_NAME, WORK_MANAGER, BLOCKED_TIME,\n"
                + "BLOCKED_COUNT, DB_MODULE, DB_ACTION, RESPONSE_TIME, SQL_ELAPSED_DURATION, FLOW_ID \n ";

        String qry = "INSERT INTO jam_thread_samples_history ( " + COLUMNS + ", TRACE_ID ) " + "\n (( SELECT " + COLUMNS + ",?  from ";

        if (!fromSnapToSnap) {
            qry = qry
                    + " jam_thread_samples n where n.jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) and "
                    + "n.sample_no between ? and ? \n";

        } else {
            qry = qry + "jam_thread_samples_history where trace_id = ? ";
            // Restricting the source to the window here makes the update path take only
            // window-limited thread samples. It also consumes the start and end binds that follow
            // the source trace id.
            if (applyFilters) {
                qry = qry + " and sample_no between ? and ? ";
            }
        }

        // The fragment is pasted verbatim after AND. The live source is aliased n while the
        // snapshot source has no alias, so column references in the fragment must suit whichever
        // branch runs. Its placeholders must match the extra bind values the caller placed before
        // the MINUS values.
        if (applyFilters) {
            if (subClause != null && !subClause.isEmpty()) {
                qry = qry + " AND " + subClause;
            }

            qry = qry + ") minus (select " + COLUMNS + ", TRACE_ID from jam_thread_samples_history n where n.sample_no "
                    + "between ? and ? and trace_id=?) ";
        } else {
            // Without filters the statement becomes INSERT ... ((SELECT ...)); the second closing
            // parenthesis is added below for both forms.
            qry = qry + ")";
        }

        qry = qry + ")";

        DbDAL.doDBOperation(conn, "adminDb", qry, bindValues);

    }

    /**
     * Copies thread poll increment rows with the same structure as insertThreadSamples. The live
     * source is chosen by poll_id against the window divided by 1000.
     */
    private static void insertThreadPollInc(Connection conn, String subClause, List bindValues, boolean fromSnapToSnap,
            boolean applyFilters) throws Exception {
        String COLUMNS = " POLL_ID, KEEP_FLAG, LINK_COUNT, POOL_NAME, JVM_ID, METHOD_NAME, REQUEST_NAME, THREAD_NAME, USER_HOST, DBNAME, SQL_HASH, \n"
                + "DB_WAIT_STATE, STACKHASH, STACKHASHREV, LINEHASH, LINEHASHREV, CALL_DEPTH, LOCK_WAIT_TIME, DB_WAIT_TIME, NET_WAIT_TIME, IO_WAIT_TIME, CPU_USE_TIME, SLEEP_TIME, \n"
                + "OBJ_WAIT_TIME, OTHER_TIME, TOTAL_TIME, ECID, RID, PARENT_RID, SERVER_NAME, REQUEST_ARGS, TYPE, RESPONSE_TIME, ROOT_REQUEST, SQL_ID, RMI_WAIT_TIME, HOST_PORT_SID_SERVICE,\n"
                + "USER_ID, SESSION_ID, LOCK_HELD, LOCK_WAITING, SCHEMANAME, DB_SESSION_ID, SQL_EXEC_START,  SQL_ELAPSED_DURATION, REQUEST_START, CPU_UTILIZATION, MEM_ALLOCATION, \n"
                + "WAIT_COUNT, WAIT_TIME, R_CHAR, W_CHAR, IS_STUCK, IS_HOGER, OS_THREAD_ID, FRAMES_COUNT, IO_FILE_NAME, APP_NAME, MODULE_NAME, WORK_MANAGER, BLOCKED_TIME,\n"
                + "BLOCKED_COUNT, DB_MODULE, DB_ACTION, FLOW_ID \n";

        String qry = "INSERT INTO jam_thread_poll_inc_history (" + COLUMNS + ", TRACE_ID ) \n" + "(( SELECT " + COLUMNS + ", ?  FROM ";

        if (!fromSnapToSnap) {
            qry = qry
                    + " jam_thread_poll_inc n WHERE n.jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) AND n.poll_id "
                    + "BETWEEN ?/1000 AND ?/1000 \n";
        } else {
            qry = qry + " jam_thread_poll_inc_history  where trace_id = ? ";
            if (applyFilters) {
                qry = qry + " and poll_id between ? and ? ";
            }
        }

        if (applyFilters) {
            if (subClause != null && !subClause.isEmpty()) {
                qry = qry + " AND " + subClause;
            }

            qry = qry + ") minus (select " + COLUMNS + ",TRACE_ID from jam_thread_poll_inc_history n where n.poll_id "
                    + "between ? and ? and trace_id=?) ";
        } else {
            qry = qry + ")";
        }

        qry = qry + ")";

        DbDAL.doDBOperation(conn, "adminDb", qry, bindValues);

    }

    /**
     * The same as insertThreadPollInc, applied to the second increment table.
     */
    private static void insertThreadPollInc2(Connection conn, String subClause, List bindValues, boolean fromSnapToSnap,
            boolean applyFilters) throws Exception {
        String COLUMNS = "POLL_ID, KEEP_FLAG, LINK_COUNT, POOL_NAME, JVM_ID, METHOD_NAME, REQUEST_NAME, THREAD_NAME, USER_HOST, DBNAME, SQL_HASH, \n"
                + "DB_WAIT_STATE, STACKHASH, STACKHASHREV, LINEHASH, LINEHASHREV, CALL_DEPTH, LOCK_WAIT_TIME, DB_WAIT_TIME, NET_WAIT_TIME, IO_WAIT_TIME, CPU_USE_TIME, SLEEP_TIME, \n"
                + "OBJ_WAIT_TIME, OTHER_TIME, TOTAL_TIME, ECID, RID, PARENT_RID, SERVER_NAME, REQUEST_ARGS, TYPE, RESPONSE_TIME, ROOT_REQUEST, SQL_ID, RMI_WAIT_TIME, HOST_PORT_SID_SERVICE,\n"
                + "USER_ID, SESSION_ID, LOCK_HELD, LOCK_WAITING, SCHEMANAME, DB_SESSION_ID, SQL_EXEC_START, SQL_ELAPSED_DURATION, REQUEST_START, CPU_UTILIZATION, MEM_ALLOCATION, \n"
                + "WAIT_COUNT, WAIT_TIME, R_CHAR, W_CHAR, IS_STUCK, IS_HOGER, OS_THREAD_ID, FRAMES_COUNT, IO_FILE_NAME, APP_NAME, MODULE_NAME, WORK_MANAGER, BLOCKED_TIME,\n"
                + "BLOCKED_COUNT, DB_MODULE, DB_ACTION, FLOW_ID ";

        String qry = "INSERT INTO jam_thread_poll_inc2_history (" + COLUMNS + ",TRACE_ID ) \n" + "((SELECT " + COLUMNS + ",? FROM ";

        if (!fromSnapToSnap) {
            qry = qry
                    + " jam_thread_poll_inc2 n WHERE n.jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) AND n.poll_id BETWEEN"
                    + " ?/1000 AND ?/1000  \n";
        } else {
            qry = qry + "jam_thread_poll_inc2_history where trace_id = ? ";
            if (applyFilters) {
                qry = qry + " and poll_id between ? and ? ";
            }
        }

        if (applyFilters) {
            if (subClause != null && !subClause.isEmpty()) {
                qry = qry + " AND " + subClause;
            }

            qry = qry + ") minus (select " + COLUMNS + ",TRACE_ID from jam_thread_poll_inc2_history n where n.poll_id "
                    + "between ? and ? and trace_id=?)";
        } else {
            qry = qry + ")";
        }

        qry = qry + ")";

        DbDAL.doDBOperation(conn, "adminDb", qry, bindValues);

    }

    /**
     * Copies JVM description rows. The statement has no MINUS and no parentheses, applyFilters is
     * ignored, and rows with a null jam_jvm_id are included. Binds are [traceId, jvmArray] when
     * reading live tables, or [newId, sourceId] when copying between snapshots.
     */
    private static void insertJamJVM(Connection conn, List bindValues, boolean fromSnapToSnap, boolean applyFilters)
            throws Exception {

        String COLUMNS = " JAM_JVM_ID, POOL, MACHINE, NUMCPU, LOGLEVEL, MAXHEAPSIZE, STATUS, HEAPDIR, EXT_JVM_ID, JVM_NAME, "
                + "JVM_ID_SYS_PROP, JVM_GROUP_ID_SYS_PROP, JVM_ARGS, JVM_MANAGER_ID, JVM_OPT_LEVEL, METRIC_STATUS, TARGET_GUID, "
                + "V$SESS_MACHINE, LISTENIP, CREATED_DATE, RESOURCE_TYPE, ENABLED, MAIN_CLASS, CONTAINER_TYPE, "
                + "BUILD_VERSION,  JVM_START_TIME, CONTAINER_NAME, PLATFORM,OS,JVM_VERSION,JVM_VENDOR,MINHEAPSIZE, VIP_LIST, RECONNECT_COUNT, BCI_LOADED, BCI_ENABLED";

        String qry = " INSERT INTO JAM_JVM_HISTORY (" + COLUMNS + ",TRACE_ID ) \n" + "SELECT " + COLUMNS + ",? FROM ";

        if (!fromSnapToSnap) {
            qry = qry
                    + " JAM_JVM n WHERE (n.jam_jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) or n.jam_jvm_id is null) ";

        } else {
            qry = qry + " JAM_JVM_HISTORY where trace_id = ? ";
        }

        DbDAL.doDBOperation(conn, "adminDb", qry, bindValues);
    }

    /**
     * Copies JDBC data-source counters of the listed JVMs by poll_id. Here the source part leaves
     * its parenthesis open, and the filter branch or the else branch closes it. The sample helpers
     * differ: their live branch closes it itself.
     */
    private static void insertJamJDBCDetails(Connection conn, List bindValues, boolean fromSnapToSnap, boolean applyFilters)
            throws Exception {

        String COLUMNS = "POLL_ID  ,   SAMPLE_NO, JAM_JVM_ID,    DATA_SOURCE_NAME,  WAITINGFORCONNCURRENTCOUNT, WAITINGFORCONNTOTAL, WAITINGFORCONNSUCCESSTOTAL  , ACTIVECONNCURRENTCOUNT  , RESERVEREQUESTCOUNT  ";

        String qry = "INSERT INTO jam_jdbc_details_history (" + COLUMNS + ",TRACE_ID ) \n" + "((SELECT " + COLUMNS + ",? FROM ";

        if (!fromSnapToSnap) {
            qry = qry
                    + " jam_jdbc_details n WHERE n.jam_jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) AND n.poll_id"
                    + " BETWEEN ?/1000 AND ?/1000  \n";
        } else {
            qry = qry + "jam_jdbc_details_history where trace_id = ? ";
        }

        if (applyFilters) {
            qry = qry + ") minus (select " + COLUMNS
                    + ",TRACE_ID from jam_jdbc_details_history n where n.poll_id between ? and ? and trace_id=?)";
        } else {
            qry = qry + ")";
        }

        qry = qry + ")";

        DbDAL.doDBOperation(conn, "adminDb", qry, bindValues);
    }

    /**
     * JMS destination counters, built exactly like insertJamJDBCDetails.
     */
    private static void insertJamJMSDetails(Connection conn, List bindValues, boolean fromSnapToSnap, boolean applyFilters)
            throws Exception {

        String COLUMNS = "POLL_ID  , SAMPLE_NO , JAM_JVM_ID  , JMS_DESTINATION_NAME ,  DESTINATIONTYPE  , MESSAGESCURRENTCOUNT"
                + " ,  MESSAGESRECEIVEDCOUNT ,  BYTESRECEIVEDCOUNT";

        String qry = "INSERT INTO jam_jms_details_history (" + COLUMNS + ",TRACE_ID ) \n" + "((SELECT " + COLUMNS + ",? FROM ";

        if (!fromSnapToSnap) {
            qry = qry
                    + " jam_jms_details n WHERE n.jam_jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) AND n.poll_id"
                    + " BETWEEN ?/1000 AND ?/1000  \n";
        } else {
            qry = qry + "jam_jms_details_history where trace_id = ? ";
        }

        if (applyFilters) {
            qry = qry + ") minus (select " + COLUMNS
                    + ",TRACE_ID from jam_jms_details_history n where n.poll_id between ? and ? and trace_id=?)";
        } else {
            qry = qry + ")";
        }

        qry = qry + ")";

        DbDAL.doDBOperation(conn, "adminDb", qry, bindValues);
    }

    /**
     * The increment-table form of insertJamJDBCDetails; its column list has no SAMPLE_NO.
     */
    private static void insertJamJDBCDetailsInc(Connection conn, List bindValues, boolean fromSnapToSnap, boolean applyFilters)
            throws Exception {

        String COLUMNS = "POLL_ID  ,   JAM_JVM_ID,    DATA_SOURCE_NAME,  WAITINGFORCONNCURRENTCOUNT, WAITINGFORCONNTOTAL,"
                + " WAITINGFORCONNSUCCESSTOTAL  , ACTIVECONNCURRENTCOUNT  , RESERVEREQUESTCOUNT  ";

        String qry = "INSERT INTO jam_jdbc_details_inc_history (" + COLUMNS + ",TRACE_ID ) \n" + "((SELECT " + COLUMNS + ",? FROM ";

        if (!fromSnapToSnap) {
            qry = qry
                    + " jam_jdbc_details_inc n WHERE n.jam_jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) AND n.poll_id"
                    + " BETWEEN ?/1000 AND ?/1000  \n";
        } else {
            qry = qry + "jam_jdbc_details_inc_history where trace_id = ? ";
        }

        if (applyFilters) {
            qry = qry + ") minus (select " + COLUMNS
                    + ",TRACE_ID from jam_jdbc_details_inc_history n where n.poll_id between ? and ? and trace_id=?)";
        } else {
            qry = qry + ")";
        }

        qry = qry + ")";

        DbDAL.doDBOperation(conn, "adminDb", qry, bindValues);
    }

    /**
     * The increment-table form of insertJamJMSDetails, likewise without SAMPLE_NO.
     */
    private static void insertJamJMSDetailsInc(Connection conn, List bindValues, boolean fromSnapToSnap, boolean applyFilters)
            throws Exception {

        String COLUMNS = "POLL_ID,  JAM_JVM_ID  , JMS_DESTINATION_NAME"
                + " ,  DESTINATIONTYPE  , MESSAGESCURRENTCOUNT ,  MESSAGESRECEIVEDCOUNT ,  BYTESRECEIVEDCOUNT";

        String qry = "INSERT INTO jam_jms_details_inc_history (" + COLUMNS + ",TRACE_ID ) \n" + "((SELECT " + COLUMNS + ",? FROM ";

        if (!fromSnapToSnap) {
            qry = qry
                    + " jam_jms_details_inc n WHERE n.jam_jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) AND n.poll_id"
                    + " BETWEEN ?/1000 AND ?/1000  \n";
        } else {
            qry = qry + "jam_jms_details_inc_history where trace_id = ? ";
        }

        if (applyFilters) {
            qry = qry + ") minus (select " + COLUMNS
                    + ",TRACE_ID from jam_jms_details_inc_history n where n.poll_id between ? and ? and trace_id=?)";
        } else {
            qry = qry + ")";
        }

        qry = qry + ")";

        DbDAL.doDBOperation(conn, "adminDb", qry, bindValues);
    }

    /**
     * The second increment table for JDBC counters, with the same structure as the first.
     */
    private static void insertJamJDBCDetailsInc2(Connection conn, List bindValues, boolean fromSnapToSnap, boolean applyFilters)
            throws Exception {

        String COLUMNS = "POLL_ID, JAM_JVM_ID,    DATA_SOURCE_NAME,  WAITINGFORCONNCURRENTCOUNT, WAITINGFORCONNTOTAL,"
                + " WAITINGFORCONNSUCCESSTOTAL  , ACTIVECONNCURRENTCOUNT  , RESERVEREQUESTCOUNT  ";

        String qry = "INSERT INTO jam_jdbc_details_inc2_history (" + COLUMNS + ",TRACE_ID ) \n" + "((SELECT " + COLUMNS + ",? FROM ";

        if (!fromSnapToSnap) {
            qry = qry
                    + " jam_jdbc_details_inc2 n WHERE n.jam_jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t)"
                    + " AND n.poll_id" + " BETWEEN ?/1000 AND ?/1000  \n";
        } else {
            qry = qry + "jam_jdbc_details_inc2_history where trace_id = ? ";
        }

        if (applyFilters) {
            qry = qry + ") minus (select " + COLUMNS
                    + ",TRACE_ID from jam_jdbc_details_inc2_history n where n.poll_id between ? and ? and trace_id=?)";
        } else {
            qry = qry + ")";
        }

        qry = qry + ")";

        DbDAL.doDBOperation(conn, "adminDb", qry, bindValues);
    }

    /**
     * The second increment table for JMS counters, with the same structure as the first.
     */
    private static void insertJamJMSDetailsInc2(Connection conn, List bindValues, boolean fromSnapToSnap, boolean applyFilters)
            throws Exception {

        String COLUMNS = "POLL_ID  ,  JAM_JVM_ID  , JMS_DESTINATION_NAME"
                + " ,  DESTINATIONTYPE  , MESSAGESCURRENTCOUNT ,  MESSAGESRECEIVEDCOUNT ,  BYTESRECEIVEDCOUNT";

        String qry = "INSERT INTO jam_jms_details_inc2_history (" + COLUMNS + ",TRACE_ID ) \n" + "((SELECT " + COLUMNS + ",? FROM ";

        if (!fromSnapToSnap) {
            qry = qry
                    + " jam_jms_details_inc2 n WHERE n.jam_jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t)"
                    + " AND n.poll_id" + " BETWEEN ?/1000 AND ?/1000  \n";
        } else {
            qry = qry + "jam_jms_details_inc2_history where trace_id = ? ";
        }

        if (applyFilters) {
            qry = qry + ") minus (select " + COLUMNS
                    + ",TRACE_ID from jam_jms_details_inc2_history n where n.poll_id between ? and ? and trace_id=?)";
        } else {
            qry = qry + ")";
        }

        qry = qry + ")";

        DbDAL.doDBOperation(conn, "adminDb", qry, bindValues);
    }

    /**
     * Removes a trace's rows through the AD4J_PKG.DELETE_TRACE_TABLES_DATA procedure. A null or
     * empty id throws before any database call.
     */
    public static void deleteLoadedTrace(String traceId) throws Exception {

        if (traceId == null || traceId.equals("")) {
            throw new JamConException("Trace Id can not be null or empty");
        }

        List resultList = new ArrayList();
        try {
            // The id is the only input (type L). The two O entries mark output parameters, read
            // back from resultList as the message at index 0 and the status at index 1.
            String bindVars[] = { traceId, "", "" };
            String desc[] = { "L", "O", "O" };
            DbDAL.doPLSQL("adminDb", "call AD4J_PKG.DELETE_TRACE_TABLES_DATA(?,?,?)", bindVars, desc, resultList);

        } catch (Exception e) {
            // A failing call is only logged here. Unless two results were already collected, the
            // size check below then throws a JamConException.
            m_log.severe("Exception in invoking AD4J_PKG.DELETE_TRACE_TABLES_DATA ", e);
        }

        if (resultList.size() == 2) {
            String msg = resultList.get(0).toString();
            String status = resultList.get(1).toString();

            // Status text containing SUCCESS is logged at info level, and text containing FAILED
            // throws. Any other status returns normally without an error.
            if (status.contains("SUCCESS")) {
                m_log.info("AD4J_PKG.DELETE_TRACE_TABLES_DATA completed with status " + status + "\n Message: " + msg, new Object[] {});
            } else if (status.contains("FAILED")) {
                m_log.severe("AD4J_PKG.DELETE_TRACE_TABLES_DATA completed with status " + status + "\n Message: " + msg, new Object[] {});
                throw new JamConException("For traceID:" + traceId + "AD4J_PKG.DELETE_TRACE_TABLES_DATA completed with status " + status
                        + "\n Message: " + msg);
            }

        } else {

            m_log.severe("Error in AD4J_PKG.DELETE_TRACE_TABLES_DATA procedure call", new Object[] {});

            throw new JamConException("For traceID:" + traceId + " Error in AD4J_PKG.DELETE_TRACE_TABLES_DATA procedure call");

        }
    }

    private static void deleteIntervalPartition(String tableName, String traceId) {

        try {
            String query = "alter table " + tableName + " drop partition for(" + traceId + ")";

            JVMDUtil.doDBOperation(query, new String[] {}, null);
        } catch (Exception e) {
            m_log.warning(" Exception In deleting partition " + tableName + " for trace Id: " + traceId, e);
        }
    }

    private static void deletePartition(String partitionName) {

        try {

            String[] result = getTableAndPartitionName(partitionName);

            if (result == null || result[0] == null || result[1] == null) {
                return;
            }

            Vector partitionCount = new Vector();
            JVMDUtil.getDBData("adminDb",
                    "select  count(1) from " + "USER_TAB_PARTITIONS where table_name=? and PARTITION_NAME=?", partitionCount, new String[] {
                            result[0], result[1] }, new String[] { "S", "S" });

            if (partitionCount != null && partitionCount.size() > 0) {
                int count = 0;
                try {
                    count = Integer.parseInt(partitionCount.get(0) + "");
                } catch (Exception e) {
                }
                if (count == 1) {
                    JVMDUtil.doDBOperation(partitionName, new String[] {}, null);
                }
            }

        } catch (Exception e) {
            m_log.warning(" Exception In deleting partition " + partitionName, e);
        }
    }

    private static String[] getTableAndPartitionName(String query) {

        try {
            String result[] = new String[2];
            String querSplit[] = query.split(" ");

            //get table_name

            String tableName = null;
            String partName = null;

            for (int i = 0, j = querSplit.length - 1; i < querSplit.length && j >= 0; i++, j--) {

                if (tableName == null && querSplit[i].toUpperCase().endsWith("HISTORY")) {
                    tableName = querSplit[i].toUpperCase();
                }

                if (partName == null && querSplit[j].length() > 0) {
                    partName = querSplit[j].toUpperCase();
                }

                if (tableName != null && partName != null) {
                    break;
                }

            }

            if (tableName != null && partName != null) {
                result[0] = tableName;
                result[1] = partName;

                return result;
            }

            return null;
        } catch (Exception e) {
            m_log.warning("Exception in parsing query " + query, new Object[] {});
            return null;
        }
    }

    /**
     * Loads an offline trace archive under a new trace id into jam_collection_trace, jam_tracesum,
     * jam_tracesnap, the line-hash and method tables, jam_sqltext, jam_trace_sys and jam_trace.
     * Sections run in a fixed order: summary, stack details, SQL text, system metrics, locks, and
     * finally the trace header. Each batch of 250 rows is committed as soon as it is written.
     */
    public static boolean importTraceToDB(String zipFileName, String collectionName, String collectionDescription, long startTime,
            long endTime, String targetGuid, String collectionOwner) throws IOException {
        String summaryFile = "";
        String detailsFile = "";
        String systemFile = "";
        String sqlFile = "";
        String lockFile = "";
        long traceID = 0;
        int numSamples = 0;
        int totSamples = 0;
        int numStackRows = 0;
        boolean newTraceFormat = false;
        boolean saveDetails = true;
        boolean createSnaps = true;
        boolean retcode = true;
        BufferedReader in1 = null;
        BufferedReader in2 = null;
        BufferedReader in3 = null;
        BufferedReader in4 = null;
        BufferedReader lockFileHandle = null;
        String curline = null;
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement ps2 = null;
        PreparedStatement prepStmt2 = null;
        PreparedStatement ps3 = null;
        PreparedStatement ps4 = null;
        PreparedStatement ps5 = null;
        ResultSet rs = null;
        long sqlhash = 0;
        long maxheapsize = 0;
        Timestamp startdate = null;
        Timestamp enddate = null;

        boolean hasLockInfo = false;

        HashMap<Long, HashMap<String, StringBuffer[]>> lockMap = null;
        HashMap<String, String> lockHashMap = null;

        String JvmMachine = "Unknown";
        String JvmPort = "Unknown";
        String ThreadName = "Unknown";
        String Description = "None";
        String threadID = "Unknown";
        String Request = "All";
        String Method = "All";
        String filterSqlHash = "-1";
        String ThreadState = "Total";
        String DbState = "ALL";
        String ecid = "All";
        String userId = "";
        String sessionId = "";
        String hostPortSidService = "";

        Long sqlStartTime = (long) 0;

        int numcpu = 0;

        // Files are read from JVMDUtil.jamtracefilepath after unzipping. Their names are built
        // from targetGuid, and zipFileName only decides whether names are built at all. With an
        // empty zipFileName every name stays empty, each open fails, and the method returns false
        // at the all-null check.
        JVMDUtil.unzip(zipFileName);

        if (!zipFileName.equals("")) {
            m_log.info("Loading file traceactive.sum." + zipFileName, new Object[] {});
            summaryFile = "traceactive.sum.jvmd_offlinedata" + targetGuid;
            systemFile = "traceactive.sys.jvmd_offlinedata" + targetGuid;
            detailsFile = "traceactive.det.jvmd_offlinedata" + targetGuid;
            sqlFile = "traceactive.sql.jvmd_offlinedata" + targetGuid;
            lockFile = "traceactive.lock.jvmd_offlinedata" + targetGuid;
        }

        // Each file is opened independently. A failure is logged and leaves that reader null,
        // which later skips the matching section.
        try {
            in1 = new BufferedReader(new InputStreamReader(new FileInputStream(JVMDUtil.jamtracefilepath + "/" + summaryFile),
                    Charset.defaultCharset()));
        } catch (IOException e) {
            m_log.severe("jvmTraceActive:writeDB(): Exception opening file " + JVMDUtil.jamtracefilepath + "/" + summaryFile + ":"
                    + e.getMessage(), new Object[] {});
            in1 = null;
        }

        try {
            in3 = new BufferedReader(new InputStreamReader(new FileInputStream(JVMDUtil.jamtracefilepath + "/" + systemFile),
                    Charset.defaultCharset()));
        } catch (IOException e) {
            m_log.severe("jvmTraceActive:writeDB(): Exception opening file " + JVMDUtil.jamtracefilepath + "/" + systemFile + ":"
                    + e.getMessage(), new Object[] {});
            in3 = null;
        }

        try {
            in4 = new BufferedReader(new InputStreamReader(new FileInputStream(JVMDUtil.jamtracefilepath + "/" + sqlFile),
                    Charset.defaultCharset()));
        } catch (IOException e) {
            m_log.severe("jvmTraceActive:writeDB(): Exception opening file " + JVMDUtil.jamtracefilepath + "/" + sqlFile + ":" + e.getMessage(),
                    new Object[] {});
            in4 = null;
        }

        try {
            if (saveDetails) {
                in2 = new BufferedReader(new InputStreamReader(new FileInputStream(JVMDUtil.jamtracefilepath + "/" + detailsFile),
                        Charset.defaultCharset()));
            }
        } catch (IOException e) {
            m_log.severe("jvmTraceActive:writeDB(): Exception opening file " + JVMDUtil.jamtracefilepath + "/" + detailsFile + ":"
                    + e.getMessage(), new Object[] {});
            in2 = null;
        }
        try {
            if (saveDetails) {
                lockFileHandle = new BufferedReader(new InputStreamReader(new FileInputStream(JVMDUtil.jamtracefilepath + "/" + lockFile),
                        Charset.defaultCharset()));
                // The lock maps are created only when the lock file opened; hasLockInfo guards the
                // lock pass near the end.
                if (lockFileHandle != null) {
                    hasLockInfo = true;
                    lockMap = new HashMap<Long, HashMap<String, StringBuffer[]>>();
                    lockHashMap = new HashMap<String, String>();
                }
            }
        } catch (IOException e) {
            m_log.severe("Offline Diag: Exception opening file " + JVMDUtil.jamtracefilepath + "/" + lockFile + ":" + e.getMessage(),
                    new Object[] {});
            lockFileHandle = null;

        }

        // The SQL and lock files do not count here. The import stops only when the summary,
        // details and system files all failed to open.
        if (in1 == null && in2 == null && in3 == null) {
            m_log.severe("Unable to open any of the files", new Object[] {});
            return false;
        }

        try {
            // The connection belongs to this method and is closed in the finally block. Batches
            // are committed as they go and no rollback is issued, so rows written before a later
            // SQLException stay in the tables.
            conn = JVMDUtil.getMyConnection();

            // Get the next AD4J trace number
            ps = conn.prepareStatement("select jam_trace_s.nextval from dual");
            rs = ps.executeQuery();
            if (!rs.next()) {
                m_log.severe("jvmTraceActive:writeDB(): get uniq val failed", new Object[] {});
                return false;
            }
            traceID = rs.getLong(1);
            rs.close();
            ps.close();
            // Registers the collection with the requested window. The timestamps are written
            // through a calendar in JVMDUtil.TIME_ZONE, and the trace id is bound as its decimal
            // string.
            ps = conn.prepareStatement(
                    "insert into jam_collection_trace (collection_name, duration_start_time, duration_end_time, jam_trace_id, target_guid, collection_owner)"
                            + "values (? ,? ,?, ?, ?, ?)");
            ps.setString(1, collectionName);
            ps.setTimestamp(2, new Timestamp(startTime),
                    Calendar.getInstance(TimeZone.getTimeZone(JVMDUtil.TIME_ZONE), Locale.getDefault()));
            ps.setTimestamp(3, new Timestamp(endTime),
                    Calendar.getInstance(TimeZone.getTimeZone(JVMDUtil.TIME_ZONE), Locale.getDefault()));
            ps.setString(4, new Long(traceID).toString());
            ps.setString(5, targetGuid);
            ps.setString(6, collectionOwner);
            ps.execute();
            ps.close();

            int linenum = 0;
            int call_depth = 1;
            Long seqnum = (long) 0;
            Long prevseq = (long) -1;
            Timestamp t1 = null;
            String currcol = null;
            StringTokenizer fields = null;
            // One batch size serves every section. currow is shared by the summary, details, SQL
            // and system sections, and each section flushes its remainder, so the counter is back
            // to 0 when the next section starts.
            int batchsize = 250;
            int currow = 0;
            int snaprows = 0;
            String userHost = "";
            String userName = "";
            String reqName = "";

            if (in1 != null) {

                // Thirty-three parameters, bound per sample row. The bind positions follow the
                // column order of this statement, not the field order of the file.
                ps = conn.prepareStatement("insert into jam_tracesum\n(trace_id, seq_no, snap_date, thread_name, user_name, request_name\n"
                        + ",user_host, thread_id, method_name, file_name, line_no, state\n"
                        + ",dbname, sql_hash, db_wait,sample_time,ecid,rid,parent_rid,request_start,type, root_request,server_name "
                        + ",call_depth,sql_id, linehash, linehashrev, user_id, session_id,"
                        + "HOST_PORT_SID_SERVICE, sql_exec_start, SCHEMANAME, DB_SESSION_ID)\n"
                        + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

                // Holds SNAP lines; it is batched with its own counter, snaprows, alongside the
                // sample batch.
                prepStmt2 = conn.prepareStatement("insert into jam_tracesnap\n" + "(trace_id, seq_no, snap_date) values ( ?, ?, ?)");

                seqnum = (long) 0;
                linenum = 0;
                prevseq = (long) -1;
                seqnum = (long) 0;
                numSamples = 0;
                call_depth = 1;
                t1 = null;
                currcol = null;
                fields = null;
                currow = 0;
                int stackHash = 0;
                int stackHashRev = 0;
                boolean firstLine = true;

                while ((curline = in1.readLine()) != null) {
                    // A first line starting with INFO is a header, not a sample. After the INFO
                    // token it carries machine, port, thread name, CPU count and maximum heap. Its
                    // presence also sets newTraceFormat, which tells the sample parser that each
                    // row carries a call depth.
                    if (firstLine) {
                        firstLine = false;
                        if (curline.indexOf("INFO") == 0) {

                            newTraceFormat = true;

                            fields = new StringTokenizer(curline, rowchar, false);
                            // The first token is the literal INFO, so reading twice leaves the
                            // machine name in JvmMachine.
                            JvmMachine = fields.nextToken();
                            JvmMachine = fields.nextToken();
                            JvmPort = fields.nextToken();
                            ThreadName = fields.nextToken();
                            // description is taken from the caller, not from the file
                            Description = collectionDescription;

                            // A CPU count or heap size that does not parse is stored as 0.
                            try {
                                numcpu = Integer.valueOf(fields.nextToken().trim());
                            } catch (NumberFormatException e) {
                                numcpu = 0;
                            }

                            try {
                                maxheapsize = Long.parseLong(fields.nextToken().trim());
                            } catch (NumberFormatException e) {
                                maxheapsize = 0;
                            }

                            // When more than four tokens remain, six filter values are read in
                            // order: request, method, SQL hash, thread state, DB state and ECID.
                            // Otherwise they keep their defaults All, All, -1, Total, ALL and All.
                            if (fields.countTokens() > 4) {
                                Request = fields.nextToken();
                                if (Request == null) {
                                    Request = "All";
                                }
                                Method = fields.nextToken();
                                if (Method == null) {
                                    Method = "All";
                                }
                                filterSqlHash = fields.nextToken();
                                if (filterSqlHash == null) {
                                    filterSqlHash = "-1";
                                }
                                ThreadState = fields.nextToken();
                                if (ThreadState == null) {
                                    ThreadState = "Total";
                                }
                                DbState = fields.nextToken();
                                if (DbState == null) {
                                    DbState = "ALL";
                                }
                                ecid = fields.nextToken();
                                if (ecid == null) {
                                    ecid = "All";
                                }
                            }

                            continue;
                        }
                    }

                    // SNAP lines (SNAP, sequence number, timestamp) go to jam_tracesnap. Seeing
                    // any of them sets createSnaps false, so jam_tracesnap is not rebuilt from
                    // jam_tracesum after the details pass.
                    if (curline.indexOf("SNAP") == 0) {
                        createSnaps = false;

                        // SNAPDetails
                        fields = new StringTokenizer(curline, rowchar, false);
                        fields.nextToken(); // SNAP
                        try {
                            seqnum = Long.valueOf(fields.nextToken().trim());
                        } catch (NumberFormatException e) {
                            m_log.warning("Bad seqnum, Skipping row:" + curline, new Object[] {});
                            continue;
                        }

                        try {
                            // Timestamp.valueOf needs the JDBC escape form yyyy-mm-dd
                            // hh:mm:ss[.f...]. Any other text throws IllegalArgumentException and
                            // the line is skipped.
                            t1 = Timestamp.valueOf(fields.nextToken().trim());
                        } catch (IllegalArgumentException e) {
                            m_log.warning("Bad timestamp, Skipping row:", new Object[] {});
                            continue;
                        }
                        prepStmt2.setLong(1, traceID);
                        prepStmt2.setLong(2, seqnum);
                        prepStmt2.setTimestamp(3, t1);
                        prepStmt2.addBatch();

                        // The SNAP batch is flushed and committed every 250 lines, and the
                        // remainder is flushed after the loop. A returned count array whose length
                        // differs from the batch size is logged and turns the return value to
                        // false.
                        if (++snaprows == batchsize) {
                            int[] res = null;
                            try {
                                res = prepStmt2.executeBatch();
                                prepStmt2.clearBatch();
                            } catch (BatchUpdateException buex) {
                                m_log.severe("Error processing " + snaprows + " rows", new Object[] {});
                                SQLException ex = buex.getNextException();
                                if (ex != null) {
                                    m_log.severe("SQL exception:", new Object[] {});
                                    m_log.severe(" Message: " + ex.getMessage(), new Object[] {});
                                    m_log.severe(" SQLSTATE: " + ex.getSQLState(), new Object[] {});
                                    m_log.severe(" Error code: " + ex.getErrorCode(), new Object[] {});
                                    ex = ex.getNextException();
                                    throw buex;
                                }
                            }

                            if (res.length != snaprows) {
                                m_log.info("Error processing " + snaprows + " rows", new Object[] {});
                                retcode = false;
                            }
                            conn.commit();
                            snaprows = 0;
                        }
                        continue;
                    }

                    // Sample rows need at least 14 tokens: sequence, timestamp, thread name, user,
                    // request, user host, thread id, method, file, line, state, and three database
                    // fields. Rows with fewer tokens are skipped with a warning.
                    fields = new StringTokenizer(curline, rowchar, false);

                    // Validate Input
                    if (fields.countTokens() < 14) {
                        m_log.warning("Insufficient values:" + fields.countTokens(), new Object[] {});
                        continue;
                    }

                    try {
                        seqnum = Long.valueOf(fields.nextToken().trim());
                    } catch (NumberFormatException e) {
                        m_log.warning("Bad seqnum, Skipping row:", e);
                        continue;
                    }

                    try {
                        t1 = Timestamp.valueOf(fields.nextToken().trim());
                    } catch (IllegalArgumentException e) {
                        m_log.warning("Bad imestamp, Skipping row:", e);
                        continue;
                    }
                    // startdate is the timestamp of the first accepted row, and enddate the latest
                    // one seen. Both end up as the trace's start_date and end_date in
                    // milliseconds.
                    if (startdate == null) {
                        startdate = t1;
                        enddate = t1;
                    }
                    if (t1.after(enddate)) {
                        enddate = t1;
                    }

                    // A sample is counted only when the sequence number rises above every earlier
                    // one, so rows are taken as grouped by ascending sequence. Example: sequences
                    // 5, 5, 6, 6, 7 count 3 samples.
                    if (seqnum > prevseq) {
                        prevseq = seqnum;
                        numSamples++;
                    }

                    ps.setLong(1, traceID);
                    ps.setLong(2, seqnum);
                    ps.setTimestamp(3, t1);

                    String threadName = fields.nextToken().trim(); // Threadname
                    userName = fields.nextToken().trim(); // Username
                    // Empty user, request and user host values are stored as None.
                    if (userName.equals("")) {
                        userName = "None";
                    }
                    ps.setString(5, userName);
                    reqName = (fields.nextToken()).trim(); // Req Name
                    if (reqName.equals("")) {
                        reqName = "None";
                    }
                    ps.setString(6, reqName);

                    userHost = fields.nextToken().trim(); // User Host
                    if (userHost.equals("")) {
                        userHost = "None";
                    }
                    ps.setString(7, userHost);

                    threadID = fields.nextToken().trim(); // Thread
                    ps.setString(8, threadID);
                    // The thread name column combines two fields, which is why parameter 4 is set
                    // after parameter 8. For example, name Worker-1 and id 17 are stored as
                    // Worker-1 (pid =17).
                    ps.setString(4, threadName + " (pid =" + threadID + ")");

                    ps.setString(9, fields.nextToken().trim()); // Method
                    ps.setString(10, fields.nextToken().trim()); // File

                    // A blank or non-numeric line number is stored as 0.
                    currcol = fields.nextToken().trim();
                    if (currcol.equals("")) {
                        linenum = 0;
                    } else {
                        try {
                            linenum = Integer.valueOf(currcol);
                        } catch (NumberFormatException e) {
                            m_log.warning("Bad Lineno. Defaulting to 0", new Object[] {});
                            linenum = 0;
                        }
                    }
                    ps.setInt(11, linenum);

                    currcol = fields.nextToken().trim(); // State
                    ps.setString(12, currcol);

                    String sqlId = "";
                    String sql_exec_start = "";
                    String dbSchema = "";
                    String dbSessionId = "";

                    // Only rows in the DB Wait state carry a database name, SQL hash and wait
                    // value. Other rows store empty strings and hash 0, but still consume the
                    // three tokens so later field positions stay aligned.
                    if (currcol.equals("DB Wait")) {
                        String dbName = fields.nextToken().trim(); // DB Name
                        if (dbName != null && dbName.length() > MAX_DB_NAME_LENGTH) {
                            m_log.severe(new StringBuilder().append("DB name [").append(dbName).append("] exceeds max length of ")
                                    .append(MAX_DB_NAME_LENGTH).toString(), new Object[] {});
                            dbName = "Not Defined";
                        }
                        ps.setString(13, dbName);

                        // The hash token is split at its first dash. The text after the dash is
                        // parsed as the SQL hash, and when the dash is at index 2 or later, the
                        // text before the character preceding it becomes sqlId. Example: ab -99
                        // gives hash 99 and sqlId ab. Not Defined stores hash 0, and an unparsable
                        // hash also becomes 0.
                        currcol = fields.nextToken().trim(); // SQL Hash
                        if (currcol != null && !currcol.equals("Not Defined")) {
                            if (currcol != "") {
                                String sqlhashStringValue = currcol;
                                int indexofsqlhash = currcol.indexOf("-");
                                if (indexofsqlhash != -1) {
                                    sqlhashStringValue = currcol.substring(indexofsqlhash + 1);
                                }
                                if (!"".equals(sqlhashStringValue) && sqlhashStringValue != null) {
                                    try {
                                        sqlhash = Long.parseLong(sqlhashStringValue);
                                    } catch (NumberFormatException e) {
                                        sqlhash = 0;
                                    }
                                }
                                if (indexofsqlhash > 1) {
                                    sqlId = currcol.substring(0, indexofsqlhash - 1);
                                } else {
                                    sqlId = "";
                                }
                            }
                        } else {
                            sqlhash = 0;
                        }
                        ps.setLong(14, sqlhash);
                        ps.setString(15, fields.nextToken().trim()); // DB Wait
                    } else {
                        ps.setString(13, "");
                        ps.setLong(14, 0);
                        ps.setString(15, "");
                        // DB Name, hash, DBWait
                        fields.nextToken();
                        fields.nextToken();
                        fields.nextToken();
                    }

                    long sample_time;
                    // More than six remaining tokens means the row carries request context: sample
                    // time, ECID, RID, parent RID, request start, request type, root request and
                    // server name, in that order. Otherwise parameters 16 to 23 get zeros and
                    // empty strings.
                    if (fields.countTokens() > 6) {
                        currcol = fields.nextToken().trim();
                        // A blank or non-numeric sample time, request start or request type each
                        // defaults to 0.
                        if (currcol.equals("")) {
                            sample_time = 0;
                        } else {
                            try {
                                sample_time = Long.valueOf(currcol);
                            } catch (NumberFormatException e) {
                                m_log.warning("Bad sampletime. Defaulting to 0", e);
                                sample_time = 0;
                            }
                        }
                        ps.setLong(16, sample_time);

                        currcol = fields.nextToken().trim();
                        if (currcol == null) {
                            currcol = "";
                        }
                        ps.setString(17, currcol);

                        currcol = fields.nextToken().trim();
                        if (currcol == null) {
                            currcol = "";
                        }
                        ps.setString(18, currcol);

                        currcol = fields.nextToken().trim(); //parent rid
                        if (currcol == null) {
                            currcol = "";
                        }
                        ps.setString(19, currcol);

                        currcol = fields.nextToken().trim();
                        long request_start;
                        if (currcol.equals("")) {
                            request_start = 0;
                        } else {
                            try {
                                request_start = Long.valueOf(currcol);
                            } catch (NumberFormatException e) {
                                m_log.warning("Bad requeststart. Defaulting to 0", new Object[] {});
                                request_start = 0;
                            }
                        }
                        ps.setLong(20, request_start);

                        currcol = fields.nextToken().trim();
                        long request_type;
                        if (currcol.equals("")) {
                            request_type = 0;
                        } else {
                            try {
                                request_type = Long.valueOf(currcol);
                            } catch (NumberFormatException e) {
                                m_log.warning("Bad Lineno. Defaulting to 0", new Object[] {});
                                request_type = 0;
                            }
                        }
                        ps.setLong(21, request_type);

                        currcol = fields.nextToken().trim(); //root request
                        if (currcol == null) {
                            currcol = "";
                        }
                        ps.setString(22, currcol);

                        currcol = fields.nextToken().trim(); //server_name
                        if (currcol == null) {
                            currcol = "";
                        }
                        ps.setString(23, currcol);
                    } else {
                        ps.setLong(16, 0);
                        ps.setString(17, "");
                        ps.setString(18, "");
                        ps.setString(19, "");
                        ps.setLong(20, 0);
                        ps.setLong(21, 0);
                        ps.setString(22, "");
                        ps.setString(23, "");
                    }
                    // Depth and the two stack hashes are read only when the details file opened.
                    // Files without the INFO header have no depth field, so depth defaults to 1
                    // and the next token is taken as the stack hash.
                    if (in2 != null) {
                        currcol = "1"; // depth
                        if (newTraceFormat) {
                            currcol = fields.nextToken().trim();
                        }

                        if ("".equals(currcol)) {
                            currcol = "1";
                        }
                        try {
                            call_depth = Integer.valueOf(currcol);
                        } catch (NumberFormatException e) {
                            m_log.info("Bad call_depth . defaulting to 1", new Object[] {});
                            call_depth = 1;
                        }

                        currcol = fields.nextToken().trim(); // stackhash
                        if ("".equals(currcol)) {
                            currcol = "0";
                        }
                        try {
                            stackHash = Integer.valueOf(currcol);
                        } catch (NumberFormatException e) {
                            m_log.info("Bad stackHash " + currcol + " defaulting to 0", new Object[] {});
                            stackHash = 0;
                        }

                        currcol = fields.nextToken().trim(); // revhash
                        if ("".equals(currcol)) {
                            currcol = "0";
                        }
                        try {
                            stackHashRev = Integer.valueOf(currcol);
                        } catch (NumberFormatException e) {
                            m_log.info("Bad stackHash " + currcol + " defaulting to 0", new Object[] {});
                            stackHashRev = 0;
                        }
                    }
                    // The stack hash from the row is stored as linehash with revision 0. The
                    // details pass later sets linehashrev on every row of this trace with that
                    // hash, once its revision is known.
                    ps.setInt(24, call_depth); // call depth
                    ps.setString(25, sqlId); // sql_id
                    ps.setInt(26, stackHash); // linehash
                    ps.setInt(27, 0); // linehashrev

                    // User and session ids are absent in older files. Running out of tokens is
                    // caught and logged at info level, and parsing of the row continues.
                    try {
                        userId = fields.nextToken().trim(); //user_id
                        sessionId = fields.nextToken().trim(); //session_id
                    } catch (Exception e) {
                        m_log.info("Trace files of version older than 12gc3fmw", new Object[] {});
                    }
                    ps.setString(28, userId);
                    ps.setString(29, sessionId);

                    // The next four fields are also optional: HOST_PORT_SID_SERVICE, SQL start
                    // time, schema and database session id. A non-numeric SQL start time is stored
                    // as 0.
                    try {
                        hostPortSidService = fields.nextToken().trim(); //HOST_PORT_SID_SERVICE
                        currcol = fields.nextToken().trim(); //sql_exec_start
                        dbSchema = fields.nextToken().trim(); //SCHEMANAME
                        dbSessionId = fields.nextToken().trim(); //DB_SESSION_ID

                        try {
                            sqlStartTime = Long.valueOf(currcol);
                        } catch (NumberFormatException e) {
                            m_log.info("Bad SQL Start Time " + currcol + " defaulting to 0", new Object[] {});
                            sqlStartTime = (long) 0;
                        }
                    } catch (Exception e) {

                        m_log.info("Trace files of version older than 12gc5fmw", new Object[] {});
                    }

                    ps.setString(30, hostPortSidService);
                    ps.setLong(31, sqlStartTime);
                    ps.setString(32, dbSchema);
                    ps.setString(33, dbSessionId);

                    ps.addBatch();

                    // Sample rows are flushed and committed every 250 rows. A batch error with a
                    // chained SQLException is logged in detail and rethrown, which reaches the
                    // SQLException handler of this method.
                    if (++currow == batchsize) {
                        int[] res = null;

                        try {
                            res = ps.executeBatch();
                        } catch (BatchUpdateException buex) {
                            m_log.severe("Error processing " + currow + " rows", new Object[] {});
                            SQLException ex = buex.getNextException();
                            if (ex != null) {
                                m_log.severe("SQL exception:", new Object[] {});
                                m_log.severe(" Message: " + ex.getMessage(), new Object[] {});
                                m_log.severe(" SQLSTATE: " + ex.getSQLState(), new Object[] {});
                                m_log.severe(" Error code: " + ex.getErrorCode(), new Object[] {});
                                ex = ex.getNextException();
                                throw buex;
                            }
                        }

                        if (res.length != currow) {
                            m_log.severe("Error processing " + currow + " rows", new Object[] {});
                            retcode = false;
                        }
                        conn.commit();
                        currow = 0;
                    }
                }

                // Flushes the sample rows left after the last full batch, then the leftover SNAP
                // rows.
                if (currow > 0) {
                    int[] res = null;

                    try {
                        res = ps.executeBatch();
                    } catch (BatchUpdateException buex) {
                        m_log.severe("Error processing " + currow + " rows", new Object[] {});
                        SQLException ex = buex.getNextException();
                        if (ex != null) {
                            m_log.severe("SQL exception:", new Object[] {});
                            m_log.severe(" Message: " + ex.getMessage(), new Object[] {});
                            m_log.severe(" SQLSTATE: " + ex.getSQLState(), new Object[] {});
                            m_log.severe(" Error code: " + ex.getErrorCode(), new Object[] {});
                            ex = ex.getNextException();
                            throw buex;
                        }
                    }

                    if (res.length != currow) {
                        m_log.warning("Error processing " + currow + " rows", new Object[] {});
                        retcode = false;
                    }
                    conn.commit();
                    currow = 0;
                }
                ps.close();

                if (snaprows > 0) {
                    int[] res = null;

                    try {
                        res = prepStmt2.executeBatch();
                    } catch (BatchUpdateException buex) {
                        m_log.severe("Error processing " + snaprows + " rows", new Object[] {});
                        SQLException ex = buex.getNextException();
                        if (ex != null) {
                            m_log.severe("SQL exception:", new Object[] {});
                            m_log.severe(" Message: " + ex.getMessage(), new Object[] {});
                            m_log.severe(" SQLSTATE: " + ex.getSQLState(), new Object[] {});
                            m_log.severe(" Error code: " + ex.getErrorCode(), new Object[] {});
                            ex = ex.getNextException();
                            throw buex;
                        }
                    }

                    if (res.length != snaprows) {
                        m_log.warning("Error processing " + snaprows + " rows", new Object[] {});
                        retcode = false;
                    }
                    conn.commit();
                    snaprows = 0;
                }
                prepStmt2.close();

            }

            // Process stack trace details
            if (in2 != null && in1 != null) {

                // Five statements are prepared once and reused for every details line: summary
                // insert, norm insert, method lookup, method id sequence and method insert.
                ps = conn.prepareStatement(insHashSum);
                ps2 = conn.prepareStatement(insHashNorm);

                ps3 = conn.prepareStatement(qryMethodId);
                ps4 = conn.prepareStatement(qryNextId);
                ps5 = conn.prepareStatement(insMethod);

                //update thread stack details table
                int stackDepth = 0;
                int lineHash = 0;
                int skipLineHash = 0;
                int addLineHash = 0;
                int maxStackDepth = 0;
                int length = 0;
                int udepth = 0;
                seqnum = (long) 0;
                linenum = 0;
                t1 = null;
                currcol = null;
                fields = null;
                currow = 0;
                int revnum = 0;
                // Interval in milliseconds after which getHashRev refreshes LAST_UPDATE_TS of a
                // matched stack.
                long hashsumInterval = JVMDUtil.getHashSumInterval();

                // Rows of one stack must be contiguous. The first row of a hash decides whether
                // the whole stack is stored, and its depth becomes maxStackDepth for the
                // user-depth arithmetic below.
                while ((curline = in2.readLine()) != null) {
                    fields = new StringTokenizer(curline, rowchar, false);

                    // process Stack Data
                    if (fields.countTokens() < 8) {
                        // Fields in order are: line hash, an ignored value, length, the value
                        // stored as udepth, the value stored as stack depth, method, file, line
                        // number and state. A row with fewer than eight tokens is skipped.
                        m_log.info("Insufficient values " + fields.countTokens() + "/7, Skipping row: " + curline, new Object[] {});
                        continue;
                    }

                    try {
                        lineHash = Integer.valueOf(fields.nextToken().trim());
                    } catch (NumberFormatException e) {
                        m_log.info("Bad Stack Hash, Skipping row: " + curline, new Object[] {});
                        continue;
                    }

                    fields.nextToken().trim();

                    try {
                        length = Integer.valueOf(fields.nextToken().trim());
                    } catch (NumberFormatException e) {
                        m_log.info("Bad stack Length, Skipping row: " + curline, new Object[] {});
                        continue;
                    }

                    try {
                        udepth = Integer.valueOf(fields.nextToken().trim());
                    } catch (NumberFormatException e) {
                        m_log.info("Bad stackDepth, Skipping row: " + curline, new Object[] {});
                        continue;
                    }
                    try {
                        stackDepth = Integer.valueOf(fields.nextToken().trim());
                    } catch (NumberFormatException e) {
                        m_log.info("Bad user call depth in stack, Skipping row: " + curline, new Object[] {});
                        continue;
                    }
                    String methodName = fields.nextToken().trim();
                    String fileName = fields.nextToken().trim();

                    int lineNo = 0;
                    try {
                        lineNo = Integer.valueOf(fields.nextToken().trim());
                    } catch (NumberFormatException e) {
                        lineNo = 0;
                    }
                    String state = fields.nextToken().trim();

                    // Once a hash is found already stored, every following row with the same hash
                    // is dropped until a different hash appears.
                    if (skipLineHash == lineHash) {
                        // skip entire thread stack
                        continue;
                    }

                    // On the first row of a new hash, look up or assign its revision, then tag
                    // this trace's summary rows with it before deciding whether to store the
                    // stack.
                    if (addLineHash != lineHash) {

                        // Lookup the stack hash
                        skipThreadStack = false;
                        revnum = getHashRev(lineHash, length, stackDepth, hashsumInterval);

                        String[] desc = { "L", "L ", "L" };
                        try {
                            String bindvars[] = { revnum + "", traceID + "", lineHash + "" };
                            JVMDUtil.doDBOperation(
                                    "update jam_tracesum set linehashrev = ? where trace_id = ? and"
                                            + " linehash = ?",
                                    bindvars, desc);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // getHashRev found an identical stored stack. The hash is remembered so
                        // its remaining rows are skipped, and addLineHash and maxStackDepth are
                        // cleared.
                        if (skipThreadStack) {
                            // Skip the stack details already analyzed
                            skipLineHash = lineHash;
                            addLineHash = 0;
                            maxStackDepth = 0;
                            continue;
                        }
                        // For a new stack, the first five summary parameters stay bound until the
                        // next new hash. Each udepth-0 frame below therefore inserts a summary row
                        // with the same hash, revision, length, state and depth.
                        addLineHash = lineHash;

                        ps.setInt(1, lineHash); // stackhash
                        ps.setInt(2, revnum); // revhash
                        ps.setInt(3, length); // length
                        ps.setString(4, state); // state
                        ps.setInt(5, stackDepth); // depth
                        maxStackDepth = stackDepth;
                    }
                    // Frames with udepth 0 complete and immediately execute a summary row,
                    // committed at once. Its udepth column holds the distance from the stack's
                    // first row. Example: a first row at depth 12 and this frame at depth 9 store
                    // 3.
                    if (udepth == 0) {
                        ps.setInt(6, maxStackDepth - stackDepth); // udepth
                        ps.setString(7, methodName); // method
                        ps.setString(8, fileName); // file
                        ps.setInt(9, lineNo); // line

                        ps.addBatch();
                        int[] res = null;
                        try {
                            res = ps.executeBatch();
                        } catch (BatchUpdateException buex) {
                            m_log.info("Error processing " + currow + " rows", new Object[] {});
                            SQLException ex = buex.getNextException();
                            if (ex != null) {
                                m_log.info("SQL exception:", new Object[] {});
                                m_log.info(" Message: " + ex.getMessage(), new Object[] {});
                                m_log.info(" SQLSTATE: " + ex.getSQLState(), new Object[] {});
                                m_log.info(" Error code: " + ex.getErrorCode(), new Object[] {});
                                ex = ex.getNextException();
                                throw buex;
                            }
                        }
                        conn.commit();
                    }

                    // Check if method exists
                    // if it does, get method_id

                    // else insert method and get the method_id

                    ResultSet result = null;
                    // Method ids are resolved per frame. The concatenated key is looked up, and
                    // when it is absent an id is drawn from jam_method_s and the method inserted.
                    // Lookup errors are logged and leave method_id at 0, which leads to the insert
                    // path.
                    int method_id = 0;

                    try {
                        ps3.setString(1, methodName + fileName + lineNo);

                        result = ps3.executeQuery();

                        if (result.next()) {
                            method_id = result.getInt(1);
                        }

                    } catch (SQLException e) {
                        m_log.info("SQL exception with SQLSTATE: " + e.getSQLState() + ", Error code: " + e.getErrorCode(), new Object[] {});
                    } finally {
                        if (result != null) {
                            try {
                                result.close();
                            } catch (java.sql.SQLException ignore) {
                            }
                        }
                    }

                    try {

                        if (method_id <= 0) {
                            result = ps4.executeQuery();

                            if (result.next()) {
                                method_id = result.getInt(1);
                            }
                            try {
                                ps5.setInt(1, method_id);
                                ps5.setString(2, methodName);
                                ps5.setString(3, fileName);
                                ps5.setInt(4, lineNo);
                                ps5.setString(5, methodName + fileName + lineNo);
                                ps5.executeUpdate();
                            } catch (SQLException sqle) {
                                // Oracle error code 1 is a unique-constraint violation, meaning
                                // the key already exists. Its id is read again and used in place
                                // of the freshly drawn one.
                                if (sqle.getErrorCode() == 1) {
                                    ResultSet result3 = null;
                                    try {
                                        ps3.setString(1, methodName + fileName + lineNo);

                                        result3 = ps3.executeQuery();
                                        if (result3.next()) {
                                            method_id = result3.getInt(1);
                                        }

                                    } catch (java.sql.SQLException e) {

                                    } finally {
                                        if (result3 != null) {
                                            try {
                                                result3.close();
                                            } catch (java.sql.SQLException ignore) {
                                            }
                                        }
                                    }

                                }
                            } finally {
                                if (result != null) {
                                    try {
                                        result.close();
                                    } catch (java.sql.SQLException ignore) {
                                    }
                                }
                            }

                        }
                        // One norm row per stored frame. Rows are batched and flushed every 250,
                        // and numStackRows accumulates the flushed count.
                        ps2.setInt(1, lineHash); // stackhash
                        ps2.setInt(2, revnum); // revhash
                        ps2.setInt(3, stackDepth); // depth
                        ps2.setInt(4, udepth); // udepth
                        ps2.setInt(5, method_id); // methodid
                        ps2.addBatch();
                    } catch (SQLException e) {
                        m_log.info("SQL exception with SQLSTATE: " + e.getSQLState() + ", Error code: " + e.getErrorCode(), new Object[] {});

                    }

                    if (++currow == batchsize) {
                        int[] res = null;
                        numStackRows += currow;

                        try {
                            res = ps2.executeBatch();
                        } catch (BatchUpdateException buex) {
                            m_log.severe("Error processing " + currow + " rows", new Object[] {});
                            SQLException ex = buex.getNextException();
                            if (ex != null) {
                                m_log.severe("SQL exception:", new Object[] {});
                                m_log.severe(" Message: " + ex.getMessage(), new Object[] {});
                                m_log.severe(" SQLSTATE: " + ex.getSQLState(), new Object[] {});
                                m_log.severe(" Error code: " + ex.getErrorCode(), new Object[] {});
                                ex = ex.getNextException();
                                throw buex;
                            }
                        }

                        if (res.length != currow) {
                            m_log.severe("Error processing " + currow + " rows", new Object[] {});
                            retcode = false;
                        }
                        conn.commit();
                        currow = 0;
                    }
                }

                if (currow > 0) {
                    int[] res = null;
                    numStackRows += currow;
                    try {
                        res = ps2.executeBatch();
                    } catch (BatchUpdateException buex) {
                        m_log.severe("Error processing " + currow + " rows", new Object[] {});
                        SQLException ex = buex.getNextException();
                        if (ex != null) {
                            m_log.severe("SQL exception:", new Object[] {});
                            m_log.severe(" Message: " + ex.getMessage(), new Object[] {});
                            m_log.severe(" SQLSTATE: " + ex.getSQLState(), new Object[] {});
                            m_log.severe(" Error code: " + ex.getErrorCode(), new Object[] {});
                            ex = ex.getNextException();
                            throw buex;
                        }
                        throw buex;
                    }

                    if (res.length != currow) {
                        m_log.severe("Error processing " + currow + " rows", new Object[] {});
                        retcode = false;
                    }
                    conn.commit();
                    currow = 0;
                }
                if (ps3 != null) {
                    ps3.close();
                }
                if (ps4 != null) {
                    ps4.close();
                }
                if (ps5 != null) {
                    ps5.close();
                }
                ps2.close();
                ps.close();
                // Without SNAP lines in the summary file, snapshots are derived from jam_tracesum:
                // one per sequence number, with the earliest snap_date of its rows.
                if (createSnaps) {
                    ps = conn.prepareStatement(
                            "insert into jam_tracesnap \n" + "(trace_id, seq_no, snap_date)\n" + " select trace_id, seq_no, min(snap_date)\n"
                                    + " from jam_tracesum where trace_id = ?\n" + " group by trace_id, seq_no");
                    ps.setLong(1, traceID);
                    if (ps.executeUpdate() > 0) {

                        conn.commit();
                    }
                    ps.close();
                }
            }

            // Each SQL line holds hash, piece, text and SQL id. A line is inserted only when
            // jam_sqltext has no row with that hash yet. The check queries the table, so rows
            // still waiting in the current batch are not seen by it. A non-numeric hash or piece
            // becomes 0.
            if (in4 != null) {
                ps = conn.prepareStatement("insert into jam_sqltext\n" + "(hash_value,piece,sql_text,sql_id)\n" + "values (?, ?, ?, ?)");

                while ((curline = in4.readLine()) != null) {
                    Long hashValue = 0l;
                    int piece = -1;
                    Vector dbData = new Vector();
                    fields = new StringTokenizer(curline, rowchar, false);

                    try {
                        hashValue = Long.valueOf(fields.nextToken().trim());
                    } catch (NumberFormatException e) {
                        hashValue = 0l;
                    }

                    try {
                        JVMDUtil.getDBData("admindb", "select distinct(hash_value) from jam_sqltext" + " where hash_value = ?", dbData,
                                new String[] { hashValue + "" }, new String[] { "L" });

                    } catch (Exception e) {
                        m_log.severe("Get Data from sqltext failed", e);
                    }

                    if (dbData.size() == 0) {

                        try {
                            piece = Integer.valueOf(fields.nextToken().trim());
                        } catch (NumberFormatException e) {
                            piece = 0;
                        }

                        ps.setLong(1, hashValue);
                        ps.setInt(2, piece);
                        ps.setString(3, fields.nextToken().trim());
                        ps.setString(4, fields.nextToken().trim());
                        ps.addBatch();

                        if (++currow == batchsize) {
                            int[] res = null;

                            try {
                                res = ps.executeBatch();
                            } catch (BatchUpdateException buex) {
                                m_log.severe("Error processing " + currow + " rows", new Object[] {});
                                SQLException ex = buex.getNextException();
                                if (ex != null) {
                                    m_log.severe("SQL exception:", new Object[] {});
                                    m_log.severe(" Message: " + ex.getMessage(), new Object[] {});
                                    m_log.severe(" SQLSTATE: " + ex.getSQLState(), new Object[] {});
                                    m_log.severe(" Error code: " + ex.getErrorCode(), new Object[] {});
                                    ex = ex.getNextException();
                                    throw buex;
                                }
                            }

                            if (res.length != currow) {
                                m_log.warning("Error processing " + currow + " rows", new Object[] {});
                                retcode = false;
                            }
                            conn.commit();
                            currow = 0;
                        }
                    }
                }
            }
            // Flushes SQL text rows left after the last full batch; currow is 0 here unless the
            // SQL section left rows.
            if (currow > 0) {
                int[] res = null;

                try {
                    res = ps.executeBatch();
                } catch (BatchUpdateException buex) {
                    m_log.severe("Error processing " + currow + " rows", new Object[] {});
                    SQLException ex = buex.getNextException();
                    if (ex != null) {
                        m_log.severe("SQL exception:", new Object[] {});
                        m_log.severe(" Message: " + ex.getMessage(), new Object[] {});
                        m_log.severe(" SQLSTATE: " + ex.getSQLState(), new Object[] {});
                        m_log.severe(" Error code: " + ex.getErrorCode(), new Object[] {});
                        ex = ex.getNextException();
                        throw buex;
                    }
                    throw buex;
                }

                if (res.length != currow) {
                    m_log.warning("Error processing " + currow + " rows", new Object[] {});
                    retcode = false;
                }
                conn.commit();
                currow = 0;
            }
            ps.close();

            // System lines need at least nine tokens: sequence, CPU, JVM CPU, minor and major GC
            // counts, heap used, minor and major GC times, and sample_cs. The first six must parse
            // or the line is skipped; the last three default to 0.
            if (in3 != null) {
                int minor_gc = 0;
                int major_gc = 0;
                int heap_used = 0;
                long major_gctime = 0;
                long minor_gctime = 0;
                long cpu_util = 0;
                long jcpu_util = 0;
                long sample_cs = 0;

                ps = conn.prepareStatement("insert into jam_trace_sys\n" + "(trace_id, seq_no, cpu_utilization, jcpu_utilization, gc_minor, gc_major\n"
                        + ",heap_used, minor_gctime, major_gctime, sample_cs)\n" + "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

                seqnum = (long) 0;
                linenum = 0;
                t1 = null;
                currcol = null;
                fields = null;
                currow = 0;

                while ((curline = in3.readLine()) != null) {
                    fields = new StringTokenizer(curline, rowchar, false);

                    // Validate the number of records;
                    if (fields.countTokens() < 9) {
                        m_log.warning("Insufficient values " + fields.countTokens() + "/9, Skipping row: " + curline, new Object[] {});
                        continue;
                    }

                    try {
                        seqnum = Long.valueOf(fields.nextToken().trim());
                    } catch (NumberFormatException e) {
                        m_log.warning("Bad seqnum, Skipping row:", e);
                        continue;
                    }

                    try {
                        cpu_util = Long.parseLong(fields.nextToken().trim());
                    } catch (NumberFormatException e) {
                        m_log.warning("Bad CPU Util, Skipping row:", e);
                        continue;
                    }

                    try {
                        jcpu_util = Long.parseLong(fields.nextToken().trim()); // JVM CPU Utilization
                    } catch (NumberFormatException e) {
                        m_log.warning("Bad JCPU Util, Skipping row:", e);
                        continue;
                    }

                    try {
                        minor_gc = Integer.valueOf(fields.nextToken().trim());
                    } catch (NumberFormatException e) {
                        m_log.warning("Bad Minro GC,Skipping row:", e);
                        continue;
                    }

                    try {
                        major_gc = Integer.valueOf(fields.nextToken().trim());
                    } catch (NumberFormatException e) {
                        m_log.warning("Bad Major GC,Skipping row:", e);
                        continue;
                    }
                    try {
                        heap_used = Integer.valueOf(fields.nextToken().trim());
                    } catch (NumberFormatException e) {
                        m_log.severe("Bad Heap Used", e);
                        continue;
                    }

                    try {
                        minor_gctime = Long.parseLong(fields.nextToken().trim());
                    } catch (NumberFormatException e) {
                        minor_gctime = 0;
                    }

                    try {
                        major_gctime = Long.parseLong(fields.nextToken().trim());
                    } catch (NumberFormatException e) {
                        major_gctime = 0;
                    }

                    try {
                        sample_cs = Long.parseLong(fields.nextToken().trim());
                    } catch (NumberFormatException e) {
                        sample_cs = 0;
                    }

                    ps.setLong(1, traceID);
                    ps.setLong(2, seqnum);
                    ps.setLong(3, cpu_util);
                    ps.setLong(4, jcpu_util);
                    ps.setInt(5, minor_gc);
                    ps.setInt(6, major_gc);
                    ps.setInt(7, heap_used);
                    ps.setLong(8, minor_gctime);
                    ps.setLong(9, major_gctime);
                    ps.setLong(10, sample_cs);
                    ps.addBatch();

                    if (++currow == batchsize) {
                        int[] res = null;

                        try {
                            res = ps.executeBatch();
                        } catch (BatchUpdateException buex) {
                            m_log.severe("Error processing " + currow + " rows", new Object[] {});
                            SQLException ex = buex.getNextException();
                            if (ex != null) {
                                m_log.severe("SQL exception:", new Object[] {});
                                m_log.severe(" Message: " + ex.getMessage(), new Object[] {});
                                m_log.severe(" SQLSTATE: " + ex.getSQLState(), new Object[] {});
                                m_log.severe(" Error code: " + ex.getErrorCode(), new Object[] {});
                                ex = ex.getNextException();
                                throw buex;
                            }
                        }

                        if (res.length != currow) {
                            m_log.severe("Error processing " + currow + " rows", new Object[] {});
                            retcode = false;
                        }
                        conn.commit();
                        currow = 0;
                    }
                }

                if (currow > 0) {
                    int[] res = null;

                    try {
                        res = ps.executeBatch();
                    } catch (BatchUpdateException buex) {
                        m_log.severe("Error processing " + currow + " rows", new Object[] {});
                        SQLException ex = buex.getNextException();
                        if (ex != null) {
                            m_log.severe("SQL exception:", new Object[] {});
                            m_log.severe(" Message: " + ex.getMessage(), new Object[] {});
                            m_log.severe(" SQLSTATE: " + ex.getSQLState(), new Object[] {});
                            m_log.severe(" Error code: " + ex.getErrorCode(), new Object[] {});
                            ex = ex.getNextException();
                            throw buex;
                        }
                        throw buex;
                    }

                    if (res.length != currow) {
                        m_log.severe("Error processing " + currow + " rows", new Object[] {});
                        retcode = false;
                    }
                    conn.commit();
                    currow = 0;
                }
                ps.close();

            }

            // Lock lines carry state from one line to the next. An S line sets the current
            // sequence number and a T line the current thread id. Each following H line is
            // recorded as held and each W line as waiting, under that sequence and thread, so line
            // order in the file matters.
            if (lockFileHandle != null && hasLockInfo) {
                String threadId = "";
                while ((curline = lockFileHandle.readLine()) != null) {
                    fields = new StringTokenizer(curline, rowchar, false);//lock info
                    if (curline.indexOf("S") == 0) {
                        fields.nextToken(); // S-Sequence Number
                        try {
                            seqnum = Long.valueOf(fields.nextToken().trim());
                        } catch (NumberFormatException e) {
                            m_log.warning("Bad seqnum, Skipping row: " + curline, e);
                            continue;
                        }
                    } else if (curline.indexOf("T") == 0) {
                        fields.nextToken(); // T-Thread Line
                        threadId = fields.nextToken().trim(); // ThredId
                    } else if (curline.indexOf("H") == 0) {
                        processLock(lockMap, lockHashMap, seqnum, threadId, fields, curline, false);
                    } else if (curline.indexOf("W") == 0) {
                        processLock(lockMap, lockHashMap, seqnum, threadId, fields, curline, true);
                    }
                }
                String lockHeldString = "";
                String lockWaitingString = "";

                StringBuffer lockQuery = new StringBuffer();

                // One UPDATE per sequence and thread sets lock_held, lock_waiting or both on the
                // matching jam_tracesum rows. Example: a held lock alone gives SET lock_held = ?
                // WHERE trace_id = ? and thread_id = ? and seq_no = ?, bound with the held text,
                // trace id, thread id and sequence.
                if (!lockMap.isEmpty()) {
                    Iterator seqIter = lockMap.keySet().iterator();
                    Long seqNo = 0l;
                    HashMap seqLockMap = new HashMap();
                    while (seqIter.hasNext()) {
                        seqNo = (Long) seqIter.next();
                        seqLockMap = (HashMap) lockMap.get(seqNo);
                        Iterator threadIter = seqLockMap.keySet().iterator();
                        StringBuffer[] data = null;
                        String thread_id = "";
                        while (threadIter.hasNext()) {
                            lockHeldString = "";
                            lockWaitingString = "";
                            lockQuery.append("UPDATE jam_tracesum SET \n");
                            thread_id = (String) threadIter.next();
                            data = (StringBuffer[]) seqLockMap.get(thread_id);

                            boolean heldLock = false;
                            if (data[0] != null) {
                                lockHeldString = data[0].toString();
                                lockQuery.append("lock_held = ? \n");
                                heldLock = true;
                            }
                            if (data[1] != null) {
                                lockWaitingString = data[1].toString();
                                if (heldLock) {
                                    lockQuery.append(",lock_waiting = ? \n");
                                } else {
                                    lockQuery.append("lock_waiting = ? \n");
                                }
                            }

                            lockQuery.append("WHERE trace_id = ? and thread_id = ? and seq_no = ?");

                            ps = conn.prepareStatement(lockQuery.toString());
                            // The builder is cleared right after its SQL is taken, so the next
                            // pair starts from an empty statement.
                            lockQuery.setLength(0);
                            int colCount = 1;
                            // Placeholders are bound in the order they were appended. A non-null
                            // buffer always holds text, so these emptiness checks agree with the
                            // SET clauses built above.
                            if (!(lockHeldString == null || lockHeldString.equals(""))) {
                                ps.setString(colCount++, lockHeldString);
                            }
                            if (!(lockWaitingString == null || lockWaitingString.equals(""))) {
                                ps.setString(colCount++, lockWaitingString);
                            }
                            ps.setLong(colCount++, traceID);
                            ps.setString(colCount++, thread_id);
                            ps.setLong(colCount++, seqNo);
                            ps.executeUpdate();
                            ps.close();
                        }

                    }
                }
            }

            // The trace header is written last, after all detail rows. Its start and end are the
            // first and latest summary timestamps in milliseconds.
            ps = conn.prepareStatement("insert into jam_trace \n"
                    + "(trace_id, machine,ext_jvm_id, start_date, end_date, thread_name, description, samples, numcpu, maxheapsize,"
                    + "request,method,sqlhash,thread_state,db_state,ecid)\n"
                    + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?)");

            // totSamples is not assigned anywhere else in this method, so the stored count comes
            // from the rising sequence numbers counted in the summary pass.
            if (totSamples == 0) {
                totSamples = numSamples;
            }

            ps.setLong(1, traceID);
            ps.setString(2, JvmMachine);
            ps.setString(3, JvmPort);
            ps.setLong(4, startdate.getTime());
            ps.setLong(5, enddate.getTime());
            ps.setString(6, ThreadName);
            ps.setString(7, Description);
            ps.setInt(8, totSamples);
            ps.setInt(9, numcpu);
            ps.setLong(10, maxheapsize);
            ps.setString(11, Request);
            ps.setString(12, Method);
            try {
                // A filter SQL hash that does not parse is stored as -1, the same value used when
                // the header gives none.
                Long tmpsqlhash = Long.parseLong(filterSqlHash);
                ps.setLong(13, tmpsqlhash);
            } catch (Exception e) {
                ps.setLong(13, -1);
            }
            ps.setString(14, ThreadState);
            ps.setString(15, DbState);
            ps.setString(16, ecid);
            ps.executeUpdate();

            conn.commit();
            ps.close();

        } catch (SQLException e) {
            // Errors are logged and retcode is returned as it stands, which is true unless a batch
            // count mismatch was seen. Rows committed before the failure stay in place.
            m_log.severe("writeDB(): SQL Exception " + e, new Object[] {});
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter, true));
            m_log.severe(stringWriter.toString(), new Object[] {});
            return retcode;
        } catch (IOException e) {
            m_log.severe("writeDB(): Exception opening file " + JVMDUtil.jamtracefilepath + "/" + summaryFile + ":" + e.getMessage(),
                    new Object[] {});
            return retcode;
        } finally {
            // Closes the summary, details and lock readers, then the statements, result set and
            // connection.
            if (in1 != null) {
                try {
                    in1.close();
                    in1 = null;
                } catch (IOException e2) {
                    m_log.severe(
                            "writeDB(): Exception closing file " + JVMDUtil.jamtracefilepath + "/" + summaryFile + ":" + e2.getMessage(),
                            new Object[] {});
                }
            }
            if (in2 != null) {
                try {
                    in2.close();
                    in2 = null;
                } catch (IOException e2) {
                    m_log.severe(
                            "writeDB(): Exception closing file " + JVMDUtil.jamtracefilepath + "/" + summaryFile + ":" + e2.getMessage(),
                            new Object[] {});
                }
            }
            if (lockFileHandle != null) {
                try {
                    lockFileHandle.close();
                    lockFileHandle = null;
                } catch (IOException e2) {
                    m_log.severe(
                            "writeDB(): Exception closing file " + JVMDUtil.jamtracefilepath + "/" + lockFile + ":" + e2.getMessage(),
                            new Object[] {});
                }
            }
            JDBCUtil.close(ps);
            JDBCUtil.close(prepStmt2);
            JDBCUtil.close(ps2);
            JDBCUtil.close(rs);
            JDBCUtil.close(conn);
        }
        return retcode;
    }

    /**
     * Adds one lock line to lockMap under its sequence number and thread id. The first token is
     * discarded, the second is the object address, and the third is the lock name, which
     * getLockHash turns into a stored hash. Held locks also read a stack depth (-1 when not
     * numeric) and append (address,hash,depth), to slot 0. Waiting locks append address,hash to
     * slot 1. Example: address A1, hash 77, depth 3 adds (A1,77,3),. Always returns 0.
     */
    public static int processLock(HashMap<Long, HashMap<String, StringBuffer[]>> lockMap, HashMap<String, String> lockHashMap, Long seqNo,
            String threadId, StringTokenizer fields, String curline, boolean isWaitingOnLock) {
        int lockHash = 0;
        fields.nextToken().trim(); // hashValue
        String ObjAddr = fields.nextToken().trim();
        String LockName = fields.nextToken().trim();
        lockHash = getLockHash(LockName, lockHashMap);

        int stackdepth = 0;

        // Inner maps and the two-slot buffers are created on first use, so lines for a new
        // sequence or thread need no setup.
        HashMap<String, StringBuffer[]> seqLockMap = lockMap.get(seqNo);
        if (seqLockMap == null) {
            seqLockMap = new HashMap<String, StringBuffer[]>();
            lockMap.put(seqNo, seqLockMap);
        }

        StringBuffer[] data = seqLockMap.get(threadId);
        if (data == null) {
            data = new StringBuffer[2];
            seqLockMap.put(threadId, data);
        }
        if (!isWaitingOnLock) {
            try {
                stackdepth = Integer.valueOf(fields.nextToken().trim());
            } catch (NumberFormatException nfe) {
                stackdepth = -1;
            }

            if (data[0] == null) {
                data[0] = new StringBuffer(512);
            }
            data[0].append("(" + ObjAddr + "," + lockHash + "," + stackdepth + "),");
        } else {
            if (data[1] == null) {
                data[1] = new StringBuffer(512);
            }
            data[1].append(ObjAddr + "," + lockHash);
        }
        return 0;
    }

    /**
     * Maps a lock name to its hash and makes sure JAM_CLASSNAMEHASH holds the pair. Any text from
     * the last @ onward is dropped first, so names that differ only after that point share a hash:
     * Foo@1a and Foo@2b both hash Foo. Pairs already in lockHashMap skip the database; otherwise
     * the table is queried and the pair inserted if absent. Errors are only logged, and the hash
     * is returned anyway.
     */
    public static int getLockHash(String LockName, HashMap<String, String> lockHashMap) {
        if (LockName.contains("@")) {
            LockName = LockName.substring(0, LockName.lastIndexOf("@"));
        }
        StringBuffer LockNameBuf = new StringBuffer(512);
        LockNameBuf.append(LockName);
        int lockhashvalue = JVMDUtil.computeHash(LockNameBuf);

        // The map is touched only inside synchronized blocks, keyed by the hash as a decimal
        // string. The database check and insert between those blocks are not synchronized.
        synchronized (lockHashMap) {
            if (lockHashMap.containsKey(lockhashvalue + "")) {
                return lockhashvalue;
            }
        }

        Vector dbdata = new Vector();
        try {
            JVMDUtil.getDBData("adminDB", "select hash from JAM_CLASSNAMEHASH where JAM_CLASSNAMEHASH = ? and hash = ?", dbdata,
                    new String[] { LockName, lockhashvalue + "" }, new String[] { "S", "L" });
        } catch (SQLException e) {
            m_log.warning("Exception retrieving lock hash summary for [" + lockhashvalue + "]", new Object[] {});
        } catch (Exception e) {
            m_log.warning("Exception querying lock hash row for [" + lockhashvalue + "]", new Object[] {});
        }

        if (dbdata.size() <= 0) {
            try {
                JVMDUtil.doDBOperation("insert into JAM_CLASSNAMEHASH (JAM_CLASSNAMEHASH,hash) values (?,?)", new String[] { LockName,
                        lockhashvalue + "" }, new String[] { "S", "L" });
            } catch (SQLException e) {
                m_log.warning("Exception inserting lock hash summary for [" + lockhashvalue + "]", new Object[] {});
            } catch (Exception e) {
                m_log.warning("Exception inserting lock hash row for [" + lockhashvalue + "]", new Object[] {});
            }
        }
        synchronized (lockHashMap) {
            lockHashMap.put(lockhashvalue + "", lockhashvalue + "");
        }
        return lockhashvalue;
    }

    /**
     * Decides the revision number for a stack hash. It returns -1 for hash 0 and 0 when no summary
     * row exists. When a row with the same length and depth exists, it returns the stored
     * revision, sets skipThreadStack and refreshes the timestamp if due. Otherwise it returns the
     * highest stored revision plus 1. Example: one stored row with revision 0 and length 20,
     * against a new length of 21, yields 1.
     */
    public static int getHashRev(int hashval, int len, int dep, long hashsumInterval) {

        //check if row exists, if first time, insert row
        // if last row does not contain revnum==null and does not match
        // insert new row using previous revnum +1

        if (hashval == 0) {
            return -1;
        }

        Vector dbdata = new Vector();
        int revnum = 0;
        try {
            // Query errors are only logged. An empty result, whatever its cause, yields revision 0
            // as if the hash were new.
            JVMDUtil.getDBData("adminDB", qryHashSum, dbdata, new String[] { hashval + "" }, new String[] { "I" });
        } catch (SQLException e) {
            m_log.severe("Exception retrieving hash summary for [" + hashval + "]", new Object[] {});
        } catch (Exception e) {
            m_log.severe("Exception querying stack hash row for [" + hashval + "]", new Object[] {});
        }

        // Null columns become empty strings so the equals and trim calls below never meet null.
        // The count arrives as text, hence the comparisons with "0" and "1".
        for (int colnum = 0; colnum < dbdata.size(); colnum++) {
            if (dbdata.elementAt(colnum) == null) {
                dbdata.set(colnum, "");
            }
        }

        if (dbdata.size() == 0) {
            revnum = 0;
        } else if (dbdata.elementAt(0).equals("0")) {
            // no rows were found  - first time
            revnum = 0;
        } else if (dbdata.elementAt(0).equals("1")) {
            // one row was found
            // check if it matches everything
            int dblen = 0;
            int dbdep = 0;
            try {
                dblen = Integer.parseInt(((String) dbdata.elementAt(2)).trim());
            } catch (NumberFormatException nfe) {
                dblen = 0;
            }
            try {
                dbdep = Integer.parseInt(((String) dbdata.elementAt(3)).trim());
            } catch (NumberFormatException nfe) {
                dbdep = 0;
            }
            // With exactly one stored row, a match needs both length and depth to be equal; the
            // hash alone is not enough.
            if (len == dblen && dep == dbdep) {
                revnum = Integer.parseInt(((String) dbdata.elementAt(1)).trim());
                if (dbdata.elementAt(5) == null) {
                    dbdata.set(5, "");
                }
                skipThreadStack = true;
                String tsStr = (String) dbdata.elementAt(7);
                Timestamp lastUpdate = (tsStr == null || tsStr.trim().equals("")) ? null : Timestamp.valueOf(tsStr.trim());
                long current_time = System.currentTimeMillis();
                // The timestamp is refreshed only when it is missing or older than hashsumInterval
                // milliseconds.
                if (lastUpdate == null || current_time - lastUpdate.getTime() > hashsumInterval) {
                    updateHashSumTime(hashval, len, dep);
                }
                return revnum;
            } else {
                // A differing length or depth makes the new revision one above the stored one, and
                // skipThreadStack stays false, so the caller stores the stack.
                revnum = 1 + Integer.parseInt(((String) dbdata.elementAt(1)).trim());
            }
        } else {
            //multiple records found - find the record with the latest revnum & check
            revnum = 1 + Integer.parseInt(((String) dbdata.elementAt(1)).trim());
            // With several revisions, the next revision (highest plus 1) is kept unless qryHashRow
            // finds one whose length and depth match. That revision is then returned with
            // skipThreadStack set.
            dbdata.clear();
            try {
                JVMDUtil.getDBData("adminDB", qryHashRow, dbdata,
                        new String[] { hashval + "", len + "", dep + "" }, new String[] { "I", "I", "I" });
            } catch (SQLException e) {
                m_log.severe("Exception querying stack hash row for [" + hashval + "]", new Object[] {});
            } catch (Exception e) {
                m_log.severe("Exception querying stack hash row for [" + hashval + "]", new Object[] {});
            }
            if (dbdata.size() > 0) {
                for (int colnum = 0; colnum < dbdata.size(); colnum++) {
                    if (dbdata.elementAt(colnum) == null) {
                        dbdata.set(colnum, "");
                    }
                }
                revnum = Integer.parseInt(((String) dbdata.elementAt(0)).trim());
                skipThreadStack = true;
                String tsStr = (String) dbdata.elementAt(4);
                Timestamp lastUpdate = (tsStr == null || tsStr.trim().equals("")) ? null : Timestamp.valueOf(tsStr.trim());
                long current_time = System.currentTimeMillis();
                if (lastUpdate == null || current_time - lastUpdate.getTime() > hashsumInterval) {
                    updateHashSumTime(hashval, len, dep);
                }
                return revnum;
            }
        }
        return revnum;
    }

    /**
     * Failures are logged as warnings and never thrown, so a timestamp that could not be refreshed
     * does not stop an import.
     */
    static void updateHashSumTime(int hashval, int len, int dep) {
        try {
            String desc[] = { "L", "L", "L" };
            String bindvars[] = { hashval + "", len + "", dep + "" };
            JVMDUtil.doDBOperation(updateHashTimeSql, bindvars, desc);

        } catch (SQLException sqle) {
            m_log.warning("updateHashSumTime() SQLException processing updateHashTimeSql=" + updateHashTimeSql, new Object[] {});
        } catch (Exception e) {
            m_log.warning("updateHashSumTime() Exception processing updateHashTimeSql=" + updateHashTimeSql, new Object[] {});
        }
    }

    /**
     * Errors are only logged, and the method never throws; both exception types produce the same
     * message.
     */
    public static void deleteAllTraceDataFromOldTables() {

        try {
            String[] bindvars = {};
            String desc[] = {};

            DbDAL.doDBOperation("adminDB", DELETE_TRACESUM_DATA_OLD_TBL, bindvars, desc);
        } catch (JamConException e) {

            m_log.severe("Error deleting jam trace data", new Object[] {});
        } catch (SQLException e) {
            m_log.severe("Error deleting jam trace data", new Object[] {});
        }
    }

    /**
     * Calls the JVMD_TRACE_DATA_UPGR procedure with an output slot first, then the fixed string
     * TraceImport and the target name. The results collected into resultList are not read, and any
     * exception is logged without being rethrown.
     */
    public static void moveDataFromOldTblToNewTbl(String targetName) {

        List resultList = new ArrayList();
        try {

            if (targetName == null || targetName.isEmpty()) {
                targetName = OLD_JVM_NAME;
            }

            String[] bindVars = { "", "TraceImport", targetName };
            String[] desc = { "O", "S", "S" };
            DbDAL.doPLSQL("adminDb", "call JVMD_TRACE_DATA_UPGR.JVMD_TRACED_POST_REDESIGN_UPGR(?, ?, ?)", bindVars,
                    desc, resultList);
        } catch (Exception e) {
            m_log.severe(" Exception in moving data for 12gc data to new tables ", e);
        }
    }

}
