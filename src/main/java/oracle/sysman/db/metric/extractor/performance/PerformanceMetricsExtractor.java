package oracle.sysman.db.metric.extractor.performance;

import java.io.IOException;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ForkJoinPool;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.metric.common.DBHelper;
import oracle.sysman.db.metric.extractor.BaseExtractorComponent;
import oracle.sysman.db.metric.extractor.CommonMetricsWriterExecuterAction;
import oracle.sysman.db.metric.extractor.Extractor;
import oracle.sysman.db.metric.extractor.ExtractorLogger;
import oracle.sysman.db.metric.extractor.ExtractorUtil;
import oracle.sysman.db.metric.extractor.MetricGroup;
import oracle.sysman.db.metric.extractor.MetricInfo;
import oracle.sysman.db.metric.extractor.MetricInfoDetail;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.etl.objectstore.EMDatasetInfo;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;
import oracle.sysman.etl.objectstore.EMObjectStoreUtils;
import oracle.sysman.etl.objectstore.extract.ExtractStatus;

/**
 * The PerformanceMetricsExtractor class implements the Extractor interface
 * for performance metrics.
 */
public class PerformanceMetricsExtractor implements Extractor {

  private static final String LOG_PREFIX_NAME = "PerformanceMetricsExtractor";
  private static final Logger s_logger = Logger.getLogger(PerformanceMetricsExtractor.class);
  private GEFHelper _gefHelper = null;
  private Map<String, String> _consumerAnalyticIdMap;
  private ExtractorLogger _eLogger = new ExtractorLogger();

  /**
   * Builds the complete list of jobs for all the targets for all the targetTypes for all the metricGroups.
   *
   * @param emId The EM Repository ID from which extracts should be run
   * @param dumpDir The dump folder
   * @param metricInfo - The metric information from the configuration that needs to be used for preparing the list of jobs for all the targets chosen
   * @param runStartTime for each extract run
   * @param isEmWarehouse Indicator on whether this is em warehouse
   * @param totalExtractDays the days between first time and the last time
   * @param rollbackDays The number of rollback days
   * @param batchDays The number of batch days for each subtask
   * @return List<BaseExtractorComponent> - The list of jobs for all the target types for all the metric groups
   * @throws IOException IO processing error
   * @throws EMObjectStoreInvalidArgumentException Invalid argument supplied to API
   */
  public List<BaseExtractorComponent> buildJobsForAll(String emId, String dumpDir, MetricInfo metricInfo, ZonedDateTime runStartTime, boolean isEmWarehouse, int totalExtractDays, int rollbackDays, int batchDays) throws IOException, EMObjectStoreInvalidArgumentException {
    List<BaseExtractorComponent> metricJobsList = new ArrayList<>();

    // from all the metricGroups, get the version that needs to be passed.

    List<MetricInfoDetail> list = metricInfo.getMetricInfoDetail();

    // When no run start time is given, the current UTC time is used, so every table in this run
    // shares the same reference time.
    if (runStartTime == null) {
      runStartTime = EMObjectStoreUtils.utcNow();
    }

    ExtractStatus status = ExtractorUtil.getExtractStatus(dumpDir);

    for (MetricInfoDetail d : list) {
      String targetType = d.getTargetType();

      // MetricGroup and MetricGroup version
      String metricName = d.getMetricName();

      ExtractorLogger localLogger = new ExtractorLogger("[" + LOG_PREFIX_NAME + " datasetName=" + metricName + "]", s_logger,_gefHelper);

      // A metric with no target GUIDs is skipped, not treated as an error.
      if (d.getTargetGuids() == null || d.getTargetGuids().isEmpty()) {
        localLogger.logInfo("No target GUIDs specified for targetType: " + targetType + " metricGroupName: " + metricName);
        continue;
      }

      List<String> targetIds = new ArrayList<>(d.getTargetGuids());

      List<String> tableNames = d.getViewNames();
      List<String> consummer = d.getConsumers();

      MetricGroup metricGroup = getMetricsGroupVersion(targetType, metricName);
      Duration frequency = d.getFrequency();

      // The extraction window ends rollbackDays before the run start, so the most recent
      // rollbackDays days are left for a later run.
      ZonedDateTime endTime = runStartTime.minusDays(rollbackDays);

      for (String tableName : tableNames)
      {
        List<BaseExtractorComponent> metricJobsSubList = buildJobList(emId, totalExtractDays, targetIds, targetType, metricGroup, consummer, tableName, runStartTime, endTime, frequency, d.getConsumerTargetMap(), status, isEmWarehouse, batchDays);
        metricJobsList.addAll(metricJobsSubList);
      }
    }

    return metricJobsList;
  }

  /**
   * This function is used for creating a list of jobs for the given metric group, target type and table.
   *
   * @param emId The EM Repository ID from which extracts should be run
   * @param totalExtractDays the days between first time and the last time
   * @param targetGuids - The List of GUIDs of targets for which job needs to be created
   * @param targetType - The type of target
   * @param metricGroup the metric group
   * @param consumers List of consumers to be used which will act as a filter for the data to get extracted
   * @param tableName the TableName to be used for preparing the list for a table
   * @param startRunningTime for each extract run
   * @param endTime the last time to extract
   * @param durFrequency The duration frequency
   * @param consumerTargetMap Consumer and targets mapping
   * @param status Extract Status
   * @param isEmWarehouse Indicator on whether this is em warehouse
   * @param batchDays the number of batch days.
   * @return List<BaseExtractorComponent> The list of jobs for the particular table
   */
  public List<BaseExtractorComponent> buildJobList(String emId, int totalExtractDays, List<String> targetGuids, String targetType, MetricGroup metricGroup, List<String> consumers, String tableName, ZonedDateTime startRunningTime, ZonedDateTime endTime, Duration durFrequency, Map<String, Set<String>> consumerTargetMap, ExtractStatus status, boolean isEmWarehouse, int batchDays) {

    String datasetName = metricGroup.getName();
    ExtractorLogger localLogger = new ExtractorLogger("[" + LOG_PREFIX_NAME + " datasetName=" + datasetName + "]", s_logger,_gefHelper);
    ChronoField frequency = ChronoField.DAY_OF_MONTH;
    String leaf = "daily";

    // Only the hourly table is tracked at hour granularity and written under the "hourly" leaf.
    // The other tables stay daily, and the leaf becomes part of the dataset name.
    if (tableName.equalsIgnoreCase("gc_Metric_Values_Hourly")) {
      leaf = "hourly";
      frequency = ChronoField.HOUR_OF_DAY;
    }

    List<BaseExtractorComponent> metricJobsList = new ArrayList<>();

    // to add percentile daily jobs when it is enabled
    if (tableName.equalsIgnoreCase("gc_Metric_Percentile_Daily")) {

      if (ExtractorUtil.isPercentileEnabled()) {
        leaf = "percentile";
      }
      else {
        this._eLogger.logInfo("Percentile is not enabled! do not build jobs. ");
        return metricJobsList;
      }
    }

    try {

      // get the dataset info set for the given targettype, metricgroup and consumers
      Set<EMDatasetInfo> infoSet = ExtractorUtil.getInfoSet(emId, frequency, metricGroup.getName() + "_" + leaf, metricGroup.getVer(), targetType, consumers, tableName);
      // Only the first dataset info is used. If the set is empty, get() throws
      // NoSuchElementException, which is caught below, so this table contributes no jobs.
      EMDatasetInfo info = infoSet.stream().findFirst().get();

      // In a warehouse extract, object names carry the consumer in their path. The option is set
      // before getStartTime, which receives this info.
      if (isEmWarehouse) {
        Set<String> emSet = new HashSet<>();
        emSet.add("useConsumerInPath");
        info.setObjectNameOptions(emSet);
      }

      // get the time from which the jobs needs to be created for all the jobs
      ZonedDateTime startTime = status.getStartTime(endTime, frequency, info);

      if (startTime == null) {
        localLogger.logInfo("buildJobList() startTime is null.  It is not the time to run the extraction. ");
        return metricJobsList;
      }

      localLogger.logInfo("buildJobList() startTime :  " + startTime);
      localLogger.logInfo("buildJobList() endTime :  " + endTime);

      // Every batch job and the metadata job for this table share one UUID, so their outputs from
      // this run can be tied together.
      String uuid = UUID.randomUUID().toString();

      // A stored start equal to endTime, or one more than totalExtractDays behind it, restarts the
      // window at endTime minus totalExtractDays. With endTime on day 30 and totalExtractDays 7, a
      // stored start on day 10 becomes day 23, so the backfill never exceeds totalExtractDays.
      if (startTime.equals(endTime) || isExceedMaximumTime(startTime, endTime)) {
        localLogger.logInfo("buildJobList() FirstTime for metric: " + metricGroup.toString() + "TargetType: " + targetType);

        // create a job for the whole time for the first time
        startTime = endTime.minusDays(totalExtractDays);
      }

      // startTime is advanced in the loop below, so keep the original start for the metadata job
      ZonedDateTime startExtractTime = startTime;
      localLogger.logInfo("buildJobList()  for metric: " + metricGroup.toString() + " TargetType: " + targetType);

      // Each batch covers batchDays days, and the last batch is clamped to endTime. With a start
      // on day 23, an end on day 30 and batchDays 3, the jobs cover 23-26, 26-29 and 29-30. If
      // batchDays is zero or negative, startTime never advances and this loop does not end.
      while (startTime.isBefore(endTime)) {
        this._eLogger.logInfo("buildJobList() StartTime is before today - startTime: " + startTime);

        ZonedDateTime endExtractTime = startTime.plusDays(batchDays);
        if (endExtractTime.isAfter(endTime)) {
          endExtractTime = endTime;
        }

        PerformanceMetrics pmd;

        if (tableName.equalsIgnoreCase("gc_Metric_Values_Hourly")) {
          pmd = new PerformanceMetricsHourly(emId, consumers, tableName, targetType, targetGuids, metricGroup, endTime, startTime, endExtractTime, durFrequency, consumerTargetMap, uuid, this._gefHelper, _consumerAnalyticIdMap, isEmWarehouse);
          localLogger.logInfo("Added hourly jobs from startExtractDay: " + startTime + " to endExractDay: " + endExtractTime);
        }
        else if (tableName.equalsIgnoreCase("gc_Metric_Values_Daily")) {
          pmd = new PerformanceMetricsDaily(emId, consumers, tableName, targetType, targetGuids, metricGroup, endTime, startTime, endExtractTime, durFrequency, consumerTargetMap, uuid, this._gefHelper, _consumerAnalyticIdMap, isEmWarehouse);
          localLogger.logInfo("Added daily jobs  from startExtractDay: " + startTime + " to endExractDay: " + endExtractTime);
        }
        else if (tableName.equalsIgnoreCase("gc_Metric_Percentile_Daily")) {
          pmd = new PerformancePercentileDaily(emId, consumers, tableName, targetType, targetGuids, metricGroup, endTime, startTime, endExtractTime, durFrequency, consumerTargetMap, uuid, this._gefHelper, _consumerAnalyticIdMap, isEmWarehouse);
          localLogger.logInfo("Added daily percentile jobs  from startExtractDay: " + startTime + " to endExractDay: " + endExtractTime);
        }
        else {
          // The table name must be one of the three known tables. Any other name is caught below
          // and logged, and the jobs built so far for this table are still returned.
          throw new Exception("Not support the extraction table for performance.");
        }

        metricJobsList.add(pmd);

        startTime = startTime.plusDays(batchDays);

      }

      // if there are jobs, then add the metatdata jobs in the end
      if (!metricJobsList.isEmpty()) {
        PerformanceMetrics pmd;

        if (tableName.equalsIgnoreCase("gc_Metric_Values_Hourly")) {
          pmd = new PerformanceMetricsHourlyMetadata(emId, consumers, tableName, targetType, targetGuids, metricGroup, startRunningTime, startExtractTime, endTime, durFrequency, consumerTargetMap, uuid, this._gefHelper, _consumerAnalyticIdMap, isEmWarehouse);
        }
        else if (tableName.equalsIgnoreCase("gc_Metric_Values_Daily")) {
          pmd = new PerformanceMetricsDailyMetadata(emId, consumers, tableName, targetType, targetGuids, metricGroup, startRunningTime, startExtractTime, endTime, durFrequency, consumerTargetMap, uuid, this._gefHelper, _consumerAnalyticIdMap, isEmWarehouse);
        }
        else if (tableName.equalsIgnoreCase("gc_Metric_Percentile_Daily")) {
          pmd = new PerformancePercentileDailyMetadata(emId, consumers, tableName, targetType, targetGuids, metricGroup, startRunningTime, startExtractTime, endTime, durFrequency, consumerTargetMap, uuid, this._gefHelper, _consumerAnalyticIdMap, isEmWarehouse);
        }
        else {
          throw new Exception("Not support the extraction table for performance.");
        }

        metricJobsList.add(pmd);
      }
    }
    catch (IOException | EMObjectStoreInvalidArgumentException ex) {
      localLogger.logError("buildJobList()", ex);
    }
    catch (Exception e){
      localLogger.logError("buildJobList()", e);
    }

    return metricJobsList;
  }


  /**
   * This method gets the version for the given metricGroup for the given targetType
   *
   * @param targetType - The type of target
   * @param metricGroupName - The name of the metric group for which jobs needs to be created
   * @return MetricGroup - with correct version
   */
  public MetricGroup getMetricsGroupVersion(String targetType, String metricGroupName) {
    ExtractorLogger localLogger = new ExtractorLogger("[" + LOG_PREFIX_NAME + " datasetName=" + metricGroupName + "]", s_logger,_gefHelper);

    localLogger.logInfo(LOG_PREFIX_NAME + ".getMetricsGroupVersion() - targetType: " + targetType);
    localLogger.logInfo(LOG_PREFIX_NAME + ".getMetricsGroupVersion() - metricGroupName: " + metricGroupName);

    OracleConnection conn = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    long startTime = System.currentTimeMillis();

    String metricVer = null;

    try {
      conn = DBHelper.getDBConnection();
      String metricGroupVerSource = "em_metric_group_ver";
      String metricGroupsSource = "em_metric_groups";

      // This query takes the highest numeric type_meta_ver for the group and target type. Versions
      // that are not numeric make to_number fail, and the failure falls back to "None" below.
      StringBuilder queryStr = new StringBuilder(
          "select max(to_number(v.type_meta_ver)) as type_meta_ver\n" + "from "
              + metricGroupsSource + " g, "
              + metricGroupVerSource + " v\n"
              + "where \n"
              + " v.metric_group_id = g.metric_group_id \n");

      queryStr.append("and g.metric_group_name = ?");
      queryStr.append("and g.target_type = ?");

      localLogger.logInfo(
          LOG_PREFIX_NAME + ".getMetricsGroupVersion() - query: " + queryStr
              .toString());
      stmt = (OraclePreparedStatement) conn
          .prepareStatement(queryStr.toString());

      stmt.setString(1, metricGroupName);
      stmt.setString(2, targetType);

      rs = DBHelper
          .executeQuery(stmt, queryStr.toString(), "GET_PERF_METRIC_VERSION");

      // The aggregate returns one row, with NULL when nothing matches. getString then gives null,
      // which is handled as a missing version.
      while (rs.next()) {
        metricVer = rs.getString(1);
      }

      long executionTime = (System.currentTimeMillis() - startTime);
      localLogger.logInfo("getMetricsViewMap query finished in " + executionTime
          + " ms");
    }
    catch (Exception ex) {
      localLogger.logError("Exception occured in getMetricsViewMap " + ex.getMessage(), ex);
      metricVer = null;
    }
    finally {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(conn);
    }

    // The resulting version is the database version, or "None" when it is missing, followed by
    // "+1.2". A database version of 5 gives "5+1.2".
    MetricGroup metricGroup;
    if (metricVer == null) {
      metricGroup = new MetricGroup(metricGroupName, "None" + "+" + "1.2");
      localLogger.logError("No version get for MetricGroupName: " + metricGroupName + " TargetType: " + targetType);
      localLogger.logError(LOG_PREFIX_NAME + ".getMetricsGroupVersion() - no version for MetricGroupName: " + metricGroupName + " TargetType: " + targetType);
    }
    else {
      metricGroup = new MetricGroup(metricGroupName, metricVer + "+" + "1.2");
    }
    return metricGroup;
  }

  /**
   * The extract() method executes the extraction of metrics data.
   *
   * @param emrepId The EM Repository ID from which extracts should be run
   * @param dumpDir The dump folder
   * @param runStartTime for each extract run
   * @param metricInfo - The metric information from the configuration that needs to be used for preparing the list of jobs for all the targets chosen
   * @param gefHelper The GEFHelper instance
   * @param consumerAnalyticIdMap Consumer to Analytic ID mapping
   * @param isEmWarehouse Indicator on whether this is em warehouse
   *
   * @see oracle.sysman.db.metric.extractor.Extractor#extract(java.lang.String, java.lang.String, java.time.ZonedDateTime, oracle.sysman.db.metric.extractor.MetricInfo, oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFHelper, java.util.Map, boolean)
   */
  @Override
  public void extract(String emrepId, String dumpDir, ZonedDateTime runStartTime, MetricInfo metricInfo, GEFHelper gefHelper, Map<String, String> consumerAnalyticIdMap, boolean isEmWarehouse) {
    // These fields are set before any job is built, because buildJobList passes them to every job
    // and uses _gefHelper in its loggers.
    this._gefHelper = gefHelper;
    this._consumerAnalyticIdMap = consumerAnalyticIdMap;
    this._eLogger = new ExtractorLogger("[" + LOG_PREFIX_NAME + "]", s_logger,_gefHelper);

    int totalExtractDays = ExtractorUtil.getPerfTotalExtractDays();
    int rollbackDays = ExtractorUtil.getPerfRollbackDays();
    int batchDays = ExtractorUtil.getPerfBatchDays();

    this._eLogger.logInfo("totalExtractDays: " + totalExtractDays);
    this._eLogger.logInfo("rollbackDays: " + rollbackDays);
    this._eLogger.logInfo("batchDays: " + batchDays);

    List<BaseExtractorComponent> jobList = null;

    try {
      jobList = buildJobsForAll(emrepId, dumpDir, metricInfo, runStartTime, isEmWarehouse, totalExtractDays, rollbackDays, batchDays);
    }
    catch (IOException | EMObjectStoreInvalidArgumentException ex) {
      this._eLogger.logError("Error to build the jobs to run . ", ex);
      return;
    }

    long start = System.currentTimeMillis();
    int numberOfThreads = ExtractorUtil.getNumberOfThreads();
    // Jobs run in a pool with a configured number of threads. invoke blocks until every job has
    // finished, and only then is the pool shut down.
    ForkJoinPool forkJoinPool = new ForkJoinPool(numberOfThreads);
    forkJoinPool.invoke(
        new CommonMetricsWriterExecuterAction(jobList, dumpDir, EMSecurityContext.getSecurityContext()));
    long end = System.currentTimeMillis();
    this._eLogger.logInfo(LOG_PREFIX_NAME + ".extract() - Actual Execution time: " + (end - start));

    forkJoinPool.shutdown();

  }

  /**
    * Determines if the start time is too old (we dont want to backfill more than some number of days worth of data)
    */
  public boolean isExceedMaximumTime(ZonedDateTime startTime, ZonedDateTime endTime)
  {
    this._eLogger.logInfo(LOG_PREFIX_NAME + ".isExceedMaximumTime() - start time: " + startTime + " startRunningTime:   " + endTime);

    // The start is too old when adding totalExtractDays to it still falls before endTime. With
    // totalExtractDays 7 and endTime on day 30, a start on day 22 is exceeded and a start on day
    // 23 is not.
    ZonedDateTime newStartTime = startTime.plusDays(ExtractorUtil.getPerfTotalExtractDays());
    boolean isExceeded = (newStartTime.isBefore(endTime));
    this._eLogger.logInfo(LOG_PREFIX_NAME + ".isExceedMaximumTime() - isExceeded: " + isExceeded);

    return isExceeded;
  }

}
