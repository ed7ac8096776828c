package oracle.sysman.core.common.notification;

/**
 * A customized e-mail of one kind of issue and format: its subject and body, in which each
 * ${NAME} stands for the notification's item of that name.
 */
public class EmailCustomizationTemplate
{
    private final String m_subject;
    private final String m_body;

    public EmailCustomizationTemplate(String subject, String body)
    {
        m_subject = subject;
        m_body = body;
    }

    public String getSubject()
    {
        return m_subject;
    }

    public String getBody()
    {
        return m_body;
    }
}
