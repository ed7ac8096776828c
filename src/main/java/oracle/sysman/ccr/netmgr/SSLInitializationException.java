package oracle.sysman.ccr.netmgr;

/**
 * Exception used when the SSL initialization fails.
 */
public class SSLInitializationException extends NetworkException
{

    /**
     * Construct an exception with a message describing the problem
     *
     * @param message
     *              Message describing the SSL initialization failure
     */
    public SSLInitializationException(String message)
    {
        super (message);
    }

    /**
     * Construct an exception with a message describing the problem using
     * 'message' and noting the cause using 'cause'.
     *
     * @param message
     *              Message describing the SSL initialization failure
     * @param cause
     *              Cause of the SSL initialization failure
     */
    public SSLInitializationException(
                String message,
                Throwable cause)
    {
        super(message,cause);
    }

    /**
     * This utility returns the same exception, but of type 
     * SSLInitializationException.
     *
     * @param sslie
     *              SSLInitializationException to rethrow
     */
     public static SSLInitializationException rethrownSSLInitializationException(
                oracle.sysman.ccr.common.network.SSLInitializationException sslie)
     {
        // Copies the message and cause of the common-package exception into this package's type so
        // callers catch one exception class.
        SSLInitializationException retVal = null;
        Throwable rootCause = null;

        rootCause = sslie.getCause();
        // Uses the message-only constructor when there is no cause, so a null cause is never
        // passed to the superclass.
        if (rootCause != null)
        {
            retVal = new SSLInitializationException(sslie.getMessage(), rootCause);
        }
        else
        {
            retVal = new SSLInitializationException(sslie.getMessage());
        }
        return (retVal);
     }
}
