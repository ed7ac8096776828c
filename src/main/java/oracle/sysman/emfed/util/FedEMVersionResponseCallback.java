/*
 * Handles the outcome of one asynchronous version ping to a remote EM site. completed maps the
 * HTTP result to a cache value through EMVersionInfoCacheManager.modifyEmVersionInfoCacheMap. On a
 * 200 that value is the parsed product release version. Otherwise it is a marker such as
 * omsUnavailable, authenticationFailure or unknownError. failed records unavailable in the cache
 * and appends a localized Failure entry to the shared result array. Each of the two methods counts
 * down the shared latch once, in a finally block, so the thread waiting in
 * populateEMVersionInfoMap is released even when handling throws.
 */
package oracle.sysman.emfed.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.ConnectException;
import java.util.ResourceBundle;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLHandshakeException;
import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.InvocationCallback;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.emfed.emcon.EMSiteInfo;
import oracle.sysman.emfed.model.EMVersionResponse;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * FedEMVersionResponseCallback : Callback object used in Asynchronous Invocation using
 * InvocationCallback Interface.
 *
 */
public class FedEMVersionResponseCallback implements InvocationCallback<Response> {
	private ResourceBundle fedRB;
	/**
	 * Created by populateEMVersionInfoMap with one count per site and awaited there; this callback
	 * contributes at most one countdown.
	 */
	private CountDownLatch latchEMVer;
	/**
	 * Shared by all callbacks of one populate run; failed appends to it under its monitor.
	 */
	private ArrayNode resultArrayNode;
	private EMSiteInfo emSiteInfo;
	/**
	 * Used only in log messages; the request itself is built by the caller.
	 */
	private String requestUrl;
	private final static Log4jLogger m_log = Log4jLogger.getLogger(FedEMVersionResponseCallback.class);
	private boolean isPostReq;

	private static final ObjectMapper objectMapper = new ObjectMapper();
	/**
	 * Resource-bundle key whose localized text is searched for in an HTML body to recognize the
	 * OMS-unavailable page.
	 */
	private static final String HTML_TITLE_OMS_UNAVAILABLE = "HTML_TITLE_OMS_UNAVAILABLE";

	private static final String LOG_SERVICE_NAME = "FEDERATION:FED_EM_VERSION_RESPONSE_CALLBACK: ";

	// Constructor to initialize the class member variables
	public FedEMVersionResponseCallback(CountDownLatch latchEMVer, ArrayNode resultArrayNode, EMSiteInfo emSiteInfo,
			String requestUrl, ResourceBundle fedRB) {
		super();
		this.latchEMVer = latchEMVer;
		this.resultArrayNode = resultArrayNode;
		this.requestUrl = requestUrl;
		this.emSiteInfo = emSiteInfo;
		this.fedRB = fedRB;
	}

	@Override

	//-----------------------------------------------------------------------------------
	// This method is used by callback object to handle the
	// response and process it as per requirement for each requests
	//-----------------------------------------------------------------------------------
	public void completed(Response response) {

		try {
			m_log.info(LOG_SERVICE_NAME + "Info: In FedEMVersionResponseCallBack's completed method");

			EMVersionResponse emVersionResponse = null;

			ObjectNode result = null;

			EMVersionInfoCacheManager emVersionInfoCacheManagerInstance = EMVersionInfoCacheManager.getInstance();
			// Only a 200 has its body parsed; every other status stores an error marker instead of
			// a version.
			if (response.getStatus() == 200) {

				m_log.info(LOG_SERVICE_NAME + "Info: Received response from remote EM " + requestUrl + "Response Status: "
						+ response.getStatus());
				String responseStr = null;
				String productReleaseVersion = null;
				try {
					// The body is read as a String before parsing so that the raw text is still
					// there for the HTML check if JSON parsing fails.
					responseStr = response.readEntity(String.class);
					emVersionResponse = objectMapper.readValue(responseStr,
							EMVersionResponse.class);
					 productReleaseVersion = emVersionResponse.getSiteVersionProductReleaseVersion();
				        // modifyEmVersionInfoCacheMap ignores a null or empty version and only
				        // refreshes the entry's timestamp. A response without a release version
				        // therefore keeps the previous value but restarts its expiry clock.
				        emVersionInfoCacheManagerInstance.modifyEmVersionInfoCacheMap(emSiteInfo.getEmSite_GUID(), productReleaseVersion);
				} catch (JsonProcessingException e) {
					m_log.error(LOG_SERVICE_NAME + "From remote EM " + requestUrl + " Response not in Json format");
					// Non-JSON responses other than the OMS-unavailable HTML page are recorded
					// as an unknown error.
					if (response.getMediaType() != null && response.getMediaType().isCompatible(MediaType.TEXT_HTML_TYPE) && responseStr != null && responseStr.contains(fedRB.getString(HTML_TITLE_OMS_UNAVAILABLE))) {
						m_log.info(LOG_SERVICE_NAME + "From remote EM " + requestUrl + " OMS is unavailable.");
						 emVersionInfoCacheManagerInstance.modifyEmVersionInfoCacheMap(emSiteInfo.getEmSite_GUID(), "omsUnavailable");
					} else {
						 emVersionInfoCacheManagerInstance.modifyEmVersionInfoCacheMap(emSiteInfo.getEmSite_GUID(), "unknownError");
					}
				}
				
			} 
			else if (response.getStatus() == 401){
				m_log.error(LOG_SERVICE_NAME + "From remote EM " + requestUrl + " Response Status: "
						+ response.getStatus());
				 // Marker strings like this one are among the values that make
				 // populateEMVersionInfoMap send a fresh request on its next run.
				 emVersionInfoCacheManagerInstance.modifyEmVersionInfoCacheMap(emSiteInfo.getEmSite_GUID(), "authenticationFailure");
			  }
			else if (response.getStatus() == 500){
				m_log.error(LOG_SERVICE_NAME + "From remote EM " + requestUrl + " Response Status: "
						+ response.getStatus());
				 emVersionInfoCacheManagerInstance.modifyEmVersionInfoCacheMap(emSiteInfo.getEmSite_GUID(), "authenticationFailure");
			  }
			else {
				m_log.error(LOG_SERVICE_NAME + "Received response from remote EM " + requestUrl + " Response Status: "
						+ response.getStatus());
				 emVersionInfoCacheManagerInstance.modifyEmVersionInfoCacheMap(emSiteInfo.getEmSite_GUID(), "unknownError");
			  }
		} finally {
			// count down the latch to release the main thread
			latchEMVer.countDown();

			// Closing in finally frees the response whichever branch ran, including when parsing
			// or the cache update throws.
			response.close();
		}
	}
	
	//-----------------------------------------------------------------------------------
	// This method is invoked if an error occurred during invocation.
	//-----------------------------------------------------------------------------------
	public void failed(Throwable throwable) {
		try {
			// Callbacks for different sites can run at once, so appends to the shared array are
			// serialized on the array itself.
			synchronized (resultArrayNode) {
			m_log.info(LOG_SERVICE_NAME + "In FedEMVersionResponseCallBack's failed method");

			ObjectNode statusJsonNode = null;
			ObjectNode result = null;

			EMVersionInfoCacheManager emVersionInfoCacheManagerInstance = EMVersionInfoCacheManager.getInstance();
			 // Every kind of failure records unavailable first, which populateEMVersionInfoMap
			 // treats as needing a new request on its next run.
			 emVersionInfoCacheManagerInstance.modifyEmVersionInfoCacheMap(emSiteInfo.getEmSite_GUID(), "unavailable");
			if (throwable instanceof ProcessingException) {
				ProcessingException processingException = (ProcessingException) throwable;
				Throwable rootCause = throwable;

				// Only the direct cause is examined, not the deepest one. A ConnectException maps
				// to the OMS_UNAVAILABLE message and an SSLHandshakeException to
				// INVALID_CERTIFICATE. Any other cause, including a ProcessingException with no
				// cause, maps to INTERNAL_SERVER_ERROR.
				if (throwable.getCause() != null) {
					rootCause = throwable.getCause();
				}
				if (rootCause instanceof ConnectException) {
					m_log.error(LOG_SERVICE_NAME + "ConnectException: from remote EM " + requestUrl);
					FedCallbackUtil.buildExceptionObject(resultArrayNode, emSiteInfo, true, 
							fedRB.getString("OMS_UNAVAILABLE"));
				} else if (rootCause instanceof SSLHandshakeException) {
					m_log.error(LOG_SERVICE_NAME + "SSLHandshakeException: from remote EM " + requestUrl);
					FedCallbackUtil.buildExceptionObject(resultArrayNode, emSiteInfo, true,
							fedRB.getString("INVALID_CERTIFICATE"));
				} else {
					m_log.error(LOG_SERVICE_NAME + fedRB.getString("INTERNAL_SERVER_ERROR") + ": from remote EM "
							+ requestUrl);
					FedCallbackUtil.buildExceptionObject(resultArrayNode, emSiteInfo, true,
							fedRB.getString("INTERNAL_SERVER_ERROR"));
				}
				m_log.error(LOG_SERVICE_NAME + "stacktrace: " + rootCause);

			} else if (throwable instanceof TimeoutException) {
				// A timeout reported directly rather than wrapped gets its own localized message.
				m_log.error(LOG_SERVICE_NAME + "TimeoutException: from remote EM " + requestUrl);
				m_log.error(LOG_SERVICE_NAME + "stacktrace: " + throwable);
				FedCallbackUtil.buildExceptionObject(resultArrayNode, emSiteInfo, true,
						fedRB.getString("TIMEOUT_EXCEPTION"));

			} else {
				// Unrecognized throwables are logged with their stack trace and reported with the
				// generic internal server error message.
				m_log.error(LOG_SERVICE_NAME + "From remote EM " + requestUrl, throwable);
				String exceptionMessage = throwable.getMessage();
				if (exceptionMessage == null) {
					exceptionMessage = "";
				}
				FedCallbackUtil.buildExceptionObject(resultArrayNode, emSiteInfo, true,
						fedRB.getString("INTERNAL_SERVER_ERROR"));

			}
		}

	}finally {
		// count down the latch to release the main thread
		latchEMVer.countDown();
	}

}
	//-----------------------------------------------------------------------------------
	// This method is used get the user cause of error from exception.
	//-----------------------------------------------------------------------------------
	private static Throwable getRootCause(Exception exception) {

		Throwable parentException = exception;
		while (parentException.getCause() != null) {
			parentException = parentException.getCause();
		}

		return parentException;

	}
}
