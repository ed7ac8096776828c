package oracle.sysman.comm.ecm.trk;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

/**
 * Helpers of the configuration tracking code: line breaks and exception text for its logs,
 * localized messages, and the text form of the timestamps that snapshots carry.
 */
public class BaseTrackUtilities
{
    /** The text form of snapshot timestamps, in the server's time zone. */
    private static final String TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getLineSeparator()
    {
        return System.lineSeparator();
    }

    /**
     * The exception's own text followed, on the next lines, by its stack trace.
     */
    public static String getMessageAndStackTrace(Throwable t)
    {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.print(t.toString());
        pw.print(getLineSeparator());
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * The bundle's text for the key, with the arguments put into its {n} places when there are
     * any.
     */
    public static String formatMessage(ResourceBundle bundle, String key, Object[] args)
    {
        String pattern = bundle.getString(key);
        if (args == null || args.length == 0)
            return pattern;
        return MessageFormat.format(pattern, args);
    }

    public static String convertTSToString(Timestamp ts)
    {
        if (ts == null)
            return null;
        return new SimpleDateFormat(TIMESTAMP_FORMAT).format(ts);
    }
}
