/*
 * Unchecked form of the credential exception, so callers need not declare it; every constructor
 * only delegates to RuntimeException.
 */
package oracle.sysman.emSDK.core.job.cred.exception;

public class CredentialRuntimeException extends RuntimeException
{
    public CredentialRuntimeException(final Throwable throwable)
    {
        super(throwable);
    }


    public CredentialRuntimeException(final String string, final Throwable throwable)
    {
        super(string, throwable);
    }


    public CredentialRuntimeException(final String string)
    {
        super(string);
    }


    public CredentialRuntimeException()
    {
        super();
    }
}
