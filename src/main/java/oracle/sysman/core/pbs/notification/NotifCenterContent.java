package oracle.sysman.core.pbs.notification;

import java.sql.Connection;
import java.util.Locale;

import javax.servlet.ServletContext;

import oracle.sysman.core.common.notification.EmailContent;
import oracle.sysman.core.common.notification.ParserException;

/**
 * The content of a message of the console's notification center, in one locale: the items of
 * a text e-mail, made into its subject and body by the out-of-box template.
 */
public class NotifCenterContent extends EmailNotificationContent
{
    private static final int TEXT_FORMAT = 5;

    private final Locale m_locale;

    public NotifCenterContent(Notification notif, Connection conn, ServletContext ctxt, Locale locale)
    {
        super(notif, conn, ctxt, locale);
        m_locale = locale;
    }

    /** The event class of the notification's event; null for an incident or problem. */
    public String getEventClass()
    {
        return m_notif.getEventInstance() == null ? null : m_notif.getEventInstance().getEventClass();
    }

    public EmailContent getMessageContent() throws NoContentsException, ParserException
    {
        return FormatUtil.getOOBEmailContents(this, m_notif.getIssueType(), TEXT_FORMAT, getEventClass(), m_locale);
    }
}
