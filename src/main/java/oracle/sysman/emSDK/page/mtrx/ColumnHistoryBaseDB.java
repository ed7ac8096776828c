/*
 * Supplies historical data for one metric column of one target by calling a repository PL/SQL
 * procedure and exposing what it returns. Callers get a subclass through construct, then call an
 * init overload to store the target, metric and time-window inputs and look up the
 * ConnectionService. populate then runs the call and wraps three of its returned cursors in the
 * inner ThresholdData, CompKeyData and TargetInfo readers, each stepped with next() before its
 * getters hold row values. close releases those readers first, then the statement and connection
 * that populate opened.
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
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Base class for all classes which provide access to data for column historical data
 * clients should access the databeans only using the base class
 */
@Deprecated
@DeprecatedSince("12.1.0.4")
public abstract class ColumnHistoryBaseDB extends DatabeanBase
{
  private static final Category m_log = Category.getInstance(ColumnHistoryBaseDB.class);
  protected String m_targetType; 
  protected String m_targetName;
  ConnectionService m_connSrv;
  ResultSet m_result;
  HttpServletRequest m_request;
  String m_metricName;
  String m_metricColumn;
    String m_pageType;
    String m_lastNHrs; 
    String m_startTime; 
    String m_endTime; 
  int m_timePeriod;
  OracleConnection m_conn = null;
  protected OracleCallableStatement m_stmt = null;
  int m_hasPriv;
  int m_stateful;
  ResultSet m_compKeyInfo = null;
  ThresholdData m_thresholdData = null;
  CompKeyData m_compKeyData = null;
    TargetInfo m_targetInfo = null;
    String[] m_compKey;
  
  public String getMetricName()
  {
    return m_metricName;  
  }
  
  public String getMetricColumn()
  {
    return m_metricColumn;  
  }
  
  public String getTargetName()
  {
    return m_targetName;  
  }
  
  public String getTargetType()
  {
    return m_targetType;  
  }
	
	/**
	 * Convenience form that takes the servlet context and request from AdfUtil, so it depends on
	 * AdfUtil returning those of the current request.
	 */
	public static Object construct(String targetName, String targetType,
			String metricCategory, String metricName, int duration, int mode) {
		return construct(AdfUtil.servletContext(), (HttpServletRequest) AdfUtil.servletRequest(),
				targetName, targetType, metricCategory, metricName, duration,
				mode);
	}
  
  /**
   * The same fully qualified name is passed here and in registerClass, so both calls address one
   * key in DatabeanBase.
   */
  public static Object construct(ServletContext servletContext,
  		HttpServletRequest request, String targetName, String targetType,
  		String metricCategory, String metricName, int duration, int mode)
  {
  	return DatabeanBase.construct("oracle.sysman.emSDK.page.mtrx.ColumnHistoryBaseDB", servletContext, request,
  			targetName, targetType, metricCategory, metricName, duration, mode);
  }
  
  /**
   * Registers a class to be used for a given source type.
   *
   * @param sourceType The source type.
   * @param classPath The name of the class to be registered.
   */
  public static void registerClass(String sourceType, String classPath)
  {
  	DatabeanBase.registerClass("oracle.sysman.emSDK.page.mtrx.ColumnHistoryBaseDB", sourceType, classPath);
  }
  
	/**
	 * Like the eight-argument overload it calls, this leaves the lastNHrs, startTime and endTime
	 * fields as they were; on a new bean they stay null and populate binds SQL NULL for parameters
	 * 12 to 14.
	 */
	public void init(String targetName, String targetType, String metricName,
  		String metricColumn, String pageType, int timePeriod)
  { 
		init(AdfUtil.servletContext(), (HttpServletRequest) AdfUtil.servletRequest(), targetName,
  			targetType, metricName, metricColumn, pageType, timePeriod);
  }
	

   
    /**
     * Takes context and request from AdfUtil and forwards the explicit time window to the
     * eleven-argument init.
     */
    public void init(String targetName, String targetType, String metricName, 
	String metricColumn, String pageType, int timePeriod,
	String lastNHrs, String startTime, String endTime)
     { 
	init(AdfUtil.servletContext(), (HttpServletRequest) AdfUtil.servletRequest(), targetName, targetType,
	     metricName, metricColumn, pageType, timePeriod, lastNHrs, startTime, endTime);
     }
	
	public void init(ServletContext servletContext, HttpServletRequest request,
			String targetName, String targetType, String metricName,
			String metricColumn, String pageType, int timePeriod,
			String lastNHrs, String startTime, String endTime) 
	{
	  // The connection service is only stored here and used in populate, so an init overload must
	  // run first or populate has no service to ask for a connection.
	  m_connSrv = (ConnectionService)ServiceUtil.getService(servletContext, ConnectionService.class.getName());
	  m_request = request;
	  m_targetType = targetType;
	  m_targetName = targetName;
	  m_metricName = metricName;
	  m_metricColumn = metricColumn;
	  m_pageType = pageType;
	  m_timePeriod = timePeriod;
	  m_lastNHrs=lastNHrs;
	  m_startTime=startTime;
	  m_endTime=endTime;
	}
	
	public void init(ServletContext servletContext, HttpServletRequest request,
			String targetName, String targetType, String metricName,
			String metricColumn, String pageType, int timePeriod) 
	{
		m_connSrv = (ConnectionService) ServiceUtil.getService(servletContext, ConnectionService.class.getName());
		m_request = request;
		m_targetType = targetType;
		m_targetName = targetName;
		m_metricName = metricName;
		m_metricColumn = metricColumn;
		m_pageType = pageType;
		m_timePeriod = timePeriod;
	}
  
  public boolean populate() throws GetDataException {
		if (m_log.isDebugEnabled())
			m_log.debug("Populating databean from EM REPOS");
		boolean bSucc = false;
		// The call binds 14 placeholders: 1 to 5 are inputs (target name, target type, metric,
		// column, page type), 6 and 7 return numbers, 8 to 11 return cursors, and 12 to 14 carry
		// start time, end time and last-N-hours.
		String query = "begin em_monitoring.get_key_value_avg_details(?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
		try
		{
			m_conn = (OracleConnection) m_connSrv.getConnection(m_request);
			m_stmt = (OracleCallableStatement)m_conn.prepareCall(query);

			m_stmt.clearParameters();
			m_stmt.setString(1, m_targetName);          
			m_stmt.setString(2, m_targetType);
			m_stmt.setString(3, m_metricName);
			m_stmt.setString(4, m_metricColumn);
			m_stmt.setString(5, m_pageType);
			m_stmt.registerOutParameter(6, OracleTypes.NUMBER);
			m_stmt.registerOutParameter(7, OracleTypes.NUMBER);
			m_stmt.registerOutParameter(8, OracleTypes.CURSOR);
			m_stmt.registerOutParameter(9, OracleTypes.CURSOR);             					
			m_stmt.registerOutParameter(10, OracleTypes.CURSOR);  
			m_stmt.registerOutParameter(11, OracleTypes.CURSOR);
			// Unset time-window values are bound as typed NULLs because every placeholder needs a
			// binding before execute; for example, a window given only by lastNHrs binds NULL,
			// NULL and that string to 12, 13 and 14.
			if(m_startTime==null)
			{
				m_stmt.setNull(12, OracleTypes.VARCHAR);
			}
			else
			{
				m_stmt.setString(12,m_startTime);
			}
			if(m_endTime==null)
			{
				m_stmt.setNull(13,  OracleTypes.VARCHAR);
			}
				else
				{
					m_stmt.setString(13, m_endTime);
				}
				if(m_lastNHrs==null)
				{
					m_stmt.setNull(14, OracleTypes.VARCHAR);
				}
				else
				{
					m_stmt.setString(14, m_lastNHrs);
				}
				



			m_stmt.execute();

			// Out parameter 6 becomes the value returned by hasPrivilege and 7 the value returned
			// by getStateful.
			m_hasPriv = m_stmt.getInt(6);
			m_stateful = m_stmt.getInt(7);
			// The readers are built only after execute because each constructor fetches its cursor
			// from the executed statement: 10 for thresholds, 8 for composite keys, 11 for target
			// info. If one constructor throws, the later readers stay null, which close tolerates.
			m_thresholdData = new ThresholdData(this);
			m_compKeyData = new CompKeyData(this);
			m_targetInfo = new TargetInfo(this);

			// No need to close these objects here, gets closed while closing the parent - m_stmt
			bSucc = true;
		}
		catch(SQLException e)
		{
			// The error is recorded on the databean before being rethrown wrapped, so populate
			// returns true whenever it returns normally.
			setException(e);
			throw new GetDataException(e);
		}
		return bSucc;
	} //End populate method
  
    /**
     * Lets the inner readers fetch their cursors from the executed statement; it is null until
     * populate has prepared it.
     */
    public OracleCallableStatement getStmt()
    {
	return m_stmt;
    }


	public int hasPrivilege()
  {
    return m_hasPriv;
  }
  
  public int getStateful()
  {
    return m_stateful;
  }
  
  public ThresholdData getThresholdData()
  {
    return m_thresholdData;
  }
  public CompKeyData getCompKeyData()
  {
    return m_compKeyData;
  }
  public TargetInfo getTargetData()
    {
	return m_targetInfo;
    }

    /**
     * Reads threshold rows. Values are copied into fields on each successful next(), so the
     * getters return the last row read and keep it after the cursor is exhausted.
     */
    public class ThresholdData
  {
    ColumnHistoryBaseDB m_parent;
    ResultSet m_thresholdData;
    String m_keyValue;
    String m_warningThreshold;
    String m_criticalThreshold;
  
    public ThresholdData(ColumnHistoryBaseDB parent) throws GetDataException
    {
      try
      {
        m_parent = parent;
        // The cursor comes from the parent's statement, which is why the parent closes this reader
        // before the statement itself.
        m_thresholdData = m_parent.getStmt().getCursor(10);
      }
      catch(SQLException e)
      {
        setException(e);
				throw new GetDataException(e);
      }
    }
  
    /**
     * At the end of the cursor this returns false without clearing the fields from the previous
     * row.
     */
    public boolean next() throws GetDataException
    {
      boolean result = false;
      try
      {
        result = m_thresholdData.next();
        if(result)
        {
          // Columns are read by name, so the procedure's cursor must expose key_value,
          // warning_threshold and critical_threshold.
          m_keyValue = getString(m_thresholdData, "key_value");
          m_warningThreshold = getString(m_thresholdData, "warning_threshold");
          m_criticalThreshold = getString(m_thresholdData, "critical_threshold");
        }
      }
      catch(SQLException e)
      {
        setException(e);
				throw new GetDataException(e);
      }
      return result;
    }
  
    public String getKeyValue() 
    {
      return m_keyValue;
    }
  
    public String getWarningThreshold() 
    {
    return m_warningThreshold;
      }
  
        public String getCriticalThreshold() 
  {
    return m_criticalThreshold;
  }
  
  public void close()
  {
    JDBCUtil.close(m_thresholdData);
  }
    
  } //End ThresholdData Class
  
  /**
   * Reading per-key values is left to subclasses, unlike the three readers that populate builds
   * itself.
   */
  abstract public KeyData getKeyData() throws GetDataException;
  
  public abstract class KeyData
  {
    public abstract boolean next() throws GetDataException;
    public abstract void setStringType();
    public abstract String getKeyValue();
    public abstract String getAvgValue();
    public abstract String getMinValue();
    public abstract String getMaxValue();
    public abstract String getCurVal();
    public abstract String getSeverity();
    public abstract String getSeverityGuid();
    public abstract Timestamp getLastCollectionTime();
    public abstract Timestamp getLastAlertTime();
    public abstract void close();
  }
  
  /**
   * Steps through cursor 8. Each row yields the raw composite_key string and an array that the
   * parent's getCompKey builds from that same row, passing 0.
   */
  public class CompKeyData
  {
    ColumnHistoryBaseDB m_parent;
    ResultSet m_compKeyInfo;
    String[] m_compKey;
    String m_compKeyValue;
  
    public CompKeyData(ColumnHistoryBaseDB parent) throws GetDataException
    {
      try
      {
        m_parent = parent;
        m_compKeyInfo = m_parent.getStmt().getCursor(8);
      }
      catch(SQLException e)
      {
        setException(e);
				throw new GetDataException(e);
      }
    }
  
    public boolean next() throws GetDataException
    { 
      boolean result = false;
      try
      {
        result = m_compKeyInfo.next();
        if(result)
        {
          m_compKeyValue = getString(m_compKeyInfo, "composite_key");
          m_compKey = m_parent.getCompKey(m_compKeyInfo,0);
        }
      }
      catch(SQLException e)
      {
        setException(e);
				throw new GetDataException(e);
      }
      return result;
    }
    
    public String getCompKeyValue()
    {
      return m_compKeyValue;
    }
    
    public String[] getCompKey()
    {
      return m_compKey;
    }
    
    public void close()
    {
      JDBCUtil.close(m_compKeyInfo);
    }
    
  } //End CompKeyData Class
  
    /**
     * Reads the target's load timestamps and timezone region from cursor 11, one row per
     * successful next().
     */
    public class TargetInfo
   {
    ColumnHistoryBaseDB m_parent;
    ResultSet m_targetInfo;
    Timestamp m_targetLoadTime = null;
   Timestamp m_lastDataCollectedTime = null;
    String m_timezoneRegion = null;
  
  
    public TargetInfo(ColumnHistoryBaseDB parent) throws GetDataException
    {
      try
      {
        m_parent = parent;
        m_targetInfo = m_parent.m_stmt.getCursor(11);
      }
      catch(SQLException e)
      {
        setException(e);
				throw new GetDataException(e);
      }
    }
  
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
        setException(e);
				throw new GetDataException(e);
      }
  
      return result;
    }
  
    /**
     * When no timestamp is held, whether before a successful next() or because getTimestamp gave
     * null, the current time in milliseconds is returned, so an unread reader reports now.
     */
    public long getTargetLoadTime()
    {
    if (m_targetLoadTime != null)
      return m_targetLoadTime.getTime();
    else
      return new Date().getTime();
    }
  
    public long getLastDataCollectedTime()
    {
    if (m_lastDataCollectedTime != null)
      return m_lastDataCollectedTime.getTime();
    else
      return new Date().getTime();
    }
  
    public String getTimezoneRegion()
    {
      return m_timezoneRegion;
    }
  
    public void close()
    {
      JDBCUtil.close(m_targetInfo);
    }
  
    } //End TargetInfo Class
    

    /**
     * Readers are closed before the statement and connection that produced their cursors. Each
     * null check covers a bean whose populate never ran or stopped before that reader was built.
     */
    public void close()
{
  if(m_thresholdData != null)
    m_thresholdData.close();
  if(m_compKeyData != null)
    m_compKeyData.close();
  if (m_targetInfo != null)
    m_targetInfo.close();
  JDBCUtil.close(m_conn, m_stmt);
}
  
}
