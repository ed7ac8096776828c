/*
 * A plain holder for the fields common to incoming and outgoing mail notifications. Each setter
 * stores its argument as given, with no validation or conversion, and each getter returns it.
 * Every field starts as null, except errored, which starts as false.
 */
package oracle.sysman.emai.model.sca.share.task.engine;

import java.util.Date;

public class MailerNotification
{

  private String m_notificationID = null;
  private String m_channel = null;
  private String m_sender = null;
  private String m_recipient = null;
  /**
   * The same Date object passes in through setTimeStamp and out through getTimeStamp, so changing
   * it afterwards alters this notification.
   */
  private Date m_timestamp = null;
  private String m_status = null;
  /**
   * Independent of m_status; no setter updates one from the other, so callers must keep them
   * consistent.
   */
  private boolean m_errored = false;
  /**
   * Free-text reason stored alongside the status, null until set.
   */
  private String m_statusReason = null;

  public MailerNotification()
  {
    m_notificationID = null;
    m_channel = null;
    m_sender = null;
    m_recipient = null;
    m_timestamp = null;
    m_status = null;
    m_statusReason = null;
  }

  public void setNotificationID(String a_notificationID)
  {
    m_notificationID = a_notificationID;
  }

  public String getNotificationID()
  {
    return m_notificationID;
  }

  public void setChannel(String a_channel)
  {
    m_channel = a_channel;
  }

  public String getChannel()
  {
    return m_channel;
  }

  public void setSender(String a_sender)
  {
    m_sender = a_sender;
  }

  public String getSender()
  {
    return m_sender;
  }

  public void setRecipient(String a_recipient)
  {
    m_recipient = a_recipient;
  }

  public String getRecipient()
  {
    return m_recipient;
  }

  public void setTimeStamp(Date a_timestamp)
  {
    m_timestamp = a_timestamp;
  }

  public Date getTimeStamp()
  {
    return m_timestamp;
  }

  public void setStatus(String a_status)
  {
    m_status = a_status;
  }

  public String getStatus()
  {
    return m_status;
  }
  
  public void setErrored(boolean errored)
  {
    m_errored = errored;
  }

  public boolean isErrored()
  {
    return m_errored;
  }
  
  public void setStatusReason(String reason)
  {
    m_statusReason = reason;
  }

  public String getStatusReason()
  {
    return m_statusReason;
  }
  
}
