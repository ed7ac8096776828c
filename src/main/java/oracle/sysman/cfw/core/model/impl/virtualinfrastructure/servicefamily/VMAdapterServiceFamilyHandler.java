/*
 * Decides for each service family name whether it is enabled for users, and reports no license
 * information through either getLicenseInfo overload.
 */
package oracle.sysman.cfw.core.model.impl.virtualinfrastructure.servicefamily;

import oracle.sysman.emInternalSDK.cfw.core.common.ServiceArtifact;
import oracle.sysman.emInternalSDK.cfw.core.servicefamily.handler.AbstractServiceFamilyHandler;
import oracle.sysman.emInternalSDK.cfw.core.servicelicense.LicenseInfo;

public class VMAdapterServiceFamilyHandler extends AbstractServiceFamilyHandler {

  @Override
  public boolean isEnabledForUser(final String serviceFamilyInternalName) {

    // The virtual adapters service family is never enabled for users
    if ("virtual_adapters".equalsIgnoreCase(serviceFamilyInternalName)) {
      return false;
    }

    // Every other name, including null, is enabled, because equalsIgnoreCase returns false for a
    // null argument.
    return true;
  }

  public LicenseInfo getLicenseInfo(final String serviceFamilyInternalName) {
    return null;
  }

  public LicenseInfo getLicenseInfo(final ServiceArtifact serviceArtifact) {
    return null;
  }

}
