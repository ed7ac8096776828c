package oracle.sysman.emSDK.core.sec.quota;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.quota.beans.EMQuotaEntity;
import oracle.sysman.core.sec.quota.cache.EMQuotaCacheManager;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;

/**
 * One quota allocation of a component entity for an assignee, optionally tied to a specific object
 * through qaObjectId and key columns.
 */
public class EMQuotaAllocationRecord {
  //
  // Member Variables
  //
  private String assigneeName;
  private String assigneeType;
  private String tenantName;
  private String componentName;
  private String entityName;
  private Float value;
  private String unitName;
  private String qaObjectId;
  private Map<String, String> keyColumnMap;
  private boolean objectQuotaEnabled;
  private String entityDisplayName;
  private String componentDisplayName;

  /**
   * Default constructor
   */
  public EMQuotaAllocationRecord() {
  }

  /**
   * Constructor initialized from an STRUCT record retrieved via the database.
   * Handles switching on the type field and populating the beans fields.
   */
  public EMQuotaAllocationRecord(STRUCT record) throws SQLException {
    // Obtain the attributes from the STRUCT object
    Object attrs[] = record.getAttributes();

    // Attribute order is fixed: name, type code, tenant, component, entity, value, unit, object id
    // raw bytes.
    assigneeName = (String) attrs[0];

    // could refactor number to enum or maybe a class
    Integer type = ((BigDecimal) attrs[1]).intValue();

    // Type codes 1, 2, 3 map to "USER", "USER PROFILE", "TENANT"; any other code yields a marker
    // string that getType maps back to -1.
    switch (type) {
    case 1:
      assigneeType = "USER";
      break;
    case 2:
      assigneeType = "USER PROFILE";
      break;
    case 3:
      assigneeType = "TENANT";
      break;
    default:
      assigneeType = "ERROR : UNKNOWN TYPE";
      break;
    }

    tenantName = (String) attrs[2];
    componentName = (String) attrs[3];
    entityName = (String) attrs[4];
    // The value is narrowed from BigDecimal to Float, so large or very precise database values
    // lose precision.
    value = ((BigDecimal) attrs[5]).floatValue();
    unitName = (String) attrs[6];

    // The RAW is constructed only when object id bytes are present, so a null id leaves qaObjectId
    // null; the hex form is produced by stringValue.
    RAW objectId = attrs[7] != null ? new RAW((byte[]) attrs[7]) : null;

    if (objectId != null) {
      qaObjectId = objectId.stringValue();
    }
  }

  /**
   * Return the integer value of the assigneeType.
   */

  public Integer getType() {

    // Both "USER_PROFILE" and "USER PROFILE" give 2, so either spelling set by callers
    // round-trips; a null assigneeType throws a NullPointerException in this switch.
    switch (assigneeType) {
    case "USER":
      return 1;
    case "USER_PROFILE":
    case "USER PROFILE":
      return 2;
    case "TENANT":
      return 3;
    default:
      return -1;

    }
  }

  /**
   * Set the assignee name
   */
  public void setAssigneeName(String assigneeName) {
    this.assigneeName = assigneeName;
  }

  /**
   * Get assignee name
   */
  public String getAssigneeName() {
    return assigneeName;
  }

  /**
   * Set the assignee type
   */
  public void setAssigneeType(String assigneeType) {
    this.assigneeType = assigneeType;
  }

  /**
   * Get assignee type
   */
  public String getAssigneeType() {
    return assigneeType;
  }

  /**
   * Set component name
   */
  public void setComponentName(String componentName) {
    this.componentName = componentName;
  }

  /**
   * Get component name
   */
  public String getComponentName() {
    return componentName;
  }

  /**
   * Set entity name
   */
  public void setEntityName(String entityName) {
    this.entityName = entityName;
  }

  /**
   * Get entity name
   */
  public String getEntityName() {
    return entityName;
  }

  /**
   * Set the value
   */
  public void setValue(Float value) {
    this.value = value;
  }

  /**
   * Get the value
   */
  public Float getValue() {
    return value;
  }

  /**
   * Set the unit name
   */
  public void setUnitName(String unitName) {
    this.unitName = unitName;
  }

  /**
   * Get the unit name
   */
  public String getUnitName() {
    return unitName;
  }

  public void setQaObjectId(String qaObjectId) {
    this.qaObjectId = qaObjectId;
  }

  public String getQaObjectId() {
    return qaObjectId;
  }

  public void setKeyColumnMap(Map<String, String> keyColumnMap) {
    this.keyColumnMap = keyColumnMap;
  }

  public Map<String, String> getKeyColumnMap() {
    return keyColumnMap;
  }

  /**
   * Obtains unit list for entity of this record if a unit group exists.
   * 
   * @return list of select items representing unit names
   */
  public List<SelectItem> getUnitList() {
    EMQuotaCacheManager qmgr = null;
    List<SelectItem> unitList = null;
    try {
      qmgr = EMQuotaCacheManager.getInstance();
      // Entities are cached under "component:entity", and unit groups under "component:unitGroup".
      EMQuotaEntity quotaEntity = qmgr.getEntity(this.getComponentName() + ":" + this.getEntityName());

      String unitGroupName = quotaEntity.getUnitGroupName();

      if (unitGroupName != null) {

        List<String> unitNames = qmgr.getUnitNamesForUnitGroup(this.getComponentName() + ":" + unitGroupName);

        // Returns null, not an empty list, when the entity has no unit group or the group has no
        // units.
        if (unitNames != null && unitNames.size() > 0) {
          unitList = new LinkedList<SelectItem>();

          for (String unitName : unitNames) {
            unitList.add(new SelectItem(unitName, unitName));
          }
        }
      }
    } catch (EMSecLocalizedException ex) {
      // A cache lookup failure is swallowed and also yields null.
      ;
    }
    return unitList;
  }

  public void setObjectQuotaEnabled(boolean objectQuotaEnabled) {
    this.objectQuotaEnabled = objectQuotaEnabled;
  }

  public boolean isObjectQuotaEnabled() {
    return objectQuotaEnabled;
  }

  public void setEntityDisplayName(String entityDisplayName) {
    this.entityDisplayName = entityDisplayName;
  }

  public String getEntityDisplayName() {
    return entityDisplayName;
  }

  public void setComponentDisplayName(String componentDisplayName) {
    this.componentDisplayName = componentDisplayName;
  }

  public String getComponentDisplayName() {
    return componentDisplayName;
  }

  public void setTenantName(String tenantName) {
    this.tenantName = tenantName;
  }

  public String getTenantName() {
    return tenantName;
  }
}
