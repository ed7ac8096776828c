package oracle.sysman.core.sec.quota.beans;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.quota.quotaJaxb.DefaultTenantQuotaType;
import oracle.sysman.core.sec.quota.quotaJaxb.DescriptionType;
import oracle.sysman.core.sec.quota.quotaJaxb.QuotaManagedEntityType;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataRegistrationFailureException;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;

/**
 * This class represents an entity defined for a quota component in an Enterprise Manager(EM) environment.
 */
public class EMQuotaEntity
{
  /**
   * Array length for getSqlObject; indexes 0 to 16 must match the attribute order of the database
   * entity type.
   */
  public static final Integer quotaEntitySize = 17;

  private String componentName;
  private String entityName;
  private String quotaComputationType;

  private String description;
  private String descriptionNlsId;
  private String displayNameNlsId;

  private String usageComputeProc;
  private String usageSql;
  private String usageColumnName;
  private String conditionSql;

  private String unitGroupName;
  private String defaultUnitName;
  private Integer isObjectQuotaSupported;

  private Map<String, EMQuotaDefaultAllocation> tenantQuotaMap;


  /**
   * Constructor for the class. Extracts required values from a given QuotaManagedEntityType
   * and initializes its values. Throws EMMetadataRegistrationFailureException if anything goes wrong.
   *
   * @param entity - QuotaManagedEntityType that needs to be parsed in order to extract values to intialize the attributes for this object.
   * @throws EMMetadataRegistrationFailureException
   */
  public EMQuotaEntity(QuotaManagedEntityType entity)
          throws EMMetadataRegistrationFailureException
  {
    // The component name is not known from the entity metadata alone and is left null for the
    // caller to set.
    this.setComponentName(null);
    this.setEntityName(entity.getName());
    this.setQuotaComputationType(entity.getQuotaComputationType());
    this.setDisplayNameNlsId(entity.getDisplayNameNlsId());
    DescriptionType descType = entity.getDescription();
    if (descType != null) {
      this.setDescription(descType.getValue());
      this.setDescriptionNlsId(descType.getNlsid());
    }
    this.setUsageComputeProc(entity.getUsageComputeProc());
    this.setUsageSql(entity.getUsageSql());
    this.setUsageColumnName(entity.getUsageColumnName());
    this.setConditionSql(entity.getConditionSql());
    this.setUnitGroupName(entity.getUnitGroupName());
    this.setDefaultUnitName(entity.getDefaultUnitName());
    // getDefaultTenantQuota() is iterated without a null check.
    this.setTenantQuotaMap(parseDefaultTanantQuota(entity.getDefaultTenantQuota()));
    // Only the exact lower-case string "true" maps to 1; "TRUE", null or any other value maps to
    // 0.
    this.isObjectQuotaSupported = ("true".equals(entity.getIsObjectQuotaSupported()))? 1 : 0;
  }


  /**
   * Constructor to assist with extracting values for setting for this object from a passed Oracle
   * struct object
   *
   * @param entity - STRUCT object containing the attributes of an entity
   * @throws SQLException
   */
  public EMQuotaEntity(STRUCT entity)
          throws SQLException
  {
    // Indexes 1, 4, 14 and 16 are not read, so tenantQuotaMap stays null for an entity built from
    // a STRUCT.
    Object[] attributes = entity.getAttributes();
    this.componentName = (String)attributes[0];
    this.entityName = (String)attributes[2];
    this.quotaComputationType = (String)attributes[3];
    this.usageComputeProc = (String)attributes[5];
    this.usageSql = (String)attributes[6];
    this.usageColumnName = (String)attributes[7];
    this.conditionSql = (String)attributes[8];
    this.displayNameNlsId = (String)attributes[9];
    this.description = (String)attributes[10];
    this.descriptionNlsId = (String)attributes[11];
    this.unitGroupName = (String)attributes[12];
    this.defaultUnitName = (String)attributes[13];
    // Assumes a NUMBER attribute arrives as BigDecimal; a null value throws NullPointerException.
    this.isObjectQuotaSupported = ((BigDecimal)attributes[15]).intValue();
  }

  /**
   * Accepts a list of DefaultTenantQuotaType objects and initializes
   * an object of type EMQuotaDefaultAllocation for each of them for use within the
   * EMQuotaEntity object
   *
   * @param tenantQuotaList - DefaultTenantQuotaType objects from which the EMQuotaDefaultAllocation objects' values are to be extracted
   * @return Map of upper-cased tenant scale to EMQuotaDefaultAllocation
   * @throws EMMetadataRegistrationFailureException
   */
  private Map<String, EMQuotaDefaultAllocation> parseDefaultTanantQuota(List<DefaultTenantQuotaType> tenantQuotaList)
          throws EMMetadataRegistrationFailureException
  {
    Map<String, EMQuotaDefaultAllocation> tenantQuotaMap = new HashMap<>();
    for (DefaultTenantQuotaType tenantQuota : tenantQuotaList){
      String tenantScale = tenantQuota.getTenantScale();
      // Keys are upper-cased, so scales differing only in case collapse into one entry and the
      // later one wins. A null scale throws.
      tenantQuotaMap.put(tenantScale.toUpperCase(), new EMQuotaDefaultAllocation(tenantQuota));
    }
    return tenantQuotaMap;
  }

  /**
   * Accepts an Oracle Connection object and returns an Oracle SQL object associated with this object
   *
   * @param emPluginId - EMPluginId object whose string form is stored with this entity
   * @param conn - Oracle connection object, required to build the oracle.sql.ARRAY of default tenant quotas
   * @return Object[]
   * @throws SQLException
   */
  public Object[] getSqlObject(EMPluginId emPluginId,
                               Connection conn)
          throws SQLException
  {
    Object[] entityProperty = new Object[quotaEntitySize];
    entityProperty[0] = componentName;
    // Slots 1 and 4 are always sent as null.
    entityProperty[1] = null;
    entityProperty[2] = entityName;
    entityProperty[3] = quotaComputationType;
    entityProperty[4] = null;
    entityProperty[5] = usageComputeProc;
    entityProperty[6] = usageSql;
    entityProperty[7] = usageColumnName;
    entityProperty[8] = conditionSql;
    entityProperty[9] = displayNameNlsId;
    entityProperty[10] = description;
    entityProperty[11] = descriptionNlsId;
    entityProperty[12] = unitGroupName;
    entityProperty[13] = defaultUnitName;
    entityProperty[15] = isObjectQuotaSupported;

    // Making an Oracle SQL ARRAY for tenantQuotaMap
    Object[] defQuotaArray = new Object[tenantQuotaMap.size()];
    int i = 0;
    for(String tenantScale : tenantQuotaMap.keySet()){
      EMQuotaDefaultAllocation defQuota = tenantQuotaMap.get(tenantScale);
      defQuotaArray[i++] = defQuota.getSqlObject();
    }

    ArrayDescriptor unitArrayDesc = ArrayDescriptor.createDescriptor("TENANT_DEF_QUOTAS", conn);
    ARRAY quotaArray = new ARRAY(unitArrayDesc, conn, defQuotaArray);

    entityProperty[14] = quotaArray;
    entityProperty[15] = isObjectQuotaSupported;
    // The plugin id is stored in its string form in the last slot.
    entityProperty[16] = emPluginId.toString();
    return entityProperty;
  }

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

  public void setEntityName(String entityName)
  {
    this.entityName = entityName;
  }

  public String getEntityName()
  {
    return entityName;
  }

  public void setQuotaComputationType(String quotaComputationType)
  {
    this.quotaComputationType = quotaComputationType;
  }

  public String getQuotaComputationType()
  {
    return quotaComputationType;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescriptionNlsId(String descriptionNlsId)
  {
    this.descriptionNlsId = descriptionNlsId;
  }

  public String getDescriptionNlsId()
  {
    return descriptionNlsId;
  }

  public void setDisplayNameNlsId(String displayNameNlsId)
  {
    this.displayNameNlsId = displayNameNlsId;
  }

  public String getDisplayNameNlsId()
  {
    return displayNameNlsId;
  }

  public void setUsageComputeProc(String usageComputeProc)
  {
    this.usageComputeProc = usageComputeProc;
  }

  public String getUsageComputeProc()
  {
    return usageComputeProc;
  }

  public void setUsageSql(String usageSql)
  {
    this.usageSql = usageSql;
  }

  public String getUsageSql()
  {
    return usageSql;
  }

  public void setUsageColumnName(String usageColumnName)
  {
    this.usageColumnName = usageColumnName;
  }

  public String getUsageColumnName()
  {
    return usageColumnName;
  }

  public void setConditionSql(String conditionSql)
  {
    this.conditionSql = conditionSql;
  }

  public String getConditionSql()
  {
    return conditionSql;
  }

  public void setUnitGroupName(String unitGroupName)
  {
    this.unitGroupName = unitGroupName;
  }

  public String getUnitGroupName()
  {
    return unitGroupName;
  }

  public void setDefaultUnitName(String defaultUnitName)
  {
    this.defaultUnitName = defaultUnitName;
  }

  public String getDefaultUnitName()
  {
    return defaultUnitName;
  }

  public void setIsObjectQuotaSupported(Integer isObjectQuotaSupported)
  {
    this.isObjectQuotaSupported = isObjectQuotaSupported;
  }

  public Integer getIsObjectQuotaSupported()
  {
    return isObjectQuotaSupported;
  }

  public boolean isObjectQuotaEnabled()
  {
    // Unboxes the Integer, so a null value from setIsObjectQuotaSupported(null) throws
    // NullPointerException here.
    return (isObjectQuotaSupported == 1);
  }

  public void setTenantQuotaMap(Map<String, EMQuotaDefaultAllocation> tenantQuotaMap)
  {
    this.tenantQuotaMap = tenantQuotaMap;
  }

  public Map<String, EMQuotaDefaultAllocation> getTenantQuotaMap()
  {
    return tenantQuotaMap;
  }
}
