package oracle.sysman.core.sec.authz.secClassJaxb;

import java.util.List;

/**
 * SC=baseTableInfoType declaration<p>
 *
 */
public interface BaseTableInfoType
{
  /**
   * Set the value of the schemaName property.
   */
  public void setSchemaName(String value);

  /**
   * Get the value of the schemaName property.
   */
  public String getSchemaName();

  /**
   * Set the value of the tableName property.
   */
  public void setTableName(String value);

  /**
   * Get the value of the tableName property.
   */
  public String getTableName();

  /**
   * Get the value of the baseTableColumn property.
   *
   * Objects of the following types are allowed in the list
   *   BaseTableColumnType baseTableColumn []
   */
  public List getBaseTableColumn();

  /**
   * Set the value of the objectIdentityColumns property.
   */
  public void setObjectIdentityColumns(ObjectIdentityColumnsType value);

  /**
   * Get the value of the objectIdentityColumns property.
   */
  public ObjectIdentityColumnsType getObjectIdentityColumns();

}
