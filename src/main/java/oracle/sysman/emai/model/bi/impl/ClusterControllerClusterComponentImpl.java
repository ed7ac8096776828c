/*
 * Creates a ComponentImpl typed as a cluster controller cluster, with an empty host and a fixed
 * placeholder name.
 */
package oracle.sysman.emai.model.bi.impl;

import oracle.sysman.emai.model.bi.ComponentType;

public class ClusterControllerClusterComponentImpl extends ComponentImpl
{
  public ClusterControllerClusterComponentImpl()
  {
    super();
    this.setType(ComponentType.ClusterControllerCluster);
    this.setHost("");
    this.setName("Dummy BI Cluster Controllers");
  }
}
