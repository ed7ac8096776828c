package oracle.sysman.emSDK.core.sec.credprovider;

/**
 * Thrown when a credential provider cannot be set up or cannot fetch or return a credential.
 */
public class CredProviderException extends Exception
{
    public CredProviderException(String message)
    {
        super(message);
    }

    public CredProviderException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
