/*
 * Loads the statistics between two AWR snapshots of one database instance, or the snapshots a
 * baseline names, and builds the rows of a table of totals and rates. It can also produce a
 * workload report for the same pair of snapshot IDs. The setters supply the snapshot IDs, and init
 * then resolves them to timestamps and builds m_timeInterval. doGetData then fills m_statsIDS, and
 * convertStatsToTable turns it into m_statsForTable. Failures are logged and recorded in m_errors
 * instead of being thrown, and getNoErrors and getShowADDMButton read that map. The report is
 * built lazily on the first getSwrfReport call and kept in m_report.
 */
package oracle.sysman.emo.adm.instance.swrf;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.inst.AdvisorTasksController;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;

/**
 *  Bean that retrieves details for selected snapshots/baseline
 */

public class SnapshotDetailsBean extends DBHistoricalObject
{
  /**
   * Holds one IntervalDataSeries per entry of statisticNames, in the same order, so position i
   * here must match statisticNamesForDisplay[i] and getDivideValue(i).
   */
  protected ArrayList                     m_statsIDS; //raw collected stats to calc results.
  /**
   * Each row is an Object[4] of display name, scaled diff, scaled rate and scaled rate against
   * m_transactions; the table data source is handed this same list.
   */
  protected ArrayList                     m_statsForTable; //results of actual calculations
  protected SnapshotDetailsUIDataSource             m_SnapshotDetailsUIDataSource;
  protected SnapshotDetailsDataSource               m_SnapshotDetailsDataSource;
  /**
   * The key is always the localized VALIDATION_ERROR text, so repeated failures overwrite a single
   * entry rather than adding more.
   */
  protected Hashtable                     m_errors;

  protected IntervalDataSeries            m_transactions;
  protected Timestamp                     m_startTimestamp;
  protected Timestamp                     m_endTimestamp;
  /**
   * -1 means not supplied; init reads a start ID of -1 as a request to use the snapshot just
   * before the end snapshot.
   */
  protected int                           m_startID;
  protected int                           m_endID;

  protected String              m_baselineID; // snapshot Set Instance ID for baselines
  protected String              m_baselineName; // baseline name for baselines
  /**
   * -1 makes the beta2 report use the instance's own DB id; initSwrfReport overwrites this field
   * before running its query.
   */
  protected long                         m_dbID; // DB Id parameter
  protected int                          m_instanceID; // Instance number parameter
  protected boolean             m_isBaseline; // flag to show baselines ui
  protected boolean             m_replayFlag; // flag to show whether in replay mode
  /**
   * Stays null until a report query has run, and getSwrfReport uses that null to decide whether to
   * build the report.
   */
  protected StringBuffer m_report; // SWRF report
  /**
   * init sets this for standby targets of version 23 or later, and getRenderViewADDMRun then hides
   * the ADDM view.
   */
  private   boolean             standbyDBVersionGTEQ23  = false;

  /**
   * The header is chosen by baseline mode, which becomes true as soon as setBaselineID has been
   * called.
   */
  public String getHeader()
  {
    ResourceBundle rb =
      ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

    if( getIsSnapshots() )
    {
      return rb.getString("SNAPSHOT_DETAILS");
    }
    else
    {
      return rb.getString("BASELINE_DETAILS");
    }
  }

  /**
   * The -1 and null values mark every parameter as not yet supplied; callers set them through the
   * setters before calling init.
   */
  public SnapshotDetailsBean()
  {
    m_statsIDS       = new ArrayList();
    m_statsForTable  = new ArrayList();
    m_errors         = new Hashtable();

    m_startTimestamp = null;
    m_endTimestamp = null;

    m_startID = -1;
    m_endID = -1;

    m_baselineID = null;
    m_baselineName = null;
    m_dbID = -1;
    m_instanceID = -1;
    m_isBaseline = false;
    m_replayFlag = false;

    m_report = null;
  }

  /**
   * super.init runs outside the try, so only its SQLException reaches the caller. Every later
   * failure, including unknown snapshot IDs, is logged and recorded in m_errors, which leaves the
   * table empty.
   */
  public void init(EMConnection conn) throws SQLException
  {
    super.init(conn);

    try
    {
      // Stays null unless the target is a standby of version 23 or later, in which case both
      // snapshot lookups below use the AWR-enabled standby DB id.
      Long      dbID        = null;

      /*
       * For standby DB version 23 and above, use the AWR enabled standby DB id
       */
      if(TargetUtils.isStandbyVersionGTDB23(this.getTargetName(), this.getTargetType(), conn))
      {
        boolean   isPDB       = false;
        /*
         * Determine whether the target is a PDB other than the CDB root
         */
        try
        {
          // If this check throws, isPDB stays false and the error is only logged, so the non-PDB
          // standby DB id is looked up.
          isPDB  = TargetUtils.isPDB(this.getTargetName(), this.getTargetType(), this.getCmeTargetName(), this.getCmeTargetType()) && 
                  TargetUtils.isNotCDBRoot(this.getCmeTargetName(), this.getCmeTargetType());
        }
        catch(Exception exception)
        {
          s_log.error("Exception calling TargetUtils.isPDB ", exception);
        }

        /*
         * Getting Logical standby Awr Enable DB ID for proper use in AWR API query
         */
        dbID  = TargetUtils.getAWREnabledStandbyDBId(conn,isPDB);
        
        /*
         * setting the flag indicating snapshot is from standby database whose version is Oracle DB 23
         */
       setStandbyDBVersionGTEQ23(true);
      }

      // These are read as parallel arrays: the timestamp for snapIDs[k] is taken from
      // timestamps[k].
      int[] snapIDs = m_oraInstance.getSnapshotIDs(dbID);
      Timestamp[] timestamps = m_oraInstance.getSnapshotTimestamps(dbID);

      // Is -1 when m_endID is not among the instance's snapshots.
      int endIndex = this.findIndexInArray(snapIDs, m_endID);

      int startIndex;
      
      // Example: with snapIDs {10, 11, 12} and end ID 12, endIndex is 2, startIndex is 1 and
      // m_startID becomes 11. If the end snapshot is at index 0, startIndex is -1 and the check
      // below fails.
      if(m_startID == -1) //only 1 snapshot passed in
      {
        //generate start id from the snapshot preceding the end snapshot
        startIndex = endIndex -1;
        // Recomputes endIndex. When the end ID is missing, index is -1 and m_startID keeps -1.
        int index = this.findIndexInArray(snapIDs, m_endID) ;
        if(index>0)
          index--;
        if(index >=0)
          m_startID = snapIDs[index];

      }
      else
      {
        startIndex =
          this.findIndexInArray(snapIDs, m_startID);
      }
      // An unknown start or end ID raises a bare Exception, which the catch below turns into the
      // generic snapshot details error.
      if ( startIndex < 0 || endIndex < 0)
      {
        throw new Exception();
      }
      m_startTimestamp = timestamps[startIndex];
      m_endTimestamp = timestamps[endIndex];

      // doGetData reads this interval, so it must be built before the data is collected.
      m_timeInterval = new TimeInterval(getLocale(),m_startTimestamp,m_endTimestamp);

      // doGetData collects nothing unless m_isInitialized and m_isIntervalValid are both true at
      // that point.
      this.validateTimeIntervalWithShutdowns();
      // There is no time map validation here.

      doGetData();
      convertStatsToTable();
    }
    catch(Exception e)
    {
      s_log.error(e,e);
      ResourceBundle rb =
        ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

      // The same key and message are used for every failure in init, so the cause appears only in
      // the log.
      m_errors.put(rb.getString("VALIDATION_ERROR"), rb.getString("SNAP_DETAILS_ERROR"));
    }
  }

  /**
   * The same as init(EMConnection) when validate is set; otherwise only
   * the base initialization is done, without validating the snapshot.
   *
   * @param conn db connection to the current instance
   * @param validate whether to validate the snapshot and load its data
   */
  public void init (EMConnection conn, boolean validate) throws SQLException
  {
    // With validate false, no snapshot data is loaded, so m_statsForTable stays empty and m_errors
    // gets no entry.
    if (validate)
      this.init (conn);
    else //avoid validation
    super.init (conn);
  }

  public Hashtable getErrors()
  {
    return m_errors;
  }

  /**
   * Used to display table only if no errors happened.
   *
   * @return boolean
   */
  public boolean getNoErrors()
  {
    // A null map counts as no errors.
    return (m_errors == null ||  m_errors.size() == 0);
  }

  /**
   * Clearing first and then adding in statisticNames order keeps index i of m_statsIDS aligned
   * with the name arrays. If the state is not valid, the lists keep their old contents and no
   * error is recorded.
   */
  public void doGetData() throws Exception
  {
    // collect the statistics and the transactions for the interval

    if (m_isInitialized && m_isIntervalValid) // valid state
    {
      try
      {
        m_statsIDS.clear();
        for (int i =0;i<statisticNames.length;i++)
        {
          m_statsIDS.add(m_oraInstance.getStatistic(statisticNames[i],
                                                    m_timeInterval.getInterval()));
        }
        // Used in convertStatsToTable as the per-transaction basis for the fourth column.
        m_transactions = m_oraInstance.getTransactions(m_timeInterval.getInterval());
      }
      catch(Exception e)
      {
        s_log.error(e,e);
        ResourceBundle rb = _getResourceBundle();
        m_errors.put(rb.getString("VALIDATION_ERROR"), rb.getString("SNAP_DETAILS_ERROR"));
      }
    }
  }

  /**
   * Any exception stops the loop, leaving the rows built so far in the table, and it is only
   * logged.
   */
  public void convertStatsToTable()
  {
    m_statsForTable.clear();

    int i = 0;
    try
    {
      for ( ;  i < m_statsIDS.size(); i++)
      {
        IntervalDataSeries    ids   = (IntervalDataSeries) m_statsIDS.get(i);
        Object[]              obj   = new Object[4];
        // Example: for i = 13 (redo size) the divisor is 1024, so a diff of 2048 is shown as 2.0
        // in the KB column.
        double                divide= getDivideValue(i);

        obj[0] = statisticNamesForDisplay[i];
        // The diff is the change over the interval. Here it is divided before _replaceNaNs is
        // applied, while the two rate columns apply _replaceNaNs before dividing.
        obj[1] = new Double(_replaceNaNs(ids.getDiff()   / divide));
        obj[2] = new Double(_replaceNaNs(ids.getRate())  / divide);
        obj[3] = new Double(_replaceNaNs(ids.getRate(m_transactions)) / divide);

        m_statsForTable.add(obj);
      }
    }
    catch(Exception e)
    {
      s_log.error(e,e);
    }
  }

  public ArrayList getStatsForTable()
  {
    return m_statsForTable;
  }

  /**
   * The first call wraps m_statsForTable in a new data source and shows it from its first row.
   * Later calls hand the current list to the existing data source again.
   */
  public SnapshotDetailsUIDataSource getSnapshotDetailsUIDataSource()
  {
    // initialize the SnapshotDetailsUIDataSource
    if(m_SnapshotDetailsUIDataSource == null)
    {
      m_SnapshotDetailsDataSource = new SnapshotDetailsDataSource(m_statsForTable);
      m_SnapshotDetailsDataSource.setLocale(getLocale());
      m_SnapshotDetailsUIDataSource = new SnapshotDetailsUIDataSource(m_SnapshotDetailsDataSource);
      m_SnapshotDetailsUIDataSource.setIndexOfFirstVisibleRow(0);
    }
    else
    {
      m_SnapshotDetailsDataSource.setObjects(m_statsForTable);
    }
    return m_SnapshotDetailsUIDataSource;
  }

  public void setBaselineID(String id)
  {
    // Any call, even one with null, switches the bean to baseline mode, and nothing in this class
    // switches it back.
    m_isBaseline = true;
    m_baselineID = id;
  }

  public boolean getIsBaseline()
  {
    return m_isBaseline;
  }

  public boolean getIsSnapshots()
  {
    return !getIsBaseline();
  }

  public boolean getShowADDMButton()
  {
    // The button is shown only when the ADDM view is allowed and no error was recorded.
    return getRenderViewADDMRun() && getNoErrors();
  }

  public boolean getRenderViewADDMRun()
  {
    // Hidden for baselines and for standby targets of version 23 or later.
    return (getIsSnapshots() && !isStandbyDBVersionGTEQ23());
  }

  public String getBaselineID()
  {
    return m_baselineID;
  }

  public void setBaselineName(String id)
  {
    m_baselineName = id;
  }

  public String getBaselineName()
  {
    return m_baselineName;
  }

  public void setStartID(int id)
  {
    m_startID = id;
  }

  public void setEndID(int id)
  {
    m_endID = id;
  }

  public void setDbID(long id)
  {
    m_dbID = id;
  }

  public void setInstanceID(int id)
  {
    m_instanceID = id;
  }

  public void setReplayFlag()
  {
    // One-way: the flag can be set but never cleared here.
    m_replayFlag = true;
  }

  public boolean getReplayFlag()
  {
    return m_replayFlag;
  }

  /**
   * Sets flag indicating DB version is standby version is GTEQ Oracle DB 23
   * @param standbyDBVersionGTEQ23 - standby version is at least Oracle DB 23
   */
  public void setStandbyDBVersionGTEQ23(boolean standbyDBVersionGTEQ23)
  {
    this.standbyDBVersionGTEQ23 = standbyDBVersionGTEQ23;
  }

  /**
   * Flag indicating DB version is standby version is GTEQ Oracle DB 23
   * @return boolean
   */
  public boolean isStandbyDBVersionGTEQ23()
  {
    return this.standbyDBVersionGTEQ23;
  }

  //helper methods
  public static int findIndexInArray(int[] arr, int val)
  {
    // A linear search that returns the index of the first match, or -1 when val is absent.
    for(int i = 0; i < arr.length ; i++)
    {
      if(val == arr[i])
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * Scales raw values for the table by statistic index. The indices that map to 100 are the
   * entries labelled in seconds in statisticNamesForDisplay, and 13 maps to 1024 for redo size in
   * KB. Example: a DB time diff of 4500 at i = 1 is shown as 45.0. The cases must change together
   * with both name arrays.
   */
  private double getDivideValue(int i)
  {
    double        divideValue   = 1.0;

    switch (i)
    {
      case 1: case 2: case 4: case 5: case 7: case 8: case 22: case 24: case 26:
        divideValue = 100.0;
      break;
      case 13:
        divideValue = 1024.0;
      break;
    }

    return divideValue;
  }

  /**
   * Position is meaningful: doGetData fetches in this order, and convertStatsToTable and
   * getDivideValue look entries up by index.
   */
  public static String statisticNames[] = new String[]
  {
    "user calls",                             //0
    "DB time",                                //1
    "DB cpu",                                 //2
    "parse count (total)",                    //3
    "parse time elapsed",                     //4
    "parse time cpu",                         //5
    "execute count",                          //6
    "sql execute elapsed time",               //7
    "sql execute cpu time",                   //8
    "opened cursors cumulative",              //9
    "session logical reads",                  //10
    "physical reads",                         //11
    "physical writes",                        //12
    "redo size",                              //13
    "user commits",                           //14
    "workarea executions - optimal",          //15
    "workarea executions - onepass",          //16
    "workarea executions - multipass",        //17
    "session cursor cache hits",              //18
    "user rollbacks",                         //19
    "db block changes",                       //20
    "global cache cr blocks received",        //21
    "global cache cr block receive time",     //22
    "global cache current blocks received",   //23
    "global cache current block receive time",//24
    "global cache gets",                      //25
    "global cache get time"                   //26
  };

  /**
   * Must keep the same length and order as statisticNames. Entries that getDivideValue scales
   * carry the resulting unit in their label, and the others reuse the raw name.
   */
  public static String statisticNamesForDisplay[] = new String[]
  {
    statisticNames[0],
    "DB time (seconds)",
    "DB cpu (seconds)",
    statisticNames[3],
    "parse time elapsed (seconds)",
    "parse time cpu (seconds)",
    statisticNames[6],
    "sql execute elapsed time (seconds)",
    "sql execute cpu time (seconds)",
    statisticNames[9],                             //9
    statisticNames[10],                             //10
    statisticNames[11],                             //11
    statisticNames[12],                             //12
    "redo size (KB)",                             //13
    statisticNames[14],                             //14
    statisticNames[15],                             //15
    statisticNames[16],                             //16
    statisticNames[17],                             //17
    statisticNames[18],                             //18
    statisticNames[19],                             //19
    statisticNames[20],                             //20
    statisticNames[21],                             //21
    "global cache cr block receive time (seconds)",                             //22
    statisticNames[23],                             //23
    "global cache current block receive time (seconds)",                             //24
    statisticNames[25],                             //25
    "global cache get time (seconds)"                             //26
  };


  public String getStartTime()
  {

    // Uses the medium date and time style of the bean's locale. The value comes from the timestamp
    // init resolved.
    DateFormat timestampFormat = DateFormat.getDateTimeInstance(
      DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
    return timestampFormat.format(m_startTimestamp);

  }

  public String getEndTime()
  {

    DateFormat timestampFormat = DateFormat.getDateTimeInstance(
      DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
    return timestampFormat.format(m_endTimestamp);

  }

  public String getStartIdString()
  {
    // An unset ID is shown as "-1".
    return new Integer(m_startID).toString();
  }

  public String getEndIdString()
  {
    return new Integer(m_endID).toString();
  }

  /**
   * On the first call the report is built; if m_report is still null afterwards, the error message
   * from initSwrfReport is returned instead.
   */
  public String getSwrfReport()
  {
    // The report is built lazily. If building it fails before m_report is assigned, m_report is
    // still null and the error message is returned instead.
    if (m_report == null)
    {
      String errMsg = initSwrfReport();
      if (m_report == null)
        return errMsg;
    }
    return m_report.toString();
  }

  public boolean isSwrfReportInitialized()
  {
    return (m_report != null);
  }

  /**
   * Builds the older plain-text report, wrapping the rows in pre tags. Unset DB and instance IDs
   * fall back to the instance's own values. It returns null on success or the SQLException message
   * on failure.
   */
  public String initSwrfReportBeta2()
  {
    String           errMsg  = null;
    PreparedStatement sqlStmt = null;
    ResultSet        resultSet = null;

    try
    {
      // Throwing here sends a missing connection down the same logging and error return as a
      // failed query.
      if(m_connection == null)
        throw new SQLException();

      sqlStmt = m_connection.prepareStatement(
        "select output from table(dbms_workload_repository.swrf_report(?, ?, ?, ?))");
      sqlStmt.setLong(1, (m_dbID == -1) ? m_oraInstance.getDbId():m_dbID);
      sqlStmt.setInt(2, (m_instanceID == -1) ? m_oraInstance.getInstanceNumber(): m_instanceID);
      sqlStmt.setInt(3, m_startID);
      sqlStmt.setInt(4, m_endID);

      resultSet = sqlStmt.executeQuery();

      // m_report is assigned only after the query has run, so a failure before this point leaves
      // it null and getSwrfReport returns the error.
      m_report = new StringBuffer("<pre>\n");
      String      s;
      while (resultSet.next()) {
        s = resultSet.getString(1);
        // A null row becomes a blank line, and a leading form feed is dropped from a row.
        if (s == null)
          s = " ";
        else  if (s.charAt(0) == '\f')
          s = s.substring(1);
        m_report.append(s).append("\n");
      }
      m_report.append("</pre>");
    }
    catch ( SQLException e )
    {
      s_log.error(e,e);
      errMsg = e.getMessage();
    }
    finally
    {
      JDBCUtil.close(sqlStmt, resultSet);
    }

    return errMsg;
  }

  /*
      Databases older than 10.1.0.2 use the beta2 report;
      otherwise the AWR html report is used.
  */
  public String initSwrfReport()
  {
    if(m_connection != null && !m_connection.isVersionEqualOrHigher("10.1.0.2"))
      return initSwrfReportBeta2();

    String           errMsg  = null;
    PreparedStatement sqlStmt = null;
    ResultSet        resultSet = null;
	boolean   isPDB       = false;

    try
    {
      if(m_connection == null)
        throw new SQLException();

      // The repository source decides the DB id in the non-standby case: the instance's DB id for
      // DBA_HIST, otherwise the container DB id from GlobalAwrReportBean.
      AwrReportConst.AWR source        = GlobalAwrReportBean.getAWRSource (m_connection);
    /*
     * For standby DB version 23 and above, use the AWR enabled standby DB id
     */
    if(TargetUtils.isStandbyVersionGTDB23(this.getTargetName(), this.getTargetType(), m_connection))
    {
   
      /*
       * Determine whether the target is a PDB other than the CDB root
       */
      try
      {
        // This is the same PDB check as in init. If it throws, isPDB stays false and the error is
        // only logged.
        isPDB  = TargetUtils.isPDB(this.getTargetName(), this.getTargetType(), this.getCmeTargetName(), this.getCmeTargetType()) && 
                TargetUtils.isNotCDBRoot(this.getCmeTargetName(), this.getCmeTargetType());
      }
      catch(Exception exception)
      {
        s_log.error("Exception calling TargetUtils.isPDB ", exception);
      }

      /*
       * Getting Logical standby Awr Enable DB ID for proper use in AWR API query
       */
      m_dbID  = TargetUtils.getAWREnabledStandbyDBId(m_connection,isPDB);
    }
    else
        m_dbID          = AwrReportConst.AWR.DBA_HIST.equals (source)?m_oraInstance.getDbId():GlobalAwrReportBean.getConDBID (m_connection);

      // By this point m_dbID has been overwritten on both branches, so a value passed to setDbID
      // is not used by this report.
      sqlStmt = m_connection.prepareStatement(
          "select output from table(dbms_workload_repository.awr_report_html(?, ?, ?, ?))");
      sqlStmt.setLong(1, m_dbID);
      // An instance ID of -1 falls back to the instance's own number.
      sqlStmt.setInt(2, (m_instanceID == -1) ? m_oraInstance.getInstanceNumber():m_instanceID);
      sqlStmt.setInt(3, m_startID);
      sqlStmt.setInt(4, m_endID);

      resultSet = sqlStmt.executeQuery();

      // HTML rows are appended as they arrive, with null rows as blanks and no pre wrapper.
      m_report = new StringBuffer();
      String      s;
      while (resultSet.next()) {
        s = resultSet.getString(1);
        if (s == null)
          s = " ";
        m_report.append(s).append("\n");
      }
    }
    catch ( SQLException e )
    {
      s_log.error(e,e);
      // The SQL error text is passed through AdvisorTasksController.enhanceMessage with the bean's
      // locale before it is returned.
      errMsg = AdvisorTasksController.enhanceMessage(e.getMessage(),"8.0",getLocale());
    }
    finally
    {
      JDBCUtil.close(sqlStmt, resultSet);
    }

    return errMsg;
  }
    /**
   *  Method to translate resource strings
   *
   *  @return resource bundle for locale specified
   */
  private ResourceBundle _getResourceBundle()
  {
    return ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
  }

  /**
   * This is the single logger that every catch block in this class writes to.
   */
  private static Log4jLogger s_log =
    Log4jLogger.getInstance("em.db.adm.inst.swrf");
}
