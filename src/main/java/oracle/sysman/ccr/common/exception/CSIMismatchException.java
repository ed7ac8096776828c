package oracle.sysman.ccr.common.exception;

/**
 * The service request belongs to another CSI than the uploader's.
 */
public class CSIMismatchException extends CCRException
{
  public CSIMismatchException(String message)
  {
    super(message);
  }
}
