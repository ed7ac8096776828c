/*
 * Holds the JSON request for an OCI authorization signature: URL, HTTP method, analytic type,
 * named credential ID, optional payload and request ID. Enum fields are set from strings without
 * regard to case and read back as their constant names. validate() enforces which fields a caller
 * must supply.
 */
package oracle.sysman.db.restfulapi.db.homepage.pojo.request;

import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

public class GetOCIAuthSignatureDetails {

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
  private String ociNamedCredentialId;
  private String payload;
  private String authRequestId;

  public GetOCIAuthSignatureDetails(){
    super();
  }

  public void validate() throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {
    PerfUtils.validateRequiredParameter( "url", url );
    PerfUtils.validateRequiredParameter( "httpRequestMethod", httpRequestMethod );
    PerfUtils.validateRequiredParameter( "analyticType", analyticType );
    PerfUtils.validateRequiredParameter( "ociNamedCredentialId", ociNamedCredentialId );
    PerfUtils.validateRequiredParameter( "authRequestId", authRequestId );
    // Payload is required for POST and PUT, and GET never checks it. DELETE checks it only when a
    // non-empty payload was sent, so DELETE with null or "" passes. httpRequestMethod is used here
    // only after its own required check above.
    if(!httpRequestMethod.equals(HttpRequestMethod.GET) && (!httpRequestMethod.equals(HttpRequestMethod.DELETE) || (payload != null && !"".equals(payload)))) {
      PerfUtils.validateRequiredParameter( "payload", payload );
    }
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * Returns the constant name, such as GET, so the field must be set first.
   */
  public String getHttpRequestMethod() {
    return httpRequestMethod.name();
  }

  public void setHttpRequestMethod(String httpRequestMethod) {
    // Upper-cases before lookup, so "post" maps to POST. A name outside the enum makes valueOf
    // throw IllegalArgumentException.
    this.httpRequestMethod = HttpRequestMethod.valueOf(httpRequestMethod.toUpperCase());
  }

  public String getOciNamedCredentialId() {
    return ociNamedCredentialId;
  }

  public void setOciNamedCredentialId(String ociNamedCredentialId) {
    this.ociNamedCredentialId = ociNamedCredentialId;
  }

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
