package oracle.sysman.comm.ecm.trk;

/**
 * A container (home) of an inventory, as the inventory hands it on; the tracking classes take
 * it back as their own home.
 */
public interface InventoryContainerInterface {
}
