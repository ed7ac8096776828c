package oracle.sysman.emInternalSDK.core.patch.dpIntg;

/**
 * Thrown when a patch deployment procedure does not support a target.
 */
public class UnsupportedTargetException extends Exception
{
    public UnsupportedTargetException(String message)
    {
        super(message);
    }

    public UnsupportedTargetException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
