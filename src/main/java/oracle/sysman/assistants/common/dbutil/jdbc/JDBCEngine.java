/*
 * Runs SQL against a database over JDBC in four ways: as single statements, as whole files sent in
 * one call, as queries that return rows, or as scripts that SQLScriptReader and
 * SQLStatementTypeHelper split into statements. A connect method must run first. It keeps the
 * driver, connect string, credentials, role and properties so that the retry loops can close the
 * connection, sleep, reconnect, replay the recorded ALTER SESSION statements and rerun a statement
 * whose error matches the retry list. Output goes to the spool writers opened by setSpool, or else
 * to new writers over standard output and error, and ORACLE or EBR connections also collect DBMS
 * output. Many settings are static and shared by every engine in the JVM, and main turns these
 * parts into a command-line runner.
 */
package oracle.sysman.assistants.common.dbutil.jdbc;

import java.io.BufferedWriter;
import java.io.Console;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;

import oracle.sysman.assistants.common.dbutil.ProgressListener;
import oracle.sysman.assistants.common.dbutil.SQLEngine;
import oracle.sysman.assistants.common.dbutil.SQLErrorHandler;
import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;
import oracle.sysman.assistants.common.rsc.CommonMsg;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.PasswordUtils;
import oracle.sysman.assistants.common.util.PermissionUtil;
import oracle.sysman.assistants.common.util.RCUCommonUtil;
import oracle.sysman.assistants.common.util.RCUJDBCEngineHelp;
import oracle.sysman.assistants.common.util.Resource;
import oracle.sysman.assistants.common.util.StringUtil;

public class JDBCEngine implements SQLEngine
{
  // JDBC driver
  public static final String ORACLE_JDBC_DRIVER         = "oracle.jdbc.OracleDriver";
  /**
   * Database type keys. dbType arguments and the product name from connection metadata are
   * compared against them ignoring case. ORACLE and EBR are the only types for which
   * runSqlStatement collects DBMS output.
   */
  public static final String ORACLE_DATABASE            = "ORACLE";
  public static final String MS_SQL_SERVER              = "SQLSERVER";
  public static final String EBR_DATABASE               = "EBR";
  public static final String MS_SQL_SERVER_JDBC_DRIVER  = "weblogic.jdbc.sqlserver.SQLServerDriver";
  public static final String IBM_DB2_JDBC_DRIVER        = "weblogic.jdbc.db2.DB2Driver";
  public static final String IBM_DB2                    = "IBMDB2";
  public static final String MY_SQL_JDBC_DRIVER         = "com.mysql.jdbc.Driver";
  public static final String MY_SQL                     = "MYSQL";
  /**
   * Name of a system property. When it is set and no spool writer exists yet, parseNexecuteScript
   * opens this file in append mode as the spool for the script run.
   */
  public static final String SPOOL_FILE                 = "SPOOL_FILE";
  public static final String JAVA_DB                    = "JAVADB";
  public static final String JAVA_DB_JDBC_DRIVER        = "org.apache.derby.jdbc.EmbeddedDriver";
  /**
   * Name of a system property. The value "true" makes runSqlStatement send DBMS output to its own
   * writer and makes setSpool open a separate spool file; "stdout" leaves that separate spool
   * writer null.
   */
  public static  final String RCU_DBMS_OUTPUT_IN_SEPARATE_FILE = "RCU_DBMS_OUTPUT_IN_SEPARATE_FILE";
  // Added to check disconnect from server
  public static final String  BROKEN_CONNECTION         = "17410";
  public static final String[] DEFAULT_ORA_ERROR_TO_RETRY = {
      BROKEN_CONNECTION };
  /**
   * 60000 milliseconds pass between a failure and each reconnect attempt.
   */
  public static final long    RECONNECT_DELAY           = 1000 * 60; /* 1 minute */
  /**
   * Counts retries after the first failure: with 2, a statement whose error keeps matching runs at
   * most three times in total.
   */
  public static final short   RECONNECT_ATTEMPTS        = 2;
  /**
   * Codes that trigger a retry. Each entry is compared both with the whole error code and as a
   * substring of the exception message. isORAerrorCodeMatches rewrites entries in place without
   * leading zeros, so "00600" becomes "600". Setting null leaves only BROKEN_CONNECTION retryable.
   */
  public String[]             m_oraErrCodeToRetry       = DEFAULT_ORA_ERROR_TO_RETRY;
  // added for reconnection
  public static long          m_connectionDelayTimeToReconnect = RECONNECT_DELAY; /* Millisecs */
  public static short         m_reconnectAttempt        = RECONNECT_ATTEMPTS;
  /**
   * System property read by canContinueOnError. If it is absent it counts as true; any value other
   * than "true", in any case, counts as false.
   */
  public static final String CAN_CONTINUE_IF_LOG_LEVEL_IS_PERFORMANCE = "canContinueIfLogLevelIsPerformance";
  // Defines timeout interval used by PreparedStatements for SQLs and PLSQLs.
  public static final String RCU_QUERY_TIMEOUT = "RCU_QUERY_TIMEOUT";
  public static final String VALIDATE_CREATED_OBJECTS = "VALIDATE_CREATED_OBJECTS";
  /**
   * Static flags read by runSqlStatement and setSpool and compared, ignoring case, with "true" or
   * "stdout". Null selects neither behaviour.
   */
  public static String m_dbmsOutputToSeparateFile;
  public static String m_dbmsOutputTimeStamp;
  
  /**
   * Key placed inside connect_data by getConnectString; useSID switches it to the sid key.
   */
  private static final String SERVICE_NAME = "service_name";
  private static final String SID = "sid";

  /**
   * Static: disabling logging on one engine disables the guarded log calls of all engines,
   * including those in the static getConnection helpers.
   */
  private static boolean      m_canLog                  = true;
  /**
   * When on, runSqlStatement prints each statement with a timestamp before running it. It skips
   * this when the log level is ERROR or WARNING or the text contains "identified by" in one of
   * three casings.
   */
  private static boolean      m_inline                  = false;
  /**
   * When on, runSqlStatement trims each statement before running it. The static block sets it from
   * RCU_JDBC_TRIM_BLOCKS, and setTrimBlocks changes it for all engines.
   */
  private static boolean      m_trimBlocks              = false;
  /**
   * When on, getNextSQLStatement copies each extracted statement into m_generateScriptFile, so
   * that writer must be set before parsing.
   */
  private static boolean      m_generateScript          = false;
  /**
   * When on, parseNexecuteScript hands the substitution variables of the previous reader to the
   * new one instead of starting with an empty set.
   */
  private static boolean      m_rememberVarAcrossFiles  = false;

  // Added for nls support
  private HashMap<String, Integer> m_traceModuleMap         = null;
  private ResourceBundle rbundle                            = ResourceBundle.getBundle(CommonMsg.class.getName(), Locale.getDefault());
  /**
   * Message fragment looked for in connection failures. The role-based connect methods replace
   * such a failure with the localized DB_INVALID_HOST_PORT message.
   */
  private static String IOExp ="Io exception: Got minus one from a read call";
  /**
   * Seconds passed to setQueryTimeout on every statement; 0 means no limit under JDBC. It is
   * static, so it holds for every engine.
   */
  private static int s_queryTimeout = 0;
  /**
   * executeQuery returns a list whose entries 0 to 2 are the list name, the column names and the
   * column type codes, so data rows start at this index.
   */
  public static final int RESULT_ARRAYLIST_OFFSET = 3; // 0 - list name,

  // 1 - column headers,
  // 2 - column types

  public static final int TYPE_TEXT     = 0;
  public static final int TYPE_NUMBER   = 1;
  public static final int TYPE_DATE     = 2;
  
  /**
   * Reads RCU_JDBC_TRIM_BLOCKS from the environment by comparing every key without regard to case,
   * so any spelling of the name counts. If several spellings exist, the last one iterated wins,
   * and only the value TRUE, in any case, turns trimming on.
   */
  static
  {
    boolean isTrimBlocks = false;
    Map map = System.getenv();
    Set keys = map.keySet();
    Iterator iterator = keys.iterator();
    String key;
    String trimBlocks = null;
    while ( iterator.hasNext() == true )
    {
    	key = (String) iterator.next();    
      if (key.equalsIgnoreCase("RCU_JDBC_TRIM_BLOCKS"))
      {
        trimBlocks = (String) map.get(key);
      }
    } 
    if (trimBlocks != null && trimBlocks.equalsIgnoreCase("TRUE"))
    {
      isTrimBlocks = true;
      m_trimBlocks = isTrimBlocks;
    }
    
    // Added this env variable to signify using urandom for random generation of secrets
    if (RCUCommonUtil.isWindowsPlatform() == false)
    {
      // Set once, at class load, as a JVM-wide system property; skipped when RCUCommonUtil reports
      // a Windows platform.
      System.setProperty("java.security.egd", "file:///dev/urandom");
    }
    
  }
  
  /**
   * Chunk size used by getFileContent when it reads a whole script file.
   */
  private static final int            READ_FILE_BUFFERSIZE        = 32 * 1024;    // 32K chars
  /**
   * Read-ahead allowed between mark and reset while getNextSQLStatement identifies a statement
   * type.
   */
  private static final int            MARK_RESET_READAHEAD_LIMIT  = 32 * 1024;

  /**
   * Driver class and connect string reused by every reconnect. Both stay null when the engine
   * wraps a connection given by the caller.
   */
  protected String               m_driver;
  protected String               m_connectString;
  protected Connection           m_connection;
  protected SQLErrorHandler      m_errHandler;
  protected ProgressListener     m_progressListener;

  /**
   * Reader of the current script. It is replaced on every parseNexecuteScript call and is null
   * before the first one, so methods that use it without a check need a script run first.
   */
  protected SQLScriptReader      m_input;
  /**
   * Writers reassigned by runSqlStatement and parseNexecuteScript on each call: the spool writers
   * when spooling, otherwise new writers over System.out and System.err.
   */
  protected PrintWriter          m_output;
  protected PrintWriter          m_dbmsoutput;
  protected PrintWriter          m_error;
  protected BufferedWriter       m_generateScriptFile;

  /**
   * Reset to 0 at the start of every parseNexecuteScript run. m_statementCount counts extracted
   * statements, including those not executed in test mode.
   */
  protected int                  m_statementCount          = 0;
  protected int                  m_errorCount              = 0;
  /**
   * False means statements are extracted and logged but not run, as main does for the TEST
   * command.
   */
  protected boolean              m_executeSQL              = true;

  protected static final int     NOT_EXTRACTING            = -1;
  /**
   * Line and file where the statement now being extracted started. They stay set when extraction
   * fails part way, which parseNexecuteScript reports as SQLNotTerminatedException.
   */
  protected int                  m_extractingFromLine      = NOT_EXTRACTING;
  protected String               m_extractingFile          = null;
  protected String               m_lastStatementExtracted;

  private boolean                m_bEchoOn                 = false;
  /**
   * Volatile because suspendEngine, resumeEngine and interruptEngine can be called from a thread
   * other than the one running the script. CancelMonitor is the lock for the wait and notify in
   * checkSuspended and resumeEngine.
   */
  private volatile boolean       m_bSuspended              = false;
  private volatile boolean       m_bInterrupted            = false;
  private Object                 CancelMonitor             = new Object();

  /**
   * Spool writers opened by setSpool and closed by spoolOff. While they are set, the output of
   * statements and scripts goes to them instead of the console.
   */
  private PrintWriter            m_spoolWriter;   // These are for spooling to external
                                                  // file.
  private PrintWriter            m_dbmsOutputSpoolWriter;
  private String                 m_spoolFile               = null;

  /**
   * Credentials and role kept from the last connect so that reconnect and the retry loops can open
   * an equivalent connection.
   */
  private String                 m_user                    = null;
  private String                 m_password                = null;
  private String                 m_role                    = null;
  private String                 m_effectiveUser           = null;
  private boolean                m_bContinueOnError        = false;
  /**
   * ALTER SESSION statements run on this engine. rerunAlterSessionStatements replays them in order
   * after a reconnect, and done empties the list.
   */
  protected Vector<String> m_alterStatements = new Vector<String>();
  /**
   * Set only through the three-argument parseNexecuteScript. When non-empty it is added to each
   * extraction log line, and it stays set for later runs.
   */
  private String sessionId;
  /**
   * Appended to every SQLSERVER connect string built by getConnectString.
   */
  public final static String MS_ALLOW_PORTNUM_WITH_INSTANCE = "allowPortWithNamedInstance=true"; 
  /**
   * Properties from the last connect that stores them; null makes reconnects use the getConnection
   * overload without properties.
   */
  private Properties connectionProperties;
  
  /**
   * Matched against the upper-cased, whitespace-collapsed statement when script generation
   * rewrites user statements.
   */
  private static final String CREATE_USER = "CREATE USER";
  private static final String ALTER_USER = "ALTER USER";
  private static final String IDENTIFIED_BY_AMP = "IDENTIFIED BY &";
   
  /**
   * Wraps a connection from the caller. m_driver and m_connectString stay null, so no driver or
   * connect string is stored for later reconnects.
   */
  public JDBCEngine(Connection conn)
  {
    m_connection = conn;
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, 
        "Using connection provided by caller:" + conn);
  }

  /**
   * Uses ORACLE_JDBC_DRIVER. The connection opens only when a connect method is called.
   */
  public JDBCEngine(String connectString)
  {
    m_driver = ORACLE_JDBC_DRIVER;
    m_connectString = connectString;
  }
  
  public JDBCEngine(String driver, String connectString)
  {
    m_driver = driver;
    m_connectString = connectString;
  }

  /**
   * Use this API to set few reconnection parameters
   * 
   * @param reconnectAttempt
   *          no of attempts to retry
   * @param connectionDelayTimeToReconnect
   *          delay time for retry
   * @param oraErrCodeToRetry
   *          retry for the ORA- error code
   * 
   */
  public void setReconnectionParameters(short reconnectAttempt, long connectionDelayTimeToReconnect,
      String[] oraErrCodeToRetry)
  {
    m_reconnectAttempt = reconnectAttempt;
    m_connectionDelayTimeToReconnect = connectionDelayTimeToReconnect;
    m_oraErrCodeToRetry = oraErrCodeToRetry;
  }

  /**
   * Static flag, so this setting applies to all engines.
   */
  public void setEnableLogger(boolean isEnableLog)
  {
    m_canLog = isEnableLog;
  }

  public boolean isLoggerEnabled()
  {
    return m_canLog;
  }

  /**
   * Use this API to enable/disable trim blocks
   * 
   * @param trimBlocks
   *          true/false
   * 
   */
  public void setTrimBlocks(boolean trimBlocks)
  {
    m_trimBlocks = trimBlocks;
  }

  public boolean getTrimBlocks()
  {
    return m_trimBlocks;
  }

  /**
   * Use this API to set inline mode
   * 
   */
  public void setIsInline(boolean isInline)
  {
    m_inline = isInline;
  }

  public boolean isInline()
  {
    return m_inline;
  }
  /**
   * This API will set whether variables defined in files are retained across files
   * during script execution
   * If false then every file creates new variable list and do not inherit variable list from caller.
   * @param rememberVariables
   */
  public void setRemembervarAcrossFiles(boolean rememberVariables)
  {
     m_rememberVarAcrossFiles = rememberVariables;
  }

  public boolean isRememberVarAcrossFile()
  {
    return m_rememberVarAcrossFiles;
  }

  /**
   * Use this API to set the ORA error message to retry for.
   * 
   * @param oraErrCodeToRetry
   *          String array of ORA codes
   * 
   */
  public void setReconnectOnORAerrorCode(String[] oraErrCodeToRetry)
  {
    m_oraErrCodeToRetry = oraErrCodeToRetry;
  }

  /**
   * Use this API to set the delay time to reconnect
   * 
   * @param delay
   *          Time in milli secs
   * 
   */
  public void setConnDlyTimeToReconnect(long delay)
  {
    m_connectionDelayTimeToReconnect = delay;
  }

  /**
   * Use this API to set the reconnect attempts
   * 
   * @param attempt
   *          no of reconnect attempts
   * 
   */
  public void setReconnectAttempt(short attempt)
  {
    m_reconnectAttempt = attempt;
  }

  public void setSQLErrorHandler(SQLErrorHandler errhdlr)
  {
    m_errHandler = errhdlr;
  }

  public SQLErrorHandler getSQLErrorHandler()
  {
    return m_errHandler;
  }

  public void setProgressListener(ProgressListener progressListnr)
  {
    m_progressListener = progressListnr;
  }

  public ProgressListener getProgressListener()
  {
    return m_progressListener;
  }

  public String getUser()
  {
    return m_user;
  }

  public String getEffectiveUser()
  {
    return m_effectiveUser;
  }
  
  public void setEffectiveUser(String user)
  {
	  m_effectiveUser = user;
  }
  
  /**
   * Any SQLException becomes a SQLFatalErrorException that carries only its message.
   */
  public boolean getAutoCommit() throws SQLFatalErrorException
  {
    try
    {
      return m_connection.getAutoCommit();
    }
    catch(SQLException e)
    {
      throw new SQLFatalErrorException(e.getMessage());
    }
  }

  public void setAutoCommit(boolean value) throws SQLFatalErrorException
  {
    try
    {
      m_connection.setAutoCommit(value);
    }
    catch(SQLException e)
    {
      throw new SQLFatalErrorException(e.getMessage());
    }
  }
  /* 
   * Sets the JDBC login timeout
   */  
  public static void setLoginTimeout(int seconds){
	  DriverManager.setLoginTimeout(seconds);
  }
  
  /* 
   * Gets the JDBC login timeout
   */
  public static int getLoginTimeout(){
	  return DriverManager.getLoginTimeout();
  }
  /*
   * This API sets the flag whether dbmsOutput will be displayed in a separate file on stdout
   */
  public static void setDbmsOutputToSeparateFile(String flag) 
  {
	  m_dbmsOutputToSeparateFile = flag;
  }
  
  public static String getDbmsOutputToSeparateFile() 
  {
	  return m_dbmsOutputToSeparateFile;
  }
  /*
   * Get a Generic flag to decide if the spoolFile for DbmsOutput are to be prepended
   * with timeStamp or not.
   */
  public static void setDbmsOutputTimeStamp(String flag)
  {
    m_dbmsOutputTimeStamp = flag;
  }
  
  /*
   * Return the flag to decide if the dbmsOutputSpoolFile should be prepended
   * with timestamp
   * @returns flag
   */
  public static String getDbmsOutputTimeStamp()
  {
    return m_dbmsOutputTimeStamp ;
  }

  /**
   * Reads the driver name and version from the metadata only to write them to the trace log; the
   * connection is not changed.
   */
  public void getDriverDetails(Connection conn) throws SQLException
  {
    DatabaseMetaData dbmd = conn.getMetaData();
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, 
        "JDBC Driver Info:" 
        + "  DriverName: " + dbmd.getDriverName() + "," 
        + " DriverVersion: " + dbmd.getDriverVersion());
  }
  /*
   * Sets whether script generation mode is on.
   */
  public void setGenerateScriptMode(boolean flag)
  {
    m_generateScript = flag;
  }
  /**
   * This API will return whether script generation is turned on
   * @return
   */
  public boolean isGenerateScriptMode()
  {
    return m_generateScript;
  }
  /**
   * This API will set the output writter for generating script.
   * @param outputScript
   */
  public void setGenerateScriptFile(BufferedWriter outputScript)
  {
    m_generateScriptFile = outputScript; 
  }
 
  /**
   * Stores connString as the engine's connect string before connecting. isPrvlgedUser is only
   * written into the log message: no role is used, and m_role is reset to null. Connection
   * properties kept from an earlier connect are left in place.
   */
  public void connect(String connString, String user, String password, boolean isPrvlgedUser) throws SQLFatalErrorException, InterruptedException
  {
    try
    {
      // add reconnection parameters
      m_connectString = connString;
      LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, 
          Resource.getMessage("CONNECTING_TO_DATABASE", new String[]
          { user, maskPwd(m_connectString), isPrvlgedUser + "" }));
      m_connection = getConnection(m_driver, m_connectString, user, password, null);
      m_user = user;
      m_password = password;
      m_effectiveUser = user;
      m_role = null;

      getDriverDetails(m_connection);
    }
    catch (SQLException e)
    {
      throw new SQLFatalErrorException(e.getMessage());
    }
  }
  
  /**
   * Passes null properties, so the stored connectionProperties become null and reconnects use the
   * overload without properties.
   */
  public void connect(String user, String password) throws SQLFatalErrorException, InterruptedException
  {
	Properties connProperties = null;	
	connect(user,password,connProperties);
  }


  /**
   * Connects to the connect string given to the constructor. The properties passed here replace
   * those stored for reconnects, even when they are null.
   */
  public void connect(String user, String password,Properties connProperties) throws SQLFatalErrorException, InterruptedException
  {
    try
    {
      // add reconnection parameters
      LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, 
          Resource.getMessage("CONNECTING_TO_DATABASE_WITHOUT_OWNER", new String[]
          { user, maskPwd(m_connectString) }));
      m_connection = getConnection(m_driver, m_connectString, user, password, null, connProperties);
      m_user = user;
      m_password = password;
      m_effectiveUser = user;
      connectionProperties = connProperties;
      m_role = null;

      getDriverDetails(m_connection);
    }
    catch (SQLException e)
    {
      throw new SQLFatalErrorException(e.getMessage());
    }
   
  }

  /**
   * Keeps the role so that reconnects use it again; stored connection properties are left as they
   * were.
   */
  public void connect(String user, String password, String role) throws SQLFatalErrorException, InterruptedException
  {
    try
    {
      // add reconnection parameters
      LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, 
          Resource.getMessage("CONNECTING_TO_DATABASE_WITH_ROLE", new String[]
          { user, role, maskPwd(m_connectString) }));
      m_connection = getConnection(m_driver, m_connectString, user, password, role);
      m_user = user;
      m_effectiveUser = user;
      m_password = password; 
      m_role = role;

      getDriverDetails(m_connection);
    }
    catch (SQLException e)
    {
      // A failure whose message contains IOExp is reported with the localized host and port
      // message instead of the driver's text.
      if (e.getMessage().indexOf(IOExp) != -1)
        throw new SQLFatalErrorException(rbundle.getString("DB_INVALID_HOST_PORT"));
      else
      throw new SQLFatalErrorException(e.getMessage());
    }
  }
  
  /**
   * Connects with an empty user, password and role, leaving authentication to the given
   * properties.
   */
  public void connect(Properties connProperties) throws SQLFatalErrorException, InterruptedException{
	  connect("","","",connProperties);
  }

  public void connect(String user, String password, String role, Properties connProperties) throws SQLFatalErrorException, InterruptedException
  {
    try
    {
      // add reconnection parameters
    	LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,
          Resource.getMessage("CONNECTING_TO_DATABASE_WITH_ROLE", new String[]
          { user, role, maskPwd(m_connectString) }));
      m_connection = getConnection(m_driver, m_connectString, user, password, role, connProperties);
      m_user = user;
      m_effectiveUser = user;
      m_password = password;
      m_role = role;
      connectionProperties = connProperties;
      getDriverDetails(m_connection);
    }
    catch (SQLException e)
    {
      if (e.getMessage().indexOf(IOExp) != -1)
        throw new SQLFatalErrorException(rbundle.getString("DB_INVALID_HOST_PORT"));
      else
      throw new SQLFatalErrorException(e.getMessage());
    }
  }
  
  public static void setExternalLogger(java.util.logging.Logger externalLogger)
  {
    LoggingManager.setExternalLogger(externalLogger);
  }
  
  /*
   * Extracts and masks the password
   */
  public static String maskPwd(String connStr)
  {
    if(connStr != null)
    {
      String lowerParam = connStr.toLowerCase();
      String maskingStr = "*****";
      String[] passwordTokens = { "password", "pwd" };
      String detectKey = null;
      int passwordDetect;
      int passWordDetectStartIndex, passWordDetectEndIndex;
      String detectPassword;
      try
      {
        for (String str : passwordTokens)
        {
          if (lowerParam.contains(str))
          {
            detectKey = str;
            break;
          }
        }
        if (detectKey != null)
        {
          passwordDetect = lowerParam.indexOf(detectKey);
          passWordDetectStartIndex = lowerParam.indexOf("=", passwordDetect);
          passWordDetectEndIndex = lowerParam.length();
          detectPassword = connStr.substring(passWordDetectStartIndex + 1, passWordDetectEndIndex);
          connStr = connStr.replace(detectPassword, maskingStr);
          return connStr;
        }

        passWordDetectStartIndex = connStr.indexOf("/");
        passWordDetectEndIndex = connStr.indexOf("@");
        if (passWordDetectStartIndex != -1 && passWordDetectEndIndex != -1)
        {
          detectPassword = connStr.substring(passWordDetectStartIndex + 1, passWordDetectEndIndex);
          connStr = connStr.replace(detectPassword, maskingStr);
        }
        return connStr;

      }
      catch (Exception exp)
      {
        connStr = maskingStr;
      }
    }
    return connStr;
  }

  /**
   * Closes the current connection through done, which also empties m_alterStatements, so earlier
   * session settings are not replayed here. It then opens a new connection with the stored driver,
   * connect string, credentials, role and properties.
   */
  public void reconnect() throws SQLFatalErrorException, InterruptedException
  {
    try
    {
      if (m_canLog)
        LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, 
            Resource.getMessage("RECONNECTING_TO_DATABASE"));
      done();
     if (connectionProperties == null) {
    	 m_connection = getConnection(m_driver, m_connectString, m_user, m_password, m_role);
     }
     else{
      m_connection = getConnection(m_driver, m_connectString, m_user, m_password, m_role, connectionProperties);
     }
      getDriverDetails(m_connection);
    }

    catch (SQLException e)
    {
      throw new SQLFatalErrorException(e.getMessage());
    }
    catch (java.io.IOException ioe)
    {
      throw new SQLFatalErrorException(ioe.getMessage());
    }

  }

  /**
   * This method can be used to fetch the current instance of the Connection
   */
  public Connection getCurrentConnection()
  {
    return m_connection;
  }

  /**
   * Added for retry logic support Sleeps for the time mentioned by m_connectionDelayTimeToReconnect
   */
  private static final void waitToEstablishConnection()
  {

    try
    {
      Thread.sleep(m_connectionDelayTimeToReconnect);
    }
    catch (InterruptedException ie)
    {
      Thread.currentThread().interrupt();
    }
  }

  /**
   * This method re-runs the alter session statements
   * 
   * @param conn
   * @throws SQLException
   */
  protected void rerunAlterSessionStatements(Connection conn) throws SQLException
  {
    LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, 
        Resource.getMessage("RERUNNING_ALTER_STATEMENTS"));
    String[] stmts = m_alterStatements.toArray(new String[m_alterStatements.size()]);
    m_alterStatements.removeAllElements();
    for (int i = 0; i < stmts.length; i++)
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, 
          Resource.getMessage("RERUNNING_ALTER_STATEMENT", new String[]
          { i + "", stmts[i] }));
      try
      {
        runSql(stmts[i], conn);
      }
      catch (SQLException e)
      {
        for (int j = i + 1; j < stmts.length; j++)
          m_alterStatements.add(stmts[j]);
        throw e;
      }
    }
  }

  /**
   * Overridable hooks. executeScript calls runSql only through these, so a subclass can change how
   * scripts are sent.
   */
  protected void callRunSql(String sql, Connection conn, String[] params) throws SQLException
  {
    runSql(sql, conn, params);
  }
  
  protected void callRunSql(String sql, String[] params) throws SQLException
  {
    runSql(sql, m_connection, params);
  }

  /**
   * @param script
   * @throws SQLFatalErrorException
   * @throws InterruptedException
   */
  public void executeScript(String script, String[] params) throws SQLFatalErrorException, InterruptedException
  {
    try
    {
      String sql = getFileContent(script);
      int noOfAttempt = 1;

      try
      {
        callRunSql(sql, m_connection, params);
        if (m_progressListener != null)
          m_progressListener.statementExecuted(getCurrentFileName(), sql);
        return;
      }
      catch (SQLException e)
      {
        boolean reportException = true;

        // added for retry logic support
        while ((noOfAttempt <= m_reconnectAttempt) && isORAerrorCodeMatches(e))
        {
          reportException = false; // no reporting, until all retry attempts finished!
          if (m_canLog)
            LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, 
                Resource.getMessage("NO_OF_RETRY_ATTEMPT", new String[]
                { noOfAttempt + "", e.getMessage() }));

          noOfAttempt++;
          waitToEstablishConnection();
          try
          {
            // The old connection is closed and replaced before the replay, so session settings are
            // rebuilt from m_alterStatements. Properties given to connect are reused when present.
            JDBCUtil.close(m_connection);
            if (connectionProperties == null)
              m_connection = getConnection(m_driver, m_connectString, m_user, m_password, m_role);
            else
              m_connection = getConnection(m_driver, m_connectString, m_user, m_password, m_role, connectionProperties);
            rerunAlterSessionStatements(m_connection);
            callRunSql(sql, m_connection, params);
            if (m_progressListener != null)
              m_progressListener.statementExecuted(getCurrentFileName(), sql);

            break;
          }
          catch (SQLException ex)
          {
            reportException = true; // reporting, as last retry attempt fails!
            if (m_canLog)
            {
              LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, 
                  "Number of Retry attempt:" + noOfAttempt + " Sql statement executed:" + sql, ex);
            }
          }
        }
        if (reportException)
        {
          // Reached with reportException true only when the first error did not match the retry
          // list, no attempts were allowed, or the last retry failed.
          onException(e);
        }
        return;
      }
    }
    catch (java.io.IOException e)
    {
      // Reading the file failed, so no statement was run.
      throw new SQLFatalErrorException(e.getMessage());
    }
  }

  public void executeScript(String script) throws SQLFatalErrorException, InterruptedException
  {
    executeScript(script, new String[] {});
  }

  /**
   * @param sqlStmt
   * @throws SQLFatalErrorException
   * @throws InterruptedException
   */

  public void executeSql(String sqlStmt) throws SQLFatalErrorException, InterruptedException
  {
    executeSql(sqlStmt, true);
  }

  /**
   * @param sqlStmt
   * @throws SQLException
   */
  protected void callRunSqlStatement(String sqlStmt, Connection conn, boolean bPrepareStatement) throws SQLException
  {
    runSqlStatement(sqlStmt, conn, bPrepareStatement);
  }
  
  protected void callRunSqlStatement(String sqlStmt, boolean bPrepareStatement) throws SQLException
  {
    runSqlStatement(sqlStmt, m_connection, bPrepareStatement);
  }

  /**
   * A closed connection is only logged here. The statement still runs, and any resulting failure
   * goes through the retry loop. The loop works as in executeScript: each attempt closes the old
   * connection, reconnects with the stored details and properties, replays the ALTER SESSION list
   * and reruns. onException receives the first exception when no attempt succeeded.
   */
  public void executeSql(String sqlStmt, boolean bPrepareStatement) throws SQLFatalErrorException, InterruptedException
  {
    // To help retry mechanism
    int noOfAttempt = 1;

    try
    {
      if (m_connection.isClosed())
      {
          LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,
            Resource.getMessage("CONNECTION_CLOSED"));
      }
      callRunSqlStatement(sqlStmt, m_connection, bPrepareStatement);
      if (m_progressListener != null)
        m_progressListener.statementExecuted(getCurrentFileName(), sqlStmt);
      return;
    }
    catch (SQLException e)
    {
      boolean reportException = true;

      // added for retry logic support
      while ((noOfAttempt <= m_reconnectAttempt) && isORAerrorCodeMatches(e))
      {
        reportException = false; // no reporting, until all retry attempts finished!
        if (m_canLog)
          LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, 
            Resource.getMessage("NO_OF_RETRY_ATTEMPT", new String[]
            { noOfAttempt+"", e.getMessage() }));

        noOfAttempt++;
        waitToEstablishConnection();
        try
        {
          JDBCUtil.close(m_connection);
          if (connectionProperties == null)
            m_connection = getConnection(m_driver, m_connectString, m_user, m_password, m_role);
          else
            m_connection = getConnection(m_driver, m_connectString, m_user, m_password, m_role, connectionProperties);
          rerunAlterSessionStatements(m_connection);
          callRunSqlStatement(sqlStmt, m_connection, bPrepareStatement);
          if (m_progressListener != null)
            m_progressListener.statementExecuted(getCurrentFileName(), sqlStmt);

          break;
        }
        catch (SQLException ex)
        {
          reportException = true; // reporting, as last retry attempt fails!
          if (m_canLog)
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Number of Retry attempt:" + noOfAttempt
                + " Sql statement executed:" + sqlStmt, ex);
        }
      }
      if (reportException)
      {
        onException(e);
      }
      return;
    }
  }

  /**
   * The error is first printed, then offered to the error handler together with the masked last
   * extracted statement. If the handler returns true, the error is only logged at trace level.
   * Otherwise it is logged as an error and becomes a SQLFatalErrorException unless
   * continue-on-error was set. m_output is null until runSqlStatement or parseNexecuteScript sets
   * it, so printing is skipped before then.
   */
  private final void onException(SQLException ex) throws SQLFatalErrorException
  {
    if (m_output != null)
    {
      m_output.println("JDBC SQLException - ErrorCode: "
          + ex.getErrorCode() + "SQLState:" + ex.getSQLState() + " Message: " + ex.getMessage());
    }
    
    String statementToLog = m_lastStatementExtracted;
    if (m_lastStatementExtracted != null) 
    {
        statementToLog = maskPassword(m_lastStatementExtracted);
    }

    // if the error handler can do the job, it doesn't have to be fatal...
    if ((m_errHandler != null) && m_errHandler.handleError(ex, getCurrentFileName(), statementToLog))
    {
      // continue if an error handler is installed and handles the error
      if (m_output != null)
      {
        m_output.println("JDBC SQLException handled by error handler");
        m_output.println("\n");
      }
      if (m_canLog)
      {
        LoggingManager.getLogger()
            .log(LoggingManager.LEVEL_TRACE,
                "SQLException: " + ex.getMessage() + " handled by handler");
      }
    }
    else
    {
      if (m_canLog)
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "SQLException: " + ex.getMessage(), ex);
      }
      if (isContinueOnError() == false)
      {
        throw new SQLFatalErrorException(ex);
      }
      else
      {
        // don't consider this to be a fatal error...
        if (m_output != null)
          m_output.println("Ignoring the error and Continuing to the next sql statement");
      }
    }
  }

  /**
   * Check whether we have given specific ORA error codes for retry mechanism, so if error code
   * matches, check this out
   * 
   * @param ex
   * @return
   */
  private final boolean isORAerrorCodeMatches(SQLException ex)
  {
    String actualErrStr = String.valueOf(ex.getErrorCode());
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Error to check : " + actualErrStr);
    // if the error code is 17410 , enable reconnection
    boolean flag = false;
    // reconnecting if disconnected from server
    if ((actualErrStr != null) && (BROKEN_CONNECTION.equals(actualErrStr)))
      return true;

    // if there are no error codes set then continue...
    if (m_oraErrCodeToRetry == null)
    {
      return flag;
    }
    else
    {
      for (int i = 0; i < m_oraErrCodeToRetry.length; i++)
      {
        // The stripped value is written back into the configured array, so the next call sees the
        // normalized entry.
        m_oraErrCodeToRetry[i] = m_oraErrCodeToRetry[i].replaceFirst("^0*", "");
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, 
            "Error array to retry: " + m_oraErrCodeToRetry[i]);
        if (m_oraErrCodeToRetry[i] != null &&
                (m_oraErrCodeToRetry[i].equals(actualErrStr) || ex.getMessage().indexOf(m_oraErrCodeToRetry[i]) !=-1))
        {
          flag = true;
          break;
        }
      }
    }
    return flag;
  }

  /**
   * Runs the statements in order through executeSql; a fatal error on one stops the rest.
   */
  public void executeSql(String[] sqlStmt) throws SQLFatalErrorException, InterruptedException
  {
    for (int i = 0; i < sqlStmt.length; i++)
    {
      executeSql(sqlStmt[i]);
    }
  }

  /**
   * Emptying m_alterStatements first means a later connect starts with no session settings to
   * replay.
   */
  public void done() throws java.io.IOException
  {
    m_alterStatements.removeAllElements();
    JDBCUtil.close(m_connection);
  }

  /**
   * Use this only if you want the field headers and types to be able to format right
   * 
   * @param sql
   * @param bindingVariables
   * @return
   * @throws SQLFatalErrorException
   * @throws InterruptedException
   */
  public ArrayList executeQuery(String sql, String[] bindingVariables)
      throws SQLFatalErrorException, InterruptedException
  {
    return executeQuery(m_connection, sql, bindingVariables, true);
  }

  /**
   * @param sql
   * @param bindingVariables
   * @param logWarning
   * @return
   * @throws SQLFatalErrorException
   * @throws InterruptedException
   */
  public ArrayList executeQuery(String sql, String[] bindingVariables, boolean logWarning)
      throws SQLFatalErrorException, InterruptedException
  {
    return executeQuery(m_connection, sql, bindingVariables, logWarning);
  }

  /**
   * Opens its own connection with the ORACLE driver instead of using m_connection, runs the whole
   * file as one call and closes that connection on return. Retries use the same list as
   * executeScript but bypass the error handler and the counters. If no attempt succeeds, the first
   * exception is thrown after the connection is closed. Replays use the engine's shared
   * m_alterStatements, which also collects this connection's ALTER SESSION statements.
   */
  public void runSqlFromFileOnOracle(String fileName, String connString, String username,
      String password, String role, String[] params) throws java.io.IOException, SQLException
  {
    String sql = getFileContent(fileName);
    Connection conn = getOracleConnection(connString, username, password, role);
    int noOfAttempt = 1;
    try
    {
      runSql(sql, conn, params);
    }
    catch (SQLException e)
    {
      boolean recovered = false;

      // added for retry logic support
      while ((noOfAttempt <= m_reconnectAttempt) && isORAerrorCodeMatches(e))
      {
        if (m_canLog)
          LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Number of Retry attempt:" + noOfAttempt
              + " SQL Error Msg: " + e.getMessage());
        noOfAttempt++;
        // This variant retries without touching the error counters or handler. A failure that is
        // not retryable, or that is still failing after the last attempt, is thrown to the caller
        // after the connection is closed.
        waitToEstablishConnection();
        try
        {
          JDBCUtil.close(conn);
          conn = getOracleConnection(connString, username, password, role);
          rerunAlterSessionStatements(conn);
          runSql(sql, conn, params);
          recovered = true;
          break;
        }
        catch (SQLException ex)
        {
          if (m_canLog)
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Number of Retry attempt:" + noOfAttempt
                + "Sql statement executed:" + sql, ex);
        }
      }
      if (!recovered)
      {
        JDBCUtil.close(conn);
        throw e;
      }
    }
    // Reached only after the first run or a retry succeeded.
    JDBCUtil.close(conn);
  }

  /**
   * Runs with no bind parameters.
   */
  public void runSql(String sql, Connection conn) throws SQLException
  {
    this.runSql(sql, conn, new String[] {});
  }

  // Support all the executed alter session statemenets
  // and rerun them if connection is lost due to server termination.
  public void runSql(String sql, Connection conn, String[] params) throws SQLException
  {
    String alterStmtStr = "alter session set";
    String alterStmtStrCaps = "ALTER SESSION SET";

    if (sql.startsWith(alterStmtStr) || sql.startsWith(alterStmtStrCaps) == true)
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Adding alter statement to list:" + sql);
      m_alterStatements.add(sql);
    }
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(sql);
      stmt.clearParameters();
      stmt.setQueryTimeout(s_queryTimeout);

      for (int i = 0; i < params.length; i++)
      {
        stmt.setString(i + 1, params[i]);
      }
      // A closed connection is only logged; execute is still attempted.
      if (conn.isClosed())
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,
            Resource.getMessage("CONNECTION_CLOSED"));
      }
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * method uses JDBC 'PreparedStatement' type by default
   */
  public void runSqlStatement(String sql, Connection conn) throws SQLException
  {
    // by default the method uses JDBC 'PreparedStatement' type
    this.runSqlStatement(sql, conn, true);
  }

  // Support all the executed alter session statemenets
  // and rerun them if connection is lost due to server termination.
  /**
   * New method to execute sql statements, According to the input flag, JDBC statement type can be
   * specified: 'PreparedStatement' can be used for sql statements(with input variables) 'Statement'
   * can be used for plsql (like begin <stmt>....end;)
   */
  public void runSqlStatement(String sql, Connection conn, boolean bPrepareStatement) throws SQLException
  {
    Statement stmt = null;
    if (m_trimBlocks)
      sql = sql.trim();
    // Timestamp pattern for the echo line: weekday, month, day, time with milliseconds, zone and
    // year.
    SimpleDateFormat m_dateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss.SSS z yyyy");
    String message = m_dateFormat.format(new Date(System.currentTimeMillis())) + " rcu:Executing SQL statement: " + sql;
    
    /**
     * If spooling is on, outputting is redirected to spool writer
     * else all outputting goes to Standard output/error
     */
    
    if (m_spoolWriter != null)
    { 
     // m_dbmsoutput follows the separate DBMS output spool writer, which is null unless setSpool
     // opened one.
     m_output = m_spoolWriter;
     m_dbmsoutput = m_dbmsOutputSpoolWriter;
     m_error = m_spoolWriter;
    }
    else 
    {
      // New writers over System.out and System.err are made on every call when not spooling.
      m_output = new PrintWriter(System.out); 
      m_dbmsoutput = new PrintWriter(System.out); 
      m_error = new PrintWriter(System.err);
    }
    //statement will be logged only if in-line mode is on
    //statement containing the password will not be logged
    if (m_output != null && m_inline && !message.contains("identified by") && !message.contains("IDENTIFIED BY") && !message.contains("Identified By"))
    {
      Level logLevel = LoggingManager.getLevel(LoggingManager.getLogger());
      if (logLevel != null && logLevel != LoggingManager.LEVEL_ERROR && logLevel != LoggingManager.LEVEL_WARNING)
      {
        m_output.println(message);
      }
    }

    String alterStmtStr = "alter session set";
    String alterStmtStrCaps = "ALTER SESSION SET";

    if (sql.startsWith(alterStmtStr) || sql.startsWith(alterStmtStrCaps) == true)
    {
      m_alterStatements.add(sql);
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Adding alter statement to list:" + sql);
    }
    DbmsOutput dbmsOutput = null;
    // Metadata is read before the try, so a failure here throws before any statement or DBMS
    // output object is created.
    String database_name = conn.getMetaData().getDatabaseProductName();
    String param = System.getProperty(RCU_DBMS_OUTPUT_IN_SEPARATE_FILE);
    String timeStamp = getDbmsOutputTimeStamp();
    
    try
    {

      // DBMS output is collected only when the product name is ORACLE or EBR, ignoring case. It
      // goes to m_dbmsoutput and the DBMS output spool writer when the system property is "true"
      // or the static flag is "true" or "stdout". Otherwise it is mixed into the main output and
      // spool writer.
      if (database_name.equalsIgnoreCase(ORACLE_DATABASE) || database_name.equalsIgnoreCase(EBR_DATABASE))
      {
        if (param != null && param.equalsIgnoreCase("true"))
        {         
          dbmsOutput = new DbmsOutput(conn,m_dbmsoutput,m_error, m_dbmsOutputSpoolWriter, timeStamp); 
        }
        else {
              String flag = getDbmsOutputToSeparateFile();
              if (flag != null && (flag.equalsIgnoreCase("true") || flag.equalsIgnoreCase("stdout")))
              {
               dbmsOutput = new DbmsOutput(conn,m_dbmsoutput,m_error, m_dbmsOutputSpoolWriter, timeStamp); 
              }
              else
               dbmsOutput = new DbmsOutput(conn,m_output,m_error, m_spoolWriter, timeStamp);
             }
        // Enables DBMS output with a buffer size of 1000000 before the statement runs, so output
        // the statement produces is captured.
        dbmsOutput.enable(1000000);
      }

      if (bPrepareStatement == true)
      {
        stmt = conn.prepareStatement(sql);
        stmt.setQueryTimeout(s_queryTimeout);
        ((PreparedStatement) stmt).execute();
      }
      else
      {
        stmt = conn.createStatement();
        stmt.setEscapeProcessing(false);
        stmt.setQueryTimeout(s_queryTimeout);
        stmt.execute(sql);
      }
    }
    // The exception is handled by the caller of the method.
    finally
    {

      // The statement is closed first. Then, for ORACLE and EBR, the buffered DBMS output is
      // printed even when execution failed. A failure while printing is only logged as a warning,
      // so it does not replace the statement's own exception.
      JDBCUtil.close(stmt);
      if (database_name.equalsIgnoreCase(ORACLE_DATABASE) || database_name.equalsIgnoreCase(EBR_DATABASE))
      {
        try
        {
          // handle sqlexception arising during dbms output printing
          dbmsOutput.show();
        }
        catch (SQLException exp)
        {
          LoggingManager.getLogger().log(LoggingManager.LEVEL_WARNING, "Error in dbmsOutput: " + exp);
        }
        dbmsOutput.close();
      }
    }
  }

  /**
   * Same as getConnection with ORACLE_JDBC_DRIVER.
   */
  public static Connection getOracleConnection(String connString, String username, String password, String role)
      throws SQLException
  {
    String oracleDriver = ORACLE_JDBC_DRIVER;
    return getConnection(oracleDriver, connString, username, password, role);
  }

  /**
   * Delegates to ConnectionHelper. A null result is logged when logging is on and is returned as
   * null instead of raising an error. A SQLException from the helper goes to the caller.
   */
  public static Connection getConnection(String driver, String connString, String username, String password, String role)
      throws SQLException
  {
    Connection connection = null;

    connection = ConnectionHelper.getConnection(driver, connString, username, password, role);

    if (connection == null && m_canLog)
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "ERROR ** NULL CONNECTION");
    }

    return connection;
  }

  public static Connection getConnection(String driver, String connString, String username, String password,
      String role, Properties connProperties)
      throws SQLException
  {
    Connection connection = null;

    connection = ConnectionHelper.getConnection(driver, connString, username, password, role, connProperties);

    if (connection == null && m_canLog)
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "ERROR ** NULL CONNECTION");
    }

    return connection;
  }

  /**
   * Reads a file into a string in 32K-character chunks with FileReader, which decodes using the
   * platform default charset. A newline is always appended, so an empty file gives "\n". The
   * reader is closed even when reading fails.
   */
  public static String getFileContent(String fileName) throws java.io.IOException
  {
    StringBuffer buffer = new StringBuffer();
    FileReader fileReader = new FileReader(fileName);
    char[] array = new char[READ_FILE_BUFFERSIZE];
    int len = 0;
    int total = 0;

    try
    {
      while ((len = fileReader.read(array, 0, READ_FILE_BUFFERSIZE)) >= 0)
      {
        buffer.append(array, 0, len);
        total += len;
      }
    }
    finally
    {
      fileReader.close();
    }

    // reduce the size back to the total size
    buffer.setLength(total);
    return buffer.toString() + "\n";
  }

  /**
   * Use this only if you want the field headers and types to be able to format right
   * 
   * @param conn
   * @param sql
   * @param bindingVariables
   * @return
   * @throws SQLFatalErrorException
   * @throws InterruptedException
   */
  public ArrayList executeQuery(Connection conn, String sql, String[] bindingVariables)
      throws SQLFatalErrorException, InterruptedException
  {
    return executeQuery(conn, sql, bindingVariables, true);
  }

  /**
   * @param conn
   * @param sql
   * @param bindingVariables
   * @param logWarning
   * @return
   * @throws SQLFatalErrorException
   * @throws InterruptedException
   */

  public ArrayList executeQuery(Connection conn, String sql, String[] bindingVariables, boolean logWarning)
      throws SQLFatalErrorException, InterruptedException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    ResultSetMetaData metadata = null;
    ArrayList rows = new ArrayList();
    int noOfAttempt = 1;
    try
    {
      stmt = conn.prepareStatement(sql);
      if (bindingVariables != null)
      {
        for (int i = 0; i < bindingVariables.length; i++)
        {
          stmt.setString((i + 1), bindingVariables[i]);
        }
      }

      result = stmt.executeQuery();

      metadata = result.getMetaData();
      int columnCount = metadata.getColumnCount();
      String[] columnNames = new String[columnCount];
      // type info is unreliable, but match what formating Sybase do...
      int[] columnTypes = new int[columnCount];

      for (int i = 0; i < columnCount; i++)
      {
        columnNames[i] = metadata.getColumnName(i + 1);
        int columnType = metadata.getColumnType(i + 1);

        // DATE and TIMESTAMP map to TYPE_DATE.
        if (columnType == Types.NUMERIC)
        {
          columnTypes[i] = TYPE_NUMBER;
        }
        else if ((columnType == Types.DATE) || (columnType == Types.TIMESTAMP))
        {
          columnTypes[i] = TYPE_DATE;
        }
        else
        {
          // assume text...
          columnTypes[i] = TYPE_TEXT;
        }
      }

      String listName = "";
      // empty list name
      rows.add(listName);

      // field names
      rows.add(columnNames);

      // column Info
      rows.add(columnTypes);

      String[] row = null;
      int i = 0;

      while (result.next())
      {
        // extract data and add to list
        row = new String[columnCount];
        for (i = 0; i < columnCount; i++)
        {
          row[i] = result.getString((i + 1));
        }
        rows.add(row);
      }
    }
    catch (SQLException e)
    {
      if (m_canLog)
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "SQLException: " + e.getMessage() + " SQL is " + sql, e);
      }

      // logWarning only adds trace and warning lines; the error line above is written whenever
      // logging is on.
      if (logWarning)
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "SQL statement: " + sql);
        LoggingManager.getLogger().log(LoggingManager.LEVEL_WARNING, 
            "SQLException: Error code is " + e.getErrorCode());
        LoggingManager.getLogger().log(LoggingManager.LEVEL_WARNING, 
            "SQLException: Error Message is " + e.getMessage());
      }
      // Only failures whose message contains "connection timed out" or "connection reset",
      // ignoring case, are retried. Any other SQLException becomes a SQLFatalErrorException with
      // its message. Retries go through reconnect, which empties the ALTER SESSION list, so
      // session settings are not restored here, unlike in the executeSql retry path.
      if (e.getMessage().toLowerCase().contains("Connection Timed out".toLowerCase())
          || e.getMessage().toLowerCase().contains("Connection reset".toLowerCase()))
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, 
            "Connection timed out or reset:" + e.getMessage());

        // added for retry logic support
        while (noOfAttempt <= m_reconnectAttempt)
        {
          if (m_canLog)
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Number of Retry attempt:" + noOfAttempt
                + " SQL Error Msg: " + e.getMessage());
          LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, 
              "Waiting to re-establish connection:" + noOfAttempt);
          // Each retry sleeps for the reconnect delay before reconnecting.
          waitToEstablishConnection();
          try
          {
            reconnect();
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Reconnected at attempt:" + noOfAttempt);
            // After reconnecting, the query runs on the engine's new connection, even if the
            // caller passed a different one.
            conn = m_connection;
            stmt = conn.prepareStatement(sql);
            if (bindingVariables != null)
            {
              for (int i = 0; i < bindingVariables.length; i++)
              {
                stmt.setString((i + 1), bindingVariables[i]);
              }
            }
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Execute the query:" + noOfAttempt);

            result = stmt.executeQuery();

            metadata = result.getMetaData();
            int columnCount = metadata.getColumnCount();
            String[] columnNames = new String[columnCount];
            // type info is unreliable, but match what formating Sybase do...
            int[] columnTypes = new int[columnCount];

            for (int i = 0; i < columnCount; i++)
            {
              columnNames[i] = metadata.getColumnName(i + 1);
              int columnType = metadata.getColumnType(i + 1);

              if (columnType == Types.NUMERIC)
              {
                columnTypes[i] = TYPE_NUMBER;
              }
              else if ((columnType == Types.DATE) || (columnType == Types.TIMESTAMP))
              {
                columnTypes[i] = TYPE_DATE;
              }
              else
              {
                // assume text...
                columnTypes[i] = TYPE_TEXT;
              }
            }

            // Rows collected before the failure are discarded, so the retried result is not mixed
            // with partial data.
            rows.clear();
            String listName = "";
            // empty list name
            rows.add(listName);

            // field names
            rows.add(columnNames);

            // column Info
            rows.add(columnTypes);

            String[] row = null;
            int i = 0;

            while (result.next())
            {
              // extract data and add to list
              row = new String[columnCount];
              for (i = 0; i < columnCount; i++)
              {
                row[i] = result.getString((i + 1));
              }
              rows.add(row);
            }

            return rows;
          }
          catch (SQLException ex)
          {
            if (m_canLog)
              LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Number of Retry attempt:" + noOfAttempt
                  + "Sql statement executed:" + sql, ex);

            // When the attempt number reaches m_reconnectAttempt, the error raised carries the
            // message of the first failure, not this one. With 2 attempts, the second failing
            // retry ends the loop this way.
            if (noOfAttempt == m_reconnectAttempt)
              throw new SQLFatalErrorException(e.getMessage());

            noOfAttempt++;
          }
        }
      }
      else
        throw new SQLFatalErrorException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return rows;
  }

  /**
   * Runs a script on a caller's connection as an ORACLE script, using a new engine, so only the
   * static settings of other engines apply.
   */
  public static void parseNexecuteScript(String sqlFile, Connection conn) throws InterruptedException,
      SQLFatalErrorException, SQLNotTerminatedException
  {
    JDBCEngine engine = new JDBCEngine(conn);
    engine.parseNexecuteScript(sqlFile, ORACLE_DATABASE);
  }
  
  /**
   * Session ID should be set by caller
   * 
   * @param sessionId
   */
  public void parseNexecuteScript(String scriptCmd, String dbType, String sessionId) throws InterruptedException,
    SQLFatalErrorException, SQLNotTerminatedException
  {
    this.sessionId = sessionId;
    this.parseNexecuteScript(scriptCmd, dbType);
  }
  
  /**
   * Runs a script command, a file name optionally followed by arguments, one statement at a time.
   * The reader is created from the file name alone and then parses the whole command for its
   * variables. Substitution variables carry over from the previous reader when the remember flag
   * is on. Output goes to an existing spool, to the spool named by the SPOOL_FILE property, or to
   * the console. Statements run until none remain, an error is fatal, or interruptEngine is
   * called.
   */
  public void parseNexecuteScript(String scriptCmd, String dbType) throws InterruptedException, SQLFatalErrorException,
      SQLNotTerminatedException
  {
    String scriptFile = scriptCmd;
    scriptFile = SQLScriptReader.getOnlyScriptFileName(scriptCmd);
    // m_errorCount is raised only in this method's catch blocks, once per fatal failure, so after
    // a run it is 0 or 1; main uses it as its exit code.
    m_errorCount = 0;
    m_statementCount = 0;

    try
    {
        HashMap<String, String> substVarMap = null;
      // The old reader's map is taken before m_input is replaced.
      if (isRememberVarAcrossFile() && (m_input != null) ) {
              substVarMap = m_input.getSubstVariablesMap();
      }
      if (m_canLog)
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "ParseNexecute Script: " + scriptFile);
      m_input = SQLScriptReader.getSQLScriptReader(dbType, scriptFile);
      if (isRememberVarAcrossFile() && (m_input != null) && (substVarMap != null)){
                m_input.setSubstVariablesMap(substVarMap);
      }
      m_input.parseCmdLineVariablesWithFileName(scriptCmd);
      if (m_spoolWriter != null)
      { 
        m_output = m_spoolWriter;
        m_error = m_spoolWriter;
      }
      else 
      {
        // Enable spooling from main driver.
        String JDBCEngineSpoolFile = System.getProperty(SPOOL_FILE);
        if (JDBCEngineSpoolFile != null) { 
          // setSpool appends, so repeated runs with the same property add to one file.
          setSpool(JDBCEngineSpoolFile);
          m_output = m_spoolWriter;
          m_error = m_spoolWriter;
        } else {
          m_output = new PrintWriter(System.out);
          m_error = new PrintWriter(System.err);
        }
      }
      // The reader writes its own echo and errors to the writers chosen above.
      m_input.outputTo(m_output, m_error);
      m_input.setEcho(isEchoOn());

      // Suspension is checked between statements, so suspendEngine pauses the run only after the
      // current statement finishes.
      while (!isInterrupted())
      {
        if (!executeNextSQLStatement(dbType))
          break;
        checkSuspended();
      }

      // InterruptedException is not caught by the blocks below, so it reaches the caller after the
      // reader is closed.
      if (isInterrupted())
      {
        throw new InterruptedException("JDBCEngine interrupted");
      }
    }
    catch (SQLFatalErrorException e)
    {
      if (m_output != null) 
    	  m_output.println(e.getMessage());
      m_errorCount++;
      throw e;
    }
    catch (FileNotFoundException e)
    {
      if (m_output != null) 
    	  m_output.println(e.getMessage());
      m_errorCount++;
      throw new SQLFatalErrorException(e);
    }
    catch (java.io.EOFException e)
    {
      // end of file reached (normal for script running)
    }
    catch (java.io.IOException e)
    {
      if (m_output != null) 
    	  m_output.println(e.getMessage());
      m_errorCount++;
      throw new SQLFatalErrorException(e);
    }
    catch (DatabaseObjectCreationException e)
    {
      m_errorCount++;
      if (m_output != null) 
    	  m_output.println(e.getLongText());
      throw new SQLFatalErrorException(e.getLongText());
    }
    finally
    {
      try
      {
        if(m_input != null) {
          m_input.close();
        }
      }
      catch (java.io.IOException ioe)
      {
        // nothing
      }
    }

    // Reached only when no fatal error was thrown, including after an EOFException. A set start
    // line means extraction of a statement began but did not finish, for example because the input
    // ended inside it.
    if (m_extractingFromLine != NOT_EXTRACTING)
    {
      throw new SQLNotTerminatedException(m_extractingFile, m_extractingFromLine);
    }
  }

  /**
   * extracts and executes the next SQL statement block if the input contains more SQL statements.
   * 
   * @returns a flag indicating if an SQL statement block was found in the input.
   * @throws DatabaseObjectCreationException
   * @throws SQLFatalErrorException
   * @throws java.io.IOException
   * @throws InterruptedException
   *           if the current thread is interrupted.
   */
  private boolean executeNextSQLStatement(String dbType) throws SQLFatalErrorException,
      DatabaseObjectCreationException, java.io.IOException, InterruptedException
  {
    SQLStatementType stmtType = getNextSQLStatement(dbType);

    checkSuspended();

    boolean statementFound = stmtType != null;

    if (statementFound)
    {
      // Counted when extracted, before execution, so failed and test-mode statements are counted
      // too.
      m_statementCount++;
      boolean success = false;
      try
      {
        if (m_executeSQL)
        {
          long startTime = 0;
          long endTime = 0;
          long time = 0;
          Level logLevel = LoggingManager.getLevel(LoggingManager.getLogger());

          if (logLevel != null && logLevel == LoggingManager.LEVEL_PERFORMANCE)
            startTime = System.currentTimeMillis();

          stmtType.execute(this);

          if (logLevel != null && logLevel == LoggingManager.LEVEL_PERFORMANCE)
          {
            endTime = System.currentTimeMillis();
            time = endTime - startTime;
            // The timing goes to the script output, not to the logger.
            m_output.println("Execution time = " + time + " milliseconds.");
          }
        }
        // Stays false when an exception is swallowed or rethrown, which triggers the failure
        // report in finally.
        success = true;
      }
      catch (SQLFatalErrorException e)
      {
        if (!canContinueOnError(e))
        {
          throw e;
        }
      }
      catch (DatabaseObjectCreationException e)
      {
        if (!canContinueOnError(e))
        {
          throw e;
        }
      }
      finally
      {
        if (!success)
        {
          String errorStr = "Error encountered executing SQL statement " + " FileName: '" + getCurrentFileName()
              + "' LineNumber: '" + getInputLineNumber() + "'";
          m_output.println(errorStr);

          String statementToLog = m_lastStatementExtracted;
          if (m_lastStatementExtracted != null) 
          {
              statementToLog = maskPassword(m_lastStatementExtracted);
          }
          
          m_output.println("SQL Statement: [" + statementToLog + "]");
          m_output.flush();
          if (m_canLog)
            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, errorStr + " Script log file: " + m_spoolFile);
        }
      }
    }
    return statementFound;
  }

  /**
   * Allows continuing on error when Log level is set to performance. If "canContinueIfLogLevelIsPerformance" is set to "false",
   * then return value will be false under any condition.
   */
  private final boolean canContinueOnError(Exception e)
  {
    String flagStr = System.getProperty(CAN_CONTINUE_IF_LOG_LEVEL_IS_PERFORMANCE);
    boolean flag = (flagStr == null) ? true : new Boolean(flagStr).booleanValue();
    Level logLevel = LoggingManager.getLevel(LoggingManager.getLogger());

    if (flag && logLevel != null && logLevel == LoggingManager.LEVEL_PERFORMANCE)
    {
      m_output.println(e.getMessage());
      return true;
    }
    return false;
  }

  /**
   * Numbers file names in the order they are first seen: the first file gets 0, a second file 1,
   * and the first file again returns 0. Each new number is announced on m_output.
   */
  private int getModuleNumForFile(String filename)
  {

    if (m_traceModuleMap == null)
    {
      m_traceModuleMap = new HashMap<String, Integer>();
    }
    Integer i = m_traceModuleMap.get(filename);
    if (i == null)
    {
      i = Integer.valueOf(m_traceModuleMap.size());
      m_traceModuleMap.put(filename, i);
      /*
       * There was a logging statement here before that caused an infinite loop. Level could get
       * reset to PERFORMANCE because there is only one Hash map.
       */
      m_output.println("Creating new tracing module: '" + i + "' for File Name: '" + filename + "'");
      m_output.flush();
    }
    return i.intValue();
  }

  /**
   * extracts the next SQL statement block if the input contains more SQL statements.
   * 
   * @returns the statement type of the extracted block.
   * @throws java.io.IOException
   * @throws InterruptedException
   *           if the current thread is interrupted.
   */
  private SQLStatementType getNextSQLStatement(String dbType) throws java.io.IOException, InterruptedException
  {
    SQLStatementType stmtType = null;

    // skip any ignorable characters and record the start and the current owner
    m_input.skipComments();
    m_extractingFromLine = getInputLineNumber();
    m_extractingFile = getCurrentFileName();

    /*
     * Remember current buffer position. We'll use this to reset the buffer until we've identified
     * the statement type.
     */
    m_input.mark(MARK_RESET_READAHEAD_LIMIT);
    try
    {
      // identify the statement type to extract
      stmtType = SQLStatementTypeHelper.getSQLStatementType(m_input, dbType);

      // The markers are cleared first, so an unidentifiable statement is reported as this
      // IOException, which parseNexecuteScript turns into a fatal error, and not as an
      // unterminated statement.
      if (stmtType == null)
      {
        m_extractingFromLine = NOT_EXTRACTING;
        m_extractingFile = null;
        throw new java.io.IOException("Could not identify SQL statement type"); // NOI18N
      }
    }
    finally
    {
      // reset the buffer
      m_input.reset();
    }
    // else let the SQLStatementBlock read the input

    checkSuspended();
    /*
     * Tell the parser to save the input and let the SQLStatementBlock read it
     */
    m_input.setSaving(true);
    try
    {
      // Print all the statements extracted as a part of script in spool file
      SimpleDateFormat m_dateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss.SSS z yyyy");
      // The type object prints the extracted statement to m_output; the timestamped line after it
      // names the file and the current line, with the session id when one is set.
      stmtType.extractSQLStatement(m_input, m_output);
      if(StringUtil.isNotEmpty(this.sessionId)) {
        m_output.println(m_dateFormat.format(new Date(System.currentTimeMillis())) + " [" + this.sessionId + "]" + " rcu:Extracted Statement from File Name: '" + m_extractingFile + "'Line Number: " + getInputLineNumber());
      } else {
        m_output.println(m_dateFormat.format(new Date(System.currentTimeMillis())) + " rcu:Extracted Statement from File Name: '" + m_extractingFile + "'Line Number: " + getInputLineNumber());
      }      
      // Record the last statement extracted
      m_lastStatementExtracted = stmtType.getSQLStatement();
      //added to copy the new sql statement types introduced in rcu domain script into 
      //the generated script file for creating domain
      if(isGenerateScriptMode() && m_lastStatementExtracted != null && m_lastStatementExtracted.length() > 0){
        // In script generation mode each extracted statement is copied to the generated script,
        // followed by "/" unless it starts with DEFINE, and an EXIT statement is written as an
        // empty line. Statements containing "identified by" are wrapped instead: single quotes are
        // doubled to fit inside an execute immediate literal, and an accept prompt is written for
        // the password variable.
        String lastStmt = m_lastStatementExtracted;
        //if the statement contains 'identified by' then we need to modify the statement
        if(m_lastStatementExtracted.toLowerCase().indexOf("identified by") > -1)
        {
          if(m_lastStatementExtracted.contains("'"))
          {
            m_lastStatementExtracted = m_lastStatementExtracted.replaceAll("'", "''");
          }
          String userName = "";
          String passwordVarName = "SCHEMA_PASSWORD";
          // Normalizes the statement to find the user and the password variable: runs of
          // whitespace become one space, double quotes and doubled single quotes are removed, and
          // the text is upper-cased.
          String str = m_lastStatementExtracted.trim().replaceAll("\r+", " ").replaceAll("\n+", " ").replaceAll("\t+", " ").replaceAll(" +", " ").replaceAll("\"", "").replaceAll("''", "").toUpperCase();
          // Worked example: create user "APP" identified by &PW1 default tablespace X normalizes
          // to CREATE USER APP IDENTIFIED BY &PW1 DEFAULT TABLESPACE X. beginIndex is 0 + 11 + 1 =
          // 12 and the next space is at 15, so userName is APP. The 15-character "IDENTIFIED BY &"
          // starts at 16, so the variable runs from 31 to the space at 34, giving PW1. Without
          // this pattern the prompt uses SCHEMA_PASSWORD and an empty user name.
          if((str.contains(CREATE_USER) || str.contains(ALTER_USER)) && str.contains(IDENTIFIED_BY_AMP)){
            int beginIndex = -1, endIndex = -1;
            // skip the keyword and the following space
            if(str.contains(CREATE_USER))
              beginIndex = str.indexOf(CREATE_USER) + CREATE_USER.length() + 1;
            else
              beginIndex = str.indexOf(ALTER_USER) + ALTER_USER.length() + 1;
            endIndex = str.indexOf(" ", beginIndex);
            userName = str.substring(beginIndex, endIndex);

            beginIndex = str.indexOf(IDENTIFIED_BY_AMP, endIndex) + IDENTIFIED_BY_AMP.length();
            if(str.indexOf(" ", beginIndex) != -1)
              endIndex = str.indexOf(" ", beginIndex);
            else
              endIndex = str.length();
            passwordVarName = str.substring(beginIndex, endIndex);
          }
          // The statement in its original case, not the normalized one, goes inside the execute
          // immediate block.
          lastStmt = "accept " + passwordVarName + " char prompt \"Enter the schema password for user " + userName + " : \" hide;\n" + "begin\n execute immediate '" + m_lastStatementExtracted + "'; \nend;\n";
        }
        //if the statement is not exit then only the sqlStmt and '/' will be written to the generated script 
        //file otherwise only a new line will be written to the file.
        if(!m_lastStatementExtracted.equalsIgnoreCase("EXIT") && !m_lastStatementExtracted.equalsIgnoreCase("EXIT;")){
          m_generateScriptFile.write(lastStmt + "\n");
          //'/' is added to the script file only if it is not a DEFINE command
          if(!m_lastStatementExtracted.trim().startsWith("DEFINE ") && !m_lastStatementExtracted.trim().startsWith("define ")){
            m_generateScriptFile.write("/\n");
          }else
            m_generateScriptFile.write("");
          m_generateScriptFile.write("\n");
        }else
          m_generateScriptFile.write("\n");
      }
      // The statement type line is printed only for non-empty statements.
      if (m_lastStatementExtracted != null && m_lastStatementExtracted.length() > 0)
        m_output.println(m_dateFormat.format(new Date(System.currentTimeMillis())) + " rcu:Statement Type: '" + stmtType.toString() + "'");
      m_output.flush();

      Level logLevel = LoggingManager.getLevel(LoggingManager.getLogger());
      // In PERFORMANCE mode, with execution on, the file's module number and the statement's start
      // line are sent through DBMS_APPLICATION_INFO.SET_MODULE for ORACLE and EBR. This goes
      // through executeSql, so it can trigger retries or the error handler; a fatal error from it
      // is ignored.
      if (logLevel != null && logLevel == LoggingManager.LEVEL_PERFORMANCE)
      {
        // Set trace module and action
        int moduleNumForFile = getModuleNumForFile(m_extractingFile);
    
        if (m_executeSQL)
        {
          // Set the DBMS_APPLICATION_INFO with the module and action as DCL information
          if (logLevel == LoggingManager.LEVEL_PERFORMANCE)
          {
            if (dbType != null)
            {
              if ("ORACLE".equalsIgnoreCase(dbType) || "EBR".equalsIgnoreCase(dbType))
              {
                String setModuleStatement = new StringBuilder()
                  .append("begin DBMS_APPLICATION_INFO.SET_MODULE(module_name=>'")
                  .append(moduleNumForFile).append("',action_name=>'").append(m_extractingFromLine).append("');")
                  .append("end;").toString();
                try
                {
                  executeSql(setModuleStatement);
                }
                catch (SQLFatalErrorException e)
                {
                  // ignore...
                }
              }
            }
          }
        }
      }

      // Extraction succeeded, so the statement is no longer open.
      m_extractingFromLine = NOT_EXTRACTING;
      m_extractingFile = null;
    }
    finally
    {
      m_input.setSaving(false);
    }
    return stmtType;
  }



  /**
   * Remove password from statements which have 'identified by' clause
   * to avoid printing password onto output/log files
   * 
   * @param statement
   */
  public static String maskPassword(String statement) 
  {
    if(statement == null) 
      return statement;
    
    String retStr = statement;
    int index = statement.indexOf("identified by");
    if(index == -1)
      index = statement.indexOf("IDENTIFIED BY");
    if(index == -1)
      index = statement.indexOf("Identified By");
    
    if(index > 0)
    {
      int tempIndex = statement.indexOf(" ");
      String temp = statement.substring(0, tempIndex);
      if(temp.equalsIgnoreCase("create") || temp.equalsIgnoreCase("alter"))
      {
        temp = statement.substring(tempIndex);
        temp = temp.trim();
        tempIndex = temp.indexOf(" ");
        temp = temp.substring(0, tempIndex);
        if(temp.equalsIgnoreCase("user"))
        {
          String newLineChr = "\n";
          String spaceChr = " ";
          String star6 = "******";

          statement = statement.replaceAll(newLineChr, spaceChr);
          statement = statement.replaceAll("\t", spaceChr);
          String str1 = statement.substring(0, index + 14);
          str1 = str1+star6;
          String str2 = statement.substring(index + 14);  //looking for space or ; after identified by xxxx
          str2 = str2.trim();
          int index1 = str2.indexOf(spaceChr);
          if(index1 == -1)
            index1 = str2.indexOf(";");

          if(index1 != -1)
            retStr = str1 + str2.substring(index1);
          else
            retStr = str1 + str2;
        }
      }
    }
    
    return retStr;
  }
  
  /**
   * Only reads the volatile flag; it does not check the thread's interrupt status.
   */
  private boolean isInterrupted() throws InterruptedException
  {
    return m_bInterrupted;
  }

  /**
   * Blocks the script thread while suspended. An interrupt during the wait is converted into the
   * engine's interrupted flag, so the script loop stops.
   */
  private void checkSuspended()
  {
    if (m_bSuspended)
    {
      synchronized (CancelMonitor)
      {
        try
        {
          while (m_bSuspended)
            CancelMonitor.wait();
        }
        catch (java.lang.InterruptedException e)
        {
          m_bInterrupted = true;
        }
      }
    }
  }

  /**
   * Resumes a suspended engine so the waiting thread can see the flag and stop.
   */
  public void interruptEngine()
  {
    m_bInterrupted = true;
    if (m_bSuspended)
      resumeEngine();
  }

  public void suspendEngine()
  {
    m_bSuspended = true;
  }

  /**
   * The flag is cleared under the lock, so a thread in checkSuspended rechecks it after notify and
   * leaves the wait.
   */
  public void resumeEngine()
  {
    synchronized (CancelMonitor)
    {
      m_bSuspended = false;
      CancelMonitor.notify();
    }
  }

  public boolean isEchoOn()
  {
    return m_bEchoOn;
  }

  public void setEchoOn(boolean echo)
  {
    m_bEchoOn = echo;
  }

  public boolean isExecuteSQL()
  {
    return m_executeSQL;
  }

  public void setExecuteSQL(boolean execute)
  {
    m_executeSQL = execute;
  }

  /**
   * Delegates to the current reader, which exists only after parseNexecuteScript has started.
   */
  public boolean isNestTracing()
  {
    return m_input.isNestTracing();
  }

  public void setNestTracing(boolean trace)
  {
    m_input.setNestTracing(trace);
  }

  /**
   * -1 here, and null in getCurrentFileName, mean no script has been started on this engine.
   */
  public int getInputLineNumber()
  {
    if (m_input != null)
      return m_input.getLineNumber();
    else
      return -1;
  }

  public String getCurrentFileName()
  {
    if (m_input != null)
      return m_input.getCurrentFileName();
    else
      return null;
  }

  /**
   * Needs m_input, which parseNexecuteScript sets; main prints this count after a run.
   */
  public int getScriptInvocationCount()
  {
    return m_input.getInvocationCount();
  }

  /**
   * 0 or 1 after a parseNexecuteScript run, because only fatal failures there raise it.
   */
  public int getErrorCount()
  {
    return m_errorCount;
  }

  public int getStatementCount()
  {
    return m_statementCount;
  }

  /**
   * Appends to an existing file.
   */
  public void setSpool(String spoolFile) throws java.io.IOException
  {
    setSpool(spoolFile, true);
  }

  /**
   * The fields are cleared in finally so that even a failing close leaves the engine not spooling.
   */
  public void spoolOff() throws java.io.IOException
  {
    if (m_spoolWriter != null)
    {
      try
      {
        m_spoolWriter.flush();
        m_spoolWriter.close();

        if (m_dbmsOutputSpoolWriter != null)
        {
          m_dbmsOutputSpoolWriter.flush();
          m_dbmsOutputSpoolWriter.close();
        }
      }
      finally
      {
        m_spoolWriter = null;
        m_dbmsOutputSpoolWriter = null;
        m_spoolFile = null;
      }
    }
  }

  public String getSpoolFileName()
  {
    return m_spoolFile;
  }

  /*
   * Starts spooling to the given file at runtime; falls back to the temp dir if the file
   * cannot be created.
   */
  public void setSpool(String spoolFile, boolean bAppend) throws java.io.IOException
  {
    spoolOff();

    if (spoolFile == null) // no need to spool...
      return;

      m_spoolFile = spoolFile;
      String dbmsOutputSpoolFile = null;
      String loc = null;

      /* If no file extension is provided an underscore is added as a 
       * separator for the DBMS Out File spool file name
       */
      if(spoolFile.lastIndexOf(".") > 0) {
      loc = spoolFile.substring(0, spoolFile.lastIndexOf("."));
      dbmsOutputSpoolFile = loc +"_dbmsOutput." + spoolFile.substring(spoolFile.lastIndexOf(".")+1);
      } else
        dbmsOutputSpoolFile = spoolFile+"_dbmsOutput";

    OutputStream spool_out = null;
    OutputStream spool_dbmsOutput = null;
    String param = System.getProperty(RCU_DBMS_OUTPUT_IN_SEPARATE_FILE);
    try
    {
      spool_out = new FileOutputStream(spoolFile, bAppend);
      m_spoolWriter = new PrintWriter(spool_out);
      if ((param != null && param.equalsIgnoreCase("true")) || "TRUE".equalsIgnoreCase(getDbmsOutputToSeparateFile()))
      {
        spool_dbmsOutput = new FileOutputStream(dbmsOutputSpoolFile, bAppend);
        m_dbmsOutputSpoolWriter = new PrintWriter(spool_dbmsOutput);
      }
      else if ((param != null && param.equalsIgnoreCase("stdout")) || "STDOUT".equalsIgnoreCase(getDbmsOutputToSeparateFile()))
      {
        m_dbmsOutputSpoolWriter = null;
      }
    }
    catch (Exception e)
    {
      if (m_spoolWriter != null)
        m_spoolWriter.close();
      // The base name is taken after the last separator; with none, lastIndexOf gives -1, and the
      // +1 keeps the whole name.
      int startLocation = spoolFile.lastIndexOf(File.separator) + 1;
      String poolLocation = System.getProperty("java.io.tmpdir") + File.separator
          + spoolFile.substring(startLocation);
      m_spoolFile = poolLocation;
      spool_out = new FileOutputStream(poolLocation, bAppend);
      m_spoolWriter = new PrintWriter(spool_out);
      if (m_canLog)
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, 
            "Could not create spool writer for spool file. Log location:" + spoolFile);
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, 
            "Changing location to temp dir. New Location:" + poolLocation);
      }
    }
    PermissionUtil.changePermission("640", m_spoolFile);
  }


  private boolean isContinueOnError()
  {
    return m_bContinueOnError;
  }

  /**
   * Use this method to continue on errors. It affects SQL statements only, where the whole input
   * line in interpreted as SQL statements or a procedure definition or ...
   */
  public void setContinueOnError(boolean bContinue)
  {
    m_bContinueOnError = bContinue;
  }

  /**
   * Uses service_name, plain TCP and no certificate name.
   */
  public static String getConnectString(String serviceName, String hostName, String port, String databaseType)
  {
    return getConnectString(serviceName, hostName, port, databaseType, false);
  }

  /**
   * boolean useSID is used to specify sid/service name
   * 
   * @param serviceName
   *          is the DB SID/service name
   * @param hostName
   *          is the DB hostname
   * @param port
   *          is the listener port number
   */
  public static String getConnectString(String serviceName, String hostName, String port,
      String databaseType, boolean useSID)
  {
    return getConnectString(serviceName, hostName, port, databaseType, useSID, false);
  }

  /*
   * isSSL flag is used to connect to SSL based Database
   */
  public static String getConnectString(String serviceName, String hostName, String port,
      String databaseType, boolean useSID, boolean isSSL)
  {
           return getConnectString(serviceName, hostName, port, databaseType, useSID, isSSL, null);
  }

  /**
   * Builds a connect string by database type, compared ignoring case. SQLSERVER ignores
   * serviceName; IBMDB2, MYSQL and JAVADB use it as the database name. Every other type, including
   * ORACLE and EBR, gets a descriptor: service "svc", host "h" and port "99" give
   * "(description=(address=(host=h)(protocol=tcp)(port=99))(connect_data=(service_name=svc)(server=dedicated)))".
   */
  public static String getConnectString(String serviceName, String hostName, String port,
      String databaseType, boolean useSID, boolean isSSL, String serverDN)
  {
    String service_sid = SERVICE_NAME;
    // useSID puts sid instead of service_name in connect_data.
    if (useSID)
    {
      service_sid  = SID;
    }
    
    String connectionStr = null;
    if (databaseType.equalsIgnoreCase(MS_SQL_SERVER))
    {
      connectionStr = new StringBuilder().append("jdbc:weblogic:sqlserver://")
          .append(hostName).append(":").append(port).append(";")
          .append(MS_ALLOW_PORTNUM_WITH_INSTANCE).toString();
    }
    else if (databaseType.equalsIgnoreCase(IBM_DB2))
    {
      connectionStr = "jdbc:weblogic:db2://" + hostName + ":" + port + ";" + "DatabaseName="
          + serviceName;
    }
    else if (databaseType.equalsIgnoreCase(MY_SQL))
    {
      connectionStr = "jdbc:mysql://" + hostName + ":" + port + "/" + serviceName;
    }
    else if (databaseType.equalsIgnoreCase(JAVA_DB))
    {
      connectionStr = "jdbc:derby://" + hostName + ":" + port + "/" + serviceName + ";create=true";
    }
    else if (isSSL)
    {
      // isSSL applies only to descriptor types. It switches the protocol to tcps, and a non-empty
      // serverDN adds a SECURITY clause with SSL_SERVER_CERT_DN in double quotes.
      if (StringUtil.isEmpty(serverDN))
         {
          connectionStr = new StringBuilder()
          .append("(description=(address=(host=").append(hostName).append(")")
          .append("(protocol=tcps)(port=").append(port).append("))")
          .append("(connect_data=(").append(service_sid).append("=").append(serviceName).append(")(server=dedicated)))").toString();
      } else {
           connectionStr = new StringBuilder()
                         .append("(description=(address=(host=").append(hostName).append(")")
                         .append("(protocol=tcps)(port=").append(port).append("))")
                         .append("(connect_data=(").append(service_sid).append("=").append(serviceName).append(")(server=dedicated))")
                         .append("(SECURITY=(SSL_SERVER_CERT_DN=\"").append(serverDN).append("\"))))").toString();
               }
    }
    else
    {
      connectionStr = new StringBuilder().append("(description=(address=(host=").append(hostName).append(")")
          .append("(protocol=tcp)(port=").append(port).append("))")
          .append("(connect_data=(").append(service_sid).append("=").append(serviceName).append(")(server=dedicated)))").toString();
    }
    return connectionStr;
  }

  public static String getConnectString(String serviceName, String[] hostNames, String[] ports, String databaseType)
  {
    return getConnectString(serviceName, hostNames, ports, databaseType, false);
  }

  /**
   * boolean useSID is used to specify sid/service name
   * 
   * @param serviceName
   *          is the DB SID/service name
   * @param hostNames
   *          is the DB hostname array
   * @param ports
   *          is the listener port number
   */
  public static String getConnectString(String serviceName, String[] hostNames, String[] ports,
      String databaseType, boolean useSID)
  {
    String service_sid = SERVICE_NAME;
    if (useSID)
    {
      service_sid = SID;
    }
    StringBuffer connectionStr = new StringBuffer();
    if(databaseType.equalsIgnoreCase(ORACLE_DATABASE)|| databaseType.equalsIgnoreCase(EBR_DATABASE) ){
      connectionStr.append("(description=(address_list=\n");
      for (int i = 0; i < hostNames.length; i++)
      {
        connectionStr.append("(address = (protocol = tcp) (host=").append(hostNames[i]).append(")").append("(port = "+ports[i]+"))");
      }
      connectionStr.append("(failover = on)\n(load_balance = on)\n)")
          .append("(connect_data=("+service_sid+"=").append(serviceName).append(")\n)\n)");
    }
    return connectionStr.toString();
  }

  /**
   * Reads a password from the console, or from standard input when isPasswordReadFromFile is set.
   * On the console, an empty answer is asked for once more after promptAgainMsgId is printed. The
   * prompt is passed as a "%s" argument, so format characters in it print as text. With no
   * console, an empty second answer or any Throwable, errorMsgId is printed if not null and null
   * is returned.
   */
  public static char[] promptForPassword(String promptMsgId,String promptAgainMsgId,String errorMsgId,boolean isPasswordReadFromFile)
  {
    char[] password = null;
    String m_errorMsg = null;
    try
    { 
      if(!isPasswordReadFromFile)
      { 
        Console console = null;
        if ((console = System.console()) != null)
        {
          password = console.readPassword("%s", promptMsgId);
          if (password == null || password.length==0)
          {
            System.out.println(promptAgainMsgId);
            password = console.readPassword("%s", promptMsgId);
          }
        }
      }
      else
        password = PasswordUtils.getPassword(System.in, true);
      if( password != null && password.length!=0 )
      {
        return password; 
      }
      else 
      {
          if (errorMsgId != null)
          {
            m_errorMsg = errorMsgId;
            System.out.println(m_errorMsg);
          }
      }
    }
    catch (Throwable e) {
          if (errorMsgId != null)
          {
            m_errorMsg = errorMsgId;
            System.out.println(m_errorMsg);
          }
    }
    return null;
  }
  
  
  public static void main(String[] args) throws SQLException
  {
    // COMMAND and CREDENTIALS both name args[0], which holds the connect command.
    int COMMAND = 0;
    int CREDENTIALS = 0;
    int SCRIPT_TYPE = 1;
    int SQL_SCRIPT_FILE = 2;
    int MINIMUM_ARGS = 3;

    boolean traceArgs = false;
    String driver = ORACLE_JDBC_DRIVER;// Default JDBC Oracle driver

    if (args.length < MINIMUM_ARGS)
    {
      System.err.println(">>>Insufficient arguments specified!");  // NOI18N

      RCUJDBCEngineHelp.usage();
      System.exit(1);
    }
    ResourceBundle rbundle = ResourceBundle.getBundle(CommonMsg.class.getName(), Locale.getDefault());
    System.out.println(rbundle.getString("PROCESSING_ARGUMENTS"));

    StringTokenizer stringTokenizer;
    String user = "";
    String userPwd = "";
    String password = "";
    String service = "";
    boolean isPasswordReadFromFile = false;
    Properties sslConnProperties = null;
    boolean testing = false;
    // Upper-cased with Locale.US so the comparisons below do not depend on the default locale.
    String command = args[COMMAND].toUpperCase(Locale.US);
    String scriptType = args[SCRIPT_TYPE].toUpperCase(Locale.US);
    if ("SQLSERVER_SCRIPT".equalsIgnoreCase(scriptType))
    {
      driver = MS_SQL_SERVER_JDBC_DRIVER;
    }
    else if ("DB2_SCRIPT".equalsIgnoreCase(scriptType))
    {
      driver = IBM_DB2_JDBC_DRIVER;
    }
    else if ("MYSQL_SCRIPT".equalsIgnoreCase(scriptType))
    {
      driver = MY_SQL_JDBC_DRIVER;
    }
    else if ("JAVADB_SCRIPT".equalsIgnoreCase(scriptType))
    {
      driver = JAVA_DB_JDBC_DRIVER;
    }

    JDBCEngineCommandLineParser argParser = new JDBCEngineCommandLineParser();
    boolean initialized = argParser.initializeArgs(args);
    if (initialized == false)
    {
      /*
       * If an error message has been set in the parser class, display it
       */
      if (StringUtil.isNotEmpty(argParser.getErrorMsg()))
      {
        System.err.println(argParser.getErrorMsg());
      }
      System.err.println(rbundle.getString("ARGS_VALIDATION_FAILED"));
      System.exit(1);
    }

    if (command.equalsIgnoreCase("TEST"))
    {
      System.out.println(rbundle.getString("JDBC_ENGINE_TEST_MODE"));
      testing = true;

    }
    else
    {
      // Splitting on "@" must give exactly two tokens for user credentials, for example
      // "u/p@h:99:svc". With any other count, the ORACLE driver is accepted only with
      // database-service authentication, and other drivers exit.
      stringTokenizer = new StringTokenizer(args[COMMAND], "@");

      try
      {
        
        if (stringTokenizer.countTokens() == 2)
        {
          userPwd = stringTokenizer.nextToken();

          // The password is everything after the first "/". A "/" at position 0 counts as no
          // password, so the prompt runs.
          if (userPwd.indexOf("/") > 0)
          {
            user = userPwd.substring(0, userPwd.indexOf("/"));
            password = userPwd.substring(userPwd.indexOf("/")+1);

          }
          else
          {
            user = userPwd;
            String dbPasswordPrompt = rbundle.getString("DB_PASSWORD_PROMPT");
            String dbPasswordPromptAgain = rbundle.getString("DB_PASSWORD_PROMPT_AGAIN");
            String dbPasswordNeeded = rbundle.getString("DB_PASSWORD_NEEDED");            
            // A last argument of exactly "-f" makes the password come from standard input.
            if (args.length > 3)
            {
              String fileOption = args[args.length-1];
              if(fileOption != null && fileOption.equals("-f"))
              {
                isPasswordReadFromFile = true;
              }
            } 
            // Prompt for password
            String dbPassPrompt = System.getProperty("DB_PASSWORD_PROMPT");
            char[] prompt = null;
            // The system property DB_PASSWORD_PROMPT set to FALSE makes the prompt text empty; the
            // prompt still waits for input.
            if (dbPassPrompt != null && dbPassPrompt.equalsIgnoreCase("FALSE"))
            {
               prompt = promptForPassword("", dbPasswordPromptAgain,dbPasswordNeeded, isPasswordReadFromFile);
            }
            else
            {
               prompt = promptForPassword(dbPasswordPrompt, dbPasswordPromptAgain,dbPasswordNeeded, isPasswordReadFromFile);
            }
            if ( prompt == null)
            {
              System.err.println(Resource.getMessage("RCU-7001"));
              System.exit(1);
            }
            else
              password = String.valueOf(prompt);
          }
        }
         // Checking for JDBC Oracle driver since while rcu connectivity, driver
         // oracle jdbc is used to get metadata for ebr enabled repository.
        else
        {
          if (driver.equalsIgnoreCase(ORACLE_JDBC_DRIVER))
          {
            if (!argParser.isAuthenticationAsDBService())
            {
              System.err.println(Resource.getMessage("RCU-7005"));
              System.exit(1);
            }
          }
          else
          {
            System.err.println(rbundle.getString("RCU-7005"));
            System.exit(1);
          }
        }
        
        if (args.length >= MINIMUM_ARGS) {
          String sslPropertiesString = argParser.getSslArgs();
          if (StringUtil.isNotEmpty(sslPropertiesString)) {
            sslConnProperties = argParser.getSSLConnectionProperties(sslPropertiesString);
          }
        }

        service = new String("");

        if (stringTokenizer.hasMoreTokens())
        {
          // The service is everything after the first "@" in args[0], taken from the string rather
          // than from the tokenizer.
          service = args[COMMAND].substring(args[COMMAND].indexOf("@")+1);
        }
        
        StringTokenizer destTokenizer = new StringTokenizer(service, ":", false);
        int destTokenCount = destTokenizer.countTokens();
        
        // With SSL and three colon-separated parts host:port:service, the service becomes an
        // ORACLE tcps descriptor built by getConnectString.
        if(argParser.isSSL() && destTokenCount == 3) 
        {
          String hostName = destTokenizer.nextToken();
          String port = destTokenizer.nextToken();
          String serviceName = destTokenizer.nextToken();
          
          if(StringUtil.isNotEmpty(argParser.getServerDN()))
          {
            service = getConnectString(serviceName, hostName, port, ORACLE_DATABASE, false, true, argParser.getServerDN());
          }
          else
          {
            service = getConnectString(serviceName, hostName, port, ORACLE_DATABASE, false, true);
          }
        }
        
        // For SQLSERVER_SCRIPT, unless the text already holds ";", "h:99:db" becomes
        // "h:99;DatabaseName=db" and "h:99" stays as is. The driver prefix is then added, with
        // "//" supplied when missing.
        if ("SQLSERVER_SCRIPT".equalsIgnoreCase(scriptType))
        {
          if (service.contains(";") == false)
          {
            if (destTokenCount == 3)
            {
              service = destTokenizer.nextToken() + ":" + destTokenizer.nextToken() + ";DatabaseName="
                  + destTokenizer.nextToken();
            }
            else if (destTokenCount == 2)
            {
              service = destTokenizer.nextToken() + ":" + destTokenizer.nextToken();
            }
          }
          if (service.startsWith("//"))
          {
            service = "jdbc:weblogic:sqlserver:" + service;
          }
          else
          {
            service = "jdbc:weblogic:sqlserver://" + service;
          }
        }
        else if ("DB2_SCRIPT".equalsIgnoreCase(scriptType))
        {
          // DB2 uses the same DatabaseName form; MYSQL below joins host:port/db instead.
          if (destTokenCount == 3)
          {
            service = destTokenizer.nextToken() + ":" + destTokenizer.nextToken() + ";DatabaseName="
                + destTokenizer.nextToken();
          }
          if (service.startsWith("//"))
          {
            service = "jdbc:weblogic:db2:" + service;
          }
          else
          {
            service = "jdbc:weblogic:db2://" + service;
          }
        }
        else if ("MYSQL_SCRIPT".equalsIgnoreCase((scriptType)))
        {
          if (destTokenCount == 3)
          {
            service = destTokenizer.nextToken() + ":" + destTokenizer.nextToken() + "/" +
                destTokenizer.nextToken();
          }
          if (service.startsWith("//"))
          {
            service = "jdbc:mysql:" + service;
          }
          else
          {
            service = "jdbc:mysql://" + service;
          }

        }
      }
      catch (NoSuchElementException e)
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, e.getMessage(), e);
        System.err.println(">>>Invalid Service format");   
        System.err.println(">>>  Required format is name/password[@host:port:service]");  
        System.exit(1);
      }
      catch (IllegalArgumentException ie)
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, ie.getMessage(), ie);
        System.err.println(ie.getMessage());
        System.exit(1);
      }
    }

    String sqlScriptFile = args[SQL_SCRIPT_FILE];
    String[] params = argParser.getSqlFileParams();
    // params come from the parser. They are appended to the script name for parsed scripts, or
    // bound by position for plain executeScript.
    if (params != null)
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "SQL script params size: " + params.length);
    }

    System.out.println(rbundle.getString("EXECUTING_SQL_FILE") + sqlScriptFile);
    JDBCEngine exec = new JDBCEngine(driver, service);
    Map map = System.getenv();
    String flag = null;
    // Environment value stored in the static timestamp flag, which runSqlStatement passes to
    // DbmsOutput.
    flag = (String) map.get("DBMS_OUTPUT_TIMESTAMP");
    setDbmsOutputTimeStamp(flag);
    try
    {
      // An unset variable makes Integer.valueOf(null) throw NumberFormatException, which lands in
      // the catch below, so the timeout stays 0. Values of 0 or less are ignored as well.
      int queryTimeOutInterval = Integer.valueOf(System.getenv(RCU_QUERY_TIMEOUT));
      if (queryTimeOutInterval > 0)
      {
         setQueryTimeOutInterval(queryTimeOutInterval); // set value in seconds
      }
    }
    catch (NumberFormatException e)
    {
       // ignore, as query timeout not set from env, so will proceed with default.
    }

    try
    {
        // Any value of CONTINUE_ON_ERRORS, even an empty one, turns continue-on-error on.
        if (System.getProperty("CONTINUE_ON_ERRORS") != null)
          exec.setContinueOnError(true);

        boolean report = true;
        boolean echo = true;

        // TEST mode opens no connection and only parses the script, with execution, report and
        // echo off.
        if (testing)
        {
          exec.setExecuteSQL(false);
          report = false;
          echo = false;
        }
        else
        {
          // A user named sys, in any case, connects with the sysdba role.
          if (user.equalsIgnoreCase("sys"))  // NOI18N
          {
            if (sslConnProperties != null) {
              exec.connect(user, password, "sysdba", sslConnProperties);
            }
            else {
              exec.connect(user, password, "sysdba");
            }
          }
          else
          {
            if (sslConnProperties != null) {
              exec.connect(user, password, sslConnProperties);
            }
            else {
              exec.connect(user, password);
            }
          }
          System.out.println(rbundle.getString("CONNECTION_SUCCESS"));
        }
        
        // scriptType was upper-cased above, so equals is enough. JDBC_SCRIPT runs a parsed script
        // as ORACLE with params appended to the command, and the exit code is the error count, 0
        // or 1.
        if ("JDBC_SCRIPT".equals(scriptType))
        {
          if (params != null)
          {
            for (int i = 0; i < params.length; i++)
            {
              sqlScriptFile = sqlScriptFile + " " + params[i];
            }
          }
          exec.parseNexecuteScript(sqlScriptFile, "ORACLE");

          if (exec.getErrorCount() == 0)
          {
            System.out.println("Completed SQL script execution normally.");
          }
          else
          {
            System.out.println("SQL script execution encountered errors.");
          }
          System.out.println(exec.getScriptInvocationCount() + " scripts were processed");

          System.exit(exec.getErrorCount());
        }
        else if ("SQLSERVER_SCRIPT".equals(scriptType))
        {
          if (params != null)
          {
            for (int i = 0; i < params.length; i++)
            {
              sqlScriptFile = sqlScriptFile + " " + params[i];
            }
          }
          System.out.println("params=" + sqlScriptFile);
          exec.parseNexecuteScript(sqlScriptFile, MS_SQL_SERVER);

          if (exec.getErrorCount() == 0)
          {
            System.out.println("Completed SQL script execution normally.");
          }
          else
          {
            System.out.println("SQL script execution encountered errors.");
          }

          System.exit(exec.getErrorCount());
        }
        else if ("DB2_SCRIPT".equals(scriptType))
        {
          if (params != null)
          {
            for (int i = 0; i < params.length; i++)
            {
              sqlScriptFile = sqlScriptFile + " " + params[i];
            }
          }
          System.out.println("params=" + sqlScriptFile);

          exec.parseNexecuteScript(sqlScriptFile, IBM_DB2);

          if (exec.getErrorCount() == 0)
          {
            System.out.println("Completed SQL script execution normally.");
          }
          else
          {
            System.out.println("SQL script execution encountered errors.");
          }

          System.exit(exec.getErrorCount());
        }
        else if ("MYSQL_SCRIPT".equals(scriptType))
        {
          if (params != null)
          {
            for (int i = 0; i < params.length; i++)
            {
              sqlScriptFile = sqlScriptFile + " " + params[i];
            }
          }
          System.out.println("params=" + sqlScriptFile);

          exec.parseNexecuteScript(sqlScriptFile, MY_SQL);

          if (exec.getErrorCount() == 0)
          {
            System.out.println("Completed SQL script execution normally.");
          }
          else
          {
            System.out.println("SQL script execution encountered errors.");
          }

          System.exit(exec.getErrorCount());
        }
        else
        {
          // Any other script type sends the whole file as one call through executeScript. SQL
          // errors there go through onException and leave m_errorCount untouched, so the exit code
          // is 0 when the call returns normally.
          java.util.StringTokenizer commands = new StringTokenizer(sqlScriptFile);
          if (params != null)
          {
            exec.executeScript(sqlScriptFile, params);
          }
          else
          {
            exec.executeScript(sqlScriptFile);
          }
          System.exit(exec.getErrorCount());

        }
      }
      catch (SQLFatalErrorException e)
      {
        System.err.println(">>>A SQL Error occurred: " + e.getMessage());
        LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, e.getMessage(), e);
        System.exit(1);

      }
      catch (SQLNotTerminatedException e)
      {
        System.err.println(">>>SQL statement was not correctly terminated: " + e.getMessage());
        System.err.println(">>> File:             " + e.getFile());
        System.err.println(">>> Start line number " + e.getStartLineNumber());
        LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, e.getMessage(), e);
        System.exit(1);

      }
      catch (InterruptedException e)
      {
        System.err.println(">>>Execution interrupted: " + e.getMessage());
        LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, e.getMessage(), e);
        System.exit(1);

      }
      finally
      {
        try
        {
          exec.spoolOff();
          exec.done();
        }
        catch (java.io.IOException e)
        {
        }
      }
  }

  /**
   * Static and in seconds; applies to statements created afterwards by every engine.
   */
  public static void setQueryTimeOutInterval(int queryTimeOutInterval)
  {
    s_queryTimeout = queryTimeOutInterval;
  }

  public static int getQueryTimeOutInterval()
  {
    return s_queryTimeout;
  }

}
