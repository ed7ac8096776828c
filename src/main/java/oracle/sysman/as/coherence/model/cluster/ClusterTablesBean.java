/*
 * Pairs two raw, untyped lists, a services table and a hosts table, returned to the cluster model;
 * both are null until set and stored by reference.
 */
package oracle.sysman.as.coherence.model.cluster;

import java.util.List;

public class ClusterTablesBean
{
  private List servicesTable = null;

  private List hostsTable = null;

  public void setServicesTable(List servicesTable)
  {
    this.servicesTable = servicesTable;
  }

  public List getServicesTable()
  {
    return servicesTable;
  }

  public void setHostsTable(List hostsTable)
  {
    this.hostsTable = hostsTable;
  }

  public List getHostsTable()
  {
    return hostsTable;
  }
}
