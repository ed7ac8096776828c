/*
 * Loads job execution data from the repository for a results UI: the full results bean with its
 * cigar chart time window, large parameter text, the execution's logging level, its targets, its
 * last failed step and whether a step may be killed. Each method except fetchExecutionDetails gets
 * its connection through getConnection from the security context. fetchExecutionDetails mixes both
 * sources: it loads the bean over the caller's connection, but getCigarChartBounds fetches the
 * bounds over its own. Execution and parameter ids are passed as hex strings that the SQL turns
 * into raw keys with HEXTORAW. Statements and result sets are released in finally blocks through
 * JDBCUtil.
 */
package oracle.sysman.core.jobs.uimodel.results;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.CLOB;
import oracle.sysman.core.jobs.uimodel.utils.ModelUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.eml.jobs.results.ResultsBean;

/**
 * Data access for job execution details.
 */
public class ExecutionDetailsDAO {

    /**
     * Shared by all static methods; finest messages are guarded by isFinestEnabled so they cost
     * nothing when that level is off.
     */
    private static final Logger s_log = Logger.getLogger(ExecutionDetailsDAO.class);

    /**
     * Function to fetch all the execution details data.
     * @param executionId The GUID of the job execution
     * @param conn The DB connection
     * @return The object containing all the execution details data
     * @throws SQLException
     */
    public static ResultsBean fetchExecutionDetails(
            final String executionId,
            final Connection conn) throws SQLException {

        final ResultsBean resultBean = new ResultsBean();
        // The bounds come before load and over a connection from the security context, not conn; a
        // key absent from the map would make its setter receive null.
        final Map<String,Timestamp> cigarChartBounds = getCigarChartBounds(executionId);
        resultBean.setCigarChartStartBound(cigarChartBounds.get("START_BOUND"));
        resultBean.setCigarChartEndBound(cigarChartBounds.get("END_BOUND"));
        resultBean.load(conn, executionId, true);

        if (s_log.isFinestEnabled()) {
            s_log.finest("Completed loading the Execution details from the databae.");
        }

        return resultBean;
    }

    /**
     * Method to fetch large parameter data
     * @param largeParamId The id of the large parameter
     * @return The large parameter data, or null on a database error
     */
    public static List<String> fetchLargeParameterData(final String largeParamId) {
        // A largeParamId that is not valid hex makes HEXTORAW fail, which surfaces as a
        // SQLException and a null result.
        final String sql = "SELECT param_value FROM MGMT_JOB_LARGE_PARAMS WHERE param_id = HEXTORAW(?)";
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        Connection conn = null;
        // Starting with an empty list means an unknown id returns an empty list, while null is
        // kept for database errors.
        List<String> largeParamData = new ArrayList<String>();
        try {
            conn = getConnection();
            stmt = (OraclePreparedStatement)conn.prepareStatement(sql);
            stmt.setString(1, largeParamId);
            rs = stmt.executeQuery();
            // Only the first matching row is read.
            if (rs.next()) {
                final CLOB output = ((OracleResultSet)rs).getCLOB(1);
                // The CLOB is read as an ASCII stream and split into lines without their
                // terminators, so a value "a\nb" yields ["a", "b"].
                final Scanner reader = new Scanner(output.getAsciiStream());
                try {
                    while(reader.hasNextLine()) {
                        largeParamData.add(reader.nextLine());
                    }
                } finally {
                    // Closing the scanner also closes the CLOB stream it wraps, and the inner
                    // finally does this even if reading stops early.
                    reader.close();
                }
            }
        } catch (final SQLException ex) {
            s_log.severe("Exception while loading large parameter data from database", ex);
            // Any rows already collected are discarded, so callers see null rather than partial
            // data.
            largeParamData = null;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return largeParamData;
    }

    /**
     * Returns true only when the level the job engine reports equals the integer message type of
     * Level.FINE; any other level, or a SQLException, which is logged at finest, gives false.
     */
    public static boolean isExecutionInDebugLevel(final String executionId) {
        try {
            final int loggingLevel = JobEngine.instance().getObjectLoggingLevel(getConnection(), executionId);
            if (Level.FINE.getMessageType().intValue() != loggingLevel ) {
                return false;
            }
            return true;
        } catch (final SQLException ex) {
            if (s_log.isFinestEnabled()) {
                s_log.finest("Error while obtaining the logging level",ex);
            }
        }
        return false;
    }

    /**
     * Joins the execution summary, the execution's targets and the target table on execution id,
     * job id and target guid, returning only target names; with no ORDER BY the list follows the
     * database's row order, and it is empty when nothing matches.
     */
    public static List<String> getExecutionTargets(final String executionId) throws SQLException {
        final String sql =
                "SELECT " +
                "      mt.target_name, " +
                "      mt.target_type " +
                " FROM mgmt_targets mt, " +
                "      mgmt_job_ext_targets mjet, " +
                "      mgmt_job_exec_summary mjes " +
                " WHERE  mjes.execution_id = HEXTORAW(?) " +
                "   AND  mjes.execution_id = mjet.execution_id " +
                "   AND  mjet.job_id = mjes.job_id " +
                "   AND  mjet.target_guid = mt.target_guid";

        PreparedStatement ps = null;
        ResultSet rs = null;
        final List<String> targetList = new ArrayList<String>();
        try {
            final Connection conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, executionId);
            rs = ps.executeQuery();
            while (rs.next()) {
                final String targetName = rs.getString("target_name");
                rs.getString("target_type");
                targetList.add(targetName);
            }
        } finally {
            JDBCUtil.close(ps, rs);
        }
        return targetList;
    }

    /**
     * Picks the most recently started step of step_type 1 whose status is in the listed set; the
     * map holds "stepId" and "stepName", or is empty when no step qualifies.
     */
    public static Map<String,String> getLastFailedStepId(final String executionId) throws SQLException {

        // The sort sits in an inner query because Oracle assigns ROWNUM before ORDER BY at one
        // level, so filtering ROWNUM outside keeps the latest row rather than an arbitrary one.
        final String SQL =
                "SELECT * "
                + " FROM ( "
                + "   SELECT step_id, step_name "
                + "       FROM mgmt_job_history "
                + "       WHERE execution_id=HEXTORAW(?) "
                + "       AND step_status IN ( 3 , 4 , 8 , 20 , 21) "
                + "       AND step_type = 1 "
                + "      ORDER BY start_time DESC "
                + "  )  "
                + " WHERE ROWNUM <= 1";
        PreparedStatement ps = null;
        ResultSet rs = null;
        String stepId = null;
        String stepName = null;
        final Map<String,String> stepMap = new HashMap<String,String>();
        try {
            final Connection conn = getConnection();
            ps = conn.prepareStatement(SQL);
            ps.setString(1, executionId);
            rs = ps.executeQuery();
            if (rs.next()) {
                stepMap.put("stepId", rs.getString("step_id"));
                stepMap.put("stepName", rs.getString("step_name"));
            }
        } finally {
            JDBCUtil.close(ps, rs);
        }
        return stepMap;
    }

    /**
     * Calls a PL/SQL procedure with the execution id as input and two timestamp outputs, returned
     * under the keys START_BOUND and END_BOUND that fetchExecutionDetails reads.
     */
    public static Map<String,Timestamp> getCigarChartBounds(final String executionId) throws SQLException {

        final String SQL = "BEGIN MGMT_JOB_UI.get_cigar_init_values_for_exec(?,?,?); END;";

        CallableStatement cs = null;
        final Map<String,Timestamp> cigarChartBounds = new HashMap<String,Timestamp>();
        try {
            final Connection conn = getConnection();
            cs = conn.prepareCall(SQL);
            cs.setString(1,executionId);
            cs.registerOutParameter(2, OracleTypes.TIMESTAMP);
            cs.registerOutParameter(3, OracleTypes.TIMESTAMP);
            cs.execute();

            final Timestamp startTime = cs.getTimestamp(2);
            Timestamp endTime = cs.getTimestamp(3);
            // An execution still running has no end time yet; use the current time.
            if (endTime == null) {
                try {
                    endTime = ModelUtils.getCurrentUTCTimestamp();
                } catch (final ParseException e) {
                    endTime = ModelUtils.getCurrentLocalTimestamp();
                    s_log.warning("Error in parsing Date Object",e);
                }
            }
            // The start bound is stored as returned and is not replaced when null.
            cigarChartBounds.put("START_BOUND", startTime);
            cigarChartBounds.put("END_BOUND", endTime);
        } finally {
            JDBCUtil.close(cs);
        }
        return cigarChartBounds;
    }

    /**
     * The PL/SQL function's numeric result decides: only 1 gives true, and any other value,
     * including SQL NULL, which getInt reads as 0, gives false.
     */
    public static boolean allowStepKill(final String stepId) throws SQLException {

        final String SQL =  "BEGIN ? := MGMT_JOB_UI.allow_step_kill(?); END;";

        CallableStatement stmt = null;
        try {
            final Connection conn = getConnection();
            stmt = conn.prepareCall(
                    "BEGIN ? := MGMT_JOB_UI.allow_step_kill(?); END;");
            stmt.registerOutParameter(1,OracleTypes.NUMBER);
            stmt.setString(2, stepId);
            stmt.execute();
            // Returning from inside the try still runs the finally, so the statement is closed on
            // both paths.
            if (1 != stmt.getInt(1)) {
                return false;
            }
        } finally {
                JDBCUtil.close(stmt);
            }

        return true;
    }

    /**
     * The single connection source for every method here except the loading step of
     * fetchExecutionDetails.
     */
    private static Connection getConnection() throws SQLException {
        return EMSecurityContext.getConnection();
    }

}
