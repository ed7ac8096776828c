/*
 * Signals missing privileges for metric-extension work. It has the same constructor shapes as the
 * sibling exceptions, and its code constants are passed to MextAbstractException.
 */
package oracle.sysman.emSDK.core.mext.model.util;

import java.io.Serializable;

public class MextPermissionException extends MextAbstractException
    implements Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * Each code is a string equal to its constant's name. The constructors do not check the code
   * passed in.
   */
  public static final String NO_DESIGNER_PRIV = "NO_DESIGNER_PRIV";
  public static final String NO_REPO_DESIGNER_PRIV = "NO_REPO_DESIGNER_PRIV";
  public static final String NO_ME_OBJECT_PRIV = "NO_ME_OBJECT_PRIV";
  public static final String NO_MANAGE_METRICS_PRIV = "NO_MANAGE_METRICS_PRIV";

  public MextPermissionException(Throwable cause)
  {
    super(cause);
  }

  public MextPermissionException(String msg)
  {
    super(msg);
  }

  public MextPermissionException(String errorCode, String msg)
  {
    super(errorCode, msg);
  }

  public MextPermissionException(String errorCode, String msg, Throwable cause)
  {
    super(errorCode, msg, cause);
  }
  
}
