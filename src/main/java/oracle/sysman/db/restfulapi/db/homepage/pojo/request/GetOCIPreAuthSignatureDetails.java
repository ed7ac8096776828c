/*
 * Carries the request body for the pre-authorization signature endpoint: target URL, HTTP method,
 * analytic type, request ID, optional payload and the OCI signing credentials.
 * PreAuthorizationResourceApi calls validate() first. It then reads the getters to build an
 * OCICredential and a signed request whose headers it returns. Enum fields are parsed from strings
 * without regard to case and returned by name.
 */
package oracle.sysman.db.restfulapi.db.homepage.pojo.request;

import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

public class GetOCIPreAuthSignatureDetails {

  public enum HttpRequestMethod{
    GET,
    POST,
    PUT,
    DELETE
  }

  public enum AnalyticType{
    OPSI
  }

  private String url;
  private HttpRequestMethod httpRequestMethod;
  private AnalyticType analyticType;
  private String payload;
  private String authRequestId;
  private String privateKey;
  private String tenancyOCID;
  private String userOCID;
  private String fingerPrint;
  private String passPhrase;

  public GetOCIPreAuthSignatureDetails(){
    super();
  }

  /**
   * Every field except passPhrase and payload is checked as required, so passPhrase may be null.
   */
  public void validate() throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {
    PerfUtils.validateRequiredParameter( "url", url );
    PerfUtils.validateRequiredParameter( "httpRequestMethod", httpRequestMethod );
    PerfUtils.validateRequiredParameter( "analyticType", analyticType );
    PerfUtils.validateRequiredParameter( "privateKey", privateKey );
    PerfUtils.validateRequiredParameter( "tenancyOCID", tenancyOCID );
    PerfUtils.validateRequiredParameter( "userOCID", userOCID );
    PerfUtils.validateRequiredParameter( "fingerPrint", fingerPrint );
    PerfUtils.validateRequiredParameter( "authRequestId", authRequestId );
    // Payload is required for POST, PUT and DELETE alike, and only GET skips it. This matches the
    // endpoint, which reads the payload for every method other than GET.
    if(!httpRequestMethod.equals(HttpRequestMethod.GET)) {
      PerfUtils.validateRequiredParameter( "payload", payload );
    }
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getHttpRequestMethod() {
    return httpRequestMethod.name();
  }

  public void setHttpRequestMethod(String httpRequestMethod) {
    // Upper-cases before lookup, so "delete" maps to DELETE. Unknown names make valueOf throw
    // IllegalArgumentException.
    this.httpRequestMethod = HttpRequestMethod.valueOf(httpRequestMethod.toUpperCase());
  }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getTenancyOCID() {
        return tenancyOCID;
    }

    public void setTenancyOCID(String tenancyOCID) {
        this.tenancyOCID = tenancyOCID;
    }

    public String getUserOCID() {
        return userOCID;
    }

    public void setUserOCID(String userOCID) {
        this.userOCID = userOCID;
    }

    public String getFingerPrint() {
        return fingerPrint;
    }

    public void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    public String getPassPhrase() {
        return passPhrase;
    }

    public void setPassPhrase(String passPhrase) {
        this.passPhrase = passPhrase;
    }

    /**
     * Returns the constant name, and OPSI is the only one, so the field must be set first.
     */
    public String getAnalyticType() {
    return analyticType.name();
  }

  public void setAnalyticType(String analyticType) {
    this.analyticType = AnalyticType.valueOf(analyticType.toUpperCase());
  }

  public String getPayload() {
    return payload;
  }

  public void setPayload(String payload) {
    this.payload = payload;
  }

  public String getAuthRequestId() {
    return authRequestId;
  }

  public void setAuthRequestId(String authRequestId) {
    this.authRequestId = authRequestId;
  }
}
