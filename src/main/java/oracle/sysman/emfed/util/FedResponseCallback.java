/*
 * Turns each asynchronous JAX-RS reply from one remote EM site into one JSON entry in a result
 * array that other callbacks may share, then counts down a latch so that a waiting caller can go
 * on. completed handles an HTTP response by its status code. A 200 body is parsed as JSON and
 * wrapped as a success entry by AsyncRestClientUtil. Error statuses become error entries built by
 * FedCallbackUtil, using a message from the resource bundle. failed handles transport errors and
 * gives connection refusal, certificate handshake failure and timeouts their own messages. Both
 * methods hold the array's monitor while writing and count the latch down once in a finally block,
 * whichever branch runs.
 */
package oracle.sysman.emfed.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLHandshakeException;
import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.InvocationCallback;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.emfed.emcon.EMSiteInfo;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Local EM Side
 * FedResponseCallBack - Handler for the message that comes from the remote EM.
 */
public class FedResponseCallback implements InvocationCallback<Response> {

    /**
     * The public String constants are resource bundle keys, not messages; the code passes them to
     * fedRB.getString to get the text that goes into an error entry.
     */
    public static final String OMS_UNAVAILABLE = "OMS_UNAVAILABLE";
    public static final String TIMEOUT_EXCEPTION = "TIMEOUT_EXCEPTION";   // Exception when an operation times out
    public static final String NOTAUTHORIZED_EXCEPTION = "NOTAUTHORIZED_EXCEPTION";    // Not authorized
    public static final String INTERNAL_SERVER_ERROR = "INTERNAL_SERVER_ERROR";       // Server side error
    public static final String INVALID_CERTIFICATE = "INVALID_CERTIFICATE";          
    public static final String METHOD_NOT_ALLOWED = "METHOD_NOT_ALLOWED";
    public static final String BAD_REQUEST = "BAD_REQUEST";
    public static final String KEY_WORD_RESOURCE = "KEY_WORD_RESOURCE";
    public static final String RESOURCE_NOT_FOUND = "RESOURCE_NOT_FOUND";
    public static final String ERROR = "ERROR";
    /**
     * Bundle key for a text that completed looks for, by substring, inside an HTML body to tell
     * that the remote OMS is down.
     */
    private static final String HTML_TITLE_OMS_UNAVAILABLE = "HTML_TITLE_OMS_UNAVAILABLE";

    private ResourceBundle fedRB;
    /**
     * Counted down exactly once per invocation, in the finally block of completed or of failed.
     */
    private CountDownLatch latch;
    /**
     * Every add to this array, whether direct or through FedCallbackUtil, happens while holding
     * its monitor.
     */
    private ArrayNode resultArrayNode;
    private EMSiteInfo emSiteInfo;
    private String requestUrl;
    private static final Log4jLogger m_log = Log4jLogger.getLogger(FedResponseCallback.class);
    private boolean isPostReq;
    /**
     * Bundle key whose message fills the placeholder of the RESOURCE_NOT_FOUND text when the reply
     * is a 404.
     */
    private String resourceType;
    /**
     * One static mapper serves all callbacks; Jackson's ObjectMapper can be shared across threads
     * for reads once it is configured.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * 
     * @param latch The countdown latch
     * @param resultArrayNode The result array in which json for a response will be added
     * @param emSiteInfo EMSiteInfo containing site information
     * @param requestUrl The URL of the request sent to the remote EM
     * @param isPostReq True if it is POST request; false other
     * @param fedRB The resource bundle
     * @param resourceType The resource type
     */
    public FedResponseCallback(CountDownLatch latch, ArrayNode resultArrayNode, EMSiteInfo emSiteInfo, String requestUrl, boolean isPostReq,
            ResourceBundle fedRB, String resourceType) {
        // Only references are stored, so the latch and the array are the caller's own objects, and
        // this callback's writes show up there.
        this.latch = latch;
        this.resultArrayNode = resultArrayNode;
        this.requestUrl = requestUrl;
        this.emSiteInfo = emSiteInfo;
        this.isPostReq = isPostReq;
        this.fedRB = fedRB;
        this.resourceType = resourceType;
    }

    @Override
    /**
     * Callback method for a successfully completed invocation.
     */
    public void completed(Response response) {
        try {
            synchronized (resultArrayNode) { // Synchronize as multiple request threads may access resultArrayNode
                ObjectNode statusJsonNode = null;
                ObjectNode result = null;
                // A 200 is the only success path; 401, 405, 500, 404, 400 and 409 each get a
                // specific message, and any other status falls through to the final branch, which
                // uses the raw body.
                if (response.getStatus() == HttpURLConnection.HTTP_OK) {
                    m_log.info("FEDERATION:CALLBACK:Received response from remote EM " + requestUrl);
                    String responseStr = null;
                    try {
                        // Kept outside the parse call so that the catch block can still inspect
                        // the body; a response entity can be read only once.
                        responseStr = response.readEntity(String.class);
                        statusJsonNode = objectMapper.readValue(responseStr, ObjectNode.class);
                        // Wraps the parsed remote body, together with the site info and the
                        // literal status Success, into one entry.
                        result = AsyncRestClientUtil.getEMSiteResultJson(emSiteInfo, "Success", statusJsonNode, isPostReq);
                        resultArrayNode.add(result);
                    } catch (JsonProcessingException e) {
                        m_log.error("FEDERATION:CALLBACK:Error: from remote EM " + requestUrl + " Response not in Json format");
                        @SuppressWarnings("unchecked")
                        Class<? extends Exception> exceptionClass = (Class<? extends Exception>) e.getClass();
                        m_log.debug("FEDERATION:CALLBACK:Debug: " + exceptionClass.getName());
                        m_log.debug("FEDERATION:CALLBACK:Debug: " + e.getMessage());
                        // For a 200 whose body is not JSON: an HTML page that contains the
                        // bundle's OMS unavailable title is reported as OMS unavailable, and
                        // anything else as an internal server error. The media type null check
                        // runs first because isCompatible is called on it.
                        if (response.getMediaType() != null && MediaType.TEXT_HTML_TYPE.isCompatible(response.getMediaType())
                                && (responseStr != null) && responseStr.contains(fedRB.getString(HTML_TITLE_OMS_UNAVAILABLE))) {
                            m_log.info("FEDERATION:CALLBACK: from remote EM " + requestUrl + " OMS is unavailable.");
                            // This overload takes no HTTP status, since the reply itself was a
                            // 200.
                            FedCallbackUtil.buildExceptionObject(resultArrayNode, emSiteInfo, isPostReq, fedRB.getString(OMS_UNAVAILABLE));
                        } else {
                            FedCallbackUtil.buildExceptionObject(resultArrayNode, emSiteInfo, isPostReq, fedRB.getString(INTERNAL_SERVER_ERROR));
                        }
                    }
                } else if (response.getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    m_log.error("FEDERATION:CALLBACK:Error: from remote EM " + requestUrl + " Response Status: " + response.getStatus());
                    FedCallbackUtil.buildExceptionObject(resultArrayNode, emSiteInfo, isPostReq, fedRB.getString(NOTAUTHORIZED_EXCEPTION),
                            response.getStatus());
                } else if (response.getStatus() == HttpURLConnection.HTTP_BAD_METHOD) {
                    m_log.error("FEDERATION:CALLBACK:Error: from remote EM " + requestUrl + " Response Status: " + response.getStatus());
                    FedCallbackUtil.buildExceptionObject(resultArrayNode, emSiteInfo, isPostReq,
                            fedRB.getString(METHOD_NOT_ALLOWED), response.getStatus());
                } else if (response.getStatus() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    m_log.error("FEDERATION:CALLBACK:Error: from remote EM " + requestUrl + " Response Status: " + response.getStatus());
                    FedCallbackUtil.buildExceptionObject(resultArrayNode, emSiteInfo, isPostReq,
                            fedRB.getString(INTERNAL_SERVER_ERROR), response.getStatus());
                } else if (response.getStatus() == HttpURLConnection.HTTP_NOT_FOUND) {
                    m_log.error("FEDERATION:CALLBACK:Error: from remote EM " + requestUrl + " Response Status: " + response.getStatus());
                    // MessageFormat puts the localized name of resourceType in place of {0}; for
                    // example, the pattern '{0} not found' with the name 'Target' gives 'Target
                    // not found'. getString throws if resourceType is not a bundle key, and the
                    // finally block still releases the latch.
                    String errorMsg = MessageFormat.format(fedRB.getString(RESOURCE_NOT_FOUND), fedRB.getString(resourceType));
                    FedCallbackUtil.buildExceptionObject(resultArrayNode, emSiteInfo, isPostReq, errorMsg, response.getStatus());
                } else if (response.getStatus() == HttpURLConnection.HTTP_BAD_REQUEST) {
                    m_log.error("FEDERATION:CALLBACK:Error: from remote EM " + requestUrl + " Response Status: " + response.getStatus());                    
                    ObjectNode resultObjectNode = null;
                    // The entity can be read only once, so keep it for logging
                    String responseStr = response.readEntity(String.class);
                    try {
                        // A JSON error body from the remote site is passed on as the error detail.
                        // A non-JSON body leaves resultObjectNode null, and the generic bad
                        // request text is used instead.
                        resultObjectNode = objectMapper.readValue(responseStr, ObjectNode.class);
                    } catch (JsonProcessingException e) {
                        m_log.error("FEDERATION:CALLBACK:Error: from remote EM " + requestUrl + " Response is not in JSON format: " + responseStr);    
                    }
                    if (resultObjectNode != null) {
                        FedCallbackUtil.buildExceptionObject(resultArrayNode, emSiteInfo, isPostReq, resultObjectNode, response.getStatus());
                    } else {
                        FedCallbackUtil.buildExceptionObject(resultArrayNode, emSiteInfo, isPostReq, fedRB.getString(BAD_REQUEST),
                                response.getStatus());
                    }
                } else if (response.getStatus() == HttpURLConnection.HTTP_CONFLICT) {
                    m_log.error("FEDERATION:CALLBACK:Error: from remote EM " + requestUrl + " Response Status: " + response.getStatus());                    
                    ObjectNode resultObjectNode;
                    try {
                        // Unlike the 400 branch, the body is read inside the parse call, so it is
                        // not kept for logging if parsing fails, and the literal Conflict becomes
                        // the message.
                        resultObjectNode = objectMapper.readValue(response.readEntity(String.class), ObjectNode.class);
                        FedCallbackUtil.buildExceptionObject(resultArrayNode, emSiteInfo, isPostReq, resultObjectNode, response.getStatus());
                    } catch (JsonProcessingException e) {
                        m_log.error("FEDERATION:CALLBACK:Error: from remote EM " + requestUrl + " Response not in Json format");
                        @SuppressWarnings("unchecked")
                        Class<? extends Exception> exceptionClass = (Class<? extends Exception>) e.getClass();
                        m_log.debug("FEDERATION:CALLBACK:Debug: " + exceptionClass.getName());
                        m_log.debug("FEDERATION:CALLBACK:Debug: " + e.getMessage());
                        FedCallbackUtil.buildExceptionObject(resultArrayNode, emSiteInfo, isPostReq, "Conflict", response.getStatus());
                    }
                } else {
                    m_log.error("FEDERATION:CALLBACK:Received response from remote EM " + requestUrl + " Response Status: "
                            + response.getStatus());
                    // The raw body text, unparsed, becomes the error message for any status not
                    // handled above.
                    String resultStr = response.readEntity(String.class);
                    FedCallbackUtil.buildExceptionObject(resultArrayNode, emSiteInfo, isPostReq, resultStr, response.getStatus());
                }
            } // synchronized
        } finally {
            latch.countDown();  // So that we don't wait for the emSiteInfo anymore, either it succeeds or fails
            // close releases the response whether or not its entity was read; the 401, 405, 500
            // and 404 branches never read it.
            response.close();
        }
    }

    @Override
    /**
     * Callback method for an invocation that has failed.
     */
    public void failed(Throwable throwable) {
        try {
            // Uses the same lock as completed, so entries written from different request threads
            // do not interleave on the shared array.
            synchronized (resultArrayNode) {
                ObjectNode statusJsonNode = null;
                ObjectNode result = null;
                // The client reports transport errors wrapped in ProcessingException. Only the
                // direct cause is checked, so a ConnectException nested two levels deep gets the
                // internal server error message.
                if (throwable instanceof ProcessingException) {
                    ProcessingException processingException = (ProcessingException) throwable;
                    Throwable rootCause = throwable;
                    // We use the cause to make the error more comprehensible to the user
                    if (throwable.getCause() != null) {
                        rootCause = throwable.getCause();
                    }
                    m_log.error("FEDERATION:CALLBACK:Error: from remote EM " + requestUrl , processingException);
                    if (rootCause instanceof ConnectException) {
                        FedCallbackUtil.buildExceptionObject(resultArrayNode, emSiteInfo, isPostReq, fedRB.getString(OMS_UNAVAILABLE));
                    } else if (rootCause instanceof SSLHandshakeException) {
                        FedCallbackUtil.buildExceptionObject(resultArrayNode, emSiteInfo, isPostReq, fedRB.getString(INVALID_CERTIFICATE));
                    } else {
                        FedCallbackUtil.buildExceptionObject(resultArrayNode, emSiteInfo, isPostReq,
                                fedRB.getString(INTERNAL_SERVER_ERROR));
                    }
                } else if (throwable instanceof TimeoutException) {
                    TimeoutException timeOutException = (TimeoutException) throwable;
                    m_log.error("FEDERATION:CALLBACK:Error: from remote EM " + requestUrl, timeOutException);
                    FedCallbackUtil.buildExceptionObject(resultArrayNode, emSiteInfo, isPostReq, fedRB.getString(TIMEOUT_EXCEPTION));
                } else {
                    m_log.error("FEDERATION:CALLBACK:Error: from remote EM " + requestUrl, throwable);
                    // return whatever error message we get
                    String exceptionMessage = throwable.getMessage();
                    if (exceptionMessage == null) {
                        exceptionMessage = fedRB.getString(ERROR);
                    }
                    FedCallbackUtil.buildExceptionObject(resultArrayNode, emSiteInfo, isPostReq, exceptionMessage);
                }
            } // synchronized
        } finally {
            // So that we don't wait for the emSiteInfo anymore, either it succeeds or fails
            latch.countDown();  
        }
    }

    /**
     * Walks getCause to the deepest throwable in the chain, and returns the argument itself when
     * it has no cause.
     */
    private static Throwable getRootCause(Exception exception) {
        Throwable parentException = exception;
        while(parentException.getCause() != null) {
            parentException = parentException.getCause();
        }
        return parentException;
    }
}
