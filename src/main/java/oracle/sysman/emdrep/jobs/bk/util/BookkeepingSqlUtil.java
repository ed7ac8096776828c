/*
 * Runs bookkeeping PL/SQL procedures on the repository and records metrics about each run.
 * executeBookkeepingAPI calls a task's procedure and returns the update count it reports.
 * insertBookkeepingMetrics takes an update count and a duration and writes two rows, one for each,
 * to EM_JOB_METRICS in a single transaction.
 */
package oracle.sysman.emdrep.jobs.bk.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emInternalSDK.diag.olog.ObjectLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emdrep.jobs.JobLoggerFactory;
import oracle.sysman.emdrep.jobs.bk.BookkeepingTask;

public class BookkeepingSqlUtil {
	private static final ObjectLogger s_logger = JobLoggerFactory.getSupportObjectLogger();

	private static String INSERT_METRIC_DUR_SQL = "INSERT INTO EM_JOB_METRICS "
			+ "         (source, log_timestamp, metric_qualifier, metric_name, metric_value) " + " VALUES "
			+ " (?, ?, ?, ?, ?)";

	public static int executeBookkeepingAPI(BookkeepingTask bkTask, Connection conn) throws SQLException {
		if (s_logger.isFineEnabled()) {
			s_logger.fine("Executing " + bkTask.getPlsqlApi());
		}
		// The task's API name is spliced into the block as a procedure of EM_JOB_CALLBACK. It must
		// take exactly one parameter, an OUT named p_updates, because that name is used for
		// binding below.
		String sql = "BEGIN EM_JOB_CALLBACK." + bkTask.getPlsqlApi() + "(?); END;";
		int updatedCount = 0;
		// try-with-resources closes the statement. Any SQLException from prepare, execute or read
		// goes to the caller.
		try (OracleCallableStatement stmt = (OracleCallableStatement) conn.prepareCall(sql)) {
			stmt.registerOutParameter("p_updates", Types.INTEGER);
			stmt.execute();
			updatedCount = stmt.getInt("p_updates");
			if (s_logger.isFineEnabled()) {
				s_logger.fine("Updated count for task " + bkTask.getName() + " : " + updatedCount);
			}
		}
		return updatedCount;
	}

	public static void insertBookkeepingMetrics(Connection conn, String omsName, String metricNamePrefix, int metricQualifier,
			Instant startTime, int updatedCount, long durationInMs) {

		int index = 1;
		PreparedStatement stmt = null;
		try {
			// Auto-commit is off so the two rows are committed or rolled back together.
			conn.setAutoCommit(false);
			OffsetDateTime timestamp = startTime.atOffset(ZoneOffset.UTC);

			stmt = conn.prepareStatement(INSERT_METRIC_DUR_SQL);

			stmt.setString(index++, "EM_jobs_bookkeeping_service_" + omsName);
			stmt.setObject(index++, timestamp);
			stmt.setInt(index++, metricQualifier);
			stmt.setString(index++, metricNamePrefix + "_dur");
			// metric value should be stored in terms of days
			stmt.setDouble(index++, durationInMs / (1000.0 * 60 * 60 * 24));
			stmt.addBatch();

			// The index is reset so the second row binds from the first placeholder. It shares
			// source, timestamp and qualifier with the duration row.
			index = 1;
			stmt.setString(index++, "EM_jobs_bookkeeping_service_" + omsName);
			stmt.setObject(index++, timestamp);
			stmt.setInt(index++, metricQualifier);
			stmt.setString(index++, metricNamePrefix + "_upd");
			stmt.setLong(index++, updatedCount);
			stmt.addBatch();

			stmt.executeBatch();
			conn.commit();
		} catch (SQLException sqe) {
			s_logger.severe("Error while inserting bookkeeping metrics " + metricNamePrefix, sqe);
			try {
				conn.rollback();
			} catch (SQLException e) {
				s_logger.severe("Rollback failed for em_job_metrics insertion", e);
			}

		} finally {
			JDBCUtil.close(stmt);
		}
	}

}
