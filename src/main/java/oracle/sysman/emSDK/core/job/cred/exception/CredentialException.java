/*
 * Checked exception, so callers must declare or catch it; each constructor passes its arguments
 * unchanged to Exception.
 */
package oracle.sysman.emSDK.core.job.cred.exception;

public class CredentialException extends Exception
{
    /**
     * With only a cause, Exception uses the cause's toString as the message, or null when the
     * cause is null.
     */
    public CredentialException(final Throwable throwable)
    {
        super(throwable);
    }


    public CredentialException(final String string, final Throwable throwable)
    {
        super(string, throwable);
    }


    public CredentialException(final String string)
    {
        super(string);
    }


    /**
     * Carries neither message nor cause, so getMessage returns null.
     */
    public CredentialException()
    {
        super();
    }
}
