/*
 * Checked exception thrown by the business application builder steps, usually wrapping the
 * lower-level cause.
 */
package oracle.sysman.apm.access;

public class BusinessAppException extends Exception
{
    private static final long serialVersionUID = 1L;

    public BusinessAppException ()
    {
        super ();
    }

    public BusinessAppException (String message)
    {
        super (message);
    }

    public BusinessAppException (Throwable th)
    {
        super (th);
    }

    public BusinessAppException (String message, Throwable th)
    {
        super (message, th);
    }
}
