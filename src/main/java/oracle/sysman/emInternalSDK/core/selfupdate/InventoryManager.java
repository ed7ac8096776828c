/*
 * Static operations over self-update entities stored in the repository: lookups and status
 * queries, status changes, version and revision comparisons, deletion, install-time registration,
 * and download job and URL helpers. Almost every method delegates persistence to EntityDBHandler
 * on a caller-supplied Connection and wraps failures in OperationFailedException, leaving
 * SQLException unwrapped where the signature declares it. Status setters write each transition as
 * a sequence of rows, writing an in-progress status before a terminal one, so callers should use
 * them rather than write terminal statuses directly. The registration methods parse a manifest and
 * upsert the first entity. They then record AVAILABLE, DOWNLOAD_INPROGRESS and DOWNLOADED (or
 * APPLIED) with elapsed times, validating archives before and after the upsert.
 */
package oracle.sysman.emInternalSDK.core.selfupdate;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.core.common.extensibility.plugin.EMPluginCertifyUtil;
import oracle.sysman.core.common.extensibility.plugin.EMPluginUtil;
import oracle.sysman.core.common.extensibility.plugin.selfupdate.EMPluginRegistration;
import oracle.sysman.core.selfupdate.Applicable;
import oracle.sysman.core.selfupdate.ArchiveRegistrationElement;
import oracle.sysman.core.selfupdate.DownloadUpdate;
import oracle.sysman.core.selfupdate.EntityHandler;
import oracle.sysman.core.selfupdate.InventoryManagerImpl;
import oracle.sysman.core.selfupdate.SelfUpdateArchive;
import oracle.sysman.core.selfupdate.SelfUpdateException;
import oracle.sysman.core.selfupdate.localstore.LocalStoreManager;
import oracle.sysman.core.selfupdate.model.EntityArchiveImpl;
import oracle.sysman.core.selfupdate.model.EntityAttributeImpl;
import oracle.sysman.core.selfupdate.model.EntityImpl;
import oracle.sysman.core.selfupdate.model.type.EntityType;
import oracle.sysman.core.selfupdate.util.EntityDBHandler;
import oracle.sysman.core.selfupdate.util.SelfUpdateConfigManager;
import oracle.sysman.core.selfupdate.util.SelfUpdateUtility;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.DependencyHandler;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityAttribute;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityStatus;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Lists self update entities and queries their current status, and performs actions like
 * registering, uploading, downloading, applying and deleting entities.
 */
public class InventoryManager
{
  /**
   * Token that getEMCLIDownloadExportScript looks for in the template text; only its first
   * occurrence is replaced.
   */
  private static final String ENTITY_ID    = "ENTITY_ID";
  private static Logger       m_log        = Logger.getLogger(InventoryManager.class);
  /**
   * Read once when the class loads; registerOutOfBoxArchive uses it to resolve manifest paths of
   * extracted archives.
   */
  private static String       ORACLE_HOME  = System.getProperty("ORACLE_HOME");

  /**
   * Only static members exist, so the class is never instantiated.
   */
  private InventoryManager()
  {
  }

  private static final String DOWNLOAD_EXPORT_TEMPLATE = "oracle/sysman/core/selfupdate/DownloadExportTemplate.py.tmpl";
  
  /**
   * Builds an EMCLI script from the download/export template for the given entity ids.
   */
  public static String getEMCLIDownloadExportScript(String [] entityIdList) throws OperationFailedException
  {
    try
    {
      // Builds the quoted id list: for ids {"A","B"} the builder goes "'" then "'A,B," and the
      // replace below turns the trailing comma into a quote, giving "'A,B'". An empty array leaves
      // just "'", which the replace swaps for another single quote.
      StringBuilder sb = new StringBuilder("'");
      for(String id : entityIdList)
      {
        sb.append(id).append(",");
      }
      // replace the last ',' with '
      sb.replace(sb.length()-1, sb.length(), "'");
      // The template is loaded as a classpath resource through EntityHandler's class loader, so it
      // must be packaged on that loader's path.
      InputStream is = EntityHandler.class.getClassLoader().getResourceAsStream(DOWNLOAD_EXPORT_TEMPLATE);
      
      String script = SelfUpdateUtility.inputstreamToString(is);
      if(script == null)
      {
        throw new OperationFailedException("Not able to read the DowloadExportTemplate file");
      }
      StringBuilder templateBuilder = new StringBuilder(script);
      
      int indexOfEntityID = templateBuilder.indexOf(ENTITY_ID);
      // The template must contain ENTITY_ID. The replaced span starts one character before the
      // token and ends at the token's end, so the preceding character and the token are
      // overwritten by the quoted list, while the character after the token stays.
      templateBuilder.replace(indexOfEntityID-1, indexOfEntityID + ENTITY_ID.length(), sb.toString());
      
      return templateBuilder.toString();
    }
    catch (IOException ioe)
    {
      // Resource read failures reach callers only as OperationFailedException.
      throw new OperationFailedException(ioe.getMessage(), ioe);
    }
  }
  /**
   * Create a simple entity attribute
   * @param name Attribute name
   * @param value Attribute value
   * @return entity attribute
   */
  public static EntityAttribute createAttribute(String name, String value)
  {
    // Only name and value are set; the other two constructor arguments are passed as null.
    EntityAttributeImpl attrib = new EntityAttributeImpl(name, value, null, null);
    return attrib;
  }

  public static String getEntityId(EntityLocator locator) throws OperationFailedException
  {
    // A transient entity is built only so its id can be computed from the locator's type name and
    // attributes; nothing is read from or written to the repository.
    EntityImpl entity = new EntityImpl();
    entity.setEtName(locator.getEtName());
    entity.setAttributeList(locator.getAttributeList());
    String entityId = entity.computeEntityId();
    // A null computed id means the locator's attributes did not yield an id, and this is reported
    // as a failure instead of being returned.
    if (entityId == null)
    {
      throw new OperationFailedException("Could not determine entity id");
    }
    return entityId;
  }

  public static boolean entityExists(Connection conn, String entityId) throws OperationFailedException
  {
    try
    {
      return EntityDBHandler.entityExists(conn, entityId);
    }
    catch (SQLException e)
    {
      // SQL failures are logged with the id and rethrown wrapped, keeping the SQLException as the
      // cause.
      m_log.warning("Error checking for existence of entity id=" + entityId, e);
      throw new OperationFailedException(e.getMessage(), e);
    }
  }

  public static Entity getEntity(Connection conn, String entityId) throws OperationFailedException
  {

    Entity entity = null;
    try
    {
      // Whatever the handler returns is passed through unchanged; only thrown exceptions, of any
      // type, are logged and wrapped.
      entity = EntityDBHandler.getEntity(conn, entityId);
      return entity;
    }
    catch (Exception e)
    {
      m_log.warning("Error retrieving entity object for id=" + entityId, e);
      throw new OperationFailedException(e.getMessage(), e);
    }
  }

  @Deprecated
  public static ArrayList<String> getEntityIdListWithStatus(Connection conn, String etName, EntityStatus status) throws OperationFailedException
  {
    ArrayList<String> entityIdList = new ArrayList<String>();

    try
    {
      // The empty list created above is replaced by the handler's result; the status is passed in
      // its internal representation.
      entityIdList = EntityDBHandler.getEntitiesWithStatus(conn, etName, status.getInternalValue());
      return entityIdList;
    }
    catch (Exception e)
    {
      m_log.warning("Error retrieving entity id list for entities with status =" + status.getLabel() + " and entity type =" + etName, e);
      throw new OperationFailedException(e.getMessage(), e);
    }
  }

  public static ArrayList<String> getAppliedEntities(Connection conn, String etName) throws OperationFailedException
  {
    ArrayList<String> entityIdList = new ArrayList<String>();
    try
    {
      // Same query as getEntityIdListWithStatus, with the status fixed to APPLIED.
      entityIdList = EntityDBHandler.getEntitiesWithStatus(conn, etName, EntityStatus.APPLIED.getInternalValue());
      return entityIdList;
    }
    catch (Exception e)
    {
      m_log.warning("Error retrieving entity id list for entities with status applied and entity type =" + etName, e);
      throw new OperationFailedException(e.getMessage(), e);
    }
  }

  public static EntityStatus getEntityStatus(Connection conn, String entityId) throws OperationFailedException
  {
    try
    {
      // Loads the full entity only to read its status; any exception from the lookup or the read
      // is logged and wrapped.
      Entity entity = EntityDBHandler.getEntity(conn, entityId);
      return entity.getStatus();
    }
    catch (Exception e)
    {
      m_log.warning("Error retrieving entity status for entity id=" + entityId, e);
      throw new OperationFailedException(e.getMessage(), e);
    }
  }
  
  public static Entity getEntity(Connection conn, EntityLocator locator) throws OperationFailedException
  {
    // Resolves the locator to an id first, so a locator whose id cannot be computed fails before
    // any database access.
    return getEntity(conn, getEntityId(locator));
  }

  public static void setDownloadStatus(Connection conn, String entityId, EntityStatus status) throws SQLException
  {
    // Only the four download-phase statuses are written; any other status throws
    // IllegalArgumentException without touching the database.
    switch (status)
    {
      case DOWNLOADED:
      case DOWNLOAD_INPROGRESS:
      case DOWNLOAD_SCHEDULED:
      case DOWNLOAD_FAILED:
        EntityDBHandler.updateEntityStatus(conn, entityId, status.getInternalValue());
        break;

      default:
        throw new IllegalArgumentException("Invalid status");
    }
  }

  public static void setApplyStatus(Connection conn, String entityId, EntityStatus status) throws SQLException
  {
    // Accepts the two terminal apply statuses and the in-progress one; the overloads with timing
    // data accept only the terminal ones.
    switch (status)
    {
      case APPLIED:
      case APPLY_INPROGRESS:
      case APPLY_FAILED:
        EntityDBHandler.updateEntityStatus(conn, entityId, status.getInternalValue());
        break;

      default:
        throw new IllegalArgumentException("Invalid status");
    }
  }

  public static void setApplyStatus(Connection conn, String entityId, EntityStatus status, String elapsedTime) throws SQLException
  {
    switch (status)
    {
      case APPLIED:
      case APPLY_FAILED:
        // The elapsed time is stored together with the terminal status; APPLY_INPROGRESS is
        // rejected here because it has no elapsed time.
        EntityDBHandler.updateEntityStatus(conn, entityId, status.getInternalValue(), elapsedTime, null);
        break;

      default:
        throw new IllegalArgumentException("Invalid status");
    }
  }

  public static void setApplyStatus(Connection conn, String entityId, EntityStatus status, Timestamp startTime, String elapsedTime) throws SQLException
  {
    switch (status)
    {
      case APPLIED:
      case APPLY_FAILED:
        // Two writes in order: first APPLY_INPROGRESS stamped with the start time, then the
        // terminal status with the elapsed time, so the recorded history has both the start and
        // the end of the apply.
        EntityDBHandler.updateEntityStatus(conn, entityId, EntityStatus.APPLY_INPROGRESS.getInternalValue(), startTime, null);
        EntityDBHandler.updateEntityStatus(conn, entityId, status.getInternalValue(), elapsedTime, null);                 
        break;

      default:
        throw new IllegalArgumentException("Invalid status");
    }
  }

  public static void setRemoveStatus(Connection conn, String entityId, EntityStatus status) throws SQLException, OperationFailedException
  {
    switch (status)
    {
      case REMOVED:
      case REMOVE_INPROGRESS:
      case REMOVE_FAILED:
        
        // The current status is read first, so every removal passes through REMOVE_INPROGRESS
        // before its target status is written. If REMOVE_INPROGRESS is requested while the entity
        // is in another state, that status is written twice.
        EntityStatus currstatus = InventoryManager.getEntityStatus(conn, entityId);
        
        if (currstatus != EntityStatus.REMOVE_INPROGRESS)
        {
          EntityDBHandler.updateEntityStatus(conn, entityId, EntityStatus.REMOVE_INPROGRESS.getInternalValue());
        }
        
        EntityDBHandler.updateEntityStatus(conn, entityId, status.getInternalValue());
        break;

      default:
        throw new IllegalArgumentException("Invalid status");
    }
  }
  
  public static void setRemoveStatus(Connection conn, String entityId, EntityStatus status, String elapsedTime) throws SQLException, OperationFailedException
  {
    switch (status)
    {
      case REMOVED:
      case REMOVE_FAILED:
        // Terminal removal statuses only, stored with their elapsed time and no preceding
        // in-progress write.
        EntityDBHandler.updateEntityStatus(conn, entityId, status.getInternalValue(), elapsedTime, null);
        break;

     default:
        throw new IllegalArgumentException("Invalid status");
    }
  }
  
  public static void setRemoveStatus(Connection conn, String entityId, EntityStatus status, Timestamp startTime, String elapsedTime) throws SQLException, OperationFailedException
  {
    switch (status)
    {
      case REMOVED:
      case REMOVE_FAILED:
        // Mirrors the timed apply overload: REMOVE_INPROGRESS with the start time, then the
        // terminal status with the elapsed time.
        EntityDBHandler.updateEntityStatus(conn, entityId, EntityStatus.REMOVE_INPROGRESS.getInternalValue(), startTime, null);
        EntityDBHandler.updateEntityStatus(conn, entityId, status.getInternalValue(), elapsedTime, null);                 
        break;

      default:
        throw new IllegalArgumentException("Invalid status");
    }
  }
  
  /**
   *  Get list of versions that a particular entity is part of,
   *  sorted in reverse order.
   */
  public static List<Entity> getVersions(Connection conn, String entityId) throws OperationFailedException
  {
    List<Entity> list = null;

    try
    {
      list = EntityDBHandler.getVersions(conn, entityId);
      // The handler's list is sorted in place using the entities' natural ordering, reversed, so
      // the first element is the one that compares greatest.
      Collections.sort(list, Collections.reverseOrder());
    }
    catch (Exception ex)
    {
      // Query and sort failures of any kind are wrapped without being logged.
      throw new OperationFailedException(ex.getMessage(), ex);
    }
    return list;
  }

  public static List<Entity> getLowerVersions(Connection conn, String entityId) throws OperationFailedException
  {
    List<Entity> list = getVersions(conn, entityId);
    
    Entity entity = null;

    // Finds the reference entity by case-insensitive id match; if several match, the last one is
    // kept.
    for (Entity a : list)
    {
      if (a.getEntityId().equalsIgnoreCase(entityId))
      {
        entity = a;
      }
    }

    List<Entity> lower = new ArrayList<Entity>();
    Collections.sort(list, Collections.reverseOrder());
    for (Entity a : list)
    {
      // The list is in descending order, so this collects the leading entities that compare
      // greater than the reference and stops at the first that compares equal or lower. The
      // reference itself is never included.
      if (a.compareTo(entity) <= 0)
      {
        break;
      }

      lower.add(a);
    }

    return lower;
  }

  public static List<Entity> getHigherVersions(Connection conn, String entityId) throws OperationFailedException
  {
    List<Entity> list = getVersions(conn, entityId);
    Entity entity = null;

    for (Entity a : list)
    {
      if (a.getEntityId().equalsIgnoreCase(entityId))
      {
        entity = a;
      }
    }

    List<Entity> higher = new ArrayList<Entity>();
    Collections.sort(list, Collections.reverseOrder());
    for (Entity a : list)
    {
      // Skips every entity comparing equal or greater and keeps the rest, so the result holds the
      // entities that compare below the reference, still in descending order.
      if (a.compareTo(entity) >= 0)
      {
        continue;
      }

      higher.add(a);
    }

    return higher;
  }

  public static List<Entity> getRevisions(Connection conn, String entityId) throws OperationFailedException
  {
    List<Entity> list = null;

    try
    {
      // Same retrieval and reverse sort as getVersions, over the entity's revisions instead of its
      // versions.
      list = EntityDBHandler.getRevisions(conn, entityId);
      Collections.sort(list, Collections.reverseOrder());
    }
    catch (Exception ex)
    {
      throw new OperationFailedException(ex.getMessage(), ex);
    }
    return list;
  }

  public static List<Entity> getLowerRevisions(Connection conn, String entityId) throws OperationFailedException
  {
    List<Entity> list = getRevisions(conn, entityId);
    Entity entity = null;

    for (Entity a : list)
    {
      if (a.getEntityId().equalsIgnoreCase(entityId))
      {
        entity = a;
      }
    }

    List<Entity> older = new ArrayList<Entity>();
    Collections.sort(list, Collections.reverseOrder());
    for (Entity a : list)
    {
      // Same selection as getLowerVersions: the leading entries that compare greater than the
      // reference, stopping at the first that does not.
      if (a.compareTo(entity) <= 0)
      {
        break;
      }

      older.add(a);
    }

    return older;
  }

  public static List<Entity> getHigherRevisions(Connection conn, String entityId) throws OperationFailedException
  {
    List<Entity> list = getRevisions(conn, entityId);

    Entity entity = null;
    for (Entity a : list)
    {
      if (a.getEntityId().equalsIgnoreCase(entityId))
      {
        entity = a;
      }
    }

    List<Entity> higher = new ArrayList<Entity>();
    Collections.sort(list, Collections.reverseOrder());
    for (Entity a : list)
    {
      // Same selection as getHigherVersions: every entry that compares below the reference.
      if (a.compareTo(entity) >= 0)
      {
        continue;
      }

      higher.add(a);
    }

    return higher;
  }

  public static void setRemoveStatusLowerVersions(Connection conn, String entityId) throws SQLException, OperationFailedException
  {
    // Uses the same selection as getLowerVersions to decide which entities this affects.
    List<Entity> older = InventoryManager.getLowerVersions(conn, entityId);

    for (Entity a : older)
    {
      // Only APPLIED or REMOVE_FAILED entities are marked REMOVED; others keep their status. Each
      // goes through setRemoveStatus, so each gets a REMOVE_INPROGRESS row first if it is not
      // already in that state.
      if (a.getStatus() == EntityStatus.APPLIED || a.getStatus() == EntityStatus.REMOVE_FAILED)
      {
        InventoryManager.setRemoveStatus(conn, a.getEntityId(), EntityStatus.REMOVED);
      }
    }
  }

  public static void setRemoveStatusLowerRevisions(Connection conn, String entityId) throws SQLException, OperationFailedException
  {
    // Uses the same selection as getLowerRevisions to decide which entities this affects.
    List<Entity> older = InventoryManager.getLowerRevisions(conn, entityId);

    for (Entity a : older)
    {
      // Same status filter and transition as setRemoveStatusLowerVersions, applied to revisions.
      if (a.getStatus() == EntityStatus.APPLIED || a.getStatus() == EntityStatus.REMOVE_FAILED)
      {
        InventoryManager.setRemoveStatus(conn, a.getEntityId(), EntityStatus.REMOVED);
      }
    }
  }

  public static void deleteEntity(Connection conn, String entityId) throws SQLException, OperationFailedException
  {
    // Plugin repository data is cleaned up by the shared private deleteEntity.
    final boolean skipPluginCleanup = false;
    deleteEntity(conn, entityId, skipPluginCleanup);
  }
  /**
   * Delete an entity without cleaning up its plugin data in the repository.
   */
  public static void deleteEntityForOldPlugin(Connection conn, String entityId) throws SQLException, OperationFailedException
  {
    final boolean skipPluginCleanup = true;
    deleteEntity(conn, entityId, skipPluginCleanup);
  }

  /**
   * Runs in order: custom dependency check, optional plugin cleanup, database delete, local store
   * delete. A dependency veto stops the delete before anything is removed, and the local store
   * context is cleared whether or not the steps succeed.
   */
  private static void deleteEntity(Connection conn, String entityId, boolean skipPluginCleanup) throws SQLException, OperationFailedException
  {
    EntityImpl entity = null;
    EntityType et = null;
    LocalStoreManager lsm = null;

    try
    {
      entity = EntityDBHandler.getEntity(conn, entityId);
      et = entity.getEntityType();

      // custom dependency enforcement
      if (et.getDependencySpec().getType().equals("CUSTOM_JAVA"))
      {
        // Entity types with a CUSTOM_JAVA dependency spec name a class that is loaded and
        // instantiated reflectively; it must have a public no-argument constructor and implement
        // DependencyHandler, or the failure is wrapped below.
        Class c = Class.forName(et.getDependencySpec().getImplementationClass());
        Object obj = c.newInstance();
        DependencyHandler dependencyHandler = (DependencyHandler) obj;
        boolean isapplicable = false;
        Object[] ret = dependencyHandler.isApplicable(conn, entity, 4);
        // The handler's result array carries a Boolean verdict at index 0 and, when refused, a
        // reason string at index 1 that is formatted into the CUSTOM_DEPENDENCY message.
        isapplicable = (Boolean) ret[0];
        if (!isapplicable)
        {
          Applicable na = Applicable.CUSTOM_DEPENDENCY;
          String reason = MessageFormat.format(na.getMessage(), (String) ret[1]);
          StringBuilder output = new StringBuilder();
          output.append("\nUpdate can not be deleted for the following reasons:\n");
          output.append(reason).append("\n");
          
          // The SelfUpdateException is caught by the generic catch below and reaches the caller as
          // an OperationFailedException carrying this text.
          throw new SelfUpdateException(output.toString());
        }
      }
      
      if (!skipPluginCleanup)
      {
        // Plugin entities also have their self-update data removed from the repository unless the
        // caller asked to skip that step.
        if (entity.getEtName().equals("core_emplugin"))
        {
          EMPluginRegistration.deletePluginSUEntityFromRepos(entity, conn);
        }
      }
      
      // Entities whose type name is core_info_update are soft deleted; all others are deleted
      // outright.
      boolean softdelete = et.getEntityName().equals("core_info_update");
      // delete the entity, info updates are soft deleted
      EntityDBHandler.deleteEntity(conn, entityId, softdelete);

      // remove from the local store

      lsm = LocalStoreManager.getInstance(conn);
      lsm.deleteEntity(entity);
    }
    catch (SQLException se)
    {
      // SQL errors are rethrown unchanged so callers can handle them apart from other failures,
      // which are wrapped.
      throw se;
    }
    catch (Exception e)
    {
      throw new OperationFailedException(e.getMessage(), e);
    }
    finally
    {
      if (lsm != null)
      {
        // The manager is only obtained after the database delete, so this is skipped when an
        // earlier step failed.
        lsm.clearContext();
      }
    }
  }

  public static String registerOutOfBoxEntity(Connection conn, File manifest) throws OperationFailedException
  {
    long startTime = System.currentTimeMillis();
    try
    {
      EntityHandler handler = new EntityHandler();
      EntityImpl entity = null;

      // Only the first entity parsed from the manifest is registered; an empty list fails at
      // get(0) and is wrapped below.
      handler.parseXMLFile(manifest.toString());

      entity = handler.getEntityList().get(0);
      entity.setStatus(EntityStatus.APPLIED);
      entity.setSource("EXT");
      
      String entityID = EntityDBHandler.upsertEntity(conn, entity);
      if (entityID == null)
      {
        // When the upsert yields no id, the method returns null without writing any status rows.
        return null;
      }

      StringBuffer time = new StringBuffer();
      // Elapsed milliseconds from the method's start through the upsert; for a start at 1000 and a
      // read at 1250 the stored time is "250".
      time.append(System.currentTimeMillis() - startTime);
      
      // APPLY_INPROGRESS is written before APPLIED so the applied row follows the same in-progress
      // then terminal sequence as a normal apply.
      EntityDBHandler.updateEntityStatus(conn, entity.getEntityId(), EntityStatus.APPLY_INPROGRESS.getInternalValue());
      EntityDBHandler.updateEntityStatus(conn, entity.getEntityId(), EntityStatus.APPLIED.getInternalValue(), time.toString(), null);

      return entityID;
    }
    catch (Exception ex)
    {
      m_log.warning("Error registering out-of-box entity: " + ex, ex);
      throw new OperationFailedException(ex.getMessage(), ex);
    }
  }
  /**
   * Registers the entity, then uploads the archives to the local store
   */
  public static String registerAndUploadOutOfBoxEntity(Connection conn, EntityImpl entity, File sarFile) throws OperationFailedException
  {
    long startTime = System.currentTimeMillis();
    try
    {
      // Marked AVAILABLE with framework source and SL storage before the upsert, so those values
      // are what gets stored.
      entity.setStatus(EntityStatus.AVAILABLE);
      entity.setSource("FWK");
      entity.setStorageType("SL");

      String entityID = EntityDBHandler.upsertEntity(conn, entity);
      if (entityID == null)
      {
        return null;
      }
      
      if (entity.getEtName().equals("core_emplugin"))
      {
        // Plugin entities get their metadata and storage location recorded and post-processing run
        // before status history is written.
        EMPluginUtil.storePluginMetadata(entity, conn);
        EMPluginUtil.setStorageLocation(entity, 1, conn);
        entity.pluginPostProcessing(conn);
      }

      StringBuffer time = new StringBuffer();
      time.append(System.currentTimeMillis() - startTime);
      // First timed phase: registration time is stored with AVAILABLE.
      EntityDBHandler.updateEntityStatus(conn, entity.getEntityId(), EntityStatus.AVAILABLE.getInternalValue(), time.toString(), null);

      // The timer restarts so the DOWNLOADED row records only the upload time.
      startTime = System.currentTimeMillis();
      EntityDBHandler.updateEntityStatus(conn, entity.getEntityId(), EntityStatus.DOWNLOAD_INPROGRESS.getInternalValue());

      if(m_log.isFineEnabled())
      {
        m_log.fine("Uploading archives to local store ...");
      }
      InventoryManagerImpl im = InventoryManagerImpl.getInstance();
      
      // Archives are uploaded from the given archive file, and their details are then persisted
      // with updateArchives.
      im.uploadArchives(conn, entity, sarFile);
      
      EntityDBHandler.updateArchives(conn, entity);
      
      time = new StringBuffer();
      time.append(System.currentTimeMillis() - startTime);

      EntityDBHandler.updateEntityStatus(conn, entity.getEntityId(), EntityStatus.DOWNLOADED.getInternalValue(), time.toString(), null);

      return entityID;
    }
    catch (Exception ex)
    {
      m_log.warning("Error registering out-of-box entity: " + ex, ex);
      throw new OperationFailedException(ex.getMessage(), ex);
    }    
  }

  public static String registerOutOfBoxEntityWithArchives(Connection conn, File manifest, String archdir) throws OperationFailedException
  {
    long startTime = System.currentTimeMillis();
    try
    {
      EntityHandler handler = new EntityHandler();
      EntityImpl entity = null;

      handler.parseXMLFile(manifest.toString());

      entity = handler.getEntityList().get(0);
      entity.setStatus(EntityStatus.AVAILABLE);
      entity.setSource("FWK");
      entity.setStorageType("OH");
      
      // First pass checks only that each archive file is readable, so a missing archive for a
      // non-plugin entity aborts before anything is written. A plugin with a missing archive is
      // switched to EXT source before the upsert stores it.
      validateArchives(entity, archdir, false);
      
      String entityID = EntityDBHandler.upsertEntity(conn, entity);
      if (entityID == null)
      {
        return null;
      }
      
      if (entity.getEtName().equals("core_emplugin"))
      {
        EMPluginUtil.storePluginMetadata(entity, conn);
        // Unlike the other registration paths, this one also updates plugin certification data.
        EMPluginCertifyUtil.updateCertifyData(entity, conn);
        EMPluginUtil.setStorageLocation(entity, 1, conn);
        entity.pluginPostProcessing(conn);
      }

      StringBuffer time = new StringBuffer();
      time.append(System.currentTimeMillis() - startTime);
      EntityDBHandler.updateEntityStatus(conn, entity.getEntityId(), EntityStatus.AVAILABLE.getInternalValue(), time.toString(), null);

      startTime = System.currentTimeMillis();
      EntityDBHandler.updateEntityStatus(conn, entity.getEntityId(), EntityStatus.DOWNLOAD_INPROGRESS.getInternalValue());

      // Second pass repeats the checks and fills in each archive's SHA1 checksum, size and path
      // relative to the Oracle home, which updateArchives then stores with OH storage.
      validateArchives(entity, archdir, true);
      
      EntityDBHandler.updateArchives(conn, entity, "OH");
      
      time = new StringBuffer();
      time.append(System.currentTimeMillis() - startTime);

      EntityDBHandler.updateEntityStatus(conn, entity.getEntityId(), EntityStatus.DOWNLOADED.getInternalValue(), time.toString(), null);

      return entityID;
    }
    catch (Exception ex)
    {
      m_log.warning("Error registering out-of-box entity: " + ex, ex);
      throw new OperationFailedException(ex.getMessage(), ex);
    }
  }

  private static String registerOutOfBoxEntityAsSar(Connection conn, File oh, String ohsar) throws OperationFailedException
  {
    long startTime = System.currentTimeMillis();
    SelfUpdateArchive sar = null;
    try
    {
      // The archive file is resolved relative to the given home directory, and the entity's
      // manifest is read from inside it rather than from the file system.
      File sarfile = new File(oh, ohsar);
      sar = new SelfUpdateArchive(sarfile, 1);

      EntityHandler handler = new EntityHandler();
      EntityImpl entity = null;

      handler.parseXMLFile(sar.getManifestInputStream());

      entity = handler.getEntityList().get(0);
      entity.setStatus(EntityStatus.AVAILABLE);
      entity.setSource("FWK");
      entity.setStorageType("SR");
      
      // First pass only confirms that each listed archive entry can be opened inside the archive;
      // the second pass below records the archive path on each archive.
      validateArchives(entity, ohsar, sar, false);
      
      String entityID = EntityDBHandler.upsertEntity(conn, entity);
      if (entityID == null)
      {
        return null;
      }
      
      if (entity.getEtName().equals("core_emplugin"))
      {
        EMPluginUtil.storePluginMetadata(entity, conn);
        EMPluginUtil.setStorageLocation(entity, 1, conn);
        entity.pluginPostProcessing(conn);
      }

      StringBuffer time = new StringBuffer();
      time.append(System.currentTimeMillis() - startTime);
      EntityDBHandler.updateEntityStatus(conn, entity.getEntityId(), EntityStatus.AVAILABLE.getInternalValue(), time.toString(), null);

      startTime = System.currentTimeMillis();
      EntityDBHandler.updateEntityStatus(conn, entity.getEntityId(), EntityStatus.DOWNLOAD_INPROGRESS.getInternalValue());

      validateArchives(entity, ohsar, sar, true);
      
      EntityDBHandler.updateArchives(conn, entity, "SR");
      
      time = new StringBuffer();
      time.append(System.currentTimeMillis() - startTime);

      EntityDBHandler.updateEntityStatus(conn, entity.getEntityId(), EntityStatus.DOWNLOADED.getInternalValue(), time.toString(), null);

      return entityID;
    }
    catch (Exception ex)
    {
      m_log.warning("Error registering out-of-box entity: " + ex, ex);
      throw new OperationFailedException(ex.getMessage(), ex);
    }
    finally
    {
      try
      {
        // The archive is closed on every exit path; a failure while closing is ignored so it
        // cannot replace the method's result or exception.
        if (sar != null)
          sar.close();
      }
      catch (IOException e)
      {
      }
    }
  }

  /**
   * Installation time registration of an archive, either extracted
   * under the Oracle home or as a selfupdate archive file.
   */
  public static String registerOutOfBoxArchive(Connection conn, ArchiveRegistrationElement archive) throws OperationFailedException,
      SQLException, IOException
  {
    // Read from the system property at call time; the extracted branch instead uses the value
    // cached when the class loaded.
    File oracleHome = new File(System.getProperty("ORACLE_HOME"));
    String entityID = null;
    if (archive.isExtracted())
    {
      String manifestPath = archive.getManifestFile();
      // The manifest path in the registration element is relative to the Oracle home, and the
      // archive directory is resolved the same way inside validateArchives.
      manifestPath = ORACLE_HOME + "/" + manifestPath;
      
      File manifest = new File(manifestPath);
      String oh_arch = archive.getArchiveDir();
      entityID = InventoryManager.registerOutOfBoxEntityWithArchives(conn, manifest, oh_arch);
    }
    else
    {
      String oh_sar = archive.getFile();
      entityID = InventoryManager.registerOutOfBoxEntityAsSar(conn, oracleHome, oh_sar);
    }
    
    // An apply job is submitted only when registration produced an id and the element's operation
    // is Apply, compared without regard to case.
    if(entityID != null && archive.getOperation().equalsIgnoreCase("Apply"))
    {
      EntityDBHandler.submitApplyJob(conn, entityID);
    }
    return entityID;
  }

  public static void setContextData(Connection conn, String entityId, String contextdata) throws SQLException
  {
    // Both checks run before any database access: for example, a 4000-character value is stored
    // and a 4001-character value is rejected.
    if (contextdata == null)
      throw new IllegalArgumentException("contextdata is null");
    if (contextdata.length() > 4000)
      throw new IllegalArgumentException("contextdata too long. Upto 4000 chars allowed");
    EntityDBHandler.updateEntityContextData(conn, entityId, contextdata);
  }

  private static void validateArchives(EntityImpl entity, String archdir, boolean setArchAttribs) throws OperationFailedException
  {
    try
    {
      for (EntityArchive arch : entity.getArchiveList())
      {
        // Each archive is expected at Oracle home / archdir / file name.
        File file = new File(ConfigManager.getOracleHomeDir() + "/" + archdir + "/" + arch.getFileName());

        if (file.exists() && file.canRead())
        {
          if (setArchAttribs)
          {
            EntityArchiveImpl impl = (EntityArchiveImpl) arch;
            
            impl.setChecksumType("SHA1");
            // Checksum type label and digest algorithm are set together so the stored type matches
            // how the value was computed.
            impl.setChecksumValue(SelfUpdateUtility.getDigest(file, "SHA-1"));
            impl.setFileSize(file.length());
            impl.setLocalstorePath(archdir + "/" + arch.getFileName());
          }
        }
        else
        {
          // A missing or unreadable archive is tolerated only for plugin entities, which are
          // marked EXT and checked no further for this archive; the loop continues with the next
          // archive.
          if (entity.getEtName().equals("core_emplugin"))
          {
            // a plugin with a missing archive is marked as externally sourced
            entity.setSource("EXT");
          }
          else
          {
            // This exception is itself caught by the catch below and rethrown wrapped in a new
            // OperationFailedException.
            throw new OperationFailedException("Unable to read archive file " + file.getAbsoluteFile());
          }
        }
      }
    }
    catch (Exception ex)
    {
      throw new OperationFailedException(ex);
    }
  }

  private static void validateArchives(EntityImpl entity, String ohsar, SelfUpdateArchive sar, boolean setArchAttribs)
      throws OperationFailedException
  {
    try
    {
      for (EntityArchive arch : entity.getArchiveList())
      {
        // The entry stream is opened and closed at once only to prove the entry exists; its
        // contents are not read.
        InputStream is = sar.getArchiveInputStream(arch.getFileName());
        is.close();
        if (setArchAttribs)
        {
          EntityArchiveImpl impl = (EntityArchiveImpl) arch;
          
          // Every archive records the archive file's path relative to the home, since its contents
          // stay inside that archive.
          impl.setLocalstorePath(ohsar);
        }
      }
    }
    catch (Exception ex)
    {
      throw new OperationFailedException("Error validating archives in selfupdate archive: " + ex, ex);
    }
  }

  public static void submitDownloadJob(Connection conn, String entityId, Schedule sch, boolean notify) throws OperationFailedException
  {
    // A null or blank id returns quietly, logging only at fine level; no job is submitted and no
    // exception is thrown.
    if(entityId == null || entityId.trim().equals(""))
    {
      if(m_log.isFineEnabled())
      {
        m_log.fine("Could not submit download job. EntityId is null");
      }
      return;
    }
    
    try
    {
      sch.getStartTime();

      // Only SQL errors are caught; they are logged and wrapped with the entity id in the message.
      EntityDBHandler.submitDownloadJob(conn, entityId, sch, notify);
    }
    catch (SQLException sqle)
    {
      m_log.warning("Error while submitting the job to download self update for entity Id " + entityId + " - " + sqle.getMessage(), new Object[0]);
      throw new OperationFailedException("Error while submitting the job to download self update for entity Id " + entityId,sqle);
    }
  }

  public static String getSelfUpdateCatalogURL(Connection conn) throws OperationFailedException
  {
    String url = null;
    
    // The catalog URL list is derived from the configured ARU URL; only its first element is
    // returned, or null when the list is null or empty.
    String[] catalogUrls = DownloadUpdate.getCatalogURLs(SelfUpdateConfigManager.getARUUrl(conn));
  
    if(catalogUrls != null && catalogUrls.length>0)
    {
      url = catalogUrls[0];
    }
  
    return url;
  }
  
  public static String[] getSelfUpdateEntityURL(Connection conn, String entityId) throws OperationFailedException
  {
    String[] url = null;
    
    // Returns null without querying when there is no connection, when the entity is not found, or
    // when its ARU id or file is missing.
    if(conn != null)
    {
      try
      {
        Entity entity = EntityDBHandler.getEntity(conn, entityId);
        if(entity != null)
        {
          String aruId = entity.getAruId();
          String aruFile = entity.getAruFile();
          if(aruId != null && aruFile != null)
          {
            String aruserver = SelfUpdateConfigManager.getARUUrl(conn);
            List<String> downloadUrls = new ArrayList<String>();
            // aruFile holds semicolon separated file names
            String[] files = aruFile.split(";");
            for(String file: files)
            {
              downloadUrls.add(DownloadUpdate.getURL(aruserver, aruId, file));
            }
            
            url = downloadUrls.toArray(new String[0]);
         
          }
        }
      }
      catch (Exception e)
      {
        // Any lookup or URL-building failure is logged at severe level and wrapped.
        m_log.severe("Could not find enity URL: " + e.getMessage(), e);
        throw new OperationFailedException("Could not find enity URL", e);
      }
    }
    
    return url;
  }
}
