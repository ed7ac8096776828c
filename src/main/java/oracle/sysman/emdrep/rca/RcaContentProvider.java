package oracle.sysman.emdrep.rca;

import java.sql.Connection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;

import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.notification.Notification;

/**
 * The findings of the root cause analyses, by the event they were run for, as notifications of
 * that event show them. An analysis that has found nothing, or has not run, gives no content.
 */
public class RcaContentProvider
{
    private static final RcaContentProvider s_instance = new RcaContentProvider();

    private final Map<String, RcaNotificationContent> m_contents = new ConcurrentHashMap<String, RcaNotificationContent>();

    private RcaContentProvider()
    {
    }

    public static RcaContentProvider getInstance(Connection conn)
    {
        return s_instance;
    }

    /** Keeps the findings of the analysis run for the event of this sequence id. */
    public void setContent(String eventSeqId, RcaNotificationContent content)
    {
        m_contents.put(eventSeqId, content);
    }

    /** The findings for the notification's event; null when there are none. */
    public RcaNotificationContent getContent(Notification notif, ServletContext ctxt)
    {
        EventImpl event = notif.getEventInstance();
        if (event == null || event.getSequenceID() == null)
            return null;
        return m_contents.get(event.getSequenceID());
    }
}
