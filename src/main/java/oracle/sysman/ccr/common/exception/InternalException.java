package oracle.sysman.ccr.common.exception;

/**
 * The uploader failed on its own side.
 */
public class InternalException extends CCRException
{
  public InternalException(String message)
  {
    super(message);
  }
}
