package oracle.sysman.core.metrics.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.RAW;
import oracle.sysman.core.model.graph.MetricDataList;
import oracle.sysman.core.model.graph.region.rsc.ChartRegionMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.uifwk.view.template.TimePeriod;
import oracle.sysman.emSDK.model.graph.AbstractChartDataSource;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.model.graph.MetricMetaObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.graph.ChartDataSource;
import oracle.sysman.eml.metrics.target.MonitoringSettingsUtil;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * A chart data source for metric charts. It provides collected metric data
 * for display along a timeseries X-axis.
 */
public class MetricChartDS extends AbstractChartDataSource {
	/**
	 * Logger for this class
	 */
	private final static Logger LOGGER = Logger
			.getLogger(MetricChartDS.class);

	private final static String UTC_TIMEZONE = "UTC";

	private Connection m_connection;
	private Locale m_locale;

	private boolean isInitialized = false;
	private boolean ranIntoErrors = false;

	private int parameterHash;
	List<MetricData> m_resultSet;
	List<MetricData> m_minMaxSeriesData;
	private String[] keyGuids;
	private String[] keyValueLabels;
	private boolean noGaps = false;

	private int rawRetentionWindow;
	private int hourRetentionWindow;
	private int dayRetentionWindow;

	private Timestamp startTime = null;
	private Timestamp endTime = null;
	private boolean customTimeRange = false;

	/**
	 * This method will be used to initialize Chart Date source; the data is
	 * only retrieved again if the previous initialization did not complete or
	 * the caller uses different parameters.
	 *
	 * @param targetNames a list of the target names
	 * @param targetTypes a list of the target types
	 * @param metricNames a list of the metric names is displayed
	 * @param metricColumns a list of the metric column names is displayed
	 * @param keyValues a list of the key value that is displayed
	 * @throws EMSystemException if an error occur
	 */
	public void init(String[] targetNames, String[] targetTypes,
			String[] metricNames, String[] metricColumns, Object[] keyValues) {
		Timestamp ts = null;;

		if (LOGGER.isFinestEnabled()) {
			ts = new Timestamp((new Date()).getTime());
			LOGGER.finest("Metric Chart Data Source Data init start at "
					+ ts.toString());
		}
		int parameterHashCode = generateHashCode(targetNames, targetTypes,
				metricNames, metricColumns, keyValues);
		// if parameterHashCode is the same we do not need to do anything.
		if (isInitialized
				&& parameterHashCode == parameterHash) {
			return;
		}
		// if the new parameters are not the same we need
		// to re-initialize our state.
		isInitialized = false;
		reset();
		extractTimeRange();
		getDataRetentionWindows();
		ranIntoErrors = false;

		// This rewrites the caller's keyValues array: every String[] entry is replaced by its
		// composite key GUID, so later steps only see String entries.
		processKeyValues(keyValues);

		if (LOGGER.isFinestEnabled()) {
			ts = new Timestamp((new Date()).getTime());
			LOGGER.finest("Metric Chart Data Source init: Start data processing "
					+ ts.toString());
		}
		try {
			MetricMetaObject[] metricMeta = retrieveMetricInfo(targetNames,
					targetTypes, metricNames, metricColumns, keyValues);
			if (!hasValidMetric(metricMeta)) {
				// none of the requested metrics could be resolved
				ranIntoErrors = true;
				ResourceBundle mrb = ResourceBundle.getBundle(
						MntrResourceBundle.class.getName(), getLocale());
				ResourceBundle chartrb = ResourceBundle.getBundle(
						ChartRegionMsg.class.getName(), getLocale());

				String errorMessage = MessageFormat.format(mrb
						.getString("ERR_RETRIEVING"), chartrb
						.getString("NO_DATA_AVAILABLE"));
				throw new EMSystemException(MessageType.ERROR,
						new LocalizedMessage(errorMessage),
						new LocalizedMessage(errorMessage));
			}
			// retrieve metric data
			processUsageOfLabels(targetNames, targetTypes, metricNames,
					metricColumns, keyGuids, metricMeta);
			generateChartData(targetNames, targetTypes, metricNames,
					metricColumns, keyValues, metricMeta);
		} catch (SQLException e) {
			LOGGER.warning(e.toString(), e);
			LOGGER.warning(Arrays.toString(targetNames));
			LOGGER.warning(Arrays.toString(targetTypes));
			LOGGER.warning(Arrays.toString(metricNames));
			LOGGER.warning(Arrays.toString(metricColumns));
			LOGGER.warning(Arrays.deepToString(keyValues));
			LOGGER.warning(Arrays.toString(keyGuids));

			ranIntoErrors = true;

			ResourceBundle mrb = ResourceBundle.getBundle(
					MntrResourceBundle.class.getName(), getLocale());
			String errorMessage = MessageFormat.format(mrb
					.getString("ERR_RETRIEVING"), e.getMessage());

			throw new EMSystemException(MessageType.ERROR,
					new LocalizedMessage(errorMessage),
					new LocalizedMessage(e.toString()), e);
		} finally {
			// Only the connection given through setConnection is closed here and then set to null,
			// so a caller must call setConnection again before each init that needs it.
			closeConnection();
		}
		// The hash is stored only on success; a thrown exception leaves the previous
		// parameterHash, so the next call with the same parameters fetches again.
		isInitialized = true;
		parameterHash = parameterHashCode;
		if (LOGGER.isFinestEnabled()) {
			ts = new Timestamp((new Date()).getTime());
			LOGGER.finest("Metric Chart Data Source init complete"
					+ ts.toString());
		}
	}

	/**
	 * Return the data
	 *
	 * @return a List of <TT>MetricData</TT>
	 */
	public List<MetricData> getData() {
		return m_resultSet;
	}

	/**
	 * Return the threshold element keys and values
	 *
	 * @return a map of threshold values keyed by corresponding elements
	 */
	public Map<String, Float> getWarningThreshold() {
		return m_warningThresholdMap;
	}

	/**
	 * Return the critical threshold element keys and values
	 *
	 * @return a map of critical threshold values keyed by corresponding elements
	 */
	public Map<String, Float> getCriticalThreshold() {
		return m_criticalThresholdMap;
	}

	/**
	 * Retrieves a connection
	 *
	 * @return a Connection
	 */
	private Connection getConnection() {
		try {
			EMExecutionContext ec = EMExecutionContext
					.getExecutionContext();
			Connection conn = ec.getConnection();

			// The execution context connection is preferred, and the connection given through
			// setConnection is only the fallback. Null can still be returned, and callers then
			// fail when they use it.
			if (conn == null) {
				LOGGER.fine("conn is null");
				conn = m_connection;
				if (conn == null) {
					LOGGER.warning("Connection is still null");
				}
			}
			return conn;
		} catch (SQLException e) {
			LOGGER.warning("MetricChartDataSourceImpl: unable to obtain conn"
					+ e.getMessage(), e);

			ResourceBundle mrb = ResourceBundle.getBundle(
					MntrResourceBundle.class.getName(), getLocale());
			String errorMessage = MessageFormat.format(mrb
					.getString("ERR_RETRIEVING"), e.getMessage());

			throw new EMSystemException(MessageType.ERROR,
					new LocalizedMessage(errorMessage),
					new LocalizedMessage(e.toString()), e);
		}
	}
	
	/**
	 * Set connection
	 *
	 * @param connection
	 */
	public void setConnection(Connection connection) {
		m_connection = connection;
	}

	/**
	 * Override the hashCode method.
	 *
	 * @return hashCode
	 */
	public int hashCode() {
				// Equality and hashing depend only on the request parameters, not on the loaded
				// data. Two instances are equal once they were initialized with parameters that
				// have the same hash.
				return parameterHash;
	}

	/**
	 * Compare a MetricChartDS object with this MetricChartDS object.
	 *
	 * @param obj an object
	 * @return true if obj is a MetricChartDS with the same parameter hash
	 */
	public boolean equals(Object obj) {
				if (obj != null && obj instanceof MetricChartDS
						&& (parameterHash == obj.hashCode())) {
					return true;
				}
		return false;
	}

	/**
	 * Return the number of data points in the data source.
	 *
	 * @return the number of data points.
	 */
	public int getNumberOfDataPoints() {
				return m_resultSet.size();
	}

	/**
	 * Close the connection
	 */
	private void closeConnection() {
				JDBCUtil.close(m_connection);
				m_connection = null;
	}
	/**
	 * Set the Locale for this MetricChartDS
	 *
	 * @param locale
	 */
	public void setLocale(Locale locale) {
		m_locale = locale;
	}

	/**
	 * Get the Locale of this MetricChartDS
	 *
	 * @return locale
	 */
	public Locale getLocale() {
		if (m_locale == null) {
			setLocale(NLSUtil.getClientLocale());
		}
		return m_locale;
	}

	/**
	 * sets if or not NoGaps is to be used
	 * 
	 * @param noGaps is a boolean to indicate if we have to use NoGaps
	 */
	public void setNoGaps(boolean noGaps) {
		this.noGaps = noGaps;
	}

	/**
	 * Return the warning threshold operator mapping
	 *
	 * @return a warning threshold operator mapping
	 */
	public Map<String, ChartDataSource.ThresholdOperator> getWarningThresholdOperator() {
		return m_warningThresholdOperatorMap;
	}

	/**
	 * Return the critical threshold operator mapping
	 *
	 * @return a critical threshold operator mapping
	 */
	public Map<String, ChartDataSource.ThresholdOperator> getCriticalThresholdOperator() {
		return m_criticalThresholdOperatorMap;
	}

	/**
	 * @param hours the number of hours before the current time
	 * @param targetTimeZone the time zone to convert the current time to
	 * @return the converted current time minus the given hours
	 */
	private Timestamp getTimeStamp(int hours, String targetTimeZone) {
		Date targetD = NLSUtil.getConvertedTimestamp(new Date(), TimeZone
				.getDefault().getID(), targetTimeZone);
		// Hours are turned into milliseconds: 24 hours gives 24*60*60*1000 = 86,400,000 ms. The
		// factor 1000L makes the final product a long.
		Timestamp ts = new Timestamp(targetD.getTime() - hours * 60 * 60
				* 1000L);
		return ts;
	}

	/**
	 * @param isInitialized the isInitialized to set
	 */
	public void setIsInitialized(boolean isInitialized) {
		this.isInitialized = isInitialized;
	}

	/**
	 * @return the isInitialized
	 */
	public boolean isIsInitialized() {
		return isInitialized;
	}

	public List<MetricData> getMinMaxSeriesData() {
		return m_minMaxSeriesData;
	}

	/**
	 * Sorts by collection time in ascending order, with points that have no time placed first.
	 */
	public final static Comparator<MetricData> DEFAULT_METRIC_DATA_COMPARATOR = new Comparator<MetricData>() {
		public int compare(MetricData o1, MetricData o2) {
			Date name1 = o1.getCollectedTime();
			Date name2 = o2.getCollectedTime();

			if (name1 == null && name2 == null)
				return 0;
			if (name1 == null)
				return -1;
			if (name2 == null)
				return 1;
			return name1.compareTo(name2);
		}
	};

	public static class DBDateConverter {
		String timeZone;

		public DBDateConverter() {
		}

		public DBDateConverter(String timeZone) {
			this.timeZone = timeZone;
		}

		public String getDBCompatibleDateString(Date date) {
			// Format is yyyy-mm-dd HH:MM:SS followed by the time zone id

			if (date == null) {
				return null;
			}
			String tz = TimeZone.getDefault().getID();

			Calendar cal;
			// Only a value with a leading sign and a colon, such as "+05:30", counts as an offset.
			// Named zones fall through to the server default zone.
			if (isTimeZoneOffsetBased(this.timeZone)) {
				// An offset based target time zone (+-hh:mm) is used to
				// shift the time to UTC
				tz = UTC_TIMEZONE;
				cal = new GregorianCalendar(TimeZone.getTimeZone(UTC_TIMEZONE));
				cal.setTime(date);
				adjustCalendar(cal, this.timeZone);
			} else {
				// use the server's default time zone
				cal = new GregorianCalendar(TimeZone.getTimeZone(TimeZone
						.getDefault().getID()), Locale.getDefault());
				cal.setTime(date);
			}

			int year = cal.get(Calendar.YEAR);
			// note Calendar.MONTH is 0-11, so add 1
			int month = cal.get(Calendar.MONTH);
			month++;
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			int sec = cal.get(Calendar.SECOND);

			// Fields are not zero padded; for example, minute 4 is written as "4", not "04". The
			// database side must accept this format.
			return year + "-" + month + "-" + day + " " + hour + ":" + minute
					+ ":" + sec + " " + tz;
		}

		private void adjustCalendar(Calendar cal, String timeZone) {
	        try {
	            String[] timeFields = timeZone.split(":");
	            // The sign is inverted so that local time is moved back to UTC. For "+05:30",
	            // hours become "-05" and minutes "-30", so the calendar goes back 5 h 30 min.
	            String offsetPrefix = timeZone.startsWith("-") ? "+" : "-";
	            // This strips the first character, so the offset must always start with its sign;
	            // "5:30" would lose its first digit.
	            String offsetHours= offsetPrefix + timeFields[0].substring(1, timeFields[0].length());
	            String offsetMinutes = offsetPrefix + timeFields[1];
	            cal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(offsetHours));
	            cal.add(Calendar.MINUTE, Integer.parseInt(offsetMinutes));
	        } catch (Exception e) {
	            // Any parse failure is logged and the calendar is left unshifted, so the date is
	            // still formatted, using UTC.
	            LOGGER.severe("unable to adjust time for " + timeZone + ": " + e.getMessage(), e);
	        }
        }

        boolean isTimeZoneOffsetBased(String tz) {
           return ((null != tz) && (tz.startsWith("+") || tz.startsWith("-")) && tz.contains(":"));
        }
	}

	// Choose the time-series table (raw, hourly or daily) based on how far
	// in the past the start date lies, compared with the retention windows.
	protected String pickQuery(Date startTime) {
		final String TABLE_TYPE_SERIES_QUERY_RAW_TABLE_STRING = "  SELECT * FROM TABLE(em_metric_chartdata_util.get_chartdata_all_met(0,?,?,?))  ";

		final String TABLE_TYPE_SERIES_QUERY_HOURLY_TABLE_STRING = "  SELECT * FROM TABLE(em_metric_chartdata_util.get_chartdata_all_met(1,?,?,?))  ";

		final String TABLE_TYPE_SERIES_QUERY_DAILY_TABLE_STRING = "  SELECT * FROM TABLE(em_metric_chartdata_util.get_chartdata_all_met(2,?,?,?))  ";

		Date convertTime = startTime;
		convertTime = NLSUtil.getConvertedTimestamp(startTime, UTC_TIMEZONE,
				TimeZone.getDefault().getID());
		// Whole days since the start, rounded down by integer division: a start 36 hours ago gives
		// 1 day. The retention windows are compared in the same day units.
		long days = (new Date().getTime() - convertTime.getTime())
				/ (1000 * 60 * 60 * 24);

		// Ties go to the finer table: a start exactly rawRetentionWindow days back still uses raw
		// data.
		if (days <= this.rawRetentionWindow)
			return TABLE_TYPE_SERIES_QUERY_RAW_TABLE_STRING;
		else if (days <= this.hourRetentionWindow)
			return TABLE_TYPE_SERIES_QUERY_HOURLY_TABLE_STRING;
		else
			return TABLE_TYPE_SERIES_QUERY_DAILY_TABLE_STRING;
	}

	private void getDataRetentionWindows() {
		// Defaults are set first so that valid values remain if the cursor returns no row.
		rawRetentionWindow = getChartRawRetentionWindow();
		hourRetentionWindow = getChartHourRetentionWindow();
		dayRetentionWindow = getChartDayRetentionWindow();

		ResultSet rs = null;
		OracleCallableStatement cstmt = null;
		Connection conn = null;
		try {
			conn = getConnection();

			String sql = "BEGIN em_metric_chartdata_util.get_metric_data_retention(?); END;";
			cstmt = (OracleCallableStatement) conn.prepareCall(sql);
			cstmt.registerOutParameter(1, oracle.jdbc.OracleTypes.CURSOR);
			cstmt.execute();
			rs = cstmt.getCursor(1);
			if (rs.next()) {
				rawRetentionWindow = rs.getInt(1);
				hourRetentionWindow = rs.getInt(2);
				dayRetentionWindow = rs.getInt(3);
			}
		} catch (Exception ex) {
			// Use the default values.
			rawRetentionWindow = getChartRawRetentionWindow();
			hourRetentionWindow = getChartHourRetentionWindow();
			dayRetentionWindow = getChartDayRetentionWindow();
		} finally {
			// Only the statement and cursor are closed here; the connection stays open for the
			// queries that follow.
			JDBCUtil.close(cstmt, rs);
		}
		return;
	}

	private void processKeyValues(Object[] keyValues) {
		// A null or empty keyValues leaves keyGuids and keyValueLabels as they were, and later
		// code checks keyGuids for null.
		if (keyValues != null && keyValues.length > 0) {
			keyGuids = new String[keyValues.length];
			keyValueLabels = new String[keyValues.length];
			for (int i = 0; i < keyValues.length; i++) {
				if (keyValues[i] instanceof String[]) {
					keyGuids[i] = oracle.sysman.emSDK.util.mtrx.MetricUtil
							.getCompositeKeyGuid((String[]) keyValues[i]);
					keyValueLabels[i] = Arrays
							.deepToString((String[]) keyValues[i]);
					keyValues[i] = keyGuids[i];
				} else {
					keyGuids[i] = (String) keyValues[i];
					keyValueLabels[i] = (String) keyValues[i];
				}
			}
		}
	}

	private void extractTimeRange() {
		AllMetricUserPref up = MetricSettingsBean.getAllMetricUserPref();
		// Use prefspace to determine range
		TimePeriod tp = up.getTimePeriod();
		// With no time period preference, startTime and endTime keep the values left by reset().
		if (tp != null) {
			// Store the range so that pickQuery and retrieveTimeseriesData
			// use the same date range
			TimePeriod.Period period = tp.getPeriod();
			switch (period) {
			case CUSTOM:
				// Only a custom range sets customTimeRange, which later makes date formatting use
				// the target's time zone offset.
				startTime = new Timestamp(tp.getStartDate().getTime());
				endTime = new Timestamp(tp.getEndDate().getTime());
				customTimeRange = true;
				break;
			case REAL_TIME:
			case LAST_24_HOURS:
				startTime = getTimeStamp(24, TimeZone.getDefault().getID());
				endTime = getTimeStamp(0, TimeZone.getDefault().getID());
				break;
			case CUSTOM_LAST_N_HOURS:
				startTime = getTimeStamp(tp.getLastNHour(), TimeZone
						.getDefault().getID());
				endTime = getTimeStamp(0, TimeZone.getDefault().getID());
				break;
			case LAST_7_DAYS:
				startTime = getTimeStamp(24 * 7, TimeZone.getDefault().getID());
				endTime = getTimeStamp(0, TimeZone.getDefault().getID());
				break;
			case LAST_31_DAYS:
				startTime = getTimeStamp(24 * 31, TimeZone.getDefault().getID());
				endTime = getTimeStamp(0, TimeZone.getDefault().getID());
				break;
			}
		}
	}

	private boolean hasValidMetric(MetricMetaObject[] metricMeta) {
		if (metricMeta == null) {
			return false;
		}
		for (int i = 0; i < metricMeta.length; i++) {
			// One resolved metric is enough to continue; unresolved entries are skipped later, one
			// by one.
			if (metricMeta[i].getInitialized()) {
				return true;
			}
		}
		// all metric metadata are not initialized
		return false;
	}

	private void generateChartData(String[] targetNames, String[] targetTypes,
			String[] metricNames, String[] metricColumns, Object[] keyValues,
			MetricMetaObject[] metricMeta) throws SQLException {
		Map<String, Map<String, RAW>> componentDetails = MonitoringSettingsUtil
				.getComponentDetails(targetNames, targetTypes, metricNames,
						metricColumns, keyGuids, metricMeta);
		boolean useDisplayName = useTargetDisplayName(metricMeta);
		// m_keys is indexed like targetNames. Unresolved metrics leave a null key, and rows are
		// later found by this index.
		m_keys = new String[targetNames.length];
		m_resultSet = new MetricDataList();
		// Each row has five slots: entity GUID, metric GUID, key value, and the index twice. Rows
		// for unresolved metrics stay all null.
		Object[][] mtrx = new Object[targetNames.length][5];
		String targetTimeZone = null;
		for (int i = 0; i < targetNames.length; i++) {
			RAW entityGuid = null;
			RAW metricGuid = null;
			String metricLabel = null;

			String columnLabel = null;
			String key = null;
			if (metricMeta[i].getInitialized()) {
				entityGuid = metricMeta[i].getTargetGuid();
				// if target time zone is not set,use the first one we found
				if (targetTimeZone == null) {
					targetTimeZone = metricMeta[i].getTimezone();
				}
				if (targetTimeZone == null) {
					LOGGER.info("Cannot get time zone for " + targetNames[i]);
					// Ensure that there is a default time zone so
					// that we can process the data.
					targetTimeZone = TimeZone.getDefault().getID();
				}
				metricGuid = metricMeta[i].getMetricGuid();
				metricLabel = metricMeta[i].getMetricLabelNLSid();
				columnLabel = metricMeta[i].getColumnLabelNLSid();
				String transColLabel = TargetMetricUtil
						.getLocalizedDisplayLabel(targetTypes[i], "",
								columnLabel);
				// An empty localized label falls back to the raw column label from the metadata.
				if (transColLabel.length() == 0) {
					columnLabel = metricMeta[i].getColumnLabel();
				}
				String targetDisplayName = metricMeta[i].getTargetDisplayName();
				if (!useDisplayName || targetDisplayName == null
						|| targetDisplayName.length() == 0) {
					targetDisplayName = targetNames[i];
				}
				if (keyValues[i] instanceof String) {
					key = getKey(targetDisplayName, targetTypes[i],
							metricLabel, columnLabel, keyValueLabels[i]);
				} else if (keyValues[i] instanceof String[]) {
					// this case should never happen
					key = getKey(targetDisplayName, targetTypes[i],
							metricLabel, columnLabel, keyValueLabels[i]);
				} else {
					key = getKey(targetDisplayName, targetTypes[i],
							metricLabel, columnLabel, null);
				}
				m_keys[i] = key;

				String unitID = metricMeta[i].getUnitNLSid();
				if (unitID != null) {
					m_unitMap.put(key, unitID);
				}

				// store warning thresholds and warning operator
				Float warningThreshold = metricMeta[i].getWarningThreshold();
				m_warningThresholdMap.put(key, warningThreshold);
				m_warningThresholdOperatorMap.put(key, metricMeta[i]
						.getWarningOperator());

				// store critical thresholds and critical operator
				Float criticalThreshold = metricMeta[i].getCriticalThreshold();
				m_criticalThresholdMap.put(key, criticalThreshold);
				m_criticalThresholdOperatorMap.put(key, metricMeta[i]
						.getCriticalOperator());
				// After processKeyValues this cast is valid, because String[] entries were already
				// replaced by GUID strings.
				String keyValue = (String) keyValues[i];
				if (keyGuids != null && keyGuids[i] != null
						&& keyGuids[i].trim().length() > 0) {
					// The lookup key must match the format used by getComponentDetails:
					// name:type:metric:column:keyGuid.
					Map<String, RAW> componentDtls = componentDetails
							.get(targetNames[i] + ":" + targetTypes[i] + ":"
									+ metricNames[i] + ":" + metricColumns[i]
									+ ":" + keyGuids[i]);
					if (componentDtls != null) {
						entityGuid = componentDtls.get("entityGuid");
						metricGuid = componentDtls.get("componentMetricGuid");
						// For a component metric, the GUIDs come from the component details and
						// the key value is sent as a single space.
						keyValue = " ";
					}
				}
				// The index is passed to the query and comes back in column 1, so it can be mapped
				// to m_keys[i].
				mtrx[i] = new Object[] { entityGuid, metricGuid, keyValue, i, i };
			}
		}

		// Initialize the data list with the metric metadata and keys
		((MetricDataList) m_resultSet).init(metricMeta, keyValues, m_keys);

		// Rows are sent to the database only after the data list has been set up with the same
		// keys.
		retrieveTimeseriesData(mtrx, targetTimeZone);
	}

	private void retrieveTimeseriesData(Object[][] mtrx, String targetTimeZone)
			throws SQLException {
		Timestamp ts = null;;
		// extract the metric data, pick table or pick hourly:table
		OracleCallableStatement stmt = null;
		OracleResultSet result = null;
		try {
			// Execute Query
			String metricQuery = pickQuery(startTime);
			stmt = (OracleCallableStatement) getConnection().prepareCall(
					metricQuery);
			// The type name must match the database collection type expected by the query
			// function.
			ARRAY arr = JDBCUtil.getArray(getConnection(),
					"MGMT_METRIC_DETAILS_ARRAY", mtrx);
			int cntr = 1;
			stmt.setARRAY(cntr++, arr);
			// only a custom time range passes the target time zone
			DBDateConverter dc = customTimeRange ? new DBDateConverter(
					targetTimeZone) : new DBDateConverter();
			String startDt = dc.getDBCompatibleDateString(startTime);
			String endDt = dc.getDBCompatibleDateString(endTime);

			stmt.setString(cntr++, startDt);
			stmt.setString(cntr++, endDt);
			if (LOGGER.isFinestEnabled()) {
				ts = new Timestamp((new Date()).getTime());
				LOGGER
						.finest("Metric Chart Data Source Data init : before query execute "
								+ ts.toString());
			}
			result = (OracleResultSet) stmt.executeQuery();
			result.setFetchSize(150);
			if (LOGGER.isFinestEnabled()) {
				ts = new Timestamp((new Date()).getTime());
				LOGGER
						.finest("Metric Chart Data Source Data init : after query execute "
								+ ts.toString());
			}
			// to display min max, we need a time series for each min and a
			// timeseries for each max
			m_minMaxSeriesData = new ArrayList<MetricData>();

			// Process the data from the resultsetinto an array of data points.
			while (result.next()) {
				// Fill array
				String key = m_keys[Integer.parseInt(result.getString(1))];
				Timestamp timestamp = result.getTimestamp(2, null);
				Object valueO = result.getObject(3);
				double min = result.getDouble("min_value");
				double max = result.getDouble("max_value");
				// if noGaps is selected, do not add a graph point when the AVG
				// value is null
				if (valueO == null && noGaps) {
					continue;
				}
				Double value = null;
				if (valueO != null) {
					value = result.getDouble(3);
				}
				Date collectionTime = new Date(timestamp.getTime());
				collectionTime = NLSUtil.getConvertedTimestamp(collectionTime,
						UTC_TIMEZONE, targetTimeZone);
				MetricData dataPoint = new MetricData(key, collectionTime,
						value, true);
				m_resultSet.add(dataPoint);
				// Min and max are drawn only when they are positive. A zero or negative min or max
				// with an existing average adds no min/max point.
				if (min > 0) {
					dataPoint = new MetricData("MIN", collectionTime, min, true);
					m_minMaxSeriesData.add(dataPoint);
				} else if (max == 0 && valueO == null) {
					// when there is no value the returned min and max are 0,
					// however the AVG is not 0 but null so
					// draw a dot for min
					dataPoint = new MetricData("MIN", collectionTime, null,
							true);
					m_minMaxSeriesData.add(dataPoint);
					// draw a dot for max
					dataPoint = new MetricData("MAX", collectionTime, null,
							true);
					m_minMaxSeriesData.add(dataPoint);
				}
				if (max > 0) {
					dataPoint = new MetricData("MAX", collectionTime, max, true);
					m_minMaxSeriesData.add(dataPoint);
				}
			}
			if (LOGGER.isFinestEnabled()) {
				ts = new Timestamp((new Date()).getTime());
				LOGGER
						.finest("Metric Chart Data Source Data init : after fetch result set "
								+ ts.toString());
			}
			// sort the min max series data
			Collections.sort(m_minMaxSeriesData,
					DEFAULT_METRIC_DATA_COMPARATOR);
			if (LOGGER.isFinestEnabled()) {
				ts = new Timestamp((new Date()).getTime());
				LOGGER
						.finest("Metric Chart Data Source Data init :after sort "
								+ ts.toString());
			}
			if (m_resultSet != null && m_resultSet.size() > 0) {
				// Each key that has no points gets a single placeholder point valued 0 at the
				// current time. This happens only when at least one key returned data.
				List<MetricData> tempR = new ArrayList<MetricData>();
				for (int i = 0; i < m_keys.length; i++) {
					String key = m_keys[i];
					if (key == null) {
						continue;
					}
					boolean keyFound = false;
					int sz = m_resultSet.size();
					// Scans the whole list for each key, so the cost grows with keys times points.
					for (int j = 0; j < sz; j++) {
						MetricData dp = m_resultSet.get(j);
						if (key.equals(dp.getKey())) {
							keyFound = true;
							break;
						}
					}
					// Need to add a fake graph point so the data source
					// datastructure gets initialized.
					if (!keyFound) {
						tempR.add(new MetricData(key, new Date(), new Integer(
								0), true));
					}
				}
				// Add any remaining results.
				if (tempR.size() > 0) {
					m_resultSet.addAll(tempR);
				}
			}
			if (LOGGER.isFinestEnabled()) {
				ts = new Timestamp((new Date()).getTime());
				LOGGER
						.finest("Metric Chart Data Source Data init : after fetch result set, sort & cleanup "
								+ ts.toString());
			}
		} finally {
			JDBCUtil.close(result);
			JDBCUtil.close(stmt);
		}
	}
}
