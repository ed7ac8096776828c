package oracle.sysman.db.exadata.model.view;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.model.graph.MetricChartDataSourceImpl;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.view.graph.ChartDataSource;

// Chart data source for cell performance metrics. Calculated sum columns are
// read from the repository as their average columns and scaled by the number
// of disks per cell; their keys and labels are renamed from "Average " to "Total ".
public class CellPerfCustomDataSource implements ChartDataSource {

	boolean needCustomData = false;
	MetricChartDataSourceImpl mReposDataSource;
	List<MetricData> m_data = null;
	String[] m_keys = null;
	Map<String, String[]> m_displayLabels = null;
	static final String AVG_KEY = "Average ";
	static final String SUM_KEY = "Total ";
	//only the average columns that are based on a sum column from the repository.
	private HashSet<String> m_AvgKeysForCustomColumns = null;

	/**
	 * Multiplier applied to averaged values to rebuild totals; 1 means no scaling.
	 */
	private int m_numberOfDisksPerCell = 1;

	/**
	 * Zero marks "not initialised"; init also re-runs when mReposDataSource is still null, so a
	 * real hash of zero is handled.
	 */
	private int m_paramHashCode = 0;

	public CellPerfCustomDataSource() {
		
		m_paramHashCode = 0;
	}

	@Override
	public void init(String[] targetNames, String[] targetTypes,
			String[] metricNames, String[] metricColumns, Object[] keyValues) {

		// The hash is a plain sum of the array hashes, so two different parameter sets can collide
		// and skip a needed re-init.
		int paramHashCode = generateHashCode(targetNames, targetTypes,
				metricNames, metricColumns, keyValues);
		// Re-initialises only when the parameters change; the repository source is created once
		// and then reused.
		if (mReposDataSource == null || paramHashCode != m_paramHashCode) {
			if (mReposDataSource == null) {
			mReposDataSource = new MetricChartDataSourceImpl();

				mReposDataSource.setPollingInterval(15);

			}
			String[] newMetricColumns = new String[metricColumns.length];
			m_AvgKeysForCustomColumns = new HashSet<String>();
			// FlashLog metrics use a fixed multiplier of 16; every other metric looks up the disk
			// count from the first key value, so keyValues must not be empty.
			if ("FlashLog_Metric".equals(metricNames[0])) {
				m_numberOfDisksPerCell = 16;
			} else {
				m_numberOfDisksPerCell = XaModelUtil.getNumberOfDisksPerCell((String) keyValues[0]);
			}
			for (int i = 0; i < metricColumns.length; i++) {
				// A sum column is requested as its avg_ counterpart, for example sum_x becomes
				// avg_x. getData later multiplies it back, so an average of 2.5 over 12 disks
				// shows as 30.
				if (CellPerformanceMetricInfo
						.isCalculatedSumColumn(metricColumns[i])) {
					needCustomData = true;
					newMetricColumns[i] = metricColumns[i].replace("sum_",
							"avg_");
					m_AvgKeysForCustomColumns.add(XaModelUtil
							.getCellTgtTypeMsg(newMetricColumns[i]));

				} else {
					newMetricColumns[i] = metricColumns[i];
				}

			}
			mReposDataSource.init(targetNames, targetTypes, metricNames,
					newMetricColumns, keyValues);

			// Cached keys and display labels are cleared so that getKeys and getDisplayLabels
			// rebuild them. needCustomData is never reset, so it can keep a value from earlier
			// parameters.
			m_paramHashCode = paramHashCode;
			m_keys = null;
			m_displayLabels = null;
		}
	}

	// called in getData() to build m_data from the repository data
	private void initData() {

		// Copies the data into a new list so the repository's own list is not changed; the plain
		// branch instead returns the repository list itself, and getData then sorts it in place.
		List<MetricData> existingData = new ArrayList<MetricData>();
		List<MetricData> newData;
		if (needCustomData) {
			newData = new ArrayList<MetricData>();
			existingData.addAll(mReposDataSource.getData());
			int i = 0;
			for (MetricData md : existingData) {
				String oldKey = md.getKey();
				String columnName = extractColumnName(oldKey);
				MetricData newMD;
				if (m_AvgKeysForCustomColumns != null
						&& m_AvgKeysForCustomColumns.contains(columnName)) {

					// Both the key and the label must be renamed the same way, or series keys stop
					// matching their labels.
					String newKey = oldKey.replace(AVG_KEY, SUM_KEY);
					// A missing sample stays null instead of being scaled, so gaps in the chart
					// stay gaps.
					if (md.getDoubleValue() != null) {
						newMD = new MetricData(newKey, md.getCollectedTime(),
								md.getDoubleValue() * m_numberOfDisksPerCell,
								true);
					} else {
						newMD = new MetricData(newKey, md.getCollectedTime(),
								null, true);
					}
					newData.add(newMD);
				} else {
					newData.add(md);
				}
			}
		} else {

			newData = mReposDataSource.getData();

		}

		m_data =  newData;
	}

	// returns the data - calls initData to build it.
	@Override
	public List<MetricData> getData() {

		initData();
		// the customized data is sorted by collection time
		Collections.sort(m_data, MetricData.getTimeComparator());

		return m_data;

	}

	private void initKeys() {

		if (needCustomData) {
			String[] oldKeys = mReposDataSource.getKeys();
			String[] newKeys = new String[oldKeys.length];
			for (int i = 0; i < oldKeys.length; i++) {

				String columnName = extractColumnName(oldKeys[i]);

				if (m_AvgKeysForCustomColumns != null
						&& m_AvgKeysForCustomColumns.contains(columnName)) {
					newKeys[i] = oldKeys[i].replace(AVG_KEY, SUM_KEY);

				} else {
					newKeys[i] = oldKeys[i];
				}

			}
			m_keys = newKeys;

		} else {
			m_keys = mReposDataSource.getKeys();
		}
	}

	public String[] getKeys() {
		if (m_keys == null) {
			initKeys();
		}
		return m_keys;

	}

	public Map<String, String> getSeriesUnits() {
		return mReposDataSource.getSeriesUnits();

	}

	public Map<String, Float> getWarningThreshold() {
		return mReposDataSource.getWarningThreshold();

	}

	public Map<String, ThresholdOperator> getWarningThresholdOperator() {
		return mReposDataSource.getWarningThresholdOperator();

	}

	public Map<String, Float> getCriticalThreshold() {
		return mReposDataSource.getCriticalThreshold();

	}

	public Map<String, ThresholdOperator> getCriticalThresholdOperator() {
		return mReposDataSource.getCriticalThresholdOperator();

	}

	// for each custom column key and its labels, replace "Average " with "Total "
	private void initDisplayLabels() {
		if (needCustomData) {
			Map<String, String[]> old_labels = mReposDataSource.getDisplayLabels();
			Map<String, String[]> new_labels = new HashMap<String, String[]>();

			Iterator iter = old_labels.keySet().iterator();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				String[] labels = old_labels.get(key);
				String[] newLabels = new String[labels.length];
				// The text after the colon is compared against the set, as in initData and
				// initKeys.
				String columnName = extractColumnName(key);
				if (m_AvgKeysForCustomColumns != null
						&& m_AvgKeysForCustomColumns.contains(columnName)) {
					String newKey = key.replace(AVG_KEY, SUM_KEY);

					for (int i = 0; i < labels.length; i++) {
						newLabels[i] = labels[i].replace(AVG_KEY, SUM_KEY);
					}
					new_labels.put(newKey, newLabels);

				} else {
					new_labels.put(key, labels);
				}

			}

			m_displayLabels = new_labels;

		} else {

			m_displayLabels = mReposDataSource.getDisplayLabels();
		}

	}

	
	
	private int generateHashCode(String[] targetNames, String[] targetTypes,
			String[] metricNames, String[] metricColumns, Object[] keyValues) {
		return Arrays.hashCode(targetNames) + Arrays.hashCode(targetTypes)
				+ Arrays.hashCode(metricNames) + Arrays.hashCode(metricColumns)
				+ Arrays.deepHashCode(keyValues);
	}

	public Map<String, String[]> getDisplayLabels() {
		if (m_displayLabels == null) {
			initDisplayLabels();
		}
		return m_displayLabels;
	}

	// metric key is expected be of the form 'cellname:Average Write Load'
	private String extractColumnName(String oldKey) {
		int startIndex = oldKey.indexOf(":");
		return oldKey.substring(startIndex + 1).trim();

	}

}
