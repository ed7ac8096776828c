/*
 * Stand-in for the application server's NestedException (its library is not
 * served by a registry): a checked exception that carries a nested cause; only
 * the constructors that the callers use.
 */
package weblogic.utils;

public class NestedException extends Exception
{
    public NestedException(String message)
    {
        super(message);
    }

    public NestedException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public NestedException(Throwable cause)
    {
        super(cause);
    }
}
