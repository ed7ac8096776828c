/*
 * Builds a side-by-side summary of two trials, a main one and a compare one, from a ReportData
 * result. The constructor stores both trial IDs and the data, then prepareData reads the first row
 * of each trial's INFO and SYSTEM views once. It copies trial name, status, duration, workload
 * name, test name and sync flag, plus database, system and WLS name, type and time window, into
 * fields ending in 1 (main) and 2 (compare). The getters only read those fields, so resultData is
 * not consulted again after construction.
 */
package oracle.sysman.as.asreplay.ui.report;

import oracle.sysman.as.asreplay.pojo.report.Data;
import oracle.sysman.as.asreplay.pojo.report.DataView;
import oracle.sysman.as.asreplay.pojo.report.ReportConst;
import oracle.sysman.as.asreplay.pojo.report.ReportData;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;

public class ReplayInformation
{
  /**
   * Fields ending in 1 are filled from rows for mainTrialID, fields ending in 2 from rows for
   * compareTrialID.
   */
  private long mainTrialID;
  private long compareTrialID;
  private ReportData resultData;
  
  /**
   * Held as Object because getData returns untyped cells; status and duration are cast to Integer
   * only where they are used.
   */
  private Object name1 = null;
  private Object name2 = null;
  
  private Object status1 = null;
  private Object duration1 = null;
  private Object captureName1 = null;
  private Object testName1 = null;
  private Object isSynchronized1 = null;

  private Object status2 = null;
  private Object duration2 = null;
  private Object captureName2 = null;
  private Object testName2 = null;
  private Object isSynchronized2 = null;

  private String dbName1 = null;
  private String dbType1 = null;
  /**
   * Each start time is the view's start-time value times 1000, and each end is start plus the
   * trial's duration times 1000. For example, start 100 and duration 30 give 100000 and 130000.
   */
  private long startTimeDb1 = 0;
  private long endTimeDb1 = 0;
  private String systemName1 = null;
  private String systemType1 = null;
  private long startTimeSystem1 = 0;
  private long endTimeSystem1 = 0;
  private String wlsName1 = null;
  private String wlsType1 = null;
  private long startTimeWls1 = 0;
  private long endTimeWls1 = 0;
  
  private String dbName2 = null;
  private String dbType2 = null;
  private long startTimeDb2 = 0;
  private long endTimeDb2 = 0;
  private String systemName2 = null;
  private String systemType2 = null;
  private long startTimeSystem2 = 0;
  private long endTimeSystem2 = 0;
  private String wlsName2 = null;
  private String wlsType2 = null;
  private long startTimeWls2 = 0;
  private long endTimeWls2 = 0;
  
  /**
   * All reading happens here, so a bad report fails at construction. An empty view makes get(0)
   * throw IndexOutOfBoundsException, and a cell of the wrong type makes a cast throw
   * ClassCastException.
   */
  public ReplayInformation(long mainTrialID, long compareTrialID,
                           ReportData resultData)
  {
    this.mainTrialID = mainTrialID;
    this.compareTrialID = compareTrialID;
    this.resultData = resultData;
    // Must come after the three assignments above, because prepareData reads all of them.
    prepareData();
  }
  
  private void prepareData()
  {
    // Only the first row of each view is read; any further rows are ignored.
    Data         mainData       = resultData.search(mainTrialID, DataView.ViewName.INFO);
    Data         secondData     = resultData.search(compareTrialID, DataView.ViewName.INFO);
    Object[]     mainDataRow    = mainData.getDataRows().get(0);
    Object[]     secondDataRow  = secondData.getDataRows().get(0);
    
    name1            = mainData.getData(mainDataRow, ReportConst.InfoViewColTrialName);
    name2            = secondData.getData(secondDataRow, ReportConst.InfoViewColTrialName);
    
    status1          = mainData.getData(mainDataRow, ReportConst.InfoViewColStatus);
    status2          = secondData.getData(secondDataRow, ReportConst.InfoViewColStatus);
    
    // The main trial's duration always comes from its INFO row, whatever the report mode.
    duration1 = mainData.getData(mainDataRow, ReportConst.InfoViewColDuration);
    //in report mode 2, duration information will be got from capture duration
    if (resultData.getReportMode() == 2) {
      // In mode 2 only the compare trial's duration switches source, to the first row of its
      // PERFORMANCE_SUMMARY view; in every other mode it comes from the INFO row.
      Data perfData = resultData.search(compareTrialID, DataView.ViewName.PERFORMANCE_SUMMARY);
      Object[]     perfRow = perfData.getDataRows().get(0);
      duration2 = perfData.getData(perfRow, ReportConst.PerfSummaryColCaptureDuration);
    } else {
      duration2 = secondData.getData(secondDataRow, ReportConst.InfoViewColDuration);
    }
    
    captureName1 = mainData.getData(mainDataRow, ReportConst.InfoViewColWorkloadName);
    captureName2 = secondData.getData(secondDataRow, ReportConst.InfoViewColWorkloadName);
    
    testName1 = mainData.getData(mainDataRow, ReportConst.InfoViewColTestName);
    testName2 = secondData.getData(secondDataRow, ReportConst.InfoViewColTestName);
    
    isSynchronized1 = mainData.getData(mainDataRow, ReportConst.InfoViewColSyncronized);
    isSynchronized2 = secondData.getData(secondDataRow, ReportConst.InfoViewColSyncronized);
    
    Data mainSys = resultData.search(mainTrialID, DataView.ViewName.SYSTEM);
    Data secondSys = resultData.search(compareTrialID, DataView.ViewName.SYSTEM);
    
    Object[]     mainSysRow    = mainSys.getDataRows().get(0);
    Object[]     secondSysRow  = secondSys.getDataRows().get(0);
    
    //Db Information
    dbName1 = (String)mainSys.getData(mainSysRow, ReportConst.SystemColDBName);
    dbType1 = (String)mainSys.getData(mainSysRow, ReportConst.SystemColDBType);
    // The cast unboxes the cell, so the start-time column must hold a Long. Scaling by 1000 is the
    // same factor used for the duration, so start and end share one unit.
    startTimeDb1 = (long)mainSys.getData(mainSysRow, ReportConst.SystemColStartTimeDBTZ)*1000;
    // duration1 must be an Integer. The 1000L literal makes the product long, so a duration of
    // 3600 adds 3600000 without int overflow.
    endTimeDb1 = startTimeDb1 + ((Integer)duration1).intValue()*1000L;
    
    dbName2 = (String)secondSys.getData(secondSysRow, ReportConst.SystemColDBName);
    dbType2 = (String)secondSys.getData(secondSysRow, ReportConst.SystemColDBType);
    startTimeDb2 = (long)secondSys.getData(secondSysRow, ReportConst.SystemColStartTimeDBTZ)*1000;
    // duration2 may have come from the performance summary in mode 2, so the compare trial's end
    // times follow that choice. It too must be an Integer.
    endTimeDb2 = startTimeDb2 + ((Integer)duration2).intValue()*1000L;
    
    //System Information
    systemName1 = (String)mainSys.getData(mainSysRow, ReportConst.SystemColSystemName);
    systemType1 = (String)mainSys.getData(mainSysRow, ReportConst.SystemColSystemType);
    // The system window reuses duration1, so the DB, system and WLS windows of one trial have
    // equal length and differ only in start.
    startTimeSystem1 = (long)mainSys.getData(mainSysRow, ReportConst.SystemColStartTimeSystemTZ)*1000;
    endTimeSystem1 = startTimeSystem1 + ((Integer)duration1).intValue()*1000L;
    
    systemName2 = (String)secondSys.getData(secondSysRow, ReportConst.SystemColSystemName);
    systemType2 = (String)secondSys.getData(secondSysRow, ReportConst.SystemColSystemType);
    startTimeSystem2 = (long)secondSys.getData(secondSysRow, ReportConst.SystemColStartTimeSystemTZ)*1000;
    endTimeSystem2 = startTimeSystem2 + ((Integer)duration2).intValue()*1000L;
    
    wlsName1 = (String)mainSys.getData(mainSysRow, ReportConst.SystemColWLSName);
    wlsType1 = (String)mainSys.getData(mainSysRow, ReportConst.SystemColWLSType);
    // The WLS window is built the same way, from its own start column and the same duration1.
    startTimeWls1 = (long)mainSys.getData(mainSysRow, ReportConst.SystemColStartTimeWLSTZ)*1000;
    endTimeWls1 = startTimeWls1 + ((Integer)duration1).intValue()*1000L;
    
    wlsName2 = (String)secondSys.getData(secondSysRow, ReportConst.SystemColWLSName);
    wlsType2 = (String)secondSys.getData(secondSysRow, ReportConst.SystemColWLSType);
    startTimeWls2 = (long)secondSys.getData(secondSysRow, ReportConst.SystemColStartTimeWLSTZ)*1000;
    endTimeWls2 = startTimeWls2 + ((Integer)duration2).intValue()*1000L;
  }
  
  public Object getName1()
  {
    return name1;
  }
  
  /**
   * Unboxes the stored status. It throws ClassCastException if the cell is not an Integer, and
   * NullPointerException if it is null.
   */
  public int getStatus1()
  {
    int status = ((Integer)status1).intValue();
    return status;
  }
  
  /**
   * The numeric status is turned into display text by AsAsreplayUiMsgUtil.getTaskStatusLabel.
   */
  public String getStatus1Lbl()
  {
    int status = getStatus1();
    return AsAsreplayUiMsgUtil.getTaskStatusLabel(status);
  }
  
  public Object getDuration1()
  {
    return duration1;
  }
  
  public Object getCaptureName1()
  {
    return captureName1;
  }
  
  public Object getTestName1()
  {
    return testName1;
  }
  
  public Object getIsSynchronized1()
  {
    return isSynchronized1;
  }
  
  public Object getName2()
  {
    return name2;
  }
  
  /**
   * Same unboxing rules as getStatus1, applied to the compare trial's status.
   */
  public int getStatus2()
  {
    int status = ((Integer)status2).intValue();
    return status;
  }
  
  public String getStatus2Lbl()
  {
    int status = getStatus2();
    return AsAsreplayUiMsgUtil.getTaskStatusLabel(status);
  }
  
  public Object getDuration2()
  {
    return duration2;
  }
  
  public Object getCaptureName2()
  {
    return captureName2;
  }
  
  public Object getTestName2()
  {
    return testName2;
  }
  
  public Object getIsSynchronized2()
  {
    return isSynchronized2;
  }
  
  public String getDbName1()
  {
    return dbName1;
  }

  public String getDbType1()
  {
    return dbType1;
  }
  
  public long getStartTimeDb1()
  {
    return startTimeDb1;
  }
  
  /**
   * Decimal text of the scaled start, so 100000 becomes "100000".
   */
  public String getStartTimeDb1Str()
  {
    return Long.toString(startTimeDb1);
  }
  
  public long getEndTimeDb1()
  {
    return endTimeDb1;
  }
  
  public String getEndTimeDb1Str()
  {
    return Long.toString(endTimeDb1);
  }

  public String getDbName2()
  {
    return dbName2;
  }
  
  public String getDbType2()
  {
    return dbType2;
  }
  
  public long getStartTimeDb2()
  {
    return startTimeDb2;
  }
  
  public String getStartTimeDb2Str()
  {
    return Long.toString(startTimeDb2);
  }
  
  public long getEndTimeDb2()
  {
    return endTimeDb2;
  }
  
  public String getEndTimeDb2Str()
  {
    return Long.toString(endTimeDb2);
  }
  
  public String getSystemName1()
  {
    return systemName1;
  }
  
  public String getSystemType1()
  {
    return systemType1;
  }
  
  public String getSystemName2()
  {
    return systemName2;
  }
  
  public String getSystemType2()
  {
    return systemType2;
  }
  
  public String getWlsName1()
  {
    return wlsName1;
  }
  
  public String getWlsType1()
  {
    return wlsType1;
  }
  
  public String getWlsName2()
  {
    return wlsName2;
  }
  
  public String getWlsType2()
  {
    return wlsType2;
  }
  
  public long getStartTimeWls1()
  {
    return startTimeWls1;
  }
  
  public long getEndTimeWls1()
  {
    return endTimeWls1;
  }
  
  /**
   * For the compare trial, getEndTimeWls2 minus getStartTimeWls2 always equals duration2 times
   * 1000.
   */
  public long getStartTimeWls2()
  {
    return startTimeWls2;
  }
  
  public long getEndTimeWls2()
  {
    return endTimeWls2;
  }
}
