package oracle.sysman.eml.chronos.data;

import oracle.sysman.emSDK.testMetadata.CollectionDescriptor;
import oracle.sysman.eml.beacon.data.Beacon;

/**
 * The beacon side of a service test: the collections that run it on beacons.
 */
public interface TxnCollectionInterface
{
  /**
   * Adds the test's collections to the beacons (forAdd), or the collections that remove it;
   * false when they cannot be made.
   */
  public boolean populateCollections(Beacon[] bcns, boolean forAdd, CollectionDescriptor metadata);
}
