/*
 * Collects storage statistics about the MGMT_AD4J_TS tablespace from an Oracle database and keeps
 * them in fields that getters expose for display. initializeData fills most state in a fixed
 * order: the index allocation map and the usage array come first, and the fragment rows and the
 * percentage fields are built from them. Every query obtains its connection through getConnection,
 * which caches one connection and fetches a new one only when the cached one is null or closed.
 * The two per-table chart methods clear and refill the single shared tblAllocationChartData list,
 * so each call overwrites what the previous call returned. Failures are logged rather than thrown,
 * which leaves the affected lists empty or partly filled.
 */
package oracle.sysman.e2e.model.ad4j.diagnostics;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import oracle.sql.TIMESTAMP;
import oracle.sysman.e2e.ad4j.model.diagnostics.DiagnosticsMtmReport;
import oracle.sysman.e2e.ad4j.pojo.RepositoryStatsData;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.JdaaSUtil;
import oracle.sysman.e2e.view.ad4j.mar.MarGenerateReport;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;

public class RepositoryStatsModelBean {
	/**
	 * Only the queries built with bind values use this constant; the index, partition and
	 * file-name queries spell the same tablespace name literally.
	 */
	private final String AD4J_TBL_SPACE = "MGMT_AD4J_TS";
	public static final String BEAN_NAME = "emas_jvmd_repoStatsModel";

	private ArrayList<TableSpaceData> tableRows = new ArrayList<TableSpaceData>();
	/**
	 * Filled by initializeData and passed to DiagnosticsMtmReport.getTblFragments, so it must be
	 * loaded before the fragment rows.
	 */
	private Map<String, Double> indexAllocated = new HashMap<String, Double>();
	private ArrayList<TableSpaceData> tableIndexRows = new ArrayList<TableSpaceData>();
	private ArrayList<RepositoryStatsData> fragTableRows = new ArrayList<RepositoryStatsData>();
	/**
	 * Each entry is {Date, series label, value in MB}, with two entries per day, one for each
	 * series.
	 */
	private ArrayList<Object[]> tblspcChartData = new ArrayList<Object[]>();
	/**
	 * Shared by getTblAllocationChartData and getPartitionTableAllocation, and cleared at the
	 * start of each.
	 */
	private ArrayList<Object[]> tblAllocationChartData = new ArrayList<Object[]>();
	private Connection connection;
	private static final Ad4jLogger logger = Ad4jLogger.getInstance(
			RepositoryStatsModelBean.class);
	/**
	 * Adds up the blocks of each table and of its indexes, then converts them to MB assuming
	 * 8192-byte blocks, for example 1280 blocks * 8192 / 1024 / 1024 = 10 MB. Both bind parameters
	 * take the tablespace name.
	 */
	private static String TBLSPACE_USAGE_QRY = "SELECT table_name AS object_name , object_type, Round((blocks*8192)/1024/1024,2) AS allocated_space_mb\n"
			+ "FROM (\n"
			+ "  SELECT table_name, 'Table and Indexes' AS object_type, Sum(blocks) AS blocks\n"
			+ "    FROM (SELECT tab_ind.table_name, s.blocks\n"
			+ "            FROM dba_segments s, user_tables tab_ind\n"
			+ "           WHERE s.segment_name = tab_ind.table_name\n"
			+ "             AND s.tablespace_name = ? \n"
			+ "          UNION ALL\n"
			+ "          SELECT tab_ind.table_name, s.blocks\n"
			+ "            FROM dba_segments s, user_indexes tab_ind\n"
			+ "           WHERE s.segment_name = tab_ind.index_name\n"
			+ "             AND s.tablespace_name = ? )\n"
			+ "  GROUP BY table_name  ORDER BY blocks DESC)";
	/**
	 * Returns one row per index of the bound table, largest allocation first, using the same
	 * 8192-byte block size.
	 */
	private static String TBL_INDEX_ALLOCATED_QRY = "SELECT tab_ind.table_name, tab_ind.index_name, (sum(s.blocks)*8192)/1024/1024 as allocated_mb \n"
			+ " FROM dba_segments s, user_indexes tab_ind \n"
			+ " WHERE s.segment_name = tab_ind.index_name \n"
			+ " AND S.TABLESPACE_NAME = 'MGMT_AD4J_TS'  and table_name=? \n"
			+ " GROUP BY table_name,index_name ORDER BY allocated_mb DESC";
	/**
	 * LTrim removes leading '+' and '0' characters from the interval text, so "+00008 00:00:00.0"
	 * becomes "8 00:00:00.0", the form that getGrowthRetention splits.
	 */
	private static String TBLSPACE_RETENTION_QRY = "SELECT LTrim(RETENTION,'+0') FROM dba_hist_wr_control INNER JOIN v$database USING (dbid)";
	/**
	 * Asks DBMS_SPACE.OBJECT_GROWTH_TREND for the growth of one table owned by the current user,
	 * keeps only rows of GOOD quality and converts bytes to MB.
	 */
	private static String TBL_ALLOCATION_TREND = "SELECT TIMEPOINT, ROUND(SPACE_USAGE/1024/1024,2) USED_SPACE_mb, ROUND(SPACE_ALLOC/1024/1024,2) ALLOCATED_SPACE_mb\n"
			+ "FROM TABLE(DBMS_SPACE.OBJECT_GROWTH_TREND(USER, ?, 'TABLE')) WHERE quality='GOOD'";
	private static String PARTITION_TBL_QRY = "select distinct TABLE_NAME from USER_TAB_PARTITIONS where tablespace_name ='MGMT_AD4J_TS'";
	private static String TBLSPACE_FILE_NAME_QRY = "SELECT tablespace_name, FILE_NAME FROM DBA_DATA_FILES where TABLESPACE_NAME='MGMT_AD4J_TS'";
	/**
	 * Element 0 is read as the maximum size and element 1 as the percentage used; initializeData
	 * replaces the whole array.
	 */
	private double tblspaceUsage[] = { 0, 0 };
	private double tblspaceMaxSize = 0;
	private List<String> partitionTblList = new ArrayList<String>();
	private double fileSystemFreeSpace = 0;
	private double tableSpacePercentageUsage = 0;
	private double undoSpacePercentageUsage = 0;
	private String retention;
	private boolean racDB = false;

	public boolean isRacDB() {
		return racDB;
	}

	/**
	 * The order matters: initTblSpacePercentageUage reads tblspaceUsage, and initTblFragments
	 * passes indexAllocated, so both must be assigned before those calls.
	 */
	public void initializeData() {
		indexAllocated =
				DiagnosticsMtmReport.getIndexAllocatedMap(getConnection());
		tblspaceUsage = DiagnosticsMtmReport.getTablespaceUsage(getConnection());
		tblspaceMaxSize = tblspaceUsage[0];
		initTblspaceCharts();

		initTblSpacePercentageUage();
		initUndoSpacePercentageUage();
		initRetention();

		initTblFragments();

	}

	public void initTblSpacePercentageUage() {

		this.tableSpacePercentageUsage = tblspaceUsage[1];
	}

	public void initUndoSpacePercentageUage() {
		this.undoSpacePercentageUsage =
				DiagnosticsMtmReport.getUndospaceUsedPerc(getConnection());
	}

	/**
	 * Keeps the first column of the first row; when there are no rows, retention stays null and
	 * getGrowthRetention returns null.
	 */
	private void initRetention() {
		try {
			List<Object[]> result = DbDAL.executeQuery(getConnection(),
					TBLSPACE_RETENTION_QRY, null);
			if (result.size() > 0)
				this.retention = (String) result.get(0)[0];
		} catch (Exception e) {
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
					"RepositoryStatsModelBean::initRetention Exception in initialize ",
					e);
		}
	}

	/**
	 * The inner query takes, for each day, the largest total size and the largest used size in MB
	 * and sorts the days newest first, so the ROWNUM filter keeps the 30 most recent days. Each
	 * row produces one point in each of the two series.
	 */
	private void initTblspaceCharts() {
		try {
			String[] bindVals = new String[] { this.AD4J_TBL_SPACE };
			String query =
					" SELECT * FROM (\n" + "    SELECT To_Date(trunc(sp.begin_interval_time)) days,\n" +
							"           max(round((tsu.tablespace_size* dt.block_size )/(1024*1024),2) ) cur_size_MB,\n" +
							"           max(round((tsu.tablespace_usedsize* dt.block_size )/(1024*1024),2)) usedsize_MB\n" +
							"      FROM dba_hist_tbspc_space_usage tsu, dba_hist_tablespace_stat ts,\n" +
							"           dba_hist_snapshot sp, dba_tablespaces dt\n" +
							"     WHERE tsu.tablespace_id= ts.ts#\n" + "       AND tsu.snap_id = sp.snap_id\n" +
							"       AND ts.tsname = dt.tablespace_name\n" +
							"       AND ts.tsname = ? \n" +
							"     GROUP BY trunc(sp.begin_interval_time), ts.tsname\n" +
							"     ORDER BY days DESC\n" + "  ) WHERE ROWNUM <= 30";

			List<Object[]> result = DbDAL.executeQuery(getConnection(), query,
					bindVals);
			// An empty result is thrown so that the catch below logs it, and the chart then stays
			// empty.
			if (result.size() <= 0)
				throw new Exception(
						"No data found for table space " + this.AD4J_TBL_SPACE);

			Date days = null;
			for (int i = 0; i < result.size(); i++) {
				Object obj[] = (Object[]) result.get(i);
				Timestamp ts = (Timestamp) obj[0];
				days = new Date(ts.getTime());
				double currSize, usedSize;
				try {
					// A value that is not a String that parses as a number is plotted as 0 instead
					// of aborting the loop.
					currSize = Double.parseDouble((String) obj[1]);
				} catch (Exception e) {
					currSize = 0;
				}
				try {
					usedSize = Double.parseDouble((String) obj[2]);
				} catch (Exception e) {
					usedSize = 0;
				}

				tblspcChartData.add(new Object[] { days, "Total Space(MB)",
						currSize });
				tblspcChartData.add(new Object[] { days, "Used Space(MB)",
						usedSize });
			}
			// Exactly two points means only one day came back, so zero points are added for the
			// day before it to give the chart two dates. At this point days holds that single
			// row's date.
			if (tblspcChartData.size() == 2) {
				Calendar calendar =
						Calendar.getInstance(Locale.getDefault());
				calendar.setTime(days);
				calendar.add(Calendar.DATE, -1);
				Date yesterday = calendar.getTime();
				tblspcChartData.add(new Object[] { yesterday, "Total Space(MB)",
						0 });
				tblspcChartData.add(new Object[] { yesterday,
						"Used Space(MB)", 0 });
			}

		} catch (Exception e) {
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
					"RepositoryStatsModelBean::initTblspaceCharts Exception in initialize ",
					e);

		}
	}

	/**
	 * Recomputes the growth trend of one table on each call and returns the shared list, which is
	 * empty if the query fails or returns no rows.
	 */
	public ArrayList<Object[]> getTblAllocationChartData(String tableName) {
		try {
			tblAllocationChartData.clear();
			String[] bindVals = new String[] { tableName };
			List<Object[]> result =
					DbDAL.executeQuery(getConnection(), TBL_ALLOCATION_TREND,
							bindVals);
			if (result.size() <= 0)
				throw new Exception(
						"No data found for table space " + this.AD4J_TBL_SPACE);

			Date days = null;
			for (int i = 0; i < result.size(); i++) {
				Object obj[] = (Object[]) result.get(i);
				// The date column is read in up to three ways: as java.sql.Timestamp, as text in
				// the pattern dd-MMM-yy HH.mm.ss.SSS aa in the default locale, and finally as
				// oracle.sql.TIMESTAMP. An exception from the last form reaches the outer catch.
				try {
					Timestamp ts = (Timestamp) obj[0];
					days = new Date(ts.getTime());
				} catch (Exception e) {
					try {
						String tmp = (String) obj[0];
						DateFormat df = new SimpleDateFormat(
								"dd-MMM-yy HH.mm.ss.SSS aa",
								Locale.getDefault());
						days = df.parse(tmp);
					} catch (Exception e1) {
						oracle.sql.TIMESTAMP ts =
								(oracle.sql.TIMESTAMP) obj[0];
						days = ts.dateValue();
					}

				}

				// A missing or non-numeric size becomes 0.0 through parseString2Double.
				double usedSpace = parseString2Double((String) obj[1]);
				double allocatedSpace = parseString2Double((String) obj[2]);
				tblAllocationChartData.add(new Object[] { days,
						"Used Space(MB)", usedSpace });
				tblAllocationChartData.add(new Object[] { days,
						"Allocated Space(MB)", allocatedSpace });
			}
			// Applies the same single-day padding as initTblspaceCharts.
			if (tblAllocationChartData.size() == 2) {
				Calendar calendar =
						Calendar.getInstance(Locale.getDefault());
				calendar.setTime(days);
				calendar.add(Calendar.DATE, -1);
				Date yesterday = calendar.getTime();
				tblAllocationChartData.add(new Object[] { yesterday,
						"Used Space(MB)", 0 });
				tblAllocationChartData.add(new Object[] { yesterday,
						"Allocated Space(MB)", 0 });
			}
		} catch (Exception e) {
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
					"RepositoryStatsModelBean::getTblAllocationChartData Exception in initialize ",
					e);

		}
		return tblAllocationChartData;
	}

	/**
	 * Runs a PL/SQL procedure through the "adminDb" source with the table name and the logged-in
	 * user as the first two bind values. The result list is expected to hold three entries: the
	 * rows at index 0, a message at 1 and a status at 2.
	 */
	public ArrayList<Object[]> getPartitionTableAllocation(String tableName) {
		try {
			String user = JdaaSUtil.getLoggedInUserName();
			tblAllocationChartData.clear();
			List resultList = new ArrayList<String>();
			String bindVars[] = new String[] { tableName, user, "", "", "" };
			String[] desc = new String[] { "S", "S", "A", "O", "O" };
			DbDAL.doOraclePLSQL("adminDb",
					"call AD4J_PKG.GET_PART_TBL_GROWTH_TREND(?,?,?,?,?)",
					bindVars, desc, resultList, "T_TABLE_GROWTH",
					"T_TABLE_GROWTH_TBL");
			// Any other result size leaves the list cleared and logs nothing.
			if (resultList.size() == 3) {
				String status = (String) resultList.get(2);
				String msg = (String) resultList.get(1);
				if (status.equals("SUCCESS")) {
					ArrayList<Object[]> quriedData =
							(ArrayList<Object[]>) resultList.get(0);
					Double usedSpace, allocatedSpace;
					HashMap<Date, Object[]> objectMap =
							new HashMap<Date, Object[]>();
					// Sum the partition rows per date; the first row of a date is kept only if both values are positive
					for (int i = 0; i < quriedData.size(); i++) {
						Object ob = quriedData.get(i)[0];
						if (ob instanceof Date) {
							Date d1 = (Date) ob;
							if (objectMap.containsKey(d1)) {
								Object[] existing = objectMap.get(d1);
								Object[] newVal = quriedData.get(i);
								existing[1] =
										(Double) existing[1] + ((BigDecimal) newVal[1]).doubleValue();
								existing[2] =
										(Double) existing[2] + ((BigDecimal) newVal[2]).doubleValue();
							} else {
								Object[] val = quriedData.get(i);
								if (((BigDecimal) val[1]).doubleValue() > 0 &&
										((BigDecimal) val[2]).doubleValue() > 0) {
									// The BigDecimal values are replaced with Double inside the
									// row array itself, so that later rows for the same date can
									// add to them as Double.
									val[1] = ((BigDecimal) val[1]).doubleValue();
									val[2] = ((BigDecimal) val[2]).doubleValue();
									objectMap.put(d1, val);
								}
							}
						}
					}
					// Copying into a TreeMap puts the dates in ascending order, so the chart
					// points are added chronologically.
					Map<Date, Object[]> treeMap =
							new TreeMap<Date, Object[]>(objectMap);
					for (Date key : treeMap.keySet()) {
						Date days = key;
						usedSpace = null;
						allocatedSpace = null;
						// The smaller sum is plotted as used space and the larger one as allocated
						// space, whatever their column order. For example, sums of 40.0 and 25.5
						// give used 25.5 and allocated 40.0.
						if (((Double) objectMap.get(key)[1]).doubleValue() <
								((Double) objectMap.get(key)[2]).doubleValue()) {
							usedSpace =
									(Double) objectMap.get(key)[1];
							allocatedSpace =
									(Double) objectMap.get(key)[2];
						} else {
							usedSpace =
									(Double) objectMap.get(key)[2];
							allocatedSpace =
									(Double) objectMap.get(key)[1];
						}
						tblAllocationChartData.add(new Object[] { days,
							"Used Space(MB)", usedSpace });
						tblAllocationChartData.add(new Object[] { days,
							"Allocated Space(MB)", allocatedSpace });
					}
					// With a single date, its points are at index 0, and that date is used to add
					// a zero day before it.
					if (tblAllocationChartData.size() == 2) {
						Object ob[] =
								(Object[]) tblAllocationChartData.get(0);
						Date prevDate = (Date) ob[0];
						Calendar calendar =
								Calendar.getInstance(Locale.getDefault());
						calendar.setTime(prevDate);
						calendar.add(Calendar.DATE, -1);
						Date yesterday = calendar.getTime();
						tblAllocationChartData.add(new Object[] { yesterday,
							"Used Space(MB)", 0 });
						tblAllocationChartData.add(new Object[] { yesterday,
							"Allocated Space(MB)", 0 });
					}
				} else
					logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
							"Unable to get the partition table " + tableName +
							" data and error message : " + msg);
			}
		} catch (Exception ex) {
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
					"getPartitionTblList::Exception in getting connection", ex);
		}
		return tblAllocationChartData;
	}

	/**
	 * Splits the trimmed interval into days and hours and picks a message. "8 06:00:00.0" gives
	 * days 8 and hours 6 with STR1, and "8 00:00:00.0" gives STR2 with 8. It returns null when
	 * retention is null or both counts are zero.
	 */
	public String getGrowthRetention() {
		String retentionStr = null;
		if (this.retention != null) {
			String tokens[] = this.retention.split(" ");
			String dd = tokens[0];
			String hhmmss = tokens[1];
			tokens = hhmmss.split(":");
			String hh = tokens[0];
			Integer days = Integer.parseInt(dd);
			Integer hours = Integer.parseInt(hh);
			if (days > 0 && hours > 0) {
				retentionStr = UIUtil.getResourceBundleString(
						"DIAGNOSTICS_REPOSITORY_RETENTION_STR1", "",
						new Object[] { days, hours });
			} else if (days > 0) {
				retentionStr = UIUtil.getResourceBundleString(
						"DIAGNOSTICS_REPOSITORY_RETENTION_STR2", "",
						new Object[] { days });
			} else if (hours > 0) {
				// Same key as above, with a zero day count.
				retentionStr = UIUtil.getResourceBundleString(
						"DIAGNOSTICS_REPOSITORY_RETENTION_STR1", "",
						new Object[] { days, hours });
			}
		}
		return retentionStr;
	}

	/**
	 * Adds one row per table to tableRows, with the combined size of the table and its indexes,
	 * without clearing the rows already there.
	 */
	private void initTblspaceUsage() {
		try {
			String[] bindVals = new String[] { this.AD4J_TBL_SPACE,
				this.AD4J_TBL_SPACE };
			List<Object[]> result = DbDAL.executeQuery(getConnection(),
					TBLSPACE_USAGE_QRY, bindVals);
			if (result.size() <= 0)
				throw new Exception(
						"No data found for table space " + this.AD4J_TBL_SPACE);

			for (int i = 0; i < result.size(); i++) {
				Object obj[] = (Object[]) result.get(i);
				String objectName = (String) obj[0];
				String objectType = (String) obj[1];
				double allocatedSpace = parseString2Double((String) obj[2]);
				TableSpaceData node =
						new TableSpaceData(objectName, objectType,
								allocatedSpace);
				tableRows.add(node);
			}

		} catch (Exception e) {
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
					"RepositoryStatsModelBean::initTblspaceUsage Exception in initialize ",
					e);

		}

	}

	/**
	 * A null or non-numeric string yields 0.0, because Double.parseDouble throws in both cases and
	 * the exception is caught here.
	 */
	double parseString2Double(String str) {
		try {
			return Double.parseDouble(str);
		} catch (Exception e) {
			return 0.0;
		}
	}

	/**
	 * Adds one row per index of the given table to tableIndexRows without clearing earlier rows.
	 */
	public void initTblIndexData(String tableName) {
		try {
			String[] bindVals = new String[] { tableName };
			List<Object[]> result =
					DbDAL.executeQuery(getConnection(), TBL_INDEX_ALLOCATED_QRY,
							bindVals);
			if (result.size() <= 0)
				throw new Exception(
						"No data found for table space " + this.AD4J_TBL_SPACE);

			for (int i = 0; i < result.size(); i++) {
				Object obj[] = (Object[]) result.get(i);
				String objectName = (String) obj[0];
				// The second column is the index name, so each row stores the index name in its
				// type field.
				String objectType = (String) obj[1];
				double allocatedSpace = parseString2Double((String) obj[2]);
				TableSpaceData node =
						new TableSpaceData(objectName, objectType,
								allocatedSpace);
				tableIndexRows.add(node);
			}

		} catch (Exception e) {
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
					"RepositoryStatsModelBean::initTblFragments Exception in initialize ",
					e);
		}
	}

	private void initTblFragments() {
		// Clearing first also empties the old list object that a caller may still hold from
		// getFragTableRows, before the field is pointed at the new list.
		fragTableRows.clear();
		fragTableRows =
				DiagnosticsMtmReport.getTblFragments(getConnection(),
						indexAllocated);
	}

	/**
	 * If isClosed throws, the error is logged and the cached connection is returned as it is.
	 */
	public Connection getConnection() {
		try {
			if (connection == null || (connection != null && connection.isClosed()))
				connection =
						(Connection) EMExecutionContext.getExecutionContext().getConnection();
		} catch (SQLException e) {
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
					"RepositoryStasModelBean::Exception in getting connection",
					e);
		}

		return connection;
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
	}

	public ArrayList<TableSpaceData> getTableRows() {
		return tableRows;
	}

	public ArrayList<Object[]> getTblspcChartData() {
		return tblspcChartData;
	}

	public ArrayList<RepositoryStatsData> getFragTableRows() {
		return fragTableRows;
	}

	public ArrayList<TableSpaceData> getTableIndexRows() {
		return tableIndexRows;
	}

	public double getTblspaceMaxSize() {
		return tblspaceMaxSize;
	}

	public String getTblspaceMaxSizeRsc() {
		return UIUtil.getResourceBundleString(
				"DIAGNOSTICS_MTM_TBLSPACE_MAX_SIZE", "",
				new Object[] { tblspaceMaxSize });
	}

	public String getFileSystemSpace() {
		return UIUtil.getResourceBundleString("DIAGNOSTICS_MTM_FREESPACE_FS",
				"", new Object[] { this.fileSystemFreeSpace });
	}

	/**
	 * Loads the names only once. An empty result leaves the list empty, so the query runs again on
	 * the next call.
	 */
	public List<String> getPartitionTblList() {
		if (this.partitionTblList.size() <= 0) {
			try {
				List<Object[]> result =
						DbDAL.executeQuery(getConnection(),
								PARTITION_TBL_QRY, null);
				if (result.size() <= 0) {
					throw new Exception(
							"No data found for table space " +
									this.AD4J_TBL_SPACE);
				}
				for (int i = 0; i < result.size(); i++) {
					Object obj[] = (Object[]) result.get(i);
					String tblName = (String) obj[0];
					this.partitionTblList.add(tblName);

				}
			} catch (Exception ex) {
				logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
						"getPartitionTblList::Exception in getting connection",
						ex);
			}
		}
		return this.partitionTblList;
	}

	public double getFileSystemFreeSpace() {
		return fileSystemFreeSpace;
	}

	public double getTableSpacePercentageUsage() {
		return tableSpacePercentageUsage;
	}

	/**
	 * The formatted value is passed as the message argument, while the fallback text embeds the
	 * raw double.
	 */
	public String getTableSpacePercentageUsageMsg() {
		String str =
				MarGenerateReport.getDecimalFormatedVal(this.tableSpacePercentageUsage);
		String msg =
				UIUtil.getResourceBundleString("DIAGNOSTICS_MTM_TBL_SPACE_LIMIT",
						"DB tablespace exceeds " +
								this.tableSpacePercentageUsage + "% usage",
						new Object[] { str });
		return msg;
	}

	/**
	 * The warning band is 80 inclusive up to 95 exclusive, so it never overlaps the error flag.
	 * For example, 94.9 warns and 95.0 is an error.
	 */
	public boolean isTableSpacePercentageUsageWarn() {
		if (this.tableSpacePercentageUsage >= 80 &&
				this.tableSpacePercentageUsage < 95)
			return true;
		return false;
	}

	public boolean isTableSpacePercentageUsageErr() {
		if (this.tableSpacePercentageUsage >= 95)
			return true;
		return false;
	}

	public String getUndoSpacePercentageUsageMsg() {
		String msg =
				UIUtil.getResourceBundleString("DIAGNOSTICS_MTM_UNDO_SPACE_LIMIT",
						"Undo space exceeds " +
								this.undoSpacePercentageUsage + "% usage",
						new Object[] { this.undoSpacePercentageUsage });
		return msg;
	}

	/**
	 * Uses the same 80 to 95 band as the tablespace warning, applied to the undo percentage.
	 */
	public boolean isUndoSpacePercentageUsageWarn() {
		if (this.undoSpacePercentageUsage >= 80 &&
				this.undoSpacePercentageUsage < 95)
			return true;
		return false;
	}

	public boolean isUndoSpacePercentageUsageErr() {
		if (this.undoSpacePercentageUsage >= 95)
			return true;
		return false;
	}

	/**
	 * Holds one grid row. Its type field holds the object type label from the usage query or the
	 * index name from initTblIndexData.
	 */
	public static class TableSpaceData {
		private String m_object_name;
		private String m_object_type;
		private double m_allocated_space_mb;

		public TableSpaceData(String name, String type, double space) {
			this.m_object_name = name;
			this.m_object_type = type;
			this.m_allocated_space_mb = space;
		}

		public String getName() {
			return m_object_name;
		}

		public String getType() {
			return m_object_type;
		}

		public double getSpace() {
			return m_allocated_space_mb;
		}
	}
}
