/*
 * Signals failures while exporting a metric extension. It has the same four constructor shapes as
 * the other exception types, and its codes are passed up to MextAbstractException.
 */
package oracle.sysman.emSDK.core.mext.model.util;

import java.io.Serializable;

public class MextExportException extends MextAbstractException
    implements Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * Same string values as the codes of the same name in MextException, so a code alone does not
   * show which exception type raised it; check the exception class too.
   */
  public static final String INVALID_STATUS = "INVALID_STATUS";
  public static final String IO_EXCEPTION = "IO_EXCEPTION";

  public MextExportException(Throwable cause)
  {
    super(cause);
  }

  public MextExportException(String msg)
  {
    super(msg);
  }

  public MextExportException(String errorCode, String msg)
  {
    super(errorCode, msg);
  }
  
  public MextExportException(String errorCode, String msg, Throwable cause)
  {
    super(errorCode, msg, cause);
  }
}
