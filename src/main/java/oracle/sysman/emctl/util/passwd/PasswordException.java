package oracle.sysman.emctl.util.passwd;

/**
 * Thrown when a password cannot be read or obtained.
 */
public class PasswordException extends Exception
{
    public PasswordException(String message)
    {
        super(message);
    }

    public PasswordException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
