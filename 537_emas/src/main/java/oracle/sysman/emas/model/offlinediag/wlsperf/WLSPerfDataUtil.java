package oracle.sysman.emas.model.offlinediag.wlsperf;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.TargetInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.internal.DiagnosticCollectionInternalUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.AnalyzeMetricInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.offlinediag.WLSPerfDataDiagMsg;

import org.apache.commons.lang.StringUtils;

public class WLSPerfDataUtil
{
  private static final Logger m_log = Logger.getLogger("oracle.sysman.emas.offlinediag.wlsperf",
      "oracle.sysman.emas.rsc.offlinediag.WLSPerfDataDiagMsg");
  public static final String DIAG_TYPE_NAME = "WLSPERF";
  public static final String DIAG_TYPE_VERSION = "1.0";
  private static final String BUNDLE_CLASS = WLSPerfDataDiagMsg.class.getName();
  private static final String NEWLINE_CHANGE="<newline>";
  private static final String NEWLINE_ORIGINAL="\n";
  
  private final static String ADD_PERF_METRICS = "begin EM_OFFLINE_DC_WLS_PERF.add_perf_metrics(?,?,?,?,?,?,?); end;";
  private final static String DELETE_PERF_METRICS = "delete from EM_OFFLINE_DC_WLS_DATA where collection_name = ? and collection_owner = ? and diag_type = ? and diag_type_version = ?";
  private final static String INSERT_PERF_METRIC = "INSERT INTO EM_OFFLINE_DC_WLS_DATA (COLLECTION_NAME, COLLECTION_OWNER, DIAG_TYPE, DIAG_TYPE_VERSION, TARGET_NAME, TARGET_TYPE, WLS_DATA_ID, METRIC_GROUP_NAME, METRIC_COLUMN_NAME, COLLECTION_TIME_UTC, VALUE) VALUES (?, ?, ?, ?, ?, ?, EM_OFFLINE_DC_WLS_DATA_ID_SEQ.NEXTVAL, ?, ?, ?, ?)";
  private final static String GET_PERF_METRICS = "select perf.target_name, perf.target_type, perf.metric_group_name, perf.metric_column_name, met.metric_column_label, met.metric_column_label_nlsid, " +
                                                 "to_char(perf.collection_time_utc, 'DD-Mon-YYYY HH24:MI:SS') collection_time_in_utc, perf.value " +
                                                 "from EM_OFFLINE_DC_WLS_DATA perf, gc$metric_columns met " +
                                                 "where perf.collection_name = ? and perf.collection_owner = ? and perf.diag_type = ? and perf.diag_type_version = ? " +
                                                 "and perf.target_type=met.entity_type and perf.metric_group_name=met.metric_group_name and perf.metric_column_name=met.metric_column_name " +
                                                 "order by perf.target_type, perf.metric_group_name, perf.metric_column_name, perf.target_name, perf.collection_time_utc"; 
  private final static String GET_PERF_METRICS_META = 
                                                 "select distinct perf.target_type, perf.metric_group_name, perf.metric_column_name, met.metric_group_label, met.metric_group_label_nlsid, met.metric_column_label, met.metric_column_label_nlsid " +
                                                 "from EM_OFFLINE_DC_WLS_DATA perf, gc$metric_columns met " + 
                                                 "where perf.collection_name = ? and perf.collection_owner = ? and perf.diag_type = ? and perf.diag_type_version = ? " + 
                                                 "and perf.target_type=met.entity_type and perf.metric_group_name=met.metric_group_name and perf.metric_column_name=met.metric_column_name";

  /**
   * Obtains a message translated into the client locale from the resource bundle
   */
  public static String getResourceBundleMsg(String id, Object[] args)
  {
    Locale locale = NLSUtil.getClientLocale();

    // A null client locale falls back to English so bundle lookup always has a locale.
    if (locale == null)
    {
      locale = Locale.ENGLISH;
    }

    ResourceBundle m_bundle = ResourceBundle.getBundle(WLSPerfDataUtil.BUNDLE_CLASS, locale);

    return DiagnosticCollectionInternalUtil.getResourceBundleMsg(m_bundle, id, args);
  }
  
  public static void addPerfMetrics(String collectionName, 
                                    String collectionOwner, 
                                    String diagTypeName, 
                                    String diagTypeVersion, 
                                    List<TargetInstance> targets, 
                                    long durationFrom, 
                                    long durationTo, 
                                    Connection conn) throws Exception
  {
    boolean connCreated = false;
    OracleCallableStatement stmt = null;

    try
    {
      if (conn == null)
      {
        connCreated = true;
        conn = EMSecurityContext.getConnection();
      }

      // Prepare the SQL statement
      stmt = (OracleCallableStatement) conn.prepareCall(ADD_PERF_METRICS);
      stmt.clearParameters();

      // Set parameters

      // Set collection name
      stmt.setString(1, collectionName);
      
      // Set collection owner
      stmt.setString(2, collectionOwner);
      
      // Set diag type
      stmt.setString(3, diagTypeName);
      
      // Set diag type version
      stmt.setString(4, diagTypeVersion);

      // Set target array
      ARRAY tgtObjARRAY = DiagnosticCollectionInternalUtil.getMgmtTgtDBARRAY(targets, conn);
      stmt.setARRAY(5, tgtObjARRAY);
      
      // Get the configured timezone
      String tzid = DiagnosticCollectionInternalUtil.getTimeZoneID();
      TimeZone tz = TimeZone.getTimeZone(tzid);
      // Each end of the range uses the offset in effect at that instant, so daylight-saving
      // periods other than the current one are honoured.
      int tzOffset = tz.getOffset(durationFrom);

      // Shift the epoch times by the configured timezone offset for the perf query
      long tempDurationFrom = durationFrom - tzOffset; 
      long tempDurationTo = durationTo - tz.getOffset(durationTo);
        
      // Set collection from time
      Calendar cal = new GregorianCalendar(tz, Locale.US);
      stmt.setTimestamp(6, new Timestamp(tempDurationFrom), cal);

      // Set collection to time
      stmt.setTimestamp(7, new Timestamp(tempDurationTo), cal);

      // Insert the perf metrics
      stmt.execute();
    }
    catch (SQLException sqle)
    {
      throw sqle;
    }
    catch (Exception ex)
    {
      throw ex;
    }
    finally
    {
      // Only a connection opened here is closed; a caller's connection stays open, and nothing
      // here commits, so committing the procedure's work is left to the connection or caller.
      JDBCUtil.close(connCreated ? conn : null, stmt);
    }
  }

  public static void deletePerfMetrics(String collectionName, 
                                       String collectionOwner, 
                                       String diagTypeName, 
                                       String diagTypeVersion, 
                                       Connection conn) throws Exception
  {
    boolean connCreated = false;
    OraclePreparedStatement stmt = null;

    try
    {
      if (conn == null)
      {
        connCreated = true;
        conn = EMSecurityContext.getConnection();
      }

      // Prepare the SQL statement
      stmt = (OraclePreparedStatement) conn.prepareStatement(DELETE_PERF_METRICS);
      stmt.clearParameters();

      // Set parameters

      // Set collection name
      stmt.setString(1, collectionName);
      
      // Set collection owner
      stmt.setString(2, collectionOwner);
      
      // Set diag type
      stmt.setString(3, diagTypeName);
      
      // Set diag type version
      stmt.setString(4, diagTypeVersion);

      // Delete the perf metrics
      stmt.execute();
      
      // Commits on the connection either way, including a caller's, so any earlier uncommitted
      // work on a borrowed connection is committed too.
      conn.commit();
    }
    catch (SQLException sqle)
    {
      // Rollback covers the whole transaction on the connection, including a caller's pending
      // work.
      JDBCUtil.forceTransactionRollback(conn);
      throw sqle;
    }
    catch (Exception ex)
    {
      JDBCUtil.forceTransactionRollback(conn);
      throw ex;
    }
    finally
    {
      JDBCUtil.close(connCreated ? conn : null, stmt);
    }
  }

  public static List<WLSPerfMetricData> getPerfMetrics(String collectionName, 
                                                       String collectionOwner, 
                                                       String diagTypeName, 
                                                       String diagTypeVersion, 
                                                       Connection conn) throws Exception
  {
    List<WLSPerfMetricData> perfDataList = new ArrayList<WLSPerfMetricData>();
    Map<String, WLSPerfMetricData> targetPerfDataMap = new HashMap<String, WLSPerfMetricData>();

    boolean connCreated = false;
    OraclePreparedStatement stmt = null;
    OracleResultSet resultSet = null;

    try
    {
      if (conn == null)
      {
        connCreated = true;
        conn = EMSecurityContext.getConnection();
      }

      // Prepare the SQL statement
      stmt = (OraclePreparedStatement) conn.prepareStatement(GET_PERF_METRICS);
      stmt.clearParameters();

      // Set parameters

      // Set collection name
      stmt.setString(1, collectionName);
      
      // Set collection owner
      stmt.setString(2, collectionOwner);
      
      // Set diag type
      stmt.setString(3, diagTypeName);
      
      // Set diag type version
      stmt.setString(4, diagTypeVersion);

      resultSet = (OracleResultSet) stmt.executeQuery();

      while (resultSet.next())
      {
        String targetName = resultSet.getString("target_name");
        String targetType = resultSet.getString("target_type");
        String metricGroupName = resultSet.getString("metric_group_name");
        String metricColumnName = resultSet.getString("metric_column_name");
        String metricColumnLabel = resultSet.getString("metric_column_label");
        String metricColumnLabelNlsId = resultSet.getString("metric_column_label_nlsid");

        // Get UTC time as string
        String collectionTimeInUTCStr = resultSet.getString("collection_time_in_utc");
        // Parses the to_char output in GET_PERF_METRICS; Locale.US is needed so month
        // abbreviations such as Mar match regardless of server locale.
        DateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
        Date collectionTimeInUTC = formatter.parse(collectionTimeInUTCStr);

        // Convert the UTC time to the default timezone
        Date collectionTime = NLSUtil.getConvertedTimestamp(collectionTimeInUTC, "UTC", TimeZone.getDefault().getID());

        float value = resultSet.getFloat("value");

        // Get the metric object for the specified target type, metric group and metric column name
        WLSPerfMetricData perfData = targetPerfDataMap.get(targetType + metricGroupName + metricColumnName);

        // If it is not there, initialize it and add to the final list and map
        if (perfData == null)
        {
          perfData = new WLSPerfMetricData(targetType, metricGroupName, metricColumnName);
          perfData.setMetricColumnLabel(metricColumnLabel);
          perfData.setMetricColumnLabelNlsId(metricColumnLabelNlsId);
          
          targetPerfDataMap.put(targetType + metricGroupName + metricColumnName, perfData);
          // Each entry is added once, when first seen, so the list follows the query order: target
          // type, metric group, column.
          perfDataList.add(perfData);
        }
        
        // Rows come ordered by target name and then time within each metric, so each target's
        // points are added in time order.
        perfData.addMetricData(targetName, collectionTime, value);
      }
    }
    catch (SQLException sqle)
    {
      throw sqle;
    }
    catch (Exception ex)
    {
      throw ex;
    }
    finally
    {
      JDBCUtil.close(connCreated ? conn : null, stmt, resultSet);
    }

    return perfDataList;
  }
  
  public static List<AnalyzeMetricInfo> getPerfMetricsMetaData(String collectionName, 
      String collectionOwner, 
      String diagTypeName, 
      String diagTypeVersion, 
      Connection conn)
  {
    List<AnalyzeMetricInfo> perfDataList = new ArrayList<AnalyzeMetricInfo>();
    Map<String, AnalyzeMetricInfo> targetTypePerfDataMap = new HashMap<String, AnalyzeMetricInfo>();

    boolean connCreated = false;
    OraclePreparedStatement stmt = null;
    OracleResultSet resultSet = null;

    try
    {
      if (conn == null)
      {
        connCreated = true;
        conn = EMSecurityContext.getConnection();
      }

      // Prepare the SQL statement
      stmt = (OraclePreparedStatement) conn.prepareStatement(GET_PERF_METRICS_META);
      stmt.clearParameters();

      // Set parameters

      // Set collection name
      stmt.setString(1, collectionName);

      // Set collection owner
      stmt.setString(2, collectionOwner);

      // Set diag type
      stmt.setString(3, diagTypeName);

      // Set diag type version
      stmt.setString(4, diagTypeVersion);

      resultSet = (OracleResultSet) stmt.executeQuery();

      while (resultSet.next())
      {
        String targetType = resultSet.getString("target_type");
        String metricGroupName = resultSet.getString("metric_group_name");
        String metricGroupLabel = resultSet.getString("metric_group_label");
        String metricGroupLabelNlsId = resultSet.getString("metric_group_label_nlsid");
        String metricColumnName = resultSet.getString("metric_column_name");
        String metricColumnLabel = resultSet.getString("metric_column_label");
        String metricColumnLabelNlsId = resultSet.getString("metric_column_label_nlsid");

        // Get the metric info object for the specified target type, metric group and metric column name
        AnalyzeMetricInfo perfData = targetTypePerfDataMap.get(targetType + metricGroupName + metricColumnName);

        // If it is not there, initialize it and add to the final list and map
        if (perfData == null)
        {
          perfData = new AnalyzeMetricInfo(targetType, metricGroupName, metricColumnName);
          perfData.setMetricType(AnalyzeMetricInfo.METRIC_TYPE.PERFORMANCE);
          perfData.setMetricLabel(metricGroupLabel);
          perfData.setMetricLabelNlsId(metricGroupLabelNlsId);
          perfData.setMetricColumnLabel(metricColumnLabel);
          perfData.setMetricColumnLabelNlsId(metricColumnLabelNlsId);

          targetTypePerfDataMap.put(targetType + metricGroupName + metricColumnName, perfData);
          perfDataList.add(perfData);
        }
      }
    }
    catch (Exception ex)
    {
      m_log.severe("Failed to get the metrics info", ex);
    }
    finally
    {
      JDBCUtil.close(connCreated ? conn : null, stmt, resultSet);
    }

    return perfDataList;
  }
  
  public static void exportPerfMetrics(String collectionName, 
                                       String collectionOwner, 
                                       String diagTypeName, 
                                       String diagTypeVersion, 
                                       PrintWriter pw, 
                                       Connection conn) throws Exception
  {
    boolean connCreated = false;
    OraclePreparedStatement stmt = null;
    OracleResultSet resultSet = null;

    try
    {
      if (conn == null)
      {
        connCreated = true;
        conn = EMSecurityContext.getConnection();
      }

      // Prepare the SQL statement
      stmt = (OraclePreparedStatement) conn.prepareStatement(GET_PERF_METRICS);
      stmt.clearParameters();

      // Set parameters

      // Set collection name
      stmt.setString(1, collectionName);
      
      // Set collection owner
      stmt.setString(2, collectionOwner);
      
      // Set diag type
      stmt.setString(3, diagTypeName);
      
      // Set diag type version
      stmt.setString(4, diagTypeVersion);

      resultSet = (OracleResultSet) stmt.executeQuery();
      
      // The header row always includes the text Target Type, which importPerfMetrics uses to
      // recognise and skip it.
      pw.append("\"Target Type\",\"Metric Name\",\"Metric Column Name\",\"Target Name\",\"Collection Time in UTC\",\"Metric Value\"\n");

      while (resultSet.next())
      {
        String targetName = resultSet.getString("target_name");
        String targetType = resultSet.getString("target_type");
        String metricGroupName = resultSet.getString("metric_group_name");
        String metricColumnName = resultSet.getString("metric_column_name");
        String collectionTimeInUTC = resultSet.getString("collection_time_in_utc");
        String value = resultSet.getString("value");

        // Fields are wrapped in quotes with inner quotes doubled and line breaks turned into the
        // <newline> marker parseLine expects, so such values import back intact.
        pw.append("\"" + escapeField(targetType) + "\",\"" + escapeField(metricGroupName) + "\",\"" + escapeField(metricColumnName) + "\",\"" + escapeField(targetName) + "\",\"" + collectionTimeInUTC + "\",\"" + value + "\"\n");
        // Flushing on every row pushes output to the writer as it is produced rather than holding
        // it until the end.
        pw.flush();
      }
    }
    catch (SQLException sqle)
    {
      throw sqle;
    }
    catch (Exception ex)
    {
      throw ex;
    }
    finally
    {
      JDBCUtil.close(connCreated ? conn : null, stmt, resultSet);
    }
  }

  public static int importPerfMetrics(String collectionName,  
                                       String collectionOwner, 
                                       String diagTypeName, 
                                       String diagTypeVersion, 
                                       BufferedReader br, Connection conn) throws Exception
  { 
    int totalImportedRecords = 0;
    boolean connCreated = false;
    boolean isAutoCommit = true;
    OraclePreparedStatement stmt = null;

    try
    {
      if (conn == null)
      {
        connCreated = true;
        conn = EMSecurityContext.getConnection();
      }
      
      // Saved so the finally block can restore the caller's auto-commit setting on a borrowed
      // connection.
      isAutoCommit = conn.getAutoCommit();
      
      // Turn off auto commit 
      conn.setAutoCommit(false);

      // Prepare the SQL statement
      stmt = (OraclePreparedStatement) conn.prepareStatement(INSERT_PERF_METRIC);
      stmt.clearParameters();
      
      String line = null;
      
      while ((line = br.readLine()) != null)
      {
        // Skip the header line with the column names
        if (line.contains("Target Type"))
        {
          continue;
        }
        
        String cols[] = new String[6];
        parseLine(line, cols, 0);

        // Skip bad entries from the file
        if (cols[0] == null ||
            cols[1] == null ||
            cols[2] == null ||
            cols[3] == null ||
            cols[4] == null ||
            cols[5] == null)
        {
          continue;
        }
        
        String targetType = cols[0];
        String metricGroupName = cols[1];
        String metricColumnName = cols[2];
        String targetName = cols[3];
        
        // Verify the collection timestamp
        String collectionTimeInUTCStr = cols[4];

        // Default-zone calendar; the parsed time below was read in the JVM default zone, so
        // passing a matching calendar stores the wall-clock value written in the file.
        Calendar cal = new GregorianCalendar(Locale.US);
        Timestamp collectionTimeinUTC = null;
        try
        {
          // Must match the to_char mask DD-Mon-YYYY HH24:MI:SS used by GET_PERF_METRICS, e.g.
          // 05-Mar-2020 14:07:09, so an exported file round-trips. A new formatter per row is used
          // because SimpleDateFormat is not thread-safe.
          DateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);

          Date date = formatter.parse(collectionTimeInUTCStr);
          collectionTimeinUTC = new Timestamp(date.getTime());
        }
        catch (Exception ex)
        {
          // Rows with an unparsable timestamp or value are skipped instead of failing the whole
          // import.
          continue;
        }
        
        // Verify the metric value
        String valueStr = cols[5];
        float value = 0;
        try
        {
          value = Float.parseFloat(valueStr);
        }
        catch (NumberFormatException nfe)
        {
          continue;
        }
        
        stmt.setString(1, collectionName);
        stmt.setString(2, collectionOwner);
        stmt.setString(3, diagTypeName);
        stmt.setString(4, diagTypeVersion);
        stmt.setString(5, targetName);
        stmt.setString(6, targetType);
        stmt.setString(7, metricGroupName);
        stmt.setString(8, metricColumnName);
        stmt.setTimestamp(9, collectionTimeinUTC, cal);
        stmt.setFloat(10, value);
        
        // All rows go into one batch and one commit, so any SQL failure rolls back the whole file;
        // nothing partial is kept.
        stmt.addBatch();
        
        // Counts rows queued, not rows confirmed by the database; it is only returned when the
        // batch and commit succeed.
        totalImportedRecords++;
      }

      stmt.executeBatch();
      conn.commit();
    }
    catch (SQLException sqle)
    {
      JDBCUtil.forceTransactionRollback(conn);
      throw sqle;
    }
    catch (Exception ex)
    {
      JDBCUtil.forceTransactionRollback(conn);
      throw ex;
    }
    finally
    {
      // Runs even on failure; the setting is restored only when a connection was obtained, and a
      // failure to restore it is logged so the close still runs and any original error is kept.
      try
      {
        if (conn != null)
        {
          conn.setAutoCommit(isAutoCommit);
        }
      }
      catch (SQLException sqle)
      {
        m_log.severe("Failed to restore the auto-commit setting", sqle);
      }
      JDBCUtil.close(connCreated ? conn : null, stmt);
    }
    
    return totalImportedRecords;
  }
  
  /******************************************************************************************
   * Private Methods
   ******************************************************************************************/
  
  /**
   * Extracts column values from the provided String that represents a single exported row.
   * The String is a comma-separated list of column data. Any comma that appears within a quoted
   * String should not be used as a column separator. The columm data will be placed into the
   * String array that is passed in to this method.
   */
  private static void parseLine(String curLine, String[] cols, int curPos) throws Exception
  {
    String firstToken = null;
    String remainderOfLine = null;
    int commaIndex = locateFirstDelimiter(curLine);
    if (commaIndex > -1)
    {
      firstToken = curLine.substring(0, commaIndex).trim();
      remainderOfLine = curLine.substring(commaIndex + 1).trim();
    }
    else
    {
      firstToken = curLine;
    }

    firstToken = cleanupQuotes(firstToken);
    // Values written with the <newline> marker get their line breaks restored, since each exported
    // row must fit on one physical line for readLine.
    firstToken = StringUtils.replace(firstToken, NEWLINE_CHANGE, NEWLINE_ORIGINAL);
    cols[curPos] = firstToken;

    // Parsing stops after the sixth field (index 5), so any extra columns on the line are ignored
    // rather than overflowing the array.
    if (curPos == 5)
    {
      return;
    }
    else
    {
      if (remainderOfLine != null)
      {
        parseLine(remainderOfLine, cols, curPos + 1);
      }
    }
  }

  private static int locateFirstDelimiter(String curLine)
  {
    // Important to deal with commas within quoted fields when
    // looking for the first delimiter or field separator
    if (curLine.startsWith("\""))
    {
      boolean inQuote = true;
      int numChars = curLine.length();
      char curChar;
      for (int i = 1; i < numChars; i++)
      {
        curChar = curLine.charAt(i);
        if (curChar == '\"')
        {
          // A quote char signals start or ending of a quoted sequence
          inQuote = !inQuote;
          continue;
        }
        if (curChar == ',')
        {
          // A comma signals delimiter only if not inside a quoted char
          // sequence
          if (!inQuote)
          {
            return i;
          }
        }
      }
      // An unbalanced quote or no unquoted comma means the whole line is treated as the last
      // token.
      return -1;
    }
    else
    {
      // Unquoted fields end at the first comma, so an unquoted value cannot itself contain a
      // comma.
      return curLine.indexOf(',');
    }
  }
  
  /**
   * Doubles quotation characters and replaces line breaks with the newline marker for export
   */
  private static String escapeField(String field)
  {
    field = StringUtils.replace(field, "\"", "\"\"");
    field = StringUtils.replace(field, "\r\n", NEWLINE_CHANGE);
    field = StringUtils.replace(field, "\r", NEWLINE_CHANGE);
    return StringUtils.replace(field, NEWLINE_ORIGINAL, NEWLINE_CHANGE);
  }

  /**
   * Will get rid of extreneous quotation characters (") in the String value
   */
  private static String cleanupQuotes(String firstToken)
  {
    StringBuffer buf = new StringBuffer();

    int length = firstToken.length();
    int curIndex = 0;
    char curChar;
    // Skip the surrounding quotes if it's a quoted token
    if (firstToken.startsWith("\"") && firstToken.endsWith("\""))
    {
      curIndex = 1;
      length--;
    }
    boolean oneQuoteFound = false;
    boolean twoQuotesFound = false;
    while (curIndex < length)
    {
      curChar = firstToken.charAt(curIndex);
      if (curChar == '\"')
      {
        // Instead of the following two lines, could use a saved
        // reference to previous char, but this is fewer lines
        twoQuotesFound = oneQuoteFound;
        oneQuoteFound = true;
      }
      else
      {
        oneQuoteFound = false;
        twoQuotesFound = false;
      }
      if (twoQuotesFound)
      {
        // Chop out the extra quote
        twoQuotesFound = false;
        oneQuoteFound = false;
        curIndex++;
        continue;
      }
      buf.append(curChar);
      curIndex++;
    }
    return buf.toString();
  }
}
