/*
 * Checked exception carrying only the message its caller supplies.
 */
package oracle.sysman.emSDK.repoless;

public class TargetDeletionException extends Exception
{

  private static final long serialVersionUID = 1L;
  
  public TargetDeletionException(String message)
  {
    super(message);
  }

}
