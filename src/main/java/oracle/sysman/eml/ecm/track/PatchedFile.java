/*
 * Patched file bound to a Home. init copies the PARENT_NAME attribute into the inherited parent
 * name, and the getters cast the inherited home and latest patch to this package's types.
 */
package oracle.sysman.eml.ecm.track;

import oracle.sysman.comm.ecm.trk.BasePatchedFile;

import org.xml.sax.Attributes;

public class PatchedFile extends BasePatchedFile
{
  public PatchedFile(Home home, String fileName)
  {
	  super(home, fileName);
  }
  
  public void init(Attributes attribs)
  {
    m_parentFileName = attribs.getValue("PARENT_NAME");
  }


  public Home getHome()
  {
	  return (Home) super.getBaseHome();
  }
  
  public OneOffPatchedFile getLatest(){
	  return (OneOffPatchedFile) super.getLatestBasePatch();
  }

}
