package oracle.sysman.emai.model.sca.soainfra.task;

/**
 * A notification received by the mailer, with its reference ID, response content and a spam flag.
 * The flag is false until it is set.
 */
public class IncomingNotification extends MailerNotification
{

    private String m_messageID;

    private String m_responseContent;

    private boolean m_isSpam;

    public IncomingNotification()
    {
        m_messageID = null;
        m_responseContent = null;
    }

    /**
     * Set the reference ID.
     * @param a_messageID, message id as String
     */
    public void setMessageID (String a_messageID)
    {
        m_messageID = a_messageID;
    }

    /**
     * Get the reference ID.
     * @return the reference ID as String
     */
    public String getMessageID()
    {
        return m_messageID;
    }

    /**
     * Set response content of this notification
     * @param content, response content as string
     */
    public void setResponseContent (String content)
    {
        m_responseContent = content;
    }

    /**
     * Get response content of this notification
     * @return the  response content as string
     */
    public String getResponseContent()
    {
        return m_responseContent;
    }

    /**
     * Flag to indicate if the message is a spam mail.
     *
     * @param spam the boolean value to indicate if the message is
     * realted to a spam
     */
    public void setSpam(boolean spam)
    {
        m_isSpam = spam;
    }

    /**
     * Get information if the message is a spam mail.
     *
     * @return boolean value
     * <code>true</code> if spam else <code>false</code>
     */
    public boolean isSpam()
    {
        return m_isSpam;
    }
}
