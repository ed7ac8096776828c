package oracle.sysman.eml.ecm.ccs.parsers.support.exception;

/**
 * Thrown when a parsed configuration tree cannot be rendered.
 */
public class RenderException extends Exception
{
    public RenderException(String message)
    {
        super(message);
    }

    public RenderException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
