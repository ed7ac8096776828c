/*
 * Builds chart series for fourteen CHART_DATA metrics, grouped first by application and then by
 * metric name. Each series row is a timestamp, a series label and the metric value. For each
 * metric, the compare trial's rows go in before the main trial's rows, but only when
 * compareTrialID is not -1. Each list is then converted for the graph in place. selectedApp starts
 * as the first application name and picks which inner map getSelectedAppData returns.
 */
package oracle.sysman.as.asreplay.ui.report;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.asreplay.pojo.report.Data;
import oracle.sysman.as.asreplay.pojo.report.DataView;
import oracle.sysman.as.asreplay.pojo.report.ReportConst;
import oracle.sysman.as.asreplay.pojo.report.ReportData;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.AsreplayUtil;
import oracle.sysman.emSDK.model.graph.GraphUtil;

public class PerformanceCharts
{
  private long mainTrialID = -1;
  private long compareTrialID  = -1;
  private ReportData resultData;
  private String[] metrics;
  private Map<String, Map<String, List<Object[]>>> allDataByApp;
  private String selectedApp = null;

  public PerformanceCharts(long mainTrialID, long compareTrialID, ReportData resultData)
  {
    this.mainTrialID = mainTrialID;
    this.compareTrialID = compareTrialID;
    this.resultData = resultData;
    // At least one application name is required, because get(0) throws on an empty list.
    this.selectedApp = resultData.getAppNames().get(0);
    prepareData();
  }

  public PerformanceCharts(long mainTrialID, ReportData resultData)
  {
    this.mainTrialID = mainTrialID;
    this.resultData = resultData;
    this.selectedApp = resultData.getAppNames().get(0);
    prepareData();
  }

  private void prepareData()
  {
    // for chart data
    Data mainData = resultData.search(mainTrialID, DataView.ViewName.CHART_DATA);
    Data secondData = null;
    if(compareTrialID != -1)
    {
      secondData = resultData.search(compareTrialID, DataView.ViewName.CHART_DATA);
    }

    // These strings are passed to getData as column names, and they also key the inner maps.
    this.metrics = new String[]{"Average", "Min", "Max", "ReqPlayed",
        "FinSess", "ActSess", "ThinkTime", "TotThinkTime", "TotReq",
        "DivServer", "DivAccess", "DivNetwork", "DivContent", "TotPageviews"};

    List<String> apps = resultData.getAppNames();
    allDataByApp = new HashMap<String, Map<String, List<Object[]>>>();
    // Pre-creating an inner map for every known application lets the loops below call get(app)
    // without creating maps.
    for(String app : apps)
    {
      allDataByApp.put(app, new HashMap<String, List<Object[]>>());
    }

    List<Object[]> dataRow;
    for(String met : metrics)
    {
      if(compareTrialID != -1)
      {
        // compared replay
        for (Object[] row : secondData.getDataRows())
        {
          Object num = secondData.getData(row, met);
          Timestamp ts = AsreplayUtil.getChartTimestamp(
              ((Integer)secondData.getData(row, ReportConst.ChartDataColTimestamp)).longValue());
          String app = (String)secondData.getData(row, ReportConst.ChartDataColApplication);
          // Compare rows for an application outside getAppNames are skipped.
          if(allDataByApp.get(app) == null) continue;
          dataRow = allDataByApp.get(app).get(met);
          // Each metric's list is created the first time a row for that application and metric
          // appears.
          if(dataRow == null)  {
            dataRow = new ArrayList<Object[]>();
            allDataByApp.get(app).put(met, dataRow);
          }
          // report mode 2 is the trial report
          if(2 == resultData.getReportMode())
          {
            dataRow.add(new Object[]{ts, AsAsreplayUiMsgUtil.getString("CAPTURE"), num});
          }
          else
          {
            dataRow.add(new Object[]{ts, AsAsreplayUiMsgUtil.getString("REP_COMPARED_REPLAY"), num});
          }
        }
      }

      // main replay
      for (Object[] row : mainData.getDataRows())
      {
        Object num = mainData.getData(row, met);
        Timestamp ts = AsreplayUtil.getChartTimestamp(
              ((Integer)mainData.getData(row, ReportConst.ChartDataColTimestamp)).longValue());
        String app = (String)mainData.getData(row, ReportConst.ChartDataColApplication);
        // Main rows carry no skip check, so their application must be in getAppNames; otherwise
        // get(app) returns null and the chained get throws NullPointerException.
        dataRow = allDataByApp.get(app).get(met);
        if(dataRow == null)
        {
          dataRow = new ArrayList<Object[]>();
          allDataByApp.get(app).put(met, dataRow);
        }
        // Mode 2 labels the main series "REPLAY", mode 0 uses the application name, and any other
        // mode uses the base-replay label.
        if(2 == resultData.getReportMode())
        {
          dataRow.add(new Object[]{ts, AsAsreplayUiMsgUtil.getString("REPLAY"), num});
        }
        // report mode 0 labels the series by application
        else if(0 == resultData.getReportMode())
        {
          dataRow.add(new Object[]{ts, app, num});
        }
        else
        {
          dataRow.add(new Object[]{ts, AsAsreplayUiMsgUtil.getString("REP_BASE_REPLAY"), num});
        }
      }
    }

    // convert the data from tabular to mixed frequency
    for(Map.Entry<String, Map<String, List<Object[]>>> app : allDataByApp.entrySet())
    {
      // Replacing values through Map.Entry.setValue does not change the map's structure, so
      // iterating while updating is allowed. The cast holds because every list was created as an
      // ArrayList. An application with no rows keeps an empty inner map.
      for(Map.Entry<String, List<Object[]>> met : allDataByApp.get(app.getKey()).entrySet())
      {
        met.setValue(GraphUtil.convertTabularToMixedFrequencyBySeries((ArrayList<Object[]>)met.getValue()));
      }
    }
  }

  public Map<String, Map<String, List<Object[]>>> getAllDataByApp()
  {
    return allDataByApp;
  }

  public Map<String, List<Object[]>> getSelectedAppData()
  {
    // Returns null when selectedApp is not one of the map's keys.
    return allDataByApp.get(selectedApp);
  }

  public void setSelectedApp(String selectedApp)
  {
    // The name is stored as given and only checked at lookup time in getSelectedAppData.
    this.selectedApp = selectedApp;
  }

  public String getSelectedApp()
  {
    return selectedApp;
  }

}
