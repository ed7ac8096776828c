package oracle.sysman.emSDK.page.mtrx;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Base class for all the DetailCurrent Databean classes. This class defines the abstract methods to be overridden by
 * datafeatures. Factory methods are implemented to get schema-specific databean objects from the datafeatures.
 */
@Deprecated
@DeprecatedSince("12.1.0.4")
public abstract class DetailCurrentBaseDB extends DatabeanBase
{

	String            m_targetType;
	String            m_targetName;
	ConnectionService m_connSrv;
	ResultSet         m_result;
	HttpServletRequest m_request;
	String             m_keyValue;
	String             m_metricName;
	String             m_metricColumn;
	OracleConnection   m_conn         = null;
	protected OracleCallableStatement  m_stmt         = null;
	int                m_hasPriv;
	String             m_warningThreshold;
	String             m_criticalThreshold;
	String             m_numThresholdOccur;
	int				   m_warnThrConditionOper  = -1;
	int				   m_critThrConditionOper  = -1;
	String[]           m_compKey;
	AlertData          m_alertData; //historical alert data for this target
	CurrentAlertData   m_curAlertData; //current alert data for this target
	PointData          m_pointData;
	MetricInfo         m_metricData;
	TargetInfo         m_targetInfo;
	ResultSet		   m_compKeyInfo = null;
	int				   m_severity;

  private static final Category m_log = Category.getInstance(DetailCurrentBaseDB.class);

  /**
   * Implementation of the method construct to get the databean instance specific to the package of the dataFeatures
   *
   * @param servletContext - ServletContext varables
   * @param request    - HttpServletRequest
   * @param targetName  - String
   * @param targetType  - String
   * @param metricCategory - String
   * @param metricName  - String
   * @param duration   - int
   * @param mode       - int
   * @return Object The object for the instantiated databean
   */
  public static Object construct(ServletContext servletContext, HttpServletRequest request, String targetName, String targetType,
		  String metricCategory, String metricName, int duration, int mode)
  {
	  // The registry key is this class's fully qualified name, so renaming or moving the class
	  // without also changing this string stops existing registrations from being found.
	  return (DatabeanBase.construct("oracle.sysman.emSDK.page.mtrx.DetailCurrentBaseDB", servletContext, request, targetName, targetType, metricCategory, metricName, duration, mode));
  }


  /**
   * Implementation of the method registerClass to register databean class
   *
   * @param sourceType    - String name of the source type
   * @param classPath     - String the classpath for the databean implementation class
   */
  public static void registerClass(String sourceType, String classPath)
  {
		// Registers under the same key string that construct uses; the two must stay identical or
		// the registered implementation is never returned.
		DatabeanBase.registerClass("oracle.sysman.emSDK.page.mtrx.DetailCurrentBaseDB", sourceType, classPath);
  }


  /**
   * This method does the initialization for the databean base implementation class
   *
   * @param servletContext - ServletContext variables
   * @param request - HttpServletRequest
   * @param targetName - the name of the target whose details have to be fetched
   * @param targetType - the type of the target for which a search is performed. This is optional
   * @param metricName - the metric for which a search is performed
   * @param metricColumn - the column for which a search is performed
   * @param keyValue - the key value for which the search is performed
   */

  public void init(ServletContext servletContext, HttpServletRequest request, String targetName, String targetType,
                   String metricName, String metricColumn, String keyValue)
  {
	  // The connection service is looked up here and used in populate, so populate must not be
	  // called before init.
	  m_connSrv = (ConnectionService)ServiceUtil.getService(servletContext, ConnectionService.class.getName());

	  m_request = request;
	  m_targetType = targetType;
	  m_targetName = targetName;
	  m_metricName = metricName;
	  m_metricColumn = metricColumn;
	  m_keyValue = keyValue;
  }


  /**
   * This method is concrete implementation to fetch data from underlying database tables
   *
   * @throws GetDataException  If unexpected error happens during the search.
   * @return boolean - returns true if a populate is successful else false
   */
  // have an outparameter in PL/SQL telling if user has privilege on target or Not
  public boolean populate() throws GetDataException, NoSuchTargetException, NoSuchMetricException
  {
    if(m_log.isDebugEnabled())
      m_log.debug("Populating databean from EM REPOS");

    boolean bSucc = false;

    // The procedure takes nineteen positional binds; the indexes below must line up with its
    // parameter order, and adding or removing one means renumbering every later index.
    String query = "begin emd_mntr.get_current_metric_details(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";

    try {
        // The connection and statement are stored in fields, not closed here, because the cursors
        // read later through AlertData, MetricInfo and the others stay open only while the
        // statement lives; close() releases them.
        m_conn = (OracleConnection)m_connSrv.getConnection(m_request);

        m_stmt = (OracleCallableStatement)m_conn.prepareCall(query);

        // Five inputs are bound, at indexes 1 to 5, and fourteen outputs are registered, at
        // indexes 6 to 19.
        m_stmt.clearParameters();

        m_stmt.setString(1, m_targetName);    // bind the target
        m_stmt.setString(2, m_targetType);    // bind the target type
        m_stmt.setString(3, m_metricName);
        m_stmt.setString(4, m_metricColumn);
        m_stmt.setString(5, m_keyValue);

        m_stmt.registerOutParameter(6,java.sql.Types.VARCHAR);		// warning threshold
        m_stmt.registerOutParameter(7,java.sql.Types.VARCHAR);		// critical threshold
        m_stmt.registerOutParameter(8,java.sql.Types.VARCHAR);		// number of threshold occurrences
        m_stmt.registerOutParameter(9,java.sql.Types.NUMERIC);		// has privilege

        m_stmt.registerOutParameter(10, oracle.jdbc.OracleTypes.CURSOR);    //metric info
        m_stmt.registerOutParameter(11, oracle.jdbc.OracleTypes.CURSOR);    //composite key info
        m_stmt.registerOutParameter(12, oracle.jdbc.OracleTypes.CURSOR);
        m_stmt.registerOutParameter(13, oracle.jdbc.OracleTypes.CURSOR);
        m_stmt.registerOutParameter(14, oracle.jdbc.OracleTypes.CURSOR);    //historical alerts
        m_stmt.registerOutParameter(15, oracle.jdbc.OracleTypes.CURSOR);    //current alerts
        m_stmt.registerOutParameter(16, java.sql.Types.NUMERIC);            //Associated CA on Thresholds
        m_stmt.registerOutParameter(17, oracle.jdbc.OracleTypes.CURSOR);    //target info
        m_stmt.registerOutParameter(18, java.sql.Types.NUMERIC);            //warning threshold operator
        m_stmt.registerOutParameter(19, java.sql.Types.NUMERIC);            //critical threshold operator

        m_stmt.execute();

        // Scalar outputs are read before the cursor wrappers are built; getInt returns 0 for a SQL
        // NULL, so a missing privilege flag reads as 0.
        m_hasPriv = m_stmt.getInt(9);
        m_warningThreshold = getString(m_stmt, 6);
        m_criticalThreshold = getString(m_stmt, 7);
        m_numThresholdOccur = getString(m_stmt, 8);
        // Both operators keep their initial -1 only when populate is not called or fails; after a
        // successful call a NULL from the procedure becomes 0.
        m_warnThrConditionOper = m_stmt.getInt(18);
        m_critThrConditionOper = m_stmt.getInt(19);
        m_compKeyInfo = m_stmt.getCursor(11);
        m_severity = m_stmt.getInt(16);

        // Every row is read, but each pass overwrites m_compKey, so only the last row's key is
        // kept; with no rows it stays null.
        while(m_compKeyInfo != null && m_compKeyInfo.next())
        	  m_compKey = getCompKey(m_compKeyInfo, 0);

        // Each wrapper pulls its own cursor from m_stmt in its constructor, so m_stmt must already
        // be executed at this point.
        m_alertData = new AlertData(this);
        m_curAlertData = new CurrentAlertData(this);
        m_metricData = new MetricInfo(this);
		m_targetInfo = new TargetInfo(this);
        // No path returns false: any SQLException is turned into one of the three exceptions
        // below.
        bSucc = true;

        return bSucc;
    }
    catch(SQLException e) {
        // The exception is stored and logged before it is mapped. Error code 20206 becomes
        // NoSuchTargetException, 20216 becomes NoSuchMetricException, and anything else becomes
        // GetDataException.
        setException(e);
    	int sqlErrCode = e.getErrorCode();
        m_log.error(e);
    	if(sqlErrCode ==	20206)
        {
            throw new NoSuchTargetException();
        }
                else if(sqlErrCode ==	20216)
        {
            throw new NoSuchMetricException();
        }
        throw new GetDataException(e);
    }
  }

  /**
   * Returns the callable statement used by populate.
   */
  public OracleCallableStatement getStmt(){
			// Subclasses may read further outputs from this statement, such as cursors 12 and 13,
			// which populate registers but never reads.
			return (m_stmt);
  }


  public int hasPrivilege(){
	  return m_hasPriv;
  }

  public String getWarningThresholdValue(){
	  return m_warningThreshold;
  }

  public String getCriticalThresholdValue(){
	  return m_criticalThreshold;
  }

  public String getNumberOfThresholdOccurences(){
	  return m_numThresholdOccur;
  }

  /**
   * This method returns the warning threshold condition operator - < , <=, ==, >=, >
   */
  public int getWarningConditionOperator(){
	  return m_warnThrConditionOper;
  }

  /**
   * This method returns the critical threshold condition operator - < , <=, ==, >=, >
   */
  public int getCriticalConditionOperator(){
	  return m_critThrConditionOper;
  }


 /**
   * This method is concrete implementation to fetch data about a metric from underlying database tables
   *
   * @return	MetricInfo wrapping the metric info cursor
   */

  public MetricInfo getMetricData(){
	  return m_metricData;
  }


  /**
  * This method is concrete implementation to fetch data about the target from undertlying database tables
  *
  * @return	TargetInfo wrapping the target info cursor
  */
  public TargetInfo getTargetData(){
	  return m_targetInfo;
  }

  public String[] getCompKey()
  {
	return (m_compKey);
  }

  /**
   * Returns output 16, held in the field named m_severity.
   */
  public int getAssociatedCAOnThresholds(){
	  return m_severity;
  }

 /**
  * This method is concrete implementation to fetch data about the historical alerts associated with the target
  * from undertlying database tables
  *
  * @return	AlertData which is an object for the target
  */
  public AlertData getAlertData(){
	  return m_alertData;
  }

  public CurrentAlertData getCurrentAlertData(){
	 return m_curAlertData;
  }


  /**
   * This method is abstract implementation to fetch data from underlying database tables
   *
   * @return The castor object which contains the data needed to fill in the table
   */
  public abstract PointData getPointData() throws GetDataException;

  /**
   * Inner class to capture the historical alert data
   */
    public class AlertData {

  	DetailCurrentBaseDB m_parent;
  	ResultSet			m_alertInfo;
  	String 				m_sevGuid;
  	int 				m_sevCode;
  	Timestamp 			m_time;
  	String 				m_userName;
  	String 				m_msg;
  	String 				m_msgNLSid;
  	String 				m_msgParams;
  	int 				m_annotCount;
  	String 				m_lastComment;
  	String 				m_annotType;
  	String              m_eventInstanceId;
  	String              m_eventSeqId;



  	/**
  	 * Holds cursor 14 of the executed statement; the parent must have run populate first.
  	 */
  	public AlertData(DetailCurrentBaseDB parent) throws GetDataException{
  		try{
  			m_parent = parent;
  			m_alertInfo = m_parent.m_stmt.getCursor(14);
  		}catch (SQLException e) {
			  setException(e);
	          throw new GetDataException(e);
		  }
  	}

  	/**
  	 * Fields keep the values of the last row read until the next row; when there are no more rows
  	 * they keep that last row's values.
  	 */
  	public boolean next() throws GetDataException {
  		boolean result = false;
  		try{
  			result = m_alertInfo.next();
  			if(result){
  				m_sevGuid = getString(m_alertInfo, "severity_guid");
  				m_sevCode = getInt(m_alertInfo, "severity_code");
  				m_time = getTimestamp(m_alertInfo);
  				m_userName = getString(m_alertInfo, "user_name");
  				m_msg = getString(m_alertInfo, "message");
  				m_msgNLSid = getString(m_alertInfo, "message_nlsid");
  				m_msgParams = getString(m_alertInfo, "message_params");
  				m_annotCount = getInt(m_alertInfo, "annotation_count");
  				m_lastComment = getString(m_alertInfo, "last_comment");
  				m_annotType = getString(m_alertInfo, "annotation_type");
  				m_eventInstanceId = getString(m_alertInfo, "event_instance_id");
  				m_eventSeqId = getString(m_alertInfo, "event_seq_id");


  				// Null comment and annotation type are turned into empty strings, so callers can
  				// use them without a null check; the other string fields may still be null.
  				if(m_lastComment == null)
  					m_lastComment = "";
  				if(m_annotType == null)
  					m_annotType = "";
  			}
  		} catch (SQLException e) {
			  setException(e);
	          throw new GetDataException(e);
		  }
  		return result;
  	}

  	public String getEventInstanceId(){
  		return m_eventInstanceId;
  	}

  	public String getEventSeqId(){
  		return m_eventSeqId;
  	}

  	public String getSeverityGuid(){
  		return m_sevGuid;
  	}

  	public int getSeverityCode(){
  		return m_sevCode;
  	}

  	public Timestamp getTimestampValue(){
  		return m_time;
  	}

  	public String getUserName(){
  		return m_userName;
  	}

  	public String getMessage(){
  		return m_msg;
  	}

  	public String getMessageNLSid(){
  		return m_msgNLSid;
  	}

  	public String getMessageParams(){
  		return m_msgParams;
  	}

  	public int getAnnotCount(){
  		return m_annotCount;
  	}

  	public String getLastComment(){
  		return m_lastComment;
  	}

  	public String getAnnotType(){
  		return m_annotType;
  	}
  	public void close() {
  		JDBCUtil.close(m_alertInfo);
  	}
  }

  /////////////////////TargetCursor///////////////////////////////
  public class TargetInfo{
	  DetailCurrentBaseDB m_parent;
	  ResultSet			    m_targetInfo;
	  Timestamp           m_targetLoadTime = null;
	  Timestamp			      m_lastDataCollectedTime = null;
	  String              m_timezoneRegion = null;

	  /**
	   * Reads cursor 17, so it needs the statement that populate has executed.
	   */
	  public TargetInfo(DetailCurrentBaseDB parent) throws GetDataException{
		  try{
			  m_parent = parent;
			  m_targetInfo = m_parent.m_stmt.getCursor(17);
		  }catch (SQLException e) {
			  setException(e);
	          throw new GetDataException(e);
		  }
	  }
	  public boolean next() throws GetDataException{
		  boolean result = false;
		  try{
	            result = m_targetInfo.next();
	            if(result)
	            {
	            	m_targetLoadTime = getTimestamp(m_targetInfo, "load_timestamp");
	            	m_lastDataCollectedTime = getTimestamp(m_targetInfo, "last_load_time");
	            	m_timezoneRegion = getString(m_targetInfo, "timezone_region");
	            }
	        }catch (SQLException e) {
				  setException(e);
		          throw new GetDataException(e);
			  }
	        return result;
	  }

	  /**
	   * Throws NullPointerException until next() has returned true, or if the row's load_timestamp
	   * is NULL.
	   */
	  public long getTargetLoadTime(){
		  return m_targetLoadTime.getTime();
	  }
	  
	  /**
	   * Throws NullPointerException under the same conditions, for last_load_time.
	   */
	  public long getLastDataCollectedTime(){
    		return m_lastDataCollectedTime.getTime();
	  }
	  
    public String getTimezoneRegion(){
      return m_timezoneRegion;
    }
    
    public void close() {
      JDBCUtil.close(m_targetInfo);
    }
  }

  ////////////////AlertCursor//////////////////////////
  public class CurrentAlertData{
  	DetailCurrentBaseDB m_parent;
  	ResultSet			m_currentAlertInfo;
  	int 				m_sevCode;
  	String              m_actionMsg;
  	String              m_actionNLSid;
  	String              m_actionMsgParams;
  	String              m_advisoryID;


  	/**
  	 * Reads cursor 15 from the statement that populate has executed.
  	 */
  	public CurrentAlertData(DetailCurrentBaseDB parent) throws GetDataException{
  		try{
  			m_parent = parent;
  			m_currentAlertInfo = m_parent.m_stmt.getCursor(15);
  		}catch (SQLException e) {
			  setException(e);
	          throw new GetDataException(e);
		  }
  	}

  	public boolean next() throws GetDataException {
  		boolean result = false;
  		try{
  			result = m_currentAlertInfo.next();
  			if(result){
  				m_sevCode = getInt(m_currentAlertInfo, "severity_code");
  				m_actionMsg = getString(m_currentAlertInfo, "action_message");
  				m_actionNLSid = getString(m_currentAlertInfo, "action_nlsid");
  				m_actionMsgParams = getString(m_currentAlertInfo, "action_message_params");
  				m_advisoryID = getString(m_currentAlertInfo, "advisory_id");

  			}
  		} catch (SQLException e) {
			  setException(e);
	          throw new GetDataException(e);
		  }
  		return result;
  	}

  	public int getSeverityCode(){
  		return m_sevCode;
  	}
  	public String getActionMessage(){
  		return m_actionMsg;
  	}
  	public String getActionNLSid(){
  		return m_actionNLSid;
  	}
  	public String getActionMessageParams(){
  		return m_actionMsgParams;
  	}
  	public String getAdvisoryID(){
  		return m_advisoryID;
  	}

  	public void close() {
  		JDBCUtil.close(m_currentAlertInfo);
  	}
  }


  /**
   * Inner class to capture the metric data
   */
  public class MetricInfo{
	DetailCurrentBaseDB m_parent;
	ResultSet			m_metricInfo;
	int 				m_stateful;
	String 				m_metricLabel;
	String 				m_metricLabelNLSid;
	String 				m_colLabel;
	String 				m_colLabelNLSid;
	String 				m_metricCol;
	String 				m_metricType;
	int    				m_metricTypeID;
	String 				m_keyCol;
	int 				m_keyOrder;
	int 				m_numKeys;

	/**
	 * Reads cursor 10 from the statement that populate has executed.
	 */
	public MetricInfo(DetailCurrentBaseDB parent) throws GetDataException{
		try{
			m_parent = parent;
			m_metricInfo = m_parent.m_stmt.getCursor(10);
  				} catch (SQLException e) {
			  setException(e);
	          throw new GetDataException(e);
		  }
			 }

	public boolean next() throws GetDataException {
		boolean result = false;
		try{
			result = m_metricInfo.next();
			if(result){
				// The column name "statefull" is used as spelled, matching the cursor's column.
				m_stateful = getInt(m_metricInfo, "statefull");
				m_metricLabel = getString(m_metricInfo, "metric_label");
				m_metricLabelNLSid = getString(m_metricInfo, "metric_label_nlsid");
				m_colLabel = getString(m_metricInfo, "column_label");
				m_colLabelNLSid = getString(m_metricInfo, "column_label_nlsid");
				m_metricCol = getString(m_metricInfo, "metric_column");
				m_metricType = getString(m_metricInfo, "metric_type_str");
				m_metricTypeID = getInt(m_metricInfo, "metric_type");
				m_keyCol = getString(m_metricInfo, "key_column");
				m_keyOrder = getInt(m_metricInfo, "key_order");
				m_numKeys = getInt(m_metricInfo, "num_keys");
			}
		} catch (SQLException e) {
			  setException(e);
	          throw new GetDataException(e);
		  }
		return result;
	}

	public int getStateful(){
		return m_stateful;
	}

	public String getMetricLabel(){
		return m_metricLabel;
	}

	public String getMetricLabelNLSid(){
		return m_metricLabelNLSid;
	}

	public String getColumnLabel(){
		return m_colLabel;
	}

	public String getColumnLabelNLSid(){
		return m_colLabelNLSid;
	}

	public String getMetricColumn(){
		return m_metricCol;
	}

	public String getMetricType(){
		return m_metricType;
	}

	public int getMetricTypeID(){
		return m_metricTypeID;
	}

	public String getKeyColumn(){
		return m_keyCol;
	}

	public int getKeyOrder(){
		return m_keyOrder;
	}

	public int getNumKeys(){
		return m_numKeys;
	}

	public void close() {
		JDBCUtil.close(m_metricInfo);
	}
  }

  /**
   * The wrappers may be null if populate failed partway through, hence the checks; the cursors are
   * closed first, then the connection and statement last.
   */
  public void close() {
	  if (m_metricData != null) {
		  m_metricData.close();
	  }
	  if (m_alertData != null) {
		  m_alertData.close();
	  }
	  if (m_curAlertData != null) {
		  m_curAlertData.close();
	  }
	  if (m_targetInfo != null) {
		  m_targetInfo.close();
	  }
	  JDBCUtil.close(m_compKeyInfo);
	  JDBCUtil.close(m_conn, m_stmt);
  }

	/**
   *  Inner class to hold the point data for this metric.
   */
  public abstract class PointData{

	  /**
	   * Numeric and string points are walked as two separate sequences, each with its own next
	   * method and timestamp.
	   */
	  public abstract boolean nextNumeric() throws GetDataException;
	  public abstract boolean nextString() throws GetDataException;
	  public abstract String getStringValue();
	  public abstract Timestamp getStringTimestamp();
	  public abstract String getNumericValue();
	  public abstract Timestamp getNumericTimestamp();
	  public abstract void close();
	  
  }
}
