/*
 * Builds a three-section HTML diagnostics report for a JVM or JVM pool target from repository
 * tables, agent MBean dumps and target availability data. generateReport drives the flow, writing
 * a status-and-connection section, a performance section and an association section in that order,
 * each followed by a link to the "top" anchor. The initialize methods run the static query strings
 * through DbDAL and turn each Object[] row into TargetStatusConnectionDetails or
 * TargetSummaryData. The print methods then flatten those objects into rows of [text, alignment]
 * cell pairs for HtmlReportGenerator tables. The methods are all static and share only the query
 * strings and REPORT_HEADERS. Most data-gathering methods catch and log their exceptions,
 * returning null, empty or partial results, so a section may show fewer rows or only its header.
 */
package oracle.sysman.e2e.ad4j.model.diagnostics;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.ResourceBundle;

import oracle.sysman.e2e.ad4j.pojo.TargetStatusConnectionDetails;
import oracle.sysman.e2e.ad4j.pojo.TargetSummaryData;
import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.EJBUtil;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class DiagnosticsReport {
	private static final Ad4jLogger logger = Ad4jLogger
			.getInstance(DiagnosticsReport.class);

	/**
	 * Takes one bind value, the numeric jam_jvm_id, and joins the JVM with its manager, current
	 * availability and pool rows. initializeJVMContextData reads the result by position 0 to 11 in
	 * exactly this select order, so reordering the column list breaks that mapping.
	 */
	private static final String JAM_JVM_PROPERTIES_SQL = "select jam.STATUS, jvm_start_time,LAST_CONNECTION_TIME, MACHINE, EXT_JVM_ID, manager_ip,manager_server_port,manager_server_sslport,mgmt.current_status mgmt_status, JAM.BCI_ENABLED bci_enabled, enabled, poll_enabled  from JAM_JVM JAM, JAM_MANAGERS MGR, mgmt_current_availability mgmt, JAM_JVM_POOL p where jam.jvm_manager_id=mgr.manager_id and jam.pool=p.pool and  mgmt.TARGET_GUID=JAM.TARGET_GUID and jam.jam_jvm_id=? ";

	/**
	 * Lists the id, name and pool of each JVM in the given pool; initializePoolContextData runs
	 * the same text inline.
	 */
	private static final String JAM_POOL_TARGETS = "select jam_jvm_id,JVM_NAME,pool from jam_jvm where pool=?";

	public static String JAM_POLL_RATE_QRY;

	public static String JAM_POOL_SUMM_QRY;
	public static String JAM_JVM_SUMM_QRY;

	public static String JAM_JVM_POLL_RATE_QRY;

	private Object attrData;

	/**
	 * Each entry pairs an anchor id with a section title. Entries 0, 1 and 2 belong to the status,
	 * performance and association sections, which pass the title and id to addLinkHeader.
	 */
	public static String REPORT_HEADERS[][] = new String[][]{
	{"1", "Status and Connection"}, {"2", "Performance and Diagnostics"},
	{"3","Manage Association"}};

	static {
		// Binds start sample, end sample and pool name. Per JVM, SAMPLES is the number of distinct
		// sample numbers times 1000, and DURATIONS is the sample-number span, forced to 1 when a
		// single sample gives a zero span. The outer ratio is rounded to four places and
		// multiplied by 1000. Example: 10 distinct samples from 100 to 190 give 90/10000 = 0.009,
		// reported as 9. The (+) outer join keeps pool JVMs without samples, and NVL turns their
		// value into 0.
		JAM_POLL_RATE_QRY = "select J.JAM_JVM_ID, J.POOL, NVL(ROUND(AVG(TS.DURATIONS)/AVG(TS.SAMPLES),4),0)*1000 POLL_INTERVAL_IN_MS \n"
				+ "from (select t.jvm_id jvm_id, NVL(ROUND(COUNT(distinct(SAMPLE_NO))*1000),0) SAMPLES,case when (max(SAMPLE_NO)-min(SAMPLE_NO)) = 0 then 1 else max(SAMPLE_NO)-min(SAMPLE_NO) end as DURATIONS \n"
				+ "from JAM_THREAD_SAMPLES T\n"
				+ "where SAMPLE_NO between ? and ? \n"
				+ "group by T.JVM_ID) TS, JAM_JVM J \n"
				+ "where J.JAM_JVM_ID=TS.JVM_ID (+) and J.POOL=?  \n"
				+ "group by J.JAM_JVM_ID, J.POOL";

		// Binds start sample, end sample and pool name. The inner query groups by JVM and sample
		// number, so each of its rows holds one sample's row count, distinct thread count, average
		// request time and average frame count. The outer query sums the row counts and averages
		// the per-sample values for each JVM. The outer join with NVL yields 0 for JVMs without
		// samples, and rows come back slowest processing time first. Callers read columns by
		// position.
		JAM_POOL_SUMM_QRY = "SELECT J.JAM_JVM_ID,J.JVM_NAME JVM_NAME, J.POOL POOL, J.STATUS STATUS,J.RECONNECT_COUNT,\n"
				+ "NVL(SUM(NUM_ROWS),0) NUM_ROWS1, NVL(ROUND(AVG(NUM_ACTIVE_THREADS),2),0) AVG_ACTIVE_THREADS,\n"
				+ "NVL(ROUND(AVG(AGENT_REQUEST_PROCESS_TIME_MS),2),0) REQUEST_PROCESS_TIME_MS, NVL(ROUND(AVG(F_COUNT),2),0) AVG_STACK_DEPTH,\n"
				+ "NVL(J.RESOURCE_TYPE,'N') resourceType,  J.JVM_ID_SYS_PROP FROM(\n"
				+ "SELECT T.JVM_ID JVM_ID,\n"
				+ "COUNT(*) as NUM_ROWS,  COUNT(distinct(THREAD_NAME)) as NUM_ACTIVE_THREADS,  \n"
				+ "AVG(REQUEST_PROCESS_TIME) as AGENT_REQUEST_PROCESS_TIME_MS, AVG(FRAMES_COUNT) F_COUNT\n"
				+ "FROM  JAM_THREAD_SAMPLES T where sample_no between ? and ? \n"
				+ "GROUP BY T.JVM_ID, T.SAMPLE_NO\n"
				+ ") T,jam_jvm j\n"
				+ "WHERE J.JAM_JVM_ID=T.JVM_ID (+) and J.pool=? \n"
				+ "group by J.JAM_JVM_ID, J.JVM_NAME, J.JVM_ID_SYS_PROP, J.POOL, J.RECONNECT_COUNT, J.STATUS,J.RESOURCE_TYPE \n"
				+ "order by request_process_time_ms desc";

		// Same as the pool summary query, except that the third bind value is matched against
		// jvm_name instead of pool.
		JAM_JVM_SUMM_QRY = "SELECT J.JAM_JVM_ID,J.JVM_NAME JVM_NAME, J.POOL POOL, J.STATUS STATUS,J.RECONNECT_COUNT,\n"
				+ "NVL(SUM(NUM_ROWS),0) NUM_ROWS1, NVL(ROUND(AVG(NUM_ACTIVE_THREADS),2),0) AVG_ACTIVE_THREADS,\n"
				+ "NVL(ROUND(AVG(AGENT_REQUEST_PROCESS_TIME_MS),2),0) REQUEST_PROCESS_TIME_MS, NVL(ROUND(AVG(F_COUNT),2),0) AVG_STACK_DEPTH,\n"
				+ "NVL(J.RESOURCE_TYPE,'N') resourceType,  J.JVM_ID_SYS_PROP FROM(\n"
				+ "SELECT T.JVM_ID JVM_ID,\n"
				+ "COUNT(*) as NUM_ROWS,  COUNT(distinct(THREAD_NAME)) as NUM_ACTIVE_THREADS,  \n"
				+ "AVG(REQUEST_PROCESS_TIME) as AGENT_REQUEST_PROCESS_TIME_MS, AVG(FRAMES_COUNT) F_COUNT\n"
				+ "FROM  JAM_THREAD_SAMPLES T where sample_no between ? and ? \n"
				+ "GROUP BY T.JVM_ID, T.SAMPLE_NO\n"
				+ ") T,jam_jvm j\n"
				+ "WHERE J.JAM_JVM_ID=T.JVM_ID (+) and J.jvm_name=? \n"
				+ "group by J.JAM_JVM_ID, J.JVM_NAME, J.JVM_ID_SYS_PROP, J.POOL, J.RECONNECT_COUNT, J.STATUS,J.RESOURCE_TYPE \n"
				+ "order by request_process_time_ms desc";

		// Per-JVM twin of the poll-rate query, filtered by jvm_name instead of pool; the
		// arithmetic and the zero-span guard are identical.
		JAM_JVM_POLL_RATE_QRY = "select J.JAM_JVM_ID, J.POOL, NVL(ROUND(AVG(TS.DURATIONS)/AVG(TS.SAMPLES),4),0)*1000 POLL_INTERVAL_IN_MS \n"
				+ "from (select t.jvm_id jvm_id, NVL(ROUND(COUNT(distinct(SAMPLE_NO))*1000),0) SAMPLES,case when (max(SAMPLE_NO)-min(SAMPLE_NO)) = 0 then 1 else max(SAMPLE_NO)-min(SAMPLE_NO) end as DURATIONS \n"
				+ "from JAM_THREAD_SAMPLES T\n"
				+ "where SAMPLE_NO between ? and ? \n"
				+ "group by T.JVM_ID) TS, JAM_JVM J \n"
				+ "where J.JAM_JVM_ID=TS.JVM_ID (+) and J.jvm_name=? \n"
				+ "group by J.JAM_JVM_ID, J.POOL";
	}

	/**
	 * Writes the three sections into report in a fixed order. An exception from any section is
	 * logged and stops the remaining sections, so the report keeps whatever was already written.
	 * startTime and endTime are bound as the sample-number range of the performance queries.
	 */
	public static void generateReport(Connection conn,
			HtmlReportGenerator report, String targetName, String targetType, long startTime,
			long endTime) {
		try {
			printStatusConnectionRepot(conn, report, targetName, targetType);

			// Each section is followed by the same two paragraphs and a link to the "top" anchor.
			report.addPara();
			report.addPara();
			report.addHyperlink("top", "Back To Top");

			printPerfDiagReport(conn, report, targetName, targetType, startTime, endTime);

			report.addPara();
			report.addPara();
			report.addHyperlink("top", "Back To Top");

			printTargetAssociationReport(conn, report, targetName, targetType);
			
			report.addPara();
			report.addPara();
			report.addHyperlink("top", "Back To Top");

		} catch (Exception e) {
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
					"Exception in report generation ", e);
		}

	}

	/**
	 * Writes section 1. For a single JVM it emits one status row, a one-item target list and the
	 * agent attribute table. For a pool it does the same for every member whose details could be
	 * loaded. Any other target type gets only the section header. If a single JVM's details cannot
	 * be loaded, the method returns after the header without a table.
	 */
	private static void printStatusConnectionRepot(Connection conn,
			HtmlReportGenerator report, String targetName, String targetType) throws Exception {
		report.addPara();
		report.addPara();
		report.addLinkHeader(REPORT_HEADERS[0][1], REPORT_HEADERS[0][0]);
		report.addPara();
		report.addPara();

		String tableHeader[] = {"Target Name", "Target Type", "Status",
				"Engine Host", "Engine Port"};

		

		List<String[][]> tRows = new ArrayList<String[][]>();

		if (targetType.equals("java_virtual_machine")) {
			TargetStatusConnectionDetails obj = initializeJVMContextData(conn,
					targetName, targetType);
			if (obj == null) {
				return;
			}
			tRows.add(printTargetStatus(tableHeader, obj));

			report.addTable(REPORT_HEADERS[0][1], tableHeader, tRows);
			report.addPara();
			report.addPara();
			report.addPara();
			report.addPara();
			report.addLinkHeader("Targets", "t_1_1");
			report.addPara();
			report.addPara();

			// The list item and the sub-header share the id "1", which links the target-list entry
			// to the attribute block below it.
			String REPORT_SUB_HEADERS[][] = {{"1", obj.getTargetName()}};
			report.addPara();
			report.addListItems(REPORT_SUB_HEADERS);
			report.addPara();
			report.addPara();
			report.addPara();
			report.addLinkSubHeader(REPORT_SUB_HEADERS[0][1],
					REPORT_SUB_HEADERS[0][0]);
			report.addPara();

			reportAgentAttr(obj.getTargetName(), report);
		} else if (targetType.equals("java_virtual_machine_pool")) {

			List<TargetStatusConnectionDetails> targetList = initializePoolContextData(conn, targetName, targetType);

			if(targetList != null){
				for(int i=0;i<targetList.size();i++){
					tRows.add(printTargetStatus(tableHeader, targetList.get(i)));
				}
				
				report.addTable(REPORT_HEADERS[0][1], tableHeader, tRows);
				report.addPara();
				report.addPara();
				report.addPara();
				report.addPara();
				report.addLinkHeader("Targets", "t_1_1");
				report.addPara();
				report.addPara();
				
				// Each id is the 1-based position joined to "JVM Name", for example "1JVM Name"
				// and "2JVM Name". This lets each list entry link to the sub-header with the same
				// id written in the loop below.
				String REPORT_SUB_HEADERS[][] = new String[targetList.size()][2];
				for(int i=0;i<targetList.size();i++){
					REPORT_SUB_HEADERS[i][0] = (i+1)+"JVM Name";
					REPORT_SUB_HEADERS[i][1] = targetList.get(i).getTargetName();
				}
				report.addPara();
				report.addListItems(REPORT_SUB_HEADERS);
				report.addPara();
				report.addPara();
				
				
				for(int i=0;i<targetList.size();i++){
					report.addPara();
					report.addLinkSubHeader("JVM Name :" +REPORT_SUB_HEADERS[i][1],
							REPORT_SUB_HEADERS[i][0]);
					report.addPara();
					// reportAgentAttr looks the JVM up again by name, separately from the details
					// already loaded.
					reportAgentAttr(targetList.get(i).getTargetName(), report);
				}
			}

		}

	}

	/**
	 * Turns five status fields into [text, alignment] cells in the column order of tableHeader.
	 * Only the first five positions are filled, so the header needs at least five entries, and any
	 * further cells stay null.
	 */
	private static String[][] printTargetStatus(String tableHeader[],
			TargetStatusConnectionDetails statusObj) throws Exception {
		String arr[][] = new String[tableHeader.length][2];
		arr[0][0] = statusObj.getTargetName();
		arr[0][1] = "left";
		arr[1][0] = statusObj.getTargetType();
		arr[1][1] = "right";
		arr[2][0] = statusObj.getAgentStatus();
		arr[2][1] = "right";
		arr[3][0] = statusObj.getManagerHost();
		arr[3][1] = "right";
		arr[4][0] = statusObj.getManagerPort();
		arr[4][1] = "right";
		return arr;
	}

	/**
	 * Builds one table of the JVM's agent MBean attributes in three groups. Configuration keys
	 * (starting with neither "Diag" nor "Perf") come first, then "Diag" keys, then "Perf" keys,
	 * and each group opens with a label row whose other cells are empty. The map is walked once
	 * per group; because it is a HashMap, rows within a group follow no fixed order.
	 */
	public static void reportAgentAttr(String jvmName,
			HtmlReportGenerator report) {

		String engineTableHeader[] = {"Attributes", "Name", "Value"};

		List<String[][]> tRows = new ArrayList<String[][]>();

		// Only the first id returned for the name is used.
		int jvmId = commonUtil.getJvmIds(jvmName, "java_virtual_machine")[0];
		Map<String, String> attrMap = getAgentMBeanData(jvmId + "");

		/**************************************** Configuration Attributes **************************************************/
		String attrData[] = {"Configuration Attributes : ", "", ""};

		tRows.add(addAttributes(engineTableHeader, attrData));

		for (Entry<String, String> entry : attrMap.entrySet()) {
			String confData[] = new String[engineTableHeader.length];
			if (!entry.getKey().startsWith("Diag")
					&& !entry.getKey().startsWith("Perf")) {
				confData[0] = "";
				confData[1] = entry.getKey();
				// The U+001D control character is stripped from values before display.
				confData[2] = entry.getValue().replaceAll("\u001d", "");
				tRows.add(addAttributes(engineTableHeader, confData));
			}
		}

		/***************************************** Diagnostics Attributes ************************************************/
		String diagData[] = {"Diagnostics Attributes : ", "", ""};
		tRows.add(addAttributes(engineTableHeader, diagData));

		for (Entry<String, String> entry : attrMap.entrySet()) {
			String confData[] = new String[engineTableHeader.length];
			if (entry.getKey().startsWith("Diag")) {
				confData[0] = "";
				confData[1] = entry.getKey();
				confData[2] = entry.getValue().replaceAll("\u001d", "");
				tRows.add(addAttributes(engineTableHeader, confData));
			}
		}

		/**************************************** Performance Attributes *************************************************/

		String perfData[] = {"Performance Attributes : ", "", ""};
		tRows.add(addAttributes(engineTableHeader, perfData));

		for (Entry<String, String> entry : attrMap.entrySet()) {
			String confData[] = new String[engineTableHeader.length];
			if (entry.getKey().startsWith("Perf")) {
				confData[0] = "";
				confData[1] = entry.getKey();
				confData[2] = entry.getValue().replaceAll("\u001d", "");
				tRows.add(addAttributes(engineTableHeader, confData));
			}
		}

		report.addTable("JVM Name : " + jvmName, true, engineTableHeader, tRows);
		report.addPara();
		report.addPara();
	}

	/**
	 * Makes one table row in which cell j holds attribute[j] with left alignment. attribute needs
	 * at least as many entries as the header; group labels, attribute rows and association rows
	 * all use this helper.
	 */
	private static String[][] addAttributes(String[] engineTableHeader,
			String[] attribute) {
		String arr[][] = new String[engineTableHeader.length][2];
		for (int j = 0; j < engineTableHeader.length; j++) {
			arr[j][0] = attribute[j];
			arr[j][1] = "left";
		}
		return arr;
	}

	/**
	 * Maps each pool member's jam_jvm_id to its poll interval from JAM_POLL_RATE_QRY, where
	 * targetName is the pool name. No rows gives an empty map and any exception gives null, so
	 * callers receive either case.
	 */
	public static Map<Integer, Double> getPollRateMap(Connection conn,
			String targetName, long startTime, long endTime) {
		try {
			Map<Integer, Double> pollRateMap = new HashMap<Integer, Double>();
			List result = DbDAL.executeQuery(conn, JAM_POLL_RATE_QRY,
					new Object[]{new Long(startTime), new Long(endTime),
							targetName});
			if (null == result || result.size() <= 0) {
				logger.log(Ad4jLogger.LOG_LEVEL_AD4J.DEBUG,
						"No data found for query, " + JAM_POLL_RATE_QRY);
				return pollRateMap;
			}
			for (int i = 0; i < result.size(); i++) {
				// Columns come back as strings: column 0 is the id and column 2 is the poll
				// interval. The value from parseString2Numeric is cast to Integer or Double to
				// match the default it is given.
				Object obj[] = (Object[]) result.get(i);
				int jvmId = 0;
				jvmId = Integer.class.cast(commonUtil.parseString2Numeric(
						(String) obj[0], jvmId));
				double pollRate = 0;
				pollRate = Double.class.cast(commonUtil.parseString2Numeric(
						(String) obj[2], pollRate));
				pollRateMap.put(jvmId, pollRate);
			}
			return pollRateMap;
		} catch (Exception e) {
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.DEBUG,
					"getPollRateMap:: Exception in initialize ", e);
		}
		return null;
	}

	/**
	 * Same as getPollRateMap, but matched by JVM name and without the debug log when the result is
	 * empty.
	 */
	private static Map<Integer, Double> getJvmPollRateMap(Connection conn,
			String jvmName, long startTime, long endTime) {
		try {
			Map<Integer, Double> pollRateMap = new HashMap<Integer, Double>();
			List result = DbDAL.executeQuery(conn, JAM_JVM_POLL_RATE_QRY,
					new Object[]{new Long(startTime), new Long(endTime),
							jvmName});
			if (null == result || result.size() <= 0) {
				return pollRateMap;
			}
			for (int i = 0; i < result.size(); i++) {
				Object obj[] = (Object[]) result.get(i);
				int jvmId = 0;
				jvmId = Integer.class.cast(commonUtil.parseString2Numeric(
						(String) obj[0], jvmId));
				double pollRate = 0;
				pollRate = Double.class.cast(commonUtil.parseString2Numeric(
						(String) obj[2], pollRate));
				pollRateMap.put(jvmId, pollRate);
			}
			return pollRateMap;
		} catch (Exception e) {
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.DEBUG,
					"getJvmPollRateMap:: Exception in initialize ", e);
		}
		return null;
	}

	/**
	 * Builds one TargetSummaryData per pool member by joining two queries on jam_jvm_id: the
	 * summary columns from JAM_POOL_SUMM_QRY and the poll interval from getPollRateMap. Rows keep
	 * the query's order, slowest processing time first. No rows gives an empty list, and an
	 * exception gives null, which printPerfDiagReport treats as no rows.
	 */
	public static List<TargetSummaryData> initializePoolPerfDiagContextData(
			Connection conn, String targetName, long startTime, long endTime) {
		try {
			List<TargetSummaryData> targetSummTableRows = new ArrayList<TargetSummaryData>();
			Map<Integer, Double> pollRateMap = getPollRateMap(conn, targetName,
					startTime, endTime);
			List result = DbDAL.executeQuery(conn, JAM_POOL_SUMM_QRY,
					new Object[]{new Long(startTime), new Long(endTime),
							targetName});
			if (null == result || result.size() <= 0) {
				logger.log(Ad4jLogger.LOG_LEVEL_AD4J.DEBUG,
						"No data found for query, " + JAM_POOL_SUMM_QRY);
				return targetSummTableRows;
			}
			for (int i = 0; i < result.size(); i++) {
				// Column positions follow JAM_POOL_SUMM_QRY: 0 id, 1 name, 2 pool, 3 status, 4
				// reconnect count, 5 row count, 6 active threads, 7 processing time, 8 stack depth
				// and 9 resource type. Column 10 is not read.
				Object obj[] = (Object[]) result.get(i);
				int jvmId = 0;
				jvmId = Integer.class.cast(commonUtil.parseString2Numeric(
						(String) obj[0], jvmId));
				String jvmName = (String) obj[1];
				String pool = (String) obj[2];
				String status = (String) obj[3];

				int reconnectCount = 0;
				reconnectCount = Integer.class.cast(commonUtil
						.parseString2Numeric((String) obj[4], reconnectCount));
				long numRows = 0;
				numRows = Long.class.cast(commonUtil.parseString2Numeric(
						(String) obj[5], numRows));
				double avgActiveThreads = 0;
				avgActiveThreads = Double.class.cast(commonUtil
						.parseString2Numeric((String) obj[6], avgActiveThreads));
				double agentRequestProcessTime = 0.0;
				agentRequestProcessTime = Double.class.cast(commonUtil
						.parseString2Numeric((String) obj[7],
								agentRequestProcessTime));
				double avgStackDepth = 0.0;
				avgStackDepth = Double.class.cast(commonUtil
						.parseString2Numeric((String) obj[8], avgStackDepth));
				String resourceType = (String) obj[9];
				// Every member is labelled as a single JVM target.
				String targetType = "java_virtual_machine";

				TargetSummaryData node = new TargetSummaryData(jvmId, jvmName,
						targetType, pool, status, reconnectCount, "", "",
						numRows, avgActiveThreads, agentRequestProcessTime,
						resourceType, null, null);
				node.setAvgStackDepth(avgStackDepth);
				// Both queries outer-join every JVM of the pool with the same bind values, which
				// is what lets this lookup find each id.
				double pollRate = pollRateMap.get(jvmId);
				node.setPollRate(pollRate);
				targetSummTableRows.add(node);
			}
			return targetSummTableRows;
		} catch (Exception e) {
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
					"initializePoolContextData:: Exception in initialize ", e);
		}
		return null;
	}

	/**
	 * Writes section 2 as one table with a row per JVM. The table is added even when no rows were
	 * found, so target types other than JVM and pool get an empty table.
	 */
	private static void printPerfDiagReport(Connection conn,
			HtmlReportGenerator report, String targetName, String targetType,
			long startTime, long endTime) throws Exception {

		report.addHR();
		report.addPara();
		report.addLinkHeader(REPORT_HEADERS[1][1], REPORT_HEADERS[1][0]);
		report.addPara();
		String tableHeader[] = {"Target Name", "Target Type", "Status",
				"Reconnect Count", "Average Poll Interval(ms)",
				"Average Processing Time(ms)", "Average Stack Depth(count)"};

		List<String[][]> tRows = new ArrayList<String[][]>();

		if (targetType.equals("java_virtual_machine")) {
			TargetSummaryData obj = initializeJVMPerfDiagContextData(conn,
					targetName, startTime, endTime);
			if(obj != null){
				printPerfDiagTargetSummary(tableHeader, tRows, obj);
			}
		} else if (targetType.equals("java_virtual_machine_pool")) {
			List<TargetSummaryData> targetList = initializePoolPerfDiagContextData(
					conn, targetName, startTime, endTime);
			if(targetList != null){
				for(int i=0;i<targetList.size();i++){
					printPerfDiagTargetSummary(tableHeader, tRows, targetList.get(i));
				}
			}
		}

		report.addTable(REPORT_HEADERS[1][1], tableHeader, tRows);
		report.addPara();
		report.addPara();
	}
	
	/**
	 * Writes section 3. DiagnosticsManageAssociationReport fills targetAssociation with one map
	 * per associated target, using a different lookup for each of the four handled types, which
	 * are compared ignoring case. Each map becomes its own one-row table whose headers are the map
	 * keys in the map's iteration order. Any other type writes only the header.
	 */
	private static void printTargetAssociationReport(Connection conn,
			HtmlReportGenerator report, String targetName, String targetType) throws Exception {
		
		report.addHR();
		report.addPara();
		report.addLinkHeader(REPORT_HEADERS[2][1], REPORT_HEADERS[2][0]);
		report.addPara();
		List<Map> targetAssociation = new ArrayList();
		if(targetType.equalsIgnoreCase("java_virtual_machine")){
			DiagnosticsManageAssociationReport.initAssociatedServerTargetProp
			(conn, targetName, targetType, targetAssociation);
			
		} else if(targetType.equalsIgnoreCase("weblogic_j2eeserver")){
			DiagnosticsManageAssociationReport.initAssociatedJVMTargetProp
				(conn, targetName, targetType, targetAssociation);
			
		} else if(targetType.equalsIgnoreCase("java_virtual_machine_pool")){
			DiagnosticsManageAssociationReport.initAssociatedWLSTargetPropForPool
				(conn, targetName, targetType, targetAssociation);
			
		} else if(targetType.equalsIgnoreCase("weblogic_domain")){
			DiagnosticsManageAssociationReport.initAssociatedWLSTargetPropForDomain
				(conn, targetName, targetType, targetAssociation);
		} 
		
		for(int i=0; i<targetAssociation.size(); i++){
			
			Map<String, String> emTarget = targetAssociation.get(i);
			String[] tableHeader = new String[emTarget.size()];
			String[] data = new String[emTarget.size()];
			List<String[][]> tRows = new ArrayList<String[][]>();
			int index = 0;
			// Keys and values are read in the same pass, so header j and data j stay paired.
			for(Entry<String, String> entry : emTarget.entrySet()){
				tableHeader[index] = entry.getKey();
				data[index++] = entry.getValue();
			}
			tRows.add(addAttributes(tableHeader, data));
			report.addTable(REPORT_HEADERS[2][1], tableHeader, tRows);
			report.addPara();
			report.addPara();
		}
	}



	/**
	 * Appends one seven-cell row to tRows in the column order of the performance tableHeader.
	 * Numbers are rendered by string concatenation, so a poll interval of 9 shows as "9.0".
	 */
	private static void printPerfDiagTargetSummary(String tableHeader[],
			List<String[][]> tRows, TargetSummaryData statusObj)
					throws Exception {
		String arr[][] = new String[tableHeader.length][2];
		arr[0][0] = statusObj.getJvm_name();
		arr[0][1] = "left";
		arr[1][0] = statusObj.getTargetType();
		arr[1][1] = "right";
		arr[2][0] = statusObj.getStatus();
		arr[2][1] = "right";
		arr[3][0] = statusObj.getReconnectCount() + "";
		arr[3][1] = "right";
		arr[4][0] = statusObj.getPollRate() + "";
		arr[4][1] = "right";
		arr[5][0] = statusObj.getAgentRequestprocessTime() + "";
		arr[5][1] = "right";
		arr[6][0] = statusObj.getAvgStackDepth() + "";
		arr[6][1] = "right";
		tRows.add(arr);
	}

	/**
	 * Loads one JVM's performance summary by name, merging JAM_JVM_SUMM_QRY with
	 * getJvmPollRateMap. No rows returns an empty TargetSummaryData rather than null, and
	 * printPerfDiagReport still prints it as a row. An exception returns null, which
	 * printPerfDiagReport skips. If several rows match, each one overwrites node and the last is
	 * returned.
	 */
	public static TargetSummaryData initializeJVMPerfDiagContextData(
			Connection conn, String targetName, long startTime, long endTime) {
		try {
			Map<Integer, Double> pollRateMap = getJvmPollRateMap(conn, targetName,
					startTime, endTime);
			TargetSummaryData node = new TargetSummaryData();
			List result = DbDAL.executeQuery(conn, JAM_JVM_SUMM_QRY,
					new Object[]{new Long(startTime), new Long(endTime),
							targetName});
			if (null == result || result.size() <= 0) {
				logger.log(Ad4jLogger.LOG_LEVEL_AD4J.DEBUG,
						"No data found for query, " + JAM_JVM_SUMM_QRY);
				return node;
			}
			for (int i = 0; i < result.size(); i++) {
				Object obj[] = (Object[]) result.get(i);
				int jvmId = 0;
				jvmId = Integer.class.cast(commonUtil.parseString2Numeric(
						(String) obj[0], jvmId));
				String jvmName = (String) obj[1];
				String pool = (String) obj[2];
				String status = (String) obj[3];
				int reconnectCount = 0;
				reconnectCount = Integer.class.cast(commonUtil
						.parseString2Numeric((String) obj[4], reconnectCount));
				long numRows = 0;
				numRows = Long.class.cast(commonUtil.parseString2Numeric(
						(String) obj[5], numRows));
				double avgActiveThreads = 0;
				avgActiveThreads = Double.class.cast(commonUtil
						.parseString2Numeric((String) obj[6], avgActiveThreads));
				double agentRequestProcessTime = 0.0;
				agentRequestProcessTime = Double.class.cast(commonUtil
						.parseString2Numeric((String) obj[7],
								agentRequestProcessTime));
				double avgStackDepth = 0.0;
				avgStackDepth = Double.class.cast(commonUtil
						.parseString2Numeric((String) obj[8], avgStackDepth));
				String resourceType = (String) obj[9];
				String targetType = "java_virtual_machine";

				node = new TargetSummaryData(jvmId, jvmName, targetType, pool,
						status, reconnectCount, "", "", numRows,
						avgActiveThreads, agentRequestProcessTime,
						resourceType, null, null);
				node.setAvgStackDepth(avgStackDepth);
				// getJvmPollRateMap returns null when its query fails; the poll rate is then not
				// set.
				if(pollRateMap != null) {
					double pollRate = pollRateMap.get(jvmId);
					node.setPollRate(pollRate);
	            }
			}
			return node;
		} catch (Exception e) {
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
					"initializeJVMPerfDiagContextData:: Exception in initialize ", e);
		}
		return null;
	}

	/**
	 * Parses the dump from EJBUtil.dumpAgentMbean into key/value pairs; output without the marker
	 * text yields an empty map, as does any exception. The first line is skipped and every later
	 * line is split on '='. For example, "a=b" gives a -> b, and "a" gives a -> NA. "a=" also
	 * gives a -> NA, because split drops trailing empty strings.
	 */
	public static Map<String, String> getAgentMBeanData(String jvmId) {
		Map<String, String> attrMap = new HashMap<String, String>();
		try {
			String msg = EJBUtil.dumpAgentMbean(jvmId,
					DbDAL.JUTestMode);
			if (msg.contains("JVMD Diagnostics MBean Data")) {
				String splitData[] = msg.split("\n");
				for (int i = 1; i < splitData.length; i++) {
					String keyVal[] = splitData[i].split("=");
					String key = "";
					String val = "";
					if (keyVal.length == 2) {
						key = keyVal[0];
						val = keyVal[1];
					} else if (keyVal.length == 1) {
						key = keyVal[0];
						val = "NA";
					} else {
						// value itself contains '=': split at the first one only
						int idx = splitData[i].indexOf("=");
						key = splitData[i].substring(0, idx);
						val = splitData[i].substring(idx + 1);
					}
					// A line with nothing before its first '=' produces an empty key and is
					// dropped; a repeated key keeps its last value.
					if (!key.isEmpty() && key.length() > 0) {
						attrMap.put(key, val);
					}
				}
			}
			return attrMap;

		} catch (Exception exp) {
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
					"Exception in parsing agent MBean data ", exp);
			return attrMap;
		}
	}

	/**
	 * Loads status details for every JVM in the named pool: it runs the member query, then calls
	 * initializeJVMContextData for each member name. It never returns null. No members gives an
	 * empty list, an exception gives a partial list, and members whose details cannot be loaded
	 * are left out.
	 */
	public static List<TargetStatusConnectionDetails> initializePoolContextData(
			Connection conn, String targetName, String targetType) {
		List<TargetStatusConnectionDetails> targetList = new ArrayList<TargetStatusConnectionDetails>();
		try {
			List result = DbDAL.executeQuery(conn,
					"select jam_jvm_id,JVM_NAME,pool from jam_jvm where pool=?",
					new Object[]{targetName});
			if (null == result || result.size() <= 0) {
				logger.log(
						Ad4jLogger.LOG_LEVEL_AD4J.DEBUG,
						"No data found for query, select jam_jvm_id,JVM_NAME,pool from jam_jvm where pool=?");
				return targetList;
			}
			for (int i = 0; i < result.size(); i++) {
				Object obj[] = (Object[]) result.get(i);
				String jvmName = (String) obj[1];
				TargetStatusConnectionDetails targetObj = initializeJVMContextData(
						conn, jvmName, "java_virtual_machine");
				if(targetObj != null){
					targetList.add(targetObj);
				}
			}
		} catch (Exception e) {
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
					"initializePoolContextData:: Exception in initialize ", e);
		}

		return targetList;
	}

	/**
	 * Collects status and connection details for one JVM. It first gathers the log-viewer server
	 * target and the availability percentage and up-since values. It then reads
	 * JAM_JVM_PROPERTIES_SQL for the first jvm id of the name, checks the manager URL and host,
	 * and packs everything into TargetStatusConnectionDetails. Steps before the try block are
	 * outside its catch, so their exceptions reach the caller; inside the try, a missing id or
	 * row, or any exception, gives null.
	 */
	public static TargetStatusConnectionDetails initializeJVMContextData(
			Connection conn, String targetName, String targetType) {

		String availabilityPercentageVal = "0";
		String availabilityPercentageLabel = UIUtil.getNLSString("AVAILABILITY");
		
		boolean managerUp = false;
		String logViewerTargetType = "";
		boolean enableLogHandlerButton = false;
		String bciEnabled = "N";
		String monitoringEnabled = "N";

		// A non-blank server name for the JVM turns on the log handler button and sets the log
		// viewer type to "weblogic_j2eeserver".
		String logViewerTargetName = commonUtil.getWLSTargetFromJvm(targetName);
		if (logViewerTargetName != null &&
				!logViewerTargetName.trim().equals("")) {
			logViewerTargetType = "weblogic_j2eeserver";
			enableLogHandlerButton = true;
		} else {
			enableLogHandlerButton = false;
		}

		TargetInstance inst = new TargetInstance(targetType, targetName);
		GeneralRegionBean grBean = new GeneralRegionBean();
		Map<String, String> currentAvailabilitySince = new HashMap<String, String>();
		Map<String, String> availabilityPercentage = new HashMap<String, String>();
		if (inst != null && grBean != null) {
			grBean.getAvailabilityPercentageAndSinceTime(inst, availabilityPercentage, 
					currentAvailabilitySince);
			availabilityPercentageLabel = grBean.getAvailabilityPercentageMsg();		
			availabilityPercentageVal = availabilityPercentage.get(GeneralRegionBean.VALUE_KEY);
		} else {
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.INFO,
					"StatusConnection initialize unable to get the GeneralRegionBean or TargetInstance");
		}
		String upSinceLabelMsgId = currentAvailabilitySince.get(GeneralRegionBean.LABEL_KEY);
		ResourceBundle mntrBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(),
				NLSUtil.getClientLocale());		
		// The label comes from the client-locale SDKUIMsg bundle, using the message id that the
		// availability lookup stored under LABEL_KEY.
		String upSinceLabel = (String)mntrBundle.getString(upSinceLabelMsgId);
		String upSince = currentAvailabilitySince.get(GeneralRegionBean.VALUE_KEY);

		try {

			int jvmId[] = commonUtil.getJvmIds(targetName, targetType);

			if ((jvmId == null) || (jvmId.length <= 0)) {
				logger.log(Ad4jLogger.LOG_LEVEL_AD4J.WARN,
						"Unable to get the jvmId for target: " + targetName);
				return null;
			}

			List result = DbDAL.executeQuery(conn, JAM_JVM_PROPERTIES_SQL,
					new Object[]{new Integer(jvmId[0])});
			if (result == null || result.size() <= 0) {
				logger.log(Ad4jLogger.LOG_LEVEL_AD4J.WARN,
						"Unable to get the jvm properties for target: "
								+ targetName
								+ " with jvmdId: "
								+ jvmId[0]);
				return null;
			}

			Object[] row = (Object[]) result.get(0);

			// String.valueOf turns SQL nulls into the text "null", which is why the start time is
			// compared with "null" below.
			String agentStatus = String.valueOf(row[0]);

			String jvmUpSince = String.valueOf(row[1]);
			// A stored start time is read as epoch milliseconds and formatted. When it is absent,
			// the availability up-since value is used if it is non-empty; otherwise the text
			// "null" remains.
			if(! jvmUpSince.equals("null")){
				Date date = new Date(Long.valueOf(jvmUpSince));
				jvmUpSince = UIUtil.getStringFromDate(date, "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
			}
			else if(upSince != null && (!upSince.isEmpty()))
			{
				jvmUpSince = upSince;
			}

			String lastConnectionTime = String.valueOf(row[2]);

			String agentHost = String.valueOf(row[3]);

			// Column 4 is cut at its first ':', so "1234:x" becomes "1234"; a value without ':' is
			// kept whole.
			String agentPort = String.valueOf(row[4]);
			if (agentPort.contains(":")) {
				agentPort = agentPort.substring(0, agentPort.indexOf(':'));
			}

			String managerHost = String.valueOf(row[5]);

			String managerPort = String.valueOf(row[6]);

			String managerSslPort = String.valueOf(row[7]);

			String targetStatus = String.valueOf(row[8]) ;
			bciEnabled = String.valueOf(row[9]) ;
			
			// The manager status is "Active" only when a manager URL exists and the
			// jamservlet/comm check under it succeeds.
			String managerUrl = UIUtil.getManagerUrlFromJvmId(jvmId[0], conn);
			if(managerUrl != null) {
				managerUp = UIUtil.isUrlUP(managerUrl, "jamservlet/comm");
			} else {
				logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
					"JVMD Manager URL is null for jvmdId=" +
						jvmId[0] + ". Assuming status as false");
				managerUp = false;
			}

			String managerStatus = (managerUp) ? "Active" : "Not Active";

			boolean managerHostReachable = UIUtil.isHostReachable(managerHost);
			// A poll_enabled value of 'N' forces "N". Otherwise the result is "Y" only when the
			// agent status is "Active" and the enabled column is 'Y'. For example, poll 'Y',
			// status "Active" and enabled 'N' give "N".
			monitoringEnabled = ("N".equals(String.valueOf(row[11])) ) ? "N" : ("Active".equals(agentStatus)) ? ("Y".equals(String.valueOf(row[10]))) ? "Y" : "N" : "N";
			TargetStatusConnectionDetails statusDetails = 
					new TargetStatusConnectionDetails(targetName,
							targetType, jvmUpSince, upSince, upSinceLabel, availabilityPercentageVal,
							availabilityPercentageLabel, agentStatus, agentHost,
							agentPort, managerHost, managerPort, managerSslPort,
							lastConnectionTime, managerStatus,
							managerUrl, managerUp,
							managerHostReachable, logViewerTargetName,
							logViewerTargetType, enableLogHandlerButton, targetStatus, bciEnabled, monitoringEnabled);
			return statusDetails;
		} catch (Exception exp) {
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
					"StatusConnectionModelBean:: Exception in initialize ", exp);
		}
		return null;
	}
}
