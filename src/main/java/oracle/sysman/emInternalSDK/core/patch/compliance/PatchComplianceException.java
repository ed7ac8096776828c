package oracle.sysman.emInternalSDK.core.patch.compliance;

/**
 * Thrown when building patch compliance content or rule SQL fails
 */
public class PatchComplianceException extends Exception
{
    /**
     * Wraps a failure raised while compliance content or rule SQL was being built.
     */
    public PatchComplianceException(Throwable cause)
    {
        super(cause);
    }

    public PatchComplianceException(String msg, Throwable cause)
    {
        super(msg, cause);
    }

    public PatchComplianceException(String msg)
    {
        super(msg);
    }

    public PatchComplianceException()
    {
    }
}
