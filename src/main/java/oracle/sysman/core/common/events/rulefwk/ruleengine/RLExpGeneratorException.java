package oracle.sysman.core.common.events.rulefwk.ruleengine;

/** A rule or rule set whose conditions cannot be written in the rule engine's language. */
public class RLExpGeneratorException extends Exception
{
  public RLExpGeneratorException(String message)
  {
    super(message);
  }
}
