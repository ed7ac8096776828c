package oracle.sysman.emInternalSDK.vi.webservice.consumer;

import oracle.sysman.emInternalSDK.webservices.rs.api.request.Resource;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * This class is to represent exceptional conditions when interacting with
 * resource via Webservice interface
 */
@SuppressWarnings("serial")
public class WebserviceInteractionException
    extends Exception
{
  /**
   * Logger instance
   */
  private static final Logger LOGGER = Logger.getLogger(WebserviceInteractionException.class);

  /**
   * Type of Exception that was encountered
   *
   */
  public static enum Type {
    /** prerequisite not set up correctly; bad URL */
    Setup,
    /** connectivity error or incomplete response */
    Protocol,
    /** response was an error code; generally 4xx */
    ErrorCode,
    /**
     * response was an error code; generally 4xx; content was JSONObject
     * providing additional information
     */
    ErrorContent,
    /** Unexpected response value */
    AbnormalContent
  }

  /**
   * construct the WebserviceInteractionException
   * 
   * @param type
   *          to construct
   * @param resource
   *          where the exception was marked as cause
   * @param response
   *          to encapsulate message
   */
  public WebserviceInteractionException(final Type type, final Resource resource, final String response)
  {
    // remember type of exception and the resource
    this.type = type;
    // The resource may be null; callers that fail before a resource is known pass null.
    this.resource = resource;
    this.response = response;
  }

  /**
   * type of the exception
   * 
   * @return type
   */
  public Type getType() { return this.type; }
  
  /**
   * Response code
   * @return Integer or null if not known; then use the
   * message.
   */
  public Integer getResponseCode() {
    // Null means no HTTP status was recorded; callers then fall back to the message or content
    // body.
    if (this.responseCode != null)
      return this.responseCode;
    return null;
  }
    
  /**
   * Package-private so only code in this package records the HTTP status.
   */
  void setResponseCode(int code) {
    this.responseCode = new Integer(code);
  }
  
  void setExpectedCode(int code) {
    this.expectedCode = code;
  }

  @Override
  public String getMessage() {
    // The message is built as JSON so callers can parse the type, cause, code and body.
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("type", this.type.toString());
      if (this.getCause() != null) {
        jsonObject.put("Cause", this.getCause().getClass().getName() + ": " + this.getCause().getMessage());
      }
      if (this.getResponseCode() != null) {
        jsonObject.put("responseCode", this.getResponseCode());
      }
      if (this.getContentBody() != null) {
        jsonObject.put("message", this.getContentBody());
      }
      return jsonObject.toString();
    }
    catch (JSONException exception) {
      // If JSON building fails, a hand-built string of the same shape is returned; the body is not
      // escaped here.
      return "{\"type\":\"" + this.type + "\",\"responseCode\":" + this.getResponseCode() + ",\"message\":\""
          + this.getContentBody() + "\"}";
    }
  }
  
  // method to set the service content for clients
  
  public void setServiceContent(String content) {
    serviceContent = content;
  }

  /**
   * The body; the service content if set, otherwise the raw response
   * @return content; may be null
   */
  public String getContentBody() {
    // The service content takes precedence; the raw response is copied in only when no content was
    // set, and later reads then return that cached copy.
    if ((serviceContent == null) &&
        (this.response != null))
    {
      try
      {
        serviceContent = this.response;
      }
      catch (Exception exception)
      {
        serviceContent = "";
      }
    }
    return serviceContent;
  }
  
  /**
   * A JSON body with a non-empty "message" field yields only that field; any other body, or one
   * that fails to parse, is returned whole.
   */
  public String getServiceMessage() {
    String msg = this.getContentBody();
    if (msg != null) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String temp = jsonObject.getString("message");
            if (temp != null && temp.length() > 0) {
                msg = temp;
            }
        }
        catch (JSONException exception) {}
    }
    return msg;
  }

  /**
   * type of the exception
   */
  private Type     type;

  /**
   * resource for which the interaction was underway; may be null
   */
  private Resource resource;
  
  /**
   * Expected response code
   */
  private int expectedCode = 200;

  /*
   * Service content text from server.
   */
  private String serviceContent = null;

  /**
   * Response code
   */
  private Integer responseCode = null;

  /**
   * Response; entityTags for the Resource as JSON text
   */
  private String  response;
}
