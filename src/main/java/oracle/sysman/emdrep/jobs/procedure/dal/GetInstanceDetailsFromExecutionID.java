/*
 * Resolves one execution id to the procedure, instance, state, step and execution guids of its PAF
 * state, returned as a map keyed by the COLS names. The query must yield exactly one row; zero
 * rows or several rows raise DALException.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class GetInstanceDetailsFromExecutionID  extends DataAccessObject {
	
	/**
	 * These names serve both as SQL column aliases and as the map keys, so editing one changes the
	 * keys callers read.
	 */
	final private static String COLS [] = {"procedure_guid", "instance_guid", "state_guid", "step_guid", "execution_guid"};
	final private static String GET_INST_DETAILS = 
	  "SELECT p.job_type_id AS " + COLS[0] + ",\n" +
	  "       p.job_id AS " +COLS[1] + ",\n" +
	  "       s." + COLS[2] + ",\n" +
	  "       s." + COLS[3] + ",\n" +
	  "       s." + COLS[4] + "\n" +
	  "FROM   MGMT_JOB_EXEC_SUMMARY p, EM_PAF_STATES s, MGMT_JOB_EXEC_SUMMARY e\n" +
	  "WHERE  p.execution_id = s.execution_guid\n" +
	  "AND    s.exec_id      = e.execution_id\n" +
	  "AND    e.execution_id = ?";

	public Map getInstanceDetailsFromExecutionID(Connection conn, String executionID)
	throws SQLException {
		Map map = new HashMap();
		PreparedStatement stmt = null;
		ResultSet set = null;
		try {
			// A scrollable result set is needed because first() and isLast() are used to check the
			// row count without stepping through the rows.
			stmt = conn.prepareStatement(GET_INST_DETAILS, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			setRawParam(stmt, 1, executionID);
			set = stmt.executeQuery();
			boolean hasData = set.first();
			if (!hasData) {
				throw new DALException("No data present for executionID:" + executionID);
			}
			if (!set.isLast()) {
				throw new DALException("SQL query to fetch information for executionID: " + executionID
						+ " erroneously returned more than one row");
			}
			for (String col : COLS) {
				map.put(col, set.getString(col));
			}
		} catch (SQLException e) {
			throw new DALException(e);
		} finally {
			closeResultSet(set);
			closeStatement(stmt);
		}
		return map;
	}
}
