package oracle.sysman.csp.util.threadPoolManager;

/**
 * Exception for use when a (Runnable) worker is assigned work while it
 * still has work assigned.  
 */
public class WorkerBusyException extends java.lang.Exception
{
   /**
    * Constructor calling super() with the same arguments.
    */
    public WorkerBusyException ()
    {
        super();
    }
} // WorkerBusyException
