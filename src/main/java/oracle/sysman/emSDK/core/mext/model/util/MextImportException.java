/*
 * Signals failures while importing a metric extension archive. It has the same constructor shapes
 * as the sibling exceptions and passes its code, message and cause to MextAbstractException.
 */
package oracle.sysman.emSDK.core.mext.model.util;

import java.io.Serializable;

public class MextImportException extends MextAbstractException
    implements Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * IO_EXCEPTION and INVALID_STATUS repeat the string values used by MextException and
   * MextExportException, so branch on the exception type as well as the code.
   */
  public static final String IO_EXCEPTION = "IO_EXCEPTION";
  public static final String INVALID_ARCHIVE = "INVALID_ARCHIVE";
  public static final String INVALID_MEXT = "INVALID_MEXT";
  public static final String INVALID_STATUS = "INVALID_STATUS";
  public static final String NO_PERMISSIONS = "NO_PERMISSIONS";
  public static final String VERSION_CONFLICT = "VERSION_CONFLICT";

  /**
   * Cause-only and message-only forms pass no code, so handlers looking for one of these constants
   * will not find it on exceptions built this way.
   */
  public MextImportException(Throwable cause)
  {
    super(cause);
  }

  public MextImportException(String msg)
  {
    super(msg);
  }

  public MextImportException(String errorCode, String msg)
  {
    super(errorCode, msg);
  }

  public MextImportException(String errorCode, String msg, Throwable cause)
  {
    super(errorCode, msg, cause);
  }
  
}
