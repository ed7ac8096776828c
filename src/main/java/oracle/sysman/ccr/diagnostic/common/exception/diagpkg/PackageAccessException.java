package oracle.sysman.ccr.diagnostic.common.exception.diagpkg;

import oracle.sysman.ccr.common.exception.CCRException;

/**
 * The diagnostic package could not be read.
 */
public class PackageAccessException extends CCRException
{
  public PackageAccessException(String message)
  {
    super(message);
  }
}
