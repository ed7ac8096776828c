/*
 * Getter and setter pairs for a base table name and for owner, object id and tenant id column
 * names, all strings.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

public interface SchemaInformationType
{
  public void setObjectOwnerColumnName(String value);
  public String getObjectOwnerColumnName();
  public void setObjectIdColumnName(String value);
  public String getObjectIdColumnName();
  public void setObjectTenantIdColumnName(String value);
  public String getObjectTenantIdColumnName();
  public void setBaseTableName(String value);
  public String getBaseTableName();
}
