/*
 * Carries a discovery failure message and an optional error code; getMessage returns the message
 * kept in this class rather than the one Exception itself holds.
 */
package oracle.sysman.as.jboss.uimodel.discovery;

/**
 * Class used to encapsulate all information about discovery failures
 */
public class JBossDiscoveryException extends Exception
{
    String errCode;
    String message;

    public JBossDiscoveryException(String msg, String errCode)
    {
        this.message = msg;
        this.errCode = errCode;
    }

    /**
     * Leaves the error code null.
     */
    public JBossDiscoveryException(String msg)
    {
        this.message = msg;
    }

    @Override
    public String getMessage()
    {
        return message;
    }

    public String getErrorCode()
    {
        return errCode;
    }
}
