/*
 * Turns each metric detail of a MetricInfo into a ConfigMetrics job and runs all the jobs together
 * on a ForkJoinPool. Each job gets a list copy of its target GUIDs, the detail's frequency as its
 * sample period, its snapshot types and the warehouse flag. CommonMetricsWriterExecuterAction
 * receives the job list, the dump location and the caller's security context. The call blocks
 * until that action finishes.
 */
package oracle.sysman.db.metric.extractor.config;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ForkJoinPool;

import oracle.sysman.db.metric.extractor.BaseExtractorComponent;
import oracle.sysman.db.metric.extractor.CommonMetricsWriterExecuterAction;
import oracle.sysman.db.metric.extractor.Extractor;
import oracle.sysman.db.metric.extractor.ExtractorLogger;
import oracle.sysman.db.metric.extractor.ExtractorUtil;
import oracle.sysman.db.metric.extractor.MetricInfo;
import oracle.sysman.db.metric.extractor.MetricInfoDetail;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConfigMetricsExtractor implements Extractor
{
	private final static String LOG_PREFIX_NAME = "ConfigMetricsExtractor";

	private final static Logger s_logger = Logger.getLogger(ConfigMetricsExtractor.class);

	/**
	 * Returns without creating a pool when the MetricInfo has no details. Otherwise it times the
	 * pool run in milliseconds, logs the time at info level and shuts the pool down.
	 */
	public void extract(String emId, String dumpLocation, ZonedDateTime runStartTime, MetricInfo metricInfo,
			GEFHelper gefHelper, Map<String, String> consumerAnalyticIdMap, boolean isEmWarehouse)
	{
		ExtractorLogger eLogger = new ExtractorLogger("[" + LOG_PREFIX_NAME + "]", s_logger, gefHelper);

		List<BaseExtractorComponent> jobList = new ArrayList<>();

		List<MetricInfoDetail> list = metricInfo.getMetricInfoDetail();
		
		for(MetricInfoDetail d : list){
			String targetType = d.getTargetType();
			Set<String> targetGuids = d.getTargetGuids();
			String metricName = d.getMetricName();
			String viewName = d.getViewName();
			List<String> consumers = d.getConsumers();
			Set<String> snapshotTypes = d.getSnapshotTypes();
			Duration frequency = d.getFrequency();
			Map<String,Set<String>> consumerTargetMap = d.getConsumerTargetMap();
			eLogger.logDebug("Consumer target map: " + consumerTargetMap + " datasetName=" +metricName + " viewName="+ viewName);
			// This loop only logs how many targets each consumer maps to. It does not change the
			// jobs.
			for(String consumer : consumerTargetMap.keySet())
			{
				Set<String> set = consumerTargetMap.get(consumer);
				eLogger.logDebug("Consumer "+ consumer + " " + set.size());
			}
		
			// The constructor takes a List, so the target GUID Set is copied into a new ArrayList
			// whose order follows the set's iteration order.
			BaseExtractorComponent component = new ConfigMetrics(emId, consumers, targetType,new ArrayList<String>(targetGuids),
					metricName, viewName, runStartTime, frequency, consumerTargetMap, gefHelper, consumerAnalyticIdMap);
			// Snapshot types and the warehouse flag are not constructor arguments, so they are set
			// here, before the job is queued.
			component.setSnapshotTypes(snapshotTypes);
			component.setIsEmWarehouse(isEmWarehouse);	
			jobList.add(component);
		}
		
		if (jobList == null || jobList.isEmpty()) 
		{
			return;
		}

		long start = System.currentTimeMillis();

		// Parallelism comes from ExtractorUtil.getNumberOfThreads. invoke waits for the action to
		// complete, so end minus start covers the whole write.
		ForkJoinPool forkJoinPool = new ForkJoinPool(ExtractorUtil.getNumberOfThreads());
		forkJoinPool.invoke(new CommonMetricsWriterExecuterAction(jobList, dumpLocation, EMSecurityContext.getSecurityContext()));
		long end = System.currentTimeMillis();

		eLogger.logInfo("Actual Execution time: " + (end - start));
		forkJoinPool.shutdown();
	}
}
