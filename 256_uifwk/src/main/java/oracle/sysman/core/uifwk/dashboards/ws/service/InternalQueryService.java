/*
 * Exposes a JSON POST endpoint that runs a stored named query against either the management
 * repository or a target database. The raw payload is parsed into a NamedQuery holding the query
 * name, parameters, context, target connection and criteria. The stored definition is then looked
 * up by name and usage type, and the call is classified as a target or repository query. Payload
 * values are validated and mapped onto the stored parameter metadata, and the statement runs
 * through TargetDBDao under a per-database concurrency counter or through NamedQueryDao. Results
 * are assembled by alias into the response, and a static CounterManager shared by every instance
 * is re-synced with configuration on each construction.
 */
package oracle.sysman.core.uifwk.dashboards.ws.service;

import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.core.uifwk.dashboards.ws.dao.NamedQueryDao;
import oracle.sysman.core.uifwk.dashboards.ws.dao.TargetDBDao;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQuery;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQueryMetadata;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQueryMetadataQueryDetails;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQueryParameterDetails;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQueryResult;
import oracle.sysman.core.uifwk.dashboards.ws.service.entity.LocalizedString;
import oracle.sysman.core.uifwk.dashboards.ws.service.entity.QueryResultsList;
import oracle.sysman.core.uifwk.dashboards.ws.service.entity.ResultStatus;
import oracle.sysman.core.uifwk.dashboards.ws.service.throttle.CounterManager;
import oracle.sysman.core.uifwk.dashboards.ws.service.throttle.ThrottleLimitExceeded;
import oracle.sysman.core.uifwk.dashboards.ws.util.JsonUtil;
import oracle.sysman.core.uifwk.dashboards.ws.util.StringUtil;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedForbiddenException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedInternalServerErrorException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedInvalidParameterException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedLimitExceededException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedMissingParameterException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedNotAuthorizedOrNotFoundException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedServiceUnavailableException;
import oracle.sysman.core.uifwk.metadata.namedQuery.BindTypeEnum;
import oracle.sysman.core.uifwk.metadata.namedQuery.NamedQueryItem;
import oracle.sysman.core.uifwk.metadata.namedQuery.NamedQueryParameter;
import oracle.sysman.core.uifwk.metadata.namedQuery.ParameterType;
import oracle.sysman.core.uifwk.metadata.namedQuery.ServerBindEnum;
import oracle.sysman.core.uifwk.metadata.namedQuery.UsageTypeEnum;
import oracle.sysman.core.uifwk.metadata.namedQuery.queryFragments.Criteria;
import oracle.sysman.core.uifwk.metadata.namedQuery.queryFragments.StampOperatorFragment;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Combined with the method-level path, the query endpoint is /internalNamedQueries/actions/query;
 * stored queries are looked up with the usage type from getUsageType, so only EM_INTERNAL queries
 * are reachable here unless a subclass overrides it.
 */
@Path("/internalNamedQueries")
public class InternalQueryService extends BaseQueryService
{
    private final static Logger logger = Logger.getLogger(InternalQueryService.class);
    /**
     * Marker stored in the alias map when a payload parameter is present but has a null value,
     * because HashMap.get returns null both for an absent alias and a null value; it is turned
     * back into null just before binding.
     */
    protected final static String NULL_VALUE      = "%NULL_VALUE%";
    /**
     * A metadata default value equal to this, ignoring case, binds a real null instead of the
     * text, so "null" and "NULL" both give null.
     */
    private static final String NULL_STRING       = "NULL";
    /**
     * Per-request timeout for target database execution, read from configuration in seconds with
     * DEFAULT_TIMEOUT_TGTDB as the fallback.
     */
    private static final String OMS_PROPERTY_TIMEOUT_TGTDB="oracle.sysman.core.uifwk.namedQuery.timeoutTargetDB";
    private static final int DEFAULT_TIMEOUT_TGTDB=180;
    /**
     * Configuration key for the concurrency limit; it is also passed to CounterManager together
     * with the configured limit and MAX_CONCURRENT_REQUESTS_TARGETDB.
     */
    private final static String OMS_PROPERTY_MAX_CONCURRENT_REQUESTS_TARGETDB = "oracle.sysman.core.uifwk.namedQuery.maxConcurrentRequestsTargetDB";
    private static final int MAX_CONCURRENT_REQUESTS_TARGETDB = 5000;
    /**
     * Used as the fallback value in getMaxRequestLimit when the concurrency property is not
     * configured.
     */
    private static final int MAX_ACQUIRE_WAIT_TARGETDB = 3;
    /**
     * Single counter shared by all requests and instances; it is created once in the static block
     * and only has its allowed count adjusted afterwards.
     */
    private static volatile CounterManager counterManager;


    /**
     * Runs once at class load, so the counter exists before any constructor compares against it.
     */
    static
    {
        counterManager = new CounterManager(OMS_PROPERTY_MAX_CONCURRENT_REQUESTS_TARGETDB,getMaxRequestLimit(), MAX_CONCURRENT_REQUESTS_TARGETDB );
    }

    /**
     * Under the default per-request lifecycle of JAX-RS root resources this runs for each request,
     * so a changed configuration value reaches the shared counter without reloading the class.
     */
    public InternalQueryService()
    {
        // keep the allowed count in line with the current configuration
        int maxLimit = getMaxRequestLimit();
        // The setter is only called when the configured value actually differs from the counter's
        // current maximum, e.g. max 3 and config 3 leaves it alone, config 10 updates it to 10.
        int maxAllowedCount = counterManager.getMaxAllowedCount();
        if (maxAllowedCount != maxLimit)
        {
            counterManager.setAllowedCount(maxLimit);
        }
        // getServiceName reads this to prefix log messages.
        this.serviceName = ServiceName.INTERNAL_QUERY;
    }


    /**
     * Reads the limit fresh from ConfigManager each call; when the property is absent the result
     * is 3.
     */
    private static int getMaxRequestLimit()
    {
        ConfigManager configMgr = ConfigManager.getInstance();
        return configMgr.getIntProperty(OMS_PROPERTY_MAX_CONCURRENT_REQUESTS_TARGETDB, MAX_ACQUIRE_WAIT_TARGETDB);
    }


    /**
     * Protected so a subclass can serve queries of another usage type through the same endpoint
     * logic.
     */
    protected UsageTypeEnum getUsageType()
    {
        return UsageTypeEnum.EM_INTERNAL;
    }

    /**
     * Execute a named query against the repository or a target database.
     * @param payload Contains the parameters for the query (parameter aliases and values)
     * @return the response holding the query results or an error
     */
    @Path("/actions/query")
    @POST
    @Consumes({MediaType.APPLICATION_JSON + ";charset=utf-8"})
    @Produces({MediaType.APPLICATION_JSON + ";charset=utf-8"})
    public Object executeStatement(String payload,
                                                      @QueryParam("limit") Integer limit,
                                   @DefaultValue("false") @QueryParam("isSqlMonitorEnabled") Boolean enableMonitoring,
                                   @DefaultValue("false") @QueryParam("excludeNullValues") Boolean excludeNulls)
    {
        // Every failure is turned into an error response instead of escaping; the inner try blocks
        // answer parsing and validation errors locally, and the outer catches handle what
        // execution throws.
        try
        {
            // Rejects an empty body before JSON parsing so the caller gets a specific message
            // instead of a parse error.
            if (StringUtil.isEmpty(payload))
            {
                logger.warning(getServiceName()+": payload is required and cannot be empty", new Object[0]);
                return createLocalizedErrorResponse(new LocalizedInvalidParameterException("EMPTY_PAYLOAD_ERROR_MESSAGE"));
            }

            NamedQuery payloadValues;

            try
            {
                // A LocalizedInvalidParameterException from parameter parsing is not caught here;
                // it reaches the outer catch, which hides its prefix.
                payloadValues = getPayloadValues(this.jsonUtil, getServiceName(), payload);
            }
            catch (LocalizedMissingParameterException ipe)
            {
                return createLocalizedErrorResponse(ipe);
            }
            catch (JSONException | IOException e)
            {
                // Logging the toString() which includes the exception class and message rather than <code>getMessage()</code>
                String msg = MessageFormat.format("Execute query - error getting input payload values {0}.", e.toString());
                logger.warning(msg, new Object[0]);
                return createLocalizedErrorResponse(new LocalizedInvalidParameterException("INVALID_PAYLOAD_ERROR_MESSAGE"));
            }

            String queryName = payloadValues.getQueryName();
            if (logger.isFinestEnabled())
            {
                logger.finest(MessageFormat.format("{1}: Retrieving metadata for named query \"{0}\"...", queryName, getServiceName()));
            }

            UsageTypeEnum usageType = getUsageType();
            // A null result covers both an unknown name and a query of another usage type, and
            // both are reported as not authorized or not found.
            NamedQuery query = NamedQueryDao.getNamedQuery(queryName, usageType);

            if (query == null)
            {
                if (logger.isFinestEnabled())
                {
                    logger.finest(MessageFormat.format("{1}: queryName not found: {0}", queryName, getServiceName()));
                }
                return createLocalizedErrorResponse(new LocalizedNotAuthorizedOrNotFoundException());
            }

            // The raw target and credential fields are captured before validation so the
            // repository branch can tell whether the caller sent any of them.
            boolean isTargetQuery  = false;
            String tName = payloadValues.getTargetName();
            String tType = payloadValues.getTargetType();
            String cName = payloadValues.getCredentialName();
            String cOwner = payloadValues.getCredentialOwner();
            try
            {
                // Stored data source, SQL type and provider are copied onto the payload object so
                // isValidTargetQuery judges the request against the stored definition, not caller
                // input.
                payloadValues.setDataSource(query.getDataSource());
                payloadValues.setSqlType(query.getSqlType());
                payloadValues.setProviderId(query.getProviderId());
                isTargetQuery = isValidTargetQuery(payloadValues);
            }catch(LocalizedNotAuthorizedOrNotFoundException|LocalizedInvalidParameterException ipe)
            {
                return createLocalizedErrorResponse(ipe);
            }

            if (isTargetQuery)
            {
                // Copies the connection details onto the stored query object, which is what
                // TargetDBDao receives.
                query.setTargetName(payloadValues.getTargetName());
                query.setTargetType(payloadValues.getTargetType());
                query.setCredentialName(payloadValues.getCredentialName());
                query.setCredentialOwner(payloadValues.getCredentialOwner());
            }
            else
            {
                // Any single target or credential field is enough to reject a repository query,
                // e.g. a payload with only targetName set fails with
                // RESP_MSG_INVALID_TARGET_CONNECTION_DETAILS.
                if (!StringUtil.isEmpty(tName) ||
                    !StringUtil.isEmpty(tType) ||
                    !StringUtil.isEmpty(cName) ||
                    !StringUtil.isEmpty(cOwner))
                {
                    logger.warning(MessageFormat.format("Named query \"{0}\" is a repository query and doesn''t require target connection details", queryName), new Object[0]);
                    LocalizedInvalidParameterException ipe = new LocalizedInvalidParameterException("RESP_MSG_INVALID_TARGET_CONNECTION_DETAILS");
                    ipe.hidePrefix();
                    return createLocalizedErrorResponse(ipe);
                }

                // ALTER SYSTEM statements can only run through the target branch, so a repository
                // query of that type is rejected here.
                if (query.getSqlType() == NamedQueryItem.QueryType.ALTER_SYSTEM)
                {
                    logger.warning(MessageFormat.format("Only Target DB ALTER SYSTEM statements are supported", queryName), new Object[0]);
                    return createLocalizedErrorResponse(new LocalizedInvalidParameterException("RESP_MSG_QUERY_INVALID_OR_NOT_SUPPORTED"));
                }
            }

            List<NamedQueryParameterDetails> metadataParameters = query.getParameterMetadata();
            List<NamedQueryParameterDetails> payloadParameters = payloadValues.getParameterMetadata();

            // The client locale feeds server-bound locale parameters below and the
            // Content-Language header on localized results.
            Locale locale = NLSUtil.getClientLocale(this.req, 1);
            try
            {
                String localeLanguage = locale.getLanguage();
                String localeCountry  = locale.getCountry();

                if (StringUtil.isEmpty(localeCountry))
                {
                    localeCountry = " "; // an empty country is bound as a single space
                }
                // The returned list holds the stored metadata objects filled with values, sorted,
                // and possibly extended with a row-limit entry; it replaces the query's parameter
                // metadata before execution.
                List<NamedQueryParameterDetails> parameters = validateAndMappingParamValues(metadataParameters,
                                                                                            payloadParameters,
                                                                                            limit,
                                                                                            query.getSqlType(),
                                                                                            query.getBindType(),
                                                                                            localeLanguage,
                                                                                            localeCountry);
                query.setParameterMetadata(parameters);
            }
            catch (LocalizedInvalidParameterException ipe)
            {
                return createLocalizedErrorResponse(ipe);
            }

            if (logger.isFinestEnabled())
            {
                logger.finest(MessageFormat.format("{2}: Executing {0} statement: \n{1}", query.getSqlType(), query.getQueryText(), getServiceName()));
            }

            // Criteria parsed from the payload travel with the query to the DAO; an absent
            // criteria array arrives as an empty list.
            query.setCriteria(payloadValues.getCriteria());

            // The measured time covers throttling and execution only, not parsing or validation,
            // and is returned as responseTimeMs.
            long startTime = System.currentTimeMillis();
            List<NamedQueryResult> results = null;
            if (isTargetQuery)
            {
                // Read on every request, so a changed timeout takes effect on the next call.
                int timeout = ConfigManager.getInstance().getIntProperty(OMS_PROPERTY_TIMEOUT_TGTDB, DEFAULT_TIMEOUT_TGTDB);

                if (logger.isFinestEnabled())
                {
                    logger.finest(MessageFormat.format("{1}: Setting timeout value for target connection (from OMS property) = {0} seconds", timeout, getServiceName()));
                }
                // Throttling is counted per target name and type pair, e.g. "db1-oracle_database",
                // using the values the caller sent.
                String databaseId = tName+"-"+tType;
                try
                {
                          if (logger.isFinestEnabled())
                          {
                              logger.finest(MessageFormat.format("{1}: Throttling configuration for target connection: \n{0}", counterManager.toString(),getServiceName()));
                          }
                     // A ThrottleLimitExceeded raised in this block is answered by its own catch
                     // below as a TooManyRequests error.
                     counterManager.addCountFor(databaseId);

                    // Any SQL type other than the three listed leaves results null, which produces
                    // the empty response.
                    switch (query.getSqlType())
                    {
                        case PLSQL:
                            // Can't do query monitoring on a PL/SQL block
                            results = TargetDBDao.executeTargetQuery(query, false, timeout, "ORACLE_NAMED_QUERY");
                            break;
                        case SQL:
                        case ALTER_SYSTEM:
                            // Only SQL and ALTER SYSTEM honour the monitoring flag.
                            results = TargetDBDao.executeTargetQuery(query, enableMonitoring, timeout, "ORACLE_NAMED_QUERY");
                            break;
                               default:
                                break;
                    }
                 }
                finally
                {
                          // Runs whether execution succeeds or throws, so the per-database count
                          // is released on every path out of the try block.
                          counterManager.decrementCountFor(databaseId);
                }
            }
            else if (query.getSqlType() == NamedQueryItem.QueryType.PLSQL)
            {
                // Repository PL/SQL takes neither the monitoring nor the exclude-nulls flag;
                // excludeNulls only affects repository SQL.
                results = NamedQueryDao.executePLSQL(query);
            }
            else if (query.getSqlType() == NamedQueryItem.QueryType.SQL)
            {
                results = NamedQueryDao.executeQuery(this.req, query, enableMonitoring, excludeNulls);
            }
            long endTime = System.currentTimeMillis();
            long responseTimeMs = endTime - startTime;
            // Collects response headers such as Content-Language and stays empty when nothing is
            // localized.
            Map<String, String> headerMap = new HashMap<>();
            if (logger.isFinestEnabled())
            {
                logger.finest(MessageFormat.format("{2}: Response time for named query \"{0}\": {1}ms.", queryName, responseTimeMs, getServiceName()));
            }

            // Null or empty results give an OK response with an empty results list and no headers.
            if (results!=null && results.size() > 0)
            {
                // LinkedHashMap keeps aliases in the order the DAO returned them, with
                // responseTimeMs added last.
                Map<String, Object> res = new LinkedHashMap<String,Object>();
                results.forEach(result -> {
                        // For ALTER SYSTEM every result writes the same key, so with several
                        // results the last status wins.
                        if (query.getSqlType() == NamedQueryItem.QueryType.ALTER_SYSTEM)
                        {
                                res.put("operationStatus", result.getOperationStatus());
                        }
                     else
                        {
                            if (result.getIsResultSet())
                            {
                                // A result set's value is a list of row maps, one map per row.
                                List<Map<String, Object>> items = (List<Map<String, Object>>) result.getValue();
                                NamedQueryMetadata metadata = result.getMetadata();
                                // Localized strings come from the parameter metadata; they and the
                                // Content-Language header are set when that list is non-empty or
                                // the result itself is marked localized.
                                List<LocalizedString> nlsList = QueryUtil.getLocalizedStrings(this.req, query.getParameterMetadata());

                                if (nlsList.size() > 0 || result.isIsLocalized())
                                {
                                    metadata.setLocalizedStrings(nlsList);
                                    QueryUtil.setContentLanguage(headerMap,  locale);
                                }
                                NamedQueryMetadataQueryDetails queryDetails = new NamedQueryMetadataQueryDetails();
                                // The flag is sent as the strings "true" or "false", not as a
                                // boolean.
                                if (query.getMgmtViewQuery())
                                {
                                    queryDetails.setMgmtViewEnabled("true");
                                }
                                else
                                {
                                    queryDetails.setMgmtViewEnabled("false");
                                }
                                if (query.getQueryStatus() != null)
                                {
                                    queryDetails.setQueryStatus(query.getQueryStatus());
                                }
                                metadata.setQueryDetails(queryDetails);
                                ResultStatus status = null;
                                // ResultStatus is only created for truncated data; otherwise the
                                // list carries a null status.
                                if (result.getIsDataTruncated())
                                {
                                    status = new ResultStatus();
                                    status.setDataTruncated(result.getIsDataTruncated());
                                }

                                QueryResultsList resultsList = QueryResultsList.builder()
                                                                               .count(items.size())
                                                                               .items(items)
                                                                               .resultStatus(status)
                                                                               .metadata(metadata)
                                                                               .build();
                                // Results are keyed by alias, so two results with the same alias
                                // keep only the later one.
                                res.put(result.getAlias(), resultsList);
                                if (logger.isFinestEnabled())
                                {
                                    logger.finest(MessageFormat.format("{2}: Rows returned for alias \"{0}\": {1}", result.getAlias(), items.size(), getServiceName()));
                                }
                            }
                            else
                            {
                                // Non-result-set outputs, such as scalar OUT values, are placed
                                // directly under their alias.
                                res.put(result.getAlias(), result.getValue());
                                if (logger.isFinestEnabled())
                                {
                                    logger.finest(MessageFormat.format("{2}: Value returned for alias \"{0}\": {1}", result.getAlias(), result.getValue(), getServiceName()));
                                }
                            }
                     }
                });
                // Written after all aliases, so an alias named responseTimeMs would be replaced by
                // the timing value.
                res.put("responseTimeMs", responseTimeMs);
                // Query-level localization sets the header even when no single result was marked
                // localized.
                if (query.getIsResultsLocalized())
                {
                    QueryUtil.setContentLanguage(headerMap, locale);
                }
                return createOKResponse(res, headerMap);
            }
            else
            {
                return createOKResponse(QueryResultsList.builder().build());
            }
        }
        catch (LocalizedLimitExceededException lee)
        {
            return createLocalizedErrorResponse(lee);
        }
        catch (LocalizedInvalidParameterException ipe)
        {
            // Prefix hiding is applied to every invalid-parameter error that reaches this outer
            // level, including those from payload parameter parsing.
            ipe.hidePrefix();
            return createLocalizedErrorResponse(ipe);
        }
        catch (LocalizedNotAuthorizedOrNotFoundException tgte)
        {
            return createLocalizedErrorResponse(tgte);
        }
        catch (LocalizedInternalServerErrorException tse)
        {
            return createLocalizedErrorResponse(tse);
        }
        catch (LocalizedServiceUnavailableException ace)
        {
            return createLocalizedErrorResponse(ace);
        }
        catch (LocalizedForbiddenException iae)
        {
            return createLocalizedErrorResponse(iae);
        }
        catch (ThrottleLimitExceeded tle)
        {
             // The limit is reported as HTTP 409 with the code TooManyRequests and the exception's
             // message as the detail.
             String msg = MessageFormat.format("You have hit the API''s maximum number of concurrent access limit of {0}.", counterManager.getMaxAllowedCount());
             logger.severe(msg, new Object[0]);
             return BaseErrorResponse.createErrorResponse("TooManyRequests", tle.getMessage(), Response.Status.CONFLICT, jsonUtil);
        }
        catch(EMException e)
        {
            // The EMException detail goes only to the log; the caller receives the generic query
            // error.
            logger.warning("Exception : "+e.toString(), new Object[0]);
            return createLocalizedErrorResponse(new LocalizedInternalServerErrorException("RESP_MSG_QUERY_ERROR"));
        }
        catch(Throwable t)
        {
            // The catch-all logs the full stack trace and returns the same generic error, so no
            // exception leaves the endpoint.
            logger.severe("Throwable: \n" ,t);
            return createLocalizedErrorResponse(new LocalizedInternalServerErrorException("RESP_MSG_QUERY_ERROR"));
        }
    }


    /**
     * Static and protected so related services can reuse the parsing; it checks only for
     * queryName, and context, target and parameter handling are delegated to helpers in a fixed
     * order.
     */
    protected static NamedQuery getPayloadValues(JsonUtil jsonUtil, final String serviceName, String payload) throws JSONException, IOException, LocalizedMissingParameterException, LocalizedInvalidParameterException
    {
        // Malformed JSON throws JSONException here, which executeStatement answers with
        // INVALID_PAYLOAD_ERROR_MESSAGE.
        JSONObject jsonPayload = new JSONObject(payload);

        // Only the presence of the key is checked; a missing queryName yields
        // MISSING_REQUIRED_PARAMETER naming it.
        if (!jsonPayload.has("queryName"))
        {
            logger.warning(MessageFormat.format("Exception: \"{0}\" is required and cannot be empty.", "queryName"), new Object[0]);
            throw new LocalizedMissingParameterException("MISSING_REQUIRED_PARAMETER", "queryName");
        }

        NamedQuery input = new NamedQuery();

        input.setQueryName(jsonPayload.getString("queryName"));

        setParametersFromPayload(jsonPayload, input, jsonUtil);
        setContextIdFromPayload(jsonPayload, input, serviceName);
        setTargetConnectionFromPayload(jsonPayload, input, serviceName);

        List<Criteria> criteria = new ArrayList<>();
        // Criteria are optional; each array element is read with getString and deserialized into a
        // Criteria, and a missing array leaves an empty list rather than null.
        JSONArray jsonCriteriaArray = jsonPayload.optJSONArray("criteria");
        if (jsonCriteriaArray != null)
        {
            for (int p = 0; p < jsonCriteriaArray.length(); p++) {
                String cstr = jsonCriteriaArray.getString(p);
                Criteria criterion = jsonUtil.fromJson(cstr, Criteria.class);
                criteria.add(criterion);
            }
        }
        input.setCriteria(criteria);

        return input;
    }
    /**
     * Always stores a non-null list on the input, possibly empty, which
     * validateAndMappingParamValues relies on when it calls isEmpty and iterates.
     */
    private static void setParametersFromPayload(JSONObject jsonPayload, NamedQuery input, JsonUtil jsonUtil)
                    throws JSONException, IOException, LocalizedInvalidParameterException
    {
            List<NamedQueryParameterDetails> parameters = new ArrayList<>();
            JSONArray jsonParamsArray = jsonPayload.optJSONArray("parameters");
            // optJSONArray returns null when the key is absent or not an array, and
            // JSONObject.NULL.equals treats that null as equal, so the loop is skipped.
            if (!JSONObject.NULL.equals(jsonParamsArray)) {
                for (int p = 0; p < jsonParamsArray.length(); p++) {
                    NamedQueryParameterDetails parameter = new NamedQueryParameterDetails();
                    // Elements that are not JSON objects come back null and are skipped without
                    // error, so a parameters entry like 5 is dropped silently.
                    JSONObject jsonParam = jsonParamsArray.optJSONObject(p);
                    try {
                        if (!JSONObject.NULL.equals(jsonParam)) {
                            // Absent alias or operator keys become null; a null alias is rejected
                            // later with RESP_MSG_ALL_PARAMETERS_MUST_SPECIFY_AN_ALIAS.
                            parameter.setAlias(jsonParam.optString("alias", null));
                            parameter.setOperator(jsonParam.optString("operator", null));
                            setParameterValue(jsonParam, parameter, jsonUtil);
                            parameters.add(parameter);
                        }
                    }
                    catch (JsonMappingException e)
                    {
                        logger.warning("Exception: " + e.getMessage(), new Object[0]);
                        throw new LocalizedInvalidParameterException("INVALID_VALUE_FOR_PROPERTY", "parameters");
                    }
                }
            }
            input.setParameterMetadata(parameters);
    }

    /**
     * Checks required aliases, merges payload values into the stored metadata parameters by alias,
     * applies defaults, operators and server-bound locale values, sets row limits on OUT result
     * sets and returns the metadata sorted by query position.
     */
    private List<NamedQueryParameterDetails> validateAndMappingParamValues(List<NamedQueryParameterDetails> metadataParameters,
                                                                           List<NamedQueryParameterDetails> payloadParameters,
                                                                           Integer userRowLimit,
                                                                           NamedQueryItem.QueryType queryType,
                                                                           BindTypeEnum bindType,
                                                                           String localeLanguage,
                                                                           String localeCountry
                                                                           )
                    throws LocalizedInvalidParameterException
    {
        // First collect the IN parameters that are not server-bound, and the required ones among them
        List<NamedQueryParameterDetails> metadataInParams = metadataParameters.stream().filter(metaParam -> metaParam.getMode() == NamedQueryParameter.Mode.IN).filter(metaParam -> metaParam.getServerBind() == null).collect(Collectors.toList());

        // Required means no default value and not marked optional; server-bound IN parameters were
        // already excluded above.
        List<NamedQueryParameterDetails> metadataInParamsRequired = metadataInParams.stream().filter(metaParam -> metaParam.getDefaultValue() ==  null).filter(metaParam -> !metaParam.isOptionalParameter()) .collect(Collectors.toList());

        // For queries not bound by name, sending any parameter when none is required is an error,
        // e.g. a query whose only IN parameter has a default rejects a payload with one parameter.
        if ((!BindTypeEnum.NAME.equals(bindType)) && metadataInParamsRequired.isEmpty() && !payloadParameters.isEmpty())
        {
            LocalizedInvalidParameterException ipe = new LocalizedInvalidParameterException("RESP_MSG_QUERY_DOESNT_REQUIRE_PARAMERS");
            logger.warning("Exception : " + ipe.getMessage(), new Object[0]);
            throw ipe;
        }

        // Each payload alias removes itself from this set, so whatever remains was never supplied,
        // e.g. required {a, b} with payload a leaves {b}.
        Set<String> requiredAliases = metadataInParamsRequired.stream().map(p -> p.getAlias()).collect(Collectors.toSet());

        // Validity check for the input values; aliases must be present
        for (NamedQueryParameterDetails inParam : payloadParameters)
        {
            // An empty or null alias fails the whole request, even when no parameters are
            // required.
            if (!StringUtil.isEmpty(inParam.getAlias()))
            {
                requiredAliases.remove(inParam.getAlias());
            }
            else
            {
                String msg = "All parameters must specify an alias";
                logger.warning("Exception : " + msg, new Object[0]);
                throw new LocalizedInvalidParameterException("RESP_MSG_ALL_PARAMETERS_MUST_SPECIFY_AN_ALIAS");
            }
        }

        if (requiredAliases.size() > 0)
        {
            // Only one missing alias is named, and with several missing the choice depends on the
            // set's iteration order.
            String[] ra = requiredAliases.toArray(new String[0]);
            String msg = String.format("No value found for required parameter '%s'", ra[0]);
            logger.warning("Exception : " + msg, new Object[0]);
            throw new LocalizedInvalidParameterException("MISSING_REQUIRED_PARAMETER", ra[0]);
        }

        // Now check the input values against the stored metadata parameters and apply any default value
        Map<String, Object> aliases = new HashMap<>();
        // Operators are kept per alias alongside values so the metadata loop can check them for
        // parameters that need one.
        Map<String, String> operators = new HashMap<>();
        for (NamedQueryParameterDetails inPayloadParam : payloadParameters)
        {
            String alias = inPayloadParam.getAlias();
            // The first occurrence of an alias wins, so a later duplicate in the payload is
            // ignored.
            if (!aliases.containsKey(alias))
            {
                Object value = inPayloadParam.getValue() == null ? NULL_VALUE : inPayloadParam.getValue();
                aliases.put(alias,value);
                operators.put(alias, inPayloadParam.getOperator());
            }
        }

        // Sorting metadata to ensure that parameters are set in the order that they are defined in the query text
        List<NamedQueryParameterDetails> sortedMetadataParams = metadataParameters.stream()
                        .filter(p -> !p.isOptionalParameter() || aliases.containsKey(p.getAlias()))
                        .sorted(Comparator.comparing(NamedQueryParameter::getSafeIndex))
                        .collect(Collectors.toList());

        int resultSetParams = 0; // Number of result-set OUT parameters defined for named query
        for (int index = 0; index < sortedMetadataParams.size(); index++)
        {
            NamedQueryParameterDetails metadataParam = sortedMetadataParams.get(index);
            if (metadataParam.getMode() == NamedQueryParameter.Mode.IN)
            {
                String metadataParamAlias = metadataParam.getAlias();
                // The operator must be present, accepted by StampOperatorFragment and listed among
                // this parameter's supported operators, e.g. a valid operator missing from that
                // list is still rejected.
                if (metadataParam.isRequiresOperatorParameter())
                {
                    if (StringUtil.isEmpty(operators.get(metadataParamAlias)))
                    {
                        String msg = String.format("No operator found for required parameter '%s'", metadataParamAlias);
                        logger.warning("Exception : " + msg, new Object[0]);
                        throw new LocalizedInvalidParameterException("MISSING_REQUIRED_PARAMETER_OPERATOR", metadataParamAlias);
                    }
                    String operator = operators.get(metadataParamAlias);
                    if (!StampOperatorFragment.isValidOperator(operator) || !metadataParam.getSupportedOperators().contains(operator))
                    {
                        String msg = String.format("Invalid operator found for parameter '%s'", metadataParamAlias);
                        logger.warning("Error : " + msg, new Object[0]);
                        throw new LocalizedInvalidParameterException("INVALID_REQUIRED_PARAMETER_OPERATOR", metadataParamAlias);
                    }
                    metadataParam.setOperator(operators.get(metadataParamAlias));
                }

                if (metadataParam.getServerBind() == null)
                {
                    Object paramValueByAlias = aliases.get(metadataParamAlias);
                    // A null here means the alias was absent from the payload, since explicit
                    // nulls were stored as NULL_VALUE.
                    if (paramValueByAlias == null)
                    {
                        String defaultValue = metadataParam.getDefaultValue();
                        // Reached when a parameter was not supplied and has no default, e.g. a
                        // parameter filtered out of the required set earlier but still present in
                        // the sorted list.
                        if (defaultValue == null)
                        {
                            String msg = String.format("No value found for required parameter '%s'", metadataParamAlias);
                            logger.warning("Exception : " + msg, new Object[0]);
                            throw new LocalizedInvalidParameterException("MISSING_REQUIRED_PARAMETER", metadataParamAlias);
                        }
                        if (NULL_STRING.equalsIgnoreCase(defaultValue))
                        {
                            metadataParam.setValue(null);
                        }
                        else
                        {
                            metadataParam.setValue(defaultValue);
                        }
                    }
                    else
                    {
                        if (paramValueByAlias.equals(NULL_VALUE))
                        {
                            paramValueByAlias = null;
                        }

                        String operator = metadataParam.getOperator();
                        // Like-style operators rewrite string values through
                        // convertToLikeMatchString; non-string values and null are bound
                        // unchanged.
                        if (operator != null && paramValueByAlias instanceof String && StampOperatorFragment.isLikeStyleOperator(operator))
                        {
                            paramValueByAlias = StampOperatorFragment.convertToLikeMatchString((String) paramValueByAlias, operator);
                        }

                        metadataParam.setValue(paramValueByAlias);
                    }
                }
                else
                {
                    // Server-bound locale parameters take their values from the request locale
                    // regardless of payload; other server bind kinds are left untouched here.
                    if (ServerBindEnum.LOCALE_COUNTRY == metadataParam.getServerBind()) {
                        metadataParam.setValue(localeCountry);
                    }
                    else if (ServerBindEnum.LOCALE_LANGUAGE == metadataParam.getServerBind()) {
                        metadataParam.setValue(localeLanguage);
                    }
                }
            }
            else if (metadataParam.getMode() == NamedQueryParameter.Mode.OUT)
            {
                // Ensure each PL/SQL REF CURSOR parameter has its own limit set, and that this is within max bounds
                // By default, SQL queries only have one result set; any row limit supplied by the user should apply here
                if (queryType == NamedQueryItem.QueryType.SQL || metadataParam.getType() == ParameterType.CURSOR)
                {
                    // validateMaxRowLimit combines the parameter's stored limit with the caller's
                    // limit; for SQL every OUT parameter counts as a result set.
                    Integer limit = QueryUtil.validateMaxRowLimit(metadataParam.getMaxRowLimit(), userRowLimit);
                    metadataParam.setMaxRowLimit(limit);
                    resultSetParams++;
                }
            }
        }

        // A SQL query with no OUT parameter gets a synthetic entry carrying only the validated row
        // limit, appended after sorting so it is last in the list.
        if (queryType == NamedQueryItem.QueryType.SQL && resultSetParams == 0)
        {
            NamedQueryParameterDetails output = new NamedQueryParameterDetails();
            output.setMaxRowLimit(QueryUtil.validateMaxRowLimit(null, userRowLimit));
            sortedMetadataParams.add(output);
        }

        // The list holds the same metadata objects that were passed in, now carrying the values
        // set above.
        return sortedMetadataParams;
    }
}
