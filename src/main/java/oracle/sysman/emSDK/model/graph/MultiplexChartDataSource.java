package oracle.sysman.emSDK.model.graph;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import oracle.sysman.core.model.corrChart.rsc.CorrChartMsg;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.model.corrChart.DefaultMetricSeriesLabelFormatter;
import oracle.sysman.emSDK.model.corrChart.SeriesLabelFormatter;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.ChartDataSource;

/**
 * Helper class to create a chart data source that 
 * multiplexes to a number of other data sources.
 * <p>
 * Example:
 * <pre>
 * public class MyMultiplexChartDataSource extends MultiplexChartDataSource
 * {
 *   
 *   public MyMultiplexChartDataSource(String targetType, String targetName, String compoundedMetricName)
 *   {
 *       String[] metricComponents = compoundedMetricName.split(";");
 *       init(
 *             ...,    // fill in appropriately
 *             ...,    // fill in appropriately
 *             m_metricNames,
 *             m_metricColumns,
 *             m_keyValues,
 *             dataSourceImpl);
 *   }
 * }
 * </pre>
 */
public abstract class MultiplexChartDataSource implements
				ChartDataSource, TargetComponentChartDataSource, ChartDataSource.SeriesErrors, PollableChartDataSource, ChartDataSource.VisibleTimeRange,
				ChartDataSource.DoublePrecisionThreshold {
	private static final Logger s_log = Logger
			.getLogger(MultiplexChartDataSource.class);

	private int									m_paramCount;
	private ChartDataSource						m_dataSource;
	private Map<ChartDataSource, Set<Integer>>	m_dataSourceMap;
	private String[]							m_seriesKeys;
	private LocalizedMessage[]					m_errors;
	private Map<String, Integer>				m_seriesOrder;
	//If m_dataSource is not null, then the attributes following are borrowed directly; else they are 
	//the combined result
	private Map<String, String[]>				m_displayLabels;
	private Map<String, String>					m_seriesUnits;
	private Map<String, Float>					m_warningThresholds;
	private Map<String, Double>					m_warningThresholdsInDouble;
	private Map<String, Float>					m_criticalThresholds;
	private Map<String, Double>					m_criticalThresholdsInDouble;
	private Map<String, ThresholdOperator>		m_warningThresholdOperators;
	private Map<String, ThresholdOperator>		m_criticalThresholdOperators;
	private Integer								m_pollingInterval;

	private boolean								m_historicalMode;

	public void setHistoricalMode(boolean historicalMode) {
		m_historicalMode = historicalMode;
	}

	private boolean m_suppressTargetNameInLegend = false;

	public void setSuppressTargetNameInLegend(boolean suppressTargetNameInLegend) {
		m_suppressTargetNameInLegend = suppressTargetNameInLegend;
	}

	public boolean isSuppressTargetNameInLegend() {
		return m_suppressTargetNameInLegend;
	}

	/**
	 * Initialize this correlated ChartDataSource with arrays of
	 * targetNames,metricNames,metricColumns,keyValues. These arrays should be
	 * equal in length. They make up a pointset such that an element in the
	 * array arguments is all included in a point to plot.
	 * 
	 * @param targetNames
	 *            the target names to display
	 * @param targetTypes
	 *            the target type for each metric
	 * @param metricNames
	 *            the metric name for each metric
	 * @param metricColumns
	 *            the metric column for each metric
	 * @param keyValues
	 *            the key values each metric
	 * @param dataSources
	 *            array of delegate datasources for multiplexing
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	protected void init(String[] targetNames, String[] targetTypes,
			String[] metricNames, String[] metricColumns, Object[] keyValues,
			ChartDataSource[] dataSources) {
		int paramCount = targetNames.length;
		init(targetNames, targetTypes, new String[paramCount],
				new String[paramCount], metricNames, metricColumns, keyValues,
				dataSources);
	}

	/**
	 * Initialize the correlated chart data source. The arrays characterizing the
	 * properties of the data series to be correlated should all be of the same
	 * length. See the class javadoc for usage.
	 * 
	 * @param targetNames
	 *            the target name for each metric
	 * @param targetTypes
	 *            the target type for each metric
	 * @param targetComponentNames
	 *            the target component name for each metric
	 * @param targetComponentTypes
	 *            the target component type for each metric
	 * @param metricNames
	 *            the metric name for each metric
	 * @param metricColumns
	 *            the metric column for each metric
	 * @param keyValues
	 *            the key values each metric
	 * @param dataSources
	 *            array of delegate datasources for multiplexing
	 */
	protected void init(String[] targetNames, String[] targetTypes,
			String[] targetComponentNames, String[] targetComponentTypes,
			String[] metricNames, String[] metricColumns, Object[] keyValues,
			ChartDataSource[] dataSources) {
		// m_paramCount comes from dataSources, not targetNames; all other arrays must be at least
		// this long or the copying loops throw ArrayIndexOutOfBoundsException. Once it is above
		// zero, setPollingInterval refuses further calls.
		m_paramCount = dataSources.length;
		m_dataSource = null;
		m_seriesKeys = null;
		m_errors = null;
		m_seriesOrder = null;
		m_displayLabels = null;
		m_seriesUnits = null;
		m_warningThresholds = null;
		m_warningThresholdsInDouble = null;
		m_criticalThresholds = null;
		m_criticalThresholdsInDouble = null;
		m_warningThresholdOperators = null;
		m_criticalThresholdOperators = null;

		// Polling intervals are pushed only to pollable delegates not already present in the
		// previous m_dataSourceMap, so a re-init does not reset delegates that were configured
		// before; this must run before m_dataSourceMap is rebuilt below.
		if (m_pollingInterval != null) {
			Map<ChartDataSource, Boolean> newDataSources = new IdentityHashMap<ChartDataSource, Boolean>();
			for (ChartDataSource dataSource : dataSources) {
				if (dataSource instanceof PollableChartDataSource) {
					newDataSources.put(dataSource, true);
				}
			}
			if (m_dataSourceMap != null) {
				newDataSources.keySet().removeAll(m_dataSourceMap.keySet());
			}
			for (ChartDataSource dataSource : newDataSources.keySet()) {
				((PollableChartDataSource) dataSource)
						.setPollingInterval(m_pollingInterval);
			}
		}

		//Create map, identifying unique data sources and for each, the indexes in the arrays passed in 
		//that were specified for that data source
		m_dataSourceMap = new IdentityHashMap<ChartDataSource, Set<Integer>>();
		// Null entries in dataSources are dropped, so their indices belong to no delegate; in the
		// multi-source path those positions never get a series id, so computeSeriesKeys gives them
		// numbered placeholder keys such as "[1]".
		for (int i = 0; i < m_paramCount; ++i) {
			if (dataSources[i] != null) {
				Set<Integer> indices = m_dataSourceMap.get(dataSources[i]);
				if (indices == null) {
					// A TreeSet keeps each delegate's indices ascending, so the n-th key a
					// delegate returns lines up with its n-th smallest original index; every loop
					// that walks indices with a counter n depends on this order.
					indices = new TreeSet<Integer>();
					m_dataSourceMap.put(dataSources[i], indices);
				}

				indices.add(i);
			}
		}

		// With exactly one distinct delegate (even if it serves every index), init is forwarded
		// whole and all attributes are borrowed from it as-is; m_seriesKeys, m_errors and
		// m_seriesOrder then follow the delegate, and every getter takes the single-source branch
		// because m_dataSource is non-null.
		if (m_dataSourceMap.size() == 1) {
			//Optimize for the usual case: a single data source 
			m_dataSource = m_dataSourceMap.keySet().iterator().next();
			setHistoricalMode(m_dataSource, m_historicalMode);
			setSuppressTargetNameInLegend(m_dataSource,
					m_suppressTargetNameInLegend);

			boolean hasTargetComponents = false;
			if (m_dataSource instanceof TargetComponentChartDataSource) {
				for (int i = 0; i < m_paramCount; ++i) {
					if (targetComponentNames[i] != null) {
						hasTargetComponents = true;
						break;
					}
				}
			}

			if (hasTargetComponents) {
				((TargetComponentChartDataSource) m_dataSource).init(
						targetNames, targetTypes, targetComponentNames,
						targetComponentTypes, metricNames, metricColumns,
						keyValues);
			} else {
				m_dataSource.init(targetNames, targetTypes, metricNames,
						metricColumns, keyValues);
			}

			m_seriesKeys = m_dataSource.getKeys();
			m_displayLabels = m_dataSource.getDisplayLabels();
			m_seriesUnits = m_dataSource.getSeriesUnits();
			m_warningThresholds = m_dataSource.getWarningThreshold();
			if (m_dataSource instanceof DoublePrecisionThreshold) {
				m_warningThresholdsInDouble = ((DoublePrecisionThreshold) m_dataSource)
						.getWarningThresholdInDoublePrecsion();
			} else {
				m_warningThresholdsInDouble = convertFromFloat(m_warningThresholds);
			}
			m_criticalThresholds = m_dataSource.getCriticalThreshold();
			if (m_dataSource instanceof DoublePrecisionThreshold) {
				m_criticalThresholdsInDouble = ((DoublePrecisionThreshold) m_dataSource)
						.getCriticalThresholdInDoublePrecsion();
			} else {
				m_criticalThresholdsInDouble = convertFromFloat(m_criticalThresholds);
			}
			m_warningThresholdOperators = m_dataSource
					.getWarningThresholdOperator();
			m_criticalThresholdOperators = m_dataSource
					.getCriticalThresholdOperator();
		} else {
			//Multiple data sources
			m_errors = new LocalizedMessage[m_paramCount];

			//Initialize data sources
			for (Map.Entry<ChartDataSource, Set<Integer>> entry : m_dataSourceMap
					.entrySet()) {
				ChartDataSource dataSource = entry.getKey();
				Set<Integer> indices = entry.getValue();
				int paramCount = indices.size();
				String[] targetNames1 = new String[paramCount];
				String[] targetTypes1 = new String[paramCount];
				String[] targetComponentNames1 = new String[paramCount];
				String[] targetComponentTypes1 = new String[paramCount];
				String[] metricNames1 = new String[paramCount];
				String[] metricColumns1 = new String[paramCount];
				Object[] keyValues1 = new Object[paramCount];

				boolean hasTargetComponents = false;
				int n = 0;
				for (int i : indices) {
					targetNames1[n] = targetNames[i];
					targetTypes1[n] = targetTypes[i];
					if (targetComponentNames[i] != null) {
						hasTargetComponents = true;
						targetComponentNames1[n] = targetComponentNames[i];
						targetComponentTypes1[n] = targetComponentTypes[i];
					}
					metricNames1[n] = metricNames[i];
					metricColumns1[n] = metricColumns[i];
					keyValues1[n] = keyValues[i];
					++n;
				}

				// A delegate whose init throws is not removed; its indices are marked with an
				// error and later loops skip it only if its getKeys result is too short.
				try {
					setHistoricalMode(dataSource, m_historicalMode);
					setSuppressTargetNameInLegend(dataSource,
							m_suppressTargetNameInLegend);
					// Component arrays are forwarded only when some index of this delegate has a
					// component name and the delegate supports them; otherwise the plain
					// five-array init is used and component values are dropped.
					if (hasTargetComponents
							&& dataSource instanceof TargetComponentChartDataSource) {
						((TargetComponentChartDataSource) dataSource).init(
								targetNames1, targetTypes1,
								targetComponentNames1, targetComponentTypes1,
								metricNames1, metricColumns1, keyValues1);
					} else {
						dataSource.init(targetNames1, targetTypes1,
								metricNames1, metricColumns1, keyValues1);
					}
				} catch (Exception e) {
					if (s_log.isFinerEnabled()) {
						s_log.finer(
								"Exception initializing chart data source: "
										+ dataSource, e);
					}

					if (s_log.isFineEnabled()) {
						s_log.fine("Failed to initialize chart data source: "
								+ dataSource);
					}

					addErrors(indices, e);
				}
			}

			// Key values are normalized to String arrays: a String[] is kept, any other non-null
			// object becomes a one-element array of its toString, and null stays null, which
			// getKeyLabel turns into a null label.
			String[][] keyValues1 = new String[m_paramCount][];
			if (keyValues != null) {
				for (int i = 0; i < m_paramCount; ++i) {
					if (keyValues[i] instanceof String[])
						keyValues1[i] = (String[]) keyValues[i];
					else if (keyValues[i] != null)
						keyValues1[i] = new String[] { keyValues[i].toString() };
				}
			}
			Map<String, Map<String, String>> allLabels = new HashMap<String, Map<String, String>>();

			String[] seriesIds = new String[m_paramCount];
			//Compute series keys for each data source and aggregate all labels 
			for (Map.Entry<ChartDataSource, Set<Integer>> entry : m_dataSourceMap
					.entrySet()) {
				ChartDataSource dataSource = entry.getKey();
				Set<Integer> indices = entry.getValue();
				Map<String, String[]> labels = dataSource.getDisplayLabels();
				String[] seriesKeys = dataSource.getKeys();
				// A delegate returning fewer keys than it was given indices cannot be aligned by
				// position, so it contributes no labels or series id; its indices end up with
				// placeholder keys.
				if (seriesKeys == null
						|| seriesKeys.length < indices.size()) {
					if (s_log.isFinerEnabled()) {
						s_log.finer("Chart data source "
								+ dataSource
								+ " did not return the expected number of series keys");
					}
					//Just skip this dataSource
					continue;
				}
				int n = 0;
				for (int i : indices) {
					String[] seriesLabels = null;
					if (labels != null)
						seriesLabels = labels.get(seriesKeys[n]);
					Map<String, String> seriesLabelMap = new HashMap<String, String>();
					if (seriesLabels == null) {
						//No labels provided by data source; use MetricId
						//components and attributes
						seriesLabelMap.put("target", targetNames[i]);
						seriesLabelMap.put("metric", metricNames[i]);
						seriesLabelMap.put("column", metricColumns[i]);
						seriesLabelMap.put("key", getKeyLabel(keyValues1[i]));
					} else {
						//Chart data source provided labels
						seriesLabelMap.put("target", seriesLabels[0]);
						seriesLabelMap.put("metric", seriesLabels[2]);
						seriesLabelMap.put("column", seriesLabels[3]);
						seriesLabelMap.put("key", seriesLabels[4]);
					}

					seriesLabelMap.put("targetComponent",
							targetComponentNames[i]);

					// The series id built from the full metric identity is the key into allLabels,
					// so two indices with identical identity share one label entry and then get
					// the same formatted key, later disambiguated as duplicates.
					seriesIds[i] = MetricId.createMetricIdString(
							targetTypes[i], targetNames[i],
							targetComponentTypes[i], targetComponentNames[i],
							metricNames[i], metricColumns[i], keyValues1[i]);
					allLabels.put(seriesIds[i], seriesLabelMap);
					++n;
				}
			}

			//Generate series keys using the default label formatter
			m_seriesKeys = computeSeriesKeys(seriesIds, allLabels);
			// m_seriesOrder maps each final key back to its index and drives the sort in getData;
			// if two keys were equal the later index would win, which computeSeriesKeys prevents
			// by suffixing duplicates.
			m_seriesOrder = invertArray(m_seriesKeys);

			//Aggregate attributes
			m_displayLabels = new HashMap<String, String[]>();
			m_seriesUnits = new HashMap<String, String>();
			m_warningThresholds = new HashMap<String, Float>();
			m_warningThresholdsInDouble = new HashMap<String, Double>();
			m_criticalThresholds = new HashMap<String, Float>();
			m_criticalThresholdsInDouble = new HashMap<String, Double>();
			m_warningThresholdOperators = new HashMap<String, ChartDataSource.ThresholdOperator>();
			m_criticalThresholdOperators = new HashMap<String, ChartDataSource.ThresholdOperator>();
			for (Map.Entry<ChartDataSource, Set<Integer>> entry : m_dataSourceMap
					.entrySet()) {
				ChartDataSource dataSource = entry.getKey();
				Set<Integer> indices = entry.getValue();
				String[] seriesKeys = dataSource.getKeys();
				if (seriesKeys == null
						|| seriesKeys.length < indices.size()) {
					//Skip data sources without the expected series keys
					continue;
				}

				Map<String, String[]> labels = dataSource.getDisplayLabels();
				Map<String, String> units = dataSource.getSeriesUnits();
				Map<String, Float> warningThresholds = dataSource
						.getWarningThreshold();
				Map<String, Double> warningThresholdsInDouble = null;
				Map<String, Float> criticalThresholds = dataSource
						.getCriticalThreshold();
				Map<String, Double> criticalThresholdsInDouble = null;
				// Delegates without double-precision thresholds contribute no double entries in
				// the multi-source path; unlike the single-source path, float values are not
				// converted here.
				if (dataSource instanceof DoublePrecisionThreshold) {
					warningThresholdsInDouble = ((DoublePrecisionThreshold) dataSource)
							.getWarningThresholdInDoublePrecsion();
					criticalThresholdsInDouble = ((DoublePrecisionThreshold) dataSource)
							.getCriticalThresholdInDoublePrecsion();
				}
				Map<String, ThresholdOperator> warningThresholdOperators = dataSource
						.getWarningThresholdOperator();
				Map<String, ThresholdOperator> criticalThresholdOperators = dataSource
						.getCriticalThresholdOperator();

				int n = 0;
				for (int i : indices) {
					if (labels != null) {
						// Attributes are re-keyed from the delegate's own key to this source's key
						// for the same index, so callers only ever see keys from m_seriesKeys.
						m_displayLabels.put(m_seriesKeys[i], labels
								.get(seriesKeys[n]));
					}
					if (units != null) {
						m_seriesUnits.put(m_seriesKeys[i], units
								.get(seriesKeys[n]));
					}
					if (warningThresholds != null) {
						m_warningThresholds.put(m_seriesKeys[i],
								warningThresholds.get(seriesKeys[n]));
					}
					if (warningThresholdsInDouble != null) {
						m_warningThresholdsInDouble.put(m_seriesKeys[i],
								warningThresholdsInDouble.get(seriesKeys[n]));
					}
					if (criticalThresholds != null) {
						m_criticalThresholds.put(m_seriesKeys[i],
								criticalThresholds.get(seriesKeys[n]));
					}
					if (criticalThresholdsInDouble != null) {
						m_criticalThresholdsInDouble.put(m_seriesKeys[i],
								criticalThresholdsInDouble.get(seriesKeys[n]));
					}
					if (warningThresholdOperators != null) {
						m_warningThresholdOperators.put(m_seriesKeys[i],
								warningThresholdOperators.get(seriesKeys[n]));
					}
					if (criticalThresholdOperators != null) {
						m_criticalThresholdOperators.put(m_seriesKeys[i],
								criticalThresholdOperators.get(seriesKeys[n]));
					}

					++n;
				}
			}
		}
	}

	/**
	 * Convert the string array[] into string key label
	 * 
	 * @param keyValues
	 * @return String key label
	 */
	private static String getKeyLabel(String[] keyValues) {
		// Returns null for a null or empty array. Values are trimmed and joined with ", " by
		// stripping the brackets Arrays.toString adds, e.g. {" a", "b "} gives "a, b"; a null
		// element becomes "null".
		if (keyValues == null || keyValues.length == 0) {
			return null;
		}

		String[] keyLabels = new String[keyValues.length];

		for (int i = 0; i < keyValues.length; i++) {
			keyLabels[i] = String.valueOf(keyValues[i]).trim();
		}
		String keyLabel = Arrays.toString(keyLabels);
		keyLabel = keyLabel.substring(1, keyLabel.length() - 1);
		return keyLabel;
	}

	private static void setHistoricalMode(ChartDataSource dataSource,
			boolean historicalMode) {
		// Only a true value is pushed, and only to delegates exposing a public
		// setHistoricalMode(boolean); false is never sent, so a delegate keeps whatever mode it
		// already had.
		if (historicalMode) {
			Class<?> c = dataSource.getClass();
			try {
				Method setHistoricalMode = c
						.getMethod("setHistoricalMode", boolean.class);
				setHistoricalMode.invoke(dataSource, true);
			} catch (NoSuchMethodException e) {
				if (s_log.isFinestEnabled()) {
					s_log.finest("Cannot set historical mode", e);
				}
			} catch (IllegalAccessException e) {
				if (s_log.isFinestEnabled()) {
					s_log.finest("Cannot set historical mode", e);
				}
			} catch (InvocationTargetException e) {
				if (s_log.isFinestEnabled()) {
					s_log.finest("Cannot set historical mode", e);
				}
			}

		}
	}

	private static void setSuppressTargetNameInLegend(
			ChartDataSource dataSource, boolean suppressTargetNameInLegend) {
		// Unlike historical mode, the flag is pushed even when false; any failure, including a
		// missing method, is logged at finest level and ignored.
		Class<?> c = dataSource.getClass();
		try {
			Method setSuppressTargetNameInLegend = c.getMethod(
					"setSuppressTargetNameInLegend", boolean.class);
			setSuppressTargetNameInLegend.invoke(dataSource,
					suppressTargetNameInLegend);
		} catch (Exception e) {
			//Log at lower level, as "standard" data sources will not provide this.
			s_log.finest("Datasource does not support target name supression");
		}
	}

	private static String[] computeSeriesKeys(String[] seriesIds,
			Map<String, Map<String, String>> allLabels) {
		int paramCount = seriesIds.length;
		String[] seriesKeys = new String[paramCount];
		//Generate series keys using the default label formatter
		DefaultMetricSeriesLabelFormatter formatter = new DefaultMetricSeriesLabelFormatter();
		SeriesLabelFormatter.FormatResult formattedLabels = formatter
				.format(allLabels);

		int emptyKeyCount = 0;
		Set<String> seenKeys = new HashSet<String>();
		Map<String, Integer> duplicateKeyCounts = new HashMap<String, Integer>();
		for (int i = 0; i < paramCount; ++i) {
			String seriesKey = seriesKeys[i] = formattedLabels.getLabels().get(
					seriesIds[i]);
			// Null or empty formatted labels get sequential placeholders "[1]", "[2]" in index
			// order so every series still has a distinct, non-empty key.
			if (seriesKey == null || seriesKey.length() == 0) {
				++emptyKeyCount;
				seriesKeys[i] = "[" + emptyKeyCount + "]";
			} else {
				// The first pass only records which labels repeat; the second pass numbers every
				// occurrence, including the first, e.g. three "CPU" keys become "CPU [1]", "CPU
				// [2]", "CPU [3]".
				if (seenKeys.contains(seriesKey)) {
					duplicateKeyCounts.put(seriesKey, 0);
				} else {
					seenKeys.add(seriesKey);
				}
			}
		}

		if (!duplicateKeyCounts.isEmpty()) {
			for (int i = 0; i < paramCount; ++i) {
				String seriesKey = seriesKeys[i];
				Integer n = duplicateKeyCounts.get(seriesKey);
				if (n != null) {
					n = n + 1;
					seriesKeys[i] += " [" + n + "]";
					duplicateKeyCounts.put(seriesKey, n);
				}
			}
		}

		return seriesKeys;
	}

	/**
	 * This method calls the delegate datasource method
	 * getChartTitle to get the setup chart title string. 
	 * 
	 * @return chart title 
	 */
	public String getChartTitle() {
		// Only available in the single-source case; with several delegates there is no single
		// title, so null is returned. The delegate's method is found by reflection, and any
		// failure also gives null.
		if (m_dataSource != null) {
			//Use reflection to call getChartTitle method on the delegate data source
			Class<?> c = m_dataSource.getClass();
			try {
				Method getChartTitle = c.getMethod("getChartTitle");
				return (String) getChartTitle.invoke(m_dataSource);
			} catch (Exception e) {
				//Log at lower level, as "standard" data sources will not provide this.
				s_log.finest("Datasource does not support get ChartTitle");
				return null;
			}
		} else {
			return null;
		}

	}

	/**
	 * Get a list of MetricData from the delegate data sources.
	 * 
	 * @param startTime
	 *            - get data points greater than this time.
	 * @param endTime
	 *            - get data points less or equal to this time.
	 * @return list of MetricData if any.
	 */
	@Override
	public List<MetricData> getData(Date startTime, Date endTime) {
		// The single delegate's data is returned unchanged. A delegate without VisibleTimeRange
		// ignores startTime and endTime.
		if (m_dataSource != null) {
			//Optimized case: single data source
			if (m_dataSource instanceof VisibleTimeRange) {
				return ((VisibleTimeRange) m_dataSource).getData(startTime,
						endTime);
			}
			return m_dataSource.getData();
		} else {
			//Multiple data sources
			List<MetricData> data = new ArrayList<MetricData>();
			for (Map.Entry<ChartDataSource, Set<Integer>> entry : m_dataSourceMap
					.entrySet()) {
				ChartDataSource dataSource = entry.getKey();
				Set<Integer> indices = entry.getValue();
				String[] seriesKeys = new String[indices.size()];
				int n = 0;
				for (int i : indices) {
					seriesKeys[n] = m_seriesKeys[i];
					++n;
				}
				// A delegate's data is matched by its own key positions; an empty or null key list
				// means nothing can be mapped, so the delegate is skipped before being queried.
				Map<String, Integer> seriesOrder = invertArray(dataSource
						.getKeys());
				if (seriesOrder == null || seriesOrder.isEmpty()) {
					continue;
				}
				List<MetricData> data1 = null;
				try {
					if (dataSource instanceof VisibleTimeRange)
						data1 = ((VisibleTimeRange) dataSource).getData(
								startTime, endTime);
					else
						data1 = dataSource.getData();
				} catch (Exception e) {
					if (s_log.isFinerEnabled()) {
						s_log.finer(
								"Exception getting data from chart data source: "
										+ dataSource, e);
					}

					if (s_log.isFineEnabled()) {
						s_log.fine("Failed to get data from chart data source: "
								+ dataSource);
					}

					// A fetch failure records the error against this delegate's indices in
					// m_errors, so it persists and is reported by getSeriesErrors even on later
					// successful calls.
					addErrors(indices, e);
				}

				if (data1 == null)
					continue;

				for (MetricData datum : data1) {
					// Points whose key the delegate did not list are dropped. A position m beyond
					// this delegate's index count would overrun seriesKeys.
					Integer m = seriesOrder.get(datum.getKey());
					if (m == null)
						//Ignore supersets
						continue;

					//Use m_seriesKeys value instead of that returned by dataSource.getKeys()
					data.add(new MetricData(seriesKeys[m], datum
							.getCollectedTime(), datum.getDoubleValue(), true));
				}
			}

			// Sorting is by series index only; Collections.sort is stable, so points of one series
			// keep the order the delegate returned them in. Every key here comes from
			// m_seriesKeys, so the lookups are non-null.
			Collections.sort(data, new Comparator<MetricData>() {
				@Override
				public int compare(MetricData a, MetricData b) {
					return (m_seriesOrder.get(a.getKey()))
							- (m_seriesOrder.get(b.getKey()));
				}
			});
			return data;
		}
	}

	/**
	 * Returns null for a null array; for repeated elements the last position wins.
	 */
	private static <T> Map<T, Integer> invertArray(T[] arr) {
		if (arr == null)
			return null;

		Map<T, Integer> map = new HashMap<T, Integer>(arr.length);
		for (int i = 0; i < arr.length; ++i) {
			map.put(arr[i], i);
		}
		return map;
	}

	private void addErrors(Set<Integer> indices, Exception e) {
		LocalizedMessage error = null;
		// Prefers the concise message of an EMSystemException; otherwise, or if that message is
		// null, a generic fetch error is used. The same message object is shared by all given
		// indices.
		if (e instanceof EMSystemException) {
			error = ((EMSystemException) e).getConciseMessage();
		}
		if (error == null) {
			error = new LocalizedMessage(CorrChartMsg.class.getName(),
					"ERROR_FETCHING_DATA");
		}
		for (int i : indices) {
			m_errors[i] = error;
		}
	}

	/**
	 * Return a list of errors that correspond to non-valid data points that are 
	 * returned in the ChartDataSource.getData(Date,Date) method.
	 * 
	 * @return LocalizedMessage[], could be null 
	 */
	@Override
	public LocalizedMessage[] getSeriesErrors() {
		if (m_dataSource != null) {
			//Optimized case: single data source
			if (m_dataSource instanceof SeriesErrors) {
				return ((SeriesErrors) m_dataSource).getSeriesErrors();
			}
			return null;
		} else {
			// A copy is returned so callers cannot alter m_errors. Delegate-reported errors
			// override recorded init or fetch errors for the same index, but a null from the
			// delegate leaves the recorded one in place.
			LocalizedMessage[] errors = new LocalizedMessage[m_paramCount];
			for (int i = 0; i < m_paramCount; ++i) {
				errors[i] = m_errors[i];
			}

			for (Map.Entry<ChartDataSource, Set<Integer>> entry : m_dataSourceMap
					.entrySet()) {
				ChartDataSource dataSource = entry.getKey();
				if (!(dataSource instanceof SeriesErrors))
					continue;

				Set<Integer> indices = entry.getValue();
				LocalizedMessage[] errors1 = ((SeriesErrors) dataSource)
						.getSeriesErrors();
				if (errors1 == null
						|| errors1.length < indices.size()) {
					//Skip data sources without the expected number of errors
					continue;
				}
				int n = 0;
				for (int i : indices) {
					if (errors1[n] != null)
						errors[i] = errors1[n];
					++n;
				}
			}
			return errors;
		}
	}

	/**
	 * Get the series keys of this chart data source.
	 * 
	 * @return String[], could be null 
	 */
	@Override
	public String[] getKeys() {
		return m_seriesKeys;
	}

	/**
	 * If there are more than one display labels for a metric, then
	 * only the first will be used as the principal label in the legend,
	 * and the others can be used as column presentations in the
	 * legend for other chart implementations.
	 *
	 * @return display labels are delegated to underlying data sources
	 */
	@Override
	public Map<String, String[]> getDisplayLabels() {
		return m_displayLabels;
	}

	/**
	 * The implementing class should return a Map,
	 * each key is the series label, and the value should be the unit of measurement.
	 * Ex: { Total_CPUS : "cpu"}
	 * If a series does not have units, return a  mapping of null to the series label.
	 * @return the delegate unit labels
	 */
	@Override
	public Map<String, String> getSeriesUnits() {
		return m_seriesUnits;
	}

	/**
	 * The implementing class should return a Map,
	 * each key is the series label, and the value should be the warning threshold.
	 * Ex: { Total_CPUS : 40f}
	 * @return the delegate warning thresholds if any
	 */
	@Override
	public Map<String, Float> getWarningThreshold() {
		return m_warningThresholds;
	}

	/**
	 * The implementing class should return a Map,
	 * each key is the series label, and the value should be the critical threshold.
	 * Ex: { Total_CPUS : 40f}
	 * @return the delegate critical thresholds if any
	 */
	@Override
	public Map<String, Float> getCriticalThreshold() {
		return m_criticalThresholds;
	}

	/**
	 * The implementing class should return a Map,
	 * each key is the series label, and the value should be the warning threshold Operator.
	 * Ex: { Total_CPUS : ">"}
	 * @return the delegate warning threshold operators if any
	 */
	@Override
	public Map<String, ThresholdOperator> getWarningThresholdOperator() {
		return m_warningThresholdOperators;
	}

	/**
	 * The implementing class should return a Map,
	 * each key is the series label, and the value should be the critical threshold Operator.
	 * Ex: { Total_CPUS : "<"}
	 * @return the delegate critical threshold operators if any
	 */
	@Override
	public Map<String, ThresholdOperator> getCriticalThresholdOperator() {
		return m_criticalThresholdOperators;
	}

	@Override
	public String toString() {
		return getClass().getName()
				+ (m_dataSourceMap == null ? "[]" : m_dataSourceMap.keySet());
	}

	@Override
	public void setPollingInterval(int pollingInterval)
			throws IllegalStateException {
		// The interval must be set before init, since init is where it is pushed to pollable
		// delegates.
		if (m_paramCount > 0) {
			throw new IllegalStateException("Data source already initialized");
		}
		m_pollingInterval = pollingInterval;
	}

	@Override
	public void changePollingInterval(int newInterval) {
		m_pollingInterval = newInterval;
		// Throws NullPointerException if called before init, because m_dataSourceMap is still
		// null.
		for (ChartDataSource dataSource : m_dataSourceMap.keySet()) {
			if (dataSource instanceof PollableChartDataSource) {
				((PollableChartDataSource) dataSource)
						.changePollingInterval(newInterval);
			}
		}
	}

	/**
	 * @return the data of this chart
	 */
	@Override
	public List<MetricData> getData() {
		return getData(null, null);
	}

	/**
	 * @see DoublePrecisionThreshold#getWarningThresholdInDoublePrecsion
	 * @return the delegate warning thresholds if any
	 */
	@Override
	public Map<String, Double> getWarningThresholdInDoublePrecsion() {
		return m_warningThresholdsInDouble;
	}

	/**
	 * @see DoublePrecisionThreshold#getCriticalThresholdInDoublePrecsion
	 * @return the delegate critical thresholds if any
	 */
	@Override
	public Map<String, Double> getCriticalThresholdInDoublePrecsion() {
		return m_criticalThresholdsInDouble;
	}

	private Map<String, Double> convertFromFloat(
			Map<String, Float> warningThresholds) {
		Map<String, Double> result = new HashMap<String, Double>();
		if (warningThresholds != null) {
			Iterator<String> keyIter = warningThresholds.keySet().iterator();
			while (keyIter.hasNext()) {
				// A null value in the float map throws NullPointerException on unboxing. A null
				// map gives an empty, non-null result.
				String key = keyIter.next();
				result.put(key, warningThresholds.get(key).doubleValue());
			}
		}
		return result;
	}

}
