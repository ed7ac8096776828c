/*
 * Sends one REST request to every remote EM site configured for the current user and merges the
 * per-site JSON replies into a single node under "fedResponse". getFederatedServerResponse drives
 * the fan-out. For each site it either serves a mock JSON file in demo mode (isDummySite, then
 * dummyJsonResponse), records a failure entry, or starts an async call through callRemoteService
 * with a FedResponseCallback. The loop and the callbacks share one CountDownLatch and one result
 * array, and every add made here is done under a lock on that array. getEMSiteResultJson wraps
 * each site's payload, and verifyIfValidProductVersion decides whether a site's version may take a
 * POST.
 */
package oracle.sysman.emfed.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.security.cert.X509Certificate;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.client.AsyncInvoker;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.InvocationCallback;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.core.sec.rest.authn.TokenProducerException;
import oracle.sysman.emfed.emcon.EMSiteInfo;
import oracle.sysman.emfed.emcon.EMVersionInfo;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Every member is static, so all callers share the ObjectMapper and the constants below.
 */
public class AsyncRestClientUtil
{
	private static final Log4jLogger m_log = Log4jLogger.getLogger(AsyncRestClientUtil.class);
	private static HashMap<String, X509Certificate> siteCertMap = null;
	private static final String V1_RESULT_KEY = "result";
	private static final String V2_RESULT_KEY = "emResponse";
	private static final String TARGET_TYPE_KEY = "targetType";
	private static final String TARGET_NAME_KEY = "targetName";
	private static final String CONTENTS_KEY = "contents";
	private static final String TOTAL_KEY = "total";
	private static final String RESULTS_KEY = "results";
	/**
	 * The canonical request body that isJobsAllTargetsRequest compares against: a single target
	 * whose name and type are both "*".
	 */
	private static final String JOBS_ALL_TARGETS_REQUEST = "{\"targets\": [{\"targetName\": \"*\",\"targetType\": \"*\"}]}";
	private static final String ASTRIX_VALUE = "*";
	private static final String EXCEPTION_MSG_KEY = "ExceptionMsg";
	private static final String EXCEPTION_CODE_KEY = "ExceptionCode";
	private static final String FED_RESPONSE_KEY = "fedResponse";
	private static final String FAILURE_VALUE = "Failure";
	public static final String MASTER_EM_FLAG_NOT_SET_MSG = "MASTER_EM_FLAG_NOT_SET";
	public static final String NO_FED_EM_SITES_CONFIGURED = "NO_FED_EM_SITES_CONFIGURED";
	/**
	 * One ObjectMapper is shared by every method and thread here; Jackson allows that once the
	 * mapper is no longer being configured.
	 */
	private static final ObjectMapper objectMapper = new ObjectMapper();
	/**
	 * isDummySite falls back to these names when the list file yields no lines, and it uses this
	 * same list object rather than a copy.
	 */
	public static final ArrayList<String> dummySites = new ArrayList<String>(Arrays.asList("US-North", "US-South", "US-East", "US-West"));
	/**
	 * Appended to the ORACLE_HOME property both for the site list file and for the per-user mock
	 * folders that dummyJsonResponse reads.
	 */
	private static final String dummySitesListLocation = "/feddemo/mockEMs/";
	private static final String dummySitesListFile = "dummy-em-config.txt";
	/**
	 * Read with System.getenv, so it is an environment variable, not a system property.
	 */
	private static final String FED_DEMO_ENV_PROP = "FED_DEMO";

	/**
	 * Builds the target from the site's base URI, path and query map, picks basic or token auth,
	 * and starts an async GET or POST whose outcome goes to the callback. It returns null when the
	 * client is null, when token producer creation fails, or when setup or dispatch throws. The
	 * caller reads null as "no request went out" and then writes the failure entry itself.
	 */
	public static Future<Response> callRemoteService(Client client, EMSiteInfo emSiteInfo, String restApiPath, HashMap<String, Object> queryParams, InvocationCallback<Response> fedResponseCallback, boolean isPostReq, String postJsonReq)
	{
		long startTime = System.currentTimeMillis();
		Future<Response> futureResponse = null;
		WebTarget target = null;
		AsyncInvoker asyncInvoker = null;

		if (client == null)
		{
			m_log.error("FEDERATION:INVOKE:Error getting client. Cannot invoke " + emSiteInfo.getBaseWSUri() + restApiPath);
			return null;
		}
		// WebTarget instances are immutable in JAX-RS, so the results of path and queryParam must
		// be reassigned or they are lost.
		target = client.target(emSiteInfo.getBaseWSUri()).path(restApiPath);
		if (queryParams != null)
		{
			for (Map.Entry<String, Object> queryEntry : queryParams.entrySet())
			{
				target = target.queryParam(queryEntry.getKey(), queryEntry.getValue());
			}
		}

		try
		{
			// Basic-auth credentials travel as per-request properties under Jersey's basic-auth
			// property names; no header is built here.
			if (emSiteInfo.isBasicAuthType())
			{
				m_log.info("FEDERATION:INVOKE: Using Basic Auth: Username '" + emSiteInfo.getUserName() + "'");
				asyncInvoker = target.request(MediaType.APPLICATION_JSON_TYPE).property("jersey.config.client.http.auth.basic.username", emSiteInfo.getUserName())
						.property("jersey.config.client.http.auth.basic.password", emSiteInfo.getPassword()).async();
			}
			else
			{
				// Both names come from the credential store. If either is missing, only an error
				// is logged, and the request still goes out with those properties but with no
				// producer created.
				String currentUser = EMCredentialStoreUtility.getUserName();
				String producerName = EMCredentialStoreUtility.getMasterEMAuthNProducerName();
				if (currentUser == null || currentUser.isEmpty() || producerName == null || producerName.isEmpty())
				{
					m_log.error("FEDERATION:AUTHN: Error creating fedTokenProducer. Username: " + currentUser + " Producer name: " + producerName);
				}
				else
				{
					try
					{
						// A TokenProducerException aborts this site with null, and the caller then
						// records an INTERNAL_SERVER_ERROR entry for it.
						FedTokenProcessFilter.createTokenProducer(currentUser, producerName);
					}
					catch (TokenProducerException e)
					{
						m_log.error("FEDERATION:AUTHN: " + e.getMessage());
						return null;
					}
				}

				// The local user name and producer name ride on the request as properties, not as
				// headers.
				asyncInvoker = target.request(MediaType.APPLICATION_JSON_TYPE).property("localEMUserName", currentUser).property("tokenProducerName", producerName).async();
			}
			m_log.info("FEDERATION:INVOKE:Get Client cost# " + (System.currentTimeMillis() - startTime) + "msec for URL#" + target.getUri().toString());
			// startTime is reset so that the next timing log covers only the dispatch, not the
			// setup.
			startTime = System.currentTimeMillis();

			if (isPostReq)
			{
				// The POST sends postJsonReq as a JSON entity. Unlike the GET branch, it logs no
				// dispatch time.
				futureResponse = asyncInvoker.post(Entity.json(postJsonReq), fedResponseCallback);
			}
			else
			// GET Request
			{
				futureResponse = asyncInvoker.get(fedResponseCallback);
				m_log.info("FEDERATION:INVOKE:Async WebTarget Request cost# " + (System.currentTimeMillis() - startTime) + "msec for URL#" + target.getUri().toString());
			}
		}
		catch (Exception ex)
		{
			// Any exception during setup or dispatch leaves futureResponse null. The log uses the
			// full target URI when the target was built, and the base URI otherwise.
			String strUrl = "";
			if (target != null)
			{
				strUrl = target.getUri().toString();
			}
			else
			{
				strUrl = emSiteInfo.getBaseWSUri().toString();
			}
			m_log.error("FEDERATION:INVOKE:Exception in AsyncRestClientUtil for Target Url:[" + strUrl + "] ", ex);
		}
		return futureResponse;
	}

	/**
	 * The reply has one of three shapes: {"fedResponse":"MASTER_EM_FLAG_NOT_SET"} when the flag is
	 * off, {"fedResponse": localized no-sites text} when the user has no sites, and otherwise
	 * {"fedResponse":[one entry per site]}. A site can be missing from the array when its callback
	 * is late or when its POST is refused for the "unavailable" version.
	 */
	public static ObjectNode getFederatedServerResponse(String path, HashMap<String, Object> queryParams, String emFedGrp, String emSiteId, boolean isPostReq, String postJsonReq, ResourceBundle fedRB, String resourceType)
	{
		ObjectNode statusJsonNode = null;
		ObjectNode result = null;
		// Shared with every FedResponseCallback, which may run on other threads. Each add made in
		// this method is done while holding its lock.
		ArrayNode resultArrayNode = objectMapper.createArrayNode();

		long startTime = System.currentTimeMillis();
		long fedStartTime = startTime;
		EMSiteConnectionUtility emSiteConnectionUtility = EMSiteConnectionUtility.getInstance();
		EMSiteCacheManager emSiteCacheManagerInstance = EMSiteCacheManager.getInstance();

		boolean isAllTargetsJobsReq = false;

		// The site list is fetched before the master flag check, so it is fetched even when the
		// method returns early.
		List<EMSiteInfo> emSiteInfoList = emSiteConnectionUtility.getUserEMSiteInfoList();
		// Check MasterEM Flag
		if (!EMCredentialStoreUtility.getMasterEMFlag())
		{
			m_log.error("The MasterEM flag oracle.sysman.federation.masterEM has not been set to true.");
			statusJsonNode = objectMapper.createObjectNode();
			statusJsonNode.put(FED_RESPONSE_KEY, MASTER_EM_FLAG_NOT_SET_MSG);
			return statusJsonNode;
		}

		m_log.info("FEDERATION:GET_EMSITEINFO_COST_PATH# " + (System.currentTimeMillis() - startTime) + "msec for path:" + path + "?" + queryParams);
		if (emSiteInfoList != null && emSiteInfoList.size() != 0)
		{
			// One pooled client serves the whole fan-out and is released in the finally block
			// below.
			EMSiteConnectionUtility.EMClient emClient = emSiteConnectionUtility.getEMClient();
			HashMap<String, EMVersionInfo> emVersionInfoCacheMap = emSiteCacheManagerInstance.getEmVersionInfoCacheMap();

			try
			{
				Client remoteClient = emClient.getClientRef();
				if (isPostReq)
				{
					// For POST requests the version cache is filled before any site is examined,
					// and resultArrayNode is handed to it as well. The map fetched above is read
					// in the loop after this call.
					emSiteCacheManagerInstance.populateEMVersionCache(remoteClient, emSiteConnectionUtility, emSiteInfoList, fedRB, resultArrayNode);
				}

				// One count per site. Every branch below must count down exactly once per site,
				// either directly or through FedResponseCallback, or the await runs to its full
				// timeout.
				CountDownLatch latch = new CountDownLatch(emSiteInfoList.size());
				m_log.info("Latch Size: " + latch.getCount());
				if (queryParams == null)
				{
					queryParams = new HashMap<String, Object>();
				}

				long startTimeInMilli = System.currentTimeMillis();
				// The same request timestamp is sent to every site. The timestamp is stored in the
				// caller's map when one is passed, so the caller sees the change.
				queryParams.put("rTS", String.valueOf(startTimeInMilli));
				for (EMSiteInfo emSiteInfo : emSiteInfoList)
				{
					// Only the presence of the key counts; its value is ignored. The key stays in
					// queryParams, so it is also sent to every remote site as a query parameter.
					if (queryParams.containsKey("isAllTargetsJobsRequest"))
					{
						m_log.info("ALL_TARGETS_JOBS_REQUEST has been set, this is a Jobs All Targets request. Changing it to a GET call due to issue present in JobService.java.");
						isAllTargetsJobsReq = true;
					}
					startTime = System.currentTimeMillis();
					// A demo site with a readable mock file gets a "Success" entry, counts down
					// and skips the network. The entry always goes under "emResponse" because true
					// is passed for isPostReq. When no mock file can be used, the site falls
					// through to a real call.
					if (isDummySite(emSiteInfo))
					{
						m_log.info("In  getFederatedServerResponse this is a dummy site.");
						statusJsonNode = dummyJsonResponse(emSiteInfo, path, queryParams, postJsonReq);
						if (statusJsonNode != null)
						{
							result = getEMSiteResultJson(emSiteInfo, "Success", statusJsonNode, true);
							synchronized (resultArrayNode)
							{
								resultArrayNode.add(result);
							}
							latch.countDown();
							continue;
						}
						else
						{
							m_log.info("The file was not found so making the actual rest call");
						}
					}
					// The cached version is keyed by the site GUID and is read only when isPostReq
					// is true. The test below reduces to isPostReq &&
					// !verifyIfValidProductVersion(version), so every GET skips it.
					EMVersionInfo emVersionObjCard = emVersionInfoCacheMap.get(emSiteInfo.getEmSite_GUID());
					// A POST call needs an EM version that supports group context; otherwise an error is reported for the site.
					if (isPostReq && !(isPostReq && verifyIfValidProductVersion(emVersionObjCard.getEmProductVersion())))
					{
						m_log.info("This is a POST call but the EM version is not suitable for group context.");
						// The latch is counted down before the entry is added. That is harmless,
						// because the await happens later on this same thread.
						latch.countDown();
						m_log.error("The EM Site Product version is not suitable for a POST call.");
						synchronized (resultArrayNode)
						{
							m_log.error("GETCLIENT:Error: from remote EM " + emSiteInfo.getBaseWSUri() + " ,URL: " + path + " Params: " + queryParams);
							// These checks compare references, so they match only when the cached
							// version holds the same interned literal; an equal string built at
							// runtime falls through to the METHOD_NOT_ALLOWED branch.
							if (emVersionObjCard.getEmProductVersion() == "omsUnavailable")
							{
								// Each failure branch builds {ExceptionCode, ExceptionMsg}, with
								// the message looked up by the same key in the bundle. A key
								// missing from the bundle makes getString throw
								// MissingResourceException.
								String erroMsg = fedRB.getString("OMS_UNAVAILABLE");
								statusJsonNode = objectMapper.createObjectNode();
								statusJsonNode.put(EXCEPTION_CODE_KEY, "OMS_UNAVAILABLE");
								statusJsonNode.put(EXCEPTION_MSG_KEY, erroMsg);
								result = getEMSiteResultJson(emSiteInfo, FAILURE_VALUE, statusJsonNode, isPostReq);
								resultArrayNode.add(result);
							}
							else if (emVersionObjCard.getEmProductVersion() == "authenticationFailure")
							{
								String erroMsg = fedRB.getString("NOTAUTHORIZED_EXCEPTION");
								statusJsonNode = objectMapper.createObjectNode();
								statusJsonNode.put(EXCEPTION_CODE_KEY, "NOTAUTHORIZED_EXCEPTION");
								statusJsonNode.put(EXCEPTION_MSG_KEY, erroMsg);
								result = getEMSiteResultJson(emSiteInfo, FAILURE_VALUE, statusJsonNode, isPostReq);
								resultArrayNode.add(result);
							}
							else if (emVersionObjCard.getEmProductVersion() == "unknownError")
							{
								String erroMsg = fedRB.getString("INTERNAL_SERVER_ERROR");
								statusJsonNode = objectMapper.createObjectNode();
								statusJsonNode.put(EXCEPTION_CODE_KEY, "INTERNAL_SERVER_ERROR");
								statusJsonNode.put(EXCEPTION_MSG_KEY, erroMsg);
								result = getEMSiteResultJson(emSiteInfo, FAILURE_VALUE, statusJsonNode, isPostReq);
								resultArrayNode.add(result);
							}
							else if (emVersionObjCard.getEmProductVersion() != "unavailable")
							{
								String erroMsg = fedRB.getString("METHOD_NOT_ALLOWED");
								final String emProdVersion = ((emVersionObjCard.getEmProductVersion() != null) ? emVersionObjCard.getEmProductVersion() : "unavailable");
								statusJsonNode = objectMapper.createObjectNode();
								statusJsonNode.put(EXCEPTION_CODE_KEY, "METHOD_NOT_ALLOWED");
								statusJsonNode.put(EXCEPTION_MSG_KEY, MessageFormat.format(erroMsg, emProdVersion));
								result = getEMSiteResultJson(emSiteInfo, FAILURE_VALUE, statusJsonNode, isPostReq);
								resultArrayNode.add(result);
							}
						}
					}
					else
					// This is a GET call or POST call with suitable EM Product version.
					{
						m_log.info("This is a GET call or it is a POST call with the product version enabled for group context.");
						// This string is used only for logging and for the callback. It appends
						// the map's toString, so it reads like ".../path?{rTS=5000}" rather than
						// an encoded query string.
						String requestUrl = emSiteInfo.getBaseWSUri() + path + "?" + queryParams;
						if (remoteClient != null)
						{
							// A new callback is made for each site. It is built before the jobs
							// override below, so it gets the original isPostReq and still treats
							// the reply as a POST even when a GET is sent.
							FedResponseCallback fedResponseCallback = new FedResponseCallback(latch, resultArrayNode, emSiteInfo, requestUrl, isPostReq, fedRB, resourceType);
							// isPostReq is turned off only for this call and restored right after,
							// so a later site still takes the POST version check. It is set back
							// to true without reading its earlier value, which is only sound
							// because it was true before.
							if (isAllTargetsJobsReq)
							{
								m_log.info("isAllTargetsJobsReq is true, changing isPostReq to false.");
								isPostReq = false;
							}

							// Under the jobs override this sends a GET, and postJsonReq is
							// ignored.
							Future<Response> future = callRemoteService(remoteClient, emSiteInfo, path, queryParams, fedResponseCallback, isPostReq, postJsonReq);
							if (isAllTargetsJobsReq)
							{
								m_log.info("isAllTargetsJobsReq is true, changing isPostReq back to true for the next iteration.");
								isPostReq = true;
							}

							m_log.info("FEDERATION:INVOKE:Total Async request Cost#" + (System.currentTimeMillis() - startTime) + "msec for " + emSiteInfo.getBaseWSUri() + " ,URL: " + path + " Params: " + queryParams);
							// No request went out, so the callback will never fire. An error entry
							// is added here and the latch is counted down for this site.
							if (future == null)
							{
								latch.countDown();
								synchronized (resultArrayNode)
								{
									m_log.error("FEDERATION:CALLBACK:Error: from remote EM " + emSiteInfo.getBaseWSUri() + " ,URL: " + path + " Params: " + queryParams);
									statusJsonNode = objectMapper.createObjectNode();
									statusJsonNode.put(EXCEPTION_MSG_KEY, "INTERNAL_SERVER_ERROR");
									result = getEMSiteResultJson(emSiteInfo, FAILURE_VALUE, statusJsonNode, isPostReq);
									resultArrayNode.add(result);
								}
							}
						}
						else
						{
							// remoteClient is fixed before the loop, so when it is null every site
							// that reaches this point lands here.
							latch.countDown();
							m_log.error("The remoteClient is null, setting an error in the response.");
							synchronized (resultArrayNode)
							{
								m_log.error("GETCLIENT:Error: from remote EM " + emSiteInfo.getBaseWSUri() + " ,URL: " + path + " Params: " + queryParams);
								statusJsonNode = objectMapper.createObjectNode();
								statusJsonNode.put(EXCEPTION_MSG_KEY, "INTERNAL_SERVER_ERROR");
								result = getEMSiteResultJson(emSiteInfo, FAILURE_VALUE, statusJsonNode, isPostReq);
								resultArrayNode.add(result);
							}
						}
					}
				}

				try
				{
					long completedTimeInMilli = System.currentTimeMillis();
					long activeTimeInMilli = completedTimeInMilli - startTimeInMilli;
					m_log.info("completedTimeInMilli: " + completedTimeInMilli + " startTimeInMilli:" + startTimeInMilli);
					m_log.info("activeTimeInMilli: " + activeTimeInMilli);
					// The wait budget covers the whole fan-out. For example, if MAX_WAIT_TIME is
					// 30000 and dispatching took 4000 msec, the await lasts at most 26000 msec.
					// Once the budget is spent, the method returns whatever results have arrived.
					if (activeTimeInMilli < EMSiteConnectionUtility.MAX_WAIT_TIME)
					{
						long actualAwaitTime = EMSiteConnectionUtility.MAX_WAIT_TIME - activeTimeInMilli;
						m_log.info("Going to execute latch.await for : " + actualAwaitTime);
						// await returns as soon as the count reaches zero. Its boolean result is
						// ignored, so a timeout and full completion are handled the same way.
						latch.await(actualAwaitTime, TimeUnit.MILLISECONDS);
					}
					else
					{
						m_log.info("activeTimeInMilli greater than 30 seconds not waiting.");
					}
				}
				catch (InterruptedException exception)
				{
					// An interrupt ends the wait early, and the method still returns whatever has
					// been gathered so far.
					m_log.error("FEDERATION:CALLBACK:Error:" + exception.getMessage(), exception);
				}
			}
			finally
			{
				// Releases the pooled client even when dispatch throws. In-flight async calls may
				// still be running at this point.
				if (emClient != null)
				{
					emClient.release();
				}
			}
			// Callbacks that finish after the await may still add to resultArrayNode, since this
			// node shares the same array by reference.
			statusJsonNode = objectMapper.createObjectNode();
			statusJsonNode.put(FED_RESPONSE_KEY, resultArrayNode);
			m_log.info("FEDERATION:Total Fed Response cost for " + (System.currentTimeMillis() - fedStartTime) + " msec for path: " + path + "?" + queryParams);
			return statusJsonNode;
		}
		else
		{
			m_log.info("FEDERATION:EMSite Info list is empty.");
			statusJsonNode = objectMapper.createObjectNode();
			// Unlike the master flag case, this returns the bundle's localized text, not the
			// constant itself.
			statusJsonNode.put(FED_RESPONSE_KEY, fedRB.getString(NO_FED_EM_SITES_CONFIGURED));
			return statusJsonNode;
		}
	}

	public static boolean verifyIfValidProductVersion(final String emProductVersion)
	{
		if (emProductVersion != null && !("unavailable".equals(emProductVersion)) && !"omsUnavailable".equals(emProductVersion)
				&& !"authenticationFailure".equals(emProductVersion) && !"authenticationFailure".equals(emProductVersion) && !"unknownError".equals(emProductVersion))
		{
			boolean isProdVersionValid = false;
			// With limit 0, trailing empty parts are dropped, so "13.4.." yields only two parts.
			final String emVersionVals[] = emProductVersion.split("[.]",0);
			if(emVersionVals.length >= 4) {
				int majorVersion = Integer.parseInt(emVersionVals[0]);
				if (majorVersion > 13){
					m_log.debug("Major version is greater than 13 , breaking.");
					isProdVersionValid = true;
					return isProdVersionValid;
				}		
			}
			if (emVersionVals.length < 2 || Integer.parseInt(emVersionVals[0]) < 13)
			{
				return isProdVersionValid;
			}
			int minorVersion = Integer.parseInt(emVersionVals[1]);
			if (minorVersion > 4){
				m_log.debug("Minor version is greater than 4, breaking.");
				isProdVersionValid = true;
				return isProdVersionValid;
			}			
			// The fourth dotted part counts as the BP level; it is 0 when the version has fewer
			// than four parts.
			int bpVersion = (emVersionVals.length >= 4) ? Integer.parseInt(emVersionVals[3]) : 0;
			if (minorVersion == 4 && bpVersion >= 9){
				m_log.debug("BP version is 9 or greater, breaking.");
				isProdVersionValid = true;
				return isProdVersionValid;
			}
			m_log.debug("The EMVersion is not accepttable. " + emProductVersion);		
			return isProdVersionValid;
		}
		else
		{
			boolean isProdVersionValid = false;
			return isProdVersionValid;
		}
	}

	/**
	 * For example, ("bad input", Status.BAD_REQUEST) gives a 400 whose body is that string. No
	 * media type is set here.
	 */
	public static Response createResponse(final String message, final Response.Status status)
	{
		Response response = null;
		response = Response.status(status).entity(message).build();
		return response;
	}

	/**
	 * The entry has the form {emSiteId, emSite_GUID, emSiteName, emSiteURL, status,
	 * result-or-emResponse: payload}. Only the POST path can reshape the payload.
	 */
	public static ObjectNode getEMSiteResultJson(EMSiteInfo emSiteInfo, String status, ObjectNode result, boolean isPostReq)
	{
		String resultKey = null;
		// POST results go under "emResponse" and GET results go under "result".
		resultKey = (isPostReq) ? V2_RESULT_KEY : V1_RESULT_KEY;
		if (isPostReq)
		{
			// This template serves only for its field names; the values are never read. A payload
			// with exactly these keys is taken to be the flat jobs-all-targets summary.
			ObjectNode objectNode = objectMapper.createObjectNode();
			objectNode.put("running", "0");
			objectNode.put("scheduled", "0");
			objectNode.put("actionRequired", "0");
			objectNode.put("suspended", "3");
			objectNode.put("problems", "0");
			// This compares the field names of both nodes, ignoring their order.
			if (haveSameFieldNames(objectNode, result))
			{
				m_log.info("The POST response doesnt contain the key " + TARGET_TYPE_KEY + ", this is the Jobs All Targets response. Changing it to match other post responses.");
				// After reshaping, the payload becomes
				// {"total":1,"results":[{"targetName":"*","targetType":"*","contents":original}]}.
				// If wrapping fails, null is stored.
				result = modifyJobsAllTargetsResponse(result, isPostReq);
			}
		}
		ObjectNode resultNode = objectMapper.createObjectNode();
		resultNode.put("emSiteId", emSiteInfo.getId());
		resultNode.put("emSite_GUID", emSiteInfo.getEmSite_GUID());
		resultNode.put("emSiteName", emSiteInfo.getDesc());
		// A null base URI becomes "" so that the entry always has a string URL. The other fields
		// are stored as returned.
		resultNode.put("emSiteURL", (emSiteInfo.getBaseWSUri() == null) ? "" : emSiteInfo.getBaseWSUri().toString());
		resultNode.put("status", status);
		resultNode.put(resultKey, result);
		return resultNode;
	}

	/**
	 * For example, ("Failure", node, true) gives {"status":"Failure","emResponse":node}, with no
	 * site fields.
	 */
	public static ObjectNode getEMSiteResultJson(String status, ObjectNode result, boolean isPostReq)
	{
		String resultKey = null;
		resultKey = (isPostReq) ? V2_RESULT_KEY : V1_RESULT_KEY;
		ObjectNode resultNode = objectMapper.createObjectNode();
		resultNode.put("status", status);
		resultNode.put(resultKey, result);
		return resultNode;
	}

	/**
	 * Compares the parsed trees, so whitespace and key order in the request do not matter.
	 */
	public static boolean isJobsAllTargetsRequest(String jobReqJson)
	{
		m_log.info("In isJobsAllTargetsRequest");
		boolean isJobsAllTargetsRequest = false;
		// A null argument throws at this replace call. Only newlines are removed; the tree
		// comparison already ignores other whitespace.
		jobReqJson = jobReqJson.replace("\n", "");
		JsonNode jobReqJsonNode = null;
		JsonNode jobAllTargetsJsonNode = null;
		try
		{
			jobReqJsonNode = objectMapper.readTree(jobReqJson);
			jobAllTargetsJsonNode = objectMapper.readTree(JOBS_ALL_TARGETS_REQUEST);
		}
		catch (JsonProcessingException ex1)
		{
			m_log.error("FEDERATION:CALLBACK:Error: from remote EM " + jobReqJson + " Response not in Json format");
			return isJobsAllTargetsRequest;
		}
		// If parsing fails, the method has already returned false.
		isJobsAllTargetsRequest = jobReqJsonNode.equals(jobAllTargetsJsonNode);
		m_log.info("isJobsAllTargetsRequest: " + isJobsAllTargetsRequest);
		return isJobsAllTargetsRequest;
	}

	/**
	 * Wraps a flat job summary into the shape {total:1, results:[{targetName:"*", targetType:"*",
	 * contents:...}]}. On error it returns null.
	 */
	private static ObjectNode modifyJobsAllTargetsResponse(ObjectNode result, boolean isPostReq)
	{
		m_log.info("In modifyJobsAllTargetsResponse");
		ObjectNode response = null;
		try
		{
			ArrayNode resultArrNode = objectMapper.createArrayNode();
			ObjectNode arrayItemNode = objectMapper.createObjectNode();
			arrayItemNode.put(TARGET_NAME_KEY, ASTRIX_VALUE);
			arrayItemNode.put(TARGET_TYPE_KEY, ASTRIX_VALUE);
			// The original summary is placed by reference, not copied.
			arrayItemNode.put(CONTENTS_KEY, result);
			resultArrNode.add(arrayItemNode);
			response = objectMapper.createObjectNode();
			response.put(TOTAL_KEY, 1);
			response.put(RESULTS_KEY, resultArrNode);
		}
		catch (Exception e)
		{
			m_log.error("modifyJobsAllTargetsResponse exception: " + e);
		}

		return response;
	}

	/**
	 * This is true only when the FED_DEMO environment variable parses as true and the site's
	 * description, after trimming, appears in the demo list. The list is read from a file under
	 * ORACLE_HOME, with the built-in four names used when the file is empty or missing.
	 */
	public static boolean isDummySite(EMSiteInfo emSiteInfo)
	{
		boolean result = false;
		// parseBoolean accepts "true" in any case; an unset variable gives null and therefore
		// false.
		result = Boolean.parseBoolean(System.getenv(FED_DEMO_ENV_PROP));
		String oracleHomeLoc = System.getProperty("ORACLE_HOME");

		if (!result)
		{
			m_log.info("The demo flag has not been set.");
			return result;
		}
		String emSiteName = null;

		emSiteName = emSiteInfo.getDesc();
		BufferedReader bufReader = null;
		String line = null;
		ArrayList<String> listOfDummySites = new ArrayList<String>();

		// An unset ORACLE_HOME property makes this path begin with the text "null", so the file is
		// not found and the default names apply.
		String dummySitesPath = oracleHomeLoc + dummySitesListLocation + dummySitesListFile;

		try
		{
			// The list is re-read on every call, one name per line. Lines are not trimmed while
			// the description is, so a line with trailing spaces never matches.
			bufReader = new BufferedReader(new FileReader(dummySitesPath));
			line = bufReader.readLine();
			while (line != null)
			{
				listOfDummySites.add(line);
				line = bufReader.readLine();
			}
			bufReader.close();
		}
		catch (FileNotFoundException e)
		{
			m_log.error("FileNotFoundException ../feddemo/mockEMs/dummy-em-config.txt.", e);
		}
		catch (IOException e)
		{
			m_log.error("IOException ../feddemo/mockEMs/dummy-em-config.txt.", e);
		}
		catch (Exception e)
		{
			m_log.error("Exception ../feddemo/mockEMs/dummy-em-config.txt.", e);
		}
		if (listOfDummySites.isEmpty() || listOfDummySites.size() == 0)
		{
			m_log.error("../test/mockEMs/dummy-em-config.txt is not present setting from code.");
			listOfDummySites = dummySites;
		}
		// A null description throws here once demo mode is on.
		if (listOfDummySites.contains(emSiteName.trim()))
		{
			m_log.info(emSiteName + " is a dummy site.");
			result = true;
		}

		return result;
	}

	// Builds a mock response for a demo site from the JSON files under ORACLE_HOME
	public static ObjectNode dummyJsonResponse(EMSiteInfo emSiteInfo, String path, HashMap<String, Object> queryParams, String postJsonReq)
	{
		String api = null;
		String emSiteName = emSiteInfo.getDesc();
		String groupName = null;

		String userName = EMCredentialStoreUtility.getUserName();

		BufferedReader bufReader = null;
		StringBuffer jsonFilePathBuff = null;
		String jsonFileName = null;

		String oracleHomeLoc = System.getProperty("ORACLE_HOME");

		// The jobs-all-targets GET has no body, so a one-target body with name "*" is put in its
		// place, which leads to the no-group file name.
		if (path.contains("jobStatusSummary"))
		{
			m_log.info("This is the GET call of jobs all targets call it will have a post request of All targets.");
			if (postJsonReq == null || "".equals(postJsonReq))
			{
				postJsonReq = "{\"targets\": [{\"targetName\": \"*\",\"targetType\": \"composite\"}]}";
			}
		}

		ObjectNode response = objectMapper.createObjectNode();
		JsonNode jsonNode = null;
		ObjectNode jsonObjectNode = null;
		try
		{
			jsonNode = objectMapper.readTree(postJsonReq);
			// The parsed tree is cast to ObjectNode, so the body must be a JSON object with a
			// "targets" array.
			jsonObjectNode = (ObjectNode) jsonNode.deepCopy();
		}
		catch (JsonProcessingException ex1)
		{
			m_log.error("FEDERATION:CALLBACK:Error: from remote EM " + postJsonReq + " Response not in Json format");
			return null;
		}
		JsonNode resultNode = jsonObjectNode.get("targets");
		ArrayNode resultArrayNode = (ArrayNode) resultNode;
		// More than one target means every group. A single "*" name means all targets and sets no
		// group. Any other single name is used as the group, with spaces turned into dashes, so
		// that it can be used in the file name.
		if (resultArrayNode.size() > 1)
		{
			m_log.info("This is an ALL groups request setting groupName to ALL.");
			groupName = "ALL";
		}
		else if (resultArrayNode.size() == 1)
		{
			m_log.info("The size is equal to 1 so it will either be an ALL targets request or a single group request.");
			// Quote characters are stripped from the name. An empty targets array leaves groupName
			// null, the same as a "*" name.
			String targetName = resultArrayNode.get(0).get("targetName").asText().replace("\"", "");
			if (targetName.contains(ASTRIX_VALUE))
			{
				m_log.info("This is an ALL Targets request not setting groupName");
			}
			else
			{
				m_log.info("This is a request for a particular group setting groupName to targetName.");
				if (targetName.contains(" "))
				{
					targetName = targetName.replace(" ", "-");
				}
				groupName = targetName;
			}
		}

		m_log.info("In dummyJsonResponse: Username: " + userName.toLowerCase() + " URL: " + path);
		// Maps the REST path to the mock folder name. For example, a path containing
		// "targetGroupStatus" gives STATUS. A path matching none of these leaves api null, which
		// then appears as "null" in the file path.
		if (path.contains("targetGroupStatus"))
		{
			api = "STATUS";
		}
		else if (path.contains("jobStatusSummary") || path.contains("jobGroupStatusSummary"))
		{
			api = "JOBS";
		}
		else if (path.contains("incidentproblemgroupcounts"))
		{
			api = "PROB";
		}
		else if (path.contains("groupCountByCategories"))
		{
			api = "INCIDENT";
			// For example, noOfHours 24 gives "INCIDENT24". A missing key gives "INCIDENTnull".
			api = api + queryParams.get("noOfHours");
		}

		m_log.debug("In dummyJsonResponse: Username: " + userName.toLowerCase() + " api: " + api);
		// The user name is lowercased, but the site description is used untrimmed, unlike in
		// isDummySite.
		String siteFolder = oracleHomeLoc + dummySitesListLocation + userName.toLowerCase() + "/" + emSiteName + "/";
		// The mock file path has the form
		// ORACLE_HOME/feddemo/mockEMs/<user>/<site>/<api>/getFed_<api>_V3_<group>.json. For
		// example, STATUS with group "Prod" gives .../STATUS/getFed_STATUS_V3_Prod.json.
		jsonFilePathBuff = new StringBuffer(siteFolder + api + "/getFed_");
		if (groupName != null && !"".equals(groupName))
		{
			jsonFilePathBuff.append(api).append("_V3_").append(groupName).append(".json");
		}
		else
		{
			// Without a group the name ends in "_V3_.json", as in "getFed_JOBS_V3_.json".
			jsonFilePathBuff.append(api).append("_V3_").append(".json");
		}
		jsonFileName = jsonFilePathBuff.toString();
		m_log.info("jsonFileName: " + jsonFileName);
		try
		{
			// Group and site names come from request data, so the canonical path must stay under
			// the site folder before the file is opened.
			if (!isWithinFolder(new File(siteFolder), new File(jsonFileName)))
			{
				m_log.error("The file " + jsonFileName + " is not under " + siteFolder + ", should carry out actual rest call.");
				return null;
			}
			bufReader = new BufferedReader(new FileReader(jsonFileName));
		}
		catch (FileNotFoundException e)
		{
			m_log.error("Exception FileNotFound, should carry out actual rest call.", e);
			return null;
		}
		catch (IOException e)
		{
			m_log.error("IOException resolving " + jsonFileName + ", should carry out actual rest call.", e);
			return null;
		}
		ArrayNode jsonArrNode = null;
		try
		{
			// The file must hold a top-level JSON array.
			jsonArrNode = objectMapper.readValue(bufReader, ArrayNode.class);
		}
		catch (IOException ex1)
		{
			m_log.error("FEDERATION:CALLBACK:Error: from remote EM " + jsonFileName + " Response not in Json format");
		}
		// If the file is not a JSON array, jsonArrNode stays null and this line throws.
		response.put("total", jsonArrNode.size());
		// The mock reply has the form {"total":n,"results":[...]}, where n is the length of the
		// file's array.
		response.put("results", jsonArrNode);
		return response;
	}

	/**
	 * The trailing separator keeps a sibling folder such as "siteX" from matching a base folder
	 * named "site".
	 */
	private static boolean isWithinFolder(File baseFolder, File file) throws IOException
	{
		// Canonical paths resolve ".." segments. For example, with base .../u/S, the file
		// .../u/S/STATUS/../../T/x.json resolves to .../u/T/x.json, which does not start with
		// ".../u/S/", so the result is false.
		String basePath = baseFolder.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// Canonical paths normally have no trailing separator; a root folder such as "/" already
		// ends in one and is used as it is.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return filePath.startsWith(prefix);
	}

	/**
	 * Only the top-level names are compared, and values are ignored. For example, the five job
	 * counters plus "targetType" do not match the five counters alone. Nodes that are not objects
	 * have no field names, so any two of them compare equal.
	 */
	private static boolean haveSameFieldNames(JsonNode first, JsonNode second)
	{
		HashSet<String> firstNames = new HashSet<String>();
		HashSet<String> secondNames = new HashSet<String>();
		Iterator<String> it = first.fieldNames();
		while (it.hasNext())
		{
			firstNames.add(it.next());
		}
		it = second.fieldNames();
		while (it.hasNext())
		{
			secondNames.add(it.next());
		}
		return firstNames.equals(secondNames);
	}

}
