/*
 * Holds the inputs and results for a performance diagnostics view of one JVM or JVM pool target.
 * Callers set the target name, type and start and end times, then call initializeData. For a
 * single JVM it reads the agent's status, host and port from the JAM tables and builds the
 * correlation chart list; for a pool it loads summary rows for the time range. Getters then expose
 * the charts, the time range as one string and the summary rows sorted by poll rate, with
 * repository access through one connection cached per bean.
 */
package oracle.sysman.e2e.model.ad4j.diagnostics;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.e2e.ad4j.model.diagnostics.DiagnosticsReport;
import oracle.sysman.e2e.ad4j.pojo.TargetSummaryData;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;

public class PerfDiagnosticModelBean extends EMObject
{
	public static final String BEAN_NAME = "emas_jvmd_perfDiagnosticModel";

	private static final Ad4jLogger logger = Ad4jLogger.getInstance(PerfDiagnosticModelBean.class);

	private List<Map<String, List<MetricId>>> diagCorrelationChartList;

	List<TargetSummaryData> targetSummTableRows;

	Map<Integer, Double> pollRateMap;

	private String targetName;
	private String targetType;
	private String agentHost;
	private String agentPort;
	private boolean agentStatus;

	/**
	 * Epoch milliseconds, as passed to Date in getCorrTimePeriod.
	 */
	private long startTime;
	private long endTime;

	private Connection connection;

	public PerfDiagnosticModelBean()
	{
		targetSummTableRows = new ArrayList<TargetSummaryData>();
		pollRateMap = new HashMap<Integer, Double>();
	}

	private static final String JAM_JVM_PROPERTIES_SQL = "select STATUS, jvm_start_time,LAST_CONNECTION_TIME, MACHINE, EXT_JVM_ID, manager_ip,manager_server_port,manager_server_sslport from JAM_JVM JAM, JAM_MANAGERS MGR"
			+ " where jam.jvm_manager_id=mgr.manager_id and jam.jam_jvm_id=?";

	private static final String JAM_POOL_TARGETS = "select jam_jvm_id,JVM_NAME,pool from jam_jvm where pool=? and numcpu > 0";

	/**
	 * targetType must be set first; a null type throws and is logged. The chart list is recreated
	 * on each call, so for a pool target it stays empty, and any other type leaves the summary
	 * rows untouched.
	 */
	public void initializeData()
	{
		try
		{
			diagCorrelationChartList = new ArrayList<Map<String, List<MetricId>>>();
			if (targetType.equals("java_virtual_machine"))
			{
				initializeJVMContextData(targetName, targetType);
			} else if (targetType.equals("java_virtual_machine_pool"))
			{
				targetSummTableRows = DiagnosticsReport.initializePoolPerfDiagContextData(getConnection(),
						targetName, startTime, endTime);
			}
		} catch (Exception exp)
		{
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "PerfDiagnosticModelBean:: Exception in initialize ", exp);
		}

	}

	public void initializeJVMContextData(String targetName, String targetType)
	{
		// Only the first id returned is used. If the query finds no row, get(0) throws; this
		// method does not catch it, so the handler in initializeData logs it.
		int[] jvmId = commonUtil.getJvmIds(targetName, targetType);
		List<Object[]> result = DbDAL.executeQuery(this.getConnection(), JAM_JVM_PROPERTIES_SQL,
				new Object[] {	new Integer(jvmId[0]) });
		Object[] row = result.get(0);
		// True only when STATUS equals Active exactly; any difference in case or spacing gives
		// false.
		agentStatus = ("Active".equals(row[0]));
		agentHost = String.valueOf(row[3]);
		// The port is taken from the fifth selected column. For example "7001:abc" becomes "7001",
		// while a value without a colon is kept whole.
		agentPort = String.valueOf(row[4]);
		// keep only the part before the first ':'
		if (agentPort.contains(":")) {
			agentPort = agentPort.substring(0, agentPort.indexOf(':'));
		}
		initCorrelationMetric(targetName);
	}

	public void initCorrelationMetric(String targetName)
	{
		try
		{
			// Clearing first keeps repeated calls from stacking charts. The list must already
			// exist, which initializeData ensures. The four groups are appended in this order,
			// with All last.
			diagCorrelationChartList.clear();
			commonUtil.addCorrelationChartsInSameList(new String[]{ "DIAGNOSTICS_POLL_RATE" }, diagCorrelationChartList, targetName);
			commonUtil.addCorrelationChartsInSameList(new String[]{ "DIAGNOSTICS_RESPONSE_TIME" }, diagCorrelationChartList, targetName);
			commonUtil.addCorrelationChartsInSameList(new String[]{ "DIAGNOSTICS_AVG_STACK_DEPTH" }, diagCorrelationChartList, targetName);
			commonUtil.addCorrelationChartsInSameList(new String[] { "All" }, diagCorrelationChartList, targetName);
		} catch (Exception exp)
		{
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "initCorrelationMetric:: Exception in initialize ", exp);
		}

	}

	public String getCorrTimePeriod()
	{
		String tmp = UIUtil.getStringFromDate(new Date(startTime), "MMM d, yyyy hh:mm:ss a");
		String tmp1 = UIUtil.getStringFromDate(new Date(endTime), "MMM d, yyyy hh:mm:ss a");
		logger.log(Ad4jLogger.LOG_LEVEL_AD4J.DEBUG, " Correlation metric time period:: Start" + tmp + " endTime: "
				+ tmp1);

		// The formatted dates serve only the debug log. The result is raw milliseconds: start 1000
		// and end 2000 give "1000;2000".
		return startTime + ";" + endTime;
	}

	public String getRefreshInterval()
	{
		final int refreshInterval = 15 * 60; // fifteen minutes

		// Returned as text, here "900".
		return "" + refreshInterval;
	}

	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	public String getTargetName()
	{
		return targetName;
	}

	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}

	public String getTargetType()
	{
		return targetType;
	}

	public String getAgentHost()
	{
		return agentHost;
	}

	public String getAgentPort()
	{
		return agentPort;
	}

	public boolean isAgentStatus()
	{
		return agentStatus;
	}

	public void setStartTime(long startTime)
	{
		this.startTime = startTime;
	}

	public long getStartTime()
	{
		return startTime;
	}

	public void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}

	public long getEndTime()
	{
		return endTime;
	}

	public void setDiagCorrelationChartList(List<Map<String, List<MetricId>>> diagCorrelationChartList)
	{
		this.diagCorrelationChartList = diagCorrelationChartList;
	}

	public List<Map<String, List<MetricId>>> getDiagCorrelationChartList()
	{
		return diagCorrelationChartList;
	}

	public Connection getConnection()
	{
		try
		{
			// A new connection is taken from the execution context only when none is cached or the
			// cached one is closed. A failing isClosed check is logged and the cached value is
			// returned.
			if ((connection == null) || (connection.isClosed()))
			{
				connection = ((EMExecutionContext) EMExecutionContext.getExecutionContext()).getConnection();
			}
		} catch (SQLException e)
		{
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "TargetAssociationModelBean::Exception in getting connection", e);
		}
		return connection;
	}

	public List<TargetSummaryData> getTargetSummTableRows()
	{
		// Sorts the stored list in place on every read using the poll rate comparator, so the bean
		// keeps that order afterwards.
		if(targetSummTableRows != null)
		Collections.sort(targetSummTableRows, TargetSummaryData.pollRateComp);
		return targetSummTableRows;
	}

}
