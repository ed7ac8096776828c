package oracle.sysman.core.common.events.rulefwk.store;

/** The failure of the rule engine to load or refresh the incident rules. */
public class RuleEngineException extends Exception
{
  public RuleEngineException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
