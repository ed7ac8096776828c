package oracle.sysman.emfed.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQuery;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQueryParameterDetails;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emfed.resources.outbound.FederatedFreeSQL;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * 
 * Contains the Utility 
 *
 */
public class ResourceUtil {

	private static final ObjectMapper objectMapper = new ObjectMapper();
	private static final String FED_RESPONSE_KEY = "fedResponse";
	private static final String EM_SITE_GUID = "EM Site GUID";
	private static final String EM_SITE_NAME = "EM Site Name";
	protected static final String CONTENT_LANGUAGE = "Content-Language";
	private static final String LOG_SERVICE_NAME = "FEDERATION:RESOURCEUTIL:";
	private static final Log4jLogger m_log = Log4jLogger.getLogger(FederatedFreeSQL.class);

	/**
	 * used to get the modified query payload as per Free SQL 
	 * 
	 * @param namedQueryPayloadNode
	 * @param namedQueryDetailsObj
	 * @return
	 */
	public static ObjectNode getFreeSqlQueryPayload(JsonNode namedQueryPayloadNode,
			NamedQuery namedQueryDetailsObj) {

		// Builds a free SQL payload from a named query payload. The payload must carry a
		// "parameters" array whose entries each have "alias" and "value"; a missing array or field
		// throws here.
		ObjectNode freeSqlPayload = objectMapper.createObjectNode();
		JsonNode namedSqlParametersArray = namedQueryPayloadNode.get("parameters");
		ObjectNode aliasValueMap = objectMapper.createObjectNode();

		// get the named sql parameters passed in the payload as map aliaswise against values
		for (JsonNode parameterObj : namedSqlParametersArray) {
			String alias = parameterObj.get("alias").asText();
			String value = parameterObj.get("value").asText();
			// A later entry with the same alias overwrites an earlier one, so only the last value
			// per alias is used.
			aliasValueMap.put(alias, value);
		}

		// create the free sql parameter array with values passed
		ArrayNode freeSqlParametersArray = objectMapper.createArrayNode();

		List<NamedQueryParameterDetails> namedQueryParameterDetails = namedQueryDetailsObj
				.getParameterMetadata();
		// Output order follows the named query's parameter metadata, not the payload order.
		// Payload aliases with no metadata entry are dropped, and metadata aliases absent from the
		// payload produce no parameter.
		for (NamedQueryParameterDetails parameterDetailsObj : namedQueryParameterDetails) {

			String alias = parameterDetailsObj.getAlias();
			Integer index = parameterDetailsObj.getSafeIndex();

			if (aliasValueMap.has(alias)) {
				ObjectNode freeSqlParameterObj = objectMapper.createObjectNode();
				String value = aliasValueMap.get(alias).asText();
				freeSqlParameterObj.put("value", value);
				// The index comes from the metadata's safe index, so a caller cannot choose the
				// bind position.
				freeSqlParameterObj.put("index", index);

				freeSqlParametersArray.add(freeSqlParameterObj);
			}
		}

		// extract the resource plan from named sql payload and change the action as well module
		ObjectNode namedSqlResourcePlan = (ObjectNode) namedQueryPayloadNode.get("resourcePlan");
		// A fresh resource plan replaces the caller's, fixing module and action so the query runs
		// under the free form dashboard plan.
		ObjectNode freeSqlResourcePlan = objectMapper.createObjectNode();
		freeSqlResourcePlan.put("module", "EM_FREE_FORM_QUERY_DASHBOARDS");
		freeSqlResourcePlan.put("action", "em-dashboard-");

		// construct the free sql payload from named sql details
		freeSqlPayload.put("query", namedQueryDetailsObj.getQueryText());
		freeSqlPayload.put("type", "SQL");
		freeSqlPayload.put("parameters", freeSqlParametersArray);
		// The contextId node is copied as given; when absent, get returns null and the key is
		// stored as a JSON null.
		freeSqlPayload.put("contextId", namedQueryPayloadNode.get("contextId"));
		freeSqlPayload.put("resourcePlan", freeSqlResourcePlan);

		return freeSqlPayload;
	}

	/**
	 * Validate if the EM Product version is acceptable i.e. greater than or equal to expected version
	 * 
	 * @param emProductVersion
	 * @return
	 */
	public static boolean validateEMVersion(String emProductVersion, String expectedVersion) {

		// if em product version is some error null, return false
		if (emProductVersion == null || "unavailable".equals(emProductVersion)
				|| "omsUnavailable".equals(emProductVersion) || "authenticationFailure".equals(emProductVersion)
				|| "authenticationFailure".equals(emProductVersion) || "unknownError".equals(emProductVersion)) {

			return false;
		}

		// if expected version is null, return false
		if (expectedVersion == null) {
			return false;
		}

		// Splitting on a literal dot with limit 0 drops trailing empty strings, so "13.5.0.0."
		// yields four parts.
		String[] expectedVersionVals = expectedVersion.split("[.]", 0);
		String[] emVersionVals = emProductVersion.split("[.]", 0);

		// check EM version should be of format x.x.x.x
		if (emVersionVals.length >= 4) {

			int majorVersion = Integer.parseInt(emVersionVals[0]);
			int majorVersionExpected = Integer.parseInt(expectedVersionVals[0]);

			if (majorVersion < majorVersionExpected) {
				m_log.debug("EM's Major version is lesser than Major version expected, breaking.");
				return false;
			}
			if (majorVersion > majorVersionExpected) {
				return true;
			}

			// Major version is same, hence compare minor version
			int minorVersion = Integer.parseInt(emVersionVals[1]);
			int minorVersionExpected = Integer.parseInt(expectedVersionVals[1]);

			if (minorVersion < minorVersionExpected) {
				m_log.debug("EM's Minor version is lesser than Minor version expected, breaking.");
				return false;
			}
			if (minorVersion > minorVersionExpected) {
				return true;
			}

			// minor version are same, hence compare third digit in version
			int thirdDigitInVersion = Integer.parseInt(emVersionVals[2]);
			int thirdDigitInVersionExpected = Integer.parseInt(expectedVersionVals[2]);

			if (thirdDigitInVersion < thirdDigitInVersionExpected) {
				m_log.debug("Third digit EM's version lesser than Third digit of expected version, breaking.");
				return false;
			}
			if (thirdDigitInVersion > thirdDigitInVersionExpected) {
				return true;
			}

			// third digit are same, hence compare bp in version
			int bpVersion = Integer.parseInt(emVersionVals[3]);
			int bpVersionExpected = Integer.parseInt(expectedVersionVals[3]);

			// Only a lower last part fails here, so an equal version passes.
			if (bpVersion < bpVersionExpected) {
				m_log.debug("EM's BP version lesser than BP version expected, breaking.");
				return false;
			}

			m_log.debug("The EMVersion " + emProductVersion + " is acceptable against expected version "
					+ expectedVersion);
			return true;
		} else
			return false;
	}

	/**
	 * Used to get the fed response in named sql format
	 * 
	 * @param fedResponse
	 * @param startTimeToCalculateResponseTime
	 * @return
	 */
	public static ObjectNode getModifiedFedResponseInFreeSqlNamedSqlFormat(ObjectNode fedResponse,
			long startTimeToCalculateResponseTime, String apiType) {
		// Flattens the per-site federated response into one result: all items with a site name
		// column, the first metadata found, and a summary entry per site. Returns the input
		// unchanged when there is no non-empty "fedResponse" array.
		int count = 0;
		// create the modified response node
		ObjectNode modifiedFedResponseNode = objectMapper.createObjectNode();
		// create array node for all the items
		ArrayNode itemsArray = objectMapper.createArrayNode();
		ArrayNode responseSummaryArray = objectMapper.createArrayNode();
		// create emSiteArr of fedresponse
		ArrayNode emSiteArr = objectMapper.createArrayNode();
		// metadata is copied from the first response that has metadata.
		ObjectNode metadata = null;
		boolean fedDataTruncated = false;
		boolean dataTruncated = false;
		// get the jsonnode "fedResponse"
		JsonNode jsonNode = null;

		if (fedResponse.has(FED_RESPONSE_KEY)) {
			jsonNode = fedResponse.get(FED_RESPONSE_KEY);
		}

		// check for json node of fedResponse
		if (jsonNode == null || !jsonNode.isArray()) {
			m_log.info(LOG_SERVICE_NAME + apiType + ": No need for modification" + fedResponse);
			return fedResponse; // modification is not needed, so returning old fedResponse
		} else {
			emSiteArr = (ArrayNode) jsonNode;
		}

		//If there are no array no need to do any modifications...
		if (emSiteArr == null || emSiteArr.size() == 0) {
			m_log.info(LOG_SERVICE_NAME + apiType + ":No need for modification" + fedResponse);
			return fedResponse; // modification is not needed, so returning old fedResponse
		} else {
			// extract each response as per site 
			for (JsonNode emSiteJsonNode : emSiteArr) {
				ObjectNode emSiteObj = (ObjectNode) emSiteJsonNode;
				ArrayNode items = null;
				ObjectNode responseSummaryObject = objectMapper.createObjectNode();
				// get result object of EM site response
				ObjectNode result = null;
				// Every site object must have "status"; without it, get returns null and this line
				// throws. A status other than Success or Failure still adds a summary entry,
				// holding only response time and truncation data.
				if ("Success".equals(emSiteObj.get("status").asText())) {

					// success case - get all the items list from em site response and add to responseArray

					if (emSiteObj.has("emResponse") && emSiteObj.get("emResponse").has("result")) {
						result = (ObjectNode) emSiteObj.get("emResponse").get("result");
						if (result.has("items")) {
							items = (ArrayNode) result.get("items");
						}
					}
					if (emSiteObj.has("emSiteName")) {
						responseSummaryObject.put(EM_SITE_NAME, emSiteObj.get("emSiteName"));
					}
					if (emSiteObj.has("status")) {
						responseSummaryObject.put("status", emSiteObj.get("status"));
					}
					// Success entries always report 200; the site's own status code is read only
					// on failure.
					responseSummaryObject.put("statusCode", 200);

				} else if ("Failure".equals(emSiteObj.get("status").asText())) {
					// failure case - from that em site object get the status, exception message and status code
					if (emSiteObj.has("emSiteName")) {
						responseSummaryObject.put(EM_SITE_NAME, emSiteObj.get("emSiteName"));
					}
					if (emSiteObj.has("status")) {
						responseSummaryObject.put("status", emSiteObj.get("status"));
					}
					if (emSiteObj.has("emResponse") && emSiteObj.get("emResponse").has("ExceptionMsg")) {
						responseSummaryObject.put("exceptionMsg", emSiteObj.get("emResponse").get("ExceptionMsg"));
					}
					if (emSiteObj.has("emResponse") && emSiteObj.get("emResponse").has("statusCode")) {
						responseSummaryObject.put("statusCode", emSiteObj.get("emResponse").get("statusCode"));
					}
				}

				// Only the first site that has metadata supplies it, so later sites are assumed to
				// share the same column layout.
				if (metadata == null && result != null && result.has("metadata")) {
					/* createObjectNode().setAll() copies the metadata fields into a new node
					 * instead of referencing the site's metadata node
					 */
					m_log.info(LOG_SERVICE_NAME + apiType + ":Fed response object with EM site GUID: "
							+ emSiteObj.get("emSite_GUID") + "has metadata: " + result.get("metadata"));
					metadata = (ObjectNode) objectMapper.createObjectNode().setAll((ObjectNode) result.get("metadata"));
				}

				if (items != null) {
					// for each item extract properties and and add as per new format of free sql 
					for (int j = 0; j < items.size(); j++) {
						ObjectNode itemObject = objectMapper.createObjectNode();
						ObjectNode item = (ObjectNode) items.get(j);

						// extract the fields of items 
						Iterator<String> itemFields = item.fieldNames();
						// The site name is put first so each item's columns line up with the
						// column type prepended to the metadata below. An item field with the same
						// key would overwrite it.
						if (emSiteObj.has("emSiteName")) {
							itemObject.put(EM_SITE_NAME, emSiteObj.get("emSiteName"));
						}
						while (itemFields.hasNext()) {
							String key = itemFields.next();
							JsonNode value = item.get(key);
							itemObject.put(key, value);
						}
						itemsArray.add(itemObject);
						itemObject = null;
						// The count is the total of items over all sites, not the number of sites.
						count++;
					}
				}

				// The freeSql API uses "responseTimeInMilliSeconds" and every other API uses
				// "responseTimeMs", in both the per-site summary and the top-level total.
				if ("freeSql".equals(apiType)) {

					if (emSiteObj.has("emResponse")
							&& emSiteObj.get("emResponse").has("responseTimeInMilliSeconds")) {
						responseSummaryObject.put("responseTimeInMilliSeconds", emSiteObj.get("emResponse")
								.get("responseTimeInMilliSeconds").asLong());
					} else {
						m_log.warn(LOG_SERVICE_NAME
								+ "responseTimeInMilliSeconds key is missing in the EM Site object with EM Site GUID: "
								+ emSiteObj.get("emSite_GUID"));
					}

				} else {
					if (emSiteObj.has("emResponse") && emSiteObj.get("emResponse").has("responseTimeMs")) {

						responseSummaryObject.put("responseTimeMs",
								emSiteObj.get("emResponse").get("responseTimeMs").asLong());

					} else {
						m_log.warn(LOG_SERVICE_NAME
								+ "responseTimeMs key is missing in the EM Site object with EM Site GUID: "
								+ emSiteObj.get("emSite_GUID"));
					}
				}

				if (result != null && result.has("resultStatus")
						&& result.get("resultStatus").has("dataTruncated")
						&& result.get("resultStatus").get("dataTruncated").asBoolean()) {
					// If any one site reports truncation, the combined result is marked truncated
					// as well.
					dataTruncated = true;

					// add dataTruncated
					ObjectNode resultstatus = objectMapper.createObjectNode();
					resultstatus.put("dataTruncated", true);
					responseSummaryObject.put("resultStatus", resultstatus);
				}

				responseSummaryArray.add(responseSummaryObject);
			}

			//null the obj to free up object memory
			emSiteArr = null;
			ObjectNode resultNode = objectMapper.createObjectNode();
			// set all the items
			resultNode.put("items", itemsArray);
			// set count of items 
			resultNode.put("count", count);
			// set metadata if available
			if (metadata != null) {
				/* prepend an EM Site Name column to the column types, matching the
				  EM Site Name field added to each item */
				ArrayNode columnTypes = objectMapper.createArrayNode();
				// When the metadata has no columnTypes array, a new array holding only the site
				// name column is still built, but it is used only where an existing "columnTypes"
				// key is replaced below.
				if (metadata.has("columnTypes") && metadata.get("columnTypes") != null
						&& metadata.get("columnTypes").isArray()) {
					columnTypes = (ArrayNode) metadata.get("columnTypes");
				}
				if(columnTypes != null) {
					ArrayNode newColumnTypeArrayNode = objectMapper.createArrayNode();
					newColumnTypeArrayNode
					.add(objectMapper.createObjectNode().put("logicalType", "string").put("columnName", EM_SITE_NAME));
					for (int i = 0; i < columnTypes.size(); i++) {
						newColumnTypeArrayNode.add(columnTypes.get(i));
					}
					ObjectNode newMetadataObjectNode = objectMapper.createObjectNode();
					Iterator<Map.Entry<String, JsonNode>> metadataFields = metadata.fields();
					// The metadata is rebuilt field by field to keep key order while swapping in
					// the extended columnTypes array.
					while (metadataFields.hasNext()) {
						Map.Entry<String, JsonNode> entry = metadataFields.next();
						if ("columnTypes".equals(entry.getKey())) {
							newMetadataObjectNode.put(entry.getKey(), newColumnTypeArrayNode);
						} else {
							newMetadataObjectNode.put(entry.getKey(), entry.getValue());
						}
					}
					resultNode.put("metadata", newMetadataObjectNode);
				}
				else
				{
					resultNode.put("metadata", metadata);
				}
			}

			if (dataTruncated) {
				// add dataTruncated
				resultNode.put("resultStatus", objectMapper.createObjectNode().put("dataTruncated", true));
			}

			// calculate response time in milliseconds
			long totalResponseTime = System.currentTimeMillis() - startTimeToCalculateResponseTime;

			ObjectNode fedResponseSummaryArray = objectMapper.createObjectNode();

			// set all the em site responseSummaryArray to fed response summary object
			fedResponseSummaryArray.put("emSitesSummary", responseSummaryArray);

			// set the result node
			modifiedFedResponseNode.put("result", resultNode);

			// set total response time as free sql 
			if ("freeSql".equals(apiType)) {
				modifiedFedResponseNode.put("responseTimeInMilliSeconds", totalResponseTime);
			} else {
				modifiedFedResponseNode.put("responseTimeMs", totalResponseTime);
			}

			modifiedFedResponseNode.put("fedResponseSummary", fedResponseSummaryArray);

			m_log.info(LOG_SERVICE_NAME + apiType + ":The modified Fed Response is " + modifiedFedResponseNode);
			return modifiedFedResponseNode;

		}
	}

	/**
	 * To set the content language
	 * @param headerMap
	 *            Map to hold the value for content language
	 * @param locale
	 *            Locale
	 */
	protected static void setContentLanguage(final Map<String, String> headerMap, Locale locale) {
		// The header is set only when a language string is produced. Since getContentLanguage
		// never returns null, it is always set.
		String lang = getContentLanguage(locale);

		if (lang != null) {
			headerMap.put(CONTENT_LANGUAGE, lang);
		}
	}

	/**
	 * To get the content language
	 *
	 * @param locale
	 *            User Locale
	 * @return Content Language
	 */
	protected static String getContentLanguage(final Locale locale) {
		final String localeLanguage = locale.getLanguage();
		String localeCountry = locale.getCountry();
		// An empty country is replaced with a space, which isEmpty then treats as empty, so the
		// result is just the language. For example, en_US gives "en-US" and a plain "en" gives
		// "en".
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
	
	/*
	 * Get the client Locale
	 *
	 * @param req HttpServletRequest
	 * @return Locale
	 */
	public static Locale getClientLocale(HttpServletRequest req) {
		return NLSUtil.getClientLocale(req, 1);
	}

}
