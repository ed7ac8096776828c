/*
 * An outbound mail notification that adds a source id and source type to the shared notification
 * fields, plus a constructor that copies another instance.
 */
package oracle.sysman.emai.model.sca.share.task.engine;

public class OutgoingNotification extends MailerNotification 
{
  private String m_sourceID = null;
  private String m_sourceType = null;
  
  public OutgoingNotification()
  {
    m_sourceID = null;  
    m_sourceType = null;  
  }

  /**
   * Copies source id and type, status, notification id, channel, sender, recipient and timestamp,
   * but not the errored flag or status reason, which stay false and null; the timestamp Date is
   * shared, not cloned.
   */
  public OutgoingNotification(OutgoingNotification outNotif)
  {
    m_sourceID = outNotif.getSourceID();
    m_sourceType = outNotif.getSourceType();
    
    setStatus(outNotif.getStatus());
    setNotificationID(outNotif.getNotificationID());
    setChannel(outNotif.getChannel());
    setSender(outNotif.getSender());
    setRecipient(outNotif.getRecipient());
    setTimeStamp(outNotif.getTimeStamp());
  }

  public void setSourceID(String a_sourceID)
  {
    m_sourceID = a_sourceID;
  }

  public String getSourceID()
  {
    return m_sourceID;
  }
  
  public void setSourceType(String a_sourceType)
  {
    m_sourceType = a_sourceType;
  }

  public String getSourceType()
  {
    return m_sourceType;
  }
  
  
  
  
}
