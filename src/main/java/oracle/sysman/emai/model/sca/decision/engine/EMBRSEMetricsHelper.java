package oracle.sysman.emai.model.sca.decision.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emai.model.sca.share.decision.engine.BRSECache;
import oracle.sysman.emai.model.sca.share.decision.engine.BRSEOperationStat;

/**
 * Queries BRSE cache and request metrics and turns the rows into cache and operation statistics.
 */
public class EMBRSEMetricsHelper
{

  /**
   * This method retrieves the metrics for a decision service engine
   *
   * @param brseModel  the EM model representing BRSE data
   *
   * @return Map of metric data
   */
  public Map<String, List<Map<String, Object>>> getStatisticsPageMetrics(EMBRSEModel brseModel)
  {
    // Repositoryless uses the real time rollup metrics, the delta rollup metrics otherwise

    if (EMServletUtil.isEMRepositoryless())
    {
      // Without a repository, delta rollups are unavailable, so the real time rollup path is used
      // instead.
      return getRealtimeStatisticsPageMetrics(brseModel);
    }

    Map<String, List<Map<String , Object>>> result =
      new HashMap<String, List<Map<String , Object>>>();

    try
    {
      // Assemble the different metric groups and their labels in map
      MetricBatchProvider mbp =
                MetricUtil.getMetricBatchProvider(
                  MetricUtil.Duration.REALTIME);

      // Construct metric queries
      LinkedHashMap<String, String> mqiKeyInfo =
        new LinkedHashMap<String, String>();
      // A null value for the Name key selects rows for every name rather than a single one.
      mqiKeyInfo.put("Name", null);

      List<String> mqiColNames1 =
        new ArrayList<String>();
      mqiColNames1.add("Name");
      // Delta columns are named with .deltaCount; getCacheStatistics falls back to those keys
      // when the .count keys are absent.
      mqiColNames1.add("accessCount.deltaCount");
      mqiColNames1.add("totalCount.deltaCount");

      MetricQueryInput mqi1 =
        new MetricQueryInput(
          brseModel.getTargetType() + ":BRSECache_delta_rollup",
          mqiColNames1,
          mqiKeyInfo);
      mbp.addMetricParams(mqi1);                  

      List<String> mqiColNames2 =
        new ArrayList<String>();
      // The request query carries a Name column of its own.
      mqiColNames2.add("Name");
      mqiColNames2.add("count.deltaCount");
      mqiColNames2.add("time.deltaAverageTime");
      mqiColNames2.add("time.deltaCompleted");

      MetricQueryInput mqi2 =
        new MetricQueryInput(
        brseModel.getTargetType() + ":BRSERequest_delta_rollup",
        mqiColNames2,
        mqiKeyInfo);
      mbp.addMetricParams(mqi2);

      // Retrieve metrics
      mbp.queryMetrics();

      // Extract collected metric data
      List<Map<String, Object>> cacheStats =
        mbp.getMetricRows(brseModel.getTargetType() + ":" + "BRSECache_delta_rollup");
      List<Map<String, Object>> requestStats =
        mbp.getMetricRows(brseModel.getTargetType() + ":" + "BRSERequest_delta_rollup");

      // These two keys are the ones getCacheStatistics and getOperationStatistics read.
      result.put("cacheStats", cacheStats);
      result.put("requestStats", requestStats);

      return result;
    }
    catch (Throwable ex)
    {
      ex.printStackTrace();
      // Any failure yields null, which the statistics methods turn into empty lists.
      return null;
    }

  }

  /**
   * This method retrieves the real time rollup metrics for a decision service engine
   *
   * @param brseModel  the EM model representing BRSE data
   *
   * @return Map of metric data
   */
  public Map<String, List<Map<String, Object>>> getRealtimeStatisticsPageMetrics(EMBRSEModel brseModel)
  {
    Map<String, List<Map<String, Object>>> result = new HashMap<String, List<Map<String, Object>>>();

    try
    {
      // Assemble the different metric groups and their labels in map
      MetricBatchProvider mbp =
                MetricUtil.getMetricBatchProvider(
                  MetricUtil.Duration.REALTIME);

      // Construct metric queries
      LinkedHashMap<String, String> mqiKeyInfo =
        new LinkedHashMap<String, String>();
      // A null value for the Name key selects rows for every name.
      mqiKeyInfo.put("Name", null);

      List<String> mqiColNames1 =
        new ArrayList<String>();
      mqiColNames1.add("Name");
      mqiColNames1.add("accessCount.count");
      mqiColNames1.add("totalCount.count");

      MetricQueryInput mqi1 =
        new MetricQueryInput(
          brseModel.getTargetType() + ":BRSECache_rollup_no_rate",
          mqiColNames1,
          mqiKeyInfo);
      mbp.addMetricParams(mqi1);

      List<String> mqiColNames2 =
        new ArrayList<String>();
      // As in the delta path, the request query carries its own Name column.
      mqiColNames2.add("Name");
      mqiColNames2.add("count.count");
      mqiColNames2.add("time.averageTime");
      mqiColNames2.add("time.completed");

      MetricQueryInput mqi2 =
        new MetricQueryInput(
          brseModel.getTargetType() + ":BRSERequest_rollup",
          mqiColNames2,
          mqiKeyInfo);
      mbp.addMetricParams(mqi2);

      // Retrieve metrics
      mbp.queryMetrics();

      // Extract collected metric data
      List<Map<String, Object>> cacheStats =
        mbp.getMetricRows(brseModel.getTargetType() + ":" + "BRSECache_rollup_no_rate");
      List<Map<String, Object>> requestStats =
        mbp.getMetricRows(brseModel.getTargetType() + ":" + "BRSERequest_rollup");

      // The keys match the column names read by the statistics methods.
      result.put("cacheStats", cacheStats);
      result.put("requestStats", requestStats);

      return result;
    }
    catch (Throwable ex)
    {
      ex.printStackTrace();
      return null;
    }
  }

  /**
   * This method retrieves the cache statistics obtained from metrics data
   *
   * @param metricData  the metric data of the decision service engine
   *
   * @return list of cache statistics
   */
  public ArrayList<BRSECache> getCacheStatistics(Map<String, List<Map<String, Object>>> metricData)
  {
    ArrayList<BRSECache> relRows = new ArrayList<BRSECache>();

    try
    {
      // Null metric data, returned by the fetch on error, gives an empty list.
      if (metricData == null)
      {
        return new ArrayList<BRSECache>();
      }

      List<Map<String, Object>> cacheMetrics = metricData.get("cacheStats");
      // A missing "cacheStats" entry or a null value in a row throws and is caught, keeping the
      // rows built before it.
      for (Map<String , Object> cacheMetric : cacheMetrics)
      {
        BRSECache cache = new BRSECache();
        cache.setName((String)cacheMetric.get("Name"));

        Float objectCount = (Float)getColumn(cacheMetric, "totalCount.count", "totalCount.deltaCount");
        // Counts arrive as Float and are truncated to int, for example 12.7 becomes 12.
        cache.setObjectCount(objectCount.intValue());

        Float accessCount = (Float)getColumn(cacheMetric, "accessCount.count", "accessCount.deltaCount");
        cache.setObjectAccessCount(accessCount.intValue());

        relRows.add(cache);
      }
    }
    catch (Throwable ex)
    {
      ex.printStackTrace();
    }

    return relRows;
  }

  /**
   * This method retrieves the operation statistics obtained from metrics data
   *
   * @param metricData  the metric data of the decision service engine
   *
   * @return list of operation statistics, or null on error
   */
  public ArrayList<BRSEOperationStat> getOperationStatistics(Map<String, List<Map<String, Object>>> metricData)
  {
    // Unlike the cache method, any error here returns null instead of the partial list.
    ArrayList<BRSEOperationStat> relRows = new ArrayList<BRSEOperationStat>();

    try
    {
      if (metricData == null)
      {
        return new ArrayList<BRSEOperationStat>();
      }

      List<Map<String, Object>> opsMetrics = metricData.get("requestStats");
      for (Map<String , Object> opsMetric : opsMetrics)
      {
        BRSEOperationStat opsStat = new BRSEOperationStat();
        opsStat.setOperationName((String)opsMetric.get("Name"));

        Float objectCount = (Float)getColumn(opsMetric, "count.count", "count.deltaCount");
        opsStat.setCount(objectCount.intValue());

        Float avgTime = (Float)getColumn(opsMetric, "time.averageTime", "time.deltaAverageTime");
        // The average time is kept as Float, unlike the count, which is truncated.
        opsStat.setAverage(avgTime);

        relRows.add(opsStat);
      }
    }
    catch (Throwable ex)
    {
      ex.printStackTrace();
      return null;
    }

    return relRows;
  }

  private static Object getColumn(Map<String, Object> row, String key, String deltaKey)
  {
    Object value = row.get(key);
    return value != null ? value : row.get(deltaKey);
  }

}
