package oracle.sysman.core.common.notification;

/**
 * The e-mail that a notification becomes: its subject and its body, formatted for the device.
 */
public class EmailContent
{
  private String m_subject;
  private String m_body;

  public EmailContent(String subject, String body)
  {
    m_subject = subject;
    m_body = body;
  }

  public String getEmailSubject()
  {
    return m_subject;
  }

  public String getEmailBody()
  {
    return m_body;
  }
}
