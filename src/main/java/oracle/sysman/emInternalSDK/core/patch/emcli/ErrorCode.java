package oracle.sysman.emInternalSDK.core.patch.emcli;

/**
 * Defines a code that indicates the error occurred
 */
public interface ErrorCode
{
    /**
     * Returns an integer identifying the error
     * @return Integer identifying the error
     */
    public int getValue();
}
