/*
 * Builds the data behind a performance page for one target. It reads a per-target-type properties
 * file that lists charts, name-value metric sections and metric tables. Every metric column those
 * sections need is merged into one MetricBatchProvider query, and the returned rows are reshaped
 * into nested lists of maps with localized labels. Results are cached in fields; the time selector
 * listeners and reset() clear them so the next getter call queries again. initializeData() must
 * run before the section getters, because it loads the properties and section definitions they
 * read. Other getters supply availability history, the related host and server, JVM memory pools
 * and collectors, cluster members, most-requested servlets and AD4J metrics, each computed lazily
 * behind its own flag or null check.
 */
package oracle.sysman.emas.model.perf;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColumnDescriptor;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.corrChart.DefaultMetricSeriesLabelFormatter;
import oracle.sysman.emSDK.model.corrChart.SeriesLabelFormatter;
import oracle.sysman.emSDK.model.corrChart.StateAttributes;
import oracle.sysman.emSDK.model.corrChart.StateChange;
import oracle.sysman.emSDK.model.corrChart.StateDescriptor;
import oracle.sysman.emSDK.model.timeRange.TimeRangeEvent;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.model.timeSelector.TotalTimeRangeUpdateEvent;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emas.model.as.ClusterHomeModel;
import oracle.sysman.emas.model.mostRequested.MostRequestedData;
import oracle.sysman.emas.model.mostRequested.MostRequestedDataServer;
import oracle.sysman.emas.sdk.model.perf.Ad4jDataSource;
import oracle.sysman.emas.sdk.model.perf.Ad4jDataSourceFactory;
import oracle.sysman.emas.sdk.model.perf.Ad4jMetric;
import oracle.sysman.emas.sdk.rsc.EMASMsg;

import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

public class PerformanceModel extends EMASObject {
	private static Logger s_log = Logger
			.getLogger(PerformanceModel.class);

	// the name of this bean, which can be used in expressions
	public static final String BEAN_NAME = "viewScope.emas_model_perf_PerformanceModel";

	// first char of metric column name for sorting in ascending order
	public static final char SORT_ASCENDING_COL_PREFIX = '^';

	// first char of metric column name for sorting in descending order
	public static final char SORT_DESCENDING_COL_PREFIX = '*';

	/**
	 * SQL SELECT statement for querying availability information
	 */
	private static final String AVAILABILITY_QUERY = "select "
			+ "mgmt_global.adjust_tz(a.start_collection_timestamp,t.timezone_region,?), "
			+ "mgmt_global.adjust_tz(a.end_collection_timestamp,t.timezone_region,?), "
			+ "a.current_status from mgmt_availability a, mgmt_targets t where "
			+ "a.target_guid = t.target_guid and t.target_name = ? and "
			+ "t.target_type = ?";

	/**
	 * SQL SELECT statement for querying for related target information
	 */
	private static final String RELATED_TARGET_INFO_QUERY = " select t2.target_name,         t3.target_name,         t3.display_name    from mgmt_targets t1,         mgmt_targets t2,         (select a.source_me_guid as child_guid,                 t.target_name,                 t.display_name            from mgmt_targets t,                 gc_assoc_instances a           where a.dest_me_guid = t.target_guid             and a.assoc_type = 'deployed_on'             and t.target_type = 'weblogic_j2eeserver') t3   where t2.target_name(+) = t1.host_name     and t2.target_type(+) = 'host'     and t3.child_guid(+) = t1.target_guid     and t1.target_name = ?     and t1.target_type = ? ";

	/**
	 * SQL SELECT statement for querying composite key value
	 */
	private static final String COMPOSITE_KEY_QUERY = " select metric_key_value    from gc_metric_composite_keys   where key_part_1 = ?     and key_part_2 = ?     and key_part_3 = ?     and key_part_4 = ?     and key_part_5 = ?     and key_part_6 = ?     and key_part_7 = ? ";

	private List<String> m_multiKeys = null;

	public void setMultiKeys(List<String> multiKeys) {
		m_multiKeys = multiKeys;
	}

	public List<String> getMultiKeys() {
		return m_multiKeys;
	}

	/**
	 * When set, the map's "type" entry names a target component type. Metric queries then switch
	 * from plain target queries to target-component queries, both in setupMetricBatchProvider and
	 * in getTableValues.
	 */
	private Map<String, Object> m_targetComponents = null;

	public void setTargetComponents(Map<String, Object> targetComponents) {
		m_targetComponents = targetComponents;
	}

	public Map<String, Object> getTargetComponents() {
		return m_targetComponents;
	}

	/**
	 * Filled on the first getCharts call that finds a chart definition. reset() and the time
	 * selector listeners leave it in place.
	 */
	private List<Map<String, Object>> m_charts = null;
	/**
	 * Cached name-value sections. Null means getMetrics must rebuild them on its next call, which
	 * happens after a time selector change or reset().
	 */
	private volatile List<Map<String, List<Map<String, Object>>>> m_metrics = null;
	/**
	 * Once both this flag and m_getMetricsTablesWasCalled are true, getLabelMap returns m_labelMap
	 * as it stands instead of looking labels up again. reset() does not clear either flag.
	 */
	private boolean m_getMetricsWasCalled = false;
	private volatile List<Map<String, Object>> m_metricsTables = null;
	private boolean m_getMetricsTablesWasCalled = false;
	/**
	 * Stays null when the perfpage file could not be loaded. The chart, metric and table getters
	 * then return null.
	 */
	private Properties m_perfPageProps = null;
	private String m_pageId = null;
	/**
	 * Key values from the request, used by position. Only the leading run of non-empty values
	 * counts, so m_key3 is ignored when m_key2 is empty.
	 */
	private String m_key1 = null;
	private String m_key2 = null;
	private String m_key3 = null;
	private String m_key4 = null;
	private String m_key5 = null;
	private String m_keyValue = null;
	/**
	 * Guards getKeyValue so the key value, including any repository lookup, is computed only once.
	 * reset() does not clear it.
	 */
	private boolean m_gotKeyValue = false;
	private String m_unavailableMsg;
	private String m_pageTitle;
	/**
	 * Accumulates localized column labels across calls, keyed by getLabelMapKey(metric, column).
	 */
	private Map<String, String> m_labelMap = new HashMap<String, String>();
	private TargetMetadata m_metadata = null;
	/**
	 * One provider serves both getMetrics and getMetricsTables. Whichever runs first builds it and
	 * queries it with the columns of both kinds of section.
	 */
	private MetricBatchProvider m_mbp;
	private MostRequestedData m_mostRequestedData;
	private List<String> m_nameValueSectionDefList;
	private List<String> m_tableSectionDefList;
	private String m_defaultSectionHeader;
	/**
	 * When true, the next getStateChanges call queries the availability history again instead of
	 * returning m_stateChanges.
	 */
	private boolean m_updateAvailability;
	/**
	 * Starts true so the first AD4J getter fetches. fetchAd4jMetrics clears it, and a view range
	 * change or reset() sets it again.
	 */
	private boolean m_updateAd4jMetrics = true;
	private SortableModel m_mostRequestedServlets;
	private List<StateChange> m_stateChanges;
	private StateAttributes m_stateAttrs;
	private StateDescriptor m_unknownState;
	private StateDescriptor[] m_stateDescriptors;
	/**
	 * Set by queryRelatedTargetInfo before it queries, so the host and server lookup runs at most
	 * once until reset().
	 */
	private boolean m_queriedRelatedTargetInfo;
	private String m_hostName;
	private String m_serverName;
	private String m_serverDisplayName;
	private DefaultMetricSeriesLabelFormatter m_hostSeriesLabelFormatter;
	private DefaultMetricSeriesLabelFormatter m_serverSeriesLabelFormatter;
	private Ad4jDataSource m_ad4jDataSource;
	private List<Ad4jMetric> m_ad4jMetrics;

	/**
	 * Compared against the "type.value" column of the memory pool rows to sort pool names into the
	 * heap and non-heap lists.
	 */
	private static final String HEAP_MEMORY_POOL_TYPE = "Heap memory";
	private static final String NON_HEAP_MEMORY_POOL_TYPE = "Non-heap memory";
	/**
	 * These two flags guard queryJVMInfo and findServerInfo. Those methods create their lists only
	 * on the first call after construction or reset().
	 */
	private boolean m_queriedJVMInfo;
	private boolean m_foundServerInfo;
	private List<String> m_nonHeapMemoryPools;
	private List<String> m_heapMemoryPools;
	private List<String> m_garbageCollectors;
	private List<String> m_serversInCluster;

	/**
	 * Used to build the EL expressions that the time selector calls back into, so the registered
	 * expressions resolve to this bean.
	 */
	protected String getBeanName() {
		return BEAN_NAME;
	}

	/**
	 * This is called once the model data has been initialized.
	 */
	@Override
	public void initializeData() {

		// Registers for time selector events, loads page strings, then loads the perfpage
		// properties and the section definitions that the chart, metric and table getters depend
		// on. In repositoryless mode only the total range update listener is registered, so a
		// change of the viewed range alone does not clear cached metrics there.
		if (EMServletUtil.isEMRepositoryless()) {
			// register as a listener for update events generated when the
			// end time for the time selector has been updated
			String updateListenerExpr = "#{" + getBeanName()
					+ ".timeSelectorUpdateRepoless}";
			TimeSelectorModel.getInstance().getTotalTimeRange()
					.addUpdateListener(updateListenerExpr);
		} else {
			// register this object as a TimeRangeListener to receive events
			// from the time selector
			String changeListenerExpr = "#{" + getBeanName()
					+ ".timeSelectorChangeRepos}";
			// The change listener drops all cached time-dependent data whenever the viewed range
			// moves.
			TimeSelectorModel.getInstance().getViewTimeRange()
					.addTimeRangeListener(changeListenerExpr);
			// register as a listener for update events generated when the
			// end time for the time selector has been updated
			String updateListenerExpr = "#{" + getBeanName()
					+ ".timeSelectorUpdateRepos}";
			// In repository mode the end-time update listener only flags the availability history
			// for a requery.
			TimeSelectorModel.getInstance().getTotalTimeRange()
					.addUpdateListener(updateListenerExpr);
		}

		// get text strings for the page
		ResourceBundle bundle = ResourceBundle.getBundle(EMASMsg.class.getName(),
				getLocale());
		// ResourceBundle.getString throws MissingResourceException when a key is absent, so these
		// three keys must exist in the bundle.
		m_unavailableMsg = bundle.getString("UNAVAILABLE");
		m_pageTitle = bundle.getString("PERFORMANCE");
		m_defaultSectionHeader = bundle.getString("PERFORMANCE_ADDL_METRICS");

		// load the perfpage properties file if it exists
		ConfigManager mgr = ConfigManager.getInstance();
		String perfpageConfigFile = getPerfPageConfigFile();
		try {
			// Any failure, including a missing file, is only logged at fine level and leaves
			// m_perfPageProps null. The chart, metric and table getters then return null.
			m_perfPageProps = mgr.processPropertiesVirtPath(perfpageConfigFile, null, null);
		} catch (Exception e) {
			if (s_log.isFineEnabled()) {
				s_log.fine("Performance page configuration file: " + perfpageConfigFile
						+ " was not found", e);
			}
		}

		// Section definitions are read as numbered keys, first "metrics1", "metrics2" and so on,
		// then "metricsTable1" and so on. When the file is missing, both lists stay null and
		// getHasNameValueSections and getHasTableSections report false.
		if (m_perfPageProps != null) {
			// get page title
			String key = "titleMsgId";
			// A page id selects page-specific keys. For example, page id "jvm" reads
			// "titleMsgId.jvm" instead of "titleMsgId".
			if (!SDKUtil.isEmpty(m_pageId)) {
				key += "." + m_pageId;
			}

			String pageTitleDef = m_perfPageProps.getProperty(key);
			if (!SDKUtil.isEmpty(pageTitleDef)) {
				// The property holds "<bundle>.<message-id>". When it can't be resolved, the
				// localized default title stays.
				String pageTitle = getSectionHeader(pageTitleDef);
				if (!SDKUtil.isEmpty(pageTitle)) {
					m_pageTitle = pageTitle;
				}
			}

			// get section definitions for name-value metrics and table metrics
			m_nameValueSectionDefList = getMetricSectionDefinitions("metrics");
			m_tableSectionDefList = getMetricSectionDefinitions("metricsTable");
		}

		if (s_log.isFinestEnabled()) {
			s_log.finest("PerformanceModel initialized");
		}
	}

	/**
	 * This is called when the total time range of the time selector has been
	 * updated.
	 * 
	 * @param event the update event
	 *            <p>
	 *            Unless this is the initial update, this method clears the cached
	 *            data of all content types that rely on time-dependent data.
	 *            </p>
	 */
	public void timeSelectorUpdateRepoless(TotalTimeRangeUpdateEvent event) {
		// Unlike timeSelectorChangeRepos, this does not set m_updateAd4jMetrics, so AD4J metrics
		// are not refetched on a repositoryless range update.
		if (!event.isInitialUpdate()) {
			m_metrics = null;
			m_metricsTables = null;
			m_mbp = null;
			m_mostRequestedServlets = null;
		}
	}

	/**
	 * Reached through the EL expression registered in repository mode whenever the viewed range
	 * changes. It drops every cached piece of time-dependent data, so the next page getters query
	 * again for the new range.
	 */
	public void timeSelectorChangeRepos(TimeRangeEvent event) {
		m_metrics = null;
		m_metricsTables = null;
		m_mbp = null;
		m_mostRequestedServlets = null;
		m_updateAd4jMetrics = true;
	}

	public void timeSelectorUpdateRepos(TotalTimeRangeUpdateEvent event) {
		// Only the availability history is refreshed on end-time updates in repository mode. The
		// metric caches stay until the viewed range itself changes.
		if (!event.isInitialUpdate()) {
			m_updateAvailability = true;
		}
	}

	/**
	 * Return the name of the configuration file used for the performance page
	 * 
	 * @return the name of the configuration file
	 * 
	 */
	public String getPerfPageConfigFile() {
		ConfigManager mgr = ConfigManager.getInstance();
		String intgDir = mgr.getVirtualDirectory();
		// No separator is inserted before "perfpage/". For example, a virtual directory "/cfg/"
		// and target type "host" give "/cfg/perfpage/host_perfpage.properties".
		return intgDir + "perfpage/" + getTargetType() + "_perfpage.properties";
	}

	public void reset() {
		// Clears every query cache and guard flag so each getter queries again. The charts, key
		// value, label map and its two guard flags, metadata, state descriptors, series label
		// formatters and AD4J data source are kept.
		m_metrics = null;
		m_metricsTables = null;
		m_mbp = null;
		m_mostRequestedServlets = null;
		m_updateAvailability = true;
		m_updateAd4jMetrics = true;
		m_queriedRelatedTargetInfo = false;
		m_queriedJVMInfo = false;
		m_foundServerInfo = false;
	}

	public void setPageId(String pageId) {
		m_pageId = pageId;
	}

	public String getPageId() {
		return m_pageId;
	}

	public void setKey1(String key1) {
		m_key1 = key1;
	}

	public String getKey1() {
		return m_key1;
	}

	public void setKey2(String key2) {
		m_key2 = key2;
	}

	public String getKey2() {
		return m_key2;
	}

	public void setKey3(String key3) {
		m_key3 = key3;
	}

	public String getKey3() {
		return m_key3;
	}

	public void setKey4(String key4) {
		m_key4 = key4;
	}

	public String getKey4() {
		return m_key4;
	}

	public void setKey5(String key5) {
		m_key5 = key5;
	}

	public String getKey5() {
		return m_key5;
	}

	private void logNoDefFoundForKey(String key) {
		// The message always names the WEB-INF/config path, even though the file is resolved by
		// getPerfPageConfigFile.
		s_log.info("No definition was found in WEB-INF/config/perfpage/"
				+ getTargetType() + "_perfpage.properties for: " + key);
	}

	/**
	 * Merges every metric column named by all name-value and table sections into one map per
	 * metric and registers one MetricQueryInput per metric. It then runs a single query, so
	 * getMetrics and getMetricsTables read rows from one provider. Returns null when no provider
	 * can be obtained; both getters then produce sections without values.
	 */
	private MetricBatchProvider setupMetricBatchProvider() {
		MetricBatchProvider mbp = null;
		try {
			mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.TIME_SELECTOR);
		} catch (Exception e) {
			s_log.severe("Failed to get metric batch provider", e);
		}
		if (mbp == null) {
			return null;
		}

		// Both definition lists are non-null here, because callers only run this when
		// initializeData loaded the properties, and getMetricSectionDefinitions always returns a
		// list.
		Map<String, Map<String, Set<String>>> allSectionMap = new HashMap<String, Map<String, Set<String>>>();
		// keyValues is filled once, from the first metric that declares key columns, and is then
		// applied by position to every keyed metric.
		String[] keyValues = null;

		// A name-value definition looks like "<bundle>.<msg>/metric-column[-key...],...". The
		// header part before the first '/' is dropped here, so "B.HDR/cpu-util,mem-used" leaves
		// "cpu-util,mem-used".
		for (String metricSectionDef : m_nameValueSectionDefList) {
			int slashPos = metricSectionDef.indexOf('/');
			if (slashPos >= 0) {
				metricSectionDef = metricSectionDef.substring(slashPos + 1);
			}

			String[] metricDefs = metricSectionDef.split(",");

			// get metrics for this section
			// the returned map is keyed on metric name, the value is a map
			// with 2 entries:
			// keyed on "cols", the value is a list of metric columns
			// keyed on "keys", the value is a list of metric key names
			Map<String, Map<String, List<String>>> sectionMetrics = getNameValueSectionMetrics(metricDefs);

			Iterator<Map.Entry<String, Map<String, List<String>>>> iter = sectionMetrics
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, Map<String, List<String>>> entry = iter.next();
				String metricName = entry.getKey();

				// get the metric map that holds the metric columns
				// along with the key column names
				Map<String, List<String>> sectionMetricMap = entry.getValue();

				// Sections naming the same metric are merged, and their columns accumulate as a
				// union.
				Map<String, Set<String>> nameValueMap = allSectionMap.get(metricName);
				if (nameValueMap == null) {
					nameValueMap = new HashMap<String, Set<String>>();
					allSectionMap.put(metricName, nameValueMap);
				}

				Set<String> nvCols = nameValueMap.get("cols");
				if (nvCols == null) {
					nvCols = new HashSet<String>();
					nameValueMap.put("cols", nvCols);
				}

				List<String> sectionNvCols = sectionMetricMap.get("cols");
				nvCols.addAll(sectionNvCols);

				// getNameValueSectionMetrics always puts a "keys" list, possibly empty, so this
				// size check never sees null.
				List<String> sectionNvKeys = sectionMetricMap.get("keys");
				if (sectionNvKeys.size() > 0) {
					// it's okay for this to be null
					Set<String> nvKeys = nameValueMap.get("keys");
					if (nvKeys == null) {
						nvKeys = new LinkedHashSet<String>();
						nameValueMap.put("keys", nvKeys);
						nvKeys.addAll(sectionNvKeys);
						// Example: key names [Name, Type] with m_key1 "a", m_key2 "b" and m_key3
						// "c" give numKeys 2, capped at two names, and keyValues [a, b]. With
						// m_key2 empty, the result would be [a].
						if (keyValues == null) {
							List<String> keyValueList = Arrays.asList(new String[] { m_key1,
									m_key2, m_key3, m_key4, m_key5 });
							String[] keyNames = sectionNvKeys.toArray(new String[0]);
							int numKeys = getNumKeys(keyNames, keyValueList);
							keyValues = keyValueList.subList(0, numKeys).toArray(
									new String[0]);
						}
					}
				}
			}
		}

		// A table definition looks like "<bundle>.<msg>/metric[-key...],col,^col,*col". The first
		// comma-separated item is the metric with its optional key columns.
		for (String metricSectionDef : m_tableSectionDefList) {
			int slashPos = metricSectionDef.indexOf('/');
			if (slashPos >= 0) {
				metricSectionDef = metricSectionDef.substring(slashPos + 1);
			}
			int commaPos = metricSectionDef.indexOf(',');
			// commaPos -1 means there are no columns, and 0 means the metric name is empty. Both
			// definitions are skipped.
			if (commaPos < 1) {
				// no metric name found
				continue;
			}
			String metricName = metricSectionDef.substring(0, commaPos);
			int hyphenPos = metricName.indexOf('-');
			Set<String> keyCols = null;
			// For example, "servlet-app-name" becomes metric "servlet" with key columns [app,
			// name]. A hyphen at position 0 is not treated as a key separator.
			if (hyphenPos > 0) {
				String[] keyColArr = metricName.substring(hyphenPos + 1).split("-");
				keyCols = new LinkedHashSet<String>(Arrays.asList(keyColArr));
				metricName = metricName.substring(0, hyphenPos);
			}

			Map<String, Set<String>> tableMap = allSectionMap.get(metricName);
			if (tableMap == null) {
				tableMap = new HashMap<String, Set<String>>();
				allSectionMap.put(metricName, tableMap);
			}

			Set<String> tblCols = tableMap.get("cols");
			if (tblCols == null) {
				tblCols = new HashSet<String>();
				tableMap.put("cols", tblCols);
			}

			if (keyCols != null) {
				Set<String> tblKeys = tableMap.get("keys");
				if (tblKeys == null) {
					tblKeys = new LinkedHashSet<String>();
					tableMap.put("keys", tblKeys);
					tblKeys.addAll(keyCols);
					if (keyValues == null) {
						List<String> keyValueList = Arrays.asList(new String[] { m_key1,
								m_key2, m_key3, m_key4, m_key5 });
						String[] keyNames = keyCols.toArray(new String[0]);
						int numKeys = getNumKeys(keyNames, keyValueList);
						keyValues = keyValueList.subList(0, numKeys).toArray(new String[0]);
					}
				}
			}

			// now collect the metric columns for this table
			metricSectionDef = metricSectionDef.substring(commaPos + 1);
			String[] metricDefs = metricSectionDef.split(",");
			for (String col : metricDefs) {
				// The query needs the bare column name. getTableValues reads the sort prefix again
				// from the definition, which getMetricsTables splits afresh.
				if (col.indexOf(SORT_ASCENDING_COL_PREFIX) == 0
						|| col.indexOf(SORT_DESCENDING_COL_PREFIX) == 0) {
					// if first char is a sorting char, remove it
					col = col.substring(1);
				}

				tblCols.add(col);
			}
		}

		// now add all of the metrics that we need to get
		boolean doQuery = false;

		// allSectionMap contains a map for all the metrics listed in the
		// perfpage properties file for this target type. The map is
		// keyed on the metric name, and the value is also a map which
		// has two entries:
		// keyed on "cols" and the value is a set of metric column names
		// keyed on "keys" and the value is a set of the metric key column names
		Iterator<Map.Entry<String, Map<String, Set<String>>>> iter = allSectionMap
				.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, Map<String, Set<String>>> entry = iter.next();
			String metricName = entry.getKey();
			Map<String, Set<String>> metricMap = entry.getValue();
			// Both loops above create "cols" for every metric they add, so colNames is never null
			// here.
			Set<String> colNames = metricMap.get("cols");

			Set<String> keyNameSet = metricMap.get("keys");

			LinkedHashMap<String, String> mqiKeyInfo = null;
			// A LinkedHashMap keeps the key names in declaration order, which is the order key
			// values are matched to.
			if ((keyNameSet != null) && (keyNameSet.size() > 0)) {
				mqiKeyInfo = new LinkedHashMap<String, String>();
				int keyNum = 0;
				Iterator<String> keyNameIter = keyNameSet.iterator();
				while (keyNameIter.hasNext()) {
					String keyName = keyNameIter.next();
					// key values are assigned in the order of keys in keyNameSet,
					// so some may not have values since they weren't specified
					// on the incoming request. So the key name is added to the
					// map, but its value will be left null.
					String keyVal = ((keyValues != null) && (keyValues.length > keyNum)) ? keyValues[keyNum++]
							: null;
					mqiKeyInfo.put(keyName, keyVal);
					// Key columns travel as key info, not as value columns, so each is removed
					// from the requested columns. For example, keys [app, name] with keyValues [x]
					// give {app=x, name=null}.
					colNames.remove(keyName);
				}
			}

			MetricQueryInput mqi = new MetricQueryInput(metricName, colNames, mqiKeyInfo);
			// With target components set, every metric is queried for the component type with a
			// null component name under this target.
			if (m_targetComponents != null) {
				// add target component info
				String targetComponentType = (String) m_targetComponents.get("type");
				mqi.addTargetComponent(null, targetComponentType, getTargetName(),
						getTargetType());
			}
			mbp.addMetricParams(mqi);
			doQuery = true;
		}

		// doQuery stays false when no section names a metric. The provider is then returned
		// without being queried.
		if (doQuery) {
			// query the values with double precision
			mbp.setDoublePrecision(true);
			try {
				// Plain targets are queried by name and type in one batched query. Inputs with
				// target components use the component query instead.
				if (m_targetComponents == null) {
					mbp.setTargetName(getTargetName());
					mbp.setTargetType(getTargetType());
					mbp.queryMultiMetricsOneQuery();
				} else {
					mbp.queryTgtCompMetrics();
				}
			} catch (Exception e) {
				// The failure is only logged. The provider is still returned and cached by the
				// caller, so later row lookups run against it.
				s_log.severe("Failed to query metrics", e);
			}
		}

		return mbp;
	}

	/**
	 * metrics and metricColumns are parallel lists, and entry i of each forms one graphed series.
	 * Empty keys are left out of the map, and isMultiKey appears only when true, so a missing
	 * entry means no key or false.
	 */
	private void addChart(String chartType, String targetType, String target,
			List<String> metrics, List<String> metricColumns, boolean isMultiKey) {
		if (m_charts == null) {
			m_charts = new ArrayList<Map<String, Object>>();
		}

		// hold the chart info in a map:
		// chartType - type of chart
		// targetType - type of target
		// target - target name
		// key1 - key to identify the target (can be null)
		// key2 - second key to identify the target (can be null)
		// key3 - third key to identify the target (can be null)
		// key4 - fourth key to identify the target (can be null)
		// key5 - fifth key to identify the target (can be null)
		// metrics - a list of metric maps:
		// where each map has name and column keys
		// name - the name of the metric
		// column - the column in the metric to be graphed
		// isMultiKey - false for non-multi key charts, true otherwise
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("chartType", chartType);
		map.put("targetType", targetType);
		map.put("target", target);
		if (!SDKUtil.isEmpty(m_key1)) {
			map.put("key1", m_key1);
		}
		if (!SDKUtil.isEmpty(m_key2)) {
			map.put("key2", m_key2);
		}
		if (!SDKUtil.isEmpty(m_key3)) {
			map.put("key3", m_key3);
		}
		if (!SDKUtil.isEmpty(m_key4)) {
			map.put("key4", m_key4);
		}
		if (!SDKUtil.isEmpty(m_key5)) {
			map.put("key5", m_key5);
		}

		List<Map<String, String>> metricsList = new ArrayList<Map<String, String>>();
		// metricColumns.get(i) requires metricColumns to be at least as long as metrics. getCharts
		// adds to both lists together.
		for (int i = 0; i < metrics.size(); ++i) {
			Map<String, String> metricMap = new HashMap<String, String>();
			metricMap.put("name", metrics.get(i));
			metricMap.put("column", metricColumns.get(i));
			metricsList.add(metricMap);
		}

		map.put("metrics", metricsList);

		if (isMultiKey) {
			map.put("isMultiKey", Boolean.TRUE);
		}

		m_charts.add(map);
	}

	/**
	 * Parses "charts" (or "charts.<pageId>") as comma-separated definitions of the form
	 * "[*]metric-column+metric-column/chartType". For example, "*cpu-util+cpu-load/line" yields a
	 * multi-key chart of type "line" with two series of metric "cpu". The list is built once; when
	 * there are no properties or no definition, m_charts stays null and each call tries again.
	 */
	public List<Map<String, Object>> getCharts() {

		if (m_charts == null) {
			if (m_perfPageProps != null) {
				String key = "charts";
				if (!SDKUtil.isEmpty(m_pageId)) {
					key += "." + m_pageId;
				}
				String val = m_perfPageProps.getProperty(key);
				if (!SDKUtil.isEmpty(val)) {
					String[] chartDefs = val.split(",");
					for (String chartDef : chartDefs) {
						boolean isMultiKey = false;
						// A leading '*' marks a multi-key chart and is removed before parsing.
						if (chartDef.startsWith("*")) {
							isMultiKey = true;
							chartDef = chartDef.substring(1);
						}

						List<String> metricNames = new ArrayList<String>();
						List<String> metricColumns = new ArrayList<String>();
						String chartType = null;

						String[] chartRow = chartDef.split("/");
						String[] metricDefs = chartRow[0].split("\\+");
						for (String metricDef : metricDefs) {
							String[] tmp = metricDef.split("-");
							// Only pieces with exactly one hyphen are kept. "cpu-util" counts, but
							// "cpu-util-x" and "cpu" are dropped from the chart.
							if (tmp.length == 2) {
								metricNames.add(tmp[0]);
								metricColumns.add(tmp[1]);
							}
						}

						// Without a "/type" part, chartType stays null.
						if (chartRow.length > 1) {
							chartType = chartRow[1];
						}

						addChart(chartType, getTargetType(), getTargetName(), metricNames,
								metricColumns, isMultiKey);
					}
				} else {
					logNoDefFoundForKey(key);
				}
			}
		}

		return m_charts;
	}

	/**
	 * Unchecked cast of the "metrics" entry that getMetrics stores as a list of metric maps.
	 */
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> getMetricsList(Map<String, Object> sectionMap) {
		List<Map<String, Object>> metricsList = (List<Map<String, Object>>) sectionMap
				.get("metrics");
		return metricsList;
	}

	/**
	 * Unchecked cast of the "colHeaders" entry that getMetricsTables stores as a list of header
	 * maps.
	 */
	@SuppressWarnings("unchecked")
	public List<Map<String, String>> getColHeaderList(Map<String, Object> tableMap) {
		List<Map<String, String>> colHeaderList = (List<Map<String, String>>) tableMap
				.get("colHeaders");
		return colHeaderList;
	}

	/**
	 * Joins metric and column with a newline, so ("cpu", "util") gives "cpu\nutil". getLabelMap
	 * stores labels under this key, and both label setters look them up by it.
	 */
	private String getLabelMapKey(String metricName, String metricColumn) {
		return metricName + '\n' + metricColumn;
	}

	/**
	 * Used for table column keys and header names. For example, "heap.used" becomes "heap$used",
	 * and restorePeriods turns it back.
	 */
	private String replacePeriods(String colName) {
		return colName.replace('.', '$');
	}

	private String restorePeriods(String colName) {
		return colName.replace('$', '.');
	}

	/**
	 * Looks up a localized display label for every metric and column in metricColumns and adds it
	 * to m_labelMap. Labels come from the newest target metadata in repositoryless mode, or
	 * otherwise from one gc_metric_columns query. forTableColumnHeaders means the columns arrive
	 * in '$' form: they are matched in '.' form but stored under the '$' form, so table lookups
	 * find them.
	 */
	private Map<String, String> getLabelMap(Map<String, List<String>> metricColumns,
			boolean forTableColumnHeaders) {
		// After getMetrics and getMetricsTables have both run once, the map is returned without
		// any lookup, even for columns not yet in it. The label setters then fall back to column
		// names.
		if ((m_getMetricsWasCalled) && (m_getMetricsTablesWasCalled)) {
			return m_labelMap;
		}

		Map<String, String> labelMap = m_labelMap;
		String targetType = getTargetType();

		// Query the repository for label information.
		// For repositoryless, get the information from the metadata.

		if (EMServletUtil.isEMRepositoryless()) {
			// Metadata is fetched once per instance and reused by later calls.
			if (m_metadata == null) {
				m_metadata = TargetManager.getInstance().getNewestTargetMetadata(
						targetType);
			}

			if (m_metadata != null) {
				Iterator<String> iter = metricColumns.keySet().iterator();
				while (iter.hasNext()) {
					String metricName = iter.next();
					// The metadata is keyed by the metric name without its prefix, while the label
					// key keeps the name as passed in.
					String strippedMetricName = MetricUtil.removeMetricNamePrefix(metricName);
					Metric metric = m_metadata.getMetric(strippedMetricName);
					if (metric == null) {
						continue;
					}

					Vector<ColumnDescriptor> columns = metric.getColDescsVector();
					if ((columns == null) || (columns.size() == 0)) {
						continue;
					}

					List<String> colList = metricColumns.get(metricName);
					Iterator<String> colIter = colList.iterator();
					while (colIter.hasNext()) {
						String metricCol = colIter.next();
						// Descriptors carry '.' names, so header columns in '$' form are restored
						// for matching. The label is still stored under the '$' form held in
						// metricCol.
						String cName = forTableColumnHeaders ? restorePeriods(metricCol)
								: metricCol;
						Iterator<ColumnDescriptor> iter2 = columns.iterator();
						ColumnDescriptor colDescriptor = null;
						while (iter2.hasNext()) {
							ColumnDescriptor colDesc = iter2.next();
							String name = colDesc.getName();
							if ((name != null) && (name.equals(cName))) {
								colDescriptor = colDesc;
								break;
							}
						}
						// Columns without a matching descriptor get no label.
						if (colDescriptor != null) {
							String columnLabel = colDescriptor.getDisplayLabel();
							String columnLabelNlsId = colDescriptor.getLabelNLSID();
							columnLabel = TargetMetricUtil.getLocalizedDisplayLabel(
									targetType, columnLabel, columnLabelNlsId);
							labelMap.put(getLabelMapKey(metricName, metricCol), columnLabel);
						}
					}
				}
			}
		} else {
			// Adds one (?,?) pair per column, duplicates included, so the bind count matches the
			// loop below. For example, metrics with 3 and 1 columns give 4 pairs, or 9 parameters
			// counting the entity type.
			StringBuilder buf = new StringBuilder(
					" SELECT UNIQUE         metric_group_name,         metric_column_name,         metric_column_label,         metric_column_label_nlsid    "
							+ "FROM gc_metric_columns   WHERE entity_type = ?     AND (metric_group_name,metric_column_name) IN (");

			int paramCount = 0;
			for (List<String> colList : metricColumns.values()) {
				paramCount += colList.size();
			}
			for (int i = 0; i < paramCount; ++i) {
				buf.append("(?,?)");
				if (i < paramCount - 1) {
					buf.append(",");
				}
			}

			buf.append(")");

			String query = buf.toString();
			PreparedStatement stmt = null;
			ResultSet result = null;
			try {
				stmt = getConnection().prepareStatement(query);
				int idx = 1;
				stmt.setString(idx++, targetType);
				// Maps the stripped name in each result row back to the name the caller used, so
				// labels are keyed the way the callers look them up.
				Map<String, String> metricNameMap = new HashMap<String, String>();
				for (Map.Entry<String, List<String>> entry : metricColumns.entrySet()) {
					String metricName = entry.getKey();
					List<String> colList = entry.getValue();
					String strippedMetricName = MetricUtil
							.removeMetricNamePrefix(metricName);
					metricNameMap.put(strippedMetricName, metricName);
					for (String metricColumn : colList) {
						String cName = forTableColumnHeaders ? restorePeriods(metricColumn)
								: metricColumn;
						stmt.setString(idx++, strippedMetricName);
						stmt.setString(idx++, cName);
					}
				}

				result = stmt.executeQuery();
				while (result.next()) {
					String mName = result.getString(1);
					// UNIQUE folds the duplicate pairs bound above into one row each, so each
					// label is put once per metric and column.
					String origMetricName = metricNameMap.get(mName);
					String mCol = result.getString(2);
					String columnLabel = result.getString(3);
					String columnLabelNlsId = result.getString(4);
					columnLabel = TargetMetricUtil.getLocalizedDisplayLabel(targetType,
							columnLabel, columnLabelNlsId);
					// replace periods again since metric column names are sent to the
					// browser for display columns/headings in a table and period
					// characters in them cause lookup problems in the table
					String cName = forTableColumnHeaders ? replacePeriods(mCol) : mCol;
					labelMap.put(getLabelMapKey(origMetricName, cName), columnLabel);
				}
			} catch (SQLException e) {
				// On failure the map keeps the labels it already had, and callers fall back to
				// column names.
				s_log.severe("Error getting metric column display names", e);
			} finally {
				JDBCUtil.close(stmt, result);
			}
		}
		return labelMap;
	}

	/**
	 * Collects the header columns of every table per metric and fetches their labels in one
	 * getLabelMap call. Each label is stored as the header map's "label", falling back to the
	 * column name with '$' turned back into '.'.
	 */
	private void setColumnHeaderLabels(List<Map<String, Object>> metricsTables) {
		if ((metricsTables == null) || (metricsTables.size() <= 0)) {
			return;
		}

		Map<String, List<String>> metricColumns = new HashMap<String, List<String>>();
		Iterator<Map<String, Object>> metricTblIter = metricsTables.iterator();
		while (metricTblIter.hasNext()) {
			Map<String, Object> tableMap = metricTblIter.next();
			String metricName = (String) tableMap.get("metric");
			// keep track of metric columns that need to have their label
			// retrieved. There is a possibility that the same metric name and
			// column name will appear in multiple rows in the table
			// so build a list of column names for each metric name
			List<String> colList = metricColumns.get(metricName);
			if (colList == null) {
				colList = new ArrayList<String>();
				metricColumns.put(metricName, colList);
			}

			List<Map<String, String>> colHeaderList = getColHeaderList(tableMap);
			for (Map<String, String> colHeaderMap : colHeaderList) {
				colList.add(colHeaderMap.get("column"));
			}
		}

		if (metricColumns.isEmpty()) {
			return;
		}

		Map<String, String> labelMap = getLabelMap(metricColumns, true);
		metricTblIter = metricsTables.iterator();
		while (metricTblIter.hasNext()) {
			Map<String, Object> tableMap = metricTblIter.next();
			List<Map<String, String>> colHeaderList = getColHeaderList(tableMap);
			String metricName = (String) tableMap.get("metric");
			for (Map<String, String> colHeaderMap : colHeaderList) {
				String colName = colHeaderMap.get("column");
				String label = labelMap.get(getLabelMapKey(metricName, colName));
				// For example, "heap$used" without a label is shown as "heap.used".
				if (label == null) {
					label = restorePeriods(colName);
				}
				colHeaderMap.put("label", label);
			}
		}
	}

	/**
	 * Uses the same two-pass scheme for name-value sections. It gathers columns per metric across
	 * all rows and sections and fetches labels once. It then puts "label" into each metric map,
	 * falling back to the raw column name.
	 */
	private void setMetricLabels(List<Map<String, List<Map<String, Object>>>> metrics) {
		if ((metrics == null) || (metrics.size() <= 0)) {
			return;
		}

		Map<String, List<String>> metricColumns = new HashMap<String, List<String>>();
		Iterator<Map<String, List<Map<String, Object>>>> metricsIter = metrics.iterator();
		while (metricsIter.hasNext()) {
			Map<String, List<Map<String, Object>>> rowMap = metricsIter.next();
			List<Map<String, Object>> rowList = rowMap.get("row");
			Iterator<Map<String, Object>> rowIter = rowList.iterator();
			while (rowIter.hasNext()) {
				Map<String, Object> sectionMap = rowIter.next();
				List<Map<String, Object>> metricsList = getMetricsList(sectionMap);
				Iterator<Map<String, Object>> metricsIter2 = metricsList.iterator();
				while (metricsIter2.hasNext()) {
					Map<String, Object> metricsMap = metricsIter2.next();
					String metricName = (String) metricsMap.get("name");
					// keep track of metric columns that need to have their label
					// retrieved. There is a possibility that the same metric name
					// and column name will appear in multiple rows in the table
					// so build a list of column names for each metric name
					List<String> colList = metricColumns.get(metricName);
					if (colList == null) {
						colList = new ArrayList<String>();
						metricColumns.put(metricName, colList);
					}
					colList.add((String) metricsMap.get("column"));
				}
			}
		}

		if (metricColumns.isEmpty()) {
			return;
		}

		Map<String, String> labelMap = getLabelMap(metricColumns, false);
		metricsIter = metrics.iterator();
		while (metricsIter.hasNext()) {
			Map<String, List<Map<String, Object>>> rowMap = metricsIter.next();
			List<Map<String, Object>> rowList = rowMap.get("row");
			Iterator<Map<String, Object>> rowIter = rowList.iterator();
			while (rowIter.hasNext()) {
				Map<String, Object> sectionMap = rowIter.next();
				List<Map<String, Object>> metricsList = getMetricsList(sectionMap);
				Iterator<Map<String, Object>> metricsIter2 = metricsList.iterator();
				while (metricsIter2.hasNext()) {
					Map<String, Object> metricsMap = metricsIter2.next();
					String mName = (String) metricsMap.get("name");
					String mCol = (String) metricsMap.get("column");
					Object label = labelMap.get(getLabelMapKey(mName, mCol));
					if (label == null) {
						label = mCol;
					}
					metricsMap.put("label", label);
				}
			}
		}
	}

	/**
	 * Extracts the section header message for a section definition
	 * 
	 * @param sectionHeaderDef - section header definition in format
	 *            <bundle-name>.<message-id>
	 * @return header text from bundle
	 */
	private String getSectionHeader(String sectionHeaderDef) {
		// Splits at the last dot, so "a.b.Msg.HDR" uses bundle "a.b.Msg" and message id "HDR". A
		// definition without a dot yields null. A missing bundle or message is logged and also
		// yields null, so callers fall back to their default header.
		String sectionHeader = null;
		int lastDotPos = sectionHeaderDef.lastIndexOf('.');
		if (lastDotPos >= 0) {
			String sectionHeaderBundleName = sectionHeaderDef.substring(0, lastDotPos);
			String sectionHeaderMsgId = sectionHeaderDef.substring(lastDotPos + 1);
			try {
				ResourceBundle sectionHeaderBundle = ResourceBundle.getBundle(
						sectionHeaderBundleName, getLocale());
				sectionHeader = sectionHeaderBundle.getString(sectionHeaderMsgId);
			} catch (MissingResourceException e) {
				// just log an error
				s_log.severe("Performance page section header message not found for bundle: "
						+ sectionHeaderBundleName + ", msgId: " + sectionHeaderMsgId);
			}
		}

		return sectionHeader;
	}

	/**
	 * Reads key1, key2 and so on, with ".<pageId>" appended when a page id is set, until the first
	 * missing number. For example, "metrics1" and "metrics2" present and "metrics3" missing give
	 * two definitions, even if "metrics4" exists. Requires m_perfPageProps to be non-null.
	 */
	private List<String> getMetricSectionDefinitions(String key) {
		List<String> defs = new ArrayList<String>();
		String keyN;
		String val;
		int sectionIdx = 1;
		do {
			keyN = key + (sectionIdx++);
			if (!SDKUtil.isEmpty(m_pageId)) {
				keyN += "." + m_pageId;
			}

			val = m_perfPageProps.getProperty(keyN);
			if (val != null) {
				defs.add(val);
			}
		} while (val != null);

		return defs;
	}

	/**
	 * Counts the leading non-empty key values, stopping at the first empty one or once there is
	 * one value per filter column. For example, three filter columns with values [a, b, null, ...]
	 * give 2, and no filter columns give 0.
	 */
	private int getNumKeys(String[] filterCols, List<String> keyValueList) {
		// figure out how many key values will be used
		int numKeys = 0;
		if ((filterCols != null) && (filterCols.length > 0)) {
			Iterator<String> iter = keyValueList.iterator();
			while (iter.hasNext()) {
				String keyVal = iter.next();
				if (SDKUtil.isEmpty(keyVal) || (numKeys >= filterCols.length)) {
					break;
				}
				++numKeys;
			}
		}

		return numKeys;

	}

	private Map<String, List<Map<String, Object>>> getMetricRowsMap(
			Set<String> metricNames) {
		// Without a provider this returns null, which getMetricValue passes on as a null value
		// rather than the unavailable message.
		if (m_mbp == null) {
			return null;
		}

		Map<String, List<Map<String, Object>>> metricRowsMap = new HashMap<String, List<Map<String, Object>>>();
		for (String metricName : metricNames) {
			List<Map<String, Object>> metricRows = m_mbp.getMetricRows(metricName, getTargetName(),
					getTargetType());
			metricRowsMap.put(metricName, metricRows);
		}

		return metricRowsMap;
	}

	public String getUnavailableMsg() {
		return m_unavailableMsg;
	}

	/**
	 * In single-row use (name-value sections), more than one row, a missing row or a null column
	 * value all return m_unavailableMsg. For example, two rows give the message, and one row with
	 * util=5 gives 5. In table use, missing data is returned as null.
	 */
	private Object getMetricValue(String metricColumn, int row,
			List<Map<String, Object>> metricRows, boolean singleRow) {
		Object metricValue = null;

		if (singleRow && metricRows != null && metricRows.size() > 1) {
			return m_unavailableMsg;
		}

		if ((metricRows != null) && (metricRows.size() > row)) {
			Map<String, Object> metricRow = metricRows.get(row);
			metricValue = metricRow.get(metricColumn);
		}

		if (singleRow && metricValue == null) {
			metricValue = m_unavailableMsg;
		}

		return metricValue;
	}

	private Object getMetricValue(String metricName, String metricColumn, int row,
			Map<String, List<Map<String, Object>>> metricRowsMap, boolean singleRow) {
		// A null map returns null even in single-row mode, not the unavailable message.
		if (metricRowsMap == null) {
			return null;
		}

		List<Map<String, Object>> metricRows = metricRowsMap.get(metricName);
		return getMetricValue(metricColumn, row, metricRows, singleRow);
	}

	private Set<String> getMetricNames(String[] metricDefs) {
		// extract the metric names in this section from the metric definitions
		// the metric name is the part of each definition before the first '-'
		Set<String> metricNames = new HashSet<String>();
		// For example, ["cpu-util", "mem-used-Name", "bad"] yields {cpu, mem}, and items without a
		// hyphen are skipped.
		for (String metricDef : metricDefs) {
			String[] tmp = metricDef.split("-");
			if (tmp.length >= 2) {
				String metricName = tmp[0];
				metricNames.add(metricName);
			}
		}

		return metricNames;
	}

	/**
	 * Groups definitions by metric, so "mem-used-Name-Type" gives metric "mem" with cols [used]
	 * and keys [Name, Type]. Every metric map gets a "keys" list, empty when no keys are named.
	 * The keys come only from that metric's first definition in the section.
	 */
	private Map<String, Map<String, List<String>>> getNameValueSectionMetrics(
			String[] metricDefs) {
		Map<String, Map<String, List<String>>> sectionMetrics = new HashMap<String, Map<String, List<String>>>();

		for (String metricDef : metricDefs) {
			String[] tmp = metricDef.split("-");
			if (tmp.length >= 2) {
				String metricName = tmp[0];
				String metricColumn = tmp[1];
				Map<String, List<String>> metricMap = sectionMetrics
						.get(metricName);
				if (metricMap == null) {
					metricMap = new HashMap<String, List<String>>();
					sectionMetrics.put(metricName, metricMap);
				}

				List<String> colList = metricMap.get("cols");
				if (colList == null) {
					colList = new ArrayList<String>();
					metricMap.put("cols", colList);
				}
				colList.add(metricColumn);

				List<String> keyList = metricMap.get("keys");
				if (keyList == null) {
					if (tmp.length >= 3) {
						// the key names start at the third element
						keyList = (new ArrayList<String>(Arrays.asList(tmp)))
								.subList(2, tmp.length);
					} else {
						keyList = new ArrayList<String>();
					}
					metricMap.put("keys", keyList);
				}
			}
		}

		return sectionMetrics;
	}

	/**
	 * True only after initializeData found the file and at least one "metrics" definition.
	 */
	public boolean getHasNameValueSections() {
		return (m_nameValueSectionDefList != null) && (!m_nameValueSectionDefList.isEmpty());
	}

	public boolean getHasTableSections() {
		return (m_tableSectionDefList != null) && (!m_tableSectionDefList.isEmpty());
	}

	/**
	 * Builds name-value sections into rows of at most MAX_SECTIONS_ACROSS sections, each row a map
	 * with one "row" entry; three sections give rows [s1, s2] and [s3]. Section maps hold "header"
	 * and "metrics", and metric maps hold "name", "column", "value" and, after setMetricLabels,
	 * "label". The result stays cached in m_metrics until a time selector event or reset().
	 */
	public List<Map<String, List<Map<String, Object>>>> getMetrics() {
		final int MAX_SECTIONS_ACROSS = 2;

		// Works on a local copy of the volatile field, so a clear by another thread does not
		// change what this call returns.
		List<Map<String, List<Map<String, Object>>>> retMetrics = m_metrics;
		if (retMetrics == null) {
			if (m_perfPageProps != null) {
				if ((m_nameValueSectionDefList != null)
						&& (m_nameValueSectionDefList.size() > 0)) {
					retMetrics = new ArrayList<Map<String, List<Map<String, Object>>>>();
					List<Map<String, Object>> rowList = new ArrayList<Map<String, Object>>();
					// The first of getMetrics and getMetricsTables to run sets up the shared
					// provider, which already covers the other kind of section.
					if (m_mbp == null) {
						m_mbp = setupMetricBatchProvider();
					}

					for (String metricSectionDef : m_nameValueSectionDefList) {
						String sectionHeader = null;
						int slashPos = metricSectionDef.indexOf('/');
						if (slashPos >= 0) {
							String sectionHeaderDef = metricSectionDef.substring(0, slashPos);
							metricSectionDef = metricSectionDef.substring(slashPos + 1);
							sectionHeader = getSectionHeader(sectionHeaderDef);
						}

						// Sections without a resolvable header use the default header loaded in
						// initializeData.
						if ((sectionHeader == null) || (sectionHeader.length() == 0)) {
							sectionHeader = m_defaultSectionHeader;
						}

						String[] metricDefs = metricSectionDef.split(",");

						List<Map<String, Object>> metricList = new ArrayList<Map<String, Object>>();
						Map<String, Object> sectionMap = new HashMap<String, Object>();
						sectionMap.put("header", sectionHeader);
						Set<String> metricNames = getMetricNames(metricDefs);
						Map<String, List<Map<String, Object>>> metricRowsMap = getMetricRowsMap(metricNames);
						for (String metricDef : metricDefs) {
							String[] tmp = metricDef.split("-");
							if (tmp.length >= 2) {
								String metricName = tmp[0];
								String metricColumn = tmp[1];
								// Reads row 0 in single-row mode, so a metric with several rows
								// shows m_unavailableMsg.
								Object metricValue = getMetricValue(metricName, metricColumn, 0,
										metricRowsMap, true);
								Map<String, Object> metricMap = new HashMap<String, Object>();
								metricMap.put("value", metricValue);
								metricMap.put("name", metricName);
								metricMap.put("column", metricColumn);
								metricList.add(metricMap);
							}
						}

						// A section with no valid "metric-column" item is dropped and does not
						// take a place in a row.
						if (metricList.size() > 0) {
							sectionMap.put("metrics", metricList);
							rowList.add(sectionMap);
							if (rowList.size() == MAX_SECTIONS_ACROSS) {
								Map<String, List<Map<String, Object>>> rowMap = new HashMap<String, List<Map<String, Object>>>();
								rowMap.put("row", rowList);
								retMetrics.add(rowMap);
								rowList = new ArrayList<Map<String, Object>>();
							}
						}
					}

					// Flushes a final row that holds fewer than MAX_SECTIONS_ACROSS sections.
					if (rowList.size() > 0) {
						Map<String, List<Map<String, Object>>> rowMap = new HashMap<String, List<Map<String, Object>>>();
						rowMap.put("row", rowList);
						retMetrics.add(rowMap);
					}

					setMetricLabels(retMetrics);
				} else {
					// retMetrics stays null, so m_metrics stays null and the next call checks
					// again.
					logNoDefFoundForKey("metrics");
				}
			}
		}

		m_metrics = retMetrics;
		m_getMetricsWasCalled = true;
		return retMetrics;
	}

	// Returns a list of maps, one per metric row, holding the values of the metric columns
	private List<Map<String, Object>> getTableValues(String metricName,
			String[] metricColumns, List<Map<String, String>> colHeaderList) {
		// Fills colHeaderList with one header map per column and strips sort prefixes from
		// metricColumns in place before rows are read, so values are looked up by bare column
		// names. Without a provider the table has headers but no rows.
		List<Map<String, Object>> tableValues = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < metricColumns.length; ++i) {
			// put an entry in the col header map holding the column name
			// If the first char of the column name indicates that it is used
			// for sorting, fill the 'sort' entry of the col header map with
			// the identifier so that the UI can handle it
			Map<String, String> colHeaderMap = new HashMap<String, String>();
			// For example, "^heap.used" gives sort "^" and column "heap$used", and the array entry
			// becomes "heap.used".
			String colName = replacePeriods(metricColumns[i]);
			if (colName.indexOf(SORT_ASCENDING_COL_PREFIX) == 0
					|| colName.indexOf(SORT_DESCENDING_COL_PREFIX) == 0) {
				// if first char is a sorting char, fill the value and
				// remove the char
				String sortIndicator = colName.substring(0, 1);
				colHeaderMap.put("sort", sortIndicator);
				colName = colName.substring(1);
				metricColumns[i] = metricColumns[i].substring(1);
			}
			colHeaderMap.put("column", colName);
			colHeaderList.add(colHeaderMap);
		}

		List<Map<String, Object>> metricRows = null;

		if (m_mbp != null) {
			if (m_targetComponents == null) {
				metricRows = m_mbp.getMetricRows(metricName, getTargetName(),
						getTargetType());
			} else {
				// In target-component mode, rows come from the component query registered in
				// setupMetricBatchProvider.
				String targetComponentType = (String) m_targetComponents.get("type");
				metricRows = m_mbp.getMetricRows(metricName, null, targetComponentType,
						getTargetName(), getTargetType());

				if (metricRows != null) {
					Iterator<Map<String, Object>> iter = metricRows.iterator();
					while (iter.hasNext()) {
						Map<String, Object> metricRow = iter.next();
						String componentName = (String) metricRow
								.get("MBP_ROW_ENTITY_NAME");
						// The first listed column acts as the name column. In each row whose value
						// there is exactly a single space, that value is replaced by the row's
						// entity name. Rows without an entity name keep their value.
						if (SDKUtil.isEmpty(componentName) || (metricColumns.length <= 0)) {
							continue;
						}

						String componentNameColumn = metricColumns[0];
						Object componentNameValue = metricRow.get(componentNameColumn);
						if ((componentNameValue == null)
								|| !(componentNameValue instanceof String)
								|| (!" ".equals(componentNameValue))) {
							continue;
						}

						// set the first column to the component name
						metricRow.put(componentNameColumn, componentName);
					}
				}
			}
		}

		if (metricRows != null) {
			// Builds one value map per row, keyed by the '$' form of each column to match the
			// header maps' "column" entries.
			for (int i = 0; i < metricRows.size(); ++i) {
				Map<String, Object> valueMap = new HashMap<String, Object>();
				for (String metricColumn : metricColumns) {
					Object metricValue = getMetricValue(metricColumn, i, metricRows, false);
					valueMap.put(replacePeriods(metricColumn), metricValue);
				}
				tableValues.add(valueMap);
			}
		}

		return tableValues;
	}

	/**
	 * Builds one table map per definition with "header", "metric" (without its key columns),
	 * "values" and "colHeaders", then sets the header labels. The result stays cached in
	 * m_metricsTables until a time selector event or reset().
	 */
	public List<Map<String, Object>> getMetricsTables() {
		List<Map<String, Object>> retMetricsTables = m_metricsTables;
		if (retMetricsTables == null) {
			if (m_perfPageProps != null) {
				if ((m_tableSectionDefList != null) && (m_tableSectionDefList.size() > 0)) {
					retMetricsTables = new ArrayList<Map<String, Object>>();

					if (m_mbp == null) {
						m_mbp = setupMetricBatchProvider();
					}

					for (String metricSectionDef : m_tableSectionDefList) {
						String sectionHeader = null;
						int slashPos = metricSectionDef.indexOf('/');
						if (slashPos >= 0) {
							String sectionHeaderDef = metricSectionDef.substring(0, slashPos);
							metricSectionDef = metricSectionDef.substring(slashPos + 1);
							sectionHeader = getSectionHeader(sectionHeaderDef);
						}

						if ((sectionHeader == null) || (sectionHeader.length() == 0)) {
							sectionHeader = m_defaultSectionHeader;
						}

						int commaPos = metricSectionDef.indexOf(',');
						if (commaPos < 1) {
							// no metric name found
							continue;
						}
						String metricName = metricSectionDef.substring(0, commaPos);
						int hyphenPos = metricName.indexOf('-');
						// Key columns after the metric name are used only when the query is set
						// up; here "servlet-app" becomes "servlet".
						if (hyphenPos > 0) {
							metricName = metricName.substring(0, hyphenPos);
						}
						metricSectionDef = metricSectionDef.substring(commaPos + 1);
						String[] metricDefs = metricSectionDef.split(",");

						List<Map<String, String>> colHeaderList = new ArrayList<Map<String, String>>();
						List<Map<String, Object>> tableValues = getTableValues(metricName,
								metricDefs, colHeaderList);
						Map<String, Object> tableMap = new HashMap<String, Object>();
						tableMap.put("header", sectionHeader);
						tableMap.put("metric", metricName);
						tableMap.put("values", tableValues);
						tableMap.put("colHeaders", colHeaderList);
						retMetricsTables.add(tableMap);
					}

					setColumnHeaderLabels(retMetricsTables);
				} else {
					logNoDefFoundForKey("metricsTable");
				}
			}
		}

		m_metricsTables = retMetricsTables;
		m_getMetricsTablesWasCalled = true;
		return retMetricsTables;
	}

	/**
	 * Looks up the single value that stands for up to seven key parts. Returns null in
	 * repositoryless mode, and "" when no row matches or the query fails.
	 */
	private String getCompositeKeyValue(List<String> keyParts) {
		if (EMServletUtil.isEMRepositoryless()) {
			return null;
		}

		String compositeKeyValue = "";
		PreparedStatement stmt = null;
		ResultSet result = null;
		try {
			Connection conn = getConnection();
			stmt = conn.prepareStatement(COMPOSITE_KEY_QUERY);
			int n;
			for (n = 0; n < keyParts.size(); ++n) {
				String keyPart = keyParts.get(n);
				// Null or empty parts, and all unused trailing positions, are bound as a single
				// space. For example, parts [a, b] bind a, b and five spaces.
				if ((keyPart == null) || (keyPart.length() == 0)) {
					keyPart = " ";
				}
				stmt.setString(n + 1, keyPart);
			}

			for (; n < 7; ++n) {
				stmt.setString(n + 1, " ");
			}

			result = stmt.executeQuery();
			if (result.next()) {
				compositeKeyValue = result.getString(1);
			} else {
				if (s_log.isFineEnabled()) {
					s_log.fine("Query did not return a composite key value");
				}
			}
		} catch (SQLException e) {
			s_log.severe("Query for composite key value failed", e);
		} finally {
			JDBCUtil.close(stmt, result);
		}

		return compositeKeyValue;
	}

	public String getKeyValue() {
		// Computed once. No leading key gives null, one key gives m_key1 directly, and two or more
		// go through getCompositeKeyValue. For example, keys "a", "", "c" count as one key and
		// give "a".
		if (!m_gotKeyValue) {
			m_gotKeyValue = true;

			// figure out how many key values we have
			int numKeys = 0;
			List<String> keyValueList = Arrays.asList(new String[] { m_key1, m_key2,
					m_key3, m_key4, m_key5 });
			Iterator<String> iter = keyValueList.iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				if (SDKUtil.isEmpty(key)) {
					break;
				}
				++numKeys;
			}

			keyValueList = keyValueList.subList(0, numKeys);

			if (!keyValueList.isEmpty()) {
				if (keyValueList.size() == 1) {
					m_keyValue = m_key1;
				} else {
					m_keyValue = getCompositeKeyValue(keyValueList);
				}
			}
		}
		return m_keyValue;
	}

	public String getPageTitle() {
		return m_pageTitle;
	}

	public SortableModel getMostRequestedServlets() {
		// Cached until a time selector event or reset(). Only "weblogic_j2eeserver" targets get
		// servlet data; other types get an empty model.
		if (m_mostRequestedServlets != null) {
			return m_mostRequestedServlets;
		}

		if (m_mostRequestedData == null) {
			if ("weblogic_j2eeserver".equals(getTargetType())) {
				m_mostRequestedData = new MostRequestedDataServer(
						MetricUtil.Duration.TIME_SELECTOR, this);
			}
		}

		if (m_mostRequestedData == null) {
			m_mostRequestedServlets = new SortableModel(Collections.emptyList());
		} else {
			try {
				m_mostRequestedServlets = new SortableModel(
						m_mostRequestedData.getServletData());
			} catch (EMSystemException e) {
				// trace and ignore the inner exception
				m_mostRequestedServlets = new SortableModel(Collections.emptyList());
				// The nested EMSystemException chain is unwound, so the log shows the first cause
				// that is not an EMSystemException, which may be null.
				Throwable t = e.getCause();
				while (t instanceof EMSystemException) {
					t = t.getCause();
				}
				if (s_log.isFineEnabled()) {
					s_log.fine("Failed to get most requested servlet information", t);
				}
			}
		}

		// set the default order to descending
		SortCriterion crit = new SortCriterion("requestsProcessed", false);
		// The default sort, requestsProcessed descending, is applied each time the model is
		// rebuilt.
		List<SortCriterion> critList = Collections.singletonList(crit);
		m_mostRequestedServlets.setSortCriteria(critList);

		return m_mostRequestedServlets;
	}

	/**
	 * Gets the list of availability state changes for the target.
	 * 
	 * @return list of availability state changes, each change denotes a new
	 *         state.
	 */
	public List<StateChange> getStateChanges() {

		/*
		 * Not supported in repositoryless mode
		 */
		if (getHasRepository() == false) {
			return null;
		}

		// Returns the cached list unless an end-time update or reset() set m_updateAvailability.
		if (m_stateChanges != null && m_updateAvailability == false) {
			return m_stateChanges;
		}

		// The flag is cleared before the query, so a failed query still caches the list built so
		// far, and it is not retried until the flag is set again.
		m_updateAvailability = false;

		// Timestamps are shifted from each target's time zone region to this JVM's default time
		// zone.
		String localTimeZone = TimeZone.getDefault().getID();
		List<StateChange> stateChanges = new ArrayList<StateChange>();
		OracleCallableStatement stmt = null;
		ResultSet result = null;
		try {
			stmt = (OracleCallableStatement) getConnection().prepareCall(
					AVAILABILITY_QUERY);
			stmt.setString(1, localTimeZone);
			stmt.setString(2, localTimeZone);
			stmt.setString(3, getTargetName());
			stmt.setString(4, getTargetType());

			result = stmt.executeQuery();

			Date lastEndTime = null;
			// Each row adds its start state. An unknown marker fills any gap before it, and a
			// final unknown follows the last end. For example, up 10:00-10:30 then down
			// 10:45-11:00 gives 10:00 up, 10:30 unknown, 10:45 down and 11:00 unknown.
			while (result.next()) {
				Date startTime = result.getTimestamp(1);
				Date endTime = result.getTimestamp(2);
				int state = result.getInt(3);

				// skip states above 5
				if (state > 5) {
					continue;
				}

				if (lastEndTime != null
						&& startTime.getTime() > lastEndTime.getTime()) {
					// Add unknown for the gap between the previous record and this one
					stateChanges
							.add(new StateChange(lastEndTime, getUnknownState()));
				}
				stateChanges.add(new StateChange(startTime, getStateDescriptor(state)));
				lastEndTime = endTime;
			} // while

			// Add unknown from the end of the last available record
			if (lastEndTime != null) {
				stateChanges.add(new StateChange(lastEndTime, getUnknownState()));
			}
		} catch (SQLException e) {
			s_log.severe("Error getting availability history for target: "
					+ getTargetName() + " type: " + getTargetType(), e);
		} finally {
			JDBCUtil.close(stmt, result);
		}

		m_stateChanges = stateChanges;
		return m_stateChanges;
	}

	@Deprecated
	/**
	 * Gets availability state attributes, used to map states to labels and images.
	 * @return availability state attributes
	 */
	public StateAttributes getStateAttributes() {
		/*
		 * Not supported in repositoryless mode
		 */
		if (getHasRepository() == false) {
			return null;
		}

		// The attributes object is created once per instance and returned on later calls.
		if (m_stateAttrs != null) {
			return m_stateAttrs;
		}

		m_stateAttrs = new AvailabilityStateAttributes();
		return m_stateAttrs;
	}

	/**
	 * Provides the labels and images to represent state of server
	 * 
	 * 
	 */
	private static class AvailabilityStateAttributes extends StateAttributes {
		private static final long serialVersionUID = 0L;

		/**
		 * The label order matches state numbers 0 to 5, with the unknown label last at index 6.
		 */
		private String[] m_stateLabels;

		/**
		 * Initializes the label array for supported states
		 */
		AvailabilityStateAttributes() {
			ResourceBundle bundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(),
					NLSUtil.getClientLocale());
			m_stateLabels = new String[] {
					bundle.getString("AVAIL_DOWN"),
					bundle.getString("AVAIL_UP"),
					bundle.getString("AVAIL_ERROR"),
					bundle.getString("AVAIL_AGENT_DOWN"),
					bundle.getString("AVAIL_UNREACHABLE"),
					bundle.getString("AVAIL_BLACKOUT"),
					bundle.getString("AVAIL_UNKNOWN") };
		}

		public String getStateLabel(int state) {
			// Out-of-range states use the last label, the unknown one; for example, state 9 or -1
			// gives index 6.
			if (state < 0 || state >= m_stateLabels.length) {
				state = m_stateLabels.length - 1;
			}
			return m_stateLabels[state];
		}

		public String getStateImage(int state) {
			// States 2, 3 and 4, and any other value, share the unknown image.
			switch (state) {
			case 0:
				return "/sdk/images/status_bar_down.png";
			case 1:
				return "/sdk/images/status_bar_up.png";
			case 5:
				return "/sdk/images/status_bar_blackout.png";
			default:
				return "/sdk/images/status_bar_unknown.png";
			}
		}
	}

	/**
	 * Returns state descriptor for UNKNOWN state, which could be used in different
	 * functions
	 * 
	 * @return state descriptor
	 */
	@Deprecated
	public StateDescriptor getUnknownState() {
		// Built once on first use from the client-locale bundle.
		if (m_unknownState == null) {
			ResourceBundle bundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(),
					NLSUtil.getClientLocale());
			m_unknownState = StateDescriptor
					.getImageInstance(bundle
							.getString("AVAIL_UNKNOWN"),
							"/sdk/images/status_bar_unknown.png");
		}
		return m_unknownState;
	}

	/**
	 * Returns availability state descriptor given the state flag from DB, which
	 * encapsulates both the label and image for that state
	 * 
	 * @param state state flag corresponding to the state history
	 * @return state descriptor for a state flag.
	 */
	private StateDescriptor getStateDescriptor(int state) {
		// The index equals the state number 0 to 5. States 2 to 4 have their own labels but the
		// unknown image.
		if (m_stateDescriptors == null) {
			ResourceBundle bundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(),
					NLSUtil.getClientLocale());
			m_stateDescriptors = new StateDescriptor[] {
					StateDescriptor.getImageInstance(
							bundle.getString("AVAIL_DOWN"),
							"/sdk/images/status_bar_down.png"),
					StateDescriptor.getImageInstance(
							bundle.getString("AVAIL_UP"),
							"/sdk/images/status_bar_up.png"),
					StateDescriptor.getImageInstance(
							bundle.getString("AVAIL_ERROR"),
							"/sdk/images/status_bar_unknown.png"),
					StateDescriptor.getImageInstance(
							bundle.getString("AVAIL_AGENT_DOWN"),
							"/sdk/images/status_bar_unknown.png"),
					StateDescriptor.getImageInstance(
							bundle.getString("AVAIL_UNREACHABLE"),
							"/sdk/images/status_bar_unknown.png"),
					StateDescriptor.getImageInstance(
							bundle.getString("AVAIL_BLACKOUT"),
							"/sdk/images/status_bar_blackout.png") };
		}

		// Values outside 0 to 5 map to the unknown descriptor.
		if (state < 0 || state >= m_stateDescriptors.length) {
			return getUnknownState();
		}
		return m_stateDescriptors[state];
	}

	public boolean getHasRepository() {
		return !EMServletUtil.isEMRepositoryless();
	}

	private void queryRelatedTargetInfo() {
		// Fills m_hostName, m_serverName and m_serverDisplayName once. Values that are not found
		// are left unchanged.
		if (m_queriedRelatedTargetInfo) {
			return;
		}

		// Set before querying, so a failed lookup is not retried until reset().
		m_queriedRelatedTargetInfo = true;

		String targetName = getTargetName();
		String targetType = getTargetType();

		if ("host".equals(targetType)) {
			// host targets have no related host or server to look up
			return;
		}

		// get the info about the host and server that this target
		// is deployed on, then use this information to show
		// graphs for that information.

		if (EMServletUtil.isEMRepositoryless()) {
			TargetManager targetManager = TargetManager.getInstance();
			TargetInstance instance = null;
			try {
				instance = targetManager.getTargetInfo(targetName, targetType);
			} catch (TargetNotFoundException e) {
				if (s_log.isFineEnabled()) {
					s_log.fine("Failed to get info for target " + targetName
							+ ", target type " + targetType, e);
				}
			}

			// The host name comes from the target's host. The server is looked up only for
			// application deployments, taking the first composite of type "weblogic_j2eeserver".
			if (instance != null) {
				String hostName = instance.getHost();
				try {
					TargetInstance hostInstance = targetManager.getTargetInfo(hostName,
							"host");
					if (hostInstance != null) {
						m_hostName = hostInstance.getName();
					}
				} catch (TargetNotFoundException e) {
					if (s_log.isFineEnabled()) {
						s_log.fine("Failed to get info for target " + hostName
								+ ", target type " + "host", e);
					}
				}

				if (isAppDeployment(instance)) {
					// application deployments are separate targets, in this case we
					// want the server that the app is on
					try {
						Collection<TargetInstance> composites = targetManager.getComposites(
								targetName, targetType);
						Iterator<TargetInstance> iter = composites.iterator();
						while (iter.hasNext()) {
							TargetInstance composite = iter.next();
							if ("weblogic_j2eeserver".equals(composite.getType())) {
								m_serverName = composite.getName();
								m_serverDisplayName = composite.getDisplayName();
								break;
							}
						}
					} catch (TargetNotFoundException e) {
						if (s_log.isFineEnabled()) {
							s_log.fine("Failed to get composites for target " + targetName
									+ ", target type " + targetType, e);
						}
					}
				}
			}
		} else {
			Connection conn = null;
			PreparedStatement stmt = null;
			ResultSet result = null;
			try {
				conn = getConnection();
				// The outer joins return a row for the target even when no host or server matches,
				// and those columns are then null. Only the first row is read.
				stmt = conn.prepareStatement(RELATED_TARGET_INFO_QUERY);
				stmt.setString(1, targetName);
				stmt.setString(2, targetType);
				result = stmt.executeQuery();
				if (result.next()) {
					int i = 1;
					m_hostName = result.getString(i++);
					m_serverName = result.getString(i++);
					m_serverDisplayName = result.getString(i++);
				}
			} catch (SQLException e) {
				if (s_log.isFineEnabled()) {
					s_log.fine("Failed to query the repository for related targets", e);
				}
			} finally {
				JDBCUtil.close(conn, stmt, result);
			}
		}
	}

	/**
	 * Returns whether the target is for an application deployment.
	 * 
	 * @param target the target to check
	 * @return true if the target is an application deployment, false otherwise
	 * 
	 */
	private boolean isAppDeployment(TargetInstance target) {
		// A target counts as an application deployment by its type, or when it has an "appName"
		// property and an empty or missing "isClusterApp" property. null does not count.
		if (target == null) {
			return false;
		}
		if ("j2ee_application".equals(target.getType())
				|| "fusion_apps_j2ee_app".equals(target.getType())) {
			return true;
		}

		if (!SDKUtil.isEmpty(target.getProperty("appName"))
				&& SDKUtil.isEmpty(target.getProperty("isClusterApp"))) {
			return true;
		}

		return false;
	}

	public String getHostName() {
		// Each of these getters runs the one-time related-target lookup first.
		queryRelatedTargetInfo();
		return m_hostName;
	}

	public String getServerName() {
		queryRelatedTargetInfo();
		return m_serverName;
	}

	public String getServerDisplayName() {
		queryRelatedTargetInfo();
		return m_serverDisplayName;
	}

	public String getHostSectionTitle() {
		ResourceBundle bundle = ResourceBundle.getBundle(EMASMsg.class.getName(),
				getLocale());
		String hostSectionMsg = bundle.getString("PERF_HOST_SECTION");
		// The host name fills the message's {0} placeholder.
		return MessageFormat.format(hostSectionMsg, getHostName());
	}

	public String getServerSectionTitle() {
		ResourceBundle bundle = ResourceBundle.getBundle(EMASMsg.class.getName(),
				getLocale());
		String serverSectionMsg = bundle.getString("PERF_SERVER_SECTION");
		return MessageFormat.format(serverSectionMsg, getServerDisplayName());
	}

	public SeriesLabelFormatter getHostSeriesLabelFormatter() {
		// Built once with the host name known at the first call; reset() does not clear it.
		if (m_hostSeriesLabelFormatter == null) {
			m_hostSeriesLabelFormatter = new DefaultMetricSeriesLabelFormatter();
			m_hostSeriesLabelFormatter.setTargetName(getHostName());
			m_hostSeriesLabelFormatter.setTargetType("host");
		}

		return m_hostSeriesLabelFormatter;
	}

	public SeriesLabelFormatter getServerSeriesLabelFormatter() {
		if (m_serverSeriesLabelFormatter == null) {
			m_serverSeriesLabelFormatter = new DefaultMetricSeriesLabelFormatter();
			m_serverSeriesLabelFormatter.setTargetName(getServerName());
			m_serverSeriesLabelFormatter.setTargetType("weblogic_j2eeserver");
		}

		return m_serverSeriesLabelFormatter;
	}

	public boolean getRealTime() {
		return TimeSelectorModel.getInstance().getRealTime();
	}

	private void fetchAd4jMetrics() {
		// Runs only when m_updateAd4jMetrics is set, which is initially and after a view range
		// change or reset().
		if (m_updateAd4jMetrics == false) {
			return;
		}

		m_updateAd4jMetrics = false;
		// Cleared before fetching, so any failure leaves null and getAd4jMetricCount reports 0.
		m_ad4jMetrics = null;

		// The data source is obtained once from the factory and reused. Without a factory or a
		// source the method returns, and because the flag is already cleared it does not retry
		// until the flag is set again.
		if (m_ad4jDataSource == null) {
			// use the factory to get an AD4J data source
			Ad4jDataSourceFactory factory = Ad4jDataSourceFactory.getImplementation();
			if (factory == null) {
				if (s_log.isFinerEnabled()) {
					s_log.finer("Failed to fetch AD4J metrics: no data source factory");
				}
				return;
			}

			m_ad4jDataSource = factory.getAd4jDataSource();
			if (m_ad4jDataSource == null) {
				if (s_log.isFinerEnabled()) {
					s_log.finer("Failed to fetch AD4J metrics: no data source");
				}
				return;
			}
		}

		try {
			TimeSelectorModel timeSelector = TimeSelectorModel.getInstance();
			// The source is initialized again with the current view range and real-time setting on
			// every fetch.
			m_ad4jDataSource.init(timeSelector.getViewTimeRange().getStart(),
					timeSelector.getViewTimeRange().getEnd(), timeSelector.getRealTime());
			m_ad4jMetrics = m_ad4jDataSource.getMetrics();
		} catch (Exception e) {
			if (s_log.isFineEnabled()) {
				s_log.fine("Failed to fetch AD4J metrics", e);
			}
		}
	}

	public int getAd4jMetricCount() {
		fetchAd4jMetrics();
		if (m_ad4jMetrics == null) {
			return 0;
		}

		return m_ad4jMetrics.size();
	}

	public List<Ad4jMetric> getAd4jMetrics() {
		fetchAd4jMetrics();

		return m_ad4jMetrics;
	}

	public String getAd4jHeader() {
		fetchAd4jMetrics();
		// Returns null when no data source could be obtained.
		if (m_ad4jDataSource == null) {
			return null;
		}

		return m_ad4jDataSource.getTitleText();
	}

	public boolean getHasNonHeapMemoryPools() {
		// queryJVMInfo creates all three lists before any early return, so these checks never see
		// null.
		queryJVMInfo();
		return (!m_nonHeapMemoryPools.isEmpty());
	}

	public boolean getHasHeapMemoryPools() {
		queryJVMInfo();
		return (!m_heapMemoryPools.isEmpty());
	}

	public boolean getHasGarbageCollectors() {
		queryJVMInfo();
		return (!m_garbageCollectors.isEmpty());
	}

	public boolean getHasServersInCluster() {
		// findServerInfo creates the list before filling it.
		findServerInfo();
		return (!m_serversInCluster.isEmpty());
	}

	public List<String> getNonHeapMemoryPools() {
		queryJVMInfo();
		return m_nonHeapMemoryPools;
	}

	public List<String> getHeapMemoryPools() {
		queryJVMInfo();
		return m_heapMemoryPools;
	}

	public List<String> getGarbageCollectors() {
		queryJVMInfo();
		return m_garbageCollectors;
	}

	public List<String> getServersInCluster() {
		findServerInfo();
		return m_serversInCluster;
	}

	/**
	 * Loads memory pool names and garbage collector names for a server. That is the target itself
	 * for "weblogic_j2eeserver" targets, otherwise the related server found by
	 * queryRelatedTargetInfo. Without a server the lists stay empty.
	 */
	private void queryJVMInfo() {
		if (m_queriedJVMInfo) {
			return;
		}

		m_queriedJVMInfo = true;

		m_nonHeapMemoryPools = new ArrayList<String>();
		m_heapMemoryPools = new ArrayList<String>();
		m_garbageCollectors = new ArrayList<String>();

		// query the server's JVM memory pools and garbage collectors

		String targetType = getTargetType();
		String serverTargetName;
		if ("weblogic_j2eeserver".equals(targetType)) {
			serverTargetName = getTargetName();
		} else {
			serverTargetName = getServerName();
		}

		if (serverTargetName == null) {
			return;
		}

		// Uses a separate provider from m_mbp, with the current-value duration rather than the
		// time selector range.
		MetricBatchProvider mbp = MetricUtil
				.getMetricBatchProvider(MetricUtil.Duration.CURRENT_REPO_MAS);

		// The key "Name" is passed without a value, and each returned row carries its own "Name",
		// which is read below.
		LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
		keyInfo.put("Name", null);
		Set<String> colNames = new HashSet<String>();
		colNames.add("type.value");
		MetricQueryInput mqi = new MetricQueryInput("jvm_memory_pools", colNames, keyInfo);
		mqi.addTarget(serverTargetName, "weblogic_j2eeserver");
		mbp.addMetricParams(mqi);

		keyInfo = new LinkedHashMap<String, String>();
		keyInfo.put("Name", null);
		colNames = new HashSet<String>();
		colNames.add("count.value");
		mqi = new MetricQueryInput("jvm_garbage_collectors", colNames, keyInfo);
		mqi.addTarget(serverTargetName, "weblogic_j2eeserver");
		mbp.addMetricParams(mqi);

		try {
			// A failed query is only logged, and rows are still read from the provider below.
			mbp.queryMetrics();
		} catch (Exception e1) {
			if (s_log.isFineEnabled()) {
				s_log.fine("Failed to query for JVM metric rows", e1);
			}
		}

		List<Map<String, Object>> rows = mbp.getMetricRows("jvm_memory_pools",
				serverTargetName, "weblogic_j2eeserver");
		if (rows != null) {
			for (Map<String, Object> row : rows) {
				String name = (String) row.get("Name");
				String type = (String) row.get("type.value");
				// Pools of any other type are left out. Each list is then sorted by name.
				if (HEAP_MEMORY_POOL_TYPE.equals(type)) {
					m_heapMemoryPools.add(name);
				} else if (NON_HEAP_MEMORY_POOL_TYPE.equals(type)) {
					m_nonHeapMemoryPools.add(name);
				}
			}

			Collections.sort(m_heapMemoryPools);
			Collections.sort(m_nonHeapMemoryPools);
		}

		rows = mbp.getMetricRows("jvm_garbage_collectors", serverTargetName,
				"weblogic_j2eeserver");
		if (rows != null) {
			for (Map<String, Object> row : rows) {
				String name = (String) row.get("Name");
				m_garbageCollectors.add(name);
			}

			Collections.sort(m_garbageCollectors);
		}
	}

	/**
	 * Fills m_serversInCluster once, copying the server names ClusterHomeModel returns for this
	 * target name into a list.
	 */
	private void findServerInfo() {
		if (m_foundServerInfo) {
			return;
		}

		m_foundServerInfo = true;
		m_serversInCluster = new ArrayList<String>();

		Set<String> serverTargetNames = ClusterHomeModel.serversInCluster(
				getTargetName(), null);

		m_serversInCluster.addAll(serverTargetNames);
	}
}
