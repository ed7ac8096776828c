/*
 * Holds the inputs of a signing request: target URL, HTTP method, analytic type, named credential
 * id, payload and request id. The method and analytic type are kept as enums but set and read as
 * strings, so callers fill the fields through setters and then call validate to confirm the
 * required ones are present.
 */
package oracle.sysman.db.restfulapi.db.homepage.pojo.request;

import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

public class GetOCIAuthSignatureDetails
{

  private String url;


  private HttpRequestMethod httpRequestMethod;


  private AnalyticType analyticType;


  private String ociNamedCredentialId;

  private String payload;

  private String authRequestId;
  
  public enum HttpRequestMethod { GET, POST, PUT, DELETE }

  public enum AnalyticType { OPSI }

  /**
   * Requires url, method, analytic type, credential id and request id in every case; the payload
   * is checked separately below because it depends on the method.
   */
  public void validate() throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {
    PerfUtils.validateRequiredParameter("url", url);
    PerfUtils.validateRequiredParameter("httpRequestMethod", httpRequestMethod);
    PerfUtils.validateRequiredParameter("analyticType", analyticType);
    PerfUtils.validateRequiredParameter("ociNamedCredentialId", ociNamedCredentialId);
    PerfUtils.validateRequiredParameter("authRequestId", authRequestId);
    
    // POST, PUT and DELETE must carry a payload, while a GET may leave it null.
    if (!(httpRequestMethod.equals(HttpRequestMethod.GET))) {
      PerfUtils.validateRequiredParameter("payload", payload);
    }
    
  }

  public String getUrl()
  {
    return url;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public String getHttpRequestMethod()
  {
    // Returns the enum constant name, such as "GET"; before any method is set this dereferences
    // null and throws a NullPointerException.
    return httpRequestMethod.name();
  }

  public void setHttpRequestMethod(String httpRequestMethod)
  {
    // Upper-cases first, so "post" maps to POST; a value outside the four constants makes valueOf
    // throw IllegalArgumentException, and a null argument throws NullPointerException.
    this.httpRequestMethod = HttpRequestMethod.valueOf(httpRequestMethod.toUpperCase());
  }

  public String getOciNamedCredentialId()
  {
    return ociNamedCredentialId;
  }

  public void setOciNamedCredentialId(String ociNamedCredentialId)
  {
    this.ociNamedCredentialId = ociNamedCredentialId;
  }

  /**
   * @return the analyticType
   */
  public String getAnalyticType()
  {
    return analyticType.name();
  }

  /**
   * @param analyticType the analyticType to set
   */
  public void setAnalyticType(String analyticType)
  {
    // Only OPSI is accepted, in any letter case such as "opsi"; any other value makes valueOf
    // throw.
    this.analyticType = AnalyticType.valueOf(analyticType.toUpperCase());
  }

  /**
   * @return the payload
   */
  public String getPayload()
  {
    return payload;
  }

  /**
   * @param payload the payload to set
   */
  public void setPayload(String payload)
  {
    this.payload = payload;
  }

  /**
   * @return the authRequestId
   */
  public String getAuthRequestId()
  {
    return authRequestId;
  }

  /**
   * @param authRequestId the authRequestId to set
   */
  public void setAuthRequestId(String authRequestId)
  {
    this.authRequestId = authRequestId;
  }
}
