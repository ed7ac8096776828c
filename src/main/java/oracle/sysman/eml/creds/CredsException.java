package oracle.sysman.eml.creds;

/**
 * Thrown when a credential cannot be set, checked or used on a host.
 */
public class CredsException extends Exception
{
    public CredsException(String message)
    {
        super(message);
    }

    public CredsException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
