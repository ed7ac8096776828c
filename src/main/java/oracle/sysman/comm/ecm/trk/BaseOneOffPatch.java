/*
 * Models one interim patch installed in a home, holding its attributes plus three lists created on
 * first use: bug records, patch-to-file link records and components. addFile and addBug build link
 * objects through overridable factory methods. They register each link both here and on the other
 * end (the patched file, or the component when one is given), so both sides see the same object.
 * printXML writes the patch as a ONE_OFF_PATCH or PATCH_SET_UPDATE element, chosen by the PSU
 * flag, with nested description, UPI, bug and file elements. validate repairs a missing id or an
 * unparseable timestamp and reports what it changed.
 */
package oracle.sysman.comm.ecm.trk;

import java.text.ParseException;
import java.util.ArrayList;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;

public class BaseOneOffPatch implements PatchInterface, ComparatorInterface
{
  /**
   * Used only by validate, to warn about fields it had to repair.
   */
  private static final Category s_log =
    Category.getInstance(BaseOneOffPatch.class.getName());
  public static final String TAG  = "ONE_OFF_PATCH";
  public static final String PATCH_SET_UPDATE  = "PATCH_SET_UPDATE";
  public static final String ID  = "ID";
  public static final String HOME_IDX  = "HOME_IDX";
  public static final String INSTALL_TIME  = "INSTALL_TIME";
  public static final String DESCRIPTION  = "ONEOFF_DESC";
  public static final String PSU_DESCRIPTION  = "PSU_DESC";
  public static final String ROLLBACKABLE  = "ROLLBACKABLE";
  public static final String PROFILE  = "PROFILE";
  public static final String BUG  = "BUG";
  /**
   * Same value as ID, but it names the attribute on BUG elements rather than on the patch element.
   */
  public static final String BUG_ID  = "ID";
  public static final String COMP_NAME  = "COMP_NAME";
  public static final String COMP_VER  = "COMP_VERSION";
  public static final String COMP_HOME_IDX  = "COMP_HOME_IDX";
  public static final String PATCHED_FILE  = "PATCHED_FILE";
  public static final String FILENAME  = "NAME";
  public static final String FILE_VERSION  = "VER";
  public static final String FILE_CHECKSUM  = "CHKSUM";
  public static final String UPI  = "UPI";
  
  /**
   * Owning home; printXML dereferences it for HOME_IDX, so printing needs it non-null, while
   * shortObjectDescription tolerates null.
   */
  private BaseHome m_home  = null;
  protected String m_id  = null;
  protected String m_timestamp  = null;
  protected String m_profile  = null;
  protected String m_description  = null;
  protected boolean m_isRollbackable  = false;
  protected boolean m_isPsu = false;
  protected String m_UPI = null;

  /**
   * These three lists stay null until the first add, so their getters return null rather than an
   * empty list when nothing was added.
   */
  private ArrayList m_components  = null;
  private ArrayList m_oneOffPatchedFiles  = null;
  private ArrayList m_bugs  = null;

  public BaseOneOffPatch(BaseHome home, String id)
  {
    m_home = home;
    m_id   = id;
  }
  
  public BaseHome getBaseHome()
  {
    return m_home;
  }

  public String getId()
  {
    return m_id;
  }

  public void setId(String id)
  {
    m_id = id;
  }

  public String getUPI()
  {
    return m_UPI;
  }
  
  public void setUPI(String UPI)
  {
     m_UPI = UPI;
  }
  
  public String getDescription()
  {
    return m_description;
  }

  public void setProfile(String profile)
  {
    m_profile = profile;
  }
  
  public String getProfile()
  {
    return m_profile;
  }

  public void setDescription(String description)
  {
    m_description = description;
  }

  public boolean canBeRolledBack()
  {
    return m_isRollbackable;
  }

  public void setRollback(boolean canBeRolledBack)
  {
    m_isRollbackable = canBeRolledBack;
  }
  
  public boolean isPsu()
  {
	  return m_isPsu;
  }
  
  public void setPsu(boolean val)
  {
	  m_isPsu = val;
  }

  public String getTimestamp()
  {
    return m_timestamp;
  }

  public void setTimestamp(String timestamp)
  {
    m_timestamp = timestamp;
  }

  public ArrayList getFiles()
  {
    return m_oneOffPatchedFiles;
  }

  public ArrayList getBugs()
  {
    return m_bugs;
  }
  
  /**
   * Factory hook used by addFile so a subclass can supply its own link type; the link constructor
   * rejects a null patch or file.
   */
  protected BaseOneOffPatchedFile createOneOffPatchedFile(BasePatchedFile file,
                                                          String version,
                                                          String checksum)
  {
    return new BaseOneOffPatchedFile(this, file, version, checksum);
  }

  protected BaseBug createBaseBug(String bugId,
                                  BaseInventoryComponent comp)
  {
    return new BaseBug(this, bugId, comp);
  }

  /**
   * A null file is ignored; any other file must be a BasePatchedFile or the cast fails. The one
   * link object goes into this patch's list and the file's list, so the file can re-evaluate which
   * patch is its latest.
   */
  public void addFile(PatchedFileInterface file, String version,
                      String checksum)
  {
    if(file == null)
      return;

    if(m_oneOffPatchedFiles == null)
      m_oneOffPatchedFiles = new ArrayList(1);

    BaseOneOffPatchedFile oneOffPatchedFile =
      createOneOffPatchedFile((BasePatchedFile)file, version, checksum);
    m_oneOffPatchedFiles.add(oneOffPatchedFile);
    ((BasePatchedFile)file).addOneOffPatchedFile(oneOffPatchedFile);
  }

  /**
   * A null bug id is ignored. The component may be null, in which case the bug is recorded only
   * here; a non-null component must be a BaseInventoryComponent and also gets the bug.
   */
  public void addBug(String bugId, InventoryComponentInterface component)
  {
    if(bugId == null)
      return;

    if(m_bugs == null)
      m_bugs = new ArrayList(1);

    BaseBug bug =
      createBaseBug(bugId, (BaseInventoryComponent)component);
    m_bugs.add(bug);
    if(component != null)
      ((BaseInventoryComponent)component).addBug(bug);
  }

  /**
   * Records the component only on this side; unlike addFile and addBug, no back-link is made.
   */
  void addComponent(BaseInventoryComponent component)
  {
    if(component == null)
      return;

    if(m_components == null)
      m_components = new ArrayList(1);

    m_components.add(component);
  }

  public ArrayList getComponents()
  {
    return m_components;
  }

  /**
   * When homeIndexMap is non-null it translates stored home indexes to output indexes (home index
   * 2 with map {5, 7, 9} prints 9), and the bug and file lists are printed in the order returned
   * by GenericComparator.sort.
   */
  public void printXML(XmlPrintWriter pw, int[] homeIndexMap)
  {
    pw.printIndent();
    if(!m_isPsu)
      pw.print("<" + TAG);
    else
      pw.print("<" + PATCH_SET_UPDATE);
    pw.printAttr(ID, m_id);
    pw.printAttr(HOME_IDX, (homeIndexMap == null) ?
                           m_home.getIndex() : homeIndexMap[m_home.getIndex()]);
    pw.printAttr(INSTALL_TIME, m_timestamp);
    pw.printAttr(ROLLBACKABLE, m_isRollbackable ? "Y" : "N");
    pw.printAttr(PROFILE, m_profile);

    // The element gets a body only if there are bugs, files or a description; a UPI on its own
    // does not open a body, so in that case it is not written.
    if(((m_bugs != null)                && !m_bugs.isEmpty())                ||
       ((m_oneOffPatchedFiles != null)  && !m_oneOffPatchedFiles.isEmpty())  ||
       (m_description != null))
    {
      pw.println(">");
      pw.indentIn();
      if(m_description != null)
      {
        pw.printIndent();
        if(!m_isPsu)
          pw.print("<" + DESCRIPTION + ">");
        else
          pw.print("<" + PSU_DESCRIPTION + ">");
        pw.printPCData(m_description);
        if(!m_isPsu)
          pw.println("</" + DESCRIPTION + ">");
        else
          pw.println("</" + PSU_DESCRIPTION + ">");        
      }
      if(m_UPI != null)
      {
        pw.printIndent();
        pw.print("<" + UPI + ">");
        pw.printPCData(m_UPI);
        pw.println("</" + UPI + ">");
      }

      // Reused as the loop bound for both the bug and the file lists.
      int num = 0;
      if(m_bugs != null)
      {
        ArrayList bugs = m_bugs;

        if(homeIndexMap != null)
          bugs = GenericComparator.sort(m_bugs);
 
        num = bugs.size();

        for(int i = 0; i < num; i++)
        {
          BaseBug bug = (BaseBug)bugs.get(i);

          pw.printIndent();
          pw.print("<" + BUG);
          pw.printAttr(BUG_ID, bug.getBugId());
          BaseInventoryComponent component = null;
          // Component name, version and home index are written only for bugs tied to a component.
          if((component = bug.getBaseComponent()) != null)
          {
            pw.printAttr(COMP_NAME, component.getName());
            pw.printAttr(COMP_VER, component.getVersion());
            pw.printAttr(COMP_HOME_IDX, (homeIndexMap == null) ?
                                        component.getHomeIndex() :
                                        homeIndexMap[component.getHomeIndex()]);
          }
          pw.println("/>");
        }
      }

      if(m_oneOffPatchedFiles != null)
      {
        ArrayList oneOffPatchedFiles = m_oneOffPatchedFiles;
        if(homeIndexMap != null)
          oneOffPatchedFiles = GenericComparator.sort(m_oneOffPatchedFiles);

        num = oneOffPatchedFiles.size();
        for(int i = 0; i < num; i++)
        {
          BaseOneOffPatchedFile oneOffPatchedFile =
            (BaseOneOffPatchedFile)oneOffPatchedFiles.get(i);
          pw.printIndent();
          pw.print("<" + PATCHED_FILE);
          pw.printAttr(FILENAME,
                       oneOffPatchedFile.getBaseFile().getFileName());
          pw.printAttr(FILE_VERSION, oneOffPatchedFile.getVersion());
          pw.printAttr(FILE_CHECKSUM, oneOffPatchedFile.getChecksum());
          pw.println("/>");
        }
      }

      pw.indentOut();
      pw.printIndent();
      if(!m_isPsu)
        pw.println("</" + TAG + ">");
      else
        pw.println("</" + PATCH_SET_UPDATE +">");
    }
    else
    {
      pw.println("/>");
    }

    // Flushes after each patch, so output written so far reaches the writer even if a later
    // element fails.
    pw.flush();
  }

  /**
   * The id is the sort key whatever the mode, so printXML orders patches by id when sorting is
   * requested.
   */
  public String compareKey(int mode)
  {
    // Not dealing with different modes here
    return m_id;
  }

  public String shortObjectDescription()
  {
    StringBuffer result = new StringBuffer("Oneoff patch: ");

    result.append("id: <" + (m_id == null ? "" : m_id) + ">; ");
    BaseHome home = getBaseHome();
    if(home == null)
      result.append("patch home is unknown; ");
    else
      result.append("patch home location: <" + (home.getLocation() == null ? "" : home.getLocation()) + ">; ");
    result.append("timestamp: <" + (m_timestamp == null ? "" : m_timestamp) + ">; ");
    result.append("can be rolled back?: <" + m_isRollbackable + ">");

    return result.toString();
  }

  /**
   * Returns label/list pairs; any list may be null if nothing was added to it.
   */
  public ArrayList objectDescriptionLists()
  {
    ArrayList result = new ArrayList(3);

    result.add(new Object[] { "Patched files", m_oneOffPatchedFiles });
    result.add(new Object[] { "Components", m_components });
    result.add(new Object[] { "Bugs", m_bugs });

    return result;
  }

  /**
   * Returns null when nothing is wrong, otherwise comma-joined reasons. An empty id and timestamp
   * "bad" give "patch id is unknown, timestamp \"bad\" is invalid for the following interim patch:
   * ...". It also mutates state: the id becomes UNKNOWN and a bad timestamp is cleared, while a
   * null timestamp is accepted.
   */
  String validate()
  {
    String reason = null;

    if(m_id == null || "".equals(m_id))
    {
      m_id = BaseInventoryComponent.UNKNOWN;
      reason = (reason == null ? "" : reason + ", ") + "patch id is unknown";
    }

    if(m_timestamp != null)
    {
      try
      {
        // The parsed value is discarded; the call serves only as a format check.
        BaseTrackUtilities.convertStringToTS(m_timestamp);
      }
      catch(ParseException pe)
      {
        reason = (reason == null ? "" : reason + ", ") +
                 "timestamp \"" + m_timestamp + "\" is invalid";
        m_timestamp = null;
      }
    }

    if(reason != null)
    {
      // The log line uses the full object description, while the returned text uses the short one.
      s_log.warn("ECM: " + reason + " for the following interim patch: " +
                 BaseTrackUtilities.buildObjectDescription(this));
    }

    return (reason == null ? null :
              reason + " for the following interim patch: " +
              shortObjectDescription());
  }
}

// end of class BaseOneOffPatch
