/*
 * Represents one one-off patch within an inventory home: init copies the install time, profile and
 * rollback flag from an element's attributes, and the two protected factory overrides give the
 * base class Bug and OneOffPatchedFile objects tied to this patch. A RAW GUID can be set and read
 * separately.
 */
package oracle.sysman.eml.ecm.track;

import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.BaseBug;
import oracle.sysman.comm.ecm.trk.BaseInventoryComponent;
import oracle.sysman.comm.ecm.trk.BaseOneOffPatch;
import oracle.sysman.comm.ecm.trk.BaseOneOffPatchedFile;
import oracle.sysman.comm.ecm.trk.BasePatchedFile;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;

/**
 * BO that represents an one-off patch inside an inventory
 */
public class OneOffPatch extends BaseOneOffPatch
{
  private static final Category     s_log = Category.getInstance(OneOffPatch.class.getName());
  
  private RAW m_guid = null;
  
  public OneOffPatch(Home home, String id)
  {
    super(home, id);
  }

  public void init(Attributes attribs)
  {
    setTimestamp(attribs.getValue("INSTALL_TIME"));
    setProfile(attribs.getValue("PROFILE"));
    // Only the exact value "Y" marks the patch rollbackable; a missing attribute, "N" or a
    // lowercase "y" all give false.
    if ("Y".equals(attribs.getValue("ROLLBACKABLE")))
      m_isRollbackable = true;
    else
      m_isRollbackable = false;
  }
  
  public Home getHome()
  {
    // The cast holds because the constructor only accepts a Home as the owning home.
    return (Home)super.getBaseHome();
  }

  public RAW getGuid()
  {
    return m_guid;
  }
  
  public void setGuid(RAW guid)
  {
    this.m_guid = guid;
  }

  @Override
  protected BaseBug createBaseBug(String bugId, BaseInventoryComponent comp)
  {
    return new Bug(this, bugId, (InventoryComponent)comp);
  }

  @Override
  protected BaseOneOffPatchedFile createOneOffPatchedFile(BasePatchedFile file, String version, String checksum)
  {
    return new OneOffPatchedFile(this, (PatchedFile)file, version, checksum);
  }

}
