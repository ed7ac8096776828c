package oracle.sysman.emSDK.util.encode;

/**
 * A value that can't be encoded for the place it is meant for.
 */
public class EMEncodeException extends Exception
{
  public EMEncodeException(String message)
  {
    super(message);
  }
}
