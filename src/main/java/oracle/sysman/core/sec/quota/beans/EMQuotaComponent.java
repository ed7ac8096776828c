/*
 * Models one quota-managed component, built either from parsed quota metadata or from a database
 * object's attribute array. The metadata constructor copies names, description and schema columns,
 * and defaults the evaluator. It turns the entity and unit-group lists into name-keyed maps,
 * failing registration on a repeated name, and wraps any assignable-object section. The STRUCT
 * constructor reads scalar fields by fixed attribute position and leaves both maps unset. Only the
 * metadata path upper-cases the component name, through setComponentName; the STRUCT path stores
 * it as read.
 */
package oracle.sysman.core.sec.quota.beans;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sql.STRUCT;
import oracle.sysman.core.sec.quota.enums.QuotaEvaluator;
import oracle.sysman.core.sec.quota.quotaJaxb.DescriptionType;
import oracle.sysman.core.sec.quota.quotaJaxb.QuotaAssignableObjectType;
import oracle.sysman.core.sec.quota.quotaJaxb.QuotaManagedComponentType;
import oracle.sysman.core.sec.quota.quotaJaxb.QuotaManagedEntityType;
import oracle.sysman.core.sec.quota.quotaJaxb.SchemaInformationType;
import oracle.sysman.core.sec.quota.quotaJaxb.UnitGroupType;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataRegistrationFailureException;

/**
 * This class represents a Quota Component in an Enterprise Manager(EM) environment.
 */
public class EMQuotaComponent
{
  private String componentName;
  /**
   * Falls back to STANDARD_SQL_CLIENT when the metadata omits an evaluator type; setEvaluatorType
   * applies no such default.
   */
  private QuotaEvaluator evaluatorType;
  private String usageCollectorClassName;

  private String displayNameNLSID;
  private String componentDescription;
  private String descNLSID;
  private String resourceBundle;

  private String baseTableName;
  private String objectIdColumnName;
  private String objectOwnerColumnName;
  private String objectTenantIdColumnName;

  private EMQuotaAssignableObject quotaAssignableObject;

  /**
   * Keyed by entity and unit-group name; both stay null when built from a STRUCT or when the
   * metadata returns a null list.
   */
  private Map<String, EMQuotaEntity> entityMap;
  private Map<String, EMQuotaUnitGroup> unitGroupMap;

  /**
   * Constructor for instantiating an EMQuotaComponent from a QuotaManagedComponentType
   * @param component - QuotaManagedComponentType parsed from the quota metadata
   * @throws EMMetadataRegistrationFailureException
   */
  public EMQuotaComponent(QuotaManagedComponentType component)
          throws EMMetadataRegistrationFailureException
  {
    this.setComponentName(component.getName());
    // A missing evaluator type is not an error: the component gets STANDARD_SQL_CLIENT instead of
    // passing null to fromString.
    if (component.getQuotaEvaluatorType() == null){
      this.setEvaluatorType(QuotaEvaluator.STANDARD_SQL_CLIENT);
    }
    else{
      this.setEvaluatorType(QuotaEvaluator.fromString(component.getQuotaEvaluatorType()));
    }
    this.setUsageCollectorClassName(component.getQuotaUsageCollectorClassName());
    this.setDisplayNameNLSID(component.getDisplayNameNlsId());
    // The description section is optional; without it both the text and its NLS id stay null.
    DescriptionType descType = component.getDescription();
    if (descType != null) {
      this.setComponentDescription(descType.getValue());
      this.setDescNLSID(descType.getNlsid());
    }
    this.setResourceBundle(component.getResourceBundle());

    // Without schema information all four table and column names stay null.
    SchemaInformationType schemaInfo = component.getSchemaInformation();
    if (schemaInfo != null) {
      this.setBaseTableName(schemaInfo.getBaseTableName());
      this.setObjectIdColumnName(schemaInfo.getObjectIdColumnName());
      this.setObjectOwnerColumnName(schemaInfo.getObjectOwnerColumnName());
      this.setObjectTenantIdColumnName(schemaInfo.getObjectTenantIdColumnName());
    }

    // Entities are parsed before unit groups and the assignable object, so a repeated entity name
    // aborts construction with EMMetadataRegistrationFailureException before those are built.
    List entityList = component.getQuotaManagedEntity();
    if (entityList != null) {
      this.setEntityMap(parseQuotaManagedEntity(entityList));
    }

    List<UnitGroupType> unitGroupList = component.getUnitGroup();
    if (unitGroupList != null) {
      this.setUnitGroupMap(parseUnitGroups(unitGroupList));
    }

    // Only created when the metadata has an assignable-object section, in which case its
    // primary-key columns are built too; otherwise the field stays null.
    QuotaAssignableObjectType containerObj = component.getQuotaAssignableObject();
    if (containerObj != null){
      this.quotaAssignableObject = new EMQuotaAssignableObject(containerObj);
    }
  }

  /**
   * Constructor for instantiating an EMQuotaComponent from a STRUCT object.
   * @param component - STRUCT object containing attributes of a component
   * @throws SQLException
   */
  public EMQuotaComponent(STRUCT component)
          throws SQLException
  {
    // Attributes are read by fixed position: 1 to 4 name, evaluator, collector class and display
    // NLS id; 6 and 7 description NLS id and bundle; 9 to 12 schema columns; 13 and 14 the
    // assignable object's table and id column. Positions 0, 5 and 8 are not read, so
    // componentDescription stays null.
    Object[] attributes = component.getAttributes();
    this.componentName = (String)attributes[1];
    this.evaluatorType = QuotaEvaluator.fromString((String)attributes[2]);
    this.usageCollectorClassName = (String)attributes[3];
    this.displayNameNLSID = (String)attributes[4];
    this.descNLSID = (String)attributes[6];
    this.resourceBundle = (String)attributes[7];

    this.baseTableName = (String)attributes[9];
    this.objectIdColumnName = (String)attributes[10];
    this.objectOwnerColumnName = (String)attributes[11];
    this.objectTenantIdColumnName = (String)attributes[12];

    // Only the table and id column are set here, so callers must supply primary-key columns
    // through setPrimaryKeyColumns before asking this object for its SQL object.
    quotaAssignableObject = new EMQuotaAssignableObject();
    quotaAssignableObject.setBaseTableName((String)attributes[13]);
    quotaAssignableObject.setObjectIdColumnName((String)attributes[14]);
  }

  /**
   * For each QuotaManagedEntityType, this method creates an EMQuotaEntity, returns a map of the
   * EMQuotaEntity objects mapped to their names.
   * @param entityList - List of QuotaManagedEntityType objects returned by parsing the quota metadata
   * @return Map<String, EMQuotaEntity>
   * @throws EMMetadataRegistrationFailureException
   */
  private Map<String, EMQuotaEntity> parseQuotaManagedEntity(List<QuotaManagedEntityType> entityList)
          throws EMMetadataRegistrationFailureException
  {
    Map<String, EMQuotaEntity> quotaEntities = new HashMap<>();

    EMQuotaEntity entity;
    for (QuotaManagedEntityType entityType : entityList){
      // The check uses the name from the metadata, before the entity is built; two entities both
      // named CPU get the first into the map and throw on the second.
      if (quotaEntities.containsKey(entityType.getName())){
        throw new EMMetadataRegistrationFailureException("Duplicate entity name : " + entityType.getName() + " encountered.");
      }
      entity = new EMQuotaEntity(entityType);

      // Keyed by the built entity's name, which EMQuotaEntity stores unchanged, so the duplicate
      // check is case-sensitive: CPU and cpu are both accepted.
      quotaEntities.put(entity.getEntityName(), entity);
    }
    return quotaEntities;
  }

  /**
   * For each UnitGroupType, this method creates an EMQuotaUnitGroup, returns a map of the
   * EMQuotaUnitGroup objects mapped to their names.
   * @param ugl - List of UnitGroupType objects returned by parsing the quota metadata
   * @return Map<String, EMQuotaUnitGroup>
   * @throws EMMetadataRegistrationFailureException
   */
  private Map<String, EMQuotaUnitGroup> parseUnitGroups(List<UnitGroupType> ugl)
          throws EMMetadataRegistrationFailureException
  {
    // Same pattern as parseQuotaManagedEntity: a repeated unit-group name in the metadata aborts
    // with EMMetadataRegistrationFailureException, and an empty list yields an empty map.
    Map<String, EMQuotaUnitGroup> ugpl = new HashMap<>();
    EMQuotaUnitGroup ugp;
    for (UnitGroupType ugt : ugl){
      if (ugpl.containsKey(ugt.getName())){
        throw new EMMetadataRegistrationFailureException("Duplicate unit group name : " + ugt.getName() + " encountered.");
      }
      ugp = new EMQuotaUnitGroup(ugt);

      ugpl.put(ugp.getName(), ugp);
    }
    return ugpl;
  }

  /**
   * Upper-cases non-null names, so storage becomes STORAGE; null is stored as null rather than
   * throwing.
   */
  public void setComponentName(String componentName)
  {
    if (componentName != null){
      this.componentName = componentName.toUpperCase();
    }
    else{
      this.componentName = componentName;
    }
  }

  public String getComponentName()
  {
    return componentName;
  }

  public void setDisplayNameNLSID(String displayNameNLSID)
  {
    this.displayNameNLSID = displayNameNLSID;
  }

  public String getDisplayNameNLSID()
  {
    return displayNameNLSID;
  }

  public void setComponentDescription(String componentDescription)
  {
    this.componentDescription = componentDescription;
  }

  public String getComponentDescription()
  {
    return componentDescription;
  }

  public void setDescNLSID(String descNLSID)
  {
    this.descNLSID = descNLSID;
  }

  public String getDescNLSID()
  {
    return descNLSID;
  }

  public void setResourceBundle(String resourceBundle)
  {
    this.resourceBundle = resourceBundle;
  }

  public String getResourceBundle()
  {
    return resourceBundle;
  }

  public void setBaseTableName(String baseTableName)
  {
    this.baseTableName = baseTableName;
  }

  public String getBaseTableName()
  {
    return baseTableName;
  }

  public void setObjectIdColumnName(String objectIdColumnName)
  {
    this.objectIdColumnName = objectIdColumnName;
  }

  public String getObjectIdColumnName()
  {
    return objectIdColumnName;
  }

  public void setObjectOwnerColumnName(String objectOwnerColumnName)
  {
    this.objectOwnerColumnName = objectOwnerColumnName;
  }

  public String getObjectOwnerColumnName()
  {
    return objectOwnerColumnName;
  }

  public void setObjectTenantIdColumnName(String objectTenantIdColumnName)
  {
    this.objectTenantIdColumnName = objectTenantIdColumnName;
  }

  public String getObjectTenantIdColumnName()
  {
    return objectTenantIdColumnName;
  }

  public void setQuotaAssignableObject(EMQuotaAssignableObject quotaAssignableObject)
  {
    this.quotaAssignableObject = quotaAssignableObject;
  }

  public EMQuotaAssignableObject getQuotaAssignableObject()
  {
    return quotaAssignableObject;
  }

  /**
   * Stores the given map itself; none of the duplicate-name checks from the metadata constructor
   * run here.
   */
  public void setEntityMap(Map<String, EMQuotaEntity> entityMap)
  {
    this.entityMap = entityMap;
  }

  public Map<String, EMQuotaEntity> getEntityMap()
  {
    return entityMap;
  }

  public void setUnitGroupMap(Map<String, EMQuotaUnitGroup> unitGroupMap)
  {
    this.unitGroupMap = unitGroupMap;
  }

  public Map<String, EMQuotaUnitGroup> getUnitGroupMap()
  {
    return unitGroupMap;
  }

  public void setUsageCollectorClassName(String usageCollectorClassName)
  {
    this.usageCollectorClassName = usageCollectorClassName;
  }

  public String getUsageCollectorClassName()
  {
    return usageCollectorClassName;
  }

  /**
   * Stores the value as given; the STANDARD_SQL_CLIENT default applies only in the metadata
   * constructor.
   */
  public void setEvaluatorType(QuotaEvaluator evaluatorType)
  {
    this.evaluatorType = evaluatorType;
  }

  public QuotaEvaluator getEvaluatorType()
  {
    return evaluatorType;
  }
}
