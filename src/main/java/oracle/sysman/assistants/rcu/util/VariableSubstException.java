package oracle.sysman.assistants.rcu.util;

/**
 * A variable in a text could not be substituted.
 */
public class VariableSubstException extends Exception
{
  public VariableSubstException(String message)
  {
    super(message);
  }
}
