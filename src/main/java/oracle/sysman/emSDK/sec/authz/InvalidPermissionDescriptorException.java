package oracle.sysman.emSDK.sec.authz;

/**
 * Thrown when a permission descriptor names an unknown privilege or lacks what it needs.
 */
public class InvalidPermissionDescriptorException extends Exception
{
    public InvalidPermissionDescriptorException(String message)
    {
        super(message);
    }

    public InvalidPermissionDescriptorException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
