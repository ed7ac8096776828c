package oracle.sysman.gcagent.common;

/**
 * Exception helpers.
 */
public class ExceptionUtils
{
    /**
     * The messages of an exception and of each of its causes, on one line for the log, for
     * example "IOException: read failed; caused by SocketException: reset".
     */
    public static String stackedMessageForLog(Throwable t)
    {
        StringBuilder sb = new StringBuilder();
        for (Throwable c = t; c != null; c = (c.getCause() == c) ? null : c.getCause())
        {
            if (c != t)
                sb.append("; caused by ");
            sb.append(c.getClass().getSimpleName());
            if (c.getMessage() != null)
                sb.append(": ").append(c.getMessage());
        }
        return sb.toString();
    }
}
