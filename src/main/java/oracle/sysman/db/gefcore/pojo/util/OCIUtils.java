/*
 * Calls OCI Object Storage REST endpoints through a cloud REST executor that works through a named
 * host with that host's credential. Each public query first fetches the tenancy namespace from the
 * base URL, then requests bucket metadata, a bucket's object list or the bucket list of a
 * compartment. Results are returned as JSON objects with "status" and "result" keys, and a non-200
 * status is passed back unchanged. When a response cannot be parsed as JSON, its text is searched
 * for known error markers and turned into a localized RestException message from the resource
 * bundle.
 */
package oracle.sysman.db.gefcore.pojo.util;

import java.util.Properties;
import java.util.ResourceBundle;

import oracle.sysman.db.gefcore.pojo.rsc.GefCoreMsg;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestException;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutor;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutorFactory;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutorType;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.cred.OCICredential;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestRequest;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestResponse;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class OCIUtils
{
	/**
	 * Loaded once when the class initializes, using the client locale, and read only in the
	 * parse-failure path.
	 */
	private static ResourceBundle m_configBundle = ResourceBundle.getBundle(
			GefCoreMsg.class.getName(), NLSUtil.getClientLocale());

	private static final Logger log = Logger.getLogger(OCIUtils.class);

	/**
	 * Sent as the target type of every REST request, since the call is made through the given
	 * host.
	 */
	private static final String HOST_TARGET_TYPE = "host";
	private static final String METHOD = "method";
	private static final String HTTP_GET = "GET";
	private static final String ENDPOINT = "endpoint";
	private static final String STATUS = "status";
	private static final String RESULT = "result";
	private static final String PUBLIC_ACCESS_TYPE = "publicAccessType";

	/**
	 * Markers searched case-insensitively in response text that could not be parsed as JSON.
	 */
	private static final String MALFORMED_EXCEPTION = "MalformedURLException";
	private static final String UNKNOWHOST_EXCEPTION = "UnknownHostException";
	private static final String PAM_AUTHENTICATION = "PAM authentication";
	private static final String PERMISSION_DENIED = "Permission denied";
	private static final String CONNECTION_REFUSED = "Connection refused";
	private static final String CANNOT_LOAD_CLASS = "Could not find or load main class";
	private static final String INVALID_PRIVATE_KEY = "Invalid Private Key";

	private static final String NAMESPACE_URL_FORMAT = "%s/n/";
	private static final String BUCKET_OBJ_URL_FORMAT = "%s/n/%s/b/%s/o";
	private static final String BUCKET_META_URL_FORMAT = "%s/n/%s/b/%s/";
	private static final String LIST_BUCKET_URL_FORMAT = "%s/n/%s/b?compartmentId=%s";

	/**
	 * On success the result is the bucket's publicAccessType string taken from the metadata
	 * response, not the whole metadata.
	 */
	public static JSONObject checkBucketPrivacy(EMCredentialReference omsHostCred,
			String omsHostName, OCICredential ociCred, String baseUrl, String bucket)
			throws RestException, JSONException
	{
		JSONObject bucketResponse = delegateBucketRequest(omsHostCred, omsHostName, ociCred, 
															baseUrl, bucket, false, null);

		// Any error, directly return the same response
		if (bucketResponse.getInt(STATUS) != 200)
		{
			return bucketResponse;
		}

		JSONObject response = new JSONObject();
		response.put(STATUS, 200);
		response.put(RESULT, bucketResponse.getJSONObject(RESULT).getString(PUBLIC_ACCESS_TYPE));
		return response;
	}

	/**
	 * A credential counts as valid when the bucket metadata request returns status 200; the result
	 * is then just true.
	 */
	public static JSONObject isOCICredentialValid(EMCredentialReference omsHostCred,
			String omsHostName, OCICredential ociCred, String baseUrl, String bucket)
			throws RestException, JSONException
	{
		JSONObject bucketResponse = delegateBucketRequest(omsHostCred, omsHostName, ociCred, 
															baseUrl, bucket, false, null);

		// Any error, directly return the same response
		if (bucketResponse.getInt(STATUS) != 200)
		{
			return bucketResponse;
		}

		JSONObject response = new JSONObject();
		response.put(STATUS, 200);
		response.put(RESULT, true);
		return response;
	}

	/**
	 * Passing a compartment id is what makes delegateBucketRequest list buckets; the bucket
	 * argument is null and unused.
	 */
	public static JSONObject listAllBuckets(EMCredentialReference omsHostCred,
			String omsHostName, OCICredential ociCred, String baseUrl, String compartmentId)
			throws RestException, JSONException
	{
		return delegateBucketRequest(omsHostCred, omsHostName, ociCred, 
										baseUrl, null, false, compartmentId);
	}

	public static JSONObject getBucketMetadata(EMCredentialReference omsHostCred,
			String omsHostName, OCICredential ociCred, String baseUrl, String bucket)
			throws RestException, JSONException
	{
		return delegateBucketRequest(omsHostCred, omsHostName, ociCred, 
										baseUrl, bucket, false, null);
	}

	/**
	 * Differs from getBucketMetadata only by the flag that selects the ".../o" object-list URL.
	 */
	public static JSONObject getBucketObjects(EMCredentialReference omsHostCred,
			String omsHostName, OCICredential ociCred, String baseUrl, String bucket)
			throws RestException, JSONException
	{
		return delegateBucketRequest(omsHostCred, omsHostName, ociCred, 
										baseUrl, bucket, true, null);
	}

	public static OCICredential getOCICredential(String tenancyOCID, String userOCID,
			String privateKey, String fingerPrint, String passPhrase)
	{
		OCICredential ociCred = new OCICredential();
		ociCred.setTenancyOCID(tenancyOCID);
		ociCred.setUserOCID(userOCID);
		ociCred.setPrivateKey(privateKey);
		ociCred.setFingerprint(fingerPrint);
		ociCred.setPassphrase(passPhrase);
		return ociCred;
	}

	private static JSONObject delegateBucketRequest(EMCredentialReference omsHostCred,
			String omsHostName, OCICredential ociCred, String baseUrl, String bucket, 
			boolean getBucketObjects, String compartmentId) throws RestException, JSONException
	{
		// Holds the most recent raw response, so the error matching in the catch block examines
		// whichever call's text could not be parsed.
		String response = "";
		try
		{
			baseUrl = removeTrailingSlash(baseUrl);

			CloudRestResponse nsResponse = getOCINamespace(omsHostName, ociCred, omsHostCred, baseUrl);
			response = nsResponse.getResponse();

			// If incorrect creds are passed (base url) then exception will be thrown at JSONObject
			JSONObject jsonResponse = new JSONObject(response); 

			// A missing "status" key also throws JSONException here and leads to the marker
			// matching below.
			if (jsonResponse.getInt(STATUS) != 200)
			{
				return jsonResponse;
			}

			// The namespace may arrive wrapped in double quotes, which must be removed before it
			// is placed in a URL path.
			String namespace = removeTrailingQuote(jsonResponse.getString(RESULT));

			response = (compartmentId != null) ?
							getAllOCIBuckets(omsHostName, ociCred, omsHostCred, baseUrl, 
												namespace, compartmentId).getResponse() :
							getOCIBucket(omsHostName, ociCred, omsHostCred, baseUrl, namespace, 
													bucket, getBucketObjects).getResponse();
			return new JSONObject(response);
		}
		catch (JSONException e)
		{
			response = response.trim().toLowerCase();
			log.severe("[OCIUtils.delegateBucketRequest] OCI URL: " + baseUrl);
			log.severe("[OCIUtils.delegateBucketRequest] Response from the OCI rest call: " + response);
			log.severe("[OCIUtils.delegateBucketRequest] Exception while parsing OCI rest call response: "
					+ e.getMessage(), e);
			// The checks run in a fixed order, so the first matching marker picks the message;
			// text that matches none ends in a JSONException asking to check the log.
			if (response.contains(UNKNOWHOST_EXCEPTION.toLowerCase())
					|| response.contains(MALFORMED_EXCEPTION.toLowerCase()))
			{
				throw new RestException(m_configBundle.getString("INCORRECT_BASE_URL"));
			}
			if (response.contains(INVALID_PRIVATE_KEY.toLowerCase()))
			{
				throw new RestException(m_configBundle.getString("INVALID_PRIVATE_KEY"));
			}
			else if (response.contains(PERMISSION_DENIED.toLowerCase()))
			{
				throw new RestException(m_configBundle.getString("PREF_CRED_NO_ACCESS"));
			}
			else if (response.contains(CONNECTION_REFUSED.toLowerCase()))
			{
				throw new RestException(m_configBundle.getString("PREF_CRED_NO_ACCESS_PROXY"));
			}
			else if (response.contains(CANNOT_LOAD_CLASS.toLowerCase()))
			{
				throw new RestException(m_configBundle.getString("AGENT_PLUGIN_OBSELETE"));
			}
			else if (response.contains(PAM_AUTHENTICATION.toLowerCase()))
			{
				throw new RestException(m_configBundle.getString("INVALID_PREF_CRED"));
			}
			else
			{
				throw new JSONException(m_configBundle.getString("CHECK_LOG"));
			}
		}
	}

	/**
	 * Issues a GET on "<base>/n/", whose result is the namespace used by every later call.
	 */
	private static CloudRestResponse getOCINamespace(String omsHostName, OCICredential ociCred,
			EMCredentialReference omsHostCred, String baseUrl) throws RestException
	{
		Properties restProps = new Properties();
		restProps.setProperty(METHOD, HTTP_GET);
		restProps.setProperty(ENDPOINT, String.format(NAMESPACE_URL_FORMAT, baseUrl));

		return invokeOCIRest(omsHostName, restProps, ociCred, omsHostCred);
	}

	private static CloudRestResponse getOCIBucket(String omsHostName, OCICredential ociCred,
			EMCredentialReference omsHostCred, String baseUrl, String namespace, 
			String bucket, boolean getBucketObjects) throws RestException
	{
		Properties restProps = new Properties();
		restProps.setProperty(METHOD, HTTP_GET);
		String baseURI = getBucketObjects ? String.format(BUCKET_OBJ_URL_FORMAT, baseUrl,
				namespace, bucket) 
				: String.format(BUCKET_META_URL_FORMAT, baseUrl, namespace, bucket);
		restProps.setProperty(ENDPOINT, baseURI);

		return invokeOCIRest(omsHostName, restProps, ociCred, omsHostCred);
	}

	private static CloudRestResponse getAllOCIBuckets(String omsHostName, OCICredential ociCred,
			EMCredentialReference omsHostCred, String baseUrl, String namespace, 
			String compartmentId) throws RestException
	{
		Properties restProps = new Properties();
		restProps.setProperty(METHOD, HTTP_GET);
		String baseURI = String.format(LIST_BUCKET_URL_FORMAT, baseUrl, namespace, compartmentId);
		restProps.setProperty(ENDPOINT, baseURI);

		return invokeOCIRest(omsHostName, restProps, ociCred, omsHostCred);
	}

	private static CloudRestResponse invokeOCIRest(String omsHostName, Properties restProps, 
			OCICredential ociCred, EMCredentialReference omsHostCred) throws RestException
	{
		String method = restProps.getProperty(METHOD);
		String endpoint = restProps.getProperty(ENDPOINT);

		// A new OCI executor is obtained for each request; the Properties object only carries the
		// method and endpoint to this point.
		RestExecutor restExecutor = RestExecutorFactory.getRestExecutor(RestExecutorType.OCI);
		CloudRestResponse output = restExecutor.invokeRestAPI(new CloudRestRequest(omsHostName,
				HOST_TARGET_TYPE, omsHostCred, method, endpoint, null, ociCred));
		return output;
	}

	/**
	 * Strips quotes only when both ends are quotes: "\"ns\"" becomes "ns". An empty string throws
	 * StringIndexOutOfBoundsException from charAt.
	 */
	private static String removeTrailingQuote(String input)
	{
		if (input.charAt(0) == '"' && input.charAt(input.length() - 1) == '"')
		{
			return input.substring(1, input.length() - 1);
		}
		else
		{
			return input;
		}
	}

	/**
	 * An empty string throws StringIndexOutOfBoundsException from charAt.
	 */
	private static String removeTrailingSlash(String input)
	{
		if (input.charAt(input.length() - 1) == '/')
		{
			return input.substring(0, input.length() - 1);
		}
		else
		{
			return input;
		}
	}

	public static void main(String[] args) throws JSONException
	{
		String str = "";
		JSONObject response = new JSONObject(str);
	}
}
