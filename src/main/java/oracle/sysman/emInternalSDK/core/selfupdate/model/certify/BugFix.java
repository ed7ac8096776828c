/*
 * Read-only bug fix record: its id, component and OS platform, plus lists of EM platform and
 * plugin conditions.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.model.certify;

import java.util.List;

public interface BugFix
{
  public List<RequiredIfEMPlatform> getRequiredIfEMPlatformList();

  public List<RequiredIfPlugin> getRequiredIfPluginList();

  public String getId();

  public ComponentType getComponent();
  
  public String getOSPlatform();
}
