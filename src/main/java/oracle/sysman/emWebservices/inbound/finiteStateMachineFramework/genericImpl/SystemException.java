package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.genericImpl;

/**
 * The <code>SystemException</code> class packs any other failure of an inbound web service
 * request, such as one of the repository.
 */
public class SystemException extends Exception
{
    static final long serialVersionUID = 100L;

    public SystemException(String message)
    {
        super(message);
    }

    public SystemException(Throwable cause)
    {
        super(cause);
    }
}
