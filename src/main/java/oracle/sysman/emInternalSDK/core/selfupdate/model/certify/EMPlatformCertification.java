/*
 * Certification section that holds only the list of EM platforms.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.model.certify;

import java.util.List;

public interface EMPlatformCertification
{
  public List<EMPlatform> getEMPlatformList();
}
