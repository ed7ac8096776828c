package oracle.sysman.core.pbs.notification;

import java.sql.Connection;
import java.util.Locale;

import javax.servlet.ServletContext;

import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.notification.EmailContent;
import oracle.sysman.core.common.notification.ParserException;

/**
 * The content of an e-mail notification (device types 1, HTML, and 5, text): the common items
 * and those of the e-mail (the event class's attributes, categories, updates and comments...),
 * made into an e-mail through the customized template of the event's class, else the
 * out-of-box one.
 */
public class EmailNotificationContent extends NotificationContent
{
    private static final String OOB_TEMPLATE = "OOB_TEMPLATE";

    public EmailNotificationContent(Notification notif, Connection conn, ServletContext ctxt, Locale locale)
    {
        super(notif, conn, ctxt, locale);
        if (notif.getEventInstance() != null)
            EventFormatHandler.addEmailSpecificContents(notif.getEventInstance(), notif, getNotificationContentMap(),
                                                        m_evClassAttrs, conn, ctxt, locale);
        else if (notif.getIncident() != null)
            IncidentFormatHandler.addEmailSpecificContents(notif.getIncident(), notif, getNotificationContentMap(),
                                                           conn, ctxt, locale);
        else if (notif.getProblem() != null)
            ProblemFormatHandler.addEmailSpecificContents(notif.getProblem(), notif, getNotificationContentMap(),
                                                          conn, ctxt, locale);
    }

    private static String eventClass(Notification notif)
    {
        EventImpl event = notif.getEventInstance();
        return event == null ? null : event.getEventClass();
    }

    /** The e-mail through the customization of the event's class, else of the out-of-box template. */
    public EmailContent getEmailContents(ServletContext ctxt, Notification notif, Connection conn, int deviceType,
                                         Locale locale) throws NoContentsException, ParserException
    {
        String eventClass = eventClass(notif);
        return FormatUtil.getEmailContents(this, notif.getIssueType(), deviceType, eventClass,
                                           eventClass, OOB_TEMPLATE, locale);
    }

    /** The e-mail of the out-of-box template. */
    public EmailContent getDefaultEmailContents(ServletContext ctxt, Notification notif, Connection conn,
                                                int deviceType, Locale locale)
        throws NoContentsException, ParserException
    {
        return FormatUtil.getOOBEmailContents(this, notif.getIssueType(), deviceType, eventClass(notif), locale);
    }
}
