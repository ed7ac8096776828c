/*
 * Stand-in for the application server's security service exception of a bad
 * parameter (its library is not served by a registry): unchecked, with the
 * constructors that the callers use.
 */
package weblogic.security.service;

public class InvalidParameterException extends RuntimeException
{
    public InvalidParameterException(String message)
    {
        super(message);
    }

    public InvalidParameterException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
