/*
 * Keeps a static cache, allPools, that maps each pool name to a long[numThresholds][2] threshold
 * table. Column 0 of each row holds the yellow value and column 1 the red one. refreshAllPools
 * fills the cache for every pool in jam_jvm_pool, unless a "Default" entry is already present.
 * refreshThreshold first inserts default rows for any metric a pool lacks, then reads the pool's
 * rows into its table.
 */
package oracle.sysman.e2e.model.ad4j.common;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

public class PoolThreshold {

	private static Ad4jLogger s_logger = Ad4jLogger
			.getInstance(PoolThreshold.class);
	
	/**
	 * Shared static state that refreshThreshold writes and callers read by pool name.
	 */
	public static HashMap allPools = new HashMap();

	static String poolListQry = "select pool from jam_jvm_pool";

	static String poolThreshQry1 = "select metricnum, color, baseval\n"
			+ "	from jam_pool_threshold where pool = ?\n"
			+ " order by metricnum, color";

	/**
	 * DiagMesg needs at least six elements, because index 5 receives the status text. Returns 0 on
	 * success and 1 on any exception, with the message copied into that slot.
	 */
	static int refreshAllPools(String[] DiagMesg) {
		Vector dbdata;

		try {
			if (allPools.get("Default") != null) {
				DiagMesg[5] = "Pool Thresholds OK";
				return 0;
			}
			dbdata = new Vector();
			DbDAL.getDBData("adminDB", poolListQry, dbdata);
			if (allPools == null) {
				allPools = new HashMap(dbdata.size());
			}
			// Pools are refreshed in reverse result order. Each refresh may insert missing
			// threshold rows.
			for (int poolNum = dbdata.size() - 1; poolNum > -1; poolNum--)
				refreshThreshold((String) dbdata.elementAt(poolNum));
			DiagMesg[5] = "Pool Thresholds Loaded";
			return 0;
		} catch (Exception e) {
			s_logger.error(e.getMessage(), e);
			DiagMesg[5] = e.getMessage();
			return 1;
		}

	}

	/**
	 * Inserts jam_pool_threshold rows for the metricnum
	 * 
	 * @param poolName
	 * @param metricnum
	 * @throws SQLException 
	 * @throws JamConException 
	 */
	public static void insertThreshold(String poolName, int metricnum) throws SQLException, JamConException
			{
		// defaultPoolThresholds holds two rows per metric, so metric 3 uses rows 6 and 7. Columns
		// 1 through 4 supply metric, color, baseval and trigger_samples, and basetype is fixed to
		// "ABS".
		int arrind = metricnum * 2;

		s_logger.info("Creating default threshold ["
				+ adminJam.defaultPoolThresholds[arrind][1]
				+ "] for pool ["
				+ poolName
				+ "]");

		for (; arrind < metricnum * 2 + 2; arrind++) {
			DbDAL.doDBOperation("adminDB",
					"insert into jam_pool_threshold(pool, metricnum,"
							+ " metric, color, baseval, basetype, trigger_samples) "
							+ "values (?, ?, ?, ?, ?, ?, ?)",
					new String[] { poolName, metricnum + "",
							adminJam.defaultPoolThresholds[arrind][1],
							adminJam.defaultPoolThresholds[arrind][2],
							adminJam.defaultPoolThresholds[arrind][3], "ABS",
							adminJam.defaultPoolThresholds[arrind][4] },
					new String[] { "S", "I", "S", "S", "I", "S", "I" });

		}
	}

	public static void refreshThreshold(String poolName) throws SQLException, JamConException {
		long[][] thresholds = (long[][]) allPools.get(poolName);
		long val = 0;
		String color = null;
		int indx = 0;
		Vector dbdata;

		// A cached table is reused, so metrics with no valid row keep their earlier values.
		if (thresholds == null)
			thresholds = new long[adminJam.numThresholds][2];
		dbdata = new Vector();
		String[] bindvars = { poolName };
		DbDAL
				.getDBData("adminDB",
						"select distinct metricnum from jam_pool_threshold where pool = ?",
						dbdata, bindvars);

		// Fewer distinct metricnums than metrics in the defaults triggers the backfill below.
		if (dbdata.size() < adminJam.defaultPoolThresholds.length / 2) {
			// Something's wrong. Some rows are missing.
			// See which metrics have data
			// and add default for missing ones
			int[] metrics = new int[adminJam.defaultPoolThresholds.length / 2];
			int metricnum = 0;

			for (int i = 0; i < metrics.length; i++)
				metrics[i] = 0;
			for (int i = 0; i < dbdata.size(); i++) {
				try {
					// A non-numeric metricnum becomes -1 and is ignored.
					metricnum = Integer.parseInt((String) dbdata.elementAt(i));
				} catch (NumberFormatException nfe) {
					metricnum = -1;
				}
				if (metricnum > -1)
					metrics[metricnum] = 1;
			}
			for (int i = 0; i < metrics.length; i++)
				if (metrics[i] == 0)
					insertThreshold(poolName, i);

		}
		dbdata = new Vector();
		DbDAL.getDBData("adminDB", poolThreshQry1, dbdata, bindvars);

		// Each row arrives as three consecutive elements: metricnum, color and baseval. For
		// example, the second row sits at 3, 4 and 5.
		for (int rownum = 0; rownum < dbdata.size(); rownum += 3) {
			color = (String) dbdata.elementAt(rownum + 1);
			if (!color.equals("R") && !color.equals("Y"))
				s_logger.warn("poolThreshold: Invalid color from jam_pool_threshold "
						+ dbdata.elementAt(rownum)
						+ ", "
						+ dbdata.elementAt(rownum + 1)
						+ ", "
						+ dbdata.elementAt(rownum + 2));
			else {
				try {
					indx = Integer.parseInt(dbdata.elementAt(rownum).toString());
					// A metricnum beyond the table's size is logged and skipped.
					if (indx >= thresholds.length) {
						s_logger.warn("poolThreshold: jam_pool_threshold metricnum "
								+ indx
								+ " exceeds available space "
								+ thresholds.length);

						continue;
					}
					val = Long.parseLong(dbdata.elementAt(rownum + 2)
							.toString());
				} catch (NumberFormatException e) {
					s_logger.warn("poolThreshold: Non-numeric data in jam_pool_threshold "
							+ dbdata.elementAt(rownum)
							+ ", "
							+ dbdata.elementAt(rownum + 1)
							+ ", "
							+ dbdata.elementAt(rownum + 2));

					continue;
				}

				// column 0 holds the yellow threshold, column 1 the red one
				thresholds[indx][color.equals("Y") ? 0
						: 1] = val;
			}
		}
		// Stores the table, which replaces any earlier cache entry for the pool.
		allPools.put(poolName, thresholds);
	}
	
}
