package oracle.sysman.eml.ecm.track;

import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.BaseHome;
import oracle.sysman.comm.ecm.trk.BaseOneOffPatch;
import oracle.sysman.comm.ecm.trk.BasePatchSet;
import oracle.sysman.comm.ecm.trk.BasePatchedFile;

/**
 * An Oracle Home of an inventory whose one-off patches, patched files and patch sets are this
 * package's own types.
 */
public class Home extends BaseHome
{
  private RAW m_guid = null;

  /** The GUID that the repository gave the home when it was saved; null before. */
  public RAW getGuid()
  {
    return m_guid;
  }

  public void setGuid(RAW guid)
  {
    m_guid = guid;
  }

  @Override
  protected BaseOneOffPatch createBaseOneOffPatch(String id)
  {
    return new OneOffPatch(this, id);
  }

  @Override
  protected BasePatchedFile createBasePatchedFile(String fileName)
  {
    return new PatchedFile(this, fileName);
  }

  @Override
  protected BasePatchSet createBasePatchSet(String name, String version)
  {
    return new PatchSet(this, name, version);
  }
}
