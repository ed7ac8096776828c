/*
 * Runs a caller-supplied database statement from a JSON POST body, either against the repository
 * or against a target database, and returns the rows or operation status as JSON. executeStatement
 * drives the flow: getPayloadValues builds a FreeQuery from the body with the help of the
 * setXxxFromPayload methods, and validateParamValues then orders and checks the bind parameters
 * and, for SQL, appends the OUT parameter that receives the rows. Concurrent executions are capped
 * by two static CounterManager instances shared by every instance of the service: one counter is
 * shared by all repository queries, and the other keeps a count per target database. Each
 * constructor call rereads the two limit properties and pushes any changed value into the shared
 * managers.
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
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import oracle.sysman.core.uifwk.dashboards.ws.dao.NamedQueryDao;
import oracle.sysman.core.uifwk.dashboards.ws.dao.TargetDBDao;
import oracle.sysman.core.uifwk.dashboards.ws.model.freeQuery.FreeQuery;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQueryMetadata;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQueryParameterDetails;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQueryResult;
import oracle.sysman.core.uifwk.dashboards.ws.service.entity.LocalizedString;
import oracle.sysman.core.uifwk.dashboards.ws.service.entity.QueryResultsList;
import oracle.sysman.core.uifwk.dashboards.ws.service.entity.ResultStatus;
import oracle.sysman.core.uifwk.dashboards.ws.service.throttle.CounterManager;
import oracle.sysman.core.uifwk.dashboards.ws.service.throttle.ThrottleLimitExceeded;
import oracle.sysman.core.uifwk.dashboards.ws.util.StringUtil;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedForbiddenException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedInternalServerErrorException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedInvalidParameterException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedLimitExceededException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedMissingParameterException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedNotAuthorizedOrNotFoundException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedServiceUnavailableException;
import oracle.sysman.core.uifwk.metadata.namedQuery.NamedQueryArrayBind;
import oracle.sysman.core.uifwk.metadata.namedQuery.NamedQueryItem;
import oracle.sysman.core.uifwk.metadata.namedQuery.NamedQueryParameter;
import oracle.sysman.core.uifwk.metadata.namedQuery.metadata.transforms.LocalizeTargetTypeTransform;
import oracle.sysman.core.uifwk.metadata.namedQuery.metadata.transforms.Transform;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Execute Free Form Query
 */
@Path("/freeFormQueries")
public class FreeQueryService extends BaseQueryService
{
  /**
   * Per-instance logger; most finest-level messages are guarded by isFinestEnabled so their
   * MessageFormat work is skipped when that level is off.
   */
  private final Logger logger = Logger.getLogger(FreeQueryService.class);
  /**
   * Passed only on the repository path to NamedQueryDao.executeQuery; target queries get no column
   * cap from this class.
   */
  private static final int MAX_COLUMN_LIMIT = 20;
  /**
   * Repository-path timeout and memory properties, read on every request and falling back to
   * DEFAULT_TIMEOUT and DEFAULT_MEMORY_LIMIT.
   */
  private static final String OMS_PROPERTY_TIMEOUT = "oracle.sysman.core.uifwk.freeFormQuery.timeout";
  private static final String OMS_PROPERTY_MEMORY_LIMIT = "oracle.sysman.core.uifwk.freeFormQuery.maxMemorySize";
  private static final int DEFAULT_TIMEOUT = 180;
  private static final int DEFAULT_MEMORY_LIMIT = 4;
  /**
   * Target-database counterparts; the log messages in executeStatement report their values in
   * seconds and MB.
   */
  private static final String OMS_PROPERTY_TIMEOUT_TGTDB = "oracle.sysman.core.uifwk.freeFormQuery.timeoutTargetDB";
  private static final String OMS_PROPERTY_MEMORY_LIMIT_TGTDB = "oracle.sysman.core.uifwk.freeFormQuery.maxMemorySizeTargetDB";
  private static final String OMS_PROPERTY_MAX_CONCURRENT_REQUESTS_TGTDB = "oracle.sysman.core.uifwk.freeFormQuery.maxConcurrentRequestsTargetDB";
  private static final int DEFAULT_MAX_CONCURRENT_REQUESTS_TGTDB = 3;
  private static final int DEFAULT_TIMEOUT_TGTDB = 180;
  private static final int DEFAULT_OMS_PROPERTY_MEMORY_LIMIT_TGTDB = 4;
  /**
   * Passed as true to both DAOs on every call, so the result values are always requested.
   */
  private static final boolean isReturnValues = true;
  
  private static final String OMS_PROPERTY_MAX_CONCURRENT_REQUESTS = "oracle.sysman.core.uifwk.freeFormQuery.maxConcurrentRequests";
  private static final int DEFAULT_MAX_CONCURRENT_REQUESTS = 25;
  
  /**
   * Static and volatile, so every service instance and request thread sees the same two managers;
   * both are created once, in the static block below.
   */
  private static volatile CounterManager counterMgrRepo = null;
  private static volatile CounterManager counterMgrTargetDB = null;
  
  static { 
    // Initial limits come from configuration when the class loads; the constructor later brings
    // them up to date if the properties change.
    counterMgrRepo = new CounterManager(OMS_PROPERTY_MAX_CONCURRENT_REQUESTS, getMaxRequestLimit(OMS_PROPERTY_MAX_CONCURRENT_REQUESTS, DEFAULT_MAX_CONCURRENT_REQUESTS), 5000);
    counterMgrTargetDB = new CounterManager(OMS_PROPERTY_MAX_CONCURRENT_REQUESTS_TGTDB, getMaxRequestLimit(OMS_PROPERTY_MAX_CONCURRENT_REQUESTS_TGTDB, DEFAULT_MAX_CONCURRENT_REQUESTS_TGTDB), 5000);
  }

  /**
   * Whitelist for the resourcePlan module value. getPayloadValues upper-cases the input before
   * valueOf, so "grafana" resolves to GRAFANA, and the stored label is "Grafana", not the enum
   * name.
   */
  private enum ModuleValue {
    EM_FREE_FORM_QUERY("EM_FREE_FORM_QUERY"),
    EM_FREE_FORM_QUERY_DASHBOARDS("EM_FREE_FORM_QUERY_DASHBOARDS"),
    EM_FREE_FORM_QUERY_RUNBOOKS("EM_FREE_FORM_QUERY_RUNBOOKS"),
    EM_FREE_FORM_QUERY_EMUI("EM_FREE_FORM_QUERY_EMUI"),
    GRAFANA("Grafana");

    private final String label;
    private ModuleValue(String label) {
      this.label = label;
    }

    @Override
    public String toString() {
      return this.label;
    }
  }

  /**
   * The initial assignment is overwritten; the result is whatever ConfigManager returns for the
   * property, with defaultValue passed as its fallback.
   */
  private static int getMaxRequestLimit(String propertyName, int defaultValue)
  {
    int maxRequestLimit = defaultValue;
    ConfigManager configMgr = ConfigManager.getInstance();
    maxRequestLimit = configMgr.getIntProperty(propertyName, defaultValue);
    return maxRequestLimit;
  }
  
  /**
   * Compares each configured limit with the manager's current maximum and calls setAllowedCount
   * only on a difference. A changed property therefore takes effect when a later instance is
   * created, without reloading the class. Also sets the serviceName that getServiceName uses in
   * log messages.
   */
  public FreeQueryService() {
    //sync the allowed counts with the current max concurrent requests properties
    int maxLimitRepo = getMaxRequestLimit(OMS_PROPERTY_MAX_CONCURRENT_REQUESTS, DEFAULT_MAX_CONCURRENT_REQUESTS);
    if ( counterMgrRepo.getMaxAllowedCount() != maxLimitRepo ) {
      counterMgrRepo.setAllowedCount(maxLimitRepo);
    }
    int maxLimitTargetDB =getMaxRequestLimit(OMS_PROPERTY_MAX_CONCURRENT_REQUESTS_TGTDB, DEFAULT_MAX_CONCURRENT_REQUESTS_TGTDB);
    if ( counterMgrTargetDB.getMaxAllowedCount() != maxLimitTargetDB ) {      
      counterMgrTargetDB.setAllowedCount(maxLimitTargetDB);
    }    
    this.serviceName = ServiceName.FREE_QUERY;
  }

  /**
   * execute the DB statement passed in the payload on the repository or on a target database
   *
   * @param payload - JSON payload with the query and its settings
   * @param queryParamRowLimit - Max Row Limit (@QueryParam)
   * @param enableMonitoring - Enable SQL Monitoring (@QueryParam)
   * @param excludeNulls  - If true, remove pairs with null values in results(@QueryParam, default FALSE)
   * @return Response object
   */
  @POST
  @Consumes(MediaType.APPLICATION_JSON+";charset=utf-8")
  @Produces(MediaType.APPLICATION_JSON+";charset=utf-8")
  @Path("/actions/query")
  public Object executeStatement(String payload,
                                 @QueryParam("limit") Integer queryParamRowLimit,
                                 @DefaultValue("false") @QueryParam("isSqlMonitorEnabled") Boolean enableMonitoring,
                                 @DefaultValue("false") @QueryParam("excludeNullValues") Boolean excludeNulls) {
    // Declared outside the inner try blocks because the result-building lambda and the later
    // logging still need it.
    FreeQuery query;
    try {
      // An empty body is reported as a missing parameter, which is distinct from the
      // invalid-payload error used for malformed JSON below.
      if (StringUtil.isEmpty(payload)) {
        logger.warning(MessageFormat.format("{0}: payload is required and cannot be empty", getServiceName()));
        return createLocalizedErrorResponse(new LocalizedMissingParameterException("EMPTY_PAYLOAD_ERROR_MESSAGE"));
      }

      // Localized errors raised while reading fields keep their specific message. Malformed JSON
      // or a mapping failure is reported as a generic invalid payload instead.
      try {
        query = getPayloadValues(payload);
      }
      catch (LocalizedInvalidParameterException ipe) {
          return createLocalizedErrorResponse(ipe);
      }
      catch (JSONException | IOException e) {
          return createLocalizedErrorResponse(new LocalizedInvalidParameterException("INVALID_PAYLOAD_ERROR_MESSAGE"));
      }
      // PL/SQL is rejected before any target lookup or throttling, so such requests never consume
      // a concurrency slot.
      if (query.getSqlType() == NamedQueryItem.QueryType.PLSQL) {
        logger.warning("Freee Query - PL/SQL queries are not supported");
        return createLocalizedErrorResponse(new LocalizedInvalidParameterException("INVALID_PARAM_NO_PLSQL"));
      }
      boolean isTargetQuery = false;
      String targetName = query.getTargetName();
      String targetType = query.getTargetType();
      // The boolean result selects the target-database path or the repository path below.
      // Authorization and lookup failures from it are returned directly as error responses.
      try {
        isTargetQuery = isValidTargetQuery(query);
      }
      catch (LocalizedNotAuthorizedOrNotFoundException | LocalizedInvalidParameterException ipe) {
        return createLocalizedErrorResponse(ipe);
      }

      try {
        // The returned list replaces the query's parameters: it is sorted by index and, for SQL,
        // ends with the generated OUT parameter.
        List<NamedQueryParameterDetails> parameters = validateParamValues(query, queryParamRowLimit);
        query.setParameterMetadata(parameters);
      }
      catch (LocalizedInvalidParameterException ipe) {
        return createLocalizedErrorResponse(ipe);
      }

      if (logger.isFinestEnabled()) {
        // Log query text
        logger.finest(MessageFormat.format("{2}: Executing {0} statement: \n{1}", query.getSqlType(), query.getQueryText(), getServiceName()));
      }

      // The timing covers waiting on the throttle counter as well as execution, because
      // addCountFor runs inside the measured block.
      long startTime = System.currentTimeMillis();
      List<NamedQueryResult> results;
      try {
        ConfigManager configMgr = ConfigManager.getInstance();
        if (isTargetQuery) {
          int timeout = configMgr.getIntProperty(OMS_PROPERTY_TIMEOUT_TGTDB, DEFAULT_TIMEOUT_TGTDB);
          if (logger.isFinestEnabled()) {
            logger.finest(MessageFormat.format("{1}: Setting timeout value for target connection (from OMS property) = {0} seconds", timeout, getServiceName()));
          }

          int maxMemorySize = configMgr.getIntProperty(OMS_PROPERTY_MEMORY_LIMIT_TGTDB, DEFAULT_OMS_PROPERTY_MEMORY_LIMIT_TGTDB);
          if (logger.isFinestEnabled()) {
            logger.finest(MessageFormat.format("{1}: Setting max memory size limit for target connection (from OMS property) = {0} MB", maxMemorySize, getServiceName()));
          }

          // The throttle key combines name and type, e.g. "my_database-oracle_database". The
          // concurrent limit therefore applies to each target database separately, not to all
          // targets together.
          String databaseId = targetName + "-" + targetType;
          try {
            if (logger.isFinestEnabled()) {
              logger.finest(MessageFormat.format("{1}: Throttling configuration for target connection: \n{0}", counterMgrTargetDB.toString(), getServiceName()));
            }
            // addCountFor can throw ThrottleLimitExceeded, which is caught below. The finally
            // block decrements the same key whether the execution returns or throws.
            counterMgrTargetDB.addCountFor(databaseId);
            results = TargetDBDao.executeTargetQuery(query,enableMonitoring.booleanValue(), isReturnValues,timeout,query.getModule(), query.getAction(), maxMemorySize);
          }
          finally {
            counterMgrTargetDB.decrementCountFor(databaseId);
          }
        }
        else {
          try {
            // All repository queries count against one key, the property name itself, so
            // DEFAULT_MAX_CONCURRENT_REQUESTS (25) caps them together.
            counterMgrRepo.addCountFor(OMS_PROPERTY_MAX_CONCURRENT_REQUESTS);
            // Only the repository path receives the column cap and excludeNulls; the target DAO
            // call is not given either.
            results = NamedQueryDao.executeQuery(req,query, enableMonitoring.booleanValue(), query.getAction(), isReturnValues,MAX_COLUMN_LIMIT, configMgr.getIntProperty(OMS_PROPERTY_TIMEOUT, DEFAULT_TIMEOUT), configMgr.getIntProperty(OMS_PROPERTY_MEMORY_LIMIT, DEFAULT_MEMORY_LIMIT),excludeNulls.booleanValue());
          }
          finally {
            counterMgrRepo.decrementCountFor(OMS_PROPERTY_MAX_CONCURRENT_REQUESTS);
          }
        }
      }
      catch (LocalizedLimitExceededException lee) {
        return createLocalizedErrorResponse(lee);
      }
      catch (LocalizedInvalidParameterException ipe) {
        // Invalid-parameter errors raised during execution are shown without their prefix; those
        // raised during validation above keep it.
        ipe.hidePrefix();
        return createLocalizedErrorResponse(ipe);
      }
      catch (LocalizedNotAuthorizedOrNotFoundException tgte) {
        return createLocalizedErrorResponse(tgte);
      }
      catch (LocalizedInternalServerErrorException tse) {
          return createLocalizedErrorResponse(tse);
      }
      catch (LocalizedServiceUnavailableException ace) {
        return createLocalizedErrorResponse(ace);
      }
      catch (LocalizedForbiddenException iae) {
        return createLocalizedErrorResponse(iae);
      }
      catch (ThrottleLimitExceeded tle) {
        int apiLimit = isTargetQuery ? counterMgrTargetDB.getMaxAllowedCount() : counterMgrRepo.getMaxAllowedCount();
        // The doubled apostrophe is MessageFormat escaping; it prints as a single apostrophe in
        // "API's".
        String msg = MessageFormat.format("You have hit the API''s maximum number of concurrent access limit of {0}.",apiLimit);  
        logger.severe(msg);
        return BaseErrorResponse.createErrorResponse("TooManyRequests", tle.getMessage(), ResponseStatus.TOO_MANY_REQUESTS,jsonUtil);
      }
      long endTime = System.currentTimeMillis();
      long responseTimeMS = endTime - startTime;
      if (logger.isFinestEnabled()) {
        logger.finest(MessageFormat.format("{2}: Response time for {0} query: {1}ms.", query.getSqlType(), responseTimeMS, getServiceName()));
      }

      if (results != null && results.size() > 0) {
          // LinkedHashMap keeps the result aliases in DAO order, with responseTimeInMilliSeconds
          // added last.
          Map<String, Object> res = new LinkedHashMap<>();
          Map<String, String> headerMap = new HashMap<>();
          results.forEach(result -> {
	          // For ALTER_SYSTEM every result writes the same "operationStatus" key, so only the
	          // last result's status survives.
	          if (query.getSqlType() == NamedQueryItem.QueryType.ALTER_SYSTEM) {
	              res.put("operationStatus",result.getOperationStatus());
	          } 
	          else if (result.getIsResultSet()) {
	        	  // Result-set values are assumed to be a list of row maps; the cast is unchecked.
	        	  List<Map<String, Object>> items = (List<Map<String, Object>>)result.getValue();
	              ResultStatus status = null;
	              // A status object is attached only when rows were truncated; otherwise
	              // resultStatus stays null.
	              if (result.getIsDataTruncated()) {
	                status = new ResultStatus();
	                status.setDataTruncated(result.getIsDataTruncated());
	              }
	              NamedQueryMetadata metadata = result.getMetadata();
	              // The localized strings come from the parameter metadata. The Content-Language
	              // header is added to headerMap only when at least one such string exists.
	              List<LocalizedString> nlsList = QueryUtil.getLocalizedStrings(req, query.getParameterMetadata());
	              if (nlsList.size() > 0) {
	            	  metadata.setLocalizedStrings(nlsList);
	            	  //sets Content-Language header for the client locale
		              Locale locale = NLSUtil.getClientLocale(req,1);
		              QueryUtil.setContentLanguage(headerMap, locale);
	              }
	              QueryResultsList resultsList = QueryResultsList.builder().count(items.size()).items(items).resultStatus(status).metadata(metadata).build();
	              // Results are keyed by alias, so two results with the same alias leave only the
	              // later one.
	              res.put(result.getAlias(),resultsList);
	              if (logger.isFinestEnabled()) {
	                logger.finest(MessageFormat.format("{2}: Rows returned for alias \"{0}\": {1}", result.getAlias(), items.size(), getServiceName()));
	              }
		      }
          });  
          res.put("responseTimeInMilliSeconds", responseTimeMS);
          return createOKResponse(res,headerMap);
        }
        else {
        // No data was returned so no need to return any columns in metadata
        return createOKResponse(QueryResultsList.builder().build());
      }
    } catch (EMException e) {
        logger.severe("Exception : " + e.toString());
        return createLocalizedErrorResponse(new LocalizedInternalServerErrorException("RESP_MSG_QUERY_ERROR"));
    } catch (Throwable t) {
        logger.severe("Throwable: \n",t);
        return createLocalizedErrorResponse(new LocalizedInternalServerErrorException("RESP_MSG_QUERY_ERROR"));
    }
  }

  /* get payload values and assign to type
   * @param payload
   * @return payload values
   * @throws LocalizedInvalidParameterException
   */
  private FreeQuery getPayloadValues(String payload) throws JSONException, IOException, LocalizedInvalidParameterException {
    // Malformed text makes this constructor throw JSONException, which executeStatement maps to
    // INVALID_PAYLOAD_ERROR_MESSAGE.
    JSONObject jsonPayload = new JSONObject(payload);
    // "query" is the only required field; this check also guarantees validateParamValues a
    // non-empty statement for its charAt call.
    if ( !jsonPayload.has("query") || StringUtil.isEmpty(jsonPayload.getString("query")) ) {
      logger.warning(MessageFormat.format("Exception: \"{0}\" is required and cannot be empty", "query"));
      throw new LocalizedInvalidParameterException("MISSING_REQUIRED_PARAMETER", "query");
    }
    FreeQuery input = new FreeQuery();
    input.setQueryText(jsonPayload.getString("query"));

    try {
      // The type is optional and defaults to SQL. It is upper-cased before lookup, so
      // "alter_system" resolves to ALTER_SYSTEM, and an unknown name fails valueOf.
      String type = jsonPayload.optString("type");
      input.setSqlType(StringUtil.isEmpty(type) ? NamedQueryItem.QueryType.SQL : NamedQueryItem.QueryType.valueOf(type.toUpperCase()));
    }
    catch (IllegalArgumentException e) {
      logger.warning("Exception : " + e.getMessage());
      throw new LocalizedInvalidParameterException("RESP_MSG_QUERY_TYPE_NOT_SUPPORTED");
    }

    // Parameters, transforms and context id are read before the alias, module and target fields;
    // each helper may throw LocalizedInvalidParameterException, which stops parsing.
    setParametersFromPayload(jsonPayload, input);

    setMetadataFromPayload(jsonPayload, input);

    setContextIdFromPayload(jsonPayload, input, getServiceName());

    /* SQL only
     * Set alias (for used in results element sub JSON object)
     *
     * {
     *   "results": {"alias": "my_results_alias"}
     * }
     */
    JSONObject results = jsonPayload.optJSONObject("results");
    // The alias is honored only for SQL; for other types a "results" object is ignored without
    // error.
    if (results != null && input.getSqlType() == NamedQueryItem.QueryType.SQL) {
      String alias = results.optString("alias");
      if (!StringUtil.isEmpty(alias)) {
        input.setResultAlias(alias);
        if (logger.isFinestEnabled()) {
          logger.finest(MessageFormat.format("{1}: Setting result alias for SQL query as \"{0}\"", input.getResultAlias(), getServiceName()));
        }
      }
    }

    /* Set DB Resource Manager Plan details for query
     *
     * Possible values:
     * EM_FREE_FORM_QUERY
     * EM_FREE_FORM_QUERY_DASHBOARDS
     * EM_FREE_FORM_QUERY_RUNBOOKS
     * EM_FREE_FORM_QUERY_EMUI
     * Grafana
     *
     * {
     *   "resourcePlan":{"module": "EM_FREE_FORM_QUERY", "action": "RESDm"}
     * }
     */
    String module = null;
    // Both resourcePlan fields are optional; an empty action is not stored, leaving whatever value
    // the FreeQuery already has.
    JSONObject resourcePlan = jsonPayload.optJSONObject("resourcePlan");
    if (resourcePlan != null) {
      module = resourcePlan.optString("module");
      String action = resourcePlan.optString("action");
      if (!StringUtil.isEmpty(action)) {
        input.setAction(action);
        if (logger.isFinestEnabled()) {
          logger.finest(MessageFormat.format("{1}: Action value set as \"{0}\"", input.getAction(), getServiceName()));
        }
      }
    }
    try {
      // A module is resolved only through ModuleValue, defaulting to EM_FREE_FORM_QUERY when
      // resourcePlan or its module is absent or empty; any other name is rejected.
      ModuleValue moduleEnum = StringUtil.isEmpty(module) ? ModuleValue.EM_FREE_FORM_QUERY : ModuleValue.valueOf(module.toUpperCase());
      input.setModule(moduleEnum.toString());
      if (logger.isFinestEnabled()) {
        logger.finest(MessageFormat.format("{1}: Module value set as \"{0}\"", input.getModule(), getServiceName()));
      }
    }
    catch (IllegalArgumentException e) {
      logger.warning("Exception : " + e.getMessage());
      throw new LocalizedInvalidParameterException("RESP_MSG_MODULE_NOT_SUPPORTED");
    }

    /* Set target name and Target Type (e.g. oracle_database)
     *
     * {
     *   "targetConnection":{"targetName": "my_database", "targetType": "oracle_database"}
     * }
     */
    setTargetConnectionFromPayload(jsonPayload, input, getServiceName());

    return input;
  }

  private void setParametersFromPayload(JSONObject jsonPayload, FreeQuery input)
      throws JSONException, IOException, LocalizedInvalidParameterException {
    // Set parameters
    /*
     * {
     *   "parameters":
     *   [
     *     {"index": 0, "alias": "param1", "value": "value 1", "mode": "IN"},
     *     {"index": 1, "alias": "param2", "value": "value 2", "mode": "IN"},
     *     {"index": 2, "alias": "param3", "value": "value 3", "mode": "IN"}
     *   ]
     * }
     */
    List<NamedQueryParameterDetails> parameters = new ArrayList<>();
    // A missing array makes optJSONArray return null, which JSONObject.NULL.equals treats as null,
    // so the loop is skipped and the query gets an empty list.
    JSONArray jsonParamsArray = jsonPayload.optJSONArray("parameters");
    if (!JSONObject.NULL.equals(jsonParamsArray)) {
      for (int p = 0; p < jsonParamsArray.length(); p++) {
        NamedQueryParameterDetails parameter = new NamedQueryParameterDetails();
        // Array entries that are not objects are skipped silently rather than rejected.
        JSONObject jsonParam = jsonParamsArray.optJSONObject(p);
        try {
          if (!JSONObject.NULL.equals(jsonParam)) {
            parameter.setAlias(jsonParam.optString("alias", null));
            // optInt yields 0 for a missing index, so two entries without an index both get 0 and
            // fail the ordering check in validateParamValues.
            parameter.setIndex(jsonParam.optInt("index"));
            String mode = jsonParam.optString("mode", null);
            if (!StringUtil.isEmpty(mode)) {
              // The mode must match an enum name exactly, because no case conversion is done. A
              // bad name raises IllegalArgumentException, reported as an invalid "parameters"
              // value.
              parameter.setMode(NamedQueryParameter.Mode.valueOf(mode));
            }
            // A value that cannot be mapped surfaces as JsonMappingException and is reported the
            // same way as a bad mode.
            setParameterValue(jsonParam, parameter, jsonUtil);
            parameters.add(parameter);
          }
        }
        catch (JsonMappingException | IllegalArgumentException e) {
          logger.warning("Exception: " + e.getMessage());
          throw new LocalizedInvalidParameterException("INVALID_VALUE_FOR_PROPERTY", "parameters");
        }
      }
    }
    // The list is always set, possibly empty, so validateParamValues can stream it without a null
    // check.
    input.setParameterMetadata(parameters);
  }

  private void setMetadataFromPayload(JSONObject jsonPayload, FreeQuery input)
      throws JSONException, IOException, LocalizedInvalidParameterException {
      // Set transforms
      /*
       * {
       * "transforms":
       *   [
       *     {"type": "localize_target_type", "columnName": "TARGET_TYPE", "localizedColumnName": "TARGET_TYPE_NLS"},
       *     {"type": "localize_target_type", "columnName": "PARENT_TARGET_TYPE", "localizedColumnName": "PARENT_TARGET_TYPE_NLS"}
       *   ]
       * }
       */
      List<Transform> transforms = new ArrayList<>();
      JSONArray jsonTransformsArray = jsonPayload.optJSONArray("transforms");
      if (!JSONObject.NULL.equals(jsonTransformsArray)) {
        for (int p = 0; p < jsonTransformsArray.length(); p++) {
          // Every entry becomes a LocalizeTargetTypeTransform whatever its "type" says; the type
          // string is only copied onto it.
          LocalizeTargetTypeTransform transform = new LocalizeTargetTypeTransform();
          JSONObject jsonTransform = jsonTransformsArray.optJSONObject(p);
          try {
            if (!JSONObject.NULL.equals(jsonTransform)) {
              transform.type = jsonTransform.optString("type",null);
              // A missing columnName becomes an empty string, while missing type and
              // localizedColumnName become null.
              transform.columnName = jsonTransform.optString("columnName");
              transform.localizedColumnName = jsonTransform.optString("localizedColumnName", null);
              transforms.add(transform);
            }
          }
          catch (IllegalArgumentException e) {
            logger.warning("Exception: " + e.getMessage());
            throw new LocalizedInvalidParameterException("INVALID_VALUE_FOR_PROPERTY", "transforms");
          }
        }
      }
      // The metadata's transforms are replaced only when at least one transform was read;
      // otherwise the existing value is left as is.
      if (transforms != null && !transforms.isEmpty()) {
        input.getMetadata().transforms = transforms.stream().toArray(Transform[]::new);
      }
  }
  
  /**
   * Set the mode, maxRowLimit, arrayBind
   *
   * @param query
   * @param queryParamRowLimit
   * @throws LocalizedInvalidParameterException
   */
  private List<NamedQueryParameterDetails> validateParamValues(FreeQuery query, Integer queryParamRowLimit) throws LocalizedInvalidParameterException {
    List<NamedQueryParameterDetails> parameters = query.getParameterMetadata();
    // Sorts a copy by index so the contiguity check below can walk the indexes in order; null
    // indexes would sort first.
    List<NamedQueryParameterDetails> sortedParams = parameters.stream()
    	    .sorted(Comparator.comparing(NamedQueryParameter::getIndex, Comparator.nullsFirst(Comparator.naturalOrder())))
    	    .collect(Collectors.toList());
    int currentIndex = 0;
    for (NamedQueryParameterDetails sortedParam : sortedParams) {
      NamedQueryParameter.Mode mode = sortedParam.getMode();
      // Only the parameter is updated here; the local mode stays null, which passes the OUT check.
      if (mode == null) {
        //set mode in case it has not been set
        sortedParam.setMode(NamedQueryParameter.Mode.IN);
      }
      // Callers may not supply OUT parameters, because for SQL this method appends its own OUT
      // parameter to receive the rows.
      if (mode == NamedQueryParameter.Mode.OUT) {
        LocalizedInvalidParameterException ipe = new LocalizedInvalidParameterException("RESP_MSG_SQL_QUERIES_MUST_NOT_INCLUDE_OUT_PARAM");
        logger.warning("Exception: " + ipe.getMessage());
        throw ipe;
      }
      // Every supplied parameter needs a value; null and the empty string are both rejected.
      if (sortedParam.getValue() == null || "".equals(sortedParam.getValue())) {
        LocalizedInvalidParameterException ipe = new LocalizedInvalidParameterException("RESP_MSG_IN_PARAMS_MUST_INCLUDE_VALUE");
        logger.warning("Exception: " + ipe.getMessage());
        throw ipe;
      }
      // List values, such as a list of host names, get an array bind of the
      // MGMT_MEDIUM_STRING_TABLE type.
      if (sortedParam.getValue() instanceof ArrayList) {
    	// Parameter values of type array [e.g. host names] are bound as a string table
        NamedQueryArrayBind arrayBind = new NamedQueryArrayBind();
        arrayBind.setTypeName("MGMT_MEDIUM_STRING_TABLE");
        sortedParam.setArrayBind(arrayBind);
      }
      int sortedParamIndex = sortedParam.getIndex() != null ? sortedParam.getIndex().intValue() : 0;
      // Indexes must run 0, 1, 2… without gaps or repeats. For indexes 0, 1, 3 the third parameter
      // has 3 while currentIndex is 2, so the error reports index 2. For 0, 0 the error reports
      // index 1.
      if (sortedParamIndex != currentIndex) {
        LocalizedInvalidParameterException ipe = new LocalizedInvalidParameterException("RESP_MSG_MISSING_PARAMETER_AT_INDEX", currentIndex);
        logger.warning("Exception: " + ipe.getMessage());
        throw ipe;
      }
      else {
        currentIndex++;
      }
    }
    parameters = sortedParams; //re-map to new list

    // Check the queryText for multiple statements
    if(query.getSqlType() == NamedQueryItem.QueryType.SQL) {
      String statement = query.getQueryText();
      int lastIndex = statement.length() - 1;
      char lastChar = statement.charAt(lastIndex);
      // Only one trailing semicolon is removed. "select 1;;" becomes "select 1;", and "select 1; "
      // keeps its semicolon because the last character is a space; both are then rejected by the
      // check below.
      if (lastChar == ';' ) {
    	// Remove the last semicolon
        logger.warning(MessageFormat.format("{0}: Removing last semicolon from ''{1}''", getServiceName(), "query"));
        query.setQueryText(statement.substring(0, lastIndex));
      }
      // The check is a plain text search, so a semicolon inside a string literal or comment is
      // rejected as well.
      if(query.getQueryText().contains(";")) {
        LocalizedInvalidParameterException ipe = new LocalizedInvalidParameterException("RESP_MSG_SEMICOLON_NOT_ALLOWED_IN", "query");
        logger.warning("Exception: " + ipe.getMessage());
        throw ipe;
      }
      //set an OUT Named Query Parameter that receives the query results
      NamedQueryParameterDetails output = new NamedQueryParameterDetails();
      output.setMode(NamedQueryParameter.Mode.OUT);
      output.setAlias(query.getResultAlias());
      output.setMaxRowLimit(QueryUtil.validateMaxRowLimit(null, queryParamRowLimit));
      if (logger.isFinestEnabled()) {
    	  logger.finest(MessageFormat.format("{1}: Setting max row limit as {0}", output.getMaxRowLimit(), getServiceName()));
      }
      parameters.add(output);
      
    }
    return parameters;
  }
}
