package oracle.sysman.ccr.diagnostic.common.exception.diagpkg;

import oracle.sysman.ccr.common.exception.CCRException;

/**
 * The diagnostic package is not a file that can be uploaded.
 */
public class InvalidPackageException extends CCRException
{
  public InvalidPackageException(String message)
  {
    super(message);
  }
}
