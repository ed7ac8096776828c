package oracle.sysman.eml.ecm.util;

import org.apache.log4j.Logger;

/**
 * The trace of the configuration management pages, written to the log: plain trace lines at
 * debug level, diagnostics at warning level and exceptions with their stack trace at error level.
 */
public class Trace
{
    private static final Logger s_log = Logger.getLogger(Trace.class);

    public static void println(String message)
    {
        if (s_log.isDebugEnabled())
            s_log.debug(message);
    }

    /** A trace line of a component at the given verbosity, at debug level. */
    public static void trace(String message, int verbosity)
    {
        println(message);
    }

    public static void diagnostic(String message)
    {
        s_log.warn(message);
    }

    public static void displayException(Throwable t)
    {
        s_log.error(t.getMessage(), t);
    }
}
