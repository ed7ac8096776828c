/*
 * Carries the details of one log file between pages: its name, path, owning target name and type,
 * and flags for registration, generic component, ODL format and local source. Setting an input
 * stream also marks the file as local, so isLogFileLocal returns true after setLogFileInputStream
 * without a separate call. The static getIpmBeanParamsMap fetches the parameter map of the current
 * inter-page message bean.
 */
package oracle.sysman.emSDK.logmgmt.ipmbean;

import java.io.InputStream;
import java.util.HashMap;

import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class LogFileIpmBean 
{
	private String m_logFileName;
	private String m_logFilePath;
	private String m_logFileTargetName;
	private String m_logFileTargetType;
	/**
	 * Registered and ODL default to true, while local and generic component default to false.
	 */
	private boolean m_isLogFileRegistered = true;
	
	private InputStream m_logFileInputStream = null;
	/**
	 * Is the log file from a local source or from agent
	 */
	private boolean m_logFileLocal = false;
	private boolean m_isGenericComponent = false;
	private String m_compName;
	private boolean m_isODL = true;
	
	public final static String VIEW_LOG_FILE_PAGE = "logmgmt/files/viewLogFile";
	/**
	 * The page id is the page path with a goto_ prefix, giving goto_logmgmt/files/viewLogFile.
	 */
	public final static String VIEW_LOG_FILE_PAGE_ID = "goto_" + VIEW_LOG_FILE_PAGE;
	private static final Log4jLogger s_log = Log4jLogger.getLogger(LogFileIpmBean.class);
	
	public LogFileIpmBean()
	{
	}
	
	public void setLogFileName( String logFileName)
	{
		m_logFileName = logFileName;
	}
	
	public String getLogFileName()
	{
		return m_logFileName;
	}
	
	public void setLogFilePath(String logFilePath)
	{
		m_logFilePath = logFilePath;
	}
	
	public String getLogFilePath()
	{
		return m_logFilePath;
	}
	
	public void setLogFileTargetName(String logFileTargetName)
	{
		m_logFileTargetName = logFileTargetName;
	}
	
	public String getLogFileTargetName()
	{
		return m_logFileTargetName;
	}
	
	public void setLogFileTargetType(String logFileTargetType)
	{
		m_logFileTargetType = logFileTargetType;
	}
	
	public String getLogFileTargetType()
	{
		return m_logFileTargetType;
	}
	
	public void setLogFileRegistered( boolean flag )
	{
		m_isLogFileRegistered = flag;
	}
	
	public boolean isLogFileRegistered()
	{
		return m_isLogFileRegistered;
	}
	
	public void setGenericComponent(boolean isGeneric)
	{
		m_isGenericComponent = isGeneric;
	}
	
	public boolean isGenericComponent()
	{
		return m_isGenericComponent;
	}
	
	public void setCompName(String compName)
	{
		m_compName = compName;
	}
	
	public String getCompName()
	{
		return m_compName;
	}
	
	public void setODL(boolean flag)
	{
		m_isODL = flag;
	}
	
	public boolean isODL()
	{
		return m_isODL;
	}
	
	public static HashMap getIpmBeanParamsMap()
	{
		HashMap paramsMap = null;
    	InterPageMessageBean ipmBean = null;

    	// Any exception from fetching the current instance is swallowed, so both a missing bean
    	// and a failure yield a null map that callers must check.
    	try 
    	{
    		ipmBean = InterPageMessageBean.getCurrentInstance();
    	}
    	catch (Exception ex)
    	{
    		//No current instance available; the params map stays null
    	}
    	if(ipmBean != null)
    	{
    		// The params are cast to HashMap, so a params object of another type throws
    		// ClassCastException here.
    		paramsMap = (HashMap) ipmBean.getParams();
    	}
    	
    	return paramsMap;
	}
	
	public void setLogFileInputStream(InputStream inputStream)
	{
		m_logFileInputStream = inputStream;
		// The flag is set whatever stream is passed, null included, and a later
		// setLogFileLocal(false) can clear it.
		setLogFileLocal(true);
	}
	
	public InputStream getLogFileInputStream()
	{
		return m_logFileInputStream;
	}
	
	public void setLogFileLocal( boolean flag )
	{
		m_logFileLocal = flag;
	}
	
	public boolean isLogFileLocal()
	{
		return m_logFileLocal;
	}
}
