package oracle.sysman.emInternalSDK.cfw.core.servicefamily.handler;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.common.ServiceArtifact;
import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;
import oracle.sysman.emInternalSDK.cfw.core.servicelicense.LicenseInfo;

/**
 * The handler of a service family: what licenses the family and its service types, whether a
 * user may see it, and which target types of it are charged for.
 * <p>
 * A family or type whose handler gives no license information needs no management pack and is
 * licensed. One with license information is licensed only where the console's check of the packs
 * of its page confirms it, which this model can't ask without the user's request: it counts as
 * not licensed here.
 */
public abstract class AbstractServiceFamilyHandler implements Handler
{
  /**
   * What licenses the family, null when it needs no pack.
   */
  public abstract LicenseInfo getLicenseInfo(String serviceFamily);

  /**
   * What licenses the service type of the family, null when it needs no pack.
   */
  public abstract LicenseInfo getLicenseInfo(ServiceArtifact serviceArtifact);

  public boolean isLicensed(String serviceFamily)
  {
    return getLicenseInfo(serviceFamily) == null;
  }

  public boolean isLicensed(ServiceArtifact serviceArtifact)
  {
    return getLicenseInfo(serviceArtifact) == null;
  }

  /**
   * Whether the user may see the family; every family by default.
   */
  public boolean isEnabledForUser(String serviceFamily)
  {
    return true;
  }

  /**
   * The target types of the family that chargeback charges for; none by default.
   */
  public List<String> getChargeableTargetTypes(String serviceFamily)
  {
    return new ArrayList<String>();
  }
}
