package oracle.sysman.emSDK.admObj;

/**
 * Thrown when an administered object cannot be read, initialized or changed. An optional error
 * code goes with the message.
 */
public class AdminObjectException extends Exception
{
    private String m_errorCode;

    public AdminObjectException()
    {
        super();
    }

    public AdminObjectException(String message)
    {
        super(message);
    }

    public AdminObjectException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public AdminObjectException(String message, String errorCode, Throwable cause)
    {
        super(message, cause);
        m_errorCode = errorCode;
    }

    public String getErrorCode()
    {
        return m_errorCode;
    }

    /**
     * The text shown to the customer: the message here; exceptions that name a resource bundle
     * and key give that text instead.
     */
    public String getCustomerString()
    {
        return getMessage();
    }
}
