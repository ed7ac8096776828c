package oracle.sysman.emas.mwc.common.pojo.exception;

/**
 * A quota of the middleware cloud's self service that can't be stored: the message says why.
 */
public class QuotaValidationException extends Exception
{
  public QuotaValidationException(String message)
  {
    super(message);
  }
}
