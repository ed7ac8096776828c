/*
 * Turns a validated OKV metric request into a metric-group query for the oracle_kv_server target
 * type and returns the JSON text from MetricUtils.getMetricResultAsJSON. The three public methods
 * differ only in the metric group they name. All three share prepareMetricParams for the query
 * parameters and dumpInputInJson for an echo of the request. The input is expected to have passed
 * through OKVMetricInput.getInstance, so both times are already in yyyy-MM-dd HH:mm:ss form.
 */
package oracle.sysman.db.restfulapi.metric;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.util.MetricUtils;
import oracle.sysman.emSDK.emd.comm.NVProperty;

public class OKVMetricService {
	private static String DISK_PERFORMANCE_METRIC_GROUP = "diskPerformance";
	private static String NETWORK_PERFORMANCE_METRIC_GROUP = "networkPerformance";
	private static String APPLICATION_PERFORMANCE_METRIC_GROUP = "applicationPerformance";

	private static String OKV_SERVER_TARGET_TYPE="oracle_kv_server";
	public OKVMetricService() {

	}

	public String getDiskActivityData(String targetName,OKVMetricInput inputObj) throws Exception {
		List<NVProperty> metricParams=prepareMetricParams(inputObj);
		return MetricUtils.getMetricResultAsJSON(targetName, OKV_SERVER_TARGET_TYPE, DISK_PERFORMANCE_METRIC_GROUP, metricParams,dumpInputInJson(inputObj,targetName));
	}

	public String getNetworkActivityData(String targetName,OKVMetricInput inputObj) throws Exception {
		List<NVProperty> metricParams=prepareMetricParams(inputObj);
		return MetricUtils.getMetricResultAsJSON(targetName, OKV_SERVER_TARGET_TYPE, NETWORK_PERFORMANCE_METRIC_GROUP, metricParams,dumpInputInJson(inputObj,targetName));
	}	
	public String getApplicationActivityData(String targetName,OKVMetricInput inputObj) throws Exception {
		List<NVProperty> metricParams=prepareMetricParams(inputObj);
		return MetricUtils.getMetricResultAsJSON(targetName, OKV_SERVER_TARGET_TYPE, APPLICATION_PERFORMANCE_METRIC_GROUP, metricParams,dumpInputInJson(inputObj,targetName));
	}

	private String dumpInputInJson(OKVMetricInput inputObj,String targetName) {
		// Echoes the request under the same query-parameter names the REST layer accepts, not the
		// internal parameter names used by prepareMetricParams.
		StringBuffer resBuf=new StringBuffer("");
		resBuf.append("{");
		resBuf.append("\"targetName\": \""+targetName+"\",");
		resBuf.append("\"timeCollectedGreaterThanOrEqualTo\": \""+inputObj.getStartTime()+"\",");
		resBuf.append("\"timeCollectedLessThan\": \""+inputObj.getEndTime()+"\",");
		resBuf.append("\"aggregateDuration\": \""+inputObj.getIntervalValue()+"\",");
		resBuf.append("\"aggregateFunction\": \""+inputObj.getStatistic()+"\",");
		return resBuf.toString();
	}
	private List<NVProperty> prepareMetricParams(OKVMetricInput inputObj) {
		List<NVProperty> metricParams = new ArrayList<NVProperty>();
		metricParams.add(new NVProperty("latestRowOnly", "N"));		
		// Start and end times are wrapped in single quotes, so a normalised value such as
		// yyyy-MM-dd HH:mm:ss reaches MetricUtils as a quoted literal.
		metricParams.add(new NVProperty("startTime", "'"+inputObj.getStartTime()+"'"));
		metricParams.add(new NVProperty("endTime", "'"+inputObj.getEndTime()+"'"));
		metricParams.add(new NVProperty("intervalVal", inputObj.getIntervalValue()));		
		metricParams.add(new NVProperty("statistic", inputObj.getStatistic()));
		// The Integer limit becomes a string by concatenation; when the caller gave none, it is
		// the default of 10000.
		metricParams.add(new NVProperty("limit", ""+inputObj.getLimit()));
		return metricParams;
	}
}
