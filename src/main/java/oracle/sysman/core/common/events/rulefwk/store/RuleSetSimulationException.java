package oracle.sysman.core.common.events.rulefwk.store;

import oracle.sysman.core.common.events.rulefwk.model.RuleFwkException;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.ExceptionMessage;

/** A failure of a simulation of the incident rules on test events. */
public class RuleSetSimulationException extends RuleFwkException
{
  public RuleSetSimulationException(ExceptionMessage msg)
  {
    super(msg, null);
  }
}
