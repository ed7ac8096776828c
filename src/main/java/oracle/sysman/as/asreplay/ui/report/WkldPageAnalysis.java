/*
 * Builds a per-page analysis of one workload's result rows: a histogram of pages by a chosen
 * metric, a table of per-page rows sorted by that metric, and drill-down filters. The constructor
 * loads every RESULT_DATA row for the id into OneTrialAnal rows and builds buckets for the default
 * average metric. refreshBuckets finds the column maxima and picks fixed or power-of-ten bucket
 * widths for the selected metric. It then counts rows into the buckets to fill the chart rows and
 * re-sorts the table in descending order. applyRangeFilter (a bar index) and applySinglePageFilter
 * (an app/page key) fill a shared filtered list, which getTableData returns until removeFilter
 * clears the flags; each step re-fetches the same view into the shared resultTable field.
 */
package oracle.sysman.as.asreplay.ui.report;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.as.asreplay.pojo.report.Data;
import oracle.sysman.as.asreplay.pojo.report.DataView;
import oracle.sysman.as.asreplay.pojo.report.ReportConst;
import oracle.sysman.as.asreplay.pojo.report.ReportData;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.commons.lang.math.IntRange;

/**
 * Every public method reads or rewrites instance fields without synchronization, so results depend
 * on call order on one instance: setSelectedMetric, then refreshBuckets, then applyRangeFilter
 * with an index from the new buckets.
 */
public class WkldPageAnalysis {

  private static Logger m_log = Logger.getLogger(WkldPageAnalysis.class);
  /**
   * Key passed to every resultData.search call; the -1 default is always replaced in the
   * constructor.
   */
  private long wkldId = -1;

  private ReportData resultData;
  private Data mergedData;

  /**
   * Holds the last view fetched; every method that reads rows reassigns it first, so nothing
   * depends on its earlier value.
   */
  private Data resultTable;

  /**
   * Column key that drives bucketing and sort order; the average default makes the constructor
   * build the fixed one-wide buckets.
   */
  private String selectedMetric = ReportConst.ResultDataColAverage;

  /**
   * Built lazily and shared by both select-item getters.
   */
  private List<SelectItem> selectItems;

  /**
   * At most one of the two flags is true, because each apply method sets its own flag and clears
   * the other.
   */
  private boolean isRangeFiltering = false;
  private boolean isSinglePageFiltering = false;

  /**
   * Written only by applySinglePageFilter and reset to null by removeFilter.
   */
  private String selectedPage = null;
  private String selectedApp = null;

  /**
   * Rows of {metric label, series label, value} for the single-page chart; null until the first
   * single-page filter.
   */
  private List<Object[]> singlePageGraphData = null;

  /**
   * Both labels are written only by applyRangeFilter, and removeFilter leaves them as they are.
   */
  private String selectedFilterEntityLbl = null;
  private String rangeLbl = null;

  /**
   * Rows of {bucket label, series label, count}, one per bucket in the same order as buckets; the
   * same list instance is kept across refreshes.
   */
  private List<Object[]> bucketGraphData = null;
  /**
   * Contiguous half-open ranges [min, max) in ascending order, starting at 0; the last one always
   * ends at Integer.MAX_VALUE.
   */
  private List<IntRange> buckets = new ArrayList<IntRange>();
  /**
   * Parallel to buckets: index i counts the rows that fall in buckets.get(i); it is reallocated,
   * and so zeroed, whenever the buckets are rebuilt.
   */
  private int[] bucketCounts;

  /**
   * Every row of the view, kept sorted by the selected metric.
   */
  private List<OneTrialAnal> origTableData = new ArrayList<OneTrialAnal>();
  /**
   * Rows chosen by the active filter; each apply method clears and refills this one list.
   */
  private List<OneTrialAnal> filteredTableData = new ArrayList<OneTrialAnal>();

  /**
   * Builds all derived state up front, so the bucket data and table getters return content right
   * after construction.
   */
  public WkldPageAnalysis(long mainTrialID, ReportData resultData) {
      this.wkldId = mainTrialID;
      this.resultData = resultData;
      prepareData();
  }

  /**
   * refreshBuckets runs before the table is loaded, so its own sort sees an empty list; the final
   * sort orders the rows just added.
   */
  private void prepareData() {
      refreshBuckets();
      prepareWorkloadTableData();
      Collections.sort(origTableData, getComparator(getSelectedMetric()));
  }

  /**
   * Appends without clearing origTableData, so it runs once, from prepareData. The casts expect
   * Integer and Double cells; a null cell throws NullPointerException when it is unboxed into the
   * primitive constructor parameters.
   */
  private void prepareWorkloadTableData() {
    resultTable = resultData.search(wkldId, DataView.ViewName.RESULT_DATA);

    for(Object[] row : resultTable.getDataRows()){

      origTableData.add(new OneTrialAnal(
          (String)resultTable.getData(row, ReportConst.ResultDataColApplication),
          (String)resultTable.getData(row, ReportConst.ResultDataColPage),
          (Integer)resultTable.getData(row, ReportConst.ResultDataColTotalPageViews),
          (Double)resultTable.getData(row, ReportConst.ResultDataColAverage),
          (Double)resultTable.getData(row, ReportConst.ResultDataColMin),
          (Double)resultTable.getData(row, ReportConst.ResultDataColMax),
          (Double)resultTable.getData(row, ReportConst.ResultDataColTotalThinkTime),
          (Integer)resultTable.getData(row, ReportConst.ResultDataColTotalRequests),
          (Integer)resultTable.getData(row, ReportConst.WorkloadResultDataColAccessErr),
          (Integer)resultTable.getData(row, ReportConst.WorkloadResultDataColServerErr),
          (Integer)resultTable.getData(row, ReportConst.WorkloadResultDataColNetworkErr),
          (Integer)resultTable.getData(row, ReportConst.WorkloadResultDataColContentErr)
        ));
    }
  }

  /**
   * Public entry point to call after setSelectedMetric. Scans every row for the maximum of each
   * count column, although only the one that matches the selected metric is used. The maxima start
   * at 0, so negative values never raise them, and an empty table gives 0, which falls back to the
   * fixed buckets.
   */
  public void refreshBuckets() {

      int maxPV = 0;
      double maxTotalThink = 0;
      int maxTotalReq = 0;

      int maxAccErr = 0;
      int maxSerErr = 0;
      int maxNetErr = 0;
      int maxConErr = 0;

      resultTable = resultData.search(wkldId, DataView.ViewName.RESULT_DATA);

      for(Object[] row : resultTable.getDataRows()){
          // Unboxing casts: a null or differently typed cell throws at this point.
          int num = (Integer)resultTable.getData(row, ReportConst.ResultDataColTotalPageViews);
          maxPV = (maxPV < num) ? num : maxPV;

          double totalThink = (Double)resultTable.getData(row, ReportConst.ResultDataColTotalThinkTime);
          maxTotalThink = (maxTotalThink < totalThink) ? totalThink : maxTotalThink;

          int totalReq = (Integer)resultTable.getData(row, ReportConst.ResultDataColTotalRequests);
          maxTotalReq = (maxTotalReq < totalReq) ? totalReq : maxTotalReq;

          int accErr = (Integer)resultTable.getData(row, ReportConst.WorkloadResultDataColAccessErr);
          maxAccErr = (maxAccErr < accErr) ? accErr : maxAccErr;

          int serErr = (Integer)resultTable.getData(row, ReportConst.WorkloadResultDataColServerErr);
          maxSerErr = (maxSerErr < serErr) ? serErr : maxSerErr;

          int netErr = (Integer)resultTable.getData(row, ReportConst.WorkloadResultDataColNetworkErr);
          maxNetErr = (maxNetErr < netErr) ? netErr : maxNetErr;

          int conErr = (Integer)resultTable.getData(row, ReportConst.WorkloadResultDataColContentErr);
          maxConErr = (maxConErr < conErr) ? conErr : maxConErr;
      }

      // Find current metric and put data into each bucket
      if(ReportConst.ResultDataColAverage.equals(selectedMetric)
              ||ReportConst.ResultDataColMin.equals(selectedMetric)
              ||ReportConst.ResultDataColMax.equals(selectedMetric)){
          // Average, min and max all share the fixed buckets from 0 to 10, whatever the spread of
          // their data.
          constructFixedOneTenBuckets(buckets);
      }
      else if(ReportConst.ResultDataColTotalPageViews.equals(selectedMetric)){
          constructLogarithmicBuckets(buckets, maxPV);
      }
      else if(ReportConst.ResultDataColTotalThinkTime.equals(selectedMetric)){
          // The think-time maximum is truncated to int; for example 3.7 becomes 3, which gives
          // [0,1), [1,2), [2,3) and an open bucket from 3, and that open bucket holds the 3.7 row.
          constructLogarithmicBuckets(buckets, (int)maxTotalThink);
      }
      else if(ReportConst.ResultDataColTotalRequests.equals(selectedMetric)){
          constructLogarithmicBuckets(buckets, maxTotalReq);
      }
      else if(ReportConst.WorkloadResultDataColAccessErr.equals(selectedMetric)){
          constructLogarithmicBuckets(buckets, maxAccErr);
      }
      else if(ReportConst.WorkloadResultDataColServerErr.equals(selectedMetric)){
          constructLogarithmicBuckets(buckets, maxSerErr);
      }
      else if(ReportConst.WorkloadResultDataColNetworkErr.equals(selectedMetric)){
          constructLogarithmicBuckets(buckets, maxNetErr);
      }
      else if(ReportConst.WorkloadResultDataColContentErr.equals(selectedMetric)){
          constructLogarithmicBuckets(buckets, maxConErr);
      }
      else{
          // DOES NOT HANDLE THIS KIND OF METRIC
          m_log.warning("A metric is slected with no explicit knowledge on how to "+
              "contruct a bucket for it. The metric name is " + selectedMetric, new Object[0]);
          // Unknown metrics still get buckets, so the chart still has rows; their cells are read
          // by the same key in calculateNewBuckets.
          constructFixedOneTenBuckets(buckets);
      }

      // Bucket construction must come first, because it reallocates bucketCounts to zeros;
      // counting into the old array would add to stale totals.
      calculateNewBuckets();
      // Re-sorts only the unfiltered list; filteredTableData keeps its order until a filter is
      // applied again.
      Collections.sort(origTableData, getComparator(getSelectedMetric()));
  }

  /**
   * Counts each row into its bucket, then rebuilds the labelled chart rows; it relies on buckets
   * and bucketCounts having just been rebuilt together.
   */
  private void calculateNewBuckets() {

      resultTable = resultData.search(wkldId, DataView.ViewName.RESULT_DATA);
      for(Object[] row : resultTable.getDataRows()){
        Object num = resultTable.getData(row, getSelectedMetric());
        // Cells are read by the selected metric key; a cell that is neither Integer nor Double
        // counts as 0 and lands in the first bucket.
        putInCountBucket(num, buckets, bucketCounts);
      }

      // Keeping one list instance means anyone holding the result of getBucketData sees the
      // refreshed rows.
      if(bucketGraphData == null){
          bucketGraphData = new ArrayList<Object[]>();
      }
      List<Object[]> result = bucketGraphData;
      result.clear();

      String seriesName = null;
      IntRange range = null;
      for(int i = 0; i < buckets.size(); i++){
          range = buckets.get(i);
          // Both builders make at least two buckets, so the first and last branches never hit the
          // same index. With the fixed buckets, index 0 is labelled "< 1", index 5 "5-6" and index
          // 10 ">= 10".
          if(i == 0){
              seriesName = "< "+ range.getMaximumInteger();
          }
          else if(i == buckets.size() - 1){
              seriesName = ">= " + range.getMinimumInteger();
          }
          else{
              seriesName = range.getMinimumInteger() + "-" + range.getMaximumInteger();
          }

          // The series column is always the CAPTURE label here, while applyRangeFilter's entity
          // label depends on the report mode.
          result.add(new Object[]{
            seriesName,
            AsAsreplayUiMsgUtil.getString("CAPTURE"),
            bucketCounts[i]
          });
      }
  }

  /**
   * Widens an Integer or Double to double; null or any other type becomes 0.
   */
  private double safeGetNumber(Object num) {

      double res = 0;
      if(num instanceof Double){
          res = (Double) num;
      }
      else if(num instanceof Integer) {
          res = (Integer) num;
      }

      return res;
  }

  /**
   * Never null after construction, since the constructor runs calculateNewBuckets.
   */
  public List<Object[]> getBucketData(){
      return bucketGraphData;
  }

  /**
   * Either filter flag switches to the shared filtered list; both checks return that same list.
   */
  public List<OneTrialAnal> getTableData(){

      if(isSinglePageFiltering){
          return filteredTableData;
      }

      if(isRangeFiltering){
          return filteredTableData;
      }

      return origTableData;
  }

  /**
   * Six metrics, without the error columns. It shares the selectItems cache with
   * getWorkloadMetricSelectItem, so whichever runs first on an instance fixes the list that both
   * return.
   */
  public List<SelectItem> getMetricSelectItem(){

    if(selectItems == null){
      selectItems = new ArrayList<SelectItem>();
      selectItems.add(new SelectItem(ReportConst.ResultDataColTotalPageViews, AsAsreplayUiMsgUtil.getString("METRIC_PAGEVIEWS")));
      selectItems.add(new SelectItem(ReportConst.ResultDataColAverage, AsAsreplayUiMsgUtil.getString("METRIC_AVERAGE_RESPONSE")));
      selectItems.add(new SelectItem(ReportConst.ResultDataColMin, AsAsreplayUiMsgUtil.getString("METRIC_MIN_RESPONSE")));
      selectItems.add(new SelectItem(ReportConst.ResultDataColMax, AsAsreplayUiMsgUtil.getString("METRIC_MAX_RESPONSE")));
      selectItems.add(new SelectItem(ReportConst.ResultDataColTotalThinkTime, AsAsreplayUiMsgUtil.getString("METRIC_TOTAL_THINK_TIME")));
      selectItems.add(new SelectItem(ReportConst.ResultDataColTotalRequests, AsAsreplayUiMsgUtil.getString("METRIC_TOTAL_REQUESTS")));
    }

    return selectItems;
  }

  /**
   * Ten metrics: the six above with the _SEC label keys for the timing metrics, plus the four
   * error columns; it fills the same shared cache.
   */
  public List<SelectItem> getWorkloadMetricSelectItem(){

      if(selectItems == null){
        selectItems = new ArrayList<SelectItem>();
        selectItems.add(new SelectItem(ReportConst.ResultDataColTotalPageViews, AsAsreplayUiMsgUtil.getString("METRIC_PAGEVIEWS")));
        selectItems.add(new SelectItem(ReportConst.ResultDataColAverage, AsAsreplayUiMsgUtil.getString("METRIC_AVERAGE_RESPONSE_SEC")));
        selectItems.add(new SelectItem(ReportConst.ResultDataColMin, AsAsreplayUiMsgUtil.getString("METRIC_MIN_RESPONSE_SEC")));
        selectItems.add(new SelectItem(ReportConst.ResultDataColMax, AsAsreplayUiMsgUtil.getString("METRIC_MAX_RESPONSE_SEC")));
        selectItems.add(new SelectItem(ReportConst.ResultDataColTotalThinkTime, AsAsreplayUiMsgUtil.getString("METRIC_TOTAL_THINK_TIME_SEC")));
        selectItems.add(new SelectItem(ReportConst.ResultDataColTotalRequests, AsAsreplayUiMsgUtil.getString("METRIC_TOTAL_REQUESTS")));
        selectItems.add(new SelectItem(ReportConst.WorkloadResultDataColContentErr,AsAsreplayUiMsgUtil.getString("METRIC_TOTAL_CONTENT_ERRORS")));
        selectItems.add(new SelectItem(ReportConst.WorkloadResultDataColAccessErr,AsAsreplayUiMsgUtil.getString("METRIC_TOTAL_ACCESS_ERRORS")));
        selectItems.add(new SelectItem(ReportConst.WorkloadResultDataColNetworkErr,AsAsreplayUiMsgUtil.getString("METRIC_TOTAL_NETWORK_ERRORS")));
        selectItems.add(new SelectItem(ReportConst.WorkloadResultDataColServerErr,AsAsreplayUiMsgUtil.getString("METRIC_TOTAL_SERVER_ERRORS")));
      }

      return selectItems;
  }

  /**
   * Only stores the key; the buckets, the chart rows and the table order change only when
   * refreshBuckets runs next.
   */
  public void setSelectedMetric(String selectedMetric) {
      this.selectedMetric = selectedMetric;
  }

  public String getSelectedMetric() {
      return selectedMetric;
  }

  /**
   * Returns null for an unknown key. The error metrics use the METRIC_*_ERRORS keys, not the
   * METRIC_TOTAL_* keys of the workload select list.
   */
  public String getSelectedMetricLabel() {

      String result = null;

      if(ReportConst.ResultDataColTotalPageViews.equals(selectedMetric)){
          result = AsAsreplayUiMsgUtil.getString("METRIC_PAGEVIEWS");
      }
      else if(ReportConst.ResultDataColAverage.equals(selectedMetric)){
          result = AsAsreplayUiMsgUtil.getString("METRIC_AVERAGE_RESPONSE");
      }
      else if(ReportConst.ResultDataColMin.equals(selectedMetric)){
          result = AsAsreplayUiMsgUtil.getString("METRIC_MIN_RESPONSE");
      }
      else if(ReportConst.ResultDataColMax.equals(selectedMetric)){
          result = AsAsreplayUiMsgUtil.getString("METRIC_MAX_RESPONSE");
      }
      else if(ReportConst.ResultDataColTotalThinkTime.equals(selectedMetric)){
          result = AsAsreplayUiMsgUtil.getString("METRIC_TOTAL_THINK_TIME");
      }
      else if(ReportConst.ResultDataColTotalRequests.equals(selectedMetric)){
          result = AsAsreplayUiMsgUtil.getString("METRIC_TOTAL_REQUESTS");
      }
      else if(ReportConst.WorkloadResultDataColAccessErr.equals(selectedMetric)){
          result = AsAsreplayUiMsgUtil.getString("METRIC_ACCESS_ERRORS");
      }
      else if(ReportConst.WorkloadResultDataColServerErr.equals(selectedMetric)){
          result = AsAsreplayUiMsgUtil.getString("METRIC_SERVER_ERRORS");
      }
      else if(ReportConst.WorkloadResultDataColNetworkErr.equals(selectedMetric)){
          result = AsAsreplayUiMsgUtil.getString("METRIC_NETWORK_ERRORS");
      }
      else if(ReportConst.WorkloadResultDataColContentErr.equals(selectedMetric)){
          result = AsAsreplayUiMsgUtil.getString("METRIC_CONTENT_ERRORS");
      }

      return result;
  }

  /**
   * Report mode 0 gives CAPTURE, mode 2 gives REPLAY, and any other mode gives REP_BASE_REPLAY.
   */
  private String getMainEntityTxt() {

    if(isCaptureReportMode()){
        return AsAsreplayUiMsgUtil.getString("CAPTURE");
    }
    else if(isTrialReportMode()){
        return AsAsreplayUiMsgUtil.getString("REPLAY");
    }
    else{
        return AsAsreplayUiMsgUtil.getString("REP_BASE_REPLAY");
    }

  }

  /**
   * Mode 2 gives CAPTURE; every other mode gives REP_COMPARED_REPLAY.
   */
  private String getCompareEntityTxt() {

      if(isTrialReportMode()){
          return AsAsreplayUiMsgUtil.getString("CAPTURE");
      }
      else{
          return AsAsreplayUiMsgUtil.getString("REP_COMPARED_REPLAY");
      }

  }

  private boolean isTrialReportMode() {
      return 2 == resultData.getReportMode();
  }

  private boolean isCaptureReportMode() {
      return 0 == resultData.getReportMode();
  }

  /**
   * Narrows the table to the one row keyed by {app, page} and fills the chart with nine of its
   * metrics; total requests is the one metric left out of the chart.
   */
  public void applySinglePageFilter(String app, String page) {
      this.isSinglePageFiltering = true;
      this.isRangeFiltering = false;

      this.selectedPage = page;
      this.selectedApp = app;

      filteredTableData.clear();

      // In this mode the filtered list always holds exactly one row.
      filteredTableData.add(buildWkldResultData(new String[]{app, page}));

      // Reused and cleared like bucketGraphData, so the chart rows are replaced, not appended.
      if(singlePageGraphData == null){
          singlePageGraphData = new ArrayList<Object[]>();
      }
      singlePageGraphData.clear();

      resultTable = resultData.search(wkldId, DataView.ViewName.RESULT_DATA);
      String[] seekKeys = new String[]{app, page};

      // Each entry seeks the row again by the same keys and passes the raw cell through without a
      // cast, so Integer and Double values both reach the chart as they are.
      singlePageGraphData.add(new Object[]{
        AsAsreplayUiMsgUtil.getString("METRIC_PAGEVIEWS"),
        AsAsreplayUiMsgUtil.getString("CAPTURE"),
        resultTable.getData(resultTable.seek(seekKeys), ReportConst.ResultDataColTotalPageViews)
      });

      singlePageGraphData.add(new Object[]{
        AsAsreplayUiMsgUtil.getString("METRIC_AVERAGE_RESPONSE"),
        AsAsreplayUiMsgUtil.getString("CAPTURE"),
        resultTable.getData(resultTable.seek(seekKeys), ReportConst.ResultDataColAverage)
      });

      singlePageGraphData.add(new Object[]{
        AsAsreplayUiMsgUtil.getString("METRIC_MIN_RESPONSE"),
        AsAsreplayUiMsgUtil.getString("CAPTURE"),
        resultTable.getData(resultTable.seek(seekKeys), ReportConst.ResultDataColMin)
      });

      singlePageGraphData.add(new Object[]{
        AsAsreplayUiMsgUtil.getString("METRIC_MAX_RESPONSE"),
        AsAsreplayUiMsgUtil.getString("CAPTURE"),
        resultTable.getData(resultTable.seek(seekKeys), ReportConst.ResultDataColMax)
      });

      singlePageGraphData.add(new Object[]{
        AsAsreplayUiMsgUtil.getString("METRIC_TOTAL_THINK_TIME"),
        AsAsreplayUiMsgUtil.getString("CAPTURE"),
        resultTable.getData(resultTable.seek(seekKeys), ReportConst.ResultDataColTotalThinkTime)
      });

      // error count

      singlePageGraphData.add(new Object[]{
              AsAsreplayUiMsgUtil.getString("METRIC_ACCESS_ERRORS"),
              AsAsreplayUiMsgUtil.getString("CAPTURE"),
              resultTable.getData(resultTable.seek(seekKeys), ReportConst.WorkloadResultDataColAccessErr)
      });

      singlePageGraphData.add(new Object[]{
              AsAsreplayUiMsgUtil.getString("METRIC_SERVER_ERRORS"),
              AsAsreplayUiMsgUtil.getString("CAPTURE"),
              resultTable.getData(resultTable.seek(seekKeys), ReportConst.WorkloadResultDataColServerErr)
      });

      singlePageGraphData.add(new Object[]{
              AsAsreplayUiMsgUtil.getString("METRIC_NETWORK_ERRORS"),
              AsAsreplayUiMsgUtil.getString("CAPTURE"),
              resultTable.getData(resultTable.seek(seekKeys), ReportConst.WorkloadResultDataColNetworkErr)
      });

      singlePageGraphData.add(new Object[]{
              AsAsreplayUiMsgUtil.getString("METRIC_CONTENT_ERRORS"),
              AsAsreplayUiMsgUtil.getString("CAPTURE"),
              resultTable.getData(resultTable.seek(seekKeys), ReportConst.WorkloadResultDataColContentErr)
      });

  }

  /**
   * group indexes both buckets and bucketGraphData, which calculateNewBuckets keeps at the same
   * length; it must come from the latest refresh, or the bounds and the label will not match the
   * bar. series 0 picks the main entity label; any other value picks the compared one.
   */
  public void applyRangeFilter(int group, int series) {

      isSinglePageFiltering = false;
      isRangeFiltering = true;

      // With the fixed buckets, group 3 gives min 3.0 and max 4.0, so an average of 3.99 is kept
      // and 4.0 is not.
      double min = buckets.get(group).getMinimumDouble();
      double max = buckets.get(group).getMaximumDouble();

      // current metric column
      String column = getSelectedMetric();
      double currNum = 0;

      filteredTableData.clear();

      OneTrialAnal data = null;
      String[] keys = null;
      Object number = null;

      resultTable = resultData.search(wkldId, DataView.ViewName.RESULT_DATA);
      // Uses the same [min, max) rule as putInCountBucket, so for Integer and Double cells the
      // rows listed match the count behind the chosen bar.
      for(Object[] row : resultTable.getDataRows()){
        number = resultTable.getData(row, column);
        currNum = safeGetNumber(number);
        // in range?
        if(isContained(max, min, number)){
          // Rebuilds the row from its seek keys through buildWkldResultData, so it gets the same
          // casts as the full table.
          keys = resultTable.getSeekKeyArray(row);
          data = buildWkldResultData(keys);
          filteredTableData.add(data);
        }
      }

      // Sorted the same way as the full table, so the drill-down keeps the same order.
      Collections.sort(filteredTableData, getComparator(getSelectedMetric()));

      selectedFilterEntityLbl = (series == 0 ? getMainEntityTxt() : getCompareEntityTxt());
      // Reuses the bar's label, for example "5-6" or ">= 10".
      rangeLbl = (String)bucketGraphData.get(group)[0];

  }

  /**
   * Note the parameter order: max comes before min. The lower bound is inclusive and the upper
   * bound exclusive; null and non-numeric values are never contained.
   */
  private boolean isContained(double max, double min, Object number) {

      int intVal = 0;
      double doubVal = 0;

      if(number instanceof Integer){
          intVal = (Integer)number;
          if(intVal >= min
                  && intVal < max){
              return true;
          }

          return false;
      }
      else if(number instanceof Double){
          doubVal = (Double)number;
          if(doubVal >= min
                  && doubVal < max){
              return true;
          }

          return false;
      }
      // DOES NOT HANDLE NON DOUBLE AND INT DATA
      else{
          return false;
      }
  }

  /**
   * Null until applySinglePageFilter has run once.
   */
  public List<Object[]> getSinglePageGraphData(){
      return singlePageGraphData;
  }

  /**
   * Clears only the flags and the page selection; filteredTableData, singlePageGraphData and the
   * range labels keep their contents, but getTableData returns the full list again.
   */
  public void removeFilter(){
      isSinglePageFiltering = false;
      isRangeFiltering = false;

      selectedPage = null;
      selectedApp = null;
  }

  public boolean isIsRangeFiltering() {
      return isRangeFiltering;
  }

  public boolean isIsSinglePageFiltering() {
      return isSinglePageFiltering;
  }

  public String getSelectedPage() {
      return selectedPage;
  }

  public String getSelectedApp() {
      return selectedApp;
  }

  /**
   * Rebuilds in place on the caller's list and reallocates bucketCounts to its 11 entries.
   */
  private void constructFixedOneTenBuckets(List<IntRange> buckets) {
      if(buckets == null){
          throw new NullPointerException("buckets passed in cannot be null");
      }

      buckets.clear();

      //set ten one-wide buckets from 0 to 10, plus an open-ended last bucket
      buckets.add(new IntRange(0, 1));
      buckets.add(new IntRange(1, 2));
      buckets.add(new IntRange(2, 3));
      buckets.add(new IntRange(3, 4));
      buckets.add(new IntRange(4, 5));
      buckets.add(new IntRange(5, 6));
      buckets.add(new IntRange(6, 7));
      buckets.add(new IntRange(7, 8));
      buckets.add(new IntRange(8, 9));
      buckets.add(new IntRange(9, 10));
      // A value of exactly Integer.MAX_VALUE, or above it, falls outside every bucket because
      // upper bounds are exclusive.
      buckets.add(new IntRange(10, Integer.MAX_VALUE));

      bucketCounts = new int[buckets.size()];
  }

  /**
   * maxNumber is the column maximum from refreshBuckets, so it is never negative; zero, which an
   * empty table also gives, falls back to the fixed buckets.
   */
  private void constructLogarithmicBuckets(List<IntRange> buckets, int maxNumber) {

      if(buckets == null){
          throw new NullPointerException("buckets passed in cannot be null");
      }

      buckets.clear();

      if(maxNumber == 0){
          constructFixedOneTenBuckets(buckets);
          return;
      }

      // bucket width is the highest power of ten not above maxNumber;
      // if that gives too few buckets, split into widths of maxNumber / 9
      int digits = new BigDecimal(maxNumber).toPlainString().length();
      // Worked example: maxNumber 4567 has 4 digits, so bucketSize is 1000 and bucketCount is 4,
      // giving [0,1000) up to [3000,4000), plus [4000, MAX).
      int bucketDigit = digits - 1;

      int bucketSize = (int) Math.pow(10, bucketDigit);
      int bucketCount =  maxNumber / bucketSize;

      // maxNumber 150 gives size 100 and count 1, so it is split to size 150/9 = 16 and count
      // 150/16 = 9: [0,16) up to [128,144), plus [144, MAX). At 9 or below the width stays 1; for
      // example 2 gives [0,1), [1,2) and [2, MAX).
      if(bucketCount <= 2 && maxNumber > 9){
          bucketSize = maxNumber / 9;
          bucketCount =  maxNumber / bucketSize;
      }

      // bucketCount * bucketSize never exceeds maxNumber, so no bound overflows int and the
      // maximum itself always lands in the open last bucket.
      for(int i = 0; i < bucketCount; i++){
          buckets.add(new IntRange(i * bucketSize, (i + 1) * bucketSize));
      }

      buckets.add(new IntRange(bucketCount * bucketSize, Integer.MAX_VALUE));

      bucketCounts = new int[buckets.size()];
  }

  /**
   * Scans for the first range that holds the value; the ranges are contiguous, so at most one
   * matches. Values below 0, or from Integer.MAX_VALUE up, are not counted. The loop reads ranges
   * from the buckets field while bounding on the parameter, which calculateNewBuckets passes as
   * that same list.
   */
  private void putInCountBucket(Object num, List<IntRange> buckets,
          int[] counts) {

      double safeNum = safeGetNumber(num);

      IntRange range = null;
      for(int i = 0; i < buckets.size(); i++){
          range = this.buckets.get(i);
          if(safeNum >= range.getMinimumInteger()
                  && safeNum < range.getMaximumInteger()){
              counts[i]++;
              break;
          }
      }
  }

public String getSelectedFilterEntityLbl() {
    return selectedFilterEntityLbl;
}

public String getRangeLbl() {
    return rangeLbl;
}

/**
 * Seeks the row by its key array ({app, page} from applySinglePageFilter, getSeekKeyArray from
 * applyRangeFilter) and copies the same columns, with the same unboxing casts, as
 * prepareWorkloadTableData.
 */
private OneTrialAnal buildWkldResultData(String[] keys) {
    resultTable = resultData.search(wkldId, DataView.ViewName.RESULT_DATA);
    boolean isNull = false;
    Object[] row =  resultTable.seek(keys);

    OneTrialAnal res = new OneTrialAnal(
            (String)resultTable.getData(row, ReportConst.ResultDataColApplication),
            (String)resultTable.getData(row, ReportConst.ResultDataColPage),
            (Integer)resultTable.getData(row, ReportConst.ResultDataColTotalPageViews),
            (Double)resultTable.getData(row, ReportConst.ResultDataColAverage),
            (Double)resultTable.getData(row, ReportConst.ResultDataColMin),
            (Double)resultTable.getData(row, ReportConst.ResultDataColMax),
            (Double)resultTable.getData(row, ReportConst.ResultDataColTotalThinkTime),
            (Integer)resultTable.getData(row, ReportConst.ResultDataColTotalRequests),
            (Integer)resultTable.getData(row, ReportConst.WorkloadResultDataColAccessErr),
            (Integer)resultTable.getData(row, ReportConst.WorkloadResultDataColServerErr),
            (Integer)resultTable.getData(row, ReportConst.WorkloadResultDataColNetworkErr),
            (Integer)resultTable.getData(row, ReportConst.WorkloadResultDataColContentErr)
            );
    return res;
}

    /**
     * Orders rows in descending order of one metric, largest first. Equal values compare as 0, and
     * Collections.sort is stable, so tied rows keep their previous order.
     */
    private static class PGComparator implements Comparator<OneTrialAnal> {

        private Mode mode;

        private static enum Mode {
            PAGE_VIEW, AVG, MIN, MAX, TOTAL_THINK, TOTAL_REQUEST,
            ACCESS_ERR, SERVER_ERR, NETWORK_ERR, CONTENT_ERR
        }

        private PGComparator(Mode mode) {
          this.mode = mode;
        }

        @Override
        public int compare(OneTrialAnal o1, OneTrialAnal o2) {

            int result = 0;
            switch (mode) {
            case PAGE_VIEW:
                // Int metrics are widened to double for Double.compare; passing o2 before o1 is
                // what makes the order descending.
                result = Double.compare(o2.getT1PageView(), o1.getT1PageView());
                break;
            case AVG:
                result = Double.compare(o2.getT1Avg(), o1.getT1Avg());
                break;
            case MIN:
                result = Double.compare(o2.getT1Min(), o1.getT1Min());
                break;
            case MAX:
                result = Double.compare(o2.getT1Max(), o1.getT1Max());
                break;
            case TOTAL_THINK:
                result = Double.compare(o2.getT1TotalThink(), o1.getT1TotalThink());
                break;
            case TOTAL_REQUEST:
                result = Double.compare(o2.getT1TotalReq(), o1.getT1TotalReq());
                break;
            case ACCESS_ERR:
                result = Double.compare(o2.getT1AccessErr(), o1.getT1AccessErr());
                break;
            case SERVER_ERR:
                result = Double.compare(o2.getT1ServerErr(), o1.getT1ServerErr());
                break;
            case NETWORK_ERR:
                result = Double.compare(o2.getT1NetworkErr(), o1.getT1NetworkErr());
                break;
            case CONTENT_ERR:
                result = Double.compare(o2.getT1ContentErr(), o1.getT1ContentErr());
                break;
            default:
                // Should never reach here
                break;
            }
            return result;
        }
    }

    /**
     * Maps the selected metric key to a comparator mode. It returns null for any other key;
     * Collections.sort then falls back to natural ordering, which OneTrialAnal does not provide
     * because it is not Comparable.
     */
    private PGComparator getComparator(String selectedMetrics) {

        PGComparator res = null;

        if(ReportConst.ResultDataColTotalPageViews.equals(selectedMetric)){
            res = new PGComparator(PGComparator.Mode.PAGE_VIEW);
        }
        else if(ReportConst.ResultDataColAverage.equals(selectedMetric)){
            res = new PGComparator(PGComparator.Mode.AVG);
        }
        else if(ReportConst.ResultDataColMin.equals(selectedMetric)){
            res = new PGComparator(PGComparator.Mode.MIN);
        }
        else if(ReportConst.ResultDataColMax.equals(selectedMetric)){
            res = new PGComparator(PGComparator.Mode.MAX);
        }
        else if(ReportConst.ResultDataColTotalThinkTime.equals(selectedMetric)){
            res = new PGComparator(PGComparator.Mode.TOTAL_THINK);
        }
        else if(ReportConst.ResultDataColTotalRequests.equals(selectedMetric)){
            res = new PGComparator(PGComparator.Mode.TOTAL_REQUEST);
        }
        else if(ReportConst.WorkloadResultDataColAccessErr.equals(selectedMetric)){
            res = new PGComparator(PGComparator.Mode.ACCESS_ERR);
        }
        else if(ReportConst.WorkloadResultDataColServerErr.equals(selectedMetric)){
            res = new PGComparator(PGComparator.Mode.SERVER_ERR);
        }
        else if(ReportConst.WorkloadResultDataColNetworkErr.equals(selectedMetric)){
            res = new PGComparator(PGComparator.Mode.NETWORK_ERR);
        }
        else if(ReportConst.WorkloadResultDataColContentErr.equals(selectedMetric)){
            res = new PGComparator(PGComparator.Mode.CONTENT_ERR);
        }

        return res;
    }

    /**
     * Immutable row for one page: every field is set once in the constructor and then only read
     * through getters, which the table and PGComparator use.
     */
    public static class OneTrialAnal {

        private String app;
        private String page;
        private int t1PageView;
        private double t1Avg;
        private double t1Min;
        private double t1Max;
        private double t1TotalThink;
        private int t1TotalReq;

        private int t1AccessErr;
        private int t1ServerErr;
        private int t1NetworkErr;
        private int t1ContentErr;

        public OneTrialAnal(
            String app,
            String page,
            int t1PageView,
            double t1Avg,
            double t1Min,
            double t1Max,
            double t1TotalThink,
            int t1TotalReq,
            int t1AccessErr,
            int t1ServerErr,
            int t1NetworkErr,
            int t1ContentErr
            ) {
          super();
          this.app = app;
          this.page = page;
          this.t1PageView = t1PageView;
          this.t1Avg = t1Avg;
          this.t1Min = t1Min;
          this.t1Max = t1Max;
          this.t1TotalThink = t1TotalThink;
          this.t1TotalReq = t1TotalReq;
          this.t1AccessErr = t1AccessErr;
          this.t1ServerErr = t1ServerErr;
          this.t1NetworkErr = t1NetworkErr;
          this.t1ContentErr = t1ContentErr;
        }

        public String getApp() {
          return app;
        }

        public String getPage() {
          return page;
        }

        public int getT1PageView() {
          return t1PageView;
        }

        public double getT1Avg() {
          return t1Avg;
        }

        public double getT1Min() {
          return t1Min;
        }

        public double getT1Max() {
          return t1Max;
        }

        public double getT1TotalThink() {
          return t1TotalThink;
        }

        public int getT1TotalReq() {
          return t1TotalReq;
        }

        public int getT1AccessErr() {
          return t1AccessErr;
        }

        public int getT1ServerErr() {
          return t1ServerErr;
        }

        public int getT1NetworkErr() {
          return t1NetworkErr;
        }

        public int getT1ContentErr() {
          return t1ContentErr;
        }
      }

}
