package oracle.sysman.emctl.util.ctxt;

/**
 * Thrown when the arguments or environment of an emctl command are missing or invalid.
 */
public class CommandContextException extends Exception
{
    public CommandContextException(String message)
    {
        super(message);
    }

    public CommandContextException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
