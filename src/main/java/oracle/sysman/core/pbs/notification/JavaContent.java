package oracle.sysman.core.pbs.notification;

import java.sql.Connection;
import java.util.Locale;

import javax.servlet.ServletContext;

/**
 * The content of a notification for a Java callback device (Java, ticketing and connector
 * callbacks, webhook and Slack channels): the common items of its event, incident or problem,
 * which the device's class reads by name.
 */
public class JavaContent extends NotificationContent
{
    public JavaContent(Notification notif, Connection conn, ServletContext ctxt, Locale locale)
    {
        super(notif, conn, ctxt, locale);
    }
}
