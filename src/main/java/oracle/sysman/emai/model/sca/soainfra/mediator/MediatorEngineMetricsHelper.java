/*
 * Fetches Mediator engine metrics for a target and returns them as lists of row maps, one map per
 * metric row. The statistics methods register two query inputs (cache and request breakdown) on
 * one batch provider, run a single query, then read the rows back by table name into a map with
 * two fixed keys. The five list methods each name one metric table, its value columns and the key
 * columns "Name" and "Parent", and hand these to MetricUtil.getMetrics. Table names are always the
 * target type of the model followed by a colon and a table suffix. Every public fetch method
 * catches any exception, logs it and returns whatever it had built, so failures reach the caller
 * as an empty map or list rather than an exception.
 */
package oracle.sysman.emai.model.sca.soainfra.mediator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Helper class to retrieve Mediator engine metrics.
 * 
 */
public class MediatorEngineMetricsHelper
{

	/**
	 * The class keeps no instance state; everything each method needs is built locally per call,
	 * and the only shared member is the static logger.
	 */
	public MediatorEngineMetricsHelper()
	{
	}
	
	/**
	 * Retrieve Mediator statistics metrics.
	 * If EM runs without a repository, the real time metrics are fetched instead.
	 *   
	 * @param med - Mediator Engine model
	 * @return map containing cache metrics and request breakdown metrics.
	 */
	public Map<String, List<Map<String, Object>>> getStatisticsPageMetrics(MediatorEngineModel med) 
	{	
	  // With a repository the delta rollup table and its delta columns are read; without one the
	  // work is handed to getRealtimeStatisticsPageMetrics, which reads the plain rollup table
	  // with cumulative columns. Both paths ask for a REALTIME batch provider.
	  if(!EMServletUtil.isEMRepositoryless()) {
		// Created before the try so it can be returned even when the query fails.
		Map<String, List<Map<String, Object>>> result = new HashMap<String, List<Map<String, Object>>>();		
		
		try 
		{
			_debug("*************************************************************\n\n\n\n\n\n ------>>>>> GET MEDIATOR ENGINE STATISTICS PAGE METRICS....start");			
		
			// Create batch provider to query the metrics.
            MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.REALTIME);
            
            // A single key-info map is shared by both query inputs; its only key is "Name", mapped
            // to null.
            LinkedHashMap<String, String> mqiKeyInfo = new LinkedHashMap<String, String>();
            mqiKeyInfo.put("Name",     null);
            
            // Prepare cache metrics query input.
            String _cacheMetricsTableName = med.getTargetType() + ":soainfra_mediatorCache_rollup_no_rate";
            String[] _cacheMetricColNames = {"metadataCache.value", 
                    "transform.value"};
            
            // Prepare request breakdown metrics query input.
            String _requestBreakdownTableName = med.getTargetType() + ":soainfra_mediatorRequestBreakdown_delta_rollup";
            // Twenty columns: four statistics (active, deltaTime, deltaCompleted,
            // deltaAverageTime), each for the same five phases in the same order, so column 5k+i
            // is statistic k of phase i; for example, index 7 is enqueue-phase.deltaTime.
            String[] _requestBreakdownMetricColNames = 
	        {
                    "invokeOneway-phase.active",
                    "transformation-phase.active",
                    "enqueue-phase.active",
                    "publish-phase.active",	                     
                    "invoke-phase.active",
                    
                    "invokeOneway-phase.deltaTime",
                    "transformation-phase.deltaTime",
                    "enqueue-phase.deltaTime",
                    "publish-phase.deltaTime",
                    "invoke-phase.deltaTime",
                    
                    "invokeOneway-phase.deltaCompleted",
                    "transformation-phase.deltaCompleted",
                    "enqueue-phase.deltaCompleted",
                    "publish-phase.deltaCompleted",
                    "invoke-phase.deltaCompleted",
                    
                    "invokeOneway-phase.deltaAverageTime",
                    "transformation-phase.deltaAverageTime",
                    "enqueue-phase.deltaAverageTime",
                    "publish-phase.deltaAverageTime",
                    "invoke-phase.deltaAverageTime"
	        };

            // Both inputs must be added before queryMetrics runs, because the rows are read only
            // after that single query.
            MetricQueryInput mqi1 = new MetricQueryInput(_cacheMetricsTableName, Arrays.asList(_cacheMetricColNames), mqiKeyInfo);
            mbp.addMetricParams(mqi1);
            MetricQueryInput mqi2 = new MetricQueryInput(_requestBreakdownTableName, Arrays.asList(_requestBreakdownMetricColNames), mqiKeyInfo);
            mbp.addMetricParams(mqi2);
            
            // Must come after both addMetricParams calls and before any getMetricRows call.
            mbp.queryMetrics();
            
            _debug("\n\n\n\n\n\n ------>>>>> READ THE STATISTICS PAGE METRICS AFTER QUERYING...");
            // Rows are looked up by the same table-name strings used to build the query inputs, so
            // a change to a name has to be made in both places.
            List<Map<String,Object>> _cacheMetrics = mbp.getMetricRows(_cacheMetricsTableName);
            List<Map<String,Object>> _requestBreakdownMetrics = mbp.getMetricRows(_requestBreakdownTableName);
            _debug("\n\n\n\n\n\n ------>>>>> RESULT : CACHE METRICS : " + _cacheMetrics) ;
            _debug("\n\n\n\n\n\n ------>>>>> RESULT : REQUEST BREAKDOWN METRICS : " + _requestBreakdownMetrics) ;
            
            // Both puts come after both reads, so the map holds either both keys or neither; an
            // exception anywhere earlier in the try leaves it empty.
            result.put("_cacheMetrics", _cacheMetrics);
            result.put("_requestBreakdownMetrics", _requestBreakdownMetrics);
		} 
		catch(Exception x) 
		{
			// Any failure is swallowed here; the method then logs its end marker and returns the
			// map as it stands.
			_debug(x);
		} 
		
		_debug("\n\n\n\n\n\n ------>>>>> GET MEDIATOR ENGINE STATISTICS PAGE METRICS....end \n\n\n\n\n\n *************************************************************\n\n\n\n\n\n");
		
		return result;
		
	  }
	  else {
		// Printed straight to standard output rather than through _debug, so it does not reach the
		// logger.
		System.out.println("MediatorEngineMetricsHelper.getStatisticsPageMetrics: EM is in a non repos mode..fetching the real time metrics");
		// Returns the real-time result unchanged, with the same two keys as the repository path.
		return getRealtimeStatisticsPageMetrics(med);
	  }
	}
	
	
    /**
     * Retrieve Mediator real time statistics metrics. 
     *   
     * @param med - Mediator Engine model
     * @return map containing cache metrics and request breakdown metrics.
     */
	public Map<String, List<Map<String, Object>>> getRealtimeStatisticsPageMetrics(MediatorEngineModel med)
	{
		// Same shape and the same two keys as the repository path, so a caller can read either
		// result the same way.
		Map<String, List<Map<String, Object>>> result = new HashMap<String, List<Map<String, Object>>>();
		
		try 
		{
			_debug("*************************************************************\n\n\n\n\n\n ------>>>>> GET MEDIATOR ENGINE REALTIME STATISTICS PAGE METRICS....start");			
		
			// Create batch provider to query the metrics.
            MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.REALTIME);
            
            LinkedHashMap<String, String> mqiKeyInfo = new LinkedHashMap<String, String>();
            mqiKeyInfo.put("Name",     null);
            
            // Prepare cache metrics query input.
            String _cacheMetricsTableName = med.getTargetType() + ":soainfra_mediatorCache_rollup_no_rate";
            String[] _cacheMetricColNames = {"metadataCache.value", 
                    "transform.value"};
            
            // Prepare request breakdown metrics query input.
            String _requestBreakdownTableName = med.getTargetType() + ":soainfra_mediatorRequestBreakdown_rollup";
            // Same layout as the delta list: four statistics times five phases, grouped by
            // statistic in the same phase order.
            String[] _requestBreakdownMetricColNames = 
	        {
                    "invokeOneway-phase.active",
                    "transformation-phase.active",
                    "enqueue-phase.active",
                    "publish-phase.active",	                     
                    "invoke-phase.active",
                    
                    "invokeOneway-phase.totalTime",
                    "transformation-phase.totalTime",
                    "enqueue-phase.totalTime",
                    "publish-phase.totalTime",
                    "invoke-phase.totalTime",
                    
                    "invokeOneway-phase.completed",
                    "transformation-phase.completed",
                    "enqueue-phase.completed",
                    "publish-phase.completed",
                    "invoke-phase.completed",
                    
                    "invokeOneway-phase.averageTime",
                    "transformation-phase.averageTime",
                    "enqueue-phase.averageTime",
                    "publish-phase.averageTime",
                    "invoke-phase.averageTime"
	        };

            MetricQueryInput mqi1 = new MetricQueryInput(_cacheMetricsTableName, Arrays.asList(_cacheMetricColNames), mqiKeyInfo);
            mbp.addMetricParams(mqi1);
            MetricQueryInput mqi2 = new MetricQueryInput(_requestBreakdownTableName, Arrays.asList(_requestBreakdownMetricColNames), mqiKeyInfo);
            mbp.addMetricParams(mqi2);
            
            // One query serves both registered inputs; the rows are read back below by table name.
            mbp.queryMetrics();
            
            _debug("\n\n\n\n\n\n ------>>>>> READ THE STATISTICS PAGE METRICS AFTER QUERYING...");
            List<Map<String,Object>> _cacheMetrics = mbp.getMetricRows(_cacheMetricsTableName);
            List<Map<String,Object>> _requestBreakdownMetrics = mbp.getMetricRows(_requestBreakdownTableName);
            _debug("\n\n\n\n\n\n ------>>>>> RESULT : CACHE METRICS : " + _cacheMetrics) ;
            _debug("\n\n\n\n\n\n ------>>>>> RESULT : REQUEST BREAKDOWN METRICS : " + _requestBreakdownMetrics) ;
            
            result.put("_cacheMetrics", _cacheMetrics);
            result.put("_requestBreakdownMetrics", _requestBreakdownMetrics);
		} 
		catch(Exception x) 
		{
			_debug(x);
		} 
		
		_debug("\n\n\n\n\n\n ------>>>>> GET MEDIATOR ENGINE REALTIME STATISTICS PAGE METRICS....end \n\n\n\n\n\n *************************************************************\n\n\n\n\n\n");
		
		return result;		
	}
	
	/**
	 * Reads the request-state table: for each of four request states (callback, delayed, dequeued,
	 * timeout) it asks for both the current value and the maximum value, eight columns in all.
	 */
	public List<Map<String, Object>> getPendingRequestMetrics(MediatorEngineModel med)
	{
		// Starts as an empty list, so if getMetrics throws, the caller gets an empty list rather
		// than null.
		List<Map<String, Object>> resultMetrics = new ArrayList<Map<String, Object>>();
		
		try 
		{
			String tableName = med.getTargetType() + ":soainfra_mediatorRequest";
			String[] metricColNames =  
				new String[] {"callbackRequests-State.maxValue",
							  "callbackRequests-State.value",
							  "delayedRequests-State.maxValue",
							  "delayedRequests-State.value",
							  "dequeuedRequests-State.maxValue",
							  "dequeuedRequests-State.value",
							  "timeoutRequests-State.maxValue",
							  "timeoutRequests-State.value"}; 
			String[] metricKeyCols = new String[] {"Name", "Parent"};
			// An empty value array is passed next to the two key columns "Name" and "Parent".
			String[] metricKeyColVals = new String[] {};
			
			// The whole query and the shaping of rows happen inside MetricUtil.getMetrics; this
			// method only supplies the table, columns and keys.
			resultMetrics = MetricUtil.getMetrics(med, tableName, metricColNames, metricKeyCols, metricKeyColVals);
			
			_debug("\n\n\n====================== REQUEST METRIC RESULT ================================\n");
			_debug("Result Metrics : " + resultMetrics);
			_debug("\n=============================================================================\n\n\n");
		} 
		catch(Exception x) 
		{
			_debug(x);
		}
		
		return resultMetrics;
	}
	
	/**
	 * Reads per-component counts and processing times: instance and success counts, faulted
	 * completions, and the minimum, maximum and average processing time.
	 */
	public List<Map<String, Object>> getDeployedComponentMetrics(MediatorEngineModel med)
	{
		List<Map<String, Object>> resultMetrics = new ArrayList<Map<String, Object>>();
		
		try 
		{
			String tableName = med.getTargetType() + ":soainfra_mediatorComponents";
			String[] metricColNames =  
				new String[] {"instantiated.count",
							  "successfulInstanced.count",
							  "faultedInstanceProcessingTime.completed",
							  "processingtime.minTime",
							  "processingtime.maxTime",
							  "processingtime.avg"}; 
			String[] metricKeyCols = new String[] {"Name", "Parent"};
			String[] metricKeyColVals = new String[] {};
			
			resultMetrics = MetricUtil.getMetrics(med, tableName, metricColNames, metricKeyCols, metricKeyColVals);
			
			_debug("\n\n\n====================== DEPLOYED COMPONENTS METRIC RESULT ==================\n");
			_debug("Result Metrics : " + resultMetrics);
			_debug("\n===========================================================================\n\n\n");
		} 
		catch(Exception x) 
		{
			_debug(x);
		}
		
		return resultMetrics;
	}
	
	/**
	 * Same pattern against the top-active-components table, asking for the instance count and the
	 * three processing-time columns.
	 */
	public List<Map<String, Object>> getTopActiveMediatorComponents(MediatorEngineModel med)
	{
		List<Map<String, Object>> resultMetrics = new ArrayList<Map<String, Object>>();
		
		try 
		{
			String tableName = med.getTargetType() + ":soainfra_mediator_topActiveComponents";
			String[] metricColNames =  
				new String[] {"instantiated.count",
							  "processingtime.minTime",
							  "processingtime.maxTime",
							  "processingtime.avg"}; 
			String[] metricKeyCols = new String[] {"Name", "Parent"};
			String[] metricKeyColVals = new String[] {};
			
			resultMetrics = MetricUtil.getMetrics(med, tableName, metricColNames, metricKeyCols, metricKeyColVals);
			
			_debug("\n\n\n====================== TOP FIVE MED. COMPS METRIC RESULT ==================\n");
			_debug("Result Metrics : " + resultMetrics);
			_debug("\n===========================================================================\n\n\n");
		} 
		catch(Exception x) 
		{
			_debug(x);
		}
		
		return resultMetrics;
	}



	/**
	 * Reads one column, faulted completions, from the high-faulted-components table; each row
	 * still carries the "Name" and "Parent" keys.
	 */
	public List<Map<String, Object>> getHighFaultedMediatorComponents(MediatorEngineModel med)
	{
		List<Map<String, Object>> resultMetrics = new ArrayList<Map<String, Object>>();
		
		try 
		{
			String tableName = med.getTargetType() + ":soainfra_mediator_highFaultedComponents";
			String[] metricColNames =  
				new String[] {"faultedInstanceProcessingTime.completed"
							  }; 
			String[] metricKeyCols = new String[] {"Name", "Parent"};
			String[] metricKeyColVals = new String[] {};
			
			resultMetrics = MetricUtil.getMetrics(med, tableName, metricColNames, metricKeyCols, metricKeyColVals);
			
			_debug("\n\n\n====================== HIGH FAULTED MED. COMPS. METRIC RESULT =============\n");
			_debug("Result Metrics : " + resultMetrics);
			_debug("\n===========================================================================\n\n\n");
		} 
		catch(Exception x) 
		{
			_debug(x);
		}
		
		return resultMetrics;
	}
	


	/**
	 * Same pattern against the most-time-consuming-components table, asking for the success count
	 * and the three processing-time columns.
	 */
	public List<Map<String, Object>> getHighTimeConsumingMediatorComponents(MediatorEngineModel med)
	{
		List<Map<String, Object>> resultMetrics = new ArrayList<Map<String, Object>>();
		
		try 
		{
			String tableName = med.getTargetType() + ":soainfra_mediator_mostTimeConsumingComponents";
			String[] metricColNames =  
				new String[] {"successfulInstanced.count",
							  "processingtime.minTime",
							  "processingtime.maxTime",
							  "processingtime.avg"}; 
			String[] metricKeyCols = new String[] {"Name", "Parent"};
			String[] metricKeyColVals = new String[] {};
			
			resultMetrics = MetricUtil.getMetrics(med, tableName, metricColNames, metricKeyCols, metricKeyColVals);
			
			_debug("\n\n\n====================== HIGH TIME CONSUMING MED. COMPS. METRIC RESULT ======\n");
			_debug("Result Metrics : " + resultMetrics);
			_debug("\n===========================================================================\n\n\n");
		} 
		catch(Exception x) 
		{
			_debug(x);
		}
		
		return resultMetrics;
	}
	
	/**
	 * Every message goes both to the logger at debug level and to standard output, so console
	 * output appears whatever the logger level is.
	 */
	public void _debug(String msg) 
	{
		_log.debug(msg);
		System.out.println(msg);
	}
	
	/**
	 * The logger gets the exception message, which may be null, with the throwable attached; the
	 * full stack trace is also printed to standard output.
	 */
	public void _debug(Throwable t) 
	{		
		_log.debug(t.getMessage(), t);
		t.printStackTrace(System.out);
	}

	



	/**
	 * One static logger, keyed to this class, shared by all instances.
	 */
	private static final LoggerWrapper _log = LoggerWrapper.getLogger(MediatorEngineMetricsHelper.class);
	
	
}
