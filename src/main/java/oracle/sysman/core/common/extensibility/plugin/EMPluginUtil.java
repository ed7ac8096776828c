package oracle.sysman.core.common.extensibility.plugin;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.jar.Manifest;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.OMSInfo;
import oracle.sysman.core.common.extensibility.plugin.jobs.commands.PluginDeployMultiOMSJob;
import oracle.sysman.core.common.extensibility.plugin.jaxb.ArtifactT;
import oracle.sysman.core.common.extensibility.plugin.jaxb.ArtifactTypeT;
import oracle.sysman.core.common.extensibility.plugin.jaxb.Plugin;
import oracle.sysman.core.common.extensibility.plugin.util.Predicate;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.selfupdate.model.EntityImpl;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginType;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Helpers of plug-in management: where a plug-in's home is, what its metadata says, and which
 * revision of it the repository holds.
 */
public final class EMPluginUtil
{
  private static final String MAX_REVISION_SQL =
    "SELECT MAX(rev_version) FROM em_plugin_version WHERE plugin_id = ? AND version = ?";

  private static final String STORE_PLUGIN_VERSION_SQL =
    "INSERT INTO em_plugin_version (plugin_id, version, rev_version, display_name) SELECT ?, ?, ?, ? FROM dual " +
    " WHERE NOT EXISTS (SELECT 1 FROM em_plugin_version WHERE plugin_id = ? AND version = ? AND rev_version = ?)";

  private static final String SET_STORAGE_LOCATION_SQL =
    "UPDATE em_plugin_version SET storage_location = ? WHERE plugin_id = ? AND version = ? AND rev_version = ?";

  /** The attribute of a plug-in's self update entity that names the plug-in. */
  private static final String PLUGIN_ID_ATTRIBUTE = "emplugin_id";

  private EMPluginUtil()
  {
  }

  /**
   * Records the plug-in version that a self update entity (type core_emplugin) carries in the
   * repository's plug-in versions, with its revision (0 when it names none) and its description
   * as display name; a version and revision already there are left as they are.
   */
  public static void storePluginMetadata(EntityImpl entity, Connection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    try
    {
      stmt = conn.prepareStatement(STORE_PLUGIN_VERSION_SQL);
      String[] key = getPluginKey(entity);
      stmt.setString(1, key[0]);
      stmt.setString(2, key[1]);
      stmt.setString(3, key[2]);
      stmt.setString(4, entity.getDescription());
      stmt.setString(5, key[0]);
      stmt.setString(6, key[1]);
      stmt.setString(7, key[2]);
      stmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /** Sets where the archives of the plug-in version of a self update entity are stored. */
  public static void setStorageLocation(EntityImpl entity, int location, Connection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    try
    {
      stmt = conn.prepareStatement(SET_STORAGE_LOCATION_SQL);
      String[] key = getPluginKey(entity);
      stmt.setInt(1, location);
      stmt.setString(2, key[0]);
      stmt.setString(3, key[1]);
      stmt.setString(4, key[2]);
      stmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  private static final String CURRENT_VERSION_REVISION_SQL =
    "SELECT pv.version, pv.rev_version FROM em_plugin_version pv, em_current_deployed_plugin dp " +
    " WHERE pv.plugin_version_id = dp.plugin_version_id AND dp.dest_type = 3 AND dp.dest_id = HEXTORAW(?) " +
    " AND pv.plugin_id = ? AND dp.plugin_bits_type = ?";

  /**
   * The version and revision of the plug-in's part (agent bits 1, discovery bits 2) that the
   * agent of that GUID has now; null when it has none.
   */
  public static String[] getCurrentVersionRevision(String pluginId, String agentGuid, EMPluginContentType contentType,
                                                   Connection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(CURRENT_VERSION_REVISION_SQL);
      stmt.setString(1, agentGuid);
      stmt.setString(2, pluginId);
      stmt.setInt(3, contentType == EMPluginContentType.AGENT ? 1 : 2);
      rs = stmt.executeQuery();
      return rs.next() ? new String[] { rs.getString(1), rs.getString(2) } : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** The plug-in id, version and revision (0 when none) of a plug-in's self update entity. */
  static String[] getPluginKey(EntityImpl entity)
  {
    String revision = entity.getRevision();
    return new String[] { entity.getAttribute(PLUGIN_ID_ATTRIBUTE).getValue(), entity.getVersion(),
                          (revision == null || revision.length() == 0) ? "0" : revision };
  }

  public static boolean isCorePlugin(EMPluginId id)
  {
    return id != null && EMPluginConstants.CORE_PLUGIN_ID.equals(id.getId());
  }

  /** The platform itself as a plug-in, at the core release this server runs. */
  public static EMPlugin getPlatformPlugin()
  {
    return new EMPlugin(new EMPluginId(EMPluginConstants.CORE_PLUGIN_ID),
                        new EMPluginVersion(AboutApplicationUtil.getCoreReleaseVersion()), (EMPluginRevision) null,
                        null, oracleHome());
  }

  private static File oracleHome()
  {
    String oh = System.getProperty("ORACLE_HOME");
    return oh == null ? null : new File(oh);
  }

  /**
   * The lowest plug-in versions that a release of the platform supports, by plug-in: the
   * lines "pluginId=version" of sysman/config/emplugin_min_versions_&lt;emVersion&gt;.properties
   * in the OMS home. A release without that file names no minimum.
   */
  public static Map<EMPluginId, EMPluginVersion> getMinPluignMap(String oracleHome, String emVersion)
    throws IOException
  {
    Map<EMPluginId, EMPluginVersion> minMap = new HashMap<EMPluginId, EMPluginVersion>();
    if (oracleHome == null)
      return minMap;
    File file = new File(oracleHome, "sysman" + File.separator + "config" + File.separator
                         + "emplugin_min_versions_" + emVersion + ".properties");
    if (!file.isFile())
      return minMap;
    Properties versions = new Properties();
    InputStream in = new FileInputStream(file);
    try
    {
      versions.load(in);
    }
    finally
    {
      in.close();
    }
    for (String id : versions.stringPropertyNames())
      minMap.put(new EMPluginId(id.trim()), new EMPluginVersion(versions.getProperty(id).trim()));
    return minMap;
  }

  /** A plug-in's home under the middleware home: plugins/&lt;id&gt;_&lt;version&gt;. */
  public static File getDefaultPluginRoot(EMPluginId id, EMPluginVersion version, File mwHome)
  {
    return new File(EMPlugin.getPluginBase(mwHome), id.getId() + "_" + version);
  }

  /** The Implementation-Version of a jar manifest; null when the file is absent or unreadable. */
  public static String getBuildNumberFromManifest(File manifest)
  {
    if (manifest == null || !manifest.isFile())
      return null;
    InputStream in = null;
    try
    {
      in = new FileInputStream(manifest);
      return new Manifest(in).getMainAttributes().getValue("Implementation-Version");
    }
    catch (IOException e)
    {
      return null;
    }
    finally
    {
      if (in != null)
      {
        try { in.close(); } catch (IOException e) { }
      }
    }
  }

  public static EMPluginType getPluginType(Plugin pluginMetaInfo)
  {
    if (pluginMetaInfo == null || pluginMetaInfo.getPluginAttributes() == null)
      return null;
    return EMPluginType.getPluginType(pluginMetaInfo.getPluginAttributes().getPluginType());
  }

  /** The plugin.xml of a plug-in home, or null when the home holds none. */
  public static Plugin readPluginMetadata(File pluginRoot) throws JAXBException
  {
    File xml = pluginRoot == null ? null : new File(pluginRoot, EMPluginConstants.PLUGIN_XML);
    if (xml == null || !xml.isFile())
      return null;
    return (Plugin) JAXBContext.newInstance(Plugin.class).createUnmarshaller().unmarshal(xml);
  }

  /** All files under a directory, at any depth; empty when the directory does not exist. */
  public static List<File> getAllFiles(File dir)
  {
    List<File> files = new ArrayList<File>();
    File[] children = (dir == null) ? null : dir.listFiles();
    if (children != null)
    {
      for (File child : children)
      {
        if (child.isDirectory())
          files.addAll(getAllFiles(child));
        else
          files.add(child);
      }
    }
    return files;
  }

  /**
   * The files and directories under a directory, at any depth, that the filter accepts; every
   * directory is searched whether or not the filter accepts it. Empty when the directory does not
   * exist.
   */
  public static List<File> getAllFiles(File dir, FileFilter filter)
  {
    List<File> files = new ArrayList<File>();
    File[] children = (dir == null) ? null : dir.listFiles();
    if (children != null)
    {
      for (File child : children)
      {
        if (filter.accept(child))
          files.add(child);
        if (child.isDirectory())
          files.addAll(getAllFiles(child, filter));
      }
    }
    return files;
  }

  /** The items that the predicate holds for, in their order. */
  public static <T> List<T> filterList(List<T> items, Predicate<T> predicate)
  {
    return getApplicablePlugins(items, predicate);
  }

  public static <T> List<T> getApplicablePlugins(List<T> items, Predicate<T> predicate)
  {
    List<T> applicable = new ArrayList<T>();
    for (T item : items)
    {
      if (predicate.isApplicable(item))
        applicable.add(item);
    }
    return applicable;
  }

  /** The highest revision the repository holds of a plug-in version; null when it holds none. */
  public static String getMaxRevisionForPlugin(Connection conn, String pluginId, String pluginVersion)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(MAX_REVISION_SQL);
      stmt.setString(1, pluginId);
      stmt.setString(2, pluginVersion);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The paths of the artifacts of one type that the plug-ins installed under the middleware home
   * (system property MW_HOME) list in their metadata.
   */
  public static List<String> getAllArtifactsFromPlugins(ArtifactTypeT type)
  {
    List<String> paths = new ArrayList<String>();
    String mwHome = System.getProperty("MW_HOME");
    File[] homes = (mwHome == null) ? null : EMPlugin.getPluginBase(new File(mwHome)).listFiles();
    if (homes == null)
      return paths;
    for (File home : homes)
    {
      Plugin plugin;
      try
      {
        plugin = readPluginMetadata(home);
      }
      catch (JAXBException e)
      {
        throw new IllegalStateException("unreadable " + EMPluginConstants.PLUGIN_XML + " in " + home, e);
      }
      if (plugin == null || plugin.getPluginJ2EEArtifacts() == null)
        continue;
      for (ArtifactT artifact : plugin.getPluginJ2EEArtifacts().getArtifact())
      {
        if (artifact.getType() == type)
          paths.add(new File(home, artifact.getPath()).getAbsolutePath());
      }
    }
    return paths;
  }

  /**
   * The plug-in's display name at that version, or at the version deployed on the management
   * server when none is given; the plug-in's id when the repository has no name for it.
   */
  public static String getDisplayName(EMPluginId id, EMPluginVersion version, Connection conn) throws SQLException
  {
    if (version == null)
      version = EMPluginInventoryManager.getCurrentPluginDeployedVersion(id, conn);
    String name = null;
    if (version != null)
    {
      String revision = EMPluginInventoryManager.getPluginCurrentDeployedRevision(id, version, conn);
      name = EMPluginInventoryManager.getPluginDisplayName(conn, id.getId(), version.getVersion(), revision);
    }
    return name != null ? name : id.getId();
  }

  private static final String ANY_DISPLAY_NAME_SQL =
    "SELECT display_name FROM em_plugin_version WHERE plugin_id = ? AND display_name IS NOT NULL " +
    " ORDER BY plugin_version_id DESC";

  /** The display name of the plug-in's newest version that has one, or null. */
  public static String getNonNullDispName1(Connection conn, EMPluginId id) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(ANY_DISPLAY_NAME_SQL);
      stmt.setString(1, id.getId());
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The OMS property that lists, comma separated, the ids of the plug-ins that are obsolete. No
   * file names where the repository marks them; the property follows the framework's other
   * "extfwk." properties.
   */
  public static final String OBSOLETE_PLUGINS_PROPERTY = "extfwk.plugins.obsolete";

  /** The ids of the plug-ins that are obsolete (see OBSOLETE_PLUGINS_PROPERTY). */
  public static Set<String> getObsoletePlugins(Connection conn) throws SQLException
  {
    Set<String> ids = new HashSet<String>();
    String value = EMPluginDeploymentUtil.getRepoProperty(OBSOLETE_PLUGINS_PROPERTY, conn);
    if (value != null)
    {
      for (String id : value.split(","))
      {
        if (id.trim().length() > 0)
          ids.add(id.trim());
      }
    }
    return ids;
  }

  /**
   * The archive type of a plug-in or agent version: 12.1 versions have zip archives, later ones
   * .farb archives (the rule the agent push's plug-in copy follows).
   */
  public static PluginArchiveType getPluginArchive(EMPluginVersion version)
  {
    return version.getVersion().startsWith("12.1") ? PluginArchiveType.ZIP : PluginArchiveType.FARB;
  }

  /** Negative, zero or positive as the first version is lower than, equal to or higher than the second. */
  public static int compareEMPluginVersions(String version1, String version2)
  {
    return new EMPluginVersion(version1).compareTo(new EMPluginVersion(version2));
  }

  /** Separates the plug-ins of a plug-in configuration assistant argument. */
  private static final String PLUGIN_CA_LIST_SEPARATOR = ",";

  /** Separates the id, version and revision of a plug-in in that argument. */
  private static final String PLUGIN_CA_FIELD_SEPARATOR = "=";

  /** Where a management server keeps the archives of the plug-ins deployed to it, under its home. */
  private static final String PLUGIN_ARCHIVE_DIR = "sysman/install/plugins";

  /**
   * The plug-ins of a plug-in configuration assistant argument: id=version, or
   * id=version=revision, separated by commas.
   * @throws IllegalArgumentException if the argument is empty or a plug-in is not of that form
   */
  public static List<EMPlugin> getPluginsFromPluginCAArgument(String argument)
  {
    if (argument == null || argument.trim().length() == 0)
      throw new IllegalArgumentException("No plug-ins given.");
    List<EMPlugin> plugins = new ArrayList<EMPlugin>();
    for (String item : argument.split(PLUGIN_CA_LIST_SEPARATOR))
    {
      String[] fields = item.trim().split(PLUGIN_CA_FIELD_SEPARATOR);
      if (fields.length < 2 || fields.length > 3 || fields[0].length() == 0 || fields[1].length() == 0)
        throw new IllegalArgumentException("Invalid plug-in \"" + item + "\": expected id=version[=revision].");
      EMPluginRevision revision = (fields.length == 3) ? new EMPluginRevision(fields[2]) : null;
      plugins.add(new EMPlugin(new EMPluginId(fields[0]), new EMPluginVersion(fields[1]), revision));
    }
    return plugins;
  }

  /**
   * The plug-ins as one argument: each plug-in's id, version and (when known) revision joined by
   * the field separator, the plug-ins joined by the list separator.
   */
  public static String getPluginListAsPluginCAArgument(List<? extends EMPlugin> plugins, String listSeparator,
                                                       String fieldSeparator)
  {
    StringBuilder sb = new StringBuilder();
    for (EMPlugin plugin : plugins)
    {
      if (sb.length() > 0)
        sb.append(listSeparator);
      sb.append(plugin.getPluginId().getId()).append(fieldSeparator).append(plugin.getPluginVersion().getVersion());
      if (plugin.getPluginRevision() != null)
        sb.append(fieldSeparator).append(plugin.getPluginRevision().getRevision());
    }
    return sb.toString();
  }

  /** The emctl command of a management server's home. */
  public static String getEmctlLocation(String oracleHome, boolean windows)
  {
    return windows ? oracleHome + "\\bin\\emctl.bat" : oracleHome + "/bin/emctl";
  }

  /**
   * Whether a management server is stopped with -force for a plug-in deployment: the repository's
   * setting extfwk.oms.deployment.stopforce is true.
   */
  public static boolean stopOMSForcefully(Connection conn)
  {
    try
    {
      return "true".equalsIgnoreCase(EMPluginDeploymentUtil.getRepoProperty("extfwk.oms.deployment.stopforce", conn));
    }
    catch (SQLException e)
    {
      return false;
    }
  }

  /**
   * The archive of one component of the plug-in (OMS, AGENT, ...) that this management server
   * keeps under its home, in sysman/install/plugins/&lt;id&gt;/&lt;version&gt;: the archive whose
   * name holds the component's name and, when given, the platform's; null when there is none.
   */
  public static String getPluginComponentArchive(EMPlugin plugin, String component, String platform,
                                                 Connection conn) throws SQLException
  {
    File dir = new File(ConfigManager.getOracleHomeDir(), PLUGIN_ARCHIVE_DIR + "/" + plugin.getPluginId().getId() +
                        "/" + plugin.getPluginVersion().getVersion());
    File[] files = dir.listFiles();
    if (files == null)
      return null;
    for (File file : files)
    {
      String name = file.getName().toLowerCase(Locale.ENGLISH);
      if (file.isFile() && name.contains(component.toLowerCase(Locale.ENGLISH)) &&
          (platform == null || name.contains(platform.toLowerCase(Locale.ENGLISH))))
        return file.getAbsolutePath();
    }
    return null;
  }

  /**
   * The archive of one component of the plug-in as getPluginComponentArchive(plugin, component,
   * platform, conn) finds it, preferring, among those, the one made for agents of the version.
   */
  public static String getPluginComponentArchive(EMPlugin plugin, String component, String platform,
                                                 Connection conn, EMPluginVersion agentVersion) throws SQLException
  {
    File dir = new File(ConfigManager.getOracleHomeDir(), PLUGIN_ARCHIVE_DIR + "/" + plugin.getPluginId().getId() +
                        "/" + plugin.getPluginVersion().getVersion());
    File[] files = dir.listFiles();
    if (files != null && agentVersion != null)
    {
      for (File file : files)
      {
        String name = file.getName().toLowerCase(Locale.ENGLISH);
        if (file.isFile() && name.contains(component.toLowerCase(Locale.ENGLISH)) &&
            (platform == null || name.contains(platform.toLowerCase(Locale.ENGLISH))) &&
            name.contains(agentVersion.getVersion()))
          return file.getAbsolutePath();
      }
    }
    return getPluginComponentArchive(plugin, component, platform, conn);
  }

  /**
   * Puts the OMS archive of each plug-in on the management server, in
   * sysman/install/plugins/&lt;id&gt;/&lt;version&gt; of its home, and names them, in the plug-ins'
   * order, separated by commas.
   * @throws FileNotFoundException if this server keeps no OMS archive of a plug-in
   */
  public static String getArchivesAsPluginCAArgument(File oracleHome, List<? extends EMPlugin> plugins, OMSInfo oms,
                                                     Connection conn)
    throws FileNotFoundException, SQLException, EMPluginDeploymentException
  {
    StringBuilder sb = new StringBuilder();
    for (EMPlugin plugin : plugins)
    {
      String local = getPluginComponentArchive(plugin, "OMS", null, conn);
      if (local == null)
        throw new FileNotFoundException("No OMS archive of plug-in " + plugin + " on this management server");
      File archive = new File(local);
      String dir = oracleHome.getPath() + "/" + PLUGIN_ARCHIVE_DIR + "/" + plugin.getPluginId().getId() + "/" +
                   plugin.getPluginVersion().getVersion();
      if (!new File(dir, archive.getName()).getAbsoluteFile().equals(archive.getAbsoluteFile()))
      {
        try
        {
          InputStream in = new FileInputStream(archive);
          try
          {
            PluginDeployMultiOMSJob.putFileOnOMS(oms, true, dir, archive.getName(), in);
          }
          finally
          {
            in.close();
          }
        }
        catch (IOException e)
        {
          throw new EMPluginDeploymentException("Could not put " + archive + " on " + oms.getHostUrl() + ": " +
                                                e.getMessage(), e);
        }
      }
      if (sb.length() > 0)
        sb.append(PLUGIN_CA_LIST_SEPARATOR);
      sb.append(dir).append("/").append(archive.getName());
    }
    return sb.toString();
  }
}
