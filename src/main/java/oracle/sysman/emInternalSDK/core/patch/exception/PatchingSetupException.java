/*
 * Checked PatchingCentralFwkException raised when patching setup fails; it mirrors the base's four
 * constructors, including the empty one, each passing its arguments straight to the superclass.
 */
package oracle.sysman.emInternalSDK.core.patch.exception;

/**
 * Thrown during Patching setup failure. 
 */
public class PatchingSetupException extends PatchingCentralFwkException
{
  private static final long serialVersionUID = 11;

  public PatchingSetupException()
  {
    super();
  }

  public PatchingSetupException(String msg)
  {
    super(msg);
  }

  public PatchingSetupException(Throwable exp)
  {
    super(exp);
  }

  public PatchingSetupException(String msg, Throwable exp)
  {
    super(msg, exp);
  }

}
