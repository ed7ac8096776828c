/*
 * Exposes a throttled REST endpoint that runs a caller-supplied SQL statement and returns its
 * result sets as JSON. executeStatement parses the payload into a FreeQuery with getPayloadValues,
 * rejects PL/SQL, then calls validateParamValues to check and order the bind parameters, strip a
 * trailing semicolon and append an OUT parameter for the result alias. The query then goes to
 * NamedQueryDao with a fixed column limit and with timeout and memory limits read from OMS
 * properties. Each returned result set is packed into a map keyed by its alias, together with the
 * measured response time. Each validation failure becomes an error response rather than an
 * exception.
 */
package oracle.sysman.core.uifwk.dashboards.ws.service;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import oracle.sysman.core.uifwk.dashboards.ws.dao.NamedQueryDao;
import oracle.sysman.core.uifwk.dashboards.ws.model.freeQuery.FreeQuery;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQuery;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQueryMetadata;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQueryParameterDetails;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQueryResult;
import oracle.sysman.core.uifwk.dashboards.ws.service.entity.LocalizedString;
import oracle.sysman.core.uifwk.dashboards.ws.service.entity.ResultStatus;
import oracle.sysman.core.uifwk.dashboards.ws.service.entity.ResultsList;
import oracle.sysman.core.uifwk.dashboards.ws.service.throttle.MaxConcurrentAccess;
import oracle.sysman.core.uifwk.dashboards.ws.service.throttle.ThrottleCounterFilter;
import oracle.sysman.core.uifwk.dashboards.ws.util.OMSUtil;
import oracle.sysman.core.uifwk.dashboards.ws.util.StringUtil;
import oracle.sysman.core.uifwk.dashboards.ws.validation.InvalidParameterException;
import oracle.sysman.core.uifwk.metadata.namedQuery.NamedQueryParameter;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * FreeQueryService class. This class is the root resource for the Free Query REST Service.
 */
@Path("/freeFormQueries")
@MaxConcurrentAccess(maxNumberOfAccessCountProperty = "oracle.sysman.core.uifwk.freeFormQuery.maxConcurrentRequests",
                     filterClass = ThrottleCounterFilter.class)
public class FreeQueryService
                extends BaseService
{
    /**
     * Instance logger; every log call in this class passes an empty argument array and formats its
     * own message with MessageFormat.
     */
    private final Logger                           logger = Logger.getLogger(FreeQueryService.class);

    /**
     * Passed to NamedQueryDao.executeQuery as the column limit for every free query, next to the
     * timeout and memory limits.
     */
    private static final int MAX_COLUMN_LIMIT = 20;

    /**
     * OMS property names for the timeout and memory limits; both are read as ints on every request
     * in executeStatement, not cached.
     */
    private static final String OMS_PROPERTY_TIMEOUT = "oracle.sysman.core.uifwk.freeFormQuery.timeout";
    private static final String OMS_PROPERTY_MEMORY_LIMIT = "oracle.sysman.core.uifwk.freeFormQuery.maxMemorySize";

    /**
     * Prefix put in front of most log messages so free-form query entries can be told apart in the
     * log.
     */
    private static final String LOG_MSG_PREFIX = "FreeFormQuery";

    /**
     * Allowed module values. The payload module is matched against the constant name after
     * upper-casing, and the label is what gets stored on the query, so "grafana" matches GRAFANA
     * but is stored as "Grafana".
     */
    private enum ModuleValue {
        EM_FREE_FORM_QUERY("EM_FREE_FORM_QUERY"),
        EM_FREE_FORM_QUERY_DASHBOARDS("EM_FREE_FORM_QUERY_DASHBOARDS"),
        EM_FREE_FORM_QUERY_RUNBOOKS("EM_FREE_FORM_QUERY_RUNBOOKS"),
        EM_FREE_FORM_QUERY_EMUI("EM_FREE_FORM_QUERY_EMUI"),
        GRAFANA("Grafana");

        private final String label;

        ModuleValue(String label) {
            this.label = label;
        }

        /**
         * Returns the label, which getPayloadValues passes to FreeQuery.setModule.
         */
        public String toString() {
            return label;
        }
    }

    /**
     * Executes a free query. The module is taken from the resource plan in the payload.
     */
    @Path("/actions/query")
    @POST
    @Consumes({"application/json;charset=utf-8"})
    @Produces({"application/json;charset=utf-8"})
    public Object executeStatement(String payload,
                                 @DefaultValue("false") @QueryParam("isSqlMonitorEnabled") Boolean enableMonitoring)
    {
        // Only EMException is turned into a status-coded error here; validation failures are
        // returned earlier as their own responses, and other runtime exceptions propagate.
        try {
            // check payload is not null or empty
            if (StringUtil.isEmpty(payload)) {
                logger.warning(MessageFormat.format("{0}: payload is required and cannot be empty", LOG_MSG_PREFIX), new Object[] { });
                return createMissingParameterErrorResponse(
                    new InvalidParameterException("Json body parameter is required and cannot be empty"));
            }

            // check query is provided in json payload
            FreeQuery query;
            try {
                // An InvalidParameterException from parsing, including an unsupported type or
                // module, yields the missing-parameter response; malformed JSON or an IO failure
                // yields the invalid-parameter response instead.
                query = getPayloadValues(payload);
            }
            catch (InvalidParameterException ipe) {
                return createMissingParameterErrorResponse(ipe);
            }
            catch (JSONException | IOException e) {
                InvalidParameterException ipe =
                    new InvalidParameterException("Invalid json body parameter, could not parse");
                return createInvalidParameterErrorResponse(ipe);
            }
            // PL/SQL is rejected
            if (query.getSqlType() == NamedQuery.QueryType.PLSQL) {
                String msg = "PL/SQL queries are not supported";
                logger.warning("Exception: " +  msg, new Object[] {});
                return createInvalidParameterErrorResponse(new InvalidParameterException(msg));
            }
            else {
                // validate param values and set metadata
                try {
                    // validateParamValues may also rewrite the query text, and it returns a
                    // re-sorted list with an extra OUT entry for SQL, which replaces the parsed
                    // parameter list.
                    List<NamedQueryParameterDetails> parameters = validateParamValues(query);
                    query.setParameterMetadata(parameters);
                }
                catch (InvalidParameterException ipe) {
                    return createInvalidParameterErrorResponse(ipe);
                }
            }
            // Logs the full query text only at finest level.
            if (logger.isFinestEnabled()) {
                logger.finest(MessageFormat.format("{2}: Executing {0} statement: \n{1}",
                                                      query.getSqlType(), query.getQueryText(), LOG_MSG_PREFIX));
            }

            // execute the query
            long startTime = System.currentTimeMillis();
            List<NamedQueryResult> results;
            try {
                // The action from the resource plan is passed separately even though it is also
                // set on the query. An InvalidParameterException raised during execution is
                // reported without the usual message prefix.
                results = NamedQueryDao.executeQuery(query, enableMonitoring, query.getAction(), true, MAX_COLUMN_LIMIT,
                                                     OMSUtil.getOMSPropertyValueAsInt(OMS_PROPERTY_TIMEOUT),
                                                     OMSUtil.getOMSPropertyValueAsInt(OMS_PROPERTY_MEMORY_LIMIT));
            } catch (InvalidParameterException ipe) {
                return createInvalidParameterErrorResponseWithoutPrefix(ipe);
            }
            long endTime = System.currentTimeMillis();
            long responseTimeMS = endTime - startTime;
            if (logger.isFinestEnabled()) {
                logger.finest(MessageFormat.format("{2}: Response time for {0} query: {1}ms.", query.getSqlType(),
                                                   responseTimeMS, LOG_MSG_PREFIX));
            }
            // iterate the result list, and pack into json
            if (results != null && results.size() > 0) {
                // results are keyed by result alias
                Map<String, Object> res = new LinkedHashMap<>();
                // Filled only when localized strings are found, and then sent as extra response
                // headers.
                Map<String, String> headerMap = new HashMap<>();
                results.forEach(result -> {
                    // only result sets are packed
                    if (result.getIsResultSet()) {
                        // For result-set entries the value is a list of row maps; the count is the
                        // size of that list.
                        List<Map<String, Object>> items = (List<Map<String, Object>>) result.getValue();
                        ResultStatus status = new ResultStatus();
                        status.setDataTruncated(result.getIsDataTruncated());
                        NamedQueryMetadata metadata = result.getMetadata();
                        // Localized strings come from the request and the query's parameter
                        // metadata, not from the result, and are attached to the metadata only
                        // when the list is non-empty.
                        List<LocalizedString> nlsList = QueryUtil.getLocalizedStrings(req, query.getParameterMetadata());
                        if (nlsList.size() > 0) {
                            metadata.setLocalizedStrings(nlsList);
                            // The client locale is resolved from the request and recorded as the
                            // content language header.
                            Locale locale = NLSUtil.getClientLocale(req, 1);
                            QueryUtil.setContentLanguage(headerMap, locale);
                        }
                        ResultsList resultsList =
                            ResultsList.builder()
                                       .count(items.size())
                                       .items(items)
                                       .resultStatus(status)
                                       .metadata(metadata)
                                       .build();
                        // Each ResultsList is stored under its result alias, which for SQL comes
                        // from the payload's results.alias.
                        res.put(result.getAlias(), resultsList);
                        if (logger.isFinestEnabled()) {
                            logger.finest(MessageFormat.format("{2}: Rows returned for alias \"{0}\": {1}",
                                                               result.getAlias(), items.size(), LOG_MSG_PREFIX));
                        }
                    }
                });
                // The response time is added as a sibling key after all result aliases.
                res.put("responseTimeInMilliSeconds", responseTimeMS);
                return createOKResponse(res, headerMap);
            }
            return createOKResponse(ResultsList.builder().build());
        } catch (EMException e) {
            // Logged at severe level; the status code of the response comes from the EMException.
            logger.severe("Exception : " + e.toString(), new Object[] {});
            return createErrorResponseWithStatusCode(e);
        }
    }

    /**
     * parse payload and build a FreeQuery object
     */
    private FreeQuery getPayloadValues(String payload) throws JSONException, IOException, InvalidParameterException {
        // Throws JSONException for malformed JSON, which executeStatement maps to the
        // invalid-parameter response.
        JSONObject jsonPayload = new JSONObject(payload);

        // A missing or empty "query" field raises an exception whose message is just the field
        // name, reported by the caller as a missing parameter.
        if (!jsonPayload.has("query") || StringUtil.isEmpty(jsonPayload.getString("query"))) {
            logger.warning(MessageFormat.format("Exception: \"{0}\" is required and cannot be empty", "query"),
                           new Object[] { });
            throw new InvalidParameterException("query");
        }

        FreeQuery input = new FreeQuery();
        input.setQueryText(jsonPayload.getString("query"));
        try {
            // optString yields an empty string for an absent type, which defaults to SQL;
            // otherwise the upper-cased text must name a QueryType constant, so "sql" works and an
            // unknown type fails with "Query type not supported".
            String type = jsonPayload.optString("type");
            input.setSqlType(StringUtil.isEmpty(type) ?
                             NamedQuery.QueryType.SQL : NamedQuery.QueryType.valueOf(type.toUpperCase()));
        }
        catch (IllegalArgumentException e) {
            logger.warning("Exception : " + e.getMessage(), new Object[] {});
            throw new InvalidParameterException("Query type not supported");
        }

        // parameter metadata
        List<NamedQueryParameterDetails> parameters = new ArrayList<>();
        // The parameters array is optional. Each element is read back as a string and mapped to
        // NamedQueryParameterDetails; a mapping error becomes an InvalidParameterException, while
        // other IO failures propagate to the caller as a parse failure.
        JSONArray jsonParamsArray = jsonPayload.optJSONArray("parameters");
        if (jsonParamsArray != null) {
            for(int p=0;p < jsonParamsArray.length();p++) {
                try {
                    NamedQueryParameterDetails parameter =
                        jsonUtil.fromJson(jsonParamsArray.getString(p), NamedQueryParameterDetails.class);
                    parameters.add(parameter);
                } catch (JsonMappingException e) {
                    logger.warning("Exception: " + e.getMessage(), new Object[] { });
                    throw new InvalidParameterException("Invalid value for parameter property");
                }
            }
        }
        // Always set, possibly to an empty list, so validateParamValues can stream it without a
        // null check.
        input.setParameterMetadata(parameters);

        // The context id is optional and is set only when non-empty.
        String contextId = jsonPayload.optString("contextId");
        if (!StringUtil.isEmpty(contextId)) {
            input.setContextId(contextId);
            if (logger.isFinestEnabled()) {
                logger.finest(MessageFormat.format("{1}: Called by context id \"{0}\"", input.getContextId(), LOG_MSG_PREFIX));
            }
        }

        // results.alias is read only for SQL; for other types it is ignored, and
        // validateParamValues later uses the alias as the name of the appended OUT parameter.
        JSONObject results = jsonPayload.optJSONObject("results");
        // result alias applies only to SQL
        if (results != null && input.getSqlType() == NamedQuery.QueryType.SQL) {
            String alias = results.optString("alias");
            if (!StringUtil.isEmpty(alias)) {
                input.setResultAlias(alias);
                if (logger.isFinestEnabled()) {
                    logger.finest(MessageFormat.format("{1}: Setting result alias for SQL query as \"{0}\"",
                                                       input.getResultAlias(), LOG_MSG_PREFIX));
                }
            }
        }

        // module defaults to EM_FREE_FORM_QUERY when not given
        String module = null;
        JSONObject resourcePlan = jsonPayload.optJSONObject("resourcePlan");
        if (resourcePlan != null) {
            module = resourcePlan.optString("module");

            // The action is optional and is later passed to NamedQueryDao.executeQuery.
            String action = resourcePlan.optString("action");
            if (!StringUtil.isEmpty(action)) {
                input.setAction(action);
                if (logger.isFinestEnabled()) {
                    logger.finest(MessageFormat.format("{1}: Action value set as \"{0}\"", input.getAction(), LOG_MSG_PREFIX));
                }
            }
        }

        try {
            // For example "em_free_form_query_runbooks" resolves to EM_FREE_FORM_QUERY_RUNBOOKS,
            // while an unknown name throws IllegalArgumentException and becomes "Module not
            // supported".
            ModuleValue moduleEnum = StringUtil.isEmpty(module) ?
                                     ModuleValue.EM_FREE_FORM_QUERY : ModuleValue.valueOf(module.toUpperCase());
            input.setModule(moduleEnum.toString());
            if (logger.isFinestEnabled()) {
                logger.finest(MessageFormat.format("{1}: Module value set as \"{0}\"", input.getModule(), LOG_MSG_PREFIX));
            }
        }
        catch (IllegalArgumentException e) {
            logger.warning("Exception : " + e.getMessage(), new Object[] {});
            throw new InvalidParameterException("Module not supported");
        }

        return input;
    }

    /**
     * validate parameter values
     *
     * (1) "OUT" parameters are not allowed
     * (2) all "IN" parameters must have a value
     * (3) if an index is specified, it must be sequential from zero without skipping numbers
     *
     * if SQL query:
     * (4) check for trailing semicolon (remove) and throw error if semicolon found elsewhere in statement
     * (5) append result alias as a final bind parameter with mode "OUT"
     *
     * return the list of parameters, which might have additional "OUT" marked and set for SQL query
     *
     */
    private List<NamedQueryParameterDetails> validateParamValues(FreeQuery query)
                    throws InvalidParameterException
    {
        // Set by getPayloadValues, possibly as an empty list.
        List<NamedQueryParameterDetails> parameters = query.getParameterMetadata();

        // Sorts by index with null indices first, and null is treated as index 0 below. For
        // example indices [1, null] sort to [null, 1] and pass, [null, null] fails at the second
        // entry, and [0, 2] fails reporting index 1 missing.
        List<NamedQueryParameterDetails> sortedParams = parameters.stream()
            .sorted(Comparator.comparing(NamedQueryParameter::getIndex, Comparator.nullsFirst(Comparator.naturalOrder())))
            .collect(Collectors.toList());

        int currentIndex = 0;
        for(NamedQueryParameterDetails sortedParam: sortedParams) {
            // The mode is captured before defaulting, so a null mode becomes IN on the parameter
            // while the OUT check below still sees null.
            NamedQueryParameter.Mode mode = sortedParam.getMode();
            if (mode == null) {
                sortedParam.setMode(NamedQueryParameter.Mode.IN);
            }
            if (mode == NamedQueryParameter.Mode.OUT) {
                String msg = "SQL queries must not include OUT parameters";
                logger.warning("Exception: " + msg, new Object[] { });
                throw new InvalidParameterException(msg);
            }
            // Every parameter that passes the OUT check needs a non-null, non-empty value.
            if (sortedParam.getValue() == null || "".equals(sortedParam.getValue())) {
                String msg = "IN parameters must include a value";
                logger.warning("Exception: " + msg, new Object[] { });
                throw new InvalidParameterException(msg);
            }

            // check indices which default to zero
            int sortedParamIndex = sortedParam.getIndex() != null ? sortedParam.getIndex() : 0;
            // currentIndex counts up from 0, so indices must run 0, 1, 2 and so on; duplicate
            // indices also fail here.
            if (sortedParamIndex != currentIndex) {
                String msg = MessageFormat.format("Missing parameter at index {0}. Indexes must be sequential without skipping numbers.", currentIndex);
                logger.warning("Exception: " + msg, new Object[] { });
                throw new InvalidParameterException(msg);
            }
            currentIndex += 1;
        }
        // From here the method works on the sorted list, which is returned and replaces the
        // query's metadata in executeStatement.
        parameters = sortedParams;

        // append the result alias as an OUT parameter
        if (query.getSqlType() == NamedQuery.QueryType.SQL) {
            // Never empty here, because getPayloadValues has already rejected an empty query.
            String statement = query.getQueryText();
            int lastIndex = statement.length() - 1;
            char lastChar = statement.charAt(lastIndex);
            // Only one trailing semicolon is removed. "select 1;" becomes "select 1", while
            // "select 1;;" keeps a semicolon and is rejected below, as is "select 1; " with a
            // trailing space.
            if (lastChar == ';') {
                logger.warning(MessageFormat.format("{0}: Removing last semicolon from ''{1}''",
                               LOG_MSG_PREFIX, "query"), new Object[] { });
                query.setQueryText(statement.substring(0, lastIndex));
            }
            if (query.getQueryText().contains(";")) {
                String msg = MessageFormat.format("Semicolon is not allowed in ''{0}''", "query");
                logger.warning("Exception: " + msg, new Object[] { });
                throw new InvalidParameterException(msg);
            }
            // Appended after the index check and without an index, so it follows the IN parameters
            // in bind order and carries the result alias.
            NamedQueryParameterDetails output = new NamedQueryParameterDetails();
            output.setMode(NamedQueryParameter.Mode.OUT);
            output.setAlias(query.getResultAlias());
            int omsRowLimit = OMSUtil.getOMSPropertyValueAsInt("oracle.sysman.core.uifwk.maxRows");
            // The row limit is one more than the OMS maxRows property, so a configured 500 gives
            // 501.
            omsRowLimit = omsRowLimit + 1;
            output.setMaxRowLimit(omsRowLimit);
            if (logger.isFinestEnabled()) {
                logger.finest(MessageFormat.format("{1}: Setting max row limit as {0}",
                                                   output.getMaxRowLimit(), LOG_MSG_PREFIX));
            }
            // Added to the sorted list, so the returned list holds the caller's parameters in
            // index order followed by this OUT entry.
            parameters.add(output);
        }
        return parameters;
    }
}
