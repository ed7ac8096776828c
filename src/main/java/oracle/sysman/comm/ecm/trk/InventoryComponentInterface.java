package oracle.sysman.comm.ecm.trk;

/**
 * One component of an inventory, as patches and the inventory's components hand it on
 * (a bug's component, a dependency); the tracking classes take it back as their own component.
 */
public interface InventoryComponentInterface {
}
