package oracle.sysman.eml.ecm.track;

import oracle.sysman.comm.ecm.trk.BaseSnapshotInterface;

/**
 * A snapshot is composed of one or more "components".
 */
public interface SnapshotInterface extends BaseSnapshotInterface
{
  public SnapshotComponentInterface[] getComponents();

  /**
   * Index into the array returned by getComponents.
   */
  public SnapshotComponentInterface getComponent(int componentIndex);
  
}
