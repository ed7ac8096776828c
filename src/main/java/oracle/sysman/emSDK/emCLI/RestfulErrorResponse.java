/*
 * Holds an error reply for REST calls: an error code tied to an HTTP status, plus English,
 * localized and optional detailed message texts. Values are set through the constructors or
 * setters and read back unchanged; the no-argument constructor leaves all four null.
 */
package oracle.sysman.emSDK.emCLI;

public class RestfulErrorResponse {
  private ErrorCode errorCode;
  private String englishMessage;
  private String localizedMessage;
  private String detailedMessage;

/**
 * Several constants share a status: BadRequest, InvalidParameter, MissingParameter, LimitExceeded
 * and RelatedResourceNotAuthorizedOrNotFound all give 400, and
 * NotAuthorizedOrResourceAlreadyExists and IncorrectState both give 409, so a status alone cannot
 * be mapped back to one constant. OK and Created carry success codes.
 */
public enum ErrorCode {
    OK(200),
    Created(201),
    BadRequest(400),
    InvalidParameter(400),
    MissingParameter(400),
    LimitExceeded(400),
    RelatedResourceNotAuthorizedOrNotFound(400),
    NotAuthenticated(401),
    NotAuthorized(403),
    NotAuthorizedOrNotFound(404),
    NotAuthorizedOrResourceAlreadyExists(409),
    IncorrectState(409),
    TooManyRequests(429),
    InternalServerError(500),
    ServiceUnavailable(503);

    private final int httpCode;

    ErrorCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return this.httpCode;
    }
}

  public RestfulErrorResponse() {
  }

  /**
   * Leaves detailedMessage null; the four-argument form or setDetailedMessage supplies it.
   */
  public RestfulErrorResponse(ErrorCode errorCode, String englishMessage, String localizedMessage) {
    this.errorCode = errorCode;
    this.englishMessage = englishMessage;
    this.localizedMessage = localizedMessage;
  }

  public RestfulErrorResponse(ErrorCode errorCode, String englishMessage, String localizedMessage,
                              String detailedMessage) {
    this.errorCode = errorCode;
    this.englishMessage = englishMessage;
    this.localizedMessage = localizedMessage;
    this.detailedMessage = detailedMessage;
  }

  public void setErrorCode(ErrorCode errorCode) {
    this.errorCode = errorCode;
  }

  public ErrorCode getErrorCode() {
    return this.errorCode;
  }

  public void setEnglishMessage(String englishMessage) {
    this.englishMessage = englishMessage;
  }

  public String getEnglishMessage() {
    return this.englishMessage;
  }

  public void setLocalizedMessage(String localizedMessage) {
    this.localizedMessage = localizedMessage;
  }

  public String getLocalizedMessage() {
    return this.localizedMessage;
  }

  public void setDetailedMessage(String detailedMessage) {
    this.detailedMessage = detailedMessage;
  }

  public String getDetailedMessage() {
    return this.detailedMessage;
  }
}
