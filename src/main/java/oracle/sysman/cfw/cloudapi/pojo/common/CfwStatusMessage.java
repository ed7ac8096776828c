/*
 * Status reply that holds either a single message or a list of status messages, plus an optional
 * tracking URL. Each constructor fills one of the two forms, and the setters fill the rest. JSON
 * output puts message first and canonicalLink next, with the other properties after them.
 */
package oracle.sysman.cfw.cloudapi.pojo.common;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "CfwStatusMessage")
@JsonPropertyOrder({"message", "canonicalLink"})
public class CfwStatusMessage extends CfwRESTfulResource
{
  private String message;
  private List<String> statusMessages;
  private String trackingUrl;

  public CfwStatusMessage()
  {
    super();
  }

  public CfwStatusMessage(String message)
  {
    super();
    this.message = message;
  }

  public CfwStatusMessage(List<String> statusMessages)
  {
    super();
    this.statusMessages = statusMessages;
  }

  // The XML annotation sits on the setter and marks message as a required element with no
  // namespace.
  @XmlElement(name = "message", namespace = "", required=true)
  public void setMessage(String message)
  {
    this.message = message;
  }

  public String getMessage()
  {
    return message;
  }

  public void setStatusMessages(List<String> statusMessages)
  {
    this.statusMessages = statusMessages;
  }

  public List<String> getStatusMessages()
  {
    return statusMessages;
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
