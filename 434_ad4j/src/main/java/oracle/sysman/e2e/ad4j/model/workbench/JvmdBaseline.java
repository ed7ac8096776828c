/*
 * Manages JVM diagnostic snapshots (baselines) kept in the jam_trace table and its three
 * thread-history tables. It lists them, summarizes per-state thread activity, creates, copies and
 * updates them, removes selected rows from them, and looks up ids, names and JVM ids. Creation and
 * update paths pass a parameter map to the snapshot utilities. That map holds two filter SQL
 * fragments, one for summary level 0 and one shared by levels 1 and 2, each with its own bind
 * list, built from workbench criteria, an optional filter set and optional data values. The time
 * window always comes from the workbench page's graph time bean, read from ADF view scope, so
 * those methods need an active Faces request. The static sqlMap is shared process-wide and filled
 * once when the class loads.
 */
package oracle.sysman.e2e.ad4j.model.workbench;

import java.sql.Connection;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.e2e.ad4j.model.filter.Criteria;
import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.ad4j.model.filter.Operator;
import oracle.sysman.e2e.ad4j.model.filter.SQLCriteriaConverter;
import oracle.sysman.e2e.ad4j.pagemodel.workbench.GraphTimeBean;
import oracle.sysman.e2e.ad4j.pagemodel.workbench.WorkbenchPageModel;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.offlinediag.jvmd.JVMDExportImportUtils;
import oracle.sysman.e2e.model.ad4j.offlinediag.jvmd.JVMDUtil;
import oracle.sysman.e2e.model.ad4j.util.Ad4jUtil;
import oracle.sysman.e2e.model.ad4j.util.JdaaSUtil;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Instances carry only a name; every operation is a static method that works on the Connection the
 * caller passes in.
 */
public class JvmdBaseline {

    private String name;

    public JvmdBaseline() {
    }

    public JvmdBaseline(String baselineName) {
        name = baselineName;
    }

    /**
     * Registry of named SQL templates, filled by the static block below; it is public and mutable,
     * so any caller can read or add entries.
     */
    public static final Map<String, String> sqlMap = new HashMap<String, String>();

    /**
     * The three table-name constants are padded with a space on both sides so they can be
     * concatenated straight between SQL keywords, as in "delete from" + name + "where".
     */
    protected static final String _JAM_THREAD_SAMPLES_HISTORY_ = " jam_thread_samples_history ";
    protected static final String _JAM_THREAD_POLL_INC_HISTORY_ = " jam_thread_poll_inc_history ";
    protected static final String _JAM_THREAD_POLL_INC2_HISTORY_ = " jam_thread_poll_inc2_history ";
    /**
     * Names the placeholder token that appears in the update template text, where a real history
     * table name must be substituted before use.
     */
    protected static final String _INSERT_HISTORY_TABLE_NAME_ = "_INSERT_HISTORY_TABLE_NAME_";

    static {
        // Sets the placeholder column to a single space for one trace's rows whose value is not
        // among the set's 'DS' predicates. Binds are trace id, set id and data type, in that
        // order, and _INSERT_COLUMN_NAME_ must also be substituted.
        sqlMap.put("generic_single_column_update_sql",
            "update _INSERT_HISTORY_TABLE_NAME_ set _INSERT_COLUMN_NAME_=' ' where trace_id=? and \n _INSERT_COLUMN_NAME_ not in (select value from JAM_SQL_PREDICATES sqlp, JAM_SET_DETAILS setd \n" +
                "where setd.set_id = ? and setd.data_id = sqlp.data_id and setd.data_type=? and sqlp.filter_type = \'DS\')");
    }


    /**
     * Returns one map per jam_trace row, newest trace id first. The optional filter is spliced in
     * as text rather than bound, after every '#' is replaced with "trace", so "#_owner = 'x'"
     * becomes "trace_owner = 'x'".
     */
    public static List<Map> getSnapshotsList(Connection conn, String filter) throws Exception {

        String snapShotQ = "Select trace_name, description, trace_owner, samples, start_date, end_date, trace_id \n" +
            "  From jam_trace __FILTER_CLAUSE__  order by trace_id desc";
        // With no filter the placeholder becomes a single space, which leaves a valid query with
        // no where clause.
        if(filter != null) {
            snapShotQ = snapShotQ.replaceFirst("__FILTER_CLAUSE__", " where "+filter.replaceAll("#", "trace"));
        } else
            snapShotQ = snapShotQ.replaceFirst("__FILTER_CLAUSE__", " ");
        List<Object[]> rows = DbDAL.executeQuery(conn, snapShotQ, null);
        // Key order must match the select column order, because mapList pairs keys and columns by
        // position.
        String[] keys =
          new String[] { "name", "description", "owner", "samplesCount", "startTime", "endTime", "traceId" };
        List<Map> mapList = mapList(rows, keys);
        // Adds startDateTime and endDateTime for display. A value of "5000" becomes a Date five
        // seconds after the epoch, while null or "0" becomes an empty string.
        for (Map snapshot : mapList) {
            String time = null;
            try {
                time = snapshot.get("startTime") == null ? null : String.valueOf(snapshot.get("startTime"));
                // Zero is treated like a missing time, so an unset start never shows as the epoch.
                if (time == null || "0".equals(time)) {
                    snapshot.put("startDateTime", "");
                } else {
                    snapshot.put("startDateTime", new Date(Long.parseLong(time)));
                }
                time = snapshot.get("endTime") == null ? null : String.valueOf(snapshot.get("endTime"));
                if (time == null || "0".equals(time)) {
                    snapshot.put("endDateTime", "");
                } else {
                    snapshot.put("endDateTime", new Date(Long.parseLong(time)));
                }
            } catch (Exception e) {
            }

        }
        return mapList;
    }


    /**
     * For each trace, totals the time per thread state from three sources. The samples table
     * counts one per sample row in a state. The two poll tables sum their recorded wait columns,
     * with CPU_USE_TIME reported as runnable. Each branch yields one row per trace with a
     * totalSampleCount, and ROW_NUMBER keeps only the highest. For example, a samples total of 40
     * and a poll-inc total of 120 keep the poll-inc row. The union also drops branch rows that are
     * identical.
     */
    private static final String snapStateSumarySQL =
      "select trace_id, dbwait_time, io_time,lock_time,net_time,rmi_time,runnable_time, other_time from (\n" +
        "                 select trace_id, dbwait_time, io_time,lock_time,net_time,rmi_time,runnable_time,other_time, totalSampleCount, ROW_NUMBER() OVER(PARTITION BY trace_id \n" +
        "                                 ORDER BY totalSampleCount DESC) as rk from\n" +
        "                 (\n" +
        "                    ( \n" +
        "                       select trace_id, \n" +
        "                       sum(dbwait_time) dbwait_time,  sum(io_time) io_time,  sum(lock_time) lock_time,  sum(net_time) net_time,  sum(rmi_time) rmi_time,  sum(runnable_time) runnable_time, sum(other_time) other_time, \n"+ 
        "                       sum(dbwait_time) +  sum(io_time) +  sum(lock_time) +  sum(net_time) +  sum(rmi_time) +  sum(runnable_time) +  sum(other_time) as totalSampleCount from (\n" +
        "                        select trace_id, \n" +
        "                        nvl(round(sum( CASE WHEN state='DB Wait'       THEN 1  END )) , 0 )  as dbwait_time,     \n" +
        "                        nvl( round(sum( CASE WHEN state='IO Wait'       THEN 1  END )) , 0 )  as io_time,          \n" +
        "                        nvl( round(sum( CASE WHEN state='Lock'          THEN 1  END )) , 0 )  as lock_time,     \n" +
        "                        nvl( round(sum( CASE WHEN state='Network Wait'  THEN 1  END )) , 0 )  as net_time,            \n" +
        "                        nvl ( round(sum( CASE WHEN state='RMI Wait'     THEN 1  END )) , 0 )  as rmi_time,             \n" +
        "                        nvl( round(sum( CASE WHEN state='Runnable'      THEN 1  END )) , 0 )  as runnable_time,   \n" +
        "                        nvl( round(sum( CASE WHEN state='Other'      THEN 1  END )) , 0 )  as other_time   \n" +
        "                        from " +
        _JAM_THREAD_SAMPLES_HISTORY_ +
        " \n" +
        "                        group by trace_id\n" +
        "                        )\n" +
        "                        group by trace_id\n" +
        "                    ) \n" +
        "                    \n" +
        "                    union \n" +
        "                    \n" +
        "                    ( \n" +
        "                        select trace_id,\n" +
        "                         sum(dbwait_time) dbwait_time,  sum(io_time) io_time,  sum(lock_time) lock_time,  sum(net_time) net_time,  sum(rmi_time) rmi_time,  sum(runnable_time) runnable_time, sum(other_time) other_time, \n" +
        "                         sum(dbwait_time) +  sum(io_time) +  sum(lock_time) +  sum(net_time) +  sum(rmi_time) +  sum(runnable_time)   +  sum(other_time) as totalSampleCount from (\n" +
        "                        select trace_id, nvl( round(sum(DB_WAIT_TIME)) , 0 )  as dbwait_time,     \n" +
        "                        nvl( round(sum(IO_WAIT_TIME)) , 0 )  as io_time,          \n" +
        "                        nvl( round(sum(LOCK_WAIT_TIME)) , 0 )   as lock_time,     \n" +
        "                        nvl( round(sum(NET_WAIT_TIME)) , 0 )  as net_time,            \n" +
        "                        nvl( round(sum(RMI_WAIT_TIME)) , 0 )   as rmi_time,             \n" +
        "                        nvl( round(sum(CPU_USE_TIME)) , 0 )   as runnable_time,   \n" +
        "                        nvl( round(sum(OTHER_TIME)) , 0 )   as other_time   \n" +
        "                        from " +
        _JAM_THREAD_POLL_INC_HISTORY_ +
        " \n" +
        "                         group by trace_id)\n" +
        "                         group by trace_id\n" +
        "                         \n" +
        "                    ) \n" +
        "                   \n" +
        "                    union \n" +
        "                   \n" +
        "                    ( \n" +
        "                        select trace_id, \n" +
        "                        sum(dbwait_time) dbwait_time,  sum(io_time) io_time,  sum(lock_time) lock_time,  sum(net_time) net_time,  sum(rmi_time) rmi_time,  sum(runnable_time) runnable_time, sum(other_time) other_time, \n" +
        "                        sum(dbwait_time) +  sum(io_time) +  sum(lock_time) +  sum(net_time) +  sum(rmi_time) +  sum(runnable_time) +  sum(other_time) as totalSampleCount from (\n" +
        "                        select trace_id, nvl( round(sum(DB_WAIT_TIME)) , 0 )  as dbwait_time,     \n" +
        "                        nvl( round(sum(IO_WAIT_TIME)) , 0 )  as io_time,          \n" +
        "                        nvl( round(sum(LOCK_WAIT_TIME)) , 0 )   as lock_time,     \n" +
        "                        nvl( round(sum(NET_WAIT_TIME)) , 0 )  as net_time,            \n" +
        "                        nvl( round(sum(RMI_WAIT_TIME)) , 0 )   as rmi_time,             \n" +
        "                        nvl( round(sum(CPU_USE_TIME)) , 0 )   as runnable_time,   \n" +
        "                        nvl( round(sum(OTHER_TIME)) , 0 )   as other_time   \n" +
        "                        from " +
        _JAM_THREAD_POLL_INC2_HISTORY_ +
        " \n" +
        "                         group by trace_id)\n" +
        "                         group by trace_id\n" +
        "                    )\n" +
        "                  ) \n" +
        "                  ) where rk=1";


    /**
     * Runs the state summary and converts each row to a map. The code array gives one type code
     * per key, in the same order as the keys and columns.
     */
    public static List<Map> getSnapshotsThreadStatesList(Connection conn) throws Exception {
        List<Object[]> rows = DbDAL.executeQuery(conn, snapStateSumarySQL, null);
        String[] keys =
          new String[] {
              "traceId", "dbWaitTime", "ioWaitTime", "lockTime", "networkWaitTime", "rmiWaitTime", "runnableTime",
              "otherTime"
          };
        List<Map> mapList =
          commonUtil.getMapList(rows, keys, new String[] { "S", "I", "I", "I", "I", "I", "I", "I" });
        return mapList;
    }

    /**
     * Looks up an id by name. getSnapId uses it, so snapshotPresent and the duplicate-name checks
     * depend on it.
     */
    private static final String SNAP_ID_SQL = "select trace_id from jam_trace where trace_name = ?";

    private static final String SNAP_NAME_SQL = "select trace_name from jam_trace where trace_id = ?";

    /**
     * Lists the JVM ids recorded for one trace; it is public so other classes can run the same
     * lookup.
     */
    public static final String SNAP_JVMIDS_SQL = "select jam_jvm_id from jam_jvm_history where trace_id=?";

    /**
     * Turns each row into a HashMap keyed by column position. A null row list throws Error, not
     * Exception. Each row needs at least mapKeys.length columns, and any extra columns are
     * ignored. An empty row list gives an empty result.
     */
    public static List<Map> mapList(List<Object[]> rows, String[] mapKeys) throws Exception {
        if (rows == null)
            throw new Error("Null Dataset");
        List<Map> mapList = new ArrayList();
        Map hash = null;
        for (Object[] row : rows) {
            // A fresh map is made for each row so that no two entries share state.
            hash = new HashMap();
            for (int i = 0; i < mapKeys.length; i++)
                hash.put(mapKeys[i], row[i]);
            mapList.add(hash);
        }
        return mapList;
    }

    /**
     * Converts workbench criteria into a where-clause fragment. The empty alias leaves column
     * names unqualified, and the summary level picks the column mapping. The caller's bind list is
     * passed through with the criteria.
     */
    private static String getWorkbenchCriteriaSql(Criteria workbenchCriteria, int summaryLevel, List bindVar) {
        SQLCriteriaConverter sqlConverter = new SQLCriteriaConverter();
        sqlConverter.setTableAlias("");

        sqlConverter.setFieldToColumnNameMap(FieldMetadata.getFieldToColumnNameMap());
        sqlConverter.setSummaryLevel(summaryLevel);

        return sqlConverter.getAsSQLString(workbenchCriteria, bindVar);
    }

    /**
     * Resolves the trace ids by collection name and owner and deletes only the first one found.
     * Returns false when no id matches.
     */
    public static boolean deleteSnapshot(Connection conn, String collectionName,
                                         String collectionOwner) throws Exception {
        boolean deleteSuc = false;
        Vector traceIdList = JVMDUtil.getTraceIDList(collectionName, collectionOwner);
        if (traceIdList != null && traceIdList.size() > 0) {
            String traceId = (String) traceIdList.get(0);
            deleteSuc = JVMDExportImportUtils.deleteCollection(conn, traceId);

        }
        return deleteSuc;
    }

    /**
     * Rejects a name that is already taken, then delegates with no current set name and the empty
     * flag set. This forces the time window to the last 100 ms rather than the slider range.
     */
    public static Boolean createEmptySnapshot(String target, String type, List jvmIdsList, Connection conn,
                                              String baseline, String baselineDes,
                                              Criteria workbenchCriteria) throws Exception {
        if (snapshotPresent(conn, baseline))
            throw new Exception("Snapshot already present");
        Boolean result =
            createSnapshotFromMonitoringData(target, type, jvmIdsList, conn, baseline, baselineDes, workbenchCriteria,
                                            null, true);
        return result;
    }

    /**
     * Copies an existing snapshot under a new name. It reads the source's JVM name and machine as
     * the target and host, then passes the source trace id with COPY_SNAPSHOT set, so the utility
     * works from that snapshot rather than from live monitoring data.
     */
    public static boolean copySnapshot(Connection conn, String snapName, Long snapId, String copyToName,
                                       String copyToDesc) throws Exception {
        if (snapshotPresent(conn, copyToName))
            throw new Exception("Snapshot already present");
        // get snap target
        Map<String, String> targetMap = new HashMap<String, String>();
        // Fills targetMap in place. The type is always java_virtual_machine, even when the source
        // was created for a pool.
        getSnapTargetDetails(conn, snapId, targetMap);
        Map additionalJVMDParmas = new HashMap();
        additionalJVMDParmas.put("jvmd_snap_type", "baseline");
        additionalJVMDParmas.put("CREATE_EMPTY_SNAPSHOT", false);
        additionalJVMDParmas.put("COPY_SNAPSHOT", true);
        additionalJVMDParmas.put("jam_trace_id", snapId);
        // setting dummy start time and end time dates
        
        Date endDummyDate = new Date(); 
        // Places the start 100 ms before the end, so the window is never empty.
        Date startDummyDate = new Date(endDummyDate.getTime() - 100);
      
        return Ad4jUtil.createDiagnosticSnapshot(conn, targetMap.get("target"), targetMap.get("type"),
                                                 targetMap.get("host"), copyToName, copyToDesc, startDummyDate,
                                                 endDummyDate, additionalJVMDParmas);
    }

    /**
     * Creates a baseline from monitoring data inside the slider window. The set name comes from
     * currentSetName when it is non-empty, otherwise it is derived from the criteria. A target is
     * required. The host is resolved from the target manager. Filter SQL is built once for level 0
     * and once for levels 1 and 2.
     */
    public static boolean createSnapshotFromMonitoringData(String target, String type, List jvmIdsList, Connection conn,
                                                           String baseline, String baselineDes,
                                                           Criteria workbenchCriteria, String currentSetName,
                                                           Boolean createEmptySnapshot) throws Exception {
        String setName = null;
        // An explicitly passed set name wins over the one implied by the criteria.
        if(currentSetName != null && !currentSetName.isEmpty()){
            setName = currentSetName;
        } else {
           setName = SetUtil.getSetNameFromCriteria(workbenchCriteria);
        }
        if (target == null || target.isEmpty())
            throw new Exception("No targets selected");

            String host = null;
            TargetInstance jvmTarget = null;
            // A failed target lookup is caught, so the host falls through to the fallback below.
            try {
                TargetManager tgMgr = TargetManager.getInstance();
                jvmTarget = tgMgr.getTargetInstance(target, type);
                host = jvmTarget.getHost();
            } catch (Exception e) {
            }
            // Without a resolved host, pools get "pool" and any other type gets "unknown", so the
            // utility always receives a non-empty host.
            if (host == null || host.isEmpty()) {
                if ("java_virtual_machine_pool".equals(type)) {
                    host = "pool";
                } else {
                    host = "unknown";
                }
            }
            Map additionalJVMDParmas = new HashMap();
            additionalJVMDParmas.put("jvmd_snap_type", "baseline");
            // Each level gets its own bind list because each SQL fragment has its own
            // placeholders; one shared list would shift the values.
            List bindVars = new ArrayList();
            String summary0SQL = getAdditionalCriteriaSQL(conn, setName, workbenchCriteria, bindVars, 0);
            additionalJVMDParmas.put("jvmd_snap_summary_0_additionalcriteria", summary0SQL);
            // The bind-list keys contain a double underscore, and getCriteriaSQLMap uses the same
            // spelling, so both creation and update fill identical keys.
            additionalJVMDParmas.put("jvmd_snap__summary_0_additionalcriteria_bindvars", bindVars);
            bindVars = new ArrayList();
            String summary1_2SQL = getAdditionalCriteriaSQL(conn, setName, workbenchCriteria, bindVars, 1);
            additionalJVMDParmas.put("jvmd_snap_summary_1_2_additionalcriteria", summary1_2SQL);
            additionalJVMDParmas.put("jvmd_snap__summary_1_2_additionalcriteria_bindvars", bindVars);
            additionalJVMDParmas.put("jam_jvm_ids", jvmIdsList);
            additionalJVMDParmas.put("CREATE_EMPTY_SNAPSHOT", createEmptySnapshot);

            // The slider times are epoch-millisecond strings, so "1000" becomes a Date one second
            // after the epoch.
            Date startTime = new Date(Long.valueOf(getSliderStartTime()).longValue());
            Date endTime = new Date(Long.valueOf(getSliderEndTime()).longValue());
            // An empty-snapshot request or a zero-width window (start equal to end) is replaced by
            // the 100 ms just before now.
            if (createEmptySnapshot || startTime == null || startTime.equals(endTime)) { 
                endTime = new Date();
                // keep the start time 100 milliseconds before the end
                startTime = new Date(endTime.getTime() - 100);
            }
            return Ad4jUtil.createDiagnosticSnapshot(conn, target, type, host, baseline, baselineDes, startTime,
                                                     endTime, additionalJVMDParmas);
      

    }

    /**
     * Refreshes an existing snapshot, identified by snapId, from monitoring data in the slider
     * window. The filter map combines the criteria with the optional data IN filter, and the JVM
     * ids are added before the call.
     */
    public static boolean updateSnapshotFromMonitoringData(Connection conn, String baseline, Long snapId,
                                                           List jvmIDsList, String[] data, String metadata,
                                                           Criteria workbenchCriteria) throws Exception {
        Map additionalJVMDParmas = new HashMap();
        additionalJVMDParmas = getCriteriaSQLMap(conn, workbenchCriteria, metadata, data);
        additionalJVMDParmas.put("jam_jvm_ids", jvmIDsList);
        return JVMDExportImportUtils.createSnapshotFromMonitoringData(jvmIDsList,
                                                                      Long.valueOf(getSliderStartTime()), Long.valueOf(getSliderEndTime()),
                                                                      baseline, null, "1",
                                                                      JdaaSUtil.getLoggedInUserName(), conn,
                                                                      additionalJVMDParmas, "baseline", snapId);

    }

    /**
     * Updates one snapshot from another over the slider window, using the same combined criteria
     * and data filter map as the monitoring-data update.
     */
    public static boolean updateSnapshotFromSnapshot(Connection conn, Long fromSnapId, Long toSnapId, String[] data,
                                                     String metadata, Criteria workbenchCriteria) throws Exception {
        Map additionalJVMDParmas = new HashMap();
        additionalJVMDParmas = getCriteriaSQLMap(conn, workbenchCriteria, metadata, data);
        return JVMDExportImportUtils.updateSnapshotFromSnapshot(conn, fromSnapId, toSnapId,
                                                                Long.valueOf(getSliderStartTime()),
                                                                Long.valueOf(getSliderEndTime()),
                                                                additionalJVMDParmas);
    }

    /**
     * Builds the parameter map for updates. For each level, the workbench criteria SQL is joined
     * with an IN filter of the metadata field over the data values. If the criteria give X and the
     * data filter gives Y, the level's SQL is "X AND Y". The criteria bind values come first, then
     * the data bind values, matching the text order.
     */
    private static Map getCriteriaSQLMap(Connection conn, Criteria workbenchCriteria, String metadata,
                                         String[] data) throws Exception {
        Map additionalJVMDParmas = new HashMap();
        additionalJVMDParmas.put("jvmd_snap_type", "baseline");
        // create data(threads) filter
        String sum0DataQ = "";
        String sum1DataQ = "";
        List dataBindVars0 = new ArrayList();
        List dataBindVars1 = new ArrayList();
        // The data filter is built only when there is a metadata field and at least one value;
        // otherwise both fragments stay empty.
        if (metadata != null && data != null && data.length > 0) {
            // Builds a throwaway IN criterion on the metadata field whose value list holds every
            // data value.
            Criteria wbc = new Criteria(metadata, Operator.IN);
            wbc.getValueList().addAll(Arrays.asList(data));
            sum0DataQ = getAdditionalCriteriaSQL(conn, null, wbc, dataBindVars0, 0);
            sum1DataQ = getAdditionalCriteriaSQL(conn, null, wbc, dataBindVars1, 1);
        }
        // add metadata filter to criteria filter
        List bindVars = new ArrayList();
        String summary0SQL = getAdditionalCriteriaSQL(conn, null, workbenchCriteria, bindVars, 0);
        if (data != null && data.length > 0) {
            // A null criteria result is treated as empty. " AND " is added only when there is
            // criteria text, so empty criteria yield just the data filter.
            if (summary0SQL == null)
                summary0SQL = "";
            if (!summary0SQL.isEmpty())
                summary0SQL += " AND ";
            summary0SQL += sum0DataQ;
            if (dataBindVars0 != null)
                bindVars.addAll(dataBindVars0);
        }
        additionalJVMDParmas.put("jvmd_snap_summary_0_additionalcriteria", summary0SQL);
        additionalJVMDParmas.put("jvmd_snap__summary_0_additionalcriteria_bindvars", bindVars);

        // Level 1 and 2 bind values start from an empty list so that level 0 values do not leak
        // into them.
        bindVars = new ArrayList();
        String summary1_2SQL = getAdditionalCriteriaSQL(conn, null, workbenchCriteria, bindVars, 1);
        if (data != null && data.length > 0) {
            if (summary1_2SQL == null)
                summary1_2SQL = "";
            if (!summary1_2SQL.isEmpty())
                summary1_2SQL += " AND ";
            summary1_2SQL += sum1DataQ;
            if (dataBindVars1 != null)
                bindVars.addAll(dataBindVars1);
        }

        additionalJVMDParmas.put("jvmd_snap_summary_1_2_additionalcriteria", summary1_2SQL);
        additionalJVMDParmas.put("jvmd_snap__summary_1_2_additionalcriteria_bindvars", bindVars);
        return additionalJVMDParmas;
    }

    /**
     * Takes the first joined trace and JVM-history row. A snapshot with no JVM history rows makes
     * get(0) throw IndexOutOfBoundsException, and for several JVMs only the first is used.
     */
    private static void getSnapTargetDetails(Connection conn, Long snapId,
                                             Map<String, String> targetMap) throws Exception {
        String traceSQL =
            "select jvm_name, jvm.machine from  jam_trace tc , jam_jvm_history jvm where tc.trace_id = ? and tc.trace_id=jvm.trace_id";
        List<Object[]> resultSet = DbDAL.executeQuery(conn, traceSQL, new Object[] { snapId });
        Object[] row = (Object[]) resultSet.get(0);
        targetMap.put("target", row[0].toString());
        targetMap.put("type", "java_virtual_machine");
        targetMap.put("host", row[1].toString());
    }

    /**
     * Parses the first matching trace_id as a Long and returns null when the name is unknown.
     */
    public static Long getSnapId(Connection conn, String snapName) throws Exception {
        List<Object[]> resultSet = DbDAL.executeQuery(conn, SNAP_ID_SQL, new Object[] { snapName });
        if (resultSet != null && resultSet.size() > 0) {
            return Long.parseLong(resultSet.get(0)[0].toString());
        }
        return null;
    }

    /**
     * The id is bound as a String; the result is null when no trace has that id.
     */
    public static String getSnapName(Connection conn, String snapId) throws Exception {
        List<Object[]> resultSet = DbDAL.executeQuery(conn, SNAP_NAME_SQL, new Object[] { snapId });
        if (resultSet != null && resultSet.size() > 0) {
            return resultSet.get(0)[0].toString();
        }
        return null;
    }


    /**
     * Deletes the snapshot's rows whose metadata column holds one of the data values, restricted
     * to the slider window and the workbench criteria, from all three history tables, then
     * refreshes the trace record. Summary 0 is limited by sample number. Summaries 1 and 2 are
     * limited by the poll id range of the sample rows in that window.
     */
    public static boolean removeFromSnapshot(Connection conn, Long snapId, String[] data, String metadata,
                                             Criteria workbenchCriteria) throws Exception {
        try {
            // The column name is concatenated into the statements rather than bound, so it must
            // pass the identifier pattern before any SQL is built.
            if (!isColumnName(metadata))
                throw new IllegalArgumentException("Invalid column name: " + metadata);
            Long sliderStartTime = Long.valueOf(getSliderStartTime());
            Long sliderEndTime = Long.valueOf(getSliderEndTime());
            // remove summary 0
            String REMOVE_SUMMARY0_SQL =
                " delete from" + _JAM_THREAD_SAMPLES_HISTORY_ + "where trace_id = ? " + " and sample_no between ? and ? ";
            List sqlBindValues = new ArrayList();
            sqlBindValues.add(snapId);
            sqlBindValues.add(sliderStartTime);
            sqlBindValues.add(sliderEndTime);
            // All data values are bound as one array parameter and cast to JVMD_STR_ARRAY, so any
            // number of values uses a single placeholder. The hint tells the optimizer to expect
            // about ten elements.
            String removeSQL =
                REMOVE_SUMMARY0_SQL + " and " + metadata + " in " +
                " (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JVMD_STR_ARRAY)) t) ";
            // Bind order is trace id, start, end, the value array, then the criteria values,
            // matching the placeholder order.
            sqlBindValues.add(commonUtil.getStringArray(conn, data));
            List bindVars = new ArrayList();
            String summary0SQL = getAdditionalCriteriaSQL(conn, null, workbenchCriteria, bindVars, 0);
            if (summary0SQL != null && !summary0SQL.isEmpty()) {
                removeSQL += " AND " + summary0SQL;
                sqlBindValues.addAll(bindVars);

            }
            DbDAL.doDBOperation(removeSQL, sqlBindValues);
            // remove summary 1
            String REMOVE_SUMMARY1_SQL =
                " delete from" + _JAM_THREAD_POLL_INC_HISTORY_ + "where trace_id = ? " + " and poll_id between ? and ? ";
            sqlBindValues = new ArrayList();
            sqlBindValues.add(snapId);
            // get min/max poll id for selected slider start date
            String MIN_MAX_POLL_ID_SQL =
                "select min(poll_id), max(poll_id) from" + _JAM_THREAD_SAMPLES_HISTORY_ + "where trace_id = ? " +
                " and sample_no between ? and ?";
            List<Object[]> resultSet =
                DbDAL.executeQuery(conn, MIN_MAX_POLL_ID_SQL, new Object[] { snapId, sliderStartTime, sliderEndTime });
            // An aggregate over no rows still returns one row of nulls, so the nulls are checked.
            // With no samples in the window, the summary 1 and 2 deletes are skipped.
            if (resultSet != null && resultSet.size() > 0 && resultSet.get(0)[0] != null &&
                resultSet.get(0)[1] != null) {
                // Poll ids found for samples in the window bound the summary 1 delete, for example
                // poll ids 12 through 30.
                sqlBindValues.add(Long.valueOf(resultSet.get(0)[0].toString()));
                sqlBindValues.add(Long.valueOf(resultSet.get(0)[1].toString()));

                removeSQL =
                    REMOVE_SUMMARY1_SQL + " and " + metadata + " in " +
                    " (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JVMD_STR_ARRAY)) t) ";
                sqlBindValues.add(commonUtil.getStringArray(conn, data));
                bindVars = new ArrayList();
                String summary1_2SQL = getAdditionalCriteriaSQL(conn, null, workbenchCriteria, bindVars, 1);
                if (summary1_2SQL != null && !summary1_2SQL.isEmpty()) {
                    removeSQL += " AND " + summary1_2SQL;
                    sqlBindValues.addAll(bindVars);
                }
                DbDAL.doDBOperation(removeSQL, sqlBindValues);
                // remove summary 2
                String REMOVE_SUMMARY2_SQL =
                    " delete from" + _JAM_THREAD_POLL_INC2_HISTORY_ + "where trace_id = ? " +
                    " and poll_id between ? and ? ";
                removeSQL =
                    REMOVE_SUMMARY2_SQL + " and " + metadata + " in " +
                    " (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JVMD_STR_ARRAY)) t) ";
                if (summary1_2SQL != null && !summary1_2SQL.isEmpty()) {
                    removeSQL += " AND " + summary1_2SQL;
                }
                // The summary 2 statement has the same placeholders as summary 1, so it reuses the
                // same bind list.
                DbDAL.doDBOperation(removeSQL, sqlBindValues);
            }
            // The trace record is refreshed after the deletes, including when only summary 0 ran.
            JVMDExportImportUtils.updateJamTrace(conn, snapId);
        } catch (Exception e) {
            throw e;
        }
        return true;
    }


    /**
     * Accepts a letter followed by letters, digits, _, $ or #, optionally followed by one
     * dot-qualified part. "t.thread_name" passes, while "a b" or "x;y" fails.
     */
    private static boolean isColumnName(String columnName) {
        return columnName != null &&
            columnName.matches("[A-Za-z][A-Za-z0-9_$#]*(\\.[A-Za-z][A-Za-z0-9_$#]*)?");
    }

    /**
     * True exactly when the name resolves to a trace id.
     */
    public static boolean snapshotPresent(Connection conn, String snapshotName) throws Exception {
        return getSnapId(conn, snapshotName) != null ? true : false;
    }

    /**
     * Combines the set's filter query with the workbench criteria SQL for one summary level. With
     * both present the result is "criteria AND ( set ) ". With only criteria it is the criteria.
     * Otherwise it is the set query, which is null when no set name was given, so callers must
     * handle null. Both builders append to the same bindVars list.
     */
    private static String getAdditionalCriteriaSQL(Connection conn, String setName, Criteria workbenchCriteria,
                                                   List bindVars, int summaryLevel) throws Exception {
        String filterSQL = "";
        String setQuery = null;
        // The set query is built only for a non-empty set name, and it uses the alias "n" and the
        // same field-to-column map.
        if (setName != null && !setName.isEmpty()) {
            setQuery =
                SetUtil.getSetFiltersQuery(conn, SetUtil.getSetId(conn, setName), bindVars, "n",
                                           FieldMetadata.getFieldToColumnNameMap(), summaryLevel);
        }
        String filterQ = getWorkbenchCriteriaSql(workbenchCriteria, summaryLevel, bindVars);
        if (filterQ != null && !filterQ.isEmpty() && (setQuery != null && !setQuery.isEmpty()))
            filterSQL = filterQ + " AND ( " + setQuery + ") ";
        else if (filterQ != null && !filterQ.isEmpty())
            filterSQL = filterQ;
        else
            filterSQL = setQuery;
        return filterSQL;
    }

    /**
     * Returns every JVM id of the snapshot as an Integer, in query order, and an empty list when
     * there are none.
     */
    public static List<Integer> getSnapJVMIds(Connection conn, Long snapID) throws Exception {
        List<Object[]> resultSet = DbDAL.executeQuery(conn, SNAP_JVMIDS_SQL, new Object[] { snapID });
        List<Integer> jvmIDs = new ArrayList<Integer>();
        if (resultSet != null && resultSet.size() > 0) {
            for (Iterator<Object[]> itr = resultSet.iterator(); itr.hasNext(); ) {
                Object[] row = itr.next();
                jvmIDs.add(Integer.parseInt(row[0].toString()));
            }
        }
        return jvmIDs;
    }


    /**
     * Returns a read-only live view of the array that converts each element on access, so {3, 7}
     * reads as "3", "7", and later array changes show through. Adding or setting elements throws
     * UnsupportedOperationException.
     */
    public static List<String> asList(final int[] values) {
        return new AbstractList<String>() {
            @Override
            public String get(int i) {
                return String.valueOf(values[i]);
            }

            @Override
            public int size() {
                return values.length;
            }
        };
    }

    /**
     * Reads the workbench page model from ADF view scope under a fixed key. Without a current
     * Faces context, or with no page model stored, this throws NullPointerException.
     */
    private static GraphTimeBean getGraphBeanInstance() {

        WorkbenchPageModel wbpgm =
            (WorkbenchPageModel) AdfFacesContext.getCurrentInstance().getViewScope()
                .get("e2e_ad4j_pagemodel_workbench_WorkbenchPageModel");
        return wbpgm.getCurrentGraphTimeBean();
    }

    /**
     * Returns the slider window start, or null when there is no graph bean. Callers here parse it
     * with Long.valueOf, where null raises NumberFormatException.
     */
    public static String getSliderStartTime() {

        GraphTimeBean graphInstance = getGraphBeanInstance();
        if (graphInstance != null)
            return graphInstance.getSliderWindowStartTime();
        return null;
    }

    /**
     * The end-time counterpart of getSliderStartTime, with the same null result when no graph bean
     * is present.
     */
    public static String getSliderEndTime() {
        GraphTimeBean graphInstance = getGraphBeanInstance();
        if (graphInstance != null)
            return graphInstance.getSliderWindowEndTime();
        return null;

    }
}
