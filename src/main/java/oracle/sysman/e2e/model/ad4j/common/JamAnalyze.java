/*
 * Decides when to gather optimizer statistics on two groups of monitoring tables and runs the
 * gathering. MonitorTables reads the poll_analyzed date from jam_admin_properties, requires both
 * that at least numDays have passed and that at least 10000 jam_pool_samples rows have arrived
 * since then, then starts run on a new thread and stamps poll_analyzed with sysdate. TraceTables
 * adds a row delta to the trace_rows property and analyzes the trace tables when that total grows
 * past 1.2 times the JAM_TRACESTACK row count last recorded in user_tables. After analyzing, it
 * resets trace_rows to that count.
 */
package oracle.sysman.e2e.model.ad4j.common;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

public class JamAnalyze extends Ad4jThread {
	private static Ad4jLogger s_logger = Ad4jLogger
			.getInstance(JamAnalyze.class);

	public JamAnalyze() {
		super(s_logger);
	}

	/**
	 * Returns a row only when sysdate is past the stored date plus the bound day count. A null
	 * property value falls back to sysdate-2, so with numDays 1 the test is sysdate > sysdate-1,
	 * which returns a row holding null.
	 */
	static String analyzeNeededOrcl = "select property_value from jam_admin_properties"
			+ " where lower(property_name) = 'poll_analyzed' and sysdate >\n"
			+ " nvl(to_date(property_value, '"
			+ AdminProperties.dateFormat
			+ "'),sysdate-2) + ?";

	/**
	 * Counts pool sample rows dated after the last recorded analyze.
	 */
	static String analyzeNeededNew = "select count(*) from jam_pool_samples s, jam_admin_properties a\n"
			+ " where lower(a.property_name) = 'poll_analyzed' and s.sample_date > \n"
			+ " to_date(a.property_value, '"
			+ AdminProperties.dateFormat
			+ "')";

	public static void MonitorTables(int numDays) {
		JamAnalyze j;
		String qryText = analyzeNeededOrcl;
		String[] bindVars = new String[1];
		String[] desc = { "L" };
		long newRows = 0;
		Vector dbdata = new Vector();

		// The day count is bound as a string, with the "L" descriptor in desc.
		bindVars[0] = numDays + "";
		try {
			DbDAL.getDBData("dict", qryText, dbdata, bindVars, desc);
		} catch (SQLException e) {
		} catch (JamConException e) {
		}

		// An empty result means the interval has not elapsed. A failed query also leaves the
		// vector empty because both exceptions are ignored.
		if (dbdata.size() == 0) {
			s_logger.debug("Skipping monitor Analyze because time is less than 1 day ");
			return;
		}
		// A null poll_analyzed value is treated as the first run, so the new-row check is skipped.
		if (dbdata.elementAt(0) == null) {
			s_logger.info("Calling first monitor Analyze");
		} else {
			// Check if there are 10K new rows since last analyze in addition to
			// minDays
			dbdata = new Vector();
			try {
				DbDAL.getDBData("dict", analyzeNeededNew, dbdata);
			} catch (SQLException e) {
			} catch (JamConException e) {
			}

			if (dbdata.size() == 0)
				return;

			try {
				// The count arrives as a String. Text that does not parse counts as 0, which leads
				// to a skip.
				newRows = Long.parseLong((String) dbdata.elementAt(0));
			} catch (NumberFormatException nfe) {
				newRows = 0;
			}
			s_logger.debug("newRows = [" + newRows + "]");
			// For example, 9999 new rows skips the analyze, while 10000 analyzes.
			if (newRows < 10000) {
				s_logger.debug("Skipping Monitor Analyze because new jam_pool_samples rows ["
						+ newRows + "] < [10000]");
				return;
			} else {
				s_logger.debug("Calling Monitor Analyze because new jam_pool_samples rows ["
						+ newRows
						+ "] > [10000] And Last Analyze > "
						+ numDays + " days");

			}
		}
		// Analyze the tables in a new thread
		j = new JamAnalyze();
		// Statistics are gathered on the new thread, so poll_analyzed may be stamped before the
		// analysis finishes. The new stamp restarts both checks.
		j.start();
		// Record the time of this analyze
		try {
			AdminProperties.setProperties2Sysdate("poll_analyzed");
		} catch (SQLException e) {
		} catch (JamConException e) {
		}
	}

	/**
	 * Gathers statistics on the following tables:
	 * 
	 * jam_jvm_sys_samples_e jam_pool_samples_e jam_jvm_poll_sum_e
	 * jam_poll_summary_e jam_linehash_norm_e jam_linehash_sum_e
	 */
	@Override
	public void run() {
		String statuscode = null;
		
		String[] tblNames = {
				"jam_jvm_sys_samples_e",
				"jam_pool_samples_e",
				"jam_jvm_poll_sum_e",
				"jam_poll_summary_e",
				"jam_linehash_norm_e",
				"jam_linehash_sum_e"
		};

		// Each table is analyzed with the flag false. Its status is only logged, and a failed
		// table does not stop the loop.
		for (int i = 0; i < tblNames.length; i++)
		{
			statuscode = adminJam.analyzetable(tblNames[i], false);
			s_logger.debug("analyzetable(" + tblNames[i] + ") returned: "
					+ statuscode);
		}
	}

	public static void TraceTables(int delRows) {
		int newRows = updateStackRows(delRows);

		int lastAnalyzed = lastAnalyzedRows();

		// For example, with lastAnalyzed 1000, a value of 1201 analyzes and 1200 skips. When
		// lastAnalyzed is 0, any positive total triggers an analyze.
		if (newRows > 1.2 * lastAnalyzed) {

			s_logger.info("Analyze Needed : newRows [" + newRows
					+ "] > 1.2*lastAnalyzed [" + 1.2 * lastAnalyzed + "]");
			
			String statuscode = null;
			String[] tblNames2 = {
					"jam_tracesnap",
					"jam_tracesum",
					"jam_trace_sys",
					"jam_tracestack"
			};
			for (int i = 0; i < tblNames2.length; i++) {
				// These tables are analyzed on the caller's thread with the flag true.
				statuscode = adminJam.analyzetable(tblNames2[i], true);
				s_logger.debug("analyzetable(" + tblNames2[i] + ") returned: "
						+ statuscode);
			}
			
			try {
				// The row count is re-read after analyzing, so the trace_rows baseline matches the
				// freshly gathered num_rows.
				AdminProperties.setProperties("trace_rows", lastAnalyzedRows()
						+ "");
			} catch (SQLException e) {
			} catch (JamConException e) {
			}

		} else {
			s_logger.debug("newRows [" + newRows + "] < 1.2*lastAnalyzed ["
					+ 1.2 * lastAnalyzed + "], skipping analyze");
		}

		return;

	}

	/**
	 * Gets the last analyzed number of rows of the table jam_tracestack
	 * 
	 * @return int
	 */
	static int lastAnalyzedRows() {
		Vector dbdata = new Vector();
		String stmtxt;
		int retcode = 0;

		// nvl turns a never-analyzed table's null num_rows into 0.
		stmtxt = "select nvl(num_rows,0)  from user_Tables where table_name = 'JAM_TRACESTACK'";

		try {
			DbDAL.getDBData("adminDB", stmtxt, dbdata);
		} catch (SQLException sqle) {
			s_logger.warn("SQLException caught in running " + stmtxt, sqle);
		} catch (JamConException sqle) {
			s_logger.warn("JamConException caught in running " + stmtxt, sqle);
		}

		if (dbdata.size() > 0)
			try {
				// A failed query or an unparsable value leaves the result at 0.
				retcode = Integer.parseInt((String) dbdata.elementAt(0));
			} catch (NumberFormatException nfe) {
				s_logger.warn("lastAnalyzedRows() Invalid int ["
						+ (String) dbdata.elementAt(0) + "]");
			}
		return retcode;
	}

	/**
	 * Adds delta rows to property trace_rows
	 * 
	 * @param delRows
	 *            int
	 * @return int
	 */
	static int updateStackRows(int delRows) {
		String stmtxt;
		int retcode = 0;
		String trace_rows = null;

		// The delta is added inside SQL, and a null value counts as 0. If no trace_rows row
		// exists, nothing is updated.
		stmtxt = "update jam_admin_properties set property_value = to_number(nvl(property_value, 0)) + ?"
				+ " where lower(property_name) = 'trace_rows'";

		try {
			DbDAL.doDBOperation("adminDB", stmtxt, new String[] { delRows + "" },
					new String[] { "I" });
			trace_rows = AdminProperties.getProperties("trace_rows");
		} catch (SQLException e) {
		} catch (JamConException e) {
		}

		// Returns 0 when the property cannot be read or parsed.
		if (trace_rows != null)
			try {
				retcode = Integer.parseInt(trace_rows);
			} catch (NumberFormatException nfe) {
				s_logger.warn("lastAnalyzedRows() Invalid int [" + trace_rows
						+ "]");
			}
		return retcode;
	}

}
