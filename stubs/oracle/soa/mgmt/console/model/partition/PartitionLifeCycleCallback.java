/*
 * Stand-in for the SOA console's oracle.soa.mgmt.console.model.partition.PartitionLifeCycleCallback:
 * what the console's partition life-cycle popup calls back on the page that opened it. The SOA
 * console's own pages are not rebuilt here; the members are those that the project's page implements.
 */
package oracle.soa.mgmt.console.model.partition;

import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;

public interface PartitionLifeCycleCallback
{
  /** The partition was created. */
  void partitionCreated(PartitionDN createdPartition);

  /** The partition was deleted. */
  void partitionDeleted(PartitionDN deletedPartition);

  /** The user cancelled the partition operation. */
  void partitionOpCancelled();

  /** Whether the partition is up for operations. */
  boolean isPartitionAvailable(PartitionDN partition);

  /** The partition's check ran out of time. */
  void partitionCheckTimedout(PartitionDN partition);
}
