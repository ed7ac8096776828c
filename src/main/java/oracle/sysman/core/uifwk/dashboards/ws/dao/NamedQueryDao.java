/*
 * Loads named query definitions from the EM_NAMED_QUERY table and runs them in one of three ways:
 * wrapped SELECTs on a repository connection, PL/SQL calls through a callable statement, or SQL
 * sent to a target database through an agent SQL operation. Every path turns rows into a
 * NamedQueryResult, which holds a list of column-name-to-value maps plus one logical type map per
 * column. The parameter metadata list drives binding. IN parameters fill bind positions in list
 * order, and OUT parameters supply the result alias, the row limit and, for PL/SQL, registered out
 * positions. Free-form queries first pass an EXPLAIN PLAN precheck before they run on the view
 * connection under column, row and estimated memory limits. Precheck outcomes are kept in a static
 * LRU map that every caller shares, keyed by IN-parameter count and query text.
 */
package oracle.sysman.core.uifwk.dashboards.ws.dao;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLSyntaxErrorException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.INTERVALDS;
import oracle.sql.INTERVALYM;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQuery;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQueryParameterDetails;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQueryResult;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQuerySummary;
import oracle.sysman.core.uifwk.dashboards.ws.model.sql.Results;
import oracle.sysman.core.uifwk.dashboards.ws.service.throttle.LRUMap;
import oracle.sysman.core.uifwk.dashboards.ws.util.JsonUtil;
import oracle.sysman.core.uifwk.dashboards.ws.util.StringUtil;
import oracle.sysman.core.uifwk.dashboards.ws.util.TargetDBConnectionUtil;
import oracle.sysman.core.uifwk.dashboards.ws.validation.AgentConnectionException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.InvalidAgentException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.InvalidParameterException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.TargetConnectionException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.TargetSqlExecutionException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.constraints.NamedQueryListParams;
import oracle.sysman.core.uifwk.metadata.namedQuery.NamedQueryArrayBind;
import oracle.sysman.core.uifwk.metadata.namedQuery.NamedQueryParameter;
import oracle.sysman.core.uifwk.metadata.namedQuery.ParameterType;
import oracle.sysman.core.uifwk.metadata.namedQuery.UsageTypeEnum;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMCredAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientFeature;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMStreamingOutput;
import oracle.sysman.emSDK.agent.client.TMUserSqlOperation;
import oracle.sysman.emSDK.agent.client.exception.AgentOperationMsgID;
import oracle.sysman.emSDK.agent.client.exception.UnsupportedFeatureException;
import oracle.sysman.emSDK.agent.comm.exception.ConnectException;
import oracle.sysman.emSDK.agent.comm.exception.PerformOperationPrivilegeException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.EMConnection;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;

public class NamedQueryDao extends BaseDao
{
  private static final Logger logger = Logger.getLogger(NamedQueryDao.class);

  /**
   * Default alias for a result when no OUT parameter supplies one. executePLSQL appends a 1-based
   * counter of OUT parameters to it, giving names such as "result1" and "result2".
   */
  private static final String RESULT_ALIAS = "result";
  /**
   * Applied as the JDBC fetch size in parseResults and sent as the fetchSize argument of the agent
   * SQL operation.
   */
  private static final int FETCH_SIZE = 200;

  /**
   * Keys of the per-column type maps built by getColumnTypeMetadata; each map holds a column name
   * and one of the three logical type values below.
   */
  private static final String COLUMN_NAME_ATTR = "columnName";
  private static final String LOGICAL_TYPE_ATTR = "logicalType";

  private static final String DATETIME_TYPE = "datetime";
  private static final String NUMBER_TYPE = "number";
  private static final String STRING_TYPE = "string";

  //Log constants
  private static final String LOG_MSG_PREFIX_FREE_QUERY = "FreeFormQuery";
  /**
   * Prefix that tells free-form and named query runs apart in the log lines written by
   * parseResults and the precheck.
   */
  private static final String LOG_MSG_PREFIX_NAMED_QUERY = "NamedQuery";

  //Memory Limits
  private static final double CONVERSION_MB_TO_BYTE = 1024 * 1024;
  //will use precision of 16;
  private static final BigDecimal BASELINE_BIGDECIMAL =
    new BigDecimal("9999999999999999");

  //Bytes data types
  private static final int SIZE_BYTES_TIMESTAMP = 24;
  /**
   * Multiplier applied to the encoded byte count of a string in getStringSizeInBytes.
   */
  private static final int SIZE_BYTES_CHAR = 2;
  /**
   * Size charged by the memory estimate for a null value, whatever the column type.
   */
  private static final int SIZE_BYTES_OBJ_REFERENCE = 8;

  /**
   * Property name handed to the LRUMap constructor of the precheck cache below.
   */
  private static final String OMS_PROPERTY_QUERY_CACHE_SIZE =
    "oracle.sysman.core.uifwk.freeFormQuery.queryCacheSize";

  /**
   * Precheck outcomes shared by all calls, keyed "<IN param count>_<query text>" with values OK,
   * ERROR or ERRPARAM. volatile applies only to this reference; every call reads and writes the
   * same map object.
   */
  private static volatile LRUMap<String, String> sqlPreCheckResult =
    new LRUMap<String, String>(OMS_PROPERTY_QUERY_CACHE_SIZE);

  // Result code for pre check
  private static final String PRECHECK_MSG_SUCCESS = "OK";
  /**
   * ERROR is returned for any failed explain plan or any non-SYSMAN object access. ERRPARAM is
   * returned only when the driver message points at a bind count mismatch.
   */
  private static final String PRECHECK_MSG_ERROR = "ERROR";
  private static final String PRECHECK_MSG_ERROR_PARAM_MISMATCH = "ERRPARAM";

  // Response message
  private static final String RESP_MSG_ERROR =
    "The provided SQL query is invalid or not supported.";
  /**
   * Text placed in InvalidParameterException when the precheck reports ERRPARAM; other precheck
   * failures use RESP_MSG_ERROR.
   */
  private static final String RESP_MSG_ERROR_PARAM_MISMATCH =
    "The number of SQL parameters specified must match the number of bind variables in the SQL statement.";
  /**
   * Returned to callers of executeTargetQuery instead of the underlying agent or client detail,
   * which is only logged.
   */
  private static final String RESP_MSG_ERROR_TMCLIENT =
    "Failed execution of named query on EM target database";
  /**
   * Message of the AgentConnectionException thrown when the agent connection raises
   * ConnectException.
   */
  private static final String RESP_MSG_ERROR_AGENT_DOWN =
    "A connection with the agent needed to execute the query could not be established";

  // SDK00_TMUtil constants
  private static final String SQLOP_ARGS_IN_PARAM = "SQLINPARAM";
  /**
   * Keys of the argument map passed to TMUserSqlOperation. SQLINPARAM gets a 1-based bind position
   * appended, e.g. SQLINPARAM1.
   */
  private static final String SQLOP_ARGS_OUT_PARAM_POS = "SQLOUTPARAMPOS";
  private static final String SQLOP_ARGS_OUT_PARAM_TYPE = "SQLOUTPARAMTYPE";
  private static final String SQLOP_ARGS_SQL = "SQL";
  private static final String SQLOP_ARGS_STREAMING = "STREAMING";
  private static final String SQLOP_ARGS_FETCH_COL_METADATA =
    "fetchColumnMetadata";
  private static final String SQLOP_ARGS_JDBC_FORMAT = "useJDBCBindFormat";
  private static final String SQLOP_ARGS_CONN_MODULE = "connectionModule";
  private static final String SQLOP_ARGS_CONN_ACTION = "connectionAction";
  private static final String SQLOP_ARGS_FETCH_SIZE = "fetchSize";
  private static final String SQLOP_ARGS_TIMEOUT = "jdbcQueryTimeout";
  private static final String SQLOP_ARGS_IS_PLSQL = "isStatement";
  /**
   * Sole OUT parameter type sent to the agent, since only CURSOR OUT parameters are accepted for
   * target queries.
   */
  private static final String SQLOP_VALUE_OUT_PARAM_TYPE = "SQL_CURSOR";
  /**
   * Target type used with the agent host name to build the TargetID of the SQL operation.
   */
  private static final String SQLOP_VALUE_TARGET_TYPE = "host";
  private static final String SQLOP_VALUE_MODULE = "ORACLE_NAMED_QUERY";
  private static final String SQLOP_RESPONSE_STATUS = "SUCCEEDED";


  /**
   * Execute getNamedQueryList
   * @param startIndex (Integer) -- first row to retrieve
   * @param listParams (NamedQueryListParams) -- pagination attributes
   * @param usageType (UsageTypeEnum) -- usage type filter
   * @return Results<NamedQuerySummary>
   * @throws EMException
   */
  public static Results<NamedQuerySummary> getNamedQueryList(
    Integer startIndex, NamedQueryListParams listParams,
    UsageTypeEnum usageType) throws EMException
  {

    // Returns one page of summaries ordered by QUERY_NAME, holding at most listParams.getLimit()
    // items, and sets hasMore when a further row exists.
    List<NamedQuerySummary> list = new ArrayList<NamedQuerySummary>();
    boolean hasMore = false;
    int totalResults = 0;

    Results<NamedQuerySummary> results = new Results<NamedQuerySummary>();

    //NOTE -- if SQL to retrieve name, DISPLAY_NAME, DESCRIPTION, etc. only (w/o SQL_QUERY) -- then sqlType should be provided as well or in 2nd query
    String listQuery =
      "SELECT QUERY_NAME, DISPLAY_NAME, DESCRIPTION, DATA_SOURCE, IS_MGMT_VIEW_ENABLED, PROVIDER_ID, DISPLAY_NAME_NLSID, DESCRIPITION_NLSID, RESOURCE_BUNDLE, SQL_TYPE FROM EM_NAMED_QUERY WHERE USAGE_TYPE = ? ORDER BY QUERY_NAME ASC";

    StringBuilder queryBuilder = new StringBuilder(listQuery);
    // The pagination clause must take two bind positions after the usage type, because the code
    // binds exactly three values: usage type, start index and limit plus one.
    queryBuilder.append(getPaginationClause());

    Connection connection = null;
    try
    {
      EMExecutionContext executionContext =
        EMExecutionContext.getExecutionContext();
      connection = executionContext.getConnection();

      int fetchSize = listParams.getLimit();

      try (PreparedStatement statement =
           connection.prepareStatement(queryBuilder.toString()))
      {
        int index = 0;
        statement.setString(++index, usageType.value());
        // Start index and row count are bound as strings, leaving the conversion to the database.
        statement.setString(++index, String.valueOf(startIndex));
        // Asking for one row past the limit is how hasMore is detected: with limit 10, up to 11
        // rows return; the first 10 are kept and the 11th only sets hasMore.
        statement.setString(++index, String.valueOf(fetchSize + 1));
        try (ResultSet rs = statement.executeQuery())
        {
          getJsonMapper();
          while (rs.next())
          {
            NamedQuerySummary item = new NamedQuerySummary();
            item.setQueryName(rs.getString("QUERY_NAME"));
            item.setDisplayName(rs.getString("DISPLAY_NAME"));
            item.setDescription(rs.getString("DESCRIPTION"));
            item.setDataSource(rs.getString("DATA_SOURCE"));
            item.setMgmtViewQuery(rs.getBoolean("IS_MGMT_VIEW_ENABLED"));
            item.setProviderId(rs.getString("PROVIDER_ID"));
            item.setResourceBundleName(rs.getString("RESOURCE_BUNDLE"));
            item.setDisplayNameNlsId(rs.getString("DISPLAY_NAME_NLSID"));
            item.setDescriptionNlsId(rs.getString("DESCRIPITION_NLSID"));
            // A null SQL_TYPE or a value that is not a QueryType constant makes valueOf throw an
            // unchecked exception, which the SQLException handler below does not catch.
            item.setSqlType(NamedQuery.QueryType.valueOf(rs.getString("SQL_TYPE")));

            // Rows past the limit are never added to the list; they only mark that another page
            // exists.
            if (list.size() < (fetchSize))
            {
              list.add(item);
            }
            else
            {
              hasMore = true;
            }
          }
        }
      }
    }
    catch (SQLException e)
    {
      String msg = "Failed retrieval of named query list";
      logger.severe(String.format("%s: %s", msg, e.getMessage()), e);
      throw new EMException(msg, e);
    }
    finally
    {
      // The execution-context connection is closed in every case, including when the query or
      // mapping fails.
      JDBCUtil.close(connection);
    }

    results.setItems(list);
    results.setCount(list.size());
    results.setTotalResults(totalResults);
    results.setHasMore(hasMore);
    return results;
  }


  /**
   * Execute getNamedQuery with the specified queryName
   * @param queryName (String)
   *
   * @return NamedQuery (if found)
   *
   */
  public static NamedQuery getNamedQuery(String queryName,
                                         UsageTypeEnum usageType) throws EMException
  {

    Connection connection = null;
    // Stays null when no row matches the name and usage type, so callers receive null rather than
    // an exception.
    NamedQuery namedQuery = null;

    try
    {
      EMExecutionContext executionContext =
        EMExecutionContext.getExecutionContext();
      connection = executionContext.getConnection();
      String query =
        "SELECT QUERY_NAME, DISPLAY_NAME, DESCRIPTION, SQL_QUERY, SQL_TYPE, PROVIDER_ID, PARAMETERS, IS_MGMT_VIEW_ENABLED, MODULE, DATA_SOURCE, IS_RESULTS_LOCALIZED, DISPLAY_NAME_NLSID, DESCRIPITION_NLSID, RESOURCE_BUNDLE FROM EM_NAMED_QUERY WHERE QUERY_NAME = ? AND USAGE_TYPE = ?";

      try (PreparedStatement statement = connection.prepareStatement(query))
      {
        statement.setString(1, queryName);
        statement.setString(2, usageType.value());
        try (ResultSet rs = statement.executeQuery())
        {
          JsonUtil jsonMapper = getJsonMapper();
          // If several rows match, each one overwrites namedQuery, so the last row read is
          // returned.
          while (rs.next())
          {
            namedQuery = new NamedQuery();
            namedQuery.setQueryName(rs.getString("QUERY_NAME"));
            namedQuery.setDisplayName(rs.getString("DISPLAY_NAME"));
            namedQuery.setDescription(rs.getString("DESCRIPTION"));
            namedQuery.setQueryText(rs.getString("SQL_QUERY"));
            namedQuery.setMgmtViewQuery(rs.getBoolean("IS_MGMT_VIEW_ENABLED"));
            namedQuery.setSqlType(NamedQuery.QueryType.valueOf(rs.getString("SQL_TYPE")));
            namedQuery.setProviderId(rs.getString("PROVIDER_ID"));

            // PARAMETERS holds a JSON array. Each element is read back as a string and mapped to
            // NamedQueryParameterDetails, and array order is kept because later binding assigns
            // positions by list order.
            String params = rs.getString("PARAMETERS");
            // For a null or empty PARAMETERS value, setParameterMetadata is never called.
            if (!StringUtil.isEmpty(params))
            {
              JSONArray jsonParams = new JSONArray(params);
              List<NamedQueryParameterDetails> parameters =
                new ArrayList<NamedQueryParameterDetails>();
              for (int p = 0; p < jsonParams.length(); p++)
              {
                NamedQueryParameterDetails qp =
                  jsonMapper.fromJson(jsonParams.getString(p),
                                      NamedQueryParameterDetails.class);
                parameters.add(qp);
              }
              namedQuery.setParameterMetadata(parameters);
            }

            namedQuery.setModule(rs.getString("MODULE"));
            namedQuery.setDataSource(rs.getString("DATA_SOURCE"));
            namedQuery.setIsResultsLocalized(rs.getBoolean("IS_RESULTS_LOCALIZED"));

            namedQuery.setDisplayNameNlsId(rs.getString("DISPLAY_NAME_NLSID"));
            namedQuery.setDescriptionNlsId(rs.getString("DESCRIPITION_NLSID"));
            namedQuery.setResourceBundleName(rs.getString("RESOURCE_BUNDLE"));
          }
        }
      }
    }
    catch (SQLException | IOException | JSONException e)
    {
      String msg = "Failed retrieval of named query: " + e.getMessage();
      logger.severe(String.format("%s: %s", msg, e.getMessage()), e);
      throw new EMException(msg, e);
    }
    finally
    {
      JDBCUtil.close(connection);
    }

    return namedQuery;
  }

  /**
   * Sets the connection's end-to-end metrics only when both the connection and the module are
   * present. The action defaults to NOCHANGE and the two remaining slots stay NOCHANGE. The cast
   * requires an EMConnection, and the same connection is returned so the call can be chained.
   */
  private static Connection setModuleForQuery(Connection connection,
                                              String action, String module)
  {
    if (connection != null && !StringUtil.isEmpty(module))
    {
      String actionValue;
      if (!StringUtil.isEmpty(action))
      {
        actionValue = action;
      }
      else
      {
        actionValue = EMConnection.E2E_METRIC_NOCHANGE;
      }
      String[] e2eMetrics =
      {
        module, actionValue, EMConnection.E2E_METRIC_NOCHANGE,
        EMConnection.E2E_METRIC_NOCHANGE
      };
      ((EMConnection)connection).setE2EMetrics(e2eMetrics);
    }
    return connection;
  }

  /**
   *
   * @param statement  (PreparedStatement)
   * @param parameters - list of parameters
   * @return List<Object> (includes maxRowLimit, Alias)
   * @throws SQLException
   */
  private static List<Object> bindParameterValues(PreparedStatement statement,
                                                  List<NamedQueryParameterDetails> parameters) throws SQLException, InvalidParameterException
  {

    // Returns null when there are no parameters or no OUT parameter. Otherwise it returns
    // [maxRowLimit, alias] from the last OUT parameter in the list.
    List<Object> result = null;
    if (parameters != null && !parameters.isEmpty())
    {
      // Only IN parameters consume positions, so [IN a, OUT, IN b] binds a at 1 and b at 2.
      int index = 1;
      for (NamedQueryParameterDetails param : parameters)
      {
        if (param.getMode() == NamedQueryParameter.Mode.IN)
        {
          bindInParameterValue(statement, param, index);
          index++;
        }
        else
        {
          Integer maxRowLimit = param.getMaxRowLimit();
          String alias = param.getAlias();
          // Fixed-size list read by position in executeQuery: element 0 is the row limit (possibly
          // null) and element 1 is the alias.
          result = Arrays.asList(maxRowLimit, alias);
        }
      }
    }
    return result;
  }

  private static void bindInParameterValue(PreparedStatement statement,
                                           NamedQueryParameterDetails param,
                                           int index) throws SQLException, InvalidParameterException
  {

    // An array bind sends a database collection. An ArrayList value is used as is, a String or
    // Number becomes a one-element list, and any other value, null included, leaves the list
    // empty.
    NamedQueryArrayBind bind = param.getArrayBind();
    if (bind != null)
    {
      ArrayList values = new ArrayList();
      if (param.getValue() != null && param.getValue() instanceof ArrayList)
      {
        values = (ArrayList)param.getValue();
      }
      else if (param.getValue() instanceof String ||
               param.getValue() instanceof Number)
      {
        values.add(param.getValue());
        if (param.getValue() == null)
        {
          logger.warning("Binding array with null value for " +
                         param.getAlias());
        }
      }
      try
      {
        // The collection is built through the execution-context connection cast to
        // OracleConnection, not through the statement's own connection.
        OracleConnection conn =
          (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
        // getTypeName gives the database collection type, and the list elements are converted to
        // it by the driver.
        Array arrayBindValues =
          conn.createOracleArray(bind.getTypeName(), values.toArray());
        statement.setArray(index, arrayBindValues);
      }
      catch (Exception ex)
      {
        logger.severe("Array binding has failed for alias " + param.getAlias() +
                      ex);
        // Any failure while building or binding the array (cast, unknown type, element conversion)
        // is logged and turned into this parameter error naming the alias.
        throw new InvalidParameterException("Invalid parameter supplied for alias " +
                                            param.getAlias());
      }
    }
    else if (param.getValue() != null)
    {
      // Scalar values are bound as their toString text, so numbers reach the database as strings.
      statement.setString(index, param.getValue().toString());
    }
    else
    {
      // A missing scalar value is bound as a SQL NULL string.
      statement.setString(index, null);
    }
  }


  /**
   *
   * @param query  query to be executed
   * @param parameters  list of parameter values
   * @return status of the pre check
   *
   */
  private static String precheckQuery(String query,
                                      List<NamedQueryParameterDetails> parameters,
                                      String action, String module)
  {

    String precheckStatus = PRECHECK_MSG_SUCCESS;

    // parameters must be non-null here because stream() is called on it directly. Only IN
    // parameters count toward the statement id and the cache key.
    final List<NamedQueryParameterDetails> inParams =
      parameters.stream().filter(metaParam -> metaParam.getMode() ==
                                 NamedQueryParameter.Mode.IN).collect(Collectors.toList());

    // Statement id such as "ffq_-1234_2", built from the query hash and IN count. It is placed
    // inside the EXPLAIN PLAN literal and used later to find this plan's rows in plan_table.
    String statementId = "ffq_" + query.hashCode() + "_" + inParams.size();
    // The key uses the full query text rather than its hash, so two queries with the same hashCode
    // never share a cached outcome.
    String cacheKey = inParams.size() + "_" + query;

    // A cached outcome, success or failure, is returned without running EXPLAIN PLAN again.
    String preCheckResult = sqlPreCheckResult.get(cacheKey);
    if (!StringUtil.isEmpty(preCheckResult))
    {
      if (logger.isFinestEnabled())
      {
        logger.finest(LOG_MSG_PREFIX_FREE_QUERY +
                      ": +++Avoiding preCheck for " + statementId + " = " +
                      preCheckResult);
      }

      return preCheckResult;
    }

    if (logger.isFinestEnabled())
    {
      logger.finest(LOG_MSG_PREFIX_FREE_QUERY +
                    ": +++Generating explain plan preCheck for " + statementId);
    }

    // The query text is embedded in the EXPLAIN PLAN statement. Its bind placeholders remain and
    // are filled by bindParameterValues below.
    String pString =
      "EXPLAIN PLAN SET STATEMENT_ID = '" + statementId + "' FOR " + query;
    StringBuilder explainPlanQuery = new StringBuilder(pString);

    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement statement = null;

    try
    {
      connection =
          setModuleForQuery(EMExecutionContext.getExecutionContext().getConnection(),
                            action, module);
      statement = connection.prepareStatement(explainPlanQuery.toString());

      // IN values are bound so the plan is parsed with the same bind count as the real run. A
      // mismatch surfaces as a driver error that the catch block classifies as ERRPARAM. The
      // returned OUT values are not needed here.
      bindParameterValues(statement, parameters);

      if (logger.isFinestEnabled())
      {
        logger.finest(LOG_MSG_PREFIX_FREE_QUERY +
                      ": Execute explain plan: \n\t" +
                      explainPlanQuery.toString());
      }

      statement.execute();

      if (logger.isFinestEnabled())
      {
        logger.finest(LOG_MSG_PREFIX_FREE_QUERY +
                      ": Analyzing plan results...");
      }

      String sqlQuery =
        "SELECT OPERATION, OBJECT_OWNER, OBJECT_NAME FROM plan_table WHERE STATEMENT_ID = ?";
      // The explain statement is closed before the variable is reused, because the finally block
      // closes only the last statement assigned.
      statement.close();
      statement = connection.prepareStatement(sqlQuery);
      statement.setString(1, statementId);

      // Each plan row for this statement id is checked, and the first offending row stops the
      // scan.
      rs = statement.executeQuery();
      ResultSetMetaData metadata = rs.getMetaData();
      int columnCount = metadata.getColumnCount();

      while (rs.next())
      {
        String operation = rs.getString("OPERATION");
        String objectOwner = rs.getString("OBJECT_OWNER");
        String objectName = rs.getString("OBJECT_NAME");

        // Rejects TABLE ACCESS or INDEX on an object whose owner is non-empty and not SYSMAN
        // (case-insensitive). DUAL and object names starting with SYS_TEMP are exempt, e.g. TABLE
        // ACCESS on owner HR is rejected.
        if ((operation.equals("TABLE ACCESS") || operation.equals("INDEX")) &&
            !objectName.toUpperCase().equals("DUAL") &&
            !objectName.toUpperCase().startsWith("SYS_TEMP") &&
            !StringUtil.isEmpty(objectOwner) &&
            !objectOwner.toUpperCase().equals("SYSMAN"))
        {
          // At finest level, every column of the offending plan row is logged. LOB and VARBINARY
          // columns are read through a character stream.
          if (logger.isFinestEnabled())
          {
            logger.finest("Unauthorized: OPERATION:" + operation +
                          ", OBJECT_OWNER:" + objectOwner + ", OBJECT_NAME: " +
                          objectName);
            StringBuilder details = new StringBuilder("\t");
            try
            {
              for (int c = 1; c <= columnCount; c++)
              {

                int columnType = metadata.getColumnType(c);
                String value = null;
                switch (columnType)
                {
                //LOB columns need to be parsed from Reader when we use string
                case Types.VARBINARY:
                case Types.BLOB:
                case Types.CLOB:
                  value = parseBinaryData(rs.getCharacterStream(c));
                  break;
                default:
                  value = rs.getString(c);
                }
                details.append(metadata.getColumnName(c)).append(": ").append(value).append(", ");
              }

              logger.finest(details.toString());
            }
            catch (IOException e)
            {
              logger.warning("IOException: cannot read value of explain plan column: \n" +
                             e.getMessage());
            }
          }

          final String message =
            "Free Form Query references object not owned by SYSMAN (Owner: " +
            objectOwner + ")";
          // Caught by this method's own handler below. Its message contains neither bind-error
          // phrase, so the status becomes ERROR.
          throw new InvalidParameterException(message);
        }

      }
    }
    catch (SQLException | InvalidParameterException e)
    {
      String error = e.getMessage();
      String msg =
        MessageFormat.format("Failed execution of explain plan: {0}", error);
      logger.warning("Exception: " + msg);

      // Return different RC depending on conditions
      precheckStatus =
          error.contains("Missing IN or OUT parameter at index") || error.contains("Invalid column index") ? PRECHECK_MSG_ERROR_PARAM_MISMATCH :
          PRECHECK_MSG_ERROR;
    }
    finally
    {
      // Closes the connection, the second statement and the plan result set, whether or not the
      // checks passed.
      JDBCUtil.close(connection, statement, rs);
    }

    // Reached only on a cache miss. Both outcomes are stored, so a rejected text with the same IN
    // count is rejected for as long as its entry stays in the map.
    sqlPreCheckResult.put(cacheKey, precheckStatus);
    if (logger.isFinestEnabled())
    {
      logger.finest(LOG_MSG_PREFIX_FREE_QUERY +
                    ": Explain plan preCheck execution completed for " +
                    statementId);
    }

    return precheckStatus;
  }
  
  /**
   * Execute the specified NamedQuery query
   * @param query (NamedQuery)
   * @param addMonitorHint (boolean) -- flag to indicate if MONITOR hint should be added to generate sql monitor data
   * 
   * @return List<NamedQueryResult>
   * @throws EMException
   */
  public static List<NamedQueryResult> executeQuery(NamedQuery query, boolean addMonitorHint) throws EMException,
                                                                                                     InvalidParameterException
  {

    List<NamedQueryResult> result = null;

    // Named-query shortcut: the query name serves as the connection action, with no precheck, no
    // column or memory limit and no timeout.
    result = executeQuery(query, addMonitorHint, query.getQueryName(), false, null, null, null);

    return result;
  }

  /**
   * Execute the specified NamedQuery query/or FreeFormQuery
   *
   * For FreeFormQuery the query is pre-checked with an explain plan, run on the
   * view connection, and the result is limited by maxColumnLimit and maxMemorySize.
   *
   * @param query (NamedQuery)
   * @param addMonitorHint flag to indicate if MONITOR hint should be added to generate sql monitor data
   * @param action connection action
   * @param isFreeQuery true for a FreeFormQuery
   * @param maxColumnLimit maximum number of columns allowed
   * @param timeout query timeout in seconds
   * @param maxMemorySize maximum size of the result in MB
   * @return List<NamedQueryResult>
   * @throws EMException
   * @throws InvalidParameterException
   * 
   */
  public static List<NamedQueryResult> executeQuery(NamedQuery query, 
                                                    boolean addMonitorHint, 
                                                    String action, 
                                                    boolean isFreeQuery,
                                                    Integer maxColumnLimit,
                                                    Integer timeout,
                                                    Integer maxMemorySize) throws EMException,
                                                                                  InvalidParameterException
  {

    query.getQueryName();
    List<NamedQueryParameterDetails> parameters =
      query.getParameterMetadata();

    String alias = RESULT_ALIAS;
    Integer maxRowLimit = null;
    if (parameters != null && !parameters.isEmpty())
    {
      // The first OUT parameter supplies the alias and the row limit used to build the wrapper SQL
      // before any binding happens.
      NamedQueryParameterDetails sqlOutParam =
        query.getParameterMetadata().stream()
            .filter(param -> param.getMode() ==
                    NamedQueryParameter.Mode.OUT).findFirst().orElse(null);

      //the first OUT parameter holds alias and row limit
      if (sqlOutParam != null)
      {
        if (!StringUtil.isEmpty(sqlOutParam.getAlias()))
        {
          alias = sqlOutParam.getAlias();
        }
        maxRowLimit = sqlOutParam.getMaxRowLimit();
      }
    }

    // The wrapped text is both prechecked and executed, e.g. "select a from t" with limit 50
    // becomes "SELECT * FROM (select a from t) FETCH FIRST 50 ROWS ONLY".
    String wrappedSqlQuery =
      generateSqlWrapper(query.getQueryText(), addMonitorHint, maxRowLimit);

    List<NamedQueryResult> results = new ArrayList<NamedQueryResult>();
    NamedQueryResult result = null;

    Connection connection = null;
    PreparedStatement statement = null;
    ResultSet rs = null;
    try
    {
      // Free-form path: the precheck runs before any connection is opened for execution, and any
      // non-OK status ends the call with the matching user message.
      if (isFreeQuery)
      {
        //Process precheck
        String precheckStatus =
          precheckQuery(wrappedSqlQuery, parameters, action,
                        query.getModule());
        if (!precheckStatus.equals(PRECHECK_MSG_SUCCESS))
        {
          String msg =
            precheckStatus.equals(PRECHECK_MSG_ERROR_PARAM_MISMATCH) ?
            RESP_MSG_ERROR_PARAM_MISMATCH : RESP_MSG_ERROR;
          logger.warning(MessageFormat.format("{0}: {1}",
                                              LOG_MSG_PREFIX_FREE_QUERY,
                                              msg));
          throw new InvalidParameterException(msg);
        }

        EMSecurityContext.getSecurityContext();
        // Free-form queries run on the view connection, while named queries use the
        // execution-context connection.
        connection = EMSecurityContext.getViewConnection();
      }
      else
      {
        connection =
            EMExecutionContext.getExecutionContext().getConnection();
      }
      
      // Module and action are set on whichever connection was chosen before the statement is
      // prepared.
      connection = setModuleForQuery(connection, action, query.getModule());
      statement = connection.prepareStatement(wrappedSqlQuery);

      // Timeout is in seconds; a null value leaves the driver's default.
      if (timeout != null)
      {
        statement.setQueryTimeout(timeout);
      }

      // The returned values come from the last OUT parameter and replace the earlier alias and
      // limit. If that parameter has no limit, maxRowLimit becomes null and parseResults gets
      // Integer.MAX_VALUE.
      List<Object> outValues = bindParameterValues(statement, parameters);
      if (outValues != null)
      {
        maxRowLimit = (Integer)outValues.get(0);
        if (!StringUtil.isEmpty((String)outValues.get(1)))
        {
          alias = (String)outValues.get(1);
        }
      }

      rs = statement.executeQuery();

      // For free-form queries maxMemorySize must be non-null, because parseResults unboxes it in
      // its memory comparison.
      result = parseResults(rs, (maxRowLimit != null) ? maxRowLimit : Integer.MAX_VALUE, maxColumnLimit, maxMemorySize, isFreeQuery);
      result.setAlias(alias);
      result.setIsResultSet(true);
      
      results.add(result);
    }

    catch (SQLSyntaxErrorException esyn)
    {
      // Syntax errors reach the caller only as the generic invalid-query message; the driver
      // detail is logged.
      String api = isFreeQuery ? "free form" : "named";
      String msg =
        MessageFormat.format("Failed execution of {0} query: {1}", api,
                             esyn.getMessage());
      logger.warning(msg, esyn);
      throw new InvalidParameterException(RESP_MSG_ERROR);
    }
    catch (SQLException | IOException e)
    {
      // Other SQL and I/O failures become EMException carrying the driver message. An
      // InvalidParameterException from parseResults passes through unchanged.
      String api = isFreeQuery ? "free form" : "named";
      String msg =
        MessageFormat.format("Failed execution of {0} query: {1}", api,
                             e.getMessage());
      logger.severe(msg, e);
      throw new EMException(msg, e);
    }
    finally
    {
      // All three resources are closed in every case. rs and statement may still be null if the
      // failure came before they were created.
      JDBCUtil.close(connection, statement, rs);
    }

    return results;
  }

  public static String generateSqlWrapper(String queryText,
                                          boolean addMonitorHint,
                                          Integer maxRowLimit)
  {

    // Wraps the caller's text as an inline view so a hint and a row limit can be added without
    // parsing it. The text is inserted verbatim, so it must be a single query without a trailing
    // semicolon.
    StringBuilder wrappedSqlQuery = new StringBuilder("SELECT ");
    if (addMonitorHint)
    {
      wrappedSqlQuery.append("/*+ MONITOR */ ");

      if (logger.isFinestEnabled())
      {
        logger.finest("Added /*+ monitor*/ hint to generate sql monitor data for PSR evaluation.");
      }
    }

    wrappedSqlQuery.append("* FROM (").append(queryText).append(")");

    //add fetch first clause only if a row limit is given
    if (maxRowLimit != null)
    {
      // Without a limit, no FETCH FIRST clause is added and every row the query yields is
      // returned.
      wrappedSqlQuery.append(" FETCH FIRST ").append(maxRowLimit).append(" ROWS ONLY");
    }

    return wrappedSqlQuery.toString();
  }
  
  /**
   * Reads the whole character stream into one String and closes the reader. A null reader yields
   * null. Used for LOB and VARBINARY columns and for CLOB, BLOB and RAW out parameters.
   */
  private static String parseBinaryData(Reader characterStream) throws IOException
  {
    String parsedLob = null;
    if (characterStream != null)
    {
      try
      {       
          StringWriter writer = new StringWriter();

          try
          {
            // Reads one character at a time until end of stream, so the full value is held in
            // memory.
            for (int i; (i = characterStream.read()) != -1;)
            {
              writer.write(i);
            }
                  
            parsedLob = writer.toString();
          }
          finally
          {
            if (writer != null)
            {
              writer.close();
            }        
          }  
      }
      finally
      {
        if (characterStream != null)
        {
          characterStream.close();
        }        
      }  
    }
    else
    {
      parsedLob = null;
    }
    return parsedLob;
  }
  
  /**
   * Maps a JDBC type code to a logical type. TIMESTAMP and TIMESTAMPTZ give datetime, NUMERIC
   * gives number, and any other code, e.g. Types.DATE, VARCHAR or an interval, gives string.
   */
  private static Map<String, String> getColumnTypeMetadata(String colName, int columnType)
  {
    Map<String, String> columnTypeMetadata = new HashMap<String, String>();
    columnTypeMetadata.put(COLUMN_NAME_ATTR, colName);
    switch (columnType)
    {
    case OracleTypes.TIMESTAMPTZ:
    case Types.TIMESTAMP:
      columnTypeMetadata.put(LOGICAL_TYPE_ATTR, DATETIME_TYPE);
      break;
    case Types.NUMERIC:
      columnTypeMetadata.put(LOGICAL_TYPE_ATTR, NUMBER_TYPE);
      break;
    default:
      //general treatment
      columnTypeMetadata.put(LOGICAL_TYPE_ATTR, STRING_TYPE);
    }
    return columnTypeMetadata;
  }

  /**
   * A new UTC calendar is built on each call. Passing it to getTimestamp reads timestamp values as
   * UTC rather than in the JVM's default zone.
   */
  private static Calendar getCalendarUTC()
  {
    TimeZone utcTZ = TimeZone.getTimeZone("UTC");
    Calendar utcCal = Calendar.getInstance(utcTZ);
    return utcCal;
  
  }

  /**
   * Parse the result set
   * @param rs (ResultSet)
   * @param rowLimit (int)
   * @param columnLimit maximum number of columns allowed, if not NULL
   * @param maxMemorySize maximum size of the data in MB, checked for FreeFormQuery only
   * @param isFreeQuery true for a FreeFormQuery
   * @return NamedQueryResult
   * @throws SQLException
   * @throws IOException
   */
  private static NamedQueryResult parseResults(ResultSet rs, int rowLimit, 
                                                             Integer columnLimit,
                                                             Integer maxMemorySize,
                                                             boolean isFreeQuery) throws SQLException,
                                                                           IOException, InvalidParameterException
  {

    NamedQueryResult result = new NamedQueryResult();
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    List<Map<String, String>> listColumnTypes = new ArrayList<Map<String, String>>();

    boolean dataTruncated = false;

    String logPrefix = (isFreeQuery) ? LOG_MSG_PREFIX_FREE_QUERY : LOG_MSG_PREFIX_NAMED_QUERY;

    try
    {
      Calendar utcCal = getCalendarUTC();
      ResultSetMetaData metadata = rs.getMetaData();
      int columnCount = metadata.getColumnCount();
      // Type metadata is collected for every column before the column limit is checked, but it is
      // discarded if the check throws.
      for (int c = 1; c <= columnCount; c++)
      {
        int columnType = metadata.getColumnType(c);
        String colName = metadata.getColumnName(c);
        Map<String, String> columnTypeMetadata = getColumnTypeMetadata(colName, columnType);

        listColumnTypes.add(columnTypeMetadata);
      }

      // Every column is read, because exceeding columnLimit throws rather than trimming columns.
      int maxColumnLimit = columnCount;
      // A null limit allows any number of columns, and equality passes: limit 10 with 10 columns
      // runs, while 11 columns throw.
      if (columnLimit !=null && columnCount > columnLimit)
      {
        String msg = MessageFormat.format("Query exceeds limit of {0} columns ({1} found).", columnLimit, columnCount);
        logger.warning(MessageFormat.format("{0}: {1}", logPrefix, msg));
        throw new InvalidParameterException(msg);
      }

      rs.setFetchSize(FETCH_SIZE); //200

      //for rowLimit check
      //count all row logically to see if current row is bigger than rowLimit
      //NOTE -- once dataTruncated is set to true, it needs to stay true
      int row = 1;
      // Running estimate in bytes across all rows and columns read so far, compared against
      // maxMemorySize only for free-form queries.
      int totalDataSize = 0;
      boolean memoryLimitReached = false;
      while (rs.next())
      {
        // LinkedHashMap keeps column order. When two columns share a name, the later column's
        // value replaces the earlier one.
        Map<String, Object> values = new LinkedHashMap<String, Object>();

        for (int c = 1; c <= maxColumnLimit; c++)
        {
        	int columnType = metadata.getColumnType(c);
        	Object obj;

        	//For freeFormQuery, pre-compute size, only increase total size if not memory overflow
        	int peekSize = 0;
        	// peekSize is the total including this value. It is committed to totalDataSize only
        	// after the memory check passes.
        	switch (columnType)
        	{

        	case OracleTypes.INTERVALDS:
        		// Interval values are returned as their string form, and null stays null.
        		INTERVALDS idsObj = (INTERVALDS) rs.getObject(c);
        		String sidsVal = (idsObj == null) ? null : idsObj.stringValue();
        		peekSize = totalDataSize + getStringSizeInBytes(sidsVal);
        		obj = sidsVal;
        		break;

        	case OracleTypes.INTERVALYM:
        		INTERVALYM iymObj = (INTERVALYM) rs.getObject(c);
        		String siymVal = (iymObj == null) ? null : iymObj.stringValue();
        		peekSize = totalDataSize + getStringSizeInBytes(siymVal);
        		obj = siymVal;
        		break;    

        	case OracleTypes.TIMESTAMPTZ:
        	case Types.TIMESTAMP:
        		// Timestamps are read with the UTC calendar and charged 24 bytes, or 8 when null.
        		obj = rs.getTimestamp(c, utcCal);
        		peekSize = totalDataSize + ((obj == null) ? SIZE_BYTES_OBJ_REFERENCE : SIZE_BYTES_TIMESTAMP);
        		break;
        	case Types.NUMERIC:
        		BigDecimal number = rs.getBigDecimal(c);
        		peekSize = totalDataSize + getBigDecimalSizeInBytes(number);
        		obj = number;
        		break;
        	case Types.VARBINARY:
        	case Types.CLOB:
        	case Types.BLOB:
        		// LOB content is read fully into memory before its size is estimated and checked.
        		obj = parseBinaryData(rs.getCharacterStream(c));
        		peekSize = totalDataSize + getStringSizeInBytes((String)obj);
        		break;
        	default:
        		obj = rs.getString(c);
        		peekSize = totalDataSize + getStringSizeInBytes((String)obj);
        	}

        	// Uses the running total in MB: with maxMemorySize 1, totals up to 1,048,576 bytes
        	// pass, and a value that pushes past that stops reading.
        	if (isFreeQuery && parseToMB(peekSize) > maxMemorySize)
        	{
        		memoryLimitReached = true;
        		// Leaves the column loop with a partial row. The row is never added, because the
        		// memory check below breaks out of the row loop first.
        		break;
        	}
        	
        	totalDataSize = peekSize;
        	values.put(metadata.getColumnName(c), obj);
        }

        //Data has reached memory size limit, stop query execution and return
        if (memoryLimitReached)
        {
          logger.warning(MessageFormat.format("{1}: Data set exceeds Memory Size limit of {0} MB. Data was truncated.",
                                            maxMemorySize, logPrefix));
          dataTruncated = true;
          break;
        }

        //Data has reached row limit, stop query execution and return
        int rowLimitValue = (isFreeQuery) ? rowLimit-1: rowLimit;
        // row is the 1-based count of rows read. Named query with limit 3: rows 1–3 are kept and
        // reading a 4th sets truncation. Free-form with limit 3: rows 1–2 are kept and the 3rd
        // sets truncation. With the wrapper's FETCH FIRST 3, a free-form query returning 3 or more
        // rows gives 2 rows flagged truncated.
        if (row > rowLimitValue)
        {
          logger.warning(MessageFormat.format("{1}: Data set exceeds Row Limit of {0} rows. Data was truncated.",
                                            rowLimitValue, logPrefix));
          dataTruncated = true;
          break;
        }

        list.add(values);

        row++;
      }
      
      // Finest-level log of the total estimated size, written for free-form queries only.
      if (isFreeQuery && logger.isFinestEnabled())
      {
        logger.finest(MessageFormat.format("{2}: Total memory size retrieved = {0} bytes ({1} MB).", totalDataSize, parseToMB(totalDataSize), logPrefix));
      }

    }
    catch (SQLException | IOException e)
    {
      throw e;
    }
    
    // dataTruncated is true only when the row or memory limit stopped reading; a result that fits
    // exactly is not flagged.
    result.setValue(list);
    result.setColumnTypes(listColumnTypes);
    result.setIsDataTruncated(dataTruncated);
    return result;
  }

  /**
   * parseToMB
   *
   * @param memorySizeBytes
   * @return double
   */
  private static double parseToMB(int memorySizeBytes)
  {
    // Floating-point division, e.g. 1,572,864 bytes gives 1.5 MB, so fractional sizes count
    // against the limit.
    return memorySizeBytes/CONVERSION_MB_TO_BYTE;
  }

  /**
   * getStringSizeInBytes
   *
   * @param element
   * @return int
   */
  private static int getStringSizeInBytes(String element)
  {
	// Charges 8 bytes for null. Otherwise it takes the string's byte length in the platform
	// default charset times 2, adds 28 and rounds up to a multiple of 8: "abc" gives 3*2=6,
	// 28+6=34, rounded to 40.
	if (element == null)
	{
	  return SIZE_BYTES_OBJ_REFERENCE;
	}
    
    //calculate number of bytes in char array
    int characterSize = element.getBytes().length * SIZE_BYTES_CHAR;

    //we need to know object header size + char[] dizeInBytes size *8 for each 8 byte boundary
    double size = 28 + characterSize;
    // Rounds up to the next 8-byte boundary: 34/8=4.25, ceil gives 5, times 8 gives 40.
    size = 8 * Math.ceil(size / 8);

    return (int)size;
  }

  /**
   * getBigDecimalSizeInBytes
   *
   * @param bigD
   * @return int
   */
  private static int getBigDecimalSizeInBytes(BigDecimal bigD)
  {
	// Charges 8 bytes for null and 16 for a whole number up to 9999999999999999. A positive scale
	// or a larger value gives 48: 12 gives 16, 1.5 gives 48, and 10^16 gives 48. Negative values
	// of any size with scale 0 give 16.
	if (bigD == null)
	{
	  return SIZE_BYTES_OBJ_REFERENCE;
	}
    
    //In general, creating a BigDecimal takes:
    //16 bytes() [BigInteger val aka Integer, 3 long], int scale [Int, Long] = 4bytes align + 8bytes long
    int numBytes = 16;
    if (bigD.scale() > 0 || bigD.compareTo(BASELINE_BIGDECIMAL)>0)
    {
      //48 bytes once we surpass the 8 bytes of long boundary
      numBytes = 48;
    }
    return numBytes;
  }

  /**
   * Runs the query text as a callable statement on the execution-context connection. Each OUT
   * parameter becomes one result: cursors are parsed into rows, and other types become single
   * values. Results come back in parameter order.
   */
  public static List<NamedQueryResult> executePLSQL(NamedQuery query) throws EMException, InvalidParameterException
  {
    String queryName = query.getQueryName();
    String procedure = query.getQueryText();
    List<NamedQueryParameterDetails> parameters = query.getParameterMetadata();

    Connection connection = null;
    CallableStatement statement = null;
    ResultSet rs = null;

    List<NamedQueryResult> results = new ArrayList<NamedQueryResult>();
    
    try
    {
      EMExecutionContext executionContext =
          EMExecutionContext.getExecutionContext();
      connection = executionContext.getConnection();
      // The query name serves as the connection action for PL/SQL calls.
      connection = setModuleForQuery(connection, queryName, query.getModule());
      
      statement = connection.prepareCall(procedure);
      
      if (parameters != null && !parameters.isEmpty())
      {
        // Unlike bindParameterValues, every parameter takes a position here, so [OUT cursor, IN x]
        // registers position 1 and binds x at position 2.
        int index = 1;
        for (NamedQueryParameterDetails param : parameters)
        {
          if (param.getMode() == NamedQueryParameter.Mode.OUT)
          {
            ParameterType paramType = param.getType();
            // A type with no case below leaves -1, which is what gets registered for that
            // position.
            int oracleType = -1;
            switch (paramType)
            {
            case CURSOR:
              oracleType = OracleTypes.CURSOR;
              break;
            case INTEGER:
              // INTEGER OUT parameters are registered as DECIMAL, so their value comes back as the
              // driver's decimal object.
              oracleType = OracleTypes.DECIMAL;
              break;
            
            case STRING:
              oracleType = OracleTypes.VARCHAR;
              break;
            
            case DATE:
            case TIMESTAMP:
              oracleType = OracleTypes.TIMESTAMP;
              break;
            
            case CLOB:
              oracleType = OracleTypes.CLOB;
              break;
            
            case BLOB:
              oracleType = OracleTypes.BLOB;
              break;
            case RAW:
              oracleType = OracleTypes.RAW;
              break;
            default:
              break;
            }
            
          statement.registerOutParameter(index, oracleType);
          }
          else
          {
            bindInParameterValue(statement, param, index);
          }
          index++;
        }
      }
      statement.execute();
      
      if (parameters != null && !parameters.isEmpty())
      {
        int index = 1;
        // Counts OUT parameters only, so unnamed outputs get consecutive names "result1",
        // "result2" no matter where IN parameters sit.
        int outParamIndex = 1;
        for (NamedQueryParameterDetails param : parameters)
        {
          if (param.getMode() == NamedQueryParameter.Mode.OUT)
          {
            String name = StringUtil.isEmpty(param.getAlias()) ? RESULT_ALIAS + outParamIndex : param.getAlias();
            
            if (param.getType() == ParameterType.CURSOR)
            {
              // Each cursor is parsed with its own row limit but no column or memory limit, then
              // closed at once. rs is reset to null so the finally block does not close it again.
              rs = (ResultSet) statement.getObject(index);
              NamedQueryResult result = parseResults(rs, (param.getMaxRowLimit() != null) ? param.getMaxRowLimit() : Integer.MAX_VALUE, null, null, false);
              JDBCUtil.close(rs);
              rs = null;
              result.setAlias(name);
              result.setIsResultSet(true);
              results.add(result);
            }
            else
            {
              NamedQueryResult result = new NamedQueryResult();
              result.setAlias(name);
              result.setIsResultSet(false);
              
              // CLOB, BLOB and RAW outputs are read as text through a character stream; other
              // types are returned as the driver's object.
              if (param.getType() == ParameterType.CLOB || param.getType() == ParameterType.BLOB || param.getType() == ParameterType.RAW)
              {
                result.setValue(parseBinaryData(statement.getCharacterStream(index)));
              }
              else
              {
                result.setValue(statement.getObject(index));
              }
              
              results.add(result);
            }
            
            outParamIndex++;
          }
          index++;
        }
      }

    } catch (SQLException se)
    {
      // SQL failures reach the caller only as the generic invalid-query message, with the detail
      // logged. I/O failures while reading results become EMException.
      String api = "named";
      String msg =
          MessageFormat.format("Failed execution of {0} query: {1}", api,
                               se.getMessage());
      logger.warning(msg, se);
      throw new InvalidParameterException(RESP_MSG_ERROR);
      
    }catch (IOException e)
    {
      String msg = "Failed execution of named query: " + e.getMessage();
      logger.severe(String.format("%s: %s", msg, e.getMessage()), e);
      throw new EMException(msg, e);
    }
    finally
    {
      // The connection, the callable statement and any cursor still open are closed in every case.
      JDBCUtil.close(connection, statement, rs);
    }
    return results;
  }
  
  /**
   * Rejects null or empty values, naming the property in both the log and the exception.
   */
  private static void validatePropertyValue(String value, String propertyName) 
    throws InvalidParameterException
  {
    if (StringUtil.isEmpty(value))
    {
      String msg = "Invalid value for " + propertyName;
      logger.severe(msg);
      throw new InvalidParameterException(msg);
    }
  }
  
  /**
   * Runs a named query on a target database through the agent that monitors it. It resolves the
   * named credential, target properties and agent location, builds the agent SQL operation
   * arguments, then parses the streamed reply into a single result. Failures are mapped to
   * connection, agent, parameter or execution exceptions.
   */
  public static List<NamedQueryResult> executeTargetQuery(NamedQuery query, 
                                                          boolean addMonitorHint,
                                                          Integer timeout)
      throws EMException, InvalidParameterException, TargetConnectionException, 
             TargetSqlExecutionException, AgentConnectionException,
             InvalidAgentException
  {
    List<NamedQueryResult> results = new ArrayList<NamedQueryResult>();
    String alias = RESULT_ALIAS;
    Integer maxRowLimit = null;
    
    // Target name, type and credential name must all be non-empty and are checked before any
    // lookup. The credential owner is not checked and must be non-null, because it is upper-cased
    // below.
    String targetName = query.getTargetName();
    String targetType = query.getTargetType();
    String credentialName = query.getCredentialName();
    
    
    //sanity check on property values
    validatePropertyValue(targetName, "target name");
    validatePropertyValue(targetType, "target type");
    validatePropertyValue(credentialName, "credential name");
    
    EMCredential dbCreds;
    try
    {
      // The credential name and owner are upper-cased before the lookup.
      dbCreds = TargetDBConnectionUtil.getEMCredentialByNamedCred(targetType, targetName, 
                                               credentialName.toUpperCase(), query.getCredentialOwner().toUpperCase());
    }
    catch (EMCredentialException ce)
    {
      String msg = 
        MessageFormat.format("Failed credential authentication or missing target required privileges: {0}", ce.getMessage());
      logger.severe(msg, ce);
      throw new TargetConnectionException(msg);
    }
    
    //setup arguments for Agent OPs
    Map <String, String> argsMap = new HashMap<String, String>();
    
    List<NamedQueryParameterDetails> parameters = query.getParameterMetadata();
    
    if (parameters != null && !parameters.isEmpty())
    {
      int index = 1;
      // OUT parameters take a position only for PL/SQL. SQL [IN a, OUT, IN b] sends SQLINPARAM1=a
      // and SQLINPARAM2=b. PL/SQL [IN a, OUT cursor, IN b] sends SQLINPARAM1, out position 2 and
      // SQLINPARAM3.
      for (NamedQueryParameterDetails param : parameters)
      {
        if (param.getMode() == NamedQueryParameter.Mode.OUT)
        {
          // Each OUT parameter overwrites alias and maxRowLimit, so the last OUT parameter's
          // values are used.
          alias = !StringUtil.isEmpty(param.getAlias()) ? param.getAlias() : alias;
          maxRowLimit = param.getMaxRowLimit();
          if (query.getSqlType() == NamedQuery.QueryType.PLSQL)
          {
            // Only CURSOR OUT parameters are accepted for PL/SQL. A second OUT parameter would
            // overwrite the single position and type keys.
            if (param.getType() != ParameterType.CURSOR)
            {
              //Only CURSOR type is supported for host db connection
              logger.severe("Only CURSOR is supported as type for OUT parameters through Target DB connection");
              
              throw new InvalidParameterException("Unsupported OUT parameter type");
            }
            
            argsMap.put(SQLOP_ARGS_OUT_PARAM_POS, Integer.toString(index));
            argsMap.put(SQLOP_ARGS_OUT_PARAM_TYPE, SQLOP_VALUE_OUT_PARAM_TYPE);
            index++;
          }
        }
        else
        {
          if (param.getValue() != null)
          {
            // IN values travel as text; a null value is stored as a null map entry.
            argsMap.put(SQLOP_ARGS_IN_PARAM + index, param.getValue().toString());          
          }
          else
          {
            argsMap.put(SQLOP_ARGS_IN_PARAM + index, null);
          }
          index++;
        }
      }
    }
    NamedQueryResult result;
    String agentURL, agentHostName;
    try
    {
      // Target properties are merged into the same map, replacing any key already set above.
      argsMap.putAll(TargetDBConnectionUtil.getTargetProperties(targetName, targetType));

      Map<String, String> agentData = TargetDBConnectionUtil.getAgentDetails(targetType, targetName);
      // Agent URL and host name come from the map returned by getAgentDetails and are used to
      // reach the agent and to identify the host target.
      agentURL = agentData.get("agentUrl");
      agentHostName = agentData.get("agentHostName");
    }
    catch (SQLException se)
    {
      String msg = 
        MessageFormat.format("Failed retrieval of target connection details: {0}", se.getMessage());
      logger.severe(msg, se);
      throw new TargetConnectionException(msg);
    }
    
    try
    {
      String queryText = query.getQueryText();
      // Only SQL is wrapped, so the MONITOR hint and row limit apply to SQL alone; PL/SQL text is
      // sent unchanged.
      if (query.getSqlType() == NamedQuery.QueryType.SQL)
      {
        queryText = generateSqlWrapper(query.getQueryText(), addMonitorHint, maxRowLimit);
      }
      
      if (logger.isFinestEnabled())
      {
        logger.finest("TGT_DAO: query text to execute = " + queryText);
      }
      
      // These keys are set after the merge, so they take precedence over target properties with
      // the same names.
      argsMap.put(SQLOP_ARGS_SQL, queryText);
      argsMap.put(SQLOP_ARGS_STREAMING, Boolean.toString(true));
      argsMap.put(SQLOP_ARGS_FETCH_COL_METADATA, Boolean.toString(true));
      argsMap.put(SQLOP_ARGS_JDBC_FORMAT, Boolean.toString(true));
      argsMap.put(SQLOP_ARGS_CONN_MODULE, query.getModule());
      argsMap.put(SQLOP_ARGS_CONN_ACTION, query.getQueryName()); 
      argsMap.put(SQLOP_ARGS_FETCH_SIZE, Integer.toString(FETCH_SIZE)); 
      if (timeout !=null)
      {
        if (logger.isFinestEnabled())
        {
          logger.finest("TGT_DAO: JDBC timeout argument for TMClient = " + timeout + " seconds");
        }
        
        argsMap.put(SQLOP_ARGS_TIMEOUT, Integer.toString(timeout));
      }
      
      if (query.getSqlType() == NamedQuery.QueryType.PLSQL)
      {
        argsMap.put(SQLOP_ARGS_IS_PLSQL, Boolean.toString(true));
      }
      
      // UnsupportedFeatureException or PerformOperationPrivilegeException from this section is
      // mapped below to InvalidAgentException.
      TMClient tmClient = TMClientFactory.getTMClient(agentURL);
      TMClientFeature.TM_CLIENT_FEATURE.PERFORM_SQLOP_JDBC_FETCHSIZE_TIMEOUT
        .proceedUsing(tmClient);

      // The operation is addressed to the host target named by the agent host name, using the
      // target credentials converted into an auth scheme.
      TargetID tID = TargetID.generateID(SQLOP_VALUE_TARGET_TYPE, agentHostName);
      TMUserSqlOperation op = new TMUserSqlOperation(queryText, argsMap);
      op.setTargetId(tID);
      
      //create credential Auth scheme
      TMCredAuthScheme authScheme;
        authScheme =
          TargetDBConnectionUtil.makeCredAuthScheme(dbCreds);

        // Streaming output: the rows are read from output.getStream() after performSqlOperation
        // returns.
        TMOperationOutput output = new TMStreamingOutput();
        if (logger.isFinestEnabled())
        {
          logger.finest("TGT_DEBUG: is output synchronous = " + output.isSynchronous());
        }
        
        TMOperationStatus status =
            tmClient.performSqlOperation(op, 
                                         authScheme, 
                                         output);

        InputStream stream = output.getStream();
        // The stream is parsed before exceptionCheck runs. If exceptionCheck throws, a catch below
        // replaces the results.
        result =parseStreamResults(stream);
        result.setAlias(alias);
        result.setIsResultSet(true);
        
        results.add(result);
        
        //log exception if any
        ((TMStreamingOutput)output).exceptionCheck();

        if (logger.isFinestEnabled())
        {
          logger.finest("TGT_DEBUG: Perform Sql Operation status = " + status);
          //Adding Streaming output info
          
          logger.finest("TGT_DEBUG: exit code = " + output.getExitCode()
                         +", error = " + output.getError()
                         );
          
          AgentOperationMsgID statusId = output.getStatusId();
          if (statusId != null)
          {
            logger.finest("TGT_DEBUG:  agent status id " + statusId.toString());
          }
        }
        
      }
    catch (ConnectException ce)
    {
      logger.severe(ce.getMessage(), ce);
      throw new AgentConnectionException(RESP_MSG_ERROR_AGENT_DOWN);
    }
    catch (UnsupportedFeatureException | PerformOperationPrivilegeException e)
    {
      logger.severe(e.getMessage(), e);
      throw new InvalidAgentException(RESP_MSG_ERROR_TMCLIENT);
    }
    catch (ClientException cx)
    {
      // ORA-01013 in the message maps to a timeout message, any other ORA- code to the generic
      // invalid-query message, and anything else to TargetSqlExecutionException.
      if (cx.getMessage().contains("ORA-01013"))
      {
        logger.severe(MessageFormat.format("Invalid query \"{0}\": {1}", 
            query.getQueryName(), 
            "Query timed out"),cx);
        
        throw new InvalidParameterException("The provided SQL query has timed out.");
      }
      else if (cx.getMessage().contains("ORA-"))
      {
        logger.severe(MessageFormat.format("Invalid query \"{0}\": {1}", 
            query.getQueryName(), 
            cx.getMessage()), cx);
        
        throw new InvalidParameterException(RESP_MSG_ERROR);
      }
      logger.severe(MessageFormat.format("{0}: {1}", RESP_MSG_ERROR_TMCLIENT, cx.getMessage()), cx);
      throw new TargetSqlExecutionException(RESP_MSG_ERROR_TMCLIENT);
      
    }
    catch (Exception e)
    {
      // Any other failure, including number or index errors while parsing the stream, becomes
      // EMException with the original message.
      String msg = 
        MessageFormat.format("Failed execution of named query for EM target database: {0}", e.getMessage());
      logger.severe(msg, e);
      throw new EMException(msg, e);
    }
    
    return results;
  }
  
  private static NamedQueryResult parseStreamResults(InputStream stream) throws IOException
  {
    NamedQueryResult result = new NamedQueryResult();
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    List<Map<String, String>> listColumnTypes = new ArrayList<Map<String, String>>();
    
    boolean dataTruncated = false;
    Reader reader = null;

    try
    {
      // UTF-8 decoding is assumed. On an encoding failure an empty reader is used, so no lines are
      // read and an empty result is returned.
      reader = new InputStreamReader(stream, "UTF8");
    }
    catch (UnsupportedEncodingException e)
    {
      //assuming UTF8 - based on OMR standard
      reader = new StringReader("");
    }
    BufferedReader br = new BufferedReader(reader);

    List<String> rows = new ArrayList<String>();
    String line = null;
    //Store Column Names, the second row will have the Java Datatypes for verification
    int i = 0;
    
    //The first row will be the column names
    //The second row will be the Java datatypes, the third the Oracle datatypes
    //Rest of the rows will be the data 
    int LINE_INDEX_COLUMN_NAMES = 0;
    int LINE_INDEX_COLUMN_JAVA_TYPES = 1;
    int LINE_INDEX_COLUMN_TYPES = 2;
    
    int columnCount = 0;
    
    List<String> columnNames = new ArrayList<String>();
    List<String> columnTypes = new ArrayList<String>();
    
    for (line = br.readLine(); (line != null); line = br.readLine())
    {
      if (i == LINE_INDEX_COLUMN_NAMES)
      {
        // Names are split on every comma, so the column count is the number of comma-separated
        // names on the first line.
        columnNames = Arrays.asList(line.split(","));
        columnCount = columnNames.size();
      }
      else if (i == LINE_INDEX_COLUMN_TYPES)
      {
        columnTypes = Arrays.asList(line.split(","));
      }
      else if (i == LINE_INDEX_COLUMN_JAVA_TYPES)
      {
        //Java datatypes are not used
      }
      else // data rows
      {
        rows.add(line);
      }
      i++;
    }
    Calendar utcCal = getCalendarUTC();
    
    for (int c = 0; c < columnCount; c++)
    {
        // Each type entry must be an integer code, and there must be at least as many entries as
        // names, or parsing throws.
        int columnType = Integer.parseInt(columnTypes.get (c));
        String colName = columnNames.get (c);
        
        Map<String, String> columnTypeMetadata = getColumnTypeMetadata(colName, columnType);

        listColumnTypes.add (columnTypeMetadata);
    }
    
    // set Property Values Map for each data row 
    for (String rowStr : rows)
    {
      // The split limit keeps extra commas in the last column: with 3 columns "1,a,b,c" gives
      // ["1","a","b,c"]. A row with fewer fields than columns makes items.get throw.
      ArrayList<String> items =
        Stream.of(rowStr.split(",", columnCount))
            .collect (Collectors.toCollection (ArrayList::new));
      
      Map<String, Object> values = new LinkedHashMap<String, Object> ();

      for (int c = 0; c < columnCount; c++)
      {
        int columnType = Integer.parseInt(columnTypes.get (c));

        String value = items.get (c);
        // The raw string is kept for empty values and for any type not refined below, so an empty
        // field stays "" rather than null.
        Object obj = value;

        // default first 

        if (!StringUtil.isEmpty(value))
        {

          // Refine Data Types
          switch (columnType)
          {

          case OracleTypes.TIMESTAMPTZ:
          case Types.TIMESTAMP:
            // Timestamp.valueOf parses "yyyy-mm-dd hh:mm:ss[.f]" in the JVM's default zone.
            // Passing the value through the UTC calendar keeps the same millisecond instant and
            // drops precision below a millisecond.
            utcCal.setTimeInMillis(Timestamp.valueOf(items.get (c)).getTime());
            obj = new Timestamp(utcCal.getTimeInMillis());
            break;            

          case Types.NUMERIC:
            // Numeric text becomes a BigDecimal; text that is not a number throws
            // NumberFormatException.
            BigDecimal number = new BigDecimal(value);
            obj = number;
            break;

          default:
            break;
          }

        }

        // set values in property map
        values.put(columnNames.get (c), obj);
      }
      // One ordered map per data row, keyed by column name, so duplicate names keep only the last
      // field.
      list.add(values);
    }

    result.setValue(list);
    result.setColumnTypes(listColumnTypes);

    return result;
  }

}
