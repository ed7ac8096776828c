package oracle.sysman.e2e.view.ad4j.mar;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.thread.ThreadRow;
import oracle.sysman.e2e.pagemodel.ad4j.thread.TopThreadsBean;

/**
 * Builds the "Thread" section of the report: a link header, a table of contents of fifteen
 * sub-tables, then either the compare-mode rendering or one table per metric, each sorted
 * descending and cut off at the first zero value.
 */
public class MarGenerateReport {

  /**
   * One logger per class, shared by all instances; every exception raised while building the
   * thread section ends up here.
   */
  private final static Ad4jLogger logger = Ad4jLogger.getInstance(MarGenerateReport.class);

  /**
   * Object for handling Compare mode reports
   */
  MarCompareModeReports cmpModeRpt = new MarCompareModeReports();
  
  /**
   * Thread reports
   * @param regionParams
   * @param report
   */
  @SuppressWarnings("unchecked")
  public void threadReports(final RegionInputParams regionParams, HtmlReportGenerator report) {
  
    // Reassigned before each table, so each table reads the row list returned by its own
    // initParams call.
    List<ThreadRow> regionModelRowList = null;
    
    try{
      // Row 3 of REPORT_HEADERS holds the anchor id and title of the thread section; both are
      // reused by every addBackSection call below, so the section header and its back links stay
      // paired.
      String header = REPORT_HEADERS[3][0];
      String headerText = REPORT_HEADERS[3][1];
    
      // Report section
      report.addLinkHeader(headerText, header);

      report.addPara();
      report.addPara();
     
      // Each entry is {anchor id, title}. The index of an entry is the table it belongs to: entry
      // 0 feeds the first table, and entry 14 feeds the last. Reordering entries here changes
      // which title and anchor each table gets.
      String[][] THREAD_REPORT_HEADERS = {{"thread_1", " Threads Ordered By JVM Time"},
                                          {"thread_2", "Threads Ordered By DB Wait Time"},
                                          {"thread_3", "Threads Ordered By IO Wait Time"},
                                          {"thread_4", "Threads Ordered By Lock Wait Time"},
                                          {"thread_5", "Threads Ordered By Network Wait Time"},
                                          {"thread_6", "Threads Ordered By RMI Wait Time"},
                                          {"thread_7", "Threads Ordered By Runnable Wait Time"},
                                          {"thread_8", "Threads Ordered By JVM CPU (per minute)"},
                                          {"thread_9", "Threads Ordered By Allocation (MB per sec)"},
                                          {"thread_10", "Threads Ordered By Stuck Thread JVM Time (%)"},
                                          {"thread_11", "Threads Ordered By Hogger Thread JVM Time (%)"},
                                          {"thread_12", "Threads Ordered By Blocked Count"},
                                          {"thread_13", "Threads Ordered By Blocked Time"},
                                          {"thread_14", "Threads Ordered By Wait Count"},
                                          {"thread_15", "Threads Ordered By Wait Time"}};
      
      // Written before either branch, so the table of contents is always emitted, even when
      // compare mode renders the tables elsewhere.
      report.addListItems(THREAD_REPORT_HEADERS);
      
      report.addPara();
      report.addPara();
      addBackToTop(report);
      // One page model is reused for every table; only the sort parameters change between the
      // initParams calls.
      BaseRegionPageModel regionPageModel = new TopThreadsBean();
      
      // The first table sorts by "jvmTime". Compare mode receives this same object as its starting
      // sort.
      SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
      
      // compare modes are rendered by MarCompareModeReports
      if (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE || regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)
      {
        // Compare mode takes over all fifteen tables. None of the single-mode code below runs,
        // including the back links at the end.
        cmpModeRpt.threadCompareModeReports(regionParams, report, regionPageModel, sortParams, THREAD_REPORT_HEADERS);
      }//compare mode
      else{
          
        // One header array is shared by all tables. Only index 1 is overwritten before each table,
        // so every table has exactly two columns: thread name and one metric.
        String[] tableHeader = {"Thread Name", "JVM Time (sec)"};
        // Reused across tables and cleared after each one. The clear only comes after addTable has
        // been called with the list.
        List<String[][]> tRows = new ArrayList<String[][]>();

        report.addLinkSubHeader(THREAD_REPORT_HEADERS[0][1], THREAD_REPORT_HEADERS[0][0]);
 
        report.addPara();
        report.addPara();
      
        // The unchecked cast relies on initParams returning ThreadRow elements for a
        // TopThreadsBean model.
        regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
        
        // A nonzero summary level selects the time columns for the thread state tables 2 to 7;
        // zero selects the count columns. It is read once, after the first initParams call, and
        // then applies to all six of those tables.
        boolean isTimeSortParam = ((regionPageModel.getDataSource()).getSummaryLevel() != 0);
        for (final ThreadRow ob : regionModelRowList) {
          
          // Rows arrive sorted descending by this metric, so the first zero means every later row
          // is zero too. Stopping here drops zero-valued threads. If no row is nonzero, the table
          // is passed in with no rows.
          if(isZero(ob.getJvmTime()))
          {
            break;
          }
        
          // Each cell is {text, alignment}: the name is left-aligned and the number right-aligned.
          // Values become strings through concatenation, so the number keeps its default string
          // form.
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getThreadName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getJvmTime() + "";
              arr[j][1] = "right";
            }
         }
         tRows.add(arr);
       }
      
       // The subheader, the table caption and the table of contents entry all use the same title
       // from THREAD_REPORT_HEADERS.
       report.addTable(THREAD_REPORT_HEADERS[0][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      // Every table ends the same way: a link back to the thread section, then a link back to the
      // top.
      addBackSection(report, header, headerText);
      addBackToTop(report);
      // Clearing here keeps rows from the previous table out of the next one.
      tRows.clear();
      
      // Table-2
      tableHeader[1] = "DB Wait Time (sec)";
      
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[1][1], THREAD_REPORT_HEADERS[1][0]);   
      report.addPara();
      report.addPara();
      
      if(isTimeSortParam)
      {
        // Tables 2 to 7 use THREAD_STATE_COL_TIME or THREAD_STATE_COL_COUNT at indexes 0 to 5, in
        // step with tables 2 to 7 (DB, IO, Lock, Network, RMI, Runnable). These indexes must stay
        // aligned with the order of those arrays.
        sortParams = new SortParams(Base.THREAD_STATE_COL_TIME[0], SortParams.SORT_DIRECTIONS.DESC);
      }
      else{
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[0], SortParams.SORT_DIRECTIONS.DESC);
      }
      
      // The zero cutoff below reads getDbWaitTime even when the sort column came from the count
      // array, so the cutoff assumes that order matches descending DB wait time.
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      for (final ThreadRow ob : regionModelRowList) {
        
        if(isZero(ob.getDbWaitTime()))
        {
          break;
        }
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getDbWaitTime() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[1][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      // Table-3
      tableHeader[1] = " IO Wait Time (sec)";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[2][1], THREAD_REPORT_HEADERS[2][0]);      
      report.addPara();
      report.addPara();
      
      if(isTimeSortParam)
      {
        sortParams = new SortParams(Base.THREAD_STATE_COL_TIME[1], SortParams.SORT_DIRECTIONS.DESC);
      }
      else{
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[1], SortParams.SORT_DIRECTIONS.DESC);
      }
      
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      for (final ThreadRow ob : regionModelRowList) {
        
        if(isZero(ob.getIoWaitTime()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getIoWaitTime() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[2][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      // Table-4
      tableHeader[1] = " Lock Wait Time (sec)";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[3][1], THREAD_REPORT_HEADERS[3][0]);
      
      report.addPara();
      report.addPara();
      
      if(isTimeSortParam)
      {
        sortParams = new SortParams(Base.THREAD_STATE_COL_TIME[2], SortParams.SORT_DIRECTIONS.DESC);
      }
      else{
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[2], SortParams.SORT_DIRECTIONS.DESC);
      }
      
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      for (final ThreadRow ob : regionModelRowList) {
        
        
        if(isZero(ob.getLockTime()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getLockTime() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[3][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      // Table-5
      tableHeader[1] = " Network Wait Time (sec)";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[4][1], THREAD_REPORT_HEADERS[4][0]);     
      report.addPara();
      report.addPara();
      
      if(isTimeSortParam)
      {
        sortParams = new SortParams(Base.THREAD_STATE_COL_TIME[3], SortParams.SORT_DIRECTIONS.DESC);
      }
      else{
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[3], SortParams.SORT_DIRECTIONS.DESC);
      }
      
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      for (final ThreadRow ob : regionModelRowList) {
        
        if(isZero(ob.getNetworkWaitTime()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getNetworkWaitTime() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[4][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      // Table-6
      tableHeader[1] = " RMI Wait Time (sec)";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[5][1], THREAD_REPORT_HEADERS[5][0]);
     
      report.addPara();
      report.addPara();
      
      if(isTimeSortParam)
      {
        sortParams = new SortParams(Base.THREAD_STATE_COL_TIME[4], SortParams.SORT_DIRECTIONS.DESC);
      }
      else{
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[4], SortParams.SORT_DIRECTIONS.DESC);
      }
      
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      for (final ThreadRow ob : regionModelRowList) {
        
        
        if(isZero(ob.getRmiWaitTime()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getRmiWaitTime() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[5][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      // Table-7
      tableHeader[1] = " Runnable Wait Time (sec)";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[6][1], THREAD_REPORT_HEADERS[6][0]);
      
      report.addPara();
      report.addPara();
      
      if(isTimeSortParam)
      {
        sortParams = new SortParams(Base.THREAD_STATE_COL_TIME[5], SortParams.SORT_DIRECTIONS.DESC);
      }
      else{
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[5], SortParams.SORT_DIRECTIONS.DESC);
      }
      
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      for (final ThreadRow ob : regionModelRowList) {
        
        
        if(isZero(ob.getRunnableTime()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getRunnableTime() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[6][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      // Table-8
      tableHeader[1] = "JVM CPU (per minute)";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[7][1], THREAD_REPORT_HEADERS[7][0]);
     
      report.addPara();
      report.addPara();
      // Unlike the earlier tables, this one is re-sorted in memory by "cpuUsedRate" after loading,
      // so the cutoff on getCpuUsedRate relies on that order rather than the "cpu_consumed" sort.
      sortParams = new SortParams("cpu_consumed", SortParams.SORT_DIRECTIONS.DESC);
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      
      // Without this re-sort, a zero rate could appear before nonzero ones and the loop would stop
      // early, dropping them.
      sortDescending(regionModelRowList, "cpuUsedRate");
      
      for (final ThreadRow ob : regionModelRowList) {
        
        if(isZero(ob.getCpuUsedRate()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getCpuUsedRate() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[7][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      // Table-9
      tableHeader[1] = "Allocation (MB per sec)";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[8][1], THREAD_REPORT_HEADERS[8][0]);    
      report.addPara();
      report.addPara();
      // As with the CPU table, the rows are re-sorted by "memoryAllocationRate" so the zero cutoff
      // matches the displayed value.
      sortParams = new SortParams("memory_consumed", SortParams.SORT_DIRECTIONS.DESC);
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      sortDescending(regionModelRowList, "memoryAllocationRate");
      
      for (final ThreadRow ob : regionModelRowList) {
        
        if(isZero(ob.getMemoryAllocationRate()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getMemoryAllocationRate() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[8][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      // Table-10
      tableHeader[1] = "Stuck Thread JVM Time (%)";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[9][1], THREAD_REPORT_HEADERS[9][0]);
      report.addPara();
      report.addPara();
      // Sorted by "avg_stuck_count", but the cutoff and the displayed value use
      // getStuckJvmTimePerc. No re-sort follows.
      sortParams = new SortParams("avg_stuck_count", SortParams.SORT_DIRECTIONS.DESC);
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      for (final ThreadRow ob : regionModelRowList) {
        
        
        if(isZero(ob.getStuckJvmTimePerc()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getStuckJvmTimePerc() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[9][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      // Table-11
      tableHeader[1] = "Hogger Thread JVM Time (%)";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[10][1], THREAD_REPORT_HEADERS[10][0]);      
      report.addPara();
      report.addPara();
      // Sorted by "avg_hogger_count", but the cutoff and the displayed value use
      // getHoggerJvmTimePerc.
      sortParams = new SortParams("avg_hogger_count", SortParams.SORT_DIRECTIONS.DESC);
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      for (final ThreadRow ob : regionModelRowList) {
        
        
        if(isZero(ob.getHoggerJvmTimePerc()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getHoggerJvmTimePerc() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[10][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      // Table-12
      tableHeader[1] = "Blocked Count";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[11][1], THREAD_REPORT_HEADERS[11][0]);
      report.addPara();
      report.addPara();
      sortParams = new SortParams("avg_blocked_count", SortParams.SORT_DIRECTIONS.DESC);
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      for (final ThreadRow ob : regionModelRowList) {
        
        
        if(isZero(ob.getBlockedCount()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getBlockedCount() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[11][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      // Table-13
      tableHeader[1] = "Blocked Time (ms)";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[12][1], THREAD_REPORT_HEADERS[12][0]);
     
      report.addPara();
      report.addPara();
      sortParams = new SortParams("avg_blocked_time", SortParams.SORT_DIRECTIONS.DESC);
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      for (final ThreadRow ob : regionModelRowList) {
        
        
        if(isZero(ob.getBlockedTime()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getBlockedTime() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
     
      report.addTable(THREAD_REPORT_HEADERS[12][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      // Table-14
      tableHeader[1] = "Wait Count";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[13][1], THREAD_REPORT_HEADERS[13][0]);
      report.addPara();
      report.addPara();
      sortParams = new SortParams("avg_wait_count", SortParams.SORT_DIRECTIONS.DESC);
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      for (final ThreadRow ob : regionModelRowList) {
        
        
        if(isZero(ob.getWaitedCount()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getWaitedCount() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[13][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
      tRows.clear();
      
      
      // Table-15
      tableHeader[1] = "Wait Time (sec)";
      report.addLinkSubHeader(THREAD_REPORT_HEADERS[14][1], THREAD_REPORT_HEADERS[14][0]);
      report.addPara();
      report.addPara();
      sortParams = new SortParams("avg_wait_time", SortParams.SORT_DIRECTIONS.DESC);
      regionModelRowList = (List<ThreadRow>)initParams(regionPageModel, regionParams, sortParams);
      // Last table: tRows is not cleared afterwards because it is not used again.
      for (final ThreadRow ob : regionModelRowList) {
        
        
        if(isZero(ob.getWaitedTime()))
        {
          break;
        }
        
        String[][] arr = new String[tableHeader.length][2];
        for (int j = 0; j < tableHeader.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getThreadName();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = ob.getWaitedTime() + "";
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      
      report.addTable(THREAD_REPORT_HEADERS[14][1], tableHeader, tRows);
      
      //Adding back sections 
      report.addPara();
      report.addPara();
      addBackSection(report, header, headerText);
      addBackToTop(report);
    }// else
    
    }catch(Exception e){
      // Any exception in either branch is logged and swallowed. The report keeps whatever sections
      // were written before the failure, and the method returns normally.
      logger.error("Exception in generate threadReports ", e);
    }
  }
}
