/*
 * Keeps an in-memory copy of quota metadata (components, entities, unit groups, units and key
 * columns), read in one DAO call over a private connection and indexed by upper-cased names or by
 * names joined with the delimiter. getInstance builds the single instance lazily with
 * double-checked locking and registers it for the REFRESH_QUOTA_METADATA_CACHE admin message,
 * whose handler reloads every map through initializeMetadata. The reload and every getter lock the
 * instance, so a reader sees the maps before or after a reload, never halfway through one.
 */
package oracle.sysman.core.sec.quota.cache;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.sec.error.EMSecErrMsgID;
import oracle.sysman.core.sec.error.ErrorUtils;
import oracle.sysman.core.sec.exception.EMSecDaoException;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.quota.beans.EMQuotaComponent;
import oracle.sysman.core.sec.quota.beans.EMQuotaEntity;
import oracle.sysman.core.sec.quota.beans.EMQuotaKeyColumn;
import oracle.sysman.core.sec.quota.beans.EMQuotaMetadata;
import oracle.sysman.core.sec.quota.beans.EMQuotaUnit;
import oracle.sysman.core.sec.quota.beans.EMQuotaUnitGroup;
import oracle.sysman.core.sec.quota.dao.IEMQuotaDao;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsg;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;
import oracle.sysman.emSDK.core.adminmsg.RegisterAdminMsgHandler;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Quota cache manager to cache frequently accessed metadata
 *
 */
public class EMQuotaCacheManager implements IAdminMsgCallback
{

  private static final Log4jLogger log = Log4jLogger.getLogger(EMQuotaCacheManager.class);
  /**
   * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
   * constructed instance, which double-checked locking needs.
   */
  private static volatile EMQuotaCacheManager instance = null;
  /**
   * Joins names into composite keys, e.g. component JOBS and entity JOB give JOBS:JOB.
   */
  public static final String quotaDelimiter = ":";
  /**
   * Keyed by upper-cased component name.
   */
  private Map<String, EMQuotaComponent> componentMap;
  /**
   * Keyed by COMPONENT:ENTITY, both parts upper-cased.
   */
  private Map<String, EMQuotaEntity> entityMap;
  /**
   * Keyed by COMPONENT:GROUP, both parts upper-cased.
   */
  private Map<String, EMQuotaUnitGroup> unitGroupMap;
  /**
   * Keyed by component:group:unit in the case the DAO returned, unlike the other maps.
   */
  private Map<String, EMQuotaUnit> unitMap;
  /**
   * Key columns grouped under the upper-cased component name, in the order the DAO returned them.
   */
  private Map<String, List<EMQuotaKeyColumn>> keyColumnMap;
  /**
   * Upper-cased component name to upper-cased entity names; a component with no entities has no
   * entry.
   */
  private Map<String, List<String>> componentToEntitiesMap;
  private Map<String, List<String>> componentToUnitGroupsMap;
  /**
   * Upper-cased COMPONENT:GROUP to unit names in their original case.
   */
  private Map<String, List<String>> unitGroupToUnitsMap;

  private IEMQuotaDao quotaDao;

  /**
   * Admin message type that triggers a full reload; registered in getInstance and checked again in
   * handleAdminMsg.
   */
  private static final String REFRESH_QUOTA_METADATA_CACHE = "REFRESH_QUOTA_METADATA_CACHE";
  /**
   * Guards creation of the instance and serializes refresh messages with it.
   */
  private static Object s_lockObj = new Object();

  /**
   * Loads all metadata at once, so a failed read makes construction throw; unlike getInstance it
   * does not register for refresh messages.
   */
  public EMQuotaCacheManager() throws EMSecLocalizedException
  {
    // The DAO must be set before initializeMetadata, which reads through it.
    quotaDao = GenericBeanFactory.getImpl(IEMQuotaDao.class);
    initializeMetadata();
  }

  public static EMQuotaCacheManager getInstance() throws EMSecLocalizedException
  {
    if (instance == null)
    {
      synchronized (s_lockObj)
      {
        // Checked again under the lock because another thread may have created the instance
        // between the first check and taking the lock.
        if (instance == null)
        {
          // If the constructor throws, instance stays null and the next call tries again.
          instance = new EMQuotaCacheManager();
          IAdminMsgCallback handler = instance;
          // Registration follows a successful load, so refresh messages only reach a populated
          // instance.
          RegisterAdminMsgHandler.registerCallback(REFRESH_QUOTA_METADATA_CACHE, handler);
        }
      }
    }
    return instance;
  }

  // reload all quota metadata from the repository into the cache maps
  private synchronized void initializeMetadata() throws EMSecLocalizedException
  {
    // The maps are emptied only after the read below succeeds, so a failed read keeps the
    // previous contents until the next successful refresh.
    Connection conn = null;

    try
    {
      ConnectionService cs = ConnectionService.getInstance();
      // The connection is closed in the finally block whether the read succeeds or fails.
      conn = cs.getPrivateConnection();
      EMQuotaMetadata quotaMetadata = quotaDao.getAllQuotaMedata(conn);
      clearMetadata();

      // Each populate step fills its own maps and returns early on a null or empty list, so a
      // missing part leaves those maps empty.
      populateComponentMap(quotaMetadata.getComponents());
      populateEntityMap(quotaMetadata.getEntities());
      populateUnitGroupMap(quotaMetadata.getUnitGroups());
      populateUnitMap(quotaMetadata.getUnits());
      populateKeyColumnMap(quotaMetadata.getKeyColumns());
    }
    catch (EMSecDaoException e)
    {
      log.fatal("Exception occured while building quota cache ", e);
      // DAO failures are rethrown as a localized exception built by ErrorUtils.
      throw ErrorUtils.getLocalizedException(e);
    }
    catch (SQLException sq)
    {
      log.fatal("Exception occured while building quota cache ", sq);
      // SQL failures in the try block are reported with the generic EMSEC_UNKNOWN message id.
      throw new EMSecLocalizedException(EMSecErrMsgID.EMSEC_UNKNOWN, sq.getCause());
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * Creates each map on the first load and clears it on later loads, so the map objects stay the
   * same across reloads; lists handed out earlier are only dropped from the maps, not emptied.
   */
  private void clearMetadata()
  {
    if (componentMap == null)
      componentMap = new HashMap<String, EMQuotaComponent>();
    else
      componentMap.clear();

    if (entityMap == null)
      entityMap = new HashMap<String, EMQuotaEntity>();
    else
      entityMap.clear();

    if (unitGroupMap == null)
      unitGroupMap = new HashMap<String, EMQuotaUnitGroup>();
    else
      unitGroupMap.clear();

    if (unitMap == null)
      unitMap = new HashMap<String, EMQuotaUnit>();
    else
      unitMap.clear();

    if (keyColumnMap == null)
      keyColumnMap = new HashMap<String, List<EMQuotaKeyColumn>>();
    else
      keyColumnMap.clear();

    if (componentToEntitiesMap == null)
      componentToEntitiesMap = new HashMap<String, List<String>>();
    else
      componentToEntitiesMap.clear();

    if (componentToUnitGroupsMap == null)
      componentToUnitGroupsMap = new HashMap<String, List<String>>();
    else
      componentToUnitGroupsMap.clear();

    if (unitGroupToUnitsMap == null)
      unitGroupToUnitsMap = new HashMap<String, List<String>>();
    else
      unitGroupToUnitsMap.clear();
  }

  /**
   * Copies the map values into a new list on each call, in no particular order; returns an empty
   * list, never null.
   */
  public synchronized List<EMQuotaComponent> getAllComponentObjects()
  {
    List<EMQuotaComponent> componentList = new ArrayList<EMQuotaComponent>();
    if (componentMap != null && componentMap.size() > 0)
    {
      for (String componentName : componentMap.keySet())
      {
        componentList.add(componentMap.get(componentName));
      }
    }
    return componentList;
  }

  /**
   * Upper-cases the name, so "jobs" and "Jobs" both find the entry stored as JOBS; returns null
   * for an unknown name, and a null name throws NullPointerException.
   */
  public synchronized EMQuotaComponent getComponent(String componentName)
  {
    if (componentMap != null)
      return componentMap.get(componentName.toUpperCase());

    return null;
  }

  /**
   * Expects the composite key "COMPONENT:ENTITY"; it is upper-cased before lookup, as the keys
   * built in populateEntityMap are.
   */
  public synchronized EMQuotaEntity getEntity(String entityKey)
  {
    if (entityMap != null)
      return entityMap.get(entityKey.toUpperCase());

    return null;
  }

  /**
   * Matched exactly, without upper-casing, because unitMap keys keep the DAO's case: a unit stored
   * as Jobs:Grp:Count is not found by JOBS:GRP:COUNT.
   */
  public synchronized EMQuotaUnit getUnit(String unitKey)
  {
    if (unitMap != null)
      return unitMap.get(unitKey);

    return null;
  }

  /**
   * Returns the cached list itself, or null when the component has no key columns.
   */
  public synchronized List<EMQuotaKeyColumn> getKeyColumns(String componentName)
  {
    if (keyColumnMap != null)
      return keyColumnMap.get(componentName.toUpperCase());

    return null;
  }

  /**
   * Returns null, not an empty list, for a component without entities.
   */
  public synchronized List<String> getEntityNamesForComponent(String componentName)
  {
    if (componentToEntitiesMap != null)
      return componentToEntitiesMap.get(componentName.toUpperCase());

    return null;
  }

  public synchronized List<String> getUnitGroupNamesForComponent(String componentName)
  {
    if (componentToUnitGroupsMap != null)
      return componentToUnitGroupsMap.get(componentName.toUpperCase());

    return null;
  }

  /**
   * Expects COMPONENT:GROUP; upper-casing it matches the keys built in populateUnitMap, while the
   * unit names in the list keep their original case.
   */
  public synchronized List<String> getUnitNamesForUnitGroup(String fullUnitGroupName)
  {
    if (unitGroupToUnitsMap != null)
      return unitGroupToUnitsMap.get(fullUnitGroupName.toUpperCase());

    return null;
  }

  private void populateComponentMap(List<EMQuotaComponent> components)
  {
    if (components == null || components.size() < 1)
      return;

    for (EMQuotaComponent component : components)
    {
      // The component name is stored upper-cased; a later duplicate name replaces the
      // earlier entry.
      componentMap.put(component.getComponentName().toUpperCase(), component);
    }
  }

  private void populateEntityMap(List<EMQuotaEntity> entities)
  {
    if (entities == null || entities.size() < 1)
      return;

    for (EMQuotaEntity entity : entities)
    {
      // Example: component Jobs and entity Job give key JOBS:JOB in entityMap and add JOB to the
      // list under JOBS.
      String componentName = entity.getComponentName().toUpperCase();
      String entityName = entity.getEntityName().toUpperCase();
      String key = componentName + quotaDelimiter + entityName;
      entityMap.put(key, entity);

      // The list is created on a component's first entity; a duplicate entity replaces its map
      // entry but appears twice in the list.
      if (!componentToEntitiesMap.containsKey(componentName))
        componentToEntitiesMap.put(componentName, new ArrayList<String>());

      List<String> entityNames = componentToEntitiesMap.get(componentName);
      entityNames.add(entityName);
    }

  }

  private void populateUnitGroupMap(List<EMQuotaUnitGroup> unitGroups)
  {
    if (unitGroups == null || unitGroups.size() < 1)
      return;

    for (EMQuotaUnitGroup unitGroup : unitGroups)
    {
      // Same scheme as entities: Jobs and Grp give key JOBS:GRP, and GRP is added under JOBS.
      String componentName = unitGroup.getComponentName().toUpperCase();
      String unitGroupName = unitGroup.getName().toUpperCase();
      String key = componentName + quotaDelimiter + unitGroupName;
      unitGroupMap.put(key, unitGroup);

      if (!componentToUnitGroupsMap.containsKey(componentName))
        componentToUnitGroupsMap.put(componentName, new ArrayList<String>());

      List<String> unitGroupNames = componentToUnitGroupsMap.get(componentName);
      unitGroupNames.add(unitGroupName);
    }
  }

  private void populateUnitMap(List<EMQuotaUnit> units)
  {
    if (units == null || units.size() < 1)
      return;

    for (EMQuotaUnit unit : units)
    {
      String componentName = unit.getComponentName();
      String unitGroupName = unit.getUnitGroupName();
      String unitName = unit.getName();
      // Only the group key is upper-cased: Jobs, Grp and Count give unitMap key Jobs:Grp:Count and
      // add Count under JOBS:GRP, where getUnitNamesForUnitGroup finds it.
      String key = componentName + quotaDelimiter + unitGroupName + quotaDelimiter + unitName;
      String unitGroupKey = (componentName + quotaDelimiter + unitGroupName).toUpperCase();

      unitMap.put(key, unit);

      if (!unitGroupToUnitsMap.containsKey(unitGroupKey))
        unitGroupToUnitsMap.put(unitGroupKey, new ArrayList<String>());

      List<String> unitNames = unitGroupToUnitsMap.get(unitGroupKey);
      unitNames.add(unitName);
    }
  }

  private void populateKeyColumnMap(List<EMQuotaKeyColumn> keyColumns)
  {
    if (keyColumns == null || keyColumns.size() < 1)
      return;

    for (EMQuotaKeyColumn keyCol : keyColumns)
    {
      // Each key column is appended under its upper-cased component, so a component's columns keep
      // the DAO order.
      if (!keyColumnMap.containsKey(keyCol.getComponentName().toUpperCase()))
        keyColumnMap.put(keyCol.getComponentName().toUpperCase(), new ArrayList<EMQuotaKeyColumn>());

      List<EMQuotaKeyColumn> identifierList = keyColumnMap.get(keyCol.getComponentName().toUpperCase());
      identifierList.add(keyCol);
    }
  }

  /**
   * Reacts only to the refresh message type; any other type is ignored.
   */
  @Override
  public void handleAdminMsg(IAdminMsg adminMsg)
  {
    String msgType = adminMsg.getMessageType();
    if (REFRESH_QUOTA_METADATA_CACHE.equals(msgType))
    {
      // refresh quota metadata cache
      synchronized (s_lockObj)
      {
        try
        {
          initializeMetadata();
        }
        catch (Exception ex)
        {
          // Failures are logged and swallowed so the message handler never throws; a failed read
          // leaves the previous contents in place.
          log.fatal("Exception occured in handleAdminMsg for refreshing quota cache", ex);
        }
      }
    }
  }

}
