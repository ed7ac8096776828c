package oracle.sysman.emSDK.sec.targetauth;

/**
 * Exception which is thrown when a null target permission is encountered.
 */
public class NullTargetPermissionException extends RuntimeException
{
}
