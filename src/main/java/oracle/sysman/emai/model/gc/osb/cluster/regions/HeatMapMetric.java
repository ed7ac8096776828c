/*
 * Describes the SBClusterServices metric for a heat map: its name, the columns to read, and one
 * key column, serviceId, with no fixed value.
 */
package oracle.sysman.emai.model.gc.osb.cluster.regions;

import java.util.LinkedHashMap;

import oracle.sysman.emai.model.gc.osb.common.OSBMetric;

public class HeatMapMetric implements OSBMetric {

    public static final String METRIC_NAME = "SBClusterServices";
    public static String[] METRIC_LIST = {"serviceId", "countStat.rate", "errorStat.rate", "avgStat", "failureRate"};

    public static String[][] KEY_METRICS = {{"serviceId", null}};

    @Override
    public String getMetricName() {
        return METRIC_NAME;
    }

    @Override
    public String[] getMetricColumns() {
        return METRIC_LIST;
    }


    /**
     * Builds a new insertion-ordered map on each call, so key order follows KEY_METRICS and the
     * shared arrays are not handed out.
     */
    @Override
    public LinkedHashMap<String, String> getMetricKeyValues() {
        LinkedHashMap<String, String> keyNameValues = new LinkedHashMap<String, String>();

        for (int i = 0; i < KEY_METRICS.length; i++) {
            keyNameValues.put(KEY_METRICS[i][0], KEY_METRICS[i][1]);
        }

        return keyNameValues;
    }

}
