/*
 * Exposes JAX-RS POST endpoints that run SQL queries, update statements and PL/SQL blocks against
 * a managed database target or against the repository database, and return the results as JSON.
 * Each endpoint first checks an OMS property gate (the fixed-query endpoints have none). It then
 * hands off to a private worker that reads the request body, maps it to SQLPayload with Jackson,
 * validates it, fills in row and column limits, checks permissions and picks a credential or
 * connection. The worker finishes in getDataByCred or getDataOnRepository. Query and PL/SQL
 * results are returned as StreamingOutput whose write callback closes the statement, result set
 * and connection after streaming. The instance fields sysDba, sysDg, dbCredsMonitoring and
 * isTargetXQuery carry state from validateInputs to getNonEmptyNamedCredential, so validation has
 * to run before that credential lookup.
 */
package oracle.sysman.db.restfulapi.dbsql;

import static oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME;
import static oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED;
import static oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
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
import oracle.sysman.emInternalSDK.db.SQL.InputDataType;
import oracle.sysman.emInternalSDK.db.SQL.RunsAgainst;
import oracle.sysman.emInternalSDK.db.SQL.SQLType;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Two request throttles are declared on the class, each enforced by the named filter class with
 * limits read from OMS properties. One caps how many requests a single user may make within a
 * resettable time interval. The other caps how many requests may run concurrently across all
 * users.
 */
@Path("/emws/oracle.sysman.db/executesql")
@MaxUserRequestPerTimeInterval(
    maxNumberOfRequestProperty = "oracle.sysman.db.restfulapi.executesql.throttle.max.req.per.user", resetTimeIntervalProperty = "oracle.sysman.db.restfulapi.executesql.throttle.max.req.per.user.interval.sec", filterClass = ExecuteSQLPerUserMaxRequestThrottle.class)
@MaxConcurrentAccess(maxNumberOfAccessCountProperty = "oracle.sysman.db.restfulapi.executesql.throttle.max.concurrent.request", filterClass = ExecuteSQLConcurrentSessionLimitThrottle.class)
public class SQLExecutorController extends DbAbstractRestAPI {

    /**
     * Injected by JAX-RS; its path becomes the default E2E action reported as client info when the
     * request carries no action header.
     */
    @Context
    UriInfo uriInfo;

    /**
     * Module name reported as JDBC client info when the request has no non-empty module header; it
     * is also compared against runSQLNotNeeded on the repository path.
     */
    private static String E2E_MODULE = "executeSQL";

    /**
     * Request header that overrides the E2E module; getE2EModule tries this exact spelling first
     * and then its lowercase form.
     */
    private static String E2E_MODULE_HEADER_NAME = "X-ES-MODULE-ID";

    /**
     * Request header that overrides the E2E action, looked up the same way as the module header,
     * exact spelling first and lowercase second.
     */
    private static String E2E_ACTION_HEADER_NAME = "X-ES-MODULE-ACTION";
    
    /**
     * Module IDs that keep a read-only view connection for repository queries even when the caller
     * is a super user; executeSQLOnRepository compares these against e2eDetails[0], the resolved
     * module name.
     */
    ArrayList<String> runSQLNotNeeded = new ArrayList<String>(); 
    
    /**
     * Seeds the read-only module list, so each controller instance starts with exactly one entry
     * in it.
     */
    public SQLExecutorController(){
        this.runSQLNotNeeded.add("EM_EXEC_SQL_RUNBOOKS");
    }

    /**
     * Shared logger for every method here, including the static helpers and the anonymous
     * StreamingOutput callbacks that run after the method returns.
     */
    private final static LoggerWrapper s_log = LoggerWrapper.getInstance(DBSQLExecutor.class);
    /**
     * Used when a request gives no timeout and when the OMS timeout property is missing or
     * unparsable; the effective timeout is the larger of the request and property values.
     */
    public static int DEFAULT_QUERY_TIMEOUT = 180; // in seconds,
    /**
     * OMS property holding the repository statement timeout in seconds, read through
     * getOMSPropValueAsNumber each time getRepQueryTimeout runs.
     */
    static String REPOSITORY_QUERY_TIMEOUT = "oracle.sysman.db.restfulapi.executesql.repository.query.timeout";
    /**
     * OMS property holding the target statement timeout in seconds, read through
     * getOMSPropValueAsNumber each time getTargetQueryTimeout runs.
     */
    static String TARGET_QUERY_TIMEOUT = "oracle.sysman.db.restfulapi.executesql.target.query.timeout";

    /**
     * Set to true by executeFixedSQL. While true, validateInputs accepts a target request that
     * carries no credential and looks up the SYSDBA, SYSDG and monitoring preferred credential
     * sets instead.
     */
    private boolean isTargetXQuery = false;

    /**
     * Preferred SYSDBA credential set reference, assigned by validateInputs on the fixed-query
     * path and read first by getNonEmptyNamedCredential.
     */
    EMCredentialReference sysDba;

    /**
     * Preferred SYSDG credential set reference, filled in the same validateInputs step and used
     * only when sysDba is null.
     */
    EMCredentialReference sysDg;

    /**
     * Preferred monitoring credential set reference, the last choice in getNonEmptyNamedCredential
     * after sysDba and sysDg.
     */
    EMCredentialReference dbCredsMonitoring;

    /**
     * Get DB Named Credentials if available.
     * In case multiple Named Creds are available, they are prioritized in the following way
     * 1. SYSDBA
     * 2. SYSDG
     * 3. Normal
     * @param payLoad
     * @return
     */
    private String getNonEmptyNamedCredential(SQLPayload payLoad) {
        // The name comes from the first non-null reference field, turned into a credential name by
        // getCredName for the payload's target. Those fields are only filled by validateInputs, so
        // this must run after validation. Any exception is logged and null is returned;
        // executeSQLScriptOnTarget then skips execution, or passes null on as the credential name.
        try {
            if (sysDba != null) {
                s_log.error("SYSDBA Named Creds are available");
                return getCredName(sysDba, payLoad.getTargetName());
            } else if (sysDg != null) {
                s_log.error("SYSDG Named Creds are available");
                return getCredName(sysDg, payLoad.getTargetName());
            } else if (dbCredsMonitoring != null) {
                s_log.error("Normal Monitoring Named Creds are available");
                return getCredName(dbCredsMonitoring, payLoad.getTargetName());
            }
        } catch (Exception e) {
            s_log.error("Error fetching credential name for preferred credential. ", e);
        }
        return null;
    }

    /**
     * Required by DbAbstractRestAPI; this controller has nothing to set up, and all its state is
     * created in field initialisers or the constructor.
     */
    @Override
    public void initializeManager() throws Exception {

    }

    /**
     * Ad-hoc query endpoint for a target. The property gate is checked before the body is read, so
     * a closed API rejects the call without parsing it. Any Throwable, including a closed gate,
     * becomes a 500 JSON error.
     */
    @POST
    @Path("/target/query/v1")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response executeSQL(@Context HttpServletRequest httpRequest, InputStream incomingData) {
        try {
            checkAndThrowIfTargetApiNotOpenForQuery();
            return executeSQL(httpRequest, incomingData, SQLType.SQL);
        } catch (Throwable t) {
            s_log.error("error occurred:" + t.getMessage(), t);
            return constructErrorJSON(t);
        }
    }

    /**
     * Fixed-query endpoint for a target: sqlStatement carries an ID that is looked up in
     * SQLTargetXQuery, and no property gate is checked before running it.
     */
    @POST
    @Path("/target/xquery/v1")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response executeFixedSQL(@Context HttpServletRequest httpRequest, InputStream incomingData) {
        // Flag kept on the instance; validateInputs reads it later in this request to decide how a
        // request without a credential is handled.
        isTargetXQuery = true;
        try {
            return executeFixedSQLOnTarget(httpRequest, incomingData, SQLType.SQL);
        } catch (Throwable t) {
            s_log.error("error occurred:" + t.getMessage(), t);
            return constructErrorJSON(t);
        }
    }

    /**
     * isAPIOpen returns a constant true, so this check only throws if that method changes.
     */
    private void checkAndThrowIfApiNotOpen() throws Exception {
        if (!isAPIOpen()) {
            throw new Exception("REST API not enabled.");
        }
    }

    /**
     * Each gate method combines isAPIOpen with one OMS boolean property. A missing property or any
     * value other than "true" (ignoring case) reads as false, which makes the gate throw and the
     * endpoint answer with a 500 JSON error.
     */
    public static void checkAndThrowIfRepApiNotOpenForQuery() throws Exception {
        if (!isAPIOpen() || !isRepositoryAPIOpenForSelect()) {
            throw new Exception("REST API for executing query on repository is not enabled.");
        }
    }

    /**
     * Gate for repository update statements, tied to the repository update enable property.
     */
    public static void checkAndThrowIfRepApiNotOpenForUpdate() throws Exception {
        if (!isAPIOpen() || !isRepositoryAPIOpenForUpdate()) {
            throw new Exception("REST API for executing update query on repository is not enabled.");
        }
    }

    /**
     * Gate for repository PL/SQL blocks, tied to the repository plsql enable property.
     */
    public static void checkAndThrowIfRepApiNotOpenForPLSQL() throws Exception {
        if (!isAPIOpen() || !isRepositoryAPIOpenForPLSQL()) {
            throw new Exception("REST API for executing PLSQL query on repository is not enabled.");
        }
    }

    /**
     * Gate for target queries, tied to the target query enable property.
     */
    public static void checkAndThrowIfTargetApiNotOpenForQuery() throws Exception {
        if (!isAPIOpen() || !isTargetAPIOpenForSelect()) {
            throw new Exception("REST API for query execution on Target is not enabled.");
        }
    }

    /**
     * Gate for target update statements, tied to the target update enable property.
     */
    public static void checkAndThrowIfTargetApiNotOpenForUpdate() throws Exception {
        if (!isAPIOpen() || !isTargetAPIOpenForUpdate()) {
            throw new Exception("REST API for update execution on Target is  not enabled.");
        }
    }

    /**
     * Gate for target PL/SQL blocks, tied to the target plsql enable property.
     */
    public static void checkAndThrowIfTargetNotOpenForPLSQL() throws Exception {
        if (!isAPIOpen() || !isTargetAPIOpenForPLSQL()) {
            throw new Exception("REST API for PLSQL execution on Target is not enabled.");
        }
    }

    /**
     * Runs a DML statement on a target and answers with the affected row count as {"Result": n}.
     */
    @POST
    @Path("/target/update/v1")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response executeUpdateSQL(@Context HttpServletRequest httpRequest, InputStream incomingData) throws Exception {
        try {
            checkAndThrowIfTargetApiNotOpenForUpdate();
            return executeSQL(httpRequest, incomingData, SQLType.SQL_UPDATE);
        } catch (Throwable t) {
            s_log.error("error occurred:" + t.getMessage(), t);
            return constructErrorJSON(t);
        }
    }

    /**
     * Runs a PL/SQL block on a target; OUT values and cursors come back through writeAsJson.
     */
    @POST
    @Path("/target/plsql/v1")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response executePLSQL(@Context HttpServletRequest httpRequest, InputStream incomingData) {
        try {
            checkAndThrowIfTargetNotOpenForPLSQL();
            return executeSQL(httpRequest, incomingData, SQLType.PLSQL);
        } catch (Throwable t) {
            s_log.error("error occurred:" + t.getMessage(), t);
            return constructErrorJSON(t);
        }
    }

    /**
     * Returns a two-element array: index 0 is the module and index 1 is the action, which callers
     * pass to MetricService.setClientInfo. For example, with no headers the result is
     * {"executeSQL", <request path>}; with a module header "  BATCH " it becomes {"BATCH",
     * <request path>}.
     */
    private String[] getE2EModule(HttpServletRequest httpRequest) {
        String e2eModule = E2E_MODULE;
        String e2eAction = uriInfo.getPath();

        String moduleFromHeader = httpRequest.getHeader(E2E_MODULE_HEADER_NAME);
        // Falls back to the lowercase header name only when the exact spelling returns null.
        moduleFromHeader = (moduleFromHeader == null) ? httpRequest.getHeader(E2E_MODULE_HEADER_NAME
            .toLowerCase()) : moduleFromHeader;

        // A header that is present but empty counts as absent and keeps the default; a value that
        // is kept is trimmed.
        if (moduleFromHeader != null && !moduleFromHeader.isEmpty()) {
            s_log.debug("Header with name:" + E2E_MODULE_HEADER_NAME + " found in the request, using "
                + moduleFromHeader + " as e2eModule");
            e2eModule = moduleFromHeader.trim();
        } else {
            s_log.debug("No header with name:" + E2E_MODULE_HEADER_NAME
                + " found in the request, using default e2eModule");
        }

        // The action header is resolved the same way as the module header, with the request path
        // as the fallback.
        String actionFromHeader = httpRequest.getHeader(E2E_ACTION_HEADER_NAME);
        actionFromHeader = (actionFromHeader == null) ? httpRequest.getHeader(E2E_ACTION_HEADER_NAME
            .toLowerCase()) : actionFromHeader;

        if (actionFromHeader != null && !actionFromHeader.isEmpty()) {
            s_log.debug("Header with name:" + E2E_ACTION_HEADER_NAME + " found in the request, using "
                + actionFromHeader + " as e2eAction");
            e2eAction = actionFromHeader.trim();
        } else {
            s_log.debug("No header with name:" + E2E_ACTION_HEADER_NAME
                + " found in the request, using default e2eAction");
        }
        return new String[] { e2eModule, e2eAction };
    }

    /**
     * Executes a statement of the given type on target, using the credential
     * passed in the request
     * 
     * @param httpRequest
     * @param incomingData
     * @param sqlType
     * @return
     * @throws Exception
     */
    private Response executeSQL(HttpServletRequest httpRequest, InputStream incomingData, SQLType sqlType)
        throws Exception {
        // Target worker shared by the query, update and PL/SQL endpoints; sqlType decides how
        // getDataByCred executes the statement and shapes the response.
        Response response = null;
        try {
            // Get E2E template from the header
            String[] e2eDetails = getE2EModule(httpRequest);

            // The whole body is read into a string before Jackson parses it.
            String incomingJson = getIncomingJson(incomingData);

            ObjectMapper mapper = new ObjectMapper();
            // Unknown JSON fields are ignored, so callers may send extra properties without
            // failing deserialization.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

            SQLPayload payLoad = mapper.readValue(incomingJson, SQLPayload.class);

            // On the target path a validation failure is turned into an exception, so the caller
            // gets a 500 JSON error whose message is the validation text, not the 400 that
            // validateInputs built.
            response = validateInputs("TARGET", payLoad);
            if (response != null) {
                throw new Exception((String) response.getEntity());
            }

            // A null or zero limit means "use the default" from DBSQLUtil; any other value,
            // including a negative one, is passed through unchanged.
            Integer rowLimit = payLoad.getMaxRowLimit();
            Integer columnLimit = payLoad.getMaxColumnLimit();
            if (rowLimit == null || rowLimit == 0) {
                rowLimit = DBSQLUtil.getDefaultRowFetchResultSetLimit();
            }
            if (columnLimit == null || columnLimit == 0) {
                columnLimit = DBSQLUtil.getDefaultColumnFetchResultSetLimit();
            }

            // Requires the DB_RUN_SQL target permission on this exact target before any credential
            // lookup or connection is made.
            if (!hasRunSQLPermission(payLoad.getTargetType(), payLoad.getTargetName())) {
                throw new Exception("User does not have Run Any SQL on database privilege");
            }

            // Credential order: monitoring named credential, then preferred credential role, then
            // preferred credential set. If none of them is non-empty, response stays null and null
            // is returned. validateInputs normally rejects that case earlier, unless
            // isTargetXQuery is already set on this instance.
            if (payLoad.getCredential().getDBCredsMonitoring() != null
                && !payLoad.getCredential().getDBCredsMonitoring().isEmpty()) {
                // "Result" is the top-level JSON key under which the rows, count or PL/SQL output
                // is written.
                response = getDataByCred(httpRequest, payLoad.getTargetType(), payLoad.getTargetName(), payLoad
                    .getCredential().getDBCredsMonitoring(), payLoad.getSqlStatement(), payLoad.getSqlParameters(),
                    sqlType, "Result", rowLimit, columnLimit, payLoad.getQueryTimeout(), e2eDetails);
            } else if (payLoad.getCredential().getDBCredsPreferredRole() != null
                && !payLoad.getCredential().getDBCredsPreferredRole().isEmpty()) {
                response = getDataByPrefCredRole(httpRequest, payLoad.getTargetType(), payLoad.getTargetName(),
                    payLoad.getCredential().getDBCredsPreferredRole(), payLoad.getSqlStatement(), payLoad
                        .getSqlParameters(), sqlType, "Result", rowLimit, columnLimit, payLoad.getQueryTimeout(),
                    e2eDetails);
            } else if (payLoad.getCredential().getDBCredsPreferred() != null
                && !payLoad.getCredential().getDBCredsPreferred().isEmpty()) {
                response = getDataByPrefCred(httpRequest, payLoad.getTargetType(), payLoad.getTargetName(),
                    payLoad.getCredential().getDBCredsPreferred(), payLoad.getSqlStatement(), payLoad
                        .getSqlParameters(), sqlType, "Result", rowLimit, columnLimit, payLoad.getQueryTimeout(),
                    e2eDetails);
            }

        } catch (Exception e) {
            s_log.error(e.getMessage(), e);
            response = constructErrorJSON(e);
        } catch (Throwable t) {
            s_log.error(t.getMessage(), t);
            response = constructErrorJSON(t);
        }
        return response;
    }

    /**
     * Executes a fixedSQL statement from the available list of SQLs, on target.
     * This is calling the executeSQLScriptOnTarget for processing the statement
     * 
     * @param httpRequest
     * @param incomingData
     * @param sqlType
     * @return
     * @throws Exception
     */
    private Response executeFixedSQLOnTarget(HttpServletRequest httpRequest, InputStream incomingData, SQLType sqlType)
        throws Exception {

        // No try block here, so a read or parse failure propagates to executeFixedSQL, which turns
        // it into a 500 JSON error.
        String incomingJson = getIncomingJson(incomingData);
        ObjectMapper mapper = new ObjectMapper();
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        SQLPayload payLoad = mapper.readValue(incomingJson, SQLPayload.class);

        // The payload's sqlStatement is used as a lookup ID, not as SQL text. An unknown ID yields
        // null and a 500 error that says the statement does not exist.
        String fixedQuery = SQLTargetXQuery.getTargetQueryByID(payLoad.getSqlStatement());
        if (fixedQuery != null) {
            return executeSQLScriptOnTarget(httpRequest, sqlType, payLoad, fixedQuery);
        } else {
            return constructErrorJSON(new Exception(" Requested SQL statement does not exist "));
        }
    }

    /**
     * This processes and executes fixedSQL statement 
     * 
     * @param httpRequest
     * @param sqlType
     * @param payLoad
     * @param sqlStatement
     * @return
     * @throws Exception
     */
    private Response executeSQLScriptOnTarget(HttpServletRequest httpRequest, SQLType sqlType, SQLPayload payLoad,
        String sqlStatement) throws Exception {

        // Fixed-query target worker. It receives the resolved statement text separately, while
        // limits, parameters and credentials still come from the payload.
        Response response = null;
        try {
            // Get E2E template from the header
            String[] e2eDetails = getE2EModule(httpRequest);

            // Because isTargetXQuery is set on this path, validation of a request without a
            // credential fills sysDba, sysDg and dbCredsMonitoring instead of failing.
            response = validateInputs("TARGET", payLoad);
            if (response != null) {
                throw new Exception((String) response.getEntity());
            }

            Integer rowLimit = payLoad.getMaxRowLimit();
            Integer columnLimit = payLoad.getMaxColumnLimit();

            if (rowLimit == null || rowLimit == 0) {
                rowLimit = DBSQLUtil.getDefaultRowFetchResultSetLimit();
            }
            if (columnLimit == null || columnLimit == 0) {
                columnLimit = DBSQLUtil.getDefaultColumnFetchResultSetLimit();
            }
            // The same DB_RUN_SQL check as in ad-hoc execution, applied even though the statement
            // text comes from the fixed list.
            if (!hasRunSQLPermission(payLoad.getTargetType(), payLoad.getTargetName())) {
                throw new Exception("User does not have Run Any SQL on database privilege");

            }
            /**
             * If a monitoring named credential has been passed use it, else use
             * the first available preferred credential in the order
             * SYSDBA..SYSDG..Monitoring
             */
            if (payLoad.getCredential() != null) {

                // A non-empty monitoring named credential in the payload wins. Otherwise the name
                // comes from the preferred references gathered during validation, and if that is
                // also empty nothing runs and null is returned.
                String dbNamedCredential = payLoad.getCredential().getDBCredsMonitoring();
                if (LangUtil.isEmpty(dbNamedCredential)) {
                    dbNamedCredential = getNonEmptyNamedCredential(payLoad);
                }
                if (!LangUtil.isEmpty(dbNamedCredential)) {
                    response = getDataByCred(httpRequest, payLoad.getTargetType(), payLoad.getTargetName(),
                        dbNamedCredential, sqlStatement, payLoad.getSqlParameters(), sqlType, "Result", rowLimit,
                        columnLimit, payLoad.getQueryTimeout(), e2eDetails);
                }

            } else if (payLoad.getCredential() != null && payLoad.getCredential().getDBCredsPreferred() != null
                && !payLoad.getCredential().getDBCredsPreferred().isEmpty()) {
                response = getDataByPrefCred(httpRequest, payLoad.getTargetType(), payLoad.getTargetName(), payLoad
                    .getCredential().getDBCredsPreferred(), sqlStatement, payLoad.getSqlParameters(), sqlType,
                    "Result", rowLimit, columnLimit, payLoad.getQueryTimeout(), e2eDetails);
            } else if (payLoad.getCredential() != null && payLoad.getCredential().getDBCredsPreferredRole() != null
                && !payLoad.getCredential().getDBCredsPreferredRole().isEmpty()) {
                response = getDataByPrefCredRole(httpRequest, payLoad.getTargetType(), payLoad.getTargetName(),
                    payLoad.getCredential().getDBCredsPreferredRole(), sqlStatement, payLoad.getSqlParameters(),
                    sqlType, "Result", rowLimit, columnLimit, payLoad.getQueryTimeout(), e2eDetails);
            } else {
                // Reached when the payload has no credential object at all; the credential name
                // comes from the preferred references loaded by validateInputs.
                response = getDataByCred(httpRequest, payLoad.getTargetType(), payLoad.getTargetName(),
                    getNonEmptyNamedCredential(payLoad), sqlStatement, payLoad.getSqlParameters(), sqlType, "Result",
                    rowLimit, columnLimit, payLoad.getQueryTimeout(), e2eDetails);
            }
        } catch (Exception e) {
            s_log.error(e.getMessage(), e);
            response = constructErrorJSON(e);
        } catch (Throwable t) {
            s_log.error(t.getMessage(), t);
            response = constructErrorJSON(t);
        }
        return response;
    }

    /**
     * executes a query on repository db
     * 
     * @param httpRequest
     * @param incomingData
     * @return
     */
    @POST
    @Path("/repository/query/v1")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response executeSQLOnRepository(@Context HttpServletRequest httpRequest, InputStream incomingData) {
        // Ad-hoc repository query endpoint, gated by the repository query property; for non-super
        // users it applies precheckQuery before running anything.
        try {
            checkAndThrowIfRepApiNotOpenForQuery();
            return executeSQLOnRepository(httpRequest, incomingData, SQLType.SQL);
        } catch (Throwable t) {
            s_log.error("error occurred:" + t.getMessage(), t);
            return constructErrorJSON(t);
        }
    }

    /**
     * executes one of the available fixed queries on repository db
     * 
     * @param httpRequest
     * @param incomingData
     * @return
     */
    @POST
    @Path("/repository/xquery/v1")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response executeFixedSQLOnRepository(@Context HttpServletRequest httpRequest, InputStream incomingData) {
        // Fixed repository query endpoint; it checks no property gate, and the statement is looked
        // up by ID in SQLRepoXQuery.
        try {
            return executeFixedSQLOnRepository(httpRequest, incomingData, SQLType.SQL);
        } catch (Throwable t) {
            s_log.error("error occurred:" + t.getMessage(), t);
            return constructErrorJSON(t);
        }
    }

    /**
     * executes an update statement on repository db for SYSMAN schema in
     * READ-WRITE mode
     * 
     * @param httpRequest
     * @param incomingData
     * @return
     */
    @POST
    @Path("/repository/update/v1")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response executeUpdateSQLOnRepository(@Context HttpServletRequest httpRequest, InputStream incomingData)
        throws Exception {
        // Repository DML endpoint. Besides its property gate, executeSQLOnRepository rejects it
        // for any caller without the super user privilege.
        try {
            checkAndThrowIfRepApiNotOpenForUpdate();
            return executeSQLOnRepository(httpRequest, incomingData, SQLType.SQL_UPDATE);
        } catch (Throwable t) {
            s_log.error("error occurred:" + t.getMessage(), t);
            return constructErrorJSON(t);
        }
    }

    /**
     * executes a PLSQL block on repository db for SYSMAN schema in READ-WRITE
     * mode
     * 
     * @param httpRequest
     * @param incomingData
     * @return
     */
    @POST
    @Path("/repository/plsql/v1")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response executePLSQLOnRepository(@Context HttpServletRequest httpRequest, InputStream incomingData) {
        // Repository PL/SQL endpoint, restricted the same way to super users after its property
        // gate passes.
        try {
            checkAndThrowIfRepApiNotOpenForPLSQL();
            return executeSQLOnRepository(httpRequest, incomingData, SQLType.PLSQL);
        } catch (Throwable t) {
            s_log.error("error occurred:" + t.getMessage(), t);
            return constructErrorJSON(t);
        }
    }

    /**
     * executes a statement of the given type on repository db. Users without
     * super user role may only run queries on SYSMAN-owned objects.
     * 
     * @param httpRequest
     * @param incomingData
     * @param sqlType
     * @return
     * @throws Exception
     */
    private Response executeSQLOnRepository(HttpServletRequest httpRequest, InputStream incomingData, SQLType sqlType)
        throws Exception {
        // Repository worker. Unlike the target path, it picks a read-only view connection or the
        // full repository connection based on the caller's role and the E2E module.
        Response response = null;
        try {
            // Get E2E template from the header
            String[] e2eDetails = getE2EModule(httpRequest);

            String incomingJson = getIncomingJson(incomingData);

            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

            SQLPayload payLoad = mapper.readValue(incomingJson, SQLPayload.class);

            // Target name and type are overwritten with fixed repository values, so whatever the
            // payload said is ignored. REPOSITORY validation does not check target or credential
            // fields at all.
            payLoad.setTargetName("Oemrep_Database");
            payLoad.setTargetType("oracle_database");
            response = validateInputs("REPOSITORY", payLoad);
            if (response != null) {
                // Here a validation failure goes straight back as the 400 plain-text response
                // built by validateInputs.
                return response;
            }

            Integer rowLimit = payLoad.getMaxRowLimit();
            Integer columnLimit = payLoad.getMaxColumnLimit();

            if (rowLimit == null || rowLimit == 0) {
                rowLimit = DBSQLUtil.getDefaultRowFetchResultSetLimit();
            }
            if (columnLimit == null || columnLimit == 0) {
                columnLimit = DBSQLUtil.getDefaultColumnFetchResultSetLimit();
            }

            // the connection type depends on whether the user is a super user
            boolean isSuperUser = hasSuperUserRole();
            // Default is read-only; only a super user calling from a module that is not listed in
            // runSQLNotNeeded gets the full repository connection.
            boolean readonlyAccess = true;
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            String user = sc.getEMUser();
            s_log.debug("User:" + user);

            // superuser gets access to all the endpoints
           if(isSuperUser){
                 // Example: a super user whose module header is EM_EXEC_SQL_RUNBOOKS keeps the
                 // read-only view connection, while the same user with no header (module
                 // "executeSQL") gets the repository connection.
                 if(this.runSQLNotNeeded.contains(e2eDetails[0])){
                     // these modules always take a readonly connection
                     readonlyAccess = true;
                 }else{
                     // regular api hit by superuser,allow
                     readonlyAccess = false;
                 }
            }else {
                // if regular user (non-superuser)do not allow UPDATE and PLSQL
                if(sqlType == SQLType.SQL_UPDATE || sqlType == SQLType.PLSQL){
                    // Non-super users can never run DML or PL/SQL here; their plain queries must
                    // pass precheckQuery, which throws if any object in the plan is outside
                    // SYSMAN.
                    throw new Exception("This endpoint is allowed only for superadmin user!");
                }else if(sqlType == SQLType.SQL){
                    // check this query can be run  
                    precheckQuery(payLoad.getSqlStatement(), payLoad.getSqlParameters());
                }
            }
            // The read-only flag decides between the security context's view connection and the
            // repository connection inside getDataOnRepository.
            response = getDataOnRepository(httpRequest, payLoad.getSqlStatement(), payLoad.getSqlParameters(),
                    sqlType, "Result", rowLimit, columnLimit, payLoad.getQueryTimeout(), e2eDetails, readonlyAccess);

        } catch (Exception e) {
            s_log.error(e.getMessage(), e);
            response = constructErrorJSON(e);
        } catch (Throwable t) {
            s_log.error(t.getMessage(), t);
            response = constructErrorJSON(t);
        }
        return response;
    }

    /**
     * True for null, empty or whitespace-only strings; for example "  " gives true and " a " gives
     * false.
     */
    public static boolean isEmpty(String s) {
        if (s == null)
            return true;
        if ("".equals(s.trim()))
            return true;
        return false;
    }
    
    /**
     * If user is not superuser,check if all tables used in query only SYSMAN owned
     * 
     * 
     * @param sqlQuery
     * @param queryParams
     * @return
     */
    private boolean precheckQuery(String sqlQuery,List<SqlParameter> queryParams) throws Exception{
        // Validation works by asking the database for an EXPLAIN PLAN of the query and checking
        // the owner of each table, index or data-link step it touches. Any disallowed owner,
        // missing plan rows or SQL error makes it throw. The returned flag is true once at least
        // one plan row has been checked.
        boolean validQuery = false; // valid query contain  only SYSMAN table/views
        // The statement ID tags this run's rows in plan_table so that the follow-up select reads
        // only them.
        String statementId = "sqlrest_"+ System.currentTimeMillis();
        s_log.debug("Generating Explain plan for statement id:"+statementId);
        // Produces EXPLAIN PLAN SET STATEMENT_ID = 'sqlrest_<millis>' FOR <query>, so the caller's
        // query is parsed and planned but never executed.
        StringBuilder explainPlanQuery = new StringBuilder("EXPLAIN PLAN ");
        explainPlanQuery.append("SET STATEMENT_ID = '").append(statementId).append("' ").append("FOR ");
        explainPlanQuery.append(sqlQuery);
        // generate the explain plan
        EMConnection connection = null;
        ResultSet rs = null;
        PreparedStatement statement = null;
        try{
            // The explain runs on the repository connection, which is closed in the finally block
            // together with the statement and result set.
            connection = (EMConnection) DBSQLUtil.getReposConnection();
            statement = connection.prepareStatement(explainPlanQuery.toString().toString());
            // set the params
            int counter = 1;
            // Every parameter is bound as a string, in list order, to the query's placeholders,
            // whatever its declared type is.
            for(SqlParameter param: queryParams){
                statement.setString(counter, param.getValue());
                counter++;
            }
            // Executing the explain fills plan_table; the statement is then closed so the variable
            // can be reused for the select.
            statement.execute();
            statement.close();
            // Only access steps are read, since these name the objects the query touches.
            // OBJECT_NAME defaults to the text 'null', so the name checks below always have a
            // string to work on.
            statement = connection.prepareStatement("SELECT nvl(OPERATION,'') as OPERATION, nvl(OBJECT_OWNER,'') as OBJECT_OWNER, nvl(OBJECT_NAME,'null') as OBJECT_NAME FROM plan_table WHERE STATEMENT_ID = ? and OPERATION in ('TABLE ACCESS','INDEX','DATA LINK','EXTENDED DATA LINK')");
            statement.setString(1, statementId);
            rs = statement.executeQuery();
            boolean rowsFound = false;
            while(rs.next()){
                String operation = rs.getString("OPERATION");
                // An index step is checked for its owner, but alone does not validate the query.
                rowsFound = rowsFound || !"INDEX".equals(operation);
                String objectOwner = rs.getString("OBJECT_OWNER");
                String objectName =  rs.getString("OBJECT_NAME");
                s_log.debug("Operation="+operation+",Owner="+objectOwner+",ObjectName="+objectName);
                // Allowed objects are DUAL, names starting with SYS_TEMP, objects with a blank
                // owner and SYSMAN-owned objects. For example, a row with owner SYS and name OBJ$
                // fails here and stops the request.
                if(!objectName.toUpperCase().equals("DUAL") && !objectName.toUpperCase().startsWith("SYS_TEMP")
                    && !isEmpty(objectOwner) && !objectOwner.toUpperCase().equals("SYSMAN")){
                    s_log.error("Operation="+operation+",Owner="+objectOwner+",ObjectName="+objectName); 
                    // throw exception
                    throw new Exception("Only SYSMAN-owned tables/views are allowed in the query.");
                }
                validQuery = true;
            }
            // No table-level row means the plan could not prove what the query reads, so execution
            // is refused.
            if(!rowsFound){
                s_log.error("Could not get plan details for statmentId:"+statementId);
                // something went wrong prevent the execution
                throw new Exception("Unable to validate query privilege, execution aborted.");
            }
        }catch(SQLException sqex){
            s_log.error("Error occured while validating query:",sqex);
            throw new Exception("Only SYSMAN-owned tables/views are allowed in the query.");
        }catch(Exception ex ){
            s_log.error("Error occured while validating query:",ex);
            throw ex;
        }finally{
            JDBCUtil.close(statement,rs);
            JDBCUtil.close(connection);
        }
        return validQuery; 
    }
    
    /**
     * Executes a fixedSQL statement
     * This is calling the executeSQLScriptOnRepository for processing the statement 
     * 
     * @param httpRequest
     * @param incomingData
     * @param sqlType
     * @return
     * @throws Exception
     */
    private Response executeFixedSQLOnRepository(HttpServletRequest httpRequest, InputStream incomingData, SQLType sqlType)
        throws Exception {

        // Parsing failures propagate to executeFixedSQLOnRepository, which turns them into a 500
        // JSON error.
        String incomingJson = getIncomingJson(incomingData);
        ObjectMapper mapper = new ObjectMapper();
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        SQLPayload payLoad = mapper.readValue(incomingJson, SQLPayload.class);

        // An unknown ID gets a 400 with plain text here, whereas the target fixed-query path
        // answers the same case with a 500 JSON error.
        String fixedQuery = SQLRepoXQuery.getRepoQueryByID(payLoad.getSqlStatement());
        if (fixedQuery != null) {
            return executeSQLScriptOnRepository(httpRequest, sqlType, payLoad, fixedQuery);
        } else {
            return Response.status(Response.Status.BAD_REQUEST).entity(" Requested SQL statement does not exist ")
                .build();
        }
    }

    /**
     * This processes and executes the id based statement
     * 
     * @param httpRequest
     * @param sqlType
     * @param payLoad
     * @param sqlStatement
     * @return
     * @throws Exception
     */
    private Response executeSQLScriptOnRepository(HttpServletRequest httpRequest, SQLType sqlType, SQLPayload payLoad,
        String sqlStatement) throws Exception {

        // Fixed-query repository worker; it takes the looked-up statement text plus the payload's
        // parameters, limits and timeout.
        Response response = null;
        try {
            // Get E2E template from the header
            String[] e2eDetails = getE2EModule(httpRequest);

            // setting the payload for the repository
            payLoad.setTargetName("Oemrep_Database");
            payLoad.setTargetType("oracle_database");
            // Only the statement and parameter presence is validated, since target fields were
            // just overwritten.
            response = validateInputs("REPOSITORY", payLoad);
            if (response != null) {
                return response;
            }

            Integer rowLimit = payLoad.getMaxRowLimit();
            Integer columnLimit = payLoad.getMaxColumnLimit();

            if (rowLimit == null || rowLimit == 0) {
                rowLimit = DBSQLUtil.getDefaultRowFetchResultSetLimit();
            }
            if (columnLimit == null || columnLimit == 0) {
                columnLimit = DBSQLUtil.getDefaultColumnFetchResultSetLimit();
            }

            // fixed SQLs run on the repository connection
            boolean readonlyAccess = false;

            response = getDataOnRepository(httpRequest, sqlStatement, payLoad.getSqlParameters(), sqlType, "Result",
                rowLimit, columnLimit, payLoad.getQueryTimeout(), e2eDetails, readonlyAccess);
        } catch (Exception e) {
            s_log.error(e.getMessage(), e);
            response = constructErrorJSON(e);
        } catch (Throwable t) {
            s_log.error(t.getMessage(), t);
            response = constructErrorJSON(t);
        }
        return response;
    }

    /**
     * Rewrites each '?' into a numbered bind, in order of appearance, for agent execution. For
     * example "a=? and b=?" becomes "a=:1 and b=:2". Every question mark is counted, including one
     * inside a string literal.
     */
    public static String convertQueryToAgentCompatible(String query) {
        int pos = 1;
        StringBuffer newQuery = new StringBuffer("");
        for (char c : query.toCharArray()) {
            if (c == '?') {
                newQuery.append(":" + (pos++));
            } else {
                newQuery.append(c);
            }
        }
        return newQuery.toString();

    }

    /**
     * Generates SQL object from incoming data
     * 
     * @param query
     * @param queryParams
     * @param queryType
     * @param numRows
     * @return
     */
    private SQL constructSQL(String query, List<SqlParameter> queryParams, SQLType queryType, int numRows,
        boolean toExecuteInAgent) {

        // For PL/SQL, a space is added after the first "BEGIN" and after the first "begin"; for
        // example "BEGIN\nx;" becomes "BEGIN \nx;". Other spellings such as "Begin" are left
        // unchanged.
        if (queryType == SQLType.PLSQL) {
            query = query.replaceFirst("BEGIN", "BEGIN ");
            query = query.replaceFirst("begin", "begin ");
        }

        // Placeholder conversion happens before the rownum wrapper is added, so the wrapper never
        // adds its own placeholders.
        if (toExecuteInAgent) {
            query = convertQueryToAgentCompatible(query);
        }

        // Limit the rows returned by a query to numRows
        if (queryType == SQLType.SQL) {
            // Queries are wrapped so the database returns at most numRows rows, and -1 turns this
            // off. For example, numRows 100 gives "select * from ( <query>) where rownum <= 100".
            if (numRows != -1) {
                query = "select * from ( " + query + ") where rownum <= " + numRows;
            }
        }
        // Repository calls also build their SQL with RunsAgainst.TargetDatabase.
        SQL sql = new SQL(query, RunsAgainst.TargetDatabase, queryType);
        // Parameters are attached only when the final text contains '?' or ':'. Each declared type
        // (string, integer, date, byte, boolean, cursor) is matched ignoring case, and a parameter
        // with any other type string is not added.
        if (queryParams != null && queryParams.size() > 0 && (query.contains("?") || query.contains(":"))) {
            for (SqlParameter p : queryParams) {
                if (p.getType().equalsIgnoreCase("string")) {
                    sql.addParameter(InputDataType.STRING, p.getValue(), p.getIsOutparameter());
                } else if (p.getType().equalsIgnoreCase("integer")) {
                    sql.addParameter(InputDataType.INT, p.getValue(), p.getIsOutparameter());
                } else if (p.getType().equalsIgnoreCase("date")) {
                    sql.addParameter(InputDataType.DATE, p.getValue(), p.getIsOutparameter());
                } else if (p.getType().equalsIgnoreCase("byte")) {
                    sql.addParameter(InputDataType.BYTE, p.getValue(), p.getIsOutparameter());
                } else if (p.getType().equalsIgnoreCase("boolean")) {
                    sql.addParameter(InputDataType.BOOLEAN, p.getValue(), p.getIsOutparameter());
                } else if (p.getType().equalsIgnoreCase("cursor")) {
                    sql.addParameter(InputDataType.CURSOR, p.getValue(), p.getIsOutparameter());
                }
            }
        }

        return sql;
    }

    private Response getDataByPrefCredRole(HttpServletRequest httpRequest, String targetType, String targetName,
        String dbPrefCredRoleName, String query, List<SqlParameter> queryParams, SQLType queryType, String title,
        int numRows, int numCols, Integer queryTimeout, String[] e2eDetails) throws Exception {

        // Picks credential sets whose associated named credential carries a DBRole attribute equal
        // to the requested role. The first one found is used, in the order the credential service
        // lists the sets.
        List<String> credNames = fetchPreferredCredentialsForRole(targetName, targetType, dbPrefCredRoleName);
        String dbCredName = null;
        if (credNames != null && credNames.size() > 0) {
            // NYI: should we check for multiple pref. credentials with same
            // role?
            dbCredName = credNames.get(0);
            return getDataByCred(httpRequest, targetType, targetName, dbCredName, query, queryParams, queryType, title,
                numRows, numCols, queryTimeout, e2eDetails);

        }
        // When no set matches, the caller gets a 500 JSON error naming the role, target and type.
        String errMsg = " Could not retrieve preferred credentials with DBRole " + dbPrefCredRoleName + " for target "
            + targetName + " of type " + targetType;
        s_log.warn(errMsg);
        Exception e = new Exception(errMsg);
        return constructErrorJSON(e);
    }

    private Response getDataByPrefCred(HttpServletRequest httpRequest, String targetType, String targetName,
        String dbPrefCredSetName, String query, List<SqlParameter> queryParams, SQLType queryType, String title,
        int numRows, int numCols, Integer queryTimeout, String[] e2eDetails) throws Exception {

        // Resolves the named credential that the given preferred set associates with this target;
        // the first result is used.
        List<String> credNames = fetchPreferredCredentials(targetName, targetType, dbPrefCredSetName);
        String dbCredName = null;
        if (credNames != null && credNames.size() > 0) {
            dbCredName = credNames.get(0);
            return getDataByCred(httpRequest, targetType, targetName, dbCredName, query, queryParams, queryType, title,
                numRows, numCols, queryTimeout, e2eDetails);
        }

        // An empty result, such as an unknown set name or no association for the target, becomes a
        // 500 JSON error.
        String errMsg = " Could not retrieve preferred credentials of cred set name " + dbPrefCredSetName
            + " for target " + targetName + " of type " + targetType;
        s_log.warn(errMsg);
        Exception e = new Exception(errMsg);
        return constructErrorJSON(e);
    }

    private Response getDataByCred(HttpServletRequest httpRequest, String targetType, String targetName,
        String dbCredName, String query, List<SqlParameter> queryParams, SQLType queryType, String title, int numRows,
        int numCols, Integer queryTimeout, String[] e2eDetails) throws Exception {

        // Runs a statement on a target with a named credential. It goes through the agent when
        // that is enabled and the statement is a plain query, otherwise over JDBC. Query and
        // PL/SQL results stream, and the stream closes the connection.
        Response response = null;
        EMConnection targetCon = null;
        // The timeout is computed outside the try block so that the catch can name it in the
        // timeout message.
        Integer timeout = getTargetQueryTimeout(queryTimeout);
        try {
            // Security context setup is paired with removeContext in the finally block, which runs
            // even after a streaming response has been built.
            setContext();
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();

            // The agent route is decided per target. The SQL is built with agent-style binds when
            // this is true, even if the statement later falls back to JDBC.
            boolean isExecuteViaAgent = DBSQLUtil.isExecuteSQLViaAgentEnabled(targetType, targetName);

            SQL sql = constructSQL(query, queryParams, queryType, numRows, isExecuteViaAgent);

            if (isExecuteViaAgent) {
                // Update and PL/SQL statements skip the agent branch and fall through to the JDBC
                // code below.
                if ((sql.getSQLType() == SQLType.SQL_UPDATE) || (sql.getSQLType() == SQLType.PLSQL)) {
                    s_log
                        .info(" Since update and plsql execution is not yet supported,query will be executed via OMS");
                } else {
                    ResultSet rows = null;
                    try {
                        // The agent returns a ResultSet already limited by numRows and numCols.
                        rows = DBSQLUtil.executeSQLViaAgent(targetName, targetType, sql, dbCredName, numRows, numCols);

                        // An effectively final copy so the anonymous StreamingOutput can capture
                        // it.
                        ResultSet rows2 = rows;

                        // Streaming happens after this method has returned. A failure while
                        // writing is only logged, so the client may get a cut-off body with a 200
                        // status, and the result set is closed in every case.
                        StreamingOutput stream = new StreamingOutput() {
                            @Override
                            public void write(OutputStream os) throws IOException, WebApplicationException {
                                try {
                                    extractDataAsJsonIntoStream(title, os, rows2, numRows, numCols);
                                } catch (Throwable e) {
                                    s_log.error(e.getMessage(), e);
                                } finally {
                                    JDBCUtil.close(rows2);
                                }
                            }
                        };
                        return Response.ok().entity(stream).type(MediaType.APPLICATION_JSON).build();
                    } catch (Throwable t) {
                        s_log.error("Error occurred:" + t.getMessage(), t);
                        JDBCUtil.close(rows);
                    }
                }
            }

            // A new JDBC connection is opened with the named credential; which branch below runs
            // decides who closes it.
            targetCon = DBSQLUtil.getTargetConnection(targetType, targetName, dbCredName);
            // Tags the connection with the E2E module and action so the database session shows
            // which module and action issued the work.
            MetricService.setClientInfo(e2eDetails[0], e2eDetails[1], targetCon, httpRequest);
            long startTime = System.currentTimeMillis();
            s_log.debug("Executing SQL via JDBC");
            if (s_log.isDebugEnabled()) {
                s_log.debug("SQL = " + sql.toString());
            }

            // Update results are returned immediately as {"Result": rowCount}, and the connection
            // is closed before returning.
            if (sql.getSQLType() == SQLType.SQL_UPDATE) {
                int rowCount = DBSQLUtil.executeUpdateSQLWithTimeout(targetCon, sql, timeout);

                long endTime = System.currentTimeMillis();
                long dif = endTime - startTime;
                String exeDetails = "Execution completed over  JDBC  in " + dif + " milli seconds.";
                s_log.debug("Executing SQL via JDBC completed in " + dif + " msec");
                // add message to response also to differentiate UPDATE and
                // PLSQL execution
                JSONObject json = new JSONObject();
                json.put(title, rowCount);
                response = Response.status(Response.Status.OK).entity(json.toString()).build();
                closeConnection(targetCon);
                return response;
            } else if (sql.getSQLType() == SQLType.PLSQL) {
                // PL/SQL output is streamed; the StreamingOutput built by writeAsJson closes the
                // statement and connection after writing.
                HashMap<String, Object> resultsMap = DBSQLUtil.executePLSQLWithTimeout(targetCon, sql, timeout);
                response = writeAsJson(title, resultsMap, numRows, numCols, targetCon);
                long endTime = System.currentTimeMillis();
                long dif = endTime - startTime;
                s_log.debug("Executing SQL via JDBC completed in " + dif + " msec");
                return response;
            } else {
                // Query rows are streamed; executeAndStreamAsJson ties the connection's closing to
                // the end of the stream.
                response = executeAndStreamAsJson(title, sql, numRows, numCols, targetCon, timeout);
                long endTime = System.currentTimeMillis();
                long dif = endTime - startTime;
                String exeDetails = "Execution completed over  JDBC  in " + dif + " milli seconds.";
                s_log.debug("Executing SQL via JDBC completed in " + dif + " msec");
                return response;
            }

        } catch (Throwable e1) {
            // On failure the connection is closed here, since no stream will ever close it.
            closeConnection(targetCon);
            s_log.error("Exception while executing query:" + e1.getMessage(), e1);
            // ORA-01013 means the running statement was cancelled; here the message is replaced
            // with one stating the timeout in seconds.
            if (e1.getMessage().indexOf("ORA-01013") != -1) {
                String errMsg = "Query execution was interrupted, maximum statement execution time(" + timeout
                    + " seconds) exceeded.";
                e1 = new Exception(errMsg);
            }
            response = constructErrorJSON(e1);
            return response;
        } finally {
            removeContext();
        }
    }

    /**
     * Client info is reset before closing. Null is ignored, and any error while resetting or
     * closing is logged, not thrown.
     */
    private void closeConnection(EMConnection con) {
        if (con != null) {
            try {
                MetricService.resetClientInfo(con);
                JDBCUtil.close(con);
            } catch (Throwable sqle) {
                s_log.error("Error closing target connection:" + sqle.getMessage(), sqle);
            }
        }
    }

    /**
     * Always answers 500 with {"errorMessage": msg}. When the exception has no message, toString
     * is used; for example new Exception() gives "java.lang.Exception".
     */
    static Response constructErrorJSON(Throwable t) {
        String msg = t.getLocalizedMessage();
        if (msg == null || msg.isEmpty()) {
            msg = t.toString();
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("errorMessage", msg);
        } catch (JSONException e) {
            s_log.error("error while constructing JSON:" + e.getMessage(), e);
        }
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(obj.toString()).build();
    }

    /**
     * Returns null when the payload is valid, otherwise a 400 response whose plain-text entity
     * lists each missing field. For example, a TARGET payload lacking targetName and sqlStatement
     * gives "Missing required values -  targetName  sqlStatement ".
     */
    private Response validateInputs(String executeOn, SQLPayload payLoad) {
        Response response = null;
        boolean errorBoolean = false;
        String error = "Missing required values - ";
        if (executeOn.equals("TARGET")) {
            String targetName = payLoad.getTargetName();
            String targetType = payLoad.getTargetType();
            if (targetName == null || "".equals((targetName))) {
                errorBoolean = true;
                error += " targetName ";
            }
            if (targetType == null || "".equals((targetType))) {
                errorBoolean = true;
                error += " targetType ";
            }

            Credential credential = payLoad.getCredential();
            boolean namedCredsEmpty = false;
            // True when there is no credential object or when all three of its names (monitoring,
            // preferred set, preferred role) are null or empty.
            if ((credential == null || (credential != null && (credential.getDBCredsMonitoring() == null || credential
                .getDBCredsMonitoring().isEmpty()))) && // No monitoring NC
                (credential == null || (credential != null && (credential.getDBCredsPreferred() == null || credential
                    .getDBCredsPreferred().isEmpty()))) && // No Preferred Cred
                (credential == null || (credential != null && (credential.getDBCredsPreferredRole() == null || credential
                    .getDBCredsPreferredRole().isEmpty())))) { // No preferred
                                                               // cred role
                namedCredsEmpty = true;
            }

            if (namedCredsEmpty) { // no need to do precheck if DBCredsMonitoring
                                   // is passed
                if (isTargetXQuery) {
                    try {
                        try {
                            // Each set is looked up in its own try, so the failure of one lookup
                            // does not prevent the others. The results overwrite the instance
                            // fields that getNonEmptyNamedCredential reads later.
                            sysDba = getPreferredCredential(targetName, targetType, "oracle_database", "DBCredsSYSDBA");
                        } catch (Exception e) {
                            s_log.error("Error while fetching preferred credentials: ", e);
                        }
                        try {
                            sysDg = getPreferredCredential(targetName, targetType, "oracle_database", "DBCredsSYSDG");
                        } catch (Exception e) {
                            s_log.error("Error while fetching preferred credentials: ", e);
                        }
                        try {
                            dbCredsMonitoring = getPreferredCredential(targetName, targetType, "oracle_database",
                                "DBCredsMonitoring");
                        } catch (Exception e) {
                            s_log.error("Error while fetching preferred credentials: ", e);
                        }
                        // At least one of the three preferred sets must resolve; otherwise "
                        // credential " is reported as missing.
                        if (sysDba != null || sysDg != null || dbCredsMonitoring != null) {
                        } else {
                            s_log.error("All credentials are null.");
                            errorBoolean = true;
                            error += " credential ";
                        }
                    } catch (Exception e) {
                        s_log.error("Error while fetching preferred credentials: ", e);
                        errorBoolean = true;
                        error += " credential ";
                    }
                } else {
                    // Outside the fixed-query flow, a request with no credential name at all is
                    // rejected.
                    errorBoolean = true;
                    error += " credential ";
                }
            }
        }
        // The statement is required for both TARGET and REPOSITORY.
        String sqlStatement = payLoad.getSqlStatement();
        if (sqlStatement == null || sqlStatement.isEmpty()) {
            errorBoolean = true;
            error += " sqlStatement ";
        } else {
            // if sql has '?', parameters must be passed
            if (sqlStatement.contains("?")) {
                List<SqlParameter> parameter = payLoad.getSqlParameters();
                if (parameter == null || parameter.size() == 0) {
                    errorBoolean = true;
                    error += " sqlParameters ";
                }
            }
        }
        if (errorBoolean) {
            s_log.error(error);
            response = Response.status(Response.Status.BAD_REQUEST).entity(error).build();
        }
        return response;
    }

    private String dynaBeanToJSONStr(List<DynaBean> rows, String title, String exeDetails, int numRows, int numCols)
        throws Exception {
        // One JSONObject is reused for every row, so a key written for an earlier row stays in the
        // object for later rows.
        StringBuffer sb = new StringBuffer();
        JSONObject json = new JSONObject();
        if (rows == null) {
            // A null or empty list yields {"<title>":[]}.
            return "{\"" + title + "\":[]}";
        }

        int size = rows.size();

        if (size == 0) {
            return "{\"" + title + "\":[]}";
        }

        try {

            // Column names come from the first bean's DynaClass and are used for every row.
            DynaProperty[] dp = rows.get(0).getDynaClass().getDynaProperties();

            int r = 0, i, count = 1;
            sb.append("{\"");
            sb.append(title);
            sb.append("\" : [");
            for (DynaBean db : rows) {
                // Stops after numRows rows; for example, numRows 2 with five beans writes two
                // objects.
                if (++r > numRows) {
                    break;
                }
                // Writes at most numCols properties, and stops early when the last property is
                // reached so that dp is never read past its end.
                for (i = 0; i < numCols; i++) {
                    json.put(dp[i].getName(), db.get(dp[i].getName()));
                    if (i + 1 == dp.length) {
                        break;
                    }
                }
                sb.append(json);
                if (count < size) {
                    sb.append(",");
                }
                count++;
            }
            sb.append("]");

            sb.append("}");

        } catch (JSONException je) {
            // On a JSON error the returned text is just the exception message, not JSON.
            sb = new StringBuffer(je.getMessage());
        }

        return sb.toString();
    }

    /**
     * executes a statement on repository db, on a readonly view connection or
     * on the repository connection
     * 
     * @param httpRequest
     * @param query
     * @param queryParams
     * @param queryType
     * @param title
     * @param numRows
     * @param queryTimeout
     * @param e2eDetails
     * @return
     * @throws Exception
     */
    private Response getDataOnRepository(HttpServletRequest httpRequest, String query, List<SqlParameter> queryParams,
        SQLType queryType, String title, int numRows, int numCols, Integer queryTimeout, String[] e2eDetails,boolean readonlyConnection)
        throws Exception {

        // Executes on the repository over JDBC only. Updates return a count object, while queries
        // and PL/SQL stream, and the finally block closes the connection only when the response is
        // not streaming.
        Response response = null;
        // The timeout is computed before the try so that the catch can mention it.
        Integer timeout = getRepQueryTimeout(queryTimeout);
        EMConnection targetCon = null;

        try {
            setContext();
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            // Read-only requests use the security context's view connection; the others use the
            // repository connection from DBSQLUtil.
            if (readonlyConnection) {
                targetCon = (EMConnection) EMSecurityContext.getViewConnection();
            } else {
                targetCon = (EMConnection) DBSQLUtil.getReposConnection();
            }
            MetricService.setClientInfo(e2eDetails[0], e2eDetails[1], targetCon, httpRequest);

            // Placeholders stay as '?' because repository statements never go through the agent.
            SQL sql = constructSQL(query, queryParams, queryType, numRows, false);

            long startTime = System.currentTimeMillis();
            s_log.debug("Executing SQL via JDBC");
            if (s_log.isDebugEnabled()) {
                s_log.debug("SQL = " + sql.toString());
            }

            // The update count response is not a StreamingOutput, so the finally block closes the
            // connection.
            if (sql.getSQLType() == SQLType.SQL_UPDATE) {
                int rowCount = DBSQLUtil.executeUpdateSQLWithTimeout(targetCon, sql, timeout);
                long endTime = System.currentTimeMillis();
                long dif = endTime - startTime;
                String exeDetails = "Execution completed over  JDBC  in " + dif + " milli seconds.";
                s_log.debug("Executing SQL via JDBC completed in " + dif + " msec");
                // add message to response also to differentiate UPDATE and
                // PLSQL execution
                JSONObject json = new JSONObject();
                json.put(title, rowCount);
                response = Response.status(Response.Status.OK).entity(json.toString()).build();
            } else if (sql.getSQLType() == SQLType.PLSQL) {
                // The PL/SQL stream closes the connection itself; the finally block skips it
                // because the entity is a StreamingOutput.
                HashMap<String, Object> resultsMap = DBSQLUtil.executePLSQLWithTimeout(targetCon, sql, timeout);
                response = writeAsJson(title, resultsMap, numRows, numCols, targetCon);
                long endTime = System.currentTimeMillis();
                long dif = endTime - startTime;

                s_log.debug("Executing SQL via JDBC completed in " + dif + " msec");
            } else {
                response = executeAndStreamAsJson(title, sql, numRows, numCols, targetCon, timeout);
                long endTime = System.currentTimeMillis();
                long dif = endTime - startTime;

                s_log.debug("Executing SQL via JDBC completed in " + dif + " msec");

            }
        } catch (Exception e1) {
            s_log.error("Exception while executing query:" + e1.getMessage(), e1);
            // Same cancellation mapping as on the target path, naming the repository timeout.
            if (e1.getMessage().indexOf("ORA-01013") != -1) {
                String errMsg = "Query execution was interrupted, maximum statement execution time(" + timeout
                    + " seconds) exceeded.";
                e1 = new Exception(errMsg);
            }
            response = constructErrorJSON(e1);
            return response;
        } catch (Throwable e) {
            s_log.error("Exception : " + e.getMessage(), e);
            response = constructErrorJSON(e);
            return response;
        } finally {
            // The ownership rule: a StreamingOutput entity means the stream's write callback will
            // close the connection; any other response, including errors, closes it here.
            if (!(response != null && response.getEntity() instanceof StreamingOutput)) {
                closeConnection(targetCon);
            }
            // The security context is cleared even when the connection stays open for streaming.
            removeContext();
        }
        return response;
    }

    /**
     * Extracts input data from request
     * 
     * @param incoming
     * @throws Exception
     */
    protected String getIncomingJson(InputStream incoming) throws Exception {
        // Lines are joined without their terminators. JSON string values carry newlines escaped,
        // so only whitespace between tokens is lost.
        StringBuilder input = new StringBuilder();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(incoming, "UTF-8"));
            String line = null;
            while ((line = in.readLine()) != null) {
                input.append(line);
            }
        } finally {
            if (in != null) {
                // Closing the reader also closes the request stream it wraps.
                in.close();
            }
        }

        return input.toString();
    }

    /**
     * check if user has Run Any SQL on database privilege
     * 
     * 
     * @param dbTargetType
     * @param dbTargetName
     * @return
     */
    public static boolean hasRunSQLPermission(String dbTargetType, String dbTargetName) {
        // Asks the authorization service whether the current user holds DB_RUN_SQL on this
        // specific target name and type.
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMAuthzService authzSvc = sc.getEMAuthzService();
        // Create a permission object with DB_RUN_SQL,
        // dbTargetType, dbTargetName
        TargetPermission dbSqlPerm = new TargetPermission(dbTargetType, dbTargetName, "DB_RUN_SQL");
        return authzSvc.checkEMPermission(dbSqlPerm);
    }
    
    /**
     * Checks the SUPER_USER privilege on the SYSTEM security class for the current user. The int
     * conversion maps true to 1, so the result is the same boolean.
     */
    public static boolean hasSuperUserRole() {
      String secClassName = "SYSTEM";
      String privName = "SUPER_USER";
      // check if this user has SuperUserRole priv on SYSTEM security class.
      int l_userHavingPriv = (EMAuthzService.checkEMPermission(secClassName, privName) ? 1 : 0);
      return (l_userHavingPriv == 1);
    }

    private Response executeAndStreamAsJson(final String title, final SQL sql, final Integer rowLimit,
        final Integer colLimit, final EMConnection conn, Integer queryTimeout) throws Exception {
        PreparedStatement statement = null;
        ResultSet rs = null;
        try {

            // DBSQLUtil returns a list holding both the result set and the statement, at the index
            // constants it defines.
            List<Object> listObj = DBSQLUtil.getResultSetWithTimeout(conn, sql, queryTimeout);

            rs = (ResultSet) listObj.get(DBSQLUtil.RESULTSET_IDX);
            statement = (PreparedStatement) listObj.get(DBSQLUtil.STMT_IDX);
            final PreparedStatement statement2 = statement;
            final ResultSet rs2 = rs;
            // Rows are written when the container streams the response; afterwards the statement,
            // result set and connection are closed in that order.
            StreamingOutput stream = new StreamingOutput() {
                @Override
                public void write(OutputStream os) throws IOException, WebApplicationException {
                    try {
                        extractDataAsJsonIntoStream(title, os, rs2, rowLimit, colLimit);
                    } catch (Throwable e) {
                        s_log.error(e.getMessage(), e);
                    } finally {
                        JDBCUtil.close(statement2, rs2);
                        closeConnection(conn);
                    }
                }
            };

            return Response.ok().entity(stream).type(MediaType.APPLICATION_JSON).build();
        } catch (Throwable t) {
            s_log.error("Error: " + t.getMessage(), t);
            JDBCUtil.close(statement, rs);

            throw t;
        }

    }

    /**
     * Writes {"errorMessage": msg} directly to an output stream with Jackson, using toString when
     * there is no message.
     */
    private void writeExceptionAsJson(OutputStream os, Throwable t) {
        String msg = t.getLocalizedMessage();
        if (msg == null || msg.isEmpty()) {
            msg = t.toString();
        }
        ObjectMapper objectMapper = new ObjectMapper();
        JsonGenerator jg;
        try {
            jg = objectMapper.getFactory().createGenerator(os, JsonEncoding.UTF8);
            jg.writeStartObject();
            jg.writeObjectField("errorMessage", msg);

            jg.writeEndObject();
            jg.flush();
            jg.close();
        } catch (Exception e) {
            s_log.error("Error while constructing error json:" + e.getMessage(), e);
        }

    }

    // Handle multiple result sets ..
    private Response writeAsJson(final String title, final HashMap<String, Object> resultsMap, final int rowLimit,
        final int colLimit, final EMConnection connection) throws Exception {
        // Streams the results of a PL/SQL block. The map returned by executePLSQLWithTimeout
        // carries the CallableStatement under "statement" and may carry an Integer under
        // "rowsAffected". Every other entry is an output value keyed by name.
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            StreamingOutput stream = new StreamingOutput() {
                @Override
                public void write(OutputStream os) throws IOException, WebApplicationException {
                    // Both bookkeeping entries are removed inside write, before the map is
                    // iterated, so only output values are written; this means the map is changed
                    // at streaming time.
                    CallableStatement statement = (CallableStatement) resultsMap.remove("statement");
                    boolean addRowsMessage = false;
                    Integer rowsAffected = 0;
                    if (resultsMap.containsKey("rowsAffected")) {
                        addRowsMessage = true;
                        rowsAffected = (Integer) resultsMap.remove("rowsAffected");
                    }
                    ResultSet rs = null;
                    try {
                        JsonGenerator jg;

                        jg = objectMapper.getFactory().createGenerator(os, JsonEncoding.UTF8);
                        jg.writeStartObject();
                        jg.writeArrayFieldStart(title);
                        // With no outputs, the body is {"Result":[{"message":"PLSQL block executed
                        // Successfully!","Affected rows ":3}]}, where the affected-rows field
                        // appears only when a count was returned.
                        if (resultsMap.size() == 0) {
                            jg.writeStartObject();
                            // blank resultsMap, send message to client that
                            // plsql block was executed
                            jg.writeObjectField("message", "PLSQL block executed Successfully!");
                            // if there was update/insert/delete
                            if (addRowsMessage) {
                                jg.writeObjectField("Affected rows ", rowsAffected);
                            }
                            jg.writeEndObject();
                        } else {
                            for (Map.Entry<String, Object> entry : resultsMap.entrySet()) {
                                // A cursor output becomes a nested object with its own row array.
                                // A scalar output becomes a single-field object in the same
                                // top-level array.
                                if (entry.getValue() instanceof ResultSet) {
                                    rs = (ResultSet) entry.getValue();
                                    writeResultSetToJson(entry.getKey(), rs, jg, rowLimit, colLimit);
                                    // will close resultset in method
                                } else {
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
                        s_log.error(ex.getMessage(), ex);
                    } finally {
                        // The callable statement, the last result set and the connection are
                        // closed after writing, whether or not writing succeeded.
                        JDBCUtil.close(statement, rs);
                        closeConnection(connection);
                    }
                }
            };

            return Response.ok().entity(stream).type(MediaType.APPLICATION_JSON).build();
        } catch (Throwable t) {
            s_log.error("Error ", t);
            closeConnection(connection);
            throw t;
        }
    }

    private void writeResultSetToJson(String title, ResultSet rs, JsonGenerator jg, int rowLimit, int colLimit)
        throws Exception {
        // Writes {"<title>":[{column:value,...},...]} using JDBC metadata. Column indexes start at
        // 1.
        ResultSetMetaData rsmd = rs.getMetaData();
        int columnCount = rsmd.getColumnCount();
        jg.writeStartObject();
        jg.writeArrayFieldStart(title);
        int r = 1, i;
        try {
            while (rs.next()) {
                jg.writeStartObject();
                // The column count starts from 1
                for (i = 1; i <= columnCount; i++) {

                    String className = rsmd.getColumnClassName(i);
                    // Columns whose Java class name contains "Blob" or "Clob" are left out of the
                    // output.
                    boolean isLOB = ((className.indexOf("Blob") != -1) ? true : ((className.indexOf("Clob") != -1) ? true
                        : false));
                    // do not write LOB to response
                    if (isLOB) {
                        continue; // skip this field
                    }

                    String name = rsmd.getColumnName(i);
                    jg.writeObjectField(name, rs.getObject(i));
                    // colLimit is compared with the column index, not with the number of fields
                    // written, so skipped LOB columns still count. For example, colLimit 2 with a
                    // CLOB in column 1 writes only column 2.
                    if (i == colLimit) {
                        break;
                    }
                }
                jg.writeEndObject();
                // r counts the rows written, starting at 1, so rowLimit 2 writes two rows. A
                // rowLimit of 0 or less never matches, and all rows are written.
                if (r == rowLimit) {
                    break;
                }
                r++;
            }
            jg.writeEndArray();
            jg.writeEndObject();
        } catch (Throwable e) {
            s_log.error("error occurred:" + e.getMessage(), e);
            throw e;
        } finally {
            // The result set is closed here even when writing fails; callers may close it again
            // afterwards.
            JDBCUtil.close(rs);
        }

    }

    private void extractDataAsJsonIntoStream(final String title, OutputStream os, final ResultSet rs,
        final int rowLimit, final int colLimit) throws Exception {
        // Creates a UTF-8 generator on the response stream and delegates the row writing to
        // writeResultSetToJson.
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            // do not fail on objects without serializable properties
            objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

            JsonGenerator jg = objectMapper.getFactory().createGenerator(os, JsonEncoding.UTF8);
            writeResultSetToJson(title, rs, jg, rowLimit, colLimit);

            jg.flush();
            jg.close();
        } catch (Exception e) {
            throw e;
        } finally {
            JDBCUtil.close(rs);
        }
    }

    /**
     * Constant true, so the master switch never closes; only the per-operation properties do.
     */
    public static boolean isAPIOpen() {
        return true; // Always open
    }

    /**
     * Each gate reads its property on every call, and only the value "true" (ignoring case) opens
     * it.
     */
    public static boolean isRepositoryAPIOpenForSelect() {
        return getOMSPropValueAsBoolean("oracle.sysman.db.restfulapi.executesql.repository.query.enable");
    }

    public static boolean isRepositoryAPIOpenForUpdate() {
        return getOMSPropValueAsBoolean("oracle.sysman.db.restfulapi.executesql.repository.update.enable");
    }

    public static boolean isRepositoryAPIOpenForPLSQL() {
        return getOMSPropValueAsBoolean("oracle.sysman.db.restfulapi.executesql.repository.plsql.enable");
    }

    public static boolean isTargetAPIOpenForSelect() {
        return getOMSPropValueAsBoolean("oracle.sysman.db.restfulapi.executesql.target.query.enable");
    }

    public static boolean isTargetAPIOpenForUpdate() {
        return getOMSPropValueAsBoolean("oracle.sysman.db.restfulapi.executesql.target.update.enable");
    }

    public static boolean isTargetAPIOpenForPLSQL() {
        return getOMSPropValueAsBoolean("oracle.sysman.db.restfulapi.executesql.target.plsql.enable");
    }

    /**
     * A missing, null or non-numeric value is logged and replaced by defaultValue; for example
     * "abc" gives defaultValue.
     */
    public static Integer getOMSPropValueAsNumber(String propName, Integer defaultValue) {
        try {
            Integer value = Integer.valueOf(getOMSPropValueAsStr(propName));
            return value;
        } catch (Throwable ex) {
            s_log.error("error reading OMS property value:" + propName, ex);
        }

        return defaultValue;
    }

    /**
     * returns OMSProperty value as boolean
     * 
     * @param propName
     * @return
     */
    public static Boolean getOMSPropValueAsBoolean(String propName) {
        // Boolean.valueOf maps null and any text other than "true" (ignoring case) to false.
        try {
            Boolean value = Boolean.valueOf(getOMSPropValueAsStr(propName));
            return value;
        } catch (Throwable ex) {
            s_log.error("error reading OMS property value:" + propName, ex);
        }
        return false;
    }

    /**
     * gets OMS Property as String
     * 
     * @param propName
     * @return
     */
    public static String getOMSPropValueAsStr(String propName) {
        // Returns what ConfigManager gives, which may be null. The empty string is returned only
        // when getProperty throws.
        ConfigManager confMgr = ConfigManager.getInstance();
        String result = "";
        try {
            result = confMgr.getProperty(propName);
        } catch (Exception e) {
            s_log.error("Error reading OMS Property:" + propName, e);
        }
        return result;
    }

    /**
     * The larger of the request value and the OMS value wins, so a request can raise the timeout
     * but never lower it. For example, request 60 with no property gives max(180, 60) = 180, and
     * request 600 with a property of 300 gives 600.
     */
    private Integer getRepQueryTimeout(Integer timeoutFromGUI) {
        if (timeoutFromGUI == null) {
            timeoutFromGUI = DEFAULT_QUERY_TIMEOUT;
        }
        Integer timeoutOMS = getOMSPropValueAsNumber(REPOSITORY_QUERY_TIMEOUT, DEFAULT_QUERY_TIMEOUT);

        return (timeoutOMS > timeoutFromGUI) ? timeoutOMS : timeoutFromGUI;
    }

    /**
     * The same max rule as for the repository, using the target timeout property; for example,
     * request null and property 90 gives max(90, 180) = 180.
     */
    private Integer getTargetQueryTimeout(Integer timeoutFromGUI) {
        if (timeoutFromGUI == null) {
            timeoutFromGUI = DEFAULT_QUERY_TIMEOUT;
        }
        Integer timeoutOMS = getOMSPropValueAsNumber(TARGET_QUERY_TIMEOUT, DEFAULT_QUERY_TIMEOUT);

        return (timeoutOMS > timeoutFromGUI) ? timeoutOMS : timeoutFromGUI;
    }

    /**
     * Entry point for resolving a reference to a name, starting the recursion counter at 0.
     */
    private static String getCredName(EMCredentialReference ref, String targetName) {
        return getCredName(ref, targetName, 0);
    }

    /**
     * Retrieves the credential name from given cred. reference
     * 
     * @param ref
     * @param invoCount
     * @return
     */
    private static String getCredName(EMCredentialReference ref, String targetName, int invoCount) {
        // Resolves a name by reference type. A credential set gives its set name, then tries to
        // follow the named credential associated with the target. A named reference gives its
        // credential name, and a new credential gives the name from its info. Any other type, or
        // null, gives null.
        String name = null;
        if (ref == null) {
            return name;
        }
        if (ref.getCredReferenceType() == CRED_REF_TYPE_SET) {
            EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet) ref;
            name = credSet.getCredSetName();
            // The associated credential is followed only when a target name is known and invoCount
            // is below 1.
            if (!LangUtil.isEmpty(targetName) && invoCount < 1) {
                EMCredentialReference cred = null;
                try {
                    // The target is set on the set reference before asking for its associated
                    // named credential.
                    credSet.setTargetName(targetName);
                    cred = credSet.getAssociatedNamedCredentialReference(targetName);
                } catch (EMCredentialException e) {
                    s_log.error("Error while retieving name from cred set", e);
                }
                // Recursion happens only when the associated reference has a GUID; otherwise the
                // set name found above is returned.
                if (cred != null && !LangUtil.isEmpty(cred.getReferenceGuid())) {
                    return getCredName(cred, targetName, invoCount++);
                }
            }
        } else if (ref.getCredReferenceType() == CRED_REF_TYPE_NAME) {
            EMCredentialReferenceForCredName credName = (EMCredentialReferenceForCredName) ref;
            name = credName.getCredName();
        } else if (ref.getCredReferenceType() == CRED_REF_TYPE_NEW_CRED) {
            EMCredentialReferenceForNewCred newCred = (EMCredentialReferenceForNewCred) ref;
            try {
                name = newCred.getCredentialInfo().getCredName();
            } catch (EMCredentialException emce) {
                s_log.error("Error while retieving name for new cred with given credential reference and for target: "
                    + targetName + " and invocation count: " + invoCount, emce);
            }
        }
        return name;
    }

    /**
     * Retrieves the preferred credential set reference with the given name for
     * the given target
     * 
     * @param targetName
     * @param targetType
     * @return {@link EMCredentialReference}
     * @throws Exception
     */
    private static EMCredentialReference getPreferredCredential(String targetName, String targetType,
        String authType, String credSetNames) throws Exception {
        // Lists the preferred set names for the target type and auth type, and stops at the first
        // exact match. The matching set is bound to the target and the method returns the
        // reference. It returns null when nothing matches.
        String msg = "Unable to fetch the preferred credentials for: " + targetName + ":" + targetType;
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();

        EMCredentialService credSvc = EMSecurityContext.getCredentialService();

        try {
            List list = credSvc.findCredSetNames(targetType, authType, EMCredentialService.CredSetType.Preferred);

            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    String sCredSetName = (String) list.get(i);
                    try {
                        if (credSetNames.equals(sCredSetName)) {
                            EMCredentialReferenceForCredSet credRefSet = EMCredentialObjectFactory
                                .createCredentialReferenceUsingSetName(targetType, sCredSetName, null, null);
                            credRefSet.setTargetName(targetName, targetType);
                            EMCredentialReferenceForCredSet ecr = credRefSet;
                            // The credential is fetched only to confirm that the set resolves for
                            // this target; the result is discarded, and a failure throws.
                            ecr.getCredential(targetName);
                            return (credRefSet);

                        }
                    } catch (Exception e) {
                        msg += ":" + sCredSetName;
                        s_log.error(msg);
                        throw new Exception(msg);
                    }
                }
            }
            return null;
        } catch (Exception e) {
            // Every failure reaches the caller as an Exception with a generic message naming the
            // target and type.
            s_log.error(msg);
            throw new Exception(msg);
        }

    }

    /**
     * Fetch the preferred credentials using the dbrole defined in the Named
     * credentials
     * 
     * @param targetName
     *            - Name of the target
     * @param targetType
     *            - Type of the target
     * @param role
     *            - Db role - TEST_USER
     * @return
     */
    public static List<String> fetchPreferredCredentialsForRole(String targetName, String targetType, String role)
        throws Exception {
        // Walks every preferred set for the target type and resolves the named credential each one
        // associates with the target. It collects the names whose DBRole attribute matches role,
        // ignoring case. The list follows the service's set order.
        List<String> credList = new ArrayList<String>();
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        /**
         * Get the preferred cred set names for the target type
         */
        List<NVPair> credSetNames = cs.findCredSetNamesNLS(targetType, targetType,
            EMCredentialService.CredSetType.Preferred);

        /**
         * Iterate thru the preferred cred set names for the target type
         */
        for (NVPair credset : credSetNames) {
            String thisCredSetName = credset.getName();
            EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
                targetType, thisCredSetName, null, null);
            /**
             * Built the named credential for the target using the preferred
             * credentialset
             */
            try {
                EMCredentialReferenceForCredName prefCred = ref.getAssociatedNamedCredentialReference(targetName,
                    targetType);
                if (prefCred != null) {
                    EMCredential thisCred = prefCred.getCredential();
                    List<EMCredentialAttribute> attrs = thisCred.getAttributes();
                    for (EMCredentialAttribute thisAttr : attrs) {
                        // Only the first matching DBRole attribute of a credential counts; after a
                        // match the attribute loop stops.
                        if ("DBRole".equalsIgnoreCase(thisAttr.getAttributeName())) {
                            if (role.equalsIgnoreCase(new String(thisAttr.getAttributeValue()))) {
                                credList.add(prefCred.getCredName());
                                break;
                            }
                        }

                    }
                }
            } catch (Exception e) {
            }
        }
        return credList;
    }

    public static List<String> fetchPreferredCredentials(String targetName, String targetType, String credSetName)
        throws Exception {
        // Collects named credential names for the target from preferred sets; a null credSetName
        // means every set, otherwise only the set with that exact name.
        List<String> credList = new ArrayList<String>();
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        /**
         * Get the preferred cred set names for the target type
         */
        List<NVPair> credSetNames = cs.findCredSetNamesNLS(targetType, targetType,
            EMCredentialService.CredSetType.Preferred);

        /**
         * Iterate thru the preferred cred set names for the target type
         */
        for (NVPair credset : credSetNames) {
            String thisCredSetName = credset.getName();

            /**
             * If credSetName was specified get only for that credential
             */
            if (credSetName == null || credSetName.equals(thisCredSetName)) {
                EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
                    targetType, thisCredSetName, null, null);
                try {
                    EMCredentialReferenceForCredName prefCred = ref.getAssociatedNamedCredentialReference(targetName,
                        targetType);

                    // If a set has no associated credential, the null reference throws here, the
                    // empty catch swallows it, and that set is skipped.
                    credList.add(prefCred.getCredName());
                } catch (Exception e) {

                }
            }
        }
        return credList;
    }
}
