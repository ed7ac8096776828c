/*
 * Abstract package-manager base adding one overload for BasePackage arguments.
 */
package oracle.sysman.emSDK.swb;

import java.util.List;

/**
 *  Base implementation of common functionality.
 *
 */
public abstract class BasePackageManager implements IDiagPackageManager
{
  /**
   * The cast makes Java pick the overload taking IDiagPackage. Without it, the call would resolve
   * to this more specific method and recurse.
   */
  public List generatePhysicalPackage(BasePackage pkg, int packageMode) throws DiagException
  {
    return generatePhysicalPackage((IDiagPackage)pkg, packageMode);
  }
}
