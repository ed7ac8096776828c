package oracle.sysman.emas.mwc.common.pojo.exception;

/**
 * A configuration parameter of a middleware cloud request that is missing or not valid: the
 * message names it.
 */
public class InvalidParameterException extends Exception
{
  public InvalidParameterException(String message)
  {
    super(message);
  }
}
