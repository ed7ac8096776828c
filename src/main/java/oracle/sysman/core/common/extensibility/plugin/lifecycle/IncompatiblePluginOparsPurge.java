/*
 * Reads the self update's plug-in entities from the repository, then either picks those below the
 * release's minimum supported plug-in version or finds the one with a given plug-in id and
 * version; a found entity can then be deleted by its id. Both lookups go through
 * getPluginEntities, which runs one query for all plug-in entity ids, closes it, and only then
 * loads each entity. Each call repeats that full read, so nothing is cached between calls.
 */
package oracle.sysman.core.common.extensibility.plugin.lifecycle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.selfupdate.model.EntityImpl;
import oracle.sysman.core.selfupdate.util.EntityDBHandler;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityAttribute;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginIdentifier;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The plug-in archives (OPARs) of the self update's inventory that the current release can't
 * deploy: the plug-in entities whose version is below the release's minimum supported version of
 * that plug-in.
 */
public class IncompatiblePluginOparsPurge
{
  private static final String PLUGIN_ENTITY_TYPE = "core_emplugin";
  private static final String PLUGIN_ID_ATTRIBUTE = "emplugin_id";

  /**
   * Only rows with future_version = 0 are read; the entity type name is bound as the one
   * parameter.
   */
  private static final String GET_PLUGIN_ENTITY_IDS =
    "SELECT entity_id FROM em_su_entities WHERE et_name = ? AND future_version = 0";

  /** The plug-in versions of the inventory below the minimum supported version of the release. */
  public static List<EMPluginIdentifier> getAllPluginVersionCandidatesToPurge(Connection conn, Logger logger)
    throws Exception
  {
    // Stays empty when no entity falls below its minimum, so callers get an empty list, never
    // null.
    List<EMPluginIdentifier> candidates = new ArrayList<EMPluginIdentifier>();
    for (EntityImpl entity : getPluginEntities(conn))
    {
      if (entity.isLessThanMinSupportedPlugin())
      {
        EMPluginIdentifier identifier = getIdentifier(entity);
        if (logger != null && logger.isFineEnabled())
          logger.fine("Plug-in version to purge: " + identifier);
        candidates.add(identifier);
      }
    }
    return candidates;
  }

  /** The self update entity of a plug-in version; null when the inventory holds none. */
  public static Entity getEntity(Connection conn, EMPluginIdentifier pluginIdentifier, Logger logger)
    throws Exception
  {
    for (EntityImpl entity : getPluginEntities(conn))
    {
      EMPluginIdentifier identifier = getIdentifier(entity);
      // Compares id and version only, so revisions play no part; the first match in the loaded
      // list is returned.
      if (identifier.getPluginId().equals(pluginIdentifier.getPluginId())
          && identifier.getPluginVersion().equals(pluginIdentifier.getPluginVersion()))
        return entity;
    }
    if (logger != null)
      logger.fine("No self update entity for plug-in " + pluginIdentifier);
    return null;
  }

  /** Removes the plug-in's entity from the self update's inventory. */
  public static void deletePluginEntity(Connection conn, Entity entity) throws SQLException
  {
    EntityDBHandler.deleteEntity(conn, entity.getEntityId(), false);
  }

  private static EMPluginIdentifier getIdentifier(Entity entity)
  {
    EntityAttribute id = entity.getAttribute(PLUGIN_ID_ATTRIBUTE);
    // The entity's own version becomes the plug-in version, paired with the id read from the
    // emplugin_id attribute.
    return new EMPluginIdentifier(new EMPluginId(id.getValue()), new EMPluginVersion(entity.getVersion()));
  }

  private static List<EntityImpl> getPluginEntities(Connection conn) throws Exception
  {
    List<String> ids = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(GET_PLUGIN_ENTITY_IDS);
      stmt.setString(1, PLUGIN_ENTITY_TYPE);
      rs = stmt.executeQuery();
      while (rs.next())
        ids.add(rs.getString(1));
    }
    finally
    {
      // Closed before any entity is loaded, so the per-id lookups below never run while this
      // statement and result set are open.
      JDBCUtil.close(stmt, rs);
    }
    List<EntityImpl> entities = new ArrayList<EntityImpl>();
    for (String id : ids)
    {
      EntityImpl entity = EntityDBHandler.getEntity(conn, id);
      // Drops ids that load no entity and entities without the plug-in id attribute, since
      // getIdentifier reads that attribute with no null check.
      if (entity != null && entity.getAttribute(PLUGIN_ID_ATTRIBUTE) != null)
        entities.add(entity);
    }
    return entities;
  }
}
