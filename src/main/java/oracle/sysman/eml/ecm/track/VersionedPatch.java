package oracle.sysman.eml.ecm.track;

import oracle.sysman.comm.ecm.trk.BaseVersionedPatch;

/**
 * The versioned patch of an inventory component: the patch, in a patch set of its home, that
 * brought the component to its version.
 */
public class VersionedPatch extends BaseVersionedPatch
{
  public VersionedPatch(InventoryComponent component)
  {
    super(component);
  }

  /** The patch set that the patch is in, or null. */
  public PatchSet getPatchSet()
  {
    return (PatchSet) getBasePatchSet();
  }

  /** Where the patch is installed. */
  public String getLocation()
  {
    return m_location;
  }

  /** The languages of the patch, as the inventory lists them. */
  public String getLanguages()
  {
    return m_languages;
  }
}
