/*
 * Serves the portal monitoring pages: per-tab getters fetch metric rows for one portal target,
 * keep them in cached fields, and reshape them into PerfData table rows, pie-chart rows and
 * time-stamped chart points. Fetching funnels through MyGetMetrics. Without a repository it reads
 * real-time values. With one it reads rows summed over one day and recent rows, derives averages
 * and percentages in putDerivedMetricsMapEntries, merges the recent values in as ".delta" columns,
 * and marks down producers and portlets from a SQL status query. The static maps mMetricColNames,
 * mDerivedColNames and mNumDenoms decide which columns are read and how each derived column is
 * computed. Cached tables live until reset() or initializeData() clears them, and the fetching
 * getters answer only when serviceID is null or equals their own tab id. Values are read back
 * through GetFloatMetric and GetIntMetric, which add the ".emgcDelta" suffix in repository mode.
 */
package oracle.sysman.emai.model.portal;

import java.io.FileInputStream;
import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.portal.PortalMsg;
import oracle.sysman.emas.sdk.rsc.EMASErr;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Target name and type accessors, initializeData and reset come from EMASObject; this class
 * overrides the last two so that they also drop its own cached tables and page engine fields.
 */
public class PortalMetricsModel extends EMASObject
{
  
  /**
   * Prepended by logMsgString to every informational line, so all messages from this class share
   * one searchable prefix; the log helpers also use it to name themselves when logging itself
   * fails.
   */
  protected static final String PREFIX="Portal: ";

  /**
   * The two literals concatenate to the single string "viewScope.portal_metrics_model".
   */
  public static final String BEAN_NAME =
          "viewScope." +
          "portal_metrics_model";

   /**
    * Shared by every instance and by every static helper below; messages are resolved against the
    * PortalMsg bundle named in the second argument.
    */
   protected static final Logger s_log =
       Logger.getLogger(PortalMetricsModel.class, PortalMsg.class.getName());
   /**
    * Fallback target name that InjectTarget applies only when the object has none. Being public,
    * static and not final, a change here affects every instance that later falls back to it.
    */
   public static String tName = "/myFarm7099/ltinstance/oc4j_portal/default/portal";
   /**
    * Fallback target type paired with tName. InjectTarget checks name and type separately, so an
    * object with a name but no type still receives this type.
    */
   public static String tType = "oracle_portal";

   public NumberFormat formatter = new DecimalFormat("#");

   /**
    * Stripped from the front of producer names before URL decoding, both for display and before
    * comparison with mFilterByPortlet. Names that lack it are decoded as they are.
    */
   protected final String PRODUCER_NAME_PREFIX = "portal-";

   /**
    * Image paths placed in the status cell in repository mode: StatusInt above 0 selects the up
    * image and 0 the down image. In repositoryless mode the text Status column is shown instead.
    */
   protected final String STATUS_UP_GIF   = "/images/up.gif";
   /**
    * Chosen for rows whose StatusInt injectStatusColumn has set to 0 because the status query
    * reported them down.
    */
   protected final String STATUS_DOWN_GIF = "/images/down.gif";
   
  /*
   * Rows selected in the compare/edit portal metric table
   */
  protected List<PerfData> mPortalMetricsSelectedRow;
  /*
   * mShowSelectedRows attribute is a flag to denote whether the compare/edit portlets
   * in time range table has any impact on other metric tables like 'Top 5 producers/
   * portlets 'average response time/number of executions'
   */
  protected boolean  mShowSelectedRows     = false;

  /*
   * mFilterByPortlet stores the producer whose top 5 portlets the user wants to see
   */
  protected String   mFilterByPortlet      = null;
  
   /**
    * Each cached table starts null, is filled by its getter on the first call for its tab, and is
    * reused while caching is enabled. A null value means the next getter call queries again.
    */
   protected List<Map<String, Object>> mPortalCacheMetricTable   = null;
   protected List<Map<String, Object>> mPortalConnPoolMetricTable= null;
   /**
    * Page engine rows, shared by the web cache tab and the page engine tab, so both tabs read the
    * same fetch.
    */
   protected List<Map<String, Object>> mPortalPPEWCMetricTable   = null;
   /**
    * Repository response-code rows; a fresh fetch of this table also recomputes
    * mPortalTotalRepoCalls and mPortalTotalRepoCallsDelta.
    */
   protected List<Map<String, Object>> mPortalRepoMetricTable   = null;
   protected List<Map<String, Object>> mPageEngineRespCodeTable   = null;
   /**
    * With a repository this becomes a subList view of the first five rows of mProducersTable, so
    * both fields share the same row maps.
    */
   protected List<Map<String, Object>> mProducersTop5Table   = null;
   protected List<Map<String, Object>> mProducersTable   = null;
   /**
    * With a repository this becomes a subList view of the first five rows of mPortletsTable, in
    * the same way as the producers top five.
    */
   protected List<Map<String, Object>> mPortletsTop5Table   = null;
   protected List<Map<String, Object>> mPortletsTable   = null;
   /**
    * Sum of invocations over all repository response-code rows, the denominator of each code's
    * share in the repository table and pie. It is set only when getPortalRepositoryMetricData runs
    * a fresh query.
    */
   protected int mPortalTotalRepoCalls = 0;
   /**
    * Same sum for the recent ".delta" invocations. When it is zero, the recent share column of the
    * repository table is forced to 0 instead of dividing.
    */
   protected int mPortalTotalRepoCallsDelta = 0;

   /**
    * Loaded lazily by getTranslatedString and never cleared by reset, so the locale used for
    * labels stays fixed for the life of the object.
    */
   protected ResourceBundle mResourceBundle;

   /**
    * Tab id of the page asking for data. Null lets every getter answer. Otherwise getters
    * belonging to other tab ids return empty results without querying.
    */
   protected String serviceID;

   /**
    * Page flow scope key under which setServiceID publishes the current tab id for other pages.
    */
   public static final String SELECTED_METRICS_ID = "SELECTED_METRICS_ID";

  /**
   * Changing the tab id clears no cached table, so data fetched for one tab stays cached while
   * other tabs are shown and is reused when the tab returns.
   */
  public void setServiceID(String serviceID) {
      this.serviceID = serviceID;
      // Also stores the id in page flow scope so other pages can find the selected tab.
      Map pageFlow = RequestContext.getCurrentInstance().getPageFlowScope();
      pageFlow.put(SELECTED_METRICS_ID, serviceID);
    }

    public String getServiceID() {
        return serviceID;
    }
   
/*
 * Metric Column Info
 */
  protected static class MetricColNamesHolder
  {
      // Helper class holding arrays of String literals describing a metric's columns

      protected String []floatMetricColNames;
      /**
       * Text-valued columns requested beside the float columns. The holders below leave it empty
       * except for the real-time producer and portlet metrics, which request "Status".
       */
      protected String []stringMetricColNames;
      /**
       * Key column names passed to MetricUtil.getMetrics along with the value columns.
       */
      protected String []keyNames;
      /**
       * Key values passed with keyNames; the three-argument constructor leaves this empty.
       */
      protected String []keys;

      /**
       * Leaves all four arrays null; every holder placed in mMetricColNames below is built with
       * the three-argument constructor instead.
       */
      protected MetricColNamesHolder() {}

   /**
    * Constructor.
    * Initialize the MetricColNamesHolder with the String literals describing the specific 
    * metric column content.
    * @param floatCols - names of metrics of floating point type
    * @param stringCols - names of metrics of string type
    * @param keyCols - names of the key columns of the metric
    */
      protected MetricColNamesHolder(
                                      String []floatCols,
                                      String []stringCols,
                                      String []keyCols)
      {
          // The arrays are kept by reference, not copied. The holders built below each get fresh
          // literals, except the shared empty stringMetricColNames array.
          floatMetricColNames = floatCols;
          stringMetricColNames = stringCols;
          keyNames = keyCols;
          // Keys start empty, so metric queries are not narrowed to particular key values.
          keys = new String[0];
      }  
  }

  /*
   * Class Level Metric Map containing MetricColNamesHolder for each metric
   */
  protected static Map<String, MetricColNamesHolder> mMetricColNames = initializeMetricColNames();

  /**
   * Create and return the static map that associates as key, the name of a specific metric,
   * with the list of column names that describe this metric content
   * @return map with key = metric name ; value = list of corresponding columns 
   */
  protected static Map<String, MetricColNamesHolder> initializeMetricColNames()
  {
    // One HashMap holds both sets. Plain names serve repositoryless mode and names ending in
    // "_emgcDelta" serve repository mode, as MyGetMetrics chooses the lookup key.
    Map<String, MetricColNamesHolder> metricColNames = new HashMap <String, MetricColNamesHolder> ();

    // Both initializers write into the same map. Their key sets do not overlap, because every
    // repository name ends in "_emgcDelta" and none of the real-time names do.
    initializeNonReposColNames(metricColNames);
    initializeReposColNames(metricColNames);
    
    return metricColNames;
  }
  
  /**
   * Add the columns definitions for <i>NON-repository</i> metrics to the metricColNames parameter
   * @param metricColNames -  map to add to
   */
  protected static void initializeNonReposColNames(Map<String, MetricColNamesHolder> metricColNames)
  {
      // One empty array shared by the non-aggregated holders below. With length 0 it can hold
      // nothing, so sharing it means only that none of those metrics request string columns.
      String [] stringMetricColNames = new String[] {};
      
      // No key names are given, so the page engine metric is read without a key column. The web
      // cache percent columns here feed the PMD pie and table directly in this mode.
      metricColNames.put("portal_page_engine",
                         new MetricColNamesHolder(
                             new String[] {
                                 "pageProcessingTime.completed",
                                 "pageProcessingTime.avg",
                                 "PMDFetchTime.avg",
                                 "PMDWaitTime.avg",
                                 "avgTimeInQueue",
                                 "queueTimeout.value",
                                 "queueLength.maxValue",
                                 "pageProcessingTime.completed.delta",
                                 "pageProcessingTime.avg.delta",
                                 "PMDFetchTime.avg.delta",
                                 "PMDWaitTime.avg.delta",
                                 "avgTimeInQueue.delta",
                                 "queueTimeout.value.delta",
                                 "queueLength.maxValue.delta",
                                 "webCachePMDHits.percent",
                                 "webCachePMDMisses.percent",
                                 "webCachePMDNonCacheables.percent",
                                 "webCachePMDHits.count",
                                 "webCachePMDMisses.count",
                                 "webCachePMDNonCacheables.count",
                                 "webCachePMDHits.percent.delta",
                                 "webCachePMDMisses.percent.delta",
                                 "webCachePMDNonCacheables.percent.delta",
                                 "webCachePMDHits.count.delta",
                                 "webCachePMDMisses.count.delta",
                                 "webCachePMDNonCacheables.count.delta",
                             },
                             stringMetricColNames,
                             new String[] {}));

      // Keyed by Name, the connection pool name that the pool pie and table later compare with
      // "SuperUserConnectionPool".
      metricColNames.put("portal_connection_pool_stats",
                         new MetricColNamesHolder(
                           new String[] {
                               "connFetch.count",
                               // for pie:
                               "hits.percent",
                               "newMisses.percent",
                               
                               "staleMisses.percent",
                               "connFetch.avgTime",
                               "connFetch.maxValue",
                               "connFetch.count.delta",
                               // for pie:
                               "hits.percent.delta",
                               "newMisses.percent.delta",
                               "staleMisses.percent.delta",
                               "connFetch.avgTime.delta"
                           },
                           stringMetricColNames, 
                           new String[] {"Name"}));

      // Keyed by Name, the cache content type that the cache pies and table later compare with
      // "UserContent", "SystemContent" and "Session".
      metricColNames.put("portal_cache",
                         new MetricColNamesHolder(
                           new String[] {
                               "requests.count",
                               // for pie:
                               "newMisses.percent",
                               "pingHits.percent",
                               "expireHits.percent",
                               "staleMisses.percent",

                               "newMisses.avgTime",
                               "pingHits.avgTime",
                               "expireHits.avgTime",
                               "staleMisses.avgTime",
                             
                               "requests.count.delta",
                               // for pie:
                               "newMisses.percent.delta",
                               "pingHits.percent.delta",
                               "expireHits.percent.delta",
                               "staleMisses.percent.delta",
                               "newMisses.avgTime.delta",
                               "pingHits.avgTime.delta",
                               "expireHits.avgTime.delta",
                               "staleMisses.avgTime.delta",
                           },
                           stringMetricColNames, 
                           new String[] {"Name"}));


      // Keyed by Name, the repository response code such as "HTTP404" that
      // ConvertRepositoryHTTPResponseCode formats for display.
      metricColNames.put("portal_db_response_code_stats",
                        new MetricColNamesHolder(
                            new String[] {
                                "invocations",
                                "processingTime.avg",
                                "processingTime.maxTime",
                                "invocations.delta",
                                "processingTime.avg.delta"
                                
                            },
                            stringMetricColNames, 
                            new String[] {"Name"} ));

      // Response-code counts and percents for the page engine. The ".percent" columns feed the pie
      // chart and the counts feed the table.
      metricColNames.put("portal_page_engine_response_codes",
                         new MetricColNamesHolder(
                            new String[] {
                              "http2xx.count",
                              "http3xx.count",
                              "http4xx.count",
                              "http5xx.count",
                              "httpTimeout.count",
                              // for pie...
                              "http2xx.percent",
                              "http3xx.percent",
                              "http4xx.percent",
                              "http5xx.percent",
                              "httpTimeout.percent",
                              "http2xx.count.delta",
                              "http3xx.count.delta",
                              "http4xx.count.delta",
                              "http5xx.count.delta",
                              "httpTimeout.count.delta",
                              // for pie...
                              "http2xx.percent.delta",
                              "http3xx.percent.delta",
                              "http4xx.percent.delta",
                              "http5xx.percent.delta",
                              "httpTimeout.percent.delta",
                           },
                           stringMetricColNames,
                           new String[] {"Name"}));


      // Aggregated metrics

      // Top5
      metricColNames.put("portal_agg_producers_top5",
                         new MetricColNamesHolder(
                           new String[] {
                           "http200.percent",
                           "cacheHits.percent",
                           "executeTime.completed",
                           "executeTime.avg",
                           "executeTime.minTime",
                           "executeTime.maxTime",
                           "http200.percent.delta",
                           "cacheHits.percent.delta",
                           "executeTime.completed.delta",
                           "executeTime.avg.delta"
                                 },
                              new String[] {
                                  "Status"
                              },
                              new String[] {
                              "Name",
                              "ProviderType"
                                 }));      

      // Non top-5
      metricColNames.put("portal_agg_producers",
                         new MetricColNamesHolder(
                           new String[] {
                           "http200.percent",
                           "cacheHits.percent",
                           "executeTime.completed",
                           "executeTime.avg",
                           "executeTime.minTime",
                           "executeTime.maxTime",
                           "http200.percent.delta",
                           "cacheHits.percent.delta",
                           "executeTime.completed.delta",
                           "executeTime.avg.delta"
                                 },
                              new String[] {
                                  "Status"
                              },
                              new String[] {
                              "Name",
                              "ProviderType"
                                 } ));      
      
      // Top5
      metricColNames.put("portal_agg_portlets_top5",
                         new MetricColNamesHolder(
                           new String[] {
                           "http200.percent",
                           "cacheHits.percent",
                           "executeTime.completed",
                           "executeTime.avg",
                           "executeTime.minTime",
                           "executeTime.maxTime",
                           "http200.percent.delta",
                           "cacheHits.percent.delta",
                           "executeTime.completed.delta",
                           "executeTime.avg.delta"
                           },
                           new String[] {
                               "Status"
                           },
                           new String[] {
                           "Name",
                           "ProviderName",
                           "ProviderType"
                           } ));

      // Non Top5
      metricColNames.put("portal_agg_portlets",
                         new MetricColNamesHolder(
                           new String[] {
                                   "http200.percent",
                                   "cacheHits.percent",
                                   "executeTime.completed",
                                   "executeTime.avg",
                                   "executeTime.minTime",
                                   "executeTime.maxTime",
                                   "http200.percent.delta",
                                   "cacheHits.percent.delta",
                                   "executeTime.completed.delta",
                           "executeTime.avg.delta"
                                 },
                                 new String[] {
                             "Status"
                                 },
                                 new String[] {
                             "Name",
                             "ProviderName",
                             "ProviderType"
                                 } ));
  }

  /**
   * Add the columns definitions for <i>REPOSITORY</i> metrics to the metricColNames parameter
   * 
   * @param metricColNames -  map to add to
   */
  protected static void initializeReposColNames(Map<String, MetricColNamesHolder> metricColNames)
  {
      // Repository form of the page engine metric. It holds raw time and count totals that
      // putDerivedMetricsMapEntries turns into averages and percents, with
      // webCachePMDTotalRequests as the percent denominator. The raw avgTimeInQueue value is later
      // replaced by the derived one.
      metricColNames.put("portal_page_engine_emgcDelta",
                         new MetricColNamesHolder(
                             new String[] {
                                 "pageProcessingTime.completed.emgcDelta",
                                 "pageProcessingTime.time.emgcDelta",
                                 "PMDFetchTime.completed.emgcDelta",
                                 "PMDFetchTime.time.emgcDelta",
                                 "PMDWaitTime.completed.emgcDelta",
                                 "PMDWaitTime.time.emgcDelta",
                                 "queueStay.time.emgcDelta",
                                 "queueStay.count.emgcDelta",
                                 "avgTimeInQueue.emgcDelta",
                                 "queueTimeout.value.emgcDelta",
                                 "webCachePMDHits.count.emgcDelta",
                                 "webCachePMDMisses.count.emgcDelta",
                                 "webCachePMDNonCacheables.count.emgcDelta",
                                 "webCachePMDTotalRequests.count.emgcDelta"
                             },
                             new String[] {             
                             },
                             new String[] {}));
          
      // connFetchTotal divided by connFetch.count gives the derived connFetch.avgTime. The hits,
      // newMisses and staleMisses counts become percents of connFetch.count.
      metricColNames.put("portal_connection_pool_stats_emgcDelta",
                         new MetricColNamesHolder(
                          new String[] {
                              "connFetchTotal.emgcDelta", 
                              "connFetch.count.emgcDelta",
                              "hits.count.emgcDelta",
                              "newMisses.count.emgcDelta",
                              "staleMisses.count.emgcDelta",
                          },
                          new String[] {
                          },
                          new String[] {  "Name"}));

      // For each kind, "<kind>Total.value" is divided by "<kind>.count" to give its average time,
      // and each count is divided by requests.count to give its percent.
      metricColNames.put("portal_cache_emgcDelta",
                          new MetricColNamesHolder(
                           new String[] {
                           "newMisses.count.emgcDelta",
                           "pingHits.count.emgcDelta",
                           "staleMisses.count.emgcDelta",
                           "expireHits.count.emgcDelta",
                           "newMissesTotal.value.emgcDelta",
                           "pingHitsTotal.value.emgcDelta",
                           "staleMissesTotal.value.emgcDelta",
                           "expireHitsTotal.value.emgcDelta",
                           "requests.count.emgcDelta",
                           },
                          new String[] {},
                          new String[] {"Name"}));

       // Only invocations and processingTime.time are read. The derived processingTime.avg divides
       // the second by the first, since this metric has no completed count.
       metricColNames.put("portal_db_response_code_stats_emgcDelta",
                          new MetricColNamesHolder(
                            new String[] {
                                "invocations.emgcDelta",
                                "processingTime.time.emgcDelta",

                            },
                            new String[] {},
                            new String[] {"Name"}));


      // invocations is read here as the common denominator of every http*.percent derived column.
      metricColNames.put("portal_page_engine_response_codes_emgcDelta",
                         new MetricColNamesHolder(
                             new String[] {
                                 "invocations.emgcDelta",
                                 "http2xx.count.emgcDelta",
                                 "http3xx.count.emgcDelta",
                                 "http4xx.count.emgcDelta",
                                 "http5xx.count.emgcDelta",
                                 "httpTimeout.count.emgcDelta",
                             },
                             new String[] {},
                             new String[] { "Name"}));

      // Aggregated metrics
                                  
      metricColNames.put("portal_agg_producers_top5_emgcDelta",
                          new MetricColNamesHolder(
                           new String[] {
                               "http200.value.emgcDelta",
                               "cacheHits.value.emgcDelta",
                               "executeTime.completed.emgcDelta",
                               "executeTime.time.emgcDelta"
                           },
                          new String[] {},
                          new String[] {  "Name"}));

      // StatusInt is requested with the value columns. GetIntMetric reads it without the
      // ".emgcDelta" suffix that every other repository column carries.
      metricColNames.put("portal_agg_producers_emgcDelta",
                          new MetricColNamesHolder(
                           new String[] {
                               "http200.value.emgcDelta",
                               "cacheHits.value.emgcDelta",
                               "executeTime.completed.emgcDelta",
                               "executeTime.time.emgcDelta",
                               "StatusInt"
                           },
                           new String[] {

                           },
                          new String[] {  "Name",
                                          "ProviderType"}));
      
      // Portlet rows carry three keys, so two portlets sharing a Name under different producers
      // stay separate rows through the merge and the status injection.
      metricColNames.put("portal_agg_portlets_emgcDelta",
                          new MetricColNamesHolder(
                              new String[] {
                                  "http200.value.emgcDelta",
                                  "cacheHits.value.emgcDelta",
                                  "executeTime.completed.emgcDelta",
                                  "executeTime.time.emgcDelta",
                                  "StatusInt"
                              },
                              new String[] {},
                          new String[] {  "Name", "ProviderName", "ProviderType"}));
  }

  
  // Percent columns computed as numerator * 100 / denominator; maps "<metric>_<percent column>"
  // to its numerator and denominator column names. A missing mapping results in a zero percent.
  protected static Map <String, String []> mNumDenoms = new HashMap <String, String []>();

  /*
   * Derived columns computed for each repository metric
   */
  protected static Map<String, String []> mDerivedColNames = initializeReposDerivedColNames();

  /**
   * Builds the map of repository metric names to the columns derived from their raw columns,
   * and fills mNumDenoms for the derived percent columns.
   * @return derived column names map for the repository metrics
   */
  protected static Map<String, String[]> initializeReposDerivedColNames()
  {
      // mNumDenoms is declared above mDerivedColNames, so static initialization has already
      // created it when this method fills it. Swapping those two declarations would make the puts
      // below fail with a NullPointerException.
      Map<String, String[]> metricColNames =
          new HashMap<String, String[]>();

      // The three ".avg" columns divide "<base>.time" by "<base>.completed". avgTimeInQueue is
      // derived from queueStay.time over queueStay.count, and storing it replaces the raw value
      // fetched under the same name.
      metricColNames.put("portal_page_engine_emgcDelta",
                         new String[] { "pageProcessingTime.avg",
                                        "PMDFetchTime.avg",
                                        "PMDWaitTime.avg",
                                        "avgTimeInQueue",
                                        "webCachePMDHits.percent",
                                        "webCachePMDMisses.percent",
                                        "webCachePMDNonCacheables.percent",
                         });
      // E.g. 45 PMD hits out of 180 total requests gives 45 * 100 / 180, so
      // webCachePMDHits.percent is stored as 25.
      mNumDenoms.put("portal_page_engine_emgcDelta_webCachePMDHits.percent", new String [] {"webCachePMDHits.count","webCachePMDTotalRequests.count"});
      mNumDenoms.put("portal_page_engine_emgcDelta_webCachePMDMisses.percent", new String [] {"webCachePMDMisses.count","webCachePMDTotalRequests.count"});
      mNumDenoms.put("portal_page_engine_emgcDelta_webCachePMDNonCacheables.percent", new String [] {"webCachePMDNonCacheables.count","webCachePMDTotalRequests.count"});
      
      // connFetch.avgTime is derived from connFetchTotal over connFetch.count; the three percents
      // are listed in mNumDenoms just below.
      metricColNames.put("portal_connection_pool_stats_emgcDelta",
                         new String[] {
                             "connFetch.avgTime",                                       
                             "hits.percent",
                             "newMisses.percent",                                       
                             "staleMisses.percent"
                         });
      // The three percents share connFetch.count as their denominator, e.g. 90 hits out of 120
      // fetches gives hits.percent 75.
      mNumDenoms.put("portal_connection_pool_stats_emgcDelta_hits.percent", new String [] {"hits.count","connFetch.count"});
      mNumDenoms.put("portal_connection_pool_stats_emgcDelta_newMisses.percent", new String [] {"newMisses.count","connFetch.count"});
      mNumDenoms.put("portal_connection_pool_stats_emgcDelta_staleMisses.percent", new String [] {"staleMisses.count","connFetch.count"});
      
      
      // Four averages and four percents, one pair per cache outcome. Each average uses the
      // outcome's total value and each percent uses requests.count.
      metricColNames.put("portal_cache_emgcDelta",
                          new String[] { 
                                        "newMisses.avgTime",
                                        "pingHits.avgTime",
                                        "staleMisses.avgTime",
                                        "expireHits.avgTime",
                                        "newMisses.percent",
                                        "pingHits.percent",
                                        "staleMisses.percent",
                                        "expireHits.percent",
                                       });
      // E.g. 8 new misses out of 200 requests gives newMisses.percent 800 / 200 = 4.
      mNumDenoms.put("portal_cache_emgcDelta_newMisses.percent", new String [] {"newMisses.count","requests.count"});
      mNumDenoms.put("portal_cache_emgcDelta_pingHits.percent", new String [] {"pingHits.count","requests.count"});
      mNumDenoms.put("portal_cache_emgcDelta_staleMisses.percent", new String [] {"staleMisses.count","requests.count"});      
      mNumDenoms.put("portal_cache_emgcDelta_expireHits.percent", new String [] {"expireHits.count","requests.count"});      

     
       // Only the average is derived here. Each code's share of all calls is computed later
       // against mPortalTotalRepoCalls instead of through mNumDenoms.
       metricColNames.put("portal_db_response_code_stats_emgcDelta",
                              new String[] {
                                             "processingTime.avg",
                       });
       
       // Five percents, one per response class plus timeouts, each taken over the invocations
       // column.
       metricColNames.put("portal_page_engine_response_codes_emgcDelta",
                              new String[] {
                                             "http2xx.percent",
                                             "http3xx.percent",
                                             "http4xx.percent",
                                             "http5xx.percent",
                                             "httpTimeout.percent",
                       });
       // E.g. 190 http2xx responses out of 200 invocations gives http2xx.percent 19000 / 200 = 95.
       mNumDenoms.put("portal_page_engine_response_codes_emgcDelta_http2xx.percent",
                      new String [] {"http2xx.count","invocations"});
       mNumDenoms.put("portal_page_engine_response_codes_emgcDelta_http3xx.percent",
                      new String [] {"http3xx.count","invocations"});
       mNumDenoms.put("portal_page_engine_response_codes_emgcDelta_http4xx.percent",
                      new String [] {"http4xx.count","invocations"});
       mNumDenoms.put("portal_page_engine_response_codes_emgcDelta_http5xx.percent",
                      new String [] {"http5xx.count","invocations"});
       mNumDenoms.put("portal_page_engine_response_codes_emgcDelta_httpTimeout.percent",
                      new String [] {"httpTimeout.count","invocations"});

      
       metricColNames.put("portal_agg_producers_top5_emgcDelta",
                              new String[] {
                                             // avg, by derivation from time/count
                                             "executeTime.avg"
                       });
       mNumDenoms.put("portal_agg_producers_top5_emgcDelta_http200.percent",
                      new String [] {"http200.value","executeTime.completed"});
       mNumDenoms.put("portal_agg_producers_top5_emgcDelta_cacheHits.percent",
                      new String [] {"cacheHits.value","executeTime.completed"});

       
       // Both percents are taken over executeTime.completed. E.g. http200.value 48 with 50
       // completed executions gives http200.percent 96.
       metricColNames.put("portal_agg_producers_emgcDelta",
                              new String[] {
                                             "http200.percent",
                                             "cacheHits.percent", 
                                             "executeTime.avg"
                       });
       mNumDenoms.put("portal_agg_producers_emgcDelta_http200.percent",
                      new String [] {"http200.value","executeTime.completed"});
       mNumDenoms.put("portal_agg_producers_emgcDelta_cacheHits.percent",
                      new String [] {"cacheHits.value","executeTime.completed"});
       

       // Same derivation as for producers: two percents over executeTime.completed, and
       // executeTime.avg as executeTime.time over executeTime.completed.
       metricColNames.put("portal_agg_portlets_emgcDelta",
                              new String[] {
                                             "http200.percent",
                                             "cacheHits.percent",
                                             "executeTime.avg"
                       });
       mNumDenoms.put("portal_agg_portlets_emgcDelta_http200.percent",
                      new String [] {"http200.value","executeTime.completed"});
       mNumDenoms.put("portal_agg_portlets_emgcDelta_cacheHits.percent",
                      new String [] {"cacheHits.value","executeTime.completed"});
       
       return metricColNames;
  }


  /*
   * Comparator Class to sort a list of values ( Producer/Portlet) by number of
   * executions, highest first
   */
  protected static class MetricsMapInvocationComparator
  implements Comparator
  {

 	  public MetricsMapInvocationComparator() 
 	  { 
 	  }
 	  
      /**
       * Sorts rows by executions, highest first. Equal counts or null rows compare as 0, so such
       * rows keep no defined order.
       */
      public int compare(final Object o1, final Object o2)
      {

          // A non-Map argument throws ClassCastException out of compare, which ends the
          // Collections.sort call that is using this comparator.
          @SuppressWarnings("unchecked") final Map<String, Object> mp1 = (Map<String, Object>)o1;
          @SuppressWarnings("unchecked") final Map<String, Object> mp2 = (Map<String, Object>)o2;
          
          if ((mp1 != null) && (mp2 != null)) 
          {
             // Read through GetFloatMetric, so values are rounded to one decimal and negatives
             // count as 0. E.g. 3.04 and 3.02 both become 3.0 and compare as equal.
             float  mp1Inv = GetFloatMetric(mp1, "executeTime.completed");
             float  mp2Inv = GetFloatMetric(mp2, "executeTime.completed");
  
  
             // Larger counts sort first: comparing 40 with 25 returns -1, which places the
             // 40-execution row ahead of the other.
             if (mp1Inv > mp2Inv) 
             {
                 return -1;
             }
  
            if (mp1Inv < mp2Inv) 
            {
                  return 1;
             }
          }
          else
          {
              // Names which argument was null. Such pairs then return 0 like ties.
              PortalMetricsModel.logMsgString("MetricsMapInvocationComparator: compare Null Args: " +
                      (mp1 ==  null ? "mp1 " : "") +
                      (mp2 ==  null ? "mp2 " : ""));
          }
          return 0;
      }
      
      @Override
      public boolean equals(Object obj) 
      {
        // Equality is by identity through Object.equals. The instanceof test only rejects
        // non-comparators first.
        if (!(obj instanceof Comparator))
        {
          return false;
        }
        return super.equals(obj);
      }
    }  
  

  /**
   * Runs the superclass initialization first and then clears this class's caches, so the next
   * getter call fetches fresh rows.
   */
  @Override
  public void initializeData() {
     super.initializeData();     
     // Clears the cached tables and engine values so the next getter call queries again.
     resetMembersToNull();
     
  }
  
  /**
   * Same clearing as initializeData, applied after the superclass reset has run.
   */
  @Override
  public void reset() {
     super.reset();
     resetMembersToNull();
  }
  
  /**
   * Nulls every cached table and page engine field and zeros the repository totals. The selected
   * rows, the portlet filter, serviceID and the resource bundle are left as they are.
   */
  protected void resetMembersToNull()
  {
     // Logged at info level on every reset and every initialization.
     s_log.info("resetMembersToNull called", new Object[] {});
     mPortalConnPoolMetricTable   = null;
     mPortalCacheMetricTable   = null;
     mPortalPPEWCMetricTable   = null;
     mPortalRepoMetricTable   = null;
     mPageEngineRespCodeTable   = null;
     mProducersTop5Table   = null;
     mProducersTable   = null;
     mPortletsTop5Table   = null;
     mPortletsTable   = null;
     mPortalTotalRepoCalls = 0;
     mPortalTotalRepoCallsDelta = 0;

     // Nulling the page engine fields makes the next engine getter reload all of them through
     // getPortalPageEngineMetricTable.
     mEnginePageCompletedTime = null;
     mEnginePageAverageTime   = null;
     mEnginePageFetchTime     = null;
     mEnginePageWaitTime      = null;
     mEngineAvgTimeInQueue    = null;
     mEngineQueueTimeout      = null;
     mEngineQueueLengthMax    = null;
     mEngineQueueLengthDelta  = null;
     mEnginePageCompletedDelta = null;
     mEnginePageAvgDelta       = null;
     mEnginePmdFetchDelta      = null;
     mEnginePmdWaitDelta       = null;
     mEngineAvgTimeInQueueDelta= null;
     mEngineQueueTimeoutDelta  = null;
     
  }

  /**
   * Turns one property of a fixed file into a flag. The getters in this class pass only
   * "MetricCachingEnabled".
   */
  public boolean getBooleanDynamicProperty(String property)
  {  // Optional property file overriding the metric caching setting

     // Fixed absolute path. When the file is absent the FileInputStream constructor throws, and
     // the empty catch below leaves strVal null.
     String  fileLocation = "/tmp/dynamic.properties";
     String  strVal = null;
     // Holds the loaded file in a fresh Properties object on each call, so earlier values are not
     // remembered between calls.
     Properties props = new Properties();

     // The file is read on every call, so every cached getter reopens it.
     try(FileInputStream in = new FileInputStream(fileLocation)){
       // Properties.load parses key=value lines. Try-with-resources closes the stream even when
       // parsing fails.
       props.load(in);
       // get returns null for an absent key. Values put by load are Strings, so the cast holds for
       // them.
       strVal = (String) props.get(property);
      }
     catch(Exception e)
     {
       // missing or unreadable property file: fall back to defaults
     }
  
     // Caching defaults to enabled when neither the file nor the property supplies a value.
     if(strVal == null && property.equals("MetricCachingEnabled"))
     {  // Default value for metric caching is enabled
        strVal = "1";
     }
    
     // Logged at info level on every lookup, so each cached getter call writes one line.
     s_log.info("getBooleanDynamicProperty: value for " + property + " is " + strVal, new Object[] {});

     // Only the exact string "0" disables; any other value counts as true. An unset property other
     // than MetricCachingEnabled throws a NullPointerException here.
     if(strVal.equals("0"))
     {
        return(false);
     }
     else
     {
        return(true);
      }
     
  }
  
  /**
   * Connection pool rows for tab "sdi3", fetched once and then reused while caching is on. The
   * pool pie and table builders call this and have no tab check of their own.
   */
  public List<Map<String, Object>>getConnPoolMetricData()
  {
      // A null serviceID serves every tab. Otherwise each getter answers only for its own tab id.
      if(serviceID != null && !serviceID.equals("sdi3"))
      {  return(new ArrayList<Map<String, Object>>());  // Not My tab, return immediately
      }

      // When caching is on, a non-null table is reused until reset() or initializeData() clears
      // it.
      if(getBooleanDynamicProperty("MetricCachingEnabled") && mPortalConnPoolMetricTable != null)
      {
          // Cache hit: the earlier list is returned as is, and its rows are shared with previous
          // callers.
          s_log.info("getPortalConnPoolMetricData() - cached ADML value " + "Metric row count is " + mPortalConnPoolMetricTable.size(), new Object[] {});
          return  mPortalConnPoolMetricTable;
      }
      
      final String[] floatMetricColNames = new String[] { "connFetch.count",
                                                          // for pie chart:
                                                          "hits.percent",
                                                          "newMisses.percent",
                                                          "staleMisses.percent",
                                                          "connFetch.avgTime",
                                                          "connFetch.maxValue",
                                                          "connFetch.count.delta",
                                                          "hits.percent.delta",
                                                          "newMisses.percent.delta",
                                                          "staleMisses.percent.delta",
                                                          "connFetch.avgTime.delta",
                                                          };
      final String[] stringMetricColNames = new String[] { "Name" };
      final String[] NO_KEYS = new String[] { };
      // Logged at fine level only when a real query follows, unlike the cache-hit message above.
      s_log.fine("getConnPoolMetricData() doing ADML query");
      try
      {
          // Sets a default target before querying, so the query has a target name and type even
          // when none was assigned.
          InjectTarget();
          // MyGetMetrics picks real-time or repository data. In repository mode it also merges
          // recent values into ".delta" columns.
          mPortalConnPoolMetricTable = MyGetMetrics("portal_connection_pool_stats");
      }
      catch(Exception ex)
      {
          // MyGetMetrics handles its own failures, so this catch mainly sees failures in
          // InjectTarget. A null result leaves the field null and the next call queries again.
          logException(ex, "getConnPoolMetricData");
      }
      
      // Can be null after a failed query; the callers check for null before iterating.
      return mPortalConnPoolMetricTable;
  }
  
  /**
   * Cache rows for tab "sdi2", keyed by content type and cached the same way as the pool data.
   */
  public List<Map<String, Object>>getPortalCacheMetricData() 
  {

      if(serviceID != null && !serviceID.equals("sdi2"))
      {  return(new ArrayList<Map<String, Object>>());  // Not My tab, return immediately
      }
      
      if(getBooleanDynamicProperty("MetricCachingEnabled") && mPortalCacheMetricTable != null)
      {
          // Cache hit returns the same list object that the first query built.
          s_log.info("getPortalCacheMetricData() - cached ADML value Metric row count is " + mPortalCacheMetricTable.size(), new Object[] {});
          return  mPortalCacheMetricTable;
      }
  
      final String[] floatMetricColNames = new String[] { "requests.count",
                                                          // for pie chart:
                                                          "newMisses.percent",
                                                          "pingHits.percent",
                                                          "expireHits.percent",
                                                          "staleMisses.percent",
                                                          "newMisses.avgTime",
                                                          "pingHits.avgTime",
                                                          "expireHits.avgTime",
                                                          "staleMisses.avgTime",
                                                          "requests.count.delta",
                                                          "newMisses.percent.delta",
                                                          "pingHits.percent.delta",
                                                          "expireHits.percent.delta",
                                                          "staleMisses.percent.delta",
                                                          "newMisses.avgTime.delta",
                                                          "pingHits.avgTime.delta",
                                                          "expireHits.avgTime.delta",
                                                          "staleMisses.avgTime.delta"
                                                        };
      final String[] stringMetricColNames = new String[] { "Name" };
      final String[] NO_KEYS = new String[] {};
      s_log.fine("getPortalCacheMetricData() doing ADML query");
      try
      {
          // Sets the default target first so that the cache metric query has a name and type.
          InjectTarget();
          // Fills the cache table with one row per content type key.
          mPortalCacheMetricTable = MyGetMetrics("portal_cache");
      }
      catch(Exception ex)
      {
          // A failed query leaves the field as MyGetMetrics returned it, possibly null.
          logException(ex, "getPortalCacheMetricData");
      }

      return mPortalCacheMetricTable;
  }

  /**
   * Page engine rows serve two tabs: "sdi2" for the web cache PMD pie and table, and "sdi1" for
   * the page engine statistics and fields.
   */
  public List<Map<String, Object>>getPortalPPEWebCacheMetricData() 
  {

      if(serviceID != null && !serviceID.equals("sdi2") && !serviceID.equals("sdi1"))
      {  return(new ArrayList<Map<String, Object>>());  // Not My tab, return immediately
      }
      
      if(getBooleanDynamicProperty("MetricCachingEnabled") && mPortalPPEWCMetricTable != null)
      {
          // Both tabs hit this cache once either of them has fetched.
          s_log.info("getPortalPPEWebCacheMetricData() - cached ADML value Metric row count is " + mPortalPPEWCMetricTable.size(), new Object[] {});
          return  mPortalPPEWCMetricTable;
      }
  
      final String[] floatMetricColNames = new String[] {"pageProcessingTime.completed",
                                                          "pageProcessingTime.avg",
                                                          "PMDFetchTime.avg",
                                                          "PMDWaitTime.avg",
                                                          "avgTimeInQueue",
                                                          "queueTimeout.value",
                                                          "queueLength.maxValue",
                                                          "pageProcessingTime.completed.delta",
                                                          "pageProcessingTime.avg.delta",
                                                          "PMDFetchTime.avg.delta",
                                                          "PMDWaitTime.avg.delta",
                                                          "avgTimeInQueue.delta",
                                                          "queueTimeout.value.delta",
                                                          "queueLength.maxValue.delta",
                                                          "webCachePMDHits.percent",
                                                          "webCachePMDMisses.percent",
                                                          "webCachePMDNonCacheables.percent",
                                                          "webCachePMDHits.count",
                                                          "webCachePMDMisses.count",
                                                          "webCachePMDNonCacheables.count",
                                                          "webCachePMDHits.percent.delta",
                                                          "webCachePMDMisses.percent.delta",
                                                          "webCachePMDNonCacheables.percent.delta",
                                                          "webCachePMDHits.count.delta",
                                                          "webCachePMDMisses.count.delta",
                                                          "webCachePMDNonCacheables.count.delta"
                                                        };
      final String[] stringMetricColNames = new String[] {};
      final String[] NO_KEYS = new String[] {};
      s_log.fine("getPortalPPEWebCacheMetricData() doing ADML query");
      try
      {
          InjectTarget();
          // Read without key names, as registered in mMetricColNames for this metric.
          mPortalPPEWCMetricTable = MyGetMetrics("portal_page_engine");
      }
      catch(Exception ex)
      {
          logException(ex, "getPortalPPEWebCacheMetricData");
      }

      // Readers loop over however many rows arrive and treat null as no data.
      return mPortalPPEWCMetricTable;
  }


  /**
   * Repository response-code rows for tab "sdi3", fetched once. A fresh fetch also recomputes the
   * invocation totals used as percent denominators.
   */
  public List<Map<String, Object>>getPortalRepositoryMetricData()
  {
        if(serviceID != null && !serviceID.equals("sdi3"))
        {  return(new ArrayList<Map<String, Object>>());  // Not My tab, return immediately
        }
        
       if(getBooleanDynamicProperty("MetricCachingEnabled") && mPortalRepoMetricTable != null)
       {
            s_log.info("getPortalRepositoryMetricData() - cached ADML value Metric row count is " + mPortalRepoMetricTable.size(), new Object[] {});
            return  mPortalRepoMetricTable;
       }
    
       final String[] floatMetricColNames = new String[] { 
                                                           "invocations",
                                                            "processingTime.avg",
                                                            "processingTime.maxTime",
                                                            "invocations.delta",
                                                            "processingTime.avg.delta",
                                                          };
       final String[] stringMetricColNames = new String[] {"Name"};
       final String[] NO_KEYS = new String[] {};

       int intVal = 0;
       s_log.fine("getPortalRepositoryMetricData() doing ADML query");
       try
       {
           InjectTarget();
           // Rows are keyed by Name, the response code.
           mPortalRepoMetricTable = MyGetMetrics("portal_db_response_code_stats");
           
           // Totals over all response codes, used later to compute the percent of each code
           mPortalTotalRepoCalls        = 0;
           mPortalTotalRepoCallsDelta   = 0;
          
           // If MyGetMetrics returned null this loop throws a NullPointerException, which the
           // catch logs; the totals then stay 0.
           for (Map<String, Object> metricRow : mPortalRepoMetricTable)
           {
               // These totals feed the per-code percentages in the repository table and pie. They
               // are set only on a fresh query, not when the cached table is returned.
               mPortalTotalRepoCalls += GetIntMetric(metricRow, "invocations");
               // GetIntMetric truncates, so e.g. 12.7 recent invocations adds 12 to the recent
               // total.
               mPortalTotalRepoCallsDelta += GetIntMetric(metricRow, "invocations.delta");
           }
       }
       catch(Exception ex)
       {
           logException(ex, "getPortalRepositoryMetricData");
       }

       // The totals above stay as last computed while this cached list is returned.
       return mPortalRepoMetricTable;
  }

  /**
   * Page engine response-code rows for tab "sdi1", read by both the response-code pie and the
   * response-code table.
   */
  public List<Map<String, Object>>getPageEngineHTTPResponseCodesData() 
  {
      if(serviceID != null && !serviceID.equals("sdi1"))
      {  return(new ArrayList<Map<String, Object>>());  // Not My tab, return immediately
      }
     
      if(getBooleanDynamicProperty("MetricCachingEnabled") && mPageEngineRespCodeTable != null)
      {
            s_log.info("getPageEngineHTTPResponseCodesData() - cached ADML value Metric row count is " + mPageEngineRespCodeTable.size(), new Object[] {});
            return  mPageEngineRespCodeTable;
      }
      final String[] floatMetricColNames = new String[] { "http2xx.count",
                                                          "http3xx.count",
                                                          "http4xx.count",
                                                          "http5xx.count",
                                                          "httpTimeout.count",             
                                                          "http2xx.percent",  // for pie chart.
                                                          "http3xx.percent",
                                                          "http4xx.percent",
                                                          "http5xx.percent",
                                                          "httpTimeout.percent", 
                                                          "http2xx.count.delta",
                                                          "http3xx.count.delta",
                                                          "http4xx.count.delta",
                                                          "http5xx.count.delta",
                                                          "httpTimeout.count.delta",
                                                          "http2xx.percent.delta", // for pie chart.
                                                          "http3xx.percent.delta",
                                                          "http4xx.percent.delta",
                                                          "http5xx.percent.delta",
                                                          "httpTimeout.percent.delta"
                                                        };
      final String[] stringMetricColNames = new String[] {"Name"};
      final String[] NO_KEYS = new String[] {};
      s_log.fine("getPageEngineHTTPResponseCodesData() doing ADML query");
      try
      {
          InjectTarget();
          // Fills the response-code table, shared by the pie and table builders on tab "sdi1".
          mPageEngineRespCodeTable = MyGetMetrics("portal_page_engine_response_codes");
      }
      catch(Exception ex)
      {
          logException(ex, "getPageEngineHTTPResponseCodesData");
      }
      return mPageEngineRespCodeTable;
  }

  /**
   * Top five producers for tab "sdi4". Without a repository a dedicated top-five metric is read.
   * With one, the list is cut from the sorted full producer list.
   */
  public List<Map<String, Object>>getProducersTop5Data()

  {

   if(serviceID != null && !serviceID.equals("sdi4"))
   {  return(new ArrayList<Map<String, Object>>());  // Not My tab, return immediately
   }
 
   if(getBooleanDynamicProperty("MetricCachingEnabled") && mProducersTop5Table != null)
   {
       s_log.info("getProducersTop5Data() - cached ADML value Metric row count is " + mProducersTop5Table.size(), new Object[] {});
       return  mProducersTop5Table;
   }
   
   final String[] floatMetricColNames = new String[] { "executeTime.completed", "executeTime.avg" };
   final String[] stringMetricColNames = new String[] { "Name" };
   final String[] NO_KEYS = new String[] {};

   s_log.fine("getProducersTop5Data() doing ADML query");
   try
   {
       InjectTarget();
       // The same mode test is made in MyGetMetrics, so the choice of branch here matches how that
       // method reads data.
       if(EMServletUtil.isEMRepositoryless())
       {
           // MyGetMetrics reads the "_top5" metric as it is in this mode; no sorting or trimming
           // happens here.
           mProducersTop5Table = MyGetMetrics("portal_agg_producers_top5");
       }
       else
       {  // Take the full producer list, already sorted by executions, and keep the first 5
          // Relies on getProducersMetricData returning rows sorted by executions. It runs its own
          // tab check and cache first.
          mProducersTop5Table = getProducersMetricData();
          // A null full list makes size() throw; the catch logs it and the top-five field stays
          // null.
          if (mProducersTop5Table.size() > 5)
          {
               // subList returns a view over the cached full producer list, so both cached tables
               // share rows.
               mProducersTop5Table = mProducersTop5Table.subList(0, 5);  // excludes toIndex
          }
       }
   }
   catch(Exception ex)
   {
       logException(ex, "getProducersTop5Data()");
   }

   return mProducersTop5Table;
  }

  /**
   * All producers for tab "sdi4", sorted by executions with the most first. The top-five getter
   * and the producer table both read this list.
   */
  public List<Map<String, Object>>getProducersMetricData()
  {
       if(serviceID != null && !serviceID.equals("sdi4"))
       {  return(new ArrayList<Map<String, Object>>());  // Not My tab, return immediately
       }
      
       if(getBooleanDynamicProperty("MetricCachingEnabled") && mProducersTable != null)
       {
            s_log.info("getProducersMetricData() - cached ADML value Metric row count is " + mProducersTable.size(), new Object[] {});
            return  mProducersTable;
       }
       final String[] floatMetricColNames = new String[] { "http200.percent",
                                                           "cacheHits.percent", 
                                                           "executeTime.completed",
                                                           "executeTime.avg",
                                                           "executeTime.minTime",
                                                           "executeTime.maxTime",
                                                           "http200.percent.delta",
                                                           "cacheHits.percent.delta",
                                                           "executeTime.completed.delta",
                                                           "executeTime.avg.delta",
                                                          };
       final String[] stringMetricColNames = new String[] { "Name",
                                                            "ProviderType",
                                                            "Status"
                                                 };
       final String[] NO_KEYS = new String[] {};

       s_log.fine("getProducersMetricData() doing ADML query");
       try
       {
           InjectTarget();
           // Rows are keyed by producer name and provider type.
           mProducersTable = MyGetMetrics("portal_agg_producers");
           // Sorted once when fetched, so cached copies are already in executions order.
           Collections.sort(mProducersTable, new MetricsMapInvocationComparator());
       }
       catch(Exception ex)
       {
           // The sort throws on a null list; the field then holds null and the next call queries
           // again.
           logException(ex, "getProducersMetricData");
       }
       return mProducersTable;
  }


  /*
   * InjectTarget() sets the default target name and type when none has been set
   */
  protected void InjectTarget()
  {
      // Falls back to the fixed default target only when no name or type was set.
      if (null == this.getTargetName())
      {
          this.setTargetName(tName);
          s_log.fine("Manually injected tName "+tName);
      }
      if (null == this.getTargetType())
      {
          this.setTargetType(tType);
          s_log.fine("Manually injected tType "+tType);
      }

      // Logged at fine level on every call, so each query records the target it used.
      s_log.fine("Target Name="+this.getTargetName() + " Target Type="+this.getTargetType());
  }
  
  /*
   * getCurrentDate() returns the current date truncated to the minute, for the line charts
   */
  protected Date getCurrentDate()
  {

    // Formatting and parsing back drops seconds and milliseconds, e.g. 10:15:42 becomes 10:15:00.
    // Null is returned if parsing fails.
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    Date curDate = new java.util.Date();
    String curDateStr = dateFormat.format(curDate);

    try
    {
      // Parsing the minute-precision text gives a Date at the start of that minute.
      return dateFormat.parse(curDateStr);
    } catch (Exception e)
    {
      // A null date reaches the chart points unchanged.
      return null;
    }
    
  }

  /*
   * getSelectedDurationMetricRows() fetches the metric rows summed over the last day
   */
  protected List<Map<String, Object>> getSelectedDurationMetricRows(String metricTableName,
                                                                    MetricColNamesHolder mHolder
                                                                   )
  {
    List<Map<String, Object>> durationMetrics = new ArrayList<Map<String, Object>>();

    // BEGIN and END markers bracket the query in the log, so the duration query can be told apart
    // from the recent one.
    logBeginString("Duration Metrics");
    // Sums each value column over one day, so counts become totals and averages must be derived
    // afterwards.
    durationMetrics = MetricUtil.getMetrics(this,
                                            metricTableName,
                                            mHolder.floatMetricColNames,
                                            mHolder.stringMetricColNames,
                                            mHolder.keyNames,
                                            mHolder.keys,
                                            MetricUtil.Duration.ONE_DAY,
                                            MetricUtil.ValueComputation.SUM);

    logEndString("Duration Metrics");
    // One day of summed values per key, before derived columns are appended.
    return durationMetrics;
  }

  /*
   * getRecentMetricRows() fetches the metric rows for the HOME_PAGE_DEFAULT duration
   */
  protected List<Map<String, Object>> getRecentMetricRows(String metricTableName,
                                                          MetricColNamesHolder mHolder
  )
  {
    List<Map<String, Object>> recentMetrics = new ArrayList<Map<String, Object>>();

    logBeginString("Recent History Metrics");
    // Same columns and keys as the duration query, but with the HOME_PAGE_DEFAULT duration and no
    // value computation argument.
    recentMetrics = MetricUtil.getMetrics(this,
                                          metricTableName,
                                          mHolder.floatMetricColNames,
                                          mHolder.stringMetricColNames,
                                          mHolder.keyNames,
                                          mHolder.keys,
                                          MetricUtil.Duration.HOME_PAGE_DEFAULT);

    logEndString("Recent History Metrics");
    // Raw recent rows; MyGetMetrics appends their derived columns next.
    return recentMetrics;
  }

  /*
   * appendDerivedMetricColumns() adds the derived columns to each metric row
   */
  protected void appendDerivedMetricColumns(String metricTableName,
                                            List<Map<String, Object>> metricRows)
  {

    // Logs mark the start and end of the pass over all rows.
    logBeginString("Appending Derived Columns");

    // Index loop over the list; putDerivedMetricsMapEntries changes each row map in place.
    for (int i=0; i<metricRows.size(); i++)
    {
      Map<String, Object> metricRow = metricRows.get(i);
      // A metric name missing from mDerivedColNames throws here, and the exception leaves this
      // method for MyGetMetrics to log.
      putDerivedMetricsMapEntries(metricTableName, metricRow);
      // The row is updated in place, so setting it back leaves the list unchanged.
      metricRows.set(i, metricRow);
    }

    logEndString("Appending Derived Columns");
  }

  /**
   * Runs a repository SQL query and returns one map per down key, holding Name and, for the two
   * aggregated metrics, ProviderName and ProviderType. Failures are rethrown as EMSystemException.
   */
  public List<Map<String, Object>> getStatusUsingSql(String metricTableName)
  throws SQLException
  {
      // Declared outside the try so that the finally block can close them.
      java.sql.PreparedStatement stmt = null;
      java.sql.ResultSet resultSet = null;
      // Stays empty when nothing is down; the caller then changes no rows.
      List<Map<String, Object>> statusList =
          new ArrayList<Map<String,Object>>();
      // Returns, for each key of the metric on the target, the newest StatusInt collected in the
      // last day. Only keys whose latest value is 0 are returned, so every row here is a down
      // producer or portlet.
      final String query  =
          "SELECT key1,        key2,         key3,    value  status, TO_CHAR(maxaxed,'DD-MON-YYYY HH24:MI:SS')\n" +
          "from gc_metric_values, (SELECT key1, key2, key3, mm, mk, max(accessed) maxaxed\n" +
                                   "                        FROM (SELECT ck.key_part1_value key1, \n" +
                                   "                                     ck.key_part2_value key2,  \n" +
                                   "                                     ck.key_part3_value key3, \n" +
                                   "                                     m.metric_column, \n" +
                                   "                                     mt.value status, \n" +
                                   "                                     mt.metric_guid mm,\n" +
                                   "                                     mt.key_value mk,\n" +
                                   "                                     mt.collection_timestamp accessed\n" +
                                   "                              FROM   mgmt_targets t, gc_metric_values mt, gc_metric_columns m, gc_composite_keys ck\n" +
                                   "                              WHERE  ck.target_guid = t.target_guid\n" +
                                   "                              AND mt.key_value = ck.composite_key\n" +
                                   "                              AND mt.target_guid = t.target_guid AND     m.metric_guid = mt.metric_guid\n" +
                                   "                              AND m.metric_name = ?\n" +
                                   "                              AND m.type_meta_ver = t.type_meta_ver\n" +
                                   "                              AND m.target_type = t.target_type\n" +
                                   "                              AND t.target_type = ?\n" +
                                   "                              AND t.target_name = ?\n" +
                                   "                              AND m.metric_column='StatusInt'\n" +
                                   "                              AND mt.collection_timestamp > (sysdate -1)\n" +
                                   "                              ORDER BY ck.key_part1_value, ck.key_part2_value, ck.key_part3_value, mt.collection_timestamp)\n" +
                                   "                        GROUP BY key1, key2, key3, mm, mk)\n" +
                                   "WHERE key_value=mk and metric_guid=mm and collection_timestamp=maxaxed and value=0\n" +
                                   "order by  key1,        key2,         key3  ";

      // Start and end messages bracket the query in the log.
      logMsgString("PORTAL ADMIN:Start SQL Query");

      Connection myConn;

      try
      {
          // A connection failure is rethrown as EMSystemException, so callers never receive a null
          // connection.
          myConn = EMExecutionContext.getExecutionContext().getConnection();
      }
      catch (SQLException ex)
      {
          // The bundle class and message id select the localized text of the error.
          LocalizedMessage conciseMsg = new LocalizedMessage(EMASErr.class.getName(),
                  "OBTAIN_REPOS_CONN_FAILED");
          throw new EMSystemException(MessageType.ERROR, conciseMsg, null, ex);
      }
     
      try
      {        

          // The bind order must follow the placeholders: metric name, target type, target name.
          stmt = myConn.prepareCall(query);
          // The metric names arrive with the "_emgcDelta" suffix, as injectStatusColumn passes
          // them.
          stmt.setString(1, metricTableName);
          stmt.setString(2, getTargetType());
          stmt.setString(3, getTargetName());
          // Rows come back ordered by key1, key2 and key3. The status value in column 4 is not
          // read, since the WHERE clause already keeps only status 0.
          resultSet = stmt.executeQuery();

          while (resultSet.next())
          {
            // A fresh map per row. Only string keys are put and no StatusInt, because every
            // returned row is a down key.
            Map<String, Object> row = new HashMap<String, Object>();

            String nameVal = resultSet.getString(1);

            // key1 is always stored as Name, whichever metric is queried.
            row.put("Name", nameVal);

            // The key positions differ per metric. Portlets use key1 for the name, key2 for the
            // provider name and key3 for the provider type. Producers use key1 for the name and
            // key2 for the type.
            if (metricTableName.equals("portal_agg_portlets_emgcDelta"))
            {
              String providerNameVal = resultSet.getString(2);
              row.put("ProviderName", providerNameVal);
              String providerTypeVal = resultSet.getString(3);
              row.put("ProviderType", providerTypeVal);
            }

            else if (metricTableName.equals("portal_agg_producers_emgcDelta"))
            {
              String providerTypeVal = resultSet.getString(2);
              row.put("ProviderType", providerTypeVal);              
            }

            // For any other metric name only Name is filled.
            statusList.add(row);

          }
          
      }
      catch (Exception ex)
      {
        // The target type is the message argument, whatever step failed.
        Object[] args = new String[] { getTargetType()};
        LocalizedMessage conciseMsg =
        new LocalizedMessage(EMASErr.class.getName(),
                             "GET_REPOS_COLTYPES_FAILED", args);
        // The original exception is attached as the cause.
        throw new EMSystemException(MessageType.ERROR, conciseMsg,
                                    null, ex);
      }
      finally
      {
        // Closes the statement and result set even when reading fails. The connection is left
        // open.
        JDBCUtil.close(stmt, resultSet);
      }

      logMsgString("PORTAL ADMIN:End SQL Query");
      
     // The list is returned to injectStatusColumn, which compares it with the merged rows.
     return statusList;
  }
  
  /*
   * mergeDurationRecentMetricRows() merges the duration rows with the matching recent
   * rows, adding the recent values as ".delta" columns
   */
  protected List<Map<String, Object>> mergeDurationRecentMetricRows(
                                      String metricTableName,
				      List<Map<String, Object>> durationMetrics,
				      List<Map<String, Object>> recentMetrics,
                                      boolean getTop5)			
  throws SQLException
  {
    // Log marker for the start of the merge.
    logBeginString("mergeDurationRecentMetricRows");
    // Output list filled in duration-row order. Every duration row that is processed ends up in
    // it, whether matched or not.
    List<Map<String, Object>> metrics = new ArrayList<Map<String, Object>>();

    boolean hasStatus = false;
    boolean hasName = false;
    boolean hasAppName = false;
    boolean hasServiceName = false;
    boolean hasProviderName = false;
    boolean hasProviderType = false;
    
    try
    {
    	
    // find which key columns the rows carry
    if (durationMetrics.size() > 0)
    {
      // The key columns present are taken from the first duration row only, so every row is
      // assumed to carry the same key set.
      hasStatus = durationMetrics.get(0).containsKey("StatusInt");
      hasName = durationMetrics.get(0).containsKey("Name");
      hasAppName = durationMetrics.get(0).containsKey("AppName");
      hasServiceName = durationMetrics.get(0).containsKey("ServiceName");
      hasProviderName = durationMetrics.get(0).containsKey("ProviderName");
      // With an empty duration list every flag stays false and the loops below do nothing, so an
      // empty list comes back.
      hasProviderType = durationMetrics.get(0).containsKey("ProviderType");
    }
          
    // Sorting and trimming to five before the merge means only the five busiest duration rows are
    // matched against the recent rows.
    if(getTop5)
    {
      if (durationMetrics != null)
      {
     		// The comparator reads "executeTime.completed" with the repository suffix, so it works
     		// here only because the derived and raw columns already carry ".emgcDelta".
     		Collections.sort(durationMetrics, new MetricsMapInvocationComparator());
                // E.g. 8 sorted rows are cut to the first 5. subList returns a view backed by the
                // sorted list.
                if (durationMetrics.size() > 5)
     		  {
     			durationMetrics = durationMetrics.subList(0,5);
     		  }
      }
      else
      {
        logMsgString("Null Top5 Metrics");
      } 
    }
        
     // Each duration row is visited once and scanned against every recent row, so the work grows
     // with the product of the two list sizes.
     for (Map<String, Object> finalMetricRow : durationMetrics)   
    {
      boolean foundMatch = false;
      // Collects the columns to add. They are applied afterwards with putAll, so finalMetricRow is
      // not modified while its own entries are iterated in the no-match branch.
      Map<String, Object> updatedRecentMetricRow = new HashMap<String, Object>();

      for (Map<String, Object> recentMetricRow : recentMetrics)      
      {
        // A recent row matches when every key column found in the first duration row has an equal
        // value in it. When the rows carry none of these keys, the first recent row matches.
        if (!(hasName && !recentMetricRow.get("Name").equals(finalMetricRow.get("Name"))
             || (hasAppName && !recentMetricRow.get("AppName").equals(finalMetricRow.get("AppName")))
             || (hasServiceName && !recentMetricRow.get("ServiceName").equals(finalMetricRow.get("ServiceName")))
             || (hasProviderName && !recentMetricRow.get("ProviderName").equals(finalMetricRow.get("ProviderName")))
             || (hasProviderType && !recentMetricRow.get("ProviderType").equals(finalMetricRow.get("ProviderType"))) )
           )
        {
          // we have a match of all key values, add values from the new row to
          // the current row
          for (Map.Entry<String, Object> recentColEntry : recentMetricRow.entrySet())
          {
            String recentColKey = recentColEntry.getKey();

            // Key and status columns are copied under their own names, so a recent StatusInt
            // overwrites the duration one through putAll below.
            if (recentColKey.equals("StatusInt") || recentColKey.equals("Name") ||
                recentColKey.equals("AppName") || recentColKey.equals("ServiceName") ||
                recentColKey.equals("ProviderName") || recentColKey.equals("ProviderType"))
            {
              // Key values already equal the duration row's by the match test, so rewriting them
              // changes nothing. StatusInt is the one column here whose value can differ.
              updatedRecentMetricRow.put(recentColKey, recentColEntry.getValue());
            }
            else
            {
              // Turns a recent column such as "invocations.emgcDelta" into
              // "invocations.delta.emgcDelta". The getters later append ".emgcDelta" to
              // "invocations.delta", so they find the recent value under that name beside the
              // duration value.
              recentColKey = extractString(recentColKey, ".emgcDelta") + ".delta.emgcDelta";
              /*
               *   The recent value is not summed with the duration value; it is added
               *   as an extra column named after the duration column with a .delta extension.
               */
              updatedRecentMetricRow.put(recentColKey, recentColEntry.getValue());
            }
          }
          
          // Mutates the duration row itself, so the maps in durationMetrics and in the returned
          // list are the same objects.
          finalMetricRow.putAll(updatedRecentMetricRow);
          metrics.add(finalMetricRow);
          
          // Only the first matching recent row is merged; later recent rows with the same keys are
          // ignored.
          foundMatch = true;
          break;          
        }
      }
      
      // No match, add zero .delta columns to the duration row
      if (!foundMatch)
      {
        // With no recent row, each value column gets a zero ".delta.emgcDelta" twin so readers
        // still find it. StatusInt is reset to 1 (up), and the key columns keep their duration
        // values.
        for (Map.Entry<String, Object> durColEntry : finalMetricRow.entrySet())
        {
          String durColKey = durColEntry.getKey();
          
          if (durColKey.equals("StatusInt") || durColKey.equals("Name") ||
              durColKey.equals("AppName") || durColKey.equals("ServiceName") ||
              durColKey.equals("ProviderName") || durColKey.equals("ProviderType"))
          {
            // Default the status to up (1)
            if(durColKey.equals("StatusInt"))
            {
              // Stored as a Float, the type that GetIntMetric casts to.
              updatedRecentMetricRow.put(durColKey, 1.0f);
            }
          }
          else
          {            
            // E.g. "requests.count.emgcDelta" gets "requests.count.delta.emgcDelta" set to 0, so
            // GetIntMetric(row, "requests.count.delta") reads 0.
            durColKey = extractString(durColKey, ".emgcDelta") + ".delta.emgcDelta";
            updatedRecentMetricRow.put(durColKey, 0f);
          }
        }

        finalMetricRow.putAll(updatedRecentMetricRow);
        // Unmatched rows are kept, so the output has one row per processed duration row.
        metrics.add(finalMetricRow);
      }
    }    
    } catch (Exception ex)
    {
      // Any failure during the merge is printed and the rows merged so far are returned, which may
      // be a partial list.
      ex.printStackTrace();
    }            
    logEndString("mergeDurationRecentMetricRows");
    // The merge never returns null, even when the catch above ends it early.
    return metrics;
  }

  /*
   * MyGetMetrics() fetches the rows of the given metric: real-time values without a repository,
   * otherwise the merged duration and recent rows with their derived columns.
   **/
    protected List<Map<String, Object>> MyGetMetrics(String metricTableName)
    {
      // Stays null if an exception occurs before any assignment; callers treat null as no data.
      List<Map<String, Object>> metrics = null;
      
      try
      {

        if(EMServletUtil.isEMRepositoryless())
        {
          // Logs which metric is being read in real-time mode.
          logMsgString("AS: MyGetMetrics of: " + metricTableName);
          // In repositoryless mode the holder is looked up under the plain metric name and
          // real-time values are read with no derivation.
          MetricColNamesHolder mHolder = mMetricColNames.get(metricTableName);
          // A metric name missing from mMetricColNames gives a null holder and a
          // NullPointerException here, which the catch below logs.
          metrics = MetricUtil.getMetrics(this,
                                          metricTableName,
                                          mHolder.floatMetricColNames,
                                          mHolder.stringMetricColNames,
                                          mHolder.keyNames,
                                          mHolder.keys,
                                          MetricUtil.Duration.REALTIME);
        }
        else
        {
          boolean getTop5 = false;

          // top5 tables are computed from the full table
          if(metricTableName.endsWith("_top5"))
          {
            // For example "portal_agg_producers_top5" becomes "portal_agg_producers" and then
            // "portal_agg_producers_emgcDelta". The top five are cut from the full table instead
            // of a separate top-five metric.
            metricTableName = extractString(metricTableName, "_top5");
            // The flag makes both the merge and the step after it sort and keep five rows.
            getTop5 = true;
          }
          // Repository metric names carry the "_emgcDelta" suffix used as the key in
          // mMetricColNames and mDerivedColNames.
          metricTableName = metricTableName + "_emgcDelta";
          // Logs the final repository metric name used for every lookup that follows.
          logMsgString("EMGC: MyGetMetrics of: " + metricTableName);

          // Repository holders list raw columns only; the derived columns come from
          // mDerivedColNames in the next steps.
          MetricColNamesHolder mHolder = mMetricColNames.get(metricTableName);
          // Daily sums per key, the main values shown in each table.
          List<Map<String, Object>> durationMetrics = getSelectedDurationMetricRows(metricTableName, mHolder);

          logMetrics("RAW DURATION ", durationMetrics);
          // Derived columns must be added before the merge, so that they are also copied as
          // ".delta" columns from the recent rows.
          appendDerivedMetricColumns(metricTableName, durationMetrics);
          logMetrics("COMPLETE DURATION ", durationMetrics);

          boolean usesName = true;
          if(durationMetrics.size() > 0)   
          {
             usesName = durationMetrics.get(0).containsKey("Name");
          }
          // Recent rows use the HOME_PAGE_DEFAULT duration; duration rows are summed over one day.
          // The merge places the two side by side.
          List<Map<String, Object>> recentMetrics = getRecentMetricRows(metricTableName, mHolder);
          logMetrics("RAW RECENT ", recentMetrics);
          // Recent rows get derived columns computed from their own counts, which the merge then
          // copies in as ".delta" columns.
          appendDerivedMetricColumns(metricTableName, recentMetrics);
          logMetrics("COMPLETE RECENT ", recentMetrics);
          metrics = new ArrayList<Map<String, Object>>();
          // Duration rows become the result, with matched recent columns added under
          // ".delta.emgcDelta" names.
          metrics = mergeDurationRecentMetricRows(metricTableName, durationMetrics, recentMetrics, getTop5);

          logMetrics("FINAL METRICS ", metrics);
          if(getTop5)
          {
            if (metrics != null)
            {
              // The merge preserves the duration order, but the list is sorted again so the cut to
              // five follows the final executions count.
              Collections.sort(metrics, new MetricsMapInvocationComparator());
              // E.g. with 7 merged rows, the first 5 after sorting are kept as a subList view.
              if (metrics.size() > 5)
              {
                metrics = metrics.subList(0,5);
              }
            }
            else
            {
            logMsgString("Null Top5 Metrics");
            }
          }

          logMsgString("Metric row count for " + metricTableName + " is " + metrics.size() );
          // Only applies to the producers/portlets tables
          injectStatusColumn(metricTableName, metrics);
        }
        
      }
      catch(Exception e)
      {
        // Failures in status injection land here after metrics was assigned, so the merged rows
        // are still returned, without down markers.
        logException(e, "Get metrics failed for " + metricTableName);
      }
      
      // Returns null when the lookup or query fails before the list is built, so callers check for
      // null.
      return  metrics;
    }
    
    /*
     * injectStatusColumn() sets StatusInt to 0 for the producers/portlets reported down
     */
    protected void injectStatusColumn(String metricTableName, List<Map<String, Object>> metrics)               
    throws SQLException
    { 
      // Placeholder list, replaced by the query result when the metric carries a status.
      List<Map<String, Object>> statusList = new ArrayList<Map<String,Object>>();

      // Only the aggregated producer and portlet tables carry a status. For other metrics the rows
      // are left untouched.
      if (metricTableName.equals("portal_agg_portlets_emgcDelta") || metricTableName.equals("portal_agg_producers_emgcDelta"))
      {
        // Runs the status SQL once per call. The result lists only down keys.
        statusList = getStatusUsingSql(metricTableName);   

        // Each merged row is compared with every down row. A row matching none keeps the StatusInt
        // from the merge.
        for (Map<String, Object> row : metrics)
        {
          for (Map<String, Object> statusRow : statusList)
          {
            // A row is marked down when name and provider type match a down row. For portlets the
            // provider name must also match.
            if (GetStringMetric(row, "Name").equals(GetStringMetric(statusRow, "Name")) &&
                GetStringMetric(row, "ProviderType").equals(GetStringMetric(statusRow, "ProviderType")) &&
                (!metricTableName.equals("portal_agg_portlets_emgcDelta") || GetStringMetric(row, "ProviderName").equals(GetStringMetric(statusRow, "ProviderName"))) )
            {
            // Stored as a Float 0, so GetIntMetric reads it like the merged values.
            row.put("StatusInt", 0f);
            }
          }
        }
      }
    }
    /**
     * Convenience method to extract numeric value from given map or 0, if there are errors.
     * @param mapEntry - row in metric table
     * @param key - the column name
     * @return the value associated with the column or 0
     */
    protected Float deriveFloatMapGet(final Map<String, Object> mapEntry,
                                                    final String key)
    {
      // Default returned for a null map, an empty key or a failed read.
      Float fMapVal = new Float(0f);

      // A null row is logged and read as 0, so every derived column of that row becomes 0.
      if(mapEntry == null)
      {  logMsgString("deriveFloatMapGet: Map Entry passed is Null or Empty");
      }
      else if(key == null || key.equals(""))
      {  logMsgString("deriveFloatMapGet: key passed is Null or Empty");
      }
      else
      {
        try
        {
          // Uses the repository naming, so this helper applies only to repository rows.
          fMapVal = extractMetricValue(mapEntry, key);
          if (fMapVal == null)
          {  logMsgString("deriveFloatMapGet: column value is Null for Key: " + key);
             fMapVal = new Float(0f);
          }
        }
        catch (Exception ex)
        {
          // A value that is not a Float fails the cast in extractMetricValue and is reported here
          // as 0.
          logMsgString("deriveFloatMapGet: Exception ");
          ex.printStackTrace();
          fMapVal = new Float(0f);
        }
      }
      return  fMapVal;
    }

   /**
    * Adds the derived columns (percentages, averages, ...) of the given metric to a row.
    * 
    * @param metricTableName Name of metric of interest
    * @param mapEntry  the metric row
    */
   protected void putDerivedMetricsMapEntries(final String metricTableName, Map<String, Object> mapEntry)
    {

        // Expects an entry for every metric passed in; only the "_emgcDelta" metric names are
        // registered.
        String [] derivedCols = mDerivedColNames.get(metricTableName);

        // Logs the start of the derivation for this metric name.
        logBeginString("Derive columns for " + metricTableName);

        // Each name is handled by the first branch whose test it meets; a name matching no branch
        // leaves colValue null.
        for(String colName : derivedCols)
        {
            Object colValue = null;
            logMsgString(metricTableName + " Col: " + ((colName != null) ? colName : "NULL") );
            if(colName.equals("Availability"))
            {
                // Number of successes / invocations
                final float invocations = deriveFloatMapGet(mapEntry, "processingTime.completed");
                final float successes;
                if(metricTableName.equals("webcenter_community_rollup_emgcDelta"))
                {  // Special case, use invocations - errors
                    // For this metric, successes are derived as invocations minus errors, since no
                    // successes column is read.
                    successes = invocations - deriveFloatMapGet(mapEntry, "errors");
                }
                else
                {  // Standard case
                    successes = deriveFloatMapGet(mapEntry,"successes");
                }
                // With no invocations, availability is reported as 100 percent, not 0.
                final float availability = (invocations == 0) ? 100f : (successes * 100 / invocations);
                colValue = availability;

                logMsgString(metricTableName + " Derivation: " +
                             "availability: " + availability + ";  " +
                             "successes: " + successes + ";  " +
                             "invocations: " +invocations + "; ");
            }
            else if(colName.equals("avgTimeInQueue"))
            {
                // Queue stay time / queue stay count
                final float qStayTime = deriveFloatMapGet(mapEntry, "queueStay.time");
                final float qStayCount = deriveFloatMapGet(mapEntry, "queueStay.count");
                // Average queue stay, e.g. 900 ms over 30 stays gives 30. Zero stays yields 0.
                final float avg = (qStayCount == 0) ? 0f : qStayTime / qStayCount;
                colValue = avg;

                logMsgString(metricTableName + " Derivation: " +
                             "avgTimeInQueue: " + avg + ";  " +
                             "qStayTime: " + qStayTime + ";  " +
                             "qStayCount: " + qStayCount + "; ");
            }
            else if(colName.endsWith(".avg"))
            {
                final String invocationsStr;
                final String timeStr;

                // processingTime.avg divides by "invocations", because this metric has no
                // "processingTime.completed" column.
                if(colName.equals("processingTime.avg"))
                {
                    invocationsStr = "invocations";
                    timeStr = "processingTime.time";
                }
                else
                {  // standard case
                    // Standard case: "executeTime.avg" is derived as executeTime.time /
                    // executeTime.completed, e.g. 5000 / 20 = 250.
                    String base = extractString(colName, ".avg");
                    invocationsStr = base + ".completed";
                    timeStr = base + ".time";
                }

                if(invocationsStr == null || timeStr == null)
                {  if(invocationsStr == null)
                   {
                      logMsgString(metricTableName + " " + colName + " invocationStr is Null");
                   }
                   if(timeStr == null)
                   {
                      logMsgString(metricTableName + " " + colName + " timeStr is Null");
                   }
                   colValue = 0f;
                }
                else
                {
                    logMsgString(metricTableName + " .avg Strings: " + invocationsStr + ": " +  timeStr + ": ");

                    // Both reads add ".emgcDelta", so the raw columns must still be in the row. A
                    // missing one counts as 0, and the average then becomes 0.
                    final float count = deriveFloatMapGet(mapEntry, invocationsStr);
                    final float time = deriveFloatMapGet(mapEntry, timeStr);

                    final float avg = (count == 0) ? 0f : (time / count);
                    colValue = avg;

                    logMsgString(metricTableName + " Derivation: " +
                                 invocationsStr + ": " + count + "; " +
                                 timeStr + ": " + time + "; " +
                                 colName + ": " + avg + "; ");
                }
            }
            else if(colName.endsWith(".avgTime"))
            {
                // total value / count

                String totalValueStr = null;
                String countStr = null;
                // E.g. "pingHits.avgTime" gives base "pingHits", which the standard case reads as
                // pingHitsTotal.value over pingHits.count.
                String base = extractString(colName, ".avgTime");

                if(colName.equals("connFetch.avgTime"))
                {
                   // connFetch.avgTime divides "connFetchTotal" by "connFetch.count". The total
                   // column has no ".value" part, unlike the cache columns such as
                   // "newMissesTotal.value".
                   totalValueStr = base + "Total";   // has no .value, a special case
                   countStr = base + ".count";
                }
                else
                {   // Standard case
                   totalValueStr = base + "Total.value";
                   countStr = base + ".count";
                }

                if(totalValueStr == null || countStr == null)
                {  if(totalValueStr == null)
                   {
                     logMsgString(metricTableName + " " + colName + " totalValueStr is Null");
                   }
                   if(countStr == null)
                   {
                      logMsgString(metricTableName + " " + colName + " countStr is Null");
                   }
                   colValue = 0f;
                }
                else
                {
                    logMsgString(metricTableName + " .avgTime Strings: " + totalValueStr + ": " +  countStr + ": ");

                    // Both operands are read with the ".emgcDelta" suffix, like every raw
                    // repository column.
                    final float total = deriveFloatMapGet(mapEntry, totalValueStr);
                    final float count = deriveFloatMapGet(mapEntry, countStr);
                    // E.g. newMissesTotal.value 400 over newMisses.count 8 gives an avgTime of 50.
                    // A zero count yields 0.
                    final float avgTime = (count == 0) ? 0f : (total / count);
                    colValue = avgTime;

                    logMsgString(metricTableName + " Derivation: " +
                                 totalValueStr + ": " + count + "; " +
                                 countStr + ": " + total + "; " +
                                 colName + ": " + avgTime);
                }
            }
            else if(colName.endsWith("Throughput"))
            {
                // Number of bytes / time

                final float multiplier;

                if(colName.equals("pageThroughput"))
                {
                    // pageThroughput is scaled by 60000 and other throughputs by 1000, applied to
                    // count / time.
                    multiplier = 1000f * 60f;
                }
                else
                {
                   multiplier = 1000f;
                }

                final boolean isDocLib = metricTableName.contains("doclib");

                // Doclib metrics use "<base>Size.value" over "<base>.time". All others use
                // processingTime.completed over processingTime.time.
                final String numeratorCol = isDocLib ? (extractString(colName, "Throughput") + "Size.value") : ("processingTime.completed");
                final String denominatorCol = isDocLib ? (extractString(colName, "Throughput") + ".time")   : ("processingTime.time");

                logMsgString(metricTableName + " Throughput Strings: " + numeratorCol + ": " +  denominatorCol + ": ");

                if(numeratorCol == null || denominatorCol == null)
                {  if(numeratorCol == null)
                   {
                     logMsgString(metricTableName + " " + colName + " numeratorCol is Null");
                   }
                   if(denominatorCol == null)
                   {
                      logMsgString(metricTableName + " " + colName + " denominatorCol is Null");
                   }
                    colValue = 0f;
                }
                else
                {
                    final float numerator = deriveFloatMapGet(mapEntry, numeratorCol);
                    final float denominator = deriveFloatMapGet(mapEntry, denominatorCol);
                    // E.g. 50 completed over 2000 time units with multiplier 1000 gives 25. A zero
                    // denominator yields 0.
                    final float throughput = (denominator == 0) ? 0f : (numerator * multiplier / denominator);
                    colValue = throughput;

                    logMsgString(metricTableName + " Derivation: " +
                                 "multiplier: " + multiplier + "; " +
                                 numeratorCol + ": " + numerator + "; " +
                                 denominatorCol + ": " + denominator + ";  " +
                                 "throughput: " + throughput);
                }
            }
            else if(colName.endsWith(".percent"))
            {
                // The lookup key is metric name, "_", and column, e.g.
                // "portal_cache_emgcDelta_pingHits.percent", giving numerator "pingHits.count" and
                // denominator "requests.count".
                final String[] numDenom = mNumDenoms.get(metricTableName + "_" + colName);
                if(numDenom == null || numDenom[0] == null || numDenom[1] == null)
                {  if(numDenom == null)
                   {
                     logMsgString(metricTableName + " " + colName + " numDenom is Null");
                   }
                   else
                   {
                       if(numDenom[0] == null)
                       {
                          logMsgString(metricTableName + " " + colName + " numDenom[0] is Null");
                       }
                       if(numDenom[1] == null)
                       {
                          logMsgString(metricTableName + " " + colName + " numDenom[1] is Null");
                       }
                   }
                   // A percent column with no numerator/denominator entry is stored as 0.
                   colValue = 0f;
                }
                else
                {
                    // The numerator and denominator names come without a suffix; deriveFloatMapGet
                    // adds it.
                    final float numerator = deriveFloatMapGet(mapEntry, numDenom[0]);
                    logMsgString(metricTableName + " percent calculation  Numerator Val: " + numerator );

                    final float denominator = deriveFloatMapGet(mapEntry, numDenom[1]);
                    logMsgString(metricTableName + " percent calculation  Denominator Val: " + denominator);
                    // Percent is numerator * 100 / denominator, e.g. 30 ping hits of 120 requests
                    // gives 25. A zero denominator yields 0 instead of dividing.
                    final float percentage = (denominator == 0) ? 0f : (numerator * 100 / denominator);
                    colValue = percentage;

                    logMsgString(metricTableName + " Derivation: percent calculation " +
                                 numDenom[0] + ": " + numerator + "; " +
                                 numDenom[1] + ": " + denominator + "; " +
                                 colName + ":" + colValue);
                }
            }

            // colValue stays null only when no branch recognized the name. Such a column is still
            // written, as 0.
            if(colValue != null)
            {
                // Derived values are stored with the ".emgcDelta" suffix, so derived columns can
                // be read through the same getters as raw repository columns.
                mapEntry.put(colName + ".emgcDelta", colValue);
            }
            else
            {
                logMsgString(metricTableName + " " + colName +" The Final Col Value is Null");
                mapEntry.put(colName + ".emgcDelta", 0f);
            }

            // Logged for every derived column, so a row with eight derived columns writes eight of
            // these lines.
            logMsgString(metricTableName + " " + colName + " : " + colValue);

        } // For each colName

        logEndString("Derive columns for " + metricTableName);
        // Logs the whole row after all of its derived columns have been added.
        logMetricRow("Final Derived Table", mapEntry);
    }
  
  
   /**
    * Reads the value stored as <colName>.emgcDelta.
    * @param newMap - metric row
    * @param colName - name of the metric column
    * @return the value of the corresponding column, or 0 when absent
    */
   protected static Float extractMetricValue(Map<String, Object> newMap,
                                             String colName)
   {
       // Every column read here gets the ".emgcDelta" suffix. A missing column reads as 0, not
       // null.
       colName = colName +".emgcDelta";
       // A value stored under the suffixed name that is not a Float throws ClassCastException to
       // the caller.
       Float val = (Float)newMap.get(colName);
       // The int 0 is widened and boxed, so an absent column returns Float 0.0.
       return val == null ? 0 : val;
   }

   /**
    * Returns the column name with a .delta suffix when isRecent is true.
    * @param isRecent whether the recent (delta) column is wanted
    * @param colName name of column
    * @return the column name to use
    */
   protected static String nameIsDelta(boolean isRecent,
                                       String colName)
   {
       // E.g. "requests.count" becomes "requests.count.delta" when isRecent is true.
       return isRecent ? (colName + ".delta") : colName;
   }

   /**
    * Removes the given suffix from the string, if present
    * @param colName string to shorten
    * @param endsWith suffix to remove
    * @return extracted string
    */
   protected static String extractString(String colName,
                                         String endsWith)
   {
       // Cuts at the first occurrence of the suffix text. A name without the suffix is returned
       // unchanged.
       if(colName.endsWith(endsWith))
       {
           // E.g. "portal_agg_producers_top5" with "_top5" finds index 20 and returns
           // "portal_agg_producers".
           Integer i = colName.indexOf(endsWith);
           String newColName = colName.substring(0, i);

           return newColName;
       }
       else
       {
           return colName;
       }
   }
   
  /**
   * Extract a float metric from the metric row, rounded to one decimal place.
   * Negative values are reported as 0.
   * @param metricRow
   * @param colName
   * @return
   */
  protected static Float GetFloatMetric(Map<String, Object> metricRow,  String colName)
  {
    Float floatVal;

    // Repository rows store every value column as "<name>.emgcDelta", including derived and
    // ".delta" columns.
    if(!EMServletUtil.isEMRepositoryless())
    {
       // repository columns carry the .emgcDelta suffix
       colName = colName + ".emgcDelta";
    }

    // E.g. a stored 12.36 is rounded below to 12.4, and -0.3 keeps -0.3 after rounding and is then
    // clamped to 0.
    try
    {
      // A value of another type fails the cast and is replaced by 0 in the catch.
      floatVal = (Float) metricRow.get(colName);
    }
    catch(Exception e)
    {
       logException(e, "portal debug: Get Float metric failed for " + colName + "...using 0");
       floatVal = 0.0f;
    }
 
    // keep one decimal place
    floatVal = Math.round(floatVal * 10) / (float)10;
    // In repository mode the logged name includes the ".emgcDelta" suffix.
    logMsgString(colName + "=" + floatVal);
    
    // The clamp runs after rounding, so negative values show as 0.
    if(floatVal < 0 )
    {
        floatVal = 0.0f;
    }
    
    return floatVal;
  }
  

 /**
   * Extract an integer value from the metric row.
   * Negative values are reported as 0.
   * @param metricRow
   * @param colName
   * @return
   */
  protected static int GetIntMetric(Map<String, Object> metricRow, String colName)
  {
    int intVal;

    // StatusInt is left unsuffixed in both modes, matching the name the merge and
    // injectStatusColumn write.
    if( (EMServletUtil.isEMRepositoryless()) ||
        colName.equals("StatusInt") )  // StatusInt has no .emgcDelta suffix
    {
      // don't change colname.
    }
    else
    {
       // repository columns carry the .emgcDelta suffix
         colName = colName + ".emgcDelta";
    }

    
    try
    {
      // Truncates toward zero, e.g. 7.9 becomes 7. A missing column throws on unboxing and falls
      // to the catch below.
      intVal = ((Float) metricRow.get(colName)).intValue();
    }
    catch(Exception e)
    {
       // Logged at severe level through logException, so a missing optional column writes a severe
       // entry on every read.
       logException(e, "portal debug: Get Int metric failed for " + colName + "..using 0");
       intVal = 0;
       // Default the status to up (1)
       if(colName.equals("StatusInt"))
       {
          // A missing StatusInt counts as up (1), matching the default used in the merge.
          return 1;
       }
    }
    
    logMsgString(colName + "=" + intVal);
    // E.g. -3 becomes 0. StatusInt failures already returned 1 above, before reaching this clamp.
    if(intVal < 0 )
    {
      intVal = 0;
    }
    
    return intVal;
  }
  
  protected static String GetStringMetric(Map<String, Object> metricRow, String colName)
  {
    String strVal;

    try
    {
      // A missing column returns null, not the fallback; only a non-String value reaches the
      // catch.
      strVal = (String)metricRow.get(colName);
    }
    catch(Exception e)
    {
       logException(e, "pkdebug: Get String metric failed for " + colName + "...using hardcoded_val");
       // The fallback text appears only when the stored value is not a String.
       strVal = "hardcoded_val";
    }

    logMsgString(colName + "=" + strVal);
    return strVal;
  }

  /**
   * Logs message id "EM-02061" at severe level, with the caller text as its argument and the
   * exception attached.
   */
  public static void logException(Exception ex, String caller)
  {
    String errStack = "";
    StackTraceElement[] stackElements = ex.getStackTrace();
    String treeDepth = "-";
    
    for (int lcv=0; lcv < stackElements.length; lcv++)
    {
      treeDepth += "-";
      errStack += treeDepth + " " + stackElements[lcv].toString() + "\n";
    }

    // The built stack string is not logged; the exception itself goes to the severe log.
    s_log.severe("EM-02061", new Object[] {caller}, ex);
  }


  /**
   * Never throws to its caller; a logging failure is routed to logException.
   */
  protected static void logMsgString(String Msg)
  {
    try
    {
      s_log.info(PREFIX + (Msg != null ? Msg : ""), new Object[] {});
    }
    catch (Exception e)
    {
      logException(e, PREFIX + "logMsgString");
    }
  }

  /**
   * Appends " BEGIN" so that paired BEGIN and END lines bracket a step. A null message becomes an
   * empty prefix.
   */
  protected static void logBeginString(String BeginMsg)
  {
    try
    {
      logMsgString( ( (BeginMsg != null) ? BeginMsg : "") + " BEGIN");
    }
    catch (Exception e)
    {
      logException(e, PREFIX + "logBeginString");
    }
  }
  
  /**
   * Closes a bracket opened by logBeginString with the same text.
   */
  protected static void logEndString(String EndMsg)
  {
    try
    {
      logMsgString( ((EndMsg != null) ? EndMsg : "") + " END");
    }
    catch (Exception e)
    {
      logException(e, PREFIX + "logEndString");
    }
  }

   /**
    * Writes one info line per row with its index, e.g. "RAW RECENT Row(0) = {...}". A null list is
    * logged as such and nothing else is written.
    */
   protected static void logMetrics(String prefix, List<Map<String, Object>> metrics)
   {

        if(metrics == null)
        {
            logMsgString("logMetrics: Null Metrics");
            return;
        }

       try
       {
           logMsgString("logMetrics: List length = " + metrics.size());

           int i = 0;
           for(Map<String, Object> metricRow : metrics)
           {
               // Each row map is printed through its toString, so every key and value appears in
               // the line.
               s_log.info(((prefix != null) ? prefix : "") + "Row(" + i + ") = " + metricRow, new Object[] {});
               i++;
           }
       }
       catch(Exception e)
       {
           logException(e, "Exception logMetrics");
       }

   }

   /**
    * Uses the class log prefix when no step name is given.
    */
   protected static void logMetrics(List<Map<String, Object>> metrics)
   {
       logMetrics("Portal: ", metrics);
   }

   /**
    * Logs one row with a prefix; a null row is logged as such.
    */
   protected static void logMetricRow(String prefix, Map<String, Object> metricRow)
   {

        if(metricRow == null)
        {
            logMsgString("logMetricRow: Null MetricRow");
            return;
        }

       try
       {
           s_log.info( ((prefix != null) ? prefix : "")+ " " + metricRow, new Object[] {});
       }
       catch(Exception e)
       {
           logException(e, "Exception logMetricRow");
       }
   }

   /**
    * Single-row form with the class log prefix.
    */
   protected static void logMetricRow(Map<String, Object> row)
   {
       logMetricRow("Portal: ", row);
   }

   /**
    * Maps the three known pool names to translated labels. Any other name is returned unchanged,
    * and a null name throws NullPointerException.
    */
   protected String ConvertConnPoolType(String poolName)
   {

      if(poolName.equals("RequestOwnerConnectionPool"))
      {
          poolName = getTranslatedString("PORTAL_METRICS_PORTAL_PROXY_USER");
      }
      else if(poolName.equals("SuperUserConnectionPool"))
      {
          poolName = getTranslatedString("PORTAL_METRICS_PORTAL_SCHEMA_USER");
      }
      else if(poolName.equals("NonSSOConnectionPool"))
      {
          poolName = getTranslatedString("PORTAL_METRICS_PORTAL_DATABASE_USER");
      }
      return(poolName);
   }
   
   /**
    * Maps the three known content types to translated labels; other names are returned unchanged.
    */
   protected String ConvertCacheContentType(String contentType)
   {

      if(contentType.equals("SystemContent"))
      {
          contentType = getTranslatedString("PORTAL_METRICS_SYSTEM_CONTENT");
      }
      else if(contentType.equals("UserContent"))
      {
          contentType = getTranslatedString("PORTAL_METRICS_USER_CONTENT");
      }
      else if(contentType.equals("Session"))
      {
          contentType = getTranslatedString("PORTAL_METRICS_SESSION_CONTENT");
      } 
      return(contentType);
  }

   /**
    * Formats a repository response-code name for display.
    */
   protected String ConvertRepositoryHTTPResponseCode(String httpCode)
   {
      String strVal = httpCode;
      if(httpCode.startsWith("HTTP"))
      {
        // E.g. "HTTP404" becomes "HTTP-404", and "HTTP499" becomes "HTTP-499 (Login)". Names
        // without the prefix pass through unchanged.
        strVal = "HTTP-" + httpCode.substring("HTTP".length());
        if(httpCode.equals("HTTP499"))
        {
           strVal = strVal + " (Login)";
        }
        else if(httpCode.equals("HTTP470"))
        {
           strVal = strVal + " (Logout)";
        }
      }
      return(strVal);
    }
   
   /**
    * Builds pie rows of {series label, slice label, percent} for tab "sdi2": three slices per page
    * engine row, from the web cache PMD percents.
    */
   public ArrayList<Object[]> getWebCachePMDCachePieData() 
   {
 	
	Float floatVal = 0f;
	ArrayList<Object[]> pieRows = new ArrayList<Object[]>();
	
	if(serviceID != null && !serviceID.equals("sdi2"))
    {  return(pieRows);  // Not My tab, return immediately
    }
	
	List<Map<String, Object>> metricTable = null;
	
        s_log.fine("getWebCachePMDCachePieData()");
        try
	{
	    // The page engine getter's own tab check admits "sdi2", so these rows are the same cached
	    // rows the page engine tab uses.
	    metricTable = getPortalPPEWebCacheMetricData();
	    if(metricTable != null)
	    {
	        for (Map<String, Object> metricRow : metricTable)
	        {
	            s_log.fine("Metric row = " + metricRow);

	            // Percents keep one decimal place through GetFloatMetric.
	            floatVal = GetFloatMetric(metricRow, "webCachePMDHits.percent");
	            pieRows.add(new Object[] {getTranslatedString("PORTAL_PMD_STATISTICS"), 
                                              getTranslatedString("PORTAL_METRICS_WEB_CACHE_HIT"), floatVal});

                    floatVal = GetFloatMetric(metricRow, "webCachePMDMisses.percent");
	            pieRows.add(new Object[] {getTranslatedString("PORTAL_PMD_STATISTICS"), 
                                              getTranslatedString("PORTAL_METRICS_WEB_CACHE_MISS"), floatVal});

                    floatVal = GetFloatMetric(metricRow, "webCachePMDNonCacheables.percent");
	            pieRows.add(new Object[] {getTranslatedString("PORTAL_PMD_STATISTICS"), 
                                              getTranslatedString("PORTAL_METRICS_WEB_CACHE_NON_CACHEABLE"), floatVal});
	        }
	    }
	}
	catch(Exception ex)
	{
    	     // A failure part way keeps the slices added so far.
    	     logException(ex, "getWebCachePMDCachePieData");
	}
        return(pieRows);
    }
   
    /**
     * Builds three PerfData rows per page engine row, for hits, misses and non-cacheables. The
     * full count and percent go into the first slots, the recent ones into the second.
     */
    public List<PerfData> getWebCachePMDMetricTable() 
    {

	Float floatVal = 0f;
	int intVal=0;

	ArrayList<PerfData> webCachePerf = new ArrayList<PerfData>();
	
	if(serviceID != null && !serviceID.equals("sdi2"))
    {  return(webCachePerf);  // Not My tab, return immediately
    }
	
	List<Map<String, Object>> metricTable = null;
	
        s_log.fine("getWebCachePMDMetricTable()");

        try
	{
	    metricTable = getPortalPPEWebCacheMetricData();
	    if (metricTable != null)
	    {
	    for (Map<String, Object> metricRow : metricTable)
	    {
	        s_log.fine("Metric row = " + metricRow);

	        PerfData perfInfo = new PerfData();
	   	perfInfo.setParamOne(getTranslatedString("PORTAL_METRICS_WEB_CACHE_HIT"));

	   	// Counts go through GetIntMetric and are truncated; percents go through GetFloatMetric and
	   	// keep one decimal.
	   	intVal = GetIntMetric(metricRow, "webCachePMDHits.count");
	   	perfInfo.setParamIntOne(intVal);

 	   	floatVal = GetFloatMetric(metricRow, "webCachePMDHits.percent");
	   	perfInfo.setParamFloatOne(floatVal);

	        intVal = GetIntMetric(metricRow, "webCachePMDHits.count.delta");
	   	perfInfo.setParamIntTwo(intVal);

	   	floatVal = GetFloatMetric(metricRow, "webCachePMDHits.percent.delta");
	   	perfInfo.setParamFloatTwo(floatVal);

	   	webCachePerf.add(perfInfo);

	   	perfInfo = new PerfData();
	   	perfInfo.setParamOne(getTranslatedString("PORTAL_METRICS_WEB_CACHE_MISS"));

	   	intVal = GetIntMetric(metricRow, "webCachePMDMisses.count");
	   	perfInfo.setParamIntOne(intVal);

 	   	floatVal = GetFloatMetric(metricRow, "webCachePMDMisses.percent");
	   	perfInfo.setParamFloatOne(floatVal);

                intVal = GetIntMetric(metricRow, "webCachePMDMisses.count.delta");
	   	perfInfo.setParamIntTwo(intVal);

	   	floatVal = GetFloatMetric(metricRow, "webCachePMDMisses.percent.delta");
	   	perfInfo.setParamFloatTwo(floatVal);

	   	webCachePerf.add(perfInfo);

	   	perfInfo = new PerfData();
	   	perfInfo.setParamOne(getTranslatedString("PORTAL_METRICS_WEB_CACHE_NON_CACHEABLE"));

	   	intVal = GetIntMetric(metricRow, "webCachePMDNonCacheables.count");
	   	perfInfo.setParamIntOne(intVal);

 	   	floatVal = GetFloatMetric(metricRow, "webCachePMDNonCacheables.percent");
	   	perfInfo.setParamFloatOne(floatVal);

                intVal = GetIntMetric(metricRow, "webCachePMDNonCacheables.count.delta");
	   	perfInfo.setParamIntTwo(intVal);

	   	floatVal = GetFloatMetric(metricRow, "webCachePMDNonCacheables.percent.delta");
	   	perfInfo.setParamFloatTwo(floatVal);

	   	webCachePerf.add(perfInfo);
	   	
	    }
	    }
	}
	catch(Exception ex)
	{
    	     logException(ex, "getWebCachePMDMetricTable");
	}
        if(webCachePerf == null || webCachePerf.isEmpty())
        {
           s_log.warning("getWebCachePMDMetricTable: Exiting with no rows...", new Object[] {});
           // An empty table is returned as an immutable empty list, so callers must not add to it.
           return Collections.emptyList();
        }

        // Three rows per page engine row, in the order hits, misses, non-cacheables.
        return(webCachePerf);
   }

   /**
    * Pie rows of each repository response code's share of all calls, for tab "sdi3". The shares
    * use mPortalTotalRepoCalls, set when getPortalRepositoryMetricData last ran a fresh query.
    */
   public ArrayList<Object[]> getRepositoryHTTPResponseCodesPieData() 
   {

	Float floatVal = 0f;
	String	strVal = "";
	ArrayList<PerfData> PortalRepoPerf = new ArrayList<PerfData>();
	ArrayList<Object[]> pieRows = new ArrayList<Object[]>();

	if(serviceID != null && !serviceID.equals("sdi3"))
    {  
		return(pieRows);  // Not My tab, return immediately
    }
	
        s_log.fine("getRepositoryHTTPResponseCodesPieData()");

        try
	{
	    // Called first, so that a fresh fetch has updated the totals before they are divided by.
	    List<Map<String, Object>> metricTable = getPortalRepositoryMetricData();
	    if (metricTable != null)
	    {
		    for (Map<String, Object> metricRow : metricTable)
		    {
		        s_log.fine("Metric row = " + metricRow);

			strVal = GetStringMetric(metricRow, "Name");
		        // E.g. "HTTP200" becomes "HTTP-200".
		        strVal = ConvertRepositoryHTTPResponseCode(strVal);

		   	// Only codes with calls become slices, so zero-call codes do not appear in the pie.
		   	floatVal = GetFloatMetric(metricRow, "invocations");

		   	// only response codes that occurred
		   	if(floatVal > 0)
		   	{

		   		PerfData perfInfo = new PerfData();
   	   	   	   	// Share of all repository calls, e.g. 25 of 200 gives 12.5. Rounding then keeps
   	   	   	   	// two decimals, e.g. 12.345 becomes about 12.35.
   	   	   	   	floatVal = (float)(floatVal * 100 / mPortalTotalRepoCalls);
		   	   	floatVal = Math.round(floatVal * 100) / (float)100;  // keep two decimal places
 	   	   	   	perfInfo.setParamOne(strVal);
   	   	   	   	perfInfo.setParamFloatTwo(floatVal);
   	   	   	   	PortalRepoPerf.add(perfInfo);
		   	}
		    }
	    }
     	}
     	catch(Exception ex)
     	{
        	logException(ex, "getRepositoryHTTPResponseCodesPieData");
     	}
        
     	if(PortalRepoPerf != null && !PortalRepoPerf.isEmpty())
     	{
		// Ordered by PerfData's own compareTo before the pie rows are built, so slice order
		// follows that ordering rather than the query order.
		Collections.sort(PortalRepoPerf);
		for(int i=0; i<PortalRepoPerf.size(); i++)
		{
			PerfData perfInfo = PortalRepoPerf.get(i);
	        	// Each slice carries the label from ParamOne and the share from ParamFloatTwo.
	        	pieRows.add(new Object[] {getTranslatedString("PORTAL_METRICS_REPOSITORY_RESPONSE_CODE"), 
                                                  perfInfo.getParamOne(), 
                                                  perfInfo.getParamFloatTwo()});
		}
     	}
     	
     	// Empty when no code had calls or the read failed.
     	return(pieRows);
  }

    
    /**
     * One PerfData per repository response code with calls, for tab "sdi3": label, count, share,
     * average time, recent count, recent share and recent average, plus the max time in real-time
     * mode.
     */
    public List<PerfData> getPortalRepositoryMetricTable() 
    {

	Float floatVal = 0f;
	int intVal=0;
	String	strVal = "";

	ArrayList<PerfData> PortalRepoPerf = new ArrayList<PerfData>();
	        
	if(serviceID != null && !serviceID.equals("sdi3"))
    {  return(PortalRepoPerf);  // Not My tab, return immediately
    }
	
        s_log.fine("getPortalRepositoryMetricTable()");
        try
	{
	    // Fetching here also refreshes the totals used for the shares below.
	    List<Map<String, Object>> metricTable = getPortalRepositoryMetricData();
            if (metricTable != null)
            {

    	    	
    	    	for (Map<String, Object> metricRow : metricTable)
	    	{
	      	    s_log.fine("Metric row = " + metricRow);

       	            // Don't need all the 0 count rows in the table
		    intVal = GetIntMetric(metricRow, "invocations");
		    // Skipping rows with no calls also keeps mPortalTotalRepoCalls above 0 for the
		    // division below.
		    if(intVal <= 0)
		    {
		    	continue;
		    }

	  	    PerfData perfInfo = new PerfData();

		    strVal = GetStringMetric(metricRow, "Name");
		    strVal = ConvertRepositoryHTTPResponseCode(strVal);
	   	    perfInfo.setParamOne(strVal);
		  
	   	    perfInfo.setParamIntTwo(intVal);
	   	    floatVal = GetFloatMetric(metricRow, "invocations");
	   	    // E.g. 30 calls out of a total of 240 gives 3000 / 240 = 12.5.
	   	    floatVal = (float)(floatVal * 100 / mPortalTotalRepoCalls);
	   	    floatVal = Math.round(floatVal * 100) / (float)100;  // keep two decimal places
	   	    perfInfo.setParamFloatThree(floatVal);
	   	    // Average processing time, truncated to an int.
	   	    intVal = GetIntMetric(metricRow, "processingTime.avg");
	   	    perfInfo.setParamIntFour(intVal);
	        intVal = GetIntMetric(metricRow, "invocations.delta");
                perfInfo.setParamIntFive(intVal);
	   	    floatVal = GetFloatMetric(metricRow, "invocations.delta");
	   	    // A zero recent total would divide by zero, so the recent percent is forced to 0.
	   	    if(mPortalTotalRepoCallsDelta > 0)  // Avoid divide by 0
	   	    {
	   	    	// E.g. 3 recent calls out of a recent total of 8 gives 37.5.
	   	    	floatVal = (float)(floatVal * 100 / mPortalTotalRepoCallsDelta);
	   	    	floatVal = Math.round(floatVal * 100) / (float)100;  // keep two decimal places
	   	    }
	   	    else
	   	    {
	   	    	floatVal = 0f;
	   	    }

	   	    perfInfo.setParamFloatSix(floatVal);
	   	    intVal = GetIntMetric(metricRow, "processingTime.avg.delta");
	   	    perfInfo.setParamIntSeven(intVal);
  	   	    
	   	    // The max time column exists only in real-time data, so this cell stays unset with a
	   	    // repository.
	   	    if(EMServletUtil.isEMRepositoryless())
	   	    {
	   	    	// processingTime.maxTime is requested only by the real-time holder.
	   	    	intVal = GetIntMetric(metricRow, "processingTime.maxTime");
	   	    	perfInfo.setParamIntEight(intVal);
	   	    }
		  
	            PortalRepoPerf.add(perfInfo);
            }
	   	    
	   }
	   

	}
	catch(Exception ex)
	{
    	     logException(ex, "getPortalRepositoryMetricTable");
	}
	
        if(PortalRepoPerf == null || PortalRepoPerf.isEmpty())
        {
           s_log.warning("getPortalRepositoryMetricTable: Exiting with no rows...", new Object[] {});
           return Collections.emptyList();
        }
        
        // Sorted by PerfData's natural order; only non-empty lists reach this sort.
        Collections.sort(PortalRepoPerf);
	
        return(PortalRepoPerf);
   }

   /**
    * Five slices per response-code row for tab "sdi1", labeled by fixed status ranges plus a
    * translated timeout label.
    */
   public ArrayList<Object[]> getPageEngineHTTPResponseCodesPieData() 
   {

	Float floatVal = 0f;
	ArrayList<Object[]> pieRows = new ArrayList<Object[]>();
  	 
	if(serviceID != null && !serviceID.equals("sdi1"))
    {  return(pieRows);  // Not My tab, return immediately
    }
	
        s_log.fine("getPageEngineHTTPResponseCodesPieData()");
        
        try
   	{
   	    List<Map<String, Object>> metricTable = getPageEngineHTTPResponseCodesData();
	    if(metricTable != null)
	    {

		    for (Map<String, Object> metricRow : metricTable)
		    {
		        
		    	s_log.fine("Metric row = " + metricRow);

		    	// Each slice value is the response class's percent, kept to one decimal.
		    	floatVal = GetFloatMetric(metricRow, "http2xx.percent");
		    	pieRows.add(new Object[] {getTranslatedString("PORTAL_HOME_PAGE_RESPONSE_CODE"), "200-299", 
                                                  floatVal});

                        floatVal = GetFloatMetric(metricRow, "http3xx.percent");
		    	pieRows.add(new Object[] {getTranslatedString("PORTAL_HOME_PAGE_RESPONSE_CODE"), "300-399", 
                                                  floatVal});

                        floatVal = GetFloatMetric(metricRow, "http4xx.percent");
		    	pieRows.add(new Object[] {getTranslatedString("PORTAL_HOME_PAGE_RESPONSE_CODE"), "400-499", 
                                                  floatVal});

                        floatVal = GetFloatMetric(metricRow, "http5xx.percent");
		    	pieRows.add(new Object[] {getTranslatedString("PORTAL_HOME_PAGE_RESPONSE_CODE"), "500-599", 
                                                  floatVal});

                        floatVal = GetFloatMetric(metricRow, "httpTimeout.percent");
		    	pieRows.add(new Object[] {getTranslatedString("PORTAL_HOME_PAGE_RESPONSE_CODE"), 
                                                  getTranslatedString("PORTAL_METRICS_TIMEOUT"), 
                                                  floatVal});
                                                 
      		}
	    }
    	}
    	catch(Exception ex)
    	{
         	logException(ex, "getPageEngineHTTPResponseCodesPieData");
    	}

	// Empty when the tab does not match or no rows came back.
	return(pieRows);
        
   }
   
   /**
    * Five PerfData rows per response-code row, one per status range and one for timeouts. Slot one
    * holds full values and slot two holds recent values.
    */
   public List<PerfData> getPageEngineResponseCodeMetricTable() 
   {	
	Float floatVal = 0f;
	int intVal=0;

	ArrayList<PerfData> RespCodePerf = new ArrayList<PerfData>();
  	PerfData perfInfo;
  	 	  	 	
	if(serviceID != null && !serviceID.equals("sdi1"))
    {  return(RespCodePerf);  // Not My tab, return immediately
    }
	
        s_log.fine("getPageEngineResponseCodeMetricTable()");

        try
   	{
	    List<Map<String, Object>> metricTable = getPageEngineHTTPResponseCodesData();
	    if(metricTable != null)
	    {
		    for (Map<String, Object> metricRow : metricTable)
		    {
		       	s_log.fine("Metric row = " + metricRow);

		    	perfInfo = new PerfData();
       	        // Range labels are literal text; only the timeout label is translated.
       	        perfInfo.setParamOne("200-299");
		    	intVal = GetIntMetric(metricRow, "http2xx.count");
                perfInfo.setParamIntOne(intVal);
		    	floatVal = GetFloatMetric(metricRow, "http2xx.percent");
		    	perfInfo.setParamFloatOne(floatVal);
         	intVal = GetIntMetric(metricRow, "http2xx.count.delta");
                perfInfo.setParamIntTwo(intVal);
		        floatVal = GetFloatMetric(metricRow, "http2xx.percent.delta");
		    	perfInfo.setParamFloatTwo(floatVal);
	   	        RespCodePerf.add(perfInfo);
       	        perfInfo = new PerfData();

       	        perfInfo.setParamOne("300-399");
		    	intVal = GetIntMetric(metricRow, "http3xx.count");
                perfInfo.setParamIntOne(intVal);
		    	floatVal = GetFloatMetric(metricRow, "http3xx.percent");
		    	perfInfo.setParamFloatOne(floatVal);
         	intVal = GetIntMetric(metricRow, "http3xx.count.delta");
                perfInfo.setParamIntTwo(intVal);
		         floatVal = GetFloatMetric(metricRow, "http3xx.percent.delta");
		    	perfInfo.setParamFloatTwo(floatVal);
	   	        RespCodePerf.add(perfInfo);
       	        perfInfo = new PerfData();

       	        perfInfo.setParamOne("400-499");
		    	intVal = GetIntMetric(metricRow, "http4xx.count");
                perfInfo.setParamIntOne(intVal);
		    	floatVal = GetFloatMetric(metricRow, "http4xx.percent");
		    	perfInfo.setParamFloatOne(floatVal);
         	intVal = GetIntMetric(metricRow, "http4xx.count.delta");
                perfInfo.setParamIntTwo(intVal);
		         floatVal = GetFloatMetric(metricRow, "http4xx.percent.delta");
		    	perfInfo.setParamFloatTwo(floatVal);
	   	        RespCodePerf.add(perfInfo);
       	        perfInfo = new PerfData();

       	        perfInfo.setParamOne("500-599");
		    	intVal = GetIntMetric(metricRow, "http5xx.count");
                perfInfo.setParamIntOne(intVal);
		    	floatVal = GetFloatMetric(metricRow, "http5xx.percent");
		    	perfInfo.setParamFloatOne(floatVal);
             	intVal = GetIntMetric(metricRow, "http5xx.count.delta");
                perfInfo.setParamIntTwo(intVal);
		         floatVal = GetFloatMetric(metricRow, "http5xx.percent.delta");
		    	perfInfo.setParamFloatTwo(floatVal);
	   	        RespCodePerf.add(perfInfo);
       	        perfInfo = new PerfData();

       	        perfInfo.setParamOne(getTranslatedString("PORTAL_METRICS_TIMEOUTS"));
		    	intVal = GetIntMetric(metricRow, "httpTimeout.count");
                perfInfo.setParamIntOne(intVal);
		    	floatVal = GetFloatMetric(metricRow, "httpTimeout.percent");
		    	perfInfo.setParamFloatOne(floatVal);
	     	    intVal = GetIntMetric(metricRow, "httpTimeout.count.delta");
                perfInfo.setParamIntTwo(intVal);
		         floatVal = GetFloatMetric(metricRow, "httpTimeout.percent.delta");
		    	perfInfo.setParamFloatTwo(floatVal);
	   	        RespCodePerf.add(perfInfo);
   	        }
  	    }
    	}
    	catch(Exception ex)
    	{
         	logException(ex, "getPageEngineResponseCodeMetricTable");
    	}

        if(RespCodePerf == null || RespCodePerf.isEmpty())
        {
           s_log.warning("getPageEngineResponseCodeMetricTable: Exiting with no rows...", new Object[] {});
           return Collections.emptyList();
        }

    	// Five rows per source row, in the order 2xx, 3xx, 4xx, 5xx, timeouts.
    	return(RespCodePerf);
   }

  /**
   * Despite returning nothing, this loads the page engine fields read by the engine getters below.
   * It returns early for tabs other than "sdi1", which leaves the fields null.
   */
  public void getPortalPageEngineMetricTable() 
  {
    
  	Float floatVal = 0f;
	int intVal=0;
	PerfData perfInfo = new PerfData();
  	ArrayList<PerfData> PageEnginePerf = new ArrayList<PerfData>();
  	 	  	 	
	if(serviceID != null && !serviceID.equals("sdi1"))
    {  return;  // Not My tab, return immediately
    }
	
        s_log.fine("getPageEngineMetricTable()");

	List<Map<String, Object>> metricTable = null;

	// Not inside a try; getPortalPPEWebCacheMetricData catches its own errors and returns null on
	// failure.
	metricTable = getPortalPPEWebCacheMetricData();
	if(metricTable != null)
	{

	    for (Map<String, Object> metricRow : metricTable)
	    {

	        s_log.fine("Metric row = " + metricRow);

                try
                {
                    // With several rows, the fields keep the values of the last row.
                    mEnginePageCompletedTime = GetIntMetric(metricRow, "pageProcessingTime.completed");
                    mEnginePageAverageTime   = GetIntMetric(metricRow, "pageProcessingTime.avg");
                    mEnginePageFetchTime     = GetIntMetric(metricRow, "PMDFetchTime.avg");
                    mEnginePageWaitTime      = GetIntMetric(metricRow, "PMDWaitTime.avg");
                    mEngineAvgTimeInQueue    = GetIntMetric(metricRow, "avgTimeInQueue");
                    mEngineQueueTimeout      = GetIntMetric(metricRow, "queueTimeout.value");
                    // Queue length columns exist only in real-time data, so these fields stay null
                    // with a repository.
                    if(EMServletUtil.isEMRepositoryless())
                    {
                       // Only real-time data carries queue length columns.
                       mEngineQueueLengthMax    = GetIntMetric(metricRow, "queueLength.maxValue");
                       mEngineQueueLengthDelta  = GetIntMetric(metricRow, "queueLength.maxValue.delta");
                    } 
                    // The ".delta" names read the recent values that the merge added.
                    mEnginePageCompletedDelta= GetIntMetric(metricRow, "pageProcessingTime.completed.delta");
                    mEnginePageAvgDelta      = GetIntMetric(metricRow, "pageProcessingTime.avg.delta");
                    mEnginePmdFetchDelta     = GetIntMetric(metricRow, "PMDFetchTime.avg.delta");
                    mEnginePmdWaitDelta      = GetIntMetric(metricRow, "PMDWaitTime.avg.delta");
                    mEngineAvgTimeInQueueDelta = GetIntMetric(metricRow, "avgTimeInQueue.delta");
                    mEngineQueueTimeoutDelta   = GetIntMetric(metricRow, "queueTimeout.value.delta");
                }              
                catch(Exception ex)
                {
         	    // A failed read leaves the fields assigned so far set and the rest at their
         	    // previous values.
         	    logException(ex, "getPageEngineMetricTable()");
                }
                 	   
           }
	}
    
        return;
   }


   protected String getTranslatedString(
     final String msgId)
   {
       // The bundle is loaded once with the locale of the first caller and reused afterwards.
       if (null == mResourceBundle)
       {
         // The client locale at the time of the first call decides the language of every later
         // label.
         final Locale locale = NLSUtil.getClientLocale();
         mResourceBundle = ResourceBundle.getBundle(PortalMsg.class.getName(), locale);
       }
       // An unknown id throws MissingResourceException to the caller.
       return mResourceBundle.getString(msgId);
   }

   /**
    * Six PerfData rows per page engine row for tab "sdi1", each with the full value in IntOne and
    * the recent value in IntTwo. Unlike the other table builders it has no try block and returns
    * an empty list as it is.
    */
   public List<PerfData> getPortalPageEngineMetricStatisticsTable() 
   {
     
   	Float floatVal = 0f;
    int intVal=0;
   	ArrayList<PerfData> PageEnginePerf = new ArrayList<PerfData>();
   	PerfData perfInfo;
   	 	  	 	
   	if(serviceID != null && !serviceID.equals("sdi1"))
    {  return(PageEnginePerf);  // Not My tab, return immediately
    }
	
    s_log.fine("getPageEngineMetricTable()");

    // Null or empty data gives an empty list.
    List<Map<String, Object>> metricTable = getPortalPPEWebCacheMetricData();
    if(metricTable != null)
    {
   	    for (Map<String, Object> metricRow : metricTable)
   		{
   			s_log.fine("Metric row = " + metricRow);

    	    perfInfo = new PerfData();
    	    perfInfo.setParamOne(getTranslatedString("PORTAL_HOME_NUM_PAGE_ACCESSED"));
   		    // Counts and averages are truncated to ints by GetIntMetric.
   		    intVal = GetIntMetric(metricRow, "pageProcessingTime.completed");
            perfInfo.setParamIntOne(intVal);
     	    intVal = GetIntMetric(metricRow, "pageProcessingTime.completed.delta");
            perfInfo.setParamIntTwo(intVal);
    	    PageEnginePerf.add(perfInfo);
    	    perfInfo = new PerfData();

       	    perfInfo.setParamOne(getTranslatedString("PORTAL_HOME_AVG_PAGE_RESPONSE_TIME"));
		    intVal = GetIntMetric(metricRow, "pageProcessingTime.avg");
            perfInfo.setParamIntOne(intVal);
         	intVal = GetIntMetric(metricRow, "pageProcessingTime.avg.delta");
            perfInfo.setParamIntTwo(intVal);
    	    PageEnginePerf.add(perfInfo);
    	    perfInfo = new PerfData();

       	    perfInfo.setParamOne(getTranslatedString("PORTAL_HOME_AVG_PAGE_METADATA_TIME"));
		    intVal = GetIntMetric(metricRow, "PMDFetchTime.avg");
            perfInfo.setParamIntOne(intVal);
        	intVal = GetIntMetric(metricRow, "PMDFetchTime.avg.delta");
            perfInfo.setParamIntTwo(intVal);
    	    PageEnginePerf.add(perfInfo);
    	    perfInfo = new PerfData();

       	    perfInfo.setParamOne(getTranslatedString("PORTAL_HOME_AVG_PAGE_METADATA_WAIT_TIME"));
		    intVal = GetIntMetric(metricRow, "PMDWaitTime.avg");
            perfInfo.setParamIntOne(intVal);
       	    intVal = GetIntMetric(metricRow, "PMDWaitTime.avg.delta");
            perfInfo.setParamIntTwo(intVal);
    	    PageEnginePerf.add(perfInfo);
    	    perfInfo = new PerfData();

    	    perfInfo.setParamOne(getTranslatedString("PORTAL_HOME_AVG_PPE_QUEUE"));
		    intVal = GetIntMetric(metricRow, "avgTimeInQueue");
            perfInfo.setParamIntOne(intVal);
       	    intVal = GetIntMetric(metricRow, "avgTimeInQueue.delta");
            perfInfo.setParamIntTwo(intVal);
    	    PageEnginePerf.add(perfInfo);
    	    perfInfo = new PerfData();

    	    perfInfo.setParamOne(getTranslatedString("PORTAL_HOME_PPE_TIMEOUTS"));
		    intVal = GetIntMetric(metricRow, "queueTimeout.value");
            perfInfo.setParamIntOne(intVal);
		    intVal = GetIntMetric(metricRow, "queueTimeout.value.delta");
            perfInfo.setParamIntTwo(intVal);
    	    PageEnginePerf.add(perfInfo);
  	 
   	    }
    }
	        
   	// Six rows per source row: pages, page time, metadata fetch, metadata wait, queue time and
   	// timeouts.
   	return(PageEnginePerf);
   }

   /**
    * Pie rows for the schema user pool's hit, new-miss and stale-miss percents. There is no tab
    * check here; getConnPoolMetricData returns an empty list on tabs other than "sdi3".
    */
   public ArrayList<Object[]> getConnPoolMetricPieData() 
   {
 	
	Float floatVal = 0f;
	int intVal = 0;
	String strVal = "";
	ArrayList<Object[]> pieRows = new ArrayList<Object[]>();

        s_log.fine("getConnPoolMetricPieData()");

        try
   	{
	    List<Map<String, Object>> metricTable = getConnPoolMetricData();
	    if(metricTable != null)
	    {
		    for (Map<String, Object> metricRow : metricTable)
		    {
		        s_log.fine("Metric row = " + metricRow);

       	            // Don't need all the 0 count rows in the pie chart
		    intVal = GetIntMetric(metricRow, "connFetch.count");
		    // A pool with zero fetches is skipped before its name is read.
		    if(intVal == 0)
		    {
		    	continue;
		    }

        	    strVal = GetStringMetric(metricRow, "Name");

                    // Only the schema user pool is charted; other pools are skipped after the
                    // count check.
                    if(!strVal.equals("SuperUserConnectionPool"))
		    {
		    	continue;  // Only the schema user pool is charted
		    }
		  
		    // Three slices for the one charted pool, each labeled by the pool series and its
		    // outcome.
		    floatVal = GetFloatMetric(metricRow, "hits.percent");
		    pieRows.add(new Object[] {getTranslatedString("PORTAL_METRICS_CONN_POOL"), 
                                              getTranslatedString("PORTAL_METRICS_HIT"), 
		  	                      floatVal});
		  

		    floatVal = GetFloatMetric(metricRow, "newMisses.percent");
		    pieRows.add(new Object[] {getTranslatedString("PORTAL_METRICS_CONN_POOL"), 
                                              getTranslatedString("PORTAL_METRICS_NEW"), 
			                      floatVal});
		  
		    
		    floatVal = GetFloatMetric(metricRow, "staleMisses.percent");
		    pieRows.add(new Object[] {getTranslatedString("PORTAL_METRICS_CONN_POOL"), 
                                              getTranslatedString("PORTAL_METRICS_STALE"), 
		    	                      floatVal});

	    }
    	}
    	}
    	catch(Exception ex)
    	{
            logException(ex, "getConnPoolMetricPieData");
    	}
    	
    	// Empty when the schema user pool is absent or has no fetches.
    	return(pieRows);
    }
   
    /**
     * One PerfData row for the schema user pool when it has fetches, with counts and percents for
     * the full and recent periods.
     */
    public List<PerfData> getConnPoolMetricTable() 
    {

	Float floatVal = 0f;
	int intVal=0;
	String strVal = "";
	ArrayList<PerfData> ConnPoolPerf = new ArrayList<PerfData>();

        s_log.fine("getConnPoolMetricTable()");
        try
	{
	    List<Map<String, Object>> metricTable = getConnPoolMetricData();
    	    if (metricTable != null)
    	    {
    	    	    
    		for (Map<String, Object> metricRow : metricTable)
    		{
    	            s_log.fine("Metric row = " + metricRow);
                    // The name is read first here, unlike the pie, so the name check comes before
                    // the count check.
                    strVal = GetStringMetric(metricRow, "Name");
		    // Only the schema user pool is listed; the count check then drops it when it has no
		    // fetches.
		    if(!strVal.equals("SuperUserConnectionPool"))
		    {
		    	continue;  // Only the schema user pool is listed
		    }
    		    intVal = GetIntMetric(metricRow, "connFetch.count");
    	            
       	            // Don't need all the 0 count rows in the table
    		    if(intVal == 0)
    		    {
    		    	continue;
    		    }

    	   	    PerfData perfInfo = new PerfData();
    	 	    // ParamOne gets the translated pool label rather than the raw pool name.
    	 	    perfInfo.setParamOne(ConvertConnPoolType(strVal));
    		  
    	   	    perfInfo.setParamIntTwo(intVal);
    		  
    		    floatVal = GetFloatMetric(metricRow, "hits.percent");
    	 	    perfInfo.setParamFloatThree(floatVal);
    		  
    		    floatVal = GetFloatMetric(metricRow, "newMisses.percent");
    		    perfInfo.setParamFloatFour(floatVal);
    		    
    		    floatVal = GetFloatMetric(metricRow, "staleMisses.percent");
    		    perfInfo.setParamFloatFive(floatVal);
    		    
                    // Average and max fetch times are read only from real-time data. The
                    // repository merge gives no max column.
                    if(EMServletUtil.isEMRepositoryless())
                    {
    	    		intVal = GetIntMetric(metricRow, "connFetch.avgTime");
    	   	        perfInfo.setParamIntSix(intVal);

    	    		intVal = GetIntMetric(metricRow, "connFetch.maxValue");
    	   	        perfInfo.setParamIntSeven(intVal);
    		  
	   	      	intVal = GetIntMetric(metricRow, "connFetch.avgTime.delta");
		   	perfInfo.setParamIntTwelve(intVal);
                    }
    		  
                // The recent values are filled in both modes.
                intVal = GetIntMetric(metricRow, "connFetch.count.delta");
    	   	    perfInfo.setParamIntEight(intVal);
    	   	    
                floatVal = GetFloatMetric(metricRow, "hits.percent.delta");
    		    perfInfo.setParamFloatNine(floatVal);
    		    
                floatVal = GetFloatMetric(metricRow, "newMisses.percent.delta");
    		    perfInfo.setParamFloatTen(floatVal);
    		    
                floatVal = GetFloatMetric(metricRow, "staleMisses.percent.delta");
    		    perfInfo.setParamFloatEleven(floatVal);

    		    ConnPoolPerf.add(perfInfo);
    		}
    	}
        }
        catch(Exception ex)
        {
     	     logException(ex, "getConnPoolMetricTable");
        }
 
        if(ConnPoolPerf == null || ConnPoolPerf.isEmpty())
        {
           s_log.warning("getConnPoolMetricTable: Exiting with no rows...", new Object[] {});
           // Returned when no pool passed both checks or the read failed.
           return Collections.emptyList();
        }
 
        return(ConnPoolPerf);

   }


   /**
    * Pie rows for the user content cache on tab "sdi2": new misses, ping hits, expire hits and
    * stale misses, as percents of requests.
    */
   public ArrayList<Object[]> getPortalCacheUserPieData() 
   {
 	
	Float floatVal = 0f;
	int intVal = 0;
	String strVal = "";
	ArrayList<Object[]> pieRows = new ArrayList<Object[]>();
   
	if(serviceID != null && !serviceID.equals("sdi2"))
    {  return(pieRows);  // Not My tab, return immediately
    }
	
   	s_log.fine("getPortalCacheUserPieData()");
   	
   	 try
       	{
   	    	List<Map<String, Object>> metricTable = getPortalCacheMetricData();
   	    	if(metricTable != null)
   	    	{
	   	    for (Map<String, Object> metricRow : metricTable)
	   	    {
	   	        s_log.fine("Metric row = " + metricRow);

	   	        // Don't need all the 0 count rows in the pie chart
	   		intVal = GetIntMetric(metricRow, "requests.count");
	   		// Rows without requests are skipped, so an idle cache shows no pie.
	   		if(intVal == 0)
	   		{
			    	continue;
	   		}

 	       	        // The content type is read only after the request count check.
 	       	        strVal = GetStringMetric(metricRow, "Name");
                        if(!strVal.equals("UserContent"))
			{
			    	continue;  // Only user content is charted here
			}
	   		  
			floatVal = GetFloatMetric(metricRow, "newMisses.percent");
			pieRows.add(new Object[] {getTranslatedString("PORTAL_USER_LEVEL_CACHE"), 
                                                  getTranslatedString("PORTAL_METRICS_NEW"), 
						  floatVal});
			  
                        floatVal = GetFloatMetric(metricRow, "pingHits.percent");
			pieRows.add(new Object[] {getTranslatedString("PORTAL_USER_LEVEL_CACHE"), 
                                                  getTranslatedString("PORTAL_METRICS_PING_HIT"), 
						  floatVal});
			    
                        floatVal = GetFloatMetric(metricRow, "expireHits.percent");
			pieRows.add(new Object[] {getTranslatedString("PORTAL_USER_LEVEL_CACHE"), 
                                                  getTranslatedString("PORTAL_METRICS_EXPIRE_HIT"), 
						  floatVal});
			  
                        floatVal = GetFloatMetric(metricRow, "staleMisses.percent");
			pieRows.add(new Object[] {getTranslatedString("PORTAL_USER_LEVEL_CACHE"), 
                                                  getTranslatedString("PORTAL_METRICS_STALE"), 
						  floatVal});
			  
	   	    }
   	    	}
       	}
       	catch(Exception ex)
       	{
   	     logException(ex, "getPortalCacheUserPieData");
       	}
        
       	// At most four slices per "UserContent" row.
       	return(pieRows);
   }
 
   /**
    * Same pie as the user content one, for "SystemContent" rows.
    */
   public ArrayList<Object[]> getPortalCacheSystemPieData() 
   {
 	
	Float floatVal = 0f;
	int intVal = 0;
	String strVal = "";
	ArrayList<Object[]> pieRows = new ArrayList<Object[]>();
   
	if(serviceID != null && !serviceID.equals("sdi2"))
    {  return(pieRows);  // Not My tab, return immediately
    }
	
   	s_log.fine("getPortalCacheSystemPieData()");
   	
   	 try
       	{
   	    	List<Map<String, Object>> metricTable = getPortalCacheMetricData();
   	    	if(metricTable != null)
   	    	{
	   	    for (Map<String, Object> metricRow : metricTable)
	   	    {
	   	        s_log.fine("Metric row = " + metricRow);

	   	        // Don't need all the 0 count rows in the pie chart
	   		intVal = GetIntMetric(metricRow, "requests.count");

	   		if(intVal == 0)
	   		{
			    	continue;
	   		}

 	       	        // Compared with the raw type name, before any translation.
 	       	        strVal = GetStringMetric(metricRow, "Name");

                        if(!strVal.equals("SystemContent"))
			{
			    	continue;  // Only system content is charted here
			}
	   		  
			floatVal = GetFloatMetric(metricRow, "newMisses.percent");
			pieRows.add(new Object[] {getTranslatedString("PORTAL_SYSTEM_LEVEL_CACHE"), 
                                                  getTranslatedString("PORTAL_METRICS_NEW"), 
						  floatVal});
			  
                        floatVal = GetFloatMetric(metricRow, "pingHits.percent");
			pieRows.add(new Object[] {getTranslatedString("PORTAL_SYSTEM_LEVEL_CACHE"), 
                                                  getTranslatedString("PORTAL_METRICS_PING_HIT"), 
                                                  floatVal});
			    
                        floatVal = GetFloatMetric(metricRow, "expireHits.percent");
			pieRows.add(new Object[] {getTranslatedString("PORTAL_SYSTEM_LEVEL_CACHE"), 
                                                  getTranslatedString("PORTAL_METRICS_EXPIRE_HIT"), 
                                                  floatVal});
			  
                        floatVal = GetFloatMetric(metricRow, "staleMisses.percent");
			pieRows.add(new Object[] {getTranslatedString("PORTAL_SYSTEM_LEVEL_CACHE"), 
                                                  getTranslatedString("PORTAL_METRICS_STALE"), 
                                                  floatVal});
			  
	   	    }
   	    	}
       	}
       	catch(Exception ex)
       	{
   	     logException(ex, "getPortalCacheSystemPieData");
       	}
        
       	return(pieRows);
   }
 
 
    /**
     * One PerfData per content type with requests, skipping Session. Full percents go in slots
     * three to six, average times in seven to ten, and the recent counterparts follow from slot
     * eleven.
     */
    public List<PerfData> getPortalCacheMetricTable() 
    {

	Float floatVal = 0f;
	int intVal=0;
	String strVal = "";
	ArrayList<PerfData> PortalCachePerf = new ArrayList<PerfData>();
	
	if(serviceID != null && !serviceID.equals("sdi2"))
    {  
		return(PortalCachePerf);  // Not My tab, return immediately
    }
	
        s_log.fine("getPortalCacheMetricTable()");

        try
	{
	    List<Map<String, Object>> metricTable = getPortalCacheMetricData();
	    if (metricTable != null)
	    {
		    for (Map<String,Object> metricRow : metricTable)
		    {
		        
		    	s_log.fine("Metric row = " + metricRow);

		    	strVal = GetStringMetric(metricRow, "Name");
		    	// Session content is left out of the cache table; system and user content remain.
		    	if(strVal.equals("Session"))
		    	{
		    		continue;
		    	}

		    	intVal = GetIntMetric(metricRow, "requests.count");
	       		if(intVal <= 0)
	       		{
			    	continue;
	       		}

	       		PerfData perfInfo = new PerfData();
 		    	// ParamOne carries the translated content label.
 		    	perfInfo.setParamOne(ConvertCacheContentType(strVal));
	       		perfInfo.setParamIntTwo(intVal);
		  
	       		floatVal = GetFloatMetric(metricRow, "newMisses.percent");
		    	perfInfo.setParamFloatThree(floatVal);
		    
		    	floatVal = GetFloatMetric(metricRow, "pingHits.percent");
		    	perfInfo.setParamFloatFour(floatVal);
		    
		    	floatVal = GetFloatMetric(metricRow, "expireHits.percent");
		    	perfInfo.setParamFloatFive(floatVal);
		    
		    	floatVal = GetFloatMetric(metricRow, "staleMisses.percent");
		    	perfInfo.setParamFloatSix(floatVal);
               
		    	// Averages are truncated to ints.
		    	intVal = GetIntMetric(metricRow, "newMisses.avgTime");
		    	perfInfo.setParamIntSeven(intVal);
		    	intVal = GetIntMetric(metricRow, "pingHits.avgTime");
		    	perfInfo.setParamIntEight(intVal);
		    	intVal = GetIntMetric(metricRow, "expireHits.avgTime");
		    	perfInfo.setParamIntNine(intVal);
		    	intVal = GetIntMetric(metricRow, "staleMisses.avgTime");
		    	perfInfo.setParamIntTen(intVal);
		    
                        intVal = GetIntMetric(metricRow, "requests.count.delta");
		   	perfInfo.setParamIntEleven(intVal);

		    	floatVal = GetFloatMetric(metricRow, "newMisses.percent.delta");
		    	perfInfo.setParamFloatTwelve(floatVal);
		    
		    	floatVal = GetFloatMetric(metricRow, "pingHits.percent.delta");
		    	perfInfo.setParamFloatThirteen(floatVal);
		    
		    	floatVal = GetFloatMetric(metricRow, "expireHits.percent.delta");
		    	perfInfo.setParamFloatFourteen(floatVal);
		    
		    	floatVal = GetFloatMetric(metricRow, "staleMisses.percent.delta");
		    	perfInfo.setParamFloatFifteen(floatVal);
               
		    	intVal = GetIntMetric(metricRow, "newMisses.avgTime.delta");
		    	perfInfo.setParamIntSixteen(intVal);
		    	intVal = GetIntMetric(metricRow, "pingHits.avgTime.delta");
		    	perfInfo.setParamIntSeventeen(intVal);
		    	intVal = GetIntMetric(metricRow, "expireHits.avgTime.delta");
		    	perfInfo.setParamIntEighteen(intVal);
		    	intVal = GetIntMetric(metricRow, "staleMisses.avgTime.delta");
		    	perfInfo.setParamIntTwenty(intVal);
		    
		    	PortalCachePerf.add(perfInfo);
		    }
	    }
	}
	catch(Exception ex)
	{
    	     logException(ex, "getPortalCacheMetricTable");
	}
	    	
        if(PortalCachePerf == null || PortalCachePerf.isEmpty())
        {
           s_log.warning("getPortalCacheMetricTable: Exiting with no rows...", new Object[] {});
           return Collections.emptyList();
        }

        return(PortalCachePerf);
   }


    /**
     * Chart points {date, producer display name, executions} for the top five producers on tab
     * "sdi4". The try sits inside the loop, so a failing row is logged and skipped while the rest
     * are kept.
     */
    public ArrayList getProducersTopNCount()
    {

      Float  floatVal = 0f;
      int intVal = 0;
      String strVal = "";
      String keyVal = "";
      ArrayList<Object[]> ProducersPerf =
        new ArrayList<Object[]>();

      if (serviceID != null && !serviceID.equals("sdi4"))
      {

        // Not My tab, return immediately
        return (ProducersPerf);
      }
      s_log.fine("getProducersTopNCount()");

      // With a repository these are the first five rows of the sorted producer list.
      List<Map<String, Object>> metricTable = getProducersTop5Data();
      if (metricTable != null)
      {
        for (Map<String, Object> metricRow : metricTable)
        {
          s_log.fine("Metric row = " + metricRow);
      try{
        // Producers with zero executions are left out of the chart.
        intVal = GetIntMetric(metricRow, "executeTime.completed");

        // skip producers without executions
        if (intVal == 0)
        {

              continue;
          }

          PerfData perfInfo = new PerfData();
          keyVal = GetStringMetric(metricRow, "Name");
          // Producer names are stored with the "portal-" prefix and URL-encoded. E.g.
          // "portal-My%20Prod" becomes "My Prod".
          if (keyVal.startsWith(PRODUCER_NAME_PREFIX))
          {
            // E.g. "portal-Sales" becomes "Sales" before decoding.
            keyVal = keyVal.substring(PRODUCER_NAME_PREFIX.length());
          }
          // unencode here
	   keyVal = URLDecoder.decode(keyVal, "UTF-8");
	
          // Each point is dated to the current minute, so all top producers share one time point.
          ProducersPerf.add(new Object[] {getCurrentDate(), keyVal, Integer.valueOf(intVal)});
                 
      }catch(Exception ex)
      {
         	logException(ex, "getProducersTopNCount()");
        }
      
  
               
      }
    }
          
    	
     // At most five points, in the order of the top-five list.
     return(ProducersPerf);
  }

  /**
   * Same points as the count chart, but carrying executeTime.avg. Producers with no executions are
   * still skipped by the completed count.
   */
  public ArrayList getProducersTopNAvgTime()
    {

      Float  floatVal = 0f;
      int intVal = 0;
      String keyVal = "";
      ArrayList<Object[]> ProducersPerf =
        new ArrayList<Object[]>();

      if (serviceID != null && !serviceID.equals("sdi4"))
      {

        // Not My tab, return immediately
        return (ProducersPerf);
      }
      s_log.fine("getProducersTopNAvgTime()");

      List<Map<String, Object>> metricTable = getProducersTop5Data();
      if (metricTable != null)
      {
        for (Map<String, Object> metricRow : metricTable)
        {
          s_log.fine("Metric row = " + metricRow);
      		try
          {
          intVal = GetIntMetric(metricRow, "executeTime.completed");

          // skip producers without executions
          if (intVal == 0)
          {

                continue;
            }

            PerfData perfInfo = new PerfData();

            keyVal = GetStringMetric(metricRow, "Name");
            if (keyVal.startsWith(PRODUCER_NAME_PREFIX))
            {
              keyVal = keyVal.substring(PRODUCER_NAME_PREFIX.length());
            }
             // unencode here
	    keyVal = URLDecoder.decode(keyVal, "UTF-8");
	
	    // Truncated average, e.g. 412.8 becomes 412.
	    intVal = GetIntMetric(metricRow, "executeTime.avg");
            // All points share the current minute from getCurrentDate.
            ProducersPerf.add(new Object[] {getCurrentDate(), keyVal, Integer.valueOf(intVal)});

   	     
        }catch(Exception ex)
         {
         	logException(ex, "getProducersTopNAvgTime()");
        }
    	    
    	}
    }
    
    	
    return(ProducersPerf);
  }
      
    /**
     * One PerfData per producer with executions on tab "sdi4", in the executions order of
     * getProducersMetricData.
     */
    public List<PerfData> getPortalProducersMetricTable() 
    {

	Float floatVal = 0f;
	int intVal = 0;
	String strVal = "";
	
	ArrayList<PerfData> ProducersPerf = new ArrayList<PerfData>();
	
	if(serviceID != null && !serviceID.equals("sdi4"))
    {  
		return(ProducersPerf);  // Not My tab, return immediately
    }
	
        s_log.fine("getProducersMetricTable()");
        
        try
	{
	    // The full sorted list, not the top five.
	    List<Map<String, Object>> metricTable = getProducersMetricData();
	    if (metricTable != null)
	    {
    	    for (Map<String,Object> metricRow : metricTable)
    	    {
    	        s_log.fine("Metric row = " + metricRow);

    	        // Rows with no executions are skipped before any other column is read.
    	        intVal = GetIntMetric(metricRow, "executeTime.completed");
    	        if(intVal == 0)
    		  {
    		    continue;
    		  }
    	        	
		  PerfData perfInfo = new PerfData();

                  // Real-time data has a string Status column; repository data has only StatusInt.
                  if(EMServletUtil.isEMRepositoryless())
                  {
                     strVal = GetStringMetric(metricRow, "Status");
                  }
                  else
                  {
                     // A missing StatusInt reads as 1, so such a producer shows as up.
                     intVal = GetIntMetric(metricRow, "StatusInt");
                     // With a repository, status is shown as an up or down image taken from
                     // StatusInt, where greater than 0 means up.
                     strVal = (intVal > 0) ? STATUS_UP_GIF : STATUS_DOWN_GIF;
                  }

                  perfInfo.setParamOne(strVal);
	          // Name holds the raw, prefixed and encoded producer name.
	          strVal = GetStringMetric(metricRow, "Name");

   	          String displayName;
                  if(strVal.startsWith(PRODUCER_NAME_PREFIX))
                  {
                      displayName = strVal.substring(PRODUCER_NAME_PREFIX.length());
                  }
                  else
                  {
                      displayName = strVal;
                  }

                  // Unencode here
                  displayName = URLDecoder.decode(displayName, "UTF-8");

		  // The decoded name is shown, while the raw name is kept for later lookups.
		  perfInfo.setParamTwo(displayName);

		  // raw (still encoded) name
		  perfInfo.setParamFour(strVal);

		  // Provider type goes to ParamThree as stored.
		  strVal = GetStringMetric(metricRow, "ProviderType");
		  perfInfo.setParamThree(strVal);
		  // Percents are truncated to whole numbers here, e.g. 96.7 shows as 96.
		  intVal = GetIntMetric(metricRow, "http200.percent");
		  perfInfo.setParamIntFour(intVal);
		  intVal = GetIntMetric(metricRow, "cacheHits.percent");
		  perfInfo.setParamIntFive(intVal);
	   	  intVal = GetIntMetric(metricRow, "executeTime.completed");
		  perfInfo.setParamIntSix(intVal); 
                  intVal = GetIntMetric(metricRow, "executeTime.avg");
		  perfInfo.setParamIntSeven(intVal);  
   	     
                  if(EMServletUtil.isEMRepositoryless())
                  {
                      // Min and max times exist only in real-time data; in repository mode slots
                      // eight and nine stay unset.
                      intVal = GetIntMetric(metricRow, "executeTime.minTime");
                      perfInfo.setParamIntEight(intVal);
                      intVal = GetIntMetric(metricRow, "executeTime.maxTime");
                      perfInfo.setParamIntNine(intVal);
                  }
		  // Recent values go into slots eleven to fourteen.
		  intVal = GetIntMetric(metricRow, "http200.percent.delta");
		  perfInfo.setParamIntEleven(intVal);
		  intVal = GetIntMetric(metricRow, "cacheHits.percent.delta");
		  perfInfo.setParamIntTwelve(intVal);
   	   	  intVal = GetIntMetric(metricRow, "executeTime.completed.delta");
		  perfInfo.setParamIntThirteen(intVal);
   	   	  intVal = GetIntMetric(metricRow, "executeTime.avg.delta");
		  perfInfo.setParamIntFourteen(intVal);  

    		  ProducersPerf.add(perfInfo);
    	    }
	}
    	}
    	catch(Exception ex)
    	{
         	logException(ex, "getProducersMetricTable");
    	}

        if(ProducersPerf == null || ProducersPerf.isEmpty())
        {
           s_log.warning("getProducersMetricTable: Exiting with no rows...", new Object[] {});
           return Collections.emptyList();
        }

    	// Rows keep the sorted order of the source list.
    	return(ProducersPerf);
   }

    /**
     * Chart points {date, portlet name, executions} for tabs "sdi5" and "sdi4", from one of three
     * sources: the selected rows, the first five rows of the filtered portlet table, or the
     * top-five portlet data.
     */
    public ArrayList getPortletTopNCount()
    {

          ArrayList<Object[]> PortletPerf =
            new ArrayList<Object[]>();

         if (serviceID != null && !serviceID.equals("sdi5") && !serviceID.equals("sdi4"))

         {

           // Not My tab, return immediately
           return (PortletPerf);
          }

        // The rows selected in the compare/edit table replace the top 5 when shown
        if (mShowSelectedRows)
        {
              // Showing selected rows with none selected yields an empty chart rather than falling
              // back to the top five.
              if ((mPortalMetricsSelectedRow  != null) && (!mPortalMetricsSelectedRow.isEmpty()))
              {

           	    for (PerfData row : mPortalMetricsSelectedRow)
           	    {
           	      // The selected rows carry executions in IntSeven, as set by
           	      // getPortletsMetricTable.
           	      PortletPerf.add(new Object[] {getCurrentDate(), row.getParamTwo(), Integer.valueOf(row.getParamIntSeven())});
           	             	      
              }
            }
         }
        else {
        	  // With a producer filter, the first five portlets of that producer come from the
        	  // full sorted table, not the top five.
        	  if (mFilterByPortlet != null && mFilterByPortlet.length() > 0)
        	  {
          	     // getPortletsMetricTable applies mFilterByPortlet itself and keeps the executions
          	     // order, so the first five rows are that producer's busiest portlets.
          	     List<PerfData> metricsData = getPortletsMetricTable();
          	     if (metricsData != null)
          	     {
          	    	 int counter = 0;
	          	    	 for (PerfData row : metricsData)
	          	         {
	                 	    // ParamTwo holds the decoded portlet name and IntSeven the executions.
	                 	    PortletPerf.add(new Object[] {getCurrentDate(), row.getParamTwo(), Integer.valueOf(row.getParamIntSeven())});	          	                 	      
	                       	    // Stops after five rows to match the unfiltered top-five chart.
	                       	    if (++counter == 5)
	                         	{
	                        	    break;
	                       	    }  	                    	 	      
	                     }
          	      }
         	  }
         
             else  {      
       	     final String[] floatMetricColNames = new String[] { "executeTime.completed"};


       	     final String[] stringMetricColNames = new String[] { "Name", "ProviderName" };
   
     	    final String[] NO_KEYS = new String[] { };
   
   	    Float  floatVal = 0f;
   	    int intVal = 0;
   	    String strVal = "";
   	    String keyVal = "";

          s_log.fine("getPortletTopNCount()");
                   
   	  // Reached when mFilterByPortlet is null or empty.
   	  List<Map<String, Object>> metricTable = getPortletsTop5MetricData();
   	  
   	  if (metricTable != null)
   	  {
  	     int count = 0;
   	     for (Map<String,Object> metricRow : metricTable)
   	     {
     	    s_log.fine("Metric row = " + metricRow);
      	   try
      	   {
     	     // Portlets with zero executions are skipped.
     	     intVal = GetIntMetric(metricRow, "executeTime.completed");
     	      if(intVal == 0)
     		  {
     		    continue;
     		  }

     	      // The provider name is reduced to its displayed form so it can be compared with the
     	      // filter.
     	      strVal = GetStringMetric(metricRow, "ProviderName");
                 // unencode here for matching
                  if (strVal.startsWith(PRODUCER_NAME_PREFIX))
                  {
                    strVal = strVal.substring(PRODUCER_NAME_PREFIX.length());
                  }
                  strVal = URLDecoder.decode(strVal, "UTF-8");
                 // Compared after stripping the prefix and decoding, because the filter holds the
                 // displayed producer name.
                 if (mFilterByPortlet != null)
   	         {
                     if(!mFilterByPortlet.equals(strVal))
        	       {
        		    continue;  // not the filtered producer
          		   }
                 }
                 
             	 // Portlet names are decoded without any prefix stripping.
             	 keyVal = GetStringMetric(metricRow, "Name");
	         // unencode here
                 keyVal = URLDecoder.decode(keyVal, "UTF-8");
	
                   PortletPerf.add(new Object[] {getCurrentDate(), keyVal, Integer.valueOf(intVal)});
                   
      	   }
           catch(Exception ex)
           {
         	// Logged per row; the loop continues with the next row.
         	logException(ex, "getPortletTopNCount()");
           }

        
     	    
     	}
     	
     }
    }
        }
     	// Empty on other tabs or when nothing qualified.
     	return(PortletPerf);
    } 
    
    /**
     * Same three sources as the count chart, but each point carries the average execution time,
     * taken from IntEight of table rows.
     */
    public ArrayList getPortletTopNAvgTime()
    {

          ArrayList<Object[]> PortletPerf =
            new ArrayList<Object[]>();

         if (serviceID != null && !serviceID.equals("sdi5") && !serviceID.equals("sdi4"))

         {

           // Not My tab, return immediately
           return (PortletPerf);
          }

        if (mShowSelectedRows)
        {
              if ((mPortalMetricsSelectedRow  != null) && (!mPortalMetricsSelectedRow.isEmpty()))
              {

           	    for (PerfData row : mPortalMetricsSelectedRow)
           	    {
           	      // The average time sits in IntEight of rows built by getPortletsMetricTable.
           	      PortletPerf.add(new Object[] {getCurrentDate(), row.getParamTwo(), Integer.valueOf(row.getParamIntEight())});
           	             	      
              }
            }
         }
        else {
        	  if (mFilterByPortlet != null && mFilterByPortlet.length() > 0)
        	  {
          	     List<PerfData> metricsData = getPortletsMetricTable();
          	     if (metricsData != null)
          	     {
          	    	 int counter = 0;
	          	    	 for (PerfData row : metricsData)
	          	         {
	                 	    PortletPerf.add(new Object[] {getCurrentDate(), row.getParamTwo(), Integer.valueOf(row.getParamIntEight())});	          	                 	      
	                       	    if (++counter == 5)
	                         	{
	                        	    break;
	                       	    }  	                    	 	      
	                     }
          	      }
         	  }
          
    else  {    
       	    final String[] floatMetricColNames = new String[] { "executeTime.avg", "executeTime.completed"};


  	     final String[] stringMetricColNames = new String[] { "Name", "ProviderName"};
  	    final String[] NO_KEYS = new String[] { };


  	    Float  floatVal = 0f;
  	    int intVal = 0;
  	    String strVal = "";
  	    String keyVal = "";
                    
  	  s_log.fine("getPortletTopNAvgTime()");
  	  // Also called inside getPortletsTop5MetricData; the second call only re-logs the target.
  	  InjectTarget();
  	  List<Map<String, Object>> metricTable =
        getPortletsTop5MetricData();

  	  if (metricTable != null)
  	  {
        int count = 0;
  	  	for (Map<String,Object> metricRow : metricTable)
  	  	{
    	        s_log.fine("Metric row = " + metricRow);
         	    
   		try
      	       {

     	           // The completed count is read only to skip idle portlets.
     	           intVal = GetIntMetric(metricRow, "executeTime.completed");
     	           if(intVal == 0)
     		       {
     		           continue;
     		       }

     		        
     	    strVal = GetStringMetric(metricRow, "ProviderName");
                  if (strVal.startsWith(PRODUCER_NAME_PREFIX))
                  {
                    strVal = strVal.substring(PRODUCER_NAME_PREFIX.length());
                  }
                 // unencode here
	          strVal = URLDecoder.decode(strVal, "UTF-8");
	
   	         
                  if (mFilterByPortlet != null)
   	             {
	                    if(!mFilterByPortlet.equals(strVal))
	       	       {
	        		    continue;  // not the filtered producer
	          		   }
                }
                
                  keyVal = GetStringMetric(metricRow, "Name");
       	          keyVal = URLDecoder.decode(keyVal, "UTF-8");

	          
	          // The average is truncated to an int.
	          intVal = GetIntMetric(metricRow, "executeTime.avg");
       	          
	          // intVal is autoboxed to Integer, the same type the other chart points carry.
	          PortletPerf.add(new Object[] {getCurrentDate(), keyVal, intVal});

        }catch(Exception ex)
    {
         	logException(ex, "getPortletTopNAvgTime()");
    }

          }
        
        }
       }
        }
  	    // Empty on other tabs or when nothing qualified.
  	    return(PortletPerf);
      } 

   /**
    * One PerfData per portlet with executions for tabs "sdi5" and "sdi4", filtered to one producer
    * when mFilterByPortlet is set. Slots hold status, decoded portlet and producer names, provider
    * type, the raw names, then the numeric columns.
    */
   public List<PerfData> getPortletsMetricTable()
   {

		final String[] floatMetricColNames = new String[] { "http200.percent",
		                                                    "cacheHits.percent", 
		                                                    "executeTime.completed",
		                                                    "executeTime.avg",
		                                                    "executeTime.minTime",
		                                                    "executeTime.maxTime",
		                                                    "http200.percent.delta",
		                                                    "cacheHits.percent.delta",
		                                                    "executeTime.completed.delta",
		                                                    "executeTime.avg.delta",
		                                          };
		final String[] stringMetricColNames = new String[] {  "Status",
		                                                      "Name", 
		                                                      "ProviderName", 
		                                                      "ProviderType"
		                                    };
		final String[] NO_KEYS = new String[] {};

	   Float  floatVal = 0f;
	   int intVal = 0;
	   String strVal = "";
	   ArrayList<PerfData> PortletsPerf = new ArrayList<PerfData>();

		// Portlet data serves both tab ids "sdi5" and "sdi4".
		if (serviceID != null && !serviceID.equals("sdi5") && !serviceID.equals("sdi4"))

		{

		  // Not My tab, return immediately
		  return (PortletsPerf);

		 }
		// Sets a default target before the fetch, which also calls InjectTarget.
		InjectTarget();

	   s_log.fine("getPortletsMetricTable()");
	   try
	   {
	       // The full portlet list, sorted by executions.
	       List<Map<String, Object>> metricTable = getPortletsMetricData();
	       if (metricTable != null)
	       {
	           for (Map<String, Object> metricRow : metricTable)
	           {
	               s_log.fine("Metric row = " + metricRow);

	              // Rows with no executions are dropped before filtering.
	              intVal = GetIntMetric(metricRow, "executeTime.completed");
	               if(intVal == 0)
	   		  {
	   		    continue;
	   		  }
	              

   		     // ProviderName is the raw producer name; the filter compares its decoded form.
   		     strVal = GetStringMetric(metricRow, "ProviderName");
   	   	     String displayName;
                   if(strVal.startsWith(PRODUCER_NAME_PREFIX))
                  {
                      displayName = strVal.substring(PRODUCER_NAME_PREFIX.length());
                  }
                  else
                  {
                      displayName = strVal;
                  }

                  // E.g. "portal-My%20Prod" gives the display name "My Prod".
                  displayName = URLDecoder.decode(displayName, "UTF-8");
	         
                  if (mFilterByPortlet != null)
   	            {
	                    // The filter compares against the decoded producer name, so a filter set
	                    // from an encoded name never matches.
	                    if(!mFilterByPortlet.equals(displayName))
	       	       {
	        		    continue;  // not the filtered producer
	          		   }
               }
                 
	            // Built only for rows that passed both the execution and filter checks.
	            PerfData perfInfo = new PerfData();
	            perfInfo.setParamThree(displayName);

		    // raw (still encoded) producer name
		    perfInfo.setParamFive(strVal);
		    
                  // The portlet name is decoded for display, and the raw form is kept in ParamSix.
                  strVal = GetStringMetric(metricRow, "Name");
   	   	      displayName = URLDecoder.decode(strVal, "UTF-8");
   	              perfInfo.setParamTwo(displayName);

		    // raw (still encoded) portlet name
		    perfInfo.setParamSix(strVal);

		    if(EMServletUtil.isEMRepositoryless())
		    {
		        strVal = GetStringMetric(metricRow, "Status");
		    }
		    else
		    {
		      // In repository mode the status image follows StatusInt, where 0 means down.
		      intVal = GetIntMetric(metricRow, "StatusInt");
		        strVal = (intVal > 0) ? STATUS_UP_GIF : STATUS_DOWN_GIF;
		    }

	            perfInfo.setParamOne(strVal);
   	            strVal = GetStringMetric(metricRow, "ProviderType");
	            perfInfo.setParamFour(strVal);

	            intVal = GetIntMetric(metricRow, "http200.percent");
	            perfInfo.setParamIntFive(intVal);
  	            intVal = GetIntMetric(metricRow, "cacheHits.percent");
	            perfInfo.setParamIntSix(intVal);
  	            intVal = GetIntMetric(metricRow, "executeTime.completed");
	            // IntSeven and IntEight are read back by the portlet top-N charts when rows are
	            // selected or filtered.
	            perfInfo.setParamIntSeven(intVal);
                   intVal = GetIntMetric(metricRow, "executeTime.avg");
	            perfInfo.setParamIntEight(intVal);
	            if(EMServletUtil.isEMRepositoryless())
	            {
	                // Min and max times come only from real-time data.
	                intVal = GetIntMetric(metricRow, "executeTime.minTime");
	                perfInfo.setParamIntNine(intVal);
	                intVal = GetIntMetric(metricRow, "executeTime.maxTime");
	                perfInfo.setParamIntTen(intVal);
	            }

	            intVal = GetIntMetric(metricRow, "http200.percent.delta");
  	            perfInfo.setParamIntEleven(intVal);
                  intVal = GetIntMetric(metricRow, "cacheHits.percent.delta");
	            perfInfo.setParamIntTwelve(intVal);
                  intVal = GetIntMetric(metricRow, "executeTime.completed.delta");
	            perfInfo.setParamIntThirteen(intVal);
                  intVal = GetIntMetric(metricRow, "executeTime.avg.delta");
	            perfInfo.setParamIntFourteen(intVal);  

	            // Rows keep the executions order of the source list.
	            PortletsPerf.add(perfInfo);
	     
	             
	        }
	    }
	   }
	   catch(Exception ex)
	   {
	    	logException(ex, "getPortletsMetricTable");
	   }

	   if(PortletsPerf == null || PortletsPerf.isEmpty())
	   {
	      s_log.warning("getPortletsMetricTable: Exiting with no rows...", new Object[] {});
	      // An empty result comes back as the shared immutable empty list.
	      return Collections.emptyList();
	   }

	   return(PortletsPerf);
   }

    /**
     * Full portlet list for tabs "sdi5" and "sdi4", sorted by executions with the most first. It
     * is both the table source and the base of the repository top five.
     */
    public List<Map<String, Object>>getPortletsMetricData()
    {
			if (serviceID != null && !serviceID.equals("sdi5") &&  !serviceID.equals("sdi4"))
		    {

		      return (new ArrayList<Map<String, Object>>()); // Not My tab, return immediately
		     }

	      if(getBooleanDynamicProperty("MetricCachingEnabled") && mPortletsTable != null)
	      {
	          s_log.info("getPortletsMetricData() - cached ADML value Metric row count is " + mPortletsTable.size(), new Object[] {});
	          return  mPortletsTable;
	      }
	      s_log.fine("getPortletsMetricData() doing ADML query");
	     
	      try
	        {		
	    	  InjectTarget();
	            // Rows carry Name, ProviderName and ProviderType keys.
	            mPortletsTable = MyGetMetrics("portal_agg_portlets");
	            // The sort throws on a null table; the catch then logs it and null is returned.
	            Collections.sort(mPortletsTable, new MetricsMapInvocationComparator());
	        }
	        catch(Exception ex)
	        {
	            logException(ex, "getPortletsMetricData");
	        }
	        
	        // May be null after a failed fetch; callers check for null.
	        return mPortletsTable;
     }
    
   /**
    * Top five portlets for tabs "sdi5" and "sdi4". Real-time mode reads a dedicated metric;
    * repository mode cuts the full sorted list.
    */
   public List<Map<String, Object>>getPortletsTop5MetricData()
       {
			if (serviceID != null && !serviceID.equals("sdi5") &&  !serviceID.equals("sdi4"))
		    {

		      return (new ArrayList<Map<String, Object>>()); // Not My tab, return immediately
		     }

	      if(getBooleanDynamicProperty("MetricCachingEnabled") && mPortletsTop5Table != null)
	      {
	          s_log.info("getPortletsTop5MetricData() - cached ADML value Metric row count is " + mPortletsTop5Table.size(), new Object[] {});
	          return  mPortletsTop5Table;
	      }
	      s_log.fine("getPortletsTop5MetricData() doing ADML query");
	     
	      try
	        {
	    	  InjectTarget();
	    	  
	            if(EMServletUtil.isEMRepositoryless())
	            {
	                // Read as is in real-time mode, with no sorting here.
	                mPortletsTop5Table = MyGetMetrics("portal_agg_portlets_top5");
	            }
	            else
	            {
	                // Take the full portlet list, already sorted by executions, and keep the first 5
	                mPortletsTop5Table = getPortletsMetricData();
	                // Relies on getPortletsMetricData having sorted the full list by executions.
	                // The five rows are a view over that cached list.
	                if (mPortletsTop5Table.size() > 5)
	                {
	                     mPortletsTop5Table = mPortletsTop5Table.subList(0, 5);  // excludes toIndex
	                }
	            }
	         }
	         catch(Exception ex)
	         {
	            logException(ex, "getPortletsTop5MetricData");
	         }
	       
	          // May be null if the full list was null.
	          return mPortletsTop5Table;
                  }

    
    /**
     * Stores the caller's list as it is. The top-N charts read ParamTwo, IntSeven and IntEight
     * from it when mShowSelectedRows is true.
     */
    public void setPortalMetricsSelectedRow(List<PerfData> selectedRowsData)
    {

    	mPortalMetricsSelectedRow = selectedRowsData;
    	    	 
    }

    /**
     * True makes the portlet top-N charts plot the selected rows instead of the top five.
     */
    public void setShowSelectedRows(boolean showSelectedRows)
    {	
    	mShowSelectedRows = showSelectedRows;    	
    }

    /**
     * Producer display name, decoded and without the "portal-" prefix, as compared by the portlet
     * table and charts. Null turns the filter off.
     */
    public void setFilterByPortlet(String mFilterByPortlet)
    {
	this.mFilterByPortlet = mFilterByPortlet;
	
    }

  public String getFilterByPortlet()
  {
	return mFilterByPortlet;
  }
    
    /*
     * Cached properties of the Portal Page Engine, loaded on first request
     */
    private Integer mEnginePageCompletedTime;
    private Integer mEnginePageAverageTime;
    private Integer mEnginePageFetchTime;
    private Integer mEnginePageWaitTime;
    private Integer mEngineAvgTimeInQueue;
    private Integer mEngineQueueTimeout;
    /**
     * Stays null in repository mode, since only real-time data fills the queue length fields.
     */
    private Integer mEngineQueueLengthMax;
    private Integer mEngineQueueLengthDelta;
    /**
     * The fields ending in Delta hold the recent values read under the ".delta" names.
     */
    private Integer mEnginePageCompletedDelta;
    private Integer mEnginePageAvgDelta;
    private Integer mEnginePmdFetchDelta;
    private Integer mEnginePmdWaitDelta;
    private Integer mEngineAvgTimeInQueueDelta;
    private Integer mEngineQueueTimeoutDelta;
    
    public Integer getEnginePageCompletedTime() {
        // Loads all engine fields on demand. A field that stays null after loading, such as queue
        // length with a repository, triggers a reload on every call.
        if (mEnginePageCompletedTime == null) getPortalPageEngineMetricTable();
        return mEnginePageCompletedTime;
    }

    /**
     * Each getter reloads all fields when its own field is null. On tabs other than "sdi1" the
     * load returns early and the getter returns null.
     */
    public Integer getEnginePageAverageTime() {
        if (mEnginePageAverageTime == null) getPortalPageEngineMetricTable();
        return mEnginePageAverageTime;
    }
    
    public Integer getEnginePageFetchTime() {
        if (mEnginePageFetchTime == null) getPortalPageEngineMetricTable();
        return mEnginePageFetchTime;
    }
    
    public Integer getEnginePageWaitTime() {
        if (mEnginePageWaitTime == null) getPortalPageEngineMetricTable();
        return mEnginePageWaitTime;
    }
    
    public Integer getEngineAvgTimeInQueue() {
        if (mEngineAvgTimeInQueue == null) getPortalPageEngineMetricTable();
        return mEngineAvgTimeInQueue;
    }
    
    public Integer getEngineQueueTimeout() {
        if (mEngineQueueTimeout == null) getPortalPageEngineMetricTable();
        return mEngineQueueTimeout;
    }
    
    /**
     * In repository mode this field stays null, so every call reloads. The reload reuses the
     * cached table while caching is on, but still reopens the properties file.
     */
    public Integer getEngineQueueLengthMax() {
        if (mEngineQueueLengthMax == null) getPortalPageEngineMetricTable();
        return mEngineQueueLengthMax;
    }
    
    public Integer getEngineQueueLengthDelta() {
        if (mEngineQueueLengthDelta == null) getPortalPageEngineMetricTable();
        return mEngineQueueLengthDelta;
    }
    
    public Integer getEnginePageCompletedDelta() {
        if (mEnginePageCompletedDelta == null) getPortalPageEngineMetricTable();
        return mEnginePageCompletedDelta;
    }
  
    public Integer getEnginePageAvgDelta() {
        if (mEnginePageAvgDelta == null) getPortalPageEngineMetricTable();
        return mEnginePageAvgDelta;
    }
    
    public Integer getEnginePmdFetchDelta() {
        if (mEnginePmdFetchDelta == null) getPortalPageEngineMetricTable();
        return mEnginePmdFetchDelta;
    }
    
    public Integer getEnginePmdWaitDelta() {
        if (mEnginePmdWaitDelta == null) getPortalPageEngineMetricTable();
        return mEnginePmdWaitDelta;
    }
    
    public Integer getEngineAvgTimeInQueueDelta() {
        if (mEngineAvgTimeInQueueDelta == null) getPortalPageEngineMetricTable();
        return mEngineAvgTimeInQueueDelta;
    }
    
    public Integer getEngineQueueTimeoutDelta() {
        if (mEngineQueueTimeoutDelta == null) getPortalPageEngineMetricTable();
        return mEngineQueueTimeoutDelta;
    }


}
