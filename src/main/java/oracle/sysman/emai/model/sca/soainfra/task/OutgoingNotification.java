package oracle.sysman.emai.model.sca.soainfra.task;

/**
 * Wrapper class used to define a outgoing notification.
 */
public class OutgoingNotification extends MailerNotification
{
  private String m_sourceID = null;
  private String m_sourceType = null;

  /**
   * Default constructor
   */
  public OutgoingNotification()
  {
    m_sourceID = null;
    m_sourceType = null;

  }
  
  /**
   * Copy constructor.
   * @param outNotif
   */
  public OutgoingNotification(OutgoingNotification outNotif)
  {

    // A null outNotif throws NullPointerException here, before any field is copied.
    m_sourceID = outNotif.getSourceID();
    m_sourceType = outNotif.getSourceType();

    // Errored flag and status reason are not copied, so the copy always has m_errored false and a
    // null reason.
    setStatus(outNotif.getStatus());
    setNotificationID(outNotif.getNotificationID());
    setChannel(outNotif.getChannel());
    setSender(outNotif.getSender());
    setRecipient(outNotif.getRecipient());
    setTimeStamp(outNotif.getTimeStamp());
  }
  
  /**
   * @param a_sourceID The m_sourceID to set.
   */
  public void setSourceID(String a_sourceID) {
    m_sourceID = a_sourceID;
  }

  /**
   * @return Returns the sourceID.
   */
  public String getSourceID() {
    return m_sourceID;
  }

  /**
   * @param a_sourceType The m_sourceType to set.
   */
  public void setSourceType(String a_sourceType) {
    m_sourceType = a_sourceType;
  }

  /**
   * @return Returns the sourceType.
   */
  public String getSourceType() {
    return m_sourceType;
  }

 

  
}
