package oracle.sysman.emInternalSDK.core.patch.exception;

/**
 * Thrown when the user doesn't any privilege for a particular operation. 
 */
public class NoPrivilegeException extends PatchingCentralFwkException
{
  /**
   * Shares the value 11 with PatchingSetupException. That is legal because the id is checked per
   * class.
   */
  private static final long serialVersionUID = 11;

  public NoPrivilegeException(Throwable exp)
  {
    super(exp);
  }

  public NoPrivilegeException(String msg, Throwable exp)
  {
    super(msg, exp);
  }

  public NoPrivilegeException(String msg)
  {
    super(msg);
  }
}
