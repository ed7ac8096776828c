/*
 * Service family handler in which both license lookups, by name or by service artifact, return
 * null, so callers get no license information from it.
 */
package oracle.sysman.cfw.core.model.impl.servicefamily.handler;

import oracle.sysman.emInternalSDK.cfw.core.common.ServiceArtifact;
import oracle.sysman.emInternalSDK.cfw.core.servicefamily.handler.AbstractServiceFamilyHandler;
import oracle.sysman.emInternalSDK.cfw.core.servicelicense.LicenseInfo;

public class XaasServiceFamilyHandler  extends AbstractServiceFamilyHandler
{

  public LicenseInfo getLicenseInfo(String XaasName) 
  {
    return null;
  }

  public LicenseInfo getLicenseInfo(ServiceArtifact serviceArtifact) 
  {
    return null;
  }
  
}
