/*
 * Holds one outgoing notification: source, instance, recipient, raw channel and status codes, and
 * a time in epoch milliseconds. getChannel and getStatus translate the stored codes into labels
 * from the SOA resource bundle, read for the client locale in the constructor. statusDesc is kept
 * and returned exactly as set.
 */
package oracle.sysman.emai.view.soa.regions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.soa.common.SOAConstants;

/**
 * Holds information for one outgoing notification (human task).
 */
public class OutgoingNotification
{
  private String sourceId;
  private String instanceId;
  private String sourceType;
  private String channel;
  private String recipient;
  private String status;
  private long time;
  /**
   * Maps status codes NEW, ERROR, SENT and RETRY to localized labels; ERROR uses the
   * TASK_VERSION_REASON_ERROR text.
   */
  private Map statusMap;
  /**
   * Channel code to localized label, with the same five codes as in IncomingNotification.
   */
  private Map channelMap; 
  private String statusDesc;
  
  public void setStatusDesc( String statusDesc )
  {
    this.statusDesc = statusDesc;
  }

  public String getStatusDesc()
  {
    return statusDesc;
  } 
  
 
  public OutgoingNotification() 
  {
    ResourceBundle rb = ResourceBundle.getBundle(SOAConstants.SOA_BUNDLE_NAME
    		, NLSUtil.getClientLocale());
    statusMap = new HashMap();
    statusMap.put ("NEW", rb.getString("NEW"));
    statusMap.put( "ERROR", rb.getString("TASK_VERSION_REASON_ERROR"));
    statusMap.put( "SENT", rb.getString("SENT"));
    statusMap.put( "RETRY", rb.getString("RETRY"));
    channelMap = new HashMap();
    channelMap.put ("email", rb.getString("EMAIL"));
    channelMap.put ("voice", rb.getString("VOICE"));
    channelMap.put ("sms", rb.getString("SMS"));
    channelMap.put ("im", rb.getString("IM"));
    channelMap.put ("uri", rb.getString("URI"));
  }
  /**
   * Sets the source ID.
   */
  public void setSourceId(String sourceId) 
  {
    this.sourceId = sourceId;
  }

  /**
   * @return  the source ID.
   */
  public String getSourceId() 
  {
    return sourceId;
  }
  
  /**
   * Sets the source type.
   */
  public void setSourceType(String sourceType) 
  {
    this.sourceType = sourceType;
  }

  /**
   * @return  the source type.
   */
  public String getSourceType() 
  {
    return sourceType;
  }

  /**
   * Sets the channel.
   */
  public void setChannel(String channel) 
  {
    this.channel = channel;
  }

  /**
   * @return  the channel.
   */
  public String getChannel() 
  {
    // Returns the label for the stored code, or null when the code is null or not one of the five.
    return (String) channelMap.get(this.channel) ;
  }
  
  /**
   * Sets the recipient.
   */
  public void setRecipient(String recipient) 
  {
    this.recipient = recipient;
  }

  /**
   * @return  the recipient.
   */
  public String getRecipient() 
  {
    return recipient;
  }

  /**
   * Sets the status.
   */
  public void setStatus(String status) 
  {
    this.status = status;
  }

  /**
   * @return  the status.
   */
  public String getStatus() 
  {
    // Unlike IncomingNotification, there is no fallback label: a null or unknown status code
    // returns null.
    return (String) statusMap.get(this.status);
  }

  /**
   * Sets the time.
   */
  public void setTime(long time) 
  {
    this.time = time;
  }

  /**
   * @return  the time.
   */
  public String getTime() 
  {
    // Formats the stored milliseconds with a new formatter on each call, in the client locale and
    // the JVM's default time zone.
    DateFormat dateFormat = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss z", NLSUtil.getClientLocale());
    Date dateTime = new Date (this.time);
    String datetime = dateFormat.format(dateTime);
    return datetime;
  }

  /**
   * Sets the instance ID.
   */
  public void setInstanceId(String instanceId) 
  {
    this.instanceId = instanceId;
  }

  /**
   * @return  the instance ID.
   */
  public String getInstanceId() 
  {
    return instanceId;
  }

}
