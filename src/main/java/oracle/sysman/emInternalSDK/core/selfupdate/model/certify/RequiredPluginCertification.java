/*
 * Certification section that holds only the list of required plugins.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.model.certify;

import java.util.List;

public interface RequiredPluginCertification
{
  public List<Plugin> getPluginList();
}
