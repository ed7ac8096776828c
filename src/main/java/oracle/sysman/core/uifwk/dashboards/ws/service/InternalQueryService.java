/*
 * Serves a POST endpoint that runs a stored named query against either the repository or a
 * database target and returns its results as JSON. executeStatement parses the body with
 * getPayloadValues and loads the query metadata through NamedQueryDao. It then requires target
 * connection details when the query's data source is a database target and forbids them otherwise.
 * Next, validateAndMappingParamValues and validateMaxRowLimit merge client values, defaults,
 * locale server binds and row limits into one index-ordered parameter list. Target queries run
 * under a static CounterManager, shared by all instances, that counts concurrent executions per
 * target. The caught exception kinds are each turned into a matching error response.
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
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQuery;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQueryMetadata;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQueryMetadataQueryDetails;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQueryParameterDetails;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQueryResult;
import oracle.sysman.core.uifwk.dashboards.ws.service.entity.LocalizedString;
import oracle.sysman.core.uifwk.dashboards.ws.service.entity.ResultsList;
import oracle.sysman.core.uifwk.dashboards.ws.service.throttle.CounterManager;
import oracle.sysman.core.uifwk.dashboards.ws.service.throttle.ThrottleLimitExceeded;
import oracle.sysman.core.uifwk.dashboards.ws.util.OMSUtil;
import oracle.sysman.core.uifwk.dashboards.ws.util.StringUtil;
import oracle.sysman.core.uifwk.dashboards.ws.validation.AgentConnectionException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.InvalidAgentException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.InvalidParameterException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.TargetConnectionException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.TargetSqlExecutionException;
import oracle.sysman.core.uifwk.metadata.namedQuery.NamedQueryParameter;
import oracle.sysman.core.uifwk.metadata.namedQuery.ParameterType;
import oracle.sysman.core.uifwk.metadata.namedQuery.ServerBindEnum;
import oracle.sysman.core.uifwk.metadata.namedQuery.UsageTypeEnum;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * OMS REST Web Services for executing internal named queries that includes:
 * - Execution of a named query, that can be:
 * - Repository SQL or PLSQL
 * - DB Target SQL or PLSQL
 */
@Path("/internalNamedQueries")
public class InternalQueryService extends BaseService {
	private final Logger logger = Logger.getLogger(InternalQueryService.class);

	/**
	 * Sentinel stored in the alias map for a parameter sent with a null value. HashMap.get returns
	 * null both for a stored null and a missing key, so this marks an explicit null; it is turned
	 * back into null before binding.
	 */
	protected static final String NULL_VALUE = "%NULL_VALUE%";
	/**
	 * A metadata default equal to this text, ignoring case, binds SQL null instead of the string
	 * itself.
	 */
	private static final String NULL_STRING = "NULL";

	/**
	 * OMS property read on each target execution to get the connection timeout in seconds.
	 */
	private static final String OMS_PROPERTY_TIMEOUT = "oracle.sysman.core.uifwk.namedQuery.timeoutTargetDB";
	/**
	 * Shared by every instance and request; it counts running target queries per database key and
	 * rejects new ones above the allowed count. It is seeded from the OMS property when the class
	 * loads.
	 */
	private static volatile CounterManager counterManager =
		new CounterManager(
			"oracle.sysman.core.uifwk.namedQuery.maxConcurrentRequestsTargetDB",
			OMSUtil.getOMSPropertyValueAsInt(
				"oracle.sysman.core.uifwk.namedQuery.maxConcurrentRequestsTargetDB"),
			5000);

	public InternalQueryService() {

		// Each construction re-reads the OMS property and pushes it into the shared counter only
		// when it differs, so a changed property takes effect without reloading the class.
		int maxLimit =
			OMSUtil.getOMSPropertyValueAsInt(
				"oracle.sysman.core.uifwk.namedQuery.maxConcurrentRequestsTargetDB");
		int maxAllowedCount = counterManager.getMaxAllowedCount();
		if (maxAllowedCount != maxLimit) {
			counterManager.setAllowedCount(maxLimit);
		}
	}

	/**
	 * Selects which usage type of named queries the metadata lookup may return; a subclass
	 * overriding it serves a different set of queries through the same flow.
	 */
	protected UsageTypeEnum getUsageType() {
		return UsageTypeEnum.EM_INTERNAL;
	}

	/**
	 * Executes a named query - PL/SQL or SQL - and returns a QueryResult JSON output or an associated error response.
	 *
	 * When executeStatement is called it will do the following:
	 * 1. check/validate the input parameters
	 * 2. get the named query details from metadata-table (parts: name, sql, type, params)
	 * 3. check/validate the named parameters from the input and metadata
	 * 
	 * @param payload   the input JSON object as a NamedQuery object type, e.g., {"queryName" : "namedQueryExample", "parameters" : []}
	 * @param limit     the optional limit for the number of rows returned
	 * @param enableMonitoring whether SQL monitoring is enabled for the execution
	 * @return response the operation result/response
	 */
	@POST
	@Path("/actions/query")
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	public Object executeStatement(
		String payload,
		@QueryParam(value = "limit") Integer limit,
		@QueryParam(value = "isSqlMonitorEnabled") @DefaultValue("false") Boolean enableMonitoring) {

		try {
            NamedQuery payloadValues;
			// An empty body is rejected with a missing-parameter response before any JSON parsing.
			if (StringUtil.isEmpty(payload)) {
				logger.warning(getServiceName() + ": payload is required and cannot be empty");
				return createMissingParameterErrorResponse(
					new InvalidParameterException("Json body parameter is required and cannot be empty"));
			} else {
				try {
					payloadValues = getPayloadValues(payload);
				} catch (InvalidParameterException ipe) {
					return createMissingParameterErrorResponse(ipe);
				} catch (JSONException | IOException e) {
                    InvalidParameterException ipe = new InvalidParameterException("Invalid json body parameter, could not parse");
                    return createInvalidParameterErrorResponse(ipe);
                }
			}

			String queryName = payloadValues.getQueryName();

			if (logger.isFinestEnabled())
				logger.finest(
						MessageFormat.format(getServiceName() + ": Retrieving metadata for named query \"{0}\"...",
								queryName));

			UsageTypeEnum usageType = getUsageType();

			// A null result means no query with this name exists for the usage type, which is
			// answered as not found.
			NamedQuery query = NamedQueryDao.getNamedQuery(queryName, usageType);
			
			if (query == null) {
				if (logger.isFinestEnabled())
					logger.finest(MessageFormat.format(getServiceName() + ": queryName not found: {0}", queryName));
				return createNotFoundErrorResponse(queryName);
			}

			boolean isTargetQuery = false;
			String targetName = payloadValues.getTargetName();
			String targetType = payloadValues.getTargetType();
			String credentialName = payloadValues.getCredentialName();
			String credentialOwner = payloadValues.getCredentialOwner();

			// Database-target queries need targetName, targetType and credentialName, while
			// credentialOwner may be empty. Repository queries must carry none of the four, so
			// sending any one of them is rejected.
			if (query.getDataSource().equals("DATABASE_TARGET")) {
				isTargetQuery = true;

				if (logger.isFinestEnabled())
					logger.finest(
							MessageFormat.format(
								"NamedQuery: Validate connection details for named query with datasource: \"{0}\"...",
								query.getDataSource()));

				if (StringUtil.isEmpty(targetName) || StringUtil.isEmpty(targetType) || StringUtil.isEmpty(credentialName)) {
					String msg = "This query doesn't include the required connection details";
					logger.warning(
							MessageFormat
									.format(
											"{0}: Verify targetName, targetType and credentialName are included as part of the payload",
											msg));
					return createMissingParameterErrorResponse(new InvalidParameterException(msg));
				}

				// Connection details come only from the payload, so they are copied onto the
				// metadata object that the DAO executes.
				query.setTargetName(targetName);
				query.setTargetType(targetType);
				query.setCredentialName(credentialName);
				query.setCredentialOwner(credentialOwner);
			} else if (!StringUtil.isEmpty(targetName) || !StringUtil.isEmpty(targetType) ||
					!StringUtil.isEmpty(credentialName)	|| !StringUtil.isEmpty(credentialOwner)) {
				logger.warning(MessageFormat.format("Named query \"{0}\" is a repository query and doesn''t require target connection details",
						queryName));
				return createInvalidParameterErrorResponseWithoutPrefix(
						new InvalidParameterException("Invalid target connection details"));
			}

			List<NamedQueryParameterDetails> metadataParameters = query.getParameterMetadata();

			List<NamedQueryParameterDetails> payloadParameters = payloadValues.getParameterMetadata();

			// The client locale feeds both the server-bound locale parameters and the
			// Content-Language header set later.
			Locale locale = NLSUtil.getClientLocale(req, 1);
			try {
				String localeLanguage = locale.getLanguage();
				String localeCountry = locale.getCountry();
				// An empty country becomes a single space before it is bound to LOCALE_COUNTRY
				// parameters.
				if (StringUtil.isEmpty(localeCountry)) {
					localeCountry = " ";
				}
				List<NamedQueryParameterDetails> parameters = 
					validateAndMappingParamValues(metadataParameters, payloadParameters, limit, query.getSqlType(),
						localeLanguage, localeCountry);
				// The returned list replaces the metadata parameters, so the DAO binds values in
				// index order and sees the adjusted row limits.
				query.setParameterMetadata(parameters);
			} catch (InvalidParameterException ipe) {
				return createInvalidParameterErrorResponse(ipe);
			}
            
			if (logger.isFinestEnabled())
				logger.finest(MessageFormat.format(getServiceName() + ": Executing {0} statement: \n{1}", query.getSqlType(),
						query.getQueryText()));

			long startTime = System.currentTimeMillis();
			List<NamedQueryResult> results;

			if (isTargetQuery) {
				// Timeout in seconds for the target connection
				int timeout =
					OMSUtil.getOMSPropertyValueAsInt(OMS_PROPERTY_TIMEOUT);

				if (logger.isFinestEnabled())
					logger.finest(
						MessageFormat.format(getServiceName() +
							": Setting timeout value for target connection (from OMS property) = {0} seconds",
							timeout));

				// Throttle key with one counter per target; for example, targetName db1 and
				// targetType t give db1-t.
				String databaseId = targetName + "-" + targetType;
				try {
					if (logger.isFinestEnabled()) {
						logger.finest(
							MessageFormat.format(getServiceName() +
								": Throttling configuration for target connection: \n{0}", counterManager.toString()));
					}

					// Throws ThrottleLimitExceeded when the key is already at the allowed count.
					// The finally block decrements the key whether the query returns or throws.
					counterManager.addCountFor(databaseId);

					// PL/SQL target queries always run with monitoring off; only SQL queries
					// honour the isSqlMonitorEnabled flag.
					results =
						query.getSqlType() == NamedQuery.QueryType.PLSQL ?
							NamedQueryDao.executeTargetQuery(query, false, timeout) :
							NamedQueryDao.executeTargetQuery(query, enableMonitoring, timeout);
				} finally {
					counterManager.decrementCountFor(databaseId);
				}
			} else if (query.getSqlType() == NamedQuery.QueryType.PLSQL) {
				results = NamedQueryDao.executePLSQL(query);
			} else {
				results = NamedQueryDao.executeQuery(query, enableMonitoring);
			}

			long endTime = System.currentTimeMillis();
			// Measures only the execution step, not parsing or validation.
			long responseTimeMs = endTime - startTime;
			Map<String, String> headerMap = new HashMap<>();

			if (logger.isFinestEnabled())
				logger.finest(MessageFormat.format(getServiceName() + ": Response time for named query \"{0}\": {1}ms.", queryName, responseTimeMs));

			// A null or empty result list skips all shaping and returns an empty ResultsList with
			// no extra headers.
			if (results != null && results.size() > 0) {
				// Insertion order keeps aliases in the order the DAO returned them, with
				// responseTimeMs added after them.
				Map<String, Object> res = new LinkedHashMap<>();
				results.forEach(result -> {
					// A result set becomes a ResultsList holding the row count, rows and database
					// metadata; any other result is stored as its raw value under its alias.
					if (result.getIsResultSet()) {
						@SuppressWarnings("unchecked")
						List<Map<String, Object>> items = (List<Map<String, Object>>) result.getValue();

						// Build the metadata returned from the database
						NamedQueryMetadata metadata = result.getMetadata();
						
						// Add the localized strings if any, using the Content-Language header
						final List<LocalizedString> nlsList = QueryUtil.getLocalizedStrings(req, query.getParameterMetadata());
						if (nlsList.size() > 0) {
							metadata.setLocalizedStrings(nlsList);
							// Set Content-Language header to the response, since from the response viewpoint the language is now localized!
							QueryUtil.setContentLanguage(headerMap, locale);
						}
						
						NamedQueryMetadataQueryDetails queryDetails = new NamedQueryMetadataQueryDetails();
						// Adding the MgmtView info in the query metadata
						if (query.getMgmtViewQuery()) {
							queryDetails.setMgmtViewEnabled("true");
						} else {
							queryDetails.setMgmtViewEnabled("false");
						}
						metadata.setQueryDetails(queryDetails);

						ResultsList resultsList =
								ResultsList.builder().count(items.size()).items(items).metadata(metadata).build();

						res.put(result.getAlias(), resultsList);

						if (logger.isFinestEnabled())
							logger.finest(MessageFormat.format(getServiceName() + ": Rows returned for alias \"{0}\": {1}", result.getAlias(), items.size()));
					} else {
						res.put(result.getAlias(), result.getValue());
						
						if (logger.isFinestEnabled())
							logger.finest(MessageFormat.format(getServiceName() + ": Value returned for alias \"{0}\": {1}", result.getAlias(), result.getValue()));
					}
				});

				res.put("responseTimeMs", responseTimeMs);

				// Queries marked as returning localized results set Content-Language even when no
				// localized strings were attached.
				if (query.getIsResultsLocalized()) {
					// Set Content-Language header to the response, since from the response viewpoint the language is now localized!
					QueryUtil.setContentLanguage(headerMap, locale);
				}
				
				return createOKResponse(res, headerMap);
			} else {
				// Query didn't return results
				return createOKResponse(ResultsList.builder().build());
			}

		} catch (InvalidParameterException ipe) {
			// Parameter problems map to invalid-parameter and an unreachable target to not found
			// with no name. SQL and agent connection errors map to a message response, and an
			// invalid agent to forbidden.
			return createInvalidParameterErrorResponseWithoutPrefix(ipe);
		} catch (TargetConnectionException tgte) {
			return createNotFoundErrorResponse(null);
		} catch (TargetSqlExecutionException tse) {
			return createErrorResponseWithMessage(tse);
		} catch (AgentConnectionException ace) {
			return createErrorResponseWithMessage(ace);
		} catch (InvalidAgentException iae) {
			return createForbiddenResponse(iae);
		} catch (ThrottleLimitExceeded tle) {
			// A throttle rejection returns status CONFLICT with code TooManyRequests and the
			// exception's message; only the log line includes the current allowed count.
			String msg = MessageFormat.format("You have hit the API''s maximum number of concurrent access limit of {0}.",
					counterManager.getMaxAllowedCount());
			logger.severe(msg);
			return BaseErrorResponse.createErrorResponse("TooManyRequests", tle.getMessage(), Response.Status.CONFLICT, jsonUtil);
		} catch (EMException e) {
			// Any other EMException is logged as a warning and converted by
			// createErrorResponseWithStatusCode.
			logger.warning("Exception : " + e.toString());
			return createErrorResponseWithStatusCode(e);
		}
	}

	/**
	 * Builds a NamedQuery holding only request data: the required queryName, the optional
	 * parameters array, an optional contextId used here just for logging, and an optional
	 * targetConnection object. Parse failures surface as JSONException or IOException for the
	 * caller to map.
	 */
	private NamedQuery getPayloadValues(String payload) throws JSONException, IOException, InvalidParameterException {
		

		JSONObject jsonPayload = new JSONObject(payload);

		// A missing queryName throws InvalidParameterException carrying the key name.
		if (!jsonPayload.has("queryName")) {
			logger.warning(MessageFormat.format("\"Exception : \"{0}\" is required and cannot be empty.", "queryName"));
			throw new InvalidParameterException("queryName");
		}
		NamedQuery input = new NamedQuery();
		input.setQueryName(jsonPayload.getString("queryName"));

		List<NamedQueryParameterDetails> parameters = new ArrayList<>();
		// A missing parameters key leaves an empty list, never null, which the validator relies on
		// when it checks isEmpty and iterates.
		JSONArray jsonParamsArray = jsonPayload.optJSONArray("parameters");
		if (jsonParamsArray != null) {
			for (int p = 0; p < jsonParamsArray.length(); p++) {
				// Each array element is read as JSON text and bound to NamedQueryParameterDetails
				// by jsonUtil.
				NamedQueryParameterDetails parameter = jsonUtil.fromJson(jsonParamsArray.getString(p), NamedQueryParameterDetails.class);
				parameters.add(parameter);
			}
		}
		input.setParameterMetadata(parameters);

		if (jsonPayload.has("contextId")) {
			input.setContextId(jsonPayload.getString("contextId"));
			if (logger.isFinestEnabled())
				logger.finest(getServiceName() + " called by context id: " + input.getContextId());
		}

		if (jsonPayload.has("targetConnection")) {
			JSONObject jsonTargetDetails = jsonPayload.getJSONObject("targetConnection");
			// Jettison's optString gives an empty string for absent fields, so the caller's
			// emptiness checks decide whether a target query has enough details.
			input.setTargetName(jsonTargetDetails.optString("targetName"));
			input.setTargetType(jsonTargetDetails.optString("targetType"));
			input.setCredentialName(jsonTargetDetails.optString("credentialName"));
			input.setCredentialOwner(jsonTargetDetails.optString("credentialOwner"));
			if (logger.isFinestEnabled())
				logger.finest("Named query target connection details: " + input.getTargetName() + ", " + input.getTargetType() + ", " +
						input.getCredentialName() + ", " + input.getCredentialOwner());
		}
		return input;
	}

	/**
	 * 
	 * @param referenceParameters
	 * @param inputParameters
	 * @param userRowLimit
	 * @param queryType
	 * @param localeLanguage  Locale language
	 * @param localeCountry   Locale country
	 * @return a list of parameters
	 * @throws InvalidParameterException
	 */
	private List<NamedQueryParameterDetails> validateAndMappingParamValues(List<NamedQueryParameterDetails> referenceParameters,
			List<NamedQueryParameterDetails> inputParameters, Integer userRowLimit, NamedQuery.QueryType queryType, String localeLanguage,
			String localeCountry) throws InvalidParameterException {

		// Checks client values against the query metadata and returns the metadata parameters
		// sorted by index, with values and row limits filled in. Client-supplied parameters are
		// the IN parameters without a server bind, and those lacking a default are required.
		List<NamedQueryParameterDetails> referencesInParams =
				referenceParameters
					.stream()
					.filter(metaParam -> metaParam.getMode() == NamedQueryParameter.Mode.IN)
					.filter(metaParam -> metaParam.getServerBind() == null)
					.collect(Collectors.toList());

		List<NamedQueryParameterDetails> referencesInParamsRequired =
			referencesInParams
				.stream()
				.filter(metaParam -> metaParam.getDefaultValue() == null)
				.collect(Collectors.toList());

		// A query with no client IN parameters rejects any client parameters at all.
		if (referencesInParams.isEmpty() && !inputParameters.isEmpty()) {
			String msg = "This query doesn't require parameters";
			logger.warning("Exception : " + msg);
			throw new InvalidParameterException(msg);
		}

		// Aliases the client must send; each payload alias is struck off, and any alias left over
		// fails the request.
		Set<String> requiredAliases =
			referencesInParamsRequired
				.stream()
				.map(NamedQueryParameter::getAlias)
				.collect(Collectors.toSet());

		for (NamedQueryParameterDetails inParam : inputParameters) {
			// Every payload parameter needs a non-empty alias, even one the query does not
			// declare; an undeclared alias is not rejected but is never bound.
			if (!StringUtil.isEmpty(inParam.getAlias())) {
				requiredAliases.remove(inParam.getAlias());
			} else {
				String msg = "All parameters must specify an alias";
				logger.warning("Exception : " + msg);
				throw new InvalidParameterException(msg);
			}
		}
		if (requiredAliases.size() > 0) {
			// Only one missing alias is reported, the first the set yields; for example, with a
			// and b required and only a sent, b is reported.
			String[] ra = requiredAliases.toArray(new String[0]);
			String msg = String.format("No value found for required parameter '%s'", ra[0]);
			logger.warning("Exception : " + msg);
			throw new InvalidParameterException(msg);
		}

		// Mapping alias to parameters
		Map<String, Object> aliases = new HashMap<String, Object>();
		for (NamedQueryParameterDetails inPayloadParam : inputParameters) {
			String alias = inPayloadParam.getAlias();
			// With duplicate aliases the first occurrence wins, so x=1 followed by x=2 binds 1.
			if (!aliases.containsKey(alias)) {
				Object value = inPayloadParam.getValue() == null ? NULL_VALUE : inPayloadParam.getValue();
				aliases.put(alias, value);
			}
		}

		// Assign the right param order
		List<NamedQueryParameterDetails> sortedMetadataParams =
			referenceParameters
				.stream()
				.sorted(Comparator.comparing(NamedQueryParameter::getSafeIndex))
				.collect(Collectors.toList());

		// Counts the OUT parameters that received a row limit, while parameters are walked in the
		// index order the returned list keeps for binding.
		int resultSetParams = 0;
		for (int index = 0; index < sortedMetadataParams.size(); index++) {
			NamedQueryParameterDetails metadataParam = sortedMetadataParams.get(index);

			// In parameters - Validate if the parameter is not required to take the default value
			if (metadataParam.getMode() == NamedQueryParameter.Mode.IN) {
				if (metadataParam.getServerBind() == null) {
					String metadataParamAlias = metadataParam.getAlias();
					Object paramValueByAlias = aliases.get(metadataParamAlias);

					// With no client value, the default is used; a parameter without one repeats
					// the required-parameter failure.
					if (paramValueByAlias == null) {
						String defaultValue = metadataParam.getDefaultValue();
						if (defaultValue == null) {
							String msg = String.format("No value found for required parameter '%s'", metadataParamAlias);
							logger.warning("Exception : " + msg);
							throw new InvalidParameterException(msg);
						} else {
							if (NULL_STRING.equalsIgnoreCase(defaultValue)) {
								metadataParam.setValue(null);
							} else {
								metadataParam.setValue(defaultValue);
							}
						}
					} else {
						// The sentinel is turned back into a real null before binding.
						if (paramValueByAlias.equals(NULL_VALUE)) {
							paramValueByAlias = null;
						}
						metadataParam.setValue(paramValueByAlias);
					}
				} else if (ServerBindEnum.LOCALE_COUNTRY == metadataParam.getServerBind()) {
					metadataParam.setValue(localeCountry);
				} else if (ServerBindEnum.LOCALE_LANGUAGE == metadataParam.getServerBind()) {
					metadataParam.setValue(localeLanguage);
				}
			}
			// Validate Row limit if the query is of type SQL 
			else if (metadataParam.getMode() == NamedQueryParameter.Mode.OUT &&
					(queryType == NamedQuery.QueryType.SQL || metadataParam.getType() == ParameterType.CURSOR)) {
				Integer limit = validateMaxRowLimit(metadataParam.getMaxRowLimit(), userRowLimit);
				metadataParam.setMaxRowLimit(limit);
				resultSetParams++;
			}
		}

        //  If the query type is SQL and resultSetParams == 0 there are no result sets defined on the parameters,
        //  so an output parameter is added in order to have the query row limited.
        if (queryType == NamedQuery.QueryType.SQL && resultSetParams == 0) {
            // Create a dummy output parameter
            NamedQueryParameterDetails output = new NamedQueryParameterDetails();
        	// Set the rowLimit
            output.setMaxRowLimit(validateMaxRowLimit(null, userRowLimit));
            // The added parameter carries only a row limit, so a SQL query without declared result
            // sets is still limited; with no limit query parameter that comes to 2000.
            sortedMetadataParams.add(output);
        }

		// The list is a sorted copy, so the metadata list's order is untouched, though its
		// parameter objects have been given values and limits.
		return sortedMetadataParams;
	}

	/**
	 * Resolves a row limit: the parameter's own cap, or 2000 without one, narrowed by a positive
	 * client limit. For example, cap 500 with limit 100 gives 100, limit 800 only logs a warning
	 * and keeps 500, and a limit of zero or below throws.
	 */
	private int validateMaxRowLimit(Integer paramMaxRowLimit, Integer userRowLimit)
			throws InvalidParameterException {

		int limit = paramMaxRowLimit != null ? paramMaxRowLimit : 2000;

		if (userRowLimit != null) {
			if (userRowLimit <= 0) {
				String msg = MessageFormat.format("Invalid limit value: {0}.", userRowLimit);
				logger.warning("Exception : " + msg);
				throw new InvalidParameterException(msg);
			} else if (userRowLimit > limit) {
				String msg = MessageFormat.format("Invalid limit value: {0}. Value exceeds maximum of {1}.", userRowLimit,
						limit);
				logger.warning(msg);
			} else {
				limit = userRowLimit;
			}
		}

		return limit;
	}

	/**
	 * Convert Locale object to Content-Language string
	 */
	protected static String getContentLanguage(Locale locale) {
		// Joins language and country with a hyphen, so en and US give en-US. A blank country is
		// first replaced by a single space, so whether a hyphen follows depends on how
		// StringUtil.isEmpty treats whitespace.
		String localeLanguage = locale.getLanguage();
		String localeCountry = locale.getCountry();
		if (StringUtil.isEmpty(localeCountry)) {
			localeCountry = " ";
		}

		String lang = localeLanguage;
		if (!StringUtil.isEmpty(localeCountry)) {
			lang += "-";
			lang += localeCountry;
		}
		return lang;

	}

	/**
	 * Prefix used in this class's log messages; being protected, it can be overridden together
	 * with getUsageType.
	 */
	protected String getServiceName() {
		return "InternalNamedQueryService";
	}
	
}
