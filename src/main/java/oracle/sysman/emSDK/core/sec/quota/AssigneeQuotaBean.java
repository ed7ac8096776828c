package oracle.sysman.emSDK.core.sec.quota;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.sec.error.ErrorUtils;
import oracle.sysman.core.sec.exception.EMSecDaoException;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.quota.beans.ui.ManageAssigneeQuotaModelBean;
import oracle.sysman.core.sec.quota.dao.IEMQuotaDao;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Holds one assignee's quota allocation records, indexed by component and entity, and tracks which
 * entries were changed so saveAll writes only those.
 */
public class AssigneeQuotaBean {

  /** Creates a bean for the given assignee; it is not functional if the assignee name or type is missing */
  public AssigneeQuotaBean(String assigneeName, String assigneeType, String tenant) {
    this.assigneeName = assigneeName;
    this.assigneeType = assigneeType;
    this.tenant = tenant;

    // The bean is still built when name or type is null, but is marked non-functional; saveAll
    // does not check this flag and would stamp the nulls onto records.
    if (assigneeName == null || assigneeType == null) {
      functional = false;
    }

    // Create maps to hold records
    indexedRecordMap = new HashMap<String, Map<String, List<EMQuotaAllocationRecord>>>();
    // Global records have one record per entity, while per-component records keep a list per
    // entity and are looked up by record id.
    indexedGlobalRecordMap = new HashMap<String, Map<String, EMQuotaAllocationRecord>>();

    // Create set to keep record of altered rows
    alteredRecordKeys = new HashSet<String>();
    // Entries in alteredRecordKeys are "component:entity:recordId" strings; entries in
    // alteredGlobalRecordKeys are bare component names.
    alteredGlobalRecordKeys = new HashSet<String>();
  }

  /** Save all the altered records using a single update */
  public void saveAll(Connection conn) throws EMSecLocalizedException {
    // Create new array list to hold modified records
    List<EMQuotaAllocationRecord> modifiedRecords = new ArrayList<EMQuotaAllocationRecord>();
    Map<String, List<EMQuotaAllocationRecord>> entityRecordMap;
    Map<String, EMQuotaAllocationRecord> entityGlobalRecordMap;
    List<EMQuotaAllocationRecord> records;
    EMQuotaAllocationRecord record;

    // Loop through set of modified global keys and get corresponding records.
    for (String key : alteredGlobalRecordKeys) {

      // Get the entity map using component name
      entityGlobalRecordMap = indexedGlobalRecordMap.get(key);

      // Loop through entities and retrieve list of records
      for (String entityName : entityGlobalRecordMap.keySet()) {

        // Get the record
        record = entityGlobalRecordMap.get(entityName);
        // Each record is stamped with this bean's assignee before saving, so records loaded for
        // another assignee are written under this one.
        record.setAssigneeName(assigneeName);
        record.setAssigneeType(assigneeType);

        // A null tenant is stored as the literal "NA", never as null, matching how
        // ComponentQuotaBean fills missing tenants.
        if (tenant != null)
          record.setTenantName(tenant);
        else
          record.setTenantName("NA");

        // Add the record to the list of modified records
        modifiedRecords.add(record);
      }
    }

    // Loop through set of modified record keys and get corresponding records.
    for (String key : alteredRecordKeys) {

      // Split the key into it's components : component name, entity name, record id
      String[] keyDetails = key.split(":");

      // Get the entity map using component name
      entityRecordMap = indexedRecordMap.get(keyDetails[0]);

      // We may not have fetched remaining components for the override dialog. So continue to next component if map is null
      if (entityRecordMap == null)
        continue;

      // Using entity name get list of associated records
      records = entityRecordMap.get(keyDetails[1]);

      // Passing record id and list, retrieve the corresponding record.
      record = ManageAssigneeQuotaModelBean.getRecordFromList(keyDetails[2], records);

      // A record id that no longer matches any loaded record is skipped silently rather than
      // failing the whole save.
      if (record != null) {
        record.setAssigneeName(assigneeName);
        record.setAssigneeType(assigneeType);

        if (tenant != null)
          record.setTenantName(tenant);
        else
          record.setTenantName("NA");

        // then add it to our modified records list
        modifiedRecords.add(record);
      }
    }

    // If no records modified, return
    if (modifiedRecords.size() < 1)
      return;

    // Insert or update the records
    try {
      // All altered records, global ones first, go to the DAO in one call; the key sets are
      // cleared only after it succeeds, so a failed save can be retried with the same changes.
      quotaDao.updateQuotaAllocations(conn, modifiedRecords);
      // Clear out the sets of altered record keys.
      alteredRecordKeys.clear();
      alteredGlobalRecordKeys.clear();
    } catch (EMSecDaoException ex) {
      // The message is appended directly after "records" with no separator.
      log.severe("Exception while saving allocation records" + ex.getMessage(), ex);
      throw ErrorUtils.getLocalizedException(ex);
    }
  }

  /**
   * True once any records for the component are indexed, even an empty entity map; saveAll skips
   * altered keys of components not loaded.
   */
  public Boolean isComponentDataLoaded(String componentName) {
    return indexedRecordMap.containsKey(componentName);
  }

  /** Set indexed record map with keys corresponding to records * */
  public void setIndexedRecordMap(Map<String, Map<String, List<EMQuotaAllocationRecord>>> indexedRecordMap) {
    // Replaces the map by reference; later saves read from whatever map the caller passed in.
    this.indexedRecordMap = indexedRecordMap;
  }

  /** Get indexed record map with keys corresponding to records * */
  public Map<String, Map<String, List<EMQuotaAllocationRecord>>> getIndexedRecordMap() {
    return indexedRecordMap;
  }

  /** Set altered record keys * */
  public void setAlteredRecordKeys(Set<String> alteredRecordKeys) {
    // The set is kept by reference and is cleared by saveAll on success, which the caller will
    // see.
    this.alteredRecordKeys = alteredRecordKeys;
  }

  /** Get altered record keys * */
  public Set<String> getAlteredRecordKeys() {
    return alteredRecordKeys;
  }

  /** Set indexed global record map with keys corresponding to records * */
  public void setIndexedGlobalRecordMap(Map<String, Map<String, EMQuotaAllocationRecord>> indexedGlobalRecordMap) {
    this.indexedGlobalRecordMap = indexedGlobalRecordMap;
  }

  /** Get indexed global record map with keys corresponding to records * */
  public Map<String, Map<String, EMQuotaAllocationRecord>> getIndexedGlobalRecordMap() {
    return indexedGlobalRecordMap;
  }

  /** Set assignee name * */
  public void setAssigneeName(String assigneeName) {
    this.assigneeName = assigneeName;
  }

  /** Returns the assignee name * */
  public String getAssigneeName() {
    return assigneeName;
  }

  /** Set assignee type * */
  public void setAssigneeType(String assigneeType) {
    this.assigneeType = assigneeType;
  }

  /** Returns the assignee type * */
  public String getAssigneeType() {
    return assigneeType;
  }

  /** Set altered global record keys * */
  public void setAlteredGlobalRecordKeys(Set<String> alteredGlobalRecordKeys) {
    this.alteredGlobalRecordKeys = alteredGlobalRecordKeys;
  }

  /** Gets altered global record keys * */
  public Set<String> getAlteredGlobalRecordKeys() {
    return alteredGlobalRecordKeys;
  }

  /** Set editable flag for bean * */
  public void setEditable(Boolean editable) {
    this.editable = editable;
  }

  /** Returns whether the model data is editable * */
  public Boolean isEditable() {
    return editable;
  }

  /** Set functional flag for bean * */
  public void setFunctional(Boolean isFunctional) {
    functional = isFunctional;
  }

  /** Returns whether the model data is fully functional * */
  public Boolean isFunctional() {
    return functional;
  }

  /** Sets the error message */
  public void setErrorMsgId(String errorMsgId) {
    this.errorMsgId = errorMsgId;
  }

  /** Returns the error message */
  public String getErrorMsgId() {
    return errorMsgId;
  }

  /** Sets whether this bean is rendered for creating a new record or not */
  public void setCreateMode(Boolean createMode) {
    this.createMode = createMode;
  }

  /** Returns whether the create mode is true or false */
  public Boolean isCreateMode() {
    return this.createMode;
  }

  /**
   * Sets the tenant name of the override
   * 
   * @param tenant
   */
  public void setTenant(String tenant) {
    this.tenant = tenant;
  }

  /**
   * Returns the tenant name of the override
   * 
   * @return tenant
   */
  public String getTenant() {
    return tenant;
  }

  // Member variables
  public static final IEMQuotaDao quotaDao = (IEMQuotaDao) GenericBeanFactory.getImpl(IEMQuotaDao.class);
  private static final Logger log = Logger.getLogger(AssigneeQuotaBean.class);
  private String assigneeName = null;
  private String assigneeType = null;
  private String tenant = null;

  private Map<String, Map<String, List<EMQuotaAllocationRecord>>> indexedRecordMap;
  private Map<String, Map<String, EMQuotaAllocationRecord>> indexedGlobalRecordMap;
  private Set<String> alteredRecordKeys;
  private Set<String> alteredGlobalRecordKeys;

  private Boolean editable = true;
  private Boolean functional = true;
  private String errorMsgId;
  private Boolean createMode = false;
}
