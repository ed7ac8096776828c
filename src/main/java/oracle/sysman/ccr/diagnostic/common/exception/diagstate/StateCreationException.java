package oracle.sysman.ccr.diagnostic.common.exception.diagstate;

import oracle.sysman.ccr.common.exception.CCRException;

/**
 * The upload state could not be recorded.
 */
public class StateCreationException extends CCRException
{
  public StateCreationException(String message)
  {
    super(message);
  }
}
