/*
 * Link record joining one interim patch to one patched file, carrying the version and checksum
 * that patch installed for the file. BaseOneOffPatch.addFile creates it and stores the same object
 * on both the patch and the file. Its compareKey, the file name, sets the order of patched-file
 * elements when the patch's XML is sorted.
 */
package oracle.sysman.comm.ecm.trk;

import java.util.ArrayList;

public class BaseOneOffPatchedFile implements ComparatorInterface
{
  private BaseOneOffPatch   m_oneOff   = null;
  private BasePatchedFile   m_file     = null;
  private String            m_version  = null;
  private String            m_checksum = null;

  public BaseOneOffPatchedFile(BaseOneOffPatch oneOff, BasePatchedFile file,
                               String version, String checksum)
  {
    // Both ends are required; version and checksum may be null and are printed as given.
    if(oneOff == null || file == null)
    {
      throw new IllegalArgumentException("Internal Error: tried to create a" +
                                         " relationship between a patch and a" +
                                         " file with one of them being null.");
    }
 
    m_oneOff   = oneOff;
    m_file     = file;
    m_version  = version;
    m_checksum = checksum;
  }

  public BaseOneOffPatch getBaseOneOff()
  {
    return m_oneOff;
  }
  
  public BasePatchedFile getBaseFile()
  {
    return m_file;
  }
  
  public String getVersion()
  {
    return m_version;
  }
  
  public String getChecksum()
  {
    return m_checksum;
  }

  /**
   * Dereferences the file, which the constructor guarantees is non-null.
   */
  public String compareKey(int mode)
  {
    // Not dealing with different modes here
    return m_file.getFileName();
  }

  public String shortObjectDescription()
  {
    StringBuffer result = new StringBuffer("Oneoff patched file: ");

    result.append("version: <" + (m_version == null ? "" : m_version) + ">; ");
    result.append("checksum: <" + (m_checksum == null ? "" : m_checksum) + ">; ");
    result.append("file: {" + (m_file == null ? "" : m_file.shortObjectDescription()) + "}; ");
    result.append("patch: {" + (m_oneOff == null ? "" : m_oneOff.shortObjectDescription()) + "}");

    return result.toString();
  }

  /**
   * A link has no child lists to describe.
   */
  public ArrayList objectDescriptionLists()
  {
    return null;
  }

} // end of class BaseOneOffPatchedFile
