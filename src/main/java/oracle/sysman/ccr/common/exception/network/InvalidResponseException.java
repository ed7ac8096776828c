package oracle.sysman.ccr.common.exception.network;

import oracle.sysman.ccr.common.exception.CCRException;

/**
 * The server's answer could not be read.
 */
public class InvalidResponseException extends CCRException
{
  public InvalidResponseException(String message)
  {
    super(message);
  }
}
