package oracle.sysman.as.asreplay.ui.report;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.as.asreplay.pojo.report.Data;
import oracle.sysman.as.asreplay.pojo.report.DataUtil;
import oracle.sysman.as.asreplay.pojo.report.DataView;
import oracle.sysman.as.asreplay.pojo.report.ReportConst;
import oracle.sysman.as.asreplay.pojo.report.ReportData;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.commons.lang.math.IntRange;

/**
 * Page analysis part of the capture and replay reports: bucket bar chart, single page graph and table data.
 */
public class PageAnalysis {

  private static Logger m_log = Logger.getLogger(PageAnalysis.class);

  private long mainTrialID = -1;

  // -1 when there is no trial to compare against (capture report)
  private long compareTrialID = -1;

  // original report data
  private ReportData resultData;

  // data merged according to seek key
  private Data mergedData;

  private Data d1;
  private Data d2;

  private String selectedMetric = ReportConst.ResultDataColAverage;

  private List<SelectItem> selectItems;

  private boolean isRangeFiltering = false;
  private boolean isSinglePageFiltering = false;

  private String selectedPage = null;
  private String selectedApp = null;
  private List<Object[]> singlePageGraphData = null;
  private String selectedFilterEntityLbl = null;
  private String rangeLbl = null;

  private List<Object[]> bucketGraphData = null;

  private List<IntRange> buckets = new ArrayList<IntRange>();

  private int[] bucketCount1;

  private int[] bucketCount2;

  private List<TwoTrialAnal> origTableData = new ArrayList<TwoTrialAnal>();

  private List<TwoTrialAnal> filteredTableData = new ArrayList<TwoTrialAnal>();

  
  private List<OneTrialAnal> captureTableData = new ArrayList<OneTrialAnal>();
  
  private List<OneTrialAnal> filteredCaptureTableData = new ArrayList<OneTrialAnal>();
  
  /**
   * Constructor - page analysis part of replay report.
   * 
   * @param mainTrialID
   *          traial run data id
   * @param compareTrialID
   *          compare trial run id
   * @param resultData
   *          report data of replay report
   */
  public PageAnalysis(long mainTrialID, long compareTrialID, ReportData resultData) {
    // Fields are set before prepareData, which reads all three.
    this.mainTrialID = mainTrialID;
    this.compareTrialID = compareTrialID;
    this.resultData = resultData;
    prepareData();
  }

  /**
   * Constructor - page analysis part of capture report
   * 
   * @param mainTrialID
   *          trial run data id
   * @param resultData
   */
  public PageAnalysis(long mainTrialID, ReportData resultData) {
    // compareTrialID stays -1, which every later check reads as capture mode.
    this.mainTrialID = mainTrialID;
    this.resultData = resultData;
    prepareData();
  }

  /**
   * prepare data for page analysis part in the report. It first calculates the bar chart buckets, then merges the
   * original data according to the seek key and builds the table data.
   */
  private void prepareData() {
    // --- init a few things ---
    refreshBuckets();

    // --- merge data based on seek key ---
    Data d1 = resultData.search(mainTrialID, DataView.ViewName.RESULT_DATA);
    // A compare trial id of -1 means capture report. Then only the main trial's rows are used, and
    // the one-trial table is built.
    if (compareTrialID != -1) {
      Data d2 = resultData.search(compareTrialID, DataView.ViewName.RESULT_DATA);
      mergedData = DataUtil.merge(d1, d2);

      // --- prepare table data here ---
      Data d21 = null;
      if (compareTrialID != -1) {
        d21 = resultData.search(compareTrialID, DataView.ViewName.RESULT_DATA);
      }
      String keys[] = null;
      Object sRow[] = null;
      boolean isNull = false;
      origTableData.clear();
      // One table row is built per main-trial row, keyed by its seek key. Pages present only in
      // the compare trial get no row.
      for (Object row[] : d1.getDataRows()) {
        keys = d1.getSeekKeyArray(row);
        sRow = d21.seek(keys);
        isNull = (sRow == null);
        origTableData.add(buildTwoTrialResultData(keys));
      }
      // Rows are ordered by the main trial's value of the selected metric, largest first.
      Collections.sort(origTableData, getComparator(getSelectedMetric()));
    } else {
       mergedData = d1;
       prepareWorkloadTableData();
    }
  }

  
  /**
   * prepare table data for workload report
   */
  private void prepareWorkloadTableData() {
    Data d1 = resultData.search(mainTrialID, DataView.ViewName.RESULT_DATA);
    for (Object row[] : d1.getDataRows()) {
      // One row per main-trial row, in data order. These rows are not sorted here.
      captureTableData.add(new OneTrialAnal((String)d1.getData(row, ReportConst.ResultDataColApplication),
                                            (String)d1.getData(row, ReportConst.ResultDataColPage),
                                            (Integer)d1.getData(row, ReportConst.ResultDataColTotalPageViews),
                                            (Double)d1.getData(row, ReportConst.ResultDataColAverage),
                                            (Double)d1.getData(row, ReportConst.ResultDataColMin),
                                            (Double)d1.getData(row, ReportConst.ResultDataColMax),
                                            (Double)d1.getData(row, ReportConst.ResultDataColTotalThinkTime),
                                            (Integer)d1.getData(row, ReportConst.ResultDataColTotalRequests),
                                            (Integer)d1.getData(row, ReportConst.WorkloadResultDataColAccessErr),
                                            (Integer)d1.getData(row, ReportConst.WorkloadResultDataColServerErr),
                                            (Integer)d1.getData(row, ReportConst.WorkloadResultDataColNetworkErr),
                                            (Integer)d1.getData(row, ReportConst.WorkloadResultDataColContentErr))
                                            );
    }
 }
  
  
  /**
   * Refresh buckets for metric change event or loading page event. This method first calculate the max number for each
   * metrics, and then constructs proper buckets accordingly. After the new buckets have been got, it recalcutes bars
   * number for each bucket.
   */
  public void refreshBuckets() {
    // --- calculate max count ---
    int maxPV = 0;
    double maxTotalThink = 0;
    int maxTotalReq = 0;
    // Maxima are taken from the main trial only. Their starting value of 0 means an empty result
    // gives a maximum of 0, which falls back to the fixed buckets.
    Data d1 = resultData.search(mainTrialID, DataView.ViewName.RESULT_DATA);
    for (Object row[] : d1.getDataRows()) {
      int num = (Integer)d1.getData(row, ReportConst.ResultDataColTotalPageViews);
      maxPV = (maxPV < num) ? num : maxPV;
      double totalThink = (Double)d1.getData(row, ReportConst.ResultDataColTotalThinkTime);
      maxTotalThink = (maxTotalThink < totalThink) ? totalThink : maxTotalThink;
      int totalReq = (Integer)d1.getData(row, ReportConst.ResultDataColTotalRequests);
      maxTotalReq = (maxTotalReq < totalReq) ? totalReq : maxTotalReq;
    }

    if (ReportConst.ResultDataColAverage.equals(selectedMetric) || ReportConst.ResultDataColMin.equals(selectedMetric)
        || ReportConst.ResultDataColMax.equals(selectedMetric)) {
      constructFixedOneTenBuckets(buckets);
    } else if (ReportConst.ResultDataColTotalPageViews.equals(selectedMetric)) {
      constructLogarithmicBuckets(buckets, maxPV);
    } else if (ReportConst.ResultDataColTotalThinkTime.equals(selectedMetric)) {
      // Think time is truncated to int before the bucket size is chosen. A maximum below 1
      // therefore becomes 0.
      constructLogarithmicBuckets(buckets, (int)maxTotalThink);
    } else if (ReportConst.ResultDataColTotalRequests.equals(selectedMetric)) {
      constructLogarithmicBuckets(buckets, maxTotalReq);
    } else {
      // An unknown metric still gets the fixed buckets, so the chart can be drawn.
      m_log.warning("A metric is slected with no explicit knowledge on how to contruct a bucket for it. The metric name is " + selectedMetric);
      constructFixedOneTenBuckets(buckets);
    }
    // This must run after the construct call above. That call replaces the buckets and the count
    // arrays this method fills.
    calculateNewBuckets();
    // From prepareData this runs before the table is filled, so the sort here sees an empty list.
    // A later metric change re-sorts the already built table.
    Collections.sort(origTableData, getComparator(getSelectedMetric()));
  }

  /**
   * Calcute values for each bucket
   */
  private void calculateNewBuckets() {
    // --- recalculate numbers for each bucket ---

    Data d1 = resultData.search(mainTrialID, DataView.ViewName.RESULT_DATA);
    Data d2 = null;
    if (compareTrialID != -1) {
      d2 = resultData.search(compareTrialID, DataView.ViewName.RESULT_DATA);
    }
    for (Object row[] : d1.getDataRows()) {
      Object num = d1.getData(row, getSelectedMetric());
      // Values that are neither Integer nor Double count as 0 and so land in the first bucket.
      putInCountBucket(num, buckets, bucketCount1);
    }
    if (compareTrialID != -1) {
      for (Object row[] : d2.getDataRows()) {
        Object num = d2.getData(row, getSelectedMetric());
        putInCountBucket(num, buckets, bucketCount2);
      }
    }
    if (bucketGraphData == null) {
      bucketGraphData = new ArrayList<Object[]>();
    }
    List<Object[]> result = bucketGraphData;
    result.clear();

    String seriesName = null;
    IntRange range = null;
    for (int i = 0; i < buckets.size(); i++) {
      range = buckets.get(i);
      // The first bucket is labelled by its upper bound and the last by its lower bound, since
      // they start at 0 and end at INT_MAX. Middle buckets are labelled "min-max".
      if (i == 0) {
        seriesName =
            "< " + String.valueOf(range.getMaximumInteger());
      } else if (i == buckets.size() - 1) {
        seriesName =
            ">= " + String.valueOf(range.getMinimumInteger());
      } else {
        seriesName =
            String.valueOf(range.getMinimumInteger()) + '-'
                + String.valueOf(range.getMaximumInteger());
      }

      if (compareTrialID != -1){
        // Two series rows per bucket are added only when a compare trial exists. applyRangeFilter
        // relies on that pairing when it picks the label at group * 2.
        result.add(new Object[] { seriesName, getMainEntityTxt(), bucketCount2[i] });
      }
      result.add(new Object[] { seriesName, getCompareEntityTxt(), bucketCount1[i] });
    }
  }

  /**
   * safely get a number from Object. If object is some types that cannot be dealt with, return 0 which will not
   * disturb calculations.
   * 
   * @param num
   * @return number in double
   */
  private double safeGetNumber(Object num) {
    // Null and any other type also give 0, because instanceof is false for them.
    double res = 0;
    if (num instanceof Double) {
      res = (Double)num;
    } else if (num instanceof Integer) {
      res = (Integer)num;
    } // anything else will not overwrite the initialization
    return res;
  }

  /**
   * Provide bar charts data
   * 
   * @return list of series
   */
  public List<Object[]> getBucketData() {
    return this.bucketGraphData;
  }

  /**
   * Provide the table data
   * 
   * @return list of table data.
   */
  public List<TwoTrialAnal> getTableData() {
    // The single page and range filters both show filteredTableData; the unfiltered table is shown
    // only when neither flag is set.
    if (isSinglePageFiltering) {
      return filteredTableData;
    } else {
      if (isRangeFiltering) {
        return filteredTableData;
      } else {
        return origTableData;
      }
    }
  }

  
  /***
   * Provide the workload table data
   * @return
   */
  public List<OneTrialAnal> getWorkloadTableData() {
    // Same selection as getTableData, for the one-trial lists used in the capture report.
    if (isSinglePageFiltering) {
      return filteredCaptureTableData;
    } else {
      if (isRangeFiltering) {
        return filteredCaptureTableData;
      } else {
        return captureTableData;
      }
    }
  }
  
  /**
   * Provide metric options, which refers to what metric is used to construct the buckets for the bar charts.
   * 
   * @return selected items
   */
  public List<SelectItem> getMetricSelectItem() {
    // The options are built once and then reused. Their order sets the order of the metric
    // choices.
    if (selectItems == null) {
      selectItems = new ArrayList<SelectItem>();

      selectItems.add(new SelectItem(ReportConst.ResultDataColTotalPageViews, AsAsreplayUiMsgUtil
          .getString("METRIC_PAGEVIEWS")));
      selectItems.add(new SelectItem(ReportConst.ResultDataColAverage, AsAsreplayUiMsgUtil
          .getString("METRIC_AVERAGE_RESPONSE_SEC")));
      selectItems.add(new SelectItem(ReportConst.ResultDataColMin, AsAsreplayUiMsgUtil
          .getString("METRIC_MIN_RESPONSE_SEC")));
      selectItems.add(new SelectItem(ReportConst.ResultDataColMax, AsAsreplayUiMsgUtil
          .getString("METRIC_MAX_RESPONSE_SEC")));
      selectItems.add(new SelectItem(ReportConst.ResultDataColTotalThinkTime, AsAsreplayUiMsgUtil
          .getString("METRIC_TOTAL_THINK_TIME_SEC")));
      selectItems.add(new SelectItem(ReportConst.ResultDataColTotalRequests, AsAsreplayUiMsgUtil
          .getString("METRIC_TOTAL_REQUESTS")));
    }
    return selectItems;
  }

  /**
   * Select the metric on UI.
   * 
   * @param selectedMetric
   */
  public void setSelectedMetric(String selectedMetric) {
    this.selectedMetric = selectedMetric;
  }

  /**
   * Get selected metric's name
   * 
   * @return
   */
  public String getSelectedMetric() {
    return this.selectedMetric;
  }

  /**
   * get uniquified metric label for the selected metric.
   * 
   * @return uniquified metric label
   */
  public String getSelectedMetricLabel() {
    // Returns null for a metric not in the selection list.
    String result = null;
    if (ReportConst.ResultDataColTotalPageViews.equals(selectedMetric)) {
      result = AsAsreplayUiMsgUtil.getString("METRIC_PAGEVIEWS");
    } else if (ReportConst.ResultDataColAverage.equals(selectedMetric)) {
      result = AsAsreplayUiMsgUtil.getString("METRIC_AVERAGE_RESPONSE_SEC");
    } else if (ReportConst.ResultDataColMin.equals(selectedMetric)) {
      result = AsAsreplayUiMsgUtil.getString("METRIC_MIN_RESPONSE_SEC");
    } else if (ReportConst.ResultDataColMax.equals(selectedMetric)) {
      result = AsAsreplayUiMsgUtil.getString("METRIC_MAX_RESPONSE_SEC");
    } else if (ReportConst.ResultDataColTotalThinkTime.equals(selectedMetric)) {
      result = AsAsreplayUiMsgUtil.getString("METRIC_TOTAL_THINK_TIME_SEC");
    } else if (ReportConst.ResultDataColTotalRequests.equals(selectedMetric)) {
      result = AsAsreplayUiMsgUtil.getString("METRIC_TOTAL_REQUESTS");
    }
    return result;
  }

  /**
   * Get uniquified label for Main Trial
   * 
   * @return uniquified label for Main Trial
   */
  private String getMainEntityTxt() {
    // The capture check comes first, so a capture report is labelled as capture even if the later
    // checks would also match.
    if (isCaptureReportMode()) {
      return AsAsreplayUiMsgUtil.getString("CAPTURE");
    } else if (isTrialReportMode()) {
      return AsAsreplayUiMsgUtil.getString("REPLAY");
    } else {
      return AsAsreplayUiMsgUtil.getString("REP_BASE_REPLAY");

    }
  }

  /**
   * Get uniquified label for Compare Trial
   * 
   * @return uniquified label for Compare Trial
   */
  private String getCompareEntityTxt() {
    if (isTrialReportMode()) {
      return AsAsreplayUiMsgUtil.getString("CAPTURE"); // NLS-OK
    }
    return AsAsreplayUiMsgUtil.getString("REP_COMPARED_REPLAY");
  }

  /**
   * Current report in trial report mode?
   * 
   * @return true if in trial report mode
   */
  private boolean isTrialReportMode() {
    // Mode 2 is the trial report and mode 0 the capture report. Any other value is treated as
    // comparing two replays.
    return 2 == resultData.getReportMode();
  }

  /**
   * Current report in capture report mode?
   * 
   * @return true if in capture report mode
   */
  private boolean isCaptureReportMode() {
    return 0 == resultData.getReportMode();
  }

  /**
   * apply a filter to display only one page of data on graph and table.
   * 
   * @param app
   *          application name
   * @param page
   *          page name
   */
  public void applySinglePageFilter(String app, String page) {
    isSinglePageFiltering = true;
    isRangeFiltering = false;
    selectedPage = page;
    selectedApp = app;

    // Single page and range filters share filteredTableData, and each one clears the flag of the
    // other.
    filteredTableData.clear();
    filteredTableData.add(buildTwoTrialResultData(new String[] { app, page }));

    if (singlePageGraphData == null)
      singlePageGraphData = new ArrayList<Object[]>();
    singlePageGraphData.clear();
    Data d1 = resultData.search(mainTrialID, DataView.ViewName.RESULT_DATA);
    Data d2 = resultData.search(compareTrialID, DataView.ViewName.RESULT_DATA);
    String seekKeys[] = new String[] { app, page };
    // A page missing from the compare trial shows "0" in the graph for that side. The main trial's
    // row is looked up once per metric.
    Object d2row[] = d2.seek(seekKeys);

    // Rows come in pairs per metric, compare-trial value then main-trial value, in the same metric
    // order as the selection list.
    singlePageGraphData.add(new Object[] {
        AsAsreplayUiMsgUtil.getString("METRIC_PAGEVIEWS"),
        getMainEntityTxt(),
        (d2row == null) ? "0" : d2.getData(d2row, ReportConst.ResultDataColTotalPageViews) });
    singlePageGraphData.add(new Object[] {
        AsAsreplayUiMsgUtil.getString("METRIC_PAGEVIEWS"),
        getCompareEntityTxt(),
        d1.getData(d1.seek(seekKeys), ReportConst.ResultDataColTotalPageViews) });
    singlePageGraphData
        .add(new Object[] {
            AsAsreplayUiMsgUtil.getString("METRIC_AVERAGE_RESPONSE"),
            getMainEntityTxt(),
            (d2row == null) ? "0" : d2.getData(d2row, ReportConst.ResultDataColAverage) });
    singlePageGraphData.add(new Object[] {
        AsAsreplayUiMsgUtil.getString("METRIC_AVERAGE_RESPONSE"),
        getCompareEntityTxt(),
        d1.getData(d1.seek(seekKeys), ReportConst.ResultDataColAverage) });
    singlePageGraphData.add(new Object[] {
        AsAsreplayUiMsgUtil.getString("METRIC_MIN_RESPONSE"),
        getMainEntityTxt(),
        (d2row == null) ? "0" : d2.getData(d2row, ReportConst.ResultDataColMin) });
    singlePageGraphData.add(new Object[] {
        AsAsreplayUiMsgUtil.getString("METRIC_MIN_RESPONSE"),
        getCompareEntityTxt(),
        d1.getData(d1.seek(seekKeys), ReportConst.ResultDataColMin) });
    singlePageGraphData.add(new Object[] {
        AsAsreplayUiMsgUtil.getString("METRIC_MAX_RESPONSE"),
        getMainEntityTxt(),
        (d2row == null) ? "0" : d2.getData(d2row, ReportConst.ResultDataColMax) });
    singlePageGraphData.add(new Object[] {
        AsAsreplayUiMsgUtil.getString("METRIC_MAX_RESPONSE"),
        getCompareEntityTxt(),
        d1.getData(d1.seek(seekKeys), ReportConst.ResultDataColMax) });
    singlePageGraphData.add(new Object[] {
        AsAsreplayUiMsgUtil.getString("METRIC_TOTAL_THINK_TIME"),
        getMainEntityTxt(),
        (d2row == null) ? "0" : d2.getData(d2row, ReportConst.ResultDataColTotalThinkTime) });
    singlePageGraphData.add(new Object[] {
        AsAsreplayUiMsgUtil.getString("METRIC_TOTAL_THINK_TIME"),
        getCompareEntityTxt(),
        d1.getData(d1.seek(seekKeys), ReportConst.ResultDataColTotalThinkTime) });
    singlePageGraphData
        .add(new Object[] {
            AsAsreplayUiMsgUtil.getString("METRIC_TOTAL_REQUESTS"),
            getMainEntityTxt(),
            (d2row == null) ? "0" : d2.getData(d2row, ReportConst.ResultDataColTotalRequests) });
    singlePageGraphData.add(new Object[] {
        AsAsreplayUiMsgUtil.getString("METRIC_TOTAL_REQUESTS"),
        getCompareEntityTxt(),
        d1.getData(d1.seek(seekKeys), ReportConst.ResultDataColTotalRequests) });
  }

  /**
   * 
   * apply a filter to display only the table rows whose selected metric falls into the clicked PA bar's bucket. Only
   * one of PA filters can be applied. Either range filter or Single page filter.
   * 
   * @param group
   *          the xAxisIndex of click event on chart.
   * @param series
   *          the selected chart legend on the chart.
   * 
   */
  public void applyRangeFilter(int group, int series) {
    isSinglePageFiltering = false;
    isRangeFiltering = true;
    // group indexes the current buckets, so it must come from a chart built with the same metric.
    double min = buckets.get(group).getMinimumDouble();
    double max = buckets.get(group).getMaximumDouble();

    // Merged data holds each metric twice, with suffixed column names. Series 1 reads the FIRST
    // column; any other series reads the SECOND.
    String column = getSelectedMetric() + DataUtil.SECOND;
    if (series == 1) {
      column = getSelectedMetric() + DataUtil.FIRST;
    }

    double currNum = 0;
    filteredTableData.clear();
    TwoTrialAnal data = null;
    String keys[] = null;
    Object number;
    for (Object row[] : mergedData.getDataRows()) {
      number = mergedData.getData(row, column);
      currNum = safeGetNumber(number);
      // The raw value, not currNum, is tested, so values that are neither Integer nor Double never
      // pass the filter.
      if (isContained(max, min, number)) {
        keys = mergedData.getSeekKeyArray(row);
        data = buildTwoTrialResultData(keys);
        filteredTableData.add(data);
      }
    }
    Collections.sort(filteredTableData, getComparator(getSelectedMetric()));
    selectedFilterEntityLbl = (series == 0) ? getMainEntityTxt() : getCompareEntityTxt();
    // The label at group * 2 is the bucket's series name, because each bucket adds two chart rows
    // when a compare trial exists.
    rangeLbl = (String)bucketGraphData.get(group * 2)[0];
  }

  /**
   * Tell the check the number is contained between [min, max), in which min is inclusive and max is not. Pay attention
   * that this method seems to be NON-general enough to be as a util method.
   * 
   * 
   * @param max
   * @param min
   * @param number
   * @return
   */
  private boolean isContained(double max, double min, Object number) {
    int intVal = 0;
    double doubVal = 0.0;
    // Only Integer and Double are accepted; anything else, null included, is not contained. The
    // range is [min, max).
    if (number instanceof java.lang.Integer) {
      intVal = (Integer)number;
      if (intVal >= min && intVal < max) {
        return true;
      }
    } else if (number instanceof java.lang.Double) {
      doubVal = (Double)number;
      if (doubVal >= min && doubVal < max) {
        return true;
      }
    } else {
      return false;
    }
    return false;
  }

  /**
   * Get single page graph data
   * 
   * @return single page graph data
   */
  public List<Object[]> getSinglePageGraphData() {
    return this.singlePageGraphData;
  }

  /**
   * Remove current filter.
   */
  public void removeFilter() {
    // Only the flags and the selected page are reset. The filtered list and the labels keep their
    // last contents until the next filter is applied.
    isSinglePageFiltering = false;
    isRangeFiltering = false;
    selectedPage = null;
    selectedApp = null;
  }

  public boolean isIsRangeFiltering() {
    return this.isRangeFiltering;
  }

  public boolean isIsSinglePageFiltering() {
    return this.isSinglePageFiltering;
  }

  public String getSelectedPage() {
    return this.selectedPage;
  }

  public String getSelectedApp() {
    return this.selectedApp;
  }

  /**
   * Construct one ten buckets. Bucket's range is [0, 1), [1, 2), ..., [9, 10), [10, INT_MAX).
   * 
   * @param buckets
   */
  private void constructFixedOneTenBuckets(List<IntRange> buckets) {
    // The list is cleared and refilled in place, so the caller's reference stays valid.
    if (buckets == null)
      throw new NullPointerException("buckets passed in cannot be null");
    buckets.clear();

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
    buckets.add(new IntRange(10, Integer.MAX_VALUE));

    // The count arrays are sized to match the buckets. putInCountBucket indexes them with the same
    // bucket index.
    bucketCount1 = new int[buckets.size()];
    bucketCount2 = new int[buckets.size()];

  }


  
  /**
   * Construct buckets sized by the leading power of ten of the max number. The bucket size is 10^(digit count of max
   * number - 1) and the bucket count is max number / size. If that gives two or fewer buckets for a max number above
   * 9, the size becomes max number / 9 instead. The buckets' range will be [0, size), [size, 2*size), ...,
   * [count * size, INT_MAX). <br/>
   * <br/>
   * If the maxNumber is 0, the fixed one-ten buckets are used.
   * 
   * @param buckets
   * @param maxNumber
   *          max number
   */
  private void constructLogarithmicBuckets(List<IntRange> buckets, int maxNumber) {
    if (buckets == null)
      throw new NullPointerException("buckets passed in cannot be null");
    buckets.clear();

    // A zero maximum would give a bucket size of 1 and a count of 0. The fixed buckets are used
    // instead.
    if (maxNumber == 0) {
      constructFixedOneTenBuckets(buckets);
      return;
    }
    // The digit count comes from the plain decimal text, so it is the number of digits of
    // maxNumber. For 4372 that gives 4 digits, a bucket size of 1000 and a count of 4, i.e.
    // [0,1000) up to [3000,4000), plus [4000, INT_MAX).
    int digits = new BigDecimal(maxNumber).toPlainString().length();
    int bucketDigit = digits - 1;
    int bucketSize = (int)Math.pow(10, bucketDigit);
    int bucketCount = maxNumber / bucketSize;
    // in case we have a weird case like 12, which will give us 2 buckets with the second with width of 2 and the first 10
    if (bucketCount <= 2 && maxNumber > 9) {
      bucketSize = maxNumber / 9;
      bucketCount = maxNumber / bucketSize;
    }

    for (int i = 0; i < bucketCount; i++) {
      buckets.add(new IntRange(i * bucketSize, (i + 1) * bucketSize));
    }
    // The last bucket is open-ended, so any value at or above count * size is still counted
    // somewhere.
    buckets.add(new IntRange(bucketCount * bucketSize, Integer.MAX_VALUE));

    // Fresh zeroed count arrays are made on every rebuild, so counts from an earlier metric never
    // carry over into the new buckets.
    bucketCount1 = new int[buckets.size()];
    bucketCount2 = new int[buckets.size()];

  }

  /**
   * put a number into a bucket. Number is normally the value of the metric selected by user; Buckets is the one passed
   * in; countBucket can be bucketCount1/2 since this bucket is only for counting the number of result data fall into
   * certain bucket.
   * 
   * @param num
   *          number to be seek
   * @param buckets
   *          buckets where we seek for the number
   * @param countBucket
   *          bucket to record the result
   */
  private void putInCountBucket(Object num, List<IntRange> buckets, int[] countBucket) {
    double safeNum = safeGetNumber(num);
    IntRange range = null;
    for (int i = 0; i < buckets.size(); i++) {
      range = this.buckets.get(i);
      // Bounds are compared as integers with max exclusive. A value equal to a bucket's upper
      // bound goes into the next bucket. A negative value matches no bucket and is not counted.
      if (safeNum >= range.getMinimumInteger() && safeNum < range.getMaximumInteger()) {
        countBucket[i]++;
        break;
      }
    }
  }

  /**
   * Get selected filter entity label for range filter by clicking on PA chart.
   * 
   * @return selected filter entity label.
   */
  public String getSelectedFilterEntityLbl() {
    return selectedFilterEntityLbl;
  }

  /**
   * Get range label for range filter by clicking on PA chart.
   * 
   * @return filtering range label.
   */
  public String getRangeLbl() {
    return rangeLbl;
  }

  /**
   * Build a TwoTrialAnal row from the data of both trials for the given seek key.
   * 
   * @param keys
   *          the seek key, e.g. application and page.
   * @return TwoTrialAnal row data.
   */
  private TwoTrialAnal buildTwoTrialResultData(String[] keys) {
    Data d1 = resultData.search(mainTrialID, DataView.ViewName.RESULT_DATA);
    Data d2 = resultData.search(compareTrialID, DataView.ViewName.RESULT_DATA);
    boolean isNull = false;
    // The main trial's row supplies the first eight values. When the compare trial has no row for
    // the key, its six values are 0.
    Object row[] = d1.seek(keys);
    Object sRow[] = d2.seek(keys);
    isNull = (sRow == null);
    TwoTrialAnal res =
        new TwoTrialAnal((String)d1.getData(row, ReportConst.ResultDataColApplication),
                         (String)d1.getData(row, ReportConst.ResultDataColPage), (Integer)d1
                             .getData(row, ReportConst.ResultDataColTotalPageViews),
                         (Double)d1.getData(row, ReportConst.ResultDataColAverage),
                         (Double)d1.getData(row, ReportConst.ResultDataColMin),
                         (Double)d1.getData(row, ReportConst.ResultDataColMax),
                         (Double)d1.getData(row, ReportConst.ResultDataColTotalThinkTime),
                         (Integer)d1.getData(row, ReportConst.ResultDataColTotalRequests),
                         isNull ? 0 : (Integer)d2.getData(sRow,
                                                          ReportConst.ResultDataColTotalPageViews),
                         isNull ? 0 : (Double)d2.getData(sRow, ReportConst.ResultDataColAverage),
                         isNull ? 0 : (Double)d2.getData(sRow, ReportConst.ResultDataColMin),
                         isNull ? 0 : (Double)d2.getData(sRow, ReportConst.ResultDataColMax),
                         isNull ? 0 : (Double)d2.getData(sRow,
                                                         ReportConst.ResultDataColTotalThinkTime),
                         isNull ? 0 : (Integer)d2.getData(sRow,
                                                          ReportConst.ResultDataColTotalRequests));
    return res;
  }

  /**
   * data struct for table rows.
   */
  public static class TwoTrialAnal {
    private String app;

    private String page;

    private int t1PageView;

    private double t1Avg;

    private double t1Min;

    private double t1Max;
    
    private double t1TotalThink;

    private int t1TotalReq;

    private int t2PageView;

    private double t2Avg;

    private double t2Min;

    private double t2Max;
    
    private double t2TotalThink;

    private int t2TotalReq;

    /**
     * Constructor
     */
    public TwoTrialAnal(String app, String page, int t1PageView, double t1Avg, double t1Min, double t1Max, double t1TotalThink, int t1TotalReq,
                         int t2PageView, double t2Avg, double t2Min, double t2Max, double t2TotalThink, int t2TotalReq){
      this.app = app;
      this.page = page;
      this.t1PageView = t1PageView;
      this.t1Avg = t1Avg;
      this.t1Min = t1Min;
      this.t1Max = t1Max;
      this.t1TotalThink = t1TotalThink;
      this.t1TotalReq = t1TotalReq;
      this.t2PageView = t2PageView;
      this.t2Avg = t2Avg;
      this.t2Min = t2Min;
      this.t2Max = t2Max;
      this.t2TotalThink = t2TotalThink;
      this.t2TotalReq = t2TotalReq;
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

    public int getT2PageView() {
      return t2PageView;
    }

    public double getT2Avg() {
      return t2Avg;
    }

    public double getT2Min() {
      return t2Min;
    }

    public double getT2Max() {
      return t2Max;
    }

    public double getT2TotalThink() {
      return t2TotalThink;
    }

    public int getT1TotalReq() {
      return t1TotalReq;
    }

    public int getT2TotalReq() {
      return t2TotalReq;
    }

  }

  
  /**
   * Comparator for PA table row sorting.
   */
  private static class PGComparator implements Comparator<TwoTrialAnal> {
    private Mode mode;

    private enum Mode {
      PAGE_VIEW, AVG, MIN, MAX, TOTAL_THINK, TOTAL_REQUEST;
    }

    private PGComparator(Mode mode) {
      this.mode = mode;
    }

    /**
     * Arguments are passed as o2 then o1, so the order is descending. Only main-trial (t1) values
     * are compared; ints are widened to double.
     */
    public int compare(TwoTrialAnal o1, TwoTrialAnal o2) {
      int result = 0;
      switch (mode) {
      case PAGE_VIEW:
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

      }
      return result;
    }

  }

  /**
   * data struct for capture PA report table
   */
  private static class OneTrialAnal {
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
    
    /**
     * Constructor
     */
    public OneTrialAnal(String app,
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
                        ){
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
  
  
  
  /**
   * tell which comparator should be used based on selected metrics
   * 
   * @param selectedMetrics
   *          uniquified metrics
   * @return comparator
   */
  private PGComparator getComparator(String selectedMetrics) {
    PGComparator res = null;
    // The check reads the selectedMetric field, not the parameter. Any metric not listed here
    // gives null, and Collections.sort with a null comparator falls back to natural ordering.
    // TwoTrialAnal is not Comparable, so that fails once there are two or more rows.
    if (ReportConst.ResultDataColTotalPageViews.equals(selectedMetric)) {
      res = new PGComparator(PGComparator.Mode.PAGE_VIEW);
    } else if (ReportConst.ResultDataColAverage.equals(selectedMetric)) {
      res = new PGComparator(PGComparator.Mode.AVG);
    } else if (ReportConst.ResultDataColMin.equals(selectedMetric)) {
      res = new PGComparator(PGComparator.Mode.MIN);
    } else if (ReportConst.ResultDataColMax.equals(selectedMetric)) {
      res = new PGComparator(PGComparator.Mode.MAX);
    } else if (ReportConst.ResultDataColTotalThinkTime.equals(selectedMetric)) {
      res = new PGComparator(PGComparator.Mode.TOTAL_THINK);
    } else if (ReportConst.ResultDataColTotalRequests.equals(selectedMetric)) {
      res = new PGComparator(PGComparator.Mode.TOTAL_REQUEST);
    }

    return res;
  }

}
