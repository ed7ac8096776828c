package oracle.sysman.comm.ecm.trk;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;

/** 
 * Class BaseHome represents an Oracle Home.
 * It gets filled using methods init(), addComponent(), addPatch(), addFile()
 * and the getOrCreate methods.
 */
public class BaseHome implements InventoryContainerInterface, ComparatorInterface
{
  private static final Category s_log = 
    Category.getInstance(BaseHome.class.getName());

  /* platform value used when the OUI platform of the home is unknown;
   * it is not written to the snapshot. */
  public static final int UNKNOWN_OUI_PLATFORM = 0;

  /* index of a home that has not been assigned one yet
   */
  private static final int FAKE_INDEX_TO_CREATE_NEW_INDEX = -1;
  /* expected number of components in the home
   */
  private static final int EXPECTED_NUMBER_OF_COMPONENTS = 10;
  /* expected number of one-off patches in the home
   */
  private static final int EXPECTED_NUMBER_OF_ONE_OFF_PATCHES = 10;
  /* expected number of files in the home
   */
  private static final int EXPECTED_NUMBER_OF_FILES = 10;

  /* snapshot tags */
  public static final String TAG = "HOME";
  public static final String NAME = "NAME";
  public static final String LOCATION = "LOC";
  public static final String TYPE = "TYPE";
  public static final String INDEX = "IDX";
  public static final String IS_CLONABLE = "CLONABLE";
  public static final String OUI_PLATFORM = "OUI_PLAT";
  public static final String PROPERTY_TAG = "PROPERTY";
  public static final String PROPERTY_NAME = "NAME";
  public static final String PROPERTY_VALUE = "VALUE";

  // home data
  protected String      m_name                   = null;
  protected String      m_location               = null;
  protected String      m_type                   = null;
  protected String      m_inventory              = null;
  protected String      m_middlewareHome         = null;
  /**
   * Stays -1 until init or setIndex assigns a real index; printXML with a homeIndexMap would then
   * index the map with -1 and fail.
   */
  protected int         m_index                  = FAKE_INDEX_TO_CREATE_NEW_INDEX;
  protected boolean     m_isClonable             = false;
  protected int         m_ouiPlatform            = UNKNOWN_OUI_PLATFORM;

// private/protected/package:
 
  private ArrayList      m_components                  = null;
  private ArrayList      m_patchSets                   = null;
  private ArrayList      m_topLevelComponents          = null;
  private HashMap        m_oneOffs                     = null;
  private HashMap        m_files                       = null;
  private Properties     m_properties                  = null;
 
// constructors:

  /** Create an empty Base Home
   */
  public BaseHome()
  {
       super();

       // Components are always present, unlike the other collections which are created lazily on
       // first use and are null until then.
       m_components = new ArrayList(EXPECTED_NUMBER_OF_COMPONENTS);
  }

  /** Initialize BaseHome object.
   *  For middleware homes (type "W") the inventory argument is the middleware home.
   */
  public void init(String name, String location, String inventory, String type, int index, int ouiPlatform, boolean isClonable)
  {
      m_name = name;
      m_location = location;
      // The inventory argument is stored in one of two fields depending on type, so the other
      // stays null; a null type throws here.
      if (type.equals("W"))
          m_middlewareHome = inventory;
      else
          m_inventory = inventory;
           
      m_type = type;
      m_index = index;
      m_isClonable = isClonable;
      m_ouiPlatform = ouiPlatform;
  }

  /** Get home name.
   *
   *  @return home name
   */
  public String getName()
  {
    return m_name;
  }
  
  /** Set home name.
   *  
   *  @param name name value
   */
  public void setName(String name)
  {
    m_name = name;
  }
  
  /** Get central inventory location.
   *  
   *  @return central inventory location
   */
  public String getCentralInventory()
  {
    return m_inventory;
  }
  
  /** Set central inventory location.
   *  
   *  @param inventory inventory location value
   */
  public void setCentralInventory(String inventory)
  {
      m_inventory = inventory;
  }
  
  /** Get middleware home.
   *
   *  @return middleware home, or null if this is not a middleware home
   */
  public String getMiddlewareHome()
  {
    // Throws if the type was never set, because m_type is dereferenced without a null check.
    if(m_type.equals("W"))
        return m_middlewareHome;
    else
        return null;
            
  }
  
  /** Set middleware home; ignored if this is not a middleware home.
   *  
   *  @param middlewareHome middleware home value
   */
  public void setMiddlewareHome(String middlewareHome)
  {
      // A value given for a non-middleware home is silently dropped.
      if (m_type.equals("W"))
          m_middlewareHome = middlewareHome;
  }
  
  /** Get home location.
   *  
   *  @return home location
   */
  public String getLocation()
  {
    return m_location;
  }
  
  /** Set home location.
   *  
   *  @param location location value
   */
  public void setLocation(String location)
  {
    m_location = location;
  }
  
  /** Get home type.
   *  
   *  @return home type
   */
  public String getType()
  {
    return m_type;
  }
  
  /** Set home type.
   *  
   *  @param type type value
   */
  public void setType(String type)
  {
    m_type = type;
  }

  public void setIsClonable(boolean isClonable)
  {
      m_isClonable = isClonable;
  }

  public boolean getIsClonable()
  {
    return m_isClonable;
  }

  /** Get home index.
   *
   *  @return home index or FAKE_INDEX_TO_CREATE_NEW_INDEX if none was assigned
   */
  public int getIndex()
  {
    return m_index;
  }
  
  /** Set home index.
   *  
   *  @param index index value
   */
  public void setIndex(int index)
  {
    m_index = index;
  }

  /** Set home platform
   */
  public void setOUIPlatform(int ouiPlatform)
  {
      m_ouiPlatform = ouiPlatform;
  }


  /** Get home platform
   */
  public int getOUIPlatform()
  {
      return m_ouiPlatform;
  }

  public String setProperty(String pName, String pValue)
  {
      // Properties cannot hold null names or values, so such calls are ignored and report no
      // previous value.
      if (pName == null || pValue == null) {
          return null;
      }

      if (m_properties == null) {
          m_properties = new Properties();
      }
      Object prevValue = m_properties.setProperty(pName,pValue);
      return (String) prevValue;
  }

  public String getProperty(String pName)
  {
    if (pName == null) return null;
    return (m_properties == null) ? null : m_properties.getProperty(pName);
  }

  public Enumeration getPropertyNames()
  {
    // Returns null rather than an empty enumeration when no property was ever set.
    return (m_properties == null) ? null : m_properties.propertyNames();
  }
    
    public BasePatchSet getBasePatchSet(String name, String version)
    {
        if (m_patchSets == null) {
            return null;
        }

        BasePatchSet ps;
        int size = m_patchSets.size();
        for (int i=0; i<size; i++) {
            ps = (BasePatchSet) m_patchSets.get(i);
            // A patch set matches only when both name and version are equal.
            if (ps.getName().equals(name) && ps.getVersion().equals(version)) {
                return ps;
            }
        }
        return null;
    }

    protected BaseOneOffPatch createBaseOneOffPatch(String id)
    {
        return new BaseOneOffPatch(this, id);
    }

    protected BasePatchedFile createBasePatchedFile(String fileName)
    {
        return new BasePatchedFile(this, fileName);
    }

    protected BasePatchSet createBasePatchSet(String name, String version)
    {
        return new BasePatchSet(this, name, version);
    }

    /**
     * The isPsu flag is applied only when the patch is first created; an existing patch keeps its
     * flag.
     */
    public BaseOneOffPatch getOrCreateOneOffPatch(String id, boolean isPsu)
    {
        if (id == null) {
            return null;
        }

        BaseOneOffPatch patch = (BaseOneOffPatch) getPatch(id);
        if (patch == null) {
            patch = createBaseOneOffPatch(id);
            // set psu property to patch
            patch.setPsu(isPsu);
            if (m_oneOffs == null) {
                // 10 times 1.33 gives an initial capacity of 13.
                m_oneOffs = new HashMap((int) (EXPECTED_NUMBER_OF_ONE_OFF_PATCHES * BaseConstants.LOAD_FACTOR));
            }
            m_oneOffs.put(id, patch);
        }
        return patch;
    }

    public BasePatchedFile getOrCreateFile(String fileName)
    {
        if (fileName == null) return null;

        BasePatchedFile file = (BasePatchedFile) getFile(fileName);
        if (file == null) {
            file = createBasePatchedFile(fileName);
            if (m_files == null) {
                m_files = new HashMap((int) (EXPECTED_NUMBER_OF_FILES * BaseConstants.LOAD_FACTOR));
            }
            m_files.put(fileName, file);
        }
        return file;
    }

    public BasePatchSet getOrCreatePatchSet(String name, String version)
    {
      if (name == null || version == null) return null;

      // This is a linear scan, which suits the small list started with capacity 1.
      BasePatchSet patchset = getBasePatchSet(name, version);
      if (patchset == null) {
        patchset = createBasePatchSet(name, version);

        if (m_patchSets == null) {
          m_patchSets = new ArrayList(1);
        }
        m_patchSets.add(patchset);
      }
      return patchset;
    }

  public ArrayList getTopLevelComponents()
  {
     return m_topLevelComponents;
  }

  /** Add instance of a component in the home.
   *  @param component A component description. If it is toplevel and belongs to this home, it is also recorded as a toplevel component.
   */
  public void addComponent(BaseInventoryComponent component)
  {
      if (component == null) return;

      m_components.add(component);
      // A component belonging to another home's index is kept in the component list but not
      // recorded as top level.
      if (component.isTopLevel() && component.getHomeIndex() == m_index) {
          if (m_topLevelComponents == null) m_topLevelComponents = new ArrayList(1);
          m_topLevelComponents.add(component);
      }
  }

  /** Identify the component as top-level
   * that is set to toplevel AND
   * is currently a part of this container
   */
  void setTopLevel(BaseInventoryComponent component)
  {
      // set to toplevel AND is currently a part of this container
      if (component.isTopLevel() && component.getHomeIndex() == m_index) {
          // This guards against adding the same component twice when it is marked top level more
          // than once.
          if ((m_topLevelComponents == null) || !m_topLevelComponents.contains(component)) {
              if (m_topLevelComponents == null) m_topLevelComponents = new ArrayList(1);
              m_topLevelComponents.add(component);
          }
      }
  }

  /** Print this object in XML format.
   * Format:
   *  <HOME NAME="<Oracle home name>" LOC="<Oracle home location>" TYPE="<Oracle home type>" IDX="<Oracle Home Index>" [OUI_PLAT="<platform>"] CLONABLE="Y|N">
   *        <PATCHSET .../>
   *        ...
   *        <PROPERTY NAME="<Property Name>" VALUE="<Property Value>"/>
   *        <FILE .../>
   *  </HOME>
   * or a single empty HOME element if there are no patch sets, properties or files.
   * If homeIndexMap is given, indexes are remapped and nested elements are sorted.
   */
  public void printXML(XmlPrintWriter pw, int[] homeIndexMap)
  {
    pw.printIndent();
    pw.print("<" + TAG);
      pw.printAttr(NAME, m_name);
      pw.printAttr(LOCATION, m_location);
      pw.printAttr(TYPE, m_type);
      // The map translates this home's index into the index used in the output, so it must cover
      // m_index.
      pw.printAttr(INDEX, homeIndexMap == null ? m_index : homeIndexMap[m_index]);
      if (m_ouiPlatform != UNKNOWN_OUI_PLATFORM)
      {
          pw.printAttr(OUI_PLATFORM, m_ouiPlatform);
      }
      if (m_isClonable) {
          pw.printAttr(IS_CLONABLE, BaseConstants.YES);
      } else {
          pw.printAttr(IS_CLONABLE, BaseConstants.NO);
      }

    // Top-level components and one-off patches are not printed here, so a home that has only these
    // is written as an empty element.
    if ((m_patchSets != null && !m_patchSets.isEmpty()) ||
        m_properties != null ||
        (m_files != null && !m_files.isEmpty())) {
      pw.println(">");
      pw.indentIn();

      int num = 0; // loop iterator

      if (m_patchSets != null) {
        ArrayList patchSets = m_patchSets;
        // Sorting only when a map is given keeps unmapped output in insertion order; mapped output
        // is deterministic.
        if (homeIndexMap != null) {
          patchSets = GenericComparator.sort(m_patchSets);
        }
        num = patchSets.size();
        for (int i=0; i<num; i++) {
          ((BasePatchSet) patchSets.get(i)).printXML(pw, homeIndexMap);
        } // end loop
      } // end if

     if (m_properties != null) {
       Set pNames = m_properties.keySet();
       Collection pNamesSorted = pNames;
       if (homeIndexMap != null) {
         // Property names come from a hash-based set, so without sorting their order is
         // unspecified.
         pNamesSorted = GenericComparator.sortByNaturalOrder(pNames);
       }

       Iterator iter = pNamesSorted.iterator();
       while (iter.hasNext()) {
         pw.printIndent();
         pw.print("<" + PROPERTY_TAG);
             String pName = (String) iter.next();
             pw.printAttr(PROPERTY_NAME, pName);
             pw.printAttr(PROPERTY_VALUE, m_properties.getProperty(pName));
         pw.println("/>");
       } // end while
     } // end if
     if (m_files != null) {
       ArrayList files = getFiles();
       // Files are always sorted, because the HashMap values come back in no fixed order.
       files = GenericComparator.sort(files);
       num = files.size();
       for (int i=0; i<num; i++) {
         ((BasePatchedFile) files.get(i)).printXML(pw, homeIndexMap);
       } // end loop
     } // end if
     pw.indentOut();
     pw.printIndent(); pw.println("</HOME>");
} // end if
    else pw.println("/>");

    pw.flush(); // flush anything left
  }

  //
  // InventoryContainerInterface methods
  //
  public ArrayList getComponents()
  {
      return m_components;
  }

  public ArrayList getOneOffPatches()
  {
    if (m_oneOffs == null) return null;
    Collection collection = m_oneOffs.values();
    // Returns a new list each time, so changes to it do not affect the home.
    return collection == null ? null : new ArrayList(collection);
  }

  public ArrayList getFiles()
  {
    if (m_files == null) return null;
    Collection collection = m_files.values();
    return collection == null ? null : new ArrayList(collection);
  }

  public ArrayList getPatchSets()
  {
      return m_patchSets;
  }



  public PatchInterface getPatch(String id)
  {
    return m_oneOffs == null ? null : (BaseOneOffPatch) m_oneOffs.get(id);
  }



  public PatchInterface addPatchUTC(String id,
      Timestamp timestamp,
      String description,
      boolean canBeRolledBack)
  throws IllegalArgumentException
  {
    if (id == null) {
      throw new IllegalArgumentException("Internal Error: encountered an attempt to add an invalid inventory patch");
    }
    // A patch created here is never marked PSU; an existing patch keeps its PSU flag.
    BaseOneOffPatch oneOffPatch = getOrCreateOneOffPatch(id, false);
    oneOffPatch.setTimestamp(BaseTrackUtilities.convertTSToStringUTC(timestamp));
    oneOffPatch.setDescription(description);
    oneOffPatch.setRollback(canBeRolledBack);
    return oneOffPatch;
  }

  public PatchInterface addPatch(String id,
      Timestamp timestamp,
      boolean isPsu,
      String description,
      boolean canBeRolledBack)
  throws IllegalArgumentException
  {
    if (id == null) {
      throw new IllegalArgumentException("Internal Error: encountered an attempt to add an invalid inventory patch");
    }
    BaseOneOffPatch oneOffPatch = getOrCreateOneOffPatch(id, isPsu);
    oneOffPatch.setTimestamp(BaseTrackUtilities.convertTSToString(timestamp));
    oneOffPatch.setDescription(description);
    oneOffPatch.setRollback(canBeRolledBack);
    // This overwrites the flag even when the patch already existed, unlike getOrCreateOneOffPatch.
    oneOffPatch.setPsu(isPsu);

    return oneOffPatch;
  }

  public PatchedFileInterface getFile(String fileName)
  {
    return m_files == null ? null : (BasePatchedFile) m_files.get(fileName);
  }

  public PatchedFileInterface addFile(String fileName, String parentFileName)
  throws IllegalArgumentException
  {
    if (fileName == null) {
      throw new IllegalArgumentException("Internal Error: encountered an attempt to add an invalid file");
    }
    BasePatchedFile file = getOrCreateFile(fileName);
    // A repeated add for the same file replaces the parent name recorded earlier.
    file.setParentFileName(parentFileName);
    return file;
  }

  //
  // ComparatorInterface methods
  //
  public String compareKey(int compareId)
  {
    String location = getLocation();
    // Homes without a location all share the key "N/A" and compare equal.
    return location == null ? "N/A" : location;
  }

  public String shortObjectDescription()
  {
    StringBuffer result = new StringBuffer("Home: ");

    result.append("home location: <" + (getLocation() == null ? "" : getLocation()) + ">; ");
    result.append("home type: <"     + (m_type == null ? "" : m_type) + ">; ");
    result.append("home name: <"     + (m_name == null ? "" : m_name) + ">; ");
    result.append("home index: <"    + m_index + ">; ");

    return result.toString();
  }

  public ArrayList objectDescriptionLists()
  {
    // Each entry is a label paired with a collection that may be null when nothing was added.
    ArrayList result = new ArrayList(5);

    result.add(new Object[] {"Patchsets", m_patchSets});
    result.add(new Object[] {"Top level components", m_topLevelComponents});
    result.add(new Object[] {"Oneoff patches", m_oneOffs});
    result.add(new Object[] {"Patched files", m_files});
    result.add(new Object[] {"Properties", m_properties});

    return result;
  }
}
