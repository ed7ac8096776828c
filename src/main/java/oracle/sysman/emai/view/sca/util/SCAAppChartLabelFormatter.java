/*
 * Series label formatter that applies the default removal of context-implied labels and then also
 * drops the "metric" and "key" entries from each series' label map.
 */
package oracle.sysman.emai.view.sca.util;

import java.util.Map;

import oracle.sysman.emSDK.model.corrChart.DefaultMetricSeriesLabelFormatter;

public class SCAAppChartLabelFormatter extends DefaultMetricSeriesLabelFormatter {

	@Override
	protected void removeContextImpliedLabels(String seriesId, Map<String, String> labels) {

		super.removeContextImpliedLabels(seriesId, labels);
		labels.remove("metric");
		labels.remove("key");

	}

}
