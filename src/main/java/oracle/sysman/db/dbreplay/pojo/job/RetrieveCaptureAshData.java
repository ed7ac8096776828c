/*
 * Reads Active Session History samples for one workload capture from a target database and copies
 * per-minute captured and total active-session averages into the EM repository. executeCommand
 * checks the job parameters, opens the target connection and then the repository connection, and
 * hands both to syncAshData. syncAshData runs one anonymous PL/SQL block on the target, which
 * returns the ASH time zone string and a cursor of minute slots. On the first monitor iteration
 * the time zone is saved as a workload property, and every cursor row is then written by
 * updateAshData. Results are int pairs: {5, 0} on success and {4, code} on failure.
 */
package oracle.sysman.db.dbreplay.pojo.job;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.workload.DbreplayJobUtil;

public class RetrieveCaptureAshData implements CommandExecutor
{
	/**
	 * Binds in order: capture id, monitor iteration, interval in seconds, dbtimezone flag,
	 * snapshot-time-zone flag, then outputs for the ASH time zone and a ref cursor. The ASH offset
	 * comes from the first AWR ASH snapshot after the capture began. Failing that, it is
	 * MAX(sample_time) read as UTC minus SYSTIMESTAMP. Minutes are rounded to the nearest 5:
	 * +05:33 becomes +05:35, and 58 rounds to 60, which turns into 0 with the hour moved one away
	 * from zero. The cursor groups samples into 60-second epoch slots and divides counts by 60.
	 * Captured rows have flag bit 1 set. AWR rows are counted tenfold and are read only on
	 * iteration 1.
	 */
	private static final String GET_CAPTURE_ASH_DATA_SQL =
		"DECLARE "
			+ "l_capture_id NUMBER := ?; "
			+ "l_monitor_count NUMBER := ?; "
			+ "l_monitor_interval NUMBER := ?; "
			+ "l_from_dbtimezone NUMBER := ?; "
			+ "l_has_ash_snap_time_zone NUMBER := ?; "
			+ "l_db_time_zone VARCHAR2(64); "
			+ "l_ash_time_zone VARCHAR2(64); "
			+ "l_utc_offset INTERVAL DAY TO SECOND; "
			+ "l_offset_hour NUMBER; "
			+ "l_offset_minute NUMBER; "
			+ "l_offset_sign VARCHAR2(1); "
			+ "l_capture_start_time TIMESTAMP WITH TIME ZONE; "
			+ "l_capture_end_time TIMESTAMP WITH TIME ZONE; "
			+ "l_sample_start TIMESTAMP WITH TIME ZONE; "
			+ "l_sample_end TIMESTAMP WITH TIME ZONE; "
			+ "l_sample_interval NUMBER; "
			+ "l_capture_status VARCHAR2(40); "
			+ "l_capture_dbid NUMBER; "
			+ "l_capture_awr_dbid NUMBER; "
			+ "l_capture_awr_begin_snap NUMBER; "
			+ "l_capture_awr_end_snap NUMBER; "
			+ "k_slot_width CONSTANT NUMBER := 60; "
			+ "k_epoch_date CONSTANT DATE := TO_DATE('00:00:00 01/01/1970', 'HH24:MI:SS MM/DD/YYYY'); "
		+ "BEGIN "
			+ "IF l_from_dbtimezone = 1 THEN "
				+ "SELECT dbtimezone INTO l_db_time_zone FROM DUAL; "
			+ "END IF; "
			+ "IF l_db_time_zone IS NULL THEN "
				+ "SELECT TO_CHAR(SYSTIMESTAMP, 'TZH:TZM') INTO l_db_time_zone FROM DUAL; "
			+ "END IF; "
			+ "IF l_monitor_count = 1 AND l_has_ash_snap_time_zone = 1 THEN "
				+ "BEGIN "
					+ "EXECUTE IMMEDIATE 'SELECT h.snap_timezone "
						+ "FROM dba_hist_ash_snapshot h, "
							+ "dba_workload_captures c "
						+ "WHERE c.id = :1 "
							+ "AND c.awr_end_snap IS NOT NULL "
							+ "AND h.dbid = c.awr_dbid "
							+ "AND h.snap_id = c.awr_begin_snap + 1 "
							+ "AND ROWNUM = 1' "
						+ "INTO l_utc_offset "
						+ "USING l_capture_id; "
				+ "EXCEPTION "
				+ "WHEN NO_DATA_FOUND THEN NULL; "
				+ "END; "
			+ "END IF; "
			+ "IF l_utc_offset IS NULL THEN "
				+ "SELECT FROM_TZ(CAST(MAX(sample_time) AS TIMESTAMP), 'UTC') - SYSTIMESTAMP "
					+ "INTO l_utc_offset "
					+ "FROM gv$active_session_history; "
			+ "END IF; "
			+ "IF l_utc_offset IS NOT NULL THEN "
				+ "l_offset_hour := EXTRACT(HOUR FROM l_utc_offset); "
				+ "l_offset_minute := EXTRACT(MINUTE FROM l_utc_offset); "
			+ "END IF; "
			+ "IF l_offset_hour IS NOT NULL AND l_offset_minute IS NOT NULL AND "
					+ "l_offset_hour >= -12 AND l_offset_hour <= 12 AND "
					+ "l_offset_minute >= -59 AND l_offset_minute <= 59 THEN "
				+ "IF l_offset_hour = 0 AND l_offset_minute < 0 THEN "
					+ "l_offset_sign := '-'; "
				+ "ELSIF l_offset_hour >= 0 THEN "
					+ "l_offset_sign := '+'; "
				+ "END IF; "
				+ "l_offset_minute := ROUND(ABS(l_offset_minute) / 5) * 5; "
				+ "IF l_offset_minute > 59 THEN "
					+ "l_offset_minute := 0; "
					+ "IF l_offset_hour < 0 OR l_offset_sign = '-' THEN "
						+ "l_offset_hour := l_offset_hour - 1; "
					+ "ELSE "
						+ "l_offset_hour := l_offset_hour + 1; "
					+ "END IF; "
				+ "END IF; "
				+ "SELECT l_offset_sign || TO_CHAR(l_offset_hour, 'FM09') || ':' || "
						+ "TO_CHAR(l_offset_minute, 'FM09') INTO l_ash_time_zone "
					+ "FROM DUAL; "
			+ "END IF; "
			+ "IF l_ash_time_zone IS NULL THEN "
				+ "SELECT TO_CHAR(SYSTIMESTAMP, 'TZH:TZM') INTO l_ash_time_zone FROM DUAL; "
			+ "END IF; "
			+ "SELECT FROM_TZ(CAST(start_time AS TIMESTAMP), l_db_time_zone) "
					+ "AT TIME ZONE (l_ash_time_zone), "
					+ "FROM_TZ(CAST(end_time AS TIMESTAMP), l_db_time_zone) "
					+ "AT TIME ZONE (l_ash_time_zone), "
					+ "TRUNC((CAST(SYSTIMESTAMP AT TIME ZONE (l_db_time_zone) AS DATE) - "
					+ "start_time) * 86400 / l_monitor_interval) * l_monitor_interval, "
					+ "status, "
					+ "dbid, "
					+ "awr_dbid, "
					+ "awr_begin_snap, "
					+ "awr_end_snap "
				+ "INTO l_capture_start_time, "
					+ "l_capture_end_time, "
					+ "l_sample_interval, "
					+ "l_capture_status, "
					+ "l_capture_dbid, "
					+ "l_capture_awr_dbid, "
					+ "l_capture_awr_begin_snap, "
					+ "l_capture_awr_end_snap "
				+ "FROM dba_workload_captures "
				+ "WHERE id = l_capture_id; "
			+ "l_sample_end := l_capture_start_time + NUMTODSINTERVAL(l_sample_interval, 'SECOND'); "
			+ "IF l_monitor_count = 1 THEN "
				+ "l_sample_start := l_capture_start_time; "
			+ "ELSE "
				+ "l_sample_end := "
						+ "TO_TIMESTAMP_TZ(TO_CHAR(l_sample_end, 'YYYYMMDD HH24:MI TZH:TZM'), "
							+ "'YYYYMMDD HH24:MI TZH:TZM') + "
						+ "NUMTODSINTERVAL(59.999999999, 'SECOND'); "
				+ "IF l_capture_end_time IS NOT NULL AND l_sample_end > l_capture_end_time THEN "
					+ "l_sample_end := l_capture_end_time; "
				+ "END IF; "
				+ "l_sample_start := l_capture_start_time + "
						+ "NUMTODSINTERVAL(l_sample_interval - "
							+ "(l_monitor_count - 1) * l_monitor_interval, 'SECOND'); "
				+ "l_sample_start := "
						+ "TO_TIMESTAMP_TZ(TO_CHAR(l_sample_start, 'YYYYMMDD HH24:MI TZH:TZM'), "
							+ "'YYYYMMDD HH24:MI TZH:TZM'); "
				+ "IF l_capture_start_time > l_sample_start THEN "
					+ "l_sample_start := l_capture_start_time; "
				+ "END IF; "
			+ "END IF; "
			+ "IF l_capture_status <> 'IN PROGRESS' THEN "
				+ "l_sample_end := l_capture_end_time; "
			+ "END IF; "
			+ "? := l_ash_time_zone; "
			+ "OPEN ? FOR "
				+ "SELECT (TRUNC((CAST(MIN(sample_time) AS DATE) - k_epoch_date) * 86400 / "
						+ "k_slot_width) * k_slot_width / 86400) + k_epoch_date AS slot_time, "
						+ "SUM(DECODE(BITAND(NVL(flags, 0), 1), 0, 0, 1) * 10 / "
							+ "k_slot_width) AS captured, "
						+ "COUNT(*) * 10 / k_slot_width AS total "
					+ "FROM dba_hist_active_sess_history "
					+ "WHERE l_monitor_count = 1 AND "
						+ "dbid = l_capture_awr_dbid AND "
						+ "snap_id >= l_capture_awr_begin_snap AND "
						+ "(l_capture_awr_end_snap IS NULL OR "
							+ "snap_id <= l_capture_awr_end_snap) AND "
						+ "(l_capture_dbid <> l_capture_awr_dbid OR "
							+ "(snap_id <= "
								+ "(SELECT MAX(snap_id) "
									+ "FROM dba_hist_snapshot "
									+ "WHERE begin_interval_time < "
										+ "(SELECT MIN(sample_time) "
											+ "FROM gv$active_session_history))) AND "
							+ "FROM_TZ(CAST(sample_time AS TIMESTAMP), l_ash_time_zone) >= "
								+ "l_sample_start AND "
							+ "FROM_TZ(CAST(sample_time AS TIMESTAMP), l_ash_time_zone) <= "
								+ "l_sample_end) "
					+ "GROUP BY TRUNC((CAST(sample_time AS DATE) - k_epoch_date) * 86400 / "
						+ "k_slot_width) "
				+ "UNION "
				+ "SELECT (TRUNC((CAST(MIN(sample_time) AS DATE) - k_epoch_date) * 86400 / "
						+ "k_slot_width) * k_slot_width / 86400) + k_epoch_date AS slot_time,"
						+ "SUM(DECODE(BITAND(NVL(flags, 0), 1), 0, 0, 1) / "
							+ "k_slot_width) AS captured, "
						+ "COUNT(*) / k_slot_width AS total "
					+ "FROM gv$active_session_history "
					+ "WHERE (l_capture_dbid = l_capture_awr_dbid OR "
						+ "l_capture_dbid IN (SELECT dbid FROM gv$database)) AND "
						+ "FROM_TZ(CAST(sample_time AS TIMESTAMP), l_ash_time_zone) >= "
							+ "l_sample_start AND "
						+ "FROM_TZ(CAST(sample_time AS TIMESTAMP), l_ash_time_zone) <= "
							+ "l_sample_end "
					+ "GROUP BY TRUNC((CAST(sample_time AS DATE) - k_epoch_date) * 86400 / "
						+ "k_slot_width); "
		+ "END;";

	/**
	 * Saves the time zone string computed on the target as a property of the named workload, so
	 * later readers of the stored slot times know their zone.
	 */
	private static final String UPDATE_CAPTURE_ASH_TIME_ZONE_SQL =
		"BEGIN "
			+ "gc_rat_test_console.update_workload_property("
				+ "workload_name => ?, "
				+ "workload_type => em_dbreplay.dbreplay_workload_type, "
				+ "property_name => em_dbreplay_job.prop_capture_ash_time_zone, "
				+ "property_str_val => ?, "
				+ "encrypted => FALSE); "
		+ "END;";

	/**
	 * Called once per cursor row; the slot timestamp is passed as text in HH24:MI:SS MM/DD/YYYY
	 * form, so sub-second parts are dropped.
	 */
	private static final String UPDATE_CAPTURE_ASH_DATA_SQL =
		"BEGIN "
			+ "em_dbreplay_job.update_capture_ash_data("
				+ "p_capture_name => ?, "
				+ "p_capture_type => em_dbreplay.dbreplay_workload_type, "
				+ "p_sample_time => TO_CHAR(?, 'HH24:MI:SS MM/DD/YYYY'), "
				+ "p_captured_active_sessions => ?, "
				+ "p_total_active_sessions => ?); "
		+ "END;";

	private static Logger logger = null;

	/**
	 * Creates the shared logger on first use; the second null check inside the lock stops two
	 * threads that both saw null from each creating one.
	 */
	private static Logger getLogger()
	{
		if (logger == null)
		{
			synchronized (RetrieveCaptureAshData.class)
			{
				if (logger == null)
				{
					logger = Logger.getLogger(RetrieveCaptureAshData.class);
				}
			}
		}
		return logger;
	}

    /**
     * Returns {4, 1} for a missing parameter, {4, 2} for a bad capture id or a failed connection,
     * {4, 7} for a SQL error while syncing, {4, 3} for any other sync error, and {5, 0} on
     * success.
     */
    @SuppressWarnings("rawtypes")
	@Override
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
    {
		String targetName = (String)commandParameters.get("targetName");
		String targetType = (String)commandParameters.get("targetType");
		String dbCredRefGuid = (String)commandParameters.get("dbCredRefGUID");
		String workloadName = (String)commandParameters.get("workloadName");
		String dbCaptureIdString = (String)commandParameters.get("captureId");
		String jobIterateIndexString = (String)commandParameters.get("jobIterateIndex");

		// jobIterateIndex is left out of this check because it is optional and defaults to the
		// first iteration.
		if ((targetName == null) || (targetType == null) || (dbCredRefGuid == null) || (workloadName == null) ||
				(dbCaptureIdString == null))
		{
			DbreplayJobUtil.writeErrorMsg(manager,
				"A required job parameter is null");

			return new int[] {4, 1};
		}

		// Starting at 0 means an unparseable id falls through to the check below and returns {4,
		// 2}, after the parse message has been written.
		long dbCaptureId = 0L;

		try
		{
			dbCaptureId = Long.parseLong(dbCaptureIdString);
		}
		catch (NumberFormatException nfe)
		{
			DbreplayJobUtil.writeErrorMsg(manager,
				"A required job parameter is not an integer: " + nfe.getMessage());
		}

		// Zero and negative ids are rejected the same way as unparseable ones.
		if (dbCaptureId < 1L)
		{
			return new int[] {4, 2};
		}

		// A missing or non-numeric index means iteration 1, which stores the time zone and reads
		// AWR history as well as in-memory ASH.
		int jobIterateIndex = 1;

		if (jobIterateIndexString != null)
		{
			try
			{
				jobIterateIndex = Integer.parseInt(jobIterateIndexString);
			}
			catch (NumberFormatException nfe)
			{
				// keep the default iteration index
			}
		}

		EMConnection targetConnection = null;
		Connection repositoryConnection = null;
		Exception exception = null;

		// -1 means no failure; each stage below sets a code, and the check after that stage stops
		// at the first one that failed.
		int errorCode = -1;

		try
		{
			/*
			 * Get connection to target
			 */

			try
			{
				targetConnection = (EMConnection)DbreplayPojoUtil.createTargetConnection(targetName, targetType,
					dbCredRefGuid);

				// A null connection counts as a failure with no exception, so logError reports
				// only the message.
				if (targetConnection == null)
				{
					errorCode = 2;
				}
			}
			catch (Exception e)
			{
				errorCode = 2;
				exception = e;
			}

			if (errorCode > -1)
			{
				String errorMessage =
					"Could not get connection to target " +
					targetName + " (" + targetType + ")";

				logError(errorMessage, exception, manager);

				return new int[] {4, errorCode};
			}

			/*
			 * Get connection to repository
			 */

			try
			{
				repositoryConnection = DbreplayPojoUtil.getConnection();

				if (repositoryConnection == null)
				{
					errorCode = 2;
				}
			}
			catch (Exception e)
			{
				errorCode = 2;
				exception = e;
			}

			if (errorCode > -1)
			{
				String errorMessage =
					"Could not get connection to EM repository";

				logError(errorMessage, exception, manager);

				return new int[] {4, errorCode};
			}

			/*
			 * Sync ASH data
			 */

			try
			{
				syncAshData(targetConnection, repositoryConnection, workloadName, dbCaptureId,
					jobIterateIndex);
			}
			catch (SQLException sqle)
			{
				errorCode = 7;
				exception = sqle;
			}
			catch (Exception e)
			{
				errorCode = 3;
				exception = e;
			}

			if (errorCode > -1)
			{
				String errorMessage = "Could not update ASH data";

				logError(errorMessage, exception, manager);

				return new int[] {4, errorCode};
			}
		}
		finally
		{
			// Runs on every return inside the try, including the early error returns.
			JDBCUtil.close(targetConnection);
		}

        return new int[] {5, 0};
    }

	private void syncAshData(EMConnection targetConnection, Connection repositoryConnection,
		String workloadName, long dbCaptureId, int jobIterateIndex) throws SQLException
	{
		OracleCallableStatement statement = null;
		ResultSet resultSet = null;

		try
		{
			statement = (OracleCallableStatement)
				targetConnection.prepareCall(GET_CAPTURE_ASH_DATA_SQL);

			if (getLogger().isFinestEnabled())
			{
				getLogger().finest(
					"SQL to get capture ASH data: " + GET_CAPTURE_ASH_DATA_SQL);
			}

			int i = 0;
			// Both flags depend only on the target version and tell the block whether to use
			// dbtimezone and whether to query snapshot time zones.
			String dbVersion = targetConnection.getDBVersion();
			boolean relativeToDbTimeZone = DbreplayPojoUtil.isRelativeToDbTimeZone(dbVersion);
			boolean ashSnapshotTimeZoneAvailable =
				DbreplayPojoUtil.isAshSnapshotTimeZoneAvailable(dbVersion);

            statement.setLong(++i, dbCaptureId);
            statement.setInt(++i, jobIterateIndex);
            // Monitor interval in seconds. With a capture started at 10:00:00 and now 10:05:10,
            // elapsed 310 s truncates to 240, so iteration 1 reads 10:00:00 to 10:04:00. Iteration
            // 2 reads 10:02:00 to 10:04:59.999999999, capped at the capture end.
            statement.setInt(++i, 120);
            statement.setInt(++i, relativeToDbTimeZone ? 1 : 0);
            statement.setInt(++i, ashSnapshotTimeZoneAvailable ? 1 : 0);
            // Maximum length 64 matches the VARCHAR2(64) holding the time zone inside the block.
            statement.registerOutParameter(++i, java.sql.Types.VARCHAR, 0, 64);
            statement.registerOutParameter(++i, OracleTypes.CURSOR);

			if (getLogger().isFinestEnabled())
			{
				getLogger().finest("Parameters to get capture ASH data: " +
					"capture ID: " + dbCaptureId +
					"; monitor iteration: " + jobIterateIndex +
					"; monitor interval: " + 120 +
					"; relative to dbtimezone: " + relativeToDbTimeZone +
					"; ASH snapshot time zone available: " + ashSnapshotTimeZoneAvailable);
			}

			statement.execute();
			// After the binds i is 7, the cursor position; the post-decrement leaves 6 for the
			// time zone output read next.
			resultSet = (ResultSet)statement.getCursor(i--);

			// store capture ASH time zone only on the first iteration

			if (jobIterateIndex == 1)
			{
				// Reads output position 6. Later iterations skip this so the zone stored on
				// iteration 1 stays unchanged.
				updateCaptureAshTimeZone(repositoryConnection, workloadName, statement.getString(
					i--));
			}

			// With no cursor, nothing is written and the sync still counts as a success.
			if (resultSet != null)
			{
				updateAshData(repositoryConnection, workloadName, resultSet);
			}
		}
		finally
		{
			JDBCUtil.close(statement, resultSet);
		}
	}

	private void updateCaptureAshTimeZone(Connection repositoryConnection, String workloadName,
		String ashTimeZone) throws SQLException
	{
		OracleCallableStatement statement = null;

		try
		{
			statement = (OracleCallableStatement)repositoryConnection.prepareCall(
				UPDATE_CAPTURE_ASH_TIME_ZONE_SQL);

			if (getLogger().isFinestEnabled())
			{
				getLogger().finest(
					"SQL to update capture ASH time zone: " + UPDATE_CAPTURE_ASH_TIME_ZONE_SQL);
			}

			int i = 0;

            statement.setString(++i, workloadName);
            statement.setString(++i, ashTimeZone);

			if (getLogger().isFinestEnabled())
			{
				getLogger().finest("Parameters to update capture ASH time zone: " +
					"workload name: " + workloadName +
					"; ASH time zone: " + ashTimeZone);
			}

			statement.execute();
		}
		finally
		{
			JDBCUtil.close(statement);
		}
	}

	/**
	 * Reuses one prepared call for every cursor row, rebinding only the slot values each time;
	 * nothing is written if the cursor is empty.
	 */
	private void updateAshData(Connection repositoryConnection, String workloadName,
		ResultSet resultSet) throws SQLException
	{
		OracleCallableStatement statement = null;

		try
		{
			statement = (OracleCallableStatement)repositoryConnection.prepareCall(
				UPDATE_CAPTURE_ASH_DATA_SQL);

			if (getLogger().isFinestEnabled())
			{
				getLogger().finest(
					"SQL to update capture ASH data: " + UPDATE_CAPTURE_ASH_DATA_SQL);
			}

			int i = 0;

            // The workload name stays bound at position 1 for every execution in the loop.
            statement.setString(++i, workloadName);

			// The same calendar, in the default time zone, is used to read and to write each
			// timestamp, so the slot's wall-clock value is carried over unchanged.
			Calendar cal = Calendar.getInstance(Locale.getDefault());

			while (resultSet.next())
			{
				int j = 0;
				// Columns are slot_time, captured and total, in the order the block's SELECT lists
				// them.
				Timestamp sampleTime = resultSet.getTimestamp(++j, cal);
				double capturedSessions = resultSet.getDouble(++j);
				double totalSessions = resultSet.getDouble(++j);

				// Resetting to 1 makes the three binds below land on positions 2 to 4 for every
				// row.
				i = 1;
	            statement.setTimestamp(++i, sampleTime, cal);
	            statement.setDouble(++i, capturedSessions);
	            statement.setDouble(++i, totalSessions);

				if (getLogger().isFinestEnabled())
				{
					getLogger().finest("Parameters to update capture ASH data: " +
						"workload name: " + workloadName +
						"; sample time: " + sampleTime +
						"; captured sessions: " + capturedSessions +
						"; total sessions: " + totalSessions);
				}

				statement.execute();
			}
		}
		finally
		{
			JDBCUtil.close(statement);
		}
	}

	/**
	 * Logs a warning, with the exception when there is one, then writes the message to the job
	 * output with the exception text appended only if that text is non-empty.
	 */
	private void logError(String errorMessage, Exception exception, CommandManager manager)
	{
		String exceptionMessage = null;

		if (exception != null)
		{
			DbreplayPojoUtil.log(getLogger(), Level.WARNING, errorMessage, exception);
			exceptionMessage = exception.getMessage();
		}
		else
		{
			DbreplayPojoUtil.log(getLogger(), Level.WARNING, errorMessage);
		}

		if ((exceptionMessage != null) && !exceptionMessage.isEmpty())
		{
			errorMessage += ": " + exceptionMessage;
		}

		DbreplayJobUtil.writeErrorMsg(manager, errorMessage);
	}
}
