/*
 * Loads the detail view of one metric column for one target from the repository through a single
 * PL/SQL call, emd_mntr.get_metric_details, and exposes its scalar results and cursors. A caller
 * first runs init (either overload) to record target, metric, key, page type and time window, then
 * populate, which opens a connection for the request, binds inputs, registers out parameters,
 * executes and copies the scalar results into fields. populate then builds four inner readers,
 * each holding one cursor out parameter of the same shared statement; each reader's next advances
 * its cursor and copies that row's columns into fields read by its getters. close releases the
 * reader cursors, the component key cursor, then the statement and connection. Subclasses supply
 * the latest value and time and a PointData that walks chart points.
 */
package oracle.sysman.emSDK.page.mtrx;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * @deprecated as of 12.1.0.4
 */
@Deprecated
@DeprecatedSince("12.1.0.4")
public abstract class DetailBaseDB extends DatabeanBase
{

  String                m_targetType;
  String                m_targetName;
  ConnectionService     m_connSrv;
  ResultSet             m_result;
  HttpServletRequest    m_request;         // current Http request object from user
  String                m_keyValue;
  String                m_pageType;
  int                   m_timePeriod;
  String                m_metricName;
  String                m_metricColumn;
  /**
   * Set by populate from the connection service for m_request and released only in close, together
   * with m_stmt.
   */
  OracleConnection      m_conn              = null;
  /**
   * The executed call; every inner reader pulls its cursor from this statement by parameter
   * position, so it must stay open until the readers are closed.
   */
  protected OracleCallableStatement     m_stmt              = null;
  String                m_startDateTime     = null;
  String                m_endDateTime       = null;
  /**
   * Stays 0 when the shorter init overload is used.
   */
  int                   m_mode              = 0;
  /**
   * Copied from out parameter 12 by populate and returned by hasPrivilege.
   */
  int                   m_hasPriv;
  String                m_warningThreshold;
  String                m_criticalThreshold;
  String                m_numThresholdOccur;
  /**
   * Both operators stay -1 until populate copies out parameters 23 and 24.
   */
  int                   m_warnThrConditionOper     = -1;
  int                   m_critThrConditionOper     = -1;
  /**
   * Holds only the key parsed from the last row of the component key cursor, and stays null when
   * that cursor yields no rows.
   */
  String                m_compKey[];
  AlertData             m_alertData;
  CurrentAlertData      m_curAlertData;
  MetricInfo            m_metricData;
  TargetInfo            m_targetInfo;
  
  /**
   * Component key cursor from out parameter 14; left open after populate and closed in close.
   */
  ResultSet             m_compKeyInfo = null;

  /**
   * Out parameter 21, returned by getAssociatedCAOnThresholds.
   */
  int                   m_severity;
  // ============================================
  // logger for this class
  // ============================================
  private static final Category m_log = Category.getInstance(DetailBaseDB.class);

  /**
   * Delegates to DatabeanBase.construct, passing this class's full name as the key; registerClass
   * uses the same key string, so the two literals must stay identical.
   */
  public static Object construct(ServletContext ctx, 
                                   HttpServletRequest request,
                                   String targetName, 
                                   String targetType, 
                                   String metricCategory, 
                                   String metricName, 
                                   int    duration, 
                                   int    mode)
  {
    return DatabeanBase.construct(
      "oracle.sysman.emSDK.page.mtrx.DetailBaseDB",
      ctx,
      request, 
      targetName, 
      targetType,
      metricCategory,
      metricName,
      duration,
      mode);
  }

  /**
   * Registers clsCls for targetType under the same key string that construct passes.
   */
  public static void registerClass(String targetType, String clsCls)
  {
    DatabeanBase.registerClass("oracle.sysman.emSDK.page.mtrx.DetailBaseDB", targetType, clsCls);
  }

  /**
   * Convenience form that forwards to the full init with mode 0 and null start and end date-times.
   */
  public void init(ServletContext ctx,
                   HttpServletRequest request, 
                   String targetName, 
                   String targetType, 
                   String metricName, 
                   String metricColumn, 
                   String keyValue, 
                   int    timePeriod, 
                   String pageType)
  {
      init(ctx, 
           request, 
           targetName, 
           targetType, 
           metricName, 
           metricColumn, 
           keyValue, 
           timePeriod, 
           pageType, 
           0, 
           null, //startDateTime 
           null //endDateTime
           );
  }

  /**
   * Only stores its arguments and looks up the ConnectionService from the servlet context; nothing
   * is validated or queried here. populate depends on m_connSrv and m_request, so init must run
   * first.
   */
  public void init(ServletContext ctx, 
                   HttpServletRequest request, 
                   String targetName, 
                   String targetType, 
                   String metricName, 
                   String metricColumn, 
                   String keyValue, 
                   int    timePeriod, 
                   String pageType, 
                   int mode,
                   String startDateTime,
                   String endDateTime )
  {
    if(m_log.isDebugEnabled())
    {
      m_log.debug("inside init of DetailBaseDB" );
      m_log.debug("mode = " + mode);
    }
    m_connSrv = (ConnectionService) ServiceUtil.getService(ctx, 
                 ConnectionService.class.getName());
    
    m_request    = request;
    m_targetType = targetType;
    m_targetName = targetName;
    m_metricName = metricName;
    m_metricColumn = metricColumn;
    m_keyValue   = keyValue;
    m_pageType   = pageType;
    m_mode       = mode;
    m_timePeriod = timePeriod;
    m_startDateTime = startDateTime;
    m_endDateTime = endDateTime;

    if(m_log.isDebugEnabled())
    {
      m_log.debug("m_startDateTime : "+m_startDateTime);
      m_log.debug("m_endDateTime : "+m_endDateTime);
      m_log.debug("m_mode : "+m_mode);
    }
  }
  
  /**
   * Either returns true or throws: SQL error code 20206 becomes NoSuchTargetException, 20216
   * becomes NoSuchMetricException, and any other SQLException becomes GetDataException.
   * setException records the cause before each of these.
   */
  public boolean populate() throws GetDataException,NoSuchTargetException,NoSuchMetricException
  {
    if(m_log.isDebugEnabled())
    {
      m_log.debug("inside populate method of DetailBaseDB" );
      m_log.debug("Populating databean from EM REPOS" ); 
    }
    boolean bSucc = false;
    // Twenty-four placeholders whose positions are fixed by the binds below: inputs at 1 to 6, 19
    // and 20, out parameters at all others. Adding or moving one means renumbering every bind and
    // every getCursor position used by the inner readers.
    String query = "begin emd_mntr.get_metric_details(" +
                            "?," +            //target name
                            "?," +            //target type
                            "?," +            //metric name
                            "?," +            //metric column
                            "?," +            //key value
                            "?," +            //page type
                            "?," +
                            "?," +
                            "?," +            //warning
                            "?," +            //critical
                            "?," +            //numOfOccurences
                            "?," +            //hasPriv
                            "?," +            //cursor for metric info
                            "?," +            //cursor for component key info
                            "?," +
                            "?," +
                            "?," +            //cursor for alert info
                            "?," +            //cursor for current alert info
                            "?," +            //start date time
                            "?," +            //end date time
                            "?," +            //severity associated with the thresholds
                            "?," +            //cursor for target info
                            "?," +            //warning threshold operator
                            "?" +             //critical threshold operator
                            "); end;";
    try
    {
      //prepare callable statement
      m_conn = (OracleConnection)m_connSrv.getConnection(m_request);
      m_stmt = (OracleCallableStatement)m_conn.prepareCall(query);
      m_stmt.clearParameters();
    
      //set input parameters
      m_stmt.setString(1, m_targetName);
      m_stmt.setString(2, m_targetType);
      m_stmt.setString(3, m_metricName);
      m_stmt.setString(4, m_metricColumn);
      m_stmt.setString(5, m_keyValue);
      m_stmt.setString(6, m_pageType);
      
      //register out parameters
      m_stmt.registerOutParameter(7, OracleTypes.VARCHAR);
      m_stmt.registerOutParameter(8, OracleTypes.DATE);
      m_stmt.registerOutParameter(9, OracleTypes.VARCHAR);    //warning
      m_stmt.registerOutParameter(10, OracleTypes.VARCHAR);    //critical
      m_stmt.registerOutParameter(11, OracleTypes.VARCHAR);    //numOfOcc
      m_stmt.registerOutParameter(12, OracleTypes.NUMBER);    //hasPriv
      m_stmt.registerOutParameter(13, OracleTypes.CURSOR);    //metric info
      m_stmt.registerOutParameter(14, OracleTypes.CURSOR);    //component key info
      m_stmt.registerOutParameter(15, OracleTypes.CURSOR);
      m_stmt.registerOutParameter(16, OracleTypes.CURSOR);
      m_stmt.registerOutParameter(17, OracleTypes.CURSOR);    //alert info
      m_stmt.registerOutParameter(18, OracleTypes.CURSOR);    //current alert info
      // Start and end date-times are passed as strings, possibly null when the short init was
      // used.
      m_stmt.setString(19, m_startDateTime);
      m_stmt.setString(20, m_endDateTime);
      m_stmt.registerOutParameter(21, OracleTypes.NUMBER); //severity associated with the thresholds
      m_stmt.registerOutParameter(22, OracleTypes.CURSOR); //target info
      m_stmt.registerOutParameter(23, OracleTypes.NUMBER); //threshold operator for warning threshold 
      m_stmt.registerOutParameter(24, OracleTypes.NUMBER); //threshold operator for critical threshold
      //call the procedure
      m_stmt.execute();

      //populate data into members
      m_hasPriv          = m_stmt.getInt(12);
      m_warningThreshold = getString(m_stmt, 9);
      m_criticalThreshold= getString(m_stmt, 10);
      m_numThresholdOccur= getString(m_stmt, 11);
      m_warnThrConditionOper = m_stmt.getInt(23);
      m_critThrConditionOper = m_stmt.getInt(24);

      //component key info
      m_compKeyInfo = m_stmt.getCursor(14);
      
      m_severity = m_stmt.getInt(21);

      // The null check covers a null cursor. Each row overwrites m_compKey, so rows A then B leave
      // B's key; no rows leave it null.
      while(null != m_compKeyInfo && m_compKeyInfo.next())
      {
        m_compKey = getCompKey(m_compKeyInfo, 0);
      }

      // create auxiliary objects
      m_alertData = new AlertData(this);
      m_curAlertData = new CurrentAlertData(this) ;
      m_metricData = new MetricInfo(this);
      m_targetInfo = new TargetInfo(this);

      bSucc = true;
    }
    catch(SQLException e)
    {
      setException(e);
      int sqlErrCode = e.getErrorCode();

      // Oracle reports application errors such as ORA-20206 with getErrorCode returning the
      // positive number, so 20206 and 20216 are matched directly.
      if (sqlErrCode == 20206)
        throw new NoSuchTargetException();

      if (sqlErrCode == 20216)
        throw new NoSuchMetricException();

      // Any other database error is wrapped so callers see a single checked type.
      throw new GetDataException(e);
    }
    return bSucc;
  }   

  /**
   * Exposes the shared statement, for example to read out parameters this class does not copy;
   * valid only between populate and close.
   */
  public OracleCallableStatement getStmt()
  {
    return m_stmt;
  }

  public abstract String getLatestValue();
  public abstract Timestamp getLatestTime();
  
  /**
   * Raw value of out parameter 12; zero before populate runs.
   */
  public int hasPrivilege()
  {
    return m_hasPriv;
  }
  
  public String getWarningThresholdValue()
  {
    return m_warningThreshold;
  }

  public String getCriticalThresholdValue()
  {
    return m_criticalThreshold; 
  }

  public String getNumberOfThresholdOccurences()
  {
    return m_numThresholdOccur; 
  }
  
  public int getWarningConditionOperator()
  {
    return m_warnThrConditionOper;
  }

  public int getCriticalConditionOperator()
  {
    return m_critThrConditionOper;
  }

  
  public MetricInfo getMetricData()
  {
    return m_metricData;
  }

  public TargetInfo getTargetData()
  {
    return m_targetInfo;
  }

  public String[] getCompKey()
  {
    return m_compKey;
  }
  
  public int getAssociatedCAOnThresholds()
  {
    return m_severity;
  }
  public AlertData getAlertData()
  {
    return m_alertData;
  }
  
  public CurrentAlertData getCurrentAlertData()
  {
    return m_curAlertData;
  }
  
  public String getMetricName()
  {
    return m_metricName;
	}

  public String getMetricColumn()
  {
    return m_metricColumn;
  }

  public String getKeyValue()
  {
    return m_keyValue;
  }

  public String getStartDateTime()
  {
    return m_startDateTime;
  }

  public String getEndDateTime()
  {
    return m_endDateTime;
  }

  public int getMode()
  {
    return m_mode;
  }

  public int getTimePeriod()
  {
    return m_timePeriod;
  }

  /**
   * Reads the collection_timestamp column of the current row; AlertData.next uses it for each
   * alert row. SQL errors are recorded with setException and rethrown as GetDataException.
   */
  @Override
  public Timestamp getTimestamp(ResultSet rs) throws GetDataException
  {
    Timestamp result = null;
    try
    {
      result = rs.getTimestamp("collection_timestamp");
    }
    catch(SQLException e)
    {
      setException(e);
      throw new GetDataException(e);
    }
    return result;
  }

  /**
   * Implemented by subclasses to walk the point data of the chosen period.
   */
  public abstract PointData getPointData() throws GetDataException;

  //-----------------the below classes read the rows of the cursors returned by populate()

  public class CurrentAlertData
  {
    /**
     * The enclosing databean that owns the statement this cursor came from.
     */
    DetailBaseDB   m_parent;
    ResultSet      m_currentAlertInfo;
    int m_sevCode;
    String m_actionMsg, m_actionNLSid, m_actionMsgParams, m_advisoryID;

    /**
     * Takes cursor out parameter 18 from the parent's statement, so it may only be created after
     * populate has executed the call.
     */
    public CurrentAlertData(DetailBaseDB parent) throws GetDataException
    {
      try
      {
        m_parent = parent;
        m_currentAlertInfo = m_parent.m_stmt.getCursor(18);
      }
      catch(SQLException e)
      {
        DetailBaseDB.this.setException(e);
        throw new GetDataException(e);
      }
    }

    /**
     * Returns false once the cursor is exhausted and then leaves the fields holding the previous
     * row's values, so getters are meaningful only after a call that returned true.
     */
    public boolean next() throws GetDataException
    {
      boolean result = false;
      //move to the next row and read its columns into the class members
      try
      {
        result = m_currentAlertInfo.next();
        if(result)
        {
          m_sevCode = DetailBaseDB.this.getInt(m_currentAlertInfo, "severity_code");
          m_actionMsg = DetailBaseDB.this.getString(m_currentAlertInfo, "action_message");
          m_actionNLSid = DetailBaseDB.this.getString(m_currentAlertInfo, "action_nlsid");
          m_actionMsgParams = DetailBaseDB.this.getString(m_currentAlertInfo, "action_message_params");
          m_advisoryID = DetailBaseDB.this.getString(m_currentAlertInfo, "advisory_id");
        }
      }
      catch(SQLException e)
      {
        DetailBaseDB.this.setException(e);
        throw new GetDataException(e);
      }
      return result;
    }

    public int getSeverityCode()
    {
      return m_sevCode;
    }

    public String getActionMessage()
    {
      return m_actionMsg;
    }

    public String getActionNLSid()
    {
      return m_actionNLSid;
    }

    public String getActionMessageParams()
    {
      return m_actionMsgParams;
    }

    public String getAdvisoryID()
    {
      return m_advisoryID;
    }


    /**
     * Closes just this cursor; the statement and connection are closed by the outer close.
     */
    public void close()
    {
      JDBCUtil.close(m_currentAlertInfo);
    }
  }
  
  public class AlertData
  {
    DetailBaseDB   m_parent;
    ResultSet      m_alertInfo;
    
    String m_sevGuid;
    int    m_sevCode;
    Timestamp m_time;
    String m_userName;
    String m_msg;
    String m_msgNLSid;
    String m_msgParams;
    int    m_annotCount;
    String m_lastComment;
    String m_annotType;
    String m_eventInstanceId;
    String m_eventSeqId;

    /**
     * Takes cursor out parameter 17 from the parent's statement; must be created after execute.
     */
    public AlertData(DetailBaseDB   parent) throws GetDataException
    {
      try
      {
        m_parent = parent;
        m_alertInfo = m_parent.m_stmt.getCursor(17);
      }
      catch(SQLException e)
      {
        DetailBaseDB.this.setException(e);
        throw new GetDataException(e);
      }
    }

    /**
     * Copies one alert row into the fields; on false the fields keep the previous row.
     */
    public boolean next() throws GetDataException
    {
      boolean result = false;
      //move to the next row and read its columns into the class members
      try{
        result = m_alertInfo.next();  
        if(result)
        {
          m_sevGuid = DetailBaseDB.this.getString(m_alertInfo, "severity_guid");
          m_sevCode = DetailBaseDB.this.getInt(m_alertInfo, "severity_code");
          // Uses the outer getTimestamp(ResultSet), which reads collection_timestamp.
          m_time = DetailBaseDB.this.getTimestamp(m_alertInfo);
          m_userName = DetailBaseDB.this.getString(m_alertInfo, "user_name");
          m_msg = DetailBaseDB.this.getString(m_alertInfo, "message");
          m_msgNLSid = DetailBaseDB.this.getString(m_alertInfo, "message_nlsid");
          m_msgParams = DetailBaseDB.this.getString(m_alertInfo, "message_params");
          m_annotCount =DetailBaseDB.this.getInt(m_alertInfo, "annotation_count");
          m_lastComment = DetailBaseDB.this.getString(m_alertInfo, "last_comment");
          m_annotType = DetailBaseDB.this.getString(m_alertInfo, "annotation_type");
          m_eventInstanceId = DetailBaseDB.this.getString(m_alertInfo, "event_instance_id");
          m_eventSeqId = DetailBaseDB.this.getString(m_alertInfo, "event_seq_id");

          // Last comment and annotation type are turned into empty strings when null, so callers
          // can use them without null checks; the other string fields may still be null.
          if(m_lastComment == null)
          {
            m_lastComment = "";
          }

          if(m_annotType == null)
          {
            m_annotType = "";
          }
        }
      }
      catch(SQLException e)
      {
        DetailBaseDB.this.setException(e);
        throw new GetDataException(e);
      }
    return result;
    }

    public String getEventInstanceId()
    {
      return m_eventInstanceId;
    }

    public String getEventSeqId()
    {
      return m_eventSeqId;
    }

    public String getSeverityGuid()
    {
      return m_sevGuid;
    }

    public int getSeverityCode()
    {
      return m_sevCode;
    }

    public Timestamp getTimestampValue()
    {
      return m_time;
    }

    public String getUserName()
    {
      return m_userName;
    }

    public String getMessage()
    {
      return m_msg;
    }

    public String getMessageNLSid()
    {
      return m_msgNLSid;
    }

    public String getMessageParams()
    {
      return m_msgParams;
    }

    public int getAnnotCount()
    {
      return m_annotCount;
    }

    public String getLastComment()
    {
      return m_lastComment;
    }

    public String getAnnotType()
    {
      return m_annotType;
    }

    public void close()
    {
      JDBCUtil.close(m_alertInfo);
    }

  }

  public class MetricInfo
  {
    DetailBaseDB   m_parent;
    ResultSet      m_metricInfo;
    
    int m_stateful;
    String m_metricLabel;
    String m_metricLabelNLSid;
    String m_colLabel;
    String m_colLabelNLSid;
    String m_metricCol;
    String m_metricType;
    int   m_metricTypeID;
    String m_keyCol;
    int m_keyOrder;
    int m_numKeys;

    /**
     * Takes cursor out parameter 13 from the parent's statement; must be created after execute.
     */
    public MetricInfo(DetailBaseDB parent) throws GetDataException
    {
      try
      {
        m_parent = parent;
        m_metricInfo = m_parent.m_stmt.getCursor(13);
      }
      catch(SQLException e)
      {
        DetailBaseDB.this.setException(e);
        throw new GetDataException(e);
      }

    }

    /**
     * Each call copies the next metric description row; false means no more rows and the fields
     * keep their last values.
     */
    public boolean next() throws GetDataException
    {
      boolean result = false;
      //move to the next row and read its columns into the class members
      try{
        result = m_metricInfo.next();
        if(result)
        {
          m_stateful = DetailBaseDB.this.getInt(m_metricInfo, "statefull");
          m_metricLabel = DetailBaseDB.this.getString(m_metricInfo, "metric_label");
          m_metricLabelNLSid = DetailBaseDB.this.getString(m_metricInfo, "metric_label_nlsid");
          m_colLabel = DetailBaseDB.this.getString(m_metricInfo, "column_label");
          m_colLabelNLSid = DetailBaseDB.this.getString(m_metricInfo, "column_label_nlsid");
          m_metricCol =  DetailBaseDB.this.getString(m_metricInfo, "metric_column");
          // The metric type is read twice, as text from metric_type_str and as a number from
          // metric_type.
          m_metricType = DetailBaseDB.this.getString(m_metricInfo, "metric_type_str");
          m_metricTypeID = DetailBaseDB.this.getInt(m_metricInfo, "metric_type");
					m_keyCol =  DetailBaseDB.this.getString(m_metricInfo, "key_column");
          m_keyOrder =  DetailBaseDB.this.getInt(m_metricInfo, "key_order");
          m_numKeys =  DetailBaseDB.this.getInt(m_metricInfo, "num_keys");
        }
      }
      catch(SQLException e)
      {
        DetailBaseDB.this.setException(e);
        throw new GetDataException(e);
      }
      return result;
    }

    public int getStateful()
    {
      return m_stateful;
    }

    public String getMetricLabel()
    {
      return m_metricLabel;
    }

    public String getMetricLabelNLSid()
    {
      return m_metricLabelNLSid;
    }

    public String getColumnLabel()
    {
      return m_colLabel;
    }

    public String getColumnLabelNLSid()
    {
      return m_colLabelNLSid;
    }
    
    public String getMetricColumn()
    {
      return m_metricCol;
    }

    public String getMetricType()
    {
      return m_metricType;
    }

    public int getMetricTypeID()
    {
      return m_metricTypeID;
    }

    public String getKeyColumn()
    {
      return m_keyCol;
    }

    public int getKeyOrder()
    {
      return m_keyOrder;
    }

    public int getNumKeys()
    {
      return m_numKeys;
    }

    public void close()
    {
      JDBCUtil.close(m_metricInfo);
    }
  }

  public class TargetInfo
  {
    DetailBaseDB m_parent;
    ResultSet    m_targetInfo;
    Timestamp   m_targetLoadTime = null;
    Timestamp   m_lastDataCollectedTime = null;
    String m_timezoneRegion = null;
    /**
     * Takes cursor out parameter 22 from the parent's statement; must be created after execute.
     */
    public TargetInfo(DetailBaseDB parent) throws GetDataException
    {
      try
      {
        m_parent = parent;
        m_targetInfo = m_parent.m_stmt.getCursor(22);
      }
      catch(SQLException e)
      {
        DetailBaseDB.this.setException(e);
        throw new GetDataException(e);
      }
    }

    /**
     * Reads load and last collection times and the time zone region of the next row; false leaves
     * the earlier values.
     */
    public boolean next() throws GetDataException
    {
      boolean result = false;
      try
      {
        result = m_targetInfo.next();
        if(result)
        {
          m_targetLoadTime = getTimestamp(m_targetInfo, "load_timestamp");
          m_lastDataCollectedTime = getTimestamp(m_targetInfo, "last_load_time");
          m_timezoneRegion = getString(m_targetInfo, "timezone_region");
        }
      }
      catch(SQLException e)
      {
        DetailBaseDB.this.setException(e);
        throw new GetDataException(e);
      }
      return result;
    }

    /**
     * Returns the load time in milliseconds since the epoch, or the current time when no row was
     * read or load_timestamp was null, so the result is never a missing value.
     */
    public long getTargetLoadTime()
    {
      if(m_targetLoadTime!=null)
      {
        return m_targetLoadTime.getTime();        
      }
      return (new Date()).getTime();
    }

    /**
     * Same fallback as getTargetLoadTime: the current time in milliseconds when last_load_time is
     * absent.
     */
    public long getLastDataCollectedTime()
    {
      if(m_lastDataCollectedTime !=null)
      {
        return m_lastDataCollectedTime.getTime();        
      }
      return (new Date()).getTime();
    }

    /**
     * May be null when next has not returned a row or the column was null.
     */
    public String getTimezoneRegion()
    {
        return m_timezoneRegion;
    }

		public void close()
    {
      JDBCUtil.close(m_targetInfo);
    }
  }

  /**
   * Closes each reader's cursor first, then the component key cursor, then the statement and
   * connection last, since the cursors come from that statement. The null checks cover a populate
   * that failed before the readers were built.
   */
  public void close()
  {
    if(m_metricData!=null)
    {
      m_metricData.close();
    }

    if(m_alertData!=null)
    {
      m_alertData.close();
    }

    if(m_curAlertData!=null)
    {
      m_curAlertData.close();
    }

    if(m_targetInfo!=null)
    {
      m_targetInfo.close();
    }
    JDBCUtil.close(m_compKeyInfo);
    JDBCUtil.close(m_conn, m_stmt); 
  }

  //point data with the methods for moving the cursors
  public abstract class PointData
  {
    /**
     * Moves to the next numeric point; getAvgValue, getMinValue and getMaxValue describe the point
     * reached.
     */
    public abstract boolean nextNumeric() throws GetDataException;
    /**
     * Moves to the next string-valued point; getStringValue and getStringTimestamp describe the
     * point reached.
     */
    public abstract boolean nextString() throws GetDataException;
    //-------methods to get the co-ordinate data of a point's string value
    public abstract String getStringValue();
    /**
     * Time of the string point that nextString last reached.
     */
    public abstract Timestamp getStringTimestamp();
    //-------methods to get the co-ordinate data of a point having metric type numeric
    public abstract String getAvgValue();
    /**
     * Minimum of the numeric point that nextNumeric last reached.
     */
    public abstract String getMinValue();
    public abstract String getMaxValue();
    /**
     * Releases whatever the subclass opened for these points.
     */
    public abstract void close();
  }
}
