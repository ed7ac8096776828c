package oracle.sysman.emai.model.workplace;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

/**
 * Model behind the workplace service pages. Each service has a Data getter that loads and caches
 * raw metric rows, and table or chart getters that turn those rows into PerfData objects or
 * three-element rows of date, label and value. When the service's fragment is not selected, every
 * getter returns an empty list without touching the metric source.
 */
public class ServiceConfigModel extends EMASObject {
   protected List<Map<String, Object>> mSearchMetricTable = null;
   protected List<Map<String, Object>> mRssMetricTable = null;
   protected List<Map<String, Object>> mAnnouncementMetricTable = null;
   protected List<Map<String, Object>> mRecentActivityMetricTable = null;

   protected static final Logger s_log = Logger.getLogger(ServiceConfigModel.class, WorkplaceMsg.class.getName());

   /**
    * Returns one row per search repository with a positive invocation count, as date, converted
    * repository name and count; a row that fails to read is logged and skipped, and the remaining
    * rows are still processed.
    */
   public ArrayList getSearchUsageCount() {
      int intVal = 0;
      String keyVal = "";
      ArrayList<Object[]> SearchPerf = new ArrayList<Object[]>();
      if (notSelectedFragment("SEARCH_ID"))
         return SearchPerf;
      
      s_log.fine("getSearchUsageCount()");
      // This reads the top-5 data, not the cached full table from getSearchMetricTableData.
      List<Map<String, Object>> metricTable = getSearchTop5MetricTableData();
      
      if (metricTable != null) {
         for (Map<String, Object> metricRow : metricTable) {
            s_log.fine("Metric row = " + metricRow);

            try {
               intVal = GetIntMetric(metricRow, "invocations");
               if (intVal > 0) {
                  PerfData perfInfo = new PerfData();
                  keyVal = GetStringMetric(metricRow, "Name");
                  keyVal = ConvertSearchRepositoryName(keyVal);
                  SearchPerf.add(new Object[] { getCurrentDate(), keyVal, Integer.valueOf(intVal) });
               }
            } catch (Exception ex) {
               logException(ex, "getSearchUsageCount()");
            }
         }
      }
      return SearchPerf;
   }

   /**
    * Same rows as getSearchUsageCount, but the third element is the average processing time as a
    * Float; repositories with zero invocations are left out even though they could carry an
    * average.
    */
   public ArrayList getSearchAvgTime() {
      Float floatVal = 0.0F;
      String keyVal = "";
      ArrayList<Object[]> SearchPerf = new ArrayList<Object[]>();
      if (notSelectedFragment("SEARCH_ID")) {
         return SearchPerf;
      }
      s_log.fine("getSearchAvgTime()");
      List<Map<String, Object>> metricTable = getSearchTop5MetricTableData();
    
      if (metricTable != null) {
         for (Map<String, Object> metricRow : metricTable) {
            s_log.fine("Metric row = " + metricRow);

            try {
               if (GetIntMetric(metricRow, "invocations") > 0) {
                  PerfData perfInfo = new PerfData();
                  keyVal = GetStringMetric(metricRow, "Name");
                  keyVal = ConvertSearchRepositoryName(keyVal);
                  floatVal = GetFloatMetric(metricRow, "processingTime.avg");
                  SearchPerf.add(new Object[] { getCurrentDate(), keyVal, floatVal });
               }
            } catch (Exception ex) {
               logException(ex, "getSearchAvgTime()");
            }
         }
      }
      return SearchPerf;
   }

   public List<Map<String, Object>> getSearchMetricTableData() {
      if (notSelectedFragment("SEARCH_ID")) {
         return new ArrayList<Map<String, Object>>();
      }
      // Once loaded, the search rows are reused for the life of this object, so later calls never
      // query again; if the query threw, the field stays null and the next call retries.
      if (mSearchMetricTable != null) {
         s_log.info("getSearchMetricTableData() - cached ADML value. Metric row count is " + mSearchMetricTable.size(),
                  new Object[0]);
         return mSearchMetricTable;
      }
      s_log.fine("getSearchMetricTableData() doing ADML query");
      try {
         // When MyGetMetrics throws, the exception is logged and this method returns null rather
         // than an empty list, so every caller must null-check the result.
         mSearchMetricTable = MyGetMetrics("webcenter_search_repository_rollup");
      } catch (Exception e) {
         logException(e, "getSearchMetricTableData()");
      }
      return mSearchMetricTable;
   }

   /**
    * Builds the search status table; only rows with invocations above zero are kept. Status above
    * zero maps to the up image and tooltip, zero or below maps to down.
    */
   public List<PerfData> getSearchMetricTable() {
      Float floatVal = 0.0F;
      int intVal = 0;
      String strVal = "";
      ArrayList<PerfData> SearchPerf = new ArrayList<PerfData>();
      if (notSelectedFragment("SEARCH_ID")) {
         return SearchPerf;
      }

      s_log.fine("getSearchMetricTable()");
      
      try {
      List<Map<String, Object>> metricTable = getSearchMetricTableData();

      if (metricTable != null) {
         for (Map<String, Object> metricRow : metricTable) {
            s_log.fine("Metric row = " + metricRow);

            int invocations = GetIntMetric(metricRow, "invocations");
            if (invocations > 0) {
               PerfData perfInfo = new PerfData();
               strVal = GetStringMetric(metricRow, "Name");
               strVal = ConvertSearchRepositoryName(strVal);
               // Unlike the RSS and recent-activity tables, the name goes in slot one and the
               // status image in slot two, so the page bindings for this table differ from theirs.
               perfInfo.setParamOne(strVal);

               intVal = GetIntMetric(metricRow, "Status");
               strVal = intVal > 0 ? "/images/up.gif" : "/images/down.gif";
               perfInfo.setParamTwo(strVal);

               String statusTooltip = intVal > 0 ? WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_UP")
                        : WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_DOWN");
               perfInfo.setParamThree(statusTooltip);

               intVal = GetIntMetric(metricRow, "Availability");
               perfInfo.setParamIntThree(intVal);

               perfInfo.setParamIntFour(invocations);

               floatVal = GetFloatMetric(metricRow, "processingTime.avg");
               perfInfo.setParamFloatOne(floatVal);

               intVal = GetIntMetric(metricRow, "queryThroughput");
               perfInfo.setParamIntSix(intVal);

               intVal = GetIntMetric(metricRow, "Availability.delta");
               perfInfo.setParamIntSeven(intVal);

               intVal = GetIntMetric(metricRow, "invocations.delta");
               perfInfo.setParamIntEight(intVal);

               floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta");
               perfInfo.setParamFloatTwo(floatVal);

               intVal = GetIntMetric(metricRow, "queryThroughput.delta");
               perfInfo.setParamIntNine(intVal);
               SearchPerf.add(perfInfo);
            }
         }
      }
      } catch (Exception e){}

      // Every failure inside the try above is swallowed silently, so a row that throws part way
      // through drops that row and all later rows, and the caller sees only the rows built before
      // it; an empty result here is returned as the shared immutable empty list, not the fresh
      // ArrayList.
      if ((SearchPerf == null) || (SearchPerf.isEmpty())) {
         s_log.fine("Exiting with no rows...");
         return Collections.emptyList();
      }
      // Sorting relies on PerfData's natural ordering; only the search table is sorted, the RSS,
      // recent-activity and announcement tables keep the row order of the metric data.
      Collections.sort(SearchPerf);
      return SearchPerf;
   }

   /**
    * Same caching rule as the search data: a cached list is returned as is, and a failed query
    * leaves the field null, returns null and is retried next time.
    */
   public List<Map<String, Object>> getRssMetricTableData() {
      if (notSelectedFragment("RSS_ID")) {
         return new ArrayList<Map<String, Object>>();
      }
      if (mRssMetricTable != null) {
         s_log.info("getRssMetricTableData() - cached ADML value. Metric row count is " + mRssMetricTable.size(),
                  new Object[0]);
         return mRssMetricTable;
      }
      s_log.fine("getRssMetricTableData() doing ADML query");
      try {
         mRssMetricTable = MyGetMetrics("webcenter_rss_rollup");
      } catch (Exception e) {
         logException(e, "getRssMetricTableData()");
      }
      return mRssMetricTable;
   }

   /**
    * Builds the RSS status table; slot one holds the status image and there is no name column, so
    * availability and invocations move to int slots two and three.
    */
   public List<PerfData> getRssMetricTable() {
      Float floatVal = 0.0F;
      int intVal = 0;
      String strVal = "";
      ArrayList<PerfData> RssPerf = new ArrayList<PerfData>();

      if (notSelectedFragment("RSS_ID")) {
         return RssPerf;
      }
      s_log.fine("getRssMetricTable()");

      try {

      List<Map<String, Object>> metricTable = getRssMetricTableData();

      if (metricTable != null) {
         for (Map<String, Object> metricRow : metricTable) {
            s_log.fine("Metric row = " + metricRow);

            int invocations = GetIntMetric(metricRow, "invocations");
            if (invocations > 0) {
               PerfData perfInfo = new PerfData();

               intVal = GetIntMetric(metricRow, "Status");
               strVal = intVal > 0 ? "/images/up.gif" : "/images/down.gif";
               perfInfo.setParamOne(strVal);

               String statusTooltip = intVal > 0 ? WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_UP")
                        : WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_DOWN");
               perfInfo.setParamThree(statusTooltip);

               intVal = GetIntMetric(metricRow, "Availability");
               perfInfo.setParamIntTwo(intVal);

              perfInfo.setParamIntThree(invocations);

               floatVal = GetFloatMetric(metricRow, "processingTime.avg");
               perfInfo.setParamFloatOne(floatVal);

               intVal = GetIntMetric(metricRow, "Availability.delta");
               perfInfo.setParamIntFour(intVal);

               intVal = GetIntMetric(metricRow, "invocations.delta");
               perfInfo.setParamIntFive(intVal);

               floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta");
               perfInfo.setParamFloatTwo(floatVal);
               RssPerf.add(perfInfo);
            }
         }
      }
      } catch (Exception e){}

      if ((RssPerf == null) || (RssPerf.isEmpty())) {
         s_log.fine("Exiting with no rows...");
         return Collections.emptyList();
      }
      return RssPerf;
   }

   /**
    * Same caching and null-on-failure rule as the other Data getters, for the recent-activity
    * rollup.
    */
   public List<Map<String, Object>> getRecentActivityMetricTableData() {
      if (notSelectedFragment("RECENTACTIVITY_ID")) {
         return new ArrayList<Map<String, Object>>();
      }
      if (mRecentActivityMetricTable != null) {
         s_log.info("getRecentActivityMetricTableData() - cached ADML value. Metric row count is " + mRecentActivityMetricTable.size(),
                  new Object[0]);
         return mRecentActivityMetricTable;
      }
      s_log.fine("getRecentActivityMetricTableData() doing ADML query");
      try {
         mRecentActivityMetricTable = MyGetMetrics("webcenter_recentactivity_rollup");
      } catch (Exception e) {
         logException(e, "getRecentActivityMetricTableData()");
      }
      return mRecentActivityMetricTable;
   }

   /**
    * The trace line is written before the fragment check here, so it appears even when the
    * fragment is not selected.
    */
   public List<PerfData> getRecentActivityMetricTable() {
      Float floatVal = 0.0F;
      int intVal = 0;
      String strVal = "";
      s_log.fine("getRecentActivityMetricTable()");
      ArrayList<PerfData> RecentActivityPerf = new ArrayList<PerfData>();
      if (notSelectedFragment("RECENTACTIVITY_ID")) {
         return RecentActivityPerf;
      }
      try {
      List<Map<String, Object>> metricTable = getRecentActivityMetricTableData();

      if (metricTable != null) {
         for (Map<String, Object> metricRow : metricTable) {
            s_log.fine("Metric row = " + metricRow);

            int invocations = GetIntMetric(metricRow, "invocations");
            if (invocations > 0) {
               PerfData perfInfo = new PerfData();

               intVal = GetIntMetric(metricRow, "Status");
               strVal = intVal > 0 ? "/images/up.gif" : "/images/down.gif";
               perfInfo.setParamOne(strVal);

               String statusTooltip = intVal > 0 ? WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_UP")
                        : WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_DOWN");
               perfInfo.setParamThree(statusTooltip);

               intVal = GetIntMetric(metricRow, "Availability");
               perfInfo.setParamIntTwo(intVal);

               perfInfo.setParamIntThree(invocations);

               floatVal = GetFloatMetric(metricRow, "processingTime.avg");
               perfInfo.setParamFloatOne(floatVal);

               // min/max times are only read without an EM repository
               if (EMServletUtil.isEMRepositoryless()) {
                  floatVal = GetFloatMetric(metricRow, "processingTime.minTime");
                  perfInfo.setParamFloatTwo(floatVal);

                  floatVal = GetFloatMetric(metricRow, "processingTime.maxTime");
                  perfInfo.setParamFloatThree(floatVal);
               }

               intVal = GetIntMetric(metricRow, "Availability.delta");
               perfInfo.setParamIntFour(intVal);

               intVal = GetIntMetric(metricRow, "invocations.delta");
               perfInfo.setParamIntFive(intVal);

               floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta");
               perfInfo.setParamFloatSix(floatVal);
               RecentActivityPerf.add(perfInfo);
            }
         }
      }
      } catch (Exception e){}

      if ((RecentActivityPerf == null) || (RecentActivityPerf.isEmpty())) {
         s_log.fine("Exiting with no rows...");
         return Collections.emptyList();
      }
      return RecentActivityPerf;
   }

   /**
    * Same caching and null-on-failure rule, for the announcement rollup.
    */
   public List<Map<String, Object>> getAnnouncementMetricTableData() {
      if (notSelectedFragment("ANNOUNCEMENT_ID")) {
         return new ArrayList<Map<String, Object>>();
      }
      if (mAnnouncementMetricTable != null) {
         s_log.info("getAnnouncementMetricTableData() - cached ADML value. Metric row count is "
                  + mAnnouncementMetricTable.size(), new Object[0]);
         return mAnnouncementMetricTable;
      }
      s_log.fine("getAnnouncementMetricTableData() doing ADML query");
      try {
         mAnnouncementMetricTable = MyGetMetrics("webcenter_announcement_rollup");
      } catch (Exception e) {
         logException(e, "getAnnouncementMetricTableData()");
      }
      return mAnnouncementMetricTable;
   }

   /**
    * Each metric row can add up to five entries, one for each operation whose completed count is
    * above zero, so the result size is not the row count: a row with create 3 and login 1 and the
    * rest zero adds two entries.
    */
   public ArrayList getAnnouncementAggregatedOperationCount() {
      int intVal = 0;
      String keyVal = "";
      ArrayList<Object[]> AnnouncementPerf = new ArrayList<Object[]>();
      if (notSelectedFragment("ANNOUNCEMENT_ID")) {
         return AnnouncementPerf;
      }
      s_log.fine("getAnnouncementAggregatedOperationCount()");
      List<Map<String, Object>> metricTable = getAnnouncementMetricTableData();
      
      if (metricTable != null) {
         for (Map<String, Object> metricRow : metricTable) {
            s_log.fine("Metric row = " + metricRow);
            try {
               // An exception on any operation ends that row early; entries already added for
               // earlier operations in the same row remain.
               PerfData perfInfo = new PerfData();
               intVal = GetIntMetric(metricRow, "createAnnouncement.completed");
               if (intVal > 0)
                  AnnouncementPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("CREATE"),
                           Integer.valueOf(intVal) });
               intVal = GetIntMetric(metricRow, "listAnnouncements.completed");
               if (intVal > 0)
                  AnnouncementPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LIST"),
                           Integer.valueOf(intVal) });
               intVal = GetIntMetric(metricRow, "search.completed");
               if (intVal > 0)
                  AnnouncementPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("SEARCH"),
                           Integer.valueOf(intVal) });
               intVal = GetIntMetric(metricRow, "login.completed");
               if (intVal > 0)
                  AnnouncementPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LOGIN"),
                           Integer.valueOf(intVal) });
               intVal = GetIntMetric(metricRow, "logout.completed");
               if (intVal > 0)
                  AnnouncementPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LOGOUT"),
                           Integer.valueOf(intVal) });
            } catch (Exception ex) {
               logException(ex, "getAnnouncementAggregatedOperationCount()");
            }
         }
      }
      return AnnouncementPerf;
   }

   /**
    * Mirrors the count method: an operation's average is listed only when its completed count is
    * above zero, under the same translated label, so the two charts line up entry for entry.
    */
   public ArrayList getAnnouncementAggregatedOperationAvgTime() {
      Float floatVal = 0.0F;
      String keyVal = "";
      ArrayList<Object[]> AnnouncementPerf = new ArrayList<Object[]>();
      if (notSelectedFragment("ANNOUNCEMENT_ID")) {
         return AnnouncementPerf;
      }
      s_log.fine("getAnnouncementAggregatedOperationAvgTime()");
      List<Map<String, Object>> metricTable = getAnnouncementMetricTableData();

      if (metricTable != null) {
         for (Map<String, Object> metricRow : metricTable) {
            s_log.fine("Metric row = " + metricRow);
            try {
               PerfData perfInfo = new PerfData();
               if (GetIntMetric(metricRow, "createAnnouncement.completed") > 0) {
                  floatVal = GetFloatMetric(metricRow, "createAnnouncement.avg");
                  AnnouncementPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("CREATE"),
                           floatVal });
               }
               if (GetIntMetric(metricRow, "listAnnouncements.completed") > 0) {
                  floatVal = GetFloatMetric(metricRow, "listAnnouncements.avg");
                  AnnouncementPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LIST"),
                           floatVal });
               }
               if (GetIntMetric(metricRow, "search.completed") > 0) {
                  floatVal = GetFloatMetric(metricRow, "search.avg");
                  AnnouncementPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("SEARCH"),
                           floatVal });
               }
               if (GetIntMetric(metricRow, "login.completed") > 0) {
                  floatVal = GetFloatMetric(metricRow, "login.avg");
                  AnnouncementPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LOGIN"),
                           floatVal });
               }
               if (GetIntMetric(metricRow, "logout.completed") > 0) {
                  floatVal = GetFloatMetric(metricRow, "logout.avg");
                  AnnouncementPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LOGOUT"),
                           floatVal });
               }
            } catch (Exception ex) {
               logException(ex, "getAnnouncementAggregatedOperationAvgTime()");
            }
         }
      }
      return AnnouncementPerf;
   }

   /**
    * Unlike every other getter, this one has no fragment check; it relies on
    * getAnnouncementMetricTableData returning an empty list when the fragment is not selected, so
    * the result is then the immutable empty list.
    */
   public List<PerfData> getAnnouncementMetricTableSummary() {
      Float floatVal = 0.0F;
      int intVal = 0;
      String strVal = "";
      ArrayList<PerfData> AnnouncementPerf = new ArrayList<PerfData>();
      s_log.fine("getAnnouncementMetricTableSummary()");

      try {
      List<Map<String, Object>> metricTable = getAnnouncementMetricTableData();

      if (metricTable != null) {
         for (Map<String, Object> metricRow : metricTable) {
            s_log.fine("Metric row = " + metricRow);

            int invocations = GetIntMetric(metricRow, "invocations");
            if (invocations > 0) {
               PerfData perfInfo = new PerfData();
               // The raw name is used here; only search names go through
               // ConvertSearchRepositoryName.
               strVal = GetStringMetric(metricRow, "Name");
               perfInfo.setParamOne(strVal);

               intVal = GetIntMetric(metricRow, "Status");
               // No tooltip is set for this table, so slot three stays unset.
               strVal = intVal > 0 ? "/images/up.gif" : "/images/down.gif";
               perfInfo.setParamTwo(strVal);

               intVal = GetIntMetric(metricRow, "Availability");
               perfInfo.setParamIntThree(intVal);

               perfInfo.setParamIntFour(invocations);

               floatVal = GetFloatMetric(metricRow, "processingTime.avg");
               perfInfo.setParamFloatOne(floatVal);

               intVal = GetIntMetric(metricRow, "Availability.delta");
               perfInfo.setParamIntFive(intVal);

               intVal = GetIntMetric(metricRow, "invocations.delta");
               perfInfo.setParamIntSix(intVal);

               floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta");
               perfInfo.setParamFloatTwo(floatVal);
               AnnouncementPerf.add(perfInfo);
            }
         }
      }
      } catch (Exception e){}

      if ((AnnouncementPerf == null) || (AnnouncementPerf.isEmpty())) {
         s_log.fine("Exiting with no rows...");
         return Collections.emptyList();
      }
      return AnnouncementPerf;
   }
}
