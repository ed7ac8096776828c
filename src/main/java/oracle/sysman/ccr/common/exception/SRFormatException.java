package oracle.sysman.ccr.common.exception;

/**
 * The service request number is not of a valid form.
 */
public class SRFormatException extends CCRException
{
  public SRFormatException(String message)
  {
    super(message);
  }
}
