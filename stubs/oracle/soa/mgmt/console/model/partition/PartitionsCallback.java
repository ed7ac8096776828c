/*
 * Stand-in for the SOA console's oracle.soa.mgmt.console.model.partition.PartitionsCallback: what
 * the console's partitions region calls back on the page that shows it. The SOA console's own pages
 * are not rebuilt here; the members are those that the project's page implements.
 */
package oracle.soa.mgmt.console.model.partition;

import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;

public interface PartitionsCallback
{
  /** The user chose to see the partition's details. */
  void showPartitionDetails(PartitionDN selectedPartition);

  /** The user chose to deploy to the partition. */
  void showDeployToPartition(PartitionDN selectedPartition);

  /** Whether the partition is up for operations. */
  boolean isPartitionAvailable(PartitionDN partition);

  /** The partition's check ran out of time during the operation. */
  void partitionCheckTimedout(PartitionDN partition, String operation);

  /** The partition was created. */
  void partitionCreated(PartitionDN partition);

  /** The partition was deleted. */
  void partitionDeleted(PartitionDN partition);

  /** A bulk operation on the partition's composites completed. */
  void bulkOpCompleted(PartitionDN partition, String opName);
}
