/*
 * Reads named-query definitions from the EM_NAMED_QUERY table and runs them, either as plain SQL
 * through executeQuery or as PL/SQL calls through executePLSQL, and returns the output as
 * NamedQueryResult objects. getNamedQuery maps the stored JSON columns PARAMETERS, QUERY_FRAGMENTS
 * and METADATA into the NamedQuery model, and when fragments are present getQueryText generates
 * the SQL at run time. Before a free-form query runs, precheckQuery executes EXPLAIN PLAN and
 * rejects plans that read tables outside SYSMAN, caching each verdict in a static map shared by
 * all callers. Binding goes through bindParameterValues and bindInParameterValue, by position or
 * by alias. parseResults turns rows into ordered column maps while enforcing column, row and
 * memory limits, and the executing methods tag their connection with module and action metrics and
 * release their JDBC resources in finally or try-with-resources blocks.
 */
package oracle.sysman.core.uifwk.dashboards.ws.dao;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLSyntaxErrorException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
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
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedInternalServerErrorException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedInvalidParameterException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.constraints.NamedQueryListParams;
import oracle.sysman.core.uifwk.metadata.namedQuery.BindTypeEnum;
import oracle.sysman.core.uifwk.metadata.namedQuery.NamedQueryArrayBind;
import oracle.sysman.core.uifwk.metadata.namedQuery.NamedQueryItem;
import oracle.sysman.core.uifwk.metadata.namedQuery.NamedQueryParameter;
import oracle.sysman.core.uifwk.metadata.namedQuery.ParameterType;
import oracle.sysman.core.uifwk.metadata.namedQuery.QueryStatusEnum;
import oracle.sysman.core.uifwk.metadata.namedQuery.UsageTypeEnum;
import oracle.sysman.core.uifwk.metadata.namedQuery.metadata.Metadata;
import oracle.sysman.core.uifwk.metadata.namedQuery.metadata.transforms.Transform;
import oracle.sysman.core.uifwk.metadata.namedQuery.queryFragments.QueryFragments;
import oracle.sysman.core.uifwk.metadata.namedQuery.queryFragments.QueryPayload;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.EMConnection;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;

/**
 * Data Access Object class for Named Query REST deployment
 * Note that this class is used by Free Format endpoints as well
 * should be stateless
 */
public class NamedQueryDao extends BaseQueryDao
{
    private static final Logger logger = Logger.getLogger(NamedQueryDao.class);
    /**
     * Default alias for a query's result set when no OUT parameter supplies a non-empty alias;
     * executePLSQL also appends a 1-based counter to it, giving result1, result2 and so on for
     * unnamed OUT parameters.
     */
    private static final String RESULT_ALIAS = "result";
    /**
     * Row fetch size that parseResults sets on every result set it reads, including PL/SQL
     * cursors.
     */
    private static final int FETCH_SIZE = 200;

    /**
     * Prefixes that tag log messages so free-form and named query traffic can be told apart;
     * parseResults picks one from its isFreeQuery flag.
     */
    private static final String LOG_MSG_PREFIX_FREE_QUERY = "FreeFormQuery";
    private static final String LOG_MSG_PREFIX_NAMED_QUERY = "NamedQuery";
    //* Query validation cache properties *//
    private static final String OMS_PROPERTY_QUERY_CACHE_SIZE =
        "oracle.sysman.core.uifwk.freeFormQuery.queryCacheSize";
    /**
     * Fallback size for the precheck cache, handed to the cache together with the property name
     * above when it is built.
     */
    private static final int DEFAULT_QUERY_CACHE_SIZE = 2000;
    /**
     * Static cache of precheck verdicts, keyed by statement id plus full query text, with values
     * OK, ERROR or ERRPARAM. It is shared by every request, so a query text and IN-parameter count
     * that failed once keeps failing without another EXPLAIN PLAN.
     */
    private static volatile LRUMap<String, String> sqlPreCheckResult =
        new LRUMap<String, String>(OMS_PROPERTY_QUERY_CACHE_SIZE, DEFAULT_QUERY_CACHE_SIZE);
    /**
     * Verdict codes stored in the precheck cache; executeQuery maps ERRPARAM to the
     * parameter-mismatch message key and any other non-OK code to the invalid-query key.
     */
    private static final String PRECHECK_MSG_SUCCESS = "OK";
    private static final String PRECHECK_MSG_ERROR = "ERROR";
    private static final String PRECHECK_MSG_ERROR_PARAM_MISMATCH = "ERRPARAM";
    private static final String RESP_MSG_ERROR_PARAM_MISMATCH =
        "The number of SQL parameters specified must match the number of bind variables in the SQL statement.";

    /**
     * Retrieve a list of NamedQuery objects
     *
     * @param usageType  the <code>UsageTypeEnum</code>
     * @return a Results object of the NamedQuerySummary objects or an exception
     *         in case of error
     * @throws EMException in case of any exception
     */
    public static Results<NamedQuerySummary> getNamedQueryList(Integer startIndex, NamedQueryListParams listParams, UsageTypeEnum usageType, boolean excludeDynamicQueries) throws EMException
    {
        List<NamedQuerySummary> list = new ArrayList<NamedQuerySummary>();
        boolean hasMore = false;
        int totalResults = 0;
        Results<NamedQuerySummary> results = new Results<NamedQuerySummary>();

        // Only summary columns are selected, so PARAMETERS, QUERY_FRAGMENTS and METADATA are not
        // read here; a dynamic query is one whose QUERY_FRAGMENTS column is non-null.
        StringBuffer queryBuilder = new StringBuffer("SELECT QUERY_NAME, DISPLAY_NAME, DESCRIPTION, DATA_SOURCE, IS_MGMT_VIEW_ENABLED, PROVIDER_ID, DISPLAY_NAME_NLSID, DESCRIPITION_NLSID, RESOURCE_BUNDLE, SQL_TYPE, QUERY_STATUS FROM EM_NAMED_QUERY WHERE USAGE_TYPE = ? ");
        if (excludeDynamicQueries)
        {
            queryBuilder.append("AND QUERY_FRAGMENTS IS NULL ");
        }
        queryBuilder.append("ORDER BY QUERY_NAME ASC");
        // The pagination clause must supply exactly two placeholders after USAGE_TYPE, because the
        // binds below set three parameters in order: usage type, start index, then row count.
        queryBuilder.append(getPaginationClause());

        Connection connection = null;
        try
        {
            connection = EMExecutionContext.getExecutionContext().getConnection();

            // listParams must be non-null; its limit is the page size the caller asked for.
            int fetchSize = listParams.getLimit();
            
            try (PreparedStatement statement = connection.prepareStatement(queryBuilder.toString());)
            {
                // This hint will override the default fetch size of the jdbc driver
                statement.setFetchSize(100);
            
                int index = 0;
                statement.setString(++index, usageType.value());
                // Start index and row count are bound as strings. One row beyond the limit is
                // requested so the loop can tell whether another page exists without a separate
                // count query.
                statement.setString(++index, String.valueOf(startIndex));
                statement.setString(++index, String.valueOf(fetchSize+1));
                try (ResultSet rs = statement.executeQuery();)
                {
                    getJsonMapper();
                    while(rs.next())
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
                        item.setSqlType(NamedQueryItem.QueryType.valueOf(rs.getString("SQL_TYPE")));
                        item.setQueryStatus(QueryStatusEnum.valueOf(rs.getString("QUERY_STATUS")));

                        // If we are expecting more rows from the query than the "limit",
                        // then we can assume that there are more results to send.
                        if (list.size() < fetchSize)
                        {
                            // With a limit of 10, eleven rows are requested; the first ten fill
                            // the list and the eleventh only sets hasMore, so the returned page
                            // never holds more than the limit.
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
            logger.severe(String.format("%s: %s", msg,  e.getMessage()), e);
            throw new EMException(msg, e);
        }
        finally
        {
            // The connection is closed here on success and on failure; the statement and result
            // set are already closed by their try-with-resources blocks.
            JDBCUtil.close(connection);
        }

        results.setItems(list);
        results.setCount(list.size());
        results.setTotalResults(totalResults);
        results.setHasMore(hasMore);

        return results;
    }

    /**
     * Returns a named query
     *
     * @param queryName the name of the query
     * @return a NamedQuery object
     * @throws EMException in case of any exception
     */
    public static NamedQuery getNamedQuery(String queryName, UsageTypeEnum usageType) throws EMException
    {
        // pass false to return dynamic queries as well
        return getNamedQuery(queryName, usageType, false);
    }
    
    /**
     * Returns a named query
     *
     * @param queryName the name of the query
     * @return a NamedQuery object
     * @throws EMException in case of any exception
     */
    public static NamedQuery getNamedQuery(String queryName, UsageTypeEnum usageType, boolean excludeDynamicQueries) throws EMException
    {
        Connection connection = null;
        NamedQuery namedQuery = null;

        try
        {
            connection = EMExecutionContext.getExecutionContext().getConnection();

            // Selects the full definition, including the JSON columns PARAMETERS, QUERY_FRAGMENTS
            // and METADATA that are parsed below.
            StringBuffer query = new StringBuffer("SELECT QUERY_NAME, DISPLAY_NAME, DESCRIPTION, SQL_QUERY, SQL_TYPE, PROVIDER_ID, PARAMETERS, ");
            query.append("IS_MGMT_VIEW_ENABLED, MODULE, DATA_SOURCE, IS_RESULTS_LOCALIZED, ");
            query.append("DISPLAY_NAME_NLSID, DESCRIPITION_NLSID, RESOURCE_BUNDLE, QUERY_STATUS, ");
            query.append("BIND_TYPE, QUERY_FRAGMENTS, METADATA ");
            query.append("FROM EM_NAMED_QUERY WHERE QUERY_NAME = ? AND USAGE_TYPE = ?");
            // When set, a query stored with fragments is treated as absent, and the method returns
            // null for it.
            if(excludeDynamicQueries){
               query.append(" AND QUERY_FRAGMENTS IS NULL");
            }

            try (PreparedStatement statement = connection.prepareStatement(query.toString());)
            {
                statement.setString(1, queryName);
                statement.setString(2, usageType.value());

                try (ResultSet rs = statement.executeQuery();)
                {
                    JsonUtil jsonMapper = getJsonMapper();
                    // Each row overwrites namedQuery, so if several rows matched, the last one
                    // read would win; with no matching row the method returns null rather than
                    // throwing.
                    while (rs.next())
                    {
                        namedQuery = new NamedQuery();
                        namedQuery.setQueryName(rs.getString("QUERY_NAME"));
                        namedQuery.setDisplayName(rs.getString("DISPLAY_NAME"));
                        namedQuery.setDescription(rs.getString("DESCRIPTION"));
                        namedQuery.setQueryText(rs.getString("SQL_QUERY"));
                        namedQuery.setMgmtViewQuery(rs.getBoolean("IS_MGMT_VIEW_ENABLED"));
                        namedQuery.setSqlType(NamedQueryItem.QueryType.valueOf(rs.getString("SQL_TYPE")));
                        namedQuery.setBindType(BindTypeEnum.valueOf(rs.getString("BIND_TYPE")));
                        namedQuery.setProviderId(rs.getString("PROVIDER_ID"));

                        // PARAMETERS holds a JSON array. Each element is turned back into text and
                        // mapped onto NamedQueryParameterDetails, keeping the stored order, which
                        // later drives positional binding. An empty or null column leaves
                        // parameter metadata unset.
                        String params = rs.getString("PARAMETERS");
                        if (!StringUtil.isEmpty(params))
                        {
                            JSONArray jsonParams = new JSONArray(params);
                            List<NamedQueryParameterDetails> parameters = new ArrayList<NamedQueryParameterDetails>();
                            for (int p=0; p < jsonParams.length(); p++)
                            {
                                NamedQueryParameterDetails qp = jsonMapper.fromJson(jsonParams.getString(p), NamedQueryParameterDetails.class);
                                parameters.add(qp);
                            }

                            namedQuery.setParameterMetadata(parameters);
                        }
                        
                        // A non-empty QUERY_FRAGMENTS makes this a dynamic query; getQueryText
                        // later uses the fragments to generate the SQL instead of running
                        // SQL_QUERY as stored.
                        String queryFragmentsString = rs.getString("QUERY_FRAGMENTS");
                        if (!StringUtil.isEmpty(queryFragmentsString)){
                            QueryFragments queryFragments = jsonMapper.fromJson(queryFragmentsString, QueryFragments.class);
                            namedQuery.setQueryFragments(queryFragments);
                        }
                        
                        // METADATA carries, among other things, the transforms that
                        // transformResults applies to executed results.
                        String metadataString = rs.getString("METADATA");
                        if (!StringUtil.isEmpty(metadataString)){
                            Metadata metadata = jsonMapper.fromJson(metadataString, Metadata.class);
                            namedQuery.setMetadata(metadata);
                        }

                        namedQuery.setModule(rs.getString("MODULE"));
                        namedQuery.setDataSource(rs.getString("DATA_SOURCE"));
                        namedQuery.setIsResultsLocalized(rs.getBoolean("IS_RESULTS_LOCALIZED"));
                        namedQuery.setDisplayNameNlsId(rs.getString("DISPLAY_NAME_NLSID"));
                        namedQuery.setDescriptionNlsId(rs.getString("DESCRIPITION_NLSID"));
                        namedQuery.setResourceBundleName(rs.getString("RESOURCE_BUNDLE"));
                        namedQuery.setQueryStatus(QueryStatusEnum.valueOf(rs.getString("QUERY_STATUS")));
                    }
                }
            }
        }
        catch (SQLException | IOException | JSONException e)
        {
            // Malformed JSON in any of the three JSON columns arrives here as JSONException or
            // IOException and is wrapped into an EMException, the same way a database failure is.
            String msg = "Failed retrieval of named query: " + e.getMessage();
            logger.severe(String.format("%s: %s", msg,  e.getMessage()), e);
            throw new EMException(msg, e);
        }
        finally
        {
            JDBCUtil.close(connection);
        }

        return namedQuery;
    }

    /**
     * Combines the connection wrapper and setting of module info into one
     *
     * @param connection   the Connection
     * @param action       string containing ACTION E2E Metric value
     * @param module       string containing MODULE E2E Metric value
     * @return a Connection to the repository database
     */
    private static Connection setModuleForQuery(Connection connection,
                                                String action, String module)
    {
        // Nothing changes when the connection is null or the module is empty, so callers can pass
        // the result straight on. Otherwise the connection must be an EMConnection, because it is
        // cast to one to set the four-slot end-to-end metrics array: module, action, and two slots
        // left unchanged.
        if (connection != null && !StringUtil.isEmpty(module))
        {
            // Use action from query (JSON) if provided else ensure no change
            action = !StringUtil.isEmpty(action) ? action : EMConnection.E2E_METRIC_NOCHANGE;
            // Set the module info for the connection
            String[] e2eMetrics = {module, action, EMConnection.E2E_METRIC_NOCHANGE,
                                   EMConnection.E2E_METRIC_NOCHANGE};
            ((EMConnection) connection).setE2EMetrics(e2eMetrics);
        }

        // The same connection object is returned, not a wrapper, so reassigning the caller's
        // variable has no other effect.
        return connection;
    }

    /**
     * Parse parameters and bind values for SQL IN PARAMETERS
     *
     * @param statement  the <code>PreparedStatement</code>
     * @param parameters a list of the query parameters
     * @param bindType the type of bind parameter (JSON query) to determine parameter index and alias
     * @throws SQLException in case of any DB error
     */
    private static List<Object> bindParameterValues(PreparedStatement statement, List<NamedQueryParameterDetails> parameters, BindTypeEnum bindType) throws SQLException,LocalizedInvalidParameterException
    {
        // Stays null unless an OUT parameter is present; executeQuery reads null as keeping the
        // limit and alias it already derived.
        List<Object> result = null;
        if (parameters != null && !parameters.isEmpty())
        {
            // Only IN parameters advance the position, so for IN a, OUT r, IN b the values of a
            // and b are bound at positions 1 and 2. An IN parameter that bindInParameterValue
            // skips as not for binding still consumes a position here.
            int index = 1; // for Prepared Statement, indexes start at 1

            for (NamedQueryParameterDetails param : parameters)
            {
                if (param.getMode() == NamedQueryParameter.Mode.IN)
                {
                    bindInParameterValue(statement, param, index,bindType);
                    // Manually increment index for IN parameters
                    // (OUT parameters have set index values and are not bind)
                    index++;
                }
                else
                {
                    // Each OUT parameter replaces the previous result, so with several OUT
                    // parameters the row limit and alias of the last one are returned, as a
                    // two-element list of limit then alias.
                    Integer maxRowLimit = param.getMaxRowLimit(); // can be null
                    String alias = param.getAlias(); // can be null
                    result = Arrays.asList(maxRowLimit, alias);
                }
            }
        }

        return result;
    }

    /**
     * Parse ONE parameter and bind the value to the prepared statement
     *
     * @param statement  the <code>PreparedStatement</code>
     * @param param the <code>NamedQueryParameterDetails</code> detailing the parameter
     * @param index  the <code>index</code>
     * @param bindType the type of bind parameter (JSON query) to determine parameter index and alias
     * @throws SQLException in case of any DB error
     */
    private static void bindInParameterValue(PreparedStatement statement, NamedQueryParameterDetails param, int index, BindTypeEnum bindType) throws SQLException,LocalizedInvalidParameterException
    {
        // Parameters flagged as not for binding are skipped entirely; for dynamic queries
        // getQueryText passes their String value to fragment generation instead.
        if (param.isNotForBindingParameter()) {
            return;
        }

        // An array bind is used only when the parameter declares one and its operator is not one
        // of the scalar SQL operators listed by QueryFragments.
        NamedQueryArrayBind bind = param.getArrayBind();
        if (param.getOperator() != null &&
            QueryFragments.SQL_SCALAR_OPERATORS.contains(param.getOperator())) {
            // hybrid parameter, perform scalar bind - value will always be single
            bind = null;
        }
        
        if (bind != null)
        {
            ArrayList<Object> values = new ArrayList<>();
            // An ArrayList value is bound as is, a single String or Number becomes a one-element
            // array, and any other value, including null, yields an empty array.
            if (param.getValue() != null && param.getValue() instanceof ArrayList<?>)
            {
                values = (ArrayList<Object>)param.getValue();
            }
            else if (param.getValue() instanceof String || param.getValue() instanceof Number)
            {
                values.add(param.getValue());
            }

            try
            {
                // The Oracle array is created on the execution-context connection from the
                // declared SQL collection type name; the cast requires that connection to be an
                // OracleConnection.
                OracleConnection conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
                java.sql.Array arrayBindValues = conn.createOracleArray(bind.getTypeName(),values.toArray());

                // With NAME binding the position is ignored and the alias must match a named
                // placeholder in the SQL; otherwise the array goes to the running position.
                if (BindTypeEnum.NAME == bindType)
                {
                    OraclePreparedStatement ops = (OraclePreparedStatement)statement;
                    if (logger.isFinestEnabled())
                    {
                        logger.finest(
                                "Named Query Binding Array to Name " + param.getAlias() + " of type " + bind.getTypeName());
                    }
                    // Bind to alias name (instead of parameterIndex)
                    ops.setArrayAtName(param.getAlias(), arrayBindValues);
                }
                else
                {
                    statement.setArray(index, arrayBindValues);
                }
            }				
            catch(Exception ex)
            {
                // Any failure, whether from the cast, the type lookup or the bind, is reported to
                // the client as an invalid value for this alias instead of as a database error.
                logger.severe("Array binding has failed for alias " + param.getAlias() + ex);
                throw new LocalizedInvalidParameterException("INVALID_PARAM_FOR_ALIAS", param.getAlias());
            }
        }
        else
        {
            // Scalar values are bound as text through toString, so the database has to convert
            // numbers and dates; a null value is bound through setString as null.
            String value = null;
            if (param.getValue() != null)
            {
                value = param.getValue().toString();
            }

            // Defaulting to String binding here, but may want to infer correct
            // binding based on param.getType()
            if (BindTypeEnum.NAME == bindType)
            {
                // Unwrap jdbc PreparedStatement
                OraclePreparedStatement ops = (OraclePreparedStatement)statement;

                // Bind to alias name (instead of parameterIndex)
                ops.setStringAtName(param.getAlias(), value);
            }
            else
            {
                // The position comes from the caller, which counts only IN parameters in
                // bindParameterValues but every parameter in executePLSQL.
                statement.setString(index, value);
            }
        }
    }

    /**
     * Run a pre-check of a SQL query before executing on the EM repository database
     *
     * @param query        the SQL query artifact
     * @param parameters   the <code>NamedQueryParameterDetails</code> of the combined IN and OUT parameters
     * @param action       the action for the explain plan
     * @param module       the module for the explain plan query
     * @return the precheck status of the query
     */
    private static String precheckQuery(String query, List<NamedQueryParameterDetails> parameters,
                                        String action, String module)
    {
        // The query passed in is the already wrapped SQL from executeQuery, so its hash and cache
        // key cover the wrapper too. The status starts as OK and is only downgraded in the catch
        // block below.
        String precheckStatus = PRECHECK_MSG_SUCCESS;
        
        // Only IN parameters count toward the statement id
        List<NamedQueryParameterDetails> inParams = parameters.stream()
                .filter(metaParam -> metaParam.getMode() == NamedQueryParameter.Mode.IN)
                .collect(Collectors.toList());

        // Check StatementID cache first for incoming query
        String statementId = "ffq_" + query.hashCode() + "_" + inParams.size();
        // Two different texts can share a hash code, so the cache key also carries the full query
        // text. For hash 12345 and two IN parameters the id is ffq_12345_2, and the key is
        // ffq_12345_2_ followed by the SQL.
        String cacheKey = statementId + "_" + query;
        // A cached verdict, good or bad, is returned at once, skipping EXPLAIN PLAN and the
        // plan_table check.
        String preCheckResult = sqlPreCheckResult.get(cacheKey);
        if (!StringUtil.isEmpty(preCheckResult))
        {
            if (logger.isFinestEnabled())
            {
                logger.finest(LOG_MSG_PREFIX_FREE_QUERY + ": " +
                        "+++Avoiding preCheck for " + statementId + " = " + preCheckResult);
            }
            return preCheckResult;
        }

        if (logger.isFinestEnabled())
        {
            logger.finest(LOG_MSG_PREFIX_FREE_QUERY + ": " +
                    "+++Generating explain plan preCheck for " + statementId);
        }

        // The statement id is embedded as a literal so the plan rows this EXPLAIN PLAN writes can
        // be selected back by id below.
        StringBuilder explainPlanQuery = new StringBuilder("EXPLAIN PLAN SET STATEMENT_ID = '");
        explainPlanQuery.append(statementId).
                append("' FOR ").
                append(query);

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement statement = null;
        try
        {
            // The explain plan runs on the execution-context connection, not on the view
            // connection that executeQuery later uses for the actual free-form run.
            connection = EMExecutionContext.getExecutionContext().getConnection();

            // Set the module info for the connection
            connection = setModuleForQuery(connection, action, module);

            statement = connection.prepareStatement(explainPlanQuery.toString());
            // Binding is always positional here, whatever bind type the query declares. Too few or
            // too many values show up as driver errors, whose text the catch block turns into
            // ERRPARAM.
            bindParameterValues(statement, parameters, BindTypeEnum.INDEX);

            if (logger.isFinestEnabled())
            {
                logger.finest(LOG_MSG_PREFIX_FREE_QUERY + ": " +
                        "Execute explain plan: \n\t" + explainPlanQuery.toString());
            }
            // EXPLAIN PLAN only records the plan rows; the query itself is not run and returns no
            // data here.
            statement.execute();

            if (logger.isFinestEnabled())
            {
                logger.finest(LOG_MSG_PREFIX_FREE_QUERY + ": " +
                        "Analyzing plan results...");
            }
            // The first statement is closed before this reassignment; the second one is closed in
            // the finally block.
            statement.close();
            // Reads back every plan step recorded under this statement id; each step gives the
            // operation and, for data access, the object and its owner.
            statement = connection.prepareStatement
                ("SELECT OPERATION, OBJECT_OWNER, OBJECT_NAME FROM plan_table WHERE STATEMENT_ID = ?");
            statement.setString(1, statementId);

            rs = statement.executeQuery();
            // Column metadata is kept only for the trace dump of a rejected plan step.
            ResultSetMetaData metadata = rs.getMetaData();
            int columnCount = metadata.getColumnCount();
            
            while(rs.next())
            {
                String operation = rs.getString("OPERATION");
                String objectOwner = rs.getString("OBJECT_OWNER");
                String objectName = rs.getString("OBJECT_NAME");

                // First blush to reduce further checking overhead
                if (("TABLE ACCESS".equals(operation) ||
                    "DATA LINK".equals(operation) ||
                    "EXTENDED DATA LINK".equals(operation)) &&
                    !("DUAL".equals(objectName.toUpperCase())) &&                  // Allow select sysdate
                    !objectName.toUpperCase().startsWith("SYS_TEMP") &&            // Allow Dynamic Temp
                    !(StringUtil.isEmpty(objectOwner) ||
                      "SYSMAN".equals(objectOwner.toUpperCase())
                      )
                   )
                {
                    // Reaching this branch means the step reads a table or data link whose owner
                    // is set and is not SYSMAN, and whose object is neither DUAL nor a SYS_TEMP
                    // temporary; a step with an empty owner passes.
                    if (logger.isFinestEnabled())
                    {
                        logger.finest("Unauthorized: OPERATION:" + operation +
                                ", OBJECT_OWNER:" + objectOwner + ", OBJECT_NAME: " +
                                objectName);
                        // At finest level every column of the offending plan row is logged, with
                        // LOB and binary columns read through a character stream.
                        StringBuilder details = new StringBuilder("\t");
                        try
                        {
                            int columnType;
                            String value;
                            for(int c = 1; c <=columnCount; c++)
                            {
                                columnType = metadata.getColumnType(c);
                                value = null;

                                switch (columnType)
                                {
                                    case Types.CLOB:
                                    case Types.BLOB:
                                    case Types.VARBINARY:
                                        try
                                        (
                                            Reader characterStream = rs.getCharacterStream(c);
                                        )
                                        {
                                            value = parseBinaryData(characterStream);
                                        }
                                        break;

                                    default:
                                        value = rs.getString(c);
                                }

                                details.append(metadata.getColumnName(c));
                                details.append(": ");
                                details.append(value);
                                details.append(", ");
                            }

                            logger.finest(details.toString());
                        }
                        catch (IOException e)
                        {
                            // Do not affect regular processing for trace log only
                            logger.warning(
                                    "IOException: cannot read value of explain plan column: \n" +
                                            e.getMessage());
                        }
                    }

                    // This exception is caught just below, so the caller sees the ERROR verdict
                    // rather than this message, and that verdict is cached.
                    throw new LocalizedInvalidParameterException(
                        "Free Form Query references object not owned by SYSMAN (Owner: " +
                        objectOwner + ")");
                }
            }
        }
        catch (SQLException | LocalizedInvalidParameterException e)
        {
            // Database errors and the ownership rejection end here and become a cached verdict
            // instead of an exception.
            String error = e.getMessage();
            String msg = MessageFormat.format("Failed execution of explain plan: {0}", error);
            
            logger.warning("Exception: " + msg);

            // Parameter-count problems are recognised only by the driver's message text; any other
            // failure, including the SYSMAN ownership rejection, becomes the generic ERROR
            // verdict.
            precheckStatus = error.contains("Missing IN or OUT parameter at index") ||
                             error.contains("Invalid column index")
                                ? PRECHECK_MSG_ERROR_PARAM_MISMATCH
                                : PRECHECK_MSG_ERROR;
        }
        finally
        {
            // Resources are released before the verdict is stored, and the put that follows caches
            // failures as well as successes.
            JDBCUtil.close(connection, statement, rs);
        }

        // Cache query statement ID for future re-check avoidance
        sqlPreCheckResult.put(cacheKey, precheckStatus);

        if (logger.isFinestEnabled())
        {
            logger.finest(LOG_MSG_PREFIX_FREE_QUERY + ": " +
                    "Explain plan preCheck execution completed for " + statementId);
        }

        // Returns OK, ERROR or ERRPARAM; executeQuery proceeds only on OK.
        return precheckStatus;
    }

    /**
     * Executes a named query
     *
     * @param query the query artifact
     * @param addMonitorHint is the query hinting monitoring?
     * @return a List of NamedQueryResult objects
     * @throws EMException in case of any exception
     */
    public static List<NamedQueryResult> executeQuery(HttpServletRequest req, NamedQuery query, boolean addMonitorHint, boolean excludeNulls)
            throws EMException, LocalizedInvalidParameterException, LocalizedInternalServerErrorException
    {
        // Named-query run: the query name becomes the end-to-end action, the free-form precheck is
        // skipped, and no column, timeout or memory limits apply.
        List<NamedQueryResult> result = null;
        result = executeQuery(req, query, addMonitorHint, query.getQueryName(),
                              false, null, null, null, excludeNulls);

        return result;
    }

    /**
     * Get the query text from the provided query (prior to generating)
     * @param query - the query
     * @return query text to use
     */
    private static String getQueryText(NamedQuery query)
        throws LocalizedInternalServerErrorException
    {
        // Without fragments the stored SQL text is used unchanged; with fragments it is the base
        // that the fragments build on.
        String baseQuery = query.getQueryText();
        if (query.getQueryFragments() != null) {
            // we're dealing with a dynamic query, generate query text
            List<Map<String, String>> fragmentParams = new ArrayList<>();
            // One map per IN parameter, in declaration order, gives the fragment generator its
            // alias and operator; OUT parameters take no part.
            if (query.getParameterMetadata() != null){
                List<NamedQueryParameterDetails> paramList = query.getParameterMetadata();
                if (paramList != null && paramList.size() > 0){
                    for (final NamedQueryParameterDetails paramDet: paramList) {
                        // only fragment parameters participate in generating query
                        if (NamedQueryParameter.Mode.IN.equals(paramDet.getMode())) {
                            HashMap<String, String> paramMap = new HashMap<>();
                            fragmentParams.add(paramMap);
                            paramMap.put("ALIAS", paramDet.getAlias());
                            paramMap.put("OPERATOR", paramDet.getOperator());
                            // only getting list the value as String, not NamedQueryParameterDetails object
                            if (paramDet.isNotForBindingParameter() && paramDet.getValue() instanceof String){
                                // Only non-binding parameters with a String value pass their
                                // literal value. Every other parameter is described by alias and
                                // operator alone and keeps its value for binding.
                                paramMap.put("PARAMETER_VALUE", (String)paramDet.getValue());
                            }
                        }
                    }
                }
            }
            
            String queryString = null;
            try {
                // The query's criteria travel in the payload together with the fragment
                // parameters.
                queryString = query.getQueryFragments().generateQuery(baseQuery,
                    new QueryPayload(fragmentParams, query.getCriteria()));;
            } catch (Exception e) {
                logger.warning(MessageFormat.format("Failed to generate dynamic query for {0} - {1}",
                    query.getQueryName(), e.toString()));
                logger.fine("Error generating query", e);
                // Any generation failure is logged with details and reported to the client only
                // through a localized message key, so the raw error text stays in the log.
                LocalizedInternalServerErrorException lisee =
                    new LocalizedInternalServerErrorException("RESP_MSG_QUERY_DYNAMIC_GENERATION_ERROR");
                throw lisee;                
            }
            
            if (logger.isFinestEnabled()) {
                logger.finest("--- NamedQueryDao Generated Dynamic Query------------------------------");
                logger.finest(queryString);
                logger.finest("------------------------------------------------");
            }
            
            return queryString;
        } else {
            return baseQuery;
        }
    }

    /**
     * Executes a free query on behalf of a named query
     *
     * @param query the query artifact for which a free query is being executed
     * @param addMonitorHint is the query hinting monitoring?
     * @param action (optional) sets the action in e2e metrics
     * @param isFreeQuery is the dao method being invoked from the context of a free query
     * @param maxColumnLimit the maximum number of query return columns
     * @param timeout the time on execution of the query
     * @return a List of NamedQueryResult objects
     * @throws EMException in case of any exception
     */
    public static List<NamedQueryResult> executeQuery(HttpServletRequest req, NamedQuery query, boolean addMonitorHint,
                                                      String action,
                                                      boolean isFreeQuery, Integer maxColumnLimit,
                                                      Integer timeout, Integer maxMemorySize,
                                                      boolean excludeNulls)
        throws EMException, LocalizedInvalidParameterException, LocalizedInternalServerErrorException
    {
        // Runs one SELECT-style query and returns a one-element list. The row limit and alias come
        // from the first OUT parameter before the SQL is wrapped, and after binding they may be
        // replaced by those of the last OUT parameter.
        List<NamedQueryParameterDetails> parameters = query.getParameterMetadata();
        String alias = RESULT_ALIAS;
        Integer maxRowLimit = null;
        if (parameters != null && !parameters.isEmpty())
        {
            // Only the first OUT parameter is considered here; an empty alias keeps the default
            // result alias.
            NamedQueryParameterDetails sqlOutParam = query.getParameterMetadata().stream()
                                                     .filter(param -> param.getMode() == NamedQueryParameter.Mode.OUT)
                                                     .findFirst()
                                                     .orElse(null);
            // Handle properly case scenario where there is no out parameter but sqlUpdate, sqlDelete Queries
            if(null != sqlOutParam) 
            {
                if(!StringUtil.isEmpty(sqlOutParam.getAlias()))
                {
                    alias = sqlOutParam.getAlias();
                }
                // This limit is passed to generateSqlWrapper together with the generated query
                // text and the monitor-hint flag, and it is also the starting row limit for
                // parseResults.
                maxRowLimit = sqlOutParam.getMaxRowLimit();
            }
        }

        // wrap SQL query in full rowlimit at the end
        String wrappedSqlQuery = generateSqlWrapper(getQueryText(query), addMonitorHint, maxRowLimit);

        List<NamedQueryResult> results = new ArrayList<NamedQueryResult>();
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet rs = null;

        try
        {
            // A free-form query must pass the cached EXPLAIN PLAN check on the wrapped SQL before
            // any connection is taken for the run; a non-OK verdict becomes a localized
            // invalid-parameter error.
            if(isFreeQuery)
            {
                String precheckStatus = precheckQuery(wrappedSqlQuery, parameters,
                                                      action, query.getModule());
                if (!precheckStatus.equals(PRECHECK_MSG_SUCCESS))
                {
                    String localizedMsg = precheckStatus.equals(PRECHECK_MSG_ERROR_PARAM_MISMATCH)
                                          ? "RESP_MSG_ERROR_PARAM_MISMATCH"
                                          : "RESP_MSG_QUERY_INVALID_OR_NOT_SUPPORTED";
                    LocalizedInvalidParameterException ipe =
                        new LocalizedInvalidParameterException(localizedMsg);
                    logger.warning(MessageFormat.format("{0}: {1}",
                                                        LOG_MSG_PREFIX_FREE_QUERY, ipe.getMessage()));
                    throw ipe;
                }
                // Free-form SQL runs on the connection from EMSecurityContext.getViewConnection,
                // while named queries use the execution-context connection.
                EMSecurityContext.getSecurityContext();
                connection = EMSecurityContext.getViewConnection();
            }
            else
            {
                connection = EMExecutionContext.getExecutionContext().getConnection();
            }
            
            // Retrieve the module string
            String module = null;
            // A free-form query reports its own module, and if that module is empty
            // setModuleForQuery leaves the metrics untouched; named queries always report the
            // fixed module.
            if (isFreeQuery)
            {
                module = query.getModule();
            }
            else
            {
                // For run-time query execution via REST, always use the same module
                module = "ORACLE_NAMED_QUERY";
            }
            // Set the module info for the connection
            connection = setModuleForQuery(connection, action, module);

            statement = connection.prepareStatement(wrappedSqlQuery);

            // The timeout is in seconds, as JDBC setQueryTimeout defines it; null keeps the driver
            // default.
            if (timeout != null)
            {
                statement.setQueryTimeout(timeout);
            }

            // The returned list is null when there are no parameters or no OUT parameter.
            List<Object> outValues = bindParameterValues(statement, parameters, query.getBindType());
            // A null row limit means no row limit when parseResults is called.
            if (outValues != null)
            {
                // This replaces the limit taken from the first OUT parameter even when the new
                // value is null, which removes the row limit for parseResults; an empty alias
                // keeps the current one.
                maxRowLimit = (Integer) outValues.get(0);  // can be null
                if(!StringUtil.isEmpty((String)outValues.get(1)))
                {
                    alias = (String) outValues.get(1);
                }
            }

            rs = statement.executeQuery();
            // Free-form calls enforce column and memory limits. Named calls pass nulls, and
            // isFreeQuery false keeps parseResults from applying the memory check.
            NamedQueryResult result =
                parseResults(rs, maxRowLimit != null ? maxRowLimit : Integer.MAX_VALUE,
                             maxColumnLimit, maxMemorySize, isFreeQuery, excludeNulls);
            // Transforms from the query metadata run on the parsed rows before the alias is set; a
            // failing transform does not fail the query.
            transformResults(req, query, result);
            result.setAlias(alias);
            result.setIsResultSet(true);
            results.add(result);
            
        }
        catch (SQLSyntaxErrorException esyn)
        {
            // This catch must come before the SQLException one because SQLSyntaxErrorException is
            // its subclass; bad SQL becomes a client error rather than a server error.
            String api = isFreeQuery ? "free form": "named";
            String msg = MessageFormat.format("Failed execution of {0} query: {1}", api, esyn.getMessage());
            logger.warning(msg);
            throw new LocalizedInvalidParameterException("RESP_MSG_QUERY_INVALID_OR_NOT_SUPPORTED");
        }
        catch (SQLException se)
        {
            String api = isFreeQuery ? "free form": "named";
            // Two specific driver error codes are reported as client parameter errors; every other
            // SQL failure is logged as severe and rethrown as EMException.
            if (se.getErrorCode() == 17147) {
                // we got wrong parameter value
                throw new LocalizedInvalidParameterException("INVALID_PARAMETER_ERROR_MESSAGE", se.getMessage());            
            }
            if (se.getErrorCode() == 17041) {
                // missing parameter
                throw new LocalizedInvalidParameterException("MISSING_PARAMETER_AT_INDEX_ERROR");    
            }
            String msg = MessageFormat.format("Failed execution of {0} query: {1}", api, se.getMessage());
            logger.severe(msg);
            throw new EMException(msg, se);
        }
		catch (IOException e)
		{
            // Raised while parseResults reads LOB or binary columns through parseBinaryData.
            String api = isFreeQuery ? "free form": "named";
            String msg = MessageFormat.format("Failed execution of {0} query: {1}", api, e.getMessage());
            logger.severe(msg);
            throw new EMException(msg, e);
		}
        finally
        {
			// Closes the connection used for the run, whichever source supplied it, together with
			// the statement and result set.
			JDBCUtil.close(connection, statement, rs);
        }

        return results;
    }
    
    /**
     * Applies each metadata transform in order to the row maps in place, and only when the result
     * value is a List. Each successful transform overwrites the localized flag, so the last one
     * decides it. Every column a transform reports as added gets VARCHAR type metadata unless a
     * column type with that name already exists.
     */
    private static void transformResults(HttpServletRequest req, NamedQuery namedQuery, NamedQueryResult result) {
        if ((namedQuery.getMetadata() != null) && (namedQuery.getMetadata().transforms != null)
            && (result.getValue() != null) && (result.getValue() instanceof List<?>)) {
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> resultList = (List<Map<String,Object>>)result.getValue();
            for (Transform transform : namedQuery.getMetadata().transforms){
                try {
                    transform.doTransform(req, resultList);
                    result.setIsLocalized(transform.transformDetails.isLocalized());
                    
                    if (transform.transformDetails.getColumnNamesAdded() != null){
                        for (String colName : transform.transformDetails.getColumnNamesAdded()){
                            // make sure we're not adding colType with duplicate column name
                            boolean addNewTypeMetadata = true;
                            // The labelled block lets the inner loop leave the whole null-checked
                            // search as soon as a matching columnName is found.
                            columnSearch:
                            if (result.getMetadata().getColumnTypes() != null){
                                for (Map<String, String> colType : result.getMetadata().getColumnTypes()){
                                    if (colName.equals(colType.get("columnName"))){
                                        addNewTypeMetadata = false;
                                        break columnSearch;
                                    }
                                }
                            }
                            
                            // Only one type entry is kept per column name, so repeated transforms
                            // that add the same column do not duplicate metadata.
                            if (addNewTypeMetadata) {
                                // For now all these fields are string columns
                                Map<String, String> map = getColumnTypeMetadata(colName, Types.VARCHAR);
                                result.addColumnType(map);
                            }
                        }
                    }
                } catch (Exception e) {
                    // do not fail queries, cannot perform transformation - leave as is
                    logger.warning("Transformation failed " + e.toString());
                }
            }
        }
    }
    
    /**
     * Reads the whole stream into one String, one character at a time, and closes the reader
     * afterwards even when reading fails. A null stream, as JDBC returns for a SQL NULL value,
     * yields null.
     */
    private static String parseBinaryData(Reader characterStream) throws IOException
    {
        String parsedLob = null;
        if (characterStream != null)
        {
            try
            (
                StringWriter writer = new StringWriter();
            )
            {
                int character;
                while ((character = characterStream.read()) != -1) {
                    writer.write(character);
                }
                parsedLob = writer.toString();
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
     * Turns a result set into a list of row maps plus column type metadata. Every column's type is
     * recorded before any row is read, and the column limit is checked up front. Rows are then
     * read until the row limit or, for free-form queries, the memory limit stops them, and in that
     * case the result is flagged as truncated.
     */
    private static NamedQueryResult parseResults(ResultSet rs, int rowLimit, Integer columnLimit,
                                                 Integer maxMemorySize,
                                                 boolean isFreeQuery, boolean excludeNulls)
        throws SQLException, IOException, LocalizedInvalidParameterException
    {
        NamedQueryResult result =  new NamedQueryResult();;
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, String>> listColumnTypes = new ArrayList<Map<String, String>>();
        boolean dataTruncated = false;
        String logPrefix = isFreeQuery ? LOG_MSG_PREFIX_FREE_QUERY
                                       : LOG_MSG_PREFIX_NAMED_QUERY;

        try
        {
            // Timestamps are read against a UTC calendar so the values do not depend on the
            // server's default time zone.
            Calendar utcCal = getCalendarUTC();
                
            ResultSetMetaData metadata = rs.getMetaData();
            int columnCount = metadata.getColumnCount();

            // build column type metadata info
            for (int c = 1; c <= columnCount; c++)
            {
                int columnType = metadata.getColumnType(c);
                String colName = metadata.getColumnName(c);
                Map<String, String> columnTypeMetadata = getColumnTypeMetadata(colName, columnType);
                listColumnTypes.add(columnTypeMetadata);
            }
            
            int maxColumnLimit = columnCount;
            // Exceeding the column limit rejects the whole query rather than dropping columns; for
            // example, a limit of 50 with 60 columns raises RESP_MSG_QUERY_COL_LIMIT with 50 and
            // 60.
            if (columnLimit != null && columnCount > columnLimit)
            {
                String msg = MessageFormat.format("Query exceeds limit of {0} columns ({1} found).",
                                                  columnLimit, columnCount);
                logger.warning(MessageFormat.format("{0}: {1}", logPrefix, msg));
                throw new LocalizedInvalidParameterException("RESP_MSG_QUERY_COL_LIMIT",
                                                             columnLimit, columnCount);
            }

            // row is the 1-based number of the row being read, and totalDataSize is the running
            // byte estimate over all accepted values.
            int row = 1;
            int totalDataSize = 0;                  // Bytes
            boolean memoryLimitReached = false;

            // Fetch 200 rows per round trip instead of the JDBC default
            rs.setFetchSize(FETCH_SIZE);
            while (rs.next())
            {
                // A LinkedHashMap keeps the SELECT column order in each row; two columns with the
                // same name collapse into one key, and the later value wins.
                Map<String, Object> values = new LinkedHashMap<String, Object>();

                for (int c = 1; c <= maxColumnLimit; c++)
                {
                    int columnType = metadata.getColumnType(c);
                    int peekSize = 0;
                    Object obj;

                    switch(columnType)
                    {
                        // LOB and binary columns are read in full as text and sized by their
                        // string form.
                        case Types.CLOB:
                        case Types.BLOB:
                        case Types.VARBINARY:
                            obj = parseBinaryData(rs.getCharacterStream(c));
                            peekSize = totalDataSize + getStringSizeInBytes((String)obj);
                            break;
                        case Types.TIMESTAMP:
                        case OracleTypes.TIMESTAMPTZ:
                            obj = rs.getTimestamp(c, utcCal);
                            // A null timestamp counts as 8 bytes, otherwise ~24 bytes
                            peekSize = totalDataSize + (obj == null ? 8 : 24);
                            break;
                        // NUMBER columns keep full BigDecimal precision instead of being converted
                        // to a floating-point type.
                        case Types.NUMERIC:
                            BigDecimal number = rs.getBigDecimal(c);
                            peekSize = totalDataSize + getBigDecimalSizeInBytes(number);
                            obj = number;
                            break;
                        // Interval values are converted to their Oracle string form before they
                        // are stored in the row.
                        case OracleTypes.INTERVALDS:
                            oracle.sql.INTERVALDS idsObj = (INTERVALDS) rs.getObject(c);
                            String sidsVal = idsObj.stringValue();
                            peekSize = totalDataSize + getStringSizeInBytes(sidsVal);
                            obj = sidsVal;
                            break;
                        case OracleTypes.INTERVALYM:
                            oracle.sql.INTERVALYM iymObj = (INTERVALYM) rs.getObject(c);
                            String siymVal = iymObj.stringValue();
                            peekSize = totalDataSize + getStringSizeInBytes(siymVal);
                            obj = siymVal;
                            break;
                        default:
                            obj = rs.getObject(c);
                            // Any other column type is sized by its string form.
                            peekSize = totalDataSize + getStringSizeInBytes(obj == null ? null : obj.toString());
                            break;
                    }

                    // If we are checking data volume and this addition would take us over the max, stop processing
                    if (isFreeQuery && parseToMB(peekSize) > maxMemorySize)
                    {
                        // The comparison uses the MB figure parseToMB derives from the running
                        // byte total including this value, so the value that would push the total
                        // over the limit is not stored.
                        memoryLimitReached = true;
                        break;
                    }

                    // Null values still count toward the size estimate even when excludeNulls
                    // leaves them out of the row map.
                    totalDataSize = peekSize;
                    // put all values except null fields if excludeNulls flag was set to true
                    if (!excludeNulls || obj != null) {
                        values.put(metadata.getColumnName(c), obj);
                    }
                }

                // A row interrupted by the memory limit is discarded whole, so the list never
                // holds partial rows.
                if (memoryLimitReached)
                {
                    logger.warning(
                        MessageFormat.format("{1}: Data set exceeds Memory Size limit of {0} MB. Data was truncated.",
                                             maxMemorySize, logPrefix));
                    dataTruncated = true;
                    break;
                }
                else if (row > rowLimit)
                {
                    // The row limit is checked after a row is read. With a limit of 2, rows 1 and
                    // 2 are kept; the third row is read, row is 3 and exceeds 2, so that row is
                    // dropped and the result is marked truncated. Exactly 2 rows leave the flag
                    // false.
                    logger.warning(MessageFormat.format("{1}: Data set exceeds Row Limit of {0} rows. Data was truncated.",
                                                       rowLimit, logPrefix));
                    dataTruncated = true;
                    break;
                }

                list.add(values);
                row++;
            }

            // The byte total is traced only for free-form queries, where the memory check ran.
            if (isFreeQuery && logger.isFinestEnabled())
            {
                logger.finest(MessageFormat.format("{2}: Total memory size retrieved = {0} bytes ({1} MB).",
                                                   totalDataSize, parseToMB(totalDataSize), logPrefix));
            }
        }
        catch (SQLException | IOException e)
        {
            throw e;
        }

        // A truncated result still returns every row read so far; the flag lets the caller tell
        // the client that more data existed.
        result.setValue(list);
        //  columnsTypes are set for JSON response
        result.setColumnTypes(listColumnTypes);
        result.setIsDataTruncated(dataTruncated);

        return result;
    }
    
    /**
     * Executes a named query of type PL/SQL
     *
     * @param query the query artifact
     * @return a List of NamedQueryResult objects
     * @throws EMException in case of any exception
     */
    public static List<NamedQueryResult> executePLSQL(NamedQuery query) throws EMException, LocalizedInvalidParameterException
    {
        // Runs a stored-procedure call whose text comes from the query definition. Parameters are
        // walked in declaration order twice: first to register OUT parameters and bind IN values,
        // then, after execution, to read each OUT value into its own NamedQueryResult.
        String queryName = query.getQueryName();
        String procedure = query.getQueryText();
        List<NamedQueryParameterDetails> parameters = query.getParameterMetadata();

        Connection connection = null;
        CallableStatement statement = null;
        ResultSet rs = null;
        List<NamedQueryResult> results = new ArrayList<NamedQueryResult>();

        try
        {
            connection = EMExecutionContext.getExecutionContext().getConnection();

            // Set the module info for the connection
            connection = setModuleForQuery(connection, queryName, "ORACLE_NAMED_QUERY");

            // Call stored procedure to handle cursor output parameters
            statement = connection.prepareCall(procedure);

            // Unlike executeQuery, positions here count every parameter, IN and OUT alike, so they
            // match the call text's placeholders in declaration order.
            if (parameters != null && !parameters.isEmpty())
            {
                int index = 1; // for either Prepared or Callable Statement, indexes start at 1
                for (NamedQueryParameterDetails param : parameters)
                {
                    if (param.getMode() == NamedQueryParameter.Mode.OUT)
                    {
                        ParameterType paramType = param.getType();
                        int oracleType = -1;
                        // Maps ParameterType to the JDBC type used to register the OUT slot:
                        // INTEGER to DECIMAL, DATE and TIMESTAMP both to TIMESTAMP, RAW to BINARY.
                        // A type not listed leaves -1.
                        switch (paramType)
                        {
                            case CURSOR:
                                // PL/SQL Cursor type is literally OracleType.CURSOR
                                oracleType = OracleTypes.CURSOR;
                                break;
                            case INTEGER:
                                oracleType = Types.DECIMAL;
                                break;
                            case STRING:
                                oracleType = Types.VARCHAR;	
                                break;
                            case DATE:
                            case TIMESTAMP:
                                oracleType = Types.TIMESTAMP;
                                break;
                            case CLOB:
                                oracleType = Types.CLOB;
                                break;
                            case BLOB:
                                oracleType = Types.BLOB;
                                break;
                            case RAW:
                                oracleType = Types.BINARY;
                                break;
                        }

                        statement.registerOutParameter(index, oracleType);
                    }
                    else // IN parameters are bind with the callable statement.
                    {
                        // IN values are bound positionally even when the query declares NAME
                        // binding.
                        bindInParameterValue(statement, param, index, BindTypeEnum.INDEX);
                    }
                    index++;
                }
            }            

            // After execution the OUT values can be read at the positions registered above.
            statement.execute();

            if (parameters != null && !parameters.isEmpty())
            {
                int index = 1; // for either Prepared or Callable Statement, indexes start at 1
                int outParamIndex = 1;
                for (NamedQueryParameterDetails param : parameters)
                {
                    // Unnamed OUT parameters get a counter that counts OUT parameters only. For IN
                    // x, an unnamed OUT cursor and an OUT string named n, the cursor is read at
                    // position 2 and named result1, and the string at position 3 keeps the name n.
                    if (param.getMode() == NamedQueryParameter.Mode.OUT)
                    {
                        // Allow for null Alias and set to proper default
                        String name = StringUtil.isEmpty(param.getAlias())
                                      ? RESULT_ALIAS + outParamIndex // 1,2,3...
                                      : param.getAlias();

                        if (param.getType() == ParameterType.CURSOR)
                        {
                            // A cursor OUT value comes back as a ResultSet and is parsed with only
                            // its row limit; no column or memory limit applies, and null values
                            // are kept.
                            rs = (ResultSet) statement.getObject(index);
                            // Cursor rows are limited by the parameter's max row limit; a null
                            // limit means no row limit.
                            NamedQueryResult result = parseResults(rs, param.getMaxRowLimit() != null ? param.getMaxRowLimit() : Integer.MAX_VALUE,
                                                                   null, null, false, false);
                            // Each cursor is closed as soon as it is parsed and rs is cleared, so
                            // the finally block only closes a cursor left open by a failure during
                            // parsing.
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
                            // Handle LOBs
                            if (param.getType() ==  ParameterType.CLOB 
                                || param.getType() ==  ParameterType.BLOB
                                || param.getType() ==  ParameterType.RAW)
                            {
                                // CLOB, BLOB and RAW values are read through a character stream
                                // into a String; other scalars are returned as the object the
                                // driver gives.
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
                    // Manually increment index for all parameters
                    // (including IN parameters which should not match job index)
                    index++;
                }
            }
        }
        catch (SQLException se)
        {
            // Any database failure, whether a bad call text or a parameter mismatch, is logged
            // with its cause and reported only as the generic invalid-query message.
            String api = "named";
            String msg = MessageFormat.format("Failed execution of {0} query: {1}", api, se.getMessage());
            logger.warning(msg, se);
            throw new LocalizedInvalidParameterException("RESP_MSG_QUERY_INVALID_OR_NOT_SUPPORTED");
        }
        catch (IOException e)
        {
            // IOException comes from reading LOB values or cursor data.
            String msg = "Failed execution of named query: " + e.getMessage();
            logger.severe(String.format("%s: %s", msg,  e.getMessage()), e);
            throw new EMException(msg, e);
        }
        finally
        {
            // Closes the connection, the callable statement and any cursor result set still open.
            JDBCUtil.close(connection, statement, rs);
        }

        return results;
    }
}
