package oracle.sysman.db.dv.model;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Base of the models of the database vault's components (policies, realms, rules, factors, ...):
 * the component's id in the vault, and the connection to the database target that holds it. A
 * component that is being created has the id -1; the components that the vault ships with
 * (Oracle-defined, the default ones) have ids between 0 and 5000.
 */
public class DVBaseModel extends EMObject
{
  private Long id;
  private String name;
  private String createdBy;
  private java.util.Date createDate;
  private String updatedBy;
  private java.util.Date updateDate;
  private java.sql.Timestamp updateTimestamp;
  private Object originalObject;
  private String componentType;

  public void setId(Long id)
  {
    this.id = id;
  }

  public Long getId()
  {
    return id;
  }

  // The component's name, and its audit columns in the vault's views.
  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setCreatedBy(String createdBy)
  {
    this.createdBy = createdBy;
  }

  public String getCreatedBy()
  {
    return createdBy;
  }

  public void setCreateDate(java.util.Date createDate)
  {
    this.createDate = createDate;
  }

  public java.util.Date getCreateDate()
  {
    return createDate;
  }

  public void setUpdatedBy(String updatedBy)
  {
    this.updatedBy = updatedBy;
  }

  public String getUpdatedBy()
  {
    return updatedBy;
  }

  public void setUpdateDate(java.util.Date updateDate)
  {
    this.updateDate = updateDate;
  }

  public java.util.Date getUpdateDate()
  {
    return updateDate;
  }

  public void setUpdateTimestamp(java.sql.Timestamp updateTimestamp)
  {
    this.updateTimestamp = updateTimestamp;
  }

  public java.sql.Timestamp getUpdateTimestamp()
  {
    return updateTimestamp;
  }

  /**
   * The copy of the model as it was before the page changed it, which the model's SQL compares
   * against.
   */
  public void setOriginalObject(Object originalObject)
  {
    this.originalObject = originalObject;
  }

  public Object getOriginalObject()
  {
    return originalObject;
  }

  /** The kind of vault component (realm, command rule, ...) that the model stands for. */
  public void setComponentType(String componentType)
  {
    this.componentType = componentType;
  }

  public String getComponentType()
  {
    return componentType;
  }

  /**
   * Whether the component is one that the vault ships with.
   */
  public boolean isComponentOracleDefined()
  {
    return id != null && id.longValue() > 0L && id.longValue() < 5000L;
  }

  /**
   * Whether the component is being created, not yet in the vault.
   */
  public boolean isCreating()
  {
    return id != null && id.longValue() == -1L;
  }

  /**
   * The connection to the database target, through the target login of the current security
   * context.
   */
  public EMConnection getEMConnection(String targetName, String targetType)
  {
    return (EMConnection)EMSecurityContext.getSecurityContext()
      .getTargetConnection(targetName, targetType).getConnection();
  }

  /**
   * Whether Application Express is installed, valid, in the database target, so that its
   * variables can be used in rule expressions; false when the target can't be asked.
   */
  public boolean isApexInstalled()
  {
    java.sql.PreparedStatement stmt = null;
    java.sql.ResultSet rs = null;
    try
    {
      stmt = getEMConnection().prepareStatement(
        "SELECT COUNT(*) FROM DBA_REGISTRY WHERE COMP_ID = 'APEX' AND STATUS = 'VALID'");
      rs = stmt.executeQuery();
      return rs.next() && rs.getInt(1) > 0;
    }
    catch (Exception e)
    {
      return false;
    }
    finally
    {
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt, rs);
    }
  }

  /** The vault pages' messages, in the model's locale. */
  public java.util.ResourceBundle getRscBundle()
  {
    return java.util.ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", getLocale());
  }

  /** The connection to this model's database target. */
  public EMConnection getEMConnection()
  {
    return getEMConnection(getTargetName(), getTargetType());
  }
}
