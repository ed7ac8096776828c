/*
 * Holds the settings for one database connection, parsed from request Properties and a credential
 * map, and offers static helpers that run SQL and PL/SQL through the Oracle JDBC driver and copy
 * the results into CollectionResult rows. Each statement first has its comment lines stripped,
 * then its :N binds rewritten to '?' while a map records, for each bind number, the placeholder
 * positions it became; that map then drives the binding of in and out parameters. Result columns
 * are converted one by one from Oracle types to collection values, with header rows added in
 * flexible mode. SqlPhaseTiming collects wall-clock stamps for each execution phase.
 * computeCacheName, formURL and the property setters derive cache keys, URLs and driver properties
 * from the parsed fields.
 */
package oracle.sysman.emSDK.agent.sql;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.i18n.util.LocaleMapper;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.jdbc.internal.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.config.Config;
import oracle.sysman.emSDK.agent.config.ConfigProperty;
import oracle.sysman.emSDK.agent.credential.Credential;
import oracle.sysman.emSDK.agent.credential.kerberos.KerberosCacheException;
import oracle.sysman.emSDK.agent.credential.kerberos.KerberosCacheManager;
import oracle.sysman.emSDK.agent.credential.kerberos.KerberosCreds;
import oracle.sysman.emSDK.agent.credential.pkicreds.PKIKeyCreds;
import oracle.sysman.emSDK.agent.credential.pkicreds.PKITrustCreds;
import oracle.sysman.emSDK.agent.datacollection.CollectionFactory;
import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionDateValue;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionNumericValue;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionStringValue;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionTimeValue;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionTimestampValue;
import oracle.sysman.emSDK.agent.fetchlet.Fetchlet;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.agent.util.param.AddonParameter;
import oracle.sysman.emSDK.agent.util.param.AddonParameterList;
import oracle.sysman.gcagent.common.StringUtils;

public class SqlConnection
{

  /**
   * Config flag, off by default. When it is on, computeCacheName keys the cache on the target id
   * instead of descriptor, host, SID, service, role, protocol and port; credential type, user name
   * and password are hashed either way.
   */
  private static final ConfigProperty<Boolean> CONNECTION_CACHE_TARGETID =
    Config.newBooleanProperty("_ConnectionPoolUseTargetId", false);

  /**
   * The stages of the execution of a SQL statement that are timed.
   */
  public static enum SqlTimingPhase
  {
    /**
     * Phases come in START/END pairs; initSqlPhaseTiming stamps the matching field of
     * SqlPhaseTiming, and each duration is the END stamp minus the START stamp.
     */
    CONNECT_START,
    CONNECT_END,
    PREPARE_START,
    PREPARE_END,
    EXECUTE_START,
    EXECUTE_END,
    FETCH_START,
    FETCH_END,
    CLOSE_START,
    CLOSE_END,
    LOGOFF_START,
    LOGOFF_END;
  }

  /**
   * Non-static inner class, so an instance is created through an enclosing SqlConnection. Fields
   * hold System.currentTimeMillis stamps. A phase that is never stamped keeps 0 in both fields and
   * adds 0 to TotalTime, while one with only a START stamp yields a negative duration. The
   * executors stamp only the phases they run; ExecuteRefCursor, for example, stamps PREPARE only.
   */
  public class SqlPhaseTiming
  {
    long connect_start;
    long connect_end;
    long prepare_start;
    long prepare_end;
    long execute_start;
    long execute_end;
    long fetch_start;
    long fetch_end;
    long close_start;
    long close_end;
    long logoff_start;
    long logoff_end;

    /**
     * Initialize the members of this class for the various phases [stages]
     * of SQL execution. These Values are used to populate some of the
     * SQL_statement metrics per submit.
     * @param phase  Enumerate the timing phase of interest, ex:
     * CONNECT_START, CONNECT_END etc.
     */
    public void initSqlPhaseTiming(SqlTimingPhase phase )
    {
      // One clock read per call. A later call for the same phase overwrites the earlier stamp, so
      // a nested helper that stamps FETCH_START again moves it forward.
      final long t = System.currentTimeMillis();
      switch (phase)
      {
      case CONNECT_START:
        connect_start = t;
        break;
      case CONNECT_END:
        connect_end   = t;
        break;
      case PREPARE_START:
        prepare_start = t;
        break;
      case PREPARE_END:
        prepare_end   = t;
        break;
      case EXECUTE_START:
        execute_start = t;
        break;
      case EXECUTE_END:
        execute_end   = t;
        break;
      case FETCH_START:
        fetch_start   = t;
        break;
      case FETCH_END:
        fetch_end     = t;
        break;
      case CLOSE_START:
        close_start   = t;
        break;
      case CLOSE_END:
        close_end     = t;
        break;
      case LOGOFF_START:
        logoff_start  = t;
        break;
      case LOGOFF_END:
        logoff_end    = t;
        break;
      }
    }

    /**
     * Rows seen by ProcessResultSet, or the element count set by processArray. Rows are counted
     * even when no CollectionResult receives them.
     */
    int recordCount = 0;

    public void incrRecordCount() {recordCount++; }
    public int  getRecordCount()  {return recordCount; }
    /**
     * Used by processArray, which sets the count in one step from the array length instead of
     * incrementing it.
     */
    public void setRecordCount(int record_count) {recordCount = record_count;}

    /**
     * Utility functions to get the timing of each individual state. The state
     * could be connect, prepare, fetch, time spent on results processing etc.
    */
    public long connectTime()  { return connect_end - connect_start; }
    /**
     * Example: PREPARE_START at 1000 and PREPARE_END at 1012 give 12 ms.
     */
    public long prepareTime()  { return prepare_end - prepare_start; }
    public long executeTime()  { return execute_end - execute_start; }
    public long fetchTime()    { return fetch_end   - fetch_start  ; }
    public long closeTime()    { return close_end   - close_start  ; }
    public long logoffTime()   { return logoff_end  - logoff_start ; }


    /**
     * Find the total time taken for completing the SQL_statement submit;
     * assuming that the timings for connect/prepare etc. are set properly
     */
    public long TotalTime()
    {
      // Sums only the six phase durations, so time between phases, such as between PREPARE_END and
      // EXECUTE_START, is not counted. Example: connect 30, prepare 5, execute 40, fetch 20, close
      // 1 and logoff 0 give 96.
      return  connectTime()+ prepareTime()+
              executeTime()+ fetchTime()  +
              closeTime  ()+ logoffTime() ;
    }
  }

  // Parameter list for helper functions
  public static final AddonParameterList params = new AddonParameterList()
  {


    {
      // Request keys read by ConnectionParameters and CredentialParameters. Those methods pass
      // these same names to params.get, so a name here must match the string used there exactly.
      add(new AddonParameter("MachineName", false,false));
      add(new AddonParameter("Port", false, false));
      add(new AddonParameter("Protocol", false, false));
      add(new AddonParameter("SID", false,false));
      add(new AddonParameter("ServiceName", false,false));
      add(new AddonParameter("UserName", false, false,false));
      add(new AddonParameter("password", false, false));
      add(new AddonParameter("ConnectDescriptor", false, false));
      add(new AddonParameter("Role", false, false));
    }
  };

  /**
   * Default returned for a missing Port. ConnectionParameters checks for it, so a host-based
   * connection without a port is rejected.
   */
  private static final int UNSPECIFIED_PORT = -1;

  /**
   * Compared case-insensitively with the first three characters of each trimmed line in
   * remove_start_line_comments.
   */
  private static final String REM="Rem";   // SQL*Plus comment delimiter

  /**
   * Filled by CredentialParameters from the SQLCreds credential when one is present; otherwise
   * user name and password fall back to request values. credType stays null when no credential is
   * supplied.
   */
  String  credType = null;
  String  UserName = null;
  String  cleartext_Password = null;
  /**
   * Set only for the two Kerberos credential types. When it is set, an empty password is accepted
   * and setKerberosCredCacheProps has work to do.
   */
  KerberosCreds kerberosCreds = null;

  /**
   * CredentialParameters compares the request text with each constant's enum name, not with its
   * name field, so "normal" selects NORMAL. getRole also returns the constant name, for example
   * "NORMAL".
   */
  enum RoleTable
  {
    SYSDBA("SYSDBA"),
    SYSOPER("SYSOPER"),
    SYSASM("SYSASM"),
    SYSDG("SYSDG"),
    NORMAL("");

    String name;
    RoleTable(String name)
    {
      this.name = name;
    }
  }
  /**
   * Never null after construction: CredentialParameters either sets a matching constant, defaults
   * to NORMAL, or throws.
   */
  RoleTable Role;
  String  MachineName;
  String  Protocol;
  int     Port;
  String  Sid;
  String  ServiceName;
  /**
   * When non-empty, it takes precedence over host, port, SID and service in formURL, and
   * ConnectionParameters then skips their checks; computeCacheName uses it whenever it is
   * non-null.
   */
  String  ConnectDescr;
  TargetID          targetId;

  boolean prelimMode = false;

  /**
   * Static, so it totals the rows fetched by ProcessResultSet across every connection object and
   * every call in the JVM; nothing in this class resets it.
   */
  private static int fetchCount = 0;

  private static final Logger logger =
          LoggerFactory.getLogger(SqlConnection.class);

  private static final String DEFAULT_PROTOCOL = "TCP";

  private static final String PKCS_TRUST_STORE_TYPE = "PKCS12";

  private static final String SSL_VERSION = "3.0";

  /**
   * Request key read by getUseTCPS; its value is tested with StringUtils.checkTrue.
   */
  private static final String USE_TCPS = "useTCPS";

  /**
   * Kept after construction for getUseTCPS and for the secure-connection properties built in
   * setTCPSPropertiesForSqlFetchlet.
   */
  private Properties request;

  private PKIKeyCreds    pkiKeyCreds;
  private PKITrustCreds  pkiTrustCreds;


  /**
   * filter looks for this prefix anywhere in an SQLException message and replaces each line that
   * starts with it with ORA4031STR, a fixed text whose byte count and quoted details are left
   * empty.
   */
  private static final String ORA4031PREFIX = "ORA-04031";
  private static final String ORA4031STR =
          "ORA-04031: unable to allocate  bytes of shared memory (\"\",\"\",\"\",\"\")";

  /**
   * Constructor : No credentials for this Connection
   */
  public SqlConnection(Properties request,TargetID targetId)
          throws IllegalArgumentException
  {
    // With no credential map, user name, password and role must come from the request, or
    // CredentialParameters throws IllegalArgumentException.
    this(request, (Map<String, Credential>) null,targetId);
  }

  /**
   * Constructor : Need to parse parameters and assign to Java types
   */
  public SqlConnection(Properties request, Map<String, Credential>
          credentials, TargetID targetId)
          throws IllegalArgumentException
  {
    this.request = request;
    // Credentials are parsed before connection data, so a missing user name or password is
    // reported before a missing host or port.
    CredentialParameters(request,credentials);
    ConnectionParameters(request,targetId);

    // PKI key and trust credentials are looked up in the same map and feed
    // setTCPSPropertiesForSqlFetchlet.
    pkiKeyCreds   = SecureSqlConnUtil.getPKIKeyCreds(credentials);
    pkiTrustCreds = SecureSqlConnUtil.getPKITrustCreds(credentials);
  }

  /**
   *  Translates the Java locale into the Oracle locale.
   */
  public static String getLanguage()
  {
    // Uses the JVM default locale, so the result follows the agent process settings and not
    // anything in the request.
    final Locale locale = Locale.getDefault();
    return LocaleMapper.getOraLanguage(locale);
  }

  public int getFetchCount()
  {
    // Returns the class-wide static total, not a count for this connection.
    return fetchCount;
  }

  public void setPrelimMode()
  {
    prelimMode = true;
  }

  public boolean getPrelimMode()
  {
    return prelimMode;
  }

  private String getTargetId()
  {
    // Used only by computeCacheName when the target-id flag is on. It throws NullPointerException
    // if the object was built with a null TargetID.
    return targetId.toString();
  }

  public String getMachineName()
  {
    return MachineName;
  }

  public String getProtocol()
  {
    return Protocol;
  }

  public int getPort()
  {
    return Port;
  }

  public String getSid()
  {
    return Sid;
  }

  public String getServiceName()
  {
    return ServiceName;
  }

  public String getCredType()
  {
    return credType;
  }

  public String getUserName()
  {
    return UserName;
  }

  public String getCleartext_Password()
  {
    return cleartext_Password;
  }

  public String getRole()
  {
    // Returns the enum constant name, such as SYSDBA or NORMAL, which is what computeCacheName
    // hashes.
    return Role.toString();
  }

  public void clearPrelimMode()
  {
    prelimMode = false;
  }

  public String getConnectDescr()
  {
    return ConnectDescr;
  }

  /**
   *
   *  @return whether to use the TCPS protocl (TCP plus SSL).
   */
  public boolean getUseTCPS()
  {
    // Only the useTCPS request entry decides this. A Protocol of TCPS is checked separately in
    // setTCPSPropertiesForSqlFetchlet.
    if (request != null &&
            StringUtils.checkTrue((String) request.get(USE_TCPS)))
    {
      return true;
    }
    return false;
  }

  /**
   * This method iterates over each row of the result set and adds it to metrics.
   */
  public static void ProcessResultSet(
          OraclePreparedStatement stmt,
          OracleResultSet rs ,
          CollectionResult result,
          ArrayList<Fetchlet.ColumnDesc> columnDesc,
          SqlPhaseTiming timing,
          CollectionFactory factory
  )  throws SQLException, FetchletException
  {
    // Defaults: no flexible mode, no column cap and no metadata rows.
    ProcessResultSet(stmt,rs,result,columnDesc,timing, factory,
      false,0,false);
  }

  /**
   * Reads every row of rs and appends one CollectionRow per row to result, converting each column
   * by its JDBC type. Column types come from the metadata of rs; columnDesc only decides whether
   * character columns are turned into numbers. rs is not closed here; the executors close it.
   */
  public static void ProcessResultSet(
          OraclePreparedStatement stmt,
          OracleResultSet rs ,
          CollectionResult result,
          ArrayList<Fetchlet.ColumnDesc> columnDesc,
          SqlPhaseTiming timing,
          CollectionFactory factory,
    boolean flexSql,
    int numcols,
    boolean fetchColumnMetadata
    )   throws SQLException, FetchletException
  {
    // Metadata is read once and used for every row and for the header rows.
    final ResultSetMetaData describe = rs.getMetaData();
    int column_cnt = describe.getColumnCount();
    CollectionRow   row;
    row= null;

    if( timing != null )
      timing.initSqlPhaseTiming (SqlTimingPhase.FETCH_START);

    if (flexSql)
    {
      // Flexible mode caps the columns at numcols. A cap of 0 or less returns at once, with
      // FETCH_START stamped and no rows read. Example: 5 selected columns and numcols 3 give
      // 3-column rows.
      column_cnt = Math.min(column_cnt,numcols);
      if (column_cnt <= 0)
        return;
      // row for column name and row for column type
      addColumnDetailsRows(describe, column_cnt, factory,result);
    }
    // Adds three header rows: names, Java class names and numeric JDBC type codes. When flexSql is
    // also set, the two flex header rows come first, giving five header rows.
    if (fetchColumnMetadata)
      addColumnDetailsRows(describe, column_cnt, factory,result, true);
    while (rs.next())
    {
      // Counted before the result check, so with a null result fetchCount and the record count
      // still advance while the rows are discarded.
      fetchCount += 1;
      if (timing != null )
        timing.incrRecordCount();

      if (result == null)
        continue;

      row = factory.newCollectionRow(column_cnt);
      for ( int i=1;i <= column_cnt;i++ )
      {
        // The conversion is chosen by the declared column type; a SQL NULL becomes a null column
        // whatever the type.
        int type = describe.getColumnType (i);
        Datum column = rs.getOracleObject (i);
        if ( column == null )
        {
          row.addCollectionRowColumn (null);
        }
        else
        {
          switch (type)
          {
          case OracleTypes.TIMESTAMPTZ       :
          {
            // Read through rs.getTimestamp rather than the Datum, so the driver converts the
            // time-zone value to a Timestamp.
            Timestamp ts = rs.getTimestamp (i);
            row.addCollectionRowColumn (new CollectionTimestampValue (ts));
            break;
          }
          case  OracleTypes.ROWID  :
          case  OracleTypes.LONGVARCHAR :
          case  OracleTypes.CHAR  :
          case  OracleTypes.VARCHAR  :
          case  OracleTypes.FIXED_CHAR :
            String OracleString = column.stringValue ();
            // columnDesc is zero-based while JDBC columns start at 1, hence i-1. Text becomes a
            // float only outside flexible mode and only when columnDesc marks the column NUMERIC.
            // For example, "3.5" gives 3.5f, and text that is not a number throws
            // NumberFormatException.
            if (flexSql || columnDesc == null || columnDesc.get (i-1).getColumnType () != Fetchlet.ColumnType.NUMERIC)
            {
              row.addCollectionRowColumn (new CollectionStringValue (OracleString));
            }
            else
            {
              Float f = Float.parseFloat (OracleString);
              row.addCollectionRowColumn (new CollectionNumericValue (f.floatValue ()));
            }
            break;
          case  OracleTypes.TINYINT :
          case  OracleTypes.BIGINT :
          case  OracleTypes.INTEGER :
          case  OracleTypes.SMALLINT:
            int OracleInteger = column.intValue ();
            row.addCollectionRowColumn (new CollectionNumericValue (OracleInteger));
            break;
          case  OracleTypes.NUMBER  :
            // NUMBER keeps its full precision as a BigDecimal, unlike the float path used for
            // DECIMAL, FLOAT and REAL.
            BigDecimal OracleNumber = column.bigDecimalValue ();
            row.addCollectionRowColumn (new CollectionNumericValue (OracleNumber));
            break;
          case  OracleTypes.DECIMAL :
          case  OracleTypes.FLOAT:
          case  OracleTypes.REAL:
            float OracleFloat = column.floatValue ();
            row.addCollectionRowColumn (new CollectionNumericValue (OracleFloat));
            break;
          case  OracleTypes.DOUBLE           :
            double OracleDouble = column.doubleValue ();
            row.addCollectionRowColumn (new CollectionNumericValue (OracleDouble));
            break;
          case  OracleTypes.DATE             :
            Date OracleDate = column.dateValue ();
            row.addCollectionRowColumn (new CollectionDateValue (OracleDate));
            break;
          case OracleTypes.TIME              :
            Time OracleTime = column.timeValue ();
            row.addCollectionRowColumn (new CollectionTimeValue (OracleTime));
            break;
          case OracleTypes.TIMESTAMP         :
          {
            Timestamp OracleTimestamp = column.timestampValue ();
            row.addCollectionRowColumn (new CollectionTimestampValue (OracleTimestamp));
            break;
          }
          case OracleTypes.BLOB              :
          {
            // A BLOB column fails the whole fetch in every mode; rows already added stay in
            // result.
            throw new FetchletException (FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Unsupported type.\n");
          }
          case  OracleTypes.CLOB             :
            // CLOB text is read in full only in flexible mode; otherwise the fetch fails.
            if (flexSql)
            {
              row.addCollectionRowColumn (new CollectionStringValue (getClobString (column)));
              break;
            }
            throw new FetchletException (FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Unsupported type.\n");
          default  :
            // In flexible mode any other type falls back to its string form; otherwise an
            // IllegalArgumentException names the type and the column.
            if (flexSql)
            {
              row.addCollectionRowColumn (new CollectionStringValue (column.stringValue ()));
              break;
            }
            throw new IllegalArgumentException("Unsupport Oracle Data Type ["+
                    describe.getColumnTypeName(i)+"] for selected column ["+
                    describe.getColumnName(i)+"]");
          }
        }
      }
      // A row is added only after all its columns convert, so a failing column leaves no partial
      // row.
      result.addCollectionRow (row);
    }

    if( timing != null )
      timing.initSqlPhaseTiming (SqlTimingPhase.FETCH_END  );
  }

  /**
   * Writes the update count as a single numeric row, preceded in flexible mode by a header pair
   * naming UPDATED_ROW_COUNT as java.lang.Integer. result must not be null, because rows are added
   * without a check.
   */
  private static void prepareResultSetForUpdateSQLExecution(int updatedRowCount,
          CollectionResult result,
    SqlPhaseTiming timing,
    CollectionFactory factory,
          boolean flexSql
    )  throws SQLException, FetchletException
  {
    CollectionRow   row;
    row= null;

    if( timing != null )
      timing.initSqlPhaseTiming (SqlTimingPhase.FETCH_START);

    if (flexSql)
    {
      CollectionRow colNameRow = factory.newCollectionRow(1);
      CollectionRow colJavaTypeRow = factory.newCollectionRow(1);
      String colName = "UPDATED_ROW_COUNT", colJavaType = "java.lang.Integer";
      colNameRow.addCollectionRowColumn(new CollectionStringValue(colName));
      colJavaTypeRow.addCollectionRowColumn(new CollectionStringValue(colJavaType));
      result.addCollectionRow(colNameRow);
      result.addCollectionRow(colJavaTypeRow);
    }
    row = factory.newCollectionRow(1);
    row.addCollectionRowColumn(new CollectionNumericValue(updatedRowCount));
    result.addCollectionRow (row);

    if( timing != null )
      timing.initSqlPhaseTiming (SqlTimingPhase.FETCH_END  );
  }

  /**
   * Reports whether execute() produced a result set as a status row holding 1 or 0, then appends
   * either the result-set rows or the update-count rows. Example in flexible mode for an UPDATE
   * that touches 4 rows: EXECUTION_STATUS, java.lang.Integer, 0, then UPDATED_ROW_COUNT,
   * java.lang.Integer, 4.
   */
  private static void prepareResultSetForExecuteOnly(OraclePreparedStatement stmt,
                                                     boolean executeStatus,
                                            CollectionResult result,
          SqlPhaseTiming timing,
          CollectionFactory factory,
            boolean flexSql
    )  throws SQLException, FetchletException
  {
    CollectionRow   row;
    row= null;

    if( timing != null )
      timing.initSqlPhaseTiming (SqlTimingPhase.FETCH_START);

    if (flexSql)
    {
      CollectionRow colNameRow = factory.newCollectionRow(1);
      CollectionRow colJavaTypeRow = factory.newCollectionRow(1);
      String colName = "EXECUTION_STATUS", colJavaType = "java.lang.Integer";
      colNameRow.addCollectionRowColumn(new CollectionStringValue(colName));
      colJavaTypeRow.addCollectionRowColumn(new CollectionStringValue(colJavaType));
      result.addCollectionRow(colNameRow);
      result.addCollectionRow(colJavaTypeRow);
    }
    row = factory.newCollectionRow(1);
    if (executeStatus)
    {
      // 1 when the statement produced a result set
      row.addCollectionRowColumn(new CollectionNumericValue(1));
    }
    else
    {
      row.addCollectionRowColumn(new CollectionNumericValue(0));

    }
    result.addCollectionRow (row);

    if (executeStatus)
    {
      // No column descriptions, so character columns are always returned as strings.
      ArrayList<Fetchlet.ColumnDesc>   columnDesc; // dummy argument
      columnDesc = null;

      // getResultSet returns the set produced by the earlier execute(). It is not closed here;
      // under JDBC rules, closing the statement in the caller also closes it.
      OracleResultSet rs = (OracleResultSet)stmt.getResultSet();

      if (rs == null)
      {
        if (logger.isDebugEnabled())
          logger.debug("null resultSet seen in prepareResultSetForExecuteOnly");
      }
      else
      {
        // Integer.MAX_VALUE means no column cap in flexible mode. ProcessResultSet stamps
        // FETCH_START and FETCH_END again, so the fetch time kept runs from its start stamp to the
        // FETCH_END stamp below.
        ProcessResultSet(stmt, rs, result, columnDesc, timing, factory, flexSql,
          Integer.MAX_VALUE/*all columns*/,
          false/*no column metadata row*/);
      }
    }
    else
    {
      // Reached when execute() returned false, so the statement's update count is reported instead
      // of rows.
      prepareResultSetForUpdateSQLExecution(stmt.getUpdateCount(), result, timing, factory, flexSql);
    }
    if( timing != null )
      timing.initSqlPhaseTiming (SqlTimingPhase.FETCH_END  );
  }

  /**
   * Needed for flex sql where the description needs to contain the types
   */

  private static void addColumnDetailsRows(ResultSetMetaData describe,
                                                                     int colCount,
                                           CollectionFactory factory,
                                           CollectionResult result,
  boolean addDbColumnType
  ) throws SQLException
  {
    // All three rows are created even when addDbColumnType is false; in that case the third stays
    // empty and is not added. Columns 1 to colCount are read, so colCount must not exceed the
    // metadata column count, which callers ensure with Math.min.
    CollectionRow colNameRow = factory.newCollectionRow(colCount);
    CollectionRow colJavaTypeRow = factory.newCollectionRow(colCount);
    CollectionRow colDbTypeRow = factory.newCollectionRow(colCount);
    for (int i = 1; i <= colCount; i++)
    {
      // getColumnClassName gives the Java class the driver maps the column to, such as
      // java.math.BigDecimal for NUMBER.
      String colName = describe.getColumnName(i), colJavaType = describe.getColumnClassName(i);
      colNameRow.addCollectionRowColumn(new CollectionStringValue(colName));
      colJavaTypeRow.addCollectionRowColumn(new CollectionStringValue(colJavaType));
      if (addDbColumnType)
      {
        int colDbType = describe.getColumnType(i);
        colDbTypeRow.addCollectionRowColumn(new CollectionNumericValue(colDbType));
      }
    }
    result.addCollectionRow(colNameRow);
    result.addCollectionRow(colJavaTypeRow);
    if (addDbColumnType)
      result.addCollectionRow(colDbTypeRow);
  }
  private static void addColumnDetailsRows(ResultSetMetaData describe,
                                             int colCount,
                                           CollectionFactory factory,
                                           CollectionResult result
  ) throws SQLException
  {
    addColumnDetailsRows(describe, colCount, factory, result, false);
  }
  private static void addColumnDetailsRows(int baseType,
                                           CollectionFactory factory,
                                           CollectionResult result
  )
  {
    // Header for arrays of a simple type: one column named Unknown, typed java.lang.String,
    // whatever the element type.
    CollectionRow colNameRow = factory.newCollectionRow(1);
    CollectionRow colJavaTypeRow = factory.newCollectionRow(1);
    colNameRow.addCollectionRowColumn(new CollectionStringValue("Unknown"));
    colJavaTypeRow.addCollectionRowColumn(new CollectionStringValue("java.lang.String"));
    result.addCollectionRow(colNameRow);
    result.addCollectionRow(colJavaTypeRow);
  }


  private static String getClobString( Datum column) throws SQLException
  {
    // Reads the CLOB through its ASCII stream, character by character, so line breaks are kept.
    // An IOException is logged and passed on as an SQLException.
    final StringBuffer buffer = new StringBuffer();
    BufferedReader reader;
    reader = null;
    try
    {
      reader = new BufferedReader(new InputStreamReader(column.asciiStreamValue()));
      int read;
      while ((read = reader.read()) != -1)
        buffer.append((char) read);

    }
    catch (IOException ioe)
    {
      logger.error("Error is reading sql clob: ",ioe);
      throw new SQLException("Error reading sql clob", ioe);
    }
    finally
    {
      // Close failures are ignored, so they cannot hide the text already read or the original
      // error.
      if (reader != null)
        try {reader.close();} catch (IOException e) {}
    }
    return buffer.toString();
  }

  /**
   * Ordering and equality compare only bindPos, so two binds for the same position compare as 0.
   * bindPos is the N of :N in legacy mode, or the '?' index in JDBC mode.
   */
  public static class inbind implements Comparable<inbind>
  {
    int bindPos;
    String bindValue;
    public int getbindPos()
    {
      return bindPos;
    }
    public inbind(int bindPos,String bindValue)
    {
      this.bindPos = bindPos;
      this.bindValue = bindValue;
    }
    public int compareTo(inbind o)
    {
      if (bindPos < o.bindPos)
        return -1;
      if (bindPos > o.bindPos)
        return 1;
      return 0;
    }
  }

  /**
   * bindType is a java.sql.Types code. ExecutePLSQL reads CHAR and NUMERIC outputs back into
   * outValue as strings, and reads any other code as a result set whose rows go to the
   * CollectionResult.
   */
  public static class outbind
  {
    int bindPos;
    int bindType ;
    /**
     * Set by BindOutParams to the last position it registered. When one bind has several
     * placeholders, which position comes last follows HashSet order.
     */
    int bindQuestionMarkPos ;
    String outValue ;
    public String getoutValue()
    {
      return outValue;
    }
    public outbind(int bindPos, int bindType)
    {
      this.bindPos = bindPos;
      this.bindType = bindType;
    }
  }

  /**
   * Strip comment lines from a SQL*Plus statement.
   * This implementation only handles lines that start with a comment.
   * @param statement the SQL statement
   */
  public static String remove_start_line_comments(String statement)
          throws IOException
  {
    final StringReader reader = new StringReader(statement);
    final BufferedReader buf = new BufferedReader(reader);
     final StringBuilder output = new StringBuilder();
    String comment;

    // Each line is trimmed after tabs become spaces. Lines starting with "--" are dropped. A line
    // is also dropped when it starts with the word REM, ignoring case. Kept lines are always
    // written with a trailing "\n", even when the input had none.
    while ((comment = buf.readLine()) != null)
    {
      comment = comment.replaceAll("\t", " ");
      comment = comment.trim();
      if (! ((comment.length() >= 2 && comment.startsWith("--")) ||
              (comment.length() >= 3 &&
               comment.substring(0,3).compareToIgnoreCase(REM) == 0 &&
               (comment.length() == 3 || Character.isWhitespace(comment.charAt(3))))))
      {
        // Block comments that open and close on the line are removed before it is written;
        // optimizer hints (/*+ ... */) are kept.
        comment = comment.replaceAll("/\\*(?!\\+).*?\\*/", "");
        output.append(comment);
        output.append("\n");
      }
    }
    return output.toString();  }

  /**
   * Replace statement's numbered parameters with question marks.
   * The map (bpmap) value is modified.
   *  Each bind position maps to value, which is a set of question mark positions. Some may appear only once.
   *  @return result of re-tokenization.
   */
  public static String retokenize(String statement, Map<Integer, Set<Integer>> bpmap)
    throws ParseException
  {
   // Legacy mode: every :N is rewritten, and no inbind or outbind lists are consulted.
   return retokenize
    (statement,bpmap,false /* do not use JDBC bind convention*/,null, // inbinds[]
     null); // outbinds[]
  }

  /**
   * Replace statement's numbered parameters with question marks.
   * The map (bpmap) value is modified. There may be more than one question mark
   * for a bind position, if a bind parameter appears multiple times in the sql statement.
   * Each bind position maps to value, which is a set of question mark positions.
   *  @return result of re-tokenization.
   */
  public static String retokenize(String statement, Map<Integer, Set<Integer>> bpmap,
    boolean useJDBCBindFormat, ArrayList<inbind> inbinds, ArrayList<outbind> outbinds)
          throws ParseException
  {
    // Example in legacy mode: "select :1, :2 from t where a = :1" becomes "select ? , ?  from t
    // where a = ? " with bpmap {1={1,3}, 2={2}}. The character after each bind number is copied
    // right after its "? ". bpmap is not cleared first, so entries already in it are added to.
    final StringBuilder buffer;
    int q ;
    char[] chars;
    char quote;
    int cur;

    // q is the next 1-based '?' position and increases once per rewritten bind.
    q = 1;
    buffer = new StringBuilder();
    chars = statement.toCharArray();
    quote = 0;


    cur=0;
    // bindPos is index in list of bind parameters from Oracle Java API
    // qmPos is 1-based index in question-marked statement
    while (cur<chars.length && cur != chars.length)
    {
      // The whole literal, quotes included, is copied unchanged, so ':1' inside a string is not a
      // bind. A doubled quote simply ends one literal and starts the next, which copies the same
      // text. A quote with no partner throws ParseException.
      if (chars[cur] == '"' || chars[cur] == '\'')
      {
        if (cur+1 == chars.length)
          throw new ParseException("No matching [" + quote + "] found", cur);
        quote = chars[cur];
        int end = cur + 1;
        while (end < chars.length && chars[end] != quote)
          end++;
        if (end == chars.length)
          throw new ParseException("No matching [" + quote + "] found", end);
        buffer.append(statement.substring(cur, end+1));
        cur = end + 1;
      }
      else if (chars[cur] == ':' && cur+1 != chars.length &&
               Character.isDigit(chars[cur + 1]) && !useJDBCBindFormat)
      {
        int end = cur + 1;
        // The bind number ends at the first non-digit, and that character is copied right after
        // the "? ". If the digits reach the end of the statement, the "? " is emitted with nothing
        // after it.
        while (end <= chars.length)
        {
          if (end == chars.length || !Character.isDigit(chars[end]))
          {
            //legacy format - all binds treated as input variables
            buffer.append("? ");
            if (end < chars.length)
              buffer.append(chars[end]);
            // The digits between ':' and end, for example "12" for :12. Leading zeros parse away,
            // so :01 and :1 share an entry.
            int bindPos = Integer.parseInt(statement.substring(cur+1,end));
            int qmPos = q++;
            Set<Integer> qsForBind = bpmap.get(bindPos);
            if (qsForBind == null)
            {
              qsForBind = new HashSet<Integer>();
              bpmap.put(bindPos, qsForBind);
            }
            qsForBind.add(qmPos);
            // Skips past the character already copied after "? ", so that character is not
            // examined again.
            cur = end + 1;
            break;
          }
          end++;
        }
      }
      else
        buffer.append(chars[cur++]);
    }// end while

    // JDBC mode leaves the text as written and maps each listed bind position to itself, so bind N
    // goes to '?' number N.
    if (useJDBCBindFormat)
    {
      if (inbinds != null)
      {
        Iterator<inbind> i = inbinds.iterator();
        while (i.hasNext())
        {
          inbind b = i.next();
          setBind(b.bindPos, bpmap);
        }
      }
      if (outbinds != null)
      {
        Iterator<outbind> o = outbinds.iterator();
        while (o.hasNext())
        {
          outbind b = o.next();
          setBind(b.bindPos, bpmap);
        }
      }
    }

    return buffer.toString();
  }

  //for jdbc binding processing.
  private static void setBind(int bindPos, Map<Integer, Set<Integer>> bpmap)
  {
    // Replaces any earlier set, so a position listed twice still maps to a single placeholder.
    // Example: bindPos 2 gives bpmap 2={2}.
    Set<Integer> qsForBind = new HashSet<Integer>();
    bpmap.put(bindPos, qsForBind);
    qsForBind.add(bindPos);
  }

  /**
   * ExecutePLSQL : Out-bind values are stored in the outbinds; cursor
   * results are added to the CollectionResult.
   */
  private static void ExecutePLSQL
                    (OracleConnection conn, CollectionResult result,
                     String statement,
                     Map<Integer, Set<Integer>> bpmap,
                     ArrayList<inbind> inbinds,
                     ArrayList<outbind> outbinds,
                     int maxRows,
                     ArrayList<Fetchlet.ColumnDesc> columnDesc,
                     SqlPhaseTiming timing,
                     CollectionFactory factory,
                     boolean flexSql,
                     int numcols,
                     boolean fetchColumnMetadata, int fetchSize, int jdbcQueryTimeout)
  throws SQLException, FetchletException
  {
    // Runs a retokenized PL/SQL block through a CallableStatement: binds inputs, registers
    // outputs, executes, then reads each out-bind. The statement and the last result set read are
    // closed in finally on every path.
    OracleCallableStatement  call;
    OracleResultSet          rs;

    rs = null;

    if( timing != null )
      timing.initSqlPhaseTiming (SqlTimingPhase.PREPARE_START);

    call = (OracleCallableStatement)conn.prepareCall(statement);

    if( timing != null )
      timing.initSqlPhaseTiming (SqlTimingPhase.PREPARE_END  );

    OraclePreparedStatement stmt = (OraclePreparedStatement)call;

    try
    {
      BindInParams(stmt, inbinds, bpmap);

      BindOutParams(call, outbinds, bpmap);

      // 0 leaves the driver's row limit untouched; any other value caps the rows per result set.
      if (maxRows != 0)
          stmt.setMaxRows(maxRows);

      // The timeout in seconds and the fetch size are applied only when positive, so 0 keeps the
      // driver defaults.
      if (jdbcQueryTimeout > 0)
      {
          stmt.setQueryTimeout(jdbcQueryTimeout);
          if (logger.isDebugEnabled())
              logger.debug("JDBC query timeout set to " + stmt.getQueryTimeout() + " seconds for the current PL/SQL statement");
      }

      if (fetchSize > 0)
      {
          stmt.setFetchSize(fetchSize);
          if (logger.isDebugEnabled())
              logger.debug("Fetch size set to " + stmt.getFetchSize() + " rows for the current PL/SQL statement");
      }

      if( timing != null )
        timing.initSqlPhaseTiming (SqlTimingPhase.EXECUTE_START);

      call.execute();

      if( timing != null )
        timing.initSqlPhaseTiming (SqlTimingPhase.EXECUTE_END);

      // For each out bind, every question mark position it occupies is tried in turn until one
      // yields a value. Positions are taken from a HashSet, so their order is not fixed. A
      // position that throws before its cursor rows are read is skipped; an error while reading
      // them is passed on. If no position produces a value, the whole call fails
      // with "no out-bind bound".
      if (outbinds != null)
      {
        boolean bound;
        for (int idx = 0; idx < outbinds.size(); idx++)
        {
          outbind o = outbinds.get(idx);
          int bindpos = o.bindPos;
          // retrieve value if any, take first non-null one.
          Set<Integer> qsForBind = bpmap.get(bindpos);
          bound = false;
          for (Integer qmPos : qsForBind)
          {
            boolean fetching = false;
            try
            {
              if (o.bindType == java.sql.Types.CHAR)
              {
                // CHAR outputs are cast to String; a null value moves on to the next placeholder
                // of the same bind.
                o.outValue = (String) call.getObject(qmPos);
                if (o.outValue == null)
                  continue;
                bound = true;
              }
              else if (o.bindType == java.sql.Types.NUMERIC)
              {
                // getObject returns the driver's number object, and its toString becomes outValue.
                // A null value throws here and is caught below, so it also moves on to the next
                // placeholder.
                o.outValue = call.getObject(qmPos).toString();
                if (o.outValue == null)
                  continue;
                bound = true;
              }
              else
              {
                // Any other type is read as a cursor, and its rows are appended to result before
                // the search stops for this bind.
                rs = (OracleResultSet) call.getObject(qmPos);
                if (rs == null)
                {
                  if (logger.isDebugEnabled())
                    logger.debug(
                      "null resultSet seen in ExecutePLSQL at " + qmPos);
                  continue;
                }
                fetching = true;
                ProcessResultSet(stmt,rs,result,columnDesc,timing, factory,
                                flexSql, numcols, fetchColumnMetadata);
                bound = true;
              }
            }
            catch (Exception e)
            {
              // A failure while reading cursor rows is passed on to the caller
              if (fetching)
                throw e;
              // A failure on one occurrence of the parameter; try the next one
              if (logger.isDebugEnabled())
                logger.debug("processResultSet hit exception",e);
              continue;
            }
            // Reached only after a value was taken; it ends the search for this out-bind.
            break;
          }
          if (!bound)
            throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                    "no out-bind bound");
        }
      }
    }
    catch( SQLException e )
    {
      // Closes early so the statement is released before the exception travels up. The finally
      // block then closes again, and closeJDBCResources ignores any error from that.
      closeJDBCResources(call, rs);

      throw e;
    }
    finally
    {
      // The CLOSE phase stamps surround the cleanup even when the call failed.
      if( timing != null )
        timing.initSqlPhaseTiming( SqlTimingPhase.CLOSE_START);

      closeJDBCResources(call, rs);
      if( timing != null )
        timing.initSqlPhaseTiming( SqlTimingPhase.CLOSE_END  );
    }
  }

  /**
   * ExecuteSQL : Return Values are output as QueryValue/CollectionResult
   */
  private static void ExecuteSQL
          (OracleConnection conn,
           CollectionResult result,
           String statement,
           ArrayList<inbind> inbinds,
           Map<Integer, Set<Integer>> bpmap,
           int maxRows,
           ArrayList<Fetchlet.ColumnDesc> columnDesc,
           SqlPhaseTiming timing,
           CollectionFactory factory,
          boolean flexSql,
          int numcols,boolean fetchColumnMetadata,
          int fetchSize,
          int jdbcQueryTimeout
  )
  throws SQLException, FetchletException
  {
    // Runs a retokenized query with in-binds only and copies its rows into result. PREPARE is
    // stamped around prepareStatement, outside the try, so a failing prepare leaves nothing to
    // close.
    if( timing != null )
      timing.initSqlPhaseTiming (SqlTimingPhase.PREPARE_START);

    OraclePreparedStatement stmt = (OraclePreparedStatement)
                                   conn.prepareStatement(statement);

    if( timing != null )
      timing.initSqlPhaseTiming (SqlTimingPhase.PREPARE_END  );
    OracleResultSet rs;
    rs = null;

    try
    {
      BindInParams(stmt,inbinds,bpmap);

      if (maxRows != 0)
          stmt.setMaxRows(maxRows);

      if (jdbcQueryTimeout > 0)
      {
          stmt.setQueryTimeout(jdbcQueryTimeout);
          if (logger.isDebugEnabled())
              logger.debug("JDBC query timeout set to " + stmt.getQueryTimeout() + " seconds for the current statement");
      }

      if (fetchSize > 0)
      {
          stmt.setFetchSize(fetchSize);
          if (logger.isDebugEnabled())
              logger.debug("Fetch size set to " + stmt.getFetchSize() + " rows for the current statement");
      }

      if( timing != null )
        timing.initSqlPhaseTiming (SqlTimingPhase.EXECUTE_START);

      // Queries come through here; DML and DDL have their own entry points below.
      rs = (OracleResultSet) stmt.executeQuery ();

      if( timing != null )
        timing.initSqlPhaseTiming (SqlTimingPhase.EXECUTE_END  );

      if (rs == null)
      {
        if (logger.isDebugEnabled())
          logger.debug("null resultSet seen in ExecuteQuery");
        // The finally block still closes the statement on this early return.
        return;
      }

      ProcessResultSet(stmt,rs,result,columnDesc,timing, factory, flexSql,numcols,fetchColumnMetadata);
    }
    catch( SQLException e )
    {
      closeJDBCResources(stmt, rs);
      throw e;
    }
    finally
    {
      if( timing != null )
        timing.initSqlPhaseTiming( SqlTimingPhase.CLOSE_START);
      closeJDBCResources(stmt, rs);
      if( timing != null )
        timing.initSqlPhaseTiming( SqlTimingPhase.CLOSE_END  );
    }
  }

  /**
   * Strips comments, rewrites :N binds, executes as an update and reports the affected row count
   * as one row. Only legacy :N binds are handled, and result must be non-null. No row limit, fetch
   * size or timeout is applied.
   */
  public static void ExecuteUpdateStatement
                             (OracleConnection conn,
                              CollectionResult result,
                              String statement,
                              ArrayList<inbind> inbinds,
                              SqlPhaseTiming timing,
                              CollectionFactory factory,
                              boolean flexSql
  ) throws SQLException, FetchletException
  {
    // A fresh map for each call; retokenize fills it and BindInParams reads it.
    Map<Integer, Set<Integer>> bpmap = new HashMap<Integer,Set<Integer>>();
    try
    {
      statement = remove_start_line_comments(statement);
      statement = retokenize(statement,bpmap);
    }
    catch (ParseException e)
    {
      // An unmatched quote in the statement surfaces here as IllegalStateException, before any
      // database call.
      throw new IllegalStateException("JDBC Tokenization failure",e);
    }
    catch (IOException e)
    {
      throw new IllegalStateException("JDBC Tokenization failure",e);
    }
    if( timing != null )
      timing.initSqlPhaseTiming (SqlTimingPhase.PREPARE_START);

    OraclePreparedStatement stmt = (OraclePreparedStatement)
            conn.prepareStatement(statement);

    if( timing != null )
      timing.initSqlPhaseTiming (SqlTimingPhase.PREPARE_END  );

    try
    {
      BindInParams(stmt,inbinds,bpmap);

      if( timing != null )
        timing.initSqlPhaseTiming (SqlTimingPhase.EXECUTE_START);

      // executeUpdate gives the number of rows the DML changed, and that value is reported as it
      // is.
      int updatedRowCount = stmt.executeUpdate();

      if( timing != null )
        timing.initSqlPhaseTiming (SqlTimingPhase.EXECUTE_END  );

      prepareResultSetForUpdateSQLExecution(updatedRowCount, result, timing, factory, flexSql);
    }
    catch( SQLException e )
    {
      closeJDBCResources(stmt);

      throw e;
    }
    finally
    {
      if( timing != null )
        timing.initSqlPhaseTiming( SqlTimingPhase.CLOSE_START);

      closeJDBCResources(stmt);
      if( timing != null )
        timing.initSqlPhaseTiming( SqlTimingPhase.CLOSE_END  );
    }
  }

  /**
   * Runs any single statement with execute(), for callers that do not know whether it returns
   * rows. It adds a 0/1 status row, then either the result rows, with character columns kept as
   * strings, or the update-count rows.
   */
  public static void ExecuteDDLDMLStatement
    (OracleConnection conn,
     CollectionResult result,
     String statement,
     ArrayList<inbind> inbinds,
     SqlPhaseTiming timing,
     CollectionFactory factory,
     boolean flexSql
  ) throws SQLException, FetchletException
  {
    Map<Integer, Set<Integer>> bpmap = new HashMap<Integer,Set<Integer>>();
    try
    {
      statement = remove_start_line_comments(statement);
      statement = retokenize(statement,bpmap);
    }
    catch (ParseException e)
    {
      throw new IllegalStateException("JDBC Tokenization failure",e);
    }
    catch (IOException e)
    {
      throw new IllegalStateException("JDBC Tokenization failure",e);
    }
    if( timing != null )
      timing.initSqlPhaseTiming (SqlTimingPhase.PREPARE_START);

    OraclePreparedStatement stmt = (OraclePreparedStatement)
            conn.prepareStatement(statement);

    if( timing != null )
      timing.initSqlPhaseTiming (SqlTimingPhase.PREPARE_END  );

    try
    {
      BindInParams(stmt,inbinds,bpmap);

      if( timing != null )
        timing.initSqlPhaseTiming (SqlTimingPhase.EXECUTE_START);

      // true means a result set is available; false means an update count.
      boolean executionResult = stmt.execute();

      if( timing != null )
        timing.initSqlPhaseTiming (SqlTimingPhase.EXECUTE_END  );

      prepareResultSetForExecuteOnly(stmt, executionResult,
                                       result, timing, factory, flexSql);
    }
    catch( SQLException e )
    {
      closeJDBCResources(stmt);

      throw e;
    }
    finally
    {
      if( timing != null )
        timing.initSqlPhaseTiming( SqlTimingPhase.CLOSE_START);

      closeJDBCResources(stmt);
      if( timing != null )
        timing.initSqlPhaseTiming( SqlTimingPhase.CLOSE_END  );
    }
  }

  /**
   * Converts one Datum already taken from an array or struct into a collection value on row.
   * Unlike ProcessResultSet, it uses the columnDesc index i as given, zero-based, because callers
   * pass attribute or element indexes. A null Datum adds a null column.
   */
  private static void baseType( int type, Datum column, CollectionRow row,
                                ArrayList<Fetchlet.ColumnDesc> columnDesc,
                                int i, boolean flexSql)
          throws SQLException, FetchletException
  {
    if ( column == null )
    {
      row.addCollectionRowColumn (null);
      return;
    }
    switch (type)
    {
    case OracleTypes.TIMESTAMPTZ       :
    case  OracleTypes.CLOB             :
      // CLOB text is returned only in flexible mode; outside it the conversion fails.
      if (flexSql)
      {
        row.addCollectionRowColumn (new CollectionStringValue (getClobString(column)));
        return;
      }
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,"Unsupported type.\n");
    case  OracleTypes.ROWID  :
    case  OracleTypes.LONGVARCHAR :
    case  OracleTypes.CHAR  :
    case  OracleTypes.VARCHAR  :
    case  OracleTypes.FIXED_CHAR :
      String OracleString = column.stringValue ();
      // Same rule as in ProcessResultSet: text becomes a float only outside flexible mode and only
      // when columnDesc marks column i NUMERIC.
      if (flexSql ||
              columnDesc == null  ||
              columnDesc.get (i).getColumnType() != Fetchlet.ColumnType.NUMERIC)
        row.addCollectionRowColumn (new CollectionStringValue (OracleString));
      else
      {
        Float   f = Float.parseFloat (OracleString);
        row.addCollectionRowColumn (new CollectionNumericValue (f.floatValue ()));
      }
      return;
    case  OracleTypes.TINYINT :
    case  OracleTypes.BIGINT :
    case  OracleTypes.INTEGER :
    case  OracleTypes.SMALLINT:
      int OracleInteger = column.intValue ();
      row.addCollectionRowColumn (new CollectionNumericValue (OracleInteger));
      return;
    case  OracleTypes.NUMBER  :
      BigDecimal OracleNumber = column.bigDecimalValue ();
      row.addCollectionRowColumn (new CollectionNumericValue (OracleNumber));
      return;
    case  OracleTypes.DECIMAL:
    case  OracleTypes.FLOAT:
    case  OracleTypes.REAL:
      float OracleFloat = column.floatValue ();
      row.addCollectionRowColumn (new CollectionNumericValue (OracleFloat));
      return;
    case  OracleTypes.DOUBLE           :
      double OracleDouble = column.doubleValue ();
      row.addCollectionRowColumn (new CollectionNumericValue (OracleDouble));
      return;
    case  OracleTypes.DATE             :
      Date OracleDate = column.dateValue ();
      row.addCollectionRowColumn (new CollectionDateValue (OracleDate));
      return;
    case OracleTypes.TIME              :
      Time OracleTime = column.timeValue ();
      row.addCollectionRowColumn (new CollectionTimeValue (OracleTime));
      return;
    case OracleTypes.TIMESTAMP         :
      Timestamp OracleTimestamp = column.timestampValue ();
      row.addCollectionRowColumn (new CollectionTimestampValue (OracleTimestamp));
      return;
    case OracleTypes.BLOB        :
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,"Unsupported type.\n");
    }
    default  :
      if (flexSql)
      {
        row.addCollectionRowColumn (new CollectionStringValue (column.stringValue ()));
        return;
      }
      // The message holds the numeric type code, because no column name is available for array
      // elements.
      throw new IllegalArgumentException("Unsupport Oracle Data Type ["+type+"]");
    }
  }

  /**
   * Turns an ARRAY into rows. An array of STRUCTs gives one row per element with one column per
   * attribute; any other base type gives one single-column row per element. The record count is
   * set to the element count. Data rows are added only when result is non-null, but flexible-mode
   * header rows are added without that check.
   */
  private static void processArray(
          ARRAY array,
          ArrayDescriptor arrayDesc,
          CollectionResult result,
          ArrayList<Fetchlet.ColumnDesc> columnDesc,
          CollectionFactory factory,
          SqlPhaseTiming timing,
          boolean flexSql, int numcols)
          throws SQLException, FetchletException
  {
    CollectionRow   row;
    if( array == null )
      return;

    int baseType = array.getBaseType ();
    Datum[] arrayValues = array.getOracleArray ();
    if(arrayValues==null)
       return; /* when there are no rows coming from the underlying table */

    if ( baseType  == java.sql.Types.STRUCT)
    {
      /*
       * fetch contents of array if it is comprised of composite structs
       */
      if(timing!=null && arrayValues!=null)
        timing.setRecordCount (arrayValues.length);
      for (int i = 0; i < arrayValues.length; i++)
      {
        row = factory.newCollectionRow();
        STRUCT            structValue = (STRUCT) arrayValues[i];
        StructDescriptor  structDescriptor;

        structDescriptor  = structValue.getDescriptor();
        ResultSetMetaData rs = structDescriptor.getMetaData ();
        Datum []          structMembers;

        structMembers     = structValue.getOracleAttributes();
        int columnNum = structMembers.length;
        if (flexSql)
        {
          // Flexible mode caps the attributes at numcols and writes the header rows from the first
          // element's descriptor only, so all elements are taken to share one struct type. An
          // empty array writes no header.
          columnNum = Math.min(structMembers.length,numcols);
          if (i == 0)
            addColumnDetailsRows(rs, columnNum,factory, result);
        }
        else
          columnNum = Math.min(structMembers.length,columnDesc.size());
        for (int j=0;j < columnNum ;j++)
        {
          // Struct metadata columns are 1-based while attributes and columnDesc are 0-based, hence
          // j+1 and j.
          baseType( rs.getColumnType (j+1), structMembers[j], row, columnDesc,j,flexSql);
        }
        if (result != null)
          result.addCollectionRow (row);
      }
    }
    else
    {
      /*
      * each element of an array of a simple type becomes a one-column row
      */
      if(timing!=null && array!=null)
         timing.setRecordCount (arrayValues.length);
      // The fixed header is written even for an empty array, so flexible output then has two
      // header rows and no data.
      if (flexSql)
          addColumnDetailsRows(baseType, factory, result);
      for (int i = 0; i < arrayValues.length; i++)
      {
        row = factory.newCollectionRow();
        Datum           value   = arrayValues[i];
        // Index 0 is passed because each element fills the only column.
        baseType(baseType, value, row, columnDesc, 0,flexSql);
        if (result != null)
          result.addCollectionRow (row);
      }
    }
  }

  /*
   * Calls a PL/SQL statement whose out parameter at outparampos is an
   * array of the given type, and adds the array elements as rows.
   */
  public static void ExecuteRefCursor
     ( OracleConnection conn, CollectionResult result, String statement,
       String type, ArrayList<Fetchlet.ColumnDesc> columnDesc,
       SqlPhaseTiming timing, CollectionFactory factory, int outparampos,
       ArrayList<inbind> inbinds) throws SQLException, FetchletException
  {

    // Defaults to non-flexible conversion, which requires columnDesc.
    ExecuteRefCursor
      (conn, result, statement,
       type,  columnDesc,timing,factory, outparampos,inbinds,false,0);
  }

  /**
   * outparampos is a '?' position in the retokenized statement, not a :N number, while in-binds
   * use :N through bpmap. Example: "begin p(:1, ?); end;" becomes "begin p(? , ?); end;", so the
   * in-bind :1 is '?' 1 and the array output is position 2.
   */
  public static void ExecuteRefCursor
     ( OracleConnection conn,CollectionResult result, String statement, String type,
        ArrayList<Fetchlet.ColumnDesc>     columnDesc,   SqlPhaseTiming  timing, CollectionFactory factory,
       int outparampos,
       ArrayList<inbind> inbinds,
       boolean flexSql,
       int numcols
    )
    throws SQLException, FetchletException
  {
    Map<Integer, Set<Integer>> bpmap = new HashMap<Integer,Set<Integer>>();
    try
    {
      statement = remove_start_line_comments(statement);
      statement = retokenize(statement,bpmap);
    }
    catch (ParseException e)
    {
      throw new IllegalStateException("JDBC Tokenization failure",e);
    }
    catch (IOException e)
    {
      throw new IllegalStateException("JDBC Tokenization failure",e);
    }

    OracleCallableStatement  call = null;

    try
    {
      /*
       * 1) get the descriptor of the array type
       * 2) prepare the CallableStatement
       * 3) bind IN params (as required)
       * 4) register the OUT param (ARRAY)
       * 5) execute
       * 6) process the returned array
       */

      final ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(type, conn);
      // EXECUTE and FETCH phases are not stamped here.
      if( timing != null )
        timing.initSqlPhaseTiming (SqlTimingPhase.PREPARE_START);
      call = (OracleCallableStatement)conn.prepareCall
               ( statement );
      if( timing != null )
        timing.initSqlPhaseTiming (SqlTimingPhase.PREPARE_END  );
      OraclePreparedStatement stmt = (OraclePreparedStatement)call;
      BindInParams(stmt,inbinds,bpmap);

      // Registered after the in-binds and before execute, as JDBC requires out parameters to be
      // registered before execution.
      call.registerOutParameter (outparampos,OracleTypes.ARRAY, type);
      call.execute();
      // getARRAY returns null when the out value is SQL NULL, and processArray then adds nothing.
      ARRAY array  = call.getARRAY (outparampos);

      processArray(array, arrayDesc, result, columnDesc, factory, timing, flexSql, numcols);
    }
    catch( SQLException e )
    {
      closeJDBCResources(call);
      throw e;
    }
    catch (FetchletException e)
    {
      closeJDBCResources(call);
      throw e;
    }
    finally
    {
      // The finally block closes the call on every path, including success.
      closeJDBCResources(call);
    }
  }

  /**
   * Executes a DDL statement through a plain Statement.
   */
  public static void ExecuteDDL
    ( OracleConnection conn, String statement)
                   throws SQLException
  {

    // No comment stripping or bind rewriting: the text is sent as given, and nothing is reported
    // back.
    Statement stmt = null;
    try
    {
      stmt = conn.createStatement();
      stmt.execute(statement);
    }
    catch( SQLException e )
    {
      closeJDBCResources(stmt);
      throw e;
    }
    finally
    {
      closeJDBCResources(stmt);
    }
    return;
  }

  /**
   * Registers each out-bind's type at every '?' position its number maps to, so a bind that
   * appears twice is registered twice. Out-binds whose number is missing from bpmap are skipped
   * without error.
   */
  private static void BindOutParams(OracleCallableStatement call,
                                    ArrayList<outbind> outbinds,
                                    Map<Integer, Set<Integer>> bpmap)
                    throws SQLException
  {
    if( outbinds == null )
      return;
    Iterator<outbind>   i = outbinds.iterator();
    while(i.hasNext())
    {
      outbind   b     = i.next();
      Set<Integer> qsForBind = bpmap.get(b.bindPos);
      if (qsForBind != null)
      {
          if (logger.isDebugEnabled())
              logger.debug("Out Bind " + b.bindPos + " appears in " + qsForBind.size() +
                " locations in sql :" + qsForBind);
          for (Integer qmPos : qsForBind)
          {
            b.bindQuestionMarkPos = qmPos;
            call.registerOutParameter (qmPos, b.bindType);
          }
      }
    }
  }

  /**
   * Binds each in-bind value with setString at every position mapped for its number. An in-bind
   * whose number does not appear in the statement is skipped.
   */
  private static void BindInParams( OraclePreparedStatement stmt,
                                    ArrayList<inbind> inbinds,
                                    Map<Integer, Set<Integer>> bpmap)
                  throws SQLException
  {
    if(inbinds == null)
      return;

    Iterator<inbind>    i       = inbinds.iterator();

    while( i.hasNext() )
    {
      inbind      b = i.next();
      Set<Integer> qsForBind = bpmap.get(b.bindPos);
      if (qsForBind != null)
      {
          for (Integer qmPos : qsForBind)
              stmt.setString (qmPos,b.bindValue);
      }
    }
  }

  /**
   * Tags the session with module and action through dbms_application_info.set_module, run as a
   * PL/SQL block with no result and no out-binds. Its :1 and :2 binds retokenize to "begin
   * dbms_application_info.set_module(? , ? ); end;". SQL and fetchlet errors are logged, not
   * thrown, so a failure here does not stop the caller.
   */
  public static void setModuleAction(final OracleConnection connection, String module, String action)
  {
    final String statement = "begin dbms_application_info.set_module(:1, :2); end;";
    final ArrayList<SqlConnection.inbind>  inbinds = new ArrayList<SqlConnection.inbind>(2);
    inbinds.add(new SqlConnection.inbind(1, module));
    inbinds.add(new SqlConnection.inbind(2, action));

    CollectionFactory factory = new CollectionFactory(null,null);
    try {
      ExecuteStatement(connection, null, statement, true,
        inbinds, null, 0, null, null, factory);
    } catch (SQLException | FetchletException e) {
      logger.error(e.getMessage(), e);
    }
  }

  /**
   * ExecuteStatement
   */
  public static void ExecuteStatement
                    (OracleConnection conn,
                     CollectionResult result,
                     String statement,
                     boolean plsql,
                     ArrayList<inbind> inbinds,
                     ArrayList<outbind> outbinds,
                     int maxRows,
                     ArrayList<Fetchlet.ColumnDesc> columnDesc,
                     SqlPhaseTiming timing,
                     CollectionFactory factory

  ) throws SQLException, FetchletException
  {
    // Defaults: no flexible mode, numcols 0, no metadata rows, legacy :N binds, the driver's fetch
    // size and no query timeout.
    ExecuteStatement(conn, result, statement, plsql, inbinds, outbinds, maxRows, columnDesc,
          timing, factory,false,0,false,false,0,0);
  }
  public static void ExecuteStatement
    (OracleConnection conn,
     CollectionResult result,
     String statement,
     boolean plsql,
     ArrayList<inbind> inbinds,
     ArrayList<outbind> outbinds,
     int maxRows,
     ArrayList<Fetchlet.ColumnDesc> columnDesc,
     SqlPhaseTiming timing,
     CollectionFactory factory,
     boolean flexSql, int numcols

    ) throws SQLException, FetchletException
  {
    // Same defaults, except that the caller chooses flexible mode and its column cap.
    ExecuteStatement(conn, result, statement, plsql, inbinds, outbinds, maxRows, columnDesc,
          timing, factory,flexSql,numcols,false,false,0,0);
  }

  /**
   * Main entry point. It strips comment lines and rewrites binds, legacy :N or JDBC '?', then runs
   * the text as PL/SQL through a CallableStatement when plsql is true, or as a query otherwise.
   * SQL errors pass through filter before they reach the caller.
   */
  public static void ExecuteStatement
                    (OracleConnection conn,
                    CollectionResult result,
                     String statement,
                     boolean plsql,
                     ArrayList<inbind> inbinds,
                     ArrayList<outbind> outbinds,
                     int maxRows,
                     ArrayList<Fetchlet.ColumnDesc> columnDesc,
                     SqlPhaseTiming timing,
                     CollectionFactory factory,
          boolean flexSql, int numcols,
                     boolean fetchColumnMetadata, boolean useJDBCBindFormat,
                     int fetchSize, int jdbcQueryTimeout
  ) throws SQLException, FetchletException

  {
    Map<Integer, Set<Integer>> bpmap = new HashMap<Integer,Set<Integer>>();
    try
    {
      statement = remove_start_line_comments(statement);
      statement = retokenize(statement,bpmap,useJDBCBindFormat,inbinds,outbinds);
    }
    catch (ParseException e)
    {
      // Tokenizing errors become an unchecked IllegalStateException and do not pass through
      // filter.
      throw new IllegalStateException("JDBC Tokenization failure",e);
    }
    catch (IOException e)
    {
      throw new IllegalStateException("JDBC Tokenization failure",e);
    }

    try
    {
      if(plsql)
      {
        ExecutePLSQL( conn, result, statement, bpmap,
                      inbinds, outbinds,maxRows,
                      columnDesc,timing, factory,
          flexSql,numcols,fetchColumnMetadata, fetchSize, jdbcQueryTimeout);
      }
      else
      {
        ExecuteSQL( conn, result, statement, inbinds, bpmap, maxRows,
                    columnDesc,timing, factory,flexSql,numcols,fetchColumnMetadata, fetchSize, jdbcQueryTimeout);
      }
    }
    catch (SQLException e)
    {
      // filter always throws, either the original exception or a rewritten one, so this method
      // never returns normally after a SQL error.
      filter(e);
    }
  }

  /**
   * Example: a two-line message whose first line starts with the prefix comes out with that line
   * replaced by ORA4031STR and the second line unchanged. The new exception carries only the
   * message; the cause, SQL state and vendor code of e are not kept.
   */
  private static void filter(SQLException e) throws SQLException
  {
    String msg = e.getMessage();
    if (msg.contains(ORA4031PREFIX))
    {
      String [] splitMsg = msg.split("\n");
      StringBuilder finalMsg = new StringBuilder();
      for (int i=0; i<splitMsg.length; i++)
      {
        if (splitMsg[i].startsWith(ORA4031PREFIX))
        {
          splitMsg[i] = ORA4031STR;
        }
        if (i!=0)
          finalMsg.append("\n");
        finalMsg.append(splitMsg[i]);
      }
      throw new SQLException(finalMsg.toString());
    }

    else
      throw e;
  }

  /**
   * Get Any Connection Time parameters into Java Types
   */
  protected void ConnectionParameters(Properties request,TargetID targetId)
          throws IllegalArgumentException
  {
    // Reads host, protocol, port, SID, service and descriptor from the request. Without a
    // descriptor, host and port are required, plus at least one of SID and service; an empty SID
    // or service counts as missing. When both are present the SID is cleared so the service name
    // wins. Example: SID "a" with service "b" leaves Sid null and ServiceName "b".
    MachineName = (String)  params.get("MachineName").
                                   getStringValue(request);

    Protocol = params.get("Protocol").getStringValue(request);
    // A blank protocol falls back to TCP, so Protocol is never null after this method.
    if( Protocol == null || Protocol.trim().equals("") )
    {
      Protocol = DEFAULT_PROTOCOL;
    }

    try
    {
      Port  = params.get("Port").getIntValue(request, UNSPECIFIED_PORT);
    }
    catch (FetchletException e)
    {
      // A port that getIntValue rejects is reported as an IllegalArgumentException wrapping the
      // FetchletException.
      throw new IllegalArgumentException(e);
    }
    Sid         = (String)  params.get("SID").getStringValue(request);
    ServiceName = (String)  params.get("ServiceName").getStringValue(request);
    ConnectDescr = (String) params.get("ConnectDescriptor").getStringValue(request);

    this.targetId = targetId;

    if ( StringUtils.isEmpty(ConnectDescr) )
    {
      if (MachineName == null)
        throw new IllegalArgumentException("MachineName must be specified");
      if (Port == UNSPECIFIED_PORT)
        throw new IllegalArgumentException("Port must be specified");
      if (Sid != null && Sid.length() == 0)
        Sid = null;
      if (ServiceName != null && ServiceName.length() == 0)
        ServiceName = null;

      if (Sid == null && ServiceName == null)
        throw new IllegalArgumentException("Neither SID nor ServiceName of the DB is provided");

      if ( Sid != null && ServiceName != null) Sid =  null;
    }
  }

  /**
   * Get all Credentials out of EM Credential Set.
   */
  protected void CredentialParameters(Properties request, Map<String, Credential>
          credentials) throws IllegalArgumentException
  {
    // Only the credential under the key SQLCreds is read. DBCreds and DBRadiusCreds supply user,
    // password and role from their properties; the two Kerberos types supply a user and a role and
    // build kerberosCreds in place of a password. Any of user, password and role still null
    // afterwards is taken from the request.
    String    role_string = null;

    /* Fetch Credentials */

    if ( credentials != null )
    {
      Credential credential = credentials.get("SQLCreds");

      if ( credential != null )
      {
        credType = credential.getCredentialType();

        // An unrecognized credential type leaves user, password and role to the request values,
        // but credType still records it.
        if ( credType.compareTo("DBCreds") == 0 )
        {
          Properties credProps = credential.getProperties();
          UserName             = credProps.getProperty("DBUserName");
          cleartext_Password   = credProps.getProperty("DBPassword");
          role_string          = credProps.getProperty("DBRole");
        }
        else if ( credType.compareTo("DBRadiusCreds") == 0 )
        {
          Properties credProps = credential.getProperties();
          UserName             = credProps.getProperty("DBUserName");
          cleartext_Password   = credProps.getProperty("DBPassword");
          role_string          = credProps.getProperty("DBRole");
        }
        else if ( credType.compareTo("DBKerberosCreds") == 0  ||
                credType.compareTo("DBKerberosKeytabCreds") == 0 )
        {
          try
          {
            kerberosCreds = KerberosCreds.buildFromCredential(credential);
          }
          catch (KerberosCacheException ke)
          {
            // Kerberos setup errors are raised as an unchecked IllegalStateException, not as
            // IllegalArgumentException like the missing-value checks below.
            throw new IllegalStateException(ke);
          }
          Properties credProps = credential.getProperties();
          if (credType.equals ("DBKerberosCreds"))
          {
            UserName = credProps.getProperty ("DBKerberosUserName");
          }
          else if (credType.equals ("DBKerberosKeytabCreds"))
          {
            UserName = credProps.getProperty ("DBKerberosKeytabUserName");
          }
          role_string = credProps.getProperty("DBRole");
        }
      }
    }
    /* Fetch Default Credentials from the request */

    if ( UserName == null )
    {
      UserName = (String) params.get("UserName").getStringValue(request);
    }
    if ( cleartext_Password == null )
    {
      cleartext_Password = (String) params.get("password").getStringValue(request);
    }
    if  ( role_string == null )
    {
      role_string = (String) params.get("Role").getStringValue(request);
    }

    if ( UserName == null || UserName.length() == 0 )
    {
      throw new IllegalArgumentException("Missing DB user name");
    }
    // The password may be empty only when Kerberos credentials were built.
    if (( cleartext_Password == null  ||  cleartext_Password.length() == 0 )
            && kerberosCreds == null)
    {
      throw new IllegalArgumentException("Missing DB user password");
    }

    if (! StringUtils.isEmpty(role_string))
    {
      boolean found           = false;
      final RoleTable[] s     = RoleTable.values();
      for (RoleTable r : s)
      {
        // Case-insensitive match against the constant names, so "sysdba" gives SYSDBA; an unknown
        // value such as "DBA" throws.
        if (r.toString().compareToIgnoreCase(role_string) == 0)
        {
          Role = r;
          found = true;
          break;
        }
      }
      if (! found)
      {
        throw new IllegalArgumentException("Invalid value '" + role_string +
                "' for Role in request. Allowed values are " +
                "{SYSDBA,SYSOPER,SYSASM,SYSDG,NORMAL}");
      }
    }
    else
    {
      // A missing or empty role means NORMAL.
      Role = RoleTable.NORMAL;
    }
  }

  /**
   * Computes a cache name based on the credentials and the connection
   * parameters, or on the target id.
   */
  public static String computeCacheName(SqlConnection sqlconnection)
  {
    // Builds a 32-character lowercase hex MD5 key from the credential type, user name and
    // password, plus either the connection data or the target id, depending on the config flag.
    // Equal inputs give equal keys, so connections with the same settings share one cache name.
    MessageDigest md;
    byte[] empty = "".getBytes();

    try
    {
      md = MessageDigest.getInstance("MD5");
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new RuntimeException("computeCacheName Algorithm");
    }
    md.reset();

    String credType = sqlconnection.getCredType();
    // DBCreds and a null type hash the same way, so plain database credentials and no credential
    // share a key when everything else matches.
    if ( credType == null || credType.equals("DBCreds") == false )
    {
      md.update((credType != null) ? credType.getBytes() : empty);
    }
    else
    {
      md.update(empty);
    }

    // User name and password are length-prefixed so the boundary between them is part of the hash:
    // user "ab" with password "c" feeds "2:ab1:c", while "a" with "bc" feeds "1:a2:bc".
    updateWithLength(md, (sqlconnection.getUserName()          != null) ?
              sqlconnection.getUserName().getBytes() : empty);
    updateWithLength(md, (sqlconnection.getCleartext_Password() != null) ?
              sqlconnection.getCleartext_Password().getBytes() : empty);
    if (! CONNECTION_CACHE_TARGETID.get())
    {
      // Connection identified by its connect data
      if (sqlconnection.getConnectDescr() != null)
      {//The ConnectDescr has precedence over the components
        // These fields are not length-prefixed. A descriptor takes the place of SID, host and
        // service, but role, protocol and port are still added.
        md.update(sqlconnection.getConnectDescr().getBytes());
      }
      else
      {
        md.update((sqlconnection.getSid() != null)
                  ? sqlconnection.getSid().getBytes() : empty);
        md.update((sqlconnection.getMachineName() != null)
                  ? sqlconnection.getMachineName().getBytes() : empty);
        md.update((sqlconnection.getServiceName() != null)
                  ? sqlconnection.getServiceName().getBytes() : empty);
      }
      md.update((sqlconnection.getRole() != null)
                ? sqlconnection.getRole().getBytes() : empty);
      md.update((sqlconnection.getProtocol() != null)
                ? sqlconnection.getProtocol().getBytes()
                : DEFAULT_PROTOCOL.getBytes());
      // An unspecified port adds "-1".
      md.update(Integer.toString(sqlconnection.getPort()).getBytes());
    }
    else
    {
      // Target-id mode hashes only the target id after the credential parts, so one target keeps
      // the same key whatever its host or port.
      md.update(sqlconnection.getTargetId().getBytes());
    }

    final byte[]          messageDigest   = md.digest();
    final StringBuilder   hexString       = new StringBuilder();

    for (int i=0;i< messageDigest.length;i++)
    {
      // Each byte is written as two hex digits, so the key is always 32 characters long.
      hexString.append(String.format("%02x", 0xFF & messageDigest[i]));
    }
    return hexString.toString();
  }

  /**
   * Feeds the decimal byte length, a colon, then the bytes themselves; the length counts bytes,
   * not characters.
   */
  private static void updateWithLength(MessageDigest md, byte[] value)
  {
    md.update((value.length + ":").getBytes());
    md.update(value);
  }

  /**
   * Closes the result set before its statement and ignores any SQLException from either close, so
   * it can run on null or already-closed resources.
   */
  public static final void closeJDBCResources(Statement s, OracleResultSet r)
  {
    try
    {
      if( r != null )
        r.close();
    }
    catch(SQLException e )
    {}

    try
    {
      if( s != null )
        s.close();
    }
    catch(SQLException e )
    {}
  }

  public static final void closeJDBCResources(Statement s)
  {
    closeJDBCResources(s, null);
  }

  /**
   * A non-empty connect descriptor is appended unchanged after jdbc:oracle:thin:@; otherwise a
   * DESCRIPTION string is built. Example: TCP, port 1521, host dbhost and service svc1 give
   * jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(PORT=1521)(HOST=dbhost
   * ))(CONNECT_DATA=(SERVICE_NAME=svc1))).
   */
  public static String formURL(SqlConnection sqlconnection)
  {
     if (!StringUtils.isEmpty(sqlconnection.getConnectDescr()))
       return "jdbc:oracle:thin:@" + sqlconnection.getConnectDescr();

    String protocol = sqlconnection.getProtocol();
    if (logger.isDebugEnabled()) {
      logger.debug("Protocol for SQL Connection: " + protocol);
    }

    String connectData = "";
    // The service name wins over the SID, matching ConnectionParameters, which clears the SID when
    // both are set.
    if (!StringUtils.isEmpty(sqlconnection.getServiceName())) {
      connectData = "(SERVICE_NAME=" + sqlconnection.getServiceName() + ")";
    }
    else {
      connectData = "(SID=" + sqlconnection.getSid() + ")";
    }

    Formatter f = new Formatter();
    f.format("jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS=(PROTOCOL=%s)" +
             "(PORT=%s)(HOST=%s ))(CONNECT_DATA=%s))",
             protocol, sqlconnection.getPort(), sqlconnection.getMachineName(),
             connectData );

    return f.toString();
  }

  public Properties setTCPSPropertiesForSqlFetchlet() throws SQLException
  {
    final String   connDesc  = getConnectDescr();
    // TCPS is chosen when Protocol is TCPS in any letter case, or when the helper finds TCPS in
    // the connect descriptor. The returned properties come from SecureSqlConnUtil, using the
    // stored request and PKI credentials.
    final boolean  isTCPS    =
      "TCPS".equalsIgnoreCase(Protocol) ||
      SecureSqlConnUtil.isTCPS(connDesc);

    return SecureSqlConnUtil.getSecureConnProps(isTCPS,
                                                request,
                                                pkiKeyCreds,
                                                pkiTrustCreds,
                                                targetId);
  }

  public void setCredTypeProps(Properties connProperties) throws SQLException
  {
    String credType = getCredType();
    // No credential, or a plain DBCreds type, leaves connProperties unchanged.
    if (credType != null)
    {
      if (credType.equals("DBRadiusCreds"))
      {
        connProperties.setProperty("oracle.net.authentication_services", "(RADIUS)");
      }
      else if (credType.equals("DBKerberosCreds") ||
             credType.equals("DBKerberosKeytabCreds"))
      {
        // Kerberos connections also request mutual authentication and get credential-cache
        // properties for this target.
        connProperties.setProperty("oracle.net.authentication_services","(KERBEROS5)");
        connProperties.setProperty ("oracle.net.kerberos5_mutual_authentication", "true");
        setKerberosCredCacheProps (connProperties);
      }
    }
  }

  public void setKerberosCredCacheProps(Properties connProps) throws SQLException
  {
    // Returns quietly for non-Kerberos connections. Cache errors become IllegalStateException, so
    // a Kerberos setup problem surfaces unchecked.
    if (kerberosCreds == null)
      return;

    try
    {
      // Needs a non-null targetId for its type name and name.
      KerberosCacheManager.instance().setCredCacheProps(
              kerberosCreds, targetId.getTypeName(), targetId.getName(), connProps);
    }
    catch (KerberosCacheException ke)
    {
      throw new IllegalStateException("Failure in setCredCacheProps",ke);
    }
  }

}//SqlConnection
