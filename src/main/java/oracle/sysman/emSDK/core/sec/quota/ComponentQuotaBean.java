package oracle.sysman.emSDK.core.sec.quota;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.sysman.core.sec.error.ErrorUtils;
import oracle.sysman.core.sec.exception.EMSecDaoException;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.quota.dao.IEMQuotaDao;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Holds all assignees' allocation records for one component object, identified by qaObjectId and
 * key column values, and saves those whose assignee was changed.
 */
public class ComponentQuotaBean {

  /** Creates a bean for the given component, qa object id and key column values */
  public ComponentQuotaBean(String componentName, String qaObjectId, Map<String, String> keyColumnValueMap) {
    // Set the component name
    this.componentName = componentName;

    // Set the qa object id
    this.qaObjectId = qaObjectId;

    // Set key column values
    this.keyColumnValueMap = keyColumnValueMap;
  }

  public void setIndexedRecordMap(Map<String, Map<String, EMQuotaAllocationRecord>> indexedRecordMap) {
    this.indexedRecordMap = indexedRecordMap;
  }

  public Map<String, Map<String, EMQuotaAllocationRecord>> getIndexedRecordMap() {
    return indexedRecordMap;
  }

  public void setAlteredAssignees(Set<String> alteredAssignees) {
    this.alteredAssignees = alteredAssignees;
  }

  public Set<String> getAlteredAssignees() {
    return alteredAssignees;
  }

  /**
   * Returns -1 when the bean is non-functional and 1 otherwise, including when nothing was
   * altered; failures are thrown, not returned.
   */
  public Integer save() throws EMSecLocalizedException {
    if (!functional)
      return -1;

    // Create new array list to hold modified records
    List<EMQuotaAllocationRecord> modifiedRecords = new ArrayList<EMQuotaAllocationRecord>();
    Map<String, EMQuotaAllocationRecord> entityRecordMap;
    EMQuotaAllocationRecord rec;

    // Returning early avoids opening a repository connection when there is nothing to write.
    if (alteredAssignees.size() < 1)
      return 1; // nothing to save

    // Loop through set of modified record keys and get corresponding records.
    for (String assigneeKey : alteredAssignees) {

      // Every altered assignee key must exist in indexedRecordMap; a missing key makes the entity
      // loop throw a NullPointerException.
      assigneeKey.split(":");

      // Get the entity map using assignee = [assigneeName + assigneeType] key
      entityRecordMap = indexedRecordMap.get(assigneeKey);

      // Loop through entities
      for (String entityName : entityRecordMap.keySet()) {
        // Get the record
        rec = entityRecordMap.get(entityName);

        // Only a null tenant is replaced with "NA"; an existing tenant name is kept as loaded,
        // unlike AssigneeQuotaBean which overwrites it.
        if (rec.getTenantName() == null)
          rec.setTenantName("NA");

        modifiedRecords.add(rec);
      }
    }

    // Begin try block for Dao
    try {
      // Get current SecurityContext and get connection from it
      EMSecurityContext.getSecurityContext();
      // The connection comes from the current security context, so save must run on a thread that
      // has one.
      OracleConnection conn = (OracleConnection) EMSecurityContext.getConnection();

      // Insert or update the records
      quotaDao.updateQuotaAllocations(conn, modifiedRecords);

      // Clear out the set of altered assignees.
      alteredAssignees.clear();
    } catch (EMSecDaoException ex) {
      log.severe("Exception saving allocation records" + ex.getMessage(), ex);
      throw ErrorUtils.getLocalizedException(ex);
    }
    // Required exception handler from EMSecurityContext.getConnection
    catch (SQLException ex) {
      log.severe("Exception saving allocation records" + ex.getMessage(), ex);
      // A connection failure is wrapped as a DAO exception so callers see one localized exception
      // type for both failure paths.
      throw ErrorUtils.getLocalizedException(new EMSecDaoException("Unable to get connection to repository", ex));
    }

    return 1;
  }

  public Map<String, String> getKeyColumnValueMap() {
    return this.keyColumnValueMap;
  }

  public String getQaObjectId() {
    return qaObjectId;
  }

  /** Set editable flag for bean * */
  public void setEditable(Boolean editable) {
    this.editable = editable;
  }

  /** Returns whether the model data is editable * */
  public Boolean isEditable() {
    return editable;
  }

  /** Get component name * */
  public String getComponentName() {
    return componentName;
  }

  /** Sets qa object id * */
  public void setQaObjectId(String qaObjectId) {
    this.qaObjectId = qaObjectId;
  }

  public void setFunctional(boolean functional) {
    this.functional = functional;
  }

  public boolean isFunctional() {
    return functional;
  }

  // Member variables
  public static final IEMQuotaDao quotaDao = (IEMQuotaDao) GenericBeanFactory.getImpl(IEMQuotaDao.class);
  private static final Logger log = Logger.getLogger(ComponentQuotaBean.class);
  private Boolean editable = true;
  private String componentName;
  private String qaObjectId;
  private Map<String, String> keyColumnValueMap;
  private boolean functional = true;

  private Map<String, Map<String, EMQuotaAllocationRecord>> indexedRecordMap = new HashMap<String, Map<String, EMQuotaAllocationRecord>>();
  private Set<String> alteredAssignees = new HashSet<String>();

}
