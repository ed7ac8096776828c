package oracle.sysman.ccr.diagnostic.common.exception;

import oracle.sysman.ccr.common.exception.CCRException;

/**
 * The server holds an upload of the package already.
 */
public class DuplicateUploadException extends CCRException
{
  public DuplicateUploadException(String message)
  {
    super(message);
  }
}
