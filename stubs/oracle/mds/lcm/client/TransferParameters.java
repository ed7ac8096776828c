/*
 * Stand-in for the metadata services' life cycle client, oracle.mds.lcm.client.TransferParameters: the options of a transfer: the tenant, and whether base documents are left out. The
 * metadata services run inside the application server, which is not here; no registry serves the
 * library. Only the members that this project's code calls, written from the callers.
 */
package oracle.mds.lcm.client;

public class TransferParameters
{
  private String m_tenantName;
  private Boolean m_excludeBaseDocs;

  public void setTenantName(String tenantName)
  {
    m_tenantName = tenantName;
  }

  public void setExcludeBaseDocs(Boolean excludeBaseDocs)
  {
    m_excludeBaseDocs = excludeBaseDocs;
  }
}
