package oracle.sysman.core.common.extensibility.plugin;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Constants of plug-in management.
 */
public final class EMPluginConstants
{
  /** The plug-in that the platform itself is. */
  public static final String CORE_PLUGIN_ID = "oracle.sysman.core";

  /** Name of a plug-in's metadata file, at the root of its home. */
  public static final String PLUGIN_XML = "plugin.xml";

  /**
   * Ids of the plug-ins that are deployed to the central agent only, as listed (comma separated)
   * by the system property oracle.sysman.core.extensibility.pluginsForCentralAgentOnly.
   */
  public static final Set<String> pluginsForCntlAgtOnly =
    Collections.unmodifiableSet(idList(System.getProperty("oracle.sysman.core.extensibility.pluginsForCentralAgentOnly")));

  /** The ids of a comma-separated list. */
  public static Set<String> idList(String ids)
  {
    Set<String> set = new HashSet<String>();
    if (ids != null)
    {
      for (String id : ids.split(","))
      {
        if (id.trim().length() > 0)
          set.add(id.trim());
      }
    }
    return set;
  }

  /** Whether this server runs on Windows. */
  public static boolean isWindows()
  {
    return System.getProperty("os.name", "").startsWith("Windows");
  }

  private EMPluginConstants()
  {
  }
}
