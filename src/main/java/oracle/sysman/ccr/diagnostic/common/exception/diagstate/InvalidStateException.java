package oracle.sysman.ccr.diagnostic.common.exception.diagstate;

import oracle.sysman.ccr.common.exception.CCRException;

/**
 * The server found the upload in a state it cannot continue from.
 */
public class InvalidStateException extends CCRException
{
  public InvalidStateException(String message)
  {
    super(message);
  }
}
