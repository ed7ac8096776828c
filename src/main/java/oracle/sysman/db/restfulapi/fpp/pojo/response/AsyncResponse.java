/*
 * Response body pairing a message with a tracking URL for following submitted work; both fields
 * stay null unless their setters are called.
 */
package oracle.sysman.db.restfulapi.fpp.pojo.response;

public class AsyncResponse
{
  private String message;
  private String trackingUrl;

  public void setMessage(String message)
  {
    this.message = message;
  }

  public String getMessage()
  {
    return message;
  }

  public void setTrackingUrl(String trackingUrl)
  {
    this.trackingUrl = trackingUrl;
  }

  public String getTrackingUrl()
  {
    return trackingUrl;
  }
}
