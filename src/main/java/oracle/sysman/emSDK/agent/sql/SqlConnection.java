/*
 * Builds the settings for one database connection from a fetchlet request and its credential map,
 * and runs SQL, PL/SQL, DDL/DML and collection-returning calls on an already open Connection,
 * turning their output into CollectionResult rows. The constructor reads credentials, then target
 * parameters, then PKI credentials. formURL, computeCacheName, setTCPSPropertiesForSqlFetchlet and
 * setCredTypeProps later derive a JDBC URL, a connection cache key and driver properties from
 * those fields. Statement execution is static: ExecuteStatement strips comment lines, retokenize
 * turns :N binds into question marks and fills a bind-position map, and then ExecuteSQL or
 * ExecutePLSQL prepare, bind, execute and pass the result set to ProcessResultSet. An optional
 * SqlPhaseTiming collects wall-clock stamps around each phase.
 */
package oracle.sysman.emSDK.agent.sql;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.NumberFormat;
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
import java.util.regex.Pattern;

import oracle.i18n.util.LocaleMapper;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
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

/**
 * Class to support oracle sql fetchlets. It provides multiple utility methods and
 * fields that abstract and store required info.
 * It supports 3 types of connections via Standard DB credentials, Kerberos auth and radius
 */
public class SqlConnection
{
  /**
   * Agent property to decide whether to used targetId as a criteria for validity of cached connection
   * i.e, if set to true, if a request has the same c/d but target id is different, it's a new connection
   */
  private static final ConfigProperty<Boolean> CONNECTION_CACHE_TARGETID
    = Config.newBooleanProperty("_ConnectionPoolUseTargetId", false);

  /**
   * Phase marks accepted by SqlPhaseTiming.initSqlPhaseTiming; each START/END pair yields one
   * duration in milliseconds.
   */
  public static enum SqlTimingPhase {CONNECT_START, CONNECT_END, PREPARE_START, PREPARE_END,
    EXECUTE_START, EXECUTE_END, FETCH_START, FETCH_END, CLOSE_START, CLOSE_END,
    LOGOFF_START, LOGOFF_END  }


  /**
  * The class implementing the phases of execution of the SQL statement.
  */
  public class SqlPhaseTiming
  {
    /**
     * Each stamp holds System.currentTimeMillis() from the last mark of that phase and is 0 until
     * marked, so a phase never marked has duration 0, while a phase with only its START marked
     * gives a large negative duration.
     */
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
     * Counts rows one by one through incrRecordCount from ProcessResultSet, or is overwritten with
     * an array's element count by processArray.
     */
    int recordCount = 0;
    /**
     * Records the current time for the given phase; marking the same phase again overwrites the
     * earlier stamp, so nested calls that mark FETCH_START move the start of the fetch window.
     */
    public void initSqlPhaseTiming(SqlTimingPhase phase)
    {
        long t = System.currentTimeMillis();
        switch (phase)
          {
          case CONNECT_START: connect_start = t; break;
          case CONNECT_END: connect_end = t; break;
          case PREPARE_START: prepare_start = t; break;
          case PREPARE_END: prepare_end = t; break;
          case EXECUTE_START: execute_start = t; break;
          case EXECUTE_END: execute_end = t; break;
          case FETCH_START: fetch_start = t; break;
          case FETCH_END: fetch_end = t; break;
          case CLOSE_START: close_start = t; break;
          case CLOSE_END: close_end = t; break;
          case LOGOFF_START: logoff_start = t; break;
          case LOGOFF_END: logoff_end = t; break;
          }
    }
    public void incrRecordCount()
    {
      recordCount++;
    }
    public int getRecordCount()
    {
      return recordCount;
    }
    public void setRecordCount(int record_count)
    {
      recordCount = record_count;
    }
    /**
     * Example: connect_start 1000 and connect_end 1250 give 250 ms.
     */
    public long connectTime()
    {
      return(connect_end-connect_start);
    }
    public long prepareTime()
    {
      return (prepare_end - prepare_start);
    }
    public long executeTime()
    {
      return (execute_end - execute_start);
    }
    public long fetchTime()
    {
      return (fetch_end - fetch_start);
    }
    public long closeTime()
    {
      return (close_end - close_start);
    }
    public long logoffTime()
    {
      return (logoff_end - logoff_start);
    }
    /**
     * Sums all six durations; the execute methods in this class mark only PREPARE, EXECUTE, FETCH
     * and CLOSE, so CONNECT and LOGOFF count only when the caller marks them.
     */
    public long TotalTime()
    {
      return(connectTime()+prepareTime()+executeTime()+fetchTime()+closeTime()+logoffTime());
    }
  }


  //DO NOT MODIFY THE NAME OF ANY PARAMETER
  public static final AddonParameterList params = new AddonParameterList()
  {
    {
      // ConnectionParameters and CredentialParameters look these names up with params.get(name),
      // so each name must match its lookup string exactly.
      add(new AddonParameter("MachineName", false, false));
      add(new AddonParameter("Port", false, false));
      add(new AddonParameter("Protocol", false, false));
      add(new AddonParameter("SID", false, false));
      add(new AddonParameter("ServiceName", false, false));
      add(new AddonParameter("UserName", false, false, false));
      add(new AddonParameter("password", false, false));
      add(new AddonParameter("ConnectDescriptor", false, false));
      add(new AddonParameter("Role", false, false));
      add(new AddonParameter("_poolCategory", false, false));
      add(new AddonParameter("Database", false, false));
      add(new AddonParameter( "DriverName", false, false ));
    }
  };

  /**
   * Default Port when the request has none; ConnectionParameters rejects it for MySQL-driver
   * targets and for Oracle targets without a connect descriptor.
   */
  private static final int UNSPECIFIED_PORT = -1;

  /**
   * Word that remove_start_line_comments compares, ignoring case, against the first three
   * characters of each trimmed line.
   */
  private static final String REM = "Rem";
  private static final String PROP_POOL_SUFFIX = "_poolCategory";

  /**
   * CredentialParameters matches a role string, ignoring case, against the constant names through
   * toString(), not against the name field, so "sysdba" selects SYSDBA; NORMAL is used when no
   * role is given.
   */
  enum RoleTable
  {
    SYSDBA( "SYSDBA" ),
    SYSOPER( "SYSOPER" ),
    SYSASM( "SYSASM" ),
    SYSDG( "SYSDG" ),
    NORMAL( "" );


    RoleTable( String name )
    {
      this.name = name;
    }

    String name;
  }
  /**
   * Type of the "SQLCreds" credential; it stays null when no such credential exists, and the user
   * name and password then come from the request parameters.
   */
  String credType = null;
  String UserName = null;
  /**
   * Plain-text password from the credential or the request; computeCacheName hashes it, so
   * connections with different passwords never share a cache name.
   */
  String cleartext_Password = null;
  /**
   * Non-null only for the two Kerberos credential types; it lets an empty password pass validation
   * and drives setKerberosCredCacheProps.
   */
  KerberosCreds kerberosCreds = null;
  /**
   * Always set by CredentialParameters, either to a matched constant or to NORMAL, so getRole does
   * not see null after construction.
   */
  RoleTable Role;

  String MachineName;
  String Protocol;
  /**
   * Holds UNSPECIFIED_PORT (-1) when the request gave no Port.
   */
  int Port;
  String Sid;
  String ServiceName;
  String ConnectDescr;
  TargetID targetId;
  String poolCategory;
  String DatabaseName;
  String DriverName;

  /**
   * Set and cleared through setPrelimMode and clearPrelimMode; within this class it is only
   * returned by getPrelimMode.
   */
  boolean prelimMode = false;
  /**
   * Static, so one counter is shared by all instances and threads; ProcessResultSet adds one per
   * fetched row, and nothing here resets it.
   */
  private static int fetchCount = 0;

  private static final Logger logger = LoggerFactory.getLogger( SqlConnection.class );

  /**
   * Used when the request's Protocol is empty or blank, and as the cache-name input when
   * getProtocol returns null.
   */
  private static final String DEFAULT_PROTOCOL = "TCP";
  // Trust store type for PKCS
  private static final String PKCS_TRUST_STORE_TYPE = "PKCS12";
  // Version for SSL
  private static final String SSL_VERSION = "3.0";
  // Whether to use TCPS or not
  private static final String USE_TCPS = "useTCPS";


  /**
   * Kept so getUseTCPS and setTCPSPropertiesForSqlFetchlet can read request values after
   * construction.
   */
  private Properties request;
  private PKIKeyCreds pkiKeyCreds;
  private PKITrustCreds pkiTrustCreds;

  /**
   * Passes null credentials, so the user name, password and role can come only from the request
   * parameters.
   */
  public SqlConnection( Properties request, TargetID targetId )
    throws IllegalArgumentException
  {
    this(request, null, targetId);
  }

  /**
   * CredentialParameters runs before ConnectionParameters, and each throws
   * IllegalArgumentException on a missing value, so a bad request fails before the PKI credentials
   * are looked up; targetId is assigned only inside ConnectionParameters.
   */
  public SqlConnection( Properties request,  Map<String, Credential> credentials, TargetID targetId )
    throws IllegalArgumentException
  {
    this.request = request;
    CredentialParameters( request, credentials );
    ConnectionParameters( request, targetId );
    pkiKeyCreds = SecureSqlConnUtil.getPKIKeyCreds(credentials);
    pkiTrustCreds = SecureSqlConnUtil.getPKITrustCreds(credentials);
  }

  /**
   * Maps the JVM default locale to an Oracle language name through LocaleMapper.
   */
  public static String getLanguage()
  {
    Locale locale = Locale.getDefault();
    return (LocaleMapper.getOraLanguage(locale));
  }

  /**
   * Returns the static process-wide row count, not one for this instance.
   */
  public int getFetchCount()
  {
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
  /**
   * Requires a non-null targetId; computeCacheName calls it only when _ConnectionPoolUseTargetId
   * is true.
   */
  private String getTargetId()
  {
    return targetId.toString();
  }
  /**
   * A target counts as ASM when its type name starts with "osm_"; a null targetId gives false.
   */
  public boolean isASMTarget()
  {
    boolean ret = false;
    if( targetId != null )
    {
      String type = targetId.getTypeName();
      if( type.startsWith( "osm_" ) )
        ret = true;
    }
    return ret;
  }

  public String getMachineName()
  {
    return MachineName;
  }
  public String getProtocol()
  {
    return Protocol;
  }

  public String getDatabaseName()
  {
    return DatabaseName;
  }

  public String getDriverName()
  {
    return DriverName;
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
  /**
   * Returns the enum constant name, for example "SYSDBA" or "NORMAL"; computeCacheName hashes this
   * text.
   */
  public String getRole()
  {
    return Role.toString();
  }
  public String getPoolCategory()
  {
    return poolCategory;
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
   * Check Whether TCPS connection need to be used or not.
   * @return <code>true</code> if useTCPS is true, otherwise false.
   */
  public boolean getUseTCPS()
  {
    // checkTrue is applied to the raw useTCPS request value; a null request or a missing value
    // gives false.
    if( request != null && StringUtils.checkTrue( (String)request.get(USE_TCPS) ) )
      return true;
    return false;
  }     // end getUseTCPS


  public static void ProcessResultSet( final PreparedStatement  stmt, final ResultSet  rs,
                                       final CollectionResult result, final ArrayList<Fetchlet.ColumnDesc>  columnDesc, SqlPhaseTiming timing,
                                       CollectionFactory factory )
    throws SQLException, FetchletException
  {
    // Convenience form: not flexible SQL, column count not capped, no metadata header rows.
    ProcessResultSet( stmt, rs, result, columnDesc, timing, factory, false, 0, false );
  }


  /**
   * Reads every row of rs into result, one CollectionRow per row and one cell per column,
   * converted by JDBC type. In flexible mode the rows are preceded by a column-name row and a
   * Java-class row; with fetchColumnMetadata another name row, class row and type-code row are
   * added, so setting both flags yields both header blocks. Exceptions leave any rows already
   * added in result.
   */
  public static void ProcessResultSet( final PreparedStatement  stmt,
                                       final ResultSet  rs,
                                       final CollectionResult result,
                                       final ArrayList<Fetchlet.ColumnDesc>  columnDesc,
                                       SqlPhaseTiming timing,
                                       CollectionFactory factory,
                                       boolean flexSql,
                                       int numcols,
                                       boolean fetchColumnMetadata )
    throws SQLException, FetchletException
  {
    final ResultSetMetaData describe = rs.getMetaData();
    int column_cnt = describe.getColumnCount();
    CollectionRow row = null;

    if (timing != null)
      timing.initSqlPhaseTiming(SqlTimingPhase.FETCH_START);

    if (flexSql)
    {
      // numcols caps the columns read; for example, 5 selected columns with numcols 3 read only
      // columns 1 to 3. A cap of 0 or less returns before reading any row, and FETCH_END is then
      // left unmarked.
      column_cnt = Math.min(column_cnt, numcols);
      if (column_cnt <= 0)
        return;
      addColumnDetailsRows(describe, column_cnt, factory, result);
    }
    if (fetchColumnMetadata)
    {
      addColumnDetailsRows(describe, column_cnt, factory, result, true);
    }
    // Rows are consumed and counted both globally and in timing even when result is null; columns
    // are only read when there is a result to fill.
    while( rs.next() )
    {
      fetchCount++;
      if( timing != null )
        timing.incrRecordCount();

      if( result == null )
        continue;

      // factory must be non-null whenever result is non-null.
      row = factory.newCollectionRow(column_cnt);

      for( int i = 1; i <= column_cnt; i++ )//process each column
      {
        Object column = null;
        try
        {
          //field rs with proper instance type
          final ResultSetAccessor resultSetAccessor;
          // The accessor is rebuilt for each column, but all of them wrap the same rs, so they all
          // read the current row.
          if( rs instanceof OracleResultSet )
          {
            resultSetAccessor = new OracleResultSetAccessor( (OracleResultSet)rs );
          }
          else
          {
            resultSetAccessor = new JdbcResultSetAccessor( rs );
          }

          // getObject is read first so a SQL NULL becomes a null cell and so a fetched Clob or
          // Blob can be freed in the finally block; the typed getters below read the column again.
          column = resultSetAccessor.getObject( i );
          if( column == null )
          {
            row.addCollectionRowColumn( null );
            continue;
          }
          int type = describe.getColumnType( i );
          switch( type )
          {
            case -101: // TIMESTAMP WITH TIME ZONE
              // Read directly through rs.getTimestamp, not through the accessor.
              Timestamp ts = rs.getTimestamp( i );
              row.addCollectionRowColumn( new CollectionTimestampValue( ts ) );
              break;

            case -8: //For ROWID column
            case Types.LONGVARCHAR:
            case Types.CHAR:
            case Types.VARCHAR:
            case 999: // fixed length CHAR

              //column value retrieved in String format
              String OracleString = resultSetAccessor.getString( i );
              // The parser uses the JVM default locale: under Locale.US "1,234.5" parses to
              // 1234.5, and other locales apply their own grouping and decimal characters.
              NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
              //
              // If column is numeric, convert to float
              // For flexible sql fetchlet, get all columns as strings
              //
              if((!flexSql) && (columnDesc != null) && (columnDesc.get( i - 1 ).getColumnType() == Fetchlet.ColumnType.NUMERIC) )
              {
                try
                {
                  // NumberFormat.parse reads a leading number and ignores the rest, so "12abc"
                  // gives 12.0. Narrowing to float keeps about seven significant digits, so
                  // "123456789" is stored as 1.23456792E8.
                  Float f = (numberFormat.parse(OracleString).floatValue());
                  row.addCollectionRowColumn( new CollectionNumericValue(f.floatValue()));
                }
                catch(ParseException e)
                {
                  if( logger.isDebugEnabled() )
                  {
                    logger.debug( "Unable to parse string : "  + OracleString );
                  }
                  // Text with no leading number produces a null cell instead of failing the row.
                  row.addCollectionRowColumn( null );
                }
              }
              else
              {
                row.addCollectionRowColumn( new CollectionStringValue( OracleString ) );
              }

              break;

            // BIT and the integer types are all read as int.
            case Types.BIT:
            case Types.TINYINT:
            case Types.BIGINT:
            case Types.INTEGER:
            case Types.SMALLINT:
              int OracleInteger = resultSetAccessor.getInt( i );
              row.addCollectionRowColumn( new CollectionNumericValue( OracleInteger ) );
              break;
            // NUMERIC keeps full precision as BigDecimal, while DECIMAL, FLOAT and REAL below are
            // narrowed to float.
            case Types.NUMERIC:
              BigDecimal OracleNumber = resultSetAccessor.getBigDecimal( i );
              row.addCollectionRowColumn( new CollectionNumericValue( OracleNumber ) );
              break;
            case Types.DECIMAL:
            case Types.FLOAT:
            case Types.REAL:
              float OracleFloat = resultSetAccessor.getFloat( i );
              row.addCollectionRowColumn( new CollectionNumericValue( OracleFloat ) );
              break;
            case Types.DOUBLE:
              double OracleDouble = resultSetAccessor.getDouble( i );
              row.addCollectionRowColumn( new CollectionNumericValue( OracleDouble ) );
              break;
            case Types.DATE:
              Date OracleDate = resultSetAccessor.getDate( i );
              row.addCollectionRowColumn( new CollectionDateValue( OracleDate ) );
              break;
            case Types.TIME:
              Time OracleTime = resultSetAccessor.getTime( i );
              row.addCollectionRowColumn( new CollectionTimeValue( OracleTime ) );
              break;
            case Types.TIMESTAMP:
              Timestamp OracleTimestamp = resultSetAccessor.getTimestamp( i );
              row.addCollectionRowColumn( new CollectionTimestampValue( OracleTimestamp ) );
              break;

            // BLOB columns are always rejected; the finally block still frees the Blob that was
            // fetched.
            case Types.BLOB:
              throw new FetchletException( FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                           "Unsupported type.\n" );

            // CLOB text is accepted only in flexible mode; otherwise the whole fetch fails.
            case Types.CLOB:
              if (flexSql)
              {
                //For CLOB column seen in result set, convert to string and
                //add to result set.
                String clobString = resultSetAccessor.getClobString( i ) ;
                row.addCollectionRowColumn( new CollectionStringValue( clobString ) );
                break;
              }
              throw new FetchletException( FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                           "Unsupported type.\n" );

            // An unlisted type becomes a string cell in flexible mode; otherwise the
            // IllegalArgumentException names the type and column and ends the fetch.
            default: // fall back to output as string since we don't know the proper type
              if (flexSql)
              {
                String stringValue = resultSetAccessor.getString( i ) ;
                row.addCollectionRowColumn( new CollectionStringValue( stringValue ) );
                break;
              }

              throw new IllegalArgumentException( "Unsupport Oracle Data Type [" +
				      describe.getColumnTypeName(i) + "] for selected column [" +
				      describe.getColumnName(i) + "]" );
          }         // end switch( type )
        }
        finally
        {
          // Runs for every column, including after continue or an exception, so LOB locators from
          // getObject are released each time; a failed free is only logged.
          try
          {
            if( column != null )
            {
              if( column instanceof Clob )
                ( (Clob)column ).free();
              else if( column instanceof Blob )
                ( (Blob)column ).free();
            }
          }
          catch( SQLException se )
          {
            logger.info( "SqlException in free of Clob/Blob : " + se.getMessage(), se );
          }
        }

      }       // end for loop: each column
      // The row is added only after all its columns convert, so a failing column never leaves a
      // partial row in result.
      result.addCollectionRow( row );
    }         // end while( rs.next() )

    // Marked only when the loop finishes normally.
    if (timing != null)
      timing.initSqlPhaseTiming(SqlTimingPhase.FETCH_END);

  }               // end ProcessResultSet()



  /**
 Prepare ResultSet object using updated row count data
 which are required to process and flatten for later processing
 */
  private static void prepareResultSetForUpdateSQLExecution(final int updatedRowCount, final CollectionResult result, SqlPhaseTiming timing,
                                                            CollectionFactory factory, boolean flexSql)
    throws SQLException, FetchletException
  {
    // Produces a one-cell result holding the update count. In flexible mode it adds header rows
    // first, so an update of 3 rows gives ["UPDATED_ROW_COUNT"], ["java.lang.Integer"], [3].
    CollectionRow row = null;

    if (timing != null)
      timing.initSqlPhaseTiming(SqlTimingPhase.FETCH_START);

    if (flexSql)
    {
      CollectionRow colNameRow = factory.newCollectionRow(1);
      CollectionRow colJavaTypeRow = factory.newCollectionRow(1);

      String colName = "UPDATED_ROW_COUNT";
      String colJavaType = "java.lang.Integer";

      colNameRow.addCollectionRowColumn(new CollectionStringValue(colName));
      colJavaTypeRow.addCollectionRowColumn(new CollectionStringValue(colJavaType));

      result.addCollectionRow(colNameRow);
      result.addCollectionRow(colJavaTypeRow);
    }
    row = factory.newCollectionRow(1);
    row.addCollectionRowColumn(new CollectionNumericValue(updatedRowCount));
    result.addCollectionRow( row );

    if (timing != null)
      timing.initSqlPhaseTiming(SqlTimingPhase.FETCH_END);

  } // end prepareResultSetForUpdateSQLExecution()


  /*
    Prepare PlSql Result Set generated from invoked procedure
    execution
  */
  private static void prepareResultSetForExecuteOnly(final PreparedStatement  stmt,
                                                     final boolean executeStatus,
                                                     final CollectionResult result,
                                                     SqlPhaseTiming timing,
                                                     CollectionFactory factory,
                                                     boolean flexSql)
    throws SQLException, FetchletException
  {
    // The first data row is the status: 1 when execute() returned a result set, 0 when it returned
    // an update count. In flexible mode, a DML statement that updated 2 rows yields
    // ["EXECUTION_STATUS"], ["java.lang.Integer"], [0], ["UPDATED_ROW_COUNT"],
    // ["java.lang.Integer"], [2]; a query yields the status block with 1, then the query's own
    // header rows and data.
    CollectionRow row = null;

    if (timing != null)
      timing.initSqlPhaseTiming(SqlTimingPhase.FETCH_START);

    if (flexSql)
    {
      CollectionRow colNameRow = factory.newCollectionRow(1);
      CollectionRow colJavaTypeRow = factory.newCollectionRow(1);

      String colName = "EXECUTION_STATUS";
      String colJavaType = "java.lang.Integer";

      colNameRow.addCollectionRowColumn(new CollectionStringValue(colName));
      colJavaTypeRow.addCollectionRowColumn(new CollectionStringValue(colJavaType));

      result.addCollectionRow(colNameRow);
      result.addCollectionRow(colJavaTypeRow);
    }
    row = factory.newCollectionRow(1);
    if( executeStatus == true )
    {
      row.addCollectionRowColumn(new CollectionNumericValue(1));
    }
    else
    {
      row.addCollectionRowColumn(new CollectionNumericValue(0));
    }
    result.addCollectionRow( row );

    if( executeStatus == true )
    {
      // No column descriptions, so character columns are always returned as strings.
      final ArrayList<Fetchlet.ColumnDesc> columnDesc = null;
      // With status true, the statement's result set is fetched here; a null one adds nothing
      // beyond the status block.
      final ResultSet rs = stmt.getResultSet();
      if (rs == null)
      {
        if (logger.isDebugEnabled())
          logger.debug("null resultSet seen in prepareResultSetForExecuteOnly");
      }
      else
        ProcessResultSet(stmt, rs, result, columnDesc, timing, factory, flexSql, Integer.MAX_VALUE, false);
    }
    else
    {
      // With status false, the count from getUpdateCount is stored in a second block after the
      // status row.
      int updatedRowCount = stmt.getUpdateCount();
      prepareResultSetForUpdateSQLExecution( updatedRowCount, result, timing, factory, flexSql );
    }
    // The nested calls mark FETCH_START again, so fetchTime runs from the nested call's start to
    // this final mark.
    if (timing != null)
      timing.initSqlPhaseTiming(SqlTimingPhase.FETCH_END);


  } // end prepareResultSetForExecuteOnly()

  /**
   * Builds parallel header rows with one cell per column: names from getColumnName, class names
   * from getColumnClassName and, when asked, the java.sql.Types code, for example 12 for a VARCHAR
   * column. The type-code row is always built but added only when addDbColumnType is true.
   */
  private static void addColumnDetailsRows( ResultSetMetaData describe,
      int colCount,
      CollectionFactory factory,
      CollectionResult result,
      boolean addDbColumnType )
    throws SQLException
  {
    CollectionRow colNameRow = factory.newCollectionRow(colCount);
    CollectionRow colJavaTypeRow = factory.newCollectionRow(colCount);
    CollectionRow colDbTypeRow = factory.newCollectionRow(colCount);

    for (int i=1; i<= colCount; i++)
    {
      String colName = describe.getColumnName(i);
      String colJavaType = describe.getColumnClassName(i);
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

  /**
   * Header form without the type-code row, used by flexible mode in ProcessResultSet and
   * processArray.
   */
  private static void addColumnDetailsRows( ResultSetMetaData describe,
      int colCount,
      CollectionFactory factory,
      CollectionResult result )
    throws SQLException
  {
    addColumnDetailsRows(describe, colCount, factory, result, false);
  }

  /**
   * Header pair for arrays of scalars: one column always named "Unknown" with class
   * "java.lang.String", whatever the element type.
   */
  private static void addColumnDetailsRows(int baseType, CollectionFactory factory, CollectionResult result )
  {
    CollectionRow colNameRow = factory.newCollectionRow(1);
    CollectionRow colJavaTypeRow = factory.newCollectionRow(1);

    colNameRow.addCollectionRowColumn(new CollectionStringValue( "Unknown" ));
    colJavaTypeRow.addCollectionRowColumn(new CollectionStringValue( "java.lang.String" ));

    result.addCollectionRow(colNameRow);
    result.addCollectionRow(colJavaTypeRow);
  }


  /**
   * Loads the whole value into memory one character at a time; an IOException is logged and
   * rethrown as SQLException, and a failure while closing the reader is ignored so it cannot hide
   * the result.
   */
  private static String getClobString( Datum column ) throws SQLException
  {
    StringBuffer buffer = new StringBuffer ();
    BufferedReader reader = null;
    int read;
    try
    {
      // asciiStreamValue loses characters that are not ASCII; characters are copied as read, so
      // line breaks are kept.
      reader = new BufferedReader (new InputStreamReader (column.asciiStreamValue ()));
      while ((read = reader.read ()) != -1)
      {
        buffer.append ((char) read);
      }
    }
    catch (IOException e)
    {
      logger.error( "Error is reading sql clob: ", e );
      throw new SQLException( "Error reading sql clob", e );
    }
    finally
    {
      if( reader != null )
      {
        try
        {
          reader.close();
        }
        catch (IOException ie)
        {
        }
      }
    }

    return buffer.toString();
  }

  /**
   * One input bind: bindPos is the N of a :N marker (or the ? index in JDBC bind mode), and
   * bindValue is always bound as a string. compareTo orders binds by position, and equal positions
   * compare as 0.
   */
  public static class inbind implements Comparable<inbind>
  {
    int bindPos;
    String bindValue;

    public int getbindPos()
    {
      return bindPos;
    }


    public inbind( int bindPos, String bindValue )
    {
      this.bindPos = bindPos;
      this.bindValue = bindValue;
    }

    public int compareTo( inbind o )
    {
      if (bindPos < o.bindPos)
        return -1;
      else if (bindPos > o.bindPos)
        return 1;
      else
        return 0;
    }
  }

  /**
   * One output bind: bindType chooses how ExecutePLSQL reads it (Types.CHAR as a string,
   * Types.NUMERIC through toString, anything else as a result set); outValue receives the string
   * forms, and bindQuestionMarkPos is written by BindOutParams.
   */
  public static class outbind
  {
    int bindPos;
    int bindType;
    int bindQuestionMarkPos;
    String outValue;

    public String getoutValue() {
      return outValue;
    }

    public outbind( int bindPos, int bindType )
    {
      this.bindPos = bindPos;
      this.bindType = bindType;
    }
  }


  public static String remove_start_line_comments( String statement )
    throws IOException
  {
    StringReader reader = new StringReader( statement );
    BufferedReader buf = new BufferedReader( reader );
    StringBuilder output = new StringBuilder();

    String comment;
    while( (comment = buf.readLine()) != null )
    {
      comment = comment.replaceAll( "\t", " ");
      comment = comment.trim();
      // Only lines that begin with "--" after trimming are removed; a trailing "--" comment after
      // code on the same line stays.
      if ((comment.length() >= 2) && comment.startsWith("--"))
        continue;

      // Compares the first three characters with "Rem", ignoring case, so lines starting with the
      // word "rem" or "REM" are dropped, but not lines such as "remaining_mb,".
      if ((comment.length() >= 3) && ((comment.substring(0, 3)).compareToIgnoreCase(REM) == 0)
          && ((comment.length() == 3) || Character.isWhitespace(comment.charAt(3))))
        continue;

      // Block comments that open and close on the line are removed; optimizer hints (/*+ ... */)
      // are kept.
      comment = comment.replaceAll("\\/\\*(?!\\+).*?\\*\\/", "");

      output.append( comment );
      output.append("\n");
    }
    return output.toString();
  }

  /**
   * Native :N mode with no bind lists, used by the update, DDL/DML and array paths.
   */
  public static String retokenize( String statement, Map<Integer, Set<Integer>> bpmap )
    throws ParseException
  {
    return retokenize( statement, bpmap, false, null, null);
  }
  /**
   * Copies the statement while rewriting each :N outside quotes to "? " and recording in bpmap
   * which question-mark numbers, counted from 1, each N maps to. Example: "a=:1 and b=:2 or c=:1"
   * becomes "a=?  and b=?  or c=? ", with bpmap {1={1,3}, 2={2}}. In JDBC bind mode the text is
   * copied unchanged, apart from the quote check, and bpmap maps each listed bind position to
   * itself.
   */
  public static String retokenize( String statement, Map<Integer, Set<Integer>> bpmap,
                                   boolean useJDBCBindFormat, ArrayList<inbind> inbinds, ArrayList<SqlConnection.outbind> outbinds)
    throws ParseException
  {
    //tokenize
    StringBuilder buffer = new StringBuilder();
    int questionMarkPos = 1;
    char[] chars = statement.toCharArray();
    char quote = 0;
    int cur = 0;
    while ( cur < chars.length && cur != chars.length )
    {
      if ( chars[cur] == '"' || chars[cur] == '\'' )
      {
        // A quote as the final character can have no closing partner, so parsing fails at once.
        if ( cur + 1 == chars.length )
          throw new ParseException( "No matching [" + quote + "] found", cur );

        // handle " or ' by skipping till matching
        quote = chars[cur];
        int end = cur + 1;
        while ( end < chars.length && chars[end] != quote )
          ++end;
        if ( end == chars.length )
          throw new ParseException( "No matching [" + quote + "] found", end );
        // The quoted text, both quotes included, is copied verbatim, so ":1" inside a literal is
        // not a bind; a doubled quote such as 'it''s' is read as two adjacent literals and still
        // copied unchanged.
        buffer.append( statement.substring( cur, end + 1 ) );
        cur = end + 1;
      }
      else if ( chars[cur] == ':' && cur + 1 != chars.length && Character.isDigit( chars[cur + 1] )
                && !useJDBCBindFormat)
      {
        // replace the :N bind with a question mark
        int end = cur + 1;
        // The digits end at a non-digit or at the end of the statement; a :N right at the end
        // becomes "? " with nothing after it.
        while ( end <= chars.length )
        {
          if ( end < chars.length && Character.isDigit( chars[end] ) )
          {
            ++end;
            continue;
          }
          // The character that ended the digits is appended right after "? ", and cur then skips
          // past it.
          buffer.append( "? " );
          if ( end < chars.length )
            buffer.append( chars[end] );

          //populate bpmap
          int bindPos = Integer.parseInt( statement.substring( cur + 1, end ) );
          int qmPos = questionMarkPos++;
          Set<Integer> qsForBind = bpmap.get( bindPos );
          if ( qsForBind == null )
          {
            qsForBind = new HashSet<Integer>();
            bpmap.put( bindPos, qsForBind );
          }
          qsForBind.add( qmPos );

          cur = end + 1;
          break;
        }
      }
      else
      {
        buffer.append( chars[cur++] );
      }
    }

    //If using JDBC bind format populate bpmap
    if(useJDBCBindFormat)
    {
      if(inbinds != null)
      {
        for(Iterator<inbind> i=inbinds.iterator(); i.hasNext();)
        {
          inbind b = i.next();
          setBind(b.bindPos , bpmap);

        }
      }
      if(outbinds != null)
      {
        for(Iterator<outbind> o=outbinds.iterator(); o.hasNext();)
        {
          outbind b = o.next();
          setBind(b.bindPos , bpmap);
        }
      }
    }

    return buffer.toString();
  }

  /**
   * Maps bindPos to a new set holding only bindPos, replacing any earlier set, so an input and an
   * output bind at the same position still give one entry.
   */
  private static void setBind( int bindPos , Map<Integer, Set<Integer>> bpmap) {

    //populate bpmap
    Set<Integer> qsForBind = new HashSet<Integer>();
    bpmap.put(bindPos , qsForBind);

    qsForBind.add(bindPos);
  }


  /**
   * Runs a statement as a CallableStatement: prepare, bind inputs, register outputs, apply limits,
   * execute, then read each output bind. Cursor outputs are fetched into result with
   * ProcessResultSet, and scalar outputs are stored in outbind.outValue. The statement and the
   * last cursor are closed on every exit path.
   */
  private static void ExecutePLSQL(Connection conn, CollectionResult result, String statement,
                                   Map<Integer, Set<Integer>> bpmap, ArrayList<inbind> inbinds,
                                   ArrayList<outbind> outbinds, int maxRows,
                                   ArrayList<Fetchlet.ColumnDesc>  columnDesc, SqlPhaseTiming timing,
                                   CollectionFactory factory, boolean flexSql, int numcols, boolean fetchColumnMetadata,
                                   int fetchSize, int jdbcQueryTimeout)
    throws SQLException, FetchletException
  {
    ResultSet rs = null;

    if (timing != null)
      timing.initSqlPhaseTiming(SqlTimingPhase.PREPARE_START);
    CallableStatement call = conn.prepareCall(statement);
    if (timing != null)
      timing.initSqlPhaseTiming(SqlTimingPhase.PREPARE_END);
    PreparedStatement stmt = call;

    try
    {
      BindInParams( stmt, inbinds, bpmap );

      BindOutParams( call, outbinds, bpmap );
      // A maxRows of 0 leaves the driver default in place; fetch size and timeout below are only
      // applied when positive.
      if( maxRows != 0 )
        stmt.setMaxRows( maxRows );

      if (jdbcQueryTimeout > 0)
      {
        stmt.setQueryTimeout(jdbcQueryTimeout);
        if( logger.isDebugEnabled() )
          logger.debug("JDBC query timeout set to " + stmt.getQueryTimeout() + " seconds for the current PL/SQL statement");
      }

      if (fetchSize > 0)
      {
        stmt.setFetchSize(fetchSize);
        if( logger.isDebugEnabled() )
          logger.debug("Fetch size set to " + stmt.getFetchSize() + " rows for the current PL/SQL statement");
      }


      if (timing != null)
        timing.initSqlPhaseTiming(SqlTimingPhase.EXECUTE_START);
      call.execute();
      if (timing != null)
        timing.initSqlPhaseTiming(SqlTimingPhase.EXECUTE_END);

      // Output binds are handled in list order, and each cursor appends its rows to the same
      // result, so two cursor binds give their rows one after the other.
      if (outbinds != null)
        for (int idx = 0; idx < outbinds.size(); idx++)
        {
          outbind o = outbinds.get(idx);
          int bindpos = o.bindPos;
          // Each output bind's position must have an entry in bpmap, since its question marks are
          // iterated here.
          Set<Integer> qsForBind = bpmap.get( bindpos );
          //the same OUT-BIND position may appear in multiple locations within the bpmap;
          //try them one by one until one is bound
          boolean bound = false;
          // An out bind may map to several question marks; each is tried until one yields a value,
          // and a failure moves on to the next one, unless it came while reading cursor rows.
          for( Integer qmPos: qsForBind )
          {
            // Set once rows may already be in result; a failure after that point is rethrown, not
            // retried at another question mark.
            boolean fetching = false;
            try
            {
              if( o.bindType == Types.CHAR )
              {
                //String type
                o.outValue = (String) call.getObject( qmPos.intValue() );
                if( o.outValue == null )
                  continue;
                else
                  bound = true;
              }
              else if( o.bindType == Types.NUMERIC )
              {
                //numeric value kept as string
                o.outValue = call.getObject( qmPos.intValue() ).toString();
                if( o.outValue == null )
                  continue;
                else
                  bound = true;
              }
              else
              {
                //consume result set for only this outbind into
                //result container
                rs = (ResultSet) call.getObject( qmPos.intValue() );
                if (rs == null){
                  if( logger.isDebugEnabled() )
                    logger.debug("null resultSet seen in ExecutePLSQL at " + qmPos);
                  continue;
                }
                fetching = true;
                ProcessResultSet(stmt, rs, result, columnDesc, timing, factory, flexSql, numcols,
                  fetchColumnMetadata);
                bound = true;
              }
            }
            catch(Exception e)
            {
              if( fetching )
                throw e;
              if( logger.isDebugEnabled() )
                logger.debug( "processResultSet hit exception", e );
              continue;
            }
            // Stops at the first question mark that produced a value.
            break;
          }
          // An output bind for which no question mark produced a value fails the whole call.
          if( !bound )
            throw new FetchletException( FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                         "no out-bind bound");
        }
    }
    catch (SQLException e)
    {
      // Closes at once, and the finally block closes again; closing an already closed JDBC object
      // has no effect, and close errors are ignored.
      closeJDBCResources(call, rs);
      throw(e);
    }

    finally
    {
      // CLOSE_START and CLOSE_END are marked on both normal and failing exits.
      if (timing != null)
        timing.initSqlPhaseTiming(SqlTimingPhase.CLOSE_START);
      closeJDBCResources(call, rs);
      if (timing != null)
        timing.initSqlPhaseTiming(SqlTimingPhase.CLOSE_END);
    }
  } // end ExecutePLSQL()

  /**
   * Query path: same preparation and limits as ExecutePLSQL, but with no output binds and
   * executeQuery, which throws SQLException for a statement that returns no result set.
   */
  private static void ExecuteSQL(final Connection conn, final CollectionResult result, final String statement,
                                 final ArrayList<inbind> inbinds, final Map<Integer, Set<Integer> > bpmap,
                                 final int maxRows, final ArrayList<Fetchlet.ColumnDesc>  columnDesc,
                                 SqlPhaseTiming timing, CollectionFactory factory, boolean flexSql,
                                 int numcols, boolean fetchColumnMetadata, int fetchSize, int jdbcQueryTimeout )
    throws SQLException, FetchletException
  {
    if (timing != null)
      timing.initSqlPhaseTiming(SqlTimingPhase.PREPARE_START);
    PreparedStatement stmt = conn.prepareStatement( statement );
    if (timing != null)
      timing.initSqlPhaseTiming(SqlTimingPhase.PREPARE_END);

    ResultSet rs = null;
    try
    {

      BindInParams( stmt, inbinds, bpmap );
      if( maxRows != 0 )
        stmt.setMaxRows( maxRows );


      if (jdbcQueryTimeout > 0)
      {
        stmt.setQueryTimeout(jdbcQueryTimeout);
        if( logger.isDebugEnabled() )
          logger.debug("JDBC query timeout set to " + stmt.getQueryTimeout() + " seconds for the current statement");
      }

      if (fetchSize > 0)
      {
        stmt.setFetchSize(fetchSize);
        if( logger.isDebugEnabled() )
          logger.debug("Fetch size set to " + stmt.getFetchSize() + " rows for the current statement");
      }


      if (timing != null)
        timing.initSqlPhaseTiming(SqlTimingPhase.EXECUTE_START);
      rs = stmt.executeQuery();
      if (timing != null)
        timing.initSqlPhaseTiming(SqlTimingPhase.EXECUTE_END);

      if (rs == null){
        if( logger.isDebugEnabled() )
          logger.debug("null resultSet seen in ExecuteQuery");
      }
      else
        ProcessResultSet(stmt, rs, result, columnDesc, timing, factory, flexSql, numcols,
                       fetchColumnMetadata);
    }

    catch (SQLException e)
    {
      closeJDBCResources(stmt, rs);
      throw(e);
    }

    finally
    {
      if (timing != null)
        timing.initSqlPhaseTiming(SqlTimingPhase.CLOSE_START);
      closeJDBCResources(stmt, rs);
      if (timing != null)
        timing.initSqlPhaseTiming(SqlTimingPhase.CLOSE_END);
    }
  } // end ExecuteSQL()

  /**
   * Runs one DML statement with executeUpdate and stores its count through
   * prepareResultSetForUpdateSQLExecution. Binds always use the :N form, and no row limit, fetch
   * size or timeout is applied. A SQLException is rethrown as it is, without the message rewriting
   * done by filter.
   */
  public static void ExecuteUpdateStatement( final Connection conn, final CollectionResult result,
      final String statement,final ArrayList<inbind> inbinds,
      SqlPhaseTiming timing, CollectionFactory factory, boolean flexSql )
    throws SQLException, FetchletException
  {
    final Map<Integer, Set<Integer> > bpmap = new HashMap<Integer, Set<Integer> >();

    //Handle preparation of SQL statement
    String s = statement;

    //remove the rem/-- lines before parsing sql
    try{
      s = remove_start_line_comments( s );
      s = retokenize( s, bpmap );
    }
    catch( ParseException e )
    {
      // Tokenizing failures become unchecked IllegalStateException, so callers that catch only
      // SQLException do not see them.
      throw new IllegalStateException( "JDBC Tokenization failure", e );
    }
    catch ( IOException e )
    {
      throw new IllegalStateException( "JDBC Tokenization failure", e );
    }

    if (timing != null)
      timing.initSqlPhaseTiming(SqlTimingPhase.PREPARE_START);
    PreparedStatement stmt = conn.prepareStatement( s );
    if (timing != null)
      timing.initSqlPhaseTiming(SqlTimingPhase.PREPARE_END);

    try
    {
      BindInParams( stmt, inbinds, bpmap );

      if (timing != null)
        timing.initSqlPhaseTiming(SqlTimingPhase.EXECUTE_START);

      int UpdatedRowCount = stmt.executeUpdate();
      if (timing != null)
        timing.initSqlPhaseTiming(SqlTimingPhase.EXECUTE_END);
      prepareResultSetForUpdateSQLExecution( UpdatedRowCount, result, timing, factory, flexSql );
    }
    catch (SQLException e)
    {
      closeJDBCResources(stmt);
      throw(e);
    }

    finally
    {
      if (timing != null)
        timing.initSqlPhaseTiming(SqlTimingPhase.CLOSE_START);
      closeJDBCResources(stmt);
      if (timing != null)
        timing.initSqlPhaseTiming(SqlTimingPhase.CLOSE_END);
    }
  }

  /**
   * Runs any statement with execute(), so the result may be a result set or an update count;
   * prepareResultSetForExecuteOnly writes the status row followed by either the rows or the count.
   */
  public static void ExecuteDDLDMLStatement( final Connection conn, final CollectionResult result, final String statement,
      final ArrayList<inbind> inbinds, SqlPhaseTiming timing, CollectionFactory factory, boolean flexSql )
    throws SQLException, FetchletException
  {
    final Map<Integer, Set<Integer> > bpmap = new HashMap<Integer, Set<Integer> >();

    //Handle preparation of SQL statement
    String s = statement;

    //remove the rem/-- lines before parsing sql
    try{
      s = remove_start_line_comments( s );
      s = retokenize( s, bpmap );
    }
    catch( ParseException e )
    {
      throw new IllegalStateException( "JDBC Tokenization failure", e );
    }
    catch ( IOException e )
    {
      throw new IllegalStateException( "JDBC Tokenization failure", e );
    }


    if (timing != null)
      timing.initSqlPhaseTiming(SqlTimingPhase.PREPARE_START);
    PreparedStatement stmt = conn.prepareStatement( s );
    if (timing != null)
      timing.initSqlPhaseTiming(SqlTimingPhase.PREPARE_END);

    try
    {
      BindInParams( stmt, inbinds, bpmap );

      if (timing != null)
        timing.initSqlPhaseTiming(SqlTimingPhase.EXECUTE_START);

      //The result of this can be a result set or an update count;
      //prepareResultSetForExecuteOnly handles both cases.

      boolean executionResult = stmt.execute();
      if (timing != null){
        timing.initSqlPhaseTiming(SqlTimingPhase.EXECUTE_END);
      }
      prepareResultSetForExecuteOnly(stmt, executionResult, result, timing, factory, flexSql);
    }
    catch (SQLException e)
    {
      closeJDBCResources(stmt);
      throw(e);
    }

    finally
    {
      if (timing != null)
        timing.initSqlPhaseTiming(SqlTimingPhase.CLOSE_START);
      closeJDBCResources(stmt);
      if (timing != null){
        timing.initSqlPhaseTiming(SqlTimingPhase.CLOSE_END);
      }
    }
  }


  /**
   * Converts one Oracle Datum taken from an array element or a struct attribute into a cell, like
   * the switch in ProcessResultSet. Here i is 0-based and indexes columnDesc directly, BIT is not
   * among the integer types, and numeric text is parsed with Float.parseFloat.
   */
  private static void baseType( final int type, final Datum column, CollectionRow row,
                                final ArrayList<Fetchlet.ColumnDesc>  columnDesc, int i, boolean flexSql )
    throws SQLException, FetchletException
  {
    if (column == null)
    {
      row.addCollectionRowColumn( null );
      return;
    }

    switch( type )
    {
      // In flexible mode both these types are read as text through getClobString; otherwise they
      // are rejected.
      case -101: // TIMESTAMP WITH TIME ZONE
      case Types.CLOB:
        if (flexSql)
        {
          row.addCollectionRowColumn( new CollectionStringValue( getClobString( column ) ) );
          break;
        }
        throw new FetchletException( FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                     "Unsupported type.\n" );
      case -8: //For ROWID column
      case Types.LONGVARCHAR:
      case Types.CHAR:
      case Types.VARCHAR:
      case 999: // fixed length CHAR

        //column value retrieved in String format
        String OracleString = column.stringValue();

        //
        // If column is numeric, convert to float
        // For flexible sql fetchlet, get all columns as strings
        //
        if((!flexSql) && (columnDesc != null) && (columnDesc.get( i ).getColumnType() == Fetchlet.ColumnType.NUMERIC) )
        {
          // Float.parseFloat ignores the locale and throws NumberFormatException for text such as
          // "1,234", which ends the conversion instead of giving a null cell.
          Float f = (Float.parseFloat(OracleString));
          row.addCollectionRowColumn( new CollectionNumericValue(f.floatValue()));
        }
        else
          row.addCollectionRowColumn( new CollectionStringValue( OracleString ) );
        break;

      case Types.TINYINT:
      case Types.BIGINT:
      case Types.INTEGER:
      case Types.SMALLINT:
        int OracleInteger = column.intValue();
        row.addCollectionRowColumn( new CollectionNumericValue( OracleInteger ) );
        break;
      case Types.NUMERIC:
        BigDecimal OracleNumber = column.bigDecimalValue();
        row.addCollectionRowColumn( new CollectionNumericValue( OracleNumber ) );
        break;
      case Types.DECIMAL:
      case Types.FLOAT:
      case Types.REAL:
        float OracleFloat = column.floatValue();
        row.addCollectionRowColumn( new CollectionNumericValue( OracleFloat ) );
        break;
      case Types.DOUBLE:
        double OracleDouble = column.doubleValue();
        row.addCollectionRowColumn( new CollectionNumericValue( OracleDouble ) );
        break;
      case Types.DATE:
        Date OracleDate = column.dateValue();
        row.addCollectionRowColumn( new CollectionDateValue( OracleDate ) );
        break;
      case Types.TIME:
        Time OracleTime = column.timeValue();
        row.addCollectionRowColumn( new CollectionTimeValue( OracleTime ) );
        break;
      case Types.TIMESTAMP:
        Timestamp OracleTimestamp = column.timestampValue();
        row.addCollectionRowColumn( new CollectionTimestampValue( OracleTimestamp ) );
        break;

      case Types.BLOB:
        throw new FetchletException( FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                     "Unsupported type.\n" );

      default: // fall back to output as string since we don't know the proper type
        if (flexSql)
        {
          row.addCollectionRowColumn( new CollectionStringValue( column.stringValue() ) );
          break;
        }
        throw new IllegalArgumentException( "Unsupport Oracle Data Type [" + type + "]" );
    }     // end switch( type )
  }

  /**
   * Converts a returned collection into rows. For an array of objects, each element becomes one
   * row and each attribute one cell, capped at numcols in flexible mode or at columnDesc.size()
   * otherwise, so columnDesc must be non-null in that case. For an array of scalars, each element
   * becomes a one-cell row. The record count in timing is set to the element count.
   */
  private static void processArray( final ARRAY array, final ArrayDescriptor arrayDesc,
                                    final CollectionResult result, final ArrayList<Fetchlet.ColumnDesc>  columnDesc,
                                    CollectionFactory factory, SqlPhaseTiming timing, boolean flexSql, int numcols )
    throws SQLException, FetchletException
  {
    if( array == null )
      return;
    final int baseType = array.getBaseType();
    final Datum[] arrayValues = array.getOracleArray();

    if( arrayValues == null )
      return;
    if( baseType == Types.STRUCT )
    {
      if( (timing != null) && (arrayValues != null) )
        timing.setRecordCount(arrayValues.length);

      for( int i = 0; i < arrayValues.length; i++ )//process each array element
      {
        CollectionRow row = factory.newCollectionRow();
        final STRUCT structValue  = (STRUCT)arrayValues[i];

        final StructDescriptor structDescriptor = structValue.getDescriptor();
        ResultSetMetaData rs = structDescriptor.getMetaData();

        final Datum [] structMembers = structValue.getOracleAttributes();

        int columnNum = structMembers.length;
        if( flexSql )
        {
          // Example: elements with 4 attributes and numcols 2 give rows of 2 cells; the header
          // rows come from the first element's descriptor only.
          columnNum = Math.min(structMembers.length,numcols);
          if (i == 0)
            addColumnDetailsRows(rs, columnNum, factory, result);
        }
        else
        {
          columnNum = Math.min(structMembers.length,columnDesc.size());
        }

        for( int j = 0; j < columnNum; j++ )
        {
          // The metadata columns count from 1 while the attributes count from 0, hence j + 1.
          baseType( rs.getColumnType( j + 1 ), structMembers[j],row,columnDesc,j, flexSql );
        }
        // Rows are still built when result is null but are not kept.
        if(result != null)
          result.addCollectionRow( row );
      }
    }
    else
    {
      if ((timing != null) && (array != null))
        timing.setRecordCount(arrayValues.length);

      // Array elements have no names, so flexible mode uses the fixed "Unknown"/String header.
      if (flexSql)
        addColumnDetailsRows(baseType, factory, result);

      for( int i = 0; i < arrayValues.length; i++ )//process each array element
      {
        CollectionRow row = factory.newCollectionRow();
        final Datum value = arrayValues[i];
        baseType( baseType, value, row, columnDesc, 0, flexSql );
        if(result != null)
          result.addCollectionRow( row );
      }
    }
  } // end processArray


  /**
   * Convenience form without flexible mode.
   */
  public static void ExecuteRefCursor( Connection conn, CollectionResult result, String statement,
                                       String type, ArrayList<Fetchlet.ColumnDesc>  columnDesc, SqlPhaseTiming timing,
                                       CollectionFactory factory, int outparampos, ArrayList<inbind> inbinds )
    throws SQLException, FetchletException
  {
    ExecuteRefCursor(conn, result, statement,
                     type, columnDesc, timing,
                     factory, outparampos, inbinds, false, 0);
  }

  /**
   * Calls a routine whose output at JDBC index outparampos is a collection of the SQL type named
   * by type, and converts it with processArray. outparampos counts question marks after rewriting:
   * "begin :1 := f(:2); end;" becomes "begin ?  := f(? ); end;", so the output is 1 and input bind
   * 2 goes to question mark 2. Only PREPARE is marked in timing here.
   */
  public static void ExecuteRefCursor( Connection conn, CollectionResult result, String statement,
                                       String type, ArrayList<Fetchlet.ColumnDesc>  columnDesc, SqlPhaseTiming timing,
                                       CollectionFactory factory, int outparampos, ArrayList<inbind> inbinds, boolean flexSql, int numcols)
    throws SQLException, FetchletException
  {
    final Map<Integer, Set<Integer> > bpmap = new HashMap<Integer, Set<Integer> >();
    //Handle preparation of SQL statement
    try{
      statement = remove_start_line_comments( statement );
      statement = retokenize( statement, bpmap );
    }
    catch( ParseException e )
    {
      throw new IllegalStateException( "JDBC Tokenization failure", e );
    }
    catch ( IOException e )
    {
      throw new IllegalStateException( "JDBC Tokenization failure", e );
    }

    OracleCallableStatement call = null;
    try
    {
      // The collection type is resolved on the connection before anything is prepared, so an
      // unknown type name fails with SQLException first.
      final ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor( type, conn );

      if (timing != null)
        timing.initSqlPhaseTiming(SqlTimingPhase.PREPARE_START);
      call = (OracleCallableStatement)((OracleConnection)conn).prepareCall( statement );
      // PREPARE_START and PREPARE_END bracket prepareCall on this path.
      if (timing != null)
        timing.initSqlPhaseTiming(SqlTimingPhase.PREPARE_END);
      OraclePreparedStatement stmt = (OraclePreparedStatement)call;

      BindInParams( stmt, inbinds, bpmap );


      // Registered directly at outparampos; output binds in bpmap are not used on this path.
      call.registerOutParameter( outparampos, oracle.jdbc.OracleTypes.ARRAY, type );
      call.execute();
      final ARRAY array = call.getARRAY( outparampos );
      processArray( array, arrayDesc, result, columnDesc, factory, timing, flexSql, numcols );
    }
    catch (SQLException e )
    {
      closeJDBCResources(call);
      throw(e);
    }
    catch (FetchletException e )
    {
      closeJDBCResources(call);
      throw(e);
    }
    finally
    {
      closeJDBCResources(call);
    }
  }


  /**
   * Executes the text exactly as given, with no comment stripping, binds, timing or result rows.
   */
  public static void ExecuteDDL( Connection conn, String statement )
    throws SQLException
  {

    Statement stmt = null;
    try
    {
      stmt = conn.createStatement();
      stmt.execute( statement );
    }
    catch (SQLException e)
    {
      closeJDBCResources(stmt);
      throw(e);
    }
    finally
    {
      closeJDBCResources(stmt);
    }
  } // end ExecuteDDL


  /*
    Bind the outparams specified by user in the set command
    to place holders generated for sql command actually send
    to target database.
  */
  private static void BindOutParams( CallableStatement call,
                                     ArrayList<outbind> outbinds,
                                     Map<Integer, Set<Integer> > bpmap )
    throws SQLException
  {
    // Registers every question mark mapped to each output bind; a bind missing from bpmap is
    // skipped here. bindQuestionMarkPos ends with whichever mark the HashSet returns last.
    if( outbinds == null )
      return;
    for(Iterator<outbind> i=outbinds.iterator(); i.hasNext();)
    {
      outbind b = i.next();
      Set<Integer> qsForBind = bpmap.get( b.bindPos );
      if( qsForBind != null )
      {
        if (logger.isDebugEnabled())
          logger.debug("Out Bind " + b.bindPos + " appears in " + qsForBind.size() + " locations in sql :" + qsForBind);
        for( Integer qmPos: qsForBind )
        {
          b.bindQuestionMarkPos = qmPos;
          call.registerOutParameter( qmPos.intValue(), b.bindType );
        }
      }
    }
  }



  /*
    Bind the inparam in sql command send to target db
    with values specified by user in set input params command
  */
  private static void BindInParams( PreparedStatement stmt,
                                    ArrayList<inbind> inbinds,
                                    Map<Integer, Set<Integer> >   bpmap
                                  )
    throws SQLException
  {
    // Binds every input value as a string at each question mark mapped to its position, leaving
    // type conversion to the database; a bind missing from bpmap is skipped, and a question mark
    // with no input bind is left unset.
    if( inbinds == null )
      return;
    for(Iterator<inbind> i=inbinds.iterator(); i.hasNext();)
    {
      inbind b = i.next();
      Set<Integer> qsForBind = bpmap.get( b.bindPos );
      if( qsForBind != null )
      {
        for( Integer qmPos: qsForBind )
        {
          stmt.setString( qmPos, b.bindValue );
        }
      }
    }
  }


  /* set the Module and Action to current connection session
     If the method has any error it is not reported back to the caller,
     it is only logged
  */
  public static void setModuleAction( Connection connection, String module, String action )
  {
    // The fixed :1 and :2 markers become two question marks, bound to module and action; with no
    // output binds, no result and no timing, only the call itself runs.
    String statement = "begin dbms_application_info.set_module(:1, :2); end;";
    ArrayList<inbind> inbinds = new ArrayList<inbind>( 2 );
    inbinds.add( new inbind( 1, module ) );
    inbinds.add( new inbind( 2, action ) );
    CollectionFactory factory = new CollectionFactory( null, null );
    try{
      ExecuteStatement( connection, null /* result */, statement, true /* plsql */,
      inbinds, null, 0, null /* columnDesc */, null /* SqlPhaseTiming */, factory );
    }
    catch (SQLException e){
      logger.error( e.getMessage(), e );
    }
    catch (FetchletException e){
      logger.error( e.getMessage(), e );
    }
  }



  /**
   * Short form: not flexible, native :N binds, no metadata, default fetch size and no timeout.
   */
  public static void ExecuteStatement( final Connection conn, final CollectionResult result, final String statement,
                                       final boolean plsql, final ArrayList<inbind> inbinds,
                                       final ArrayList<outbind> outbinds, final int maxRows,
                                       final ArrayList<Fetchlet.ColumnDesc>  columnDesc,
                                       SqlPhaseTiming timing, CollectionFactory factory )
    throws SQLException, FetchletException
  {
    ExecuteStatement( conn, result, statement, plsql, inbinds, outbinds, maxRows,
      columnDesc, timing, factory, false, 0, false, false, 0, 0);
  }

  /**
   * Adds flexible mode and its column cap; the other options keep their defaults.
   */
  public static void ExecuteStatement( final Connection conn, final CollectionResult result, final String statement,
                                       final boolean plsql, final ArrayList<inbind> inbinds,
                                       final ArrayList<outbind> outbinds, final int maxRows,
                                       final ArrayList<Fetchlet.ColumnDesc> columnDesc,
                                       SqlPhaseTiming timing, CollectionFactory factory,
                                       boolean flexSql, int numcols)
    throws SQLException, FetchletException
  {
    ExecuteStatement( conn, result, statement, plsql, inbinds, outbinds, maxRows,
                      columnDesc, timing, factory, flexSql, numcols, false, false, 0, 0);
  }


  /**
   * Main entry point: strips comment lines, rewrites binds (native :N or, with useJDBCBindFormat,
   * ? as written), then sends the statement to the PL/SQL or the query path according to plsql.
   * Bind values are looked up through the bpmap built here.
   */
  public static void ExecuteStatement( final Connection conn, final CollectionResult result, final String statement,
                                       final boolean plsql, final ArrayList<inbind> inbinds,
                                       final ArrayList<outbind> outbinds, final int maxRows,
                                       final ArrayList<Fetchlet.ColumnDesc> columnDesc,
                                       SqlPhaseTiming timing, CollectionFactory factory,
                                       boolean flexSql, int numcols, boolean fetchColumnMetadata,
                                       boolean useJDBCBindFormat, int fetchSize, int jdbcQueryTimeout)
    throws SQLException, FetchletException
  {
    final Map<Integer, Set<Integer> > bpmap = new HashMap<Integer, Set<Integer> >();

    //Handle preparation of SQL statement
    String s = statement;

    //remove the rem/-- lines before parsing sql
    try{
      s = remove_start_line_comments( s );
      s = retokenize( s, bpmap, useJDBCBindFormat, inbinds, outbinds);
    }
    catch( ParseException e )
    {
      throw new IllegalStateException( "JDBC Tokenization failure", e );
    }
    catch ( IOException e )
    {
      throw new IllegalStateException( "JDBC Tokenization failure", e );
    }

    try
    {
      if(plsql)
      {
        ExecutePLSQL( conn, result, s, bpmap, inbinds, outbinds, maxRows, columnDesc, timing, factory, flexSql, numcols,
                      fetchColumnMetadata, fetchSize, jdbcQueryTimeout);
      }
      else
      {
        ExecuteSQL( conn, result, s, inbinds, bpmap, maxRows, columnDesc, timing, factory, flexSql, numcols,
                    fetchColumnMetadata, fetchSize, jdbcQueryTimeout);
      }
    }
    catch(SQLException e)
    {
      // Only SQLExceptions raised during execution reach filter, and filter always throws.
      filter(e);
    }
  } // end ExecuteStatement

  private static final String ORA4031PREFIX = "ORA-04031";
  /**
   * Fixed replacement text for an ORA-04031 line; it carries no byte counts or pool names.
   */
  private static final String ORA4031STR = "ORA-04031: unable to allocate  bytes of shared memory (\"\",\"\",\"\",\"\")";

  private static void filter(SQLException e) throws SQLException
  {
    String msg = e.getMessage();
    if (msg.contains(ORA4031PREFIX)){
      String [] splitMsg = msg.split("\n");
      StringBuilder finalMsg = new StringBuilder();
      for(int i = 0; i < splitMsg.length; i++){
        if (splitMsg[i].startsWith(ORA4031PREFIX))
           splitMsg[i] = ORA4031STR;
        if (i != 0)
          finalMsg.append("\n");
        finalMsg.append(splitMsg[i]);
      }
      throw new SQLException(finalMsg.toString());
    }
    else
      throw e;
  }

  // Fetchlet parameter that specifies the connection target
  // Fetchlet passes values of these parameters to constructor SqlConnection()
  protected void ConnectionParameters( Properties request, TargetID targetId )
    throws IllegalArgumentException
  {
    // Accepts three target forms: a driver name starting with "com.mysql" needs host, port and
    // database; a non-empty connect descriptor needs nothing more; anything else needs host, port
    // and either a SID or a service name.
    MachineName = params.get("MachineName").getStringValue(request);
    Protocol = params.get("Protocol").getStringValue(request);
    // An empty or blank protocol becomes TCP, so getProtocol is never null after this.
    if (((Protocol == null) || Protocol.trim().equals("")))
        Protocol = DEFAULT_PROTOCOL;

    try {
        // A missing Port gives -1; a value that getIntValue rejects comes out as
        // IllegalArgumentException.
        Port = params.get("Port").getIntValue(request, UNSPECIFIED_PORT);
    } catch (FetchletException e) {
        throw new IllegalArgumentException( e );
    }
    Sid = params.get("SID").getStringValue(request);
    ServiceName = params.get("ServiceName").getStringValue(request);
    ConnectDescr = params.get( "ConnectDescriptor" ).getStringValue( request );
    this.targetId = targetId;
    poolCategory = params.get("_poolCategory").getStringValue(request);
    DatabaseName = params.get("Database").getStringValue(request);
    DriverName = params.get("DriverName").getStringValue(request);

       if ((DriverName != null) && DriverName.startsWith("com.mysql"))
    {
        if (MachineName == null)
            throw new IllegalArgumentException( "MachineName must be specified" );
        if (Port == UNSPECIFIED_PORT)
            throw new IllegalArgumentException( "Port must be specified");
        if (DatabaseName == null)
            throw new IllegalArgumentException("DatabaseName must be specified");
    }
    else if( !StringUtils.isEmpty( ConnectDescr ) )
    {
    }
    else
    {
      if( MachineName == null )
        throw new IllegalArgumentException( "MachineName must be specified" );
      if( Port == -1 )
        throw new IllegalArgumentException( "Port must be specified" );
      // Empty SID or service name strings count as missing.
      if( (Sid != null) && (Sid.length() == 0) )
        Sid = null;
      if( (ServiceName != null) && (ServiceName.length() == 0) )
        ServiceName = null;
      if( (Sid == null) && (ServiceName == null) )
        throw new IllegalArgumentException( "Neither SID nor ServiceName of the DB is provided" );

      // When both are given the service name wins: the SID is dropped, so formURL uses
      // SERVICE_NAME and computeCacheName hashes only the service.
      if( (Sid != null) && (ServiceName != null) )
        Sid = null;
    }
  } // end ConnectionParameters()

  // This method determines whether OracleSqlFetchlet has the credentials to make the connection to the db.
  // Throws exception if No credential is specified.
  // Determines the type of credential(DBCreds or DBRadiusCreds or DBKerbCreds) if specified.
  protected void CredentialParameters(Properties request, Map<String, Credential> credentials )
    throws IllegalArgumentException
  {
    // Takes the user name, password and role from the "SQLCreds" credential when there is one,
    // then fills each field still missing from the request parameters, one field at a time.
    // DBCreds and DBRadiusCreds read the same properties; the Kerberos types read a type-specific
    // user property and no password. Any other credential type reads nothing but stays in
    // credType.
    String role_string = null;

    if( credentials != null )
    {
      Credential credential = credentials.get( "SQLCreds" );
            if(credential != null)
            {
          credType = credential.getCredentialType();
          if( credType.compareTo( "DBCreds" ) == 0 )
          {
            Properties credProps = credential.getProperties();
            UserName = credProps.getProperty( "DBUserName" );
            cleartext_Password = credProps.getProperty( "DBPassword" );
            role_string = credProps.getProperty( "DBRole" );
          }
          else if( credType.compareTo( "DBRadiusCreds" ) == 0 )
          {
            Properties credProps = credential.getProperties();
            UserName = credProps.getProperty( "DBUserName" );
            cleartext_Password = credProps.getProperty( "DBPassword" );
            role_string = credProps.getProperty( "DBRole" );
          }
          else if( credType.compareTo( "DBKerberosCreds" ) == 0 ||
                   credType.compareTo( "DBKerberosKeytabCreds" ) == 0 )
          {
            try
            {
              kerberosCreds = KerberosCreds.buildFromCredential( credential );
            }
            catch (KerberosCacheException ke)
            {
              // Kerberos setup failures are rethrown as IllegalStateException, not
              // IllegalArgumentException.
              throw new IllegalStateException( ke );
            }
            Properties credProps = credential.getProperties();
            if (credType.equals("DBKerberosCreds"))
              UserName = credProps.getProperty( "DBKerberosUserName" );
            else if (credType.equals("DBKerberosKeytabCreds"))
              UserName = credProps.getProperty( "DBKerberosKeytabUserName" );
            role_string = credProps.getProperty( "DBRole" );
          }
            }
    }

    if( UserName == null )
    {
      //legacy connections with un/pw specified on command line
      //username and password
      UserName = params.get("UserName").getStringValue(request);
    }
    if( cleartext_Password == null )
    {
      //legacy connections with un/pw specified on command line
      //username and password
      cleartext_Password = params.get("password").getStringValue(request);
    }
    if( role_string == null )
      role_string = params.get("Role").getStringValue(request);

    if( UserName == null || UserName.length() == 0 )
      throw new IllegalArgumentException( "Missing DB user name" );
    // An empty password is accepted only with Kerberos credentials.
    if( (cleartext_Password == null || cleartext_Password.length() == 0 ) && (kerberosCreds == null) )
      throw new IllegalArgumentException( "Missing DB user password" );

    // Example: "sysdba" selects SYSDBA and "normal" selects NORMAL, while "sys" fails; an empty or
    // missing role gives NORMAL.
    if( !StringUtils.isEmpty(role_string) )
    {
      boolean found = false;
      RoleTable s[] = RoleTable.values();
      for( RoleTable r : s )
      {
        if( r.toString().compareToIgnoreCase( role_string ) == 0 )
        {
          Role = r;
          found = true;
          break;
        }
      }
      if( found == false )
      {
        throw new IllegalArgumentException( "Invalid value '" + role_string +
                                            "' for Role in request. Allowed values are {SYSDBA,SYSOPER,SYSASM,SYSDG,NORMAL}" );
      }
    }
    else
    {
      Role = RoleTable.NORMAL;
    }
  } // end CredentialParameters()

  /**
   * Prefixing the byte length and a colon keeps field boundaries apart: user "ab" with password
   * "c" feeds "2:ab1:c", and user "a" with "bc" feeds "1:a2:bc", so the two digests differ.
   */
  private static void updateWithLength( MessageDigest md, byte[] value )
  {
    md.update( ( value.length + ":" ).getBytes() );
    md.update( value );
  }

  /**
   * Derives the connection cache key as an MD5 digest over credential type, length-prefixed user
   * and password, pool category, then either the address fields, role, protocol and port, or, with
   * _ConnectionPoolUseTargetId set, only the target id. Requests that agree on all hashed fields
   * get the same name; changing the role from NORMAL to SYSDBA, for example, changes it. Strings
   * are encoded with the platform default charset.
   */
  public static String computeCacheName( SqlConnection sqlconnection )
  {
    byte empty[] = "".getBytes();
    MessageDigest md;
    try
    {
      md = MessageDigest.getInstance( "MD5" );
    }
    catch ( NoSuchAlgorithmException e )
    {
      throw new RuntimeException( "computeCacheName Algorithm" );
    }
    md.reset();
    String credType = sqlconnection.getCredType();
    // A null type and DBCreds both add no bytes, so they hash the same.
    if( credType == null || credType.equals( "DBCreds" ) )
      md.update( empty );
    else
      md.update( credType.getBytes() );
    updateWithLength( md, sqlconnection.getUserName() != null ? sqlconnection.getUserName().getBytes() : empty );
    updateWithLength( md, sqlconnection.getCleartext_Password() != null ? sqlconnection.getCleartext_Password().getBytes() : empty );

    if( !StringUtils.isEmpty(sqlconnection.getPoolCategory()) )
    {
      if( logger.isDebugEnabled() )
        logger.debug( "Use pool category from properties to compute cache name = " + sqlconnection.getPoolCategory() );
      // The pool category and the fields below are fed without length prefixes.
      md.update( sqlconnection.getPoolCategory().getBytes() );
    }

    /*
     * Scenario -
     *
     * We need to get the cached connection
     * If the request has the same c/d or {host, port, service/SID}
     * And request has same cred details
     * Then we consider it a valid cached connection
     */

    if (!CONNECTION_CACHE_TARGETID.get()){
      // A connect descriptor replaces SID, host and service name in the hash; the port is still
      // hashed, as -1 when absent.
      if( sqlconnection.getConnectDescr() != null)
        md.update( sqlconnection.getConnectDescr().getBytes() );
      else
      {
        md.update( sqlconnection.getSid() != null ? sqlconnection.getSid().getBytes() : empty );
        md.update( sqlconnection.getMachineName() != null ? sqlconnection.getMachineName().getBytes() : empty );
        md.update( sqlconnection.getServiceName() != null ? sqlconnection.getServiceName().getBytes() : empty );
      }
      md.update( sqlconnection.getRole() != null ? sqlconnection.getRole().getBytes() : empty );
      md.update( sqlconnection.getProtocol() != null ? sqlconnection.getProtocol().getBytes() : DEFAULT_PROTOCOL.getBytes() );
      md.update( Integer.toString( sqlconnection.getPort() ).getBytes() );
    }
    else{
      //If this property is set, then we decide validity of
      //cached connection on basis of cred details and target id
      md.update( sqlconnection.getTargetId().getBytes() );
    }
    byte[] messageDigest = md.digest();
    StringBuilder hexString = new StringBuilder();
    for( int i = 0; i < messageDigest.length; i++ )
    {
      // Each byte is written as two hex digits, so the result is always 32 characters; changing
      // this changes every cache name.
      hexString.append( String.format( "%02x", 0xFF & messageDigest[i] ) );
    }
    return hexString.toString();
  } // computeCacheName()

  /**
   * Closes the result set before its statement, ignoring errors from each close so both are tried;
   * null arguments are skipped, and calling it again on closed objects is harmless.
   */
  public static final void closeJDBCResources(Statement s, ResultSet r)
  {
    if (r != null)
    {
      try{r.close();}catch (SQLException e){}
    }
    if (s != null)
    {
      try{s.close();}catch (SQLException e){}
    }
  }
  public static final void closeJDBCResources(Statement s)
  {
    closeJDBCResources(s, null);
  }

  public static String formURL( SqlConnection sqlconnection )
  {
    if ((sqlconnection.getDriverName() != null)
          && (sqlconnection.getDriverName().startsWith("com.mysql")))
    {
      String databaseName = sqlconnection.getDatabaseName();
      if (logger.isDebugEnabled())
      {
          logger.debug("Database name for MYSQL Connection: " + databaseName);
      }

      Formatter f = new Formatter();
      f.format("jdbc:mysql://%s:%s/%s",
          sqlconnection.getMachineName(),
          sqlconnection.getPort(),
          databaseName);
      return f.toString();
    }

    
    if( !StringUtils.isEmpty( sqlconnection.getConnectDescr() ) )
    {
      return "jdbc:oracle:thin:@" + sqlconnection.getConnectDescr();
    }
    String protocol = sqlconnection.getProtocol();
    if (logger.isDebugEnabled())
      logger.debug("Protocol for SQL Connection: " + protocol);
    String connectData;
    // The service name is used when present, otherwise the SID; ConnectionParameters guarantees
    // one of them for this branch.
    if( !StringUtils.isEmpty( sqlconnection.getServiceName() ) )
    {
      connectData = "(SERVICE_NAME=" + sqlconnection.getServiceName() + ")";
    }
    else
    {
      connectData = "(SID=" + sqlconnection.getSid() + ")";
    }

    Formatter f = new Formatter();
    f.format( "jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS=(PROTOCOL=%s)(PORT=%s)(HOST=%s ))(CONNECT_DATA=%s))",
        protocol, sqlconnection.getPort(),
        sqlconnection.getMachineName(),
        connectData );

    return f.toString();
  } // formURL()

  /**
   * Sets properties to support TCPS connection for sql fetchlets.
   *
   * @return Properties representing TCPS Properties.
   */
  public Properties setTCPSPropertiesForSqlFetchlet() throws SQLException
  {
    // The connection counts as TCPS when Protocol is "TCPS" in any case or SecureSqlConnUtil
    // judges the descriptor to be TCPS. Server DN matching is turned on only when the descriptor,
    // with all whitespace removed and uppercased, contains "SECURITY=(SSL_SERVER_CERT_DN", so
    // "(security = (ssl_server_cert_dn=...))" also matches.
    String connDesc = getConnectDescr();
    boolean isTCPS;
    isTCPS = "TCPS".equalsIgnoreCase(Protocol) || SecureSqlConnUtil.isTCPS(connDesc);
    Properties props = SecureSqlConnUtil.getSecureConnProps(isTCPS, request, pkiKeyCreds, pkiTrustCreds, targetId);
    Pattern patternWhiteSpace = Pattern.compile("\\s");
    if (connDesc!=null)
    {
      if(patternWhiteSpace.matcher(connDesc).replaceAll("").toUpperCase().contains("SECURITY=(SSL_SERVER_CERT_DN"))
      {
        props.setProperty("oracle.net.ssl_server_dn_match", "true");
      }
    }
    return props;
  }

  public void setCredTypeProps (Properties connProperties) throws SQLException
  {
    // DBCreds and a null type add no properties; RADIUS and Kerberos select their authentication
    // service, and Kerberos also asks for mutual authentication and sets the credential cache
    // properties.
    String credType = getCredType();

    if (credType != null)
    {
      if (credType.equals("DBRadiusCreds"))
      {
          connProperties.setProperty( "oracle.net.authentication_services", "(RADIUS)" );
      }
      else if (credType.equals("DBKerberosCreds") || credType.equals("DBKerberosKeytabCreds"))
      {
          connProperties.setProperty( "oracle.net.authentication_services", "(KERBEROS5)" );
          connProperties.setProperty( "oracle.net.kerberos5_mutual_authentication", "true" );
          setKerberosCredCacheProps(connProperties );
      }
    }
  }

  public void setKerberosCredCacheProps( Properties connProps )
    throws SQLException
  {
    // Does nothing unless Kerberos credentials were built. Otherwise it needs a non-null targetId,
    // whose type name and name go to the cache manager, and a cache failure becomes
    // IllegalStateException.
    if( kerberosCreds == null )
      return;
    try
    {
      KerberosCacheManager.instance().setCredCacheProps( kerberosCreds, targetId.getTypeName(),
                                                         targetId.getName(), connProps );
    }
    catch (KerberosCacheException ke)
    {
      throw new IllegalStateException( "Failure in setCredCacheProps", ke );
    }
  }
}
