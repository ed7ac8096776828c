/*
 * Extends the shared mail notification fields with a message identifier, response content and a
 * spam flag for an inbound notification, all defaulting to null or false.
 */
package oracle.sysman.emai.model.sca.share.task.engine;

public class IncomingNotification extends MailerNotification
{
  private String m_messageID = null;
  private String m_responseContent = null;
  private boolean m_isSpam = false;
  
  public IncomingNotification()
  {
    m_messageID = null;
    m_responseContent = null;
  }

  public void setMessageID(String a_messageID)
  {
    m_messageID = a_messageID;
  }

  public String getMessageID()
  {
    return m_messageID;
  }
  
  public void setResponseContent(String content)
  {
    m_responseContent = content;
  }

  public String getResponseContent()
  {
    return m_responseContent;
  }

  /**
   * Stored as given; nothing in this class sets or reads it.
   */
  public void setSpam(boolean spam)
  {
    m_isSpam = spam;
  }

  public boolean isSpam()
  {
    return m_isSpam;
  }
  
  
}
