/*
 * Signals that the package was uploaded before; it carries a message and no cause.
 */
package oracle.sysman.ccr.diagnostic.common.exception;

import oracle.sysman.ccr.common.exception.CCRException;

/**
 * The package was uploaded before.
 */
public class AlreadyUploadedException extends CCRException
{
  public AlreadyUploadedException(String message)
  {
    super(message);
  }
}
