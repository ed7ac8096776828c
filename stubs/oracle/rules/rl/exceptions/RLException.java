/*
 * Stand-in for the business rules engine's oracle.rules.rl.exceptions.RLException, the failure of
 * a call into a rule session. The rules engine is not served by any registry and is not rebuilt:
 * only the members that this project's code calls, written from the callers.
 */
package oracle.rules.rl.exceptions;

public class RLException extends Exception
{
  public RLException(String message)
  {
    super(message);
  }
}
