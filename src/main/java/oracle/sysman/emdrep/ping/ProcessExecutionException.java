/*
 * Checked exception carrying a message, copied from a wrapped exception's message.
 */
package oracle.sysman.emdrep.ping;

public class ProcessExecutionException extends Exception
{

  public ProcessExecutionException(String str)
  {
    super(str);
  }

  public ProcessExecutionException(Exception e)
  {
    super(e.getMessage());
  }
}
