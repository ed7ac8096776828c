/*
 * A file in a home that one or more interim patches changed. Every link added through
 * addOneOffPatchedFile is kept, and m_latest tracks the link whose patch has the newest install
 * timestamp; getVersion and getChecksum read through it. Once two timestamps cannot be compared,
 * m_latest becomes null and stays null for all later additions. printXML writes only the name and
 * the parent name.
 */
package oracle.sysman.comm.ecm.trk;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

public class BasePatchedFile implements PatchedFileInterface,
    ComparatorInterface
{
  public static final String TAG  = "FILE";
  public static final String FILENAME  = "NAME";
  public static final String PARENT_FILENAME  = "PARENT_NAME";
  private BaseHome m_home   = null;
  private ArrayList m_oneOffPatchedFiles  = null;
  /**
   * Null either before any link is added or after the newest patch could not be determined.
   */
  private BaseOneOffPatchedFile m_latest  = null;
  private String m_fileName  = null;
  protected String m_parentFileName  = null;

  private ArrayList m_components  = null;

  /**
   * Both the home and the name are required; a null name is reported with the home's short
   * description.
   */
  public BasePatchedFile(BaseHome home, String fileName)
  {
    if(home == null)
    {
      throw new IllegalArgumentException("Internal Error: tried to add a file (" +
                                           fileName + ") with unknown home.");
    }
    if(fileName == null)
    {
      throw new IllegalArgumentException("Encountered a file with no name" +
                                           " in the inventory of the" +
                                           " following home: " +
                                           home.shortObjectDescription());
    }

    m_home     = home;
    m_fileName = fileName;
  }
 
  public BaseHome getBaseHome()
  {
    return m_home;
  }

  public BaseOneOffPatchedFile getLatestBasePatch()
  {
    return m_latest;
  }
  
  public String getVersion()
  {
    // This will get the version of the latest one off patch.
    return ((m_latest == null) ? null : m_latest.getVersion());
  }
  
  public String getChecksum()
  {
    // This will get the checksum of the latest one off patch.
    return ((m_latest == null) ? null : m_latest.getChecksum());
  }

  public ArrayList getOneOffPatchedFiles()
  {
    return m_oneOffPatchedFiles;
  }
  /**
   * Ignores null links, links whose file is not this one by equals, and links with no patch. The
   * first accepted link becomes the latest. For later links, if the current latest patch was
   * installed at T1 and the new one at a later T2, the new link takes over; an equal or earlier
   * time leaves it unchanged.
   */
  void addOneOffPatchedFile(BaseOneOffPatchedFile oneOffPatchedFile)
  {
    BaseOneOffPatch oneOff = null;
    if(oneOffPatchedFile == null  ||
       !this.equals(oneOffPatchedFile.getBaseFile())     ||
       (oneOff = oneOffPatchedFile.getBaseOneOff()) == null)
    {
      return;
    }

    if(m_oneOffPatchedFiles == null)
      m_oneOffPatchedFiles = new ArrayList(1);

    m_oneOffPatchedFiles.add(oneOffPatchedFile);
    if(m_oneOffPatchedFiles.size() > 1)
    {
      // The comparison runs only while a latest exists, so once cleared it is never restored, even
      // when later links have valid timestamps.
      if(m_latest != null) // can be nuked already.
      {
        try
        {
          Timestamp newTimestamp =
            BaseTrackUtilities.convertStringToTS(oneOff.getTimestamp());
          Timestamp oldTimestamp =
            BaseTrackUtilities.convertStringToTS(m_latest.getBaseOneOff().
                                                 getTimestamp());
  
          // A null result from either conversion, such as a patch with no timestamp, makes the
          // order unknowable, so no latest is kept.
          if(oldTimestamp == null || newTimestamp == null)
            m_latest = null;
          else if(oldTimestamp.before(newTimestamp))
            m_latest = oneOffPatchedFile;
        }
        catch(ParseException pe)
        {
          m_latest = null;
        }
      }
    }
    else
    {
     m_latest = oneOffPatchedFile;
    }
  }

  public String getFileName()
  {
    return m_fileName;
  }

  /**
   * Unlike the constructor this accepts null; compareKey and the XML use whatever name is set.
   */
  public void setFileName(String fileName)
  {
    m_fileName=fileName;
  }

  public String getParentFileName()
  {
    return m_parentFileName;
  }

  public void setParentFileName(String parentFileName)
  {
    m_parentFileName=parentFileName;
  }

  public ArrayList getComponents()
  {
    return m_components;
  }

  /**
   * Records the component only on this side, with no back-link.
   */
  void addComponent(BaseInventoryComponent component)
  {
    if(component == null)
      return;

    if(m_components == null)
      m_components = new ArrayList(1);

    m_components.add(component);
  }

  /**
   * homeIndexMap is not used, and neither patch links nor components are written.
   */
  public void printXML(XmlPrintWriter pw, int[] homeIndexMap)
  {
	  pw.printIndent();
	  pw.print("<" + TAG);
	  pw.printAttr(FILENAME, m_fileName);
	  pw.printAttr(PARENT_FILENAME, m_parentFileName);
	  pw.println("/>");

	  pw.flush();

  }

  /**
   * The file name is the sort key whatever the mode.
   */
  public String compareKey(int mode)
  {
    // Not dealing with different modes here
    return m_fileName;
  }

  public String shortObjectDescription()
  {
    StringBuffer result = new StringBuffer("Patched File: ");

    result.append("filename: <" + (m_fileName == null ? "" : m_fileName) + ">; ");
    if (m_home == null) result.append(" home is unknown; ");
    else result.append("home location: <" + (m_home.getLocation() == null ? "" : m_home.getLocation()) + ">; ");
    result.append("parent filename(s): <" + (m_parentFileName == null ? "" : m_parentFileName) + ">");

    return result.toString();
  }

  /**
   * Returns label/list pairs; either list may be null if nothing was added.
   */
  public ArrayList objectDescriptionLists()
  {
    ArrayList result = new ArrayList(2);

    result.add(new Object[] { "Oneoff patches", m_oneOffPatchedFiles }); // may be null, but that's ok!
    result.add(new Object[] { "Components", m_components });

    return result;
  }

} // end of class BasePatchedFile
