/*
 * Holds what one cloud REST call needs: where to send it (an emdUrl, or a target name and type),
 * which credential to use (a stored credential name or an EMCredentialReference), the method, URL,
 * payload, query parameters and headers, plus retry, timeout and proxy settings and an optional
 * CloudRestCredential. Each of the four public constructors picks one addressing form and one
 * credential form. Everything else is set through setters, and unset fields keep Java defaults,
 * apart from proxyPort. The protected constructor serves subclasses that build their own
 * credential reference.
 */
package oracle.sysman.emInternalSDK.cloud.fwk.rest.model;

import java.util.Map;

import oracle.sysman.emInternalSDK.cloud.fwk.rest.cred.CloudRestCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class CloudRestRequest {

    /**
     * Set by the emdUrl constructors. The target constructors leave it null, so no constructor
     * fills both addressing forms.
     */
    private String                 emdUrl;

    private String                 targetName;

    private String                 targetType;

    /**
     * Each public constructor fills only one of credentialName and credentialReference; the other
     * stays null unless a setter fills it.
     */
    private String                 credentialName;

    private EMCredentialReference  credentialReference;

    private String                 method;

    private String                 url;

    private String                 payload;

    /**
     * Both maps are stored as given, not copied, so later edits to the caller's map show up here;
     * each is null when never set.
     */
    private Map<String, String>    queryParams;

    private Map<String, String>    headers;

    /**
     * Defaults to false until setBase64Output is called.
     */
    private boolean                base64Output;

    /**
     * When not set, the retry count, interval and status default to 0 and the two expressions to
     * null.
     */
    private int                    retryNumber;

    private long                   retryIntervalInMs;

    private String                 retryExpression;

    private String                 retryExpressionValue;

    private int                    retryStatusValue;

    /**
     * This is an int, unlike the long retry interval, so it cannot hold a timeout above
     * Integer.MAX_VALUE ms, about 24.8 days.
     */
    private int                    timeoutInMs;

    private String proxyHost = null;

    /**
     * The only field with a non-default start value: 80 stays in place unless setProxyPort changes
     * it, even when no proxy host is set.
     */
    private int proxyPort = 80;

    private String proxyUser = null;

    private String proxyPassword = null;
    

    /**
     * Set by every constructor except the no-argument one, which leaves it null.
     */
    private CloudRestCredential    cloudRestCredential;

    public CloudRestRequest() {

    }

    /**
     * Addresses by emdUrl and names a stored credential; targetName, targetType and
     * credentialReference stay null.
     */
    public CloudRestRequest(String emdUrl,
            String credentialName,
            String method,
            String url,
            String payload,
            CloudRestCredential cloudRestCredential) {
        this.emdUrl = emdUrl;
        this.credentialName = credentialName;
        this.method = method;
        this.url = url;
        this.payload = payload;
        this.cloudRestCredential = cloudRestCredential;
    }

    /**
     * Addresses by target name and type; emdUrl and credentialReference stay null.
     */
    public CloudRestRequest(String targetName,
            String targetType,
            String credentialName,
            String method,
            String url,
            String payload,
            CloudRestCredential cloudRestCredential) {
        this.targetName = targetName;
        this.targetType = targetType;
        this.credentialName = credentialName;
        this.method = method;
        this.url = url;
        this.payload = payload;
        this.cloudRestCredential = cloudRestCredential;
    }

    /**
     * Like the emdUrl form above, but with an EMCredentialReference in place of a credential name.
     */
    public CloudRestRequest(String emdUrl,
            EMCredentialReference credentialReference,
            String method,
            String url,
            String payload,
            CloudRestCredential cloudRestCredential) {
        this.emdUrl = emdUrl;
        this.credentialReference = credentialReference;
        this.method = method;
        this.url = url;
        this.payload = payload;
        this.cloudRestCredential = cloudRestCredential;
    }

    /**
     * Target form with a credential reference; emdUrl and credentialName stay null.
     */
    public CloudRestRequest(String targetName,
            String targetType,
            EMCredentialReference credentialReference,
            String method,
            String url,
            String payload,
            CloudRestCredential cloudRestCredential) {
        this.targetName = targetName;
        this.targetType = targetType;
        this.credentialReference = credentialReference;
        this.method = method;
        this.url = url;
        this.payload = payload;
        this.cloudRestCredential = cloudRestCredential;
    }

    /**
     * Leaves emdUrl and credentialName null and keeps credentialReference at its existing null
     * value. OCICloudRestRequest calls this constructor and then sets the reference itself through
     * setCredentialReference.
     */
    protected CloudRestRequest(CloudRestCredential cloudRestCredential, String targetName, String targetType,
            String method, String url, String payload) {
        this.targetName = targetName;
        this.targetType = targetType;
        this.credentialReference = credentialReference;
        this.method = method;
        this.url = url;
        this.payload = payload;
        this.cloudRestCredential = cloudRestCredential;

    }

    public void setEmdUrl(String emdUrl) {
        this.emdUrl = emdUrl;
    }

    public String getEmdUrl() {
        return emdUrl;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setCredentialName(String credentialName) {
        this.credentialName = credentialName;
    }

    public String getCredentialName() {
        return credentialName;
    }

    public void setCredentialReference(EMCredentialReference credentialReference) {
        this.credentialReference = credentialReference;
    }

    public EMCredentialReference getCredentialReference() {
        return credentialReference;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }

    public void setCloudRestCredential(CloudRestCredential cloudRestCredential) {
        this.cloudRestCredential = cloudRestCredential;
    }

    public CloudRestCredential getCloudRestCredential() {
        return cloudRestCredential;
    }

    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setBase64Output(boolean base64Output) {
        this.base64Output = base64Output;
    }

    public boolean isBase64Output() {
        return base64Output;
    }

    public void setRetryNumber(int retryNumber) {
        this.retryNumber = retryNumber;
    }

    public int getRetryNumber() {
        return retryNumber;
    }

    public void setRetryIntervalInMs(long retryIntervalInMs) {
        this.retryIntervalInMs = retryIntervalInMs;
    }

    public long getRetryIntervalInMs() {
        return retryIntervalInMs;
    }

    public void setRetryExpression(String retryExpression) {
        this.retryExpression = retryExpression;
    }

    public String getRetryExpression() {
        return retryExpression;
    }

    public void setRetryExpressionValue(String retryExpressionValue) {
        this.retryExpressionValue = retryExpressionValue;
    }

    public String getRetryExpressionValue() {
        return retryExpressionValue;
    }

    public void setRetryStatusValue(int retryStatusValue) {
        this.retryStatusValue = retryStatusValue;
    }

    public int getRetryStatusValue() {
        return retryStatusValue;
    }

    public void setTimeoutInMs(int timeoutInMs) {
        this.timeoutInMs = timeoutInMs;
    }

    public int getTimeoutInMs() {
        return timeoutInMs;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public void setProxyHost(String pProxyHost) {
        proxyHost = pProxyHost;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    /**
     * Any int is accepted; there is no range check against valid port numbers.
     */
    public void setProxyPort(int pProxyPort) {
        proxyPort = pProxyPort;
    }

    public String getProxyUser() {
        return proxyUser;
    }

    public void setProxyUser(String pProxyUser) {
        proxyUser = pProxyUser;
    }

    public String getProxyPassword() {
        return proxyPassword;
    }

    public void setProxyPassword(String pProxyPassword) {
        proxyPassword = pProxyPassword;
    }
    
}
