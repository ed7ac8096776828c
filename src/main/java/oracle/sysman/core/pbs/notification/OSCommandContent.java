package oracle.sysman.core.pbs.notification;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletContext;

import oracle.sysman.core.common.notification.ContentItem;

/**
 * The content of an OS command notification: the common items and those of the OS command
 * device, handed to the command as its environment variables, NAME=value, one an item.
 */
public class OSCommandContent extends NotificationContent
{
    public OSCommandContent(Notification notif, Connection conn, ServletContext ctxt, Locale locale)
    {
        super(notif, conn, ctxt, locale);
        if (notif.getEventInstance() != null)
            EventFormatHandler.addOSCommandSpecificContents(notif.getEventInstance(), notif, getNotificationContentMap(),
                                                            m_evClassAttrs, conn, ctxt, locale);
        else if (notif.getIncident() != null)
            IncidentFormatHandler.addOSCommandSpecificContents(notif.getIncident(), notif, getNotificationContentMap(),
                                                               conn, ctxt, locale);
        else if (notif.getProblem() != null)
            ProblemFormatHandler.addOSCommandSpecificContents(notif.getProblem(), notif, getNotificationContentMap(),
                                                              conn, ctxt, locale);
    }

    /** The items with a value, NAME=value, by name. */
    public String[] getEnvironmentVariables()
    {
        List<String> vars = new ArrayList<String>();
        for (Map.Entry<String, ContentItem> e : new TreeMap<String, ContentItem>(getNotificationContentMap()).entrySet())
        {
            if (e.getValue() != null && e.getValue().getValue() != null)
                vars.add(e.getKey() + "=" + e.getValue().getValue());
        }
        return vars.toArray(new String[vars.size()]);
    }

    /** The command takes the notification through its environment only: no arguments. */
    public String[] getCommandLineArgs()
    {
        return new String[0];
    }
}
