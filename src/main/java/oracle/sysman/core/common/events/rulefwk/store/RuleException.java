package oracle.sysman.core.common.events.rulefwk.store;

/** The failure to read a rule or rule set of the incident rules from the repository. */
public class RuleException extends Exception
{
  public RuleException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
