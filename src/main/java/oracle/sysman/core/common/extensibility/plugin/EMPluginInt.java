/*
 * Builds a plug-in from the repository in two stages. One query of em_plugin_version picks the
 * revision, type and display name, and then the plugin.xml under the plug-in's home is read as its
 * metadata. When the home holds no plugin.xml, metadata is built from the repository's type and
 * display name instead. The plug-in type is then taken from whichever metadata was chosen, so the
 * file's type, when present, wins over the repository's.
 */
package oracle.sysman.core.common.extensibility.plugin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.xml.bind.JAXBException;

import oracle.sysman.core.common.extensibility.plugin.jaxb.Plugin;
import oracle.sysman.core.common.extensibility.plugin.jaxb.PluginAttributesT;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginType;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * A plug-in as the repository knows it: its revision (the given one, else the highest), its type and
 * display name, and the metadata of its home (its plugin.xml, else what the repository holds).
 */
public class EMPluginInt extends EMPlugin
{
  private static final long serialVersionUID = 1L;

  /**
   * When no revision is given, both NULL binds make the revision test true for every row, and the
   * descending order puts the highest revision first; only that first row is read.
   */
  private static final String PLUGIN_SQL =
    "SELECT rev_version, plugin_type, display_name FROM em_plugin_version " +
    "WHERE plugin_id = ? AND version = ? AND (? IS NULL OR rev_version = ?) ORDER BY rev_version DESC";

  private final Plugin m_metaInfo;

  public EMPluginInt(EMPluginId id, EMPluginVersion version, Connection conn, Logger logger)
    throws EMPluginDoesNotExistException, EMPluginConstructionException, SQLException
  {
    this(id, version, null, conn, logger);
  }

  public EMPluginInt(EMPluginId id, EMPluginVersion version, String revision, Connection conn, Logger logger)
    throws EMPluginDoesNotExistException, EMPluginConstructionException, SQLException
  {
    super(id, version, revision == null ? null : new EMPluginRevision(revision));
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Filled from the query, but used only when the plug-in home has no plugin.xml.
    PluginAttributesT attributes = new PluginAttributesT();
    try
    {
      stmt = conn.prepareStatement(PLUGIN_SQL);
      stmt.setString(1, id.getId());
      stmt.setString(2, version.toString());
      stmt.setString(3, revision);
      stmt.setString(4, revision);
      rs = stmt.executeQuery();
      if (!rs.next())
        throw new EMPluginDoesNotExistException("Plug-in " + id + ":" + version
                                                + (revision == null ? "" : ":" + revision) + " is not in the repository");
      // A null rev_version keeps the revision passed to the constructor, which is null when none
      // was given.
      if (rs.getString(1) != null)
        setPluginRevision(new EMPluginRevision(rs.getString(1)));
      attributes.setPluginType(rs.getString(2));
      attributes.setDisplayName(rs.getString(3));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    Plugin metaInfo;
    try
    {
      metaInfo = EMPluginUtil.readPluginMetadata(getPluginRoot());
    }
    catch (JAXBException e)
    {
      throw new EMPluginConstructionException("Unreadable metadata of plug-in " + id + ":" + version, e);
    }
    if (metaInfo == null)
    {
      metaInfo = new Plugin();
      metaInfo.setPluginAttributes(attributes);
    }
    m_metaInfo = metaInfo;
    // Returns null when the metadata has no attributes; m_pluginType then keeps the value it
    // already had.
    EMPluginType type = EMPluginUtil.getPluginType(metaInfo);
    if (type != null)
      m_pluginType = type;
    if (logger != null && logger.isFineEnabled())
      logger.fine("Plug-in " + this + " read from the repository, type " + m_pluginType);
  }

  /** The plug-in's metadata. */
  public Plugin getPluginMetaInfo()
  {
    return m_metaInfo;
  }
}
