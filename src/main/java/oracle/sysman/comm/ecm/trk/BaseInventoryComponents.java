/*
 * Keeps an in-memory inventory of homes (containers) and the components installed in them, and
 * writes it out as nested XML. Homes live in an array, and a home whose index is unset gets its
 * array position as its index; components sit in a hashtable keyed by an id generated from home
 * index, name and version. addContainers turns raw value lists into homes and passes them to
 * addHomes, which rejects location clashes and numbers duplicate names or locations. Components
 * and patchsets can only be added once their home exists, because getOrCreateComponent returns
 * null for an unknown home index. validate gathers warnings from components, patchsets and one-off
 * patches, and may drop a placeholder component after moving its referencers to a covering
 * version.
 */
package oracle.sysman.comm.ecm.trk;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.oii.oiii.OiiiVersion;

import org.apache.log4j.Category;

/**
 * Acts both as the exporter that prints the inventory snapshot and as the builder that collects
 * homes, components, patchsets and dependencies through InventoryInterface.
 */
public class BaseInventoryComponents implements SnapshotComponentExporterInterface, InventoryInterface
{
    // Diagnostic routines handle
    private static final Category s_log = Category.getInstance(BaseInventoryComponents.class.getName());


    private static final int EXPECTED_NUMBER_OF_COMPONENTS = 150;
    /**
     * These three strings are used as the XML element names written by printSnapshotComponent.
     */
    public static final String INVENTORY = "INVENTORY";
    public static final String COMPONENT_LIST = "COMP_LIST";
    public static final String HOME_LIST = "HOME_LIST";

    /**
     * Keys come from BaseTrackUtilities.generateId(homeIndex, name, version) and values are
     * BaseInventoryComponent. getOrCreateComponent is the only place that adds entries, and
     * removeComponentAndFixDependency is the only place that removes them.
     */
    private Hashtable m_components = null;
    /**
     * Replaced by a new array on every successful addHomes. The array position is the home index
     * that component keys and getBaseHome(int) rely on.
     */
    protected BaseHome m_homes[] = null;


    public BaseInventoryComponents()
    {
        // Prime initial capacity for the components hashtable
        m_components = new Hashtable(199);

        // Starting with an empty array lets the length-based loops run before any home is added;
        // it is built through the factory so a subclass can supply its own array type.
        m_homes = createBaseHomeArray(0);
    }


    public BaseHome[] getBaseHomes()
    {
        // Returns the live array, so callers see the same element objects this class works on.
        return m_homes;
    }


    public BaseHome getBaseHome(int index)
    {
        // Any out-of-range index, including -1 for a home never given an index, yields null
        // instead of an exception.
        if (index >= 0 && index < m_homes.length)
            return m_homes[index];
        else
            return null;
    }


    public BaseHome getBaseHome(String location)
    {
        // Linear search on exact location text; the first home with an equal location wins.
        for (int i = 0; i < m_homes.length; i++)
            if (m_homes[i].getLocation().equals(location))
                return m_homes[i];

        return null;
    }


    /**
     * Appends homeList to m_homes. With makeUnique, an incoming home whose location matches an
     * existing home is merged into it, and later name or location clashes get a " (n)" suffix.
     * Without makeUnique, any location clash throws. Because m_homes is only swapped in at the
     * end, a throw leaves the array as it was, but merges into existing homes done before the
     * throw stay applied.
     */
    public void addHomes(ArrayList homeList, boolean makeUnique) throws IllegalArgumentException
    {
        // A null or empty list is a no-op.
        if (homeList == null)
            return;

        int addedSize = homeList.size();
        if (addedSize == 0)
            return;

        int oldSize = m_homes.length;
        int newSize = oldSize + addedSize;
        // Sized for the case where every incoming home is kept; it is trimmed to the real count at
        // the end.
        BaseHome[] homes = createBaseHomeArray(newSize);

        for (int i = 0; i < oldSize; i++)
            homes[i] = m_homes[i];

        BaseHome home = null;
        // Counts homes actually placed, so homes[oldSize + index] is always the next free slot.
        int index = 0; // the pos for the to-be-added home within the m_homes array

        for (int i = 0; i < addedSize; i++)
        {
            home = (BaseHome)homeList.get(i);

            if (home == null)
                throw new IllegalArgumentException("Internal Error: tried to add a list of homes with at least one of them being null");

            String location = home.getLocation();
            String name = home.getName();
            String type = home.getType();

            // Name, location and type are all required. The loop that follows checks the location
            // against slots already filled. With makeUnique it starts at oldSize and only looks at
            // homes placed earlier in this call, because clashes with existing homes are merged
            // further down. Without makeUnique it checks every slot. For example, with oldSize 2,
            // index 1 and makeUnique, only slot 2 is checked.
            if (name == null || location == null || type == null)
                throw new IllegalArgumentException("Encountered inventory container with unknown parameters: " + home.shortObjectDescription());
            // Check whether there are not homes with same locations in already added arrays or within current array
            for (int j = makeUnique ? oldSize : 0; j < index + oldSize; j++)
            {
                // Cannot add location that already exists
                if (location.equals(homes[j].getLocation()))
                    throw new IllegalArgumentException("Tried to add a container conflicting with already existing one. Container to be added: "
                                                       + home.shortObjectDescription() + "\nConflicting container: "
                                                       + homes[j].shortObjectDescription() + "\n");
            }

            // In this branch the home is either merged into a matching existing home or placed in
            // the next slot.
            if (makeUnique)
            {
                boolean foundDuplicateHome = false;
                // Homes of type "I" skip the merge search. Such a home is placed even when its
                // location matches an existing one, and the renaming pass below then gives it a
                // suffixed location.
                if (!type.equals("I")) 
                {
                  // Only the existing homes (slots below oldSize) are candidates for merging.
                  for (int j = 0; j < oldSize; j++)
                  {
                      // Check whether the added home's location exists in previous collection
                      if (location.equals(homes[j].getLocation()))
                      {
                          // Duplicates of type "W" are not allowed; for other types the central
                          // inventory locations of such homes are combined.
                          if (home.getType().equals("W"))
                              throw new IllegalArgumentException();

                          // The merge joins central inventory texts with ", ", for example "A" and
                          // "B" become "A, B", and mirrors the result into the CENTRAL_INVENTORY
                          // property. The incoming home is not placed and its index is not
                          // touched.
                          homes[j].setCentralInventory(homes[j].getCentralInventory() + ", "
                                                       + home.getCentralInventory());
                          homes[j].setProperty("CENTRAL_INVENTORY", homes[j].getCentralInventory());

                          // Marks the incoming home as absorbed so the block below skips placing
                          // it.
                          foundDuplicateHome = true;
                          break;
                      }
                  }
                }

                if (!foundDuplicateHome)
                {
                    // An index of -1 means unassigned, so the home gets its slot position and
                    // getBaseHome(index) will find it. An index that is already set is kept as it
                    // is.
                    if (home.getIndex() == -1)
                    {
                        home.setIndex(index + oldSize);
                    }

                    homes[index + oldSize] = home;
                    index++;
                }
            }
            else
            {
                // Same index assignment and placement as the unique path, without any merging.
                if (home.getIndex() == -1)
                {
                    home.setIndex(index + oldSize);
                }

                homes[index + oldSize] = home;
                index++;
            }
        }

        // From here on addedSize counts only the placed homes; slots past oldSize + addedSize stay
        // null and are dropped when the array is copied.
        addedSize = index; // to take into account the duplicate entries that were not added

        // Renaming pass: it works out suffix numbers for each placed home until its name and
        // location no longer clash.
        if (makeUnique)
        {
            // Check for same names within current array or within
            // already existing collection, and rename to avoid conflicts
            int[] numsForLocations = new int[addedSize];
            // Index i in numsForLocations and numsForHomeNames is the suffix counter of added home
            // i; 0 means the value is left unchanged.
            int[] numsForHomeNames = new int[addedSize];
            // Used to skip the rename step entirely when no counter moved.
            boolean foundAtLeastOneRenaming = false;

            for (int i = 0; i < addedSize; i++)
            {
                home = homes[i + oldSize];

                // Check this added home against previous collection, and against currently adding ones
                // only if it has already been renamed
                boolean thisHomeGotModified = numsForLocations[i] != 0 || numsForHomeNames[i] != 0;

                // A home that has not been renamed is compared only with the existing homes. Once
                // its counter is above 0, it is also compared with the other added homes, taking
                // their current counters into account.
                for (int j = 0; j < oldSize + (thisHomeGotModified ? addedSize : 0); j++)
                {
                    // Skips comparing a home with itself.
                    if (j == (i + oldSize))
                    {
                        continue;
                    }

                    // Comparisons use the original value plus the candidate suffix, so "x (1)" is
                    // tested before anything is renamed.
                    String currentLocation = rename(home.getLocation(), numsForLocations[i]);
                    String otherLocation = (j < oldSize) ? homes[j].getLocation()
                    : rename(homes[j].getLocation(), numsForLocations[j - oldSize]);

                    // On a clash the counter is raised and i-- makes the for loop revisit the same
                    // home with the next suffix. For example, with existing "/a" and "/a (1)" and
                    // an added "/a", counter 1 still clashes, counter 2 gives "/a (2)", and the
                    // check stops.
                    if (currentLocation.equals(otherLocation))
                    {
                        foundAtLeastOneRenaming = true;
                        numsForLocations[i]++;
                        i--; // to re-verify this home in the next i iteration
                        break;
                    }

                    String currentName = rename(home.getName(), numsForHomeNames[i]);
                    String otherName = (j < oldSize) ? homes[j].getName()
                    : rename(homes[j].getName(), numsForHomeNames[j - oldSize]);

                    // Names only clash between homes of the same type, so homes of different types
                    // may share a name.
                    if (currentName.equals(otherName) && home.getType().equals(homes[j].getType()))
                    {
                        foundAtLeastOneRenaming = true;
                        numsForHomeNames[i]++;
                        i--; // to re-verify this home in the next i iteration
                        break;
                    }
                }
            }

            // Suffixes are applied only after every counter is final. The checks above read the
            // original values, and renaming during the loop would stack suffixes.
            if (foundAtLeastOneRenaming)
            {
                for (int i = 0; i < addedSize; i++)
                {
                    // Try to modify the home name and/or location to achieve unique container entries
                    homes[i + oldSize].setLocation(rename(homes[i + oldSize].getLocation(), numsForLocations[i]));
                    // A counter of 0 leaves the name unchanged, so homes without a clash keep
                    // their values.
                    homes[i + oldSize].setName(rename(homes[i + oldSize].getName(), numsForHomeNames[i]));
                }
            }
        } // make unique

        // Copies into an array of exactly the placed size, which drops the unused trailing slots.
        newSize = oldSize + addedSize;
        m_homes = createBaseHomeArray(newSize);

        for (int i = 0; i < newSize; i++)
            m_homes[i] = homes[i];
    }

    /**
     * num 0 returns str unchanged; num 2 turns "x" into "x (2)".
     */
    private String rename(String str, int num)
    {
        if (num > 0)
            return str + " (" + num + ")";
        else
            return str;
    }


    /**
     * Every home in this class is created through this protected factory, so a subclass can return
     * its own subtype.
     */
    protected BaseHome createBaseHome()
    {
        return new BaseHome();
    }


    /**
     * Every home array is built through this factory, so arrays match the element type a subclass
     * uses.
     */
    protected BaseHome[] createBaseHomeArray(int size)
    {
        return new BaseHome[size];
    }


    /**
     * getOrCreateComponent creates components only through this hook.
     */
    protected BaseInventoryComponent createBaseInventoryComponent(int homeIndex, String name, String version)
    {
        return new BaseInventoryComponent(homeIndex, name, version);
    }


    /**
     * Returns the component already stored for the generated key, or creates one. Returns null
     * when name or version is null, or when homeIndex matches no home.
     */
    public BaseInventoryComponent getOrCreateComponent(int homeIndex, String name, String version)
    {
        if (name == null || version == null)
            return null;

        // The same home index, name and version always produce the same key, which makes repeated
        // calls idempotent.
        String key = BaseTrackUtilities.generateId(homeIndex, name, version);
        BaseInventoryComponent result = (BaseInventoryComponent)m_components.get(key);

        if (result == null)
        {
            BaseHome home = getBaseHome(homeIndex);
            if (home == null)
                return null;

            // The component is registered in the map, given a back-reference to this inventory,
            // added to its home, and then pointed at that home.
            result = createBaseInventoryComponent(homeIndex, name, version);

            // Register the new component and link it with its home
            m_components.put(key, result);
            result.setAllComponents(this);
            home.addComponent(result);
            result.setHome(home);
        }

        return result;
    }


    /**
     * id must be in the format produced by BaseTrackUtilities.generateId to match.
     */
    public BaseInventoryComponent getBaseComponent(String id)
    {
        //there might not be any component in the system as on date
        if (m_components == null)
            return null;

        return (BaseInventoryComponent)m_components.get(id);
    }


    /**
     * Creates the dependee if it is not yet known, then records it on component.
     */
    public void addDependee(BaseInventoryComponent component, int homeIndex, String name, String version)
    {
        if (component == null || name == null || version == null)
            return;

        BaseInventoryComponent dependee = getOrCreateComponent(homeIndex, name, version);
        component.addDependee(dependee);
    }


    /**
     * Joins the top-level lists of all homes in array order, and returns null rather than an empty
     * list when there are none.
     */
    public ArrayList getTopLevelComponents()
    {
        ArrayList result = new ArrayList();

        for (int i = 0; i < m_homes.length; i++)
        {
            ArrayList topLevelComponents = m_homes[i].getTopLevelComponents();
            if (topLevelComponents != null)
                result.addAll(topLevelComponents);
        }

        if (result.isEmpty())
            return null;
        else
            return result;
    }


    /**
     * Returns null when homeIndex matches no home.
     */
    public ArrayList getTopLevelComponents(int homeIndex)
    {
        BaseHome home = getBaseHome(homeIndex);
        if (home == null)
            return null;

        return home.getTopLevelComponents();
    }

    public ArrayList getAllComponents()
    {
        if (m_components == null)
            return new ArrayList(1);

        // The returned list is a separate copy of the values, so callers can iterate it while
        // entries are removed from the map; its order follows the hashtable.
        Collection collection = m_components.values();
        return (collection == null) ? null : new ArrayList(collection);
    }


    /**************************************************************
     *         OVERRIDING SnapshotComponentExporterInterface      *
     **************************************************************/
    @Override
    public boolean printAsString()
    {
        return false;
    }


    @Override
    public void printSnapshotComponent(XmlPrintWriter pw)
    {
        // The single-argument form always prints normalized output.
        printSnapshotComponent(pw, true);
    }


    /**
     * Writes INVENTORY containing HOME_LIST and then COMPONENT_LIST. With normalize, homes,
     * one-off patches and components are sorted so the output has a stable order, and homeIndexMap
     * lets each printXML translate stored home indices into sorted positions; without it the map
     * stays null.
     */
    public void printSnapshotComponent(XmlPrintWriter pw, boolean normalize)
    {
        // Need to normalize homes collection and then create map of pre-normalized to normalized indices to be able
        // to verify against this map when printing out other objects (like components referencing these homes).
        int[] homeIndexMap = null;

        pw.printIndent();
        pw.println("<" + INVENTORY + ">");
        pw.indentIn();
        //----------------------------
        pw.printIndent();
        pw.println("<" + HOME_LIST + ">");
        pw.indentIn();

        BaseHome[] homes = m_homes;

        if (normalize)
        {
            // Need to clone homes collection, as sorting in place would destroy mapping between components and their containers
            homes = m_homes.clone();

            if (homes == null)
                homes = createBaseHomeArray(0);

            // Only the clone is sorted; m_homes keeps the positions that component keys and home
            // indices refer to.
            Arrays.sort(homes, new GenericComparator(0));

            // Create map of pre-normalized to normalized indices
            homeIndexMap = new int[homes.length];

            // homeIndexMap[old index] = sorted position. If homes with indices 0, 1, 2 sort into
            // the order 2, 0, 1, the map becomes [1, 2, 0]. Each home index must lie between 0 and
            // length - 1.
            for (int i = 0; i < homes.length; i++)
                homeIndexMap[homes[i].getIndex()] = i;
        }

        for (int i = 0; i < homes.length; i++)
            homes[i].printXML(pw, homeIndexMap);

        //----------------------------
        pw.indentOut();
        pw.printIndent();
        pw.println("</" + HOME_LIST + ">");
        //----------------------------        
        pw.printIndent();
        pw.println("<" + COMPONENT_LIST + ">");
        pw.indentIn();

        // patch container components (1-offs only) and then components themselves
        ArrayList oneOffPatches = null;

        // The one-off patches of all homes are printed before any component, in the (possibly
        // sorted) home order.
        for (int i = 0; i < homes.length; i++)
        {
            // print out one-off patches for each container
            oneOffPatches = homes[i].getOneOffPatches();

            if (oneOffPatches != null)
            {
                // if normalization was requested (same as sorted) sort the patches as well
                if (normalize)
                    oneOffPatches = GenericComparator.sort(oneOffPatches);

                int num = oneOffPatches.size();

                for (int j = 0; j < num; j++)
                    ((BaseOneOffPatch)oneOffPatches.get(j)).printXML(pw, homeIndexMap);
            }
        }

        // print out components
        if (m_components != null)
        {
            // Components are printed from the map, so their unsorted order is the hashtable's
            // order.
            Collection comps = m_components.values();

            if (normalize)
                comps = GenericComparator.sort(comps);

            Iterator iter = comps.iterator();

            while (iter.hasNext())
                ((BaseInventoryComponent)(iter.next())).printXML(pw, homeIndexMap);
        }

        //----------------------------
        pw.indentOut();
        pw.printIndent();
        pw.println("</" + COMPONENT_LIST + ">");
        //----------------------------
        pw.indentOut();
        pw.printIndent();
        pw.println("</" + INVENTORY + ">");

        // important to flush to force the text to physically go into requested stream
        pw.flush();
    }

    /**************************************************************
     *                 IMPLEMENTING InventoryInterface            *
     **************************************************************/
    // Creates homes from the given container descriptions, adds them and returns them
    @Override
    public ArrayList addContainers(ArrayList containers) throws IllegalArgumentException
    {
        // Null input returns null and adds nothing.
        if (containers == null)
            return null;

        int size = containers.size();
        ArrayList homeList = new ArrayList(size);

        for (int i = 0; i < size; i++)
        {
            ArrayList values = (ArrayList)containers.get(i);

            int homeInfoSize = 0;

            // Each entry must be a list of at least three values; a null or shorter list throws.
            if (values == null || (homeInfoSize = values.size()) < 3)
                throw new IllegalArgumentException("Tried to add a null container.");

            BaseHome home = createBaseHome();

            // Name, type and location are mandatory; platform and clonable flag are optional
            int index = 0;
            // Values are read in order: name, type, location, then an optional Integer platform
            // and an optional clonable flag.
            home.setName((String)values.get(index++));
            home.setType((String)values.get(index++));
            home.setLocation((String)values.get(index++));

            if (homeInfoSize > index)
            {
                Integer ouiPlatform = (Integer)values.get(index++);
                // A null platform value is stored as 0.
                home.setOUIPlatform(ouiPlatform == null ? 0 : ouiPlatform.intValue());

                if (homeInfoSize > index)
                    home.setIsClonable("Y".equals((String)values.get(index++)));
            }

            // Add to collection
            homeList.add(home);
        }

        // Added with makeUnique, so the returned homes may have been renamed. A home merged into
        // an existing one is still in the returned list but not in m_homes.
        this.addHomes(homeList, true);

        return homeList;
    }


    @Override
    public InventoryContainerInterface getContainer(int containerIndex)
    {
        // Same lookup as getBaseHome(int), so an out-of-range index gives null.
        return getBaseHome(containerIndex);
    }


    /**
     * Same as addComponent except that the timestamp is converted with convertTSToStringUTC. The
     * container must be a BaseHome. Adding the same name and version to the same home again
     * re-initialises the existing component.
     */
    public InventoryComponentInterface addComponentUTC(InventoryContainerInterface container, String name, String version,
                                                       String externalName, String description, String languages,
                                                       String installedLocation, String installerVersion, String minDeinstallerVersion,
                                                       boolean isTopLevel, Timestamp timestamp)
        throws IllegalArgumentException
    {
        if (container != null && name != null && version != null && externalName != null)
        {
            // The container's own index is the key part; a container whose index is not a valid
            // array position makes getOrCreateComponent return null, which leads to the exception
            // below.
            BaseInventoryComponent component = getOrCreateComponent(((BaseHome)container).getIndex(), name, version);

            if (component == null)
                throw new IllegalArgumentException("Internal Error: encountered an attempt to add an inventory component without valid container");
            else
                component.init(installedLocation, installerVersion, minDeinstallerVersion, languages,
                               isTopLevel, description, externalName, BaseTrackUtilities.convertTSToStringUTC(timestamp));

            return component;
        }
        else
            throw new IllegalArgumentException("Internal Error: encountered an attempt to add an invalid inventory component");
    }


    @Override
    public InventoryComponentInterface addComponent(InventoryContainerInterface container, String name, String version,
                                                    String externalName, String description, String languages,
                                                    String installedLocation, String installerVersion, String minDeinstallerVersion,
                                                    boolean isTopLevel, Timestamp timestamp)
        throws IllegalArgumentException
    {
        // Requires container, name, version and external name; the timestamp is converted with
        // convertTSToString.
        if (container != null && name != null && version != null && externalName != null)
        {
            BaseInventoryComponent component = getOrCreateComponent(((BaseHome)container).getIndex(), name, version);

            if (component == null)
                throw new IllegalArgumentException("Internal Error: encountered an attempt to add an inventory component without valid container");
            else
                component.init(installedLocation, installerVersion, minDeinstallerVersion, languages,
                               isTopLevel, description, externalName, BaseTrackUtilities.convertTSToString(timestamp));

            return component;
        }
        else
            throw new IllegalArgumentException("Internal Error: encountered an attempt to add an invalid inventory component");
    }

    /**
     * Patchsets are kept by their home, not in m_components; the timestamp is converted with
     * convertTSToStringUTC.
     */
    public PatchSetInterface addPatchSetUTC(InventoryContainerInterface container, String name, String version, String externalName,
                                            String description, String installerVersion, String minDeinstallerVersion, Timestamp timestamp)
        throws IllegalArgumentException
    {
        if (container != null && name != null && version != null && externalName != null)
        {
            BasePatchSet patchset = ((BaseHome)container).getOrCreatePatchSet(name, version);
            patchset.init(BaseTrackUtilities.convertTSToStringUTC(timestamp), externalName, description, installerVersion, minDeinstallerVersion);
            return patchset;
        }
        else
            throw new IllegalArgumentException("Internal Error: encountered an attempt to add an invalid inventory patchset");
    }


    /**
     * Same as addPatchSetUTC but the timestamp goes through convertTSToString.
     */
    public PatchSetInterface addPatchSet(InventoryContainerInterface container, String name, String version, String externalName,
                                         String description, String installerVersion, String minDeinstallerVersion, Timestamp timestamp)
        throws IllegalArgumentException
    {
        if (container != null && name != null && version != null && externalName != null)
        {
            BasePatchSet patchset = ((BaseHome)container).getOrCreatePatchSet(name, version);
            patchset.init(BaseTrackUtilities.convertTSToString(timestamp), externalName, description, installerVersion, minDeinstallerVersion);
            return patchset;
        }
        else
            throw new IllegalArgumentException("Internal Error: encountered an attempt to add an invalid inventory patchset");
    }


    @Override
    public InventoryComponentInterface getComponent(int containerIndex, String name, String version)
    {
        // Lookup only; nothing is created for an unknown key.
        return (BaseInventoryComponent)m_components.get(BaseTrackUtilities.generateId(containerIndex, name, version));
    }


    // looks up the patchset without creating it
    public PatchSetInterface getPatchSet(int containerIndex, String name, String version)
    {
        // Returns null when containerIndex matches no home.
        BaseHome home = (BaseHome)getContainer(containerIndex);

        if (home == null)
            return null;

        return home.getBasePatchSet(name, version);
    }


    /**
     * The argument order is dependee first, then the component that depends on it.
     */
    @Override
    public void addComponentDependency(InventoryComponentInterface dependee, InventoryComponentInterface referencer)
    {
        ((BaseInventoryComponent)referencer).addDependee((BaseInventoryComponent)dependee);
    }
    
    // components could have an intermediate version that doesn't exist any more; such a component is removed
    // and its referencers are redirected to the component of the same name whose version range covers it.
    private boolean removeComponentAndFixDependency(BaseInventoryComponent comp)
    {
        // getAllComponents returns a copy, so removing comp from m_components later does not
        // disturb this scan.
        ArrayList components = getAllComponents();

        if (components == null)
            return false;

        String compName = comp.getName();
        BaseHome compHome = comp.getBaseHome();
        OiiiVersion compVersion = new OiiiVersion(comp.getVersion());
        int num = components.size();

        for (int i = 0; i < num; i++)
        {
            BaseInventoryComponent tempComp = (BaseInventoryComponent)components.get(i);

            // the new version is applied on the same Oracle home under the same name
            if (compName.equals(tempComp.getName()) && compHome.equals(tempComp.getBaseHome()))
            {
                // skip components with the same version
                if(!comp.getVersion().equals(tempComp.getVersion()))
                {
                    // Returns at the first match: comp's version equals the patched version of
                    // another component with the same name in the same home.
                    if (comp.getVersion().equals(tempComp.getPatchedVersion()))
                        return removeComponentAndFixDependency(comp, tempComp);
                    else
                    {
                        OiiiVersion version = new OiiiVersion(tempComp.getVersion());
                        OiiiVersion PatchedVersion = new OiiiVersion(tempComp.getPatchedVersion());

                        if (compVersion.laterThan(version) && PatchedVersion.laterThan(compVersion))
                            return removeComponentAndFixDependency(comp, tempComp);
                    }
                }
            }
        }

        return false;
    }
    
    /**
     * Moves every referencer from comp to tempComp, then removes comp from the map. When comp's
     * referencer list is null, nothing changes and false is returned.
     */
    private boolean removeComponentAndFixDependency(BaseInventoryComponent comp, BaseInventoryComponent tempComp)
    {
        // the referencers are all the components that depend on this component
        ArrayList referencers = comp.getReferencers();

        if (referencers != null)
        {
            int num = referencers.size();

            for (int i = 0; i < num; i++)
            {
                BaseInventoryComponent referencer = (BaseInventoryComponent)referencers.get(i);
                referencer.removeDependee(comp);

                addComponentDependency(tempComp, referencer);
            }

            // The key is rebuilt from the same parts getOrCreateComponent used, so it depends on
            // the home still having the index it had when comp was created.
            String key = BaseTrackUtilities.generateId(comp.getBaseHome().getIndex(), comp.getName(), comp.getVersion());
            m_components.remove(key);

            return true;
        }

        return false;
    }

    // returns exception information or null if all subtree is validated, the same applies to the individual nodes classes.
    public String validate()
    {
        // Each warning is appended with a line separator in front, so a non-empty result starts
        // with a separator; an empty result becomes null at the end.
        String warning = "";
        String newWarning = null;
        int num = 0;

        // validate components and their versioned patches
        ArrayList components = getAllComponents();

        if (components != null)
        {
            num = components.size();

            for (int i = 0; i < num; i++)
            {
                BaseInventoryComponent comp = (BaseInventoryComponent)components.get(i);
                newWarning = comp.validate();

                if (newWarning != null)
                {
                	// A failing component that looks like a placeholder (external name "UNKNOWN",
                	// no languages, no installation location) is dropped when a covering version
                	// exists. continue then skips both its warning and its versioned-patch check;
                	// removal is only tried when the first three tests pass.
                	if (comp.getExternalName().equals("UNKNOWN") && (comp.getLanguages() == null) &&
                	    (comp.getInstallationLocation() == null) && removeComponentAndFixDependency(comp))
                		continue;
                	
                    warning = warning + BaseTrackUtilities.getLineSeparator() + newWarning;
                }

                // Versioned-patch warnings are collected even for components whose own validation
                // passed.
                if(comp.getBaseVersionedPatch() != null)
                {
                    newWarning = comp.getBaseVersionedPatch().validate();

                    if(newWarning != null)
                        warning = warning + BaseTrackUtilities.getLineSeparator() + newWarning;
                }
            }
        }

        if (m_homes != null)
        {
            for (int i = 0; i < m_homes.length; i++)
            {
                // Patchsets are validated per home, with their names compared only within that
                // home.
                ArrayList patchSets = m_homes[i].getPatchSets();

                if (patchSets != null)
                {
                    num = patchSets.size();

                    for (int j = 0; j < num; j++)
                {
                    BasePatchSet patchSet = (BasePatchSet)patchSets.get(j);
                    newWarning = patchSet.validate();

                    if (newWarning != null)
                    {
                    	// A failing patchset with an unknown external name is compared with later
                    	// versions of the same name in the same home to report which of its
                    	// patches they lack.
                    	if(patchSet.getExternalName().equals(BaseInventoryComponent.UNKNOWN) &&
                    	   patchSet.getName() != null)
                    	{
                    		// an unknown patchset is an intermediate version that doesn't exist any more;
                    		// report its patches that are missing in a later version of the same patchset
                    		String patchSetName = patchSet.getName();
                    		OiiiVersion patchSetVersion = new OiiiVersion(patchSet.getVersion());
                    		    		            
                    		// Scans every patchset of the home, including this one; its own
                    		// version is never later than itself, so it is skipped.
                    		for(int k = 0; k < num; k++)
                    		{
                    			if(patchSetName.equals(((BasePatchSet)patchSets.get(k)).getName()))
                    			{
                    				BasePatchSet newPatchSet = (BasePatchSet)patchSets.get(k);
                    				OiiiVersion newPSVersion = new OiiiVersion(newPatchSet.getVersion());
                    				
                    				if(newPSVersion.laterThan(patchSetVersion))
                    				{
                    					ArrayList missedPatches = patchSet.getVersionedPatches();
                    					
                    					if(missedPatches != null)
                    					{
                    						String missingPatchWarning = "";
                    						
                    						int numPatches = missedPatches.size();
                    						ArrayList currentPatches = newPatchSet.getVersionedPatches();
                    						
                    						for(int l = 0; l < numPatches; l++)
                    						{
                    							BaseVersionedPatch PSPatch = (BaseVersionedPatch)missedPatches.get(l);
                    							
                    							// Membership uses BaseVersionedPatch equality
                    							// through indexOf; a later patchset with no patch
                    							// list counts as missing every patch.
                    							if(currentPatches == null || currentPatches.indexOf(PSPatch) == -1)
                    							{
                    								missingPatchWarning = missingPatchWarning + "Patch \"" +
                    								                      PSPatch.getName() + "\" is missing in the patchset \"" +
                    								                      newPatchSet.getName() + "-" + newPatchSet.getVersion() +
                    								                      "\"Applied on OracleHome \"" + m_homes[i].getLocation() +
                    								                      "\"";
                    							}
                    						}
                    						
                    						// The first later patchset that lacks any patch
                    						// replaces the generic warning with the missing-patch
                    						// text and ends the search; otherwise the patchset's
                    						// own warning is kept.
                    						if(!"".equals(missingPatchWarning))
                    						{
                    							newWarning = missingPatchWarning;
                    							break;
                    						}
                    					}
                    				}
                    			}
                    		}
                    	}

						// Either the patchset's own warning or the missing-patch text is appended
						// here.
						warning = warning + BaseTrackUtilities.getLineSeparator() + newWarning;
					}
                }
                }

                // One-off patch warnings are added after the patchset warnings of the same home.
                ArrayList oneOffPatches = m_homes[i].getOneOffPatches();

                if (oneOffPatches != null)
                {
                    num = oneOffPatches.size();

                    for (int j = 0; j < num; j++)
                    {
                        newWarning = ((BaseOneOffPatch)oneOffPatches.get(j)).validate();

                        if (newWarning != null)
                            warning = warning + BaseTrackUtilities.getLineSeparator() + newWarning;
                    }
                }
            }
        }
        
        // null means every component, patchset and one-off patch validated.
        return ((warning.length() == 0) ? null : warning);
    }
}
