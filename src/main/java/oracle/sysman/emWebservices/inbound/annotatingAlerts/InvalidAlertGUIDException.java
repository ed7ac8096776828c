package oracle.sysman.emWebservices.inbound.annotatingAlerts;

/**
 * The <code>InvalidAlertGUIDException</code> class is used to identify and pack an
 * Enterprise manager exception corresponding to an invalid alert GUID.
 */
public class InvalidAlertGUIDException extends Exception
{
    /**
     * Fixed serial version so serialized instances stay compatible while the fields are unchanged.
     */
    static final long serialVersionUID = 100L;
    /**
     * The no-argument and message-plus-cause constructors are protected, so outside this package
     * and its subclasses only the message-only and cause-only forms can be used.
     */
    protected InvalidAlertGUIDException()
    {
    }

    protected InvalidAlertGUIDException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public InvalidAlertGUIDException(String message)
    {
        super(message);
    }

    public InvalidAlertGUIDException(Throwable cause)
    {
        super(cause);
    }
}
