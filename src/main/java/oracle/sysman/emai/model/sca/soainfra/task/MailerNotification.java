package oracle.sysman.emai.model.sca.soainfra.task;

import java.util.Date;

/**
 * Plain holder for one notification; every field starts null (or false) and setters store values
 * as given, with no checks or copying.
 */
public class MailerNotification
{
  private String m_notificationID = null;
  private String m_channel = null;
  private String m_sender = null;
  private String m_recipient = null;
  private Date m_timestamp = null;
  private String m_status = null;
  /**
   * Kept apart from m_status, so a notification can carry a status string and still be flagged as
   * errored or not.
   */
  private boolean m_errored = false;


  /**
   * Meant to explain an error; nothing here ties it to m_errored, so it may be set while m_errored
   * is false.
   */
  private String m_statusReason = null;
  
  /**
   * Default constructor
   */
  public MailerNotification()
  {
    // The field initialisers already set these to null; m_errored is left at its initial false.
    m_notificationID = null;
    m_channel = null;
    m_sender = null;
    m_recipient = null;
    m_timestamp = null;
    
    m_status = null;
    m_statusReason = null;
  }
  
  /**
   * @param a_notificationID The m_notificationID to set.
   */
  public void setNotificationID(String a_notificationID)
  {
    m_notificationID = a_notificationID;
  }

  /**
   * @return Returns the notificationID.
   */
  public String getNotificationID()
  {
    return m_notificationID;
  }

  /**
   * @param a_channel The m_channel to set.
   */
  public void setChannel(String a_channel)
  {
    m_channel = a_channel;
  }

  /**
   * @return Returns the channel.
   */
  public String getChannel()
  {
    return m_channel;
  }

  /**
   * @param a_sender The m_sender to set.
   */
  public void setSender(String a_sender)
  {
    m_sender = a_sender;
  }

  /**
   * @return Returns the sender.
   */
  public String getSender()
  {
    return m_sender;
  }

  /**
   * @param a_recipient The m_recipient to set.
   */
  public void setRecipient(String a_recipient)
  {
    m_recipient = a_recipient;
  }

  /**
   * @return Returns the recipient.
   */
  public String getRecipient()
  {
    return m_recipient;
  }

  /**
   * @param a_timestamp The m_timestamp to set.
   */
  public void setTimeStamp(Date a_timestamp)
  {
    // The Date is stored by reference, so later changes to the caller's Date show up here too.
    m_timestamp = a_timestamp;
  }

  /**
   * @return Returns the timestamp.
   */
  public Date getTimeStamp()
  {
    return m_timestamp;
  }

  /**
   * @param a_status The m_status to set.
   */
  public void setStatus(String a_status)
  {
    m_status = a_status;
  }

  /**
   * @return Returns the status.
   */
  public String getStatus()
  {
    return m_status;
  }

  /**
   * Set errored
   * @param errored
   */
  public void setErrored(boolean errored)
  {
    m_errored = errored;
  }

  /**
   * is errored
   * @return boolean
   */
  public boolean isErrored()
  {
    return m_errored;
  }

  /**
   * Set Status reason explaining the error.
   * @param reason
   */
  public void setStatusReason(String reason)
  {
    m_statusReason = reason;
  }

  /**
   * The status reason explaining the error.
   * @return String
   */
  public String getStatusReason()
  {
    return m_statusReason;
  }
}
