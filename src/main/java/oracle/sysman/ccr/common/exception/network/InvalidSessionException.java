package oracle.sysman.ccr.common.exception.network;

import oracle.sysman.ccr.common.exception.CCRException;

/**
 * The server no longer knows the upload session.
 */
public class InvalidSessionException extends CCRException
{
  public InvalidSessionException(String message)
  {
    super(message);
  }
}
