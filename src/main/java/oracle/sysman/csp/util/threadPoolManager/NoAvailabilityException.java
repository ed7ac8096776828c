package oracle.sysman.csp.util.threadPoolManager;

/**
 * Exception for use when a (Runnable) worker is requested from a manager and 
 * the manager is already at its maximum number of outstanding Runnables.  
 * This exception is only thrown when the manager was not instructed to wait
 * for the first available Runnable to be returned, or when that wait fails.
 */
public class NoAvailabilityException extends java.lang.Exception
{
   /**
    * Constructor calling super() with the same arguments.
    */
    public NoAvailabilityException()
    {
        super();
    }
}
