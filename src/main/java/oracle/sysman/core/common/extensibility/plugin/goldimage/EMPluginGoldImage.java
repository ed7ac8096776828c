package oracle.sysman.core.common.extensibility.plugin.goldimage;

import java.io.File;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.core.common.extensibility.plugin.PluginArchiveType;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;

/**
 * The monitoring image of a plug-in version: the archive of its agent part that the management
 * server keeps under its home (sysman/install/plugins/&lt;id&gt;/&lt;version&gt;), packed as the
 * version's archive type (.zip or .farb).
 */
public class EMPluginGoldImage
{
  private static final String PLUGIN_ARCHIVE_DIR = "sysman/install/plugins";

  /** The agent archives found by init, by plug-in id and version. */
  private static final Map<String, File[]> s_archives = new HashMap<String, File[]>();

  private final EMPluginId m_pluginId;
  private final EMPluginVersion m_version;
  private final EMPluginRevision m_revision;
  private final PluginArchiveType m_archiveType;
  private final File m_archive;

  private EMPluginGoldImage(EMPluginId pluginId, EMPluginVersion version, EMPluginRevision revision,
                            PluginArchiveType archiveType, File archive)
  {
    m_pluginId = pluginId;
    m_version = version;
    m_revision = revision;
    m_archiveType = archiveType;
    m_archive = archive;
  }

  /**
   * Reads again which archives the management server keeps, before the images of many versions are
   * asked for. The archives are files of the home; the connection is not needed to find them.
   */
  public static synchronized void init(Connection conn)
  {
    s_archives.clear();
    File[] plugins = new File(ConfigManager.getOracleHomeDir(), PLUGIN_ARCHIVE_DIR).listFiles();
    if (plugins == null)
      return;
    for (File plugin : plugins)
    {
      File[] versions = plugin.listFiles();
      if (versions == null)
        continue;
      for (File version : versions)
      {
        File[] archives = version.listFiles();
        if (archives != null)
          s_archives.put(plugin.getName() + "/" + version.getName(), archives);
      }
    }
  }

  /**
   * The monitoring image of the plug-in version: its agent archive of the archive type; null when
   * the management server keeps none.
   */
  public static synchronized EMPluginGoldImage getMonitoringImageForPlugin(EMPluginId pluginId, EMPluginVersion version,
                                                                         EMPluginRevision revision,
                                                                         PluginArchiveType archiveType)
  {
    File[] archives = s_archives.get(pluginId.getId() + "/" + version.getVersion());
    if (archives == null)
      return null;
    String suffix = "." + archiveType.name().toLowerCase(Locale.ENGLISH);
    for (File archive : archives)
    {
      String name = archive.getName().toLowerCase(Locale.ENGLISH);
      if (archive.isFile() && name.contains("agent") && name.endsWith(suffix))
        return new EMPluginGoldImage(pluginId, version, revision, archiveType, archive);
    }
    return null;
  }

  public EMPluginId getPluginId()
  {
    return m_pluginId;
  }

  public EMPluginVersion getVersion()
  {
    return m_version;
  }

  public EMPluginRevision getRevision()
  {
    return m_revision;
  }

  public PluginArchiveType getArchiveType()
  {
    return m_archiveType;
  }

  public File getArchive()
  {
    return m_archive;
  }
}
