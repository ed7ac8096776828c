/*
 * Models one installed inventory component: its identity (home index, name, version), its install
 * attributes, and its links to dependees, referencers, patches, patch set updates, patched files,
 * install types and bugs. The constructor sets the identity and init fills in the rest. The add
 * methods build the links, usually registering the reverse reference on the other object as well.
 * printXML writes the component as a COMP element whose children follow a fixed order, and can
 * remap home indexes and sort the lists. validate repairs missing identity fields with UNKNOWN and
 * reports what was missing or malformed.
 */
package oracle.sysman.comm.ecm.trk;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;

/**
 * The comparable key comes from compareKey, and the object tree is walked through
 * objectDescriptionLists and shortObjectDescription.
 */
public class BaseInventoryComponent implements InventoryComponentInterface, ComparatorInterface
{
  //centralized logging
  private static final Category s_log = Category.getInstance(BaseInventoryComponent.class.getName());
  /**
   * Element and attribute names used by printXML; several share the value "NAME" or "HOME_IDX"
   * because they apply to different elements.
   */
  public static final String TAG = "COMP";
  public static final String NAME = "NAME";
  public static final String VERSION = "VER";
  public static final String INSTALLATION_LOCATION = "INST_LOC";
  public static final String INSTALLER_VERSION = "ACT_INST_VER";
  public static final String MIN_DEINSTALLER_VER = "DEINST_VER";
  public static final String TIMESTAMP = "TIMESTAMP";
  public static final String LANGUAGES = "LANGS";
  public static final String IS_TOP_LEVEL = "IS_TOP_LEVEL";
  public static final String HOME_INDEX = "HOME_IDX";
  //dependee
  public static final String DEPENDEE_TAG = "DEP";
  public static final String DEPENDEE_NAME = "NAME";
  public static final String DEPENDEE_VERSION = "VER";
  public static final String DEPENDEE_HOME_INDEX = "HOME_IDX";
  //dependee list
  public static final String DEPENDEE_LIST = "DEP_LIST";
  //oneoff patch tag
  public static final String ONE_OFF_PATCH_TAG = "PATCHED_BY_ONE_OFF";
  //patch set update
  public static final String PSU_TAG = "UPDATED_BY_PSU";
  public static final String FROM_VERSION = "FROM_VERSION";
  public static final String TO_VERSION =  "TO_VERSION";
  //oneoff patch attributes
  public static final String ONE_OFF_PATCH_ID = "ID";
  public static final String ONE_OFF_PATCH_HOME_IDX = "HOME_IDX";
  //patched file tag
  public static final String PATCHED_FILE_TAG = "COMP_FILE";
  public static final String PATCHED_FILENAME = "NAME";
  public static final String EXTERNAL_NAME = "EXT_NAME";
  public static final String DESCRIPTION = "DESC";
  public static final String INSTALL_TYPES_LIST_TAG = "INSTALL_TYPES_LIST";
  public static final String INSTALL_TYPE_TAG = "INSTALL_TYPE";
  public static final String INST_TYPE_NAME = "NAME";
  public static final String NAME_ID = "NAME_ID";
  public static final String DESC_ID = "DESC_ID";
  /**
   * Public and non-final, so it can be reassigned from anywhere; validate writes it into the name,
   * version and external name fields it finds empty.
   */
  public static final String ZERO_VERSION = "0.0.0.0";
  //attributes
  protected String m_name = null;
  protected String m_version = null;
  protected String m_installationLocation = null;
  protected String m_installerVersion = null;
  protected String m_minDeinstallerVersion = null;
  protected String m_timestamp = null;
  protected String m_languages = null;
  protected String m_externalName = null;
  protected String m_description = null;
  /**
   * Index of the owning home, or -1 until the constructor sets it; printXML uses it directly as an
   * index into homeIndexMap.
   */
  protected int m_homeIndex = -1;
  /**
   * Components this one depends on, filled by addDependee; the list is created lazily, so it stays
   * null until the first add.
   */
  private ArrayList m_dependees = null;
  /**
   * Reverse links, filled only as a side effect of another component's addDependee.
   */
  private ArrayList m_referencers = null;
  private ArrayList m_instTypes = null;
  protected boolean m_isTopLevel = false;
  /**
   * init always sets this to "O", so a type set through setType before init is overwritten.
   */
  protected String m_type = null;
  //home of this component
  private BaseHome m_home = null;
  //versioned patch
  private BaseVersionedPatch m_versionedPatch = null;
  //oneoff patches
  private ArrayList m_oneOffPatches = null;
  //patch set updates, mapped to "fromVersion$toVersion"
  private HashMap  m_psus = null;
  //patched file list
  private ArrayList m_patchedFiles = null;
  /**
   * Only bugs whose own component is this object are kept here (see addBug).
   */
  private ArrayList m_bugs = null;
  //all base components
  private BaseInventoryComponents m_allComponents = null;

  //constant for unknown component attributes
  public static String UNKNOWN = "UNKNOWN";

  //remaining attributes are provided later by the init method
  public BaseInventoryComponent(int homeIndex, String name, String version)
  {
    m_homeIndex = homeIndex;
    m_name = name;
    m_version = version;
  }

  /**
   * Calling init sets m_type to "O" and may register the component as top level with its home, so
   * a later setType call sticks and a home set beforehand receives the registration.
   */
  public void init(String installLocation, String installVersion, String minDeinstallerVersion, String languages, boolean isTopLevel, String description, String externalName, String timestamp)
  {
    m_installationLocation = installLocation;
    m_installerVersion = installVersion;
    m_minDeinstallerVersion = minDeinstallerVersion;
    m_languages = languages;
    m_timestamp = timestamp;
    m_type = "O";
    // Passing through setTopLevel rather than assigning the field lets a home that is already
    // attached record this component when isTopLevel is true.
    if(isTopLevel)
      setTopLevel(true);
    else
      setTopLevel(false);
    setDescription(description);
    setExternalName(externalName);
  }

  public String getType()
  {
    return m_type;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  /**
   * A null dependee is ignored; duplicates are not checked, so adding the same dependee twice
   * lists it twice on both sides.
   */
  public void addDependee(BaseInventoryComponent dependee)
  {
    if(dependee == null)
      return;
    if(m_dependees == null) m_dependees = new ArrayList(1);
    m_dependees.add(dependee);
    // Keeps the graph two-way: the dependee gains this component as a referencer.
    dependee.addReferencer(this);
  }

  private void addReferencer(BaseInventoryComponent referencer)
  {
    if(m_referencers == null) m_referencers = new ArrayList(1);
    m_referencers.add(referencer);
  }

  public void addInstType(BaseInvCompInstType instType)
  {
    if(m_instTypes == null) m_instTypes = new ArrayList(1);
    m_instTypes.add(instType);
  }

  /**
   * Replaces any earlier install types with a one-element list, unlike addInstType, which appends.
   */
  public void setInstType(BaseInvCompInstType instType)
  {
    m_instTypes = new ArrayList(1);
    m_instTypes.add(instType);
  }

  /**
   * homeIndexMap, when given, translates stored home indexes into output indexes; for example,
   * with map {2,0,1} a component in home 0 prints HOME_IDX="2". A non-null map also switches the
   * dependee, one-off, install type and patched file lists to their sorted form.
   */
  public void printXML(XmlPrintWriter pw, int[] homeIndexMap)
  {
    //component attributes
    pw.printIndent();
    pw.print("<" + TAG);
    pw.printAttr(NAME, m_name);
    pw.printAttr(VERSION, m_version);
    pw.printAttr(INSTALLATION_LOCATION, m_installationLocation);
    pw.printAttr(INSTALLER_VERSION, m_installerVersion);
    pw.printAttr(MIN_DEINSTALLER_VER, m_minDeinstallerVersion);
    pw.printAttr(TIMESTAMP, m_timestamp);
    pw.printAttr(LANGUAGES, m_languages);
    // The map is indexed by the stored index, so m_homeIndex must lie within the array's bounds
    // whenever a map is passed.
    pw.printAttr(HOME_INDEX, (homeIndexMap == null ? m_homeIndex : homeIndexMap[m_homeIndex]));
    if(isTopLevel())
      pw.printAttr(IS_TOP_LEVEL, "Y");
    else
      pw.printAttr(IS_TOP_LEVEL, "N");
    pw.println(">");
    pw.indentIn();
    pw.printIndent();
    pw.print("<"+EXTERNAL_NAME+">");
    pw.printPCData(m_externalName);
    pw.println("</"+EXTERNAL_NAME+">");
    pw.printIndent();
    pw.print("<"+DESCRIPTION+">");
    pw.printPCData(m_description);
    pw.println("</"+DESCRIPTION+">");
    int num = 0;
    BaseInventoryComponent comp = null;
    //dependee
    pw.printIndent();
    // The DEP_LIST element is written even when there are no dependees, so readers can rely on it
    // being present.
    pw.println("<"+ DEPENDEE_LIST + ">");
    if(m_dependees != null)
    {
      pw.indentIn();
      ArrayList dependees = m_dependees;
      if(homeIndexMap != null)
        dependees = GenericComparator.sort(m_dependees);
      comp = null;
      num = dependees.size();
      for(int i = 0; i < num; i++)
      {
        comp = (BaseInventoryComponent)dependees.get(i);
        pw.printIndent();
        pw.print("<"+DEPENDEE_TAG);
        pw.printAttr(DEPENDEE_NAME, comp.getName());
        pw.printAttr(DEPENDEE_VERSION, comp.getVersion());
        pw.printAttr(DEPENDEE_HOME_INDEX, (homeIndexMap == null ? comp.getHomeIndex() : homeIndexMap[comp.getHomeIndex()]));
        pw.println("/>");
      }
      pw.indentOut();
    }
    pw.printIndent();
    pw.println("</"+ DEPENDEE_LIST + ">");
    //versioned patch
    if(m_versionedPatch != null)
      m_versionedPatch.printXML(pw, homeIndexMap);
    //oneoff patch
    if(m_oneOffPatches != null)
    {
      ArrayList oneOffPatches = m_oneOffPatches;
      if(homeIndexMap != null)
        oneOffPatches = GenericComparator.sort(m_oneOffPatches);
      num = oneOffPatches.size();
      BaseOneOffPatch oneOffPatch = null;
      for(int i = 0; i < num; i++)
      {
        oneOffPatch = (BaseOneOffPatch)oneOffPatches.get(i);
        pw.printIndent();
        pw.print("<"+ONE_OFF_PATCH_TAG);
        pw.printAttr(ONE_OFF_PATCH_ID, oneOffPatch.getId());
        pw.printAttr(ONE_OFF_PATCH_HOME_IDX, (homeIndexMap == null ? oneOffPatch.getBaseHome().getIndex() : homeIndexMap[oneOffPatch.getBaseHome().getIndex()]));
        pw.println("/>");
      }
    }
    //PSU
    if(m_psus != null)
    {
      // Entries come out in HashMap iteration order; unlike the other lists, PSUs are not sorted
      // even when homeIndexMap is given.
      HashMap PSUs = m_psus;
      Set set = null;
      Iterator itr = null;
      set = PSUs.entrySet();
      itr = set.iterator();
      BaseOneOffPatch PSU = null;
      while(itr.hasNext())
      {
        Map.Entry me = (Map.Entry)itr.next();
        String version = (String)me.getValue();
        // Splits the "from$to" value built by addPSU at the last "$"; for "1.0$1.1", FROM_VERSION
        // is "1.0" and TO_VERSION is "1.1".
        int pos = version.lastIndexOf("$");
        PSU = (BaseOneOffPatch)me.getKey();
        pw.printIndent();
        pw.print("<"+PSU_TAG);
        pw.printAttr(ONE_OFF_PATCH_ID, PSU.getId());
        pw.printAttr(ONE_OFF_PATCH_HOME_IDX, (homeIndexMap == null ? PSU.getBaseHome().getIndex() : homeIndexMap[PSU.getBaseHome().getIndex()]));
        pw.printAttr(FROM_VERSION, version.substring(0, pos));
        pw.printAttr(TO_VERSION,   version.substring(pos+1, version.length()));
        pw.println("/>");
      }
    }
    //install types
    if(m_instTypes != null)
    {
      pw.printIndent();
      pw.println("<"+ INSTALL_TYPES_LIST_TAG + ">");
      pw.indentIn();
      ArrayList instTypes = m_instTypes;
      if(homeIndexMap != null)
        instTypes = GenericComparator.sort(m_instTypes);
      num = instTypes.size();
      BaseInvCompInstType instType = null;
      for(int i = 0; i < num; i++)
      {
        instType = (BaseInvCompInstType)instTypes.get(i);
        pw.printIndent();
        pw.print("<"+INSTALL_TYPE_TAG);
        pw.printAttr(INST_TYPE_NAME, instType.getName());
        pw.printAttr(NAME_ID, instType.getNameId());
        pw.printAttr(DESC_ID, instType.getDescId());
        pw.println("/>");
      }
      pw.indentOut();
      pw.printIndent();
      pw.println("</"+ INSTALL_TYPES_LIST_TAG + ">");
      // Flushes once the install type block is done; the closing COMP tag flushes again.
      pw.flush();
    }
    //patched file
    if(m_patchedFiles != null) {
      ArrayList patchedFiles = m_patchedFiles;
      if(homeIndexMap != null)
        patchedFiles = GenericComparator.sort(m_patchedFiles);
      num = patchedFiles.size();
      for(int i = 0; i < num; i++) {
        pw.printIndent();
        pw.print("<"+ PATCHED_FILE_TAG);
        pw.printAttr(PATCHED_FILENAME, ((BasePatchedFile)patchedFiles.get(i)).getFileName());
        pw.println("/>");
      }
    }
    pw.indentOut();
    pw.printIndent();
    pw.println("</" + TAG + ">");
    pw.flush();
  }

  public ArrayList getDependees()
  {
    return m_dependees;
  }

  public ArrayList getReferencers()
  {
    return m_referencers;
  }

  public boolean isTopLevel()
  {
    return m_isTopLevel;
  }

  /**
   * Clearing the flag does not ask the home to drop an earlier registration; only a true value
   * reaches the home.
   */
  public void setTopLevel(boolean isTopLevel)
  {
    m_isTopLevel = isTopLevel;
    if(m_home != null && isTopLevel)
      m_home.setTopLevel(this);
  }

  public BaseHome getBaseHome()
  {
    return m_home;
  }

  public void setHome(BaseHome home)
  {
    m_home = home;
  }

  public BaseVersionedPatch getBaseVersionedPatch()
  {
    return m_versionedPatch;
  }

  public void setVersionedPatch(BaseVersionedPatch versionedPatch)
  {
    m_versionedPatch = versionedPatch;
  }

  /**
   * Only this side of the link changes: the dependee's referencer list still contains this
   * component.
   */
  public void removeDependee(BaseInventoryComponent dependee)
  {
    if(m_dependees == null)
      return;
    m_dependees.remove(dependee);
  }

  /**
   * The equals check keeps out bugs recorded against another component. Unless a subclass
   * overrides equals, this is an identity comparison with Object.equals.
   */
  void addBug(BaseBug bug)
  {
    if (bug == null) return;
    //make sure the bug is for this component only
    if (equals(bug.getBaseComponent()))
    {
      if(m_bugs == null) m_bugs = new ArrayList(1);
      m_bugs.add(bug);
    }
  }

  public ArrayList getBugs()
  {
    return m_bugs;
  }

  public BaseInventoryComponents getAllBaseComponents()
  {
    return m_allComponents;
  }
  
  //package scoped to ensure controlled access
  void setAllComponents(BaseInventoryComponents comps)
  {
    m_allComponents = comps;
  }
 
  /**
   * Factory hook so a subclass can supply its own versioned patch type; both addVersionedPatch
   * methods call it only when no patch exists yet.
   */
  protected BaseVersionedPatch createBaseVersionedPatch()
  {
    return new BaseVersionedPatch(this);
  }

  /**
   * The same as addVersionedPatch except that the timestamp is formatted through
   * convertTSToStringUTC. A second call does not create another patch; it re-initialises the
   * existing one, replacing its earlier values. The name, version and external name are required,
   * and a null in any of them throws IllegalArgumentException before anything changes.
   */
  public BaseVersionedPatch addVersionedPatchUTC(String name, String version, String externalName, String description, String languages, String installedLocation, String installerVersion, String minDeinstallerVersion, Timestamp timestamp)
    throws IllegalArgumentException
  {
    if((name == null) || (version == null) || (externalName == null))
    {
      throw new IllegalArgumentException("Internal Error: encountered an attempt to add an invalid inventory versioned (OUI) patch");
    }
    if (m_versionedPatch == null)
      m_versionedPatch = createBaseVersionedPatch();
    //converting Timestamp into a string
    m_versionedPatch.init(name, version, installedLocation, BaseTrackUtilities.convertTSToStringUTC(timestamp), externalName, description, languages, installerVersion, minDeinstallerVersion);
    return m_versionedPatch;
  }

  public BaseVersionedPatch addVersionedPatch(String name, String version, String externalName, String description, String languages, String installedLocation, String installerVersion, String minDeinstallerVersion, Timestamp timestamp)
    throws IllegalArgumentException
  {
    if((name == null) || (version == null) || (externalName == null))
    {
      throw new IllegalArgumentException("Internal Error: encountered an attempt to add an invalid inventory versioned (OUI) patch");
    }
    if (m_versionedPatch == null)
      m_versionedPatch = createBaseVersionedPatch();
    //converting Timestamp into a string
    m_versionedPatch.init(name, version, installedLocation, BaseTrackUtilities.convertTSToString(timestamp), externalName, description, languages, installerVersion, minDeinstallerVersion);
    return m_versionedPatch;
  }

  public ArrayList getOneOffPatches()
  {
    return m_oneOffPatches;
  }

  public HashMap getPSUs()
  {
    return m_psus;
  }

  public ArrayList getPatchedFiles()
  {
    return m_patchedFiles;
  }

  public ArrayList getInstTypeList()
  {
    return m_instTypes;
  }

  /**
   * The mode argument is ignored, and the key is external name, version and home location joined
   * by spaces, for example "Server 1.0 /opt/home". A missing home yields the literal text "null"
   * as the third part.
   */
  public String compareKey(int mode)
  {
    return m_externalName + " " + m_version + " " + (m_home == null ? null : m_home.getLocation());
  }

  public String shortObjectDescription()
  {
    StringBuffer result = new StringBuffer("Inventory Component: ");
    result.append("internal name: <" + (m_name == null ? "" : m_name) + ">; ");
    result.append("version: <" + (m_version == null ? "" : m_version) + ">; ");
    BaseHome home = getBaseHome();
    if (home == null)
    {
      result.append("component home is unknown; ");
    }
    else
    {
      result.append("component home location: <" + (home.getLocation() == null ? "" : home.getLocation()) + ">; ");
    }
    result.append("external name: <" + (m_externalName == null ? "" : m_externalName) + ">; ");
    result.append("timestamp: <" + (m_timestamp == null ? "" : m_timestamp) + ">; ");
    result.append("is top level?: <" + m_isTopLevel + ">; ");
    result.append("description: <" + (m_description == null ? "" : m_description) + ">");
    return result.toString();
  }

  /**
   * Returns label and collection pairs for building a description of the object tree; the install
   * types and the versioned patch are not included, and any entry may hold null.
   */
  public ArrayList objectDescriptionLists()
  {
    ArrayList result = new ArrayList(7);
    result.add(new Object[] {"Dependees", m_dependees});
    result.add(new Object[] {"Referencers", m_referencers});
    result.add(new Object[] {"Oneoff patches", m_oneOffPatches});
    result.add(new Object[] {"Patchset Updates", m_psus});
    result.add(new Object[] {"Patched files", m_patchedFiles});
    result.add(new Object[] {"Bugs", m_bugs});
    return result;
  }

  /**
   * The patch must be a BaseOneOffPatch or the cast throws ClassCastException; the patch also
   * records this component, keeping the link two-way.
   */
  public void addPatch(PatchInterface patch)
  {
    if(patch == null)
      return;
    if(m_oneOffPatches == null) m_oneOffPatches = new ArrayList(1);
    m_oneOffPatches.add((BaseOneOffPatch)patch);
    //---add reference to the patch
    ((BaseOneOffPatch)patch).addComponent(this);
  }

  /**
   * Keyed by the patch itself, so adding the same PSU again replaces its from/to pair rather than
   * adding a second entry. A null fromVersion or toVersion becomes the text "null" in the stored
   * value.
   */
  public void addPSU(PatchInterface PSU, String fromVersion, String toVersion)
  {
    if(PSU == null)
      return;
    if(m_psus == null) m_psus = new HashMap();
    String version = fromVersion+"$"+toVersion;
    m_psus.put((BaseOneOffPatch)PSU, version);
    //---add reference to the patch
    ((BaseOneOffPatch)PSU).addComponent(this);
  }

  /**
   * The file must be a BasePatchedFile, and it is given a back reference to this component.
   */
  public void addPatchedFile(PatchedFileInterface file)
  {
    if(file == null)
      return;
    if(m_patchedFiles == null) m_patchedFiles = new ArrayList(1);
    m_patchedFiles.add((BasePatchedFile)file);
    //---add reference to the file
    ((BasePatchedFile)file).addComponent(this);
  }

  /**
   * The owning home serves as the container, so this returns null until setHome is called.
   */
  public InventoryContainerInterface getContainer()
  {
    return getBaseHome();
  }

  public String getName()
  {
    return m_name;
  }

  public String getVersion()
  {
    return m_version;
  }

  //returns patched version (if exists) rather the version
  public String getPatchedVersion()
  {
    if (m_versionedPatch != null)
    {
      return m_versionedPatch.getVersion();
    }
    return m_version;
  }
  
  public String getInstallationLocation()
  {
    return m_installationLocation;
  }

  public String getInstallerVersion()
  {
    return m_installerVersion;
  }

  public String getMinDeinstallerVersion()
  {
    return m_minDeinstallerVersion;
  }

  public String getTimestamp()
  {
    return m_timestamp;
  }

  public String getLanguages()
  {
    return m_languages;
  }

  public String getExternalName()
  {
    return m_externalName;
  }
 
  public void setExternalName(String externalName)
  {
    m_externalName = externalName;
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setDescription(String description)
  {
    m_description = description;
  }

  public int getHomeIndex()
  {
    return m_homeIndex;
  }

  public void setVersion(String version)
  {
    m_version = version;
  }

  //package scoped
  String validate()
  {
    // Problems accumulate in reason: the first sets it to its own text and later ones are added
    // after a comma, so a null name and an empty version give "unknown internal name, unknown
    // version". If nothing is wrong, reason stays null and validate returns null.
    String reason = null;
    if ((m_name == null) || "".equals(m_name))
    {
      // Identity fields are repaired in place with UNKNOWN, while the languages and installation
      // location are only reported and keep their values.
      m_name = UNKNOWN;
      reason = (reason == null ? "" : (reason+", ")) + "unknown internal name";
    }
    if ((m_version == null) || "".equals(m_version))
    {
      m_version = UNKNOWN;
      reason = (reason == null ? "" : (reason+", ")) + "unknown version";
    }
    if ((m_externalName == null) || "".equals(m_externalName))
    {
      m_externalName = UNKNOWN;
      reason = (reason == null ? "" : (reason+", ")) + "unknown external name";
    }
    if (m_languages == null || m_languages.length() == 0)
    {    
      //missing languages are not reported for homes of type "W"
      String homeType = m_home.getType();
      if(!homeType.equals("W"))
        reason = (reason == null ? "" : (reason+", ")) + "unknown / empty languages";
    }
    if(m_installationLocation == null)
    {
      reason = (reason == null ? "" : (reason+", ")) + "unknown installation location";
    }
    else if(m_installationLocation.length() == 0)
    {
      reason = (reason == null ? "" : (reason+", ")) + "unknown / empty installation location";
    }
    if(m_timestamp != null)
    {
      try
      {
        // Used only as a parse check; the parsed value is discarded, and a string that cannot be
        // parsed is reported and the field cleared to null.
        BaseTrackUtilities.convertStringToTS(m_timestamp);
      }
      catch(ParseException e)
      {
        reason = (reason == null ? "" : (reason+", ")) + "timestamp \"" + m_timestamp + "\" is invalid";
        m_timestamp = null;
      }
    }
    if (reason != null)
      s_log.warn("ECM: " + reason + " for the following component: " + BaseTrackUtilities.buildObjectDescription(this));
    return (reason == null ? null : (reason + " for the following component: " + shortObjectDescription()));
  }
}
