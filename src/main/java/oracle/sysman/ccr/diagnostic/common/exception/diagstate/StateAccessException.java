package oracle.sysman.ccr.diagnostic.common.exception.diagstate;

import oracle.sysman.ccr.common.exception.CCRException;

/**
 * The upload state could not be read.
 */
public class StateAccessException extends CCRException
{
  public StateAccessException(String message)
  {
    super(message);
  }
}
