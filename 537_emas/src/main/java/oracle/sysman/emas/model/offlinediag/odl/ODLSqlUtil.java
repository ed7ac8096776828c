package oracle.sysman.emas.model.offlinediag.odl;

import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.CLOB;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sql.TIMESTAMPTZ;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.internal.DiagnosticCollectionInternalUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.SearchCriteria;
import oracle.sysman.emSDK.logmgmt.SearchElement;
import oracle.sysman.emSDK.logmgmt.SearchOperation;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Utility to perform all the sql actions for diag type ODL
 */
public class ODLSqlUtil
{
  private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.offlinediag.odl",
      "oracle.sysman.emas.rsc.offlinediag.ODLDiagMsg");

  public static final String GET_ODL_DIAG_SUMMARY_INFO =
    "begin em_offline_dc_odl.get_diag_summary_by_collName(?,?,?,?,?,?,?); end;";

  public static final String ADD_LOG_MESSAGES =
    "begin em_offline_dc_odl.add_log_messages(?,?,?,?,?);end;";

  public static final String DELETE_LOG_MESSAGES =
    "begin em_offline_dc_odl.delete_log_messages(?,?,?,?);end;";

  private static final String EM_OFFLINE_DC_DTYPE_LOG_OBJ = "SYSMAN.EM_OFFLINE_DC_DTYPE_LOG_OBJ";
  private static final String EM_OFFLINE_DC_DTYPE_LOG_ARRAY = "SYSMAN.EM_OFFLINE_DC_DTYPE_LOG_ARRAY";

  private static final String ADD_ODL_LOG_OPTION = "begin em_offline_dc_odl.add_log_config(?,?,?,?,?,?); end;";
  private static final String DELETE_ODL_LOG_OPTION = "begin em_offline_dc_odl.delete_log_config(?,?,?,?); end;";
  private static final String GET_ODL_LOG_OPTION = "select distinct offline_logs, online_logs from "
    + "EM_OFFLINE_DC_DTYPE_CONF where collection_name=? and collection_owner=? and diag_type=? and diag_type_version=?";

  /**
   * Setup Diag Type configuration for techDiag
   *
   * @param collName The name of the collection to be configured
   * @param collOwner The owner of the collection to be configured
   * @param diagTypeName The name of the diag type to be configured
   * @param diagTypeVersion The diag type version
   * @param offlineLogs Is offline log export configured
   * @param onlineLogs Is online log export configured
   * @param conn DB connection object
   * @throws Exception
   */
  public static void addODLLogOption(final String collName, final String collOwner, final String diagTypeName,final String diagTypeVersion, boolean offlineLogs,
      boolean onlineLogs, Connection conn) throws Exception
  {
    boolean connCreated = false;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    try
    {
      if (conn == null)
      {
        connCreated = true;
        conn = EMSecurityContext.getConnection();
      }
      stmt = (OracleCallableStatement) conn.prepareCall(ADD_ODL_LOG_OPTION);
      stmt.clearParameters();
      stmt.setString(1, collName);
      stmt.setString(2, collOwner);
      stmt.setString(3, diagTypeName);
      stmt.setString(4, diagTypeVersion);
      stmt.setString(5, offlineLogs ? "Y" : "N");
      stmt.setString(6, onlineLogs ? "Y" : "N");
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
      JDBCUtil.close(connCreated ? conn : null, stmt, rs);
    }
  }

  /**
   * Delete Diag Type configuration for techDiag
   *
   * @param collName The name of the collection to be configured
   * @param collOwner The owner of the collection to be configured
   * @param diagTypeName The name of the diag type to be configured
   * @param diagTypeVersion The diag type version
   * @param conn DB connection object
   * @throws Exception
   */
  public static void deleteODLLogOption(final String collName, final String collOwner, final String diagTypeName,final String diagTypeVersion, Connection conn)
          throws Exception
  {
    boolean connCreated = false;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    try
    {
      if (conn == null)
      {
        connCreated = true;
        conn = EMSecurityContext.getConnection();
      }
      stmt = (OracleCallableStatement) conn.prepareCall(DELETE_ODL_LOG_OPTION);
      stmt.clearParameters();
      stmt.setString(1, collName);
      stmt.setString(2, collOwner);
      stmt.setString(3, diagTypeName);
      stmt.setString(4, diagTypeVersion);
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
      JDBCUtil.close(connCreated ? conn : null, stmt, rs);
    }
  }

  /**
   * get unified logging options for techDiag
   *
   * @param collName The name of the collection to be configured
   * @param collOwner The owner of the collection to be configured
   * @param diagTypeName The name of the diag type to be configured
   * @param diagTypeVersion The diag type version
   * @param conn DB connection object
   * @return Return a boolean [] if offline logs/online logs are configured or not
   * @throws Exception
   */

  public static boolean[] getODLLogOption(final String collName, final String collOwner, final String diagTypeName,final String diagTypeVersion, Connection conn)
      throws Exception
  {

    // default options
    // [ArchiveLog, OnlineLog]
    boolean[] options =
    { false, true };
    boolean connCreated = false;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {

      if (conn == null)
      {
        connCreated = true;
        conn = EMSecurityContext.getConnection();
      }
      stmt = conn.prepareStatement(GET_ODL_LOG_OPTION);
      stmt.clearParameters();
      stmt.setString(1, collName);
      stmt.setString(2, collOwner);
      stmt.setString(3, diagTypeName);
      stmt.setString(4, diagTypeVersion);
      rs = stmt.executeQuery();

      if (rs.next())
      {

        String archiveLogsStr = rs.getString("offline_logs");
        options[0] = (archiveLogsStr != null && archiveLogsStr.equals("Y")) ? true : false;

        String onlineLogsStr = rs.getString("online_logs");
        options[1] = (onlineLogsStr != null && onlineLogsStr.equals("Y")) ? true : false;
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
      JDBCUtil.close(connCreated ? conn : null, stmt, rs);
    }
    return options;
  }

  /**
   * Build the HashMap to display ODL diagnostic collection summary.
   *
   * @param collName The name of the collection to be configured
   * @param collOwner The owner
   * @param diagTypeName The name of the diag type
   * @param diagTypeVer The diag type version
   * @param conn DB Connection object
   * @return Return a derived map containing summary information
   * @throws Exception
   */
  public static HashMap getODLDiagSummaryMap(final String collName, final String collOwner, final String diagTypeName,final String diagTypeVer,
      Connection conn) throws Exception
  {
    boolean connCreated = false;
    HashMap summaryMap = new HashMap<String, String>();
    OracleCallableStatement stmt = null;
    OracleResultSet resultSet1 = null;
    OracleResultSet resultSet2 = null;
    OracleResultSet resultSet3 = null;
    try
    {
      if (conn == null)
      {
        connCreated = true;
        conn = EMSecurityContext.getConnection();
      }
      stmt = (OracleCallableStatement) conn.prepareCall(GET_ODL_DIAG_SUMMARY_INFO);
      stmt.clearParameters();
      stmt.setString(1, collName);
      stmt.setString(2, collOwner);
      stmt.setString(3, diagTypeName);
      stmt.setString(4, diagTypeVer);
      stmt.registerOutParameter(5, OracleTypes.CURSOR);
      stmt.registerOutParameter(6, OracleTypes.CURSOR);
      stmt.registerOutParameter(7, OracleTypes.CURSOR);
      stmt.execute();

      resultSet1 = (OracleResultSet) stmt.getCursor(5);
      while (resultSet1.next())
      {
        summaryMap.put(resultSet1.getString(1), ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(),
            "MSG_TYPE_SUMMARY_VAL",
            new String[]
            { resultSet1.getString(2),
                DiagnosticCollectionInternalUtil.getDateAsFormattedStringWithTZ(resultSet1.getDate(3)) }));
      }

      resultSet2 = (OracleResultSet) stmt.getCursor(7);
      while (resultSet2.next())
      {
        summaryMap.put("ecid_" + resultSet2.getString(1), resultSet2.getString(2));
      }

      resultSet3 = (OracleResultSet) stmt.getCursor(6);
      while (resultSet3.next())
      {
        summaryMap.put("target_" + resultSet3.getString(1),
          resultSet3.getString(2) + " (" + TargetMetricUtil.getLocalizedTargetTypeLabel(resultSet3.getString(3)) + ")");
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
      JDBCUtil.close(resultSet1);
      JDBCUtil.close(resultSet2);
      JDBCUtil.close(resultSet3);
      JDBCUtil.close(connCreated ? conn : null, stmt);
    }
    return summaryMap;
  }

  /**
   * Delete all the log info from database
   *
   * @param collectionName The name of the collection
   * @param collectionOwner The owner
   * @param diagTypeName The name of the diag type
   * @param diagTypeVersion The diag type version
   * @param conn DB Connection object
   * @throws Exception
   */
  public static void deleteLogMessages(final String collectionName, final String collectionOwner, final String diagTypeName,final String diagTypeVersion,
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

      stmt = (OracleCallableStatement) conn.prepareCall(DELETE_LOG_MESSAGES);
      stmt.clearParameters();
      stmt.setString(1, collectionName);
      stmt.setString(2, collectionOwner);
      stmt.setString(3, diagTypeName);
      stmt.setString(4, diagTypeVersion);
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
      JDBCUtil.close(connCreated ? conn : null, stmt);
    }
  }

  /**
   * Insert ODLLogMessage object in to DB
   *
   * @param collectionName The name of the collection
   * @param collectionOwner The owner
   * @param diagTypeName The name of the diag type
   * @param diagTypeVersion The diag type version
   * @param logMessages The list of log messages to be inserted into database
   * @param conn DB Connection object
   * @throws Exception
   */
  public static void addLogMessages(final String collectionName, final String collectionOwner, final String diagTypeName,final String diagTypeVersion,
      final List<ODLLogMessage> logMessages, Connection conn) throws Exception
  {
    boolean connCreated = false;
    OracleCallableStatement stmt = null;
    ARRAY logMessagesDBObjARRAY = null;
    try
    {
      if (conn == null)
      {
        connCreated = true;
        conn = EMSecurityContext.getConnection();
      }

      stmt = (OracleCallableStatement) conn.prepareCall(ADD_LOG_MESSAGES);
      stmt.clearParameters();
      stmt.setString(1, collectionName);
      stmt.setString(2, collectionOwner);
      stmt.setString(3, diagTypeName);
      stmt.setString(4, diagTypeVersion);
      logMessagesDBObjARRAY = getLogMessagesDBARRAY(logMessages, conn);
      stmt.setARRAY(5, logMessagesDBObjARRAY);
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
      try
      {
        freeTemporaryClobs(logMessagesDBObjARRAY);
      }
      catch (SQLException sqle)
      {
        s_log.severe("Failed to free the temporary clobs of the log messages", sqle);
      }
      finally
      {
        JDBCUtil.close(connCreated ? conn : null, stmt);
      }
    }
  }

  private static void freeTemporaryClobs(ARRAY array) throws SQLException
  {
    if (array == null)
    {
      return;
    }
    for (Datum element : array.getOracleArray())
    {
      if (element instanceof STRUCT)
      {
        for (Datum attr : ((STRUCT) element).getOracleAttributes())
        {
          if (attr instanceof CLOB && ((CLOB) attr).isTemporary())
          {
            ((CLOB) attr).freeTemporary();
          }
        }
      }
    }
  }

  private static ARRAY getLogMessagesDBARRAY(final List<ODLLogMessage> logMessages, Connection conn) throws Exception
  {
    ArrayList<Object> logMessageDbList = new ArrayList<Object>();
    for (ODLLogMessage logMessage : logMessages)
    {
      String[] msgArgs = ODLUtil.getMessageArgumentsAsArray(logMessage.getMessageArgs());
      String[] supplAtts = ODLUtil.getSupplementalAttsAsArray(logMessage.getSupplAttrs());

      Object[] logMessageDBObjArray =
        { logMessage.getTargetInstance().getName(), logMessage.getTargetInstance().getType(),
            new Timestamp(logMessage.getTimestamp()),
            new Timestamp(logMessage.getTimestamp() + logMessage.getTimestampNormalized()),
            logMessage.getOrganizationId(), logMessage.getComponentId(), logMessage.getInstanceId(),
            logMessage.getMessageId(), logMessage.getHostingClientId(), logMessage.getMessageType().name(),
            logMessage.getMessageGroup(), logMessage.getMessageLevel(),
            getClob(logMessage.getMessageText(), conn), logMessage.getHostId(), logMessage.getHostNwAddr(),
            logMessage.getModuleId(), logMessage.getProcessId(), logMessage.getUserId(),
            logMessage.getFilePath(), logMessage.getThreadId(), logMessage.getExecContextUniqueId(),
            logMessage.getExecContextRID(), logMessage.getIncidentId(), msgArgs[0], msgArgs[1], supplAtts[0],
            supplAtts[1], getClob(logMessage.getSupplDetail(), conn) };
      logMessageDbList.add(logMessageDBObjArray);
    }
    ARRAY logMessagesDbARRAY =
      getDBArray(EM_OFFLINE_DC_DTYPE_LOG_ARRAY, EM_OFFLINE_DC_DTYPE_LOG_OBJ, logMessageDbList, conn);
    return logMessagesDbARRAY;
  }

  /**
   * Doubles single quotes so the value can be embedded in a SQL string literal.
   */
  private static String escapeSqlLiteral(String value)
  {
    return (value == null) ? null : value.replace("'", "''");
  }

  /*
   * form a sql fetch query statement string with the all the search criteria. The returned string will be used to create preparedStatment and passed to exportLogMessages/getLogMessages routine
   */
  public static String getLogMessagesFetchSqlString(final String collName, final String collOwner,
      final String diagTypeName,final String diagTypeVer, final SearchCriteria searchCriteria)
  {
    StringBuffer queryString =
      new StringBuffer(
        "SELECT target_name,target_type,original_msg_date,norm_msg_date,organization_id,component_id,instance_id,message_id,hosting_client_id,msg_type,msg_group,msg_level,msg_text,host_id,host_nwaddr,module_id,process_id,user_id,msg_log_file_path,thread_id,exec_context_uid,exec_context_rid,incident_id,msg_arg_names,"
          + " msg_arg_values,suppl_att_names,suppl_att_values,suppl_details FROM em_offline_dc_dtype_log");
    // Build the search criteria
    queryString.append(" WHERE " + "collection_name = '" + escapeSqlLiteral(collName) + "'");
    queryString.append(" AND collection_owner = '" + escapeSqlLiteral(collOwner) + "'");
    queryString.append(" AND diag_type = '" + escapeSqlLiteral(diagTypeName) + "'");
    queryString.append(" AND diag_type_version = '" + escapeSqlLiteral(diagTypeVer) + "'");
    if (searchCriteria.getFromTime() != 0)
    {
      queryString.append(" AND original_msg_date >= ?");
    }

    if (searchCriteria.getToTime() != 0)
    {
      queryString.append(" AND original_msg_date <= ?");
    }

    // add message types(s) to search query
    if ((searchCriteria.getMessageTypes() != null) && (searchCriteria.getMessageTypes().size() > 0))
    {
      StringBuffer mTypeBuf = new StringBuffer("(");
      boolean addComma = false;
      for (MessageType mType : searchCriteria.getMessageTypes())
      {
        if (addComma)
        {
          mTypeBuf.append(",'" + mType.name().trim().toUpperCase() + "'");
        }
        else
        {
          mTypeBuf.append("'" + mType.name().trim().toUpperCase() + "'");
          addComma = true;
        }
      }
      mTypeBuf.append(")");
      queryString.append(" AND upper(msg_type) in " + mTypeBuf.toString());
    }

    // add search criteria elements to search query
    if ((searchCriteria.getSearchElements() != null) && (searchCriteria.getSearchElements().size() > 0))
    {
      for (SearchElement searchFld : searchCriteria.getSearchElements())
      {
        String searchFldName = "upper(" + ODLUtil.toDBColumn(searchFld.getSearchTag()) + ")";
        List<String> searchFldValues = searchFld.getValues();
        SearchOperation searchOp = searchFld.getSearchOperation();

        if ((searchFldName != null) && (searchOp != null) && (searchFldValues.size() > 0))
        {
          StringBuffer elementBuf = null;
          String regEx = null;

          // TODO : normalize field name
          if (((searchOp.compareTo(SearchOperation.OP_IS_IGNORE_CASE)) == 0)
              || ((searchOp.compareTo(SearchOperation.OP_MATCHES_IGNORE_CASE) == 0)))
          {
            regEx = searchFldName + " like 'column_value'";
            elementBuf = new StringBuffer("(");
          }
          else if (((searchOp.compareTo(SearchOperation.OP_IS_NOT_IGNORE_CASE)) == 0)
              || ((searchOp.compareTo(SearchOperation.OP_DOES_NOT_MATCH_IGNORE_CASE)) == 0))
          {
            regEx = searchFldName + " like 'column_value'";
            elementBuf = new StringBuffer("not (");
          }
          else if ((searchOp.compareTo(SearchOperation.OP_CONTAINS_IGNORE_CASE)) == 0)
          {
            regEx = searchFldName + " like '%column_value%'";
            elementBuf = new StringBuffer("(");
          }
          else if ((searchOp.compareTo(SearchOperation.OP_DOES_NOT_CONTAIN_IGNORE_CASE)) == 0)
          {
            regEx = searchFldName + " like '%column_value%'";
            elementBuf = new StringBuffer("not (");
          }
          else if ((searchOp.compareTo(SearchOperation.OP_STARTS_WITH_IGNORE_CASE)) == 0)
          {
            regEx = searchFldName + " like 'column_value%'";
            elementBuf = new StringBuffer("(");
          }
          else if ((searchOp.compareTo(SearchOperation.OP_DOES_NOT_START_WITH_IGNORE_CASE)) == 0)
          {
            regEx = searchFldName + " like 'column_value%'";
            elementBuf = new StringBuffer("not (");
          }
          else if ((searchOp.compareTo(SearchOperation.OP_ENDS_WITH_IGNORE_CASE)) == 0)
          {
            regEx = searchFldName + " like '%column_value'";
            elementBuf = new StringBuffer("(");
          }
          else if ((searchOp.compareTo(SearchOperation.OP_DOES_NOT_END_WITH_IGNORE_CASE)) == 0)
          {
            regEx = searchFldName + " like '%column_value'";
            elementBuf = new StringBuffer("not (");
          }
          else
          {
            // unsupported operation, skip this element
            continue;
          }

          boolean addOr = false;
          for (String value : searchFldValues)
          {
            if (addOr)
            {
              elementBuf.append(" or "
                  + regEx.replaceAll("column_value",
                      Matcher.quoteReplacement(escapeSqlLiteral(value.toUpperCase(Locale.US)))));
            }
            else
            {
              elementBuf.append(regEx.replaceAll("column_value",
                  Matcher.quoteReplacement(escapeSqlLiteral(value.toUpperCase(Locale.US)))));
              addOr = true;
            }
          }
          elementBuf.append(")");
          queryString.append(" AND " + elementBuf.toString());
        }
      }
    }
    queryString.append(" ORDER BY original_msg_date ASC");
    return queryString.toString();
  }

  /**
   * Performs a database fetch action based on the query string passed.
   *
   * @param searchCriteria The search criteria object
   * @param fetchSqlString The sql query string
   * @param fetchCount Number of log to be fetched
   * @param conn DB Connection Object
   * @return Get a list of log messages
   * @throws Exception
   */
  public static ArrayList<ODLLogMessage> getLogMessages(final SearchCriteria searchCriteria, final String fetchSqlString,
      final int fetchCount, Connection conn) throws Exception
  {

    boolean connCreated = false;
    ArrayList<ODLLogMessage> logMessages = new ArrayList<ODLLogMessage>();
    OraclePreparedStatement stmt = null;
    OracleResultSet resultSet = null;
    int bindVar = 0;
    try
    {
      if (conn == null)
      {
        connCreated = true;
        conn = EMSecurityContext.getConnection();
      }
      stmt = (OraclePreparedStatement) conn.prepareStatement(fetchSqlString);
      stmt.clearParameters();

      if (searchCriteria.getFromTime() != 0)
      {
        bindVar++;
        stmt.setTimestamp(bindVar, new Timestamp(searchCriteria.getFromTime()));
      }

      if (searchCriteria.getToTime() != 0)
      {
        bindVar++;
        stmt.setTimestamp(bindVar, new Timestamp(searchCriteria.getToTime()));
      }

      // build the output object
      resultSet = (OracleResultSet) stmt.executeQuery();
      while (resultSet.next())
      {
        // transform the resultset row into ODLLogMessage object
        logMessages.add(parseDBLogMsgObj(resultSet, conn));
        if (logMessages.size() >= fetchCount)
        {
          break;
        }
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

    return logMessages;
  }

  /**
   * Performs a database fetch action based on the query string passed and writes the messages to the writer in
   * chunks of fetchCount.
   *
   * @param searchCriteria The search criteria object
   * @param fetchSqlString The sql query string
   * @param fetchCount Number of log to be fetched
   * @param pw Writer the log data is exported to
   * @param conn DB Connection Object
   * @return Get a list of log messages
   * @throws Exception
   */
  public static ArrayList<ODLLogMessage> exportLogMessages(final SearchCriteria searchCriteria, final String fetchSqlString,
      final int fetchCount, PrintWriter pw, Connection conn) throws Exception
  {

    boolean connCreated = false;
    ArrayList<ODLLogMessage> logMessages = new ArrayList<ODLLogMessage>();
    OraclePreparedStatement stmt = null;
    OracleResultSet resultSet = null;
    int bindVar = 0;
    try
    {
      if (conn == null)
      {
        connCreated = true;
        conn = EMSecurityContext.getConnection();
      }
      stmt = (OraclePreparedStatement) conn.prepareStatement(fetchSqlString);
      stmt.clearParameters();

      if (searchCriteria.getFromTime() != 0)
      {
        bindVar++;
        stmt.setTimestamp(bindVar, new Timestamp(searchCriteria.getFromTime()));
      }

      if (searchCriteria.getToTime() != 0)
      {
        bindVar++;
        stmt.setTimestamp(bindVar, new Timestamp(searchCriteria.getToTime()));
      }

      // build the output object
      resultSet = (OracleResultSet) stmt.executeQuery();
      while (resultSet.next())
      {
        // transform the resultset row into ODLLogMessage object
        logMessages.add(parseDBLogMsgObj(resultSet, conn));
        if (logMessages.size() >= fetchCount)
        {
          List<ODLLogMessage> messagesResult = new ArrayList<ODLLogMessage>();
          messagesResult.addAll(logMessages.subList(0, fetchCount));
          logMessages.subList(0, fetchCount).clear();

          // export the data processed till now
          ODLExportImportUtils.writeLogData(messagesResult, pw);
        }
      }
      if (logMessages.size() > 0)
      {
        // export the data processed till now
        ODLExportImportUtils.writeLogData(logMessages, pw);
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

    return logMessages;
  }

  private static ODLLogMessage parseDBLogMsgObj(OracleResultSet resultSet, Connection conn) throws Exception
  {
    ODLLogMessage logMsg = new ODLLogMessage();
    String targetName = resultSet.getString(1);
    String targetType = resultSet.getString(2);
    logMsg.setTargetInstance(new TargetInstance(targetType, targetName));

    Timestamp timeStamp;
    TIMESTAMPTZ timeStampTz = resultSet.getTIMESTAMPTZ(3);
    if (timeStampTz != null)
    {
      timeStamp = timeStampTz.timestampValue(conn);
      if (timeStamp != null)
      {
        logMsg.setTimestamp(timeStamp.getTime());
      }
    }

    timeStampTz = resultSet.getTIMESTAMPTZ(4);
    if (timeStampTz != null)
    {
      Timestamp timeStampNorm = timeStampTz.timestampValue(conn);
      if (timeStampNorm != null)
      {
        logMsg.setTimestampNormalized(timeStampNorm.getTime());
      }
    }

    logMsg.setOrganizationId(resultSet.getString(5));
    logMsg.setComponentId(resultSet.getString(6));
    logMsg.setInstanceId(resultSet.getString(7));
    logMsg.setMessageId(resultSet.getString(8));
    logMsg.setHostingClientId(resultSet.getString(9));

    String messageType = resultSet.getString(10);
    logMsg.setMessageType((messageType != null) ? MessageType.valueOf(messageType) : MessageType.UNKNOWN);

    logMsg.setMessageGroup(resultSet.getString(11));
    logMsg.setMessageLevel(resultSet.getInt(12));
    logMsg.setMessageText(getString(resultSet.getCLOB(13)));
    logMsg.setHostId(resultSet.getString(14));
    logMsg.setHostNwAddr(resultSet.getString(15));
    logMsg.setModuleId(resultSet.getString(16));
    logMsg.setProcessId(resultSet.getString(17));
    logMsg.setUserId(resultSet.getString(18));
    logMsg.setFilePath(resultSet.getString(19));
    logMsg.setThreadId(resultSet.getString(20));
    logMsg.setExecContextUniqueId(resultSet.getString(21));
    logMsg.setExecContextRID(resultSet.getString(22));
    logMsg.setIncidentId(resultSet.getString(23));

    String[] msgArgs = new String[2];
    msgArgs[0] = resultSet.getString(24);
    msgArgs[1] = resultSet.getString(25);
    logMsg.setMessageArgs(ODLUtil.getMessageArgumentsAsList(msgArgs));

    String[] supplAtts = new String[2];
    supplAtts[0] = resultSet.getString(26);
    supplAtts[1] = resultSet.getString(27);
    logMsg.setSupplAttrs(ODLUtil.getSupplementaAttsAsMap(supplAtts));

    logMsg.setSupplDetail(getString(resultSet.getCLOB(28)));

    return logMsg;
  }

  private static ARRAY getDBArray(final String arrayType, final String structType, final Collection objects,
      Connection conn) throws SQLException
  {
    ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(arrayType, conn);
    ArrayList output = new ArrayList();
    Iterator itr = objects.iterator();
    while (itr.hasNext())
    {
      STRUCT struct = getDBStructObj(structType, itr.next(), conn);
      output.add(struct);
    }
    return new ARRAY(arrayDesc, conn, output.toArray());
  }

  private static STRUCT getDBStructObj(final String structType, final Object value, Connection conn) throws SQLException
  {
    StructDescriptor structDescInst = StructDescriptor.createDescriptor(structType, conn);
    STRUCT tgtData = new STRUCT(structDescInst, conn, (Object[]) value);
    return tgtData;
  }

  private static CLOB getClob(String clobData, Connection conn) throws Exception
  {
    CLOB tempClob = null;
    try
    {
      tempClob = CLOB.createTemporary(conn, true, CLOB.DURATION_SESSION);
      if (clobData == null)
      {
        clobData = "";
      }
      else
      {
        clobData = clobData.trim();
      }
      tempClob.putString(1, clobData);
      return tempClob;
    }
    catch (Exception exp)
    {
      if (tempClob != null)
      {
        tempClob.freeTemporary();
      }
      s_log.severe("Failed to create a clob object for odl message text", exp);
      throw exp;
    }
  }

  private static String getString(CLOB clobData) throws Exception
  {

    Writer writer = new StringWriter();
    char[] buffer = new char[1024];
    int n;
    if (clobData != null)
    {
      Reader reader = clobData.getCharacterStream();
      try
      {
        while ((n = reader.read(buffer)) != -1)
        {
          writer.write(buffer, 0, n);
        }
      }
      finally
      {
        reader.close();
      }
      return writer.toString();
    }
    else
    {
      return "";
    }
  }
}
