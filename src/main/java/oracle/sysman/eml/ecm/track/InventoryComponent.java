package oracle.sysman.eml.ecm.track;

import oracle.sysman.comm.ecm.trk.BaseInventoryComponent;

/**
 * A component installed in a home of an inventory.
 */
public class InventoryComponent extends BaseInventoryComponent
{
  public InventoryComponent(int homeIndex, String name, String version)
  {
    super(homeIndex, name, version);
  }
}
