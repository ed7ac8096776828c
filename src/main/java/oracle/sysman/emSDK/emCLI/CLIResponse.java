/*
 * Holds the result of a command: a severity, optional output and error text, a response code and
 * an optional set of RESTful fields. Each setter stores its value and returns the same object so
 * calls chain, as in new CLIResponse(Status.FATAL).error(...). Fields that are never set stay
 * null.
 */
package oracle.sysman.emSDK.emCLI;

public class CLIResponse {

  private Status       severity;
  private String       output;
  private String       error;
  private Integer      responseCode;

  /**
   * These optional RESTful fields are filled only through their chained setters and read back
   * through the getters below.
   */
  private Integer      restfulHttpCode;
  private String       restfulStatusCode;
  private String       restfulLocalizedMessage;
  private String       restfulEnglishMessage;
  private String       restfulDetailedMessage;

  public CLIResponse(Status severity) {
    this.severity = severity;
  }

  public CLIResponse output(String output) {
    this.output = output;
    return this;
  }

  public String getOutput() {
    return output;
  }

  /**
   * Returns true for SUCCESS, INFO and WARN. ERROR, FATAL or a null severity give false, so
   * warnings still count as success.
   */
  public Boolean isSuccess() {
    return (severity == Status.SUCCESS || severity == Status.INFO || severity == Status.WARN);
  }

  public CLIResponse error(String error) {
    this.error = error;
    return this;
  }

  public CLIResponse responseCode(Integer responseCode) {
    this.responseCode = responseCode;
    return this;
  }

  public CLIResponse restfulHttpCode(Integer httpCode) {
    this.restfulHttpCode = httpCode;
    return this;
  }

  public CLIResponse restfulStatusCode(String statusCode) {
    this.restfulStatusCode = statusCode;
    return this;
  }

  public CLIResponse restfulLocalizedMessage(String localizedMessage) {
    this.restfulLocalizedMessage = localizedMessage;
    return this;
  }

  public CLIResponse restfulEnglishMessage(String englishMessage) {
    this.restfulEnglishMessage = englishMessage;
    return this;
  }

  public CLIResponse restfulDetailedMessage(String detailedMessage) {
    this.restfulDetailedMessage = detailedMessage;
    return this;
  }

  public String getError() {
    return error;
  }

  public Integer getResponseCode() {
    return responseCode;
  }

  /**
   * RESTful data counts as present only when both the HTTP code and the status code are set.
   * Messages alone do not make this true.
   */
  public boolean hasRestfulResponse() {
    return (restfulHttpCode != null && restfulStatusCode != null);
  }

  public  Integer getRestfulHttpCode() {
    return restfulHttpCode;
  }

  public String getRestfulStatusCode() {
    return restfulStatusCode;
  }

  public String getRestfulLocalizedMessage() {
    return restfulLocalizedMessage;
  }

  public String getRestfulEnglishMessage() {
    return restfulEnglishMessage;
  }

  public String getRestfulDetailedMessage() {
    return restfulDetailedMessage;
  }

}
