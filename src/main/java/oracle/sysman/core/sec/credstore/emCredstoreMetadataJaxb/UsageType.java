/*
 * Accessors for a usage: its NAME, a scope, and one privilege for each of the create, update,
 * delete and fetch operations, each set and read separately.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

public interface UsageType
{
  public void setNAME(String value);
  public String getNAME();
  public void setScope(ScopeType scope);
  public ScopeType getScope();
  public void setCreatePrivilege(Privilege privilege);
  public Privilege getCreatePrivilege();
  public void setUpdatePrivilege(Privilege privilege);
  public Privilege getUpdatePrivilege();
  public void setDeletePrivilege(Privilege privilege);
  public Privilege getDeletePrivilege();
  public void setFetchPrivilege(Privilege privilege);
  public Privilege getFetchPrivilege();
}
