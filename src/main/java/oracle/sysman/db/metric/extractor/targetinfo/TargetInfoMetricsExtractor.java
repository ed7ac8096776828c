/*
 * Turns each MetricInfoDetail of a run into one extractor component, chosen by a substring of its
 * view name. It then executes all of them together in a ForkJoinPool through
 * CommonMetricsWriterExecuterAction, which writes to dumpLocation. The order of the view-name
 * checks matters, since the first match wins. Details whose view matches none of them are logged
 * and skipped. A new pool is created for each call that has work, and it is shut down after invoke
 * returns.
 */
package oracle.sysman.db.metric.extractor.targetinfo;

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

public class TargetInfoMetricsExtractor implements Extractor
{
  private static final String LOG_PREFIX_NAME = "TargetInfoMetricsExtractor";
  private static Logger s_logger = Logger.getLogger(TargetInfoMetricsExtractor.class);

  @Override
  public void extract(String emId,
                      String dumpLocation,
                      ZonedDateTime runStartTime,
                      MetricInfo metricInfo,
                      GEFHelper gefHelper,
                      Map<String, String> consumerAnalyticIdMap,
                      boolean isEmWarehouse)
  {
    // The prefix is the fixed text "[TargetInfoMetricsExtractor]", unlike the components, which
    // add their dataset name.
    String logPrefix = "[" + LOG_PREFIX_NAME + "]";
    ExtractorLogger eLogger = new ExtractorLogger(logPrefix, s_logger, gefHelper);
    List<BaseExtractorComponent> jobList = new ArrayList<>();
    // The target types and input targets are read once for the whole MetricInfo. They are shared
    // by every detail below, not taken per detail.
    List<MetricInfoDetail> list = metricInfo.getMetricInfoDetail();
    Set<String> allTargetTypes = metricInfo.getAllTargetTypes();
    Set<ExtractorInputTarget> extractorInputTargets = metricInfo.getAllInputTargets();
    for (MetricInfoDetail d : list)
    {
      String targetType = d.getTargetType();
      Set<String> targetGuids = d.getTargetGuids();
      String metricName = d.getMetricName();
      String viewName = d.getViewName();
      List<String> consumers = d.getConsumers();
      Duration frequency = d.getFrequency();
      Map<String, Set<String>> consumerTargetMap = d.getConsumerTargetMap();

      // Choose the correct class to invoke and call.

      BaseExtractorComponent component = null;

      // Checks run in this order, so a view name containing several of these substrings goes to
      // the first branch that matches. Each branch copies the GUID set into a new list in the
      // set's iteration order. It also passes a fixed dataset name such as "Properties" as the
      // metric group name.
      if (viewName.contains("TARGET_PROPERTIES"))
      {
        // Invoke and call Properties.
        component = new Properties(emId,
                                   consumers,
                                   targetType,
                                   new ArrayList<String>(targetGuids),
                                   "Properties",
                                   viewName,
                                   runStartTime,
                                   frequency,
                                   consumerTargetMap,
                                   gefHelper,
                                   consumerAnalyticIdMap);

        // Extra step for Properties Input targets.
        component.setAllInputTargets(extractorInputTargets);
      }
      else if (viewName.contains("TARGET_ASSOCIATIONS"))
      {
        // Invoke and call Associations.
        component = new Associations(emId,
                                     consumers,
                                     targetType,
                                     new ArrayList<String>(targetGuids),
                                     "Associations",
                                     viewName,
                                     runStartTime,
                                     frequency,
                                     consumerTargetMap,
                                     gefHelper,
                                     consumerAnalyticIdMap);

        // Extra step for all allTargetTypes.
        component.setAllTargetTypes(allTargetTypes);
      }
      else if (viewName.contains("MGMT_TARGETS"))
      {
        // Invoke and call TargetInfo.
        component = new TargetInfo(emId,
                                   consumers,
                                   targetType,
                                   new ArrayList<String>(targetGuids),
                                   "TargetInfo",
                                   viewName,
                                   runStartTime,
                                   frequency,
                                   consumerTargetMap,
                                   gefHelper,
                                   consumerAnalyticIdMap);
      }
      else if (viewName.contains("TARGET_FLAT_MEMBERS"))
      {
        // Invoke and call TargetFlatMember.
        component = new TargetFlatMember(emId,
                                   consumers,
                                   targetType,
                                   new ArrayList<String>(targetGuids),
                                   "TargetFlatMember",
                                   viewName,
                                   runStartTime,
                                   frequency,
                                   consumerTargetMap,
                                   gefHelper,
                                   consumerAnalyticIdMap);
      }
      
      // component stays null only when no branch matched the view name, so only matched details
      // reach the job list.
      if (component != null)
      {
        // The warehouse flag is set before the job is queued, so methods such as
        // TargetInfo.getChronoField see it when the job runs.
        component.setIsEmWarehouse(isEmWarehouse);
        jobList.add(component);
      }
      else
      {
        eLogger.logError("ERROR invalid targetinfo component for " + viewName);
      }
    }
    // The pool is created only when at least one component was built.
    if (jobList != null && !jobList.isEmpty())
    {
      long start = System.currentTimeMillis();
      // The pool size comes from ExtractorUtil.getNumberOfThreads rather than the pool's default
      // parallelism.
      ForkJoinPool forkJoinPool = new ForkJoinPool(ExtractorUtil.getNumberOfThreads());
      // invoke blocks until the action completes, so the timing below covers every component. The
      // caller's EMSecurityContext is read here on the calling thread and handed to the action.
      forkJoinPool.invoke(new CommonMetricsWriterExecuterAction(jobList,
                                                                dumpLocation,
                                                                EMSecurityContext.getSecurityContext()));
      long end = System.currentTimeMillis();
      // The elapsed time is logged in milliseconds.
      eLogger.logInfo("TargetInfoMetricsExtractor: Actual Execution time: " + (end - start));
      forkJoinPool.shutdown();
    }
  }
}
