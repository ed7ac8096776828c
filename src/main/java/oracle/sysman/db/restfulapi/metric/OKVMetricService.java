/*
 * Fetches metric data for an oracle_kv_server target as JSON text by passing a target name, a
 * metric group name and query parameters to MetricUtils.getMetricResultAsJSON. The three activity
 * methods share one path: prepareMetricParams turns the OKVMetricInput into name/value parameters,
 * and dumpInputInJson echoes the same input into an opening JSON fragment passed as the prefix
 * argument. The cluster and conflict lookups build no input object; they send an empty parameter
 * list and a prefix holding only the target name.
 */
package oracle.sysman.db.restfulapi.metric;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.util.MetricUtils;
import oracle.sysman.emSDK.emd.comm.NVProperty;

import org.codehaus.jettison.json.JSONObject;

public class OKVMetricService {

		/**
		 * Metric group names passed to getMetricResultAsJSON; each public method selects exactly
		 * one of them.
		 */
		private static String DISK_PERFORMANCE_METRIC_GROUP = "diskPerformance";
		private static String NETWORK_PERFORMANCE_METRIC_GROUP = "networkPerformance";
		private static String APPLICATION_PERFORMANCE_METRIC_GROUP = "applicationPerformance";
		private static String OKV_SERVER_TARGET_TYPE = "oracle_kv_server";
		private static String CLUSTER_INFO = "okv_cluster_group";
		private static String NAMING_CONFLICTS = "okv_cluster_conflicts";
		
		public String getDiskActivityData(String targetName,OKVMetricInput inputObj)throws Exception{

			List<NVProperty> metricParams = prepareMetricParams(inputObj);

		    return MetricUtils.getMetricResultAsJSON(targetName, OKV_SERVER_TARGET_TYPE,DISK_PERFORMANCE_METRIC_GROUP,metricParams, dumpInputInJson(inputObj,targetName));

		}
		
		public String getNetworkActivityData(String targetName,OKVMetricInput inputObj)throws Exception{

			List<NVProperty> metricParams = prepareMetricParams(inputObj);

		    return MetricUtils.getMetricResultAsJSON(targetName, OKV_SERVER_TARGET_TYPE,NETWORK_PERFORMANCE_METRIC_GROUP,metricParams, dumpInputInJson(inputObj,targetName));

		}
		
		public String getApplicationActivityData(String targetName,OKVMetricInput inputObj)throws Exception{

			List<NVProperty> metricParams = prepareMetricParams(inputObj);

		    return MetricUtils.getMetricResultAsJSON(targetName, OKV_SERVER_TARGET_TYPE,APPLICATION_PERFORMANCE_METRIC_GROUP,metricParams, dumpInputInJson(inputObj,targetName));

		}
		
		/**
		 * Unlike the activity queries, no time range, aggregation or limit is sent, so the
		 * parameter list stays empty.
		 */
		public String getClusterInfo(String targetName)throws Exception{

			List<NVProperty> metricParams = new ArrayList<NVProperty>();

			StringBuffer resBuf = new StringBuffer("");
	        resBuf.append("{");
	        resBuf.append("\"targetName\": " + toJSONString(targetName) + ",");
	        
	        String jsonPrefix = resBuf.toString();
	        
		    return MetricUtils.getMetricResultAsJSON(targetName, OKV_SERVER_TARGET_TYPE,CLUSTER_INFO,metricParams, jsonPrefix);

		}
		
		public String getNamingConflicts(String targetName)throws Exception{

			List<NVProperty> metricParams = new ArrayList<NVProperty>();

			StringBuffer resBuf = new StringBuffer("");
	        resBuf.append("{");
	        resBuf.append("\"targetName\": " + toJSONString(targetName) + ",");
	        
	        String jsonPrefix = resBuf.toString();
	        
		    return MetricUtils.getMetricResultAsJSON(targetName, OKV_SERVER_TARGET_TYPE,NAMING_CONFLICTS,metricParams, jsonPrefix);

		}
		
		/**
		 * Builds an unfinished JSON object that opens with a brace and ends with a trailing comma
		 * and no closing brace, so it only works as the prefix argument. Keys use the public query
		 * parameter names, not the internal names set in prepareMetricParams.
		 */
		private String dumpInputInJson(OKVMetricInput inputObj,String targetName){

			StringBuffer resBuf = new StringBuffer("");

			resBuf.append("{");
			resBuf.append("\"targetName\": " + toJSONString(targetName) + ",");
			resBuf.append("\"timeCollectedGreaterThanOrEqualTo\": " + toJSONString(inputObj.getStartTime()) + ",");
			resBuf.append("\"timeCollectedLessThan\": " + toJSONString(inputObj.getEndTime()) + ",");
			resBuf.append("\"aggregateDuration\": " + toJSONString(inputObj.getIntervalValue()) + ",");
			resBuf.append("\"aggregateFunction\": " + toJSONString(inputObj.getStatistic()) + ",");

			return resBuf.toString();
			
		}
		
		private List<NVProperty> prepareMetricParams(OKVMetricInput inputObj){
			List<NVProperty> metricParams = new ArrayList<NVProperty>();
			metricParams.add(new NVProperty("latestRowOnly", "N"));

			// Start and end times go out as quoted SQL literals, while interval and statistic go
			// as plain strings and limit is turned into text by string concatenation.
			metricParams.add(new NVProperty("startTime", toSQLLiteral(inputObj.getStartTime())));
			metricParams.add(new NVProperty("endTime", toSQLLiteral(inputObj.getEndTime())));
			metricParams.add(new NVProperty("intervalVal", inputObj.getIntervalValue()));
			metricParams.add(new NVProperty("statistic", inputObj.getStatistic()));
			metricParams.add(new NVProperty("limit", ""+inputObj.getLimit()));


			return metricParams;
			
		}

		/**
		 * Quotes and escapes any value as a JSON string; null becomes the quoted text null, so the
		 * key is still written.
		 */
		private static String toJSONString(Object value){
			return JSONObject.quote(String.valueOf(value));
		}

		/**
		 * Wraps the value in single quotes and doubles each embedded quote, e.g. O'Neil becomes
		 * 'O''Neil'; null becomes 'null'.
		 */
		private static String toSQLLiteral(Object value){
			return "\'" + String.valueOf(value).replace("\'", "\'\'") + "\'";
		}

}
