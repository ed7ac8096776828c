/*
 * Patch set bound to a Home. init copies the INSTALL_TIME, DEINST_VER and INST_VER attributes of a
 * parsed element into inherited fields, getHome casts the base home to Home, and the GUID stays
 * null until setGuid.
 */
package oracle.sysman.eml.ecm.track;

import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.BasePatchSet;

import org.xml.sax.Attributes;

public class PatchSet extends BasePatchSet
{
  public PatchSet(Home home, String name, String version)
  {
    super(home, name, version);
  }
  
  private RAW m_guid = null;

  public Home getHome()
  {
    return (Home)super.getBaseHome();
  }

  public void init(Attributes attribs)
  {
    m_installTime = attribs.getValue("INSTALL_TIME");
    m_minDeinstallVersion = attribs.getValue("DEINST_VER");
    m_installVersion = attribs.getValue("INST_VER");
  }
  
  public RAW getGuid()
  {
    return m_guid;
  }
  
  public void setGuid(RAW guid)
  {
    m_guid = guid;
  }

}
