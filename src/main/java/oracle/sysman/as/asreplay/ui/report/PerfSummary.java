/*
 * Gathers two trials' figures for a performance summary. Each trial's average request time over
 * time goes into one chart dataset, with each row labelled by trial. Totals come from the first
 * PERFORMANCE_SUMMARY row of each trial. Fields ending in 1 hold the main trial's values and those
 * ending in 2 the compare trial's. All the work runs once in the constructor; the getters return
 * stored values. Series labels depend on the report mode: mode 2 uses capture and replay, any
 * other mode uses compared and base replay.
 */
package oracle.sysman.as.asreplay.ui.report;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.asreplay.pojo.report.Data;
import oracle.sysman.as.asreplay.pojo.report.DataView;
import oracle.sysman.as.asreplay.pojo.report.ReportConst;
import oracle.sysman.as.asreplay.pojo.report.ReportData;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.AsreplayUtil;
import oracle.sysman.emSDK.model.graph.GraphUtil;

public class PerfSummary
{
  private long mainTrialID;
  private long compareTrialID;
  private ReportData resultData;
  /**
   * Holds rows of timestamp, series label and average time until prepareData replaces it with the
   * converted graph data.
   */
  private List<Object[]> avgPageLoad;
  private double  totalTime1;
  private double  totalTime2;
  private double  totalThink1;
  private double  totalThink2;
  private int     req1;
  private int     req2;
  private int pageView1;
  private int pageView2;
  private double  reqRate1;
  private double  reqRate2;

  /**
   * Both trial ids must name trials with data, because no single-trial form exists here.
   */
  public PerfSummary(long mainTrialID, long compareTrialID, ReportData resultData)
  {
    this.mainTrialID = mainTrialID;
    this.compareTrialID = compareTrialID;
    this.resultData = resultData;
    prepareData();
  }

  private void prepareData()
  {
    // for stat data
    Data mainStatsData = resultData.search(mainTrialID, DataView.ViewName.STATS_DATA);
    Data secondStatsData = resultData.search(compareTrialID, DataView.ViewName.STATS_DATA);
    avgPageLoad = new ArrayList<Object[]>();

    // compared replay
    for (Object[] row : secondStatsData.getDataRows())
    {
      Double num = (Double)secondStatsData.getData(row, ReportConst.StatsColAvgReqTime);
      Timestamp ts = AsreplayUtil.getChartTimestamp(
            ((Integer)secondStatsData.getData(row, ReportConst.StatsColTimestamp)).longValue());
      avgPageLoad.add(new Object[]{ts, getCaptureTxt(), num});
    }

    // main replay
    for (Object[] row : mainStatsData.getDataRows())
    {
      Double num = (Double)mainStatsData.getData(row, ReportConst.StatsColAvgReqTime);
      Timestamp ts = AsreplayUtil.getChartTimestamp(
            ((Integer)mainStatsData.getData(row, ReportConst.StatsColTimestamp)).longValue());
      avgPageLoad.add(new Object[]{ts, getReplayTxt(), num});
    }

    // for performance summary
    Data mainPerfD = resultData.search(mainTrialID, DataView.ViewName.PERFORMANCE_SUMMARY);
    Data secondPerfD = resultData.search(compareTrialID, DataView.ViewName.PERFORMANCE_SUMMARY);

    // Reads only the first row of each summary; an empty row list makes get(0) throw
    // IndexOutOfBoundsException.
    Object[] mainPerfR = mainPerfD.getDataRows().get(0);
    Object[] secondPerfR = secondPerfD.getDataRows().get(0);

    // total time
    totalTime1 = (Double) mainPerfD.getData(mainPerfR, ReportConst.PerfSummaryColTotalTime);
    totalTime2 = (Double)secondPerfD.getData(secondPerfR, ReportConst.PerfSummaryColTotalTime);

    // think time
    totalThink1 = (Double)mainPerfD.getData(mainPerfR, ReportConst.PerfSummaryColThinkTime);
    totalThink2 = (Double)secondPerfD.getData(secondPerfR, ReportConst.PerfSummaryColThinkTime);

    // pageviews
    pageView1 = (Integer)mainPerfD.getData(mainPerfR, ReportConst.PerfSummaryColTotalPageviews);
    pageView2 = (Integer)secondPerfD.getData(secondPerfR, ReportConst.PerfSummaryColTotalPageviews);

    // requests
    req1 = (Integer)mainPerfD.getData(mainPerfR, ReportConst.PerfSummaryColTotalRequests);
    req2 = (Integer)secondPerfD.getData(secondPerfR, ReportConst.PerfSummaryColTotalRequests);

    // request rate
    reqRate1 = (Double)mainPerfD.getData(mainPerfR, ReportConst.PerfSummaryColRequestRate);
    reqRate2 = (Double)secondPerfD.getData(secondPerfR, ReportConst.PerfSummaryColRequestRate);

    // Runs after both series are added so the conversion sees every row; the cast holds because
    // the list was created as an ArrayList.
    avgPageLoad = GraphUtil.convertTabularToMixedFrequencyBySeries((ArrayList<Object[]>)avgPageLoad);
  }

  public List<Object[]> getAvgPageLoadGraphData()
  {
    return avgPageLoad;
  }

  public double getTotalTime1()
  {
    return totalTime1;
  }

  public double getTotalTime2()
  {
    return totalTime2;
  }

  public double getTotalThink1()
  {
    return totalThink1;
  }

  public double getTotalThink2()
  {
    return totalThink2;
  }

  public int getReq1()
  {
    return req1;
  }

  public int getReq2()
  {
    return req2;
  }

  public int getPageView1()
  {
    return pageView1;
  }

  public int getPageView2()
  {
    return pageView2;
  }

  public double getReqRate1()
  {
    return reqRate1;
  }

  public double getReqRate2()
  {
    return reqRate2;
  }

  /**
   * Gives the label for the main trial's series.
   */
  private String getReplayTxt()
  {
    if(isTrialReportMode())
      return AsAsreplayUiMsgUtil.getString("REPLAY");
    else
      return AsAsreplayUiMsgUtil.getString("REP_BASE_REPLAY");
  }

  /**
   * Gives the label for the compare trial's series.
   */
  private String getCaptureTxt()
  {
    if(isTrialReportMode())
      return AsAsreplayUiMsgUtil.getString("CAPTURE");
    else
      return AsAsreplayUiMsgUtil.getString("REP_COMPARED_REPLAY");
  }

  private boolean isTrialReportMode()
  {
    // report mode 2 is the trial report
    return (2 == resultData.getReportMode());
  }
}
