package oracle.sysman.core.common.extensibility.metadata;

import java.util.Collections;
import java.util.Set;

import oracle.sysman.core.common.extensibility.plugin.EMPluginConstants;

/**
 * Helpers of the metadata registration services that plug-ins provide.
 */
public final class EMMetadataServiceUtil
{
  private EMMetadataServiceUtil()
  {
  }

  /**
   * Ids of the plug-ins that provide a metadata registration service, as listed (comma separated)
   * by the system property oracle.sysman.core.extensibility.pluginsWithMrs.
   */
  public static Set<String> getPluginsWithMrs()
  {
    return Collections.unmodifiableSet(EMPluginConstants.idList(System.getProperty("oracle.sysman.core.extensibility.pluginsWithMrs")));
  }
}
