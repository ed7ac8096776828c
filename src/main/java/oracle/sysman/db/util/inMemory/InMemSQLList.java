/*
 * Holds the SQL text the In-Memory Advisor UI runs against a target database and the repository.
 */
package oracle.sysman.db.util.inMemory;

/**
 * Contains sql used by In-Memory Advisor UI
 */
public class InMemSQLList {
    /**
     * Doubled single quotes are MessageFormat escapes that become plain quotes once {0} is filled
     * with a snapshot view name, and subtracting snap_timezone shifts each bound to UTC.
     */
    public static final String AWR_TIME_RANGE =
        "SELECT TO_CHAR(MIN(s.begin_interval_time-s.snap_timezone), ''YYYY-MM-DD\"T\"HH24:MI:SS\"Z\"'') min_time, "
            + "TO_CHAR(MAX(s.end_interval_time-s.snap_timezone), ''YYYY-MM-DD\"T\"HH24:MI:SS\"Z\"'') max_time "
            + "FROM {0} s WHERE s.dbid = ? GROUP BY s.dbid";

    public static final String IN_MEM_ELIGILITY_RESULTS =
        "SELECT r.analysis_start_utc, r.analysis_end_utc, r.inmem_eligible, r.analysis_summary "
        + "FROM mgmt_targets t, mgmt_db_imtest_result r WHERE t.target_name = ? "
        + "AND t.target_type = ? AND r.target_guid = t.target_guid";
}
