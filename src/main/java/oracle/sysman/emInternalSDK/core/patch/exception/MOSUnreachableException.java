/*
 * Checked PatchingCentralFwkException for when MOS is unavailable; with no empty constructor, each
 * instance carries a message, a cause or both.
 */
package oracle.sysman.emInternalSDK.core.patch.exception;

/**
 * MOS Unavailability.
 */
public class MOSUnreachableException extends PatchingCentralFwkException
{
  private static final long serialVersionUID = 8;

  public MOSUnreachableException(Throwable exp)
  {
    super(exp);
  }

  public MOSUnreachableException(String msg, Throwable exp)
  {
    super(msg, exp);
  }

  public MOSUnreachableException(String msg)
  {
    super(msg);
  }
}
