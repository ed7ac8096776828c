package oracle.sysman.emInternalSDK.core.patch.exception;

/**
 * Thrown when Libraries are not set for the PatchManager and an operation is performed which 
 * requires them.
 */
public class LibraryNotSetException extends PatchingCentralFwkException
{
  /**
   * Handled by any catch of PatchingCentralFwkException.
   */
  private static final long serialVersionUID = 6;

  public LibraryNotSetException(Throwable exp)
  {
    super(exp);
  }

  public LibraryNotSetException(String msg, Throwable exp)
  {
    super(msg, exp);
  }

  public LibraryNotSetException(String msg)
  {
    super(msg);
  }
}
