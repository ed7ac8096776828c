package oracle.sysman.eml.ecm.track;

import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.BaseInventoryComponent;
import oracle.sysman.comm.ecm.trk.BaseVersionedPatch;

/**
 * A component installed in a home of an inventory.
 */
public class InventoryComponent extends BaseInventoryComponent
{
  public InventoryComponent(int homeIndex, String name, String version)
  {
    super(homeIndex, name, version);
  }

  private RAW m_guid = null;

  public Home getHome()
  {
    return (Home) getBaseHome();
  }

  /** The GUID that the repository gave the component when it was saved; null before. */
  public RAW getGuid()
  {
    return m_guid;
  }

  public void setGuid(RAW guid)
  {
    m_guid = guid;
  }

  public VersionedPatch getVersionedPatch()
  {
    return (VersionedPatch) getBaseVersionedPatch();
  }

  @Override
  protected BaseVersionedPatch createBaseVersionedPatch()
  {
    return new VersionedPatch(this);
  }
}
