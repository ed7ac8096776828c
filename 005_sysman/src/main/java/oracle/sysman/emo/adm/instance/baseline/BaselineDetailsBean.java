package oracle.sysman.emo.adm.instance.baseline;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.cabo.share.util.FastMessageFormat;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.inst.AdvisorTasksController;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.model.OraInstance;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;

/**
 * Bean for Basic Details Page of baseline
 */
public class BaselineDetailsBean extends DBMonitoringObject implements BaselineConst
{

  /**
   * Creates a new <code>BaselineDetailsBean</code> object. Specifies the main bean.
   * @param parentBean The main bean
   */
  public BaselineDetailsBean(BaselineBean parentBean)
  {
    m_parentBean = parentBean;
    m_oraInstance = parentBean.getInstance();
    // The parent's name must parse as an integer baseline id. Otherwise this throws
    // NumberFormatException.
    Integer id = new Integer(parentBean.getName());
    m_baselineID = id.intValue();
    setStandbyDBVersionGTEQ23(TargetUtils.isStandbyVersionGTDB23(parentBean.getEMConnection()));
  }

  /**
   * Gets the parent bean.
   * @return
   */
  public BaselineBean getParentBean()
  {
    return m_parentBean;
  }

  /**
   * This method initializes an instance of BaselineBean from the repository
   * @param conn the repository connection -- cannot be <code>null</code>.  NOTE: it is up to
   * the caller to close the connection passed in
   * @throws Exception
   */
  @Override
  public void init(EMConnection conn) throws Exception
  {
    // ////
    // Assign connection
    // ////
    m_connection = conn;
    // ////
    // Set the DB id for the connection
    // ////
    _setConnID();
    // ////
    // Initialize details and stats
    // ////
    _initDetails();
    // _initStats needs the snapshot times and m_isInitialized that _initDetails sets, so these two
    // calls must stay in this order.
    _initStats();
  }

  /**
   * Initializes the data in the details.
   * @exception SQLException
   */
  private void _initDetails() throws SQLException
  {
    ((BaselineInitializer)m_parentBean.getInitializer()).initialize(this,m_connection);
    m_isInitialized = true;
  }

  /**
   * SQL errors are swallowed, which leaves dbID unchanged. With no connection it is not set at
   * all.
   */
  private void _setConnID() throws SQLException
  {
    long dbID = -1;
    boolean isPDB = false;
    try
    {
      if (m_connection != null)
      {
        // For a standby database the DB id is the one of the AWR-enabled standby.
        String targetName = (getCmeTargetName() != null) ? getCmeTargetName() : getTargetName();
        String targetType = (getCmeTargetType() != null) ? getCmeTargetType() : getTargetType();

        if(TargetUtils.isStandbyVersionGTDB23(targetName, targetType,
            m_connection))
        {
            try {
                // A failure in the PDB check is logged and treated as not a PDB, so the standby DB
                // id is still looked up.
                isPDB = TargetUtils.isPDB(getTargetName(),getTargetType(),getCmeTargetName(), getCmeTargetType()) && TargetUtils.isNotCDBRoot(getCmeTargetName(), getCmeTargetType());
            }catch(Exception e)
            {
                s_log.error("Exception calling TargetUtils.isPDB ",e);
            }
            dbID = TargetUtils.getAWREnabledStandbyDBId(m_connection,isPDB);
        }
        else
        {
          dbID = m_connection.getDBID();
        }
        this.setDbID(dbID);
      }

    } catch (SQLException e)
    {
    }

  }

  /**
   * returns the adaptive threshold status
   * @return
   */
  public String getATEnableSB() {
    return m_adaptiveThresholdsEnable ? this.getString("BSLN_YES") : this.getString("BSLN_NO");

  }

  public void setATEnable(boolean enable)
  {
    m_adaptiveThresholdsEnable = enable;
  }
  
  /**
   * Turns the timestamp into a pretty string
   * @param time
   * @return String
   */
  protected String timeToString(Timestamp time)
  {
    DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT,
        m_parentBean.getLocale());
    return formatter.format(time);
  }

  /**
   * returns a string for the start time
   * @return String just a prettier string for the time
   * @see #getStartSnapTime()
   */
  public String getStartSnapTimeSB()
  {
    return timeToString(m_startSnapTime);
  }

  /**
   * returns a string for the end time
   * @return String just a prettier string for the time
   * @see #getEndSnapTime()
   */
  public String getEndSnapTimeSB()
  {
    return timeToString(m_endSnapTime);
  }

  /**
   * returns a string for the creation time
   * @return String just a prettier string for the time
   */
  public String getCreationTimeSB()
  {
    return timeToString(m_creationTime);
  }

  // ///////////////////////
  // m_baselineID
  // ///////////////////////

  /**
   * returns the baseline ID
   * @return int
   */
  public int getBaselineID()
  {
    return m_baselineID;
  }

  /**
   * sets the baseline ID
   * @param baselineID
   */
  public void setBaselineID(int baselineID)
  {
    m_baselineID = baselineID;
  }

  // ///////////////////////
  // m_baselineTypeID
  // ///////////////////////

  /**
   * returns a string for the baseline type
   * @return String
   */
  public String getBaselineType()
  {
    return m_baselineType;
  }

  /**
   * Set a string for the baseline type
   * @param baselineType
   */
  public void setBaselineType(String baselineType)
  {
    m_baselineType = baselineType;
  }

  /**
   * returns the baseline type ID: 0 for a static baseline, 1 for a moving window and 2 for a
   * generated baseline.
   * @return int
   */
  public int getBaselineTypeID()
  {
    return m_baselineTypeID;
  }

  /**
   * returns the baseline type ID as a String: 0 for a static baseline, 1 for a moving window and
   * 2 for a generated baseline.
   * @return String
   */
  public String getBaselineTypeIDStr()
  {
    return "" + m_baselineTypeID;
  }

  /**
   * Given a String of the baseline type coming in, sets the baseline type ID: 0 for a static
   * baseline, 1 for a moving window and 2 for a generated baseline.
   * @param type
   */
  public void setBaselineTypeID(String type)
  {
    // Matching ignores case. Any unknown type maps to 0, a static baseline. A null type throws.
    String typeU = type.toUpperCase();
    if ("GENERATED".equals(typeU))
      m_baselineTypeID = 2;
    else if ("MOVING_WINDOW".equals(typeU))
      m_baselineTypeID = 1;
    else
      m_baselineTypeID = 0;
  }

  // ///////////////////////
  // m_startSnapID
  // ///////////////////////

  /**
   * returns the first snapshot ID contained in the baseline
   * @return int
   */
  public int getStartSnapID()
  {
    return m_startSnapID;
  }

  /**
   * Sets the first snapshot ID contained in the baseline
   * @param startSnapID
   */
  public void setStartSnapID(int startSnapID)
  {
    m_startSnapID = startSnapID;
  }

  // ///////////////////////
  // m_endSnapID
  // ///////////////////////

  /**
   * returns the last snapshot ID contained in the baseline
   * @return int
   */
  public int getEndSnapID()
  {
    return m_endSnapID;
  }

  /**
   * Sets the last snapshot ID contained in the baseline
   * @param endSnapID
   */
  public void setEndSnapID(int endSnapID)
  {
    m_endSnapID = endSnapID;
  }

  // ///////////////////////
  // m_startSnapTime
  // ///////////////////////

  /**
   * returns the start Time snapshot was taken of the first snapshot taken for the baseline
   * @return Timestamp
   */
  public Timestamp getStartSnapTime()
  {
    return m_startSnapTime;
  }

  /**
   * sets the start Time snapshot was taken of the first snapshot taken for the baseline
   * @param startSnapTime
   */
  public void setStartSnapTime(Timestamp startSnapTime)
  {
    m_startSnapTime = startSnapTime;
  }

  // ///////////////////////
  // m_endSnapTime
  // ///////////////////////

  /**
   * returns the end Time snapshot was taken of the last snapshot taken for the baseline
   * @return Timestamp
   */
  public Timestamp getEndSnapTime()
  {
    return m_endSnapTime;
  }

  /**
   * sets the end Time snapshot was taken of the last snapshot taken for the baseline
   * @param endSnapTime
   */
  public void setEndSnapTime(Timestamp endSnapTime)
  {
    m_endSnapTime = endSnapTime;
  }

  // ///////////////////////
  // m_shutDown
  // ///////////////////////

  /**
   * returns the shutdown
   * @return String
   */
  public String getShutDown()
  {
    return m_shutDown;
  }

  /**
   * sets the shutdown
   * @param shutDown
   */
  public void setShutDown(String shutDown)
  {
    m_shutDown = shutDown;
  }

  // ///////////////////////
  // m_hasError
  // ///////////////////////

  /**
   * returns the number of errors
   * @return int
   */
  public int getErrorCount()
  {
    return m_errorCount;
  }

  /**
   * returns boolean whether or not there are errors
   * @return boolean
   */
  public boolean getHasError()
  {
    return m_errorCount > 0 ? true : false;
  }

  /**
   * sets the number of errors
   * @param errorCount
   */
  public void setErrorCount(int errorCount)
  {
    m_errorCount = errorCount;
  }

  // ///////////////////////
  // m_errorDetails
  // ///////////////////////

  /**
   * returns details on the errors
   * @return ArrayList
   */
  public ArrayList getErrorDetails()
  {
    return m_errorDetails;
  }

  /**
   * returns the Max Error Details Count of the baseline
   * @return int
   */
  public int getMaxErrorDetailsCount()
  {
    return m_errorDetails.size();
  }

  public void setStartErrorDetails(int start) {
    m_errorDetailsStart = start;
  }

  public int getStartErrorDetails() {
    return m_errorDetailsStart;
  }

  private int m_errorDetailsStart = 1;
  
  /**
   * returns a GenDataObjectList of error details
   * @return GenDataObjectList
   */
  public GenDataObjectList getErrorDetailsTable()
  {
    GenDataObjectList errorList = new GenDataObjectList(true, 5);
    // Start is 1-based, so the default of 1 begins at index 0. Rows from start through the end of
    // the list are all added.
    int start = this.getStartErrorDetails()-1;
    int max = this.getMaxErrorDetailsCount();
    for (int i = start; i < max; i++) {
      Object obj= m_errorDetails.get(i);
      errorList.addItem(new DictionaryData((Hashtable)obj));
    }

    return errorList;
  }

  /**
   * sets the error details
   * @param errors
   */
  public void setErrorDetails(ArrayList errors)
  {
    m_errorDetails = errors;
  }

  // ///////////////////////
  // m_pctTotalTime
  // ///////////////////////

  /**
   * returns the percent of total time
   * @return int
   */
  public int getPctTotalTime()
  {
    return m_pctTotalTime;
  }

  /**
   * sets the percent of total time
   * @param pctTotalTime
   */
  public void setPctTotalTime(int pctTotalTime)
  {
    m_pctTotalTime = pctTotalTime;
  }

  // ///////////////////////
  // m_creationTime
  // ///////////////////////

  /**
   * sets the creation time of the baseline as a timestamp
   * @param creationTime
   */
  public void setCreationTime(Timestamp creationTime)
  {
    m_creationTime = creationTime;
  }

  // ///////////////////////
  // m_expiration
  // ///////////////////////

  /**
   * returns the expiration
   * @return int
   */
  public int getExpiration()
  {
    return m_expiration;
  }

  /**
   * sets the expiration
   * @param expiration
   */
  public void setExpiration(int expiration)
  {
    m_expiration = expiration;
  }

  // ///////////////////////
  // m_template
  // ///////////////////////

  /**
   * returns the template
   * @return String
   */
  public String getTemplate()
  {
    return m_template;
  }

  /**
   * sets the template
   * @param template
   */
  public void setTemplate(String template)
  {
    m_template = template;
  }

  // /////////////////////////
  // m_baselineName
  // /////////////////////////
  /**
   * returns the name of the baseline
   * @return String the name of the baseline
   */
  public String getBaselineName()
  {
    return m_parentBean.getBaselineName();
  }

  /**
   * sets the name of the baseline
   * @param baselineName
   */
  public void setBaselineName(String baselineName)
  {
    m_parentBean.setBaselineName(baselineName);
  }

  // /////////////////////////
  // m_MWSize
  // /////////////////////////
  /**
   * returns the size of the moving window
   * @return int
   */
  public int getMWSize()
  {
    return m_parentBean.getMWSize();
  }

  /**
   * sets the size of the moving window
   * @param MWSize
   */
  public void setMWSize(int MWSize)
  {
    m_parentBean.setMWSize(MWSize);
  }

  /**
   * Sets the DB Id.
   * @param dbID
   */
  public void setDbID(long dbID)
  {
    this.dbID = dbID;
  }

  /**
   * Returns the DB Id.
   * 
   * @return The DBID.
   */
  public long getDbID()
  {
    return dbID;
  }

  /**
   * Returns the header/title of the page.
   * @return String - The page title.
   */
  @Override
  public String getHeader()
  {
    // Format the header.
    String header = getString("BSLN_VIEW_HEADER");
    FastMessageFormat format = new FastMessageFormat(header);
    Object[] input = new Object[]
    { getBaselineName() };
    return format.format(input);
  }

  /**
   * Returns the report header.
   * 
   * @return The header.
   */
  public String getReportHeader()
  {
    String header = getString("BSLN_REPORT_HEADER");
    FastMessageFormat format = new FastMessageFormat(header);
    Object[] input = new Object[]
    { getBaselineName() };
    return format.format(input);
  }

  /**
   * Returns a localized string.
   * @param MsgID - String name.
   * @return String - The localized string.
   */
  public String getString(String MsgID)
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_parentBean.getLocale());
    return rb.getString(MsgID);
  }

  /**
   * Determines whether or not to render the edit button.
   * @return boolean - Whether or not to render the edit button.
   */
  public boolean getRenderEdit(){
    return !this.isStandbyDBVersionGTEQ23();
  }
  
  public void setInstance(OraInstance oraInstance)
  {
    m_oraInstance = oraInstance;
  }

  public boolean isInitialized()
  {
    return m_isInitialized;
  }

  private boolean isValid()
  {
    return true;
  }

  private void _initStats() throws Exception
  {
    // When details are not initialized, the stats list keeps its previous contents, and those are
    // still converted below.
    if (isInitialized() && isValid())
    {
      // Both snapshot times must be set here, because they bound the interval used for every
      // statistic.
      TimeInterval m_timeInterval = new TimeInterval(m_parentBean.getLocale(), m_startSnapTime, m_endSnapTime);

      m_statsIDS.clear();

      for(int i = 0; i < statisticNames.length; i++)
      {
        // m_statsIDS is filled in statisticNames order. The index drives both the display label
        // and the divisor in _convertStatsToTable.
        m_statsIDS.add(m_oraInstance.getStatistic(statisticNames[i], m_timeInterval.getInterval()));
      }

      // transactions are needed for the per-transaction rates
      m_transactions = m_oraInstance.getTransactions(m_timeInterval.getInterval());

    }

    _convertStatsToTable();

  }

  private void _convertStatsToTable() throws Exception
  {
    m_statsForTable.clear();
    for(int i = 0; i < m_statsIDS.size(); i++)
    {
      IntervalDataSeries ids = (IntervalDataSeries) m_statsIDS.get(i);

      Object[] obj = new Object[4];
        
      // divide values of the following statistics by 100
      double divideValue = getDivideValue(i);
        
      obj[0] = statisticNamesForDisplay[i];
      // On the diff the NaN check runs after dividing, while the rates are checked before
      // dividing. NaN becomes 0 either way.
      obj[1] = new Double(_replaceNaNs(ids.getDiff() / divideValue));
      obj[2] = new Double(_replaceNaNs(ids.getRate()) / divideValue);
      obj[3] = new Double(_replaceNaNs(ids.getRate(m_transactions)) / divideValue);

      m_statsForTable.add(obj);
    }

  }

  private double _replaceNaNs(double data)
  {
    if(Double.isNaN(data))
    {
      data = 0;
    }
    return data;
  }

  public ArrayList getStatsForTable()
  {
    return m_statsForTable;
  }

  public BaselineDetailsUIDataSource getBaselineDetailsUIDataSource()
  {
    // The data source is built once. Later calls only swap in the current rows, which keeps the
    // paging state.
    if(m_baselineDetailsUIDataSource == null)
    {
       m_baselineDetailsDataSource = new BaselineDetailsDataSource(m_statsForTable);
       m_baselineDetailsDataSource.setLocale(m_parentBean.getLocale());
       m_baselineDetailsUIDataSource = new BaselineDetailsUIDataSource(
          m_baselineDetailsDataSource);
      m_baselineDetailsUIDataSource.setIndexOfFirstVisibleRow(0);
    }
    else
    {
       m_baselineDetailsDataSource.setObjects(m_statsForTable);
    }
    return m_baselineDetailsUIDataSource;
  }

  /**
   * Divides by 100 to show the time statistics in seconds, e.g. 250 becomes 2.5. Redo size (index
   * 13) is divided by 1024 to give KB, e.g. 2048 becomes 2. The indices must match statisticNames.
   */
  private double getDivideValue(int i)
  {
    // statistics to divide by 100
    if ( i == 1 || i == 2 || i == 4 || i == 5 || i == 7 ||
        i == 8  || i == 22 || i == 24 || i == 26 )
    {  
        return 100;
    }
    else if ( i == 13 )  // To show the "redo size" statistics in KB, we divide by 1024
    {
        return 1024;
    }
    else
        return 1;
}
  /**
   * names used to query in the database
   */
  public static String[] statisticNames=
  { "user calls",                       // 0  
      "DB time",                        // 1  
      "DB cpu",                         // 2
      "parse count (total)",            // 3
      "parse time elapsed",             // 4    
      "parse time cpu",                 // 5 
      "execute count",                  // 6  
      "sql execute elapsed time",       // 7    
      "sql execute cpu time",           // 8
      "opened cursors cumulative",      // 9    
      "session logical reads",          // 10    
      "physical reads",                 // 11    
      "physical writes",                // 12    
      "redo size",                      // 13    
      "user commits",                   // 14    
      "workarea executions - optimal",  // 15    
      "workarea executions - onepass",  // 16    
      "workarea executions - multipass",// 17
      "session cursor cache hits",      // 18
      "user rollbacks",                 // 19    
      "db block changes",               // 20    
      "global cache cr blocks received",// 21
      "global cache cr block receive time", // 22
      "global cache current blocks received", // 23
      "global cache current block receive time", // 24
      "global cache gets",              // 25
      "global cache get time"           // 26
  };

  /**
   * names used for labels
   */
  public static String[] statisticNamesForDisplay =
  { statisticNames[0],                    // 0  
     "DB time (seconds)",                       // 1  
     "DB cpu (seconds)",                        // 2
     statisticNames[3],            // 3
     "parse time elapsed (seconds)",            // 4    
     "parse time cpu (seconds)",                // 5 
     statisticNames[6],            // 6  
     "sql execute elapsed time (seconds)",      // 7    
     "sql execute cpu time (seconds)",          // 8
     statisticNames[9],            // 9    
     statisticNames[10],           // 10    
     statisticNames[11],           // 11    
     statisticNames[12],           // 12   
     "redo size (KB)",                          // 13    
     statisticNames[14],           // 14    
     statisticNames[15],           // 15    
     statisticNames[16],           // 16    
     statisticNames[17],           // 17
     statisticNames[18],           // 18
     statisticNames[19],           // 19    
     statisticNames[20],           // 20    
     statisticNames[21],           // 21
     "global cache cr block receive time (seconds)", // 22
     statisticNames[23],           // 23
     "global cache current block receive time (seconds)",// 24
     statisticNames[25],           // 25
     "global cache get time (seconds)"                   // 26
   };
 // private fields
  protected OraInstance m_oraInstance;

  /*
   * Get the AWR Report, initializing it if needed
   */
  public String getAwrReport()
  {
    // If initialization fails, m_report stays null and the message returned by initAwrReport is
    // returned instead.
    if (m_report == null){
       String error = initAwrReport();
       if (m_report == null)
         return (error == null) ? "" : error;
    }
    return m_report.toString();
  }
  
  /*
   * Return true/false to indicate whether awr report was initialized earlier
   */
  public boolean isAwrReportInitialized()
  {
     return (m_report != null); 
  }
  
  /*
   * Initialize the AWR report
   */
  public String initAwrReport()
  {
    // Returns null on success, or the enhanced error message on failure.
    String result = null;
    PreparedStatement sqlStmt = null;
    ResultSet resultSet = null;

    try
    {
      if (m_connection == null)
      {
        // With no connection this goes straight to the error path below, so m_report is never
        // created.
        throw new SQLException();
      }
      sqlStmt = m_connection
          .prepareStatement("select output from table(dbms_workload_repository.awr_report_html(?, ?, ?, ?))");
      sqlStmt.setLong(1, m_oraInstance.getDbId());
      sqlStmt.setInt(2, m_oraInstance.getInstanceNumber());
      sqlStmt.setInt(3, m_startSnapID);
      sqlStmt.setInt(4, m_endSnapID);

      resultSet = sqlStmt.executeQuery();
      // Each output row becomes one line. A null row is written as a blank line, not "null".
      m_report = new StringBuffer();

      while (resultSet.next())
      {
        String s = resultSet.getString(1);
        if (s == null)
          s = " ";//This will avoid appending "null" in the string buffer.

        m_report.append(s).append("\n");
      }
    }
    catch (SQLException e)
    {
      s_log.error(e, e);
      result = AdvisorTasksController.enhanceMessage(e.getMessage(), "8.0", m_parentBean.getLocale());
    }
    finally
    {
      JDBCUtil.close(sqlStmt, resultSet);
    }
    return result;
  }

  /**
   * Converts the startSnapID to a String.
   * @return String - startSnapID.
   */
  public String getStartIdString()
  {
    return (new Integer(m_startSnapID)).toString();
  }
  
  /**
   * Converts the endSnapID to a String.
   * @return String - endSnapID.
   */
  public String getEndIdString()
  {
    return (new Integer(m_endSnapID)).toString();
  }
  
  /**
   * Sets the flag indicating the targeted
   * standby version is greater than or equal to DB23c.
   * @param standbyDBVersionGTEQ23 Whether the target is greater than or equal to DB23c.
   */
  public void setStandbyDBVersionGTEQ23(boolean standbyDBVersionGTEQ23){
    this.standbyDBVersionGTEQ23 = standbyDBVersionGTEQ23;
  }

  /**
   * Determines whether the targeted standby is greater
   * than or equal to DB23c.
   * @return <code>true</code> if the standby version is greater than or equal to DB23c. <code>false</code> otherwise.
   */
  public boolean isStandbyDBVersionGTEQ23() {
    return standbyDBVersionGTEQ23;
  }

  /**
   * Function to return a hashtable of errors.
   * @return Hashtable
   */
  public Hashtable getErrors()
  {
    return m_errors;
  }

  public boolean getNoErrors()
  {
    // A null or empty table both count as having no errors.
    return (m_errors == null || m_errors.size() == 0);
  }

  
  protected boolean m_isInitialized = false;
  protected BaselineDetailsUIDataSource m_baselineDetailsUIDataSource;
  protected BaselineDetailsDataSource m_baselineDetailsDataSource;
  private int m_baselineID;
  private String m_baselineType;
  private int m_baselineTypeID;
  private int m_startSnapID;
  private int m_endSnapID;
  private Timestamp m_startSnapTime;
  private Timestamp m_endSnapTime;
  // indicates the db shut down duration false is not shut dowm
  private String m_shutDown;
  // error count will be zero if there is no error
  private int m_errorCount;
  private int m_pctTotalTime;
  private Timestamp m_creationTime;
  private int m_expiration;
  private long dbID;
  private boolean m_adaptiveThresholdsEnable;
  private String m_template;
  private ArrayList m_statsIDS= new ArrayList();
  private ArrayList m_statsForTable= new ArrayList();
  private Hashtable m_errors = new Hashtable();
  private ArrayList m_errorDetails = new ArrayList();
  private IntervalDataSeries m_transactions;
  private BaselineBean m_parentBean=null;
  protected EMConnection m_connection=null;
  private StringBuffer m_report = null;
  private boolean standbyDBVersionGTEQ23 = false;

  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.awrbaseline");
}
