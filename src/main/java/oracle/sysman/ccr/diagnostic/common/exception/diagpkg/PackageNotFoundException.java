package oracle.sysman.ccr.diagnostic.common.exception.diagpkg;

import oracle.sysman.ccr.common.exception.CCRException;

/**
 * The diagnostic package is not there.
 */
public class PackageNotFoundException extends CCRException
{
  public PackageNotFoundException(String message)
  {
    super(message);
  }
}
