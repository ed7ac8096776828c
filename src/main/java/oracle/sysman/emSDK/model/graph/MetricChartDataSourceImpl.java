package oracle.sysman.emSDK.model.graph;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.model.graph.MetricDataID;
import oracle.sysman.core.model.graph.MetricDataList;
import oracle.sysman.core.model.graph.RealtimeWorker;
import oracle.sysman.core.model.graph.region.rsc.ChartRegionMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.graph.ChartDataSource;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

public class MetricChartDataSourceImpl extends AbstractChartDataSource implements TargetComponentChartDataSource, PollableChartDataSource,
		ChartDataSource.VisibleTimeRange, ChartDataSource.DoublePrecisionThreshold
{
	public static final String METADATA_CACHE_KEY = "MetricChartDataSourceImpl_METADATA_CACHE_KEY";
	private boolean isInitialized = false;
	private boolean hasError = false;
	private int m_parameterHashCode;
	List<MetricData> m_resultSet;
	private List<Object[]> m_alertSet;
	private String[] m_keyGuids;
	private Connection m_connection;
	private Locale m_locale;
	private boolean m_isHistoricalMode = false;
	private boolean m_noGaps = false;
	private Map<String, String[]> m_keyColumnsMap;
	private int m_pollInterval = 60;
	private RealtimeWorker m_worker;
	private boolean m_firstRead = true;
	private boolean m_useThread = false;
	protected Date m_startTime = new Date(0L);
	protected Date m_endTime = null;
	private boolean[] m_useInLegend = new boolean[7];
	protected String[] m_targetNames;
	protected String[] m_targetTypes;
	protected String[] m_metricNames;
	protected String[] m_metricColumns;
	protected Object[] m_keyValues;
	protected MetricMetaObject[] m_metricMeta;
	private StringBuilder m_queryString;
	protected List<QueryParameter> m_queryParameters;
	private Map<String, Double> m_warningThresholdMapInDouble = new HashMap<String, Double>();
	private Map<String, Double> m_criticalThresholdMapInDouble = new HashMap<String, Double>();
	private Logger m_log = Logger.getLogger(MetricChartDataSourceImpl.class);
	private boolean m_useMetricCache = false;

	public MetricChartDataSourceImpl()
	{
		super();
		m_keyColumnsMap = new HashMap<String, String[]>();
	}

	@Override
	public void init(String[] targetNames, String[] targetTypes, String[] metricNames, String[] metricColumns, Object[] keyValues)
	{
		Timestamp ts = null;
		if (m_log.isFinestEnabled()) {
			ts = new Timestamp(new Date().getTime());
			m_log.finest("Metric Chart Data Source Data init start at " + ts.toString());
		}
		// The hash is the sum of per-array hashes, so different parameter sets can collide and be
		// taken as unchanged.
		int parameterHashCode = generateHashCode(targetNames, targetTypes, metricNames, metricColumns, keyValues);
		// A repeat call with the same parameters as the last successful init is a no-op; after an
		// error the source is built again.
		if (isInitialized)
		{
			if (parameterHashCode == m_parameterHashCode)
			{
				return;
			}
		}
		// All per-series state is cleared before rebuilding; threshold, unit and key-column maps
		// are keyed by legend key and would otherwise keep entries from the previous parameters.
		isInitialized = false;
		reset();
		resetOpt();
		hasError = false;
		m_alertSet = new ArrayList<Object[]>();
		m_keyColumnsMap.clear();
		m_keyGuids = null;

		// translate key guids passed in into keys
		if (keyValues != null && keyValues.length > 0)
		{
			// Holds one key GUID per series; later query structs read it by series index.
			m_keyGuids = new String[keyValues.length];
			for (int i = 0; i < keyValues.length; i++)
			{
				if (keyValues[i] instanceof String[])
				{
					// A composite key given as parts is turned into its GUID for the queries,
					// while keyValues keeps the parts for legend text.
					m_keyGuids[i] = MetricUtil.getCompositeKeyGuid((String[]) keyValues[i]);
				}
				else
				{
					// first cast the key as a String
					m_keyGuids[i] = (String) keyValues[i];
					// if it is a valid key
					if (m_keyGuids[i] != null && m_keyGuids[i].length() > 0)
					{
						// get the composite keys that belong to it (if one exists)
						OracleCallableStatement stmt = null;
						OracleResultSet rs = null;

						try
						{
							// get the raw guid of the passed in key
							byte[] compositeGUID = RAW.hexString2Bytes(m_keyGuids[i]);
							// prepare the query
							Connection conn = this.getConnection();
							stmt = (OracleCallableStatement) conn.prepareCall(" SELECT key_part_1, key_part_2, key_part_3, key_part_4, "
									+ "        key_part_5, key_part_6, key_part_7 " + "                FROM em_metric_keys "
									+ "                                   WHERE metric_key_guid = ? " + "                            ");

							// execute the query and be sure to clear out any params that may have been previously assigned
							stmt.clearParameters();
							stmt.setRAW(1, new RAW(compositeGUID));
							rs = (OracleResultSet) stmt.executeQuery();

							List<String> compositeKeys = null;
							// If several rows match, only the parts of the last row are kept.
							while (rs.next())
							{
								// this key has a composite key - so create a list of its keys
								compositeKeys = new ArrayList<String>();

								// add all non-null key parts with non-whitespace length to the list
								for (int keyIndex = 1; keyIndex <= 7; keyIndex++)
								{
									String singleKey = rs.getString(keyIndex);

									// Key parts are positional; the first blank part ends the
									// list, so parts after a gap are dropped.
									if (singleKey == null || singleKey.trim().length() <= 0)
									{
										// first null key we encounter is the end of the list of keys
										break;
									}
									compositeKeys.add(singleKey.trim());
								}
							}

							// if there turned out to be composite keys, set the key values array to the list of composite keys
							if (compositeKeys != null)
							{
								// The caller's keyValues array is modified in place: a GUID that
								// names a composite key is replaced by its key parts.
								keyValues[i] = compositeKeys.toArray(new String[0]);
							}
						}
						catch (SQLException e)
						{
							m_log.finest("Passed in key " + m_keyGuids[i] + " does notrepresent a compoiste key. Ignore.");
						}
						finally
						{
							JDBCUtil.close(stmt, rs);
						}
					}
				}
			}
		}

		// Legend keys are indexed like targetNames, so every array argument must have at least
		// that many entries.
		m_keys = new String[targetNames.length];
		if (m_worker != null)
		{
			// The previous realtime worker is stopped before a new one may be created further
			// down.
			m_worker.stop();
		}

		if (m_log.isFinestEnabled()) {
			ts = new Timestamp(new Date().getTime());
			m_log.finest("Metric Chart Data Source Data init MS1 at " + ts.toString());
		}

		if (m_resultSet == null)
		{
			m_resultSet = new MetricDataList();
		}

		String OMSTimeZoneID = TimeZone.getDefault().getID();

		MetricMetaObject[] metricMeta = null;
		m_queryString = new StringBuilder();
		m_queryParameters = new ArrayList<QueryParameter>();

		// Before making an query to retrieve metadata, check if we have the metadata cached in pageFlowScope
		try
		{
			// Metadata cached in the page flow scope is used as is, without checking that it
			// belongs to these parameters.
			metricMeta = (MetricMetaObject[]) AdfUtil.pageFlowScope().get(METADATA_CACHE_KEY);
		}
		catch (Exception e)
		{
			// if the code is not running using ADF Taskflow, the above lines will cause 1 runtime Exception,
			m_log.finest("No access to pageFlowScope. Ignored");
		}

		if (metricMeta == null)
		{
			metricMeta = retrieveMetricInfo(targetNames, targetTypes, metricNames, metricColumns, keyValues);
		}

		processUsageOfLabels(targetNames, targetTypes, metricNames, metricColumns, m_keyGuids, metricMeta);
		boolean hasValidMetric = false;

		boolean useDisplayName = useTargetDisplayName(metricMeta);

		for (int i = 0; i < metricMeta.length; i++)
		{
			RAW targetGuid = null;
			RAW metricGuid = null;
			String targetTimeZone = null;
			String metricLabel = null;
			String columnLabel = null;
			String key = null;

			if (metricMeta[i].getInitialized())
			{
				// Check if push metric and metrix cache flag changed
				if (metricMeta[i].getHasPull() == 0 && metricMeta[i].getIsRepository() == 0)
				{
					// if it is push metric and use metric cache flag = true then we should block access to metric cache
					this.m_useMetricCache = false;
				}

				hasValidMetric = true;
				targetGuid = metricMeta[i].getTargetGuid();

				targetTimeZone = metricMeta[i].getTimezone();
				if (targetTimeZone == null)
				{
					m_log.info("Cannot get time zone for " + metricMeta[i].getTargetName());
					targetTimeZone = OMSTimeZoneID;
				}

				metricGuid = metricMeta[i].getMetricGuid();
				metricLabel = metricMeta[i].getMetricLabelNLSid();

				columnLabel = metricMeta[i].getColumnLabelNLSid();

				String transGrpLabel = TargetMetricUtil.getLocalizedDisplayLabel(metricMeta[i].getTargetType(), "", metricLabel);
				if (transGrpLabel.length() == 0)
				{
					metricLabel = metricMeta[i].getMetricLabel();
				}

				String transColLabel = TargetMetricUtil.getLocalizedDisplayLabel(metricMeta[i].getTargetType(), "", columnLabel);
				// Transposed metrics always use the raw column label, which holds the transposed
				// key.
				if (transColLabel.length() == 0 || metricMeta[i].getIsTransposed())
				{
					columnLabel = metricMeta[i].getColumnLabel();
				}

				String targetDisplayName = metricMeta[i].getTargetDisplayName();
				String originalDisplayName = null;
				// Falls back to the target name when display names are not used or none is known;
				// the display name is kept for the legend entry.
				if (!useDisplayName || targetDisplayName == null || targetDisplayName.length() == 0)
				{
					// target name should be displayed
					originalDisplayName = targetDisplayName;
					targetDisplayName = targetNames[i];
				}

				// convert keyValue array to comma seperated list for legend display
				String keyStr = null;
				if (keyValues[i] instanceof String)
				{
					if (metricMeta[i].getIsTransposed())
					{
						// this is the case the metric is a transposed data point
						keyStr = null;
					}
					else
					{
						// this will be the case where there is a composite key guid but one of the keys did not make it into the
						// composite key
						keyStr = (String) keyValues[i];
					}
				}
				else if (keyValues[i] instanceof String[])
				{
					// if there is a transposed column, leave the transposed column out of the key
					if (metricMeta[i].getIsTransposed())
					{
						// For a transposed metric the first key part is the column label, so only
						// the remaining parts go into the legend text.
						String[] newKeyValues = Arrays.copyOfRange((String[]) keyValues[i], 1, ((String[]) keyValues[i]).length);
						keyStr = Arrays.deepToString(newKeyValues);
					}
					else
					{
						keyStr = Arrays.deepToString((String[]) keyValues[i]);
					}
				}
				else
				{
					// null
					keyStr = null;
				}

				// save the key
				key = getKey(targetDisplayName, targetTypes[i], metricLabel, columnLabel, keyStr, useDisplayName, originalDisplayName);
				m_keys[i] = key;

				String unitID = metricMeta[i].getUnitNLSid();
				if (unitID != null)
				{
					m_unitMap.put(key, unitID);
				}

				Float warningThreshold = metricMeta[i].getWarningThreshold();
				if (warningThreshold != null)
				{
					m_warningThresholdMap.put(key, warningThreshold);
					m_warningThresholdMapInDouble.put(key, metricMeta[i].getWarningThresholdInDouble());
					m_warningThresholdOperatorMap.put(key, metricMeta[i].getWarningOperator());
				}

				Float criticalThreshold = metricMeta[i].getCriticalThreshold();
				if (criticalThreshold != null)
				{
					m_criticalThresholdMap.put(key, criticalThreshold);
					m_criticalThresholdMapInDouble.put(key, metricMeta[i].getCriticalThresholdInDouble());
					m_criticalThresholdOperatorMap.put(key, metricMeta[i].getCriticalOperator());
				}

				if (metricMeta[i].getKeyColumns() != null)
				{
					m_keyColumnsMap.put(key, metricMeta[i].getKeyColumns());
				}

				((MetricDataList) m_resultSet).init(metricMeta, keyValues, m_keys);
				// Only series without data already held in the result list are added to the next
				// database query.
				if (!((MetricDataList) m_resultSet).isOldDataAvailable(new MetricDataID(metricMeta[i].getTargetName(), metricMeta[i]
						.getTargetType(), metricMeta[i].getMetricName(), metricMeta[i].getMetricColumn(), keyValues[i])))
				{
					appendQueryStringForOneSeries(i, targetGuid, metricGuid);
				}
			}
		}

		// Throws when no series has metadata, so the fields below are left unchanged and the
		// source stays marked as failed.
		if (!hasValidMetric)
		{
			handleNoValidMetric(printParameter(targetNames, targetTypes, metricNames, metricColumns, keyValues));
		}

		m_targetNames = targetNames;
		m_targetTypes = targetTypes;
		m_metricNames = metricNames;
		m_metricColumns = metricColumns;
		m_keyValues = keyValues;
		m_metricMeta = metricMeta;
		if (m_log.isFinestEnabled()) {
			ts = new Timestamp(new Date().getTime());
			m_log.finest("Metric Chart Data Source Data init MS5 at " + ts.toString());
		}
		// query postponed
		isInitialized = true;
		m_parameterHashCode = parameterHashCode;

		// Realtime polling runs only outside historical mode and with a positive interval; a zero
		// or negative interval turns it off.
		if (!m_isHistoricalMode && m_pollInterval > 0)
		{
			if (m_log.isFinestEnabled()) m_log.finest("starting up realtime collection for chart datasource: " + toString());
			boolean[] targetUpStatus = new boolean[targetNames.length];
			Arrays.fill(targetUpStatus, true);
			if (metricMeta != null)
			{
				for (
						int i = 0; i < metricMeta.length; i++)
				{
					// Assumes metricMeta has one entry per target; a cached array of a different
					// length would fail here.
					targetUpStatus[i] = metricMeta[i].isTargetIsUp();
				}
			}
			m_worker = new RealtimeWorker();
			m_worker.setResultSet(m_resultSet);
			m_worker.setKeys(m_keys);
			m_worker.setKeyColumnsMap(m_keyColumnsMap);
			m_worker.setPollInterval(m_pollInterval);
			m_worker.init(targetNames, targetTypes, metricNames, metricColumns, keyValues, targetUpStatus);
			// a dedicated worker thread only runs for short intervals without the metric cache
			if (!m_useMetricCache && m_pollInterval < 60)
			{
				m_useThread = true;
				Thread workerThread = new Thread(m_worker);
				workerThread.start();
			}
		}

		if (m_log.isFinestEnabled()) {
			ts = new Timestamp(new Date().getTime());
			m_log.finest("Metric Chart Data Source Data end at " + ts.toString());
		}
	}

	@Override
	public List<MetricData> getData()
	{
		// Once the full generic query has run, later calls return held data and never query again.
		if (!m_doneGenericQuery)
		{
			this.fetchData(m_metricMeta, null, null);
		}
		accessRealTimeWorker();
		((MetricDataList) m_resultSet).mergeList();
		return m_resultSet;
	}

	/************************************ Warning/Critical Thresholds ****************************************************/
	@Override
	public Map<String, Float> getWarningThreshold()
	{
		return m_warningThresholdMap;
	}

	@Override
	public Map<String, Float> getCriticalThreshold()
	{
		return m_criticalThresholdMap;
	}

	protected Connection getConnection()
	{
		try
		{
			// Prefers the execution context's connection and falls back to the one set with
			// setConnection; may return null, which makes the callers fail.
			EMExecutionContext ec = EMExecutionContext.getExecutionContext();

			Connection conn = ec.getConnection();
			if (conn == null)
			{
				m_log.fine("conn is null");
				conn = m_connection;
				if (conn == null)
				{
					m_log.warning("Connection is still null");
				}
			}
			return conn;
		}
		catch (SQLException e)
		{
			ResourceBundle chartrb = ResourceBundle.getBundle(ChartRegionMsg.class.getName(), this.getLocale());
			String errorMessage = MessageFormat.format(chartrb.getString("ERR_OBTAIN_CONNECTION"), e.getErrorCode());
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(errorMessage), new LocalizedMessage(e.toString()), e);
		}
	}

	public void setConnection(Connection connection)
	{
		this.m_connection = connection;
	}

	@Override
	public int hashCode()
	{
		return m_parameterHashCode;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
			return false;
		if (!(obj instanceof MetricChartDataSourceImpl))
			return false;
		// Equality compares only parameter hashes, so two sources with colliding hashes count as
		// equal.
		if (m_parameterHashCode == obj.hashCode())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public void setHistoricalMode(boolean isHistoricalMode)
	{
		if (m_log.isFinestEnabled()) {
			m_log.finest("historical mode set to : " + isHistoricalMode + " for " + toString());
		}
		this.m_isHistoricalMode = isHistoricalMode;
	}

	public int getNumberOfDataPoints()
	{
		return m_resultSet.size();
	}

	private void closeConnection(OracleCallableStatement stmt)
	{
		// Closes and forgets the connection set with setConnection after each value query, so a
		// later query relies on the execution context.
		JDBCUtil.close(m_connection, stmt);
		m_connection = null;
	}

	public void setLocale(Locale locale)
	{
		this.m_locale = locale;
	}

	public Locale getLocale()
	{
		if (m_locale == null)
		{
			setLocale(NLSUtil.getClientLocale());
		}
		return m_locale;
	}

	public void setNoGaps(boolean noGaps)
	{
		this.m_noGaps = noGaps;
	}

	@Override
	public Map<String, ChartDataSource.ThresholdOperator> getWarningThresholdOperator()
	{
		return m_warningThresholdOperatorMap;
	}

	@Override
	public Map<String, ChartDataSource.ThresholdOperator> getCriticalThresholdOperator()
	{
		return m_criticalThresholdOperatorMap;
	}

	protected Timestamp getTimeStamp(int days, String targetTimeZone)
	{
		Date targetD = NLSUtil.getConvertedTimestamp(new Date(), TimeZone.getDefault().getID(), targetTimeZone);
		// Example: days = 2 gives now, in the target time zone, less 172,800,000 ms.
		Timestamp ts = new Timestamp(targetD.getTime() - days * 24 * 60 * 60 * 1000L);
		return ts;
	}

	protected Timestamp getTimeStamp(Date date, String targetTimeZone)
	{
		Date targetD = NLSUtil.getConvertedTimestamp(date, TimeZone.getDefault().getID(), targetTimeZone);
		Timestamp ts = new Timestamp(targetD.getTime());
		return ts;
	}

	protected String printParameter(String[] targetNames, String[] targetTypes, String[] metricNames, String[] metricColumns,
			Object[] keyValues)
	{
		StringBuilder debugStatement = new StringBuilder();
		debugStatement.append("Target Names: ").append(Arrays.deepToString(targetNames)).append("Target Types: ").append(
				Arrays.deepToString(targetTypes)).append("Metric Nams: ").append(Arrays.deepToString(metricNames)).append("Metric Columns: ")
				.append(Arrays.deepToString(metricColumns)).append("Key Values: ").append(Arrays.deepToString(keyValues));
		return debugStatement.toString();
	}

	protected String printParameter(String[] targetNames, String[] targetTypes, String[] targetComponentNames,
			String[] targetComponentTypes, String[] metricNames, String[] metricColumns, Object[] keyValues)
	{
		StringBuilder debugStatement = new StringBuilder();
		debugStatement.append("Target Names: ").append(Arrays.deepToString(targetNames)).append("Target Types: ").append(
				Arrays.deepToString(targetTypes)).append("Target Component Names: ").append(Arrays.deepToString(targetComponentNames))
				.append("Target Component Types: ").append(Arrays.deepToString(targetComponentTypes)).append("Metric Nams: ").append(
						Arrays.deepToString(metricNames)).append("Metric Columns: ").append(Arrays.deepToString(metricColumns)).append(
						"Key Values: ").append(Arrays.deepToString(keyValues));
		return debugStatement.toString();
	}

	@Override
	public void init(String[] targetNames, String[] targetTypes, String[] targetComponentNames, String[] targetComponentTypes,
			String[] metricNames, String[] metricColumns, Object[] keyValues)
	{
		Timestamp ts = null;
		if (m_log.isFinestEnabled()) {
			ts = new Timestamp(new Date().getTime());
			m_log.finest("Metric Chart Data Source Data init start at " + ts.toString());
		}
		// The component init has the same caching rule as the plain init, but it never reads
		// cached metadata and never starts a realtime worker.
		int parameterHashCode = generateHashCode(targetNames, targetTypes, targetComponentNames, targetComponentTypes, metricNames,
				metricColumns, keyValues);
		if (isInitialized)
		{
			if (parameterHashCode == m_parameterHashCode)
			{
				return;
			}
		}
		isInitialized = false;
		reset();
		resetOpt();
		hasError = false;
		m_alertSet = new ArrayList<Object[]>();
		m_keyColumnsMap.clear();
		m_keyGuids = null;

		// translate key guids passed in into keys
		if (keyValues != null && keyValues.length > 0)
		{
			m_keyGuids = new String[keyValues.length];
			for (int i = 0; i < keyValues.length; i++)
			{
				if (keyValues[i] instanceof String[])
				{
					m_keyGuids[i] = MetricUtil.getCompositeKeyGuid((String[]) keyValues[i]);
				}
				else
				{
					// first cast the key as a String
					m_keyGuids[i] = (String) keyValues[i];
					// if it is a valid key
					if (m_keyGuids[i] != null && m_keyGuids[i].length() > 0)
					{
						// get the composite keys that belong to it (if one exists)
						OracleCallableStatement stmt = null;
						OracleResultSet rs = null;

						try
						{
							// get the raw guid of the passed in key
							byte[] compositeGUID = RAW.hexString2Bytes(m_keyGuids[i]);
							// prepare the query
							Connection conn = this.getConnection();
							stmt = (OracleCallableStatement) conn.prepareCall(" SELECT key_part_1, key_part_2, key_part_3, key_part_4, "
									+ "        key_part_5, key_part_6, key_part_7 " + "                FROM em_metric_keys "
									+ "                                   WHERE metric_key_guid = ? " + "                            ");

							// execute the query and be sure to clear out any params that may have been previously assigned
							stmt.clearParameters();
							stmt.setRAW(1, new RAW(compositeGUID));
							rs = (OracleResultSet) stmt.executeQuery();

							List<String> compositeKeys = null;
							while (rs.next())
							{
								// this key has a composite key - so create a list of its keys
								compositeKeys = new ArrayList<String>();

								// add all non-null key parts with non-whitespace length to the list
								for (int keyIndex = 1; keyIndex <= 7; keyIndex++)
								{
									String singleKey = rs.getString(keyIndex);

									if (singleKey == null || singleKey.trim().length() <= 0)
									{
										// first null key we encounter is the end of the list of keys
										break;
									}
									compositeKeys.add(singleKey.trim());
								}
							}

							// if there turned out to be composite keys, set the key values array to the list of composite keys
							if (compositeKeys != null)
							{
								keyValues[i] = compositeKeys.toArray(new String[0]);
							}
						}
						catch (SQLException e)
						{
							m_log.finest("Passed in key " + m_keyGuids[i] + " does notrepresent a compoiste key. Ignore.");
						}
						finally
						{
							JDBCUtil.close(stmt, rs);
						}
					}
				}
			}
		}

		m_keys = new String[targetNames.length];
		if (m_worker != null)
		{
			m_worker.stop();
		}

		if (m_log.isFinestEnabled()) {
			ts = new Timestamp(new Date().getTime());
			m_log.finest("Metric Chart Data Source Data init MS1 at " + ts.toString());
		}

		if (m_resultSet == null)
		{
			m_resultSet = new MetricDataList();
		}

		String OMSTimeZoneID = TimeZone.getDefault().getID();

		MetricMetaObject[] metricMeta = null;
		m_queryString = new StringBuilder();
		m_queryParameters = new ArrayList<QueryParameter>();

		metricMeta = retrieveComponentMetricInfo(targetNames, targetTypes, targetComponentNames, targetComponentTypes, metricNames,
				metricColumns, keyValues);

		processUsageOfLabels(targetNames, targetTypes, targetComponentNames, targetComponentTypes, metricNames, metricColumns,
				m_keyGuids, metricMeta);
		boolean hasValidMetric = false;

		boolean useDisplayName = useTargetDisplayName(metricMeta);
		// Loops over targetNames, so retrieveComponentMetricInfo must return one entry per target,
		// which it does.
		for (int i = 0; i < targetNames.length; i++)
		{
			RAW targetGuid = null;
			RAW metricGuid = null;
			String targetTimeZone = null;
			String metricLabel = null;
			String columnLabel = null;
			String key = null;

			if (metricMeta[i].getInitialized())
			{
				hasValidMetric = true;
				targetGuid = metricMeta[i].getTargetGuid();

				targetTimeZone = metricMeta[i].getTimezone();
				if (targetTimeZone == null)
				{
					m_log.info("Cannot get time zone for " + targetNames[i]);
					targetTimeZone = OMSTimeZoneID;
				}

				metricGuid = metricMeta[i].getMetricGuid();
				metricLabel = metricMeta[i].getMetricLabelNLSid();

				columnLabel = metricMeta[i].getColumnLabelNLSid();

				String transColLabel = TargetMetricUtil.getLocalizedDisplayLabel(targetTypes[i], "", columnLabel);
				if (transColLabel.length() == 0 || metricMeta[i].getIsTransposed())
				{
					columnLabel = metricMeta[i].getColumnLabel();
				}

				// The component metadata query does not set a display name here, so the target
				// name is always used.
				String targetDisplayName = targetNames[i];
				String originalDisplayName = null;
				// check if we should display target name in chart
				if (!useDisplayName || targetDisplayName == null || targetDisplayName.length() == 0)
				{
					// target name should be displayed
					originalDisplayName = targetDisplayName;
					targetDisplayName = targetNames[i];
				}

				// convert keyValue array to comma seperated list for legend display
				String keyStr = null;
				if (keyValues[i] instanceof String)
				{
					if (metricMeta[i].getIsTransposed())
					{
						// this is the case the metric is a transposed data point
						keyStr = null;
					}
					else
					{
						// this will be the case where there is a composite key guid but one of the keys did not make it into the
						// composite key
						keyStr = (String) keyValues[i];
					}
				}
				else if (keyValues[i] instanceof String[])
				{
					// if there is a transposed column, leave the transposed column out of the key
					if (metricMeta[i].getIsTransposed())
					{
						String[] newKeyValues = Arrays.copyOfRange((String[]) keyValues[i], 1, ((String[]) keyValues[i]).length);
						keyStr = Arrays.deepToString(newKeyValues);
					}
					else
					{
						keyStr = Arrays.deepToString((String[]) keyValues[i]);
					}
				}
				else
				{
					// null
					keyStr = null;
				}

				// save the key
				key = getKey(targetDisplayName, targetTypes[i], targetComponentNames[i], targetComponentTypes[i], metricLabel,
						columnLabel, keyStr, useDisplayName, originalDisplayName);
				m_keys[i] = key;

				String unitID = metricMeta[i].getUnitNLSid();
				if (unitID != null)
				{
					m_unitMap.put(key, unitID);
				}

				Float warningThreshold = metricMeta[i].getWarningThreshold();
				if (warningThreshold != null)
				{
					m_warningThresholdMap.put(key, warningThreshold);
					m_warningThresholdMapInDouble.put(key, metricMeta[i].getWarningThresholdInDouble());
					m_warningThresholdOperatorMap.put(key, metricMeta[i].getWarningOperator());
				}

				Float criticalThreshold = metricMeta[i].getCriticalThreshold();
				if (criticalThreshold != null)
				{
					m_criticalThresholdMap.put(key, criticalThreshold);
					m_criticalThresholdMapInDouble.put(key, metricMeta[i].getCriticalThresholdInDouble());
					m_criticalThresholdOperatorMap.put(key, metricMeta[i].getCriticalOperator());
				}

				if (metricMeta[i].getKeyColumns() != null)
				{
					m_keyColumnsMap.put(key, metricMeta[i].getKeyColumns());
				}

				((MetricDataList) m_resultSet).init(metricMeta, keyValues, m_keys);
				if (!((MetricDataList) m_resultSet).isOldDataAvailable(new MetricDataID(metricMeta[i].getTargetName(), metricMeta[i]
						.getTargetComponentName(), metricMeta[i].getTargetType(), metricMeta[i].getTargetComponentType(), metricMeta[i]
						.getMetricName(), metricMeta[i].getMetricColumn(), keyValues[i])))
				{
					appendQueryStringForOneSeries(i, targetGuid, metricGuid);
				}
			}
		}

		if (!hasValidMetric)
		{
			handleNoValidMetric(printParameter(targetNames, targetTypes, targetComponentNames, targetComponentTypes, metricNames,
					metricColumns, keyValues));
		}

		m_targetNames = targetNames;
		m_targetTypes = targetTypes;
		m_metricNames = metricNames;
		m_metricColumns = metricColumns;
		m_keyValues = keyValues;
		m_metricMeta = metricMeta;
		if (m_log.isFinestEnabled()) {
			ts = new Timestamp(new Date().getTime());
			m_log.finest("Metric Chart Data Source Data init MS5 at " + ts.toString());
		}
		// query postponed
		isInitialized = true;
		m_parameterHashCode = parameterHashCode;

		if (m_log.isFinestEnabled()) {
			ts = new Timestamp(new Date().getTime());
			m_log.finest("Metric Chart Data Source Data end at " + ts.toString());
		}
	}

	protected int generateHashCode(String[] targetNames, String[] targetTypes, String[] targetComponentNames,
			String[] targetComponentTypes, String[] metricNames, String[] metricColumns, Object[] keyValues)
	{
		return Arrays.hashCode(targetNames) + Arrays.hashCode(targetTypes) + Arrays.hashCode(targetComponentNames)
				+ Arrays.hashCode(targetComponentTypes) + Arrays.hashCode(metricNames) + Arrays.hashCode(metricColumns)
				+ Arrays.hashCode(keyValues);
	}

	@Deprecated
	protected MetricMetaObject[] retrieveComponentMetricInfo(String[] targetNames, String[] targetTypes, String[] targetComponentNames,
			String[] targetComponentTypes, String[] metricNames, String[] metricColumns)
	{
		return retrieveComponentMetricInfo(targetNames, targetTypes, targetComponentNames, targetComponentTypes, metricNames,
				metricColumns, null);
	}

	protected MetricMetaObject[] retrieveComponentMetricInfo(String[] targetNames, String[] targetTypes, String[] targetComponentNames,
			String[] targetComponentTypes, String[] metricNames, String[] metricColumns, Object[] keyValues)
	{
		OracleCallableStatement stmt = null;
		OracleResultSet rs = null;
		MetricMetaObject[] result = new MetricMetaObject[targetNames.length];
		try
		{
			Connection conn = getConnection();

			StructDescriptor structDescInst = StructDescriptor.createDescriptor("MGMT_ASSOC_INST_OBJ", conn);
			Object[] structObjInst = null;
			STRUCT metricInst = null;

			// ----------- construct STRUCT objects -----------
			List<STRUCT> series = new ArrayList<STRUCT>();

			// for each target key, there may be more then one fetch required
			// so create a hash map with the target key pointing to a list of indices which need data from that target
			HashMap<String, List<Integer>> indexMap = new HashMap<String, List<Integer>>();

			// create the result array
			for (int i = 0; i < targetNames.length; i++)
			{
				result[i] = new MetricMetaObject();
				result[i].setTargetName(targetNames[i]);
				result[i].setTargetType(targetTypes[i]);
				result[i].setTargetComponentName(targetComponentNames[i]);
				result[i].setTargetComponentType(targetComponentTypes[i]);
				result[i].setMetricName(metricNames[i]);
				result[i].setMetricColumn(metricColumns[i]);

				// extract the key and convert it to a string
				String keyValue = "";
				if (keyValues != null && keyValues[i] != null)
				{
					keyValue = keyValues[i].toString();
				}

				// see if there is already a list in the index map for this target name+target type+target comp name+target comp type
				// combination
				List<Integer> indexList = indexMap.get(targetNames[i] + targetTypes[i] + targetComponentNames[i]
						+ targetComponentTypes[i] + metricNames[i] + metricColumns[i]);
				if (indexList != null)
				{
					// there is already an index list for this target name+target type+target comp name+target comp type combination
					// which will retrieve metadata for it as well i.e. this metric does not need to fetch metadata separately.
				}
				else
				{
					// first time this combination is seen, so this particular row does need to fetch metadata
					// create a new empty array list to associate with this combination
					indexList = new ArrayList<Integer>();
					indexMap.put(targetNames[i] + targetTypes[i] + targetComponentNames[i] + targetComponentTypes[i] + metricNames[i]
							+ metricColumns[i], indexList);

					// Field order must match the MGMT_ASSOC_INST_LIST element type the query joins
					// on: target name and type as source, component name and type as destination,
					// metric group and column as the destination component name and type.
					structObjInst = new Object[] { "", targetNames[i], targetTypes[i], "", "", targetComponentNames[i],
							targetComponentTypes[i], metricNames[i], metricColumns[i], null };

					// construct the STRUCT and add it to the list of STRUCTs
					metricInst = new STRUCT(structDescInst, conn, structObjInst);
					series.add(metricInst);
				}
				// not valid yet until metadata is fetched
				indexList.add(i);
				// An index stays uninitialized unless a result row supplies both a target GUID and
				// a metric GUID.
				result[i].setInitialized(false);
			}

			String metaQuery = "SELECT " + "                                                         distinct mct.parent_me_name, mct.parent_me_type, mct.entity_name, "
					+ "                mct.entity_type, mct.is_transposed, mct.metric_group_name,  "
					+ "                                 mct.metric_column_name, th.key_value, mct.display_name, "
					+ "                                 mct.entity_guid, mct.timezone_region, mct.metric_column_guid, "
					+ "                                 mct.metric_group_label_nlsid, metric_group_label, "
					+ "                                 mct.metric_column_label_nlsid, mct.metric_column_label, "
					+ "                                mct.unit_nlsid, mct.unit, th.warning_threshold, "
					+ "          th.warning_operator, th.critical_threshold, th.critical_operator, "
					+ "               th.num_occurences, mct.key_column_names    "
					+ "FROM "
					+ "        (SELECT /*+ cardinality(t,5) */ "
					+ "                mt.parent_me_name, mt.parent_me_type, mt.entity_name, mt.entity_type, "
					+ "                mt.is_transposed, mt.metric_group_name, mt.metric_column_name, "
					+ "                mt.display_name,entity_guid, mt.timezone_region, mt.metric_column_guid, "
					+ "           mt.metric_group_label_nlsid, mt.metric_group_label, mt.metric_column_label_nlsid, "
					+ "                mt.metric_column_label, mt.unit_nlsid, mt.unit, mt.key_column_names "
					+ "          FROM gc_metric_columns_target mt, table(cast(? as MGMT_ASSOC_INST_LIST)) t "
					+ "          WHERE mt.parent_me_name = t.source_target_name " + "           AND mt.parent_me_type = t.source_target_type "
					+ "           AND mt.entity_name = t.dest_target_name " + "            AND mt.entity_type = t.dest_target_type "
					+ "            AND mt.metric_group_name = t.dest_tc_name " + "            AND mt.metric_column_name = t.dest_tc_type "
					+ "        ) mct LEFT OUTER JOIN mgmt_metric_thresholds th  "
					+ "    on mct.entity_guid = th.target_guid  and mct.metric_column_guid = th.metric_guid";

			stmt = (OracleCallableStatement) conn.prepareCall(metaQuery);
			stmt.clearParameters();
			stmt.setARRAY(1, new ARRAY((ArrayDescriptor.createDescriptor("MGMT_ASSOC_INST_LIST", conn)), conn, series.toArray()));
			rs = (OracleResultSet) stmt.executeQuery();

			while (rs.next())
			{
				int columnIndex = 1;

				// get the target and metric name abd type from the result set
				String tgtName = rs.getString(columnIndex++);
				String tgtType = rs.getString(columnIndex++);
				// get the target component and metric name and type from the result set
				String tgtCompName = rs.getString(columnIndex++);
				String tgtCompType = rs.getString(columnIndex++);
				int isTransposed = rs.getInt(columnIndex++);
				String metricGrp = rs.getString(columnIndex++);
				String metricCol = rs.getString(columnIndex++);
				String thresholdKeyValue = rs.getString(columnIndex++);

				if (thresholdKeyValue == null)
				{
					thresholdKeyValue = "";
				}
				else
				{
					thresholdKeyValue = thresholdKeyValue.trim();
				}

				// find all indices in the number grid that care about this metric (if more then one)
				List<Integer> indexList = indexMap.get(tgtName + tgtType + tgtCompName + tgtCompType + metricGrp + metricCol);
				if (indexList != null)
				{
					// for each index in the list, update the number grid displayed information
					int startColumnIndex = columnIndex;
					// This flag is set once per result row and never cleared inside the loop, so a
					// key mismatch for one index also skips thresholds for the later indices
					// sharing the row.
					boolean ignoreThreshold = false;
					for (Integer integer : indexList)
					{
						int count = integer;

						// reset column index in case it got modified
						columnIndex = startColumnIndex;

						// make sure the key from this query and the key passed in match (if the key was passed in)

						if (keyValues != null && keyValues[count] != null)
						{
							String seriesKeyValue = "";
							if (keyValues[count] instanceof Object[])
							{
								// this is the case where someone passed in a trio
								seriesKeyValue = MetricUtil.getCompositeKeyGuid((String[]) keyValues[count]);
							}
							else
							{
								// either someone passed in a string key or some other object type
								seriesKeyValue = keyValues[count].toString().trim();
							}

							// A threshold with no key applies to every series, but only when no
							// threshold was already stored for this index; a keyed threshold seen
							// earlier therefore wins over a keyless one.
							if (thresholdKeyValue.length() == 0)
							{
								// this is the case where the tresholds do not have an associated key and has already been set for this
								// index (thresholds exist)
								if (result[count].getWarningThreshold() != null || result[count].getCriticalThreshold() != null)
								{
									// Skips all remaining metadata for this index, not only the
									// thresholds, because it was already filled by an earlier row.
									continue;
								}
							}
							// if the keys do not match up, skip setting the thresholds for this series
							else if (seriesKeyValue.length() > 0)
							{
								// a threshold key ending in "%" matches any series key containing its prefix
								if (thresholdKeyValue.endsWith("%"))
								{
									if (!seriesKeyValue.contains(thresholdKeyValue.substring(0, thresholdKeyValue.length() - 1)))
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

						// get alias (display name), target GUID, and timezone from the result set (will get the same metadata for each
						// index which cares)
						result[count].setTargetDisplayName(rs.getString(columnIndex++));
						result[count].setTargetGuid(rs.getRAW(columnIndex++));
						result[count].setTimezone(rs.getString(columnIndex++));

						// metric group NLSid + metric NLSid
						result[count].setMetricGuid(rs.getRAW(columnIndex++));
						result[count].setMetricLabelNLSid(rs.getString(columnIndex++));
						if (result[count].getMetricLabelNLSid() == null)
						{
							// if the NLSid is null, set it to be the metric name
							result[count].setMetricLabelNLSid(metricNames[count]);
						}
						result[count].setMetricLabel(rs.getString(columnIndex++));

						// metric column NLSid + column label
						result[count].setColumnLabelNLSid(rs.getString(columnIndex++));
						if (result[count].getColumnLabelNLSid() == null)
						{
							// if the NLSid is null, set it to be the metric column name
							result[count].setColumnLabelNLSid(metricColumns[count]);
						}
						result[count].setColumnLabel(rs.getString(columnIndex++));

						// regular or translated metric
						if (isTransposed == 1)
						{
							// if this is a transposed column, set the is transposes flag to be true
							result[count].setIsTransposed(true);

							// if there is a transposed key, it is used for the column label
							if (keyValues != null && keyValues[count] != null)
							{
								if (keyValues[count] instanceof Object[])
								{
									result[count].setColumnLabel(((String[]) keyValues[count])[0]);
								}
								else
								{
									result[count].setColumnLabel((String) keyValues[count]);
								}
							}
						}

						// unit if available
						// since unit and unit NLSID are retrived separately
						// we need to merge the 2 to get the final one
						String unitNLSID = rs.getString(columnIndex++);
						String unitDisplayName = rs.getString(columnIndex++);
						String unitString = "";
						if (unitNLSID != null && unitNLSID.trim().length() > 0)
						{
							// check whether the NLSID resolves in the resource bundle
							// by passing a default text that is returned when it does not
							String dummyText = "dummy text";
							String unitTranslatedLabel = TargetMetricUtil.getLocalizedDisplayLabel(tgtType, dummyText, unitNLSID);
							if (!dummyText.equals(unitTranslatedLabel))
							{
								unitString = unitNLSID;
							}
						}
						if (unitString.length() == 0)
						{
							// we did not find a single match from the lookup table
							// lets check if we have a non-empty value
							if (unitDisplayName != null && unitDisplayName.trim().length() > 0)
							{
								unitString = unitDisplayName;
							}
						}
						result[count].setUnitNLSid(unitString);

						if (!ignoreThreshold)
						{
							// warning and critical thresholds if available
							try
							{
								String warningThreshold = rs.getString(columnIndex++);
								if (warningThreshold != null)
								{
									if (warningThreshold.trim().length() > 0)
									{
										result[count].setWarningThreshold(Float.valueOf(warningThreshold));
									}
									// The operator is read from the column right after the warning
									// value without advancing; the increment after the try block
									// moves past it whether or not parsing failed.
									result[count].setWarningOperator(convertThreshold(rs.getInt(columnIndex)));
								}
							}
							catch (Exception e)
							{
								m_log.finest(e.toString(), e);
							}
							// Always advances past the warning operator column, even when the
							// warning value was null or failed to parse, so the critical columns
							// stay aligned.
							columnIndex++;
							try
							{
								String criticalThreshold = rs.getString(columnIndex++);
								if (criticalThreshold != null)
								{
									if (criticalThreshold.trim().length() > 0)
									{
										result[count].setCriticalThreshold(Float.valueOf(criticalThreshold));
									}
									result[count].setCriticalOperator(convertThreshold(rs.getInt(columnIndex)));
								}
							}
							catch (Exception e)
							{
								m_log.finest(e.toString(), e);
							}
							// Always advances past the critical operator column, keeping the
							// following reads aligned whatever happened above.
							columnIndex++;
						}
						else
						{
							// Skipping a threshold must still step past the four threshold columns
							// (warning value, warning operator, critical value, critical operator)
							// so the occurrence count and key column names are read from the right
							// positions.
							columnIndex = columnIndex + 4;
						}
						result[count].setNumOccurances(rs.getInt(columnIndex++));
						String keyColumns = rs.getString(columnIndex++);
						if (keyColumns == null)
						{
							keyColumns = "";
						}
						// An absent key column list becomes an array holding one empty string,
						// never null.
						result[count].setKeyColumns(keyColumns.split(";"));

						// now that metadata has been set, running list is now valid
						if (result[count].getTargetGuid() != null && result[count].getMetricGuid() != null)
						{
							result[count].setInitialized(true);
							if (m_log.isFinestEnabled()) {
								m_log.finest("Target Guid is : " + result[count].getTargetGuid().stringValue());
								m_log.finest("Metric Guid is : " + result[count].getMetricGuid().stringValue());
							}
						}
					}
				}
			}
		}
		catch (SQLException e)
		{
			// failure connecting occurred
			this.hasError = true;

			ResourceBundle mrb = ResourceBundle.getBundle(MntrResourceBundle.class.getName(), this.getLocale());
			String errorMessage = MessageFormat.format(mrb.getString("ERR_RETRIEVING"), e.getMessage());
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(errorMessage), new LocalizedMessage(printParameter(
					targetNames, targetTypes, targetComponentNames, targetComponentTypes, metricNames, metricColumns, new Object[0])), e);
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return result;
	}

	protected void processUsageOfLabels(String[] targetNames, String[] targetTypes, String[] targetComponentNames,
			String[] targetComponentTypes, String[] metricNames, String[] metricColumns, Object[] keyValues, MetricMetaObject[] metas)
	{
		// With one series the target name goes into the title and every other label into the
		// legend key.
		if (targetNames.length == 1)
		{
			Arrays.fill(m_useInLegend, true);
			m_useInLegend[0] = false;
			return;
		}
		HashMap<Object, Object> duplicatedMap = new HashMap<Object, Object>();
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
			// A label is shown per series only when its values differ across series; otherwise it
			// moves into the chart title.
			m_useInLegend[0] = duplicatedMap.size() > 1;
		}

		duplicatedMap.clear();
		for (String type : targetTypes)
		{
			duplicatedMap.put(type, type);
		}
		m_useInLegend[1] = duplicatedMap.size() > 1;

		duplicatedMap.clear();
		for (String tcName : targetComponentNames)
		{
			duplicatedMap.put(tcName, tcName);
		}
		m_useInLegend[2] = duplicatedMap.size() > 1;

		duplicatedMap.clear();
		for (String tcType : targetComponentTypes)
		{
			duplicatedMap.put(tcType, tcType);
		}
		m_useInLegend[3] = duplicatedMap.size() > 1;

		duplicatedMap.clear();
		for (String metric : metricNames)
		{
			duplicatedMap.put(metric, metric);
		}
		m_useInLegend[4] = duplicatedMap.size() > 1;

		duplicatedMap.clear();
		for (String column : metricColumns)
		{
			duplicatedMap.put(column, column);
		}
		m_useInLegend[5] = duplicatedMap.size() > 1;

		// With no keys the metric-name check below is skipped, so m_useMetricNameInLegend keeps
		// its earlier value.
		if (keyValues == null)
		{
			m_useInLegend[6] = false;
			return;
		}
		else
		{
			duplicatedMap.clear();
			for (Object key : keyValues)
			{
				duplicatedMap.put(key, key);
			}
			m_useInLegend[6] = duplicatedMap.size() > 1;
		}

		duplicatedMap.clear();
		for (MetricMetaObject meta : metas)
		{
			String columnDisplayName = TargetMetricUtil.getLocalizedDisplayLabel(meta.getTargetType(), meta.getColumnLabel(), meta
					.getColumnLabelNLSid());
			duplicatedMap.put(meta.getTargetComponentName() + columnDisplayName, meta.getTargetComponentName() + columnDisplayName);
		}
		// If two series share component and column labels, the metric name is added to tell them
		// apart in the legend.
		if (duplicatedMap.size() < targetNames.length)
		{
			m_useMetricNameInLegend = true;
		}
	}

	protected String getKey(String targetName, String targetType, String targetComponentName, String targetComponentType,
			String metricLabelID, String columnLabelID, String keys)
	{
		String typeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
		String metricDisplayName = TargetMetricUtil.getLocalizedDisplayLabel(targetType, metricLabelID, metricLabelID);
		String columnDisplayName = TargetMetricUtil.getLocalizedDisplayLabel(targetType, columnLabelID, columnLabelID);
		if (keys == null)
		{
			keys = "";
		}

		StringBuilder chartTitle = new StringBuilder();
		StringBuilder key = new StringBuilder();

		String[] displayLabels = new String[] { targetName, typeDisplayName, targetComponentName, targetComponentType, metricDisplayName,
				columnDisplayName, keys };
		for (int i = 0; i < displayLabels.length; i++)
		{
			// Target type and component type never appear in the key or title.
			if (i == 1 || i == 3)
			{
				// target type or target component type
				continue;
			}
			if (i == 4 && !m_useMetricNameInLegend)
			{
				continue;
			}
			if (displayLabels[i] == null || displayLabels[i].length() < 1)
			{
				continue;
			}
			else if (m_useInLegend[i])
			{
				key.append(displayLabels[i] + ": ");
			}
			else
			{
				chartTitle.append(displayLabels[i] + ": ");
			}
		}
		// Removes the trailing ": " separator. Example: "host1: CPU: " becomes "host1: CPU".
		if (key.length() > 2)
		{
			key.delete(key.length() - 2, key.length());
		}
		// Only the first series sets the chart title; later series keep it.
		if (m_chartTitle == null || m_chartTitle.length() == 0)
		{
			// we have not set a chart title
			if (chartTitle == null || chartTitle.length() <= 2)
			{
				// no chart title has been set
				m_chartTitle = "";
			}
			else
			{
				chartTitle.delete(chartTitle.length() - 2, chartTitle.length());
				m_chartTitle = chartTitle.toString();
			}
		}

		// Series with the same legend key overwrite each other's display labels here.
		m_displayLabelsMap.put(key.toString(), displayLabels);

		return key.toString();
	}

	protected String getKey(String targetName, String targetType, String targetComponentName, String targetComponentType,
			String metricLabelID, String columnLabelID, String keys, boolean useDisplayLabel, String originalDisplayLabel)
	{
		String typeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
		String metricDisplayName = TargetMetricUtil.getLocalizedDisplayLabel(targetType, metricLabelID, metricLabelID);
		String columnDisplayName = TargetMetricUtil.getLocalizedDisplayLabel(targetType, columnLabelID, columnLabelID);
		if (keys == null)
		{
			keys = "";
		}

		StringBuilder chartTitle = new StringBuilder();
		StringBuilder key = new StringBuilder();

		String[] displayLabels = new String[] { targetName, typeDisplayName, targetComponentName, targetComponentType, metricDisplayName,
				columnDisplayName, keys };
		for (int i = 0; i < displayLabels.length; i++)
		{
			if (i == 1 || i == 3)
			{
				// target type or target component type
				continue;
			}
			if (i == 4 && !m_useMetricNameInLegend)
			{
				continue;
			}
			if (displayLabels[i] == null || displayLabels[i].length() < 1)
			{
				continue;
			}
			else if (m_useInLegend[i])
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
			// we have not set a chart title
			if (chartTitle == null || chartTitle.length() <= 2)
			{
				// no chart title has been set
				m_chartTitle = "";
			}
			else
			{
				chartTitle.delete(chartTitle.length() - 2, chartTitle.length());
				m_chartTitle = chartTitle.toString();
			}
		}

		if (!useDisplayLabel)
		{
			// keep the original display label for the legend entry
			String[] newdisplayLabels = new String[] { originalDisplayLabel, typeDisplayName, metricDisplayName, columnDisplayName, keys };
			m_displayLabelsMap.put(key.toString(), newdisplayLabels);
		}
		else
		{
			m_displayLabelsMap.put(key.toString(), displayLabels);
		}

		return key.toString();
	}

	// code path optimization
	protected List<STRUCT> m_seriesList = new ArrayList<STRUCT>();
	private boolean m_doneGenericQuery = false;
	private boolean m_dataFetchedAfterInit = false;

	private void resetOpt()
	{
		m_seriesList = new ArrayList<STRUCT>();
		m_doneGenericQuery = false;
		m_dataFetchedAfterInit = false;
		m_warningThresholdMapInDouble.clear();
		m_criticalThresholdMapInDouble.clear();
		m_startTime = new Date(0);
		m_endTime = null;
	}

	private void appendQueryStringForOneSeries(int i, RAW targetGuid, RAW metricGuid)
	{
		Connection conn = this.getConnection();
		try
		{
			StructDescriptor structDescInst = StructDescriptor.createDescriptor("MGMT_METRIC_DETAILS", conn);
			Object[] structObjInst = null;
			STRUCT metricInst = null;

			structObjInst = new Object[5];
			structObjInst[0] = targetGuid;
			structObjInst[1] = metricGuid;
			// a blank key guid stands for "no key"
			if ((m_keyGuids != null) && (m_keyGuids[i] != null) && (m_keyGuids[i].trim().length() > 0))
			{
				structObjInst[2] = m_keyGuids[i];
			}
			else
			{
				structObjInst[2] = " ";
			}
			// The series index travels with the struct and comes back as the first result column,
			// which maps each row to m_keys.
			structObjInst[3] = i;
			structObjInst[4] = 0;
			// construct the STRUCT and add it to the list of STRUCTs
			metricInst = new STRUCT(structDescInst, conn, structObjInst);
			m_seriesList.add(metricInst);
		}
		catch (SQLException e)
		{
			handleDataFetchingError("Error construction STRUCT for index " + i, e);
		}
	}

	private void prepareAndRunQueryForLastFewDays(StringBuilder queryString, List<QueryParameter> queryParameters,
			MetricMetaObject[] meta, Date startDate) throws SQLException
	{
		// Starts 15 minutes before the requested time in the target time zone with the smallest
		// raw offset, so every target's data from that moment is covered.
		Timestamp startTS = getTimeStamp(new Date(startDate.getTime() - 15 * 60 * 1000), getLatestTimeZone(meta));
		// Data older than 30 days is requested at daily granularity.
		Timestamp dailyDataTS = getTimeStamp(30, TimeZone.getDefault().getID());
		queryString = new StringBuilder("SELECT * FROM TABLE(chartdata.get_chartdata_last_few_days(?,?,?))");
		Connection conn = getConnection();
		ARRAY seriesArray = new ARRAY((ArrayDescriptor.createDescriptor("MGMT_METRIC_DETAILS_ARRAY", conn)), conn, m_seriesList.toArray());

		queryParameters.clear();
		queryParameters.add(new QueryParameter(QueryParameter.TYPE.ARRAY, seriesArray));
		queryParameters.add(new QueryParameter(QueryParameter.TYPE.DATE, dailyDataTS));
		queryParameters.add(new QueryParameter(QueryParameter.TYPE.DATE, startTS));
		doMetricValueQuery(queryString, queryParameters, meta);
	}

	private void prepareAndRunGenericQuery(StringBuilder queryString, List<QueryParameter> queryParameters, MetricMetaObject[] meta)
			throws SQLException
	{
		// The generic query splits history into raw data for the last 2 days, hourly data for 7
		// days and daily data for 30 days.
		Timestamp rawDataTS = getTimeStamp(2, TimeZone.getDefault().getID());
		Timestamp hourlyDataTS = getTimeStamp(7, TimeZone.getDefault().getID());
		Timestamp dailyDataTS = getTimeStamp(30, TimeZone.getDefault().getID());
		queryString = new StringBuilder("SELECT * FROM TABLE(chartdata.get_chartdata_series_query(?,?,?,?))");
		Connection conn = getConnection();
		ARRAY seriesArray = new ARRAY((ArrayDescriptor.createDescriptor("MGMT_METRIC_DETAILS_ARRAY", conn)), conn, m_seriesList.toArray());

		queryParameters.clear();
		queryParameters.add(new QueryParameter(QueryParameter.TYPE.ARRAY, seriesArray));
		queryParameters.add(new QueryParameter(QueryParameter.TYPE.DATE, dailyDataTS));
		queryParameters.add(new QueryParameter(QueryParameter.TYPE.DATE, hourlyDataTS));
		queryParameters.add(new QueryParameter(QueryParameter.TYPE.DATE, rawDataTS));
		doMetricValueQuery(queryString, queryParameters, meta);
		// Marks that all history is loaded; fetchData and getData stop querying after this.
		m_doneGenericQuery = true;
	}

	protected void doMetricValueQuery(StringBuilder queryString, List<QueryParameter> queryParameters, MetricMetaObject[] meta)
			throws SQLException
	{
		OracleCallableStatement stmt = null;
		OracleResultSet result = null;

		try
		{
			stmt = (OracleCallableStatement) getConnection().prepareCall(queryString.toString());
			stmt.clearParameters();
			stmt.setFetchSize(100);

			// Parameters are bound in list order, so the list order must match the placeholders in
			// the query.
			int qpCount = 1;
			for (QueryParameter qp : queryParameters)
			{
				switch (qp.getType())
				{
				case RAW:
					stmt.setRAW(qpCount++, (RAW) qp.getValue());
					break;
				case DATE:
					stmt.setTimestamp(qpCount++, (Timestamp) qp.getValue());
					break;
				case ARRAY:
					stmt.setARRAY(qpCount++, (ARRAY) qp.getValue());
					break;
				default:
					stmt.setString(qpCount++, (String) qp.getValue());
				}
			}

			Timestamp ts = null;
			if (m_log.isFinestEnabled()) {
				ts = new Timestamp(new Date().getTime());
				m_log.finest("Metric Chart Data Source Data init MS2 at " + ts.toString());
			}

			result = (OracleResultSet) stmt.executeQuery();

			if (m_log.isFinestEnabled()) {
				ts = new Timestamp(new Date().getTime());
				m_log.finest("Metric Chart Data Source Data init MS3 at " + ts.toString());
			}

			String omsTZ = TimeZone.getDefault().getID();
			while (result.next())
			{
				// The first column holds the series index set in the query struct; it must be a
				// valid index into m_keys and meta.
				int index = Integer.parseInt(result.getString(1));
				String key = m_keys[index];

				// convert the collection time from the target time zone into the OMS time zone
				Timestamp timestamp = result.getTimestamp(2);
				// Collection times arrive in the target time zone and are converted into the
				// server's default zone unless both are the same.
				Date colTime = new Date(timestamp.getTime());
				String tgtTZ = meta[index].getTimezone();
				if (!omsTZ.equalsIgnoreCase(tgtTZ))
				{
					colTime = NLSUtil.getConvertedTimestamp(colTime, tgtTZ, omsTZ);
				}

				Object valueO = result.getObject(3);
				// With no-gaps on, null values are dropped; otherwise a null value stays as a gap
				// point.
				if (valueO == null && m_noGaps)
				{
					continue;
				}
				Double value = null;
				if (valueO != null)
				{
					value = result.getDouble(3);
				}

				MetricData dataPoint = new MetricData(key, colTime, value, true);
				m_resultSet.add(dataPoint);

			}

			if (m_log.isFinestEnabled()) {
				ts = new Timestamp(new Date().getTime());
				m_log.finest("Metric Chart Data Source Data init MS4 at " + ts.toString());
			}

			m_dataFetchedAfterInit = true;
		}
		finally
		{
			JDBCUtil.close(result);
			closeConnection(stmt);
		}

	}
	private void handleNoValidMetric(Object parameters)
	{
		this.hasError = true;
		ResourceBundle mrb = ResourceBundle.getBundle(MntrResourceBundle.class.getName(), this.getLocale());
		ResourceBundle chartrb = ResourceBundle.getBundle(ChartRegionMsg.class.getName(), this.getLocale());

		String conciseMessage = chartrb.getString("ERR_OBTAIN_METRIC_METADATA");
		String detailMessage = MessageFormat.format(mrb.getString("ERR_OBTAIN_METRIC_METADATA"), parameters);
		throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(conciseMessage), new LocalizedMessage(detailMessage));

	}

	protected void handleDataFetchingError(Object parameters, SQLException e)
	{
		this.hasError = true;
		ResourceBundle mrb = ResourceBundle.getBundle(MntrResourceBundle.class.getName(), this.getLocale());
		String errorMessage = MessageFormat.format(mrb.getString("ERR_RETRIEVING"), e.getMessage());
		throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(errorMessage), new LocalizedMessage(parameters
				+ Arrays.toString(this.m_keyGuids)), e);
	}

	// --------------------------------------------------------------------------------------
	// ------------ RealTime stuff -------------------------------------------------------
	// -----------------------------------------------------------------------------------

	@Override
	public void setPollingInterval(int p_interval) throws IllegalStateException
	{
		// The interval is read only during init, so it cannot change afterwards.
		if (isInitialized) { throw new IllegalStateException("Chart Data Source already initialized"); }
		m_pollInterval = p_interval;
	}

	@Override
	public void changePollingInterval(int p_newInterval) throws UnsupportedOperationException
	{
		throw new UnsupportedOperationException();
	}

	// query optimization
	protected void fetchData(MetricMetaObject[] metricMeta, Date startTime, Date endTime)
	{
		if (m_dataFetchedAfterInit)
		{
			if (m_doneGenericQuery)
			{
				// if all data already fetched, no more is needed
				return;
			}
			// A start time within 15 minutes of the last fetched one counts as the same and does
			// not query again.
			if (isSameTimeStamp(m_startTime, startTime))
			{
				// if have the same start time, no need to perform new queries
				return;
			}
			// remove the previously fetched old data before querying again
			for (int i = 0; i < metricMeta.length; i++)
			{
				if (((MetricDataList) m_resultSet).isOldDataAvailable(new MetricDataID(metricMeta[i].getTargetName(), metricMeta[i]
						.getTargetComponentName(), metricMeta[i].getTargetType(), metricMeta[i].getTargetComponentType(), metricMeta[i]
						.getMetricName(), metricMeta[i].getMetricColumn(), m_keyValues[i])))
				{
					((MetricDataList) m_resultSet).removeOldData(new MetricDataID(metricMeta[i].getTargetName(),
							metricMeta[i].getTargetComponentName(), metricMeta[i].getTargetType(), metricMeta[i].getTargetComponentType(),
							metricMeta[i].getMetricName(), metricMeta[i].getMetricColumn(), m_keyValues[i]));
				}
			}
		}
		try
		{
			// a start time within the last two days uses the last-few-days query
			if (endTime == null)
			{
				// Example: a start time 36 hours ago runs the short query from 15 minutes before
				// that time; one 3 days ago, or a null start, loads the full generic history.
				if (startTime != null
						&& startTime.compareTo(new Date((new Date()).getTime() - 2 * 24 * 60 * 60 * 1000L)) > 0)
				{
					prepareAndRunQueryForLastFewDays(m_queryString, m_queryParameters, metricMeta, startTime);
				}
				else
				{
					prepareAndRunGenericQuery(m_queryString, m_queryParameters, metricMeta);
				}
			}
			else
			{
				prepareAndRunGenericQuery(m_queryString, m_queryParameters, metricMeta);
			}

			m_startTime = startTime;
			m_endTime = endTime;
		}
		catch (SQLException e)
		{
			handleDataFetchingError(printParameter(m_targetNames, m_targetTypes, m_metricNames, m_metricColumns, m_keyValues), e);
		}
	}

	@Override
	public List<MetricData> getData(Date startTime, Date endTime)
	{
		if (!m_doneGenericQuery)
		{
			this.fetchData(m_metricMeta, startTime, endTime);
		}
		accessRealTimeWorker();
		((MetricDataList) m_resultSet).mergeList();
		return m_resultSet;
	}

	protected boolean isSameTimeStamp(Date date1, Date date2)
	{
		if (date1 == null)
		{
			if (date2 == null)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			if (date2 == null)
			{
				return false;
			}
			else
			{
				// Times less than 15 minutes apart count as equal, the same margin the short query
				// subtracts.
				return Math.abs((date1.getTime() - date2.getTime())) < 15 * 60 * 1000L;
			}
		}
	}

	private Date m_lastAccessTime = new Date(0);

	private void accessRealTimeWorker()
	{
		if (m_worker != null && !m_isHistoricalMode)
		{
			if (m_log.isFinestEnabled()) {
				m_log.finest("realtime collection executing for chart datasource: " + toString());
			}

			if (m_useThread)
			{
				// if there is already a thread
				m_worker.setLastAccessTime(new Date());
			}
			else
			{ // no thread setLastAccessTime
				// The first read after init does not refresh, so the initial database data is
				// shown as is.
				if (m_firstRead)
				{
					// do not refresh on the first read
				}
				else
				{
					// without a worker thread, fetch from the agent when the metric cache is used
					// or at least 30 seconds have passed since the last refresh
					Date nowDate = new Date();
					// With the metric cache every read refreshes; without it at most one refresh
					// runs every 30 seconds.
					if (m_useMetricCache || (nowDate.getTime() - m_lastAccessTime.getTime() > 30 * 1000L))
					{
						try
						{
							// when we need to go to agent, assign the useMetricCache flag value
							m_worker.setUseMetricCache(m_useMetricCache);
							m_worker.getData();
							m_worker.cleanUpEMDChartTarget();
						}
						catch (Exception e)
						{
							m_log.fine("Cannot fetch realtime data from agent", e);
						}

						// The time is recorded even after a failed refresh, so failures are
						// retried only after the next 30 seconds.
						m_lastAccessTime = nowDate;
					}
				}
			}
			m_firstRead = false;
		}
	}

	@Override
	public Map<String, Double> getWarningThresholdInDoublePrecsion()
	{
		return m_warningThresholdMapInDouble;
	}

	@Override
	public Map<String, Double> getCriticalThresholdInDoublePrecsion()
	{
		return m_criticalThresholdMapInDouble;
	}

	protected String getLatestTimeZone(MetricMetaObject[] meta)
	{
		// Picks the target time zone with the smallest raw offset, the zone whose local clock is
		// furthest behind; daylight saving is not considered.
		int latestTimeZoneOffset = Integer.MAX_VALUE;
		String latestTimeZone = null;
		for (int i = 0; i < meta.length; i++)
		{
			if (meta[i].getInitialized() && (meta[i].getTimezone() != null))
			{
				if (TimeZone.getTimeZone(meta[i].getTimezone()).getRawOffset() < latestTimeZoneOffset)
				{
					latestTimeZone = meta[i].getTimezone();
					latestTimeZoneOffset = TimeZone.getTimeZone(meta[i].getTimezone()).getRawOffset();
				}
			}
		}
		// Falls back to the server's default zone when no initialized series has a time zone.
		if (latestTimeZoneOffset == Integer.MAX_VALUE)
		{
			latestTimeZone = TimeZone.getDefault().getID();
			m_log.info("No valid target timezone can be found.");
		}
		return latestTimeZone;
	}

	/******************************************************************************************************* 
	*
	*	Inner class definitions
	*	
	 *******************************************************************************************************/
	
	protected static class QueryParameter
	{
		private TYPE m_type;
		private Object m_value;

		public static enum TYPE
		{
			RAW, STRING, DATE, ARRAY
		}

		public TYPE getType()
		{
			return m_type;
		}

		public Object getValue()
		{
			return m_value;
		}

		public QueryParameter(TYPE type, Object value)
		{
			this.m_type = type;
			this.m_value = value;
		}

	}

	public long getDataDelay()
	{
		// Throws NullPointerException when no realtime worker was created, as in historical mode
		// or with a non-positive poll interval.
		return this.m_worker.getDataDelay();
	}

	public void setUseMetricCache(boolean flag)
	{
		this.m_useMetricCache = flag;
	}

	public boolean isUseMetricCache()
	{
		return this.m_useMetricCache;
	}
	
}
