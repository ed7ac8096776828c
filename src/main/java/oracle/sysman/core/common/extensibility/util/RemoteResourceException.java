package oracle.sysman.core.common.extensibility.util;

/**
 * A resource of a plug-in's bundle that could not be read.
 */
public class RemoteResourceException extends RuntimeException
{
  public RemoteResourceException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
