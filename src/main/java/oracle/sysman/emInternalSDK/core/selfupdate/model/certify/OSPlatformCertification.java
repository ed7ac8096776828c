/*
 * Lists OS platforms and also returns, for one component type, a list of bug fix strings.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.model.certify;

import java.util.List;

public interface OSPlatformCertification
{
  public List<OSPlatform> getOSPlatformList();

  public List<String> getBugFixesForComponent(ComponentType componentType);
}
