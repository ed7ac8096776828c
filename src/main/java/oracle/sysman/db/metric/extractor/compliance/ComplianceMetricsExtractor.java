/*
 * Builds one extraction job per metric-info detail and runs them all on a fork-join pool sized by
 * ExtractorUtil.getNumberOfThreads(). The MGMT$CSR_CURRENT_VIOLATION view gets a
 * CurrentViolationMetrics component, and every other view gets ComplianceMetrics. Each job
 * receives its own list copy of the target GUIDs, plus the shared run start time and consumer
 * maps. The finished job list goes, with the dump location and the caller's security context, to
 * CommonMetricsWriterExecuterAction. The pool is created for each call and shut down after invoke
 * returns.
 */
package oracle.sysman.db.metric.extractor.compliance;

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
import oracle.sysman.db.metric.extractor.ExtractorInputTarget;
import oracle.sysman.db.metric.extractor.ExtractorLogger;
import oracle.sysman.db.metric.extractor.ExtractorUtil;
import oracle.sysman.db.metric.extractor.MetricInfo;
import oracle.sysman.db.metric.extractor.MetricInfoDetail;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Compliance Metrics Extractor
 *
 */
public class ComplianceMetricsExtractor implements Extractor {
	private static final String LOG_PREFIX_NAME = "ComplianceMetricsExtractor";
	/**
	 * Logger
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Logger s_logger = Logger.getLogger(ComplianceMetricsExtractor.class);

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void extract(String emId, String dumpLocation, ZonedDateTime runStartTime, MetricInfo metricInfo,
			GEFHelper gefHelper, Map<String, String> consumerAnalyticIdMap, boolean isEmWarehouse) {
		ExtractorLogger eLogger = new ExtractorLogger(
			"[" + LOG_PREFIX_NAME + "]",
			s_logger, gefHelper);

		List<BaseExtractorComponent> jobList = new ArrayList<>();

		List<MetricInfoDetail> list = metricInfo.getMetricInfoDetail();
		// Read once for the whole run; only the current-violation component is given these
		// targets.
		Set<ExtractorInputTarget> extractorInputTargets = metricInfo.getAllInputTargets();
		for (MetricInfoDetail d : list) {
			String targetType = d.getTargetType();
			Set<String> targetGuids = d.getTargetGuids();
			String metricName = d.getMetricName();
			String viewName = d.getViewName();
			List<String> consumers = d.getConsumers();
			Set<String> snapshotTypes = d.getSnapshotTypes();
			Duration frequency = d.getFrequency();

			//Map with key = consumer and value = set of targets
			Map<String, Set<String>> consumerTargetMap = d.getConsumerTargetMap();

			eLogger.logDebug("Consumer target map: " + consumerTargetMap + " datasetName=" + metricName + " viewName="
				+ viewName);

			// Only logs how many targets each consumer maps to; the map itself is not changed.
			for (String consumer : consumerTargetMap.keySet()) {
				Set<String> set = consumerTargetMap.get(consumer);
				eLogger.logDebug("Consumer " + consumer + " " + set.size());
			}

			BaseExtractorComponent component = null;
			/* All views except the current violation view use the ComplianceMetrics component. */
			if (!viewName.equalsIgnoreCase("MGMT$CSR_CURRENT_VIOLATION")) {
				// The GUID set is copied into a new ArrayList because the component takes a List;
				// its order follows the set's iteration order.
				component = new ComplianceMetrics(emId, consumers, targetType, new ArrayList<>(targetGuids), metricName, viewName, runStartTime, frequency, consumerTargetMap,
					gefHelper, consumerAnalyticIdMap);
			} else {// for CSR_CURRENT_VIOLATION, use CurrentViolationMetrics instead.
				component = new CurrentViolationMetrics(emId, consumers, targetType, new ArrayList<>(targetGuids),
						metricName, viewName, runStartTime, frequency, consumerTargetMap, gefHelper, consumerAnalyticIdMap);
				// Only this component type receives the full input-target set, so it can see
				// targets beyond this detail's own GUIDs.
				component.setAllInputTargets(extractorInputTargets);
			}

			// Both component types get the snapshot types and warehouse flag before being queued.
			component.setSnapshotTypes(snapshotTypes);
			component.setIsEmWarehouse(isEmWarehouse);
			/* Add the component to the job list */
			jobList.add(component);
		}

		// With no details the list stays empty, so no pool is created and nothing runs.
		if (jobList != null && !jobList.isEmpty()) {
			long start = System.currentTimeMillis();
			ForkJoinPool forkJoinPool = new ForkJoinPool(ExtractorUtil.getNumberOfThreads());
			// invoke blocks until the action and all its jobs complete, so the logged time in
			// milliseconds covers every job.
			forkJoinPool.invoke(new CommonMetricsWriterExecuterAction(jobList, dumpLocation, EMSecurityContext.getSecurityContext()));
			long end = System.currentTimeMillis();
			eLogger.logInfo("Actual Execution time: " + (end - start));
			forkJoinPool.shutdown();
		}
	}
}
