package oracle.sysman.db.restfulapi.db.homepage.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Data holder for a signed OCI request, serialized with Jackson; the header fields use the literal
 * HTTP header names as JSON keys.
 */
public class OCIAuthSignature
{

  @JsonProperty("authRequestId")
  private String authRequestId;

  @JsonProperty("httpRequestMethod")
  private String httpRequestMethod;

  @JsonProperty("ociPayload")
  private String ociPayload;

  @JsonProperty("url")
  private String url;

  @JsonProperty("messageType")
  private String messageType;

  @JsonProperty("authorizationHeader")
  private String authorizationHeader;

  @JsonProperty("analyticType")
  private AnalyticType analyticType;

  /**
   * Serialized under the key "x-date", so the JSON name differs from the field and getter name.
   */
  @JsonProperty("x-date")
  private String dateHeader;

  @JsonProperty("content-length")
  private String contentLength;

  @JsonProperty("x-content-sha256")
  private String contentSha256;

  @JsonProperty("content-type")
  private String contentType;
  
  /**
   * Argument order differs from field order: contentType comes before contentSha256, so positional
   * callers must match this signature.
   */
  public OCIAuthSignature(String authRequestId, String httpRequestMethod, String ociPayload, String url,
                          String messageType, String authorizationHeader, String analyticType, String dateHeader,
                          String contentLength, String contentType, String contentSha256) {
    super();
    this.authRequestId = authRequestId;
    this.httpRequestMethod = httpRequestMethod;
    this.ociPayload = ociPayload;
    this.url = url;
    this.messageType = messageType;
    this.authorizationHeader = authorizationHeader;
    // Goes through the setter so the string is upper-cased and parsed; a null or unknown value
    // throws here and the object is never built.
    setAnalyticType(analyticType);
    this.dateHeader = dateHeader;
    this.contentLength = contentLength;
    this.contentType = contentType;
    this.contentSha256 = contentSha256;
  }


  /**
   * Only OPSI is accepted; any other analytic type string makes valueOf throw
   * IllegalArgumentException.
   */
  public enum AnalyticType { OPSI }


  /**
   * @param authRequestId the authRequestId to set
   */
  public void setAuthRequestId(String authRequestId)
  {
    this.authRequestId = authRequestId;
  }

  /**
   * @return the authRequestId
   */
  public String getAuthRequestId()
  {
    return authRequestId;
  }

  /**
   * @param httpRequestMethod the httpRequestMethod to set
   */
  public void setHttpRequestMethod(String httpRequestMethod)
  {
    this.httpRequestMethod = httpRequestMethod;
  }

  /**
   * @return the httpRequestMethod
   */
  public String getHttpRequestMethod()
  {
    return httpRequestMethod;
  }

  /**
   * @param ociPayload the ociPayload to set
   */
  public void setOciPayload(String ociPayload)
  {
    this.ociPayload = ociPayload;
  }

  /**
   * @return the ociPayload
   */
  public String getOciPayload()
  {
    return ociPayload;
  }

  /**
   * @param url the url to set
   */
  public void setUrl(String url)
  {
    this.url = url;
  }

  /**
   * @return the url
   */
  public String getUrl()
  {
    return url;
  }

  /**
   * @param messageType the messageType to set
   */
  public void setMessageType(String messageType)
  {
    this.messageType = messageType;
  }

  /**
   * @return the messageType
   */
  public String getMessageType()
  {
    return messageType;
  }

  /**
   * @param authorizationHeader the authorizationHeader to set
   */
  public void setAuthorizationHeader(String authorizationHeader)
  {
    this.authorizationHeader = authorizationHeader;
  }

  /**
   * @return the authorizationHeader
   */
  public String getAuthorizationHeader()
  {
    return authorizationHeader;
  }

  /**
   * @return the analyticType
   */
  public String getAnalyticType()
  {
    // Throws NullPointerException if analyticType was never set, since name() is called on the
    // field directly.
    return analyticType.name();
  }

  /**
   * @param analyticType the analyticType to set
   */
  public void setAnalyticType(String analyticType)
  {
    // Case-insensitive: "opsi" and "Opsi" both map to OPSI. A null argument throws
    // NullPointerException before the enum lookup.
    this.analyticType = AnalyticType.valueOf(analyticType.toUpperCase());
  }

  /**
   * @param dateHeader the dateHeader to set
   */
  public void setDateHeader(String dateHeader)
  {
    this.dateHeader = dateHeader;
  }

  /**
   * @return the dateHeader
   */
  public String getDateHeader()
  {
    return dateHeader;
  }

  /**
   * @param contentLength the contentLength to set
   */
  public void setContentLength(String contentLength)
  {
    this.contentLength = contentLength;
  }

  /**
   * @return the contentLength
   */
  public String getContentLength()
  {
    return contentLength;
  }

  /**
   * @param contentType the contentType to set
   */
  public void setContentType(String contentType)
  {
    this.contentType = contentType;
  }

  /**
   * @return the contentType
   */
  public String getContentType()
  {
    return contentType;
  }

  /**
   * @return the contentSha256
   */
  public String getContentSha256()
  {
    return contentSha256;
  }

  /**
   * @param contentSha256 the contentSha256 to set
   */
  public void setContentSha256(String contentSha256)
  {
    this.contentSha256 = contentSha256;
  }

}
