/*
 * Loads the data behind baseline threshold charts for one target. initializeData reads the user's
 * permission, the active baseline setting, the adaptive threshold rows and the business time
 * setting, then turns each row into a BslineChartDataSource. getChartDSforMetrics attaches
 * per-slot statistics from getAdpMetricsStats and a 7-day list of anchor dates from getTimeList.
 * fillRawData then adds 7 days of raw points plus warning and critical series to the sources it is
 * given. The static helpers share one caller-owned connection and leave it open; initializeData
 * closes it after all of them have run.
 */
package oracle.sysman.core.metricsbsline.charts.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sysman.core.metricsbsline.charts.pagemodel.BslineChartsPageModel;
import oracle.sysman.core.metricsbsline.model.AdaptiveThrMetricRow;
import oracle.sysman.core.metricsbsline.model.AdaptiveThrModel;
import oracle.sysman.core.metricsbsline.model.BaselineSetting;
import oracle.sysman.core.metricsbsline.model.BusinessTimeSetting;
import oracle.sysman.core.metricsbsline.ui.BslineUtil;
import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.metrics.template.CompareSettingsUIBean;

public class BslineChartsModel extends EMObject {
	public static final String BEAN_NAME = "core_metricsbsline_model_charts";

	/**
	 * Log category used by getAdpMetricsStats and getTimeList to record repository errors before
	 * rethrowing them.
	 */
	private static final org.apache.log4j.Category m_log = org.apache.log4j.Category
			.getInstance("BASELINES_NG");
	/**
	 * Current time shifted into the business or target timezone; stays null until initializeData
	 * finds adaptive rows.
	 */
	private Date m_targetTimestamp = null;

	/**
	 * Three binds, as fillRawData sets them: the MGMT_METRIC_DETAILS_ARRAY of metrics, then the
	 * start and the end timestamp of the window.
	 */
	public final static String TABLE_TYPE_SERIES_QUERY_STRING = "   SELECT * FROM TABLE(em_baseline_ui.get_chartdata_raw( ?,?,?)) ";


	private static final String HISTORICAL_DATA_SERIES_QUERY_STRING = "SELECT /*+ cardinality(t 5)*/ t.target_guid,nvl(t.key_value , ' ') key_value,t.metric_guid ,v.DATASOURCE_GUID,OBS_TIME as timestamp,OBS_BZ_TIME as timestamp_sysdate ,OBS_VALUE as value FROM \n"
			+ " em_metbsln_raw v ,\n"
			+ " em_metbsln_datasource d,\n"
			+ " table(cast( ? as MGMT_METRIC_DETAILS_ARRAY)) t  \n"
			+ " WHERE v.DATASOURCE_GUID = d.DATASOURCE_GUID\n"
			+ "   AND d.target_guid=t.target_guid\n"
			+ "   AND d.METRIC_COLUMN_ID=t.SEVERITY_CODE\n"
			+ "   AND d.KEY_VALUE= nvl(t.key_value , ' ') \n"
			+ "   AND OBS_TIME >=(sysdate-?) "
			+ " order by OBS_TIME";

	/**
	 * Active baseline read by initializeData; its moving window and time group type drive the
	 * statistics and time-list queries.
	 */
	BaselineSetting m_currentSetting = null;
	/**
	 * Separate clone of m_currentSetting taken at load; it can be replaced through
	 * setSavedSetting.
	 */
	BaselineSetting m_savedSetting = null;
	/**
	 * After initializeData, holds at most five sources, each with raw data filled.
	 */
	List<BslineChartDataSource> m_dataSources = new ArrayList<BslineChartDataSource>();
	/**
	 * One source per adaptive row, in row order, each with stats and a time list but raw data only
	 * where fillRawData has run.
	 */
	List<BslineChartDataSource> m_allDataSources = new ArrayList<BslineChartDataSource>();

	public List<BslineChartDataSource> getAllDataSources() {
		return m_allDataSources;
	}

	/**
	 * Only set and read through its accessors; initializeData does not fill it.
	 */
	List<AdaptiveThrMetricRow> m_allAdaptiveMetrics = null;

	public void setAllAdaptiveMetrics(List<AdaptiveThrMetricRow> m_allAdaptiveMetrics) {
		this.m_allAdaptiveMetrics = m_allAdaptiveMetrics;
	}

	public List<AdaptiveThrMetricRow> getAllAdaptiveMetrics() {
		return m_allAdaptiveMetrics;
	}

	/**
	 * The setter stores the caller's list object itself, so later changes to that list show here.
	 */
	List<BslineChartDataSource> m_selectedForOperation = new ArrayList<BslineChartDataSource>();
	private BusinessTimeSetting m_businessTimeSetting = null;
	/**
	 * False until initializeData finds that the user lacks OPERATOR_TARGET on the target.
	 */
	private boolean m_readonlyMode = false;

	/**
	 * Loaded lazily by getPageModel and then reused.
	 */
	private BslineChartsPageModel m_bslineChartsPageModel;

	/**
	 * Reloads everything for the current target, fills the page model's chart choices and charts
	 * to render, and closes the connection at the end, so no further repository work can follow on
	 * it.
	 */
	public void initializeData() {
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		sc.getEMAuthzService();
		// The target GUID is needed because the permission check works on the GUID, not on the
		// target name and type.
		String destTargetGuid = CompareSettingsUIBean.getTargetGuid(
				getTargetName(), getTargetType(), getConnection());
		EMPermission sysP = new EMPermission(destTargetGuid,
				"OPERATOR_TARGET");
		// Reset before loading so a rerun with no adaptive rows leaves no stale charts and a null
		// timestamp.
		m_dataSources.clear();
		m_targetTimestamp = null;
		OraclePreparedStatement hist = null;
		ResultSet rs1 = null;
		System.currentTimeMillis();
		try {
			// A failed OPERATOR_TARGET check turns on read-only mode; a passed one turns it off.
			m_readonlyMode = !(EMAuthzService.checkEMPermission(getConnection(), sysP));
			new GregorianCalendar(this.getLocale());
			m_currentSetting = BslineUtil.getActiveBaseline(getConnection(),
					getTargetName(), getTargetType(), 1 /* weekday */);
			// The clone keeps the saved setting a separate object from the one the charts use.
			m_savedSetting = m_currentSetting.clone();
			List<AdaptiveThrMetricRow> rows = AdaptiveThrModel
					.getAdaptivSettings(getConnection(), getTargetName(),
							getTargetType(), 1 /* weekday */);
			m_businessTimeSetting = BusinessTimeSetting.getInstance(
					getConnection(), getTargetName(), getTargetType(), 1);

			// With no rows, only the settings and read-only flag are refreshed; the page model is
			// left as it was.
			if (rows != null) {
				String omstz = TimeZone.getDefault().getID();
				String targetTZ = m_businessTimeSetting
						.getBusinessTimezone();
				if (targetTZ == null) {
					// fall back to the target's own timezone
					targetTZ = BslineUtil.getTargetTimezone(getConnection(),
							getTargetName(), getTargetType());
				}
				m_targetTimestamp = NLSUtil.getConvertedTimestamp(
						new Date(), omstz, targetTZ);

				List<Map<String, String>> availableChartChoices = new ArrayList<Map<String, String>>();
				// Each choice maps the datasource id to "group: metric: key"; with group "Load",
				// metric "CPU" and a blank key the text is "Load: CPU: ", and with key "disk1" it
				// is "Load: CPU: disk1".
				for (AdaptiveThrMetricRow a : rows) {
					Map<String, String> m = new HashMap<String,String>();
					m.put("key", a.getDatasourceId());
					StringBuffer sb = new StringBuffer();
					sb.append(a.getGroupDisplayName()).append(": ");
					sb.append(a.getDisplayName()).append(": ");
					if (!"".equals(a.getKeyDisplayName().trim())) {
						sb.append(a.getKeyDisplayName());
					}
					m.put("text", sb.toString());
					availableChartChoices.add(m);
				}

				List<BslineChartDataSource> recDs = getChartDSforMetrics(
						getConnection(), rows, m_businessTimeSetting,
						getCurrentSetting(), getTargetName(), getTargetType());
				m_allDataSources.clear();
				// Cleared and refilled in place, so callers holding this list see the new sources.
				m_allDataSources.addAll(recDs);

				// raw data is filled for at most the first 5 charts
				List<BslineChartDataSource> selRows = new ArrayList<BslineChartDataSource>();
				List<String> selectedChartsToShow = new ArrayList<String>();
				for (BslineChartDataSource a : m_allDataSources) {
					if (selRows.size() >= 5) {
						break;
					}
					selRows.add(a);
					selectedChartsToShow.add(a.getChartInfo().getDatasourceId());
				}

				// The choice list is emptied and refilled rather than replaced, keeping the page
				// model's own list object.
				getPageModel().getAvailableChartChoices().clear();
				getPageModel().getAvailableChartChoices().addAll(availableChartChoices);
				// Charts to render are the datasource ids of the selected sources, in the same
				// order as m_allDataSources.
				getPageModel().setChartsToRender(selectedChartsToShow);

				// selRows holds the same objects as m_allDataSources, so the raw data filled here
				// also shows through getAllDataSources.
				fillRawData(getConnection(), selRows, m_businessTimeSetting,
						getCurrentSetting(), getTargetName(),
						getTargetType());
				m_dataSources.addAll(selRows);
			}

		} catch (SQLException sqle) {
			// Repository errors reach the UI as a localized REPOS_GENERIC_ERROR, with the SQL
			// message and cause attached.
			throw new EMSystemException(MessageType.ERROR,
					new LocalizedMessage(BaselineMsg.class.getName(),
							"REPOS_GENERIC_ERROR"),
					new LocalizedMessage(sqle.getMessage()), sqle);
		} finally {
			JDBCUtil.close(hist, rs1);
			// The static helpers leave the connection open, so it is closed only here, after the
			// last of them has run.
			JDBCUtil.close(getConnection());
		}
	}

	/**
	 * Creates one source per adaptive row, then attaches the fitness statistics and the anchor
	 * dates; raw data is left for fillRawData. Returns sources in the order of rows.
	 */
	public static List<BslineChartDataSource> getChartDSforMetrics(
			Connection conn, List<AdaptiveThrMetricRow> rows,
			BusinessTimeSetting businessTimeSetting,
			BaselineSetting currentSetting, String targetName,
			String targetType) throws SQLException {
		OraclePreparedStatement pstmt = null;
		ResultSet rs = null;

		List<AdaptiveThrMetricRow> stats = null;
		List<BslineChartDataSource> dataSources = new ArrayList<BslineChartDataSource>();
		// Keyed by datasource id; if two rows share an id, the list keeps both but only the later
		// one receives stats.
		Map<String, BslineChartDataSource> dataSourceMap = new HashMap<String, BslineChartDataSource>(
				10, 80F);
		try {
			String omstz = TimeZone.getDefault().getID();
			String targetTZ = businessTimeSetting.getBusinessTimezone();
			if (targetTZ == null) {
				// fall back to the target's own timezone
				targetTZ = BslineUtil.getTargetTimezone(conn, targetName,
						targetType);
			}
			// The same target-zone "now" is handed to every source built below.
			Date targetTimestamp = NLSUtil.getConvertedTimestamp(
					new Date(), omstz, targetTZ);

			for (int i = 0; i < rows.size(); i++) {
				AdaptiveThrMetricRow a = rows.get(i);
				BslineChartDataSource b = new BslineChartDataSource(a, businessTimeSetting, targetTimestamp);
				dataSources.add(b);
				dataSourceMap.put(a.getDatasourceId(), b);
			}
			// The moving window length in days is the interval the fitness test runs over.
			int days = currentSetting.getMovingWindowType()
					.getMovingInterval();
			
			// isForce is false here, passed as 0 to the fitness procedure.
			stats = getAdpMetricsStats(conn, rows, targetName, targetType,
					currentSetting.getTimeGroupType().getTimeGroupType(),
					days, false);
			// Anchor dates are always fetched for 7 days, the same span fillRawData uses for raw
			// points.
			List<DateIndex> timeList = getTimeList(conn, targetName, targetType,
					currentSetting.getTimeGroupType().getTimeGroupType(), 7);
			
			// Each stats row is a copy matched back to its source by datasource id; its 14 child
			// slots, null where no statistics came back, become that source's stats.
			for (AdaptiveThrMetricRow r : stats) {
				BslineChartDataSource ds = dataSourceMap.get(r.getDatasourceId());
				List<AdaptiveThrMetricRow> statsRows = new ArrayList<AdaptiveThrMetricRow>();
				statsRows.addAll(r.getChildrens());
				ds.setStats(statsRows);
				List<DateIndex> l = new ArrayList<DateIndex>();
				// Each source gets its own list, though the DateIndex objects in it are shared
				// among all sources.
				l.addAll(timeList);
				ds.setTimeList(l);
			}

		} catch (SQLException sqle) {
			throw new EMSystemException(MessageType.ERROR,
					new LocalizedMessage(BaselineMsg.class.getName(),
							"REPOS_GENERIC_ERROR"),
					new LocalizedMessage(sqle.getMessage()), sqle);
		} finally {
			JDBCUtil.close(pstmt, rs);
		}
		return dataSources;
	}

	/**
	 * Adds raw points for the last 7 days to each given source that has none yet, then builds
	 * warning and critical series for every given source.
	 */
	public static void fillRawData(Connection conn,
			List<BslineChartDataSource> rows,
			BusinessTimeSetting businessTimeSetting,
			BaselineSetting currentSetting, String targetName, String targetType)
			throws SQLException {
		OraclePreparedStatement pstmt = null;
		ResultSet rs = null;

		List<BslineChartDataSource> dataSources = new ArrayList<BslineChartDataSource>();
		Map<String, BslineChartDataSource> dataSourceMap = new HashMap<String, BslineChartDataSource>(
				10, 80F);
		try {
			String omstz = TimeZone.getDefault().getID();
			String targetTZ = businessTimeSetting.getBusinessTimezone();
			if (targetTZ == null) {
				// fall back to the target's own timezone
				targetTZ = BslineUtil.getTargetTimezone(conn, targetName,
						targetType);
			}
			Date targetTimestamp = NLSUtil.getConvertedTimestamp(
					new Date(), omstz, targetTZ);

			for (BslineChartDataSource b : rows) {
				// A skipped source still gets its warning and critical series, since that later
				// loop walks rows rather than dataSources.
				if ((b.getRawData() != null) && (b.getRawData().size() > 0)) {
					// already Filled
					continue;
				}
				AdaptiveThrMetricRow a = b.getChartInfo();
				// A source with no threshold type gets type "NULL" and blank levels, so no warning
				// or critical line is parsed for it below.
				if (a.getThrType() == null) {
					a.setThrType("NULL");
					a.setWarningLevel("");
					a.setCriticalLavel("");
					a.setNumOccurrences(1);
				}
				// The key ties result rows back to sources; it must be built from the same three
				// fields as the keys made from query rows.
				String key = BslineChartsModel.generatKey(a.getTargetGuid(),
						a.getMetricGuid(), a.getMetricKeyValue());

				dataSources.add(b);
				dataSourceMap.put(key, b);
			}

			// One matrix row per source needing data, in dataSources order: target GUID, metric
			// GUID, key value, metric id and a fixed "1". If every source is already filled, the
			// matrix is empty and the query still runs.
			Object[][] mtrx = new Object[dataSources.size()][5];
			for (int i = 0; i < dataSources.size(); i++) {
				BslineChartDataSource b = dataSources.get(i);
				AdaptiveThrMetricRow a = b.getChartInfo();

				mtrx[i][0] = a.getTargetGuid();
				mtrx[i][1] = a.getMetricGuid();
				mtrx[i][2] = a.getMetricKeyValue();
				mtrx[i][3] = a.getMetricId();
				mtrx[i][4] = "1";
			}

			ARRAY arr = JDBCUtil.getArray(conn, "MGMT_METRIC_DETAILS_ARRAY",
					mtrx);

			pstmt = (OraclePreparedStatement) conn.prepareCall(TABLE_TYPE_SERIES_QUERY_STRING);

			pstmt.setFetchSize(200);
			// Bind order matches the three placeholders: metric array, window start, window end.
			pstmt.setARRAY(1, arr);
			// The data window runs from 7 days back to now, both computed in the business
			// timezone, or the target's own when none is set.
			pstmt.setTimestamp(2, BslineUtil.getTimeStamp(7, targetTZ));
			pstmt.setTimestamp(3, BslineUtil.getTimeStamp(0, targetTZ));
			
			rs = pstmt.executeQuery();
			// Rows are fetched 200 per round trip.
			rs.setFetchSize(200);

			// Column positions are looked up once by name, not per row.
			int targetGuidIdx = rs.findColumn("target_guid");
			int metricGuidIdx = rs.findColumn("metric_guid");
			int keyValIdx = rs.findColumn("key_value");
			int timestampIdx = rs.findColumn("timestamp");
			int valueIdx = rs.findColumn("value");

			// Reading timestamps with this calendar treats stored times as being in the target
			// zone, which the chart points use.
			Calendar cl = new GregorianCalendar(
					TimeZone.getTimeZone(targetTZ),
					EMExecutionContext.getExecutionContext().getLocale());

			while (rs.next()) {
				Timestamp t = rs.getTimestamp(timestampIdx, cl);
				Date collectionTime = t;
				// getDouble returns 0 for SQL NULL, so a missing value becomes a 0.0 point.
				Double val = rs.getDouble(valueIdx);
				String tgtGuid = rs.getString(targetGuidIdx);
				String metGuid = rs.getString(metricGuidIdx);
				String keyVal = rs.getString(keyValIdx);

				ChartDataPoint cp = new ChartDataPoint(collectionTime, val,
						targetName, targetType);
				String key = BslineChartsModel.generatKey(tgtGuid, metGuid,
						keyVal);
				// A result row finds its source only when its GUIDs and key value text equal those
				// sent in the matrix.
				BslineChartDataSource b = dataSourceMap.get(key);
				b.addRawDataPoint(cp);
			}
			JDBCUtil.close(pstmt, rs);
			
			// Also get the warn crit lines populated
			for (BslineChartDataSource b : rows) {
				
				Double warn = null;
				Double crit = null;
				if ((b.getChartInfo().getWarningLevel() != null)
						&& !"".equals(b.getChartInfo().getWarningLevel().trim())) {
					// Level text must parse as a number once trimmed; otherwise
					// NumberFormatException is thrown, which the SQLException handler below does
					// not catch.
					warn = Double.parseDouble(b.getChartInfo().getWarningLevel().trim());
					// For SIGLVL thresholds a zero level means no line; "0" becomes null, while
					// "0.95" is kept.
					if ("SIGLVL".equals(b.getChartInfo().getThrType()) && (warn.doubleValue() == 0.0)) {
						warn = null;
					}
				}
				if ((b.getChartInfo().getCriticalLavel() != null)
						&& !"".equals(b.getChartInfo().getCriticalLavel().trim())) {
					crit = Double.parseDouble(b.getChartInfo().getCriticalLavel().trim());
					if ("SIGLVL".equals(b.getChartInfo().getThrType()) && (crit.doubleValue() == 0.0)) {
						crit = null;
					}
				}
				// Blank or zeroed levels are passed as null, and the series is anchored at the
				// target-zone "now" computed above.
				b.generateWarnCritSeries(b.getChartInfo().getThrType(), warn, crit, targetTimestamp);
			}

		} catch (SQLException sqle) {
			throw new EMSystemException(MessageType.ERROR,
					new LocalizedMessage(BaselineMsg.class.getName(),
							"REPOS_GENERIC_ERROR"),
					new LocalizedMessage(sqle.getMessage()), sqle);
		} finally {
			JDBCUtil.close(pstmt, rs);
		}
	}

	/**
	 * Joins the three parts with underscores; ("A", "B", null) gives "A_B_null", because string
	 * concatenation renders null as text.
	 */
	public static String generatKey(String tgtGuid, String metGuid,
			String keyVal) {
		return tgtGuid + "_" + metGuid + "_" + keyVal;
	}

	public List<BslineChartDataSource> getDataSources() {
		return m_dataSources;
	}

	public BaselineSetting getCurrentSetting() {

		return m_currentSetting;
	}

	/**
	 * Null before initializeData, or when it found no adaptive rows.
	 */
	public Date getTargetTimestamp() {
		return m_targetTimestamp;
	}

	public BaselineSetting getSavedSetting() {
		return m_savedSetting;
	}

	public void setSavedSetting(BaselineSetting m_savedSetting) {
		this.m_savedSetting = m_savedSetting;
	}

	public void setSelectedForOperation(
			List<BslineChartDataSource> m_selectedForOperation) {
		this.m_selectedForOperation = m_selectedForOperation;
	}

	public List<BslineChartDataSource> getSelectedForOperation() {
		return m_selectedForOperation;
	}

	public BusinessTimeSetting getBusinessTimeSetting() {
		return m_businessTimeSetting;
	}

	/**
	 * Reflects the OPERATOR_TARGET check made in initializeData.
	 */
	public boolean isReadonlyMode() {
		return m_readonlyMode;
	}

	/**
	 * Tests the fitness of the given metrics and returns copies whose 14
	 * children hold the statistics per subinterval slot.
	 */
	public static List<AdaptiveThrMetricRow> getAdpMetricsStats(
			final Connection conn, List<AdaptiveThrMetricRow> orderedData,
			String targetName, String targetType, String timeGroupTypeToTest,
			int movingInterval, boolean isForce) throws SQLException {
		OracleCallableStatement cstmt = null;
		ResultSet rs = null;

		// Null or empty input is returned unchanged, so null stays null, and no procedure call is
		// made.
		if ((orderedData == null) || (orderedData.size() == 0)) {
			return orderedData;
		}

		List<AdaptiveThrMetricRow> returnedMetrics = new ArrayList<AdaptiveThrMetricRow>();
		Map<String, AdaptiveThrMetricRow> objs = new HashMap<String, AdaptiveThrMetricRow>();
		// Each input is cloned and given exactly 14 null child slots; the returned list keeps the
		// input order, and objs finds each copy by datasource id.
		for (AdaptiveThrMetricRow r : orderedData) {
			AdaptiveThrMetricRow r1 = (AdaptiveThrMetricRow) r.clone();
			r1.getChildrens().clear();
			for (int i = 0; i <= 13; i++) {
				r1.getChildrens().add(null);
			}
			returnedMetrics.add(r1);
			objs.put(r1.getDatasourceId(), r1);
		}

		try {
			String sql = "BEGIN em_baseline_ui.test_metrics_fitness(?,?,?,?,?,?); END;";
			cstmt = (OracleCallableStatement)conn.prepareCall(sql);
			cstmt.setString(1, targetName);
			cstmt.setString(2, targetType);
			cstmt.setString(3, timeGroupTypeToTest);
			cstmt.setInt(4, movingInterval);
			// The force flag travels as 1 or 0.
			cstmt.setInt(5, (isForce ? 1 : 0));
			cstmt.registerOutParameter(6, oracle.jdbc.OracleTypes.CURSOR);

			cstmt.execute();
			// The cursor yields one row per datasource and subinterval code.
			rs = cstmt.getCursor(6);
			rs.setFetchSize(200);
			while (rs.next()) {
				AdaptiveThrMetricRow m;

				// getDouble gives 0 for SQL NULL, so missing statistics are stored as 0.
				String dsGuid = rs.getString("datasource_guid");
				String subInterval = rs.getString("subinterval");
				double sampleCount = rs.getDouble("sample_count");
				double average = rs.getDouble("average");
				double minimum = rs.getDouble("minimum");
				double maximum = rs.getDouble("maximum");
				double sdev = rs.getDouble("sdev");
				double percentile25 = rs.getDouble("pctile_25");
				double percentile50 = rs.getDouble("pctile_50");
				double percentile75 = rs.getDouble("pctile_75");
				double percentile90 = rs.getDouble("pctile_90");
				double percentile95 = rs.getDouble("pctile_95");
				double estSampleCount = rs.getDouble("est_sample_count");
				double estSlope = rs.getDouble("EST_SLOPE");
				double estIntercept = rs.getDouble("EST_INTERCEPT");
				double estFitQuality = rs.getDouble("EST_FIT_QUALITY");
				double estPercentile99 = rs.getDouble("est_pctile_99");

				double percentile96 = rs.getDouble("PCTILE_96");
				double percentile97 = rs.getDouble("pctile_97");
				double percentile98 = rs.getDouble("pctile_98");

				// metC is the returned copy that owns the 14 slots; m is a further clone that
				// carries this row's statistics.
				AdaptiveThrMetricRow metC = objs.get(dsGuid);
				m = (AdaptiveThrMetricRow) metC.clone();
				m.setSampleCount(sampleCount);
				m.setAverage(average);
				m.setMinimum(minimum);
				m.setMaximum(maximum);
				m.setSdev((sdev));

				m.setPercentile25((percentile25));
				m.setPercentile50((percentile50));
				m.setPercentile75((percentile75));
				m.setPercentile90((percentile90));
				m.setPercentile95((percentile95));

				m.setPercentile96((percentile96));
				m.setPercentile97((percentile97));
				m.setPercentile98((percentile98));
				m.setEstSampleCount(estSampleCount);
				m.setEstFitQuality((estFitQuality));
				m.setEstSlope((estSlope));
				m.setEstIntercept((estIntercept));
				m.setEstPercentile99((estPercentile99));
				// Emptied so that each statistics copy put into a slot carries no child slots of
				// its own.
				m.getChildrens().clear();
				// replace the child slots covered by this subinterval with copies of the stats
				switch (subInterval) {
				// Slot i stands for day index i / 2, with "DY" codes on even slots and "NT" codes
				// on odd ones; "XX" covers both, so "XX:XX" fills all 14 slots.
				case "XX:XX":
					for (int i = 0; i <= 13; i++) {
						// Inserting at i pushes the old slot to i + 1, and removing i + 1 drops
						// it, so the list stays at 14; with 14 nulls, add(5, x) then remove(6)
						// leaves x at slot 5.
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "DY:XX":
					// "DY:XX" fills the even slots 0, 2, …, 12.
					for (int i = 0; i <= 13; i += 2) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "XX:WD":
					// "XX:WD" fills slots 4 to 13, that is day indexes 2 to 6.
					for (int i = 4; i <= 13; i++) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "DY:WD":
					for (int i = 4; i <= 13; i += 2) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "XX:00":
					// A "XX:nn" code fills both slots of day nn; "XX:00" covers slots 0 and 1.
					for (int i = 0; i <= 1; i++) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "DY:00":
					metC.getChildrens().add(0, (AdaptiveThrMetricRow) m.clone());
					metC.getChildrens().remove(1);
					break;
				case "NT:XX":
					// "NT:XX" fills the odd slots 1, 3, …, 13.
					for (int i = 1; i <= 13; i += 2) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "XX:WE":
					// "XX:WE" fills slots 0 to 3, that is day indexes 0 and 1.
					for (int i = 0; i <= 3; i++) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "NT:WD":
					// "NT:WD" fills the odd slots of day indexes 2 to 6: 5, 7, 9, 11 and 13.
					for (int i = 5; i <= 13; i += 2) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "XX:01":
					for (int i = 2; i <= 3; i++) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "NT:00":
					metC.getChildrens().add(1, (AdaptiveThrMetricRow) m.clone());
					metC.getChildrens().remove(2);
					break;
				case "DY:WE":
					// "DY:WE" fills slots 0 and 2.
					for (int i = 0; i <= 3; i += 2) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "XX:02":
					for (int i = 4; i <= 5; i++) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "DY:01":
					metC.getChildrens().add(2, (AdaptiveThrMetricRow) m.clone());
					metC.getChildrens().remove(3);
					break;
				case "NT:WE":
					// "NT:WE" fills slots 1 and 3.
					for (int i = 1; i <= 3; i += 2) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "XX:03":
					for (int i = 6; i <= 7; i++) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "NT:01":
					// A single "DY:nn" or "NT:nn" code fills slot 2 × nn, plus one for "NT";
					// "NT:01" gives slot 3.
					for (int i = 3; i <= 3; i++) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "XX:04":
					for (int i = 8; i <= 9; i++) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "DY:02":
					for (int i = 4; i <= 4; i++) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "XX:05":
					for (int i = 10; i <= 11; i++) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "NT:02":
					for (int i = 5; i <= 5; i++) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "XX:06":
					for (int i = 12; i <= 13; i++) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "DY:03":
					for (int i = 6; i <= 6; i++) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "NT:03":
					for (int i = 7; i <= 7; i++) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "DY:04":
					for (int i = 8; i <= 8; i++) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "NT:04":
					for (int i = 9; i <= 9; i++) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "DY:05":
					for (int i = 10; i <= 10; i++) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "NT:05":
					for (int i = 11; i <= 11; i++) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "DY:06":
					for (int i = 12; i <= 12; i++) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				case "NT:06":
					for (int i = 13; i <= 13; i++) {
						metC.getChildrens().add(i, (AdaptiveThrMetricRow) m.clone());
						metC.getChildrens().remove(i + 1);
					}
					break;
				// An unknown code leaves every slot untouched; where codes overlap, the later
				// cursor row overwrites the earlier one's slots.
				default:
					break;
				}
			}
		} catch (SQLException sqle) {
			// Logged here and rethrown unchanged; getChartDSforMetrics wraps it as an
			// EMSystemException.
			m_log.error("Error testing baselines ", sqle);
			throw sqle;
		} finally {
			// The connection passed in is left open, so a caller can reuse it after this method
			// returns.
			JDBCUtil.close(cstmt, rs);
		}

		// Copies are returned, never the input rows; slots that no cursor row covered remain null.
		return returnedMetrics;
	}

	/**
	 * Returns one DateIndex per cursor row, in cursor order, for the given number of days and time
	 * group code.
	 */
	public static List<DateIndex> getTimeList(final Connection conn,
			String targetName, String targetType, String subInterval,
			int daysToFetch) throws SQLException{
		List<DateIndex> days = new ArrayList<DateIndex>();

	
		OracleCallableStatement cstmt = null;
		ResultSet rs = null;

		try {
			String sql = "BEGIN em_baseline_ui.get_date_for_chart_dp(?,?,?,?,?); END;";

			cstmt = (OracleCallableStatement)conn.prepareCall(sql);
			cstmt.setString(1, targetName);
			cstmt.setString(2, targetType);
			cstmt.setInt(3, daysToFetch);
			// subInterval is bound as the fourth argument even though it comes third in this
			// method's parameter list.
			cstmt.setString(4, subInterval);
			cstmt.registerOutParameter(5, oracle.jdbc.OracleTypes.CURSOR);

			cstmt.execute();
			rs = cstmt.getCursor(5);
			rs.setFetchSize(100);

			while (rs.next()) {
				// Cursor column 1 is the anchor timestamp and column 2 its index.
				Date d = rs.getTimestamp(1);
				int index = rs.getInt(2);
				DateIndex d1 = new DateIndex(d, index);
				days.add(d1);
			}

		} catch (SQLException sqle) {
			m_log.error("Error fetching anchor datepoints for adp charts ",
					sqle);
			throw sqle;
		} finally {
			// The connection passed in is left open. getChartDSforMetrics calls getAdpMetricsStats
			// and then this method on the same conn, and initializeData goes on to use it.
			JDBCUtil.close(cstmt, rs);
		}
		return days;
	}

	/**
	 * Pairs an anchor date with the index that came back with it from the repository.
	 */
	public static class DateIndex implements Cloneable {
		Date m_date;
		int m_chkIndex;

		public Date getDate() {
			return m_date;
		}

		public int getChkIndex() {
			return m_chkIndex;
		}

		public DateIndex(Date date, int index) {
			m_date = date;
			m_chkIndex = index;
		}

		@Override
		public Object clone() {
			// The clone copies the Date, so changing a clone's date leaves the original untouched.
			return new DateIndex((Date) m_date.clone(), m_chkIndex);
		}
	}

	/**
	 * Found once in view scope by name and then cached in the field for later calls.
	 */
	public BslineChartsPageModel getPageModel() {
		if (m_bslineChartsPageModel == null) {
			m_bslineChartsPageModel = (BslineChartsPageModel)EMObjectUtil.getEMObject("viewScope.core_metricsbsline_pagemodel_charts");
		}
		return m_bslineChartsPageModel;
	}
	
}
