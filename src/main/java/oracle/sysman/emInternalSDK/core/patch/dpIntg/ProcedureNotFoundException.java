package oracle.sysman.emInternalSDK.core.patch.dpIntg;

/**
 * Thrown when the deployment procedure that a patch plan needs cannot be found.
 */
public class ProcedureNotFoundException extends Exception
{
    public ProcedureNotFoundException(String message)
    {
        super(message);
    }

    public ProcedureNotFoundException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ProcedureNotFoundException(Throwable cause)
    {
        super(cause);
    }

}
