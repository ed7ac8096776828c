package oracle.sysman.eml.ecm.track;

import oracle.sysman.comm.ecm.trk.BaseBug;

/**
 * A bug that a one-off patch fixes, in a component of its home (or none).
 */
public class Bug extends BaseBug
{
  public Bug(OneOffPatch patch, String bugId, InventoryComponent component)
  {
    super(patch, bugId, component);
  }

  /** The component that the bug is in, or null. */
  public InventoryComponent getComponent()
  {
    return (InventoryComponent) getBaseComponent();
  }
}
