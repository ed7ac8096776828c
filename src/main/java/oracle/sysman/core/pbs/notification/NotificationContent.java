package oracle.sysman.core.pbs.notification;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.ServletContext;

import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.model.IncidentImpl;
import oracle.sysman.core.common.events.model.ProblemImpl;
import oracle.sysman.core.common.notification.ContentItem;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The content of a notification for one kind of device: the items that the event, incident or
 * problem of the notification gives (its message, severity, target, dates, ...) by name. Each
 * kind of device adds its own items to these common ones.
 */
public abstract class NotificationContent
{
    protected static final Logger s_log = Logger.getLogger("em.notification.pbs");

    protected final Notification m_notif;
    private final HashMap<String, ContentItem> m_contentMap = new HashMap<String, ContentItem>();
    /** The upper-case names of the event class's attributes that the content lists. */
    protected final ArrayList<String> m_evClassAttrs = new ArrayList<String>();

    protected NotificationContent(Notification notif, Connection conn, ServletContext ctxt, Locale locale)
    {
        m_notif = notif;
        EventImpl event = notif.getEventInstance();
        IncidentImpl incident = notif.getIncident();
        ProblemImpl problem = notif.getProblem();
        if (event != null)
            EventFormatHandler.addCommonContents(event, notif, m_contentMap, m_evClassAttrs, conn, ctxt, locale);
        else if (incident != null)
            IncidentFormatHandler.addCommonContents(incident, notif, m_contentMap, conn, ctxt, locale);
        else if (problem != null)
            ProblemFormatHandler.addCommonContents(problem, notif, m_contentMap, conn, ctxt, locale);
    }

    /** The items of the content by name. */
    public HashMap<String, ContentItem> getNotificationContentMap()
    {
        return m_contentMap;
    }

    public int getNotificationType()
    {
        return m_notif.getNotificationType();
    }
}
