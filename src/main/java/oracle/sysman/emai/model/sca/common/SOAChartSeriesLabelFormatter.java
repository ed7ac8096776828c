/*
 * Chart series label formatter that drops the "metric" and "key" labels before the default removal
 * of context-implied labels; getInstance returns a new formatter on every call.
 */
package oracle.sysman.emai.model.sca.common;

import java.util.Map;

import oracle.sysman.emSDK.model.corrChart.DefaultMetricSeriesLabelFormatter;

public class SOAChartSeriesLabelFormatter extends DefaultMetricSeriesLabelFormatter {
    public static final String BEAN_NAME = "soa_chartSeriesLabelFormatter" ;

    public static SOAChartSeriesLabelFormatter getInstance() {
        return  new SOAChartSeriesLabelFormatter() ;
    }

    @Override
    protected void removeContextImpliedLabels(String seriesId, Map<String, String> labels) {
        labels.remove("metric") ;
        labels.remove("key") ;

        super.removeContextImpliedLabels (seriesId, labels) ;
    }
}
