/*
 * Exposes JAX-RS POST endpoints that take a JSON body describing a query, a DML statement or a
 * PL/SQL block and run it either against a monitored database target through a named credential or
 * against the repository connection, answering in JSON. The public endpoints for ad hoc statements
 * first check an OMS property switch. A private worker then parses the body into SQLPayload,
 * validates it, fills in default row and column limits and, for targets, checks the DB_RUN_SQL
 * permission. getDataByCred or getDataOnRepository builds an SQL object with constructSQL, caps
 * the timeout with an OMS property and dispatches on statement type. Updates answer at once with a
 * row count, while queries and PL/SQL answer with a StreamingOutput that writes rows later and
 * closes the statement, result set and connection itself, so ownership of the connection passes to
 * the stream only on success. Errors become a body with a single errorMessage field.
 */
package oracle.sysman.db.restfulapi.dbsql;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.dbsql.utils.SQLRepoXQuery;
import oracle.sysman.db.restfulapi.dbsql.utils.SQLTargetXQuery;
import oracle.sysman.db.restfulapi.metric.MetricService;
import oracle.sysman.db.restfulapi.throttle.MaxConcurrentAccess;
import oracle.sysman.db.restfulapi.throttle.MaxUserRequestPerTimeInterval;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.SQL;
import oracle.sysman.emInternalSDK.db.SQL.RunsAgainst;
import oracle.sysman.emInternalSDK.db.SQL.SQLType;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Class for executing SQL Commands against targets or Repository. It accepts
 * HTTP POST from the client for posting the command to be executed. It extracts
 * the target type, name and jdbc credentials properties from it and sets up a
 * JDBC connection to target and executes the statement and streams the result
 * back to the client in JSON format.
 *
 */
@Path("/emws/oracle.sysman.db/executesql")
@MaxUserRequestPerTimeInterval(maxNumberOfRequestProperty = "oracle.sysman.db.restfulapi.executesql.throttle.max.req.per.user",resetTimeIntervalProperty = "oracle.sysman.db.restfulapi.executesql.throttle.max.req.per.user.interval.sec",filterClass = ExecuteSQLPerUserMaxRequestThrottle.class )
@MaxConcurrentAccess(maxNumberOfAccessCountProperty = "oracle.sysman.db.restfulapi.executesql.throttle.max.concurrent.request" , filterClass = ExecuteSQLConcurrentSessionLimitThrottle.class)
public class SQLExecutorController extends DbAbstractRestAPI   {

    /**
     * Injected per request by the JAX-RS runtime; getE2EModule reads its path as the default
     * end-to-end action name.
     */
    @Context
    UriInfo uriInfo;
  /**
   * Default module name passed to MetricService.setClientInfo when the request has no
   * X-ES-MODULE-ID header.
   */
  private static String E2E_MODULE="executeSQL";
    /**
     * Header names are looked up exactly first and then in lower case, so either spelling from the
     * client is accepted.
     */
    private static String E2E_MODULE_HEADER_NAME="X-ES-MODULE-ID";
    private static String E2E_ACTION_HEADER_NAME="X-ES-MODULE-ACTION";
    private static final LoggerWrapper s_log =
        LoggerWrapper.getInstance(DBSQLExecutor.class);
    /**
     * Timeout in seconds used when the request gives none or a non-positive one, and also the
     * fallback when the OMS timeout property cannot be read as an integer.
     */
    public static int DEFAULT_QUERY_TIMEOUT = 180;
    /**
     * Property holding the upper bound, in seconds, for repository statement timeouts; see
     * getRepQueryTimeout.
     */
    static String REPOSITORY_QUERY_TIMEOUT =
        "oracle.sysman.db.restfulapi.executesql.repository.query.timeout";

    /**
     * Property holding the upper bound, in seconds, for target statement timeouts; see
     * getTargetQueryTimeout.
     */
    static String TARGET_QUERY_TIMEOUT =
        "oracle.sysman.db.restfulapi.executesql.target.query.timeout";

    @Override
    public void initializeManager() throws Exception {
    }


    /**
     * Http method for running a query against the target
     *
     * @param httpRequest
     * @param incomingData
     * @return
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/target/query/v1")
    public Response executeSQL(@Context
            HttpServletRequest httpRequest, InputStream incomingData) {
        // The gate check runs before the body is read, so with the switch off the caller gets
        // error JSON with HTTP 500 and no statement is parsed or run.
        try {
          checkAndThrowIfTargetApiNotOpenForQuery();
          // The SQL type decides the path in getDataByCred: plain SQL may go via the agent and is
          // wrapped in a rownum limit, while updates and PL/SQL always use JDBC from the OMS.
          return executeSQL(httpRequest, incomingData, SQLType.SQL);
        }
        catch (Throwable t) {
            s_log.error("error occurred:" + t.getMessage(), t);
            return constructErrorJSON(t);
        }
    }
    
    /**
     * Runs a predefined target statement. The payload's sqlStatement holds an ID that
     * SQLTargetXQuery maps to the statement text, and the rest of the payload is handled as on the
     * ad hoc target path.
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/target/xquery/v1")
    public Response executeFixedSQL(@Context
            HttpServletRequest httpRequest, InputStream incomingData) {
        try {
            return executeFixedSQLOnTarget(httpRequest, incomingData,SQLType.SQL);
        } catch (Throwable t) {
            s_log.error("error occurred:" + t.getMessage(), t);
            return constructErrorJSON(t);
        }
    }    

    private void checkAndThrowIfApiNotOpen() throws Exception {
      if (!isAPIOpen()) {
        throw new Exception("REST API not enabled.");
      }
    }

    /**
     * Passes only when isAPIOpen and the repository select property are both true. The property is
     * read through ConfigManager on every call rather than cached in this class.
     */
    public static void checkAndThrowIfRepApiNotOpenForQuery() throws Exception {
        if (isAPIOpen() && isRepositoryAPIOpenForSelect()) {
          return;
        } else {
          throw new Exception("REST API for executing query on repository is not enabled.");
        }
    }

    /**
     * Same rule as the select check, keyed on the repository update property.
     */
    public static void checkAndThrowIfRepApiNotOpenForUpdate() throws Exception {
        if (isAPIOpen() && isRepositoryAPIOpenForUpdate()) {
          return;
        } else {
          throw new Exception("REST API for executing update query on repository is not enabled.");
        }
    }

    public static void checkAndThrowIfRepApiNotOpenForPLSQL() throws Exception {
        if (isAPIOpen() && isRepositoryAPIOpenForPLSQL()) {
          return;
        } else {
          throw new Exception("REST API for executing PLSQL query on repository is not enabled.");
        }
    }

    /**
     * Passes only when the target select property reads as true; a missing or unreadable property
     * yields false and so an exception.
     */
    public static void checkAndThrowIfTargetApiNotOpenForQuery() throws Exception {
        if (isAPIOpen() && isTargetAPIOpenForSelect()) {
          return;
        } else {
          throw new Exception("REST API for query execution on Target is not enabled.");
        }
    }

    /**
     * Same rule, keyed on the target update property.
     */
    public static void checkAndThrowIfTargetApiNotOpenForUpdate() throws Exception {
      if (isAPIOpen() && isTargetAPIOpenForUpdate() ) {
        return;
      }else {
        throw new Exception("REST API for update execution on Target is  not enabled.");
      }
    }

    /**
     * Same rule, keyed on the target PL/SQL property.
     */
    public static void checkAndThrowIfTargetNotOpenForPLSQL() throws Exception {
      if (isAPIOpen() && isTargetAPIOpenForPLSQL()){
        return;
      }else {
        throw new Exception(
            "REST API for PLSQL execution on Target is not enabled.");
      }
    }
    
    /**
     * Http method for running an update query against the target
     * @param httpRequest
     * @param incomingData
     * @return
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/target/update/v1")
    public Response executeUpdateSQL(@Context HttpServletRequest httpRequest,
              InputStream incomingData) throws Exception {
        try {
          checkAndThrowIfTargetApiNotOpenForUpdate();
          return executeSQL(httpRequest, incomingData, SQLType.SQL_UPDATE);
        }
        catch (Throwable t) {
            s_log.error("error occurred:" + t.getMessage(), t);
            return constructErrorJSON(t);
        }

    }
    
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/target/plsql/v1")
    public Response executePLSQL(@Context HttpServletRequest httpRequest,
            InputStream incomingData) {
        try {
          checkAndThrowIfTargetNotOpenForPLSQL();
          return executeSQL(httpRequest, incomingData, SQLType.PLSQL);
        } catch (Throwable t) {
            s_log.error("error occurred:" + t.getMessage(), t);
            return constructErrorJSON(t);
        }
    }

    /**
     * Returns a two-element array, module then action, consumed as e2eDetails[0] and e2eDetails[1]
     * by MetricService.setClientInfo. Headers that are empty or absent fall back to the defaults.
     */
    private String[] getE2EModule(HttpServletRequest httpRequest) {
      String e2eModule=E2E_MODULE;
      // The default action is the request path relative to the application base, such as
      // target/query/v1 under the class path, so different endpoints are told apart in session
      // tracking.
      String e2eAction=uriInfo.getPath();

      String moduleFromHeader = httpRequest.getHeader(E2E_MODULE_HEADER_NAME);
      // Some containers expose header names in lower case, so a second lookup with the lower-cased
      // name is tried only when the exact name finds nothing.
      moduleFromHeader = (moduleFromHeader==null)?httpRequest.getHeader(E2E_MODULE_HEADER_NAME.toLowerCase()):moduleFromHeader;

      if(moduleFromHeader!=null && !moduleFromHeader.isEmpty()){
        s_log.debug("Header with name:"+E2E_MODULE_HEADER_NAME+" found in the request, using "+moduleFromHeader+" as e2eModule");
        e2eModule=moduleFromHeader;
      } else {
        s_log.debug("No header with name:"+E2E_MODULE_HEADER_NAME+" found in the request, using default e2eModule");
      }

        String actionFromHeader = httpRequest.getHeader(E2E_ACTION_HEADER_NAME);
        actionFromHeader = (actionFromHeader==null)?httpRequest.getHeader(E2E_ACTION_HEADER_NAME.toLowerCase()):actionFromHeader;

      if(actionFromHeader!=null && !actionFromHeader.isEmpty()){
        s_log.debug("Header with name:"+E2E_ACTION_HEADER_NAME+" found in the request, using "+actionFromHeader+" as e2eAction");
        e2eAction=actionFromHeader;
      } else {
        s_log.debug("No header with name:"+E2E_ACTION_HEADER_NAME+" found in the request, using default e2eAction");
      }
      return new String[]{e2eModule, e2eAction};
    }

  /**
   * Shared worker for the three ad hoc target endpoints. Every failure inside, including
   * validation and permission errors, is caught and turned into error JSON with HTTP 500, so this
   * method returns a response rather than throwing.
   */
  private Response executeSQL(HttpServletRequest httpRequest, InputStream incomingData, SQLType sqlType) throws Exception {
        Response response =null;
        try {
          String e2eDetails[] = getE2EModule(httpRequest);
          String incomingJson = getIncomingJson(incomingData);
            ObjectMapper mapper = new ObjectMapper();
            // Unknown JSON fields are ignored instead of failing deserialization, so clients can
            // send extra properties.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            SQLPayload payLoad =
                mapper.readValue(incomingJson, SQLPayload.class);

            // For TARGET, validation requires target name, type, a non-empty monitoring credential
            // name and the statement. It also requires sqlParameters when the statement contains
            // '?'.
            response = validateInputs("TARGET", payLoad);
            if (response != null) {
              // The 400 response from validation is not returned here. Its text is rethrown and
              // reaches the client as an errorMessage with status 500.
              throw new Exception(((String)response.getEntity()));
            }

            Integer rowLimit = payLoad.getMaxRowLimit();
            Integer columnLimit = payLoad.getMaxColumnLimit();

            // Only null or zero triggers the default limit. A negative value such as -1 passes
            // through, and constructSQL then skips the rownum wrapper while writeResultSetToJson
            // never reaches its row cap, so all rows are returned.
            if (rowLimit==null || rowLimit==0) {
                rowLimit = (Integer)
                     DBSQLUtil.getDefaultRowFetchResultSetLimit();
            }

            if (columnLimit==null || columnLimit==0) {
                columnLimit = (Integer)
                       DBSQLUtil.getDefaultColumnFetchResultSetLimit();
            }
            // Authorization is checked against the payload's target type and name through the
            // current EM security context before any connection is opened.
            boolean hasPrivilege = hasRunSQLPermission(payLoad.getTargetType(), payLoad.getTargetName());
           if(!hasPrivilege) {
               throw new Exception("EM User lacks Run Any SQL priviliege");
           }                    
            // validateInputs has already rejected a missing or empty credential for TARGET, so
            // this branch is taken whenever execution gets this far.
            Credential credential = payLoad.getCredential();
            if (credential != null) {
                if (credential.getDBCredsMonitoring() != null &&
                    !credential.getDBCredsMonitoring().isEmpty()) {
                    response =
                            getDataByCred(httpRequest, payLoad.getTargetType(), payLoad.getTargetName(),
                                    payLoad.getCredential().getDBCredsMonitoring(),
                                    payLoad.getSqlStatement(),
                                    payLoad.getSqlParameters(), (SQLType) sqlType,
                                    "Result",
                                    (int)rowLimit, (int)columnLimit, payLoad.getQueryTimeout(), e2eDetails);
                }
            }
        } catch (Exception e) {
            s_log.error(e.getMessage(),e);
            response = constructErrorJSON(e);
        } catch (Throwable t) {
            s_log.error(t.getMessage(),t);
            response = constructErrorJSON(t);
        }
        return response;
    }

  /**
   * Reads and parses the body itself, then resolves the statement ID through SQLTargetXQuery. An
   * unknown ID is reported with HTTP 500 here, while the repository variant uses 400.
   */
  private Response executeFixedSQLOnTarget(HttpServletRequest httpRequest, InputStream incomingData, SQLType sqlType) throws Exception {
    String incomingJson = getIncomingJson(incomingData);
    ObjectMapper mapper = new ObjectMapper();
    mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    SQLPayload payLoad = mapper.readValue(incomingJson, SQLPayload.class);
    // The payload's sqlStatement is treated as a lookup key, not as SQL text; null from the lookup
    // means the ID is unknown.
    String fixedQuery=SQLTargetXQuery.getTargetQueryByID(payLoad.getSqlStatement());
    if(fixedQuery!=null){
      return executeSQLScriptOnTarget(httpRequest, sqlType, payLoad, fixedQuery);
    }else{
      return constructErrorJSON(new Exception(" Requested SQL statement does not exist "));
    }
  }

  /**
   * Mirrors the ad hoc target worker, except that the statement text comes from the caller.
   * validateInputs still inspects the payload's sqlStatement field, which on this path holds the
   * ID, not the resolved text.
   */
  private Response executeSQLScriptOnTarget(HttpServletRequest httpRequest, SQLType sqlType, SQLPayload payLoad, String sqlStatement) throws Exception{
    Response response =null;
    try {
     String e2eDetails[] = getE2EModule(httpRequest);

     response = validateInputs("TARGET", payLoad);
     if (response != null) {
      throw new Exception(((String)response.getEntity()));
     }

     Integer rowLimit = payLoad.getMaxRowLimit();
     Integer columnLimit = payLoad.getMaxColumnLimit();

     if (rowLimit==null || rowLimit==0) {
      rowLimit = (Integer)
       DBSQLUtil.getDefaultRowFetchResultSetLimit();
     }

     if (columnLimit==null || columnLimit==0) {
      columnLimit = (Integer)
       DBSQLUtil.getDefaultColumnFetchResultSetLimit();
     }
     boolean hasPrivilege = hasRunSQLPermission(payLoad.getTargetType(), payLoad.getTargetName());
     if(!hasPrivilege) {
      throw new Exception("EM User lacks Run Any SQL priviliege");
     }                                                                                          

     // The credential check and permission check match the ad hoc path, so a predefined statement
     // still needs DB_RUN_SQL on the target.
     Credential credential = payLoad.getCredential();
     if (credential != null) {
      if (credential.getDBCredsMonitoring() != null && !credential.getDBCredsMonitoring().isEmpty()) {
       response =
               getDataByCred(httpRequest, payLoad.getTargetType(), payLoad.getTargetName(),
                       payLoad.getCredential().getDBCredsMonitoring(), sqlStatement,
                       payLoad.getSqlParameters(), sqlType, "Result",
                       rowLimit.intValue(), columnLimit.intValue(), payLoad.getQueryTimeout(),e2eDetails);
      }
     }
    } catch (Exception e) {
     s_log.error(e.getMessage(),e);
     response = constructErrorJSON(e);
    } catch (Throwable t) {
     s_log.error(t.getMessage(),t);
     response = constructErrorJSON(t);
    }
    return response;
  }
    
    /**
     * Http method for running a query against the repository
     *
     * @param httpRequest
     * @param incomingData
     * @return
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/repository/query/v1")
    public Response executeSQLOnRepository(@Context
            HttpServletRequest httpRequest, InputStream incomingData) {
        try {
          // Repository query access is disabled unless its property is explicitly true; with the
          // switch off the caller gets error JSON and nothing is parsed.
          checkAndThrowIfRepApiNotOpenForQuery();
          return executeSQLOnRepository(httpRequest, incomingData, SQLType.SQL);
        }
        catch (Throwable t) {
            s_log.error("error occurred:" + t.getMessage(), t);
            return constructErrorJSON(t);
        }
    }

    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/repository/xquery/v1")
    public Response executeFixedSQLOnRepository(@Context
            HttpServletRequest httpRequest, InputStream incomingData) {
        try {
            // Delegates to the private overload with the same name, which resolves the statement
            // ID through SQLRepoXQuery.
            return executeFixedSQLOnRepository(httpRequest, incomingData, SQLType.SQL);
        } catch (Throwable t) {
            s_log.error("error occurred:" + t.getMessage(), t);
            return constructErrorJSON(t);
        }
    }

    /**
     * Http method for running an update query against the repository
     *
     * @param httpRequest
     * @param incomingData
     * @return
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/repository/update/v1")
    public Response executeUpdateSQLOnRepository(@Context
              HttpServletRequest httpRequest,
              InputStream incomingData) throws Exception {
        try {
          checkAndThrowIfRepApiNotOpenForUpdate();
          return executeSQLOnRepository(httpRequest, incomingData,SQLType.SQL_UPDATE);
        }
        catch (Throwable t) {
            s_log.error("error occurred:" + t.getMessage(), t);
            return constructErrorJSON(t);
        }
    }

    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/repository/plsql/v1")
    public Response executePLSQLOnRepository(@Context
            HttpServletRequest httpRequest, InputStream incomingData) {
        try {
          checkAndThrowIfRepApiNotOpenForPLSQL();
            return executeSQLOnRepository(httpRequest, incomingData,
                                          SQLType.PLSQL);
        } catch (Throwable t) {
            s_log.error("error occurred:" + t.getMessage(), t);
            return constructErrorJSON(t);
        }
    }

  /**
   * Shared worker for the ad hoc repository endpoints. Unlike the target worker, a validation
   * failure is returned as the 400 response itself, and no DB_RUN_SQL permission check is made
   * here.
   */
  private Response executeSQLOnRepository(HttpServletRequest httpRequest, InputStream incomingData, SQLType sqlType) throws Exception {

        Response response = null;
        try {
          String e2eDetails[] = getE2EModule(httpRequest);
          String incomingJson = getIncomingJson(incomingData);
            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

            SQLPayload payLoad =
                mapper.readValue(incomingJson, SQLPayload.class);
            // Any target in the payload is overwritten with fixed repository values before
            // validation, so clients cannot aim this path at another database through the payload.
            payLoad.setTargetName("Oemrep_Database");
            payLoad.setTargetType("oracle_database");
            // REPOSITORY validation checks only the statement and, when it contains '?', the
            // parameter list; target and credential fields are not required.
            response = validateInputs("REPOSITORY", payLoad);
            if (response != null) {
              return response;
            }

            Integer rowLimit = payLoad.getMaxRowLimit();
            Integer columnLimit = payLoad.getMaxColumnLimit();

            if (rowLimit==null || rowLimit==0) {
                rowLimit =
                        (Integer)DBSQLUtil.getDefaultRowFetchResultSetLimit();
            }

            if (columnLimit==null || columnLimit==0) {
                columnLimit = (Integer)
                           DBSQLUtil.getDefaultColumnFetchResultSetLimit();
            }

            // The repository connection is opened inside getDataOnRepository. The agent is never
            // used on this path, because the agent flag passed to constructSQL is false.
            response =
                    getDataOnRepository(httpRequest, payLoad.getSqlStatement(), payLoad.getSqlParameters(),
                                        (SQLType)sqlType, "Result",
                                        (int)rowLimit, (int)columnLimit, payLoad.getQueryTimeout(),e2eDetails);

        } catch (Exception e) {
            s_log.error(e.getMessage(),e);
            response = constructErrorJSON(e);
        } catch (Throwable t) {
            s_log.error(t.getMessage(),t);
            response = constructErrorJSON(t);
        }
        return response;
    }

  /**
   * Resolves a predefined repository statement by ID. An unknown ID gets HTTP 400 with a
   * plain-text entity rather than the errorMessage JSON used elsewhere.
   */
  private Response executeFixedSQLOnRepository(HttpServletRequest httpRequest, InputStream incomingData, SQLType sqlType) throws Exception {
    String incomingJson = getIncomingJson(incomingData);
    ObjectMapper mapper = new ObjectMapper();
    mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    SQLPayload payLoad = mapper.readValue(incomingJson, SQLPayload.class);

    String fixedQuery=SQLRepoXQuery.getRepoQueryByID(payLoad.getSqlStatement());
    if(fixedQuery!=null){
      return executeSQLScriptOnRepository(httpRequest, sqlType, payLoad, fixedQuery);
    }else{
      return Response.status(Response.Status.BAD_REQUEST)
        .entity(" Requested SQL statement does not exist ")
        .build();

    }
  }

  /**
   * Same flow as executeSQLOnRepository, but the statement text is supplied by the caller.
   * Validation again sees the ID in the payload's sqlStatement field, not the resolved text.
   */
  private Response executeSQLScriptOnRepository(HttpServletRequest httpRequest, SQLType sqlType, SQLPayload payLoad, String sqlStatement) throws Exception{
    Response response =null;
    try {
     String e2eDetails[] = getE2EModule(httpRequest);

     // Overrides the payload's target so validation and execution refer only to the repository.
     payLoad.setTargetName("Oemrep_Database");
     payLoad.setTargetType("oracle_database");
     response = validateInputs("REPOSITORY", payLoad);
     if (response != null) {
      return response;
     }

     Integer rowLimit = payLoad.getMaxRowLimit();
     Integer columnLimit = payLoad.getMaxColumnLimit();

     // A null or zero limit falls back to the DBSQLUtil default; here the result is assigned
     // without a cast and unboxed when passed on.
     if (rowLimit == null || rowLimit == 0) {
      rowLimit = DBSQLUtil.getDefaultRowFetchResultSetLimit();
     }

     if (columnLimit == null || columnLimit == 0) {
      columnLimit = DBSQLUtil.getDefaultColumnFetchResultSetLimit();
     }

     response = getDataOnRepository(httpRequest, sqlStatement, payLoad.getSqlParameters(), sqlType, "Result", rowLimit, columnLimit, payLoad.getQueryTimeout(),e2eDetails);
    } catch (Exception e) {
     s_log.error(e.getMessage(),e);
     response = constructErrorJSON(e);
    } catch (Throwable t) {
     s_log.error(t.getMessage(),t);
     response = constructErrorJSON(t);
    }
    return response;
  }

  /**
   * Rewrites every '?' into a numbered bind, counting from 1 left to right. For example "a = ? and
   * b = ?" becomes "a = :1 and b = :2". No other characters change.
   */
  public static String convertQueryToAgentCompatible(String query){
    int pos = 1;
    StringBuffer newQuery = new StringBuffer("");
    for (char c: query.toCharArray()){
      if(c == '?'){
        newQuery.append(":"+pos++);
      }
      else
        newQuery.append(c);
    }
    return newQuery.toString();
  }
  /**
   * Builds the executable SQL object. For PL/SQL it adds a space after the first BEGIN or begin,
   * for agent runs it numbers the binds, and for plain SQL with numRows other than -1 it wraps the
   * text in a rownum filter. Parameters are then bound in list order by their declared type name.
   */
  private SQL constructSQL(String query, List<SqlParameter> queryParams, SQLType queryType, int numRows, boolean toExecuteInAgent) {
    if(queryType == SQLType.PLSQL){
      // replaceFirst takes a regular expression, but these literal words have no special
      // characters. Only the first match of each exact spelling changes, so "BEGIN x; END;"
      // becomes "BEGIN  x; END;".
      query = query.replaceFirst("BEGIN","BEGIN ");
      query = query.replaceFirst("begin","begin ");
    }
    if(toExecuteInAgent){
      // Runs before the rownum wrapper is added, so the numbered binds refer only to placeholders
      // in the client's text.
      query = convertQueryToAgentCompatible(query);
    }
    // With numRows 100, "select a from t" becomes "select * from ( select a from t) where rownum
    // <= 100". Updates and PL/SQL are never wrapped.
    if(queryType == SQLType.SQL && numRows != -1)
      query = "select * from ( " + query + ") where rownum <= " + numRows ;
    SQL sql = new SQL(query, RunsAgainst.TargetDatabase, queryType);
    // Parameters are attached only when the list is non-empty and the final text has a '?' or ':'
    // in it. With agent conversion, the ':' from numbered binds satisfies this check.
    if (queryParams !=null && queryParams.size()>0 && (query.contains("?") || query.contains(":"))) {
        for(SqlParameter p :queryParams){
            // Type names match case-insensitively against string, integer, date, byte, boolean and
            // cursor. A parameter with any other type is not added, and the rest keep their list
            // order.
            if(p.getType().equalsIgnoreCase("string")){
                sql.addParameter(SQL.InputDataType.STRING,
                                     p.getValue(),
                                     ((SqlParameter)p).getIsOutparameter());
                            }
            else if(p.getType().equalsIgnoreCase("integer")){
                sql.addParameter(SQL.InputDataType.INT,
                                     p.getValue(),
                                     ((SqlParameter)p).getIsOutparameter());
                            }
                               else if(p.getType().equalsIgnoreCase("date")){
                                       sql.addParameter(SQL.InputDataType.DATE,
                                                                        p.getValue(),
                                                                        ((SqlParameter)p).getIsOutparameter());
                                                   }
                               else if(p.getType().equalsIgnoreCase("byte")){
                                       sql.addParameter(SQL.InputDataType.BYTE,
                                                                        p.getValue(),
                                                                        ((SqlParameter)p).getIsOutparameter());
                                                   }
                             else if(p.getType().equalsIgnoreCase("boolean")){
                                       sql.addParameter(SQL.InputDataType.BOOLEAN,
                                                                        p.getValue(),
                                                                        ((SqlParameter)p).getIsOutparameter());
                                                   }
                             else if(p.getType().equalsIgnoreCase("cursor")){
                                       sql.addParameter(SQL.InputDataType.CURSOR,
                                                                        p.getValue(),
                                                                        ((SqlParameter)p).getIsOutparameter());
                                                   }
                            }
                        }
    return sql;
                    }

    /**
     * Executes the SQL Command by establishing connection using provided
     * credentials
     *
     * @param targetType
     * @param targetName
     * @param dbCredName
     * @param query
     * @param queryParams
     * @param queryType
     * @param title
     * @param numRows
     * @param numCols
     * @param e2eDetails
     * @return
     * @throws Exception
     */

  private Response getDataByCred(HttpServletRequest httpRequest, String targetType, String targetName, String dbCredName, String query, List<SqlParameter> queryParams, SQLType queryType, String title, int numRows, int numCols, Integer queryTimeout, String[] e2eDetails) throws Exception {
        // Runs a target statement over a connection opened with the named credential, or through
        // the agent when DBSQLUtil enables that for the target. It dispatches on the SQL type,
        // maps failures to error JSON and frees the EM context in finally.
        Response response = null;
      EMConnection targetCon =null ;
      // Computed before the try block so the timeout message in the catch can quote the value
      // actually applied.
      Integer timeout = getTargetQueryTimeout(queryTimeout);
        try {
            // Paired with removeContext in finally, so the context is released even when execution
            // fails.
            setContext();
          EMSecurityContext sc =
                EMSecurityContext.getSecurityContext();                       
            boolean isExecuteViaAgent =  DBSQLUtil.isExecuteSQLViaAgentEnabled(targetType, targetName);
            // The agent flag is passed through so that plain SQL gets numbered binds only when it
            // may be sent to the agent.
            SQL sql=constructSQL(query, queryParams, queryType, numRows, isExecuteViaAgent);                   
            if(isExecuteViaAgent){
                 // Agent execution is used only for plain queries. Updates and PL/SQL log this
                 // message and continue to the JDBC path below.
                 if(sql.getSQLType() == SQLType.SQL_UPDATE || sql.getSQLType() == SQLType.PLSQL)      // update and plsql are not run via the agent
                     s_log.info(" Since update and plsql execution is not yet supported,query will be executed via OMS");
                 else {
                     ResultSet rows = null;
                   try {
                       // The agent applies the same row and column limits. The returned ResultSet
                       // is handed to the stream, whose finally block closes it once writing is
                       // done.
                       rows = DBSQLUtil.executeSQLViaAgent(targetName, targetType, sql, dbCredName, numRows, numCols);
                       final ResultSet rows2 = rows;                       
                       StreamingOutput stream = new StreamingOutput() {
                           @Override
                           public void write(OutputStream os) throws IOException,
                                                                     WebApplicationException {
                               try {
                                   // Runs when the container writes the body, after this method
                                   // has returned. Failures here are only logged, because the 200
                                   // status has already been chosen.
                                   extractDataAsJsonIntoStream(title,os, rows2, numRows, numCols ); 
                               }
                             catch (Throwable e) {
                                   s_log.error(e.getMessage(),e);
                                   return ;
                         }finally{
                                  JDBCUtil.close(rows2);                                
                        }
                                }
                              };           
                       return Response.ok().entity(stream)
                         .type(MediaType.APPLICATION_JSON).build();
                     } catch ( Throwable t ) {
                         // Any failure preparing the agent result is logged and the open rows are
                         // closed. Control then falls through to the JDBC path, which runs the
                         // same SQL object, already in numbered-bind form.
                         s_log.error("Error occurred:"+t.getMessage(),t);
                         JDBCUtil.close(rows);
                   }
                 }
             }   
                                                                       
          // Opened only on the JDBC path. From here on, this method must close it on error, while
          // a streaming response closes it after writing.
          targetCon = DBSQLUtil.getTargetConnection(targetType, targetName, dbCredName);
          // Tags the database session with the module and action from getE2EModule;
          // closeConnection resets these before the connection is released.
          MetricService.setClientInfo(e2eDetails[0],e2eDetails[1],targetCon,httpRequest);
          long startTime = System.currentTimeMillis();
          s_log.debug("Executing SQL via JDBC");
          if(s_log.isDebugEnabled())
              s_log.debug("SQL = " + sql.toString());
        if (sql.getSQLType() == SQLType.SQL_UPDATE) {
            // Updates are not streamed. The row count goes into a small JSON object, for example
            // {"Result":5}, and the connection is closed right away.
            int rowCount =
                DBSQLUtil.executeUpdateSQLWithTimeout(targetCon, sql,
                                                        timeout);
              long endTime = System.currentTimeMillis();
              long dif = endTime - startTime;
              String exeDetails="Execution completed over  JDBC  in " + dif + " milli seconds.";
            s_log.debug("Executing SQL via JDBC completed in " + dif + " msec");
              JSONObject json = new JSONObject();
                    json.put(title, rowCount);
              response = Response.status(Response.Status.OK).entity(json.toString()).build();
              closeConnection(targetCon);
              return response;
        }else if (sql.getSQLType() == SQLType.PLSQL) {
                  // The PL/SQL result map can hold open cursors and the callable statement, so
                  // writeAsJson takes over the connection and closes it after streaming.
                  HashMap<String, Object> resultsMap =
                      DBSQLUtil.executePLSQLWithTimeout(targetCon, sql, timeout);
            response =
                    writeAsJson(title, resultsMap, numRows, numCols, targetCon);
                  long endTime = System.currentTimeMillis();
                  long dif = endTime - startTime;
                s_log.debug("Executing SQL via JDBC completed in " + dif + " msec");
              return response;
                  } else {
                      // On success the connection belongs to the returned stream. If the query
                      // fails, executeAndStreamAsJson rethrows and the catch below closes the
                      // connection.
                      response =
                      executeAndStreamAsJson(title, sql, numRows, numCols, targetCon, timeout);
                      long endTime = System.currentTimeMillis();
                      long dif = endTime - startTime;
              String exeDetails="Execution completed over  JDBC  in " + dif + " milli seconds.";
                s_log.debug("Executing SQL via JDBC completed in " + dif + " msec");
                      return response;
            }
        } catch (Throwable e) {
              closeConnection(targetCon);
              s_log.error("Exception while executing query:" +e.getMessage(),e);
              // A message containing ORA-01013 is reported as a timeout. With a timeout of 60 it
              // reads "Query execution was interrupted, maximum statement execution time(60
              // seconds) exceeded."
              if(e.getMessage() != null && e.getMessage().indexOf("ORA-01013")!=-1){
                String errMsg ="Query execution was interrupted, maximum statement execution time("+timeout+" seconds) exceeded.";
                e = new Exception(errMsg);
          }
               response= constructErrorJSON(e);
        }finally {
            removeContext();
        }
         return response;
    }

    /**
     * Accepts null and swallows close errors after logging them, so it can be called from catch
     * and finally blocks without masking the original failure.
     */
    private void closeConnection(EMConnection con){
      if(con!=null){
        try{
          //to keep the connection pool clean of any session state
          MetricService.resetClientInfo(con);
          JDBCUtil.close(con);
        }catch(Throwable sqle) {
                  s_log.error("Error closing target connection:"+sqle.getMessage(), sqle);
                }
               }
    }
   
    /**
     * Generate JSON for the given Exception and also set Error code
     *
     * @param t
     *            Error Exception
     * @return the iJSON payload as a response
     */
   
    static Response constructErrorJSON(Throwable t){
    // Falls back to toString when there is no message, so the body is never empty. A
    // NullPointerException without a message, for example, yields its class name.
    String msg = t.getLocalizedMessage();
    if (msg == null || msg.isEmpty()) {
      msg = t.toString();
    }

    JSONObject obj = new JSONObject();
    try{
      obj.put("errorMessage", msg);
    } catch (JSONException e) {
      s_log.error("error while constructing JSON:" + e.getMessage(), e);
    }
    // Every error built here carries HTTP 500, including validation messages that the target path
    // rethrows as exceptions.
    return  Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(obj.toString()).build();
    }

    /**
     * Validate the mandatory inputs
     *
     * @param executeon
     * @param payLoad
     * @return
     */
    private Response validateInputs(String executeOn, SQLPayload payLoad) {
        // Gathers every missing field into one message instead of stopping at the first. A target
        // request lacking both name and credential gives "Missing required values -  targetName
        // credential ". Returns a 400 response on failure and null when the payload is acceptable.
        Response response = null;
        boolean errorBoolean = false;
        String error = "Missing required values - ";

        // Target, type and credential are required only for TARGET; the repository callers set
        // target fields themselves and need no credential.
        if (executeOn.equals("TARGET")) {
            String targetName = payLoad.getTargetName();
            String targetType = payLoad.getTargetType();

            if (targetName == null || "".equals(targetName)) {
                errorBoolean = true;
                error = error + " targetName ";
            }

            if (targetType == null || "".equals(targetType)) {
                errorBoolean = true;
                error = error + " targetType ";
            }

            Credential credential = payLoad.getCredential();
            boolean namedCredsEmpty = false;
            if (credential == null) {
                namedCredsEmpty = true;
            } else {
                if (credential.getDBCredsMonitoring() == null ||
                    credential.getDBCredsMonitoring().isEmpty()) {
                    namedCredsEmpty = true;
                }
            }
            if (namedCredsEmpty) {
                errorBoolean = true;
                error = error + " credential ";
            }
        }

        String sqlStatement = payLoad.getSqlStatement();
        if (sqlStatement == null || sqlStatement.isEmpty()) {
            errorBoolean = true;
            error = error + " sqlStatement ";
        } else {
            // Only '?' placeholders trigger the parameter requirement. A statement written with
            // ':1' style binds passes validation without any sqlParameters.
            if (sqlStatement.contains("?")) {
                List<SqlParameter> parameter =
                    payLoad.getSqlParameters();
                if (parameter == null || parameter.size() == 0) {
                    errorBoolean = true;
                    error = error + " sqlParameters ";
                }
            }
        }

        if (errorBoolean) {
            s_log.error(error);
            response =
                    Response.status(Response.Status.BAD_REQUEST).entity(error).build();
        }
        return response;
    }

    /**
     * Turns a list of DynaBeans into {"title":[{...},...]} text. Property names are taken from the
     * first bean's DynaClass in declared order, with at most numRows beans and numCols properties
     * each.
     */
    private String dynaBeanToJSONStr(List<DynaBean> rows, String title,
                                     String exeDetails, int numRows,
                                     int numCols) throws Exception{
        StringBuffer sb = new StringBuffer();
        JSONObject json = new JSONObject();
        // Null and empty lists both give an empty array under the title, for example
        // {"Result":[]}.
        if (rows == null) {
            return "{\"" + title + "\":[]}";
        }
        int size = rows.size();
        if (size == 0) {
            return "{\"" + title + "\":[]}";
        }
        try {
            DynaProperty[] dp = rows.get(0).getDynaClass().getDynaProperties();
            int count = 1;
            sb.append("{\"");
            sb.append(title);
            sb.append("\" : [");
            int r=0;
            for (DynaBean db : rows) {
              // r is incremented before the check, so with numRows 2 exactly the first two beans
              // are written.
              if(++r > numRows) break;
              for (int i=0; i < numCols; i++) {
                  json.put(dp[i].getName(), db.get(dp[i].getName()));
                  // Stops at the last declared property, so a numCols larger than the property
                  // count cannot index past the array.
                  if(i + 1 == dp.length)
                      break;
              }
                sb.append(json);
                if (count < size)
                    sb.append(",");
                count++;
            }
            sb.append("]");
            sb.append("}");
        } catch (JSONException je){
            // On a JSON error the whole result is replaced by the exception message text, not a
            // JSON document.
            sb = new StringBuffer(je.getMessage());
        }
        return sb.toString();
    }

    /**
     * Runs a statement on the repository connection with the same type dispatch as the target
     * path. Here the finally block closes the connection unless the response is a stream, which
     * closes it itself.
     */
    private Response getDataOnRepository(HttpServletRequest httpRequest, String query, List<SqlParameter> queryParams, SQLType queryType, String title, int numRows, int numCols, Integer queryTimeout, String[] e2eDetails) throws Exception {

        Response response = null;
        // The repository timeout is capped by its own OMS property, separate from the target one.
        Integer timeout = getRepQueryTimeout(queryTimeout);
        EMConnection targetCon =null ;
        try {
            setContext();
          // The connection comes from DBSQLUtil's repository pool, not from any credential in the
          // payload.
          targetCon = (EMConnection)DBSQLUtil.getReposConnection();
          MetricService.setClientInfo(e2eDetails[0],e2eDetails[1],targetCon,httpRequest);
          SQL sql=constructSQL(query, queryParams, queryType, numRows, false);
          long startTime = System.currentTimeMillis();
          s_log.debug("Executing SQL via JDBC");
          if(s_log.isDebugEnabled())
              s_log.debug("SQL = " + sql.toString());
        if (sql.getSQLType() == SQLType.SQL_UPDATE) {
            int rowCount =
              DBSQLUtil.executeUpdateSQLWithTimeout(targetCon, sql, timeout);
              long endTime = System.currentTimeMillis();
              long dif = endTime - startTime;
              String exeDetails="Execution completed over  JDBC  in " + dif + " milli seconds.";
      s_log.debug("Executing SQL via JDBC completed in " + dif + " msec");
      JSONObject json = new JSONObject();
      json.put(title, rowCount);
              response =
                    Response.status(Response.Status.OK).entity(json.toString()).build();
         } else if (sql.getSQLType() == SQLType.PLSQL) {
              HashMap<String, Object> resultsMap =
                DBSQLUtil.executePLSQLWithTimeout(targetCon, sql, timeout);
              response =
                    writeAsJson(title, resultsMap, numRows, numCols, targetCon);
              long endTime = System.currentTimeMillis();
              long dif = endTime - startTime;
              s_log.debug("Executing SQL via JDBC completed in " + dif + " msec");
         } else {
              response =
                      executeAndStreamAsJson(title, sql, numRows, numCols, targetCon, timeout);
              long endTime = System.currentTimeMillis();
              long dif = endTime - startTime;
               s_log.debug("Executing SQL via JDBC completed in " + dif + " msec");
             }
           } catch (Exception e) {
               s_log.error("Exception while executing query:" + e.getMessage(), e);
               // Only Exception subclasses go through the ORA-01013 timeout mapping; other
               // Throwables fall to the generic handler below.
               if (e.getMessage() != null && e.getMessage().indexOf("ORA-01013") != -1) {
                   String errMsg =
                       "Query execution was interrupted, maximum statement execution time(" + timeout + " seconds) exceeded.";
                       e = new Exception(errMsg);
               }
               response = constructErrorJSON(e);
           } catch (Throwable e) {
               s_log.error("Exception : " + e.getMessage(), e);
               response = constructErrorJSON(e);
        } finally {
          // A StreamingOutput entity means writeAsJson or executeAndStreamAsJson now owns the
          // connection. Closing it here would break the stream, so it is closed only for updates,
          // errors or a null response.
          if (!(response != null && response.getEntity() instanceof StreamingOutput))
            closeConnection(targetCon);
            removeContext();
        }
        return response;
    }

    /**
     * Decodes the request body as UTF-8 and closes the reader, and with it the request stream,
     * when done.
     */
    protected String getIncomingJson(InputStream incoming)
        throws Exception {
        StringBuilder input = new StringBuilder();
        BufferedReader in = null;
        try {
            in =
                    new BufferedReader(new InputStreamReader(incoming, "UTF-8"));
            String line = null;
            while ((line = in.readLine()) != null) {
                // readLine drops line terminators, so the lines are joined with no separator; JSON
                // whitespace between tokens is not needed.
                input.append(line);
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
        return input.toString();
    }

    /**
     * Builds a DB_RUN_SQL permission for the named target and asks the current security context's
     * authorization service to check it. Only target paths call it.
     */
    public static boolean hasRunSQLPermission(String dbTargetType, String dbTargetName) {
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      EMAuthzService authzSvc = sc.getEMAuthzService();
      TargetPermission dbSqlPerm = new TargetPermission(dbTargetType, dbTargetName, "DB_RUN_SQL");

      return authzSvc.checkEMPermission(dbSqlPerm);
      }
    
    /**
     * Runs the query at once with the given timeout and returns a response whose stream writes the
     * rows later. SQL and timeout errors therefore surface before the response exists, where
     * callers can still turn them into error JSON.
     */
    private Response executeAndStreamAsJson(final String title, final SQL sql,
                                            final Integer rowLimit,
                                            final Integer colLimit,
                                            final EMConnection conn,
                                            final Integer queryTimeout) throws Exception {
        ResultSet rs = null; PreparedStatement statement =null;
        try{            
            // DBSQLUtil returns the open statement and result set in one list; the RESULTSET_IDX
            // and STMT_IDX constants select each of them.
            List<Object> listObj = DBSQLUtil.getResultSetWithTimeout(conn, sql, queryTimeout);
             rs = (ResultSet)listObj.get(DBSQLUtil.RESULTSET_IDX) ; 
            statement = (PreparedStatement)listObj.get(DBSQLUtil.STMT_IDX); 
            final ResultSet rs2 = rs;
            final PreparedStatement statement2 = statement; 
            StreamingOutput stream = new StreamingOutput() {
                @Override
                public void write(OutputStream os) throws IOException,
                                                          WebApplicationException {
                   try {                                      
                            extractDataAsJsonIntoStream(title, os, rs2, rowLimit, colLimit);                   
                   } catch (Throwable e) {
                        s_log.error(e.getMessage(),e);
                        return ;
                     } finally{
                        // Runs after writing or on failure. It closes the statement, the result
                        // set and the connection passed in, ending the ownership taken over from
                        // the caller.
                        JDBCUtil.close(statement2, rs2);
                      closeConnection(conn);
                  }
                    }
                  };
            return Response.ok().entity(stream)
                        .type(MediaType.APPLICATION_JSON).build();
                } catch (Throwable t) {
                   s_log.error("Error: " + t.getMessage(), t);
                   // On failure before the stream exists, only the statement and result set are
                   // closed here. The connection stays open for the caller, which closes it in its
                   // own error handling.
                   JDBCUtil.close(statement, rs);                   
                   throw t ;
                }
    } 

    /**
     * Writes {"errorMessage": msg} straight to an output stream as UTF-8, using the same message
     * fallback as constructErrorJSON. Errors while writing are only logged.
     */
    private void writeExceptionAsJson(final OutputStream os, Throwable t) {
     // write error JSON
        String msg = t.getLocalizedMessage();
        if(msg==null || msg.isEmpty()){
            msg = t.toString();
        }
       
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            JsonGenerator jg =  objectMapper.getFactory().createGenerator(os, JsonEncoding.UTF8);            
            jg.writeStartObject();
            jg.writeObjectField("errorMessage", msg);
            jg.writeEndObject();
            jg.flush();
            jg.close();
        } catch (Exception e) {
            s_log.error("Error while constructing error json:"+e.getMessage(), e);
        }                      
    }

    /**
     * Wraps a PL/SQL result map in a stream that writes {"title":[...]} with one element per
     * output, or a success message when there are none. It closes the callable statement, the last
     * cursor and the connection when done.
     */
    private Response writeAsJson(final String title,
                                 final HashMap<String, Object> resultsMap,
                                 final int rowLimit, 
                                 final int colLimit,
                                 final EMConnection connection) throws Exception {
        final ObjectMapper objectMapper = new ObjectMapper();
        try {            
        StreamingOutput stream = new StreamingOutput() {
            @Override
            public void write(OutputStream os) throws IOException,
                                                      WebApplicationException {
              // The statement and the rowsAffected count are removed from the map when the stream
              // runs, so they are not written as output entries and the map is changed by this
              // call.
              CallableStatement statement = (CallableStatement)resultsMap.remove("statement");
              boolean addRowsMessage = false;
              Integer rowsAffected = 0;
              if(resultsMap.containsKey("rowsAffected")) { //rows affected from update operation
                addRowsMessage = true;
                rowsAffected = (Integer)resultsMap.remove("rowsAffected");
              }
              ResultSet rs = null;
              try {
                JsonGenerator jg =  objectMapper.getFactory().createGenerator(os, JsonEncoding.UTF8);
                jg.writeStartObject();
                jg.writeArrayFieldStart(title);
                // With no outputs left, the array holds one object with the success message. When
                // a row count was present it also has an "Affected rows " field, for example
                // {"message":"PLSQL block executed Successfully!","Affected rows ":3}.
                if(resultsMap.size()==0){
                  jg.writeStartObject();
                  jg.writeObjectField("message", "PLSQL block executed Successfully!");
                  if(addRowsMessage)
                    jg.writeObjectField("Affected rows ", rowsAffected);
                  jg.writeEndObject();
                }else{
                  for (Map.Entry<String,Object> entry : resultsMap.entrySet()) {
                    // A cursor output becomes a nested object named after its map key, holding a
                    // row array built by writeResultSetToJson. Any other value becomes a one-field
                    // object.
                    if (entry.getValue() instanceof ResultSet) {
                      rs = (ResultSet)entry.getValue();// expected open
                      writeResultSetToJson(entry.getKey(), rs, jg, rowLimit, colLimit);
                    }else{
                      jg.writeStartObject();
                      jg.writeObjectField(entry.getKey(), entry.getValue());
                      jg.writeEndObject();
                    }
                  }
                }
                jg.writeEndArray();
                jg.writeEndObject();
                jg.flush();
                jg.close();
              } catch (Throwable ex) {
                    s_log.error(ex.getMessage(),ex);
                } finally{
                    // Closes the statement and the last cursor seen; writeResultSetToJson also
                    // closes each cursor it writes.
                    JDBCUtil.close(statement, rs);
                    
                          closeConnection(connection);
                }
                           }
        };
            return Response.ok().entity(stream)
                        .type(MediaType.APPLICATION_JSON).build();
        } catch(Throwable t) {
            s_log.error("Error ", t);
            // Reached only if building the stream fails. The connection would otherwise never be
            // closed, because no stream will run to close it.
            closeConnection(connection);
            throw t;
                }
    }

    /**
     * Writes {"title":[row,...]} where each row maps column names to values. It stops after
     * rowLimit rows and at column position colLimit, and closes the result set in finally.
     */
    private void writeResultSetToJson(String title, ResultSet rs, JsonGenerator jg, int rowLimit,int colLimit) throws Exception{

    ResultSetMetaData rsmd = rs.getMetaData();
    int columnCount = rsmd.getColumnCount();
    jg.writeStartObject();
    jg.writeArrayFieldStart(title);
    int r=1;
    try {
      rowloop:
      while (rs.next()) {
        jg.writeStartObject();
        for (int i = 1; i <= columnCount; i++) {
          String className = rsmd.getColumnClassName(i);
          // A column is treated as a LOB when its JDBC class name contains Blob or Clob. Such
          // columns are left out of the row object.
          boolean isLOB = (className.indexOf("Blob") != -1 ||
            className.indexOf("Clob") != -1) ? true : false;
          // LOB columns are skipped
          if (isLOB){
            continue;
          }else{
            jg.writeObjectField(rsmd.getColumnName(i), rs.getObject(i));
          }
          // colLimit counts column positions, including skipped LOB columns. With colLimit 3 and
          // columns ID, DOC (a CLOB), NAME and AGE, only ID and NAME are written.
          if(i==colLimit)
            break;
        }
        jg.writeEndObject();
        // The check comes after the row is written and r starts at 1, so rowLimit 2 writes exactly
        // two rows. A negative limit never matches, so every row is written.
        if(r==rowLimit)
          break;
        r++;
      }
      jg.writeEndArray();
      jg.writeEndObject();
    } catch(Throwable e){
      s_log.error("error occurred:"+e.getMessage(),e);
      throw e;
    }finally{
      JDBCUtil.close(rs);      
    }
    }
  /**
   * Creates a UTF-8 generator on the response stream, writes the result set through
   * writeResultSetToJson, then flushes and closes the generator.
   */
  private void extractDataAsJsonIntoStream(final String title,
                                            final OutputStream os,
                                            final ResultSet rs, 
                                            final int rowLimit, 
                                            final int colLimit) throws Exception {
    ObjectMapper objectMapper = new ObjectMapper();
    try {
      JsonGenerator jg =  objectMapper.getFactory().createGenerator(os, JsonEncoding.UTF8);
      writeResultSetToJson(title, rs, jg, rowLimit, colLimit);
      jg.flush();
      jg.close();
    }
    catch (Exception e) {
      throw e;
    }finally {
          // The result set is also closed here, so it is released even if generator creation fails
          // before writeResultSetToJson runs.
          JDBCUtil.close(rs);
        }
   }

    /**
     * Returns a constant true, so each checkAndThrow gate depends only on its own property switch.
     */
    public static boolean isAPIOpen() {
      return true;
    }

    //Repository APIs are disabled, by default. Must be explicitly enabled. (Risky APIs, directly hits repository)
    public static boolean isRepositoryAPIOpenForSelect(){
        // True only when the property text is "true" in any letter case; a missing or failing
        // lookup gives false.
        return getOMSPropValueAsBoolean("oracle.sysman.db.restfulapi.executesql.repository.query.enable");
    }
    public static boolean isRepositoryAPIOpenForUpdate(){
        return getOMSPropValueAsBoolean("oracle.sysman.db.restfulapi.executesql.repository.update.enable");
    }
    public static boolean isRepositoryAPIOpenForPLSQL(){
        return getOMSPropValueAsBoolean("oracle.sysman.db.restfulapi.executesql.repository.plsql.enable");
    }

    /**
     * Target switches follow the same rule: the API stays off unless the property reads exactly
     * true, ignoring case.
     */
    public static boolean isTargetAPIOpenForSelect(){
        return getOMSPropValueAsBoolean("oracle.sysman.db.restfulapi.executesql.target.query.enable");
    }
    public static boolean isTargetAPIOpenForUpdate(){
      return getOMSPropValueAsBoolean("oracle.sysman.db.restfulapi.executesql.target.update.enable");
  }
    public static boolean isTargetAPIOpenForPLSQL(){
      return getOMSPropValueAsBoolean("oracle.sysman.db.restfulapi.executesql.target.plsql.enable");
  }

    /**
     * Parses the property with Integer.valueOf. Null, empty or non-numeric text such as "abc"
     * throws, so the error is logged and defaultValue is returned.
     */
    public static Integer getOMSPropValueAsNumber(String propName,
                                                  Integer defaultValue) {
        try {
            Integer value = Integer.valueOf(getOMSPropValueAsStr(propName));
            return value;
        } catch (Throwable ex) {
            s_log.error("error reading OMS property value:" + propName, ex);
            return defaultValue;
        }
    }


    public static Boolean getOMSPropValueAsBoolean(String propName) {
        try {
            // Boolean.valueOf never throws and returns false for null or any text other than
            // "true" ignoring case; the catch guards the ConfigManager lookup.
            Boolean value = Boolean.valueOf(getOMSPropValueAsStr(propName));
            return value;
        } catch (Throwable ex) {
            s_log.error("error reading OMS property value:" + propName, ex);
            return false;
        }
    }
    /**
     * Method for reading OMS property
     *
     * @param propName
     * @return
     */
    public static String getOMSPropValueAsStr(String propName) {
        // Reads through the ConfigManager singleton. A failing lookup is logged and gives the
        // empty string, which the number reader turns into its default and the boolean reader into
        // false.
        ConfigManager confMgr = ConfigManager.getInstance();
        try {
            String result = confMgr.getProperty(propName);
            return result;
        } catch (Exception e) {
            s_log.error("Error reading OMS Property:" + propName, e);
            return "";
        }
    }

    //Timeout value used during query execution
    private Integer getRepQueryTimeout(Integer timeoutFromGUI) {
// Returns the smaller of the requested timeout and the OMS property value,
// so the query timeout cannot be more than specified in OMS property.

        if (timeoutFromGUI==null || timeoutFromGUI.intValue() <= 0)
            timeoutFromGUI = DEFAULT_QUERY_TIMEOUT;
        // With a request of 600 and the property at 300, the result is 300. With no request and
        // the property at 60, 180 is compared with 60 and 60 is used.
        Integer timeoutOMS = getOMSPropValueAsNumber(REPOSITORY_QUERY_TIMEOUT, DEFAULT_QUERY_TIMEOUT);
        // When the property is unreadable it falls back to 180, so the effective cap becomes 180
        // seconds and larger requests are reduced to it.
        return (timeoutOMS < (timeoutFromGUI.intValue()) ? timeoutOMS: timeoutFromGUI);
    }

    private Integer getTargetQueryTimeout(Integer timeoutFromGUI) {
// Returns the smaller of the requested timeout and the OMS property value,
// so the query timeout cannot be more than specified in OMS property.

        if (timeoutFromGUI==null || timeoutFromGUI.intValue() <= 0)
            timeoutFromGUI = DEFAULT_QUERY_TIMEOUT;
        // Same capping as the repository timeout, using the target property. A request of 90 with
        // the property at 300 stays at 90.
        Integer timeoutOMS = getOMSPropValueAsNumber(TARGET_QUERY_TIMEOUT, DEFAULT_QUERY_TIMEOUT);
        return (timeoutOMS < (timeoutFromGUI.intValue()) ? timeoutOMS: timeoutFromGUI);
    }
}
