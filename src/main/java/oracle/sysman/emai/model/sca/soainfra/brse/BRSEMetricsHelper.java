/*
 * Reads business rules engine metrics through the EM metric SDK and turns the rows into cache,
 * operation and top-five component objects for the engine's statistics page.
 * getStatisticsPageMetrics (or its realtime variant, used when EM runs without a repository)
 * queries cache and request metrics in one batch and returns them under the keys cacheStats and
 * requestStats. getCacheStatistics and getOperationStatistics then read that map, taking the
 * realtime column when present and the delta column otherwise. The two top-five methods run their
 * own query on each call. Failures are printed and turned into null or an empty list rather than
 * thrown.
 */
package oracle.sysman.emai.model.sca.soainfra.brse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.decision.engine.BRSECache;
import oracle.sysman.emai.model.sca.share.decision.engine.BRSEOperationStat;
import oracle.sysman.emai.model.sca.util.TargetUtil;

public class BRSEMetricsHelper
{	
	private Locale m_locale = null;
	private float	 				m_MinReqProcessingTime		= 0; 
	private float					m_MaxReqProcessingTime		= 0;
	private float  					m_AveReqProcessingTime		= 0;

	/**
	 * Returns the cache and request rows, or null when any step throws. Without an EM repository
	 * it hands off to getRealtimeStatisticsPageMetrics. Otherwise it queries the delta rollup
	 * metrics, whose columns end in deltaCount, deltaAverageTime and deltaCompleted, so the
	 * readers below must fall back to those names.
	 */
	public Map<String, List<Map<String, Object>>> getStatisticsPageMetrics(BRSEModel brseModel)
	{
		if( EMServletUtil.isEMRepositoryless() )
		{
			System.out.println("BRSEMetricsHelper.getStatisticsPageMetrics: EM is in a non repos mode..fetching the real time metrics");
			return getRealtimeStatisticsPageMetrics(brseModel);
		}
		
		Map<String, List<Map<String, Object>>> result = new HashMap<String, List<Map<String, Object>>>();
		try
		{
			MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.REALTIME);

			// Both queries share this key spec: one key column, Name, given a null value rather
			// than a fixed one.
			LinkedHashMap<String, String> mqiKeyInfo = new LinkedHashMap<String, String>();
			mqiKeyInfo.put("Name", null);
		
			// Get the cache stats first.
			List<String> mqiColNames1 = new ArrayList<String>();
			mqiColNames1.add("Name");
			mqiColNames1.add("accessCount.deltaCount");
			mqiColNames1.add("totalCount.deltaCount");
			
			// The metric name is the target type, a colon and the metric, e.g. target type T gives
			// T:BRSECache_delta_rollup. getMetricRows below must be passed exactly the same string
			// to find the rows.
			MetricQueryInput mqi1 = new MetricQueryInput(brseModel.getTargetType() + ":BRSECache_delta_rollup", mqiColNames1, mqiKeyInfo);
			mbp.addMetricParams(mqi1);
			
			
			// Get the request stats now.
			List<String> mqiColNames2 = new ArrayList<String>();
			mqiColNames2.add("Name");
			mqiColNames2.add("count.deltaCount");
			mqiColNames2.add("time.deltaAverageTime");
			mqiColNames2.add("time.deltaCompleted");
			
			MetricQueryInput mqi2 = new MetricQueryInput(brseModel.getTargetType() + ":BRSERequest_delta_rollup", mqiColNames2, mqiKeyInfo);
			mbp.addMetricParams(mqi2);
			
			// Both queued queries run in this one call, so the addMetricParams calls come before
			// it and the getMetricRows calls after it.
			mbp.queryMetrics();
			List<Map<String, Object>> cacheStats = mbp.getMetricRows(brseModel.getTargetType() + ":BRSECache_delta_rollup");
			List<Map<String, Object>> requestStats = mbp.getMetricRows(brseModel.getTargetType() + ":BRSERequest_delta_rollup");
			
			// These two keys are what getCacheStatistics and getOperationStatistics look up.
			result.put("cacheStats", cacheStats);
			result.put("requestStats", requestStats);
		}
		catch(Throwable ex)
		{
			ex.printStackTrace();
			
			return null;
		}
		
		return result;
	}

	/**
	 * Same steps as the repository path, but over BRSECache_rollup_no_rate and BRSERequest_rollup
	 * with plain column names such as accessCount.count and time.averageTime. The result uses the
	 * same two keys, so the readers need not know which path ran.
	 */
	public Map<String, List<Map<String, Object>>> getRealtimeStatisticsPageMetrics(BRSEModel brseModel)
	{
		Map<String, List<Map<String, Object>>> result = new HashMap<String, List<Map<String, Object>>>();
		try
		{
			MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.REALTIME);

			LinkedHashMap<String, String> mqiKeyInfo = new LinkedHashMap<String, String>();
			mqiKeyInfo.put("Name", null);
			
			// Get the cache stats first.
			List<String> mqiColNames1 = new ArrayList<String>();
			mqiColNames1.add("Name");
			mqiColNames1.add("accessCount.count");
			mqiColNames1.add("totalCount.count");
			
			MetricQueryInput mqi1 = new MetricQueryInput(brseModel.getTargetType() + ":BRSECache_rollup_no_rate", mqiColNames1, mqiKeyInfo);
			mbp.addMetricParams(mqi1);
			
			// Get the request stats now.
			List<String> mqiColNames2 = new ArrayList<String>();
			mqiColNames2.add("Name");
			mqiColNames2.add("count.count");
			mqiColNames2.add("time.averageTime");
			mqiColNames2.add("time.completed");
			
			MetricQueryInput mqi2 = new MetricQueryInput(brseModel.getTargetType() + ":BRSERequest_rollup", mqiColNames2, mqiKeyInfo);
			mbp.addMetricParams(mqi2);
			
			mbp.queryMetrics();
			List<Map<String, Object>> cacheStats = mbp.getMetricRows(brseModel.getTargetType() + ":BRSECache_rollup_no_rate");
			List<Map<String, Object>> requestStats = mbp.getMetricRows(brseModel.getTargetType() + ":BRSERequest_rollup");
			
			result.put("cacheStats", cacheStats);
			result.put("requestStats", requestStats);
		}
		catch(Throwable ex)
		{
			ex.printStackTrace();
			
			return null;
		}
		
		return result;
	}
	
	/**
	 * Reads "totalCount.count" and "accessCount.count" from realtime rows, and the matching
	 * delta columns from rows of the delta query.
	 */
	public ArrayList<BRSECache> getCacheStatistics(Map<String, List<Map<String, Object>>> metricData)
	{
		// A null map gives an empty list. Any exception, such as a missing cacheStats entry or a
		// row lacking both the realtime and the delta column, is printed, and the rows converted
		// so far are returned.
		ArrayList<BRSECache> relRows		= new ArrayList<BRSECache>();
		
		try
		{	
			if( metricData == null )
			{
				return new ArrayList<BRSECache>();
			}
			
			List<Map<String, Object>> cacheMetrics = metricData.get("cacheStats");
			System.out.println("Got the cache metrics = " + cacheMetrics);
			
			for( Map<String, Object> cacheMetric : cacheMetrics )
			{
				BRSECache cache = new BRSECache();
				cache.setName((String) cacheMetric.get("Name"));
				
				// For example, a delta row with totalCount.deltaCount 12.9 and no totalCount.count
				// gives an object count of 12, since intValue truncates.
				Float objectCount = (Float) getColumn(cacheMetric, "totalCount.count", "totalCount.deltaCount");
				cache.setObjectCount(objectCount.intValue());
				
				Float accessCount = (Float) getColumn(cacheMetric, "accessCount.count", "accessCount.deltaCount");
				cache.setObjectAccessCount(accessCount.intValue());
				
				System.out.println("++++++++ The added BRSE cache metrics = " + cache.toString());
				relRows.add(cache);
			}
		}
		catch(Throwable ex )
		{
			ex.printStackTrace();
		}

		return relRows;
	}
	
	/**
	 * Builds one BRSEOperationStat per requestStats row, with the count as an int and the average
	 * time kept as a Float. Null input gives an empty list, but unlike getCacheStatistics, a
	 * failure mid-loop returns null and drops any rows already built.
	 */
	public ArrayList<BRSEOperationStat> getOperationStatistics(Map<String, List<Map<String, Object>>> metricData)
	{
		ArrayList<BRSEOperationStat> relRows	= new ArrayList<BRSEOperationStat>();
		
		try
		{
			if( metricData == null )
			{
				return new ArrayList<BRSEOperationStat>();
			}
			
			List<Map<String, Object>> opsMetrics = metricData.get("requestStats");
			System.out.println("Got the operations metrics = " + opsMetrics);
			
			for( Map<String, Object> opsMetric : opsMetrics )
			{
				BRSEOperationStat opsStat = new BRSEOperationStat();
				opsStat.setOperationName((String) opsMetric.get("Name"));
				
				// The time.completed columns queried above are not read here.
				Float objectCount = (Float) getColumn(opsMetric, "count.count", "count.deltaCount");
				opsStat.setCount(objectCount.intValue());
				
				Float avgTime = (Float) getColumn(opsMetric, "time.averageTime", "time.deltaAverageTime"); 
				opsStat.setAverage(avgTime);
				
				relRows.add(opsStat);
			}
		} 
		catch(Throwable ex)
		{
			ex.printStackTrace();
			
			return null;
		}
		
		return relRows;
	}

	public float getAverageProcessingTime() 
	{
		return m_AveReqProcessingTime;
	}

	public float getMinimumProcessingTime() 
	{
		return m_MinReqProcessingTime;
	}

	public float getMaximumProcessingTime() 
	{
		return m_MaxReqProcessingTime;
	}
	
	/**
	 * Lists decision components from the soainfra_brTop5ActiveComponents metric. With no MAS
	 * connection on the model it returns an empty list without querying; on any failure it returns
	 * null.
	 */
	public ArrayList<DeployedComponents> getTop5ActiveDecisionComponents(BRSEModel brseModel)
	{
		ArrayList<DeployedComponents> relRows	= null;
		
		try
		{
			if(brseModel.getMasConn() == null)
			{
				return new ArrayList<DeployedComponents>();
			}
			System.out.println("BRSEMetricsHelper : Target name: " + brseModel.getTargetName() + " Target type: " + brseModel.getTargetType());

			// The single key value decision is passed alongside the Name and Parent key columns to
			// MetricUtil.getMetrics.
			String metricCols[] = {"instantiated.count", "processingTime.maxTime", "processingTime.minTime", "processingTime.averageTime", "errors.count"};
			String metricKeyCols[] = {"Name", "Parent" };
			String stringMetricColNames[] = {"Name", "Parent"};
			System.out.println("BRSEMetricsHelper : Getting getTop5ActiveDecisionComponents... ");
			String metricKeyColVals[] = {"decision"};
			List<Map<String, Object>> opsMetrics = MetricUtil.getMetrics(brseModel, brseModel.getTargetType() + ":soainfra_brTop5ActiveComponents" , metricCols, stringMetricColNames, metricKeyCols, metricKeyColVals);
			System.out.println("Got the getTop5ActiveDecisionComponents = " + opsMetrics);

			relRows = new ArrayList<DeployedComponents>();
			for( Map<String, Object> opsMetric : opsMetrics )
			{
				DeployedComponents component = new DeployedComponents();
				
				String componentName = (String) opsMetric.get("Name");
				component.setComponentName(componentName);

				String compositeName = (String) opsMetric.get("Parent");
				// Rows with a blank Parent skip this block, so their domain, composite and target
				// stay unset while the numeric columns are still copied.
				if(compositeName != null && compositeName.trim().length() > 0)
				{
					// Parent is cut at its last slash, and then its first 15 characters, the
					// length of /soainfra/apps/, are dropped without checking that prefix. For
					// example, /soainfra/apps/A/B/c becomes /soainfra/apps/A/B and then A/B. A
					// Parent with no slash makes substring throw, and the method returns null.
					compositeName = compositeName.substring(0, compositeName.lastIndexOf("/"));
					String temp = "/soainfra/apps/";
					int tempLength = temp.length();
					String compositeDN = compositeName.substring(tempLength);
						
					CompositeDN compositeDNObj = CompositeDN.parseLocatorFormat(compositeDN); 

					// The composite's parent is cast to PartitionDN. A parent of another type
					// throws and fails the whole list.
					String domainName = ((PartitionDN)compositeDNObj.getParent()).getName();
					component.setDomainName(domainName);
					component.setCompositeName(compositeDNObj.getName());
					component.setCompositeVersion(compositeDNObj.getRevision());
					// This runs after domain, name and version are set, because
					// updateTargetNameAndType reads the component's composite DN back.
					this.updateTargetNameAndType(component, brseModel);
				} 
				
				Float instanceCount = (Float) opsMetric.get("instantiated.count");
				component.setCount(instanceCount);
				
				Float maxProcTime = (Float) opsMetric.get("processingTime.maxTime"); 
				component.setMaxTaskDuration(maxProcTime);
				
				Float minProcTime = (Float) opsMetric.get("processingTime.minTime"); 
				component.setMinTaskDuration(minProcTime);

				Float aveProcTime = (Float) opsMetric.get("processingTime.averageTime"); 
				component.setAveTaskDuration(aveProcTime);

				// intValue makes errors.count mandatory: a row without it throws and the method
				// returns null. Missing count or time columns are passed on as null instead.
				Float errorCount = (Float) opsMetric.get("errors.count"); 
				component.setFaultedInstances(errorCount.intValue());
				
				relRows.add(component);
			}
			
			return relRows;
		}
		catch(Throwable th)
		{
			th.printStackTrace();
			return null;
		}
	}

	/**
	 * Same steps as getTop5ActiveDecisionComponents, over the soainfra_brTop5FaultedComponents
	 * metric.
	 */
	public ArrayList<DeployedComponents> getTop5FaultedDecisionComponents(BRSEModel brseModel)
	{
		ArrayList<DeployedComponents> relRows	= null;
		
		try
		{
			if(brseModel.getMasConn() == null)
			{
				return new ArrayList<DeployedComponents>();
			}
			
			
			System.out.println("BRSEMetricsHelper : Target name: " + brseModel.getTargetName() + " Target type: " + brseModel.getTargetType());
			String metricCols[] = {"instantiated.count", "processingTime.maxTime", "processingTime.minTime", "processingTime.averageTime", "errors.count"};
			String metricKeyCols[] = {"Name", "Parent" };
			String stringMetricColNames[] = {"Name", "Parent"};
			System.out.println("BRSEMetricsHelper : Getting getTop5FaultedDecisionComponents... ");
			String metricKeyColVals[] = {"decision"};
			List<Map<String, Object>> opsMetrics = MetricUtil.getMetrics(brseModel, brseModel.getTargetType() + ":soainfra_brTop5FaultedComponents" , metricCols, stringMetricColNames, metricKeyCols, metricKeyColVals);
			System.out.println("Got the getTop5FaultedDecisionComponents = " + opsMetrics);
			
			relRows = new ArrayList<DeployedComponents>();
			for( Map<String, Object> opsMetric : opsMetrics )
			{
				DeployedComponents component = new DeployedComponents();

				String componentName = (String) opsMetric.get("Name");
				component.setComponentName(componentName);

				String compositeName = (String) opsMetric.get("Parent");
				if(compositeName != null && compositeName.trim().length() > 0)
				{
					compositeName = compositeName.substring(0, compositeName.lastIndexOf("/"));
					String temp = "/soainfra/apps/";
					int tempLength = temp.length();
					String compositeDN = compositeName.substring(tempLength);
					
					CompositeDN compositeDNObj = CompositeDN.parseLocatorFormat(compositeDN); 

					String domainName = ((PartitionDN)compositeDNObj.getParent()).getName();
					component.setDomainName(domainName);
					component.setCompositeName(compositeDNObj.getName());
					component.setCompositeVersion(compositeDNObj.getRevision());
					this.updateTargetNameAndType(component, brseModel);
				} 

				Float instanceCount = (Float) opsMetric.get("instantiated.count");
				component.setCount(instanceCount);

				Float maxProcTime = (Float) opsMetric.get("processingTime.maxTime"); 
				component.setMaxTaskDuration(maxProcTime);

				Float minProcTime = (Float) opsMetric.get("processingTime.minTime"); 
				component.setMinTaskDuration(minProcTime);

				Float aveProcTime = (Float) opsMetric.get("processingTime.averageTime"); 
				component.setAveTaskDuration(aveProcTime);

				Float errorCount = (Float) opsMetric.get("errors.count"); 
				component.setFaultedInstances(errorCount.intValue());

				relRows.add(component);
			}

			return relRows;
		}
		catch(Throwable th)
		{
			th.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Looks up the SOA composite target for the component's composite DN and stores it with type
	 * oracle_soa_composite. Errors are printed and swallowed, so the caller still adds the
	 * component without a target.
	 */
	private void updateTargetNameAndType(DeployedComponents comp, BRSEModel model)
	{
		try
		{
			TargetUtil targetUtil = TargetUtil.getInstance(model);
			String targetName = targetUtil.getCompositeTargetName(model, CompositeDN.parseLocatorFormat(comp.getCompositeDN()));
	
			comp.setTargetName(targetName);
			comp.setTargetType("oracle_soa_composite");
			System.out.println("->>>>>>> targetName = " + targetName
					               + " , ->>>>>>> targetType = " + "oracle_soa_composite");
		}
		catch(Throwable x)
		{
			x.printStackTrace();
		}
	}

	/**
	 * The realtime column of a row, or its delta column when the row comes from the delta query.
	 */
	private static Object getColumn(Map<String, Object> row, String key, String deltaKey)
	{
		// For example, a row holding only count.deltaCount=3.0, asked for count.count and then
		// count.deltaCount, yields 3.0. A row with neither yields null, which a caller's intValue
		// turns into an exception.
		Object value = row.get(key);
		return value != null ? value : row.get(deltaKey);
	}
}
