/*
 * Shared base for chart data sources: it decides which parts of a series' identity (target name,
 * target type, metric group, metric column, key value) go into each legend key and which go into
 * the chart title. It also holds the per-key display labels, units and warning/critical thresholds
 * that the ChartDataSource getters expose. Metric metadata comes from retrieveMetricInfo, which
 * either runs one batched repository query or, in repository-less mode or when m_useRepos is
 * false, reads TargetManager metadata and agent thresholds through EMDClient. processUsageOfLabels
 * must run before getKey, because getKey reads the m_useInLegend flags and m_useMetricNameInLegend
 * that it sets. Retention windows and m_useRepos are static, so they are shared by every instance.
 */
package oracle.sysman.emSDK.model.graph;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.ColumnDescriptor;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.target.TargetConstants;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.graph.ChartDataSource;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Common helper methods used by the chart data source classes.
 */
public abstract class AbstractChartDataSource implements ChartDataSource
{
	/**
	 * Legend keys returned by getKeys; starts as an empty array rather than null, and nothing in
	 * this class reassigns it.
	 */
	protected String[] m_keys = new String[0];
	/*
	 * 0: Target Name
	 * 1: Target Type
	 * 2: Metric Group Name
	 * 3: Metric Column Name
	 * 4: Key Value
	 */
	private boolean[] m_useInLegend = new boolean[5]; // Set defaults to false
	/**
	 * Maps each legend key from getKey to its five-element label array (target or display name,
	 * localized type, metric label, column label, key value); two series that produce the same key
	 * overwrite each other here.
	 */
	protected Map<String, String[]> m_displayLabelsMap = new HashMap<String, String[]>(); //(legend key, displayLabels)
	/**
	 * Filled by getKey from the label parts that are not in the legend, but only while it is null
	 * or empty, so the first getKey call that yields a non-empty title fixes it; reset does not
	 * clear it.
	 */
	protected String m_chartTitle = "";

	/**
	 * The four threshold maps are keyed by legend key, returned directly by the getters and
	 * emptied by reset.
	 */
	protected Map<String, Float> m_warningThresholdMap = new HashMap<String, Float>();
	protected Map<String, Float> m_criticalThresholdMap = new HashMap<String, Float>();
	protected Map<String, ThresholdOperator> m_warningThresholdOperatorMap = new HashMap<String, ThresholdOperator>();
	protected Map<String, ThresholdOperator> m_criticalThresholdOperatorMap = new HashMap<String, ThresholdOperator>();

	/**
	 * Returned directly by getSeriesUnits and emptied by reset.
	 */
	protected Map<String, String> m_unitMap = new HashMap<String, String>(); //(legend key, unit)
	// should metric labels be used to generate legend key rather
	// then column labels
	protected boolean m_useMetricNameInLegend = false;

	/**
	 * When true, processUsageOfLabels keeps the target name out of the legend key even for a
	 * single series, so getKey moves the name into the chart title instead.
	 */
	protected boolean m_suppressTargetNameInLegend = false;

	/**
	 * Static, so setUseRepos on any instance changes which path the static retrieveMetricInfo
	 * takes for all callers; false forces the agent path even when a repository is present.
	 */
	protected static boolean m_useRepos = true;

	/**
	 * These six strings are the keys of the map returned by removeInvalidSeries.
	 */
	protected static String TARGETNAME = "TARGETNAME";
	protected static String TARGETTYPE = "TARGETTYPE";
	protected static String METRICNAME = "METRICNAME";
	protected static String METRICCOLUMN = "METRICCOLUMN";
	protected static String KEYVALUE = "KEYVALUE";
	protected static String METRICMETA = "METRICMETA";

	@Deprecated
	protected static int RAW_RETENTION_WINDOW = 7;
	@Deprecated
	protected static int HOUR_RETENTION_WINDOW = 32;
	@Deprecated
	protected static int DAY_RETENTION_WINDOW = 720;

	/**
	 * Defaults used until setDataRetentionWindows overwrites them with values read from the
	 * database; static, so one load serves every instance.
	 */
	private static int CHART_RAW_RETENTION_WINDOW = 7;
	private static int CHART_HOUR_RETENTION_WINDOW = 32;
	private static int CHART_DAY_RETENTION_WINDOW = 720;

	private static Logger m_log = Logger.getLogger(AbstractChartDataSource.class);

	protected static int getChartRawRetentionWindow()
	{
		return CHART_RAW_RETENTION_WINDOW;
	}

	/**
	 * Package-private; setDataRetentionWindows uses these three setters to store the loaded
	 * values.
	 */
	static void setChartRawRetentionWindow(int m_chartRawRetentionWindow)
	{
		CHART_RAW_RETENTION_WINDOW = m_chartRawRetentionWindow;
	}

	protected static int getChartHourRetentionWindow()
	{
		return CHART_HOUR_RETENTION_WINDOW;
	}

	static void setChartHourRetentionWindow(int m_chartHourRetentionWindow)
	{
		CHART_HOUR_RETENTION_WINDOW = m_chartHourRetentionWindow;
	}

	protected static int getChartDayRetentionWindow()
	{
		return CHART_DAY_RETENTION_WINDOW;
	}

	static void setChartDayRetentionWindow(int m_chartDayRetentionWindow)
	{
		CHART_DAY_RETENTION_WINDOW = m_chartDayRetentionWindow;
	}

	/**
	 * Process the distinctive parts of the keys used for the legend of the data.  The legend key for
	 * a given series may consist of a combination of Targetname, Metric Group, Metric Column, and
	 * Key Value.
	 */
	protected void processUsageOfLabels(String[] targetNames, String[] targetTypes, String[] metricNames, String[] metricColumns, Object[] keyValues)
	{
		// Metadata is fetched first so the overload can detect repeated column labels and
		// transposed metrics; each call runs a repository query or agent lookups.
		MetricMetaObject[] metas = retrieveMetricInfo(targetNames, targetTypes, metricNames, metricColumns);
		processUsageOfLabels(targetNames, targetTypes, metricNames, metricColumns, keyValues, metas);
	}

	/**
	 * Every input array is indexed in parallel and must have one entry per series; metas must line
	 * up with targetNames, as retrieveMetricInfo guarantees.
	 */
	protected void processUsageOfLabels(String[] targetNames, String[] targetTypes, String[] metricNames, String[] metricColumns, Object[] keyValues, MetricMetaObject[] metas)
	{
		// If there is only one series in the chart (one target name),
		// use every part for the legend key
		if (targetNames.length == 1)
		{
			// A single series puts every part in the legend, then the target name is switched off
			// when suppressed; getKey still drops the type and, unless m_useMetricNameInLegend is
			// set, the metric group.
			Arrays.fill(m_useInLegend, true);
			m_useInLegend[0] = !m_suppressTargetNameInLegend;
			return;
		}

		// Determine which parts exist as unique keys.
		HashMap<Object,Object> duplicatedMap = new HashMap<Object, Object>();

		// duplicatedMap serves as a set: a part joins the legend only when it has more than one
		// distinct value, so only the parts that tell series apart appear there. For example,
		// names {db1, db1, db2} give size 2 and the name is used, while columns {cpu, cpu, cpu}
		// give size 1 and the column goes to the title.
		if (m_suppressTargetNameInLegend)
		{
			m_useInLegend[0] = false;
		}
		else
		{
			for (String name : targetNames)
			{
				duplicatedMap.put(name, name);
			}
			m_useInLegend[0] = (duplicatedMap.size() > 1);
		}

		// Target Type
		duplicatedMap.clear();
		for (String type : targetTypes)
		{
			duplicatedMap.put(type, type);
		}
		m_useInLegend[1] = (duplicatedMap.size() > 1);

		// Metric Group Name
		duplicatedMap.clear();
		for (String metric : metricNames)
		{
			duplicatedMap.put(metric, metric);
		}

		m_useInLegend[2] = (duplicatedMap.size() > 1);

		// Metric Column Name
		duplicatedMap.clear();
		for (String column : metricColumns)
		{
			duplicatedMap.put(column, column);
		}

		m_useInLegend[3] = (duplicatedMap.size() > 1);

		// Key Value
		if (keyValues == null)
		{
			// With no key values the flag is false, so any non-empty key string later passed to
			// getKey goes into the chart title.
			m_useInLegend[4] = false;
			// When keyValues is null the key value part is left out of the legend.
		}
		else
		{
			duplicatedMap.clear();
			for (Object key : keyValues)
			{
				// Keys are compared with equals, so array key values count as distinct unless they
				// are the same array object.
				duplicatedMap.put(key, key);
			}

			m_useInLegend[4] = (duplicatedMap.size() > 1);
		}

		// Use the metric name in the legend when a target has several series with the same column label.
		duplicatedMap.clear();
		boolean isTransposedMetric = false;
		// The set key is target name plus localized column label; fewer distinct entries than
		// series means some target shows one column label twice. For example, target h1 with two
		// columns from different groups, both labelled Utilization, gives one entry for two
		// series, so the metric group is added to the legend.
		for (MetricMetaObject meta : metas)
		{

			String columnDisplayName = TargetMetricUtil.getLocalizedDisplayLabel(meta.getTargetType(), meta.getColumnLabel(), meta.getColumnLabelNLSid());
			duplicatedMap.put(meta.getTargetName() + columnDisplayName, meta.getTargetName() + columnDisplayName);
			if (meta.getIsTransposed())
			{
				isTransposedMetric = true;
			}
		}

		if (duplicatedMap.size() < targetNames.length)
		{
			// Only ever set to true here, so once set it stays true for this instance on later
			// calls.
			m_useMetricNameInLegend = true;
		}
		if (isTransposedMetric)
		{
			// For transposed metrics the column label was replaced by the key value during
			// retrieval, so the column part must follow the same legend choice as the key value.
			m_useInLegend[3] = m_useInLegend[4];
		}
	}

	/**
	 * Builds the legend key from parts 0, 2, 3 and 4: type is always skipped, metric group only
	 * counts when m_useMetricNameInLegend is set, and empty parts are skipped. Each non-empty part
	 * goes to the key if flagged, otherwise to the title, joined by ": ". For example, flags set
	 * for column and key value, with target db1, column CPU and key disk0, give key "CPU: disk0"
	 * and title "db1".
	 */
	protected String getKey(String targetName, String targetType, String metricNameID, String columnNameID, String keys)
	{
		String typeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
		String metricDisplayName = TargetMetricUtil.getLocalizedDisplayLabel(targetType, metricNameID, metricNameID);
		String columnDisplayName = TargetMetricUtil.getLocalizedDisplayLabel(targetType, columnNameID, columnNameID);

		if (keys == null)
		{
			// A null key becomes empty so the length check below skips it.
			keys = "";
		}

		StringBuilder chartTitle = new StringBuilder();

		StringBuilder key = new StringBuilder();

		String[] displayLabels =
		{
			targetName, typeDisplayName, metricDisplayName, columnDisplayName, keys
		};
		for (int i = 0; i < 5; i++)
		{

			if (i == 1)
			{
				continue; // target type is never part of the key or title
			}

			if (i == 2 && !m_useMetricNameInLegend)
			{
				continue; // skip adding metric in the legend key if m_useMetricNameInLegend is false
			}

			if (displayLabels[i] == null || displayLabels[i].length() < 1)
			{
				continue;
			}

			if (m_useInLegend[i])
			{
				key.append(displayLabels[i] + ": ");
			}
			else
			{
				chartTitle.append(displayLabels[i] + ": ");
			}
		}

		// Removes the trailing ": " separator, turning "CPU: disk0: " into "CPU: disk0"; when no
		// part was flagged the key stays empty, and all such series share the empty key in
		// m_displayLabelsMap.
		if (key.length() > 2)
		{
			key.delete(key.length() - 2, key.length());
		}
		// An empty title candidate leaves m_chartTitle empty, so a later call may still set it.
		if (m_chartTitle == null || m_chartTitle.length() == 0)
		{
			if (chartTitle != null && chartTitle.length() > 2)
			{
				chartTitle.delete(chartTitle.length() - 2, chartTitle.length());
				m_chartTitle = chartTitle.toString();
			}
			else
			{
				m_chartTitle = "";
			}
		}

		m_displayLabelsMap.put(key.toString(), displayLabels);

		return key.toString();
	}

	/**
	 * Same key and title logic as the five-argument getKey; the extra arguments only change which
	 * labels are stored for the key.
	 */
	protected String getKey(String targetName, String targetType, String metricNameID, String columnNameID, String keys,
			boolean useDisplayLabel, String originalDisplayLabel)
	{
		String typeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
		String metricDisplayName = TargetMetricUtil.getLocalizedDisplayLabel(targetType, metricNameID, metricNameID);
		String columnDisplayName = TargetMetricUtil.getLocalizedDisplayLabel(targetType, columnNameID, columnNameID);

		if (keys == null)
		{
			keys = "";
		}

		StringBuilder chartTitle = new StringBuilder();

		StringBuilder key = new StringBuilder();

		String[] displayLabels =
		{
			targetName, typeDisplayName, metricDisplayName, columnDisplayName, keys
		};
		for (int i = 0; i < 5; i++)
		{

			if (i == 1)
			{
				continue; // target type is never part of the key or title
			}

			if (i == 2 && !m_useMetricNameInLegend)
			{
				continue; // skip adding metric in the legend key if m_useMetricNameInLegend is false
			}

			if (displayLabels[i] == null || displayLabels[i].length() < 1)
			{
				continue;
			}

			if (m_useInLegend[i])
			{
				key.append(displayLabels[i] + ": ");
			}
			else
			{
				chartTitle.append(displayLabels[i] + ": ");
			}
		}

		if (key.length() > 2)
		{
			key.delete(key.length() - 2, key.length());
		}
		if (m_chartTitle == null || m_chartTitle.length() == 0)
		{
			if (chartTitle != null && chartTitle.length() > 2)
			{
				chartTitle.delete(chartTitle.length() - 2, chartTitle.length());
				m_chartTitle = chartTitle.toString();
			}
			else
			{
				m_chartTitle = "";
			}
		}
		// When useDisplayLabel is false the stored labels carry originalDisplayLabel in place of
		// the target name, while the returned key is still built from targetName.
		if (!useDisplayLabel)
		{
			String[] newdisplayLabels =
			{
				originalDisplayLabel, typeDisplayName, metricDisplayName, columnDisplayName, keys
			};
			m_displayLabelsMap.put(key.toString(), newdisplayLabels);

		}
		else
		{
			m_displayLabelsMap.put(key.toString(), displayLabels);

		}

		return key.toString();
	}

	/*
	 * generate hashcode for the targets/metrics
	 */
	protected int generateHashCode(String[] tgtNames, String[] tgtTypes, String[] metricGrps, String[] metricCols, Object[] keyValues)
	{
		// Null arrays hash to 0, the sum wraps on int overflow, and deepHashCode makes composite
		// key values hash by content rather than by identity.
		return Arrays.hashCode(tgtNames) + Arrays.hashCode(tgtTypes) + Arrays.hashCode(metricGrps) + Arrays.hashCode(metricCols) + Arrays.deepHashCode(keyValues);
	}

	/**
	 * Clears only the per-key maps; m_keys, m_chartTitle and the legend flags keep their values.
	 */
	protected void reset()
	{
		m_warningThresholdMap.clear();
		m_warningThresholdOperatorMap.clear();
		m_criticalThresholdMap.clear();
		m_criticalThresholdOperatorMap.clear();
		m_displayLabelsMap.clear();
		m_unitMap.clear();
	}

	/**
	 * Codes 0 to 6 map one-to-one; code 5 and every unknown code both give Not_Drawable.
	 */
	protected static ThresholdOperator convertThreshold(int operator)
	{
		switch (operator)
		{
		case 0:
			return ThresholdOperator.Greater;
		case 1:
			return ThresholdOperator.Equal;
		case 2:
			return ThresholdOperator.Lesser;
		case 3:
			return ThresholdOperator.Lesser_Equal;
		case 4:
			return ThresholdOperator.Greater_Equal;
		case 5:
			return ThresholdOperator.Not_Drawable;
		case 6:
			return ThresholdOperator.Different;
		default:
			return ThresholdOperator.Not_Drawable;
		}
	}

	/**
	 * These getters return the live fields, so callers see later changes and can modify the maps
	 * themselves.
	 */
	@Override
	public Map<String, ThresholdOperator> getWarningThresholdOperator()
	{
		return m_warningThresholdOperatorMap;
	}

	@Override
	public Map<String, ThresholdOperator> getCriticalThresholdOperator()
	{
		return m_criticalThresholdOperatorMap;
	}

	public String getChartTitle()
	{
		return m_chartTitle;
	}

	@Override
	public String[] getKeys()
	{
		return m_keys;
	}

	@Override
	public Map<String, String> getSeriesUnits()
	{
		return m_unitMap;
	}

	@Override
	public Map<String, String[]> getDisplayLabels()
	{
		return m_displayLabelsMap;
	}

	/**
	 * Gets the warning threshold values
	 * 
	 * @return Map<String, Float>
	 */
	@Override
	public Map<String, Float> getWarningThreshold()
	{
		return m_warningThresholdMap;
	}

	/**
	 * Gets the critical threshold values
	 * 
	 * @return Map<String, Float>
	 */
	@Override
	public Map<String, Float> getCriticalThreshold()
	{
		return m_criticalThresholdMap;
	}

	/**
	 * Returns null after logging when the execution context cannot supply a connection.
	 */
	private static Connection getConnection()
	{
		try
		{
			EMExecutionContext ec = EMExecutionContext.getExecutionContext();
			Connection conn = ec.getConnection();
			return conn;
		}
		catch (SQLException e)
		{
			m_log.info(e.toString(), new Object[] { e });
			return null;
		}
	}

	public static MetricMetaObject[] retrieveMetricInfo(String[] targetNames, String[] targetTypes, String[] metricNames, String[] metricColumns)
	{
		return retrieveMetricInfo(targetNames, targetTypes, metricNames, metricColumns, null);
	}

	/**
	 * keyValues is only used on the repository path, where it filters key-specific thresholds; the
	 * agent path ignores it.
	 */
	public static MetricMetaObject[] retrieveMetricInfo(String[] targetNames, String[] targetTypes, String[] metricNames, String[] metricColumns, Object[] keyValues)
	{
		// in repository-less mode or when the repository is not to be used, get the information
		// from the agent
		if (EMServletUtil.isEMRepositoryless() || !m_useRepos)
			return _retrieveMetricInfoFromEMD(targetNames, targetTypes, metricNames, metricColumns);

		// otherwise get it from the repository
		return _retrieveMetricInfoFromRepos(targetNames, targetTypes, metricNames, metricColumns, keyValues);
	}

	/**
	 * Always check the GC_METRIC_COLUMNS_TARGET table to see if anything new has been added.
	 */
	private static MetricMetaObject[] _retrieveMetricInfoFromRepos(String[] targetNames, String[] targetTypes, String[] metricNames, String[] metricColumns, Object[] keyValues)
	{
		// Returns one MetricMetaObject per input series, never null entries. An entry becomes
		// initialized only when a query row supplies both target and metric GUIDs; on SQLException
		// the partly filled array is still returned.
		OracleCallableStatement stmt = null;
		OracleResultSet resultSet = null;
		MetricMetaObject[] result = new MetricMetaObject[targetNames.length];
		STRUCT metricInst;
		try
		{
			Connection conn = getConnection();

			//prepare the jdbc:array struct:
			StructDescriptor structDescInst = StructDescriptor.createDescriptor("MGMT_METRIC_INSTANCE", conn);
			Object[] structObjInst = null;

			metricInst = null;
			List<STRUCT> series = new ArrayList<STRUCT>();

			// Groups series indices by target, type, group and column, so each distinct metric is
			// sent to the query once and series that differ only in key value are all filled from
			// the same rows.
			HashMap<String, List<Integer>> indexMap = new HashMap<String, List<Integer>>();

			//get rid of duplicates, means the same target different key values
			for (int i = 0; i < targetNames.length; ++i)
			{
				result[i] = new MetricMetaObject();
				result[i].setTargetName(targetNames[i]);
				result[i].setTargetType(targetTypes[i]);
				result[i].setMetricName(metricNames[i]);
				result[i].setMetricColumn(metricColumns[i]);

				String keyValue = "";
				if (keyValues != null && keyValues[i] != null)
				{
					keyValue = keyValues[i].toString();
				}
				List<Integer> indexList = indexMap.get(targetNames[i] + targetTypes[i] + metricNames[i] + metricColumns[i]);
				if (indexList == null)
				{
					indexList = new ArrayList<Integer>();
					indexMap.put(targetNames[i] + targetTypes[i] + metricNames[i] + metricColumns[i], indexList);

					structObjInst = new Object[5];

					structObjInst[0] = targetNames[i];
					structObjInst[1] = targetTypes[i];
					structObjInst[2] = metricNames[i];
					structObjInst[3] = metricColumns[i];
					// The key value is left empty in the instance, so the query returns thresholds
					// for every key value of the metric, and they are matched to series below.
					structObjInst[4] = ""; // the key value is not passed as instance

					metricInst = new STRUCT(structDescInst, conn, structObjInst);

					series.add(metricInst);

				}

				indexList.add(i);
				result[i].setInitialized(false); // Initially, these are not found from database
			}

			// The inner query joins the bound instance array with gc_metric_columns_target and
			// outer-joins current availability, then thresholds are left-joined. A metric without
			// thresholds still returns one row with null threshold columns, and a metric with
			// several key-specific thresholds returns one row for each. The column order here must
			// match the columnIndex reads below.
			String metaQuery = 
			"SELECT                                                         "
					+ "distinct mct.entity_name, mct.entity_type,  mct.metric_group_name,                   "
					+ "mct.metric_column_name, mct.is_transposed, th.key_value,                  "
					+ "mct.has_pull, mct.is_repository,                   "
					+ "mct.display_name,                   "
					+ "mct.entity_guid, mct.timezone_region, mct.metric_column_guid,                   "
					+ "mct.metric_group_label_nlsid, metric_group_label,                   "
					+ "mct.metric_column_label_nlsid, mct.metric_column_label,                   "
					+ "mct.unit_nlsid, mct.unit, th.warning_threshold,                   "
					+ "th.warning_operator, th.critical_threshold, th.critical_operator,                   "
					+ "th.num_occurences, mct.key_column_names, mct.current_status, mct.component_type   "
					+ "FROM         (SELECT /*+ cardinality(t,5) */                 "
					+ "mt.entity_name, mt.entity_type, mt.metric_group_name, mt.metric_column_name,                 "
					+ "mt.is_transposed,                "
					+ "mt.has_pull, mt.is_repository,                 "
					+ "mt.display_name,entity_guid, mt.timezone_region, mt.metric_column_guid,                 "
					+ "mt.metric_group_label_nlsid, mt.metric_group_label, mt.metric_column_label_nlsid,                 "
					+ "mt.metric_column_label, mt.unit_nlsid, mt.unit, mt.key_column_names, mt.component_type,                 "
					+ "a.current_status           "
					+ "FROM gc_metric_columns_target mt, table(cast(? as MGMT_METRIC_INSTANCE_ARRAY)) t,                 "
					+ "em_current_availability a           "
					+ "WHERE mt.entity_name = t.target_name             "
					+ "AND mt.entity_type = t.target_type             "
					+ "AND mt.metric_group_name = t.metric_name             "
					+ "AND mt.metric_column_name = t.metric_column             "
					+ "AND mt.entity_guid = a.target_guid (+)        "
					+ ") mct LEFT OUTER JOIN mgmt_metric_thresholds th     "
					+ "on mct.entity_guid = th.target_guid   and mct.metric_column_guid = th.metric_guid";

			stmt = (OracleCallableStatement) conn.prepareCall(metaQuery);
			stmt.clearParameters();

			// The deduplicated STRUCT list is bound as the single array parameter of the query.
			stmt.setARRAY(1, new ARRAY(ArrayDescriptor.createDescriptor("MGMT_METRIC_INSTANCE_ARRAY", conn), conn, series.toArray()));

			resultSet = (OracleResultSet) stmt.executeQuery();

			/*
			 * since there may be more than one thresholds set for a same metric, one for all and one for
			 * each serise, skip the threshold setting if any threshold already set
			 */
			while (resultSet.next())
			{
				// columnIndex walks the SELECT list in order; the first eight columns are read
				// once per row, and the rest once for each series in the group, so adding a column
				// to the query shifts every read after it.
				int columnIndex = 1;
				String tgtName = resultSet.getString(columnIndex++);
				String tgtType = resultSet.getString(columnIndex++);
				String metricGrp = resultSet.getString(columnIndex++);
				String metricCol = resultSet.getString(columnIndex++);

				int isTransposed = resultSet.getInt(columnIndex++);

				String thresholdKeyValue = resultSet.getString(columnIndex++);
				int hasPull = resultSet.getInt(columnIndex++);
				int isRepository = resultSet.getInt(columnIndex++);
				// a missing threshold key value is treated as empty
				if (thresholdKeyValue == null)
				{
					thresholdKeyValue = "";
				}
				else
				{
					thresholdKeyValue = thresholdKeyValue.trim();
				}

				List<Integer> indexList = indexMap.get(tgtName + tgtType + metricGrp + metricCol);
				if (indexList == null)
					indexList = new ArrayList<Integer>();// shouldn't be true
				// Each series in the group re-reads from this position because columnIndex
				// advances while one series is filled.
				int startColumnIndex = columnIndex;

				boolean ignoreThreshold = false;
				// Every row is applied to every series of its metric; the label columns repeat
				// across rows, while thresholds from later rows overwrite earlier ones unless
				// skipped below.
				for (Integer integer : indexList)
				{
					int count = integer;
					ignoreThreshold = false;
					columnIndex = startColumnIndex;

					// Threshold matching only happens for series with a key value; a series
					// without one takes the threshold of every row, so the last row read wins.
					if (keyValues != null && keyValues[count] != null)
					{

						String seriesKeyValue = "";
						if (keyValues[count] instanceof Object[])
						{
							// A composite key is turned into its GUID through MetricUtil so it can
							// be compared with the stored threshold key value; an empty composite
							// key compares as empty.
							if (((String[]) keyValues[count]).length == 0)
							{
								// empty composite key
								seriesKeyValue = "";
							}
							else
							{
								seriesKeyValue = MetricUtil.getCompositeKeyGuid((String[]) keyValues[count]);
							}
						}
						else
						{
							seriesKeyValue = keyValues[count].toString().trim();
						}
						// A row with no threshold key value is the metric-wide threshold;
						// `continue` skips the whole row for a series that already has a
						// threshold, including its label columns.
						if (thresholdKeyValue.length() == 0)
						{ // the chart global threshold applies to all series,
							// but can't overwrite one already set by a specific
							// series
							if (result[count].getWarningThreshold() != null || result[count].getCriticalThreshold() != null)
							{
								continue;
							}
						}
						else
						{
							// A series whose key value is empty takes a key-specific threshold,
							// since ignoreThreshold stays false.
							if (seriesKeyValue.length() > 0)
							{ // for the chart specific threshold, apply it on
								// the specific series
								if (thresholdKeyValue.endsWith("%"))
								{
									if (!seriesKeyValue.startsWith(thresholdKeyValue.substring(0, thresholdKeyValue.length() - 1)))
									{
										ignoreThreshold = true;
									}
								}
								else if (!seriesKeyValue.equals(thresholdKeyValue))
								{
									ignoreThreshold = true;
								}
							}
						}
					}

					// target display name
					result[count].setTargetDisplayName(resultSet.getString(columnIndex++));
					// entity_guid
					result[count].setTargetGuid(resultSet.getRAW(columnIndex++)); // entity_guid
					// timezone
					result[count].setTimezone(resultSet.getString(columnIndex++));// timezone_region
					// metric_column_guid
					result[count].setMetricGuid(resultSet.getRAW(columnIndex++));
					// metric group nlsid
					result[count].setMetricLabelNLSid(resultSet.getString(columnIndex++));//metric_group_label_nlsid,

					// A missing NLS id falls back to the requested metric group name; the column
					// label NLS id below falls back to the requested column name in the same way.
					if (result[count].getMetricLabelNLSid() == null)
					{
						result[count].setMetricLabelNLSid(metricNames[count]);
					}

					result[count].setMetricLabel(resultSet.getString(columnIndex++));// metric_group_label,
					// metric column label nlsid
					result[count].setColumnLabelNLSid(resultSet.getString(columnIndex++));//metric_column_label_nlsid,
					if (result[count].getColumnLabelNLSid() == null)
					{
						result[count].setColumnLabelNLSid(metricColumns[count]);
					}
					result[count].setColumnLabel(resultSet.getString(columnIndex++));//metric_column_label

					// For a transposed metric the column label is replaced by the series key value
					// (the first element of a composite key), which processUsageOfLabels later
					// uses for legend labels.
					if (isTransposed == 1)
					{
						result[count].setIsTransposed(true);
						if (keyValues != null && keyValues[count] != null)
						{
							if (keyValues[count] instanceof Object[])
							{
								// For the transposed columns set the column label with the key value which is
								// passed;
								// This can be used later for displaying in the chart legend
								result[count].setColumnLabel(((String[]) keyValues[count])[0]);
							}
							else
							{
								result[count].setColumnLabel((String) keyValues[count]);
							}
						}

					}
					result[count].setHasPull(hasPull);

					result[count].setIsRepository(isRepository);
					String unitNLSID = resultSet.getString(columnIndex++);//unit_nlsid
					String unitDisplayName = resultSet.getString(columnIndex++);//unit,

					// The unit NLS id is kept only when a lookup with it gives something other
					// than the probe text, which the code treats as a real translation; otherwise
					// the unit text is used, and with neither the unit is empty.
					String unitString = "";
					//try unit NLSID first
					if (unitNLSID != null && unitNLSID.trim().length() > 0)
					{
						// We have a unit NLSID that might be valid.  Test it
						String dummyText = "dummy text";
						String unitTranslatedLabel = TargetMetricUtil.getLocalizedDisplayLabel(tgtType, dummyText, unitNLSID);
						if (!dummyText.equals(unitTranslatedLabel))
						{
							//The NLSID returned label not dummyText meaning it hit a good translation. 
							//Use the NLSID
							unitString = unitNLSID;
						}
					}
					if (unitString.length() == 0 && unitDisplayName != null && unitDisplayName.trim().length() > 0)
					{
						//Fail to have good unit NLSID.  Use unitDisplayName if available
						unitString = unitDisplayName;
					}
					result[count].setUnitNLSid(unitString);

					// A skipped threshold jumps over the warning value, warning operator, critical
					// value and critical operator, so num_occurences is still read from the right
					// column.
					if (!ignoreThreshold)
					{

						// warning threshold
						try
						{
							// A blank threshold string still sets the operator but not the value;
							// an unparsable value throws before the operator is set, and the
							// increments after each try keep columnIndex aligned either way.
							String warningThreshold = resultSet.getString(columnIndex++);
							if (warningThreshold != null)
							{
								if (warningThreshold.trim().length() > 0)
								{
									result[count].setWarningThresholdInDouble(Double.valueOf(warningThreshold));
								}

								result[count].setWarningOperator(convertThreshold(resultSet.getInt(columnIndex)));
							}
						}
						catch (Exception e)
						{
							m_log.finest(e.toString(), e);
							// The value for the threshold could not be parsed to a double.
						}

						columnIndex++;// warning_operator

						// critical threshold
						try
						{
							String criticalThreshold = resultSet.getString(columnIndex++);
							if (criticalThreshold != null)
							{
								if (criticalThreshold.trim().length() > 0)
								{
									result[count].setCriticalThresholdInDouble(Double.valueOf(criticalThreshold));
								}

								result[count].setCriticalOperator(convertThreshold(resultSet.getInt(columnIndex)));
							}
						}
						catch (Exception e)
						{
							m_log.finest(e.toString(), e);
							// The value for the threshold could not be parsed to a double.
						}

						columnIndex++;// critical_operator
					}
					else
					{
						columnIndex += 4;
					}

					result[count].setNumOccurances(resultSet.getInt(columnIndex++));//numOccurances.
					// Get the Key column for each target and set in
					// MetricMetaObject

					String keyColumns = resultSet.getString(columnIndex++);//key_column_names
					if (keyColumns == null)
					{
						keyColumns = "";
					}

					// Splitting on ";" turns an empty column list into a one-element array holding
					// the empty string.
					result[count].setKeyColumns(keyColumns.split(";"));
					
					// No availability row from the outer join gives a null status, which counts as
					// up; otherwise only the AVAIL_UP ordinal counts as up.
					String currentStatusStr = resultSet.getString(columnIndex++); //current_status
					if (currentStatusStr != null && currentStatusStr.length() > 0)
					{
						int currentStatus = Integer.parseInt(currentStatusStr);
						if (currentStatus == TargetConstants.AvailablityStates.AVAIL_UP.ordinal())
						{
							result[count].setTargetIsUp(true);
						}
						else
						{
							result[count].setTargetIsUp(false);
						}
					}
					else
					{
						result[count].setTargetIsUp(true);
					}

					String targetComponentType = resultSet.getString(columnIndex++); //component_type
					if (targetComponentType != null && !targetComponentType.isEmpty())
					{
						result[count].setMetricComponentType(targetComponentType);
					}

					// Both GUIDs are required before the entry counts as found;
					// removeInvalidSeries drops entries that stay uninitialized.
					if ((result[count].getTargetGuid() != null) && (result[count].getMetricGuid() != null))
					{
						result[count].setInitialized(true);

						m_log.finest("Target Guid is : " + result[count].getTargetGuid().stringValue());
						m_log.finest("Metric Guid is : " + result[count].getMetricGuid().stringValue());
					}
				}
			}
		}
		catch (SQLException e)
		{
			// The error and the requested arrays are logged, and the partly filled result is still
			// returned.
			m_log.warning(e.toString(), e);
			m_log.warning(Arrays.toString(targetNames), new Object[] {});
			m_log.warning(Arrays.toString(targetTypes), new Object[] {});
			m_log.warning(Arrays.toString(metricNames), new Object[] {});
			m_log.warning(Arrays.toString(metricColumns), new Object[] {});
		}
		finally
		{
			// Only the statement and result set are closed here; the connection from getConnection
			// is left open.
			JDBCUtil.close(stmt, resultSet);
		}
		return result;
	}

	/**
	 * Reads the metric metadata from the target manager and the thresholds from the agent.
	 */
	private static MetricMetaObject[] _retrieveMetricInfoFromEMD(String[] targetNames, String[] targetTypes, String[] metricNames, String[] metricColumns)
	{
		// Fills one entry per series from TargetManager metadata and then looks up thresholds on
		// the agent. A series whose column is not found, or whose lookup throws one of the outer
		// exceptions, never reaches setInitialized(true).
		MetricMetaObject[] result = new MetricMetaObject[targetNames.length];
		for (int i = 0; i < targetNames.length; ++i)
		{
			result[i] = new MetricMetaObject();
			try
			{
				TargetMetadata targetMeta = TargetManager.getInstance().getNewestTargetMetadata(targetTypes[i]);
				TargetInstance target = TargetManager.getInstance().getTargetInfo(targetNames[i], targetTypes[i]);

				Metric metric = targetMeta.getMetric(metricNames[i]);
				int columnId = metric.findColumnId(metricColumns[i]);

				// if the column cannot be find then do nothing.
				if (columnId == -1)
					continue;

				result[i].setTargetName(targetNames[i]);
				result[i].setTargetType(targetTypes[i]);
				result[i].setMetricName(metricNames[i]);
				result[i].setMetricColumn(metricColumns[i]);

				String targetGuid = target.getGUID();

				if (targetGuid != null)
					result[i].setTargetGuid(new RAW(RAW.hexString2Bytes(targetGuid)));

				result[i].setTimezone(target.getTZRegion());

				result[i].setTargetDisplayName(target.getDisplayName());

				// The label NLS id falls back to the display label and then to the metric name;
				// the column label below follows the same chain with the column name.
				String metricLabelNLSID = metric.getLabelNLSID();

				// otherwise use the display label
				if (metricLabelNLSID == null || metricLabelNLSID.length() == 0)
				{
					metricLabelNLSID = metric.getDisplayLabel();
				}

				// otherwise use the metric name
				if (metricLabelNLSID == null || metricLabelNLSID.length() == 0)
				{
					metricLabelNLSID = metricNames[i];
				}

				result[i].setMetricLabelNLSid(metricLabelNLSID);

				ColumnDescriptor colDesc = metric.getColumnDesc(columnId);
				result[i].setUnitNLSid(colDesc.getUnitNlsId());

				String columnLabelNLSID = colDesc.getLabelNLSID();

				// otherwise use the display label
				if (columnLabelNLSID == null || columnLabelNLSID.length() == 0)
				{
					columnLabelNLSID = colDesc.getDisplayLabel();
				}

				// otherwise use the column name
				if (columnLabelNLSID == null || columnLabelNLSID.length() == 0)
				{
					columnLabelNLSID = metricColumns[i];
				}

				result[i].setColumnLabelNLSid(columnLabelNLSID);

				String metricGuid = colDesc.getGUID();

				if (metricGuid != null)
					result[i].setMetricGuid(new RAW(RAW.hexString2Bytes(metricGuid)));

				// get the key columns
				int[] keyColIds = metric.getKeyColumnIds();
				String[] keyColumns = new String[keyColIds.length];

				for (int k = 0; k < keyColIds.length; ++k)
				{
					keyColumns[k] = metric.getColumnName(keyColIds[k]);
				}

				result[i].setKeyColumns(keyColumns);

				try
				{
					// The search walks the collections, then metric collections whose name matches
					// case-insensitively, then conditions on the requested column. The first
					// matching condition sets both thresholds with its single operator and ends
					// every loop through break L1, and a matching metric with no conditions also
					// ends the search.
					EMDClient m_remoteClient = EMDClient.createRemoteEMDClient(targetNames[i], targetTypes[i]);

					if (m_remoteClient != null)
					{
						Enumeration enu = m_remoteClient.getActiveTargetCollection(targetTypes[i], targetNames[i]).getCollections();

						L1: while (enu.hasMoreElements())
						{
							CollectionItem coll = (CollectionItem) enu.nextElement();

							Enumeration collEnu = coll.getMetricCollsEn();

							while (collEnu.hasMoreElements())
							{

								MetricColl mcc = (MetricColl) collEnu.nextElement();

								if (!mcc.getMetricName().equalsIgnoreCase(metricNames[i]))
								{
									continue;
								}

								Vector conditions = mcc.getConditions();

								if (conditions == null)
									break L1;

								Iterator condIter = conditions.iterator();

								while (condIter.hasNext())
								{
									Condition cond = (Condition) condIter.next();

									if (!cond.getColumnName().equalsIgnoreCase(metricColumns[i]))
									{
										continue;
									}

									String critical = cond.getCritical() == null ? null : cond.getCritical().trim();
									String warning = cond.getWarning() == null ? null : cond.getWarning().trim();
									int operator = cond.getOperator();
									try
									{
										if (critical != null)
										{
											if (critical.length() > 0)
											{
												result[i].setCriticalThresholdInDouble(Double.valueOf(critical));
											}

											result[i].setCriticalOperator(convertThreshold(operator));
										}

										if (warning != null)
										{
											if (warning.length() > 0)
											{
												result[i].setWarningThresholdInDouble(Double.valueOf(warning));
											}

											result[i].setWarningOperator(convertThreshold(operator));
										}
									}
									catch (NumberFormatException e)
									{
										m_log.finest(e.toString(), e);
										// The value for the threshold could not be parsed to a double.
									}

									result[i].setNumOccurances(cond.getOccurrence());

									break L1;
								}
							}
						}
					}
				}
				catch (CommException e)
				{
					// Agent failures only lose the thresholds; the entry is still marked
					// initialized below because its metadata is already filled.
					m_log.info(e.toString(), new Object[] { e });
					m_log.info(Arrays.toString(targetNames), new Object[] {});
					m_log.info(Arrays.toString(targetTypes), new Object[] {});
					m_log.info(Arrays.toString(metricNames), new Object[] {});
					m_log.info(Arrays.toString(metricColumns), new Object[] {});
				}
				catch (NoSuchTargetException e)
				{
					m_log.info(e.toString(), new Object[] { e });
					m_log.info(Arrays.toString(targetNames), new Object[] {});
					m_log.info(Arrays.toString(targetTypes), new Object[] {});
					m_log.info(Arrays.toString(metricNames), new Object[] {});
					m_log.info(Arrays.toString(metricColumns), new Object[] {});
				}
				catch (RuntimeException e)
				{
					m_log.info(e.toString(), new Object[] { e });
					m_log.info(Arrays.toString(targetNames), new Object[] {});
					m_log.info(Arrays.toString(targetTypes), new Object[] {});
					m_log.info(Arrays.toString(metricNames), new Object[] {});
					m_log.info(Arrays.toString(metricColumns), new Object[] {});
				}

				// Reached whether or not a threshold was found, so a series without thresholds
				// still counts as valid.
				result[i].setInitialized(true);
			}
			catch (SQLException e)
			{
				// These exceptions leave this entry uninitialized and move on to the next series.
				m_log.info(e.toString(), new Object[] { e });
				m_log.info(Arrays.toString(targetNames), new Object[] {});
				m_log.info(Arrays.toString(targetTypes), new Object[] {});
				m_log.info(Arrays.toString(metricNames), new Object[] {});
				m_log.info(Arrays.toString(metricColumns), new Object[] {});
			}
			catch (TargetNotFoundException e)
			{
				m_log.warning(e.toString(), e);
				m_log.warning(Arrays.toString(targetNames), new Object[] {});
				m_log.warning(Arrays.toString(targetTypes), new Object[] {});
				m_log.warning(Arrays.toString(metricNames), new Object[] {});
				m_log.warning(Arrays.toString(metricColumns), new Object[] {});
			}
			catch (RuntimeException e)
			{
				m_log.warning(e.toString(), e);
				m_log.warning(Arrays.toString(targetNames), new Object[] {});
				m_log.warning(Arrays.toString(targetTypes), new Object[] {});
				m_log.warning(Arrays.toString(metricNames), new Object[] {});
				m_log.warning(Arrays.toString(metricColumns), new Object[] {});
			}
		}

		return result;
	}

	/**
	 * Keeps only the series whose metadata is initialized and returns the filtered parallel arrays
	 * under the constant keys. keyValues must be non-null and have an entry for each series,
	 * because it is indexed directly. For example, three series whose middle one is not found give
	 * arrays of length 2. Metadata is fetched without key values, so key-specific thresholds are
	 * not filtered.
	 */
	protected Map<String, Object[]> removeInvalidSeries(String[] targetNames, String[] targetTypes, String[] metricNames,
			String[] metricColumns, Object[] keyValues)
	{
		MetricMetaObject[] metricMeta = retrieveMetricInfo(targetNames, targetTypes, metricNames, metricColumns);

		Map<String, Object[]> result = new HashMap<String, Object[]>();

		List<String> tn = new ArrayList<String>();
		List<String> tt = new ArrayList<String>();
		List<String> mn = new ArrayList<String>();
		List<String> mc = new ArrayList<String>();
		List<Object> kv = new ArrayList<Object>();
		List<MetricMetaObject> mm = new ArrayList<MetricMetaObject>();

		for (int i = 0; i < targetNames.length; i++)
		{
			if (metricMeta[i].getInitialized())
			{
				tn.add(targetNames[i]);
				tt.add(targetTypes[i]);
				mn.add(metricNames[i]);
				mc.add(metricColumns[i]);
				kv.add(keyValues[i]);
				mm.add(metricMeta[i]);
			}
		}

		result.put(TARGETNAME, tn.toArray(new String[] {}));
		result.put(TARGETTYPE, tt.toArray(new String[] {}));
		result.put(METRICNAME, mn.toArray(new String[] {}));
		result.put(METRICCOLUMN, mc.toArray(new String[] {}));
		result.put(KEYVALUE, kv.toArray(new Object[] {}));
		result.put(METRICMETA, mm.toArray(new MetricMetaObject[] {}));

		return result;
	}

	public boolean getUseRepos()
	{
		return m_useRepos;
	}

	/**
	 * Writes the static field, so the change applies to every instance and to static callers of
	 * retrieveMetricInfo.
	 */
	public void setUseRepos(boolean useRepos)
	{
		m_useRepos = useRepos;
	}

	public void setSuppressTargetNameInLegend(boolean m_suppressTargetNameInLegend)
	{
		this.m_suppressTargetNameInLegend = m_suppressTargetNameInLegend;
	}

	public boolean isSuppressTargetNameInLegend()
	{
		return m_suppressTargetNameInLegend;
	}

	/**
	 * Get Timezone ID for the specified series. If all targets belong to the same
	 * timezone, then get their timezone, otherwise return null
	 * 
	 * @return Timezone ID.
	 */

	public static String getTimeZoneID(String[] targetNames, String[] targetTypes, String[] metricNames, String[] metricColumns)
	{
		if (EMServletUtil.isEMRepositoryless())
		{
			return TimeZone.getDefault().getID();
		}

		MetricMetaObject[] metas = retrieveMetricInfo(targetNames, targetTypes, metricNames, metricColumns);

		String timeZone = "";

		for (MetricMetaObject m : metas)
		{
			if (timeZone != null && timeZone.length() > 0)
			{
				if (!timeZone.equalsIgnoreCase(m.getTimezone()))
				{
					// some of targets do not have same timezone
					return null;
				}
			}
			else
			{
				timeZone = m.getTimezone();
			}
		}

		return timeZone;
	}

	/**
	 * Returns false when two initialized entries share a display name but belong to different
	 * target names, since display names would not tell those targets apart. Entries with a null
	 * display name are ignored, and the same target repeated is allowed.
	 */
	protected static boolean useTargetDisplayName(MetricMetaObject[] metas)
	{
		Map<String, String> targetNameMap = new HashMap<String, String>();
		for (MetricMetaObject m : metas)
		{
			if (!m.getInitialized())
			{
				continue;
			}
			String targetDisplayName = m.getTargetDisplayName();
			if (targetDisplayName != null)
			{
				String targetName = targetNameMap.get(m.getTargetDisplayName());
				if (targetName != null)
				{
					if (!targetName.equals(m.getTargetName()))
					{
						m_log.info("There is a duplication of target display name.", new Object[] {});
						return false;
					}
				}
				else
				{
					targetNameMap.put(m.getTargetDisplayName(), m.getTargetName());
				}
			}
		}
		return true;
	}
	/**
	 * Reads the raw, hourly and daily retention windows in one query and stores them in the static
	 * chart fields. When there is no connection, no row or an error, the previous values stay in
	 * place, and the private connection is closed in the finally block.
	 */
	public static void setDataRetentionWindows()

	{
		m_log.fine("This method should be and only be invoked once by OMS startup time." );

		ConnectionService cs = ConnectionService.getInstance();
		Connection conn = null;
		try{
			conn = cs.getPrivateConnection();
		}
		catch (SQLException e)
		{
			m_log.warning("Get Connection Exception:" + e, new Object[] {});
		}
		if(conn==null)
		{
			m_log.warning("Connection is  null", new Object[] {});

			return;
		}
		ResultSet rs = null;
		PreparedStatement  pstmt = null;
		String sql = "select EMD_LOADER.GET_RAW_RETENTION_WINDOW,EMD_LOADER.GET_1HOUR_RETENTION_WINDOW,EMD_LOADER.GET_1DAY_RETENTION_WINDOW from dual";
		try
		{
			pstmt = conn.prepareCall(sql);
			rs = pstmt.executeQuery();
			if (rs.next())
			{
				int raw = rs.getInt(1);
				int hour = rs.getInt(2);
				int day = rs.getInt(3);
				setChartRawRetentionWindow(raw);
				setChartHourRetentionWindow(hour);
				setChartDayRetentionWindow(day);
				m_log.fine("Raw Retention Window: " + raw);
				m_log.fine("Hour Retention Window: " + hour);
				m_log.fine("Day Retention Window: " + day);
			}
		}
		catch (Exception ex)
		{
			m_log.warning(ex.toString(), ex);
			return;
		}
		finally
		{
			JDBCUtil.close(conn, pstmt, rs);
		}
	}

}
