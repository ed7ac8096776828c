/*
 * Holds one incoming notification as raw channel and status codes plus a time in epoch
 * milliseconds, and renders them for display. The getters for channel and status translate the
 * stored codes into labels from the SOA resource bundle, read for the client locale. getTime
 * formats the stored milliseconds each time it is called. Both lookup maps are built in the
 * constructor, so each instance reads the bundle once.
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
 *  Holds information for one incoming notification (human task).
 */
public class IncomingNotification 
{
  private String messageID;
  private String sender;
  private String recipient;
  private String status;
  private String content;
  private long time;
  private String channel;
  /**
   * Channel code to localized label, for example "sms" to the SMS label; the reverse of the view's
   * label-to-code map.
   */
  private Map channelMap;
  /**
   * Status code to localized label; the "NULL" key stands for a missing status.
   */
  private Map statusMap;

  /**
   * Constructor
   */
  public IncomingNotification() 
  {
    ResourceBundle rb = ResourceBundle.getBundle(SOAConstants.SOA_BUNDLE_NAME, 
                                                 NLSUtil.getClientLocale());
    channelMap = new HashMap();
    channelMap.put ("email", rb.getString("EMAIL"));
    channelMap.put ("voice", rb.getString("VOICE"));
    channelMap.put ("sms", rb.getString("SMS"));
    channelMap.put ("im", rb.getString("IM"));
    channelMap.put ("uri", rb.getString("URI"));
    
    statusMap = new HashMap();
    statusMap.put ("EMailRepliedNotification", 
                   rb.getString("REP_EMAIL_NOT"));
    statusMap.put ("EMailUnSolicited", rb.getString("UNSOLICITED_MAIL"));
    statusMap.put ("EMailUnknownContent", rb.getString("UNKNOWN_CONTENT"));
    statusMap.put ("ResponseNotProcessed", 
                   rb.getString("RESPONSE_NOT_PROCESSED"));
    statusMap.put ("ResponseProcessed", rb.getString("RESPONSE_PROCESSED"));
    statusMap.put ("NULL", rb.getString("NO_STATUS_FOUND"));
 
  }
  
  /**
   * Sets the message ID.
   */
  public void setMessageID(String messageID) 
  {
    this.messageID = messageID;
  }


  /**
   * @return  the message ID.
   */
  public String getMessageID() 
  {
    return messageID;
  }
  
  /**
   * Sets the sender.
   */
  public void setSender(String sender) 
  {
    this.sender = sender;
  }
  
  /**
   * @return  the sender.
   */
  public String getSender() 
  {
    return sender;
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
    if (status != null) {
     // A known code such as "ResponseProcessed" returns its label, while an unrecognized code
     // returns null.
     return (String) statusMap.get(this.status);
    } else {
      // A null status shows the NO_STATUS_FOUND label instead of being blank.
      return (String) statusMap.get("NULL");
    }  
  }
  
  /**
   * Sets the content.
   */
  public void setContent(String content) 
  {
    this.content = content;
  }
  
  /**
   * @return  the content.
   */
  public String getContent() 
  {
    return content;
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
    // Builds a new formatter on each call with a fixed pattern and the client locale; the zone is
    // the JVM default, so a time of 0 shows the epoch start in that zone.
    DateFormat dateFormat = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss z", 
                                                  NLSUtil.getClientLocale());
    Date dateTime = new Date (this.time);
    String datetime = dateFormat.format(dateTime);
    return datetime;
  }
 
  /**
   * Sets the notification channel.
   */
  public void setChannel(String channel) 
  {
    this.channel = channel;
  }
  
  /**
   * @return  the notification channel.
   */
  public String getChannel() 
  {
    // Translates the stored code; a null or unknown code returns null.
    return (String) channelMap.get(this.channel);
  }   
 
}
