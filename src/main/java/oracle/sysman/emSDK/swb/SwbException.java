/*
 * Builds SWB exceptions whose text is looked up by log message id in the SwbLogMsg bundle for a
 * locale, and optionally formatted with detail strings. Constructors that take a locale hand that
 * text to DiagException, then record the same id at SEVERE level through setLogMsg.
 */
package oracle.sysman.emSDK.swb;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.eml.swb.framework.SwbLogMsg;

/**
 * This is the standard SWB exception.
 * <p>
 *
 */
@SuppressWarnings("serial")
public class SwbException extends DiagException
{
    private static final String LOG_MSG_ID = "EM-03952";

    /**
     * Uses the given text as is and records no log message id.
     */
    public SwbException(String msg, Throwable cause)
    {
        super(msg, cause);
    }

    public SwbException(Locale locale, String logMsgId, Throwable cause)
    {
        super(getLocalizedMessage(locale, logMsgId), cause);
        setLogMsg(logMsgId, Level.SEVERE);
    }

    public SwbException(Locale locale, Throwable cause)
    {
        super(getLocalizedMessage(locale, LOG_MSG_ID), cause);
        setLogMsg(LOG_MSG_ID, Level.SEVERE);
    }

    public SwbException(Locale locale, boolean markAsIncident, String logMsgId, String ... msgDetail)
    {
        super(getLocalizedMessage(locale, logMsgId, msgDetail), null);
        if (markAsIncident)
        {
            markAsIncident();
        }
        setLogMsg(logMsgId, Level.SEVERE);
    }

    protected static String getLocalizedMessage(Locale locale, String logMsgId, String ... msgDetail)
    {
        ResourceBundle rb = ResourceBundle.getBundle(SwbLogMsg.class.getName(), locale);
        String msg = rb.getString(logMsgId);
        // Without details the bundle text is returned unformatted; with details, MessageFormat
        // fills the placeholders in order, so one detail "db1" replaces {0} with db1.
        if (msgDetail.length > 0)
        {
            MessageFormat formatter = new MessageFormat(msg);
            msg = formatter.format(msgDetail);
        }
        return msg;
    }
}
