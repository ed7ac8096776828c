/*
 * Stand-in for the SOA console's model oracle.soa.mgmt.console.model.partition.PartitionContext:
 * the context of one partition of a SOA infrastructure. The SOA console's own pages are not
 * rebuilt here; it holds the server context and the partition.
 */
package oracle.soa.mgmt.console.model.partition;

import oracle.soa.mgmt.base.model.SOAContext;
import oracle.soa.mgmt.base.model.SOAServerContext;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;

public class PartitionContext implements SOAContext
{
  private final SOAServerContext serverContext;
  private final PartitionDN partition;

  public PartitionContext(SOAServerContext serverContext, PartitionDN partition)
  {
    this.serverContext = serverContext;
    this.partition = partition;
  }

  public PartitionDN getPartitionDN()
  {
    return partition;
  }
}
