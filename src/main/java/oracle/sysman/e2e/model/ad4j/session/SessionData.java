/*
 * Lists the sessions seen in sampled thread data, one row per session, JVM and user. Each row
 * gives the count of distinct ECIDs, a start time and a duration. The SQL template swaps in a
 * sub-query and timing columns that depend on the summary level: level 0 reads raw samples, while
 * levels 1 and 2 read per-poll rows with time columns. getData fills in a default sort, builds the
 * SQL and its bind values through getSqlAndBindvars, and runs it. At summary level 2 it returns an
 * empty list without querying.
 */
package oracle.sysman.e2e.model.ad4j.session;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;

public class SessionData extends Base {
    /**
     * The token has no surrounding spaces because the template places it directly after
     * _INSERT_ROW_COUNT_. Replacing it therefore produces '_INSERT_ROW_COUNT_, min(sample_no)
     * ...'.
     */
    private static final String _INSERT_SQL_STARTTIME_DURATION_CASE_ = "_INSERT_SQL_STARTTIME_DURATION_CASE_";

    /**
     * The spaces on each side are part of the match: the template writes ' _INSERT_SUM_QUERY_ '
     * with those same spaces after 'from \n'.
     */
    private static final String _INSERT_SUM_QUERY_ = " _INSERT_SUM_QUERY_ ";

    private static final String DATA_QRY = "_INSERT_ROWS_TO_FETCH_START_"
            + "with rgn_table as \n"
            + "( \n"
            + "select session_id, _INSERT_ROW_COUNT__INSERT_SQL_STARTTIME_DURATION_CASE_, jvm_id, user_id, count(distinct ECID) ecid_count, \n"
            + " __INSERT_SQL_CASE_THREAD_STATE_TIME_HERE__ from \n"
            + _INSERT_SUM_QUERY_
            + "  where _INSERT_SAMPLE_TIME_COLUMN_HERE_ between ? and ?\n"
            + "_INSERT_POLL_PREDICATE_HERE_ %_ADD_CRITERIA_SQL_% "
            + "_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ " + "_INSERT_MONITOR_RECENT_FILTERS_HERE_ "
            + " and session_id IS NOT NULL ) n "
            + "group by session_id, jvm_id, user_id ) \n"
            + " SELECT n.* , \n"
            + "_GC_SELECT_CRITERIA_FROM rgn_table n _INSERT_SORT_PARAMS__INSERT_ROWS_TO_FETCH_END_";

    /**
     * Times are taken from sample numbers. For example, samples 5 through 12 give a start_time of
     * 5 and a duration of 7.
     */
    private static final String SQL_STARTTIME_DURATION_SUM0 = ", min(sample_no) as start_time, max(sample_no) - min(sample_no) as duration \n";

    private static final String SQL_STARTTIME_DURATION_SUM1_2 = ", min(poll_id*1000) as start_time, max(total_time*1000) as duration \n";

    private static final String SUB_QRY_SUMMARY_0 = "( select n.jvm_id, n.ecid, n.session_id, n.user_id,n.sample_no, n.state from \n"
            + " _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_  n ";

    private static final String SUB_QRY_SUMMARY_1_2 = "( select n.jvm_id, n.ecid, n.session_id, n.user_id, n.poll_id, n.total_time, n.IO_WAIT_TIME, \n"
            + "n.lock_wait_time, n.net_wait_time, n.cpu_use_time,n.rmi_wait_time, n.db_wait_time, n.other_time from  _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_   n ";

    public SessionData(MonitorRecent repoData) {
        super(repoData);
    }

    @Override
    public List getData(Connection conn, Object... params) throws Exception {
        if (this.getRegionData().getGeneralParams().getSummaryLevel() == 2) {
            return new ArrayList();
        }

        final StringBuilder querySB = new StringBuilder();
        // Default to sorting by JVM time, descending, when no sort was supplied
        if (sortParams == null) {
            sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
        }
        final List bindVals = new ArrayList();
        querySB.append(getSqlAndBindvars(conn, bindVals));

        final String query = querySB.toString();

        return DbDAL.executeQuery(conn, query, bindVals.toArray());
    }

    @Override
    protected FieldMetadata getFieldMetadataForModel() {
        return FieldMetadata.SESSION_ID;
    }

    @Override
    public String getSummary0Query() {
        // replaceAll treats each token as a regular expression. These tokens hold only letters,
        // underscores and spaces, so each one matches its literal text.
        return DATA_QRY.replaceAll(SessionData._INSERT_SUM_QUERY_, SessionData.SUB_QRY_SUMMARY_0).replaceAll(
                SessionData._INSERT_SQL_STARTTIME_DURATION_CASE_, SessionData.SQL_STARTTIME_DURATION_SUM0);
    }

    @Override
    public String getSummary1Query() {
        return DATA_QRY.replaceAll(SessionData._INSERT_SUM_QUERY_, SessionData.SUB_QRY_SUMMARY_1_2).replaceAll(
                SessionData._INSERT_SQL_STARTTIME_DURATION_CASE_, SessionData.SQL_STARTTIME_DURATION_SUM1_2);
    }

    @Override
    public String getSummary2Query() {
        // Levels 1 and 2 share the per-poll sub-query and its timing columns.
        return getSummary1Query();
    }
}
